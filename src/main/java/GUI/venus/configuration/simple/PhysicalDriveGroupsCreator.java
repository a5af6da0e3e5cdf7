package GUI.venus.configuration.simple;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdMixSupport_MR_CTRL_INFO;

import java.util.ArrayList;

public class PhysicalDriveGroupsCreator extends SimpleConfigConstants
{
	private AdapterHelper m_objAdapterHelper = null;

	private ArrayList<PhysicalDriveHelper> m_objSSDDrives;
	private ArrayList<PhysicalDriveHelper> m_objHDDDrives;

	private ArrayList<PhysicalDriveHelper> m_objSSDSASDrives;
	private ArrayList<PhysicalDriveHelper> m_objSSDSATADrives;

	private ArrayList<PhysicalDriveHelper> m_objHDDSASDrives;
	private ArrayList<PhysicalDriveHelper> m_objHDDSATADrives;

	public PhysicalDriveGroupsCreator( AdapterHelper adapterHelperObj )
	{
		m_objSSDDrives      = new ArrayList<PhysicalDriveHelper>();
		m_objHDDDrives      = new ArrayList<PhysicalDriveHelper>();

		m_objSSDSASDrives   = new ArrayList<PhysicalDriveHelper>();
		m_objSSDSATADrives  = new ArrayList<PhysicalDriveHelper>();

		m_objHDDSASDrives   = new ArrayList<PhysicalDriveHelper>();
		m_objHDDSATADrives  = new ArrayList<PhysicalDriveHelper>();

		m_objAdapterHelper = adapterHelperObj;
	}

	/*
		Creates the possible Physical Drive Groups from all available unconfigured physical drives.
		The Group index is a bit mask: 0x4 for SAS, 0x2 for FDE capable, 0x1 for SSD.

		@param isDriveMixingUsed ( boolean ) Whether mixing of Drives is used in Group creation. Mixing
			   means two different types of Drives belong to Group. The Physical Drives of a particular
			   Sub-Group will be identical when mixing is not used.
		@param containsOnlyPIDrives ( boolean ) Whether the group must be PI-capable only.
		@return ArrayList  List of possible Group objects consisting of available Physical Drives.
	*/

