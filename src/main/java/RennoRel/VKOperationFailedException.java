/*
 * Defines the operation-failure exception of the kernel error hierarchy together with the numeric
 * codes it can carry. Each constructor passes its main code straight to VivaldiKernelException,
 * along with either up to three short detail values or one object, so the class adds no state of
 * its own. Its one override reports a fixed error count. The constants fall into separate numeric
 * families: zero and the 0x8000 block for SL_ codes, a 0x1000 block built from offsets to
 * KERNEL_OPERATION_ERROR, and single-byte MFI_STAT codes from 0x01 up to 0xFF.
 */
package RennoRel;

public class VKOperationFailedException extends VivaldiKernelException {

	public VKOperationFailedException(int iMainErrCode){
		super(iMainErrCode);
	}
	
	/**
	 * Ignores every constructor argument and returns the constant 0xffff (65535), so each instance
	 * of this class reports the same error count.
	 */
	@Override
	public int GetErrorCount(){
		int is = 0xffff;
		return is;
	}
	
	/**
	 * The short-value constructors differ only in how many detail values travel with the main code
	 * (one here, three and two below), and each keeps the argument order as given.
	 */
	public VKOperationFailedException(int iMainErrCode,short sVal1){
		super(iMainErrCode,sVal1);
	}
	public VKOperationFailedException(int iMainErrCode,short sVal1,short sVal2,short sVal3){
		super(iMainErrCode,sVal1,sVal2,sVal3);
	}
	public VKOperationFailedException(int iMainErrCode,short sVal1,short sVal2){
		super(iMainErrCode,sVal1,sVal2);
	}
	/**
	 * Takes an arbitrary object instead of short values and leaves all handling of it to the
	 * superclass.
	 */
	public VKOperationFailedException(int iMainErrCode,Object objDataToBeConverted){
		super(iMainErrCode,objDataToBeConverted);
	}

	/**
	 * Base of the SL_ block, where every SL_ERR_ code is this value plus a small offset; for
	 * example SL_ERR_CMD_TIMEDOUT is 0x8000 + 9 = 0x8009.
	 */
	public static final int SL_ERR_MAIN=0x8000;

	/**
	 * Works out to 0x1000 + 31, the same value as CIMOM_CONNECTION_FAILED, so the two cannot be
	 * told apart by code alone.
	 */
	public static final int EXTERNAL_LUNCH_TIMEOUT =0x101F;

	/**
	 * 0xFF is the largest value one byte can hold, and all MFI_STAT codes stay below 0x100, so
	 * none of them overlaps the 0x1000 or 0x8000 blocks.
	 */
	public static final int MFI_STAT_INVALID_STATUS = 0xFF;
	public static final int MFI_STAT_LOCK_KEY_INVALID=0x48;
	public static final int MFI_STAT_PR_NO_AVAILABLE_PD_FOUND=0x58;
	public static final int MFI_STAT_POWER_STATE_SET_IN_PROGRESS=0x55;
	public static final int MFI_STAT_CTRL_RESET_REQUIRED=0x59;
	public static final int MFI_STAT_PFK_INCOMPATIBLE=0x5e;
	public static final int MFI_STAT_UPGRADE_KEY_INCOMPATIBLE=0x5d;
	public static final int MFI_STAT_LD_SSCD_CACHE_PRESENT=0x66;

	/**
	 * Zero marks success, and every other SL_ code sits in the 0x8000 block.
	 */
	public static final int SL_SUCCESS=0x0000;
	public static final int SL_ERR_INIT_NOT_DONE=0x8001;
	public static final int SL_ERR_INIT_FAILED=0x8002;
	/**
	 * The WMI and LINUX_AEN names share 0x8003 here and 0x8004 in the next pair, so a received
	 * code maps back to either name.
	 */
	public static final int SL_ERR_WMI_INIT_FAILED=0x8003;
	public static final int SL_ERR_LINUX_AEN_INIT_FAILED=0x8003;
	public static final int SL_ERR_WMI_REGISTRATION_FAILED=0x8004;
	public static final int SL_ERR_LINUX_AEN_REGISTRATION_FAILED=0x8004;
	public static final int SL_ERR_WMI_UNREGISTRATION_FAILED=0x8005;

