/*
 * Shows a dashboard Help box with four link-styled labels, each opening a help page when clicked.
 * The adapter type read in the constructor decides, for every link, which of two page keys is
 * used. A click stores the key in m_strHelpPage, getHelpPage maps it to a page name through
 * HelpContextResourse, and HelpContext.executeHelpProcess receives the result. That field is the
 * only state the click handlers share.
 */
package GUI.Dashboard;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class HelpPanel extends JPanel implements HelpInterface
{

	private AdapterHelper m_adapHelper = null;
	/**
	 * Written by a click handler just before getHelpPage reads it; null until the first click.
	 */
	private String m_strHelpPage;
	/**
	 * Fixed at construction; later updatePanel calls do not reread the adapter type.
	 */
	private boolean isAdapterMR=false;
	
	/**
	 * Casts the device object to SASAdapter, so the helper must hold one; the flag is set before
	 * updatePanel, and the handlers read it at click time.
	 */
	public HelpPanel (AdapterHelper adapHelper)
	{
        m_adapHelper = adapHelper;
		// adapter type 1 is a MegaRAID adapter
		if ( ( (SASAdapter)m_adapHelper.getDeviceObject() ).getAdapterType() == 1)
			isAdapterMR=true;
		else
			isAdapterMR=false;
		updatePanel ();
		
	}
	
	/**
	 * Rebuilds the whole box, so repeat calls replace the links instead of stacking more of them.
	 */
	public void updatePanel(){
		
		//remove existing JPanel
		removeAll();
		
		TitledBorder title;		
		this.setBackground(Color.WHITE);
		title = new TitledBorder(new LineBorder(Color.LIGHT_GRAY,1,true),Resource.getString("HELP_TEXT", "Help")); 
		title.setTitleColor(Color.BLACK);
		this.setBorder(title);			
		this.setLayout(new BorderLayout());
		
		JPanel entirePanel=new JPanel();
		entirePanel.setBackground(Color.WHITE);
		entirePanel.setLayout(new GridBagLayout()); 	
		
		// Single column; gridy is advanced before each following link so the four rows stack in
		// order 0 to 3.
		GridBagConstraints gbc = new GridBagConstraints ();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets (5, 0, 0, 5);
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 1.0;
				
		String useMSMLabel=Resource.getString("USE_MSM_TEXT", "How to use MSM?");
		
		final JLabel useMSMLabelLink= new JLabel();
			
		// The three &nbsp entities indent the text, and the href is only the label text; the mouse
		// listener, not the anchor, performs the action.
		useMSMLabelLink.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+useMSMLabel+"\">"+useMSMLabel+"</a></body></html>");
		
		// A left-aligned FlowLayout wrapper keeps the label at its natural width inside the
		// horizontally filled cell.
		JPanel howToUseMSMPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		howToUseMSMPanel.setBackground(Color.WHITE);
		howToUseMSMPanel.add(useMSMLabelLink);
		entirePanel.add(howToUseMSMPanel,gbc);
		 
		useMSMLabelLink.addMouseListener(new MouseAdapter()
		 {
			public void mouseClicked(MouseEvent e)
			{						
				//open HelpPage web
				if(isAdapterMR)
					m_strHelpPage="MR_MEGARAID_STORAGE_MANAGER_WINDOW";
				else
					m_strHelpPage="IR_MEGARAID_STORAGE_MANAGER_WINDOW";
				
				// Must follow the assignment above, since getHelpPage reads the shared field.
				HelpContext.executeHelpProcess(getHelpPage());
				}
			public void mouseEntered(MouseEvent e)
			{
		        // Shows a hand cursor over the label to mark it as clickable.
		        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		 });
		 
		gbc.gridy++;
		
		String  howToCreateVDLabel=Resource.getString("CREATE_VIRTUAL_DRIVE_TEXT", "How to create virtual drive?");
		
		final JLabel howToCreateVDLabelLink= new JLabel();
			
			howToCreateVDLabelLink.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+howToCreateVDLabel+"\">"+howToCreateVDLabel+"</a></body></html>");
			
        JPanel howToCreateVDPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		howToCreateVDPanel.setBackground(Color.WHITE);
		howToCreateVDPanel.add(howToCreateVDLabelLink);
		entirePanel.add(howToCreateVDPanel,gbc);
		
		 howToCreateVDLabelLink.addMouseListener(new MouseAdapter()
		 {
			public void mouseClicked(MouseEvent e)
			{						
				//open HelpPage web
				if(isAdapterMR)
					m_strHelpPage="MR_CREATING_A_NEW_CONFIGURATION";
				else
					m_strHelpPage="IR_CREATING_A_NEW_CONFIGURATION";
				HelpContext.executeHelpProcess(getHelpPage());
				}
			public void mouseEntered(MouseEvent e)
			{
		        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		 });
        gbc.gridy++;
        String howToEnablePremiumFeatures=Resource.getString("ENABLE_PREMIUM_FEATURE_TEXT", "How to enable premium feature?");
		
		final JLabel howToEnablePremiumFeaturesLink= new JLabel();
			
            howToEnablePremiumFeaturesLink.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+howToEnablePremiumFeatures+"\">"+howToEnablePremiumFeatures+"</a></body></html>");
			
        JPanel howToEnablePremiumFeaturesPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		howToEnablePremiumFeaturesPanel.setBackground(Color.WHITE);
		howToEnablePremiumFeaturesPanel.add(howToEnablePremiumFeaturesLink);
		entirePanel.add(howToEnablePremiumFeaturesPanel,gbc);
		
		 howToEnablePremiumFeaturesLink.addMouseListener(new MouseAdapter()
		 {
			// For adapters other than type 1 this link uses HELP_PAGE_DEFAULT, not a prefixed key
			// as the other three links do.
			public void mouseClicked(MouseEvent e)
			{						
				//open HelpPage web
				if(isAdapterMR)
					m_strHelpPage="MR_USING_MEGARAID_ADVANCED_SOFTWARE";
				else
					m_strHelpPage="HELP_PAGE_DEFAULT";
				HelpContext.executeHelpProcess(getHelpPage());
				}
			public void mouseEntered(MouseEvent e)
			{
		        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		 });
        
        gbc.gridy++;
        
        String glossaryText=Resource.getString("GLOSSARY_TEXT", "Glossary");
		
		final JLabel glossaryLabel= new JLabel();
			
        glossaryLabel.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+glossaryText+"\">"+glossaryText+"</a></body></html>");
			
        JPanel glosaryPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		glosaryPanel.setBackground(Color.WHITE);
		glosaryPanel.add(glossaryLabel);
		entirePanel.add(glosaryPanel,gbc);
		
		glossaryLabel.addMouseListener(new MouseAdapter()
		 {
			public void mouseClicked(MouseEvent e)
			{						
				//open HelpPage web
				if(isAdapterMR)
					m_strHelpPage="MR_GLOSSARY";
				else
					m_strHelpPage="IR_GLOSSARY";
				
				HelpContext.executeHelpProcess(getHelpPage());
				}
			public void mouseEntered(MouseEvent e)
			{
		        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		 });
		// Placed NORTH so the rows stay at the top and any extra height falls below them.
		this.add(entirePanel,BorderLayout.NORTH);
		
	}
	
	
	/**
	 * Maps the current key through HelpContextResourse.getHelpPageName, so the result depends on
	 * the last link clicked.
	 */
	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpPage);
	}

}
