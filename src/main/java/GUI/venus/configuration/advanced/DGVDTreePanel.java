package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shows a root node, one child node per drive group and, under each drive group, one node per
 * virtual drive; a drive group node with no children counts as free in canCreateSSCD.
 */
public class DGVDTreePanel extends JPanel {

    /** The <code>JTree</code> which shows the list of drive groups */
    private JTree                  m_driveGroupTree = null;

    /** The model of the <code>JTree</code> */
    private DefaultTreeModel       m_dgTreeModel    = null;

    /** Whether the tree shows SSC groups, which selects the drive group icon */
    private boolean                m_isSSC          = false;

    /** The root node of the tree */
    private DefaultMutableTreeNode m_dgRootNode     = null;

    /** The user object associated with the root node */
    private Object                 m_rootNodeUserObj   = null;
    
    /** The DriveGroups. */
    private List<DriveGroup>        m_driveGroups     = null;
    public JScrollPane scrollPane;
    
    /**
     * Constructor
     *
     */
    public DGVDTreePanel(Object rootNodeUsrObj, List<DriveGroup> dgs, boolean isSSC) {
        super();
        m_rootNodeUserObj = rootNodeUsrObj;
        m_driveGroups = dgs;
        m_isSSC = isSSC;
        m_dgRootNode = new DefaultMutableTreeNode(m_rootNodeUserObj);
        // The counter is a byte, so a list of more than 127 drive groups overflows it to a
        // negative index and get throws.
        for (byte i=0; i<m_driveGroups.size(); i++) {
            DefaultMutableTreeNode tmp = 
            new DefaultMutableTreeNode(m_driveGroups.get(i));
            m_dgRootNode.add(tmp);
        }

        m_dgTreeModel = new DefaultTreeModel(m_dgRootNode);
        m_driveGroupTree = new JTree(m_dgTreeModel);
        m_driveGroupTree.setEditable(false);
        m_driveGroupTree.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_driveGroupTree.setShowsRootHandles(true);
        m_driveGroupTree.setRootVisible(true);
        DriveGroupTreeCellRenderer cellRenderer = new DriveGroupTreeCellRenderer();
        m_driveGroupTree.setCellRenderer(cellRenderer);

        // The list must hold at least one drive group; with none, getChildAt(0) throws before the
        // panel is laid out.
        DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) m_dgRootNode.getChildAt(0);
        
        m_driveGroupTree.setSelectionPath(new TreePath(tmpNode.getPath()));

        scrollPane = new JScrollPane(m_driveGroupTree);        
        // The preferred size is taken from the tree as first built, so nodes added later through
        // initData do not grow it.
        scrollPane.setPreferredSize(m_driveGroupTree.getPreferredSize());
        
        this.setLayout( new GridBagLayout() );        

        GridBagConstraints gbc = new GridBagConstraints();        
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;

