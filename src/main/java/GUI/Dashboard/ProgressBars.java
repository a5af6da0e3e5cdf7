package GUI.Dashboard;

import GUIHelper.GUIHelperInterface;
import GUIHelper.OperationProgressBar;

/**
 * The progress bar of one running operation of a drive or virtual drive on the dashboard: the
 * same bar, times and abort button as the Show Progress dialog.
 */
public class ProgressBars extends OperationProgressBar
{
	/**
	 * Adds nothing to OperationProgressBar; the helper is passed straight through.
	 */
	public ProgressBars(GUIHelperInterface helper)
	{
		super(helper);
	}
}
