/*
 * Last wizard page: shows the summary built by ModifySSCSummaryGenerator and, on Next, confirms
 * with the user and issues the reconstruction. reinitialise builds the panel on the first visit
 * from the wizard data keys Selected_Mode and Selected_SSD_Helpers written by an earlier page such
 * as AddSSDPage, and on later visits rebuilds the text only when the mode or the drive array
 * changed. onNext asks a Yes/No question, fills an MR_RECON with the logical drive reference and
 * the chosen drives' references, and hands it to the logical drive helper as an operation before
 * letting the wizard advance.
 */
package GUI.venus.configuration.ModifySSC;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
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

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class provides the Summary of the CacheCade drive group modification
 * 
 */

public class ModifySSCSummaryPage extends DefaultWizardPage implements HelpInterface
{
    /**
     * First logical drive of the wizard's array; set on the first reinitialise and kept
     * afterwards.
     */
    private LogicalDriveHelper m_ldHelper = null;    
    private PhysicalDriveHelper[] m_selPdHelpers = null;
    /**
     * 1 add, 2 remove, -1 while no mode has been read from the wizard data.
     */
    private int m_iSelectedOpMode = -1;
    private ModifySSCSummaryPanel m_summaryPanel = null;

    /**
     * Marks this as the finishing page, then builds or refreshes the summary panel;
     * getContentPanel returns null until this has run once.
     */
    protected void reinitialise()
    {
        m_isFinishWizardPage = true;

        if(m_summaryPanel == null)
        {
            ArrayHelper arrayHelper;
            arrayHelper = (ArrayHelper)m_hmWizardData.get("ArrayHelper");

            //get Logical drive helper
            m_ldHelper = arrayHelper.getLogicalDriveHelpers()[0];

            // Set the help file (adapter type 1 is MegaRAID)
            if(((SASAdapter)((AdapterHelper)m_ldHelper.getParent()).getDeviceObject()).getAdapterType() == 1)
            {
                m_strHelpFileName = "MR_INTRODUCTION";    
            }
            else
            {
                m_strHelpFileName = "IR_INTRODUCTION";
            }

            // Without a mode key the mode stays -1 and no drives are read.
            if(m_hmWizardData.containsKey("Selected_Mode"))
            {
                m_iSelectedOpMode = 
                    ((Byte)m_hmWizardData.get("Selected_Mode")).intValue();

                m_selPdHelpers = 
                    (PhysicalDriveHelper[]) m_hmWizardData.get("Selected_SSD_Helpers");   
            }

            ModifySSCSummaryGenerator summaryGenerator = 
                new ModifySSCSummaryGenerator(m_ldHelper, 
                                              m_iSelectedOpMode,
                                              m_selPdHelpers);

            m_summaryPanel = 
                new ModifySSCSummaryPanel(m_ldHelper,
                                          summaryGenerator.getModifySSCSummary());
            try
            {
                HelpContext.registerHelp(this);
            }
            catch(HelpException he)
            {
                he.printStackTrace();
            } 
        }
        else
        {
            boolean bMustUpdateSummary = false;
            int tmpSelectedMode = -1;

            // Without a mode key the existing summary text is kept as it is.
            if(m_hmWizardData.containsKey("Selected_Mode"))
            {
                tmpSelectedMode =  
                ((Byte) m_hmWizardData.get("Selected_Mode")).intValue();

                if(m_iSelectedOpMode != tmpSelectedMode)
                {
                    bMustUpdateSummary = true;
                }
                else
                {
                    PhysicalDriveHelper[] tmpSelPdHelpers = 
                    (PhysicalDriveHelper[]) m_hmWizardData.get("Selected_SSD_Helpers");   

                    // Array equals is reference identity, so any different array object triggers a
                    // rebuild even if it holds the same drives; AddSSDPage makes a new array on
                    // every tick change.
                    if(!m_selPdHelpers.equals(tmpSelPdHelpers))
                    {
                        bMustUpdateSummary = true;
                    }
                }
             
                if(bMustUpdateSummary)
                {
                    updatePanel();
                }
            }
        }  
     }

    /**
     * Re-reads mode and drives, keeping the previous drive array when its key is absent, and puts
     * new text into the existing panel rather than creating another one.
     */
    private void updatePanel()
    {
        if(m_hmWizardData.containsKey("Selected_Mode"))
        {
            m_iSelectedOpMode =  
            ((Byte) m_hmWizardData.get("Selected_Mode")).intValue();

            if(m_hmWizardData.containsKey("Selected_SSD_Helpers"))
            {
                m_selPdHelpers = 
                    (PhysicalDriveHelper[]) m_hmWizardData.get("Selected_SSD_Helpers");   
            }
        }

        ModifySSCSummaryGenerator summGen = new ModifySSCSummaryGenerator(m_ldHelper, 
                                                                          m_iSelectedOpMode,
                                                                          m_selPdHelpers);
        m_summaryPanel.setSummary(summGen.getModifySSCSummary());
    } 

