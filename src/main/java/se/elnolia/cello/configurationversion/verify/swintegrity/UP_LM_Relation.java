package se.elnolia.cello.configurationversion.verify.swintegrity;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;

/**
 * Contains the relation between UP and LM. Also contains info
 * about corrupted and missing Load Modules and Signature Modules.
 */
public class UP_LM_Relation {

	public ProductDataContainer upProductData = null;
	public ActivatedTypeOfUP activatedTypeOfUP = null;
	public boolean isExecutingUP = false;

	/**
	 * The four lists start empty and non-null, so the isAny...Critical checks return false until
	 * something is added.
	 */
	public Collection corruptedLoadModules = new LinkedList();
	public Collection corruptedSignatureModules = new LinkedList();
	public Collection missingLoadModules = new LinkedList();
	public Collection missingSignatureModules = new LinkedList();


	/**
	 * Constructor.<BR>
	 * 
	 * @param anUPProductData UP product data
	 * 
	 * @param anActivatedTypeOfUP UP type deployed
	 * 
	 * @param anIsExecutingUP Is executing or already executed
	 */
	public UP_LM_Relation(ProductDataContainer anUPProductData,
						  ActivatedTypeOfUP anActivatedTypeOfUP,
						  boolean anIsExecutingUP) {

		upProductData = anUPProductData;
		activatedTypeOfUP = anActivatedTypeOfUP;
		isExecutingUP = anIsExecutingUP;
	}



	/**
	 * Adds a corrupted Load Module file to the collection.
	 * 
	 * @param aLM_Data The LM_Data instance containing LM data
	 */
	public void addCorruptedLM(LM_Data aLM_Data) {

		// The entry is logged before it is added, so the duplicate check compares against the
		// existing entries only. Duplicates are reported but still added.
		logCorruptedLM_ToBeAdded(aLM_Data);
		corruptedLoadModules.add(aLM_Data);
	}



	/**
	 * Adds a missing Load Module file to the collection.
	 * 
	 * @param aLM_Data The LM_Data instance containing LM data
	 */
	public void addMissingLM(LM_Data aLM_Data) {

		logMissingLM_ToBeAdded(aLM_Data);
		missingLoadModules.add(aLM_Data);
	}



	/**
	 * Adds a corrupted Signature Module file to the collection.
	 * 
	 * @param aLM_Data The LM_Data instance containing LM data
	 */
	public void addCorruptedSM(LM_Data aLM_Data) {

		logCorruptedSM_ToBeAdded(aLM_Data);
		corruptedSignatureModules.add(aLM_Data);
	}



	/**
	 * Adds a missing Signature Module file to the collection.
	 * 
	 * @param aLM_Data The LM_Data instance containing LM data
	 */
	public void addMissingSM(LM_Data aLM_Data) {

		logMissingSM_ToBeAdded(aLM_Data);
		missingSignatureModules.add(aLM_Data);
	}



	/**
	 * Checks if any of the corrupted Load Modules are marked as
	 * "Critical for restore".
	 * 
	 * @return True if any of the corrupted Load Modules are "Critical for restore".
	 */
	public boolean isAnyCorruptedLM_Critical() {

		// The critical checks return on the first critical entry found. An empty list gives false.
		LM_Data myLM_Data = null;

		for (Iterator iter = corruptedLoadModules.iterator(); iter.hasNext(); ) {
			myLM_Data = (LM_Data)iter.next();

			if (myLM_Data.isCriticalForRestore == true) {
				return true;
			}
		}

		return false;
	}



	/**
	 * Checks if any of the missing Load Modules are marked as
	 * "Critical for restore".
	 * 
	 * @return True if any of the missing Load Modules are "Critical for restore".
	 */
	public boolean isAnyMissingLM_Critical() {

		LM_Data myLM_Data = null;

		for (Iterator iter = missingLoadModules.iterator(); iter.hasNext(); ) {
			myLM_Data = (LM_Data)iter.next();

			if (myLM_Data.isCriticalForRestore == true) {
				return true;
			}
		}

		return false;
	}



	/**
	 * Checks if any of the corrupted Signature Modules are marked as
	 * "Critical for restore".
	 * 
	 * @return True if any of the corrupted Signature Modules are marked
	 * 							as "Critical for restore".
	 */
	public boolean isAnyCorruptedSM_Critical() {

		LM_Data myLM_Data = null;

		for (Iterator iter = corruptedSignatureModules.iterator(); iter.hasNext(); ) {
			myLM_Data = (LM_Data)iter.next();

			if (myLM_Data.isCriticalForRestore == true) {
				return true;
			}
		}

		return false;
	}



