package Utils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An icon made of a base icon with a second icon over it: mode 1 paints the overlay at the same
 * origin as the base (a status mark over a device picture), any other mode paints it to the
 * right of the base. Either icon may be null. The component being painted is the image observer,
 * so an animated overlay keeps asking its tree cell renderer to repaint. disableIcons() greys
 * both pictures, for the renderers of disabled rows.
 */
public class DoubleIcons extends ImageIcon
{
	public static final int MODE_OVERLAY = 1;

	private ImageIcon	base;
	private ImageIcon	overlay;
	private int			mode;

	public DoubleIcons(ImageIcon base, ImageIcon overlay, int mode)
	{
		// The ImageIcon part holds no image. Size, painting and getImage are overridden to use
		// base and overlay instead.
		super();
		this.base = base;
		this.overlay = overlay;
		this.mode = mode;
	}

	/**
	 * From now on this icon paints grey copies of its pictures.
	 */
	public void disableIcons()
	{
		base = disabled(base);
		overlay = disabled(overlay);
	}

	private static ImageIcon disabled(ImageIcon icon)
	{
		if (icon == null)
			return null;
		if (icon instanceof DoubleIcons)
		{
			((DoubleIcons) icon).disableIcons();
			return icon;
		}
		Image image = icon.getImage();
		if (image == null)
			return icon;
		// The grey copy has no image observer, so paintOne falls back to the component being
		// painted.
		return new ImageIcon(GrayFilter.createDisabledImage(image));
	}

	private static int width(Icon icon)
	{
		// Negative sizes count as 0, so an icon that reports an unknown size cannot shrink the
		// total.
		return icon == null ? 0 : Math.max(0, icon.getIconWidth());
	}

	private static int height(Icon icon)
	{
		return icon == null ? 0 : Math.max(0, icon.getIconHeight());
	}

	public int getIconWidth()
	{
		if (mode == MODE_OVERLAY)
			return Math.max(width(base), width(overlay));
		// Side by side: a base 16 wide with an overlay 8 wide gives 24. In overlay mode it gives
		// 16.
		return width(base) + width(overlay);
	}

	public int getIconHeight()
	{
		return Math.max(height(base), height(overlay));
	}

	public synchronized void paintIcon(Component c, Graphics g, int x, int y)
	{
		if (base != null)
			paintOne(base, c, g, x, y);
		if (overlay != null)
		{
			if (mode == MODE_OVERLAY)
				paintOne(overlay, c, g, x, y);
			else
				paintOne(overlay, c, g, x + width(base), y);
		}
	}

	private static void paintOne(ImageIcon icon, Component c, Graphics g, int x, int y)
	{
		if (icon instanceof DoubleIcons)
		{
			icon.paintIcon(c, g, x, y);
			return;
		}
		Image image = icon.getImage();
		if (image == null)
			return;
		g.drawImage(image, x, y, icon.getImageObserver() != null ? icon.getImageObserver() : c);
	}

	/**
	 * The combined picture as a still image (first frame of an animated overlay).
	 */
	public Image getImage()
	{
		int w = getIconWidth();
		int h = getIconHeight();
		// At least 1 x 1, since BufferedImage rejects zero sizes.
		BufferedImage image = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		try
		{
			// There is no component here, so images not yet loaded and later animation frames are
			// not waited for.
			paintIcon(null, g, 0, 0);
		}
		finally
		{
			g.dispose();
		}
		return image;
	}
}
