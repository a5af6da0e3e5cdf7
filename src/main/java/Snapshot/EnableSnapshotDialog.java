/*
 * Builds and shows a modal dialog for enabling snapshots on one virtual drive, where the user
 * picks a repository drive from the same adapter and sets a capacity. The constructor filters and
 * sorts the candidate drives with RepositorySizeComparator, which ranks them by
 * getAvailableCapacity(LogicalDriveHelper). The combo box listener recomputes availableSize and
 * resets the spinner's range each time the selection changes, and the spinner and key listeners
 * keep requiredSize within 1 and size[0]. The OK button asks for confirmation with a message that
 * depends on whether the chosen drive is already a repository, and every path through it ends by
 * disposing the dialog.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.StoreLibConstants;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal dialog whose constructor does all the layout and wiring and then shows itself, so nothing
 * else needs calling to use it.
 */
public class EnableSnapshotDialog extends VivaldiBaseDialog {
    private LogicalDriveHelper m_ldHelper = null;
    private JButton m_okButton = new JButton();
    private SpinnerNumberModel percentSpinnerModel = null;
    private JSpinner percentSpinner = null;
    private JComboBox snapRepository = null;
    private JLabel availableCapacity = null;
    private JLabel capacityIndicationIcon = null;
    /**
     * Capacity of the selected repository from getAvailableCapacity(), refreshed whenever the
     * selection or the spinner changes.
     */
    private long availableSize = 0;
    /**
     * Capacity entered in the spinner, in the unit held in size[1], not in the unit of
     * availableSize.
     */
    private double requiredSize = 0.0;
    
    private String title = null;
    /**
     * size[0] is the spinner's maximum value and size[1] is the index into unit for that value;
     * both are reset on every repository change.
     */
    private double[] size= new double[2];
    /**
     * Indexed by size[1], so index 3 is "GB" and 4 is "TB"; the code never lets the shown unit go
     * above index 3.
     */
    private String[] unit = {"B","KB","MB","GB","TB","PB"};
    private JLabel unitLabel = new JLabel();
    private JCheckBox autoSnapshotCheckBox = null;
    
