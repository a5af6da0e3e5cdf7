/*
 * A wizard page that asks whether to add drives to a drive group or remove drives from it.
 * getContentPanel builds the panel once, on first call. buildPanel lays out a description and two
 * radio buttons in one group, with "add" preselected, and registers help. onNext records the
 * choice in m_iTrigger (0 add, 1 remove) and in the wizard data under "Selected_Mode" (1 add, 2
 * remove) before handing on to the superclass.
 */
package GUI.venus.configuration.ModifySSC;

import GUI.venus.wizard.DefaultWizardPage;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SSCModeSelectionPage extends  DefaultWizardPage implements HelpInterface 
{
	private JPanel m_Panel = null;
	private JRadioButton m_rdBtnAddDrives = null;
	private JRadioButton m_rdBtnRemoveDrives = null;
	private JLabel m_lbModeSelMsg = null;
	
    /**
     * Rows use gridy 0–5; each radio's description sits in the row below it, indented by a left
     * inset of 30.
     */
    public void buildPanel()
    {
    	String[] arrstrLabelAndMnemonics = null;
    	
        m_Panel = new JPanel( new GridBagLayout() );
        
		GridBagConstraints gbc = new GridBagConstraints();		
		gbc.anchor = GridBagConstraints.NORTHWEST;

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets( 10, 15, 0, 10 );

		m_lbModeSelMsg = new JLabel( Resource.getString( "CHOOSE_MODE_DESC", "To modify the CacheCade\u2122 Drive Group you can either Add drives or Remove drives." ) );
		m_Panel.add( m_lbModeSelMsg, gbc );
		
		gbc.gridy = 1;
		m_Panel.add( new JLabel( Resource.getString( "LABEL_CHOOSE_OPERATIONS" ) ), gbc );
		
		
		gbc.gridy = 2;
		gbc.insets = new Insets( 10, 10, 0, 10 );
		// When the resource text yields a second element, its first character becomes the radio
		// button's mnemonic.
		arrstrLabelAndMnemonics = Resource.getResourceMnemonic( Resource.getString( "LABEL_ADD_DRIVES" ) );
		
		m_rdBtnAddDrives = new JRadioButton( arrstrLabelAndMnemonics[0] );

		if( arrstrLabelAndMnemonics.length == 2 )
			m_rdBtnAddDrives.setMnemonic( arrstrLabelAndMnemonics[1].charAt( 0 ) );
		
		m_Panel.add( m_rdBtnAddDrives, gbc );

		gbc.gridy = 3;
		gbc.insets = new Insets( 0, 30, 0, 10 );
		m_Panel.add( new JLabel( Resource.getString( "DESC_ADD_DRIVES" ) ), gbc );
		
		arrstrLabelAndMnemonics = null;
		
		gbc.gridy = 4;
		gbc.insets = new Insets( 10, 10, 0, 10 );
		arrstrLabelAndMnemonics = Resource.getResourceMnemonic( Resource.getString( "LABEL_REMOVE_DRIVES" ) );
		
		m_rdBtnRemoveDrives = new JRadioButton( arrstrLabelAndMnemonics[0] );

		if( arrstrLabelAndMnemonics.length == 2 )
			m_rdBtnRemoveDrives.setMnemonic( arrstrLabelAndMnemonics[1].charAt( 0 ) );
		m_Panel.add( m_rdBtnRemoveDrives, gbc );	

		
		gbc.gridy = 5;
		gbc.insets = new Insets( 0, 30, 0, 10 );
		m_Panel.add( new JLabel( Resource.getString( "DESC_REMOVE_DRIVES" ) ), gbc );

		// Grouping makes the two choices exclusive; preselecting "add" means onNext finds one of
		// them selected.
		ButtonGroup btnGrp = new ButtonGroup();
		
		btnGrp.add( m_rdBtnAddDrives );
		btnGrp.add( m_rdBtnRemoveDrives );

		m_rdBtnAddDrives.setSelected( true );
		
        try {
			// A help registration failure is only printed; the panel is still built and returned.
			HelpContext.registerHelp( this );
		} catch (HelpException e) 
		{
			e.printStackTrace();
		}
    }
    
    
	public String getPageID()
    {
        return "SSCModeSelectionPage";
    }


	/**
	 * Builds the panel lazily on first call; later calls return the same panel.
	 */
	public JPanel getContentPanel() 
	{
        if( m_Panel == null )
            buildPanel();
        return m_Panel;
	}

	public String getTitle() 
    {
		return Resource.getString( "TITLE_SSC_RECONFIG_MODE_SELECTION", "Modify CacheCade\u2122 Drive Group - Choose the operation" );
	}

    /**
     * Both values are written before the superclass's onNext runs; the two checks are independent,
     * but the button group lets only one match.
     */
    public void onNext()
    {
         
    	if( m_rdBtnAddDrives.isSelected() )
    	{
			m_iTrigger = 0;
			m_hmWizardData.put( "Selected_Mode", ( byte ) 1 );
    	}
    	
    	if( m_rdBtnRemoveDrives.isSelected() )
    	{
			m_iTrigger = 1;
			m_hmWizardData.put( "Selected_Mode", ( byte ) 2 );    		
    	}

        super.onNext();
    }
    
	/**
	 * Resolves the help page from the inherited m_strHelpFileName.
	 */
	public String getHelpPage() 
	{
    	return HelpContextResourse.getHelpPageName( m_strHelpFileName );
	}
}
