package Wizard.ConfigWizard;

/**
 * An item of a settings combo box: the text (or object) shown, and the flag that is the setting's
 * code. The combo shows String.valueOf(value).
 */
public class GUIData
{
	public Object value;
	public int flag;

	public GUIData(Object value, int flag)
	{
		this.value = value;
		this.flag = flag;
	}

	public String toString()
	{
		return String.valueOf(value);
	}
}
