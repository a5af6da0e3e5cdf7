/*
 * Lays out the dialog, fills the list from the controller's bit mask of preserved caches, then
 * blocks in setVisible until the modal dialog is closed. The list's selection drives whether
 * Discard is enabled. discardSelected works through the chosen rows, stops at the first failure
 * and then always rebuilds the list from the controller, so the rows show what is still preserved.
 * CacheEntry ties each set bit to a configured virtual drive with the same ID, or to none.
 */
package GUI.PreservedCache;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RennoRel.VKOperationFailedException;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Manage Preserved Cache: a modal dialog listing the virtual drives whose cache the controller
 * keeps (bit n of SASAdapter.getPinnedCacheList() set = target id n; an id no longer configured is
 * shown as missing). Discard, after a confirmation, sends op 51183872 with the target id for each
 * selected entry and reads the list again. The constructor shows the dialog.
 */
public class ManagePreservedCacheDialog extends VivaldiBaseDialog
{
	/**
	 * Operation code placed in the OperationDetails of each discard request, together with the
	 * target id.
	 */
	private static final int DISCARD_PINNED_CACHE = 51183872;

	private AdapterHelper m_adapterHelper;
	private SASAdapter m_adapter;
	private DefaultListModel<CacheEntry> m_listModel = new DefaultListModel<CacheEntry>();
	private JList<CacheEntry> m_list = new JList<CacheEntry>(m_listModel);
	private JButton m_discardButton;

