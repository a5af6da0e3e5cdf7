/*
 * Reads the drive's usage records once, at construction, into a list of segments sorted by start
 * block, with gaps filled as free space, covering block 0 up to the larger of the drive size and
 * the highest end block. Painting and tooltips both walk that list with the same block-to-pixel
 * scaling in xOf. highLightLogicalDrive only changes which owner colorOf compares against and
 * repaints; the layout is not read again.
 */
package GUI;

import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;
import Services.UsageInfo;

import Utils.ColorHash;
import Utils.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

/**
 * Bar of a drive's blocks: the ranges used by virtual drives (GRAPHICAL_VIEW_USED, the one
 * chosen with highLightLogicalDrive in GRAPHICAL_VIEW_HIGHLIGHTED), the range beyond the drive
 * group's size (GRAPHICAL_VIEW_UNUSABLE) and the free rest (GRAPHICAL_VIEW_UNUSED, darkened as in
 * the legend), from SASPhysicalDrive.getGraphicalLayoutInformation().
 */
public class PhysicalDriveGraphicalView extends JPanel
{
	private static final int BAR_HEIGHT = 40;

	private PhysicalDriveHelper	m_helper;
	private long				m_totalBlocks;
	/**
	 * Segments in ascending start order, filled by readLayout and read by paintComponent and
	 * getToolTipText.
	 */
	private ArrayList			m_segments = new ArrayList();
	/**
	 * Compared by reference with each segment's owner in colorOf.
	 */
	private Object				m_highlighted = null;

	private static class Segment
	{
		long	start;
		long	end;
		Object	owner;		// SASLogicalDrive, or null for unusable space
		/**
		 * True only for the gap segments readLayout creates; used segments keep whatever owner the
		 * record had.
		 */
		boolean	free;

		Segment(long start, long end, Object owner, boolean free)
		{
			this.start = start;
			this.end = end;
			this.owner = owner;
			this.free = free;
		}
	}

	public PhysicalDriveGraphicalView(PhysicalDriveHelper helper)
	{
		m_helper = helper;
		setOpaque(false);
		setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 400 / 1024, BAR_HEIGHT + 2));
		// Registration is what makes Swing call getToolTipText(MouseEvent), since no fixed tooltip
		// text is set.
		ToolTipManager.sharedInstance().registerComponent(this);
		readLayout();
	}

	private void readLayout()
	{
		m_segments.clear();
		Vector layout = null;
		long driveSize = 0;
		try
		{
			SASPhysicalDrive drive = (SASPhysicalDrive) m_helper.getDeviceObject();
			driveSize = drive.getSize();
			layout = drive.getGraphicalLayoutInformation();
		}
		catch (Exception e)
		{
			layout = null;
		}

		ArrayList used = new ArrayList();
		long maxEnd = 0;
		if (layout != null)
		{
			for (int i = 0; i < layout.size(); i++)
			{
				if (!(layout.get(i) instanceof UsageInfo))
					continue;
				UsageInfo info = (UsageInfo) layout.get(i);
				// Empty or reversed ranges are dropped so they neither draw nor affect the total.
				if (info.getEndBlock() <= info.getStartBlock())
					continue;
				used.add(new Segment(info.getStartBlock(), info.getEndBlock(), info.getOwner(), false));
				maxEnd = Math.max(maxEnd, info.getEndBlock());
			}
		}
		// Taking the maximum lets a record that ends past the reported drive size still fit on the
		// bar; when both are 0, xOf maps every block to 0.
		m_totalBlocks = Math.max(driveSize, maxEnd);

		// sort by start block and fill the gaps with free space
		java.util.Collections.sort(used, new java.util.Comparator() {
			public int compare(Object a, Object b)
			{
				// Returns the sign of the long difference rather than casting it to int, so large
				// block offsets keep their order.
				long d = ((Segment) a).start - ((Segment) b).start;
				return d < 0 ? -1 : (d > 0 ? 1 : 0);
			}
		});
		// Example on a 1000-block drive with ranges 100..300 and 500..800: free 0..100, used, free
		// 300..500, used, free 800..1000; pos takes the maximum end so overlapping ranges create
		// no false gap.
		long pos = 0;
		for (int i = 0; i < used.size(); i++)
		{
			Segment s = (Segment) used.get(i);
			if (s.start > pos)
				m_segments.add(new Segment(pos, s.start, null, true));
			m_segments.add(s);
			pos = Math.max(pos, s.end);
		}
		if (m_totalBlocks > pos)
			m_segments.add(new Segment(pos, m_totalBlocks, null, true));
	}

	/**
	 * Draws the ranges of the given virtual drive in the highlight colour; null removes the
	 * highlight.
	 */
	public void highLightLogicalDrive(LogicalDriveHelper ldHelper)
	{
		m_highlighted = ldHelper == null ? null : ldHelper.getDeviceObject();
		repaint();
	}

	private Color colorOf(Segment s)
	{
		if (s.free)
			return ColorHash.brighterColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"), -30);
		if (s.owner == null)
			return ColorHash.getColor("GRAPHICAL_VIEW_UNUSABLE");
		// Reference comparison: a segment is highlighted only when its owner is the very object
		// the helper's getDeviceObject returned.
		if (m_highlighted != null && s.owner == m_highlighted)
			return ColorHash.getColor("GRAPHICAL_VIEW_HIGHLIGHTED");
		return ColorHash.getColor("GRAPHICAL_VIEW_USED");
	}

	private int xOf(long block, int width)
	{
		if (m_totalBlocks <= 0)
			return 0;
		return (int) (block * (double) width / m_totalBlocks);
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int width = getWidth() - 1;
		int height = Math.min(BAR_HEIGHT, getHeight() - 1);
		if (width <= 0 || height <= 0)
			return;

		// Happens only when the drive size is 0 and no usable record exists, so an empty bar is
		// still shown.
		if (m_segments.isEmpty())
		{
			g.setColor(ColorHash.brighterColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"), -30));
			g.fillRect(0, 0, width, height);
		}
		for (int i = 0; i < m_segments.size(); i++)
		{
			Segment s = (Segment) m_segments.get(i);
			int x1 = xOf(s.start, width);
			int x2 = xOf(s.end, width);
			if (x2 <= x1)
				x2 = x1 + 1;
			g.setColor(colorOf(s));
			g.fillRect(x1, 0, x2 - x1, height);
			g.setColor(Color.BLACK);
			// Only the left edge of each segment is drawn as a divider; the outline below closes
			// the last one.
			g.drawLine(x1, 0, x1, height);
		}
		g.setColor(Color.BLACK);
		g.drawRect(0, 0, width, height);
	}

	public String getToolTipText(MouseEvent e)
	{
		int width = getWidth() - 1;
		for (int i = 0; i < m_segments.size(); i++)
		{
			Segment s = (Segment) m_segments.get(i);
			// Both ends are inclusive, so on a pixel shared by two segments the earlier one in the
			// list answers.
			if (e.getX() >= xOf(s.start, width) && e.getX() <= xOf(s.end, width))
			{
				String size = KernelConstants.getConvertedSize(s.end - s.start);
				if (s.free)
					return Resource.getString("LEGEND_UNUSED_TEXT", "Available") + ": " + size;
				if (s.owner instanceof SASLogicalDrive)
					return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + " "
						+ ((SASLogicalDrive) s.owner).getID() + ": " + size;
				return Resource.getString("LEGEND_UNUSABLE_TEXT", "Reserved") + ": " + size;
			}
		}
		// Null means no tooltip is shown outside every segment.
		return null;
	}
}
