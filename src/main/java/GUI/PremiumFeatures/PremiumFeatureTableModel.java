/*
 * Read-only Swing table model that shows one PremiumFeature per row in three columns: the name,
 * the license text from getLicenseType and the coloured location from getLocationHTMLStr. Rows are
 * appended one at a time or cleared all together, and each change fires the matching row event so
 * that listening tables update.
 */
package GUI.PremiumFeatures;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table Model to keep the different Premium Features related Values
 *
 */
class PremiumFeatureTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Every column is declared as Object, so the values are the plain strings that getValueAt
     * returns.
     */
    private Class[] m_colTypes = new Class[] {
        Object.class, Object.class, Object.class
    };

    private String   locationHeader = Resource.getString("PFKEY_LOCATION");
    private String   featuresHeader = Resource.getString("FEATURE_HEADING");
    private String   statusHeader = Resource.getString("PFKEY_LICENSE_TYPE");
    private String   licenseTypeHeader = Resource.getString("PFKEY_LICENSE_VALIDITY");

    /**
     * The order here must match the column cases in getValueAt; the second column's header comes
     * from PFKEY_LICENSE_VALIDITY.
     */
    private String[] featureTableHeader = new String[] { featuresHeader, licenseTypeHeader, locationHeader};
    ArrayList<PremiumFeature> featureList=new ArrayList<PremiumFeature>();

    public Class getColumnClass(int columnIndex) {
        return m_colTypes[columnIndex];
    }

    public int getColumnCount() {
        return featureTableHeader.length;
    }

    public int getRowCount() {
        return featureList.size();
    }

    public String getColumnName(int columnIndex) {
        return featureTableHeader[columnIndex];
    }

    /**
     * Values are rebuilt from the feature on each call rather than cached, so they reflect its
     * current flags and validity.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        PremiumFeature feature = featureList.get(rowIndex);
        switch (columnIndex) {
        case 0 :
            return feature.getFeatureName();
        case 1 :
            return feature.getLicenseType(feature.getValidity());
        case 2 :
            return feature.getLocationHTMLStr();

        default :
            return new String();
        }

    }

    /**
     * add row to PremiumFetaure list
     * @param feature
     */
    public void appendPremiumFetaure(PremiumFeature feature) {
        featureList.add(feature);
        // The new row is always the last, so its index is size minus one.
        fireTableRowsInserted(featureList.size()-1, featureList.size()-1);
    }

    /**
     * clear PremiumFetaure list
     */
    public void clearPremiumFeatures() {
        int totCount = featureList.size();
        // On an empty list nothing is fired, which avoids a deleted range of 0 to -1.
        if(totCount > 0) {
            featureList.clear();
            fireTableRowsDeleted(0, totCount-1);
        }
    }

    /**
     * No cell can be edited, so setValueAt is never needed.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}
