/*
 * Keeps an upgrade package document's common piu type list in step with edits. It holds the list,
 * which may be null, and the document; it creates the list on the first write and hands it back to
 * the document after writes. Reads go through getProductNumbersAndRevisionsForPiuTypes, which
 * builds a fresh, de-duplicated ProductNumbersAndRevisions from the list's piu type references.
 * Replacements read that collection, swap old types for new ones and write the whole result back
 * through setPiuTypes, so each replacement builds on the one before it.
 */
package se.elnolia.cello.sudom.proxy.commonpiutypelist;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.commonpiutypelist.CommonPiuTypeList;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeReplacementContainer;

public class CommonPiuTypeListProxy implements CommonPiuTypeListProxyInterface {
	/**
	 * Null means the document has no common piu type list yet; addPiuTypes and setPiuTypes create
	 * one when needed.
	 */
	private CommonPiuTypeList myCommonPiuTypeList = null;

	private DocumentObjectUpgradePackage myDocumentObjectUpgradePackage = null;

	public CommonPiuTypeListProxy(
			CommonPiuTypeList anCommonPiuTypeList,
			DocumentObjectUpgradePackage aDocumentObjectUpgradePackage) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(getClass(),
							25,
							"CommonPiuTypeListProxy(CommonPiuTypeList anCommonPiuTypeList, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
							"anCommonPiuTypeList: " + anCommonPiuTypeList);
		}
		this.myCommonPiuTypeList = anCommonPiuTypeList;
		myDocumentObjectUpgradePackage = aDocumentObjectUpgradePackage;
	}

	public void addPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(getClass(), 25,
							"addPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
							"aProductNumbersAndRevisions: "
									+ aProductNumbersAndRevisions);
		}
		// An empty input neither creates nor changes the list, but the document is still set
		// afterwards, which passes null if no list existed.
		if (!aProductNumbersAndRevisions.isEmpty()) {
			if (myCommonPiuTypeList == null) { // no commonpiutypelist exists
				myCommonPiuTypeList = new CommonPiuTypeList();
			}
			myCommonPiuTypeList.addPiuTypes(aProductNumbersAndRevisions);
		}
		// always set, even if it already exists
		myDocumentObjectUpgradePackage.setCommonPiuTypeList(myCommonPiuTypeList);
	}

	/**
	 * Returns the held list itself, or null when none exists yet.
	 */
	public CommonPiuTypeListInterface getCommonPiuTypeList() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getCommonPiuTypeList( )");
		}
		return myCommonPiuTypeList;
	}

	public Collection getProductNumberAndRevisionsForPiuTypes() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getProductNumbersAndRevisionsForPiuTypes");
		}
		// Delegates to the builder below and returns the elements of its result.
		return this.getProductNumbersAndRevisionsForPiuTypes().getElements();
	}

	public ProductNumbersAndRevisions getProductNumbersAndRevisionsForPiuTypes() {

		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getProductNumbersAndRevisionsForPiuTypes");
		}
		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(getClass(),
							25,
							"getProductNumbersAndRevisionsForPiuTypes",
							"myCommonPiuTypeList: " + myCommonPiuTypeList);
		}
		// With no list, an empty collection is returned rather than null, so callers can iterate
		// it without a check.
		if (myCommonPiuTypeList == null) {
			return theProductNumbersAndRevisions;
		}
		Vector thePiuTypeRefs = myCommonPiuTypeList.getPiuTypeRefs();
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					"getProductNumbersAndRevisionsForPiuTypes",
					"thePiuTypeRefs: " + thePiuTypeRefs);
		}
		Enumeration theProductReferencesIterator = thePiuTypeRefs.elements();
		PiuTypeRef theProductReference = null;
		while (theProductReferencesIterator.hasMoreElements()) {
			theProductReference = (PiuTypeRef) theProductReferencesIterator
					.nextElement();
			// Duplicate references are dropped. For example, refs A/R1, A/R1 and B/R2 yield two
			// entries. The same number and revision are passed for both pairs of arguments,
			// together with the reference's locator string.
			if (!theProductNumbersAndRevisions.contains(theProductReference
					.getProductNumber(), theProductReference.getRevision())) {
				theProductNumbersAndRevisions.addRawElement(
						theProductReference.getProductNumber(),
						theProductReference.getRevision(),
						theProductReference.getProductNumber(),
						theProductReference.getRevision(),
						theProductReference.getLocatorString());
			}
		}
		return theProductNumbersAndRevisions;
	}

	/**
	 * 
	 * Replaces piu type refs according to the given delta piu type
	 * replacements.
	 * 
	 * @param aDeltaPiuTypeReplacements
	 *            the delta piu type replacements.
	 *  
	 */
	public void replacePiuTypeRefs(Collection aDeltaPiuTypeReplacements) {
		String theSignature = "replacePiuTypeRefs ( Collection aDeltaPiuTypeReplacements )";
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					theSignature, "aDeltaPiuTypeReplacements: "
							+ aDeltaPiuTypeReplacements);
		}
		PiuTypeReplacementContainer theContainer = null;
		// Replacements run in iteration order, and each one rereads the list, so a later
		// replacement can replace types that an earlier one added. A null collection throws a
		// NullPointerException.
		Iterator i = aDeltaPiuTypeReplacements.iterator();
		while (i.hasNext()) {
			theContainer = (PiuTypeReplacementContainer) i.next();
			handlePiuTypeReplacement(theContainer);
		}
	}

	/**
	 * 
	 * Handles a specific piu type replacement.
	 * 
	 * @param aPiuTypeReplacementContainer
	 *            the piu type replacement.
	 *  
	 */
	public void handlePiuTypeReplacement(
			PiuTypeReplacementContainer aPiuTypeReplacementContainer) {
		String theSignature = "handlePiuTypeReplacement ( PiuTypeReplacementContainer aPiuTypeReplacementContainer )";
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25,
					theSignature, "aPiuTypeReplacementContainer: "
							+ aPiuTypeReplacementContainer);
		}
		// Starts from the current de-duplicated types, so the result reflects earlier writes.
		ProductNumbersAndRevisions theExistingProductNumbersAndRevisions = this
				.getProductNumbersAndRevisionsForPiuTypes();
		Vector theOldPiuTypes = null;
		Vector theNewPiuTypes = null;
		ProductNumberAndRevision theOldPiuType = null;
		ProductNumberAndRevision theNewPiuType = null;
		theOldPiuTypes = aPiuTypeReplacementContainer.getOldPiuTypes();
		Iterator i = theOldPiuTypes.iterator();
		while (i.hasNext()) {
			theOldPiuType = (ProductNumberAndRevision) i.next();
			// New types are added only when an old type is present. For example, existing {A, B},
			// old {A, C} and new {D}: A is removed, D is added and C is skipped, giving {B, D}.
			// The contains check keeps a new type from being added twice when several old types
			// match.
			if (theExistingProductNumbersAndRevisions
					.contains(theOldPiuType)) {
				theExistingProductNumbersAndRevisions
						.removeElement(theOldPiuType);
				theNewPiuTypes = aPiuTypeReplacementContainer.getNewPiuTypes();
				Iterator n = theNewPiuTypes.iterator();
				while (n.hasNext()) {
					theNewPiuType = (ProductNumberAndRevision) n.next();
					if (!theExistingProductNumbersAndRevisions
							.contains(theNewPiuType)) {
						theExistingProductNumbersAndRevisions
								.addElement(theNewPiuType);
					}
				}
			}
		}
		// Writes back even when nothing matched, which creates the list if it was missing and sets
		// it on the document again.
		setPiuTypes(theExistingProductNumbersAndRevisions);
	}

	/**
	 * Set piu types. Replaces all existing piu types.
	 */
	public void setPiuTypes(
			ProductNumbersAndRevisions aProductNumbersAndRevisions) {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace
					.debug(getClass(), 25,
							"setPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
							"aProductNumbersAndRevisions: "
									+ aProductNumbersAndRevisions);
		}
		// The list is created on the first write, as in addPiuTypes, so this call never fails on a
		// missing list.
		if (myCommonPiuTypeList == null) { // no commonpiutypelist exists
			myCommonPiuTypeList = new CommonPiuTypeList();
		}
		myCommonPiuTypeList.setPiuTypes(aProductNumbersAndRevisions);
		// The document gets the list after every call, so it sees the replaced types.
		myDocumentObjectUpgradePackage.setCommonPiuTypeList(myCommonPiuTypeList);
	} // setPiutypes( )
}
