/*
 * Holds the string keys and page IDs shared by the create-virtual-drive wizard pages. Keys index
 * the HashMap returned by WizardController.getWizardData, which is how pages pass the mode,
 * adapter helper and engines to one another. Page IDs are the names given to addPage, setFirstPage
 * and addPageTransition, so a transition must use exactly the ID registered for its target page.
 */
package GUI.venus.configuration;

public interface CreateVDWizardConstants {

	public static final String MODE_SELECTION_PAGE = "ModeSelectionPage";
	/**
	 * These IDs match what ConfigurationSummaryPage returns from getPageID and what the wizard
	 * setup registers for each page.
	 */
	public static final String DRIVE_GROUP_PAGE = "DriveGroupSelectionPage";
	public static final String SIMPLE_VD_SETTINGS_PAGE = "VirtualDriveSettingsPage";
	public static final String SUMMARY_PAGE = "ConfigurationSummaryPage";
	public static final String ADVANCE_VD_SETTINGS_PAGE = "AdvanceVDSettingsPage";
	public static final String DRIVES_MIXED = "AreDrivesMixed";
	/**
	 * Holds MODE_SIMPLE or MODE_ADVANCED; ConfigurationSummaryPage compares it with equals and
	 * treats any value other than MODE_SIMPLE as advanced.
	 */
	public static final String SELECTED_MODE = "SelectedMode";
	public static final String MODE_SIMPLE = "Simple";
	public static final String MODE_ADVANCED = "Advanced";
	/**
	 * Holds SimpleConfigParams for a new drive group; when it is null, ARRAYDATA_FOR_SIMPLE_CONFIG
	 * must hold the CapacityHelper of an existing group.
	 */
	public static final String DRIVE_GROUP_DATA = "DriveGroupData";
	public static final String SIMPLE_ALLOWED = "isSimpleAllowed";
	/**
	 * Holds the AdapterHelper, which the summary page casts back and uses for every adapter query.
	 */
	public static final String ADAPTER_HELPER = "AdapterHelper";
	public static final String SIMPLE_CONFIG_ENGINE = "SimpleConfigEngine";
	/**
	 * Holds the AdvanceConfigEngine that the advanced pages share and the summary page writes
	 * from.
	 */
	public static final String ADVANCE_CONFIG_ENGINE = "AdvanceConfigEngine";
	public static final String ARRAYDATA_FOR_SIMPLE_CONFIG = "ArrayData";
	public static final String ADVANCE_VD_CREATION_PAGE = "AdvanceVDCreationPage";
	public static final String ADVANCE_DG_CREATION_PAGE = "AdvanceDGCreationPage";
	public static final String HOLE_SELECTION_CHANGED = "HoleSelectionChanged";
	public static final String SELECTED_SPAN_HOLE = "SelectedSpanHole";
	public static final String HOLE_AND_DG_VISITED = "HoleAndGDVisited";
	public static final String DGS_MODIFIED = "DGsModified";
	public static final String CAPACITY_NODE_LAUNCH = "CapacityNodeLaunch";
	public static final String SSC_ARRAYHELPER_FOR_SIMPLE_CONFIG = "SSCArrayHelper";
	public static final String SSC_RAID_LEVEL_FOR_SIMPLE_CONFIG = "SSCRaidLevel";
	public static final String SSC_ENCRYPTION_FOR_SIMPLE_CONFIG = "SSCEncryption";
	public static final String SSC_DRIVE_CREATION_PAGE = "SSCDriveGroupCreationPage";
	public static final String SSC_VD_CREATION_PAGE = "SSCVirtualDiskCreationPage";
	public static final String SSC_SUMMARY_PAGE = "SSCConfigurationSummaryPage";
	public static final String SSC_HOLES_UNCONFIGPD_SELECTION_PAGE = "SSCHolesUnconfigPdSelectionPage";
	public static final String JBOD_TO_UNCONFIGURED_GOOD_CONVERSION = "JBODToUnconfiguredGoodConversion";
}
