/*
 * Applies one UCF attribute change, given as element path, attribute name, From and To, to the
 * ExplicitReplacement part of the upgrade-package object aDOUP. execute picks a handler by exact
 * element path. Each handler flattens the ExplicitReplacement, RpuAddition and NewRpu hierarchy
 * into a new list, then sets the named attribute to To on every element whose current value equals
 * From. Elements holding another value or null are left unchanged. Unknown paths and attribute
 * names are logged at info level and skipped rather than raised as a TransformException.
 */
package se.elnolia.cello.sudom.parser.control.transform;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.ExplicitReplacement;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpu;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpuAttributeName;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.RpuAddition;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.RpuAdditionAttributeName;
import se.elnolia.cello.sudom.parser.dom.transform.Value;

/**
 * Purpose:
 * Transforms the UCF message ExplicitReplacement
 */
public class ExplicitReplacementTransformer {

	/*************************************************************************************************
	 * Constants
	 ************************************************************************************************/

	public final static String RpuAdditionPath = "UpgradePackage/ExplicitReplacement/RpuAddition";
	/**
	 * This path extends RpuAdditionPath by one segment, but execute compares whole strings with
	 * equals, so each path reaches only its own handler.
	 */
	public final static String NewRpuPath = "UpgradePackage/ExplicitReplacement/RpuAddition/NewRpu";
	
	
	/*************************************************************************************************
	 * Public
	 ************************************************************************************************/

