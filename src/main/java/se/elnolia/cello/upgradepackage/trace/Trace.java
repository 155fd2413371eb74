package se.elnolia.cello.upgradepackage.trace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceData;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceDebug;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfo;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceLog;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceWarning;
import se.elnolia.cello.upgradepackage.trace.writers.TraceTE_LogWriter;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;

/**
 * This class implements the ability to write UpgradePackage SU trace logs via the trace writer
 * and to notify registered listeners about new trace data. The two methods 'Trace.valid()' and
 * 'Trace.debug()' are usually used together, see more information of their respective JavaDoc.
 */
public class Trace {

	/** Trace priorities of the configuration version's method calls. */
	public static final int ConfigurationVersionMethodCall_20 = 20;
	public static final int ConfigurationVersionMethodCall_23 = 23;

	/**
	 * This List includes the all String to classes which shall be filtered in 
	 * 'PropertyChangeEvent' notifications.
	 */
	private static String[] myFilterPropertyChangeClasses = {"ProgressInformationHandler"};
	/**
	 * This attribute is used for validation of the 'Trace.valid()' and 'Trace.debug(String aString)'
	 * methods.
	 */
	private static Class myValidatedClass = Object.class;
	/**
	 * This attribute is used for validation of the 'Trace.valid()' and 'Trace.debug(String aString)'
	 * methods.
	 */
	private static int myValidatedPriorityLevel = Integer.MAX_VALUE;
	/**
	 * This variable indicates if the system property 'SU_SIM' is set to 'yes', i.e. if the
	 * UpgradePackage SU runs in the SIM environment.
	 */
	private static boolean myIsInSuSimEnvironment = false;
	/**
	 * This variable handle the format of the time stamp values which is put in front of all SU Trace
	 * logs text String values.
	 * <br><br>
	 * The time stamp is on the format
	 * <br>
	 * Date:&lt;tab&gt;2002-11-20, Time: 17:10:51.721
	 */
	private static SimpleDateFormat myTraceLogTextTimeStringFormatter;
	/**
	 * This class is used to indicate to listeners that new trace log information exist. 
	 */
	private static PropertyChangeSupport myPropertyChangeSupport;
	/**
	 * This class handle the access Trace Info Data (TraceInfoData) and to write UpgradePackage SU
	 * log information via the trace writer.
	 */
	private static UpgradeTraceInfoInterface myUpgradeTraceHandler;

	static {
		// SimpleDateFormat keeps mutable state, so this one shared instance is only read through
		// createTraceLogTextTimeStamp(). Every caller of that method is a static synchronized
		// handle* method, so all formatting is serialized on the Trace class lock. The pattern
		// yields for example "Date:<tab>2002-11-20, Time: 17:10:51.721". 'H' is not zero padded,
		// so a morning hour prints as "9:05:03.004".
		myTraceLogTextTimeStringFormatter = new SimpleDateFormat("'Date:'\tyyyy-MM-dd', Time:' H:mm:ss.SSS", Locale.getDefault());
		myPropertyChangeSupport = new PropertyChangeSupport(Trace.class);
		// The handler must be assigned before the log1 call at the end of this block, because
		// handleLog reads it. The formatter must also exist before that call, since a timestamp is
		// created there.
		myUpgradeTraceHandler = UpgradeTraceHandler.instance();
		
		// Check it has been transferred a value.
		Properties properties = new Properties(System.getProperties());
		// The Properties wraps the system properties as defaults, so getProperty returns the
		// system value when 'SU_SIM' is set. It returns null when the property is absent.
		String value = properties.getProperty("SU_SIM");
		
		if(value != null) {
			
			// The match is exact and case sensitive: only "yes" enables SuTestLog output, and
			// "YES" or " yes" do not. The flag is read once at class load, so setting the property
			// later has no effect.
			if(value.equals("yes")) {
				
				myIsInSuSimEnvironment = true;
			}
		}
		
		// Inform that the class has been loaded.
		Trace.log1(Trace.class, "Trace()", myUpgradeTraceHandler.getTraceInfoData().getLogString());
	}
	
	/**
	 * Flushes the logging to the trace file, if the output mode is 0.
	 */
	public static void flushToTraceFile() {
		
		// Check if output mode is to the trace file.
		if(myUpgradeTraceHandler.getTraceInfoData().getOutputMode() == 0) {
			
			// Flushing happens only in output mode 0; in any other mode this call does nothing.
			myUpgradeTraceHandler.flushToTraceFile();
		}
	}
	
