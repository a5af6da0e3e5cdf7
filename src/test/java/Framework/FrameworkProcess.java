package Framework;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the framework (Framework.FrameworkManager.main) as a child process in the working folder,
 * as its README command does (with the JVM options given, such as -Dsim.splitMirror=1), and waits
 * for its ready line.
 */
public class FrameworkProcess {

	private final Process process;

	public FrameworkProcess(String... options) throws Exception {
		// The child runs on the same Java installation and the same class path as the test run.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"));
		command.addAll(List.of(options));
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), "Framework.FrameworkManager"));
		// Error output is merged into standard output, so one reader drains both streams.
		process = new ProcessBuilder(command).directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
		CountDownLatch ready = new CountDownLatch(1);
		Thread reader = new Thread(() -> {
			try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				for (String line; (line = out.readLine()) != null;) {
					System.out.println("[framework] " + line);
					// Any line containing "ready" counts. Later matches change nothing, since the
					// latch is already at zero.
					if (line.contains("ready"))
						ready.countDown();
				}
			} catch (Exception e) {
			}
		});
		// As a daemon, the reader never keeps the test JVM alive after the child's output stops.
		reader.setDaemon(true);
		reader.start();
		// On timeout the child is stopped before the exception, so no process outlives a failed
		// start.
		if (!ready.await(30, TimeUnit.SECONDS)) {
			stop();
			throw new IllegalStateException("framework did not start");
		}
	}

	public void stop() throws InterruptedException {
		process.destroy();
		// Waits at most 10 seconds for the child to exit. The outcome of the wait is not checked.
		process.waitFor(10, TimeUnit.SECONDS);
	}
}
