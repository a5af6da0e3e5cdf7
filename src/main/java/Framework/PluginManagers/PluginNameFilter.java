package Framework.PluginManagers;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the class files of a plugin directory, leaving out inner classes (names with '$').
 */
public class PluginNameFilter implements FilenameFilter
{
	private static final String JAVA_CLASS_EXTENSION = ".class";

	public PluginNameFilter()
	{
	}

	public static String getJavaClassExn()
	{
		return JAVA_CLASS_EXTENSION;
	}

	public boolean accept(File dir, String name)
	{
		// The extension match is case-sensitive. Any '$' excludes inner and anonymous classes.
		return name.endsWith(JAVA_CLASS_EXTENSION) && name.indexOf('$') < 0;
	}
}
