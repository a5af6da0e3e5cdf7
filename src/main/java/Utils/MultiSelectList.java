package Utils;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A check-box list: one check box per item (its toString as label); an item is selected while its
 * box is ticked. Meant to sit in a JScrollPane; setTitle puts a titled border around the boxes.
 */
public class MultiSelectList extends JPanel
{
	private Object[] m_items;
	private JCheckBox[] m_boxes;

	public MultiSelectList(Object[] items)
	{
		// A null array gives an empty list. The array is kept as passed, and box i always stands
		// for item i.
		m_items = (items == null) ? new Object[0] : items;
		m_boxes = new JCheckBox[m_items.length];
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBackground(Color.WHITE);
		for (int i = 0; i < m_items.length; i++)
		{
			m_boxes[i] = new JCheckBox(String.valueOf(m_items[i]));
			// Transparent so the panel's white shows through.
			m_boxes[i].setOpaque(false);
			add(m_boxes[i]);
		}
	}

	public int getListCount()
	{
		return m_items.length;
	}

	public void setSelection(boolean selected, int index)
	{
		// index must lie in 0 to getListCount() - 1. setSelectedIndex does the same with the
		// arguments swapped.
		m_boxes[index].setSelected(selected);
	}

	public void setSelectedIndex(int index, boolean selected)
	{
		m_boxes[index].setSelected(selected);
	}

	public Object[] getSelectedObjects()
	{
		ArrayList<Object> selected = new ArrayList<Object>();
		for (int i = 0; i < m_boxes.length; i++)
		{
			if (m_boxes[i].isSelected())
				selected.add(m_items[i]);
		}
		// In list order.
		return selected.toArray();
	}

	public void setTitle(String title)
	{
		setBorder(BorderFactory.createTitledBorder(title));
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// The null check covers calls made before the boxes exist.
		if (m_boxes == null)
			return;
		for (int i = 0; i < m_boxes.length; i++)
			m_boxes[i].setEnabled(enabled);
	}

	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		if (m_boxes == null)
			return;
		for (int i = 0; i < m_boxes.length; i++)
			m_boxes[i].setToolTipText(text);
	}
}
