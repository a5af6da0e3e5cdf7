/*
 * Sizes, operation codes, limits and flag values for the storage library, almost all declared as
 * static final compile-time constants that the compiler copies into each class using them.
 * Operation codes come in groups that each start again at zero (SL_GET_CTRL_INFO, SL_READ_CONFIG,
 * SL_GET_LD_INFO and SL_GET_PD_INFO are all 0). The same number therefore stands for different
 * operations, and a bare code is ambiguous without its group. OS_METADATA_SIZE_ON_REP is the one
 * value computed at run time, and it links class initialisation to KernelConstants.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

import Services.KernelConstants;

public class StoreLibConstants {
	/**
	 * Sizes declared short can hold values only up to 32767, while some of the sizes further down
	 * are declared int.
	 */
	public static final short SL_LIB_CMD_PARAM_S = 40;

    /* Structure : SL_REG_AEN_INPUT_S
     * Description : Used to register an application with the
     *               library to receive AEN specific or generic
     *               events from driver
     */
    public static final short SL_REG_AEN_INPUT_S = 200;

    /* Structure : SL_REG_AEN_OUTPUT_S
     * Description : Used to return the Registration status
     *               to application
     */
    public static final short SL_REG_AEN_OUTPUT_S = 72;

    /* Enum : SL_LIBRARY_COMMANDS
     * Description : Contains the commands supported by library
     */
    public static final byte SL_REGISTER_AEN = (byte) 0x01;

    /**
     * Library command codes run 1 to 3 from SL_REGISTER_AEN, and zero is not used in this group.
     */
    public static final byte SL_UNREGISTER_AEN = (byte) 0x02;

    public static final byte SL_GET_CTRL_LIST = (byte) 0x03;

    /* Enum : SL_CMD_TYPE
     * Description : Contains the Type of commands supported by
     *               the Internal Data transfer functionality
     */
    public static final byte SL_SYSTEM_CMD_TYPE = (byte) 0x00;

    public static final byte SL_CTRL_CMD_TYPE = (byte) 0x01;

    public static final byte SL_PD_CMD_TYPE = (byte) 0x02;

    public static final byte SL_LD_CMD_TYPE = (byte) 0x03;

    public static final byte SL_CONFIG_CMD_TYPE = (byte) 0x04;

    public static final byte SL_BBU_CMD_TYPE = (byte) 0x05;

    public static final byte SL_PASSTHRU_CMD_TYPE = (byte) 0x06;

    public static final byte SL_EVENT_CMD_TYPE = (byte) 0x07;

    public static final byte SL_ENCL_CMD_TYPE = (byte) 0x08;

    /**
     * Controller operation codes 0x00 to 0x13 have the same names and values as the first twenty
     * codes in SL_CTRL_CMD, so the two classes must be changed together.
     */
    public static final byte SL_GET_CTRL_INFO = (byte) 0x00;

    public static final byte SL_GET_CTRL_PROPERTIES = (byte) 0x01;

    public static final byte SL_SET_CTRL_PROPERTIES = (byte) 0x02;

    public static final byte SL_FLASH_CTRL_FIRMWARE = (byte) 0x03;

    public static final byte SL_GET_PD_LIST = (byte) 0x04;

    public static final byte SL_GET_ENCL_LIST = (byte) 0x05;

    public static final byte SL_GET_TOPOLOGY_INFO = (byte) 0x06;

    public static final byte SL_GET_ALARM = (byte) 0x07;

    public static final byte SL_ENABLE_ALARM = (byte) 0x08;

    public static final byte SL_DISABLE_ALARM = (byte) 0x09;

    public static final byte SL_SILENCE_ALARM = (byte) 0x0A;

    public static final byte SL_GET_PCI_INFO = (byte) 0x0B;

    public static final byte SL_LD_DISTRIBUTION = (byte) 0x0C;

    public static final byte SL_GET_LD_LIST = (byte) 0x0D;

    public static final byte SL_GET_PATROL_READ_STATUS_INFO = (byte) 0x0E;

    public static final byte SL_GET_PATROL_READ_PROPERTIES = (byte) 0x0F;

    public static final byte SL_SET_PATROL_READ_PROPERTIES = (byte) 0x10;

    public static final byte SL_START_PATROL_READ_OPERATION = (byte) 0x11;

    public static final byte SL_STOP_PATROL_READ_OPERATION = (byte) 0x12;

    public static final byte SL_GET_DRIVER_VER = (byte) 0x13;

    /* Enum : SL_CONFIG_CMD_OPER
     * Description : Contains the Operation of Configuration command
     */
    public static final byte SL_READ_CONFIG = (byte) 0x00;

    /* Enum : SL_LD_CMD_OPER
     * Description : Contains the Operation of LD command
     */
    public static final byte SL_GET_LD_INFO = (byte) 0x00;

    /**
     * Unlike the byte codes around them, the LD operation codes from here to SL_GET_PARTITION_INFO
     * are int. Because they are compile-time constants between 1 and 15, they can still be
     * assigned to a byte without a cast. A non-constant int expression built from them would need
     * one.
     */
    public static final int SL_GET_LD_PROPERTIES = 0x01;

    public static final int SL_SET_LD_PROPERTIES = 0x02;

    public static final int SL_DELETE_LD = 0x03;

    public static final int SL_START_LOCATE_LD = 0x04;

    public static final int SL_STOP_LOCATE_LD = 0x05;

    public static final int SL_START_CHECK_CONSISTENCY = 0x06;

    public static final int SL_CANCEL_CHECK_CONSISTENCY = 0x07;

    public static final int SL_GET_LD_PROGRESS = 0x08;

    public static final int SL_START_INITIALIZATION = 0x09;

    public static final int SL_CANCEL_INITIALIZATION = 0x0A;

    public static final int SL_GET_PD_IN_LD = 0x0B;

    public static final int SL_START_RECONSTRUCTION = 0x0C;

    public static final int SL_GET_RECONSTRUCTION_INFO = 0x0D;

    public static final int SL_GET_LD_ALLOWED_OPERATION = 0x0E;

    public static final int SL_GET_PARTITION_INFO = 0x0F;

    /* Enum : SL_PD_CMD_OPER
     * Description : Contains the Operation of PD command
     */
    public static final byte SL_GET_PD_INFO = (byte) 0x00;

    /* MR_MACROS
     * Description : Storelib specific macros
     * */
    public static final short MR_CTRL_INFO_S = 2048;

    public static final short MR_CTRL_PROP_S = 64;

    public static final short MR_PD_LIST_S = 8;

    public static final short MR_ENCL_LIST_S = 4616;

    public static final short MR_ENCL_INFO_S = 144;

    public static final short MR_PD_ADDRESS_S = 24;

    public static final short MR_PD_INFO_S = 512;

    public static final short MR_CONFIG_DATA_S = 616;

    public static final short MR_ARRAY_S = 288;

    public static final short MR_LD_CONFIG_S = 256;

    public static final short MR_SPARE_S = 40;

    public static final short MR_LD_INFO_S = 384;

    public static final short MR_PR_PROPERTIES_S = 208;

    public static final short MR_PR_STATUS_S = 16;

    public static final short SL_LD_OF_PD_S = 68;

    public static final short SL_ENCL_STATUS_S = 76;

    public static final short SL_PD_ALLOWED_OPER_S = 4;

    public static final short SL_LD_ALLOWED_OPER_S = 4;

    public static final short SL_CONFIG_ALLOW_OPER_S = 4;

    public static final short SL_ARRAY_INFO_S = 2368;

    /* MAX SIZE OF CDB OR DATA TRANSFER CAN HAPPEN THROUGH INTERNAL DATA TRANSFER FUNCTIONALITY */
    public static final short SL_MAX_ENCL_BUFFER_SIZE = 1024;

    /*-----------------------------------------------
     * STRUCTURES - SL_BBU_INFO_S
     *-----------------------------------------------
     */
    public static final short MR_BBU_STATUS_S = 64;

    public static final short MR_BBU_CAPACITY_INFO_S = 48;

    public static final short MR_BBU_DESIGN_INFO_S = 64;

    public static final short MR_BBU_PROPERTIES_S = 32;

    /*-----------------------------------------------
     * STRUCTURES - SL_PARTITION_INFO_S
     *-----------------------------------------------
     */
    public static final short SL_PARTITION_DETAILS_S = 112;

    public static final short SL_PARTITION_INFO_S = 120;

    /* Structure Sizes for Storelib -- Start*/
    public static final short SL_DRIVE_DISTRIBUTION_S = 9220;

    /**
     * This length and SL_MAX_OS_DISK_NAME_EX_LEN further down are both 16, so the regular and the
     * extended sizes give a disk name the same room.
     */
    public static final short SL_MAX_OS_DISK_NAME_LEN = 16;

    public static final short mappedDriveInfo_SL_DRIVE_DISTRIBUTION_S = 36;

    public static final short SL_SCSI_PASSTHRU_S = 64;

    public static final short MR_LD_PROGRESS_S = 36;

    public static final short MR_LD_PROPERTIES_S = 32;

    public static final short MR_PD_PROGRESS_S = 32;

    public static final short SL_DCMD_INPUT_S = 32;

    public static final short MR_RECON_S = 136;

    public static final short MR_EVT_LOG_INFO_S = 20;

    public static final short MR_MFC_DEFAULTS_S = 72;

    public static final short MR_BIOS_DATA_S = 64;

    /* Driver definition structure */
    public static final int MR_EVT_DETAIL_S = 256;

    public static final int MR_SAS_MUX_LIST_S = 5;

    public static final int MR_DRV_PCI_INFORMATION_S = 112;

    public static final int MR_SAS_CONNECTORS_S = 168;

    public static final int MR_CC_SCHEDULE_PROPERTIES_S = 168;

    public static final int MR_SAS_PHY_CONNECTIONS_S = 980;

    /* Macros */
    public static final short MAX_LOGICAL_DRIVES = 64;

    public static final short MAX_PHYSICAL_DEVICES = 256;

    public static final short MAX_PD_PER_ENCLOSURE = 64;

    public static final short MAX_ROW_SIZE = 32;

    public static final short MAX_SPAN_DEPTH = 8;

    public static final short MAX_ARRAYS_DEDICATED = 16;

    public static final short MAX_ARRAYS = 128;

    public static final short MAX_FOREIGN_CONFIGS = 8;

    public static final short MR_FOREIGN_CFG_GUIDS_S = 196;

    public static final short MAX_SPARES_FOR_THE_CONTROLLER = 256;

    /**
     * 64 - 1 = 63. The subtraction is evaluated as int and narrowed to short without a cast only
     * because the whole expression is a constant that fits, and it follows any change to
     * MAX_LOGICAL_DRIVES.
     */
    public static final short MAX_TARGET_ID = MAX_LOGICAL_DRIVES - 1;

    public static final short MAX_ENCLOSURES = 32;

    public static final short MAX_PHYS_PER_CONTROLLER = 16;

    public static final short MAX_LDS_PER_ARRAY = 16;

    public static final int MAX_SAS_CONNECTORS_PER_CONTROLLER = 8;

    /* Maximum partition counts for MBR and GPT disks */

    public static final short SL_MAX_MBR_PART = 4;

    public static final short SL_MAX_GPT_PART = 128;

    /* SL error status codes */

    public static final byte SL_SUCCESS = 0;

    /**
     * (short) 0xFFFF turns 65535 into -1 with all sixteen bits set. Widening it back to int gives
     * -1, not 65535, so mask it with 0xFFFF before comparing it with an int.
     */
    public static final short MR_EVT_LOCALE_ALL = (short) (0xFFFF);

    public static final byte MR_EVT_CLASS_INFO = 0;

    /* Different initialization methods of a VD */

    public static final byte NO_INIT = 0;
    public static final byte QUICK_INIT = 1;
    public static final byte FULL_INIT = 2;

    /* Store Library Version Macros */

    public static final int MR_API_VERSION = 2;

    public static final int MR_API_FWD_COMPATIBILITY = 0;

    public static final int MR_API_BKWD_COMPATIBILITY = 0;
    /**
     * This field is not final. It is computed by KernelConstants.getSizeInBlocks(9.0, 2) when the
     * class is first initialised. Reading the compile-time constants above does not trigger that
     * initialisation, but reading this field does. Its value is read at run time instead of being
     * copied into callers, and any code can reassign it.
     */
    public static long OS_METADATA_SIZE_ON_REP = KernelConstants.getSizeInBlocks((double) 9,
            2);

    /* Extended buffer size variables*/

    public static final short SL_MAX_OS_DISK_NAME_EX_LEN = 16;

    /**
     * 70660 is above the short maximum of 32767, so this size must be int; declared as short it
     * would not compile. SL_DRIVE_DISTRIBUTION_S, at 9220, does fit in a short.
     */
    public static final int SL_DRIVE_DISTRIBUTION_EX_S = 70660;

    /*
     * Size in bytes of the MR_CTRL_FEATURE bitmap array in MR_CTRL_INFO.
     */
    public static final int MR_CTRL_FEATURE_SIZE = 24;

    public static final int SIZEOF_MR_SNAPSHOT_SCHEDULE_PROPERTIES = 8;

    public static final int SIZEOF_MR_SNAPSHOT_SCHEDULE_STATUS = 16;

    /**
     * 8 + 256 = 264. The value is derived from MR_EVT_DETAIL_S, so it follows any change to that
     * size.
     */
    public static final int MR_EVT_LIST_S = 8 + MR_EVT_DETAIL_S;

    public static final int ADV_SYSTEM_INFO_S = 320;

    public static final int SL_STP_PASSTHRU_S = 40;

    public static final int REGISTER_HOST_TO_DEVICE_FIS_LBA48_S = 20;

    public static final int IDE_IDENTIFY_DEVICE_S = 512;

    /**
     * The four CSMI STP flags are distinct single bits (1, 2, 4 and 16), so they are combined with
     * OR and tested with AND. For example, READ | PIO gives 0x11, and 0x11 & CSMI_SAS_STP_WRITE
     * gives 0.
     */
    public static final int CSMI_SAS_STP_READ = 0x00000001;

    public static final int CSMI_SAS_STP_WRITE = 0x00000002;

    public static final int CSMI_SAS_STP_UNSPECIFIED = 0x00000004;

    public static final int CSMI_SAS_STP_PIO = 0x00000010;
}
