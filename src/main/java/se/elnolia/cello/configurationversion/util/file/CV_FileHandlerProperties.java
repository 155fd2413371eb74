package se.elnolia.cello.configurationversion.util.file;

import se.elnolia.cello.configurationversion.util.properties.CV_Properties;

/**
 * Class containing properties used by the package.
 * 
 *  
 */
public class CV_FileHandlerProperties extends CV_Properties {
    
    //======================================================================
    // Attributes
    //======================================================================
    
    private String           myCV_FileHandlerTmpPath  = "filehandler_tmp";
    

    //======================================================================
    // Methods
    //======================================================================
    
    /**
     * @return path and name of the CV creation file accessible disk
     */
    public String getCV_CreateFileDisk() {
        
        // This returns the value inherited from CV_Properties without changing it.
        return cvCMA_FileDisk; 
    }
    
    /**
     * This method returns path to the file handler tmp directory.
     * 
     * @return path to the file handler tmp directory
     */
    public String getCV_FileHandlerTmpPath() {
        
        // The temporary path is the CMA SU path followed by "/filehandler_tmp". For example,
        // "/c/su" gives "/c/su/filehandler_tmp".
        return (getCV_CMA_SU_Path() + "/" + myCV_FileHandlerTmpPath);
    }

}
