package GUI.venus.configuration.advanced;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.stripeSizeOptions_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.RalviNex_2;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import Wizard.UnitsComboBoxModel;
import Wizard.UnitsRenderer;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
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
 * This class lets the user choose the parameters for the VD creation. The
 * drive groups available are displayed on the other side of this panel and if
 * the user selects a drive group the parameters are reset for that drive
 * group. The max size for the VD creation is the maximum size available for
 * that Drive-group.
 */
public class VDCreationPanel extends JPanel implements AncestorListener
{
	/* the Adapter Helper object that contains all the data */
	private AdapterHelper m_adapterHelper = null;
	/* the Advanced Configuration Wizards Engine object */
	private AdvanceConfigEngine m_engine = null;
	/* the Drive Groups and Virtual Drive Tree */
	private DGVDTreePanel m_dgTreePanel = null;
	/* the Virtual Drive Name text field containing the suggested name */
	private JTextField m_tfVDName = null;
	/* the suggested VD Name */
	private String m_strSuggestedVDName = null;
	/* the capacity spinner model */
	private SpinnerNumberModel m_capacitySpinnerModel = null;
	/* the capacity spinner */
	private JSpinner m_capacitySpinner = null;
	/* the units combo box model */
	private UnitsComboBoxModel m_unitsComboModel = null;
	/* the units combo box */
	private JComboBox m_cmbBxUnits = null;
	/* The Current Selected unit */
	private int m_iCurrentUnit = 3;
	/**
	 * The max possible Size for the VD. This is an array having two values i.e.
	 * 0th Index has the size and 1th has the unit of the size
	 */
	private double[] m_dMaxSizeAndUnit = null;
	private double[] m_dMinSizeAndUnit = null;
	/* the Initialization State combo box */
	private JComboBox m_cmbBxInitState = null;
	/* the Stripe Size combo box */
	private JComboBox m_cmbBxStripeSize = null;
	/* the stripe size combo's model */
	private DefaultComboBoxModel m_stripeSizeModel = null;
	/* The min stripe size supported by the Controller */
	private byte m_bMinStripeSize = 0;
	/* The max stripe size supported by the Controller */
	private byte m_bMaxStripeSize = 0;
	/* The default stripe size to the Controller */
	private byte m_bDefStripeSize = 0;
	/* the Read Policy combo box */
	private JComboBox m_cmbBxReadPolicy = null;
	/* the Write Policy combo box */
	private JComboBox m_cmbBxWritePolicy = null;
	/* the I/O Policy combo box */
	private JComboBox m_cmbBxIOPolicy = null;
	/* the Access Policy combo box */
	private JComboBox m_cmbBxAccessPolicy = null;
	/* the Disk Cache Policy Combo box */
	private JComboBox m_cmbBxDiskCachePolicy = null;
	/* the button used to create a new Virtual Drive */
	private JButton m_btnCreateVirtualDrive = null;
	/* the button used to update an existing virtual drive */
	private JButton m_btnUpdateVirtualDrive = null;
	/* button used to remove an existing virtual drive */
	private JButton m_btnRemoveVirtualDrive = null;
	/* the currently selected Drive Group */
	private DriveGroup m_selDriveGroup = null;
	/* List containing the change listeners */
	private List<ChangeListener> m_changeListeners = null;
	/* The Selection listener on the DGTreePanel's DriveGroupTree */
	private DriveGroupTreeSelectionListener m_dgTreeSelectionListener = null;
	/* This will be set to true if the Controller has no memory */
	private boolean m_memoryAbsent = false;
	/* This will be set to true if the Controller supports SWR feature */
	private boolean m_controllerisSWR = false;

