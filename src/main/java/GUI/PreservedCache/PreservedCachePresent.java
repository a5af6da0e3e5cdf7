package GUI.PreservedCache;

import GUI.VivaldiStartupDialog;

import Utils.Resource;

import javax.swing.JOptionPane;

/**
 * The modal notice shown when an operation is refused because the controller holds preserved
 * (pinned) cache of a virtual drive. The constructor shows it and returns when the user closes it.
 */
public class PreservedCachePresent
{
	public PreservedCachePresent()
	{
		// Modal: the call blocks, so the constructor returns only after the user closes the
		// notice.
		JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,
				Resource.getString("MSG_PRESERVED_CACHE_PRESENT",
						"<html>The controller holds preserved cache of a virtual drive that is missing or offline.<br>" +
						"Discard the preserved cache (Manage Preserved Cache) or bring the virtual drive back first.</html>"),
				Resource.getString("PRESERVED_CACHE_TITLE", "Preserved Cache"),
				JOptionPane.WARNING_MESSAGE);
	}
}
