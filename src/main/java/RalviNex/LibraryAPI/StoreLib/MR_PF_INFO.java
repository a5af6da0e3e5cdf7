package RalviNex.LibraryAPI.StoreLib;

/**
 * One premium-feature entry (8 bytes): MR_PREMIUM_FEATURES bit word @0 (4), u8 locale @4 (1
 * primary, 2 upgrade, 3 NVRAM, 4 key vault, 6 trial), u8 pfAction @5, rsvd to 8.
 */
public class MR_PF_INFO {

	private MR_PREMIUM_FEATURES features;
	private int locale;
	private int pfAction;

	public MR_PF_INFO(byte[] src, int off) {
		features = new MR_PREMIUM_FEATURES(src, off);
		// locale and pfAction are read unsigned, 0..255.
		locale = src[off + 4] & 0xFF;
		pfAction = src[off + 5] & 0xFF;
	}

	public MR_PREMIUM_FEATURES getFeatures() {
		return features;
	}

	/**
	 * The meaning of the feature code is left to MR_PREMIUM_FEATURES.
	 */
	public boolean getFeatureStatus(short feature) {
		return features.getFeatureStatus(feature);
	}

	public int getLocale() {
		return locale;
	}

	public int getPfAction() {
		return pfAction;
	}

	@Override
	public String toString() {
		return "locale=" + locale + " pfAction=" + pfAction + " " + features;
	}
}