        this.add(scrollPane,gbc);
         
    }
    

    /**
     * This method sets the drive groups list
     *
     * @param dgs The DriveGroups list
     */
    public void initData(List<DriveGroup> dgs) {
        m_driveGroups = dgs;
        // Removing nodes through the model, not the node, fires the removal events so the JTree
        // drops them before new nodes come in.
        clearChildNodes(m_dgRootNode);
        // The byte counter here limits the list in the same way as in the constructor.
        for (byte i=0; i<m_driveGroups.size(); i++) {
            DefaultMutableTreeNode tmp =
            new DefaultMutableTreeNode(m_driveGroups.get(i));
            m_dgTreeModel.insertNodeInto(tmp, m_dgRootNode,
                m_dgRootNode.getChildCount());
        }
        // Add the existing virtual drives of each drive group
        for (int i=0; i<m_dgRootNode.getChildCount(); i++) {
            DefaultMutableTreeNode currDGNode = (DefaultMutableTreeNode) m_dgRootNode.getChildAt(i);
            DriveGroup dg = (DriveGroup) currDGNode.getUserObject();
            List vds = dg.getVirtualDrives();
            // A null or empty list of virtual drives leaves the drive group node as a leaf.
            if (vds != null && !vds.isEmpty()) {
                for (int j=0; j<vds.size(); j++) {
                    addVirtualDrive(currDGNode, vds.get(j));
                }
            }
        }
    }

    /**
     * This method selects the root node
     */
    public void selectRootNode() {
        m_driveGroupTree.setSelectionPath(new TreePath(m_dgRootNode.getPath()));
    }

    /**
     * This method selects the first free DG node i.e. the first node that
     * can take a virtual drive, or the first node if there is none
     */
    public void selectFirstFreeDGNode() {
        int childCount = m_dgRootNode.getChildCount();
        DefaultMutableTreeNode tmpNode = null;
        DriveGroup tmpDG = null;
        int freeIndex = 0;
        for (int i=0; i< childCount; i++) {
            tmpNode = (DefaultMutableTreeNode) m_dgRootNode.getChildAt(i);
            tmpDG = (DriveGroup) tmpNode.getUserObject();
            if (tmpDG.canAddVD()) {
                // Only the first drive group that can take a virtual drive is used; if none can,
                // freeIndex stays 0 and the first node is chosen.
                freeIndex = i; 
                break;
            }
        }

        // An empty root throws here, since child 0 is read even when the loop found nothing.
        tmpNode = (DefaultMutableTreeNode) m_dgRootNode.getChildAt(freeIndex);
        m_driveGroupTree.setSelectionPath(new TreePath(tmpNode.getPath()));
    }

    /**
     * This method selects the first node in the DG tree
     */
    public void selectFirstDGNode() {
        DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) m_dgRootNode.getChildAt(0);
        m_driveGroupTree.setSelectionPath(new TreePath(tmpNode.getPath()));
    }



    

    /**
     * This method removes the currently selected node from the tree.
     */
    public void removeCurrentlySelectedVirtualDrive() {
        
        // Locate the node(s)
        TreePath path = m_driveGroupTree.getSelectionPath();
        if (path != null) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
            MutableTreeNode parentNode = (MutableTreeNode) selectedNode.getParent();
            // The root has no parent, so a selected root is left in place and nothing is removed.
            if (parentNode != null) {
                m_dgTreeModel.removeNodeFromParent(selectedNode);
                // Selection moves to the parent so that something stays selected after the node is
                // gone.
                m_driveGroupTree.setSelectionPath(path.getParentPath());
                m_dgTreeModel.nodeChanged(parentNode);
            }
        }
    }



    /**
     * This method updates the currently selected node and its parent, then
     * selects the first free drive group node.
     * 
     */
    public void updateCurrentlySelectedVirtualDrive() {

        // Locate the node(s)
        TreePath path = m_driveGroupTree.getSelectionPath();
        if (path != null) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Update the selected node(s).
            m_dgTreeModel.nodeChanged(selectedNode);
            // The parent is refreshed as well, since its display can depend on its children; for
            // the root, getParent is null.
            m_dgTreeModel.nodeChanged(selectedNode.getParent());

            int childCount = m_dgRootNode.getChildCount();
            Object currObj = selectedNode.getUserObject();
            DriveGroup currDG = null;
            if (currObj instanceof DriveGroup) {
                currDG = (DriveGroup) currObj;
            } else if (selectedNode.getParent() != null) {
                currDG = (DriveGroup) ((DefaultMutableTreeNode) selectedNode.getParent()).getUserObject();
            }
            // Whatever node was selected, selection ends on the first free drive group node, so
            // listeners see a selection change.
            selectFirstFreeDGNode();
        }
    }

    /**
     * This method adds the vol on the drive group specified by the given node. Also
     * modifies the <code>JTree</code>.
     *
     * @param parentNode The drive group node.
     * @param vol The volume to be added.
     */
    public void addVirtualDrive(DefaultMutableTreeNode parentNode, Object vol) {
        DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(vol);
        m_dgTreeModel.insertNodeInto(tmpNode, parentNode,
            parentNode.getChildCount());
        // Scrolls so that the new node can be seen, expanding its parent if needed.
        m_driveGroupTree.scrollPathToVisible(new TreePath(tmpNode.getPath()));
    }


    

    /**
     * This method adds a <code>TreeSelectionListener</code> to the
     * <code>JTree</code>.
     *
     * @param tsl The <code>TreeSelectionListener</code> to be added.
     */
    public void addTreeSelectionListener(TreeSelectionListener tsl) {
        m_driveGroupTree.addTreeSelectionListener(tsl);
    }

    /**
     * This method removes the given <code>TreeSelectionListener</code> from
     * the <code>JTree</code>
     *
     * @param tsl The <code>TreeSelectionListener</code> to be removed.
     */
    public void removeTreeSelectionListener(TreeSelectionListener tsl) {
        m_driveGroupTree.removeTreeSelectionListener(tsl);
    }

    /**
     * This method gets the tree that shows the list of drive groups on the tree
     *
     * @return The JTree showing the list of drive groups
     */
    public JTree getDriveGroupTree() {
        return (m_driveGroupTree);
    }

    /**
     * This method clears the child nodes of the given parent node
     *
     * @param parentNode The parent DefaultMutableTreeNode whose child nodes
     *     are to be removed.
     */
    public void clearChildNodes(DefaultMutableTreeNode parentNode) {
        int childCount = parentNode.getChildCount();
        // Always takes child 0 and reads the count again after each removal, because removing
        // shifts the indexes down; each subtree is cleared first so removal events go out from the
        // bottom up.
        while (childCount > 0) {
            DefaultMutableTreeNode tmpNode =
                                (DefaultMutableTreeNode) parentNode.getChildAt(0);
            clearChildNodes(tmpNode);
            m_dgTreeModel.removeNodeFromParent(tmpNode);
            childCount = parentNode.getChildCount();
        }
    }



    /**
     * This method checks if an SSCD can be created, i.e. if some drive group
     * node has no child nodes.
     *
     * @return true if can be created. 
     */
    public boolean canCreateSSCD() {
        DefaultMutableTreeNode currNode;
        for (int i=0; i<m_dgRootNode.getChildCount(); i++) {
            currNode = (DefaultMutableTreeNode) m_dgRootNode.getChildAt(i);
            // A drive group node with no child nodes holds no virtual drive, which is what allows
            // an SSCD to be made.
            if (currNode.isLeaf()) {
                return true;
            }
        }
        return false;
    }


    /** This class decides the icon to be shown for adapter nodes, for drive group nodes and for virtual drive nodes */
    class DriveGroupTreeCellRenderer extends DefaultTreeCellRenderer {

        /** Constructor. */
        public DriveGroupTreeCellRenderer() {
            super();
        }

        /** @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean) */
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                      boolean sel,
                                                      boolean expanded,
                                                      boolean leaf, int row,
                                                      boolean hasFocus) {
            JLabel label = (JLabel) super.getTreeCellRendererComponent(tree,
                value, sel, expanded, leaf, row, hasFocus);
            DefaultMutableTreeNode currDMTN = (DefaultMutableTreeNode) value;
            Object setNode = currDMTN.getUserObject();
            // User objects of any other type keep the default icon chosen by the superclass.
            if (setNode instanceof AdapterHelper) {
                label.setIcon((((AdapterHelper) setNode) .getIcon()));
            } else if (setNode instanceof DriveGroup) {
                String imagePathSSDR = "";
                // m_isSSC chooses the drive group icon for the whole tree; the second argument to
                // getString is the fallback image name.
                if (m_isSSC) {
                    imagePathSSDR = Resource.getString("SSC_GROUP_IMAGE", "sscds_group.png");  
                } else {
                    imagePathSSDR = Resource.getString("ARRAY_IMAGE", "array.png");
                }
                label.setIcon(new ImageIcon(
                    Toolkit.getDefaultToolkit().getImage(
                        ClassLoader.getSystemResource(imagePathSSDR))));
            } else if (setNode instanceof VirtualDrive) {
                // The virtual drive icon depends on the drive itself, not on m_isSSC.
                boolean isSSCD = ((VirtualDrive) setNode).isSSCD();
                if (isSSCD) {
                    String imagePathSSDV = Resource.getString("SSCD_VD_IMAGE", "sscd_vd.png");                    
                    label.setIcon(new ImageIcon(
                        Toolkit.getDefaultToolkit().getImage(
                        ClassLoader.getSystemResource(imagePathSSDV))));
                    
                } else {
                    String imagePathSS = Resource.getString("VOLUME_IMAGE", "volume.png");
                    label.setIcon(new ImageIcon(
                            Toolkit.getDefaultToolkit().getImage(
                            ClassLoader.getSystemResource(imagePathSS))));
                }
            }
            return (label);
        }

    } // end class
}
