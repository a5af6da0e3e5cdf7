/*
 * Decodes the 2048-byte controller information reply in one pass at construction. Each field is
 * read at its fixed offset from off, and nested blocks go to their own decoder classes at their
 * start offsets. The getters then return the stored values, or the arrays and objects themselves.
 * The reads are independent of each other, so moving one field only means changing its offset. A
 * source shorter than the layout needs makes an array read or copy throw.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Controller information (2048 bytes). Layout: pci @0 (32), hostInterface @32 (80),
 * deviceInterface @112 (80), u32 imageCheckWord @192, u32 imageComponentCount @196,
 * imageComponent MR_FLASH_COMP_INFO[8] @200 (72 each), u32 pendingImageComponentCount @776 and
 * pending components @780 (not decoded), u8 maxArms, maxSpans, maxArrays, maxLDs @1356,
 * productName[80] @1360, serialNo[32] @1440, hwPresent @1472, u32 fwTime @1476, u16 maxCmds @1480,
 * u16 maxSge @1482, u32 maxReq @1484, seven u16 LD/PD limits @1488, u16 nvramSize, memorySize,
 * flashSize @1502 (MB), u16 memCorrectableErrors, memUncorrectableErrors @1508, u8
 * clusterPermitted, clusterActive @1512, u16 maxStrips @1514, raidLevels @1516, adapterOperations
 * @1520, ldOperations @1524, stripeSizeOptions @1528, pdOperations @1532, pdMixSupport @1536, u8
 * eccBucketCount @1540, properties MR_CTRL_PROP @1552 (64), fwPackageVersion[96] @1616, u64
 * deviceInterfacePortAddr2[8] @1712, adapterStatus @1776, adapterOperationsEx @1780,
 * pdsForRaidLevels @1784 (32), u16 maxPDs @1816, maxDedicatedHSP, maxGlobalHSP, ddfSize @1818,
 * u8 maxLDsPerArray, partitionsInDDF, lockKeyBinding, maxPITs, maxViews, maxTargetId @1824, u16
 * maxBvlVdSize @1830, u16 maxConfigurableSSCSize, currentSSCsize @1832 (GB),
 * expanderFwVersion[12] @1836, u16 pfkTrialTimeRemaining @1848, u16 cacheMemorySize @1850, u8
 * cacheIsPinned @1852, u8 temperatureROC, temperatureCtrl @1853, s32 mrApiFwdCompat @1856, s32
 * mrApiBkwdCompat @1860, reserved to 2048.
 */
public class MR_CTRL_INFO {

	private pci_MR_CTRL_INFO pci;
	private hostInterface_MR_CTRL_INFO hostInterface;
	private deviceInterface_MR_CTRL_INFO deviceInterface;
	private int imageComponentCount;
	private MR_FLASH_COMP_INFO[] imageComponent = new MR_FLASH_COMP_INFO[8];
	private int maxArms;
	private int maxSpans;
	private char maxArrays;
	private int maxLDs;
	private byte[] productName = new byte[80];
	private byte[] serialNo = new byte[32];
	private hwPresent_MR_CTRL_INFO hwPresent;
	private short nvramSize;
	private short memorySize;
	private short flashSize;
	private int memCorrectableErrorCount;
	private int memUnCorrectableErrorCount;
	private int clusterActive;
	private raidLevels_MR_CTRL_INFO raidLevels;
	private adapterOperations_MR_CTRL_INFO adapterOperations;
	private ldOperations_MR_CTRL_INFO ldOperations;
	private stripeSizeOptions_MR_CTRL_INFO stripeSizeOptions;
	private pdOperations_MR_CTRL_INFO pdOperations;
	private pdMixSupport_MR_CTRL_INFO pdMixSupport;
	private MR_CTRL_PROP properties;
	private byte[] fwPackageVersion = new byte[96];
	private long[] deviceInterfacePortAddr2 = new long[8];
	private AdapterStatus_MR_CTRL_INFO adapterStatus;
	private pdsForRaidLevels_MR_CTRL_INFO pdsForRaidLevels;
	private short maxPDs;
	private int maxLDsPerArray;
	private int lockKeyBinding;
	private short maxConfigurableSSCSize;
	private short currentSSCsize;
	private byte[] expanderFwVersion = new byte[12];
	private int pfkTrialTimeRemaining;
	private int cacheIsPinned;
	private char temperatureROC;
	private char temperatureCtrl;
	private int mrApiFwdCompat;
	private int mrApiBkwdCompat;

