/*
 * Builds a Swing panel where the user defines caching virtual drives on the engine's newly created
 * drive groups. The groups appear in a DGVDTreePanel tree beside a form holding name, capacity,
 * units and write policy. Selecting a tree node drives everything: DriveGroupTreeSelectionListener
 * enables the create, update or remove button and reloads the form from the selected drive group
 * or virtual drive. The button actions then read the form back, convert sizes to blocks, and
 * change both the DriveGroup and the tree. Form state lives in shared fields, chiefly the selected
 * drive group and the min/max size-and-unit pairs that bound the capacity spinner. Tree model
 * changes are relayed to registered ChangeListeners as a flag telling whether any drive group
 * holds a virtual drive.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.Capacity;
import GUI.venus.configuration.advanced.DGVDTreePanel;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.SASAdapter.SASAdapter;

import Services.KernelConstants;

import Utils.Resource;

import Wizard.UnitsComboBoxModel;
import Wizard.UnitsRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Implements AncestorListener only so that focus can be placed once the create button joins a
 * displayed hierarchy.
 */
public class SSCVDCreationPanel extends JPanel implements AncestorListener
{

	private AdapterHelper				m_adapterHelper				= null;
	private AdvanceConfigEngine			m_engine					= null;

	private DGVDTreePanel				m_dgTreePanel				= null;

	private JTextField					m_tfVDName					= null;
	/**
	 * Name offered in the name field, built from a target id that is borrowed from the engine and
	 * handed straight back.
	 */
	private String						m_strSuggestedVDName		= null;

	private SpinnerNumberModel			m_capacitySpinnerModel		= null;
	private JSpinner					m_capacitySpinner			= null;
	private UnitsComboBoxModel			m_unitsComboModel			= null;
	private JComboBox					m_cmbBxUnits				= null;
	/**
	 * Unit code in which the spinner value and both bound arrays are currently expressed;
	 * UnitsChangeItemListener compares new selections against it.
	 */
	private int							m_iCurrentUnit				= 3;
	/**
	 * Two-element pairs: index 0 is a size, index 1 is its unit code stored as a double; after
	 * each reset both pairs share one unit so they can serve as spinner bounds.
	 */
	private double[]					m_dMaxSizeAndUnit			= null;
	private double[]					m_dMinSizeAndUnit			= null;
	/**
	 * Stripe size from the controller defaults, passed unchanged into every VirtualDrive that
	 * CreateVDAction builds.
	 */
	private byte						m_cStripeSize				= 0;

	private JComboBox					m_cmbBxWritePolicy			= null;
	/**
	 * Shows the description text of the currently selected write policy; filled by the policy
	 * combo's action listener.
	 */
	private JLabel						m_cmbBxWritePolicyDesc		= new JLabel();

	private JButton						m_btnCreateVirtualDrive		= null;
	private JButton						m_btnUpdateVirtualDrive		= null;
	private JButton						m_btnRemoveVirtualDrive		= null;

	/**
	 * Drive group whose capacity bounds the form; it only changes when a group that can take a new
	 * drive is selected.
	 */
	private DriveGroup					m_selDriveGroup				= null;
	/**
	 * Created lazily by addChangeListener, so it stays null until the first listener registers.
	 */
	private List<ChangeListener>		m_changeListeners			= null;

	private DriveGroupTreeSelectionListener	m_dgTreeSelectionListener	= null;
	MR_MFC_DEFAULTS			m_objMFCDefaults			= null;
	private javax.swing.JLabel		m_capacityValueLbl			= null;
	/**
	 * Read once from the controller info; decides which write policies the combo offers and
	 * whether the combo is enabled.
	 */
	private boolean 				m_cachecadeWritebackSupported = false;
	
	public SSCVDCreationPanel(AdvanceConfigEngine engine, AdapterHelper adapterHelper)
	{
		super();
		m_engine = engine;
		m_adapterHelper = adapterHelper;
		m_cachecadeWritebackSupported = m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack();
		// The target id is returned right after use, so it only feeds the suggested name and is
		// not reserved here.
		byte bLDTarget = m_engine.getLDTargetId();
		m_strSuggestedVDName = " CacheCade_"+bLDTarget;
		m_engine.returnLDTargetId(bLDTarget);
		List dgList = m_engine.getNewlyCreatedDriveGroups();
		// The first drive group becomes the initial selection because buildPanel reads its
		// capacity to set up the spinner bounds.
		m_selDriveGroup = (DriveGroup) dgList.get(0);
		m_dgTreePanel = new DGVDTreePanel(m_adapterHelper, dgList, true);
		m_dgTreePanel.scrollPane.setPreferredSize(new Dimension(250, 250));
		// Every change to the tree model ends in generateChangeEvent, so listeners learn when
		// drives are added or removed.
		m_dgTreePanel.getDriveGroupTree().getModel().addTreeModelListener(new DriveGroupTreeModelListener());
		m_dgTreeSelectionListener = new DriveGroupTreeSelectionListener();
		m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);
		SASAdapter _devObj = (SASAdapter) m_adapterHelper.getDeviceObject();
		try
		{
		m_objMFCDefaults =  _devObj.getMFCDefaults();
		}catch(Exception me){
			me.printStackTrace();
		}
			
