/*
 * Shows a modal Swing dialog that edits a snapshot schedule for one or more logical drives. The
 * constructor turns the current schedule time into a timestamp and calls buildUI. buildUI lays out
 * the frequency, the "every" count, the weekday, the time of day and the drive check boxes, and it
 * rebuilds the whole layout whenever the frequency changes, keeping that choice in
 * lastSelectedIndex. On OK the count is checked and getCCMR_TIME_STAMP builds the next run time
 * from the controller clock and the chosen fields. KernelConstants.GetTimeInMilliSecs converts
 * that run time, and the result is written as one MR_SNAPSHOT_SCHEDULE_PROPERTIES object to the
 * selected drives, unless it equals the current schedule time. Cancel closes the dialog only after
 * warningDialog agrees.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;

import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomComboBox;
import Utils.GUIUtils;
import Utils.Resource;

import Wizard.ConfigWizard.GUIData;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * buildUI ends with setVisible(true) on a modal dialog, so the constructor does not return until
 * the dialog is hidden. That happens through dispose in the OK or Cancel handlers.
 */
public class EditSchedulePanel extends VivaldiBaseDialog
{
    /**
     * Drive whose parent adapter supplies the controller clock for every time calculation. When
     * the schedule type is not 13, it is also the only drive whose schedule can change.
     */
    private LogicalDriveHelper m_ldHelper  = null;

    /**
     * Both panels are replaced on every build; mainPanel holds every control and is the one added
     * to the dialog.
     */
    private JPanel             mainPanel   = null, dataPanel = null;

    /**
     * Static, so once any dialog sees a Windows os.name it stays true for every later instance.
     */
    public static boolean      isWindows   = false;

    private CustomComboBox     frequencyComboBox  = null;

    /**
     * -1 until the user changes the frequency. After that, buildUI takes the combo index from here
     * instead of deriving it from m_frequency.
     */
    private byte               lastSelectedIndex    = -1;

    /**
     * Shared by all rebuilds. Each build resets gridy, gridx, gridwidth and anchor at its start,
     * because the previous build leaves a large gridy and a CENTER anchor.
     */
    GridBagConstraints         gbc         = new GridBagConstraints();

    private JScrollPane        baseVds     = null;

    /**
     * Indexed in step with ldHelpers: box i always stands for ldHelpers.get(i), which the OK
     * handler relies on when applying the schedule.
     */
    private JCheckBox[]        baseVdCheckBox      = null;

    /**
     * Created once and kept across rebuilds, so buildUI empties it before adding fresh check
     * boxes.
     */
    private JPanel             baseVdPanel = new JPanel();

    private JButton            okButton    = new JButton();

    /**
     * Drives listed in the dialog; its order fixes the order of the check boxes.
     */
    Vector<LogicalDriveHelper> ldHelpers   = new Vector<LogicalDriveHelper>();

    /**
     * Reused holder that getCCMR_TIME_STAMP fills and returns, so each call overwrites the
     * previous result.
     */
    private MR_TIME_STAMP           scheduleTime        = new MR_TIME_STAMP();

    private JComboBox          timeComboBox    = null;

    private JComboBox          dayComboBox     = null;

    private JComboBox          dayofMonthComboBox = null;

    private JRadioButton       dayOfMonth      = null;

    /**
     * Current schedule time as a timestamp, used to preselect the time slot and, for weekly
     * schedules, the weekday.
     */
    private MR_TIME_STAMP            m_ScheduleTime      = null;

    /**
     * Current interval in the same units as the combo flags, 24 per day and 168 per week; for
     * example, 336 means every 2 weeks.
     */
    private int                   m_frequency;

    private JCheckBox          allVdsCheckBox      = null;

    /**
     * A value of 13 lets every listed drive be edited and adds the "All" box; any other value
     * locks all boxes except the one for m_ldHelper.
     */
    private byte               m_scheduleType;

    private JTextField         everyTextField      = null;
    
    /**
     * Current schedule in the encoding returned by GetTimeInMilliSecs; OK compares the new value
     * with it to skip an unchanged schedule.
     */
    private int m_currentScheduleTime=0;

    /**
     * All fields must be set before buildUI, which reads them while laying out the controls.
     */
    public EditSchedulePanel(Vector<LogicalDriveHelper> ldHelpers, int m_currentScheduleTime,
            int m_frequency, LogicalDriveHelper m_ldHelper, byte m_scheduleType)
    {
        this.ldHelpers = ldHelpers;
        this.m_ldHelper = m_ldHelper;
        this.m_currentScheduleTime = m_currentScheduleTime;
        this.m_ScheduleTime = KernelConstants.getTimeStamp(m_currentScheduleTime);
        this.m_frequency = m_frequency;
        this.m_scheduleType = m_scheduleType;
        buildUI();
    }

