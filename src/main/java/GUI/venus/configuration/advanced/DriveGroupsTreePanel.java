/*
 * Builds and edits a Swing tree in the configuration wizard: the root holds the adapter, its
 * children are drive groups, and their children are physical drives or, for raid levels above 17,
 * span nodes that hold the drives. Callers add a drive group node, optionally span nodes, then
 * drive nodes. Each drive added re-checks the controller's per-raid-level drive limits to decide
 * whether the Create Drive Group and Create Span buttons are enabled. Create Drive Group finalises
 * the last group's policies and capacity, marks it completed and re-enables or locks the shared
 * combo boxes. The unconfigured-drive list, its table model, disabler and optional
 * PDTableToTreePanel are shared with other wizard parts and come in through setters, which must
 * run before the buttons are pressed.
 */
package GUI.venus.configuration.advanced;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DriveGroupsTreePanel extends JPanel
{
	private AdapterHelper				m_adapterHelper						= null;
	private JComboBox					m_raidLevelComboBox					= null;
	private JComboBox					m_driveSecurityComboBox				= null;
	private JComboBox					m_powerSettingsCombobox				= null;
	private JComboBox					m_protectionCombobox				= null;
	/**
	 * Minimum and maximum drive counts per raid level, read once from the adapter info in the
	 * constructor and used by every enablement check.
	 */
	private pdsForRaidLevels_MR_CTRL_INFO	m_pdsForRaidLevel			= null;
	private DefaultWizardPage			m_DefWizardPage						= null;
	/**
	 * Scratch array reused for each label and button: element 0 is the display text, and element 1
	 * is present only when the resource defines a mnemonic.
	 */
	private String[] mnemonics;
	/**
	 * Upper bound for the loops in getFDEPdCount, getPICapablePdCount and getFDEandPIPdCount,
	 * which iterate to this value rather than to the list's size; it is checked with
	 * canMoreDgsBeCreated before the combos are re-enabled.
	 */
	private int							m_UnconfGoodPdListSize				= 0;
	/**
	 * List shared by reference with the unconfigured drives table; a declined odd-count group
	 * appends its drives back here before the table model is refreshed.
	 */
	private ArrayList<PhysicalDriveHelper>	m_UnconfGoodPdList					= null;
	private UnconfiguredDrivesDisabler	m_unconfDrivesDisabler				= null;
	private UnconfiguredDrivesTableModel	m_unconfGoodPdTableModel			= null;
	/**
	 * May stay null; every use is guarded, and without it the raid level combo's model is not
	 * refreshed after a group is finished.
	 */
	private PDTableToTreePanel			m_PdTableToTreePanel				= null;
	private JTree						m_driveGroupsTree					= null;
	private DefaultMutableTreeNode		m_rootNode							= null;
	private DefaultTreeModel			m_driveGroupsTreeModel				= null;
	/**
	 * Set by the Create Span handler when a completed span holds an encrypted drive, and read then
	 * cleared by the Create Drive Group handler, which scans the whole group itself only while
	 * this is still false.
	 */
	private boolean						showWarning							= false;

	/** This button is used to create drive groups */
	JButton	m_createDriveGroupButton	= null;

	/** This button is used to create span inside the created drive group */
	JButton	m_createSpanButton			= null;

	/**
	 * <code>renderer</code> is defined to set the
	 * desired icons for physical drives and drive groups.
	 */
	protected DefaultTreeCellRenderer	renderer							= new DefaultTreeCellRenderer()
																			{
		// Paints each node by the type of its user object: drive helpers show the table text and
		// an icon, while drive groups and spans show their own text and an icon loaded as a system
		// resource. Any failure while loading an icon is printed and null is returned instead of
		// the component.
		public Component getTreeCellRendererComponent(JTree tree,
				Object value, boolean sel, boolean expanded, boolean leaf,
				int row, boolean hasFocus)
		{
			// The superclass call sets the default text, colours and selection state first, so the
			// branches below only override the text and icon.
			super.getTreeCellRendererComponent(tree, value, sel, expanded,
					leaf, row, hasFocus);

			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
			Object userObject = treeNode.getUserObject();
			// A node without a user object keeps the default rendering from the superclass call.
			if (userObject == null)
			{
				return this;
			}

			// Off Windows the foreground is forced to black after the superclass has chosen its
			// colour.
			if (!VivaldiStartupDialog.isWindows)
			{
				this.setForeground(Color.black);
			}

			if (userObject instanceof GUIHelperInterface)
			{
				GUIHelperInterface helper = (GUIHelperInterface) userObject;
				if (helper instanceof PhysicalDriveHelper)
				{
					PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) helper;
					// Label is the first three columns of the drive's table text joined by ": ".
					setText(pdHelper.getTextForTable()[0] + ": "
							+ pdHelper.getTextForTable()[1] + ": "
							+ pdHelper.getTextForTable()[2]);

					if (pdHelper.isDedicatedHotSpare())
					{
						try
						{
							// Dedicated hot spares get the image named by the HOTSPARE_IMAGE
							// resource, defaulting to hotspare.png, in place of the helper's own
							// icon.
							this.setIcon(new ImageIcon(Toolkit
									.getDefaultToolkit().getImage(
											ClassLoader.getSystemResource(Resource
													.getString(
															"HOTSPARE_IMAGE",
															"hotspare.png")))));
						}
						catch (Exception e)
						{
							System.out
									.println(".getTreeCellRendererComponent()");
							return null;
						}
					}
					else
					{
						try
						{
							this.setIcon(helper.getIcon());
						}
						catch (Exception e)
						{
							System.out
									.println(".getTreeCellRendererComponent()");
							return null;
						}
					}
				}
				else if (helper instanceof AdapterHelper)
				{
					try
					{
						this.setIcon(helper.getIcon());
					}
					catch (Exception e)
					{
						System.out.println(".getTreeCellRendererComponent()");
						return null;
					}
				}
			}
			else if (userObject instanceof DriveGroup)
			{
				setText(((DriveGroup) userObject).getText());
				try
				{
					this.setIcon(new ImageIcon(Toolkit.getDefaultToolkit()
							.getImage(
									ClassLoader.getSystemResource(((DriveGroup) userObject)
											.getIcon()))));
				}
				catch (Exception e)
				{
					System.out.println(".getTreeCellRendererComponent()");
					return null;
				}
			}
			else if (userObject instanceof Span)
			{
				// Span ids are renumbered on every paint to match the node's position among its
				// siblings, compared by reference, so the third span under a group gets id 2 even
				// after earlier spans are removed.
				int childCount = ((DefaultMutableTreeNode) value).getParent()
						.getChildCount();
				for (int i = 0; i < childCount; i++)
				{
					if (((DefaultMutableTreeNode) value).getParent()
							.getChildAt(i) == (DefaultMutableTreeNode) value)
					{
						((Span) userObject).setSpanId((byte) i);
					}
				}
				setText(((Span) userObject).getText());
				try
				{
					this.setIcon(new ImageIcon(Toolkit.getDefaultToolkit()
							.getImage(
									ClassLoader.getSystemResource(((Span) userObject)
											.getIcon()))));
				}
				catch (Exception e)
				{
					System.out.println(".getTreeCellRendererComponent()");
					return null;
				}
			}
			return this;
		}
																			};

	/**
	 * <code>DriveGroupsTreePanel</code> is the constructor used to create drive group and span on GUI.
	 * 
	 * @param adapterHelper - Instance of <code>AdapterHelper</code> contains adapter information.
	 * @param raidLevelComboBox - Instance of <code>JComboBox</code> contains supported Raid Level.
	 * @param driveSecurityComboBox - Instance of <code>JComboBox</code> contains supported Drive Security.
	 * @param DefWizardPage - Instance of <code>DefaultWizardPage</code> contains Wizard page.
	 * @param powerSettingsCombobox - Instance of <code>JComboBox</code> contains supported Power Settings
	 * @param protectionCombobox - Instance of <code>JComboBox</code> contains supported Protection
	 */
	public DriveGroupsTreePanel(AdapterHelper adapterHelper,
			JComboBox raidLevelComboBox, JComboBox driveSecurityComboBox,
			DefaultWizardPage DefWizardPage, JComboBox powerSettingsCombobox,
			JComboBox protectionCombobox)
	{
		super();
		this.m_adapterHelper = adapterHelper;
		this.m_raidLevelComboBox = raidLevelComboBox;
		this.m_driveSecurityComboBox = driveSecurityComboBox;
		this.m_powerSettingsCombobox = powerSettingsCombobox;
		this.m_protectionCombobox = protectionCombobox;
		// The adapter helper must be non-null here because the drive count limits are read from it
		// immediately.
		this.m_pdsForRaidLevel = m_adapterHelper.getAdapterInfo()
				.getpdsForRaidLevels_MR_CTRL_INFO();
		this.m_DefWizardPage = DefWizardPage;
		// buildPanel must run after the fields are assigned, since it reads the adapter helper and
		// the combo boxes' owner state.
		buildPanel();
	}

	/**
	 * This method is used to build panel which will contains drive group and span information.
	 */
	private void buildPanel()
	{
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc1 = new GridBagConstraints();
		// The root's user object is the adapter helper, so the renderer's AdapterHelper branch
		// draws the root.
		m_rootNode = new DefaultMutableTreeNode(m_adapterHelper);
		m_driveGroupsTreeModel = new DefaultTreeModel(m_rootNode);
		m_driveGroupsTree = new JTree(m_driveGroupsTreeModel);
		// Single selection keeps getSelectedNodeFromTree down to one lead path.
		m_driveGroupsTree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		JScrollPane scrollPane = new JScrollPane(m_driveGroupsTree,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setPreferredSize(new Dimension(250, 100));

		gbc1.anchor = GridBagConstraints.WEST;
		gbc1.gridy = 0;
		gbc1.gridx = 0;
		gbc1.insets = new Insets(20, 10, 0, 10);
		gbc1.gridwidth = 3;
		mnemonics = Resource
				.getResourceMnemonic(Resource.getString("LABEL_DRIVE_GROUPS"));
		final JLabel treeLabel = new JLabel(mnemonics[0]);
		// The mnemonic is applied only when the resource string yielded a second element; the
		// label then moves focus to the tree's scroll pane.
		if (mnemonics.length == 2)
		{
			treeLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
			treeLabel.setLabelFor(scrollPane);
		}
		add(treeLabel, gbc1);

		gbc1.gridy = 1;
		gbc1.gridx = 0;
		// The tree spans rows 1 to 5 so that the button panel can sit on row 6 below it.
		gbc1.gridheight = 5;
		gbc1.gridwidth = 3;
		gbc1.insets = new Insets(0, 10, 10, 10);
		m_driveGroupsTree.setCellRenderer(renderer);
		expandTree(m_driveGroupsTree);
		add(scrollPane, gbc1);

		JPanel createPanel = new JPanel(new GridLayout(1, 2, 5, 5));

		gbc1.anchor = GridBagConstraints.CENTER;
		gbc1.gridy = 6;
		gbc1.gridx = 0;
		gbc1.gridwidth = 3;
		gbc1.gridheight = 1;
		gbc1.insets = new Insets(10, 10, 10, 10);

		mnemonics = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_CREATE_DG"));
		m_createDriveGroupButton = new JButton(mnemonics[0]);
		if (mnemonics.length == 2)
		{
			m_createDriveGroupButton.setMnemonic(mnemonics[1].charAt(0));
		}
		// Both buttons start disabled; addPdNodeToTree and the public setters enable them once the
		// tree meets the drive count rules.
		m_createDriveGroupButton.setEnabled(false);
		createPanel.add(m_createDriveGroupButton);

		mnemonics = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_CREATE_SPAN"));
		m_createSpanButton = new JButton(mnemonics[0]);
		if (mnemonics.length == 2)
		{
			m_createSpanButton.setMnemonic(mnemonics[1].charAt(0));
		}
		m_createSpanButton.setEnabled(false);
		createPanel.add(m_createSpanButton);

		// For adapter types 2 and 3 the span button is hidden, leaving only drive group creation.
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 2
				|| ((SASAdapter) m_adapterHelper.getDeviceObject())
						.getAdapterType() == 3)
		{
			m_createSpanButton.setVisible(false);
		}
		add(createPanel, gbc1);

		/*
		 * This action listener will perform an action which is creating Drive
		 * Group Node.
		 */
		m_createDriveGroupButton.addActionListener(new ActionListener()
		{
			// Finalises the last drive group on the tree. At least one drive group node must
			// exist, because the last child of the root is taken without a check.
			public void actionPerformed(ActionEvent e)
			{
				int childCount = m_rootNode.getChildCount();
				DefaultMutableTreeNode dgToRemove = (DefaultMutableTreeNode) m_rootNode
						.getChildAt(childCount - 1);
				Object dgUserObj = dgToRemove.getUserObject();

				if (dgUserObj instanceof DriveGroup)
				{
					DriveGroup driveGroup = (DriveGroup) dgUserObj;
					/*
					 * Odd drive counts in RAID 1 / RAID 1E need a confirmation;
					 * if it is declined the drives go back to the unconfigured list.
					 */
					if (((SASAdapter) m_adapterHelper.getDeviceObject())
							.getAdapterType() == 3)
					{
						try
						{
							// The setting is read from the controller defaults; any exception in
							// this block is printed and the handler falls through to the common
							// finalisation below.
							int treatR1EAsR10 = ((SASAdapter) m_adapterHelper.getDeviceObject())
									.getMFCDefaults().gettreatR1EAsR10();
							if (treatR1EAsR10 == 1)
							{
								// For raid level 17 with an odd drive count, for example 3 drives,
								// the user must confirm; declining returns the drives to the
								// unconfigured list and leaves the group unfinished.
								if (driveGroup.getRaidLevel() == 17
										&& dgToRemove.getChildCount() % 2 == 1 && !CustomMsgBox
												.confirmWithCheck(Resource.getString("MSG_RAID1E_WARNING")))
								{
									// Each drive's dedicated hot spare flag is cleared and
									// duplicates are skipped before the drives go back to the
									// unconfigured list and the table is refreshed.
									int pdsInDgToRemove = dgToRemove.getChildCount();
									ArrayList<PhysicalDriveHelper> pdList = new ArrayList<PhysicalDriveHelper>();
									PhysicalDriveHelper pDriveHelper;
									DefaultTreeModel driveGroupsTreeModel = ((DefaultTreeModel) m_driveGroupsTree
											.getModel());
									DefaultMutableTreeNode[] pd = new DefaultMutableTreeNode[pdsInDgToRemove];
									for (int i = 0; i < pdsInDgToRemove; i++)
									{
										pd[i] = (DefaultMutableTreeNode) dgToRemove
												.getChildAt(i);
										pDriveHelper = (PhysicalDriveHelper) pd[i]
												.getUserObject();
										pDriveHelper.setAsDedicatedHotSpare(false);
										if (!pdList.contains(pDriveHelper))
										{
											pdList.add(pDriveHelper);
										}
									}

									m_UnconfGoodPdList.addAll(pdList);
									m_unconfGoodPdTableModel
											.updateModel(m_UnconfGoodPdList);
									// Nodes are removed, the combos re-enabled and the Create Drive
									// Group button disabled only for a group not yet completed,
									// before the early return below.
									if (!driveGroup.isCompleted())
									{
										for (int i = 0; i < pdsInDgToRemove; i++)
										{
											driveGroupsTreeModel
													.removeNodeFromParent(pd[i]);
										}
										m_createDriveGroupButton.setEnabled(false);
										m_raidLevelComboBox.setEnabled(true);
										m_powerSettingsCombobox.setEnabled(true);
										m_protectionCombobox.setEnabled(true);
										if (m_PdTableToTreePanel != null)
										{
											((RaidLevelComboBoxModel) m_raidLevelComboBox
													.getModel())
													.updateRaidLevelModel(m_PdTableToTreePanel.getUnconfiguredDrivesGrouping().getMaxGroupPdCount());
										}
										m_driveSecurityComboBox
												.setEnabled((m_adapterHelper
														.isSecuritySupported()
														&& m_adapterHelper
																.isLockKeyAssigned()) ? true
														: false);
										m_raidLevelComboBox.setSelectedIndex(0);
										// Next is re-enabled only when another drive group besides
										// this one exists.
										if (m_rootNode.getChildCount() > 1)
											m_DefWizardPage
													.setNextButtonStatus(true);
										m_unconfDrivesDisabler.reset();
									}
									// Returning here skips setting the policies, the capacity and
									// the completed flag, so the group stays open.
									return;
								}
							}
							else if (driveGroup.getRaidLevel() == 1
									&& dgToRemove.getChildCount() > 2
									&& dgToRemove.getChildCount() % 2 == 1
									&& !CustomMsgBox.confirmWithCheck(Resource.getString("MSG_RAID1E_WARNING")))
							{
								int pdsInDgToRemove = dgToRemove.getChildCount();
								ArrayList<PhysicalDriveHelper> pdList = new ArrayList<PhysicalDriveHelper>();
								PhysicalDriveHelper pDriveHelper;
								DefaultTreeModel driveGroupsTreeModel = ((DefaultTreeModel) m_driveGroupsTree.getModel());
								DefaultMutableTreeNode[] pd = new DefaultMutableTreeNode[pdsInDgToRemove];
								for (int i = 0; i < pdsInDgToRemove; i++)
								{
									pd[i] = (DefaultMutableTreeNode) dgToRemove.getChildAt(i);
									pDriveHelper = (PhysicalDriveHelper) pd[i].getUserObject();
									pDriveHelper.setAsDedicatedHotSpare(false);
									if (!pdList.contains(pDriveHelper))
									{
										pdList.add(pDriveHelper);
									}
								}

								m_UnconfGoodPdList.addAll(pdList);
								m_unconfGoodPdTableModel.updateModel(m_UnconfGoodPdList);
								if (!driveGroup.isCompleted())
								{
									for (int i = 0; i < pdsInDgToRemove; i++)
									{
										driveGroupsTreeModel.removeNodeFromParent(pd[i]);
									}
									m_createDriveGroupButton.setEnabled(false);
									m_raidLevelComboBox.setEnabled(true);
									m_powerSettingsCombobox.setEnabled(true);
									m_protectionCombobox.setEnabled(true);
									if (m_PdTableToTreePanel != null)
									{
										((RaidLevelComboBoxModel) m_raidLevelComboBox.getModel()).updateRaidLevelModel(m_PdTableToTreePanel
												.getUnconfiguredDrivesGrouping().getMaxGroupPdCount());
									}
									m_driveSecurityComboBox.setEnabled(((m_adapterHelper.isSecuritySupported() && m_adapterHelper
											.isLockKeyAssigned()) == true ? true : false));
									m_raidLevelComboBox.setSelectedIndex(0);
									if (m_rootNode.getChildCount() > 1)
									{
										m_DefWizardPage.setNextButtonStatus(true);
									}
									m_unconfDrivesDisabler.reset();
								}
								return;
							}
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
						}
					}
					/*
					 * Secured FDE drives are re-provisioned only after a
					 * confirmation.
					 */
					else if (((SASAdapter) m_adapterHelper.getDeviceObject())
							.getAdapterType() == 1)
					{
						// The encrypted-drive check applies only when the drive security selection
						// is not 1; the combo items must be Byte values for this cast.
						if(((Byte)m_driveSecurityComboBox.getSelectedItem()).byteValue() != 1)
						{
							int childCount1 = dgToRemove.getChildCount();
							// Scans direct drive children and the drives inside each span for an
							// encrypted drive; the break inside a span only ends that span's loop,
							// so the outer loop keeps going.
							if(! showWarning)
							{
								DefaultTreeModel driveGroupsTreeModel = ((DefaultTreeModel) m_driveGroupsTree.getModel());
								DefaultMutableTreeNode[] dgChildNodes = new DefaultMutableTreeNode[childCount1];
								DefaultMutableTreeNode[] physicalDrive;
								for (int i = 0; i < childCount1; i++)
								{
									dgChildNodes[i] = (DefaultMutableTreeNode) dgToRemove.getChildAt(i);
									if ((dgChildNodes[i].getUserObject()) instanceof Span)
									{
										physicalDrive = new DefaultMutableTreeNode[dgChildNodes[i]
												.getChildCount()];
										for (int j = 0; j < dgChildNodes[i].getChildCount(); j++)
										{
											physicalDrive[j] = (DefaultMutableTreeNode) dgChildNodes[i]
													.getChildAt(j);
											if (((PhysicalDriveHelper) (physicalDrive[j]
													.getUserObject())).isEncrypted()) {
												showWarning = true;
												break;
											}
										}
									}
									else if ((dgChildNodes[i].getUserObject()) instanceof PhysicalDriveHelper)
									{
										if (((PhysicalDriveHelper) (dgChildNodes[i]
												.getUserObject())).isEncrypted())
										{
											showWarning = true;
											break;
										}
									}
								}
							}

							if(showWarning){
								// The flag is cleared before the dialog so that the next group
								// starts without a pending warning.
								showWarning = false;
								int i = JOptionPane.showConfirmDialog(null, Resource.getString("WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),Resource.getString("TITLE_WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
								/**
								 * Return without doing any action
								 * */
								if(i == JOptionPane.NO_OPTION)
								{
									return;
								}
							}
						}

						// Power save policy is set only when the adapter supports it on configured
						// drives; otherwise the group keeps whatever policy it already has.
						if (m_adapterHelper.isPowerSaveSupportedOnConfiguredDrives())
						{
							/*
							 * Bit 8 of the controller power saving setting turns
							 * power save off here; the value -1 is not taken as set.
							 */
							if ((m_adapterHelper.getMFCDefaults().getdisablePowerSavings() & 8) != 0
									&& m_adapterHelper.getMFCDefaults().getdisablePowerSavings() != -1)
							{
								driveGroup.setPowerSavePolicy((byte) 0);
							}
							else
							{
								// Selections -2, 0 and 1 are stored as chosen; any other value
								// first triggers the all-SSD check below.
								if (((Byte) m_powerSettingsCombobox.getSelectedItem()).byteValue() != -2
										&& ((Byte) m_powerSettingsCombobox.getSelectedItem()).byteValue() != 0
										&& ((Byte) m_powerSettingsCombobox.getSelectedItem()).byteValue() != 1)
								{
									int childCount1 = dgToRemove.getChildCount();
									// Starts as true and drops to false at the first non-SSD
									// drive, whether that drive sits directly under the group or
									// inside a span.
									boolean isSSDDriveGroup = true;
									DefaultTreeModel driveGroupsTreeModel = ((DefaultTreeModel) m_driveGroupsTree.getModel());
									DefaultMutableTreeNode[] dgChildNodes = new DefaultMutableTreeNode[childCount1];
									DefaultMutableTreeNode[] physicalDrive;
									for (int i = 0; i < childCount1; i++)
									{
										dgChildNodes[i] = (DefaultMutableTreeNode) dgToRemove.getChildAt(i);
										if ((dgChildNodes[i].getUserObject()) instanceof Span)
										{
											physicalDrive = new DefaultMutableTreeNode[dgChildNodes[i].getChildCount()];
											for (int j = 0; j < dgChildNodes[i].getChildCount(); j++)
											{
												physicalDrive[j] = (DefaultMutableTreeNode) dgChildNodes[i].getChildAt(j);
												if (!(((PhysicalDriveHelper) (physicalDrive[j].getUserObject())).isSSDDrive())) {
													isSSDDriveGroup = false;
													break;
												}
											}
										}
										else if ((dgChildNodes[i].getUserObject()) instanceof PhysicalDriveHelper)
										{
											if (!(((PhysicalDriveHelper) (dgChildNodes[i].getUserObject())).isSSDDrive()))
											{
												isSSDDriveGroup = false;
												break;
											}
										}
									}
									// For an all-SSD group the user is shown a message naming the
									// mode ("Max" for selection 2, otherwise "Max without Cache")
									// and the policy is forced to 0.
									if (isSSDDriveGroup)
									{
										String powerSaveMode = null;

										if (((Byte) m_powerSettingsCombobox.getSelectedItem())
												.byteValue() == 2)
										{
											powerSaveMode = "Max";
										}
										else
										{
											powerSaveMode = "Max without Cache";
										}
										Object[] arguments = { powerSaveMode };

										String message = MessageFormat.format(Resource.getString("DS_SSD_PS_WARNING"), arguments);
										new CustomMsgBox(VivaldiStartupDialog.mainScreen, message, Resource
												.getString("DS_SSD_PS_WARNING_TITLE",
														"Power Save Mode - Confirmation"),
												1);
										driveGroup.setPowerSavePolicy((byte) 0);
									}
									else
									{
										driveGroup.setPowerSavePolicy((Byte) m_powerSettingsCombobox.getSelectedItem());
									}
								}
								else
								{
									driveGroup.setPowerSavePolicy((Byte) m_powerSettingsCombobox.getSelectedItem());
								}
							}
						}
					}

					// Protection is enabled only when the protection combo's selected Byte is 1.
					driveGroup.setPIEnable(((Byte) m_protectionCombobox
							.getSelectedItem()).byteValue() == 1);

					// Both combos go back to their first entry so the next group starts from
					// defaults.
					m_powerSettingsCombobox.setSelectedIndex(0);
					m_protectionCombobox.setSelectedIndex(0);

					// Capacity is computed from the drives on the tree at this moment, before the
					// group is marked completed.
					driveGroup
							.setTotalCapacityInBlocks(getTotalCapacityInBlocks(dgToRemove));
					driveGroup.setAsCompleted(true);
					// The same object is set again and nodeChanged is fired so the renderer
					// repaints the group with its completed state.
					dgToRemove.setUserObject(driveGroup);
					m_driveGroupsTreeModel.nodeChanged(dgToRemove);
					// Setting Span as completed
					if (driveGroup.getRaidLevel() > 17)
					{
						// The Create Span handler only completes the spans before the last one, so
						// the final span of a spanned group is completed here.
						childCount = dgToRemove.getChildCount();
						((Span) (((DefaultMutableTreeNode) dgToRemove
								.getChildAt(childCount - 1)).getUserObject()))
								.setAsCompleted(true);
					}
					// The raid level list is rebuilt from the largest group of remaining
					// unconfigured drives, when that panel is present.
					if(m_PdTableToTreePanel != null){

						((RaidLevelComboBoxModel) m_raidLevelComboBox.getModel())
						.updateRaidLevelModel(m_PdTableToTreePanel.getUnconfiguredDrivesGrouping().getMaxGroupPdCount());
					}
					// The combos are unlocked only while unconfigured drives remain, by the stored
					// size, and the controller can take more arrays; otherwise all four are
					// disabled.
					if (m_UnconfGoodPdListSize != 0 && canMoreDgsBeCreated())
					{
						m_raidLevelComboBox.setEnabled(true);
						m_driveSecurityComboBox
								.setEnabled((m_adapterHelper
										.isSecuritySupported() && m_adapterHelper
										.isLockKeyAssigned()) ? true : false);
						m_powerSettingsCombobox.setEnabled(true);
						m_protectionCombobox.setEnabled(true);
					}
					else
					{
						m_raidLevelComboBox.setEnabled(false);
						m_driveSecurityComboBox.setEnabled(false);
						m_powerSettingsCombobox.setEnabled(false);
						m_protectionCombobox.setEnabled(false);
					}
				}
				else
				{
					System.out
							.println("m_createDriveGroupButton.actionPerformed()");
				}
				// After finalising, or when the last node is not a drive group, both buttons are
				// disabled and Next is enabled.
				m_createDriveGroupButton.setEnabled(false);
				m_createSpanButton.setEnabled(false);
				m_DefWizardPage.setNextButtonStatus(true);

				((DriveSecurityComboBoxModel) m_driveSecurityComboBox.getModel())
						.updateDriveSecurityModel(isFDEPossible());
				((AdvancedDriveGroupSettings.ProtectionComboBoxModel) m_protectionCombobox.getModel())
						.updateModel(isPICapablePossible());

				m_protectionCombobox
						.setEnabled((getPICapablePdCount() > 0) ? true : false);
				// The disabler is reset after every finalisation so that the drive table reflects
				// the new state.
				m_unconfDrivesDisabler.reset();
			}
		});

		m_createSpanButton.addActionListener(new ActionListener()
		{
			// Completes the last span of the last group and appends a new empty span for further
			// drives; spanNode still refers to the span just completed.
			public void actionPerformed(ActionEvent e)
			{
				DefaultMutableTreeNode createDriveGroupNode = getLastDgNode();
				DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode) createDriveGroupNode
						.getChildAt(createDriveGroupNode.getChildCount() - 1);
				((Span) spanNode.getUserObject()).setAsCompleted(true);
				// The new span must be added after the current one is marked completed, because
				// addSpanNodeToTree appends it after the last child.
				addSpanNodeToTree();

				// Unless the security selection is 1, any encrypted drive in the completed span
				// sets showWarning, which the Create Drive Group handler then honours without
				// rescanning.
				if(! (((Byte) m_driveSecurityComboBox
						.getSelectedItem()).byteValue() == 1))
				{
					int childCount = spanNode.getChildCount();
					DefaultTreeModel driveGroupsTreeModel = ((DefaultTreeModel) m_driveGroupsTree.getModel());
					DefaultMutableTreeNode[] physicalDrive = new DefaultMutableTreeNode[childCount];
					for (int i = 0; i < childCount; i++)
					{
						physicalDrive[i] = (DefaultMutableTreeNode) spanNode.getChildAt(i);
						if (((PhysicalDriveHelper) (physicalDrive[i].getUserObject())).isEncrypted())
						{
							showWarning = true;
						}

					}
				}
				m_createSpanButton.setEnabled(false);
				m_createDriveGroupButton.setEnabled(false);
				// Next stays disabled because the group now ends in an empty span.
				m_DefWizardPage.setNextButtonStatus(false);
			}
		});
	}

	/**
	 * This method is used to add physical drive node on tree
	 * 
	 * @param physicalDriveObject - PhysicalDriveHelper contains the physical drive information
	 */
	public void addPdNodeToTree(PhysicalDriveHelper physicalDriveObject)
	{
		// Next is disabled while a group is being filled, and the Create Drive Group handler turns
		// it back on.
		m_DefWizardPage.setNextButtonStatus(false);
		DefaultMutableTreeNode driveGroupNode = getLastDgNode();
		// Groups at raid level 17 or below take drives directly; higher levels put them in the
		// group's last span, which must already exist.
		if (((DriveGroup) driveGroupNode.getUserObject()).getRaidLevel() <= 17)
		{
			addPdNodeToTree(physicalDriveObject, driveGroupNode);
			m_createDriveGroupButton
					.setEnabled(isCreateDgButtonEnabled(driveGroupNode));
		}
		else
		{
			DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode) driveGroupNode
					.getChildAt(driveGroupNode.getChildCount() - 1);
			addPdNodeToTree(physicalDriveObject, spanNode);
			m_createSpanButton.setEnabled(isCreateSpanButtonEnabled(spanNode));
			m_createDriveGroupButton
					.setEnabled(isCreateDgButtonEnabled(driveGroupNode));
		}
	}

	/**
	 * This method counts the non spanned, non CacheCade drive groups already present in firmware
	 * 
	 * @return int contains the number of drive groups in firmware
	 */
	public int getFWDGCount()
	{
		// Counts one group per firmware array whose first logical drive has span depth 1 and is
		// not SSCD; only the first logical drive of each array is examined.
		ArrayHelper arrays[] = this.m_adapterHelper.getArrays();
		byte count = 0;
		for (byte i = 0; i < arrays.length; i++)
		{
			LogicalDriveHelper lds[] = arrays[i].getLogicalDriveHelpers();
			if (((SASLogicalDrive) lds[0].getDeviceObject()).getInformation()
					.getldConfig().getparams().getspanDepth() == 0x01
					&& !lds[0].isSSCD())
				count++;
		}
		return count;

	}

	/**
	 * This method counts the spanned logical drives already present in firmware
	 * 
	 * @return int contains the number of spanned logical drives in firmware
	 */
	public int getFWSpanCount()
	{
		// Counts arrays whose first logical drive has span depth above 1, counting each logical
		// drive ID once: two arrays whose first logical drive is ID 3 with depth 2 add 1 in total.
		ArrayHelper arrays[] = this.m_adapterHelper.getArrays();
		ArrayList<Short> lds = new ArrayList<Short>();
		byte count = 0;
		for (byte i = 0; i < arrays.length; i++)
		{
			LogicalDriveHelper ldHelpers[] = arrays[i].getLogicalDriveHelpers();
			if (((SASLogicalDrive) ldHelpers[0].getDeviceObject())
					.getInformation().getldConfig().getparams().getspanDepth() > 0x01
					&& !lds.contains(((SASLogicalDrive) ldHelpers[0]
							.getDeviceObject()).getID()))
			{
				lds.add(Short
						.valueOf(((SASLogicalDrive) ldHelpers[0]
								.getDeviceObject()).getID()));
				count++;
			}
		}
		return count;
	}

	/**
	 * This method counts the spanned drive groups on the tree
	 * 
	 * @return int contains the number of spanned drive groups on the tree
	 */
	public int getExistingSpanCount()
	{
		// Counts tree groups flagged as spanned, including an unfinished last group.
		byte count = 0;
		int childCount = this.m_rootNode.getChildCount();
		DefaultMutableTreeNode tNode;
		for (int i = 0; i < childCount; i++)
		{
			tNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(i);
			if (((DriveGroup) tNode.getUserObject()).getisSpan()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * This method counts the non spanned drive groups on the tree
	 * 
	 * @return int contains the number of non spanned drive groups on the tree
	 */
	public int getExistingDgCount()
	{
		// Counts tree groups not flagged as spanned, including an unfinished last group.
		byte count = 0;
		int childCount = this.m_rootNode.getChildCount();
		DefaultMutableTreeNode tNode;
		for (int i = 0; i < childCount; i++)
		{
			tNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(i);
			if (!((DriveGroup) tNode.getUserObject()).getisSpan()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * This method is used to add drive group node on tree
	 */
	public void addDriveGroupNodeToTree()
	{
		// The new group's index is its position among the root's children, and its ID continues
		// after the firmware ones: with 2 firmware groups and 1 tree group, the new group gets ID
		// 3.
		DriveGroup driveGroup = new DriveGroup((byte) m_rootNode
				.getChildCount(), false);
		if (driveGroup.getisSpan())
		{
			driveGroup.setDriveGroupId(getFWSpanCount() + getExistingSpanCount());
		}
		else
		{
			driveGroup.setDriveGroupId(getFWDGCount() + getExistingDgCount());
		}
		addDriveGroupNodeToTree(driveGroup);
	}

	public void addDriveGroupNodeToTree(DriveGroup driveGroup)
	{
		// The group receives the adapter helper before it is appended as the root's last child,
		// selected and expanded.
		driveGroup.setAdapterHelper(m_adapterHelper);
		DefaultMutableTreeNode dgToBeAdded = new DefaultMutableTreeNode(
				driveGroup);
		m_driveGroupsTreeModel.insertNodeInto(dgToBeAdded, m_rootNode,
				m_rootNode.getChildCount());
		m_driveGroupsTree.setSelectionPath(new TreePath(dgToBeAdded.getPath()));
		expandTree(m_driveGroupsTree);
	}

	/**
	 * This method is used to add span node on tree
	 */
	public void addSpanNodeToTree()
	{
		DefaultMutableTreeNode createDriveGroupNode = getLastDgNode();
		DriveGroup dGRoup = (DriveGroup) createDriveGroupNode.getUserObject();
		// The span index is the number of spans the last group already holds, so the first span
		// gets 0.
		Span spanNode = new Span(dGRoup, (byte) createDriveGroupNode
				.getChildCount());
		addSpanNodeToTree(spanNode, createDriveGroupNode);
	}

	public void addSpanNodeToTree(Span spanNode, DefaultMutableTreeNode dgToBeAddedTo)
	{
		DefaultMutableTreeNode spanToBeAdded = new DefaultMutableTreeNode(
				spanNode);
		// Inserting through the model, not the node, makes the tree fire insertion events and show
		// the new span.
		m_driveGroupsTreeModel.insertNodeInto(spanToBeAdded, dgToBeAddedTo,
				dgToBeAddedTo.getChildCount());
		m_driveGroupsTree.setSelectionPath(new TreePath(spanToBeAdded.getPath()));
		expandTree(m_driveGroupsTree);
	}

	/**
	 * This method is used to add physical drive node on tree
	 * 
	 * @param physicalDriveObject - PhysicalDriveHelper contains physical drive information.
	 * @param parentNode - DefaultMutableTreeNode contains parent node of Span or Drive Group
	 */
	public void addPdNodeToTree(PhysicalDriveHelper physicalDriveObject,
			DefaultMutableTreeNode parentNode)
	{
		// The drive node is appended as the parent's last child and, unlike group and span nodes,
		// is not selected.
		DefaultMutableTreeNode newChildNode = new DefaultMutableTreeNode(
				physicalDriveObject);
		m_driveGroupsTreeModel.insertNodeInto(newChildNode, parentNode,
				parentNode.getChildCount());
		expandTree(m_driveGroupsTree);
	}

	/**
	 * This method set the create span button enable or disable
	 * Depend on Boolean input.
	 * 
	 * @param enabled - Boolean contains enable or disable button
	 */
	public void setEnabledCreateSpanButton(boolean enabled)
	{
		m_createSpanButton.setEnabled(enabled);
	}

	/**
	 * This method set the create drive group button enable or disable
	 * Depend on Boolean input.
	 * 
	 * @param enabled - Boolean contains enable or disable button
	 */
	public void setEnabledCreateDriveGroupButton(boolean enabled)
	{
		m_createDriveGroupButton.setEnabled(enabled);
	}

	/**
	 * This method return total number of drive groups created
	 * of Drive Groups Tree
	 * 
	 * @return int contains total number of drive groups 
	 */
	public int getDgCount()
	{
		return m_rootNode.getChildCount();
	}

	/**
	 * This method return Drive Groups Tree 
	 * 
	 * @return JTree contains Drive Groups Tree
	 */
	public JTree getDriveGroupsTree()
	{
		return m_driveGroupsTree;
	}

	/**
	 * This method return Root Node of Drive Groups Tree 
	 * 
	 * @return DefaultMutableTreeNode contains Root Node of Drive Groups Tree
	 */
	public DefaultMutableTreeNode getRootNode()
	{
		return m_rootNode;
	}

	/**
	 * This method return selected node from Drive Groups Tree 
	 * 
	 * @return DefaultMutableTreeNode contains selected node from Drive Groups Tree, or null
	 */
	public DefaultMutableTreeNode getSelectedNodeFromTree()
	{
		// Returns null when nothing is selected.
		TreePath path = m_driveGroupsTree.getLeadSelectionPath();
		if (path == null)
		{
			return null;
		}
		return (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * This method return last Drive Group node of Drive Groups Tree 
	 * 
	 * @return DefaultMutableTreeNode contains last Drive Group Node of Drive Groups Tree
	 */
	public DefaultMutableTreeNode getLastDgNode()
	{
		// The root must have at least one child; DefaultMutableTreeNode.getChildAt throws when
		// asked for index -1 or when it has no children.
		return (DefaultMutableTreeNode) m_rootNode.getChildAt(m_rootNode
				.getChildCount() - 1);
	}

	/**
	 * This method return Drive Group object reference of last Drive Group node.
	 * 
	 * @return DriveGroup contains the reference of Drive Group object.
	 */
	public DriveGroup getLastDgObject()
	{
		return (DriveGroup) getLastDgNode().getUserObject();
	}

	/**
	 * This method return last Span node of Drive Groups Tree 
	 * 
	 * @return DefaultMutableTreeNode contains last Span Node of Drive Groups Tree
	 */
	public DefaultMutableTreeNode getLastSpanNode()
	{
		// Valid only for a spanned last group that holds at least one span.
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		return (DefaultMutableTreeNode) lastDgNode.getChildAt(lastDgNode
				.getChildCount() - 1);
	}

	/**
	 * This method return the reference of Span object.
	 * 
	 * @return Span contains the reference of Span object
	 */
	public Span getLastSpanObject()
	{
		return (Span) getLastSpanNode().getUserObject();
	}

	public DefaultMutableTreeNode getLastPdNode()
	{
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		// Levels 17 and below return the group's last drive, higher levels the last drive of the
		// last span; the chosen container must not be empty.
		if (getLastDgObject().getRaidLevel() <= 17)
		{
			return (DefaultMutableTreeNode) lastDgNode.getChildAt(lastDgNode
					.getChildCount() - 1);
		}
		else
		{
			DefaultMutableTreeNode lastSpan = getLastSpanNode();
			return (DefaultMutableTreeNode) lastSpan.getChildAt(lastSpan
					.getChildCount() - 1);
		}
	}

	public PhysicalDriveHelper getLastPdObject()
	{
		return (PhysicalDriveHelper) getLastPdNode().getUserObject();
	}

	public boolean isPreviousDgNodeCompleted()
	{
		// Despite the name, reports whether the last group on the tree is completed.
		return ((DriveGroup) ((DefaultMutableTreeNode) m_rootNode
				.getChildAt(m_rootNode.getChildCount() - 1)).getUserObject())
				.isCompleted();
	}

	public boolean isCreateDgButtonEnabled(DefaultMutableTreeNode driveGroupNode)
	{

		// Spanned groups need at least two spans with the same drive count as the first one: spans
		// of 4, 4, 4 pass, while 4, 4, 3 fails.
		DriveGroup driveGroupObject = (DriveGroup) driveGroupNode
				.getUserObject();

		/* Non spanned raid levels */
		if (driveGroupObject.getRaidLevel() <= 17)
		{
			return isCreateDgForPrlEnabled(driveGroupNode);
		}
		else
		/* Spanned raid levels */
		{
			// Counts spans, including an empty trailing one, which then fails the equal-size test.
			int spanCount = driveGroupNode.getChildCount();

			/* A single RAID 10 span of 22 or 26 drives is accepted on its own. */
			if (spanCount == 1)
			{
				try
				{
					int treatR1EAsR10 = ((SASAdapter) m_adapterHelper.getDeviceObject())
							.getMFCDefaults().gettreatR1EAsR10();
					// A single span is accepted only in this combination, and only with exactly 22
					// or 26 drives; a failure reading the controller defaults is printed and the
					// span count rule applies.
					if (treatR1EAsR10 == 1 && VivaldiStartupDialog.OEM_TYPE == 2561
							&& driveGroupObject.getRaidLevel() == 65)
					{
						DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode)driveGroupNode.getChildAt(0);
						if(spanNode.getChildCount() == 22 || spanNode.getChildCount() == 26)
							return true;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (spanCount < 2 )
			{

				return false;
			}

			/* All the Span Must have been successfully created
			 *  else Dg button will remain disable.
			 */
			int firstSpanPdCount = driveGroupNode.getChildAt(0).getChildCount();
			for (int i = 1; i < spanCount; i++)
			{
				if (driveGroupNode.getChildAt(i).getChildCount() != firstSpanPdCount)
				{
					/* If any of the span pd does not matches first span pdcount,
					  Then make the create Dg button disable.
					 */
					return false;
				}
			}
		}
		return true;
	}

	public boolean isCreateDgForPrlEnabled(
			DefaultMutableTreeNode driveGroupNode)
	{
		// Checks the drive count of a raid level 17 or lower group against the controller's
		// limits; unlisted levels return false.
		int pdsInDriveGroup = driveGroupNode.getChildCount();
		switch (((DriveGroup) driveGroupNode.getUserObject()).getRaidLevel())
		{
			case 0 :
				if (pdsInDriveGroup >= m_pdsForRaidLevel
						.getMinPdRAIDLevel_0()
						&& pdsInDriveGroup <= m_pdsForRaidLevel
								.getMaxPdRAIDLevel_0())
				{
					return true;
				}
				break;

			case 1 :
				// On adapter type 3 odd counts are rejected unless the controller supports odd
				// counts; then the treatR1EAsR10 setting picks the range. If neither range
				// matches, control continues to the checks below instead of breaking.
				if (((SASAdapter) m_adapterHelper.getDeviceObject())
						.getAdapterType() == 3)
				{
					if (!((m_adapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO()).isSupportOddEvenIn1E())) {
						if (pdsInDriveGroup % 2 == 1)
							break;
					}
					try 
					{
					int treatR1EAsR10 = ((SASAdapter) m_adapterHelper.getDeviceObject())
							.getMFCDefaults().gettreatR1EAsR10();
					if (treatR1EAsR10 == 0)
					{
						//check with the Min || Max RAID1E_RLQ0 value
						if ((pdsInDriveGroup >= m_pdsForRaidLevel
								.getMinPdRaidLevel_1E_RLQ0() && pdsInDriveGroup <= m_pdsForRaidLevel
								.getMaxPdRaidLevel_1E_RLQ0()))
						{
							return true;
						}
					}
					else
					{
						//check if treatR1EAsR10 == 1
						if((pdsInDriveGroup >= m_pdsForRaidLevel
								.getMinPdRAIDLevel_1() && pdsInDriveGroup <= m_pdsForRaidLevel
								.getMaxPdRAIDLevel_1()))
						{
							return true;
						}
					}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				// Here, with treatR1EAsR10 at 1, exactly 22 or 26 drives are accepted; otherwise
				// the raid level 1 range applies.
				if (VivaldiStartupDialog.OEM_TYPE == 2561)
				{
					try
					{
					if(((SASAdapter) m_adapterHelper.getDeviceObject())
							.getMFCDefaults().gettreatR1EAsR10() ==  1)
					{
						if((pdsInDriveGroup == 22 || pdsInDriveGroup == 26))
						{

							return true;
						}
					}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					if ((pdsInDriveGroup >= m_pdsForRaidLevel
							.getMinPdRAIDLevel_1()
							&& pdsInDriveGroup <= m_pdsForRaidLevel
									.getMaxPdRAIDLevel_1()))
					{
						return true;
					}
				}
				else
				{
					// The count must fall in either range and be even: if the level 1 range were
					// 2–2 and the 1E range 4–32, then 6 drives pass and 5 fail.
					if (((pdsInDriveGroup >= m_pdsForRaidLevel
							.getMinPdRAIDLevel_1() && pdsInDriveGroup <= m_pdsForRaidLevel
							.getMaxPdRAIDLevel_1()) || (pdsInDriveGroup >= m_pdsForRaidLevel
							.getMinPdRaidLevel_1E_RLQ0() && pdsInDriveGroup <= m_pdsForRaidLevel
							.getMaxPdRaidLevel_1E_RLQ0())))
					{
						if (pdsInDriveGroup % 2 == 0)
						{
							return true;
						}
					}
				}
				break;

			case 5 :
				// Only the minimum is checked here; the maximum is enforced by canPdsBeAdded
				// before drives are added.
				if (pdsInDriveGroup >= m_pdsForRaidLevel
						.getMinPdRAIDLevel_5())
				{
					return true;
				}
				break;

			case 6 :
				if (VivaldiStartupDialog.OEM_TYPE == 2561)
				{
					// With this OEM type a fixed minimum of 4 replaces the controller value.
					if (pdsInDriveGroup >= 4)
					{
						return true;
					}
				}
				else
				{
					if (pdsInDriveGroup >= m_pdsForRaidLevel
							.getMinPdRaidLevel_6())
					{
						return true;
					}
				}
				break;

			case 17 :
				if (((SASAdapter) m_adapterHelper.getDeviceObject())
						.getAdapterType() == 3)
				{
					// Odd counts are rejected unless the controller reports odd-count support; the
					// count must then lie in the RLQ0 range.
					if (!((m_adapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO()).isSupportOddEvenIn1E())) {
						if (pdsInDriveGroup % 2 == 1)
							break;
					}

						//check with the Min || Max RAID1E_RLQ0 value
						if ((pdsInDriveGroup >= m_pdsForRaidLevel
								.getMinPdRaidLevel_1E_RLQ0() && pdsInDriveGroup <= m_pdsForRaidLevel
								.getMaxPdRaidLevel_1E_RLQ0())) 
						{
							return true;
						}
				}
				else
				{
					// Other adapter types use the plain 1E range.
					if (pdsInDriveGroup >= m_pdsForRaidLevel
							.getMinPdRAIDLevel_1E()
							&& pdsInDriveGroup <= m_pdsForRaidLevel
									.getMaxPdRAIDLevel_1E())
					{
						return true;
					}
				}
				break;
			default :
				return false;
		}
		return false;
	}

	public boolean isCreateSpanButtonEnabled(DefaultMutableTreeNode spanNode)
	{
		int pdsInSpan = spanNode.getChildCount();
		DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) spanNode
				.getParent();
		// Once the group already holds the controller's maximum number of spans, no further span
		// can be created.
		int spanCount = dgNode.getChildCount();

		// condition for Max Span count per Array
		if (spanCount >= m_adapterHelper.getAdapterInfo().getmaxSpans())
		{
			return false;
		}
		// For the first Span
		if (spanCount == 1)
		{
			// The first span must meet the per-level minimum, and for level 65 the count must also
			// be even.
			switch (((DriveGroup) dgNode.getUserObject()).getRaidLevel())
			{
				case 64 :
					if (pdsInSpan >= m_pdsForRaidLevel
							.getMinPdRAIDLevel_0())
					{
						return true;
					}
					break;

				case 69 :
					if (pdsInSpan >= m_pdsForRaidLevel
							.getMinPdRAIDLevel_5())
					{
						return true;
					}
					break;

				case 70 :
					if (VivaldiStartupDialog.OEM_TYPE == 2561)
					{
						return (pdsInSpan >= 4);
					}
					else
					{
						if (pdsInSpan >= m_pdsForRaidLevel
								.getMinPdRaidLevel_6())
						{
							return true;
						}
					}
					break;

				case 65 :
					if (pdsInSpan >= m_pdsForRaidLevel
							.getMinPdRAIDLevel_1()
							&& pdsInSpan % 2 == 0)
					{
						return true;
					}
					break;

				default :
					return false;
			}
		}
		else if (spanCount > 1)
		{		   
                // Later spans must match the first span's size: with a first span of 3 drives, the
                // second becomes creatable at exactly 3.
                if (((DefaultMutableTreeNode)dgNode.getChildAt(0)).getChildCount() == pdsInSpan)
                {
                	return true;
                }
		}
		return false;
	}

	/**
	 * This method returns boolean depend on parameter
	 * Returns true if PD can be added to tree node
	 * else false
	 * 
	 * @param noOfPdsToBeAdded - Integer contains number of PDs
	 * 
	 * @return boolean contains true depend on condition.
	 */
	public boolean canPdsBeAdded(int noOfPdsToBeAdded)
	{
		// Decides whether the given number of drives fits the last group or span by the count it
		// would reach and the controller's maximum for that level.
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		DriveGroup lastDgObject = ((DriveGroup) lastDgNode.getUserObject());
		int pdInLastDg = lastDgNode.getChildCount();
		byte prl = lastDgObject.getRaidLevel();
		int pdsInNode;

		if (prl <= 17)
		{
			pdsInNode = pdInLastDg + noOfPdsToBeAdded;
		}
		else
		{
			int spanCount = lastDgNode.getChildCount();
			// The first span's count is the reference; while it is the only span, the new drives
			// are added to it and then checked against the level maximum.
			int pdsInEachSpan = ((DefaultMutableTreeNode) lastDgNode
					.getChildAt(0)).getChildCount();

			/*                  Case of Span Node        */
			//here span count is 1 because client has still not accepted number of spans.
			if (spanCount == 1)
			{
				//in case of 1st span, add on to its pd count
				pdsInNode = pdsInEachSpan + noOfPdsToBeAdded;
			}
			else
			{
				//get Pd Count of last span on the tree
				if ((((DefaultMutableTreeNode) lastDgNode
						.getChildAt(spanCount - 1)).getChildCount() + noOfPdsToBeAdded) <= pdsInEachSpan)
				{
					// A later span may only reach the first span's size: with a first span of 4, a
					// last span of 3 and 2 drives to add, 5 exceeds 4 and the answer is false.
					return true;
				}
				else
				{
					return false;
				}
			}
		}

		/* Here pdsInNode is calculated taking into account previous PD and 
		 * present PDs to be added.
		 */
		switch (prl)
		{
			case 0 :
			case 64 :
				if (pdsInNode <= m_pdsForRaidLevel
						.getMaxPdRAIDLevel_0())
				{
					return true;
				}
				break;
			case 1 :
			case 65 :
				if (((SASAdapter) m_adapterHelper
						.getDeviceObject()).getAdapterType() == 1)
				{
					// On adapter type 1 the count is rejected only when it exceeds both the level
					// 1 and the 1E maximum.
					if ((pdsInNode > m_pdsForRaidLevel.getMaxPdRAIDLevel_1()) && pdsInNode > m_pdsForRaidLevel.getMaxPdRAIDLevel_1E()) {
						break;
					}
					return true;
				}
				else if (((SASAdapter) m_adapterHelper
						.getDeviceObject()).getAdapterType() == 3)
				{
					try
					{
					int treatR1EAsR10 = ((SASAdapter) m_adapterHelper.getDeviceObject())
							.getMFCDefaults().gettreatR1EAsR10();

					// On adapter type 3 a setting of 0 accepts a count within either maximum, and
					// 1 only the level 1 maximum; a failure reading the setting ends in false.
					if (treatR1EAsR10 == 0)
					{
						//check with the Max RAID1 || Max RAID1E_RLQ0 value
						if (pdsInNode <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1()
								|| pdsInNode <= m_pdsForRaidLevel
										.getMaxPdRaidLevel_1E_RLQ0()) 
						{
							return true;
						}
					}
					else
					{
						//check if treatR1EAsR10 == 1
						if((pdsInNode <= m_pdsForRaidLevel
								.getMaxPdRAIDLevel_1()))
						{
							return true;
						}
					}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
				else
				{
					if ((pdsInNode <= m_pdsForRaidLevel
							.getMaxPdRAIDLevel_1()))
					{
						return true;
					}
				}
				break;
			case 5 :
			case 69 :
				if (pdsInNode <= m_pdsForRaidLevel
						.getMaxPdRAIDLevel_5())
				{
					return true;
				}
				break;
			case 6 :
			case 70 :
				if (pdsInNode <= m_pdsForRaidLevel
						.getMaxPdRaidLevel_6())
				{
					return true;
				}
				break;
			case 17 :
				if (((SASAdapter) m_adapterHelper
						.getDeviceObject()).getAdapterType() == 3)
				{
					if (pdsInNode <= m_pdsForRaidLevel
							.getMaxPdRaidLevel_1E_RLQ0())
					{
						return true;
					}
				}
				else
				{
					if (pdsInNode <= m_pdsForRaidLevel
							.getMaxPdRAIDLevel_1E())
					{
						return true;
					}
				}
				break;
			// Level 81 goes through the span branch above, so its count is the first span's count
			// plus the new drives.
			case 81 :
				if (pdsInNode <= m_pdsForRaidLevel
						.getMaxPdRaidLevel_1E0_RLQ0())
				{
					return true;
				}
				break;
		}
		// Levels not listed in the switch always give false.
		return false;
	}

	public long getTotalCapacityInBlocks(DefaultMutableTreeNode driveGroupNode)
	{
		// Takes the smallest coerced size among the group's drives and multiplies it by the number
		// of data drives; levels not listed return 0.
		byte raidLevel = ((DriveGroup) (driveGroupNode.getUserObject()))
				.getRaidLevel();
		long availableSizePerDrive;
		long minimumAvailableSizeAmongPdsInDg = -1;
		long totalCapacityInBlocks = 0;

		/*
		 * Code to find out the minimum available drive space
		 * which is used to calculate the total capacity in blocks
		 */
		PhysicalDriveHelper pdHelper;
		// The minimum starts at -1, meaning none found, so the first drive always sets it.
		DefaultMutableTreeNode pdNode;
		if (raidLevel <= 17)
		{
			/****For ONLY RAID 0,1,5,6,1E****/
			int pdCount = driveGroupNode.getChildCount();

			for (int pdWalker = 0; pdWalker < pdCount; pdWalker++)
			{
				pdNode = (DefaultMutableTreeNode) driveGroupNode
						.getChildAt(pdWalker);
				pdHelper = (PhysicalDriveHelper) pdNode.getUserObject();
				availableSizePerDrive = ((SASPhysicalDrive) pdHelper
						.getDeviceObject()).getInformation()
						.getcoercedSize();
				if (minimumAvailableSizeAmongPdsInDg < 0
						|| availableSizePerDrive < minimumAvailableSizeAmongPdsInDg)
				{
					minimumAvailableSizeAmongPdsInDg = availableSizePerDrive;
				}
			}

			// Example: three drives of 1000, 1200 and 1100 blocks at level 5 give min 1000 × (3 −
			// 1) = 2000 blocks.
			switch (raidLevel)
			{
				case 0 :
					totalCapacityInBlocks = minimumAvailableSizeAmongPdsInDg
							* pdCount;
					break;

				case 1 :
				case 17 :
					totalCapacityInBlocks = (minimumAvailableSizeAmongPdsInDg
							* pdCount / 2);
					break;

				case 5 :
					totalCapacityInBlocks = minimumAvailableSizeAmongPdsInDg
							* (pdCount - 1);
					break;

				case 6 :
					totalCapacityInBlocks = minimumAvailableSizeAmongPdsInDg
							* (pdCount - 2);
					break;
			}

		}
		/*
		 * Spanned raid levels.
		 */
		else 
		{
			int spanCount = driveGroupNode.getChildCount();
			// Every span is walked with the first span's drive count, which relies on equal-size
			// spans, as isCreateDgButtonEnabled requires.
			int pdCount = ((DefaultMutableTreeNode) driveGroupNode
					.getChildAt(0)).getChildCount();
			DefaultMutableTreeNode spanNode;

			for (int spanWalker = 0; spanWalker < spanCount; spanWalker++)
			{
				spanNode = (DefaultMutableTreeNode) driveGroupNode
						.getChildAt(spanWalker);
				for (int pdWalker = 0; pdWalker < pdCount; pdWalker++)
				{
					pdNode = (DefaultMutableTreeNode) spanNode
							.getChildAt(pdWalker);
					pdHelper = (PhysicalDriveHelper) pdNode.getUserObject();
					availableSizePerDrive = ((SASPhysicalDrive) pdHelper
							.getDeviceObject()).getInformation()
							.getcoercedSize();
					if (minimumAvailableSizeAmongPdsInDg < 0
							|| availableSizePerDrive < minimumAvailableSizeAmongPdsInDg)
					{
						minimumAvailableSizeAmongPdsInDg = availableSizePerDrive;
					}
				}
			}

			// Example: level 69 with 2 spans of 3 drives and a minimum of 1000 blocks gives 1000 ×
			// 2 × 2 = 4000 blocks.
			switch (raidLevel)
			{
				case 64 :
					totalCapacityInBlocks = (minimumAvailableSizeAmongPdsInDg
							* pdCount * spanCount);
					break;

				case 69 :
					totalCapacityInBlocks = minimumAvailableSizeAmongPdsInDg
							* (pdCount - 1) * spanCount;
					break;

				case 70 :
					totalCapacityInBlocks = minimumAvailableSizeAmongPdsInDg
							* (pdCount - 2) * spanCount;
					break;

				case 65 :
					totalCapacityInBlocks = (minimumAvailableSizeAmongPdsInDg
							* pdCount * spanCount / 2);
					break;
			}
		}
		return totalCapacityInBlocks;
	}

	public static void expandTree(JTree tree)
	{
		// getRowCount is re-read on every pass because expanding a row adds rows below it, so
		// nested spans and drives get expanded as well; row 0 is expanded even when the tree is
		// otherwise empty.
		int i = 0;
		do
		{
			tree.expandRow(i);
			i++;
		}
		while (i < tree.getRowCount());
	}

	public void addTreeSelectionListener(TreeSelectionListener tsl)
	{
		m_driveGroupsTree.addTreeSelectionListener(tsl);
	}

	public void setUnconfGoodPdListSize(int size)
	{
		m_UnconfGoodPdListSize = size;
	}
	
	public void setUnconfGoodPdList(ArrayList<PhysicalDriveHelper> list)
	{
		// Stores the caller's list itself and syncs the stored size that the counting loops use.
		m_UnconfGoodPdList = list;
		setUnconfGoodPdListSize(m_UnconfGoodPdList.size());
	}

	public void setUnconfiguredDrivesDisabler(UnconfiguredDrivesDisabler driveDisabler)
	{
		m_unconfDrivesDisabler = driveDisabler;
	}
	
	public void setUnconfGoodPdTableModel(UnconfiguredDrivesTableModel UnconfTableModel)
	{
		m_unconfGoodPdTableModel = UnconfTableModel;
	}
	
	public int getFDEPdCount()
	{
		// Counts FDE-capable drives among the first m_UnconfGoodPdListSize entries of the list.
		int count = 0;
		int unconfGoodPdListSize = m_UnconfGoodPdListSize;
		PhysicalDriveHelper pdHelper;
		for (int i = 0; i < unconfGoodPdListSize; i++)
		{
			pdHelper = (PhysicalDriveHelper)m_UnconfGoodPdList.get(i);
			if (pdHelper.isFDECapable()) {
				count++;
			}
		}

		return count;
	}

	public int getPICapablePdCount()
	{
		// Counts PI-capable drives among the first m_UnconfGoodPdListSize entries of the list.
		int count = 0;
		int unconfGoodPdListSize = m_UnconfGoodPdListSize;
		PhysicalDriveHelper pdHelper;
		for (int i = 0; i < unconfGoodPdListSize; i++)
		{
			pdHelper = (PhysicalDriveHelper)m_UnconfGoodPdList.get(i);
			if (pdHelper.isPDPICapable()) {
				count++;
			}
		}

		return count;
	}
	
	public int getFDEandPIPdCount()
	{
		// Counts drives that are both FDE- and PI-capable among the first m_UnconfGoodPdListSize
		// entries.
		int count = 0;
		int unconfGoodPdListSize = m_UnconfGoodPdListSize;
		PhysicalDriveHelper pdHelper;
		for (int i = 0; i < unconfGoodPdListSize; i++)
		{
			pdHelper = (PhysicalDriveHelper)m_UnconfGoodPdList.get(i);
			if (pdHelper.isFDECapable() && pdHelper.isPDPICapable()) {
				count++;
			}
		}

		return count;
	}
	
	public boolean isFDEPICapablePossible()
	{

		// Compares the matching drive count with the selected raid level's minimum; -1 needs any
		// drive, and levels 64 to 70 need twice the minimum, in line with the two spans that
		// isCreateDgButtonEnabled demands.
		int pdCount = getFDEandPIPdCount();
		boolean flag = false;
		pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevel = m_adapterHelper
				.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
		switch (((Byte) m_raidLevelComboBox.getSelectedItem()).byteValue())
		{
			case -1 :
				if (pdCount > 0)
				{
					flag = true;
				}
				break;
			case 0 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_0())
				{
					flag = true;
				}
				break;

			case 1 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1())
				{
					flag = true;
				}
				break;

			case 5 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_5())
				{
					flag = true;
				}
				break;

			case 6 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRaidLevel_6())
				{
					flag = true;
				}
				break;

			case 17 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1E())
				{
					flag = true;
				}
				break;

			case 64 :
				if (pdCount >= (2 * m_pdsForRaidLevel.getMinPdRAIDLevel_0()))
				{
					flag = true;
				}
				break;

			case 65 :
				if (pdCount >= (2 * m_pdsForRaidLevel.getMinPdRAIDLevel_1()))
				{
					flag = true;
				}
				break;

			case 69 :
				if (pdCount >= (2 * m_pdsForRaidLevel.getMinPdRAIDLevel_5()))
				{
					flag = true;
				}
				break;

			case 70 :
				if (pdCount >= (2 * m_pdsForRaidLevel.getMinPdRaidLevel_6()))
				{
					flag = true;
				}
				break;

			default :
					flag = false;
		}
		return flag;
	}
	
	public boolean isPICapablePossible()
	{

		// Same rule as isFDEPICapablePossible, applied to PI-capable drives; the result feeds the
		// protection combo's model.
		int pdCount = getPICapablePdCount();
		boolean flag = false;
		pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevel = m_adapterHelper
				.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
		switch (((Byte) m_raidLevelComboBox.getSelectedItem()).byteValue())
		{
			case -1 :
				if (pdCount > 0)
				{
					flag = true;
				}
				break;
			case 0 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_0())
				{
					flag = true;
				}
				break;

			case 1 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1())
				{
					flag = true;
				}
				break;

			case 5 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_5())
				{
					flag = true;
				}
				break;

			case 6 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRaidLevel_6())
				{
					flag = true;
				}
				break;

			case 17 :
				if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1E())
				{
					flag = true;
				}
				break;

			case 64 :
				if (pdCount >= (2 * m_pdsForRaidLevel.getMinPdRAIDLevel_0()))
				{
					flag = true;
				}
				break;

			case 65 :
				if (pdCount >= (2 * m_pdsForRaidLevel.getMinPdRAIDLevel_1()))
				{
					flag = true;
				}
				break;

			case 69 :
				if (pdCount >= (2 * m_pdsForRaidLevel.getMinPdRAIDLevel_5()))
				{
					flag = true;
				}
				break;

			case 70 :
				if (pdCount >= (2 * m_pdsForRaidLevel.getMinPdRaidLevel_6()))
				{
					flag = true;
				}
				break;

			default :
				flag = false;
		}
		return flag;
	}

	public boolean isFDEPossible()
	{

		// Same rule applied to FDE-capable drives, but only while the raid level combo is enabled;
		// a locked combo always yields false.
		int pdCount = getFDEPdCount();
		boolean flag = false;
		pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevel = m_adapterHelper
				.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
		if (m_raidLevelComboBox.isEnabled())
		{
			switch (((Byte) m_raidLevelComboBox.getSelectedItem())
					.byteValue())
			{
				case -1 :
					if (pdCount > 0)
					{
						flag = true;
					}
					break;
				case 0 :
					if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_0())
					{
						flag = true;
					}
					break;

				case 1 :
					if (pdCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1())
					{
						flag = true;
					}
					break;

				case 5 :
					if (pdCount >= m_pdsForRaidLevel
							.getMinPdRAIDLevel_5())
					{
						flag = true;
					}
					break;

				case 6 :
					if (pdCount >= m_pdsForRaidLevel
							.getMinPdRaidLevel_6())
					{
						flag = true;
					}
					break;

				case 17 :
					if (pdCount >= m_pdsForRaidLevel
							.getMinPdRAIDLevel_1E())
					{
						flag = true;
					}
					break;

				case 64 :
					if (pdCount >= (2 * m_pdsForRaidLevel
							.getMinPdRAIDLevel_0()))
					{
						flag = true;
					}
					break;

				case 65 :
					if (pdCount >= (2 * m_pdsForRaidLevel
							.getMinPdRAIDLevel_1()))
					{
						flag = true;
					}
					break;

				case 69 :
					if (pdCount >= (2 * m_pdsForRaidLevel
							.getMinPdRAIDLevel_5()))
					{
						flag = true;
					}
					break;

				case 70 :
					if (pdCount >= (2 * m_pdsForRaidLevel
							.getMinPdRaidLevel_6()))
					{
						flag = true;
					}
					break;
				default :
					flag = false;
			}
		}

		return flag;
	}

	public boolean canMoreDgsBeCreated()
	{
		// Adds up the arrays the tree will use, one per completed group at level 17 or below and
		// one per span otherwise, plus the firmware arrays; the unfinished last group is left out.
		// With a maximum of 4, 1 firmware array, one plain group and a 2-span group, 1 + 3 = 4 is
		// not below 4, so the answer is false.
		int maxCount = m_adapterHelper.getAdapterInfo().getmaxArrays();
		int present = m_adapterHelper.getArrays().length;
		int extra = 0;
		int noOfDgNode = m_rootNode.getChildCount();
		if (!(getLastDgObject().isCompleted()))
		{
			noOfDgNode -= 1;
		}
		DefaultMutableTreeNode tempNode;
		for (int i = 0; i < noOfDgNode; i++)
		{
			tempNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(i);
			if ((((DriveGroup) tempNode.getUserObject())).getRaidLevel() <= 17) {
				extra++;
			}
			else
			{
				extra += tempNode.getChildCount();
			}
		}
		if ((extra + present) < maxCount) {
			return true;
		}
		return false;
	}

	public ArrayList<PhysicalDriveHelper> getPdListForSpanNode(DefaultMutableTreeNode spanNode)
	{
		// Returns the span's drive helpers in tree order.
		int pdCount = spanNode.getChildCount();
		ArrayList<PhysicalDriveHelper> ar = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; i < pdCount; i++)
		{
			ar.add((PhysicalDriveHelper) ((DefaultMutableTreeNode) spanNode.getChildAt(i)).getUserObject());
		}
		return ar; 
	}
	public void setPdTableToTreePanel( PDTableToTreePanel pdTableToTreePanel){
		// Optional; when left null, the raid level list is not rebuilt after a group is finished
		// or undone.
		m_PdTableToTreePanel = pdTableToTreePanel;
	}
	
}
