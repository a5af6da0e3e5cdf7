/*
 * Shows a modal OK/Cancel dialog that asks the user to confirm a re-hosting step. It lists the key
 * vault ID, the controller serial number and the safe ID in read-only text fields. These values
 * come from the parent dialog's premium-feature key controller when the panel is built. A label
 * opens the help URI from resources in the desktop browser. The affirmative button starts disabled
 * and tracks an acknowledgement checkbox. The constructor stores the parent before it calls
 * buildUI, because buildUI reads the controller values through it.
 */
package GUI.PremiumFeatures;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is the confirmation panel for re hosting.
 *
 */
public class ReHostPanel extends VivaldiBaseOptionDialog {

    private AdapterHelper adapterHelper = null;
    /**
     * Owner of this dialog and source of the key controller handle that buildUI reads the three
     * displayed values from.
     */
    private PremiumFeaturesDialog parent = null;

    public ReHostPanel(AdapterHelper adapterHelper,
                       PremiumFeaturesDialog parent) {
        super(parent);
        this.adapterHelper = adapterHelper;
        // buildUI dereferences parent, so this assignment has to come before the buildUI call
        // below.
        this.parent = parent;
        // The title falls back to the given text when the resource key is absent; the dialog gets
        // OK/Cancel buttons and a plain message type.
        super.initUI(Resource.getString("REHOST_TITLE",
            "Re Hosting Process - Confirm"),
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE);
        buildUI();
    }

