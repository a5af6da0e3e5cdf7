/*
 * Provides the shared dialog behaviour behind every wizard page. init stores the wizard map shared
 * across pages, takes the WizardController from it and calls the reinitialise hook. showWizardPage
 * builds the button bar and the subclass's content panel on the first call only. On every call it
 * sets the title and default button, packs and centres the dialog, and shows it modally. Button
 * clicks go through actionPerformed to onBack, onNext, onCancel or onHelp, which dispose the
 * dialog and ask the controller to move between pages or clean up. The enabled state of Next is
 * held in a field, so subclasses can set it before the button exists.
 */
package GUI.venus.wizard;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import Utils.CustomJOptionDialog;
import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Each wizard page extends default wizard page
 * contains common feature for all wizard page
 *
 */
public abstract class DefaultWizardPage extends VivaldiBaseDialog implements IWizardPage, ActionListener 
{
    /**
     * Page description
     */
    protected String m_strDesc = null;
    
    /**
     * data shared between the wizard pages
     */
    protected HashMap m_hmWizardData = null;
    
    /**
     * wizard controller object 
     */
    protected WizardController m_WizardController = null;
    
    /**
     * whether this is the last page of the wizard
     */
    protected boolean m_isFinishWizardPage = false; 
   
    /**
     * whether this is the first page of the wizard
     */
    private boolean m_isStartWizardPage = false; 
    
    /**
     * to get the trigger value 
     */
    protected int m_iTrigger = 0;
    /**
     * MegaRAID adapter is present 
     */
    public boolean m_iMRpresent = false;	
    
    /**
     * This is the help key used when a subclass assigns none.
     */
    protected String m_strHelpFileName = "MR_SNAPSHOT_REPOSITORY";
    
    /**
     * UI component
     */
    private JButton m_btnNext = null;
    /**
     * UI component
     */
    private JButton m_btnBack = null;
    /**
     * UI component
     */
    private JButton m_btnCancel = null;
    /**
     * UI component
     */
    private JButton m_btnHelp = null;
    /**
     * enabled state of the next button
     */
    private boolean m_nextButtonState = true;
    /**
     * whether the page components were already built
     */
    private boolean m_isPageVisited = false;
    /**
     * UI component
     */
    private JButton m_btnDefault = null;
    
    /**
	 * to display warning messages title 
	 */
	public static final String WARNING_DIALOG_TITLE = "WarningDialogTitle";
	
	/**
	 * to display warning messages (in wizard)
	 */
	private String m_strWarningDialogTitle = null;

	
	public abstract JPanel getContentPanel();
	public abstract String getPageID();
	public abstract String getTitle();
	
