/*
 * Byte-sized operation codes for controller commands, declared as compile-time constants. Their
 * values are copied into every class that uses them, so a change here takes effect only after
 * those classes are recompiled.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

public final class SL_CTRL_CMD {
    /**
     * Codes 0 to 19 have the same names and values as the matching constants in StoreLibConstants,
     * so changing one set alone would make the two disagree.
     */
    public static final byte SL_GET_CTRL_INFO = 0;

    public static final byte SL_GET_CTRL_PROPERTIES = 1;

    public static final byte SL_SET_CTRL_PROPERTIES = 2;

    public static final byte SL_FLASH_CTRL_FIRMWARE = 3;

    public static final byte SL_GET_PD_LIST = 4;

    public static final byte SL_GET_ENCL_LIST = 5;

    public static final byte SL_GET_TOPOLOGY_INFO = 6;

    public static final byte SL_GET_ALARM = 7;

    public static final byte SL_ENABLE_ALARM = 8;

    public static final byte SL_DISABLE_ALARM = 9;

    public static final byte SL_SILENCE_ALARM = 10;

    public static final byte SL_GET_PCI_INFO = 11;

    public static final byte SL_LD_DISTRIBUTION = 12;

    public static final byte SL_GET_LD_LIST = 13;

    public static final byte SL_GET_PATROL_READ_STATUS_INFO = 14;

    public static final byte SL_GET_PATROL_READ_PROPERTIES = 15;

    public static final byte SL_SET_PATROL_READ_PROPERTIES = 16;

    public static final byte SL_START_PATROL_READ_OPERATION = 17;

    public static final byte SL_STOP_PATROL_READ_OPERATION = 18;

    public static final byte SL_GET_DRIVER_VER = 19;

    public static final byte SL_GET_CTRL_HEALTH = 20;

    public static final byte SL_PD_DISTRIBUTION = 21;

    public static final byte SL_CTRL_SELF_CHECK_DIAGNOSTIC = 22;

    public static final byte SL_SMART_COPY_BACK = 23;

    public static final byte SL_GET_ALL_LDS_ALLOWED_OPERATION = 24;

    public static final byte SL_LD_DISTRIBUTION_EX = 25;

    public static final byte SL_PD_DISTRIBUTION_EX = 26;

    /**
     * Numbering jumps from 26 to 40 and again from 43 to 60. Every code stays below 127, so each
     * fits a signed byte without a cast.
     */
    public static final byte SL_CTRL_POWER_SETTINGS = 40;

    public static final byte SL_MANAGE_PINNED_CACHE = 41;

    public static final byte SL_SSD_GUARD_ENABLE = 42;

    public static final byte SL_SSD_GUARD_DISABLE = 43;
    
    public static final byte SL_GET_ADV_SYSTEM_INFO = 60;

}