	/**
	 * Purpose:
	 * Transforms the UCF message attribute specified by aTransformValueElement for the ExplicitReplacement 
	 * of the SUDOM which corresponds to aDOUP.  The UCF From value of the UCF attribute has been set correctly 
	 * based upon the corresponding SUDOM attribute value before the corresponding UCF message was received.  
	 * The UCF To value of the UCF attribute must be set by the transformer based on the SUDOM and the consequent 
	 * handling for the received message.
	 * Transforms any
	 * 	ExplicitReplacement.RpuAddition
	 * 	ExplicitReplacement.RpuAddition.NewRpu  attribute
	 * 
	 * List of Attribute Types (as returned by getAttributeName()) which may occur in the UCF Message:
	 * 	ExplicitReplacement.RpuAddition:
	 * 		ModifyExisting
	 * 	ExplicitReplacement.RpuAddition.NewRpu:
	 * 		ReverseRelations
	 * 		Normalisation
	 * 		Replication
	 * 		SwitchOver
	 * 		OneLegged
	 * 		CreateOnlyIfNotExisting
	 * 
	 * @param aTransformValueElement The UCF attributes which require to be transformed.  One attribute per path is provided.
	 * @param aDOUP The corresponding SUDOM
	 */
	public void execute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException {
		// Level-25 debug output is guarded by valid, so the StringBuffer message is built only
		// when that trace level is on.
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25, new StringBuffer().append("execute(").append("Value aTransformValueElement").append(", ").append("DocumentObjectUpgradePackage aDOUP").append(")").append("aTransformValueElement: ").append(aTransformValueElement).append("\n\t").append("aDOUP: ").append(aDOUP).toString());
		}
		// The match is exact and case-sensitive, so any other spelling, including a trailing
		// slash, falls through to the info branch; a null element path would throw
		// NullPointerException here.
		if ( aTransformValueElement.getElementPath().equals(RpuAdditionPath) ) {
			transformRpuAdditionAttribute(aTransformValueElement, aDOUP);
		} else if ( aTransformValueElement.getElementPath().equals(NewRpuPath) ) {
			transformNewRpuAttribute(aTransformValueElement, aDOUP);
		} else {
			// Nothing in the SUDOM is changed for an unknown path; the full Value is logged so the
			// skipped change can still be traced.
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
	 * Replaces the From value by the To value in every RpuAddition of aDOUP
	 * whose attribute currently holds the From value.
	 */
	private void transformRpuAdditionAttribute(
			Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)
			throws TransformException {
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25,
					"transformPiuTypeLoadListDataAdditionAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					new StringBuffer().append("aTransformValueElement: ").append(aTransformValueElement).
					append("\n\t").append("aDOUP: ").append(aDOUP).toString());
		}
		
		// getRpuAdditions returns a newly built list, so this loop runs over RpuAdditions gathered
		// from every ExplicitReplacement in aDOUP.
		Iterator theIterator = getRpuAdditions(aDOUP).iterator();
		RpuAddition theRpuAddition = null;
		while ( theIterator.hasNext() ) {
			theRpuAddition = ((RpuAddition)theIterator.next());
			// The attribute name is tested inside the loop, so an unexpected name is logged once
			// per RpuAddition (three RpuAdditions give three info entries) and not at all when
			// there are none.
			if ( aTransformValueElement.getAttributeName().equals(RpuAdditionAttributeName.ModifyExisting.getValue()) ) {
				// The null check comes first, so an element whose ModifyExisting is null never
				// matches, even when From is null. For example, with From "A" and To "B", an
				// element holding "A" becomes "B" and one holding "C" stays "C".
				if ( theRpuAddition.getModifyExisting() != null &&
						theRpuAddition.getModifyExisting().equals( aTransformValueElement.getFrom() ) ) {
					// Every matching element is updated, not just the first, so duplicates holding
					// the From value all receive To.
					theRpuAddition.setModifyExisting( aTransformValueElement.getTo() );
				}
			} else {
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
	 * Collects the RpuAdditions of all ExplicitReplacements in aDOUP.
	 */
	private Collection getRpuAdditions(
			DocumentObjectUpgradePackage aDOUP) throws TransformException {
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25, new StringBuffer().append("getRpuAdditions(").append("DocumentObjectUpgradePackage aDOUP" ).append(")").append("aDOUP: ").append(aDOUP).toString());
		}
		// Each item is cast to ExplicitReplacement; an item of any other type would raise
		// ClassCastException and end the transform.
		Iterator theIterator = aDOUP.getExplicitReplacement().iterator();
		// A LinkedList keeps the source order and any duplicates; two ExplicitReplacements with 2
		// and 3 RpuAdditions give a list of 5.
		Collection theRpuAdditions = new LinkedList();
		ExplicitReplacement theExplicitReplacement = null;
		while ( theIterator.hasNext() ) {
			theExplicitReplacement = (ExplicitReplacement)theIterator.next();
			// addAll copies the references, so setters called on listed items act on the objects
			// the getters returned, not on copies made here.
			theRpuAdditions.addAll(theExplicitReplacement.getRpuAdditions());
		}
		return theRpuAdditions;
	}

	/**
	 * Replaces the From value by the To value in every NewRpu of aDOUP
	 * whose attribute currently holds the From value.
	 */
	private void transformNewRpuAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP) throws TransformException {
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25, 
					"transformNewRpuAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
					new StringBuffer().append("aTransformValueElement: ").append(aTransformValueElement).append("\n\t").append("aDOUP: ").append(aDOUP).toString());
		}
		// getNewRpus goes through getRpuAdditions, so NewRpus under every RpuAddition of every
		// ExplicitReplacement are visited.
		Iterator theIterator = getNewRpus(aDOUP).iterator();
		NewRpu theNewRpu = null;
		while ( theIterator.hasNext() ) {
			theNewRpu = ((NewRpu)theIterator.next());
			// The name is tested against the six NewRpuAttributeName values in turn; the first
			// match wins, so one call changes at most one attribute kind on each NewRpu.
			if ( aTransformValueElement.getAttributeName().equals( NewRpuAttributeName.ReverseRelations.getValue() )) {
				if ( theNewRpu.getReverseRelations() != null &&
						theNewRpu.getReverseRelations().equals( aTransformValueElement.getFrom() ) ) {
					theNewRpu.setReverseRelations( aTransformValueElement.getTo() );
				}
			} else if ( aTransformValueElement.getAttributeName().equals( NewRpuAttributeName.Normalisation.getValue() )) {
				// As with ReverseRelations, a null Normalisation is skipped and only an exact
				// equals match with From is replaced.
				if ( theNewRpu.getNormalisation() != null &&
						theNewRpu.getNormalisation().equals( aTransformValueElement.getFrom() ) ) {
					theNewRpu.setNormalisation( aTransformValueElement.getTo() );
				}
			} else if ( aTransformValueElement.getAttributeName().equals( NewRpuAttributeName.Replication.getValue() )) {
				// Replication follows the same rule: only a non-null value equal to From is set to
				// To.
				if ( theNewRpu.getReplication() != null &&
						theNewRpu.getReplication().equals( aTransformValueElement.getFrom() ) ) {
					theNewRpu.setReplication( aTransformValueElement.getTo() );
				}
			} else if ( aTransformValueElement.getAttributeName().equals( NewRpuAttributeName.SwitchOver.getValue() )) {
				// SwitchOver is changed only when it is non-null and equal to From.
				if ( theNewRpu.getSwitchOver() != null &&
						theNewRpu.getSwitchOver().equals( aTransformValueElement.getFrom() ) ) {
					theNewRpu.setSwitchOver( aTransformValueElement.getTo() );
				}
			} else if ( aTransformValueElement.getAttributeName().equals( NewRpuAttributeName.OneLegged.getValue() )) {
				// OneLegged is changed only when it is non-null and equal to From.
				if ( theNewRpu.getOneLegged() != null &&
						theNewRpu.getOneLegged().equals( aTransformValueElement.getFrom() ) ) {
					theNewRpu.setOneLegged( aTransformValueElement.getTo() );
				}
			} else if ( aTransformValueElement.getAttributeName().equals( NewRpuAttributeName.CreateOnlyIfNotExisting.getValue() )) {
				// CreateOnlyIfNotExisting is the last recognised name; any other name reaches the
				// info branch below.
				if ( theNewRpu.getCreateOnlyIfNotExisting() != null &&
						theNewRpu.getCreateOnlyIfNotExisting().equals( aTransformValueElement.getFrom() ) ) {
					theNewRpu.setCreateOnlyIfNotExisting( aTransformValueElement.getTo() );
				}
			} else {
				// Like the RpuAddition handler, an unknown name is logged once for each NewRpu
				// visited and leaves every NewRpu unchanged.
				UpgradeTrace.info(getClass(),
						"transformNewRpuAttribute(Value aTransformValueElement, DocumentObjectUpgradePackage aDOUP)",
						new StringBuffer().append("Unexpected attribute (ignored)").append("\n\t").
						append("Element path: ").append(aTransformValueElement.getElementPath()).append("\n\t").
						append("Attribute name: ").append(aTransformValueElement.getAttributeName()).append("\n\t").
						append("From value: ").append(aTransformValueElement.getFrom()).append("\n\t").
						append("To value: ").append(aTransformValueElement.getTo()).toString());
			}
		}
	}

	/**
	 * Collects the NewRpus of all RpuAdditions in aDOUP.
	 */
	private Collection getNewRpus(DocumentObjectUpgradePackage aDOUP) throws TransformException {
		if ( UpgradeTrace.valid(getClass(),25) ) {
			UpgradeTrace.debug(getClass(),25, 
					new StringBuffer().append("getRpuAdditions(").append("DocumentObjectUpgradePackage aDOUP" ).append(")").append("aDOUP: ").append(aDOUP).toString());
		}
		// The RpuAdditions are gathered first, then each one contributes its NewRpus, giving two
		// levels of flattening in source order.
		Iterator theIterator = getRpuAdditions(aDOUP).iterator();
		Collection theNewRpus = new LinkedList();
		RpuAddition theRpuAddition = null;
		while ( theIterator.hasNext() ) {
			theRpuAddition = (RpuAddition)theIterator.next();
			// An RpuAddition with no NewRpus adds nothing; 2 RpuAdditions holding 1 and 4 NewRpus
			// yield a list of 5.
			theNewRpus.addAll(theRpuAddition.getNewRpus());
		}
		return theNewRpus;
	}
}
