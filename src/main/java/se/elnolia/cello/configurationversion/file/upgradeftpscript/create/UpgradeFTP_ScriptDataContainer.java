/*
 * Wraps a set of FTP script file paths. The HashSet drops duplicate paths, and getFilePaths
 * returns the stored set itself.
 */
package se.elnolia.cello.configurationversion.file.upgradeftpscript.create;

import java.util.HashSet;

public class UpgradeFTP_ScriptDataContainer 
{
	public HashSet ftpScriptFilePaths;

    /**
     * The given set is kept as is, so later changes by the caller show here. A null argument makes
     * addFilePath throw NullPointerException.
     */
    public UpgradeFTP_ScriptDataContainer(HashSet theFilePaths) {
        super();
        this.ftpScriptFilePaths = theFilePaths;
    }

    public UpgradeFTP_ScriptDataContainer() {
        super();
        this.ftpScriptFilePaths = new HashSet();
    }
    
    public void addFilePath(final String aFtpPutScriptFilePath){
    	
        ftpScriptFilePaths.add(aFtpPutScriptFilePath);
    }
    
    public HashSet getFilePaths() {
        return ftpScriptFilePaths;
    }
    
    public String toString(){
    	
    	return "\n\tftpScriptFilePaths: " + ftpScriptFilePaths;
    }

}
