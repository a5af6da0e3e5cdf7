/*
 * Defines integer codes as public static final int constants, one named value per condition,
 * written as eight-digit hex from 0x00000000 up to 0x000001BC, with no two constants sharing a
 * value. There are no methods, no mutable state and no required call order: other code reads the
 * constants directly by name. Each value is a compile-time constant, so the compiler copies it
 * into every class that uses it, and a changed value takes effect there only after those classes
 * are recompiled. Declaration order matches numeric order only within runs; several constants sit
 * far from their numeric neighbours, and some values inside the covered range have no constant at
 * all.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Contains only constants. With no constructor declared, Java supplies a public no-argument one,
 * but an instance carries no state, so code refers to the values through the class name. Every
 * value is a constant expression, so callers may use these names as case labels in a switch.
 * Because no two constants here share a value, a switch can list any set of them without a
 * duplicate-label compile error, and a new constant that reused an existing value would make such
 * a switch fail to compile.
 */
public class MR_EVT {

    /**
     * First contiguous run: from here through MR_EVT_CTRL_USER_ENTERED_DEBUGGER, each constant is
     * exactly one above the one before, 0x00 to 0x2D. Declaration order and numeric order agree
     * across these 46 lines.
     */
    public static final int   MR_EVT_BOOT      = 0x00000000;
    public static final int   MR_EVT_VERSION   = 0x00000001;
    public static final int   MR_EVT_BBU_TBBU_DIRTY_CACHE_CONFIG_MISMATCH   = 0x00000002;
    public static final int   MR_EVT_BBU_TBBU_DIRTY_CACHE_PROCESSED   = 0x00000003;
    public static final int   MR_EVT_CFG_CLEARED   = 0x00000004;
    public static final int   MR_EVT_CLUST_DOWN   = 0x00000005;
    public static final int   MR_EVT_CLUST_OWNERSHIP_CHANGE      = 0x00000006;
    public static final int   MR_EVT_CTRL_ALARM_DISABLED   = 0x00000007;
    public static final int   MR_EVT_CTRL_ALARM_ENABLED   = 0x00000008;
    public static final int   MR_EVT_CTRL_BGI_RATE_CHANGED = 0x00000009;
    public static final int   MR_EVT_CTRL_CACHE_DISCARDED = 0x0000000A;
    public static final int   MR_EVT_CTRL_CACHE_REBOOT_CANT_RECOVER = 0x0000000B;
    public static final int   MR_EVT_CTRL_CACHE_REBOOT_RECOVER = 0x0000000C;
    public static final int   MR_EVT_CTRL_CACHE_VERSION_MISMATCH = 0x0000000D;
    public static final int   MR_EVT_CTRL_CC_RATE_CHANGED = 0x0000000E;
    public static final int   MR_EVT_CTRL_CRASH = 0x0000000F;
    /**
     * The values carry on past 0x0F into 0x10 without a break; the leading zeros are padding only,
     * so 0x00000010 is the int 16.
     */
    public static final int   MR_EVT_CTRL_FACTORY_DEFAULTS = 0x00000010;
    public static final int   MR_EVT_CTRL_FLASH_BAD_IMAGE = 0x00000011;
    public static final int   MR_EVT_CTRL_FLASH_ERASE_ERROR = 0x00000012;
    public static final int   MR_EVT_CTRL_FLASH_ERASE_TIMEOUT = 0x00000013;
    public static final int   MR_EVT_CTRL_FLASH_GENERAL_ERROR = 0x00000014;
    public static final int   MR_EVT_CTRL_FLASH_IMAGE = 0x00000015;
    public static final int   MR_EVT_CTRL_FLASH_OK = 0x00000016;
    public static final int   MR_EVT_CTRL_FLASH_PROGRAM_ERROR = 0x00000017;
    public static final int   MR_EVT_CTRL_FLASH_PROGRAM_TIMEOUT   = 0x00000018;
    public static final int   MR_EVT_CTRL_FLASH_UNKNOWN_CHIP_TYPE   = 0x00000019;
    public static final int   MR_EVT_CTRL_FLASH_UNKNOWN_CMD_SET   = 0x0000001A;
    public static final int   MR_EVT_CTRL_FLASH_VERIFY_FAILURE   = 0x0000001B;
    public static final int   MR_EVT_CTRL_FLUSH_RATE_CHANGED = 0x0000001C;
    public static final int   MR_EVT_CTRL_HIBERNATE   = 0x0000001D;
    public static final int   MR_EVT_CTRL_LOG_CLEARED = 0x0000001E;
    public static final int   MR_EVT_CTRL_LOG_WRAPPED = 0x0000001F;
    public static final int   MR_EVT_CTRL_MEM_ECC_MULTI_BIT = 0x00000020;
    public static final int   MR_EVT_CTRL_MEM_ECC_SINGLE_BIT   = 0x00000021;
    public static final int   MR_EVT_CTRL_NOT_ENOUGH_MEMORY = 0x00000022;
    public static final int   MR_EVT_CTRL_PR_DONE = 0x00000023;
    public static final int   MR_EVT_CTRL_PR_PAUSE = 0x00000024;
    public static final int   MR_EVT_CTRL_PR_RATE_CHANGED = 0x00000025;
    public static final int   MR_EVT_CTRL_PR_RESUME = 0x00000026;
    public static final int   MR_EVT_CTRL_PR_START   = 0x00000027;
    public static final int   MR_EVT_CTRL_REBUILD_RATE_CHANGED = 0x00000028;
    public static final int   MR_EVT_CTRL_RECON_RATE_CHANGED = 0x00000029;
    public static final int   MR_EVT_CTRL_SHUTDOWN   = 0x0000002A;
    public static final int   MR_EVT_CTRL_TEST = 0x0000002B;
    public static final int   MR_EVT_CTRL_TIME_SET = 0x0000002C;
    public static final int   MR_EVT_CTRL_USER_ENTERED_DEBUGGER = 0x0000002D;
    /**
     * Declared out of numeric order. 0x14F follows
     * MR_EVT_PD_NO_COPYBACK_HDD_SDD_MIX_NOT_ALLOWED_IN_LD (0x14E) further down, so code that maps
     * a value back to a name has to cover the whole class rather than assume position follows
     * value.
     */
    public static final int   MR_EVT_LD_BBM_LOG_CLEARED = 0x0000014F;
    /**
     * The run picks up at 0x2E, one past MR_EVT_CTRL_USER_ENTERED_DEBUGGER, and each line again
     * adds one through MR_EVT_PD_STATE_CHANGE_BY_USER, ending at 0x73.
     */
    public static final int   MR_EVT_LD_BGI_ABORTED = 0x0000002E;
    public static final int   MR_EVT_LD_BGI_CORRECTED_MEDIUM_ERROR   = 0x0000002F;
    public static final int   MR_EVT_LD_BGI_DONE = 0x00000030;
    public static final int   MR_EVT_LD_BGI_DONE_ERRORS   = 0x00000031;
    public static final int   MR_EVT_LD_BGI_DOUBLE_MEDIUM_ERRORS = 0x00000032;
    public static final int   MR_EVT_LD_BGI_FAILED   = 0x00000033;
    public static final int   MR_EVT_LD_BGI_PROGRESS = 0x00000034;
    public static final int   MR_EVT_LD_BGI_START = 0x00000035;
    public static final int   MR_EVT_LD_CACHE_POLICY_CHANGE = 0x00000036;
    /**
     * Holds 0x37, between MR_EVT_LD_CACHE_POLICY_CHANGE (0x36) and MR_EVT_LD_CC_ABORTED (0x38). No
     * other constant here uses 0x37, so a lookup of that value still yields a name and the
     * neighbouring values stay one step apart.
     */
    public static final int   MR_EVT_OBSOLETE_1      = 0x00000037;
    public static final int   MR_EVT_LD_CC_ABORTED = 0x00000038;
    public static final int   MR_EVT_LD_CC_CORRECTED_MEDIUM_ERROR   = 0x00000039;
    public static final int   MR_EVT_LD_CC_DONE = 0x0000003A;
    public static final int   MR_EVT_LD_CC_DONE_INCON = 0x0000003B;
    public static final int   MR_EVT_LD_CC_DOUBLE_MEDIUM_ERRORS = 0x0000003C;
    public static final int   MR_EVT_LD_CC_FAILED   = 0x0000003D;
    public static final int   MR_EVT_LD_CC_FAILED_UNCOR   = 0x0000003E;
    public static final int   MR_EVT_LD_CC_INCONSISTENT_PARITY   = 0x0000003F;
    public static final int   MR_EVT_LD_CC_INCONSISTENT_PARITY_LOGGING_DISABLED   = 0x00000040;
    public static final int   MR_EVT_LD_CC_PROGRESS = 0x00000041;
    public static final int   MR_EVT_LD_CC_START = 0x00000042;
    public static final int   MR_EVT_LD_INIT_ABORTED = 0x00000043;
    public static final int   MR_EVT_LD_INIT_FAILED = 0x00000044;
    public static final int   MR_EVT_LD_INIT_PROGRESS   = 0x00000045;
    public static final int   MR_EVT_LD_INIT_START_FAST   = 0x00000046;
    public static final int   MR_EVT_LD_INIT_START_FULL   = 0x00000047;
    public static final int   MR_EVT_LD_INIT_SUCCESSFUL   = 0x00000048;
    public static final int   MR_EVT_LD_PROP_CHANGE = 0x00000049;
    public static final int   MR_EVT_LD_RECON_DONE = 0x0000004A;
    public static final int   MR_EVT_LD_RECON_DONE_ERRORS = 0x0000004B;
    public static final int   MR_EVT_LD_RECON_DOUBLE_MEDIUM_ERRORS   = 0x0000004C;
    public static final int   MR_EVT_LD_RECON_PROGRESS   = 0x0000004D;
    public static final int   MR_EVT_LD_RECON_RESUME = 0x0000004E;
    public static final int   MR_EVT_LD_RECON_RESUME_FAILED   = 0x0000004F;
    public static final int   MR_EVT_LD_RECON_START = 0x00000050;
    public static final int   MR_EVT_LD_STATE_CHANGE = 0x00000051;
    public static final int   MR_EVT_PD_CLEAR_ABORTED   = 0x00000052;
    public static final int   MR_EVT_PD_CLEAR_FAILED = 0x00000053;
    public static final int   MR_EVT_PD_CLEAR_PROGRESS   = 0x00000054;
    public static final int   MR_EVT_PD_CLEAR_STARTED   = 0x00000055;
    public static final int   MR_EVT_PD_CLEAR_SUCCESSFUL   = 0x00000056;
    public static final int   MR_EVT_PD_ERR = 0x00000057;
    public static final int   MR_EVT_PD_FORMAT_COMPLETE   = 0x00000058;
    public static final int   MR_EVT_PD_FORMAT_STARTED   = 0x00000059;
    public static final int   MR_EVT_PD_HS_SMART_POLL_FAILED   = 0x0000005A;
    public static final int   MR_EVT_PD_INSERTED = 0x0000005B;
    public static final int   MR_EVT_PD_NOT_SUPPORTED   = 0x0000005C;
    public static final int   MR_EVT_PD_PR_CORRECTED   = 0x0000005D;
    public static final int   MR_EVT_PD_PR_PROGRESS = 0x0000005E;
    public static final int   MR_EVT_PD_PR_UNCORRECTABLE = 0x0000005F;
    public static final int   MR_EVT_PD_PREDICTIVE_THRESHOLD_EXCEEDED   = 0x00000060;
    public static final int   MR_EVT_PD_PUNCTURE   = 0x00000061;
    public static final int   MR_EVT_PD_RBLD_ABORT_BY_USER   = 0x00000062;
    public static final int   MR_EVT_PD_RBLD_DONE_LD = 0x00000063;
    public static final int   MR_EVT_PD_RBLD_DONE_PD = 0x00000064;
    public static final int   MR_EVT_PD_RBLD_FAILED_BAD_SOURCE   = 0x00000065;
    public static final int   MR_EVT_PD_RBLD_FAILED_BAD_TARGET   = 0x00000066;
    public static final int   MR_EVT_PD_RBLD_PROGRESS   = 0x00000067;
    public static final int   MR_EVT_PD_RBLD_RESUME   = 0x00000068;
    public static final int   MR_EVT_PD_RBLD_START   = 0x00000069;
    public static final int   MR_EVT_PD_RBLD_START_AUTO   = 0x0000006A;
    public static final int   MR_EVT_PD_RBLD_STOP_BY_OWNERSHIP_LOSS   = 0x0000006B;
    public static final int   MR_EVT_PD_REASSIGN_WRITE_FAILED   = 0x0000006C;
    public static final int   MR_EVT_PD_REBUILD_MEDUIM_ERROR   = 0x0000006D;
    public static final int   MR_EVT_PD_REC_CORRECTING   = 0x0000006E;
    public static final int   MR_EVT_PD_RECOVER_MEDUIM_ERROR   = 0x0000006F;
    public static final int   MR_EVT_PD_REMOVED = 0x00000070;
    public static final int   MR_EVT_PD_SENSE = 0x00000071;
    public static final int   MR_EVT_PD_STATE_CHANGE = 0x00000072;
    /**
     * Last value of the run that began at 0x2E. The values 0x74 and 0x75 that would follow have no
     * constant in this class, so a value-to-name lookup built from these fields finds nothing for
     * them.
     */
    public static final int   MR_EVT_PD_STATE_CHANGE_BY_USER   = 0x00000073;

