package Wizard;

import GUI.VivaldiBaseDialog;
import GUI.venus.configuration.advanced.DriveGroupsTreePanel;

import java.awt.Frame;

import javax.swing.JTree;

/**
 * Base of the wizard-style dialogs of the Wizard packages (the foreign configuration dialogs): a
 * VivaldiBaseDialog plus the tree helper they share.
 */
public class BaseWizardDialog extends VivaldiBaseDialog
{
	public BaseWizardDialog(Frame parent)
	{
		super(parent);
	}

	/**
	 * Expands every row of the tree, including rows revealed by the expansion.
	 */
	public static void expandTree(JTree tree)
	{
		DriveGroupsTreePanel.expandTree(tree);
	}
}
