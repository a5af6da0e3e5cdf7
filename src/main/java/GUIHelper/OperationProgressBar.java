/*
 * Shows the progress of one operation running on a device helper as a titled panel with a
 * percentage bar, optional elapsed and remaining time labels, and an optional Abort button. The
 * constructor builds the title from the helper's text, calls refresh once, then registers as an
 * observer of the helper. Each later event whose argument type is 7 or 14 calls refresh again,
 * which reloads the helper's ProgressInfo and updates the widgets. The Abort button asks for
 * confirmation and calls kill, which issues the abort operation through the helper and stops
 * observing it.
 */
package GUIHelper;

import GUI.MainFrame;
import GUI.VivaldiStartupDialog;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class OperationProgressBar extends JPanel implements Observer
{
    /**
     * Supplies the progress data, title text and allowed operations, and carries out operations;
     * it is also cast to Observable, so it must extend Observable.
     */
    private GUIHelperInterface helper;
    /**
     * Latest snapshot taken by refresh; canKill and kill read it, so they depend on refresh having
     * run, which the constructor does.
     */
    private ProgressInfo info;
    private JProgressBar pBar;
    private JLabel      elapsedTime;
    private JLabel      estimatedTime;
    private JPanel      progPanel = new JPanel();
    /**
     * Shared between the constructor and refresh; refresh changes gridy to 1, so the constraints
     * are not back at row 0 afterwards.
     */
    GridBagConstraints  gbc       = new GridBagConstraints();
    private JLabel      opName    = new JLabel();
    /**
     * Stays null until refresh decides the operation can be aborted; canKill treats null as not
     * abortable.
     */
    JButton             abortButton;

    public OperationProgressBar(GUIHelperInterface helper)
    {
        this.helper = helper;
        setLayout(new GridBagLayout());
        this.setOpaque(false);
        progPanel.setOpaque(false);
        progPanel.add(opName);
        pBar = new JProgressBar(0, 100);
        pBar.setStringPainted(true);
        progPanel.add(pBar);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTH;
        this.add(progPanel, gbc);

        String tempText = null;
        if (this.helper instanceof PhysicalDriveHelper)
        {
            try
            {
                // Copy-back operations use a dedicated title text
                if (this.helper.getProgressInfo().opCode == 34275584)
                    tempText = ((PhysicalDriveHelper)this.helper).getCopyBackPDText();
                else
                    tempText = ((PhysicalDriveHelper)this.helper).getText(true);
            }
            catch (Exception e)
            {
                // Any exception from getProgressInfo falls back to the normal physical drive text.
                tempText = ((PhysicalDriveHelper)this.helper).getText(true);
            }
        }
        else
        {
            tempText = this.helper.getText();
        }
        setBorder(BorderFactory.createTitledBorder(tempText));
        setToolTipText(tempText);
        // Runs before addObserver, so the first state is shown before any event can trigger
        // another refresh.
        refresh();
        ((Observable)this.helper).addObserver(this);
    }

    public boolean canKill()
    {
        // Abort is possible only with a real abort code (not -1), an opCode other than 12, an
        // existing button and the helper's permission; unlike refresh, the device's own
        // allowed-operation list is not checked here.
        if (info.abortOpCode == -1
            || info.opCode == 12
            || abortButton == null)
            return false;

        if (!helper.isOperationAllowed(info.abortOpCode))
            return false;

        return true;
    }

    public void kill()
    {
        if (!canKill())
        {
            if (info.text != null)
                new CustomMsgBox(info.text + " " + Resource.getString("MSG_CANNOT_ABORT", "can not be aborted !"));
            else
                new CustomMsgBox(Resource.getString("MSG_CANNOT_ABORT_OP", "The operation can not be aborted !"));

            return;
        }
        // The panel is disabled during the request; after the abort is issued the panel stops
        // observing, so later events no longer refresh it.
        busy();
        OperationDetails details = new OperationDetails(info.abortOpCode, null);
        helper.issueOperation(details);
        ((Observable) helper).deleteObserver(this);
        ready();
    }

    /**
     * Synchronized together with update, so refreshes from events and from the constructor cannot
     * interleave.
     */
    private synchronized void refresh()
    {
        try
        {
            info = helper.getProgressInfo();
            setVisible(true);
        }
        catch (Exception ex)
        {
            // On failure the panel is hidden and the previous info and widgets are left unchanged.
            setVisible(false);
            return;
        }

        opName.setText(info.text);
        // The bar takes an int, so any fraction is dropped, while the tooltip shows the full
        // value.
        pBar.setValue((int)info.value);
        pBar.setToolTipText(info.value + " %");
        if (info.estimatedSecs > 0)
        {
            // The time panel is built only once, on the first refresh with a positive estimate; if
            // the estimate later drops to zero, the labels keep their last text.
            if (elapsedTime == null && estimatedTime == null)
            {
                JPanel timePanel = new JPanel(new GridLayout(2, 1, 0, 0));
                timePanel.setOpaque(false);
                JPanel tempPanel = new JPanel();
                tempPanel.setOpaque(false);
                elapsedTime = new JLabel();
                tempPanel.add(elapsedTime);
                timePanel.add(tempPanel);

                tempPanel = new JPanel();
                tempPanel.setOpaque(false);
                estimatedTime = new JLabel();
                tempPanel.add(estimatedTime);
                timePanel.add(tempPanel);

                gbc.gridx = 0;
                gbc.gridy = 1;
                this.add(timePanel, gbc);
            }
            elapsedTime.setText(Resource.getString("LABEL_ELAPSED_TEXT", "Elapsed time : ") + timeToText(info.elapsedSecs));
            estimatedTime.setText(Resource.getString("LABEL_ESTIMATED_TEXT", "Estimated time left : ") + timeToText(info.estimatedSecs));
        }
        // Starts as true, so helper types other than 3 and 2 rely only on
        // helper.isOperationAllowed; for those two types the device's allowed list must also
        // permit the abort code, and any exception disables abort.
        boolean canAbortOpEnabled = true;
        try
        {
            if (helper.getType() == 3)
            {
                canAbortOpEnabled = ((SASLogicalDrive)helper.getDeviceObject()).getAllAllowedOperations()
                    .isOperationAllowed((short)info.abortOpCode);
            }
            else if (helper.getType() == 2)
            {
                canAbortOpEnabled = ((SASPhysicalDrive)helper.getDeviceObject()).getAllAllowedOperations()
                    .isOperationAllowed((short)info.abortOpCode);
            }
        }
        catch (Exception e)
        {
            canAbortOpEnabled = false;
        }
        // The button is added at most once and is never removed, even if the conditions stop
        // holding later.
        if (info.abortOpCode != -1 && info.opCode != 12 && helper.isOperationAllowed(info.abortOpCode) &&
            canAbortOpEnabled && abortButton == null)
        {
            abortButton = new JButton(Resource.getString("BUTTON_ABORT_TEXT", "Abort"));
            // Visibility follows MainFrame.fullAccess only at the moment the button is created.
            abortButton.setVisible(MainFrame.fullAccess);
            abortButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (!CustomMsgBox.confirm(Resource.getString("MSG_ABORTPROG_CONFIRM", "Do you want to abort this operation ?")))
                        return;
                    kill();
                }
            });
            progPanel.add(abortButton);
        }
        // Re-lays out the panel because the time panel or the button may have just been added.
        validate();
        repaint();
    }

    public void busy()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setEnabled(false);
    }
    public void ready()
    {
        setCursor(Cursor.getDefaultCursor());
        setEnabled(true);
    }

    /**
     * The 2561 branch pads each part to two digits, e.g. 3725 gives 01:02:05; otherwise only
     * non-zero parts appear, e.g. 3725 gives "1 Hrs 2 Min 5 Sec " and 0 gives an empty string, and
     * negative times always give an empty string.
     */
    public String timeToText(int time)
    {
        // This OEM shows the time as hh:mm:ss
        if (VivaldiStartupDialog.OEM_TYPE == 2561)
        {
            if (time >= 0)
            {
                NumberFormat formatter = new DecimalFormat("00");
                String text = formatter.format(time / 3600) + ":" + formatter.format((time % 3600) / 60) + ":" +
                    formatter.format(time % 60);
                return text;
            }
            else
                return "";
        }
        else
        {
            if (time >= 0)
            {
                String text = "";
                if (time / 3600 > 0)
                    text += time / 3600 + Resource.getString("TXT_PROGRESS_HRS", " Hrs ");
                if ((time % 3600) / 60 > 0)
                    text += (time % 3600) / 60 + Resource.getString("TXT_PROGRESS_MIN", " Min ");
                if (time % 60 > 0)
                    text += time % 60 + Resource.getString("TXT_PROGRESS_SEC", " Sec ");
                return text;
            }
            else
                return "";
        }
    }

    public void remove()
    {
        // Only logical and physical drive helpers are detached; the bar is zeroed and hidden, but
        // the panel itself stays in place.
        if (helper instanceof LogicalDriveHelper)
            ((LogicalDriveHelper)helper).deleteObserver(this);
        else if (helper instanceof PhysicalDriveHelper)
            ((PhysicalDriveHelper)helper).deleteObserver(this);
        pBar.setValue(0);
        pBar.setVisible(false);
    }

    public synchronized void update(Observable obj, Object arg)
    {
        // The argument must be a NotifyObject wrapping an MR_EVT_DETAIL; anything else fails the
        // cast.
        MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL)((NotifyObject)arg).getNotifyObject();
        switch (evtDetail.getargType())
        {
            case 7 :
            case 14 :
                refresh();
                break;

        }
    }
}
