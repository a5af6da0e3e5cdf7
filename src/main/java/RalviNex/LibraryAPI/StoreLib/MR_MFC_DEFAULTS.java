package RalviNex.LibraryAPI.StoreLib;

/**
 * Holds one fixed-layout block of controller default settings. The constructor decodes it from a
 * byte buffer and getByteArray encodes it again. Field order follows the byte order of that
 * layout.
 */
public class MR_MFC_DEFAULTS {
	/**
	 * Default stripe size code
	 */
	public static  final byte STRIPE_SIZE_DEFAULT = 7;

	private long 		sasAddr;
	private byte		phyPolarity;
	private byte 		backgroundRate;
	private byte 		stripeSize;
	private byte 		flushTime;
	private byte 		writeBack;
	private byte 		readAhead;
	private byte 		cacheWhenBBUBad;
	private byte 		cachedIo;
	private byte 		smartMode;
	private byte		alarmDisable;
	private byte		coercion;
	private byte		zcrConfig;
	private byte 		dirtyLedShowsDriveActivity;
	//
	//BIOS Configuration.
	//
	private byte biosContinueOnError ;
	private byte spindownMode;
	private byte allowedDeviceTypes;
	private byte allowMixInEnclosure;
	private byte allowMixInLD;
	private byte allowSataInCluster;
	private byte maxChainedEnclosures;
	private byte disableCtrlR;
	private byte enableWebBios;
	private byte phyPolaritySplit;
	private byte directPdMapping;
	private byte biosEnumerateLds;
	private byte restoreHotSpareOnInsertion;
	private byte exposeEnclosureDevices;
	private byte maintainPdFailHistory;
	private byte disablePuncturing;
	private byte zeroBasedEnclEnumeration;
	private byte disableBootCLI;
	private byte quadPortConnectorMap;
	private byte driveActivityLed;
	private byte disableAutoDetectBackplane;

