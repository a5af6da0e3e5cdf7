/*
 * Wizard page that asks the user to confirm that re-hosting is done before moving on. It shows the
 * key vault ID, the controller serial number and the safe ID as read-only fields, plus a help link
 * that opens in the browser. The Next button stays disabled until an acknowledgement checkbox is
 * ticked. reinitialise takes the parent dialog from wizard data slot 1, and getContentPanel builds
 * the panel once and then caches it. reinitialise therefore has to run before the first
 * getContentPanel call, because buildPanel dereferences parent to read the controller values.
 */
package GUI.PremiumFeatures;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * getHelpPage below satisfies HelpInterface by mapping the help key that reinitialise sets to a
 * page name.
 */
public class ReHostWizard extends DefaultWizardPage implements HelpInterface {

    /**
     * Cached content panel; it stays null until the first getContentPanel call builds it.
     */
    private JPanel m_contentPanel = null;
    private AdapterHelper adapterHelper = null;
    /**
     * Taken from the wizard data in reinitialise; buildPanel reads the key controller through it.
     */
    private PremiumFeaturesDialog parent = null;

    protected void reinitialise() {
        // Selects the default help page key that getHelpPage resolves.
        m_strHelpFileName = "HELP_PAGE_DEFAULT";
        // wizard data slot 1 holds the parent dialog
        parent = (PremiumFeaturesDialog) m_hmWizardData.get(1);
    }

    /**
     * Now we must return a panel
     */
    public JPanel getContentPanel() {
        // The panel is built only on the first call, so the serial numbers shown are those read at
        // that moment; later calls return the same panel.
        if (m_contentPanel == null) {
            buildPanel();
        }
        return m_contentPanel;
    }

    /**
     * This construct the panel. Only called once when the first time the
     * getContentPanel is called.
     */
    private void buildPanel() {
            m_contentPanel = new JPanel();
            m_contentPanel.removeAll();
            m_contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(5, 10, 5, 10);
            String message = null;
            // The description key depends on the platform flag from the startup dialog.
            if (VivaldiStartupDialog.isWindows) {
                message = Resource.getString("REHOST_DESC");
            } else {
                message = Resource.getString("REHOST_DESC1");
            }

            JLabel jLabel = new JLabel(message);
            m_contentPanel.add(jLabel, gridBagConstraints);
            gridBagConstraints.gridy++;

            //For adding the link to the premium key help topic.
            gridBagConstraints.insets = new Insets(5, 10, 5, 10);
            // If the resource lookup or link setup throws, the link row is skipped; gridy still
            // advances after this block, and the empty row takes no space.
            try {
                jLabel = new JLabel(Resource.getString("PFKEY_LICENSE_DES"));
                jLabel.setBorder(null);
                jLabel.setOpaque(false);
                // open Help URI in a Web browser
                try {
                    // A malformed URI only drops the tooltip; the label is still added.
                    jLabel.setToolTipText(getHelpURI().toString());
                } catch (URISyntaxException ex) {
                }

                // A click opens the help page in the browser, and hovering sets a hand cursor.
                jLabel.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        try {
                            open(getHelpURI());
                        } catch (URISyntaxException ex) {
                        }
                    }

                    public void mouseEntered(MouseEvent evt) {
                        evt.getComponent().setCursor(Cursor
                            .getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                });
                m_contentPanel.add(jLabel, gridBagConstraints);
            } catch (Exception e) {
                //ignore if the resource is not present
            }
            gridBagConstraints.gridy++;
            // Each label gets a top inset and its field gets none, so every label sits directly
            // above its field.
            gridBagConstraints.insets = new Insets(5, 10, 0, 10);
            String keyVaultIdLabel = Resource.getString("KEY_VAULT_ID");
            // Element 0 is the label text; a second element, when present, supplies the mnemonic
            // character.
            String[] labelStr = Resource.getResourceMnemonic(keyVaultIdLabel);
            jLabel = new JLabel(labelStr[0]);
            if (labelStr.length == 2) {
                jLabel.setDisplayedMnemonic(labelStr[1].charAt(0));
            }
            m_contentPanel.add(jLabel, gridBagConstraints);
            gridBagConstraints.gridy++;
            gridBagConstraints.insets = new Insets(0, 10, 0, 10);
            // The serial is read from the controller once, when the panel is built.
            String raidKeySn
                = parent.getPFKeyControllerHandle().getRaidKeySn();
            JTextField jtfRaidKey = new JTextField(40);
            jtfRaidKey.setText(raidKeySn);
            jtfRaidKey.setEditable(false);
            // Binds the label's mnemonic to the read-only field.
            jLabel.setLabelFor(jtfRaidKey);
            m_contentPanel.add(jtfRaidKey, gridBagConstraints);
            gridBagConstraints.gridy++;
            // The 15-pixel top inset separates this label-and-field pair from the one above.
            gridBagConstraints.insets = new Insets(15, 10, 0, 10);
            String ctrlSerialNo = Resource.getString("NEW_CTRL_SERIAL_NO");
            labelStr = Resource.getResourceMnemonic(ctrlSerialNo);
            jLabel = new JLabel(labelStr[0]);
            if (labelStr.length == 2) {
                jLabel.setDisplayedMnemonic(labelStr[1].charAt(0));
            }
            m_contentPanel.add(jLabel, gridBagConstraints);
            gridBagConstraints.gridy++;
            gridBagConstraints.insets = new Insets(0, 10, 0, 10);
            String ctrlSn = parent.getPFKeyControllerHandle().getCtrlSn();
            JTextField jtfCtrlSN = new JTextField(40);
            jtfCtrlSN.setText(ctrlSn);
            jtfCtrlSN.setEditable(false);
            jLabel.setLabelFor(jtfCtrlSN);
            m_contentPanel.add(jtfCtrlSN, gridBagConstraints);
            gridBagConstraints.gridy++;
            gridBagConstraints.insets = new Insets(15, 10, 0, 10);
            String safeIdLabel = Resource.getString("SAFE_ID_LABEL");
            labelStr = Resource.getResourceMnemonic(safeIdLabel);
            jLabel = new JLabel(labelStr[0]);
            if (labelStr.length == 2) {
                jLabel.setDisplayedMnemonic(labelStr[1].charAt(0));
            }
            m_contentPanel.add(jLabel, gridBagConstraints);
            gridBagConstraints.gridy++;
            gridBagConstraints.insets = new Insets(0, 10, 0, 10);

