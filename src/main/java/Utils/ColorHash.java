package Utils;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.HashMap;

/**
 * The named colours of the GUI. The table is static; constructing with isWindows true takes the
 * general background from the desktop. An unknown key gives grey.
 */
public class ColorHash
{
	/**
	 * One map shared by every instance. All access locks the map, because a constructor may
	 * replace an entry while others read.
	 */
	private static final HashMap<String, Color> colors = new HashMap<String, Color>();

	static
	{
		colors.put("TAB_BKGROUND", new Color(214, 223, 247));
		colors.put("GENERAL_BKGROUND", new Color(238, 238, 238));
		colors.put("DISABLED_TEXT", new Color(128, 128, 128));
		colors.put("LABEL_FRGROUND_ON_BLUE", new Color(0, 51, 153));
		colors.put("LIGHT_BACKGROUND", new Color(248, 248, 252));
		colors.put("PROPERTY_VIEW_COLOR1", new Color(255, 255, 255));
		colors.put("PROPERTY_VIEW_COLOR2", new Color(234, 240, 250));
		colors.put("GRAPHICAL_VIEW_USED", new Color(51, 102, 204));
		colors.put("GRAPHICAL_VIEW_UNUSED", new Color(153, 204, 102));
		colors.put("GRAPHICAL_VIEW_UNUSABLE", new Color(160, 160, 160));
		colors.put("GRAPHICAL_VIEW_HIGHLIGHTED", new Color(255, 204, 0));
	}

	public ColorHash()
	{
		// Keeps the fixed grey general background.
		this(false);
	}

	public ColorHash(boolean isWindows)
	{
		if (isWindows)
		{
			synchronized (colors)
			{
				// Replaces the entry for every user, including earlier instances. A plain Color of
				// the current RGB is stored, so later desktop changes are not followed.
				colors.put("GENERAL_BKGROUND", new Color(SystemColor.control.getRGB()));
			}
		}
	}

	public static Color getColor(String key)
	{
		Color color;
		synchronized (colors)
		{
			color = colors.get(key);
		}
		return color != null ? color : Color.gray;
	}

	/**
	 * Adds delta to each of red, green and blue, clamped to 0-255; a negative delta darkens.
	 */
	public static Color brighterColor(Color color, int delta)
	{
		// (250, 100, 0) with delta 10 gives (255, 110, 10); alpha is kept.
		return new Color(clamp(color.getRed() + delta), clamp(color.getGreen() + delta),
				clamp(color.getBlue() + delta), color.getAlpha());
	}

	private static int clamp(int value)
	{
		return Math.max(0, Math.min(255, value));
	}
}
