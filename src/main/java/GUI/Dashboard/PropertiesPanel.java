package GUI.Dashboard;

import GUIHelper.AdapterHelper;
import GUIHelper.BBUHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * This panel is part of the dashboard view.
 */
public class PropertiesPanel extends JPanel implements Observer
{
    /**
     * Helper object for the adapter to retreive data.
     */
    private AdapterHelper m_adapHelper = null;
    /**
     * Label for text "Status: ".
     */
    private JLabel m_statusLabeltext = new JLabel();
    /**
     * Label for the text which holds the RAIDpanel status text.
     */
    private JLabel m_statusLabelValue = new JLabel();
    /**
     * Label for the text which holds the RAIDpanel enclosure count text.
     */
    private JLabel m_enclosuresLabelValue = new JLabel();
    /**
     * Label for the text which holds the RAIDpanel backplane count text.
     */
    private JLabel m_backplanesLabelValue = new JLabel();
    /**
     * Label for the text ehich holds RAIDpanel driver groups text.
     */
    private JLabel m_driveGroupsLabelValue = new JLabel();
    /**
     * Label for the text which holds the RAIDpanel virtual drives text.
     */
    private JLabel m_virtualDrivesLabelValue = new JLabel();
    /**
     * Label for the text which holdd the RAIDpanel drives text.
     */
    private JLabel m_drivesLabelValue = new JLabel();
    /**
     * Tab panel to show all the controllers information.
     */
    private JTabbedPane m_ctrlTabbedPane = null;
    /**
     * Index of this controller's tab in the tabbed pane.
     */
    private int m_index = 0;

    /**
     * Creates properties panel.
     *
     * @param adapHelper AdapterHelper objet which provide the data for panel.
     */
    public PropertiesPanel(AdapterHelper adapHelper)
    {
        // The helper must be stored before updatePanel, which reads every count and status from
        // it.
        m_adapHelper = adapHelper;
        updatePanel();
        // Observers are attached after the first build, so no notification can reach labels that
        // are not yet laid out.
        addObservers();
    }

