/*
 * Wizard page that shows a summary of a pending disk group reconfiguration and, on Next, submits
 * it. reinitialise reads the logical drive helper, the chosen RAID transition unit, the mode and
 * the selected drive helpers from the shared wizard data map. It builds the summary panel on the
 * first visit and on later visits rebuilds the summary only when one of those values changed.
 * onNext asks for confirmation and fills an MR_RECON structure with the logical drive reference,
 * target RAID level, operation code and drive list. It then starts a spin-up dialog where the
 * controller calls for one, issues the operation through the logical drive helper and advances the
 * wizard.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.DrivesSpinUpProgressDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ReconfigurationSummaryPage extends DefaultWizardPage implements HelpInterface
{
    private LogicalDriveHelper m_ldHelper = null;
    private RAIDTransitionUnit m_rtu = null;
    /**
     * Drive helpers from an earlier page; read only when the mode is 1 (add disks) or 2 (remove
     * disks).
     */
    private PhysicalDriveHelper selPhyDriveHelpers[] = null;
    /**
     * Stays -1 until a "SelectedMode" entry is found in the wizard data.
     */
    private int m_iSelectedOpMode = -1 ;
    private ReconfigurationSummaryPanel m_summaryPanel = null;

    @Override
    protected void reinitialise()
    {

        // Marks this as the page that finishes the wizard.
        m_isFinishWizardPage = true;
        
        // The panel doubles as a first-visit flag: it is built once here, and later visits only
        // refresh its summary.
        if(m_summaryPanel == null)
        {
            m_ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");

            // Adapter type 1 selects the MR help file; every other type selects the IR one.
            if (((SASAdapter) ((AdapterHelper) m_ldHelper.getParent())
                    .getDeviceObject()).getAdapterType() == 1)
            {
                m_strHelpFileName = "MR_INTRODUCTION";
            }
            else
            {
                m_strHelpFileName = "IR_INTRODUCTION";
            }

            if (m_hmWizardData.containsKey("SelectedMode"))
            {
                // The mode is stored in the wizard data as a Byte.
                m_iSelectedOpMode = ((Byte) m_hmWizardData.get("SelectedMode"))
                        .intValue();

                if ((m_iSelectedOpMode == 1) || m_iSelectedOpMode == 2)
                {
                    selPhyDriveHelpers = (PhysicalDriveHelper[]) m_hmWizardData
                            .get("SelectedPDHelpers");
                }
            }

            m_rtu = (RAIDTransitionUnit) m_hmWizardData.get("SelectedRTU");

            // The generator turns the logical drive, transition unit, mode and drives into the
            // summary the panel shows.
            ReconfigurationSummaryGenerator memento = new ReconfigurationSummaryGenerator(
                    m_ldHelper, m_rtu, m_iSelectedOpMode, selPhyDriveHelpers);
            m_summaryPanel = new ReconfigurationSummaryPanel(m_ldHelper,
                    memento.getReconigSummary());
            
            try
            {
                // A registration failure is only printed; the page still works without help.
                HelpContext.registerHelp(this);
            }
            catch (HelpException e)
            {
                e.printStackTrace();
            }
           
        }
        else
        {
            // Checks, in order, the transition unit, the mode and the drive selection; the first
            // difference found triggers a rebuild.
            if (! ( ((RAIDTransitionUnit)m_hmWizardData.get("SelectedRTU")).equals(m_rtu)) )
                updatePanel();
            else
            {
                if (m_hmWizardData.containsKey("SelectedMode"))
                {
                    int iTempMode = ((Byte) m_hmWizardData.get("SelectedMode"))
                            .intValue();
                    if( m_iSelectedOpMode != iTempMode)
                        updatePanel();
                    else
                    {
                        if ( m_iSelectedOpMode == 1 || m_iSelectedOpMode == 2)
                        {
                            PhysicalDriveHelper[] hData = (PhysicalDriveHelper[]) m_hmWizardData.get("SelectedPDHelpers");
                            // For Java arrays, equals compares object identity, so a new array
                            // object from the drive page triggers a rebuild even when it holds the
                            // same drives.
                            if (! selPhyDriveHelpers.equals(hData) )
                                updatePanel();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the wizard values into the fields and pushes a regenerated summary into the existing
     * panel. If mode 1 or 2 comes with a null or empty selection, the mode falls back to 0, so
     * both the summary and onNext treat it as a change with no disks. Without a
     * "SelectedPDHelpers" entry the earlier selection is kept.
     */
    private void updatePanel()
    {
        m_rtu = (RAIDTransitionUnit) m_hmWizardData.get("SelectedRTU");
        if (m_hmWizardData.containsKey("SelectedMode"))
        {
            m_iSelectedOpMode = ((Byte) m_hmWizardData.get("SelectedMode"))
                    .intValue();

            if ((m_iSelectedOpMode == 1) || m_iSelectedOpMode == 2)
            {
                if ( m_hmWizardData.containsKey("SelectedPDHelpers"))
                {
                    selPhyDriveHelpers = (PhysicalDriveHelper[]) m_hmWizardData
                           .get("SelectedPDHelpers");

                    if (selPhyDriveHelpers		
                  == null || selPhyDriveHelpers.length == 0)
                  m_iSelectedOpMode = 0;
                }
            }
        }
        ReconfigurationSummaryGenerator memento = new ReconfigurationSummaryGenerator(
                m_ldHelper, m_rtu, m_iSelectedOpMode, selPhyDriveHelpers);
        m_summaryPanel.setReconSummary(memento.getReconigSummary());
    }

    @Override
    public JPanel getContentPanel()
    {
        return m_summaryPanel;
    }

    @Override
    public String getPageID()
    {
        return "ReconfigSummaryPage";
    }

    @Override
    public String getTitle()
    {
        return Resource.getString("RECONFIG_SUMMARY_PAGE_TITLE");
    }

    @Override
    public void onNext()
    {
        // RAID Level migration with an option of adding/removing disks
        // while moving from one RAID Level to another

        Image img = Toolkit.getDefaultToolkit().getImage(
                Resource.getString("LSI_PROGRAM_ICON_16"));
        JOptionPane pane = new JOptionPane(Resource.getString("MODIFY_DG_CONFIRM_MSG"),
        		JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog d = pane.createDialog(ReconfigurationSummaryPage.this, Resource.getString("MODIFY_DG_CONFIRM_TITLE"));
        d.setIconImage(img);
        d.setVisible(true);

        // getValue is null when the dialog is closed without a choice; null or any answer other
        // than YES returns without issuing anything.
        Object value = pane.getValue();

        if (value == null)
            return;
        else if (value instanceof Integer
        		&& ((Integer) value).intValue() != JOptionPane.YES_OPTION)
            return;

         // Collects drives that need spinning up; only add mode fills it.
         List diskToSpinUp = new ArrayList();

        MR_RECON reconConfigStruct = new MR_RECON();
        // The logical drive reference tells the controller which drive to reconfigure.
        reconConfigStruct.setldRef(((SASLogicalDrive)m_ldHelper.getDeviceObject()).getInformation().getldConfig()
                .getproperties().getldRef());

        //
        // A RAID 1E target is sent as RAID level 1
        //
        if (m_rtu.getTargetPRLevel() == 17)
        {
            reconConfigStruct
                    .setnewRaidLevel((byte) 1);        	
            
        }
        else
            reconConfigStruct.setnewRaidLevel(m_rtu.getTargetPRLevel());
       
        if ((m_iSelectedOpMode == 1) && (selPhyDriveHelpers.length > 0))
        {
            //
            // Need to add new drives ...
            //
            MR_PD_REF[] pds = new MR_PD_REF[32];

            // The array has room for 32 references; newPdCount tells the controller how many
            // leading entries are used, the rest stay null.
            for (byte loop = 0; loop < selPhyDriveHelpers.length; loop++)
            {
                SASPhysicalDrive phyDrive = (SASPhysicalDrive) selPhyDriveHelpers[loop]
                        .getDeviceObject();
                pds[loop] = phyDrive.getInformation().getref();

                // A drive whose disabledForRemoval or PowerState value is 1 is queued for spin-up
                // before the operation runs.
                if ( phyDrive.getInformation().getdisabledForRemoval() == 1 
                		|| phyDrive.getInformation().getPowerState() == 1 )
                {
                	diskToSpinUp.add(phyDrive);
                }
            }

            reconConfigStruct.setnewPd(pds);
            reconConfigStruct.setnewPdCount((byte) selPhyDriveHelpers.length);
            reconConfigStruct.setoperation((byte) 0x01); // ADD DISKS
        }
        else if ((m_iSelectedOpMode == 2) && (selPhyDriveHelpers.length > 0))
        {
            reconConfigStruct.setoperation((byte) 0x02); // REMOVE DISKS

            MR_PD_REF[] pds = new MR_PD_REF[32];
            for (byte loop = 0; loop < selPhyDriveHelpers.length; loop++)
            {
                // Remove mode takes each reference from the helper and does no spin-up check.
                pds[loop] = selPhyDriveHelpers[loop].getInformation().getref();
            }
            reconConfigStruct.setnewPdCount((byte) selPhyDriveHelpers.length);
            reconConfigStruct.setnewPd(pds);
        }
        else
        {
            // Mode 0, or mode 1 or 2 with no drives, sends a count of 0 with an empty 32-slot
            // array.
            reconConfigStruct.setnewPdCount((byte) 0);
            reconConfigStruct.setnewPd(new MR_PD_REF[32]);
            reconConfigStruct
                    .setoperation((byte) 0x00);// NO DISKS TO ADD
        }

			
			// The spin-up dialog is created only when the controller reports
			// power-state-for-config and at least one drive was queued, and always before the
			// operation is issued.
			if (((SASAdapter) ((AdapterHelper) m_ldHelper.getParent())
					.getDeviceObject())
					.getInformation().getpdOperations_MR_CTRL_INFO()
					.isPowerStateForConfig())
			{
				if ( diskToSpinUp.size() > 0 )
				{
					SASAdapter adapter = (SASAdapter)((AdapterHelper) m_ldHelper.getParent()).getDeviceObject();
					new DrivesSpinUpProgressDialog(adapter, diskToSpinUp);	
				}
			}
		

        // The filled structure travels inside an OperationDetails, which the logical drive helper
        // issues before super.onNext moves the wizard on.
        OperationDetails details = new OperationDetails(
                12, reconConfigStruct);

        m_ldHelper.issueOperation(details);		
        super.onNext();
    }

    /**
     * Uses the help file name chosen on the first reinitialise, so it depends on that call having
     * run.
     */
    @Override
    public String getHelpPage()
    {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
