/*
 * Shows a modal dialog that lets the user either join a mirror or create a new virtual drive for
 * the array held by the given ArrayHelper. The new-drive choice is disabled when the parent
 * adapter has no free logical-drive slots. On OK, after a confirmation prompt, the dialog builds
 * one OperationDetails whose argument selects the action and fires it on the helper's SASArray.
 * Any exception from that call is printed and shown in an error box.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class JoinMirrorDialog extends VivaldiBaseDialog {
	private JRadioButton joinRadioButton = null;
	private JRadioButton newVDRadioButton = null;
	/**
	 * Supplies both the SASArray the operation is fired on (getDeviceObject) and, through
	 * getParent, the adapter whose logical-drive count gates the new-drive option.
	 */
	private ArrayHelper m_arrayHelper = null;

	/**
	 * Building the UI also shows the dialog; because it is modal, the constructor returns only
	 * after the dialog is closed.
	 */
	public JoinMirrorDialog(ArrayHelper arrayHelper) {
		this.m_arrayHelper = arrayHelper;
		buildUI();
	}

	private void buildUI() {
		JPanel component = new JPanel();
		component.setLayout(new GridBagLayout());
		JLabel label = null;
		JButton button = null;
		String arrayLabels[] = null;
		ButtonGroup group = new ButtonGroup();
		// One constraints object is reused for every row: each row bumps gridy, and insets are
		// reset per row, giving a 15 px indent to radio buttons and 35 px to their descriptions.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor =  GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(15,15,0,0);
		label = new JLabel(Resource.getString("DESCRIPTION_JOIN_MIRROR_SUMMARY"));
		component.add(label, c);
        arrayLabels = Resource.getResourceMnemonic(Resource.getString("BUTTON_JOIN"));
        joinRadioButton = new JRadioButton(arrayLabels[0]);
        // The mnemonic is set only when the resource yields a second element; otherwise the button
        // has label text alone.
        if (arrayLabels.length == 2)
            joinRadioButton.setMnemonic(arrayLabels[1].charAt(0));
        joinRadioButton.setToolTipText(Resource.getString("TOOLTIP_JOIN_BUTTON"));
        // Join starts selected, so a choice exists even when the new-drive button is disabled.
        joinRadioButton.setSelected(true);
        c.gridy++;
        c.insets = new Insets(0,15,0,0);
        component.add(joinRadioButton,c);
        // Adding both radio buttons to one group makes them mutually exclusive.
        group.add(joinRadioButton);
        c.gridy++;
        c.insets = new Insets(0,35,0,15);
        component.add(new JLabel(Resource.getString("DESCRIPTION_JOIN_MIRROR")),c);
        arrayLabels = Resource.getResourceMnemonic(Resource.getString("BUTTON_NEW_VD"));
        newVDRadioButton = new JRadioButton(arrayLabels[0]);
        if (arrayLabels.length == 2)
        	newVDRadioButton.setMnemonic(arrayLabels[1].charAt(0));
        newVDRadioButton.setToolTipText(Resource.getString("TOOLTIP_NEW_VD_BUTTON"));
        c.gridy++;
        c.insets = new Insets (0,15,0,0);
        if (maxVDLimitReached()) {
        	newVDRadioButton.setEnabled(false);
        }
        component.add(newVDRadioButton,c);
        group.add(newVDRadioButton);
        c.gridy++;
        c.insets = new Insets(0,35,0,15);
        // The width of 5 is never reset, so it also applies to the button-panel row added below.
        c.gridwidth = 5;
        label = new JLabel();
        if (maxVDLimitReached()) {
        	label.setText(Resource.getString("DESCRIPTION_NEW_VD_GRAYED_OUT"));
        	label.setEnabled(false);
        } else {
        	label.setText(Resource.getString("DESCRIPTION_NEW_VD"));	
        }
        component.add(label,c);
        // One row, two columns: OK and Cancel get equal widths with a 10 px gap.
        JPanel buttonPanel = new JPanel(new GridLayout(1,2,10,10));
        arrayLabels = Resource.getResourceMnemonic
		(Resource.getString("OK_BUTTON_TEXT", "(O)K"));
		// Only the text element is used here; no mnemonic is applied to OK or Cancel.
		button = new JButton(arrayLabels[0]);
		arrayLabels = Resource.getResourceMnemonic
		(Resource.getString("BUTTON_CLOSE", "(C)ancel"));
		JButton cancelButton = new JButton(arrayLabels[0]);
		buttonPanel.add(button);
		buttonPanel.add(cancelButton);
		c.gridy ++;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(25, 0, 15, 0);
		component.add(buttonPanel, c);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				dispose();
			}
		});
		// The dialog is closed before confirming; if the user declines, nothing is fired.
		button.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent ae) {
				dispose();
				boolean isConfirmed = false;
				if(joinRadioButton.isSelected()) {
					isConfirmed = CustomMsgBox.confirm(Resource.getString("CONFIRM_JOIN"));
					if (isConfirmed) {
						dispose();
						SASArray sasArray = (SASArray) m_arrayHelper.getDeviceObject();
						// Both choices use the same operation code, and only the argument set
						// below tells the two actions apart.
						OperationDetails opDetails = new OperationDetails(51446528,
								sasArray.getInformation());
						// argument 0: join the mirror
						opDetails.setArgument(0);
						// A failed operation is printed to the stack trace and reported to the
						// user in an error message.
						try {
							sasArray.fireOperation(opDetails);
						} catch (Exception e) {
							e.printStackTrace();
							JOptionPane.showMessageDialog(null, e.toString(), getTitle(),
									JOptionPane.ERROR_MESSAGE);
						}
					}
				} else if ((newVDRadioButton != null) & (newVDRadioButton.isSelected())) {
					isConfirmed = CustomMsgBox.confirm
					(Resource.getString("CONFIRM_NEW_VD"));
					if (isConfirmed) {
						dispose();
						SASArray sasArray = (SASArray) m_arrayHelper.getDeviceObject();
						OperationDetails opDetails = new OperationDetails(51446528,
								sasArray.getInformation());
						// argument 2: create a new virtual drive
						opDetails.setArgument(2);
						try {
							sasArray.fireOperation(opDetails);
						} catch (Exception e) {
							e.printStackTrace();
							JOptionPane.showMessageDialog(null, e.toString(), getTitle(),
									JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		});
        add(component);
        setTitle(Resource.getString("JOIN_MIRROR_TITLE", "Join Mirror - Choose Option"));
        setModal(true);
        setResizable(false);
        pack();
        // Centering follows pack so the final dialog size is known.
        GUIUtils.centerDialogOnScreen(this);
        // This must be the last step: for a modal dialog, setVisible blocks until the dialog is
        // disposed.
        setVisible(true);
	}

	/**
	 * Returns true when the adapter has no free logical-drive slots; for example, with a maximum
	 * of 16, 16 existing drives give 0 available and true, while 15 give 1 and false.
	 */
	private boolean maxVDLimitReached() {
		AdapterHelper adapterHelper = (AdapterHelper) m_arrayHelper.getParent();
		LogicalDriveHelper ldHelpers[] = adapterHelper.getLogicalDrives();
		int maxvd = adapterHelper.MAX_LOGICAL_DRIVES;
		int available = maxvd - ldHelpers.length;
		if (available <=0) { 
			return true;
		} 
		return false;
	}
}