	/**
	 * Checks if the class and priority levels are valid or not. If they are valid, the method returns
	 * 'true', otherwise it returns 'false'.
	 * <p>
	 * The decision is based upon the following factors;
	 * <p>
	 * 1. If the 'aPriority' value is between 3 and the current trace level value, or is included
	 * in the SU level set.
	 * <br>
	 * 2. If the current active classes or active function classes include the 
	 * 'aClass' value (class name without package).
	 * <p>
	 * In case the two factors above are true, the 'myValidatedPriorityLevel' attribute is given with the
	 * 'aPriority' value and the 'myValidatedClass' attribute is given with 'aClass' value.
	 * <p>
	 * With setting the 'myValidatedPriorityLevel' and 'myValidatedClass' attribute will the next 
	 * 'debug' method without a class parameter get this values inserted and used.
	 * <p>
	 * @param aClass - is the 'Class' value to be validated as an 'active class'. 
	 * @param aPriority - is an 'int' value which is the trace level value.
	 */
	public static boolean valid(Class aClass, int aPriority) {
		
		boolean validLevels = false;
		
		try {
			
			// Finds out if the priority level is valid to be traced.
			if(Trace.isPrioValidToLevel(aPriority) || Trace.isPrioValidToLevelsSU(aPriority)) {
			
				// Finds out if the class is valid to be traced.
				if(Trace.isClassNameToBeLogged(Trace.getClassName(aClass))){
			
					// Set the 'validated' attributes.
					myValidatedPriorityLevel = aPriority;
					// This pair is the only state that the class-less debug(...) overloads use. It
					// keeps the values of the last successful valid() from any caller until the
					// next successful valid(). A false result leaves the previous pair in place.
					// Before any success the pair is Object.class with priority Integer.MAX_VALUE.
					myValidatedClass = aClass;
					
					validLevels = true;
				}
			}
		} catch (Throwable aThrowable) {
			// Any failure in the checks, including one thrown by the handler, is logged here. The
			// method then returns false, so the caller skips its debug call.
			TraceTE_LogWriter.teLogError(Trace.class, 
				"valid(Class aClass, int aPriority)",
				"Throwable caught, SU trace log might have been lost. ", aThrowable);
		} 
		
		return validLevels;
	}
	
	/**
	 * Validates the priority against the SU level set.
	 * 
	 * @param aPriority
	 * @return boolean
	 */
	private static boolean isPrioValidToLevelsSU(int aPriority) {
		
		boolean validTCFLevels = false;
		
		// The int is boxed so contains() compares by Integer value. An empty SU set always gives
		// false.
		if(!myUpgradeTraceHandler.getTraceInfoData().getLevelsSU().isEmpty() && myUpgradeTraceHandler.getTraceInfoData().getLevelsSU().contains(new Integer(aPriority)))	{
			
			validTCFLevels = true;
		}
		
		return validTCFLevels;
		
	}
	
	/**
	 * Validate Level to configuration parameter Level 
	 *
	 * @param aPriority
	 * @return boolean
	 */
	private static boolean isPrioValidToLevel(int aPriority) {
		
		boolean validLevel = true;
		
		// The accepted range is 3 up to the configured level, both ends included. For example,
		// with level 5 the priorities 3, 4 and 5 pass, while 2 and 6 fail here unless they are in
		// the SU level set. With a configured level below 3, nothing passes this check.
		if(aPriority > myUpgradeTraceHandler.getTraceInfoData().getLevel() || aPriority < 3) {
			
			validLevel = false; 
		}
		
		return validLevel; 
	}
	
	/**
	 * Validates the class and priority level without storing them.
	 *
	 * @param aClass
	 * @param aPriority
	 * @return boolean
	 */
	private static boolean validate(Class aClass, int aPriority) {
		
		// This is the same decision as valid() but has no side effect on the stored class and
		// priority. The explicit-class debug overloads therefore do not disturb a pending
		// valid()/debug() pair.
		boolean validLevels = false;
		
		try {
			
			// Finds out if the priority level is valid to be traced.
			if(Trace.isPrioValidToLevel(aPriority) || Trace.isPrioValidToLevelsSU(aPriority)) {
			
				// Finds out if the class is valid to be traced.
				if(Trace.isClassNameToBeLogged(Trace.getClassName(aClass))) {
			
					validLevels = true;
				}
			}
		} catch (Throwable aThrowable) {
			TraceTE_LogWriter.teLogError(Trace.class, 
				"valid(Class aClass, int aPriority)",
				"Throwable caught, SU trace log might have been lost. ", aThrowable);
		} 
		
		return validLevels;
	}

	/**
	 * Add a property listener for the <code>NotifyingTracePropertyName</code> via the <code>PropertyChangeSupport class</code>
	 * <p>
	 * @param aNotifyingTracePropertyName - is element of <code>NotifyingTracePropertyName</code>
	 * @param aPropertyChangeListener - a <code>PropertyChangeListener</code> implementation to be notified.
	 */
	public static void addPropertyChangeListener(NotifyingTracePropertyName aNotifyingTracePropertyName, PropertyChangeListener aPropertyChangeListener) {
		
		try {
			// A null property name element or listener ends up in the catch block and is reported
			// in the TE log instead of being thrown to the caller.
			myPropertyChangeSupport.addPropertyChangeListener(aNotifyingTracePropertyName.getValue() , aPropertyChangeListener);
		} catch (Throwable aThrowable) {
			TraceTE_LogWriter.teLogError(Trace.class, 
				"addPropertyChangeListener(NotifyingTracePropertyName aNotifyingTracePropertyName, PropertyChangeListener aPropertyChangeListener)",
			new StringBuffer().append("aNotifyingTracePropertyName: ").append(aNotifyingTracePropertyName).append("\n\t").append("aPropertyChangeListener: ").append(aPropertyChangeListener).append("\n\t")
			.append("Throwable caught.").toString(), aThrowable);
		}
	}

