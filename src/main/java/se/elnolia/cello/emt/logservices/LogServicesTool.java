/*
 * Launcher entry point for the log settings tool: run builds the configuration, tool services,
 * controller and GUI, and later reuse calls only refresh the open GUI. run must come before exit,
 * reuse and toString, because they use the gui and configuration fields that run sets.
 */
package se.elnolia.cello.emt.logservices;

import java.util.Properties;

import se.elnolia.cello.emt.logservices.view.LogServicesController;
import se.elnolia.cello.emt.logservices.view.LogServicesGUI;
import se.elnolia.emt.logservices.toolservice.Configuration;
import se.elnolia.emt.logservices.toolservice.ParameterHandler;
import se.elnolia.emt.logservices.toolservice.ToolServices;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ReusableLaunchable;

public class LogServicesTool implements ReusableLaunchable, LogServices {
	LauncherInterface launcher;
	Launchable parent;
	LogServicesGUI gui;
	Configuration configuration;
	LogListenerHandler logListenerHdl = new LogListenerHandler();

	public void exit() {
		gui.setVisible(false);
		launcher.onExit(this);
	}

	/**
	 * Always reports success without reconnecting to anything.
	 */
	public boolean reconnect(String hostname, Properties arguments) {
		return true;
	}

	public void run(String hostname, Properties arguments,
			LauncherInterface launcher, Launchable parent) {
		this.launcher = launcher;
		this.parent = parent;
		this.configuration = new ParameterHandler(arguments);
		ToolServices toolServices = new ToolServices(configuration, launcher,
				hostname, this);
		LogServicesController controller = new LogServicesController(
				toolServices, this);

		// The GUI receives the same handler that registerListener fills, so listeners added before
		// or after this point share one list.
		gui = new LogServicesGUI(controller, logListenerHdl);
		gui.setVisible(true);

	}

	public void reuse(String hostname, Properties arguments,
			LauncherInterface launcher, Launchable parent) {

		// When LOG_NAME is absent, null is passed on to updateUI.
		String preSelectedLog = arguments.getProperty("LOG_NAME", null);
		gui.updateUI(preSelectedLog);
	}

	public String toString() {
		return configuration.getTitle();
	}

	@Override
	public void registerListener(LogStatusListener logStatusListener) {
		logListenerHdl.addListener(logStatusListener);

	}

	@Override
	public void deRegisterListener(LogStatusListener logStatusListener) {
		logListenerHdl.removeListener(logStatusListener);

	}
}
