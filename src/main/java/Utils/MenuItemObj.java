package Utils;

/**
 * One item of a category of menu-config.xml: the resource key of its name ("---" for a
 * separator), the opcode as text, the resource key of its tool tip and the parameter key
 * ("NOVALUE", "Boolean.TRUE" or an integer). Opcodes 1100-1165 are the MenuConstants actions
 * that the detail panels build themselves ("dummy" items); any other opcode is a command.
 */
public class MenuItemObj
{
	public static final int FIRST_DUMMY_CMD = 1100;
	public static final int LAST_DUMMY_CMD = 1165;

	private String menuItemName;
	private String slCmdString;
	private String descKey;
	private String paramKey;

	public MenuItemObj() {}

	/**
	 * The name is kept interned: the menus tell a separator by comparing the name with the literal
	 * "---" by reference (DetailPanel.setOperationMenu), and ArrayHelper passes this name on.
	 */
	public void setMenuItemName(String menuItemName)
	{
		// Trimming comes before interning, so " --- " also matches the separator literal by
		// reference.
		this.menuItemName = menuItemName == null ? null : menuItemName.trim().intern();
	}

	public String getMenuItemName()
	{
		return menuItemName;
	}

	public void setSLCmdString(String slCmdString)
	{
		this.slCmdString = trim(slCmdString);
	}

	public void setDescKey(String descKey)
	{
		this.descKey = trim(descKey);
	}

	public String getDescKey()
	{
		return descKey;
	}

	public void setParamKey(String paramKey)
	{
		this.paramKey = trim(paramKey);
	}

	public String getParamKey()
	{
		return paramKey;
	}

	/**
	 * The opcode as a decimal int; 0 when absent or not a number.
	 */
	public int getSLCmdInt()
	{
		return toInt(slCmdString);
	}

	/**
	 * False for the dummy items 1100-1165, true for every other item.
	 */
	public boolean isSLCmd()
	{
		int cmd = getSLCmdInt();
		// Both bounds are inclusive: 1100 and 1165 are dummies, 1099 and 1166 commands. An absent
		// or non-numeric opcode reads as 0, so it counts as a command.
		return !(cmd >= FIRST_DUMMY_CMD && cmd <= LAST_DUMMY_CMD);
	}

	/**
	 * The parameter key as a decimal int; 0 when absent or not a number.
	 */
	public int getParamKeyInt()
	{
		return toInt(paramKey);
	}

	public String toString()
	{
		return "MenuItemObj[name=" + menuItemName + ", cmd=" + slCmdString + ", desc=" + descKey
			+ ", param=" + paramKey + "]";
	}

	private static String trim(String s)
	{
		return s == null ? null : s.trim();
	}

	private static int toInt(String s)
	{
		if (s == null)
			return 0;
		try
		{
			// Decimal only: "NOVALUE" or "Boolean.TRUE" give 0, just like an absent key.
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
