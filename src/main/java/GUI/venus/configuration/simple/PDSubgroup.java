package GUI.venus.configuration.simple;

/*
	Class :
		PDSubgroup

	Abstract Info :
		This class represents the Physical Drive Sub-Group. Information about the properties of the
		Sub-Group are made available through the instances of this class.
*/

public class PDSubgroup
{
	/*
		Constructs a new instance with the given Sub-Group information.

		@param int
			Group ID of the Group to which this Sub-Group belongs.
		@param boolean
			<code>true</code> when the Group contains Drives of different Types ( SSD and HDD ),
			<code>false</code> otherwise.
		@param boolean
			<code>true</code> when the Group contains only PI capable drives,
			<code>false</code> otherwise.
		@param int
			The Sub-Group ID.
	*/

	public PDSubgroup( int iGroupID, boolean isDriveMixingUsed, boolean containsOnlyPIDrives, int iSubgroupID )
	{
		// All fields are copied from the parent group except the sub-group ID; nothing links back
		// to a PDGroup object.
		m_iGroupID				= iGroupID;
		m_isDriveMixingUsed 	= isDriveMixingUsed;
		m_containsOnlyPIDrives	= containsOnlyPIDrives;
		m_iSubgroupID 			= iSubgroupID;
	}

	// Returns the Group ID of the Group which contains this Sub-Group.

	public int getGroupID()
	{
		return m_iGroupID;
	}

	// Returns an information whether the Group in which this Sub-Group is present contains
	// different types of Physical Drives.
	//
	// @return <code>true</code> if the Group contains different types of Drives,
	//	       <code>false</code> if the Group contains same types of Drives.

	public boolean isDriveMixingUsedInGroup()
	{
		// Describes the parent group; a sub-group keeps no flag of its own.
		return m_isDriveMixingUsed;
	}

	// Returns as boolean whether the group which contains this Subgroup contains only PI
	// capable drives.

	public boolean containsOnlyPIDrives()
	{
		return m_containsOnlyPIDrives;
	}

	// Returns the Sub-Group ID of this Sub-Group.

	public int getSubgroupID()
	{
		// Only this value tells apart sub-groups that have the same group ID.
		return m_iSubgroupID;
	}

	public String toString()
	{
		StringBuffer pdSubgroup = new StringBuffer( "PDSubgroup \n" );

		pdSubgroup.append( "Group ID = " ).append( getGroupID() ).append( "\n" )
			      .append( "Drive Type Mixing = " ).append( ( isDriveMixingUsedInGroup() ? "Yes" : "No" ) ).append( "\n" )
			      .append( "Only PI Drives Used = " ).append( ( containsOnlyPIDrives() ? "Yes" : "No" ) ).append( "\n" )
			      .append( "Subgroup ID = " ).append( getSubgroupID() ).append( "\n" );

		// The output is upper-cased, so "Yes"/"No" print as YES/NO, the same as PDGroup.toString.
		return pdSubgroup.toString().toUpperCase();
	}

	//
	//	Private Data Members of the PDSubgroup Class.
	//

	private int		m_iGroupID;		       // Group ID of the Group to which this Subgroup belongs.
	/**
	 * Copied from the group when the sub-group is created; later changes to the group do not show
	 * here.
	 */
	private boolean m_isDriveMixingUsed;   // <code>true</code> if different types of Drives are used in Group.
	private boolean m_containsOnlyPIDrives;// <code>true</code> if ( and only if ) all the drives in the group are PI capable.
	private int		m_iSubgroupID;			// Subgroup ID of this Subgroup object.
}