	private byte useFdeOnly;
	private byte enableLedHeaders;
	private byte allowSSDMixInLD;
	private byte allowMixSSDHDDInLD;
	private byte delayPOST;
	private byte enableCrashDump;
	private byte enableLDBBM;
	private byte allowUnCertifiedHDDs;
	private byte treatR1EAsR10;
	private byte disablePowerSavings;
	private byte disableOnlineCtrlReset;
	private byte maxLdsPerArray;
	private byte failPdOnSMARTer;
	private byte nonRevertibleSpares;
	private short spinDownTime;
	private byte snapVDSpace;
	private byte autoSnapVDSpace;
	private byte viewSpace;
	private byte disableCacheBypass;
	private byte length;
	private byte enableJBOD;
	private boolean ttyLogInFlash;
	private boolean autoEnhancedImport;
	private boolean breakMirrorRAIDsupport;
	private boolean disableJoinMirror;
	private boolean m_enablePI;
	private boolean m_preventPIImport;
	/**
	 * Reads 68 bytes starting at pos, so the buffer must hold at least pos + 68 bytes or an
	 * ArrayIndexOutOfBoundsException is thrown. Layout: sasAddr at offset 0–7, single bytes at
	 * 8–55 (spinDownTime excepted), spinDownTime at 56–57, single bytes at 58–63, and a 32-bit
	 * flag word at 64–67. The final pos value is never returned, so callers must advance their own
	 * offset by 68.
	 */
	public MR_MFC_DEFAULTS(byte[] buffer , int pos)
	{
		setsasAddr(Services.NetworkToJavaConverter.byteArrayToLong(buffer, pos));pos += 8;
		phyPolarity = buffer[pos++];
		backgroundRate = buffer[pos++];
		stripeSize = buffer[pos++];
		flushTime = buffer[pos++];
		writeBack = buffer[pos++];
		readAhead = buffer[pos++];
		cacheWhenBBUBad = buffer[pos++];
		cachedIo = buffer[pos++];
		smartMode = buffer[pos++];
		alarmDisable = buffer[pos++];
		coercion = buffer[pos++];
		zcrConfig = buffer[pos++];
		dirtyLedShowsDriveActivity = buffer[pos++];
		//
		//BIOS Configuration.
		//
		biosContinueOnError  = buffer[pos++];
		spindownMode = buffer[pos++];
		allowedDeviceTypes = buffer[pos++];
		allowMixInEnclosure = buffer[pos++];
		allowMixInLD = buffer[pos++];
		allowSataInCluster = buffer[pos++];
		maxChainedEnclosures = buffer[pos++];
		disableCtrlR = buffer[pos++];
		enableWebBios = buffer[pos++];
		phyPolaritySplit = buffer[pos++];
		directPdMapping = buffer[pos++];
		biosEnumerateLds = buffer[pos++];
		restoreHotSpareOnInsertion = buffer[pos++];
		exposeEnclosureDevices = buffer[pos++];
		maintainPdFailHistory = buffer[pos++];
		disablePuncturing = buffer[pos++];
		zeroBasedEnclEnumeration = buffer[pos++];
		disableBootCLI = buffer[pos++];
		quadPortConnectorMap = buffer[pos++];
		driveActivityLed = buffer[pos++];
		disableAutoDetectBackplane = buffer[pos++];
		useFdeOnly = buffer[pos++];
		enableLedHeaders = buffer[pos++];
		allowSSDMixInLD = buffer[pos++];
		allowMixSSDHDDInLD = buffer[pos++];
		delayPOST = buffer[pos++];
		enableCrashDump = buffer[pos++];
		enableLDBBM = buffer[pos++];
		allowUnCertifiedHDDs = buffer[pos++];
		treatR1EAsR10 = buffer[pos++];
		// The next five bytes (offsets 51–55) are maxLdsPerArray through disablePowerSavings, in
		// this order. The order differs from the field declarations, so keep it when editing.
		maxLdsPerArray = buffer[pos++];
		failPdOnSMARTer = buffer[pos++];
		nonRevertibleSpares = buffer[pos++];
		disableOnlineCtrlReset = buffer[pos++];
		disablePowerSavings = buffer[pos++];
		// A 2-byte value at offsets 56–57, placed after the single-byte run.
		setSpinDownTime(Services.NetworkToJavaConverter.byteArrayToShort(buffer, pos));pos += 2;
		snapVDSpace = buffer[pos++];
		autoSnapVDSpace = buffer[pos++];
		viewSpace = buffer[pos++];
		disableCacheBypass = buffer[pos++];
		length = buffer[pos++];
		enableJBOD = buffer[pos++];
		// Flag word at offsets 64–67. Each boolean is true when its bit or bits are non-zero.
		int _bitTemp = Services.NetworkToJavaConverter.byteArrayToInt(buffer, pos);
		ttyLogInFlash = ( Services.KernelConstants.getBitValue(_bitTemp, 0)!= 0);
		autoEnhancedImport =  (Services.KernelConstants.getBitValue(_bitTemp, 1)!= 0);
		// Read from the two-bit field at bits 2–3, so it is true if either bit is set.
		breakMirrorRAIDsupport =  ( Services.KernelConstants.getBitsValue(_bitTemp, (short)2, (short)3)!= 0);
		disableJoinMirror =  (Services.KernelConstants.getBitValue(_bitTemp, 4)!= 0);
		m_enablePI =  (Services.KernelConstants.getBitValue(_bitTemp, 5)!= 0);
		m_preventPIImport =  (Services.KernelConstants.getBitValue(_bitTemp, 6)!= 0);pos += 4;
	}
	/**
	 * Always returns a new 72-byte array. Only offsets 0–67 are written, and the last four bytes
	 * stay zero.
	 */
	public byte[] getByteArray()
    {
		int pos = 0;
		byte [] z = new byte[72];
		Services.NetworkToJavaConverter.LongToByteArray(getsasAddr(), z, pos);pos+=8;
		z[pos++] = getphyPolarity() ;
		z[pos++] = getbackgroundRate() ;
		z[pos++] = getstripeSize() ;
		z[pos++] = getflushTime() ;
		z[pos++] = getwriteBack() ;
		z[pos++] = getreadAhead() ;
		z[pos++] = getcacheWhenBBUBad();
		z[pos++] = getcachedIo();

	    z[pos++] =  getsmartMode() ;
	    z[pos++] =  getalarmDisable() ;
	    z[pos++] =  getcoercion() ;
	    z[pos++] =  getzcrConfig() ;
	    z[pos++] =  getdirtyLedShowsDriveActivity() ;
	    z[pos++] =  getbiosContinueOnError() ;
	    z[pos++] =  getspindownMode() ;
	    z[pos++] =  getallowedDeviceTypes() ;
	    z[pos++] =  getallowMixInEnclosure() ;
	    z[pos++] =  getallowMixInLD() ;
	    z[pos++] =  getallowSataInCluster() ;
	    z[pos++] =  getmaxChainedEnclosures() ;
	    z[pos++] =  getdisableCtrlR() ;
	    z[pos++] =  getenableWebBios() ;
	    z[pos++] =  getphyPolaritySplit() ;
	    z[pos++] =  getdirectPdMapping() ;
	    z[pos++] =  getbiosEnumerateLds() ;
	    // the 17 bytes from restoreHotSpareOnInsertion to allowUnCertifiedHDDs
	    z[pos++] =  restoreHotSpareOnInsertion ;
	    z[pos++] =  exposeEnclosureDevices ;
	    z[pos++] =  maintainPdFailHistory ;
	    z[pos++] =  disablePuncturing ;
	    z[pos++] =  zeroBasedEnclEnumeration ;
	    z[pos++] =  disableBootCLI ;
	    z[pos++] =  quadPortConnectorMap ;
	    z[pos++] =  driveActivityLed ;
	    z[pos++] =  disableAutoDetectBackplane ;
	    z[pos++] =  useFdeOnly ;
	    z[pos++] =  enableLedHeaders ;
	    z[pos++] =  allowSSDMixInLD ;
	    z[pos++] =  allowMixSSDHDDInLD ;
	    z[pos++] =  delayPOST ;
	    z[pos++] =  enableCrashDump ;
	    z[pos++] =  enableLDBBM ;
	    z[pos++] =  allowUnCertifiedHDDs ;
	    z[pos++] =  gettreatR1EAsR10() ;
	    // Offsets 51–55, maxLdsPerArray through disablePowerSavings, in the constructor's order.
	    z[pos++] =  maxLdsPerArray ;
	    z[pos++] =  failPdOnSMARTer ;
	    z[pos++] =  nonRevertibleSpares ;
	    z[pos++] =  disableOnlineCtrlReset ;
	    z[pos++] =  disablePowerSavings ;
	    // pos is 56 here, matching where the constructor reads spinDownTime.
	    Services.NetworkToJavaConverter.shortTobyteArray(getSpinDownTime(), z, pos);pos+=2;
	    z[pos++] =  getSnapVDSpace() ;
	    z[pos++] =  getAutoSnapVDSpace() ;
	    z[pos++] =  getViewSpace() ;
	    z[pos++] =  getDisableCacheBypass() ;
	    z[pos++] =  getLength() ;
	    z[pos++] =  getEnableJBOD() ;
	    // Flag word at offsets 64–67. This leaves pos at 68, four bytes short of the array length.
	    Services.NetworkToJavaConverter.intToByteArray(getU32(), z, pos);pos+=4;

		return z;
    }
	// Packs the flags into the trailing 32-bit word, using the bit positions read by the constructor.
	private int getU32() {
        int result = 0;

        // Example: only ttyLogInFlash and m_enablePI set gives 1 | (1 << 5) = 33.
        result |= (ttyLogInFlash ? 1 : 0);
        result |= (autoEnhancedImport ? 1 : 0) << 1;
        // Sets only bit 2 of the two-bit field the constructor reads at bits 2–3.
        result |= (breakMirrorRAIDsupport ? 1 : 0) << 2;
        result |= (disableJoinMirror ? 1 : 0) << 4;
        result |= (m_enablePI ? 1 : 0) << 5;
        result |= (m_preventPIImport ? 1 : 0) << 6;

        return result;
    }
	/**
	 * Only the four values in setDefaults are set. Every other field keeps the Java default of
	 * zero or false, including sasAddr and all flags.
	 */
	public MR_MFC_DEFAULTS()
	{
		setDefaults();
	
	}
	/**
	 * Overwrites only readAhead, writeBack, cachedIo and stripeSize. Calling it on a decoded
	 * object leaves the other fields as read from the buffer.
	 */
	public void setDefaults(){
		setreadAhead(( byte ) 4);
		setwriteBack(( byte ) 1);
		setcachedIo(( byte ) 96);
		setstripeSize( STRIPE_SIZE_DEFAULT );
	
	}
	/**
	 * @return the sasAddr
	 */
	public long getsasAddr() {
		return sasAddr;
	}

