package se.elnolia.cello.configurationversion.util.properties;

/**
 * Root of the configuration version properties: the file disk locations.
 */
public class CV_RootProperties
{
    /**
     * Both disk prefixes begin and end with a slash.
     */
    public String cvCMA_FileDisk            = "/c/";
    public String cvCMA_FileDiskBackupMode  = "/c2/";
    
    
    public CV_RootProperties()
    {
        
    }
}
