/*
 * Builds and shows a modal dialog offering two choices for a controller with security enabled:
 * change the current settings, or switch the key management mode. A lock key binding of 4 is
 * treated as EKM mode and any other value as LKM, and this decides the description, the label of
 * the switch option and the action taken on OK. The OK handler closes the dialog and takes one of
 * four paths. In EKM mode it either rekeys directly through the adapter helper or, when switching
 * away, opens SecurityBasedOperations. In LKM mode it either opens SecurityBasedOperations for a
 * rekey or, when switching to EKM, authenticates the current key with AuthenticationDialog and
 * rekeys with that key. Everything is built in the constructor, which shows the dialog at its end.
 */
package Wizard.controllerSecurityWizard.EKMS;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RennoRel.VKOperationFailedException;

import Utils.GUIUtils;
import Utils.Resource;

import Wizard.controllerSecurityWizard.AuthenticationDialog;
import Wizard.controllerSecurityWizard.SecurityBasedOperations;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*
 *-----------------------------------------------------------------
 * Name        :ChangeSecuritySettingsPage
 * Description :modal dialog to change the current security settings or switch
 *              the key management mode; shown when the object is created.
 *-----------------------------------------------------------------
 */
public class ChangeSecuritySettingsPage extends VivaldiBaseDialog
{
    private AdapterHelper m_adapterHelper = null;
    private JRadioButton m_changeSecurityRadioButton = null;
    private JRadioButton m_switchModeRadioButton = null;
    /**
     * Replaced by a new button during construction; only that later instance is laid out and
     * wired.
     */
    private JButton m_okButton = new JButton();
    private boolean okButtonFlag = false;
    