	/**
	 * @return the phyPolarity
	 */
	public byte getphyPolarity() {
		return phyPolarity;
	}

	/**
	 * @return the backgroundRate
	 */
	public byte getbackgroundRate() {
		return backgroundRate;
	}

	/**
	 * @return the stripeSize
	 */
	public byte getstripeSize() {
		return stripeSize;
	}

	/**
	 * @return the flushTime
	 */
	public byte getflushTime() {
		return flushTime;
	}

	/**
	 * @return the writeBack
	 */
	public byte getwriteBack() {
		return writeBack;
	}

	/**
	 * @return the readAhead
	 */
	public byte getreadAhead() {
		return readAhead;
	}

	/**
	 * @return the cacheWhenBBUBad
	 */
	public byte getcacheWhenBBUBad() {
		return cacheWhenBBUBad;
	}

	/**
	 * @return the cachedIo
	 */
	public byte getcachedIo() {
		return cachedIo;
	}

	/**
	 * @return the smartMode
	 */
	public byte getsmartMode() {
		return smartMode;
	}

	/**
	 * @return the alarmDisable
	 */
	public byte getalarmDisable() {
		return alarmDisable;
	}

	/**
	 * @return the coercion
	 */
	public byte getcoercion() {
		return coercion;
	}

	/**
	 * @return the zcrConfig
	 */
	public byte getzcrConfig() {
		return zcrConfig;
	}

