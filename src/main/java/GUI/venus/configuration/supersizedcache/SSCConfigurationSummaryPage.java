/*
 * Final wizard page that shows the generated summary and, on Next, writes the configuration
 * through the engine and reports the outcome in a dialog. reinitialise must run before
 * getContentPanel and onNext, because it reads the adapter helper and engine from the shared
 * wizard data map, picks the help page, and builds or refreshes the summary panel. The wizard then
 * advances whether the write succeeded or failed.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SSCConfigurationSummaryPage extends DefaultWizardPage implements HelpInterface {

	private AdapterHelper m_adapterHelper = null;
	private SSCConfigurationSummaryPanel m_summaryPanel = null;
	private AdvanceConfigEngine m_engine = null;

	public SSCConfigurationSummaryPage() {
		// Marks this page as the one that finishes the wizard.
		m_isFinishWizardPage = true;
	}

	protected void reinitialise() {
		m_adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");
		// The help file name depends on whether the adapter type is 1.
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1) {
			m_strHelpFileName = "MR_USING_THE_CACHECADE_-_SSD_CACHING_ADVANCED_SOFTWARE";
		} else {
			m_strHelpFileName = "IR_INTRODUCTION";
		}

		m_engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");

		// Generate the summary text
		SSCConfigSummaryGenerator summary = new SSCConfigSummaryGenerator(m_engine);
		String summaryText = summary.getConfigSummaryText();

		// The panel is created on the first visit; later visits only replace its text, so the same
		// panel instance stays in place.
		if (null == m_summaryPanel) {
			m_summaryPanel = new SSCConfigurationSummaryPanel(summaryText);
		} else {
			m_summaryPanel.setSummaryText(summaryText);
		}
		try {
			// A failed help registration is only printed and does not stop the page.
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
			e.printStackTrace();

		}

	}

	public JPanel getContentPanel() {
		return m_summaryPanel;
	}

	public String getPageID() {
		return "SSCConfigurationSummaryPage";
	}

	public String getTitle() {
		return Resource.getString("SSC_CREATE_VD_CONFIG_SUMMARY_TITLE", "Create CacheCade\u2122 - Summary");

	}

	public void onNext() {
		Image icon = Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16"));
		JOptionPane pane = null;
		String dialogTitle = null;
		boolean hadErrors = false;

		try {
			m_engine.writeConfiguration();

			pane = new JOptionPane(Resource.getString("SSC_CONFIG_SUCCESS_MSG",
					"The CacheCade\u2122 Virtual Drive(s) were successfully created."),
					JOptionPane.INFORMATION_MESSAGE);

			dialogTitle = Resource.getString("SSC_CONFIG_SUCCESS_TITLE", "Create CacheCade\u2122 - Complete");

		} catch (VKOperationFailedException e) {

			// The engine's error code is shown in hexadecimal.
			pane = new JOptionPane("Cannot create configuration: " + Integer.toHexString((int) e.GetErrorCode()),
					JOptionPane.ERROR_MESSAGE);
			dialogTitle = Resource.getString("CONFIG_FAILED_TITLE");
			e.printStackTrace();
			hadErrors = true;

		} catch (Exception e) {
			pane = new JOptionPane("Cannot create configuration: " + e.getMessage(), JOptionPane.ERROR_MESSAGE);
			dialogTitle = Resource.getString("CONFIG_FAILED_TITLE");
			e.printStackTrace();
			hadErrors = true;

		}

		if (hadErrors) {
			// createDialog returns a modal dialog, so setVisible blocks until the user closes it;
			// only then is the page disposed and the wizard advanced.
			JDialog dialog = pane.createDialog(dialogTitle);
			dialog.setIconImage(icon);
			dialog.setVisible(true);
			dispose();

			super.onNext();
		} else {
			JDialog dialog = pane.createDialog(dialogTitle);
			dialog.setIconImage(icon);
			dialog.setVisible(true);
			dispose();

			super.onNext();
		}

	}

	/**
	 * this method return a string which is the name of the help page
	 */

	public String getHelpPage() {
		// Turns the file name chosen in reinitialise into a help page name, so it depends on
		// reinitialise having run.
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
