/*
 * Shows modal Swing message and confirmation dialogs and returns what the user chose. Plain
 * messages and yes/no questions go straight to JOptionPane's static helpers. errorMsg turns a
 * VKOperationFailedException error code into readable text, then shows it through the one-argument
 * constructor. Each confirmWithCheck-style method builds its own buttons and, in most of them, a
 * Confirm checkbox that must be ticked before Yes is enabled. Each then places these in a
 * JOptionPane dialog, blocks in setVisible until a button disposes the dialog, and reads the
 * answer from a small local holder that the button listeners write to.
 */
package Utils;

import GUI.VivaldiStartupDialog;

import RennoRel.VKOperationFailedException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Every member is either a constructor that shows a message as a side effect or a static method
 * that blocks until its dialog closes. Callers therefore must not expect a usable object or an
 * early return from any of them.
 */
public class CustomMsgBox {

    /**
     * Shows an error-styled message box and blocks until the user dismisses it. The message is
     * also printed to standard output first, so every message shown through this overload leaves a
     * console trace.
     */
    @SuppressWarnings("static-access")
    public CustomMsgBox(Component parent, Object p_message, Object p_title)
    {
	    System.out.println("Message = " + p_message);
	    // JOptionPane gets the title via toString(), so a null title is swapped for a single space
	    // to avoid calling toString() on null.
	    if(p_title == null)
            p_title = new String(" ");

        JOptionPane.showMessageDialog(parent, p_message , p_title.toString(), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Same as the three-argument constructor, but id is passed as the JOptionPane message type
     * (for example JOptionPane.WARNING_MESSAGE), which picks the icon and style.
     */
    @SuppressWarnings("static-access")
    public CustomMsgBox(Component parent, Object p_message, Object p_title, int id)
    {
	    System.out.println("Message = " + p_message);
	    if(p_title == null)
            p_title = new String(" ");

        JOptionPane.showMessageDialog(parent, p_message , p_title.toString(), id);
    }
    /**
     * Uses VivaldiStartupDialog.mainScreen as the parent and VivaldiStartupDialog.FRAME_TITLE as
     * the title, and always shows an error-style box. errorMsg relies on this overload.
     */
    public CustomMsgBox(Object p_message)
    {
        this(VivaldiStartupDialog.mainScreen, p_message, VivaldiStartupDialog.FRAME_TITLE);
    }

    /**
     * Keeps the caller's parent and message type but always uses VivaldiStartupDialog.FRAME_TITLE
     * as the title.
     */
    public CustomMsgBox(Component parent, Object p_message, int p_id)
    {
        this(parent, p_message, VivaldiStartupDialog.FRAME_TITLE, p_id);
    }
    /**
     * Error-style box over the given parent, titled with VivaldiStartupDialog.FRAME_TITLE.
     */
    public CustomMsgBox(Component parent, Object p_message)
    {
        this(parent, p_message, VivaldiStartupDialog.FRAME_TITLE);
    }

    /**
     * Asks a yes/no question over VivaldiStartupDialog.mainScreen and returns true only if the
     * user pressed Yes.
     */
    public static boolean confirm(String p_message)
    {
        return confirm(VivaldiStartupDialog.mainScreen, p_message);
    }

    /**
     * Same as confirm(String), with p_mode passed on as the JOptionPane message type that sets the
     * icon.
     */
    public static boolean confirm(String p_message, int p_mode)
    {
        return confirm(VivaldiStartupDialog.mainScreen, p_message, p_mode);
    }

    public static boolean confirm(Component p_parent, String p_message)
    {
        // Only YES_OPTION counts as agreement. Pressing No or closing the window (CLOSED_OPTION)
        // both return false.
        if(JOptionPane.showConfirmDialog(p_parent, p_message, VivaldiStartupDialog.FRAME_TITLE, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean confirm(Component p_parent, String p_message, int p_mode)
    {
        // p_mode is the message type argument of showConfirmDialog, so it changes only the icon
        // and style, never the buttons, which stay Yes/No.
        if(JOptionPane.showConfirmDialog(p_parent, p_message, VivaldiStartupDialog.FRAME_TITLE, JOptionPane.YES_NO_OPTION, p_mode) == JOptionPane.YES_OPTION)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    // Analyzes the error code of the exception object and
    // pops up a message accordingly
    public static void errorMsg(VKOperationFailedException arg_objVKExObj)
    {
        // The opening message is the fallback used when no branch below replaces it. For a code of
        // 32768 this gives "Operation Failed:  Error code = 0x8000", because that case keeps the
        // text as is.
        int i =0;
        String l_strMessage = new StringBuilder().append("Operation Failed:  Error code = 0x").append(Integer.toHexString(arg_objVKExObj.GetErrorCode())).toString();
        System.out.println("Error Encountered : Error code = 0x" + Integer.toHexString(arg_objVKExObj.GetErrorCode()));
        boolean isMFIErrCode = false;
        // Codes 1 through 90 are looked up in the MFI status table. The loop runs all 90 steps,
        // but at most one i can equal the code, so the message is set at most once.
        for(i = 1; i <= 90; i++)
        {
            if(arg_objVKExObj.GetErrorCode() == i)
            {
                isMFIErrCode = true;
                // Two lookups in a row: the code as a decimal string (for example "7") gives a
                // first result, its spaces are removed, and that string is looked up again for the
                // final text.
                l_strMessage = Resource.getMfiStatString(Resource.getMfiStatString(Integer.toString(i)).replace(" ", ""));
            }
        }
        // Runs only for codes outside 1..90. Codes not listed below, such as 32771 to 32776
        // (0x8003 to 0x8008), zero or negatives, fall to the default branch.
        if(!isMFIErrCode)
        {
            switch(arg_objVKExObj.GetErrorCode())
            {
                // 32768 is 0x8000, the start of the numbered cases that run up to 32803 (0x8023).
                // This case leaves the generic hex message built above in place.
                case 32768:
                    break;
    
                case 32769:
                    // Each Resource.getString call passes a message key plus the English text
                    // shown in the code as its second argument.
                    l_strMessage = Resource.getString("MSG_INIT_NOT_DONE", "Storelib Initialization not completed");
                    break;
    
                case 32770:
    
                    l_strMessage = Resource.getString("MSG_INIT_FAILED", "Storelib Initialization failed");
                    break;
    
                case 32777:
                    l_strMessage = Resource.getString("MSG_OP_TIMEDOUT", "Command to driver timed out");
                    break;
    
                case 32778:
                    l_strMessage = Resource.getString("MSG_INVALID_CTRL", "Incorrect controller number specified");
                    break;
    
                // 32779 and 32780 share one message, as do the grouped cases below. Adding a code
                // to a group only needs another case label.
                case 32779:
                case 32780:
    
                    l_strMessage = Resource.getString("MSG_INVALID_DATA", "Invalid data sent to driver");
                    break;
    
                case 32781:
                case 32782:
                	l_strMessage = Resource.getString("MSG_INVALID_CMD", "Invalid Operation");
                    break;
    
                // Six codes, 32783 through 32788 (0x800F to 0x8014), all show the invalid firmware
                // flash image message.
                case 32783:
                case 32784:
                case 32785:
                case 32786:
                case 32787:
                case 32788:
                    l_strMessage = Resource.getString("MSG_INVALID_FLASH_IMAGE", "The firmware flash image is invalid");
                    break;
    
                case 32789:
    
                    l_strMessage = Resource.getString("MSG_MEMALOC_FAILED", "Failed to allocate memory");
                    break;
    
                case 32790:
                    l_strMessage = Resource.getString("MSG_MEMFREE_FAILED", "Failed to free memory");
                    break;
    
                case 32791:
                    l_strMessage = Resource.getString("MSG_CMDFAILED_OS", "Command failed by Operating System");
                    break;
    
                case 32792:
                    l_strMessage = Resource.getString("MSG_MUTEX_CREATE_FAILED", "Mutex creation failed");
                    break;
    
                case 32793:
                    l_strMessage = Resource.getString("MSG_INAVLID_PARAM", "The input parameter to the command was invalid");
                    break;
    
                case 32794:
                    l_strMessage = Resource.getString("MSG_INIT_NOT_COMPLETED", "Initialization was not yet completed.");
                    break;
    
                case 32795:
    
                    l_strMessage = Resource.getString("MSG_MAXEVENT_EXCEEDED", "The maximum number of events that can be retrieved has exceeded");
                    break;
    
                case 32796:
    
                    l_strMessage = Resource.getString("MSG_LDOS_MAP_INCOMPLETE", "The VD to OS drive mapping is not complete. This will happen when fw reports");
                    break;
    
                case 32797:
                    l_strMessage = Resource.getString("MSG_THREAD_CREATE_FAILED", "Thread creation failed");
                    break;
    
                case 32798:
                    l_strMessage = Resource.getString("MSG_LINUX_LIBSYSFS_MISSING", "libsysfs is not present in the system");
                    break;
    
                case 32799:
                    l_strMessage = Resource.getString("MSG_LINUX_SYSFS_NOTMOUNTED", "sysfs is not mounted in the system");
                    break;
    
                case 32800:
                    l_strMessage = Resource.getString("MSG_LINUX_SCSIMAP_FAILED", "The SCSI device to scsi address mapping failed");
                    break;
    
                case 32801:
                    l_strMessage = Resource.getString("MSG_LINUX_SYSFS_ERROR", "An error occurred while accessing sysfs");
                    break;
    
                case 32802:
                    l_strMessage = Resource.getString("MSG_SCSINAME_FAILED", "Failed to get SCSI device name");
                    break;
    
                case 32803:
                    l_strMessage = Resource.getString("MSG_GET_PARTITION_FAILED", "Failed to get partition. Partition may not exist");
                    break;
    
                default:
                    // Unknown codes get the localized generic text plus the hex value. For
                    // example, code 5000 ends with " : ErrorCode = 0x1388". A negative code prints
                    // in two's-complement form, so -1 gives 0xffffffff.
                    l_strMessage = new StringBuilder().append(Resource.getString("MSG_UNKNOWN_ERROR", "Operation Failed")).append(" : ErrorCode = ").append("0x").append(Integer.toHexString(arg_objVKExObj.GetErrorCode())).toString();
    
                    break;
            }
        }
        // pop up the error message
        new CustomMsgBox(l_strMessage);
    }

    /**
     * Shows a warning dialog with a Confirm checkbox and Yes/No buttons, and returns true only if
     * the user ticked the box and then pressed Yes. Closing the window any other way leaves the
     * answer at false.
     */
    public static boolean confirmWithCheck(Component parentComp, String p_title, String p_message)
    {
        // JOptionPane.createDialog is given p_title directly, so a null title is replaced by a
        // single space first.
        if(p_title == null){
            p_title = new String(" ");
        }
        // A null, empty or all-whitespace message shows no dialog and counts as "not confirmed".
        if(p_message == null || p_message.trim().length() == 0) {
            return false;
        }
        // The anonymous listeners can only capture final locals, so the result lives in a mutable
        // field of this local class instead of in a plain boolean. It starts at false, which is
        // what the method returns if no button is pressed.
        final class ButtonStatus {
            private boolean l_boolButtonStatus = false;
            public void setButtonStatus(boolean p_booleanValue){
                this.l_boolButtonStatus = p_booleanValue;
            }
            public boolean getButtonStatus(){
                return this.l_boolButtonStatus;
            }
        };
        // Creating objects for Compnents
        final ButtonStatus l_boolButtonStatus = new ButtonStatus();
        // getResourceMnemonic gives the label at index 0. When the array has two entries, the
        // first character of index 1 becomes the keyboard mnemonic; with one entry the button has
        // no mnemonic.
        String[] l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT","Yes"));
        String l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnOk = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnOk.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT","No"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnCancel = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnCancel.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC", "(C)onfirm"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JCheckBox l_chkConfirmation = new JCheckBox(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_chkConfirmation.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        // A blank label used only as a spacer between the checkbox and the buttons.
        JLabel label = new JLabel("                 ");

        // Because these components are passed as the pane's options, they replace JOptionPane's
        // own OK/Cancel buttons. OK_CANCEL_OPTION below therefore adds no buttons of its own.
        Object[] array = {l_chkConfirmation, label, l_btnOk, l_btnCancel};
        // Yes starts disabled, so the user must tick the checkbox before confirming.
        l_btnOk.setEnabled(false);

        // Adding Item Listener for selecting Confirm checkbox
        l_chkConfirmation.addItemListener( new ItemListener()
                {
                    // Keeps Yes enabled exactly while the checkbox is ticked. Unticking it
                    // disables Yes again.
                    public void itemStateChanged(ItemEvent arg_eventObj)
                    {
                        if (l_chkConfirmation.isSelected()==false) {
                            l_btnOk.setEnabled(false);
                        }
                        else {
                            l_btnOk.setEnabled(true);
                        }
                    }
                });
        // Creation of JOptionPane
        JOptionPane optionPane = new JOptionPane(p_message, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, array);
        // createDialog returns a modal dialog, so the setVisible call below blocks until one of
        // the button listeners disposes it.
        final JDialog l_objConfirmDialog = optionPane.createDialog(parentComp, p_title);
        // Gives the checkbox the option pane's background so it blends into the pane.
        l_chkConfirmation.setBackground(optionPane.getBackground());
        // Adding ActionListener for the Button OK
        l_btnOk.addActionListener(new ActionListener()
                {
                    // The dialog is closed and the holder is set to true. The caller reads the
                    // holder after setVisible returns.
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(true);
                    }
                });
        // Adding ActionListener for the Button Cancel
        l_btnCancel.addActionListener(new ActionListener()
                {
                    // No closes the dialog and leaves the answer false.
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(false);
                    }
                });
        // Setting the dialog visible
        l_objConfirmDialog.setVisible(true);
        // Reached only after the modal dialog has closed. The value is true only if Yes was the
        // button pressed.
        return l_boolButtonStatus.getButtonStatus();
    }

    /**
     * Same flow as the three-argument confirmWithCheck, plus a Help button that opens the help
     * page mapped from p_helpPageName. Help does not close the dialog.
     */
    public static boolean confirmWithCheck(Component parentComp, String p_title, String p_message, final String p_helpPageName)
    {
    	// A final copy of the page name, captured by the Help listener below.
    	final String helpName = p_helpPageName;
        if(p_title == null){
            p_title = new String(" ");
        }
        if(p_message == null || p_message.trim().length() == 0) {
            return false;
        }
        final class ButtonStatus {
            private boolean l_boolButtonStatus = false;
            public void setButtonStatus(boolean p_booleanValue){
                this.l_boolButtonStatus = p_booleanValue;
            }
            public boolean getButtonStatus(){
                return this.l_boolButtonStatus;
            }
        };
        // Creating objects for Compnents
        final ButtonStatus l_boolButtonStatus = new ButtonStatus();
        String[] l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT","Yes"));
        String l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnOk = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnOk.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT","No"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnCancel = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnCancel.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC", "(C)onfirm"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JCheckBox l_chkConfirmation = new JCheckBox(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_chkConfirmation.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        JLabel label = new JLabel("                 ");
        // The Help button gets its label and optional mnemonic the same way as the other controls.
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("HELP_BUTTON_TEXT", "(H)elp"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        JButton l_btnHelp = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnHelp.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }

        // Help is placed after No in the row of controls.
        Object[] array = {l_chkConfirmation, label, l_btnOk, l_btnCancel, l_btnHelp};
        l_btnOk.setEnabled(false);

        // Adding Item Listener for selecting Confirm checkbox
        l_chkConfirmation.addItemListener( new ItemListener()
                {
                    public void itemStateChanged(ItemEvent arg_eventObj)
                    {
                        if (l_chkConfirmation.isSelected()==false) {
                            l_btnOk.setEnabled(false);
                        }
                        else {
                            l_btnOk.setEnabled(true);
                        }
                    }
                });
        // Creation of JOptionPane
        JOptionPane optionPane = new JOptionPane(p_message, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, array);
        final JDialog l_objConfirmDialog = optionPane.createDialog(parentComp, p_title);
        l_chkConfirmation.setBackground(optionPane.getBackground());
        // Adding ActionListener for the Button OK
        l_btnOk.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(true);
                    }
                });
        // Adding ActionListener for the Button Cancel
        l_btnCancel.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(false);
                    }
                });
        // Adding ActionListener for the Button Help
        l_btnHelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent arg_eventObj)
            {
            	// Maps the caller's help name to a page with HelpContextResourse and opens it. The
            	// dialog stays open and its result stays unchanged.
            	HelpContext.executeHelpProcess(HelpContextResourse.getHelpPageName(helpName));
            }
		});
        // Setting the dialog visible
        l_objConfirmDialog.setVisible(true);
        // Pressing Help any number of times does not change this result; only Yes gives true.
        return l_boolButtonStatus.getButtonStatus();
    }

    /**
     * Shows the confirm-with-checkbox dialog with an extra force checkbox and a line of text above
     * the buttons. It returns two flags: index 0 is whether the force box was ticked, and index 1
     * is whether Yes was pressed.
     */
    public static boolean[] confirmWithForceCheck(Component parentComp, String p_title, String p_message, String p_checkBoxLabel, String p_forceLabel)
    {
        // Both flags start false; that pair is returned as is when the message is blank.
        boolean[] l_booleanArray = new boolean[2];
        l_booleanArray[0] = false;
        l_booleanArray[1] = false;
        if(p_title == null){
            p_title = new String(" ");
        }
        if(p_message == null || p_message.trim().length() == 0) {
            return l_booleanArray;
        }
        final class ButtonStatus {
            private boolean l_boolButtonStatus = false;
            public void setButtonStatus(boolean p_booleanValue){
                this.l_boolButtonStatus = p_booleanValue;
            }
            public boolean getButtonStatus(){
                return this.l_boolButtonStatus;
            }
        };
        // Creating objects for Compnents
        final ButtonStatus l_boolButtonStatus = new ButtonStatus();
        String[] l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT","Yes"));
        String l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnOk = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnOk.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT","No"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnCancel = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnCancel.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC", "(C)onfirm"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JCheckBox l_chkConfirmation = new JCheckBox(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_chkConfirmation.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        JLabel label = new JLabel("                 ");
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("HELP_BUTTON_TEXT", "(H)elp"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        JButton l_btnHelp = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnHelp.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }

        //Getting Panel for dialog layout
        JPanel panel = new JPanel(new GridBagLayout());
        // One GridBagConstraints object is reused for every add below. The insets, anchor, fill
        // and weightx set here apply to all seven components, and only the grid fields are changed
        // before each add.
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridwidth = 5;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        // The force checkbox text comes straight from the caller and goes to getResourceMnemonic
        // without a resource lookup, so the caller passes the text itself, not a key.
        l_strBtnMnemonic = Resource.getResourceMnemonic(p_checkBoxLabel);
        l_strBtnLabel = l_strBtnMnemonic[0];
        JCheckBox l_chkForce = new JCheckBox(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_chkForce.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }

        panel.add(l_chkForce, gbc);

        // Row 2 holds p_forceLabel as a plain label spanning all five columns. It gets no mnemonic
        // handling.
        gbc.gridwidth = 5;
        gbc.gridx = 0;
        gbc.gridy = 2;
        panel.add(new JLabel(p_forceLabel), gbc);

        // Row 4 lays out Confirm, the spacer, Yes, No and Help in columns 0 to 4, one cell each.
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 4;
        panel.add(l_chkConfirmation, gbc);
        gbc.gridwidth = 1;
        gbc.gridx = 1;
        gbc.gridy = 4;
        panel.add(label, gbc);
        gbc.gridwidth = 1;
        gbc.gridx = 2;
        gbc.gridy = 4;
        panel.add(l_btnOk, gbc);
        gbc.gridwidth = 1;
        gbc.gridx = 3;
        gbc.gridy = 4;
        panel.add(l_btnCancel, gbc);
        gbc.gridwidth = 1;
        gbc.gridx = 4;
        gbc.gridy = 4;
        panel.add(l_btnHelp, gbc);

        // The whole panel is the pane's single option, so the pane adds no buttons of its own and
        // the panel's controls drive the dialog.
        Object[] array = {panel};
        // Yes starts disabled, the same as the other checkbox dialogs, until Confirm is ticked.
        l_btnOk.setEnabled(false);

        // Adding Item Listener for selecting Confirm checkbox
        l_chkConfirmation.addItemListener( new ItemListener()
                {
                    public void itemStateChanged(ItemEvent arg_eventObj)
                    {
                        if (l_chkConfirmation.isSelected()==false) {
                            l_btnOk.setEnabled(false);
                        }
                        else {
                            l_btnOk.setEnabled(true);
                        }
                    }
                });
        // Creation of JOptionPane
        JOptionPane optionPane = new JOptionPane(p_message, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, array);
        final JDialog l_objConfirmDialog = optionPane.createDialog(parentComp, p_title);
        l_chkConfirmation.setBackground(optionPane.getBackground());
        // Adding ActionListener for the Button OK
        l_btnOk.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent arg_eventObj)
        	{
        		l_objConfirmDialog.dispose();
        		l_boolButtonStatus.setButtonStatus(true);
        	}
        });
        // Adding ActionListener for the Button Cancel
        l_btnCancel.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent arg_eventObj)
        	{
        		l_objConfirmDialog.dispose();
        		l_boolButtonStatus.setButtonStatus(false);
        	}
        });
        // Adding ActionListener for the Button Help
        l_btnHelp.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent arg_eventObj)
        	{
        		// This Help button always opens the page for "HELP_PAGE_DEFAULT"; the method has
        		// no help-page parameter.
        		HelpContext.executeHelpProcess(HelpContextResourse.getHelpPageName("HELP_PAGE_DEFAULT"));
        	}
        });
        // Setting the dialog visible
        l_objConfirmDialog.setVisible(true);
        // The force box is read after the dialog has closed, whichever button was used. So index 0
        // can be true even when index 1 is false.
        l_booleanArray[0] = l_chkForce.isSelected();
        l_booleanArray[1] = l_boolButtonStatus.getButtonStatus();
        return l_booleanArray;
    }

    /**
     * OK/Cancel information dialog with no checkbox. OK is enabled from the start and returns
     * true; Cancel or closing the window returns false.
     */
    public static boolean confirmWithOkCancelCheck(Component parentComp, String p_title, String p_message)
    {
        if(p_title == null){
            p_title = new String(" ");
        }
        if(p_message == null || p_message.trim().length() == 0) {
            return false;
        }

        // Creating objects for Compnents
        final class ButtonStatus {
            private boolean l_boolButtonStatus = false;
            public void setButtonStatus(boolean p_booleanValue){
                this.l_boolButtonStatus = p_booleanValue;
            }
            public boolean getButtonStatus(){
                return this.l_boolButtonStatus;
            }
        };

        final ButtonStatus l_boolButtonStatus = new ButtonStatus();
        // The OK and Cancel labels come from different keys than the Yes/No ones used elsewhere in
        // this class.
        String[] l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT","OK"));
        String l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnOk = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnOk.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_LABEL_CANCEL", "Cancel"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnCancel = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnCancel.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }

        // Only the two buttons are options, so no spacer or checkbox appears.
        Object[] array = {l_btnOk, l_btnCancel};

        // Creation of JOptionPane
        JOptionPane optionPane = new JOptionPane(p_message, JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, array, l_btnOk);
        // The pane was built with l_btnOk as its initial value, marking OK as the default choice.
        final JDialog l_objConfirmDialog = optionPane.createDialog(parentComp, p_title);

        // Adding ActionListener for the Button OK
        l_btnOk.addActionListener(new ActionListener()
                {
            public void actionPerformed(ActionEvent arg_eventObj)
            {
                l_objConfirmDialog.dispose();
                l_boolButtonStatus.setButtonStatus(true);
            }
                });
        // Adding ActionListener for the Button Cancel
        l_btnCancel.addActionListener(new ActionListener()
                {
            public void actionPerformed(ActionEvent arg_eventObj)
            {
                l_objConfirmDialog.dispose();
                l_boolButtonStatus.setButtonStatus(false);
            }
                });
        // Setting the dialog visible
        l_objConfirmDialog.setVisible(true);
        // True only if OK was pressed before the dialog closed.
        return l_boolButtonStatus.getButtonStatus();
    }

    /**
     * Shows the caller's panel in a new modal dialog owned by parent, centred with GUIUtils.
     * p_title becomes the window title.
     */
    public static boolean confirmWithCheck(final JDialog parent, String p_title, String p_message, JPanel panel)
    {
        final JDialog newDialog = new JDialog(parent);
        newDialog.add(panel);
        newDialog.setTitle(p_title);
        // The dialog is modal, so the setVisible call below blocks until the dialog is closed.
        newDialog.setModal(true);
        // pack sizes the dialog to the panel's preferred size before it is centred, so centring
        // uses the final size.
        newDialog.pack();
        GUIUtils.centerDialogOnScreen(newDialog, parent);
        newDialog.setVisible(true);
        // Returns false in every case once the dialog has closed.
        return false;
    }

    /**
     * Same checkbox-gated Yes/No dialog as confirmWithCheck(Component, String, String), with the
     * arguments in a different order. The checkbox text comes from the "CONFIRM_TEXT" key. A null
     * p_title is passed through unchanged, because there is no space substitution here.
     */
    public static boolean confirmWithCheck(String p_message, Component p_parent, String p_title)
    {

        // A blank or null message returns false without showing anything.
        if(p_message == null || p_message.trim().length() == 0) {
            return false;
        }
        final class ButtonStatus {
            private boolean l_boolButtonStatus = false;
            public void setButtonStatus(boolean p_booleanValue){
                this.l_boolButtonStatus = p_booleanValue;
            }
            public boolean getButtonStatus(){
                return this.l_boolButtonStatus;
            }
        };
        // Creating objects for Compnents
        final ButtonStatus l_boolButtonStatus = new ButtonStatus();
        String[] l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT","Yes"));
        String l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnOk = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnOk.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT","No"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnCancel = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnCancel.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        // This overload and the next one use "CONFIRM_TEXT" for the checkbox label, while the
        // overloads above use "CONFIRM_TEXT_WITH_MNEMONIC".
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT", "Confirm"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JCheckBox l_chkConfirmation = new JCheckBox(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_chkConfirmation.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        JLabel label = new JLabel("                 ");

        Object[] array = {l_chkConfirmation, label, l_btnOk, l_btnCancel};
        l_btnOk.setEnabled(false);

        // Adding Item Listener for selecting Confirm checkbox
        l_chkConfirmation.addItemListener( new ItemListener()
                {
                    public void itemStateChanged(ItemEvent arg_eventObj)
                    {
                        if (l_chkConfirmation.isSelected()==false) {
                            l_btnOk.setEnabled(false);
                        }
                        else {
                            l_btnOk.setEnabled(true);
                        }
                    }
                });
        // Creation of JOptionPane
        JOptionPane optionPane = new JOptionPane(p_message, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, array);
        // The dialog is attached to the caller's p_parent and titled with p_title as given.
        final JDialog l_objConfirmDialog = optionPane.createDialog(p_parent, p_title);
        l_chkConfirmation.setBackground(optionPane.getBackground());
        // Adding ActionListener for the Button OK
        l_btnOk.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(true);
                    }
                });
        // Adding ActionListener for the Button Cancel
        l_btnCancel.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(false);
                    }
                });
        // Setting the dialog visible
        l_objConfirmDialog.setVisible(true);
        return l_boolButtonStatus.getButtonStatus();
    }

    /**
     * Checkbox-gated Yes/No dialog with no parent or title arguments. It always opens over
     * VivaldiStartupDialog.mainScreen with VivaldiStartupDialog.FRAME_TITLE.
     */
    public static boolean confirmWithCheck(String p_message)
    {

        if(p_message == null || p_message.trim().length() == 0) {
            return false;
        }
        final class ButtonStatus {
            private boolean l_boolButtonStatus = false;
            public void setButtonStatus(boolean p_booleanValue){
                this.l_boolButtonStatus = p_booleanValue;
            }
            public boolean getButtonStatus(){
                return this.l_boolButtonStatus;
            }
        };
        // Creating objects for Compnents
        final ButtonStatus l_boolButtonStatus = new ButtonStatus();
        String[] l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT","Yes"));
        String l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnOk = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnOk.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT","No"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnCancel = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnCancel.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT", "Confirm"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JCheckBox l_chkConfirmation = new JCheckBox(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_chkConfirmation.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        JLabel label = new JLabel("                 ");

        Object[] array = {l_chkConfirmation, label, l_btnOk, l_btnCancel};
        l_btnOk.setEnabled(false);

        // Adding Item Listener for selecting Confirm checkbox
        l_chkConfirmation.addItemListener( new ItemListener()
                {
                    public void itemStateChanged(ItemEvent arg_eventObj)
                    {
                        if (l_chkConfirmation.isSelected()==false) {
                            l_btnOk.setEnabled(false);
                        }
                        else {
                            l_btnOk.setEnabled(true);
                        }
                    }
                });
        // Creation of JOptionPane
        JOptionPane optionPane = new JOptionPane(p_message, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, array);
        // Parent and title are fixed here rather than taken from arguments.
        final JDialog l_objConfirmDialog = optionPane.createDialog(VivaldiStartupDialog.mainScreen, VivaldiStartupDialog.FRAME_TITLE);
        l_chkConfirmation.setBackground(optionPane.getBackground());
        // Adding ActionListener for the Button OK
        l_btnOk.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(true);
                    }
                });
        // Adding ActionListener for the Button Cancel
        l_btnCancel.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(false);
                    }
                });
        // Setting the dialog visible
        l_objConfirmDialog.setVisible(true);
        // True only when the box was ticked and Yes was then pressed.
        return l_boolButtonStatus.getButtonStatus();
    }

    /**
     * Yes/No dialog whose checkbox does not gate Yes, because Yes is never disabled. The answer
     * and the checkbox activity come back together in a MsgBoxReturn.
     */
    public static MsgBoxReturn confirmWithCheck(String p_message, String p_checkBoxText)
    {
    	// temp is effectively final, so the checkbox listener can capture it and write to it while
    	// the dialog is open.
    	MsgBoxReturn temp = new MsgBoxReturn();
        // A blank message returns temp with result false and no dialog shown. The force bit is not
        // touched on this path.
        if(p_message == null || p_message.trim().length() == 0) {
            temp.setResult(false);
            return temp;
        }
        final class ButtonStatus {
            private boolean l_boolButtonStatus = false;
            public void setButtonStatus(boolean p_booleanValue){
                this.l_boolButtonStatus = p_booleanValue;
                
            }
            public boolean getButtonStatus(){
                return this.l_boolButtonStatus;
            }
            
        };
        // Creating objects for Compnents
        final ButtonStatus l_boolButtonStatus = new ButtonStatus();
        
        
        String[] l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT","Yes"));
        String l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnOk = new JButton(l_strBtnLabel);
        
        if(l_strBtnMnemonic.length == 2) {
        	l_btnOk.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        l_strBtnMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT","No"));
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JButton l_btnCancel = new JButton(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_btnCancel.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        // The checkbox text is the caller's own text, run through getResourceMnemonic for an
        // optional mnemonic.
        l_strBtnMnemonic = Resource.getResourceMnemonic(p_checkBoxText);
        l_strBtnLabel = l_strBtnMnemonic[0];
        final JCheckBox l_chkConfirmation = new JCheckBox(l_strBtnLabel);
        if(l_strBtnMnemonic.length == 2) {
        	l_chkConfirmation.setMnemonic(l_strBtnMnemonic[1].charAt(0));
        }
        JLabel label = new JLabel("                 ");

        // Unlike the other checkbox dialogs, Yes is not disabled here, so the user can answer
        // without touching the checkbox.
        Object[] array = {l_chkConfirmation, label, l_btnOk, l_btnCancel};
       
        // Any change of the check box sets the force bit
        l_chkConfirmation.addItemListener( new ItemListener()
                {
                    public void itemStateChanged(ItemEvent arg_eventObj)
                    {
                    	// The bit is only ever set to 1, never cleared. Ticking and then unticking
                    	// the box therefore still leaves it at 1, even though the box ends
                    	// unticked.
                    	temp.setForceBit(1);
                    }
                });
        // Creation of JOptionPane
        JOptionPane optionPane = new JOptionPane(p_message, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, array);
        final JDialog l_objConfirmDialog = optionPane.createDialog(VivaldiStartupDialog.mainScreen, VivaldiStartupDialog.FRAME_TITLE);
        l_chkConfirmation.setBackground(optionPane.getBackground());
        // Adding ActionListener for the Button OK
        l_btnOk.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(true);
                    }
                });
        // Adding ActionListener for the Button Cancel
        l_btnCancel.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent arg_eventObj)
                    {
                        l_objConfirmDialog.dispose();
                        l_boolButtonStatus.setButtonStatus(false);
                    }
                });
        // Setting the dialog visible
        l_objConfirmDialog.setVisible(true);
        // The Yes/No answer is stored after the modal dialog closes. It is false if the window was
        // closed without pressing either button.
        temp.setResult(l_boolButtonStatus.getButtonStatus());
        
        return temp;
    }
}
