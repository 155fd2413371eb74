package se.elnolia.cello.upgradepackage.trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceInfoDataContainer;
import se.elnolia.cello.upgradepackage.trace.exception.TracePropertyFileHandlerException;
import se.elnolia.cello.upgradepackage.trace.validate.TraceAttributeValidator;
import se.elnolia.cello.upgradepackage.trace.validate.TraceAttributeValidatorException;
import se.elnolia.cello.upgradepackage.trace.writers.TracePropFileTemplateWriter;
import se.elnolia.cello.upgradepackage.trace.writers.TraceTE_LogWriter;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;

/**
 * Perform automatic change to the trace property file in use.
 * When a trace attribute value is changed during runtime, this class is notified and
 * stores the updated value to the trace.prop file used.
 * 
 * The class is used also to create the instances needed for the trace functionality
 * to be able to retrieve the set values from the trace.prop file.
 * 
 */
public class TracePropertyFileHandler implements PropertyChangeListener {

    /**
     * The directory path where the Trace_02.prop file will be stored, as given by TraceProperties.
     */
    private static String myPropertyFileDirPath = TraceProperties.getPropertyFilePathToUse();

	/**
	 * A handle to a singelton object of this class 
	 */   
    private static TracePropertyFileHandler myInstance = new TracePropertyFileHandler();
     
    /**
     * Name of the property tag in the property file for the name of the trace log file
     */
	private static final String myTraceFileNameKey           = "trace.file.name";    

	/**
     * Name of the property tag in the property file for the value of flush interval
     */
	private static final String myTraceFlushIntervalKey      = "trace.flush.interval";    
    
    /**
     * Name of the property tag in the property file for the output mode
     */
	private static final String myTraceOutputModeKey         = "trace.output.mode";   
	
    /**
     * Name of the property tag in the property file for the trace rolling file size
     */
	private static final String myTraceFileSizeKey           = "trace.file.size";   
	
    /**
     * Name of the property tag in the property file for the active classes collection
     */
	private static final String myTraceActiveClassesKey      = "trace.active.classes";   
	
    /**
     * Name of the property tag in the property file for the active functions collection
     */
	private static final String myTraceActiveFunctionsKey    = "trace.active.functions";
	
    /**
     * Name of the property tag in the property file for the trace level key
     */
	private static final String myTraceLevelKey              = "trace.level";   
	
    /**
     * Name of the property tag in the property file for the send log as notifications sendLogsAsNotifications
     */
	private static final String myTraceSendLogsAsNotificationsKey = "trace.send.log.as.notifications";
	   
    /**
     * Name of the property tag in the property file for the activation of the Log Service.
     * This key will be used when the outputMode=3.
     * The key will contain anyone of the two strings "true", "false" to indicate if the log service
     * shall be used or not in the SU. If the key is not existing the value "false" is used as default.
     * Example trace.log.service.enabled=true
     * 
     */
	private static final String myLogServiceEnabledKey       = "trace.log.service.enabled";   
	
    /**
     * Name of the property tag in the trace property file for the levelsSU
     * Example trace.levels.su=2;6
     */
	private static final String myTraceLevelKeySU            = "trace.levels.su";   
	
    /**
     * Name of the property tag in the trace property file for the disbaleInfoAndLogSU flag
     */
	private static final String myTraceDisableInfoAndLogKeySU = "trace.disable.infoandlog.su";
	
    /**
     * Name of the property tag in the trace property file for the activeMethodsSU
     */
	private static final String myTraceActiveMethodsKeySU    = "trace.active.methods.su";
	
    /**
     * Name of the property tag in the trace property file for the log messages buffer size
     */
	private static final String myBufferSizeKeySU            = "trace.buffer.size.su";
	
    /**
     * Name of the property tag in the trace property file for the inactivity timeout in millisec
     */
	private static final String myInactivityTimeoutKeySU     = "trace.inactivity.timeout.su";	
	
	/**
	 * Constructor, which must be private.
	 */
	private TracePropertyFileHandler(){
		super();
		// The directory must exist before the template writer runs, since the writer creates a
		// file inside it.
		createTraceProperiesDir();
		// Runs on every construction, so a missing template file is recreated when this class is
		// loaded.
		new TracePropFileTemplateWriter().createTheTempFileIfNeeded(myPropertyFileDirPath);
	}
	
	/**
	 * Method to return the singelton object of this class.
	 * The method is used since no objects of the class can be instantiated by other classes.
	 * @return Handle to the instance of this class.
	 */
	public static synchronized TracePropertyFileHandler instance(){
		// The instance is already built by the static initializer, so synchronization here does
		// not guard any lazy creation.
		return myInstance;
	}
	
