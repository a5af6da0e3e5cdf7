package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.spareType_MR_SPARE;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.List;

/**
 * An unconfigured drive chosen as dedicated hot spare of a new drive group (all its spans) or of
 * some spans of a spanned drive group. The MR_SPARE is built when the configuration is written,
 * after the spans got their final array references. A spare of an existing drive group is only
 * listed on its spans (DriveGroup), never written.
 */
public class DedicatedHotSpare
{
	private static final int MAX_ARRAY_REFS = 16;

	private PhysicalDriveHelper m_pdHelper = null;
	private DriveGroup m_driveGroup = null;
	private List<Span> m_spans = new ArrayList<Span>();

	public DedicatedHotSpare(PhysicalDriveHelper pdHelper, DriveGroup driveGroup)
	{
		m_pdHelper = pdHelper;
		m_driveGroup = driveGroup;
	}

	public DedicatedHotSpare(PhysicalDriveHelper pdHelper, Span span)
	{
		m_pdHelper = pdHelper;
		addSpan(span);
	}

	public void addSpan(Span span)
	{
		if (span != null && !m_spans.contains(span))
		{
			m_spans.add(span);
		}
	}

	public void removeSpan(Span span)
	{
		m_spans.remove(span);
	}

	/**
	 * A copy, so that callers may remove spans while walking it.
	 */
	public List<Span> getSpans()
	{
		return new ArrayList<Span>(m_spans);
	}

	public PhysicalDriveHelper getPhysicalDriveHelper()
	{
		return m_pdHelper;
	}

	/**
	 * The spare dedicated to the arrays of the spans it protects that are written (their drive
	 * group holds a virtual drive); null when none of them is written.
	 */
	public MR_SPARE getMRSpare()
	{
		List<Span> spans = new ArrayList<Span>(m_spans);
		if (spans.isEmpty() && m_driveGroup != null && m_driveGroup.getSpans() != null)
		{
			spans.addAll(m_driveGroup.getSpans());
		}

		List<Short> arrayRefs = new ArrayList<Short>();
		for (int i = 0; i < spans.size(); i++)
		{
			Span span = spans.get(i);
			DriveGroup dg = span.getDriveGroup();
			if (dg == null)
			{
				dg = m_driveGroup;
			}
			if (dg == null || dg.getVirtualDrives() == null || dg.getVirtualDrives().isEmpty())
			{
				continue;
			}
			Short ref = Short.valueOf((short) span.getSpanId());
			if (!arrayRefs.contains(ref) && arrayRefs.size() < MAX_ARRAY_REFS)
			{
				arrayRefs.add(ref);
			}
		}
		if (arrayRefs.isEmpty())
		{
			return null;
		}

		short[] refs = new short[arrayRefs.size()];
		for (int i = 0; i < refs.length; i++)
		{
			refs[i] = arrayRefs.get(i).shortValue();
		}
		SASPhysicalDrive pd = (SASPhysicalDrive) m_pdHelper.getDeviceObject();
		MR_SPARE spare = new MR_SPARE(new MR_PD_REF(pd.getDeviceId(), pd.getSeqNum()));
		spare.setarrayRef(refs, (byte) refs.length);
		spareType_MR_SPARE spareType = spare.getspareType_MR_SPARE1();
		spareType.setisDedicated('\u0001');
		spare.setspareType_MR_SPARE1(spareType);
		return spare;
	}
}
