/*
 * Reads a controller's premium-feature state once, at construction, through a SASAdapter and keeps
 * it as a map of PremiumFeature objects keyed by feature id. The constructor calls initialize,
 * which refreshes controller data and reads the safe id, serial strings, keyvault hardware flag
 * and trial time, then hands the feature list to convertToFeatureList. That method needs
 * timeRemaining set first, because it copies it into each feature. The get...FeatureList methods
 * walk premiumFeatureOrder so callers see features in a fixed order, filtering the shared map by
 * PremiumFeature flags, while deActivateTrialKey and securePremiumFeatures forward to the adapter
 * and turn exceptions into return codes.
 */
package GUI.PremiumFeatures;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PF_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PF_LIST;
import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import java.util.ArrayList;
import java.util.HashMap;

public class PFKeyController {
	
	/**
	 * Source of all controller data; it is used again after construction by isFWSupported and the
	 * two key operations.
	 */
	private SASAdapter adapter;
	private String safeIdStr;
	private int timeRemaining;
	private short maxDisks;
	private boolean isKeyvaultAccessible;
	private String ctrlSn="";
	private String raidKeySn="";
	
	private static final String CLUSTER_STR="Cluster";
	private static final String SAS_STR="SAS";
	private static final String RAID6_STR="MegaRAID RAID6";
	private static final String WIDE_CACHE_STR="Wide Cache";
	private static final String RAID5_STR="MegaRAID RAID5";
	private static final String SECURITY_STR="MegaRAID SafeStore";
	private static final String MAXDRIVES_STR="Max Drives";
	private static final String CTIO_STR="MegaRAID FastPath";
	private static final String SNAPSHOT_STR="MegaRAID Recovery";
	private static final String SSC_STR="MegaRAID CacheCade";
	private static final String REDUCED_FEATURE_SET_STR="Reduced Feature Set";
	private static final String CACHE_VAULT_STR="MegaRAID CacheVault";
	
	private static final short ENABLE = 0x0001;
	// FastPath, Recovery, CacheCade, SafeStore, RAID6, RAID5, CacheVault
	public static final short[] premiumFeatureOrder= {8, 9, 10, 7, 4, 6, 12};

	/**
	 * Holds only features the controller reports active, keyed by id; convertToFeatureList only
	 * ever adds entries, and getFeatureMap returns this same map, so callers share it.
	 */
	HashMap<Short, PremiumFeature> premiumFeatures = new HashMap<Short , PremiumFeature>();

	public PFKeyController( SASAdapter adapter ) {
		this.adapter = adapter;
		initialize();
	}
	
	/**
	 * Each single-value read has its own try, so a failure leaves that field at its default and
	 * the rest continues; a failure in ctrlDataRefresh, the keyvault flag, trial time or the
	 * feature list skips every later step, leaving the map empty or partly filled.
	 */
	private void initialize() {
		try{
			
			adapter.ctrlDataRefresh();
			try{
				setSafeIdStr(adapter.getSafeId());
			}catch(Exception e){
				System.out.println("got exp in getting safeid");
			}
			try{
				setCtrlSn(Resource.zeroTrim(adapter.getCtrlMfgInfo()));
			}catch(Exception e){
				System.out.println("got exp in getting ctrlsn");
			}
			
			try{
				setRaidKeySn(Resource.zeroTrim(adapter.getRaidKeyMfgInfo()));
			}catch(Exception e){
				System.out.println("got exp in getting raidKeysn");
				setRaidKeySn("");
			}		
			// Keyvault access is true only when the hardware-present upgrade-key field is exactly
			// 1.
			this.setKeyvaultAccessible(adapter.getInformation().gethwPresent_MR_CTRL_INFO().getUpgradeKey()==1);
			System.out.println("keyvault hw present:"+isKeyvaultAccessible());
			
			// Must come before convertToFeatureList, which passes getTimeRemaining() into each
			// PremiumFeature it builds.
			int time = adapter.getInformation().getPFKTrialTimeRemaining();
			this.setTimeRemaining(time);
			System.out.println("time="+getTimeRemaining());
			MR_PF_LIST premiumFeatures = adapter.getPremiumFeatures();
			System.out.println("got the features");
			convertToFeatureList(premiumFeatures);
		}catch(Exception e){
			System.out.println("got exception in getting features"+e.getMessage());
		}
		return;
	}
	/**
	 * Returns the adapter's code, or -1 when the call throws, so -1 means no code came back.
	 */
	public int deActivateTrialKey(){
		int retCode = -1;
		try {
			retCode = adapter.deactivateTrialKeys();
		} catch (Exception e) {
		}
		return retCode;
	}
	/**
	 * A VKOperationFailedException yields its own error code; any other exception falls through
	 * and the method returns 0.
	 */
	public int securePremiumFeatures(){
		try {
			return adapter.securePremiumFeatures();
		} catch (VKOperationFailedException e) {
			return e.GetErrorCode();
		
		}catch(Exception e){
			
		}
		return 0;
	}
	/**
	 * @return the safeIdStr
	 */
	public String getSafeIdStr() {
		return safeIdStr;
	}

