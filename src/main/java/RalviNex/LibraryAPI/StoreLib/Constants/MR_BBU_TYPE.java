/*
 * Integer codes to compare against the battery type byte of the status reply; 0 is the none type.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Battery types, as in MR_BBU_STATUS.batteryType.
 */
public class MR_BBU_TYPE {

	public static final int MR_BBU_TYPE_NONE = 0,
							MR_BBU_TYPE_IBBU = 1,
							MR_BBU_TYPE_BBU = 2,
							MR_BBU_TYPE_ZCR_LEGACY = 3,
							MR_BBU_TYPE_ITBBU3 = 4,
							MR_BBU_TYPE_IBBU08 = 5,
							MR_BBU_TYPE_TMMC = 6;

	public MR_BBU_TYPE() {
	}
}
