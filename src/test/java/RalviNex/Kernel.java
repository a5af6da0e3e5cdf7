package RalviNex;

import static org.junit.jupiter.api.Assertions.fail;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import Framework.FrameworkProcess;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_CLASS_LOCALE;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

/**
 * The kernel logged in to the framework (a child process) and its simulated controller, as the
 * tests of both packages reach them; waiting for the state that events bring.
 */
public class Kernel {

	public static FrameworkProcess framework;
	public static RalviNex_2 kernel;
	public static SASServer server;
	/** Destroyed kernels kept reachable: RalviNex_2.finalize closes the static listener state of the live one. */
	static final List<RalviNex_2> destroyed = new Vector<>();

	/** Starts the framework (with the JVM options given) and logs in as admin with full access. */
	public static void start(String... options) throws Exception {
		framework = new FrameworkProcess(options);
		kernel = RalviNex_2.getInstance("127.0.0.1");
		login("admin", SASServer.FULL_ACCESS);
	}

	/** The login of RemoteServerPanel: the server row logged in and kept in the kernel's list. */
	public static void login(String user, byte mode) throws Exception {
		server = kernel.getSpecificServer("127.0.0.1");
		// The user name is sent as the password too, so each account used must have its password
		// equal to its name, for example admin/admin.
		byte[] name = user.getBytes(StandardCharsets.UTF_16LE);
		server.login(name, name, mode);
		kernel.updateSASServerArrayList(server);
	}

	/** After the log out: the kernel and the framework ended. */
	public static void stop() throws Exception {
		kernel.clearServerArrayList();
		destroy(kernel);
		framework.stop();
	}

	public static void destroy(RalviNex_2 k) {
		destroyed.add(k);
		k.destroyKernel();
	}

	public static SASAdapter adapter() {
		// Every helper below reaches the controller through the first adapter of the logged-in
		// server.
		return (SASAdapter) server.getAdapterArrayList().get(0);
	}

	public static ISASObject[] list(int type) throws Exception {
		return adapter().getSASObjectsList((short) type);
	}

	public static SASPhysicalDrive pd(int id) throws Exception {
		for (ISASObject o : list(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
			if (((SASPhysicalDrive) o).getDeviceId() == id)
				return (SASPhysicalDrive) o;
		throw new AssertionError("no drive " + id);
	}

	/** The virtual drive, null while there is none. */
	public static SASLogicalDrive ld(int id) throws Exception {
		for (ISASObject o : list(SASAdapter.SAS_OBJECT_LOGICAL_DEVICE))
			if (o.getID() == id)
				return (SASLogicalDrive) o;
		return null;
	}

	public static MR_LD_PROGRESS ldProgress(int id) throws Exception {
		// Throws NullPointerException while the drive is absent, because ld then gives null.
		return ld(id).getInformation().getprogInfo();
	}

	/** The events of the controller's log after the sequence number given, oldest first. */
	public static MR_EVT_DETAIL[] events(int after) throws Exception {
		MR_EVT_CLASS_LOCALE all = new MR_EVT_CLASS_LOCALE();
		all.setlocale((short) -1);
		// Starts at after + 1 so the event numbered after is left out. events(0) reads from
		// sequence number 1.
		return adapter().getEventList(after + 1, all, 8 + 32 * 256).getEvent();
	}

	/**
	 * Asks c until it gives a value other than null and false (an exception counts as not yet: the
	 * object model is re-read after each event), for up to 150 seconds; that value.
	 */
	public static <T> T until(String what, Callable<T> c) throws Exception {
		Throwable last = null;
		// Polls every 200 ms. The sleep is the loop's step, so a value found on the first try
		// returns without waiting.
		for (long end = System.currentTimeMillis() + 150000; System.currentTimeMillis() < end; Thread.sleep(200))
			try {
				T t = c.call();
				// FALSE counts as no value, so a boolean condition can be passed as it is, and
				// success returns TRUE.
				if (t != null && !Boolean.FALSE.equals(t))
					return t;
			} catch (Exception | AssertionError e) {
				last = e;
			}
		// fail throws, so nothing is returned. The last exception or assertion error becomes the
		// cause.
		return fail("timed out waiting for " + what, last);
	}
}
