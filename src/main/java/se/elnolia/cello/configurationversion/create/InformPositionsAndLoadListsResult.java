package se.elnolia.cello.configurationversion.create;

import java.util.EventObject;

import se.elnolia.cello.su.froproxy.cv.CVMgmntProxyResponseHelper;

/**
 * An instance of <code>InformPositionsAndLoadListsResult</code> contains the
 * result of handling the informed data from the notification system.
 */
public class InformPositionsAndLoadListsResult extends EventObject {
	
	//Result of handling the inform positions and load lists notification.
	private int myResult = -1;

	//Additional error info
	private String myAdditionalErrorInfo = "";
	
	/**
	 * Standard constructor.
	 *
	 * @param theSource reference to the source
	 * @param theResult the result of the operation
	 * @param theAdditionalErrorInfo holds the additional error info (usually an exception)
	 */
	public InformPositionsAndLoadListsResult ( Object theSource, int theResult, String theAdditionalErrorInfo ) {

		// The result stays -1 unless set here, and -1 is what getResultAsMessage treats as an
		// internal Java-side error, so a caller passing -1 gets the internal error text.
		super ( theSource );

		this.myResult = theResult;
		this.myAdditionalErrorInfo = theAdditionalErrorInfo;
	}

	/**
	 * Constructor to be used only if an internal error exists.
	 *
	 * @param theSource reference to the source
	 * @param theAdditionalErrorInfo holds the additional error info (usually an exception)
	 */
	public InformPositionsAndLoadListsResult ( Object theSource, String theAdditionalErrorInfo ) {

		// Leaves myResult at -1, which marks this instance as an internal error for
		// getResultAsMessage and makes isResultOK return false.
		super ( theSource );
		this.myAdditionalErrorInfo = theAdditionalErrorInfo;
	}
	
	/**
	 * Returns the result as an integer
	 *
	 * @return the result as an integer
	 */
	public int getResult ( ) { return myResult; }

	/**
	 * Returns the result as a message.
	 *
	 * @return the result as an message
	 */
	public String getResultAsMessage ( ) { 
		
		// -1 is reserved for internal errors in this class; any other value, including 0, is
		// looked up as a proxy response code.
		if ( myResult != -1 ) {
			
			return CVMgmntProxyResponseHelper.getResultMsg ( myResult );
		
		} else {
		
			return "Internal errors in CV handling in java (for details see additional error info)"; 
		}
	}
	
	/**
	 * returns true if the result is OK, otherwise false
	 * @return true if the result is OK, otherwise false
	 */
	public boolean isResultOK ( ) {

		// Only 0 counts as OK; -1 and every other code are failures.
		if ( myResult == 0 ) {
	
			return true;
		}

		return false;		
	}

	/**
	 * Returns additional debug info as a string
	 *
	 * @return the additional debug info
	 */
	public String getAdditionalErrorInfo ( ) { return myAdditionalErrorInfo; }

	public String toString ( ) {

		// Calls getResultAsMessage, so tracing a result other than -1 also does a proxy response
		// lookup.
		StringBuffer aBuffer = new StringBuffer ( );

		aBuffer.append ( "\n\tmyResult: " ).append ( myResult );
		aBuffer.append ( "\n\tmyResult (as String): " ).append ( getResultAsMessage ( ) );
		aBuffer.append ( "\n\tmyAdditionalErrorInfo: " ).append ( myAdditionalErrorInfo );

		return aBuffer.toString ( );
	}
}
