/*
 * Routes a premium-feature keyvault request to one of three flows, chosen from whether re-hosting
 * is requested and whether a list of non-secure features was supplied. When both hold, it launches
 * a two-page wizard that starts on the re-host page and moves to the secure-feature page on Next.
 * The adapter helper, the owning dialog and the feature names reach the wizard pages through the
 * wizard's shared data map. When only one holds, a single dialog is shown and, on option 0, the
 * owning dialog's key controller is asked to secure the features. Everything runs from the
 * constructor, so creating an instance is what shows the UI.
 */
package GUI.PremiumFeatures;

import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ConfigureKeyVaultPanel
{

	private boolean rehostFlag;
	private boolean secureFlag;
	private AdapterHelper adapterHelper;
	private PremiumFeaturesDialog parent;
	private ArrayList<PremiumFeature> nonSecureFeatures = new ArrayList<PremiumFeature>();
	public static final String RE_HOST_PAGE = "ReHost page";

	/**
	 * Integer keys into the wizard data map that pages read back by the same number; the
	 * activation page, for example, takes key 0 as its AdapterHelper.
	 */
	public static final int ADAPTER_HELPER = 0;
	public static final int PF_DIALOG = 1;
	public static final int SECURE_FEATURES = 2;

	public static final String REHOST_PAGE = "ReHostPage";
	public static final String SECURE_FEATURE_PAGE = "SecureFeaturePage";
	
	public ConfigureKeyVaultPanel(JDialog dialog, AdapterHelper adapterHelper, boolean rehostFlag,
											ArrayList<PremiumFeature> nonSecureFeatures){
		
		this.rehostFlag = rehostFlag;
		// Only a null list turns the secure step off; an empty but non-null list still sets
		// secureFlag and leads to a confirmation or wizard page with no names in it.
		this.secureFlag = (nonSecureFeatures == null) ? false : true;
		this.nonSecureFeatures = nonSecureFeatures;
		// The dialog must be a PremiumFeaturesDialog; any other JDialog fails this cast with
		// ClassCastException before any UI is shown.
		this.parent = (PremiumFeaturesDialog)dialog;
		this.adapterHelper = adapterHelper;
		buildPanel();
	}

	/**
	 * Builds the panel and displays it.
	 */
	private void buildPanel()
	{
		if ( rehostFlag && secureFlag )
		{
			try
			{ 
				//Get a list of non-secure features to be displayed in the dialog
				ArrayList<String> nonSecure = new ArrayList<String>();
				if(nonSecureFeatures != null)
				{
					for(int i = 0; i < nonSecureFeatures.size(); i++)
					{
						nonSecure.add(nonSecureFeatures.get(i).getFeatureName());
					}
				}
				System.out.println("nonsecure features::" + nonSecure);
				WizardController wiz = new WizardController();
				// The pages share this map, so every entry below has to be put before launchWizard
				// for the pages to find it.
				HashMap hmWizardData = wiz.getWizardData();

				hmWizardData.put(ADAPTER_HELPER, adapterHelper);
				hmWizardData.put(PF_DIALOG, parent);
				hmWizardData.put(SECURE_FEATURES, nonSecure);
				hmWizardData.put("WarningDialogTitle", Resource
						.getString("REHOST_WARNING_TITLE"));
				wiz.addPage(ReHostWizard.class.getName(), REHOST_PAGE);
				wiz.addPage(SecurePFWizard.class.getName(), SECURE_FEATURE_PAGE);
				wiz.setFirstPage(REHOST_PAGE);
				// transition on pressing Next
				wiz.addPageTransition(REHOST_PAGE, 0, SECURE_FEATURE_PAGE);
				wiz.launchWizard();
			} catch (WizardNavigationException e)
			{
				e.printStackTrace();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		else if(rehostFlag)
		{
			try
			{
				ReHostPanel panel = new ReHostPanel(adapterHelper, parent);
				if(panel.getSelectedOption() == 0)
				{
					try
					{
						PFKeyController controller = parent.getPFKeyControllerHandle();
						// A result of 0 refreshes the owning dialog and 93 or 33 show the
						// incompatible-keyvault warning; any other value ends the flow without a
						// message.
						int returnVal = controller.securePremiumFeatures();
						
						if(returnVal == 0)
						{
							parent.updateDialog();
						}
						
						// incompatible keyvault status codes
						else if(returnVal == 93 || returnVal == 33 )
						{
							JDialog finalDialog = new JOptionPane( "Re-hosting cannot be completed because of the incompatible keyvault", JOptionPane.WARNING_MESSAGE ).createDialog( "Incompatible Keyvault" );
							finalDialog.setIconImage( Toolkit.getDefaultToolkit().getImage( Resource.getString( "LSI_PROGRAM_ICON_16" ) ) );
			                finalDialog.setVisible( true );
						}
						
					}//ends TRY
					
					catch(Exception errorSecuring)
					{
						errorSecuring.printStackTrace();
					}
				}
			}
			
			catch(Exception exc)
			{
				exc.printStackTrace();
			}
		}
		
		else if(secureFlag)
		{
			ArrayList<String> nonSecure = new ArrayList<String>();
			// No null check is needed here, because secureFlag is true only when the list is
			// non-null.
			for(int i = 0; i < nonSecureFeatures.size(); i++)
			{
				nonSecure.add(nonSecureFeatures.get(i).getFeatureName());
			}
			System.out.println("nonsecure features::" + nonSecure);

			SecurePFConfirmation secureConfirmationDialog = new SecurePFConfirmation(parent, nonSecure);
			int secureStatus = secureConfirmationDialog.getSelectedOption();
			// Option 0 is taken as confirmation; any other choice leaves without calling the key
			// controller.
			if(secureStatus == 0)
			{
				//Call keyController API to secure features. If it returns a safe integer,
				//display next dialog else return cuz of error.
				try
				{
					PFKeyController controller = parent.getPFKeyControllerHandle();
					int returnVal = controller.securePremiumFeatures();
					
					if(returnVal == 0)
					{
						parent.updateDialog();
					}
					else if(returnVal == 93 || returnVal == 33)
					{
						JDialog finalDialog = new JOptionPane( "MegaRAID Advanced Software Options cannot be secured because of the incompatible keyvault", JOptionPane.WARNING_MESSAGE ).createDialog( "Incompatible Keyvault" );
						finalDialog.setIconImage( Toolkit.getDefaultToolkit().getImage( Resource.getString( "LSI_PROGRAM_ICON_16" ) ) );
		                finalDialog.setVisible( true );
					}
					
				}//ends TRY
				
				catch(Exception errorSecuring)
				{
					errorSecuring.printStackTrace();
				}
			}
		}
	}//ends method BUILDPANEL()
}//ends class CONFIGUREKEYVAULTPANEL