	public ManagePreservedCacheDialog(AdapterHelper adapterHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapterHelper = adapterHelper;
		m_adapter = (SASAdapter) adapterHelper.getDeviceObject();

		setTitle(Resource.getString("MANAGE_PRESERVED_CACHE_TITLE", "Manage Preserved Cache"));
		setModal(true);

		JPanel center = new JPanel(new BorderLayout(5, 5));
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		center.add(new JLabel("<html>" + Resource.getString("LABEL_CONTROLLER", "Controller:") + " " + adapterHelper.getText()
				+ "<br><br>" + Resource.getString("MANAGE_PRESERVED_CACHE_DESC",
						"The controller has preserved the cache of the virtual drives listed below, because they went offline or missing.<br>" +
						"Bring the drives back to write the cache to them, or discard it. Discarding the cache loses the data it holds.")
				+ "</html>"), BorderLayout.NORTH);

		// When the resource yields two parts, the first is the label text and the first character
		// of the second becomes the mnemonic; the same pattern is used for both buttons.
		String[] mnem = Resource.getResourceMnemonic(Resource.getString("LABEL_PRESERVED_CACHE_VDS", "(V)irtual drives with preserved cache:"));
		JLabel listLabel = new JLabel(mnem[0]);
		if (mnem.length == 2)
			listLabel.setDisplayedMnemonic(mnem[1].charAt(0));
		listLabel.setLabelFor(m_list);
		m_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_list.setVisibleRowCount(6);
		m_list.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Keeps Discard enabled only while at least one row is selected.
				m_discardButton.setEnabled(!m_list.isSelectionEmpty());
			}
		});
		JPanel listPanel = new JPanel(new BorderLayout(0, 3));
		listPanel.add(listLabel, BorderLayout.NORTH);
		listPanel.add(new JScrollPane(m_list), BorderLayout.CENTER);
		center.add(listPanel, BorderLayout.CENTER);

		mnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_DISCARD_CACHE", "(D)iscard Cache"));
		m_discardButton = new JButton(mnem[0]);
		if (mnem.length == 2)
			m_discardButton.setMnemonic(mnem[1].charAt(0));
		m_discardButton.setToolTipText(Resource.getString("BUTTON_DISCARD_CACHE_DSC", "Discard the preserved cache of the selected virtual drives"));
		m_discardButton.setEnabled(false);
		m_discardButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				discardSelected();
			}
		});

		mnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Close"));
		JButton closeButton = new JButton(mnem[0]);
		if (mnem.length == 2)
			closeButton.setMnemonic(mnem[1].charAt(0));
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				closeOpt();
			}
		});

		JPanel buttons = new JPanel();
		buttons.add(m_discardButton);
		buttons.add(closeButton);

		contentPane.add(center, BorderLayout.CENTER);
		contentPane.add(buttons, BorderLayout.SOUTH);

		// Must come after m_discardButton is created, because refreshList sets its enabled state.
		refreshList();

		pack();
		Dimension size = getSize();
		// Width is raised to at least 500 pixels on a 1024-wide screen, scaled for other widths;
		// the packed height is kept.
		setSize(Math.max(size.width, 500 * MainFrame.SCREEN_SIZE.width / 1024), size.height);
		GUIUtils.centerDialogOnScreen(this);
		// As the dialog is modal, this call returns, and so does the constructor, only after the
		// dialog closes.
		setVisible(true);
	}

	private void refreshList()
	{
		m_listModel.removeAllElements();
		// Stays 0 when the query fails, so after the error the list comes up empty.
		long pinned = 0;
		try
		{
			pinned = m_adapter.getPinnedCacheList();
		}
		catch (VKOperationFailedException e)
		{
			CustomMsgBox.errorMsg(e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		LogicalDriveHelper[] lds = m_adapterHelper.getLogicalDrives();
		// One bit per target id 0..63 of the long mask; e.g. a mask of 5 (bits 0 and 2) lists
		// targets 0 and 2.
		for (int targetId = 0; targetId < 64; targetId++)
		{
			// 1L keeps the shift in 64 bits, so ids above 31 are tested correctly.
			if ((pinned & (1L << targetId)) == 0)
				continue;
			LogicalDriveHelper ld = null;
			// When no configured virtual drive has this ID, ld stays null and the row is shown as
			// missing.
			for (int i = 0; i < lds.length; i++)
			{
				if (lds[i].getDeviceObject().getID() == targetId)
				{
					ld = lds[i];
					break;
				}
			}
			m_listModel.addElement(new CacheEntry(targetId, ld));
		}
		// Re-syncs the button with whatever selection remains after the rebuild.
		m_discardButton.setEnabled(!m_list.isSelectionEmpty());
	}

	private void discardSelected()
	{
		// The selection is copied before refreshList clears the model, so later changes to the
		// list do not disturb the loop.
		List<CacheEntry> selected = m_list.getSelectedValuesList();
		if (selected.isEmpty())
			return;
		if (!CustomMsgBox.confirm(this, Resource.getString("MSG_DISCARD_PRESERVED_CACHE",
				"The preserved cache of the selected virtual drives will be discarded and its data lost. Are you sure?")))
			return;
		for (CacheEntry entry : selected)
		{
			try
			{
				// A nonzero status is turned into the same exception a failed call throws, so both
				// take one error path.
				int status = m_adapter.discardPinnedCache(new OperationDetails(DISCARD_PINNED_CACHE, Integer.valueOf(entry.targetId)));
				if (status != 0)
					throw new VKOperationFailedException(status);
			}
			catch (VKOperationFailedException e)
			{
				CustomMsgBox.errorMsg(e);
				// Stops the remaining entries; drives already handled stay handled, and the
				// refresh below shows the result.
				break;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				new CustomMsgBox(this, Resource.getString("MSG_DISCARD_CACHE_FAILED", "Discarding the preserved cache failed !"));
				break;
			}
		}
		// Runs after success and failure alike, so the rows always match what the controller
		// reports now.
		refreshList();
		if (m_listModel.isEmpty())
			new CustomMsgBox(this, Resource.getString("MSG_NO_PRESERVED_CACHE", "The controller holds no more preserved cache."),
					JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * One list row: the target id and, while it is still configured, its virtual drive.
	 */
	private static class CacheEntry
	{
		final int targetId;
		final LogicalDriveHelper ld;

		CacheEntry(int targetId, LogicalDriveHelper ld)
		{
			this.targetId = targetId;
			this.ld = ld;
		}

		/**
		 * The JList draws each row from this text: the drive's own label while it is configured,
		 * otherwise its target id marked missing.
		 */
		public String toString()
		{
			if (ld != null)
				return ld.getText();
			return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + ": " + targetId + ", "
					+ Resource.getString("MISSING_TEXT", "Missing");
		}
	}
}