	/**
	 * Removes a property listener for the <code>NotifyingTracePropertyName</code> via the <code>PropertyChangeSupport class</code>
	 * <p>
	 * @param aNotifyingTracePropertyName - is element of <code>NotifyingTracePropertyName</code>
	 * @param aPropertyChangeListener - a <code>PropertyChangeListener</code> implementation to be removed.
	 */
	public static void removePropertyChangeListener(NotifyingTracePropertyName aNotifyingTracePropertyName, PropertyChangeListener aPropertyChangeListener) {
		
		try {
			// Removal uses the same getValue() key as registration, so a listener must be removed
			// with the same property name element it was added with.
			myPropertyChangeSupport.removePropertyChangeListener(aNotifyingTracePropertyName.getValue(), aPropertyChangeListener);
		} catch (Throwable aThrowable) {
			TraceTE_LogWriter.teLogError(Trace.class, 
				"removePropertyChangeListener(NotifyingTracePropertyName aNotifyingTracePropertyName, PropertyChangeListener aPropertyChangeListener)",
			new StringBuffer().append("aNotifyingTracePropertyName: ").append(aNotifyingTracePropertyName).append("\n\t").append("aPropertyChangeListener: ").append(aPropertyChangeListener).append("\n\t")
			.append("Throwable caught.").toString(), aThrowable);
		}
	}

	/**
	 * Writes a 'SuTestLog' message, only when running in the SIM environment, and can also 
	 * indicate to the listeners that a change has occurred in the trace data. 
	 * 
	 * @param aClass is the current active class which calls this method.                  
	 * @param aMethod is the current active method which calls this method.
	 * @param aMessage is the information string which is written.
	 */
	public static void suTestLog(Class aClass, String aMethod, String aMessage) {
	
		suTestLog(aClass, aMethod, aMessage, true);
	}

	/**
	 * Writes a 'SuTestLog' message, only when running in the SIM environment, and can also 
	 * indicate to the listeners that a change has occurred in the trace data. 
	 * 
	 * @param aClass - is the current active class which calls this method.                  
	 * @param aMethod - is the current active method which calls this method.
	 * @param aMessage - is the information string which is written.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void suTestLog(Class aClass, String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed) {
		
		// The 'suTestLog' it shall only be performed in the SIM environment.
		if(myIsInSuSimEnvironment) {
			
			// The class name is resolved here, outside the SIM check's body only when the flag is
			// set. Outside SIM no name lookup, timestamp or write happens.
			Trace.handleSuTestLog(aClass, Trace.getClassName(aClass), aMethod, aMessage, aPropertyChangeIndicationIsAllowed);
		}
	}

	/**
	 * Writes a 'Log' message unless info and log are disabled, and can also indicate to the 
	 * listeners that a change has occurred in the trace data.
	 * <p>
	 * @param aClass is the current active class which calls this method.                  
	 * @param aMethod is the current active method which calls this method.
	 * @param aMessage is the information string which is written.
	 */
	public static void log1(Class aClass, String aMethod, String aMessage) {
		
		// Level 0 makes this entry subject only to the info-and-log disable flag.
		Trace.handleLog(aClass, Trace.getClassName(aClass), aMethod, aMessage, 0, true);
	}

	/**
	 * Writes a 'Log' message unless info and log are disabled, and can also indicate to the 
	 * listeners that a change has occurred in the trace data.
	 * <p>
	 * @param aClass is the current active class which calls this method.                  
	 * @param aMethod is the current active method which calls this method.
	 * @param aMessage is the information string which is written.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void log1(Class aClass, String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed) {
		
		Trace.handleLog(aClass, Trace.getClassName(aClass), aMethod, aMessage, 0, aPropertyChangeIndicationIsAllowed);
	}

	/**
	 * Writes a 'Log' message with function log level 1, if that level is active, and can also 
	 * indicate to the listeners that a change has occurred in the trace data.
	 * <p>
	 * @param aClass is the class that calls this method.                  
	 * @param aMethod is the method that calls this method.
	 * @param aMessage is the information string which is written.
	 */
	public static void log2(Class aClass, String aMethod, String aMessage) {
		// Level 1 means this entry is dropped when the configured level is 0 or less.
		Trace.handleLog(aClass, Trace.getClassName(aClass), aMethod, aMessage, 1, true);
	}

	/**
	 * Writes a 'Log' message with function log level 1, if that level is active, and can also 
	 * indicate to the listeners that a change has occurred in the trace data.
	 * <p>
	 * @param aClass is the class that calls this method.                  
	 * @param aMethod is the method that calls this method.
	 * @param aMessage is the information string which is written.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void log2(Class aClass, String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed) {
		Trace.handleLog(aClass, Trace.getClassName(aClass), aMethod, aMessage, 1, aPropertyChangeIndicationIsAllowed);
	}

	/**
	 * Writes a debug message for the class and priority last stored by 'Trace.valid()'.
	 * <p>
	 * @param aString is the method part of the written debug message.
	 * <p>
	 * <b>
	 * <em>Before</em> this method is called, the 'Trace.valid()' method should have returned 'true', 
	 * for example 
	 * <pre>
	 * if(Trace.valid(this.getClass(), aPriority)) {
	 *    Trace.debug( aString);
	 * }
	 * </pre>
	 * </b>
	 */
	public static void debug(String aString) {
		
		// handleDebug does not check the priority again. Only the method filter in handleDebug
		// decides whether the message for the stored class is written. Without a prior true
		// valid() call, the class name used is "Object".
		Trace.handleDebug(Trace.myValidatedClass, aString, "", Trace.myValidatedPriorityLevel, true);
	}

	/**
	 * Writes a debug message for the class and priority last stored by 'Trace.valid()'.
	 * <p>
	 * @param aString - is the method part of the written debug message.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void debug(String aString, boolean aPropertyChangeIndicationIsAllowed) {
		
		Trace.handleDebug(Trace.myValidatedClass, aString, "", Trace.myValidatedPriorityLevel, aPropertyChangeIndicationIsAllowed);
	}

	/**
	 * Writes a debug message for the class and priority last stored by 'Trace.valid()'.
	 * <p>
	 * @param aMethod - is the method part of the written debug message.
	 * @param aMessage - is the message part of the written debug message.
	 */
	public static void debug(String aMethod, String aMessage) {
		
		Trace.handleDebug(Trace.myValidatedClass, aMethod, aMessage, Trace.myValidatedPriorityLevel, true);
	}

