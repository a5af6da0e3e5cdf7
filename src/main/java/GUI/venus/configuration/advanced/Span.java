/*
 * Models one span of a drive group in the configuration screens, built in one of three ways: from
 * chosen physical drives, as a placeholder holding only an id, or from an existing array read from
 * the controller together with its free-space holes. For an existing array, the constructor reads
 * the array info once, wraps each free region that has a non-zero block count as a SpanHole, and
 * selects one hole. Later selection changes go through setCurrentlySelectedSpanHole. Drive counts
 * come from the controller data when it is present and from the held list otherwise. The span also
 * tracks a completion flag and its dedicated hot spares.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.ArrayHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

public class Span
{
	private DriveGroup m_driveGrp = null;
	private List<PhysicalDriveHelper> m_pdList =  null;
	private byte m_bSpanId = 0;
	private boolean m_isOld = false;
	private ArrayHelper m_arrayHelper = null;
	/**
	 * Set only by the array constructor. When it is null, drive counts come from m_pdList.
	 */
	private SL_ARRAY_INFO_T m_slArrayInfo = null;
	/**
	 * Created only by the array constructor, so it stays null for spans made by the other two
	 * constructors.
	 */
	private List<SpanHole> m_spanHoles = null;
	private SpanHole m_selectedSpanHole = null;
	private freeInfo_SL_ARRAY_INFO_T m_selFreeInfo = null;
	private byte m_bSelSpanHoleIndex = 0;
	private boolean m_isCompleted = false;
	private List<DedicatedHotSpare> m_dedHotSpares = null;

	public Span(DriveGroup driveGroup, List<PhysicalDriveHelper> pds)
	{
		m_pdList = pds;
		m_driveGrp = driveGroup;
	}

	public Span(DriveGroup driveGroup, byte spanId)
	{
		m_driveGrp = driveGroup;
		m_bSpanId = spanId;
	}

	public Span(DriveGroup driveGroup,ArrayHelper arrHelper , byte selectedSpanHoleIndex)
	{
		m_driveGrp = driveGroup;
		m_arrayHelper = arrHelper;
		m_isOld = true;
		SASArray array = (SASArray)arrHelper.getDeviceObject();
		PhysicalDriveHelper[] pds = m_arrayHelper.getPhysicalDrives();
		m_pdList = new ArrayList<>();

		// Copies the helper's drives into a new list, so changes to m_pdList do not touch the
		// helper's array.
		for(byte index = 0; index<pds.length; index++)
		{
			m_pdList.add(pds[index]);
		}

		m_bSpanId = (byte)array.getArrayRef();
		try
		{
			m_slArrayInfo = array.getSLArrayInformation();
			freeInfo_SL_ARRAY_INFO_T[] freeInfo = m_slArrayInfo.getfreeInfo_SL_ARRAY_INFO_T();
			m_spanHoles = new ArrayList<SpanHole>();
			for(int holeIndex = 0 ; holeIndex < freeInfo.length ; holeIndex++)
			{
				// Entries with zero blocks are skipped, but each SpanHole keeps its position in
				// the full freeInfo array, so a hole's own index and its list position can differ.
				// For example, block counts 0, 40, 0, 10 give holes with indexes 1 and 3 at list
				// positions 0 and 1.
				if(freeInfo[holeIndex].getnumBlocks() != 0)
				{
					m_spanHoles.add(new SpanHole(this, freeInfo[holeIndex], (byte)holeIndex));
				}
			}
			if(!m_spanHoles.isEmpty())
			{
				// selectedSpanHoleIndex indexes the filtered hole list, not freeInfo.
				m_selectedSpanHole = m_spanHoles.get(selectedSpanHoleIndex);
				m_selFreeInfo = m_selectedSpanHole.getFreeInfo();
			}
		}
		catch (VKOperationFailedException e)
		{
			// After a failed read there are no holes and no selection. If getSLArrayInformation
			// itself failed, m_slArrayInfo stays null and counts fall back to the drive list.
			m_spanHoles = new ArrayList<SpanHole>();
		}
	}

	public void setDriveGroup(DriveGroup driveGroup)
	{
		m_driveGrp = driveGroup;
	}

	public int getNumberOfDrives()
	{
		// For an existing array, the controller's drive count is used in preference to the held
		// list.
		if(m_slArrayInfo != null)
		{
			return m_slArrayInfo.getarray().getnumDrives();
		}
		else
		{
			return m_pdList.size();
		}
	}

	public void setSpanId(byte spanId)
	{
		m_bSpanId = spanId;
	}

	public byte getSpanId()
	{
		return m_bSpanId;
	}

	public DriveGroup getDriveGroup()
	{
		return m_driveGrp;
	}

	public List<PhysicalDriveHelper> getPhysicalDrivesList()
	{
		// For an existing array this returns the helper's degraded-array drives, not m_pdList, so
		// setPhysicalDrivesList does not change what is returned here.
		if(m_arrayHelper != null) 
		{
			return m_arrayHelper.getDegradedArrayPhysicalDrives();
		}
		else
		{
			return m_pdList;
		}
	}

	public void setPhysicalDrivesList(List<PhysicalDriveHelper> pds)
	{
		m_pdList =  pds;
	}

	/**
	 * Set the currently active span holes' index.
	 * 
	 * @param index Span hole index.
	 */
	public void setCurrentlySelectedSpanHole(byte index)
	{
		m_bSelSpanHoleIndex =index;
		// The index is stored even when there are no holes, but the selection then stays as it
		// was. m_spanHoles must be non-null, which holds only for spans made by the array
		// constructor.
		if(!m_spanHoles.isEmpty())
		{
			m_selectedSpanHole = m_spanHoles.get(m_bSelSpanHoleIndex);
			m_selFreeInfo = m_selectedSpanHole.getFreeInfo();
		}
	}

	public SpanHole getCurrentlySelectedSpanHole()
	{
		return m_selectedSpanHole;
	}

	public SL_ARRAY_INFO_T getArrayInfo()
	{
		return m_slArrayInfo;
	}

	public long getMinPDSizeInSpan()
	{
		//Set the first drive size as minimum.
		long minSize = ((SASPhysicalDrive)m_pdList.get(0).getDeviceObject()).getInformation().getcoercedSize();

		// Scans m_pdList directly, which must be non-empty. For coerced sizes 500, 300 and 400 the
		// result is 300.
		for(byte index=1; index<m_pdList.size(); index++)
		{
			long tempSize = ((SASPhysicalDrive)m_pdList.get(index).getDeviceObject()).getInformation().getcoercedSize();
			if(tempSize < minSize)
			{
				minSize = tempSize;
			}
		}
		return minSize;
	}

	public freeInfo_SL_ARRAY_INFO_T getFreeHoleInfo()
	{
		return m_selFreeInfo;
	}

	public List<SpanHole> getSpanHoles()
	{
		return m_spanHoles;
	}

	public String getText()
	{
		// Falls back to the literal Span, giving for example Span 2 for id 2.
		return Resource.getString("SPAN_TEXT", "Span")+" "+m_bSpanId;
	}
	
	public String getIcon()
	{
		return Resource.getString("SPAN_IMAGE", "span.png");
	}
	
	public boolean isCompleted()
	{
		return m_isCompleted;
	}
	
	public void setAsCompleted(boolean completed)
	{
		m_isCompleted = completed;
	}
	
	public void addDedicatedHotspare(DedicatedHotSpare dedSparePd)
	{
		// The list is created on the first add, so getDedicatedHotSpares returns null until then.
		// The same spare can be added twice.
		if(m_dedHotSpares == null )
			m_dedHotSpares = new ArrayList<>();
		m_dedHotSpares.add(dedSparePd);
	}
	
	public void removeDedicatedHotspare(DedicatedHotSpare dedSparePd)
	{
		// Removing from a span that has no list, or that lacks the given spare, does nothing.
		if(m_dedHotSpares == null  || !m_dedHotSpares.contains(dedSparePd))
			return;
		m_dedHotSpares.remove(dedSparePd);
	}
	
	public boolean isHotSpareAssigned()
	{
		return (m_dedHotSpares != null && !m_dedHotSpares.isEmpty());
	}
	
	public List<DedicatedHotSpare> getDedicatedHotSpares()
	{
		return m_dedHotSpares;
	}
}
