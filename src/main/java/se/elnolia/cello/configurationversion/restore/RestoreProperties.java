/*
 * Adds restore-specific settings to the inherited CV properties: the key and values naming the
 * restore type, default timer values, and the location of this node's restore files.
 */
package se.elnolia.cello.configurationversion.restore;

import se.elnolia.cello.configurationversion.util.properties.CV_Properties;

/**
 * This is the class that retrieves CV properties.
 */
public class RestoreProperties extends CV_Properties {

	public static final String RESTORE_TYPE_KEY = "type.of.restore";
	public static final String RESTORE_TYPE = "restore";
	public static final String EMERGENCY_RESTORE_TYPE = "emergency_restore";
	public int restoreSupervisionTimerValue = 3600;
	public int sleepTimeoutValueBeforeRestartNode = 5000;
	
	public RestoreProperties() {
		super();
	} //End: Constructor
	
	/**
	 * Joins the inherited restore files path and node directory name with a slash, so a trailing
	 * slash on the base path would yield a doubled separator.
	 */
	public String getNodeRestoreFilesPath() {
		return  new StringBuffer().append(getCV_RestoreFilesPath()).append("/").append(nodeDirName).toString();
	}

} //End: class RestoreProperties