	/**
	 * @param safeIdStr the safeIdStr to set
	 */
	public void setSafeIdStr(String safeIdStr) {
		this.safeIdStr = safeIdStr;
	}
	
	/**
	 * For each id in premiumFeatureOrder, reads that id's bit from the six MR_PF_INFO sets,
	 * treating a null set as all false, and creates a PremiumFeature only when the active set
	 * marks it. Keyvault presence is true if either the keyvault or the upgrade set has the bit;
	 * the upgrade set is consulted only when the keyvault set did not. Inactive ids are never
	 * added, and nothing is removed from the map.
	 */
	public void convertToFeatureList( MR_PF_LIST list ){
		
		MR_PF_INFO active_features = list.getActiveFeatures();
		MR_PF_INFO primary_features = list.getPrimaryFeatures();
		MR_PF_INFO upgrade_features = list.getUpgradeFeatures();
		MR_PF_INFO keyvault_features = list.getKeyvaultFeatures();
		MR_PF_INFO nvram_features = list.getNvramFeatures();
		MR_PF_INFO trial_features = list.getTrialFeatures();
		
		for (int index=0;index<premiumFeatureOrder.length;index++){
			boolean isKeyvaultFeature = false;
			boolean isFeatureActive = false;
			boolean isStoredInFactoryFeature = false;
			boolean isNvramFeature = false;
			boolean isTrialFeature = false;
			boolean isMaxDisk = false;
			
			if (premiumFeatureOrder[index]== 3) isMaxDisk =true;
			
			if (active_features!=null){
				isFeatureActive = active_features.getFeatureStatus(premiumFeatureOrder[index]);
				if (isMaxDisk)
					this.setMaxDisks(active_features.getFeatures().getMaxDisks());
			}

			if (keyvault_features!=null)
				isKeyvaultFeature = keyvault_features.getFeatureStatus(premiumFeatureOrder[index]);
			
			if ((upgrade_features!=null) && (!isKeyvaultFeature))
				isKeyvaultFeature = upgrade_features.getFeatureStatus(premiumFeatureOrder[index]);
			
			if (primary_features!=null)
				isStoredInFactoryFeature = primary_features.getFeatureStatus(premiumFeatureOrder[index]);
			
			if (nvram_features!=null)
				isNvramFeature = nvram_features.getFeatureStatus(premiumFeatureOrder[index]);

			if (trial_features!=null)
				isTrialFeature = trial_features.getFeatureStatus(premiumFeatureOrder[index]);
			
			if (isFeatureActive){
				String featureName = getFeatureName(premiumFeatureOrder[index]);
				// Arguments in order: id, display name, active (always true here), trial, trial
				// time, factory, NVRAM and keyvault flags.
				PremiumFeature feature = new PremiumFeature(premiumFeatureOrder[index], featureName, true, isTrialFeature, this.getTimeRemaining(), isStoredInFactoryFeature, isNvramFeature, isKeyvaultFeature);
				feature.setValidity(this.getTimeRemaining());
				feature.setFWSupported(isFWSupported(premiumFeatureOrder[index]));
				premiumFeatures.put(premiumFeatureOrder[index], feature);
			}
		}
		// Computed from the filtered lists over the whole map, so they reflect every stored
		// feature, not only those added in this call.
		this.isTrialKeyPresent = getTrialFeatureList().size()==0 ? false: true;
		this.isNvramKeyPresent = getNvramFeatureList().size()==0 ? false : true;
		return;
	}

	/**
	 * Checks capability through adapter.getInformation() for ids 1, 4, 6, 7, 8, 9 and 10; ids 2,
	 * 3, 5, 11, 12 and any unknown id report supported. Example: for id 10, getMaxSSCsize() of 0
	 * gives false and 1 gives true; for id 8 only a FastPath field of exactly 1 gives true.
	 */
	public boolean isFWSupported(short featureId){
		boolean retVal = true;
		switch (featureId)
		{
		case 1:
			if(adapter.getInformation().getclusterActive() !=0)
				retVal = true;
			else
				retVal=false;
			break;

		case 2:
		case 3:
		case 5:
		case 11:
		case 12:
			retVal = true;
			break;

		case 4:
			if (adapter.getInformation().getraidLevels_MR_CTRL_INFO().getraidLevel_6() != 0)
				retVal = true;
			else
				retVal = false;
			break;

		case 7:
			if(adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSecurity() == true)
				retVal=true;
			else
				retVal=false;
			break;

		case 8:
			if (adapter.getInformation().getldOperations_MR_CTRL_INFO().getSupportFastPath() == 1)
				retVal = true;
			else
				retVal = false;
			break;

		case 6:
			if (adapter.getInformation().getraidLevels_MR_CTRL_INFO().getraidLevel_5() != 0)
				retVal = true;
			else
				retVal = false;
			break;

		case 9:
			if(adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot() == true)
				retVal=true;
			else
				retVal=false;
			break;

		case 10:
			if(adapter.getInformation().getMaxSSCsize() > 0) 
				retVal = true;
			else 
				retVal = false;
			break;

		default:
			retVal = true;
		}
		return retVal;
	}
	/**
	 * Static so other classes can name a feature that is absent from a controller's map; ids
	 * outside 1 to 12 return null. Example: 6 yields RAID5_STR.
	 */
	public static String getFeatureName(short id ){
		String retString=null;
		switch (id) {
		case 6:
			retString = RAID5_STR;
			break;
		case 4:
			retString = RAID6_STR;
			break;
		case 1:
			retString = CLUSTER_STR;
			break;
		case 2:
			retString = SAS_STR;
			break;
		case 5:
			retString = WIDE_CACHE_STR;
			break;
		case 7:
			retString = SECURITY_STR;
			break;
		case 3:
			retString = MAXDRIVES_STR;
			break;
		case 8:
			retString = CTIO_STR;
			break;
		case 9:
			retString = SNAPSHOT_STR;
			break;
		case 10:
			retString = SSC_STR;
			break;
		case 11:
			retString = REDUCED_FEATURE_SET_STR;
			break;
		case 12:
			retString = CACHE_VAULT_STR;
			break;
		default:
			break;
		}
		return retString;
	}
	
