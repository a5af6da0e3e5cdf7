package Plugins;

/**
 * A GUI plug-in class found in the plug-in folder: its menu name, its tool tip and its window.
 */
public abstract class GUIPluginBase
{
	public GUIPluginBase()
	{
	}

	/**
	 * Name shown in the menu.
	 */
	public abstract String getName();

	/**
	 * Tool tip text.
	 */
	public abstract String getDescription();

	/**
	 * Opens the plug-in's window.
	 */
	public abstract void show();
}
