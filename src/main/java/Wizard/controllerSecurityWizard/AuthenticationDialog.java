/*
 * Asks for the current drive security key in a modal dialog and checks it before security settings
 * are changed. The constructor stores the caller's window, adapter helper and wizard data map,
 * then builds the form. Each edit of the key field decides whether OK is enabled, which needs at
 * least eight characters. On OK, authenticate passes the typed key to the adapter's device object
 * as a SASAdapter; on success the key goes into the shared map under "CurrentSecurityKey" and the
 * base OK handling runs, otherwise an error is shown and the dialog stays open.
 */
package Wizard.controllerSecurityWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/* This dialog is used to authenticate the security settings of the drives before any changes to the
   security settings of the drives.
 */

public class AuthenticationDialog extends VivaldiBaseOptionDialog
    implements DocumentListener
{

    /**
     * Key entry field; its document reports every change to this dialog, so the OK button follows
     * the typed length.
     */
    private JPasswordField m_tfCurrentSecurityKey = null;
    private AdapterHelper m_adapterHelper = null;
    /**
     * Map shared with the caller; the only key written here is "CurrentSecurityKey", and only
     * after a successful authentication.
     */
    private HashMap m_wizardData = null;
    private Window m_parent = null;
    private JTextField m_tfSecureKeyID = null;
	/**
	 * Selects the authentication branch and, together with OEM_TYPE, whether the read-only key
	 * identifier row is shown.
	 */
	private boolean m_switchToEKM = false;
	
	/**
	 * Returned by getCurrentSecurityKey; the authenticated key itself is handed back through the
	 * wizard data map.
	 */
	public String m_StrCurrentSecurityKey = null;
 

    /**
     * Parameterized Constructor for AuthenticationDialog
     * @param parent Window
     * @param adapterHelper AdapterHelper
     * @param wizardData
     * @param switchToEKM true when authenticating for a switch to EKM mode
     */
    public AuthenticationDialog(Window parent, AdapterHelper adapterHelper, HashMap wizardData, boolean switchToEKM)
    {
        super(parent);
        this.m_parent = parent;
        this.m_adapterHelper = adapterHelper;
        this.m_wizardData = wizardData;
		this.m_switchToEKM = switchToEKM;
        // buildUI runs last because it reads m_switchToEKM and m_adapterHelper, which must already
        // be set.
        buildUI();
    }

    @Override
    public void buildUI()
    {
        int yLocation = 0;

        initUI(Resource.getString("TITLE_AUTHENTICATE_DRIVE_SECURITY_SETTINGS"), 2, 2);
        String[] passPhrase = Resource.getResourceMnemonic(Resource.getString("LABEL_CURRENT_SECURITY_KEY"));  //$NON-NLS-1$
        JLabel lblCurrentSecurityKey = new JLabel(passPhrase[0]);

        // getResourceMnemonic yields the label text first and, when the resource marks one, the
        // mnemonic text second; only then is a mnemonic set.
        if(passPhrase.length == 2)
        {
			lblCurrentSecurityKey.setDisplayedMnemonic(passPhrase[1].charAt(0));
        }
        // Paste is overridden to do nothing, so the key can only be typed in.
        m_tfCurrentSecurityKey = new JPasswordField(32)
        {
            @Override
            public void paste()
            {
                /* do not allow pasting. */
            }
        };

        m_tfCurrentSecurityKey.getDocument().addDocumentListener(this);
        lblCurrentSecurityKey.setLabelFor(m_tfCurrentSecurityKey);
        m_panel = new JPanel(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = yLocation;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		
        // The identifier row appears only when OEM_TYPE equals 2561 and the dialog is
        // authenticating a switch to EKM.
        if(VivaldiStartupDialog.OEM_TYPE == 2561 && m_switchToEKM)
        {
            yLocation++;
            gridBagConstraints.gridy = yLocation;
            String[] socvernKeyIDMnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_CURRENT_SECURITY_KEY_IDENTIFIER1", "(C)urrent pass phrase identifier:"));
            JLabel lblCurrentSecurityKeyID = new JLabel(socvernKeyIDMnemonic[0]);
            if(socvernKeyIDMnemonic.length == 2)
            {
                lblCurrentSecurityKeyID.setDisplayedMnemonic(socvernKeyIDMnemonic[1].charAt(0));
            }

            m_tfSecureKeyID = new JTextField(32);

            if(socvernKeyIDMnemonic.length == 2)
            {
				lblCurrentSecurityKeyID.setDisplayedMnemonic(socvernKeyIDMnemonic[1].charAt(0));
            }
            lblCurrentSecurityKeyID.setLabelFor(m_tfSecureKeyID);
            gridBagConstraints.insets = new Insets(10, 0, 0, 0);
            gridBagConstraints.gridy = 1;
            m_panel.add(lblCurrentSecurityKeyID, gridBagConstraints);
            gridBagConstraints.gridy = 2;
            m_panel.add(m_tfSecureKeyID, gridBagConstraints);
			// Asks for the key ID using the negation of isLockKeyAssigned; a null or empty result
			// leaves the field blank, and the field is read-only either way.
			String securityKeyID = m_adapterHelper.getKeyIDForController(!m_adapterHelper.isLockKeyAssigned());
			if ((securityKeyID != null) && (securityKeyID.length() > 0))
			{
				m_tfSecureKeyID.setText(securityKeyID);
			}

            m_tfSecureKeyID.setEditable(false);
        }
        gridBagConstraints.gridy = 2;
        if(!m_switchToEKM)
        {
            m_panel.add(new JLabel(Resource.getString("AUTHENTICATE_DRIVE_SECURITY_SETTINGS_DESC")), gridBagConstraints);
        }
    	else
        {
        	m_panel.add(new JLabel(Resource.getString("AUTHENTICATE_DESC" , "Please provide the current drive security key for authentication")));
        }

        // Key label and key field take the next two rows below the description.
        gridBagConstraints.gridy++;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        m_panel.add(lblCurrentSecurityKey, gridBagConstraints);
        gridBagConstraints.gridy++;
        m_panel.add(m_tfCurrentSecurityKey, gridBagConstraints);

        // OK starts disabled; the document listener enables it once enough characters are typed.
        setModalProperty(true);
        setOKEnabled(false);
        super.buildUI();
    }

    @Override
    public void changedUpdate(DocumentEvent arg0)
    {
        // All three document events share one check, so typing, deleting and attribute changes all
        // update the OK state.
        enableDisableOKButton();
    }

    @Override
    public void insertUpdate(DocumentEvent arg0)
    {
        enableDisableOKButton();
    }

    @Override
    public void removeUpdate(DocumentEvent arg0)
    {
        enableDisableOKButton();
    }

    private void enableDisableOKButton()
    {
        boolean boolEnabled = false;
        String strPasswd = new String(m_tfCurrentSecurityKey.getPassword());

        // Example: seven characters keep OK disabled, an eighth enables it, and deleting one
        // disables it again.
        if(strPasswd.length() >= 8)
        {
            boolEnabled = true;
        }
        setOKEnabled(boolEnabled);
    }

    /**
     * The base OK handling runs only after a successful check, so a wrong key leaves the dialog
     * open for another try.
     */
    @Override
    public void onOkAction()
    {
        /* authenticate security keys */
        if(authenticate())
        {
            super.onOkAction();
        }
    }

    public String getCurrentSecurityKey()
    {
        return m_StrCurrentSecurityKey;
    }

    public HashMap getWizardData()
    {
        return m_wizardData;
    }

    /*
     * this method will check the received security key with the key set by user. Returns true if
     * authentication is successful else returns false
     */
    private boolean authenticate()
    {
        System.out.println("pwd=" + m_tfCurrentSecurityKey.getPassword());
        String strCurrentSecurityKey = new String(m_tfCurrentSecurityKey.getPassword());
        // Both branches authenticate the same way; the cast throws ClassCastException if the
        // device object is not a SASAdapter.
        if (m_switchToEKM)
        {
            if (((SASAdapter) m_adapterHelper.getDeviceObject()).authenticate(strCurrentSecurityKey))
            {
                m_wizardData.put("CurrentSecurityKey", strCurrentSecurityKey);
                return true;
            }
        }
        else
        {
            // In this branch the map must already hold "SecurityKeyID" and "EnterNewSecurityKey",
            // and "UsePassPhrase" when no new key is entered; a missing entry throws
            // NullPointerException.
            String strCurrSecurityKeyID = m_wizardData.get("SecurityKeyID").toString();
            String strNewSecurityKey = null;
            String strNewPassPhrase = null;

            boolean enterNewSecurityKey = (Boolean) m_wizardData.get("EnterNewSecurityKey");
            if(enterNewSecurityKey)
            {
                strNewSecurityKey = m_wizardData.get("SecurityKey").toString();
            }
            else if((Boolean) m_wizardData.get("UsePassPhrase"))
            {
                strNewPassPhrase = m_wizardData.get("PassPhrase").toString();
            }

            // The typed key is stored only once it is authenticated, so a cancel leaves no key
            // in the wizard data.
            if ((((SASAdapter) m_adapterHelper.getDeviceObject()).authenticate(strCurrentSecurityKey)))
            {
                m_wizardData.put("CurrentSecurityKey", strCurrentSecurityKey);
                return true;    
            }
        }

        // Display message that Security keys does not match
        JOptionPane.showMessageDialog(this, Resource.getString("ERROR_INCORRECT_SECURITY_KEY"),
                Resource.getString("TITLE_INCORRECT_SECURITY_KEY"), JOptionPane.ERROR_MESSAGE);
        // Reached when authentication fails in either branch, after the error message.
        return false;
    }

}
