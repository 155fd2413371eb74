package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.explicitaddition.ExplicitAddition;
import se.elnolia.cello.sudom.parser.dom.explicitaddition.PiuTypeLoadListDataAddition;
import se.elnolia.cello.sudom.parser.dom.explicitaddition.PiuTypeLoadListDataAdditionAttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

/**
 * Purpose:
 * Transforms the UCF message ExplicitAddition
 */
public class ExplicitAdditionTransformer {

	/*************************************************************************************************
	 * Constants
	 ************************************************************************************************/

	public final static String PiuTypeLoadListDataAdditionPath = "UpgradePackage/ExplicitAddition/PiuTypeLoadListDataAddition";
	
	
	/*************************************************************************************************
	 * Public
	 ************************************************************************************************/

	/**
	 * Purpose:
	 * Transforms the UCF message attribute specified by aTransformValueElement for the ExplicitAddition of the SUDOM which
	 * corresponds to aDOUP.  The UCF From value of the UCF attribute has been set correctly based upon the corresponding
	 * SUDOM attribute value before the corresponding UCF message was received.  The UCF To value of the UCF attribute
	 * must be set by the transformer based on the SUDOM and the consequent handling for the received message.
	 * 
	 * List of Attribute Types (as returned by getAttributeName()) which may occur in the UCF Message ExplicitAddition
	 * PiuTypeLoadListDataAddition:
	 * 	AddDataInOldPiuTypeLoadLists
	 * 
	 * @param aTransformValueElement The UCF attributes which require to be transformed.  One attribute per path is provided.
	 * @param aDOUP The corresponding SUDOM
	 */
	public void execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException {
		// Trace guard: the argument text is only built when level 25 is enabled for this class.
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25,
					new StringBuffer().append("execute(").append("Value aTransformValueElement").append(", ").append("DocumentObjectUpgradePackage aDOUP").append(")").
					append("aTransformValueElement: ").append(aTransformValueElement).append("\n\t").
					append("aDOUP: ").append(aDOUP).toString());
		}
		// Only this one path is handled; the match is exact, so a trailing slash or different case
		// is treated as unexpected.
		if (aTransformValueElement.getElementPath().equals(PiuTypeLoadListDataAdditionPath)) {
			transformPiuTypeLoadListDataAdditionAttribute( aTransformValueElement,
					aDOUP);
		} else {
			// Unknown paths are logged and skipped, not thrown, so the caller goes on with the
			// next attribute.
			UpgradeTrace.info(getClass(),
					"execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					new StringBuffer().append("Unexpected element path has been specified which is ignored").append("\n\t").
					append("UCF Element path: ").append(aTransformValueElement.getElementPath()).append("\n\t").
					append("UCF Attribute name: ").append(aTransformValueElement.getAttributeName()).append("\n\t").
					append("UCF From value: ").append(aTransformValueElement.getFrom()).append("\n\t").
					append("UCF To value: ").append(aTransformValueElement.getTo()).toString());
		}
	}

	/*************************************************************************************************
	 * Private
	 ************************************************************************************************/

	/**
	 * Replaces the From value by the To value in every PiuTypeLoadListDataAddition of aDOUP
	 * whose attribute currently holds the From value.
	 */
	private void transformPiuTypeLoadListDataAdditionAttribute(
			Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25, "transformPiuTypeLoadListDataAdditionAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					new StringBuffer().append("aTransformValueElement: ").append(aTransformValueElement).append("\n\t").append("aDOUP: ").append(aDOUP).toString());
		}
		
		// The list is rebuilt from aDOUP on every call, so additions made to the SUDOM between
		// calls are seen.
		Iterator theIterator = getPiuTypeLoadListDataAdditions(aDOUP).iterator();
		PiuTypeLoadListDataAddition thePiuTypeLoadListDataAddition = null;
		while ( theIterator.hasNext() ) {
			thePiuTypeLoadListDataAddition = ((PiuTypeLoadListDataAddition)theIterator.next());
			// The attribute name is checked inside the loop, so an unknown name is logged once per
			// addition; with no additions it is not logged at all.
			if ( aTransformValueElement.getAttributeName().equals( PiuTypeLoadListDataAdditionAttributeName.AddDataInOldPiuTypeLoadLists.getValue() )) {
				// The null check comes first, so an unset attribute is never changed even when
				// From is null. Only entries that equal From are set to To, and the others keep
				// their own values.
				if ( thePiuTypeLoadListDataAddition.getAddDataInOldPiuTypeLoadLists() != null &&
						thePiuTypeLoadListDataAddition.getAddDataInOldPiuTypeLoadLists().equals( aTransformValueElement.getFrom() ) ) {
					thePiuTypeLoadListDataAddition.setAddDataInOldPiuTypeLoadLists( aTransformValueElement.getTo() );
				}
			} else {
				// The log repeats per element; for example, three additions and a bad name give
				// three identical info lines.
				UpgradeTrace.info(getClass(),
						"transformPiuTypeLoadListDataAdditionAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
						new StringBuffer().append("Unexpected attribute (ignored)").append("\n\t").
						append("Element path: ").append(aTransformValueElement.getElementPath()).append("\n\t").
						append("Attribute name: ").append(aTransformValueElement.getAttributeName()).append("\n\t").
						append("From value: ").append(aTransformValueElement.getFrom()).append("\n\t").
						append("To value: ").append(aTransformValueElement.getTo()).toString());
			}
		}
		
	}

	/**
	 * Collects the PiuTypeLoadListDataAdditions of all ExplicitAdditions in aDOUP.
	 */
	private Collection getPiuTypeLoadListDataAdditions(
			DocumentObjectUpgradePackage aDOUP) throws TransformException {
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25, new StringBuffer().append("getPiuTypeLoadListDataAdditions(").append("DocumentObjectUpgradePackage aDOUP" ).append(")").append("aDOUP: ").append(aDOUP).toString());
		}
		// Assumes getExplicitAdditions never returns null, since there is no guard before
		// iterator().
		Iterator theIterator = aDOUP.getExplicitAdditions().iterator();
		// A LinkedList keeps the document order of the additions, and duplicates across
		// ExplicitAdditions are kept.
		Collection thePiuTypeLoadListDataAdditions = new LinkedList();
		ExplicitAddition theExplicitAddition = null;
		while ( theIterator.hasNext() ) {
			theExplicitAddition = (ExplicitAddition)theIterator.next();
			// addAll throws if getPiuTypeLoadListDataAdditions returns null, so every
			// ExplicitAddition must give a collection, even an empty one.
			thePiuTypeLoadListDataAdditions.addAll(theExplicitAddition.getPiuTypeLoadListDataAdditions());
		}
		return thePiuTypeLoadListDataAdditions;
	}

}