	public static final int SL_ERR_COM_INIT_FAILED =0x8006;
	public static final int SL_ERR_INVALID_EVENT_MASK=0x8007;
	public static final int SL_ERR_SIMULATION_FILE_MISSING=0x8008;
	public static final int SL_ERR_CMD_TIMEDOUT=0x8009;
	public static final int SL_ERR_INVALID_CTRL=0x800A;
	public static final int SL_ERR_NULL_DATA_PTR=0x800B;
	public static final int SL_ERR_INCORRECT_DATA_SIZE=0x800C;
	public static final int SL_ERR_INVALID_CMD_TYPE=0x800D;
	public static final int SL_ERR_INVALID_CMD=0x800E;


	public static final int SL_ERR_INVALID_FW_FLASH_IMAGE=0x800F;
	public static final int SL_ERR_INVALID_FLASH_IMAGE_SIGNATURE=0x8010;
	public static final int SL_ERR_INVALID_FLASH_IMAGE_SIZE=0x8011;
	public static final int SL_ERR_INVALID_FLASH_IMAGE_FW_SECTION=0x8012;
	public static final int SL_ERR_INVALID_FLASH_IMAGE_BIOS_SECTION=0x8013;
	public static final int SL_ERR_INVALID_FLASH_IMAGE_BOOTBLOCK_SECTION =0x8014;

	public static final int SL_ERR_MEMORY_ALLOC_FAILED =0x8015;
	public static final int SL_ERR_MEMORY_FREE_FAILED =0x8016;
	public static final int SL_ERR_CMD_FAILED_BY_OS =0x8017;
	public static final int SL_ERR_CREATE_MUTEX_FAILED =0x8018;
	public static final int SL_ERR_INVALID_INPUT_PARAMETER=0x8019;

	public static final int SL_ERR_INIT_NOT_COMPLETED=0x801A;
	public static final int SL_ERR_MAX_EVENTS_TO_RETRIEVE_EXCEEDED=0x801B;

	public static final int SL_ERR_OS_MAP_INCOMPLETE=0x801C;
	public static final int SL_ERR_CREATE_THREAD_FAILED=0x801D;
	public static final int SL_ERR_LINUX_LIBSYSFS_NOT_PRESENT=0x801E;
	public static final int SL_ERR_LINUX_SYSFS_NOT_MOUNTED=0x801F;
	public static final int SL_ERR_LINUX_SCSI_DEV_TO_ADDR_MAP_FAILED=0x8020;


	public static final int  SL_ERR_LINUX_SYSFS=0x8021;
	public static final int  SL_ERR_LINUX_GET_SCSI_DEV_NAME_FAILED=0x8022;

	public static final int SL_ERR_GET_PARTITION_FAILED = 0x8023;


