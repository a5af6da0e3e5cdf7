package GUI.venus.configuration.simple;

import GUIHelper.PhysicalDriveHelper;

import java.util.ArrayList;

/*
	Class :
		PDGroup

	Abstract Info :
		This class represents the Physical Drive Group. Information about the properties of the
		Group and its Sub-Groups is made available through the instances of this class.
*/

public class PDGroup
{
	/*
		Constructs a new instance with the given Group information.

		@param int
			The Group ID.
		@param boolean
			<code>true</code> when the Group contains Drives of different Types ( SSD and HDD ),
			<code>false</code> otherwise.
		@param boolean
			<code>true</code> when the Group contains only PI drives,
			<code>false</code> otherwise.
	*/

	public PDGroup( int iGroupID, boolean isDriveMixingUsed, boolean containsOnlyPIDrives )
	{
		// Values are fixed at construction; only the drive list and the sub-group count change
		// later.
		m_iGroupID	  			= iGroupID;
		m_isDriveMixingUsed 	= isDriveMixingUsed;
		m_containsOnlyPIDrives	= containsOnlyPIDrives;
	}

	// Returns the group ID. Group ID is assigned to the Group starting from 0 for the
	// Unconfigured Physical Drives that are available on the system.

	public int getGroupID()
	{
		// Matches the index of this group in the list from getPossiblePDGroups, which is built
		// from 0 to 7.
		return m_iGroupID;
	}

	// Returns an information whether the Physical Drive in the Sub-Group are the types of Drives
	// Mixture or they are identical Drives.
	//
	// @return <code>true</code> if the Sub-Group contain different types of Drives,
	//	       <code>false</code> if the Sub-Group contain the same type of Drives.

	public boolean isDriveMixingUsed()
	{
		return m_isDriveMixingUsed;
	}

	// Returns the boolean to check whether the group contains PI drives only.

	public boolean containsOnlyPIDrives()
	{
		return m_containsOnlyPIDrives;
	}

	// This method is used to return the list of Physical Drives that belong to this Group. The PDs
	// are represented by the <code>PhysicalDriveHelper</code>.

	public ArrayList<PhysicalDriveHelper> getPDListForGroup()
	{
		// The live internal list is returned, so changes made by callers change this group
		// directly.
		return m_objPDListForGroup;
	}

	/**
	 * No duplicate or null check; the same drive can be added more than once.
	 */
	public void addPDToGroup( PhysicalDriveHelper objPd )
	{
		m_objPDListForGroup.add( objPd );
	}

	// Sets the number of the Sub-Groups that could be formed from the available Physical Drives in
	// the Group.

	public void setNumSubGroups( int iNumSubGroups )
	{
		// Not checked against the drive count; stays 0 until set.
		m_iNumSubGroups	= iNumSubGroups;
	}

	// Returns the number of Sub-Groups present in this Group.

	public int getNumSubGroups()
	{
		return m_iNumSubGroups;
	}

	// Returns the details of this Group object in String format.

	public String toString()
	{
		StringBuffer pdGroup = new StringBuffer( "\n" + "PD Group" + "\n" );

		pdGroup.append( "Group ID :: " + getGroupID() + "\n" );

		pdGroup.append( "Drive Type Mixing :: " + ( ( isDriveMixingUsed() == true ) ? "YES" : "NO" ) + "\n" );

		pdGroup.append( "PI Only Group :: " + ( ( containsOnlyPIDrives() == true ) ? "YES" : "NO" ) + "\n" );

		pdGroup.append( "List of PDs in the Group " + "\n" );

		// Raw type, so each element is cast back to PhysicalDriveHelper.
		ArrayList pdList = getPDListForGroup();

		for( int i = 0 ; i < pdList.size() ; i++ )
		{
			pdGroup.append( ( ( PhysicalDriveHelper )pdList.get( i )).toString() );
			pdGroup.append( "\n" );
		}

		pdGroup.append( "Number of SubGroups :: " + getNumSubGroups() + "\n" );

		// The whole text, drive details included, is upper-cased.
		return pdGroup.toString().toUpperCase();
	}

	//
	//	Private Data Members of the PDGroup
	//

	int					m_iGroupID;
	/**
	 * Created empty for each group, so a group with no drives still returns an empty list and
	 * never null.
	 */
	ArrayList<PhysicalDriveHelper>		m_objPDListForGroup = new ArrayList<PhysicalDriveHelper>();

	boolean 			m_isDriveMixingUsed;
	boolean				m_containsOnlyPIDrives;
	int					m_iNumSubGroups = 0;
}
