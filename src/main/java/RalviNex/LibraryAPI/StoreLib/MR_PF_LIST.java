/*
 * Parses a feature list made of a 4-byte header, whose first two bytes give the entry count,
 * followed by 8-byte MR_PF_INFO entries. The first entry is kept as the active set, and each later
 * entry is routed to a field by its locale. Diagnostic lines go to standard output as entries are
 * read.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_PF_LIST 
{
	private	int		count ;	
	
	private MR_PF_INFO activeFeatures= null;
	private MR_PF_INFO primaryFeatures = null;
	private MR_PF_INFO nvramFeatures = null;
	private MR_PF_INFO upgradeFeatures = null;
	private MR_PF_INFO keyvaultFeatures = null;
	private MR_PF_INFO trialFeatures = null;
	
	public static final short MR_PF_LIST_SIZE = 52;
	
	public MR_PF_LIST( byte[] pData, int startIndex )
	{
		int pos=startIndex;
		// Only a short is read, but the header is 4 bytes wide, so the entries start at
		// startIndex+4.
		count = NetworkToJavaConverter.byteArrayToShort(pData, pos);
		pos += 4;    
                System.out.println("count" + count);
		activeFeatures = new MR_PF_INFO (pData,pos);
		pos += 8;  
                System.out.println("got active" + activeFeatures.getFeatures().toString());
		// remaining entries are sorted by their locale
		for(int i=1; i< count;i++)
		{
			// Entry i sits at startIndex + 4 + 8*i; with count 3 the loop reads +12 and +20 after
			// the active entry at +4. A count of 0 or 1 skips the loop and leaves every field
			// except activeFeatures null.
			MR_PF_INFO tempMrPfInfo  =new MR_PF_INFO(pData,pos);
			// Locales 1, 2, 3, 4 and 6 fill a field; any other locale, such as 5, is dropped, and
			// a repeated locale overwrites the earlier entry.
			switch(tempMrPfInfo.getLocale())
			{
			case 1:
				primaryFeatures = tempMrPfInfo;
                                System.out.println("got primary" + primaryFeatures.toString());
				break;
			case 2:
			        upgradeFeatures = tempMrPfInfo;
                                System.out.println("got upgradeFeatures" + upgradeFeatures.toString());
				break;
			case 3:
				nvramFeatures = tempMrPfInfo;
                                System.out.println("got nvram" + nvramFeatures.toString());
				break;
			case 4:
			        keyvaultFeatures = tempMrPfInfo;
                                System.out.println("got keyvaultFeatures" + keyvaultFeatures.toString());
				break;
			case 6:
				trialFeatures = tempMrPfInfo;
                                System.out.println("got trialFeatures" + trialFeatures.toString());
				break;
			}
			// Advances for dropped entries too, so the next entry is still read at its own offset.
			pos += 8;
		}
	}

	public MR_PF_INFO getActiveFeatures() {
		return activeFeatures;
	}
	public void setActiveFeatures(MR_PF_INFO activeFeatures) {
		this.activeFeatures = activeFeatures;
	}
	public MR_PF_INFO getPrimaryFeatures() {
		return primaryFeatures;
	}
	public void setPrimaryFeatures(MR_PF_INFO primaryFeatures) {
		this.primaryFeatures = primaryFeatures;
	}
	public MR_PF_INFO getNvramFeatures() {
		return nvramFeatures;
	}
	public void setNvramFeatures(MR_PF_INFO nvramFeatures) {
		this.nvramFeatures = nvramFeatures;
	}
	public MR_PF_INFO getUpgradeFeatures() {
		return upgradeFeatures;
	}
	public void setUpgradeFeatures(MR_PF_INFO upgradeFeatures) {
		this.upgradeFeatures = upgradeFeatures;
	}
	public MR_PF_INFO getKeyvaultFeatures() {
		return keyvaultFeatures;
	}
	public void setKeyvaultFeatures(MR_PF_INFO keyvaultFeatures) {
		this.keyvaultFeatures = keyvaultFeatures;
	}
	public MR_PF_INFO getTrialFeatures() {
		return trialFeatures;
	}
	public void setTrialFeatures(MR_PF_INFO trialFeatures) {
		this.trialFeatures = trialFeatures;
	}
			
}
