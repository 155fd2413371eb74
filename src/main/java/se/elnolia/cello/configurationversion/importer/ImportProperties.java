package se.elnolia.cello.configurationversion.importer;

import se.elnolia.cello.configurationversion.util.properties.CV_Properties;

/**
 * This class contains help methods to find the location of certain information used
 * in the CV Importer. 
 */
public class ImportProperties extends CV_Properties
{
	private String myBackupCV_UnzipDirectory;
	private String myImportFileDirectoryName;
	
	//Constructor for this class
	public ImportProperties(){
		
		super();
		myBackupCV_UnzipDirectory = "unzip";
		myImportFileDirectoryName = "importfiles";
	}
	
	public String getCV_BackupZipDirectory(){
		
		// cvZipDirectory is inherited from CV_Properties.
		return getCV_BackupRestorePath() + "/" + myImportFileDirectoryName + "/"  
			+ cvZipDirectory;
	}
	
	public String getCV_BackupUnzipDirectory(){
		
		return getCV_BackupRestorePath() + "/" + myImportFileDirectoryName + "/"  
			+ myBackupCV_UnzipDirectory;
	}
	
	public String getCV_ImportFilesDirectory(){
		
		return getCV_BackupRestorePath() + "/" + myImportFileDirectoryName;
	}
	
}
