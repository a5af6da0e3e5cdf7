/*
 * A modal dialog that edits the adapter's daily window during which configured drives are kept
 * active, stored as a start time in minutes and an interval. The constructor reads both values
 * from the adapter properties and turns them into the hours preselected in two 24-entry AM/PM
 * combo boxes. It then builds the layout and blocks on setVisible. On OK, the selected labels are
 * parsed back to 24-hour values and the start is written in minutes with the wrapped hour
 * difference as the interval; both go into freshly read properties, which are issued as operation
 * 40. The checkbox stores zero for both.
 */
package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.Operations.OperationDetails;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvancedPowerSettingsSchedule extends VivaldiBaseDialog
{
	private AdapterHelper m_helper = null;
	private JComboBox m_startTimeCombo = null;
	private JComboBox m_endTimeCombo = null;
	private JCheckBox m_noScheduleChkBox = null;

	public AdvancedPowerSettingsSchedule(AdapterHelper helper)
	{
		this.m_helper = helper;
		String[] tempStr;

		JButton okButton;
		JButton cancelButton;
		int endHour = 0;

		MR_CTRL_PROP adapterProperties = m_helper.getAdapterProperties();
		// Integer division turns the stored minutes into an hour, which is also a combo index
		// because the entries run from 12 AM at index 0 to 11 PM at index 23. For example, 540
		// gives 9, shown as "09:00 AM".
		int startHour = adapterProperties.getdisabledLdPSTime()/60;

		byte endInMinute = adapterProperties.getdisabledLdPSInterval();
		int endIndex = 0;
		// The end index is the start hour plus the stored interval, wrapped once past 24, and 24
		// itself becomes 0. For example, start 22 with interval 4 gives 26, then 2, shown as
		// "02:00 AM".
		endHour = startHour + endInMinute;
		if(endHour > 24)
		{
			endHour = startHour + endInMinute - 24;
		}
		if(endHour == 24)
			endHour = 0;

		JPanel scheduleTimePanel = new JPanel();
		scheduleTimePanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc= new GridBagConstraints();

		Dimension fixedSize = new Dimension(85,25);	

		gbc.gridx = 0;
		gbc.gridy = 0;

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;	
		
		gbc.gridwidth = 4;
		gbc.insets = new Insets(5, 5, 10, 0);
		JLabel scheduleDetail = new JLabel(Resource.getString("DS_SCHEDULE_DRIVE_DESC",
										"<html>Ensures that the Configured drives will be in active state within the specified period.</html>"));
		gbc.insets = new Insets(5, 0, 0, 0);
		scheduleTimePanel.add(scheduleDetail, gbc);

		JLabel scheduleTime = new JLabel(Resource.getString("DS_SCHEDULE_DRIVE_ACTIVE_TIME",
														"Schedule drive active time:"));
		gbc.gridy++;
		gbc.insets = new Insets(10, 0, 0, 0);
		scheduleTimePanel.add(scheduleTime, gbc);

		tempStr = Resource.getResourceMnemonic(Resource.getString("DS_SPECIFY_START_TIME",
																"S(t)art time:"));

		JLabel startTimeLabel = new JLabel(tempStr[0]);
		if(tempStr.length == 2) {
			startTimeLabel.setDisplayedMnemonic(tempStr[1].charAt(0));
		}

		gbc.gridy++;
		gbc.insets = new Insets(8, 0, 0, 0);
		scheduleTimePanel.add(startTimeLabel, gbc);


		m_startTimeCombo = new JComboBox();
		m_startTimeCombo.setPreferredSize(fixedSize);
		startTimeLabel.setLabelFor(m_startTimeCombo);

		// Twelve AM labels are followed by twelve PM labels, so index 12 is "12:00 PM" and every
		// index equals its hour of the day.
		String[] AMTime = 
		{ "12:00", "01:00", "02:00", "03:00", "04:00", "05:00", 
		 "06:00", "07:00", "08:00", "09:00", "10:00", "11:00"};

		for(int i=0; i<AMTime.length; i++)
		{
			m_startTimeCombo.addItem(AMTime[i] + " " + Resource.getString("TIME_AM_TEXT", "AM"));
		}

		for(int i=0; i<AMTime.length; i++)
		{
			m_startTimeCombo.addItem(AMTime[i] + " " + Resource.getString("TIME_PM_TEXT", "PM"));
		}

		gbc.gridx = 1;
		gbc.insets = new Insets(5, 65, 0, 0);

		scheduleTimePanel.add(m_startTimeCombo, gbc);


		tempStr = Resource.getResourceMnemonic(Resource.getString("DS_SPECIFY_END_TIME",
																"(E)nd time:"));

		JLabel endTimeLabel = new JLabel(tempStr[0]);

		if(tempStr.length == 2) {
			endTimeLabel.setDisplayedMnemonic(tempStr[1].charAt(0));
		}

		gbc.gridx = 2;
		gbc.insets = new Insets(8, 195, 0, 0);
		scheduleTimePanel.add(endTimeLabel, gbc);

		
		m_endTimeCombo = new JComboBox();
		m_endTimeCombo.setPreferredSize(fixedSize);
		endTimeLabel.setLabelFor(m_endTimeCombo);

		String[] PMTime = 
		{ "12:00", "01:00", "02:00", "03:00", "04:00", "05:00", 
		 "06:00", "07:00", "08:00", "09:00", "10:00", "11:00"};

		for(int i=0; i<PMTime.length; i++)
		{
			m_endTimeCombo.addItem(PMTime[i] + " " + Resource.getString("TIME_AM_TEXT", "AM"));
		}

		for(int i=0; i<PMTime.length; i++)
		{
			m_endTimeCombo.addItem(PMTime[i] + " " + Resource.getString("TIME_PM_TEXT", "PM"));
		}

		m_startTimeCombo.setSelectedIndex(startHour);
		m_endTimeCombo.setSelectedIndex(endHour);

		gbc.gridx = 3;
		gbc.insets = new Insets(5, 255, 0, 0);

		scheduleTimePanel.add(m_endTimeCombo, gbc);


		tempStr = Resource.getResourceMnemonic(Resource.getString("DS_NO_SCHEDULE",
																"(D)o not schedule drive active time"));

		m_noScheduleChkBox = new JCheckBox(tempStr[0]);

		if(tempStr.length == 2) {
			m_noScheduleChkBox.setMnemonic(tempStr[1].charAt(0));
		}

		gbc.insets = new Insets(5, 5, 0, 0);
		gbc.gridx = 1;
		gbc.gridy++;

		scheduleTimePanel.add(m_noScheduleChkBox, gbc);

		// Both indices at 0 are read as no schedule. Start 0 with interval 24 also lands here,
		// because the end wraps to 0.
		if((startHour == 0) && (endHour == 0))
		{
			m_noScheduleChkBox.setSelected(true);
			m_startTimeCombo.setEnabled(false);
			m_endTimeCombo.setEnabled(false);
		}
		else
		{
			m_noScheduleChkBox.setSelected(false);

			m_startTimeCombo.setEnabled(true);
			m_endTimeCombo.setEnabled(true);
		}


		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));

		tempStr = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT",
																"(O)K"));
		okButton = new JButton(tempStr[0]);


		tempStr = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE",
																"(C)ancel"));

		cancelButton = new JButton(tempStr[0]);

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		// Cancel closes the dialog only when warningDialog returns true.
		cancelButton.addActionListener(new ActionListener(){
									public void actionPerformed(ActionEvent ev){
										if(warningDialog())
											dispose();
									}
		});

		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev){
				dispose();

				OperationDetails details = new 
				OperationDetails(40, "", "", null);
				// The properties are read again and changed in place here before being attached to
				// the operation, and the combo selections are still readable after dispose.
				MR_CTRL_PROP adapterProperties = m_helper.getAdapterProperties();

				if(m_noScheduleChkBox.isSelected())
				{
					adapterProperties.setdisabledLdPSTime((short)0);
					adapterProperties.setdisabledLdPSInterval((byte)0);
				}
				else
				{
					//Start time
					String startTime = m_startTimeCombo.getSelectedItem().toString();
					// The first two characters of the label are the zero-padded hour, for example
					// "07" from "07:00 PM". The index, not the localized suffix, decides AM or PM.
					startTime = startTime.substring(0, 2);	

					int hour = new Integer(startTime).intValue();
					int timeForm;

					if(m_startTimeCombo.getSelectedIndex() > 11) 
						timeForm = 1; //PM
					else 
						timeForm = 0; //AM

					// Converts a 12-hour value to 24-hour time: PM adds 12 except at noon, and 12
					// AM becomes 0. For example, index 19, "07:00 PM", gives 19.
					if((timeForm == 1) && (hour != 12))
						hour = hour + 12;

					if((timeForm == 0) && (hour == 12))
						hour = hour - 12;

					System.out.println("OKTime = " + hour*60 + " mins");

					// The start is stored in minutes, so hour 19 becomes 1140.
					adapterProperties.setdisabledLdPSTime((short)(hour*60));
					int startHourOfDay = hour;

					//End time
					String endTime = m_endTimeCombo.getSelectedItem().toString();
					endTime = endTime.substring(0, 2);

					hour = new Integer(endTime).intValue();
					if(m_endTimeCombo.getSelectedIndex() > 11) 
						timeForm = 1; //PM
					else 
						timeForm = 0; //AM

					if((timeForm == 1) && (hour != 12))
						hour = hour + 12;

					if((timeForm == 0) && (hour == 12))
						hour = hour - 12;

					int startInHour = startHourOfDay;
					int endInHour = hour;

					int duration = 0;

					// The interval wraps past midnight: start 22 and end 2 give 24 - 22 + 2 = 4,
					// and equal start and end give 0.
					if(startInHour <= endInHour)
						duration = endInHour - startInHour;
					else
						duration = 24 - startInHour + endInHour;

					adapterProperties.setdisabledLdPSInterval((byte)duration);
				} 

				details.setParameter(adapterProperties);
				m_helper.issueOperation(details);
			}
		});

		// While the box is checked both combos are disabled, and the OK handler ignores them.
		m_noScheduleChkBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev){
				if(m_noScheduleChkBox.isSelected())
				{
					m_startTimeCombo.setEnabled(false);
					m_endTimeCombo.setEnabled(false);
				}
				else
				{
					m_startTimeCombo.setEnabled(true);
					m_endTimeCombo.setEnabled(true);
				}
			}
		});

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 2;
		gbc.gridy++;
		gbc.insets = new Insets(10, 0, 10, 0);
		scheduleTimePanel.add(buttonPanel, gbc);

		add(scheduleTimePanel);

		setTitle(Resource.getString("DS_ADV_TITLE",
									"Power Save Settings - Advanced"));
		// Because the dialog is modal, the setVisible call at the end keeps the constructor from
		// returning until OK or Cancel disposes the dialog.
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

}
