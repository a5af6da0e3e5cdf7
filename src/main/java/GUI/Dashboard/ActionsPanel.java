/*
 * Builds a dashboard panel of link-style labels for adapter actions and rebuilds it whenever the
 * adapter helper it observes reports certain changes. updatePanel clears the panel, then reads
 * view-only mode, the allowed-configuration flags, SSC size limits, unconfigured drives and the
 * alarm setting from the helper. From these it renders each action either as an active hyperlink
 * with click listeners or as plain underlined text with none. Clicks on active links reach inner
 * MouseListener classes that launch a page-based wizard, load a configuration file, or open a
 * modal firmware dialog, while the silence-alarm link issues its operation directly. The
 * constructor builds the panel before registering as an observer, and update() calls updatePanel
 * again for selected notify and event codes.
 */
package GUI.Dashboard;

import GUI.ConfigFileManager;
import GUI.OperationDetailPanel;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.configuration.supersizedcache.SSCConfigurationSummaryPage;
import GUI.venus.configuration.supersizedcache.SSCDriveGroupCreationPage;
import GUI.venus.configuration.supersizedcache.SSCHolesUnconfigPdSelectionPage;
import GUI.venus.configuration.supersizedcache.SSCVirtualDiskCreationPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PhysicalDriveHelper;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Keeps no adapter state of its own: every rebuild reads fresh values from the helper, so the
 * links always reflect the latest notification that triggered updatePanel.
 */
public class ActionsPanel extends JPanel implements Observer {
    /**
     * Shared by the panel and every inner listener; set once in the constructor and dereferenced
     * without null checks throughout, so a non-null helper is a precondition of construction.
     */
    private AdapterHelper    m_adapHelper   = null;

    public ActionsPanel(AdapterHelper adapHelper) {
        m_adapHelper = adapHelper;
        // Filling the panel before registering means the first build happens here, and every later
        // build comes only from update().
        updatePanel();
        m_adapHelper.addObserver(this);
    }

    /*
     * Asks the adapter which configuration operations are allowed; returns the flag bits, or 0 on failure.
     */
    private int isConfigAllowed() {
        OperationDetails opDetail = null;
        int flag = 0;
        // The request carries operation code 9 and a null parameter; the adapter is expected to
        // write its answer back into this same OperationDetails, read through getParam below.
        opDetail = new OperationDetails(9, null);

        try {
            ((SASAdapter) (m_adapHelper.getDeviceObject())).fireConfigOperation(opDetail);
            // Any failure, such as a device object that is not a SASAdapter, an exception from the
            // call, or a param that is not an Integer (a null param fails at intValue), is
            // swallowed and leaves flag at 0, which updatePanel reads as nothing allowed.
            flag = ((Integer) opDetail.getParam()).intValue();
            return flag;
        } catch (Exception e) {
        }
        return flag;
    }

