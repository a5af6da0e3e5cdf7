package Wizard;

import Services.KernelConstants;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model of size units: Integer codes of KernelConstants from UNIT_MB up to the largest
 * unit given; only that unit when it is below MB; empty for a negative unit. The selection is the
 * previously selected unit when it is still listed, otherwise the largest unit.
 */
public class UnitsComboBoxModel extends DefaultComboBoxModel
{
	public UnitsComboBoxModel(int maxUnit)
	{
		setUnit(maxUnit);
	}

	public void setUnit(int maxUnit)
	{
		Object previous = getSelectedItem();
		removeAllElements();
		if (maxUnit < 0)
		{
			return;
		}
		int firstUnit = (maxUnit < KernelConstants.UNIT_MB) ? maxUnit : KernelConstants.UNIT_MB;
		Integer selected = Integer.valueOf(maxUnit);
		if (previous instanceof Integer)
		{
			int previousUnit = ((Integer) previous).intValue();
			if (previousUnit >= firstUnit && previousUnit <= maxUnit)
			{
				selected = Integer.valueOf(previousUnit);
			}
		}
		// The selection is made before the items are added, so no intermediate unit is ever
		// reported as selected to the combo's listeners.
		setSelectedItem(selected);
		for (int unit = firstUnit; unit <= maxUnit; unit++)
		{
			addElement(Integer.valueOf(unit));
		}
	}

	public void setSelectedItem(int unit)
	{
		setSelectedItem(Integer.valueOf(unit));
	}
}
