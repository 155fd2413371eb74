/*
 * Keeps one trace configuration container, loaded from the property file, and one output writer
 * chosen from that container's output mode. The handler registers itself as a listener on the
 * container. A change to TypeOfStorage writes or deletes the property file, and a change to
 * OutputMode replaces the writer. Log file listing and deletion query both the file writer and the
 * log service writer statically, whatever writer is active. It also decides which SU methods and
 * levels pass the filters, and it builds the version string from the JVM classpath.
 */
package se.elnolia.cello.upgradepackage.trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.mao.OperationNotAllowedException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNameInUseException;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNotFoundException;
import se.elnolia.cello.upgradepackage.trace.exception.LogFileNotInUseException;
import se.elnolia.cello.upgradepackage.trace.validate.TraceAttributeValidator;
import se.elnolia.cello.upgradepackage.trace.writers.TraceAVC_OnlyWriter;
import se.elnolia.cello.upgradepackage.trace.writers.TraceFileWriter;
import se.elnolia.cello.upgradepackage.trace.writers.TraceLogServiceWriter;
import se.elnolia.cello.upgradepackage.trace.writers.TraceLogWriterInterface;
import se.elnolia.cello.upgradepackage.trace.writers.TraceSerialPortWriter;
import se.elnolia.cello.upgradepackage.trace.writers.TraceTE_LogWriter;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * 
 * This class manages information related to tracing.
 * 
 * For every output mode, there is a separate class that can write to that output mode.
 * One writer, chosen from the current output mode, handles all trace logging. It is
 * replaced when the output mode changes.
 */
