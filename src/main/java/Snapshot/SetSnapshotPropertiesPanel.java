/*
 * Edits two snapshot settings of one logical drive: a flag for automatic snapshots and a choice
 * between deleting the oldest snapshot and stopping snapshots. The constructor reads both byte
 * fields from the drive's properties to set the initial control states, lays out the controls and
 * shows the dialog at once. OK writes the control states back into the properties object, passes
 * it in an operation fired on the drive, then closes. Cancel and Help never touch the drive.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;

import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Modal dialog whose whole life runs inside its constructor, so callers need no further call after
 * `new`.
 */
public class SetSnapshotPropertiesPanel extends VivaldiBaseDialog
{

    /**
     * Drive read on open and written on OK; its device object must be a SASLogicalDrive, or the
     * casts here throw ClassCastException.
     */
    public LogicalDriveHelper m_ldHelper = null;
    private JRadioButton autoDeleteOldSnapRadioButton = null;
    private JRadioButton stopSnapRadioButton = null;
    private JCheckBox autoSnapCheckBox = null;
    private JButton m_okButton = new JButton();
    /**
     * Resource key that getHelpPage turns into the help page name the Help button opens.
     */
    private String m_strHelpPage = "MR_MANAGE_SNAPSHOTS";
    String title = null;

    public SetSnapshotPropertiesPanel(LogicalDriveHelper ldHelper)
    {
        m_ldHelper = ldHelper;
        MR_LD_PROPERTIES props = null;

        // Read once here, only to choose the initial states of the check box and radio buttons.
        props = ((SASLogicalDrive)m_ldHelper.getDeviceObject()).getInformation().getldConfig().getproperties();

        JPanel thePanel = new JPanel();
        thePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 10, 10, 0);

        // The dialog title comes from this resource key, and setTitle applies it at the end of the
        // constructor.
        title = Resource.getString("TOOLTIP_ADVANCED_BUTTON");

        ButtonGroup radioButtons = new ButtonGroup();

        JLabel theLabel = new JLabel(Resource.getString("SET_SNAPSHOT_PROPERTIES_DESC"));

        gbc.anchor = GridBagConstraints.NORTHWEST;
        thePanel.add(theLabel, gbc);

        // getResourceMnemonic returns the label text in element 0, plus a second element when a
        // mnemonic is given; only that element's first character is used, and a one-element result
        // leaves the control without a mnemonic.
        String[] mnemonic = Resource.getResourceMnemonic(Resource.getString("AUTO_DELETE_OLD_SNAP"));
        //create the radio button
        autoDeleteOldSnapRadioButton = new JRadioButton(mnemonic[0], true);
        if (mnemonic.length == 2)
        {
            autoDeleteOldSnapRadioButton.setMnemonic(mnemonic[1].charAt(0));
        }

        gbc.gridy++;
        gbc.insets = new Insets(0, 15, 0, 0);
        thePanel.add(autoDeleteOldSnapRadioButton, gbc);
        // Grouping the two radio buttons makes them exclusive, so selecting one clears the other
        // and exactly one is selected.
        radioButtons.add(autoDeleteOldSnapRadioButton);

        mnemonic = Resource.getResourceMnemonic(Resource.getString("STOP_SNAP"));
        //create the radio button
        stopSnapRadioButton = new JRadioButton(mnemonic[0]);
        if (mnemonic.length == 2)
        {
            stopSnapRadioButton.setMnemonic(mnemonic[1].charAt(0));
        }

        gbc.gridy++;
        gbc.insets = new Insets(0, 15, 0, 0);
        thePanel.add(stopSnapRadioButton, gbc);
        radioButtons.add(stopSnapRadioButton);

        mnemonic = Resource.getResourceMnemonic(Resource.getString("AUTO_SNAP_ON_REBOOT"));
        //create the check box
        autoSnapCheckBox = new JCheckBox(mnemonic[0]);
        // Two increments move from row 2 to row 4, leaving row 3 empty; with the 20-pixel top
        // inset this sets the check box apart from the radio pair.
        gbc.gridy++;
        gbc.gridy++;


        if (mnemonic.length == 2)
        {
            autoSnapCheckBox.setMnemonic(mnemonic[1].charAt(0));
        }

