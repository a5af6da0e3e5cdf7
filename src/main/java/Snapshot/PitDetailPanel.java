/*
 * Builds a Swing panel for one snapshot point in time of a logical drive: its name, creation time,
 * status, state and capacity used, plus a second panel for the view that belongs to it when one is
 * found. The constructor first calls getViewInfo, which also loads the drive's full snapshot
 * record into m_allLDSPitInfo; buildUI and isViewButtonEnabledForThisPIT then read that record, so
 * the lookup must come first. Three buttons (delete snapshot, create view, delete view) are
 * enabled or disabled from view-only mode, the drive's state and whether a view exists. Their
 * listeners send deletes to the SASLogicalDrive keyed by the snapshot's creation timestamp, or
 * open a CreateViewDialog.
 */
package Snapshot;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ALL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_VIEW_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel for one snapshot entry; all layout and button wiring happen once, in buildUI, called from
 * the constructor.
 */
public class PitDetailPanel extends JPanel {

	/**
	 * Helper for the logical drive that owns the snapshot; its device object is cast to
	 * SASLogicalDrive for every query and delete.
	 */
	private LogicalDriveHelper m_helper = null;
	/**
	 * Second drive helper, only passed on to CreateViewDialog.
	 */
	private LogicalDriveHelper m_Repository_helper = null;
	private MR_LD_PIT_INFO m_PitInfo = null;
	/**
	 * View whose PIT creation time equals this snapshot's, or null when none matched; null hides
	 * the view panel and disables Delete View.
	 */
	private MR_LD_VIEW_INFO m_viewInfo = null;
	/**
	 * Whole snapshot record for the drive, filled as a side effect of getViewInfo; only element 0
	 * of its snapshot info array is read.
	 */
	private MR_LD_SNAPSHOT_ALL_INFO m_allLDSPitInfo = null;
	/**
	 * Delete Snapshot stays enabled only while this is 0, matching the note shown in the panel
	 * that only the oldest snapshot can be deleted.
	 */
	private int m_oldestPit = 0;

	private JButton deleteSnapshotButton = new JButton();

	private JButton createViewButton = new JButton();

	private JButton deleteViewButton = new JButton();

	private JPanel mainPanel = new JPanel();

	GridBagConstraints gbc = new GridBagConstraints();

	private String m_month[] = { "January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October",
			"November", "December" };
	/**
	 * Read once from the adapter helper; when true, all three buttons end up disabled.
	 */
	private boolean isViewOnly = false;

	public PitDetailPanel(LogicalDriveHelper l_helper, MR_LD_PIT_INFO l_PitInfo,
			int oldestPit, LogicalDriveHelper p_l_helper) {

		m_helper = l_helper;
		m_PitInfo = l_PitInfo;
		// m_helper must be set before this call, and this call must come before buildUI, because
		// it fills m_allLDSPitInfo, which the capacity row and the create-view check read.
		m_viewInfo = getViewInfo(m_PitInfo);
		m_oldestPit = oldestPit;
		// The helper's parent must be an AdapterHelper or this cast throws ClassCastException.
		isViewOnly = ((AdapterHelper) (m_helper.getParent())).isViewOnlyMode();
		m_Repository_helper = p_l_helper;
		buildUI();

	}

	public void buildUI() {
		JLabel caption = null;
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		// Button row
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 10, 10, 10);
		gbc.fill = GridBagConstraints.NONE;
		// The resource lookup returns the label at index 0 and, when the array has two entries, a
		// mnemonic whose first character is used; the same pattern repeats for each button.
		String deleteSnapshot[] = Resource.getResourceMnemonic(Resource
				.getString("DELETE_SNAPSHOT", "Delete Snapshot"));
		deleteSnapshotButton = new JButton(deleteSnapshot[0]);
		if (deleteSnapshot.length == 2)
			deleteSnapshotButton.setMnemonic(deleteSnapshot[1].charAt(0));

