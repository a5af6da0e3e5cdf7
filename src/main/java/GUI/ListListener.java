package GUI;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener of the category list of the tool bar options dialog: choosing "Group Operations"
 * or "Controller" fills the dialog's two button lists with that category's buttons.
 */
public class ListListener implements ListSelectionListener
{
	private ToolBarHandler handler;

	public ListListener(ToolBarHandler handler)
	{
		this.handler = handler;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Intermediate events of a drag selection are skipped, so the button lists are rebuilt
		// only once per choice. A source that is not a JList has no selected value to read.
		if (e.getValueIsAdjusting() || !(e.getSource() instanceof JList))
			return;
		Object selected = ((JList) e.getSource()).getSelectedValue();
		if (ToolBarHandler.GRPNAME.equals(selected))
			handler.updateGrpButtons();
		else if (ToolBarHandler.CONTROLLERNAME.equals(selected))
			handler.updateAdpButtons();
	}
}