	/**
	 * Lists active features in premiumFeatureOrder order, skipping ids with no map entry; map
	 * entries whose id is not in that order are never listed.
	 */
	public ArrayList<PremiumFeature> getFeatureList(){
		ArrayList<PremiumFeature> retList = new ArrayList<PremiumFeature>();
		for(int index =0;index<premiumFeatureOrder.length;index++){
			PremiumFeature feature = premiumFeatures.get(premiumFeatureOrder[index]);
			if (feature!=null)
				retList.add(feature);
		}
		return retList;
	}
	/**
	 * A feature is listed only if it is flagged as stored in factory and its location string also
	 * equals PremiumFeature.FACTORY_STR.
	 */
	public ArrayList<PremiumFeature> getPrimaryFeatureList(){
		ArrayList<PremiumFeature> retList = new ArrayList<PremiumFeature>();
		for(int index =0;index<premiumFeatureOrder.length;index++){
			PremiumFeature feature = premiumFeatures.get(premiumFeatureOrder[index]);
			if (feature!=null){
				if(feature.isStoredInFactory()){
					if(feature.getLocationStr().equals(PremiumFeature.FACTORY_STR)){
						retList.add(feature);
					}
						
				}
			}
		}
		return retList;
	}
	/**
	 * Selects by isNonSecuredFeature; whether this list is empty sets isNvramKeyPresent in
	 * convertToFeatureList.
	 */
	public ArrayList<PremiumFeature> getNvramFeatureList(){
		ArrayList<PremiumFeature> retList = new ArrayList<PremiumFeature>();
		for(int index =0;index<premiumFeatureOrder.length;index++){
			PremiumFeature feature = premiumFeatures.get(premiumFeatureOrder[index]);
			if (feature!=null)
				if(feature.isNonSecuredFeature())
					retList.add(feature);
		}
		return retList;
	}
	/**
	 * Selects by isRealTrialFeature; whether this list is empty sets isTrialKeyPresent in
	 * convertToFeatureList.
	 */
	public ArrayList<PremiumFeature> getTrialFeatureList(){
		ArrayList<PremiumFeature> retList = new ArrayList<PremiumFeature>();
		for(int index =0;index<premiumFeatureOrder.length;index++){
			PremiumFeature feature = premiumFeatures.get(premiumFeatureOrder[index]);
			if (feature!=null)
				if(feature.isRealTrialFeature())
					retList.add(feature);
		}
		return retList;
	}
	public HashMap<Short , PremiumFeature> getFeatureMap(){
		return premiumFeatures;
	}

	/**
	 * Both flags stay false unless convertToFeatureList runs to its end, so a failed initialize
	 * reports no NVRAM or trial keys.
	 */
	private boolean isNvramKeyPresent;
	private boolean isTrialKeyPresent;
	public boolean isNvramFeaturePresent(){
		return isNvramKeyPresent;
	}
	public boolean isTrialFeaturePresent(){
		return isTrialKeyPresent;
	}
	public int getTimeRemaining() {
		return timeRemaining;
	}
	public void setTimeRemaining(int timeRemaining) {
		this.timeRemaining = timeRemaining;
	}
	public boolean isKeyvaultAccessible() {
		return isKeyvaultAccessible;
	}
	public void setKeyvaultAccessible(boolean isKeyvaultAccessible) {
		this.isKeyvaultAccessible = isKeyvaultAccessible;
	}

	public short getMaxDisks() {
		return maxDisks;
	}

	public void setMaxDisks(short maxDisks) {
		this.maxDisks = maxDisks;
	}

	public String getCtrlSn() {
		return ctrlSn;
	}

	public void setCtrlSn(String ctrlSn) {
		this.ctrlSn = ctrlSn;
	}

	public String getRaidKeySn() {
		return raidKeySn;
	}
	public void setRaidKeySn(String raidKeySn) {
		this.raidKeySn = raidKeySn;
	}
}