	/**
	 * Update the trace property file with the values in the incoming aTraceInfoDataContainer.
	 * All properties will be overwritten with the data in the aTraceInfoDataContainer that will
	 * hold the current values for the trace.
	 * 
	 * @param aTraceInfoDataContainer The object holding the current trace data. 
	 * @throws TracePropertyFileHandlerException If not possible to store the values to the property file
	 */
	public void storeTracePropValues(TraceInfoDataContainer aTraceInfoDataContainer) throws TracePropertyFileHandlerException{
		// A fresh Properties object is used so every key is rewritten from the container; keys not
		// set below, such as trace.disable.infoandlog.su, are dropped from the file.
		Properties tracePropToStore = new Properties();
		
		/*
		 *  Extract information from aTraceInfoDataContainer that will be stored according
		 *  to the type of the property value
		 */
		String activeClassesValuestring = "";
		
		// Class names are joined with ";" and no trailing separator, e.g. {A, B} gives "A;B"; an
		// empty set gives "", which reads back as no active classes.
		Iterator activeClassesValuesIterator = aTraceInfoDataContainer.getActiveClasses().iterator();
	   
		while (activeClassesValuesIterator.hasNext()) {
			// The separator goes in front of every element except the first, which is detected by
			// the still-empty string.
			if (!activeClassesValuestring.equals("")) {
				activeClassesValuestring += ";";
			}

			activeClassesValuestring += (String) activeClassesValuesIterator.next();
		}
		
		tracePropToStore.setProperty(myTraceActiveClassesKey, activeClassesValuestring);
		
		String activeFunctionsValuestring = "";

		// Elements are cast to Integer, so the container must hold only Integer values here or a
		// ClassCastException ends the store.
		Iterator activeFunctionsValuesIterator = aTraceInfoDataContainer.getActiveFunctions().iterator();
	   
		while (activeFunctionsValuesIterator.hasNext()) {
			if (!activeFunctionsValuestring.equals("")) {
				activeFunctionsValuestring += ";";
			}
			
			// Order follows the set's iterator, so the stored order may differ from the sorted
			// order written by propertyChange.
			activeFunctionsValuestring += ((Integer) activeFunctionsValuesIterator.next()).toString();
		}
		
		tracePropToStore.setProperty(myTraceActiveFunctionsKey, activeFunctionsValuestring);
		
		
		/**
		 * The outputMode=3 is logService+log file. To make it possible to indicate the 3, the trace.prop file
		 * should use 0;true as values for the outputMode and logSercieEnabled keys.
		 */
		String outputModeValue   = null;
		String logServiceEnabled =  Boolean.FALSE.toString(); //Default value
		
		try{
			// Mode 3 has no string form of its own; it is written as mode 0's string plus
			// trace.log.service.enabled=true, and checkAndGetOutputModeFromProperties maps that
			// pair back to 3.
			if( aTraceInfoDataContainer.getOutputMode() == 3){
				outputModeValue   = TraceAttributeValidator.convertOutputModeInt(0);
				logServiceEnabled = Boolean.TRUE.toString();
			}else{
				outputModeValue   = TraceAttributeValidator.convertOutputModeInt(aTraceInfoDataContainer.getOutputMode());
			}
		}catch (TraceAttributeValidatorException ex) {
			// Any mode the validator rejects falls back to "File" with the log service enabled,
			// which reads back as mode 3.
			TraceTE_LogWriter.teLogError(getClass(), "storeTracePropInfo()", "Trying to store an unknown value of outputMode in trace property file.\n\tDefault value: File and logServiceEnabled set to true will be stored (default).");
			outputModeValue =  "File";
			logServiceEnabled = Boolean.TRUE.toString();
		}
		
		tracePropToStore.setProperty(myTraceOutputModeKey, outputModeValue);
		tracePropToStore.setProperty(myLogServiceEnabledKey, logServiceEnabled);
		// The false argument is passed through unchanged to getFileName; its meaning is defined by
		// the container.
		tracePropToStore.setProperty(myTraceFileNameKey, aTraceInfoDataContainer.getFileName(false));	
		tracePropToStore.setProperty(myTraceFileSizeKey, (new Integer(aTraceInfoDataContainer.getFileSize())).toString());	
		tracePropToStore.setProperty(myTraceFlushIntervalKey, (new Integer(aTraceInfoDataContainer.getFlushInterval())).toString());

		
		tracePropToStore.setProperty(myTraceLevelKey, (new Integer(aTraceInfoDataContainer.getLevel())).toString());	
		tracePropToStore.setProperty(myTraceSendLogsAsNotificationsKey, (new Integer(aTraceInfoDataContainer.getSendLogsAsNotifications())).toString());	
		
		/**
		 * Save the SU related collections only if they are not empty.
		 */
		if(!aTraceInfoDataContainer.getLevelsSU().isEmpty()){
			tracePropToStore.setProperty(myTraceLevelKeySU, 
					 TraceAttributeValidator.convertLevelsSU_Collection(aTraceInfoDataContainer.getLevelsSU()));
		}
		
		if(!aTraceInfoDataContainer.getActiveMethodsSU().isEmpty()){
			tracePropToStore.setProperty(myTraceActiveMethodsKeySU, 
					 TraceAttributeValidator.convertActiveMethodsSU_Map(aTraceInfoDataContainer.getActiveMethodsSU()));
		}

		// Buffer size and inactivity timeout are always written, even when they hold the read
		// defaults of 40000 and 2000.
		tracePropToStore.setProperty(myBufferSizeKeySU, (new Integer(aTraceInfoDataContainer.getBufferSize())).toString());	
		tracePropToStore.setProperty(myInactivityTimeoutKeySU, (new Integer(aTraceInfoDataContainer.getInactivityTimeout())).toString());
		
		FileOutputStream output = null;
		
		//Try to write the data to the property file
		try{			
			// The path is built by plain concatenation, so myPropertyFileDirPath must already end
			// with a separator.
			output = new FileOutputStream(myPropertyFileDirPath + "Trace_02.prop");
			// Properties.store writes the comment line and a timestamp line before the keys, and
			// does not keep any earlier key order.
			tracePropToStore.store(output, "Auto Store Of SU Trace Properties");
			// The stream is also closed again in finally; the second close is harmless on a closed
			// FileOutputStream.
			output.close();
			
        }catch(Throwable t) {
			TraceTE_LogWriter.teLogError(getClass(), "storeCurrentTracePropInfo()", "Could not store the values to the property file due to throwable caught.", t);
			
			// Any failure, including an Error, is turned into the checked exception after being
			// logged.
			throw new TracePropertyFileHandlerException("Could not store the values to the Trace_02.prop file, throwable caught. Throwable: " + t);
        }
		finally{
			try{
				if (output != null) {
					output.close();
				}
			}catch(Throwable t1){
				TraceTE_LogWriter.teLogError(getClass(), "storeCurrentTracePropInfo()", "Failed to close the handle to the Trace_02.prop file, throwable caught.", t1);
			}
		}
	}
	