    /**
     * Builds or rebuilds the whole dialog from the fields and lastSelectedIndex, then packs,
     * centres and shows it. Exceptions thrown while building are caught and printed, so a failed
     * build leaves the dialog as far as it got.
     */
    public void buildUI()
    {
        try
        {
            // Skipped on the first build, when the panels are still null. On a rebuild, the old
            // mainPanel is removed so that only one panel ever sits in the WEST slot.
            if ((mainPanel != null || dataPanel != null || baseVds != null)
                    && mainPanel.getComponents().length > 0)
            {
                dataPanel.removeAll();
                mainPanel.removeAll();
                baseVds.removeAll();
                remove(mainPanel);
            }
            // The persistent drive panel must be emptied here, or a rebuild would add a second set
            // of check boxes.
            baseVdPanel.removeAll();

            mainPanel = new JPanel();
            dataPanel = new JPanel(new GridBagLayout());

            mainPanel.setLayout(new GridBagLayout());

            String osName = System.getProperty("os.name");
            System.out.println("os name in SnapShot details");
            // isWindows only moves from false to true here; a non-Windows name leaves an earlier
            // true in place.
            if (osName.contains("Windows"))
                isWindows = true;

            // Elsewhere the first installed look and feel is used; a failure here jumps to the
            // catch and the dialog is not shown.
            if (isWindows)
                UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
            else
                UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[0].getClassName());

            String title = Resource.getString("LDRIVE_OPERATION_EDITSCHEDULE_SNAPSHOT_TITLE",
                    "Edit Schedule");

            String[] tmp = Resource.getResourceMnemonic(Resource.getString("FREQUENCY",
                    "(F)requency:"));

            // getResourceMnemonic yields the label text first and, when it returns two parts, the
            // mnemonic character second; every label and button below follows this pattern.
            JLabel frequencyLabel = new JLabel(tmp[0]);
            if (tmp.length == 2)
                frequencyLabel.setDisplayedMnemonic(tmp[1].charAt(0));

            gbc.gridy = 0;
            gbc.gridx = 0;
            gbc.gridwidth = 1;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets(10, 30, 0, 0);
            mainPanel.add(frequencyLabel, gbc);

            // Each flag is the interval in hours for one unit of the count: Daily is 24 and Weekly
            // is 168, which is 24 times 7.
            frequencyComboBox = new CustomComboBox(new Object[] {
                    new GUIData(Resource.getString("DAILY", "Daily"), 24),
                    new GUIData(Resource.getString("WEEKLY", "Weekly"), 168),
            });

            gbc.gridx++;
            gbc.insets = new Insets(10, 10, 0, 0);
            mainPanel.add(frequencyComboBox, gbc);
            frequencyLabel.setLabelFor(frequencyComboBox);

            String[] tmp1 = Resource.getResourceMnemonic(Resource.getString("EVERY_TEXT",
                    "(E)very:"));

            JLabel label = new JLabel(tmp1[0]);
            if (tmp1.length == 2)
                label.setDisplayedMnemonic(tmp1[1].charAt(0));

            gbc.gridx++;
            gbc.insets = new Insets(10, 10, 0, 0);
            mainPanel.add(label, gbc);

            everyTextField = new JTextField(3);
            // Placeholder only; both branches below always replace it.
            everyTextField.setText("1");

            gbc.gridx++;
            gbc.insets = new Insets(10, 10, 0, 0);
            mainPanel.add(everyTextField, gbc);
            label.setLabelFor(everyTextField);

            // Accept only digits, '.', backspace and delete
            everyTextField.addKeyListener(new KeyAdapter()
            {
                public void keyTyped(KeyEvent keyEvent)
                {
                    if (!Character.isDigit(keyEvent.getKeyChar())
                            && keyEvent.getKeyChar() != '.'
                            && keyEvent.getKeyCode() != KeyEvent.VK_BACK_SPACE
                            && keyEvent.getKeyCode() != KeyEvent.VK_DELETE)
                    {
                        keyEvent.consume();
                    }
                }
            });

            // After a user change, the count is rescaled from the stored interval to the new unit
            // and forced to at least 1.
            if (this.lastSelectedIndex != -1)
            {
                if (this.lastSelectedIndex == 0)
                {
                    // Example: a stored 168 viewed as daily gives 168 / 24 = 7. The text keeps a
                    // trailing space, which every reader trims.
                    int freq = m_frequency / 24;
                    if (freq <= 0)
                        freq = 1;

                    everyTextField.setText(new String(freq + " "));
                }

                else
                {
                    // Example: a stored 48 viewed as weekly gives 48 / 168 = 0, which is raised to
                    // 1.
                    int freq = m_frequency / 168;
                    if (freq <= 0)
                        freq = 1;
                    everyTextField.setText(new String(freq + " "));
                }
                // The combo's action listener is attached only near the end of this build, so this
                // call does not trigger another rebuild.
                frequencyComboBox.setSelectedIndex(this.lastSelectedIndex);
            }

            else
            {
                // On the first build the unit comes from the interval itself: 48 gives Daily with
                // count 2, and 336 gives Weekly with count 2. There is no lower bound here, so an
                // interval under 24 shows a count of 0.
                if (m_frequency < 168)
                {
                    frequencyComboBox.setSelectedIndex(0);
                    int freq = m_frequency / 24;
                    everyTextField.setText(new String(freq + " "));
                }

                else
                {
                    frequencyComboBox.setSelectedIndex(1);
                    int freq = m_frequency / 168;
                    everyTextField.setText(new String(freq + " "));
                }
            }

            System.out.println("frequencyComboBox.getSelectedItem() :"
                    + frequencyComboBox.getSelectedItem());
            // The rows that follow depend on the selected flag. Weekly adds the weekday row, so
            // the time row lands one grid row lower.
            if ((((GUIData) (frequencyComboBox.getSelectedItem())).flag) == 24)
            {
                JLabel daysLabel = new JLabel(Resource.getString("DAYS_TEXT", "Da(y):"));
                gbc.gridx++;
                gbc.insets = new Insets(10, 10, 0, 0);
                mainPanel.add(daysLabel, gbc);
            } else if ((((GUIData) (frequencyComboBox.getSelectedItem())).flag) == 168)
            {
                JLabel weekLabel = new JLabel(Resource.getString("WEEKS_TEXT"));
                gbc.gridx++;
                gbc.insets = new Insets(10, 10, 0, 0);
                mainPanel.add(weekLabel, gbc);
                String[] tmp2 = Resource.getResourceMnemonic(Resource.getString("DAY_TEXT",
                        "Da(y):"));
                JLabel dayLabel = new JLabel(tmp2[0]);
                if (tmp2.length == 2)
                    dayLabel.setDisplayedMnemonic(tmp2[1].charAt(0));
                gbc.gridy++;
                gbc.gridx = 0;
                gbc.insets = new Insets(10, 30, 0, 0);
                mainPanel.add(dayLabel, gbc);
                // The flags 1 to 7, Sunday first, match the values of Calendar.DAY_OF_WEEK, which
                // getCCMR_TIME_STAMP subtracts directly.
                dayComboBox = new CustomComboBox(new Object[] { new GUIData("Sunday", 1),
                        new GUIData("Monday", 2), new GUIData("Tuesday", 3),
                        new GUIData("Wednesday", 4), new GUIData("Thursday", 5),
                        new GUIData("Friday", 6), new GUIData("Saturday", 7), });
                gbc.gridx++;
                gbc.insets = new Insets(10, 5, 0, 0);
                mainPanel.add(dayComboBox, gbc);
                dayLabel.setLabelFor(dayComboBox);

            } else if ((((GUIData) (frequencyComboBox.getSelectedItem())).flag) == 720)
            {

                ButtonGroup bg = new ButtonGroup();
                String[] tmp2 = Resource.getResourceMnemonic(Resource.getString("DAY_OF_MONTH",
                        "Day of the (m)onth:"));
                dayOfMonth = new JRadioButton(tmp2[0], true);

                if (tmp2.length == 2)
                    dayOfMonth.setMnemonic(tmp2[1].charAt(0));
                gbc.gridy++;
                gbc.gridx = 1;
                gbc.insets = new Insets(10, 15, 0, 0);
                mainPanel.add(dayOfMonth, gbc);
                bg.add(dayOfMonth);

                dayofMonthComboBox = new CustomComboBox(new Object[] { new GUIData("1", 1),
                        new GUIData("2", 2), new GUIData("3", 3), new GUIData("4", 4),
                        new GUIData("5", 5), new GUIData("6", 6), new GUIData("7", 7),
                        new GUIData("8", 8), new GUIData("9", 9), new GUIData("10", 10),
                        new GUIData("11", 11), new GUIData("12", 12), new GUIData("13", 13),
                        new GUIData("14", 14), new GUIData("15", 15), new GUIData("16", 16),
                        new GUIData("17", 17), new GUIData("18", 18), new GUIData("19", 19),
                        new GUIData("20", 20), new GUIData("21", 21), new GUIData("22", 22),
                        new GUIData("23", 23), new GUIData("24", 24), new GUIData("25", 25),
                        new GUIData("26", 26), new GUIData("27", 27), new GUIData("28", 28),
                        new GUIData("29", 29), new GUIData("30", 30), new GUIData("31", 31), });
                gbc.gridx++;
                gbc.insets = new Insets(10, 5, 0, 0);
                mainPanel.add(dayofMonthComboBox, gbc);

                tmp2 = Resource.getResourceMnemonic(Resource.getString("DAY_OF_WEEK",
                        "Day of the (w)eek:"));
                JRadioButton dayOfWeek = new JRadioButton(tmp2[0]);

                if (tmp2.length == 2)
                    dayOfWeek.setMnemonic(tmp2[1].charAt(0));
                gbc.gridy++;
                gbc.gridx = 1;
                gbc.insets = new Insets(10, 15, 0, 0);
                mainPanel.add(dayOfWeek, gbc);
                bg.add(dayOfWeek);
                CustomComboBox weekNumberCombo = new CustomComboBox(new Object[] {
                        new GUIData("First", 1), new GUIData("Second", 2),
                        new GUIData("Three", 3), new GUIData("Four", 4),
                        new GUIData("Five", 5), new GUIData("Six", 6),
                        new GUIData("Seven", 7), });
                gbc.gridx++;
                gbc.insets = new Insets(10, 5, 0, 0);
                mainPanel.add(weekNumberCombo, gbc);

                CustomComboBox dayComboBox = new CustomComboBox(new Object[] {
                        new GUIData("Sunday", 1), new GUIData("Monday", 2),
                        new GUIData("Tuesday", 3), new GUIData("Wednesday", 4),
                        new GUIData("Thursday", 5), new GUIData("Friday", 6),
                        new GUIData("Saturday", 7), });
                gbc.gridx++;
                gbc.insets = new Insets(10, 5, 0, 0);
                mainPanel.add(dayComboBox, gbc);

            }

            String[] tmp2 = Resource.getResourceMnemonic(Resource.getString("TIME_TEXT",
                    "(T)ime:"));
            JLabel timeLabel = new JLabel(tmp2[0]);
            if (tmp2.length == 2)
                timeLabel.setDisplayedMnemonic(tmp2[1].charAt(0));
            gbc.gridy++;
            gbc.gridx = 0;
            // From here on, every row's first cell spans six columns, so the time combo and the
            // drive list start after it.
            gbc.gridwidth = 6;
            gbc.insets = new Insets(10, 30, 0, 0);
            mainPanel.add(timeLabel, gbc);

            // Forty-eight half-hour slots. Slot index = hour * 2, plus 1 for the half hour, and
            // each item's text has the fixed form "hh.mm AM" that getCCMR_TIME_STAMP slices.
            timeComboBox = new CustomComboBox(new Object[] { new GUIData("12.00 AM", 1),
                    new GUIData("12.30 AM", 2), new GUIData("01.00 AM", 3),
                    new GUIData("01.30 AM", 4), new GUIData("02.00 AM", 5),
                    new GUIData("02.30 AM", 6), new GUIData("03.00 AM", 7),
                    new GUIData("03.30 AM", 8), new GUIData("04.00 AM", 9),
                    new GUIData("04.30 AM", 10), new GUIData("05.00 AM", 11),
                    new GUIData("05.30 AM", 12), new GUIData("06.00 AM", 13),
                    new GUIData("06.30 AM", 14), new GUIData("07.00 AM", 15),
                    new GUIData("07.30 AM", 16), new GUIData("08.00 AM", 17),
                    new GUIData("08.30 AM", 18), new GUIData("09.00 AM", 19),
                    new GUIData("09.30 AM", 20), new GUIData("10.00 AM", 21),
                    new GUIData("10.30 AM", 22), new GUIData("11.00 AM", 23),
                    new GUIData("11.30 AM", 24), new GUIData("12.00 PM", 25),
                    new GUIData("12.30 PM", 26), new GUIData("01.00 PM", 27),
                    new GUIData("01.30 PM", 28), new GUIData("02.00 PM", 29),
                    new GUIData("02.30 PM", 30), new GUIData("03.00 PM", 31),
                    new GUIData("03.30 PM", 32), new GUIData("04.00 PM", 33),
                    new GUIData("04.30 PM", 34), new GUIData("05.00 PM", 35),
                    new GUIData("05.30 PM", 36), new GUIData("06.00 PM", 37),
                    new GUIData("06.30 PM", 38), new GUIData("07.00 PM", 39),
                    new GUIData("07.30 PM", 40), new GUIData("08.00 PM", 41),
                    new GUIData("08.30 PM", 42), new GUIData("09.00 PM", 43),
                    new GUIData("09.30 PM", 44), new GUIData("10.00 PM", 45),
                    new GUIData("10.30 PM", 46), new GUIData("11.00 PM", 47),
                    new GUIData("11.30 PM", 48), });

            gbc.gridx++;
            gbc.insets = new Insets(10, 10, 0, 0);
            mainPanel.add(timeComboBox, gbc);
            timeLabel.setLabelFor(timeComboBox);

            gbc.gridy++;
            gbc.gridx = 0;
            gbc.gridwidth = 6;
            gbc.insets = new Insets(10, 30, 0, 0);

            String[] tmp3 = Resource.getResourceMnemonic(Resource.getString(
                    "MANAGE_SNAPSHOTSCHEDULE_TABLE_LABEL", "(V)irtual drives on this schedule:"));

            JLabel baseVdlabel = new JLabel(tmp3[0]);

            baseVdlabel.setHorizontalAlignment(SwingConstants.LEFT);
            if (tmp3.length == 2)
                baseVdlabel.setDisplayedMnemonic(tmp3[1].charAt(0));
            mainPanel.add(baseVdlabel, gbc);

            // Any nonzero minute selects the half-past slot. Example: 14:10 and 14:30 both give
            // index 29, "02.30 PM", while 14:00 gives 28.
            if (m_ScheduleTime.getmin() != 0)
                timeComboBox.setSelectedIndex((m_ScheduleTime.gethour() * 2) + 1);
            else
                timeComboBox.setSelectedIndex((m_ScheduleTime.gethour() * 2));

            // Depends on m_frequency, not on the current combo selection, so it runs whenever the
            // stored schedule is weekly.
            if (m_frequency >= 168)
            {
                MR_TIME_STAMP tempOldTime = m_ScheduleTime;
                Calendar cal = new GregorianCalendar((int) tempOldTime.getyear(),
                        (int) tempOldTime.getmonth(), (int) tempOldTime.getday(),
                        (int) tempOldTime.gethour(), (int) tempOldTime.getmin(),
                        (int) tempOldTime.getsec());
                System.out.println("cal.get(Calendar.DAY_OF_WEEK) " + cal.get(Calendar.DAY_OF_WEEK));
                // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 gives the combo index; a
                // Wednesday (4) selects index 3.
                dayComboBox.setSelectedIndex(cal.get(Calendar.DAY_OF_WEEK) - 1);

            }

            // Moves three rows down, past the rows already used, before placing the drive list.
            gbc.gridx = 0;
            gbc.gridy++;
            gbc.gridy++;
            gbc.gridy++;
            gbc.gridwidth = 6;

            gbc.insets = new Insets(10, 30, 0, 15);

            // One row per drive. With no drives, GridLayout gets 0 rows, which it accepts as "as
            // many as needed", and no boxes are created.
            baseVdPanel.setLayout(new GridLayout(ldHelpers.size(), 1));

            baseVdCheckBox = new JCheckBox[ldHelpers.size()];

            // Every drive starts checked. With type 13, all boxes can be changed.
            if (m_scheduleType == 13)
            {
                for (byte i = 0; i < baseVdCheckBox.length; i++)
                {
                    baseVdCheckBox[i] = new JCheckBox(ldHelpers.get(i).getText());
                    baseVdCheckBox[i].setSelected(true);
                    baseVdPanel.add(baseVdCheckBox[i]);
                }
            }

            else
            {

                for (byte i = 0; i < baseVdCheckBox.length; i++)
                {
                    baseVdCheckBox[i] = new JCheckBox(ldHelpers.get(i).getText());
                    baseVdCheckBox[i].setSelected(true);
                    // Compared by reference, so only the very object passed as m_ldHelper stays
                    // editable; an equal but separate helper is locked.
                    if (ldHelpers.get(i) == m_ldHelper)
                        baseVdCheckBox[i].setEnabled(true);
                    else
                        baseVdCheckBox[i].setEnabled(false);
                    baseVdPanel.add(baseVdCheckBox[i]);
                }

            }
            baseVds = new JScrollPane(baseVdPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            mainPanel.add(baseVds, gbc);
            baseVdlabel.setLabelFor(baseVds);

            // The "All" box is always created and given a listener. It is added to the layout only
            // when there are at least two drives.
            if (m_scheduleType == 13)
            {
                String[] tmp4 = Resource
                        .getResourceMnemonic(Resource.getString("CHECK_BOX_TEXT_ALL", "(A)ll"));

                allVdsCheckBox = new JCheckBox(tmp4[0]);
                if (tmp4.length == 2)
                    allVdsCheckBox.setMnemonic(tmp4[1].charAt(0));
                gbc.gridy++;
                if (ldHelpers.size() > 1)
                    mainPanel.add(allVdsCheckBox, gbc);

                allVdsCheckBox.addActionListener(new ActionListener()
                {

                    // Copies the "All" state onto every drive box. Because all boxes start checked
                    // while "All" starts unchecked, the first click checks it and leaves every box
                    // checked.
                    public void actionPerformed(ActionEvent e)
                    {
                        if (allVdsCheckBox.isSelected())
                        {
                            for (byte i = 0; i < baseVdCheckBox.length; i++)
                                baseVdCheckBox[i].setSelected(true);
                        }

                        if (!allVdsCheckBox.isSelected())
                            for (byte j = 0; j < baseVdCheckBox.length; j++)
                                baseVdCheckBox[j].setSelected(false);

                    }
                });
            }

            JPanel okCancelPanel = new JPanel(new GridLayout(1, 2, 10, 10));
            String[] tmp5 = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT",
                    "(O)k"));
            okButton = new JButton(tmp5[0]);
            if (tmp5.length == 2)
                okButton.setMnemonic(tmp5[1].charAt(0));