	/**
	 * Writes a debug message for the class and priority last stored by 'Trace.valid()'.
	 * <p>
	 * @param aMethod - is the method part of the written debug message.
	 * @param aMessage - is the message part of the written debug message.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void debug(String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed) {
		
		Trace.handleDebug(Trace.myValidatedClass, aMethod, aMessage, Trace.myValidatedPriorityLevel, aPropertyChangeIndicationIsAllowed);
	}

	/**
	 * Writes a debug message if the class and priority are valid to be traced.
	 * <p>
	 * @param aClass - The class that calls this method.
	 * @param aPriority - The priority level of trace that is used to determine if trace message is written or not.
	 * @param aString - The method part of the written debug message.
	 */
	public static void debug(Class aClass, int aPriority, String aString) {
		
		// Validate the 'aClass' and 'aPriority' values.
		if(Trace.validate(aClass, aPriority)) {
		
			// The priority and class have just been checked by validate(), so only the method
			// filter in handleDebug can still drop the message.
			Trace.handleDebug(aClass, aString, "", aPriority, true);
		}
	}

	/**
	 * Writes a debug message if the class and priority are valid to be traced.
	 * <p>
	 * @param aClass - is the class that calls this method.
	 * @param aPriority - is the priority level of trace that is used to determine if trace message is written or not.
	 * @param aString - is the method part of the written debug message.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void debug(Class aClass, int aPriority, String aString, boolean aPropertyChangeIndicationIsAllowed) {
		
		// Validate the 'aClass' and 'aPriority' values.
		if(Trace.validate(aClass, aPriority)) {
		
			Trace.handleDebug(aClass, aString, "", aPriority, aPropertyChangeIndicationIsAllowed);
		}
	}

	/**
	 * Writes a debug message if the class and priority are valid to be traced.
	 * <p> 
	 * @param aClass - is the class that calls this method.
	 * @param aPriority - is the priority level of trace that is used to determine if trace message is written or not.
	 * @param aMethod - is the method part of the written debug message.
	 * @param aMessage - is the message part of the written debug message.
	 */
	public static void debug(Class aClass, int aPriority, String aMethod, String aMessage) {
		
		// Unlike debug(String ...), this does not read or change the pair stored by valid().
		if(Trace.validate(aClass, aPriority)) {
			Trace.handleDebug(aClass, aMethod, aMessage, aPriority, true);
		}
	}

	/**
	 * Writes a debug message if the class and priority are valid to be traced.
	 * <p> 
	 * @param aClass - is the class that calls this method.
	 * @param aPriority - is the priority level of trace that is used to determine if trace message is written or not.
	 * @param aMethod - is the method part of the written debug message.
	 * @param aMessage - is the message part of the written debug message.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void debug(Class aClass, int aPriority, String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed) {
		
		if(Trace.validate(aClass, aPriority)) {
			Trace.handleDebug(aClass, aMethod, aMessage, aPriority, aPropertyChangeIndicationIsAllowed);
		}
	}

	/**
	 * Writes an 'I N F O' message unless info and log are disabled, and can also indicate to 
	 * the listeners that a change has occurred in the trace data.
	 * <p>
	 * @param aClass is the class that calls this method.                 
	 * @param aMethod is the method name.
	 * @param aString is the information string which is written. 
	 */
	public static void info(Class aClass, String aMethod, String aString) {
		// Info messages are written unless info and log are disabled; no class or level filter
		// applies.
		Trace.handleInfo(aClass, aMethod, aString, true);
	}

	/**
	 * Writes an 'I N F O' message unless info and log are disabled, and can also indicate to 
	 * the listeners that a change has occurred in the trace data.
	 * <p>
	 * @param aClass is the class that calls this method.                 
	 * @param aMethod is the method name.
	 * @param aString is the information string which is written. 
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void info(Class aClass, String aMethod, String aString, boolean aPropertyChangeIndicationIsAllowed) {
		Trace.handleInfo(aClass, aMethod, aString, aPropertyChangeIndicationIsAllowed);
	}

	/**
	 * Writes a 'W A R N I N G' message, and can also indicate to the listeners that a 
	 * change has occurred in the trace data. This method always writes the message.
	 * <p>
	 * @param aClass is the class that calls this method.                 
	 * @param aMethod is the method name.
	 * @param aString is the information string which is written. 
	 */
	public static void warning(Class aClass, String aMethod, String aString) {
		// Warnings are written on every call; only listener notification can be vetoed or
		// filtered.
		Trace.handleWarning(aClass, aMethod, aString, true);
	}

	/**
	 * Writes a 'W A R N I N G' message, and can also indicate to the listeners that a 
	 * change has occurred in the trace data. This method always writes the message.
	 * <p>
	 * @param aClass is the class that calls this method.                 
	 * @param aMethod is the method name.
	 * @param aString is the information string which is written. 
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void warning(Class aClass, String aMethod, String aString, boolean aPropertyChangeIndicationIsAllowed) {
		Trace.handleWarning(aClass, aMethod, aString, aPropertyChangeIndicationIsAllowed);
	}

	/**
	 * Writes an 'E R R O R' message, and can also indicate to the listeners that a 
	 * change has occurred in the trace data. 
	 * <p>
	 * @param aClass is the class that calls this method.                  
	 * @param aMethod is the method name.
	 * @param aString is the information string which is written.
	 */
	public static void error(Class aClass, String aMethod, String aString) {
		Trace.handleError(aClass, aMethod, aString, null, true);
	}

