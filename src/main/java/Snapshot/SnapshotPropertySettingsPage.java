/*
 * A wizard's last page collects two snapshot settings and then turns snapshots on for a virtual
 * drive. The first setting chooses what happens to point-in-time instances: delete the oldest or
 * stop. The second chooses whether to snapshot on reboot. getContentPanel builds the controls, and
 * it must run before onNext, which calls enableSnapshot. enableSnapshot reads the source drive,
 * the chosen repository drive, the size and the schedule values from the shared map
 * m_hmWizardData. It asks the user to confirm, calls enableSnapshot on the source drive and, on
 * success, writes drive properties through setSnapProp and optionally a schedule through
 * enableSchedule.
 */
package Snapshot;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SnapshotPropertySettingsPage extends DefaultWizardPage implements HelpInterface
{
    /**
     * Replaced by a new panel on every getContentPanel call, so the controls read later are those
     * from the most recent call.
     */
    private JPanel					m_contentPanel			= null;

    /**
     * Used to indicate that we should delete the oldest Point-In-Time snapshot instance
     */
    private JRadioButton			autoDeleteOldSnapRadioButton	= null;

    /**
     * Used to indicate that we should not delete the oldest Point-In-Time snapshot instance
     */
    private JRadioButton			stopSnapRadioButton			= null;

    /**
     * If this property is enabled, snapshots will be taken automatically on startup (server reboot)
     */
    private JCheckBox			autoSnapCheckBox			= null;

    public SnapshotPropertySettingsPage()
    {
        m_isFinishWizardPage = true;
    }

    /**
     * Lays the page out as one GridBagLayout column, reusing a single GridBagConstraints and
     * advancing gridy for each row. The two radio buttons share a ButtonGroup, and auto-delete
     * starts selected, so exactly one of them is selected.
     */
    @Override
    public JPanel getContentPanel()
    {
        ButtonGroup buttonGrp = new ButtonGroup();
        String[] mnemonic = null;
        GridBagConstraints gbc;

        m_contentPanel = new JPanel();
        m_contentPanel.setLayout(new GridBagLayout());

        JLabel descLabel = new JLabel(Resource.getString("SET_SNAPSHOT_PROPERTIES_DESC"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 15, 0, 0);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        m_contentPanel.add(descLabel, gbc);

        // getResourceMnemonic returns the display text in element 0 and, when the array has two
        // elements, the mnemonic in element 1; only its first character is used.
        mnemonic = Resource.getResourceMnemonic(Resource.getString("AUTO_DELETE_OLD_SNAP"));
        autoDeleteOldSnapRadioButton = new JRadioButton(mnemonic[0], true);
        
        if (mnemonic.length == 2)
        {
            autoDeleteOldSnapRadioButton.setMnemonic(mnemonic[1].charAt(0));
        }
        
        gbc.gridy++;
        gbc.insets = new Insets(10, 15, 0, 0);
        m_contentPanel.add(autoDeleteOldSnapRadioButton, gbc);
        
        buttonGrp.add(autoDeleteOldSnapRadioButton);

        mnemonic = Resource.getResourceMnemonic(Resource.getString("STOP_SNAP"));
        stopSnapRadioButton = new JRadioButton(mnemonic[0]);

        if (mnemonic.length == 2)
        {
            stopSnapRadioButton.setMnemonic(mnemonic[1].charAt(0));
        }

        gbc.gridy++;
        gbc.insets = new Insets(10, 15, 0, 0);
        m_contentPanel.add(stopSnapRadioButton, gbc);
        buttonGrp.add(stopSnapRadioButton);

        mnemonic = Resource.getResourceMnemonic(Resource.getString("AUTO_SNAP_ON_REBOOT"));        
        autoSnapCheckBox = new JCheckBox(mnemonic[0]);
        // Advancing by 2 leaves row 3 empty, so the checkbox sits at row 4, apart from the radio
        // buttons in rows 1 and 2.
        gbc.gridy+=2;

        if (mnemonic.length == 2)
        {
            autoSnapCheckBox.setMnemonic(mnemonic[1].charAt(0));
        }
        
        gbc.insets = new Insets(10, 15, 0, 0);
        m_contentPanel.add(autoSnapCheckBox, gbc);
        
        // An empty label in column 1 with 130-pixel insets on three sides; it shows nothing and
        // only enlarges the grid.
        JLabel usl = new JLabel("");
        gbc.gridx++;
        gbc.insets = new Insets(130, 130, 130, 10);
        m_contentPanel.add(usl, gbc);

        return m_contentPanel;
    }

    @Override
    public String getPageID()
    {
        // The page ID is the simple class name, "SnapshotPropertySettingsPage".
        return SnapshotPropertySettingsPage.class.getSimpleName();
    }

    @Override
    public String getTitle()
    {
        return Resource.getString("ENABLE_SNAPSHOT_TITLE", "Enable Snapshots");
    }

    @Override
    public void onNext()
    {
        // All work happens here; the page itself has no separate finish handler.
        enableSnapshot();
    }
    
    /**
     * Enables automatic snapshot schedule on the selected virtual drive
     */
    public void enableSchedule()
    {
        // Reads values from m_hmWizardData; if either key is absent, unboxing the null throws
        // NullPointerException.
        MR_SNAPSHOT_SCHEDULE_PROPERTIES schProperties = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();

        long timeMilliSecs = (Long) (m_hmWizardData.get("timeMilliSecs"));
        int frequency = (Integer) (m_hmWizardData.get("frequency"));

        // Set schedule properties with the entered snap time and frequency
        schProperties.setNextExec((int) timeMilliSecs);
        // Frequency is narrowed to short before it is stored in the schedule.
        schProperties.setExecFreq((short) frequency);

        // Apply the set schedule properties on the controller
        ((SASLogicalDrive) ((LogicalDriveHelper) (m_hmWizardData.get("LogicalDriveHelper"))).getDeviceObject())
                .setScheduleProperties(schProperties);
    }

    /**
     * Enables the snapshot on the selected virtual drive
     */
    public void enableSnapshot()
    {
        // The size is stored as a Double and is later cast to long, so for example 12.7 is passed
        // as 12.
        double repositoryPercentOfVD = (Double) (m_hmWizardData.get("requiredSize"));
        System.out.println("Size in Blocks 1 " + repositoryPercentOfVD);
        LogicalDriveHelper chosenRepository = (LogicalDriveHelper) m_hmWizardData.get("chosenRepository");

        SASLogicalDrive logicalDrive = (SASLogicalDrive) ((LogicalDriveHelper) (m_hmWizardData.get("LogicalDriveHelper")))
                .getDeviceObject();
        // SASLD is the chosen repository drive; logicalDrive is the drive that snapshots are
        // enabled on.
        SASLogicalDrive SASLD = (SASLogicalDrive) chosenRepository.getDeviceObject();
        // A value of 1 means the chosen drive is already a repository, so a short confirmation is
        // shown. Otherwise the message warns that existing data on the chosen drive will be lost.
        if (SASLD.getInformation().getsnapshotRepository() == 1)
        {
            StringBuffer msgStr = new StringBuffer(
                    Resource.getString("CONFIRM_ENABLE_SNAPSHOT_REP"));
            // The resource text opens an HTML message, and it is closed here with "</html>".
            msgStr.append(logicalDrive.getID() + " " + logicalDrive.getName() + " ? </html>");

            // Declining returns before enabling or disposing, so the wizard stays open.
            if (!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,
                    Resource.getString("CONFIRM_ENABLE_SNAPSHOT_TITLE", "Confirm Enable Snapshots"), msgStr.toString()))
                return;
        }
        else
        // Its a non repository logical drive
        {
            StringBuffer msgStr = new StringBuffer(Resource.getString("CONFIRM_ENABLE_SNAPSHOT_NON_REP"));
            msgStr.append(Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive"));
            msgStr.append(": " + SASLD.getID() + " " + SASLD.getName() + " ");
            msgStr.append(Resource.getString("CONFIRM_ENABLE_SNAPSHOT_NON_REP_CONT1",
                    "will become a snapshot repository.<br>It should now only be used for storing " + "snapshot-related data. If there<br>is any existing data on"));
            msgStr.append(" " + Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive"));
            msgStr.append(": " + SASLD.getID() + " " + SASLD.getName() + " ");
            msgStr.append(Resource.getString("CONFIRM_ENABLE_SNAPSHOT_NON_REP_CONT2",
                    "it will be lost.<br><br> Are you sure you want to enable snapshots on"));
            msgStr.append(" " + Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive"));
            msgStr.append(": " + logicalDrive.getID() + " " + logicalDrive.getName() + " ? </html>");

            if (!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,
                    Resource.getString("CONFIRM_ENABLE_SNAPSHOT_TITLE", "Confirm Enable Snapshots"), msgStr.toString()))
                return;
        }

        // Trace of the three cases: checkbox ticked with stop selected gives true; checkbox ticked
        // with auto-delete selected gives false; checkbox clear gives false.
        boolean autoDeleteParam = false;
        if (autoSnapCheckBox.isSelected() && !autoDeleteOldSnapRadioButton.isSelected())
        {
            autoDeleteParam = true;
        }
        
        //We call the enablesnapshot here
        if (logicalDrive.enableSnapshot((long) repositoryPercentOfVD, (byte) logicalDrive.getID(), (byte) SASLD.getID(),
                autoDeleteParam) == true)
        {
            // Properties are written before the schedule, and only when enableSnapshot reports
            // true.
            setSnapProp();// call the setSnapProp here to set the Snapshot
            // AutoSnapshot property
            if (((Boolean) m_hmWizardData.get("noSchedule")) == false)
            {
                // Runs only when noSchedule is false; a missing noSchedule entry would throw
                // NullPointerException on unboxing.
                enableSchedule();
            }
        }

        // Reached after both success and failure of enableSnapshot, but not after a declined
        // confirmation.
        this.dispose();// This is to ensure that the wizard is disposed
    }

    /**
	 * This sets the auto snapshot properties of the selected RAID Volume
	 */
	public void setSnapProp()
	{
		OperationDetails opDetail = new OperationDetails(2, null);
		
		// Obtaining the Logical drive object
		LogicalDriveHelper LogicalDriveHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
		SASLogicalDrive logicalDrive = (SASLogicalDrive) LogicalDriveHelper.getDeviceObject();
		
		// The properties object is changed in place and then handed to the operation.
		MR_LD_PROPERTIES prop = logicalDrive.getInformation().getldConfig().getproperties();
		
		//checking for the autoSnapshot property
		if (autoSnapCheckBox.isSelected() == true)
		{
			// The checkbox maps directly to autoSnapshot: ticked gives 1, clear gives 0.
			prop.setautoSnapshot((byte) 1);
		}
		else
			prop.setautoSnapshot((byte) 0);
		
		// checking to see whether stop snapshot should be enabled or not
		if (autoDeleteOldSnapRadioButton.isSelected() == true)
		{
			// The sense is inverted: choosing auto-delete writes 0 to the disable flag, and
			// choosing stop writes 1.
			prop.setdisableAutoDeleteOldestPIT((byte) 0);
		}
		else
			prop.setdisableAutoDeleteOldestPIT((byte) 1);
		
		opDetail.setParameter(prop);
		
		// Any exception from fireOperation is printed and swallowed, so enableSnapshot still goes
		// on to the schedule and to dispose.
		try
		{
			logicalDrive.fireOperation(opDetail);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// we call the disposed here to ensure all the forms are dispoed.
		this.dispose();
	}
}
