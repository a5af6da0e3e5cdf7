/*
 * Shows the foreign configurations found on a controller in a dialog with a configuration combo
 * box, a preview tree and a warnings area, and lets the user import, clear or ignore them. The
 * constructor fetches the GUID list and fills the combo through refreshList: a merged "All" entry
 * with flag 0xFF comes first, then one entry per GUID index. The dialog is only built and shown
 * when that list is non-empty. Choosing a combo entry runs refreshTree, which reads the merged
 * configuration for that entry's flag and rebuilds the tree. Selecting or clicking a tree node
 * makes the inner listener re-read that configuration and show one warning, while Clear and Import
 * act on the selected entry's flag.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;

import Utils.CustomMsgBox;
import Utils.HelpContextResourse;
import Utils.Resource;

import Wizard.BaseWizardDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class FoundForeignConfig extends BaseForeignConfigDialog {
	
	private JSplitPane split;
	private JPanel bottomPanel = new JPanel();
	
	private DefaultComboBoxModel listModel = new DefaultComboBoxModel();
	private DefaultTreeModel treeModel = new DefaultTreeModel(null);
	private JTree tree = new JTree();
	private JLabel comboLabel = new JLabel();
	private JLabel treeLabel = new JLabel();
	
	private JComboBox list = new JComboBox(listModel);
	
	private JButton clearConfig = new JButton();
	private JButton importConfig = new JButton();
	private JButton cancelButton = new JButton();
	private JPanel buttonPan = new JPanel();
	private JLabel desPan = new JLabel();
	private JTextArea desc_area = new JTextArea();
	private GridBagConstraints constr = new GridBagConstraints();
	private GridBagLayout layout = new GridBagLayout();
	private JPanel centerPane = new JPanel();
	/**
	 * Tree models keyed by the GUIData combo entry they were built for; refreshTree fills it and
	 * both clear and import empty it, because the configuration they described has changed.
	 */
	protected Hashtable treeCache = new Hashtable();
	/**
	 * Filled by scanForMargedConfig with the merged read for flag 0xFF; refreshTree and the
	 * listener read into their own locals instead.
	 */
	private MR_CONFIG_DATA mergedForeignConfigData = null;
	/**
	 * Used by refreshList as its loop counter, so after a refresh it holds the number of GUIDs
	 * added, or keeps its old value when no loop ran.
	 */
	private int guiIdIndex ;
	
	/** Foreign Config messages details */
	private String[] allDetailMsg = {

		Resource.getString("NOIMPORTABLE_VD_MSG_1", "Cannot import virtual disk:\nOne or more drives are missing.\nInsert the missing drive(s) and re-scan."),
		Resource.getString("NOIMPORTABLE_VD_MSG_2", "Cannot import virtual disk:\nOne or more spans are missing.\nInsert the missing drive(s) and re-scan."),
		Resource.getString("NOIMPORTABLE_VD_MSG_3", "Cannot import virtual disk:\nExceeded number of virtual drives allowed.\nRemove some of the existing virtual disks and re-scan."),
		Resource.getString("NOIMPORTABLE_VD_MSG_4", "Cannot import virtual disk:\nUnsupported Configuration. Clear the configuration \nor return the drive(s) to the original controller."),
		Resource.getString("NOIMPORTABLE_VD_MSG_5", "Cannot import virtual disk:\nOutdated drive data. Insert the missing drive(s) and re-scan."),
		Resource.getString("NOIMPORTABLE_VD_MSG_6", "Import warning: \nPossible outdated drive data.\nInsert the missing drive before importing the configuration.\nImporting the virtual disk without the missing drive may result in data loss."),
		Resource.getString("NOIMPORTABLE_VD_MSG_7", "Cannot import physical drive: Configuration conflict. The drive\u2019s place may have been taken by another drive,\nit could be part of another configuration, or the drive\u2019s configuration may be incompatible.\nIm,port or clear any other configurations that exist \nand then re-scan or return the drive to the original controller."),
		Resource.getString("NOIMPORTABLE_VD_MSG_8", "Cannot import virtual disk: One or more drives are orphan. Insert the missing drive(s) and re-scan."),
		Resource.getString("NOIMPORTABLE_VD_MSG_9", "Cannot import virtual disk: R1E is not supported on this controller."),
		Resource.getString("NOIMPORTABLE_VD_MSG_10", "PI Capable warning")
		};
