package Utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * A panel painting an image scaled to its size. The file is read from the working folder, else
 * from the class path; a null name or an unreadable file gives no picture and a small size. The
 * three flags are accepted and not used.
 */
public class ImagePanel extends JPanel
{
	private static final Dimension EMPTY_SIZE = new Dimension(10, 10);

	private Image image = null;
	/**
	 * A copy, so the shared constant is never changed through this field.
	 */
	private Dimension dimension = new Dimension(EMPTY_SIZE);

	public ImagePanel(String file, boolean flag1, boolean flag2, boolean flag3)
	{
		image = readImage(file);
		if (image != null)
			dimension = new Dimension(image.getWidth(null), image.getHeight(null));
	}

	private static Image readImage(String file)
	{
		if (file == null || file.trim().length() == 0)
			return null;
		try
		{
			// A file in the working folder wins over a class path resource of the same name.
			File f = new File(file);
			if (f.isFile())
				return ImageIO.read(f);
			URL url = ImagePanel.class.getClassLoader().getResource(file);
			if (url != null)
				return ImageIO.read(url);
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * The size of the image (a small size when there is none).
	 */
	public Dimension getDimension()
	{
		return new Dimension(dimension);
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (image != null)
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
}
