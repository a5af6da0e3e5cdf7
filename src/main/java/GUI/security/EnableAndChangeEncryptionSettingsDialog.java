/*
 * Collects pass phrases for a controller and either enables encryption by creating a key or, when
 * a lock key is already assigned, rekeys from the old pass phrase to a new one. The constructor
 * builds the form and shows it at once. Every edit in a field re-runs a length check that enables
 * Ok. Ok, or Enter in a field, then checks that the phrases match and are valid before firing the
 * controller operation. isLockKeyAssigned decides the title, whether the old-pass-phrase field
 * exists, the layout rows and which operation runs.
 */
package GUI.security;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RennoRel.VKOperationFailedException;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.PassPhraseVerifier;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EnableAndChangeEncryptionSettingsDialog extends VivaldiBaseDialog
							 implements DocumentListener, ActionListener
{
	/**
	 * Source of the controller name, the lock-key state and the key operations; it is set in the
	 * constructor before buildUI reads it.
	 */
	private AdapterHelper m_adapterHelper = null;
	
	/**
	 * The old field stays null unless a lock key is assigned, so each use of it sits behind an
	 * isLockKeyAssigned check.
	 */
	private JPasswordField m_tfOldPassPhrase = null,
						   m_tfPassPhrase = null,
						   m_tfConfirmPassPhrase = null;
	
	private JButton m_btnOk = null;
	
	/**
	 * Created on the first suggestion and reused after that, so repeated clicks update one window;
	 * dispose closes it.
	 */
	private SuggestedPassPhraseDialog m_suggestPassPhraseDlg = null;
	
	
	public EnableAndChangeEncryptionSettingsDialog(AdapterHelper ah)
	{
		super(VivaldiStartupDialog.mainScreen);
		
		m_adapterHelper = ah;
		
		// buildUI ends by calling setVisible(true), so the dialog is shown as part of
		// construction.
		buildUI();
	}
	
	private void buildUI()
	{
		JLabel lOldPassPhrase = null;
		
		if(m_adapterHelper.isLockKeyAssigned())
			setTitle(Resource.getString("CHANGE_PASSPHRASE_DIALOG_TITLE", "Change Pass Phrase"));
		else
			setTitle(Resource.getString("ENABLE_ENCRYPTION_DIALOG_TITLE", "Enable Encryption"));
		setResizable(false);
		
		// UI Elements
		String ctrlName = Resource.getString("LABEL_CONTROLLER","Controller:");
		JLabel lbCtrlName = new JLabel(ctrlName + " " + m_adapterHelper.getText());
		JLabel lDescription = new JLabel(Resource.getString("ENABLE_ENCRYPTION_DESC"));
		// The first element is the label text; a second element, when present, supplies the
		// mnemonic from its first character.
		String[] arrMnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_SUGGEST_PASS_PHRASE", "Suggest Pass Phrase"));
		JButton btnSuggest = new JButton(arrMnemonic[0]);
		if(arrMnemonic.length == 2)
			btnSuggest.setMnemonic(arrMnemonic[1].charAt(0));
		
		btnSuggest.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				String suggestedPassPhrase = m_adapterHelper.getControllerGeneratedPassPhrase();
				
				// A null suggestion does nothing, leaving any open suggestion window unchanged.
				if(suggestedPassPhrase != null)
				{
					if(m_suggestPassPhraseDlg == null)
						m_suggestPassPhraseDlg = new SuggestedPassPhraseDialog(suggestedPassPhrase);
					else
						m_suggestPassPhraseDlg.setSuggestedPassPhrase(suggestedPassPhrase);
				}
			}
		});
		
		if(m_adapterHelper.isLockKeyAssigned())
		{
			arrMnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_OLD_PASS_PHRASE", "Old pass phrase:"));
			lOldPassPhrase = new JLabel(arrMnemonic[0]);
			if(arrMnemonic.length == 2)
				lOldPassPhrase.setDisplayedMnemonic(arrMnemonic[1].charAt(0));
			
			// The empty paste override makes pasting do nothing, so the pass phrase has to be
			// typed; the two fields below work the same way.
			m_tfOldPassPhrase = new JPasswordField(32)
			{
				@Override
				public void paste()
				{
				}
			};
			// Edits here reach enableDisableOkButton through the three DocumentListener methods of
			// this class.
			m_tfOldPassPhrase.getDocument().addDocumentListener(this);
			m_tfOldPassPhrase.addActionListener(new EnterKeyOnTextFieldListener());
			lOldPassPhrase.setLabelFor(m_tfOldPassPhrase);
		}
		
		arrMnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_PASS_PHRASE", "Pass phrase:"));
		JLabel lPassPhrase = new JLabel(arrMnemonic[0]);
		if(arrMnemonic.length == 2)
			lPassPhrase.setDisplayedMnemonic(arrMnemonic[1].charAt(0));
		
		m_tfPassPhrase = new JPasswordField(32)
		{
			@Override
			public void paste()
			{
			}
		};
		m_tfPassPhrase.getDocument().addDocumentListener(this);
		m_tfPassPhrase.addActionListener(new EnterKeyOnTextFieldListener());
		lPassPhrase.setLabelFor(m_tfPassPhrase);
		
		arrMnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_CONFIRM", "Confirm:"));
		JLabel lConfirmPassPhrase = new JLabel(arrMnemonic[0]);
		if(arrMnemonic.length == 2)
			lConfirmPassPhrase.setDisplayedMnemonic(arrMnemonic[1].charAt(0));
		
		m_tfConfirmPassPhrase = new JPasswordField(32)
		{
			@Override
			public void paste()
			{
			}
		};
		m_tfConfirmPassPhrase.getDocument().addDocumentListener(this);
		m_tfConfirmPassPhrase.addActionListener(new EnterKeyOnTextFieldListener());
		lConfirmPassPhrase.setLabelFor(m_tfConfirmPassPhrase);
		
		m_btnOk = new JButton(Resource.getString("BUTTON_LABEL_OK", "Ok"));
		// Ok starts disabled and becomes usable only once the length check in
		// enableDisableOkButton passes.
		m_btnOk.setEnabled(false);
		m_btnOk.addActionListener(this);
		JButton btnCancel = new JButton(Resource.getString("BUTTON_LABEL_CANCEL", "Cancel"));
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				setVisible(false);
				dispose();
			}
		});
		
		JPanel panelBtn = new JPanel();
		panelBtn.add(m_btnOk);
		panelBtn.add(btnCancel);
		
		JPanel panelForm = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// Each control gets its own row in one column: rows 0 to 6 without a lock key, or 0 to 8
		// when the two old-pass-phrase rows are inserted after the suggest button.
		int row = 0;
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.insets = new Insets(5, 10, 5 , 10);
		panelForm.add(lbCtrlName, gbc);
		row++;
		gbc.gridy = row;
		panelForm.add(lDescription, gbc);
		row++;
		gbc.gridy = row;
		panelForm.add(btnSuggest, gbc);
		if(m_adapterHelper.isLockKeyAssigned())
		{
			row++;
			gbc.gridy = row;
			panelForm.add(lOldPassPhrase, gbc);
			row++;
			gbc.gridy = row;
			panelForm.add(m_tfOldPassPhrase, gbc);
		}
		row++;
		gbc.gridy = row;
		panelForm.add(lPassPhrase, gbc);
		row++;
		gbc.gridy = row;
		panelForm.add(m_tfPassPhrase, gbc);
		row++;
		gbc.gridy = row;
		panelForm.add(lConfirmPassPhrase, gbc);
		row++;
		gbc.gridy = row;
		panelForm.add(m_tfConfirmPassPhrase, gbc);
		
		contentPane.add(panelForm, BorderLayout.CENTER);
		contentPane.add(panelBtn, BorderLayout.SOUTH);
		setLocation((MainFrame.SCREEN_SIZE.width - this.getWidth()) / 2, (MainFrame.SCREEN_SIZE.height - this.getHeight()) / 2);
		pack();
		if(m_adapterHelper.isLockKeyAssigned())
			m_tfOldPassPhrase.requestFocusInWindow();
		else
			m_tfPassPhrase.requestFocusInWindow();
		// Centring runs after pack, so it uses the packed size of the dialog.
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		// isReady reports a mismatch or an invalid phrase itself and returns false, so nothing
		// runs and the dialog stays open for correction.
		if(isReady())
		{
			StringBuffer msg = new StringBuffer(Resource.getString("LABEL_CONTROLLER","Controller:"));
			msg.append(" ");
			msg.append(m_adapterHelper.getText());
			msg.append("\n\n");
			
			if(m_adapterHelper.isLockKeyAssigned())
			{
				msg.append(Resource.getString("MESSAGE_CONFIRM_CHANGE_PASSPHRASE"));
				// Answering No skips the rekey but still falls through to close the dialog.
				if(JOptionPane.showConfirmDialog(this, msg.toString(),
						Resource.getString("TITLE_CONFIRM_PASSPHRASE_CHANGE", "Confirm Change Pass Phrase"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
				{
					try
					{
						this.m_adapterHelper.fireRekeyOperation(new String(m_tfOldPassPhrase.getPassword()),
												new String(m_tfPassPhrase.getPassword()),
												null,
												null,
												false);
					}
					catch(VKOperationFailedException vke)
					{
						// error 72: the old pass phrase was not accepted
						if(vke.GetErrorCode() == 72)
						{
							String message = Resource.getMfiStatString("MFI_STAT_LOCK_KEY_INVALID");
							new CustomMsgBox(this, message,
									Resource.getString("TITLE_INCORRECT_PASSPHRASE", "Invalid Pass Phrase"),
									0);
							// Returning here keeps the dialog open so the old pass phrase can be
							// entered again; any other failure is reported and the dialog then
							// closes.
							return;
						}
						CustomMsgBox.errorMsg(vke);
					}
				}
			}
			else
			{
				// A null result is treated as failure to create the key.
				if(null != m_adapterHelper.fireCreateKeyOperation(null,
									new String(m_tfPassPhrase.getPassword()),
									null,
									false))
				{
					msg.append(Resource.getString("MESSAGE_CONFIRM_ENABLE_ENCRYPTION"));
					new CustomMsgBox(this, msg.toString(),
							Resource.getString("TITLE_ENCRYPTION_ENABLED", "Encryption Enabled"),
							1);
				}
				else // Create Key failed
					JOptionPane.showMessageDialog(this,
						Resource.getString("UNABLE_CREATE_KEY", "Unable to create key"));
			}
			
			setVisible(false);
			dispose();
		}
	}
	
	class EnterKeyOnTextFieldListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Enter acts only when the length check has enabled Ok, and it goes through doClick so
			// the same validation and operation run.
			if(m_btnOk.isEnabled())
				m_btnOk.doClick();
		}
	}
	
	@Override
	public void dispose()
	{
		// Closes the suggestion window too, so it does not outlive this dialog.
		if(m_suggestPassPhraseDlg != null)
		{
			m_suggestPassPhraseDlg.setVisible(false);
			m_suggestPassPhraseDlg.dispose();
			m_suggestPassPhraseDlg = null;
		}
		super.dispose();
	}

	@Override
	public void changedUpdate(DocumentEvent arg0)
	{
		// All three document events share one handler because any edit can change whether the
		// minimum lengths are met.
		enableDisableOkButton();
	}

	@Override
	public void insertUpdate(DocumentEvent arg0)
	{
		enableDisableOkButton();
	}

	@Override
	public void removeUpdate(DocumentEvent arg0)
	{
		enableDisableOkButton();
	}
	
	private boolean isReady()
	{
		String strMessage = null;
		
		String str = new String(m_tfPassPhrase.getPassword());
		// The match is checked before the phrase rules, so a mismatch is reported even when the
		// phrase would also fail validation.
		if(! str.equals(new String(m_tfConfirmPassPhrase.getPassword())))
		{
			strMessage = Resource.getString("ERROR_PASSWORD_MISMATCH");
			new CustomMsgBox(this,
					strMessage,
					Resource.getString("TITLE_PASSPHRASE_MISMATCH", "Pass Phrase Mismatch"),
					0);
			return false;
		}
		
		if(!PassPhraseVerifier.isValidPassPhrase(str))
		{
			strMessage = Resource.getString("ERROR_INVALID_PASSPHRASE");
			new CustomMsgBox(this,
					strMessage,
					Resource.getString("TITLE_INVALID_PASSPHRASE", "Invalid Pass Phrase"),
					0);
			return false;
		}
		
		return true;
	}
	
	private void enableDisableOkButton()
	{
		boolean enable = false;
		
		String str = new String(m_tfPassPhrase.getPassword());
		String confirm = new String(m_tfConfirmPassPhrase.getPassword());
		
		// Only lengths are checked here; equality and the phrase rules wait for isReady. For
		// example, an 8-character phrase with a 7-character confirmation keeps Ok disabled.
		if(str.length() >= 8 && confirm.length() >= 8)
			enable = true;
		
		// With a lock key, the old pass phrase must also have at least 8 characters, otherwise Ok
		// stays disabled.
		if(m_adapterHelper.isLockKeyAssigned() && enable == true)
		{
			String oldPassPhrase = new String(m_tfOldPassPhrase.getPassword());
			if(oldPassPhrase.length() >= 8)
				enable = true;
			else
				enable = false;
		}
		
		m_btnOk.setEnabled(enable);
	}
}
