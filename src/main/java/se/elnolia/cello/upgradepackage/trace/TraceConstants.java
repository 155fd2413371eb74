package se.elnolia.cello.upgradepackage.trace;

/**
 * 
 * This class contains the default values for the trace mechanisms.
 *
 */
public class TraceConstants implements SU_TraceVersion{
    
    /**
     * Matched in the JVM classpath as "1729990_" to read the package revision of the running jar.
     */
    public static final String SU_PRODUCT_NUMBER = "1729990";
    
    //During initialization.
    public final static String SU_VERSION_NOT_AVAILABLE_YET = "INIT";
    
    /**
     * Three dashes mean the revision lookup threw; four dashes mean the product number was not in
     * the classpath.
     */
    public final static String SU_PRODUCT_REVISION_NOT_FOUND = "---";
    public final static String SU_PRODUCT_NUMBER_NOT_FOUND = "----";
    
    public final static String JAVA_FILE_SUFFIX = "jar";
    
    public final static String SU_SIM_PROPERTY_KEY = "SU_SIM";
    
    public final static String JAVA_OS_NAME_KEY = "os.name";
    
    //Default value to be set at compile-time.
    //The actual SU SIM property value used compared with this value 
    // in order to set the SU to run in SIM or on Target.
    public final static String TARGET_OS_NAME = "OSE Delta PowerPC";
    public final static String SU_SIM_PROPERTY_VALUE = "yes";

    //Values for def. where to send the logs.
    public final static int OUTPUT_TO_FILE = 0;
    public final static int OUTPUT_TO_SERIAL_PORT = 1;
    public final static int OUTPUT_TO_TE_LOG = 2;
    public final static int OUTPUT_TO_LOG_SERVICE = 3;
    /**
     * Not one of the 0 to 3 range; the trace handler chooses a separate writer for this value.
     */
    public final static int OUTPUT_AVC_ONLY = 10;

    //To set max. number of output to serial port.
    public final static int MAX_NUMBER_OF_CHARACTERS_TO_SERIAL_OUT = 200;

    //How to store the trace data.
    public final static int TYPE_OF_STORAGE_NON_PERSISTENT = 0;
    public final static int TYPE_OF_STORAGE_DATABASE = 1;
    public final static int TYPE_OF_STORAGE_FILE = 2;

    //Send logs also to LOG:Server.
    public final static int SEND_LOGS_DISABLED = 0; //No Send logs to LOG:Server.
    public final static int SEND_LOGS_ENABLED_WITH_LIMITATIONS = 1; //Send logs to LOG_Server, with limitations.
    public final static int SEND_LOGS_FULLY_ENABLED = 2; //Send logs to LOG:Server, based on every time.

    
    //How often should the JVM-JAVA trace make "flush".
    public final static int DEFAULT_FLUSH_INTERVAL = 3; //Every third time.

    //The max. size of file where logs should be saved
    public final static int DEFAULT_TRACE_FILE_SIZE = 2000;

    //The default value is where to send the logs.
    public final static int DEFAULT_OUTPUT_MODE = OUTPUT_TO_FILE;
    
    public final static boolean DEFAULT_LOG_SERVICE_ENABLED = false;

    //The default trace level.
    public final static int DEFAULT_TRACE_LEVEL = 2;

    //How to save the trace information.
    public final static int DEFAULT_TYPE_OF_STORAGE = TYPE_OF_STORAGE_NON_PERSISTENT;
    
    //Send logs also to LOG:Server.
    public final static int DEFAULT_SEND_LOGS_AS_NOTIFICATION = SEND_LOGS_DISABLED; //No send logs to LOG:Server.
    
    //Default parameters for Gen4/CP12b
    public final static int DEFAULT_GEN_BUFFER_SIZE = 40000;
    public final static int DEFAULT_GEN_INACTIVITY_TIMEOUT = 2000;

    /**
     * These paths call TraceProperties.getRootDirectoryPath() once, while the class is
     * initialised, so setting the "SIM" property later does not change them.
     */
    public final static String TRACE_FILE_PATH_NAME = (TraceProperties.getRootDirectoryPath() + "systemfiles/cello/cma/su/trace/");