    /**
     * Resumes at 0x76 after the two unassigned values and climbs by one through
     * MR_EVT_SAS_TOPOLOGY_MULTIPLE_PATHS at 0x82.
     */
    public static final int   MR_EVT_PD_DEDICATED_SPARE_NO_LONGER_USEFUL   = 0x00000076;
    public static final int   MR_EVT_SAS_TOPOLOGY_LOOP_DETECTED   = 0x00000077;
    public static final int   MR_EVT_SAS_TOPOLOGY_UNADDRESSABLE_DEVICE   = 0x00000078;
    public static final int   MR_EVT_SAS_TOPOLOGY_MULTIPLE_PORTS_TO_SAME_ADDR   = 0x00000079;
    public static final int   MR_EVT_SAS_TOPOLOGY_EXPANDER_ERR   = 0x0000007A;
    public static final int   MR_EVT_SAS_TOPOLOGY_SMP_TIMEOUT   = 0x0000007B;
    public static final int   MR_EVT_SAS_TOPOLOGY_OUT_OF_ROUTE_ENTRIES   = 0x0000007C;
    public static final int   MR_EVT_SAS_TOPOLOGY_INDEX_NOT_FOUND   = 0x0000007D;
    public static final int   MR_EVT_SAS_TOPOLOGY_SMP_FUNCTION_FAILED   = 0x0000007E;
    public static final int   MR_EVT_SAS_TOPOLOGY_SMP_CRC_ERROR   = 0x0000007F;
    public static final int   MR_EVT_SAS_TOPOLOGY_MULITPLE_SUBTRACTIVE   = 0x00000080;
    public static final int   MR_EVT_SAS_TOPOLOGY_TABLE_TO_TABLE   = 0x00000081;
    public static final int   MR_EVT_SAS_TOPOLOGY_MULTIPLE_PATHS   = 0x00000082;

