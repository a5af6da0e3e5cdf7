/*
 * Wraps one wizard item (a controller, a foreign configuration, a virtual drive, a drive group, a
 * span or a physical drive) with an int flag, and builds its display label in toString from the
 * value's runtime type. Labels for drive groups, spans, RAID levels and physical drives read
 * static state shared by all instances. setAdapterHelper must run first to supply the adapter and
 * its drive helpers, and setCFGdata supplies the configuration that arrays are matched against.
 * Label text comes from Resource, with English defaults.
 */
package Wizard.ForeignConfigWizard;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_DDF_HEADER_GUID;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;

public class GUIData {

	/**
	 * For MR_DDF_HEADER_GUID values flag is the configuration number shown in the label; for
	 * MR_PD_REF values 4 marks a dedicated hot spare and any other value a global one.
	 */
	public Object value;
	public int flag;
	private static SASAdapter m_sasAdapter = null;
	private static AdapterHelper m_adapterHelper = null;
	/**
	 * Configuration searched by getSpanDepth and getLDForThisArray when labelling MR_ARRAY values.
	 */
	private static MR_CONFIG_DATA m_CFGdata = null;

	public GUIData(Object value, int flag) {
		this.value = value;
		this.flag = flag;
	}


    /**
     * Builds "RAID " plus a level suffix. PRL 0x11 gets 10, 1 or 1E from the adapter type, span
     * depth, RLQ and the controller's treatR1EAsR10 default; a failed lookup falls back to 1 for
     * type 1 and to 1E for type 3. Other levels append PRL, followed by 0 when spanned, so PRL 5
     * with span depth 2 gives "RAID 50".
     */
    private String RAIDLevelString(MR_LD_CONFIG cfg)
    {
        byte PRL = cfg.getparams().getPRL();
        cfg.getparams().getSRL();
        char spanDepth = cfg.getparams().getspanDepth();
        char noDD = cfg.getparams().getnumDrives();
        String raidstr = Resource.getString("RAID_TEXT", "RAID")+" ";
        if (PRL == 0x11L)
        {
            if (spanDepth > 1 && m_sasAdapter.getAdapterType() == 1)
            {
                raidstr += "10";
            }
            else if (m_sasAdapter.getAdapterType() == 1)
            {
                try
                {
                    SASAdapter temp = (SASAdapter) m_adapterHelper.getDeviceObject();
                    if (temp.getMFCDefaults().gettreatR1EAsR10() == 1)
                    {
                        raidstr += "10";
                    }
                    else
                    {
                        raidstr += "1";
                    }
                    
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    raidstr += "1";
                }
            }
            else if (m_sasAdapter.getAdapterType() == 3)
            {
                if (cfg.getparams().getRLQ() == 1)
                {
                    raidstr += "1E";
                }
                else
                {
                    try
                    {
                        SASAdapter temp = (SASAdapter) m_adapterHelper.getDeviceObject();
                        if (temp.getMFCDefaults().gettreatR1EAsR10() == 1)
                        {
                            raidstr += "10";
                        }
                        else
                        {
                            raidstr += "1";
                        }							
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        raidstr += "1E";
                    }
                }
            }
            else
            {
                raidstr += "1E";
            }
        }
		else if (spanDepth > 1)
		{
			raidstr += PRL + "0";
		}
		else
		{
            // 01 is an octal literal equal to 1, so on adapter type 2 a level-1 array over more
            // than two drives is shown as 1E.
            if(m_sasAdapter.getAdapterType() == 2 && PRL==01 && noDD >2)
            {
                raidstr += "1E";
            }
            else
            {
                raidstr += PRL;
            }
		}
        return raidstr;
    }

