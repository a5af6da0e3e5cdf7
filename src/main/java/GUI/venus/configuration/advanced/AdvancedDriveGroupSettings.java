/*
 * Builds the wizard page where the user picks a RAID level, drive security, protection and power
 * save mode for new drive groups, and links those choices to the drive table panel and the drive
 * group tree panel. The constructor calls initialise, which creates both panels, lays out one
 * label, combo box, icon and description per setting, and attaches a listener to each combo box.
 * The four combo boxes are shared with both panels. Each selection listener resets the
 * unconfigured drive disabler and then applies one trigger, so only drives that fit the current
 * choices stay selectable. Choosing a RAID level also rebuilds the security and protection lists
 * and adds span or drive group nodes to the tree.
 */
package GUI.venus.configuration.advanced;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class AdvancedDriveGroupSettings
{

	/**
	 * Both -1 values are the "select" placeholders; the description and icon helpers map -1 to the
	 * generic text and an empty image rather than to a real level or method.
	 */
	public static final byte			RAID_LEVEL_SELECT					= -1;	
	public static final byte			DRIVE_SECURITY_SELECT				= -1;
	
	/**
	 * These bytes are stored in the protection list and also act as list indexes, because the
	 * protection model always adds Disable first and Enable second, so index 0 holds 0 and index 1
	 * holds 1.
	 */
	public static final byte			PROTECTION_DISABLE				    =  0;
	public static final byte			PROTECTION_ENABLE				    =  1;
	
	
	private AdapterHelper				m_AdapterHelper						= null;
	private DefaultWizardPage			m_defWizardPage						= null;
	private PDTableToTreePanel			m_pdTableToTreePanel				= null;
	private DriveGroupsTreePanel		m_dgTreePanel						= null;

	/**
	 * All four combo boxes are created here and passed to both child panels in initialise, so
	 * those panels read and change the same selections this class listens to.
	 */
	private JComboBox					m_raidLevelCombobox					= new JComboBox();
	private JComboBox					m_driveSecurityCombobox				= new JComboBox();
	private JComboBox					m_powerSettingsCombobox				= new JComboBox();
	private JComboBox					m_protectionCombobox				= new JComboBox();
	
	private JLabel						m_powerSaveModeDesc					= null;
	private JLabel						m_protectionDesc					= null;
	
	private JPanel						m_contentPanel						= null;
	private AdvanceConfigEngine			m_engine							= null;
	
	/**
	 * Read only by the power save visibility test in initialise; it holds 0x00 here, which has bit
	 * 0x08 clear, so that test passes on this value.
	 */
	private byte mfcDisablePowerSavings				= 0x00;
	
	/**
	 * The adapter helper comes from the engine class's static getter, not from the engine instance
	 * passed in, and initialise runs last because it needs all three fields.
	 */
	public AdvancedDriveGroupSettings(AdvanceConfigEngine engine, DefaultWizardPage defWizardPage)
	{
		m_engine = engine;
		m_AdapterHelper = AdvanceConfigEngine.getAdapterHelper();
		m_defWizardPage = defWizardPage;

		initialise();
	}

	/**
	 * Builds every component and listener; calling it again creates new panels and adds more
	 * listeners to the same combo boxes.
	 */
	public void initialise()
	{
		// The tree panel is made first because the table panel takes it as an argument and moves
		// chosen drives into it.
		m_dgTreePanel = new DriveGroupsTreePanel(m_AdapterHelper, m_raidLevelCombobox, m_driveSecurityCombobox,	m_defWizardPage, m_powerSettingsCombobox,m_protectionCombobox);
		m_pdTableToTreePanel = new PDTableToTreePanel(m_engine, m_raidLevelCombobox, m_driveSecurityCombobox, m_dgTreePanel, m_defWizardPage, m_powerSettingsCombobox, m_protectionCombobox);
		
		// Add first dgNode to the tree, Later dgNodes/spanNodes will be added
		// depending on raid level selection
		m_dgTreePanel.addDriveGroupNodeToTree();

		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints cons = new GridBagConstraints();
		Dimension comboBoxSize = new Dimension(230, 25);
		Dimension iconSize = new Dimension(32, 32);

		final JLabel raidLevelLabelDescription  =  new JLabel();
		// The table panel must exist before this line, because the RAID level list is limited by
		// the largest drive count its grouping reports.
		final RaidLevelComboBoxModel raidLevelModel = new RaidLevelComboBoxModel(m_AdapterHelper, m_pdTableToTreePanel.getUnconfiguredDrivesGrouping().getMaxGroupPdCount(),false);

		try
        {
			// Any failure is ignored and the current look and feel stays; components built before
			// this call keep the UI delegate they already have.
			UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
        }
        catch (Exception exception) {}
        
		// Row 0 is a description spread over 20 columns; each later setting uses a label row, then
		// a row with combo box at column 0, icon at column 1 and description from column 2 across
		// 18 columns.
		cons.fill = GridBagConstraints.NONE;
		cons.anchor = GridBagConstraints.NORTHWEST;
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 20;
		cons.insets = new Insets(0, 10, 0, 0);
		JLabel raidLevelDesc = new JLabel(Resource.getString("PICK_RAID_DESC"));
			m_contentPanel.add(raidLevelDesc, cons);
		final JLabel raidLevelIcon = new JLabel();
		JLabel raidLevelLabel = new JLabel();
		cons.gridy = 1;
		cons.gridx = 0;
		cons.insets = new Insets(0, 10, 0, 0);
		cons.gridwidth = 1;
		// The helper returns the label text first and, when there are two entries, a second string
		// whose first character becomes the keyboard mnemonic.
		String[] mnemonicName = Resource.getResourceMnemonic(Resource.getString("LABEL_RAID_LEVEL_ADG"));

		raidLevelLabel.setText(mnemonicName[0]);
		raidLevelLabel.setLabelFor(m_raidLevelCombobox);
		
		if (mnemonicName.length == 2)
		{
			raidLevelLabel.setDisplayedMnemonic(mnemonicName[1].charAt(0));
		}
		m_contentPanel.add(raidLevelLabel, cons);
		cons.gridy = 2;
		cons.insets = new Insets(0, 10, 0, 0);
		cons.gridx = 0;
		cons.gridwidth = 1;
		m_raidLevelCombobox.setPreferredSize(comboBoxSize);
		m_raidLevelCombobox.setModel(raidLevelModel);
		m_raidLevelCombobox.setRenderer(new RaidLevelRenderer(m_AdapterHelper));
		m_contentPanel.add(m_raidLevelCombobox, cons);
		cons.gridx = 1;
		cons.gridwidth = 1;
		raidLevelIcon.setPreferredSize(iconSize);
		raidLevelIcon.setIcon(Resource.getImage(""));
		m_contentPanel.add(raidLevelIcon, cons);
		cons.gridx = 2;
		cons.gridwidth = 18;
		// The description starts with the "select" text and is updated by the RAID level listener.
		raidLevelLabelDescription.setText(getRaidLevelDescription(RAID_LEVEL_SELECT));
		m_contentPanel.add(raidLevelLabelDescription, cons);
		
		final JLabel driveSecLabel = new JLabel();
		final JLabel driveSecurityIcon = new JLabel();
		final JLabel driveSecurityLabelDescription = new JLabel();
		cons.gridy = 3;
		cons.gridx = 0;
		cons.insets = new Insets(0, 10, 0, 0);
		cons.gridwidth = 1;
		
		// For this OEM type, when the adapter supports only FDE, a different label is used, with a
		// built-in default text if the resource is missing.
		if (VivaldiStartupDialog.OEM_TYPE == 2561 && m_AdapterHelper.isOnlyFDESupported())
	        mnemonicName = Resource.getResourceMnemonic(Resource.getString("LABEL_SECURE_DISK_GROUP","(S)ecure Disk Group:"));
	    else
	        mnemonicName = Resource.getResourceMnemonic(Resource.getString("LABEL_DRIVE_SECURITY"));
		
		driveSecLabel.setText(mnemonicName[0]);
		driveSecLabel.setLabelFor(m_driveSecurityCombobox);
		
		if (mnemonicName.length == 2)
		{
			driveSecLabel.setDisplayedMnemonic(mnemonicName[1].charAt(0));
		}
		m_contentPanel.add(driveSecLabel, cons);
		cons.gridy = 4;
		cons.insets = new Insets(0, 10, 0, 0);
		cons.gridx = 0;
		cons.gridwidth = 1;
		m_driveSecurityCombobox.setPreferredSize(comboBoxSize);
		// The security list is built from whether the tree panel reports FDE as possible;
		// listeners rebuild it later with the same or the FDE plus PI flag.
		DriveSecurityComboBoxModel driveSecurityModel = new DriveSecurityComboBoxModel( m_AdapterHelper , m_dgTreePanel.isFDEPossible());
		m_driveSecurityCombobox.setModel(driveSecurityModel);
		
		if (VivaldiStartupDialog.OEM_TYPE == 2561 && m_AdapterHelper.isOnlyFDESupported())
	        	m_driveSecurityCombobox.setRenderer(new DriveSecurityRenderer(true));
		else
	        	m_driveSecurityCombobox.setRenderer(new DriveSecurityRenderer(false));
		
		// The combo is enabled only when the adapter supports security and a lock key is assigned;
		// the security listener later checks isEnabled before applying its non-FDE triggers.
		if( !m_AdapterHelper.isSecuritySupported() || !m_AdapterHelper.isLockKeyAssigned() )
			m_driveSecurityCombobox.setEnabled(false);
		else
			m_driveSecurityCombobox.setEnabled(true);
		
		m_contentPanel.add(m_driveSecurityCombobox, cons);
		
		cons.gridx = 1;
		cons.gridwidth = 1;
		driveSecurityIcon.setPreferredSize(iconSize);
		driveSecurityIcon.setIcon(Resource.getImage(""));
		m_contentPanel.add(driveSecurityIcon, cons);
		cons.gridx = 2;
		cons.gridwidth = 18;
		
		driveSecurityLabelDescription.setText(getDriveSecurityDescription(DRIVE_SECURITY_SELECT));
		
		m_contentPanel.add(driveSecurityLabelDescription, cons);
		
		m_AdapterHelper.getMFCDefaults();
		System.out.println("AdvancedDriveGroupSettings.initialise()");

		mnemonicName = Resource.getResourceMnemonic(Resource.getString("","Protected Drive Group"));
		JLabel protectionLabel = new JLabel( mnemonicName[ 0 ] );
		
        if( mnemonicName.length == 2 ){
        	protectionLabel.setDisplayedMnemonic( mnemonicName[ 1 ].charAt( 0 ) );
        }
        
        // The model selects its first element, Disable, when built, so the description below
        // starts from value 0.
        ProtectionComboBoxModel protectionComboBoxModel = new ProtectionComboBoxModel(m_dgTreePanel.isPICapablePossible());
        m_protectionCombobox.setPreferredSize(comboBoxSize);
        m_protectionCombobox.setModel(protectionComboBoxModel);
        m_protectionCombobox.setRenderer(new ProtectionComboBoxRenderer());
        protectionLabel.setLabelFor(m_protectionCombobox);
        
        m_protectionDesc = new JLabel( getProtectionDescription( ( ( Byte ) m_protectionCombobox.getSelectedItem() ).byteValue() ) );
        // The protection controls are placed only when PI is enabled on both the controller and in
        // the MFC settings; otherwise the combo box still exists and its listeners still run, but
        // it is not on the panel.
        if(m_AdapterHelper.isPIEnabledOnController() && m_AdapterHelper.isPIEnabledInMfc() )
        {
        	// Rows are added with gridy++ so a hidden section leaves no empty rows; with both
        	// optional sections shown protection uses rows 5 and 6 and power save 7 and 8, and
        	// with neither the drive panels land on row 5.
        	cons.gridy++;
            cons.gridx = 0;
            cons.insets = new Insets( 0, 10, 0, 0 );
            m_contentPanel.add( protectionLabel, cons );
            cons.gridy++;
            m_contentPanel.add( m_protectionCombobox, cons );

            cons.gridx = 2;
            cons.gridwidth = 18;
            m_contentPanel.add( m_protectionDesc, cons );
        }
		
		mnemonicName = Resource.getResourceMnemonic(Resource.getString("SELECT_POWER_SAVE_MODE","(S)elect power save mode:"));
		JLabel driveSettingsLabel = new JLabel( mnemonicName[ 0 ] );
        
        if( mnemonicName.length == 2 ){
            driveSettingsLabel.setDisplayedMnemonic( mnemonicName[ 1 ].charAt( 0 ) );
        }
        
        // List order is display order: None (-2), Auto (1), Max (2), an optional Max without Cache
        // (6), then Controller Defined (0); None is first, so it is the initial selection.
        ArrayList psmType = new ArrayList();
        psmType.add( new Byte( ( byte ) -2 ) );
        psmType.add( new Byte( ( byte ) 1 ) );
        psmType.add( new Byte( ( byte ) 2 ) );
        
        // Max without Cache is offered only when the adapter supports max power save with cache
        // and the OEM type is not 2561.
        if (m_AdapterHelper.isSupportPSMaxWithCache() && VivaldiStartupDialog.OEM_TYPE != 2561 )
        {
        	psmType.add( new Byte( ( byte ) 6 ) );
        }
        
        psmType.add( new Byte( ( byte ) 0 ) );
        PowerSaveComboBoxModel powerSaveComboBoxModel = new PowerSaveComboBoxModel( psmType );
        m_powerSettingsCombobox.setPreferredSize( comboBoxSize );
        
        m_powerSettingsCombobox.setModel( powerSaveComboBoxModel );
        m_powerSettingsCombobox.setRenderer( new PowerSaveComboBoxRenderer());
        
        driveSettingsLabel.setLabelFor( m_powerSettingsCombobox );
        
        // With None preselected, this reads -2 and shows the DS_NONE_DESC text.
        m_powerSaveModeDesc = new JLabel( getPowerSaveModeDescription( ( ( Byte ) m_powerSettingsCombobox.getSelectedItem() ).byteValue() ) );
        // Power save controls are shown only when supported and not disabled by the MFC settings
        if( m_AdapterHelper.isPowerSaveSupportedOnConfiguredDrives() && ( ( mfcDisablePowerSavings == ( byte ) 0xFF ) || ( ( mfcDisablePowerSavings & 0x08 ) == 0x00 ) ) )
        {
            cons.gridy++;
            cons.gridx = 0;
            cons.insets = new Insets( 0, 10, 0, 0 );
            m_contentPanel.add( driveSettingsLabel, cons );
            cons.gridy++;
            m_contentPanel.add( m_powerSettingsCombobox, cons );

            cons.gridx = 2;
            cons.gridwidth = 18;
            m_contentPanel.add( m_powerSaveModeDesc, cons );
        }
        
		// Last row: the drive table covers columns 0 to 7 and the tree starts at column 9, so
		// column 8 stays empty between them.
		cons.insets = new Insets(0, 10, 10, 0);
		cons.gridy++;
		cons.gridx = 0;
		cons.gridwidth = 8;
		m_contentPanel.add(m_pdTableToTreePanel, cons);
		cons.gridx = 9;
		cons.gridwidth = 8;
		m_contentPanel.add(m_dgTreePanel, cons);

		m_protectionCombobox.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0){
				// The selected index is passed as the protection type, which works because index
				// and value match in the protection model.
				m_protectionDesc.setText(getProtectionDescription(m_protectionCombobox.getSelectedIndex()));

				m_dgTreePanel.getLastDgObject();
				// The disabler is reset first so each branch applies its trigger to a cleared
				// drive list instead of stacking on the last filter.
				m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
				// Enabling protection filters drives for PI, passing FDE as true when security
				// value 1 is chosen, then rebuilds the security list for FDE plus PI while keeping
				// the current index.
				if (m_protectionCombobox.getSelectedIndex() == PROTECTION_ENABLE){

					boolean isFde = false;
					if(((Byte)m_driveSecurityCombobox.getSelectedItem()).byteValue() == 1   ) {
						isFde = true;
					}
		        	m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().protectedTrigger(m_pdTableToTreePanel.getUnconfiguredGoodPdList(),isFde);
		        	int selectedIndex = m_driveSecurityCombobox.getSelectedIndex();
		        	((DriveSecurityComboBoxModel )m_driveSecurityCombobox.getModel()).updateDriveSecurityModel(m_dgTreePanel.isFDEPICapablePossible());
		        	m_driveSecurityCombobox.setSelectedIndex(selectedIndex );
				}
				else{
					// With protection off and security value 1 chosen, only the security filter is
					// reapplied; with any other security value the RAID level filter is reapplied
					// and the security list is rebuilt for FDE alone and reset to index 0.
					if (((Byte)m_driveSecurityCombobox.getSelectedItem()).byteValue() == 1){
						m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().driveSecurityTrigger(m_pdTableToTreePanel.getUnconfiguredGoodPdList(), false);
					}
					else{

						m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().raidLevelTrigger(m_pdTableToTreePanel.getUnconfiguredDrivesGrouping(), ((Byte)m_raidLevelCombobox.getSelectedItem()).byteValue());
						((DriveSecurityComboBoxModel)m_driveSecurityCombobox.getModel()).updateDriveSecurityModel(m_dgTreePanel.isFDEPossible());
						m_driveSecurityCombobox.setSelectedIndex(0);
					}
				}
			}
		});
		
		// Only the text below the power save combo changes; the chosen value is read elsewhere
		// from the shared combo box.
		m_powerSettingsCombobox.addActionListener(new ActionListener(){

            public void actionPerformed( ActionEvent arg0 ){
                m_powerSaveModeDesc.setText( getPowerSaveModeDescription( ( ( Byte ) m_powerSettingsCombobox.getSelectedItem() ).byteValue() ) );

            }
        });
		
		m_raidLevelCombobox.addItemListener(new ItemListener(){

			public void itemStateChanged(ItemEvent e){
				// Index -1 means nothing is selected; Swing sends a DESELECTED event for the old
				// item before the SELECTED one for the new item, and this body runs for both, so
				// the pass for the new item comes last.
				if (m_raidLevelCombobox.getSelectedIndex() != -1){
					m_pdTableToTreePanel.reset();
					byte raidLevelSelection = ((Byte)e.getItem()).byteValue();
					raidLevelLabelDescription.setText(getRaidLevelDescription(raidLevelSelection));
					raidLevelIcon.setIcon(getRaidLevelIcon(raidLevelSelection));

					DefaultMutableTreeNode lastDgNode = m_dgTreePanel.getLastDgNode();
					DriveGroup lastDgObject = (DriveGroup)lastDgNode.getUserObject();
					// Levels at or below 17 use no spans, so when the open group holds just one
					// empty span left by a spanned level, that span node is removed.
					if (!lastDgObject.isCompleted() && raidLevelSelection <= 17 && lastDgNode.getChildCount() == 1){

						DefaultMutableTreeNode lastSpanNode = (DefaultMutableTreeNode)lastDgNode.getChildAt(0);

						if (lastSpanNode.getUserObject() instanceof Span && lastSpanNode.getChildCount() == 0){
							((DefaultTreeModel)m_dgTreePanel.getDriveGroupsTree().getModel()).removeNodeFromParent(lastSpanNode);
						}
					}

					// Going back to "select" turns off the Add button and starts a new group node
					// only when at least one group exists and the previous one is complete.
					if (raidLevelSelection == RAID_LEVEL_SELECT){
						m_pdTableToTreePanel.setEnabledAddButton(false);
						if (m_dgTreePanel.getDgCount() > 0 && m_dgTreePanel.isPreviousDgNodeCompleted()){
							m_dgTreePanel.addDriveGroupNodeToTree();
						}
						m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
						
					}
					else if(raidLevelSelection >= 0){
						((DriveSecurityComboBoxModel )m_driveSecurityCombobox.getModel()).updateDriveSecurityModel(m_dgTreePanel.isFDEPossible());
						m_driveSecurityCombobox.setSelectedIndex(0);
						((ProtectionComboBoxModel)m_protectionCombobox.getModel()).updateModel(m_dgTreePanel.isPICapablePossible());		      
						m_protectionCombobox.setSelectedIndex(0);
						m_powerSettingsCombobox.setSelectedIndex(0);
						m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
						m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().raidLevelTrigger(m_pdTableToTreePanel.getUnconfiguredDrivesGrouping(), raidLevelSelection);

						// Leaving spanned mode renumbers an open group by drive group counts; for
						// example 2 firmware groups and 1 existing group give id 3.
						if (!lastDgObject.isCompleted()){
							if (lastDgObject.getisSpan()){
								lastDgObject.setDriveGroupId(m_dgTreePanel.getFWDGCount() + m_dgTreePanel.getExistingDgCount());
								lastDgObject.setisSpan(false);
							}
							lastDgObject.setRaidLevel(raidLevelSelection);
						}

						// Levels above 17 (64, 65, 69 and 70 in the description table) are built
						// from spans, so the open group is switched to span numbering and given a
						// span node.
						if (raidLevelSelection > 17){
							if (lastDgNode.getChildCount() > 0){
								DefaultMutableTreeNode lastSpanNode = (DefaultMutableTreeNode)lastDgNode.getChildAt(lastDgNode.getChildCount() - 1);
								Span lastSpanObject = (Span)lastSpanNode.getUserObject();
								// if last span inside this dg is completed
								// add new span node or else user will not be
								// able to select drives
								if (lastSpanObject.isCompleted() &&	!lastDgObject.isCompleted()){
									// The span id is firmware spans plus existing spans; for
									// example 4 and 2 give id 6.
									lastDgObject.setDriveGroupId(m_dgTreePanel.getFWSpanCount() + m_dgTreePanel.getExistingSpanCount());
									lastDgObject.setisSpan(true);
									m_dgTreePanel.addSpanNodeToTree();
								}
							}
							else if( !lastDgObject.isCompleted()){

								lastDgObject.setDriveGroupId(m_dgTreePanel.getFWSpanCount() + m_dgTreePanel.getExistingSpanCount());
								lastDgObject.setisSpan(true);
								m_dgTreePanel.addSpanNodeToTree();
							}
						}
						// If selected span is not completed and previous
						// selected drives are also not added
						// addItert button will be enabled
						boolean isSpanCompleted = true;
						// A completed drive group chosen in the tree sets the flag to false, which
						// keeps the Add button off even when a drive is chosen in the table.
						DefaultMutableTreeNode selectedNode = m_dgTreePanel.getSelectedNodeFromTree();
						if (selectedNode != null){
							Object selectedObject = selectedNode.getUserObject();
							if (selectedObject instanceof DriveGroup){
								DriveGroup selectedDg = (DriveGroup)selectedObject;
								if (selectedDg.isCompleted()){
									isSpanCompleted = false;
								}
							}
						}
						if (m_pdTableToTreePanel.isPdSelectedFromTable() && isSpanCompleted){
							m_pdTableToTreePanel.setEnabledAddButton(true);
						}
						else{
							m_pdTableToTreePanel.setEnabledAddButton(false);
						}
					}
				}

			}
		});

		m_driveSecurityCombobox.addItemListener(new ItemListener(){

			public void itemStateChanged(ItemEvent e){
				// Index 0 (select) is taken when it is picked from the full list. A rebuild of the list
				// selects it while it holds that one entry, so the resets in the protection and RAID
				// level listeners do not reach this body.
				if (m_driveSecurityCombobox.getSelectedIndex() > 0
						|| (e.getStateChange() == ItemEvent.SELECTED && m_driveSecurityCombobox.getItemCount() > 1)){

					// Value 1 is the one the description helper maps to the FDE text.
					byte driveSecuritySelection = ((Byte)e.getItem()).byteValue();
					
					driveSecurityLabelDescription.setText(getDriveSecurityDescription(driveSecuritySelection));

					driveSecurityIcon.setIcon(getDriveSecurityIcon(driveSecuritySelection));

					DriveGroup lastDgObject = m_dgTreePanel.getLastDgObject();
					m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
					// The "select" placeholder (-1) is saved as encryption method 0 on the open
					// drive group.
					if (driveSecuritySelection == DRIVE_SECURITY_SELECT){
						lastDgObject.setEncrptionMethod((byte)0);

					}else{
						lastDgObject.setEncrptionMethod(driveSecuritySelection);
						// For FDE the drives are filtered for security, with protection passed in,
						// and the protection list is rebuilt for FDE plus PI while the current
						// index is kept.
						if(driveSecuritySelection == 1  ){
							boolean isFde = false;
				        	if(m_protectionCombobox.getSelectedIndex() ==  PROTECTION_ENABLE) {
								isFde = true;
							} 
				        	m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().driveSecurityTrigger(m_pdTableToTreePanel.getUnconfiguredGoodPdList(),isFde);
				        	int selectedIndex = m_protectionCombobox.getSelectedIndex();
				        	((ProtectionComboBoxModel )m_protectionCombobox.getModel()).updateModel(m_dgTreePanel.isFDEPICapablePossible());
							m_protectionCombobox.setSelectedIndex( selectedIndex );
						}
					}
					
					// Any other method, while the combo box is enabled, reapplies the protection
					// filter if protection is on, or else the RAID level filter with the
					// protection list rebuilt and reset to Disable.
					if ( driveSecuritySelection != 1 && m_driveSecurityCombobox.isEnabled()){

						if (m_protectionCombobox.getSelectedIndex() == PROTECTION_ENABLE){
							m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().protectedTrigger(m_pdTableToTreePanel.getUnconfiguredGoodPdList(), false);
						}else{

							m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().raidLevelTrigger(
								     m_pdTableToTreePanel.getUnconfiguredDrivesGrouping(), ((Byte)m_raidLevelCombobox.getSelectedItem()).byteValue());
							((ProtectionComboBoxModel)m_protectionCombobox.getModel()).updateModel(m_dgTreePanel.isPICapablePossible());		      
							m_protectionCombobox.setSelectedIndex(0);
						}
						
					}
				}
			}
		});

	}

	/**
	 * Maps a RAID level byte to its description text; 65 reuses the RAID10 text, and any level not
	 * listed gives an empty string.
	 */
	private String getRaidLevelDescription(byte raidLevelSelection)
	{
		switch (raidLevelSelection)
		{
			case AdvancedDriveGroupSettings.RAID_LEVEL_SELECT:
				return Resource.getString("RAID_DESC");
			case 0:
				return Resource.getString("RAID0_DESC");
			case 1:
				return Resource.getString("RAID1_DESC");
			case 5:
				return Resource.getString("RAID5_DESC");
			case 6:
				return Resource.getString("RAID6_DESC");
			case 17:
				// For level 17 the device object is cast to SASAdapter, and adapter type 2 selects
				// the RAID1E text instead of RAID10.
				if( ((SASAdapter)m_AdapterHelper.getDeviceObject()).getAdapterType() == 2) {
					return Resource.getString("RAID1E_DESC"); 
				}
				return Resource.getString("RAID10_DESC");
			case 64:
				return Resource.getString("RAID00_DESC");
			case 65:
				return Resource.getString("RAID10_DESC");
			case 69:
				return Resource.getString("RAID50_DESC");
			case 70:
				return Resource.getString("RAID60_DESC");
			default:
				return "";
		}
	}

	/**
	 * Follows the same mapping as the description helper, with level 17 again checked by adapter
	 * type and an empty image for the placeholder and unlisted levels.
	 */
	private ImageIcon getRaidLevelIcon(byte raidLevelSelection)
	{
		switch (raidLevelSelection)
		{
			case AdvancedDriveGroupSettings.RAID_LEVEL_SELECT:
				return Resource.getImage("");
			case 0:
				return Resource.getImage("RAID0_ICON");
			case 1:
				return Resource.getImage("RAID1_ICON");
			case 5:
				return Resource.getImage("RAID5_ICON");
			case 6:
				return Resource.getImage("RAID6_ICON");
			case 17:
				if(((SASAdapter)m_AdapterHelper.getDeviceObject()).getAdapterType() == 2) {
					return Resource.getImage("RAID1E_ICON"); 
				}
				return Resource.getImage("RAID10_ICON");
			case 64:
				return Resource.getImage("RAID00_ICON");
			case 65:
				return Resource.getImage("RAID10_ICON");
			case 69:
				return Resource.getImage("RAID50_ICON");
			case 70:
				return Resource.getImage("RAID60_ICON");
			default:
				return Resource.getImage("");
		}
	}

	/**
	 * Values match the security list: -1 placeholder, 0 none, 1 FDE and 2 controller encryption;
	 * other values give an empty string.
	 */
	private String getDriveSecurityDescription(byte driveSecuritySelection)
	{
		switch (driveSecuritySelection)
		{
			case AdvancedDriveGroupSettings.DRIVE_SECURITY_SELECT:
				return Resource.getString("DRIVE_SECURITY_DESC");
			case 0:
				return Resource.getString("NO_ENCRYPTION_DESC");
			case 1:
				return Resource.getString("FDE_ENCRYPTION_DESC");
			case 2:
				return Resource.getString("CTRL_ENCRYPTION_DESC");	
			default:
				return "";
		}
	}

	/**
	 * Uses the same value mapping as the description helper, with an empty image for -1 and any
	 * unlisted value.
	 */
	private ImageIcon getDriveSecurityIcon(byte driveSecuritySelection)
	{
		switch (driveSecuritySelection)
		{
			case AdvancedDriveGroupSettings.DRIVE_SECURITY_SELECT:
				return Resource.getImage("");
			case 0:
				return Resource.getImage("NO_ENCRYPTION_ICON");
			case 1:
				return Resource.getImage("FDE_ENCRYPTION_ICON");
			case 2:
				return Resource.getImage("CTRL_ENCRYPTION_ICON");
			default:
				return Resource.getImage("");
		}
	}

	/**
	 * Built by initialise, which the constructor runs, so it is set once an instance exists.
	 */
	public JPanel getContentPanel()
	{
		return m_contentPanel;
	}

	public DriveGroupsTreePanel getDgTreePanel()
	{
		return m_dgTreePanel;
	}
	/**
	 * Takes the byte from the power save list widened to int; any value outside the five listed
	 * gives an empty string.
	 */
	public String getPowerSaveModeDescription(int type)
    {
        switch( type )
        {
            case -2:
                return Resource.getString( "DS_NONE_DESC", "<html>This option ensures that the system will not spin down configured <br>drives.</html>" );
            case 0:
                return Resource.getString( "DS_CTRL_DEF_DESC", "<html>This option ensures that the system will inherit the controller power save <br>mode.</html>" );
            case 1:
                return Resource.getString( "DS_AUTO_DESC", "<html>This option ensures that the system will decide the best power saving<br>settings for the online drives.</html>" );
            case 2:
            	// Value 2 has two texts: the caching version when the adapter supports max with
            	// cache, else the spin-down version.
            	if(m_AdapterHelper.isSupportPSMaxWithCache()) {
            		return Resource.getString( "DS_MAX_DESC", "<html>This option ensures that the system will save maximum power by caching<br>data and avoid spinning up online drives when possible.</html>" );
            	}
                return Resource.getString( "DS_SSM_MAX_DESC", "<html>This option ensures that the system will save maximum power by <br>spinning down online drives when possible.</html>" );
            case 6:
                return Resource.getString( "DS_MAX_NO_CACHE_DESC", "<html>This option ensures that the system will save maximum power without<br>caching data for online drives.</html>" );
            default :
                return "";
        }
    }
	/**********************
	 * PROTECTION
	 */
	public String getProtectionDescription(int type)
    {
        // Receives either a list value or a list index, which are the same here; any other value
        // gives an empty string.
        switch( type )
        {
            case PROTECTION_DISABLE:
                return Resource.getString( "", "<html>This option ensures that the system will inherit the controller <br>power save mode.</html>" );
            case PROTECTION_ENABLE:
                return Resource.getString( "", "<html>This option ensures that the system will inherit the controller <br>power.</html>" );
            default :
                return "";
        }
    }
	
	/**
	 * Disable is always present at index 0, and Enable is added at index 1 only when the flag is
	 * true, so a rebuild with false leaves a single entry.
	 */
	public class ProtectionComboBoxModel extends DefaultComboBoxModel
	{
		public ProtectionComboBoxModel(boolean enableEnterpriseP)
		{
			updateModel(enableEnterpriseP);
		    
		}

		public void updateModel(boolean enableEnterpriseP)
		{
			// A rebuild empties the list first, so the previous selection is dropped and the first
			// added element becomes selected.
			if (getSize() > 0)
				removeAllElements();
		    
			 addElement( new Byte( ( byte ) PROTECTION_DISABLE ) );
          //if enable enterprise then add to the list
			 if(enableEnterpriseP){
				 addElement( new Byte( ( byte ) PROTECTION_ENABLE ) ); 
			 }
		}
		
	}
	
	
	
	/**
	 * Only 0 and 1 get translated text; any other value keeps the default text from the parent
	 * renderer.
	 */
	public class ProtectionComboBoxRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent( JList list, Object value, int index, boolean s, boolean f ){
            JLabel listItem = ( JLabel ) super.getListCellRendererComponent( list, value, index, s, f );
            if( value != null )
            {
                byte item = ( ( Byte ) value ).byteValue();

                if( item == PROTECTION_DISABLE )
                {
                	listItem.setText( Resource.getString( "", "Disable") );
                }
                else if( item == PROTECTION_ENABLE)
                {
                	listItem.setText( Resource.getString( "", "Enable") );
                }
            }
            return listItem;
        }
    }
	
	
	/**
	 * Copies the given bytes in order; the first one added becomes the selected item.
	 */
	public class PowerSaveComboBoxModel extends DefaultComboBoxModel
    {
        
        public PowerSaveComboBoxModel( ArrayList<Byte> items )
        {
            updateModel( items );
        }
        
        private void updateModel( ArrayList<Byte> items ){
            
            if( getSize() > 0 ){
                removeAllElements();
            }
            
            // A short counter is enough here, since initialise passes four or five entries.
            for( short i = 0; i < items.size(); i++ )
            {
                addElement( items.get( i ) );
            }
        }
    }
	
	
	/**
	 * Turns each power save byte into its label; values outside the five handled keep the default
	 * text from the parent renderer.
	 */
	public class PowerSaveComboBoxRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent( JList list, Object value, int index, boolean s, boolean f ){
            JLabel listItem = ( JLabel ) super.getListCellRendererComponent( list, value, index, s, f );
            if( value != null )
            {
                byte item = ( ( Byte ) value ).byteValue();

                if( item == 0 )
                {
                    listItem.setText( Resource.getString( "DS_CTRL_DEF_TEXT", "Controller Defined" ) );
                }
                else if( item == -2 )
                {
                	listItem.setText( Resource.getString( "DS_NONE", "None" ) );
                }
                else if( item == 1 )
                {
                	listItem.setText( Resource.getString( "DS_AUTO", "Auto" ) );
                }
                else if( item == 2 )
                {
                	listItem.setText( Resource.getString( "DS_MAX", "Max" ) );
                }
                else if( item == 6 )
                {
                	listItem.setText( Resource.getString( "DS_MAX_NO_CACHE", "Max without Cache" ) );
                }

            }

            return listItem;
        }
    }
	

}