    /**
     * Continues at 0x83, directly after 0x82; the blank line above separates groups of names only,
     * not values.
     */
    public static final int   MR_EVT_PD_UNUSABLE       = 0x00000083;
    public static final int   MR_EVT_PD_SPARE_DEDICATED_CREATED       = 0x00000084;
    public static final int   MR_EVT_PD_SPARE_DEDICATED_DISABLED       = 0x00000085;
    public static final int   MR_EVT_PD_SPARE_DEDICATED_NOT_USEFUL_FOR_ALL_ARRAYS       = 0x00000086;
    public static final int   MR_EVT_PD_SPARE_GLOBAL_CREATED       = 0x00000087;
    public static final int   MR_EVT_PD_SPARE_GLOBAL_DISABLED       = 0x00000088;
    public static final int   MR_EVT_PD_SPARE_GLOBAL_NOT_COVERING_ALL_ARRAYS       = 0x00000089;
    public static final int   MR_EVT_LD_CREATED   = 0x0000008A;
    public static final int   MR_EVT_LD_DELETED   = 0x0000008B;
    public static final int   MR_EVT_LD_INCONSISTENT_DUE_AT_STARTUP = 0x0000008C;
    public static final int   MR_EVT_BBU_PRESENT   = 0x0000008D;
    public static final int   MR_EVT_BBU_NOT_PRESENT   = 0x0000008E;
    public static final int   MR_EVT_BBU_NEW_BATTERY_DETECTED   = 0x0000008F;
    public static final int   MR_EVT_BBU_REPLACED   = 0x00000090;
    public static final int   MR_EVT_BBU_TEMPERATURE_HIGH   = 0x00000091;
    public static final int   MR_EVT_BBU_VOLTAGE_LOW   = 0x00000092;
    public static final int   MR_EVT_BBU_CHARGING   = 0x00000093;
    public static final int   MR_EVT_BBU_DISCHARGING   = 0x00000094;
    /**
     * Within this run, 0x95 is followed by 0x97. The skipped 0x96 is assigned to
     * MR_EVT_BBU_REPLACEMENT_NEEDED_SOH_BAD near the end of the class, so every value from 0x83
     * through 0xB4 is taken even though the declarations here skip one.
     */
    public static final int   MR_EVT_BBU_TEMPERATURE_NORMAL   = 0x00000095;
    public static final int   MR_EVT_BBU_RELEARN_STARTED   = 0x00000097;
    public static final int   MR_EVT_BBU_RELEARN_IN_PROGRESS   = 0x00000098;
    public static final int   MR_EVT_BBU_RELEARN_COMPLETE   = 0x00000099;
    public static final int   MR_EVT_BBU_RELEARN_TIMEOUT   = 0x0000009A;
    public static final int   MR_EVT_BBU_RELEARN_PENDING   = 0x0000009B;
    public static final int   MR_EVT_BBU_RELEARN_POSTPONED   = 0x0000009C;
    public static final int   MR_EVT_BBU_RELEARN_WILL_START_IN_4_DAYS   = 0x0000009D;
    public static final int   MR_EVT_BBU_RELEARN_WILL_START_IN_2_DAYS   = 0x0000009E;
    public static final int   MR_EVT_BBU_RELEARN_WILL_START_IN_1_DAYS   = 0x0000009F;
    public static final int   MR_EVT_BBU_RELEARN_WILL_START_IN_5_HOURS   = 0x000000A0;
    public static final int   MR_EVT_BBU_BATTERY_REMOVED   = 0x000000A1;
    public static final int   MR_EVT_BBU_BATTERY_CAP_BELOW_SOH_THRESHOLD   = 0x000000A2;
    public static final int   MR_EVT_BBU_BATTERY_CAP_ABOVE_SOH_THRESHOLD   = 0x000000A3;
    public static final int   MR_EVT_ENCL_DISCOVERED_SES   = 0x000000A4;
    public static final int   MR_EVT_ENCL_DISCOVERED_SAFTE   = 0x000000A5;
    public static final int   MR_EVT_ENCL_COMMUNICATION_LOST   = 0x000000A6;
    public static final int   MR_EVT_ENCL_COMMUNICATION_RESTORED   = 0x000000A7;
    public static final int   MR_EVT_ENCL_FAN_FAILED   = 0x000000A8;
    public static final int   MR_EVT_ENCL_FAN_INSERTED   = 0x000000A9;
    public static final int   MR_EVT_ENCL_FAN_REMOVED   = 0x000000AA;
    public static final int   MR_EVT_ENCL_POWER_FAILED   = 0x000000AB;
    public static final int   MR_EVT_ENCL_POWER_INSERTED   = 0x000000AC;
    public static final int   MR_EVT_ENCL_POWER_REMOVED   = 0x000000AD;
    public static final int   MR_EVT_ENCL_SIM_FAILED   = 0x000000AE;
    public static final int   MR_EVT_ENCL_SIM_INSERTED   = 0x000000AF;
    public static final int   MR_EVT_ENCL_SIM_REMOVED   = 0x000000B0;
    public static final int   MR_EVT_ENCL_TEMPERATURE_BELOW_WARNING   = 0x000000B1;
    public static final int   MR_EVT_ENCL_TEMPERATURE_BELOW_ERROR   = 0x000000B2;
    public static final int   MR_EVT_ENCL_TEMPERATURE_ABOVE_WARNING   = 0x000000B3;
    /**
     * Ends this run at 0xB4. The next declaration after the blank line carries on at 0xB5, so the
     * blank line marks no gap in values.
     */
    public static final int   MR_EVT_ENCL_TEMPERATURE_ABOVE_ERROR   = 0x000000B4;

