/*
 * Shows one foreign configuration, chosen by guidIndex, as an expanded tree and imports it when
 * the user accepts. The constructor loads cfgData through refreshTree and stops early if that
 * fails. When isPIEnabledInMfc or isPIEnabledOnController is false and the configuration has
 * PI-enabled VDs, it adds a warning panel. It then adds the tree and the Accept and Cancel
 * buttons. After a confirm prompt, Accept runs acceptImportedConfiguration, which rescans, checks
 * the 64-drive limit, fires the import, and rescans again to report or offer any configurations
 * still left. cfgData must be loaded before the PI check or the import reads it.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.Operations.OperationDetails;

import Utils.CustomMsgBox;
import Utils.HelpContextResourse;
import Utils.Resource;

import Wizard.BaseWizardDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ImportForeignConfigDialog extends BaseForeignConfigDialog
{
	/**
	 * Reused for both buttons. It holds the split of the latest label string: element 0 is the
	 * text, and an optional element 1 supplies the mnemonic character.
	 */
	private String[] mnemonics;
	
    private JTree       tree = new JTree();
    private DefaultTreeModel treeModel;
    private JButton acceptButton;
    private JButton cancelButton;
    JPanel PImsgPanel = new JPanel();
    /**
     * Index of the shown configuration. It is passed to the read and to the import input, and it
     * is compared against 0xff, which drops the existing drive count from the limit check and
     * switches the leftover report to an error count.
     */
    private int guidIndex;
    /**
     * Set only by refreshTree. The PI check, the drive-limit check and the import input all read
     * it, so it must be loaded first.
     */
    private MR_CONFIG_DATA cfgData;
    /**
     * Kept beside the base-class adapter for the isPIEnabledInMfc check and for opening
     * ForeignConfigDetectedDialog.
     */
    private AdapterHelper adapterhelp;
    
    public ImportForeignConfigDialog(AdapterHelper adapter,int guidIndex)
    {
        super(adapter);
        this.adapterhelp = adapter;
        this.guidIndex = guidIndex;

        // refreshTree has already reported any failure, so returning here leaves the dialog
        // unfilled and never calls show.
        if(!refreshTree())
            return;

        // The list is null when no foreign VD has PI enabled, and in that case the warning panel
        // is skipped. The panel is added and shown.
        ArrayList pivaList = getPIEnabledForeignVds();
        // Both parts must hold: some PI flag is off, and at least one VD has PI enabled. For
        // example, PI on in MFC but off on the controller, with one PI VD, shows the panel.
        if((! adapterhelp.isPIEnabledInMfc() || !adapter.isPIEnabledOnController()) && pivaList != null)
        {
        	// Each target id is followed by a comma, so PI VDs with target ids 2 and 5 produce
        	// "2,5,".
        	StringBuffer pIvalues = new StringBuffer();
       	 	for(short i = 0; i < pivaList.size(); i++)
        	{
       	 		MR_LD_CONFIG cfg = (MR_LD_CONFIG) pivaList.get(i);
       	 		pIvalues.append(cfg.getproperties().getldRef().gettargetId());
       	 		pIvalues.append(",");
        	}
       	 	PImsgPanel.setBackground(new Color(255, 255, 160));
       	 	JLabel msgLabel = new JLabel();
       	 	PImsgPanel.add(msgLabel);
       	 	msgLabel.setHorizontalAlignment(JLabel.CENTER);
       	 	msgLabel.setText(Resource.getString("", "<html>These Vds(" + pIvalues + ")are PI enabled." + "Data Protection inforamation will be lost if you import them.<br></html>"));
       	 	PImsgPanel.setVisible(true);
       	 	contentPane.add(PImsgPanel, BorderLayout.NORTH);

        }
        
        
        tree.setCellRenderer(renderer);
        contentPane.add(new JScrollPane(tree), BorderLayout.CENTER);

        JPanel bPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        
        // When the resource yields a second element, its first character becomes the button
        // mnemonic; otherwise the button has none.
        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_ACCEPT_TEXT", "Accept"));
        acceptButton = new JButton(mnemonics[0]);
        if(mnemonics.length == 2)
        {
        	acceptButton.setMnemonic(mnemonics[1].charAt(0));
        }
        acceptButton.setToolTipText(Resource.getString("BUTTON_ACCEPT_DSC", "Accept"));
        
        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
        cancelButton = new JButton(mnemonics[0]);
        if(mnemonics.length == 2)
        {
        	cancelButton.setMnemonic(mnemonics[1].charAt(0));
        }
        cancelButton.setToolTipText(Resource.getString("BUTTON_CANCEL_DSC", "Cancel"));
        bPanel.add(acceptButton);
        bPanel.add(cancelButton);

        cancelButton.addActionListener(new ActionListener()
        	{
        	 public void actionPerformed(ActionEvent ae)
             {
                dispose();
             }
        	});

        acceptButton.addActionListener(new ActionListener()
            {
                 public void actionPerformed(ActionEvent ae)
                 {
                     int rVal = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen,
                                                           Resource.getString("MSG_IMPORT_FOREIGN_CONFIG",
"<html>This operation cannot be reversed after it is started.<br>Are you sure you want to import the configuration?</html>"),
                                                           Resource.getString("FOREIGN_CONFIG_IMPORT_TITLE", "Foreign Config - Import"),
                                                           JOptionPane.YES_NO_OPTION,
                                                           JOptionPane.QUESTION_MESSAGE);
                     // YES_OPTION is 0, so No or closing the prompt returns without importing and
                     // leaves this dialog open.
                     if(rVal != 0)
                     {
                       return;
                     }
                     acceptImportedConfiguration();
                     // Runs after every outcome, including the early returns for the drive limit
                     // and for a failed import, so a confirmed Accept always closes the dialog.
                     dispose();
                 }
            });
        
        
        contentPane.add(bPanel, BorderLayout.SOUTH);
        show();
    }

    private boolean refreshTree()
    {
        try
        {
             // Reads the configuration as it would look after import for this index.
             // validMergedData can still reject it, which ends the load with false.
             cfgData = readConfigAfterImport(guidIndex);
            if(!validMergedData(cfgData))
                return false;
            if(cfgData == null)
                return false;
            DefaultMutableTreeNode root = createTreeStructure(cfgData);
            treeModel = new DefaultTreeModel(root);
            tree.setModel(treeModel);
            // Expanding after the model is set shows every node at once.
            BaseWizardDialog.expandTree(tree);
            tree.repaint();
            return true;
        }catch(VKOperationFailedException vk){
        	vk.printStackTrace();
        	CustomMsgBox.errorMsg(vk);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	new CustomMsgBox(this, Resource.getString("MSG_FAILED_FOREIGNCFG", "Can not read Foreign Config !"));
        }
        return false;
    }
    
    // Returns null when no foreign VD has PI enabled
    ArrayList<MR_LD_CONFIG> getPIEnabledForeignVds()
    {
    	// The list is created only on the first match, so PI flags 0, 1, 1 give a two-element
    	// list. cfgData is dereferenced, so refreshTree must have loaded it.
    	ArrayList<MR_LD_CONFIG> pivalue = null;
    	MR_LD_CONFIG vdcfgs[] = cfgData.getld();
    	for(short vdcfg = 0; vdcfg < vdcfgs.length; vdcfg++)
    	{
    		if(vdcfgs[vdcfg].getparams().getPIEnabled() == 1)
    		 {	
    			if(pivalue == null)
    				pivalue = new ArrayList<MR_LD_CONFIG>();
    			pivalue.add(vdcfgs[vdcfg]);
    		}
    	}
    return pivalue;
    }
    
    /**
     * Rescans and records the foreign-configuration count. It rejects imports over 64 drives and
     * fires the import. A second rescan then decides between an error count, an offer to handle
     * the remaining configurations, or a success message.
     */
    private void acceptImportedConfiguration()
    {
        ArrayList inputdata = new ArrayList();
        inputdata.add(cfgData);
        // The input list holds the config data first and the GUID index, boxed as a Short, second.
        inputdata.add(new Short((short)guidIndex));

        OperationDetails importFC = new OperationDetails(6, inputdata);
        OperationDetails rescanFC = new OperationDetails(3, null);
        try
        {
            // A failure of this pre-import scan is only printed; the count is still read from the
            // operation's parameter below.
            adapter.fireConfigOperation(rescanFC);
        }catch(Exception sf){
            sf.printStackTrace();
        }
        // This count is the base to which the post-import count is added for the leftover report.
        int numOfForeignConfigsAvailable = ((MR_FOREIGN_CFG_GUIDS)rescanFC.getParam()).getcount();

        int numOfLd = adapter.readLDCount();
        short importDrvCnt = cfgData.getlogDrvCount();
        
        // With 0xff the existing drive count is ignored, so only the imported drives count toward
        // the limit.
        if(guidIndex == 0xff)
        	numOfLd = 0;
        
        // Example: 60 existing plus 5 imported is 65, which exceeds 64 and stops before the import
        // fires; with 0xff the same import counts 0 + 5 and passes.
        if((numOfLd + importDrvCnt) > 64)
        {
            new CustomMsgBox(this,
                             Resource.getString("MSG_IMPORT_FOREIGNCFG_FAILED_MAXVD", 
"Cannot import the remaining foreign configuration. \n Because, the number of Logical Drives supported by \nController has been exceeded!"));
            return;
        }
        try
        {
            // A failed import shows its message and returns, so neither the second rescan nor the
            // success message runs.
            adapter.fireConfigOperation(importFC);
        }
        catch(Exception sf)
        {
            sf.printStackTrace();
            new CustomMsgBox(this, Resource.getString("MSG_IMPORT_FOREIGNCFG_FAILED", "Import foreign configuration failed !"));
            return;
        }
        try
        {
            // The dialog is closed before the follow-up scan, so any later message box stands on
            // its own.
            dispose();
            OperationDetails rescanFCImport = new OperationDetails(3, null);
            adapter.fireConfigOperation(rescanFCImport);
            MR_FOREIGN_CFG_GUIDS mr_import_fc = (MR_FOREIGN_CFG_GUIDS)rescanFCImport.getParam();
            // Example: 3 configurations before the import and 1 after gives 4, so the 0xff report
            // reads "1 out of 4".
            numOfForeignConfigsAvailable  += mr_import_fc.getcount();
            
            if(mr_import_fc != null && mr_import_fc.getcount() > 0)
            {
               if(guidIndex == 0xff)
               {
               	   StringBuffer msg = new StringBuffer();
                   int numberOfReFC = mr_import_fc.getcount();
                   msg.append(numberOfReFC);
                   msg.append(Resource.getString("OUT_OF", " out of "));
                   msg.append(numOfForeignConfigsAvailable);
                   msg.append(Resource.getString("FAILED_TO_IMPORT", " configurations failed to import."));
                   new CustomMsgBox(this, msg, JOptionPane.ERROR_MESSAGE);
                   return;
               }
               else
               {
                 // Declining returns without the success message; accepting opens
                 // ForeignConfigDetectedDialog with the new list.
                 if(!CustomMsgBox.confirm(Resource.getString("MSG_IMPORT_FOREIGNCFG_SUCCESS_RESCAN",
"<html>Foreign Configuration was imported successfully. <br>More foreign configurations were detected.<br>Would you like to re-scan for foreign configurations?<br><br></html>"),
                 1))
                    return;
                 new ForeignConfigDetectedDialog(adapterhelp ,mr_import_fc);
                 return;
               }
            }
        }
        catch(Exception sf){}
        // Reached when no configurations remain after import, or when the follow-up scan throws,
        // since that exception is caught and ignored.
        new CustomMsgBox(this,
                         Resource.getString("MSG_IMPORT_FOREIGNCFG_SUCCESS", "Foreign Configuration was imported successfully."), JOptionPane.INFORMATION_MESSAGE);
    }
    
    public String getHelpPage() 
    {
        // Maps this dialog to its help page name for the base dialog's help support.
        return HelpContextResourse.getHelpPageName("HELP_PAGE_IMPORT_FOREIGN_CONFIG_DIALOG");
    }
}
