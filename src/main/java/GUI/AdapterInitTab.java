package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**

* Title:        AdapterInitTab

* Description:  Panel for group initialization of virtual disks
  
*/

class AdapterInitTab extends JPanel implements Observer{
    /**
     * Holds only the drives that allow operation 9. Its indexes line up with allCheckBoxes, so
     * slot i of the check box array always belongs to allLogicalDrives.get(i).
     */
    private ArrayList allLogicalDrives = new ArrayList();
    /**
     * Rebuilt by every refresh. A slot stays null for an OS drive, so every loop over this array
     * must skip null entries.
     */
    private JCheckBox [] allCheckBoxes ;
    private JCheckBox fastInit ;
    private AdapterHelper m_adapterHelper ;
    private JPanel grid = new JPanel();
    private String[] mnemonics ;
    private final GroupInitializeDialog parent ;
    private JButton m_deselectAll = null ;
    private JButton m_selectAll = null ;
    private JButton m_checkCons = null ;

    /**
     * OS drives found on Start are added here and never removed. From then on, refresh gives them
     * no check box for the life of this tab.
     */
    private ArrayList<LogicalDriveHelper> OSLogicalDrives = new ArrayList<LogicalDriveHelper>();
        
    public AdapterInitTab(AdapterHelper adapterHelper,final GroupInitializeDialog parent){
        this.m_adapterHelper = adapterHelper;
        this.parent = parent ;
        JPanel initOpt = new JPanel(new BorderLayout());
        grid.setLayout(new BoxLayout(grid,BoxLayout.Y_AXIS));
        grid.setBorder(BorderFactory.createTitledBorder(Resource.getString("MSG_SELCCLDRIVE_TEXT","Select Virtual Disks :")));
        grid.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
        
        setLayout(new BorderLayout());
        initOpt.add(new JScrollPane(grid),BorderLayout.CENTER);
        
        JPanel initType = new JPanel();
        initType.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
        initType.setBorder(BorderFactory.createTitledBorder(Resource.getString("MSG_INITTYPE_TEXT","Initialization Type :")));
        // The second element, when present, supplies the mnemonic character. Otherwise the control
        // gets the text only.
        mnemonics = Resource.getResourceMnemonic(Resource.getString("GRPINIT_CHECKBOX_FASTINIT_TEXT", "Fast Initialization"));
        fastInit = new JCheckBox(mnemonics[0]);
        fastInit.setToolTipText(Resource.getString("GRPINIT_CHECKBOX_FASTINIT_DSC", "Fast Initialization"));
        
        if(mnemonics.length == 2)
            fastInit.setMnemonic(mnemonics[1].charAt(0));
        fastInit.setOpaque(false);
        initType.add(fastInit);                
        initOpt.add(initType,BorderLayout.SOUTH);        
        add(initOpt,BorderLayout.CENTER);
        
        JPanel actionPanel = new JPanel();
        
        
        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_SELECTALL_TEXT", "Select All"));
        m_selectAll = new JButton(mnemonics[0]);
        if(mnemonics.length ==2)
            m_selectAll.setMnemonic(mnemonics[1].charAt(0));       
        m_selectAll.setToolTipText(Resource.getString("BUTTON_SELECTALL_DSC", "Select All"));
        
        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_DESELECTALL_TEXT", "Deselect All"));
        m_deselectAll = new JButton(mnemonics[0]);
        if(mnemonics.length ==2)
            m_deselectAll.setMnemonic(mnemonics[1].charAt(0));        
        m_deselectAll.setToolTipText(Resource.getString("BUTTON_DESELECTALL_DSC", "Deselect All"));
        
        m_selectAll.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                for(int i=0;i < allCheckBoxes.length; i++)
                    if(allCheckBoxes[i] != null)
                        allCheckBoxes[i].setSelected(true);
                m_selectAll.setEnabled(false) ;
                m_deselectAll.setEnabled(true) ;
                m_checkCons.setEnabled(true) ;
            }
        });
                    
        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_START", "Start"));
        m_checkCons = new JButton(mnemonics[0]);
        if(mnemonics.length ==2)
            m_checkCons.setMnemonic(mnemonics[1].charAt(0));
        
        
        m_checkCons.setToolTipText(Resource.getString("BUTTON_INIT_START_DSC", "Intialization Start"));
                        
        m_deselectAll.addActionListener(new ActionListener() {
                                                                
            public void actionPerformed(ActionEvent ae) {
                for(int i=0;i < allCheckBoxes.length; i++){                    
                    if(allCheckBoxes[i] != null)
                        allCheckBoxes[i].setSelected(false);
                    
                }
                m_selectAll.setEnabled(true) ;
                m_deselectAll.setEnabled(false) ;
                m_checkCons.setEnabled(false) ;
            }
        });
        
        m_checkCons.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {                               
                LogicalDriveHelper [] logicalDriveHelpers = m_adapterHelper.getLogicalDrives();
                // Detach from drive notifications before issuing operations, so their events do
                // not rebuild the list while this handler is still walking it. The closing refresh
                // re-registers.
                stopObserving() ;
                LogicalDriveHelper allVD = null;
                int i,j;i=0;                
                boolean isFound = false ;
                // a selected drive missing from the adapter's current list means the shown list is stale
                for(j=0;j<allCheckBoxes.length;j++){
                    if(allCheckBoxes[j] == null)
                        continue;
                    if(allCheckBoxes[j].isSelected()){
                        allVD = (LogicalDriveHelper) allLogicalDrives.get(j);                       
                        for(i=0;i<logicalDriveHelpers.length;i++){
                            if(((SASLogicalDrive)logicalDriveHelpers[i].getDeviceObject()).getID() == ((SASLogicalDrive)allVD.getDeviceObject()).getID()){
                                isFound = false;break;}
                            else
                                isFound = true;
                        }
                        if(isFound == true){break;}
                    }// end of if    
                }// end of for
                if(isFound == true){
                    isFound = false;
                    if(!CustomMsgBox.confirm(Resource.getString("MSG_LDINIT_REFRSH_VD", "VD list is not updated! Do you want to update?")))
                        return ;
                    refresh();
                    return ;
                }                

                // With nothing selected there is no data-loss prompt. The loop below then issues
                // nothing and the list is simply refreshed.
                if(getNumSelectedVDs() > 0){
                    if(!CustomMsgBox.confirm(Resource.getString("MSG_LDINIT_DATA_LOST", "Initialization will result in data loss on the selected Virtual Disk(s). Proceed ?"),2))
                        return;
                }
                ArrayList ldlist = new ArrayList();
                for(int l=0;l<allCheckBoxes.length;l++){
                    if(allCheckBoxes[l] == null)
                        continue;                    
                    if(allCheckBoxes[l].isSelected()){
                        allVD = (LogicalDriveHelper) allLogicalDrives.get(l);
                        // OS drives are skipped and reported rather than initialized.
                        if(allVD.isOSDrive()){
                            ldlist.add(allVD);
                            OSLogicalDrives.add(allVD);
                         }else{
                            (allVD).issueOperation(new OperationDetails(9,new Boolean(!fastInit.isSelected())));
                        }                        
                    }
                }
                int size = ldlist.size();
                if(size > 0){
                    LogicalDriveHelper ld = null;
                    StringBuffer str=new StringBuffer();
                    for(short iLoop=0;iLoop< size;iLoop++){
                        ld = (LogicalDriveHelper)ldlist.get(iLoop);
                        str.append(ld.getDeviceObject().getID()+",");
                    }
                    // Drops the trailing comma. IDs 0 and 2 give "0,2" instead of "0,2,". This is
                    // never empty, because size > 0.
                    str.deleteCharAt(str.length()-1);
                    Object[] args = {new String(str.toString())};
                    // One OS drive gets the singular message, several get the plural.
                    if(ldlist.size() > 1){
                        new CustomMsgBox(MessageFormat.format(Resource.getString("DS_NO_INIT_OS_VD_S","Virtual Drives({0}) are OS drives. These virtual drives cannot be initialized."),args));
                    }else{
                        new CustomMsgBox(MessageFormat.format(Resource.getString("DS_NO_INIT_OS_VD","Virtual Drive({0}) is an OS drive. This virtual drive cannot be initialized."),args));
                    }
                }
		refresh() ;
                                
            }
        });
        
        // Must run after all three buttons exist, since refresh sets their enabled state.
        refresh() ;
        
        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Close"));
        JButton closeButton = new JButton(mnemonics[0]);
        if(mnemonics.length ==2)
            closeButton.setMnemonic(mnemonics[1].charAt(0));
        	
        closeButton.setToolTipText(Resource.getString("BUTTON_CLOSE_DSC_1", "Close Intialization Operation"));
        closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    parent.closeOpt();}
                });
        actionPanel.add(m_selectAll);
        actionPanel.add(m_deselectAll);
        actionPanel.add(m_checkCons);
        actionPanel.add(closeButton);
        add(actionPanel,BorderLayout.SOUTH);
                    
    }

    /**
     * Counts checked boxes, ignoring the null slots left for OS drives.
     */
    private int getNumSelectedVDs()
        {
            int numSelected = 0;
            for(int i = 0, len = allCheckBoxes.length; i < len; ++i)
                if(allCheckBoxes[i] != null  && allCheckBoxes[i].isSelected())
                    ++numSelected;
            return numSelected;
        }
    
    /**
     * Rebuilds the check box list from the adapter's current drives. It also resets the buttons:
     * nothing is selected, so Start and Deselect All are disabled, and Select All is enabled only
     * when there are drives.
     */
    private void refresh(){        
        LogicalDriveHelper[] logicalDrives ;
        
        // Both the panel and the index-aligned drive list are cleared before rebuilding, so stale
        // boxes cannot point at the wrong drive.
        grid.removeAll() ;
        allLogicalDrives.clear();
	logicalDrives = m_adapterHelper.getLogicalDrives();
        if(logicalDrives.length == 0){
            m_selectAll.setEnabled(false) ;
            m_deselectAll.setEnabled(false) ;
            m_checkCons.setEnabled(false);
        }else{
            m_selectAll.setEnabled(true) ;
            m_deselectAll.setEnabled(false) ;
            m_checkCons.setEnabled(false);
                        
        }

        for(int i=0;i< logicalDrives.length;i++){
                try{
                    // A drive whose allowed-operations query throws is left out of the list rather
                    // than aborting the rebuild.
                    SASLogicalDrive selectedLogDrv =(SASLogicalDrive) logicalDrives[i].getDeviceObject();
                    if(selectedLogDrv.getAllAllowedOperations().isOperationAllowed(9))
                        allLogicalDrives.add(logicalDrives[i]);
                }catch(Exception ex){continue;}               
        }        
        
        allCheckBoxes = new JCheckBox[allLogicalDrives.size()];
        LogicalDriveHelper temp ;
        for(int i=0;i < allCheckBoxes.length; i++){
        	temp=(LogicalDriveHelper)allLogicalDrives.get(i);
        	// OS drives cannot be initialized, so they get no check box
        	if(OSLogicalDrives.contains(temp))
        	    continue;
                allCheckBoxes[i]=new JCheckBox(temp.getText());
                allCheckBoxes[i].addActionListener(CheckBoxActionListener);
                allCheckBoxes[i].setOpaque(false);
                grid.add(allCheckBoxes[i]);
        }
        validate();
        repaint();
        
        // Observes every drive on the adapter, not only the listed ones, so a change to any drive
        // can trigger update.
        for(int i=0;i<m_adapterHelper.getLogicalDrives().length;i++)
        	m_adapterHelper.getLogicalDrives()[i].addObserver(this) ;
        
}


    /**
     * Keeps the buttons consistent with the selection count after each box is toggled.
     */
    ActionListener CheckBoxActionListener = new ActionListener() {
                            
        public void actionPerformed(ActionEvent e) {
            int numSelectedVDs = getNumSelectedVDs();
            if(((AbstractButton)e.getSource()).getModel().isSelected())
                {
                    m_checkCons.setEnabled(true);
                    m_deselectAll.setEnabled(true);
                    m_selectAll.setEnabled(true) ;
                    
                    // Select All is disabled once the count reaches the array length.
                    if(numSelectedVDs == allCheckBoxes.length)
                        m_selectAll.setEnabled(false) ;
                }
            else
                {
                    // With the last box cleared, Start and Deselect All become disabled.
                    if(numSelectedVDs == 0)
                        {
                            m_checkCons.setEnabled(false);
                            m_selectAll.setEnabled(true) ;
                            m_deselectAll.setEnabled(false) ;
                            
                        }
                    else if(numSelectedVDs != 0)
                        {
                            m_checkCons.setEnabled(true);
                            m_selectAll.setEnabled(true) ;
                            m_deselectAll.setEnabled(true) ;
                        }
                                    
                }
        }
    } ;
            
    public String getHelpPage()
    {        
        if(((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType()==1)
            return HelpContextResourse.getHelpPageName("");
        else
            return HelpContextResourse.getHelpPageName("");
    }

    /**
     * Called from drive notifications. Any event description is printed. Only type 3 sources cause
     * the list to be rebuilt.
     */
    public void update(Observable gui,Object arg){
        // The Observable is cast to GUIHelperInterface, so every registered drive helper has to be
        // one.
        GUIHelperInterface guiObject = (GUIHelperInterface )gui ;
        MR_EVT_DETAIL aenDataObj = (MR_EVT_DETAIL ) ((NotifyObject) arg).getNotifyObject();
        if(aenDataObj != null){
            System.out.println("GroupInit Received AEN : " + new String(aenDataObj.getdescription()).trim());
        }
        if(guiObject.getType() == 3){
            // Removes this observer from all drives before refresh registers it again on the
            // current set.
            stopObserving() ;
            refresh() ;
            return ;
        }
    }

    /**
     * Walks the adapter's current drive list, so a drive that has already left that list keeps
     * this observer.
     */
    private void stopObserving(){
        for(int i=0;i < m_adapterHelper.getLogicalDrives().length;i++)
            m_adapterHelper.getLogicalDrives()[i].deleteObserver(this) ;
    }

}