    public final static String DEFAULT_PROP_PATH_NAME = (TraceProperties.getRootDirectoryPath() + "systemfiles/cello/cma/su/prop/");

    public final static String DEFAULT_TRACE_FILE_NAME = "Trace.log";
    
    public final static String LOG_SERVICE_BASE_DIR = (TraceProperties.getRootDirectoryPath() + "logfiles/");    
    public final static String LOG_SERVICE_SUB_DIR_NAME = "su";
    public final static String LOG_SERVICE_FILE_SUFFIX = ".txt";
    public final static String DEFAULT_LOGSERVICE_TRACE_PATH_NAME =  LOG_SERVICE_BASE_DIR + LOG_SERVICE_SUB_DIR_NAME;    
    /**
     * Takes the log service path, which already starts with the root directory, and puts
     * "/tmp/susim/node/" in front of it.
     */
    public final static String DEFAULT_SU_SIM_TRACE_PATH_NAME =  "/tmp/susim/node/" + TraceConstants.DEFAULT_LOGSERVICE_TRACE_PATH_NAME;
	/**
	 * Puts "/tmp/susim/node/" in front of a path that already starts with it, so the prefix
	 * appears twice.
	 */
	public final static String DEFAULT_SU_SIM_GEN_TRACE_PATH_NAME =  "/tmp/susim/node/" + TraceConstants.DEFAULT_SU_SIM_TRACE_PATH_NAME;
	
    public final static String DEFAULT_SU_SIM_PROP_PATH_NAME = "/tmp/susim/node/" + TraceConstants.DEFAULT_PROP_PATH_NAME;
	public final static String DEFAULT_SIM_PROP_PATH_NAME = "/host/";

    public final static String TRACE_PROP_FILE_NAME = "Trace_02.prop";
    
    //Special values. Means that the value does not belong to the "normal" value range
    public final static int NOT_USED = -1;    
    
    /**
     * Limit on active functions; the valid function values are given by the range below.
     */
    public final static int MAX_NUMBER_OF_ACTIVE_FUNCTIONS = 4;
    
    //The range of values that makes sense to use to set trace parameters.
    public final static int ACTIVE_FUNCTIONS_MIN_VALUE = 0;
    public final static int ACTIVE_FUNCTIONS_MAX_VALUE = 22;
    
    /**
     * The lowest valid level equals DEFAULT_TRACE_LEVEL, so the default sits at the bottom of the
     * range.
     */
    public final static int LEVEL_MIN_VALUE = 2;
    public final static int LEVEL_MAX_VALUE = 99;
    
    public final static int FILE_SIZE_MIN_VALUE = 1;
    public final static int FILE_SIZE_MAX_VALUE = 1000000;
    
    public final static int FLUSH_INTERVAL_MIN_VALUE = 1;
    public final static int FLUSH_INTERVAL_MAX_VALUE = 1000000;
    
    /**
     * -1 matches NOT_USED, which allows "not set" besides 0 and 1.
     */
    public final static int NO_DEBUG_MIN_VALUE = -1;
    public final static int NO_DEBUG_MAX_VALUE = 1; //0 (false) or 1 (true).
    
    public final static int MAX_SIZE_OF_BUFFERED_LOGS = 1000;
	public final static int FLUSH_TIME_AFTER_SERVICE_STOPED = 2000;
    
    //Property file values for the output mode
    public final static String OUTPUT_FILE_PROP_FILE_VALUE = "File";
    public final static String OUTPUT_SERIAL_PORT_PROP_FILE_VALUE = "SerialPort";
    public final static String OUTPUT_TE_LOG_PROP_FILE_VALUE = "TeLog";
    
    /**
     * Trace level codes for method entry and return, low and high, signals and auto test; they lie
     * in the LEVEL range of 2 to 99.
     */
    public final static int SU_METHOD_ENTER = 20;
    public final static int SU_METHOD_RETURN = 21;
    public final static int SU_METHOD_LOW = 22;
    public final static int SU_METHOD_HIGH = 23;
	public final static int SUMROI_SIGNAL_SEND = 30;
	public final static int SUMROI_SIGNAL_RECEIVED = 31;
	public final static int SU_AUTO_TEST_PRIO = 40;
}
