package Framework.Configurator;

import GUI.MainFrame;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import Utils.PropertiesFileHandler;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The configurators of the Tools menu: those that CONFIGURATORS of configurators.properties in the
 * working folder names, each followed by ";", and each started by the command of its own key
 * (name=command).
 */
public class ConfiguratorManager
{
	public static final String SETTINGS_FILE = "configurators.properties";

	private static ConfiguratorManager instance = null;

	/**
	 * Empty until discoverConfigurators runs, so before that the count is 0 and every invoke
	 * reports not present.
	 */
	private ConfiguratorInfo[] configurators = new ConfiguratorInfo[0];
	private PropertiesFileHandler settings = null;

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
		// The file is read again on each discovery, so edits take effect on the next call.
		settings = new PropertiesFileHandler(SETTINGS_FILE);
		ArrayList list = new ArrayList();
		String names = settings.getProperty("CONFIGURATORS");
		if (names != null)
		{
			// Empty fields between ";" are skipped, but a field of only spaces still gives an
			// empty name after trim.
			StringTokenizer st = new StringTokenizer(names, ";");
			while (st.hasMoreTokens())
				list.add(new ConfiguratorInfo(st.nextToken().trim()));
		}
		configurators = (ConfiguratorInfo[]) list.toArray(new ConfiguratorInfo[list.size()]);
	}

	public synchronized int getConfiguratorCount()
	{
		return configurators.length;
	}

	public synchronized ConfiguratorInfo[] getConfiguratorList()
	{
		// A clone, so callers cannot change the stored list.
		return configurators.clone();
	}

	/**
	 * Starts the command of a listed configurator and does not wait for it; a name that is not
	 * listed, or has no command, is not present.
	 */
	public synchronized void invokeConfigurator(String name) throws VKObjectNotPresentException,
			VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException
	{
		String command = null;
		// settings is always set when this array is non-empty, since both come from
		// discoverConfigurators.
		for (int i = 0; i < configurators.length; i++)
		{
			if (configurators[i].getName().equals(name))
				command = settings.getProperty(name);
		}
		if (command == null)
			throw new VKObjectNotPresentException(-1);
		try
		{
			// Runtime.exec splits the command at whitespace. Any failure, including a missing
			// program, becomes VKOperationFailedException.
			Runtime.getRuntime().exec(command);
		}
		catch (Exception e)
		{
			throw new VKOperationFailedException(-1);
		}
	}
}
