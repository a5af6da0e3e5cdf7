/*
 * Builds and keeps a Swing tree of drive groups for a wizard page. The root holds the adapter,
 * each child a DriveGroup, and below those sit drive nodes, or, for groups above level 17, Span
 * nodes with drives. Callers add drives to the last group through addPdNodeToTree, which enables
 * the create button once the drive count fits the level rule in isCreateDgForPrlEnabled. Pressing
 * the button stores the group's capacity, marks it completed and appends a fresh empty group.
 * canPdsBeAdded and canMoreDgsBeCreated test selections against the adapter's group-count and size
 * limits, counting completed groups only, and they need the unconfigured drive list set first.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.configuration.advanced.UnconfiguredDrivesDisabler;
import GUI.venus.configuration.advanced.UnconfiguredDrivesTableModel;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SSCDriveGroupsTreePanel extends JPanel{

	/**
	 * Upper bound on distinct drives that canPdsBeAdded accepts for one group; it is public and
	 * not final, so other code can change it.
	 */
	public static byte MAX_SSD_ALLOWED_FOR_SSCD = 8;
	
	private AdapterHelper m_adapterHelper = null;
	private JComboBox m_raidLevelComboBox = null;
	/**
	 * Per-level minimum and maximum drive counts, read once from the adapter info in the
	 * constructor; isCreateDgForPrlEnabled checks counts against these.
	 */
	private pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevel = null;
	private DefaultWizardPage m_DefWizardPage = null;
	
	private String[] mnemonics;
	/**
	 * Kept in step with m_UnconfGoodPdList by setUnconfGoodPdList; getPICapablePdCount loops up to
	 * this size, and the create action turns the level combo box off when it is zero.
	 */
	private int m_UnconfGoodPdListSize = 0;
	/**
	 * canPdsBeAdded reads its selectedRows indexes against this list's order.
	 */
	private ArrayList<PhysicalDriveHelper> m_UnconfGoodPdList = null;
	private UnconfiguredDrivesTableModel m_unconfGoodPdTableModel = null;
	private SSCPDTableToTreePanel m_PdTableToTreePanel = null;
	private UnconfiguredDrivesDisabler m_unconfDrivesDisabler = null;

	private JTree m_driveGroupsTree = null;
	/**
	 * Holds the adapter helper; its direct children are the drive group nodes in creation order,
	 * and most lookups take the last child as the group being built.
	 */
	private DefaultMutableTreeNode m_rootNode = null;
	private DefaultTreeModel m_driveGroupsTreeModel = null;

	JButton m_createDriveGroupButton = null;
	
	private JComboBox m_protectionComobobox = null;

	/**
	 * Shared renderer: it labels drive nodes from their first three table text columns, shows the
	 * hot-spare image for dedicated hot spares, and loads group and span icons from the class
	 * path; a node with no user object keeps the default look.
	 */
	protected DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer(){
		  public Component getTreeCellRendererComponent(
				  JTree tree,Object value,boolean sel,boolean expanded,boolean leaf,int row,boolean hasFocus) {
			  
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			
		    //if this node does not have a user object then return.
		    Object nodeObject =	((DefaultMutableTreeNode)value).getUserObject();
		    if(nodeObject == null)
		    	return this;
		    
		    // Off Windows the text is forced to black, which also overrides the selection
		    // foreground set by the superclass call above.
		    if(!VivaldiStartupDialog.isWindows){
		    	this.setForeground(Color.black);
		    }
		    
		    if(nodeObject instanceof GUIHelperInterface){
		    	GUIHelperInterface pdObject = (GUIHelperInterface)nodeObject;
		    	if(pdObject instanceof PhysicalDriveHelper){
		    		PhysicalDriveHelper pd = (PhysicalDriveHelper)pdObject;
		    		// Example: text columns "A", "B" and "C" render as "A: B: C".
		    		setText(pd.getTextForTable()[0] +": "+pd.getTextForTable()[1]+": "+pd.getTextForTable()[2]);

			    	if(pd.isDedicatedHotSpare()){
							setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(
			    				Resource.getString("HOTSPARE_IMAGE","hotspare.png")))));
			    	}
			    	else{
			    		setIcon(pdObject.getIcon());
			    	}
		    		
		    	}
		    	else if(pdObject instanceof AdapterHelper){
		    		setIcon(pdObject.getIcon());
		    	}
		    }
		    else{
		    	if(nodeObject instanceof DriveGroup){
		    		DriveGroup dgObject = (DriveGroup)nodeObject;
		    		setText(dgObject.getSSCText());
		    		
		    		// If building the icon throws, a marker line is printed and null is returned
		    		// in place of this component.
		    		try{
		    			setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(dgObject.getSSCDIcon()))));
		    		}
					catch(Exception e){
						System.out.println(".getTreeCellRendererComponent()");
						return null;
					}
		    	}
		    	else if(nodeObject instanceof Span){
		    		Span spanObject = (Span)nodeObject;
		    		setText(spanObject.getText());
		    		
		    		try{
		    			setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(spanObject.getIcon()))));
					}
					catch(Exception e){
						System.out.println(".getTreeCellRendererComponent()");
						return null;
					}
		    	}
		    }
			return this;
		}
	};
	
	/**
	 * Reads the per-level drive limits from the adapter, so adapterHelper must already hold
	 * adapter info; the drive list, table-to-tree panel and disabler are supplied later through
	 * setters.
	 */
	public SSCDriveGroupsTreePanel(AdapterHelper adapterHelper, JComboBox raidLevelComboBox,
			DefaultWizardPage defWizardPage, JComboBox protectionComboBox){
		
		m_adapterHelper = adapterHelper;
		m_raidLevelComboBox = raidLevelComboBox;
		m_pdsForRaidLevel = m_adapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
		m_DefWizardPage = defWizardPage;
		m_protectionComobobox = protectionComboBox;
		
		buildPanel();
	}
	
	private void buildPanel(){
		
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		//create tree
			m_rootNode = new DefaultMutableTreeNode(m_adapterHelper);
			m_driveGroupsTreeModel = new DefaultTreeModel(m_rootNode);
			m_driveGroupsTree = new JTree(m_driveGroupsTreeModel);
			// Single selection keeps the lead path read by getSelectedNodeFromTree the one
			// selected node.
			m_driveGroupsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			JScrollPane treePane = new JScrollPane(m_driveGroupsTree,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			treePane.setPreferredSize(new Dimension(250,250));
		
		// add tree label.
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridy = 0;
			gbc.gridx = 0;
			gbc.insets = new Insets(20,10,0,10);
			gbc.gridwidth = 3;
			
			// getResourceMnemonic splits the label into its text and, when present, a mnemonic
			// entry; only a two-element result sets the key, so a label without one still shows.
			mnemonics = Resource.getResourceMnemonic(Resource.getString("SSC_LABEL_DRIVE_GROUPS","CacheCade\u2122 Drive (g)roups:"));
			JLabel treeLabel = new JLabel(mnemonics[0]);
			if(mnemonics.length == 2){
				treeLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
				treeLabel.setLabelFor(treePane);
			}
			add(treeLabel,gbc);
			
		// add tree 
			gbc.gridy = 1;
			gbc.gridx = 0;
			gbc.gridheight = 5;
			gbc.gridwidth = 3;
			gbc.insets = new Insets(0,10,10,10);
			
			m_driveGroupsTree.setCellRenderer(renderer);
			expandTree(m_driveGroupsTree);
			add(treePane,gbc);
			
		// add the create drivegroup button
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.gridy = 6;
			gbc.gridx = 0;
			gbc.gridwidth = 3;
			gbc.gridheight = 1;
			gbc.insets = new Insets(10, 10, 10, 10);
			
			mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CREATE_DG"));
			m_createDriveGroupButton = new JButton(mnemonics[0]);
			if(mnemonics.length == 2){
				m_createDriveGroupButton.setMnemonic(mnemonics[1].charAt(0));
			}
			
			// Starts disabled; addPdNodeToTree turns it on once the last group meets its level's
			// drive rule.
			m_createDriveGroupButton.setEnabled(false);
			add(m_createDriveGroupButton,gbc);
			
			m_createDriveGroupButton.addActionListener(new ActionListener(){
				
				public void actionPerformed(ActionEvent arg0) {

					// The last root child is taken as the group being finished, so at least one
					// group node must exist or getChildAt throws.
					int numberOfDgNodesInTree = m_rootNode.getChildCount();
					DefaultMutableTreeNode lastDgNode = (DefaultMutableTreeNode)m_rootNode.getChildAt(numberOfDgNodesInTree - 1);
					Object lastDgNodeObject = (Object)lastDgNode.getUserObject();
					if(lastDgNodeObject instanceof DriveGroup){
						DriveGroup dgObject = (DriveGroup)lastDgNodeObject;
						
						// Capacity is stored and the group marked completed before
						// canMoreDgsBeCreated runs below, so that check counts this group's size
						// and level among the completed ones.
						dgObject.setTotalCapacityInBlocks(SSCDriveGroupsTreePanel.this.getTotalCapacityInBlocks(lastDgNode));
						dgObject.setAsCompleted(true);
						// The protection combo box must hold Byte items; a selected value of 1
						// turns PI on for this group, any other value off.
						dgObject.setPIEnable(((Byte)m_protectionComobobox.getSelectedItem()).byteValue() == 1);
						lastDgNode.setUserObject(dgObject);
						
						// nodeChanged makes the tree redraw this node, so its label shows the
						// completed group's text.
						m_driveGroupsTreeModel.nodeChanged(lastDgNode);
						
						if(dgObject.getRaidLevel() > 17){
						}
						
						// Refreshes the offered RAID levels from the count of unconfigured drives
						// the table panel still reports, when that panel has been set.
						if(m_PdTableToTreePanel != null)
							((RaidLevelComboBoxModel)m_raidLevelComboBox.getModel()).updateRaidLevelModel(m_PdTableToTreePanel.getUnconfiguredGoodPdListSize());
						
						if (m_UnconfGoodPdListSize == 0 || !canMoreDgsBeCreated())
							m_raidLevelComboBox.setEnabled(false);
						else
							m_raidLevelComboBox.setEnabled(true);
						
						// The group just finished is now completed, so a new empty group is
						// appended for the next drives.
						if(getDgCount() > 0 && isPreviousDgNodeCompleted())
							addDriveGroupNodeToTree();
					}
					else System.out.println("m_createDriveGroupButton.actionPerformed()");
		
					// These run on both branches: the button waits for the next group's drives,
					// Next is allowed again, and protection returns to its first entry.
					m_createDriveGroupButton.setEnabled(false);
					m_DefWizardPage.setNextButtonStatus(true);
					m_protectionComobobox.setSelectedIndex(0);
				}});
	}

	public void setUnconfiguredDrivesDisabler(
			UnconfiguredDrivesDisabler unconfDrivesDisabler) {
		m_unconfDrivesDisabler = unconfDrivesDisabler;
	}

	/**
	 * Counts PI-capable drives among the first m_UnconfGoodPdListSize entries; the list must be
	 * set when that size is above zero.
	 */
	public int getPICapablePdCount() {

		int pdCount = 0;
		for (int i = 0; i < m_UnconfGoodPdListSize; i++) {
			PhysicalDriveHelper pd = (PhysicalDriveHelper) m_UnconfGoodPdList
					.get(i);
			if (pd.isPDPICapable())
				pdCount++;
		}
		return pdCount;
	}

	public boolean isPICapablePossible() {
		if (getPICapablePdCount() > 0)
			return true;
		return false;
	}
	
	/**
	 * Next stays off while a drive sits in a group not yet created; the create action turns it
	 * back on. For groups above level 17 nothing is added here, since their drives sit under span
	 * nodes and go in through the two-argument overload.
	 */
	public void addPdNodeToTree(PhysicalDriveHelper pdObject){
	
		m_DefWizardPage.setNextButtonStatus(false);
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		if(((DriveGroup)lastDgNode.getUserObject()).getRaidLevel() > 17) return;
		addPdNodeToTree(pdObject,lastDgNode);
		// Re-evaluated after each drive, so the button follows the current count; a RAID 5 group,
		// for example, turns it on once the count reaches the adapter's minimum.
		m_createDriveGroupButton.setEnabled(isCreateDgForPrlEnabled(lastDgNode));
	}
	
	public void addDriveGroupNodeToTree(){
		
		// The new group's number is the current child count, so groups are numbered 0, 1, 2 in
		// tree order.
		DriveGroup dgObject = new DriveGroup((byte)m_rootNode.getChildCount(),false);
		addDriveGroupNodeToTree(dgObject);
	}
	
	public void addDriveGroupNodeToTree(DriveGroup dgObject){
	
		// Attaches the adapter, then appends the group as the last root child and selects it,
		// which fires any registered tree selection listeners.
		dgObject.setAdapterHelper(m_adapterHelper);
		DefaultMutableTreeNode dgNode = new DefaultMutableTreeNode(dgObject);
		m_driveGroupsTreeModel.insertNodeInto(dgNode,m_rootNode,m_rootNode.getChildCount());
		m_driveGroupsTree.setSelectionPath(new TreePath(dgNode.getPath()));
		
		expandTree(m_driveGroupsTree);
	}

	public void addSpanNodeToTree(){
		
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		DriveGroup lastDgObject = (DriveGroup)lastDgNode.getUserObject();
		// The span number is the count of spans already under the last group.
		Span spanObject = new Span(lastDgObject,(byte)lastDgNode.getChildCount());
		addSpanNodeToTree(spanObject,lastDgNode);
	}
	
	public void addSpanNodeToTree(Span spanObject,DefaultMutableTreeNode dgNode){
		
		DefaultMutableTreeNode spanNode = new DefaultMutableTreeNode(spanObject);
		m_driveGroupsTreeModel.insertNodeInto(spanNode,dgNode,dgNode.getChildCount());
		m_driveGroupsTree.setSelectionPath(new TreePath(spanNode.getPath()));
		
		expandTree(m_driveGroupsTree);		
	}
	
	public void addPdNodeToTree(PhysicalDriveHelper pdObject,DefaultMutableTreeNode dgOrSpanNode){
		
		DefaultMutableTreeNode pdNode = new DefaultMutableTreeNode(pdObject);
		// Appends as the last child of either a group or a span; no drive limit is checked here.
		m_driveGroupsTreeModel.insertNodeInto(pdNode,dgOrSpanNode,dgOrSpanNode.getChildCount());
		
		expandTree(m_driveGroupsTree);
	}
	
	public void setEnabledCreateDriveGroupButton(boolean b){
		m_createDriveGroupButton.setEnabled(b);
	}
	
	public int getDgCount(){
		return m_rootNode.getChildCount();
	}

	public JTree getDriveGroupsTree(){
		return m_driveGroupsTree;
	}

	public DefaultMutableTreeNode getRootNode(){
		return m_rootNode;
	}

	/**
	 * Returns null when nothing is selected.
	 */
	public DefaultMutableTreeNode getSelectedNodeFromTree(){
		TreePath selectedPath = m_driveGroupsTree.getLeadSelectionPath();
		if(selectedPath == null) return null;
		return (DefaultMutableTreeNode)selectedPath.getLastPathComponent();
	}
	
	/**
	 * Throws when the root has no group nodes, and so do the other getLast methods built on it.
	 */
	public DefaultMutableTreeNode getLastDgNode(){
		return ((DefaultMutableTreeNode)m_rootNode.getChildAt(m_rootNode.getChildCount() - 1));
	}
	
	public DriveGroup getLastDgObject(){
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		DriveGroup lastDgObject = (DriveGroup)lastDgNode.getUserObject();
		return lastDgObject;
	}
	
	public DefaultMutableTreeNode getLastSpanNode(){
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		// Assumes the last group's last child is a span; for groups at or below level 17 that
		// child is a drive node, and the cast in getLastSpanObject fails.
		return ((DefaultMutableTreeNode)lastDgNode.getChildAt(lastDgNode.getChildCount() - 1));
	}
	
	public Span getLastSpanObject(){
		DefaultMutableTreeNode lastSpanNode = getLastSpanNode();
		Span lastSpanObject = (Span)lastSpanNode.getUserObject();
		return lastSpanObject;
	}
	
	public DefaultMutableTreeNode getLastPdNode(){
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		DefaultMutableTreeNode lastPdNode = null;
		
		DriveGroup lastDgObject = getLastDgObject();
		// Above level 17 drives sit under spans, so the last drive is the last child of the last
		// span; otherwise it is the last direct child of the group.
		if(lastDgObject.getRaidLevel() > 17){
			DefaultMutableTreeNode lastSpanNode = getLastSpanNode();
			lastPdNode = ((DefaultMutableTreeNode)lastSpanNode.getChildAt(lastSpanNode.getChildCount() - 1));
		}
		else lastPdNode = (DefaultMutableTreeNode)lastDgNode.getChildAt(lastDgNode.getChildCount() - 1);
		return lastPdNode;
	}
	
	public PhysicalDriveHelper getLastPdObject(){
		DefaultMutableTreeNode lastPdNode = getLastPdNode();
		PhysicalDriveHelper lastPdObject = (PhysicalDriveHelper)lastPdNode.getUserObject();
		return lastPdObject;
	}
	
	public boolean isPreviousDgNodeCompleted(){
		DefaultMutableTreeNode lastDgNode = (DefaultMutableTreeNode)m_rootNode.getChildAt(m_rootNode.getChildCount() - 1);
		DriveGroup dgObject = (DriveGroup)lastDgNode.getUserObject();
		return dgObject.isCompleted();
	}
	
	/**
	 * Tells whether the selected rows, joined with the drives already in the last group, still
	 * fit: at most MAX_SSD_ALLOWED_FOR_SSCD distinct drives, and the group's converted capacity
	 * plus that of completed groups must stay below the adapter's maximum minus its current size.
	 */
	public boolean canPdsBeAdded(int[] selectedRows) {
	
		MR_CTRL_INFO adapterInfo = m_adapterHelper.getAdapterInfo();
		double totalAvailableSize = adapterInfo.getMaxSSCsize() - adapterInfo.getcurrentSSCsize();

		ArrayList<PhysicalDriveHelper> pdObjectList = new ArrayList<PhysicalDriveHelper>();
		long coercedSizeForLeastCorcedzedSizePd = -1;

		// Each row indexes m_UnconfGoodPdList, so rows must follow that list's order; the contains
		// check drops a drive selected twice or already in the group.
		for(int i=0;i<selectedRows.length;i++){
			PhysicalDriveHelper pdObject = (PhysicalDriveHelper)m_UnconfGoodPdList.get(selectedRows[i]);
			if(!pdObjectList.contains(pdObject))
				pdObjectList.add(pdObject);
		}
		
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		int pdCount = lastDgNode.getChildCount();
		DefaultMutableTreeNode[] pdNodeList = new DefaultMutableTreeNode[pdCount];
		// Direct children of the last group are cast to drives, which fits groups whose drives do
		// not sit under spans.
		for(int i=0;i<pdCount;i++){
			pdNodeList[i] = (DefaultMutableTreeNode)lastDgNode.getChildAt(i);
			PhysicalDriveHelper pdObject = (PhysicalDriveHelper)pdNodeList[i].getUserObject();
			if(!pdObjectList.contains(pdObject))
				pdObjectList.add(pdObject);
		}
		
		int totalPdCount = pdObjectList.size();
			
		// Example: 5 drives already in the group plus 4 new ones make 9, above 8, so the answer is
		// false before any size check.
		if(totalPdCount > SSCDriveGroupsTreePanel.MAX_SSD_ALLOWED_FOR_SSCD) return false;
		
		// find the smallest coerced size among the drives
		for(int i=0;i<totalPdCount;i++){
			PhysicalDriveHelper pdObject = ((PhysicalDriveHelper)pdObjectList.get(i));
			long coercedSize = ((SASPhysicalDrive)pdObject.getDeviceObject()).getInformation().getcoercedSize();
	
			// -1 marks that no size has been seen yet, so the first drive seeds the minimum.
			if(coercedSizeForLeastCorcedzedSizePd < 0){
				coercedSizeForLeastCorcedzedSizePd = coercedSize;
			}
			else{
				if(coercedSize < coercedSizeForLeastCorcedzedSizePd)
					coercedSizeForLeastCorcedzedSizePd = coercedSize;
			}
		}

		double currentTotalCapacityInBlocks = 0;
		double currentTotalCapacityInGB = 0;
		DefaultMutableTreeNode dgNode = null;
		DriveGroup dgObject = null;
		byte dgRaidLevel = -1;

		dgObject = (DriveGroup)lastDgNode.getUserObject();
		dgRaidLevel = dgObject.getRaidLevel();
		
		// Only RAID 0, 1, 5, 6 and 17 contribute here; any other level leaves the capacity at 0.
		if(dgRaidLevel == 0){
			currentTotalCapacityInBlocks = coercedSizeForLeastCorcedzedSizePd * totalPdCount;
		}
		else if(dgRaidLevel == 5){
			// Example: 4 drives whose least coerced size is 1000 blocks give 1000 × 3 = 3000
			// blocks under RAID 5.
			currentTotalCapacityInBlocks = coercedSizeForLeastCorcedzedSizePd * (totalPdCount - 1);
		}
		else if(dgRaidLevel == 6){
			currentTotalCapacityInBlocks = coercedSizeForLeastCorcedzedSizePd * (totalPdCount - 2);
		}
		else if(dgRaidLevel == 1 || dgRaidLevel == 17){
			// The count is halved by integer division: 3 drives of least size 1000 blocks give
			// 1000 × 1 = 1000 blocks.
			currentTotalCapacityInBlocks = coercedSizeForLeastCorcedzedSizePd * (totalPdCount / 2);
		}
	
		// Blocks are converted with the same getSizeInSpecifiedUnit call used for the other groups
		// below, so both sides of the comparison share a unit.
		currentTotalCapacityInGB = KernelConstants.getSizeInSpecifiedUnit(currentTotalCapacityInBlocks,999,3);

		double sscCapacityForOtherDGs = 0;
			
		int noOfDgNodes = m_rootNode.getChildCount();
		// An uncompleted last group is the one being checked here; it is left out of the sum
		// because its capacity is the value computed above.
		if(!getLastDgObject().isCompleted())
			noOfDgNodes = noOfDgNodes - 1;
		
		for(int i=0;i<noOfDgNodes;i++){
			dgNode = (DefaultMutableTreeNode)m_rootNode.getChildAt(i);
			dgObject = (DriveGroup)dgNode.getUserObject();
			sscCapacityForOtherDGs += dgObject.getTotalCapacityInBlocks();
		}		
		sscCapacityForOtherDGs = KernelConstants.getSizeInSpecifiedUnit(sscCapacityForOtherDGs,999,3);

		// The test is strictly less than, so a total exactly equal to the space left is refused.
		if((currentTotalCapacityInGB + sscCapacityForOtherDGs) < totalAvailableSize)
			return true;
		
		return false;
	}
	
	/**
	 * Returns 0 for levels above 17; otherwise it takes the smallest coerced size among the
	 * group's direct drive children and scales it by the level.
	 */
	public long getTotalCapacityInBlocks(DefaultMutableTreeNode dgNode){
		DriveGroup dgObject = (DriveGroup)dgNode.getUserObject();
		byte dgRaidLevel = dgObject.getRaidLevel();
		long totalCapacityInBlocks = 0;
		
		if(dgRaidLevel <= 17){
			long coercedSizeOfLeastCoercedSizePd = -1;		
			int pdCount = dgNode.getChildCount();
			
			for(int i=0;i<pdCount;i++){
				DefaultMutableTreeNode pdNode = (DefaultMutableTreeNode)dgNode.getChildAt(i);
				PhysicalDriveHelper pdObject = (PhysicalDriveHelper)pdNode.getUserObject();
				
				long coercedSize = ((SASPhysicalDrive)pdObject.getDeviceObject()).getInformation().getcoercedSize();
	
				if(coercedSizeOfLeastCoercedSizePd < 0){
					coercedSizeOfLeastCoercedSizePd = coercedSize;
				}
				else{
					if(coercedSize < coercedSizeOfLeastCoercedSizePd)
						coercedSizeOfLeastCoercedSizePd = coercedSize;
				}
			}
				
			// Any level at or below 17 other than 0, 1, 5, 6 or 17 matches no case and keeps 0.
			switch(dgRaidLevel){
			
				case 0: totalCapacityInBlocks = coercedSizeOfLeastCoercedSizePd * pdCount;
						break;
					
				case 1:
				// The product is divided rather than the count: 3 drives of least size 1000 blocks
				// give (1000 × 3) / 2 = 1500 blocks.
				case 17:totalCapacityInBlocks = (coercedSizeOfLeastCoercedSizePd * pdCount) / 2;
						break;
						
				case 5: totalCapacityInBlocks = coercedSizeOfLeastCoercedSizePd * (pdCount - 1);
						break;
						
				case 6: totalCapacityInBlocks = coercedSizeOfLeastCoercedSizePd * (pdCount - 2);
						break;
			}
		}
		
		return totalCapacityInBlocks;
	}

	/**
	 * The row count is read again after each expansion, so rows shown by expanding row i are
	 * visited in later passes and the whole tree ends up expanded; the do-while expands row 0 even
	 * when it is the only row.
	 */
	public static void expandTree(JTree driveGroupsTree){
		
		int i=0;
		do{
			driveGroupsTree.expandRow(i);
			i++;
		}while(i<driveGroupsTree.getRowCount());
	}
	
	public void addTreeSelectionListener(TreeSelectionListener listener){
		m_driveGroupsTree.addTreeSelectionListener(listener);
	}
	
	/**
	 * Bounds the loop in getPICapablePdCount; setUnconfGoodPdList sets it from the list size.
	 */
	public void setUnconfGoodPdListSize(int unconfGoodPdListSize){
		m_UnconfGoodPdListSize = unconfGoodPdListSize;
	}

	/**
	 * The list must not be null; its size is copied now as an int, so later changes to the list do
	 * not update the stored size.
	 */
	public void setUnconfGoodPdList(ArrayList<PhysicalDriveHelper> unconfGoodPdList){
		
		m_UnconfGoodPdList = unconfGoodPdList;
		setUnconfGoodPdListSize(m_UnconfGoodPdList.size());
	}
	
	public void setUnconfGoodPdTableModel(UnconfiguredDrivesTableModel unconfGoodPdTableModel){
		m_unconfGoodPdTableModel = unconfGoodPdTableModel;
	}
	
	/**
	 * True only when completed groups at or below level 17, plus the adapter's existing arrays,
	 * stay under its array limit and their converted capacity is below the space left. Example:
	 * with a limit of 16 and 14 arrays, one completed group gives 15, under 16; a second gives 16
	 * and the result is false.
	 */
	public boolean canMoreDgsBeCreated(){
	
		MR_CTRL_INFO adapterInfo = m_adapterHelper.getAdapterInfo();
		// getmaxArrays returns a char, which the comparison below uses as its numeric value.
		char maxArraysSupportedByTheAdapter = adapterInfo.getmaxArrays();
		int existingArrays = m_adapterHelper.getArrays().length;
		
		int numberOfSSCdgsInTree = 0;
		double sscCapacityForDGsInTree = 0;

		int noOfDgNodesInTree = m_rootNode.getChildCount();
		// An uncompleted last group is left out of both the count and the capacity.
		if(!getLastDgObject().isCompleted())
			noOfDgNodesInTree = noOfDgNodesInTree - 1;
		
		DriveGroup dgObjectFromTree = null;
		for(int i=0;i<noOfDgNodesInTree;i++){
			DefaultMutableTreeNode dgNodeFromTree = (DefaultMutableTreeNode)m_rootNode.getChildAt(i);
			dgObjectFromTree = (DriveGroup)dgNodeFromTree.getUserObject();
			sscCapacityForDGsInTree += dgObjectFromTree.getTotalCapacityInBlocks();
			if(dgObjectFromTree.getRaidLevel() <= 17){
				numberOfSSCdgsInTree++;
			}
		}		
		sscCapacityForDGsInTree = KernelConstants.getSizeInSpecifiedUnit(sscCapacityForDGsInTree,999,3);
		double totalAvailableSize = adapterInfo.getMaxSSCsize() - adapterInfo.getcurrentSSCsize();

		if(((numberOfSSCdgsInTree + existingArrays) < maxArraysSupportedByTheAdapter) &&
				sscCapacityForDGsInTree < totalAvailableSize)
			return true;
		
		return false;
	}
	
	/**
	 * Collects the direct children as drives in tree order; an empty span gives an empty list.
	 */
	public ArrayList<PhysicalDriveHelper> getPdListForSpanNode(DefaultMutableTreeNode spanNode){
		
		int pdCount = spanNode.getChildCount();
		ArrayList<PhysicalDriveHelper> pdObjectList = new ArrayList<PhysicalDriveHelper>();
		for(int i=0;i<pdCount;i++){
			DefaultMutableTreeNode pdNode = (DefaultMutableTreeNode)spanNode.getChildAt(i);
			PhysicalDriveHelper pdObject = (PhysicalDriveHelper)pdNode.getUserObject();
			pdObjectList.add(pdObject);
		}
		return pdObjectList;
	}

	public void setPdTableToTreePanel(
			SSCPDTableToTreePanel pdTableToTreePanel) {
		m_PdTableToTreePanel = pdTableToTreePanel;
		
	}
	
	/**
	 * Judges only from the given group's child count whether it fits the adapter's limits for its
	 * level; levels with no case below return false.
	 */
	public boolean isCreateDgForPrlEnabled(DefaultMutableTreeNode lastDgNode){
		int pdCount = lastDgNode.getChildCount();
		DriveGroup dgObject = (DriveGroup)lastDgNode.getUserObject();
		byte dgRaidLevel = dgObject.getRaidLevel();
		
		switch(dgRaidLevel){
			
			case 0:
					if(pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_0() &&
						pdCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_0())
						return true;
					break;
					
			case 1:
					// For adapter type 3, odd counts are refused unless the adapter reports
					// odd/even support; then treatR1EAsR10 picks which range applies.
					if(((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType() == 3){
						if(!m_adapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E()){
							if(pdCount % 2 == 1)
								return false;
						}
						
						try {
							
							if (((SASAdapter) m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 0) {
							
								if(pdCount >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0() && pdCount <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0()){
									return true;
								}
							} else {
							
								if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() && pdCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1()) {
									return true;
								}
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// OEM-specific drive count rules
					if(VivaldiStartupDialog.OEM_TYPE == 2561){
						try {
							
							// Under OEM_TYPE 2561 with treatR1EAsR10 set to 1, counts of 22 and 26
							// pass at once; otherwise only the RAID 1 range decides, with no
							// even-count test.
							if (((SASAdapter) m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 1) {
								
								if (pdCount == 22 || pdCount == 26) { //hard-coded drive counts required by this OEM
									return true;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						if(pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() && pdCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1()){
							return true;
						}

					} else {
						
						// Elsewhere the count must fall in either range and also be even, so a
						// count of 5 in range is refused and 6 is accepted.
						if((pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() && pdCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1()) ||
							(pdCount >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0() && pdCount <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0())){
							
							if(pdCount % 2 == 0){
								return true;
							}
						}

					}
					break;
					
			case 5:
					// Only a minimum applies to RAID 5; no upper bound is checked.
					if(pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_5()){
							return true;
					}
					break;
					
			case 6:

			        // Both branches check only a lower bound.
			        if (VivaldiStartupDialog.OEM_TYPE == 2561) {
			                //hard-coded minimum required by this OEM
			                if (pdCount >= 4) {
			                        return true;
			                }
			                
			        } else {
			                
			                
			                if (pdCount >= m_pdsForRaidLevel.getMinPdRaidLevel_6()) {
			                        return true;
			                }
					}
					break;
					
			case 17:
					// Adapter type 3 uses the same odd-count rule as level 1 and then the 1E_RLQ0
					// range; other adapters use the RAID 1E range with no even-count test.
					if(((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType() == 3){
						if(!m_adapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E()){
							if(pdCount % 2 == 1)
								return false;
						}
							
						if(pdCount >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0() && pdCount <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0())
							return true;
					}
					else{
						if(pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1E() && pdCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1E())
							return true;
					}
					break;
		}
		return false;
	}
}
