package RalviNex.ConfigurationHelpers;

import RalviNex.SASAdapter.SASAdapter;

/**
 * Common base of the configuration engines of a controller (IRConfigHelper.IRConfigEngine for
 * adapter types 2 and 3, ConfigEngine for the others).
 */
public abstract class BaseConfigEngine {

	/**
	 * The controller this engine configures, fixed at construction and shared with subclasses.
	 */
	protected final SASAdapter adapter;

	protected BaseConfigEngine(SASAdapter adapter) {
		this.adapter = adapter;
	}
}
