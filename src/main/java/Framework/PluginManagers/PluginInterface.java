package Framework.PluginManagers;

import Framework.FrameworkManager;

/**
 * A framework plugin: a class plugins.<Name> with a public no-argument constructor. init receives
 * the plugin's WWN; the plugin sets it on the PluginInfo it returns (PluginInfo.setWWN), since the
 * plugin list and the lookups of PluginManager read it from there. processCommand replaces the
 * request buffer with the reply (PluginDataInfo.setBuffer).
 */
public interface PluginInterface
{
	boolean init(String wwn, FrameworkManager fm);

	void shutdown();

	/**
	 * The returned info must carry the WWN given to init, or the plugin list and the lookups miss
	 * the plugin.
	 */
	PluginInfo getPluginInfo();

	void processCommand(PluginDataInfo data);
}