    /**
     * Start of the longest unbroken stretch in declaration order. Each constant from here through
     * MR_EVT_CTRL_BOOT_MISSING_PDS_EXT is one above the previous, 0xB5 to 0x101, including
     * declarations whose value sits on a continuation line.
     */
    public static final int   MR_EVT_ENCL_SHUTDOWN   = 0x000000B5;
    public static final int   MR_EVT_ENCL_MAX_PER_PORT_EXCEEDED   = 0x000000B6;
    public static final int   MR_EVT_ENCL_FIRMWARE_MISMATCH   = 0x000000B7;
    public static final int   MR_EVT_ENCL_BAD_SENSOR   = 0x000000B8;
    public static final int   MR_EVT_ENCL_BAD_PHY   = 0x000000B9;
    public static final int   MR_EVT_ENCL_UNSTABLE   = 0x000000BA;
    public static final int   MR_EVT_ENCL_HARDWARE_ERROR   = 0x000000BB;
    public static final int   MR_EVT_ENCL_NOT_RESPONDING   = 0x000000BC;
    public static final int   MR_EVT_ENCL_SAS_SATA_MIXING_DETECTED   = 0x000000BD;
    public static final int   MR_EVT_ENCL_SES_HOTPLUG_DETECTED   = 0x000000BE;
    public static final int   MR_EVT_CLUSTER_ENABLED   = 0x000000BF;
    public static final int   MR_EVT_CLUSTER_DISABLED   = 0x000000C0;
    public static final int   MR_EVT_PD_TOO_SMALL_FOR_AUTO_REBUILD   = 0x000000C1;
    public static final int   MR_EVT_BBU_GOOD   = 0x000000C2;
    public static final int   MR_EVT_BBU_BAD   = 0x000000C3;
    public static final int   MR_EVT_PD_BBM_LOG_80_PERCENT_FULL   = 0x000000C4;
    public static final int   MR_EVT_PD_BBM_LOG_FULL   = 0x000000C5;
    public static final int   MR_EVT_LD_CC_OWNERSHIP_LOSS_ABORT   = 0x000000C6;
    public static final int   MR_EVT_LD_BGI_OWNERSHIP_LOSS_ABORT   = 0x000000C7;
    public static final int   MR_EVT_BBU_BATTERY_SOH_INVALID   = 0x000000C8;
    public static final int   MR_EVT_CTRL_MEM_ECC_SINGLE_BIT_WARNING   = 0x000000C9;
    public static final int   MR_EVT_CTRL_MEM_ECC_SINGLE_BIT_CRITICAL   = 0x000000CA;
    public static final int   MR_EVT_CTRL_MEM_ECC_SINGLE_BIT_DISABLED   = 0x000000CB;
    public static final int   MR_EVT_ENCL_POWER_SUPPLY_OFF   = 0x000000CC;
    public static final int   MR_EVT_ENCL_POWER_SUPPLY_ON   = 0x000000CD;
    public static final int   MR_EVT_ENCL_POWER_SUPPLY_CABLE_REMOVED   = 0x000000CE;
    public static final int   MR_EVT_ENCL_POWER_SUPPLY_CABLE_INSERTED   = 0x000000CF;
    public static final int   MR_EVT_ENCL_FAN_RETURNED_TO_NORMAL   = 0x000000D0;
    public static final int   MR_EVT_DIAG_BBU_RETENTION_TEST_STARTED_ON_PREV_BOOT   = 0x000000D1;
    public static final int   MR_EVT_DIAG_BBU_RETENTION_PASSED   = 0x000000D2;
    public static final int   MR_EVT_DIAG_BAT_RETENTION_TEST_FAILED   = 0x000000D3;
    public static final int   MR_EVT_DIAG_NVRAM_RET_TEST_STARTED_ON_PREV_BOOT   = 0x000000D4;
    public static final int   MR_EVT_DIAG_NVRAM_RENTION_TEST_SUCCESS   = 0x000000D5;
    public static final int   MR_EVT_DIAG_NVRAM_RENTION_TEST_FAILED   = 0x000000D6;
    public static final int   MR_EVT_DIAG_SELF_CHECK_TEST_PASS   = 0x000000D7;
    public static final int   MR_EVT_DIAG_SELF_CHECK_TEST_FAIL   = 0x000000D8;
    public static final int   MR_EVT_DIAG_SELF_CHECK_DONE   = 0x000000D9;
    public static final int   MR_EVT_FOREIGN_CFG_DETECTED   = 0x000000DA;
    public static final int   MR_EVT_FOREIGN_CFG_IMPORTED   = 0x000000DB;
    public static final int   MR_EVT_FOREIGN_CFG_CLEARED   = 0x000000DC;
    public static final int   MR_EVT_NVRAM_CORRUPT   = 0x000000DD;
    public static final int   MR_EVT_NVRAM_MISMATCH   = 0x000000DE;
    public static final int   MR_EVT_SAS_WIDE_PORT_LINK_LOST   = 0x000000DF;
    public static final int   MR_EVT_SAS_WIDE_PORT_LINK_RESTORED   = 0x000000E0;
    public static final int   MR_EVT_SAS_PHY_ERROR_RATE_EXCEEDED   = 0x000000E1;
    public static final int   MR_EVT_SATA_BAD_BLOCK_REMAPED   = 0x000000E2;
    public static final int   MR_EVT_CTRL_HOTPLUG_DETECTED   = 0x000000E3;
    public static final int   MR_EVT_ENCL_TEMPERATURE_DIFFERENTIAL   = 0x000000E4;
    public static final int   MR_EVT_DIAG_DISK_TEST_CANNOT_START   = 0x000000E5;
    public static final int   MR_EVT_DIAG_TIME_NOT_SUFFICIENT   = 0x000000E6;
    public static final int   MR_EVT_PD_MARK_MISSING       = 0x000000E7;
    public static final int   MR_EVT_PD_REPLACE_MISSING       = 0x000000E8;
    public static final int   MR_EVT_ENCL_TEMPERATURE_RETURNED_TO_NORMAL   = 0x000000E9;
    public static final int   MR_EVT_ENCL_FIRMWARE_FLASH_IN_PROGRESS   = 0x000000EA;
    public static final int   MR_EVT_ENCL_FIRMWARE_DOWNLOAD_FAILED   = 0x000000EB;
    public static final int   MR_EVT_PD_NOT_CERTIFIED  = 0x000000EC;
    public static final int   MR_EVT_CTRL_CACHE_DISCARD_BY_USER  = 0x000000ED;
    public static final int   MR_EVT_CTRL_BOOT_MISSING_PDS   = 0x000000EE;
    public static final int   MR_EVT_CTRL_BOOT_LDS_WILL_GO_OFFLINE   = 0x000000EF;
    public static final int   MR_EVT_CTRL_BOOT_LDS_MISSING  = 0x000000F0;
    public static final int   MR_EVT_CTRL_BOOT_CONFIG_MISSING   = 0x000000F1;
    public static final int   MR_EVT_BBU_CHARGE_COMPLETE  = 0x000000F2;
    public static final int   MR_EVT_ENCL_FAN_SPEED_CHANGED  = 0x000000F3;
    public static final int   MR_EVT_PD_SPARE_DEDICATED_IMPORTED_AS_GLOBAL   = 0x000000F4;
    public static final int   MR_EVT_PD_NO_REBUILD_SAS_SATA_MIX_NOT_ALLOWED_IN_LD   = 0x000000F5;
    public static final int   MR_EVT_SEP_IS_BEING_REBOOTED   = 0x000000F6;
    /**
     * The declaration spans two lines but is one constant, 0xF7, still in sequence between
     * MR_EVT_SEP_IS_BEING_REBOOTED (0xF6) and MR_EVT_PD_REMOVED_EXT (0xF8).
     */
    public static final int   MR_EVT_PD_INSERTED_EXT
            = 0x000000F7;
    public static final int   MR_EVT_PD_REMOVED_EXT   = 0x000000F8;
    public static final int   MR_EVT_LD_OPTIMAL   = 0x000000F9;
    public static final int   MR_EVT_LD_PARTIALLY_DEGRADED   = 0x000000FA;
    public static final int   MR_EVT_LD_DEGRADED   = 0x000000FB;
    public static final int   MR_EVT_LD_OFFLINE   = 0x000000FC;
    public static final int   MR_EVT_BBU_RELEARN_REQUESTED = 0x000000FD;
    public static final int   MR_EVT_LD_DISABLED_NO_SUPPORT_FOR_RAID5   = 0x000000FE;
    public static final int   MR_EVT_LD_DISABLED_NO_SUPPORT_FOR_RAID6   = 0x000000FF;
    public static final int   MR_EVT_LD_DISABLED_NO_SUPPORT_FOR_SAS   = 0x00000100;
    /**
     * 0x101 closes the stretch that began at 0xB5. No constant here uses 0x103 through 0x113, and
     * 0x102 is taken only by MR_EVT_COUNT, so the next declared values jump to 0x120.
     */
    public static final int   MR_EVT_CTRL_BOOT_MISSING_PDS_EXT   = 0x00000101;
    /**
     * Four consecutive values, 0x120 to 0x123. They sit numerically above the copyback group
     * declared below at 0x114 to 0x11A, so declaration order runs ahead of numeric order here.
     */
    public static final int   MR_EVT_PD_SAS_REDUNDANT_PATH_RESTORED   = 0x00000120;
    public static final int   MR_EVT_PD_SAS_REDUNDANT_PATH_BROKEN   = 0x00000121;
    public static final int   MR_EVT_ENCL_REDUNDANT_ENCL_MODULE_INSERTED   = 0x00000122;
    public static final int   MR_EVT_ENCL_REDUNDANT_ENCL_MODULE_REMOVED   = 0x00000123;
    /**
     * 0x12C stands alone here. 0x12D and 0x12E are unused, and 0x12F is assigned far below to
     * MR_EVT_CTRL_PROP_CHANGED; after this line the declarations step back down to 0x114.
     */
    public static final int   MR_EVT_PD_FW_DOWNLOAD_COMPLETE    = 0x0000012C;