	/**
	* Build the panel which asks the user to confirm the re hosting.
	*/
    public void buildUI() {
        // A new panel is made on every call, so calling buildUI again replaces the content instead
        // of appending to the old panel.
        m_panel = new JPanel();
        m_panel.removeAll();
        m_panel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Everything sits in one column at gridx 0, anchored top-left; each row is placed by
        // advancing gridy after an add.
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        String message = null;
        // The description text comes from a platform-specific resource key chosen by the startup
        // dialog's isWindows flag.
        if (VivaldiStartupDialog.isWindows) {
            message = Resource.getString("REHOST_ONLY_DESC");
        } else {
            message = Resource.getString("REHOST_ONLY_DESC1");
        }
        JLabel jLabel = new JLabel(message);
        m_panel.add(jLabel, gridBagConstraints);
        gridBagConstraints.gridy++;

        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        // If building the help link throws, the link row is left out and the dialog is still
        // built; gridy still advances afterwards, and an empty GridBagLayout row takes no space.
        try {
            jLabel = new JLabel(Resource.getString("PFKEY_LICENSE_DES"));
            jLabel.setBorder(null);
            jLabel.setOpaque(false);
            try {
                // A malformed help URI only costs the tooltip; the label is still added.
                jLabel.setToolTipText(getHelpURI().toString());
            } catch (URISyntaxException ex) {
            }

            // A click opens the help URI in the browser, and hovering shows a hand cursor so the
            // label reads as a link.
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
            m_panel.add(jLabel, gridBagConstraints);
        } catch (Exception e) {
            //ignore if the resource is not present
        }
        gridBagConstraints.gridy++;

        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        String keyVaultIdLabel = Resource.getString("KEY_VAULT_ID");
        // The helper returns the display text in element 0 and, when there are two elements, the
        // mnemonic at the start of element 1; a one-element result gets no mnemonic.
        String[] labelStr = Resource.getResourceMnemonic(keyVaultIdLabel);
        jLabel = new JLabel(labelStr[0]);
        // Only a two-element result sets a mnemonic; a shorter one leaves the label without one.
        if (labelStr.length == 2) {
            jLabel.setDisplayedMnemonic(labelStr[1].charAt(0));
        }
        m_panel.add(jLabel, gridBagConstraints);
        gridBagConstraints.gridy++;

        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        // The value is read from the controller at build time and is not refreshed while the
        // dialog is open.
        String raidKeySn = parent.getPFKeyControllerHandle().getRaidKeySn();
        JTextField jtfRaidKey = new JTextField(40);
        jtfRaidKey.setText(raidKeySn);
        // The field is read-only, so the value can be selected and copied but not changed.
        jtfRaidKey.setEditable(false);
        // Binds the label's mnemonic to this field, so the shortcut moves focus to it.
        jLabel.setLabelFor(jtfRaidKey);
        m_panel.add(jtfRaidKey, gridBagConstraints);
        gridBagConstraints.gridy++;

        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        String ctrlSerialNo = Resource.getString("NEW_CTRL_SERIAL_NO");
        labelStr = Resource.getResourceMnemonic(ctrlSerialNo);
        jLabel = new JLabel(labelStr[0]);
        if (labelStr.length == 2) {
            jLabel.setDisplayedMnemonic(labelStr[1].charAt(0));
        }
        m_panel.add(jLabel, gridBagConstraints);
        gridBagConstraints.gridy++;

        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        String ctrlSn = parent.getPFKeyControllerHandle().getCtrlSn();
        JTextField jtfCtrlSN = new JTextField(40);
        jtfCtrlSN.setText(ctrlSn);
        jtfCtrlSN.setEditable(false);
        jLabel.setLabelFor(jtfCtrlSN);
        m_panel.add(jtfCtrlSN, gridBagConstraints);
        gridBagConstraints.gridy++;

        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        String safeIdLabel = Resource.getString("SAFE_ID_LABEL");
        labelStr = Resource.getResourceMnemonic(safeIdLabel);
        jLabel = new JLabel(labelStr[0]);
        if (labelStr.length == 2) {
            jLabel.setDisplayedMnemonic(labelStr[1].charAt(0));
        }
        m_panel.add(jLabel, gridBagConstraints);
        gridBagConstraints.gridy++;

        gridBagConstraints.insets = new Insets(0, 0, 0, 5);

        JTextField jtfSafeId = new JTextField(40);
        jtfSafeId.setText(parent.getPFKeyControllerHandle().getSafeIdStr());
        jtfSafeId.setEditable(false);
        jLabel.setLabelFor(jtfSafeId);
        m_panel.add(jtfSafeId, gridBagConstraints);
        gridBagConstraints.gridy++;

        gridBagConstraints.insets = new Insets(3, 0, 5, 0);
        // The fallback text is used when the confirmation key is missing from the resources.
        String reHostConfirm = Resource.getString("REHOST_CONFIRM",
            "(I) acknowledge that I have completed the re hosting process in the external site.");
        labelStr = Resource.getResourceMnemonic(reHostConfirm);
        final JCheckBox cbConfirm = new JCheckBox(labelStr[0]);
        if (labelStr.length == 2) {
            cbConfirm.setMnemonic(labelStr[1].charAt(0));
        }
        // The checkbox starts unchecked, which matches the button being disabled just below.
        cbConfirm.setSelected(false);

        // gridy was already advanced after the safe ID field, so this skips one row index; the
        // skipped row is empty and takes no space.
        gridBagConstraints.gridy++;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        m_panel.add(cbConfirm, gridBagConstraints);

        // The confirming button stays disabled until the user ticks the acknowledgement.
        setYesEnabled(false);
        setModalProperty(true);
        // Each toggle copies the checkbox state to the button, so unticking disables it again.
        cbConfirm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setYesEnabled(cbConfirm.isSelected());
            }
        });
        // The base-class buildUI runs only after m_panel holds every component.
        super.buildUI();
    }

    /**
      @return URI to premium key help page.
      * @throws java.net.URISyntaxException
      */
    private URI getHelpURI() throws URISyntaxException {
        // The URI text comes from resources; a malformed value throws URISyntaxException, which
        // both callers catch and ignore.
        String url = Resource.getString("PFKEY_FEATURES_HELP_URI");
        return new URI(url);
    }

    /**
     * Launch the default browser and open the url specified by parameter.
     *
     * @param uri
     */
    private static void open(URI uri) {
        // Where Desktop is not supported nothing happens, and an IOException from browse is
        // swallowed, so a failure to open the page is silent.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                desktop.browse(uri);
            } catch (IOException ex) {}
        }
    }
}
