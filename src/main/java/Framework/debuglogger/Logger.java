package Framework.debuglogger;

/**
 * Debug log; prints only when the system property debuglog is true.
 */
public class Logger {

	private static final Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	public void log(String msg, String category, String level) {
		// The property is read on every call, so logging can be switched at run time. Only "true",
		// in any case, enables it.
		if (Boolean.getBoolean("debuglog"))
			System.out.println("[" + level + "] " + category + ": " + msg);
	}
}
