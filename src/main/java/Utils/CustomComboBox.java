/*
 * Each constructor builds the box in the superclass, then calls init.
 */
package Utils;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A combo box with a white background off Windows.
 */
public class CustomComboBox extends JComboBox
{
	public CustomComboBox()
	{
		super();
		init();
	}

	public CustomComboBox(Object[] items)
	{
		super(items);
		init();
	}

	public CustomComboBox(Vector items)
	{
		super(items);
		init();
	}

	private void init()
	{
		// A missing os.name reads as empty, so an unknown platform also gets the white background.
		if (!System.getProperty("os.name", "").contains("Windows"))
			setBackground(Color.white);
	}
}
