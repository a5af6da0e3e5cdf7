/*
 * Builds and shows a modal dialog listing a controller's premium features, its SAFE ID and its
 * serial number, with buttons that start an activation wizard, open a key vault configuration
 * panel, and deactivate trial keys. All controller data comes through one lazily created
 * PFKeyController, which init and updateDialog drop so that the next getter call rebuilds it and
 * rereads the device. The enable wizard and trial deactivation both end by calling updateDialog,
 * which refills the shared table model and resets the SAFE ID text and the button states.
 * adpHelperObj must be set before init runs, either through a constructor or through setAdpObj
 * followed by initialize.
 */
package GUI.PremiumFeatures;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

/**
 * Because init finishes with setVisible(true) on a modal dialog, a constructor that calls init
 * does not return until the dialog is closed.
 */
public class PremiumFeaturesDialog extends VivaldiBaseDialog
{
    /**
     * @see java.io.Serializable#serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Holds every visible row of the dialog; init clears and refills it, and getPFKeyPanel hands
     * it out.
     */
    JPanel mainPanel = new JPanel();
    /**
     * Cached controller; null means the next getPFKeyControllerHandle call builds a fresh one from
     * adpHelperObj, which is how init and updateDialog force a reread.
     */
    private PFKeyController pfkeyHandle;
    private AdapterHelper adpHelperObj;
    /**
     * Shared by init and updateDialog, so a refresh only swaps rows and keeps the table, sorter
     * and scroll pane.
     */
    private PremiumFeatureTableModel pfkeyTableModel = new PremiumFeatureTableModel();
    /**
     * Background for even view rows (0, 2, 4, ...) in the feature table.
     */
    private static final Color EVEN_ROW_COLOR = new Color(241, 245, 250);
    private String m_strHelpPage = "MR_MANAGING_MEGARAID_ADVANCED_SOFTWARE";
    /**
     * Page identifiers registered with WizardController and reused in the page transition rule.
     */
    public static final String KEY_ACTIVATION_PAGE = "KeyActivationPage";
    public static final String FEATURE_SUMMARY_PAGE = "FeatureSummaryPage";
	/**
	 * Integer keys into the wizard data map; the enable handler stores the adapter, the current
	 * feature map and the trial status under them.
	 */
	public static final int ADAPTER_HELPER = 0;
	public static final int CURRENT_FEATURES = 1;
	public static final int KEY_FEATURES = 2;
	public static final int KEY_STR = 3;
	public static final int TRIAL_STATUS = 4;
	
    /**
     * Both buttons are kept as fields so updateDialog can change their enabled or visible state
     * after init has built them.
     */
    private JButton deactivateTrialButton = null;
    private JButton configureKeyVault = null;
    /**
     * A field rather than a local so updateDialog can rewrite the SAFE ID.
     */
    private JTextField safeIdText = new JTextField(40);
    /**
     * Assigned to this near the end of init; the Close button and the child dialogs use it as
     * their owner.
     */
    private PremiumFeaturesDialog pfkDialog = null;

    public PremiumFeaturesDialog()
    {
        init();
    }

    public PremiumFeaturesDialog(AdapterHelper adpHelperObj)
    {
        this.adpHelperObj = adpHelperObj;
        init();
    }

    /**
     * With shouldInitialize false, nothing is built, so the caller can set things up and then call
     * initialize.
     */
    public PremiumFeaturesDialog(AdapterHelper adpHelperObj, boolean shouldInitialize)
    {
        this.adpHelperObj = adpHelperObj;
        if (shouldInitialize)
        {
            init();
        }
    }

    public static void main(String[] args)
    {
        new PremiumFeaturesDialog();
    }

    public JPanel getPFKeyPanel()
    {
        return mainPanel;
    }

