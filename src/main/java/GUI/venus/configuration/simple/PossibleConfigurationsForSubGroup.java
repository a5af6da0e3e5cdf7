package GUI.venus.configuration.simple;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class PossibleConfigurationsForSubGroup extends SimpleConfigConstants{
	
	// AdapterHelper. 
	private AdapterHelper m_objAdapterHelper=null;
	
	// Odd Drive Supported flag.
	private int m_isOddDriveSupported=0;
	
	// Minimum disk size.
	private long m_lMinDiskSize=0;
	
	// Number of Drives.
	private int m_iNumDrives=0;

	// RAID level.
	private int m_iRAIDLevel=0;

	// Minimum number of drives for RAID level.
	private int m_iMinDriveForRaidLevel=0;

	// Number of hot spares.
	private int m_iNumHotSpares=0;

	// Number of redundant drives.
	private int m_iNumRedundantDrives=0;

	// Maximum number of VDs.
	private int m_iMaxVDCount=0;

	// Capacity.
	private long m_lCapacity=0;

	// Hot Spare Drive.
	private PhysicalDriveHelper m_objHotSpareDrive=null;

	// PDs for DG.
	private ArrayList<PhysicalDriveHelper> m_objPDListForDriveGroup=new ArrayList<PhysicalDriveHelper>();

	// ArrayList of PhysicalDriveHelpers.
	private ArrayList<PhysicalDriveHelper> m_objPhysicalDriveHelpers;

	// ArrayList of Possible Configurations.
	private ArrayList<SimpleConfigParams> m_objPossibleConfigurations=new ArrayList<SimpleConfigParams>();

	// RAID Level >> NumVDs Mapping for SG.
	private HashMap<Integer, Vector<Integer>> m_objRAIDLevelToNumVDsMapForSG=new HashMap<Integer, Vector<Integer>>();

	// RAID Level & NumVDs >> Capacities Mapping for SG.
	private HashMap<RAIDLevelAndNumVD, Vector<Long>> m_objRAIDAndNumVDsToCapacitiesMapForSG=new HashMap<RAIDLevelAndNumVD, Vector<Long>>();

	// RAID Level, NumVD and Capacity >> PDs, Hotspare Mapping for SG.
	private HashMap<RAIDLevelNumVDAndCapacity, PDsAndHotspareForDG> m_objRAIDParamsToPDsMapForSG=new HashMap<RAIDLevelNumVDAndCapacity, PDsAndHotspareForDG>();

	/**
	 * Constructor
	 * 
	 * @param vecPDs ArrayList of physical drive helpers
	 */
	public PossibleConfigurationsForSubGroup(ArrayList<PhysicalDriveHelper> vecPDs)
	{
		int i=0;

		this.m_objPhysicalDriveHelpers=vecPDs;
		
		// The adapter is taken from the first drive's parent, so an empty list throws here. All
		// drives are assumed to share that adapter.
		this.m_objAdapterHelper=(AdapterHelper)m_objPhysicalDriveHelpers.get(0).getParent(); 
    	SASAdapter objSASAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject( );
    	if(((m_objAdapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO()).isSupportOddEvenIn1E()) || objSASAdapter.getAdapterType() == 2)
    	{
    		// A 1 here lets the 1/2/7/8 search accept odd drive counts and lowers the level 7/8
    		// minimum to the adapter's reported 1E minimum instead of 4.
    		m_isOddDriveSupported=1;
    	}
    	
		// Number of Drives.
		this.m_iNumDrives=this.m_objPhysicalDriveHelpers.size();

		// Min disk size.
		this.m_lMinDiskSize=(this.m_objPhysicalDriveHelpers.get(0)).getSize();

		// Supported RAID levels.
		Vector<Integer> vecSupportedRAIDLevels=getSupportedRAIDLevels(this.m_iNumDrives);
		
		// For every supported RAID level, find possible configurations.
		for(i=0; i<vecSupportedRAIDLevels.size() ;i++)
		{
			// RAID level.
			this.m_iRAIDLevel=vecSupportedRAIDLevels.get(i).intValue();

			// Params for RAID type.
			setParamsForRAIDLevel();

			// Check for all possible configurations for this DG.
			findPossibleConfigurations();
		}		
	}
	
	/**
	 * Constructor
	 * 
	 * @param vecPDs ArrayList of physical drive helpers
	 */
	public PossibleConfigurationsForSubGroup(ArrayList<PhysicalDriveHelper> vecPDs, int iRAIDLevelID)
	{
		this.m_objPhysicalDriveHelpers=vecPDs;
		
		this.m_objAdapterHelper=(AdapterHelper)m_objPhysicalDriveHelpers.get(0).getParent(); 
    	SASAdapter objSASAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject( );
    	if(((m_objAdapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO()).isSupportOddEvenIn1E()) || objSASAdapter.getAdapterType() == 2)
    	{
    		m_isOddDriveSupported=1;
    	}

    	
		// Number of Drives.
		this.m_iNumDrives=this.m_objPhysicalDriveHelpers.size();

		// Min disk size.
		this.m_lMinDiskSize=(this.m_objPhysicalDriveHelpers.get(0)).getSize();

		// RAID level.
		this.m_iRAIDLevel=iRAIDLevelID;

		// Params for RAID level.
		setParamsForRAIDLevel();

		// Check for all possible configurations for this DG.
		findPossibleConfigurations();
	}

	/**
	 * This function finds all possible configurations for given drive group.
	 */
	public void findPossibleConfigurations()
	{
		// Number of virtual drives.
		int iNumVirtualDrives=0;
		
		// Number of drives.
		int iNumDrives=0;

		Vector<Long> vecCapacities=null;
		Vector<Integer> vecNumVDs=null;
		SASAdapter objSASAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject( );
		
		boolean bRAID1EasRAID10Supported = false;
		if(objSASAdapter.getAdapterType() == 2)
			bRAID1EasRAID10Supported = (m_objAdapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_1E())!=0;
		else// Other adapters report it through the RLQ0 flag.
			bRAID1EasRAID10Supported = (m_objAdapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getRaidLevel_1E_RLQ0())!=0;

		// Max VD's in the DG.
		this.m_iMaxVDCount=Math.min(Math.min(m_objAdapterHelper.getAdapterInfo().getmaxArrays(), m_objAdapterHelper.getAdapterInfo().getmaxLDs()) , getIntVal((m_iNumDrives-m_iNumHotSpares)/this.m_iMinDriveForRaidLevel));

		vecNumVDs=new Vector<Integer>();
		
		// For all the VDs possible in DA.
		for(int i=0;i<this.m_iMaxVDCount;i++)
		{
			// Capacities possible for RAID_level & NubVDs combination.
			vecCapacities=new Vector<Long>();

			// No of VDs in DG.
			iNumVirtualDrives=i+1;
			vecNumVDs.add(iNumVirtualDrives);

			// For all the drives possible in the DG.
			for(iNumDrives=this.m_iMinDriveForRaidLevel;iNumDrives<=Math.min(32 ,getIntVal((this.m_iNumDrives-this.m_iNumHotSpares)/(i+1)));iNumDrives++)
			{
				// Vector of Physical Drives for that DG.
				this.m_objPDListForDriveGroup=null;
				
				// Hot Spare Drive.
				this.m_objHotSpareDrive=null;
				
				// Assign hot spare.
				if(this.m_iNumHotSpares!=0) {assignHotSpare();};

				// This break sits after the spare assignment and before the odd-count check, so
				// the per-level maximum ends the search for this VD count even at an odd count.
				if(iNumDrives>getMaxDrivesForRAIDLevel(m_iRAIDLevel)) break;

				// This check for 1 E.
				// Case for Drives less than or equal to 2, if RAID 1E as RAID10 is not supported skipped as unsupported configurations.
				
				if(this.m_iRAIDLevel==1 || this.m_iRAIDLevel==2 || this.m_iRAIDLevel==7 || m_iRAIDLevel==8)
				{
					boolean isEvenDrive=false;
					
					if((iNumDrives%2)==0){isEvenDrive=true;}
					// Skip odd drive counts if the controller does not support them.
                    if(m_isOddDriveSupported==0 && isEvenDrive==false) continue;

					if (objSASAdapter.getAdapterType() == 1) {
						// Drives not more than 2
						if ((!bRAID1EasRAID10Supported && iNumDrives > 2)
								|| (bRAID1EasRAID10Supported && iNumDrives > 2 && VivaldiStartupDialog.OEM_TYPE == 2561))
							break;
					} else if (objSASAdapter.getAdapterType() == 2) {
						// Drives not more than 2
						if (m_iRAIDLevel == 1 && iNumDrives > 2 || m_iRAIDLevel == 7
								&& !bRAID1EasRAID10Supported)
							break;
					} else if (objSASAdapter.getAdapterType() == 3) {
						// getMFCDefaults is called before treatRAID1EasRAID10 is read. If it
						// throws, the stack trace is printed, the break is skipped, and this count
						// is still added as a configuration.
						try {
							((SASAdapter) m_objAdapterHelper.getDeviceObject()).getMFCDefaults();
							if ((m_iRAIDLevel == 1 && iNumDrives > 2 && m_objAdapterHelper.treatRAID1EasRAID10()))
								break;
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}

				}
				
				// Create Drive list for spanned group.
				createPDListForDriveGroup(iNumDrives*iNumVirtualDrives);

				// Calculate Capacities for that case.
				if(this.m_iRAIDLevel!=1 && this.m_iRAIDLevel!=2 && this.m_iRAIDLevel!=7 && this.m_iRAIDLevel!=8)
				{
					// Levels other than 1, 2, 7 and 8 lose m_iNumRedundantDrives drives to
					// redundancy. For example, 5 drives at level 3 with a min disk size of 100
					// give (5-1)*100 = 400. Every drive is counted at the smallest drive's size.
					this.m_lCapacity=(iNumDrives-this.m_iNumRedundantDrives) * m_lMinDiskSize;
				}
				else
				{
					// Levels 1, 2, 7 and 8 are mirrored, so half the raw space is usable. For
					// example, 4 drives of 100 give (4*100)/2 = 200. The product is computed
					// before the division, so odd drive counts lose nothing to truncation.
					this.m_lCapacity=((iNumDrives * m_lMinDiskSize)/2);
				}
				
				vecCapacities.add(m_lCapacity);
				SimpleConfigParams newSimpleConfig=new SimpleConfigParams(m_iRAIDLevel, m_objHotSpareDrive, iNumVirtualDrives, m_lCapacity,m_objPDListForDriveGroup );
				this.m_objPossibleConfigurations.add(newSimpleConfig);
				
				// The key is level, VD count and capacity. Two drive counts that give the same
				// capacity overwrite each other here, so the later, larger drive list wins, while
				// m_objPossibleConfigurations keeps both.
				this.m_objRAIDParamsToPDsMapForSG.put(new RAIDLevelNumVDAndCapacity(this.m_iRAIDLevel, iNumVirtualDrives, m_lCapacity), new PDsAndHotspareForDG(m_objPDListForDriveGroup, m_objHotSpareDrive));
			}
			// This is stored even when the inner loop added nothing, so a VD count can map to an
			// empty capacity vector.
			this.m_objRAIDAndNumVDsToCapacitiesMapForSG.put(new RAIDLevelAndNumVD(this.m_iRAIDLevel, iNumVirtualDrives),vecCapacities);
		}

		// Put once per RAID level. Running this again for the same level replaces the earlier VD
		// list, but m_objPossibleConfigurations keeps growing.
		this.m_objRAIDLevelToNumVDsMapForSG.put(this.m_iRAIDLevel,vecNumVDs);
	}

	// Getters with return value

	/**
	 * @return ArrayList of possible configurations
	 */
	public ArrayList<SimpleConfigParams> getPossibleConfigurations(){
		return this.m_objPossibleConfigurations;
	}

	/**
	 * This function returns supported RAID levels.
	 * 
	 * @return datatype:Vector, key:RAID Levels
	 */
	public Vector<Integer> getSupportedRAIDLevels(int iNumPDs)
	{
		Vector<Integer> m_supportedRAIDLevels=new Vector<Integer>();
		pdsForRaidLevels_MR_CTRL_INFO objPDMinMax = m_objAdapterHelper.getAdapterInfo( ).getpdsForRaidLevels_MR_CTRL_INFO( );
		SASAdapter objSASAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject( );
		// The order of adds sets the order of levels in the constructor loop, and so the order of
		// m_objPossibleConfigurations.
		if( m_objAdapterHelper.isSWRController( ) )
		{
			m_supportedRAIDLevels.add(new Integer(0));
			if (iNumPDs >= objPDMinMax.getMinPdRAIDLevel_1())
			{
				m_supportedRAIDLevels.add(new Integer(1));
			}
			if ((m_objAdapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_5()!=0) && (iNumPDs >= objPDMinMax.getMinPdRAIDLevel_5()))
			{
				m_supportedRAIDLevels.add(new Integer(3));
			}		
		}
		else if (objSASAdapter.getAdapterType() == 1)
		{
			m_supportedRAIDLevels.add(new Integer(0));
			if (iNumPDs >= objPDMinMax.getMinPdRAIDLevel_1())
			{
				m_supportedRAIDLevels.add(new Integer(1));
			}
			// Level 2 is level 1 plus one hot spare, so it needs one more drive than the level 1
			// minimum. Levels 4 and 6 are built the same way from 3 and 5.
			if (iNumPDs >= (objPDMinMax.getMinPdRAIDLevel_1()+1))
			{
				m_supportedRAIDLevels.add(new Integer(2));
			}
			if (iNumPDs >= objPDMinMax.getMinPdRAIDLevel_5())
			{
				m_supportedRAIDLevels.add(new Integer(3));
			}
			if (iNumPDs >= (objPDMinMax.getMinPdRAIDLevel_5()+1))
			{
				m_supportedRAIDLevels.add(new Integer(4));
			}
			
			if(VivaldiStartupDialog.OEM_TYPE == 2561)
			{
				// For this OEM type the fixed 4 matches the level 5 minimum set in
				// setParamsForRAIDLevel, and level 6 needs one more for its spare.
				if (iNumPDs >= 4)
				{
					m_supportedRAIDLevels.add(new Integer(5));
				}
				
				if (iNumPDs >= 5)
				{
					m_supportedRAIDLevels.add(new Integer(6));
				}
			}
			else
			{
				if (iNumPDs >= objPDMinMax.getMinPdRaidLevel_6())
				{
					m_supportedRAIDLevels.add(new Integer(5));
				}
				if (iNumPDs >= (objPDMinMax.getMinPdRaidLevel_6()+1))
				{
					m_supportedRAIDLevels.add(new Integer(6));
				}
			}
		}
		else
		{
			if (iNumPDs >=objPDMinMax.getMinPdRAIDLevel_0())
			{
				m_supportedRAIDLevels.add(new Integer(0));
			}
			
			if (iNumPDs >= objPDMinMax.getMinPdRAIDLevel_1())
			{
				m_supportedRAIDLevels.add(new Integer(1));
			}
			
			if (objSASAdapter.getAdapterType() == 2)
			{
				if (iNumPDs >= objPDMinMax.getMinPdRAIDLevel_1E())
				{
					m_supportedRAIDLevels.add(new Integer(7));
				}
			}
			else
				if (objSASAdapter.getAdapterType() == 3)
					{
						if (iNumPDs >= objPDMinMax.getMinPdRAIDLevel_1E())
							{
								if(m_objAdapterHelper.treatRAID1EasRAID10())
									m_supportedRAIDLevels.add(new Integer(8));
							}
					} 
		}
		return m_supportedRAIDLevels;
	}

	/**
	 * Returns number of virtual drives for RAID Level in a single drive group.
	 * 
	 * @param iRAIDLevel
	 *            RAID Level
	 * @return number of virtual drives for RAID Level
	 */
	public Vector<Integer> getNumVDsForRAIDLevelForSG (int iRAIDLevel)
	{
		return this.m_objRAIDLevelToNumVDsMapForSG.get(iRAIDLevel);
	}

	/**
	 * Returns the possible capacities for RAID Level & Num VD combination in a drive group.
	 * 
	 * @param iRAIDLevel
	 *            RAID Level
	 * @param iNumVDs
	 *            Number of virtual disks
	 * @return
	 */
	public Vector<Long> getCapacitiesForRAIDAndNumVDsForSG(int iRAIDLevel , int iNumVDs)
	{
		// This searches by field values instead of a direct get, so it works whether or not the
		// key class overrides equals and hashCode. The cost is linear.
		Iterator<RAIDLevelAndNumVD> iterRAIDLevelAndNumVD=this.m_objRAIDAndNumVDsToCapacitiesMapForSG.keySet().iterator();
				
		RAIDLevelAndNumVD objRAIDLevelAndNumVD=null;
		while(iterRAIDLevelAndNumVD.hasNext())
		{
			objRAIDLevelAndNumVD=iterRAIDLevelAndNumVD.next();
			if(objRAIDLevelAndNumVD.getRAIDLevel()==iRAIDLevel && objRAIDLevelAndNumVD.getNumVirtualDrives()==iNumVDs)	{return this.m_objRAIDAndNumVDsToCapacitiesMapForSG.get(objRAIDLevelAndNumVD);}
		}
		// Returns an empty vector, not null, when no entry matches.
		return new Vector<Long>();
	}

	/**
	 * Returns the PDs and Hotspare for RAID Level , NumVD and Capacity of a drive group.
	 * 
	 * @param iRAIDLevel
	 *            RAID Level
	 * @param iNumVDs
	 *            Number of virtual disks
	 * @param lCapacity
	 *            Capacity
	 * @return
	 */
	public PDsAndHotspareForDG getPDsAndHotSpareForRAIDParams(int iRAIDLevel , int iNumVDs, long lCapacity)
	{
		Iterator<RAIDLevelNumVDAndCapacity> iterRAIDLevelAndNumVDAndCapacity=this.m_objRAIDParamsToPDsMapForSG.keySet().iterator();
		
		RAIDLevelNumVDAndCapacity objRAIDParam=null;
		
		while(iterRAIDLevelAndNumVDAndCapacity.hasNext()) 
		{
			objRAIDParam=iterRAIDLevelAndNumVDAndCapacity.next();
			if(objRAIDParam.getRAIDLevel()==iRAIDLevel && objRAIDParam.getNumVirtualDrives()==iNumVDs && objRAIDParam.getCapacity()==lCapacity)	{return this.m_objRAIDParamsToPDsMapForSG.get(objRAIDParam);}
		}
		// Returns null when no entry matches, unlike the capacity lookup above. Callers must check
		// for null.
		return null;
	}

	/**
	 * This function truncates the fractional part and returns int value.
	 * 
	 * @param dValue double value.
	 * @return integer value.
	 */
	private int getIntVal(double dValue)
	{
		// The cast truncates toward zero. Callers pass int divisions that are already truncated,
		// so this changes nothing for non-negative values.
		int iValue=(int)dValue;
		return iValue;
	}

	/**
	 * Parameters for RAID Type.
	 */
	private void setParamsForRAIDLevel()
	{
				
		pdsForRaidLevels_MR_CTRL_INFO objPDMinMax = m_objAdapterHelper.getAdapterInfo( ).getpdsForRaidLevels_MR_CTRL_INFO( ); 
		// Levels 2, 4 and 6 are levels 1, 3 and 5 with one hot spare. A level with no case leaves
		// the previous level's values in place, or zeros on the first call.
		switch(this.m_iRAIDLevel)
		{
			case 0:
				this.m_iNumHotSpares=0;
				this.m_iMinDriveForRaidLevel=objPDMinMax.getMinPdRAIDLevel_0();
				this.m_iNumRedundantDrives=0;
				SASAdapter objSASAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject( );
				if(objSASAdapter.getAdapterType() == 2 || objSASAdapter.getAdapterType() == 3)
				{
					this.m_iMinDriveForRaidLevel= 2;
				}
				break;
				
			case 1:
				this.m_iNumHotSpares=0;
				this.m_iMinDriveForRaidLevel=objPDMinMax.getMinPdRAIDLevel_1();                                                                                      
				this.m_iNumRedundantDrives=1;
				break;
			case 2:
				this.m_iNumHotSpares=1;
				this.m_iMinDriveForRaidLevel=objPDMinMax.getMinPdRAIDLevel_1();
				this.m_iNumRedundantDrives=1;
				break;
			case 3:
				this.m_iNumHotSpares=0;
				this.m_iMinDriveForRaidLevel=objPDMinMax.getMinPdRAIDLevel_5();
				this.m_iNumRedundantDrives=1;
				break;
			case 4:
				this.m_iNumHotSpares=1;
				this.m_iMinDriveForRaidLevel=objPDMinMax.getMinPdRAIDLevel_5();
				this.m_iNumRedundantDrives=1;
				break;
			case 5:
				this.m_iNumHotSpares=0;
				if(VivaldiStartupDialog.OEM_TYPE == 2561  )
					this.m_iMinDriveForRaidLevel=4;
				else
					this.m_iMinDriveForRaidLevel=objPDMinMax.getMinPdRaidLevel_6();
				this.m_iNumRedundantDrives=2;
				break;
			case 6:
				this.m_iNumHotSpares=1;
				if(VivaldiStartupDialog.OEM_TYPE == 2561  )
					this.m_iMinDriveForRaidLevel= 4;
				else
					this.m_iMinDriveForRaidLevel=objPDMinMax.getMinPdRaidLevel_6();
				this.m_iNumRedundantDrives=2;
				break;
			case 7:
			case 8:
				this.m_iNumHotSpares=0;
				if(m_isOddDriveSupported==1)
					this.m_iMinDriveForRaidLevel=objPDMinMax.getMinPdRAIDLevel_1E();
				else
					this.m_iMinDriveForRaidLevel=4;
				this.m_iNumRedundantDrives=1;
				break;
		}
	}

	/**
	 * This function assigns the last drive as hot spare drive.
	 */
	private void assignHotSpare()
	{
		// The hot spare is always the last drive in the list. Drive groups are taken from the
		// front, so the two never overlap.
		m_objHotSpareDrive=m_objPhysicalDriveHelpers.get(m_iNumDrives-1);
	}

	/**
	 * This function adds list of physical drives to drivelist.
	 * 
	 * @param iNumDrives
	 *            Number of drives.
	 */
	private void createPDListForDriveGroup(int iNumDrives)
	{
		// This copies the sublist, so each configuration owns its own list. It throws if
		// iNumDrives is greater than the list size.
		m_objPDListForDriveGroup=new ArrayList<PhysicalDriveHelper>(m_objPhysicalDriveHelpers.subList(0, iNumDrives));
	}

	/**
	 * This function returns maximum drives supported by RAID Level.
	 * 
	 * @param iRAIDLevel
	 *            RAID Level.
	 * @return Max number of drives allowed.
	 */
	private int getMaxDrivesForRAIDLevel(int iRAIDLevel)
	{
		pdsForRaidLevels_MR_CTRL_INFO objPDMinMax = m_objAdapterHelper.getAdapterInfo( ).getpdsForRaidLevels_MR_CTRL_INFO( );
		
		switch(iRAIDLevel)
		{
			case 0:
				return objPDMinMax.getMaxPdRAIDLevel_0();
			case 1:
				if(!m_objAdapterHelper.treatRAID1EasRAID10() && !m_objAdapterHelper.isSWRController( ))
					return objPDMinMax.getMaxPdRAIDLevel_1E();
				else
					return objPDMinMax.getMaxPdRAIDLevel_1();
			case 2:
				// One extra drive is allowed for the spare, matching the +1 minimums in
				// getSupportedRAIDLevels.
				return (objPDMinMax.getMaxPdRAIDLevel_1E() + 1);
			case 3:
				return objPDMinMax.getMaxPdRAIDLevel_5();
			case 4:
				return (objPDMinMax.getMaxPdRAIDLevel_5() + 1);
			case 5:
				return objPDMinMax.getMaxPdRaidLevel_6();
			case 6:
				return (objPDMinMax.getMaxPdRaidLevel_6() +  1);
			case 7:
			case 8:
				return objPDMinMax.getMaxPdRAIDLevel_1E();
		}
		// With 0 returned for an unknown level, the range check breaks on the first drive count,
		// so that level yields no configurations.
		return 0;
	}
}
