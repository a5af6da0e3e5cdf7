package GUI.venus.configuration.ModifySSC;

import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;

import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * Starts the "Modify SSD cache drive group" wizard for one SSD cache drive group: mode selection
 * (add or remove SSDs), the add or remove page, then the summary that issues the reconstruction.
 * The wizard data holds "AdapterHelper", "ArrayHelper" and "WarningDialogTitle".
 */
public class ModifySSCActionListener implements ActionListener
{
	private ArrayHelper m_arrayHelper = null;

	public ModifySSCActionListener(ArrayHelper arrayHelper)
	{
		m_arrayHelper = arrayHelper;
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			WizardController wizardCtrlr = new WizardController();
			HashMap hmData = wizardCtrlr.getWizardData();
			// The drive group's parent must be an AdapterHelper; otherwise the cast throws and the
			// catch below only prints it.
			hmData.put("AdapterHelper", (AdapterHelper) m_arrayHelper.getParent());
			hmData.put("ArrayHelper", m_arrayHelper);
			hmData.put("WarningDialogTitle", Resource.getString("MODIFY_DG_CONFIRM_TITLE", "Modify Drive Group"));

			// These page names must match those used in setFirstPage and the transitions.
			wizardCtrlr.addPage(SSCModeSelectionPage.class.getName(), "SSCModeSelectionPage");
			wizardCtrlr.addPage(AddSSDPage.class.getName(), "AddSSDPage");
			wizardCtrlr.addPage(RemoveSSDPage.class.getName(), "RemoveSSDPage");
			wizardCtrlr.addPage(ModifySSCSummaryPage.class.getName(), "ModifySSCSummaryPage");
			wizardCtrlr.setFirstPage("SSCModeSelectionPage");

			// Mode page outcome 0 leads to adding SSDs, 1 to removing; both pages then go on to
			// the summary with outcome 0.
			wizardCtrlr.addPageTransition("SSCModeSelectionPage", 0, "AddSSDPage");
			wizardCtrlr.addPageTransition("SSCModeSelectionPage", 1, "RemoveSSDPage");
			wizardCtrlr.addPageTransition("AddSSDPage", 0, "ModifySSCSummaryPage");
			wizardCtrlr.addPageTransition("RemoveSSDPage", 0, "ModifySSCSummaryPage");
			wizardCtrlr.launchWizard();
		}
		catch (WizardNavigationException wne)
		{
			wne.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