	/**
	 * The Constructor.
	 * 
	 * @param engine_p
	 *            the advanced configuration wizard's engine object.
	 * @param adapterHelper_p
	 *            the AdapterHelper object containing all the data
	 */
	public VDCreationPanel(AdvanceConfigEngine engine_p,
			AdapterHelper adapterHelper_p)
	{
		/* store the engine on the local variable */
		m_engine = engine_p;
		/* store the adapter helper object on the local variable */
		m_adapterHelper = adapterHelper_p;
		/* if the Controller has no memory */
		if (((SASAdapter) (m_adapterHelper.getDeviceObject())).getInformation()
				.gethwPresent_MR_CTRL_INFO().getmemory() == 0)
			m_memoryAbsent = true;
		/* if the Controller is a SW RAID Controller */
		if (m_adapterHelper.isSWRController())
			m_controllerisSWR = true;
		/* get the id for the LD */
		byte ld_targetId = m_engine.getLDTargetId();
		/* now calculate the default Virtual Drive Name */
		m_strSuggestedVDName = "VD_" + ld_targetId;
		/* return the id back */
		m_engine.returnLDTargetId(ld_targetId);
		/* get the list of newly created Drive Groups from the engine */
		List<DriveGroup> liDriveGroups = m_engine.getNewlyCreatedDriveGroups();
		/*
		 * get the currently selected Drive Group. The First drive group in the
		 * list is currently selected
		 */
		m_selDriveGroup = liDriveGroups.get(0);
		/*
		 * create the Drive Group and Virtual Drive tree panel and then add the
		 * tree selection listener to it
		 */
		m_dgTreePanel = new DGVDTreePanel(m_adapterHelper, liDriveGroups,
				false);
		/* add the treemodel listener to the created tree panel */
		m_dgTreePanel.getDriveGroupTree().getModel()
				.addTreeModelListener(new DriveGroupTreeModelListener());
		m_dgTreeSelectionListener = new DriveGroupTreeSelectionListener();
		m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);
		/* build the panel now */
		buildPanel();
		/* for adapter types 2 and 3 the parameters cannot be changed */
		if (((SASAdapter) (m_adapterHelper.getDeviceObject())).getAdapterType() == 2
				|| ((SASAdapter) (m_adapterHelper.getDeviceObject()))
						.getAdapterType() == 3)
		{
			/* disable the parameter controls and hide the update button */
			m_capacitySpinner.setEnabled(false);
			m_cmbBxUnits.setEnabled(false);
			m_cmbBxInitState.setEnabled(false);
			m_cmbBxStripeSize.setEnabled(false);
			m_cmbBxReadPolicy.setEnabled(false);
			m_cmbBxWritePolicy.setEnabled(false);
			m_cmbBxIOPolicy.setEnabled(false);
			m_cmbBxAccessPolicy.setEnabled(false);
			m_cmbBxDiskCachePolicy.setEnabled(false);
			m_btnUpdateVirtualDrive.setVisible(false);
		}
	}

	/**
	 * This method will update the current driver groups to the Tree available
	 * on the right side.
	 * 
	 */
	public void initDriveGroups()
	{
		/* remove the tree selection listener of the DGTreePanel's tree */
		m_dgTreePanel
				.removeTreeSelectionListener(m_dgTreeSelectionListener);
		/* get the list of currently created DGs */
		List<DriveGroup> liDriveGroups = m_engine.getNewlyCreatedDriveGroups();
		/*
		 * now call the DriveGroup and Virtual drive panel to update the tree
		 */
		m_dgTreePanel.initData(liDriveGroups);
		/* add the selection listener back again to the tree */
		m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);
		/* mark the first drive group as the newly created Drive group */
		m_selDriveGroup = liDriveGroups.get(0);
		/*
		 * since this tree is used only for adding new virtual drives ...
		 * automatically select the top most DG in the tree
		 */
		m_dgTreePanel.selectFirstFreeDGNode();
	}

	/**
	 * The method used to build the panel.
	 * 
	 */
	private void buildPanel()
	{
		Object objRes = null;
		/* set the layout manager to the panel */
		setLayout(new GridBagLayout());
		/* the GridBagConstraints used to fill the panel */
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(5, 10, 0, 10);
		/* add the label for specifying the parameters */
		add(new JLabel(Resource.getString("LABEL_SPECIFY_PARAMS")), gc);
		/* add the drive groups label */
		gc.gridx = 1;
		/* get the string contained in the resource */
		String[] strArrResources = Resource
				.getResourceMnemonic(Resource.getString("LABEL_DRIVE_GROUPS"));
		JLabel lblDriveGroups = new JLabel(strArrResources[0]);
		if (strArrResources.length == 2)
		{
			lblDriveGroups.setDisplayedMnemonic(strArrResources[1].charAt(0));
			lblDriveGroups.setLabelFor(m_dgTreePanel.getDriveGroupTree());
		}
		add(lblDriveGroups, gc);
		/* add the VD Parameter panel */
		gc.gridx = 0;
		gc.gridy = 1;
		add(getVDParamPanel(), gc);
		/* add the DG and VD tree panel */
		gc.gridx = 1;
		add(m_dgTreePanel, gc);
		/* now add the button panel */
		gc.gridx = 0;
		gc.gridy = 2;
		/* create the button panel and add the buttons to the panel */
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		/* get the string contained in the resource */
		strArrResources = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_CREATE_VD"));
		m_btnCreateVirtualDrive = new JButton(strArrResources[0]);
		if (strArrResources.length == 2)
			m_btnCreateVirtualDrive.setMnemonic(strArrResources[1].charAt(0));
		/* get the string contained in the resource */
		strArrResources = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_UPDATE_VD"));
		m_btnUpdateVirtualDrive = new JButton(strArrResources[0]);
		if (strArrResources.length == 2)
			m_btnUpdateVirtualDrive.setMnemonic(strArrResources[1].charAt(0));
		/* add the buttons to the button panel */
		btnPanel.add(m_btnUpdateVirtualDrive);
		btnPanel.add(m_btnCreateVirtualDrive);
		/* add the action listener to the button */
		m_btnCreateVirtualDrive.addActionListener(new CreateVDAction());
		m_btnUpdateVirtualDrive.addActionListener(new UpdateVDAction());
		/* add the button panel to the panel */
		add(btnPanel, gc);
		/* add the "Remove Virtual Drive" button next to the button panel */
		gc.gridx = 1;
		gc.fill = GridBagConstraints.NONE;
		/* get the string contained in the resource */
		strArrResources = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_REMOVE_VD"));
		m_btnRemoveVirtualDrive = new JButton(strArrResources[0]);
		if (strArrResources.length == 2)
		{
			m_btnRemoveVirtualDrive.setMnemonic(strArrResources[1].charAt(0));
		}
		/* add the action listener to the button */
		m_btnRemoveVirtualDrive.addActionListener(new DeleteVDAction());
		/* add the button to the panel */
		add(m_btnRemoveVirtualDrive, gc);
		// The tree must already have a lead selection when this runs; otherwise
		// getLeadSelectionPath returns null. The remove and update buttons always start disabled.
		DefaultMutableTreeNode lastSelectedDefaultNode = null;
		/* get the default mutable tree node */
		lastSelectedDefaultNode = (DefaultMutableTreeNode) m_dgTreePanel
				.getDriveGroupTree().getLeadSelectionPath()
				.getLastPathComponent();
		Object objLeadSelected = lastSelectedDefaultNode.getUserObject();
		/*
		 * if the lead selection is a DG and if we can add VDs to this DG - then
		 * enable the Create Virtual Drive button else disable it
		 */
		if (objLeadSelected instanceof DriveGroup
				&& ((DriveGroup) objLeadSelected).canAddVD())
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
		/* add an ancestor listener to the button */
		m_btnCreateVirtualDrive.addAncestorListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.AncestorListener#ancestorAdded(javax.swing.event.AncestorEvent
	 * )
	 */
	public void ancestorAdded(AncestorEvent ae)
	{
		// When the panel is shown, focus goes to the create button if creating is possible, and to
		// the name field otherwise.
		if (m_btnCreateVirtualDrive.isEnabled())
			m_btnCreateVirtualDrive.requestFocusInWindow();
		else
			m_tfVDName.requestFocusInWindow();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.AncestorListener#ancestorMoved(javax.swing.event.AncestorEvent
	 * )
	 */
	public void ancestorMoved(AncestorEvent ae)
	{
		/* do nothing */
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.AncestorListener#ancestorRemoved(javax.swing.event.AncestorEvent
	 * )
	 */
	public void ancestorRemoved(AncestorEvent ae)
	{
		/* do nothing */
	}

	/**
	 * This method will get the Parameters Panel for the VD.
	 * 
	 * @return the VD Parameter panel.
	 */
	private JPanel getVDParamPanel()
	{
		Object objRes = null;
		/* the renderers for the combo boxes */
		VDSettingsPanelRenderers renderers = new VDSettingsPanelRenderers();
		/* get the controller object */
		SASAdapter ctrl = (SASAdapter) m_adapterHelper.getDeviceObject();
		/* now find out the RAID Level of the currently selected Drive Group */
		byte raidLevel = m_selDriveGroup.getRaidLevel();
		/* now create the panel */
		/* the Text field containing the suggested name for the VD */
		m_tfVDName = new JTextField(15);
		m_tfVDName.setText(m_strSuggestedVDName);
		/*
		 * get the Virtual Drive name label and make the name text box the label
		 * for this
		 */
		String[] strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_VD_NAME"));
		JLabel lblVDName = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblVDName.setDisplayedMnemonic(strArrResource[1].charAt(0));
			lblVDName.setLabelFor(m_tfVDName);
		}
		m_tfVDName.addKeyListener(new KeyListener()
		{

			public void keyTyped(KeyEvent arg0)
			{
			}

			public void keyPressed(KeyEvent arg0)
			{
			}

			public void keyReleased(KeyEvent arg0)
			{
				// The name is cut back to 15 characters after each key release. Pasted text is
				// also caught here, once the key is let go.
				if (m_tfVDName.getText().length() > 15)
				{
					new CustomMsgBox("Virtual Drive Name cannot exceed more than 15 characters");
					m_tfVDName.setText(m_tfVDName.getText().substring(0, 15));
				}
			}
		});
		/* the panel containing the Capacity spinner and the units combo box */
		JPanel contPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		/* get the max possible capacity for the Virtual Drive */
		Capacity capacity = m_selDriveGroup.getCapacity();
		m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capacity
				.getMaxSizeInBlocks());
		/* get the maximum and minimum size and it's corresponding unit */
		m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capacity
				.getMinSizeInBlocks());
		/*
		 * if the max size unit and the min unit do not match convert the min
		 * size unit in unit of max size
		 */
		if (m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
		{
			/* get the min size in the corresponding unit */
			m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(
					m_dMinSizeAndUnit[0], (int) m_dMinSizeAndUnit[1],
					(int) m_dMaxSizeAndUnit[1]);
			m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
		}
		/* set this max unit as the current unit */
		m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
		m_unitsComboModel = new UnitsComboBoxModel((int) m_dMaxSizeAndUnit[1]);
		// The initial value is the maximum, so by default the VD fills the drive group's free
		// space. Min and max are already in the same unit by this point.
		m_capacitySpinnerModel = new SpinnerNumberModel(m_dMaxSizeAndUnit[0],
				m_dMinSizeAndUnit[0], m_dMaxSizeAndUnit[0], 1);
		m_capacitySpinner = new JSpinner(m_capacitySpinnerModel);
		/* get the string contained in the resource */
		strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_CAPACITY"));
		JLabel lblCapacity = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblCapacity.setDisplayedMnemonic(strArrResource[1].charAt(0));
			lblCapacity.setLabelFor(m_capacitySpinner);
		}
		/*
		 * create and populate the combo box with the units available for the
		 * current max size of the drive group
		 */
		m_cmbBxUnits = new JComboBox<Object>(m_unitsComboModel);
		m_cmbBxUnits.setRenderer(new UnitsRenderer());
		m_cmbBxUnits.addItemListener(new UnitsChangeItemListener());
		/* get the string contained in the resource */
		strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_UNITS"));
		JLabel lblUnits = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblUnits.setDisplayedMnemonic(strArrResource[1].charAt(0));
			lblUnits.setLabelFor(m_cmbBxUnits);
		}
		contPanel.add(m_capacitySpinner);
		contPanel.add(lblUnits);
		contPanel.add(m_cmbBxUnits);
		/* The list of items to add to the Initialization State */
		Object[] options = { new Byte((byte) 0),
				new Byte((byte) 1),
				new Byte((byte) 2) };
		/* create the combo box */
		m_cmbBxInitState = new JComboBox(options);
		/* set the renderer */
		m_cmbBxInitState.setRenderer(renderers.new InitStateRenderer());
		/* get the string contained in the resource */
		strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_INIT_STATE"));
		JLabel lblInitState = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblInitState.setDisplayedMnemonic(strArrResource[1].charAt(0));
			lblInitState.setLabelFor(m_cmbBxInitState);
		}
		/*
		 * create and add the stripe size items to the stripe size combo box
		 * from the controller information
		 */
		stripeSizeOptions_MR_CTRL_INFO stripeSizeInfo = ctrl
				.getInformation().getstripeSizeOptions_MR_CTRL_INFO();
		/* get the min stripe size */
		m_bMinStripeSize = (byte) (stripeSizeInfo.getmin());
		/* get the max stripe size */
		m_bMaxStripeSize = (byte) (stripeSizeInfo.getmax());
		/* one item for every stripe size from min to max */
		Object[] stripeSizes = new Object[m_bMaxStripeSize - m_bMinStripeSize
				+ 1];
		int i = 0;
		for (byte byStripeSize = m_bMinStripeSize; byStripeSize <= m_bMaxStripeSize; byStripeSize++)
			stripeSizes[i++] = new Byte(byStripeSize);
		/* create the model and the combo box */
		m_stripeSizeModel = new DefaultComboBoxModel(stripeSizes);
		m_cmbBxStripeSize = new JComboBox<Object>(m_stripeSizeModel);
		/* set the renderer */
		m_cmbBxStripeSize.setRenderer(renderers.new StripeSizeRenderer());
		/* get the default stripe size from the engine */
		m_bDefStripeSize = m_engine.getmfcDefaults().getstripeSize();
		// The engine default is selected only when it lies within the controller's range.
		// Otherwise the combo keeps its first item.
		if (m_bMinStripeSize <= m_bDefStripeSize
				&& m_bMaxStripeSize >= m_bDefStripeSize)
		{
			m_cmbBxStripeSize.setSelectedItem(new Byte(m_bDefStripeSize));
		}
		/* get the string contained in the resource */
		strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_STRIPE_SIZE"));
		JLabel lblStripeSize = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblStripeSize.setDisplayedMnemonic(strArrResource[1].charAt(0));
			lblStripeSize.setLabelFor(m_cmbBxStripeSize);
		}
		/*
		 * if the first span has only 3 drives and the RAID level is 6 or 70,
		 * remove the stripe size 4
		 */
		if (((((Span) m_selDriveGroup.getSpans().get(0)).getNumberOfDrives() == 3))
				&& (raidLevel == 6 || raidLevel == 70))
		{
			int index = m_stripeSizeModel.getIndexOf(new Byte((byte) 4));
			if (index != -1)
				m_stripeSizeModel.removeElementAt(index);
		}
		/* now add the read policies to the combo box */
		if (m_memoryAbsent)
		{
			/* The list of items to add to the Read Policy */
			Object[] readPolicytems = { new Byte((byte) 0), };
			/* create the combo box for Read Policy */
			m_cmbBxReadPolicy = new JComboBox<Object>(readPolicytems);
			m_cmbBxReadPolicy.setSelectedIndex(0);
		}
		else
		{
			/* The list of items to add to the Read Policy */
			Object[] readPolicytems = { new Byte((byte) 0),
					new Byte((byte) 4),
			};
			/* create the combo box for Read Policy */
			m_cmbBxReadPolicy = new JComboBox<Object>(readPolicytems);
			if (((SASAdapter) m_adapterHelper.getDeviceObject())
					.getAdapterType() == 1)
				m_cmbBxReadPolicy
						.setSelectedIndex(1);
		}

		/* get the string contained in the resource */
		strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_READ_POLICY"));
		JLabel lblReadPolicy = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblReadPolicy.setDisplayedMnemonic(strArrResource[1].charAt(0));
			lblReadPolicy.setLabelFor(m_cmbBxReadPolicy);
		}
		/* set the renderer */
		m_cmbBxReadPolicy.setRenderer(renderers.new LDReadPolicyRenderer());
		/* The list of items to add to the Write Policy */
		if (m_controllerisSWR)
		{
			/* SW RAID controller */
			Object[] writePolicyItems = {

			new Byte((byte) 0), new Byte((byte) 17)

			};
			/* create the combo box for Write Policy */
			m_cmbBxWritePolicy = new JComboBox<Object>(writePolicyItems);
			/* select the second item */
			m_cmbBxWritePolicy.setSelectedIndex(1);

		}
		else if (m_memoryAbsent)
		{
			/* no memory on the controller - only one write policy */
			Object[] writePolicyItems = {

			new Byte((byte) 0) };
			/* create the combo box for Write Policy */
			m_cmbBxWritePolicy = new JComboBox<Object>(writePolicyItems);
			m_cmbBxWritePolicy.setSelectedIndex(0);
		}
		else
		{
			/* HW RAID Controller */
			Object[] writePolicyItems = {

			new Byte((byte) 0), new Byte((byte) 17),
					new Byte((byte) 1)

			};
			/* create the combo box for Write Policy */
			m_cmbBxWritePolicy = new JComboBox<Object>(writePolicyItems);
			// Only adapter type 1 picks a default from the engine settings. The other types keep
			// the first item. The index order is fixed by the item array above: 0, 17, 1.
			if (((SASAdapter) m_adapterHelper.getDeviceObject())
					.getAdapterType() == 1)
			{
				if (RalviNex_2
						.getOemType() == 2561)
				{
					// For OEM type 2561, RAID level 0 always defaults to the third item,
					// regardless of the write-back settings.
					if (raidLevel == 0)
					{
						m_cmbBxWritePolicy.setSelectedIndex(2);

					}
					else
					{
						if (m_engine.getmfcDefaults().getwriteBack() == 0)
						{
							m_cmbBxWritePolicy.setSelectedIndex(0);
						}
						else
						{
							if (m_engine.getmfcDefaults()
									.getcacheWhenBBUBad() == 1)
							{
								m_cmbBxWritePolicy.setSelectedIndex(1);
							}
							else
							{
								m_cmbBxWritePolicy.setSelectedIndex(2);
							}
						}
					}
				}
				else
				{
					if (m_engine.getmfcDefaults().getwriteBack() == 0)
					{
						m_cmbBxWritePolicy.setSelectedIndex(0);
					}
					else
					{
						if (m_engine.getmfcDefaults()
								.getcacheWhenBBUBad() == 1)
						{
							m_cmbBxWritePolicy.setSelectedIndex(1);
						}
						else
						{
							m_cmbBxWritePolicy.setSelectedIndex(2);
						}
					}
				}
			}
		}
		/* get the string contained in the resource */
		strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_WRITE_POLICY"));
		JLabel lblWritePolicy = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblWritePolicy.setDisplayedMnemonic(strArrResource[1].charAt(0));
			lblWritePolicy.setLabelFor(m_cmbBxWritePolicy);
		}
		/* set the renderer */
		m_cmbBxWritePolicy.setRenderer(renderers.new LDWritePolicyRenderer());
		/* The list of items to add to the I/O Policy */
		if (m_memoryAbsent)
		{
			Object[] ioPolicyItems = { new Byte((byte) 0) };
			/* create the combo box for io Policy */
			m_cmbBxIOPolicy = new JComboBox<Object>(ioPolicyItems);
			m_cmbBxIOPolicy.setSelectedIndex(0);
		}
		else
		{
			Object[] ioPolicyItems = { new Byte((byte) 0),
					new Byte((byte) 96)

			};
			/* create the combo box for io Policy */
			m_cmbBxIOPolicy = new JComboBox<Object>(ioPolicyItems);
			if (((SASAdapter) m_adapterHelper.getDeviceObject())
					.getAdapterType() == 1)
			{
				// The cached I/O default is used directly as an index. It must therefore be 0 or 1
				// to match the two items.
				m_cmbBxIOPolicy.setSelectedIndex(m_engine.getmfcDefaults()
						.getcachedIo());
			}
		}

		/* get the string contained in the resource */
		strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_IO_POLICY"));
		JLabel lblIOPolicy = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblIOPolicy.setDisplayedMnemonic(strArrResource[1].charAt(0));
			lblIOPolicy.setLabelFor(m_cmbBxIOPolicy);
		}
		/* set the renderer */
		m_cmbBxIOPolicy.setRenderer(renderers.new LDIOPolicyRenderer());
		/* The list of items to add to the Access Policy */
		Object[] accessPolicyItems = { new Byte((byte) 0),
				new Byte((byte) 2), new Byte((byte) 3) };
		/* create the combo box for access Policy */
		m_cmbBxAccessPolicy = new JComboBox<Object>(accessPolicyItems);
		/* get the string contained in the resource */
		strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_ACCESS_POLICY"));
		JLabel lblAccessPolicy = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblAccessPolicy.setDisplayedMnemonic(strArrResource[1].charAt(0));
			lblAccessPolicy.setLabelFor(m_cmbBxAccessPolicy);
		}
		/* set the renderer */
		m_cmbBxAccessPolicy
				.setRenderer(renderers.new LDAccessPolicyRenderer());
		/* The list of items to add to the Disk Cache Policy */
		Object[] diskCachePolicyItems = {
				new Byte((byte) 0),
				new Byte((byte) 1),
				new Byte((byte) 2) };

		/* create the combo box for disk cache Policy */
		m_cmbBxDiskCachePolicy = new JComboBox<Object>(diskCachePolicyItems);
		// Both branches select index 0, so at build time the adapter type makes no difference
		// here.
		if (m_engine.getCurrentAdapter().getAdapterType() == 2||m_engine.getCurrentAdapter().getAdapterType() == 3)
		{
			m_cmbBxDiskCachePolicy.setSelectedIndex(0);
		}
		else
		{
			m_cmbBxDiskCachePolicy.setSelectedIndex(0);
		}
		/* get the string contained in the resource */
		strArrResource = Resource.getResourceMnemonic(Resource
				.getString("LABEL_DISK_CACHE_POLICY"));
		JLabel lblDiskCachePolicy = new JLabel(strArrResource[0]);
		if (strArrResource.length == 2)
		{
			lblDiskCachePolicy.setDisplayedMnemonic(strArrResource[1]
					.charAt(0));
			lblDiskCachePolicy.setLabelFor(m_cmbBxDiskCachePolicy);
		}
		/* set the renderer */
		m_cmbBxDiskCachePolicy.setRenderer(renderers.new PDCachePolicyRenderer());
		/* Panel that will contain the entire VD Parameter Panel */
		JPanel vdParamPanel = new JPanel(new GridBagLayout());
		/* construct the panel */
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(5, 0, 10, 10);
		vdParamPanel.add(lblVDName, gc);
		gc.gridx = 1;
		vdParamPanel.add(m_tfVDName, gc);
		gc.gridy++;
		vdParamPanel.add(contPanel, gc);
		gc.gridx = 0;
		vdParamPanel.add(lblCapacity, gc);
		gc.gridy++;
		vdParamPanel.add(lblInitState, gc);
		gc.gridx = 1;
		vdParamPanel.add(m_cmbBxInitState, gc);
		gc.gridy++;
		vdParamPanel.add(m_cmbBxStripeSize, gc);
		gc.gridx = 0;
		vdParamPanel.add(lblStripeSize, gc);
		gc.gridy++;
		vdParamPanel.add(lblReadPolicy, gc);
		gc.gridx = 1;
		vdParamPanel.add(m_cmbBxReadPolicy, gc);
		gc.gridy++;
		vdParamPanel.add(m_cmbBxWritePolicy, gc);
		gc.gridx = 0;
		vdParamPanel.add(lblWritePolicy, gc);
		gc.gridy++;
		vdParamPanel.add(lblIOPolicy, gc);
		gc.gridx = 1;
		vdParamPanel.add(m_cmbBxIOPolicy, gc);
		gc.gridy++;
		vdParamPanel.add(m_cmbBxAccessPolicy, gc);
		gc.gridx = 0;
		vdParamPanel.add(lblAccessPolicy, gc);
		gc.gridy++;
		vdParamPanel.add(lblDiskCachePolicy, gc);
		gc.gridx = 1;
		vdParamPanel.add(m_cmbBxDiskCachePolicy, gc);
		return vdParamPanel;
	}

	/**
	 * This method will set up this panel to a state where the default values
	 * will be displayed as created by the engine.
	 * 
	 */
	private void resetVDPanelToSelectedDriveGroup()
	{
		/*
		 * now if we can add another VD to this Drive Group ...then we create
		 * the default VD name on the basis of the newly available TargetId for
		 * the LD
		 */
		System.out.println("VDCreationPanel.resetVDPanelToDGDefault()");
		// A fresh target id is only peeked at, to build the suggested name. It is handed straight
		// back so that no id is held until a VD is really created.
		if (m_engine.canAddNewVirtualDrive())
		{
			/* get the id for the LD */
			byte ld_targetId = m_engine.getLDTargetId();
			/* now calculate the default Virtual Drive Name */
			m_strSuggestedVDName = "VD_" + ld_targetId;
			/* return the id back */
			m_engine.returnLDTargetId(ld_targetId);
		}
		// If no new VD can be added, the previously suggested name is kept.
		m_tfVDName.setText(m_strSuggestedVDName);
		/*
		 * find out the RAID Level of the currently selected Drive Group
		 */
		byte raidLevel = m_selDriveGroup.getRaidLevel();
		/*
		 * for RAID level 6 or 70 with only 3 drives in the first span the
		 * stripe size 4 is removed, otherwise it is put back
		 */
		int existingIndex = m_stripeSizeModel
				.getIndexOf(new Byte((byte) 4));
		// Stripe size 4 must be absent for RAID 6/70 whose first span has exactly 3 drives, and
		// present otherwise. It is re-inserted at index 0 because it would be the smallest entry.
		if (raidLevel == 6 || raidLevel == 70)
		{

			if (((((Span) m_selDriveGroup.getSpans().get(0)).getNumberOfDrives() == 3)))
			{
				if (existingIndex != -1)
					m_stripeSizeModel.removeElementAt(existingIndex);
			}
			else
			{
				if (existingIndex == -1)
					m_stripeSizeModel.insertElementAt(new Byte(
							(byte) 4), 0);
			}
		}
		else
		{
			if (existingIndex == -1)
				m_stripeSizeModel.insertElementAt(new Byte(
						(byte) 4), 0);
		}
		// If the default stripe size is not in the list, for example because 4 was removed above,
		// the selection stays unchanged.
		m_cmbBxStripeSize.setSelectedItem(new Byte(m_bDefStripeSize));
		m_cmbBxInitState.setSelectedIndex(0);
		/* select the default read policy */
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if (m_memoryAbsent)
			{
				m_cmbBxReadPolicy.setSelectedIndex(0);
			}
			else
			{
				m_cmbBxReadPolicy.setSelectedIndex(1);
			}
		}
		/* select the default write policy */
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			/*
			 * if there is no memory on the controller only the first write
			 * policy is available, else use the controller defaults
			 */
			if (((SASAdapter) m_adapterHelper.getDeviceObject())
					.getInformation().gethwPresent_MR_CTRL_INFO().getmemory() == 0)
			{
				m_cmbBxWritePolicy.setSelectedIndex(0);
			}
			else
			{
				if (m_engine.getmfcDefaults().getwriteBack() == 0)
				{
					m_cmbBxWritePolicy.setSelectedIndex(0);
				}
				else
				{
					if (m_engine.getmfcDefaults().getcacheWhenBBUBad() == 1)
					{
						m_cmbBxWritePolicy.setSelectedIndex(1);
					}
					else
					{
						m_cmbBxWritePolicy.setSelectedIndex(2);
					}
				}
			}
		}
		/* select the default I/O policy */
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if (m_memoryAbsent)
			{
				m_cmbBxIOPolicy.setSelectedIndex(0);
			}
			else
			{
				m_cmbBxIOPolicy.setSelectedIndex(m_engine.getmfcDefaults()
						.getcachedIo());
			}
		}
		m_cmbBxAccessPolicy.setSelectedIndex(0);
		if (m_engine.getCurrentAdapter().getAdapterType() == 2||m_engine.getCurrentAdapter().getAdapterType() == 3)
		{
			m_cmbBxDiskCachePolicy.setSelectedIndex(0);
		}
		else
		{
			// On adapter type 1 the disk cache default is index 0 for OEM type 2561 and index 2
			// otherwise. Adapter types 2 and 3 always use index 0.
			if (VivaldiStartupDialog.OEM_TYPE == 2561)
				m_cmbBxDiskCachePolicy.setSelectedIndex(0);
			else
				m_cmbBxDiskCachePolicy.setSelectedIndex(2);
		}
		/*
		 * also if possible set the max sizes and all and fill all the params
		 * with their default values
		 */
		if (m_engine.canAddNewVirtualDrive() && m_selDriveGroup.canAddVD())
		{
			Capacity capacity = m_selDriveGroup.getCapacity();
			m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capacity
					.getMaxSizeInBlocks());
			m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capacity
					.getMinSizeInBlocks());
			/*
			 * if the max size unit and the min unit do not match convert the
			 * min size unit in unit of max size
			 */
			if (m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
			{
				/* get the min size in the corresponding unit */
				m_dMinSizeAndUnit[0] = KernelConstants
						.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
								(int) m_dMinSizeAndUnit[1],
								(int) m_dMaxSizeAndUnit[1]);
				m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
			}
			// The value is zeroed before the bounds move. This keeps the current value from lying
			// outside the new min/max while they are being replaced.
			m_capacitySpinnerModel.setValue(0);
			m_unitsComboModel.setUnit((int) m_dMaxSizeAndUnit[1]);
			m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
			m_unitsComboModel.setSelectedItem(m_iCurrentUnit);
			m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
			m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
			// The spinner defaults to the full maximum, so creating a VD without editing uses all
			// free space.
			m_capacitySpinnerModel.setValue(m_dMaxSizeAndUnit[0]);
		}
		else
		{
			// Nothing more can be added, so capacity shows 0 and creation is blocked.
			m_capacitySpinnerModel.setValue(0);
			m_btnCreateVirtualDrive.setEnabled(false);
		}
	}

	/**
	 * This method will set the Virtual drive panels configuration to the
	 * provided Virtual Drive.
	 * 
	 * @param drive
	 *            the virtual drive to be used.
	 */
	private void resetVDPanelToVirtualDrive(VirtualDrive drive)
	{
		m_tfVDName.setText(drive.getName());
		m_cmbBxInitState.setSelectedItem(drive.getInitState());
		/* now get the RAID level of the drive's Drive Group */
		byte raidLevel = drive.getDriveGroup().getRaidLevel();
		/*
		 * for RAID level 6 or 70 with only 3 drives in the first span the
		 * stripe size 4 is removed, otherwise it is put back
		 */
		int existingIndex = m_stripeSizeModel
				.getIndexOf(new Byte((byte) 4));
		if (raidLevel == 6 || raidLevel == 70)
		{
			if (((((Span) drive.getDriveGroup().getSpans().get(0))
					.getNumberOfDrives() == 3)))
			{
				if (existingIndex != -1)
					m_stripeSizeModel.removeElementAt(existingIndex);
			}
			else
			{
				if (existingIndex == -1)
					m_stripeSizeModel.insertElementAt(new Byte(
							(byte) 4), 0);
			}
		}
		else
		{
			if (existingIndex == -1)
				m_stripeSizeModel.insertElementAt(new Byte(
						(byte) 4), 0);
		}
		m_cmbBxStripeSize.setSelectedItem(drive.getStripeSize());
		m_cmbBxReadPolicy.setSelectedItem(drive.getReadPolicy());
		m_cmbBxWritePolicy.setSelectedItem(drive.getWritePolicy());
		m_cmbBxIOPolicy.setSelectedItem(drive.getIOPolicy());
		m_cmbBxAccessPolicy.setSelectedItem(drive.getAccessPolicy());
		m_cmbBxDiskCachePolicy.setSelectedItem(drive.getDiskCachePolicy());
		double[] sizeAndUnit = KernelConstants.getSizeAndUnit(drive.getSize());
		/* get the free space available in this drive Group */
		Capacity capacity = drive.getDriveGroup().getCapacity();
		m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capacity
				.getMinSizeInBlocks());
		// A zero max means the group has no free space left. The else branch caps the spinner at
		// the VD's current size.
		if (capacity.getMaxSizeInBlocks() != 0)
		{
			/*
			 * add this size to the free size and show this as the max size in
			 * the spinner
			 */
			m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capacity
					.getMaxSizeInBlocks() + drive.getSize());
			// The unit of the combined maximum is kept before the max array is converted below.
			// The units combo is built from this larger unit, not from the display unit.
			int iMaxUnit = (int) m_dMaxSizeAndUnit[1];
			// The VD size shares the min size's unit, so the max is shown in that smaller unit.
			// All three values then use one unit for the spinner.
			if (sizeAndUnit[1] == m_dMinSizeAndUnit[1])
			{
				/* get the max size in the unit of the min size */
				m_dMaxSizeAndUnit[0] = KernelConstants
						.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0],
								(int) m_dMaxSizeAndUnit[1],
								(int) m_dMinSizeAndUnit[1]);
				m_dMaxSizeAndUnit[1] = m_dMinSizeAndUnit[1];
			}
			else
			{
				/*
				 * if the current virtual drive has the same unit as that of
				 * MaxSize then change the unit of min size to suit that of
				 * max size
				 */
				if (sizeAndUnit[1] == m_dMaxSizeAndUnit[1])
				{
					/* get the min size in the corresponding unit */
					m_dMinSizeAndUnit[0] = KernelConstants
							.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
									(int) m_dMinSizeAndUnit[1],
									(int) m_dMaxSizeAndUnit[1]);
					m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
				}
				else
				{
					/*
					 * now change the units of both the Min and Max size to suit
					 * that of the size of the currently selected VD
					 */
					m_dMinSizeAndUnit[0] = KernelConstants
							.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
									(int) m_dMinSizeAndUnit[1],
									(int) sizeAndUnit[1]);
					m_dMaxSizeAndUnit[0] = KernelConstants
							.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0],
									(int) m_dMaxSizeAndUnit[1],
									(int) sizeAndUnit[1]);
					// Neither min nor max matches the VD's unit, so both are moved to the VD's
					// unit. This lets the spinner show the VD's own size without conversion.
					m_dMinSizeAndUnit[1] = sizeAndUnit[1];
					m_dMaxSizeAndUnit[1] = sizeAndUnit[1];
				}
			}
			/* till now set the spinner value to 0 */
			m_capacitySpinnerModel.setValue(0);
			/* set this current unit */
			m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
			/* calculate the corresponding size in the max size's unit */
			double dSize = KernelConstants.getSizeInSpecifiedUnit(sizeAndUnit[0],
					(int) sizeAndUnit[1], iMaxUnit);
			// Converting the VD size into the max unit can give zero when the VD is far smaller
			// than the maximum. In that case one lower unit is offered so the size stays
			// representable.
			if (dSize == 0)
			{
				/* the size is too small for the max unit - use a lower unit */
				iMaxUnit--;
			}
			m_unitsComboModel.setUnit(iMaxUnit);
			/* select the item for the current unit */
			m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
			/* set the corresponding virtual drive size */
			m_capacitySpinnerModel.setValue(sizeAndUnit[0]);
			m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
			m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);		
		}
		else /* No More Spaces are left/available in the DGs */
		{
			/* till now set the spinner value to 0 */
			m_capacitySpinnerModel.setValue(0);
			/*
			 * we will show the maxsize as that of the VD size since this is
			 * the only size that can be used here
			 */
			m_dMaxSizeAndUnit[0] = sizeAndUnit[0];
			// Max is the VD's own size here, so the spinner cannot grow the drive. The min is
			// converted below into that unit.
			m_dMaxSizeAndUnit[1] = sizeAndUnit[1];
			/* if the max size unit and the min unit do not match ... */
			if (m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
			{
				/* get the min size in the corresponding unit */
				m_dMinSizeAndUnit[0] = KernelConstants
						.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
								(int) m_dMinSizeAndUnit[1],
								(int) m_dMaxSizeAndUnit[1]);
				m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
			}
			int iMaxUnit = (int) m_dMaxSizeAndUnit[1];
			m_iCurrentUnit = (int) m_dMaxSizeAndUnit[1];
			m_unitsComboModel.setUnit(iMaxUnit);
			m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
			/* set the corresponding virtual drive size */
			m_capacitySpinnerModel.setValue(sizeAndUnit[0]);
			m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
			m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
		}
	}

	/**
	 * Method used to reset the panel to the Kernel set state of the panel i.e.
	 * the default state of this panel.
	 */
	private void resetPanel()
	{
		m_tfVDName.setText("");
		m_cmbBxInitState.setSelectedIndex(0);
		// A bare byte is autoboxed to a Byte, so it matches the Byte items the same way the
		// explicit Byte does elsewhere.
		m_cmbBxStripeSize.setSelectedItem(m_bDefStripeSize);
		/* select the default read policy */
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if (m_memoryAbsent)
			{
				m_cmbBxReadPolicy.setSelectedIndex(0);
			}
			else
			{
				m_cmbBxReadPolicy.setSelectedIndex(1);
			}
		}
		/* select the default write policy */
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if (m_memoryAbsent)
			{
				m_cmbBxWritePolicy.setSelectedIndex(0);
			}
			else
			{
				if (m_engine.getmfcDefaults().getwriteBack() == 0)
				{
					m_cmbBxWritePolicy.setSelectedIndex(0);
				}
				else
				{
					if (m_engine.getmfcDefaults().getcacheWhenBBUBad() == 1)
					{
						m_cmbBxWritePolicy.setSelectedIndex(1);
					}
					else
					{
						m_cmbBxWritePolicy.setSelectedIndex(2);
					}
				}
			}
		}
		/* select the default I/O policy */
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if (m_memoryAbsent)
			{
				m_cmbBxIOPolicy.setSelectedIndex(0);
			}
			else
			{
				m_cmbBxIOPolicy.setSelectedIndex(m_engine.getmfcDefaults()
						.getcachedIo());
			}
		}
		m_cmbBxAccessPolicy.setSelectedIndex(0);
		m_cmbBxDiskCachePolicy.setSelectedIndex(0);
		// Clearing the panel sets capacity to 0 but leaves the spinner bounds unchanged.
		m_capacitySpinnerModel.setValue(0);
	}

	/**
	 * This method will generate a change event and fire it through the change
	 * listeners available.
	 * 
	 */
	private void generateChangeEvent()
	{
		/*
		 * if there are any items in the change listeners list ...then create a
		 * ChangeEvent and send it to all of them.
		 */
		if (m_changeListeners != null)
		{
			// Each listener receives a fresh event whose source is a Boolean: true once any drive
			// group in the tree holds a VD.
			for (int i = 0; i < m_changeListeners.size(); i++)
			{
				/*
				 * get the change listener and fire this change event using this
				 * listener
				 */
				m_changeListeners.get(i)
						.stateChanged(
								new ChangeEvent(
										new Boolean(isVDsAvailable())));
			}
		}
	}

	/**
	 * adds the provided change listener to the list of listeners.
	 * 
	 * @param e
	 *            the listener to be added to the list.
	 */
	public void addChangeListener(ChangeListener e)
	{
		/* if the list item is null then create the list */
		if (m_changeListeners == null)
			m_changeListeners = new ArrayList<ChangeListener>();
		/* now add the change listener to the list */
		m_changeListeners.add(e);
	}

	/**
	 * removes the provided listener from the list if available.
	 * 
	 * @param e
	 *            the listener to be removed from the list.
	 */
	public void removeChangeListener(ChangeListener e)
	{
		/* if there are any listeners at all and if e is present */
		if (m_changeListeners != null && m_changeListeners.contains(e))
			m_changeListeners.remove(e);
		return;
	}

	/**
	 * Performs the cleanup operations
	 * 
	 */
	public void cleanUp()
	{
		// Only the selection listener is detached here; the tree model listener stays attached.
		if (m_dgTreePanel != null)
			m_dgTreePanel
					.removeTreeSelectionListener(m_dgTreeSelectionListener);
	}

	/**
	 * Method used to check of any VDs are created using this panel.
	 * 
	 * @return true ... if any Virtual drive is available. false ...else.
	 */
	public boolean isVDsAvailable()
	{
		/* get the root of the tree */
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) ((DefaultTreeModel) (m_dgTreePanel
				.getDriveGroupTree().getModel())).getRoot();
		// Every child of the root is expected to hold a DriveGroup. Any other user object would
		// fail the cast.
		int noOfDgs = rootNode.getChildCount();
		boolean vdAvailable = false;
		/* check for the children of each if there are any vds or not */
		DefaultMutableTreeNode dgNode = null;
		/*
		 * iterate through the DG nodes in the list and get the VDs from them.
		 * if found any then break from the loop.
		 */
		for (int i = 0; i < noOfDgs; i++)
		{
			dgNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
			DriveGroup dg = (DriveGroup) dgNode.getUserObject();
			List<VirtualDrive> nodesList = dg.getVirtualDrives();
			if (nodesList != null && !(nodesList.isEmpty()))
			{
				vdAvailable = true;
				break;
			}
		}
		return vdAvailable;
	}

	/**
	 * This method will get the default button for the panel.
	 * 
	 * @return the create Virtual drive button.
	 */
	public JButton getDefaultButton()
	{
		return m_btnCreateVirtualDrive;
	}

	/**
	 * the main method ... used for testing
	 * 
	 * @param args
	 *            the command line args
	 */
	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		/* create the frame and set it to close on exit */
		JFrame frame = new JFrame("VD and DG Panel.");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		/* create the VD and DG panel */
		VDCreationPanel vdGroupCreatePanel = new VDCreationPanel(null, null);
		frame.getContentPane().add(vdGroupCreatePanel);
		frame.pack();
		frame.setVisible(true);
	}

	public void testPRL056()
	{
		/* create a new span and add it to the currently selected drive group */
		m_engine.addNewDriveGroup(new DriveGroup((byte) 0));
		List driveGroups = m_engine.getNewlyCreatedDriveGroups();
		PhysicalDriveHelper[] pdHelpers = m_adapterHelper.getPhysicalDrives();
		List<PhysicalDriveHelper> liPdHelpers = new ArrayList<PhysicalDriveHelper>();
		liPdHelpers.add(pdHelpers[0]);
		liPdHelpers.add(pdHelpers[1]);
		m_selDriveGroup = (DriveGroup) driveGroups.get(0);
		Span span = new Span(m_selDriveGroup, liPdHelpers);
		span.setSpanId((byte) 0);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);
	}

	private void testR50()
	{
		/* create a new span and add it to the currently selected drive group */
		m_engine.addNewDriveGroup(new DriveGroup((byte) 70));
		PhysicalDriveHelper[] pdHelpers = m_adapterHelper.getPhysicalDrives();
		m_selDriveGroup = (DriveGroup) m_engine.getNewlyCreatedDriveGroups()
				.get(0);
		List<PhysicalDriveHelper> liPdHelpers = new ArrayList<PhysicalDriveHelper>();
		liPdHelpers.add(pdHelpers[3]);
		liPdHelpers.add(pdHelpers[4]);
		liPdHelpers.add(pdHelpers[5]);
		Span span = new Span(m_selDriveGroup, liPdHelpers);
		span.setSpanId((byte) 0);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);
		liPdHelpers = new ArrayList<PhysicalDriveHelper>();
		liPdHelpers.add(pdHelpers[6]);
		liPdHelpers.add(pdHelpers[7]);
		liPdHelpers.add(pdHelpers[8]);
		span = new Span(m_selDriveGroup, liPdHelpers);
		span.setSpanId((byte) 1);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);
	}

	private void testR10()
	{
		/* create a new span and add it to the currently selected drive group */
		m_engine.addNewDriveGroup(new DriveGroup((byte) 65));
		PhysicalDriveHelper[] pdHelpers = m_adapterHelper.getPhysicalDrives();
		m_selDriveGroup = (DriveGroup) m_engine.getNewlyCreatedDriveGroups()
				.get(0);
		List<PhysicalDriveHelper> liPdHelpers = new ArrayList<PhysicalDriveHelper>();
		liPdHelpers.add(pdHelpers[3]);
		liPdHelpers.add(pdHelpers[4]);
		Span span = new Span(m_selDriveGroup, liPdHelpers);
		span.setSpanId((byte) 0);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);
		liPdHelpers = new ArrayList<PhysicalDriveHelper>();
		liPdHelpers.add(pdHelpers[6]);
		liPdHelpers.add(pdHelpers[7]);
		span = new Span(m_selDriveGroup, liPdHelpers);
		span.setSpanId((byte) 1);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);
	}

	private void testR00()
	{
		/* create a new span and add it to the currently selected drive group */
		m_engine.addNewDriveGroup(new DriveGroup((byte) 64));
		PhysicalDriveHelper[] pdHelpers = m_adapterHelper.getPhysicalDrives();
		m_selDriveGroup = (DriveGroup) m_engine.getNewlyCreatedDriveGroups()
				.get(0);
		List<PhysicalDriveHelper> liPdHelpers = new ArrayList<PhysicalDriveHelper>();
		liPdHelpers.add(pdHelpers[3]);
		liPdHelpers.add(pdHelpers[4]);
		liPdHelpers.add(pdHelpers[5]);
		Span span = new Span(m_selDriveGroup, liPdHelpers);
		span.setSpanId((byte) 0);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);
		liPdHelpers = new ArrayList<PhysicalDriveHelper>();
		liPdHelpers.add(pdHelpers[6]);
		liPdHelpers.add(pdHelpers[7]);
		liPdHelpers.add(pdHelpers[8]);
		span = new Span(m_selDriveGroup, liPdHelpers);
		span.setSpanId((byte) 1);
		m_selDriveGroup.addSpan(span);
		m_engine.addNewSpan(span);
	}

	/**
	 * check if the Virtual drives comprises of SAS drive or not.
	 * 
	 * @return true.. if this VD contains only SAS drives. false... if any one
	 *         of them is not SAS.
	 */
	public boolean isVDCompriseOfSASDrives()
	{
		List spans = m_selDriveGroup.getSpans();
		for (int i = 0; i < spans.size(); i++)
		{
			Span span = (Span) spans.get(i);
			/* get the physical drives list */
			List<PhysicalDriveHelper> phyList = span.getPhysicalDrivesList();
			for (int j = 0; j < phyList.size(); j++)
			{
				SASPhysicalDrive phy = (SASPhysicalDrive) ((PhysicalDriveHelper) phyList
						.get(j)).getDeviceObject();
				// Drive type 2 counts as SAS here. Any other type in any span makes the result
				// false. An empty group returns true.
				if (phy.getDriveType() != 2)
					return false;
			}
		}
		return true;
	}

	/**
	 * Check if the VD comprises of only SATA Drives
	 * 
	 * @return true.. if this VD contains only SATA drives. false... if any one
	 *         of them is not SATA.
	 */
	public boolean isVDCompriseOfSATADrives()
	{
		List spans = m_selDriveGroup.getSpans();
		for (int i = 0; i < spans.size(); i++)
		{
			Span span = (Span) spans.get(i);
			/* get the physical drives list */
			List<PhysicalDriveHelper> phyList = span.getPhysicalDrivesList();
			for (int j = 0; j < phyList.size(); j++)
			{
				SASPhysicalDrive phy = (SASPhysicalDrive) ((PhysicalDriveHelper) phyList
						.get(j)).getDeviceObject();
				// Drive type 3 counts as SATA here. As with the SAS check, a group with no drives
				// returns true.
				if (phy.getDriveType() != 3)
					return false;
			}
		}
		return true;
	}

	/**
	 * An internal class that will be activated on drive group tree tree model
	 * changes.
	 * 
	 */
	class DriveGroupTreeModelListener implements TreeModelListener
	{
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.event.TreeModelListener#treeNodesChanged(javax.swing.event
		 * .TreeModelEvent)
		 */
		public void treeNodesChanged(TreeModelEvent e)
		{
			/* fire change event now */
			generateChangeEvent();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.event.TreeModelListener#treeNodesInserted(javax.swing
		 * .event.TreeModelEvent)
		 */
		public void treeNodesInserted(TreeModelEvent e)
		{
			/* fire change event now */
			generateChangeEvent();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.event.TreeModelListener#treeNodesRemoved(javax.swing.event
		 * .TreeModelEvent)
		 */
		public void treeNodesRemoved(TreeModelEvent e)
		{
			/* fire change event now */
			generateChangeEvent();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.event.TreeModelListener#treeStructureChanged(javax.swing
		 * .event.TreeModelEvent)
		 */
		public void treeStructureChanged(TreeModelEvent e)
		{
			/* fire change event now */
			generateChangeEvent();
		}
	}

	/**
	 * An internal class that will be activated on drive group tree selection
	 * changed.
	 * 
	 */
	class DriveGroupTreeSelectionListener implements TreeSelectionListener
	{
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event
		 * .TreeSelectionEvent)
		 */
		public void valueChanged(TreeSelectionEvent tse)
		{
			/* get the lead selection node */
			DefaultMutableTreeNode leadSelectNode = (DefaultMutableTreeNode) tse
					.getPath().getLastPathComponent();
			/* get the user object from this node */
			Object objLeadSelection = leadSelectNode.getUserObject();
			/*
			 * if the lead selection is a DG and if we can add VDs to this DG -
			 * then enable the Create Virtual Drive button else disable it
			 */
			if (objLeadSelection instanceof DriveGroup)
			{
				if (m_engine.canAddNewVirtualDrive()
						&& ((DriveGroup) objLeadSelection).canAddVD())
					{
					m_btnCreateVirtualDrive.setEnabled(true);
					m_btnUpdateVirtualDrive.setEnabled(false);
					m_btnRemoveVirtualDrive.setEnabled(false);
					/* reset the panel to the selected drive group's defaults */
					m_selDriveGroup = (DriveGroup) objLeadSelection;
					resetVDPanelToSelectedDriveGroup();
				}
				else
				{
					m_btnCreateVirtualDrive.setEnabled(false);
					m_btnUpdateVirtualDrive.setEnabled(false);
					m_btnRemoveVirtualDrive.setEnabled(false);
					/* reset the panel to its default state */
					resetPanel();
				}
			}
			else if (objLeadSelection instanceof VirtualDrive)
			{
				m_btnCreateVirtualDrive.setEnabled(false);
				m_btnUpdateVirtualDrive.setEnabled(true);
				m_btnRemoveVirtualDrive.setEnabled(true);
				/* set this virtual drives values as per the virtual drive's value */
				VirtualDrive vd = (VirtualDrive) objLeadSelection;
				resetVDPanelToVirtualDrive(vd);
			}
			else
			{
				m_btnRemoveVirtualDrive.setEnabled(false);
				m_btnCreateVirtualDrive.setEnabled(false);
				m_btnUpdateVirtualDrive.setEnabled(false);
				/* reset the panel to its default state */
				resetPanel();
			}
		}
	}

	/**
	 * An internal class used to create a VD on a button click.
	 * 
	 */
	class CreateVDAction implements ActionListener
	{
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent ae)
		{
			/*
			 * for adapter type 1 ask whether the user wants to proceed with the
			 * selected write policy
			 */
			if (((SASAdapter) m_adapterHelper.getDeviceObject())
					.getAdapterType() == 1)

			{
				// The confirmation dialog appears only on adapter type 1. For write mode 1, the
				// text is switched to the bad-battery message when there is no BBU, or when the
				// pack needs replacing or is low. For battery type 1, a requested or active learn
				// cycle or a discharge also switches it. If the status read throws, the standard
				// message is kept.
				byte writeMode = ((Byte) (m_cmbBxWritePolicy.getSelectedItem()))
						.byteValue();
				String title = null;
				String message = null;
				// A write mode outside 0, 17 and 1 leaves the title and message null, but the
				// dialog is still shown.
				if (writeMode == 0)
				{
					title = Resource.getString("TITLE_WRITE_THROUGH_SELECTED");
					message = Resource
							.getString("WRITE_THROUGH_SELECTED_DESC");
				}
				else if (writeMode == 17)
				{
					title = Resource
							.getString("TITLE_ALWAYS_WRITE_BACK_SELECTED");
					message = Resource
							.getString("ALWAYS_WRITE_BACK_SELECTED_DESC");
				}
				else if (writeMode == 1)
				{
					title = Resource
							.getString("TITLE_WRITE_BACK_WITH_BBU_SELECTED");
					message = Resource
							.getString("WRITE_BACK_WITH_BBU_SELECTED_DESC");
					if (m_adapterHelper.getAdapterInfo()
							.gethwPresent_MR_CTRL_INFO().getbbu() == 0)
						message = Resource
								.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
					else
					{
						MR_BBU_FW_STATUS bbuStatus = null;
						char batType = 5;
						/*
						 * check for the status of the battery
						 */
						try{
						batType = ((SASAdapter) m_adapterHelper
								.getDeviceObject()).getBBUObject().getInformation().getStatus().getbatteryType();
						bbuStatus = ((SASAdapter) m_adapterHelper
								.getDeviceObject()).getBBUObject().getStatus()
								.getMrbbufwStatus();
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						if (bbuStatus != null)
						{
							if (bbuStatus.getreplacePack()
									|| bbuStatus.getremainingCapacityLow())
							{
								message = Resource
										.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
							} else if(batType == 1)  {
								
								if(bbuStatus.getlearnCycleRequested() || bbuStatus.getlearnCycleActive() || bbuStatus.getdischargeActive())
								{
									message = Resource
											.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
								}
							}
						}
					}
				}
				if (JOptionPane.showConfirmDialog(null, message, title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
					return;
			}
			/* create the VD */
			/* now get the VD size in blocks */
			long size = KernelConstants.getSizeInBlocks(
					Double.parseDouble(m_capacitySpinner.getValue() + ""),
					((Integer) (m_cmbBxUnits.getSelectedItem())).intValue());
			/* get the currently selected Drive Group */
			DefaultMutableTreeNode selDgTreePathNode = (DefaultMutableTreeNode) m_dgTreePanel
					.getDriveGroupTree().getLeadSelectionPath()
					.getLastPathComponent();
			DriveGroup dg = (DriveGroup) selDgTreePathNode.getUserObject();
			// When the entered size equals the displayed maximum converted back to blocks, the
			// drive group's exact free block count is used instead. This avoids losing a few
			// blocks to rounding in the unit conversion. For example, a maximum shown as 1.5 in
			// some unit may convert back to fewer blocks than are really free.
			if (size == KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0],
					(int) m_dMaxSizeAndUnit[1]))
				size = dg.getFreeSizeInBlocks();
			/* get the VD Target id */
			byte ldTargetId = m_engine.getLDTargetId();
			/* get the currently selected stripe size */
			byte stripeSize = ((Byte) (m_cmbBxStripeSize.getSelectedItem()))
					.byteValue();
			/*
			 * get the name for the LD from the text field ...if it is not there
			 * then use the default name
			 */
			String strVDName = m_tfVDName.getText().trim();
			// A blank name falls back to the suggested name, and any name is cut to 15 characters.
			// This applies even if text was set without a key release.
			if (strVDName.length() == 0)
				strVDName = m_strSuggestedVDName;
			/* crop the name to at most 15 characters */
			if (strVDName.length() > 15)
				strVDName = strVDName.substring(0, 15);
			/* create the virtual drive */
			VirtualDrive vd = new VirtualDrive(dg, ldTargetId, size,
					strVDName, stripeSize);
			// The init state is stored as its combo index. This matches the item values because
			// the init items are 0, 1 and 2 in order.
			vd.setInitState((byte) m_cmbBxInitState.getSelectedIndex());
			vd.setReadPolicy(((Byte) (m_cmbBxReadPolicy.getSelectedItem()))
					.byteValue());
			vd.setWritePolicy(((Byte) (m_cmbBxWritePolicy.getSelectedItem()))
					.byteValue());
			vd.setIOPolicy(((Byte) (m_cmbBxIOPolicy.getSelectedItem()))
					.byteValue());
			vd.setAccessPolicy(((Byte) (m_cmbBxAccessPolicy.getSelectedItem()))
					.byteValue());
			vd
					.setDiskCachePolicy(((Byte) (m_cmbBxDiskCachePolicy
							.getSelectedItem())).byteValue());
			/* add this virtual drive to the drive Group */
			dg.addVirtualDrive(vd);
			/* now add this virtual drive to the tree */
			m_dgTreePanel.updateCurrentlySelectedVirtualDrive();
			// The tree is updated after the drive group, so the tree model events that fire change
			// listeners see the new VD.
			m_dgTreePanel.addVirtualDrive(selDgTreePathNode, vd);
			/* now we need to reset this panel */
			resetVDPanelToSelectedDriveGroup();
		}
	}

	/**
	 * An internal class used to respond to the units change in the units combo
	 * box.
	 * 
	 */
	class UnitsChangeItemListener implements ItemListener
	{
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent ie)
		{
			/* if the selected index is not -1 */
			if (m_cmbBxUnits.getSelectedIndex() != -1)
			{
				/* get the currently selected unit */
				int iSelUnit = ((Integer) (ie.getItem())).intValue();
				/* now if this unit is same as the current one ...then do nothing */
				if (iSelUnit != m_iCurrentUnit)
				{
					/* now get the size from the spinner then change this value just for display to it's corresponding value */
					double dSize = Double.parseDouble(m_capacitySpinner
							.getValue()
							+ "");
					// A zero or negative spinner value skips the conversion, and the current unit
					// is then left unchanged. The combo then shows the new unit while the spinner
					// still uses the old one.
					if (dSize > 0)
					{
						double dSizeInUnit = KernelConstants
								.getSizeInSpecifiedUnit(dSize, m_iCurrentUnit,
										iSelUnit);
						/*
						 * now find out the new min size and max size in the
						 * selected unit
						 */
						double dMinSize = KernelConstants
								.getSizeInSpecifiedUnit(
										m_dMinSizeAndUnit[0],
										(int) m_dMinSizeAndUnit[1], iSelUnit);
						double dMaxSize = KernelConstants
								.getSizeInSpecifiedUnit(
										m_dMaxSizeAndUnit[0],
										(int) m_dMaxSizeAndUnit[1], iSelUnit);
						// Min, max and current unit are all moved together to the new unit. Later
						// block conversions read the unit from these arrays.
						m_dMinSizeAndUnit[0] = dMinSize;
						m_dMaxSizeAndUnit[0] = dMaxSize;
						m_dMaxSizeAndUnit[1] = iSelUnit;
						m_dMinSizeAndUnit[1] = iSelUnit;
						// The value is set before the bounds. This relies on the converted value
						// lying inside the converted range.
						m_capacitySpinnerModel.setValue(dSizeInUnit);
						m_capacitySpinnerModel
								.setMaximum(m_dMaxSizeAndUnit[0]);
						m_capacitySpinnerModel
								.setMinimum(m_dMinSizeAndUnit[0]);
						/* now set the current Unit to this unit */
						m_iCurrentUnit = iSelUnit;
					}
				}
			}
		}
	}

	/**
	 * An Internal class used to update an existing virtual drive with the
	 * provided details on the button click.
	 * 
	 */
	class UpdateVDAction implements ActionListener
	{
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent ae)
		{
			/*
			 * get the currently selected DGVD tree node
			 */
			DefaultMutableTreeNode selDgVdTreePathNode = (DefaultMutableTreeNode) m_dgTreePanel
					.getDriveGroupTree().getLeadSelectionPath()
					.getLastPathComponent();
			/* get the virtual drive object on the node */
			VirtualDrive vd = (VirtualDrive) selDgVdTreePathNode.getUserObject();
			DriveGroup dg = (DriveGroup) ((DefaultMutableTreeNode) selDgVdTreePathNode
					.getParent()).getUserObject();
			/* get the current Size */
			long currSize = vd.getSize();
			byte stripeSize = vd.getStripeSize();
			/* get the VD Name from the text field */
			String vdName = m_tfVDName.getText().trim();
			// On update, a blank name becomes "Virtual Drive_" plus the target id, not the
			// suggested name.
			if (vdName.length() == 0)
				vdName = "Virtual Drive_" + vd.getTargetId();
			/* now update the virtual drive name */
			vd.setName(vdName);
			if (m_engine.getCurrentAdapter().getAdapterType() == 1)
			{
				byte writeMode = ((Byte) (m_cmbBxWritePolicy.getSelectedItem()))
						.byteValue();
				String title = null;
				String message = null;
				// Confirmation is asked for only when the write policy actually changes. The name
				// has already been saved before this, so it is kept even if the user declines.
				if (vd.getWritePolicy() != writeMode)
				{
					/*
					 * check whether the user wants to proceed with the newly
					 * selected write policy
					 */
					if (writeMode == 0)
					{
						title = Resource
								.getString("TITLE_WRITE_THROUGH_SELECTED");
						message = Resource
								.getString("WRITE_THROUGH_SELECTED_DESC");
					}
					else if (writeMode == 17)
					{
						title = Resource
								.getString("TITLE_ALWAYS_WRITE_BACK_SELECTED");
						message = Resource
								.getString("ALWAYS_WRITE_BACK_SELECTED_DESC");
					}
					else if (writeMode == 1)
					{
						title = Resource
								.getString("TITLE_WRITE_BACK_WITH_BBU_SELECTED");
						message = Resource
								.getString("WRITE_BACK_WITH_BBU_SELECTED_DESC");
						if (m_adapterHelper.getAdapterInfo()
								.gethwPresent_MR_CTRL_INFO().getbbu() == 0)
							message = Resource
									.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
						else
						{
							MR_BBU_FW_STATUS bbuStatus = null;
							char batType = 5;
							/*
							 * check for the status of the battery
							 */
							try
							{
								batType = ((SASAdapter) m_adapterHelper
										.getDeviceObject()).getBBUObject()
										.getInformation().getStatus()
										.getbatteryType();
								bbuStatus = ((SASAdapter) m_adapterHelper
										.getDeviceObject()).getBBUObject()
										.getStatus().getMrbbufwStatus();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							if (bbuStatus != null)
							{
								if (bbuStatus.getreplacePack()
										|| bbuStatus.getremainingCapacityLow())
								{
									message = Resource
											.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
								}
								else if (batType == 1)
								{

									if (bbuStatus.getlearnCycleRequested()
											|| bbuStatus.getlearnCycleActive()
											|| bbuStatus.getdischargeActive())
									{
										message = Resource
												.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");
									}
								}
							}
						}
					}
					/*
					 * since the writePolicy has been modified, ask for user's
					 * response
					 */
					if (JOptionPane.showConfirmDialog(null, message, title,
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
						return;
				}
			}
			/* check if modifications to the size have been made to the drive */
			/* get the size and it's units */
			double[] sizeAndUnits = KernelConstants.getSizeAndUnit(currSize);
			double selSize = Double
					.parseDouble(m_capacitySpinner.getValue() + "");
			double selUnit = ((Integer) (m_cmbBxUnits.getSelectedItem()))
					.intValue();
			long selSizeInBlocks = KernelConstants.getSizeInBlocks(selSize,
					(int) selUnit);
			/* if the Units do not match convert the current size to the selected unit */
			if (sizeAndUnits[1] != selUnit)
			{
				sizeAndUnits[0] = KernelConstants
						.getSizeInSpecifiedUnit(sizeAndUnits[0],
								(int) sizeAndUnits[1], (int) selUnit);
				sizeAndUnits[1] = selUnit;
				/*
				 * if there is still some free space available in the current
				 * Drive Group
				 */
				if (dg.getFreeSizeInBlocks() != 0)
				{
					// The maximum shown for an existing VD is its own size plus the group's free
					// space. So picking the maximum maps back to exactly free blocks plus the
					// current size, not to the rounded figure.
					if (selSizeInBlocks == KernelConstants.getSizeInBlocks(
							m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1]))
						selSizeInBlocks = dg.getFreeSizeInBlocks() + currSize;
				}
				else
				{
					// With no free space left, an unchanged number keeps the exact current block
					// count. Without this, converting the rounded display value back to blocks
					// would look like a resize.
					if (selSize == sizeAndUnits[0])
						selSizeInBlocks = currSize;
				}
			}
			else
			{
				// Units are the same and the number is unchanged, so the original block count is
				// kept. This stops rounding from triggering a size update.
				if (selSize == sizeAndUnits[0])
					selSizeInBlocks = currSize;
				else if (dg.getFreeSizeInBlocks() != 0)
				{
					if (selSizeInBlocks == KernelConstants.getSizeInBlocks(
							m_dMaxSizeAndUnit[0], (int) m_dMaxSizeAndUnit[1]))
						selSizeInBlocks = dg.getFreeSizeInBlocks() + currSize;
				}
			}
			// The size is written only when the block count really differs from the stored one.
			// The same comparison later decides whether the drive group has to rebuild its layout.
			if (selSizeInBlocks != currSize)
			{
				/*
				 * set this new value on the Virtual drive
				 */
				vd.setSize(selSizeInBlocks);
			}
			vd.setInitState((byte) m_cmbBxInitState.getSelectedIndex());
			/* get the currently selected stripe size */
			byte selStripeSize = ((Byte) (m_cmbBxStripeSize.getSelectedItem()))
					.byteValue();
			/*
			 * if the stripe size has changed ... then update the VD's stripe
			 * size
			 */
			if (selStripeSize != stripeSize)
			{
				vd.setStripeSize(selStripeSize);
			}
			vd.setReadPolicy(((Byte) (m_cmbBxReadPolicy.getSelectedItem()))
					.byteValue());
			vd.setWritePolicy(((Byte) (m_cmbBxWritePolicy.getSelectedItem()))
					.byteValue());
			vd
					.setIOPolicy(((Byte) (m_cmbBxIOPolicy.getSelectedItem()))
							.byteValue());
			vd.setAccessPolicy(((Byte) (m_cmbBxAccessPolicy.getSelectedItem()))
					.byteValue());
			vd
					.setDiskCachePolicy(((Byte) (m_cmbBxDiskCachePolicy
							.getSelectedItem())).byteValue());
			/*
			 * if the virtual drives size or the stripe size has also changed
			 * then update the virtual drive
			 */
			if (currSize != selSizeInBlocks || stripeSize != selStripeSize)
			{
				// The old size is passed along so the drive group can work out the change in its
				// free space. This is needed only when size or stripe size changed.
				dg.updateVirtualDrive(vd, currSize);
			}
			/* now update this to the Tree */
			m_dgTreePanel.updateCurrentlySelectedVirtualDrive();
		}
	}

	/**
	 * An internal class used to remove an existing virtual drive.
	 * 
	 */
	class DeleteVDAction implements ActionListener
	{
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent ae)
		{
			/*
			 * get the virtual drive node and get the virtual drive from that
			 */
			DefaultMutableTreeNode selDgVdTreePathNode = (DefaultMutableTreeNode) m_dgTreePanel
					.getDriveGroupTree().getLeadSelectionPath()
					.getLastPathComponent();
			/* get the virtual drive object on the node */
			VirtualDrive vd = (VirtualDrive) selDgVdTreePathNode.getUserObject();
			// The target id goes back to the engine so later VDs can reuse it. This happens before
			// the VD is taken out of its group and out of the tree.
			m_engine.returnLDTargetId(vd.getTargetId());
			/*
			 * get the DG from the parent selNode and then remove this virtual
			 * drive from that node
			 */
			DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) selDgVdTreePathNode
					.getParent();
			((DriveGroup) dgNode.getUserObject()).removeVirtualDrive(vd);
			/* now remove the currently selected virtual drive from the tree */
			m_dgTreePanel.removeCurrentlySelectedVirtualDrive();
		}
	}

}
