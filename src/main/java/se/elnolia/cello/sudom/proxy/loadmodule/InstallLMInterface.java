package se.elnolia.cello.sudom.proxy.loadmodule;

/**
 * Read view of an InstallLM element; getDestFilePathName is the path that an InstallSM refers to
 * through getDestFilePathNameRef.
 */
public interface InstallLMInterface
{
    //Public API methods
    // =================
    
    /** 
      * Returns true if Directory element.
      * @return boolean  
      */
    public boolean isDirectory();

    /** 
      * Returns the file name part of the destination file path.
      * @return String The file directory/name.
      */
    public String getDestFilePathName();  

}
