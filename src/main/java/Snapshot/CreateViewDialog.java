/*
 * Shows a modal dialog that creates a view of the given PIT on a logical drive. The user names the
 * view and chooses how much repository capacity to set aside for writes. The constructor computes
 * the repository's free capacity with getAvailableCapacity, turns it into a size and a unit index
 * capped at GB, and uses that as the spinner's upper bound; getSnapshotText supplies the
 * repository label for the description. The field requiredSize is shared by the spinner's change
 * listener, the key listener on the spinner's text field and the OK handler, which converts it to
 * blocks with the same unit index and calls createView. The constructor returns only once the
 * dialog is closed, because it ends by showing itself modally.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.StoreLibConstants;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CreateViewDialog
    extends VivaldiBaseDialog
{
    public LogicalDriveHelper m_ldHelper = null;
    public LogicalDriveHelper m_Repository_ldHelper = null;

    private MR_LD_PIT_INFO m_pitInfo = null;
    private JButton m_okButton = new JButton();
    private JTextField m_tfViewName = new JTextField(15);
    private SpinnerNumberModel percentSpinnerModel = null;
    private JSpinner percentSpinner = null;
    private JLabel enterViewNameLabel= new JLabel();
    private long availableSize = 0;
    private double requiredSize = 0;
    String title = null;
    /**
     * Index 0 holds the amount and index 1 the unit index into the unit array; the OK handler
     * reuses index 1, so the amount shown and the amount sent share one unit.
     */
    double[] size = new double[2];
    private String[] unit = {"B", "KB", "MB", "GB", "TB", "PB"};

    public CreateViewDialog(LogicalDriveHelper LDdrive,MR_LD_PIT_INFO m_PITInfo,LogicalDriveHelper RepositoryDrive)
    {
    	m_ldHelper = LDdrive ;
    	m_pitInfo = m_PITInfo;
    	m_Repository_ldHelper = RepositoryDrive ;
    	Object ownerComp = null;
    	JPanel createViewPanel = new JPanel();
    	createViewPanel.setLayout(new GridBagLayout());
    	
    	GridBagConstraints gridbagConstraints = new GridBagConstraints(); 
    	title = (Resource.getString("CREATE_VIEW_TITLE","Create View"));
    	
    	// Description text for create view panel.
    	StringBuffer createViewDescTextBuffer = new StringBuffer();
    	// The default description ends with the repository label from getSnapshotText, for example
    	// "Snapshot Repository: 2, Rep" for drive 2 named Rep.
    	createViewDescTextBuffer.append( Resource.getString("CREATEVIEW_DESC_TEXT_","<html>Specify the capacity to allocate for writes to the view. The capacity for writes comes <br> from available capacity on the snapshot repository, "+getSnapshotText(m_Repository_ldHelper)));
    	createViewDescTextBuffer.append("</html>");
    	
    	gridbagConstraints.gridx = 0;
    	gridbagConstraints.gridy = 0;
    	gridbagConstraints.gridwidth = 2;
    	gridbagConstraints.insets = new Insets(10, 10, 10, 0);
    	gridbagConstraints.anchor = GridBagConstraints.WEST;
    	createViewPanel.add(new JLabel(createViewDescTextBuffer.toString()), gridbagConstraints);
    	
    	String[] enterViewName = Resource.getResourceMnemonic(Resource.getString("VIEW_NAME_LABEL", "(V)iew name:"));							
    	enterViewNameLabel.setText(enterViewName[0]);
	    // Element 0 is the label text, and a second element, when present, supplies the mnemonic
	    // character.
	    if (enterViewName.length == 2) {
	    	enterViewNameLabel.setDisplayedMnemonic(enterViewName[1].charAt(0));
	    }
	    gridbagConstraints.gridy++;
	    gridbagConstraints.insets = new Insets(10, 10, 0, 0);
	    createViewPanel.add(enterViewNameLabel , gridbagConstraints);
    	
    	// Add text field to accept view name
    	gridbagConstraints.gridy++;
    	gridbagConstraints.insets = new Insets(0, 10, 10, 0);
    	createViewPanel.add(m_tfViewName, gridbagConstraints);
    	m_tfViewName.setText(Resource.getString("VIEW_TEXT","View"));
    	enterViewNameLabel.setLabelFor(m_tfViewName);

    	
    	// Create the percentage spinner
    	// Check for max size thats available to us
    	availableSize = getAvailableCapacity();
    	
    	size = KernelConstants.getSizeAndUnit(availableSize);
		// Unit index 4 is "TB" in the unit array, so any larger amount is re-expressed with unit
		// index 3, the one labelled "GB".
		if( size[1] >= 4){	// Size >= 1024 GB
			size[1] = 3;	// Restrict size to GB
			size[0] = KernelConstants.getSizeInSpecifiedUnit(size[0], 4, 3);
		}
    	// The spinner ranges from 1 to the full available amount in steps of 1. With less than 1
    	// available (a full repository), the model starts at that amount, as SpinnerNumberModel
    	// refuses a value under its minimum; OK then sends it and the controller refuses it.
    	percentSpinnerModel = new SpinnerNumberModel(size[0], Math.min(1, size[0]), size[0], 1);
    	percentSpinner = new JSpinner(percentSpinnerModel);
    	
    	// Raises the lower bound to 1 after construction, so the arrows and the editor stop at 1
    	// even when the model was built with a smaller minimum.
    	percentSpinnerModel.setMinimum(new Double(1));

    	gridbagConstraints.gridy++;
    	gridbagConstraints.insets = new Insets(10, 10, 0, 0);
    	
    	
    	// Set mnemonic for write capacity quantity label		
        String[] resStrings = Resource.getResourceMnemonic(Resource.getString("VIEW_WRITE_CAPACITY","(W)rite capacity:"));
        JLabel viewWriteLbl = new JLabel(resStrings[0]);
        if(resStrings.length == 2)
        	viewWriteLbl.setDisplayedMnemonic(resStrings[1].charAt(0));
        
        createViewPanel.add(viewWriteLbl, gridbagConstraints);
    	
    	gridbagConstraints.gridy++;
    	gridbagConstraints.insets = new Insets(0, 10, 30, 0);
    	// Add the spinner, its unit label and the available capacity
    	
    	JPanel percentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
    	percentPanel.add(percentSpinner);
    	// The unit label and the "available" text come from the same size pair as the model's
    	// maximum, so the text shows the spinner's upper limit.
    	percentPanel.add(new JLabel(unit[ (int)size[1] ]) );
    	percentPanel.add(new JLabel(" ("+ (double)size[0]+" "+unit[ (int)size[1] ]+" "+ Resource.getString("AVAILABLE_TEXT","available")+")"));
    	
    	createViewPanel.add(percentPanel, gridbagConstraints);
    	viewWriteLbl.setLabelFor(percentSpinner);
    	// Starts the spinner at the full available amount, which makes that the default write
    	// capacity.
    	percentSpinnerModel.setValue(new Double(size[0]));  
    	// Add OK / Cancel button panel	
    	JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));
    	String[] okButtonMnemonic =  Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT","OK"));
    	m_okButton = new JButton( okButtonMnemonic[0]);
    	// Pressing Enter anywhere in the dialog triggers the OK handler.
    	getRootPane().setDefaultButton(m_okButton);
    	String[] closeButtonMnemonic =  Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE","Cancel"));
    	final JButton closeButton = new JButton(closeButtonMnemonic[0]);
    	buttonPanel.add(m_okButton);
    	buttonPanel.add(closeButton);
    	gridbagConstraints.gridy++;
    	gridbagConstraints.gridx = 0;
        //Add insets to the button panel 
    	gridbagConstraints.insets = new Insets(10, 10, 10, 0);
        gridbagConstraints.anchor = GridBagConstraints.CENTER;
    	createViewPanel.add(buttonPanel, gridbagConstraints);
    	// requiredSize is the value OK sends. It is set here and afterwards changed by spinner
    	// value changes and the key listener on the spinner's text field.
    	requiredSize = ((Double) percentSpinner.getValue()).doubleValue();
    	// Keeps requiredSize in step with arrow clicks and with values the editor commits.
    	percentSpinner.addChangeListener(new ChangeListener() {
    		public void stateChanged(ChangeEvent ce) {
    			requiredSize = ((Double) percentSpinner.getValue()).doubleValue();
    		}
    	});
    	
    	
    	//Add a check for enter view name length
    	m_tfViewName.addKeyListener(new KeyListener() 
    			{
					public void keyTyped(KeyEvent e) 
						{
						}

					public void keyPressed(KeyEvent e) 
						{
						}

					public void keyReleased(KeyEvent e) 
						{
						// The check runs after each key release and cuts the text to its first 15
						// characters once it grows longer, so pasted text is shortened too.
						if(m_tfViewName.getText().length() > 15)
						{
						 	new CustomMsgBox("View Name cannot exceed more than 15 characters");
						 	m_tfViewName.setText(m_tfViewName.getText().substring(0, 15));
						}
					
						}});
    	
    	// get the TextField from the spinners editor
        // it is the first and only component of the UI
    	JFormattedTextField tf = new JFormattedTextField();
        JComponent editor = percentSpinner.getEditor();
        if (editor instanceof JSpinner.NumberEditor)
        	tf = ((JSpinner.NumberEditor)editor).getTextField();
                 
        tf.addKeyListener(new KeyAdapter() {
        					public void keyTyped(KeyEvent e)
        					{
        						// Digits and '.' pass through; any other typed character is
        						// consumed and never reaches the field.
        						if(Character.isDigit(e.getKeyChar()) || e.getKeyChar() == '.' || e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE )
        						{ 
        						}
        						else 
        						{ 
        							e.consume();
        						}
        					
        					}

        					public void keyReleased(KeyEvent ke)
        					{
        						JFormattedTextField tf = ((JSpinner.NumberEditor)percentSpinner.getEditor()).getTextField();
        						
        						// An empty field is left alone, so the user can clear it before
        						// typing a new amount.
        						if( tf.getText().length() == 0 )
        							return ;
        							
        						Double getsize = null ;
        						try
        						{
        							// Parses the raw text on every key release, before the
        							// formatter commits it to the spinner.
        							getsize = new Double(tf.getText());
        							
        						}catch ( NumberFormatException nfe )
        						{
        							// Unparsable text such as "1.2.3" is replaced by the spinner's
        							// last committed value, and requiredSize is reset to it.
        							requiredSize = ((Double) percentSpinner.getValue()).doubleValue();
        							tf.setText(""+requiredSize);
        							percentSpinnerModel.setValue(new Double(requiredSize));
        							
        							return ;
        						}
        						requiredSize = getsize.doubleValue() ;
        						// Out-of-range input is clamped at once. With 500 available,
        						// typing 900 becomes 500.0 and typing 0.5 becomes 1.0. Text in
        						// range is kept and only updates requiredSize.
        						if( getsize > size[0])
        						{
        							requiredSize = size[0];
        							tf.setText(""+requiredSize);
        							percentSpinnerModel.setValue(new Double(requiredSize));
        						}else if ( getsize < 1 )
        						{
        							requiredSize = 1;
        							tf.setText(""+requiredSize);
        							percentSpinnerModel.setValue(new Double(requiredSize));
        						}
        					
        					}   
        					
                 } );
        
    	closeButton.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// Closes the dialog without creating a view; nothing is sent to
								// the drive.
								dispose();
								
							}
							});
    	m_okButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) 
			{
			int returnCode = 0;
			byte[] pitName = new byte[16];
			pitName = m_pitInfo.getParams().getPITName();
			byte[] VirtualDriveName = new byte[16];
			VirtualDriveName = m_tfViewName.getText().getBytes();
			// A name of only spaces counts as blank. The dialog shows a warning, puts focus back
			// on the name field and stays open.
			if(m_tfViewName.getText().trim().length() == 0)
			{
				JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, 
						Resource.getString("VIEW_NAME_MANDATORY_MESSAGE", "You cannot leave this field blank. Enter a view name to proceed."),
						Resource.getString("VIEW_NAME_MANDATORY_MESSAGE", "Enter View Name - Mandatory"),
						JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
					m_tfViewName.requestFocus();
				return;
			}
			
			System.out.println("requiredSize "+requiredSize);
			// requiredSize is read in the unit selected by size[1]. For example, 200 with index 3
			// means 200 GB and is converted to a block count.
			long SizeInBlocks = KernelConstants.getSizeInBlocks(requiredSize,(int)size[1]);
			((SASLogicalDrive)m_ldHelper.getDeviceObject()).createView(m_pitInfo.getParams().getPITCreationTime(), pitName, VirtualDriveName, (byte) 0, SizeInBlocks);
			// The dialog closes after createView returns; nothing is shown to the user from that
			// call.
			dispose();
			
			}});
		     
       	
    	add(createViewPanel, BorderLayout.WEST);
    	
    	setTitle(title);
    	// Because the dialog is modal, setVisible(true) below blocks until OK or Cancel disposes
    	// it.
    	setModal(true);
       	setResizable(false);
   		pack();
    	GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
    	}
	
    /**
     * Returns the repository drive's size less the space held in recoverable holes and less
     * StoreLibConstants.OS_METADATA_SIZE_ON_REP. The constructor converts this value to a size and
     * a unit.
     */
    public long getAvailableCapacity() {
    	// get the Max available wite bufer size on  repository
    	long maxUsedSize = 0;
    	long maxAvailableCapacity=0;
    	// only a drive configured as snapshot repository reports its
    	// repository space
    	if(((SASLogicalDrive)m_Repository_ldHelper.getDeviceObject()).getInformation().getsnapshotRepository() == 1)
    	{
    		MR_LD_SNAPSHOT_REPOSITORY_SPACE ldRepSpace = null;
    		ldRepSpace = ((SASLogicalDrive)m_Repository_ldHelper.getDeviceObject()).getSnapshotRepositorySpace();
    		byte noofholes = ldRepSpace.getNumHoles();
    		// Each recoverable hole adds its size, so two holes of 10 and 30 give a total of 40
    		// before conversion.
    		for(byte iteration = 0; iteration < noofholes; iteration++)
    			{
    			maxUsedSize += ldRepSpace.getRecoverableholeInfo()[iteration].getHoleSize();;
    			}
    		
    		// convert maximum used size to number of sectors
    		maxUsedSize = KernelConstants.getSizeInBlocks(maxUsedSize,2);
    	}	
    	
    	//Available capacity is the capacity of the repository less used size and metadata
    	maxAvailableCapacity = ((SASLogicalDrive) m_Repository_ldHelper.getDeviceObject()).getInformation().getsize() - maxUsedSize - StoreLibConstants.OS_METADATA_SIZE_ON_REP;
    	
    	return maxAvailableCapacity;
	}
	
	// Builds the text describing the repository drive
    
    public String getSnapshotText(LogicalDriveHelper LD)
    { 
   	  StringBuffer snapShotText =  new StringBuffer(Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT", "Snapshot Repository")+": "+((SASLogicalDrive) LD.getDeviceObject()).getID());
      if(((SASLogicalDrive) LD.getDeviceObject()).getName() != null && (((SASLogicalDrive) LD.getDeviceObject()).getName()).length() != 0)
      {
    	  snapShotText.append(", ");
    	  snapShotText.append((((SASLogicalDrive) LD.getDeviceObject()).getName()));
      }
      return snapShotText.toString();
    } 
 }
