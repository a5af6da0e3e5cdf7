package GUI.Dashboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Pie of a capacity: the used per cent in dark blue, the rest in light blue (the colours of the
 * configured / unconfigured legend icons), about 100 x 100 pixels.
 */
public class UsageCirclePanel extends JPanel
{
	public static final Color USED_COLOR = new Color(0, 51, 153);
	public static final Color FREE_COLOR = new Color(153, 204, 255);

	private int m_percentUsed;

	public UsageCirclePanel(int percentUsed)
	{
		// Clamped to 0..100, so the arc never runs past a full circle or backwards.
		m_percentUsed = Math.max(0, Math.min(100, percentUsed));
		setOpaque(false);
		setPreferredSize(new Dimension(100, 100));
		setMinimumSize(new Dimension(60, 60));
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// The hint and colours are set on a copy, so the caller's Graphics is left untouched;
		// finally disposes it even on the early return.
		Graphics2D g2 = (Graphics2D) g.create();
		try
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// The 4 pixels leave room for the outline. For example, a 100 x 80 panel gives a 76
			// pixel circle at x 12, y 2.
			int size = Math.min(getWidth(), getHeight()) - 4;
			if (size <= 0)
				return;
			int x = (getWidth() - size) / 2;
			int y = (getHeight() - size) / 2;

			g2.setColor(FREE_COLOR);
			g2.fillOval(x, y, size, size);

			// For example, 25 % gives a 90 degree arc; 0 % draws no arc at all.
			int angle = (int) Math.round(m_percentUsed * 360.0 / 100.0);
			if (angle > 0)
			{
				g2.setColor(USED_COLOR);
				// drawn clockwise from twelve o'clock
				g2.fillArc(x, y, size, size, 90, -angle);
			}

			g2.setColor(Color.GRAY);
			g2.drawOval(x, y, size, size);
		}
		finally
		{
			g2.dispose();
		}
	}
}