            // Pressing Enter anywhere in the dialog runs the OK handler below.
            getRootPane().setDefaultButton(okButton);

            okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Blank input is rejected before parsing. Any other text goes to new Integer,
                    // so text such as "1.5", which the key filter lets through, throws
                    // NumberFormatException and ends the handler without changing anything.
                    if (everyTextField.getText().trim().length() == 0)
                    {
                        JOptionPane.showMessageDialog(
                                null,
                                new StringBuffer(Resource.getString("INVALID_FREQ",
                                        "Invalid Frequency")).toString(),
                                Resource.getString("INVALID_FREQ", "Invalid Frequency"),
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    if (frequencyComboBox.getSelectedIndex() == 0)
                    {
                        StringBuffer msgDays = new StringBuffer(Resource.getString(
                                "INVALID_FREQ_WARN", "You cannot schedule a frequency of every"));
                        msgDays.append(" "
                                + (new Integer(everyTextField.getText().trim()).intValue()) + " "
                                + Resource.getString("DAYS_TEXT", "day(s)"));

                        // For daily schedules, the count is rejected when it is below 1, or when it
                        // is above 6 and not a multiple of 7. For example, 3 and 14 pass, but 0 and
                        // 10 are rejected.
                        if ((new Integer(everyTextField.getText().trim()).intValue() % 7 != 0
                                && new Integer(everyTextField.getText().trim()).intValue() > 6) || new Integer(
                                        everyTextField.getText().trim()).intValue() < 1)
                        {
                            JOptionPane.showMessageDialog(
                                    null,
                                    msgDays.toString(),
                                    Resource.getString("INVALID_FREQ", "Invalid Frequency"),
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        }

                    }

                    else if (frequencyComboBox.getSelectedIndex() == 1)
                    {
                        StringBuffer msgWeeks = new StringBuffer(Resource.getString(
                                "INVALID_FREQ_WARN", "You cannot schedule a frequency of every"));
                        msgWeeks.append(" "
                                + (new Integer(everyTextField.getText().trim()).intValue()) + " "
                                + Resource.getString("WEEKS_TEXT", "week(s)"));
                        // Weekly counts must be between 1 and 52; for example, 52 passes and 53 is
                        // rejected.
                        if ((new Integer(everyTextField.getText().trim()).intValue() > 52 || new Integer(
                                everyTextField.getText().trim()).intValue() < 1))
                        {
                            JOptionPane.showMessageDialog(
                                    null,
                                    msgWeeks.toString(),
                                    Resource.getString("INVALID_FREQ", "Invalid Frequency"),
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        }

                    }

                    ArrayList<LogicalDriveHelper> templdHelper = new ArrayList<LogicalDriveHelper>();

                    for (byte i = 0; i < baseVdCheckBox.length; i++)
                    {
                        if (baseVdCheckBox[i].isSelected())
                            templdHelper.add(ldHelpers.get(i));
                    }
                    System.out.println("templdHelper.size() :" + templdHelper.size());

                    // Must run before the interval is computed; it reads the same combo and time
                    // selections to build the next run time from the controller clock.
                    MR_TIME_STAMP nextExectime = getCCMR_TIME_STAMP();
                    MR_SNAPSHOT_SCHEDULE_PROPERTIES m_scd = new MR_SNAPSHOT_SCHEDULE_PROPERTIES();

                    int freq = 0;
                    if (frequencyComboBox.getSelectedIndex() == 0)
                    {
                        // Interval in hours: daily every 3 gives 72, and weekly every 2 gives 336.
                        freq = 24 * (new Integer(everyTextField.getText().trim()).intValue());
                    }

                    else if (frequencyComboBox.getSelectedIndex() == 1)
                    {
                        freq = 168 * (new Integer(everyTextField.getText().trim()).intValue());

                    }

                    else if (frequencyComboBox.getSelectedIndex() == 2)
                    {
                        freq = 720;

                    }
                    // The next run is computed relative to the controller's current time, taken
                    // from the parent adapter of m_ldHelper's drive.
                    long nextexec = KernelConstants.GetTimeInMilliSecs(nextExectime, freq,
                            ((SASAdapter) ((SASLogicalDrive) m_ldHelper.getDeviceObject()).parent())
                                    .getCtrlTime());
                    System.out.println("Changed schedule time : " + nextexec);
                    System.out.println("Present schedule time : " + m_currentScheduleTime);
                    // If the new value equals the current one, the dialog closes without writing
                    // anything to any drive.
                    if (nextexec == m_currentScheduleTime)
                    {
                        System.out.println("The Old and New time stamps are equal...");
                        dispose();
                        return;
                    }

                    System.out.println("nextExec :" + nextexec);
                    System.out.println("frequency :" + freq);
                    // Both values are narrowed. A weekly maximum of 168 * 52 = 8736 fits in a
                    // short, but a daily count such as 1372, a multiple of 7, gives 32928, which
                    // exceeds 32767 and wraps on the cast.
                    m_scd.setNextExec((int) nextexec);
                    m_scd.setExecFreq((short) freq);

                    // Type 13 writes the same properties object to every checked drive; unchecked
                    // drives keep their old schedule.
                    if (m_scheduleType == 13)
                    {
                        for (byte i = 0; i < baseVdCheckBox.length; i++)
                        {
                            if (baseVdCheckBox[i].isSelected())
                            {
                                ((SASLogicalDrive) (ldHelpers.get(i).getDeviceObject()))
                                        .setScheduleProperties(m_scd);
                            }
                        }

                    } else
                    {
                        // Otherwise only m_ldHelper is updated, and only if its box is still
                        // checked; the other boxes are disabled and ignored.
                        for (byte i = 0; i < baseVdCheckBox.length; i++)
                        {
                            if (ldHelpers.get(i) == m_ldHelper)
                            {
                                if (baseVdCheckBox[i].isSelected())
                                {
                                    ((SASLogicalDrive) (m_ldHelper.getDeviceObject()))
                                            .setScheduleProperties(m_scd);
                                }
                            }
                        }
                    }
                    // Reached only after validation passes and the schedule has changed; every
                    // early return above leaves the dialog open, except the unchanged case.
                    dispose();

                }
            });

            String[] tmp6 = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE",
                    "Cancel"));

            final JButton canelButton = new JButton(tmp6[0]);

            okCancelPanel.add(okButton);
            okCancelPanel.add(canelButton);
            // Skips five rows so the buttons sit below the drive list and the optional "All" box.
            gbc.gridy = gbc.gridy + 5;

            gbc.insets = new Insets(0, 0, 10, 0);
            gbc.anchor = GridBagConstraints.CENTER;
            mainPanel.add(okCancelPanel, gbc);

            canelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // warningDialog decides; the dialog stays open unless it returns true.
                    if (warningDialog())
                    {
                        dispose();
                    }
                }
            });

            // Changing the frequency rebuilds the whole dialog
            frequencyComboBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    System.out.println("in frequencyComboBox actionPerformed");
                    // The choice is stored first, because buildUI reads lastSelectedIndex to
                    // rescale the count and reselect the combo.
                    lastSelectedIndex = (byte) frequencyComboBox.getSelectedIndex();
                    buildUI();
                }
            });
            invalidate();
            repaint();
            // The dialog's content area is given one mainPanel in the WEST region, and each
            // rebuild first removes the previous one.
            add(mainPanel, BorderLayout.WEST);

            setTitle(title);
            setModal(true);
            setResizable(false);
            // Packing follows the layout, so the size changes when a rebuild adds or drops the
            // weekday row.
            pack();
            GUIUtils.centerDialogOnScreen(this);
            setVisible(true);

        } catch (Exception Ex)
        {
            // Only failures during building land here. Errors in the button and combo handlers run
            // later and are not caught by this block.
            Ex.printStackTrace();
        }

    }

    /**
     * Builds the next run time from the controller's current date and the selected weekday and
     * time, and returns the shared scheduleTime field. The seconds are always 0.
     */
    public MR_TIME_STAMP getCCMR_TIME_STAMP()
    {
        // Requires m_ldHelper's device object to be a SASLogicalDrive whose parent is a
        // SASAdapter; otherwise the casts throw.
        MR_TIME_STAMP tempOldTime = ((SASAdapter) ((SASLogicalDrive) m_ldHelper.getDeviceObject())
                .parent()).getCtrlTime();

        if ((((GUIData) (frequencyComboBox.getSelectedItem())).flag) == 24)
        {
            // The controller month is reduced by 1 for Calendar, which counts months from 0.
            Calendar cal = new GregorianCalendar((int) tempOldTime.getyear(),
                    (int) tempOldTime.getmonth() - 1, (int) tempOldTime.getday(),
                    (int) tempOldTime.gethour(), (int) tempOldTime.getmin(),
                    (int) tempOldTime.getsec());
            scheduleTime.setyear((short) cal.get(Calendar.YEAR));
            // Stores the Calendar month as is; for controller month 6 this writes 5.
            scheduleTime.setmonth((byte) cal.get(Calendar.MONTH));

            scheduleTime.setday((byte) cal.get(Calendar.DATE));

            // Convert the 12-hour selection to 24-hour time
            int hr = (new Integer((timeComboBox.getSelectedItem().toString()).substring(0, 2))).intValue();
            int min = (new Integer((timeComboBox.getSelectedItem().toString()).substring(3, 5))).intValue();
            String str = (timeComboBox.getSelectedItem().toString()).substring(6, 8);
            // Example: "12.30 AM" becomes 0:30, "12.00 PM" stays 12:00, and "01.00 PM" becomes
            // 13:00.
            boolean flag = str.compareTo("AM") == 0 ? false : true;
            if (flag == true && hr != 12)
                hr += 12;
            if (flag == false && hr == 12)
                hr -= 12;

            int freq = (new Integer(everyTextField.getText().trim())).intValue();

            scheduleTime.sethour((byte) hr);
            scheduleTime.setmin((byte) min);
            scheduleTime.setsec((byte) 0);

        }

        else if ((((GUIData) (frequencyComboBox.getSelectedItem())).flag) == 168)
        {
            Calendar cal = new GregorianCalendar((int) tempOldTime.getyear(),
                    (int) tempOldTime.getmonth() - 1, (int) tempOldTime.getday(),
                    (int) tempOldTime.gethour(), (int) tempOldTime.getmin(),
                    (int) tempOldTime.getsec());

            scheduleTime.setyear((short) cal.get(Calendar.YEAR));
            scheduleTime.setmonth((byte) cal.get(Calendar.MONTH));
            // Days forward to the chosen weekday, wrapping to the following week. Today Thursday
            // (5) and Monday chosen (2) gives -3, corrected to 4; choosing today's weekday gives
            // 0.
            int day = ((GUIData) dayComboBox.getSelectedItem()).flag - cal.get(Calendar.DAY_OF_WEEK);
            if (day < 0)
                day = day + 7;
            scheduleTime.setday((byte) (cal.get(Calendar.DATE) + day));

            int hr = (new Integer((timeComboBox.getSelectedItem().toString()).substring(0, 2))).intValue();
            int min = (new Integer((timeComboBox.getSelectedItem().toString()).substring(3, 5))).intValue();
            String str = (timeComboBox.getSelectedItem().toString()).substring(6, 8);
            boolean flag = str.compareTo("AM") == 0 ? false : true;
            if (flag == true && hr != 12)
                hr += 12;
            if (flag == false && hr == 12)
                hr -= 12;

            int freq = (new Integer(everyTextField.getText().trim())).intValue();

            scheduleTime.sethour((byte) hr);
            scheduleTime.setmin((byte) min);
            scheduleTime.setsec((byte) 0);

        }

        else
        {
            // Reached only when the flag is neither 24 nor 168. It reads dayOfMonth and
            // dayofMonthComboBox, which only the 720 branch of buildUI creates.
            Calendar cal = new GregorianCalendar((int) tempOldTime.getyear(),
                    (int) tempOldTime.getmonth() - 1, (int) tempOldTime.getday(),
                    (int) tempOldTime.gethour(), (int) tempOldTime.getmin(),
                    (int) tempOldTime.getsec());

            scheduleTime.setyear((short) cal.get(Calendar.YEAR));
            scheduleTime.setmonth((byte) cal.get(Calendar.MONTH));
            scheduleTime.setday((byte) cal.get(Calendar.DATE));

            // A chosen day beyond the month's length is cut to the last day; 31 in a 30-day month
            // becomes 30.
            if (dayOfMonth.isSelected())
            {
                int presentDay = cal.get(Calendar.DATE);
                int selectedDay = ((GUIData) dayofMonthComboBox.getSelectedItem()).flag;
                if (selectedDay > cal.getActualMaximum(Calendar.DAY_OF_MONTH))
                    selectedDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (selectedDay > presentDay)
                    scheduleTime.setday((byte) selectedDay);
                else if (selectedDay < presentDay)
                {
                    int presentMonth = cal.get(Calendar.MONTH);
                    presentMonth++;
                    if (presentMonth > 12)
                    {
                        scheduleTime.setmonth((byte) 1);
                        scheduleTime.setyear((short) (cal.get(Calendar.YEAR) + 1));
                    }
                    scheduleTime.setmonth((byte) presentMonth);
                }

            }

            int hr = (new Integer((timeComboBox.getSelectedItem().toString()).substring(0, 2))).intValue();
            int min = (new Integer((timeComboBox.getSelectedItem().toString()).substring(3, 5))).intValue();
            String str = (timeComboBox.getSelectedItem().toString()).substring(6, 8);
            boolean flag = str.compareTo("AM") == 0 ? false : true;
            if (flag == true && hr != 12)
                hr += 12;
            if (flag == false && hr == 12)
                hr -= 12;

            scheduleTime.sethour((byte) hr);
            scheduleTime.setmin((byte) min);
            scheduleTime.setsec((byte) 0);
        }
        // Always the same scheduleTime instance, so a caller holding an earlier result sees it
        // overwritten by the next call.
        return scheduleTime;
    }

}