            JTextField jtfSafeId = new JTextField(40);
            // The safe ID is read straight from the controller and is not editable.
            jtfSafeId.setText(parent.getPFKeyControllerHandle().getSafeIdStr());
            jtfSafeId.setEditable(false);
            jLabel.setLabelFor(jtfSafeId);
            m_contentPanel.add(jtfSafeId, gridBagConstraints);

            gridBagConstraints.gridy++;
            gridBagConstraints.insets = new Insets(15, 10, 5, 10);
            // The fallback text is used when the confirmation key is absent.
            String reHostConfirm = Resource.getString("REHOST_CONFIRM",
                "(I) acknowledge that I have completed the re hosting process in the external site.");
            labelStr = Resource.getResourceMnemonic(reHostConfirm);
            final JCheckBox cbConfirm = new JCheckBox(labelStr[0]);
            if (labelStr.length == 2) {
                cbConfirm.setMnemonic(labelStr[1].charAt(0));
            }
            cbConfirm.setSelected(false);

            // gridy was already advanced after the safe ID field, so one empty row index is
            // skipped; it takes no space.
            gridBagConstraints.gridy++;
            gridBagConstraints.insets = new Insets(15, 10, 10, 10);
            m_contentPanel.add(cbConfirm, gridBagConstraints);

            // Next starts disabled; this reset runs only on the first build, because the panel is
            // cached afterwards.
            setNextButtonStatus(false);

            // Each toggle mirrors the checkbox state onto the Next button, so unticking disables
            // it again.
            cbConfirm.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setNextButtonStatus(cbConfirm.isSelected());
                }
            });
    }

    /**
     * Defers wholly to the base wizard page; this page runs no re-hosting action of its own.
     */
    public void onNext() {
        super.onNext();
    }

    /**
      @return URI to premium key help page.
      * @throws java.net.URISyntaxException
      */
    private URI getHelpURI() throws URISyntaxException {
        String url = Resource.getString("PFKEY_FEATURES_HELP_URI");
        return new URI(url);
    }

    /**
     * Launch the default browser and open the url specified by parameter.
     *
     * @param uri
     */
    private static void open(URI uri) {
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                desktop.browse(uri);
            } catch (IOException ex) {
            }
        }
    }

    /* (non-Javadoc)
     * @see GUI.venus.wizard.WizardPage#getPageID()
     */
    public String getPageID() {
        // Constant identifier of this page, returned to the wizard framework.
        return "ReHost page";
    }

    /* (non-Javadoc)
     * @see GUI.venus.wizard.WizardPage#getTitle()
     */
    public String getTitle() {
        return Resource.getString("CONFIG_KEY_TITLE");
    }

    private void updatePanel() {
    }

    public String getHelpPage() {
        // Resolves the help key set in reinitialise to a help page name.
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
