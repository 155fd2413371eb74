/*
 * Builds relative directory paths for configuration version storage by chaining getters: each
 * getter asks its parent getter for a path and appends "/" plus one directory-name field. The
 * chain starts at cvSystemDirName, so with the defaults getCV_CMA_Path gives
 * "systemfiles/cello/cma" and getPreUpgradeCV_Path gives "systemfiles/cello/cma/cv/preupgrade".
 * The name fields are public and are read on every call, so changing one changes every path built
 * beneath it.
 */
package se.elnolia.cello.configurationversion.util.properties;

public class CV_Properties extends CV_RootProperties
{
	public String cvBackupRestoreDirName	= "backuprestore";
	public String cvCelloDirName 			= "cello";
	public String cvCMA_DirName				= "cma";
	public String cvCMA_SU_DirName			= "su";
	public String cvRestoreFilesDirName		= "restorefiles";
	public String cvSystemDirName			= "systemfiles";
	public String cvZipDirectory			= "zip";
	public String parentDirWindows			= "..\\";
	public String putFTP_ScriptSuffixName	= ".sh";
	public String cvTmpDirName				= "tmp";
	public String xmlSuffix					= ".xml";
	public String xmlOriginalSuffix			= ".xmlOriginal";
	public String nodeDirName				= "node";
	public String cvLocationCMA			= "cv";
	public String preUpgradeCvLocation		= "preupgrade";
	
	
	public CV_Properties()
	{
		
	}

	/**
	 * Built on the CMA path, so with defaults it is "systemfiles/cello/cma/backuprestore"; the
	 * restore-files and tmp paths are both built on this result.
	 */
	public String getCV_BackupRestorePath()
	{
		StringBuffer theBackupRestorePath = new StringBuffer();
		theBackupRestorePath.append( getCV_CMA_Path() )
							.append( "/" )
							.append( cvBackupRestoreDirName );
		
		return theBackupRestorePath.toString();
	}
	
	public String getCV_CelloPath()
	{
		StringBuffer theCelloPath = new StringBuffer();
		theCelloPath.append( getCV_SystemPath() )
					.append( "/" )
					.append( cvCelloDirName );
		
		return theCelloPath.toString();
	}
	
	/**
	 * Parent of the backup restore, SU and CV paths, so a change to cvCMA_DirName moves all of
	 * them.
	 */
	public String getCV_CMA_Path()
	{
		StringBuffer theCMA_Path = new StringBuffer();
		theCMA_Path.append( getCV_CelloPath() )
		.append( "/" )
		.append( cvCMA_DirName );
		
		return theCMA_Path.toString();
	}
	
	public String getCV_CMA_SU_Path()
	{
		StringBuffer theCMA_SU_Path = new StringBuffer();
		theCMA_SU_Path.append( getCV_CMA_Path() )
		.append( "/" )
		.append( cvCMA_SU_DirName );
		
		return theCMA_SU_Path.toString();
	}
	
	public String getCV_RestoreFilesPath()
	{
		StringBuffer theRestoreFilesPath = new StringBuffer();
		theRestoreFilesPath.append( getCV_BackupRestorePath() )
						   .append( "/" )
						   .append( cvRestoreFilesDirName );
		
		return theRestoreFilesPath.toString();
	}
	
	/**
	 * Root of every chain in this class. It returns the field as is, with no leading or trailing
	 * separator, so every derived path is relative and uses "/" whatever the platform.
	 */
	public String getCV_SystemPath()
	{
		return cvSystemDirName;
	}
	
	/**
	 * Sibling of the restore-files directory: with defaults
	 * "systemfiles/cello/cma/backuprestore/tmp".
	 */
	public String getCV_TmpPath()
	{
	    StringBuffer theTmpPath = new StringBuffer();
	    theTmpPath.append( getCV_BackupRestorePath() )
	              .append( "/" )
	              .append( cvTmpDirName );
	    
	    return theTmpPath.toString();
	}

	public String getCV_CMA_CV_Path()
	{
	    StringBuffer theCMA_CVPath = new StringBuffer();
	    theCMA_CVPath.append( getCV_CMA_Path() )
	              .append( "/" )
	              .append( cvLocationCMA );
	    
	    return theCMA_CVPath.toString();
	}

    /**
     * Deepest path here; it is built on getCV_CMA_CV_Path, so it changes if cvLocationCMA or any
     * directory name above it changes.
     */
    public String getPreUpgradeCV_Path()
    {
        StringBuffer theCV_PreUpgradePath = new StringBuffer();
        theCV_PreUpgradePath.append( getCV_CMA_CV_Path() )
                            .append( "/" )
                            .append( preUpgradeCvLocation );
        
        return theCV_PreUpgradePath.toString();
    }

}
