/*
 * Builds the question pane with two custom buttons, each of which writes its own constant into the
 * pane's value, then shows the dialog modally from the constructor. Callers read the answer
 * afterwards through getOptionPaneValue and release the window with dispose.
 */
package GUI;

import Utils.Resource;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A modal Yes/No question with No preselected, shown by the constructor. getOptionPaneValue gives
 * the literal "Yes" or "No", or null when the dialog was closed.
 */
public class DefaultNoOptionDialog
{
	public static final String YES = "Yes";
	public static final String NO = "No";

	private final JOptionPane optionPane;
	private final JDialog dialog;

	public DefaultNoOptionDialog(String title, String message)
	{
		JButton yesButton = createButton(Resource.getString("BUTTON_YES_TEXT", "Yes"), YES);
		JButton noButton = createButton(Resource.getString("BUTTON_NO_TEXT", "No"), NO);
		// The last argument makes No the initially selected option; the two buttons replace the
		// pane's own Yes and No buttons.
		optionPane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION,
				null, new Object[] { yesButton, noButton }, noButton);
		dialog = optionPane.createDialog(VivaldiStartupDialog.mainScreen, title);
		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
				Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png")));
		// Enter also triggers No, so pressing Enter keeps the default answer.
		dialog.getRootPane().setDefaultButton(noButton);
		dialog.setVisible(true);
	}

	private JButton createButton(String text, final String value)
	{
		// When getResourceMnemonic returns two parts, the first character of the second part
		// becomes the button's mnemonic.
		String[] mnemonic = Resource.getResourceMnemonic(text);
		JButton button = new JButton(mnemonic[0]);
		if (mnemonic.length == 2)
			button.setMnemonic(mnemonic[1].charAt(0));
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Setting the pane's value ends the modal dialog and records the answer as the YES
				// or NO constant.
				optionPane.setValue(value);
			}
		});
		return button;
	}

	public Object getOptionPaneValue()
	{
		Object value = optionPane.getValue();
		// Compared by identity, so only the exact constants the buttons set count; any other
		// value, such as the one left when the window is closed, gives null.
		return (value == YES || value == NO) ? value : null;
	}

	public void dispose()
	{
		dialog.dispose();
	}
}