	/**
	 * Writes an 'E R R O R' message, and can also indicate to the listeners that a 
	 * change has occurred in the trace data. 
	 * <p>
	 * @param aClass is the class that calls this method.                  
	 * @param aMethod is the method name.
	 * @param aString is the information string which is written.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void error(Class aClass, String aMethod, String aString, boolean aPropertyChangeIndicationIsAllowed) {
		Trace.handleError(aClass, aMethod, aString, null, aPropertyChangeIndicationIsAllowed);
	}

	/**
	 * Writes an 'E R R O R' message with an exception, and can also indicate to the listeners 
	 * that a change has occurred in the trace data. 
	 * <p>
	 * @param aClass - is the class that calls this method.                  
	 * @param aMethod - is the method name.
	 * @param aString - is the information string which is written.
	 * @param aThrowable - is the exception that is the cause of the error.
	 */
	public static void error(Class aClass, String aMethod, String aString, Throwable aThrowable) {	
		Trace.handleError(aClass, aMethod, aString, aThrowable, true);
	}

	/**
	 * Writes an 'E R R O R' message with an exception, and can also indicate to the listeners 
	 * that a change has occurred in the trace data. 
	 * <p>
	 * @param aClass - is the class that calls this method.                  
	 * @param aMethod - is the method name.
	 * @param aString - is the information string which is written.
	 * @param aThrowable - is the exception that is the cause of the error.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	public static void error(Class aClass, String aMethod, String aString, Throwable aThrowable, boolean aPropertyChangeIndicationIsAllowed) {	
		Trace.handleError(aClass, aMethod, aString, aThrowable, aPropertyChangeIndicationIsAllowed);
	}

	/**
	 * Writes a 'Debug' message if the method is to be logged, and can also indicate to the 
	 * listeners that a change has occurred in the trace data.
	 * <p>
	 * @param aClass - is the class that calls this method.
	 * @param aMethod - is the method where this method has been called.
	 * @param aString - is the message part.
	 * @param aPriority - is the priority level of trace.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	private static synchronized void handleDebug(Class aClass, String aMethod, String aString, int aPriority, boolean aPropertyChangeIndicationIsAllowed) {
		
		try{
			// Get the 'aClassName' attribute value from the 'aClass' value.
			String aClassName = getClassName(aClass);
			
			// Validation of the input parameters for correctness.
			if(aMethod == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleDebug(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMethod is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				// Null arguments are replaced before notification and writing. Neither listeners
				// nor the writer ever see a null method or message, and each replacement is
				// reported separately through the TE log.
				aMethod = "NULL";
			}
			
			// Validation of the input parameters for correctness.
			if(aString == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleDebug(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMessage is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aString = "NULL";
			}
	
			// Validation to check if debug message is possible to write.
			if(!myUpgradeTraceHandler.isMethodSU_ToBeLogged(aClassName, aMethod)) {
				
				return;
			}
			
			String aTraceLogTextTimeStamp = createTraceLogTextTimeStamp();
			String aSU_VersionString = myUpgradeTraceHandler.getTraceInfoData().getSU_VersionString();
			
			// Listeners are notified before the writer is called. An exception raised by a
			// listener is absorbed in firePropertyChange, so the message is still written.
			if(propertyChangeShallBeFired(NotifyingTracePropertyName.Debug, aClassName, aPropertyChangeIndicationIsAllowed)) {
				
				firePropertyChange(NotifyingTracePropertyName.Debug, 
					new TraceDebug(aClassName, aMethod, aString, aTraceLogTextTimeStamp, aSU_VersionString));
			}
			
			// The level tag "Debug" is passed to the writer as a literal; each handler uses its
			// own tag. Changing one changes how that kind of entry appears in the output.
			myUpgradeTraceHandler.getTraceWriter().writeToOut("Debug", 
				aTraceLogTextTimeStamp, aSU_VersionString, aClass, aClassName, aMethod, aString, null);
			
		} catch (Throwable aThrowable) {
			TraceTE_LogWriter.teLogError(Trace.class, 
				"handleDebug(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
				"Throwable caught, a debug message might have been lost.", aThrowable);
		}
	}

	/**
	 * Writes an 'I N F O' message unless info and log are disabled, and can also indicate to 
	 * the listeners that a change has occurred in the trace data.
	 * <p>
	 * @param aClass is the class that calls this method.                 
	 * @param aMethod is the method name.
	 * @param aMessage is the information string which is written. 
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	private static synchronized void handleInfo(Class aClass, String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed) {
		
		try {
			
			// When info and log are disabled, nothing is computed, notified or written for info
			// messages. Warnings and errors have no such check and are always written.
			if(myUpgradeTraceHandler.getTraceInfoData().getDisableInfoAndLogSU()) {
				
				return;
			}
			
			// The timestamp is taken before the null checks, so it reflects entry into the handler
			// rather than the moment of writing.
			String aTraceLogTextTimeStamp = createTraceLogTextTimeStamp();
			String aClassName = Trace.getClassName(aClass);
			String aSU_VersionString = myUpgradeTraceHandler.getTraceInfoData().getSU_VersionString();
	
			// Validation of the input parameters for correctness.
			if(aMethod == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleInfo(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMethod is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMethod = "NULL";
			}
			
			// Validation of the input parameters for correctness.
			if(aMessage == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleInfo(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMessage is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMessage = "NULL";
			}
			
			if(propertyChangeShallBeFired(NotifyingTracePropertyName.Info, aClassName, aPropertyChangeIndicationIsAllowed)) {
				
				firePropertyChange(NotifyingTracePropertyName.Info, 
					new TraceInfo(aClassName, aMethod, aMessage, aTraceLogTextTimeStamp, aSU_VersionString));
			}
			
			myUpgradeTraceHandler.getTraceWriter().writeToOut("I N F O", 
				aTraceLogTextTimeStamp, aSU_VersionString, aClass, aClassName, aMethod, aMessage, null);
			
		} catch (Throwable aThrowable) {
			
			TraceTE_LogWriter.teLogError(Trace.class, 
				"handleInfo(Class aClass, String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed)",
				"Throwable caught, an info message might have been lost.", aThrowable);
		}
	}

	/**
	 * Writes an 'E R R O R' message, and can also indicate to the listeners that a 
	 * change has occurred in the trace data. 
	 * <p>
	 * @param aClass is the class that calls this method.                  
	 * @param aMethod is the method name.
	 * @param aMessage is the information string which is written.
	 * @param aThrowable is the exception that is the cause of the error.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	private static synchronized void handleError(Class aClass, String aMethod, String aMessage, Throwable aThrowable, boolean aPropertyChangeIndicationIsAllowed) {	
		
		// Errors have no level, class or disable check: every call produces a write attempt, and
		// listeners are notified unless vetoed or filtered.
		try {
			
			String aClassName = getClassName(aClass);
			String aTraceLogTextTimeStamp = createTraceLogTextTimeStamp();
			String aSU_VersionString = myUpgradeTraceHandler.getTraceInfoData().getSU_VersionString();
			
			// Validation of the input parameters for correctness.
			if(aMethod == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleError(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMethod is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMethod = "NULL";
			}
			
			// Validation of the input parameters for correctness.
			if(aMessage == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleError(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMessage is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMessage = "NULL";
			}
			
			if(propertyChangeShallBeFired(NotifyingTracePropertyName.Error, aClassName, aPropertyChangeIndicationIsAllowed)) {
				
				// The Throwable, which may be null, is carried in the TraceError so that listeners
				// receive the cause as well.
				firePropertyChange(NotifyingTracePropertyName.Error, 
					new TraceError(aClassName, aMethod, aMessage, aTraceLogTextTimeStamp, aSU_VersionString, aThrowable));
			}
			
			// This is the only handler that passes a Throwable to the writer; every other level
			// passes null.
			myUpgradeTraceHandler.getTraceWriter().writeToOut("E R R O R", 
				aTraceLogTextTimeStamp, aSU_VersionString, aClass, aClassName, aMethod, aMessage, aThrowable);
			
		} catch (Throwable aThrowable1) {
			
			// The caught failure is named separately so the caller's aThrowable is not shadowed;
			// this TE log entry reports the failure of the logging itself.
			TraceTE_LogWriter.teLogError(Trace.class, 
				"handleError(Class aClass, String aMethod, String aMessage, Throwable aThrowable, boolean aPropertyChangeIndicationIsAllowed)",
				"Throwable caught, an info message might have been lost.", aThrowable1);
		}
	}

	/**
	 * Writes a 'Log' message unless info and log are disabled or the function log level is not 
	 * active, and can also indicate to the listeners that a change has occurred in the trace data. 
	 * 
	 * @param aClass - is the current active class which calls this method. 
	 * @param aClassName - is the 'alias' of 'aClass'.                
	 * @param aMethod - is the current active method which calls this method.
	 * @param aMessage - is the information string which is written.
	 * @param aPriority - is the function log level, 0 is always active.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	private static synchronized void handleLog(Class aClass, String aClassName, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed) {
		
		try {
			
			// The disable flag is checked before the level, so a disabled configuration suppresses
			// level 0 entries too, including the class load message.
			if(myUpgradeTraceHandler.getTraceInfoData().getDisableInfoAndLogSU() == true) {
				
				return;
			}
			
			// Check that the function log level is active.
			if(!Trace.validFunctionLog(aPriority)) {
				
				return;
			}
			
			String aTraceLogTextTimeStamp = createTraceLogTextTimeStamp();
			String aSU_VersionString = myUpgradeTraceHandler.getTraceInfoData().getSU_VersionString();
			
			// Validation of the input parameters for correctness.
			if(aMethod == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleLog(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMethod is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMethod = "NULL";
			}
			
			// Validation of the input parameters for correctness.
			if(aMessage == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleLog(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMessage is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMessage = "NULL";
			}
			
			if(propertyChangeShallBeFired(NotifyingTracePropertyName.Log, aClassName, aPropertyChangeIndicationIsAllowed)) {
				
				firePropertyChange(NotifyingTracePropertyName.Log, 
					new TraceLog(aClassName, aMethod, aMessage, aTraceLogTextTimeStamp, aSU_VersionString));
			}
			
			myUpgradeTraceHandler.getTraceWriter().writeToOut("Log", 
				aTraceLogTextTimeStamp, aSU_VersionString, aClass, aClassName, aMethod, aMessage, null);
			
		} catch(Throwable aThrowable) {
			
			TraceTE_LogWriter.teLogError(Trace.class, 
				"handleLog(Class aClass, String aClassName, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
				"Throwable caught, an info message might have been lost.", aThrowable);
		}
	}

	/**
	 * Writes a 'SuTestLog' message, and can also indicate to the listeners that a 
	 * change has occurred in the trace data. 
	 * 
	 * @param aClass - is the current active class which calls this method. 
	 * @param aClassName - is the 'alias' of 'aClass'.              
	 * @param aMethod - is the current active method which calls this method.
	 * @param aMessage - is the information string which is written.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	private static synchronized void handleSuTestLog(Class aClass, String aClassName, String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed) {
		
		// This handler has no disable or level check. The only gate is the SU_SIM flag tested in
		// suTestLog before this method is called.
		try{
			
			String aTraceLogTextTimeStamp = createTraceLogTextTimeStamp();
			String aSU_VersionString = myUpgradeTraceHandler.getTraceInfoData().getSU_VersionString();
			
			// Validation of the input parameters for correctness.
			if(aMethod == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleSuTestLog(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMethod is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMethod = "NULL";
			}
			
			// Validation of the input parameters for correctness.
			if(aMessage == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleSuTestLog(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMessage is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMessage = "NULL";
			}
			
			// SuTestLog entries are announced under the Log property name with a TraceLog object.
			// Listeners cannot tell them apart from ordinary Log entries except by content, while
			// the writer tags them "SuTestLog".
			if(propertyChangeShallBeFired(NotifyingTracePropertyName.Log, aClassName, aPropertyChangeIndicationIsAllowed)) {
				
				firePropertyChange(NotifyingTracePropertyName.Log, 
					new TraceLog(aClassName, aMethod, aMessage, aTraceLogTextTimeStamp, aSU_VersionString));
			}
			
			myUpgradeTraceHandler.getTraceWriter().writeToOut("SuTestLog", 
				aTraceLogTextTimeStamp, aSU_VersionString, aClass, aClassName, aMethod, aMessage, null);
			
		} catch (Throwable aThrowable) {
			
			TraceTE_LogWriter.teLogError(Trace.class, 
				"handleSuTestLog(Class aClass, String aClassName, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
				"Throwable caught, an info message might have been lost.", aThrowable);
		}
	}
	
	/**
	 * Writes a 'W A R N I N G' message, and can also indicate to the listeners that a 
	 * change has occurred in the trace data. This method always writes the message.
	 * <p>
	 * @param aClass is the class that calls this method.                 
	 * @param aMethod is the method name.
	 * @param aMessage is the information string which is written. 
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 */
	private static synchronized void handleWarning(Class aClass, String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed) {
	
		try {
		
			// The timestamp is created before the class name is resolved and before null arguments
			// are replaced.
			String aTraceLogTextTimeStamp = createTraceLogTextTimeStamp();
			String aClassName = Trace.getClassName(aClass);
			String aSU_VersionString = myUpgradeTraceHandler.getTraceInfoData().getSU_VersionString();
	
			// Validation of the input parameters for correctness.
			if(aMethod == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleWarning(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMethod is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMethod = "NULL";
			}
			
			// Validation of the input parameters for correctness.
			if(aMessage == null) {
				
				TraceTE_LogWriter.teLogError(Trace.class, 
					"handleWarning(Class aClass, String aMethod, String aMessage, int aPriority, boolean aPropertyChangeIndicationIsAllowed)",
					new StringBuffer().append("String aMessage is null, not allowed. Changing value to '").append("NULL").append("'. ").append("The calling class: ")
					.append(aClassName).toString());
				aMessage = "NULL";
			}
			
			// As with the other levels, notification precedes the write, and listener exceptions
			// do not stop the write.
			if(propertyChangeShallBeFired(NotifyingTracePropertyName.Warning, aClassName, aPropertyChangeIndicationIsAllowed)) {
				
				firePropertyChange(NotifyingTracePropertyName.Warning, 
					new TraceWarning(aClassName, aMethod, aMessage, aTraceLogTextTimeStamp, aSU_VersionString));
			}
			
			myUpgradeTraceHandler.getTraceWriter().writeToOut("W A R N I N G", 
				aTraceLogTextTimeStamp, aSU_VersionString, aClass, aClassName, aMethod, aMessage, null);
			
		} catch (Throwable aThrowable) {
			TraceTE_LogWriter.teLogError(Trace.class, 
				"handleWarning(Class aClass, String aMethod, String aMessage, boolean aPropertyChangeIndicationIsAllowed)",
				"Throwable caught, an info message might have been lost.", aThrowable);
		}
	}
	
	/**
	 * Fires the change in the value to registered listeners via 'PropertyChangeSupport' class.  
	 * <p>
	 * @param aNotifyingTracePropertyName - is element of <code>NotifyingTracePropertyName</code>
	 * @param aTraceData - is a <code>TraceData</code> object.
	 */		
	private static void firePropertyChange(NotifyingTracePropertyName aNotifyingTracePropertyName, TraceData aTraceData) {
		
		try {
			// The old value is always null and the new value is a freshly built TraceData object.
			// The property name is the string from getValue(), the same key used when adding and
			// removing listeners.
			myPropertyChangeSupport.firePropertyChange(aNotifyingTracePropertyName.getValue(), null, aTraceData);
		} catch (Exception anException) {
			// Only Exception is caught here, so an Error thrown by a listener propagates to the
			// calling handle* method. That method's Throwable catch then skips the trace write.
			TraceTE_LogWriter.teLogError(Trace.class, 
				"firePropertyChange(NotifyingTracePropertyName aNotifyingTracePropertyName, TraceData aTraceData )",
				new StringBuffer().append("aNotifyingTracePropertyName: ").append(aNotifyingTracePropertyName).append("\n\t")
				.append("aTraceData: ").append(aTraceData).append("\n\t").append("Exception caught.").toString(), anException);
		}
	}

	/**
	 * Finds out if the 'aClassName' is included in the active classes or the active
	 * function classes of the trace info data.
	 * <p>
	 * @param aClassName - is the class name
	 * @return 'true' if the 'aClassName' is included, otherwise 'false'.
	 */
	private static boolean isClassNameToBeLogged(String aClassName) {
		
		boolean logThisClass = false;
		
		// Membership in either list is enough. The name compared is the short name without the
		// package.
		if(myUpgradeTraceHandler.getTraceInfoData().getActiveClasses().contains(aClassName)) {
			
			logThisClass = true;
		} else if (myUpgradeTraceHandler.getTraceInfoData().getActiveFunctionClasses().contains(aClassName)) {
			logThisClass = true;
		}

		return logThisClass;
	}

	/**
	 * Finds out if the 'aPriority' level is activated or not for this
	 * function log.
	 * <p> 
	 * @param aPriority - a 'priority', in the form of a <code>int</code> primitive value,
	 * which are going to be validated to the activated log level. 
	 * @return 'true' if the the 'aPriority' level is active otherwise 'false'.
	 */
	private static boolean validFunctionLog(int aPriority) {
		
		boolean validLogFunction = false;
		
		if (aPriority == 0) {
			validLogFunction = true;
		} else if(aPriority <= myUpgradeTraceHandler.getTraceInfoData().getLevel() && aPriority > 0) {
			validLogFunction = true;
		}
		
		return validLogFunction;
		
	}
	
	/**
	 * Reads classes name from <code>Class</code> object.  
	 * <p>
	 * @param aClass - a <code>Class</code> object from which the name of the class are requested.
	 * @return a <code>String</code> from <code>Class</code> obj that are representing the class name.
	 */	
	private static String getClassName(Class aClass) {
		
		String aClassName = "";
		
		// Validation that the 'aClass' parameter are not set to null.
		if (aClass != null) {
			
			// Gets the class name from the 'aClass' object without the package.
			int aDotPosition = aClass.getName().lastIndexOf(".");
	        // lastIndexOf returns -1 when there is no dot, so substring(0) keeps the whole name
	        // for a class in the default package. For a nested class, for example
	        // "a.b.Outer$Inner" gives "Outer$Inner". This short name is what the active class
	        // lists and the filter list are compared against.
	        aClassName = aClass.getName().substring(aDotPosition + 1);
		} else {
			
			TraceTE_LogWriter.teLogError(Trace.class, 
				"getClassName(Class aClass)",
				"Class object is null, not allowed. Changing value to 'ClassUnknown'.");
			// A null class is not an error for the caller. The message is still written under this
			// placeholder name.
			aClassName = "ClassUnknown";
			}
		
		return aClassName;
	}

	/**
	 * If the change of the value shall be fired depends the following
	 * <br>
	 * 1. If aPropertyChangeIndicationIsAllowed is 'false' then no property change indication
	 *    deliver can be done.
	 * <br>
	 * 2. If no instances has been added as listener to the property, then an indication about the
	 *    property does not have to be delivered and return 'false'.
	 * <br>
	 * 3. If the class name of the instance firing the property are present in the 'myFilterPropertyChangeClasses'
	 *    list then the indication should not be delivered and return 'false'.
	 * <p> 
	 * @param aNotifyingTracePropertyName - is element of <code>NotifyingTracePropertyName</code>
	 * @param aClassName - is the class name represented as a <code>String</code>.
	 * @param aPropertyChangeIndicationIsAllowed - is an 'boolean' value that indicates if the 
	 * listeners may be informed.
	 * @return 'true' if the change of the value shall be fired, otherwise 'false'.
	 */
	private static boolean propertyChangeShallBeFired(NotifyingTracePropertyName aNotifyingTracePropertyName, String aClassName, boolean aPropertyChangeIndicationIsAllowed) {
		
		// If this indication should not deliver due to aPropertyChangeIndicationIsAllowed is 'false' then return 'false'.
		if(!aPropertyChangeIndicationIsAllowed) {
			
			// The caller's veto is checked first, so a false value suppresses notification
			// regardless of the listeners or the filter.
			return false;
		}
		
		// If no listener has been added to the property, then return 'false'.
		if(!myPropertyChangeSupport.hasListeners(aNotifyingTracePropertyName.getValue())) {
			
			// Checking for listeners first avoids building a TraceData object when nobody is
			// registered for this property name.
			return false;
		}
		
		// If the instance is included in the filter return 'false'.
		for(int k = 0; k < myFilterPropertyChangeClasses.length; k++) {
			
			// This is an exact comparison against the short class name. Messages from a filtered
			// class are still written to the trace writer; only listener notification is
			// suppressed.
			if(myFilterPropertyChangeClasses[k].equals(aClassName)) {
				
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Creates a <code>String</code> representation of a time-stamp value.
	 * <p>
	 * @return a <code>String</code> object represent time-stamp value based on the current system time. 
	 */	
	private static String createTraceLogTextTimeStamp() {
		
		// Only called from synchronized handlers, which keeps access to the shared formatter
		// serialized.
		return myTraceLogTextTimeStringFormatter.format(new Date());
	}
}
