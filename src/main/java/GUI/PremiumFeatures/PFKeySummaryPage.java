/*
 * Final page of the premium-feature key wizard: it shows which features the entered key would turn
 * on, then applies the key. reinitialise reads shared wizard data by index (0 adapter helper, 1
 * feature map, 2 key feature set, 3 key string, 4 trial flag) and fills featureSummary.
 * buildPanel, reached lazily through getContentPanel, lays out the description, the optional trial
 * banner and the table from that summary, so reinitialise must run first. onNext activates the key
 * on the controller, shows dialogs for known failures or a restart, and disposes the page unless
 * activation threw.
 */
package GUI.PremiumFeatures;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PF_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkToJavaConverter;

import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

public class PFKeySummaryPage extends DefaultWizardPage implements HelpInterface {

	private static final long serialVersionUID = 1L;

	private JPanel  m_contentPanel = null;
	
	/**
	 * Shared between buildPanel, which fills it, and the sorted JTable that displays it.
	 */
	PFKeySetSummaryTableModel PFKeySetSummaryTableModelObj=new PFKeySetSummaryTableModel();
	
    /**
     * Background for even-numbered view rows, giving striped rows.
     */
    private static final Color EVEN_ROW_COLOR =  new Color(241, 245, 250);

	private AdapterHelper adapter=null;
	
	HashMap<Short , PremiumFeature> features = null;
	
	MR_PF_INFO key_features=null;
	
	ArrayList<PFKeyStatusSummary> featureSummary = new ArrayList<PFKeyStatusSummary>();
	
	String key=null;
	
	private boolean isTrialPresent;
	
	/**
	 * The casts assume the wizard stored these types at indexes 0 to 4; index 4 is unboxed, so a
	 * missing entry there throws NullPointerException. For each id in premiumFeatureOrder that the
	 * key enables, adds a row with post-activation status true and current status taken from the
	 * controller's map. Example: a key enabling id 6 on a controller without it gives the row
	 * (name for 6, disabled, enabled).
	 */
	protected void reinitialise()
	{
		// Marks this as the page the wizard finishes on.
		m_isFinishWizardPage=true;
		adapter= (AdapterHelper)m_hmWizardData.get(0);
		features= (HashMap<Short , PremiumFeature>)m_hmWizardData.get(1);
		key_features=(MR_PF_INFO)m_hmWizardData.get(2);
		isTrialPresent = (Boolean)m_hmWizardData.get(4);
		System.out.println("isTrialPresent::"+isTrialPresent);
		
		key=(String)m_hmWizardData.get(3);
		
		for(int featureIndex=0;featureIndex<PFKeyController.premiumFeatureOrder.length;featureIndex++){
			if(key_features.getFeatureStatus(PFKeyController.premiumFeatureOrder[featureIndex])){
				PremiumFeature feature = features.get(PFKeyController.premiumFeatureOrder[featureIndex]);
				if(feature!=null){
					featureSummary.add(new PFKeyStatusSummary(feature.getFeatureName(), feature.getFeatureStatus(),true));
				}else{
					featureSummary.add(new PFKeyStatusSummary(PFKeyController.getFeatureName(PFKeyController.premiumFeatureOrder[featureIndex]), false,true));
				}
			}
			
		}
		m_strHelpFileName="HELP_PAGE_DEFAULT";
	}
	
	/**
	 * return content Panel
	 */
	public JPanel getContentPanel()
	{
		// Built once; later calls return the same panel, so summary changes after the first call
		// are not shown.
		if(m_contentPanel == null)
			 buildPanel(); 
		return m_contentPanel;
	}

