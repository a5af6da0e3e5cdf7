/*
 * A wizard page that takes a premium feature activation key, typed in or read from an XML file,
 * and activates it in trial mode on the adapter held in the wizard data. Two radio buttons in one
 * group switch between the key field and the file field with its Browse button, and
 * itemStateChanged enables the chosen inputs and disables the others. Key listeners and the file
 * chooser keep Next enabled only while the chosen input looks usable. onNext extracts the key and
 * calls activateKeyInTrial. On success it stores the returned info at wizard key 2 and the key at
 * key 3 before advancing; on failure it stays on the page.
 */
package GUI.PremiumFeatures;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PF_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomFileFilter;
import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;
import Utils.XMLTranslate;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PFKeyActivationPage extends DefaultWizardPage implements HelpInterface,ItemListener
{
	private static final long serialVersionUID = 1L;
	private JPanel m_contentPanel = null;
	private ButtonGroup activationGrp = new ButtonGroup();
	private JRadioButton xmlRadio = new JRadioButton();
	private JRadioButton keyRadio = new JRadioButton();
	private JPanel keyPanel = new JPanel(new GridBagLayout());
	private JPanel xmlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private JTextField xmlFileText = new JTextField(40);
	private JTextField keyText = new JTextField(40);
	private JButton browseButton = new JButton();
	private AdapterHelper adapter = null;

	protected void reinitialise()
	{
		// Wizard data key 0 holds the AdapterHelper; adapter stays null until this runs, and
		// onNext dereferences it.
		adapter = (AdapterHelper)( m_hmWizardData.get( 0 ) );
		m_strHelpFileName = "HELP_PAGE_DEFAULT";
	}

	/* override api */
	public JPanel getContentPanel()
	{

		// The panel is built on the first request only; later calls return the same instance.
		if (m_contentPanel == null)
		{
			buildPanel();
		}

		return m_contentPanel;
	}

	private void buildPanel(){

		JPanel addPanel = null;
		m_contentPanel = new JPanel( new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.insets = new Insets(10,15,0,5);
		JLabel titlelbl = new JLabel(Resource.getString("PFKEY_ACTIVATION_DESC"));
		m_contentPanel.add(titlelbl,gc);
		
		gc.gridy++;
		gc.insets = new Insets(5,15,5,10);
		// Failures while building the help link are swallowed, and since adding the label is the
		// last step in the try, the page is then shown without it.
		try
		{
			JLabel lblPFKAboutLink = new JLabel(Resource.getString("PFKEY_LICENSE_DES"));
			lblPFKAboutLink.setBorder(null);
			lblPFKAboutLink.setOpaque(false);
			try
	        {
	        	// If the resource is not a valid URI, the tooltip is left unset, and clicks on the
	        	// label do nothing either.
	        	lblPFKAboutLink.setToolTipText(getHelpURI().toString());
	        }
	        catch (URISyntaxException e)
	        {
	        }
			lblPFKAboutLink.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
	            {
					try
			        {
						open(getHelpURI());
			        }
			        catch (URISyntaxException err)
			        {
			        	
			        }
	            }
				public void mouseEntered(MouseEvent e)
		        {
					e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		        }
			});
			m_contentPanel.add(lblPFKAboutLink,gc);
		}
		catch (Exception e)
		{
			
		}
		gc.gridy++;
		gc.insets = new Insets(10,15,0,5);
		JLabel modelbl = new JLabel(Resource.getString("PFKEY_ACTIVATION_MODE"));
		m_contentPanel.add(modelbl,gc);
		
        String[] values = Resource.getResourceMnemonic(Resource.getString("PFKEY_ACTIVATION_KEY_TEXT", "(E)nter a activation key:"));
        keyRadio = new JRadioButton(values[0]);
        if(values.length>1)
        	keyRadio.setMnemonic(values[1].charAt(0));
        // gridy is advanced twice, leaving one empty grid row between the mode label and the key
        // radio.
        gc.gridy++;
        gc.gridy++;
        gc.insets = new Insets(10,15,0,5);
        keyRadio.addItemListener(this);
        activationGrp.add(keyRadio);
        m_contentPanel.add(keyRadio,gc);
        
        GridBagConstraints keyTextGC = new GridBagConstraints();
        keyTextGC.anchor = GridBagConstraints.NORTHWEST;
        keyTextGC.gridx = 0;
        keyTextGC.gridy = 0;
        keyTextGC.insets = new Insets(0,5,0,5);
        String[] featureMnemonics = Resource.getResourceMnemonic(Resource.getString("PFKEY_FEATURE","(A)ctivation Key:"));
        JLabel lbl = new JLabel(featureMnemonics[0]);
        if (featureMnemonics.length == 2)
        {
            lbl.setDisplayedMnemonic(featureMnemonics[1].charAt(0));
        }
        keyPanel.add(lbl,keyTextGC);
        keyTextGC.insets = new Insets(0,5,5,5);
        lbl.setLabelFor(keyText);
        keyTextGC.gridy++;
        // The key field starts disabled; itemStateChanged enables it when the key radio is
        // selected.
        keyText.setEnabled(false);
        keyText.addKeyListener(new KeyAdapter()
    	{
    		public void keyReleased(KeyEvent e)
    		{
    			JTextField textField = (JTextField)e.getSource();
    			String strName = ((JTextField)e.getSource()).getText();
    			// Next is enabled only when the trimmed text is exactly 40 characters. Longer text
    			// is cut to its first 40 raw characters and accepted, so pasting 45 characters
    			// leaves 40 and enables Next, while 39 keeps Next disabled.
    			if (strName.equals(""))
    			{
    				setNextButtonStatus(false);
    			}
    			else if(strName.trim().length() == 40)
    			{
    				setNextButtonStatus( true );
    			}
				else if(strName.trim().length() > 40)
				{
					textField.setText(textField.getText().substring( 0,40 ));
					setNextButtonStatus( true );
				}
				else
				{
					setNextButtonStatus(false);
				}

    		}
    	});
        keyPanel.add(keyText, keyTextGC);
        gc.insets = new Insets(0,25,0,5);
        gc.gridy++;
        m_contentPanel.add(keyPanel,gc);
        
        String[] xmlMnemonic = Resource.getResourceMnemonic(Resource.getString("PFKEY_ACTIVATION_XML_TEXT", "(S)elect the feature key XML file"));
        xmlRadio = new JRadioButton(xmlMnemonic[0]);
        if(xmlMnemonic.length>1)
        	xmlRadio.setMnemonic(xmlMnemonic[1].charAt(0));
        gc.gridy++;
        activationGrp.add(xmlRadio);
        xmlRadio.setSelected(false);
        xmlRadio.addItemListener(this);
        JPanel xmlTipPanel = new JPanel();
        // added for tool tip icon 
		JButton tipLabel = new JButton();
		// A borderless, transparent icon button whose XML_TOOLTIP tooltip carries the hint for the
		// XML option.
		ImageIcon tipImage = Resource.getImage("TIPIMAGE", "Help16.png");
		tipLabel.setOpaque(false);
		tipLabel.setIcon(tipImage);
		tipLabel.setBorderPainted(false);
		tipLabel.setContentAreaFilled(false);
		tipLabel.setHorizontalAlignment(SwingConstants.LEFT);
		tipLabel.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
			}});
		tipLabel.setToolTipText(Resource.getString("XML_TOOLTIP"));
		xmlTipPanel.add(xmlRadio);
		xmlTipPanel.add(tipLabel);
		gc.insets = new Insets(5,10,0,5);
        m_contentPanel.add(xmlTipPanel,gc);
        
        String[] filePathMnemonics = Resource.getResourceMnemonic(Resource.getString("FILE_PATH", "File (p)ath"));
        JLabel filePathLabel = new JLabel(filePathMnemonics[0]);
        if (filePathMnemonics.length > 1)
        {
            filePathLabel.setDisplayedMnemonic(filePathMnemonics[1].charAt(0));
        }
        gc.gridy++;
        gc.insets = new Insets(0,30,0,5);
        m_contentPanel.add(filePathLabel,gc);
        xmlFileText.setEnabled(false);
        xmlFileText.addKeyListener(new KeyAdapter()
    	{
    		public void keyReleased(KeyEvent e)
    		{
    			String strName = ((JTextField)e.getSource()).getText();
    			// Any non-empty path enables Next; whether the file holds a key is checked only in
    			// onNext.
    			if (strName.equals(""))
    			{
    				setNextButtonStatus(false);
    			}
    			else
    			{
    				setNextButtonStatus(true);
    			}

    		}
    	});
        filePathLabel.setLabelFor(xmlFileText);
        xmlPanel.add(xmlFileText);
        String[] browsetTextMn = Resource.getResourceMnemonic(Resource.getString("BUTTON_BROWSE_TEXT", "(B)rowse..."));
        // "... " is appended to the resource text after its mnemonic marker has been split off.
        browseButton = new JButton(browsetTextMn[0]+"... ");
        if(browsetTextMn.length>1)
        	browseButton.setMnemonic(browsetTextMn[1].charAt(0));
        browseButton.setEnabled(false);
        browseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed( ActionEvent evt )
			{

				try
				{
					//Select the xml file.
					JFileChooser dataFileDiag = new JFileChooser();
					CustomFileFilter customFilter = new CustomFileFilter(
							new String[] { "xml" });
					dataFileDiag.addChoosableFileFilter(customFilter);
					// Cancelling the chooser leaves the current path and the Next state unchanged.
					int returnVal = dataFileDiag.showOpenDialog(PFKeyActivationPage.this);
					if (returnVal == JFileChooser.APPROVE_OPTION) 
					{
						File file = dataFileDiag.getSelectedFile();
						xmlFileText.setText(file.getAbsolutePath());
						setNextButtonStatus(true);
					}
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
        });
        xmlPanel.add(browseButton);
        gc.gridy++;
        gc.insets = new Insets(0,25,10,5);
        m_contentPanel.add(xmlPanel,gc);
        
        // Next stays disabled until one of the input listeners or the chooser enables it.
        setNextButtonStatus(false);
        SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				// Selecting the key radio fires itemStateChanged, which enables and focuses the
				// key field; this is deferred until after the panel has been built.
				keyRadio.setSelected(true);
			}
		} );
	}

	public void onNext()
	{
		/**
		 * Override the next button to validate the user's entry in xml file
		 * name field.
		 */
		String strKey = null;
		m_iTrigger = 0;
		String strFileName = ""; //$NON-NLS-1$
		// In XML mode the key is read from the ActivationKey element of the named file; a missing
		// or blank value shows a warning, disables Next and keeps the user on the page.
		if(xmlRadio.isSelected())
		{
			/**
			 * Validate the user's entry weather it is valid contains the feature key or not.
			 */
			strKey = XMLTranslate.getElement(xmlFileText.getText(), "ActivationKey");
		    if((strKey == null)||(strKey.trim().isEmpty()))
		    {
		    	final String strWrongPFKMsg = Resource.getString( "WRONG_PFK_XML_MSG" );
		        JDialog wrongPFKDialog = new JOptionPane( strWrongPFKMsg, JOptionPane.WARNING_MESSAGE ).createDialog( Resource.getString( "WRONG_PFK_XML_TITLE" ) );
		        wrongPFKDialog.setIconImage( Toolkit.getDefaultToolkit().getImage( Resource
						.getString( "LSI_PROGRAM_ICON_16" ) ) );
		        wrongPFKDialog.setVisible( true );
		        xmlFileText.requestFocus();
		        setNextButtonStatus(false);
		        return;
		    }
		}
		else
		{
			// The typed text is passed as it is, untrimmed, although the listener enabled Next
			// based on its trimmed length.
			strKey = keyText.getText();
		}

		// The adapter's device object must be a SASAdapter for this cast to succeed.
		SASAdapter sasAdapter = (SASAdapter)adapter.getDeviceObject();
		String strErrorDes = null;
		MR_PF_INFO info = null;
		try
		{
			//Activate the entered key in trial mode
			info = sasAdapter.activateKeyInTrial(strKey);
		}
		catch(VKOperationFailedException ex)
		{
			String title = "";
			// Codes 3, 94 and 4 each show a warning built from their own resource keys and disable
			// Next, while any other code returns without a message. In every failure case the page
			// does not advance.
			if((ex.GetErrorCode() == 3) || (ex.GetErrorCode() == 94) || (ex.GetErrorCode() == 4))
			{
				if(ex.GetErrorCode() == 3)
				{
					strErrorDes = Resource.getString( "INVALID_PFK_MSG" );
					title = Resource.getString( "INVALID_PFK_TITLE" );
				}
				else if(ex.GetErrorCode() == 94)
				{
					strErrorDes = Resource.getString( "WRONG_PFK_MSG" );
					title = Resource.getString( "WRONG_PFK_TITLE" );
				}
				else if(ex.GetErrorCode() == 4)
				{
					strErrorDes = Resource.getString( "INVALID_SEQ_MSG" );
					title = Resource.getString( "INVALID_SEQ_TITLE" );
				}
				
			    JDialog JDialog = new JOptionPane( strErrorDes,JOptionPane.WARNING_MESSAGE ).createDialog( title );
			    JDialog.setIconImage( Toolkit.getDefaultToolkit().getImage( Resource
			        .getString( "LSI_PROGRAM_ICON_16" ) ) );
			    JDialog.setVisible( true );
			    // Focus returns to the key field even when the XML option was used.
			    keyText.requestFocus();
			    setNextButtonStatus(false);
			}
			return;
		}
		// These entries are written only after a successful activation, so the pages that follow
		// can rely on both being present.
		m_hmWizardData.put(2,info);
		m_hmWizardData.put(3,strKey);
		super.onNext();
	}
	private URI getHelpURI() throws URISyntaxException
	{
        String help = Resource.getString("PFKEY_FEATURES_HELP_URI");
        // A malformed resource value throws URISyntaxException, which each caller catches and
        // ignores.
        return new URI(help);
    }
	
		private static void open(URI uri) 
		{
		// Nothing happens where Desktop is unsupported, and an IOException from the browser launch
		// is ignored.
		if (Desktop.isDesktopSupported()) 
		{
		    Desktop desktop = Desktop.getDesktop();
		    try 
		    {
		        desktop.browse(uri);
		    } 
		    catch (IOException e)
		    {
		    }
		}
	}

	public String getPageID()
	{
		return "KeyActivationPage";
	}

	public String getTitle()
	{
		return Resource.getString( "PFK_CHOOSE_MODE_TITLE" );
	}

	private void updatePanel()
	{
	}

	public String getHelpPage()
	{
		// Resolves the help name set in reinitialise to the help page name.
		return HelpContextResourse.getHelpPageName( m_strHelpFileName );
	}

	public void itemStateChanged( ItemEvent e )
	{
		Object source = e.getItem();
		// Only SELECTED events are handled, and each branch sets both sides. Choosing XML enables
		// the path field and Browse, focuses the path and disables the key field, so the
		// DESELECTED event from the other radio can be ignored.
		if(e.getStateChange() == ItemEvent.SELECTED)
		{
			if(source == xmlRadio)
			{
				browseButton.setEnabled(true);
				xmlFileText.setEnabled(true);
				xmlFileText.requestFocus();
				keyText.setEnabled(false);
			}
			else if(source == keyRadio)
			{
				keyText.setEnabled(true);
				keyText.requestFocus();
				browseButton.setEnabled(false);
				xmlFileText.setEnabled(false);
			}
		}
		
	}
}
