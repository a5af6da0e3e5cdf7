package RalviNex.ConfigurationHelpers;

import RalviNex.SASAdapter.SASAdapter;

/**
 * Configuration engine of a controller of any type other than 2 and 3.
 */
public class ConfigEngine extends BaseConfigEngine {

	/**
	 * Callers must handle both checked exceptions declared here.
	 */
	public ConfigEngine(SASAdapter adapter) throws ConfigurationNotAllowedException,
			IlligalConfigOperationException {
		super(adapter);
	}
}