	public ArrayList<PDGroup> getPossiblePDGroups( boolean isDriveMixingUsed, boolean containsOnlyPIDrives )
	{
		ArrayList<PhysicalDriveHelper> pdSupportedList = new ArrayList<PhysicalDriveHelper>();

		PhysicalDriveHelper [] pdArr =	m_objAdapterHelper.getUnconfiguredPhysicalDrives();

		if( containsOnlyPIDrives == true )
		{
			// Add only the the drives that are supported and are PI capable
			for( int i = 0 ; i < pdArr.length ; i++ )
			{
				// Foreign drives and drives flagged as not supported are always left out. In this
				// branch drives that are not PI capable are dropped as well.
				if( pdArr[i].isForeign() == false && pdArr[i].getInformation().getnotSupported() == 0 && pdArr[i].isPDPICapable() == true )
					pdSupportedList.add( pdArr[i] );
			}
		}
		else
		{
			// Add only the the drives that are supported.
			for( int i = 0 ; i < pdArr.length ; i++ )
			{
				if( pdArr[i].isForeign() == false && pdArr[i].getInformation().getnotSupported() == 0 )
					pdSupportedList.add( pdArr[i] );
			}
		}

		int iGroupID = 0;
		int numGroups = 8;

		ArrayList<PDGroup> pdGroupList = new ArrayList<PDGroup>();

		for( int i = 0 ; i < numGroups ; i++ )
			pdGroupList.add( new PDGroup( ( iGroupID++ ), isDriveMixingUsed, containsOnlyPIDrives ));

		if( isDriveMixingUsed == false )
		{
			for( int i = 0 ; i < pdSupportedList.size() ; i++ )
			{
				PhysicalDriveHelper pdObj = ( PhysicalDriveHelper ) pdSupportedList.get( i );

				// Without mixing each drive lands in exactly one group by its own traits, e.g. a
				// SAS, non-FDE SSD gives 4|0|1 = 5.
				int iIdentifier =  getSASIdentifier( pdObj ) | getFDEIdentifier( pdObj )
								 | getSSDIdentifier( pdObj );

				pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
			}
		}
		else
		{
			// The category lists are fields and are cleared before each categorization, so only
			// the drives of this call are seen by the emptiness checks below.
			categorizeSSDHDDDrives( pdSupportedList ); // SSD HDD separation.

			pdMixSupport_MR_CTRL_INFO pdMixSup = m_objAdapterHelper.getAdapterInfo().getpdMixSupport_MR_CTRL_INFO();

			boolean isAllowMixSSDHDDInLDSet = ( pdMixSup.getallowMixSSDHDDInLD() == 0 ) ? false : true;
			boolean isAllowSSDMixInLDSet = ( pdMixSup.getallowSSDMixInLD() == 0 ) ? false : true;
			boolean isAllowMixInLDSet = ( pdMixSup.getallowMixInLD() == 0 ) ? false : true;

			// With SSD/HDD mixing allowed the SSD bit is forced to 1, so SSDs and HDDs share one
			// group per interface and FDE combination.
			if( isAllowMixSSDHDDInLDSet == true )
			{
				// If both SAS and SATA SSDs exist but SAS/SATA SSD mixing is not allowed (or the
				// same holds for HDDs), the SAS bit keeps interfaces apart.
				if((( !m_objSSDSASDrives.isEmpty() ) && ( !m_objSSDSATADrives.isEmpty() ) && ( isAllowSSDMixInLDSet == false ))
				  ||(( !m_objHDDSASDrives.isEmpty() ) && ( !m_objHDDSATADrives.isEmpty() ) && ( isAllowMixInLDSet == false )))
				{
					if( m_objAdapterHelper.isOnlyFDESupported() == true )
					{
						for( int i = 0 ; i < pdSupportedList.size() ; i++ )
						{
							PhysicalDriveHelper pdObj = pdSupportedList.get( i );

							int iIdentifier = getSASIdentifier( pdObj ) | getFDEIdentifier( pdObj )
							                  | 1;

							pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
						}
					}
					else
					{
						for( int i = 0 ; i < pdSupportedList.size() ; i++ )
						{
							PhysicalDriveHelper pdObj = pdSupportedList.get( i );

							int iIdentifier = getSASIdentifier( pdObj ) | 2 | 1;

							pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
						}
					}
				}
				else
				{
					if( m_objAdapterHelper.isOnlyFDESupported() == true )
					{
						for( int i = 0 ; i < pdSupportedList.size() ; i++ )
						{
							PhysicalDriveHelper pdObj = pdSupportedList.get( i );

							// Interfaces may share a group here, so the SAS bit is forced to 4;
							// for example a SATA non-FDE HDD goes to group 5.
							int iIdentifier = 4 | getFDEIdentifier( pdObj ) | 1;

							pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
						}
					}
					else
					{
						for( int i = 0 ; i < pdSupportedList.size() ; i++ )
							pdGroupList.get( 7 ).addPDToGroup( pdSupportedList.get( i ));
					}
				}
			}
			else
			{
				// SSDs and HDDs may not share a group, so SSDs always keep bit 0x1 and HDDs always
				// leave it clear. This keeps the two sets in odd and even groups.
				if( !m_objSSDDrives.isEmpty() )
				{
					if( isAllowSSDMixInLDSet == true )
					{
						if( m_objAdapterHelper.isOnlyFDESupported() == true )
						{
							for( int i = 0 ; i < m_objSSDDrives.size() ; i++ )
							{
								PhysicalDriveHelper pdObj = m_objSSDDrives.get( i );

								int iIdentifier = 4 | getFDEIdentifier( pdObj ) | 1;

								pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
							}
						}
						else
						{
							for( int i = 0 ; i < m_objSSDDrives.size() ; i++ )
							{
								PhysicalDriveHelper pdObj = m_objSSDDrives.get( i );

								pdGroupList.get( 7 ).addPDToGroup( pdObj );
							}
						}
					}
					else
					{
						if( m_objAdapterHelper.isOnlyFDESupported() == true )
						{
							for( int i = 0 ; i < m_objSSDDrives.size() ; i++ )
							{
								PhysicalDriveHelper pdObj = m_objSSDDrives.get( i );

								int iIdentifier = getSASIdentifier( pdObj ) | getFDEIdentifier( pdObj )
								                  | 1;

								pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
							}
						}
						else
						{
							for( int i = 0 ; i < m_objSSDDrives.size() ; i++ )
							{
								PhysicalDriveHelper pdObj = m_objSSDDrives.get( i );

								int iIdentifier = getSASIdentifier( pdObj ) | 2 | 1;

								pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
							}
						}
					}
				}

				if( !m_objHDDDrives.isEmpty() )
				{
					if( isAllowMixInLDSet == true )
					{
						if( m_objAdapterHelper.isOnlyFDESupported() == true )
						{
							for( int i = 0 ; i < m_objHDDDrives.size() ; i++ )
							{
								PhysicalDriveHelper pdObj = m_objHDDDrives.get( i );

								// HDDs never get the SSD bit, so they use groups 4/6 here and 0,
								// 2, 4, 6 below.
								int iIdentifier = 4 | getFDEIdentifier( pdObj );

								pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
							}
						}
						else
						{
							for( int i = 0 ; i < m_objHDDDrives.size() ; i++ )
							{
								PhysicalDriveHelper pdObj = m_objHDDDrives.get( i );

								pdGroupList.get( 6 ).addPDToGroup( pdObj );
							}
						}
					}
					else
					{
						if( m_objAdapterHelper.isOnlyFDESupported() == true )
						{
							for( int i = 0 ; i < m_objHDDDrives.size() ; i++ )
							{
								PhysicalDriveHelper pdObj = m_objHDDDrives.get( i );

								int iIdentifier = getSASIdentifier( pdObj ) | getFDEIdentifier( pdObj );

								pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
							}
						}
						else
						{
							for( int i = 0 ; i < m_objHDDDrives.size() ; i++ )
							{
								PhysicalDriveHelper pdObj = m_objHDDDrives.get( i );

								int iIdentifier = getSASIdentifier( pdObj ) | 2;

								pdGroupList.get( iIdentifier ).addPDToGroup( pdObj );
							}
						}
					}
				}
			}
		}

		return pdGroupList;
	}