	/**
	 * Base of the kernel-operation block. Most codes below add 1 to 31 to it, giving 0x1001 to
	 * 0x101F; for example LDRV_OPFAILED is 0x1000 + 12 = 0x100C (4108), while SRVR_AUTHORIZATION
	 * uses the base value itself.
	 */
	public static final int KERNEL_OPERATION_ERROR = 0x1000;
	public static final int SRVR_AUTHORIZATION = 0x1000 ;
	public static final int SRVR_OPENSERVER = KERNEL_OPERATION_ERROR + 1;
	public static final int SRVR_CLOSESERVER = KERNEL_OPERATION_ERROR + 2;
	public static final int SRVR_QUERYSERVER = KERNEL_OPERATION_ERROR + 3;
	public static final int SRVR_MINVERSION = KERNEL_OPERATION_ERROR + 4;
	public static final int SRVR_FULLACCESSDENIED = KERNEL_OPERATION_ERROR + 5;
	public static final int SRVR_MAXCONNECTION = KERNEL_OPERATION_ERROR + 6;
	public static final int ADAPTER_OPFAILED = KERNEL_OPERATION_ERROR + 7;
	public static final int PDRV_OPFAILED = KERNEL_OPERATION_ERROR + 8;
	public static final int PDRV_RBLDSRCFAILED = KERNEL_OPERATION_ERROR + 9;
	public static final int PDRV_RBLDDESTFAILED = KERNEL_OPERATION_ERROR + 10;
	public static final int PROC_OPFAILED = KERNEL_OPERATION_ERROR + 11;
	public static final int LDRV_OPFAILED = KERNEL_OPERATION_ERROR + 12;
	public static final int LDRV_RECONSTSRCFAILED = KERNEL_OPERATION_ERROR + 13;
	public static final int LDRV_RECONSTDESTFAILED = KERNEL_OPERATION_ERROR + 14;
	public static final int LDRV_CHECKCURED = KERNEL_OPERATION_ERROR + 15;
	public static final int LDRV_CHECKNOTCURED = KERNEL_OPERATION_ERROR + 16;
	public static final int ADAPTER_MR_API_INCOMPATIBLE = KERNEL_OPERATION_ERROR + 17;
	/**
	 * Uses the same offset 17 as ADAPTER_MR_API_INCOMPATIBLE, so both resolve to 0x1011.
	 */
	public static final int NOTIFY_ENCLOSURE = KERNEL_OPERATION_ERROR + 17;
	public static final int NOTIFY_CHECKCONDITION = KERNEL_OPERATION_ERROR + 18;
	public static final int NOTIFY_ASYNCCMDCOMPLETE = KERNEL_OPERATION_ERROR + 19;
	public static final int NOTIFY_BATTERYALERT = KERNEL_OPERATION_ERROR + 20;
	public static final int FW_FAILED = KERNEL_OPERATION_ERROR + 21;
	public static final int FW_ASC_AVAILABLE = KERNEL_OPERATION_ERROR + 22;
	public static final int NO_CONNECTION = KERNEL_OPERATION_ERROR + 23;
	/**
	 * Works out to 0x1018 (4120) and is a code value, separate from the 0xffff that GetErrorCount
	 * returns.
	 */
	public static final int OPERATIONFAILED_ERR_COUNT = KERNEL_OPERATION_ERROR + 24;
	public static final int SRVR_GET_LOG_DATA = KERNEL_OPERATION_ERROR + 25;
	/**
	 * Shares offset 25 (0x1019) with SRVR_GET_LOG_DATA, so the get and delete log failures carry
	 * one code.
	 */
	public static final int SRVR_DEL_LOG_DATA = KERNEL_OPERATION_ERROR + 25;
	public static final int SRVR_INVALID_USR_PWD = KERNEL_OPERATION_ERROR + 26;
	/**
	 * A literal 7 rather than an offset from KERNEL_OPERATION_ERROR, so it falls outside the
	 * 0x1001 to 0x101F range of its neighbours.
	 */
	public static final int SRVR_ZERO_LEN_PWD = 7; //" Password length is 0"
	public static final int LOG_START_INDEX_ERROR = KERNEL_OPERATION_ERROR + 27;
	public static final int FRAMEWORK_IP_MISMATCH_ERROR = KERNEL_OPERATION_ERROR + 28;
	public static final int LDRV_OS_DRIVE_NOT_FOUND = KERNEL_OPERATION_ERROR + 29;
	public static final int SCSI_PASSTHRU_ERROR = KERNEL_OPERATION_ERROR +30;
	public static final int CIMOM_CONNECTION_FAILED = KERNEL_OPERATION_ERROR + 31;

