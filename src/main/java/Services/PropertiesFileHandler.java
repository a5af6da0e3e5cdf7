/*
 * Wraps a java.util.Properties loaded once in the constructor from the named file. Reads come from
 * memory. Each setProperty rewrites the whole file, and a null value removes the key. Both methods
 * lock the instance, so writes from one handler do not interleave. A failed write is printed and
 * leaves the in-memory change in place.
 */
package Services;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A properties file read when constructed (a missing file gives no properties); setProperty
 * changes the value in memory and stores the whole file.
 */
public class PropertiesFileHandler
{
	private final String fileName;
	private final Properties properties = new Properties();

	public PropertiesFileHandler(String fileName)
	{
		this.fileName = fileName;
		InputStream in = null;
		try
		{
			in = new FileInputStream(fileName);
			properties.load(in);
		}
		catch (Exception e)
		{
		}
		finally
		{
			// Runs whether or not loading worked, and close accepts null for when opening the file
			// failed.
			close(in);
		}
	}

	public synchronized String getProperty(String key)
	{
		return properties.getProperty(key);
	}

	public synchronized void setProperty(String key, String value)
	{
		if (value == null)
			properties.remove(key);
		else
			properties.setProperty(key, value);
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(fileName);
			// Opening the FileOutputStream truncates the file first, then every property is
			// written out again.
			properties.store(out, null);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			close(out);
		}
	}

	/**
	 * A failure while closing is ignored so that it cannot mask the outcome of the load or store.
	 */
	private static void close(java.io.Closeable stream)
	{
		try
		{
			if (stream != null)
				stream.close();
		}
		catch (IOException e)
		{
		}
	}
}