	/**
	 * @return the dirtyLedShowsDriveActivity
	 */
	public byte getdirtyLedShowsDriveActivity() {
		return dirtyLedShowsDriveActivity;
	}

	/**
	 * @return the biosContinueOnError
	 */
	public byte getbiosContinueOnError() {
		return biosContinueOnError;
	}

	/**
	 * @return the spindownMode
	 */
	public byte getspindownMode() {
		return spindownMode;
	}

	/**
	 * @return the allowedDeviceTypes
	 */
	public byte getallowedDeviceTypes() {
		return allowedDeviceTypes;
	}

	/**
	 * @return the allowMixInEnclosure
	 */
	public byte getallowMixInEnclosure() {
		return allowMixInEnclosure;
	}

	/**
	 * @return the allowMixInLD
	 */
	public byte getallowMixInLD() {
		return allowMixInLD;
	}

	/**
	 * @return the allowSataInCluster
	 */
	public byte getallowSataInCluster() {
		return allowSataInCluster;
	}

	/**
	 * @return the maxChainedEnclosures
	 */
	public byte getmaxChainedEnclosures() {
		return maxChainedEnclosures;
	}

	/**
	 * @return the disableCtrlR
	 */
	public byte getdisableCtrlR() {
		return disableCtrlR;
	}

	/**
	 * @return the enableWebBios
	 */
	public byte getenableWebBios() {
		return enableWebBios;
	}

	/**
	 * @return the phyPolaritySplit
	 */
	public byte getphyPolaritySplit() {
		return phyPolaritySplit;
	}

	/**
	 * @return the directPdMapping
	 */
	public byte getdirectPdMapping() {
		return directPdMapping;
	}

	/**
	 * @return the biosEnumerateLds
	 */
	public byte getbiosEnumerateLds() {
		return biosEnumerateLds;
	}


	/**
	 * @return the treatR1EAsR10
	 */
	public byte gettreatR1EAsR10() {
		return treatR1EAsR10;
	}


	/**
	 * @param sasAddr the sasAddr to set
	 */
	public void setsasAddr(long sasAddr) {
		this.sasAddr = sasAddr;
	}

	/**
	 * @param phyPolarity the phyPolarity to set
	 */
	public void setphyPolarity(byte phyPolarity) {
		this.phyPolarity = phyPolarity;
	}

	/**
	 * @param backgroundRate the backgroundRate to set
	 */
	public void setbackgroundRate(byte backgroundRate) {
		this.backgroundRate = backgroundRate;
	}

	/**
	 * @param stripeSize the stripeSize to set
	 */
	public void setstripeSize(byte stripeSize) {
		this.stripeSize = stripeSize;
	}

	/**
	 * @param flushTime the flushTime to set
	 */
	public void setflushTime(byte flushTime) {
		this.flushTime = flushTime;
	}

	/**
	 * @param writeBack the writeBack to set
	 */
	public void setwriteBack(byte writeBack) {
		this.writeBack = writeBack;
	}

	/**
	 * @param readAhead the readAhead to set
	 */
	public void setreadAhead(byte readAhead) {
		this.readAhead = readAhead;
	}

	/**
	 * @param cacheWhenBBUBad the cacheWhenBBUBad to set
	 */
	public void setcacheWhenBBUBad(byte cacheWhenBBUBad) {
		this.cacheWhenBBUBad = cacheWhenBBUBad;
	}

