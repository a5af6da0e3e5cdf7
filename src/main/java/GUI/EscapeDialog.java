package GUI;

import Utils.Resource;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * A dialog that ESC closes. ESC is bound on the root pane and delivered to keyPressed, so a
 * subclass overriding keyPressed sees it; the default keyPressed calls closeOpt.
 */
public class EscapeDialog extends JDialog implements KeyListener
{
	private static final String ESCAPE_ACTION = "EscapeDialog.escape";

	public EscapeDialog(Frame owner)
	{
		super(owner);
		// WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child has focus; a key listener alone
		// would need focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ESCAPE_ACTION);
		getRootPane().getActionMap().put(ESCAPE_ACTION, new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A synthetic KEY_PRESSED with the dialog as source and no modifiers lets a
				// subclass's keyPressed handle ESC exactly like a real key press.
				keyPressed(new KeyEvent(EscapeDialog.this, KeyEvent.KEY_PRESSED, e.getWhen(), 0,
						KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			}
		});
	}

	public void closeOpt()
	{
		setVisible(false);
		dispose();
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			closeOpt();
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * Asks whether to cancel; true when the user answers Yes.
	 */
	protected boolean warningDialog()
	{
		JOptionPane pane = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG"),
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = pane.createDialog(this, VivaldiStartupDialog.FRAME_TITLE);
		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(
				Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png")));
		dialog.setVisible(true);
		// The answer is kept on the pane, so it can still be read after the dialog is disposed.
		dialog.dispose();
		Object value = pane.getValue();
		// Only an Integer equal to YES_OPTION counts as Yes. Closing the window leaves some other
		// value, so the method returns false.
		return (value instanceof Integer) && ((Integer) value).intValue() == JOptionPane.YES_OPTION;
	}
}