		mainPanel.add(deleteSnapshotButton, gbc);

		String createViewString[] = Resource.getResourceMnemonic(Resource
				.getString("CREATE_VIEW", "Create View"));
		createViewButton = new JButton(createViewString[0]);
		if (createViewString.length == 2)
			createViewButton.setMnemonic(createViewString[1].charAt(0));

		gbc.gridx = 1;
		mainPanel.add(createViewButton, gbc);

		deleteViewButton.setText(Resource.getString("BUTTON_DELETE_VIEW",
				"Delete View"));

		String deleteViewString[] = Resource.getResourceMnemonic(Resource
				.getString("BUTTON_DELETE_VIEW", "Delete View"));
		deleteViewButton = new JButton(deleteViewString[0]);
		if (deleteViewString.length == 2)
			deleteViewButton.setMnemonic(deleteViewString[1].charAt(0));
		gbc.gridx = 2;
		mainPanel.add(deleteViewButton, gbc);


		JPanel generalPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 0;
		gbc2.gridy = 0;
		gbc2.anchor = GridBagConstraints.NORTHWEST;
		gbc2.insets = new Insets(5, 15, 5, 15);
		// Snapshot details go in a titled sub-panel under the button row, spanning two grid
		// columns of mainPanel.
		generalPanel.setBorder(BorderFactory.createTitledBorder(new TitledBorder(Resource.getString("SNAPSHOT_DETAILS", "SnapShot Details"))));
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 2;
		mainPanel.add(generalPanel, gbc);

		JLabel noteLabel = new JLabel(Resource.getString(
				"DELETE_SNAPSHOT_NOTES",
				"<html><b>Note: </b>Only oldest snapshot <br> information can be deleted</html>"));
		gbc2.gridx = 0;
		gbc2.gridy = 0;
		gbc2.gridwidth = 2;
		generalPanel.add(noteLabel, gbc2);

		caption = new JLabel();
		gbc2.gridy++;
		gbc2.gridwidth = 1;
		caption.setText(Resource.getString("NAME", "Name"));
		generalPanel.add(caption, gbc2);
		JLabel nameField = new JLabel();
		gbc2.gridx = 1;
		nameField.setText(new String(m_PitInfo.getParams().getPITName()).trim());
		generalPanel.add(nameField, gbc2);

		caption = new JLabel();
		JLabel timeOfCreationField = new JLabel();
		gbc2.gridx = 0;
		gbc2.gridy++;
		caption.setText(Resource.getString("PROPERTY_TIME_OF_CREATION",
				"Time of creation"));
		generalPanel.add(caption, gbc2);
		// Time of creation shows only hour, minute and second, each zero-padded to two digits; for
		// example 7, 5 and 30 give "07:05:30" inside html tags.
		MR_TIME_STAMP l_TimeStamp = m_PitInfo.getParams().getPITCreationTime();
		StringBuffer temp = new StringBuffer("<html>");
		if (l_TimeStamp.gethour() <= 9) {
			temp.append("0" + l_TimeStamp.gethour() + ":");
		} else {
			temp.append(l_TimeStamp.gethour() + ":");
		}

		if (l_TimeStamp.getmin() <= 9) {
			temp.append("0" + l_TimeStamp.getmin() + ":");
		} else {
			temp.append(l_TimeStamp.getmin() + ":");
		}

		if (l_TimeStamp.getsec() <= 9) {
			temp.append("0" + l_TimeStamp.getsec() + "</html>");
		} else {
			temp.append(l_TimeStamp.getsec() + "</html>");
		}
		timeOfCreationField.setText(temp.toString());
		gbc2.gridx = 1;
		generalPanel.add(timeOfCreationField, gbc2);

