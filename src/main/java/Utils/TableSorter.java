/*
 * Keeps a permutation of row numbers over a wrapped table model and serves every cell through it,
 * so the view shows the model's rows in sorted order without copying data. setModel registers the
 * sorter as a listener on the model. Each model change rebuilds the identity permutation, re-sorts
 * by the remembered column and announces a full data change. Reads through checkModel rebuild the
 * permutation when the row count no longer matches it. Header clicks wired by
 * addMouseListenerToHeaderInTable call sortByColumn, which stores the column and direction before
 * sorting.
 */
package Utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A sorted view over another table model. Clicking a column header of the table sorts by that
 * column, ascending; clicking it again (or with Shift) sorts descending. getSortedRowIndexes()
 * maps each view row to its row in the underlying model.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
	private TableModel	model;
	/**
	 * indexes[viewRow] is the model row shown at that view row. Its length must equal the model's
	 * row count, which checkModel restores before indexes is read.
	 */
	private int[]		indexes = new int[0];
	/**
	 * -1 means unsorted. tableChanged and checkModel re-sort only while this is a valid column of
	 * the current model.
	 */
	private int			sortColumn = -1;
	private boolean		ascending = true;

	public TableSorter(TableModel model)
	{
		setModel(model);
	}

	public TableModel getModel()
	{
		return model;
	}

	public void setModel(TableModel model)
	{
		if (this.model != null)
			this.model.removeTableModelListener(this);
		this.model = model;
		// The model must not be null, since addTableModelListener is called on it directly.
		model.addTableModelListener(this);
		// Rows go back to identity order here. The previous sort column is kept but is not applied
		// until the next model change or header click.
		reallocateIndexes();
		fireTableStructureChanged();
	}

	public int[] getSortedRowIndexes()
	{
		checkModel();
		// A copy, so callers cannot reorder the live mapping.
		return (int[]) indexes.clone();
	}

	public int getRowCount()
	{
		return model == null ? 0 : model.getRowCount();
	}

	public int getColumnCount()
	{
		return model == null ? 0 : model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		checkModel();
		// The view row is translated through indexes: with indexes {2, 0, 1}, view row 0 reads
		// model row 2.
		return model.isCellEditable(indexes[row], column);
	}

	public Object getValueAt(int row, int column)
	{
		checkModel();
		return model.getValueAt(indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		checkModel();
		model.setValueAt(value, indexes[row], column);
	}

	public void tableChanged(TableModelEvent e)
	{
		reallocateIndexes();
		if (sortColumn >= 0 && sortColumn < getColumnCount())
			sort();
		// Header-row events are passed on as structure changes. All other events are widened to
		// every row from 0, because a re-sort may move any row.
		fireTableChanged(new TableModelEvent(this, e.getFirstRow() == TableModelEvent.HEADER_ROW
			? TableModelEvent.HEADER_ROW : 0, Integer.MAX_VALUE, TableModelEvent.ALL_COLUMNS));
	}

	public void sortByColumn(int column, boolean ascending)
	{
		this.sortColumn = column;
		this.ascending = ascending;
		checkModel();
		sort();
		fireTableChanged(new TableModelEvent(this));
	}

	private void reallocateIndexes()
	{
		int rows = getRowCount();
		indexes = new int[rows];
		for (int i = 0; i < rows; i++)
			indexes[i] = i;
	}

	private void checkModel()
	{
		// Catches row-count changes that reached the model without an event, resetting and
		// re-sorting before indexes[row] could run out of range.
		if (indexes.length != getRowCount())
		{
			reallocateIndexes();
			if (sortColumn >= 0 && sortColumn < getColumnCount())
				sort();
		}
	}

	private void sort()
	{
		final int column = sortColumn;
		// Arrays.sort takes a Comparator only for objects, so the permutation is boxed, sorted and
		// unboxed back. That sort is stable, so equal values keep their current relative order.
		Integer[] boxed = new Integer[indexes.length];
		for (int i = 0; i < boxed.length; i++)
			boxed[i] = Integer.valueOf(indexes[i]);
		Arrays.sort(boxed, new Comparator<Integer>() {
			public int compare(Integer a, Integer b)
			{
				int result = compareValues(model.getValueAt(a.intValue(), column),
					model.getValueAt(b.intValue(), column));
				// Descending just negates the result, so nulls, which compare lowest, end up last.
				return ascending ? result : -result;
			}
		});
		for (int i = 0; i < boxed.length; i++)
			indexes[i] = boxed[i].intValue();
	}

	/**
	 * Nulls come first and numbers compare by double value, so Integer 3 sorts after Double 2.5.
	 * Values whose class b shares compare naturally, and anything else compares by toString. A
	 * ClassCastException from compareTo falls through to the string comparison.
	 */
	private static int compareValues(Object a, Object b)
	{
		if (a == null && b == null)
			return 0;
		if (a == null)
			return -1;
		if (b == null)
			return 1;
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		if (a instanceof Comparable && a.getClass().isInstance(b))
		{
			try
			{
				return ((Comparable) a).compareTo(b);
			}
			catch (ClassCastException e)
			{
			}
		}
		return a.toString().compareTo(b.toString());
	}

	/**
	 * Sorts when a header of the table is clicked.
	 */
	public void addMouseListenerToHeaderInTable(JTable table)
	{
		final JTable tableView = table;
		tableView.setColumnSelectionAllowed(false);
		MouseAdapter listMouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				TableColumnModel columnModel = tableView.getColumnModel();
				int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				if (viewColumn < 0)
					return;
				int column = tableView.convertColumnIndexToModel(viewColumn);
				// Only single clicks sort; the second event of a double click has a count of 2 and
				// is ignored.
				if (e.getClickCount() == 1 && column != -1)
				{
					// Shift forces descending. Clicking the current sort column toggles direction,
					// and a new column starts ascending.
					boolean asc;
					if (e.isShiftDown())
						asc = false;
					else if (column == sortColumn)
						asc = !ascending;
					else
						asc = true;
					sortByColumn(column, asc);
				}
			}
		};
		JTableHeader th = tableView.getTableHeader();
		th.addMouseListener(listMouseListener);
	}
}