    /**
     * The copyback names take 0x114 to 0x11A consecutively, and the three abort variants below
     * take 0x125 to 0x127. 0x11B to 0x11F and 0x124 are unassigned, and 0x120 to 0x123 were used
     * above.
     */
    public static final int   MR_EVT_PD_COPYBACK_START     = 0x00000114;
    public static final int   MR_EVT_PD_COPYBACK_ABORT     = 0x00000115;
    public static final int   MR_EVT_PD_COPYBACK_DONE      = 0x00000116;
    public static final int   MR_EVT_PD_COPYBACK_PROGRESS  = 0x00000117;
    public static final int   MR_EVT_PD_COPYBACK_RESUME    = 0x00000118;
    public static final int   MR_EVT_PD_COPYBACK_AUTO      = 0x00000119;
    public static final int   MR_EVT_PD_COPYBACK_FAILED    = 0x0000011A;
    /**
     * Numbered 0x125, one above the unassigned 0x124, and followed by 0x126 and 0x127. 0x128 comes
     * later as MR_EVT_LD_CACHE_DISCARDED.
     */
    public static final int   MR_EVT_PD_COPYBACK_ABORT_BY_USER      = 0x00000125;
    public static final int   MR_EVT_PD_COPYBACK_ABORT_FOR_SPARE    = 0x00000126;
    public static final int   MR_EVT_PD_COPYBACK_ABORT_FOR_REBUILD  = 0x00000127;
    /**
     * 0x132. Neither 0x130, 0x131 nor 0x133 is assigned anywhere in the class.
     */
    public static final int   MR_EVT_BBU_PROPERTIES_CHANGED  = 0x00000132;
    /**
     * From here through MR_EVT_PD_SECURITY_FAILURE the values run from 0x134 to 0x142 with no gap:
     * fifteen constants in declaration order.
     */
    public static final int   MR_EVT_CTRL_LOCK_KEY_CREATED  = 0x00000134;
    public static final int   MR_EVT_CTRL_LOCK_KEY_BACKEDUP  = 0x00000135;
    public static final int   MR_EVT_CTRL_LOCK_KEY_VERIFIED_ESCROW  = 0x00000136;
    public static final int   MR_EVT_CTRL_LOCK_KEY_REKEYED  = 0x00000137;
    public static final int   MR_EVT_CTRL_LOCK_KEY_REKEY_FAILED  = 0x00000138;
    public static final int   MR_EVT_CTRL_LOCK_KEY_INVALID  = 0x00000139;
    public static final int   MR_EVT_CTRL_LOCK_KEY_DESTROYED  = 0x0000013A;
    public static final int   MR_EVT_CTRL_ESCROW_KEY_INVALID  = 0x0000013B;
    public static final int   MR_EVT_LD_SECURED  = 0x0000013C;
    public static final int   MR_EVT_LD_PARTIALLY_SECURED  = 0x0000013D;
    public static final int   MR_EVT_PD_SECURED   = 0x0000013E;
    public static final int   MR_EVT_PD_UNSECURED   = 0x0000013F;
    public static final int   MR_EVT_PD_REPROVISIONED   = 0x00000140;
    public static final int   MR_EVT_PD_LOCK_KEY_REKEYED   = 0x00000141;
    public static final int   MR_EVT_PD_SECURITY_FAILURE   = 0x00000142;
    /**
     * Drops back to 0x128 between two runs. This fills the slot right after
     * MR_EVT_PD_COPYBACK_ABORT_FOR_REBUILD (0x127).
     */
    public static final int   MR_EVT_LD_CACHE_DISCARDED   = 0x00000128;
    /**
     * Picks up at 0x143, one above MR_EVT_PD_SECURITY_FAILURE, and runs without a gap to 0x14E at
     * MR_EVT_PD_NO_COPYBACK_HDD_SDD_MIX_NOT_ALLOWED_IN_LD. The next value, 0x14F, is the one
     * declared near the top as MR_EVT_LD_BBM_LOG_CLEARED.
     */
    public static final int   MR_EVT_LD_CACHE_PINNED   = 0x00000143;
    public static final int   MR_EVT_CTRL_BOOT_LDS_CACHE_PINNED   = 0x00000144;
    public static final int   MR_EVT_CTRL_LDS_CACHE_DISCARDED_BY_USER
            = 0x00000145;
    public static final int   MR_EVT_LD_CACHE_DESTAGED   = 0x00000146;
    public static final int   MR_EVT_LD_CC_STARTED_ON_INCONSISTENT_LD
            = 0x00000147;
    public static final int   MR_EVT_CTRL_LOCK_KEY_FAILED   = 0x00000148;
    public static final int   MR_EVT_CTRL_SECRET_KEY_INVALID   = 0x00000149;
    public static final int   MR_EVT_BBU_REMOTE_CONNECTOR_ERROR   = 0x0000014A;
    public static final int   MR_EVT_PD_POWER_STATE_CHANGE   = 0x0000014B;
    public static final int   MR_EVT_ENCL_ELEMENT_STATUS_CHANGED   = 0x0000014C;
    public static final int   MR_EVT_PD_NO_REBUILD_HDD_SDD_MIX_NOT_ALLOWED_IN_LD
            = 0x0000014D;
    public static final int   MR_EVT_PD_NO_COPYBACK_HDD_SDD_MIX_NOT_ALLOWED_IN_LD
            = 0x0000014E;
    /**
     * 0x12F, three above MR_EVT_PD_FW_DOWNLOAD_COMPLETE (0x12C); the two values between them,
     * 0x12D and 0x12E, remain unassigned.
     */
    public static final int   MR_EVT_CTRL_PROP_CHANGED   = 0x0000012F;
    /**
     * Value 0x102, which is 258: one above MR_EVT_CTRL_BOOT_MISSING_PDS_EXT (0x101), the end of
     * the longest run. No other constant uses 0x102. It is a plain literal, not computed from the
     * other constants, so adding or removing a constant leaves it unchanged. For example, an array
     * of length MR_EVT_COUNT has indices 0 to 0x101, so values such as MR_EVT_PD_COPYBACK_START
     * (0x114) or MR_EVT_LD_SNAPSHOT_ENABLED (0x15A) lie outside its index range.
     */
    public static final int MR_EVT_COUNT            = 0x102;

