/*
 * Keeps the arguments and, on showDialog, turns them into a JOptionPane. Unknown option or message
 * types are first replaced by ones the pane accepts. Yes, no, OK and cancel buttons are built as
 * Choice objects that carry their option value, and the initial choice is matched against those
 * values. The modal dialog blocks until it closes, is then disposed, and the pane's value is
 * translated back into an Integer.
 */
package Utils;

import java.awt.Image;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * A modal JOptionPane dialog with its own window icon. Option types JOptionPane does not know
 * (the callers pass 99) show an OK button; the result is the chosen Integer, CLOSED_OPTION when
 * the dialog is closed.
 */
public class CustomJOptionDialog
{
	private final String title;
	private final Image icon;
	private final String message;
	private final int messageType;
	private final int optionType;
	private final int initial;

	public CustomJOptionDialog(String title, Image icon, String message, int messageType,
			int optionType, int initial)
	{
		this.title = title;
		this.icon = icon;
		this.message = message;
		this.messageType = messageType;
		this.optionType = optionType;
		this.initial = initial;
	}

	public static Object showDialog(String title, Image icon, String message, int messageType,
			int optionType, int initial)
	{
		return new CustomJOptionDialog(title, icon, message, messageType, optionType, initial)
				.showDialog();
	}

	public Object showDialog()
	{
		int type = optionType;
		// Unknown types, including 99, become DEFAULT_OPTION. Options then stay null, so the pane
		// shows its own OK button.
		if (type != JOptionPane.YES_NO_OPTION && type != JOptionPane.YES_NO_CANCEL_OPTION
				&& type != JOptionPane.OK_CANCEL_OPTION)
			type = JOptionPane.DEFAULT_OPTION;
		int kind = messageType;
		// An unknown message kind becomes PLAIN_MESSAGE, which shows no icon.
		if (kind != JOptionPane.ERROR_MESSAGE && kind != JOptionPane.INFORMATION_MESSAGE
				&& kind != JOptionPane.WARNING_MESSAGE && kind != JOptionPane.QUESTION_MESSAGE)
			kind = JOptionPane.PLAIN_MESSAGE;

		Object[] options = null;
		Object initialValue = null;
		if (type != JOptionPane.DEFAULT_OPTION)
		{
			options = optionsOf(type);
			for (int i = 0; i < options.length; i++)
			{
				// With initial NO_OPTION (1) on a yes/no pane, "No" is preselected. When nothing
				// matches, initialValue stays null and the pane picks its default.
				if (((Choice) options[i]).value == initial)
					initialValue = options[i];
			}
		}
		JOptionPane pane = new JOptionPane(message, kind, type, null, options, initialValue);
		JDialog dialog = pane.createDialog(null, title);
		if (icon != null)
			dialog.setIconImage(icon);
		// The dialog is modal, so this call returns only after a button press or a close.
		dialog.setVisible(true);
		dialog.dispose();

		Object value = pane.getValue();
		// A Choice means one of the built buttons was pressed. An Integer comes from the pane's
		// own OK button. Anything else, such as a closed window, is reported as CLOSED_OPTION.
		if (value instanceof Choice)
			return Integer.valueOf(((Choice) value).value);
		if (value instanceof Integer)
			return value;
		return Integer.valueOf(JOptionPane.CLOSED_OPTION);
	}

	private static Object[] optionsOf(int type)
	{
		// Button texts come from the look-and-feel defaults, so they match the standard pane's
		// labels.
		Choice yes = new Choice(UIManager.getString("OptionPane.yesButtonText"),
				JOptionPane.YES_OPTION);
		Choice no = new Choice(UIManager.getString("OptionPane.noButtonText"),
				JOptionPane.NO_OPTION);
		Choice ok = new Choice(UIManager.getString("OptionPane.okButtonText"),
				JOptionPane.OK_OPTION);
		Choice cancel = new Choice(UIManager.getString("OptionPane.cancelButtonText"),
				JOptionPane.CANCEL_OPTION);
		if (type == JOptionPane.YES_NO_OPTION)
			return new Object[] { yes, no };
		if (type == JOptionPane.YES_NO_CANCEL_OPTION)
			return new Object[] { yes, no, cancel };
		// Only OK_CANCEL_OPTION reaches this line, because DEFAULT_OPTION never calls optionsOf.
		return new Object[] { ok, cancel };
	}

	/**
	 * A button of the pane: its text and the option value it stands for.
	 */
	private static class Choice
	{
		final String text;
		final int value;

		Choice(String text, int value)
		{
			this.text = text;
			this.value = value;
		}

		/**
		 * The pane labels each non-component option with its toString.
		 */
		public String toString()
		{
			return text;
		}
	}
}
