/*
 * Renders device tree nodes with the node's status icon when it has one, otherwise its normal
 * icon, plus the node's tool tip. It widens each cell in proportion to the screen width. It keeps
 * the tree and node from the latest render call so that imageUpdate, called while an icon image
 * loads or animates, can find the adapter helper behind that node. It then repaints the whole tree
 * while any physical drive of that adapter is transitioning. imageUpdate therefore relies on a
 * render call having happened first.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.BBUHelper;
import GUIHelper.CDROMHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;
import GUIHelper.TapeHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DeviceTreeRenderer extends DefaultTreeCellRenderer  
{

  
    private JSplitPane split;
    /**
     * Set on each render call and read by imageUpdate, so they describe the most recently rendered
     * cell, not necessarily the one whose image changed.
     */
    private JTree m_tree = null;
    private DeviceTreeNode m_node = null;
    /**
    * Returns the tree cell with the node's icon and tool tip
    */
    
    
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                    boolean expanded, boolean leaf, int row, boolean hasFocus) 
    {
        
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        
        
        // Non-selected cells take the tree's own colours instead of the renderer's defaults.
        setBackgroundNonSelectionColor(tree.getBackground());
        setTextNonSelectionColor(tree.getForeground());
        
        DeviceTreeNode node = (DeviceTreeNode)value;
        m_tree = tree;
        m_node = node;
        // A row with no path keeps what super set and skips the node's icon and tool tip.
        if(tree.getPathForRow(row) == null)
               return this;
       
        // A status icon takes precedence over the node's normal icon.
        if(node.getStatusIcon() != null)
        {
               setIcon(node.getStatusIcon());
               setToolTipText(node.getToolTipText());
               return this;
        }
        setIcon(node.getIcon());
        setToolTipText(node.getToolTipText());
        return this;
    }

    /* returns the default size widened in proportion to the screen width */
    public Dimension getPreferredSize(){
        
        Dimension dim = super.getPreferredSize();
        // Adds 15 pixels per 1024 pixels of screen width, using integer division. A width of 1024
        // gives +15, 1280 gives +18 (19200/1024), and 2048 gives +30.
        Dimension tempDim = new Dimension(dim.width+(15*MainFrame.SCREEN_SIZE.width/1024),dim.height);
        return tempDim;
        
    }
     

     public void setDividerObj(JSplitPane split)
     {
         this.split = split;
         
     } 
    public boolean imageUpdate(Image image, int flags, int x, int y, int width, int height)
    {
            // Only frame-complete or fully loaded notifications trigger the check.
            if((flags & (FRAMEBITS | ALLBITS)) != 0) {
                      GUIHelperInterface obj = m_node.getObjectManager();
                      AdapterHelper aHelper = null;
                      // Each listed device type is mapped to its adapter helper through getParent.
                      // A server picks the first adapter with a transitioning physical drive.
                      // Types not listed leave aHelper null, so nothing is repainted.
                      switch(obj.getType())
                      {
                        case 1: // adapter
                             aHelper = (AdapterHelper)obj; 
                             break;
                        case 0: // server
                             ServerObjectHelper sObj = ( ServerObjectHelper )obj;
                             AdapterHelper[] aArray = sObj.getAdapterHelpers();
                             
                             for(int index=0; index < aArray.length; index++)
                             {

                                  if(aArray[index].isAnyPDtransitioning())
                                  {
                                      aHelper = aArray[index];
                                      break;
                                  }

                            

                             }
                             

                           break;
                        case 2: // physical drive
                               aHelper = (AdapterHelper)((PhysicalDriveHelper)obj).getParent();
                            break;
                        case 3: // logical drive
                               aHelper = (AdapterHelper)((LogicalDriveHelper)obj).getParent();
                            
                             break;
                        case 4: // array
                               aHelper = (AdapterHelper)((ArrayHelper)obj).getParent();
                             break;
                        case 6: // enclosure
                               aHelper = (AdapterHelper)((EnclosureHelper)obj).getParent();
                            break;
                        case 9: // CD-ROM
                              aHelper = (AdapterHelper)((CDROMHelper)obj).getParent();
                             break;  
                        case 10: // tape
                               aHelper = (AdapterHelper)((TapeHelper)obj).getParent();
                            break;   
                        case 7: // BBU
                               aHelper = (AdapterHelper)((BBUHelper)obj).getParent();
                             break;      
                      }
                      // Repaints the entire tree rather than a single row.
                      if(aHelper != null && aHelper.isAnyPDtransitioning())
                        m_tree.repaint();
            }
            // Once ALLBITS or ABORT is set, this returns false, telling the image producer that no
            // further updates are needed. Otherwise it returns true and updates keep arriving.
            return (flags & (ALLBITS | ABORT)) == 0;
    
    }    

}
