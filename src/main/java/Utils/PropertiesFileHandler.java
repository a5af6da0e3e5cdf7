package Utils;

/**
 * The GUI's name for Services.PropertiesFileHandler: a properties file read when constructed,
 * setProperty stores the file.
 */
public class PropertiesFileHandler extends Services.PropertiesFileHandler
{
	public PropertiesFileHandler(String fileName)
	{
		super(fileName);
	}
}
