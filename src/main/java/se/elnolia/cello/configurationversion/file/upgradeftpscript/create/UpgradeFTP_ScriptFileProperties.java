package se.elnolia.cello.configurationversion.file.upgradeftpscript.create;

import se.elnolia.cello.configurationversion.util.properties.CV_Properties;

/**
 * This class contains directory and file names used when creating
 * the upgrade FTP scripts.
 */
public class UpgradeFTP_ScriptFileProperties extends CV_Properties 
{
	/**
	 * Names are relative; callers join them with "/".
	 */
	public String replicatatedLoadModuleRootPath;
	public String replicatatedLoadModuleRootPath_tftp;
	
	public String SYSTEM_FILES;
	public String SSW_TRUSTED_CERTS;
	
	//Relative path to the ssw trusted certs directory.
	public String replicatatedLoadModuleRootPath_trustedcerts;
	
	public String tftp;
	
	public String lm_installed;
	
	public String up_directoryParentName;
	public String up_PutFTP_ScriptPrefixName;
	
	//Constructor for this class
	public UpgradeFTP_ScriptFileProperties(){
		
		replicatatedLoadModuleRootPath = "loadmodules";
		replicatatedLoadModuleRootPath_tftp = "loadmodules_tftp";
		
		SYSTEM_FILES = "systemfiles";
		SSW_TRUSTED_CERTS = "ssw_trustedcerts";
		
		// Gives "systemfiles/ssw_trustedcerts", the trusted certs path relative to the replicated
		// load module root.
		replicatatedLoadModuleRootPath_trustedcerts = SYSTEM_FILES + "/" + SSW_TRUSTED_CERTS;
              
        tftp = "tftp";
        lm_installed = "lm_installed";
        up_directoryParentName = "up";
        // Prefix for generated FTP put script file names.
        up_PutFTP_ScriptPrefixName = "upftpput_";
		
	}

}
