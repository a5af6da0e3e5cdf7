package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The controller's PHY connection table (980 bytes): u32 count @0, then 61 MR_SAS_PHY_CONNECTION
 * records of 16 bytes @4. All 61 are decoded; count says how many are used.
 */
public class MR_SAS_PHY_CONNECTIONS {

	private int count;
	private MR_SAS_PHY_CONNECTION[] phy = new MR_SAS_PHY_CONNECTION[61];

	public MR_SAS_PHY_CONNECTIONS(byte[] src, int off) {
		count = NetworkToJavaConverter.byteArrayToInt(src, off);
		// All 61 records are read, so the buffer needs 980 bytes from off. Records past count hold
		// whatever bytes were there.
		for (int i = 0; i < phy.length; i++) {
			phy[i] = new MR_SAS_PHY_CONNECTION(src, off + 4 + 16 * i);
		}
	}

	public int getcount() {
		return count;
	}

	public MR_SAS_PHY_CONNECTION[] getphy() {
		return phy;
	}
}
