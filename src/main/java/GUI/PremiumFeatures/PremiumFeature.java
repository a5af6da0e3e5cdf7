/*
 * Holds one premium feature's id, name, enabled flag, trial validity, storage-location flags and
 * firmware-support flag, and turns them into display text and icons. getLicenseType and
 * getLocationHTMLStr both test the storage flags in a fixed priority. When firmware support is
 * false, they append a red HTML suffix holding UNSUPPORTED_STR. isFWSupported changes only through
 * setFWSupported, so it stays false until that is called. The static strings and icons are loaded
 * once from Resource when the class initialises and are shared by every instance.
 */
package GUI.PremiumFeatures;

import Utils.Resource;

import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 *
 * This class defines the Values of the features or Supported or not,
 * Enabled or disabled
 */
public class PremiumFeature {

    /**
     * Status codes for getFeatureStatus(int) and getFeatureStatusIcon; those switches match the
     * literals 1 and 2 rather than these names, so the values must stay equal to them.
     */
    public static final int ENABLE = 1;
    public static final int DISABLE = 2;

    /**
     * Shared by all instances and returned by getFeatureStatusIcon: this one for code 1, the other
     * for every other code.
     */
    private static ImageIcon activatedImage = Resource.getImage("DEFAULT_HOST_IMAGE",
            "host.jpg");
    private static ImageIcon deActivatedImage = Resource.getImage("FAILED_IMAGE",
            "failed.png");

    /**
     * The <code>public static final</code> Strings
     * which are Used for representation purpose
     */
    public static final String ENABLE_STR = Resource.getString("PROPERTY_ENABLED");
    public static final String DISABLE_STR = Resource.getString("PROPERTY_DISABLED");
    public static final String SECURE_STR = Resource.getString("SECURE_STR");
    public static final String NOT_SECURE_STR = Resource.getString("NON_SECURE_STR");
    public static final String FACTORY_STR = Resource.getString("FACTORY_INSTALLED_STR");
    public static final String UNKNOWN_STR = Resource.getString("ENCL_TYPE_UNKNOWN");
    public static final String UNLIMITED_STR = Resource.getString("UNLIMITED_STR");
    public static final String TRIAL_EXPIRED_STR = Resource.getString("TRIAL_EXPIRED_STR");
    public static final String UNSUPPORTED_STR = Resource.getString("UNSUPPORTED_STR");
    /**
     * Returned by getLicenseType for a feature that is neither stored anywhere nor a trial.
     */
    public static final String DEACTIVE_STR = Resource.getString("DEACTIVE_STR", "Feature will deactivate on restart");

    /**
     * feature Id, feature name and feature status
     */
    private short featureId;
    private String featureName;
    private boolean featureStatus;

    /**
     *  this variable is used to check feature is license or trail
     */
    private boolean isTrialfeature;

    /**
     *  this variable is used to check feature is stored in factory
     */
    private boolean isStoredInFactory;

    /**
     *  this variable is used to check feature is stored in Nvram
     */
    private boolean isStoredInNvram;

    /**
     *  this variable is used to check feature is stored in Key vault
     */
    private boolean isStoredInKeyvault;

    /**
     * this variable is used to store validity of feature if
     * its is Trial feature
     */
    private int validity;

    //this feature supported or not by firmware
    private boolean isFWSupported;

    /**
     * Validity is counted in minutes; getLicenseType uses these to split it into days and hours,
     * with 1440 minutes per day.
     */
    private static final int minToDay = 24 * 60;
    private static final int minToHrs = 60;

    /**
     * Leaves the trial flag, validity and every storage flag at false or 0, so getLicenseType
     * gives DEACTIVE_STR and both location methods give NOT_SECURE_STR.
     */
    public PremiumFeature(short featureId, String featureName, boolean featureStatus){
        this.featureId = featureId;
        this.featureName = featureName;
        this.featureStatus = featureStatus;
    }