public class UpgradeTraceHandler implements UpgradeTraceHandlerInterface,
		PropertyChangeListener {

	/**
	 * Created lazily by instance(); the writer below is static and shared, and setTraceWriter
	 * replaces it whenever the output mode changes.
	 */
	private static UpgradeTraceHandler myInstance = null;
	private static TraceLogWriterInterface myTraceWriter = null;

	private TraceInfoDataContainer myTraceInfoDataContainer = null;

	private UpgradeTraceHandler() {
		// The container must be assigned before setTraceWriter, which reads its output mode. The
		// listener is registered last, so change events arrive only once a writer exists.
		myTraceInfoDataContainer = TracePropertyFileHandler.instance()
				.getTraceInfoDataFromPropFile(true);
		setTraceWriter();

		myTraceInfoDataContainer.addPropertyChangeListener(this);
	}

	private void setTraceWriter() {
		if (myTraceWriter != null) {
			// The outgoing writer is cleared with the current container before it is replaced. On
			// the first call the field is still null, so nothing is cleared.
			myTraceWriter.clear(myTraceInfoDataContainer);
		}

		if (myTraceInfoDataContainer.getOutputMode() == TraceConstants.OUTPUT_AVC_ONLY) {
			myTraceWriter = new TraceAVC_OnlyWriter(myTraceInfoDataContainer);
		} else if (myTraceInfoDataContainer.getOutputMode() == TraceConstants.OUTPUT_TO_FILE) {
			myTraceWriter = new TraceFileWriter(myTraceInfoDataContainer);
		} else if (myTraceInfoDataContainer.getOutputMode() == TraceConstants.OUTPUT_TO_LOG_SERVICE) {
			myTraceWriter = new TraceLogServiceWriter(myTraceInfoDataContainer);
		} else if (myTraceInfoDataContainer.getOutputMode() == TraceConstants.OUTPUT_TO_SERIAL_PORT) {
			myTraceWriter = new TraceSerialPortWriter(myTraceInfoDataContainer);
		} else if (myTraceInfoDataContainer.getOutputMode() == TraceConstants.OUTPUT_TO_TE_LOG) {
			myTraceWriter = new TraceTE_LogWriter(myTraceInfoDataContainer);
		} else {
			// Any unlisted mode falls back to the log service writer, not to DEFAULT_OUTPUT_MODE.
			// For example, a mode of 4 logs this error and then uses TraceLogServiceWriter.
			TraceTE_LogWriter.teLogError(this.getClass(), "setTraceWriter()",
					"Unknown value for outputMode: "
							+ myTraceInfoDataContainer.getOutputMode()
							+ ". Default value (LOG_SERVICE) will be used.");

			myTraceWriter = new TraceLogServiceWriter(myTraceInfoDataContainer);
		}
	}

	/**
	 * Synchronized, so concurrent first callers cannot build two handlers, each reading the
	 * property file and registering a listener.
	 */
	public synchronized static UpgradeTraceHandler instance() {
		if (myInstance == null) {
			myInstance = new UpgradeTraceHandler();
		}
		return myInstance;
	}

	public TraceInfoDataContainer getTraceInfoData() {
		return myTraceInfoDataContainer;
	}

	public void reloadTraceInfoFromPropFile() {
		try {
			TraceInfoDataContainer traceInfoFromPropFile = TracePropertyFileHandler
					.instance().getTraceInfoDataFromPropFile(false);

			// The new values are copied into the existing container rather than replacing it, so
			// this handler's listener registration and the references held by callers stay valid.
			// Any Throwable is logged and not rethrown.
			myTraceInfoDataContainer.updateAllAttributes(traceInfoFromPropFile);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "reloadTraceInfoFromPropFile",
					"Throwable caught.", t);
		}
	}

	public void reloadSWM_Version() {
		myTraceInfoDataContainer.setSU_VersionString(defineSWM_Version());
	}

	public String getSU_VersionString() {
		return myTraceInfoDataContainer.getSU_VersionString();
	}

	public void flushToTraceFile() {
		try {
			// An OperationNotAllowedException from the writer is dropped, in line with the
			// interface rule that flushing throws no exception.
			myTraceWriter.flushOut();

		} catch (OperationNotAllowedException onae) {

		}
	}

	/**
	 * Method to get the writer object, creating it if needed.
	 */
	public TraceLogWriterInterface getTraceWriter() {

		if (myTraceWriter == null) {
			setTraceWriter();
		}

		return myTraceWriter;
	}

	public void deleteLogFile(String logFileName) throws MoAccessException {
		if (myTraceWriter instanceof TraceFileWriter) {
			// With the file writer active, the log service copy is deleted first and
			// unconditionally. LogFileNotFoundException is thrown only if neither deletion
			// succeeded. If the file writer reports its name as in use but the log service copy
			// was removed, the call still succeeds.
			boolean logFileWasRemovedFromLogService = TraceLogServiceWriter
					.deleteLogFile(logFileName);

			try {
				if (!TraceFileWriter.deleteLogFile(logFileName)
						&& !logFileWasRemovedFromLogService) {
					throw new LogFileNotFoundException(
							"Could not find a log file with name: " + logFileName
									+ " to delete.");
				}
			} catch (LogFileNotFoundException lfne) {
				throw lfne;
			} catch (LogFileNameInUseException lfniue) {
				if (!logFileWasRemovedFromLogService) {
					throw lfniue;
				} else {
					// Nothing to do. The file is successfully deleted from the
					// Log Service
					// (This catch branch ignores an exception).
				}
			}

		} else if (myTraceWriter instanceof TraceLogServiceWriter) {
			// Mirrors the branch above with the roles swapped: the file copy is deleted first, and
			// an in-use error from the log service is ignored if that deletion succeeded.
			boolean logFileWasRemovedFile = TraceFileWriter
					.deleteLogFile(logFileName);

			try {
				if (!TraceLogServiceWriter.deleteLogFile(logFileName)
						&& !logFileWasRemovedFile) {
					throw new LogFileNotFoundException(
							"Could not find a log file with name: " + logFileName
									+ " to delete.");
				}
			} catch (LogFileNotFoundException lfne) {
				throw lfne;
			} catch (LogFileNameInUseException lfniue) {
				if (!logFileWasRemovedFile) {
					throw lfniue;
				} else {
					// Nothing to do. The file is successfully deleted
					// (This catch branch ignores an exception).
				}
			}

		} else {
			// Try each if before throwing LogFileNotFoundException.
			if (!TraceFileWriter.deleteLogFile(logFileName)
					&& !TraceLogServiceWriter.deleteLogFile(logFileName)) {
				// Because of the short-circuit, the log service deletion runs only when the file
				// deletion returned false. A LogFileNameInUseException from either call propagates
				// unchanged.
				throw new LogFileNotFoundException(
						"Could not find a log file with name: " + logFileName
								+ " to delete.");
			}
		}
	}

	/**
	 * This method is called when logFiles are requested. It will return all
	 * available files in the log storage area that are not currenlty used.
	 */
	public Collection getNotActiveLogFiles() {
		// Log service files come first, then file writer files. Duplicates are not removed, and
		// the initial capacity of 1 simply grows.
		Collection list = new ArrayList(1);
		list.addAll(TraceLogServiceWriter.getNotActiveLogFiles());
		list.addAll(TraceFileWriter.getNotActiveLogFiles());
		return list;
	}

	public boolean isMethodSU_ToBeLogged(String aClassName, String aMethodName) {
		// An empty map means no method filter, so every method is logged. A class absent from the
		// map also has all its methods logged.
		if (myTraceInfoDataContainer.getActiveMethodsSU().isEmpty()) {
			return true;
		}

		if (!myTraceInfoDataContainer.getActiveMethodsSU().containsKey(
				aClassName)) {
			return true;
		}

		Collection libraryClass = null;
		libraryClass = (Collection) myTraceInfoDataContainer
				.getActiveMethodsSU().get(aClassName);

		// For example, with the map {A: [run]}, the call (B, x) is already true above; (A, run) is
		// true if the validator matches the names, and (A, stop) is false.
		for (Iterator i = libraryClass.iterator(); i.hasNext();) {
			String s = (String) i.next();
			if (TraceAttributeValidator.isMethodNamesEqual(aMethodName, s)) {
				return true;
			}
		}
		return false;
	}

	public boolean isLevelSU_ToBeLogged(int aLevel) {
		// An empty level set logs every level. Otherwise membership uses Integer equality, so with
		// the set {3}, level 3 returns true and level 5 returns false.
		if (myTraceInfoDataContainer.getLevelsSU().isEmpty()) {
			return true;
		}

		if (myTraceInfoDataContainer.getLevelsSU().contains(
				new Integer(aLevel))) {
			return true;
		}

		return false;
	}

	private static String defineSWM_Version() {
		// CI Version of SU.
		String SoftPackageNumberVersion = TraceConstants.SU_PRODUCT_REVISION_NOT_FOUND;

		try {
			String aSU_Classpath = ServiceFinder.getJvmMO_HandlerInterface().getJvmMO().getClasspath(null);

			// Takes the text after the last SU_PRODUCT_NUMBER + "_" up to the next ".jar". For
			// example, ".../<SU_PRODUCT_NUMBER>_R1B.jar" yields "R1B", and the result is
			// SU_Release + " - R1B".
			int startPos = aSU_Classpath.lastIndexOf(TraceConstants.SU_PRODUCT_NUMBER
					+ "_");
			if (startPos != -1) {
				String productNumberAndVersion = aSU_Classpath
						.substring(startPos
								+ TraceConstants.SU_PRODUCT_NUMBER.length() + 1);
				int endPos = productNumberAndVersion.indexOf("."
						+ TraceConstants.JAVA_FILE_SUFFIX);
				// If ".jar" is missing, endPos is -1 and substring throws. The catch below then
				// keeps "---", while a missing product number gives "----".
				SoftPackageNumberVersion = productNumberAndVersion.substring(0,
						endPos);
			} else {
				// SU Product number not found.
				SoftPackageNumberVersion = TraceConstants.SU_PRODUCT_NUMBER_NOT_FOUND;
			}
		} catch (Throwable th) {
			// SU Product revision not found. Default to "---".
		}

		return TraceConstants.SU_Release
				+ TraceConstants.SPACE + "-" + TraceConstants.SPACE
				+ SoftPackageNumberVersion;
	}

	/*
	 * Trace properties listener.
	 */
	public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {

		// The new value is cast to Integer. Property names other than the two tested here are
		// ignored.
		if (aPropertyChangeEvent.getPropertyName().equals(
				NotifyingTracePropertyName.TypeOfStorage.getValue())) {
			// How the trace settings are stored has changed.
			if ((((Integer) aPropertyChangeEvent.getNewValue()).intValue()) == TraceConstants.TYPE_OF_STORAGE_FILE) {
				// Create the trace properties file.
				try {
					TracePropertyFileHandler.instance().storeTracePropValues(
							myTraceInfoDataContainer);

				} catch (Throwable t) {
					Trace.error(this.getClass(),
									" propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
									"Failed to store the trace settings into property file. Throwable caught.",
									t);
				}
			} else {
					// Unlike the store above, this call is not wrapped in a try, so a failure
					// reaches whoever fired the event.
					TracePropertyFileHandler.instance().deletePropertyFile();
			}

		} else if (aPropertyChangeEvent.getPropertyName().equals(
				NotifyingTracePropertyName.OutputMode.getValue())) {
			// The output mode has changed.
			setTraceWriter();
		}
	}

	public void clearTraceFile() throws LogFileNotInUseException {
		// Only the file and log service modes can be cleared, and the field is used directly,
		// without the lazy creation done in getTraceWriter.
		if ((myTraceInfoDataContainer.getOutputMode() == TraceConstants.OUTPUT_TO_FILE)
				|| (myTraceInfoDataContainer.getOutputMode() == TraceConstants.OUTPUT_TO_LOG_SERVICE)) {
			myTraceWriter.clearOut();
		} else {
			throw new LogFileNotInUseException(
					"OutputMode is not to file or logService.");
		}
	}
}