	/**
	 * Components stack down column 0, anchored top-left, by raising gridy before each add.
	 */
	private void buildPanel()
	{
		JScrollPane jsclPn = null;
		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor= java.awt.GridBagConstraints.NORTHWEST;
  		gridBagConstraints.gridx = 0; 
  		gridBagConstraints.gridy = 0; 
  		gridBagConstraints.insets = new java.awt.Insets(10, 5, 0, 5);

  		// Top Desc
  		String labelText = Resource.getString("PFKEY_SUMMARY_DESC");
  		
  		// With a trial present the description becomes a trial variant, chosen by whether
  		// VivaldiStartupDialog reports a Windows platform.
  		if(isTrialPresent){
  			if(VivaldiStartupDialog.isWindows){
  				labelText = Resource.getString("PFKEY_TRIAL_SUM_DESC");
  			}else{
  				labelText = Resource.getString("PFKEY_TRIAL_SUM_DESC1");
  			}
  			
  		}
  		JLabel desc = new JLabel(labelText);
  		m_contentPanel.add(desc, gridBagConstraints);
  		
		//trial text
  		JPanel procPanel = new JPanel();
		JLabel trial_text = new JLabel(Resource.getString("PFKEY_TRIAL_TEXT"));
		procPanel.setBackground( new Color(255,255,160));    
		procPanel.add(trial_text);
		trial_text.setHorizontalAlignment(SwingConstants.CENTER);
  		
		System.out.println("pf action:"+key_features.getPfAction());
		// trial text is shown only for an evaluation key
		if(key_features.getPfAction() == 3){
			gridBagConstraints.gridy++;
	  		m_contentPanel.add(procPanel, gridBagConstraints);
		}
  		
  		//Keyvault Warning
  		JLabel keyvaultWarning = new JLabel(Resource.getString("PFKEY_KEYVAULT_WARNING"));
  		
		//Configuration Summary
  		gridBagConstraints.gridy++;
  		// The resource text splits into the label text and, when two parts come back, a mnemonic
  		// whose first character focuses the table through setLabelFor.
  		String mnemonicLabel[]=Resource.getResourceMnemonic(Resource.getString("CONFIG_SUMMARY_LABEL"));
  		JLabel tableName = new JLabel(mnemonicLabel[0]);
  		if(mnemonicLabel.length==2)
  			tableName.setDisplayedMnemonic(mnemonicLabel[1].charAt(0));
		// gridy has been raised twice in a row, which leaves one empty grid row above the label.
		gridBagConstraints.gridy++;
		m_contentPanel.add(tableName, gridBagConstraints);
		
		// Subclassed to block editing and to stripe rows; row in prepareRenderer is a view index,
		// so stripes follow the sorted order.
		final JTable table =  new JTable(PFKeySetSummaryTableModelObj){
			
		
			@Override
			public boolean isCellEditable(int rowIndex, int colIndex) {
				return false;
			}
			@Override
			public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {

				Component component = super.prepareRenderer(renderer, row, column);
				// The else branch resets the background because the renderer component is reused
				// across cells; without it the stripe colour would carry into odd rows.
				if (row % 2 == 0 && !isCellSelected(row, column)) {
					component.setBackground(EVEN_ROW_COLOR);
				} else
					component.setBackground(getBackground());
				return component;
			}
		};
		
		// Header clicks reorder the view only; the model keeps rows in premiumFeatureOrder order.
		TableRowSorter<PFKeySetSummaryTableModel> sorter = new TableRowSorter<PFKeySetSummaryTableModel>(PFKeySetSummaryTableModelObj);
		table.setRowSorter(sorter);

		table.setFillsViewportHeight(true);
		table.setCellSelectionEnabled(false);
		tableName.setLabelFor(table); // for giving mnemonic
		// Clearing first ensures the table holds exactly the summary rows appended below.
		PFKeySetSummaryTableModelObj.clearPremiumFetaures();
		
		for(int i=0;i<featureSummary.size();i++){
			System.out.println("feature Summary:"+featureSummary.get(i).toString());
			PFKeySetSummaryTableModelObj.appendPremiumFetaure(featureSummary.get(i));
		}
	
  		jsclPn = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Keeps the default width but fixes the preferred height at 170 pixels.
		jsclPn.setPreferredSize(new Dimension(jsclPn.getPreferredSize().width, 170));
		
		gridBagConstraints.gridy++; 
		gridBagConstraints.insets = new Insets(0, 5, 10, 5);
		m_contentPanel.add(jsclPn, gridBagConstraints);
		
		// Runs last so the content panel's preferred width, now covering every component,
		// stretches the trial banner; the banner is sized even when it was not added.
		procPanel.setPreferredSize(new Dimension(m_contentPanel.getPreferredSize().width,procPanel.getPreferredSize().height));
	}
	
	/**
	 * activateKeyInReal returns bytes that are converted to an int error code and also passed to
	 * convertByteToMR_PF_INFO. On VKOperationFailedException, codes 3, 94 and 4 each show a
	 * warning with their own message and title, other codes show nothing, and the method returns
	 * without disposing, so the wizard stays open.
	 */
	@Override
	public void onNext() {
		SASAdapter sasAdapter = (SASAdapter)adapter.getDeviceObject();
		int errorCode;
		byte[] result=null;
		try{
		result = sasAdapter.activateKeyInReal(key);
		errorCode = NetworkToJavaConverter.byteArrayToInt(result);
		sasAdapter.convertByteToMR_PF_INFO(result);	
		}catch(VKOperationFailedException vkException){
			String iKeyMsg = "";
			String iKeyTitle = "";
			if(vkException.GetErrorCode()==3||vkException.GetErrorCode()==94 || vkException.GetErrorCode()==4){
				if(vkException.GetErrorCode()==3){
					iKeyMsg=Resource.getString("INVALID_PFK_MSG");
					iKeyTitle = Resource.getString("INVALID_PFK_TITLE");
				}
				else if(vkException.GetErrorCode()==94){
					iKeyMsg=Resource.getString("WRONG_PFK_MSG");
					iKeyTitle = Resource.getString("WRONG_PFK_TITLE");
				}
				else if(vkException.GetErrorCode()==4){
					iKeyMsg=Resource.getString("INVALID_SEQ_MSG");
					iKeyTitle = Resource.getString("INVALID_SEQ_TITLE");
				}
				JOptionPane optionPane = new JOptionPane(iKeyMsg,JOptionPane.WARNING_MESSAGE);
				JDialog dialog = optionPane.createDialog(iKeyTitle); 	
				dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
				dialog.setVisible(true);
			}
			return;
		}
		System.out.println("retCode="+errorCode);
		
		// 89: activation takes effect after a restart
		if(errorCode==89){
			JOptionPane optionPane = new JOptionPane(Resource.getString("RESTART_MSG"),JOptionPane.WARNING_MESSAGE);
			JDialog dialog = optionPane.createDialog(Resource.getString("RESTART_TITLE")); 	
			dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
			dialog.setVisible(true);
		}
		// Reached for any result that did not throw, including codes other than 89, which are only
		// logged.
		this.dispose();
	}
	@Override
	public String getPageID() {
		// Fixed id by which the wizard refers to this page.
		return "FeatureSummaryPage";
	}

	@Override
	public String getTitle() {
		return Resource.getString("PFK_SUMMARY_TITLE");
	}
	@Override
	public String getHelpPage() 
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
	
}