    /**
     * @pre N/A
     * @post The main UI of <code>PremiumFeaturesDialog</code> will be added on
     *       "mainPanel"
     */
    private void init()
    {
        // Clearing the panel and the cached controller lets a second init rebuild every row from
        // fresh controller data.
        mainPanel.removeAll();
        pfkeyHandle = null;
        mainPanel.setLayout(new GridBagLayout());

        // Every row uses column 0 and takes the next gridy, anchored top-left; only the insets
        // change from row to row.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 10, 5, 10);
        /* First description label */
        JLabel intrText = new JLabel(Resource.getString("PFKEY_VIEW_TEXT", "A premium feature is a special function that may not be available " + "in the standard configuration of the controller."));
        mainPanel.add(intrText, gbc);

        int widthOfWindow = intrText.getPreferredSize().width;

        gbc.gridy++;
        gbc.insets = new Insets(0, 10, 0, 10);

        JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        /* Benefits of each premium feature help-link */
        JLabel benefitHelp = new JLabel(Resource.getString("PFKEY_BENEFITS_HELP", "<html><a href=>Benefits of each premium feature</a></html>"));

        benefitHelp.setHorizontalAlignment(SwingConstants.LEFT);
        benefitHelp.setOpaque(false);

        // The tooltip shows the target URI; if the resource does not parse as a URI, the exception
        // is swallowed and the label has no tooltip.
        try
        {
            benefitHelp.setToolTipText(getBenefitsURI().toString());
        }
        catch (URISyntaxException e)
        {
        }

        // A click opens the benefits URI in the system browser; hovering switches to a hand cursor
        // so the label reads as a link.
        benefitHelp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                try
                {
                    open(getBenefitsURI());
                }
                catch (URISyntaxException e1)
                {
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) 
            {
                e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        });

        linkPanel.add(benefitHelp);
        // Giving the right-aligned flow panel the intro label's width pushes the link to the right
        // edge of the text block above it.
        linkPanel.setPreferredSize(new Dimension(intrText.getPreferredSize().width, linkPanel.getPreferredSize().height));
        mainPanel.add(linkPanel, gbc);

        gbc.gridy++;

        /* Features present description label */
        String[] activatedBy = Resource.getResourceMnemonic(Resource.getString("PFKEY_FEATURES_HEADING", "(A)ctivated MegaRAID Advanced Software Options:"));
        // Element 0 holds the label text; when the array has two elements, the first character of
        // element 1 becomes the mnemonic.
        JLabel featuresLabel = new JLabel(activatedBy[0]);

        featuresLabel.setVerticalTextPosition(SwingConstants.TOP);

        if (activatedBy.length == 2)
        {
            featuresLabel.setDisplayedMnemonic(activatedBy[1].charAt(0));
        }

        mainPanel.add(featuresLabel, gbc);
        gbc.gridy++;

        // A read-only table; prepareRenderer stripes rows by view index, so striping follows the
        // sorted order and not the model order.
        JTable pfkeyTable = new JTable(pfkeyTableModel)
        {
            /*
             * (non-Javadoc)
             * @see javax.swing.JTable#isCellEditable(int, int)
             */
            @Override
            public boolean isCellEditable(int arg0, int arg1)
            {
                return false;
            }

            /*
             * (non-Javadoc)
             * @seejavax.swing.JTable#prepareRenderer(javax.swing.table.
             * TableCellRenderer, int, int)
             */
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
            {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // Renderer components are reused between cells, so odd or selected rows must be
                // reset to the table background; otherwise a stripe colour left by an earlier cell
                // would leak into them.
                if (rowIndex % 2 == 0 && !isCellSelected(rowIndex, vColIndex))
                {
                    c.setBackground(EVEN_ROW_COLOR);
                }
                else
                {
                    c.setBackground(getBackground());
                }
                return c;
            }
        };

        // The sorter reorders only the view; the model row order stays as the controller returned
        // it.
        pfkeyTable.setRowSorter(new TableRowSorter<>(pfkeyTableModel));

