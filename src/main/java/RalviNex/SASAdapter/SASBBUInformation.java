/*
 * Holds one snapshot of the four battery structures, read together by SASBatteryBackUp.refresh.
 * The next refresh replaces the snapshot as a whole. The references are final, so a reader holding
 * an older snapshot keeps the same four objects while a newer one is built.
 */
package RalviNex.SASAdapter;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_CAPACITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATUS;

/**
 * The battery's information as last read by SASBatteryBackUp.refresh: status (5/0), capacity
 * (5/1), design (5/2) and learn-cycle properties (5/4).
 */
public class SASBBUInformation {

	private final MR_BBU_STATUS status;
	private final MR_BBU_CAPACITY_INFO capacityInfo;
	private final MR_BBU_DESIGN_INFO designInfo;
	private final MR_BBU_PROPERTIES properties;

	/**
	 * No null checks; refresh builds it only after all four reads succeed.
	 */
	public SASBBUInformation(MR_BBU_STATUS status, MR_BBU_CAPACITY_INFO capacityInfo,
			MR_BBU_DESIGN_INFO designInfo, MR_BBU_PROPERTIES properties) {
		this.status = status;
		this.capacityInfo = capacityInfo;
		this.designInfo = designInfo;
		this.properties = properties;
	}

	public MR_BBU_STATUS getStatus() {
		return status;
	}

	public MR_BBU_CAPACITY_INFO getCapacityInfo() {
		return capacityInfo;
	}

	public MR_BBU_DESIGN_INFO getDesignInfo() {
		return designInfo;
	}

	public MR_BBU_PROPERTIES getProperties() {
		return properties;
	}
}
