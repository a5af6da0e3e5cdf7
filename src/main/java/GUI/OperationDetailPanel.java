/*
 * Builds the Swing input form for one selected operation, then turns the user's choices into that
 * operation's parameter. The constructor branches on the helper's getType() and the
 * OperationDetails opcode and creates the matching controls as fields. Some branches first fetch
 * current device settings by issuing a read operation under a temporarily swapped opcode. isReady
 * branches on the same pair, validates the controls, asks for confirmation where needed and stores
 * the result through opDetails.setParameter; returning false keeps the operation from going ahead.
 * isReady reads fields that only the matching constructor branch creates, so both must see the
 * same type and opcode.
 */
package GUI;

import GUI.security.ChangeEncyptionSettingsPanel;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATE;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTION;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTIONS;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.spareType_MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

import Utils.ColorHash;
import Utils.CustomComboBox;
import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.MultiSelectList;
import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import Wizard.ConfigWizard.GUIData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * <p>
 * Title:OperationDetailPanel
 * </p>
 * <p>
 * Description:This class defines all operations that appear on the right panel
 * of the RAID GUI <br>
 * </p>
 */
public class OperationDetailPanel extends JPanel {
	/**
	 * Shared with the caller. The constructor and isReady both read the opcode from it and write
	 * it. isReady leaves the finished request in it through setParameter, so the caller sees the
	 * outcome through this same object.
	 */
	private OperationDetails opDetails;
	/**
	 * Its getType() value, together with the opcode, picks every branch below. In the branches for
	 * type 1 it is cast to AdapterHelper, for type 2 to PhysicalDriveHelper, and in one type 3
	 * step to LogicalDriveHelper.
	 */
	private GUIHelperInterface guiHelper;
	private JTextField fwFileName;
	private JCheckBox quickInit;
	private JComboBox arrayCmb;
	private JComboBox phDriveCmb;
	private JSpinner maxPD;
	private JSpinner rebuildRate;
	private JSpinner prRate;
	private JSpinner bgiRate;
	private JSpinner ccRate;
	private JSpinner reconRate;
	private JSpinner freqHour;
	private JSpinner freqMin;
	private JSpinner freqSec;
	private JCheckBox freqContinuous;

	private JComboBox opMode;
	private MultiSelectList listPanel;

	private JList m_driveGroupsList = null;

	private JTextField ldName;
	private JComboBox readPolicy;
	private JComboBox writePolicy;
	private JComboBox accessPolicy;
	private JComboBox diskCachePolicy;
	private JComboBox cachePolicy;
	private JComboBox bgInit;

	/* Battery check */
	private JCheckBox bbucheck;

	boolean bbuPresent = false;

	/**
	 * Worked bound: 596522 hours × 3600 = 2,147,479,200 seconds. Adding the 59 minute and 59
	 * second maxima (3,599 s) gives 2,147,482,799, which is still below Integer.MAX_VALUE
	 * (2,147,483,647). So the hour/minute/second sum that isReady builds for patrol read cannot
	 * wrap.
	 */
	private int EXE_FREQ_HOUR_MAX_VAL = 596522; // keeps the total seconds within an int
	private int EXE_FREQ_MIN_MAX_VAL = 59;
	private int EXE_FREQ_SEC_MAX_VAL = 59;

	private JRadioButton ccFixError;
	private JRadioButton ccOnError;

	private JComboBox ccOption;
	private JCheckBox ccContinuous;
	private JComboBox ccMonth;
	private JComboBox ccDay;
	private JComboBox ccTime;
	private JButton ccAdvanced;
	private JComboBox ccYear;

	/**
	 * Replaced each time the Advanced button is pressed. The exclusion list and mode that isReady
	 * uses are read through ScheduleCCAdvanced's static methods, not through this instance.
	 */
	private ScheduleCCAdvanced scheduleAdvanced;

	private ItemListener ccMonthListener = null;
	private ItemListener ccContinuousListener = null;
	private ItemListener ccOptionListener = null;
	private ActionListener ccAdvancedListener = null;

	private JList physicalDrivesList = null;
	private Vector vecPhysicalDrives = null;
	/**
	 * Snapshot of controller properties loaded by the constructor for opcodes 2 and 40. isReady
	 * copies its byte array into a new MR_CTRL_PROP, so any field the form does not touch is sent
	 * back with its loaded value.
	 */
	private MR_CTRL_PROP propold;

	/**
	 * Used as the text field's column count, as the typing limit in the key listeners, and again
	 * in isReady. The second check is needed because text that arrives without keyTyped, such as
	 * pasted text, is not stopped by the listener.
	 */
	private static final int MAX_LDNAME_LENGTH = 15;

	private ItemListener bbuCheckListener = null;

	private JLabel objNextLearnLabel; // Labels the next learn cycle time
	private JLabel objNextLearnTime; // Label to display next learn cycle
	private JRadioButton enableAutoLearn;
	private JRadioButton disableAutoLearn; // Radio buttons to set Auto Learn
											// Mode
	private JSpinner delayLearnCycle; // Spinner for specifying postpone Delay
										// Interval
	private JLabel objDelayLearnLabel;
	private JLabel hours;
	private JCheckBox remindLearnCycle;
	private JRadioButton objControllerFirmware;
	private JRadioButton objBIOS;
	private JRadioButton objEFIBSD;
	private JRadioButton objFCODE;
	private JTable phyTable;
	private ChangeEncyptionSettingsPanel m_changeEncypSettingsPanel = null;
	private ManagePowerSettingsPanel m_managePowerSettingsPanel = null;
	/**
	 * Only the CacheCade write-policy combo listener writes this label. It is placed in the layout
	 * only when the operation is not a rename.
	 */
	private JLabel m_cmbBxWritePolicyDesc = new JLabel();

	/**
	 * <p>
	 * Builds the input controls for the given operation <br>
	 * </p>
	 * <p>
	 * Description:Depending upon the target device and the opcode the<br>
	 * matching controls are shown <br>
	 * </p>
	 */

