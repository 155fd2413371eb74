package se.elnolia.cello.configurationversion.create;

import java.util.Collection;
import java.util.EventObject;

/**
 * A <code>PositionLoadListsInformations</code> contains the data of the notification system which contains already created (cv) data (one such data set might be received per SMN).
 *
 */
public class PositionLoadListsInformations extends EventObject {

	//Name of the CV.
	private String myCV_Name = null;
	
	//Contains informations about postions and load modules
	private Collection myRepertoirePositionDataList = null;

	/**
	 * Standard constructor.
	 *
	 * @param theSource reference to the source
	 * @param theCV_Name name of the CV
	 * @param theRepertoirePositionDataList contains informations about postions and load modules
	 */
	public PositionLoadListsInformations ( Object theSource, String theCV_Name, Collection theRepertoirePositionDataList ) {

		// The collection is kept by reference and returned as it is, so changes made by the caller
		// afterwards show through the getter.
		super ( theSource );

		this.myCV_Name = theCV_Name;
		this.myRepertoirePositionDataList = theRepertoirePositionDataList;
	}

	/**
	 * Returns the name of the CV.
	 *
	 * @return the name of the CV.
	 */
	public String getCV_name ( ) { return myCV_Name; }

	/**
	 * Returns the collection contains informations about postions and load modules.
	 *
	 * @return the collection contains informations about postions and load modules.
	 */
	public Collection getRepertoirePositionDataList ( ) { return myRepertoirePositionDataList; }

	/**
	 * Converts this instance to string. Used primarily for traces.
	 *
	 * @return this instance as string
	 */
	public String toString ( ) {

		StringBuffer aBuffer = new StringBuffer ( );

		aBuffer.append ( "\n\tmyCV_Name: " ).append ( myCV_Name );
		// Appends the collection through its own toString, giving "null" when none was given.
		aBuffer.append ( "\n\tmyRepertoirePositionDataList: " ).append ( myRepertoirePositionDataList );

		return aBuffer.toString ();
	}
}
