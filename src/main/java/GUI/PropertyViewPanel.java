/*
 * Lays out name/value pairs from PropertyInfo entries as a striped grid of label pairs: one column
 * when there are at most ten cells, two columns beyond that. For two columns the list is first
 * reordered so that the left column reads down through the first half and the right column through
 * the second. Each entry uses its own font when it has one; otherwise a default is chosen by
 * platform flag, locale and screen width. Entries with a tooltip also show their tooltipValue as a
 * link-styled label.
 */
package GUI;

import GUIHelper.PropertyInfo;

import Utils.ColorHash;
import Utils.GUIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class PropertyViewPanel extends JPanel {
	private JPanel inner = new JPanel();

	/**
	 * Create with a list of PropertyInfo entries. The given size (rounded up
	 * to an even number) determines the number of rows; more than 10 rows
	 * are laid out in two columns.
	 */
	public PropertyViewPanel(ArrayList propertyInfoList, int size) {
		// A null list builds nothing, leaving an empty panel with default layout.
		if(propertyInfoList != null && propertyInfoList.size() >= 0 ) {
			
			Font tempDefaultFont = null;

			int temp = propertyInfoList.size(); 

			// Rounding up to even fills the last grid row. With 7 entries and size 7, eight cells
			// are made and the eighth stays an empty striped pair.
			if(size % 2 == 1)
				++size;

			List tempPropertyArrayList = propertyInfoList;

			if(size > 10) {                              //when property table contents> 10
				inner.setLayout(new GridLayout(0, 2, 1, 0));
				tempPropertyArrayList = shufflePropertyList(propertyInfoList);
			}
			else
				inner.setLayout(new GridLayout(0, 1, 1, 0));

			if(!VivaldiStartupDialog.isWindows){ 
				if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage()) {
					tempDefaultFont = new Font("Arial", Font.BOLD, 12);
				} else {
					// Outside English, the default font comes from GUIUtils using the panel's
					// current font name; on screens 800 pixels wide or less a smaller size is
					// picked.
					tempDefaultFont = GUIUtils.getDefaultFont(15, getFont().getFontName(getLocale()), 12, this);
				}
				if(MainFrame.SCREEN_SIZE.width <= 800) {
					if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage()) {
						tempDefaultFont = new Font("Arial", Font.BOLD, 10);
					} else {
						tempDefaultFont = GUIUtils.getDefaultFont(13, getFont().getFontName(), 10, this);
					}
				}
			} else
				tempDefaultFont = getFont();

			for (int i = 0; i < size; i++) {
				JLabel propertyLabel = new JLabel();
				JLabel descilabel = new JLabel();

				JPanel innerPanel = new JPanel(new GridLayout(0, 2));

				// Cells past the list's end, from padding or a size larger than the list, get
				// empty labels but are still striped and bordered.
				if(i < temp)
				{
					PropertyInfo pi = (PropertyInfo) tempPropertyArrayList.get(i);

					propertyLabel.setText(pi.name);
					innerPanel.add(propertyLabel);

					if(pi.hasTooltip)
					{
						JPanel delegatePanel = new JPanel(new BorderLayout());
						JPanel finalPanel = new JPanel(new GridBagLayout());
						GridBagConstraints c = new GridBagConstraints();

						c.gridx = 0;
						c.gridy = 0;
						descilabel.setText(pi.value);
						finalPanel.add(descilabel, c);

						c.gridx = 1;
						// The link markup only styles the text; the click handler does nothing,
						// and hovering just switches to the hand cursor.
						JLabel l = new JLabel("<html><body><a href=\""+pi.tooltipValue+"\">"+pi.tooltipValue+"</a></body></html>");

						l.setToolTipText(pi.tooltip);

						l.addMouseListener(new MouseAdapter() {
							public void mouseClicked(MouseEvent e) {

							} 
							public void mouseEntered(MouseEvent e) {
								e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
							} 

						});
						finalPanel.add(l, c);

						delegatePanel.add(finalPanel, BorderLayout.WEST);
						innerPanel.add(delegatePanel);                      
					}
					else
					{
						descilabel.setText(pi.value);
						innerPanel.add(descilabel);
					}

					if(pi.showFont==null)
					{
						propertyLabel.setFont(tempDefaultFont);
						descilabel.setFont(tempDefaultFont);

					}
					else{
						propertyLabel.setFont(pi.showFont);
						descilabel.setFont(pi.showFont);
					}
					
				}

				propertyLabel.setOpaque(true);
				descilabel.setOpaque(true);

				if(size > 10) //Property table contents > 10
				{
					// In two columns a grid row spans two cells, so i%4 of 0 or 1 (the row
					// starting at cell 0) gets colour 1 and 2 or 3 gets colour 2, keeping stripes
					// per row.
					if(i%4 <= 1) {
						propertyLabel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
						descilabel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
					} else {
						propertyLabel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR2"));
						descilabel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR2"));
					}
				} else {
					if (i%2==0) {
						propertyLabel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
						descilabel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));                          
					}
					else {
						propertyLabel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR2"));
						descilabel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR2"));
					}
				}
				propertyLabel.setBorder(new EmptyBorder(8, 10, 8, 10));
				descilabel.setBorder(new EmptyBorder(8, 10, 8, 10));

				inner.add(innerPanel);
			}

			// The 1-pixel horizontal gap of the grid lets this black background show as a divider
			// between the two columns.
			inner.setBackground(Color.BLACK);
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5, 5, 5, 5)
			, new LineBorder(Color.black) ));      
			add(inner, BorderLayout.CENTER);
		}
	}

	public PropertyViewPanel(ArrayList propertyInfoList) {
		this(propertyInfoList, propertyInfoList.size());
	}	

	// Reorders the list so that a two-column grid shows the first half in the
	// left column and the second half in the right column.
	private static List shufflePropertyList(List strcArrayList)
	{
		ArrayList newList = new ArrayList();           
		newList.ensureCapacity(strcArrayList.size());

		int listCount = strcArrayList.size();

		int startIndex = 0;
		int startIndex1;

		if(listCount % 2 == 0)
			startIndex1 = (listCount / 2);
		else
			startIndex1 = (listCount / 2) + 1;

		// Copying first sets the size so set() can place items, and keeps element 0 where it is.
		newList.addAll(strcArrayList);

		for (int i = 2; i < listCount; i+=2) 
		{
			newList.set(i, strcArrayList.get(++startIndex));               
		}       
		for (int i = 1; i < listCount; i+=2) 
		{
			newList.set(i, strcArrayList.get(startIndex1++));
		}

		return newList;
	}

}
