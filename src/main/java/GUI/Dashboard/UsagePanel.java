/*
 * Shows storage usage for one adapter: a left area with the used percentage, a UsageCirclePanel
 * built from it and the free percentage, and a right column of labels for total, configured and
 * unconfigured capacity. The figures come from the AdapterHelper's total and used capacity. The
 * panel registers as observer of the adapter helper and of each of its physical drive helpers, and
 * update recomputes the same figures when certain notification codes arrive, reusing the label
 * fields instead of rebuilding the whole panel.
 */
package GUI.Dashboard;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PhysicalDriveHelper;

import LorvoTec.NotifyObject;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class UsagePanel extends JPanel implements Observer
{
	private AdapterHelper		m_adapHelper		= null;
    /**
     * Holds the percentage labels and the usage circle; it is a field so update can empty and
     * refill it on each relevant notification.
     */
    JPanel m_leftPanel=new JPanel(new BorderLayout());
	/**
	 * The three capacity labels are fields so update can change their text in place.
	 */
	private JLabel	m_totalCapacityLabel		= new JLabel();
	private JLabel	m_ConfiguredcapacityLabel		= new JLabel();
	private JLabel	m_UnconfiguredcapacityLabel		= new JLabel();

	public UsagePanel(AdapterHelper adapHelper)
	{
		m_adapHelper = adapHelper;
		updatePanel();
		addObservers();
	}
	
	/**
	 * Lays out the whole panel from the current capacities; the constructor calls it before any
	 * observer is registered.
	 */
	public void updatePanel()
	{
		removeAll();
		GridBagConstraints gbc=null;
		setBackground(Color.WHITE);
		TitledBorder tb = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1, true),Resource.getString("USAGE_TEXT", "Usage"));
		tb.setTitleColor(Color.BLACK);
		setBorder(tb);
		setLayout(new GridBagLayout());
		gbc= new GridBagConstraints();
		gbc.fill= GridBagConstraints.BOTH;
		gbc.anchor= GridBagConstraints.NORTHWEST;
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.insets=new Insets(5,5,5,5);
			
		m_leftPanel.setBackground(Color.WHITE);	
		long totalCapacity = m_adapHelper.getTotalCapacity();
		long usedCapacity = m_adapHelper.getUsedCapacity();
		int capacity=0;
		// Percentage is used*100/total in integer arithmetic, so it truncates: 300 used of 1000
		// gives 30, and 999 of 1000 gives 99. A zero total leaves it at 0 and avoids dividing by
		// zero.
		if(totalCapacity!=0)
			capacity=(int)((usedCapacity*100)/totalCapacity);
	    // At 0% the top label is blank rather than showing "0%".
	    if(capacity==0)
			m_leftPanel.add(new JLabel("   ",null,JLabel.CENTER), BorderLayout.PAGE_START);
		else
			m_leftPanel.add(new JLabel(capacity+"%",null,JLabel.CENTER), BorderLayout.PAGE_START);

	    m_leftPanel.add(new UsageCirclePanel(capacity), BorderLayout.CENTER);
		// Where the free percentage goes depends on capacity: at 100 the bottom is left blank;
		// below 64 it sits under the circle (30 shows "70%") in a 100x130 area; from 64 to 99 it
		// goes to the right (75 shows "25%") and the area widens to 130x130.
		if(capacity==100)
		{
				m_leftPanel.add(new JLabel("   ",null,JLabel.CENTER), BorderLayout.PAGE_END);
				m_leftPanel.setPreferredSize(new Dimension(100,130));
		}
	    else if(capacity<64)
		{
		        m_leftPanel.add(new JLabel((100-capacity)+"%",null,JLabel.CENTER), BorderLayout.PAGE_END);
				m_leftPanel.setPreferredSize(new Dimension(100,130));
		}
		else
		{
			    m_leftPanel.add(new JLabel((100-capacity)+"%",null,JLabel.LEFT), BorderLayout.LINE_END);
				m_leftPanel.setPreferredSize(new Dimension(130,130));
		}
		this.add(m_leftPanel,gbc);
		gbc.gridx=1;
		gbc.gridy=0;
		gbc.insets=new Insets(5,0,5,5);
		JPanel panel=new JPanel(new GridBagLayout());
		panel.setBackground(Color.WHITE);
		GridBagConstraints gbc3=new GridBagConstraints();
		gbc3.fill= GridBagConstraints.BOTH;
		gbc3.anchor= GridBagConstraints.NORTHWEST;
		gbc3.gridwidth=1;
		gbc3.gridheight=1;
		gbc3.gridx=0;
		gbc3.gridy=0;
		gbc3.insets=new Insets(0,10,5,0);
		// HTML lets the label break between caption and size with <br>.
		m_totalCapacityLabel.setText("<html>" + Resource.getString("TOTAL_CAPACITY_TEXT", "Total capacity:") + "<br></br>" 
				 + KernelConstants.getConvertedSize(totalCapacity) 
				+ "</html>");
		panel.add(m_totalCapacityLabel,gbc3);
		gbc3.gridx=0;
		gbc3.gridy=1;
		gbc3.insets=new Insets(5,10,5,0);
		m_ConfiguredcapacityLabel.setText("<html>" + Resource.getString("CONFIGURED_CAPACITY_TEXT", "Configured Capacity:") + "<br></br>"
							+ KernelConstants.getConvertedSize(usedCapacity)
							+ "</html>");
		m_ConfiguredcapacityLabel.setHorizontalAlignment(JLabel.LEFT);
		m_ConfiguredcapacityLabel.setIcon(getImageIcon(Resource.getString("DARKBLUE_ICON", "darkbluepattern.png")));
		panel.add(m_ConfiguredcapacityLabel,gbc3);
		
		gbc3.gridx=0;
		gbc3.gridy=2;
		gbc3.insets=new Insets(5,10,10,0);
		// Unconfigured is total minus used, so totals of 1000 and 300 give the converted size of
		// 700.
		m_UnconfiguredcapacityLabel.setText("<html>" + Resource.getString("UNCONFIGURED_CAPACITY_TEXT", "Unconfigured Capacity:") + "<br></br>"
				+ KernelConstants.getConvertedSize(totalCapacity-usedCapacity)
				+"</html>"
				);
		m_UnconfiguredcapacityLabel.setHorizontalAlignment(JLabel.LEFT);
		m_UnconfiguredcapacityLabel.setIcon(getImageIcon(Resource.getString("LIGHTBLUE_ICON", "lightbluepattern.png")));
		panel.add(m_UnconfiguredcapacityLabel,gbc3);
		this.add(panel,gbc);
	}
	
	/**
	 * Loads an image from the system class path; any exception returns null, which setIcon takes
	 * as no icon.
	 */
	public ImageIcon getImageIcon(String imageName)
	{
		try
		{
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			java.awt.Image image = toolkit.getImage(ClassLoader.getSystemResource(imageName));
			ImageIcon icon = new ImageIcon(image);
			return icon;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Registration is repeated on adapter notifications; java.util.Observable.addObserver skips an
	 * observer already in its set, so helpers that are already observed are not registered twice.
	 */
	private void addObservers()
	{
		// Add Listener for adapter helper itself
		m_adapHelper.addObserver(this);

		// Add Listener for physical drives
		PhysicalDriveHelper [] phyDrvs = m_adapHelper.getPhysicalDrives();
		
		for(PhysicalDriveHelper phyDrv : phyDrvs)
		{
			phyDrv.addObserver(this);
		}
	}
	
	/**
	 * Update the screen based on the notification
	 */
	public void update(Observable obs, Object obj)
	{
		// obj must be a NotifyObject and obs a GUIHelperInterface, or the casts throw. Subtracting
		// 1056768 turns the raw code into an offset, so raw 1056859 becomes 91.
		NotifyObject notifyObj = (NotifyObject) obj;
		int siNotifyCode = (notifyObj.getNotifyCode() - 1056768);
		GUIHelperInterface helperObj = (GUIHelperInterface)obs;

		if(helperObj instanceof PhysicalDriveHelper)
		{
			// Physical drive notifications that can change the capacity figures
			switch(siNotifyCode)
			{
				// Only these four offsets trigger a refresh; any other drive notification falls to
				// default and changes nothing.
				case 91:
				case 112:
				case 114:
				case 115:
	{
						long totalCapacity = m_adapHelper.getTotalCapacity();
						long usedCapacity = m_adapHelper.getUsedCapacity();
				    	// Uses the same layout rules as updatePanel, but only the left area is
				    	// emptied and refilled; the right-hand labels keep their place and only
				    	// get new text.
				    	m_leftPanel.removeAll();
						int capacity=0;
						if(totalCapacity!=0)
							capacity=(int)((usedCapacity*100)/totalCapacity);
						if(capacity==0)
							m_leftPanel.add(new JLabel("   ",null,JLabel.CENTER), BorderLayout.PAGE_START);
						else
							m_leftPanel.add(new JLabel(capacity+"%",null,JLabel.CENTER), BorderLayout.PAGE_START);

						m_leftPanel.add(new UsageCirclePanel(capacity), BorderLayout.CENTER);
						if(capacity==100)
						{
								m_leftPanel.add(new JLabel("   ",null,JLabel.CENTER), BorderLayout.PAGE_END);
								m_leftPanel.setPreferredSize(new Dimension(100,130));
						}
						else if(capacity<64)
						{
								m_leftPanel.add(new JLabel((100-capacity)+"%",null,JLabel.CENTER), BorderLayout.PAGE_END);
								m_leftPanel.setPreferredSize(new Dimension(100,130));
						}
						else
						{
								m_leftPanel.add(new JLabel((100-capacity)+"%",null,JLabel.LEFT), BorderLayout.LINE_END);
								m_leftPanel.setPreferredSize(new Dimension(130,130));
						}
						m_leftPanel.repaint();
						m_totalCapacityLabel.setText("<html>" + Resource.getString("TOTAL_CAPACITY_TEXT", "Total capacity:") + "<br></br>"   + KernelConstants.getConvertedSize(totalCapacity)+ "</html>");	
						m_totalCapacityLabel.repaint();
						m_ConfiguredcapacityLabel.setText("<html>" + Resource.getString("CONFIGURED_CAPACITY_TEXT", "Configured Capacity:") +"<br></br>"+ KernelConstants.getConvertedSize(usedCapacity)+"</html>" );
						m_ConfiguredcapacityLabel.repaint();
						m_UnconfiguredcapacityLabel.setText("<html>"  + Resource.getString("UNCONFIGURED_CAPACITY_TEXT", "Unconfigured Capacity:") + "<br></br>"  +KernelConstants.getConvertedSize(totalCapacity-usedCapacity) + "</html>");		
						m_UnconfiguredcapacityLabel.repaint();
			break;
	}
				default:
					break;
			}
		}
		else if (helperObj instanceof AdapterHelper)
		{
			// The adapter notifications on which the adapter helper rebuilds its drive helpers;
			// observers are added again first so the new helpers also report to this panel.
			if( notifyObj.getNotifyCode() >= (1056769) && notifyObj.getNotifyCode() <= (1056772))
			{
				addObservers();
				// Raw codes 1056769 to 1056772 are offsets 1 to 4 from the base subtracted above;
				// the refresh that follows repeats the drive-notification one.
				long totalCapacity = m_adapHelper.getTotalCapacity();
				long usedCapacity = m_adapHelper.getUsedCapacity();
				m_leftPanel.removeAll();
				int capacity = 0;
				if(totalCapacity!=0)
						capacity=(int)((usedCapacity*100)/totalCapacity);
						if(capacity==0)
							m_leftPanel.add(new JLabel("   ",null,JLabel.CENTER), BorderLayout.PAGE_START);
						else
							m_leftPanel.add(new JLabel(capacity+"%",null,JLabel.CENTER), BorderLayout.PAGE_START);
						m_leftPanel.add(new UsageCirclePanel(capacity), BorderLayout.CENTER);
						if(capacity==100)
						{
								m_leftPanel.add(new JLabel("   ",null,JLabel.CENTER), BorderLayout.PAGE_END);
								m_leftPanel.setPreferredSize(new Dimension(100,130));
						}
						else if(capacity<64)
						{
								m_leftPanel.add(new JLabel((100-capacity)+"%",null,JLabel.CENTER), BorderLayout.PAGE_END);
								m_leftPanel.setPreferredSize(new Dimension(100,130));
						}
						else
						{
								m_leftPanel.add(new JLabel((100-capacity)+"%",null,JLabel.LEFT), BorderLayout.LINE_END);
								m_leftPanel.setPreferredSize(new Dimension(130,130));
						}
						m_leftPanel.repaint();
		
					 	m_totalCapacityLabel.setText( "<html>" + Resource.getString("TOTAL_CAPACITY_TEXT", "Total capacity:") + "<br></br>"   + KernelConstants.getConvertedSize(totalCapacity)+ "</html>");	
						m_totalCapacityLabel.repaint();
						m_ConfiguredcapacityLabel.setText("<html>" + Resource.getString("CONFIGURED_CAPACITY_TEXT", "Configured Capacity:") + "<br></br>" + KernelConstants.getConvertedSize(usedCapacity)	+ "</html>");
						m_ConfiguredcapacityLabel.repaint();
						m_UnconfiguredcapacityLabel.setText("<html>" + Resource.getString("UNCONFIGURED_CAPACITY_TEXT", "Unconfigured Capacity:") + "<br></br>" +KernelConstants.getConvertedSize(totalCapacity-usedCapacity) + "</html>");
						m_UnconfiguredcapacityLabel.repaint();
			}
		}
	}
	
}