	public OperationDetailPanel(OperationDetails opDetails,
			GUIHelperInterface guiHelper) {

		// The constructor lays out the description at NORTH and then exactly one
		// operation-specific block. Each block stores the controls that isReady later reads into
		// fields. The font f chosen next is passed to most labels and inputs below.
		Font menuFontDetails = null;
		Font menuFontDesc = null;

		this.opDetails = opDetails;
		this.guiHelper = guiHelper;

		Font f = getFont();
		/*
		 * Apply sane font in non-windows platforms
		 */
		if (!VivaldiStartupDialog.isWindows) {
			if (Locale.getDefault().getLanguage() == Locale.ENGLISH
					.getLanguage()) {
				f = new Font("Arial", Font.BOLD, 12);
			} else {
				f = GUIUtils.getDefaultFont(15, getFont().getFontName(
						getLocale()), 12, this);
			}
			// On screens 800 pixels wide or narrower, the font shrinks before it is applied. For
			// English, 12-point Arial becomes 10-point; other languages get GUIUtils' smaller
			// default in the same way.
			if (MainFrame.SCREEN_SIZE.width <= 800) {
				if (Locale.getDefault().getLanguage() == Locale.ENGLISH
						.getLanguage()) {
					f = new Font("Arial", Font.BOLD, 10);
				} else {
					f = GUIUtils.getDefaultFont(13, getFont().getFontName(),
							10, this);
				}
			}
			setFont(f);
			setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
		}

		/*
		 * All the operation panels have an etched border around them
		 */
		setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5,
				5)));
		/*
		 * With border layout we place the description at the top
		 */
		this.setLayout(new BorderLayout());

		/* No operation selected: show the instruction text */
		if (opDetails == null) {
			// With no operation selected, only the instruction text is shown, and the constructor
			// returns before any operation controls or fields are created.
			JPanel parentPanel = new JPanel(new GridLayout(2, 1, 0, 5));
			parentPanel.setOpaque(false);
			JLabel jl = new JLabel(Resource.getString(
					"OPERATION_INSTRUCTION_TEXT",
					"<html>Select an operation from the left and press go to"
							+ "<br>invoke the selected Operation !</html>"),
					SwingConstants.CENTER);

			jl.setFont(f);
			parentPanel.add(jl);

			this.add(parentPanel, BorderLayout.NORTH);
			return;
		}

		// setting the main description at the top of the panel
		GridLayout g = new GridLayout(2, 1, 5, 5);
		g.setHgap(10);
		g.setVgap(0);
		JPanel p = new JPanel(g);

		p.setOpaque(false);

		JTextArea descJTA = new JTextArea(Resource.getString(
				"OPERATION_DESC_TEXT", "Description : ")
				+ this.opDetails.getDescription());
		descJTA.setFont(f);
		descJTA.setWrapStyleWord(true);
		descJTA.setLineWrap(true);
		descJTA.setOpaque(false);
		descJTA.setBorder(BorderFactory.createEmptyBorder());
		descJTA.setEditable(false);
		p.add(descJTA);
		this.add(p, BorderLayout.NORTH);

		// Firmware download form. Adapters of type 2 or 3 get a radio button per flash component
		// plus the file field; any other adapter type gets just the label, file field and Browse
		// button in one row.
		if (guiHelper.getType() == 1 && opDetails.getOpcode() == 3) {
			/*
			 * For firmware download operation show file chooser
			 */
			String browseStrings[] = Resource
					.getResourceMnemonic(Resource.getString(
							"BUTTON_BROWSE_TEXT", "Browse"));
			JButton browse = new JButton(browseStrings[0]);
			browse
					.setToolTipText(Resource.getString(
							"BUTTON_BROWSE_TEXT_DSC", "Browse"));
			if (browseStrings.length == 2) {
				browse.setMnemonic(browseStrings[1].charAt(0));
			}
			fwFileName = new JTextField(20);
			fwFileName.setToolTipText(Resource.getString("FILE_NAME_DSC",
					"Enter Or Select File Name"));
			browse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					JFileChooser jFileChooser1 = new JFileChooser();

					// Accepts directories so the chooser can navigate, plus files whose path ends
					// in .ROM or .FW in any letter case. For example, "image.rom" passes because
					// the path is upper-cased before the test.
					FileFilter rawImageFileFilter = new FileFilter() {
						public boolean accept(File f2) {
							if (f2.isDirectory()
									|| f2.getPath().toUpperCase().endsWith(
											".ROM")
									|| f2.getPath().toUpperCase().endsWith(
											".FW")) {
								return true;
							} else {
								return false;
							}
						}

						public String getDescription() {
							return (Resource.getString(
									"LABEL_FILETYPE_FWFLASH",
									"Firmware Flash Files(*.rom,*.fw)"));
						}
					};

					jFileChooser1.setFileFilter(rawImageFileFilter);
					if (jFileChooser1.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
						fwFileName.setText(jFileChooser1.getSelectedFile()
								.getPath());
					}
				}
			});
			String slfStrings[] = Resource.getResourceMnemonic(Resource
					.getString("LABEL_SELECT_FILE_TEXT", "File:"));
			JLabel label = new JLabel(slfStrings[0]);
			if (slfStrings.length == 2) {
				label.setDisplayedMnemonic(slfStrings[1].charAt(0));
			}
			label.setLabelFor(fwFileName);
			AdapterHelper adh = (AdapterHelper) this.guiHelper;

			JPanel pp = new JPanel();
			setFont(f);
			pp.setOpaque(false);

			SASAdapter adapter = (SASAdapter) guiHelper.getDeviceObject();

			if (adapter.getAdapterType() == 2
					|| adapter.getAdapterType() == 3) {

				MR_CTRL_INFO adapterInfo = adh.getAdapterInfo();
				String controllerFirmwareVersion = "";
				String biosVersion = "";
				String efiBsdVersion = "";
				String fcodeVersion = "";

				MR_FLASH_COMP_INFO[] imageComponentInfo = adapterInfo
						.getimageComponent_MR_CTRL_INFO();
				// Math.min keeps the loop inside the array when the reported count is larger. For
				// example, 8 entries with a count of 10 loops 8 times. A component name matching
				// none of the four tests leaves its version string empty.
				int compCount = Math.min(imageComponentInfo.length, adapterInfo
						.getimageComponentCount());
				for (int i = 0; i < compCount; i++) {
					if (Resource.zeroTrim(imageComponentInfo[i].getname())
							.equals("APP")) {
						controllerFirmwareVersion = Resource
								.zeroTrim(imageComponentInfo[i].getversion());
					} else if (Resource.zeroTrim(imageComponentInfo[i]
							.getname()).equals("BIOS")) {
						biosVersion = Resource.zeroTrim(imageComponentInfo[i]
								.getversion());
					} else if (Resource.zeroTrim(imageComponentInfo[i]
							.getname()).equals("EFI-BSD")) {
						efiBsdVersion = Resource.zeroTrim(imageComponentInfo[i]
								.getversion());
					} else if (Resource.zeroTrim(imageComponentInfo[i]
							.getname()).equals("FCODE")) {
						fcodeVersion = Resource.zeroTrim(imageComponentInfo[i]
								.getversion());
					}
				}
				String efiBsdNA = "NA";
				String fcodeNA = "NA";
				GridBagLayout gbl = new GridBagLayout();
				GridBagConstraints gbc = new GridBagConstraints();
				pp.setLayout(gbl);
				gbc.gridwidth = 1;
				gbc.gridheight = 1;
				gbc.weightx = 1;
				gbc.weighty = 1;
				gbc.fill = GridBagConstraints.NONE;
				gbc.ipadx = 0;
				gbc.ipady = 0;
				gbc.insets = new Insets(0, 0, 0, 0);

				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.anchor = GridBagConstraints.WEST;
				pp.add(new JLabel(Resource.getString("FIRMWARE_UPDATE_TEXT",
						"Firmware to update:")), gbc);

				String firmwareStrings[] = Resource.getResourceMnemonic(Resource
						.getString("CONTROLLER_FIRMWARE_TEXT",
								"Controller firmware"));
				// The four component buttons are not in a ButtonGroup. Each listener clears the
				// other three by hand to keep at most one selected. Clicking the selected button
				// again clears it, leaving none selected; isReady then reports the file as wrong
				// for these adapter types.
				objControllerFirmware = new JRadioButton(firmwareStrings[0]);
				if (firmwareStrings.length == 2) {
					objControllerFirmware.setMnemonic(firmwareStrings[1]
							.charAt(0));
				}
				objControllerFirmware.setSelected(true); // Set the default
															// selection.
				objControllerFirmware.setBackground(ColorHash
						.getColor("PROPERTY_VIEW_COLOR1"));
				gbc.gridy = 1;
				pp.add(objControllerFirmware, gbc);

				objControllerFirmware.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						// Uncheck the Radio Buttons that are not selected.
						if (objControllerFirmware.isSelected()) {
							objBIOS.setSelected(false);
							objEFIBSD.setSelected(false);
							objFCODE.setSelected(false);
						}
					}
				});
				StringBuffer controllerFirmwareVersionText = new StringBuffer(
						Resource.getString("CURRENT_VERSION_TEXT",
								"Current version: "));
				controllerFirmwareVersionText.append(controllerFirmwareVersion);
				JLabel controllerFirmwareVersionLabel = new JLabel(
						controllerFirmwareVersionText.toString());

				gbc.gridy = 2;
				gbc.insets = new Insets(0, 10, 0, 0);
				pp
						.add(
								controllerFirmwareVersionLabel,
								gbc);

				String biosStrings[] = Resource.getResourceMnemonic(Resource
						.getString("BIOS_TEXT", "Load BIOS"));
				objBIOS = new JRadioButton(biosStrings[0]);
				if (biosStrings.length == 2) {
					objBIOS.setMnemonic(biosStrings[1].charAt(0));
				}
				objBIOS.setSelected(false);
				objBIOS.setBackground(ColorHash
						.getColor("PROPERTY_VIEW_COLOR1"));
				gbc.gridy = 3;
				gbc.insets = new Insets(0, 0, 0, 0);
				pp.add(objBIOS, gbc);

				objBIOS.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						if (objBIOS.isSelected()) {
							objControllerFirmware.setSelected(false);
							objEFIBSD.setSelected(false);
							objFCODE.setSelected(false);
						}
					}
				});
				StringBuffer biosVersionText = new StringBuffer(Resource
						.getString("CURRENT_VERSION_TEXT", "Current version: "));
				biosVersionText.append(biosVersion);
				JLabel biosVersionLabel = new JLabel(biosVersionText.toString());
				gbc.gridy = 4;
				gbc.insets = new Insets(0, 10, 0, 0);
				pp.add(biosVersionLabel, gbc);

				/* Load EFI BIOS */
				String efiBsdStrings[] = Resource.getResourceMnemonic(Resource
						.getString("EFI_BSD_TEXT", "EFI-BSD"));
				objEFIBSD = new JRadioButton(efiBsdStrings[0]);
				if (efiBsdStrings.length == 2) {
					objEFIBSD.setMnemonic(efiBsdStrings[1].charAt(0));
				}
				objEFIBSD.setSelected(false);
				objEFIBSD.setBackground(ColorHash
						.getColor("PROPERTY_VIEW_COLOR1"));
				gbc.gridy = 5;
				gbc.insets = new Insets(0, 0, 0, 0);
				pp.add(objEFIBSD, gbc);

				objEFIBSD.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						if (objEFIBSD.isSelected()) {
							objControllerFirmware.setSelected(false);
							objBIOS.setSelected(false);
							objFCODE.setSelected(false);
						}
					}
				});
				StringBuffer efiBiosVersionText = new StringBuffer(Resource
						.getString("CURRENT_VERSION_TEXT", "Current version: "));
				efiBiosVersionText.append(efiBsdNA);
				JLabel efiVersionLabel = new JLabel(efiBiosVersionText
						.toString());
				gbc.gridy = 6;
				gbc.insets = new Insets(0, 10, 0, 0);
				pp.add(efiVersionLabel, gbc);

				/* Firmware Flash Code */
				String fcodeStrings[] = Resource.getResourceMnemonic(Resource
						.getString("FCODE_TEXT", "FCODE"));
				objFCODE = new JRadioButton(fcodeStrings[0]);
				if (fcodeStrings.length == 2) {
					objFCODE.setMnemonic(fcodeStrings[1].charAt(0));
				}
				objFCODE.setSelected(false);
				objFCODE
						.setBackground(ColorHash
								.getColor("PROPERTY_VIEW_COLOR1"));
				gbc.gridy = 7;
				gbc.insets = new Insets(0, 0, 0, 0);
				objFCODE.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						if (objFCODE.isSelected()) {
							objControllerFirmware.setSelected(false);
							objBIOS.setSelected(false);
							objEFIBSD.setSelected(false);
						}
					}
				});
				StringBuffer fcodeText = new StringBuffer(Resource.getString(
						"CURRENT_VERSION_TEXT", "Current version: "));
				fcodeText.append(fcodeNA);
				JLabel fcodeLbl = new JLabel(fcodeText.toString());
				gbc.gridy = 8;
				gbc.insets = new Insets(0, 10, 0, 0);
				gbc.gridy = 10;
				gbc.insets = new Insets(0, 0, 0, 0);
				pp.add(label, gbc);

				gbc.gridy = 11;
				pp.add(fwFileName, gbc);

				gbc.gridx = 1;
				pp.add(browse, gbc);

				this.add(pp, BorderLayout.WEST);
				// Sizes are scaled from a 1024×768 design. On a 1280×1024 screen this gives
				// 460*1280/1024 = 575 wide and 220*1024/768 = 293 high, with integer division
				// dropping the fraction.
				this.setPreferredSize(new Dimension(
						460 * MainFrame.SCREEN_SIZE.width / 1024,
						220 * MainFrame.SCREEN_SIZE.height / 768));
			}

			else {
				pp.add(label);
				pp.add(fwFileName);
				pp.add(browse);
				this.add(pp, BorderLayout.CENTER);
				this.setPreferredSize(new Dimension(
						460 * MainFrame.SCREEN_SIZE.width / 1024,
						150 * MainFrame.SCREEN_SIZE.height / 768));
			}

		} else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 2) {
			/********************************************************************
			 * For controller set properties operation. set rebuild rate,BGI
			 * rate,CC rate etc
			 *******************************************************************/
			JPanel pp = new JPanel();
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			pp.setLayout(gbl);

			Dimension screenMax = new Dimension(
					(MainFrame.SCREEN_SIZE.width * 60) / 1024,
					(MainFrame.SCREEN_SIZE.height * 20) / 768);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.ipadx = 0;
			gbc.ipady = 0;
			gbc.insets = new Insets(0, 0, 0, 0);
			// Counts the rows actually added, so only the rates the controller supports occupy
			// consecutive grid rows with no gaps.
			int i = 0;
			propold = ((AdapterHelper) this.guiHelper)
					.getAdapterProperties();
			// A rate spinner appears only when the controller reports a nonzero flag for that
			// rate. Spinners not created stay null, and isReady skips null spinners, so those
			// rates are sent back unchanged from propold.
			if (((AdapterHelper) guiHelper).getAdapterInfo()
					.getadapterOperations_MR_CTRL_INFO().getrbldRate() != 0) {
				final String rebuildStrings[] = Resource
						.getResourceMnemonic(Resource.getString(
								"LABEL_REBUILDRATE_TEXT", "Rebuild Rate"));
				JLabel label = new JLabel(rebuildStrings[0] + " (%)"
						+ "  ");
				if (rebuildStrings.length == 2) {
					label.setDisplayedMnemonic(rebuildStrings[1].charAt(0));
				}
				label.setFont(f);
				// Starts at the controller's current value and accepts 0–100 in steps of 1.
				// isReady casts the chosen value to char when writing it back.
				rebuildRate = new JSpinner(new SpinnerNumberModel(propold
						.getrebuildRate(), 0, 100, 1));
				label.setLabelFor(rebuildRate);
				rebuildRate.setPreferredSize(screenMax);

				rebuildRate.setToolTipText(Resource.getString(
						"REBUIL_DRATE_DSC", "Rebuild Rate"));
				gbc.gridx = 0;
				gbc.gridy = i;
				gbc.anchor = GridBagConstraints.EAST;
				pp.add(label, gbc);
				gbc.gridx = 1;
				gbc.anchor = GridBagConstraints.WEST;
				pp.add(rebuildRate, gbc);
				i++;
			}

			if (((AdapterHelper) guiHelper).getAdapterInfo()
					.getadapterOperations_MR_CTRL_INFO().getpatrolRate() != 0) {
				final String patrolreadStrings[] = Resource
						.getResourceMnemonic(Resource.getString(
								"LABEL_PATROLREADRATE_TEXT", "Patrol Rate"));
				JLabel label = new JLabel(patrolreadStrings[0] + " (%)"
						+ "   ");
				if (patrolreadStrings.length == 2) {
					label.setDisplayedMnemonic(patrolreadStrings[1].charAt(0));
				}
				label.setFont(f);
				prRate = new JSpinner(new SpinnerNumberModel(propold
						.getpatrolReadRate(), 0, 100, 1));

				label.setLabelFor(prRate);
				prRate.setPreferredSize(screenMax);
				prRate.setToolTipText(Resource.getString(
						"PATROL_READRATE_DSC", "Patrol Rate"));

				gbc.gridx = 0;
				gbc.gridy = i;
				gbc.anchor = GridBagConstraints.EAST;
				pp.add(label, gbc);
				gbc.gridx = 1;
				gbc.anchor = GridBagConstraints.WEST;
				pp.add(prRate, gbc);
				i++;
			}

			if (((AdapterHelper) guiHelper).getAdapterInfo()
					.getadapterOperations_MR_CTRL_INFO().getbgiRate() != 0) {
				final String bgiStrings[] = Resource.getResourceMnemonic(Resource
						.getString("LABEL_BGIRATE_TEXT", "BGI Rate"));
				JLabel label = new JLabel(bgiStrings[0]
				+ " (%)" + "   ");
				if (bgiStrings.length == 2) {
					label.setDisplayedMnemonic(bgiStrings[1].charAt(0));
				}
				label.setFont(f);
				bgiRate = new JSpinner(new SpinnerNumberModel(propold
						.getbgiRate(), 0, 100, 1));
				label.setLabelFor(bgiRate);
				bgiRate.setPreferredSize(screenMax);
				bgiRate.setToolTipText(Resource.getString("BGI_RATE_DSC",
						"BGI Rate"));

				gbc.gridx = 0;
				gbc.gridy = i;
				gbc.anchor = GridBagConstraints.EAST;
				pp.add(label, gbc);
				gbc.gridx = 1;
				gbc.anchor = GridBagConstraints.WEST;
				pp.add(bgiRate, gbc);
				i++;
			}

			if (((AdapterHelper) guiHelper).getAdapterInfo()
					.getadapterOperations_MR_CTRL_INFO().getccRate() != 0) {
				final String ccStrings[] = Resource.getResourceMnemonic(Resource
						.getString("LABEL_CCRATE_TEXT",
								"Check Consistency Rate"));
				JLabel label = new JLabel(ccStrings[0]
				+ " (%)" + "   ");
				if (ccStrings.length == 2) {
					label.setDisplayedMnemonic(ccStrings[1].charAt(0));
				}
				label.setFont(f);

				ccRate = new JSpinner(new SpinnerNumberModel(propold
						.getccRate(), 0, 100, 1));

				label.setLabelFor(ccRate);
				ccRate.setPreferredSize(screenMax);
				ccRate.setToolTipText(Resource.getString("CC_RATE_DSC",
						"Check Consistency Rate"));

				gbc.gridx = 0;
				gbc.gridy = i;
				gbc.anchor = GridBagConstraints.EAST;
				pp.add(label, gbc);
				gbc.gridx = 1;
				gbc.anchor = GridBagConstraints.WEST;
				pp.add(ccRate, gbc);
				i++;
			}

			if (((AdapterHelper) guiHelper).getAdapterInfo()
					.getadapterOperations_MR_CTRL_INFO().getreconRate() != 0) {
				final String reconStrings[] = Resource.getResourceMnemonic(Resource
						.getString("LABEL_RECONRATE_TEXT",
								"Reconstruction Rate"));
				JLabel label = new JLabel(reconStrings[0]
				+ " (%)" + "   ");
				if (reconStrings.length == 2) {
					label.setDisplayedMnemonic(reconStrings[1].charAt(0));
				}
				label.setFont(f);
				reconRate = new JSpinner(new SpinnerNumberModel(propold
						.getreconRate(), 0, 100, 1));
				label.setLabelFor(reconRate);
				reconRate.setPreferredSize(screenMax);
				reconRate.setToolTipText(Resource.getString("RECON_RATE_DSC",
						"Reconstruction Rate"));

				gbc.gridx = 0;
				gbc.gridy = i;
				gbc.anchor = GridBagConstraints.EAST;
				pp.add(label, gbc);
				gbc.gridx = 1;
				gbc.anchor = GridBagConstraints.WEST;
				pp.add(reconRate, gbc);
				i++;
			}
			this.setPreferredSize(new Dimension(
					460 * MainFrame.SCREEN_SIZE.width / 1024,
					200 * MainFrame.SCREEN_SIZE.height / 768));
			pp.setOpaque(false);
			this.add(pp, BorderLayout.CENTER);

		} else if (guiHelper.getType() == 2 && opDetails.getOpcode() == 11) {

			/* ArrayList of arrays */
			ArrayHelper[] arrays = ((AdapterHelper) this.guiHelper.getParent())
					.getArrays();

			ArrayList arrayList = new ArrayList();

			// Keeps only drive groups for which this physical drive is eligible under
			// isPDEligibleforDHSP. A drive eligible for none gives an empty list.
			for (int i = 0; i < arrays.length; i++) {

				/*
				 * Add the array if its eligible for DHSP conversion...
				 */
				if (arrays[i]
						.isPDEligibleforDHSP((PhysicalDriveHelper) guiHelper)) {

					arrayList.add(arrays[i]);
				}
			}

			ArrayHelper[] arrayHelpers = new ArrayHelper[arrayList.size()];
			arrayList.toArray(arrayHelpers);
			m_driveGroupsList = new JList(arrayHelpers);
			m_driveGroupsList.setVisibleRowCount(5);

			m_driveGroupsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			// Renders each entry as drive-group label, ID, RAID level and converted size, for
			// example "Drive Group: 0: RAID 1: " followed by the size text. The default renderer
			// still supplies selection colours, and only the text is replaced.
			class ArrayListRenderer extends DefaultListCellRenderer {
				public Component getListCellRendererComponent(JList list,
						Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					StringBuffer sb;
					ArrayHelper helper = (ArrayHelper) value;

					sb = new StringBuffer();

					sb.append(Resource.getString("LABEL_DRIVE_GROUP",
							"Drive Group:"));
					sb.append(" "
							+ helper.getDeviceObject().getID());
					sb.append(":");
					sb.append(" " + Resource.getString("RAID_TEXT", "RAID"));
					sb.append(" " + helper.getRAIDLevel());
					sb.append(": "
							+ (KernelConstants.getConvertedSize(helper
									.getArraySize())));

					JLabel rendererComp = (JLabel) super
							.getListCellRendererComponent(list, value, index,
									isSelected, cellHasFocus);
					rendererComp.setText(sb.toString());
					return (rendererComp);
				}
			};

			m_driveGroupsList.setCellRenderer(new ArrayListRenderer());

			/* Setup the label */
			String[] driveGrpStrs = Resource
					.getResourceMnemonic(Resource
							.getString("LABEL_SELECT_DRIVE_GROUPS",
									"(S)elect drive group(s):"));
			JLabel jlabel = new JLabel(driveGrpStrs[0]);
			if (driveGrpStrs.length == 2) {
				jlabel.setDisplayedMnemonic(driveGrpStrs[1].charAt(0));
			}
			jlabel.setLabelFor(m_driveGroupsList);

			JPanel mainPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc2 = new GridBagConstraints();

			/* HTML Label */
			JLabel htmlLabel = new JLabel(Resource.getString("DEDICATED_HSP_DESC",
					"<html>A dedicated hot spare will only replace problematic drives on selected drive groups.<br><br></html>"));

			gbc2.gridx = 0;
			gbc2.gridy = 0;
			gbc2.weightx = 1.0;
			gbc2.anchor = GridBagConstraints.WEST;
			gbc2.fill = GridBagConstraints.VERTICAL;
			mainPanel.add(htmlLabel, gbc2);

			gbc2.gridy = 1;
			gbc2.insets = new Insets(5, 0, 5, 0);
			mainPanel.add(jlabel, gbc2);

			gbc2.gridy = 2;
			mainPanel.add(new JScrollPane(m_driveGroupsList,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), gbc2);

			mainPanel.setOpaque(false);
			this.add(mainPanel, BorderLayout.CENTER);

		/***********************************************************************
		 * To display Controller Patrol Read settings
		 **********************************************************************/

		} else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 16) {

			// Swaps in opcode 15 and issues it so the helper fills the parameter with the current
			// MR_PR_PROPERTIES. The opcode is set back to 16 at the end of this branch because
			// isReady dispatches on 16.
			this.opDetails.setOpcode(15);
			guiHelper.issueOperation(this.opDetails);
			MR_PR_PROPERTIES prop = (MR_PR_PROPERTIES) this.opDetails.getParam();
			JPanel panel = new JPanel();
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			panel.setLayout(gbl);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.ipadx = 0;
			gbc.ipady = 0;
			gbc.insets = new Insets(0, 0, 0, 0);

			final String opModeString[] = Resource
					.getResourceMnemonic(Resource.getString(
							"OPERATION_MODE_TEXT", "Operation Mode :"));
			JLabel opmodeLabel = new JLabel(opModeString[0]);
			if (opModeString.length == 2) {
				opmodeLabel.setDisplayedMnemonic(opModeString[1].charAt(0));
			}
			opmodeLabel.setFont(f);

			String[] modes = new String[3];
			modes[0] = Resource.getString("OPMODE_AUTO", "Auto");
			modes[1] = Resource.getString("OPMODE_MANUAL", "Manual");
			modes[2] = Resource.getString("OPMODE_DISABLED", "Disabled");
			opMode = new CustomComboBox(modes);
			opMode.setToolTipText(Resource.getString("OPMODE_DSC",
					"Operation Mode"));
			// The combo's index order (Auto, Manual, Disabled = 0, 1, 2) is used directly as
			// opMode. The stored mode selects the item here, and isReady writes the selected index
			// back.
			opMode.setSelectedIndex(prop.getopMode());
			opMode.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Choosing Disabled (index 2) disables the count and frequency controls and
					// calls setSelection(false) on every list entry. Any other mode re-enables
					// them and calls setSelection(true) on every entry.
					if (opMode.getSelectedIndex() != -1) {
						if (opMode.getSelectedIndex() == 2) {
							maxPD.setEnabled(false);
							for (int i = 0; i < listPanel.getListCount(); i++)
								listPanel.setSelection(false, i);
							freqContinuous.setEnabled(false);
							freqHour.setEnabled(false);
							freqMin.setEnabled(false);
							freqSec.setEnabled(false);
						} else {
							maxPD.setEnabled(true);
							for (int i = 0; i < listPanel.getListCount(); i++)
								listPanel.setSelection(true, i);
							freqContinuous.setEnabled(true);
							freqHour.setEnabled(true);
							freqMin.setEnabled(true);
							freqSec.setEnabled(true);
						}
					}
				}
			});

			opmodeLabel.setLabelFor(opMode);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.EAST;
			panel.add(opmodeLabel, gbc);

			gbc.gridx = 1;
			gbc.anchor = GridBagConstraints.WEST;
			panel.add(opMode, gbc);

			final String maxpdString[] = Resource
					.getResourceMnemonic(Resource.getString("MAXPD_COUNT_TEXT",
							"Maximum PD Count for patrolling :"));
			JLabel maxPDLabel = new JLabel(maxpdString[0]);
			if (maxpdString.length == 2) {
				maxPDLabel.setDisplayedMnemonic(maxpdString[1].charAt(0));
			}
			maxPDLabel.setFont(f);

			// The spinner range is 0 to getMaxPDs()-1; for example, 240 gives 0..239.
			// SpinnerNumberModel throws IllegalArgumentException when the initial value lies
			// outside that range, so the loaded maxPD must fit it.
			int maxPDCount = NetworkToJavaConverter.unsignedByteToInt(prop
					.getmaxPD());
			short phyCount = ((AdapterHelper) guiHelper).getAdapterInfo()
					.getMaxPDs();
			maxPD = new JSpinner(new SpinnerNumberModel(maxPDCount, 0,
					(phyCount - 1), 1));

			maxPDLabel.setLabelFor(maxPD);
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.EAST;
			panel.add(maxPDLabel, gbc);

			gbc.gridx = 1;
			gbc.anchor = GridBagConstraints.WEST;
			panel.add(maxPD, gbc);

			maxPD.setToolTipText(Resource.getString("MAXPD_COUNT_DSC",
					"Maximum PD Count for patrolling"));

			// LDList Panel
			LogicalDriveHelper[] v = ((AdapterHelper) this.guiHelper)
					.getLogicalDrives();
			// Marks a logical drive as excluded when its ID equals one of the first
			// getexcludeLdCount() entries of excludedLD. Every list entry is compared with every
			// counted exclusion.
			short[] excludes = prop.getexcludedLD();
			listPanel = new MultiSelectList(v);
			for (int ii = 0; ii < v.length; ii++)
				for (int jj = 0; jj < prop.getexcludeLdCount(); jj++) {
					if (v[ii].getDeviceObject().getID() == excludes[jj]) {
						listPanel.setSelectedIndex(ii, true);
					}
				}

			listPanel.setTitle(Resource.getString("LABEL_SELECTLD_TEXT",
					"Select Excluded Virtual Disks :"));
			JScrollPane scp = new JScrollPane(listPanel);
			scp.setPreferredSize(new Dimension(
					250 * MainFrame.SCREEN_SIZE.width / 1024,
					150 * MainFrame.SCREEN_SIZE.height / 768));
			scp.setMaximumSize(scp.getPreferredSize());
			scp.setMinimumSize(scp.getPreferredSize());

			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.gridwidth = 3;
			gbc.anchor = GridBagConstraints.CENTER;
			panel.add(scp, gbc);
			listPanel.setToolTipText(Resource.getString("LABEL_SELECTLD_DSC",
					"Select Excluded Virtual Disks"));

			final String patrolcCntinuous[] = Resource
					.getResourceMnemonic(Resource.getString(
							"LABEL_PATROL_CONTINUOUS",
							"Continuous Patrolling"));
			freqContinuous = new JCheckBox(patrolcCntinuous[0]);
			if (patrolcCntinuous.length == 2) {
				freqContinuous.setMnemonic(patrolcCntinuous[1].charAt(0));
			}
			freqContinuous.setToolTipText(Resource.getString(
					"CHECKBOX_PATROL_CONTINUOUS_DCS", "Continuous Patrolling"));
			freqContinuous.setOpaque(false);
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.gridwidth = 3;
			gbc.anchor = GridBagConstraints.CENTER;
			panel.add(freqContinuous, gbc);

			// Frequency panel
			final String fTimeStrings[] = Resource
					.getResourceMnemonic(Resource.getString("FREQUENCY_TEXT",
							"Execution Frequency :"));
			JLabel freqLabel = new JLabel(fTimeStrings[0]);
			if (fTimeStrings.length == 2) {
				freqLabel.setDisplayedMnemonic(fTimeStrings[1].charAt(0));
			}
			freqLabel.setFont(f);

			freqHour = new JSpinner(new SpinnerNumberModel(0, 0,
					EXE_FREQ_HOUR_MAX_VAL, 1));
			freqLabel.setLabelFor(freqHour);
			freqMin = new JSpinner(new SpinnerNumberModel(0, 0,
					EXE_FREQ_MIN_MAX_VAL, 1));
			// Seconds default to 1, so the default frequency is 0h 0m 1s. That avoids the all-zero
			// total that isReady rejects.
			freqSec = new JSpinner(new SpinnerNumberModel(1, 0,
					EXE_FREQ_SEC_MAX_VAL, 1));

			freqHour.setToolTipText(Resource.getString(
					"FREQUENCY_HOUR_DSC", "Execution Frequency Hours"));
			freqMin.setToolTipText(Resource.getString("FREQUENCY_MIN_DSC",
					"Execution Frequency Minutes"));
			freqSec.setToolTipText(Resource.getString("FREQUENCY_SEC_DSC",
					"Execution Frequency Seconds"));

			// Consumes every typed character outside '0'–'9' except backspace, so only digits
			// reach the spinner from typing. The minute and second spinners below use the same
			// rule.
			freqHour.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) {

					if (((e.getKeyChar() < '0') || (e.getKeyChar() > '9'))
							&& (e.getKeyChar() != KeyEvent.VK_BACK_SPACE))
						e.consume();
				}

			});
			freqMin.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) {
					if (((e.getKeyChar() < '0') || (e.getKeyChar() > '9'))
							&& (e.getKeyChar() != KeyEvent.VK_BACK_SPACE))
						e.consume();
				}

			});
			freqSec.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) {
					if (((e.getKeyChar() < '0') || (e.getKeyChar() > '9'))
							&& (e.getKeyChar() != KeyEvent.VK_BACK_SPACE))
						e.consume();
				}

			});
			// Continuous patrolling replaces the fixed frequency, so the three frequency spinners
			// are disabled while it is checked.
			freqContinuous.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					freqHour.setEnabled(!freqContinuous.isSelected());
					freqMin.setEnabled(!freqContinuous.isSelected());
					freqSec.setEnabled(!freqContinuous.isSelected());

				}
			});
			// Splits the stored seconds into hours, minutes and seconds. For example, 3725 gives 1
			// hour with 125 left over, then 2 minutes and 5 seconds. A value of -1 selects
			// continuous mode instead; 0 or any other negative value leaves the defaults.
			if (prop.getexecFreq() > 0) {
				int freqRem = prop.getexecFreq();
				if (freqRem >= 3600) {
					freqHour.setValue(new Integer(freqRem / 3600));
					freqRem = freqRem % 3600;
				}
				if (freqRem >= 60) {

					freqMin.setValue(new Integer(freqRem / 60));
					freqRem = freqRem % 60;
				}
				freqSec.setValue(new Integer(freqRem));
			}

			else if (prop.getexecFreq() == -1) {
				freqContinuous.setSelected(true);
				freqHour.setEnabled(false);
				freqMin.setEnabled(false);
				freqSec.setEnabled(false);
			}
			gbc.gridwidth = 1;
			gbc.gridx = 0;
			gbc.gridy = 4;
			gbc.anchor = GridBagConstraints.EAST;
			panel.add(freqLabel, gbc);

			gbc.gridx = 1;
			gbc.anchor = GridBagConstraints.WEST;
			JPanel freqPanel = new JPanel();
			freqPanel.setLayout(new FlowLayout());
			freqPanel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
			freqPanel.add(freqHour);
			freqPanel.add(new JLabel(Resource.getString(
					"FREQUENCY_TEXT_HOUR", "Hour")));

			freqPanel.add(freqMin);
			freqPanel.add(new JLabel(Resource.getString(
					"FREQUENCY_TEXT_MINUTE", "Minute")));
			freqPanel.add(freqSec);
			freqPanel.add(new JLabel(Resource.getString(
					"FREQUENCY_TEXT_SEC", "Second")));
			panel.add(freqPanel, gbc);

			this.setPreferredSize(new Dimension(
					(700) * MainFrame.SCREEN_SIZE.width / 1024,
					(400) * MainFrame.SCREEN_SIZE.height / 768));
			panel.setOpaque(false);
			this.add(panel, BorderLayout.CENTER);
			// Applies the disabled state after all controls exist, because the opMode listener
			// reacts only to later changes. The list panel itself is also disabled here, which the
			// listener does not do.
			if (prop.getopMode() == 2) {
				maxPD.setEnabled(false);
				listPanel.setEnabled(false);
				for (int i = 0; i < listPanel.getListCount(); i++)
					listPanel.setSelection(false, i);
				freqContinuous.setEnabled(false);
				freqHour.setEnabled(false);
				freqMin.setEnabled(false);
				freqSec.setEnabled(false);
			}
			this.opDetails.setOpcode(16);

		/***********************************************************************
		 * To display Controller Schedule --> Run consistency Check
		 **********************************************************************/
		} else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 18088704) {

			// Issues the read under opcode 18088448 to refresh the adapter. The schedule is then
			// taken from the adapter's getCCSchProperties rather than from the parameter. The
			// opcode is restored at the end of this branch for isReady.
			this.opDetails.setOpcode(18088448);
			guiHelper.issueOperation(this.opDetails);
			MR_CC_SCHEDULE_PROPERTIES prop = ((SASAdapter) guiHelper
					.getDeviceObject()).getCCSchProperties();

			JPanel ccPanel = new JPanel();
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			ccPanel.setLayout(gbl);

			Dimension d1 = new Dimension(
					(MainFrame.SCREEN_SIZE.width * 100) / 1024,
					(MainFrame.SCREEN_SIZE.height * 20) / 768);

			Dimension d2 = new Dimension(
					(MainFrame.SCREEN_SIZE.width * 50) / 1024,
					(MainFrame.SCREEN_SIZE.height * 20) / 768);

			Dimension d3 = new Dimension(
					(MainFrame.SCREEN_SIZE.width * 70) / 1024,
					(MainFrame.SCREEN_SIZE.height * 20) / 768);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.ipadx = 0;
			gbc.ipady = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 0, 0, 0);

			final String runConsistencyLabel[] = Resource.getResourceMnemonic(Resource.getString("CTRL_OP_CC_RUN_TEXT", "Run consistency check:"));
			JLabel consistencyLabel = new JLabel(runConsistencyLabel[0]);
			consistencyLabel.setFont(f);
			if (runConsistencyLabel.length == 2) {
				consistencyLabel.setDisplayedMnemonic(runConsistencyLabel[1].charAt(0));
			}

			String[] ccOptions = new String[5];
			ccOptions[0] = Resource.getString("CTRL_OP_CC_OPTION_HOURLY", "Hourly");
			ccOptions[1] = Resource.getString("CTRL_OP_CC_OPTION_DAILY", "Daily");
			ccOptions[2] = Resource.getString("CTRL_OP_CC_OPTION_WEEKLY", "Weekly");
			ccOptions[3] = Resource.getString("CTRL_OP_CC_OPTION_MONTHLY", "Monthly");
			ccOptions[4] = Resource.getString("CTRL_OP_CC_OPTION_DISABLE", "Disable");
			ccOption = new CustomComboBox(ccOptions);

			final String ccAdvencedText[] = Resource.getResourceMnemonic(Resource.getString("ABOUT_CC_ADVANCED_BUTTON_TEXT", "Advanced"));
			ccAdvanced = new JButton(ccAdvencedText[0]);
			if (ccAdvencedText.length == 2) {
				ccAdvanced.setMnemonic(ccAdvencedText[1].charAt(0));
			}
			ccAdvanced.setToolTipText(Resource.getString("CTRL_BUTTON_CC_ADVANCED_DSC", "Consistency Check Advanced Window"));
			ccAdvanced.setPreferredSize(d1);
			((AdapterHelper) this.guiHelper).getLogicalDrives();

			// Seeds ScheduleCCAdvanced's static mode and exclusions with the current schedule.
			// isReady reads them back even if the Advanced dialog is never opened.
			ScheduleCCAdvanced.setMode(prop.getopMode());
			ScheduleCCAdvanced.setexcludeCount(prop.getexcludeLdCount());
			ScheduleCCAdvanced.setexclude(prop.getexcludedLD());

			ccAdvancedListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					scheduleAdvanced = new ScheduleCCAdvanced(OperationDetailPanel.this.guiHelper,
							OperationDetailPanel.this.opDetails);
				}

			};

			ccAdvanced.addActionListener(ccAdvancedListener);

			ccOption.setPreferredSize(d1);
			ccOption.setToolTipText(Resource.getString("CTRL_OP_CC_OPTION_DSC", "Consistency Check Opertaion Mode"));
			consistencyLabel.setLabelFor(ccOption);

			// Disable (index 4) turns off the continuous box, the date, time and Advanced controls
			// and clears the continuous check. Any other option re-enables them. Exceptions thrown
			// while switching are caught and ignored.
			ccOptionListener = new ItemListener() {
				public void itemStateChanged(ItemEvent ev) {
				
					try {
						if(ccOption.getSelectedIndex() == 4) {
							
							
							ccContinuous.setEnabled(false);
							ccMonth.setEnabled(false);
							ccDay.setEnabled(false);
							ccYear.setEnabled(false);
							ccTime.setEnabled(false);
							ccAdvanced.setEnabled(false);
							ccOption.setEnabled(true);
							ccContinuous.setSelected(false);
							
						}
						else
						{
						ccContinuous.setEnabled(true);
						ccMonth.setEnabled(true);
						ccDay.setEnabled(true);
						ccYear.setEnabled(true);
						ccTime.setEnabled(true);
						ccAdvanced.setEnabled(true);
						}
					} catch (Exception e) {

						// Do Nothing for now
					}

				}
			};

			gbc.gridx = 0;
			gbc.gridy = 0;
			ccPanel.add(consistencyLabel, gbc);

			gbc.gridy++;
			ccOption.addItemListener(ccOptionListener);
			JPanel temp_panel = new JPanel();
			ccAdvanced.setBounds(20, 20, 50, 50);
			temp_panel.add(ccOption);
			temp_panel.add(Box.createRigidArea(new Dimension(5, 0)));
			temp_panel.add(ccAdvanced);
			temp_panel.setOpaque(false);
			ccPanel.add(temp_panel, gbc);

			final String ccContinuouslyText[] = Resource.getResourceMnemonic(Resource.getString("CTRL_OP_CC_RUN_CONTINUOUS_TEXT", "Run consistency check continuously"));
			ccContinuous = new JCheckBox(ccContinuouslyText[0]);
			if (ccContinuouslyText.length == 2) {
				ccContinuous.setMnemonic(ccContinuouslyText[1].charAt(0));
			}
			ccContinuous.setToolTipText(Resource.getString("CHECKBOX_CC_RUN_CONTINUOUS_DSC", "consistency check continuously"));

			// While continuous checking is on, the frequency option is disabled. isReady then
			// writes -1 whatever option is shown.
			ccContinuousListener = new ItemListener() {
				public void itemStateChanged(ItemEvent ev) {
					try {
						if (ccContinuous.isSelected()) {
							ccOption.setEnabled(false);
						} else {
							ccOption.setEnabled(true);
						}
					} catch (Exception e1) {

						// Do Nothing for now

					}
				}
			};

			ccContinuous.addItemListener(ccContinuousListener);

			gbc.gridx = 0;
			gbc.gridy = gbc.gridy + 1;
			ccPanel.add(ccContinuous, gbc);

			final String ccStartDate[] = Resource.getResourceMnemonic(Resource.getString("CTRL_OP_CC_START_DATE_TEXT", "Start on:"));
			JLabel startDate = new JLabel(ccStartDate[0]);
			startDate.setFont(f);
			if (ccStartDate.length == 2) {
				startDate.setDisplayedMnemonic(ccStartDate[1].charAt(0));
			}

			gbc.gridy = gbc.gridy + 1;
			gbc.insets = new Insets(0, 0, 0, 60);
			ccPanel.add(startDate, gbc);
			String[] monthOptions = new String[12];
			monthOptions[0] = Resource.getString("MONTH_JANUARY_TEXT", "January");
			monthOptions[1] = Resource.getString("MONTH_FEBRUARY_TEXT", "February");
			monthOptions[2] = Resource.getString("MONTH_MARCH_TEXT", "March");
			monthOptions[3] = Resource.getString("MONTH_APRIL_TEXT", "April");
			monthOptions[4] = Resource.getString("MONTH_MAY_TEXT", "May");
			monthOptions[5] = Resource.getString("MONTH_JUNE_TEXT", "June");
			monthOptions[6] = Resource.getString("MONTH_JULY_TEXT", "July");
			monthOptions[7] = Resource.getString("MONTH_AUGUST_TEXT", "August");
			monthOptions[8] = Resource.getString("MONTH_SEPTEMBER_TEXT", "September");
			monthOptions[9] = Resource.getString("MONTH_OCTOBER_TEXT", "October");
			monthOptions[10] = Resource.getString("MONTH_NOVEMBER_TEXT", "November");
			monthOptions[11] = Resource.getString("MONTH_DECEMBER_TEXT", "December");

			ccMonth = new JComboBox(monthOptions);
			startDate.setLabelFor(ccMonth);
			ccMonth.setPreferredSize(d1);

			// Rebuilds the day list with 1..N for the chosen month, using the calendar's actual
			// maximum. When today falls in January or February, the calendar is first moved to
			// next year, so February's count follows that year's leap status.
			ccMonthListener = new ItemListener() {
				public void itemStateChanged(ItemEvent ev) {
					try {
						int monthIndex = ccMonth.getSelectedIndex();
						Calendar curDate = new GregorianCalendar();

						if (curDate.get(Calendar.MONTH) < 2) {

							curDate.set(Calendar.YEAR, curDate.get(Calendar.YEAR) + 1);
						}

						curDate.set(Calendar.MONTH, monthIndex);
						int max = curDate.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

						ccDay.removeAllItems();

						for (int i = 1; i <= max; i++) {
							ccDay.addItem(new Integer(i).toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			ccMonth.addItemListener(ccMonthListener);
			gbc.gridy = gbc.gridy + 1;
			gbc.insets = new Insets(0, 0, 0, 0);
			ccDay = new JComboBox();
			ccDay.setPreferredSize(d2);
			gbc.fill = GridBagConstraints.NONE;

			ccYear = new JComboBox();
			ccYear.setPreferredSize(d3);
			Calendar todayYear = new GregorianCalendar();
			int thisYear = todayYear.get(Calendar.YEAR);
			// Offers the current year and the ten that follow; the items are boxed Integers.
			// Because years earlier than now are not offered, isReady only needs its past-date
			// checks when the current year is chosen.
			ccYear.addItem(thisYear);
			for (int i = 1; i <= 10; i++) {
				ccYear.addItem(thisYear + i);
			}

			JPanel temp_month_day_panel = new JPanel();
			temp_month_day_panel.add(ccMonth);
			temp_month_day_panel.add(ccDay);
			temp_month_day_panel.add(ccYear);
			temp_month_day_panel.setOpaque(false);
			ccPanel.add(temp_month_day_panel, gbc);

			final String ccTimeOptions[] = Resource.getResourceMnemonic(Resource.getString("CTRL_OP_CC_START_TIME_TEXT", "Start time:"));
			JLabel timeLabel = new JLabel(ccTimeOptions[0]);
			timeLabel.setFont(f);
			if (ccTimeOptions.length == 2) {
				timeLabel.setDisplayedMnemonic(ccTimeOptions[1].charAt(0));
			}
			gbc.gridx = 0;
			gbc.gridy = 5;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 0, 0, 50);
			ccPanel.add(timeLabel, gbc);

			ccTime = new JComboBox();

			// Twelve AM items (indices 0–11) are followed by twelve PM items (12–23), each
			// starting at "12:00". isReady relies on index > 11 meaning PM.
			String days[] = new String[] { "12:00", "01:00", "02:00", "03:00",
					"04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
					"10:00", "11:00" };
			for (int i = 0; i < days.length; i++) {
				ccTime.addItem(days[i] + " " + Resource.getString("TIME_AM_TEXT","AM"));
			}
			for (int i = 0; i < days.length; i++) {
				ccTime.addItem(days[i] + " " + Resource.getString("TIME_PM_TEXT","PM"));
			}

			ccTime.setPreferredSize(d1);
			timeLabel.setLabelFor(ccTime);
			gbc.gridy = 6;
			gbc.insets = new Insets(0, 0, 0, 0);
			ccPanel.add(ccTime, gbc);
			ccPanel.setOpaque(false);
			this.setPreferredSize(new Dimension(
					(460) * MainFrame.SCREEN_SIZE.width / 1024,
					(350) * MainFrame.SCREEN_SIZE.height / 768));
			this.add(ccPanel, BorderLayout.CENTER);
			// The combo already shows January when the listener is attached. Selecting February
			// and then January guarantees change events, and the day list ends filled with
			// January's 31 days.
			ccMonth.setSelectedIndex(1);
			ccMonth.setSelectedIndex(0);

			
			// Maps the stored period to an option: 3600 s Hourly, 86,400 Daily, 604,800 Weekly,
			// and 2,419,200–2,678,400 (28–31 days) Monthly. isReady writes 2,592,000 for Monthly,
			// which falls inside that range. A value of -1 checks continuous instead.
			int current_value = prop.getexecFreq();
			if (current_value == 3600) {
				ccOption.setSelectedIndex(0);
			} else if (current_value == 86400) {
				ccOption.setSelectedIndex(1);
			} else if (current_value == 604800) {
				ccOption.setSelectedIndex(2);
			} else if (current_value >= 28*86400 && current_value <= 31*86400) {
				ccOption.setSelectedIndex(3);
			}
			else if(current_value == -1) {
				ccContinuous.setSelected(true);
			}

			// nextExec counts seconds from the fixed base instant built here. Adding nextExec*1000
			// ms to it gives the next run; for example, 90,000 s lands one day and one hour after
			// the base.
			Calendar calendar = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
			
			long milis1 = calendar.getTimeInMillis();
			long milis2 = prop.getnextExec() * 1000L;
			TimeZone tz = TimeZone.getDefault();
			calendar.setTimeInMillis(milis1 + milis2);

			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int year = calendar.get(Calendar.YEAR);

			ccMonth.setSelectedIndex(month);
			ccDay.setSelectedIndex(day - 1);
			ccYear.setSelectedItem(year);

			// If the next run falls in daylight time, the DST saving is subtracted before the hour
			// is read. isReady adds the same saving when it converts back. Month, day and year are
			// selected from the time before this adjustment.
			if (tz.inDaylightTime(calendar.getTime())) {
				calendar.setTimeInMillis(milis1 + milis2 - tz.getDSTSavings());
			} else {
				calendar.setTimeInMillis(milis1 + milis2);
			}

			// Builds the label in the same form as the combo items: HOUR 3 with PM gives "03:00
			// PM". HOUR is 0 at noon, so "00:00 PM" is rewritten to the "12:00 PM" item.
			String time = (calendar.get(Calendar.HOUR) < 10 ? "0" : "");
			time += new Integer(calendar.get(Calendar.HOUR)).toString();
			time += ":00 ";
			time +=  (calendar.get(Calendar.AM_PM)==Calendar.AM ? Resource.getString("TIME_AM_TEXT","AM") : Resource.getString("TIME_PM_TEXT","PM"));
			if (time.equals("00:00 PM")) {
				time = "12:00 PM";
			}

			ccTime.setSelectedItem(time);

			// Runs after the frequency mapping, so a stored opMode of 0 always shows Disable
			// whatever the period was.
			if (prop.getopMode() == 0) {
				ccOption.setSelectedIndex(4);
			}

			this.opDetails.setOpcode(18088704);

		/***********************************************************************
		 * To add frames to Controller Properties --> Error Recovery 
		 **********************************************************************/
		} else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 16908800) {

			int frameCount = 2;
			JPanel outerPanel = new JPanel(new GridLayout(frameCount, 1));
			outerPanel.setBackground(ColorHash
					.getColor("PROPERTY_VIEW_COLOR1"));

			// The ButtonGroup makes the two choices exclusive. An abort flag of 1 selects Stop and
			// 0 selects Fix; any other value selects neither, and isReady then writes 1 because
			// Fix is not selected.
			ButtonGroup bgTempGrp = new ButtonGroup();

			ccOnError = new JRadioButton(Resource.getString("MSG_CC_ON_ERROR", "Stop Consistency Check on Error"),false);
			ccFixError = new JRadioButton(Resource.getString("MSG_CC_FIX_ERROR", "Continue Consistency Check and Fix Errors"),false);

			ccOnError.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
			ccFixError.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
			ccFixError.setToolTipText(Resource.getString("MSG_CC_FIX_ERROR_DSC", "Continue Consistency Check and Fix Errors"));
			ccOnError.setToolTipText(Resource.getString("MSG_CC_ON_ERROR_DSC", "Stop Consistency Check on Error"));

			if (((AdapterHelper) guiHelper).getAdapterProperties()
					.getAbortCCOnError() == 1) {
				ccOnError.setSelected(true);
			} else if (((AdapterHelper) guiHelper).getAdapterProperties()
					.getAbortCCOnError() == 0) {
				ccFixError.setSelected(true);
			}

			JPanel subPanel = new JPanel();
			subPanel.setOpaque(false);

			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			subPanel.setLayout(gbl);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.ipadx = 0;
			gbc.ipady = 0;
			gbc.insets = new Insets(0, 0, 0, 0);

			gbc.anchor = GridBagConstraints.CENTER;
			bgTempGrp.add(ccOnError);
			bgTempGrp.add(ccFixError);
			outerPanel.add(ccOnError);
			outerPanel.add(ccFixError);

			// The width is the longer option text plus 60 pixels of inset. The height is the font
			// height per row times 2 plus 200; for example, a 15-pixel font gives 230.
			int width = getFontMetrics(getFont()).stringWidth(Resource.getString("MSG_CC_FIX_ERROR",	"Continue Consistency Check and Fix Errors"));
			
						
			int leftInset = 60;
			int length = width+leftInset;
			outerPanel.setPreferredSize(new Dimension(length, (int)outerPanel.getPreferredSize().getHeight()));
			
			subPanel.add(outerPanel, gbc);

			int height = getFontMetrics(getFont()).getHeight() * frameCount;
			height += 200;

			this.add(subPanel, BorderLayout.CENTER);
			int PanelDim = 450;

			// Keeps the panel at least 450 pixels wide; a wider current preferred width is kept.
			if (this.getPreferredSize().width < PanelDim) {
				length = PanelDim;
			} else {
				length = this.getPreferredSize().width;
			}
			this.setPreferredSize(new Dimension(length, height));

		/***********************************************************************
		 * To display Physical Drive Info -->PhyTable
		 **********************************************************************/
		} else if (this.guiHelper.getType() == 1
				&& this.opDetails.getOpcode() == 117506048) {

			AdapterHelper adh = (AdapterHelper) this.guiHelper;
			this.opDetails.setOpcode(117506048);

			MR_SAS_PHY_CONNECTIONS configuration = ((SASAdapter) this.guiHelper.getDeviceObject()).getPhyConnections();

			MR_SAS_PHY_CONNECTION[] phyData = configuration.getphy();
			int totalphy = configuration.getcount();

			// One row per reported phy. The loop reads phyData[i] for i below getcount(), so the
			// phy array must hold at least that many entries.
			Object[][] obj = new Object[totalphy][3];

			JPanel panel = new JPanel();
			panel.setOpaque(false);
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			JLabel jl = new JLabel(Resource.getString("PHY_DETAILS","Phy Details:"));
			gbc.anchor = GridBagConstraints.FIRST_LINE_START;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.insets = new Insets(5, 10, 10, 0);
			panel.add(jl, gbc);

			String[] columnNames = { "SAS Address", "Phy", "Select Link Speed" };
			String[] s = new String[4];
			s[0] = "Auto";
			s[1] = "1.5Gbps";
			s[2] = "3.0Gbps";
			s[3] = "6.0Gbps";

			for (int i = 0; i < totalphy; i++) {
				long sasAddress = (phyData[i].getsasAddr());
				obj[i][0] = (Long.toHexString(sasAddress));
				obj[i][1] = i;
				// Maps the controller's code to a label: 0 Auto, 1 1.5Gbps, 2 3.0Gbps, 4 6.0Gbps.
				// Any other code leaves the cell null. The raw code is kept in phySpeed[i][0],
				// beside the new choice that isReady stores in phySpeed[i][1].
				int speedControl = phyData[i].getlinkSpeedControl();
				adh.phySpeed[i][0] = speedControl; // get the current speed
				// value
				if (0 == speedControl)
					obj[i][2] = s[0];
				else if (1 == speedControl)
					obj[i][2] = s[1];
				else if (2 == speedControl)
					obj[i][2] = s[2];
				else if (4 == speedControl)
					obj[i][2] = s[3];
			}

			DefaultTableModel model = new DefaultTableModel(obj, columnNames);
			// Rows are striped light grey and white. Only the link-speed column is editable,
			// through a combo of the same four labels, which getSelectedSpeedFromJtable maps back
			// to codes.
			phyTable = new JTable(model) {
					public Component prepareRenderer(TableCellRenderer r, int row,
							int column) {
						Component c = super.prepareRenderer(r, row, column);
						if (row % 2 == 0) {
							c.setBackground(Color.lightGray);
							c.setForeground(Color.black);
						} else {
							c.setBackground(Color.white);
							c.setForeground(Color.black);
						}
						return c;
					}

					public boolean isCellEditable(int row, int column) {
						if ((column == 0) || (column == 1))
							return false;
						return true;
					}

				};

			phyTable.setShowGrid(false);
			phyTable.setShowVerticalLines(true);
			TableColumn tc1 = null;
			for (int i = 0; i < 3; i++) {
				tc1 = phyTable.getColumnModel().getColumn(i);
				if (i == 0) {
					tc1.setPreferredWidth(175);
				} else if (i == 1) {
					tc1.setPreferredWidth(30);
				}
			}

			phyTable.setRowHeight(18);
			TableColumn linkSpeed = phyTable.getColumnModel().getColumn(2);
			JComboBox linkBox = new JComboBox(s);
			linkSpeed.setCellEditor(new DefaultCellEditor(linkBox));
			JScrollPane scrollPane = null;

			scrollPane = new JScrollPane(phyTable,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setPreferredSize(new Dimension(400, 110));
			scrollPane.setBackground(ColorHash
					.getColor("GRAPHICAL_VIEW_UNUSED"));

			gbc.anchor = GridBagConstraints.FIRST_LINE_START;
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 2;
			gbc.insets = new Insets(10, 15, 10, 0);
			panel.add(scrollPane, gbc);

			this.add(panel, BorderLayout.CENTER);
		/***********************************************************************
		 * To change the properties of a virtual drive
		 **********************************************************************/
		} else if (guiHelper.getType() == 3 && opDetails.getOpcode() == 2) {

			JPanel pp = new JPanel();
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			pp.setLayout(gbl);
			pp.setOpaque(false);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.ipadx = 0;
			gbc.ipady = 0;
			gbc.insets = new Insets(0, 0, 0, 0);

			SASLogicalDrive ld = (SASLogicalDrive) guiHelper.getDeviceObject();
			// The parent controller's SSC write-back support decides whether CacheCade drives
			// offer any write-back choice.
			boolean chachecadeSupported = ((AdapterHelper) guiHelper
					.getParent()).getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack();
			MR_LD_PROPERTIES props = ld.getInformation().getldConfig()
					.getproperties();
			if (ld.getInformation().getldConfig().getparams().isSSCD()) {

				this.setPreferredSize(new Dimension(400, 200));
				byte adapterType = ((SASAdapter) ld.parent()).getAdapterType();

				// For CacheCade drives on adapters of type 2 or 3, no controls are added, and
				// isReady sends the loaded properties back unchanged.
				if (adapterType != 2
						&& adapterType != 3) {
					// set name
					final String sadLdNames[] = Resource.getResourceMnemonic(Resource.getString("LABEL_LDNAME_TEXT","Name : "));
					JLabel ldNameLabel = new JLabel(sadLdNames[0]);
					if (sadLdNames.length == 2) {
						ldNameLabel.setDisplayedMnemonic(sadLdNames[1].charAt(0));
					}
					ldNameLabel.setFont(f);

					ldName = new JTextField(MAX_LDNAME_LENGTH);
					ldName.setToolTipText(Resource.getString("LD_NAME_DSC","Logical Drive Name"));
					ldNameLabel.setLabelFor(ldName);

					ldName.setFont(f);

					// When the locale is not supported for names, the field is disabled and
					// emptied. isReady then writes the empty text as the drive's name bytes.
					if (!Resource.isLocaleSupportedForOEM()) {
						ldName.setEnabled(false);
						ldName.setText("");
					} else {

						ldName.addKeyListener(new KeyAdapter() {
							public void keyTyped(KeyEvent e) {
								if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE)
									return;

								if (ldName.getText().length() >= MAX_LDNAME_LENGTH) {
									e.consume();
								}
							}
						});

						if (ld.getName() != null)
							ldName.setText(ld.getName().trim());
					}

					gbc.gridx = 0;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.EAST;
					pp.add(ldNameLabel, gbc);

					gbc.gridx = 1;
					gbc.anchor = GridBagConstraints.WEST;
					pp.add(ldName, gbc);

					// default write policy
					final String sadDefaultWritesl[] = Resource.getResourceMnemonic(Resource.getString("LABEL_DEFWRITEPOLICY_TEXT","Default Write Policy : "));
					JLabel deftWLabel = new JLabel(sadDefaultWritesl[0]);
					if (sadDefaultWritesl.length == 2) {
						deftWLabel.setDisplayedMnemonic(sadDefaultWritesl[1]
								.charAt(0));
					}
					deftWLabel.setFont(f);
					GUIData writeData[] = null;

					// Without SSC write-back support only Write Through (flag 0) is offered and
					// the combo is disabled. Otherwise the options are Write Back 1, Write Through
					// 0 and Always Write Back 17.
					if (chachecadeSupported == false) {
						writeData = new GUIData[] { new GUIData(
								Resource.getString("CACHECADE_WRITE_THROUGH",
										"Write Through"), 0) };

					} else {
						writeData = new GUIData[] {
								new GUIData(Resource.getString(
										"CACHECADE_WRITE_BACK", "Write Back"),
										1),
								new GUIData(Resource.getString(
										"CACHECADE_WRITE_THROUGH",
										"Write Through"), 0),
								new GUIData(Resource.getString(
										"CACHECADE_ALWAYS_WRITE_BACK",
										"Always Write Back"),
										17) };
					}

					this.writePolicy = new JComboBox(writeData);
					// Shows the description for the chosen flag. setSelectedIndex below fires this
					// listener, so the label is filled before the form is shown.
					this.writePolicy.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							int selectedFlag = ((GUIData) writePolicy
									.getSelectedItem()).flag;
							String currDesc = null;
							if (selectedFlag == 0) {
								currDesc = Resource
										.getString(
												"CACHECADE_WRITE_THROUGH_SELECTED_DESC",
												"<html>Write Through means that the cache can only be used for reads.    <br>It will not support any writes.</html>");
							} else if (selectedFlag == 17) {
								currDesc = Resource
										.getString(
												"CACHECADE_ALWAYS_WRITE_BACK_SELECTED_DESC",
												"<html>Always Write Back means that the cache can be used for both<br>read and write I/O,even if the CacheCade\u2122 Virtual Drive<br>enters into a degraded state (risking data loss).</html>");
							} else if (selectedFlag == 1) {
								currDesc = Resource
										.getString(
												"CACHECADE_WRITE_BACK_SELECTED_DESC",
												"<html>Write Back means that the cache can be used for both read and<br>write I/O.<br><br>Important: If the CacheCade\u2122 Virtual Drive becomes degraded,<br>the policy may temporarily change to read-only.</html>");
							}

							m_cmbBxWritePolicyDesc.setText(currDesc);

						}
					});
					// Maps the drive's write policy to an index when write-back is supported: 1
					// selects index 0, 0 selects index 1, and any other value selects Always Write
					// Back at index 2.
					byte writePolicy = ld.getWritePolicy();

					this.writePolicy
							.setEnabled(chachecadeSupported == true ? true
									: false);

					if (chachecadeSupported == false) {
						this.writePolicy.setSelectedIndex(0); // Write Through

					} else {
						if (writePolicy == 1) {
							this.writePolicy.setSelectedIndex(0);
						} else if (writePolicy == 0) {
							this.writePolicy.setSelectedIndex(1);
						} else {
							this.writePolicy.setSelectedIndex(2);
						}
					}
					this.writePolicy.setFont(f);
					this.writePolicy
							.setToolTipText(Resource.getString(
								"DEFWRITE_POLICY_DSC", "Default Write Policy"));

					deftWLabel.setLabelFor(this.writePolicy);
					gbc.gridx = 0;
					gbc.gridy++;
					gbc.anchor = GridBagConstraints.EAST;
					// When the operation's name equals the localized "Rename Virtual Drive", the
					// policy rows are built but not added. isReady still reads their current
					// selections and skips the confirmation dialogs for a rename.
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
								.getString(
									"TEXT_RENAME_VD",
									"Rename Virtual Drive"))))
						pp.add(deftWLabel, gbc);
					gbc.gridx++;
					gbc.anchor = GridBagConstraints.WEST;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
								.getString(
									"TEXT_RENAME_VD",
									"Rename Virtual Drive"))))
						pp.add(this.writePolicy, gbc);
					gbc.gridx = 0;
					gbc.gridy++;
					gbc.anchor = GridBagConstraints.EAST;
					
					gbc.gridwidth = 2;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
												Resource
												.getString(
														"TEXT_RENAME_VD",
														"Rename Virtual Drive"))))
					{

						pp.add(m_cmbBxWritePolicyDesc, gbc);

					}

				}
				this.add(pp,BorderLayout.CENTER);
				
				if (this.opDetails.getName().equalsIgnoreCase( Resource.getString("TEXT_RENAME_VD", "Rename Virtual Drive"))){
					this.setPreferredSize(new Dimension(
					460 * MainFrame.SCREEN_SIZE.width / 1024,
					400 * MainFrame.SCREEN_SIZE.height / 1368));
				}

			} else {
				this.setPreferredSize(new Dimension(
					460 * MainFrame.SCREEN_SIZE.width / 1024,
					400 * MainFrame.SCREEN_SIZE.height / 768));
				byte adapterType = ((SASAdapter) ld.parent()).getAdapterType();
				boolean isCacheAbsent = false;
				boolean isBBUFailed = false;

				// No controller memory limits the read, write and IO choices to their non-cached
				// options. An SWR controller limits write choices to Write Through and Write Back
				// (17), and background initialization to Disabled unless PRL is 5.
				if (((SASAdapter) ld.parent()).getInformation()
						.gethwPresent_MR_CTRL_INFO().getmemory() == 0)
					isCacheAbsent = true;
				if (((AdapterHelper) this.guiHelper.getParent())
						.isSWRController())
					isBBUFailed = true;

				if (adapterType != 2
						&& adapterType != 3) {
					// set name
					final String sadLdNames[] = Resource
							.getResourceMnemonic(Resource.getString(
									"LABEL_LDNAME_TEXT", "Name : "));
					JLabel ldNameLabel = new JLabel(sadLdNames[0]);
					if (sadLdNames.length == 2) {
						ldNameLabel.setDisplayedMnemonic(sadLdNames[1]
								.charAt(0));
					}
					ldNameLabel.setFont(f);

					ldName = new JTextField(MAX_LDNAME_LENGTH);
					ldName
							.setToolTipText(Resource.getString(
									"LD_NAME_DSC", "Logical Drive Name"));
					ldNameLabel.setLabelFor(ldName);

					ldName.setFont(f);

					if (!Resource.isLocaleSupportedForOEM()) {
						ldName.setEnabled(false);
						ldName.setText("");
					} else {

						ldName.addKeyListener(new KeyAdapter() {
							public void keyTyped(KeyEvent e) {
								if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE)
									return;

								if (ldName.getText().length() >= MAX_LDNAME_LENGTH) {
									e.consume();
								}
							}
						});

						if (ld.getName() != null)
							ldName.setText(ld.getName().trim());
					}

					gbc.gridx = 0;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.EAST;
					pp.add(ldNameLabel, gbc);

					gbc.gridx = 1;
					gbc.anchor = GridBagConstraints.WEST;
					pp.add(ldName, gbc);

					// read policy
					final String sadReadhedStrings[] = Resource.getResourceMnemonic(Resource.getString("LABEL_READPOLICY_TEXT","Read Policy : "));
					JLabel rpLabel = new JLabel(
							sadReadhedStrings[0]);
					if (sadReadhedStrings.length == 2) {
						rpLabel.setDisplayedMnemonic(sadReadhedStrings[1]
								.charAt(0));
					}
					rpLabel.setFont(f);

					// Read flags are 0 and 4. The first item whose flag equals the drive's read
					// policy is selected; with no match, the combo keeps its first item.
					if (isCacheAbsent == false) {
						readPolicy = new CustomComboBox(new Object[] {
								new GUIData(Resource.getString(
										"READ_AHEAD_NONE", "No Read Ahead"),
										0),
								new GUIData(Resource.getString(
										"READ_AHEAD_ALWAYS",
										"Always Read Ahead"),
										4) });

						byte policy = ld.getReadPolicy();
						for (int ii = 0; ii < readPolicy.getItemCount(); ii++) {
							if (((GUIData) readPolicy.getItemAt(ii)).flag == policy) {
								readPolicy.setSelectedIndex(ii);
								break;
							}
						}
					} else {
						readPolicy = new CustomComboBox(
								new Object[] { new GUIData(
										Resource.getString("READ_AHEAD_NONE",
												"No Read Ahead"),
										0) });
						readPolicy.setSelectedIndex(0);
					}

					rpLabel.setLabelFor(readPolicy);
					readPolicy.setFont(f);
					readPolicy
							.setToolTipText(Resource.getString(
									"READ_POLICY_DSC", "Read Policy"));
					gbc.gridx = 0;
					gbc.gridy++;
					gbc.anchor = GridBagConstraints.EAST;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
								.getString(
									"TEXT_RENAME_VD",
									"Rename Virtual Drive"))))
						pp.add(rpLabel, gbc);
					gbc.gridx += 1;
					gbc.anchor = GridBagConstraints.WEST;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
								.getString(
									"TEXT_RENAME_VD",
									"Rename Virtual Drive"))))
						pp.add(readPolicy, gbc);

					// default write policy
					gbc.gridx = 0;

					// check for bbu present...
					JComboBox writePolicy = null;
					// bbuPresent becomes true only when getBBU().getDeviceObject() returns without
					// throwing. Any exception leaves it false.
					this.bbuPresent = false;
					try {
						((AdapterHelper) this.guiHelper.getParent()).getBBU()
								.getDeviceObject();
						this.bbuPresent = true;
					} catch (Exception e) {

					}

					final String sadDefaultWritesl[] = Resource
							.getResourceMnemonic(Resource.getString(
									"LABEL_DEFWRITEPOLICY_TEXT",
									"Default Write Policy : "));
					JLabel deftWLabel = new JLabel(
							sadDefaultWritesl[0]);
					if (sadDefaultWritesl.length == 2) {
						deftWLabel.setDisplayedMnemonic(sadDefaultWritesl[1]
								.charAt(0));
					}
					deftWLabel.setFont(f);

					if (isBBUFailed == true) {
						writePolicy = new JComboBox(
								new Object[] {
										new GUIData(
												Resource
														.getString(
																"WRITEPOLICY_WRITE_THROUGH",
																"Write Through"),
												0),
										new GUIData(
												Resource.getString(
														"WRITE_BACK",
														"Write Back"),
												17), });
						if (ld.getWritePolicy() == 0) {
							writePolicy.setSelectedIndex(0);
						} else {
							writePolicy.setSelectedIndex(1);

						}
					} else if (isCacheAbsent == true) {
						writePolicy = new JComboBox(
								new Object[] { new GUIData(
										Resource
												.getString(
														"WRITEPOLICY_WRITE_THROUGH",
														"Write Through"),
										0) });
						writePolicy.setSelectedIndex(0);
					} else {
						writePolicy = new JComboBox(
								new Object[] {
										new GUIData(
												Resource
														.getString(
																"WRITEPOLICY_WRITE_THROUGH",
																"Write Through"),
												0),
										new GUIData(
												Resource.getString(
														"WRITE_BACK",
														"Write Back"),
												17),
										new GUIData(
												Resource.getString(
														"WRITE_BACK_WITH_BBU",
														"Write Back with BBU"),
												1), });
						// Maps the drive's policy to an index: 0 selects Write Through, 1 selects
						// Write Back with BBU (index 2, flag 1), and any other value selects Write
						// Back (index 1, flag 17).
						byte policy = ld.getWritePolicy();
						if (policy == 0) {
							writePolicy.setSelectedIndex(0);
						} else if (policy == 1) {
							writePolicy.setSelectedIndex(2);
						} else {
							writePolicy.setSelectedIndex(1);
						}
					}
					this.writePolicy = writePolicy;
					this.writePolicy.setFont(f);
					this.writePolicy.setToolTipText(Resource.getString(
							"DEFWRITE_POLICY_DSC", "Default Write Policy"));

					deftWLabel.setLabelFor(this.writePolicy);
					gbc.gridx = 0;
					gbc.gridy++;
					gbc.anchor = GridBagConstraints.EAST;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
									.getString(
											"TEXT_RENAME_VD",
											"Rename Virtual Drive"))))
						pp.add(deftWLabel, gbc);
					gbc.gridx++;
					gbc.anchor = GridBagConstraints.WEST;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
								.getString(
									"TEXT_RENAME_VD",
									"Rename Virtual Drive"))))
						pp.add(this.writePolicy, gbc);

					gbc.gridx = 0;

					// IO Policy
					gbc.gridy++;
					gbc.gridwidth = 1;
					String promptStrings[] = Resource.getResourceMnemonic(Resource.getString("PROPERTY_IOPOLICY_TEXT", "IO Policy"));
					JLabel ioPolicyLabel = new JLabel(promptStrings[0] + " : ");
					if (promptStrings.length == 2) {
						ioPolicyLabel.setDisplayedMnemonic(promptStrings[1].charAt(0));
					}
					ioPolicyLabel.setFont(f);

					// IO flags are 0 for Direct and 96 for Cached. isReady ORs the chosen flag
					// with the read and write flags into the default cache policy.
					if (isCacheAbsent == false) {
						cachePolicy = new CustomComboBox(new Object[] {
								new GUIData(Resource.getString("DIRECT_IO",
										"Direct IO"), 0),
										new GUIData(Resource.getString("CACHED_IO",
								"Cached IO"), 96) });

						byte policy = ld.getIOCachePolicy();
						for (int ii = 0; ii < cachePolicy.getItemCount(); ii++) {
							if (((GUIData) cachePolicy.getItemAt(ii)).flag == policy) {
								cachePolicy.setSelectedIndex(ii);
								break;
							}
						}
					} else {

						cachePolicy = new CustomComboBox(new Object[] { new GUIData(
								Resource.getString("DIRECT_IO", "Direct IO"),
								0) });
						cachePolicy.setSelectedIndex(0);
					}

					ioPolicyLabel.setLabelFor(cachePolicy);
					cachePolicy.setFont(f);
					cachePolicy.setToolTipText(Resource.getString("IO_POLICY_DSC",
							"IO Policy"));
					gbc.gridx = 0;
					gbc.gridy++;
					gbc.anchor = GridBagConstraints.EAST;
					if (!(this.opDetails.getName().equalsIgnoreCase( Resource.getString("TEXT_RENAME_VD", "Rename Virtual Drive"))))
					pp.add(ioPolicyLabel, gbc);
					gbc.gridx += 1;
					gbc.anchor = GridBagConstraints.WEST;
					if (!(this.opDetails.getName().equalsIgnoreCase(
								Resource.getString("TEXT_RENAME_VD", "Rename Virtual Drive"))))
					pp.add(this.cachePolicy, gbc);
					final String sadAccessStrings[] = Resource.getResourceMnemonic(Resource.getString("LABEL_ACCESSPOLICY_TEXT","Access Policy : "));
					JLabel acPLabel = new JLabel(sadAccessStrings[0]);
					if (sadAccessStrings.length == 2) {
						acPLabel.setDisplayedMnemonic(sadAccessStrings[1].charAt(0));
					}
					acPLabel.setFont(f);
					// Access flags are 0, 2 and 3. The item matching the drive's current
					// accessPolicy is selected; with no match, the first item stays selected.
					accessPolicy = new CustomComboBox(new Object[] {
							new GUIData(Resource.getString("ACCESS_READ_WRITE",
									"Read Write"), 0),
							new GUIData(Resource.getString("ACCESS_READ_ONLY",
									"Read Only"), 2), new GUIData(
									Resource.getString("ACCESS_BLOCKED",
											"Blocked"), 3) });

					acPLabel.setLabelFor(accessPolicy);
					accessPolicy.setFont(f);
					accessPolicy.setToolTipText(Resource.getString(
							"ACCESS_POLICY_DSC", "Access Policy"));

					char policy = props.getaccessPolicy();

					for (int ii = 0; ii < accessPolicy.getItemCount(); ii++) {
						if (((GUIData) accessPolicy.getItemAt(ii)).flag == policy) {
							accessPolicy.setSelectedIndex(ii);
							break;
						}
					}
					gbc.gridx = 0;
					gbc.gridy++;
					gbc.anchor = GridBagConstraints.EAST;
					// A drive blocked because its CacheCade drive is offline gets no access-policy
					// row, and gridy does not advance, so the next row takes its place. isReady
					// still sends the combo's loaded selection.
					boolean isLDBlockedforBootableCH = ((LogicalDriveHelper) guiHelper).isBlockedDueToSSCDOffline();
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
								.getString(
									"TEXT_RENAME_VD",
									"Rename Virtual Drive"))) && !isLDBlockedforBootableCH)
						pp.add(acPLabel, gbc);
					gbc.gridx++;
					gbc.anchor = GridBagConstraints.WEST;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
								.getString(
									"TEXT_RENAME_VD",
									"Rename Virtual Drive"))) && !isLDBlockedforBootableCH)
						pp.add(accessPolicy, gbc);
					if (!isLDBlockedforBootableCH) {
						gbc.gridy++;
					}
				}

				// Disk Cache policy
				if (((AdapterHelper) this.guiHelper.getParent()).getAdapterInfo().getldOperations_MR_CTRL_INFO().getdiskCachePolicy() != 0) {
					final String dcStrings[] = Resource.getResourceMnemonic(Resource.getString("LABEL_DISKCACHEPOLICY_TEXT", "Disk Cache Policy : "));
					JLabel dcpLabel = new JLabel(dcStrings[0]);
					if (dcStrings.length == 2) {
						dcpLabel.setDisplayedMnemonic(dcStrings[1].charAt(0));
					}
					dcpLabel.setFont(f);

					if (adapterType == 2
							|| adapterType == 3) {
						diskCachePolicy = new CustomComboBox(new Object[] {
								new GUIData(Resource.getString(
										"DISK_CACHE_ENABLED", "Enabled"),
										1),
								new GUIData(Resource.getString(
										"DISK_CACHE_DISABLED", "Disabled"),
										2) });
					} else {
						diskCachePolicy = new CustomComboBox(new Object[] {
								new GUIData(Resource.getString(
										"DISK_CACHE_UNCHANGED", "Unchanged"),
										0),
								new GUIData(Resource.getString(
										"DISK_CACHE_ENABLED", "Enabled"),
										1),
								new GUIData(Resource.getString(
										"DISK_CACHE_DISABLED", "Disabled"),
										2) });
					}

					dcpLabel.setLabelFor(diskCachePolicy);
					diskCachePolicy.setFont(f);
					diskCachePolicy.setToolTipText(Resource.getString(
							"DISKCACHE_POLICY_DSC", "Disk Cache Policy : "));
					char diskCacheProperty = props.getdiskCachePolicy();

					for (int ii = 0; ii < diskCachePolicy.getItemCount(); ii++) {
						if (((GUIData) diskCachePolicy.getItemAt(ii)).flag == diskCacheProperty) {
							diskCachePolicy.setSelectedIndex(ii);
							break;
						}
					}

					gbc.gridx = 0;
					gbc.anchor = GridBagConstraints.EAST;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
								.getString(
									"TEXT_RENAME_VD",
									"Rename Virtual Drive"))))
						pp.add(dcpLabel, gbc);
					gbc.gridx++;
					gbc.anchor = GridBagConstraints.WEST;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
								.getString(
									"TEXT_RENAME_VD",
									"Rename Virtual Drive"))))
						pp.add(diskCachePolicy, gbc);
					gbc.gridy++;
				}

				// BGI
				if (adapterType != 2
						&& adapterType != 3) {

					final String bgiStrings[] = Resource
							.getResourceMnemonic(Resource.getString(
									"LABEL_BACKGROUNDINIT_TEXT",
									"Background Initialization :"));
					JLabel initLabel = new JLabel(bgiStrings[0]);
					if (bgiStrings.length == 2) {
						initLabel.setDisplayedMnemonic(bgiStrings[1].charAt(0));
					}
					initLabel.setFont(f);

					// The PRL is read to allow Enabled while an SWR controller is present: PRL 5
					// keeps both choices, while other levels offer only Disabled.
					byte prl = ld.getInformation().getldConfig().getparams()
							.getPRL();
					if (isBBUFailed == true && prl != 5) {
						bgInit = new CustomComboBox(
								new Object[] { new GUIData(
										Resource.getString("BGINIT_DISABLE",
												"Disabled"), 1) });
					} else {
						bgInit = new CustomComboBox(
								new Object[] {
										new GUIData(Resource.getString(
												"BGINIT_DISABLE", "Disabled"),
												1),
										new GUIData(Resource.getString(
												"DISK_CACHE_ENABLED", "Enabled"),
												0) });
					}

					initLabel.setLabelFor(bgInit);
					bgInit.setFont(f);
					bgInit
							.setToolTipText(Resource.getString(
									"BACK_GROUNDINIT_DSC",
									"Background Initialization"));

					// The Disabled item carries flag 1 and Enabled carries 0, so each item's flag
					// equals the noBGI value it selects. isReady writes the flag straight back as
					// noBGI.
					char res = props.getnoBGI();
					for (int ii = 0; ii < bgInit.getItemCount(); ii++) {
						if (((GUIData) bgInit.getItemAt(ii)).flag == res) {
							bgInit.setSelectedIndex(ii);
							break;
						}
					}

					gbc.gridx = 0;
					gbc.anchor = GridBagConstraints.EAST;
					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
								Resource
									.getString(
											"TEXT_RENAME_VD",
											"Rename Virtual Drive"))))
						pp.add(initLabel, gbc);
					gbc.gridx++;
					gbc.anchor = GridBagConstraints.WEST;
					if (!(this.opDetails
							.getName()
								.equalsIgnoreCase(
								Resource
									.getString(
											"TEXT_RENAME_VD",
											"Rename Virtual Drive"))))
					    pp.add(bgInit, gbc);
				    gbc.gridy++;
					}
					this.add(pp, BorderLayout.CENTER);
					if (this.opDetails
							.getName()
							.equalsIgnoreCase(
							Resource
								.getString("TEXT_RENAME_VD","Rename Virtual Drive")))
						this.setPreferredSize(new Dimension(
									460 * MainFrame.SCREEN_SIZE.width / 1024,
									400 * MainFrame.SCREEN_SIZE.height / 1368));
			}
			
		/***********************************************************************
		 * Fast initialization option of a virtual drive
		 **********************************************************************/
		} else if (guiHelper.getType() == 3 && opDetails.getOpcode() == 9) {

		// A checked box sends Boolean false and an unchecked box sends true, because isReady
		// stores the negation of the check.
		final String quickinitStrings[] = Resource.getResourceMnemonic(Resource.getString("CHECKBOX_FASTINIT_TEXT","Fast Initialization"));
		quickInit = new JCheckBox(quickinitStrings[0]);
		if (quickinitStrings.length == 2) {
			quickInit.setMnemonic(quickinitStrings[1].charAt(0));
		}

		quickInit.setFont(f);
		quickInit.setToolTipText(Resource.getString("CHECKBOX_FASTINIT_DSC","Fast Initialization"));
		quickInit.setOpaque(false);
		JPanel quickInitPanel = new JPanel();
		quickInitPanel.add(quickInit);
		quickInitPanel.setOpaque(false);
		this.add(quickInitPanel);
		this.setPreferredSize(new Dimension(
			460 * MainFrame.SCREEN_SIZE.width / 1024,
			120 * MainFrame.SCREEN_SIZE.height / 768));

		} else if (guiHelper.getType() == 2 && opDetails.getOpcode() == 3) {

			/*******************************************************************
			 * Physical drive options: pick a drive group with a missing drive
			 *******************************************************************/

			PhysicalDriveHelper pdh = (PhysicalDriveHelper) this.guiHelper;
			SASPhysicalDrive sPD = (SASPhysicalDrive) pdh.getDeviceObject();
			boolean allowMixedPDinArray = false;
			boolean allowSSDMixedPDinArray = false;
			boolean allowMixedSSDHDD = false;

			// Three controller flags govern drive mixing: same-media HDD groups, SSD with HDD, and
			// same-media SSD groups. They feed the compatibility test below.
			allowMixedSSDHDD = ((SASAdapter) sPD.parent()).getInformation()
					.getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD() != 0;
			allowMixedPDinArray = ((SASAdapter) sPD.parent()).getInformation()
					.getpdMixSupport_MR_CTRL_INFO().getallowMixInLD() != 0;
			allowSSDMixedPDinArray = ((SASAdapter) sPD.parent())
					.getInformation().getpdMixSupport_MR_CTRL_INFO()
					.getallowSSDMixInLD() != 0;
			ArrayHelper[] arrays = ((AdapterHelper) this.guiHelper.getParent())
					.getArrays();
			int applicableCount = 0;
			Vector v1 = new Vector();

			// Keeps a drive group only if it has a missing drive and is no larger than this drive.
			// An encrypted FDE-only group also needs an FDE-capable drive. Every member must then
			// be compatible: same media needs the same drive type unless that media's mix flag is
			// set, and mixed SSD/HDD needs the SSD-HDD flag. Media types other than 0 and 1 match
			// no case and never reject.
			for (short ii = 0; ii < arrays.length; ii++) {
				if (((SASArray) arrays[ii].getDeviceObject())
						.checkForMissingPhysicalDrive() == false)
					continue;
				if (sPD.getSize() < arrays[ii].getDeviceObject().getSize())
					continue;

				boolean needTOAdd = true;

				if (arrays[ii]
						.isArrayEncrypted()
						&& arrays[ii].isFDEOnlyDriveGroup()
						&& !pdh.isFDECapable()) {
					needTOAdd = false;
				}

				if (needTOAdd) {
					PhysicalDriveHelper[] anArray = arrays[ii]
							.getPhysicalDrives();
							for (short jj = 0; jj < anArray.length; jj++) {
								SASPhysicalDrive sarray = ((SASPhysicalDrive) anArray[jj].getDeviceObject());

								if (sarray.getMediatype() == 0
										&& sPD.getMediatype() == 0) {
									if (!allowMixedPDinArray) {
										if (sarray.getDriveType() != sPD
												.getDriveType()) {
											needTOAdd = false;
											break;
										}
									}
								} else if (sarray.getMediatype() == 0
										&& sPD.getMediatype() == 1) {
									if (!allowMixedSSDHDD) {
										needTOAdd = false;
										break;
									}
								} else if (sarray.getMediatype() == 1
										&& sPD.getMediatype() == 0) {
									if (!allowMixedSSDHDD) {
										needTOAdd = false;
										break;
									}
								} else if (sarray.getMediatype() == 1
										&& sPD.getMediatype() == 1) {
									if (!allowSSDMixedPDinArray) {
										if (sarray.getDriveType() != sPD
												.getDriveType()) {
											needTOAdd = false;
											break;
										}
									}
								}

							}
				}
				if (needTOAdd == true) {
					applicableCount++;
					v1.add(arrays[ii]);
				}
			}

			arrayCmb = new CustomComboBox(v1);
			arrayCmb.setFont(f);
			arrayCmb
					.setToolTipText(Resource
							.getString("ARRAY_LIST_DSC", "Array List"));

			phDriveCmb = new CustomComboBox();
			phDriveCmb.setFont(f);
			phDriveCmb.setToolTipText(Resource.getString("PHYSICAL_DRIVE_DSC",
					"PHYSICAL DRIVE"));

			// Clearing the selection before the listener is attached means the later selection of
			// index 0 fires it and fills the row list. The listener runs on both deselect and
			// select events and rebuilds the list each time.
			arrayCmb.setSelectedIndex(-1);
			arrayCmb.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					ArrayHelper ah = (ArrayHelper) arrayCmb.getSelectedItem();
					phDriveCmb.removeAllItems();
					PhysicalDriveHelper[] missingDrives = ah
							.getPhysicalDrivesforMissingDrives();

					// Null entries mark the empty rows. Each GUIData carries the row index as its
					// flag, and isReady sends that flag as a byte.
					for (int ii = 0; ii < missingDrives.length; ii++) {
						if (missingDrives[ii] == null) {

							phDriveCmb.addItem(new GUIData(Resource.getString(
									"TEXT_ARRAY_ROW", "Row Index ")
									+ ii, ii));
						}
					}

					if (phDriveCmb.getItemCount() > 0) {
						phDriveCmb.setSelectedIndex(0);
					}

				}
			});
			if (arrayCmb.getItemCount() > 0) {
				arrayCmb.setSelectedIndex(0);
			}
			JPanel arrayPanel = new JPanel();
			arrayPanel.setOpaque(false);
			arrayPanel.add(arrayCmb);
			arrayPanel.add(phDriveCmb);

			this.setPreferredSize(new Dimension(
					(500) * MainFrame.SCREEN_SIZE.width / 1024,
					(150) * MainFrame.SCREEN_SIZE.height / 768));

			this.add(arrayPanel, BorderLayout.CENTER);

		} else if (guiHelper.getType() == 2 && opDetails.getOpcode() == 21) {

			m_driveGroupsList = new JList((Vector) opDetails.getParam());
			m_driveGroupsList.setVisibleRowCount(5);

			m_driveGroupsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			class ArrayListRenderer extends DefaultListCellRenderer {
				public Component getListCellRendererComponent(JList list,
						Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					StringBuffer sb;
					ArrayHelper helper = (ArrayHelper) value;

					sb = new StringBuffer();

					// Spanned groups (span depth above 1) are labelled with their parent's span ID
					// and getText(false). Others show the drive-group label and their own ID.
					if (helper.getSpanDepth() > 1) {
						sb.append(Resource.getString(
										"SPANNED_DRIVE_GROUP_TEXT",
										"Spanned Drive Group"));

						sb.append(" ");

						sb.append(helper.getParentIDForSpan());

						sb.append(": ");
						sb.append(helper.getText(false));

					} else {
						sb.append(Resource.getString("LABEL_DRIVE_GROUP","Drive Group:"));
						sb.append(" "+ helper.getDeviceObject().getID());
					}

					JLabel rendererComp = (JLabel) super.getListCellRendererComponent(list, value, index,
					isSelected, cellHasFocus);
					rendererComp.setText(sb.toString());
					return (rendererComp);
				}
			};

			m_driveGroupsList.setCellRenderer(new ArrayListRenderer());

			/* Setup the label */
			String[] driveGrpStrs = Resource.getResourceMnemonic(Resource
					.getString("LABEL_SELECT_DRIVE_GROUPS"));
			JLabel label = new JLabel(driveGrpStrs[0]);
			if (driveGrpStrs.length == 2) {
				label.setDisplayedMnemonic(driveGrpStrs[1].charAt(0));
			}
			label.setLabelFor(m_driveGroupsList);

			JPanel mainPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();

			/* HTML Label */
			String desc = Resource.getString("DEDICATED_HSP_DESC");

			JLabel htmlLabel = new JLabel(desc);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets = new Insets(5, 0, 1, 0);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.BOTH;
			mainPanel.add(htmlLabel, gbc);

			gbc.gridy = 1;
			mainPanel.add(label, gbc);

			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.insets.bottom = 10;
			gbc.gridy = 2;
			mainPanel.add(new JScrollPane(m_driveGroupsList,
							JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
							JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), gbc);

			mainPanel.setOpaque(false);
			this.add(mainPanel, BorderLayout.CENTER);

		} else if (guiHelper.getType() == 7 && opDetails.getOpcode() == 5) {

			MR_BBU_DESIGN_INFO designInfo = null;
			// Any of the three device exceptions leaves designInfo null, which takes the editable
			// learn-settings path below.
			try {
				designInfo = ((SASBatteryBackUp) this.guiHelper.getDeviceObject()).getDesignInfo();
			} catch (VKInvalidOperationException e) {
			} catch (VKOperationFailedException e) {
			} catch (VKNotRespondingException e) {
			}

			int width = 800;
			int height = 350;
			JPanel bbuPanel = new JPanel();
			bbuPanel.setOpaque(false);
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			bbuPanel.setLayout(gbl);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.ipadx = 0;
			gbc.ipady = 0;
			gbc.insets = new Insets(0, 0, 0, 0);

			// learn cycle settings are locked only for transparent learn mode
			if (designInfo == null || (designInfo.getbbuMode() != 1 && designInfo
					.getbbuMode() != 2 && designInfo
					.getbbuMode() != 3)
					|| (designInfo.gettransparentLearns() != 1)) {

				MR_BBU_STATE bbuState = null;
				try {
					bbuState = ((SASBatteryBackUp) this.guiHelper
							.getDeviceObject()).getStatus()
							.getMr_bbu_status_detail().getMR_BBU_STATE();
				} catch (VKInvalidOperationException e) {
				} catch (VKOperationFailedException e) {
				} catch (VKNotRespondingException e) {
				}

				// When auto-learn is not supported, an empty panel is added and the constructor
				// returns. isReady returns false for the same state, so the enable and disable
				// buttons are never read.
				if (bbuState != null)
					if (bbuState.getAutoLearnModeSupport() == 0) {
						this.add(bbuPanel, BorderLayout.CENTER);
						return;
					}

				JLabel alm = new JLabel(Resource.getString(
						"AUTO_LEARN_TEXT", "Automatic Learn Cycles:"));
				alm.setFont(f);
				gbc.insets = new Insets(0, 0, 0, 0);
				gbc.anchor = GridBagConstraints.WEST;

				bbuPanel.add(alm, gbc);

				final String enableAutoStrings[] = Resource.getResourceMnemonic(Resource.getString("LABEL_ENABLE_AUTO_LEARN","En(a)ble"));
				enableAutoLearn = new JRadioButton(enableAutoStrings[0],false);
				if (enableAutoStrings.length == 2) {
					enableAutoLearn.setMnemonic(enableAutoStrings[1]
							.charAt(0));
				}

				enableAutoLearn.setBackground(ColorHash
						.getColor("PROPERTY_VIEW_COLOR1"));
				gbc.gridy = 1;
				gbc.anchor = GridBagConstraints.WEST;
				bbuPanel.add(enableAutoLearn, gbc);

				// Mode 0 is the enabled mode: isReady writes 0 for enable, 1 for disable and 2 for
				// remind. Both radio buttons start unselected whatever the mode.
				byte mode = ((SASBatteryBackUp) this.guiHelper
						.getDeviceObject()).getInformation().getProperties()
						.getautoLearnMode();

				enableAutoLearn.addActionListener(new ActionListener() {
					
					public void actionPerformed(ActionEvent ae) {
						if (enableAutoLearn.isSelected()) {
							disableAutoLearn.setSelected(false);
							remindLearnCycle.setEnabled(false);
							delayLearnCycle.setEnabled(true);
							objDelayLearnLabel.setEnabled(true);
						} else {
							remindLearnCycle.setEnabled(true);
						}
					}
				});

				
				String learnDateTime = Resource.getString("SCHEDULED_LEARN_CYCLE_TEXT", "Scheduled learn cycle:");
				
				String LearnCycleday = Resource.getString("COER_MODE_NONE", "None");
				long nextLearnTime = ((SASBatteryBackUp) this.guiHelper
						.getDeviceObject()).getInformation().getProperties()
						.getnextLeanTime();
				long mSec = 0;
				short postponeDelayInterval = (short) NetworkToJavaConverter
						.getUnsignedVal(((SASBatteryBackUp) this.guiHelper
								.getDeviceObject()).getInformation()
								.getProperties().getLeanDelayInterval());
				
				// The next learn time is the base instant plus nextLearnTime seconds plus the
				// postpone delay in hours, and it is shown only in mode 0 with a nonzero time. For
				// example, 3600 s plus a 2-hour delay adds 3,600,000 + 7,200,000 ms. The largest
				// delay, 168 h, is 604,800,000 ms, which still fits the int product.
				try {
					Calendar now = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
					long now2 = now.getTimeInMillis();
					mSec = nextLearnTime * 1000;
					if (mode == 0
							&& mSec != 0) {
						now2 = now2 + mSec + (((((postponeDelayInterval * 60) * 60) * 1000)));
						now.setTimeInMillis(now2);
						Date dt = now.getTime();
						LearnCycleday = new SimpleDateFormat(
								"MMM dd yyyy HH:mm:ss").format(dt);
					}
				} catch (Exception ex) {
					System.out.println(ex.getMessage());
				}
				objNextLearnLabel = new JLabel( Resource.getString("SCHEDULED_LEARN_CYCLE_TEXT",learnDateTime));
				objNextLearnLabel.setFont(f);
				gbc.gridy = 2;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.insets = new Insets(0, 23, 0, 0);
				bbuPanel.add(objNextLearnLabel, gbc);

				objNextLearnTime = new JLabel(LearnCycleday);
				objNextLearnTime.setFont(f);
				gbc.anchor = GridBagConstraints.CENTER;
				bbuPanel.add(objNextLearnTime, gbc);

				final String labeLearnCycleOptions[] = Resource.getResourceMnemonic(Resource.getString("DELAY_SCHEDULED_LEARN_CYCLE_TEXT", "(D)elay scheduled learn cycle by:"));
				objDelayLearnLabel = new JLabel(labeLearnCycleOptions[0]);
				if (labeLearnCycleOptions.length == 2) {
					objDelayLearnLabel
							.setDisplayedMnemonic(labeLearnCycleOptions[1]
									.charAt(0));

				}
				// The spinner limits the delay to 0–168 hours in steps of 1; isReady repeats the
				// check on the value it reads.
				delayLearnCycle = new JSpinner(new SpinnerNumberModel(postponeDelayInterval,0, 168, 1));
				objDelayLearnLabel.setFont(f);
				objDelayLearnLabel.setLabelFor(delayLearnCycle);
				delayLearnCycle.setEnabled(true);
				delayLearnCycle.setValue((int) postponeDelayInterval);
				hours = new JLabel(Resource.getString(
							"HOURS", "hours")
							+ " "
							+ Resource.getString(
							"BBU_NOTE",
									"(Note: Please enter a value between 0 to"
											+ " 168 hours.)"));
				JPanel delayLearnPanel = new JPanel(new FlowLayout(
						FlowLayout.LEFT));
				delayLearnPanel.add(objDelayLearnLabel);
				delayLearnPanel.add(delayLearnCycle);
				delayLearnPanel.add(hours);
				
				gbc.gridx = 0;
				gbc.insets = new Insets(0, 16, 0, 0);
				gbc.gridy = 3;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.anchor = GridBagConstraints.WEST;
				bbuPanel.add(delayLearnPanel, gbc);

				final String disableAutoStrings[] = Resource
						.getResourceMnemonic(Resource.getString(
								"LABEL_DISABLE_AUTO_LEARN", "(D)isable"));
				disableAutoLearn = new JRadioButton(disableAutoStrings[0],
						false);
				if (disableAutoStrings.length == 2) {
					disableAutoLearn.setMnemonic(disableAutoStrings[1]
							.charAt(0));
				}

				disableAutoLearn.setBackground(ColorHash
						.getColor("PROPERTY_VIEW_COLOR1"));
				gbc.gridx = 0;
				gbc.gridy = 4;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.insets = new Insets(0, 0, 0, 0);
				bbuPanel.add(disableAutoLearn, gbc);

				// Disabling turns off the delay controls and enables the reminder box. Enabling,
				// in the listener above, does the opposite.
				disableAutoLearn.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						if (disableAutoLearn.isSelected()) {
							enableAutoLearn.setSelected(false);
							delayLearnCycle.setEnabled(false);
							objDelayLearnLabel.setEnabled(false);
							remindLearnCycle.setEnabled(true);
						} else {
							delayLearnCycle.setEnabled(true);
							objDelayLearnLabel.setEnabled(true);
						}
					}
				});

				final String remindStrings[] = Resource.getResourceMnemonic(Resource.getString("LABEL_REMIND_LEARN","Remind me when to start a learn cycle"));
				remindLearnCycle = new JCheckBox(
						remindStrings[0]);
				if (remindStrings.length == 2) {
					remindLearnCycle.setMnemonic(remindStrings[1]
							.charAt(0));
				}

				remindLearnCycle.setEnabled(true);
				remindLearnCycle.setSelected(false);
				remindLearnCycle.setBackground(ColorHash
						.getColor("PROPERTY_VIEW_COLOR1"));
				gbc.gridx = 0;
				gbc.gridy = 5;
				gbc.insets = new Insets(0, 18, 0, 0);
				gbc.anchor = GridBagConstraints.WEST;
				bbuPanel.add(remindLearnCycle, gbc);

				remindLearnCycle.setEnabled(true);
				// The reminder box is enabled only when the loaded mode is not 0.
				if (mode == 0) {
					remindLearnCycle.setEnabled(false);
				}
			}

			else {
				JLabel jl = new JLabel(
						Resource
								.getString(
										"AUTO_TRANSPARENT_TEXT",
										"You cannot set the battery learn cycle "
												+ "properties because, the battery is under transparent learn cycle mode."));
				jl.setFont(f);
				gbc.anchor = GridBagConstraints.FIRST_LINE_START;
				bbuPanel.add(jl, gbc);
				width = 450;
				height = 80;
			}

			this.setPreferredSize(new Dimension(
					(width) * MainFrame.SCREEN_SIZE.width / 1024,
					(height) * MainFrame.SCREEN_SIZE.height / 768));

			this.add(bbuPanel, BorderLayout.CENTER);
		}

		else if (guiHelper.getType() == 2 && opDetails.getOpcode() == 34275584) {

			JPanel copybackPanel = new JPanel();
			copybackPanel.setOpaque(false);
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			copybackPanel.setLayout(gbl);

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.anchor = GridBagConstraints.WEST;
			copybackPanel.add(new JLabel(Resource.getString(
							"SELECT_REPLACE", "Select Replacement:")), gbc);

			gbc.gridy = 1;
			vecPhysicalDrives = ((PhysicalDriveHelper) guiHelper)
					.getEligibleCopyBackDrives();

			// Lists the display text of each eligible copyback drive. The list index matches
			// vecPhysicalDrives, which isReady uses to recover the helper. The first entry is
			// preselected; with no eligible drive, nothing is added.
			if (vecPhysicalDrives != null && vecPhysicalDrives.size() > 0) {
				Vector physicalDrives = new Vector();
				for (int i = 0; i < vecPhysicalDrives.size(); i++) {
					physicalDrives
							.add(((PhysicalDriveHelper) vecPhysicalDrives
									.get(i)).getCopyBackPDText());
				}
				physicalDrivesList = new JList(physicalDrives);
				physicalDrivesList.setSelectedIndex(0);
				physicalDrivesList.setVisibleRowCount(10);
				physicalDrivesList.getSelectionModel().setSelectionMode(
								ListSelectionModel.SINGLE_SELECTION);

				copybackPanel.add(new JScrollPane(physicalDrivesList,
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
								JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), gbc);

				this.add(copybackPanel, BorderLayout.WEST);
			}
		}

		else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 18153472) {
			
			m_changeEncypSettingsPanel = new ChangeEncyptionSettingsPanel(
					(AdapterHelper) guiHelper);
			this.add(m_changeEncypSettingsPanel, BorderLayout.WEST);
		}

		else if (guiHelper.getType() == 1 && opDetails.getOpcode() == 40)
		{
			// Only the controller properties are loaded here. isReady copies them and applies the
			// power settings on top.
			propold = ((AdapterHelper) guiHelper).getAdapterProperties();
		}
	} // End of constructor

	/*
	 * To check for proper input in the panel....
	 */
	public boolean isReady() {

		// isReady dispatches on the same type/opcode pairs as the constructor and reads the fields
		// they built. It returns false after showing a message or after a declined confirmation,
		// and true otherwise, including for pairs it does not handle.
		if ((this.guiHelper.getType() == 1)
				&& (this.opDetails.getOpcode() == 3)) {
			File selectedFile = new File(this.fwFileName.getText());

			boolean wrongFile = true;
			// The file must exist and be a regular file. Adapter type 1 accepts only .ROM. On
			// types 2 and 3, controller firmware accepts any file, while BIOS, EFI-BSD and FCODE
			// need .ROM. A directory, or any other adapter type, keeps wrongFile true.
			if (selectedFile.exists()) {
				String Type = Resource.getString("CONTOLLER_FIRMWARE", "controller firmware");
				String biosPrefix = "0";
				if (selectedFile.isFile()) {
					SASAdapter p = ((SASAdapter) this.guiHelper
							.getDeviceObject());
					if (p.getAdapterType() == 1) {
						if (selectedFile.getPath().toUpperCase().endsWith(
								".ROM")) {
							wrongFile = false;
						} else {
							wrongFile = true;
						}
					} else if (p.getAdapterType() == 2
							|| p.getAdapterType() == 3) {

						if (this.objControllerFirmware.isSelected()) {
							wrongFile = false;
						} else if (this.objBIOS.isSelected()) {
							Type = Resource.getString("BIOS_TEXT", "BIOS");
							biosPrefix = "1";
							if (selectedFile.getPath().toUpperCase()
									.endsWith(".ROM")) {
								wrongFile = false;
							} else {
								wrongFile = true;
							}
						} else if (this.objEFIBSD.isSelected()) {
							Type = Resource.getString("EFI_BSD_TEXT", "EFI-BSD");
							biosPrefix = "3";
							if (selectedFile.getPath().toUpperCase()
									.endsWith(".ROM")) {
								wrongFile = false;
							} else {
								wrongFile = true;
							}
						} else if (this.objFCODE.isSelected()) {
							Type = Resource.getString("FCODE_TEXT", "FCODE");
							biosPrefix = "2";
							if (selectedFile.getPath().toUpperCase()
									.endsWith(".ROM")) {
								wrongFile = false;
							} else {
								wrongFile = true;
							}
						}

					}

				}

				if (wrongFile) {
					new CustomMsgBox(this, Resource.getString("NO_FIRMWARE_FILE1",
							"The specified file is not a valid ")
							+ Type
							+ Resource.getString("NO_FIRMWARE_FILE2",
									"file. Please check the file path and try again."));
					return false;
				}
				// The parameter is a one-digit component prefix followed by the path. For example,
				// BIOS with C:\fw\x.rom gives "1C:\fw\x.rom"; controller firmware uses "0", FCODE
				// "2" and EFI-BSD "3".
				String parameter = biosPrefix + this.fwFileName.getText();
				this.opDetails.setParameter(parameter);
				return true;
			}

			new CustomMsgBox(
					this,
					Resource
							.getString("FIRMWARE_FILE_NOT_FOUND",
									"The specified file could not be found. \n Please check the file path and try again."));
			return false;
		}
		else if ((this.guiHelper.getType() == 1)
				&& (this.opDetails.getOpcode() == 2)) {
			MR_CTRL_PROP ctrl = null;

			try {
				// Copying propold's bytes keeps every unedited property. Each created spinner's
				// value is narrowed to char and set, and the request is marked as a batch
				// operation. Any exception shows an invalid-input message and returns false.
				ctrl = new MR_CTRL_PROP(propold.getByteArray(), 0);
				if (this.rebuildRate != null) {
					ctrl
							.setrebuildRate((char) ((Integer) this.rebuildRate
									.getValue()).intValue());
				}

				if (this.bgiRate != null) {
					ctrl
							.setbgiRate((char) ((Integer) this.bgiRate
									.getValue()).intValue());
				}

				if (this.ccRate != null) {
					ctrl
							.setccRate((char) ((Integer) this.ccRate
									.getValue()).intValue());
				}
				if (this.prRate != null) {
					ctrl.setpatrolReadRate((char) ((Integer) this.prRate
							.getValue()).intValue());
				}
				if (this.reconRate != null) {
					ctrl
							.setreconRate((char) ((Integer) this.reconRate
									.getValue()).intValue());
				}

				this.opDetails.setParameter(ctrl);
				this.opDetails.setBatchOperation(true);

			} catch (Exception e) {

				new CustomMsgBox(Resource.getString("MSG_INVALID_INPUT",
										"Invalid input specified !"));
				return false;
			}
		}

		/***********************************************************************
		 * To Display Physical Drive Info
		 **********************************************************************/

		else if ((this.guiHelper.getType() == 1)
				&& (this.opDetails.getOpcode() == 117506048)) {

			AdapterHelper adh = (AdapterHelper) this.guiHelper;

			// Stores at most the first 8 rows' chosen codes in phySpeed[i][1], next to the
			// originals the constructor stored in phySpeed[i][0].
			for (int i = 0; i < 8 && i < phyTable.getRowCount(); i++) {
				// to save newly set link speed at 1
				adh.phySpeed[i][1] = getSelectedSpeedFromJtable(i);
			}

			return true;
		}

		else if ((this.guiHelper.getType() == 1)
				&& this.opDetails.getOpcode() == 16) {
			try {

				// When operation 15 is not allowed, the parameter is left as it is and true is
				// returned. Otherwise fresh properties are read under opcode 15, the opcode is
				// restored to 16, and the form's values are overlaid on them.
				if (this.guiHelper.isOperationAllowed(15)) {
					this.opDetails.setOpcode(15);
					this.guiHelper.issueOperation(this.opDetails);

					MR_PR_PROPERTIES prop = (MR_PR_PROPERTIES) this.opDetails
							.getParam();
					this.opDetails.setOpcode(16);
					prop.setopMode((char) this.opMode.getSelectedIndex());
					// The byte cast keeps the low eight bits. For example, a count of 200 is
					// stored as -56, whose bit pattern equals unsigned 200.
					prop.setmaxPD((byte) ((Integer) this.maxPD.getValue())
							.intValue());

					if (this.listPanel != null) {
						Object[] temp = this.listPanel.getSelectedObjects();
						// Every selected logical drive is excluded: the count and the IDs come
						// from the selected objects in list order.
						prop.setexcludeLdCount((char) temp.length);
						short[] toSend = new short[temp.length];
						for (int ii = 0; ii < toSend.length; ii++)
							toSend[ii] = ((LogicalDriveHelper) temp[ii])
									.getDeviceObject().getID();
						prop.setexcludedLD(toSend);
					}

					if (this.freqContinuous.isSelected()) {
						prop.setexecFreq(-1);
					} else {

						// An all-zero frequency is rejected. Otherwise the total is hours×3600 +
						// minutes×60 + seconds; for example, 1 h 2 m 5 s gives 3725. Any exception
						// in this branch returns false without a message.
						if (((Integer) freqHour.getValue()).intValue() == 0
								&& ((Integer) freqMin.getValue()).intValue() == 0
								&& ((Integer) freqSec.getValue()).intValue() == 0) {
							new CustomMsgBox(VivaldiStartupDialog.mainScreen,
									Resource
											.getString(
													"MSG_EXECUTION_FRE_NOZERO_VAL",
													"Execution frequency can't be zero second!"));
							return false;
						} else {
							prop
									.setexecFreq((((Integer) this.freqHour
											.getValue()).intValue() * 3600)
											+ (((Integer) this.freqMin
													.getValue()).intValue() * 60)
											+ (
											(Integer) this.freqSec.getValue())
													.intValue());
						}
					}

					this.opDetails.setParameter(prop);
				}
				return true;

			} catch (Exception e) {
				return false;
			}

		}

		/***********************************************************************
		 * To display Controller Schedule
		 **********************************************************************/
		else if ((this.guiHelper.getType() == 1)
				&& opDetails.getOpcode() == 18088704) {

			boolean advanced = false;

			try {

				// Continuous writes -1 and ignores the option. Hourly, Daily, Weekly and Monthly
				// write 3600, 86,400, 604,800 and 2,592,000 seconds. Disable writes opMode 0 and
				// sets advanced, which skips the date checks and exclusion handling below.
				MR_CC_SCHEDULE_PROPERTIES prop = ((SASAdapter) this.guiHelper
						.getDeviceObject()).getCCSchProperties();
				opDetails.setOpcode(18088704);
				if (ccContinuous.isSelected()) {
					prop.setexecFreq(-1);
				} else {
					switch (this.ccOption.getSelectedIndex()) {

					case 0:
						prop.setexecFreq(3600);
						break;

					case 1:

						prop.setexecFreq(24 * 3600);
						break;

					case 2:
						prop.setexecFreq(7 * 24 * 3600);
						break;

					case 3:
						prop.setexecFreq(30 * 24 * 3600);
						break;

					case 4:
						prop.setopMode((byte) 0);
						advanced = true;
						ScheduleCCAdvanced.setMode(prop.getopMode());

						break;

					default:
						break;
					}

				}
				// Timeset
				int monthIndex = this.ccMonth.getSelectedIndex();

				// Day is the index plus one. The hour comes from the first two characters: "03:00
				// PM" at index 15 becomes 15, "12:00 AM" at index 0 becomes 0, and "12:00 PM"
				// stays 12.
				int day = this.ccDay.getSelectedIndex() + 1;

				String year = this.ccYear.getSelectedItem().toString();

				String tim = this.ccTime.getSelectedItem().toString();

				int year_int = new Integer(year);

				String time_hour = tim.substring(0, 2);
				int hour = (new Integer(time_hour)).intValue();

				boolean pmFlag = ((this.ccTime.getSelectedIndex() > 11) ? true
						: false);
				if (pmFlag && hour != 12)
					hour += 12;
				if ((pmFlag == false) && (hour == 12))
					hour -= 12;

				Calendar now = new GregorianCalendar();

				if (!advanced) {

					// The past-date checks run only for the current year. A same-day hour at or
					// before the current hour is rejected; for example, at 14:30, choosing 02:00
					// PM gives 14 ≤ 14 and is refused.
					if (now.get(Calendar.YEAR) == year_int) {

						if (monthIndex < now.get(Calendar.MONTH)) {

							String advancedWarn = "The specified date occurs in the past";
							new CustomMsgBox(this, Resource
									.getString("MSG_CCSCHEDULE_DATE",
											advancedWarn), 1);
							return false;
						}
						if ((monthIndex == now.get(Calendar.MONTH))
								&& (day < now.get(Calendar.DATE))) {

							String advancedWarn = "The specified date occurs in the past";
							new CustomMsgBox(this, Resource
									.getString("MSG_CCSCHEDULE_DATE",
											advancedWarn), 1);
							return false;
						}
						if ((monthIndex == now.get(Calendar.MONTH))
								&& (day == now.get(Calendar.DATE))
								&& (hour <= now.get(Calendar.HOUR_OF_DAY))) {

							String advancedWarn = "The specified date occurs in the past";
							new CustomMsgBox(this, Resource
									.getString("MSG_CCSCHEDULE_DATE",
											advancedWarn), 1);
							return false;
						}
					}

					// The target time is set on the hour with zero minutes and seconds, then
					// turned into seconds since the base instant. The DST saving, for example 3600
					// s, is added when the target falls in daylight time, mirroring the
					// constructor's subtraction.
					now.set(Calendar.YEAR, year_int);
					now.set(Calendar.MONTH, monthIndex);
					now.set(Calendar.DATE, day);
					now.set(Calendar.HOUR_OF_DAY, hour);
					now.set(Calendar.MINUTE, 0);
					now.set(Calendar.SECOND, 0);

					Calendar old = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
					TimeZone tz = TimeZone.getDefault();
					Date dd = now.getTime();

					long oldSec = old.getTimeInMillis() / 1000;
					long newSec = now.getTimeInMillis() / 1000;

					if (tz.inDaylightTime(dd)) {
						prop.setnextExec((int) ((newSec - oldSec) + (tz
								.getDSTSavings() / 1000)));
					} else {
						prop.setnextExec((int) (newSec - oldSec));
					}

					// Exclusions come from ScheduleCCAdvanced's static state. A stored mode of 0
					// is changed to 2 first, so an enabled schedule never saves opMode 0.
					prop.setexcludeLdCount(ScheduleCCAdvanced
							.getexcludedLDCount());
					prop.setexcludedLD(ScheduleCCAdvanced.getexcluded());
					if (ScheduleCCAdvanced.getOpMode() == 0) {
						ScheduleCCAdvanced.setMode((byte) 2);
					}

					prop.setopMode(ScheduleCCAdvanced.getOpMode());
				}
				this.opDetails.setParameter(prop);
				return true;

			} catch (Exception e) {
				return false;
			}
		}

		
		/***********************************************************************
		 * Error recovery Panel
		 **********************************************************************/
		else if ((this.guiHelper.getType() == 1)
				&& (this.opDetails.getOpcode() == 16908800)) {

			// Reads fresh controller properties under opcode 16908544 and restores the opcode. Fix
			// Errors writes 0 as the abort flag; anything else writes 1.
			opDetails.setOpcode(16908544);

			MR_CTRL_PROP prop = ((AdapterHelper) guiHelper)
					.getCtrlProperties(opDetails);

			opDetails.setOpcode(16908800);

			prop.setAbortCCOnError((byte) (ccFixError.isSelected() ? 0 : 1));
			opDetails.setParameter(prop);
		}

		
		/***********************************************************************
		 * Fast initialization option
		 **********************************************************************/
		else if (this.guiHelper.getType() == 3
				&& this.opDetails.getOpcode() == 9) {

			this.opDetails.setParameter(new Boolean(!quickInit.isSelected()));

			/***************************************************************
			 * Virtual drive properties
			 **************************************************************/
			
		} else if (this.guiHelper.getType() == 3
				&& this.opDetails.getOpcode() == 2) {

			SASLogicalDrive ld = (SASLogicalDrive) this.guiHelper.getDeviceObject();

			// CacheCade drives on adapter types 2 and 3 return their loaded properties unchanged.
			// Otherwise the name and write policy are applied, and Always Write Back needs
			// confirmation unless this is a rename. Read, write and IO flags are ORed; for
			// example, 4 | 1 | 96 = 101.
			if (ld.getInformation().getldConfig().getparams().isSSCD()) {

				MR_LD_PROPERTIES propsToSET = ld.getInformation().getldConfig()
						.getproperties();

				byte sscdAdapterType = ((SASAdapter) ld.parent()).getAdapterType();
				if (sscdAdapterType == 2 || sscdAdapterType == 3) {
					opDetails.setParameter(propsToSET);
					return true;
				}

				if (this.ldName.getText().length() > MAX_LDNAME_LENGTH) {
					new CustomMsgBox(this, Resource.getString(
							"MSG_BIG_LDNAME",
							"Virtual Disk Name is too big !"));
					return false;
				}
				propsToSET.setname(this.ldName.getText().getBytes());

				/* Default Write Policy */
				int writePolicy = ((GUIData) this.writePolicy
						.getSelectedItem()).flag;
				if (((SASLogicalDrive) this.guiHelper.getDeviceObject())
						.getDefaultWritePolicy() != writePolicy) {
					String warnString = null;
					String warnTitle = null;

					if (writePolicy == 17) {
						warnTitle = Resource
								.getString(
										"TITLE_CACHECADE_ALWAYS_WRITE_BACK_SELECTED",
										"Always Write Back Selected");
						warnString = Resource
								.getString(
										"CACHECADE_ALWAYS_WRITE_BACK_SELECTED_WARNING",
										"<html>Always Write Back means that the cache can be used for both read and write I/O,<br>even if the CacheCade\u2122 Virtual Drive enters into a degraded state (risking data loss).<br><br>Are you sure you want to select Always Write Back mode?<br><br></html>");
						if (!(this.opDetails
								.getName()
								.equalsIgnoreCase(
										Resource
												.getString(
														"TEXT_RENAME_VD",
														"Rename Virtual Drive")))) {
							int result = JOptionPane
									.showConfirmDialog(
											null,
											warnString,
											warnTitle,
											JOptionPane.YES_NO_OPTION,
											JOptionPane.WARNING_MESSAGE);
							if (result == JOptionPane.NO_OPTION)
								return false;
						}

					}
				}

				char property = (char) (byte) (ld.getReadPolicy()
						| writePolicy | ld.getIOCachePolicy());
				propsToSET.setdefaultCachePolicy(property);

				opDetails.setParameter(propsToSET);
			} else {

				SASAdapter p = (SASAdapter) ld.parent();
				MR_LD_PROPERTIES propsToSET = ((SASLogicalDrive) this.guiHelper
						.getDeviceObject()).getInformation().getldConfig()
						.getproperties();
				// Adapters of type 2 or 3 change only the disk cache policy. Choosing Enabled (1)
				// requires confirmation, and declining returns false before anything is sent.
				if (p.getAdapterType() == 2
						|| p.getAdapterType() == 3) {

					int cPolicy = ((GUIData) diskCachePolicy
							.getSelectedItem()).flag;

					if (cPolicy == 1) {
						if (!CustomMsgBox
								.confirm(
										Resource
												.getString(
														"MSG_WRITE_CACHE_ENABLE_WARNING",
														"<html>You have elected to enable caching for the virtual disk. Data may"
																+ "<br>be lost or corrupted in the event of a sudden power lost when"
																+ "<br>caching is enabled on a volume with mirroring properties."
																+ "<br>Are you sure you want to enable caching?</html>")))
							return false;
					}
					propsToSET.setdiskCachePolicy((char) cPolicy);
					opDetails.setParameter(propsToSET);
					return true;
				}

				if (this.ldName.getText().length() > MAX_LDNAME_LENGTH) {
					new CustomMsgBox(this, Resource.getString(
							"MSG_BIG_LDNAME",
							"Virtual Disk Name is too big !"));
					return false;
				}
				propsToSET.setname(this.ldName.getText().getBytes());

				/* Read Policy */
				int rPolicy = ((GUIData) this.readPolicy.getSelectedItem()).flag;

				/* Default Write Policy */
				int writePolicy = ((GUIData) this.writePolicy
						.getSelectedItem()).flag;
				// Only a changed write policy triggers a warning. For Write Back with BBU (1), a
				// missing battery or a battery needing replacement, low in capacity, or (for
				// battery type 1) learning or discharging switches to the bad-battery text. Any
				// reconstructing drive blocks the change with a message, except for a rename.
				if (((SASLogicalDrive) this.guiHelper.getDeviceObject())
						.getDefaultWritePolicy() != writePolicy) {
					String warnString = null;
					String warnTitle = null;

					if (writePolicy == 0) {
						warnTitle = Resource
								.getString("TITLE_WRITE_THROUGH_SELECTED");
						warnString = Resource
								.getString("WRITE_THROUGH_SELECTED_DESC");

					} else if (writePolicy == 17) {
						warnTitle = Resource.getString("TITLE_ALWAYS_WRITE_BACK_SELECTED");
						warnString = Resource.getString(
										"ALWAYS_WRITE_BACK_SELECTED_DESC");

					} else if (writePolicy == 1) {

						warnTitle = Resource
								.getString("TITLE_WRITE_BACK_WITH_BBU_SELECTED");
						warnString = Resource
								.getString("WRITE_BACK_WITH_BBU_SELECTED_DESC");

						boolean isResuming = false;
						if (p.getInformation().gethwPresent_MR_CTRL_INFO()
								.getbbu() != 0) {
							MR_BBU_FW_STATUS bbuStatus = null;
							// Starts at 5 so that, if the battery queries throw, the
							// battery-type-1 test below is false.
							char batteryType = 5;
							try {
								batteryType = p.getBBUObject()
										.getInformation().getStatus()
										.getbatteryType();
								bbuStatus = p.getBBUObject().getStatus()
										.getMrbbufwStatus();
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (bbuStatus != null) {
								if (bbuStatus.getreplacePack()
										|| bbuStatus
												.getremainingCapacityLow()) {

									warnString = Resource
											.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");

								} else if ((batteryType == 1)
										&& ((bbuStatus
												.getlearnCycleRequested()
												|| bbuStatus
														.getlearnCycleActive() || bbuStatus
												.getdischargeActive())))

								{
									warnString = Resource
											.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");

								}
							}

							LogicalDriveHelper[] u = ((AdapterHelper) this.guiHelper
									.getParent()).getLogicalDrives();
							for (int ll = 0; ll < u.length; ll++) {
								SASLogicalDrive vd = (SASLogicalDrive) u[ll]
										.getDeviceObject();
								if (vd.getInformation().getprogInfo()
										.getactive_MR_LD_PROGRESS1()
										.getrecon()) {
									warnString = Resource
											.getString("RECONSTRUCTION_IN_PROGRESS");
									isResuming = true;
									break;
								}

							}

							if ((isResuming)
									&& (!(this.opDetails
											.getName()
											.equalsIgnoreCase(
													Resource
															.getString(
																		"TEXT_RENAME_VD",
																		 "Rename Virtual Drive"))))

							)
							{

								JOptionPane.showMessageDialog(
												null, warnString,
												warnTitle,
												JOptionPane.OK_OPTION,
												UIManager
														.getIcon("OptionPane.warningIcon"));

								return false;
							}

						} else {
							warnString = Resource
									.getString("WRITE_BACK_WITH_BBU_SELECTED_NO_OR_BAD_BATTERY_DESC");

						}

					}// End of Write back with bbu

					if (!(this.opDetails
							.getName()
							.equalsIgnoreCase(
											Resource
													.getString(
															"TEXT_RENAME_VD",
															"Rename Virtual Drive")))) {
						int result = JOptionPane
								.showConfirmDialog(
											null,
											warnString,
											warnTitle,
											JOptionPane.YES_NO_OPTION,
											JOptionPane.WARNING_MESSAGE);
						if (result == JOptionPane.NO_OPTION)
							return false;

					}

				} // end of writepolicy !=warning

				int cachePolicy = ((GUIData) this.cachePolicy
						.getSelectedItem()).flag;
				// The byte cast keeps the low eight bits of the combined flags. Access policy,
				// disk cache when built, and the background-init flag are set after it.
				char property = (char) (byte) (rPolicy | writePolicy | cachePolicy); // default
																				// cache
																				// policy
				propsToSET.setdefaultCachePolicy(property);
				int aPolicy = ((GUIData) this.accessPolicy
						.getSelectedItem()).flag;
				propsToSET.setaccessPolicy((char) aPolicy);

				/* Disk Cache policy */
				if (this.diskCachePolicy != null) {
					propsToSET
							.setdiskCachePolicy((char) ((GUIData) this.diskCachePolicy
									.getSelectedItem()).flag);
				}
				propsToSET.setnoBGI((char) ((GUIData) this.bgInit
						.getSelectedItem()).flag);

				opDetails.setParameter(propsToSET);
			}

		} else if (this.guiHelper.getType() == 3
				&& this.opDetails.getOpcode() == 51249152) {

			if (!CustomMsgBox
					.confirm(Resource
							.getString(
									"MSG_CLEAR_BAD_BLOCK_WARNING",
									"<html>This operation will be destructive to data. Make sure the"
											+ "<br>bad blocks do not affect data before you clear them."
											+ "<br><br>Are you sure you want to clear bad blocks?</html>"))) {
				return false;
			}
		} else if (this.guiHelper.getType() == 2
				&& this.opDetails.getOpcode() == 3) {

			// Both a drive group and a row must be chosen. The parameter is a list of two Bytes:
			// the group's ID, then the row index.
			if (arrayCmb.getSelectedIndex() < 0
					|| phDriveCmb.getSelectedIndex() < 0) {
				new CustomMsgBox(this, Resource
						.getString("MSG_NOARRAY_SELECTED",
								"Please specify an array !"));
				return false;
			} else {
				ArrayList params = new ArrayList();
				ArrayHelper ah = (ArrayHelper) arrayCmb.getSelectedItem();
				params.add(new Byte((byte)ah
						.getDeviceObject().getID()));
				byte pdidx = (byte) ((GUIData) phDriveCmb
						.getSelectedItem()).flag;
				params.add(new Byte(pdidx));
				opDetails.setParameter(params);
			}
		} else if ((this.guiHelper.getType() == 2)
				&& (this.opDetails.getOpcode() == 20
				|| this.opDetails.getOpcode() == 21)) {
			Object[] arrayValuesToProcess = null;
			short[] arrayToProcess = null;

			if (this.opDetails.getOpcode() == 21) {
				if (m_driveGroupsList.getSelectedIndices().length > 0) {
					// A dedicated spare needs between 1 and 16 drive groups selected; an empty or
					// larger selection shows a message and returns false.
					if (m_driveGroupsList.getSelectedIndices().length > 16) {

						new CustomMsgBox(
								VivaldiStartupDialog.mainScreen,
								Resource
										.getString(
												"MSG_MAX_SELECTED_ARRAYS",
												"Dedicated Hotspare can't be created for more than 16 arrays !"));
						return false;
					}
				} else {
					new CustomMsgBox(VivaldiStartupDialog.mainScreen,
							Resource.getString("MSG_NOARRAY_SELECTED",
									"Please specify an array !"));
					return false;
				}
				arrayValuesToProcess = m_driveGroupsList.getSelectedValues();
				PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) this.guiHelper;
				boolean showWarning = false;

				/*
				 * Warn before using an encrypted drive as spare for drive groups
				 * that are not encrypted
				 */
				if (pdHelper.isEncrypted()) {
					// An encrypted drive offered to any group that is not FDE-encrypted needs
					// confirmation; answering No returns false.
					for (int idx = 0; idx < arrayValuesToProcess.length; idx++) {
						if (((ArrayHelper) arrayValuesToProcess[idx])
								.isFDEEncrypted() == false) {
							showWarning = true;
						}
					}

					if (showWarning) {
						int result = JOptionPane
								.showConfirmDialog(
										null,
										Resource
												.getString("WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),
										Resource
												.getString("TITLE_WARN_REPROVISIONING_ON_SECURED_FDE_DISK"),
										JOptionPane.YES_NO_OPTION,
										JOptionPane.WARNING_MESSAGE);

						if (result == JOptionPane.NO_OPTION)
							return false;
					} // end of showWarning.
				}

				arrayToProcess = new short[arrayValuesToProcess.length];
				for (int ii = 0; ii < arrayValuesToProcess.length; ii++) {
					arrayToProcess[ii] = ((SASArray) ((ArrayHelper) arrayValuesToProcess[ii])
							.getDeviceObject()).getArrayRef();
				}

			}

			if (this.opDetails.getOpcode() == 20) {
				/*
				 * Global Hotspare creation...
				 */
				PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) this.guiHelper;
				Vector secEncGrps = ((AdapterHelper) pdHelper.getParent())
						.getFDEEncryptedDriveGroups();

				// A drive that is not FDE-capable, on a controller with FDE-encrypted groups,
				// triggers a dialog listing those groups. The dialog's result is not consulted,
				// and processing continues.
				if (secEncGrps.isEmpty() == false
						&& pdHelper.isFDECapable() == false) {
					JList driveGrpsList;
					JLabel label;

					String title = Resource.getString(
							"NON_FDE_GLOBAL_HS_TITLE",
							"Non-FDE Global Hot Spare");
					/* Setup the HTML description */
					JPanel panel = new JPanel(new GridBagLayout());
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 0;
					gbc.gridy = 0;
					gbc.insets = new Insets(5, 10, 5, 10);
					gbc.fill = GridBagConstraints.BOTH;

					String desc = Resource.getString("NON_FDE_GLOBAL_HS_DESC");

					panel.add(new JLabel(desc), gbc);

					/* Setup the JList drive groups label */
					String[] driveGroups = Resource
							.getResourceMnemonic(Resource
									.getString("FDE_DRIVE_GRP_LABEL",
											"FDE Drive Groups: "));
					label = new JLabel(driveGroups[0]);
					if (driveGroups.length == 2) {
						label.setDisplayedMnemonic(driveGroups[1].charAt(0));
					}
					gbc.gridy = 1;
					panel.add(label, gbc);

					/* Setup the current encrypted driver groups */
					driveGrpsList = new JList(secEncGrps);
					driveGrpsList.setVisibleRowCount(5);
					driveGrpsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					JScrollPane scrollPane = new JScrollPane(driveGrpsList,
							JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
							JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

					gbc.gridy = 2;
					panel.add(scrollPane, gbc);
					VivaldiBaseOptionDialog odlg = new VivaldiBaseOptionDialog(
							VivaldiStartupDialog.mainScreen, title, panel,
							-1, 2);
					odlg.buildUI();
				}

				Vector vecUnprotectedDevicesForOperation = new Vector();
				/*
				 * Collect the drive groups this spare cannot protect because
				 * the drives are not compatible...
				 */
				PhysicalDriveHelper physicalDriveHelper = (PhysicalDriveHelper) this.guiHelper;
				SASPhysicalDrive driver = (SASPhysicalDrive) physicalDriveHelper.getDeviceObject();
				
				ArrayHelper[] arrays = ((AdapterHelper) physicalDriveHelper.getParent()).getArrays();

				boolean allowMixedPDinArray = false;
				boolean allowSSDMixedPDinArray = false;
				boolean allowMixedSSDHDD = false;

				allowMixedSSDHDD = ((SASAdapter) driver.parent())
						.getInformation().getpdMixSupport_MR_CTRL_INFO()
						.getallowMixSSDHDDInLD() != 0;
				allowMixedPDinArray = ((SASAdapter) driver.parent())
						.getInformation().getpdMixSupport_MR_CTRL_INFO()
						.getallowMixInLD() != 0;
				allowSSDMixedPDinArray = ((SASAdapter) driver.parent())
						.getInformation().getpdMixSupport_MR_CTRL_INFO()
						.getallowSSDMixInLD() != 0;

				// Collects the groups this global spare cannot protect under the same mixing rules
				// the constructor uses to admit groups, with the outcome inverted. Groups whose
				// first logical drive has PRL 0 are skipped. The names are shown in a dialog but
				// do not stop the operation.
				for (int ii = 0; ii < arrays.length; ii++) {
					boolean addThisArray = false;
					if (((SASLogicalDrive) arrays[ii].getLogicalDriveHelpers()[0]
							.getDeviceObject()).getInformation()
							.getldConfig().getparams().getPRL() == 0)
						continue;
					
					PhysicalDriveHelper[] anArray = arrays[ii].getPhysicalDrives();
					for (int jj = 0; jj < anArray.length; jj++) {
						SASPhysicalDrive sarray = ((SASPhysicalDrive) anArray[jj].getDeviceObject());

						if (anArray[jj].getmediaType() == 0
								&& driver.getMediatype() == 0) {
							if (!allowMixedPDinArray) {
								if (sarray.getDriveType() != driver
										.getDriveType()) {
									addThisArray = true;
									break;
								}
							}
						} else if (anArray[jj].getmediaType() == 0
								&& driver.getMediatype() == 1) {
							if (!allowMixedSSDHDD) {
								addThisArray = true;
								break;
							}
						} else if (anArray[jj].getmediaType() == 1
								&& driver.getMediatype() == 0) {
							if (!allowMixedSSDHDD) {
								addThisArray = true;
								break;
							}
						} else if (anArray[jj].getmediaType() == 1
								&& driver.getMediatype() == 1) {
							if (!allowSSDMixedPDinArray) {
								if (sarray.getDriveType() != driver.getDriveType()) {
									addThisArray = true;
									break;
								}
							}
						}

					}

					if (addThisArray == true) {
						vecUnprotectedDevicesForOperation
								.add(arrays[ii].getDescription());
					}
				}

				if (vecUnprotectedDevicesForOperation.isEmpty() == false) {

					new UnprotectedDriveGroupsDialog(
							vecUnprotectedDevicesForOperation,
									physicalDriveHelper.getmediaType(),
									physicalDriveHelper.getPDDriveType());
				}
			}// end of global hotspare

			// Opcode 20 gives spare type 0 (global) and 21 gives 1 (dedicated). Array references
			// are set only for dedicated spares. The opcode is then replaced by 67371008, so the
			// caller issues the spare request instead.
			char type = (char) ((this.opDetails.getOpcode() == 20) ? 0 : 1);

			MR_SPARE spare = new MR_SPARE(new MR_PD_REF(
					((SASPhysicalDrive) ((PhysicalDriveHelper) this.guiHelper)
							.getDeviceObject()).getDeviceId(),
					((SASPhysicalDrive) ((PhysicalDriveHelper) this.guiHelper)
							.getDeviceObject()).getSeqNum()));

			if (arrayToProcess != null && arrayValuesToProcess != null)
				spare.setarrayRef(arrayToProcess,(byte) (arrayValuesToProcess.length));

			spareType_MR_SPARE sparetype = spare.getspareType_MR_SPARE1();
			sparetype.setisDedicated(type);
			sparetype.setisEnclAffinity(sparetype.getisEnclAffinity());
			this.opDetails.setOpcode(67371008);
			this.opDetails.setParameter(spare);
		} else if (this.guiHelper.getType() == 7
				&& this.opDetails.getOpcode() == 5) {
			MR_BBU_PROPERTIES prop = ((SASBatteryBackUp) this.guiHelper
					.getDeviceObject()).getInformation().getProperties();

			MR_BBU_STATE bbuState = null;
			MR_BBU_DESIGN_INFO designInfo = null;
			try {
				bbuState = ((SASBatteryBackUp) this.guiHelper
						.getDeviceObject()).getStatus().getMr_bbu_status_detail()
						.getMR_BBU_STATE();
			} catch (VKInvalidOperationException e) {
			} catch (VKOperationFailedException e) {
			} catch (VKNotRespondingException e) {
			}

			designInfo = ((SASBatteryBackUp) this.guiHelper.getDeviceObject())
					.getInformation().getDesignInfo();

			// The locked-transparent and unsupported states return false, matching the
			// constructor, which builds no radio buttons for them.
			if (designInfo != null && (designInfo.getbbuMode() == 1 || designInfo
					.getbbuMode() == 2 || designInfo
					.getbbuMode() == 3)
					&& (designInfo.gettransparentLearns() == 1)) {
				return false;
			}

			if (bbuState != null)
				if (bbuState.getAutoLearnModeSupport() == 0) {
					return false;
				}

			// Enable writes mode 0 and a delay within 0–168; (byte) 168 is -88, whose low eight
			// bits equal 168. Disable writes 1, and a checked reminder then overrides it with 2.
			// With no choice made, autoLearnMode keeps its loaded value.
			boolean eml = enableAutoLearn.isSelected();

			int delay = 0;
			if (eml == true) {
				prop.setautoLearnMode((byte) 0);
				if (delayLearnCycle.getValue() != null) {
					delay = Integer.parseInt(delayLearnCycle.getValue()
							.toString());

					if (delay > 168) {
						new CustomMsgBox(
								this,
								Resource
										.getString(
												"MSG_MAX_LEARN_DELAY_EXCEEDED",
												"Learn Delay Interval must not be greater than 7"
														+ " Days !"));

						return false;

					} else if (delay < 0) {
						new CustomMsgBox(
								this,
								Resource
										.getString(
												"MSG_MAX_LEARN_DELAY_INVALID_NUMBER",
												"Invalid Learn Delay. Postpone Learn Delay Interval cannot"
														+ " be negative."));

						return false;
					}

				}
				prop.setLearnDelayInterval((byte) delay);

			} else {
				if (disableAutoLearn.isSelected() == true) {

					prop.setautoLearnMode((byte) 1);
				}
				if (remindLearnCycle.isSelected() == true) {
					prop.setautoLearnMode((byte) 2);
				}
			}

			this.opDetails.setParameter(prop);

		} else if (this.guiHelper.getType() == 1
				&& this.opDetails.getOpcode() == 40) {

				// Starts from a copy of the loaded properties. A controller supporting power state
				// for configuration gets the spin-down-unconfigured flag; any other controller
				// gets the spin-down delay time.
				MR_CTRL_PROP prop = new MR_CTRL_PROP(propold.getByteArray(), 0);

				if (((SASAdapter) ((AdapterHelper) this.guiHelper)
						.getDeviceObject()).getInformation()
						.getpdOperations_MR_CTRL_INFO()
						.isPowerStateForConfig()) {
					prop.getOnOffProperties_MR_CTRL_PROP()
							.setEnableSpinDownUnconfigured(
									m_managePowerSettingsPanel
											.getSelectedPowerSaveMode() ? 1 : 0);

				} else {
					prop.setspinDownTime((short) m_managePowerSettingsPanel
							.getSpinDownDelayTime());
				}
				this.opDetails.setParameter(prop);

		} // End of if

		else if (this.guiHelper.getType() == 2
				&& this.opDetails.getOpcode() == 34275584) {
			// A selection is required; its index picks the matching helper from vecPhysicalDrives,
			// which shares the list's order.
			int selectedIndex = physicalDrivesList.getSelectedIndex();
			if (selectedIndex == -1) {
				new CustomMsgBox(this, Resource.getString(
						"MSG_SELECT_DESTINATION_COPYBACK_DRIVE",
						"Please select atleast one destination drive to copyback."));
				return false;
			}

			PhysicalDriveHelper physicalDriveHelper = (PhysicalDriveHelper) vecPhysicalDrives
					.get(selectedIndex);
			SASPhysicalDrive target = (SASPhysicalDrive) this.guiHelper
					.getDeviceObject();
			SASPhysicalDrive destination = (SASPhysicalDrive) physicalDriveHelper
					.getDeviceObject();
			// The payload order is the drive this panel is for (the source), then the
			// destination, then the destination's helper.
			ArrayList payLoad = new ArrayList();
			payLoad.add(target);
			payLoad.add(destination);
			payLoad.add(physicalDriveHelper);

			this.opDetails.setParameter(payLoad);

		}// End of else if
		else if (this.guiHelper.getType() == 1
				&& this.opDetails.getOpcode() == 18153472) {

			// The encryption sub-panel launches its own dialog for the chosen action, and true is
			// returned.
			m_changeEncypSettingsPanel.launchSelectedOpDialog();
		}
		else if (this.guiHelper.getType() == 3
				&& this.opDetails.getOpcode() == 12) {
			SASLogicalDrive ld = (SASLogicalDrive) this.guiHelper.getDeviceObject();
			// Builds a reconstruction request for this drive's reference with operation code 0.
			MR_RECON recon = new MR_RECON();
			recon.setldRef(ld.getInformation().getldConfig().getproperties().getldRef());
			recon.setoperation((byte) 0);
			this.opDetails.setParameter(recon);
		}

		return true;
	}// End of checking the panels

	/*
	 * Walk through all the arrays and get names of arrays that are FDE Only
	 * encrypted.
	 */
	private Vector getFDEOnlyDriveGroupsList(Object[] arrList) {
		// Returns the descriptions of the FDE-only groups among the given elements, in input
		// order. Every element must be an ArrayHelper; an empty array gives an empty Vector.
		Vector fdeList = new Vector();

		for (int idx = 0; idx < arrList.length; idx++) {
			ArrayHelper aH = (ArrayHelper) arrList[idx];
			if (aH.isFDEOnlyDriveGroup()) {
				fdeList.add(aH.getDescription());
			}
		}

		return fdeList;
	}

	/**
	 * Reads from the table model rather than the view, so column 2 means link speed even after the
	 * user drags columns into another order.
	 */
	public Object GetData(JTable p_table, int p_Row, int p_Col) {
		Object l_Value = p_table.getModel().getValueAt(p_Row, p_Col);
		return l_Value;
	}

	/**
	 * Maps the row's label back to a controller code: Auto 0, 1.5Gbps 1, 3.0Gbps 2, and any other
	 * text 4, the reverse of the constructor's mapping.
	 */
	public int getSelectedSpeedFromJtable(int currentRow) {
		String s[] = new String[4];
		s[0] = "Auto";
		s[1] = "1.5Gbps";
		s[2] = "3.0Gbps";
		s[3] = "6.0Gbps";
		int returnValue = 0;

		Object Obj = GetData(phyTable, currentRow, 2); // get the selected
		// speed for that row
		if (Obj.equals(s[0])) {
			returnValue = 0;
		} else if (Obj.equals(s[1])) {
			returnValue = 1;
		} else if (Obj.equals(s[2])) {
			returnValue = 2;
		} else {
			returnValue = 4;
		}
		return returnValue;
	}

}// END OF OPERATIONDETAILPANEL
