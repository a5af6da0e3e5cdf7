/*
 * Builds and shows a modal dialog for choosing the power-save policy of a drive group, starting
 * from the current policy of the array's first logical drive. The constructor takes the adapter
 * helper from the array helper's parent, then buildUI does all the work: it reads the adapter
 * defaults, fills the combo with byte policy codes chosen by drive and adapter support, and
 * selects the current policy. The model holds the raw Byte codes, while the renderer and
 * getPowerSaveModeDescription turn the same codes into a name and an explanation. OK writes the
 * choice into the first drive's properties and issues an operation through its helper, and Cancel
 * closes after a confirmation. Because the dialog is modal and shown at the end of buildUI, the
 * constructor does not return until the dialog closes.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Class to implement Power Saving Modes Dialog.
 * This dialog supports display various power save modes available with Vivaldi.
 */
public class DriveGroupPowerSavingsDialog extends VivaldiBaseDialog
{
    /**
     * Set once in the constructor from the array helper's parent. It is queried for the controller
     * defaults and for max-with-cache support, which affects both the combo contents and the text
     * shown for code 2.
     */
    private AdapterHelper m_AdapterHelper = null;
    private ArrayHelper m_arrayHelper = null;
    private JLabel powerSaveModeDesc = null;
    private JComboBox powerSaveModeCombo = null;
    /**
     * Copied from the adapter defaults in buildUI, and stays 0 when the adapter returns no
     * defaults.
     */
    private byte mfcDisablePowerSavings = 0;

    /**
     * The array helper's parent must be an AdapterHelper, or the cast throws ClassCastException.
     * The array must also have at least one logical drive helper, because element 0 is read both
     * here and on OK. buildUI runs last so that both fields are set before it uses them.
     */
    public DriveGroupPowerSavingsDialog(ArrayHelper arrayHelper) 
    {
        m_arrayHelper = arrayHelper;
        m_AdapterHelper = (AdapterHelper)m_arrayHelper.getParent();

        buildUI();
    }