		JLabel statusCaption = new JLabel();
		JLabel statusField = new JLabel();
		statusCaption.setText(Resource.getString("STATUS", "Status"));
		gbc2.gridx = 0;
		gbc2.gridy++;
		generalPanel.add(statusCaption, gbc2);
		statusField.setText(getStatus());
		gbc2.gridx = 1;
		generalPanel.add(statusField, gbc2);

		JLabel stateCaption = new JLabel();
		JLabel stateField = new JLabel();
		stateCaption.setText(Resource.getString("STATE", "State"));
		gbc2.gridx = 0;
		gbc2.gridy++;
		generalPanel.add(stateCaption, gbc2);
		stateField.setText(getState());
		gbc2.gridx = 1;
		generalPanel.add(stateField, gbc2);

		// state 1: rollback in progress
		if (m_PitInfo.getState() == 1) {
			JLabel rollBackCaption = new JLabel();
			JLabel rollBackField = new JLabel();
			rollBackCaption.setText(Resource.getString("ROLLBACK_PROGRESS",
					"RollBack Progress"));
			gbc2.gridx = 0;
			gbc2.gridy++;
			generalPanel.add(rollBackCaption, gbc2);
			rollBackField.setText(getProgress() + "");
			gbc2.gridx = 2;
			generalPanel.add(rollBackField, gbc2);
		}

		JLabel capcityUsedCaption = new JLabel();
		JLabel capcityUsedField = new JLabel();
		capcityUsedCaption.setText(Resource.getString("CAPACITY_USED",
				"Capacity Used"));
		gbc2.gridx = 0;
		gbc2.gridy++;
		generalPanel.add(capcityUsedCaption, gbc2);
		// Capacity used arrives scaled to 0..65535 and becomes a percentage; for example 13107
		// gives 20.0.
		double capcityUsedcapacityUsedinPercentage = m_PitInfo.getCapacityUsed()
				* 100.0 / 65535.0;
		// The percentage is cast to long before multiplying, so its fraction is dropped: with size
		// 1000 and 20.0 percent the result is 1000 * 20 / 100 = 200, and 20.9 percent also gives
		// 200.
		long l_capacityUsed = m_allLDSPitInfo.getSnapshotInfo()[0].getParams()
				.getSize()
				* (long) capcityUsedcapacityUsedinPercentage / 100;
		capcityUsedField.setText(KernelConstants
				.getConvertedSize(l_capacityUsed)
				+ "");
		gbc2.gridx = 1;
		generalPanel.add(capcityUsedField, gbc2);

		// Delete Snapshot is disabled when this is not the entry marked by m_oldestPit == 0, in
		// view-only mode, or when the drive's configured state is 0.
		if (m_oldestPit != 0 || isViewOnly || ((SASLogicalDrive)m_helper.getDeviceObject()).getInformation().getldConfig().getparams().getstate() == 0) {
			deleteSnapshotButton.setEnabled(false);
		}


		// Create View is allowed only while the drive's first snapshot entry has no views, outside
		// view-only mode, and with drive state not 0.
		if (!isViewButtonEnabledForThisPIT(m_PitInfo) || isViewOnly || ((SASLogicalDrive)m_helper.getDeviceObject()).getInformation().getldConfig().getparams().getstate() == 0)
			createViewButton.setEnabled(false);

		// Delete View needs a matching view and a drive state other than 0; view-only mode is
		// checked separately inside the view block below.
		if (m_viewInfo == null || ((SASLogicalDrive)m_helper.getDeviceObject()).getInformation().getldConfig().getparams().getstate() == 0) {
			deleteViewButton.setEnabled(false);
		}