	public String toString() {
		if (value instanceof SASAdapter) {
			SASAdapter tmp = (SASAdapter) value;
			// Product name bytes are cut at the first NUL and trimmed, and the label ends with the
			// PCI bus and device numbers.
			return (Resource
					.zeroTrim(tmp.getInformation().getproductName())
					+ " (Bus "
					+ tmp.getPciInformation().getbusNumber() + ", Dev " + (int) tmp.getPciInformation().getdeviceNumber() + ")");
		} else if (value instanceof MR_DDF_HEADER_GUID) {
			MR_DDF_HEADER_GUID tmp = (MR_DDF_HEADER_GUID) value;
			byte[] t = tmp.getheaderGuid();
			// Adapter types 2 and 3 show only the numbered label; others also append the first 8
			// GUID bytes, decoded with the default charset and trimmed.
			if(m_sasAdapter !=null && (m_sasAdapter.getAdapterType() == 2 || m_sasAdapter.getAdapterType() == 3 ))
			{
				return (Resource.getString("TEXT_CONFIGURATION","Configuration")	+ " "+ flag);
			}
			else
			{
				return (Resource.getString("TEXT_CONFIGURATION","Configuration")	+ " " + flag	+ "(" + new String(t,0,8).trim() + ")");
			}
		} else if (value instanceof MR_LD_CONFIG) {
			MR_LD_CONFIG tmp = (MR_LD_CONFIG) value;
			String name = new String(tmp.getproperties().getname()).trim();
			// The drive name appears only when it is non-empty and
			// Resource.isLocaleSupportedForOEM passes; isSSCD 1 swaps the label prefix, size comes
			// from getLDsizeinBlocks and state from getState.
			if (name.length() > 0 && Resource.isLocaleSupportedForOEM()) {
					if(tmp.getparams().getisSSCD()==1){
						return (Resource.getString("SSCD_TEXT","CacheCade\u2122 Virtual Drive")  + ": "	+ (int) tmp.getproperties().getldRef().gettargetId() + ", " + name + ", "	+ KernelConstants.getConvertedSize(getLDsizeinBlocks(tmp)) + ", " + getState(tmp));
					}else{
						return (Resource.getString("VIRTUAL_DRIVE_TEXT","Virtual Drive")	+ ": " + (int) tmp.getproperties().getldRef().gettargetId() + ", "	+ name	+ ", " + KernelConstants.getConvertedSize(getLDsizeinBlocks(tmp)) + ", " + getState(tmp));
					}
			} else {
					if(tmp.getparams().getisSSCD()==1){
						return (Resource.getString("SSCD_TEXT","CacheCade\u2122 Virtual Drive")  + ": " + (int) tmp.getproperties().getldRef().gettargetId() + ", " + KernelConstants.getConvertedSize(getLDsizeinBlocks(tmp)) + ", " + getState(tmp));
					}else{
						return (Resource.getString("VIRTUAL_DRIVE_TEXT","Virtual Drive")	+ ": " + (int) tmp.getproperties().getldRef().gettargetId() + ", " + KernelConstants.getConvertedSize(getLDsizeinBlocks(tmp)) + ", " + getState(tmp));
					}
			}
		} else if (value instanceof MR_ARRAY) {
			MR_ARRAY tmp = (MR_ARRAY) value;
			// A spanned array is labelled as a span; otherwise the first virtual drive built on it
			// chooses between the cache and plain drive-group label and supplies the RAID level.
			int spanDepth = getSpanDepth(tmp, m_CFGdata);
			if (spanDepth > 1) {
					return (Resource.getString("SPAN_TEXT","Span") + ": "+ tmp.getarrayRef());
			} else {
				MR_LD_CONFIG[] cfg = getLDForThisArray(tmp, m_CFGdata);
				if(cfg[0].getparams().getisSSCD()==1){
					return (Resource.getString("SSCD_DRIVE_GROUP_TEXT","Super Sized Cache Drive Group") + ": "+ tmp.getarrayRef() );
				}else{
					return (Resource.getString("DRIVE_GROUP_TEXT","Drive Group") + ": "+ tmp.getarrayRef() + ", "
							+ RAIDLevelString(cfg[0]));
				}
			}
		} else if(value instanceof pd_MR_ARRAY){
			return getText((pd_MR_ARRAY)value);
		} else if(value instanceof MR_PD_REF){
                        // A drive not found among the adapter's helpers gives an empty label.
                        PhysicalDriveHelper phyHelper = getPhysicalDriveHelper((MR_PD_REF)value);
                        if(phyHelper != null)
                        {
                            StringBuffer buff = new StringBuffer(phyHelper.getTextForeign());
                            if(flag==4)
                            {
                                buff.append(Resource.getString("PD_STATE_HOTSPARE_DEDICATED", "Dedicated"));
                            }
                            else
                            {
                                buff.append(Resource.getString("PD_STATE_HOTSPARE_GLOBAL", "Global"));
                            }
                            buff.append(" ");
                            buff.append(Resource.getString("PD_STATE_HOTSPARE", "Hot Spare"));
                            return buff.toString();
                        }
                        else
                        {
                            return "";
                        } 
		} else {
			return value.toString();
		}
	}

	public String getState(MR_LD_CONFIG tmp) {
		char state = tmp.getparams().getstate();
		if (state == 2) {
				return Resource.getString("LDRIVE_STATE_DEGRADED", "Degraded");
		} else if (state == 0) {
				return Resource.getString("LDRIVE_STATE_OFFLINE", "Offline");
		} else if (state == 1) {
				return Resource.getString("LDRIVE_STATE_PARTDERGRADED", "Partially Degraded");
		} else if (state == 3) {
				return Resource.getString("LDRIVE_STATE_OPTIMAL", "Optimal");
		}
		// Any state other than 0 to 3 yields null, which string concatenation in toString prints
		// as the text null.
		return null;
	}

	public MR_LD_CONFIG[] getLDForThisArray(MR_ARRAY tmp, MR_CONFIG_DATA data) {

		ArrayList ldlst = new ArrayList();
		// A virtual drive is added once for each of its spans that references the array, in
		// configuration order, so a drive with two spans on the same array appears twice.
		for (int j = 0; j < data.getlogDrvCount(); j++) {
			MR_LD_CONFIG ld = data.getld()[j];
			char spanDepth = ld.getparams().getspanDepth();
			for (int k = 0; k < spanDepth; k++) {
				short arrRef = ld.getspan()[k].getarrayRef();
				if (tmp.getarrayRef() == arrRef) {
					ldlst.add(ld);
				}
			}
		}

		MR_LD_CONFIG[] ret = new MR_LD_CONFIG[ldlst.size()];

		for (int l = 0; l < ldlst.size(); l++) {
			ret[l] = (MR_LD_CONFIG) ldlst.get(l);
		}
		return ret;
	}

