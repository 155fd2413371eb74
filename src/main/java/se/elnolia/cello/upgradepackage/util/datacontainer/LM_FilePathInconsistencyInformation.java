package se.elnolia.cello.upgradepackage.util.datacontainer;

import java.util.EventObject;

import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;

/**
 * LicenseManager file path inconsistency information between UCF and LM MO data.
 */
public class LM_FilePathInconsistencyInformation extends EventObject {

	/**
	 * identity of the LM file path mismatch information.
	 */
	public static final int LM_MISSMATCH_FILE_PATH_INFORMATION_ID = 43;

	
	/**
	 * The product number and revision of the inconsistent LicenseManager.
	 */
	private ProductNumberAndRevisionInterface myProductNumberAndRevisionInterface = null;
	
	
	/**
	 * the LicenseManager file path defined in the LM MO data.
	 */
	private String myConfigurationLM_FilePath = null;

	
	/**
	 * the LicenseManager file path defined in the UCF.
	 */
	private String myUCF_LM_FilePath = null;

	
	


    /**
     * constructor.
     *
     * @param   aSource Source object where the exception was generated
     * @param   aProductNumberAndRevisionInterface holds the product number and revision
     * @param   aConfigurationLM_FilePath Configured LM file path information
     * @param   aUCF_LM_FilePath File path given in the UCF
     */
	public LM_FilePathInconsistencyInformation(Object aSource, 
											   ProductNumberAndRevisionInterface aProductNumberAndRevisionInterface,
											   String aConfigurationLM_FilePath,
											   String aUCF_LM_FilePath) {
		// aProductNumberAndRevisionInterface must be non-null: getMessage and toString call its
		// methods without a check.
		super(aSource);
		
		// No copies or checks are made; the references are kept as given, and null paths print as
		// "null".
		myProductNumberAndRevisionInterface = aProductNumberAndRevisionInterface;
		myConfigurationLM_FilePath = aConfigurationLM_FilePath;
		myUCF_LM_FilePath = aUCF_LM_FilePath;
	}



    /**
     * get the action result information identity.
     *
     * @return  the information identity
     */
	public int getActionresultInformationID() {
		// Always 43, the class constant, for every instance.
		return LM_MISSMATCH_FILE_PATH_INFORMATION_ID;
	}



    /**
     * get the information in the form of a string.
     *
     * @return  a string with the information
     */
	public String getMessage() { 
		// Throws NullPointerException if the product interface was null at construction.
		return "Product number: " + myProductNumberAndRevisionInterface.getProductNumber() 
		       + "\n\tProduct revision: " + myProductNumberAndRevisionInterface.getRevision()
			   + "\n\tConfigured LM MO file path: " + myConfigurationLM_FilePath
			   + "\n\tUCF LM file path: " + myUCF_LM_FilePath;
	}



    /**
     * a representation of the LM_FilePathInconsistencyInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() { 
		// Starts with the id 43, then repeats the getMessage fields; it too needs a non-null
		// product interface.
		return "\n\tmyActionresultInformationID: " + LM_MISSMATCH_FILE_PATH_INFORMATION_ID
				+ "\n\tProduct number: " + myProductNumberAndRevisionInterface.getProductNumber() 
				+ "\n\tProduct revision: " + myProductNumberAndRevisionInterface.getRevision()
				+ "\n\tConfigured LM MO file path: " + myConfigurationLM_FilePath
				+ "\n\tUCF LM file path: " + myUCF_LM_FilePath;
	}
}