	/**
	 * @param cachedIo the cachedIo to set
	 */
	public void setcachedIo(byte cachedIo) {
		this.cachedIo = cachedIo;
	}

	/**
	 * @param smartMode the smartMode to set
	 */
	public void setsmartMode(byte smartMode) {
		this.smartMode = smartMode;
	}

	/**
	 * @param alarmDisable the alarmDisable to set
	 */
	public void setalarmDisable(byte alarmDisable) {
		this.alarmDisable = alarmDisable;
	}

	/**
	 * @param coercion the coercion to set
	 */
	public void setcoercion(byte coercion) {
		this.coercion = coercion;
	}

	/**
	 * @param zcrConfig the zcrConfig to set
	 */
	public void setzcrConfig(byte zcrConfig) {
		this.zcrConfig = zcrConfig;
	}

	/**
	 * @param dirtyLedShowsDriveActivity the dirtyLedShowsDriveActivity to set
	 */
	public void setdirtyLedShowsDriveActivity(byte dirtyLedShowsDriveActivity) {
		this.dirtyLedShowsDriveActivity = dirtyLedShowsDriveActivity;
	}

	/**
	 * @param biosContinueOnError the biosContinueOnError to set
	 */
	public void setbiosContinueOnError(byte biosContinueOnError) {
		this.biosContinueOnError = biosContinueOnError;
	}

	/**
	 * @param spindownMode the spindownMode to set
	 */
	public void setspindownMode(byte spindownMode) {
		this.spindownMode = spindownMode;
	}

	/**
	 * @param allowedDeviceTypes the allowedDeviceTypes to set
	 */
	public void setallowedDeviceTypes(byte allowedDeviceTypes) {
		this.allowedDeviceTypes = allowedDeviceTypes;
	}

	/**
	 * @param allowMixInEnclosure the allowMixInEnclosure to set
	 */
	public void setallowMixInEnclosure(byte allowMixInEnclosure) {
		this.allowMixInEnclosure = allowMixInEnclosure;
	}

	/**
	 * @param allowMixInLD the allowMixInLD to set
	 */
	public void setallowMixInLD(byte allowMixInLD) {
		this.allowMixInLD = allowMixInLD;
	}

	/**
	 * @param allowSataInCluster the allowSataInCluster to set
	 */
	public void setallowSataInCluster(byte allowSataInCluster) {
		this.allowSataInCluster = allowSataInCluster;
	}

	/**
	 * @param maxChainedEnclosures the maxChainedEnclosures to set
	 */
	public void setmaxChainedEnclosures(byte maxChainedEnclosures) {
		this.maxChainedEnclosures = maxChainedEnclosures;
	}

	/**
	 * @param disableCtrlR the disableCtrlR to set
	 */
	public void setdisableCtrlR(byte disableCtrlR) {
		this.disableCtrlR = disableCtrlR;
	}

	/**
	 * @param enableWebBios the enableWebBios to set
	 */
	public void setenableWebBios(byte enableWebBios) {
		this.enableWebBios = enableWebBios;
	}

	/**
	 * @param phyPolaritySplit the phyPolaritySplit to set
	 */
	public void setphyPolaritySplit(byte phyPolaritySplit) {
		this.phyPolaritySplit = phyPolaritySplit;
	}

	/**
	 * @param directPdMapping the directPdMapping to set
	 */
	public void setdirectPdMapping(byte directPdMapping) {
		this.directPdMapping = directPdMapping;
	}

	/**
	 * @param biosEnumerateLds the biosEnumerateLds to set
	 */
	public void setbiosEnumerateLds(byte biosEnumerateLds) {
		this.biosEnumerateLds = biosEnumerateLds;
	}



	/**
	 * @param disablePowerSavings the disablePowerSavings to set
	 */
	public void setDisablePowerSavings(byte disablePowerSavings) {
		this.disablePowerSavings = disablePowerSavings;
	}
	/**
	 * @return the disablePowerSavings
	 */
	public byte getdisablePowerSavings() {
		return disablePowerSavings;
	}


	/**
	 * @return the disableOnlineCtrlReset
	 */
	public byte getDisableOnlineCtrlReset() {
		return disableOnlineCtrlReset;
	}


	public void setDisableOnlineCtrlReset(byte disableOnlineCtrlReset) {
		this.disableOnlineCtrlReset = disableOnlineCtrlReset;
	}

	/**
	 * @return the failPdOnSMARTer
	 */
	public byte getFailPdOnSMARTer() {
		return failPdOnSMARTer;
	}