	// Returns 0x4 for SAS Drive Group Identifier.
	// Returns 0x0 for SATA Drive Group Identifier.
	private int getSASIdentifier( PhysicalDriveHelper pdObj )
	{
		if( pdObj.isSASDrive() == true )
		{
			return 4;
		}
		return 0;
	}

	// Returns 0x2 for FDE capable drive group.
	// Returns 0x0 for non-fde capable drive group.
	private int getFDEIdentifier( PhysicalDriveHelper pdObj )
	{
		if( pdObj.isFDECapable() == true )
		{
			return 2;
		}
		return 0;
	}

	// Returns 0x1 for SSD drive group.
	// Returns 0x0 for HDD drive group.
	private int getSSDIdentifier( PhysicalDriveHelper pdObj )
	{
		if( pdObj.isSSDDrive() == true )
		{
			return 1;
		}
		return 0;
	}

	/**
	 * Splits the drives into SSD/HDD and, inside each, SAS/SATA. A drive that is not SAS counts as
	 * SATA.
	 */
	private void categorizeSSDHDDDrives( ArrayList<PhysicalDriveHelper> pdSupportedList )
	{
		m_objSSDDrives.clear();
		m_objHDDDrives.clear();
		m_objSSDSASDrives.clear();
		m_objSSDSATADrives.clear();
		m_objHDDSASDrives.clear();
		m_objHDDSATADrives.clear();

		for( int i = 0 ; i < pdSupportedList.size() ; i++ )
		{
			PhysicalDriveHelper pdObj = pdSupportedList.get( i );

			if( pdObj.isSSDDrive() == true )
			{
				m_objSSDDrives.add( pdObj );
				if( pdObj.isSASDrive() == true )
					m_objSSDSASDrives.add( pdObj );
				else
					m_objSSDSATADrives.add( pdObj );
			}
			else
			{
				m_objHDDDrives.add( pdObj );
				if( pdObj.isSASDrive() == true )
					m_objHDDSASDrives.add( pdObj );
				else
					m_objHDDSATADrives.add( pdObj );
			}
		}
	}
}