	/**
	 * Function to get the Trace information/values from the trace property file.
	 * The function creates and sets together the object of the TraceInfoDataContainer class
	 * into which all relevant trace information is stored.
	 * 
	 * Further, if requested, the class will subscribe to notifications about property value changes.
	 * The recieved notification will then be updated into the trace property file.
	 * 
	 * @param subscribeForNotification true if this handler shall listen for changes of the trace attributes
	 * @return Handle to the object into which all information about the trace/log is stored.
	 */	
	public TraceInfoDataContainer getTraceInfoDataFromPropFile(boolean subscribeForNotification) {
		TraceInfoDataContainer traceInfo = new TraceInfoDataContainer();
		
		// Null means the file is absent or unreadable; the container then keeps its own defaults
		// and no field below is set.
		Properties traceProps = getPropertiesFromFile();
		
		if(traceProps != null){
			// Storage type 2 is set only when values actually came from the file.
			traceInfo.setTypeOfStorage(2);
			traceInfo.setActiveClasses(getActiveClassesFromProperty(traceProps));
			traceInfo.setActiveFunctions(checkAndGetActiveFunctionsFromProperties(traceProps));
			traceInfo.setOutputMode(checkAndGetOutputModeFromProperties(traceProps));
			traceInfo.setFileName(checkAndGetFileNameFromProperties(traceProps));
			traceInfo.setLevel(checkAndGetLevelFromProperties(traceProps));
			traceInfo.setSendLogsAsNotifications(checkAndGetSendLogsAsNotificationsFromProperties(traceProps));
			traceInfo.setFileSize(checkAndGetFileSizeFromProperties(traceProps));
			traceInfo.setFlushInterval(checkAndGetFlushIntervalFromProperties(traceProps));

			traceInfo.setLevelsSU(checkAndGetLevelsSU_FromProperties(traceProps));
			traceInfo.setDisableInfoAndLogSU(getDisableInfoAndLogSU_FromProperties(traceProps));
			traceInfo.setActiveMethodsSU(getActiveMethodsFromProperties(traceProps));
			traceInfo.setBufferSize(getBufferSizeFromProperties(traceProps));	
			traceInfo.setInactivityTimeout(getInactivityTimeoutFromProperties(traceProps));
		}
		
		/*
		 * When any change to a property value is executed in the setter method in the trace class,
		 * the trace.prop file will automatically be updated with the new value.
		 */
		if(subscribeForNotification)
			subscribeForTraceNotifications(traceInfo);
		
		return traceInfo;
	}
	
	/**
	* Method to subscribe for change events for all trace attributes
	* 
	* @param aTraceInfoDataContainer Handle to the object into which all information about the trace/log is stored.
	*/				
	private void subscribeForTraceNotifications(TraceInfoDataContainer aTraceInfoDataContainer) {
		aTraceInfoDataContainer.addPropertyChangeListener(this);
	}
	
	/**
	 * Method to get the trace properties from the corresponding file, Trace_02.prop.
	 *
	 * @return The object contianing all properties, or null if the file does not exist or could not be loaded.
	 */
	private Properties getPropertiesFromFile() {
		FileInputStream		inputStream = null;
		Properties			traceProps  = null;
		String propertyFilePath;

		
		// Checking existence first keeps a missing file from being logged as a load error.
		if(propFileExist()){
			
			propertyFilePath = myPropertyFileDirPath + "Trace_02.prop"; 
			
			//Open the file and load the properties in it into the structure
			try {
				inputStream = new FileInputStream(propertyFilePath);
				traceProps = new Properties();
				// A load failure leaves null rather than a partly filled Properties, so callers
				// never see half a file.
				traceProps.load(inputStream);
				
			} catch (Throwable t) {
				TraceTE_LogWriter.teLogError(getClass(), "getPropertiesFromFile()", "Failed to load the properties from the " + propertyFilePath + " file, throwable caught.", t);
				traceProps = null;
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Throwable t1) {
					TraceTE_LogWriter.teLogError(getClass(), "getPropertiesFromFile()", "Failed to close the InputStream, throwable caught.", t1);
				}
			}
		}
		
