/*
 * Builds a vertical stack of labelled bars, one for each usage record returned by the virtual
 * drive's layout query, and leaves the panel empty when that query fails or returns null. Each
 * row's label shows the length of the range converted to a size. The nested Bar scales the range's
 * start and end blocks against the group's size when it paints.
 */
package GUI;

import GUIHelper.LogicalDriveHelper;

import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;
import Services.UsageInfo;

import Utils.ColorHash;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Where a virtual drive lies: for each drive group it spans, a bar of the group's blocks with the
 * virtual drive's range in GRAPHICAL_VIEW_USED and the rest of the group in
 * GRAPHICAL_VIEW_UNUSED, from SASLogicalDrive.getGraphicalLayoutInformation().
 */
public class LogicalDriveGraphicalView extends JPanel
{
	private static final int BAR_HEIGHT = 30;

	public LogicalDriveGraphicalView(LogicalDriveHelper helper)
	{
		// Zero rows and one column let any number of rows stack, 10 pixels apart.
		setLayout(new GridLayout(0, 1, 0, 10));
		Vector layout = null;
		// Any exception from the query is handled like a missing layout, so the panel gets no rows
		// at all.
		try
		{
			layout = ((SASLogicalDrive) helper.getDeviceObject()).getGraphicalLayoutInformation();
		}
		catch (Exception e)
		{
			layout = null;
		}
		if (layout == null)
			return;

		for (int i = 0; i < layout.size(); i++)
		{
			if (!(layout.get(i) instanceof UsageInfo))
				continue;
			UsageInfo info = (UsageInfo) layout.get(i);
			// The scale starts at the range's end block so the bar can always hold the range; an
			// owning SASArray's size replaces it only when larger, e.g. range 100..400 in a
			// 1000-block array is scaled against 1000.
			long groupSize = info.getEndBlock();
			String title = Resource.getString("DRIVE_GROUP_TEXT", "Drive Group");
			if (info.getOwner() instanceof SASArray)
			{
				SASArray array = (SASArray) info.getOwner();
				groupSize = Math.max(groupSize, array.getSize());
				title += ": " + array.getArrayRef();
			}
			JPanel row = new JPanel(new BorderLayout(0, 2));
			row.add(new JLabel(title + ", " + KernelConstants.getConvertedSize(info.getEndBlock() - info.getStartBlock())), BorderLayout.NORTH);
			row.add(new Bar(info.getStartBlock(), info.getEndBlock(), groupSize), BorderLayout.CENTER);
			add(row);
		}
	}

	private static class Bar extends JPanel
	{
		private long start;
		private long end;
		private long total;

		Bar(long start, long end, long total)
		{
			this.start = start;
			this.end = end;
			this.total = total;
			setOpaque(false);
			// Preferred width follows the screen: 400 pixels on a 1024-wide screen, 500 on a
			// 1280-wide one.
			setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 400 / 1024, BAR_HEIGHT + 2));
		}

		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			int width = getWidth() - 1;
			// One pixel is kept back on each axis so the outline drawn at the end fits inside the
			// component; height never exceeds BAR_HEIGHT.
			int height = Math.min(BAR_HEIGHT, getHeight() - 1);
			if (width <= 0 || height <= 0)
				return;
			g.setColor(ColorHash.brighterColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"), -30));
			g.fillRect(0, 0, width, height);
			if (total > 0)
			{
				// Computed in double so a large block count times the width neither overflows nor
				// truncates early: width 399, total 1000, start 100, end 400 give x1 = 39 and x2 =
				// 159.
				int x1 = (int) (start * (double) width / total);
				int x2 = (int) (end * (double) width / total);
				// A range narrower than one pixel is still drawn one pixel wide so it stays
				// visible.
				if (x2 <= x1)
					x2 = x1 + 1;
				g.setColor(ColorHash.getColor("GRAPHICAL_VIEW_USED"));
				g.fillRect(x1, 0, x2 - x1, height);
				g.setColor(Color.BLACK);
				g.drawLine(x1, 0, x1, height);
				g.drawLine(x2, 0, x2, height);
			}
			g.setColor(Color.BLACK);
			g.drawRect(0, 0, width, height);
		}
	}
}
