/*
 * Shows running drive operations as progress bars in a dashboard panel. The bars sit in two
 * scrollable columns, one for logical drives and one for physical drives. Each column's label
 * carries a count, and a link below opens a group progress dialog. The constructor lays out the
 * panel and registers with the adapter helper. refresh loads the current drive helpers, rebuilds
 * both columns and registers with each helper. After that, update adds or removes single bars as
 * notifications arrive, keeping progHash and the two counters in step with the bars shown.
 */
package GUI.Dashboard;

import GUI.GroupShowProgressDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ProgressPanels extends JPanel implements Observer
{
    /**
     * One-column grid with any number of rows and a 20 pixel vertical gap, so each bar added
     * becomes a new row; holds the logical drive bars, and m_physicalPart holds the physical ones.
     */
    private JPanel m_physicalPart = new JPanel(new GridLayout(0,1,0,20));
    private JPanel m_virtualPart = new JPanel(new GridLayout(0,1,0,20));

    /**
     * Recreated on each updatePanel call; the previous panes are emptied first.
     */
    JScrollPane m_virtualScrollPane = null;
    JScrollPane m_physicalScrollPane = null;

    /**
     * The code uses element 0 as label text and, only when the array has exactly two elements, the
     * first character of element 1 as the keyboard mnemonic.
     */
    private String[] m_virtualMnemonics = 
            Resource.getResourceMnemonic(Resource.getString("VDOP_PROGRESS_TEXT",
                                                                        "(V)irtual drive operations in progress"));
    private String[] m_physicalMnemonics = 
            Resource.getResourceMnemonic(Resource.getString("PDOP_PROGRESS_TEXT",
                                                                        "(P)hysical drive operations in progress"));

    JLabel m_virtualScrollPaneLabel = new JLabel();
    JLabel m_physicalScrollPaneLabel = new JLabel();

    /**
     * Number of bars currently shown in each column, as printed in the labels; updateLDProgress
     * and updatePDProgress set them, and update steps them by one.
     */
    private int m_prevVirtualCount = 0;
    private int m_prevPhysicalCount = 0;

    private LogicalDriveHelper[] logicalDrives;
    private PhysicalDriveHelper[] physicalDrives;

    private AdapterHelper m_adapterHelper;

    /**
     * Maps each drive helper to its ProgressBars so a later notification from that helper can find
     * and drop its bar; update checks containsKey before adding, so a helper has at most one
     * entry.
     */
    private Hashtable progHash = new Hashtable();

    public ProgressPanels(AdapterHelper aHelper){
	// Must be assigned before updatePanel, because refresh reads it.
	m_adapterHelper = aHelper;
        updatePanel(m_adapterHelper);
        m_adapterHelper.addObserver(this);
    }

    public void updatePanel(AdapterHelper aHelper) {
        
        // Clearing the children first keeps repeated calls from stacking a second copy of every
        // row.
        removeAll();

        if(m_virtualScrollPane != null) {
            m_virtualScrollPane.removeAll();
        }

        if(m_physicalScrollPane != null) {
            m_physicalScrollPane.removeAll();
        }

	this.setBackground(Color.WHITE);
	setLayout(new GridBagLayout());

	// Grid rows are: virtual label 0, virtual pane 1 to 5, physical label 6, physical pane 7 to
	// 11, and the details link from 12; both panes fill their cells.
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.fill = GridBagConstraints.BOTH;
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.gridwidth = 1;

	m_virtualPart.setBackground(Color.WHITE);
 	m_virtualScrollPane = new JScrollPane(m_virtualPart,
 				       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
 				       JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // A 250 by 60 pixel window, so a column scrolls vertically once its bars overflow;
        // horizontal scrolling is off.
        m_virtualScrollPane.setPreferredSize(new Dimension(250,60));

        // Without a second element there is no mnemonic character, so the label gets neither
        // mnemonic nor setLabelFor.
        if(m_virtualMnemonics.length==2) {
            m_virtualScrollPaneLabel.setDisplayedMnemonic(
                m_virtualMnemonics[1].charAt(0));
            m_virtualScrollPaneLabel.setLabelFor(m_virtualScrollPane);
        }

	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.gridheight = 1;
	constraints.insets = new Insets(5,5,0,5);
	add(m_virtualScrollPaneLabel,constraints);

	constraints.gridx = 0;
	constraints.gridy = 1;
	constraints.gridheight = 5;
	constraints.insets = new Insets(5,5,0,5);
	add(m_virtualScrollPane,constraints);

	m_physicalPart.setBackground(Color.WHITE);
	m_physicalScrollPane = new JScrollPane(m_physicalPart,
                                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        m_physicalScrollPane.setPreferredSize(new Dimension(250,60));

        if(m_physicalMnemonics.length==2) {
            m_physicalScrollPaneLabel.setDisplayedMnemonic(
                m_physicalMnemonics[1].charAt(0));
            m_physicalScrollPaneLabel.setLabelFor(m_physicalScrollPane);
        }

	constraints.gridx = 0;
	constraints.gridy = 6;
	constraints.gridheight = 1;
	constraints.insets = new Insets(5,5,0,5);
	add(m_physicalScrollPaneLabel,constraints);

	constraints.gridx = 0;
	constraints.gridy = 7;
	constraints.gridheight = 5;
	constraints.insets = new Insets(5,5,0,5);
 	add(m_physicalScrollPane,constraints);

        constraints.gridx = 0;
        constraints.gridy = 12;
        constraints.gridheight = 5;
        constraints.insets = new Insets(5,5,5,5);
        String label = Resource.getString("MORE_DETAILS_TEXT",
                            "More details");
        // The HTML anchor only gives the link look; clicks are handled by the mouse listener
        // below, not through the href.
        JLabel lStatusSummary = new JLabel("<html><body><a href=\""+label+"\">"+label+"</a></body></html>");

        lStatusSummary.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Casts the adapter helper's parent to ServerObjectHelper, so a click needs the
                // adapter to sit under a server helper or a ClassCastException follows.
                new GroupShowProgressDialog((ServerObjectHelper)(m_adapterHelper.getParent()));
            }
        });
        add(lStatusSummary,constraints);

	// Fills both columns from the adapter's current drive helpers.
	refresh();
    }

    /**
     * Empties the logical column and adds a bar for each logical drive whose getProgressInfo is
     * non-null. For example, three drives of which one is busy give one bar and the label text
     * "...: 1". An exception from one drive skips only that drive.
     */
    private void updateLDProgress(){
	int size = 0;
        m_virtualPart.removeAll();

	for(int i=0;i<logicalDrives.length;i++){
            try{
                if(logicalDrives[i].getProgressInfo() != null){
                    ProgressBars progBar = new ProgressBars(logicalDrives[i]);
		    progHash.put(logicalDrives[i],progBar);
                    m_virtualPart.add(progBar);
                    size++;
                }
            } catch(Exception e){
            }
	}

        m_prevVirtualCount = size;
        m_virtualScrollPaneLabel.setText(m_virtualMnemonics[0]+": "+m_prevVirtualCount);

	// Needed after removeAll and add so the new rows are laid out and drawn.
	m_virtualPart.validate();
	m_virtualPart.repaint();

    }

    /**
     * Same steps as updateLDProgress, applied to the physical column and counter.
     */
    private void updatePDProgress(){
	int size = 0;
        m_physicalPart.removeAll();

	for(int i=0;i<physicalDrives.length;i++){
            try{
                if(physicalDrives[i].getProgressInfo() != null){
                    ProgressBars progBar = new ProgressBars(physicalDrives[i]);
                    progHash.put(physicalDrives[i],progBar);
                    m_physicalPart.add(progBar);
                    size++;
                }
            } catch(Exception e){
            }
	}

        m_prevPhysicalCount = size;
        m_physicalScrollPaneLabel.setText(m_physicalMnemonics[0]+": "+m_prevPhysicalCount);

	m_physicalPart.validate();
	m_physicalPart.repaint();

    }

    /**
     * Receives notifications from the adapter helper and from each drive helper that refresh
     * registered with. Adapter notifications can trigger a full rebuild, while drive notifications
     * add or remove only that drive's bar.
     */
    public void update(Observable obs, Object ob){
        NotifyObject notifyObj = (NotifyObject) ob;
	// The event number is the notify code minus 1056768, so a code of 1056820 yields 52 and falls
	// into the adding branch below.
	int event = notifyObj.getNotifyCode() - 1056768;
        // Both casts require the observable to be a GUIHelperInterface and the argument a
        // NotifyObject whose payload is an MR_EVT_DETAIL or null; they run outside any try block.
        GUIHelperInterface helper = (GUIHelperInterface)obs;
        MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL)notifyObj.getNotifyObject();

	if(helper instanceof AdapterHelper) {
	    // the adapter notifications on which the adapter helper rebuilds its drive helpers
	    if(notifyObj.getNotifyCode() >= 1056769 &&
		notifyObj.getNotifyCode() <= 1056772){
		refresh();
	    }

            // For adapter notifications, the detail code picks the action; codes not listed here
            // change nothing.
            if(evtDetail != null) {
                switch(evtDetail.getcode()) {
                case 35:
                    {
                         // Reloads the physical helpers before the loop, so the states checked are
                         // current; the cast requires each device object to be a SASPhysicalDrive.
                         physicalDrives = m_adapterHelper.getPhysicalDrives();
                         int sz = physicalDrives.length ;
                         for(int i=0;i<sz;i++){
                             SASPhysicalDrive pd =(SASPhysicalDrive)physicalDrives [i].getDeviceObject();
                             short state = pd.getState();
                             // reset the patrol progress of drives in state 24 or 2
                             if ( state == 24 || state == 2){
                                 physicalDrives [i].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().setpatrol(0);
                             }
                         }
                         // The full rebuild runs only after every reset in the loop is done.
                         refresh();
                    }
                    break;
                case 36:
                case 37:
                case 38:
                case 39:
                case 279:
                    refresh();
                    break;
                }
            }

	} else {

        // Any exception while handling a drive event is caught and the event is dropped, leaving
        // the panel as it was before that step.
        try{
	switch(event) {
	   // operation ended: drop its progress bar
            case 46:
            case 48:
            case 49:
            case 51:
            case 56:
            case 58:
            case 59:
            case 61:
            case 62:
            case 67:
            case 68:
            case 72:
            case 74:
            case 75:
            case 98:
            case 100:
            case 101:
            case 102:
            case 107:
            case 277:
            case 278:
            case 282:
            case 293:
            case 294:
            case 295:
            case 436:
            case 437:
            case 439:{
                // Only a helper that currently has a bar is touched, so a repeated end event does
                // not lower the counter twice.
                if(progHash.containsKey(helper)) {
                    ProgressBars pb = (ProgressBars)progHash.get(helper);
                    // The bar is told to remove itself before it is detached from its column.
                    pb.remove();

                    if(helper instanceof LogicalDriveHelper) {
                        m_prevVirtualCount--;
                        m_virtualScrollPaneLabel.setText(
                            m_virtualMnemonics[0]+": "+m_prevVirtualCount);
                        m_virtualScrollPaneLabel.repaint();
                        m_virtualPart.remove(pb);
                    } else if(helper instanceof PhysicalDriveHelper) {
                        m_prevPhysicalCount--;
                        m_physicalScrollPaneLabel.setText(
                            m_physicalMnemonics[0]+": "+m_prevPhysicalCount);
                        m_physicalScrollPaneLabel.repaint();
                        m_physicalPart.remove(pb);
                    }
                    
                    // Dropping the map entry lets a later start event for the same helper add a
                    // fresh bar.
                    progHash.remove(helper);
                    validate();
                    repaint();
                }
            }
            break;
            // patrol progress: show a bar until it reaches 100
            case 94:{
                // Reads the patrol progress through a PhysicalDriveHelper cast, so this case
                // expects a physical drive helper. For example, a value of 40 adds a bar if none
                // exists, and 100 removes an existing one.
                int pStatus = (int)((PhysicalDriveHelper)helper).getInformation().getprogInfo().getpatrol().getprogress();
                if (pStatus != 100) {
                    if(helper.getProgressInfo() != null) {
                        if(!progHash.containsKey(helper)) {
                            ProgressBars pb = new ProgressBars(helper);
                            progHash.put(helper,pb);
                            if(helper instanceof LogicalDriveHelper) {
                                m_prevVirtualCount++;
                                m_virtualScrollPaneLabel.setText(
                                    m_virtualMnemonics[0]+": "+m_prevVirtualCount);
                                m_virtualScrollPaneLabel.repaint();
                                m_virtualPart.add(pb);
                                m_virtualPart.validate();
                                m_virtualPart.repaint();
                            } else if(helper instanceof PhysicalDriveHelper) {
                                m_prevPhysicalCount++;
                                m_physicalScrollPaneLabel.setText(
                                    m_physicalMnemonics[0]+": "+m_prevPhysicalCount);
                                m_physicalScrollPaneLabel.repaint();
                                m_physicalPart.add(pb);
                                m_physicalPart.validate();
                                m_physicalPart.repaint();
                            }
                    	}
                    }
                } else {
                    if(progHash.containsKey(helper)) {
                        ProgressBars pb = (ProgressBars)progHash.get(helper);
                        pb.remove();
                        // In the removal branch, only the physical column and counter are changed,
                        // in line with the cast above.
                        if(helper instanceof PhysicalDriveHelper) {
                            m_prevPhysicalCount--;
                            m_physicalScrollPaneLabel.setText(
                                m_physicalMnemonics[0]+": "+m_prevPhysicalCount);
                            m_physicalScrollPaneLabel.repaint();
                            m_physicalPart.remove(pb);
                        }
                        progHash.remove(helper);
                        validate();
                        repaint();    
                    }
                }
            }
	    break;
            // operation running: add a progress bar
            case 52:
            case 53:
            case 65:
            case 66:
            case 69:
            case 71:
            case 77:
            case 80:
            case 103:
            case 105:
            case 106:
            case 276:
            case 280:
            case 281:
            case 435:
            case 438:
                // A bar is added only when the helper reports progress info and has no bar yet, so
                // repeated start events for one running operation give a single bar and a single
                // counter step.
                if(helper.getProgressInfo() != null) {
                    if(!progHash.containsKey(helper)) {
                        ProgressBars pb = new ProgressBars(helper);
                        progHash.put(helper,pb);
                        if(helper instanceof LogicalDriveHelper) {
                            m_prevVirtualCount++;
                            m_virtualScrollPaneLabel.setText(
                                m_virtualMnemonics[0]+": "+m_prevVirtualCount);
                            m_virtualScrollPaneLabel.repaint();
                            m_virtualPart.add(pb);
                            m_virtualPart.validate();
                            m_virtualPart.repaint();
                        } else if(helper instanceof PhysicalDriveHelper) {
                            m_prevPhysicalCount++;
                            m_physicalScrollPaneLabel.setText(
                                m_physicalMnemonics[0]+": "+m_prevPhysicalCount);
                            m_physicalScrollPaneLabel.repaint();
                            m_physicalPart.add(pb);
                            m_physicalPart.validate();
                            m_physicalPart.repaint();
                        }
                	}
                }
		break;
	}

        } catch(Exception e){
        }
	}
    }

    /**
     * Reloads the drive helpers from the adapter, rebuilds both columns from them and registers
     * this panel with each helper so their events reach update.
     */
    private void refresh(){

	// Cleared before updateLDProgress and updatePDProgress put the fresh bars, so no entry
	// outlives a rebuild.
	progHash.clear();
	logicalDrives = m_adapterHelper.getLogicalDrives();
        physicalDrives = m_adapterHelper.getPhysicalDrives();

	updateLDProgress();
	updatePDProgress();

	for(int i=0;i<logicalDrives.length;i++){
	    logicalDrives[i].addObserver(this);
	}

	for(int i=0;i<physicalDrives.length;i++){
	    physicalDrives[i].addObserver(this);
	}
    }
}
