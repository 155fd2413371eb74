package se.elnolia.cello.configurationversion.create;

/**
 * This classes its only purpose are to wrap the result
 * of a CV create operation.
 *
 */
public class CV_ResultInformation{


  // Int result code value.
  private int myCreateCvFroResult = -1;

  // Information about an internal error that occured for a repertoire info for a particular Repertoire position. 
  private String myRepertoireInfoInternalFailureInformation = "";

  // An exception that was caught when processing generation.
  private Throwable myThrowable = null;

	//**************************************************************************
	//*****                               *****
	//*****                    Constructor(s)                 *****
	//*****                               *****
	//**************************************************************************
	/**
	 * Constructor that sets up an object providing only an Int result code value.
	 * @param   aCreateCvFroResult = Int result code value.
	 */

	public CV_ResultInformation(int aCreateCvFroResult){
		
		// The failure information stays "" and the throwable stays null for this constructor.
		myCreateCvFroResult = aCreateCvFroResult;
	} // CV_ResultInformation.CV_ResultInformation()
	
	/** 
	 * Constructor that sets up an object providing an exeption 
	 * that was caught when processing generation and Information about 
	 * an internal error that occured for a repertoire info for a particular Repertoire position.
	 * @param aRepertoireInfoInternalFailureInformation Information about internal error.
	 * @param aThrowable Throwable thrown by generation or update.
	 */
	public CV_ResultInformation(Throwable aThrowable, String aRepertoireInfoInternalFailureInformation){

		// The result code stays -1 for this constructor. A result of -1 therefore appears when the
		// object was built from a throwable, unless -1 was passed explicitly.
		myThrowable = aThrowable;
		myRepertoireInfoInternalFailureInformation = aRepertoireInfoInternalFailureInformation;

	} // CV_ResultInformation.CV_ResultInformation()
	
	/**
	 * Gets the Int result code value from the Create operation.
	 * @return  aCreateCvFroResult = Int result code value.
	 */
	public int getResult(){
		// Returns -1 when the throwable constructor was used.
		return myCreateCvFroResult;
	} // CV_ResultInformation.getResult()


	/**
	 * This method gives the information about an internal error that occured for 
	 * a repertoire info for a particular Repertoire position 
	 * @return Information about an internal error that occured for a repertoire info for a particular Repertoire position.
	 */
	public String getRepertoireInfoInternalFailureInformation(){
		return myRepertoireInfoInternalFailureInformation;
	} // CV_ResultInformation.getRepertoireInfoInternalFailureInformation()

	/** 
	 * @return The Throwable wrapped in this object.
	 */
	public Throwable getThrowable(){
		// Null when the result-code constructor was used.
		return myThrowable;
	} // CV_ResultInformation.getThrowable()
	
	/** 
	 * @return A text describing the contents of this object.
	 */
	public String toString(){
		return "\n\tmyCreateCvFroResult: " + myCreateCvFroResult +
			   "\n\tmyRepertoireInfoInternalFailureInformation: " + myRepertoireInfoInternalFailureInformation + 
			   "\n\tmyThrowable: " + myThrowable;
	} // CV_ResultInformation.toString()

} // class
