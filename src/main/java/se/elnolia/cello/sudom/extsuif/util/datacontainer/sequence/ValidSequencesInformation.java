/*
 * Holds one SupportedSequenceInformation for each of three upgrade types (reboot node upgrade,
 * upgrade and update) and answers questions about them. getSupportedSequenceInformation maps a
 * TypeOfUpgrade to its holder by comparing getValue() strings. isSupported,
 * isAnyUpgradeVariantSupported and toStruct all go through that lookup, and isSupported turns an
 * unknown type into false instead of an exception. The two "first" getters walk the holders in the
 * fixed order reboot node, upgrade, update. They skip null holders and holders with no first
 * sequence, so they can return fewer than three entries. toStruct encodes the three support flags
 * as a struct of boolean attributes.
 */
package se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructAttribute;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.SupportedUpgradeTypesStatusDataName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.SequenceInformationException;

public class ValidSequencesInformation {

	// -------------------------------------------------------------------------
	// MEMBER VARIABLES
	// -------------------------------------------------------------------------
	private SupportedSequenceInformation myRebootNodeUpgradeSupportedSequenceInformation = null;
	/**
	 * These holders are set to new holders by the no-argument constructor, or to whatever the
	 * other constructor receives, which may be null; both "first" getters and addSequenceLabel
	 * check for null before reading a holder.
	 */
	private SupportedSequenceInformation myUpgradeSupportedSequenceInformation = null;
	private SupportedSequenceInformation myUpdateSupportedSequenceInformation = null;

	// -------------------------------------------------------------------------
	// CONSTRUCTOR/CORE METHODS
	// -------------------------------------------------------------------------
	public ValidSequencesInformation() {
		// The debug call is made only when UpgradeTrace.valid returns true for this class at level
		// 25, so the message is not built otherwise.
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace.debug(this.getClass(), 25, "ValidSequencesInformation()");

		// Each type gets its own new holder, so for an object built this way
		// getSupportedSequenceInformation returns a non-null holder for all three known types.
		myRebootNodeUpgradeSupportedSequenceInformation = new SupportedSequenceInformation();
		myUpgradeSupportedSequenceInformation = new SupportedSequenceInformation();
		myUpdateSupportedSequenceInformation = new SupportedSequenceInformation();
	}

