/*
 * Holds one SwAllocation together with the objects it is connected to and the Repertoires it would
 * be connected to, and turns them into a message saying why that combination is not allowed.
 * getDescription switches between plural and singular wording, and, for one connected object,
 * picks the load module type named in the last sentence from the object's class.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.WebServerMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.suaccess.ActiveOtherLMsMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;

//=================================================================================
public class NotAllowedLM_TypesInSWA_ConnectionsInformation {

	//*****************************************************************************************************

	private SwAllocationMoSU_Access mySwAllocationMO = null;
	/**
	 * When it holds exactly one element, getDescription casts that element to ManagedObject.
	 */
	private Collection myConnectedObjects = null; 
	private Collection myConnectedNotAllowedRepertoires = null; //Collection with Strings

	//*****************************************************************************************************
	//*****************************************************************************************************

	public NotAllowedLM_TypesInSWA_ConnectionsInformation(SwAllocationMoSU_Access aSwAllocationMO,
							      Collection aConnectedObjects,
							      Collection aConnectedNotAllowedRepertoires) {

		mySwAllocationMO = aSwAllocationMO;
		myConnectedObjects = aConnectedObjects;
		myConnectedNotAllowedRepertoires = aConnectedNotAllowedRepertoires;
	}

	//*****************************************************************************************************
	//*****************************************************************************************************

	public String getDescription() {
		// The pieces are joined in the order 3, 1, 4, 2, 5, 6, 7, 8, not in the order of their
		// numbers.
		String anIntroText3 = "\n\tis connected to object";
		String anIntroText1 = "s: " + myConnectedObjects; //Only if 1 object then intro is changed...
		String anIntroText4 = "\n\tand would (at execution of upgrade) be connected to Repertoire";		    
		String anIntroText2 = "s: " + myConnectedNotAllowedRepertoires;
		String anIntroText5 = "\n\tThis combination is not allowed since ";
		String anIntroText6 = "these Repertoires are ";
		String anIntroText7 = "referencing at least one LoadModule ";
		String anIntroText8 = "of type JVM, WebServer or Other.";
		 
		// Example: for a single Repertoire named "R1", the text becomes "Repertoire: R1" and "this
		// Repertoire is", instead of the plural list form.
		if (myConnectedNotAllowedRepertoires.size() == 1) { //Only if 1 Repertoire then intro is changed...
			Iterator theConnectedNotAllowedRepertoires_Iterator = myConnectedNotAllowedRepertoires.iterator();
			String aConnection = (String) theConnectedNotAllowedRepertoires_Iterator.next();
			anIntroText2 = ": " + aConnection; //Only if 1 Repertoire then intro is changed...
			anIntroText6 = "this Repertoire is ";
		}

		// With a single object, the plural "s:" prefix is dropped and the type sentence may be
		// narrowed to that object's kind.
		if (myConnectedObjects.size() == 1) { //Only if 1 object then intro is changed...
			Iterator theConnectedObjects_Iterator = myConnectedObjects.iterator();
			ManagedObject aManagedObject = (ManagedObject) theConnectedObjects_Iterator.next();
			anIntroText1 = ": " + aManagedObject;

			// The instanceof checks decide the ending; if the object matches none of the three
			// types, the generic ending naming JVM, WebServer or Other stays.
			if (aManagedObject instanceof JvmMoSU_Access) {
				anIntroText8 = "which isn't of type JVM.";
			} else if (aManagedObject instanceof WebServerMoSU_Access) {
				anIntroText8 = "which isn't of type WebServer or Other when otherLoaderName=\"ViewFile\".";			
			} else if (aManagedObject instanceof ActiveOtherLMsMoSU_Access) {
				anIntroText8 = "which isn't of type Other.";
			}

		} 

		// Every piece starts on a tabbed new line or continues the previous one, so the
		// description can be appended after a heading line.
		return "\n\tSwAllocation: " + mySwAllocationMO +
		       anIntroText3 +
		       anIntroText1 + //Only if 1 object then intro is changed...
		       anIntroText4 +
		       anIntroText2 +  //Only if 1 Repertoire then intro is changed...
		       anIntroText5 +
		       anIntroText6 +
		       anIntroText7 +
		       anIntroText8;
	}

	//*****************************************************************************************************

	public String toString() {
		// Lists the raw fields for tracing, unlike the readable sentence built by getDescription.
		return "\n\tmySwAllocationMO: " + mySwAllocationMO +
		       "\n\tmyConnectedObjects: " + myConnectedObjects +
		       "\n\tmyConnectedNotAllowedRepertoires: " + myConnectedNotAllowedRepertoires;
	}

	//*****************************************************************************************************

}