	public String getHelpPage() {	
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
	
	/**
     * Initialise all UI components
     */
    public void showWizardPage()
    {
    		// The guard ensures components are created and added only once; later calls just
    		// retitle and re-show the page.
    		if(!m_isPageVisited)
            {
    			JPanel panel = null;
    			String[] tmpString = null;
    			
            	panel= new JPanel(new FlowLayout(FlowLayout.RIGHT));
            	String strCancel = Resource.getString("BUTTON_CANCEL_TEXT", "Cancel");
            	m_btnCancel = new JButton(strCancel);
            	
            	tmpString = Resource.getResourceMnemonic(Resource.getString("BUTTON_BACK_TEXT", "< (B)ack"));
            	m_btnBack = new JButton(tmpString[0]);
            	// When getResourceMnemonic returns a second element, its first character becomes
            	// the mnemonic; otherwise the button has none.
            	if(tmpString.length == 2) {
            		m_btnBack.setMnemonic(tmpString[1].charAt(0));
            	}
            	
            	// help
            	tmpString = Resource.getResourceMnemonic(Resource.getString("MENU_HELP_TEXT", "(H)elp"));
    	        m_btnHelp = new JButton(tmpString[0]);
    	        if(tmpString.length == 2) {
    	        	m_btnHelp.setMnemonic(tmpString[1].charAt(0));
    	        }
    	        m_btnHelp.addActionListener(this);
            	
    			// The last page relabels the same button as Finish, and onNext checks the same
    			// flag to end the wizard rather than advance it.
    			if (m_isFinishWizardPage)
    			{
    				tmpString = Resource.getResourceMnemonic(Resource.getString("BUTTON_FINISH_TEXT", "(F)inish"));
    				
    			}
    			else 
    			{
    				tmpString = Resource.getResourceMnemonic(Resource.getString("BUTTON_NEXT_TEXT", "(N)ext >"));
    				
    			}
    			m_btnNext = new JButton(tmpString[0]);
    			if(tmpString.length == 2) {
    		       	m_btnNext.setMnemonic(tmpString[1].charAt(0));
    		    }
    			
    			// This applies any state stored earlier by setNextButtonStatus.
    			m_btnNext.setEnabled(m_nextButtonState); 
    			getRootPane().setDefaultButton(m_btnNext);
              
    			panel.add(m_btnCancel);
    			m_btnCancel.addActionListener(this);
               
    			// On the first page the Back button is created but never added or wired, so it
    			// cannot fire.
    			if(!m_isStartWizardPage) 
    			{
                   panel.add(m_btnBack);
                   m_btnBack.addActionListener(this);
    			}
    			panel.add(m_btnNext);
    			panel.add(m_btnHelp);
               
               m_btnNext.addActionListener(this);
               
               // getContentPanel runs here after the buttons exist, so a subclass calling
               // setNextButtonStatus or setDefaultButton inside it affects this page.
               contentPane.add(getContentPanel(), BorderLayout.CENTER);
               contentPane.add(panel, BorderLayout.SOUTH);    		
               
               m_isPageVisited = true;
               
               setResizable(false);
               // Because the dialog is modal, setVisible below blocks the caller until the page is
               // hidden or disposed.
               setModal(true);                  
               
            }
            
    		setTitle(getTitle());
    		// A default button supplied by the subclass takes precedence over Next.
    		if(m_btnDefault != null) {
    			getRootPane().setDefaultButton(m_btnDefault);
    		}
            else {
            	getRootPane().setDefaultButton(m_btnNext);
            }
            pack();
            GUIUtils.centerDialogOnScreen(this);
            setVisible(true);  
    }       
    
	/**
	 * @see IWizardPage#getDescription
	 */
	public String getDescription() 
	{       
			return m_strDesc;
	}
	
	/**
	 * @see IWizardPage#getwizardData
	 */
	public HashMap getwizardData() 
	{       
			return m_hmWizardData;
	}

	/**
	 * @see IWizardPage#init
	 */
	public void init(HashMap hmWizardData) 
	{
		m_hmWizardData = hmWizardData;
		// Navigation and cancel methods use this controller, so the map must contain
		// "WizardController" before the buttons are used.
		m_WizardController = (WizardController)m_hmWizardData.get("WizardController");
        reinitialise();	
	}
	
	/**
	 * Called from init; subclasses reload their data here
	 */
    protected void reinitialise() 
    {      
    	// reinitialize UI components  
    }		


	/**
	 * @see IWizardPage#onBack
	 */
	public void onBack() 
	{
		try 
		{
			// This page is disposed before the controller shows the previous one, so only one
			// modal page is open at a time.
			dispose();
			m_WizardController.showPreviousPage();
		} 
		catch (WizardNavigationException e) 
		{		
			e.printStackTrace();
		}
	}
	
	/**
	 * @see IWizardPage#onNext
	 */
    public void onNext() 
    {		
		try 
		{
			if(!m_isFinishWizardPage)  
	        {
	            // A trigger of -1 makes Next do nothing and keeps the page open; any other value
	            // is passed to the controller to choose the next page.
	            if(m_iTrigger != -1)
	            {
	                dispose();    	
	                // get data and go to next page
			        m_WizardController.showNextPage(m_iTrigger);
	            }
		    }
	        else 
	        {
	            dispose();
	            // On the finish page, Next closes the dialog and asks the controller to clean up
	            // instead of navigating.
	            m_WizardController.cleanUp();
	        }
		} 
		catch (WizardNavigationException e) 
		{
			e.printStackTrace();
		}
    }
    
    /**
     * @see IWizardPage#onCancel
     */
    public void onCancel() 
    {
    	// The wizard is closed only when the user answers Yes; any other answer leaves the page
    	// open.
    	if(warningDialog()) {
    		dispose();
    		m_WizardController.cleanUp();
    	}
    }
    
    /**
	 * @see IWizardPage#cleanUp
	 */
	public void cleanUp() 
	{
		dispose();
	}   
   
    /**
     * @see IWizardPage#onHelp
     */
    public void onHelp() 
    {
    	HelpContext.executeHelpProcess(HelpContextResourse.getHelpPageName(m_strHelpFileName));
    
    }
    
    /**
     * To hanle Action Performed events
     * 
     * @see ActionListener#actionPerformed()
     */
    public void actionPerformed(ActionEvent e) 
	{
		// Each branch compares the event source with one of the four page buttons; events from
		// other sources are ignored.
		if( e.getSource().equals(m_btnBack) ) 
		{
			onBack();
		}
		else if( e.getSource().equals(m_btnNext) ) 
		{
			onNext();

		} 
		else if( e.getSource().equals(m_btnCancel) ) 
		{
			onCancel();

		} 
		else if(e.getSource().equals(m_btnHelp))
		{
			onHelp();
		}
     }
    
    /**
     * To set status of next button
     * 
     * @param boolean enabled/disabled
     */
    public void setNextButtonStatus(boolean isPanelComplete) 
    {
    	// The value is stored even when the button does not exist yet, so showWizardPage can apply
    	// it later.
    	m_nextButtonState = isPanelComplete;
    	if(m_btnNext != null) 
    	{	
    		m_btnNext.setEnabled(m_nextButtonState);
    	}
    }

    /**
     * To set default buttn
     * @param buttn
     */
    public void setDefaultButton(JButton btnDefault) 
    {
    	this.m_btnDefault = btnDefault;
    }
    
    /**
     * @see IWizardPage#setAsFirstPage
     */
    public void setAsFirstPage(boolean isStartWizardPage) 
    {
    	m_isStartWizardPage = isStartWizardPage;    	
    }
    
    /**
	 * Asks the user to confirm cancelling the wizard
	 * 
	 * @return true: when user selects yes button 
	 * 		   false: otherwise
	 */
	protected boolean warningDialog() 
	{
		Object optionSelected = null;
		
		int m_intYesIndex;
		Image img = null;
		String str = VivaldiStartupDialog.FRAME_TITLE;
		
		// The title is looked up in the map only until it is found and is then cached, so later
		// changes to that map entry are ignored.
		if(m_strWarningDialogTitle == null) {
			if(m_hmWizardData.containsKey(DefaultWizardPage.WARNING_DIALOG_TITLE)) {
				m_strWarningDialogTitle = m_hmWizardData.get(DefaultWizardPage.WARNING_DIALOG_TITLE).toString();
			}
		}
		
		// A missing or empty title falls back to the application frame title.
		if(m_strWarningDialogTitle != null && m_strWarningDialogTitle.length() > 0)  {
			str = m_strWarningDialogTitle;
		}
		
		img = Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16"));
		optionSelected = new CustomJOptionDialog( str,									
									img, 
									Resource.getString("CONFIG_CANCEL_MSG"), 
									JOptionPane.QUESTION_MESSAGE,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.NO_OPTION).showDialog();
		m_intYesIndex = JOptionPane.YES_OPTION;
			
		// Any result other than an Integer equal to YES_OPTION, such as No or a closed dialog,
		// returns false.
		if(optionSelected instanceof Integer) 
		{
			if(((Integer)optionSelected).intValue() == m_intYesIndex)
				return true;
		}
		
		return false;
	}

}