		// The stripe size is cached now because each later create uses it.
		m_cStripeSize =m_objMFCDefaults.getstripeSize(); 
		// buildPanel must run after m_selDriveGroup and m_dgTreePanel are set, since it reads
		// both.
		buildPanel();
	}

	/**
	 * Reloads the tree from the engine's current list of new drive groups and selects the first
	 * group again.
	 */
	public void initDriveGroups()
	{
		// Remove the current dgTree listener before adding new data
		// otherwise there will be exceptions thrown due to empty treeSelectionPaths.
		m_dgTreePanel.removeTreeSelectionListener(m_dgTreeSelectionListener);
		List dgList = m_engine.getNewlyCreatedDriveGroups();
		m_dgTreePanel.initData(dgList);
		// add back the listener so the detail panel can be updated.
		m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);
		// The form falls back to the first group before a free group node is selected in the tree.
		m_selDriveGroup = (DriveGroup) dgList.get(0);
		m_dgTreePanel.selectFirstFreeDGNode();
	}

	/**
	 * Lays the panel out as a two-column grid: row 0 holds headings, row 1 holds the parameter
	 * form and the tree, and row 2 holds the create/update buttons and the remove button.
	 */
	private void buildPanel()
	{
		String[] tmpStringArray = null;
		JLabel tmpLabel = null;
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(5, 10, 0, 10);

		tmpLabel = new JLabel(Resource.getString("SSC_LABEL_SPECIFY_PARAMS", "Specify Parameters for the new CacheCade\u2122 Virtual Drive"));
		add(tmpLabel, gbc);

		gbc.gridx = 1;
		tmpStringArray = Resource.getResourceMnemonic(Resource.getString("SSC_LABEL_DRIVE_GROUPS", "CacheCade\u2122 Drive (g)roups:"));
		tmpLabel = new JLabel(tmpStringArray[0]);
		// getResourceMnemonic returns the label text and, when present, a mnemonic character as a
		// second element; the mnemonic is applied only when both are there.
		if (tmpStringArray.length == 2)
		{
			tmpLabel.setDisplayedMnemonic(tmpStringArray[1].charAt(0));
			tmpLabel.setLabelFor(m_dgTreePanel.getDriveGroupTree());
		}
		add(tmpLabel, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		add(getVDParamPanel(), gbc);

		gbc.gridx = 1;
		add(m_dgTreePanel, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		tmpStringArray = Resource.getResourceMnemonic(Resource.getString("BUTTON_CREATE_VD"));
		m_btnCreateVirtualDrive = new JButton(tmpStringArray[0]);
		if (tmpStringArray.length == 2) m_btnCreateVirtualDrive.setMnemonic(tmpStringArray[1].charAt(0));
		tmpStringArray = Resource.getResourceMnemonic(Resource.getString("BUTTON_UPDATE_VD"));
		m_btnUpdateVirtualDrive = new JButton(tmpStringArray[0]);
		if (tmpStringArray.length == 2) m_btnUpdateVirtualDrive.setMnemonic(tmpStringArray[1].charAt(0));
		btnPanel.add(m_btnUpdateVirtualDrive);
		btnPanel.add(m_btnCreateVirtualDrive);
		m_btnCreateVirtualDrive.addActionListener(new CreateVDAction());
		m_btnUpdateVirtualDrive.addActionListener(new UpdateVDAction());
		add(btnPanel, gbc);

		gbc.gridx = 1;
		gbc.fill = GridBagConstraints.NONE;
		tmpStringArray = Resource.getResourceMnemonic(Resource.getString("BUTTON_REMOVE_VD"));
		m_btnRemoveVirtualDrive = new JButton(tmpStringArray[0]);
		if (tmpStringArray.length == 2) m_btnRemoveVirtualDrive.setMnemonic(tmpStringArray[1].charAt(0));
		m_btnRemoveVirtualDrive.addActionListener(new DeleteVDAction());
		add(m_btnRemoveVirtualDrive, gbc);

		// now disable the btns if we can't operate on the currently selected node for what it does.
		javax.swing.tree.TreePath selectedPath = m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath();
		javax.swing.tree.DefaultMutableTreeNode selectedNode = (javax.swing.tree.DefaultMutableTreeNode) selectedPath.getLastPathComponent();
		Object selectedObject = selectedNode.getUserObject();

		// At build time, update and remove stay disabled whatever is selected; only create can
		// start enabled, and only for a group that can accept a drive.
		if (selectedObject instanceof DriveGroup && ((DriveGroup) selectedObject).canAddVD())
		{
			m_btnRemoveVirtualDrive.setEnabled(false);
			m_btnCreateVirtualDrive.setEnabled(true);
			m_btnUpdateVirtualDrive.setEnabled(false);
		}
		else
		{
			m_btnRemoveVirtualDrive.setEnabled(false);
			m_btnCreateVirtualDrive.setEnabled(false);
			m_btnUpdateVirtualDrive.setEnabled(false);
		}

		// Listening on the create button means ancestorAdded fires when the button becomes part of
		// a displayed hierarchy, which is the moment focus can be requested.
		m_btnCreateVirtualDrive.addAncestorListener(this);
	}

	/**
	 * Answers an AncestorListener request.
	 * This implementation sets the focus to the create button, or to the name field if the button is disabled.
	 */
	public void ancestorAdded(AncestorEvent event)
	{
		if (m_btnCreateVirtualDrive.isEnabled())
			m_btnCreateVirtualDrive.requestFocusInWindow();
		else
			m_tfVDName.requestFocusInWindow();
	}

	/**
	 * No-op; required by AncestorListener.
	 */
	public void ancestorMoved(AncestorEvent event)
	{}

	public void ancestorRemoved(AncestorEvent event)
	{}

	/**
	 * Builds the name, capacity and write-policy form, and initialises the spinner, units model
	 * and bound arrays from m_selDriveGroup's capacity.
	 */
	private JPanel getVDParamPanel()
	{
		String[] tmpStringArray = null;
		int rowCnt = 0;
		GridBagConstraints gbc = null;
		JPanel vdParamPanel = null;
		JLabel tmpLabel = null;

		m_selDriveGroup.getRaidLevel();
		m_tfVDName = new JTextField(15);
		m_tfVDName.setText(m_strSuggestedVDName);
		tmpStringArray = Resource.getResourceMnemonic(Resource.getString("LABEL_SSCD_NAME", "Cac(h)eCade\u2122 VD name:"));
		tmpLabel = new JLabel(tmpStringArray[0]);
		if (tmpStringArray.length == 2)
		{
			tmpLabel.setDisplayedMnemonic(tmpStringArray[1].charAt(0));
			tmpLabel.setLabelFor(m_tfVDName);
		}

		JPanel capacityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		Capacity capacity = m_selDriveGroup.getCapacity();
		m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMaxSizeInBlocks());
		m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMinSizeInBlocks());
		// Brings the minimum into the maximum's unit so both spinner bounds share one unit. For
		// example, with max unit 4 and min unit 3, the min size becomes
		// getSizeInSpecifiedUnit(min, 3, 4) and its unit becomes 4.
		if (m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
		{
			m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1], (int) m_dMaxSizeAndUnit[1]);
			m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
		}
		m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
		// The units combo model is built around the maximum's unit, which is also the spinner's
		// starting unit.
		m_unitsComboModel = new UnitsComboBoxModel((int) m_dMaxSizeAndUnit[1]);
		// The spinner starts at the full maximum with a step of 1.0; CreateVDAction treats a value
		// equal to this maximum as "use all free blocks".
		m_capacitySpinnerModel = new SpinnerNumberModel(m_dMaxSizeAndUnit[0], m_dMinSizeAndUnit[0], m_dMaxSizeAndUnit[0], 1.0);	//default to max on selected VC.
		m_capacitySpinner = new JSpinner(m_capacitySpinnerModel);
		// Spinner and units combo are disabled, so capacity always takes the value set by the
		// reset methods; the actions still read both.
		m_capacitySpinner.setEnabled(false);

		tmpStringArray = Resource.getResourceMnemonic(Resource.getString("LABEL_CAPACITY"));
		JLabel capacityLabel = new JLabel(tmpStringArray[0]);
		if (tmpStringArray.length == 2)
		{
			capacityLabel.setDisplayedMnemonic(tmpStringArray[1].charAt(0));
			capacityLabel.setLabelFor(m_capacitySpinner);
		}

		m_cmbBxUnits = new JComboBox(m_unitsComboModel);
		m_cmbBxUnits.setRenderer(new UnitsRenderer());
		m_cmbBxUnits.addItemListener(new UnitsChangeItemListener());
		m_cmbBxUnits.setEnabled(false);

		JLabel cmbBxUnitsLabel = null;
		tmpStringArray = Resource.getResourceMnemonic(Resource.getString("LABEL_UNITS"));
		cmbBxUnitsLabel = new JLabel(tmpStringArray[0]);
		if (tmpStringArray.length == 2)
		{
			cmbBxUnitsLabel.setDisplayedMnemonic(tmpStringArray[1].charAt(0));
			cmbBxUnitsLabel.setLabelFor(m_cmbBxUnits);
		}
		capacityPanel.add(m_capacitySpinner);
		capacityPanel.add(cmbBxUnitsLabel);
		capacityPanel.add(m_cmbBxUnits);

		vdParamPanel = new JPanel(new GridBagLayout());

		gbc = new GridBagConstraints();
		gbc.gridx = 0;

		gbc.gridy = rowCnt++;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(5, 0, 10, 10);

		vdParamPanel.add(tmpLabel, gbc);
		gbc.gridx = 1;
		vdParamPanel.add(m_tfVDName, gbc);

		gbc.gridy = rowCnt++;
		// Still at gridx 1 from the name row, so the capacity text goes in the value column, and
		// the capacity label is then placed in column 0 of the same row.
		m_capacityValueLbl = new javax.swing.JLabel(KernelConstants.getConvertedSize(m_selDriveGroup.getCapacity().getMaxSizeInBlocks()));
		vdParamPanel.add(m_capacityValueLbl, gbc);
		gbc.gridx = 0;
		vdParamPanel.add(capacityLabel, gbc);

		// write policy values: 0 = write through, 1 = write back, 17 = always write back
		Object[] writePolicies ;
		// Without write-back support only write-through is offered; otherwise write-back is listed
		// first, so index 0 makes it the default.
		if(!m_cachecadeWritebackSupported)
		{
			writePolicies = new Object[1];
			writePolicies[0] = new Byte((byte) 0);
		}
		else
		{
			
			writePolicies = new Object[3];
			writePolicies[0] = new Byte((byte) 1);
			writePolicies[1] = new Byte((byte) 0);
			writePolicies[2] = new Byte((byte) 17);
		}

		m_cmbBxWritePolicy = new JComboBox(writePolicies);
		m_cmbBxWritePolicy.setEnabled(m_cachecadeWritebackSupported);

		tmpStringArray = Resource.getResourceMnemonic(Resource.getString("LABEL_WRITE_POLICY"));
		tmpLabel = new JLabel(tmpStringArray[0]);
		if (tmpStringArray.length == 2)
		{
			tmpLabel.setDisplayedMnemonic(tmpStringArray[1].charAt(0));
			tmpLabel.setLabelFor(m_cmbBxWritePolicy);
		}

		m_cmbBxWritePolicy.setRenderer(new LDWritePolicyRenderer());
		// Maps the selected policy code to its description; a code other than 0, 17 or 1 leaves
		// strTmp null and sets that on the label.
		m_cmbBxWritePolicy.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String strTmp = null;
				byte wPolicy = ((Byte) m_cmbBxWritePolicy.getSelectedItem()).byteValue();
				
				if (wPolicy == 0)
				{
					strTmp = Resource.getString("CACHECADE_WRITE_THROUGH_SELECTED_DESC", "<html>Write Through means that the cache can only be used for reads.    <br>It will not support any writes.</html>");
				}
				else if(wPolicy == 17)
				{
					strTmp = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK_SELECTED_DESC", "<html>Always Write Back means that the cache can be used for both<br>read and write I/O,even if the CacheCade\u2122 Virtual Drive<br>enters into a degraded state (risking data loss).</html>");
				}
				else if (wPolicy == 1)
				{
					strTmp = Resource.getString("CACHECADE_WRITE_BACK_SELECTED_DESC", "<html>Write Back means that the cache can be used for both read and<br>write I/O.<br><br>Important: If the CacheCade\u2122 Virtual Drive becomes degraded,<br>the policy may temporarily change to read-only.</html>");
				}
				
				m_cmbBxWritePolicyDesc.setText(strTmp);

			}
		});
		// Selecting index 0 after the listener is attached fires it once, so the description label
		// is filled for the default policy.
		m_cmbBxWritePolicy.setSelectedIndex(0);
		gbc.gridy = rowCnt++;
		gbc.gridx = 1;
		vdParamPanel.add(m_cmbBxWritePolicy, gbc);
		gbc.gridx = 0;
		vdParamPanel.add(tmpLabel, gbc);

		gbc.gridy = rowCnt++;
		gbc.gridx = 0;
		// The description spans both columns beneath the policy row.
		gbc.gridwidth = 2;
		vdParamPanel.add(m_cmbBxWritePolicyDesc, gbc);
		return vdParamPanel;
	}

	/**
	 * This method is called when the user has selected a different drive group. 
	 * It will update the fields on the panel according to the current content in
	 * the new selected drive group.
	 */
	private void resetVDPanelToSelectedDriveGroup()
	{
		// Name and policy are opened for input only when the engine still allows a new drive and
		// the tree panel allows creation here.
		if (m_engine.canAddNewVirtualDrive() && m_dgTreePanel.canCreateSSCD())
		{
			m_tfVDName.setEnabled(true);
			m_cmbBxWritePolicy.setEnabled(true);
			byte bLDTarget = m_engine.getLDTargetId();
			// One specific OEM_TYPE value gets a longer name prefix; all others use the short
			// prefix plus the target id.
			if(VivaldiStartupDialog.OEM_TYPE ==98761 )
				m_strSuggestedVDName = "CacheCade_SSD_Caching_"+bLDTarget;
			else
				m_strSuggestedVDName = "CacheCade_"+bLDTarget;
			// The id is handed back, so the name shows the next available id without reserving it;
			// CreateVDAction takes its own id later.
			m_engine.returnLDTargetId(bLDTarget);
			m_tfVDName.setText(m_strSuggestedVDName);
		}
		else
		{

			m_tfVDName.setText("");
			m_tfVDName.setEnabled(false);
			m_cmbBxWritePolicy.setEnabled(false);
		}
		// Whichever branch ran, the policy combo ends on its first item and its enabled state is
		// finally set by write-back support alone.
		m_cmbBxWritePolicy.setSelectedIndex(0);
		m_cmbBxWritePolicy.setEnabled(m_cachecadeWritebackSupported);
		// Bounds are recomputed only when the engine and the selected group can still take a
		// drive; otherwise the value is zeroed and create is disabled.
		if (m_engine.canAddNewVirtualDrive() && m_selDriveGroup.canAddVD())
		{
			Capacity capacity = m_selDriveGroup.getCapacity();
			m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMaxSizeInBlocks());
			m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMinSizeInBlocks());
			if (m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
			{
				m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1], (int) m_dMaxSizeAndUnit[1]);
				m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
			}
			// The model value is parked at 0 before the unit and bounds are replaced.
			m_capacitySpinnerModel.setValue(0);
			m_capacityValueLbl.setText(KernelConstants.getConvertedSize(m_selDriveGroup.getCapacity().getMaxSizeInBlocks()));
			m_unitsComboModel.setUnit((int) m_dMaxSizeAndUnit[1]);
			m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
			// Unit model, selected unit and bounds are all updated before the value is set to the
			// new maximum, so a fresh drive again defaults to the full free size.
			m_unitsComboModel.setSelectedItem(m_iCurrentUnit);
			m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
			m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
			m_capacitySpinnerModel.setValue(m_dMaxSizeAndUnit[0]);
		}
		else
		{
			m_capacitySpinnerModel.setValue(0);
			m_capacityValueLbl.setText(KernelConstants.getConvertedSize(m_selDriveGroup.getCapacity().getMaxSizeInBlocks()));
			m_btnCreateVirtualDrive.setEnabled(false);
		}
	}

	/**
	 * When user selects a different virtual drive to edit, this method will update 
	 * the the panel fields to reflect the changes.
	 * 
	 * @param vd
	 */
	private void resetVDPanelToVirtualDrive(VirtualDrive vd)
	{
		m_tfVDName.setText(vd.getName());
		m_cmbBxWritePolicy.setSelectedItem(vd.getWritePolicy());

		// The drive's size is expressed in its own best-fitting unit; that unit becomes the common
		// unit for value and bounds below.
		long sizeInBlocks = vd.getSize();
		double[] sizeAndUnit = KernelConstants.getSizeAndUnit(sizeInBlocks);
		Capacity cap = vd.getDriveGroup().getCapacity();
		m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(cap.getMinSizeInBlocks());
		if (cap.getMaxSizeInBlocks() != 0)	// means we can still create VD with the selected VDG
		{
			// The drive's own blocks are added because resizing it can reclaim them: with 500
			// blocks free and a 1000-block drive, the maximum is 1500 blocks.
			m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(cap.getMaxSizeInBlocks() + vd.getSize());
			// Records the maximum's unit before alignment; it sets the top of the units combo
			// range.
			int theMax = (int) m_dMaxSizeAndUnit[1];

			// Three cases bring min and max into the drive's unit: convert max down when the drive
			// shares min's unit, convert min up when it shares max's unit, or convert both
			// otherwise.
			if (sizeAndUnit[1] == m_dMinSizeAndUnit[1])
			{
				m_dMaxSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1], (int) m_dMinSizeAndUnit[1]);
				m_dMaxSizeAndUnit[1] = m_dMinSizeAndUnit[1];
			}
			else if (sizeAndUnit[1] == m_dMaxSizeAndUnit[1])
			{
				m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1], (int) m_dMaxSizeAndUnit[1]);
				m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
			}
			else
			{
				m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1], (int) sizeAndUnit[1]);
				m_dMaxSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1], (int) sizeAndUnit[1]);
				m_dMinSizeAndUnit[1] = sizeAndUnit[1];
				m_dMaxSizeAndUnit[1] = sizeAndUnit[1];
			}
			m_capacitySpinnerModel.setValue(0);
			m_capacityValueLbl.setText(KernelConstants.getConvertedSize(sizeInBlocks));
			m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
			// step down one unit when the current size is zero in the largest unit
			if (KernelConstants.getSizeInSpecifiedUnit(sizeAndUnit[0], (int) sizeAndUnit[1], theMax) == 0)
				theMax --;
			// The value is set before the bounds here, and the combo selects m_iCurrentUnit, which
			// is the drive's unit after alignment.
			m_unitsComboModel.setUnit(theMax);
			m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
			m_capacitySpinnerModel.setValue(sizeAndUnit[0]);
			m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
			m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
		}
		else
		{
			// With no free space left the drive cannot grow, so its own size becomes the maximum
			// and the minimum is brought into that unit.
			m_capacitySpinnerModel.setValue(0);
			m_capacityValueLbl.setText(KernelConstants.getConvertedSize(sizeInBlocks));
			m_dMaxSizeAndUnit[0] = sizeAndUnit[0];
			m_dMaxSizeAndUnit[1] = sizeAndUnit[1];
			if (m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
			{
				m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1], (int) m_dMaxSizeAndUnit[1]);
				m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
			}
			int theMax = (int) m_dMaxSizeAndUnit[1];

			m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
			m_unitsComboModel.setUnit(theMax);
			m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
			m_capacitySpinnerModel.setValue(sizeAndUnit[0]);
			m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
			m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
		}
	}

	/**
	 * This method will reset all the input fields on this panel to an empty state.
	 * This is used when user has un-selected a Free DriveGroup.
	 */
	private void resetPanel()
	{
		m_tfVDName.setText("");
		m_tfVDName.setEnabled(false);
		m_cmbBxWritePolicy.setEnabled(false);
		m_cmbBxWritePolicy.setSelectedIndex(0);
		m_capacitySpinnerModel.setValue(0);
		
		m_capacityValueLbl.setText(KernelConstants.getConvertedSize(0.0));
	}

	/**
	 * Notifies each registered listener; nothing happens while no listener has been added.
	 */
	private void generateChangeEvent()
	{
		if (m_changeListeners != null)
		{
			for (int i = 0; i < m_changeListeners.size(); i++)
			{
				ChangeListener l = (ChangeListener) m_changeListeners.get(i);
				// The event source is a Boolean from isVDsAvailable rather than this panel, so
				// listeners read that flag from getSource; the tree is rescanned for each
				// listener.
				l.stateChanged(new ChangeEvent(new Boolean(this.isVDsAvailable())));
			}
		}
	}

	/**
	 * Duplicates are not checked, so a listener added twice is notified twice per change.
	 */
	public void addChangeListener(ChangeListener l)
	{
		if (m_changeListeners == null)
		{
			m_changeListeners = new ArrayList<ChangeListener>();
		}
		m_changeListeners.add(l);
	}

	/**
	 * Removes one occurrence only; unknown listeners and a null list are ignored.
	 */
	public void removeChangeListener(ChangeListener l)
	{
		if (m_changeListeners != null && m_changeListeners.contains(l))
		{
			m_changeListeners.remove(l);
		}
	}
	
	/**
	 * Detaches only the selection listener so tree selection no longer reaches this panel; the
	 * tree model listener stays attached.
	 */
	public void cleanUp()
	{
		if (m_dgTreePanel != null)
			m_dgTreePanel.removeTreeSelectionListener(m_dgTreeSelectionListener);
	}
	
	/**
	 * Scans only the root's direct children, each of which must carry a DriveGroup user object.
	 * Returns true at the first group with a non-empty drive list, and false for an empty tree.
	 */
	public boolean isVDsAvailable()
	{
		DefaultTreeModel dgTreeModel = (DefaultTreeModel) m_dgTreePanel.getDriveGroupTree().getModel();
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) dgTreeModel.getRoot();
		int cnt = rootNode.getChildCount();
		boolean bResult = false;

		for (int i = 0; i < cnt; i++)
		{
			DefaultMutableTreeNode dgTreeNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
			DriveGroup dg = (DriveGroup) dgTreeNode.getUserObject();
			java.util.List<VirtualDrive> vdLst = dg.getVirtualDrives();
			if (vdLst != null && !vdLst.isEmpty())
			{
				bResult = true;
				break;
			}
		}

		return bResult;
	}

	/**
	 * Shows each Byte policy code as a localised name; an unlisted code renders as empty text, and
	 * a null value keeps the default rendering.
	 */
	class LDWritePolicyRenderer extends DefaultListCellRenderer
	{

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel tmpLabel = (JLabel) super
					.getListCellRendererComponent(list, value, index,
							isSelected, cellHasFocus);
			String strTmp = "";
			if (value != null)
			{
				byte wPolicy = ((Byte) value).byteValue();
				if (wPolicy == 0)
				{
					strTmp = Resource.getString("CACHECADE_WRITE_THROUGH",
							"Write Through");
				}
				else if(wPolicy == 17)
				{
					strTmp = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK",
							"Always Write Back");	
				}
				else if (wPolicy == 1)
				{
					strTmp = Resource.getString("CACHECADE_WRITE_BACK",
							"Write Back");
				}
				tmpLabel.setText(strTmp);
			}
			return tmpLabel;
		}

	}

	class UnitsChangeItemListener implements ItemListener
	{
		/* JComboBox cannot hold double value, so use Integer instead of Double. */
		public void itemStateChanged(ItemEvent e)
		{
			// Index -1 means nothing is selected, so there is no unit to convert to.
			if (m_cmbBxUnits.getSelectedIndex() != -1)
			{
				// Both the deselect and select events arrive here; the deselect carries the old
				// unit, which equals m_iCurrentUnit and is skipped, so only the select event
				// converts.
				int unit = ((Integer) e.getItem()).intValue();

				if (unit != m_iCurrentUnit)
				{
					double value = Double.parseDouble(m_capacitySpinner.getValue() + "");

					// At a value of 0 or less nothing is converted and m_iCurrentUnit keeps the
					// old unit.
					if (value > 0)
					{
						// Value, min and max are each converted from their own unit into the new
						// unit, so all three match before the model is updated.
						double v = KernelConstants.getSizeInSpecifiedUnit(value, m_iCurrentUnit, unit);
						double oldMin = m_dMinSizeAndUnit[0];
						double oldMax = m_dMaxSizeAndUnit[0];
						double newMin = KernelConstants.getSizeInSpecifiedUnit(oldMin, (int) m_dMinSizeAndUnit[1], unit);
						double newMax = KernelConstants.getSizeInSpecifiedUnit(oldMax, (int) m_dMaxSizeAndUnit[1], unit);
						m_dMinSizeAndUnit[0] = newMin;
						m_dMaxSizeAndUnit[0] = newMax;
						m_dMaxSizeAndUnit[1] = unit;
						m_dMinSizeAndUnit[1] = unit;

						m_capacitySpinnerModel.setValue(v);
						m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
						m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
						m_iCurrentUnit = unit;
					}
				}
			}
		}

	}

	class DeleteVDAction implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			javax.swing.tree.DefaultMutableTreeNode dgTreeNode = null;
			// The remove button is enabled only while a drive node is selected, so the lead path
			// ends at a VirtualDrive whose parent node holds its DriveGroup.
			javax.swing.tree.TreePath selectedPath = m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath();
			dgTreeNode = (javax.swing.tree.DefaultMutableTreeNode) selectedPath.getLastPathComponent();
			VirtualDrive vd = (VirtualDrive) dgTreeNode.getUserObject();
			// The drive's target id goes back to the engine so a later create can reuse it.
			m_engine.returnLDTargetId(vd.getTargetId());
			javax.swing.tree.DefaultMutableTreeNode dgNode = (javax.swing.tree.DefaultMutableTreeNode) dgTreeNode.getParent();
			DriveGroup dg = (DriveGroup) dgNode.getUserObject();
			dg.removeVirtualDrive(vd);
			// The drive leaves the group's model first, then the tree node is removed.
			m_dgTreePanel.removeCurrentlySelectedVirtualDrive();
		}

	}

	class UpdateVDAction implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			// Only adapter type 1 asks for confirmation of always write-back (17); any answer but
			// Yes aborts the update with nothing changed.
			if(((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			{
				byte wPolicy = ((Byte) m_cmbBxWritePolicy.getSelectedItem()).byteValue();
				String strTmp = null;
				String strTmpTitle = null;
				if(wPolicy == 17)
				{
					strTmpTitle = Resource.getString("TITLE_CACHECADE_ALWAYS_WRITE_BACK_SELECTED", "Always Write Back Selected");
					strTmp = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK_SELECTED_WARNING", "<html>Always Write Back means that the cache can be used for both read and write I/O,<br>even if the CacheCade\u2122 Virtual Drive enters into a degraded state (risking data loss).<br><br>Are you sure you want to select Always Write Back mode?<br><br></html>");
					
					int iCont = JOptionPane.showConfirmDialog(null, strTmp, strTmpTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if(iCont!= JOptionPane.YES_OPTION)
					{
						return;
					}
				}
			}	
			javax.swing.tree.DefaultMutableTreeNode dgTreeNode = null;
			javax.swing.tree.TreePath selectedPath = m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath();
			dgTreeNode = (javax.swing.tree.DefaultMutableTreeNode) selectedPath.getLastPathComponent();
			VirtualDrive vd = (VirtualDrive) dgTreeNode.getUserObject();
			javax.swing.tree.DefaultMutableTreeNode dgNode = (javax.swing.tree.DefaultMutableTreeNode) dgTreeNode.getParent();
			DriveGroup dg = (DriveGroup) dgNode.getUserObject();
			long oldSizeInBlocks = vd.getSize();
			long sizeInBlocks = 0;
			String vdName = m_tfVDName.getText().trim();
			// A blank name falls back to the short prefix plus the drive's target id; unlike
			// create, no 15-character limit is applied here.
			if (vdName.length() == 0)
				vdName = "CacheCade_" + vd.getTargetId();
			vd.setName(vdName);
			// The displayed size is rounded, so the exact old or maximum block count is used
			// whenever the value matches them. For example, with 1000 blocks in the drive and 500
			// free, choosing the maximum yields exactly 1500 blocks.
			double[] oldSizeAndUnit = KernelConstants.getSizeAndUnit(oldSizeInBlocks);
			double size = Double.parseDouble(m_capacitySpinner.getValue() + "");
			double unit = ((Integer) m_cmbBxUnits.getSelectedItem()).intValue();
			sizeInBlocks = KernelConstants.getSizeInBlocks(size, (int) unit);
			// When the chosen unit differs from the old one, the old size is converted first. With
			// free space left, only a value at the maximum is snapped to free plus old blocks.
			// With no free space, only a value equal to the old size keeps the old blocks.
			if (oldSizeAndUnit[1] != unit)
			{
				oldSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(oldSizeAndUnit[0], (int) oldSizeAndUnit[1], (int) unit);
				oldSizeAndUnit[1] = unit;
				if (dg.getFreeSizeInBlocks() != 0)
				{
					if (sizeInBlocks == KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1]))
						sizeInBlocks = dg.getFreeSizeInBlocks() + oldSizeInBlocks;
				}
				else
				{
					if (size == oldSizeAndUnit[0])
						sizeInBlocks = oldSizeInBlocks;
				}
			}
			else
			{
				// Same unit: a value equal to the old size keeps the exact old blocks; otherwise,
				// with free space left, a value at the maximum becomes free plus old blocks.
				if (size == oldSizeAndUnit[0])
					sizeInBlocks = oldSizeInBlocks;
				else
					if (dg.getFreeSizeInBlocks() != 0)
						if (sizeInBlocks == KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1]))
							sizeInBlocks = dg.getFreeSizeInBlocks() + oldSizeInBlocks;
			}
			// The size is set, and the group is told through updateVirtualDrive with the old size,
			// only when the block count changed; the write policy is always written.
			if (sizeInBlocks != oldSizeInBlocks)
				vd.setSize(sizeInBlocks);
			vd.setWritePolicy(((Byte) m_cmbBxWritePolicy.getSelectedItem()).byteValue());
			if (oldSizeInBlocks != sizeInBlocks)
				dg.updateVirtualDrive(vd, oldSizeInBlocks);
			
			// Refreshes the selected tree node so it shows the new name, size and policy.
			m_dgTreePanel.updateCurrentlySelectedVirtualDrive();

		}

	}

	class CreateVDAction implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			// Same confirmation as for update: on adapter type 1, always write-back needs a Yes
			// before anything is created.
			if(((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			{
				byte wPolicy = ((Byte) m_cmbBxWritePolicy.getSelectedItem()).byteValue();
				String strTmp = null;
				String strTmpTitle = null;
				if(wPolicy == 17)
				{
					strTmpTitle = Resource.getString("TITLE_CACHECADE_ALWAYS_WRITE_BACK_SELECTED", "Always Write Back Selected");
					strTmp = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK_SELECTED_WARNING", "<html>Always Write Back means that the cache can be used for both read and write I/O,<br>even if the CacheCade\u2122 Virtual Drive enters into a degraded state (risking data loss).<br><br>Are you sure you want to select Always Write Back mode?<br><br></html>");
					
					int iCont = JOptionPane.showConfirmDialog(null, strTmp, strTmpTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if(iCont!= JOptionPane.YES_OPTION)
					{
						return;
					}
				}
			}	
			double size = Double.parseDouble(m_capacitySpinner.getValue() + "");
			int unit = ((Integer) m_cmbBxUnits.getSelectedItem()).intValue();
			long sizeInBlocks = KernelConstants.getSizeInBlocks(size, unit);
			javax.swing.tree.DefaultMutableTreeNode dgTreeNode = null;
			javax.swing.tree.TreePath selectedPath = m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath();
			dgTreeNode = (javax.swing.tree.DefaultMutableTreeNode) selectedPath.getLastPathComponent();
			DriveGroup dg = (DriveGroup) dgTreeNode.getUserObject();
			// A value at the spinner maximum is replaced by the group's exact free block count, so
			// rounding in the displayed size cannot leave blocks unused.
			if (sizeInBlocks == KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1]))
				sizeInBlocks = dg.getFreeSizeInBlocks();
			
			// This target id is kept by the new drive and is not returned here; DeleteVDAction
			// returns it when the drive is removed.
			byte bLDTarget = m_engine.getLDTargetId();
			String vdName = m_tfVDName.getText().trim();
			if (vdName.length() == 0)
				vdName = m_strSuggestedVDName;

			// Names longer than 15 characters are cut to their first 15.
			if (vdName.length() > 15)
			{
				vdName = vdName.substring(0, 15);
			}	

			VirtualDrive vd = new VirtualDrive(dg, bLDTarget, sizeInBlocks, vdName, m_cStripeSize);
			vd.setWritePolicy(((Byte) m_cmbBxWritePolicy.getSelectedItem()).byteValue());
			// The drive joins the group's model before a node for it is added under the group node
			// in the tree.
			dg.addVirtualDrive(vd);
			
			m_dgTreePanel.updateCurrentlySelectedVirtualDrive();
			
			m_dgTreePanel.addVirtualDrive(dgTreeNode, vd);

			
			// Refills the form from the same group so the suggested name and capacity bounds
			// reflect the space just used.
			resetVDPanelToSelectedDriveGroup();

		}

	}

	class DriveGroupTreeSelectionListener implements TreeSelectionListener
	{

		/**
		 * Enables the buttons that fit the selected node and refills the form: create for a group
		 * with room, update and remove for a drive, none otherwise.
		 */
		public void valueChanged(TreeSelectionEvent e)
		{
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
			Object selectedObj = selectedNode.getUserObject();
			if (selectedObj instanceof DriveGroup)
			{
				// Only a group that can accept a drive becomes m_selDriveGroup; any other group
				// clears the form and leaves the previous selection in that field.
				if (m_engine.canAddNewVirtualDrive() && ((DriveGroup) selectedObj).canAddVD())
				{
					m_btnCreateVirtualDrive.setEnabled(true);
					m_btnUpdateVirtualDrive.setEnabled(false);
					m_btnRemoveVirtualDrive.setEnabled(false);
					m_selDriveGroup = (DriveGroup) selectedObj;
					resetVDPanelToSelectedDriveGroup();
				}
				else
				{
					m_btnCreateVirtualDrive.setEnabled(false);
					m_btnUpdateVirtualDrive.setEnabled(false);
					m_btnRemoveVirtualDrive.setEnabled(false);
					resetPanel();
				}
			}
			else if (selectedObj instanceof VirtualDrive)
			{
				m_btnCreateVirtualDrive.setEnabled(false);
				m_btnUpdateVirtualDrive.setEnabled(true);
				m_btnRemoveVirtualDrive.setEnabled(true);
				// Name and policy are enabled for editing an existing drive even when the engine
				// allows no new drive.
				m_tfVDName.setEnabled(true);
				m_cmbBxWritePolicy.setEnabled(true);
				VirtualDrive vd = (VirtualDrive) selectedObj;
				resetVDPanelToVirtualDrive(vd);
			}
			else
			{
				// Any other node, such as the root, disables every action and clears the form.
				m_btnRemoveVirtualDrive.setEnabled(false);
				m_btnCreateVirtualDrive.setEnabled(false);
				m_btnUpdateVirtualDrive.setEnabled(false);
				resetPanel();
			}
		}

	}

	/**
	 * All four kinds of tree model change are treated alike, each one forwarding to
	 * generateChangeEvent.
	 */
	class DriveGroupTreeModelListener implements TreeModelListener
	{

		public void treeNodesChanged(TreeModelEvent tme)
		{
			generateChangeEvent();
		}

		public void treeNodesInserted(TreeModelEvent tme)
		{
			generateChangeEvent();
		}

		public void treeNodesRemoved(TreeModelEvent tme)
		{
			generateChangeEvent();
		}

		public void treeStructureChanged(TreeModelEvent tme)
		{
			generateChangeEvent();
		}

	}

	/**
	 * Exposes the create button so an enclosing dialog can make it the default button.
	 */
	public JButton getDefaultButton()
	{
		return m_btnCreateVirtualDrive;
	}

}
