package Snapshot;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;

import Services.KernelConstants;

import Utils.HelpInterface;
import Utils.Resource;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Wizard page for setting the snapshot schedule.
 * When the "Next" button is pressed, the frequency is validated and the schedule is stored in the wizard data.
 */
public class EnableSchedulePage extends DefaultWizardPage implements HelpInterface 
{
	private JPanel m_contentPanel = null;	// The instance of the panel shown for this page
	private EnableSchedulePanel tempPanel = null;
	/**
	 * Method that returns the content panel of the Page
	 */
	public JPanel getContentPanel() 
	{
		// onNext reads tempPanel, so this must run before the Next button is handled.
		tempPanel = new EnableSchedulePanel((LogicalDriveHelper)m_hmWizardData.get("LogicalDriveHelper"));
		m_contentPanel = tempPanel;
		return m_contentPanel;
	}

	/**
	 * Method that returns the unique ID of the Page
	 */
	public String getPageID() 
	{
		return "EnableSchedulePage";
	}

	/**
	 * Method that returns the title of the Page
	 */
	public String getTitle() 
	{
		return Resource.getString("ENABLE_SNAPSHOT_TITLE","Enable Snapshots");
	}
	
	/**
	   * Listener method, triggered when user clicks next button.
	   * Validates the frequency and stores the schedule in the wizard data.
	   * 
	   */
	public void onNext() 
	{
		m_iTrigger = 0;
		// Check for invalid frequecy for daily (24 hours) and weekly (168 hours)
		if(tempPanel.nextExeq() == 24)
		{
			// A frequency of 24 hours means days, and 1 to 6 are allowed. A frequency of 168 hours
			// means weeks, and 1 to 52 are allowed. Other frequencies are not range-checked.
			StringBuffer invalidFreqMsg = new StringBuffer(Resource.getString("INVALID_FREQ_WARN","You cannot schedule a frequency of every") + " "+tempPanel.getFieldVal()+" "+Resource.getString("DAYS_TEXT","day(s)"));
			
			System.out.println("tempPanel.getFieldVal() "+tempPanel.getFieldVal());

			if(tempPanel.getFieldVal() > 6 || tempPanel.getFieldVal() < 1)
			{
				// OK_OPTION is 0, which as a message type equals ERROR_MESSAGE, so the box shows
				// the error icon. Returning here keeps the wizard on this page.
				JOptionPane.showMessageDialog(null, invalidFreqMsg.toString(),Resource.getString("INVALID_FREQ","Invalid Frequency"),JOptionPane.OK_OPTION );
				return;
			}
				
		}
		else if(tempPanel.nextExeq() == 168)
		{
			StringBuffer invalidFreqMsg = new StringBuffer(Resource.getString("INVALID_FREQ_WARN","You cannot schedule a frequency of every") + " "+tempPanel.getFieldVal()+" "+Resource.getString("WEEKS_TEXT","week(s)"));
			
			if(tempPanel.getFieldVal() > 52  || tempPanel.getFieldVal() < 1)
			{
				JOptionPane.showMessageDialog(null, invalidFreqMsg.toString(),Resource.getString("INVALID_FREQ","Invalid Frequency"),JOptionPane.OK_OPTION );
				return;
			}
		}
				
		// Reached only when validation passes. The next run time is derived from the panel's
		// timestamp, frequency and controller time.
		m_hmWizardData.put("timeMilliSecs",KernelConstants.GetTimeInMilliSecs(tempPanel.getCCMR_TIME_STAMP(), tempPanel.getNextExecFreq(), tempPanel.getCtrlTime()));
		m_hmWizardData.put("frequency", tempPanel.getNextExecFreq());
		m_hmWizardData.put("noSchedule", tempPanel.isNoScheduleSelected());
		
		super.onNext();
	}
}
