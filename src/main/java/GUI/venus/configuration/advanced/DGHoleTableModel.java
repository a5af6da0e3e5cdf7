package GUI.venus.configuration.advanced;

import Services.KernelConstants;

import Utils.Resource;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This class defines the table model for the table that shows the drive group name,
 * RAID level and the free capacity (hole).
 *
 */
public class DGHoleTableModel extends AbstractTableModel {

    /**
     * The list is held by reference, not copied, so changes the owner makes to it show up on the
     * next repaint; it must not be null, since getRowCount reads its size.
     */
    public List<SpanHole> m_spanHoles = null;

    /**
     * Constructor
     *
     */
    public DGHoleTableModel(List<SpanHole> spanHoles) {
        m_spanHoles = spanHoles;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        // Kept in step with getColumnName and getValueAt: column 0 is the name, 1 the RAID level,
        // and any other index the free capacity.
        return 3;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return m_spanHoles.size();
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int col) {
        SpanHole sh = m_spanHoles.get(row);
        DriveGroup dg = sh.getSpan().getDriveGroup();
        if (col == 0) {
            StringBuffer sb = new StringBuffer();
            Object[] itemNameTemp = null;
            if (dg.getSpanDepth() > 1) {
                // Reading the name also marks the drive group as spanned, so drawing this cell
                // changes the DriveGroup it reads.
                dg.setisSpan(true);
                itemNameTemp = new Object[] { dg.getDriveGroupId() };
                sb.append(MessageFormat.format(Resource.getString("LABEL_SPANNED_DG"), itemNameTemp));
            }else{ 
                itemNameTemp = new Object[] { dg.getDriveGroupId() };
                sb.append(MessageFormat.format(Resource.getString("LABEL_DG"), itemNameTemp));
            }
            // One space keeps the drive group label apart from the free capacity label in the same
            // cell.
            sb.append(" ");
            itemNameTemp = new Object[] { sh.getFreeCapacityIndex() };
            sb.append(MessageFormat.format(Resource.getString("LABEL_FREE_CAPACITY"), itemNameTemp));
            return sb.toString();
        } else if (col == 1) {
            return (dg.getRaidLevelString());
        } else {
            // Any column index from 2 upward falls through to here and shows the converted size.
            return (KernelConstants.getConvertedSize(sh.getSizePerRaidLevel()));
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return (Resource.getString("COL_NAME_DG"));
        } else if (column == 1) {
            return (Resource.getString("COL_NAME_RL"));
        } else {
            return (Resource.getString("COL_NAME_FC"));
        }
    }

    /**
     * This method gets the SpanHole for the given row.
     *
     * @param row The row whose SpanHole has to be returned.
     *
     * @return The SpanHole for the given row.
     */
    public SpanHole getSelectedHole(int row) {
        return (m_spanHoles.get(row));
    }
}
