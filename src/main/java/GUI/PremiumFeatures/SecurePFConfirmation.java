/*
 * Modal Yes/No warning dialog that lists the premium features passed in and asks whether to secure
 * them now. The Yes button stays disabled until a Confirm checkbox is ticked. The layout puts a
 * description at the top and a column on the left with a heading, a scrolling list, a question and
 * the checkbox. The heading, list and checkbox are all given the width of the question. Focus goes
 * to the checkbox once the dialog is shown.
 */
package GUI.PremiumFeatures;

import GUI.VivaldiStartupDialog;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * This is the confirmation panel for secure premium feature.
 *
 */
public class SecurePFConfirmation extends VivaldiBaseOptionDialog {

    /**
     * The empty default is replaced by the constructor argument; a null argument makes toArray
     * throw in buildUI.
     */
    private ArrayList<String> nonSecurePfs = new ArrayList<String>();

    public SecurePFConfirmation(Window window, ArrayList<String> nonSecurePfs) {
        super(window);
        super.initUI(Resource.getString("CONFIRMATION_SECURE_FEATURE",
                                        "Secure Premium Feature - Confirmation"),
                     JOptionPane.YES_NO_OPTION,
                     JOptionPane.WARNING_MESSAGE);
        // The list is assigned before buildUI, which reads it to fill the feature list.
        this.nonSecurePfs = nonSecurePfs;
        buildUI();
    }

	/**
	* Build the panel which asks the user to confirm securing the premium features.
	*/
    public void buildUI() {
        m_panel = new JPanel();
        // The description goes NORTH and the feature column goes WEST, so the column keeps its
        // preferred width instead of stretching.
        m_panel.setLayout(new BorderLayout());

        String message = null;
        if (VivaldiStartupDialog.isWindows) {
            message = Resource.getString("SECURE_FEATURES_DESC");
        } else {
            message = Resource.getString("SECURE_FEATURES_DESC1");
        }
        JLabel jlFeaturesDesc = new JLabel(message);
        m_panel.add(jlFeaturesDesc, BorderLayout.NORTH);

        JPanel featurePanel = new JPanel(new GridBagLayout());

        GridBagConstraints featureConstraint = new GridBagConstraints();
        featureConstraint.gridx = 0;
        // gridy is advanced before the first add, so the heading lands in row 1 and row 0 stays
        // empty.
        featureConstraint.gridy = 0;
        // The 20-pixel top inset separates the heading from the description above.
        featureConstraint.insets = new Insets(20, 0, 0, 0);

        String fdes = Resource.getString("FEATURE_HEADING1",
                                         "(P)remium features:");
        String[] labelStr
            = Resource.getResourceMnemonic(fdes);
        JLabel jlFeatures = new JLabel(labelStr[0]);
        if (labelStr.length == 2) {
            jlFeatures.setDisplayedMnemonic(labelStr[1].charAt(0));
        }

        featureConstraint.gridy++;
        featurePanel.add(jlFeatures, featureConstraint);

        // The list is filled from an array copy of the names, so later changes to the ArrayList do
        // not show up here.
        JList jlFeatureList = new JList(nonSecurePfs.toArray());
        // Five rows are visible; a longer list scrolls.
        jlFeatureList.setVisibleRowCount(5);

        // Setting the selection colours equal to the normal colours means clicks show no
        // highlight, so the list works as display only.
        jlFeatureList.setSelectionBackground(jlFeatureList.getBackground());
        jlFeatureList.setSelectionForeground(jlFeatureList.getForeground());
        JScrollPane pane = new JScrollPane();
        pane.getViewport().setView(jlFeatureList);
        featureConstraint.gridy++;
        featureConstraint.insets = new Insets(0, 0, 10, 0);
        // The heading's mnemonic targets the scroll pane that holds the list.
        jlFeatures.setLabelFor(pane);
        featurePanel.add(pane, featureConstraint);

        message = Resource.getString("SECURE_FEATURES_CONF",
                "Do you want to secure these premium features keys now?");
        JLabel confirmMessage = new JLabel(message);
        featureConstraint.gridy++;
        featureConstraint.insets = new Insets(0, 0, 10, 0);
        featurePanel.add(confirmMessage, featureConstraint);

        labelStr = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT", "(C)onfirm"));
        // The display text is element 0; a second element, when present, gives the mnemonic.
        final JCheckBox cbConfirm = new JCheckBox(labelStr[0]);
        if (labelStr.length == 2) {
            cbConfirm.setMnemonic(labelStr[1].charAt(0));
        }
        cbConfirm.setSelected(false);

        featureConstraint.gridy++;
        featurePanel.add(cbConfirm, featureConstraint);

        // Yes stays disabled until the checkbox is ticked, which forces an explicit confirmation.
        setYesEnabled(false);
        setModalProperty(true);

        // Each toggle copies the checkbox state to the Yes button.
        cbConfirm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setYesEnabled(cbConfirm.isSelected());
            }
        });

        //setting preferred size of the different components to the width of the confirmation message
        jlFeatures.setPreferredSize(new Dimension(confirmMessage
                                                  .getPreferredSize().width,
                                                  jlFeatures
                                                  .getPreferredSize().height));
        // For example, if the question is 300 pixels wide, the heading, the list pane and the
        // checkbox each become 300 pixels wide with their own heights, so the column edges line
        // up.
        pane.setPreferredSize(new Dimension(confirmMessage
                                                  .getPreferredSize().width,
                                                  pane.getPreferredSize().height));
        cbConfirm.setPreferredSize(new Dimension(confirmMessage
                                                  .getPreferredSize().width,
                                                  cbConfirm.getPreferredSize().height));
        m_panel.add(featurePanel, BorderLayout.WEST);
        // The focus request is deferred to a later event-dispatch turn, because
        // requestFocusInWindow fails for a component that is not yet displayable.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                cbConfirm.requestFocusInWindow();
            }
        });
        // The base-class buildUI runs only after m_panel is fully populated.
        super.buildUI();
    }
}
