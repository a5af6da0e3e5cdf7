package RalviNex.LibraryAPI.StoreLib;

/**
 * State block of MR_PD_INFO (@188), 4 bytes: the pdType word (pdType_MR_PD_INFO) @0, 2 reserved.
 */
public class state_MR_PD_INFO {

	private pdType_MR_PD_INFO pdType;

	public state_MR_PD_INFO(byte[] src, int off) {
		update(src, off);
	}

	public void update(byte[] src, int off) {
		// The existing pdType object is reused, so holders of the reference see the update.
		if (pdType == null)
			pdType = new pdType_MR_PD_INFO(src, off);
		else
			pdType.update(src, off);
	}

	public pdType_MR_PD_INFO getpdType_MR_PD_INFO1() {
		return pdType;
	}
}
