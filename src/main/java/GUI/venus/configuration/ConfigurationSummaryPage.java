/*
 * Shows a read-only text summary of a pending virtual-drive configuration as the wizard's
 * finishing page and, on Next, commits it through either the simple or the advanced configuration
 * engine. reinitialise reads the mode, adapter helper and engine or parameters from the shared
 * wizard data map and fills the fields that onNext and getHelpPage later use, so it must run
 * before them. onNext reports success or failure in a modal dialog; only on success, and only for
 * adapter type 1 with SSD caching enabled, does it go on to offer caching for the new drives. The
 * nested Runnable builds and launches a fresh wizard, choosing its pages and first page from the
 * adapter's unconfigured drives and existing drive groups.
 */
package GUI.venus.configuration;

import GUI.DrivesSpinUpProgressDialog;
import GUI.ManageSSDCachingDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.AdvanceConfigSummaryGenerator;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.SimpleConfigParams;
import GUI.venus.configuration.simple.SimpleConfigSummaryGenerator;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.DefaultWizardPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.CapacityHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ConfigurationSummaryPage extends DefaultWizardPage implements
		HelpInterface {

	private AdapterHelper m_adapterHelper = null;
	private SimpleConfigParams m_simpleParams = null;
	private ConfigurationSummaryPanel m_summaryPanel = null;
	private AdvanceConfigEngine m_engine = null;
	private SimpleConfigEngine m_objSimpleConfigEngine = null;
	private CapacityHelper m_CapacityHelper = null;
	/**
	 * Set by reinitialise; in onNext it picks between m_objSimpleConfigEngine and m_engine, and
	 * only the engine matching this flag is filled.
	 */
	private boolean m_isSimple = false;
	public ConfigurationSummaryPage() {
		super();
		// Marks this page as the one that ends the wizard.
		m_isFinishWizardPage = true;
	}

	@Override
	protected void reinitialise() {
		String strSummary = null;
		// The mode entry must be in the wizard data, since a missing entry makes get return null
		// and equals would then throw.
		m_isSimple = (m_hmWizardData.get(CreateVDWizardConstants.SELECTED_MODE)
				.equals(CreateVDWizardConstants.MODE_SIMPLE));
		m_adapterHelper = (AdapterHelper) m_hmWizardData
				.get(CreateVDWizardConstants.ADAPTER_HELPER);
		if (m_isSimple) {
			m_simpleParams = (SimpleConfigParams) m_hmWizardData
					.get(CreateVDWizardConstants.DRIVE_GROUP_DATA);
			// Non-null parameters describe a new drive group; otherwise the engine and summary are
			// built from the CapacityHelper stored under ARRAYDATA_FOR_SIMPLE_CONFIG and describe
			// an existing drive group.
			if (m_simpleParams != null) {
				m_objSimpleConfigEngine = new SimpleConfigEngine(m_adapterHelper);
				m_objSimpleConfigEngine.setSimpleConfigParams(m_simpleParams);
				strSummary = (new SimpleConfigSummaryGenerator(m_simpleParams,
						m_adapterHelper)).getSummaryForNewDriveGroup();
			} else {
				
				m_CapacityHelper =(CapacityHelper) m_hmWizardData
					.get(CreateVDWizardConstants.ARRAYDATA_FOR_SIMPLE_CONFIG);
				m_objSimpleConfigEngine = new SimpleConfigEngine(m_adapterHelper, m_CapacityHelper);
				strSummary = (new SimpleConfigSummaryGenerator(
						m_objSimpleConfigEngine, m_adapterHelper))
						.getSummaryForExistingDriveGroup();
			}
			// Adapter type 1 selects the MR-prefixed help name; any other type selects the
			// IR-prefixed one.
			if(((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
				m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
			else
				m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
		} else {
			m_engine = (AdvanceConfigEngine) m_hmWizardData
					.get(CreateVDWizardConstants.ADVANCE_CONFIG_ENGINE);
			strSummary = (new AdvanceConfigSummaryGenerator(m_engine))
					.getConfigSummaryText();
			if(((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
				m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
			else
				m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";
		}
		// The panel is created once and reused, so when the page is revisited only its text is
		// replaced and getContentPanel keeps returning the same instance.
		if (m_summaryPanel == null) {
			m_summaryPanel = new ConfigurationSummaryPanel(strSummary);
		} else {
			m_summaryPanel.setSummaryText(strSummary);
		}
		try {
			// A failed help registration is only printed, and the page still works.
			HelpContext.registerHelp(this);
		} catch (HelpException objException) {
			objException.printStackTrace();
		}
	}

	@Override
	public JPanel getContentPanel() {
		// Null until reinitialise has run.
		return m_summaryPanel;
	}

	@Override
	public String getPageID() {
		return CreateVDWizardConstants.SUMMARY_PAGE;
	}

	@Override
	public String getTitle() {
		return Resource.getString("CREATE_VD_CONFIG_SUMMARY_TITLE");
	}

	@Override
	public void onNext() {
		JOptionPane optionPane = null;
		String strTitle = null;
		Image imgLSI = Toolkit.getDefaultToolkit().getImage(
				Resource.getString("LSI_PROGRAM_ICON_16"));
		JDialog dialog = null;
		// Set by either catch block; it decides whether the SSD caching step after the dialog is
		// skipped.
		boolean boolConfigFailed = false;
		if (m_isSimple) {
			String result = null;
			try {
				// The engine's returned text is shown as the success message, unlike the advanced
				// path, which shows a fixed resource string.
				result = m_objSimpleConfigEngine.fireConfigCommand();
				optionPane = new JOptionPane(result,
						JOptionPane.INFORMATION_MESSAGE);
				strTitle = Resource.getString("CONFIG_SUCCESS_TITLE");
			} catch (VKOperationFailedException objVKOpFail) {
				// The error code is shown in hex, so a code of 255 appears as "ff".
				optionPane = new JOptionPane(
						"Cannot create configuration: "
								+ Integer.toHexString(objVKOpFail
										.GetErrorCode()),
						JOptionPane.ERROR_MESSAGE);
				strTitle = Resource.getString("CONFIG_FAILED_TITLE");
				objVKOpFail.printStackTrace();
				boolConfigFailed = true;
			} catch (Exception objException) {
				// Any other exception shows its own message, which may be null and then prints as
				// "null".
				optionPane = new JOptionPane(
						"Cannot create configuration: "
								+ objException.getMessage(),
						JOptionPane.ERROR_MESSAGE);
				strTitle = Resource.getString("CONFIG_FAILED_TITLE");
				objException.printStackTrace();
				boolConfigFailed = true;
			}

		} else {
			try {
				// When the controller info requests power-state handling, drives the engine
				// reports in power save mode go to DrivesSpinUpProgressDialog before the
				// configuration is written.
				if (((SASAdapter)m_adapterHelper.getDeviceObject()).getInformation().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig())
				{
					List lstPDsInPowerSaveMode = m_engine.getPhysicalDrivesInPowerSaveMode();
					if (lstPDsInPowerSaveMode.size() > 0)
					{
						new DrivesSpinUpProgressDialog((SASAdapter)m_adapterHelper.getDeviceObject(), lstPDsInPowerSaveMode);
					}
				}
				// Any exception thrown here or above leaves the page on the failure path.
				m_engine.writeConfiguration();
				optionPane = new JOptionPane(
						Resource.getString("CONFIG_SUCCESS_MSG"),
						JOptionPane.INFORMATION_MESSAGE);
				strTitle = Resource.getString("CONFIG_SUCCESS_TITLE");
			} catch (VKOperationFailedException objVKOpFail) {
				optionPane = new JOptionPane(
						"Cannot create configuration: "
								+ Integer.toHexString(objVKOpFail
										.GetErrorCode()),
						JOptionPane.ERROR_MESSAGE);
				strTitle = Resource.getString("CONFIG_FAILED_TITLE");
				objVKOpFail.printStackTrace();
				boolConfigFailed = true;
			} catch (Exception objException) {
				optionPane = new JOptionPane(
						"Cannot create configuration: "
								+ objException.getMessage(),
						JOptionPane.ERROR_MESSAGE);
				strTitle = Resource.getString("CONFIG_FAILED_TITLE");
				objException.printStackTrace();
				boolConfigFailed = true;
			}
		}

		// On failure the modal dialog blocks until closed, then the page is disposed and the
		// wizard advanced, and the return skips the SSD caching step.
		if (boolConfigFailed) {
			dialog = optionPane.createDialog(strTitle);
			dialog.setIconImage(imgLSI);
			dialog.setVisible(true);
			dispose();
			super.onNext();
			return;
		}
		dialog = optionPane.createDialog(strTitle);
		dialog.setIconImage(imgLSI);
		dialog.setVisible(true);
		dispose();
		
		// Offer SSD caching for the newly created virtual drives
		if(((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
		{
			if(m_adapterHelper.isSSCEnabled() && m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack())
			{
				if(m_isSimple)
				{
					m_objSimpleConfigEngine.enableSSDCaching();
				}
				else
				{
					// The engine's virtual drives are filtered with argument 1, and the dialog
					// opens only when at least one drive qualifies.
					ArrayList arrLDsSSCCapable = m_adapterHelper.getSSCCacheableLDList(
							m_engine.getVirtualDriveList(),1);
					
					if(arrLDsSSCCapable.size() > 0)
						new ManageSSDCachingDialog(m_adapterHelper,arrLDsSSCCapable,1);
				}
			}
		}
		// Runs on the success path after any caching dialog.
		super.onNext();

	}

	@Override
	public String getHelpPage() {
		// Uses the name chosen by reinitialise, which is null before that call.
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}

	/**
	 * Starts a new create-virtual-drive wizard for the same adapter, honouring the requested mode
	 * only when the adapter state allows it.
	 */
	class CreateVDAgainAction implements Runnable {
		private AdapterHelper m_adapterHelp = null;
		private String m_strSelectedMode = null;

		public CreateVDAgainAction(AdapterHelper adapterHelper,
				String strSelectedMode) {
			m_adapterHelp = adapterHelper;
			m_strSelectedMode = strSelectedMode;
		}

		@Override
		public void run() {
			try {
				boolean boolIsUnconfGoodAvailable = false;
				boolean boolisHoleAvailable = false;
				boolean boolisExistingDG = false;

				WizardController objWizard = new WizardController();
				HashMap hmWizardData = objWizard.getWizardData();
				hmWizardData.put(CreateVDWizardConstants.ADAPTER_HELPER,
						m_adapterHelp);
				hmWizardData.put("WarningDialogTitle",
						Resource.getString("CONFIG_CONFIRMATION_TITLE"));
				AdvanceConfigEngine objEngine = new AdvanceConfigEngine(
						m_adapterHelp);
				PhysicalDriveHelper[] physicalDriveHelpArray = m_adapterHelp
						.getUnconfiguredPhysicalDrives();
				// True only for a non-null, non-empty array of unconfigured drives.
				boolIsUnconfGoodAvailable = (physicalDriveHelpArray != null && physicalDriveHelpArray.length > 0);
				// Existing drive groups are checked only when the adapter has capacity helpers.
				if (!m_adapterHelp.getCapacityHelpers().isEmpty()) {
					List lstExistingDrvGrps = objEngine.getExistingDriveGroups();
					if (lstExistingDrvGrps != null
							&& !lstExistingDrvGrps.isEmpty()) {
						boolisExistingDG = true;
						Iterator iterator = lstExistingDrvGrps.iterator();
						DriveGroup objDriveGroup = null;
						while (iterator.hasNext()) {
							objDriveGroup = (DriveGroup) iterator.next();
							// The first group with span depth 1 sets both flags, so simple mode
							// becomes possible even with no unconfigured drives, and the loop
							// stops there.
							if (objDriveGroup.getSpanDepth() == 1) {
								boolIsUnconfGoodAvailable = true;
								boolisHoleAvailable = true;
								break;
							}
						}
					}
				}
				// Simple mode is used only when requested and usable drives or a hole exist; every
				// other case falls through to the advanced wizard.
				if ((m_strSelectedMode.equals(CreateVDWizardConstants.MODE_SIMPLE))
						&& (boolIsUnconfGoodAvailable)) {

					hmWizardData
							.put(
									CreateVDWizardConstants.SIMPLE_CONFIG_ENGINE,
									new SimpleConfigEngine(m_adapterHelp));
					hmWizardData.put(CreateVDWizardConstants.SELECTED_MODE,
							CreateVDWizardConstants.MODE_SIMPLE);
					objWizard.addPage(
							DriveGroupSelectionPage.class.getName(),
							CreateVDWizardConstants.DRIVE_GROUP_PAGE);
					objWizard.addPage(
							VirtualDriveSettingsPage.class.getName(),
							CreateVDWizardConstants.SIMPLE_VD_SETTINGS_PAGE);
					objWizard.addPage(
							ConfigurationSummaryPage.class.getName(),
							CreateVDWizardConstants.SUMMARY_PAGE);
					// With a hole the user starts at drive group selection; otherwise the settings
					// page comes first.
					if (boolisHoleAvailable) {
						objWizard
								.setFirstPage(CreateVDWizardConstants.DRIVE_GROUP_PAGE);
					} else {
						objWizard
								.setFirstPage(CreateVDWizardConstants.SIMPLE_VD_SETTINGS_PAGE);
					}
					// Transitions are keyed by page and result code: code 1 from drive group
					// selection leads to settings, and code 0 from settings leads to the summary.
					objWizard
							.addPageTransition(
									CreateVDWizardConstants.DRIVE_GROUP_PAGE,
									1,
									CreateVDWizardConstants.SIMPLE_VD_SETTINGS_PAGE);
					objWizard
							.addPageTransition(
									CreateVDWizardConstants.SIMPLE_VD_SETTINGS_PAGE,
									0,
									CreateVDWizardConstants.SUMMARY_PAGE);
					objWizard.launchWizard();

				} else {

					hmWizardData.put(CreateVDWizardConstants.SELECTED_MODE,
							CreateVDWizardConstants.MODE_ADVANCED);
					hmWizardData.put(
							CreateVDWizardConstants.ADVANCE_CONFIG_ENGINE,
							objEngine);
					objWizard.addPage(
							DriveGroupSelectionPage.class.getName(),
							CreateVDWizardConstants.DRIVE_GROUP_PAGE);
					objWizard.addPage(DriveGroupCreationPage.class.getName(),
							CreateVDWizardConstants.ADVANCE_DG_CREATION_PAGE);
					objWizard.addPage(VirtualDiskCreationPage.class.getName(),
							CreateVDWizardConstants.ADVANCE_VD_CREATION_PAGE);
					objWizard.addPage(
							ConfigurationSummaryPage.class.getName(),
							CreateVDWizardConstants.SUMMARY_PAGE);
					// An existing drive group sends the user to drive group selection first;
					// otherwise drive group creation comes first.
					if (boolisExistingDG) {
						objWizard
								.setFirstPage(CreateVDWizardConstants.DRIVE_GROUP_PAGE);
					} else {
						objWizard
								.setFirstPage(CreateVDWizardConstants.ADVANCE_DG_CREATION_PAGE);
					}
					// From drive group selection, code 2 goes straight to virtual-drive creation
					// and code 3 goes to drive group creation.
					objWizard
							.addPageTransition(
									CreateVDWizardConstants.DRIVE_GROUP_PAGE,
									2,
									CreateVDWizardConstants.ADVANCE_VD_CREATION_PAGE);
					objWizard
							.addPageTransition(
									CreateVDWizardConstants.DRIVE_GROUP_PAGE,
									3,
									CreateVDWizardConstants.ADVANCE_DG_CREATION_PAGE);
					objWizard
							.addPageTransition(
									CreateVDWizardConstants.ADVANCE_DG_CREATION_PAGE,
									0,
									CreateVDWizardConstants.ADVANCE_VD_CREATION_PAGE);
					objWizard
							.addPageTransition(
									CreateVDWizardConstants.ADVANCE_VD_CREATION_PAGE,
									0,
									CreateVDWizardConstants.SUMMARY_PAGE);
					objWizard.launchWizard();
				}
			} catch (WizardNavigationException objWizNavException) {
				objWizNavException.printStackTrace();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}
	}
}
