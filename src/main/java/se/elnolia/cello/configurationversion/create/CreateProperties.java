package se.elnolia.cello.configurationversion.create;

import se.elnolia.cello.configurationversion.util.properties.CV_Properties;

/**
 * The <code>CreateProperties</code> class represents "file paths" and "file names" which are defined in the property file.
 * 
 */
public class CreateProperties extends CV_Properties{

	/** relative to the path stored in "cvBackupRestorePath" parameter */
	private String myCV_CreateFilesRootPath = "createfiles";
	
	/**
	 * Returns the disk where "createfiles" are stored in the target shelf
	 *
	 * @return disk where "createfiles" are stored in the target shelf
	 */
	public String getCV_CreateFileDisk ( ) {
		
		return cvCMA_FileDisk;
	}
	
	/**
	 * Returns the "createfiles" root path below the backup/restore path.
	 *
	 * @return path
	 */
	public String getCV_CreateFilesRootPath ( ) {
		
		// Joins the backup/restore path from the base properties and "createfiles" with a single
		// "/", e.g. "/d/cv" gives "/d/cv/createfiles"; a trailing slash on the base path would
		// give a double slash.
		return getCV_BackupRestorePath ( ) + "/" + myCV_CreateFilesRootPath;
	}
}
