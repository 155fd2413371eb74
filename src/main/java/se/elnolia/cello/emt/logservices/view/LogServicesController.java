/*
 * Holds the settings of the log tool and applies them to java.util.logging: the loggers listed,
 * their levels, and whether output also goes to the console or a file. Settings are mirrored in
 * system properties, read by the constructor and written by storeToSystem, so a later controller
 * in the same process starts from the last stored values. Setters only change fields; set() stores
 * them, attaches or removes the shared console and file handlers on every Log, and then calls set
 * on each Log.
 */
package se.elnolia.cello.emt.logservices.view;

import java.awt.Image;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import se.elnolia.emt.logservices.toolservice.ToolServices;
import se.elnolia.security.launcher.Launchable;

public class LogServicesController {
	static final String GLOBAL = "global";
	static final String SETTINGS = "java.util.logging.config.file";
	static final String LOG_TO_FILE_PATH = "log.filepath";
	static final String LOG_TO_FILE = "log.file";
	static final String LOG_TO_CONSOLE = "log.console";
	static final String INPUT_SETTING = "log.inputSetting";
	/**
	 * FileHandler pattern: %h is the user home directory and %g the generation number.
	 */
	static final String DEFAULT_LOG_FILEPATH = "%h/java%g.log";
	/**
	 * Logging configuration key read after loading a settings file to take over its file path.
	 */
	static final String SETTINGS_FILE_VARIABLE = "java.util.logging.FileHandler.pattern";

	public static enum InputPreference {
		FILE, MANUAL, NOT_SELECTED
	}

	private HashMap<String, Log> logs;
	private LogManager logManager;
	private ConsoleHandler consoleHandler;
	private FileHandler fileHandler;

	private String logFilePath = DEFAULT_LOG_FILEPATH;
	private String settingsFilePath = System.getProperty("user.dir");
	private boolean logToConsole = false;
	private boolean logToFile = false;
	private ToolServices toolServices;
	private Launchable launchable;
	private InputPreference inputSettings = InputPreference.NOT_SELECTED;

	public LogServicesController(ToolServices toolServices,
			Launchable launchable) {
		logManager = LogManager.getLogManager();

		// Runs before anything else so the fields start from stored system properties rather than
		// the defaults above.
		loadFromSystem();

		logs = new HashMap<String, Log>();

		this.toolServices = toolServices;
		this.launchable = launchable;

		Enumeration<String> loggerNames = logManager.getLoggerNames();
		while (loggerNames.hasMoreElements()) {
			String loggerName = loggerNames.nextElement();

			// Skips the global logger and the root logger, whose name is empty; every other logger
			// known to the LogManager at this moment gets a Log wrapper.
			if (!loggerName.equalsIgnoreCase(GLOBAL)
					&& !loggerName.equalsIgnoreCase("")) {
				Log log = new Log(Logger.getLogger(loggerName));
				logs.put(loggerName, log);
			}
		}

		consoleHandler = new ConsoleHandler();
		consoleHandler.setLevel(Level.ALL);
	}

	/**
	 * Settings are stored first, then handlers are attached or removed on every Log, and each
	 * Log's own set runs last.
	 */
	public void set() {

		storeToSystem();

		if (logToConsole) {
			setConsoleHandler();
		} else {
			removeConsoleHandler();
		}

		// A null path, as left by a settings file without a file pattern, turns file output off
		// even when logToFile is true.
		if (logToFile && logFilePath != null) {
			setFileHandler(logFilePath);
		} else {
			removeFileHandler();
		}

		Collection<Log> allLogs = logs.values();
		for (Log log : allLogs) {
			log.set();
		}
	}

	public void applyLevel(String logName, String level) {
		// logName must be a key of logs; an unknown name yields null and the next call throws
		// NullPointerException.
		Log log = logs.get(logName);
		log.setLevel(level);
	}

	public String getLevel(String logName) {
		Log log = logs.get(logName);
		return log.getLevel();
	}

	public ArrayList<String> getLoggerNames() {
		return sort(logs.keySet());
	}

	public String getLogFilePath() {
		return logFilePath;
	}

	public void setLogFilePath(String path) {
		logFilePath = path;
	}

	public void setInputSettings(InputPreference pref) {
		inputSettings = pref;
	}

	public InputPreference getInputSettings() {
		return inputSettings;
	}

	public void setSettingsFilePath(String path) {
		settingsFilePath = path;
	}

	public String getSettingsFilePath() {
		return settingsFilePath;
	}

	public void setLogToConsole(boolean value) {
		logToConsole = value;
	}

	public boolean getLogToConsole() {
		return logToConsole;
	}

	public void setLogToFile(boolean value) {
		logToFile = value;
	}

	public boolean getLogToFile() {
		return logToFile;
	}

