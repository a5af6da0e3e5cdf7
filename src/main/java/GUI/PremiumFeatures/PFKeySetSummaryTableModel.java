/*
 * Table model for a read-only, three-column summary: feature name, current status and status after
 * activation, one PFKeyStatusSummary per row, with each cell holding that row's display string.
 */
package GUI.PremiumFeatures;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

class PFKeySetSummaryTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Every column is typed Object, so the table uses its default object renderer for all three.
	 */
	private Class[] m_colTypes = new Class[]{Object.class,//Feature Name
			Object.class,
			Object.class};
	
	/**
	 * Header texts are looked up from resources once, when the model is created.
	 */
	private String featuresHeader = Resource.getString("FEATURES_TEXT"); 
	private String currentStatus = Resource.getString("CURRENT_SUMMARY");
	private String postStatus = Resource.getString("POST_SUMMARY");
	
	private String[] featureTableHeader = {featuresHeader,currentStatus,postStatus};
	
	ArrayList<PFKeyStatusSummary> featureList = new ArrayList<PFKeyStatusSummary>(); 


	@Override
	public Class getColumnClass(int columnIndex) {
		return m_colTypes[columnIndex];
	}

	@Override
	public int getColumnCount() {
		return featureTableHeader.length;
	}

	@Override
	public int getRowCount() {
		return featureList.size();
	}
	@Override
	public String getColumnName(int i){
		return featureTableHeader[i];
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		PFKeyStatusSummary feature = featureList.get(row);
		switch (col) {
		case 0:
			return feature.getFeatureName();
		case 1:
			return feature.getCurrentStatusStr();
		case 2:
			return feature.getPostActivationStatusStr();
		default:
			break;
		}
		// An out-of-range column yields an empty string rather than null.
		return new String();
	}
	public void appendPremiumFetaure(PFKeyStatusSummary feature){
		featureList.add(feature);
		// Announces only the single new last row, so an attached table and its sorter update
		// incrementally.
		fireTableRowsInserted(featureList.size()-1, featureList.size()-1);
	}
	public void clearPremiumFetaures(){
		// The deletion event fires only when rows existed, since an empty list would give the
		// range 0 to -1.
		int goodSize = featureList.size();
		if (goodSize>0){
			featureList.clear();
			fireTableRowsDeleted(0, goodSize-1);
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}
