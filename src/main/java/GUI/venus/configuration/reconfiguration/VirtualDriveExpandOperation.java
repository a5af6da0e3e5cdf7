/*
 * Dialog that lets the user grow a virtual drive by a percentage of the free capacity in its drive
 * group, then submits the expansion. The constructor takes the virtual drive and drive group from
 * the two helpers. It computes how much the drive can grow from the first span's position, the
 * RAID level and the helper's size limits, then builds and shows the window. Each spinner change
 * recomputes the projected drive size shown in a label. OK first requests a drive group
 * enlargement when the helper's new per-drive minimum exceeds the group's size, then fires a
 * reconstruction carrying the chosen percentage; either button closes the dialog.
 */
package GUI.venus.configuration.reconfiguration;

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

/**
 * The dialog is its own listener: button clicks reach actionPerformed and spinner model changes
 * reach stateChanged.
 */
public class VirtualDriveExpandOperation extends VivaldiBaseDialog implements
		ActionListener, ChangeListener {
	private ArrayHelper m_arrayHelper = null;
	private LogicalDriveHelper m_ldHelper = null;
	private SASArray m_sasArray = null;
	private SASLogicalDrive m_sasLogicalDrive = null;
	/**
	 * Per-drive size of the drive group after any growth, read once from the array helper; the
	 * capacity math multiplies it by the drive count or a RAID factor.
	 */
	private long m_lNewMinSizeOfArray = 0;
	private JSpinner m_spinPercent = null;
	private SpinnerNumberModel m_spinnerNumberModel = null;
	private JLabel m_lblNewVDSize = null;
	private JButton m_btnOK = null;
	private JButton m_btnCancel = null;

	/**
	 * Capacity the virtual drive can gain at 100 percent, in the same unit as the drive sizes it
	 * is added to; set only during construction and read by the labels and stateChanged.
	 */
	private long m_lAvailableCapacityToExpand = 0;

	public VirtualDriveExpandOperation(LogicalDriveHelper ldHelper,
			ArrayHelper arrayHelper) {
		super(VivaldiStartupDialog.mainScreen);
		m_ldHelper = ldHelper;
		m_arrayHelper = arrayHelper;
		m_sasLogicalDrive = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		m_sasArray = (SASArray) m_arrayHelper.getDeviceObject();
		m_lNewMinSizeOfArray = m_arrayHelper.getNewMinSizeOfArray();

		// Order matters: the device objects and the new minimum size must be set before this reads
		// them, and the capacity must be known before buildUI displays it.
		computeAvailableCapacity();
		this.buildUI();
	}

	public void buildUI() {
		String[] mnemonic = null;
		setTitle(Resource.getString("TITLE_EXPAND_VD", "Expand virtual drive"));
		JPanel panelCenter = new JPanel(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		// Each row below is placed by advancing gridy in a single column, with every row filling
		// its cell.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets.set(10, 10, 0, 10);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;

		panelCenter.add(
				new JLabel(Resource.getString("VIRTUAL_DRIVE_TEXT") + ": "
						+ m_ldHelper), gbc);
		gbc.gridy = gbc.gridy + 1;

		panelCenter
				.add(
						new JLabel(
								Resource
										.getString("EXPAND_VD_DESC",
												"<html>Use the default percentage value to occupy the remaining capacity in the drive group or<br>change the percentage if needed. The virtual drive expansion may also expand the<br>drive group if necessary.<br><br>The expansion will occur when you click OK. On click of cancel will terminate this<br>operation.<br><br></html>")),
						gbc);
		gbc.gridy = gbc.gridy + 1;

		Object[] vdCurrentCapacity = { KernelConstants
				.getConvertedSize(m_sasLogicalDrive.getInformation()
						.getsize()) };
		panelCenter
				.add(
						new JLabel(
								MessageFormat
										.format(
												Resource
														.getString("LABEL_CURRENT_VD_CAPACITY",
																"<html><b>Current Capacity: {0}</b></html>"),
												vdCurrentCapacity)), gbc);
		gbc.gridy = gbc.gridy + 1;

		Object[] availableToExpand = { KernelConstants
				.getConvertedSize(m_lAvailableCapacityToExpand) };
		panelCenter
				.add(
						new JLabel(
								MessageFormat
										.format(
												Resource
														.getString("AVAILABLE_CAPACITY_TO_GROW",
																"<html><b>Available capacity: {0}</b></html>"),
												availableToExpand)), gbc);

		// Default 100, range 1 to 100 in steps of 1, which keeps the value within a byte for the
		// parseByte calls in stateChanged and actionPerformed.
		m_spinnerNumberModel = new SpinnerNumberModel(100, 1, 100, 1);
		m_spinnerNumberModel.addChangeListener(this);
		m_spinPercent = new JSpinner(m_spinnerNumberModel);

		JPanel panelSpinPercent = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mnemonic = Resource
				.getResourceMnemonic(Resource
						.getString("LABEL_ENTER_PERCENT",
								"(E)nter a percentage of available capacity:"));
		// The first entry is the label text; when a second entry comes back, its first character
		// becomes the mnemonic that moves focus to the spinner.
		JLabel lblPercent = new JLabel(mnemonic[0]);
		if (mnemonic.length == 2) {
			lblPercent.setDisplayedMnemonic(mnemonic[1].charAt(0));
			lblPercent.setLabelFor(m_spinPercent);
		}
		panelSpinPercent.add(m_spinPercent);
		panelSpinPercent.add(new JLabel("%"));

		gbc.gridy = gbc.gridy + 1;
		panelCenter.add(lblPercent, gbc);
		gbc.gridy = gbc.gridy + 1;
		gbc.insets.set(10, 5, 0, 10);
		panelCenter.add(panelSpinPercent, gbc);
		gbc.gridy = gbc.gridy + 1;
		gbc.insets.set(10, 10, 0, 10);

		// The initial projection assumes the default 100 percent and matches the 100 branch of
		// stateChanged.
		long newVDSize = m_lAvailableCapacityToExpand
				+ m_sasLogicalDrive.getInformation().getsize();
		Object[] sizeParam = { KernelConstants.getConvertedSize(newVDSize) };
		m_lblNewVDSize = new JLabel(MessageFormat.format(Resource.getString(
				"LABEL_NEW_VD_SIZE",
				"<html><b>Capacity of the virtual drive after expansion: {0}</b></html>"),
				sizeParam));
		panelCenter.add(m_lblNewVDSize, gbc);

		// Empty row 50 pixels high that only adds space under the size label; its width is taken
		// from the dialog before pack.
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setPreferredSize(new Dimension(this.getSize().width, 50));

		gbc.gridy = gbc.gridy + 1;
		panelCenter.add(ButtonPanel, gbc);

		m_btnOK = new JButton("OK");
		m_btnCancel = new JButton("Cancel");
		m_btnOK.addActionListener(this);
		m_btnCancel.addActionListener(this);

		JPanel panelButtons = new JPanel();
		panelButtons.add(m_btnOK);
		panelButtons.add(m_btnCancel);

		contentPane.add(panelCenter, BorderLayout.CENTER);
		contentPane.add(panelButtons, BorderLayout.SOUTH);
		this.pack();
		GUIUtils.centerDialogOnScreen(this);
		this.setVisible(true);
	}

	/**
	 * This function will do the computation for the VD size, based from the
	 * spinner value computed. The value passed to this function should be a
	 * percentage value
	 *
	 * @param percent percentage of the available capacity
	 * @return the drive group RAID capacity for 0 or 100 percent, otherwise 0
	 */
	private long getVDSizeAfterExpansion(byte percent) {
		long size = 0;

		if (percent == 100 || percent == 0)
			size = getDriveGroupRAIDCapacity();

		return size;
	}

	@Override
	public void stateChanged(ChangeEvent changeEvent) {
		byte percent = 0;
		double newVDSize = 0;
		// The spinner value is parsed through its string form into a byte.
		percent = Byte.parseByte("" + m_spinnerNumberModel.getValue());
		double newArrayCapacity = 0.0;
		// The product is a long, so the division truncates before widening to double: 1001
		// available at 33 percent gives 33033 / 100 = 330, dropping the fraction. At 100 percent
		// the whole available capacity is added.
		if (percent != 100) {
			double capacityToAvail = (m_lAvailableCapacityToExpand * percent) / 100;
			newArrayCapacity = getDriveGroupRAIDCapacity() - capacityToAvail;
			newVDSize = m_sasLogicalDrive.getInformation().getsize()
					+ capacityToAvail;
		} else
			newVDSize = m_lAvailableCapacityToExpand
					+ m_sasLogicalDrive.getInformation().getsize();


		Object[] sizeParam = { KernelConstants.getConvertedSize(newVDSize) };

		System.out.println("newVDSize: " + KernelConstants.getConvertedSize(newVDSize));
		m_lblNewVDSize
				.setText(MessageFormat
						.format(
								Resource
										.getString("LABEL_NEW_VD_SIZE",
												"<html><b>Capacity of the virtual drive after expansion: {0}</b></html>"),
								sizeParam));
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// Cancel only closes the dialog; nothing is submitted.
		if (ae.getSource().equals(m_btnCancel)) {
			this.dispose();
		} else if (ae.getSource().equals(m_btnOK)) {
			try {
				OperationDetails opDetails = null;
				// The drive group enlargement is requested only when the new per-drive minimum
				// exceeds the group's current size. It is fired before the virtual drive expansion
				// below.
				if (m_lNewMinSizeOfArray > m_sasArray.getInformation().getsize()) {
					ArrayList listOfPDs = m_sasArray.getPhysicalDriveArrayList();
					if (listOfPDs != null && !listOfPDs.isEmpty()) {
						MR_ARRAY mrArray = m_sasArray.getInformation();

						// One entry per physical drive, in the order the group lists them.
						pd_MR_ARRAY[] pdArray = new pd_MR_ARRAY[listOfPDs.size()];
						for (int i = 0; i < listOfPDs.size(); i++) {
							pdArray[i] = new pd_MR_ARRAY(
									(SASPhysicalDrive) listOfPDs.get(i));
						}

						// A zero from getMinDHSPSize means no cap; otherwise the smaller of it and
						// the new minimum is requested. Example: new minimum 1000 with cap 0 gives
						// 1000, cap 800 gives 800, cap 1200 gives 1000.
						long requestedSize = m_arrayHelper.getMinDHSPSize();

						if (requestedSize == 0
								|| m_lNewMinSizeOfArray < requestedSize)
							requestedSize = m_lNewMinSizeOfArray;

						MR_ARRAY mrArrInfo = new MR_ARRAY(
								mrArray.getarrayRef(), mrArray.getnumDrives(),
								pdArray, requestedSize);

						opDetails = new OperationDetails(67502080, mrArrInfo);
						m_sasArray.fireOperation(opDetails);
					}
				}

				// Only the percentage is sent with the drive reference and RAID level; the
				// projected size shown in the label is not passed on.
				byte percent = Byte.parseByte("" + m_spinnerNumberModel.getValue());
				MR_RECON reconInfo = new MR_RECON();
				byte raidLevel = m_sasLogicalDrive.getInformation()
						.getldConfig().getparams().getPRL();
				// RAID 10 is expanded as RAID 1
				if(raidLevel==17)
					reconInfo.setnewRaidLevel((byte)1);
				else
					reconInfo.setnewRaidLevel(raidLevel);
				reconInfo.setldRef(m_sasLogicalDrive.getInformation()
						.getldConfig().getproperties().getldRef());
				reconInfo.setoperation((byte) 0);
				reconInfo.setPercentExpansion(percent);

				opDetails = new OperationDetails(12, reconInfo);
				m_sasLogicalDrive.fireOperation(opDetails);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.dispose();
		}
	}

	/**
	 * This function computes the remaining capacity in a drive group and stores
	 * it in the m_lAvailableCapacityToExpand field.
	 */
	private void computeAvailableCapacity() {
		// Any exception is swallowed, leaving the field at the last value assigned before the
		// failure, or 0 if none was.
		try {
			SL_ARRAY_INFO_T usageInfo = m_sasArray.getSLArrayInformation();
			MR_SPAN sp0 = m_sasLogicalDrive.getInformation()
					.getldConfig().getspan()[0];
			// The drive count is narrowed to a byte before it feeds the RAID arithmetic.
			byte diskCount = (byte) m_sasArray.getInformation()
					.getnumDrives();
			byte raidLevel = m_sasLogicalDrive.getInformation()
					.getldConfig().getparams().getPRL();
			long usedSize = 0; // this is the used size in the drive group

			// When the first span starts at block 0, capacity comes from the group's used blocks.
			// Example RAID 5, 4 drives, new minimum 1000, 2000 used: free is 4*1000-2000 = 2000,
			// available 3*2000/4 = 1500, and used is scaled to 1500.
			if (sp0.getstartBlock() == 0) {
				usedSize = usageInfo.getusedBlocks();
				long freeSize = (diskCount * m_lNewMinSizeOfArray)
						- usedSize;

				// A RAID level other than 0, 1, 17, 5 or 6 leaves the available capacity at 0 and
				// usedSize unscaled.
				if (raidLevel == 0)
					m_lAvailableCapacityToExpand = freeSize;
				else if (raidLevel == 1
						|| raidLevel == 17) {
					m_lAvailableCapacityToExpand = (freeSize / 2);
					usedSize = usageInfo.getusedBlocks() / 2;
				} else if (raidLevel == 5) {
					m_lAvailableCapacityToExpand = ((diskCount - 1) * freeSize)
							/ diskCount;
					usedSize = ((diskCount - 1) * usageInfo.getusedBlocks())
							/ diskCount;
				} else if (raidLevel == 6) {
					m_lAvailableCapacityToExpand = ((diskCount - 2) * freeSize)
							/ diskCount;
					usedSize = ((diskCount - 2) * usageInfo.getusedBlocks())
							/ diskCount;
				}
			} else {
				// Otherwise the span's end block counts as used and the rest up to the new minimum
				// as free, both scaled by the RAID factor. Example RAID 1, factor 1: start 500 and
				// 300 blocks give end 800, so used is 800 and available 1000-800 = 200.
				float raidMul = getRaidFactor(raidLevel, diskCount);
				long totalAvailable = sp0.getstartBlock() + sp0.getnumBlocks();
				usedSize = (long) (totalAvailable * raidMul);
				m_lAvailableCapacityToExpand = (long) ((m_lNewMinSizeOfArray - totalAvailable) * raidMul);
			}
			// A nonzero getMinDHSPSize caps used plus available: used 1500 and available 1500
			// under a cap of 2500 leave available at 1000. A zero cap changes nothing.
			long maxSize = m_arrayHelper.getMinDHSPSize();
			if (maxSize != 0
					&& m_lAvailableCapacityToExpand + usedSize > maxSize)
				m_lAvailableCapacityToExpand = maxSize - usedSize;
			// So far per span (the first); a spanned VD grows on each of its spans.
			m_lAvailableCapacityToExpand *= m_sasLogicalDrive.getInformation().getldConfig().getparams().getspanDepth();
		} catch (Exception e) {};
	}

	/**
	 * This function returns the usable RAID capacity of the drive group, i.e.
	 * the new minimum drive size multiplied by the RAID factor of the virtual
	 * drive's RAID level.
	 *
	 * @return the usable capacity of the drive group
	 */
	private long getDriveGroupRAIDCapacity() {
		// Example: 4 drives at RAID 5 with new minimum 1000 give factor 3 and 3000; an unknown
		// level gives factor 0 and so 0.
		byte diskCount = (byte) m_sasArray.getInformation().getnumDrives();
		byte raidLevel = m_sasLogicalDrive.getInformation().getldConfig()
				.getparams().getPRL();
		float raidMul = getRaidFactor(raidLevel, diskCount);
		return (long) (m_lNewMinSizeOfArray * raidMul);
	}

	/**
	 * This function computes the raid factor for the corresponding
	 * raidlevel(i.e. If there is 4 physical drives and the raid is 5, the
	 * algorithm is: (4-1) * size of the smallest drive. From this example,
	 * normally we have a capacity reduction to store the parity information. We
	 * need to consider that in the calculation of total RAID capacity.)
	 *
	 * @param raidLevel RAID level of the virtual drive
	 * @param diskCount number of drives in the drive group
	 * @return the RAID factor, or 0 for an unknown RAID level
	 */
	private float getRaidFactor(byte raidLevel, byte diskCount) {
		// RAID 1 uses a factor of 1 whatever the drive count. RAID 17 divides by 2 in float, so 3
		// drives give 1.5 rather than 1.
		float raidMul = 0.0f;
		if (raidLevel == 0)
			raidMul = diskCount;
		else if (raidLevel == 1)
			raidMul = 1;
		else if (raidLevel == 17)
			raidMul = diskCount / 2f;
		else if (raidLevel == 5)
			raidMul = diskCount - 1;
		else if (raidLevel == 6)
			raidMul = diskCount - 2;
		return raidMul;
	}
}