/**
 * Kept for the locked-drive lookup, the PI checks in the listener and for handing to the follow-up
 * dialogs.
 */
private AdapterHelper m_adapterHelper = null;
	public FoundForeignConfig(AdapterHelper adapterHelper) {
		super(adapterHelper);
		m_adapterHelper = adapterHelper;
		// GUIData receives the adapter helper before refreshList creates any GUIData entries.
		GUIData.setAdapterHelper(m_adapterHelper);
		
		contentPane.add(centerPane, BorderLayout.CENTER);
		
		centerPane.setLayout(layout);
		
		// Fills the inherited guidList, which the count checks and refreshList below depend on.
		getGUIDList();
		
		if (guidList == null || guidList.getcount() <= 0) {
			new CustomMsgBox(Resource.getString("MSG_NO_FOREIGN_CONFIG", "No Foreign Configuration is found !"));
			dispose();
			return;
		} else {
			// This is only a warning; refreshList still adds an entry for every GUID in the list.
			if(guidList.getcount()>8){
				//Show the warning "Foreign Config count exceeds..." only if the count > 8
				new CustomMsgBox(Resource.getString("FOREIGN_CONFIG_MAX_LIMIT_EXIT_MSG", 
				"<html>The number of foreign configurations detected exceeds the number that can be displayed.<br>" +
				" Import or clear the configurations that are displayed <br>and then scan for foreign configurations again.</html>"));
			}
			refreshList();
			
			// An empty list means the merged scan failed or was unsupported; returning here skips
			// the listeners and show(), so the dialog never appears.
			if(listModel.getSize()==0)
				return;
		}

		// Registered before the first selection below, so selecting index 0 runs refreshTree and
		// builds the initial preview.
		list.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				refreshTree();
			};
		});

		// getResourceMnemonic yields the label text at index 0 and, when present, a mnemonic
		// string at index 1 whose first char is used; the length check covers text without a
		// mnemonic.
		String[] mnem = Resource.getResourceMnemonic(Resource.getString("FOREIGN_CFG_GUID_COMBO_LABEL", "Select Configuration"));
		comboLabel.setText(mnem[0]);
		if (mnem.length == 2){
			comboLabel.setDisplayedMnemonic(mnem[1].charAt(0));
		}
		comboLabel.setLabelFor(list);
		
		mnem = Resource.getResourceMnemonic(Resource.getString("FOREIGN_CFG_GUID_TREE_LABEL", "Configuration Preview"));
		treeLabel.setText(mnem[0]);
		if (mnem.length == 2)
			treeLabel.setDisplayedMnemonic(mnem[1].charAt(0));
		treeLabel.setLabelFor(tree);
		
		
		mnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLEAR_CONFIG", "Clear"));
		clearConfig.setText(mnem[0]);
		if (mnem.length == 2) clearConfig.setMnemonic(mnem[1].charAt(0));
		clearConfig.setToolTipText(Resource.getString("BUTTON_CLEAR_CONFIG_DSC", "Clear"));

		mnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_IMPORT_CONFIG", "Import"));
		importConfig.setText(mnem[0]);
		if (mnem.length == 2) importConfig.setMnemonic(mnem[1].charAt(0));
		importConfig.setToolTipText(Resource.getString("BUTTON_IMPORT_CONFIG_DSC", "Import"));

		mnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_FOREIGN_CONFIG", "Close"));
		cancelButton.setText(mnem[0]);
		if (mnem.length == 2) cancelButton.setMnemonic(mnem[1].charAt(0));
		cancelButton.setToolTipText(Resource.getString("BUTTON_CANCEL_FOREIGN_CONFIG_DSC", "Close"));

		// selec the first elemet in the list and show the corresponding tree
		list.setSelectedIndex(0);
		
		// By this point the initial selection has already run refreshTree, which replaced the
		// treeModel field, so the model set here is that freshly built one.
		tree.setCellRenderer(renderer); //render icon and text
		tree.setModel(treeModel);
		
		// One column of rows: combo label (0), combo (1), tree label (2), tree (3), warnings label
		// (4), warnings area (5), then the button row.
		constr.insets = new Insets(0, 5, 5, 0);
		constr.gridx =GridBagConstraints.RELATIVE;
		constr.gridy = 0;
		constr.anchor = GridBagConstraints.WEST;
		centerPane.add(comboLabel, constr);
		constr.gridy = 1;
		// Widens the combo by 100 pixels; ipadx is reset to 0 before the next component so only
		// the combo is padded.
		constr.ipadx = 100;
		centerPane.add(list, constr);
		constr.insets = new Insets(10, 5, 5, 0);
		constr.gridy = 2;
		constr.ipadx = 0;
		centerPane.add(treeLabel, constr);
		constr.insets = new Insets(0, 5, 5, 10);
		constr.gridy = 3;
		// The tree row alone gets weight 1, so it absorbs all extra space on resize; the REMAINDER
		// gridwidth set here carries over to every later row.
		constr.weightx = 1;
		constr.weighty = 1;
		constr.fill = GridBagConstraints.BOTH; 
		constr.gridwidth = GridBagConstraints.REMAINDER;
		centerPane.add(new JScrollPane(tree), constr);
		
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ForeignConfigSelectionListener listener = new ForeignConfigSelectionListener();
		tree.addMouseListener(listener);
		tree.addTreeSelectionListener(listener);

		mnem = Resource.getResourceMnemonic(Resource.getString("FOREIGN_CFG_LABEL_WARNINGS", "(W)arnings"));
		desPan.setText(mnem[0]);
		if(mnem.length == 2)
			desPan.setDisplayedMnemonic(mnem[1].charAt(0));
		desPan.setLabelFor(desc_area);
		constr.gridy = 4;
		constr.fill = GridBagConstraints.HORIZONTAL;
		// Weights go back to 0 so the warnings row keeps its height while the tree grows.
		constr.weightx=0;
		constr.weighty=0;
		centerPane.add(desPan, constr);
		constr.gridy = 5;
		JScrollPane descScrollPane = new JScrollPane(desc_area, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Keeps the warnings area at least 50 pixels high when the dialog is shrunk.
		descScrollPane.setMinimumSize(new Dimension(100, 50));
		centerPane.add(descScrollPane, constr);
		constr.weightx=0;
		constr.weighty=0;
		// REMAINDER height with RELATIVE y places the buttons in the last row, anchored to the
		// bottom.
		constr.gridheight = GridBagConstraints.REMAINDER;
		constr.gridy = GridBagConstraints.RELATIVE;
		constr.fill = GridBagConstraints.BOTH;
		constr.anchor = GridBagConstraints.PAGE_END;
		buttonPan.setLayout( new FlowLayout( FlowLayout.RIGHT));
		centerPane.add(buttonPan, constr);
		// The area only ever receives text from the tree listener.
		desc_area.setEditable(false);
		clearConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				clearSelectedForeignConfig();
			};
		});
		
		importConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The dialog is disposed first; locked drives are offered for unlock (or the
				// warning shown) before the import dialog opens for the still selected entry.
				dispose();
				checkingLockedDrives();
			};
		});
		
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog stays open if the user declines.
				if(CustomMsgBox.confirm(Resource.getString("MSG_IGNORE_FOREIGN_CONFIG", "Do you want to ignore the foreign configuration ?"))) {
					dispose();
				}
			}
		});
		
		buttonPan.add(importConfig);
		buttonPan.add(clearConfig);
		buttonPan.add(cancelButton);
		buttonPan.setAlignmentX(2.0F);
		show();
	}
	
	/**
	 * Returns true only when the controller reports enhanced foreign import support and the merged
	 * read for flag 0xFF passes validMergedData; in that case the "All" entry is added to the
	 * combo.
	 */
	public boolean scanForMargedConfig(){
		if(adapter.getInformation().getadapterOperations_MR_CTRL_INFO().getsupportEnhForeignImport()!=0){
			try{
				mergedForeignConfigData = readConfigAfterImport(0xFF);
				if(validMergedData(mergedForeignConfigData))
					listModel.addElement(new GUIData(Resource.getString("TEXT_GUID_ALL", "All"),0xFF));
				else
					return false;
			}catch(VKOperationFailedException e){ 
				CustomMsgBox.errorMsg(e);
				return false;
			}catch(Exception ex){	
				return false;
			}
		}
		else
			return false;
		
	
		
		return true;		

	}
	// Locked foreign drives have to be unlocked before the import
	private void checkingLockedDrives()
	{
		int tempCount = 0;
		// Locked drives are looked up when Import is pressed, not when the dialog is built.
		PhysicalDriveHelper pdHelperList[] = m_adapterHelper.getLockedPhysicalDrives(); 
		if(pdHelperList.length > 0){
			if(m_adapterHelper.isSecuritySupported()){
				// Both dialogs receive this dialog; the import itself is not started from this
				// method on this path.
				new UnlockForeignDrives(m_adapterHelper,pdHelperList,this);
			}else{
				new EncrtyptionRequiredToImportDialog(m_adapterHelper,this);			
			}
		}else {
			// With no locked drives the import dialog opens directly for the selected entry.
			importSelectedForeignConfig();
		}

	}
	/**
	 * Rebuilds the combo from guidList; the merged "All" entry is always added first, so index 0
	 * always refers to it.
	 */
	private void refreshList() {	
		listModel.removeAllElements();

		int i =0;
		// If the merged scan fails the combo stays empty and no per-GUID entries are added.
		if(!scanForMargedConfig()) return;
		
		// Example: with OEM_TYPE 0xA01, adapter type 1 and three GUIDs, only the "All" entry is
		// listed; with any other OEM_TYPE all three GUIDs follow it.
		if(VivaldiStartupDialog.OEM_TYPE != 0xA01) {
			// Each entry carries its GUID index as flag, which later selects that configuration in
			// the read, clear and import calls.
			for(guiIdIndex = 0; guiIdIndex < guidList.getcount(); guiIdIndex++)
				listModel.addElement(new GUIData(guidList.getddf()[guiIdIndex], guiIdIndex));
		}else {
			if(adapter.getAdapterType()==2||adapter.getAdapterType()==3||guidList.getcount()==1){
				for(guiIdIndex = 0; guiIdIndex < guidList.getcount(); guiIdIndex++)
					listModel.addElement(new GUIData(guidList.getddf()[guiIdIndex], guiIdIndex));
			}
		}
		list.repaint();
	}

	/**
	 * Rebuilds the preview tree for the selected combo entry from a fresh merged read.
	 */
	private void refreshTree() {
		
		if(list.getSelectedIndex() >= 0 && list.getSelectedItem() != null){
			
			DefaultMutableTreeNode nodeForDDF = null;
			GUIData guiData = (GUIData)list.getSelectedItem();
			// The field is reset at once, but the JTree is only given a new model at the end, so
			// on every early return the previously shown tree stays on screen.
			treeModel = new DefaultTreeModel(null);
	
			try {
				MR_CONFIG_DATA mergedForeignConfigData = null;
				
				// The flag is 0xFF for "All" or a GUID index.
				mergedForeignConfigData = readConfigAfterImport(((GUIData) list.getSelectedItem()).flag);
				
				if(mergedForeignConfigData == null) return;
				
				if(!validMergedData(mergedForeignConfigData)) return;
				
				nodeForDDF = createTreeStructure(mergedForeignConfigData);
					
				treeModel = new DefaultTreeModel(nodeForDDF);
				// The cache entry is replaced each time the same entry is selected again.
				treeCache.put(guiData, treeModel); //keep a cache of the tree model
				
			} catch(VKOperationFailedException e) {
				e.printStackTrace();
				new CustomMsgBox(this, Resource.getString("MSG_INCOMPLETE_FOREIGN_CFG_WARN", "Incomplete Foreign Config"));
				return;
			} catch (Exception e) {
				e.printStackTrace();
				new CustomMsgBox(this, Resource.getString("MSG_FAILED_FOREIGNCFG", "Can not read Foreign Config !"));
				return;	
			}
			tree.setModel(treeModel); //new treemodel
			BaseWizardDialog.expandTree(tree);
			tree.repaint();
		}
		
	} //end of refreshTree()
	

	
	/**
	 * Reads the configuration through config operation code 4, with the flag narrowed to a short;
	 * the result comes back as the operation's parameter.
	 */
	private MR_CONFIG_DATA readForeignConfig(int flag) throws Exception {
	
		OperationDetails operationDetails = new OperationDetails(4, new Short((short)flag));
		adapter.fireConfigOperation(operationDetails);
		return (MR_CONFIG_DATA)operationDetails.getParam();
	}
	
	private void clearSelectedForeignConfig() {
		
		if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_CLEAR_FOREIGN_CONFIG", "<html>This operation will remove the foreign configuration.<br>" +
		" Are you sure you want to continue? </html>"))) {
			return ;
		}
		
		// For the "All" entry the flag 0xFF is narrowed to the short 255 and passed to config
		// operation code 7.
		int flag = ((GUIData)list.getSelectedItem()).flag;
		OperationDetails operationDetails = new OperationDetails(7, new Short((short)flag));

		try{
			// The dialog is only disposed after the operation succeeds; on failure it stays open
			// with the error shown.
			adapter.fireConfigOperation(operationDetails);
			treeCache.clear();
			getGUIDList();
			dispose();
			// guidList was re-fetched just above, so this reflects the controller state after the
			// clear.
			if(guidList == null || guidList.getcount() <= 0) { //no more foreign config
				new CustomMsgBox(this, Resource.getString("MSG_CLEAR_FOREIGN_CONFIG_SUCCESS", "Foreign Configuration Cleared Successfully !")
						, JOptionPane.INFORMATION_MESSAGE);
				return;
			}else { //there are more foreign configs
				// Repopulates the combo of the disposed dialog; if the user agrees, a
				// ForeignConfigDetectedDialog opens with the updated guidList.
				refreshList(); 
	       if(CustomMsgBox.confirm(Resource.getString("MSG_CLEAR_FOREIGNCFG_SUCCESS_RESCAN","<html>Foreign Configuration was cleared successfully. <br>More foreign configurations " +
	    		   	"were detected.<br>Would you like to re-scan for foreign configurations?<br><br></html>"), JOptionPane.INFORMATION_MESSAGE)) 
	    	   new ForeignConfigDetectedDialog(m_adapterHelper,guidList);
			}
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			CustomMsgBox.errorMsg(e);
			return;

		} catch (Exception e) {
			e.printStackTrace();
			new CustomMsgBox(this, Resource.getString("MSG_CLEAR_FOREIGN_FAILED", "Clear Foreign Config failed !"));
			return;
		}
		 
	}

	/**
	 * Reads the combo selection even when called after dispose(); the combo model is left
	 * untouched by dispose, so the entry chosen before Import is still used.
	 */
	public void importSelectedForeignConfig() {
		
		new ImportForeignConfigDialog(m_adapterHelper,((GUIData)list.getSelectedItem()).flag);
		treeCache.clear();
	}

	
	/**
	 * Resolves the help page through its resource key.
	 */
	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName("HELP_PAGE_FOREIGN_CONFIG_DIALOG");
	}

	/**
	 * Returns the first MR_ARRAY in the list whose arrayRef equals ref, checking the SASArray
	 * items in order; a null or empty list gives null.
	 */
	public MR_ARRAY getMRArrayForArrayRef(short ref, List listArray){
		MR_ARRAY Array = null;
		if(listArray == null || listArray.size()<=0){
			return Array;
		}else{
			for(int i=0; i < listArray.size(); i++){
				Array = ((SASArray)listArray.get(i)).getInformation();
				if(Array.getarrayRef() == ref )
					return Array;
			}
		}
		return Array;
		
	}
	/**
	 * Inner class to handle various events on this Dialog
	 */
	class ForeignConfigSelectionListener extends MouseAdapter implements TreeSelectionListener {
		
		/**
		 * Fills the warnings area for the newly selected tree node, clearing it first so a node
		 * without problems shows nothing.
		 */
		public void valueChanged(TreeSelectionEvent tse) {

			DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
			if (node == null) 
				return;
			
			// In the tree, GUIData.flag marks the node kind: 2 holds an MR_PD_INFO and 3 an
			// MR_LD_CONFIG; other kinds just leave the area empty.
			GUIData gdt = (GUIData)node.getUserObject();
			
			//check and display fwState error
			desc_area.setText("");
			if (gdt.flag == 2) {
				
				MR_PD_INFO pd = (MR_PD_INFO) gdt.value;
					// fwState 0x0008 shows the first message and 0x000D the eighth; any other
					// state shows nothing.
					if(pd.getfwState() == 0x0008)	{	
						desc_area.setText(allDetailMsg[0]);
					}
					else if(pd.getfwState() == 0x000D )
						desc_area.setText(allDetailMsg[7]);					
				
			} else if (gdt.flag == 3) {
							
				MR_LD_CONFIG vd = (MR_LD_CONFIG) gdt.value;
				MR_CONFIG_DATA mergedConfig = null;
				try{
					// The merged configuration is read again from the controller on every
					// selection; a failure leaves it null and ends the checks after the PI and PRL
					// tests.
					mergedConfig = readConfigAfterImport(((GUIData)list.getSelectedItem()).flag);
				}catch(Exception e){
					mergedConfig = null;
				}
				/*If the PI support is not present then the following warning must be shown*/
				if(!(m_adapterHelper.isPIEnabledInMfc() && m_adapterHelper.isPIEnabledOnController()) )
				{
					// A PI-enabled virtual disk triggers this warning unless PI is enabled both in
					// the MFC settings and on the controller.
					if(vd.getparams().getPIEnabled() == 1){
						desc_area.setText(allDetailMsg[9]);
					}
				}
					// Each later check calls setText again, so the last matching check wins; for
					// example, a PI-enabled disk on a controller without PI that also has a
					// missing span ends up showing message 2 rather than message 10.
					if(vd.getparams().getPRL() == 0x11 && (VivaldiStartupDialog.OEM_TYPE == 0xA01)) {
						desc_area.setText(allDetailMsg[3]);
					}
						// Returning here keeps whichever PI or PRL text was already set.
						if(mergedConfig == null) return;
						MR_ARRAY arrayConfig[] = mergedConfig.getarray();
						short ref;
						char m_SD;
						boolean depth = false;		
						// R1 check
						m_SD = vd.getparams().getspanDepth();
						// For each span of this disk, the loop finds the array with the span's
						// arrayRef; when PRL is 0x01 and any of its drives has fwState 0x00, the
						// sixth message is shown and the depth flag breaks out of all three loops.
						for(int i = 0 ; i < m_SD ; i++){
							ref = vd.getspan()[i].getarrayRef();
							
							for(int n = 0; n < arrayConfig.length; n++){
								if(arrayConfig[n].getarrayRef() == ref)	{
									pd_MR_ARRAY pdRef[] = arrayConfig[n].getpd_MR_ARRAY1();									
									for(int m = 0; m < arrayConfig[n].getnumDrives(); m++) {
										if(vd.getparams().getPRL() == 0x01 && pdRef[m].getfwState() == 0x00){
											desc_area.setText(allDetailMsg[5]);
											depth = true;
											break;
										}
									}
								}
								if(depth == true) break;
							}
							if(depth == true) 
								break;
						}
						// A targetId of 255 sends the disk to the not-present checks; other
						// virtual disks keep what the earlier checks set.
						if((short)vd.getproperties().getldRef().gettargetId() == 255) {
							if(vd.getparams().getstate() == 0x00){
								char spanDepth = vd.getparams().getspanDepth();
								for(int span=0; span < spanDepth; span++ ) {
									// A span with arrayRef 255 shows the missing-span message, but
									// the drive scan below still runs and may overwrite it.
									if(vd.getspan()[span].getarrayRef() == 255)	{
										desc_area.setText(allDetailMsg[1]);
										break;
									}
								}
								boolean drvDepth = false;
								MR_ARRAY arrayMisiing[]=mergedConfig.getarray();
								// This scans every array in the merged configuration, not only the
								// arrays of this disk; the first drive with deviceId -1 or seqNum
								// 0 sets its message and stops the scan.
								for(int i=0; i < arrayMisiing.length; i++) {
									pd_MR_ARRAY pdRefMisiing[] = arrayMisiing[i].getpd_MR_ARRAY1();
									if(pdRefMisiing !=  null && pdRefMisiing.length > 0){
										for(int j=0; j < pdRefMisiing.length; j++) {
											if(pdRefMisiing[j].getref().getdeviceId() == -1){
												desc_area.setText(allDetailMsg[0]);
												drvDepth = true;
												break;
											}											
											if(pdRefMisiing[j].getref().getseqNum() == 0) {
												desc_area.setText(allDetailMsg[5]);
												drvDepth = true;
												break;
											}
										}
									}
									if(drvDepth) break;
								}
							} else{ 
								Object vdInfo = null;
								try {
									// Example: 14 objects of type 8192 already on the adapter plus
									// 3 logical drives in the merged data give 17, which against
									// maxLDs 16 shows the too-many-drives message; 12 plus 3 would
									// show the unsupported-configuration message.
									if(adapter.getSASObjectsArrayList((short) 8192).size() + mergedConfig.getlogDrvCount() >= adapter.getInformation().getmaxLDs())
										desc_area.setText(allDetailMsg[2]);
									else 
										desc_area.setText(allDetailMsg[3]);
								} catch (VKObjectNotPresentException e) {
									// If the object list is absent, the text from the earlier
									// checks is left as is.
									return;
								}									
							}
						}//end of *****not present Check				
				}					
			}
			
			/**
			 * Repeats the valueChanged checks so that clicking an already selected node, which
			 * fires no selection event, refreshes the warning; any change to one method must be
			 * copied into the other.
			 */
			public void mouseClicked(MouseEvent e) {
			
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
				if (node == null) return;
				
				GUIData gdt1 = (GUIData)node.getUserObject();
				
				//check and display fwState error
				desc_area.setText("");
				if (gdt1.flag == 2) {
										
					MR_PD_INFO pd = (MR_PD_INFO) gdt1.value;
					
					if(pd.getfwState() == 0x0008)	{
						desc_area.setText(allDetailMsg[0]);
					}
					else if(pd.getfwState() == 0x000D)
						desc_area.setText(allDetailMsg[7]);
					
				} else if (gdt1.flag == 3) {
										
					MR_LD_CONFIG vd = (MR_LD_CONFIG) gdt1.value;
					MR_CONFIG_DATA mergedConfig = null;
					try{
					    // As in valueChanged, a failed read leaves mergedConfig null and ends the
					    // checks after the PI and PRL tests.
					    mergedConfig = readConfigAfterImport(((GUIData)list.getSelectedItem()).flag);
					}catch(Exception e1){
						mergedConfig = null;
					}
					/*If the PI support is not present then the following warning must be shown*/
					if(!(m_adapterHelper.isPIEnabledInMfc() && m_adapterHelper.isPIEnabledOnController()) )
					{
						if(vd.getparams().getPIEnabled() == 1){
							desc_area.setText(allDetailMsg[9]);
						}
					}
						if(vd.getparams().getPRL() == 0x11 && (VivaldiStartupDialog.OEM_TYPE == 0xA01)) {
							desc_area.setText(allDetailMsg[3]);
						}
							if(mergedConfig == null) return;
							MR_ARRAY arrayConfig[] = mergedConfig.getarray();
							short ref;
							char m_SD;
							boolean depth = false;		
							// R1 check
							m_SD = vd.getparams().getspanDepth();
							for(int i = 0 ; i < m_SD ; i++){
								ref = vd.getspan()[i].getarrayRef();									
								for(int n = 0; n < arrayConfig.length; n++){
									if(arrayConfig[n].getarrayRef() == ref)	{
										pd_MR_ARRAY pdRef[] = arrayConfig[n].getpd_MR_ARRAY1();									
										for(int m = 0; m < arrayConfig[n].getnumDrives(); m++) {
											if(vd.getparams().getPRL() == 0x01 && pdRef[m].getfwState() == 0x00){
												desc_area.setText(allDetailMsg[5]);
												depth = true;
												break;
											}
										}
									}
									if(depth == true) break;
								}
								if(depth == true) 
									break;
							}
							// The same not-present checks as in valueChanged, with the same
							// overwrite order.
							if((short)vd.getproperties().getldRef().gettargetId() == 255) {
								if(vd.getparams().getstate() == 0x00){
									char spanDepth = vd.getparams().getspanDepth();
									for(int span=0; span < spanDepth; span++ ) {
										if(vd.getspan()[span].getarrayRef() == 255)	{
											desc_area.setText(allDetailMsg[1]);
											break;
										}
									}
									boolean drvDepth = false;
									MR_ARRAY arrayMisiing[]=mergedConfig.getarray();
									for(int i=0; i < arrayMisiing.length; i++) {
										pd_MR_ARRAY pdRefMisiing[] = arrayMisiing[i].getpd_MR_ARRAY1();
										if(pdRefMisiing !=  null && pdRefMisiing.length > 0){
											for(int j=0; j < pdRefMisiing.length; j++) {
												if(pdRefMisiing[j].getref().getdeviceId() == -1){
													desc_area.setText(allDetailMsg[0]);
													drvDepth = true;
													break;
												}											
												if(pdRefMisiing[j].getref().getseqNum() == 0) {
													desc_area.setText(allDetailMsg[5]);
													drvDepth = true;
													break;
												}
											}
										}
										if(drvDepth) break;
									}
								} else{ 
									Object vdInfo = null;
									try {
										if(adapter.getSASObjectsArrayList((short) 8192).size() + mergedConfig.getlogDrvCount() >= adapter.getInformation().getmaxLDs())
											desc_area.setText(allDetailMsg[2]);
										else 
											desc_area.setText(allDetailMsg[3]);
									} catch (VKObjectNotPresentException e1) {
										return;
									}									
								}
							}//end of *****not present Check				
					}					

				}
	} //end of Foreign Config selection Listener
}