        pfkeyTable.setFillsViewportHeight(true);
        featuresLabel.setLabelFor(pfkeyTable);

        pfkeyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With cell selection off and single selection on, a click selects exactly one whole row.
        pfkeyTable.setCellSelectionEnabled(false);

        // This is the first getter call, so it creates the controller that the rest of init
        // reuses.
        pfkeyTableModel.clearPremiumFeatures();
        ArrayList featureList = getPFKeyControllerHandle().getFeatureList();

        for (int i = 0; i < featureList.size(); i++)
        {
            pfkeyTableModel.appendPremiumFetaure((PremiumFeature) featureList.get(i));
        }

        // removeColumn removes the column from the view's column model only; the model still
        // supplies that data, and index 2 is the third visible column at this point.
        if (!getPFKeyControllerHandle().isKeyvaultAccessible())
        {
            /** Hide the third column when the key vault is not accessible */
            pfkeyTable.removeColumn(pfkeyTable.getColumnModel().getColumn(2));
        }

        JScrollPane tableScrollPane = new JScrollPane(pfkeyTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // The width matches the intro text and the height is fixed at 102 pixels, so longer lists
        // scroll.
        tableScrollPane.setPreferredSize(new Dimension(intrText.getPreferredSize().width, 102));
        gbc.insets = new Insets(0, 10, 5, 10);
        mainPanel.add(tableScrollPane, gbc);

        gbc.gridy++;
        /* Second description label */
        gbc.insets = new Insets(5, 10, 5, 10);

        JLabel desLabel = new JLabel(Resource.getString("PFKEY_FEATURES_DES"));

        mainPanel.add(desLabel, gbc);
        gbc.gridy++;
        gbc.insets = new Insets(5, 10, 5, 10);

        /* Third description label */
        try
        {
            // The outer try drops the whole license link row if any step of building it throws.
            JLabel licenseLabel = new JLabel(Resource.getString("PFKEY_LICENSE_DES"));

            licenseLabel.setBorder(null);
            licenseLabel.setOpaque(false);

            try
            {
                licenseLabel.setToolTipText(getHelpURI().toString());
            }
            catch (URISyntaxException e)
            {
            }

            licenseLabel.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    try
                    {
                        open(getHelpURI());
                    }
                    catch (URISyntaxException e1)
                    {
                    }
                }

                @Override
                public void mouseEntered(MouseEvent e) 
                {
                    e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            });
            mainPanel.add(licenseLabel, gbc);
        }
        catch (Exception e2)
        {
        }

        gbc.gridy++;
        gbc.insets = new Insets(5, 10, 0, 10);

        /* Safe ID label */
        String[] safeIdToBeActivatedBy = Resource.getResourceMnemonic(Resource.getString("SAFE_ID_LABEL"));
        JLabel safeIdLabel = new JLabel(safeIdToBeActivatedBy[0]);

        if (safeIdToBeActivatedBy.length == 2)
        {
            safeIdLabel.setDisplayedMnemonic(safeIdToBeActivatedBy[1].charAt(0));
        }

        mainPanel.add(safeIdLabel, gbc);
        gbc.gridy++;
        gbc.insets = new Insets(0, 10, 0, 10);

        /* Read-only text panel for SAFE ID */
        String safeId = getPFKeyControllerHandle().getSafeIdStr();

        // Shown read-only; updateDialog later rewrites this same field.
        safeIdText.setText(safeId);
        safeIdText.setEditable(false);
        safeIdLabel.setLabelFor(safeIdText);
        mainPanel.add(safeIdText, gbc);
        gbc.gridy++;
        gbc.insets = new Insets(5, 10, 0, 10);

        /* Controller Serial Number label */
        String[] sno = Resource.getResourceMnemonic(Resource.getString("CTRL_SERIAL_NO"));
        JLabel snoLabel = new JLabel(sno[0]);

        if (sno.length == 2)
        {
            snoLabel.setDisplayedMnemonic(sno[1].charAt(0));
        }

        mainPanel.add(snoLabel, gbc);
        gbc.gridy++;
        gbc.insets = new Insets(0, 10, 0, 10);

        /* Read-only text panel for Controller Serial Number */
        String snoStr = getPFKeyControllerHandle().getCtrlSn();

        // Unlike safeIdText, this field is local, so updateDialog never refreshes the serial
        // number.
        JTextField sno_tf = new JTextField(40);

        sno_tf.setText(snoStr);
        sno_tf.setEditable(false);
        snoLabel.setLabelFor(sno_tf);
        mainPanel.add(sno_tf, gbc);

        /* Enable, Configure Key Vault and Deactivate Trial buttons panel */
        JPanel buttonPanel = new JPanel(new BorderLayout());
        // Enable sits on the west side of the button row, and the key vault and deactivate buttons
        // sit on the east.
        JPanel panel_enable = new JPanel();
        String[] enableAry = Resource.getResourceMnemonic(Resource.getString("ENABLE_BUTTON"));
        JButton enable_bt = new JButton(enableAry[0]);

        // The ENABLE_BUTTON resource must yield two elements, because element 1 is read without a
        // length check; the same holds for the key vault and deactivate buttons.
        enable_bt.setMnemonic(enableAry[1].charAt(0));
        panel_enable.add(enable_bt);
        buttonPanel.add(panel_enable, BorderLayout.WEST);
        // Collects the data the wizard pages read, registers the activation and summary pages,
        // starts on activation, and refreshes the dialog once launchWizard returns.
        enable_bt.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    WizardController controller = new WizardController();
					// The map mixes integer keys with the string key "WarningDialogTitle", so
					// pages must look up each entry with the same key type used here.
					HashMap data = controller.getWizardData();
					
                    /** Putting AdapterHelper */
                    data.put(ADAPTER_HELPER, adpHelperObj);

                    /** Putting CURRENT FEATURES */
                    data.put(CURRENT_FEATURES, getPFKeyControllerHandle().getFeatureMap());
                        
                	/** Putting Trial Key status */
		            data.put(TRIAL_STATUS, getPFKeyControllerHandle().isTrialFeaturePresent());

                	/** Warning Dialog Title */
					data.put("WarningDialogTitle", Resource.getString("ACTIV_WARNING_TITLE"));	
					
					// Pages are registered by class name and identified by the KEY_ACTIVATION_PAGE
					// and FEATURE_SUMMARY_PAGE constants.
					controller.addPage(PFKeyActivationPage.class.getName(), KEY_ACTIVATION_PAGE);
                    controller.addPage(PFKeySummaryPage.class.getName(), FEATURE_SUMMARY_PAGE);
                    controller.setFirstPage(KEY_ACTIVATION_PAGE);
                    // Trigger 0 (which the activation page sends) leads to the summary page.
                    controller.addPageTransition(KEY_ACTIVATION_PAGE, 0, FEATURE_SUMMARY_PAGE);
                    controller.launchWizard();                        
                    updateDialog();
                }
                catch (WizardNavigationException wizardNavigationException)
                {
                    wizardNavigationException.printStackTrace();
                }
                catch (Exception wizardLaunchException)
                {
                    wizardLaunchException.printStackTrace();
                }
            }
        });

        JPanel panel_ckv = new JPanel();
        String[] ckvAry = Resource.getResourceMnemonic(Resource.getString("CONFIG_KEY_VAULT"));
        final JButton ckv_bt = new JButton(ckvAry[0]);

        configureKeyVault = ckv_bt;
        
        ckv_bt.setMnemonic(ckvAry[1].charAt(0));

        // Shown only when a rehost is needed or NVRAM features need the key vault; updateDialog
        // repeats this check.
        if (isRehostNeeded() || isSecureFeaturesNeeded())
        {
            ckv_bt.setVisible(true);
        }
        else
        {
            ckv_bt.setVisible(false);
        }

        ckv_bt.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Both conditions are rechecked at click time, because the controller data may
                // have changed since the dialog was built.
                boolean rehostFlag = false;
                int nvramFeruteFlag = 0;

                if (isRehostNeeded())
                {
                    rehostFlag = true;
                }

                if (isSecureFeaturesNeeded())
                {
                    nvramFeruteFlag = 1;
                }

                if (rehostFlag || nvramFeruteFlag == 1)
                {
                    ArrayList nvramFeatureList = null;

                    // The NVRAM feature list is fetched only for the secure-features case; for a
                    // rehost alone the panel gets null.
                    if (nvramFeruteFlag == 1)
                    {
                        nvramFeatureList = getPFKeyControllerHandle().getNvramFeatureList();
                    }

                    // The panel is created with this dialog as its owner and is not kept.
                    new ConfigureKeyVaultPanel(pfkDialog, adpHelperObj, rehostFlag, nvramFeatureList);
                }
            }
        });

        panel_ckv.add(ckv_bt);

        /* Deactivate Trial button */
        String[] deactTrialAry = Resource.getResourceMnemonic(Resource.getString("DEACTIVATE_BUTTON"));
        JButton deactivateTrialBt = new JButton(deactTrialAry[0]);

        deactivateTrialButton = deactivateTrialBt;
        deactivateTrialButton.setMnemonic(deactTrialAry[1].charAt(0));

        // Enabled only when a trial feature exists and getTimeRemaining is above zero;
        // updateDialog repeats this same test.
        if (getPFKeyControllerHandle().isTrialFeaturePresent() && getPFKeyControllerHandle().getTimeRemaining() > 0)
        {
            deactivateTrialButton.setEnabled(true);
        }
        else
        {
            deactivateTrialButton.setEnabled(false);
        }

        /**
         *  Adding Action performed on this button
         */
        deactivateTrialButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                //Each Trial key feature name will be an element in an arraylist for the confirmation dialog
                ArrayList trialFeatureListArryList = getPFKeyControllerHandle().getTrialFeatureList();

                // Turns the controller's PremiumFeature objects into plain names for the
                // confirmation dialog.
                ArrayList trialFeatureListString = new ArrayList();

                for (int i = 0; i < trialFeatureListArryList.size(); i++)
                {
                    trialFeatureListString.add(((PremiumFeature) trialFeatureListArryList.get(i)).getFeatureName());
                }

                System.out.println("trial features::" + trialFeatureListString);
                DeactivateKeysConFirmation d = new DeactivateKeysConFirmation(pfkDialog, trialFeatureListString);

                // Any answer other than YES leaves the keys untouched.
                if (d.getSelectedOption() == javax.swing.JOptionPane.YES_OPTION)
                {
                    try
                    {
                        // A result of 89 first shows the restart warning and then refreshes, 0
                        // refreshes only, any other value changes nothing, and an exception is
                        // swallowed.
                        int ret = getPFKeyControllerHandle().deActivateTrialKey();
                        // 89: restart required, 0: success
                        if (ret == 89)
                        {
                            JOptionPane jopPane2 = new JOptionPane(Resource.getString("RESTART_MSG"), //$NON-NLS-1$
								JOptionPane.WARNING_MESSAGE);
					    	// createDialog returns a modal dialog, so setVisible blocks and
					    	// updateDialog runs only after the user dismisses the warning.
					    	JDialog confirmDialog = 
					    		jopPane2.createDialog(Resource.getString("RESTART_TITLE")); //$NON-NLS-1$
					    	confirmDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
					    		Resource.getString("LSI_PROGRAM_ICON_16"))); //$NON-NLS-1$
					    	confirmDialog.setVisible(true);
                        }
                        
                        if (ret == 89 || ret == 0)
                        {
                            updateDialog();
                        }
                    }
                    catch (Exception ne)
                    {
                    }
                }
            }
        });

        panel_ckv.add(deactivateTrialBt);

        buttonPanel.add(panel_ckv, BorderLayout.EAST);
        // Stretching the button row to the intro text width pins Enable to the left edge and the
        // other buttons to the right edge.
        buttonPanel.setPreferredSize(new Dimension(intrText.getPreferredSize().width, buttonPanel.getPreferredSize().height));

        gbc.gridy++;
        gbc.insets = new Insets(5, 10, 5, 10);
        mainPanel.add(buttonPanel, gbc);
        gbc.gridy++;
        gbc.insets = new Insets(5, 10, 5, 10);

        /* Additional Info Link */
        try
        {
            // Same link pattern as the license label: tooltip and click both use getKeyMgrURI, and
            // any exception drops the row.
            JLabel additionalInfo = new JLabel();

            additionalInfo.setText(Resource.getString("PFKEY_TIPS_LINK"));
            additionalInfo.setBorder(null);
            additionalInfo.setOpaque(false);

            try
            {
                additionalInfo.setToolTipText(getKeyMgrURI().toString());
            }
            catch (URISyntaxException e)
            {
            }

            additionalInfo.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e)
                {
                    try
                    {
                        open(getKeyMgrURI());
                    }
                    catch (URISyntaxException e1)
                    {
                    }
                }

                public void mouseEntered(MouseEvent e) 
                {
                    e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            });
            mainPanel.add(additionalInfo, gbc);
        }
        catch (Exception e2)
        {
        }

        // Close and Help are centred on the last row.
        JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        /* Close and help button */
        String[] labelText = Resource.getResourceMnemonic(Resource.getString("CLOSE_TEXT", "(C)lose"));
        JButton bClose = new JButton(labelText[0]);

        if (labelText.length == 2)
        {
            bClose.setMnemonic(labelText[1].charAt(0));
        }

        closePanel.add(bClose);
        bClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Disposes the dialog through pfkDialog, which init has already set by the time
                // any button can be clicked.
                pfkDialog.dispose();
            }
        });

        String[] sHlp = Resource.getResourceMnemonic(Resource.getString("MENU_HELP_TEXT", "(H)elp"));
        JButton bHelp = new JButton(sHlp[0]);

        if (sHlp.length == 2)
        {
            bHelp.setMnemonic(sHlp[1].charAt(0));
        }

        closePanel.add(bHelp);
        bHelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Opens help for the page name that getHelpPage resolves from m_strHelpPage.
                HelpContext.executeHelpProcess(getHelpPage());
            }
        });

        closePanel.setPreferredSize(new Dimension(intrText.getPreferredSize().width, closePanel.getPreferredSize().height));

        gbc.gridy++;
        mainPanel.add(closePanel, gbc);
        // Element 0 is used so the title never shows the mnemonic marker.
        this.setTitle(Resource.getResourceMnemonic(Resource.getString("PFKEY_TITLE", "Manage Premium Features"))[0]);
        this.setModal(true);

        // Compares the panel's preferred size against the screen, with 100 pixels of width and 200
        // of height kept free.
        int widthOfMainPanel = mainPanel.getPreferredSize().width;
        int heightOfMainPanel = mainPanel.getPreferredSize().height;

        // For example, on a 1024 by 768 screen a 700 by 650 panel fails the height test (650 + 200
        // > 768), so its height drops to 568, its width stays 700, and it is wrapped in a scroll
        // pane of that size.
        if ((heightOfMainPanel + 200 > MainFrame.SCREEN_SIZE.height) || (widthOfMainPanel + 100 > MainFrame.SCREEN_SIZE.width))
        {
            /* Panel does not fit on screen: limit its size and wrap it in a scroll pane */
            if (widthOfMainPanel + 100 > MainFrame.SCREEN_SIZE.width) widthOfMainPanel = MainFrame.SCREEN_SIZE.width - 100;
            if (heightOfMainPanel + 200 > MainFrame.SCREEN_SIZE.height) heightOfMainPanel = MainFrame.SCREEN_SIZE.height - 200;

            // An AWT ScrollPane wraps the panel only in the oversized case; otherwise the panel
            // goes directly into the dialog centre.
            ScrollPane sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);

            sp.add(mainPanel);
            sp.setPreferredSize(new Dimension(widthOfMainPanel, heightOfMainPanel));
            this.add(sp, BorderLayout.CENTER);
        }
        else
        {
            this.add(mainPanel, BorderLayout.CENTER);
        }

        // pack runs before centring, so the centring uses the final size.
        this.pack();

        // Set before the window listener is added and before the dialog is shown, so every handler
        // and windowOpened see a non-null owner.
        pfkDialog = this;
        GUIUtils.centerDialogOnScreen(this);
        // When the dialog first opens, it runs the same check as the key vault button and, if it
        // passes, opens the configuration panel automatically.
        addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
                boolean rehostFlag = false;
                int nvramFeruteFlag = 0;

                System.out.println("getPFKeyControllerHandle().getRaidKeySn()=" + 
                    getPFKeyControllerHandle().getRaidKeySn());
                System.out.println("getPFKeyControllerHandle().getCtrlSn()=" + 
                    getPFKeyControllerHandle().getCtrlSn());
                if (isRehostNeeded() == true)
                {
                    rehostFlag = true;
                    System.out.println("rehostFlag=" + rehostFlag);
                }

                if (isSecureFeaturesNeeded() == true)
                {
                    nvramFeruteFlag = 1;
                }

                if (rehostFlag || nvramFeruteFlag == 1)
                {
                    ArrayList nvramFeatureList = null;

                    if (nvramFeruteFlag == 1)
                    {
                        nvramFeatureList = getPFKeyControllerHandle().getNvramFeatureList();
                    }

                    new ConfigureKeyVaultPanel(pfkDialog, adpHelperObj, rehostFlag, nvramFeatureList);
                }
            }
        });
        
        enable_bt.requestFocusInWindow();
        
        ArrayList mainFrameComponents = new ArrayList();
        Component component;

        component = pfkeyTable;
        mainFrameComponents.add(component);
        component = desLabel;
        mainFrameComponents.add(component);
        component = safeIdText;
        mainFrameComponents.add(component);
        component = enable_bt;
        mainFrameComponents.add(component);
        component = deactivateTrialBt;
        mainFrameComponents.add(component);
        component = bHelp;
        mainFrameComponents.add(component);
        
        // The dialog was made modal above, so setVisible blocks here until the dialog is closed.
        setResizable(false);
        this.setVisible(true);
        enable_bt.requestFocusInWindow();
        
    }

    /**
     * Method to open help URIs
     * @param uri as URI
     */
    private static void open(URI uri)
    {
        // On platforms without Desktop support nothing happens, and a browse failure is swallowed,
        // so a link click can silently do nothing.
        if (Desktop.isDesktopSupported())
        {
            Desktop desk = Desktop.getDesktop();

            try
            {
                desk.browse(uri);
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * gets the help page
     */
    @Override
    public String getHelpPage()
    {
        // Maps the fixed help key to the page name that the help system expects.
        return HelpContextResourse.getHelpPageName(m_strHelpPage);
    }

    /**
     * Method to get URI for Premium Feature Benefits help-link
     * @return URI
     * @throws URISyntaxException
     */
    private URI getBenefitsURI() throws URISyntaxException
    {
        // The URI text comes from resources; a malformed value throws URISyntaxException to the
        // caller, and every caller here ignores it.
        String uri = Resource.getString("PFKEY_FEATURES_BENEFIT_URI");

        return new URI(uri);
    }

    /**
     * Method to get URI for Premium Feature License help-link
     * @return URI
     * @throws URISyntaxException
     */
    private URI getHelpURI() throws URISyntaxException
    {
        String uri = Resource.getString("PFKEY_FEATURES_HELP_URI");

        return new URI(uri);
    }

    /**
     * Method to get URI for Premium Feature get-key help-link
     * @return URI
     * @throws URISyntaxException
     */
    private URI getKeyMgrURI() throws URISyntaxException
    {
        String uri = Resource.getString("PFKEY_FEATURES_KEYMGR_URI");

        return new URI(uri);
    }

    /**
     * Method to get the handle to call PFKey controller functions
     * @return PFKeyController object as handle
     */
    public PFKeyController getPFKeyControllerHandle()
    {
        // Casts the adapter's device object to SASAdapter, so adpHelperObj must wrap that type
        // when the handle is first built.
        if (pfkeyHandle == null)
        {
            pfkeyHandle = new PFKeyController((SASAdapter) adpHelperObj.getDeviceObject());
        }
        return pfkeyHandle;
    }

    /**
     * Method to set the AdapterHelper object associated
     * @param ah as AdapterHelper
     */
    public void setAdpObj(AdapterHelper ah)
    {
        // Affects only the next controller creation; a handle that is already cached keeps the old
        // adapter until init or updateDialog clears it.
        this.adpHelperObj = ah;
    }

    /**
     * Method to initialize the pfkey dialog
     */
    public void initialize()
    {
        // Public entry point for the constructor that defers building the UI.
        init();
    }

    /**
     * Method to reset the dialog components
     */
    public void updateDialog()
    {
        // Dropping the cache makes every getter below read from a newly built controller.
        pfkeyHandle = null;

        // Needs init to have run first, because it updates deactivateTrialButton and
        // configureKeyVault, which only init creates.
        pfkeyTableModel.clearPremiumFeatures();
        ArrayList featureList = getPFKeyControllerHandle().getFeatureList();

        for (int i = 0; i < featureList.size(); i++)
        {
            pfkeyTableModel.appendPremiumFetaure((PremiumFeature) featureList.get(i));
        }

        String safeId = getPFKeyControllerHandle().getSafeIdStr();

        safeIdText.setText(safeId);

        // Rechecks trial presence and remaining time so the button reflects what the wizard or the
        // deactivation just changed.
        if (getPFKeyControllerHandle().isTrialFeaturePresent() && getPFKeyControllerHandle().getTimeRemaining() > 0)
        {
            deactivateTrialButton.setEnabled(true);
        }
        else
        {
            deactivateTrialButton.setEnabled(false);
        }

        if (isRehostNeeded() || isSecureFeaturesNeeded())
        {
            configureKeyVault.setVisible(true);
        }
        else
        {
            configureKeyVault.setVisible(false);
        }
    }

    /**
    * @pre N/A
    * @post returns true or false. true means rehost required
    */
    private boolean isRehostNeeded()
    {
        // True only when the key vault is accessible, the RAID key serial is not blank after
        // trimming, and it differs from the controller serial; for example, "A1" against "B2"
        // gives true, while "A1" against "A1" gives false.
        if (getPFKeyControllerHandle().isKeyvaultAccessible() &&
            !getPFKeyControllerHandle().getRaidKeySn().trim().equals("") &&
            !getPFKeyControllerHandle().getRaidKeySn().equals(getPFKeyControllerHandle().getCtrlSn()))
        {
            return true;
        }
        return false;
    }

    /**
     * @pre N/A
     * @post returns true if NVRAM features are present and the key vault is accessible
     */
    private boolean isSecureFeaturesNeeded()
    {
        // Both conditions must hold: NVRAM features must be present and the key vault must be
        // accessible.
        if (getPFKeyControllerHandle().isNvramFeaturePresent() && getPFKeyControllerHandle().isKeyvaultAccessible())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
