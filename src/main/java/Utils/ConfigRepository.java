package Utils;

/**
 * Persistent settings of the GUI in ./configrepository.properties, one entry per
 * "<section>.<key>" (the section is the OEM number as text).
 */
public class ConfigRepository
{
	public static final String FILE_NAME = "configrepository.properties";

	private ConfigRepository()
	{
	}

	public static String get(String section, String key)
	{
		return get(section, key, "");
	}

	public static synchronized String get(String section, String key, String defaultValue)
	{
		// The file is read anew on every call, so nothing is cached. Section "0" and key "theme"
		// give the entry "0.theme".
		String value = new PropertiesFileHandler(FILE_NAME).getProperty(section + "." + key);
		return value != null ? value : defaultValue;
	}

	public static synchronized void set(String section, String key, String value)
	{
		// A null value deletes the entry. The class-wide lock keeps two sets in this JVM from
		// interleaving their rewrites.
		new PropertiesFileHandler(FILE_NAME).setProperty(section + "." + key, value);
	}
}
