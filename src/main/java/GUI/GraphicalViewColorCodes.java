/*
 * Builds one label for each colour and description pair, each label carrying a small square icon
 * drawn by ColorSquare.
 */
package GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Legend of a graphical view: for each entry a square of its colour followed by its text.
 */
public class GraphicalViewColorCodes extends JPanel
{
	public GraphicalViewColorCodes(Color[] colors, String[] descriptions)
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 15, 5));
		// Only as many entries as both arrays provide are shown, and a null array counts as empty;
		// e.g. 3 colours and 2 texts give 2 entries.
		int count = Math.min(colors == null ? 0 : colors.length, descriptions == null ? 0 : descriptions.length);
		for (int i = 0; i < count; i++)
		{
			JLabel label = new JLabel(descriptions[i], new ColorSquare(colors[i]), JLabel.LEFT);
			label.setIconTextGap(5);
			add(label);
		}
	}

	private static class ColorSquare implements Icon
	{
		private static final int SIZE = 12;
		private Color color;

		ColorSquare(Color color)
		{
			this.color = color;
		}

		public int getIconWidth()
		{
			return SIZE;
		}

		public int getIconHeight()
		{
			return SIZE;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			if (color != null)
			{
				g.setColor(color);
				g.fillRect(x, y, SIZE, SIZE);
			}
			g.setColor(Color.BLACK);
			// The black outline is drawn in every case, so a null colour shows an empty square;
			// SIZE - 1 keeps the 12 x 12 outline inside the icon's bounds.
			g.drawRect(x, y, SIZE - 1, SIZE - 1);
		}
	}
}
