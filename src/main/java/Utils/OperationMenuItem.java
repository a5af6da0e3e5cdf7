package Utils;

import RalviNex.Operations.OperationDetails;

import javax.swing.JMenuItem;

/**
 * Menu item of one operation of the Go To menu: label, mnemonic and tool tip from the
 * OperationDetails, which the click handler reads back; the dialog flag tells whether the click
 * opens the operation's dialog.
 */
public class OperationMenuItem extends JMenuItem
{
	private OperationDetails	opDetails;
	private boolean				dialogFlag = false;

	public OperationMenuItem(OperationDetails opDetails)
	{
		// opDetails must not be null. Its name is read only here, so later changes to it do not
		// relabel the item.
		super(opDetails.getName());
		this.opDetails = opDetails;
		// 0 means no mnemonic.
		if (opDetails.getMnemonics() != 0)
			setMnemonic(opDetails.getMnemonics());
		// A null or empty description leaves the item without a tool tip.
		if (opDetails.getDescription() != null && opDetails.getDescription().length() > 0)
			setToolTipText(opDetails.getDescription());
	}

	public OperationDetails getOpDetails()
	{
		return opDetails;
	}

	public void setDialogFlag(boolean dialogFlag)
	{
		this.dialogFlag = dialogFlag;
	}

	public boolean isDialogFlag()
	{
		return dialogFlag;
	}
}
