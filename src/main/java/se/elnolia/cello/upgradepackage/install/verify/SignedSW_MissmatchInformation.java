package se.elnolia.cello.upgradepackage.install.verify;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Description: </br>
 * Hold the information of missmatch between load module configuration and the
 * specification in the UCF wrt signed LMs.</br>
 */
public class SignedSW_MissmatchInformation {

	/* Holds the information for each LM missmatch. */
	private Collection/* <SignedLM_SW_Information> */mySignedSW_Missmatch = new LinkedList();

	/* Holds the information for each LM mo missmatch. */
	private Collection/* <SignedLM_ExtensionMissmatch> */mySignedSW_ExtensionMissmatch = new LinkedList();

	/**
	 * @param signedLM_SW_Information
	 *            an additional LM missmatch information to include.
	 */
	public void add(SignedLM_SW_Information signedLM_SW_Information) {

		// The list keeps order and duplicates, so the same load module can be reported twice.
		mySignedSW_Missmatch.add(signedLM_SW_Information);
	}

	/**
	 * @param signedLM_ExtensionMissmatch
	 *            the LM mo with missmatched extension.
	 */
	public void add(SignedLM_ExtensionMissmatch signedLM_ExtensionMissmatch) {

		mySignedSW_ExtensionMissmatch.add(signedLM_ExtensionMissmatch);
	}

	/**
	 * Clears the gathered data for LM signed missmatch.
	 */
	public void clearSignedSW_Missmatch() {

		mySignedSW_Missmatch.clear();
	}

	/**
	 * Clears the gathered data for LM mo with missmatched extension.
	 */
	public void clearSignedSW_ExtensionMissmatch() {

		mySignedSW_ExtensionMissmatch.clear();
	}

	/**
	 * @return the collection with LM missmatch for signed.
	 */
	public Collection getSignedSW_Missmatch() {
		// The live list is returned, not a copy, so changes by the caller alter this object and
		// what isEmpty reports.
		return mySignedSW_Missmatch;
	}

	/**
	 * @return the collection with LM mo missmatch for extension.
	 */
	public Collection getSignedSW_ExtensionMissmatch() {
		return mySignedSW_ExtensionMissmatch;
	}

	/**
	 * @return true if no missmatch information is gathered, otherwise false.
	 */
	public boolean isEmpty() {

		// This is empty only when both lists are empty, so a single mismatch of either kind
		// counts.
		if (mySignedSW_ExtensionMissmatch.isEmpty()
				&& mySignedSW_Missmatch.isEmpty())
			return true;
		else
			return false;

	}

	/**
	 * @return A string representation of the data carried by this object.
	 */
	public String toString() {

		return new StringBuffer().append("\n\tmySignedSW_Missmatch: ").append(
				mySignedSW_Missmatch).append(
				"\n\tmySignedSW_ExtensionMissmatch: ").append(
				mySignedSW_ExtensionMissmatch).toString();
	}
}
