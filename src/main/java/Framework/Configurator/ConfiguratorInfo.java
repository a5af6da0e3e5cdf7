package Framework.Configurator;

/**
 * A configurator the Tools menu lists, by its (non-empty) name.
 */
public class ConfiguratorInfo
{
	/**
	 * Also the key of its command in configurators.properties.
	 */
	private final String name;

	public ConfiguratorInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