    /**
     * 0x155 to 0x157 are consecutive and are declared before 0x152 below. 0x150, 0x151, 0x153 and
     * 0x154 have no constant here.
     */
    public static final int MR_EVT_CTRL_LOCK_KEY_EKM_MODE             = 0x00000155;
    public static final int MR_EVT_CTRL_LOCK_KEY_EKM_FAILURE           = 0x00000156;
    public static final int MR_EVT_PD_LOCK_KEY_REQUIRED                = 0x00000157;
    /**
     * 0x152 is lower than the three values declared just above it, so declaration order does not
     * follow value in this group.
     */
    public static final int MR_EVT_CTRL_HOST_BUS_SCAN_REQUESTED = 0x00000152;

    /**
     * Start of a run that climbs by one from 0x15A through MR_EVT_LD_SSC_SIZE_CHANGED at 0x179.
     * That is thirty-two values, continuing across the blank lines that split the names into
     * groups. 0x158 and 0x159, just below it, are unassigned.
     */
    public static final int MR_EVT_LD_SNAPSHOT_ENABLED            =0x0000015A;
    public static final int MR_EVT_LD_SNAPSHOT_DISABLED_BY_USER   =0x0000015B;
    public static final int MR_EVT_LD_SNAPSHOT_DISABLED_INTERNALLY=0x0000015C;
    public static final int MR_EVT_LD_SNAPSHOT_PIT_CREATED        =0x0000015D;
    public static final int MR_EVT_LD_SNAPSHOT_PIT_DELETED        =0x0000015E;
    public static final int MR_EVT_LD_SNAPSHOT_VIEW_CREATED       =0x0000015F;
    public static final int MR_EVT_LD_SNAPSHOT_VIEW_DELETED       =0x00000160;
    public static final int MR_EVT_LD_SNAPSHOT_ROLLBACK_STARTED   =0x00000161;
    public static final int MR_EVT_LD_SNAPSHOT_ROLLBACK_ABORTED   =0x00000162;
    public static final int MR_EVT_LD_SNAPSHOT_ROLLBACK_COMPLETED =0x00000163;
    public static final int MR_EVT_LD_SNAPSHOT_ROLLBACK_PROGRESS  =0x00000164;
    /**
     * The figures inside names such as 80 and 95 are part of the identifiers only. The values
     * still follow the one-step sequence, so MR_EVT_LD_SNAPSHOT_REPOSITORY_80_PERCENT_FULL is
     * 0x165 and the 95 variant further down is 0x178.
     */
    public static final int MR_EVT_LD_SNAPSHOT_REPOSITORY_80_PERCENT_FULL      =0x00000165;
    public static final int MR_EVT_LD_SNAPSHOT_REPOSITORY_SPACE_PERCENT_FULL   =0x00000166;
    public static final int MR_EVT_LD_SNAPSHOT_VIEW_80_PERCENT_FULL            =0x00000167;
    public static final int MR_EVT_LD_SNAPSHOT_VIEW_SPACE_PERCENT_FULL         =0x00000168;
    public static final int MR_EVT_LD_SNAPSHOT_REPOSITORY_LOST     =0x00000169;
    public static final int MR_EVT_LD_SNAPSHOT_REPOSITORY_RESTORED =0x0000016A;
    public static final int MR_EVT_LD_SNAPSHOT_INTERNAL_ERROR      =0x0000016B;

