/*
 * Configuration engine used for integrated-RAID controllers. Construction only hands the adapter
 * to the base class, which keeps it in the shared adapter field.
 */
package RalviNex.ConfigurationHelpers.IRConfigHelper;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigurationNotAllowedException;
import RalviNex.ConfigurationHelpers.IlligalConfigOperationException;
import RalviNex.SASAdapter.SASAdapter;

/**
 * Configuration engine of an integrated-RAID controller (adapter types 2 and 3).
 */
public class IRConfigEngine extends BaseConfigEngine {

	public IRConfigEngine(SASAdapter adapter) throws ConfigurationNotAllowedException,
			IlligalConfigOperationException {
		super(adapter);
	}
}