	public void setFailPdOnSMARTer(byte failPdOnSMARTer) {
		this.failPdOnSMARTer = failPdOnSMARTer;
	}
	/**
	 * @return the nonRevertibleSpares
	 */
	public byte getNonRevertibleSpares() {
		return nonRevertibleSpares;
	}
	public void setNonRevertibleSpares(byte nonRevertibleSpares) {
		this.nonRevertibleSpares = nonRevertibleSpares;
	}
	/**
	 * @return the snapVDSpace
	 */
	public byte getSnapVDSpace() {
		return snapVDSpace;
	}
	/**
	 * @param snapVDSpace the snapVDSpace to set
	 */
	public void setSnapVDSpace(byte snapVDSpace) {
		this.snapVDSpace = snapVDSpace;
	}
	/**
	 * @return the autoSnapVDSpace
	 */
	public byte getAutoSnapVDSpace() {
		return autoSnapVDSpace;
	}
	/**
	 * @param autoSnapVDSpace the autoSnapVDSpace to set
	 */
	public void setAutoSnapVDSpace(byte autoSnapVDSpace) {
		this.autoSnapVDSpace = autoSnapVDSpace;
	}
	/**
	 * @return the viewSpace
	 */
	public byte getViewSpace() {
		return viewSpace;
	}
	/**
	 * @param viewSpace the viewSpace to set
	 */
	public void setViewSpace(byte viewSpace) {
		this.viewSpace = viewSpace;
	}
	/**
	 * @return the disableCacheBypass
	 */
	public byte getDisableCacheBypass() {
		return disableCacheBypass;
	}
	/**
	 * @param disableCacheBypass the disableCacheBypass to set
	 */
	public void setDisableCacheBypass(byte disableCacheBypass) {
		this.disableCacheBypass = disableCacheBypass;
	}
	/**
	 * @return the length
	 */
	public byte getLength() {
		return length;
	}
	/**
	 * @param length the length to set
	 */
	public void setLength(byte length) {
		this.length = length;
	}
	public byte getEnableJBOD() {
		return enableJBOD;
	}
	public void setEnableJBOD(byte enableJBOD) {
		this.enableJBOD = enableJBOD;
	}
	/**
	 * @return the maxLdsPerArray
	 */
	public byte getMaxLdsPerArray() {
		return maxLdsPerArray;
	}
	/**
	 * @param maxLdsPerArray the maxLdsPerArray to set
	 */
	public void setMaxLdsPerArray(byte maxLdsPerArray) {
		this.maxLdsPerArray = maxLdsPerArray;
	}
	/**
	 * @return the spinDownTime
	 */
	public short getSpinDownTime() {
		return spinDownTime;
	}
	/**
	 * @param spinDownTime the spinDownTime to set
	 */
	public void setSpinDownTime(short spinDownTime) {
		this.spinDownTime = spinDownTime;
	}

	public boolean isTtyLogInFlash() {
        return ttyLogInFlash;
    }

    public boolean isAutoEnhancedImport() {
        return autoEnhancedImport;
    }

    public boolean isBreakMirrorRAIDsupport() {
        return breakMirrorRAIDsupport;
    }

    public boolean isDisableJoinMirror() {
        return disableJoinMirror;
    }

    public boolean isPIEnabled() {
        return m_enablePI;
    }

    public boolean isPIImportPrevented() {
        return m_preventPIImport;
    }

    public void setTtyLogInFlash(boolean ttyLogInFlash) {
        this.ttyLogInFlash = ttyLogInFlash;
    }

    /**
     * True only when the stored byte is exactly 1. Any other non-zero value yields false.
     */
    public boolean isZeroBasedEnclEnumeration() {
        return zeroBasedEnclEnumeration == 1;
    }

    public void setAutoEnhancedImport(boolean autoEnhancedImport) {
        this.autoEnhancedImport = autoEnhancedImport;
    }

    public void setBreakMirrorRAIDsupport(boolean breakMirrorRAIDsupport) {
        this.breakMirrorRAIDsupport = breakMirrorRAIDsupport;
    }

    public void setDisableJoinMirror(boolean disableJoinMirror) {
        this.disableJoinMirror = disableJoinMirror;
    }

    public void setEnablePI(boolean m_enablePI) {
        this.m_enablePI = m_enablePI;
    }

    public void setPreventPIImport(boolean m_preventPIImport) {
        this.m_preventPIImport = m_preventPIImport;
    }


}
