package se.elnolia.cello.configurationversion.create;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformations;

/**
 * A <code>LoadListPiuTypeInformation</code> contains the information needed to send an add PIU type in A load list request.
 *
 */
public class LoadListPiuTypeInformation extends EventObject {

	//Holds the SMN (Shelf Manager Number).
	private int mySMN = -1;

	//Holds the extractor (and slotno).
	private int mySlotNo = -1;

	//Holds the id of an LoadModule
	private int myLoadModuleRefID = -1;

	//Holds information about program module types (piu types).
	private PiuTypeInformations myPiuTypeInformations = null;

	/**
	 * Standard constructor.
	 *
	 * @param theSource reference to the source
	 * @param theSMN the SMN (Shelf Manager Number)
	 * @param theSlotNo the extractor (and slotno)
	 * @param theLoadModuleRefID the id of an LoadModule
	 * @param thePiuTypeInformations information about program module types (piu types)
	 */
	public LoadListPiuTypeInformation ( Object theSource, int theSMN, int theSlotNo, int theLoadModuleRefID, PiuTypeInformations thePiuTypeInformations ) {

		// The fields are set once and have no setters, so an instance can be queued and read by
		// the worker thread without being changed.
		super ( theSource );

		this.mySMN = theSMN;
		this.mySlotNo = theSlotNo;
		this.myLoadModuleRefID = theLoadModuleRefID;
		this.myPiuTypeInformations = thePiuTypeInformations;
	}

	/**
	 * Returns the SMN (Shelf Manager Number)
	 *
	 * @return the SMN (Shelf Manager Number)
	 */
	public int getSMN ( ) { return mySMN; }

	/**
	 * Returns the extractor (and slotno)
	 *
	 * @return the extractor (and slotno)
	 */
	public int getSlotNo ( ) { return mySlotNo; }

	/**
	 * Returns the id of an LoadModule
	 *
	 * @return the id of an LoadModule
	 */
	public int getLoadModuleRefID ( ) { return myLoadModuleRefID; }

	/**
	 * Returns information about program module types (piu types)
	 *
	 * @return information about program module types (piu types)
	 */
	public PiuTypeInformations getPiuTypeInformations ( ) { return myPiuTypeInformations; }

	/**
	 * Converts this instance to string. Used primarily for traces.
	 *
	 * @return this instance as string
	 */
	public String toString ( ) {

		StringBuffer aBuffer = new StringBuffer ( );

		aBuffer.append ( "\n\tmySMN: " ).append ( mySMN );
		aBuffer.append ( "\n\tmySlotNo: " ).append ( mySlotNo );
		aBuffer.append ( "\n\tmyLoadModuleRefID: " ).append ( myLoadModuleRefID );
		// Appends the PiuTypeInformations through its own toString, which may be "null" when none
		// was given.
		aBuffer.append ( "\n\tmyPiuTypeInformations: " ).append ( myPiuTypeInformations );

		return aBuffer.toString ();
	}
}
