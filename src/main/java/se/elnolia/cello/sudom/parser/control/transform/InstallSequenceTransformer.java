package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequence;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallStep;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSu;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSuAttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

/**
 * Purpose:
 * Transforms the UCF messages InstallSequence Path:
 *  UpgradePackage/InstallSequence/InstallStep/PreUpgradeSu
 */
public class InstallSequenceTransformer {

	/*************************************************************************************************
	 * Constants
	 ************************************************************************************************/

	public final static String PreUpgradeSuPath = "UpgradePackage/InstallSequence/InstallStep/PreUpgradeSu";
	
	
	/*************************************************************************************************
	 * Public
	 ************************************************************************************************/

	/**
	 * Purpose:
	 * Transforms the UCF message attribute specified by aTransformValueElement for the InstallStep 
	 * of the SUDOM which corresponds to aDOUP.  The UCF From value of the UCF attribute has been set correctly 
	 * based upon the corresponding DOUP attribute value before the corresponding UCF message was received.  
	 * The UCF To value of the UCF attribute must be set by the transformer based on the SUDOM and the consequent 
	 * handling for the received message.
	 * Transforms any 
	 * 	InstallSequence.InstallStep.PreUpgradeSu attribute
	 * 
	 * List of Attribute Types (as returned by getAttributeName()) which may occur in the UCF Message:
	 * 	InstallSequence.InstallStep.PreUpgradeSu:
	 * 		ForcedPreUpgrade
	 * 		Phase
	 * 
	 * @param aTransformValueElement The UCF attributes which require to be transformed.  One attribute per path is provided.
	 * @param aDOUP The corresponding DOUP
	 */
	public void execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException {
		// Trace guard: the argument text is built only at level 25.
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25, new StringBuffer().append("execute(").append("Value aTransformValueElement").append(", ").append("DocumentObjectUpgradePackage aDOUP").append(")").append("aTransformValueElement: ").append(aTransformValueElement).append("\n\t").append("aDOUP: ").append(aDOUP).toString());
		}
		// Only the PreUpgradeSu path is handled; the match is exact.
		if ( aTransformValueElement.getElementPath().equals(PreUpgradeSuPath) ) {
			transformPreUpgradeSuPathAttribute(aTransformValueElement, aDOUP);
		} else {
			// Unknown paths are logged and ignored without an exception.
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
	 * Replaces the From value by the To value in every PreUpgradeSu of aDOUP
	 * whose attribute currently holds the From value.
	 */
	private void transformPreUpgradeSuPathAttribute(
			Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25,
					"transformPreUpgradeSuPathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					new StringBuffer().append("aTransformValueElement: ").append(aTransformValueElement).
					append("\n\t").append("aDOUP: ").append(aDOUP).toString());
		}
		
		// The loop works on every PreUpgradeSu found across all install sequences and steps.
		Iterator theIterator = getPreUpgradeSus(aDOUP).iterator();
		PreUpgradeSu thePreUpgradeSu = null;
		while ( theIterator.hasNext() ) {
			thePreUpgradeSu = ((PreUpgradeSu)theIterator.next());
			// The attribute name is checked for each element; unknown names log once per
			// PreUpgradeSu.
			if ( aTransformValueElement.getAttributeName().equals(PreUpgradeSuAttributeName.ForcedPreUpgrade.getValue()) ) {
				if ( thePreUpgradeSu.getForcedPreUpgrade() != null &&
						thePreUpgradeSu.getForcedPreUpgrade().equals( aTransformValueElement.getFrom() ) ) {
					thePreUpgradeSu.setForcedPreUpgrade( aTransformValueElement.getTo() );
				}
			} else if ( aTransformValueElement.getAttributeName().equals( PreUpgradeSuAttributeName.Phase.getValue() )) {
				// Phase is compared in its string form, because From is text and the stored phase
				// is read with getPhaseAsString; the new value is passed to setPhase as the To
				// text.
				if ( thePreUpgradeSu.getPhaseAsString() != null &&
						thePreUpgradeSu.getPhaseAsString().equals( aTransformValueElement.getFrom() ) ) {
					// Only phases equal to From are changed; a null phase is left as it is.
					thePreUpgradeSu.setPhase( aTransformValueElement.getTo() );
				}
			} else {
				UpgradeTrace.info(getClass(),
						"transformPreUpgradeSuPathAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
						new StringBuffer().append("Unexpected attribute (ignored)").append("\n\t").
						append("Element path: ").append(aTransformValueElement.getElementPath()).append("\n\t").
						append("Attribute name: ").append(aTransformValueElement.getAttributeName()).append("\n\t").
						append("From value: ").append(aTransformValueElement.getFrom()).append("\n\t").
						append("To value: ").append(aTransformValueElement.getTo()).toString());
			}
		}
		
	}

	/**
	 * Collects the PreUpgradeSus of all InstallSteps of all InstallSequences in aDOUP.
	 */
	private Collection getPreUpgradeSus(
			DocumentObjectUpgradePackage aDOUP) throws TransformException {
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25, new StringBuffer().append("getPreUpgradeSus(").append("DocumentObjectUpgradePackage aDOUP" ).append(")").append("aDOUP: ").append(aDOUP).toString());
		}
		// Assumes getInstallSequences and each getInstallSteps return non-null collections.
		Iterator theInstallSequenceIterator = aDOUP.getInstallSequences().iterator();
		Collection thePreUpgradeSus = new LinkedList();
		InstallSequence theInstallSequence = null;
		InstallStep theInstallStep = null;
		Iterator theInstallStepIterator = null;
		
		while ( theInstallSequenceIterator.hasNext() ) {
			theInstallSequence = (InstallSequence)theInstallSequenceIterator.next();
			theInstallStepIterator = theInstallSequence.getInstallSteps().iterator();
			while (theInstallStepIterator.hasNext()) {
				theInstallStep = (InstallStep)theInstallStepIterator.next();
				// Steps without a PreUpgradeSu are skipped, so the result never holds null
				// entries.
				if ( theInstallStep.getPreUpgradeSu() != null ) {
					thePreUpgradeSus.add(theInstallStep.getPreUpgradeSu());
				}
			}
		}
		return thePreUpgradeSus;
	}

}
