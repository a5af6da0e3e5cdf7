package RalviNex.LibraryAPI.StoreLib;

/**
 * Manufacture date of the battery design info (@0 of MR_BBU_DESIGN_INFO), 4 bytes: u16 packed
 * date @0 (bits 0-4 day, 5-8 month, 9-15 year - 1980), 2 reserved. Nothing reads it.
 */
public class mfgDate_MR_BBU_DESIGN_INFO {

	public mfgDate_MR_BBU_DESIGN_INFO(byte[] src, int off) {
	}
}