    /**
     * Continues straight on from 0x16B at 0x16C; the blank line above is grouping only.
     */
    public static final int MR_EVT_LD_SNAPSHOT_AUTO_ENABLED      =0x0000016C;
    public static final int MR_EVT_LD_SNAPSHOT_AUTO_DISABLED     =0x0000016D;
    public static final int MR_EVT_CFG_CMD_LOST                  =0x0000016E;
    public static final int MR_EVT_PD_COD_STALE                  =0x0000016F;
    public static final int MR_EVT_PD_POWER_STATE_CHANGE_FAILED  =0x00000170;
    public static final int MR_EVT_LD_NOT_READY                  =0x00000171;
    public static final int MR_EVT_LD_IS_READY                   =0x00000172;
    public static final int MR_EVT_LD_IS_SSC                     =0x00000173;
    public static final int MR_EVT_LD_IS_USING_SSC               =0x00000174;
    public static final int MR_EVT_LD_IS_NOT_USING_SSC           =0x00000175;

    public static final int MR_EVT_LD_SNAPSHOT_FREED_RESOURCE    =0x00000176;
    public static final int MR_EVT_LD_SNAPSHOT_AUTO_FAILED       =0x00000177;
    public static final int MR_EVT_LD_SNAPSHOT_REPOSITORY_95_PERCENT_FULL      =0x00000178;

