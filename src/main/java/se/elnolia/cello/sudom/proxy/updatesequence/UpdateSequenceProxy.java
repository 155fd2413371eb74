package se.elnolia.cello.sudom.proxy.updatesequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateSequence;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateStep;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;

/**
 * Wraps an optional UpdateSequence; when it is null, lookups return null, zero, false or an empty
 * set.
 */
public class UpdateSequenceProxy implements UpdateSequenceProxyInterface {
	// Attributes
	private DocumentObjectUpgradePackage myDocumentObjectUpgradePackage = null;
	private UpdateSequence myUpdateSequence = null;

	/**
	 * Constructor
	 * 
	 * @param anUpdateSequence
	 * @param aDocumentObjectUpgradePackage
	 */
	public UpdateSequenceProxy(final UpdateSequence anUpdateSequence, final DocumentObjectUpgradePackage aDocumentObjectUpgradePackage) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "UpdateSequenceProxy(Object anUpdateSequence, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
					"anUpdateSequence: " + anUpdateSequence + "\n\taDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage);
		}

		myDocumentObjectUpgradePackage = aDocumentObjectUpgradePackage;
		myUpdateSequence = anUpdateSequence;
	}

	/**
	 * Get all case values
	 * 
	 * @return Collection of all case values for the update sequence
	 */
	public Collection getAllCaseValues() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getAllCaseValues( )");
		}

		// A set, so a case referenced more than once is returned once.
		final Collection theCaseValues = new HashSet();

		if (myUpdateSequence != null) {
			final Vector theUpgradeCaseRefs = myUpdateSequence.getUpgradeCaseRefs();
			UpgradeCaseRef theUpgradeCaseRef = null;
			final Iterator theIter = theUpgradeCaseRefs.iterator();

			while (theIter.hasNext()) {
				theUpgradeCaseRef = (UpgradeCaseRef) theIter.next();
				theCaseValues.add(theUpgradeCaseRef.getCase());
			}
		}

		return theCaseValues;
	}

	/**
	 * Get label for the Update sequence
	 * 
	 * @return the label of the Update Sequence
	 */
	public String getLabel() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getLabel()");
		}

		String theLabel = null;
		if (myUpdateSequence != null) {
			theLabel = myUpdateSequence.getLabel();
		}

		return theLabel;
	}

	/**
	 * Get the number of UpdateSteps in this UpdateSequence
	 * 
	 * @return the number of UpdateSteps in this UpdateSequence
	 */
	public int getNumberOfSteps() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getNumberOfSteps()");
		}

		int theNumberOfSteps = 0;
		if (myUpdateSequence != null) {
			final Collection theUpdateSteps = myUpdateSequence.getUpdateSteps();
			theNumberOfSteps = theUpdateSteps.size();
		}
		return theNumberOfSteps;
	}

	/**
	 * This method shall return the whole UpdateSequence
	 * 
	 * @return updateSequence
	 */
	public UpdateSequence getUpdateSequence() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getUpdateSequence()");
		}

		return myUpdateSequence;
	}

	/**
	 * Get SequenceInformation for a specific case
	 * 
	 * @param aCaseID
	 * @return SequenceInformation for a specific case
	 */
	public SequenceInformation getUpdateSequenceInformation(final String aCaseID) {
		// Returns null when the sequence is missing or aCaseID is not one of its cases; otherwise
		// the information carries all case values.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getUpgradeSequenceInformation(String aCaseID)", "aCaseID: " + aCaseID);
		}

		SequenceInformation theSequenceInformation = null;
		if (myUpdateSequence != null) {
			final Vector theUpgradeCaseRefs = myUpdateSequence.getUpgradeCaseRefs();
			final Iterator theIter = theUpgradeCaseRefs.iterator();
			final Collection theCaseValues = new HashSet();
			UpgradeCaseRef theUpgradeCaseRef = null;

			while (theIter.hasNext()) {
				theUpgradeCaseRef = (UpgradeCaseRef) theIter.next();
				theCaseValues.add(theUpgradeCaseRef.getCase());
			}

			if (theCaseValues.contains(aCaseID)) {
				// The third argument is always null here.
				theSequenceInformation = new SequenceInformation(myUpdateSequence.getLabel(), myUpdateSequence.getInformation(), null, aCaseID, theCaseValues);
			}
		}

		return theSequenceInformation;
	}

	/**
	 * Check if there is another step in the UpdateSequence
	 * 
	 * @param anUpdateStepLabel
	 * @return TRUE, if there is another step in the UpdateSequence else FALSE.
	 */
	public boolean hasNextUpdateStep(final String anUpdateStepLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "hasNextUpdateStep(String anUpdateStepLabel)", "anUpdateStepLabel: " + anUpdateStepLabel);
		}

		boolean theResult = false;

		if (myUpdateSequence != null) {
			final Collection theUSs = myUpdateSequence.getUpdateSteps();
			final Iterator theIter = theUSs.iterator();
			UpdateStep theUS = null;

			// The label comparison runs first, so a step whose own label is "" is treated as the
			// current step rather than as a start marker.
			while (theIter.hasNext()) {
				theUS = (UpdateStep) theIter.next();
				if (theUS.getLabel().equals(anUpdateStepLabel)) {
					// The step is the last one exactly when the iterator has nothing after it, so
					// the answer is false then.
					if (theIter.hasNext()) {
						theResult = true;
					} else {
						theResult = false;
					}
					break;
				} else if ("".equals(anUpdateStepLabel)) {
					theResult = true;
					break;
				}
			}
		}

		return theResult;
	}

	/**
	 * Get next update step for UpdateSequence
	 * 
	 * @param anUpdateStepLabel
	 * @return nextUpdateStep to be performed
	 */
	public UpdateStepEntity nextUpdateStep(final String anUpdateStepLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "nextUpdateStep(String anUpdateStepLabel)", "anUpdateStepLabel: " + anUpdateStepLabel);
		}

		UpdateStepEntity theResult = null;
		if (myUpdateSequence != null) {
			final Collection theUSs = myUpdateSequence.getUpdateSteps();
			final Iterator theIter = theUSs.iterator();
			UpdateStep theCurrentUS = null;

			// Find the step with the given label; an empty label selects the first step
			while (theIter.hasNext()) {
				theCurrentUS = (UpdateStep) theIter.next();
				if (theCurrentUS.getLabel().equals(anUpdateStepLabel)) {
					if (theIter.hasNext()) {
						final UpdateStep theNextUpdateStep = (UpdateStep) theIter.next();
						// Advancing the same iterator yields the step directly after the match in
						// sequence order.
						theResult = nextUpdateStep(theNextUpdateStep);
					} else {
						// Calling this on the last step only logs and returns null; callers should
						// check hasNextUpdateStep first.
						UpgradeTrace
						.info(this.getClass(), "nextUpdateStep(String anUpdateStepLabel)",
								"Operation nextUpdateStep has been invoked when there is no next UpdateStep (this shall not happen if it is used in proper manner)."
								+ "\n\tanUpdateStepLabel: " + anUpdateStepLabel);
					}
					break;
				} else if ("".equals(anUpdateStepLabel)) {
					theResult = nextUpdateStep(theCurrentUS);
					break;
				}
			}
		}

		return theResult;
	}

	/**
	 * Get next update step for the UpdateSequence
	 * 
	 * @param anUpdateStep
	 * @return nextUpdateStep to be performed
	 */
	public UpdateStepEntity nextUpdateStep(final UpdateStep anUpdateStep) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "nextUpdateStep(UpdateStep anUpdateStep)", "anUpdateStep: " + anUpdateStep);
		}

		UpdateStepEntity theResult = null;

		if (anUpdateStep.getUpdateReplaceConfigSupportMOs() != null) {
			theResult = new ReplaceConfigSupportMos(anUpdateStep.getLabel());
		} else {
			UpgradeTrace
			.warning(this.getClass(), "nextUpdateStep(UpdateStep anUpdateStep)",
					"Operation nextUpdateStep has been invoked when there is no next UpdateStep (this shall not happen if it is used in proper manner)."
					+ "\n\t: " + anUpdateStep);
		}

		return theResult;
	}

	/**
	 * Set the whole UpdateSequence
	 * 
	 * @param anUpdateSequence
	 */
	public void setUpdateSequence(final UpdateSequence anUpdateSequence) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "setUpdateSequence(UpdateSequence anUpdateSequence)", "anUpdateSequence: " + anUpdateSequence);
		}

		myUpdateSequence = anUpdateSequence;
		// Throws if the proxy was built with no package document.
		myDocumentObjectUpgradePackage.setUpdateSequence(anUpdateSequence);
	}

	/**
	 * Check if UpdateSequence exists
	 * 
	 * @return TRUE, if an UpdateSequence is set else FALSE.
	 */
	public boolean updateSequenceExists() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "updateSequenceExists( )");
		}

		boolean theResult = true;
		if (myUpdateSequence == null) {
			theResult = false;
		}

		return theResult;
	}
}
