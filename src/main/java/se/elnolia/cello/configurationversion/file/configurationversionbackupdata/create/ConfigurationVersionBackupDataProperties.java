package se.elnolia.cello.configurationversion.file.configurationversionbackupdata.create;

import se.elnolia.cello.configurationversion.util.properties.ConfigurationVersionFileProperties;

/*******************************************************************************
 * This class declares various string constants 
 * related to the ConfigurationVersion backup data file(s).
 ******************************************************************************/	
public class ConfigurationVersionBackupDataProperties extends ConfigurationVersionFileProperties {
	/**
	 * Written as the first line of the rollback ini file.
	 */
	public String rollbackIsOff = "Rollback is off";
	public String rollbackCntFileName = "rollback.cnt";
}
