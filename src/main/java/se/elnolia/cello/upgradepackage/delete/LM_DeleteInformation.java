package se.elnolia.cello.upgradepackage.delete;

import java.util.Collection;

/**
 * This class contains information about LMs to be deleted.
 */
public class LM_DeleteInformation {
	private Collection	myLoadModuleInformations = null;
	private Collection	myLM_ProductNumberAndRevisions = null;


	/**
	 * Constructor.
	 * 
	 * @param aLoadModuleInformations				Load modules to be deleted!
	 * @param aLM_ProductNumberAndRevisions		Product numbers and revisions for above load modules.
	 */
	public LM_DeleteInformation(Collection aLoadModuleInformations, Collection aLM_ProductNumberAndRevisions) {
		// Both collections are kept as references, not copies. Their entries are expected to
		// correspond, but nothing here checks that they have the same size or order.
		myLoadModuleInformations = aLoadModuleInformations;
		myLM_ProductNumberAndRevisions = aLM_ProductNumberAndRevisions;
	}


	/**
	 * Get load modules to be deleted!
	 * 
	 * @return			Collection of load module information
	 */
	public Collection getLoadModuleInformations() {
		return myLoadModuleInformations;
	}


	/**
	 * Get product numbers and revisions to be deleted!
	 * 
	 * @return			Collection of product numbers and revisions
	 */
	public Collection getLM_ProductNumberAndRevisions() {
		return myLM_ProductNumberAndRevisions;
	}


	/**
	 * Get object details as a string.
	 *
	 * @return		String identifying object
	 */
	public String toString() {
		// The leading "\n\t" lets this text be appended after another label in a trace line. Null
		// collections print as "null".
		StringBuffer	returnBuffer = new StringBuffer();

		returnBuffer.append("\n\tmyLoadModuleInformations: ");
		returnBuffer.append(myLoadModuleInformations);
		returnBuffer.append("\n\tmyLM_ProductNumberAndRevisions: ");
		returnBuffer.append(myLM_ProductNumberAndRevisions);

		return returnBuffer.toString();
	}
}
