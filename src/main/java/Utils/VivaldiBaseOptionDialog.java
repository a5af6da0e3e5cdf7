/*
 * Builds an option dialog whose buttons, Escape key and window close all end with the dialog
 * disposed; a caller reads getSelectedOption after buildUI's setVisible returns. Set m_panel and
 * call initUI before buildUI (the five-argument constructor does both); otherwise buildUI calls
 * initUI itself with the current title and types. okEnabled is kept apart from the button, so
 * setOKEnabled works before or after the buttons exist.
 */
package Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * An option dialog laid out like a JOptionPane: the icon of the message type, the subclass's
 * m_panel and the buttons of the option type (-1 OK, 0 Yes/No, 1 Yes/No/Cancel, 2 OK/Cancel).
 * initUI sets the title and makes the buttons, buildUI lays out and shows the dialog (modal unless
 * setModalProperty(false)). getSelectedOption: 0 OK/Yes (through onOkAction), 1 No, 2 Cancel
 * or closed.
 */
public class VivaldiBaseOptionDialog extends JDialog
{
	/**
	 * Content from the subclass or constructor. buildUI puts it in the centre and leaves it out
	 * when it is null.
	 */
	protected JPanel m_panel = null;

	private int optionType = JOptionPane.DEFAULT_OPTION;
	private int messageType = JOptionPane.PLAIN_MESSAGE;
	/**
	 * Reset to Cancel by buildUI. Closing through the window frame bypasses select, so that case
	 * reports Cancel too.
	 */
	private int selectedOption = JOptionPane.CANCEL_OPTION;
	/**
	 * Applied to each OK/Yes button initUI creates, so a call to setOKEnabled made before initUI
	 * still takes effect.
	 */
	private boolean okEnabled = true;
	private JButton okButton = null;
	private JButton noButton = null;
	private JButton cancelButton = null;

	public VivaldiBaseOptionDialog(Window owner)
	{
		super(owner);
		setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Escape anywhere in the window takes the same path as the Cancel button, even for option
		// types that show no Cancel button.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeOptionDialog");
		getRootPane().getActionMap().put("closeOptionDialog", new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				select(JOptionPane.CANCEL_OPTION);
			}
		});
	}

	public VivaldiBaseOptionDialog(Frame owner, String title, JPanel panel, int optionType,
			int messageType)
	{
		this(owner);
		m_panel = panel;
		initUI(title, optionType, messageType);
	}

	public void initUI(String title, int optionType, int messageType)
	{
		setTitle(title);
		this.optionType = optionType;
		this.messageType = messageType;
		// Cleared so that a second initUI with another option type drops the No or Cancel button
		// of the first. The new buttons also carry no listeners from earlier calls.
		okButton = null;
		noButton = null;
		cancelButton = null;
		// Types 0 and 1 label the first button Yes and add No; any other value, including -1, gets
		// OK. For example, 1 gives Yes, No and Cancel, and 2 gives OK and Cancel.
		if (optionType == JOptionPane.YES_NO_OPTION || optionType == JOptionPane.YES_NO_CANCEL_OPTION)
		{
			okButton = new JButton(UIManager.getString("OptionPane.yesButtonText"));
			noButton = new JButton(UIManager.getString("OptionPane.noButtonText"));
			noButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					select(JOptionPane.NO_OPTION);
				}
			});
		}
		else
		{
			okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		}
		if (optionType == JOptionPane.YES_NO_CANCEL_OPTION || optionType == JOptionPane.OK_CANCEL_OPTION)
		{
			cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
			cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					select(JOptionPane.CANCEL_OPTION);
				}
			});
		}
		okButton.setEnabled(okEnabled);
		// Goes through the overridable onOkAction; the base version selects option 0.
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onOkAction();
			}
		});
	}

	/**
	 * Lays out the icon, m_panel and the buttons, then shows the dialog. Subclasses fill m_panel
	 * and call this last.
	 */
	public void buildUI()
	{
		// okButton is null only before initUI has run, as after the one-argument constructor; the
		// title already set with setTitle is reused.
		if (okButton == null)
			initUI(getTitle(), optionType, messageType);
		// Reset on every build so a reopened dialog does not report the previous choice.
		selectedOption = JOptionPane.CANCEL_OPTION;

		JPanel body = new JPanel(new BorderLayout(12, 0));
		body.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
		Icon icon = iconOf(messageType);
		if (icon != null)
		{
			JLabel iconLabel = new JLabel(icon);
			iconLabel.setVerticalAlignment(SwingConstants.TOP);
			body.add(iconLabel, BorderLayout.WEST);
		}
		if (m_panel != null)
			body.add(m_panel, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(okButton);
		if (noButton != null)
			buttons.add(noButton);
		if (cancelButton != null)
			buttons.add(cancelButton);

		// Cleared first so that calling buildUI again replaces the layout rather than adding a
		// second copy.
		getContentPane().removeAll();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(body, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter presses the OK/Yes button.
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(getOwner());
		// A modal dialog blocks here until it is disposed. After setModalProperty(false) the call
		// returns at once, with selectedOption still Cancel.
		setVisible(true);
	}

	/**
	 * The OK or Yes button: records option 0 and closes. Subclasses may check first.
	 */
	public void onOkAction()
	{
		select(JOptionPane.OK_OPTION);
	}

	public void setOKEnabled(boolean enabled)
	{
		okEnabled = enabled;
		if (okButton != null)
			okButton.setEnabled(enabled);
	}

	public void setYesEnabled(boolean enabled)
	{
		setOKEnabled(enabled);
	}

	public void setModalProperty(boolean modal)
	{
		setModal(modal);
	}

	public int getSelectedOption()
	{
		return selectedOption;
	}

	private void select(int option)
	{
		selectedOption = option;
		setVisible(false);
		dispose();
	}

	/**
	 * Message types with no case here, such as PLAIN_MESSAGE (-1), get null, and buildUI then
	 * leaves the west side empty.
	 */
	private static Icon iconOf(int messageType)
	{
		switch (messageType)
		{
		case JOptionPane.ERROR_MESSAGE:
			return UIManager.getIcon("OptionPane.errorIcon");
		case JOptionPane.INFORMATION_MESSAGE:
			return UIManager.getIcon("OptionPane.informationIcon");
		case JOptionPane.WARNING_MESSAGE:
			return UIManager.getIcon("OptionPane.warningIcon");
		case JOptionPane.QUESTION_MESSAGE:
			return UIManager.getIcon("OptionPane.questionIcon");
		default:
			return null;
		}
	}
}
