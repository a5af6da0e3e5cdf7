package GUI.venus.wizard;

import java.util.HashMap;

/**
 * A page of a wizard run by WizardController. The controller creates each page once through its
 * public no-argument constructor, marks the first page, then calls init and showWizardPage each
 * time the page is entered; showWizardPage returns when the page is closed.
 */
public interface IWizardPage
{
	/**
	 * Receives the data shared by all pages of the wizard, including the controller itself under
	 * "WizardController".
	 */
	public void init(HashMap hmWizardData);

	/**
	 * Shows the page; returns when the page is closed.
	 */
	public void showWizardPage();

	/**
	 * Called before the first showing; the first page offers no Back button.
	 */
	public void setAsFirstPage(boolean isStartWizardPage);

	/**
	 * Releases the page when the wizard ends.
	 */
	public void cleanUp();

	public String getDescription();

	public HashMap getwizardData();

	/**
	 * A page reached by Back is the same object, initialised again with the same map. Its fields
	 * keep their state from the earlier visit.
	 */
	public void onBack();

	public void onNext();

	public void onCancel();

	public void onHelp();
}