    public PremiumFeature(short featureId, String featureName, boolean featureStatus, boolean isTrialfeature,
          int validity, boolean isStoredInFactory, boolean isStoredInNvram, boolean isStoredInKeyvault){
        this.featureId = featureId;
        this.featureName = featureName;
        this.featureStatus = featureStatus;
        this.isTrialfeature = isTrialfeature;
        this.validity = validity;
        this.isStoredInFactory = isStoredInFactory;
        this.isStoredInNvram = isStoredInNvram;
        this.isStoredInKeyvault = isStoredInKeyvault;
    }


    /**
     * Pairs are joined with no separator, and the firmware-support flag is not included.
     */
    public String toString(){
        return  "FeatureId=" + getFeatureId() +
                "FeatureName=" + getFeatureName() +
                "FeatureStatus=" + getFeatureStatus() +
                "isTrialfeature=" + isTrialfeature +
                "validity=" + validity +
                "isStoredInFactory=" + isStoredInFactory +
                "isStoredInNvram=" + isStoredInNvram +
                "isStoredInKeyvault=" + isStoredInKeyvault;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public boolean getFeatureStatus() {
        return featureStatus;
    }

    /**
     * Does not read instance state; 1 and 2 map to localized text and any other code comes back as
     * its decimal text, for example 7 gives "7".
     */
    public String getFeatureStatus(int status) {
        switch(status){
            case 1 : return ENABLE_STR;
            case 2 : return DISABLE_STR;
            default : return ""+ status;
        }
    }

    public static Icon  getFeatureStatusIcon(int status) {
        switch(status){
            case 1 : return activatedImage;
            case 2 : return deActivatedImage;
        }
        return deActivatedImage;
    }

    /**
     * Works from the validity argument, not the field. Any storage flag yields unlimited even when
     * the trial flag is also set; a trial is formatted by remaining minutes.
     */
    public String getLicenseType(int validity) {
        if(isStoredInFactory || isStoredInNvram || isStoredInKeyvault) {
            if(isFWSupported()) {
                return UNLIMITED_STR;
            }
            else {
                return "<html>" + UNLIMITED_STR + "<font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
            }
        }
        else if(isTrialfeature()) {
            // Zero or negative remaining minutes count as expired.
            if(validity == 0 || validity < 1) {
                if(isFWSupported()) {
                    return TRIAL_EXPIRED_STR;
                }
                else {
                    return "<html>" + TRIAL_EXPIRED_STR + "<font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
                }
            }
            String str = null;
            // Under one hour, the raw minutes are shown, for example 45 formats TRIAL_STR4 with
            // 45.
            if (validity < minToHrs) {
                Object args2[] = { new Integer(validity)};
                str = MessageFormat.format(Resource.getString("TRIAL_STR4"), args2);
                if(isFWSupported()) {
                    return str;
                }
                else {
                    return "<html>" + str + "<font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
                }
            }
            // Integer division; 3000 gives days 2 and hrs 2, and since days is above 0 only the 2
            // days are shown. 90 gives days 0 and hrs 1.
            int days = (int)(validity/minToDay);
            int hrs = (int)((validity-(days*minToDay))/minToHrs);
            if(days > 0){
                Object args1[] = { new Integer(days)};
                str = MessageFormat.format(Resource.getString("TRIAL_STR2"), args1);
                if(isFWSupported()) {
                    return str;
                }
                else {
                    return "<html>" + str + "<font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
                }
            }
            // Reached only for 60 to 1439 minutes, so hrs is between 1 and 23.
            Object args[] = { new Integer(hrs)};
            str = MessageFormat.format(Resource.getString("TRIAL_STR3"), args);
            if(isFWSupported()) {
                return str;
            }
            else {
                return "<html>" + str + "<font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
            }
        }
        else {
            // Neither stored nor trial, so the feature is reported as deactivating.
            if(isFWSupported()) {
                return DEACTIVE_STR;
            }
            else {
                return "<html>" + DEACTIVE_STR + "<font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
            }
        }
    }

    public void setFeatureStatus(boolean featureStatus) {
        this.featureStatus = featureStatus;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public short getFeatureId() {
        return featureId;
    }

    public void setFeatureId(short featureId) {
        this.featureId = featureId;
    }

    /**
     * Plain-text location without the firmware check; priority is key vault, then NVRAM, then
     * factory, and a trial or anything else falls to NOT_SECURE_STR.
     */
    public String getLocationStr() {
        if(isStoredInKeyvault()) {
            return SECURE_STR;
        }
        else if(isStoredInNvram()) {
            return NOT_SECURE_STR;
        }
        else if(isStoredInFactory()) {
            return FACTORY_STR;
        }
        else if(isTrialfeature()){
            return NOT_SECURE_STR;
        }
        return NOT_SECURE_STR;
    }

    /**
     * Same priority as getLocationStr, with a colour per location and the red unsupported suffix
     * when firmware support is false.
     */
    public String getLocationHTMLStr() {
        if(isStoredInKeyvault()) {
            if(isFWSupported()) {
                return "<html><font color=#408080>" + SECURE_STR+"</font></html>";
            }
            else {
                return "<html><font color=#408080>" + SECURE_STR+"</font><font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
            }
        }
        else if(isStoredInNvram()) {
            if(isFWSupported()) {
                return "<html><font color=#FF0000>" + NOT_SECURE_STR+"</font></html>";
            }
            else {
                return "<html><font color=#FF0000>" + NOT_SECURE_STR+"</font><font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
            }
        }
        else if(isStoredInFactory()) {
            if(isFWSupported()) {
                return "<html><font color=#FF00FF>" + FACTORY_STR+"</font></html>";
            }
            else {
                return "<html><font color=#FF00FF>" + FACTORY_STR+"</font><font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
            }
        }
        else if(isTrialfeature()) {
            if(isFWSupported()) {
                return "<html><font color=#FF0000>" + NOT_SECURE_STR+"</font></html>";
            }
            else {
                return "<html><font color=#FF0000>" + NOT_SECURE_STR+"</font><font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
            }
        }
        else if(isFWSupported()) {
            return "<html><font color=#FF0000>" + NOT_SECURE_STR+"</font></html>";
        }
        else {
            return "<html><font color=#FF0000>" + NOT_SECURE_STR+"</font><font color=#FF0000> (" + UNSUPPORTED_STR + ")</font></html>";
        }
    }

    public boolean isStoredInFactory() {
        return isStoredInFactory;
    }

    public boolean isStoredInNvram() {
        return isStoredInNvram;
    }

    public boolean isStoredInKeyvault() {
        return isStoredInKeyvault;
    }

    public boolean isTrialfeature() {
        return isTrialfeature;
    }

    public void setIsTrialfeature(boolean isTrialfeature) {
        this.isTrialfeature = isTrialfeature;
    }

    /**
     * True only for a trial with no storage flag set, which is the case getLicenseType counts down
     * by validity.
     */
    public boolean isRealTrialFeature() {
        if(!isTrialfeature()) {
            return false;
        }

        boolean isPremiumFeature = isStoredInFactory() || isStoredInKeyvault() || isStoredInNvram();

        if(isPremiumFeature != true) {
            return true;
        }
        return false;
    }

    /**
     * Because getLocationStr checks the key vault first, a feature stored in both NVRAM and the
     * key vault returns false; NVRAM alone returns true.
     */
    public boolean isNonSecuredFeature() {
        if(!isStoredInNvram()) {
            return false;
        }
        if(getLocationStr().equals(NOT_SECURE_STR)) {
            return true;
        }
        return false;
    }

    public boolean isFWSupported() {
        return isFWSupported;
    }

    /**
     * Until this is set to true, every license and location string carries the unsupported suffix.
     */
    public void setFWSupported(boolean isFWSupported) {
        this.isFWSupported = isFWSupported;
    }
}