    /**
     * 0x179 ends the run that began at 0x15A. 0x17A and 0x17B after it are unassigned.
     */
    public static final int MR_EVT_LD_SSC_SIZE_CHANGED                  =0x00000179;

    /**
     * Written with lowercase hex digits. Java reads 0x17c and 0x17C as the same int, 380, which is
     * one above the unassigned 0x17B.
     */
    public static final int MR_EVT_LD_SNAPSHOT_SCHEDULE_PROP_CHANGE     =0x0000017c;
    public static final int MR_EVT_LD_SNAPSHOT_SCHEDULED_ACTION_DUE     =0x0000017d;
    /**
     * 0x183 follows 0x17D, with 0x17E to 0x181 unassigned. 0x182, directly below it in value, is
     * declared at the end of the class as MR_EVT_BBU_REPLACEMENT_NEEDED_SOH_NOT_OPTIMAL.
     */
    public static final int MR_EVT_LD_POWER_STATE_CHANGE                =0x00000183;

    /**
     * Six consecutive values, 0x1B2 to 0x1B7. Between 0x183 and 0x1B2, only 0x18A, 0x18B and 0x18D
     * are assigned, all near the end of the class.
     */
    public static final int MR_EVT_LD_ACCESS_BLOCKED_SSC_OFFLINE        =0x000001B2;
    public static final int MR_EVT_LD_SSC_DISASSOCIATE_START            =0x000001B3;
    public static final int MR_EVT_LD_SSC_DISASSOCIATE_DONE             =0x000001B4;
    public static final int MR_EVT_LD_SSC_DISASSOCIATE_FAILED           =0x000001B5;
    public static final int MR_EVT_LD_SSC_DISASSOCIATE_PROGRESS         =0x000001B6;
    public static final int MR_EVT_LD_SSC_DISASSOCIATE_ABORT_BY_USER    =0x000001B7;

    /**
     * 0x1BA to 0x1BC, after two unassigned values, 0x1B8 and 0x1B9. MR_EVT_LD_IS_NOT_USING_SSC_2
     * at 0x1BC is the largest value in the class; it fits easily in a 32-bit int, and no constant
     * here is negative.
     */
    public static final int MR_EVT_LD_ACCESS_UNBLOCKED                  =0x000001BA;
    public static final int MR_EVT_LD_IS_USING_SSC_2                    =0x000001BB;
    public static final int MR_EVT_LD_IS_NOT_USING_SSC_2                =0x000001BC;

    /**
     * 0x96 fills the one gap in the run from 0x83 to 0xB4, between MR_EVT_BBU_TEMPERATURE_NORMAL
     * (0x95) and MR_EVT_BBU_RELEARN_STARTED (0x97).
     */
    public static final int MR_EVT_BBU_REPLACEMENT_NEEDED_SOH_BAD     = 0x00000096;
    /**
     * 0x182, one below MR_EVT_LD_POWER_STATE_CHANGE (0x183). The values 0x17E through 0x181 stay
     * unassigned.
     */
    public static final int MR_EVT_BBU_REPLACEMENT_NEEDED_SOH_NOT_OPTIMAL  = 0x00000182;
    /**
     * 0x18A, with 0x184 through 0x189 unassigned below it.
     */
    public static final int MR_EVT_TMM_FRU   = 0x0000018A;

    /**
     * 0x18B, one above MR_EVT_TMM_FRU. 0x18C is skipped, so the next constant,
     * MR_EVT_BBU_MICROCODE_UPDATE_REQUIRED, is 0x18D: the last value declared in the class, though
     * not the largest.
     */
    public static final int MR_EVT_BBU_REPLACEMENT_NEEDED   = 0x0000018B;
    public static final int MR_EVT_BBU_MICROCODE_UPDATE_REQUIRED   = 0x0000018D;
}
