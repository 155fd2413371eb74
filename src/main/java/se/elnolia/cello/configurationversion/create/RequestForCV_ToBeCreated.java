package se.elnolia.cello.configurationversion.create;

import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.base.CreateFileInformation;

/**
 * An instance of <code>RequestForCV_ToBeCreated</code> contains the CV related data needed in order to create a new CV.
 *
 */
public class RequestForCV_ToBeCreated extends EventObject {

	//Name of the CV to be created
	private String myCV_Name = null;
	
	//Identity defined by RCS (=name of the new program).
	private String myIdentity = null;
	
	//Type defined by BAD (one of the UpgradeAction constants).
	private int myType = -1;

	//UP_ID identefying the up in the initiate operation.
	private String myUP_ID = null;
	
	//Name of the operator
	private String myOperatorName = null;
	
	//Used to store a comment related to CV
	private String myComment = null;

	//Contains CreateFileInformation instances (might be empty but never null)
	private Collection myCreatedFileInformations = null;
	
	//True if the long timeout value is to be used for "createConfigurationVersion" operation (only data to data copy which possibly might be done slowly)
	private boolean myIsLongCreationTimeoutValueToBeUsed = false;

	/**
	 * Standard constructor.
	 *
	 * @param theSource reference to the source
	 * @param theCV_Name name of the CV to be created
	 * @param theIdentity identity defined by RCS (=name of the new program)
	 * @param theType type defined by BAD
	 * @param theUP_ID identifying the up in the initiate operation.
	 * @param theOperatorName name of the operator
	 * @param theComment used to store a comment related to CV
	 * @param theCreatedFileInformations contains CreateFileInformation instances
	 * @param theIsLongCreationTimeoutValueToBeUsed true if the long timeout value is to be used for "createConfigurationVersion" operation
	 */
	public RequestForCV_ToBeCreated ( Object theSource, String theCV_Name, String theIdentity, int theType, String theUP_ID, String theOperatorName, String theComment, Collection theCreatedFileInformations, boolean theIsLongCreationTimeoutValueToBeUsed ) {

		// The created file informations collection is kept by reference; the "never null" rule of
		// its comment is not checked here, so a null argument makes getCreatedFilePaths throw
		// NullPointerException.
		super ( theSource );

		this.myCV_Name = theCV_Name;
		this.myIdentity = theIdentity;
		this.myType = theType;
		this.myUP_ID = theUP_ID;
		this.myOperatorName = theOperatorName;
		this.myComment = theComment;
		this.myCreatedFileInformations = theCreatedFileInformations;
		this.myIsLongCreationTimeoutValueToBeUsed = theIsLongCreationTimeoutValueToBeUsed;
	}

	/**
	 * Returns the attribute named CV_Name
	 *
	 * @return an attribute
	 */
	public String getCV_Name ( ) { return myCV_Name; }

	/**
	 * Returns the Identity defined by RCS (=name of the new program).
	 *
	 * @return the Identity defined by RCS (=name of the new program).
	 */
	public String getIdentity ( ) { return myIdentity; }

	/**
	 * Returns the Type defined by BAD (one of the UpgradeAction constants).
	 *
	 * @return the Type defined by BAD (one of the UpgradeAction constants).
	 */
	public int getType ( ) { return myType; }

	/**
	 * Returns the UP_ID identefying the up in the initiate operation.
	 *
	 * @return the UP_ID identefying the up in the initiate operation.
	 */
	public String getUP_ID ( ) { return myUP_ID; }

	/**
	 * Returns the Name of the operator.
	 *
	 * @return the Name of the operator.
	 */
	public String getOperatorName ( ) { return myOperatorName; }

	/**
	 * Returns a comment related to CV. May be zero length string.
	 *
	 * @return a comment related to CV.
	 */
	public String getComment ( ) { return myComment; }

	/**
	 * Returns a Collection with file paths for created files (might be empty but never null)
	 *
	 * @return a Collection
	 */
	public Collection getCreatedFilePaths ( ) { 
		
		// Builds a new list on every call, so changing the result does not touch the stored
		// informations; order follows the stored collection's iterator.
		Collection aCollection = new LinkedList ();
		
		for (Iterator anIt = myCreatedFileInformations.iterator(); anIt.hasNext();) {

			// Every element must be a CreateFileInformation, otherwise this cast throws
			// ClassCastException.
			CreateFileInformation aCreateFileInformation = (CreateFileInformation) anIt.next();
			
			aCollection.add ( aCreateFileInformation.getFilePath() );
		}
		
		return aCollection; 
	}

	/**
	 * Returns a Collection with CreateFileInformation instances (might be empty but never null)
	 *
	 * @return a Collection
	 */
	public Collection getCreatedFileInformations ( ) { return myCreatedFileInformations; }

	/**
	 * Returns true if the long timeout value is to be used for "createConfigurationVersion" operation.
	 *
	 * @return true if the long timeout value is to be used for "createConfigurationVersion" operation.
	 */
	public boolean isLongCreationTimeoutValueToBeUsed ( ) { return myIsLongCreationTimeoutValueToBeUsed; }

	/**
	 * Converts this instance to string. Used primarily for traces.
	 *
	 * @return this instance as string
	 */
	public String toString ( ) {

		StringBuffer aBuffer = new StringBuffer ( );

		aBuffer.append ( "\n\tmyCV_Name: " ).append ( myCV_Name );
		aBuffer.append ( "\n\tmyIdentity: " ).append ( myIdentity );
		aBuffer.append ( "\n\tmyType: " ).append ( myType );
		aBuffer.append ( "\n\tmyUP_ID: " ).append ( myUP_ID );
		aBuffer.append ( "\n\tmyOperatorName: " ).append ( myOperatorName );
		aBuffer.append ( "\n\tmyComment: " ).append ( myComment );
		// Traces the full CreateFileInformation objects through their toString, not only the paths
		// returned by getCreatedFilePaths.
		aBuffer.append ( "\n\tmyCreatedFileInformations: " ).append ( myCreatedFileInformations );
		aBuffer.append ( "\n\tmyIsLongCreationTimeoutValueToBeUsed: " ).append ( myIsLongCreationTimeoutValueToBeUsed );

		return aBuffer.toString ();
	}
}