	/**
	 * Checks if any of the missing Signature Modules are marked as
	 * "Critical for restore".
	 * 
	 * @return True if any of the missing Signature Modules are marked
	 * 							as "Critical for restore".
	 */
	public boolean isAnyMissingSM_Critical() {

		LM_Data myLM_Data = null;

		for (Iterator iter = missingSignatureModules.iterator(); iter.hasNext(); ) {
			myLM_Data = (LM_Data)iter.next();

			if (myLM_Data.isCriticalForRestore == true) {
				return true;
			}
		}

		return false;
	}



	/**
	 * The duplicate scan runs only when level 40 tracing is enabled, so it adds no cost otherwise.
	 */
	private void logCorruptedLM_ToBeAdded(LM_Data aLM_Data) {

		if (Trace.valid(this.getClass(), 40)) {
			boolean myIsDuplicate = isDuplicate(aLM_Data.productNumberAndRevision, corruptedLoadModules);
			Trace.debug("logCorruptedLM_ToBeAdded(LM_Data anLM_Data)", 
						"CorruptedLM prodNo: " + aLM_Data.productNumberAndRevision.getProductNumber()
						+ ", rev: " + aLM_Data.productNumberAndRevision.getRevision() + ", is duplicate: "+ myIsDuplicate
						+ ", is critical: " + aLM_Data.isCriticalForRestore);
		}
	}



	private void logMissingLM_ToBeAdded(LM_Data aLM_Data) {

		if (Trace.valid(this.getClass(), 40)) {
			boolean myIsDuplicate = isDuplicate(aLM_Data.productNumberAndRevision, missingLoadModules);
			Trace.debug("logMissingLM_ToBeAdded(LM_Data anLM_Data)", 
						"MissingLM prodNo: " + aLM_Data.productNumberAndRevision.getProductNumber()
						+ ", rev: " + aLM_Data.productNumberAndRevision.getRevision() + ", is duplicate: "+ myIsDuplicate
						+ ", is critical: " + aLM_Data.isCriticalForRestore);
		}
	}



	private void logCorruptedSM_ToBeAdded(LM_Data aLM_Data) {

		if (Trace.valid(this.getClass(), 40)) {
			boolean myIsDuplicate = isDuplicate(aLM_Data.productNumberAndRevision, corruptedSignatureModules);
			Trace.debug("logCorruptedSM_ToBeAdded(LM_Data anLM_Data)", 
						"CorruptedSM prodNo: " + aLM_Data.productNumberAndRevision.getProductNumber()
						+ ", rev: " + aLM_Data.productNumberAndRevision.getRevision() + ", is duplicate: "+ myIsDuplicate
						+ ", is critical: " + aLM_Data.isCriticalForRestore);
		}
	}



	private void logMissingSM_ToBeAdded(LM_Data aLM_Data) {

		if (Trace.valid(this.getClass(), 40)) {
			boolean myIsDuplicate = isDuplicate(aLM_Data.productNumberAndRevision, missingSignatureModules);
			Trace.debug("logMissingSM_ToBeAdded(LM_Data anLM_Data)", 
						"MissingSM prodNo: " + aLM_Data.productNumberAndRevision.getProductNumber()
						+ ", rev: " + aLM_Data.productNumberAndRevision.getRevision() + ", is duplicate: "+ myIsDuplicate
						+ ", is critical: " + aLM_Data.isCriticalForRestore);
		}
	}



	/**
	 * Duplicates are compared on product number and revision via equals. Every entry in the
	 * collection needs a non-null productNumberAndRevision, or this throws.
	 */
	private boolean isDuplicate(ProductNumberAndRevision aProductNumberAndRevision, Collection theCollection) {

		LM_Data myLM_Data = null;

		for (Iterator iter = theCollection.iterator(); iter.hasNext(); ) {
			myLM_Data = (LM_Data)iter.next();

			if (myLM_Data.productNumberAndRevision.equals(aProductNumberAndRevision)) {
				return true;
			}
		}

		return false;
	}



	/**
	 * Contruct a String containing values of the attributes in the class.
	 * 
	 * @return A String containing values of all attributes in class.
	 */
	public String toString() {

		StringBuffer temp = new StringBuffer();

		temp.append("\n\tupProductData: " + upProductData).
			 append("\n\tactivatedTypeOfUP: " + activatedTypeOfUP).
			 append("\n\tisExecutingUP: " + isExecutingUP).
			 append("\n\tCorrupted LoadModules: " + corruptedLoadModules).
			 append("\n\tCorrupted Signature Modules: " + corruptedSignatureModules).
			 append("\n\tMissing Load Modules: " + missingLoadModules).
			 append("\n\tMissing Signature Modules: " + missingSignatureModules);

		return temp.toString();
	}
}
