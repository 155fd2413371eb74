package se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype;

import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;

/**
 * Class is used by other classes to store information about MO object and there product number/revision.
 * This is a kind of a toy class that do not make any checks, it just provide a functionality to store
 * Pairs.
 */
public class SubrackProdTypeInformation {

	/** The sub rack product type managed object. */
	private SubrackProdTypeMoSU_Access mySPT_Mo = null;

	/** The product number. */
	private String myProductNumber = null;

	/** The product revision. */
	private String myProductRevision = null;

    /**
     *
     * @param spt_Mo SubrackProdType MO
     * @param pn product number
     * @param pr product revision
     */
    public SubrackProdTypeInformation(SubrackProdTypeMoSU_Access spt_Mo, String pn, String pr) {
        // No argument is checked, so any of the three may be null. The number and revision are
        // stored apart from the key that SubrackProdTypeInformations builds from them.
        mySPT_Mo = spt_Mo;
        myProductNumber = pn;
        myProductRevision = pr;
    } // END

    /**
     * getSPT_Mo.
     *
     * @return subrack product type managed object.
     */
    public SubrackProdTypeMoSU_Access getSPT_Mo() {
        return mySPT_Mo;
    } // END getSPT_Mo

    /**
     * Gets the product number.
     *
     * @return the product number.
     */
	public String getProductNumber() {
		return myProductNumber;
	} // END - getProductNumber

    /**
     * Gets the product revision.
     *
     * @return the product revision.
     */
	public String getProductRevision() {
		return myProductRevision;
	} // END - getProductRevision()

	/**
	 * Returns a string representation of an instance of the SubrackProdTypeInformation class.
	 *
	 * @return a String.
	 */
	public String toString() {
		// Null fields print as "null". The leading newline and tabs let this text sit nested
		// inside the toString of SubrackProdTypeInformations.
		return new StringBuffer()
		         .append("\n\tmySPT_Mo: ")
				 .append(mySPT_Mo)
		         .append("\n\tmyProductNumber: ")
				 .append(myProductNumber)
		         .append("\n\tmyProductRevision: ")
				 .append(myProductRevision)
		       .toString();
	} // END - toString()

} // END SubrackProdTypeInformation
