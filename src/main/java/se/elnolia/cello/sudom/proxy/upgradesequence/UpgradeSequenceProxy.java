package se.elnolia.cello.sudom.proxy.upgradesequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.AddJavaLM;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.FindPiuToTolerate;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootNodeUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootPiuUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootProgramUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RemoveJavaLM;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Step;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequence;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementInformation;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementsProxyInterface;

/**
 * Class Description: Proxy class for UpgradeSequence. This class contains methods for retrieving
 * information from UpgradeSequence
 */
public class UpgradeSequenceProxy implements UpgradeSequenceProxyInterface {

	private UpgradeSequence myUpgradeSequence = null;
	/**
	 * These public fields are filled by calculateJavaAUEs and calculateClassPathFromStepLabel and
	 * are never cleared. They act as per-instance caches.
	 */
	public ProductNumbersAndRevisions myJavaAUEsFromState = new ProductNumbersAndRevisions();
	public ProductNumbersAndRevisions myJavaAUEsToState = new ProductNumbersAndRevisions();
	public Vector myAddJavaLmsRebootPiuUpgrade = new Vector(1);
	public Vector myRemoveJavaLmsRebootPiuUpgrade = new Vector(1);
	/**
	 * These fields are never assigned in this class.
	 */
	public Collection myCAUEsFromState = null;
	public Collection myCAUEsToState = null;
	private Integer myJavaHeapSize = null;
        private boolean myIsForcedMoppletUsage = false;
	/**
	 * Constructor
	 * 
	 * @param anUpgradeSequence
	 *            upgrade sequence to use for retrieving information
	 */
	public UpgradeSequenceProxy(UpgradeSequence anUpgradeSequence) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"UpgradeSequenceProxy(UpgradeSequence anUpgradeSequence)",
					"anUpgradeSequence: " + anUpgradeSequence);
		}
		myUpgradeSequence = anUpgradeSequence;
	}

	/**
	 * Returns the C_AUE repertoires required to run the Upgrade Sequence.
	 * 
	 * @return the C_AUE repertoires MO names required to run the Upgrade Sequence.
	 */
	public Collection getC_AUE_Repertoires() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getC_AUE_Repertoires()");
		}
		Iterator theStepIter = myUpgradeSequence.getSteps().iterator();
		Step theStep = null;
		Collection theRunProgramsRepertoireNames = null;
		/* C_AUE repertoire MO list shall not contain duplicates */
		Collection theC_AUE_Reps = new HashSet();
		while (theStepIter.hasNext()) {
			theStep = (Step) theStepIter.next();
			// getRebootProgramUpgrade() is assumed non-null here, unlike in
			// getRebootProgramUpgradeOps.
			if (!theStep.getRebootProgramUpgrade().isEmpty()) {
				theRunProgramsRepertoireNames = getRunRepertoiresFromRebootProgramUpgrade(theStep
						.getRebootProgramUpgrade());
				theC_AUE_Reps.addAll(theRunProgramsRepertoireNames);
			}
		}
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getC_AUE_Repertoires()",
					"RETURNS - theC_AUE_Reps: " + theC_AUE_Reps);
		}
		return theC_AUE_Reps;
	}

	/**
	 * Returns the run program repertoire names of the given reboot program upgrades.
	 * 
	 * @param aRebootProgramUpgrades
	 *            A Collection of <code>RebootProgramUpgrade</code> objects.
	 * @return The run program repertoire names of all the given <code>RebootProgramUpgrade</code>
	 *         objects, without duplicates.
	 */
	public Collection getRunRepertoiresFromRebootProgramUpgrade(
			Collection aRebootProgramUpgrades) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRunRepertoiresFromRebootProgramUpgrade(Collection aRebootProgramUpgrades)",
					"aRebootProgramUpgrades: " + aRebootProgramUpgrades);
		}
		Collection theRunProgramsRepertoireNames = new HashSet();
		RebootProgramUpgrade theRebootProgramUpgrade = null;
		Iterator theRebootProgramUpgradeIter = aRebootProgramUpgrades.iterator();
		while (theRebootProgramUpgradeIter.hasNext()) {
			theRebootProgramUpgrade = (RebootProgramUpgrade) theRebootProgramUpgradeIter
					.next();
			/* Add Run Program Repertoire Names to the Collection */
			theRunProgramsRepertoireNames.addAll(theRebootProgramUpgrade
					.getRunProgramsRepertoireName());
		}
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRunRepertoiresFromRebootProgramUpgrade(Collection aRebootProgramUpgrades)",
					"RETURNS - theRunRepertoireNames: "
							+ theRunProgramsRepertoireNames);
		}
		return theRunProgramsRepertoireNames;
	}

	/*
	 * Returns upgrade sequence information
	 * 
	 * @return information describing upgrade sequence
	 */
	public String getInformation() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getInformation( )");
		}

		return myUpgradeSequence.getInformation();
	}

	/*
	 * Returns the JVM Heap Size specified in the step with the given label. The reboot node
	 * upgrade is checked first, then the reboot jvm upgrade and then the reboot piu upgrades. If
	 * no heap size is found, null is returned.
	 * 
	 * @param aStepLabel the label of the step
	 * 
	 * @return Integer JVM Heap Size or null if no Heap Size has been specified
	 */
	public Integer getJavaHeapSize(String aStepLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getJavaHeapSize(String aStepLabel)", "aStepLabel: "
							+ aStepLabel);
		}
		Collection theRebootPiuUpgrade = null;
		Step theStep = getStep(aStepLabel);

		if (theStep == null) {
			return null;
		}

		RebootNodeUpgrade theRebootNodeUpgrade = theStep.getRebootNodeUpgrade();
		if (theRebootNodeUpgrade != null) {
			Integer javaHeapSize = theRebootNodeUpgrade.getJavaHeapSize();
			if (javaHeapSize != null) {
				return javaHeapSize;
			}
		}

		RebootJvmUpgrade theRebootJvmUpgrade = theStep.getRebootJvmUpgrade();
		if (theRebootJvmUpgrade != null) {
			Integer javaHeapSize = theRebootJvmUpgrade.getJavaHeapSize();
			if (javaHeapSize != null) {
				return javaHeapSize;
			}
		}

		theRebootPiuUpgrade = theStep.getRebootPiuUpgrade();
		RebootPiuUpgrade aRebootPiuUpgrade = null;
		Iterator theRebootPiuUpgradeIter = theRebootPiuUpgrade.iterator();
		while (theRebootPiuUpgradeIter.hasNext()) {
			aRebootPiuUpgrade = (RebootPiuUpgrade) theRebootPiuUpgradeIter
					.next();
			Integer javaHeapSize = aRebootPiuUpgrade.getJavaHeapSize();
			if (javaHeapSize != null) {
				return javaHeapSize;
			}
		}

		return null;
	}

	/**
	 * This returns the optional value of the last reboot PIU upgrade in the step. It returns "no"
	 * when the step is not found or has no reboot PIU upgrades, and it may return null if the last
	 * upgrade has none.
	 */
	public String getOptional(String aStepLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getOptional(String aStepLabel)", "aStepLabel: " + aStepLabel);
		}
		String retOptional = "no";
		Step theStep = getStep(aStepLabel);

		if (theStep == null) {
			return (retOptional);
		}

		Collection theRebootPiuUpgrade = theStep.getRebootPiuUpgrade();
		RebootPiuUpgrade aRebootPiuUpgrade = null;
		Iterator theRebootPiuUpgradeIter = theRebootPiuUpgrade.iterator();
		while (theRebootPiuUpgradeIter.hasNext()) {
			aRebootPiuUpgrade = (RebootPiuUpgrade) theRebootPiuUpgradeIter.next();
			retOptional = aRebootPiuUpgrade.getOptional();
		}

		return (retOptional);
	}


	/**
	 * Returns label of upgrade sequence.
	 * 
	 * @return name of upgrade sequence
	 */
	public String getLabel() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getLabel( )");
		}

		return myUpgradeSequence.getLabel();
	}

	/**
	 * Returns the number of steps that contain a reboot node upgrade operation
	 * 
	 * @return the number of reboot node upgrade operations
	 */
	public int getNumberOfRebootNodeUpgradeOps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getNumberOfRebootNodeUpgradeOps( )");
		}
		Step theStep = null;
		RebootNodeUpgrade theRebootNodeUpgrade = null;
		int theNrRebootNodeUpgrades = 0;
		Iterator theStepIter = myUpgradeSequence.getSteps().iterator();
		while (theStepIter.hasNext()) {
			theStep = (Step) theStepIter.next();
			theRebootNodeUpgrade = theStep.getRebootNodeUpgrade();
			if (theRebootNodeUpgrade != null) {
				theNrRebootNodeUpgrades = theNrRebootNodeUpgrades + 1;
			}
		}
		return theNrRebootNodeUpgrades;
	}

	/**
	 * Returns the number of steps that contain reboot PIU upgrade operations
	 * 
	 * @return the number of steps with reboot PIU upgrade operations
	 */
	public int getNumberOfRebootPiuUpgradeOps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getNumberOfRebootPiuUpgradeOps ()");
		}
		Step theStep = null;
		Collection theRebootPiuUpgradeOps = null;
		int theNrRebootPiuUpgradeOps = 0;

		Iterator theStepIter = myUpgradeSequence.getSteps().iterator();
		while (theStepIter.hasNext()) {
			theStep = (Step) theStepIter.next();
			theRebootPiuUpgradeOps = theStep.getRebootPiuUpgrade();
			if (theRebootPiuUpgradeOps != null && !(theRebootPiuUpgradeOps.isEmpty())) {
				theNrRebootPiuUpgradeOps = theNrRebootPiuUpgradeOps + 1;
			}
		}
		return theNrRebootPiuUpgradeOps;
	}

	/**
	 * Returns collection of reboot jvm upgrade operations upgrade sequence
	 * 
	 * @return Collection of reboot jvm upgrade operations
	 */
	public Vector getRebootJvmUpgradeOps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRebootJvmUpgradeOps ()");
		}
		Step theStep = null;
		RebootJvmUpgrade theRebootJvmUpgrade = null;
		Iterator theStepIter = myUpgradeSequence.getSteps().iterator();
		Vector theAllRebootJvmUpgradeOps = new Vector();
		while (theStepIter.hasNext()) {
			theStep = (Step) theStepIter.next();
			theRebootJvmUpgrade = theStep.getRebootJvmUpgrade();
			if (theRebootJvmUpgrade != null) {
				theAllRebootJvmUpgradeOps.add(theRebootJvmUpgrade);
			}
		}
		return theAllRebootJvmUpgradeOps;
	}

	/**
	 * Returns collection of Soft Jvm upgrade operations
	 * 
	 * @return Collection of soft jvm upgrade operations
	 */
	public Vector getSoftJvmUpgradeOps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getSoftJvmUpgradeOps ()");
		}
		Step theStep = null;
		SoftJvmUpgrade theSoftJvmUpgrade = null;
		Iterator theStepIter = myUpgradeSequence.getSteps().iterator();
		Vector theAllSoftJvmUpgradeOps = new Vector();
		while (theStepIter.hasNext()) {
			theStep = (Step) theStepIter.next();
			theSoftJvmUpgrade = theStep.getSoftJvmUpgrade();
			if (theSoftJvmUpgrade != null) {
				theAllSoftJvmUpgradeOps.add(theSoftJvmUpgrade);
			}
		}
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getSoftJvmUpgradeOps ()", "RETURNS - theAllSoftJvmUpgradeOps: "
							+ theAllSoftJvmUpgradeOps);
		}
		return theAllSoftJvmUpgradeOps;
	}

	/**
	 * Returns collection of reboot node upgrade operations upgrade sequence
	 * 
	 * @return Collection of reboot node upgrade operations
	 */
	public Vector getRebootNodeUpgradeOps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRebootNodeUpgradeOps ()");
		}
		Step theStep = null;
		RebootNodeUpgrade theRebootNodeUpgrade = null;
		Iterator theStepIter = myUpgradeSequence.getSteps().iterator();
		Vector theAllRebootNodeUpgradeOps = new Vector();
		while (theStepIter.hasNext()) {
			theStep = (Step) theStepIter.next();
			theRebootNodeUpgrade = theStep.getRebootNodeUpgrade();
			if (theRebootNodeUpgrade != null) {
				theAllRebootNodeUpgradeOps.add(theRebootNodeUpgrade);
			}
		}
		return theAllRebootNodeUpgradeOps;
	}

	/**
	 * Returns collection of reboot program upgrade operations upgrade sequence
	 * 
	 * @return Collection of reboot program upgrade operations
	 */
	public Collection getRebootProgramUpgradeOps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRebootProgramUpgradeOps()");
		}
		Step theStep = null;
		Vector theTmpVector = null;
		Iterator theStepIter = myUpgradeSequence.getSteps().iterator();
		Vector theAllRebootProgramUpgradeOps = new Vector(1);
		while (theStepIter.hasNext()) {
			theStep = (Step) theStepIter.next();
			theTmpVector = theStep.getRebootProgramUpgrade();
			if ((theTmpVector != null) && !(theTmpVector.isEmpty())) {
				theAllRebootProgramUpgradeOps.addAll(theTmpVector);
			}
		}
		return theAllRebootProgramUpgradeOps;
	}

	/**
	 * Returns collection of reboot piu upgrade operations upgrade sequence
	 * 
	 * @return Collection of reboot piu upgrade operations
	 */
	public Vector getRebootPiuUpgradeOps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRebootPiuUpgradeOps ()");
		}
		Step theStep = null;
		Vector theRebootPiuUpgradeOps = null;
		Iterator theStepIter = myUpgradeSequence.getSteps().iterator();
		Vector theAllRebootPiuUpgradeOps = new Vector();
		while (theStepIter.hasNext()) {
			theStep = (Step) theStepIter.next();
			theRebootPiuUpgradeOps = theStep.getRebootPiuUpgrade();
			if (theRebootPiuUpgradeOps != null && !(theRebootPiuUpgradeOps.isEmpty())) {
				theAllRebootPiuUpgradeOps.addAll(theRebootPiuUpgradeOps);
			}
		}
		return theAllRebootPiuUpgradeOps;
	}

	/**
	 * Returns collection of steps of upgrade sequence
	 * 
	 * @return Collection of steps
	 */
	public Vector getSteps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getSteps()");
		}
		return myUpgradeSequence.getSteps();
	}

	/**
	 * Returns collection of soft piu upgrade operations upgrade sequence
	 * 
	 * @return Collection of soft piu upgrade operations
	 */
	public Vector getSoftPiuUpgradeOps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getSoftPiuUpgradeOps ()");
		}
		Step theStep = null;
		Vector theSoftPiuUpgradeOps = null;
		Iterator theStepIter = myUpgradeSequence.getSteps().iterator();
		Vector theAllSoftPiuUpgradeOps = new Vector();
		while (theStepIter.hasNext()) {
			theStep = (Step) theStepIter.next();
			theSoftPiuUpgradeOps = theStep.getSoftPiuUpgrade();
			if (theSoftPiuUpgradeOps != null && !(theSoftPiuUpgradeOps.isEmpty())) {
				theAllSoftPiuUpgradeOps.addAll(theSoftPiuUpgradeOps);
			}
		}
		return theAllSoftPiuUpgradeOps;
	}

	/**
	 * Returns the number of steps.
	 * 
	 * @return Number of steps
	 */
	public int getNumberOfSteps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getNumberOfSteps ()");
		}

		Vector theSteps = myUpgradeSequence.getSteps();

		if (theSteps != null) {
			return theSteps.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns true if errors shall be tolerated.
	 * 
	 * @return true or false
	 */
	public boolean getTolerateErrors() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getTolerateErrors( )");
		}
		String error_escalation = "";
		Vector ftpElements = myUpgradeSequence.getFindPiuToTolerates();

		// check if the findPiuToTolerates element exist.
		if (ftpElements.isEmpty()) {
			error_escalation = this.myUpgradeSequence.getErrorEscalation();

			// check if errorEscalation is defined
			if (error_escalation == null)
				return false;

			// check if errorEscalation=tolerateErrors
			if (error_escalation.equals("tolerateErrors"))
				return true;

			return false;
		}

		// if the findPiuToTolerates element exist, then always return TRUE
		return true;
	}

	/**
	 * Returns true if errors shall be tolerated for a node.
	 * 
	 * @return true or false
	 */
	public boolean getTolerateErrorsForNode() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getTolerateErrorsForNode( )");
		}
		FindPiuToTolerate theFindPiuToTolerate = null;
		String error_escalation = null;
		String theMatchRepertoireName = null;
		String theUpgradeGroupTypeName = null;

		Vector ftpElements = myUpgradeSequence.getFindPiuToTolerates();

		// check if the findPiuToTolerates element exist.
		if (ftpElements.isEmpty()) {
			error_escalation = this.myUpgradeSequence.getErrorEscalation();

			// check if errorEscalation is defined
			if (error_escalation == null)
				return false;

			// check if errorEscalation=tolerateErrors
			if (error_escalation.equals("tolerateErrors"))
				return true;

			return false;
		} else {
			Iterator thefindPiuToTolerateIter = ftpElements.iterator();

			while (thefindPiuToTolerateIter.hasNext()) {
				theFindPiuToTolerate = (FindPiuToTolerate) thefindPiuToTolerateIter
						.next();
				theMatchRepertoireName = theFindPiuToTolerate
						.getMatchRepertoireName();
				theUpgradeGroupTypeName = theFindPiuToTolerate
						.getUpgradeGroupTypeName();

				if ((theMatchRepertoireName != null)
						|| (theUpgradeGroupTypeName != null)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the case values from the UpgradeCaseRef.
	 * <p>
	 * 
	 * @return Collection containing all case values for the sw-upgrade
	 * 
	 */
	public Vector getAllCaseValues() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getAllCaseValues ()");
		}

		UpgradeCaseRef theUpgradeCaseRef = null;
		Collection theUpgradeCaseRefs = this.myUpgradeSequence
				.getUpgradeCaseRefs();

		Iterator theUpgradeCaseRefIter = theUpgradeCaseRefs.iterator();
		Vector caseValues = new Vector();
		String theCaseValue = null;

		// get all case values from UpgradeCaseRef
		while (theUpgradeCaseRefIter.hasNext()) {
			theUpgradeCaseRef = (UpgradeCaseRef) theUpgradeCaseRefIter.next();
			theCaseValue = (String) theUpgradeCaseRef.getCase();
			caseValues.add(theCaseValue);
		}
		return caseValues;
	}

	/**
	 * Returns the upgrade group type names specified in tolerateErrors elements.
	 * 
	 * @return A collection containing objects of type java.lang.String.
	 */
	public Vector getUpgradeGroupTypeNamesForTolerateErrors() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getUpgradeGroupTypeNamesForTolerateErrors( )");
		}

		FindPiuToTolerate theFindPiuToTolerate = null;
		Collection theFindPiuToTolerates = myUpgradeSequence
				.getFindPiuToTolerates();

		Iterator theFindPiuToTolerateIter = theFindPiuToTolerates.iterator();
		java.lang.String theUpgradeGroupTypeName = null;
		Vector theUpgradeGroupTypeNames = new Vector(1);
		while (theFindPiuToTolerateIter.hasNext()) {
			theFindPiuToTolerate = (FindPiuToTolerate) theFindPiuToTolerateIter
					.next();
			theUpgradeGroupTypeName = theFindPiuToTolerate
					.getUpgradeGroupTypeName();
			// Null and empty group type names are skipped.
			if ((theUpgradeGroupTypeName != null)
					&& !(theUpgradeGroupTypeName.equals(""))) {
				theUpgradeGroupTypeNames.addElement(theUpgradeGroupTypeName);
			}
		}

		return theUpgradeGroupTypeNames;
	}

	/**
	 * Returns the upgrade supervision time.
	 * <p>
	 * The upgrade supervision time is taken from the confirm watchdog time out of the upgrade
	 * sequence.
	 * 
	 * @return The upgrade supervision time, or 0 if no confirm watchdog time out is specified.
	 */
	public long getUpgradeSupervisionTime() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getUpgradeSupervisionTime( )");
		}
		long theUpgradeSupervisionTime = 0;
		Integer theConfirmWatchdogTimeOut = myUpgradeSequence
				.getConfirmWatchdogTimeOut();
		if (theConfirmWatchdogTimeOut != null) {
			theUpgradeSupervisionTime = theConfirmWatchdogTimeOut.longValue();
		}
		return theUpgradeSupervisionTime;
	}

	/**
	 * Returns true if JavaHeapSize has been specified in any op, otherwise false
	 * 
	 * @return true or false
	 */
	public boolean isJavaHeapSizeSpecified() {
		Vector theTmpVector = null;
		RebootJvmUpgrade theRebootJvmUpgrade = null;
		RebootNodeUpgrade theRebootNodeUpgrade = null;
		RebootPiuUpgrade theRebootPiuUpgrade = null;

		theTmpVector = this.getRebootJvmUpgradeOps();
		Iterator theRebootJvmUpgradeIter = theTmpVector.iterator();
		while (theRebootJvmUpgradeIter.hasNext()) {
			theRebootJvmUpgrade = (RebootJvmUpgrade) theRebootJvmUpgradeIter
					.next();
			if (theRebootJvmUpgrade.getJavaHeapSize() != null) {
				return true;
			}
		}

		theTmpVector = this.getRebootNodeUpgradeOps();
		Iterator theRebootNodeUpgradeIter = theTmpVector.iterator();
		while (theRebootNodeUpgradeIter.hasNext()) {
			theRebootNodeUpgrade = (RebootNodeUpgrade) theRebootNodeUpgradeIter
					.next();
			if (theRebootNodeUpgrade.getJavaHeapSize() != null) {
				return true;
			}
		}

		theTmpVector = this.getRebootPiuUpgradeOps();
		Iterator theRebootPiuUpgradeIter = theTmpVector.iterator();
		while (theRebootPiuUpgradeIter.hasNext()) {
			theRebootPiuUpgrade = (RebootPiuUpgrade) theRebootPiuUpgradeIter
					.next();
			if (theRebootPiuUpgrade.getJavaHeapSize() != null) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the repertoire names of the find-piu-to-tolerate elements, taking repertoire
	 * replacement information into account.
	 * <p>
	 * A match repertoire name that is found among the old repertoires of the repertoire
	 * replacement information is replaced by the corresponding new repertoires, unless the
	 * executed step label is empty, in which case it is returned as it is. A match repertoire
	 * name without replacement is returned as it is.
	 * 
	 * @return A collection of repertoire names, empty if there are none.
	 */
	public Vector getRepertoireNamesForTolerateErrors(
			RepertoireReplacementsProxyInterface aRepertoireReplacementsProxyInterface,
			String anExecutedStepLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(this.getClass(),
							25,
							"getRepertoireNamesForTolerateErrors(RepertoireReplacementsProxyInterface aRepertoireReplacementsProxyInterface, "
									+ "String anExecutedStepLabel )\n\t"
									+ "aRepertoireReplacementsProxyInterface: "
									+ aRepertoireReplacementsProxyInterface
									+ "\n\t"
									+ "anExecutedStepLabel: "
									+ anExecutedStepLabel);
		}

		FindPiuToTolerate theFindPiuToTolerate = null;
		Iterator theFindPiuToTolerateIter = myUpgradeSequence
				.getFindPiuToTolerates().iterator();
		String theRepertoireName = null;
		Vector theRepertoireNames = new Vector(1);
		Vector theNewRepertoireNames = new Vector(1);
		// The flag and the collected new names are reset after each match repertoire name, so
		// replacements do not leak into the next element.
		boolean doesContainingRepertoireName = false;

		Collection theRepertoireReplacementsData = aRepertoireReplacementsProxyInterface
				.getRepertoireReplacementsData();
		Iterator theRepertoireReplacementsDataIter = null;
		RepertoireReplacementInformation theRepertoireReplacementInformation = null;
		Collection theOldReps = null;
		Collection theNewReps = null;
		java.lang.String theNewMatchRepertoireName = null;

		// Loop through the find-piu-to-tolerate elements.
		while (theFindPiuToTolerateIter.hasNext()) {
			theFindPiuToTolerate = (FindPiuToTolerate) theFindPiuToTolerateIter
					.next();
			theRepertoireName = theFindPiuToTolerate.getMatchRepertoireName();

			// If there the match-repertoire-name element exist.
			if ((theRepertoireName != null) && !(theRepertoireName.equals(""))) {
				// loop through the repertoire replacement section.
				theRepertoireReplacementsDataIter = theRepertoireReplacementsData
						.iterator();
				while (theRepertoireReplacementsDataIter.hasNext()) {
					theRepertoireReplacementInformation = (RepertoireReplacementInformation) theRepertoireReplacementsDataIter
							.next();
					theOldReps = theRepertoireReplacementInformation.oldReps;

					// check if the match-repertoire-name repertoire, is
					// contain in the repertoire-replacements-data section then
					// it shall be replaced.
					if (StringHandler.isContainingStringIgnoringCase(theOldReps,
							theRepertoireName)) {
						doesContainingRepertoireName = true;
						theNewReps = theRepertoireReplacementInformation.newReps;

						// collect the replacing repertoire names
						Iterator theNewRepsIter = theNewReps.iterator();
						while (theNewRepsIter.hasNext()) {
							theNewMatchRepertoireName = (java.lang.String) theNewRepsIter
									.next();
							theNewRepertoireNames
									.addElement(theNewMatchRepertoireName);
						}
						if (UpgradeTrace.valid(this.getClass(),
								25)) {
							UpgradeTrace
									.debug(this.getClass(),
											25,
											"getRepertoireNamesForTolerateErrors(RepertoireReplacementsProxyInterface aRepertoireReplacementsProxyInterface )",
											"theRepertoireName : "
													+ theRepertoireName
													+ " will be replaced with "
													+ theNewRepertoireNames);
						}
					}
				}

				// Add the repertoire to the collection either a replacement or
				// as it is. The difference depends on the boolean
				// doesContainingRepertoireName.
				if (doesContainingRepertoireName) {
					// with an empty executed step label the repertoire
					// is not replaced but added as it is.
					if ("".equals(anExecutedStepLabel)) {
						theRepertoireNames.addElement(theRepertoireName);
					}
					// otherwise the repertoire is replaced.
					else {
						theRepertoireNames.addAll(theNewRepertoireNames);
					}
					theNewRepertoireNames = new Vector(1);
				} else {
					theRepertoireNames.addElement(theRepertoireName);
				}
				doesContainingRepertoireName = false;
			}
		}
		return theRepertoireNames;
	}

    /**
     * This returns the first step with the label, or null. A step with a null label would throw.
     */
    private Step getStep(String aStepLabel) {
	if (UpgradeTrace.valid(this.getClass(), 25)) {
	  UpgradeTrace.debug(this.getClass(), 25, "getStep(String aStepLabel)", "aStepLabel: "+aStepLabel);
	}
	Step theStep = null;
	Vector theSequenceSteps = myUpgradeSequence.getSteps();

	Iterator theSequenceStepsIter = theSequenceSteps.iterator();
	while (theSequenceStepsIter.hasNext()) {
	    theStep = (Step)theSequenceStepsIter.next();
	    if (theStep.getLabel().equals(aStepLabel)) {
                return theStep; 
	    }
	}
	return null;
    }

    /**
     * The result is computed only while the add list is empty. A step with no add LMs is therefore
     * recalculated on each call, and the first label used decides the result.
     */
    public Vector getAddJavaAuesToState(String acurrentStepLabel) {
	if (UpgradeTrace.valid(this.getClass(), 25)) {
	  UpgradeTrace.debug(this.getClass(),
	      25,
	      "getAddJavaAuesToState(String currentStepLabel)",
	      "acurrentStepLabel: " + acurrentStepLabel);
	}
	if (this.myAddJavaLmsRebootPiuUpgrade.isEmpty()) {
	  calculateClassPathFromStepLabel(acurrentStepLabel);
	}
	return this.myAddJavaLmsRebootPiuUpgrade;
    }

    /**
     * This shares calculateClassPathFromStepLabel with the add list, so calling either getter also
     * fills the other list.
     */
    public Vector getRemoveJavaAuesToState(String acurrentStepLabel) {
	if (UpgradeTrace.valid(this.getClass(), 25)) {
	  UpgradeTrace.debug(this.getClass(),
	      25,
	      "getRemoveJavaAuesToState(String currentStepLabel)",
	      "acurrentStepLabel: " + acurrentStepLabel);
	}
	if (this.myRemoveJavaLmsRebootPiuUpgrade.isEmpty()) {
	  calculateClassPathFromStepLabel(acurrentStepLabel);
	}
	return this.myRemoveJavaLmsRebootPiuUpgrade;
    }

    /**
     * This is null until calculateClassPathFromStepLabel has found an operation with base class
     * path "new", and the same holds if that operation has no heap size.
     */
    public Integer getJavaHeapSizeForToState() {
	return this.myJavaHeapSize;
    }

    public boolean getForcedMoppletUsageForToState() {
	return this.myIsForcedMoppletUsage;
    }

    /**
     * The search starts at the step with the given label. If the label is not found,
     * getIndexOfStepLabel returns 0, so the search starts at the first step. The first operation
     * with base class path "new" provides the heap size, the mopplet flag and the add/remove LMs.
     * Within a step, reboot PIU upgrades are checked before reboot JVM upgrades, and reboot JVM
     * upgrades before reboot node upgrades.
     */
    public void calculateClassPathFromStepLabel(String acurrentStepLabel) {
	if (UpgradeTrace.valid(this.getClass(), 25)) {
	  UpgradeTrace.debug(this.getClass(),
	      25,
	      "calculateClassPathFromRebootPiuUpgrades(String currentStepLabel)",
	      "acurrentStepLabel: " + acurrentStepLabel);
	}
	Step theSequenceStep = null;
	Vector theSequenceSteps = this.myUpgradeSequence.getSteps();
	int theStartIndex = this.getIndexOfStepLabel(theSequenceSteps, acurrentStepLabel);
	// subList is a view of the sequence's step vector, and it is only read here.
	List theCurrentAndNextSteps = theSequenceSteps.subList(theStartIndex,	theSequenceSteps.size());
	ListIterator theNextStepsIter = theCurrentAndNextSteps.listIterator();

	// stop at the first operation, from the current step on, with base class path "new"
	stepLoop:
    	while (theNextStepsIter.hasNext()) {
    	    theSequenceStep = (Step)theNextStepsIter.next();
	    
	    Vector theRebootPiuUpgrades = theSequenceStep.getRebootPiuUpgrade();
	    if (!theRebootPiuUpgrades.isEmpty()) {
		Iterator theRebootPiuUpgradesIter = theRebootPiuUpgrades.iterator();
		while (theRebootPiuUpgradesIter.hasNext()) {
		    RebootPiuUpgrade theRebootPiuUpgrade = (RebootPiuUpgrade) theRebootPiuUpgradesIter.next();
		    
		    // The constant is on the left, so a null base class path just does not match.
		    if ("new".equals(theRebootPiuUpgrade.getBaseClassPath())) {
			myJavaHeapSize = (theRebootPiuUpgrade).getJavaHeapSize();
                        myIsForcedMoppletUsage = (theRebootPiuUpgrade).isForcedMoppletUsage();

			Vector theAddJavaLMs = (theRebootPiuUpgrade).getAddJavaLM();
			Iterator theAddJavaLMIter = theAddJavaLMs.iterator();
			while (theAddJavaLMIter.hasNext()) {
			    AddJavaLM theAddJavaLM = (AddJavaLM) theAddJavaLMIter.next();
			    // The results are appended to the fields without clearing them. The contains check
			    // keeps an LM from being added twice if this runs again.
			    if (!(this.myAddJavaLmsRebootPiuUpgrade).contains(theAddJavaLM)) {
				(this.myAddJavaLmsRebootPiuUpgrade).add(theAddJavaLM);
			    }
			}
			Vector theRemoveJavaLMs = (theRebootPiuUpgrade).getRemoveJavaLM();
			Iterator theRemoveJavaLMIter = theRemoveJavaLMs.iterator();
			while (theRemoveJavaLMIter.hasNext()) {
			    RemoveJavaLM theRemoveJavaLM = (RemoveJavaLM) theRemoveJavaLMIter.next();
			    if (!(this.myRemoveJavaLmsRebootPiuUpgrade).contains(theRemoveJavaLM)) {
				(this.myRemoveJavaLmsRebootPiuUpgrade).add(theRemoveJavaLM);
			    }
			}

			// This labelled break ends the whole step loop, not just the PIU loop. The plain
			// breaks below also leave the step loop, since they are not inside an inner loop.
			break stepLoop;
		    }
		}
	    }
	    
    	    RebootJvmUpgrade theRebootJvmUpgrade = theSequenceStep.getRebootJvmUpgrade();
    	    if (theRebootJvmUpgrade != null) {
		
    		if ("new".equals(theRebootJvmUpgrade.getBaseClassPath())) {
    		    myJavaHeapSize = (theRebootJvmUpgrade).getJavaHeapSize();
                    myIsForcedMoppletUsage = (theRebootJvmUpgrade).isForcedMoppletUsage();

    		    Vector theAddJavaLMs = (theRebootJvmUpgrade).getAddJavaLM();
    		    Iterator theAddJavaLMIter = theAddJavaLMs.iterator();
    		    while (theAddJavaLMIter.hasNext()) {
    			AddJavaLM theAddJavaLM = (AddJavaLM) theAddJavaLMIter.next();
    			if (!(this.myAddJavaLmsRebootPiuUpgrade).contains(theAddJavaLM)) {
    			    (this.myAddJavaLmsRebootPiuUpgrade).add(theAddJavaLM);
    			}
    		    }
    		    Vector theRemoveJavaLMs = (theRebootJvmUpgrade).getRemoveJavaLM();
    		    Iterator theRemoveJavaLMIter = theRemoveJavaLMs.iterator();
    		    while (theRemoveJavaLMIter.hasNext()) {
    			RemoveJavaLM theRemoveJavaLM = (RemoveJavaLM) theRemoveJavaLMIter.next();
    			if (!(this.myRemoveJavaLmsRebootPiuUpgrade).contains(theRemoveJavaLM)) {
    			    (this.myRemoveJavaLmsRebootPiuUpgrade).add(theRemoveJavaLM);
    			}
    		    }

    		    break;
    		}
	    }
	
    	    RebootNodeUpgrade theRebootNodeUpgrade = theSequenceStep.getRebootNodeUpgrade();
    	    if (theRebootNodeUpgrade != null) {
		
    		if ("new".equals(theRebootNodeUpgrade.getBaseClassPath())) {
    		    myJavaHeapSize = (theRebootNodeUpgrade).getJavaHeapSize();
                    myIsForcedMoppletUsage = (theRebootNodeUpgrade).isForcedMoppletUsage();

    		    Vector theAddJavaLMs = (theRebootNodeUpgrade).getAddJavaLM();
    		    Iterator theAddJavaLMIter = theAddJavaLMs.iterator();
    		    while (theAddJavaLMIter.hasNext()) {
    			AddJavaLM theAddJavaLM = (AddJavaLM) theAddJavaLMIter.next();
    			if (!(this.myAddJavaLmsRebootPiuUpgrade).contains(theAddJavaLM)) {
    			    (this.myAddJavaLmsRebootPiuUpgrade).add(theAddJavaLM);
    			}
    		    }
    		    Vector theRemoveJavaLMs = (theRebootNodeUpgrade).getRemoveJavaLM();
    		    Iterator theRemoveJavaLMIter = theRemoveJavaLMs.iterator();
    		    while (theRemoveJavaLMIter.hasNext()) {
    			RemoveJavaLM theRemoveJavaLM = (RemoveJavaLM) theRemoveJavaLMIter.next();
    			if (!(this.myRemoveJavaLmsRebootPiuUpgrade).contains(theRemoveJavaLM)) {
    			    (this.myRemoveJavaLmsRebootPiuUpgrade).add(theRemoveJavaLM);
    			}
    		    }

    		    break;
    		}
	    }
    	}      

	if (UpgradeTrace.valid(this.getClass(), 25)) {
	  UpgradeTrace.debug(this.getClass(),
	      25,
	      "calculateClassPathFromRebootPiuUpgrades(String currentStepLabel)",
	      "myJavaHeapSize: " + myJavaHeapSize + " myAddJavaLmsRebootPiuUpgrade: " +	myAddJavaLmsRebootPiuUpgrade+	" myRemoveJavaLmsRebootPiuUpgrade: " +	myRemoveJavaLmsRebootPiuUpgrade);
	}
    }
    
    /*
     * Calculates the java AUEs of the from state and the to state for the given case.
     * Soft jvm, reboot jvm, reboot node and reboot piu upgrade operations are walked through in
     * step order; the switch from the from state to the to state is made at the first operation
     * that changes the class path. Depending on the supported SwInstall proxy version, the from
     * state AUEs are also added to the to state.
     */
    public void calculateJavaAUEs(String aCase, boolean anIsSwInstallProxyVersion3_Supported, boolean anIsSwInstallProxyVersion5_Supported) {
	if (UpgradeTrace.valid(this.getClass(), 25)) {
	  UpgradeTrace.debug(this.getClass(),
	      25,
	      "calculateJavaAUEs(String aCase, boolean anIsSwInstallProxyVersion3_Supported, " +
	          "boolean anIsSwInstallProxyVersion5_Supported)",
	      "aCase: " + aCase + "\n\t" +
	      "anIsSwInstallProxyVersion3_Supported: " + anIsSwInstallProxyVersion3_Supported + "\n\t" +
	      "anIsSwInstallProxyVersion5_Supported: " + anIsSwInstallProxyVersion5_Supported);
	}
	Step theSequenceStep = null;
	Vector theSequenceSteps = this.myUpgradeSequence.getSteps();
	Iterator theSequenceStepIter = theSequenceSteps.iterator();
	ProductNumbersAndRevisions tmpMyJavaAUEsFromState = new ProductNumbersAndRevisions();
	ProductNumbersAndRevisions rebootPiuAUEsFromState = new ProductNumbersAndRevisions();	
	// inFromState flips to false once, at the first operation that switches class path. From then
	// on, load and add lists go to the to state.
	boolean inFromState = true;
	boolean stateChangeDetected = false;
	// piuDetected is set by any step with reboot PIU upgrades. Only after that can a soft or
	// reboot JVM upgrade trigger the switch to the to state. Before it, such upgrades still count
	// as from state.
	boolean piuDetected = false;
	Vector rebootPiuUpgrades = null;
	UpgradeCaseRef anUpgradeCaseRef = new UpgradeCaseRef(aCase);
	if (this.myUpgradeSequence.getUpgradeCaseRefs().contains(anUpgradeCaseRef)) {
	    while (theSequenceStepIter.hasNext()) {
		theSequenceStep = (Step)theSequenceStepIter.next();

		SoftJvmUpgrade theSoftJvmUpgrade = theSequenceStep.getSoftJvmUpgrade();
		if (theSoftJvmUpgrade != null) {
		    if (inFromState == true) {
			
			// The switch happens here only if no earlier operation has switched state and a reboot
			// PIU upgrade has been seen in an earlier step or earlier in this loop.
			if ((stateChangeDetected == false) && (piuDetected == true)) {
			    inFromState = false;
			    stateChangeDetected = true;
			    
			    // With proxy version 3 but not 5, the from-state AUEs are carried into the to
			    // state. Version 5 carries them over unconditionally below, so the two ifs never
			    // both add.
			    if ((anIsSwInstallProxyVersion3_Supported) && (anIsSwInstallProxyVersion5_Supported == false)) {
				myJavaAUEsToState.addElements(myJavaAUEsFromState);
			    }				

			    if (anIsSwInstallProxyVersion5_Supported) {
				myJavaAUEsToState.addElements(myJavaAUEsFromState);				
			    }

			    myJavaAUEsToState.addElements(theSoftJvmUpgrade.getLoadJavaLMsProductNumbersAndRevisions());
			    // The unloaded LMs collected while in the from state are also part of the to
			    // state.
			    myJavaAUEsToState.addElements(tmpMyJavaAUEsFromState);
			} else {
			    this.myJavaAUEsFromState.addElements(theSoftJvmUpgrade.getLoadJavaLMsProductNumbersAndRevisions());
			    // Unloaded LMs are kept aside until the state switch. At the switch they go into
			    // the to state here, or into the from state at a reboot PIU upgrade.
			    tmpMyJavaAUEsFromState.addElements(theSoftJvmUpgrade.getUnloadJavaLMsProductNumbersAndRevisions());
			}
		    } else {
			((myJavaAUEsToState))
			    .addElements(theSoftJvmUpgrade.getLoadJavaLMsProductNumbersAndRevisions());	
			((rebootPiuAUEsFromState))
			    .addElements(theSoftJvmUpgrade.getUnloadJavaLMsProductNumbersAndRevisions());	
		    }
		}
	    
		RebootJvmUpgrade theRebootJvmUpgrade = theSequenceStep.getRebootJvmUpgrade();
		if (theRebootJvmUpgrade != null) {
		    if (inFromState == true) {
			
			if ((stateChangeDetected == false) && (piuDetected == true)) {
			    inFromState = false;
			    stateChangeDetected = true;
			    
			    // Unlike the soft JVM case, a reboot JVM upgrade carries the from state into a
			    // version-3 to state only when its base class path is "old". A null base class
			    // path would throw here.
			    if (((theRebootJvmUpgrade.getBaseClassPath()).equals("old")) 
				&& (anIsSwInstallProxyVersion3_Supported) 
				&& (anIsSwInstallProxyVersion5_Supported == false)) {
				myJavaAUEsToState.addElements(myJavaAUEsFromState);
			    }				
				
			    if (anIsSwInstallProxyVersion5_Supported) {
				myJavaAUEsToState.addElements(myJavaAUEsFromState);				
			    }
				
			    myJavaAUEsToState.addElements(theRebootJvmUpgrade.getAddJavaLMsProductNumbersAndRevisions());
			    myJavaAUEsToState.addElements(tmpMyJavaAUEsFromState);
			} else {
			    this.myJavaAUEsFromState.addElements(theRebootJvmUpgrade.getAddJavaLMsProductNumbersAndRevisions());
			    tmpMyJavaAUEsFromState.addElements(theRebootJvmUpgrade.getRemoveJavaLMsProductNumbersAndRevisions());
			}
		    } else {
			((myJavaAUEsToState))
			    .addElements(theRebootJvmUpgrade.getAddJavaLMsProductNumbersAndRevisions());
			((rebootPiuAUEsFromState))
			    .addElements(theRebootJvmUpgrade.getRemoveJavaLMsProductNumbersAndRevisions());
		    }
		}
	    
		RebootNodeUpgrade theRebootNodeUpgrade = theSequenceStep.getRebootNodeUpgrade();
		// Any reboot node upgrade met in the from state ends it, whatever its base class path.
		// stateChangeDetected is set only for "old". A null base class path throws.
		if ((inFromState == true) && (theRebootNodeUpgrade != null)) {
		    inFromState = false;
		    
		    if ((theRebootNodeUpgrade.getBaseClassPath()).equals("old")) {
			stateChangeDetected = true;
			    
			if ((anIsSwInstallProxyVersion3_Supported) && (anIsSwInstallProxyVersion5_Supported == false)) {
			    myJavaAUEsToState.addElements(myJavaAUEsFromState);
			}				
		    }
			
		    if (anIsSwInstallProxyVersion5_Supported) {
			myJavaAUEsToState.addElements(myJavaAUEsFromState);				
		    }
		    myJavaAUEsToState.addElements(theRebootNodeUpgrade.getAddJavaLMsProductNumbersAndRevisions());	
		}
	    
		rebootPiuUpgrades = theSequenceStep.getRebootPiuUpgrade();
		// getRebootPiuUpgrade() is assumed never to return null here.
		if (rebootPiuUpgrades.size() > 0) {
		    piuDetected = true;
		    Iterator rebootUpgradeIter = rebootPiuUpgrades.iterator();
		    while (rebootUpgradeIter.hasNext()) {
			RebootPiuUpgrade rebootPiuUpgrade = (RebootPiuUpgrade) rebootUpgradeIter.next();

			// Only a reboot PIU upgrade with a base class path switches state. Those without one
			// keep collecting into the temporary from-state list.
			if ((inFromState == true) && (rebootPiuUpgrade.getBaseClassPath() != null)) {
			    inFromState = false;
			    stateChangeDetected = true;
			    
			    ((myJavaAUEsFromState)).addElements(tmpMyJavaAUEsFromState);
			    
			    if ((rebootPiuUpgrade.getBaseClassPath()).equals("old")) {
				if (anIsSwInstallProxyVersion3_Supported) {
				    if (anIsSwInstallProxyVersion5_Supported == false) {
					myJavaAUEsToState.addElements(myJavaAUEsFromState);
				    }				
				}
			    }
			    
			    if (anIsSwInstallProxyVersion5_Supported) {
				myJavaAUEsToState.addElements(myJavaAUEsFromState);				
			    }
			}

			// Add lists of reboot PIU upgrades go to the from state before the switch. The upgrade
			// that causes the switch, and every later one, goes to the to state.
			if (inFromState == true) {
			    ((tmpMyJavaAUEsFromState))
				.addElements(rebootPiuUpgrade.getAddJavaLMsProductNumbersAndRevisions());						  
			} else {
			    ((myJavaAUEsToState))
				.addElements(rebootPiuUpgrade.getAddJavaLMsProductNumbersAndRevisions());						  
			}
		    }
		}
	    }
	}
    }

    /**
     * The to-state result is cached in a field. It is only calculated while the field is empty, so
     * a sequence that yields no to-state AUEs is recalculated on every call. The case and version
     * flags only take effect on the first call that fills the field.
     */
    public ProductNumbersAndRevisions getJavaAUEsToState(String aCase, boolean anIsSwInstallProxyVersion3_Supported, boolean anIsSwInstallProxyVersion5_Supported) {
	if (UpgradeTrace.valid(this.getClass(), 25)) {

	  UpgradeTrace.debug(this.getClass(),
	      25,
	      "getJavaAUEsFromState(String aCase)", "aCase: " + aCase);
	}
	if (this.myJavaAUEsToState.isEmpty()) {
	  calculateJavaAUEs(aCase, anIsSwInstallProxyVersion3_Supported, anIsSwInstallProxyVersion5_Supported);
	}
	return this.myJavaAUEsToState;
    }

    /**
     * The from-state result is cached in a field and only calculated while the field is empty. The
     * calculation fills the to-state field as well, so calling either getter first fills both.
     */
    public ProductNumbersAndRevisions getJavaAUEsFromState(String aCase,boolean anIsSwInstallProxyVersion3_Supported, boolean anIsSwInstallProxyVersion5_Supported) {
	if (UpgradeTrace.valid(this.getClass(), 25)) {

	  UpgradeTrace.debug(this.getClass(),
	      25,
	      "getJavaAUEsFromState(String aCase)", "aCase: " + aCase);
	}
	if (this.myJavaAUEsFromState.isEmpty()) {
	  calculateJavaAUEs(aCase, anIsSwInstallProxyVersion3_Supported, anIsSwInstallProxyVersion5_Supported);
	}
	return this.myJavaAUEsFromState;
    }

	
    /*
     * Returns a collection of type RebootJvmUpgradeInfo. This collection will contain an entry for
     * each reboot-jvm-upgrade attribute from the first step in the sequence and until we find a step
     * where we have a base-class-path=new, or a step with a reboot node or reboot piu upgrade.
     */
  	public Collection getRebootJvmUpgradeInfosForFromState() {
  		if (UpgradeTrace.valid(this.getClass(), 25)) {
  			UpgradeTrace.debug(this.getClass(), 25,
  					"getRebootJvmUpgradeInfosForFromState( )");
  		}
  		LinkedList theRebootJvmUpgradeFromStateList = new LinkedList();

  		Step theSequenceStep = null;
  		String theBaseClassPath = null;
  		RebootJvmUpgrade theRebootJvmUpgrade = null;

  		Iterator theSequenceStepIter = myUpgradeSequence.getSteps().iterator();
  		while (theSequenceStepIter.hasNext()) {
  			theSequenceStep = (Step) theSequenceStepIter.next();
  			theRebootJvmUpgrade = theSequenceStep.getRebootJvmUpgrade();
  			if (theRebootJvmUpgrade != null) {
  				theBaseClassPath = theRebootJvmUpgrade.getBaseClassPath();
  				theRebootJvmUpgradeFromStateList
  						.add(new RebootJvmUpgradeInfo(theSequenceStep
  								.getLabel(), theBaseClassPath, theRebootJvmUpgrade
  								.getJavaHeapSize(), theRebootJvmUpgrade
  								.getAddJavaLM(), theRebootJvmUpgrade
  								.getRemoveJavaLM(), theRebootJvmUpgrade
  								.getForcedMoppletUsage()));
  				// A null base class path would throw here.
  				if (theBaseClassPath.equalsIgnoreCase("new")) {
  					break;
  				}
  			}
  			if ((theSequenceStep.getRebootNodeUpgrade() != null) || (!theSequenceStep.getRebootPiuUpgrade().isEmpty())) {
  				break;
  			}
  		}
  		return theRebootJvmUpgradeFromStateList;
  	}
	
    /**
     * This returns the position of the first step whose label equals aStepLabel. nextIndex()-1 is
     * the index of the element just returned. For example, a match on the third step gives 2. If
     * there is no match, it logs an error and returns 0, so callers search all steps.
     */
    private int getIndexOfStepLabel(Vector aSequenceSteps, String aStepLabel)
    {
	if (UpgradeTrace.valid(this.getClass(), 25)) {
	  UpgradeTrace.debug(this.getClass(), 25, "getIndexOfStepLabel(String aStepLabel)", "aStepLabel: "+aStepLabel);
	}

    Step theItemStep = null;
    ListIterator theSequenceStepsIter = aSequenceSteps.listIterator();
    while(theSequenceStepsIter.hasNext()) {
      theItemStep = (Step)theSequenceStepsIter.next();
      if (theItemStep.getLabel().equals(aStepLabel))
        return theSequenceStepsIter.nextIndex()-1;
    }
    UpgradeTrace.error(this.getClass(), "getIndexOfStepLabel", "Unable to find the matching step label will search for to state "
                       +"classpath configuration in all  steps in the current sequence");    
    return 0;
    }
    
}
