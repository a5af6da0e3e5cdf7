/*
 * Finish page of a wizard that lists the premium features not yet secured and secures them when
 * the user presses Next. reinitialise takes the adapter, the parent dialog and the feature-name
 * list from wizard data slots 0, 1 and 2. getContentPanel builds the panel lazily, once. onNext
 * asks the parent's key controller to secure the features and acts on the status it returns. It
 * then disposes the page whatever the outcome.
 */
package GUI.PremiumFeatures;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SecurePFWizard extends DefaultWizardPage
    implements HelpInterface {

    private JPanel m_contentPanel = null;
    private ArrayList<String> nonSecurePfs = new ArrayList<String>();
    private boolean needToSecurePF = false;
    private PremiumFeaturesDialog parent = null;
    private AdapterHelper adapter = null;

    protected void reinitialise() {
        // Marks this page as the wizard's finishing page.
        m_isFinishWizardPage = true;
        // wizard data slots: 0 adapter, 1 parent dialog, 2 non secure feature list
        nonSecurePfs = (ArrayList<String>) m_hmWizardData.get(2);
        adapter = (AdapterHelper) m_hmWizardData.get(0);
        parent = (PremiumFeaturesDialog) m_hmWizardData.get(1);
        m_strHelpFileName = "HELP_PAGE_DEFAULT";
    }

    /**
     * Now we must return a panel
     */
    public JPanel getContentPanel() {
        // The panel is built once; the feature list shown is the one present at the first call.
        if (m_contentPanel == null) {
            buildUI();
        }
        return m_contentPanel;
    }

    public void buildUI() {
        m_contentPanel = new JPanel();
        m_contentPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(20, 10, 0, 10);
        // HORIZONTAL fill stretches the description and heading across the column width.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        String message = null;
        if (VivaldiStartupDialog.isWindows) {
            message = Resource.getString("SECURE_FEATURES_WIZ_DESC");
        } else {
            message = Resource.getString("SECURE_FEATURES_WIZ_DESC1");
        }
        JLabel jlFeaturesDesc = new JLabel(message);
        m_contentPanel.add(jlFeaturesDesc, gridBagConstraints);

        gridBagConstraints.insets = new Insets(15, 10, 0, 10);
        String fdes = Resource.getString("FEATURE_HEADING1",
                                         "(P)remium features:");
        String[] labelStr
            = Resource.getResourceMnemonic(fdes);
        JLabel jlFeatures = new JLabel(labelStr[0]);
        if (labelStr.length == 2) {
            jlFeatures.setDisplayedMnemonic(labelStr[1].charAt(0));
        }
        gridBagConstraints.gridy++;
        m_contentPanel.add(jlFeatures, gridBagConstraints);

        // The list is built from an array copy of the names, with seven rows visible.
        JList jlFeatureList = new JList(nonSecurePfs.toArray());
        jlFeatureList.setVisibleRowCount(7);

        // Selection colours equal the normal colours, so the list shows no highlight and works as
        // display only.
        jlFeatureList.setSelectionBackground(jlFeatureList.getBackground());
        jlFeatureList.setSelectionForeground(jlFeatureList.getForeground());
        // Scroll bars appear only when the names overflow in either direction.
        JScrollPane pane = new JScrollPane(jlFeatureList,
                                           JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                           JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        gridBagConstraints.gridy++;
        gridBagConstraints.insets = new Insets(0, 7, 25, 10);

        // Wrapping the pane in a left-aligned FlowLayout panel keeps it at its preferred size,
        // even though the grid fill is HORIZONTAL.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(pane);

        jlFeatures.setLabelFor(pane);
        m_contentPanel.add(panel, gridBagConstraints);

    }

    public void onNext() {
        SASAdapter sasAdapter = (SASAdapter)(adapter.getDeviceObject());
        try {
            // The controller returns an int status that selects the branch below.
            int status = parent.getPFKeyControllerHandle().securePremiumFeatures();
            // 0x5d and 0x21 indicate an incompatible keyvault
            if (status == 0) {
                // Status 0 is success; the parent dialog is refreshed to show the new feature
                // state.
                parent.updateDialog();
            } else if (status == 0x5d || status == 0x21) {
                JOptionPane pane
                    = new JOptionPane("Re-hosting cannot be completed because of the incompatible keyvault",
                                      JOptionPane.WARNING_MESSAGE);
                // JOptionPane.createDialog returns a modal dialog, so setVisible blocks until the
                // user closes the warning, and only then is the page disposed.
                JDialog dialog = pane.createDialog("Incompatible Keyvault");
                dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource
                    .getString(
                    "LSI_PROGRAM_ICON_16")));
                dialog.setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disposal happens on every path out of the try block.
        dispose();
    }

    /**
      @return URI to premium key help page.
      * @throws java.net.URISyntaxException
     */
    private URI getHelpURI() throws URISyntaxException {
        String url = "http://support.example";
        return new URI(url);
    }

    /**
     * Launch the default browser and open the url specified by parameter.
     *
     * @param uri
     */
    private static void open(URI uri) {
        // On platforms without Desktop support nothing happens; an IOException from browse is
        // ignored.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            try {
                desktop.browse(uri);
            } catch (IOException ex) {
            }
        }
    }

    public String getPageID() {
        // Constant identifier of this page for the wizard framework.
        return "SecureFeaturePage";
    }

    /* (non-Javadoc)
     * @see GUI.venus.wizard.WizardPage#getTitle()
     */
    public String getTitle() {
        return Resource.getString("CONFIG_SECURE_TITLE");
    }

    private void updatePanel() {
    }

    public String getHelpPage() {
        // Resolves the help key set in reinitialise to a help page name.
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }
}
