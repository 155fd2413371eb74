package se.elnolia.cello.su.mom;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Same pattern as UpgradePackage: constants name attributes and bounds, and each access runs
 * inside the given Coordinator's transaction.
 */
public interface UpgradeTrace {

    /**
     * Determines which one of three destinations the trace information is sent to.
     */

    public static final String OUTPUT_MODE = "outputMode";

    /**
     * Default value for outputMode
     */

    public static final int OUTPUT_MODE_DEFAULT = 0;

    /**
     * Level of traced information.
     */

    public static final String LEVEL = "level";

    /**
     * Minimum value for level
     */

    public static final int LEVEL_MIN = 2;

    /**
     * Maximum value for level
     */

    public static final int LEVEL_MAX = 99;

    /**
     * Default value for level
     */

    public static final int LEVEL_DEFAULT = 2;

    /**
     * Name of the file where the Upgrade Trace is saved
     */

    public static final String FILE_NAME = "fileName";

    /**
     * Default value for fileName
     */

    public static final String FILE_NAME_DEFAULT = "Trace.log";

    /**
     * The size of the Trace log file.
     */

    public static final String FILE_SIZE = "fileSize";

    /**
     * Minimum value for fileSize
     */

    public static final int FILE_SIZE_MIN = 1;

    /**
     * Maximum value for fileSize
     */

    public static final int FILE_SIZE_MAX = 1000000;

    /**
     * Default value for fileSize
     */

    public static final int FILE_SIZE_DEFAULT = 2000;

    /**
     * The interval in minutes, determining how often logs are flushed to the file.
     */

    public static final String FLUSH_INTERVAL = "flushInterval";

    /**
     * Minimum value for flushInterval
     */

    public static final int FLUSH_INTERVAL_MIN = 1;

    /**
     * Maximum value for flushInterval
     */

    public static final int FLUSH_INTERVAL_MAX = 1000000;

    /**
     * Default value for flushInterval
     */

    public static final int FLUSH_INTERVAL_DEFAULT = 3;

    /**
     * Classes activated for trace-log. Only activated classes output trace-log's.
     */

    public static final String ACTIVE_CLASSES = "activeClasses";

    /**
     * Default value for activeClasses
     */

    public static final String[] ACTIVE_CLASSES_DEFAULT = {};

    /**
     * Function included to trace-log. Can be different from the trace information depending on
     * activity.
     */

    public static final String ACTIVE_FUNCTIONS = "activeFunctions";

    /**
     * Indicates whether the Trace Log records are to be sent as notifications.
     */

    public static final String SEND_LOGS_AS_NOTIFICATIONS = "sendLogsAsNotifications";

    /**
     * Default value for sendLogsAsNotifications
     */

    public static final int SEND_LOGS_AS_NOTIFICATIONS_DEFAULT = 0;

    /**
     * Trace information consists of classes and functions.
     */

    public static final String TRACE_INFORMATION = "traceInformation";

    /**
     * Which type of storage to be used e.g Buffer temporarily holds the data before writing to the
     * disk, LogOnDisk Directly writes the logs to the disk
     */

    public static final String TYPE_OF_STORAGE = "typeOfStorage";

    /**
     * Default value for typeOfStorage
     */

    public static final int TYPE_OF_STORAGE_DEFAULT = 0;

    /**
     * Identifier for the Trace. This identifier, at creation, shall be set to guarantee uniqueness.
     */

    public static final String UPGRADE_TRACE_ID = "UpgradeTraceId";

    /**
     * No setter is declared for traceDirectoryPath, so the directory can only be read through this
     * interface.
     */
    public static final String TRACE_DIRECTORY_PATH = "traceDirectoryPath";

    public static final String TYPE_NAME = "UpgradeTrace";

    /**
     * Determines which one of three destinations the trace information is sent to.
     */
    public int getOutputMode(Coordinator coordinator) throws MoAccessException;

    /**
     * Only three destinations exist according to the attribute description, with 0 as default; the
     * int is not checked here.
     */
    public void setOutputMode(int outputMode, Coordinator coordinator)
            throws MoAccessException;

    /**
     * Level of traced information.
     */
    public int getLevel(Coordinator coordinator) throws MoAccessException;

