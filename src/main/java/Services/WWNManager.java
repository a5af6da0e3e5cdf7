package Services;

/**
 * Builds plugin WWNs: the local host address, the framework port and the plugin id.
 */
public class WWNManager
{
	public static String generateWWNfromPluginID(int id)
	{
		// The same "address:port:id" layout that WWNExtractor splits.
		return FrameworkUtilities.getLocalHostAddress() + ":" + KernelConstants.FRAMEWORK_PORT_NO + ":" + id;
	}
}
