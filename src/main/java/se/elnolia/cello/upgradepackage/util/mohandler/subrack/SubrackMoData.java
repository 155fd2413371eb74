package se.elnolia.cello.upgradepackage.util.mohandler.subrack;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;

/**
 * This is a value object representing the Subrack ManagedObject data.
 */
public class SubrackMoData {

	/** The operational product number for the subrack MO represented by the SubrackMoData. */
	public String operationalProductNumber = null;

	/** The operational product revision for the subrack MO represented by the SubrackMoData. */
	public String operationalProductRevision = null;

	/** The administrative product number for the subrack MO represented by the SubrackMoData. */
	public String administrativeProductNumber = null;

	/** The administrative product revision for the subrack MO represented by the SubrackMoData. */
	public String administrativeProductRevision = null;

	/**
	 * The LDN value of the subrack MO represented by the SubrackMoData. The LDN of a managed object
	 * (MO) is a string of the surrounding Domain and Top level MO
	 */
	public String ldnValue = null;

	/**
	 * ManagedObject reference to the SubrackProduct-Type MO. The SubrackProduct-Type MO is the administrative
	 * compatible Product-Type.
	 */
	public ManagedObject subrackProdTypeMO = null;

	/** This is a flag for indicating if the subrack is a MRBS subrack or not. */
	public boolean isMRBS = false;

	/**
	 * Constructs the value object representation of a subrack MO.
	 *
	 * @param operationalProductNumber
	 * @param operationalProductRevision
	 * @param administrativeProductNumber
	 * @param administrativeProductRevision
	 * @param ldnValue
	 * @param subrackProdTypeMO
	 * @param isMRBS
	 * @throws MoAccessException
	 */
	public SubrackMoData(String operationalProductNumber, String operationalProductRevision,
			String administrativeProductNumber, String administrativeProductRevision,
			String ldnValue, ManagedObject subrackProdTypeMO, boolean isMRBS) throws MoAccessException {

		// The fields are public and also set at declaration, so callers may change them after
		// construction. No argument is checked, and nothing in this body throws the declared
		// MoAccessException.
		this.operationalProductNumber = operationalProductNumber;
		this.operationalProductRevision = operationalProductRevision;
		this.administrativeProductNumber = administrativeProductNumber;
		this.administrativeProductRevision = administrativeProductRevision;
		this.ldnValue = ldnValue;
		// This may be null when no SubrackProdType MO is referenced. Because isMRBS is a
		// primitive, it is always true or false.
		this.subrackProdTypeMO = subrackProdTypeMO ;
		this.isMRBS = isMRBS;
	} // END - SubrackMoData()

	/**
	 * Generates a printable string representation of this class.
	 *
	 * @return a string representation of this class.
	 */
	public String toString() {
		// Each field goes on its own newline-and-tab line so that several instances stay readable
		// in one log message. A null field prints as "null".
		return new StringBuffer()
		         .append("\n\toperationalProductNumber: ")
				 .append(operationalProductNumber)
		         .append("\n\toperationalProductRevision: ")
				 .append(operationalProductRevision)
		         .append("\n\tadministrativeProductNumber: ")
				 .append(administrativeProductNumber)
		         .append("\n\tadministrativeProductRevision: ")
				 .append(administrativeProductRevision)
		         .append("\n\tLDN value: ")
				 .append(ldnValue)
				 .append("\n\tsubrackProdTypeMO: ")
				 .append(subrackProdTypeMO)
				 .append("\n\tisMRBS: ")
				 .append(isMRBS)
		       .toString();
	} // END - toString()

} // END SubrackMoData
