/*
 * Walks the engine's newly created drive groups and builds a tab-aligned, newline-separated text
 * block for the summary page. For each group that has virtual drives it writes the name, RAID
 * level, drive count, total and free capacity and, when PI is enabled, a protection line, followed
 * by each virtual drive's name, size and write policy. The text is rebuilt on every call; the only
 * state kept is the engine and adapter helper captured at construction.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;

import Services.KernelConstants;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.List;

/**
 * Generates the configuration summary display text. It includes the Drive Group details and the associated Virtual Drive
 * details.
 */
public class SSCConfigSummaryGenerator {

	/**
	 * Runs of tabs of different lengths line up the values after labels of different widths.
	 */
	private static final String TABS_5 = "\t\t\t\t\t";
	private static final String TABS_4 = "\t\t\t\t";
	private static final String TABS_3 = "\t\t\t";
	private static final String TABS_2 = "\t\t";
	private static final String TABS_1 = "\t";
	private static final String NEW_LINE = "\n";

	private AdvanceConfigEngine m_engine = null;
	private AdapterHelper m_adapterHelper = null;

	public SSCConfigSummaryGenerator(AdvanceConfigEngine engine) {
		m_engine = engine;
		m_adapterHelper = AdvanceConfigEngine.getAdapterHelper();
	}

	public String getConfigSummaryText() {

		StringBuffer configSummary = null;
		configSummary = new StringBuffer();

		// Groups appear in the order of the engine's list.
		List driveGroups = m_engine.getNewlyCreatedDriveGroups();

		// iterating each DG node to get the summary
		for (byte byteDGCount = 0; byteDGCount < driveGroups.size(); byteDGCount++) {

			DriveGroup tempDgObject = (DriveGroup) driveGroups.get(byteDGCount);
			List virtualDrives = tempDgObject.getVirtualDrives();

			// if no Virtual Drives are created under the specific DG node, its
			// details are not added to the summary.
			if (null != virtualDrives && !virtualDrives.isEmpty()) {

				// Appends Drive Group Details
				configSummary.append(Resource.getString("SSC_SUMMARY_TEXT_DG_NAME",
						"CacheCade\u2122 - SSD Caching Drive group name:"));
				configSummary.append(TABS_1);
				configSummary.append(tempDgObject.getDriveGroupName());
				configSummary.append(NEW_LINE);
				configSummary.append(Resource.getString("SUMMARY_TEXT_RAID_LEVEL"));
				configSummary.append(TABS_5);
				configSummary.append(tempDgObject.getRaidLevelString());
				configSummary.append(NEW_LINE);

				// Only levels up to 17 show a drive count, taken from the first span, so such a
				// group needs at least one span; the newline after it is written for every level.
				if (tempDgObject.getRaidLevel() <= 17) {
					Span firstSpan = (Span) tempDgObject.getSpans().get(0);
					configSummary.append(Resource.getString("SUMMARY_NO_OF_DRIVES_USED"));
					configSummary.append(TABS_4);
					configSummary.append(firstSpan.getNumberOfDrives());
				}
				configSummary.append(NEW_LINE);
				configSummary.append(Resource.getString("SUMMARY_TEXT_TOTAL_CAPACITY"));
				configSummary.append(TABS_5);
				// Block counts are turned into display sizes by KernelConstants.getConvertedSize.
				configSummary.append(KernelConstants.getConvertedSize(tempDgObject
						.getTotalCapacityInBlocks()));
				configSummary.append(NEW_LINE);
				configSummary.append(Resource.getString("SUMMARY_TEXT_FREE_CAPACITY"));
				configSummary.append(TABS_5);
				configSummary.append(KernelConstants.getConvertedSize(tempDgObject
						.getFreeSizeInBlocks()));
				configSummary.append(NEW_LINE);

				// PI props
				if (m_adapterHelper.isPIEnabledOnController() && m_adapterHelper.isPIEnabledInMfc()) {
					configSummary.append(Resource.getString("", "Data Protection"));
					configSummary.append(TABS_4);
					configSummary.append(tempDgObject.isPIEnabled() ? Resource.getString("", "Enabled") : Resource
							.getString("", "Disabled"));
					configSummary.append(NEW_LINE);
				}

				// Appends vitual drives under the Drive Group Node
				for (byte byteVDCount = 0; byteVDCount < virtualDrives.size(); byteVDCount++) {
					configSummary.append(NEW_LINE);
					VirtualDrive tempVdObject = (VirtualDrive) virtualDrives.get(byteVDCount);

					// Appends Virtual Drive details
					Object[] args = { new Integer(byteVDCount + 1) };
					// The loop index is zero-based, so the first virtual drive fills {0} with 1.
					configSummary.append(MessageFormat.format(Resource.getString("SSC_SUMMARY_TEXT_VD_NAME",
							"CacheCade\u2122 - SSD Caching Virtual Drive {0} name:"), args));
					// Solaris gets two tabs after the name label and other platforms one.
					if (VivaldiStartupDialog.isSolaris)
						configSummary.append(TABS_2);
					else
						configSummary.append(TABS_1);
					configSummary.append(tempVdObject.getName());
					configSummary.append(NEW_LINE);
					configSummary.append(Resource.getString("SUMMARY_TEXT_CAPACITY"));
					configSummary.append(TABS_5);
					configSummary.append(KernelConstants.getConvertedSize(tempVdObject.getSize()));
					configSummary.append(NEW_LINE);
					configSummary.append(Resource.getResourceMnemonic(Resource.getString("LABEL_WRITE_POLICY"))[0]);
					configSummary.append(TABS_5);
					String writedPolicyText = "";
					byte writePolicy = tempVdObject.getWritePolicy();

					// Only write policy values 0, 17 and 1 are mapped; any other value leaves the
					// text empty.
					if (writePolicy == 0) {
						writedPolicyText = Resource.getString("CACHECADE_WRITE_THROUGH", "Write Through");
					} else if (writePolicy == 17) {
						writedPolicyText = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK", "Always Write Back");
					} else if (writePolicy == 1) {
						writedPolicyText = Resource.getString("CACHECADE_WRITE_BACK", "Write Back");
					}
					configSummary.append(writedPolicyText);

				}
			}
			// These two newlines are written for every group, so a group with no virtual drives
			// still adds two empty lines.
			configSummary.append(NEW_LINE);
			configSummary.append(NEW_LINE);

		}
		return configSummary.toString();

	}
}