    public ChangeSecuritySettingsPage(AdapterHelper adapterHelper)
    {
        this.m_adapterHelper = adapterHelper;
        JPanel buttonPanel = null;        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        ButtonGroup changeSecurityGroup = new ButtonGroup();
        
        String[] mnemonic;
        String tipText=null;

        setTitle(Resource.getString("TITLE_CHANGE_SECURITY_SETTINGS", "Change Security Settings"));

        String controllerName = Resource.getString("LABEL_CONTROLLER", "Controller:");
        // Heading shows the controller's text from the adapter helper after the localized label.
        JLabel lblctrlText = new JLabel (controllerName +" "+this.m_adapterHelper.getText());

        StringBuffer sbModeDesc = new StringBuffer(Resource.getString("EKM_SUPPORTED_CHANGE_DRIVE_SECURITY_INTRO_DESC", "<html>Security is currently enabled. Change the security settings on this controller or switch<br>between the key management modes."));
        sbModeDesc.append("<br><br>");
        sbModeDesc.append(Resource.getString("CURRENT_DRIVE_SECURITY_MODE", "Current key management mode:"));
        // Binding value 4 reports the mode as EKM; every other value reports LKM.
        if(m_adapterHelper.getAdapterInfo().getLockKeyBinding() == 4 )
        {
            sbModeDesc.append(Resource.getString("", " EKM"));
        }
        else
        {
            sbModeDesc.append(Resource.getString("", " LKM"));
        }
        sbModeDesc.append("<br><br></html>");

        mnemonic = Resource.getResourceMnemonic(Resource.getString("CHANGE_CURRENT_SECURITY_SETTINGS","(C)hange current security settings"));
        m_changeSecurityRadioButton = new JRadioButton(mnemonic[0]);
        if (mnemonic.length == 2)
        {
            m_changeSecurityRadioButton.setMnemonic (mnemonic[1].charAt(0));
        }
        m_changeSecurityRadioButton.setToolTipText(Resource.getString("TOOLTIP_CURRENT_SECURITY_SETTINGS", "Change current security settings"));
        
        // The switch option names the opposite mode: from EKM it offers SKM/LKM, from any other
        // binding it offers EKM.
        if(m_adapterHelper.getAdapterInfo().getLockKeyBinding() == 4 )
        {
            mnemonic = Resource.getResourceMnemonic(Resource.getString("SWITCH_TO_LKM", "(S)witch to Simple Key Management(SKM) mode"));
            tipText = Resource.getString("TOOLTIP_SWITCH_TO_LKM", "Switch to Simple Key Management(SKM) mode");
        }
        else
        {
            mnemonic = Resource.getResourceMnemonic(Resource.getString("SWITCH_TO_EKM", "(S)witch to Enhanced Key Management(EKM) mode"));
            tipText = Resource.getString("TOOLTIP_SWITCH_TO_EKM", "Switch to Enhanced Key Management(EKM) mode");
        }
        
        m_switchModeRadioButton = new JRadioButton(mnemonic[0]);
        if (mnemonic.length == 2)
        {
            m_switchModeRadioButton.setMnemonic(mnemonic[1].charAt(0));
        }
        m_switchModeRadioButton.setToolTipText(tipText);
        
        // Switching is disabled unless EKM is supported and either isEKMCPresent or isBAPresent is
        // true; for example, EKM supported with neither present disables it.
        if((!(m_adapterHelper.isEKMSupported() && m_adapterHelper.isEKMCPresent())) && !(m_adapterHelper.isEKMSupported() && m_adapterHelper.isBAPresent()))
        {
            m_switchModeRadioButton.setEnabled(false);
        }
        
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        mainPanel.add(lblctrlText, gridBagConstraints);
        gridBagConstraints.gridy++;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        mainPanel.add(new JLabel(sbModeDesc.toString()), gridBagConstraints);
        gridBagConstraints.gridy++;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        mainPanel.add(m_changeSecurityRadioButton, gridBagConstraints);
        changeSecurityGroup.add(m_changeSecurityRadioButton);
        gridBagConstraints.gridy++;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        mainPanel.add(m_switchModeRadioButton, gridBagConstraints);
        changeSecurityGroup.add(m_switchModeRadioButton);
        // The change option is preselected even when it is later disabled below.
        m_changeSecurityRadioButton.setSelected(true);
        
        // In EKM mode, rekeying has the same requirement as switching. Without it, neither option
        // is enabled, and the OK button is disabled below.
        if( m_adapterHelper.getAdapterInfo().getLockKeyBinding() == 4)
        {
            if(!(m_adapterHelper.isEKMSupported() && m_adapterHelper.isEKMCPresent()) && !(m_adapterHelper.isEKMSupported() && m_adapterHelper.isBAPresent()))
            {
                m_changeSecurityRadioButton.setEnabled(false);
            }
        }

        buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));
        
        mnemonic = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"));
        m_okButton = new JButton(mnemonic[0]);
        // OK is enabled when at least one option is enabled; in EKM mode without the support above
        // both are disabled, so OK is too.
        m_okButton.setEnabled(m_changeSecurityRadioButton.isEnabled() || m_switchModeRadioButton.isEnabled());
        // Makes Enter trigger OK when it is enabled.
        this.getRootPane().setDefaultButton(m_okButton);

        mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Cancel"));
        final JButton jcButton = new JButton(mnemonic[0]);
          
        buttonPanel.add(m_okButton);
        buttonPanel.add(jcButton);

        // Row 9 places the buttons below the four content rows, at rows 0 to 3.
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        mainPanel.add(buttonPanel, gridBagConstraints);
        
        jcButton.addActionListener(new ActionListener()
        {
           @Override
           public void actionPerformed(ActionEvent e)
           {
               // Cancel only closes the dialog; nothing is changed on the controller.
               dispose();
               return;
           }
       }); 

        m_okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The ButtonGroup allows one selection at a time, so only one of the two checks
                // that follow can run its branch.
                if(m_changeSecurityRadioButton.isSelected())  
                {
                    if(m_adapterHelper.getAdapterInfo().getLockKeyBinding() == 4)
                    {
                        System.out.println("Re-key in EKM mode");
                        try
                        {
                            // The EKM rekey passes no key values to fireRekeyOperation; the
                            // controller data is refreshed afterwards so the reboot check reads
                            // the new state.
                            m_adapterHelper.fireRekeyOperation(null, null, null, null, true);
                            m_adapterHelper.ctrlDataRefresh();
                            // A reboot warning replaces the normal confirmation when the helper
                            // reports that a reboot is needed.
                            if(m_adapterHelper.isRebootRequiredToEnableEKM())
                            {
                                JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, Resource.getString("REBOOT_REQUIRED_DESC", "<html>Please restart the system for the changes to take effect. Make sure to <br>stop all the I/Os and other operations before you reboot your system.<br><br></html>"), Resource.getString("TITLE_REBOOT"), JOptionPane.DEFAULT_OPTION , JOptionPane.WARNING_MESSAGE);
                            }
                            else
                            {
                                JOptionPane.showConfirmDialog(null, Resource.getString("CHANGE_SECURITY_MSG", "<html>Your current security setting for external key management(EKM) is changed. <br><br></html>"), Resource.getString("TITLE_CHANGE_SECURITY", "Confirm Change Security Settings"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
                            }
                        }
                        catch(VKOperationFailedException e1)
                        {
                            e1.printStackTrace();
                            // Error code 71 gets its own message and other failures get a general
                            // one. The dialog is still disposed.
                            if(e1.GetErrorCode() == 71)
                            {
                                JOptionPane.showMessageDialog(null, Resource.getString("LOCK_KEY_MUST", "Change current security settings operation is not allowed. Please restart the system and try it Again"), Resource.getString("REKEY_NOT_ALLOWED", "Change current security settings not allowed"), JOptionPane.ERROR_MESSAGE);
                            }
                            else
                            {
                                JOptionPane.showMessageDialog(null, Resource.getString("CHANGE_SECURITY_FAILED", "Change current security settings operation failed."), Resource.getString("TITLE_CHANGE_SECURITY_SETTINGS", "Change Security Settings"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        catch(Exception exp)
                        {
                            // Failures other than VKOperationFailedException are only printed,
                            // with no message to the user.
                            exp.printStackTrace();
                        }
                        // The dialog is disposed whether the rekey succeeded or failed.
                        dispose();
                    }
                    else
                    {
                        // In LKM mode the rekey is handed to SecurityBasedOperations, with false
                        // meaning it is not a mode switch.
                        dispose();
                        System.out.println("Re-key in LKM mode");
                        new SecurityBasedOperations(m_adapterHelper,false);
                    }
                }
                if(m_switchModeRadioButton.isSelected())  
                {
                    dispose();
                    if(m_adapterHelper.getAdapterInfo().getLockKeyBinding() == 4)
                    {
                        System.out.println("Switching from EKM to LKM ");
                        // With OEM_TYPE 2561 and EKM-secured locked drives present, only a warning
                        // is shown; whatever the reply, no switch is started.
                        if(VivaldiStartupDialog.OEM_TYPE == 2561 && m_adapterHelper.getEKMSecuredLockedDrives() != null)
                        {
                            int nReply = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, Resource.getString("CLEAR_CONFIG_TO_SWITCH_DESC", "<html>Secured configuration along with pass phrase per drive is present.<br>Please clear the secured configuration to switch the mode.<br><br></html>"), Resource.getString("TITLE_SWITCH", "Unable to Switch Mode"), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
                            if(nReply == JOptionPane.OK_OPTION)
                            {
                                return;
                            }
                        }
                        else
                        {
                            // Otherwise the switch from EKM is handed to SecurityBasedOperations,
                            // with true marking it as a mode switch.
                            new SecurityBasedOperations(m_adapterHelper, true);
                        }
                    }
                    else
                    {
                        dispose();
                        System.out.println("Switching from LKM to EKM ");
                        HashMap wizardData = new HashMap();
                        // The map is read right after the dialog is built, so its result must be
                        // available by then; AuthenticationDialog stores "CurrentSecurityKey" only
                        // after a successful check.
                        AuthenticationDialog dlg = new AuthenticationDialog(VivaldiStartupDialog.mainScreen, m_adapterHelper, wizardData, true);
                        wizardData = dlg.getWizardData();
                        Object currentKey = wizardData.get("CurrentSecurityKey");
                        // authentication dialog was cancelled
                        if(currentKey == null)
                        {
                            return;
                        }
                        // The authenticated key is the only value passed to the rekey that
                        // performs the switch.
                        String strOldSecurityKey = currentKey.toString();
                        
                        try
                        {
                            // The current key authorises the switch. A failure is reported and
                            // ends the switch before the refresh and reboot check.
                            m_adapterHelper.fireRekeyOperation(strOldSecurityKey, null, null, null, true);
                        }
                        catch(VKOperationFailedException e1)
                        {
                            e1.printStackTrace();
                            JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, Resource.getString("SWITCH_TO_EKM_FAILED", "Switching to Enhanced Key Management(EKM) mode failed."), Resource.getString("TITLE_CHANGE_SECURITY_SETTINGS", "Change Security Settings"), JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        // The refresh runs only after a successful rekey and before the reboot
                        // check, in the same order as the EKM rekey branch.
                        m_adapterHelper.ctrlDataRefresh();
                        
                        // Unlike the EKM rekey path, no success confirmation is shown here; the
                        // user is told only when a reboot is required.
                        if(m_adapterHelper.isRebootRequiredToEnableEKM())
                        {
                            int nReply = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, Resource.getString("REBOOT_REQUIRED_DESC", "<html>Please restart the system for the changes to take effect. Make sure to <br>stop all the I/Os and other operations before you reboot your system.<br><br></html>"), Resource.getString("TITLE_REBOOT", "System Restart Required"), JOptionPane.DEFAULT_OPTION , JOptionPane.WARNING_MESSAGE);
                            if(nReply == JOptionPane.OK_OPTION)
                            {
                                return;
                            }
                        }
                        
                    }
                }
            }
        });
        
        add(mainPanel);
        // Modal, fixed size, packed and centered; it is made visible last, after every listener is
        // attached.
        this.setModal(true);
        this.setResizable(false);
        pack(); 
        GUIUtils.centerDialogOnScreen(this);
        setVisible(true);
    }

}