	public MR_CTRL_INFO(byte[] src, int off) {
		pci = new pci_MR_CTRL_INFO(src, off);
		hostInterface = new hostInterface_MR_CTRL_INFO(src, off + 32);
		deviceInterface = new deviceInterface_MR_CTRL_INFO(src, off + 112);
		// All eight component slots are decoded whatever the count says, so slots past
		// imageComponentCount hold whatever bytes the reply carries there. Slot i starts at 200 +
		// 72 * i; slot 7 starts at 704.
		imageComponentCount = NetworkToJavaConverter.byteArrayToInt(src, off + 196);
		for (int i = 0; i < imageComponent.length; i++) {
			imageComponent[i] = new MR_FLASH_COMP_INFO(src, off + 200 + 72 * i);
		}
		// The four limits are single bytes masked with 0xFF so that values 128 to 255 stay
		// positive; byte 0x80 gives 128 rather than -128.
		maxArms = src[off + 1356] & 0xFF;
		maxSpans = src[off + 1357] & 0xFF;
		maxArrays = (char) (src[off + 1358] & 0xFF);
		maxLDs = src[off + 1359] & 0xFF;
		// The product name and serial number are kept as raw bytes, trailing padding included,
		// with no conversion to text.
		System.arraycopy(src, off + 1360, productName, 0, productName.length);
		System.arraycopy(src, off + 1440, serialNo, 0, serialNo.length);
		hwPresent = new hwPresent_MR_CTRL_INFO(src, off + 1472);
		// The three sizes are read as signed shorts, so a raw value above 32767 comes back
		// negative (0x8000 gives -32768). The two error counts that follow are read unsigned.
		nvramSize = NetworkToJavaConverter.byteArrayToShort(src, off + 1502);
		memorySize = NetworkToJavaConverter.byteArrayToShort(src, off + 1504);
		flashSize = NetworkToJavaConverter.byteArrayToShort(src, off + 1506);
		memCorrectableErrorCount = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 1508);
		memUnCorrectableErrorCount = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 1510);
		// Offset 1513 is the second byte of the cluster pair at 1512, so only the active flag is
		// kept.
		clusterActive = src[off + 1513] & 0xFF;
		// Each four-byte capability word from 1516 through 1536 goes to its own decoder, in steps
		// of four bytes.
		raidLevels = new raidLevels_MR_CTRL_INFO(src, off + 1516);
		adapterOperations = new adapterOperations_MR_CTRL_INFO(src, off + 1520);
		ldOperations = new ldOperations_MR_CTRL_INFO(src, off + 1524);
		stripeSizeOptions = new stripeSizeOptions_MR_CTRL_INFO(src, off + 1528);
		pdOperations = new pdOperations_MR_CTRL_INFO(src, off + 1532);
		pdMixSupport = new pdMixSupport_MR_CTRL_INFO(src, off + 1536);
		// The properties block covers 64 bytes from 1552 and ends where the package version
		// starts, at 1616.
		properties = new MR_CTRL_PROP(src, off + 1552);
		System.arraycopy(src, off + 1616, fwPackageVersion, 0, fwPackageVersion.length);
		// Entry i is read from 1712 + 8 * i; the eight entries end at 1776, where adapter status
		// starts.
		for (int i = 0; i < deviceInterfacePortAddr2.length; i++) {
			deviceInterfacePortAddr2[i] = NetworkToJavaConverter.byteArrayToLong(src, off + 1712 + 8 * i);
		}
		adapterStatus = new AdapterStatus_MR_CTRL_INFO(src, off + 1776);
		// This block covers 32 bytes, from 1784 up to maxPDs at 1816.
		pdsForRaidLevels = new pdsForRaidLevels_MR_CTRL_INFO(src, off + 1784);
		maxPDs = NetworkToJavaConverter.byteArrayToShort(src, off + 1816);
		// Byte 1824 begins the run of single-byte limits, and 1826, the third byte of that run, is
		// the lock key binding.
		maxLDsPerArray = src[off + 1824] & 0xFF;
		lockKeyBinding = src[off + 1826] & 0xFF;
		// The two SSC sizes, in GB, are read as signed shorts like the memory sizes above.
		maxConfigurableSSCSize = NetworkToJavaConverter.byteArrayToShort(src, off + 1832);
		currentSSCsize = NetworkToJavaConverter.byteArrayToShort(src, off + 1834);
		System.arraycopy(src, off + 1836, expanderFwVersion, 0, expanderFwVersion.length);
		// Read unsigned so that the whole range from 0 to 65535 comes back positive.
		pfkTrialTimeRemaining = NetworkToJavaConverter.byteArrayToUnsignedShort(src, off + 1848);
		cacheIsPinned = src[off + 1852] & 0xFF;
		// Each temperature is one unsigned byte stored in a char, so a reading from 0 to 255 keeps
		// the same numeric code.
		temperatureROC = (char) (src[off + 1853] & 0xFF);
		temperatureCtrl = (char) (src[off + 1854] & 0xFF);
		// The two compatibility words are signed 32-bit ints, read as they are.
		mrApiFwdCompat = NetworkToJavaConverter.byteArrayToInt(src, off + 1856);
		mrApiBkwdCompat = NetworkToJavaConverter.byteArrayToInt(src, off + 1860);
	}

	public pci_MR_CTRL_INFO getpci_MR_CTRL_INFO() {
		return pci;
	}

	public hostInterface_MR_CTRL_INFO gethostInterface_MR_CTRL_INFO() {
		return hostInterface;
	}

	public deviceInterface_MR_CTRL_INFO getdeviceInterface_MR_CTRL_INFO() {
		return deviceInterface;
	}

	public int getimageComponentCount() {
		return imageComponentCount;
	}

	public MR_FLASH_COMP_INFO[] getimageComponent_MR_CTRL_INFO() {
		return imageComponent;
	}

	public int getmaxArms() {
		return maxArms;
	}

	public int getmaxSpans() {
		return maxSpans;
	}

	public char getmaxArrays() {
		return maxArrays;
	}

	public int getmaxLDs() {
		return maxLDs;
	}

	/**
	 * Byte arrays are returned without copying, so a caller that writes into them changes this
	 * object.
	 */
	public byte[] getproductName() {
		return productName;
	}

	public byte[] getserialNo() {
		return serialNo;
	}

	public hwPresent_MR_CTRL_INFO gethwPresent_MR_CTRL_INFO() {
		return hwPresent;
	}

	public short getnvramSize() {
		return nvramSize;
	}

	public short getmemorySize() {
		return memorySize;
	}

	public short getflashSize() {
		return flashSize;
	}

	public int getmemCorrectableErrorCount() {
		return memCorrectableErrorCount;
	}

	public int getmemUnCorrectableErrorCount() {
		return memUnCorrectableErrorCount;
	}

	public int getclusterActive() {
		return clusterActive;
	}

	public raidLevels_MR_CTRL_INFO getraidLevels_MR_CTRL_INFO() {
		return raidLevels;
	}

	public adapterOperations_MR_CTRL_INFO getadapterOperations_MR_CTRL_INFO() {
		return adapterOperations;
	}

	public ldOperations_MR_CTRL_INFO getldOperations_MR_CTRL_INFO() {
		return ldOperations;
	}

	public stripeSizeOptions_MR_CTRL_INFO getstripeSizeOptions_MR_CTRL_INFO() {
		return stripeSizeOptions;
	}

	public pdOperations_MR_CTRL_INFO getpdOperations_MR_CTRL_INFO() {
		return pdOperations;
	}

	public pdMixSupport_MR_CTRL_INFO getpdMixSupport_MR_CTRL_INFO() {
		return pdMixSupport;
	}

	public MR_CTRL_PROP getproperties() {
		return properties;
	}

	public byte[] getfwPackageVersion() {
		return fwPackageVersion;
	}

	/**
	 * The internal address array is returned directly, as with the byte arrays.
	 */
	public long[] getDeviceInterfacePortAddr2() {
		return deviceInterfacePortAddr2;
	}

	public AdapterStatus_MR_CTRL_INFO getAdapterStatus_MR_CTRL_INFO() {
		return adapterStatus;
	}

	public pdsForRaidLevels_MR_CTRL_INFO getpdsForRaidLevels_MR_CTRL_INFO() {
		return pdsForRaidLevels;
	}

	public short getMaxPDs() {
		return maxPDs;
	}

	public int getmaxLDsPerArray() {
		return maxLDsPerArray;
	}

	public int getLockKeyBinding() {
		return lockKeyBinding;
	}

	public short getMaxSSCsize() {
		return maxConfigurableSSCSize;
	}

	public short getcurrentSSCsize() {
		return currentSSCsize;
	}

	public byte[] getExpanderFwVersion() {
		return expanderFwVersion;
	}

	public int getPFKTrialTimeRemaining() {
		return pfkTrialTimeRemaining;
	}

	public int getCacheIsPinned() {
		return cacheIsPinned;
	}

	public char gettemperatureROC() {
		return temperatureROC;
	}

	public char gettemperatureCtrl() {
		return temperatureCtrl;
	}

	public int getMrAPIFwdCompatibility() {
		return mrApiFwdCompat;
	}

	public int getMrAPIBkwdCompatibility() {
		return mrApiBkwdCompat;
	}
}
