/*
 * Unpacks a 16-bit feature word, read at a given offset, into one field per flag plus a two-bit
 * maxDisks field, and answers whether a given feature is enabled. The constructor walks a bit
 * index through the word in the same order as the feature ids, and getFeatureStatus maps an id
 * back to its field.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class MR_PREMIUM_FEATURES
{

	public static final short MR_PREMIUM_FEATURES_SIZE = 4; 
	
	private short enableCluster;
	private short enableSAS;
	private short maxDisks;
	private short enableRaid6;
	private short enableWideCache;
	private short enableRaid5;
	private short enableSecurity;
	private short enableCTIO;
	private short enableSnapshot;
	private short enableSSC;
	private short enableReducedFeatureSet;
	private short enableCacheOffload;
	
	/**
	 * Ids run 1..12 in the order the constructor assigns bits. Because MAXDISKS takes bits 2 and
	 * 3, every id from RAID6 onward reads the bit with its own number, e.g. SNAPSHOT (9) reads bit
	 * 9.
	 */
	public static final short CLUSTER		= 1;
	public static final short SAS			= 2;
	public static final short MAXDISKS 		= 3;
	public static final short RAID6			= 4;
	public static final short WIDE_CACHE	= 5;
	public static final short RAID5			= 6;
	public static final short SECURITY		= 7;
	public static final short CTIO			= 8;
	public static final short SNAPSHOT		= 9;
	public static final short SSC			= 10;
	public static final short REDUCED_FEATURE_SET = 11;
	public static final short CACHE_OFFLOAD = 12;

	
	/**
	 * getFeatureStatus compares the stored values with this, so a field holding anything other
	 * than 1 reports the feature as disabled.
	 */
	public static final short ENABLE  = 1;
	private static final short DISABLE  = 0;
	
	public MR_PREMIUM_FEATURES (byte[] pData, int offset)
	{
		short temp;
		int pos=0;		// bit index within the feature word
		// Only the short at offset is read; no byte after offset+1 is touched.
		temp = NetworkToJavaConverter.byteArrayToShort(pData, offset);
		// Bit 0 is passed as a literal, and pos stays 0 until the pre-increment in the next call.
		setEnableCluster(	(short)	KernelConstants.getBitValue(temp, 0));
		setEnableSAS(	(short) KernelConstants.getBitValue(temp, ++pos));
		// maxDisks occupies bits 2 and 3
		setMaxDisks(	KernelConstants.getBitsValue(temp, (short) ++pos, (short) ++pos));
		// Java evaluates the maxDisks call's arguments left to right, so its two ++pos give 2 then
		// 3 and leave pos at 3; this ++pos makes raid6 read bit 4.
		setEnableRaid6(	(short)KernelConstants.getBitValue(temp, ++pos));
		setEnableWideCache((short) KernelConstants.getBitValue(temp, ++pos));
		setEnableRaid5(	(short) KernelConstants.getBitValue(temp, ++pos));
		setEnableSecurity(	(short) KernelConstants.getBitValue(temp, ++pos));
		setEnableCTIO(	(short) KernelConstants.getBitValue(temp, ++pos));
		setEnableSnapshot(	(short) KernelConstants.getBitValue(temp, ++pos));
		setEnableSSC(	(short) KernelConstants.getBitValue(temp, ++pos));
		setEnableReducedFeatureSet(	(short) KernelConstants.getBitValue(temp, ++pos));
		// The last flag reads bit 12, and bits 13 to 15 of the word are not decoded.
		setEnableCacheOffload(	(short) KernelConstants.getBitValue(temp, ++pos));
	}

        /**
         * MAXDISKS (3) has no case, and neither does any id outside 1..12, so these return false.
         */
        public boolean getFeatureStatus(short featureId)
        {
            switch(featureId)
            {
                case CLUSTER:
                    return getEnableCluster() == ENABLE;
                case SAS:
                    return getEnableSAS() == ENABLE;
                case RAID5:
                    return getEnableRaid5() == ENABLE;
                case RAID6:
                    return getEnableRaid6() == ENABLE;
                case WIDE_CACHE:
                    return getEnableWideCache() == ENABLE;
                case SECURITY:
                    return getEnableSecurity() == ENABLE;
                case CTIO:
                    return getEnableCTIO() == ENABLE;
                case SNAPSHOT:
                    return getEnableSnapshot() == ENABLE;
                case SSC:
                    return getEnableSSC() == ENABLE;
                case REDUCED_FEATURE_SET:
                    return getEnableReducedFeatureSet() == ENABLE;
                case CACHE_OFFLOAD:
                    return getEnableCacheOffload() == ENABLE;
            }
            return false;
        }
	public short getEnableCluster() {
		return enableCluster;
	}

	
	/**
	 * Public setters let callers change flags after decoding, and getFeatureStatus reads the
	 * current field values, so such changes show up in its answers.
	 */
	public void setEnableCluster(short enableCluster) {
		this.enableCluster = enableCluster;
	}

	
	public short getEnableSAS() {
		return enableSAS;
	}

	
	public void setEnableSAS(short enableSAS) {
		this.enableSAS = enableSAS;
	}

	
	public short getMaxDisks() {
		return maxDisks;
	}

	
	public void setMaxDisks(short maxDisks) {
		this.maxDisks = maxDisks;
	}

	
	public short getEnableRaid6() {
		return enableRaid6;
	}

	
	public void setEnableRaid6(short enableRaid6) {
		this.enableRaid6 = enableRaid6;
	}

	
	public short getEnableWideCache() {
		return enableWideCache;
	}

	
	public void setEnableWideCache(short enableWideCache) {
		this.enableWideCache = enableWideCache;
	}

	
	public short getEnableRaid5() {
		return enableRaid5;
	}

	
	public void setEnableRaid5(short enableRaid5) {
		this.enableRaid5 = enableRaid5;
	}

	
	public short getEnableSecurity() {
		return enableSecurity;
	}

	
	public void setEnableSecurity(short enableSecurity) {
		this.enableSecurity = enableSecurity;
	}

	
	public short getEnableCTIO() {
		return enableCTIO;
	}

	
	public void setEnableCTIO(short enableCTIO) {
		this.enableCTIO = enableCTIO;
	}

	
	public short getEnableSnapshot() {
		return enableSnapshot;
	}

	
	public void setEnableSnapshot(short enableSnapshot) {
		this.enableSnapshot = enableSnapshot;
	}

	
	public short getEnableSSC() {
		return enableSSC;
	}

	
	public void setEnableSSC(short enableSSC) {
		this.enableSSC = enableSSC;
	}

   
	public short getEnableReducedFeatureSet() {
            return enableReducedFeatureSet;
    }

	
	public void setEnableReducedFeatureSet(short enableReducedFeatureSet) {
            this.enableReducedFeatureSet = enableReducedFeatureSet;
    }

	
	public short getEnableCacheOffload() {
            return enableCacheOffload;
    }

	
	public void setEnableCacheOffload(short enableCacheOffload) {
            this.enableCacheOffload = enableCacheOffload;
    }

        /**
         * The label-value pairs are joined with no separator, e.g.
         * enableCluster=1enableSAS=0maxDisks=..., so this output is for reading rather than for
         * parsing.
         */
        @Override
        public String toString()
        {
            return "enableCluster="+enableCluster+
                    "enableSAS="+enableSAS+"maxDisks="+maxDisks+"enableRaid6="+enableRaid6+
                    "enableWideCache"+enableWideCache+"enableRaid5="+enableRaid5+
                    "enableSecurity="+enableSecurity+"enableCTIO="+enableCTIO+
                    "enableSnapshot="+enableSnapshot+"enableSSC="+enableSSC+
                    "enableReducedFeatureSet="+enableReducedFeatureSet+"enableCacheOffload="+enableCacheOffload;
        }
}
