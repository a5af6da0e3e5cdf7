/*
 * Shows one pass phrase in a read-only monospaced field, fully selected so it can be copied at
 * once, with a Close button and Escape bound to the same close. The owner is chosen by the static
 * ownerWindow before the superclass constructor runs. Closing only hides and disposes the window;
 * the object and its field stay usable, and setSuggestedPassPhrase refills the field and shows the
 * window again.
 */
package GUI.security;

import GUI.VivaldiStartupDialog;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * A small modeless window showing the pass phrase the controller suggested, as selectable text,
 * next to the encryption dialog. Owned by the window active when it is made (the modal encryption
 * dialog), so it takes input while that dialog is open; the constructor shows it and
 * setSuggestedPassPhrase shows the next suggestion in the same window (again if it was closed).
 */
public class SuggestedPassPhraseDialog extends JDialog
{
	private JTextField m_tfPassPhrase = new JTextField(32);

	public SuggestedPassPhraseDialog(String passPhrase)
	{
		// ownerWindow must be static because it runs before this object exists. When no window is
		// active, the main screen owns the dialog.
		super(ownerWindow());
		setModal(false);
		setTitle(Resource.getString("SUGGESTED_PASS_PHRASE_TITLE", "Suggested Pass Phrase"));
		setResizable(false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		m_tfPassPhrase.setEditable(false);
		// Only the font family changes to monospaced; the size is kept from the field's default
		// font.
		m_tfPassPhrase.setFont(new Font(Font.MONOSPACED, Font.PLAIN, m_tfPassPhrase.getFont().getSize()));

		JPanel center = new JPanel(new BorderLayout(0, 5));
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		center.add(new JLabel(Resource.getString("SUGGESTED_PASS_PHRASE_DESC",
				"<html>Pass phrase suggested by the controller.<br>Write it down and type it in both pass phrase fields.</html>")),
				BorderLayout.NORTH);
		center.add(m_tfPassPhrase, BorderLayout.CENTER);

		String[] mnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Close"));
		JButton close = new JButton(mnem[0]);
		if (mnem.length == 2)
			close.setMnemonic(mnem[1].charAt(0));
		close.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(close);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the window
		// whichever child has focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeSuggestion");
		getRootPane().getActionMap().put("closeSuggestion", new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				dispose();
			}
		});

		m_tfPassPhrase.setText(passPhrase);
		m_tfPassPhrase.selectAll();
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// After centring, the window moves up 200 pixels, clamped at 0. For example, a centred y
		// of 150 ends at 0 instead of -50.
		setLocation(getX(), Math.max(0, getY() - 200));
		setVisible(true);
	}

	public void setSuggestedPassPhrase(String passPhrase)
	{
		m_tfPassPhrase.setText(passPhrase);
		m_tfPassPhrase.selectAll();
		// A disposed window becomes displayable again when shown, so a closed suggestion window
		// reopens with the new text; toFront then raises it.
		if (!isVisible())
			setVisible(true);
		toFront();
	}

	private static Window ownerWindow()
	{
		Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		return (active != null) ? active : VivaldiStartupDialog.mainScreen;
	}
}
