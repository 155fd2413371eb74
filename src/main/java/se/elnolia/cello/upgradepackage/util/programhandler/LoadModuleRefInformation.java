/*
 * Holds the data of one load module reference: product data, loader type, destination path, load
 * class, heap and pool sizes and program instances. The constructor sets every field except the
 * reference ID, so their initial values never survive construction. The ID stays -1 until
 * setLM_RefID is called and is read back through getLoadModuleId.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;

/**
 * Class LoadModuleRefInformation:<br>
 * <br>
 * An object of this class holds the information of one LM ref in a PIU type: product data, loader type, destination
 * file path, load class, heap and pool sizes and program instances.<br>
 * 
 */
public class LoadModuleRefInformation {

    private String myProductNumber = null;
    private String myProductRevision = null;
    private String myProductName = null;
    private String myProductionDate = null;
    
    /**
     * These initial values are replaced by the constructor arguments, so a caller wanting
     * not-defined loader values must pass the LoaderTypeInformation constants itself.
     */
    private int myLoaderType = LoaderTypeInformation.NOT_DEFINED_INT;
    private String myDeviceLoaderName = LoaderTypeInformation.NOT_DEFINED_STRING;
    private String myDeviceLoaderInformation = LoaderTypeInformation.NOT_DEFINED_STRING;
    private String myDestFilePath = null;    
    private int myLoadClass = -1;
    private int myHeapSize = -1;
    private int myPoolSize = -1;
    private ProgramInstances myProgramInstances = null;
    /**
     * Not a constructor argument; -1 until setLM_RefID assigns it.
     */
    private int myLM_RefID = -1;
    
    public LoadModuleRefInformation(String aProductNumber, String aProductRevision, String aProductName,String aProductionDate, int aLoaderType,
	    String aDeviceLoaderName, String aDeviceLoaderInformation, String aDestFilePath, int aLoadClass, int aHeapSize, int aPoolSize, ProgramInstances aProgramInstances) {

	myProductNumber = aProductNumber;
	myProductRevision = aProductRevision;
	myProductName = aProductName;
	myProductionDate=aProductionDate;
	myLoaderType = aLoaderType;
	myDeviceLoaderName = aDeviceLoaderName;
	myDeviceLoaderInformation = aDeviceLoaderInformation;
	myDestFilePath = aDestFilePath;
	myLoadClass = aLoadClass;
	myHeapSize = aHeapSize;
	myPoolSize = aPoolSize;
	myProgramInstances = aProgramInstances;
	    
    }

    public String getProductNumber() {

	return myProductNumber;
    }

    public String getProductRevision() {

	return myProductRevision;
    }

    public String getProductName() {

	return myProductName;
    }

    public String getProductionDate() {

	return myProductionDate;
    }
    
    /**
     * Returns the value stored by setLM_RefID, or -1 if it was never called.
     */
    public int getLoadModuleId() {

	return myLM_RefID;
    }    
    
    public void setLM_RefID(int aLM_RefID) {
	myLM_RefID=aLM_RefID;
    }
    
    /**
     * Calls size() on the program instances, so the object must have been built with a non-null
     * ProgramInstances; returns true only for a size of 1 or more.
     */
    public boolean isProgramInstancesPresent(){
    	if (myProgramInstances.size()>0)
    		return true;	
    	return false;
    }
    
    public int getLoaderType() {

	return myLoaderType;
    }

    public String getDeviceLoaderName() {

	return myDeviceLoaderName;
    }

    public String getDeviceLoaderInformation() {

	return myDeviceLoaderInformation;
    }

    public String getDestFilePath() {

	return myDestFilePath;
    }

    public ProgramInstances getProgramInstances() {

	return myProgramInstances;
    }

    public int getLoadClass() {

	return myLoadClass;
    }

    public int getHeapSize() {

	return myHeapSize;
    }

    public int getPoolSize() {

	return myPoolSize;
    }
    
    /**
     * Concatenates product number, revision, destination path, load class, heap size and pool size
     * with no separators, leaving out name, date, loader fields, ID and program instances; for
     * example "A1", "R2", "/p", 3, 10, 20 gives "A1R2/p31020".
     */
    public String toStringRawExceptProgInst() {
  	return "" + myProductNumber +
  	             myProductRevision +
  	             
                   myDestFilePath +
                   myLoadClass +
                   myHeapSize +
                   myPoolSize ;
      }
    
    /**
     * Unlike toStringRawExceptProgInst, this labels every field and puts each on its own
     * tab-indented line.
     */
    public String toString() {
	String theLineBreak = "\n\t";

	return "" + theLineBreak + "myProductNumber: " + myProductNumber + theLineBreak + "myProductRevision: "
		+ myProductRevision + theLineBreak + "myProductName: " + myProductName + 
		theLineBreak + "myProductionDate: " + myProductionDate +
		theLineBreak + "myLM_RefID: " + myLM_RefID + theLineBreak
		+ "myLoaderType: " + myLoaderType + theLineBreak + "myDeviceLoaderName: " + myDeviceLoaderName
		+ theLineBreak + "myDeviceLoaderInformation: " + myDeviceLoaderInformation + theLineBreak
		+ "myDestFilePath: " + myDestFilePath + theLineBreak + "myLoadClass: " + myLoadClass
		+ theLineBreak + "myHeapSize: " + myHeapSize + theLineBreak + "myPoolSize: " + myPoolSize
		+ theLineBreak + "myProgramInstances: " + myProgramInstances;

    }
}