    /**
     * Method that builds the UI.
     */
    private void buildUI()
    {
        // Get the mfcDefaults.
        MR_MFC_DEFAULTS mfcDefaults = (MR_MFC_DEFAULTS)m_AdapterHelper.getMFCDefaults();
        if (mfcDefaults != null)
        {
            mfcDisablePowerSavings = mfcDefaults.getdisablePowerSavings();
        }

        // get current power save setting
        MR_LD_PROPERTIES ldPropertiesCurPS = ((SASLogicalDrive)m_arrayHelper.getLogicalDriveHelpers()[0].getDeviceObject())
        .getInformation().getldConfig().getproperties();

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbcMainPanel = new GridBagConstraints();

        // A fixed preferred size for the combo only. The other components keep their natural
        // sizes.
        final Dimension panelsDimension = new Dimension(125, 25);
        gbcMainPanel.gridx = 0;
        gbcMainPanel.gridy = 0;
        gbcMainPanel.anchor = GridBagConstraints.NORTHWEST;
        gbcMainPanel.fill = GridBagConstraints.NONE;
        // A width of two columns lets the intro text span the whole row. The rows below use column
        // 0 for the combo and column 1 for the mode description.
        gbcMainPanel.gridwidth = 2;
        gbcMainPanel.insets = new Insets(5, 5, 10, 10);

        // power save description
        JLabel powerSaveText = new JLabel();
        powerSaveText.setText(Resource.getString("DS_DESC", "<html>Power save (Dimmer Switch\u2122" + 
            ") technology that conserves energy by spinning down idle drives.The controller will automatically<br>"+
            "spin up those drives from power save mode whenever necessary.</html>"));     
        mainPanel.add(powerSaveText, gbcMainPanel);

        // Construct Power Save Mode Label
        String[] powerSaveModeLabel = Resource.getResourceMnemonic(Resource.getString
                                                                   ("SELECT_POWER_SAVE_MODE", "(S)elect power save mode:"));
        JLabel selectPowerSaveMode = new JLabel(powerSaveModeLabel[0]);
        // The mnemonic is set only when the helper returns a second element, and only that
        // element's first character is used.
        if(powerSaveModeLabel.length == 2)
        {
            selectPowerSaveMode.setDisplayedMnemonic (powerSaveModeLabel[1].charAt(0));
        }
        gbcMainPanel.gridy++;
        gbcMainPanel.insets = new Insets(0, 5, 0, 0);
        mainPanel.add(selectPowerSaveMode, gbcMainPanel);

        // Construct the JComboBox for power save mode
        ArrayList<Byte> powerSaveLabelLs = new ArrayList<Byte>();

        // Disabled always applies.
        powerSaveLabelLs.add((byte) -2);

        // Always support SSM
        powerSaveLabelLs.add((byte) 1);

        // If the controller supports SPS add MAX and Max Without Cache.
        if( m_arrayHelper.getLogicalDriveHelpers()[0].getpowerSavingOptions() != 0 )
        {
            // Max always supported if controller supports SPS.
            powerSaveLabelLs.add((byte) 2);

            // Max without cache depends on adapter support and OEM type.
            if (m_AdapterHelper.isSupportPSMaxWithCache() == true &&
                    VivaldiStartupDialog.OEM_TYPE != 2561)
            {
                // Code 6 (rendered as "Max without Cache") is added only when three conditions
                // hold: the drive reports non-zero power saving options, the adapter supports max
                // with cache, and the startup dialog's OEM type is not 2561. For example, with OEM
                // type 2561 the list is -2, 1, 2, 0.
                powerSaveLabelLs.add((byte) 6);
            }
        }

        // Always support Controller Defined.
        powerSaveLabelLs.add((byte) 0);

        // Create the model.
        PowerSaveComboBoxModel comboBoxModel = new PowerSaveComboBoxModel(powerSaveLabelLs);

        //
        // Power Save mode combo box
        //
        powerSaveModeCombo= new JComboBox();
        powerSaveModeCombo.setPreferredSize(panelsDimension);
        // The list order becomes the display order: None (-2), Auto (1), then optionally Max (2)
        // and Max without Cache (6), and Controller Defined (0) last.
        powerSaveModeCombo.setModel(comboBoxModel);
        // The model stores Byte codes and the renderer only changes their text. Any code used in
        // the model therefore needs a case in the renderer and in getPowerSaveModeDescription.
        powerSaveModeCombo.setRenderer(new PowerSaveComboBoxRenderer());

        selectPowerSaveMode.setLabelFor(powerSaveModeCombo);

        // Show current power save mode.
        powerSaveModeCombo.setSelectedItem(ldPropertiesCurPS.getcurrentPSPolicy());
        // The non-editable combo matches the current policy against the Byte items with equals. If
        // no item matches, the selection stays on the model's first item, -2. The captured value
        // is whatever ended up selected, and OK compares against it to detect a change.
        final Object initialPSPolicy = powerSaveModeCombo.getSelectedItem();

        // Create the description
        powerSaveModeDesc = new JLabel(getPowerSaveModeDescription(
                                           (Byte)powerSaveModeCombo.getSelectedItem()));
        
        gbcMainPanel.gridy++;
        mainPanel.add(powerSaveModeCombo, gbcMainPanel);

        // Column 1 with a 140-pixel left inset places the description beside the combo in the same
        // row.
        gbcMainPanel.gridx = 1;
        gbcMainPanel.insets = new Insets(0, 140, 0, 0);
        mainPanel.add(powerSaveModeDesc, gbcMainPanel);

        // two button layout
        JPanel twoButtonPanel = new JPanel(new GridLayout(1,2,10,10));

        String[] okText = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "(O)K"));
        JButton okButton = new JButton(okText[0]);

        String[] cancelText = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "(C)ancel"));
        JButton cancelButton = new JButton(cancelText[0]);

        twoButtonPanel.add(okButton); 
        twoButtonPanel.add(cancelButton); 

        gbcMainPanel.anchor = GridBagConstraints.CENTER;
        gbcMainPanel.gridx = 0;
        // Row 4 puts the buttons below the combo row. Row 3 holds nothing, and an empty GridBag
        // row takes no space.
        gbcMainPanel.gridy = 4;
        gbcMainPanel.insets = new Insets(25, 0, 10, 0);
        mainPanel.add(twoButtonPanel,gbcMainPanel);

        add(mainPanel);
        
        // The description is refreshed on every selection. The Byte item unboxes into the int
        // parameter of getPowerSaveModeDescription, so an unknown code blanks the text.
        powerSaveModeCombo.addActionListener
        (new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                powerSaveModeDesc.setText(getPowerSaveModeDescription(
                    (Byte)powerSaveModeCombo.getSelectedItem()));

                if( powerSaveModeCombo.getSelectedIndex() == -2 )
                {
                }
            }
        } );

        cancelButton.addActionListener
        (new ActionListener()
         {
             public void actionPerformed (ActionEvent e)
             {
                 // dispose runs only when warningDialog returns true. Otherwise the dialog stays
                 // open with the selection kept.
                 if(warningDialog())
                 {
                     dispose();
                 }
             }
         }
        );
        
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The dialog is disposed before the operation is built and issued, so the modal
                // wait has ended by the time issueOperation runs.
                dispose();

                OperationDetails od = new OperationDetails(2, "", "", null);
                // The same first logical drive that supplied the initial selection receives the
                // operation.
                LogicalDriveHelper lvHelper = m_arrayHelper.getLogicalDriveHelpers()[0];

                // This is the properties object of the first logical drive in the array; the
                // chosen code, when changed, is written as the default policy and the object is
                // sent as the operation parameter.
                MR_LD_PROPERTIES selectedProperties = ((SASLogicalDrive)lvHelper.getDeviceObject())
                                         .getInformation().getldConfig().getproperties();
                // The current policy selected the initial item, so the default policy is only
                // changed here when the user picked a different item.
                if (!initialPSPolicy.equals(powerSaveModeCombo.getSelectedItem()))
                {
                    selectedProperties.setdefaultPSPolicy((Byte)powerSaveModeCombo.getSelectedItem());
                }

                // The properties object is attached whether or not it changed. An unchanged
                // selection therefore still issues the operation, carrying the drive's existing
                // properties.
                od.setParameter(selectedProperties);

                lvHelper.issueOperation(od);
            }
        });

        setTitle(Resource.getString("DS_PS_TITLE", "Manage Power Save Settings"));
        setModal(true);
        this.setResizable(false);
        this.pack();
        GUIUtils.centerDialogOnScreen(this);
        setVisible(true);
    }

    /**
     * Maps a policy code to explanatory HTML text. Code 2 picks one of two texts depending on
     * whether the adapter supports max with cache. Unknown codes return an empty string, so the
     * description label goes blank. For example, 6 gives the no-cache text.
     */
    public String getPowerSaveModeDescription(int index)
    {
        switch(index)
        {
            case -2:
                return Resource.getString("DS_NONE_DESC","<html>This option ensures that the system will not spin down configured <br>drives.</html>");

            case 2:
                if( m_AdapterHelper.isSupportPSMaxWithCache() == true )
                {
                    return Resource.getString("DS_MAX_DESC","<html>This option ensures that the system will save maximum power by caching<br>data and avoid spinning up online drives when possible.</html>");
                }
                else
                {
                    return Resource.getString("DS_SSM_MAX_DESC", "<html>This option ensures that the system will save maximum power by <br>spinning down online drives when possible.</html>");
                }

            case 6:
                return Resource.getString("DS_MAX_NO_CACHE_DESC","<html>This option ensures that the system will save maximum power without<br>caching data for online drives.</html>");

            case 0:
                return Resource.getString("DS_CTRL_DEF_DESC","<html>This option ensures that the system will inherit the controller power save <br>mode.</html>");

            case 1:
                return Resource.getString("DS_AUTO_DESC","<html>This option ensures that the system will decide the best power saving<br>settings for the online drives.</html>");

            default:
                return "";
        }
    }

    /**
     * A combo model over the byte policy codes, built in list order.
     */
    public class PowerSaveComboBoxModel extends DefaultComboBoxModel
    {
        public PowerSaveComboBoxModel(ArrayList<Byte> powerSaveLabelLs)
        {
            updateModel(powerSaveLabelLs);
        }

        /**
         * Clears any existing items before refilling, so a second call replaces the contents
         * rather than appending. From the constructor the model starts empty, so the clear is
         * skipped.
         */
        private void updateModel(ArrayList<Byte> powerSaveLabelLs)
        {
            if(getSize() > 0)
            {
                removeAllElements();
            }

            for(short i=0; i<powerSaveLabelLs.size(); i++)
            {
                // DefaultComboBoxModel selects the first element added when nothing is selected
                // yet, which is what gives -2 as the fallback selection.
                addElement(powerSaveLabelLs.get(i));
            }
        }
    }

    /**
     * Class that paints the JComboBoxes items with label texts
     */
    public class PowerSaveComboBoxRenderer extends DefaultListCellRenderer
    {
        /**
         * super handles colors, focus and selection, and only the text is replaced afterwards, for
         * the five known codes. A null value, or a code outside those five, keeps the text set by
         * super. The cast assumes every item is a Byte.
         */
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus)
        {
            JLabel label = (JLabel) super.getListCellRendererComponent(list,
                                                                       value,
                                                                       index,
                                                                       isSelected,
                                                                       cellHasFocus);

            if(value != null)
            {
                byte val = (Byte)value;
                if(val == 0)
                {
                    label.setText(Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined"));
                }
                else if(val == -2)
                {
                    label.setText(Resource.getString("DS_NONE", "None"));
                }
                else if(val == 1)
                {
                    label.setText(Resource.getString("DS_AUTO", "Auto"));
                }
                else if(val == 2)
                {
                    label.setText(Resource.getString("DS_MAX", "Max"));
                }
                else if(val == 6)
                {
                    label.setText(Resource.getString("DS_MAX_NO_CACHE", "Max without Cache"));
                }
            }
            return label;
        }
    }
}