        gbc.insets = new Insets(20, 15, 0, 0);
        thePanel.add(autoSnapCheckBox, gbc);



        // Only the exact value 1 checks the box; 0 or any other value leaves it unchecked.
        if (props.getautoSnapshot() == (byte)1)
        {
            autoSnapCheckBox.setSelected(true);
        }

        // Value 0 selects auto-delete and any nonzero value selects stop, overriding the `true`
        // passed when the auto-delete button was created.
        if (props.getdisableAutoDeleteOldestPIT() == (byte)0)
        {
            autoDeleteOldSnapRadioButton.setSelected(true);
        } else
        {
            stopSnapRadioButton.setSelected(true);
        }


        // One row of three equal cells with 10-pixel gaps, so OK, Cancel and Help get the same
        // width.
        JPanel panel = new JPanel(new GridLayout(1, 3, 10, 10));

        // Add the buttons

        mnemonic = Resource.
                getResourceMnemonic(
                Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
        m_okButton = new JButton(mnemonic[0]);
        if (mnemonic.length == 2)
        {
            m_okButton.setMnemonic(mnemonic[1].charAt(0));
        }
        // Pressing Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(m_okButton);

        mnemonic = Resource.getResourceMnemonic(
                Resource.getString("BUTTON_CLOSE",
                "Cancel"));
        final JButton cancelButton = new JButton(mnemonic[0]);
        if (mnemonic.length == 2)
        {
            cancelButton.setMnemonic(mnemonic[1].charAt(0));
        }


        mnemonic = Resource.getResourceMnemonic(
                Resource.getString("MENU_HELP_TEXT"));
        final JButton helpButton = new JButton(mnemonic[0]);
        if (mnemonic.length == 2)
        {
            helpButton.setMnemonic(mnemonic[1].charAt(0));
        }



        panel.add(m_okButton);
        panel.add(cancelButton);
        panel.add(helpButton);

        // Row 4 plus 5 puts the button strip at row 9, centred under the left-anchored controls.
        gbc.gridy += 5;
        gbc.insets = new Insets(20, 0, 10, 0);
        gbc.anchor = GridBagConstraints.CENTER;

        thePanel.add(panel, gbc);


        helpButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                HelpContext.executeHelpProcess(getHelpPage());
            }
        });

        //set the action for the buttons

        cancelButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // The dialog closes only when warningDialog returns true; otherwise it stays open
                // and nothing is written.
                if (warningDialog())
                {
                    dispose();
                }
            }
        });

        m_okButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                OperationDetails opDetails = new OperationDetails(
                        2, null);

                // Both fields are set on this properties object from the controls, and the object
                // is then passed as the operation parameter.
                MR_LD_PROPERTIES props = ((SASLogicalDrive)m_ldHelper.
                        getDeviceObject()).getInformation().getldConfig().getproperties();

                if (autoSnapCheckBox.isSelected() == true)
                {
                    props.setautoSnapshot((byte)1);
                } else
                {
                    props.setautoSnapshot((byte)0);
                }

                // Mirrors the constructor's mapping: auto-delete selected writes 0, stop selected
                // writes 1.
                if (autoDeleteOldSnapRadioButton.isSelected() == true)
                {
                    props.setdisableAutoDeleteOldestPIT((byte)0);
                } else
                {
                    props.setdisableAutoDeleteOldestPIT((byte)1);
                }


                opDetails.setParameter(props);

                // A failing operation only prints its stack trace; the dialog still closes with no
                // message to the user.
                try
                {
                    ((SASLogicalDrive)m_ldHelper.getDeviceObject()).fireOperation(opDetails);
                } catch (Exception e1)
                {
                    e1.printStackTrace();
                }
                dispose();

            }
        });

        this.add(thePanel);
        this.setTitle(title);
        // Being modal, the setVisible(true) call below blocks until dispose, so the constructor
        // returns only after the dialog is closed.
        this.setModal(true);
        this.setResizable(false);
        this.pack();
        GUIUtils.centerDialogOnScreen(this);
        this.setVisible(true);

    }

    /**
     * Maps the stored help key to the page name that HelpContext opens.
     */
    public String getHelpPage()
    {
        String pageName;
        pageName = HelpContextResourse.getHelpPageName(m_strHelpPage);
        return pageName;
    }
}
