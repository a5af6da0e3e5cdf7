package Framework.Configurator;

import GUI.MainFrame;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

/**
 * The configurators of the Tools menu. The product installs none: discovery finds nothing, the
 * list is empty and invoking any name reports the configurator as not present.
 */
public class ConfiguratorManager
{
	private static ConfiguratorManager instance = null;

	private ConfiguratorInfo[] configurators = new ConfiguratorInfo[0];

	private ConfiguratorManager()
	{
	}

	public static synchronized void initilaize()
	{
		if (instance == null)
			instance = new ConfiguratorManager();
	}

	public static synchronized ConfiguratorManager getInstance(MainFrame mainFrame)
	{
		initilaize();
		return instance;
	}

	public synchronized void discoverConfigurators()
	{
		configurators = new ConfiguratorInfo[0];
	}

	public synchronized int getConfiguratorCount()
	{
		return configurators.length;
	}

	public synchronized ConfiguratorInfo[] getConfiguratorList()
	{
		return configurators.clone();
	}

	public void invokeConfigurator(String name) throws VKObjectNotPresentException,
			VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException
	{
		throw new VKObjectNotPresentException(-1);
	}
}