	/**
	 * These firmware status codes count up from 0x01 to 0x34 without gaps, then jump to 0x3b, 0x47
	 * and 0x49. The block near the top of the class holds further values between 0x48 and 0x66,
	 * plus 0xFF.
	 */
	public static final int MFI_STAT_INVALID_CMD=0x01;
	public static final int MFI_STAT_INVALID_DCMD=0x02;
	public static final int MFI_STAT_INVALID_PARAMETER=0x03;
	public static final int MFI_STAT_INVALID_SEQUENCE_NUMBER=0x04;
	public static final int MFI_STAT_ABORT_NOT_POSSIBLE=0x05;
	public static final int MFI_STAT_APP_HOST_CODE_NOT_FOUND=0x06;
	public static final int MFI_STAT_APP_IN_USE=0x07;
	public static final int MFI_STAT_APP_NOT_INITIALIZED=0x08;
	public static final int MFI_STAT_ARRAY_INDEX_INVALID=0x09;
	public static final int MFI_STAT_ARRAY_ROW_NOT_EMPTY=0x0a;
	public static final int MFI_STAT_CONFIG_RESOURCE_CONFLICT=0x0b;
	public static final int MFI_STAT_DEVICE_NOT_FOUND=0x0c;
	public static final int MFI_STAT_DRIVE_TOO_SMALL=0x0d;
	public static final int MFI_STAT_FLASH_ALLOC_FAIL=0x0e;
	public static final int MFI_STAT_FLASH_BUSY=0x0f;
	public static final int MFI_STAT_FLASH_ERROR=0x10;
	public static final int MFI_STAT_FLASH_IMAGE_BAD=0x11;
	public static final int MFI_STAT_FLASH_IMAGE_INCOMPLETE=0x12;
	public static final int MFI_STAT_FLASH_NOT_OPEN=0x13;
	public static final int MFI_STAT_FLASH_NOT_STARTED=0x14;
	public static final int MFI_STAT_FLUSH_FAILED=0x15;
	public static final int MFI_STAT_HOST_CODE_NOT_FOUNT=0x16;
	public static final int MFI_STAT_LD_CC_IN_PROGRESS=0x17;
	public static final int MFI_STAT_LD_INIT_IN_PROGRESS=0x18;
	public static final int MFI_STAT_LD_LBA_OUT_OF_RANGE=0x19;
	public static final int MFI_STAT_LD_MAX_CONFIGURED=0x1a;
	public static final int MFI_STAT_LD_NOT_OPTIMAL=0x1b;
	public static final int MFI_STAT_LD_RBLD_IN_PROGRESS=0x1c;
	public static final int MFI_STAT_LD_RECON_IN_PROGRESS=0x1d;
	public static final int MFI_STAT_LD_WRONG_RAID_LEVEL=0x1e;
	public static final int MFI_STAT_MAX_SPARES_EXCEEDED=0x1f;
	public static final int MFI_STAT_MEMORY_NOT_AVAILABLE=0x20;
	public static final int MFI_STAT_MFC_HW_ERROR=0x21;
	public static final int MFI_STAT_NO_HW_PRESENT=0x22;
	public static final int MFI_STAT_NOT_FOUND=0x23;
	public static final int MFI_STAT_NOT_IN_ENCL=0x24;
	public static final int MFI_STAT_PD_CLEAR_IN_PROGRESS=0x25;
	public static final int MFI_STAT_PD_TYPE_WRONG=0x26;
	public static final int MFI_STAT_PR_DISABLED=0x27;
	public static final int MFI_STAT_ROW_INDEX_INVALID=0x28;
	/**
	 * The UNUSED entries hold 0x29 to 0x2c, so the sequence has no hole between 0x28 and 0x2d.
	 */
	public static final int MFI_STAT_UNUSED_1=0x29;
	public static final int MFI_STAT_UNUSED_2=0x2a;
	public static final int MFI_STAT_UNUSED_3=0x2b;
	public static final int MFI_STAT_UNUSED_4=0x2c;
	public static final int MFI_STAT_SCSI_DONE_WITH_ERROR=0x2d;
	public static final int MFI_STAT_SCSI_IO_FAILED=0x2e;
	public static final int MFI_STAT_SCSI_RESERVATION_CONFLICT=0x2f;
	public static final int MFI_STAT_SHUTDOWN_FAILED=0x30;
	public static final int MFI_STAT_TIME_NOT_SET=0x31;
	public static final int MFI_STAT_WRONG_STATE=0x32;
	public static final int MFI_STAT_LD_OFFLINE=0x33;
	public static final int MFI_STAT_PD_ADD_REMOVE_PROGRESS=0x34;
	public static final int MFI_STAT_FOREIGN_CONFIG_INCOMPLETE=0x3b;
	public static final int MFI_STAT_LOCK_KEY_REKEY_NOT_ALLOWED=0x47;
	public static final int MFI_STAT_LOCK_KEY_ESCROW_INVALID=0x49;

}