    public String getPageID()
    {
        return "ModifySSCSummaryPage";
    }

    public JPanel getContentPanel()
    {
        return m_summaryPanel;
    }

    public String getTitle()
    {
        return Resource.getString("TITLE_MODIFY_SSC_SUMMARY",
                                  "Modify CacheCade\u2122 Drive Group - Summary Page");
    }

    /**
     * Does nothing unless the user picks Yes; only then are the structure built, the operation
     * issued and the wizard advanced.
     */
    public void onNext()
    {
        Image m_humanity = null;
        JOptionPane optionPane = null;
        JDialog optionDialog   = null;
        Toolkit m_kit = Toolkit.getDefaultToolkit();
                       
       // Settting the icon which is to be dispayed in the dialog
        m_humanity = m_kit.getImage(Resource.getString("LSI_PROGRAM_ICON_16"));
        // Creating a warning optionpane with options YES_NO_OPTION
        optionPane = new JOptionPane(Resource.getString("MODIFY_DG_CONFIRM_MSG"),
                                     JOptionPane.WARNING_MESSAGE,
                                     JOptionPane.YES_NO_OPTION);

        // Creating a dialog containing the above option pane
        optionDialog = optionPane.createDialog(this, 
                      Resource.getString("MODIFY_SSC_CONFIRM_TITLE",
                                         "Modify CacheCade\u2122 Drive Group - Confirmation"));

        optionDialog.setIconImage(m_humanity);

        // createDialog returns a modal dialog, so this blocks until the user answers or closes it.
        optionDialog.setVisible(true);
        Object optClicked = optionPane.getValue();

        // getValue is an Integer only when a button was pressed; closing the window leaves a
        // non-Integer value, which is treated like No.
        if(optClicked instanceof Integer)
        {
            int clickedValue = ((Integer)optClicked).intValue();
            if( clickedValue != JOptionPane.YES_OPTION)
            {
                return;
            }    
        }
        else
        {
            return;
        }
       
        // Proceed only if the user has confirmed the dialogue
        // Forming MR_RECON structure
        MR_RECON mr_recon = new MR_RECON();
        // setting the logical drive ref of the recon structure
        mr_recon.setldRef(((SASLogicalDrive)m_ldHelper.getDeviceObject()).getInformation().getldConfig().getproperties().getldRef());
        // setting the new raid level
        mr_recon.setnewRaidLevel((byte)0);
                       
        // Mode 1 is add, mode 2 is remove
        if( m_iSelectedOpMode == 1 &&
            m_selPdHelpers.length > 0 )
        {
            // Fixed 32-entry array; only the first m_selPdHelpers.length entries are filled and
            // the rest stay null, so at most 32 drives can be passed.
            MR_PD_REF[] newPDs = new MR_PD_REF[32];

            for( byte i = 0; i < m_selPdHelpers.length; i++)
            {
                newPDs[i] = ((SASPhysicalDrive)m_selPdHelpers[i].getDeviceObject()).getInformation().getref();
            }
            
            mr_recon.setnewPd(newPDs);
            mr_recon.setnewPdCount((byte)m_selPdHelpers.length);
            mr_recon.setoperation((byte)1);
        }
        else if( m_iSelectedOpMode == 2 &&
                 m_selPdHelpers.length > 0 )
        {
            MR_PD_REF[] newPDs = new MR_PD_REF[32];

            for( byte i = 0; i < m_selPdHelpers.length; i++)
            {
                System.out.println("PD : " + (m_selPdHelpers[i].getText()));
                // Remove mode reads the reference from the helper's own information rather than
                // through the device object used in add mode.
                newPDs[i] = m_selPdHelpers[i].getInformation().getref(); 
            }
           
            mr_recon.setnewPdCount((byte)m_selPdHelpers.length);
            mr_recon.setnewPd(newPDs);
            mr_recon.setoperation((byte)2);
        }

        // Issue the reconstruction operation
        OperationDetails opDetails = new OperationDetails(12,mr_recon);
        // The operation is handed to the logical drive helper before super.onNext, so the wizard
        // moves on only after the request has been issued.
        m_ldHelper.issueOperation(opDetails);       
        
        super.onNext();  
    }

    public String getHelpPage()
    {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
 
}
