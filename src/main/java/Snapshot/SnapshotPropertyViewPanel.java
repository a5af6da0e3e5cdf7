/*
 * A read-only panel shows a drive's properties beside a picture of its repository usage. The left
 * side is a two-column grid with one name/value row for each PropertyInfo in the list. The right
 * side is a titled box holding a pie chart of the helper's percent capacity used and a legend. The
 * constructor builds everything once, and nothing refreshes it afterwards.
 */
package Snapshot;

import GUI.MainFrame;
import GUI.VivaldiStartupDialog;

import GUIHelper.LogicalDriveHelper;
import GUIHelper.PropertyInfo;

import Utils.ColorHash;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class SnapshotPropertyViewPanel extends JPanel
{
    private JPanel		mainPanel	= new JPanel();
    private JPanel		leftPanel	= new JPanel();
    private JPanel		rightPanel	= new JPanel();

    /* Logical Drive object */
    private LogicalDriveHelper m_helper = null;

    /**
     * Initialize the SnapshotPropertyViewPanel
     */
    public SnapshotPropertyViewPanel(ArrayList panelInfo, LogicalDriveHelper helper)
    {
        // The helper must be non-null, because it supplies the pie chart's percentage.
        m_helper = helper;
        
        // On Windows the component's own font is used. Elsewhere English gets Arial bold 12 and
        // other languages get a GUIUtils font. At a screen width of 800 or less these drop to 10
        // and to 13/10.
        Font dFont = null;
        if (!VivaldiStartupDialog.isWindows)
        {
            if (Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
                dFont = new Font("Arial", Font.BOLD, 12);
            else
                dFont = GUIUtils.getDefaultFont(15, getFont().getFontName(getLocale()), 12, this);
            
            if (MainFrame.SCREEN_SIZE.width <= 800)// 800 x 600 Screen resolution
            {
                if (Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
                    dFont = new Font("Arial", Font.BOLD, 10);
                else
                    dFont = GUIUtils.getDefaultFont(13, getFont().getFontName(), 10, this);
            }
        }
        else
            dFont = getFont();

        leftPanel.setLayout(new GridLayout(0, 2));
        // Each entry adds two labels, and GridLayout(0, 2) pairs them into one row.
        for (byte i = 0; i < panelInfo.size(); i++)
        {
            JLabel l = new JLabel();
            JLabel r = new JLabel();
            PropertyInfo pi = (PropertyInfo) panelInfo.get(i);
            l.setText(pi.name);
            r.setText(pi.value);
            // A per-row showFont overrides the computed default for both labels of that row.
            if (pi.showFont == null)
            {
                l.setFont(dFont);
                r.setFont(dFont);
            }
            else
            {
                l.setFont(pi.showFont);
                r.setFont(pi.showFont);
            }
            l.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
            r.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
            // Adds 8 pixels above and below and 10 pixels at each side of every cell.
            l.setBorder(new EmptyBorder(8, 10, 8, 10));
            r.setBorder(new EmptyBorder(8, 10, 8, 10));

           
            leftPanel.add(l);
            leftPanel.add(r);
        }

        rightPanel.setLayout(new GridLayout(0, 2));
        rightPanel.setBorder(BorderFactory.createTitledBorder(new TitledBorder(Resource
                .getString("GRAPHICAL_REP", "Graphical representation of repository"))));
        JPanel pcPanel = new JPanel(new GridLayout(0, 1));
        // The (int) cast drops any fraction of the percentage, so for example 37.9 becomes 37.
        pcPanel.add(new PieChartPanel((int) m_helper.getPercentCapacityUsed()), BorderLayout.CENTER);
        rightPanel.add(pcPanel);
        // The legend fills six of its eight cells, in order: a blank, "Legend:", the used icon,
        // its text, the remaining icon and its text.
        JPanel labelPanel = new JPanel(new GridLayout(4, 2));
        labelPanel.add(new JLabel());// 1
        labelPanel.add(new JLabel("Legend:"));// 2
        // Icon images are looked up by file name through the system class loader.
        labelPanel.add(new JLabel(new ImageIcon(Toolkit.getDefaultToolkit()
                .getImage(ClassLoader.getSystemResource("darkbluepattern.png"))), JLabel.CENTER));// 3
        labelPanel.add(new JLabel("Used capacity"));// 4
        labelPanel.add(new JLabel(
                new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("lightbluepattern.png"))),
                JLabel.CENTER));// 5
        labelPanel.add(new JLabel("<html>Remaining<br>Capacity</html>"));
        rightPanel.add(labelPanel);
        // The right box takes the left grid's preferred width and a fixed height of 200, so both
        // halves line up in width.
        rightPanel.setPreferredSize(new Dimension(leftPanel.getPreferredSize().width, 200));
        // The left panel goes in cell (0,0) and the right in cell (1,0), both anchored top-left.
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        
        this.add(leftPanel, gbc);
        gbc.gridx++;
        this.add(rightPanel, gbc);
        // A 5-pixel empty margin lies outside a black line border.
        this.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5, 5, 5, 5), new LineBorder(Color.black)));
    }
}
