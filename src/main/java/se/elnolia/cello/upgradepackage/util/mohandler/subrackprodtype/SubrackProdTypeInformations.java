package se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;

/**
 * Class stores SubrackProdType MO and their product number and product revision in a HashMap.
 * Key of the HashMap consist of a product number and product revision string with the format
 *
 * <product number>_<product revision>
 *
 * This key could be used to access information about MO's.
 */
public class SubrackProdTypeInformations {

    /** Class stores information about SubrackProdType MO and there product number and revision in a Map. */
	private Map mySPT_Information = new HashMap();

	/** Static text used to build the keys in the HashMap. */
	private static final String UNDERSCORE = "_";

	/**
	 * Empty Constructor. Database is created but it is empty.
	 */
	public SubrackProdTypeInformations() {
	} // END - SubrackProdTypeInformations()

	/**
	 * Copy Constructor. Creates a copy of the map of the SubrackProdTypeInformations that is sent in.
	 * The contained SubrackProdTypeInformation objects are shared.
	 *
	 * @param sptis SubrackProdTypeInformations
	 */
	public SubrackProdTypeInformations(SubrackProdTypeInformations sptis) {
		// Only the map is copied, so adding or removing keys here leaves sptis unchanged, but both
		// maps hold the same SubrackProdTypeInformation objects. A null sptis throws
		// NullPointerException.
		this.mySPT_Information = new HashMap(sptis.getAllInformations());
	} // END - SubrackProdTypeInformations()

    /**
     * Returns contents of mySPT_Information
     *
     * @return map containing SubrackProdTypeInformations
     */
	public Map getAllInformations() {
		// This returns the live map, not a copy, so callers that put or remove entries change this
		// object's contents directly.
		return mySPT_Information;
	} // END - getAllInformation

	/**
	 * getSubrackProdTypeInformationsIterator.
	 *
	 * @return an iterator of SubrackProdTypeInformation Objects that is contained in this class.
	 */
	public Iterator getSubrackProdTypeInformationsIterator() {
		// The iterator walks the live values in HashMap order, which is unspecified, and it fails
		// fast if the map is changed outside its own remove.
		return this.mySPT_Information.values().iterator();
	} // END - getSubrackProdTypeInformationsIterator

	/**
	 * getProductNumbersAndRevisionsAsStrings.
	 *
	 * @return the collection of product numbers and revisions as strings. A string consist of productNumber_productRevision.
	 */
	public Set getProductNumbersAndRevisionsAsStrings() {
		// The returned key set is backed by the map, so removing a key from it also removes that
		// entry.
		return this.mySPT_Information.keySet();
	} // END - getProductNumbersAndRevisionsAsStrings

	/**
	 * getSubrackProdTypeInformation.
	 *
	 * @param productNumberRevision key with the format productNumber_productRevision.
	 * @return the stored SubrackProdTypeInformation, or null if there is none for the key.
	 */
	public SubrackProdTypeInformation getSubrackProdTypeInformation(String productNumberRevision) {
		// The caller must pass the already joined productNumber_productRevision key; a bare
		// product number never matches.
		return (SubrackProdTypeInformation) this.mySPT_Information.get(productNumberRevision);
	} // END - getSubrackProdTypeInformation

	/**
	* remove.
	*
	* @param key.
	*/
	public void remove(String key) {
		// Removing a key that is absent, including null, does nothing.
		this.mySPT_Information.remove(key);
	} // END - remove

	/**
	 * getSubrackProdTypeInformation.
	 *
	 * @param productNumber
	 * @param productRevision
	 * @return the stored SubrackProdTypeInformation, or null if there is none for the product number and revision.
	 */
	public SubrackProdTypeInformation getSubrackProdTypeInformation(String productNumber, String productRevision) {
		// This lookup must join the parts the same way as both put methods, otherwise it returns
		// null for entries that are stored.
		return (SubrackProdTypeInformation) this.mySPT_Information.get(productNumber + UNDERSCORE + productRevision);
	} // END - getSubrackProdTypeInformation

	/**
	 * isEmpty.
	 *
	 * @return true if Database is empty, otherwise false.
	 */
	public boolean isEmpty() {
		return this.mySPT_Information.isEmpty();
	} // END - isEmpty

	/**
	 * put information about a managed object that have a product number and revision.
	 * The key to the MO data is a concatenated string that consist of the format:
	 * productNumber_productRevision
	 *
	 * @param spt_MO referring to a SubrackProdType MO.
	 * @param productNumber product number for the MO.
	 * @param productRevision product revision for the MO.
	 */
	public void put(SubrackProdTypeMoSU_Access spt_MO, String productNumber, String productRevision) {
        // Keys are productNumber + "_" + productRevision, e.g. "ABC1" and "R2" give "ABC1_R2". A
        // null part becomes the text "null", and a number that itself contains "_" can produce the
        // same key as a different pair.
        String key = productNumber + UNDERSCORE + productRevision;
        SubrackProdTypeInformation sptInfo = new SubrackProdTypeInformation(spt_MO, productNumber, productRevision);
		// A second put with the same number and revision replaces the earlier entry, so each
		// number-revision pair maps to at most one MO.
		this.mySPT_Information.put(key, sptInfo);
	}

	/**
	 * put information about a SubrackProdType MO, keyed by its productNumber_productRevision.
	 *
	 * @param spt_Info
	 */
	public void put(SubrackProdTypeInformation spt_Info) {
		// This must build the key exactly like put(spt_MO, productNumber, productRevision) and the
		// two-argument lookup, or entries stored here cannot be found there.
		this.mySPT_Information.put(spt_Info.getProductNumber() + UNDERSCORE + spt_Info.getProductRevision(), spt_Info);
	} // END - put

	public String toString() {
		return new StringBuffer()
				.append("\n\tmySPT_Information: ")
				.append(mySPT_Information)
				.toString();
	}

} // END SubrackProdTypeInformations
