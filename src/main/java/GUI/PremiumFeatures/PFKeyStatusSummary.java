/*
 * One row of the activation summary: a feature name plus whether it is enabled now and whether it
 * will be enabled after the key is applied. Each boolean is rendered as the localized enabled or
 * disabled text.
 */
package GUI.PremiumFeatures;

import Utils.Resource;

public class PFKeyStatusSummary {

	private String featureName;
	private boolean currentStatus;
	private boolean postActivationStatus;

	/**
	 * Static, so both texts are looked up once per class load and shared by every row.
	 */
	public static final String ENABLE_STR =Resource.getString("PROPERTY_ENABLED");  
	public static final String DISABLE_STR = Resource.getString("PROPERTY_DISABLED");
	
	public PFKeyStatusSummary(String featureName,boolean currentStatus, boolean postActivationStatus){
		this.featureName = featureName;
		this.currentStatus = currentStatus;
		this.postActivationStatus = postActivationStatus;
		return;
	}
	/**
	 * @return the featureName
	 */
	public String getFeatureName() {
		return featureName;
	}
	/**
	 * @param featureName the featureName to set
	 */
	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}
	/**
	 * @return the currentStatus
	 */
	public boolean isCurrentStatus() {
		return currentStatus;
	}
	/**
	 * @param currentStatus the currentStatus to set
	 */
	public void setCurrentStatus(boolean currentStatus) {
		this.currentStatus = currentStatus;
	}
	/**
	 * @return the postActivationStatus
	 */
	public boolean isPostActivationStatus() {
		return postActivationStatus;
	}
	/**
	 * @param postActivationStatus the postActivationStatus to set
	 */
	public void setPostActivationStatus(boolean postActivationStatus) {
		this.postActivationStatus = postActivationStatus;
	}
	/**
	 * true gives ENABLE_STR and false gives DISABLE_STR; the table model shows this in column 1.
	 */
	public String getCurrentStatusStr(){
		String retStr = currentStatus?ENABLE_STR:DISABLE_STR;
		return retStr;
	}
	/**
	 * Same mapping for the post-activation flag, shown in column 2.
	 */
	public String getPostActivationStatusStr(){
		String retStr = postActivationStatus?ENABLE_STR:DISABLE_STR;
		return retStr;
	}
}
