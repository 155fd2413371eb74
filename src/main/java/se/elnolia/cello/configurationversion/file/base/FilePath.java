package se.elnolia.cello.configurationversion.file.base;

import java.io.File;
import java.util.HashSet;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/*******************************************************************************
 * Construction methods for creating temporary root path for files if 
 * the default root path can not be used at file creation.
 ******************************************************************************/

public class FilePath {
	
	/***************************************************************************
	 * Create the ConfigurationVersion file root path.
	 * 
	 * @param aDirPath the Directory path to be used at file creation.
	 * @exception FilePathException on any error.
	 **************************************************************************/	
	public void createDirPath(String aDirPath) throws FilePathException {
		// Only makes sure the directory exists; an existing directory is kept as it is and never
		// emptied.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createDirPath(String aDirPath)", "aDirPath: " + aDirPath);
		}
		try {
			File f = new File(aDirPath);			
			if (f.exists()) {
				// A file at the path only causes a warning and the method returns normally, so
				// callers cannot tell that no directory is there.
				if (f.isFile()){
					Trace.warning(getClass(), "createValidCV_BackupRootFilePath ( String aCV_FileDisk, String aCV_RootFilePath )",
						"The default root path to be used for CV files exists and is not a directory (its a file).");
				}
			} else {
				// The false result of mkdirs is ignored, so a failed creation also returns without
				// an exception.
				createCV_RootPath(aDirPath);
			}
			return;						
		} 
		catch (Throwable e) {
			Trace.error(getClass(), "createDirPath(String aDirPath)", 
					"Throwable caught.\n\taDirPath: " + aDirPath + e);
			throw new FilePathException("Class name: " + getClass().getName()
					+ "\n\tcreateDirPath(String aDirPath)" + 
				"\n\taDirPath: " + aDirPath + "\n\tThrowable caught."
					+ "\n\tThrowable: " + e + "\n\tThrowable data: " + e.toString());						
		}		
	}

	/***************************************************************************
	 * Create the ConfigurationVersion file root path.
	 * 
	 * @param aCV_FileDisk a String with file disk name.
	 * @param aCV_BackupRootFilePath the default root path to be used at file creation.
	 * @return the CV temporary root path, if failed to return the default root path.
	 * @exception FilePathException on any error.
	 **************************************************************************/	
	public String createValidCV_RootFilePath(String aCV_FileDisk, String aCV_BackupRootFilePath) throws FilePathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createValidCV_RootFilePath(String aCV_FileDisk, String aCV_RootFilePath)",
					"aCV_FileDisk: " + aCV_FileDisk + "\n\taCV_RootFilePath: " + aCV_BackupRootFilePath);
		}
		try {
			// The two parts are joined with no separator, so aCV_FileDisk must end with one or
			// aCV_BackupRootFilePath must start with one.
			String rootFilePath = aCV_FileDisk + aCV_BackupRootFilePath;							
			File f = new File(rootFilePath);						
			if (f.exists()) {
				// A file blocks the default path, so a new directory is tried under a name made
				// from the default path plus an action id.
				if (f.isFile()) {
					if (Trace.valid(getClass(), 22)) {
						Trace.debug(getClass(), 22, 
								"createValidCV_RootFilePath ( String aCV_FileDisk, String aCV_RootFilePath )",
				"The default root path to be used for CV files exists and is not a directory (its a file)." +
				"\n\tWill create an other root path to be used for this CV.");
					}
					String actionId = TimeHandler.createActionId().toString();
					return (attemptToCreateCV_RootPath(rootFilePath, actionId));
				} else {
					// removeFilesInDirectory returns false when any deletion fails, so the
					// existing directory is only reused when it could be emptied.
					if (removeFilesInDirectory(rootFilePath)) {
						return rootFilePath;
					} else {
						String actionId = TimeHandler.createActionId().toString();
						return (attemptToCreateCV_RootPath(rootFilePath, actionId));
					}
				}
			} else {
				// When nothing exists the default path itself is tried first, and only then names
				// with action ids.
				return attemptToCreateCV_RootPath(rootFilePath);
			}				 		
		} 
		catch (Throwable e) {
			Trace.error(getClass(), "createValidCV_RootFilePath(String aCV_FileDisk, String aCV_RootFilePath", 
					"Throwable caught when trying to determine a root file path that temporary " +
					"shall be used at creation of files.\n\taCV_BackupRootFilePath: " +
					aCV_BackupRootFilePath + "\n\tThrowable: " + e + "\n\tThrowable data: " + e.toString());
			throw new FilePathException("Failed to create a root path.\n\tAn unexpected "
						+ "Throwable were caught.\n\tThrowable: " + e
					+ "\n\ttThrowable data: " + e.toString());
		}
	}	
	
	/***************************************************************************
	 * Remove files in directory. 
	 * 
	 * @param aPath the Directory path.
	 * @return true if files was removed, else false.
	 **************************************************************************/	
	public boolean removeFilesInDirectory(String aPath) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "removeFilesInDirectory(String aPath)", "aPath: " + aPath);
		}
		if (aPath == null ) {			
			return true;
		}
		File[] files = null;
		int i = 0;
		try {
			// listFiles returns null when the path is not a directory or cannot be read; that case
			// also counts as success.
			files = new File(aPath).listFiles();
			boolean allRemoved = true;
			if (files != null) {
				for (i = 0; i < files.length; i++) {				
					// delete() fails on directories that are not empty, so subdirectories with
					// contents stay, a warning is logged and the result is false.
					if(! files[i].delete()) {
						allRemoved = false;
						Trace.warning(getClass(), "deleteCreatedFiles(String aRootFilePath)",
							"Failed to delete the file '" + files[i] + "' in directory '"
							+ aPath + "'." + "\n\taPath: " + aPath);
					}							
				}
			}				
			return allRemoved;
		} catch(Throwable e) {
			Trace.warning(getClass(), "removeFilesInDirectory(String aPath)",
					"Throwable caught at tremoval of files in directory " + aPath + 
					"\n\tFiles in the directory: " + files + "\n\tDelete of file number " + 
					(i + 1) + " failed." + "\n\tThrowable: " + e + "\n\ttThrowable data: " + e.toString());
			return false;
		}		
	}
	
	/***************************************************************************
	 * Attempt to create the CV file root path. 
	 * 
	 * @param aRootPath the default root path.
	 * @return the CV temporary root path, if failed to return the default root path.
	 * @exception FilePathException on any error.
	 **************************************************************************/		
	private String attemptToCreateCV_RootPath(String aRootPath) throws FilePathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "attemptToCreateCV_RootPath(String aRootPath)", "aRootPath: " + aRootPath);
		}
		// Only collects the tried paths for the error message.
		HashSet attemptedDirectories = new HashSet();
		String firstAttemptRootPath = aRootPath;
		// Ten tries at most; every try after the first uses a new action id, and ids that repeat
		// would give the same name again.
		for (int i = 0; i < 10; i++) {				
			if (createCV_RootPath(firstAttemptRootPath)) {
				return firstAttemptRootPath;
			}
			attemptedDirectories.add(firstAttemptRootPath);
			firstAttemptRootPath = createA_CV_RootPathName(aRootPath);			
		}	
		throw new FilePathException("Failed to create a CV root path to be used at creation of all " +
			"related files.\n\tAttempted to create a root path on following directories: " + 
			attemptedDirectories.toString());	
	}
	
	/***************************************************************************
	 * Attempt to create the CV file root path. 
	 * 
	 * @param aRootPath the default root path.
	 * @param aNewChildPath a new child path, created by the caller.
	 * @return the CV temporary root path, if failed to return the default root path.
	 * @exception FilePathException on any error.
	 **************************************************************************/		
	private String attemptToCreateCV_RootPath(String aRootPath, String aNewChildPath) 
		throws FilePathException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "attemptToCreateCV_RootPath(String aRootPath, String aNewChildPath)",
					"aRootPath: " + aRootPath + "\n\taNewChildPath: " + aNewChildPath);
		}		
		HashSet attemptedDirectories = new HashSet();
		String firstAttemptRootPath = aRootPath + aNewChildPath;		
		for (int i = 0; i < 10; i++) {
			if (createCV_RootPath(firstAttemptRootPath)) {
				return firstAttemptRootPath;
			}
			attemptedDirectories.add(firstAttemptRootPath);
			// The retry names extend aRootPath alone, not aRootPath plus aNewChildPath.
			firstAttemptRootPath = createA_CV_RootPathName(aRootPath);
		}
		throw new FilePathException("Failed to create a CV root path to be used at creation of all " +
			"related files.\n\tAttempted to create a root path on following directories: " + 
			attemptedDirectories.toString());
	}
	
	/***************************************************************************
	 * Create the default CV file root path extended with a specific 
	 * name. The name is created from a new action id.
	 * 
	 * @param aDefaultRootPath the default root path.
	 * @return CV file root path extended with a specific name.
	 **************************************************************************/	
	private String createA_CV_RootPathName(String aDefaultRootPath) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createA_CV_RootPathName(String aDefaultRootPath)",
					"aDefaultRootPath: " + aDefaultRootPath);
		}
		Integer actionId =  TimeHandler.createActionId();
		return aDefaultRootPath + actionId.toString();		
	}
	
	/***************************************************************************
	 * Create a root directory on path aCV_RootPath.
	 * 
	 * @param aCV_RootPath the actual CV root path name. 
	 * @return true if the root directory was created, else false.
	 **************************************************************************/
	private boolean createCV_RootPath (String aCV_RootPath) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "createCV_RootPath(String aCV_RootPath)",
					"aCV_RootPath: " + aCV_RootPath);
		}
		try {
			File file = new File(aCV_RootPath);
			//Create directory including any necessary but non-existent parent directories.
			return file.mkdirs();			
		} catch (Throwable e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, "createCV_RootPath ( String aPath )", 
						"Failed to create the CV file root path.\n\taCV_RootPath: " + 
						aCV_RootPath + "\n\tThrowable: " + e + "\n\tThrowable data: " + e.toString());
			}
			return false;
		}
	}
}