		return traceProps;
	}
	
	/**
	 * Check if the property file exists. 
	 * @return true if file Exist otherwise false.
	 */
	private boolean propFileExist(){
		boolean exist = false;
		
		File propFile = new File(myPropertyFileDirPath + "Trace_02.prop");
		
		if(propFile.exists()){
			exist = true;
		}
		
		return exist;
	}

	/**
	 * Method to delete the trace property file, Trace_02.prop.
	 *
	 */
	public void deletePropertyFile(){
		File propFile = new File(myPropertyFileDirPath + "Trace_02.prop");
		
		// A failed delete is only logged; an absent file is not treated as an error.
		if (propFile.exists() && !propFile.delete()) {
			
			String methodName = "deleteTrace02_prop()";

			String logRecord = "Failed to delete the trace property file: " + myPropertyFileDirPath + "Trace_02.prop";
			TraceTE_LogWriter.teLogError(getClass(), methodName, logRecord);
		}		
	}

	/**
	 * Create the directory/directories for the SU TRace property files.
	 * 
	 * A failure to create the directories is only logged.
	 */
	private void createTraceProperiesDir(){
		
		try{
		  
			// A failure here is only logged, so later file writes will fail and report through
			// their own handlers.
			File traceDir = new File(myPropertyFileDirPath);  	
			
			//Create the whole directory path, if not existng, to make it possible to create the file
			if (!traceDir.exists()) {
				// mkdirs creates every missing parent, not just the last directory.
				if( !traceDir.mkdirs() ) {
					
					String methodName = "createTraceProperiesDir()";
					String logRecord = "Failed to create the directory " + myPropertyFileDirPath + 
										" for the SU trace property file.";
					TraceTE_LogWriter.teLogError(getClass(), methodName, logRecord);
					
				}
			}			
		}catch(Throwable t) {
			TraceTE_LogWriter.teLogError(getClass(), "createTraceProperiesDir()", "Failed to create the directory for SU trace property file, throwable caught.", t);
		}
	}
	
	/**
	 * This functions stores/updates a key value in the Trace_02.prop file
	 *  
	 * @param aPropKey   The identity of the property that value shall be updated
	 * @param aPropValue The updated value
	 * @throws TracePropertyFileHandlerException if Could not proceed with update to property file
	 */
	private void storeTracePropValue(String aPropKey, String aPropValue) throws TracePropertyFileHandlerException{
		FileInputStream	 inputStream  = null;
		FileOutputStream outputStream = null;
		
		//Try to write the data to the property file
		try{			
			// This is a read-modify-write of the whole file, so only the one key changes and all
			// other keys are kept.
			String propertyFilePath = myPropertyFileDirPath + "Trace_02.prop"; 
			
			inputStream = new FileInputStream(propertyFilePath);
			
			Properties traceProps = new Properties();
			traceProps.load(inputStream);
			
			traceProps.setProperty(aPropKey, aPropValue);
			
			// The input is closed and set to null before the same path is opened for writing, so
			// finally does not close it a second time.
			inputStream.close();
			inputStream = null;

			// Opening the output truncates the file; if storing fails after this point, the file
			// can be left shorter than before.
			outputStream = new FileOutputStream(propertyFilePath);
			traceProps.store(outputStream, "Auto Store Of SU Trace Properties");
			
			outputStream.close();
			// Setting the stream to null marks it as closed, so the finally block skips it.
			outputStream = null;
			
        }catch(Throwable t) {
			TraceTE_LogWriter.teLogError(getClass(),
										"storeTracePropValue(String aPropKey, String aPropValue)",
										"Failed to updated the Trace_02.propwith new value, throwable caught.",t);
			
			// The caller, propertyChange, relies on this being logged here already and swallows
			// the exception.
			throw new TracePropertyFileHandlerException("Failed to updated the Trace_02.propwith new value, throwable caught. Throwable: " + t);
			
        }
		finally{
			if(inputStream != null){
				try {
					inputStream.close();
					inputStream = null;
				} catch (Throwable t1) {
					TraceTE_LogWriter.teLogError(getClass(),
												"storeTracePropValue(String aPropKey, String aPropValue)",
												"Failed to close the inputstream to Trace_02.prop, throwable caught.", t1);
				}
			}
			
			if(outputStream != null){
				try {
					outputStream.close();
					outputStream = null;
				} catch (Throwable t1) {
					TraceTE_LogWriter.teLogError(getClass(),
												"updateValueInPropertyFile(String aPropKey, String aPropValue)",
												"Failed to close the outputstream to Trace_02.prop, throwable caught.", t1);
				}
				
			}
			
		}
		
		
	}
	
	/**
	 * Function to read the trace property and get the trace log name, if the property exist.
	 * If the value can not be retrieved or is not valid, the default name will be used.
	 * The trace property file is not updated.
	 * 
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The file name read from file, else the default value.
	 */
	private String checkAndGetFileNameFromProperties(Properties aTraceProperties){
		
		// A missing key and an invalid name both end as "Trace.log"; the file itself is not
		// changed.
		String fileName = aTraceProperties.getProperty(myTraceFileNameKey, "Trace.log");
		
		try{
			//If the read filename is ok, simply use that in return, nothing more to check
			TraceAttributeValidator.checkFileName(fileName);
		}catch(TraceAttributeValidatorException ex){

			/*
			 * As it is not possible to get a working name, a default name will be used.
			 * This is done since we can not accept the absence of a name.
			 */
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "checkAndGetFileNameFromProperties(Properties aTraceProperties)",
					                  "Failed to read value of property: " + myTraceFileNameKey + " from properties.\n\tReason: " + 
					                  ex.getReasonTag() + "\n\tString in trace property file: " + 
					                  fileName + "\n\tDefault value " + "Trace.log" + 
					                  " will be used.");
			
			fileName = "Trace.log";

		}
			
		return fileName;
	}
	
	/**
	 * Function to read the trace property and get the trace flush interval, if the property exist.
	 * 
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return the flush interval to use.
	 */
	private int checkAndGetFlushIntervalFromProperties(Properties aTraceProperties){
		// The default 3 is used for a missing key, an unparsable value and a value the validator
		// rejects.
		int flushInterval = 3;
		
		String stringFlushInterval = aTraceProperties.getProperty(myTraceFlushIntervalKey, 
				(new Integer(3)).toString());
		
		try{
			// Integer parsing accepts an optional sign but no spaces, so " 5" falls back to the
			// default.
			flushInterval = (new Integer(stringFlushInterval)).intValue();
			
			TraceAttributeValidator.checkFlushInterval(flushInterval);
		}catch(NumberFormatException ex){
			//If the read number can not be parsed by the Integer class, the flushInterval will default. Log the occurance
			TraceTE_LogWriter.teLogInfo(getClass(), 
										"checkAndGetFlushIntervalFromProperties(Properties aTraceProperties)",
										"String value does not contain a parsable integer in key " + myTraceFlushIntervalKey + 
										" in trace property file.\n\tString: " + stringFlushInterval + 
										"Default value " + 3 + 
										" will be used.");
			
			flushInterval = 3;
		}catch(TraceAttributeValidatorException ex){
			/*
			 * If the read number is not representing a valid flush interval,
			 * the flush interval to use will be the default one (the file is not updated).
			 */
			TraceTE_LogWriter.teLogInfo(getClass(), 
										"checkAndGetFlushIntervalFromProperties(Properties aTraceProperties)",
										"Failed to read value of property: " + myTraceFlushIntervalKey + " from properties." +
										"\n\tReason: " + ex.getReasonTag() + 
										"\n\tString in trace property file: " + stringFlushInterval +
										"\n\tDefault value " + 3 + 
				                        " will be used.");
			
			flushInterval = 3;
		}
		
		return flushInterval;
	}
	
	/**
	 * Function to read the trace property and get the levelsSU settings, if the property exist.
	 * If any level is invalid, all levels will be ignored.
	 * @param aTraceProperties
	 * @return The levelsSU read from the properties, empty if none or invalid
	 */
	private HashSet checkAndGetLevelsSU_FromProperties(Properties aTraceProperties){
		
		HashSet	    levelsSU       = new HashSet();
		String      stringLevelsSU = aTraceProperties.getProperty(myTraceLevelKeySU);
		Iterator    levelIter      = null; 
		Integer     level          = null;
		
		// A missing or empty value yields an empty set without any log entry.
		if((stringLevelsSU != null)&&(stringLevelsSU.length() != 0)){
			
			//Since the property value does contain a non empty string, proceed
			try{
				// Levels are first converted as a whole and then each one is range-checked; one
				// bad level clears the whole set rather than keeping the valid ones.
				levelsSU = TraceAttributeValidator.convertLevelsSU_String(stringLevelsSU);
				levelIter = levelsSU.iterator();
				
				 while(levelIter.hasNext()) {
					 level = (Integer)levelIter.next();
					
					TraceAttributeValidator.checkLevel(level.intValue());
				}
			 }catch(NumberFormatException ex){
				 /*Log the event and carry on with process. All levels will be ignored.
				   */ 
				 TraceTE_LogWriter.teLogInfo(getClass(), 
						                   "checkAndGetLevelsSU_FromProperties(Properties aTraceProperties)",
						                   "String value does not contain a parsable integer in key " + myTraceLevelKeySU + 
						                   " in trace property file.\n\tThe property will be ignored.\n\tString: " + 
						                   stringLevelsSU);
				 
				 // Both failures clear the set, so callers get either every level or none.
				 levelsSU.clear();
			}catch(TraceAttributeValidatorException ex){
				/*
				 * Some level integer value seems to be wrong, log it and ignore all levels.
				 */
				TraceTE_LogWriter.teLogInfo(getClass(), 
		                   "checkAndGetLevelsSU_FromProperties(Properties aTraceProperties)",
		                   "Failed to read value of property: " + myTraceLevelKeySU + 
		                   " from properties.\n\tReason: " + ex.getReasonTag() + "\n\tString in trace property file: " +
		                   stringLevelsSU + "\n\tThe property will be ignored.");
				
				levelsSU.clear();
			}
		}
		
		return levelsSU;
	}
	
	/**
	 * Function to read the trace property and get the disableInfoAndLog.
	 * If the value can not be retrieved, the default false value will be used.
	 *  
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The info and log disabeling flag, true if disabeled and false if enabled
	 */
	private boolean getDisableInfoAndLogSU_FromProperties(Properties aTraceProperties){
		
		boolean disableInfoAndLogSU = false;
		
		// Boolean parsing gives true only for "true" in any letter case; every other string,
		// including typos, gives false.
		String stringDisableInfoAndLog = aTraceProperties.getProperty(myTraceDisableInfoAndLogKeySU, Boolean.FALSE.toString());
		
		try{
			disableInfoAndLogSU = (new Boolean(stringDisableInfoAndLog)).booleanValue();
		}catch(NumberFormatException ex){
			/*Log the event and carry on with process. The default value(always false) will be used,
			 * i.e. info and log will be enabled.
			 */ 
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "getDisableInfoAndLogSU_FromProperties(Properties aTraceProperties)",
					                  "String value does not contain a parsable boolean in key " + myTraceDisableInfoAndLogKeySU + 
					                  " in trace property file.\n\tString: " + 
					                  stringDisableInfoAndLog + "\n\tThe property will be ignored.");
		}
		
		return disableInfoAndLogSU;
	}
	
	/**
	 * Function to read the trace property and get the activeMethodsSU.
	 * If the value can not be retrieved or is invalid, the empty map will be used.
	 * @param aTraceProperties
	 * @return The activeMethodsSU read from the properties
	 */
	private TreeMap getActiveMethodsFromProperties(Properties aTraceProperties){
		
		TreeMap     activeMethods       = new TreeMap();
		String      stringActiveMethods = aTraceProperties.getProperty(myTraceActiveMethodsKeySU);
		
		// A missing or empty value gives an empty map without a log entry.
		if((stringActiveMethods != null)&&(stringActiveMethods.length() != 0)){
			
			//Since the property value does contain a non empty string, proceed
			try{
				activeMethods = TraceAttributeValidator.convertActiveMethodsSU_String(stringActiveMethods);
			 }catch(TraceAttributeValidatorException ex){
				 /*Log the event and carry on with process. All active methods will be ignored.
				  */
				 TraceTE_LogWriter.teLogInfo(getClass(), 
						                   "getActiveMethodsFromProperties(Properties aTraceProperties)",
						                   "Exception caught when reading value of property: " + myTraceActiveMethodsKeySU + 
						                   "\n\tReason: " + ex.getReasonTag() +
						                   "\n\tString in trace property file: " + stringActiveMethods +
						                   "\n\tThe property will be ignored.");
				 
				 // On a failed conversion the map is the freshly created empty one, so clearing it
				 // only keeps the result empty.
				 activeMethods.clear();
			}
		}
		
		return activeMethods;
	}
	
	/**
	 * Function to read the trace property and get the buffer size for log records.
	 * If the value can not be retrieved, the default value will be used.
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The buffer size to use.
	 */
	private int getBufferSizeFromProperties(Properties aTraceProperties){
		// Only a parse failure falls back to 40000; any parsable integer is returned unchanged,
		// since no range check is made here.
		int bufferSize = 40000;
		
		String stringBufferSize = aTraceProperties.getProperty(myBufferSizeKeySU, 
				                                               (new Integer(40000)).toString());
		
		try{
			bufferSize = (new Integer(stringBufferSize)).intValue();
			
		}catch(NumberFormatException ex){
			//If the read number can not be parsed by the Integer class, the bufferSize will default. Log the occurance
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "getBufferSizeFromProperties(Properties aTraceProperties)",
					                  "String value does not contain a parsable integer in key " + myBufferSizeKeySU + 
					                  " in trace property file.\n\tString: " +
					                  stringBufferSize + "\n\tDefault value " +
									  bufferSize + " will be used.");
		}
		
		return bufferSize;
	}
	
	/**
	 * Function to read the trace property and get the inactivity interval.
	 * If the value can not be retrieved, the default value will be used.
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The inactivity timeout to use.
	 */
	private int getInactivityTimeoutFromProperties(Properties aTraceProperties){
		// Only a parse failure falls back to 2000; any parsable integer is returned unchanged.
		int inactivityTimeout = 2000;
		
		String stringInactivityTimeout = aTraceProperties.getProperty(myInactivityTimeoutKeySU, 
				                                                      (new Integer(2000)).toString());
		
		try{
			inactivityTimeout = (new Integer(stringInactivityTimeout)).intValue();
			
		}catch(NumberFormatException ex){
			//If the read number can not be parsed by the Integer class, the inactivityTimeout will default. Log the occurance
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "getInactivityTimeoutFromProperties(Properties aTraceProperties)",
					                  "String value does not contain a parsable integer in key " + myInactivityTimeoutKeySU + 
					                  " in trace property file.\n\tString: " +
					                  stringInactivityTimeout + "\n\tDefault value " +
									  inactivityTimeout + " will be used.");
		}
		
		return inactivityTimeout;
	}
	
	/**
	 * Function to read the trace property and get the outPut Mode, if the property exist.  
	 * If the value for the logServiceEnabled indicates that the SU will use the log service
	 * then the outputMode is set to 3.
	 * Otherwise the value of trace.output.mode is used.
	 * 
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The output mode to use.
	 */
	private int checkAndGetOutputModeFromProperties(Properties aTraceProperties){
		int outputMode = 0;
		
    	String logSercieEnableValue = aTraceProperties.getProperty(myLogServiceEnabledKey);
		
    	/*
    	 * If the log service shall be used, then the value of trace.output.mode
    	 * shall not be used and instead outputMOde is set to 3.
    	 */
		if((logSercieEnableValue != null)&&(logSercieEnableValue.equals(Boolean.TRUE.toString()))){
			//trace.log.service.enabled is found in the property file and contains value true
			outputMode = 3;	    					
		}else{
			// A missing output mode key defaults to "File", which is converted like a value read
			// from the file.
			String aompStringOutputMode = aTraceProperties.getProperty(myTraceOutputModeKey,
					                                                   "File");
			
			try{
				 outputMode = TraceAttributeValidator.convertOutputModeString(aompStringOutputMode);
				
			}catch(TraceAttributeValidatorException ex){
				/*
				 * The value of the output mode is illegal.
				 * The default value will be set (the file will not be updated in that case).
				 */
				outputMode = 0;

				TraceTE_LogWriter.teLogInfo(getClass(), 
						                  "checkAndGetOutputModeFromProperties(Properties aTraceProperties)",
						                  "Exception caught when reading value of property: " + myTraceOutputModeKey +
						                  "\n\tReason: " + ex.getReasonTag() +
						                  "\n\tString in trace property file: " + aompStringOutputMode +
						                  "\n\tValue " + outputMode + " will be used. Trace propertyfile will not be updated.");	  
			}
			
		}
		
		return outputMode;
	}
	
	/**
	 * Function to read the trace property and get the trace rolling file size, if the property exist.
	 * If the value can not be retrieved, the default size will be used.
	 * 
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The size of the rollin log file.
	 */
	private int checkAndGetFileSizeFromProperties(Properties aTraceProperties){
		// 2000 is used for a missing, unparsable or rejected size.
		int fileSize = 2000;
		
		String stringFileSize = aTraceProperties.getProperty(myTraceFileSizeKey, (new Integer(2000)).toString());
		
		try{
			fileSize = (new Integer(stringFileSize)).intValue();
			
			TraceAttributeValidator.checkFileSize(fileSize);
		}catch(NumberFormatException ex){
			//If the read number can not be parsed by the Integer class, the file size will default. Log the occurance
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "checkAndGetFileSizeFromProperties(Properties aTraceProperties)",
					                  "String value does not contain a parsable integer in key " + myTraceFileSizeKey + 
                                      " in trace property file.\n\tString: " +
                                      stringFileSize + "\n\tDefault value " +
						              2000 + " will be used.");
			
			fileSize = 2000;
		}catch(TraceAttributeValidatorException ex){
			/*
			 * The value of the file size is illegal.
			 * The default value will be set (the file will not be updated in that case).
			 */			
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "checkAndGetFileSizeFromProperties(Properties aTraceProperties)",
					                  "Exception caught when reading value of property: " + myTraceFileSizeKey +
					                  "\n\tReason: " + ex.getReasonTag() +
					                  "\n\tString in trace property file: " + stringFileSize +
					                  "\n\tDefault value " + 2000 + " will be used.");
			
			fileSize = 2000;
			
		}
			
		return fileSize;
	}
	
	/**
	 * Function to read the trace property and get the trace level, if the property exist.
	 * 
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The level to use.
	 */
	private int checkAndGetLevelFromProperties(Properties aTraceProperties){
		// Level 2 is used for a missing, unparsable or rejected level.
		int level = 2;
		
		String stringLevel = aTraceProperties.getProperty(myTraceLevelKey, (new Integer(2)).toString());
		
		try{
			level = (new Integer(stringLevel)).intValue();
			
			TraceAttributeValidator.checkLevel(level);
		}catch(NumberFormatException ex){
			//If the read number can not be parsed by the Integer class, the level will default. Log the occurance
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "checkAndGetLevelFromProperties(Properties aTraceProperties)",
					                  "String value does not contain a parsable integer in key " + myTraceLevelKey +
					                  " in trace property file.\n\tString: " +
					                  stringLevel + "Default value " +
					                  2 + " will be used.");
			
			level = 2;
		}catch(TraceAttributeValidatorException ex){
			/*
			 * The value of the level is illegal.
			 * The default value will be set (the file will not be updated in that case).
			 */
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "checkAndGetLevelFromProperties(Properties aTraceProperties)",
					                  "Exception caught when reading value of property: " + myTraceLevelKey +
					                  "\n\tReason: " + ex.getReasonTag() +
					                  "\n\tString in trace property file: " + stringLevel + "Default value " +
					                  2 + " will be used.");

			level = 2;
		}		
		
		return level;
	}
	
	/**
	 * Function to read the trace property and get the send logs as notifications value, if the property exist.
	 * 
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The send logs as notification flag.
	 */	
	private int checkAndGetSendLogsAsNotificationsFromProperties(Properties aTraceProperties){
		int sendLogsAsNotifications = 0;
		
		// The default key value is "0", so a missing key and a rejected value both give 0.
		int sendLogsAsNotificationsIsPositive = 0;
		String stringSendLogsAsNotifications = aTraceProperties.getProperty(myTraceSendLogsAsNotificationsKey, 
				(new Integer(sendLogsAsNotificationsIsPositive)).toString());
		
		try{
			sendLogsAsNotifications = (new Integer(stringSendLogsAsNotifications)).intValue();
			
			TraceAttributeValidator.checkSendLogsAsNotification(sendLogsAsNotifications);
		}catch(NumberFormatException ex){
			//If the read number can not be parsed by the Integer class, the value will default. Log the occurance
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "checkAndGetSendLogsAsNotificationsFromProperties(Properties aTraceProperties)",
					                  "String value does not contain a parsable integer in key " + myTraceSendLogsAsNotificationsKey +
                                      " in trace property file.\n\tString: " + 
                                     stringSendLogsAsNotifications + "\n\tDefault value " +
							         0 + " will be used.");
			
			sendLogsAsNotifications = 0;
		}catch(TraceAttributeValidatorException ex){
			/*
			 * The value of the send logs as note is illegal.
			 * The default value will be set (the file will not be updated in that case).
			 */
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "checkAndGetSendLogsAsNotificationsFromProperties(Properties aTraceProperties)",
					                  "Exception caught when reading value of property: " + myTraceSendLogsAsNotificationsKey +
					                  "\n\tReason: " + ex.getReasonTag() +
					                  "\n\tString in trace property file: " + 
                                      stringSendLogsAsNotifications + "\n\tDefault value " +
							          0 + " will be used.");
			
			sendLogsAsNotifications = 0;
		}
		
		return sendLogsAsNotifications;
	}
	
	/**
	 * Function to read the trace property and get the active classes.
	 * 
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The active classes, contained in a hash set of String objects.
	 */	
	private HashSet getActiveClassesFromProperty(Properties aTraceProperties){
		HashSet activeClassesSet = new HashSet();
		
		String activeClassesPropertyString = aTraceProperties.getProperty(myTraceActiveClassesKey, "");
		// Empty tokens are skipped by StringTokenizer, so "A;;B" gives {A, B}; a token of only
		// spaces becomes "" after trimming and is still added.
		StringTokenizer st = new StringTokenizer(activeClassesPropertyString, ";");

		//Fill the set with all classes separated by ";"
		while (st.hasMoreTokens()) {
			String activeClassesToken = st.nextToken();
			
			/*
			 * Remove any cases of leading and trailing spaces
			 */
			activeClassesToken = activeClassesToken.trim();
			// The set removes duplicates, so "A;A" gives a single entry.
			activeClassesSet.add(activeClassesToken);
		}
		
		return activeClassesSet;
	}
	
	/**
	 * Function to read the trace property and get the active functions, if the property exist.
	 * 
	 * @param aTraceProperties Handle to the object into which all information about the trace/log is stored.
	 * @return The active functions, contained in a hash set of Integer objects.
	 */	
	private HashSet checkAndGetActiveFunctionsFromProperties(Properties aTraceProperties){
		HashSet activeFunctionsSet = new HashSet();
		
		String activeFunctionsPropertyString = aTraceProperties.getProperty(myTraceActiveFunctionsKey, "");
		
		//Split the string into tokens separated by ";"
		try{
			String activeFunctionsToken = "";
			StringTokenizer st = new StringTokenizer(activeFunctionsPropertyString, ";");

			//Fill the set with all functions
			while (st.hasMoreTokens()) {
				activeFunctionsToken = st.nextToken();
				
				/*
				 * Remove any cases of leading and trailing spaces
				 */
				activeFunctionsToken = activeFunctionsToken.trim();
				// One token that is not a number clears every function, e.g. "1;x;3" gives an
				// empty set rather than {1, 3}.
				activeFunctionsSet.add(new Integer(activeFunctionsToken));
			}
			
			// The whole set is validated at once, so one invalid number also discards the others.
			TraceAttributeValidator.checkActiveFunctions(activeFunctionsSet);
			
		}catch(NumberFormatException ex){	
			/*Log the event, NO updates to file. Better to not have any active functions, if at least one
			 * has not number format, i.e. a typo that needs to be corrected.
			 */
			TraceTE_LogWriter.teLogInfo(getClass(), 
                                      "checkAndGetActiveFunctionsFromProperties(Properties aTraceProperties)",
                                      "String value does not contain a parsable integer in key " + myTraceActiveFunctionsKey +
                                      " in trace property file.\n\tString in trace property file: " + 
                                      activeFunctionsPropertyString + "\n\tDefault value for activeFunctions will be used.");
         

			activeFunctionsSet.clear();
		}catch(TraceAttributeValidatorException ex){
			/*
			 * The value of the active functions are illegal.
			 * No active functions will be used and the file is not updated.
			 */
			TraceTE_LogWriter.teLogInfo(getClass(), 
					                  "checkAndGetActiveFunctionsFromProperties(Properties aTraceProperties)",
					                  "Exception caught when reading value of property: " + myTraceActiveFunctionsKey +
					                  "\n\tReason: " + ex.getReasonTag() +
					                  "\n\tString in trace property file: " + 
                                      activeFunctionsPropertyString + "\n\tThe property will be ignored.");	
			activeFunctionsSet.clear();
		}
		
		return activeFunctionsSet;
	}
	
	/**
	 * This method shall, according to the interface, set the trace/log information/data
	 * according to which attribute that generated the property change event.
	 * The aPropertyChangeEvent holds the new value and the key to the updated attribute.
	 *  
	 *  @param aPropertyChangeEvent Event to notify a property value change
	 */
	public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
		
		/*
		 * Make sure that the property file exists before attempting an automatic update of the attribute value.
		 */
		if(propFileExist()){
			
			try{	
				if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.ActiveClasses.getValue())){
					
					String valuestring = "";
					// The event value must be a Collection of String, or the cast throws and the
					// event is not caught here.
					Iterator iter      = ((Collection)aPropertyChangeEvent.getNewValue()).iterator();

					while(iter.hasNext()){
						if(!valuestring.equals("")){
							valuestring += ";";
						}
						valuestring += (String)iter.next();
					}

					storeTracePropValue(myTraceActiveClassesKey, valuestring);
					
				}else if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.ActiveFunctions.getValue())){
					
					/*
					 * Need to use an Integer array in order to be able to get the integer values sorted in stated order.
					 * Then those will be added, with separation mark ";", when convertet into a string and saved in the 
					 * property file. 
					 */
					String valuestring = "";
					// Sorting makes the written order stable, e.g. {7, 2, 5} is stored as "2;5;7".
					Integer[] sortedValues = TraceAttributeValidator.getSortedIntegerArray((Collection)aPropertyChangeEvent.getNewValue());;

					for(int i =0; i < sortedValues.length; i++){
						if(!valuestring.equals("")){
							valuestring += ";";
						}

						valuestring += sortedValues[i].toString();
					}
					
					storeTracePropValue(myTraceActiveFunctionsKey, valuestring);
					
				}else if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.Level.getValue())){
					
					String valuestring = ((Integer)aPropertyChangeEvent.getNewValue()).toString();
					
					storeTracePropValue(myTraceLevelKey, valuestring);
					
				}else if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.SendLogsAsNotifications.getValue())){
					
					String valuestring = ((Integer)aPropertyChangeEvent.getNewValue()).toString();
					
					storeTracePropValue(myTraceSendLogsAsNotificationsKey, valuestring);
										
				}else if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.OutputMode.getValue())){
					String newValue = null;
					String logSercieEnableValue =  Boolean.FALSE.toString(); //Default value
					// Auto-unboxing throws NullPointerException if the event value is null.
					int tempValue = (Integer)aPropertyChangeEvent.getNewValue();
					
					try{
						// Mode 3 is split across two keys in the same way as in
						// storeTracePropValues, so both paths write files that read back alike.
						if(tempValue == 3){
							newValue = TraceAttributeValidator.convertOutputModeInt(0);
							logSercieEnableValue = Boolean.TRUE.toString();		    					
						}else{
							newValue = TraceAttributeValidator.convertOutputModeInt(tempValue);
						}

					}catch (TraceAttributeValidatorException ex) {
						TraceTE_LogWriter.teLogError(getClass(),
													 "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
													 "Trying to store an unknown value of outputMode in trace property file.\n\tDefault value: File and logServiceEnabled set to true will be stored (default).");
						newValue = "File";
						logSercieEnableValue = Boolean.TRUE.toString();		    					
					}

					// The two keys are written by separate rewrites of the file; if the second
					// write fails, the file holds the new mode with the old log service flag.
					storeTracePropValue(myTraceOutputModeKey, newValue);
					//Always store/update the trace.log.service.enabled attribute when the output mode is changed 
					storeTracePropValue(myLogServiceEnabledKey, logSercieEnableValue);
					
				}else if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.FileName.getValue())){
					
					String valuestring =(String)aPropertyChangeEvent.getNewValue();
					
					storeTracePropValue(myTraceFileNameKey, valuestring);
					
				}else if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.FileSize.getValue())){
					
					String valuestring = ((Integer)aPropertyChangeEvent.getNewValue()).toString();
					
					storeTracePropValue(myTraceFileSizeKey, valuestring);
					
				}else if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.FlushInterval.getValue())){

					String valuestring = ((Integer)aPropertyChangeEvent.getNewValue()).toString();
					
					storeTracePropValue(myTraceFlushIntervalKey, valuestring);
					
				}else if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.LevelsSU.getValue())){

					String valuestring = TraceAttributeValidator.convertLevelsSU_Collection((Collection)aPropertyChangeEvent.getNewValue());
					
					storeTracePropValue(myTraceLevelKeySU, valuestring);
					
				}else if(aPropertyChangeEvent.getPropertyName().equals(NotifyingTracePropertyName.ActiveMethodsSU.getValue())){

					String valuestring = TraceAttributeValidator.convertActiveMethodsSU_Map((TreeMap)aPropertyChangeEvent.getNewValue());
					
					storeTracePropValue(myTraceActiveMethodsKeySU, valuestring);

				}
			}catch(TracePropertyFileHandlerException ex2){
				//The failure has already been logged by storeTracePropValue
			}
		}
	}
}