		if (m_viewInfo != null) {

			// View details go in column 2 of mainPanel, next to the snapshot details on the same
			// row.
			JPanel viewPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.gridx = 0;
			gbc3.gridy = 0;
			gbc3.anchor = GridBagConstraints.NORTHWEST;
			gbc3.insets = new Insets(5, 15, 5, 15);
			viewPanel.setBorder(BorderFactory.createTitledBorder(new TitledBorder(Resource.getString("LABEL_VIEW_DETAILS", "View Details:"))));
			gbc.gridx = 2;
			gbc.gridwidth = 1;
			mainPanel.add(viewPanel, gbc);

			if (isViewOnly || ((SASLogicalDrive)m_helper.getDeviceObject()).getInformation().getldConfig().getparams().getstate() == 0)
				createViewButton.setEnabled(false);

			JLabel viewNameField = new JLabel();
			JLabel viewNameCaption = new JLabel(Resource.getString("LABEL_VIEW_NAME", "View name"));
			viewNameField.setText(new String(m_viewInfo.getParams()
					.getViewName()).trim());
			gbc3.gridx = 0;
			gbc3.gridy++;
			viewPanel.add(viewNameCaption, gbc3);
			gbc3.gridx = 1;
			viewPanel.add(viewNameField, gbc3);

			JLabel viewCreationTimecaption = new JLabel();
			JLabel viewTimeOfCreationField = new JLabel();
			viewCreationTimecaption.setText(Resource.getString(
					"PROPERTY_TIME_OF_CREATION", "Time of creation"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			viewPanel.add(viewCreationTimecaption, gbc3);
			MR_TIME_STAMP viewTimeStamp = m_viewInfo.getParams()
					.getViewCreationTime();
			// Same two-digit hour, minute and second format as the snapshot creation time, reusing
			// the buffer variable.
			temp = new StringBuffer("<html>");
			if (viewTimeStamp.gethour() <= 9) {
				temp.append("0" + viewTimeStamp.gethour() + ":");
			} else {
				temp.append(viewTimeStamp.gethour() + ":");
			}
			if (viewTimeStamp.getmin() <= 9) {
				temp.append("0" + viewTimeStamp.getmin() + ":");
			} else {
				temp.append(viewTimeStamp.getmin() + ":");
			}
			if (viewTimeStamp.getsec() <= 9) {
				temp.append("0" + viewTimeStamp.getsec() + "</html>");
			} else {
				temp.append(viewTimeStamp.getsec() + "</html>");
			}
			viewTimeOfCreationField.setText(temp.toString());
			gbc3.gridx = 1;
			viewPanel.add(viewTimeOfCreationField, gbc3);

			JLabel viewStatusCaption = new JLabel();
			JLabel viewStatusField = new JLabel();
			viewStatusCaption.setText(Resource.getString("STATUS", "Status"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			viewPanel.add(viewStatusCaption, gbc3);
			viewStatusField.setText(getViewState());
			gbc3.gridx = 1;
			viewPanel.add(viewStatusField, gbc3);

			JLabel snapshotNameCaption = new JLabel();
			JLabel snapshotNameField = new JLabel();
			snapshotNameCaption.setText(Resource.getString("SNAP_NAME",
					"Snapshot Name"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			snapshotNameField.setText(nameField.getText());
			gbc3.gridx = 1;

			JLabel snapshotCreationDateCaption = new JLabel();
			JLabel snapshotCreationDateField = new JLabel();
			snapshotCreationDateCaption.setText(Resource.getString("SCD",
					"Snapshot Creation Date"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			gbc3.gridx = 1;
			snapshotCreationDateField.setText(timeOfCreationField.getText());

			JLabel targetIdLabel = new JLabel();
			JLabel targetIdField = new JLabel();
			targetIdLabel.setText(Resource.getString("TARGET_ID", "Target ID"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			viewPanel.add(targetIdLabel, gbc3);
			targetIdField.setText(m_viewInfo.getParams().getViewTargetId() + "");
			gbc3.gridx = 1;
			viewPanel.add(targetIdField, gbc3);

			JLabel osDiskNameLabel = new JLabel();
			JLabel osDiskNameField = new JLabel();
			osDiskNameLabel.setText(Resource.getString("PROPERTY_OS_DISK_NAME",
					"OS disk name"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			viewPanel.add(osDiskNameLabel, gbc3);
			String osDiskName = null;
			String s = " ";
			// Any exception from the OS disk name lookup is caught and leaves the label empty
			// rather than failing the panel.
			try {
				osDiskName = new String(m_helper.getOSDiskName((short) m_viewInfo
						.getParams().getViewTargetId()))
						.trim() + "";
			} catch (Exception exp) {
				osDiskName = null;
			}
			if (osDiskName != null) {
				osDiskNameField.setText(osDiskName);
			} else {
				osDiskNameField.setText("");
			}
			gbc3.gridx = 1;
			viewPanel.add(osDiskNameField, gbc3);

			JLabel accessPolicyLabel = new JLabel();
			JLabel accessPolicyField = new JLabel();
			accessPolicyLabel.setText(Resource.getString(
					"PROPERTY_ACCESSPOLICY_TEXT", "Access Policy"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			viewPanel.add(accessPolicyLabel, gbc3);
			// Only access policy 0 gets text; any other value leaves the field blank.
			if (m_viewInfo.getParams().getAccessPolicy() == 0) {
				accessPolicyField.setText(Resource.getString("LD_ACCESS_RDWRITE", "Read Write"));
			}
			gbc3.gridx = 1;
			viewPanel.add(accessPolicyField, gbc3);

			JLabel totalCapacityLabel = new JLabel();
			JLabel totalCapacityField = new JLabel();
			totalCapacityLabel.setText(Resource.getString(
					"PROPERTY_TOTAL_CAPACITY_TEXT", "Total Capacity"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			viewPanel.add(totalCapacityLabel, gbc3);
			totalCapacityField.setText(KernelConstants
					.getConvertedSize(m_viewInfo.getParams().getViewSize())
					+ "");
			gbc3.gridx = 1;
			viewPanel.add(totalCapacityField, gbc3);

			JLabel capacityUsedLabel = new JLabel();
			JLabel capacityUsedField = new JLabel();
			capacityUsedLabel.setText(Resource.getString("CAPACITY_USED",
					"Capacity used"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			viewPanel.add(capacityUsedLabel, gbc3);
			// Here the percentage stays a double, so used = raw / 65535 * size; for example raw
			// 13107 and view size 500 give 100.
			double l_capacityUsedinPercentage = (m_viewInfo.getCapacityUsed()
					* 100.0 / 65535.0);
			double temp_capacityUsed = l_capacityUsedinPercentage
					* (m_viewInfo.getParams().getViewSize()) / 100.0;
			capacityUsedField.setText(KernelConstants
					.getConvertedSize(temp_capacityUsed)
					+ "");
			gbc3.gridx = 1;
			viewPanel.add(capacityUsedField, gbc3);

			JLabel capacityRemainingLabel = new JLabel();
			JLabel capacityRemainingField = new JLabel();
			capacityRemainingLabel.setText(Resource.getString(
					"CAPACITY_REMAINING", "Capacity remaining"));
			gbc3.gridx = 0;
			gbc3.gridy++;
			viewPanel.add(capacityRemainingLabel, gbc3);
			// Remaining is view size minus that used amount, so 500 and 100 give 400.
			capacityRemainingField.setText(KernelConstants
					.getConvertedSize((m_viewInfo.getParams().getViewSize() - temp_capacityUsed))
					+ "");
			gbc3.gridx = 1;
			viewPanel.add(capacityRemainingField, gbc3);

			if(isViewOnly){
				deleteViewButton.setEnabled(false);
			}
		}
		// mainPanel is added to the west of a BorderLayout, so it keeps its preferred width
		// instead of stretching.
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.WEST);

		deleteSnapshotButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String message = Resource.getString("DELETE_SNAPSHOT_TITLE",
						"Delete Snapshot");
				StringBuffer temp = new StringBuffer(
						Resource
								.getString(
										"CONFIRM_DELETE_SNAPSHOT",
										"<html>You have chosen to delete the Snasphot.All the data <br>related to this Snapshot will be lost.<br><br>Are you sure you want to delete the Snapshot?</html>"));
				// A false result from the confirm dialog returns without touching the drive.
				boolean status = CustomMsgBox.confirmWithCheck(
						VivaldiStartupDialog.mainScreen, message, temp
								.toString());

				if (status == false) {
					return;
				} else {
					((SASLogicalDrive) m_helper.getDeviceObject())
							.deleteSnapshot(m_PitInfo.getParams()
									.getPITCreationTime());
				}
			}
		});
		createViewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog gets both helpers and this snapshot's info; the listener keeps no
				// reference to it.
				CreateViewDialog create_viewDialog = new CreateViewDialog(
						m_helper, m_PitInfo, m_Repository_helper);
			}
		});
		deleteViewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String message = Resource.getString("DELETE_VIEW_TITLE",
						"Delete View");
				StringBuffer temp = new StringBuffer(
						Resource
								.getString(
										"CONFIRM_DELETE_VIEW",
										"<html>You have chosen to delete the View.All the data <br>related to this view will be lost.<br><br>Are you sure you want to delete the View?</html>"));
				boolean status = CustomMsgBox.confirmWithCheck(
						VivaldiStartupDialog.mainScreen, message, temp
								.toString());
				if (status == false) {
					return;
				} else {
					((SASLogicalDrive) m_helper.getDeviceObject())
							.deleteView(m_PitInfo.getParams()
									.getPITCreationTime());
				}

			}
		});
	}

	/**
	 * Maps status codes 0 to 3 to Offline, Partially Degraded, Degraded and Optimal; any other
	 * code returns null.
	 */
	public String getStatus() {
		byte status = m_PitInfo.getStatus();
		if (status == 2) {

			return Resource.getString("LDRIVE_STATE_DEGRADED", "Degraded");
		} else if (status == 0) {

			return Resource.getString("LDRIVE_STATE_OFFLINE", "Offline");
		} else if (status == 1) {

			return Resource.getString("LDRIVE_STATE_PARTDERGRADED",
					"Partially Degraded");
		} else if (status == 3) {

			return Resource.getString("LDRIVE_STATE_OPTIMAL", "Optimal");
		}
		return null;
	}

	/**
	 * State 1 reads as rollback in progress and every other value as Normal; this matches the
	 * check that adds the rollback progress row.
	 */
	public String getState() {
		byte snapshotstate = m_PitInfo.getState();
		StringBuffer buffer = new StringBuffer();
		if (snapshotstate == 1) {

			buffer.append("Rollback in Progress");
		} else {

			buffer.append("Normal");

		}
		return buffer.toString();
	}

	/**
	 * Raw progress value from the snapshot info, shown as plain text in the rollback row.
	 */
	public float getProgress() {
		return m_PitInfo.getProgress().getprogress();
	}

	/**
	 * Fetches the drive's snapshot record by the drive's ID cast to a byte, stores it in
	 * m_allLDSPitInfo, then scans the views of entry 0 for one whose PIT creation time equals
	 * pitinfo's, using isEqual on year through second.
	 */
	public MR_LD_VIEW_INFO getViewInfo(MR_LD_PIT_INFO pitinfo) {
		m_allLDSPitInfo = ((SASLogicalDrive) m_helper.getDeviceObject()).getSnapshotInfo((byte) ((SASLogicalDrive) m_helper.getDeviceObject()).getID());
		MR_LD_VIEW_INFO viewInfo[] = m_allLDSPitInfo.getSnapshotInfo()[0]
				.getViewInfo();
		// A null view array or no timestamp match both give null.
		if (viewInfo == null) {
			return null;
		}
		for (int i = 0; i < viewInfo.length; i++) {
			MR_TIME_STAMP stamp = viewInfo[i].getParams()
					.getPITCreationTime();

			if (isEqual(viewInfo[i].getParams().getPITCreationTime(), pitinfo
					.getParams().getPITCreationTime())) {
				return viewInfo[i];
			}

		}
		return null;
	}

	/**
	 * Returns true only when entry 0 of the loaded snapshot record reports zero views; the pitinfo
	 * argument does not affect the result, and m_allLDSPitInfo must already be loaded.
	 */
	public boolean isViewButtonEnabledForThisPIT(MR_LD_PIT_INFO pitinfo) {

		if (m_allLDSPitInfo.getSnapshotInfo()[0].getNumViews() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Same code-to-text mapping as getStatus, applied to the view's status; only called when
	 * m_viewInfo is non-null.
	 */
	public String getViewState() {
		byte viewstate = m_viewInfo.getStatus();
		if (viewstate == 2) {

			return Resource.getString("LDRIVE_STATE_DEGRADED", "Degraded");
		} else if (viewstate == 0) {

			return Resource.getString("LDRIVE_STATE_OFFLINE", "Offline");
		} else if (viewstate == 1) {

			return Resource.getString("LDRIVE_STATE_PARTDERGRADED",
					"Partially Degraded");
		} else if (viewstate == 3) {

			return Resource.getString("LDRIVE_STATE_OPTIMAL", "Optimal");
		}
		return null;
	}

	/**
	 * True only when year, month, day, hour, minute and second all match.
	 */
	public boolean isEqual(MR_TIME_STAMP time1, MR_TIME_STAMP time2) {

		if (time1.getyear() == time2.getyear()
				&& time1.getmonth() == time2.getmonth()
				&& time1.getday() == time2.getday()
				&& time1.gethour() == time2.gethour()
				&& time1.getmin() == time2.getmin()
				&& time1.getsec() == time2.getsec())
			return true;

		return false;

	}

	/**
	 * Insertion sort, in place, into ascending creation time; the same array is returned. For
	 * example, entries at 10:00 and 09:00 on one day: i = 1, 09:00 is lesser, so the 10:00 entry
	 * shifts to index 1 and 09:00 lands at index 0.
	 */
	public MR_LD_PIT_INFO[] Sort(MR_LD_PIT_INFO array[]) {
		for (int i = 1; i < array.length; i++) {
			if (isLesser(array[i].getParams().getPITCreationTime(), array[i - 1]
					.getParams().getPITCreationTime())) {
				MR_LD_PIT_INFO t = array[i];
				int j = i;
				do
					array[j] = array[j - 1];
				// Shifting continues while the earlier entry is not lesser than the one being
				// placed, so entries with equal timestamps are also moved past it.
				while (--j > 0
						&& !isLesser(array[j - 1].getParams()
								.getPITCreationTime(), t.getParams()
								.getPITCreationTime()));
				array[j] = t;
			}
		}
		return array;
	}

	/**
	 * Compares year, then month, day, hour, minute and second; the first field that differs
	 * decides, so 2021-03-01 is lesser than 2021-04-01 whatever the times are.
	 */
	public boolean isLesser(MR_TIME_STAMP time1, MR_TIME_STAMP time2) {
		boolean flag_LesserTime = false;
		if (time1.getyear() != time2.getyear()) {
			flag_LesserTime = time1.getyear() < time2.getyear();
		} else if (time1.getmonth() != time2.getmonth()) {
			flag_LesserTime = time1.getmonth() < time2.getmonth();
		} else if (time1.getday() != time2.getday()) {
			flag_LesserTime = time1.getday() < time2.getday();
		} else if (time1.gethour() != time2.gethour()) {
			flag_LesserTime = time1.gethour() < time2.gethour();
		} else if (time1.getmin() != time2.getmin()) {
			flag_LesserTime = time1.getmin() < time2.getmin();
		} else if (time1.getsec() < time2.getsec()) {
			flag_LesserTime = true;
		}
		return flag_LesserTime;

	}
}
