package se.elnolia.cello.configurationversion.verify.swintegrity;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Contains error information connected with a specific Load Module. The
 * error information is the detected file corruption of the file or
 * the detected missing file.
 */
public class ChecksumErrorLoadModuleInformation {

	/**
	 * The missing-file flags are set only through the setters. The checksum flags come from the
	 * path suffix.
	 */
	private ProductNumberAndRevision myProductNumberAndRevision = null;
	private String myLM_Id = null;
	private boolean myIsLM_FileMissing = false;
	private boolean myIsSM_FileMissing = false;
	private boolean myIsLM_ChecksumErrorDetected = false;
	private boolean myIsSM_ChecksumErrorDetected = false;



	/**
	 * Constructor.<BR>
	 * Note: Do NOT use this constructor unless you explicitly use the
	 *       set methods for all other data since no other data but
	 *       aProductNumberAndRevision can be set at construction time.
	 * 
	 * @param aProductNumberAndRevision Product number and revision of the Load Module.
	 * 								    Note: Signature Modules is associated with Product number and revision
	 * 						              of the Load Modules which they sign. 
	 */
	public ChecksumErrorLoadModuleInformation(ProductNumberAndRevision aProductNumberAndRevision) {

		myProductNumberAndRevision = aProductNumberAndRevision;
	}



	/**
	 * Constructor.<BR>
	 * 
	 * @param aProductNumberAndRevision Product number and revision of the Load Module.
	 * 								    Note: Signature Modules is associated with Product number and revision
	 * 						              of the Load Modules which they sign. 
	 * 
	 * @param anLM_Id Load Module identifier.
	 * 
	 * @param anLM_OrSM_FilePath Given detected corrupt file path
	 */
	public ChecksumErrorLoadModuleInformation(ProductNumberAndRevision aProductNumberAndRevision,
			                               String anLM_Id,
			                               String anLM_OrSM_FilePath) {

		// The id is assigned before the flag setter runs, although the setter only reads
		// myProductNumberAndRevision, for its warning.
		myProductNumberAndRevision = aProductNumberAndRevision;
		myLM_Id = anLM_Id;
		setIsLM_OrIsSM_ChecksumErrorDetected(anLM_OrSM_FilePath);
	}



	/**
	 * Get the Product number and revision data.<BR>
	 * 
	 * Note: Signature Modules is associated with Product number and revision
	 * 		 of the Load Modules which they sign. 
	 * 
	 * @return The product number and revision values of the Load Module.
	 */
	public ProductNumberAndRevision getProductNumberAndRevision() {

		return myProductNumberAndRevision;
	}



	/**
	 * Get the Load Module identifer.
	 * 
	 * @return The Load Module identifier.
	 */
	public String getLM_Id() {

		return myLM_Id;
	}



	/**
	 * Returns if the Load File is missing or not.
	 * 
	 * @return True - Load Module file is missing <BR>
	 * 		   False - Load Module file is not missing
	 */
	public boolean getIsLM_FileMissing() {

		return myIsLM_FileMissing;
	}



	/**
	 * Returns if the Signature File is missing or not.
	 * 
	 * @return True - Signature Module file is missing <BR>
	 * 		   False - Signature Module file is not missing
	 */
	public boolean getIsSM_FileMissing() {

		return myIsSM_FileMissing;
	}



	/**
	 * Returns if the Load File has checksum error or not.
	 * 
	 * @return True - Load Module file has checksum error <BR>
	 * 		   False - Load Module file has not checksum error
	 */
	public boolean getIsLM_ChecksumErrorDetected() {

		return myIsLM_ChecksumErrorDetected;
	}



	/**
	 * Returns if the Signature File has checksum error or not.
	 * 
	 * @return True - Signature Module file has checksum error <BR>
	 * 		   False - Signature Module file has not checksum error
	 */
	public boolean getIsSM_ChecksumErrorDetected() {

		return myIsSM_ChecksumErrorDetected;
	}



	/**
	 * Sets the information that the Load File is missing.
	 */
	public void setLM_FileIsMissing() {

		myIsLM_FileMissing = true;
	}



	/**
	 * Sets the information that the Signature File is missing.
	 */
	public void setSM_FileIsMissing() {

		myIsSM_FileMissing = true;
	}



	/**
	 * Marks a checksum error on the Signature Module if the given path
	 * ends with ".sm", otherwise on the Load Module. A null or empty path
	 * is treated as a Load Module path.
	 */
	public void setIsLM_OrIsSM_ChecksumErrorDetected(String anLM_OrSM_FilePath) {

		// A null or empty path cannot be classified, so it falls through to the LM flag and a
		// warning is traced.
		if (anLM_OrSM_FilePath != null && anLM_OrSM_FilePath.length() > 0) {
			// The suffix match is case sensitive, so "X.SM" counts as a Load Module path. The
			// flags only ever go from false to true, so repeated calls accumulate.
			if (anLM_OrSM_FilePath.endsWith(".sm") == false) {
				myIsLM_ChecksumErrorDetected = true;
			} else {
				myIsSM_ChecksumErrorDetected = true;
			}
		} else {
			Trace.warning(this.getClass(),
						 "setIsLM_OrIsSM_ChecksumErrorDetected(String anLM_OrSM_FilePath)",
						 "An unexpected LM or SM filepath has been given by the resource layer (assuming it's an LM filepath)" +
						 "\n\tGiven LM or SM filepath: " + anLM_OrSM_FilePath +
						 "\n\tmyProductNumberAndRevision: " + myProductNumberAndRevision);

			myIsLM_ChecksumErrorDetected = true;
		}
	}



	/**
	 * Contruct a String containing values of the attributes in the class.
	 * 
	 * @return A String containing values of all attributes in class.
	 */
	public String toString() {

		StringBuffer temp = new StringBuffer();

		temp.append("\n\tmyProductNumberAndRevision: " + myProductNumberAndRevision).
			 append("\n\tmyLM_Id: " + myLM_Id).
			 append("\n\tmyIsLM_FileMissing: " + myIsLM_FileMissing).
			 append("\n\tmyIsSM_FileMissing: " + myIsSM_FileMissing).
			 append("\n\tmyIsLM_ChecksumErrorDetected: " + myIsLM_ChecksumErrorDetected).
			 append("\n\tmyIsSM_ChecksumErrorDetected: " + myIsSM_ChecksumErrorDetected);

		return temp.toString();
	}
}