	/**
	 * Takes the span depth of the first matching virtual drive, or 0 when none references the
	 * array; toString treats anything above 1 as a span.
	 */
	public int getSpanDepth(MR_ARRAY tmp, MR_CONFIG_DATA data) {
		MR_LD_CONFIG[] cfg = getLDForThisArray(tmp, data);
		if (cfg != null && cfg.length > 0) {
			return cfg[0].getparams().getspanDepth();
		} else {
			return 0;
		}

	}
	
	public static void setAdapterHelper(AdapterHelper adapterHelper) {
		m_adapterHelper = adapterHelper;
		m_sasAdapter = (SASAdapter)m_adapterHelper.getDeviceObject();
	}

	public static void setCFGdata(MR_CONFIG_DATA cfgData) {
		m_CFGdata = cfgData;
	}
	
	/**
	 * Both overloads do a linear search of the adapter's drive helpers by device ID and return
	 * null when none matches.
	 */
	private PhysicalDriveHelper getPhysicalDriveHelper(pd_MR_ARRAY ref){
		
		PhysicalDriveHelper []pdhelper = m_adapterHelper.getPhysicalDrives();
		SASPhysicalDrive disk;
		for(int i=0;i<pdhelper.length;i++){
			disk =(SASPhysicalDrive) pdhelper[i].getDeviceObject();
			if(((SASPhysicalDrive)pdhelper[i].getDeviceObject()).getDeviceId() == ref.getref().getdeviceId()){
				return pdhelper[i];
			}
		}	
		return null;
	}
    
    private PhysicalDriveHelper getPhysicalDriveHelper(MR_PD_REF ref){
		
		PhysicalDriveHelper []pdhelper = m_adapterHelper.getPhysicalDrives();
		SASPhysicalDrive disk;
		for(int i=0;i<pdhelper.length;i++){
			disk =(SASPhysicalDrive) pdhelper[i].getDeviceObject();
			if(((SASPhysicalDrive)pdhelper[i].getDeviceObject()).getDeviceId() == ref.getdeviceId()){
				return pdhelper[i];
			}
		}	
		return null;
	}
	
	private long getLDsizeinBlocks(MR_LD_CONFIG ld) {

		long ldsize = 0;
		// Sums numBlocks over every span, then multiplies by noDD, noDD/2, noDD-1 or noDD-2 for
		// RAID 0, 10, 5 and 6: RAID 5 over 4 drives with one 1000-block span gives 3000, and RAID
		// 10 with two 500-block spans and 4 drives gives 1000 × 4 / 2 = 2000. RAID 1 and unlisted
		// levels keep the plain sum.
		for (int l = 0; l < ld.getparams().getspanDepth(); l++) {
			ldsize += ld.getspan()[l].getnumBlocks();
		}

        byte raidLevel = ld.getparams().getPRL();
        char noDD = ld.getparams().getnumDrives();
        if (raidLevel == 0x0) {	/* RAID 0 */
            ldsize = ldsize * noDD;
        } else if (raidLevel == 0x1) {	/* RAID 1 */
            ldsize += 0;
        } else if (raidLevel == 0x11) {	/* RAID 10 */
            ldsize = (ldsize * noDD) / 2;
        } else if (raidLevel == 0x5) {	/* RAID5 */
            ldsize = ldsize * (noDD - 1);
        } else if (raidLevel == 0x6) {	/* RAID6 */
            ldsize = ldsize * (noDD - 2);
        }
        return ldsize;

	}
	
	private String getText(pd_MR_ARRAY ref){
		// Device ID -1 gives a "Physical Drive Missing" label without looking up a helper.
		if(ref.getref().getdeviceId() == -1)
		{
			return new StringBuilder()
					.append(Resource.getString("PHDRIVE_TEXT", "Physical Drive"))
					.append(" ").append("Missing").toString();
		}
		PhysicalDriveHelper phyHlpr = getPhysicalDriveHelper(ref);
		if(phyHlpr != null)
		{
            StringBuffer buff = new StringBuffer(phyHlpr.getTextForeign());
            // Firmware states 0x14, 0x10 and 0x18 append Rebuild Pending, Offline and Online text;
            // any other state leaves only the drive's own text.
            if(ref.getfwState() == 0x14)
            {
                buff.append(Resource.getString("FOREIGN_MSG_REBUILD_PENDING", "Rebuild Pending"));
            }
            else if(ref.getfwState() == 0x10)
            {
                buff.append(Resource.getString("PD_STATE_OFFLINE", "Offline"));
            }
            else if(ref.getfwState() == 0x18)
            {
                buff.append(Resource.getString("PD_STATE_ONLINE", "Online"));
            }
            return buff.toString();
		}
		else
		{
                    return "";
		}		
	}
}