	public ValidSequencesInformation(SupportedSequenceInformation aRebootNodeUpgradeSupportedSequenceInformation, SupportedSequenceInformation anUpgradeSupportedSequenceInformation,
			SupportedSequenceInformation anUpdateSupportedSequenceInformation) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"ValidSequencesInformation(SupportedSequenceInformation aRebootNodeUpgradeSupportedSequenceInformation, SupportedSequenceInformation anUpgradeSupportedSequenceInformation, SupportedSequenceInformation anUpdateSupportedSequenceInformation)",
					"aRebootNodeUpgradeSupportedSequenceInformation: " + aRebootNodeUpgradeSupportedSequenceInformation + "\n\tanUpgradeSupportedSequenceInformation: " + anUpgradeSupportedSequenceInformation
							+ "\n\tanUpdateSupportedSequenceInformation: " + anUpdateSupportedSequenceInformation);
		}

		// The holders are stored as given, not copied, so the caller and this object share them,
		// and null arguments stay null.
		myRebootNodeUpgradeSupportedSequenceInformation = aRebootNodeUpgradeSupportedSequenceInformation;
		myUpgradeSupportedSequenceInformation = anUpgradeSupportedSequenceInformation;
		myUpdateSupportedSequenceInformation = anUpdateSupportedSequenceInformation;
	}

	/**
	 * Matches by comparing getValue() of the argument with each known constant rather than by
	 * identity, so any TypeOfUpgrade with an equal value selects the same holder. A null argument
	 * throws NullPointerException at the first comparison. The returned holder is null if the
	 * three-argument constructor was given null for that type.
	 */
	public SupportedSequenceInformation getSupportedSequenceInformation(TypeOfUpgrade aTypeOfUpgrade) throws SequenceInformationException {

		if (TypeOfUpgrade.RebootNodeUpgrade.getValue().equals(aTypeOfUpgrade.getValue())) {
			return myRebootNodeUpgradeSupportedSequenceInformation;
		}
		
		if (TypeOfUpgrade.Upgrade.getValue().equals(aTypeOfUpgrade.getValue())) {
			return myUpgradeSupportedSequenceInformation;
		}
		
		if (TypeOfUpgrade.Update.getValue().equals(aTypeOfUpgrade.getValue())) {
			return myUpdateSupportedSequenceInformation;
		}
		
		// Unexpected type of upgrade received (no sequence is found for this one...)
		UpgradeTrace.error(
				this.getClass(),
				"getSequenceInformation(TypeOfUpgrade aTypeOfUpgrade)",
				"Unexpected type of upgrade received (no sequence is found for this one...)" + "\n\taTypeOfUpgrade: " + aTypeOfUpgrade);		
		// Reached only when the value matches none of the three types, after the error is logged;
		// isSupported catches this and reports false.
		throw new SequenceInformationException(
				"getSequenceInformation(TypeOfUpgrade aTypeOfUpgrade)"
				+ "Unexpected type of upgrade received (no sequence is found for this one...)" + "\n\taTypeOfUpgrade: " + aTypeOfUpgrade);	
	}

	/**
	 * 
	 * The method returns all first Sequence Labels of all supported Sequence
	 * Informations in the following order:
	 * 
	 * myRebootNodeUpgradeSupportedSequenceInformation
	 * myUpgradeSupportedSequenceInformation
	 * myUpdateSupportedSequenceInformation
	 */
	public Vector getAllFirstSupportedSequenceInformationLabels() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getAllFirstSupportedSequenceInformationLabels( )");
		}

		// Each addSequenceLabel call appends at most one label to this same vector and returns it,
		// so the result holds zero to three labels in reboot node, upgrade, update order; for
		// example, if only the upgrade holder has a first sequence, the result is a one-element
		// vector with that label.
		Vector theAllFirstSupportedSequenceInformationLabels = new Vector();

		theAllFirstSupportedSequenceInformationLabels = addSequenceLabel(myRebootNodeUpgradeSupportedSequenceInformation, theAllFirstSupportedSequenceInformationLabels);

		theAllFirstSupportedSequenceInformationLabels = addSequenceLabel(myUpgradeSupportedSequenceInformation, theAllFirstSupportedSequenceInformationLabels);

		theAllFirstSupportedSequenceInformationLabels = addSequenceLabel(myUpdateSupportedSequenceInformation, theAllFirstSupportedSequenceInformationLabels);

		return theAllFirstSupportedSequenceInformationLabels;
	}

	/**
	 * The method returns all first SequenceInformation of all supported
	 * Sequence Informations in the following order:
	 * 
	 * myRebootNodeUpgradeSupportedSequenceInformation
	 * myUpgradeSupportedSequenceInformation
	 * myUpdateSupportedSequenceInformation (only if anIncludeUpdate is true)
	 */
	public Collection getAllFirstSupportedSequenceInformations(boolean anIncludeUpdate) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getAllFirstSupportedSequenceInformations(boolean anIncludeUpdate)", "anIncludeUpdate: " + anIncludeUpdate);
		}

		// A holder is skipped when it is null or has no first sequence, so the collection can be
		// empty, and with anIncludeUpdate false it holds at most two entries.
		Collection theAllFirstSupportedSequenceInformations = new Vector();
		SequenceInformation theFirstsequenceInformation = null;

		if (myRebootNodeUpgradeSupportedSequenceInformation != null) {
			theFirstsequenceInformation = myRebootNodeUpgradeSupportedSequenceInformation.getFirstSequenceInformation();
			if (theFirstsequenceInformation != null) {
				theAllFirstSupportedSequenceInformations.add(theFirstsequenceInformation);
			}
		}

		if (myUpgradeSupportedSequenceInformation != null) {
			theFirstsequenceInformation = myUpgradeSupportedSequenceInformation.getFirstSequenceInformation();
			if (theFirstsequenceInformation != null) {
				theAllFirstSupportedSequenceInformations.add(theFirstsequenceInformation);
			}
		}

		// The update holder is read only when asked for; the reboot node and upgrade holders are
		// always considered.
		if (anIncludeUpdate) {

			if (myUpdateSupportedSequenceInformation != null) {
				theFirstsequenceInformation = myUpdateSupportedSequenceInformation.getFirstSequenceInformation();
				if (theFirstsequenceInformation != null) {
					theAllFirstSupportedSequenceInformations.add(theFirstsequenceInformation);
				}
			}
		}
		return theAllFirstSupportedSequenceInformations;
	}

	/**
	 * The || chain stops at the first type that is supported, so later types are not looked up
	 * once one answers true.
	 */
	public boolean isAnyUpgradeVariantSupported() {
		boolean theIsAnyUpgradeVariantSupported = false; 
		if (isSupported(TypeOfUpgrade.RebootNodeUpgrade) || isSupported(TypeOfUpgrade.Upgrade) || isSupported(TypeOfUpgrade.Update)) {
			theIsAnyUpgradeVariantSupported=true;
		}
		return theIsAnyUpgradeVariantSupported;
	}
	
	/**
	 * For the three known types, the holder's own isSupported decides the answer; any other type
	 * makes the lookup throw, which is caught here so the method returns false.
	 */
	public boolean isSupported(TypeOfUpgrade aTypeOfUpgrade) {
		try{
			SupportedSequenceInformation theSupportedSequenceInformation = getSupportedSequenceInformation(aTypeOfUpgrade);			
			return theSupportedSequenceInformation.isSupported();
		}catch (SequenceInformationException e) {
			// unknown upgrade type is treated as not supported
		}
		return false;
	}

	// ----------------------------------------------------------------------
	// POLYMORPHISM METHODS
	// ----------------------------------------------------------------------
	public String toString() {
		// Each holder goes on its own tab-indented line, so the text begins with a newline, and a
		// null holder prints as "null".
		String theString = "";
		theString = theString + "\n\tmyRebootNodeUpgradeSupportedSequenceInformation: " + myRebootNodeUpgradeSupportedSequenceInformation;
		theString = theString + "\n\tmyUpgradeSupportedSequenceInformation: " + myUpgradeSupportedSequenceInformation;
		theString = theString + "\n\tmyUpdateSupportedSequenceInformation: " + myUpdateSupportedSequenceInformation;
		return theString;
	}

	// ----------------------------------------------------------------------
	// ENCODER/DECODER METHODS
	// ----------------------------------------------------------------------
	public Struct toStruct() {
		// Builds the struct attribute named SupportedUpgradeTypesStatus and adds one boolean per
		// type; the flags are added in reboot node, update, upgrade order, unlike the reboot node,
		// upgrade, update order used by the getters above.
		StructAttribute theSupportedUpgradeTypesStatus = new StructAttribute(SupportedUpgradeTypesStatusDataName.SupportedUpgradeTypesStatus.getValue(), false);

		theSupportedUpgradeTypesStatus.addElement(new BooleanAttribute(SupportedUpgradeTypesStatusDataName.RebootNodeUpgrade.getValue(), false, isSupported(TypeOfUpgrade.RebootNodeUpgrade)));
		theSupportedUpgradeTypesStatus.addElement(new BooleanAttribute(SupportedUpgradeTypesStatusDataName.Update.getValue(), false, isSupported((TypeOfUpgrade.Update))));
		theSupportedUpgradeTypesStatus.addElement(new BooleanAttribute(SupportedUpgradeTypesStatusDataName.Upgrade.getValue(), false, isSupported(TypeOfUpgrade.Upgrade)));

		// The Struct is taken only after all three flags have been added, so it carries every
		// type's support status.
		return theSupportedUpgradeTypesStatus.getValue(null);
	}

	// -------------------------------------------------------------------------
	// UTILITY METHODS
	// -------------------------------------------------------------------------
	private Vector addSequenceLabel(SupportedSequenceInformation aSupportedSequenceInformation, Vector aVector) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "addSequenceLabel(SupportedSequenceInformation aSupportedSequenceInformation, Vector aVector)", "aSupportedSequenceInformation: "
					+ aSupportedSequenceInformation + "\n\taVector: " + aVector);
		}

		SequenceInformation theFirstsequenceInformation = null;

		// Appends the label field of the holder's first sequence only when both the holder and
		// that sequence are present; otherwise the vector comes back unchanged. The vector passed
		// in is changed in place and also returned.
		if (aSupportedSequenceInformation != null) {
			theFirstsequenceInformation = aSupportedSequenceInformation.getFirstSequenceInformation();
			if (theFirstsequenceInformation != null) {
				aVector.add(theFirstsequenceInformation.label);
			}
		}

		return aVector;
	}
}