    /**
     * Because setModal(true) and setVisible(true) come last, this constructor blocks until the
     * dialog is disposed, and all fields are set up before it appears.
     */
    public EnableSnapshotDialog(LogicalDriveHelper ldPrst) {
        m_ldHelper = ldPrst;
        final StringBuffer maxLicenseKeysText = null;

        JPanel adPanel = new JPanel();
        adPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridbagConstraints = new GridBagConstraints();

        // Row 0 shows the base drive's display text, and each later component moves one grid row
        // down.
        JLabel name = new JLabel(m_ldHelper.getText());

        gridbagConstraints.gridx = 0;
        gridbagConstraints.gridy = 0;
        gridbagConstraints.insets = new Insets(10, 10, 10, 0);
        gridbagConstraints.anchor = GridBagConstraints.WEST;

        adPanel.add(name, gridbagConstraints);

        StringBuffer adText = new StringBuffer();
        adText.append(Resource.getString("ENABLE_SNAPSHOT_DESC", "<html>This base virtual drive will have an associated snapshot repository virtual drive where the snapshot-related data will be<br>stored. Use the suggested snapshot repository or change it if needed. Then determine the capacity to set aside in the<br>snapshot repository for changes to the base virtual drive. The available capacity is the largest free block of capacity on the<br>snapshot repository virtual drive.</html>"));
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(10, 10, 10, 0);
        
        adPanel.add(new JLabel(adText.toString()), gridbagConstraints);
       
        // Index 0 of the returned array is the label text, and a second element, when present,
        // supplies the mnemonic character; the same pattern is used for the other labels and
        // buttons.
        String[] mnemonicString = Resource.getResourceMnemonic(Resource.getString("SNAPSHOT_REPOSITORY_LABEL", "(S)napshot Repository:"));
        JLabel selectRepository = new JLabel(mnemonicString[0]);
        if (mnemonicString.length == 2) {
            selectRepository.setDisplayedMnemonic(mnemonicString[1].charAt(0));
		}
        
        gridbagConstraints.anchor = GridBagConstraints.WEST;
        gridbagConstraints.gridx = 0;
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(10, 15, 0, 0);

        adPanel.add(selectRepository, gridbagConstraints);
        
        // Candidates come from the base drive's parent adapter, so only drives on the same
        // controller can be offered as repositories.
        LogicalDriveHelper[] logicalDriveHelper = ((AdapterHelper)m_ldHelper.getParent()).getLogicalDrives();
        
        Vector repository = new Vector();
        
        boolean isEncrypted = m_ldHelper.isEncrypted();
        // The variable i is declared but never read; loop alone walks the adapter's drives.
        for (int loop = 0, i = 0; loop < logicalDriveHelper.length; loop++) {            
            // Skips the base drive itself by comparing device IDs, so a drive can never be its own
            // repository.
            if(((SASLogicalDrive)m_ldHelper.getDeviceObject()).getID() != ((SASLogicalDrive)logicalDriveHelper[loop].getDeviceObject()).getID()){
                // A candidate must not already have snapshots enabled, must not be flagged
                // not-ready or SSCD, and must not have state 0; failing any one of these keeps it
                // out of the list.
                if (((SASLogicalDrive)logicalDriveHelper[loop].getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled() != 1 &&
                    ((SASLogicalDrive)logicalDriveHelper[loop].getDeviceObject()).getInformation().getldConfig().getparams().getNotReady() != 1 && 
                    ((SASLogicalDrive)logicalDriveHelper[loop].getDeviceObject()).getInformation().getldConfig().getparams().getisSSCD() != 1 &&
                    ((SASLogicalDrive)logicalDriveHelper[loop].getDeviceObject()).getInformation().getldConfig().getparams().getstate() != 0) {
                    // An encrypted base drive only accepts encrypted repositories, while an
                    // unencrypted base drive accepts any candidate that passed the checks above.
                    if (isEncrypted) {
                        if (logicalDriveHelper[loop].isEncrypted()) {
                            repository.add(logicalDriveHelper[loop]);
                        }
                    } else {
                        repository.add(logicalDriveHelper[loop]);
                    }
                }
            }
        }

        // Sorted by descending available capacity, so the largest repository comes first.
        Collections.sort(repository, new RepositorySizeComparator());
        // A JComboBox built from a non-empty Vector selects its first item, so the largest
        // candidate is preselected; with no candidates the selection is null and
        // getAvailableCapacity() returns 0.
        snapRepository = new JComboBox( repository );
        selectRepository.setLabelFor(snapRepository);
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(10, 15, 0, 0);
        adPanel.add(snapRepository, gridbagConstraints);
        availableSize = getAvailableCapacity();
        availableCapacity = new JLabel("Available capacity:" + KernelConstants.getConvertedSize(availableSize));
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(10, 15, 0, 0);
        adPanel.add(availableCapacity, gridbagConstraints);
        
        String[] percentCapacity = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_CAPACITY"));
        JLabel selectCapacity = new JLabel(percentCapacity[0] +":");
        if (percentCapacity.length == 2) {
        	selectCapacity.setDisplayedMnemonic(percentCapacity[1].charAt(0));
        }
        
        gridbagConstraints.anchor = GridBagConstraints.WEST;
        gridbagConstraints.gridx = 0;
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(10, 15, 0, 0);

        adPanel.add(selectCapacity, gridbagConstraints);

        // The model starts with an Integer value of 1 and bounds of 1.0 to 100.0, but the maximum
        // and value are replaced below with the repository's capacity.
        percentSpinnerModel = new SpinnerNumberModel(1, 1.0, 100.0, 1);
        percentSpinner = new JSpinner(percentSpinnerModel);
        percentSpinnerModel.setMinimum(1.0);
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(10, 15, 0, 0);
        adPanel.add(percentSpinner, gridbagConstraints);
        selectCapacity.setLabelFor(percentSpinner);
        
        // The unit label reuses the capacity label's mnemonic character but is not linked to any
        // component with setLabelFor.
        if (percentCapacity.length == 2) {
            unitLabel.setDisplayedMnemonic(percentCapacity[1].charAt(0));
		}
        
        gridbagConstraints.anchor = GridBagConstraints.WEST;
        gridbagConstraints.gridx = 0;
        // gridy is not incremented here, so the unit label shares the spinner's row, shifted 70
        // pixels in from the left edge.
        gridbagConstraints.insets = new Insets(10, 70, 0, 0);

        adPanel.add(unitLabel, gridbagConstraints);
        
        // Splits the byte count into a value and a unit index for display in the spinner.
        size = KernelConstants.getSizeAndUnit(availableSize);
        // A unit index of 4 or more is capped at 3 (GB), and the value is re-expressed by passing
        // source unit 4 and target unit 3; for example, a result of {2.5, 4} becomes unit 3 with
        // the converted value.
        if (size[1] >= 4.0) {
            size[1] = 3;
            size[0] = (double)(KernelConstants.getSizeInSpecifiedUnit(size[0], 4, 3));
        }
        // Setting both maximum and value to size[0] starts the spinner at the full available
        // capacity and also makes its value a Double, which the later (Double) casts depend on.
        percentSpinnerModel.setMaximum(size[0]);
        percentSpinnerModel.setValue(size[0]);
        unitLabel.setText(unit[(int)size[1]]);
        // Reads the value only after setValue has stored a Double; the model's initial Integer
        // would fail this cast.
        requiredSize = (Double)percentSpinner.getValue();
        
        // On each selection change this repeats the sizing steps above for the new repository, so
        // the spinner's maximum and unit always follow the current selection.
        snapRepository.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        availableSize = getAvailableCapacity();
                        availableCapacity.setText(Resource.getString("AVAILABLE_CAPACITY_TEXT", "Available capacity")+" : "+KernelConstants.getConvertedSize(availableSize));
                        size = KernelConstants.getSizeAndUnit(availableSize);
                        if (size[1] >= 4.0) {
                            size[1] = 3;
                            size[0] = (double)(KernelConstants.getSizeInSpecifiedUnit(size[0], 4, 3));
                        }
                        percentSpinnerModel.setMaximum(size[0]);
                        // Resetting the value fires the spinner's change listener, which updates
                        // the capacity icon for the new repository.
                        percentSpinnerModel.setValue(size[0]);
                        unitLabel.setText(unit[(int)size[1]]);
                    }
                });

        // Re-reads the spinner value and the selected repository's capacity on every change, then
        // swaps the icon between Avail.png and NotAvail.png.
        percentSpinner.addChangeListener(
                new ChangeListener() {
                    public void stateChanged(ChangeEvent evt) {
                        requiredSize = (Double)percentSpinner.getValue();
                        availableSize = getAvailableCapacity();
                        // Uses a strict comparison, so a required size equal to the available size
                        // shows the not-available icon.
                        if (availableSize > requiredSize) {
                            capacityIndicationIcon.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("Avail.png"))));
                        } else {
                            capacityIndicationIcon.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("NotAvail.png"))));
                        }
                       
                    }

                });
        
        // SpinnerNumberModel gives the spinner a NumberEditor, so field becomes the editor's text
        // field; otherwise the listener would go on a detached field.
        JFormattedTextField field = new JFormattedTextField();
        JComponent comp =percentSpinner.getEditor();            
        if (comp instanceof JSpinner.NumberEditor) {
            JSpinner.NumberEditor ne = (JSpinner.NumberEditor)comp;
            field = ne.getTextField();
        } 
        field.addKeyListener( new KeyAdapter() {
            public void keyTyped( KeyEvent e ) {
                // Consumes any typed character other than a digit or '.', so the field only
                // accepts numeric input.
                if( !Character.isDigit( e.getKeyChar() ) && e.getKeyChar()!='.' && e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE) {
                    e.consume();
                    return;
                }
              }   
            // Checks the text after each key release and pushes a clamped value back into both the
            // text field and the spinner.
            public void keyReleased( KeyEvent e ) {

            	JSpinner.NumberEditor ne = (JSpinner.NumberEditor)percentSpinner.getEditor();
                JFormattedTextField textField = ne.getTextField();
                // An empty field is left alone so the user can clear it and type a new number.
                if (textField.getText().length() == 0){
                    return;
                }
                Double temp = null;
                try {
                    temp = new Double(textField.getText());
                } catch (NumberFormatException nfe) {
                    // Text that does not parse, such as "1.2.3", is replaced with the spinner's
                    // last committed value.
                    requiredSize = (Double)percentSpinner.getValue();
                    textField.setText(""+requiredSize);
                    percentSpinner.setValue(new Double(requiredSize));
                    return;
                }
                requiredSize = temp.doubleValue();
                // Values above the maximum are clamped to it; with size[0] at 500, typing 750
                // turns the field into 500.0.
                if (temp > size[0]) {
                    requiredSize = size[0];
                    textField.setText(""+requiredSize);
                    percentSpinner.setValue(new Double(requiredSize));
                } else if (temp < 1) {
                    requiredSize = 1;
                    textField.setText(""+requiredSize);
                    percentSpinner.setValue(new Double(requiredSize));
                }
            }  
          });       
        
        // The mnemonicString array is reused here for the auto-snapshot checkbox, which uses
        // setMnemonic because it is a button rather than a label.
        mnemonicString = Resource.getResourceMnemonic(Resource.getString("AUTO_SNAPSHOT","(T)ake snapshot on reboot"));
        autoSnapshotCheckBox = new JCheckBox(mnemonicString[0]);
        if (mnemonicString.length == 2) {
        	autoSnapshotCheckBox.setMnemonic(mnemonicString[1].charAt(0));
		}
        
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(10, 15, 0, 0);
        adPanel.add(autoSnapshotCheckBox, gridbagConstraints);
        
        StringBuffer autoSnapDescText = new StringBuffer();
        autoSnapDescText.append(Resource.getString("AUTO_SNAPSHOT_DESC", "<html>Selecting this option will take a snapshot of the VD on boot after every successful shutdown. This feature is mainly intended to<br>take snapshot of boot VDs to allow restoring the OS on the VD in case of corruption. Before selecting take snapshot on reboot<br>on the VD, please ensure that you have copied all data to the VD</html>"));
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(0, 10, 10, 10);
        
        adPanel.add(new JLabel(autoSnapDescText.toString()), gridbagConstraints);
        
        gridbagConstraints.gridy++;
        gridbagConstraints.insets = new Insets(10, 15, 0, 0);
        // Picks the starting icon with the same strict comparison the spinner listener uses; this
        // runs before any spinner change can fire that listener.
        if (availableSize > requiredSize) {
        	capacityIndicationIcon = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("Avail.png"))), JLabel.CENTER);
        } else {
        	capacityIndicationIcon = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("NotAvail.png"))), JLabel.CENTER);
        }
        gridbagConstraints.insets = new Insets(10, 170, 0, 0);
        JPanel bPanel = new JPanel(new GridLayout(1, 2, 10, 10));
        
        String[] okMnemonic = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
        m_okButton = new JButton(okMnemonic[0]);
        // Registering OK as the root pane's default button lets Enter trigger it.
        getRootPane().setDefaultButton(m_okButton);

        String[] cancelMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Cancel"));
        JButton closeButton = new JButton(cancelMnemonic[0]);

        bPanel.add(m_okButton);
        bPanel.add(closeButton);
        
        // Skips several grid rows so the button panel sits below every row used above it, centred
        // with the anchor set next.
        gridbagConstraints.gridy+=5;
        gridbagConstraints.insets = new Insets(0, 0, 10, 0);
        gridbagConstraints.anchor = GridBagConstraints.CENTER;

        adPanel.add(bPanel, gridbagConstraints);
        
        // Cancel closes the dialog only if the user answers Yes in warningDialog; any other answer
        // leaves the dialog open.
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                if (warningDialog()) {
                	dispose();
                }
            }
        });
        // Both confirmation branches dispose the dialog when the user declines, and the dialog is
        // also disposed after a confirmation, so OK always closes it.
        m_okButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                        KernelConstants.getSizeInBlocks(requiredSize, (int)size[1]);
                        // The selection is not null-checked here; with an empty candidate list
                        // getSelectedItem() returns null.
                        LogicalDriveHelper selectedRepository = (LogicalDriveHelper)snapRepository.getSelectedItem();
                        
                        SASLogicalDrive sasld = (SASLogicalDrive)m_ldHelper.getDeviceObject();
                        SASLogicalDrive repositorysasLD = (SASLogicalDrive)selectedRepository.getDeviceObject();
                        
                        // A drive already flagged as a repository (value 1) only needs
                        // confirmation for the base drive, naming it by ID and name.
                        if (repositorysasLD.getInformation().getsnapshotRepository() == (short)1) {
                        	StringBuffer messageText = new StringBuffer(Resource.getString("CONFIRM_ENABLE_SNAPSHOT_REP", "<html>Once you enable snapshots on this virtual drive, you cannot change<br>the allocated capacity percentage or the snapshot repository without<br>first disabling snapshots and losing any snapshot data.<br><br>Are you sure you want to enable snapshots on Virtual Drive:"));
                            messageText.append(sasld.getID()+" "+sasld.getName() +" ? </html>");
                            if (!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,
                                    Resource.getString("CONFIRM_ENABLE_SNAPSHOT_TITLE", "Confirm Enable Snapshots"), messageText.toString()))
                            {
                                EnableSnapshotDialog.this.dispose();
                                return;
                            }
                        } else {
                        	// A drive that is not yet a repository gets a longer message, stating
                        	// that it will become a repository and that any existing data on it
                        	// will be lost, and naming both drives.
                        	StringBuffer messageText = new StringBuffer(Resource.getString("CONFIRM_ENABLE_SNAPSHOT_NON_REP", "<html>Once you enable snapshots on this virtual drive, you cannot change<br>the allocated capacity percentage or the snapshot repository without<br>first disabling snapshots and losing any snapshot data.<br><br>"));
                            messageText.append(Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive")+": "+repositorysasLD.getID()+" "+repositorysasLD.getName() +" ");
                            messageText.append(Resource.getString("CONFIRM_ENABLE_SNAPSHOT_NON_REP_CONT1", "will become a snapshot repository.<br>It should now only be used for storing snapshot-related data. If there<br>is any existing data on"));
                            messageText.append(" "+Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive")+": "+repositorysasLD.getID()+" "+repositorysasLD.getName() +" ");
                            messageText.append(Resource.getString("CONFIRM_ENABLE_SNAPSHOT_NON_REP_CONT2", "it will be lost.<br><br> Are you sure you want to enable snapshots on"));
                            messageText.append(" "+Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive")+": "+sasld.getID()+" "+sasld.getName() +" ? </html>");
                            if (!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,
                                    Resource.getString("CONFIRM_ENABLE_SNAPSHOT_TITLE", "Confirm Enable Snapshots"), messageText.toString()))
                            {
                                EnableSnapshotDialog.this.dispose();
                                return;
                            }
						}
                        autoSnapshotCheckBox.isSelected();
                        
                        EnableSnapshotDialog.this.dispose();
                    }
                });
        add(adPanel);
        
        title = Resource.getString("ENABLE_SNAPSHOT_TITLE", "Enable Snapshots");
        setTitle(title);
        // Modal, so input to other windows is blocked until the dialog is disposed.
        setModal(true);
        setResizable(false);
        pack();
        GUIUtils.centerDialogOnScreen(this);
        setVisible(true);
    }
    
	/**
	 * Returns true only when the user picks Yes; No, or closing the prompt without choosing,
	 * returns false.
	 */
	protected boolean warningDialog() 
	{
		String title = Resource.getString("ENABLE_SNAPSHOT_CONFIRMATION_TITLE", "Enable Snapshot - Confirmation");
		JOptionPane jop = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG"),JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_OPTION);
		createDialog(jop, title);
		// createDialog has already blocked until the prompt closed, so getValue holds the final
		// choice; a window closed without a choice yields a non-Integer value, which falls to the
		// last branch.
		Object option = jop.getValue();
		if (option instanceof Integer) 
		{
			if (((Integer) option).intValue() == JOptionPane.YES_OPTION) 
			{
				return true;
			} 
			else 
			{
				return false;
			}
		}
		else 
		{
			return false;
		}
	}
	
	/**
	 * JOptionPane.createDialog returns a modal dialog centred over this one, so setVisible(true)
	 * blocks the caller until the user answers.
	 */
	private void createDialog(JOptionPane jop, String title) 
	{
		JDialog dialog = jop.createDialog(this, title);
		// The window icon is loaded from a file name read from the resource bundle.
		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
		dialog.setVisible(true);
	}
	
	/**
	 * Same calculation as getAvailableCapacity(LogicalDriveHelper), applied to the repository
	 * currently selected in the combo box. The combo box must be built before this is called. With
	 * no selection it returns 0.
	 */
	public long getAvailableCapacity()
    {
        long reqCapacity = 0;
        long availableCapacity = 0;
        LogicalDriveHelper selectedRepository = (LogicalDriveHelper)snapRepository.getSelectedItem();
        if (selectedRepository == null) {
            return 0;
        }
        if (((SASLogicalDrive)selectedRepository.getDeviceObject()).getInformation().getsnapshotRepository() == (short)1) {
            MR_LD_SNAPSHOT_REPOSITORY_SPACE posInfo = null;
            posInfo = ((SASLogicalDrive)selectedRepository.getDeviceObject()).getSnapshotRepositorySpace();            
            byte numHoles = 	posInfo.getNumHoles();
            long reservedCapacity = 0;
            // Add up the sizes for the holes
            for (byte j=0;j<numHoles;j++) 
            {               
                reservedCapacity += posInfo.getRecoverableholeInfo()[j].getHoleSize();
            }            
            availableCapacity = KernelConstants.getSizeInBlocks(reservedCapacity, 2);
        }
        return ((SASLogicalDrive)selectedRepository.getDeviceObject()).getInformation().getsize() 
                - availableCapacity - StoreLibConstants.OS_METADATA_SIZE_ON_REP;
    }
	
	/**
	 * Works the same way as the no-argument version but for any candidate drive, which lets the
	 * comparator rank drives that are not selected.
	 */
	public long getAvailableCapacity(LogicalDriveHelper ld)
    {
        long reqCapacity = 0;
        long availableCapacity = 0;
        // Holes are counted only on drives already flagged as repositories; any other drive gets
        // the full size minus the metadata reserve.
        if (((SASLogicalDrive)ld.getDeviceObject()).getInformation().getsnapshotRepository() == (short)1) {
            MR_LD_SNAPSHOT_REPOSITORY_SPACE posInfo = null;
            posInfo = ((SASLogicalDrive)ld.getDeviceObject()).getSnapshotRepositorySpace();            
            // The loop counter is a byte to match numHoles, so it runs numHoles times, and a zero
            // or negative count adds nothing.
            byte numHoles = 	posInfo.getNumHoles();
            long reservedCapacity = 0;
            // Add up the sizes for the holes
            for (byte j=0;j<numHoles;j++) 
            {               
                reservedCapacity += posInfo.getRecoverableholeInfo()[j].getHoleSize();
            }            
            // The summed hole sizes are converted with unit index 2 before being subtracted from
            // the drive size.
            availableCapacity = KernelConstants.getSizeInBlocks(reservedCapacity, 2);
        }
        // Available capacity is the drive size minus the converted hole total minus
        // OS_METADATA_SIZE_ON_REP; with no holes on a non-repository drive it is simply size minus
        // that reserve.
        return ((SASLogicalDrive)ld.getDeviceObject()).getInformation().getsize() 
                - availableCapacity - StoreLibConstants.OS_METADATA_SIZE_ON_REP;
    }
	
	/**
	 * Inner class, so it can call this dialog's getAvailableCapacity(LogicalDriveHelper) on both
	 * elements it compares.
	 */
	class RepositorySizeComparator implements Comparator
    {
        RepositorySizeComparator()
        {
        }
        
        /**
         * Recomputes both capacities from the drive data on every comparison instead of caching
         * them.
         */
        public int compare(Object o1, Object o2)
        {
            int result = 0;
            long capacity1 = getAvailableCapacity((LogicalDriveHelper)o1);
            long capacity2 = getAvailableCapacity((LogicalDriveHelper)o2);
            // Returns 1 when the first capacity is smaller, which reverses natural order:
            // capacities 200, 500 and 300 sort as 500, 300, 200.
            if (capacity1 < capacity2) 
            {
                result = 1;       
            }
            else if (capacity1 > capacity2)
            {
                result = -1;
            }
            else 
            {
                result = 0;
            }
            
            return result;
        }
    }
}
