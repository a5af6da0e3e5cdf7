/*
 * Runs the spin-up on a daemon worker thread that starts once the modal dialog opens, so the event
 * thread keeps painting while the worker sleeps and polls. The worker calls spinUp, which sends
 * one power-state request for all listed device ids and then polls each drive that is not yet up.
 * Progress counts go back to the event thread through invokeLater into showCount. finish closes
 * the dialog on the event thread and, when spinUp or the worker produced a message, shows it as a
 * warning.
 */
package GUI;

import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PD_DEVICEID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Spins up drives in power-save mode (or prepared for removal) before a configuration uses them:
 * asks the controller to spin the listed drives up (SASAdapter.setPowerState), then re-reads each
 * drive once a second until its power state and disabled-for-removal flag are both 0, or about 60 s
 * have passed. Modal: the constructor returns when the work is done; the bar shows n of total.
 */
public class DrivesSpinUpProgressDialog extends VivaldiBaseDialog
{
	/**
	 * Upper bound of the polling loop in seconds; each round starts with a 1 s sleep, so at most
	 * about 60 rounds of refreshes run.
	 */
	private static final int TIMEOUT_SECS = 60;

	private final SASAdapter m_adapter;
	private final List<SASPhysicalDrive> m_drives;
	private final JProgressBar m_bar;
	private final JLabel m_countLabel = new JLabel();
	private boolean m_started = false;

	public DrivesSpinUpProgressDialog(SASAdapter adapter, List<SASPhysicalDrive> drives)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapter = adapter;
		// A copy of the caller's list, so the count and the indexes the worker uses stay fixed
		// even if the caller's list changes later.
		m_drives = new ArrayList<SASPhysicalDrive>(drives);

		setTitle(Resource.getString("SPIN_UP_TITLE", "Spinning Up Drives"));
		setModal(true);
		setResizable(false);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		JPanel center = new JPanel(new BorderLayout(5, 8));
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		center.add(new JLabel(Resource.getString("SPIN_UP_DESC",
				"<html>The selected drives are in power-save mode.<br>Please wait while they spin up...</html>")),
				BorderLayout.NORTH);
		// The maximum is at least 1 so an empty list still gives a valid range; with 3 drives the
		// bar runs from 0 to 3, and showCount(2) fills two thirds of it.
		m_bar = new JProgressBar(0, Math.max(1, m_drives.size()));
		m_bar.setStringPainted(true);
		m_bar.setPreferredSize(new Dimension(320, m_bar.getPreferredSize().height));
		center.add(m_bar, BorderLayout.CENTER);
		center.add(m_countLabel, BorderLayout.SOUTH);
		showCount(0);
		contentPane.add(center, BorderLayout.CENTER);

		// The worker starts on windowOpened because setVisible on a modal dialog blocks the
		// constructor until the dialog closes; starting earlier could let finish run before the
		// dialog is shown.
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				start();
			}
		});

		pack();
		GUIUtils.centerDialogOnScreen(this);
		// Returns only after finish has closed the dialog.
		setVisible(true);
	}

	/**
	 * Closing is refused while the drives spin up; the dialog closes itself when done.
	 */
	protected boolean closeWindowFunction(WindowEvent e)
	{
		return false;
	}

	public void closeOpt()
	{
	}

	/**
	 * Synchronized together with the m_started check, so no more than one worker thread is started
	 * for this dialog.
	 */
	private synchronized void start()
	{
		if (m_started)
			return;
		m_started = true;
		Thread worker = new Thread(new Runnable()
		{
			public void run()
			{
				String message = null;
				try
				{
					message = spinUp();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
					message = Resource.getString("SPIN_UP_FAILED", "The drives could not be spun up.");
				}
				finish(message);
			}
		}, "DrivesSpinUp");
		// A daemon thread, so a spin-up that is still waiting does not keep the JVM alive at exit.
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * Spins the drives up and waits for them; returns the message to show, null when all are up.
	 */
	private String spinUp()
	{
		// With no drives nothing is sent and no message is returned.
		int total = m_drives.size();
		if (total == 0)
			return null;
		short[] ids = new short[total];
		for (int i = 0; i < total; i++)
			ids[i] = m_drives.get(i).getDeviceId();

		String error = null;
		try
		{
			// One request covers all drives; if it fails, error is set and the polling loop below
			// is skipped.
			m_adapter.setPowerState(new MR_PD_DEVICEID_LIST(ids));
		}
		catch (VKOperationFailedException e)
		{
			// The error code is appended in hex, e.g. code 12 gives (0xc).
			error = Resource.getString("SPIN_UP_FAILED", "The drives could not be spun up.")
					+ " (0x" + Integer.toHexString(e.GetErrorCode()) + ")";
		}

		boolean[] up = new boolean[total];
		int upCount = 0;
		// The deadline is in milliseconds, computed with a long multiply: 60 * 1000L = 60000.
		long end = System.currentTimeMillis() + TIMEOUT_SECS * 1000L;
		while (error == null && upCount < total && System.currentTimeMillis() < end)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends polling early; the remaining count then becomes the timeout
				// message below.
				break;
			}
			for (int i = 0; i < total; i++)
			{
				// Drives already counted are not refreshed again, so upCount counts each drive at
				// most once.
				if (up[i])
					continue;
				SASPhysicalDrive pd = m_drives.get(i);
				try
				{
					pd.refresh();
				}
				catch (Exception e)
				{
					// A drive whose refresh throws is tried again in the next round without
					// stopping the checks on the others.
					continue;
				}
				MR_PD_INFO info = pd.getInformation();
				// A drive counts as up only when, after its refresh, both the power state and the
				// disabled-for-removal flag read 0.
				if (info != null && info.getPowerState() == 0 && info.getdisabledForRemoval() == 0)
				{
					up[i] = true;
					upCount++;
				}
			}
			// Copied to a final local because the anonymous Runnable cannot read the changing
			// upCount.
			final int shown = upCount;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					showCount(shown);
				}
			});
		}
		// Example: with 5 drives of which 3 are up when the deadline passes, the message is the
		// timeout text followed by 3 / 5.
		if (error == null && upCount < total)
			error = Resource.getString("SPIN_UP_TIMEOUT", "Not every drive spun up in time:") + " "
					+ upCount + " / " + total;

		return error;
	}

	private void finish(final String message)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// This class's own closeOpt is empty, so the dialog is closed through the
				// superclass's closeOpt.
				DrivesSpinUpProgressDialog.super.closeOpt();
				// The warning is shown after the dialog has closed and is owned by the main
				// window.
				if (message != null)
					new CustomMsgBox(VivaldiStartupDialog.mainScreen, message, JOptionPane.WARNING_MESSAGE);
			}
		});
	}

	private void showCount(int count)
	{
		m_bar.setValue(count);
		// With the default texts, e.g. 2 of 5 drives spun up.
		m_countLabel.setText(count + " " + Resource.getString("OF_TEXT", "of") + " " + m_drives.size() + " "
				+ Resource.getString("SPIN_UP_COUNT_TEXT", "drives spun up"));
	}
}
