/*
 * Records the outcome of a checksum check for one load module: a pass flag, error text, module id
 * and path, link handler name and response type. All fields are public and are set once by the
 * constructor without tracing.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

public class ChecksumListResultInformation {

    /**
     * The false default never survives construction, because the constructor overwrites every
     * field.
     */
    public boolean checksumOK = false;
    
    public String errorInformation = null;
        
    public String loadModuleID = null;
    
    public String loadModulePath = null;
    
    public String piuLinkHandlerName = null;
    
    /**
     * Stored as given; no response type values are interpreted in this class.
     */
    public int typeOfResponse = -1;
    
    public ChecksumListResultInformation(boolean aChecksumOK, String anErrorInformation, String aLoadModuleID, 
          String aLoadModulePath, String aPiuLinkHandlerName, int aTypeOfResponse){
        
        checksumOK = aChecksumOK;
        errorInformation = anErrorInformation;
        loadModuleID = aLoadModuleID;
        loadModulePath = aLoadModulePath;
        piuLinkHandlerName = aPiuLinkHandlerName;
        typeOfResponse = aTypeOfResponse;
        
    }
    
    
    public String toString(){
        
        return    "\n\tchecksumOK: " + checksumOK 
        	+ "\n\terrorInformation: " + errorInformation
        	+ "\n\tloadModuleID: " + loadModuleID
        	+ "\n\tloadModulePath: " + loadModulePath 
        	+ "\n\tpiuLinkHandlerName: " + piuLinkHandlerName
        	+ "\n\ttypeOfResponse: " + typeOfResponse;
    }
    
}