    /**
     * Updates the panel by getting the data from AdapterHelper class and it update the panel.
     */
    public void updatePanel()
    {
        // Existing children are dropped so a repeated call rebuilds the grid instead of appending
        // a second set; the value labels are fields and are reused across rebuilds.
        removeAll();
        setBackground(Color.WHITE);
        TitledBorder titleBorder = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1, true),
                                                     Resource.getString("PROPERTIES_TEXT", "Properties"));
        titleBorder.setTitleColor(Color.BLACK);
        this.setBorder(titleBorder);

        // Seven rows of two columns hold six label and value pairs plus the server profile link.
        this.setLayout(new GridLayout(7, 2, 5, 0));

        final JPanel serverPanel = new JPanel();
        serverPanel.setBackground(Color.WHITE);
        serverPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 0, 0, 5);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weightx = 1;

        m_statusLabeltext = new JLabel(Resource.getString("STATUS_TEXT", "Status:"),m_adapHelper.getIcon(),SwingConstants.LEFT);
        add(m_statusLabeltext);

        // This will pick up the corrected status
        m_adapHelper.updateDashboardStatus();
        m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
        m_statusLabelValue.setHorizontalAlignment(SwingConstants.LEFT);
        m_statusLabelValue.setIcon(getImageIcon(m_adapHelper.getDashboardStatusIcon()));
        add(m_statusLabelValue);

        add(new JLabel(Resource.getString("ENCLOSURES_TEXT", "Enclosures:"),
                       getImageIcon(Resource.getString("ENCLOSURE_IMAGE", "enclosure.png")),SwingConstants.LEFT));
        // Counts are concatenated onto an empty string to turn the int into label text.
        m_enclosuresLabelValue.setText("" + m_adapHelper.getEnclosureCount());
        add(m_enclosuresLabelValue);

        add(new JLabel(Resource.getString("BACKPLANES_TEXT", "Backplanes:"),
                       getImageIcon(Resource.getString("BACKPLANE_IMAGE", "backplane.png")),SwingConstants.LEFT));
        m_backplanesLabelValue.setText("" + m_adapHelper.getBackplaneCount());
        add(m_backplanesLabelValue);

        add(new JLabel(Resource.getString("DRIVES_TEXT", "Drives:"),
                       getImageIcon(Resource.getString("UNCONFIGURED_IMAGE", "unconfigured.png")),SwingConstants.LEFT));
        // The drive count is the length of the helper's array, so an empty array shows 0.
        m_drivesLabelValue.setText("" + m_adapHelper.getPhysicalDrives().length);
        add(m_drivesLabelValue);

        add(new JLabel(Resource.getString("DRIVE_GROUPS_TEXT", "Drive groups:"),
                       getImageIcon(Resource.getString("ARRAY_IMAGE", "array.png")),SwingConstants.LEFT));
        m_driveGroupsLabelValue.setText("" + m_adapHelper.getArrays().length);
        add(m_driveGroupsLabelValue);

        add(new JLabel(Resource.getString("VIRTUAL_DRIVES_TEXT", "Virtual drives:"),
                       getImageIcon(Resource.getString("VOLUME_IMAGE", "volume.png")),SwingConstants.LEFT));
        m_virtualDrivesLabelValue.setText("" + m_adapHelper.getLogicalDrives().length);
        add(m_virtualDrivesLabelValue);



        final String textContent = Resource.getString("SERVER_PROFILE_TEXT", "View server profile");
        // The resource text is used both as the link target and the visible text; the link is
        // never followed, and the click is handled by the mouse listener below.
        JLabel jLabel = new JLabel("<html><body>&nbsp&nbsp&nbsp<a href=\"" + textContent + "\">" + textContent + "</a></body></html>");

        JPanel temPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        temPanel.setBackground(Color.WHITE);
        temPanel.add(jLabel);

        serverPanel.add(temPanel, gbc);

        jLabel.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Each click builds a fresh summary from the current adapter state and opens a new
                // summary panel.
                String svrSummary = new ServerProfileSummaryGenerator(m_adapHelper).getSummaryServerProfile();
                new ServerProfileSummaryPanel(svrSummary);
            }

            public void mouseEntered(MouseEvent e)
            {
                // The hand cursor is set on entry only and is never reset in this listener.
                e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        });
        // The panel uses GridLayout, so the BorderLayout constraint has no effect and the server
        // panel takes the next grid cell.
        add(serverPanel, BorderLayout.NORTH);
    }

    /**
     * Returns an ImageIcon, or null if the pathname is not valid.
     * @param imagePath  The image pathname.
     * @return           ImageIcon object.
     */
    public ImageIcon getImageIcon(String imagePath)
    {
        java.awt.Image img = null;
        ImageIcon icon = null;

        try
        {
            // The path is resolved through the system class loader, so it must be a classpath
            // resource name such as "enclosure.png".
            img = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(imagePath));
            icon = new ImageIcon(img);
        }
        catch (Exception ex)
        {
            // On failure the method returns null, and a label given a null icon shows text only.
            icon = null;  // no icon to display in Status panel
        }
        return icon;
    }

    /**
     * Sets the tabbed pane for the main GUI view..
     *
     * @param tabbedPane  The tabbed pane object.
     * @param index       Value for index used.
     */
    public void setControllerTabbedPane(JTabbedPane tabbedPane, int index)
    {
        // The index is the position of this controller's tab, used later to set that tab's icon.
        m_ctrlTabbedPane = tabbedPane;
        m_index = index;
    }

    /**
     * Adds this panel as an observer of the adapter, its physical drives, enclosures, logical drives
     * and BBU, as this dashboard panel has to be updated whenever any changes made to the objects.
     */
    private void addObservers()
    {
        //Add this panel observer to the adater helper.
        m_adapHelper.addObserver(this);

        //Add this panel as an oberver to all physical drives.
        PhysicalDriveHelper drives[] = m_adapHelper.getPhysicalDrives();
        // Only drives listed when this runs are observed; later additions are picked up when an
        // adapter event calls this method again.
        for (int i = 0; i < drives.length; i++)
        {
            drives[i].addObserver(this);
        }

        EnclosureHelper[] enclosures = m_adapHelper.getEnclosures();
        for (int i = 0; i < enclosures.length; i++)
        {
            enclosures[i].addObserver(this);
        }

        //Add all logical drives as observable.
        LogicalDriveHelper logdrive[] = m_adapHelper.getLogicalDrives();
        for (int i = 0; i < logdrive.length; i++)
        {
            logdrive[i].addObserver(this);
        }

        //Observe the BBU, if there is one.
        BBUHelper bbuHelper = m_adapHelper.getBBU();
        // A controller may have no battery unit, in which case nothing is observed for it.
        if (bbuHelper != null)
        {
            bbuHelper.addObserver(this);
        }
    }

    /**
     * This method will get notified from the GUI helper objects like PhysicalDrive, LogicalDrives,
     * Enclosure, BBU and AdapterHelper classes. The event holds new state so just update the panel label
     * with that new state info.
     * @param obj GUIhelper class object.
     * @param arg Notification objet which has information about new state.
     */
    public void update(Observable obj, Object arg)
    {
        // Every observed helper is expected to pass a NotifyObject, otherwise these casts throw
        // ClassCastException.
        NotifyObject notifyObj = (NotifyObject) arg;
        MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL) notifyObj.getNotifyObject();
        GUIHelperInterface object = (GUIHelperInterface) obj;

        if (object instanceof PhysicalDriveHelper)
        {
            boolean updateNeeded = true;
            // Event codes are taken relative to the base notify code.
            switch (notifyObj.getNotifyCode() - 1056768)
            {
                // Cases 91 and 112 change the drive, enclosure and backplane counts, so all three
                // are re-read before the status refresh below.
                case 91: // 0x005b
                case 112: // 0x0070
                    m_drivesLabelValue.setText("" + m_adapHelper.getPhysicalDrives().length);
                    m_drivesLabelValue.repaint();
                    m_enclosuresLabelValue.setText("" + m_adapHelper.getEnclosureCount());
                    m_enclosuresLabelValue.repaint();
                    m_backplanesLabelValue.setText("" + m_adapHelper.getBackplaneCount());
                    m_backplanesLabelValue.repaint();
                    break;
                // Cases 114 and 115 change no count; they fall through only to refresh the status
                // and tab icon.
                case 114: // 0x0072
                case 115: // 0x0073
                    break;
                default:
                    updateNeeded = false;
            }
            // Status is recomputed only for the listed codes, so unrelated drive events skip the
            // tab-icon lookup.
            if (updateNeeded)
            {
                m_adapHelper.updateDashboardStatus();
                m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
                m_statusLabelValue.setIcon(getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_statusLabelValue.repaint();
                // The tab icon mirrors the dashboard status, so m_ctrlTabbedPane and m_index must
                // be set through setControllerTabbedPane before the first matching event arrives.
                m_ctrlTabbedPane.setIconAt(m_index, getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_ctrlTabbedPane.repaint();
            }
        }
        else if (object instanceof BBUHelper)
        {
            m_adapHelper.updateDashboardStatus();
            m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
            m_statusLabelValue.setIcon(getImageIcon(m_adapHelper.getDashboardStatusIcon()));
            m_statusLabelValue.repaint();

            m_ctrlTabbedPane.setIconAt(m_index, getImageIcon(m_adapHelper.getDashboardStatusIcon()));
            m_ctrlTabbedPane.repaint();
        }
        else if (object instanceof EnclosureHelper)
        {
            m_adapHelper.updateDashboardStatus();
            m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
            m_statusLabelValue.setIcon(getImageIcon(m_adapHelper.getDashboardStatusIcon()));
            m_statusLabelValue.repaint();

            m_ctrlTabbedPane.setIconAt(m_index, getImageIcon(m_adapHelper.getDashboardStatusIcon()));
            m_ctrlTabbedPane.repaint();
        }
        else if (object instanceof LogicalDriveHelper)
        {
            boolean updateNeeded = true;
            // Same base offset as for physical drives: 1056768 + 138 gives case 138.
            switch (notifyObj.getNotifyCode() - 1056768)
            {
                // Cases 138 and 139 change how many drive groups and virtual drives exist, so both
                // counts are re-read.
                case 138: // 0x008a
                case 139: // 0x008b
                    m_driveGroupsLabelValue.setText("" + m_adapHelper.getArrays().length);
                    m_driveGroupsLabelValue.repaint();
                    m_virtualDrivesLabelValue.setText("" + m_adapHelper.getLogicalDrives().length);
                    m_virtualDrivesLabelValue.repaint();
                    break;
                // Case 81 alters state but not counts, so it only refreshes status.
                case 81: // 0x0051
                    break;
                default:
                    updateNeeded = false;
            }
            if (updateNeeded)
            {
                m_adapHelper.updateDashboardStatus();
                m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
                m_statusLabelValue.setIcon(getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_statusLabelValue.repaint();

                m_ctrlTabbedPane.setIconAt(m_index, getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_ctrlTabbedPane.repaint();
            }
        }
        else if (object instanceof AdapterHelper)
        {
            // The event detail may be null, so the code check is guarded; events 308 and 314
            // refresh only the icon beside the "Status:" text.
            if (evtDetail != null)
            {
                if(evtDetail.getcode() == 308 ||
                        evtDetail.getcode() == 314)
                {
                    m_statusLabeltext.setIcon(m_adapHelper.getIcon());
                    m_statusLabeltext.repaint();
                }
            }

            // Codes 1056769 and 1056772 re-register observers so newly listed helpers also notify
            // this panel, then refresh the drive group and virtual drive counts.
            if ((notifyObj.getNotifyCode() == 1056769)
                   || (notifyObj.getNotifyCode() == 1056772))

            {
                addObservers();
                m_driveGroupsLabelValue.setText("" + m_adapHelper.getArrays().length);
                m_driveGroupsLabelValue.repaint();
                m_virtualDrivesLabelValue.setText("" + m_adapHelper.getLogicalDrives().length);
                m_virtualDrivesLabelValue.repaint();
                m_adapHelper.updateDashboardStatus();
                m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
                m_statusLabelValue.setIcon(getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_statusLabelValue.repaint();
                m_ctrlTabbedPane.setIconAt(m_index, getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_ctrlTabbedPane.repaint();
            }
            else if (notifyObj.getNotifyCode() ==
                    1056771)
            {
                addObservers();
                m_adapHelper.updateDashboardStatus();
                m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
                m_statusLabelValue.setIcon(getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_statusLabelValue.repaint();
                m_ctrlTabbedPane.setIconAt(m_index, getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_ctrlTabbedPane.repaint();
            }
            else if (notifyObj.getNotifyCode() ==
                    1056770)
            {
                addObservers();
                m_drivesLabelValue.setText("" + m_adapHelper.getPhysicalDrives().length);
                m_drivesLabelValue.repaint();
                m_enclosuresLabelValue.setText("" + m_adapHelper.getEnclosureCount());
                m_enclosuresLabelValue.repaint();
                m_backplanesLabelValue.setText("" + m_adapHelper.getBackplaneCount());
                m_backplanesLabelValue.repaint();
                m_adapHelper.updateDashboardStatus();
                m_statusLabelValue.setText(m_adapHelper.getDashboardStatusString());
                m_statusLabelValue.setIcon(getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_statusLabelValue.repaint();
                m_ctrlTabbedPane.setIconAt(m_index, getImageIcon(m_adapHelper.getDashboardStatusIcon()));
                m_ctrlTabbedPane.repaint();
            }
        }
    }
}
