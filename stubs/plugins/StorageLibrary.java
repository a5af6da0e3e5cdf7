/*
 * Stand-in for the host's storage-library plugin of the framework (group 1,2), through which the
 * program reaches the RAID controllers of the host. It holds one simulated controller
 * (plugins.sim.Controller), which answers each request (a SimpleCommandPacket: status @0, command
 * type @4, command @5, controller id @8, parameter @12, extra parameter @20, data size @32, data
 * @44) from its state in a reply of the request's length. Its events go to the clients registered
 * for them (command 0/1) as framework callbacks of type 0x1002, and each one but progress reports
 * goes to the event-logger plugin (0,3) as a log record, so that the program's event pane shows
 * it; its background tasks move on every second.
 */
package plugins;

import Framework.AccessControllers.AccessControlManager;
import Framework.FrameworkManager;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Framework.PluginManagers.PluginManager;

import plugins.sim.Controller;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StorageLibrary implements PluginInterface
{
	private final PluginInfo pluginInfo = new PluginInfo(1, 2, "Storage library (stand-in)");
	private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "storage-library");
		t.setDaemon(true);
		return t;
	});
	private final Controller controller = new Controller(this::push);
	private volatile FrameworkManager frameworkManager;

	public StorageLibrary()
	{
	}

	public boolean init(String wwn, FrameworkManager fm)
	{
		pluginInfo.setWWN(wwn);
		frameworkManager = fm;
		// the event logger is reached once the framework has loaded every plugin: with the first tick
		worker.schedule(() -> controller.record(this::record), 1, TimeUnit.SECONDS);
		worker.scheduleWithFixedDelay(controller::tick, 1, 1, TimeUnit.SECONDS);
		return true;
	}

	/** Hands an event to the event logger as a record: msgid = event code, class, the description. */
	private void record(plugins.sim.Event e)
	{
		PluginInterface logger = PluginManager.getPluginInterface(0, 3);
		if (e.eventClass >= 0 && logger instanceof EventLogger)
			((EventLogger) logger).writeRecord(("<logRecord><msgid>" + e.code + "</msgid><class>" + e.eventClass
					+ "</class><paramCount>0</paramCount><localizedMessage>" + e.description.replace("&", "&amp;")
					.replace("<", "&lt;") + "</localizedMessage></logRecord>").getBytes());
	}

	public void shutdown()
	{
		worker.shutdownNow();
	}

	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	public Controller getController()
	{
		return controller;
	}

	public void processCommand(PluginDataInfo data)
	{
		data.setBuffer(controller.handle(data.getBuffer(), data.getSenderWWN()));
	}

	/**
	 * Sends an event to a client from the worker thread, so that the controller is never held
	 * meanwhile; the registrations of a client that has left the framework are dropped.
	 */
	private void push(String clientWWN, byte[] payload)
	{
		worker.execute(() -> {
			FrameworkManager fm = frameworkManager;
			if (!AccessControlManager.isClientRegistered(clientWWN))
				controller.forget(clientWWN);
			else if (fm != null)
				fm.callClient(clientWWN, Controller.AEN_CALLBACK, payload);
		});
	}
}