	public void readSettingsFromFile() throws FileNotFoundException,
			SecurityException, IOException, IllegalArgumentException {

		logs.clear();
		Logger log = Logger.getLogger("");
		FileInputStream ins = new FileInputStream(settingsFilePath);
		if (ins != null) {
			try {
				// readConfiguration replaces the LogManager configuration from the stream; each
				// failure closes the stream and is rethrown to the caller.
				LogManager.getLogManager().readConfiguration(ins);
			} catch (SecurityException e) {
				ins.close();
				throw e;
			} catch (IllegalArgumentException e) {
				ins.close();
				throw e;
			} catch (IOException e) {
				ins.close();
				throw e;
			} finally {
				try {
					ins.close();
				} catch (IOException e) {

				}
			}
		}

		// The FileHandler pattern from the loaded file becomes the log file path, or null when the
		// file defines none.
		setLogFilePath(LogManager.getLogManager().getProperty(
				SETTINGS_FILE_VARIABLE));
		storeToSystem();
		// Attach the root logger's handlers to every named logger
		Handler[] handlers = log.getHandlers();
		// Names are enumerated afresh for each handler: two root handlers and three named loggers
		// give six addHandler calls.
		for (int i = 0; i < handlers.length; i++) {
			Enumeration<String> loggerNames = logManager.getLoggerNames();
			while (loggerNames.hasMoreElements()) {
				String loggerName = loggerNames.nextElement();

				if (!loggerName.equalsIgnoreCase(GLOBAL)
						&& !loggerName.equalsIgnoreCase("")) {
					logManager.getLogger(loggerName).addHandler(handlers[i]);
				}
			}
		}
	}

	public void showHelp() {
		toolServices.runHelp();
	}

	public void exit() {
		launchable.exit();
	}

	public String getSelectedLog() {
		return toolServices.getConfiguration().getSelectedLog();
	}

	public String getTitle() {
		// Joins host name and configured title as "host - title".
		return toolServices.getHostName() + " - "
				+ toolServices.getConfiguration().getTitle();
	}

	public Image getIconImage() {
		return toolServices.getConfiguration().getIconImage();
	}

	/**
	 * Only non-null properties replace the path fields. The flags are true only for the text true,
	 * in any case. An inputSetting value that names no InputPreference constant makes valueOf
	 * throw IllegalArgumentException.
	 */
	private void loadFromSystem() {
		if (System.getProperty(SETTINGS) != null) {
			settingsFilePath = System.getProperty(SETTINGS);
		}

		if (System.getProperty(LOG_TO_FILE_PATH) != null) {
			logFilePath = System.getProperty(LOG_TO_FILE_PATH);
		}

		logToConsole = Boolean.parseBoolean(System.getProperty(LOG_TO_CONSOLE,
				"false"));
		logToFile = Boolean
				.parseBoolean(System.getProperty(LOG_TO_FILE, "false"));

		inputSettings = InputPreference.valueOf(System.getProperty(
				INPUT_SETTING, InputPreference.NOT_SELECTED.toString()));
	}

	/**
	 * Null paths are not written, so the earlier property value stays in place.
	 */
	public void storeToSystem() {
		if (settingsFilePath != null) {
			System.setProperty(SETTINGS, settingsFilePath);
		}

		if (logFilePath != null) {
			System.setProperty(LOG_TO_FILE_PATH, logFilePath);
		}

		System.setProperty(LOG_TO_CONSOLE, String.valueOf(logToConsole));
		System.setProperty(LOG_TO_FILE, String.valueOf(logToFile));

		System.setProperty(INPUT_SETTING, inputSettings.toString());
	}

	void setConsoleHandler() {
		Collection<Log> allLogs = logs.values();
		// Every Log gets this same ConsoleHandler at Level.ALL, so the handler itself filters out
		// nothing.
		consoleHandler.setLevel(Level.ALL);
		for (Log log : allLogs) {
			log.setConsoleHandler(consoleHandler);
		}
	}

	void removeConsoleHandler() {
		Collection<Log> allLogs = logs.values();
		for (Log log : allLogs) {
			log.removeConsoleHandler();
		}
	}

	// Ericsson loggers first, then all others, each group case-insensitively sorted
	ArrayList<String> sort(Set<String> loggerNames) {
		// Case-insensitive sets drop names that differ only in case; for example {se.elnolia.b,
		// org.x, se.elnolia.A, Com.y} gives [se.elnolia.A, se.elnolia.b, Com.y, org.x].
		SortedSet<String> ericsson = new TreeSet<String>(
				String.CASE_INSENSITIVE_ORDER);
		SortedSet<String> other = new TreeSet<String>(
				String.CASE_INSENSITIVE_ORDER);

		Iterator<String> iter = loggerNames.iterator();
		while (iter.hasNext()) {
			String name = iter.next();

			if (name.startsWith("se.elnolia")) {
				ericsson.add(name);
			} else {
				other.add(name);
			}
		}
		ArrayList<String> res = new ArrayList<String>();
		res.addAll(ericsson);
		res.addAll(other);
		return res;
	}

	void setFileHandler(String filePath) {
		try {
			// A new FileHandler is built from the pattern on every call; if it cannot be opened,
			// the exception is only printed and no Log gets a file handler from this call.
			fileHandler = new FileHandler(filePath);
			fileHandler.setLevel(Level.ALL);
			fileHandler.setFormatter(new SimpleFormatter());

			Collection<Log> allLogs = logs.values();
			for (Log log : allLogs) {
				log.setFileHandler(fileHandler);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void removeFileHandler() {
		Collection<Log> allLogs = logs.values();
		for (Log log : allLogs) {
			log.removeFileHandler();
		}

	}
}
