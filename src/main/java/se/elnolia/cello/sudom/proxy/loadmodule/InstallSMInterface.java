package se.elnolia.cello.sudom.proxy.loadmodule;

public interface InstallSMInterface
{
    //Public API methods
    // =================

    /** 
      * Returns the path of the InstallLM that this start mode is connected to.
      * This path hence refers to the destination file path of the containing LM.
      * @return String : path
      */
    public String getDestFilePathNameRef();

    /**
     * File size is an Integer, not an int, so callers need to handle null.
     */
    public Integer getFileSize();
    public String getChecksum();
    public String getExtension();
}
