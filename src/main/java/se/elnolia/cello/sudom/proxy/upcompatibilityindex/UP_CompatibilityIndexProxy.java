package se.elnolia.cello.sudom.proxy.upcompatibilityindex;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.upcompatibilityindex.UP_CompatibilityIndex;

/**
 * Reads from the held index and writes through the package document, keeping the held index in step.
 */
public class UP_CompatibilityIndexProxy implements UP_CompatibilityIndexProxyInterface {
	private UP_CompatibilityIndex myUP_CompatibilityIndex = null;
	private DocumentObjectUpgradePackage myDocumentObjectUpgradePackage = null;

	public UP_CompatibilityIndexProxy(final UP_CompatibilityIndex anUP_CompatibilityIndex,
			final DocumentObjectUpgradePackage aDocumentObjectUpgradePackage) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"UP_CompatibilityIndexProxy(UP_CompatibilityIndex anUP_CompatibilityIndex, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
					"anUP_CompatibilityIndex: " + anUP_CompatibilityIndex + "\n\taDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage);
		}

		myUP_CompatibilityIndex = anUP_CompatibilityIndex;
		myDocumentObjectUpgradePackage = aDocumentObjectUpgradePackage;
	}

	/**
	 * Get the index of the UpgradePackage
	 * 
	 * @return the CompatibilityIndex of the UpgradePackage
	 */
	public String getIndex() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getIndex( )");
		}

		String theResult = null;
		// With no index yet, null is returned rather than an empty string.
		if (myUP_CompatibilityIndex != null) {
			theResult = myUP_CompatibilityIndex.getIndex();
		}

		return theResult;
	}

	/**
	 * Set the index of the UpgradePackage
	 * 
	 * @param anIndex
	 */
	public void setIndex(final String anIndex) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setIndex(String anIndex)", "anIndex: " + anIndex);
		}

		// Null and "" both remove the index from the package; the held reference is cleared too,
		// so getIndex returns null afterwards.
		if (anIndex == null) {
			myDocumentObjectUpgradePackage.setUP_CompatibilityIndex(null);
			myUP_CompatibilityIndex = null;
		} else if (anIndex != null && anIndex.equals("")) {
			myDocumentObjectUpgradePackage.setUP_CompatibilityIndex(null);
			myUP_CompatibilityIndex = null;
		} else if (myUP_CompatibilityIndex != null) {
			myUP_CompatibilityIndex.setIndex(anIndex);
		} else {
			// With no held index a new one is created, given to the package and kept here,
			// so later getIndex calls return it.
			final UP_CompatibilityIndex theUP_CompatibilityIndex = new UP_CompatibilityIndex(anIndex);
			myDocumentObjectUpgradePackage.setUP_CompatibilityIndex(theUP_CompatibilityIndex);
			myUP_CompatibilityIndex = theUP_CompatibilityIndex;
		}
	}
}
