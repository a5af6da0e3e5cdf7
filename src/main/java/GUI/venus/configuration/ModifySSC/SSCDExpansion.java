/*
 * A dialog for growing a virtual drive by a chosen percentage of the spare capacity in its drive
 * group. The constructor takes the logical drive and the array from the two helpers, reads the
 * array's new minimum size and works out the capacity available to grow, once. buildUI shows the
 * current, available and projected sizes with a 1–100 percent spinner, and stateChanged keeps the
 * projected size in step with the spinner. On OK, actionPerformed first grows the drive group when
 * its new minimum size exceeds its current size, then submits a reconstruction of the logical
 * drive carrying the chosen percentage, and closes the dialog.
 */
package GUI.venus.configuration.ModifySSC;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SSCDExpansion extends VivaldiBaseDialog implements ActionListener, ChangeListener
{
    private ArrayHelper m_arrayHelper = null;
	private LogicalDriveHelper m_ldHelper = null;
	private SASArray m_sasArray = null;
	private SASLogicalDrive m_sasLogicalDrive = null;
	/**
	 * Per-drive size the drive group should reach. On OK it is compared with the array's current
	 * size to decide whether the group grows first, and computeAvailableCapacity multiplies it by
	 * the drive count.
	 */
	private long m_lNewMinSizeOfArray = 0;

	private JSpinner m_spinPercent = null;
	private SpinnerNumberModel m_spinnerNumberModel = null;
	private JLabel m_lblNewVDSize = null;
    private JButton m_btnOK = null;
    private JButton m_btnCancel = null;

	/**
	 * Set by computeAvailableCapacity during construction; stays 0 if that computation throws, and
	 * then every size label shows the current size as the new size.
	 */
	private long m_lAvailableCapacityToExpand = 0;

	/**
	 * The helpers' device objects must be a SASLogicalDrive and a SASArray, or the casts throw.
	 * computeAvailableCapacity runs last because it reads the drive, the array and the new minimum
	 * size.
	 */
	public SSCDExpansion( LogicalDriveHelper ldHelper, ArrayHelper arrayHelper )
    {
		super( VivaldiStartupDialog.mainScreen );
		m_ldHelper = ldHelper;
		m_arrayHelper = arrayHelper;
		m_sasLogicalDrive = (SASLogicalDrive)m_ldHelper.getDeviceObject();
		m_sasArray = (SASArray)m_arrayHelper.getDeviceObject();
		m_lNewMinSizeOfArray = m_arrayHelper.getNewMinSizeOfArray();
		computeAvailableCapacity();
    }

	public void buildUI()
    {
		JPanel pnlExpandVD = null;
        this.setTitle( Resource.getString( "TITLE_EXPAND_SSCD","Expand CacheCade\u2122 Virtual Drive" ) );        
        JLabel lblDescription = null;
		JPanel pnlPercent = null;
		
		pnlExpandVD = new JPanel( new GridBagLayout() );
		
		GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets( 10, 10, 0, 10 );
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        
        {
    		// Add the VD Group name to the panel
    		JLabel lblVDGroupName = new JLabel( m_ldHelper.getText() );
    		pnlExpandVD.add( lblVDGroupName, gbc );
    		gbc.gridy++;
        }
		
        lblDescription = new JLabel(Resource.getString("EXPAND_SSCD_DESC", "<html>Use the default percentage value to occupy the remaining capacity in the CacheCade\u2122 Drive Group or<br>change the percentage if needed. The CacheCade\u2122 Virtual Drive expansion may also expand the<br>CacheCade\u2122 Drive Group if necessary.<br><br>The expansion will occur"
        		+ "when you click OK. On click of cancel will terminate this<br>operation.<br><br></html>" ) );
        pnlExpandVD.add( lblDescription, gbc );
        gbc.gridy++;
		
        Object[] params = {KernelConstants.getConvertedSize(m_sasLogicalDrive.getInformation().getsize())};
        JLabel lblVDSize = new JLabel(MessageFormat.format(Resource.getString("LABEL_CURRENT_VD_CAPACITY", "<html><b>Current Capacity: {0}</b></html>"), params ) );        
		pnlExpandVD.add( lblVDSize , gbc );
		gbc.gridy++;
        
        params = new Object[]{KernelConstants.getConvertedSize( m_lAvailableCapacityToExpand)};
        JLabel lblAvailableSize = new JLabel(MessageFormat.format(Resource.getString("AVAILABLE_CAPACITY_TO_GROW", "<html><b>Available capacity: {0}</b></html>"), params));
		pnlExpandVD.add( lblAvailableSize , gbc );

		// Starts at 100 with range 1–100 in steps of 1, so the initial projected size matches the
		// full available capacity. The listener is on the model, so stateChanged runs on each
		// value change.
		m_spinnerNumberModel = new SpinnerNumberModel(100, 1, 100, 1);
		m_spinnerNumberModel.addChangeListener(this);
		m_spinPercent = new JSpinner( m_spinnerNumberModel );
		
		JLabel lblSpinPercentMsg = null;
		
		pnlPercent = new JPanel( new FlowLayout( FlowLayout.LEFT ) );

		// getResourceMnemonic splits the label text; when a second element exists, its first
		// character becomes a mnemonic that moves focus to the spinner.
		String[] labelAndMnemonic = Resource.getResourceMnemonic( Resource.getString("LABEL_ENTER_PERCENT", "(E)nter a percentage of available capacity:") );		
		lblSpinPercentMsg = new JLabel( labelAndMnemonic[0] );
		//MNEMONIC LABEL FOR THE SPINNER
		if( labelAndMnemonic.length == 2 )
		{
			lblSpinPercentMsg.setDisplayedMnemonic( labelAndMnemonic[1].charAt( 0 ) );
			lblSpinPercentMsg.setLabelFor( m_spinPercent );
		}

		pnlPercent.add( m_spinPercent );
		pnlPercent.add( new JLabel( "%" ) );
			
        gbc.gridy++;	
		pnlExpandVD.add( lblSpinPercentMsg, gbc );
        gbc.gridy++;	
		gbc.insets = new Insets( 10, 5, 0, 10 );
		pnlExpandVD.add( pnlPercent, gbc );

        gbc.gridy++;
        gbc.insets = new Insets( 10, 10, 0, 10 );
        // Matches the spinner's default of 100%: a current size of 1000 blocks plus 500 available
        // gives 1500.
        long newVDSize = 0;
        newVDSize = m_lAvailableCapacityToExpand + m_sasLogicalDrive.getInformation().getsize();
        
        params = new Object[]{KernelConstants.getConvertedSize( newVDSize )};
        m_lblNewVDSize = new JLabel( MessageFormat.format(Resource.getString("LABEL_NEW_SSCD_SIZE", "<html><b>Capacity of the CacheCade\u2122 Virtual Drive after expansion: {0}</b></html>"), params));
		pnlExpandVD.add( m_lblNewVDSize , gbc );
		
		JPanel pnlEmpty = new JPanel();
        // Spacer; its width comes from the dialog size before pack has laid anything out.
        pnlEmpty.setPreferredSize( new Dimension(( int )this.getSize().getWidth(), 50 ));
		gbc.gridy++;
		pnlExpandVD.add( pnlEmpty, gbc );
        
		//BUTTONS
        m_btnOK = new JButton( "OK" );
        m_btnCancel = new JButton( "Cancel" );
        
        m_btnOK.addActionListener( this );
		m_btnCancel.addActionListener( this );
		
        JPanel pnlButtons = new JPanel();

		pnlButtons.add( m_btnOK );
        pnlButtons.add( m_btnCancel );        
		contentPane.add( pnlExpandVD, BorderLayout.CENTER );
		contentPane.add( pnlButtons, BorderLayout.SOUTH );
		
        this.pack();
        GUIUtils.centerDialogOnScreen( this );
        
        this.setVisible(true);
    }

	/**
	 * Responds to state changes associated with the source
	 * event source.
	 *
	 * @param e the <code>ChangeEvent</code> object
	 */
	public void stateChanged(ChangeEvent e) {
		// The model's value is turned into a byte through its string form; the 1–100 range fits in
		// a byte.
		byte percentage = Byte.parseByte( m_spinnerNumberModel.getValue() + "" );
		double newSize = 0, nominalAvailalbe = 0;
		// Below 100% the available capacity is scaled with integer arithmetic before the current
		// size is added: 501 available at 33% gives 16533 / 100 = 165 (truncated), and a current
		// size of 1000 gives 1165.
		if( percentage != 100 )
		{
  		    nominalAvailalbe = m_lAvailableCapacityToExpand * percentage / 100L;
	    	newSize =  m_sasLogicalDrive.getInformation().getsize() + nominalAvailalbe;		
		}
		else
		{
	    	// At 100% the full available capacity is added without scaling.
	    	newSize =  m_lAvailableCapacityToExpand + m_sasLogicalDrive.getInformation().getsize();
		}
	    Object[] params = {KernelConstants.getConvertedSize( newSize )};	
	    System.out.println( "newVDSize: " + KernelConstants.getConvertedSize( newSize ) );
        // Looks up the resource key without the default text that buildUI supplies.
        m_lblNewVDSize.setText( MessageFormat.format( Resource.getString("LABEL_NEW_SSCD_SIZE"), params));
	}

	public void actionPerformed(ActionEvent e) 
	{
		if( e.getSource().equals( m_btnCancel ))
        {
            this.dispose();
        }
		else if( e.getSource().equals( m_btnOK ))
		{
			try 
			{
				 OperationDetails operationDetails = null;
	                	
	                // The drive group is grown only when the new minimum size is larger than its
	                // current size and it has physical drives.
	                if( m_lNewMinSizeOfArray > m_sasArray.getInformation().getsize() )
	                {
						ArrayList physicalDriveArrayList = m_sasArray.getPhysicalDriveArrayList();
						
						if( physicalDriveArrayList != null && physicalDriveArrayList.isEmpty() == false )
						{
							MR_ARRAY mr_Array = m_sasArray.getInformation();
							// Each physical drive is wrapped in a pd_MR_ARRAY, in list order.
							pd_MR_ARRAY[] pdArray = new pd_MR_ARRAY[ physicalDriveArrayList.size() ];
							for( int i = 0; i < physicalDriveArrayList.size(); i++ )
							{
								pdArray[i] = new pd_MR_ARRAY( (SASPhysicalDrive)physicalDriveArrayList.get(i));
							}
							// Keeps the array reference and drive count from the current
							// information and swaps in the new per-drive size.
							mr_Array = new MR_ARRAY( 
	                				mr_Array.getarrayRef(),
	                				mr_Array.getnumDrives(),
	                				pdArray,
	                				m_lNewMinSizeOfArray // new DG size
	                				);
							
							// grow the drive group first
							operationDetails = new OperationDetails( 
	                				67502080,
	                				mr_Array
	                				);
			                // Fired before the logical-drive operation, so the group has grown
			                // before the drive expands into it.
			                m_sasArray.fireOperation(operationDetails);
						}
	                }
	                	//modify logical drive
    				MR_RECON mr_Recon = new MR_RECON();
    				{
		                byte percentage = Byte.parseByte( m_spinnerNumberModel.getValue() + "" );
    					mr_Recon.setnewRaidLevel( m_sasLogicalDrive.getInformation().getldConfig().getparams().getPRL() );
    					mr_Recon.setldRef( m_sasLogicalDrive.getInformation().getldConfig().getproperties().getldRef() );
    					mr_Recon.setoperation( (byte)0 );
    					mr_Recon.setPercentExpansion( percentage );
    					operationDetails = new OperationDetails( 
    								12,
    								mr_Recon
    								);
    					m_sasLogicalDrive.fireOperation( operationDetails );
    				}
			} 
			catch (Exception op) 
			{
				op.printStackTrace();
				
			}			
            this.dispose();

		}

	}
	
	/**
	 * Chooses a formula by where the first span starts. From block 0: new minimum size × drives −
	 * used blocks, so 1000 × 4 − 1500 gives 2500. From an offset: the blocks between the span's
	 * end and the new minimum size, times drives, so start 200 and length 300 with a minimum of
	 * 1000 gives (1000 − 500) × 4 = 2000. Any exception is swallowed and the field keeps its
	 * earlier value.
	 */
	public long computeAvailableCapacity() 
	{    	
        try
        {
    		
			SL_ARRAY_INFO_T slarrinfo = m_sasArray.getSLArrayInformation();
			// Only the first span of the logical drive is examined.
			MR_SPAN mr_Span = m_sasLogicalDrive.getInformation().getldConfig().getspan()[0];
			byte numDrivesInDG = ( byte )m_sasArray.getInformation().getnumDrives(); 
			if( mr_Span.getstartBlock() == 0 )
			{	// VD starts from block 0
				m_lAvailableCapacityToExpand = (( m_lNewMinSizeOfArray * numDrivesInDG ) - slarrinfo.getusedBlocks() );				
			}	
			else
			{	//VD starts from some offset block
				long outOfSpanBlock = mr_Span.getstartBlock() + mr_Span.getnumBlocks();	
				long largestFBForExpansion = m_lNewMinSizeOfArray - outOfSpanBlock;	//Subtract total number of blocks
				slarrinfo.getfreeInfo_SL_ARRAY_INFO_T();
				m_lAvailableCapacityToExpand = largestFBForExpansion * numDrivesInDG;
			}
		} 
        catch (Exception e) {}
        return m_lAvailableCapacityToExpand;
    }
	
	/**
	 * Drive-group capacity at the new minimum size: per-drive size × drive count, for example 1000
	 * × 4 = 4000.
	 */
	private long getDriveGroupRAIDCapacity() 
    {
		byte numDrivesInDG = ( byte )m_sasArray.getInformation().getnumDrives(); 
		return ( m_lNewMinSizeOfArray * numDrivesInDG );
    }	
}
