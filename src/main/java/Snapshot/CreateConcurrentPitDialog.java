/*
 * A modal dialog that lets the user tick one or more virtual drives and create snapshots of all of
 * them at once under a single name. The constructor stores the adapter and drive helpers, then
 * buildUI lays out a description, a name field prefilled from the controller clock, one checkbox
 * per drive in a scroll pane, an All toggle and OK/Cancel buttons, and shows the dialog. On OK,
 * ticked checkboxes are mapped by index back to m_ldHelper entries, each drive's reference is
 * read, and the adapter is asked to create every snapshot in one call. update rebuilds the layout
 * when one of two notification codes arrives.
 */
package Snapshot;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class CreateConcurrentPitDialog extends VivaldiBaseDialog
{

	/**
	 * Supplies the device object that gives the controller time and performs the snapshot
	 * creation.
	 */
	private AdapterHelper m_helper = null;
	/**
	 * Drive list whose order fixes the checkbox order; entry i backs baseVdCheckBox[i].
	 */
	private ArrayList<LogicalDriveHelper> m_ldHelper = null;

	PitDetailPanel pitDetailPanel = null;
	private JPanel mainPanel = new JPanel();
	/**
	 * Shared layout constraints; buildUI moves gridy down one row per component, so the order of
	 * add calls is the vertical order on screen.
	 */
	GridBagConstraints gbc = new GridBagConstraints();

	private JLabel baseVdsLabel = new JLabel();
	private JPanel baseVdPanel = new JPanel();
	private JScrollPane baseVds = null;
	private JCheckBox[] baseVdCheckBox = null;
	private JCheckBox allVdsCheckBox = null;

	private JLabel cTSdescLabel = new JLabel();
	private JLabel snapNameLabel = new JLabel();
	private JTextField snapName = new JTextField(16);
	private JButton createSnapshotButton = new JButton();

	public CreateConcurrentPitDialog(ArrayList<LogicalDriveHelper> ldHelpers,
			AdapterHelper adpHelper)
	{
		m_helper = adpHelper;
		m_ldHelper = ldHelpers;
		buildUI();
	}

	/**
	 * Observer callback: only two notification codes trigger a rebuild, every other code is
	 * ignored, and any exception thrown while handling is swallowed.
	 */
	public void update(Observable observ, Object obj)
	{
		NotifyObject not = (NotifyObject) obj;
		// Codes are made relative to a fixed base, so a notify code of 1057117 gives idx 349 and
		// rebuilds the UI.
		int idx = not.getNotifyCode() - 1056768;
		MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL) not.getNotifyObject();
		// A null event detail only skips the log line; the switch below still runs.
		if (evtDetail != null)
			System.out.println("PIT related AEN Received: "
					+ new String(evtDetail.getdescription()).trim());

		try
		{
			switch (idx)
			{

			case 349:
			case 350: // Rebuild the UI to display changes.
				buildUI();
				return;

			}
		} catch (Exception e)
		{
		}
	}

	public void buildUI()
	{
		String _lbl =null;
		mainPanel.setLayout(new GridBagLayout());
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(10, 10, 0, 10);

		String _title =
			Resource
					.getString("LDRIVE_OPERATION_CREATE_SNAPSHOT_TITLE",
							"Create Snapshots");

		cTSdescLabel
				.setText(Resource
						.getString("CREATE_CTS_DESC",
								"Create concurrent snapshots across virtual drives by selecting the virtual drives."));
		mainPanel.add(cTSdescLabel, gbc);

		gbc.gridy++;
		_lbl =
				Resource.getString("SNAPSHOT_NAME_TEXT", "(S)napshot name:");
		// The first element is used as the visible text; when a second element exists, its first
		// character becomes the keyboard mnemonic.
		String[] _t =Resource.getResourceMnemonic(_lbl);
		snapNameLabel.setText(_t[0]);
		if(_t.length == 2)			
			snapNameLabel.setDisplayedMnemonic(_t[1].charAt(0));
		mainPanel.add(snapNameLabel, gbc);
		gbc.gridy++;
		// The default name joins the controller's hour, minute and second with colons, so values
		// 9, 5 and 3 give SNAP_9:5:3.
		MR_TIME_STAMP time =((SASAdapter) m_helper.getDeviceObject()).getCtrlTime();
		String name =	"SNAP_"	
		+ time.gethour() + ":" + time.getmin() + ":" + time.getsec(); 
		snapName.setText(name);	
		mainPanel.add(snapName, gbc);
		snapNameLabel.setLabelFor(snapName);
		gbc.gridy++;
		_lbl = Resource.getString("SELECT_BASE_VD_TEXT",
						"(V)irtual drives:");
		_t = Resource.getResourceMnemonic(_lbl);
		baseVdsLabel.setText(_t[0]);
		if(_t.length == 2)			
			baseVdsLabel.setDisplayedMnemonic(_t[1].charAt(0));
		
		mainPanel.add(baseVdsLabel, gbc);

		// Cleared first so that a rebuild from update does not add a second set of drive
		// checkboxes.
		baseVdPanel.removeAll();
		baseVdPanel.setLayout(new GridLayout(m_ldHelper.size(), 1));

		baseVdCheckBox = new JCheckBox[m_ldHelper.size()];
		// Checkboxes are built in the same order as m_ldHelper; the OK handler relies on this
		// shared index to find the chosen drives.
		for (byte i = 0; i < baseVdCheckBox.length; i++)
		{
			baseVdCheckBox[i] = new JCheckBox(m_ldHelper.get(i).getText());
			baseVdPanel.add(baseVdCheckBox[i]);
		}

		baseVds =
			new JScrollPane(baseVdPanel,
						JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
						JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Sized to a third of the screen width and a quarter of its height; the vertical scrollbar
		// is always shown so long drive lists stay reachable.
		baseVds.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width / 3,
						MainFrame.SCREEN_SIZE.height / 4));
		gbc.gridy++;
		mainPanel.add(baseVds, gbc);
		baseVdsLabel.setLabelFor(baseVds);

		_lbl =
				Resource.getString("CHECK_BOX_TEXT_ALL", "(A)ll");
		_t = Resource.getResourceMnemonic(_lbl);

		allVdsCheckBox = new JCheckBox(_t[0]);
		if(_t.length == 2)
		allVdsCheckBox.setMnemonic(_t[1].charAt(0));
		gbc.gridy++;
		mainPanel.add(allVdsCheckBox, gbc);

		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));
												
		_lbl =
			Resource.getString("BUTTON_LABEL_OK",
						"Ok");
		_t = Resource.getResourceMnemonic(_lbl);
		createSnapshotButton = new JButton(_t[0]);
		if(_t.length == 2)			
			createSnapshotButton.setMnemonic(_t[1].charAt(0));

		getRootPane().setDefaultButton(createSnapshotButton);
		_lbl = Resource.getString("BUTTON_CLOSE",
						"Cancel");
		
		_t = Resource.getResourceMnemonic(_lbl);
		
		JButton cancelButton = new JButton(_t[0]);

		buttonPanel.add(createSnapshotButton);

		buttonPanel.add(cancelButton);
		gbc.gridy += 5;
		gbc.insets = new Insets(0, 0, 10, 0);
		gbc.anchor = GridBagConstraints.CENTER;
		mainPanel.add(buttonPanel, gbc);

		// All sets every drive checkbox to its own new state; ticking or unticking a single drive
		// later does not change All.
		allVdsCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				if (allVdsCheckBox.isSelected())
				{
					for (byte i = 0; i < baseVdCheckBox.length; i++)
					{
						baseVdCheckBox[i].setSelected(true);
					}

				}
				if (!allVdsCheckBox.isSelected())
				{
					for (byte i = 0; i < baseVdCheckBox.length; i++)
					{
						baseVdCheckBox[i].setSelected(false);
					}
				}
			}

		});

		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog closes only when warningDialog returns true.
				if (warningDialog())
					CreateConcurrentPitDialog.this.dispose();
			}
		});
		

		createSnapshotButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ArrayList<LogicalDriveHelper> drives =
						new ArrayList<LogicalDriveHelper>();
				for (byte i = 0; i < baseVdCheckBox.length; i++)
				{
					if (baseVdCheckBox[i].isSelected())
					{
						drives.add(m_ldHelper.get(i));
						
					}
				}

				// With no drive ticked an error is shown and the handler returns, leaving the
				// dialog open for another try.
				if (drives.size() == 0)
				{
					JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen,
											Resource.getString("SNAPSHOT_VD_SELECTION_MANDATORY_MESSAGE"),
											Resource.getString("SNAPSHOT_VD_SELECTION_MANDATORY"),
											JOptionPane.DEFAULT_OPTION,
											JOptionPane.ERROR_MESSAGE);
					return;

				}

				else
				{

					MR_LD_REF[] ldRef = new MR_LD_REF[drives.size()];
					for (byte k = 0; k < ldRef.length; k++)
					{

						// Each selected drive's reference is read from its device object's
						// configuration properties, in selection order.
						ldRef[k] =
								((SASLogicalDrive) drives.get(k)
										.getDeviceObject()).getInformation()
										.getldConfig().getproperties()
										.getldRef();
					}
					
					
					// The name is sent as bytes; the blank check below only treats the space byte
					// 0x20 as blank, so a name made only of tabs counts as filled.
					byte buff[] = snapName.getText().getBytes();

					   boolean allBlank = true;
					      
					   for (int k=0; k<buff.length; k++)
					   {
					      if (buff[k] !=  0x20)
					      {
					         allBlank = false;
					         break;
					      }
					   }
					   
					   // An empty or all-space name shows an error and keeps the dialog open;
					   // nothing is sent to the adapter.
					   if ((snapName.getText().length() == 0) || (allBlank == true))
					   {
					      JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen,
					                                                    Resource.getString("SNAPSHOT_NAME_MANDATORY_MESSAGE",
					                                                                       "You cannot leave this field blank. Enter a snapshot name to proceed."),
					                                                    Resource.getString("SNAPSHOT_NAME_MANDATORY",
					                                                                       "Enter Snapshot Name - Mandatory"),
					                                                    JOptionPane.DEFAULT_OPTION,
					                                                    JOptionPane.ERROR_MESSAGE);

					   }
					else
					{
                  // The drive count is passed as a byte together with the references and name
                  // bytes; the success message appears only when the call returns true.
                  if (((SASAdapter) m_helper.getDeviceObject())
                        .createConcurrentPITs((byte) ldRef.length,
                           ldRef, buff))
					{
						JOptionPane
								.showMessageDialog(
										null,
										Resource
												.getString(
														"CREATE_CONSISTENCY_SET_SUCCESSFUL",
														"<html>The snapshots were created successfully. Please select the<br>snapshot base to see the corresponding details of the<br>snapshots.<br></html>"),
												Resource.getString("CONSISTENCY_SET_CREATED_TITLE",
														"Confirmation Snapshot Created"),
												JOptionPane.INFORMATION_MESSAGE);

					}
					// The dialog is closed after the attempt whether creation succeeded or not.
					CreateConcurrentPitDialog.this.dispose();
					}
				}
			}
		});
		
		


		// The panel is attached on the west side, then the dialog is made modal, packed to its
		// preferred size, centred and shown, so setVisible does not return until the dialog is
		// disposed.
		this.add(mainPanel, BorderLayout.WEST);
        this.setTitle(_title);
		this.setModal(true);
		this.setResizable(false);
		this.pack();

		GUIUtils.centerDialogOnScreen(this);
		this.setVisible(true);

	}

}
