/*
 * Shows a modal dialog that lists the adapter's system drives and converts the ones the user picks
 * to unconfigured good. The constructor lays out one GridBag column of labels, then the drive
 * list, then an OK/Cancel row. It asks the adapter helper for the current unconfigured-and-online
 * count to show how many more drives fit, then opens itself. The pdHelpers array and the list's
 * strings are built in the same order, so a selected list index is also an index into pdHelpers.
 * OK walks the selection, sends one conversion operation per drive and then disposes the dialog.
 */
package GUI;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class makeDrivesUnconfiguredGood extends VivaldiBaseDialog
{

    // Class/member variables

    private JButton m_okButton = new JButton();
    JPanel mainPanel = new JPanel();
    private AdapterHelper m_AdapterHelper = null;
    private DefaultWizardPage m_defWizardPage = null;

    private JList jbodList = null;
    PhysicalDriveHelper[] pdHelpers = null;

    private JPanel m_contentPanel = null;

    /**
     Constructor
     */
    public makeDrivesUnconfiguredGood(AdapterHelper helper)
    {
        super(VivaldiStartupDialog.mainScreen);
        m_AdapterHelper = helper;
        JPanel desPan = null;

        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints consts = new GridBagConstraints();
        //title label...
        JLabel l1 = new JLabel(
            Resource.getString("JBOD_CONVERT_DESC", "To convert JBOD drives to Unconfigured good,Please choose the drives from the table below.     "));
        // One constraints object is reused for every row. Each later add raises gridy by one and
        // keeps these insets, and it keeps this anchor until the button row.
        consts.anchor = GridBagConstraints.NORTHWEST;
        consts.gridx = 0;
        consts.gridy = 0;
        consts.gridwidth = 2;
        consts.insets = new java.awt.Insets(5, 10, 10, 0);
        mainPanel.add(l1, consts);

        JLabel label = new JLabel(Resource.getString("MAX_ALLOWED_UCG",
                                                     "Maximum allowed unconfigured good drives on a controller is 16."));
        consts.gridy += 1;
        consts.gridwidth = 2;
        consts.insets = new java.awt.Insets(5, 10, 10, 0);
        mainPanel.add(label, consts);

        // The cap of 16 from the label above, minus the drives already unconfigured or online; for
        // example, 10 such drives leaves 6. The result is only shown as text.
        int cnt = 16 - getunconfiguredandOnlinePDCnt();
        String str = Resource.getString("ELIGIBLE_JBOD_DESC", "Eligible JBOD drives for conversion:") + cnt;
        JLabel eligiblePD = new JLabel(str);

        consts.gridy += 1;
        consts.gridwidth = 2;
        mainPanel.add(eligiblePD, consts);

        //labels for display
        String[] labels = Resource.getResourceMnemonic(Resource.getString("JBOD_DRIVES", "(J)BOD Drives:"));
        JLabel pdList = new JLabel(labels[0]);
        // When the resource lookup yields a second element, its first character becomes the
        // label's mnemonic key.
        if (labels.length == 2)
        {
            pdList.setDisplayedMnemonic(labels[1].charAt(0));
        }
        consts.gridy += 1;
        consts.gridwidth = 2;
        mainPanel.add(pdList, consts);

        // This array's order sets the list order, and the OK handler relies on list index i
        // meaning pdHelpers[i].
        pdHelpers = m_AdapterHelper.getSystemDrivesList();

        String[] pdTexts = new String[pdHelpers.length];

        for (int i = 0; i < pdTexts.length; i++)
        {
            pdTexts[i] = "";
            pdTexts[i] = pdHelpers[i].getText(true);
        }
        jbodList = new JList(pdTexts);
        // Five rows are visible at once, and longer lists scroll inside pdScroll.
        // Multiple-interval selection lets the user pick any set of drives, including none.
        jbodList.setVisibleRowCount(5);
        jbodList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        consts.gridy += 1;
        consts.gridwidth = 2;
        JScrollPane pdScroll = new JScrollPane(jbodList);
        mainPanel.add(pdScroll, consts);

        //add button....
        consts.gridy++;
        consts.anchor = GridBagConstraints.CENTER;
        JPanel p = new JPanel(new GridLayout(1, 2, 10, 10));
        String[] okLabels = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
        m_okButton = new JButton(okLabels[0]);

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(m_okButton);

        String[] cancelLabels = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Cancel"));
        JButton cancelButton = new JButton(cancelLabels[0]);

        p.add(m_okButton);
        p.add(cancelButton);

        mainPanel.add(p, consts);

        //button listeners....
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                makeDrivesUnconfiguredGood.this.dispose();
            }

        });

        m_okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                // Indices come back in ascending order, so drives are converted in list order. An
                // empty selection just closes the dialog.
                int[] selPD = jbodList.getSelectedIndices();

                for (int i = 0; i < selPD.length; i++)
                {
                    changeJBODtoUCG(pdHelpers[selPD[i]]);
                }

                makeDrivesUnconfiguredGood.this.dispose();
            }
        });

        setTitle(Resource.getString("MENU_MAKE_DRIVES_UCG", "Make Unconfigured Good"));
        setModal(true);
        setResizable(false);
        this.add(mainPanel, BorderLayout.CENTER);
        pack();
        GUIUtils.centerDialogOnScreen(this);
        // Because the dialog is modal, this call blocks the constructor until OK or Cancel
        // disposes it.
        setVisible(true);
    }

    /**
     * Called only from the constructor, so the shown count is not refreshed while the dialog is
     * open.
     */
    public int getunconfiguredandOnlinePDCnt()
    {
        int eligiblePDs = 0;

        eligiblePDs = m_AdapterHelper.findunconfiguredAndOnlinePdCnt();
        return eligiblePDs;
    }

    /**
     * Converts one drive by firing an operation with code 19 and parameter 2 on its
     * SASPhysicalDrive; a failure is printed and shown to the user, the dialog still closes and
     * later drives are still tried.
     */
    public void changeJBODtoUCG(PhysicalDriveHelper pdHelper)
    {
        // A fresh operation is built for each drive, and its parameter byte is set before it is
        // fired. The cast sits inside the try, so a device object that is not a SASPhysicalDrive
        // ends in the same error dialog as a failed operation.
        OperationDetails oprDet = new OperationDetails(19, "", "", null);
        oprDet.setParameter((byte) 2);
        try
        {
            ((SASPhysicalDrive)pdHelper.getDeviceObject()).fireOperation(oprDet);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this,
                Resource.getString("JBOD_CONVERT_FAILED", "Could not convert the drive to Unconfigured good: ")
                    + pdHelper.getText(true), getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