    /**
     * level runs from 2 to 99 inclusive and defaults to 2, its minimum, so the lowest level is the
     * starting point.
     */
    public void setLevel(int level, Coordinator coordinator) throws MoAccessException;

    /**
     * Name of the file where the Upgrade Trace is saved
     */
    public String getFileName(Coordinator coordinator) throws MoAccessException;

    public void setFileName(String fileName, Coordinator coordinator)
            throws MoAccessException;

    /**
     * The size of the Trace log file.
     */
    public int getFileSize(Coordinator coordinator) throws MoAccessException;

    /**
     * fileSize runs from 1 to 1000000 with a default of 2000; a size of 0 is outside the range.
     */
    public void setFileSize(int fileSize, Coordinator coordinator) throws MoAccessException;

    /**
     * The interval in minutes, determining how often logs are flushed to the file.
     */
    public int getFlushInterval(Coordinator coordinator) throws MoAccessException;

    /**
     * flushInterval is in minutes, from 1 to 1000000, default 3, so flushing never happens more
     * often than once a minute.
     */
    public void setFlushInterval(int flushInterval, Coordinator coordinator)
            throws MoAccessException;

    /**
     * Classes activated for trace-log. Only activated classes output trace-log's.
     */
    public String[] getActiveClasses(Coordinator coordinator) throws MoAccessException;

    /**
     * The setter replaces the whole class list; actionAddClasses and actionRemoveClasses change it
     * entry by entry.
     */
    public void setActiveClasses(String[] activeClasses, Coordinator coordinator)
            throws MoAccessException;

    /**
     * Function included to trace-log. Can be different from the trace information depending on
     * activity.
     */
    public int[] getActiveFunctions(Coordinator coordinator) throws MoAccessException;

    /**
     * Functions are int codes, unlike classes, which are names given as strings.
     */
    public void setActiveFunctions(int[] activeFunctions, Coordinator coordinator)
            throws MoAccessException;

    /**
     * Indicates whether the Trace Log records are to be sent as notifications.
     */
    public int getSendLogsAsNotifications(Coordinator coordinator)
            throws MoAccessException;

    /**
     * Notification sending is an int flag with default 0, not a boolean.
     */
    public void setSendLogsAsNotifications(int sendLogsAsNotifications,
            Coordinator coordinator) throws MoAccessException;

    /**
     * Trace information consists of classes and functions.
     */
    public Struct getTraceInformation(Coordinator coordinator) throws MoAccessException;

    /**
     * Which type of storage to be used e.g Buffer temporarily holds the data before writing to the
     * disk, LogOnDisk Directly writes the logs to the disk
     */
    public int getTypeOfStorage(Coordinator coordinator) throws MoAccessException;

    /**
     * The storage type chooses between buffering before writing and writing straight to disk; the
     * default is 0.
     */
    public void setTypeOfStorage(int typeOfStorage, Coordinator coordinator)
            throws MoAccessException;

    /**
     * Directory path where the log files are kept.
     */
    public String getTraceDirectoryPath(Coordinator coordinator) throws MoAccessException;

    public void actionClearLogFile(Coordinator coordinator) throws MoAccessException;

    /**
     * Resetting to defaults gives level 2, fileName "Trace.log", fileSize 2000, flushInterval 3
     * and an empty class list, by the constants above.
     */
    public void actionSetDefaultProperties(Coordinator coordinator)
            throws MoAccessException;

    public void actionAddClasses(String[] classes, Coordinator coordinator)
            throws MoAccessException;

    public void actionRemoveClasses(String[] classes, Coordinator coordinator)
            throws MoAccessException;

    public void actionAddFunctions(int[] functions, Coordinator coordinator)
            throws MoAccessException;

    /**
     * Only inactive log files are listed, so the file being written does not appear and is not
     * offered to actionDeleteLogFile.
     */
    public String[] actionListNotActiveLogFiles(Coordinator coordinator)
            throws MoAccessException;

    public void actionDeleteLogFile(String fileName, Coordinator coordinator)
            throws MoAccessException;

    public void actionRemoveFunctions(int[] functions, Coordinator coordinator)
            throws MoAccessException;

    public void actionReloadTraceProperties(Coordinator coordinator)
            throws MoAccessException;

    /**
     * Flushing on demand writes traces without waiting for the next flushInterval.
     */
    public void actionFlushTracesToFile(Coordinator coordinator) throws MoAccessException;

}
