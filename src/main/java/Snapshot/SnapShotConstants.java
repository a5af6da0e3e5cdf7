/*
 * Public string constants in three groups: page names, keys for the adapter and logical-drive
 * helpers, and keys for a required size, a chosen repository and schedule timing. Each value is a
 * fixed identifier, so changing one changes the string every lookup under that key must use.
 */
package Snapshot;

public class SnapShotConstants
{

    public static final String ENABLE_MEGARAID_RECOVERY_PAGE = "EnableMegaRAIDRecoveryPage";
    public static final String SNAPSHOT_PROPERTY_SETTINGS_PAGE = "SnapshotPropertySettingsPage";
    public static final String ENABLE_SCHEDULE_PAGE = "EnableSchedulePage";
    
    /**
     * Key strings that name the two helper kinds, kept apart from the page names above.
     */
    public static final String ADAPTER_HELPER = "AdapterHelper"; 
    public static final String LD_HELPER = "LogicalDriveHelper"; 

    public static final String REQUIRED_SIZE = "requiredSize";
    public static final String CHOSEN_REP = "chosenRepository";
    
    /**
     * Schedule keys: a time in milliseconds, a frequency, and a flag for having no schedule.
     */
    public static final String TIME_IN_MILLI_SECS = "timeMilliSecs";
    public static final String FREQUENCY = "frequency";
    public static final String NO_SCHEDULE_FLAG = "noSchedule";
    
}