    /*
     * This method sets the Panel labels
     */
    public void updatePanel() {
        // Each rebuild starts from an empty panel, so repeated calls from update() replace the
        // rows instead of stacking duplicates, and listeners on the old labels go away with those
        // labels.
        removeAll();

        JMenuItem menuItem = null;
        setBackground(Color.WHITE);
        TitledBorder titleBorder = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1, true),
                Resource.getString("ACTIONS_TEXT", "Actions"));
        titleBorder.setTitleColor(Color.BLACK);
        setBorder(titleBorder);
        setLayout(new BorderLayout());

        JPanel actionLinksPanel = new JPanel();
        actionLinksPanel.setBackground(Color.WHITE);

        actionLinksPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // The panel uses a single column with one action per row; gridy is incremented before each
        // later row is added. Reusing one constraints object works because GridBagLayout copies
        // the constraints when a component is added.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 0, 0, 5);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weightx = 1.0;

        JLabel createVDLbl = null;
        JPanel tempPanel = null;
        // A new listener instance is made on every rebuild; it is attached to the label only when
        // the create link ends up active.
        CreateVDAction dblCreateVD = new CreateVDAction();

        String strCreateVD = Resource.getString("ACTION_CREATE_VD", "Create virtual drive");

        createVDLbl = new JLabel();
        tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tempPanel.setBackground(Color.WHITE);
        tempPanel.add(createVDLbl);
        actionLinksPanel.add(tempPanel, gbc);
        // Read once and reused for every row below, so all links in one rebuild agree on the
        // view-only state.
        boolean viewOnlyMode = m_adapHelper.isViewOnlyMode();
        // Only bit 0 of the returned flags gates creation. Example: flags 5 (binary 101) gives 5 &
        // 1 = 1 and creation proceeds to the engine check; flags 4 gives 0 and the row is drawn
        // disabled. isConfigAllowed is called again for the SSC row, so the adapter is queried
        // twice per rebuild.
        if (((isConfigAllowed() & 1) == 1) &&
                !viewOnlyMode)
        {
            try {
                // Even with the bit set, the link becomes active only when a freshly built
                // AdvanceConfigEngine reports that a configuration can be created; any exception
                // here is printed and the rest of the panel is still built.
                if (new AdvanceConfigEngine(m_adapHelper).canCreateConfig()) {
                    String tempStr = Resource.getString("OPERATION_CREATE_VD");
                    // getResourceMnemonic splits the resource into display text and, when it
                    // returns two entries, a mnemonic taken from the first character of the second
                    // entry.
                    String[] mnemonic = Resource.getResourceMnemonic(tempStr);
                    menuItem = new JMenuItem(mnemonic[0]);
                    if (mnemonic.length == 2) {
                        menuItem.setMnemonic(mnemonic[1].charAt(0));
                    }
                    // The anchor markup only gives the label a link look; JLabel does not follow
                    // the href, so clicks are handled by the mouse listeners added next.
                    createVDLbl.setText("<html><body>&nbsp&nbsp&nbsp<a href=\"" + strCreateVD + "\">" +
                            strCreateVD + "</a></body></html>");
                    createVDLbl.addMouseListener(dblCreateVD);
                    // This second listener's role here is the hand cursor on hover, which marks
                    // the label as clickable.
                    createVDLbl.addMouseListener(new MouseAdapter()
                        {
                            public void mouseClicked(MouseEvent e)
                            {
                                System.out.println("inside mouse click");
                            }

                            public void mouseEntered(MouseEvent evt)
                            {
                                evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                            }
                        });
                } else {
                    // Disabled look: the text is underlined but not an anchor, and no click
                    // listener is attached.
                    createVDLbl.setText("<html><body>&nbsp&nbsp&nbsp<u>" + strCreateVD + "</u></body></html>");
                    createVDLbl.removeMouseListener(dblCreateVD);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            createVDLbl.setText("<html><body>&nbsp&nbsp&nbsp<u>" + strCreateVD + "</u></body></html>");
            createVDLbl.removeMouseListener(dblCreateVD);
        }

        JLabel createSSCDlbl = null;

        // Moves to the next grid row for the SSC action.
        gbc.gridy++;
        String strCreateSSCD = Resource.getString("ACTION_CREATE_SSCD", "Create CacheCade\u2122");

        createSSCDlbl = new JLabel();
        tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tempPanel.setBackground(Color.WHITE);
        tempPanel.add(createSSCDlbl);
        actionLinksPanel.add(tempPanel, gbc);
        CreateSSCAction dblCreateSSC = new CreateSSCAction();

        if (((isConfigAllowed() & 1) == 1) &&
                !viewOnlyMode)
        {
            // Remaining capacity is the maximum minus the current size. Example: max 512 and
            // current 512 give 0, so the row stays disabled; max 512 and current 256 give 256 and
            // the drive check runs; a max of 0 disables the row whatever the current size.
            int maxSSClimit = m_adapHelper.getAdapterInfo().getMaxSSCsize();
            int actualSSClimit = maxSSClimit - m_adapHelper.getAdapterInfo().getcurrentSSCsize();
            if (maxSSClimit != 0 && actualSSClimit > 0) {
                boolean ssdFoundFlag = false;
                // Besides capacity, the SSC row needs at least one unconfigured drive; a null or
                // empty array leaves it disabled.
                PhysicalDriveHelper[] unconfigPD = m_adapHelper.getUnconfiguredPhysicalDrives();

                if ((unconfigPD == null) || (unconfigPD.length <= 0)) {
                    createSSCDlbl.setText("<html><body>&nbsp&nbsp&nbsp<u>" + strCreateSSCD + "</u></body></html>");
                    createSSCDlbl.removeMouseListener(dblCreateVD);
                } else {
                    // The link is enabled as soon as one unconfigured SSD is found.
                    for (int i = 0; i < unconfigPD.length; i++) {
                        // Every non-SSD drive rewrites the disabled text, but the loop breaks
                        // right after the first SSD enables the link, so the end state is enabled
                        // exactly when some unconfigured drive is an SSD. Example: [HDD, SSD, HDD]
                        // is disabled at index 0, enabled at index 1, then stops; [HDD, HDD] ends
                        // disabled.
                        if (unconfigPD[i].isSSDDrive()) {
                            String tempStr = Resource.getString("OPERATION_CREATE_SSCD", "Create CacheCade\u2122");
                            String[] mnemonic = Resource.getResourceMnemonic(tempStr);
                            menuItem = new JMenuItem(mnemonic[0]);
                            if (mnemonic.length == 2) {
                                menuItem.setMnemonic(mnemonic[1].charAt(0));
                            }
                            createSSCDlbl.setText("<html><body>&nbsp&nbsp&nbsp<a href=\"" + strCreateSSCD + "\">" +
                                    strCreateSSCD + "</a></body></html>");
                            createSSCDlbl.addMouseListener(dblCreateSSC);
                            createSSCDlbl.addMouseListener(new MouseAdapter()
                                {
                                    public void mouseClicked(MouseEvent e)
                                    {
                                        System.out.println("inside mouse click");
                                    }

                                    public void mouseEntered(MouseEvent evt)
                                    {
                                        evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                                    }
                                });
                            // Setting the flag makes the check below break out of the loop, so the
                            // listeners are added once, not once per SSD.
                            ssdFoundFlag = true;
                        } else {
                            createSSCDlbl.setText("<html><body>&nbsp&nbsp&nbsp<u>" + strCreateSSCD + "</u></body></html>");
                            createSSCDlbl.removeMouseListener(dblCreateVD);
                        }

                        if (ssdFoundFlag) {
                            break;
                        }
                    }
                }
            } else {
                createSSCDlbl.setText("<html><body>&nbsp&nbsp&nbsp<u>" + strCreateSSCD + "</u></body></html>");
                createSSCDlbl.removeMouseListener(dblCreateVD);
            }

        } else {
            createSSCDlbl.setText("<html><body>&nbsp&nbsp&nbsp<u>" + strCreateSSCD + "</u></body></html>");
            createSSCDlbl.removeMouseListener(dblCreateVD);
        }

        JLabel loadConfigLbl = null;
        gbc.gridy++;
        LoadConfigAction dblLoadConfig = new LoadConfigAction();
        String strLoadConfigLbl = Resource.getString("ACTION_LOAD_CONFIG", "Load configuration");

        loadConfigLbl = new JLabel();
        tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tempPanel.setBackground(Color.WHITE);
        tempPanel.add(loadConfigLbl);
        actionLinksPanel.add(tempPanel, gbc);
        {
            // Loading a configuration depends only on view-only mode, not on the
            // allowed-configuration flags checked for the create rows.
            if (!viewOnlyMode) {
                loadConfigLbl.setText("<html><body>&nbsp&nbsp&nbsp<a href=\"" + strLoadConfigLbl + "\">" + strLoadConfigLbl + "</a></body></html>");
                loadConfigLbl.addMouseListener(dblLoadConfig);
                loadConfigLbl.addMouseListener(new MouseAdapter()
                    {
                        public void mouseClicked(MouseEvent e) {
                            System.out.println("inside mouse click");
                        }

                        public void mouseEntered(MouseEvent evt) {
                            evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        }
                    });
            } else {
                loadConfigLbl.setText("<html><body>&nbsp&nbsp&nbsp<u>" + strLoadConfigLbl + "</u></body></html>");
                loadConfigLbl.removeMouseListener(dblLoadConfig);
            }
        }

        JLabel updFirmwareLbl = null;
        UpdateFirmwareAction dblUpdFirmware = null;
        String strFirmwareLbl = null;
        // The firmware row exists only when OEM_TYPE differs from 2561; otherwise no label is made
        // and gridy is not advanced, so the alarm row takes its place directly below the load row.
        if (VivaldiStartupDialog.OEM_TYPE != 2561) {
            strFirmwareLbl = Resource.getString("ACTION_UPDATE_FIRMWARE", "Update firmware");
            gbc.gridy++;
            updFirmwareLbl = new JLabel();
            tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            tempPanel.setBackground(Color.WHITE);
            tempPanel.add(updFirmwareLbl);
            actionLinksPanel.add(tempPanel, gbc);
            dblUpdFirmware = new UpdateFirmwareAction();
            {
                if (!viewOnlyMode) {
                    updFirmwareLbl.setText("<html><body>&nbsp&nbsp&nbsp<a href=\"" + strFirmwareLbl + "\">" + strFirmwareLbl + "</a></body></html>");
                    updFirmwareLbl.addMouseListener(dblUpdFirmware);
                    updFirmwareLbl.addMouseListener(new MouseAdapter()
                        {
                            public void mouseClicked(MouseEvent e) {
                                System.out.println("inside mouse click");
                            }

                            public void mouseEntered(MouseEvent evt) {
                                evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                            }
                        });
                } else {
                    updFirmwareLbl.setText("<html><body>&nbsp&nbsp&nbsp<u>" + strFirmwareLbl + "</u></body></html>");
                    updFirmwareLbl.removeMouseListener(dblUpdFirmware);
                }
            }
        }
        JLabel silenceAlarmLbl = null;

        String strSilenceAlarm = Resource.getString("ACTION_SILENCE_ALARM", "Silence alarm");

        gbc.gridy++;
        silenceAlarmLbl = new JLabel();
        tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tempPanel.setBackground(Color.WHITE);
        tempPanel.add(silenceAlarmLbl);
        actionLinksPanel.add(tempPanel, gbc);

        // The silence link is active only outside view-only mode and when the adapter properties
        // report a non-zero alarm setting; the disabled branch adds no listener.
        if (!viewOnlyMode && (m_adapHelper.getAdapterProperties().getalarmEnable() != 0)) {
            silenceAlarmLbl.setText("<html><body>&nbsp&nbsp&nbsp<a href=\"" + strSilenceAlarm + "\">" + strSilenceAlarm + "</a></body></html>");
            silenceAlarmLbl.addMouseListener(new MouseAdapter()
                {
                    public void mouseClicked(MouseEvent e) {
                        OperationDetails opDetail = null;
                        String opHeader = "Silence Alarm";
                        String opDescription = "Temporarily quiets the controller alarm for the current event";
                        // Operation code 10 is issued straight through the helper on each click,
                        // with no confirmation dialog in between.
                        opDetail = new OperationDetails(10, opHeader, opDescription, null);
                        m_adapHelper.issueOperation(opDetail);
                    }

                    public void mouseEntered(MouseEvent evt) {
                        evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                });
        } else {
            silenceAlarmLbl.setText("<html><body>&nbsp&nbsp&nbsp<u>" + strSilenceAlarm + "</u></body></html>");
        }
        // Placing the rows at NORTH keeps them at their preferred height and packed at the top
        // rather than stretched over the panel.
        add(actionLinksPanel, BorderLayout.NORTH);
        // A rebuild of a panel already shown is laid out and painted again.
        revalidate();
        // Paired with the revalidate call above so a rebuild of a panel already on screen is laid
        // out and painted again.
        repaint();
    }

    /************** Inner Class for UpdateFirmwareAction **************/
    /**
     * The inner class is implemented to listen for UpdateFirmware Actions.
     */
    class UpdateFirmwareAction implements MouseListener {


        /**
         * mouseClicked method, which gets called when UpdateFirmware is clicked
         *
         * @param evnt          java.awt.event.MouseEvent
         */
        public void mouseClicked(MouseEvent evnt) {
            // Builds a new modal dialog on every click around an OperationDetailPanel for
            // operation code 3; the handler blocks in setVisible until a button disposes the
            // dialog.
            VivaldiBaseDialog jdlg = new VivaldiBaseDialog();
            JPanel jpButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

            jdlg.setTitle(Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_4", "Load Firmware"))[0]);

            OperationDetails tempDetail = new OperationDetails(3,
                    "Update Controller Firmware",
                    "Updates controller firmware with a specified firmware image",
                    Boolean.valueOf(true));

            final OperationDetailPanel opDetailPanel = new OperationDetailPanel(tempDetail, m_adapHelper);
            jdlg.getContentPane().add(opDetailPanel, BorderLayout.CENTER);

            String[] mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_OK", "OK"));
            final JButton okButton = new JButton(mnemonic[0]);
            okButton.setToolTipText(Resource.getString("ABOUT_OKBUTTON_TEXT_DSC", "OK"));

            if (mnemonic.length == 2) {
                okButton.setMnemonic(mnemonic[1].charAt(0));
            }

            // A final copy so the anonymous OK listener can capture the operation details.
            final OperationDetails tempDetail1 = tempDetail;

            okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae)
                    {
                        if (tempDetail1.getOpcode() == 18153472) {
                            // Just a call, execute isReady().
                            opDetailPanel.isReady();
                        } else {
                            // isReady is evaluated first, so the detail panel gets its say before
                            // the helper checks whether the opcode is allowed; the operation is
                            // issued only when both pass, and the dialog closes either way.
                            if ((opDetailPanel.isReady()) && m_adapHelper.isOperationAllowed(tempDetail1.getOpcode())) {
                                m_adapHelper.issueOperation(tempDetail1);
                            }
                        }
                        jdlg.dispose();
                    }
                });
            jpButtonPanel.add(okButton);

            String[] cMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT", "Go"));
            final JButton cancelButton = new JButton(cMnemonic[0]);
            cancelButton.setToolTipText(Resource.getString("BUTTON_CANCEL_TEXT", "Go"));

            if (cMnemonic.length == 2) {
                cancelButton.setMnemonic(cMnemonic[1].charAt(0));
            }
            final VivaldiBaseDialog jdlg1 = jdlg;
            // The cancel button asks for confirmation first; only a YES answer disposes the
            // firmware dialog.
            cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e1) {
                        JOptionPane jop = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG"),
                                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
                        JDialog dialog = jop.createDialog(jdlg1, jdlg1.getTitle());
                        dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
                        dialog.setVisible(true);
                        Object selectedValue = jop.getValue();
                        // getValue is not an Integer when the prompt is closed without choosing;
                        // in that case neither dialog is disposed and the firmware dialog stays
                        // open, as it does on NO.
                        if (selectedValue instanceof Integer) {
                            if (((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION) {
                                dialog.dispose();
                                jdlg1.dispose();
                            } else {
                                dialog.dispose();
                            }
                        }
                    }
                });
            jpButtonPanel.add(cancelButton);

            jdlg.getContentPane().add(jpButtonPanel, BorderLayout.SOUTH);
            jdlg.setResizable(false);
            // Modality makes the setVisible call below block the mouse handler until one of the
            // buttons disposes the dialog.
            jdlg.setModal(true);
            jdlg.pack();
            GUIUtils.centerDialogOnScreen(jdlg);
            jdlg.setVisible(true);
        }

        /**
         * Method invoked when the mouse enters a component
         *
         * @param evnt java.awt.event.MouseEvent object
         */
        public void mouseEntered(MouseEvent evnt) {
        }

        /**
         * Method invoked when the mouse exits a component
         *
         * @param evnt java.awt.event.MouseEvent object
         */
        public void mouseExited(MouseEvent evnt) {
        }

        /**
         * Method invoked when the mouse button has been pressed on a component
         *
         * @param evnt java.awt.event.MouseEvent object
         */
        public void mousePressed(MouseEvent evnt) {
        }

        /**
         * Method invoked when the mouse button has been released on a component
         *
         * @param evnt java.awt.event.MouseEvent object
         */
        public void mouseReleased(MouseEvent evnt) {
        }


    }

    /************** Inner Class for LoadConfigAction **************/
    /**
     * The inner class is implemented to listen for Load Config Actions.
     */
    class LoadConfigAction implements MouseListener {


        /**
         * mouseClicked method, which gets called when LoadConfig is clicked
         *
         * @param e          java.awt.event.MouseEvent
         */
        public void mouseClicked(MouseEvent e) {
            // The boolean result from loadConfig decides the outcome here: false shows a failure
            // box, and success shows nothing from this handler.
            boolean loadStatus = new ConfigFileManager(m_adapHelper).loadConfig();
            if (!loadStatus) {
                new CustomMsgBox(Resource.getString("MSG_FAIL_ADD_CONFIG", "Add configuration failed"));
            }
        }

        /**
         * Method invoked when the mouse enters a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mouseEntered(MouseEvent e) {
        }

        /**
         * Method invoked when the mouse exits a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mouseExited(MouseEvent e) {
        }

        /**
         * Method invoked when the mouse button has been pressed on a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mousePressed(MouseEvent e) {
        }

        /**
         * Method invoked when the mouse button has been released on a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mouseReleased(MouseEvent e) {
        }
    }

    /**
     * The inner class is implemented to listen for CreateSSCD Actions.
     */
    class CreateSSCAction implements MouseListener {

        /**
         * mouseClicked method, which gets called when CreateSSCD is clicked
         *
         * @param e          java.awt.event.MouseEvent
         */
        public void mouseClicked(MouseEvent e) {
            try {
                // A new controller is built per click; its data map hands the helper and a new
                // AdvanceConfigEngine to the wizard under fixed string keys.
                WizardController sscController = new WizardController();
                HashMap wizdHashMap = sscController.getWizardData();
                wizdHashMap.put("AdapterHelper", m_adapHelper);
                wizdHashMap.put("AdvanceConfigEngine", new AdvanceConfigEngine(m_adapHelper));

                // Add all pages of the wizard.
                sscController.addPage(SSCHolesUnconfigPdSelectionPage.class.getName(),
                    "SSCHolesUnconfigPdSelectionPage");
                sscController.addPage(SSCDriveGroupCreationPage.class.getName(), "SSCDriveGroupCreationPage");
                sscController.addPage(SSCVirtualDiskCreationPage.class.getName(), "SSCVirtualDiskCreationPage");
                sscController.addPage(SSCConfigurationSummaryPage.class.getName(), "SSCConfigurationSummaryPage");

                // The wizard opens on the page registered under the key SSCDriveGroupCreationPage;
                // pages are named by the second addPage argument, not by class name.
                sscController.setFirstPage("SSCDriveGroupCreationPage");

                // Set the page transtions.
                sscController.addPageTransition("SSCHolesUnconfigPdSelectionPage",
                    2, "SSCVirtualDiskCreationPage");
                // Each transition maps a source page and an integer choice to a target page key.
                // From the hole-selection page, choice 2 goes to virtual disk creation and 3 to
                // drive-group creation; the other SSC pages move forward on choice 0, ending at
                // the summary.
                sscController.addPageTransition("SSCHolesUnconfigPdSelectionPage",
                    3, "SSCDriveGroupCreationPage");
                sscController.addPageTransition("SSCDriveGroupCreationPage",
                    0, "SSCVirtualDiskCreationPage");
                sscController.addPageTransition("SSCVirtualDiskCreationPage", 0,
                    "SSCConfigurationSummaryPage");
                // Launch the wizard.
                sscController.launchWizard();
            } catch (WizardNavigationException wne) {
                // Any exception while building or launching the wizard is printed, and the click
                // then has no further effect.
                wne.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        /**
         * Method invoked when the mouse enters a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mouseEntered(MouseEvent e) {
        }

        /**
         * Method invoked when the mouse exits a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mouseExited(MouseEvent e) {
        }

        /**
         * Method invoked when the mouse button has been pressed on a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mousePressed(MouseEvent e) {
        }

        /**
         * Method invoked when the mouse button has been released on a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mouseReleased(MouseEvent e) {
        }
    }

    /************** Inner Class for CreateVDAction **************/
    /**
     * The inner class is implemented to listen for CreateVD Actions.
     */
    class CreateVDAction implements MouseListener {

        /**
         * mouseClicked method, which gets called when CreateVD is clicked
         *
         * @param e          java.awt.event.MouseEvent
         */
        public void mouseClicked(MouseEvent e) {
            try {

                // Instantiate both the configuration engines right at the start
                SimpleConfigEngine simpleEngine = new SimpleConfigEngine(m_adapHelper);
                AdvanceConfigEngine advEngine = new AdvanceConfigEngine(m_adapHelper);

                // The controller's data map is filled before any page is added, so both engines
                // and the helper are in place when the wizard launches.
                WizardController wizard = new WizardController();

                HashMap wizdHashMap = wizard.getWizardData();
                // isSimpleAllowed is always TRUE from this entry point, and the warning dialog
                // title is looked up without a fallback default.
                wizdHashMap.put("isSimpleAllowed", Boolean.TRUE);
                wizdHashMap.put("SimpleConfigEngine", simpleEngine);
                wizdHashMap.put("AdapterHelper", m_adapHelper);
                wizdHashMap.put("WarningDialogTitle", Resource.getString("CONFIG_CONFIRMATION_TITLE"));
                wizdHashMap.put("AdvanceConfigEngine", advEngine);
                // Add all the pages.
                wizard.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
                wizard.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
                wizard.addPage(VirtualDriveSettingsPage.class.getName(), "VirtualDriveSettingsPage");
                wizard.addPage(DriveGroupCreationPage.class.getName(), "AdvanceDGCreationPage");
                wizard.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage");
                wizard.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");

                // Set the first page.
                wizard.setFirstPage("ModeSelectionPage");

                // Set the page transitions.
                wizard.addPageTransition("ModeSelectionPage", 0, "DriveGroupSelectionPage");
                // From ModeSelectionPage, choice 0 leads to drive-group selection, 1 to virtual
                // drive settings, and 2 to advanced drive-group creation. Example: choosing 1 and
                // then 0 runs ModeSelectionPage, VirtualDriveSettingsPage,
                // ConfigurationSummaryPage.
                wizard.addPageTransition("ModeSelectionPage", 1, "VirtualDriveSettingsPage");

                // DriveGroupSelectionPage has four outcomes: 0 goes to the summary, 1 to virtual
                // drive settings, 2 to advanced virtual disk creation, and 3 to advanced
                // drive-group creation.
                wizard.addPageTransition("DriveGroupSelectionPage", 0, "ConfigurationSummaryPage");
                wizard.addPageTransition("DriveGroupSelectionPage", 1, "VirtualDriveSettingsPage");

                wizard.addPageTransition("VirtualDriveSettingsPage", 0, "ConfigurationSummaryPage");

                // Advance Mode transitions.
                wizard.addPageTransition("ModeSelectionPage", 2, "AdvanceDGCreationPage");
                wizard.addPageTransition("DriveGroupSelectionPage", 2, "AdvanceVDCreationPage");
                wizard.addPageTransition("DriveGroupSelectionPage", 3, "AdvanceDGCreationPage");

                // The advanced path runs drive-group creation, then virtual disk creation, then
                // the same ConfigurationSummaryPage that ends the simple path.
                wizard.addPageTransition("AdvanceDGCreationPage", 0, "AdvanceVDCreationPage");

                wizard.addPageTransition("AdvanceVDCreationPage", 0, "ConfigurationSummaryPage");

                // Launch the wizard.
                wizard.launchWizard();
            } catch (WizardNavigationException wne) {
                // Navigation or construction failures are printed and the wizard is not shown.
                wne.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        /**
         * Method invoked when the mouse enters a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mouseEntered(MouseEvent e) {
        }

        /**
         * Method invoked when the mouse exits a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mouseExited(MouseEvent e) {
        }

        /**
         * Method invoked when the mouse button has been pressed on a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mousePressed(MouseEvent e) {
        }

        /**
         * Method invoked when the mouse button has been released on a component
         *
         * @param e java.awt.event.MouseEvent object
         */
        public void mouseReleased(MouseEvent e) {
        }
    }

    /**
     * This function will get called when Notify is received
     *
     * @param obs        An AdapterHelper Object
     * @param obj        NotifyObject    A notify event
     */
    public void  update(Observable obs,
                        Object obj)
    {
        // Both casts are unchecked, so a notify argument that is not a NotifyObject, or a payload
        // that is not an MR_EVT_DETAIL, throws here; a null payload is allowed and handled below.
        NotifyObject notifyObj = (NotifyObject) obj;
        MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL) (notifyObj.getNotifyObject());
        // The cast throws if the source is not a GUIHelperInterface; past that, only an
        // AdapterHelper source can trigger a rebuild.
        if (((GUIHelperInterface) obs instanceof AdapterHelper)) {
            // Either of these two notify codes triggers a full rebuild regardless of the payload.
            if ((notifyObj.getNotifyCode() == 1056769) ||
                (notifyObj.getNotifyCode() == 1056770)) {
                updatePanel();
            }
            if (evtDetail != null) {
                // Event codes 7 and 8 also trigger a rebuild; case 7 falls through to 8, and both
                // fall through to default, which only breaks. A notification that matches a notify
                // code above and one of these event codes rebuilds the panel twice.
                switch ((evtDetail).getcode()) {
                case 0x07:
                case 0x08:
                    updatePanel();
                default:
                    break;
                }
            }
        }
    }
}
