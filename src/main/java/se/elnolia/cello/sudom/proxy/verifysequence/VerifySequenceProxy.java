/*
 * Answers queries about one parsed verification sequence by walking the DOM object's verify steps
 * and upgrade case references afresh on each call. Methods extract case values, trigger
 * operations, the first PreUpgradeSu operation, upgrade logic names, and Java LM product numbers
 * with revisions, building a new result container each time.
 * getAddJavaLMsProductNumbersAndRevisions depends on getPreUpgradeSuInterface, which walks the
 * steps through getFirstStep, getNumberOfSteps and getNextStep. The only mutable state is
 * myJavaAUEsFromState, which getJavaAUEsFromState fills lazily through calculateJavaAUEs.
 */
package se.elnolia.cello.sudom.proxy.verifysequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.installsequence.PreUpgradeSu;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifySequence;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStep;
import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;
import se.elnolia.cello.sudom.proxy.installsequence.PreUpgradeSuInterface;
import se.elnolia.cello.sudom.proxy.installsequence.SoftJvmUpgradeInterface;
import se.elnolia.cello.sudom.proxy.installsequence.TriggerInterface;

/**
 * Proxy class for the new VerifySequence DOM class.
 *
 *
 */
public class VerifySequenceProxy implements VerifySequenceProxyInterface {

	/**
	 * The wrapped DOM sequence. The constructor does not check it, and every query dereferences
	 * it, so a null here fails with a NullPointerException on first use.
	 */
	private VerifySequence myVerifySequence = null;

	/**
	 * Public, starts empty and only grows: calculateJavaAUEs appends to it and nothing here clears
	 * it. Because it is public, outside code can fill it, and getJavaAUEsFromState then returns
	 * that content without computing anything.
	 */
	public ProductNumbersAndRevisions myJavaAUEsFromState;


	public VerifySequenceProxy(VerifySequence aVerifySequence) {
		myVerifySequence = aVerifySequence;
		// Created empty so that getJavaAUEsFromState can use isEmpty as its not-yet-computed test.
		myJavaAUEsFromState = new ProductNumbersAndRevisions();

	}

	/**
	 * Returns all AddJavaLMs productnumbers and corresponding revisions.
	 *
	 * @return ProductNumbersAndRevisions
	 */
	public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions() {
		// The debug string is only built when UpgradeTrace.valid returns true for this class and
		// level; the same guard recurs in the methods below.
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,"getAddJavaLMsProductNumbersAndRevisions( )");
		}

		// Only the first PreUpgradeSu operation in step order is used, so AddJavaLMs of any later
		// PreUpgradeSu step are not included.
		PreUpgradeSuInterface thePreUpgradeSuInterface = getPreUpgradeSuInterface();

		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

		// With no PreUpgradeSu step the result is an empty container, not null.
		if (thePreUpgradeSuInterface != null) theProductNumbersAndRevisions.addRawInterfacesAsElements(
			                                          thePreUpgradeSuInterface.getAddJavaLMs()        );

		if (UpgradeTrace.valid(this.getClass(),26)) {
			UpgradeTrace.debug(this.getClass(),26,
				               "getAddJavaLMsProductNumbersAndRevisions( )",
				               "RETURNS - theProductNumbersAndRevisions: "+theProductNumbersAndRevisions);
		}

		return theProductNumbersAndRevisions;
	}



	/**
	 * Returns an Collection with all CaseValues from the verification sequence.
	 *
	 * @return Collection with Strings.
	 */
	public Collection getAllCaseValues() {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,"getAllCaseValues ()");
		}

		Iterator     theVerifySteps = null;
		UpgradeCaseRef   theUpgradeCaseRef = null;

		Collection theCaseValues = new Vector();

		// Case values come from the sequence's upgrade case references, not from its steps. The
		// Vector keeps their order and any duplicates.
		theVerifySteps = myVerifySequence.getUpgradeCaseRefs().iterator();

		while (theVerifySteps.hasNext()) {
			theUpgradeCaseRef = (UpgradeCaseRef) theVerifySteps.next();
			theCaseValues.add(theUpgradeCaseRef.getCase());
		}

		return theCaseValues;
	}

	/**
	 * Returns an Collection with all triggers from the verification sequence.
	 *
	 * @return Collection with TriggerInterfaces.
	 */
	public Collection getAllTriggers() {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25, "getAllTriggers()");
		}

		Iterator              theSequences            = null;
		VerifyStepInterface   theVerifyStepInterface  = null;

		Collection            theTriggers = new LinkedList();

		theSequences = myVerifySequence.getVerifySteps().iterator();

		while (theSequences.hasNext()) {
			theVerifyStepInterface = (VerifyStepInterface) theSequences.next();
			// Only operations that are TriggerInterface instances are kept, in step order. Every
			// step element must cast to VerifyStepInterface, or a ClassCastException stops the
			// walk.
			if (theVerifyStepInterface.getOperation() instanceof TriggerInterface) {
				theTriggers.add(theVerifyStepInterface.getOperation());
			}
		}
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25, "getAlltriggers()",
				               "RETURNS - theTriggers: "+theTriggers);
		}
		return theTriggers;
	}

	/**
	 * Returns true or false depending on if a trigger with the
	 * indicated name exists in this verification sequence.
	 *
	 * @return true or false.
	 */
	public boolean existsTrigger (String aTriggerName) {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25, "existsTrigger(String aTriggerName)",
				    "aTriggerName: "+aTriggerName);
		}

		boolean    theExistTrigger = false;
		Collection theTriggers     = null;
		Iterator   theIterator     = null;

		TriggerInterface theTriggerInterface = null;

		// The trigger list is rebuilt from the steps on every call; nothing is cached.
		theTriggers = getAllTriggers();

		theIterator = theTriggers.iterator();

		while (theIterator.hasNext()) {
			theTriggerInterface = (TriggerInterface) theIterator.next();
			// The match is on the trigger's SubSpec, not the step label, and is case-sensitive. A
			// null aTriggerName never matches, so the result is false. A trigger with a null
			// SubSpec throws NullPointerException before later triggers are checked.
			if (theTriggerInterface.getSubSpec().equals(aTriggerName)) {
				theExistTrigger = true;
				break;
			}
		}

		if (UpgradeTrace.valid(this.getClass(),25)) {
		UpgradeTrace.debug(this.getClass(),25, "existsTrigger(String aTriggerName)",
			               "RETURNS - theExistTrigger: "+theExistTrigger);
		}

		return theExistTrigger;

	}

	/**
	 * Returns all SoftJvmUpgrade / LoadJavaLMs
	 * productnumbers and corresponding revisions.
	 *
	 * @return ProductNumbersAndRevisions
	 */
	public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions() {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,"getLoadJavaLMsProductNumbersAndRevisions( )");
		}

		Iterator theVerifySteps                  = null;
		VerifyStepInterface theVerifyStepInterface   = null;
		SoftJvmUpgradeInterface theSoftJvmUpgradeInterface = null;
		ProductNumbersAndRevisions        theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

		theVerifySteps = myVerifySequence.getVerifySteps().iterator();

		while ( theVerifySteps.hasNext() ) {
			theVerifyStepInterface = (VerifyStepInterface) theVerifySteps.next();
			// Unlike the AddJavaLMs query, every SoftJvmUpgrade step contributes, not just the
			// first; each step's LoadJavaLMs list is passed to addRawInterfacesAsElements in step
			// order.
			if (theVerifyStepInterface.getOperation() instanceof SoftJvmUpgradeInterface) {
				theSoftJvmUpgradeInterface = (SoftJvmUpgradeInterface)theVerifyStepInterface.getOperation();
				theProductNumbersAndRevisions.addRawInterfacesAsElements(
					theSoftJvmUpgradeInterface.getLoadJavaLMs());
			}

		}

		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,"getLoadJavaLMsProductNumbersAndRevisions( )",
				    "REURNS - theProductNumbersAndRevisions: "+theProductNumbersAndRevisions);
		}
		return theProductNumbersAndRevisions;
	}

	/**
	 * Returns an Collection with all UpgradeLogicNames.
	 *
	 * @return Collection with Strings.
	 */
	public Collection getUpgradeLogicNameValues() {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,"getUpgradeLogicNameValues( )");
		}

		Iterator     theVerifySteps = null;
		VerifyStep theVerifyStep = null;
		PreUpgradeSu theVerifyPreUpgradeSu = null;

		// The HashSet drops repeated logic names and keeps no step order. Every step with a
		// PreUpgradeSu contributes, unlike getPreUpgradeSuInterface, which stops at the first.
		Collection theStrings = new HashSet();

		theVerifySteps = myVerifySequence.getVerifySteps().iterator();

		while (theVerifySteps.hasNext()) {
			// Here the steps are cast to the DOM class VerifyStep and read through
			// getPreUpgradeSu, while other methods cast the same elements to VerifyStepInterface,
			// so each element must satisfy both casts.
			theVerifyStep = (VerifyStep) theVerifySteps.next();

			theVerifyPreUpgradeSu = theVerifyStep.getPreUpgradeSu();
			if (theVerifyPreUpgradeSu != null) {
				theStrings.add(theVerifyPreUpgradeSu.getUpgradeLogicName());
			}
		}

		return theStrings;
	}

	/**
	 * Returns the preUpgradeSu Interface
	 *
	 * @return PreUpgradeSuInterface
	 */
	public PreUpgradeSuInterface getPreUpgradeSuInterface() {
		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25, "getPreUpgradeSuInterface()");
		}

		PreUpgradeSuInterface    thePreUpgradeSuInterface = null;

		VerifyStepInterface      theVerifyStepInterface     = null;
		OperationInterface        theOperationInterface      = null;

		// The first step is checked before the loop. A one-step sequence whose operation is not a
		// PreUpgradeSu runs the loop zero times and returns null.
		theVerifyStepInterface = getFirstStep();
		theOperationInterface      = theVerifyStepInterface.getOperation();

		if (theOperationInterface instanceof PreUpgradeSuInterface) {
		    thePreUpgradeSuInterface = (PreUpgradeSuInterface) theOperationInterface;
		}
		else {
			// Walks forward by label. Each getNextStep call returns the step after the first one
			// carrying the current label, which is at most one position ahead, so the n-1 calls
			// never pass the last step. With labels S1, S2, S3, it visits S2 and then S3.
			for (int i=1 ; i < getNumberOfSteps()  ; i++) {
				theVerifyStepInterface = getNextStep(theVerifyStepInterface.getLabel());
				if ( theVerifyStepInterface != null ) {
					theOperationInterface      = theVerifyStepInterface.getOperation();

					if (theOperationInterface instanceof PreUpgradeSuInterface) {
						thePreUpgradeSuInterface = (PreUpgradeSuInterface) theOperationInterface;
						break;
					}
				}
			}
		}

		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25, "getPreUpgradeSuInterface()",
				               "REURNS - thePreUpgradeInterface: "+thePreUpgradeSuInterface);
		}
		return thePreUpgradeSuInterface;
	}

	/**
	 * Returns the step following the step with the given label.
	 *
	 * @return VerifyStepInterface or null if there is no such step.
	 */
	public VerifyStepInterface getNextStep(String aCurrentStepLabel)
		                                 throws NoSuchElementException {

		if (UpgradeTrace.valid(this.getClass(),25)) {
			UpgradeTrace.debug(this.getClass(),25,
				               "getNextStep(String aCurrentStepLabel)",
				               "aCurrentStepLabel: "+aCurrentStepLabel);
		}

		Iterator theSteps_it   = null;

		VerifyStepInterface theVerifyStepInterface = null;

		boolean found = false;

		theSteps_it = myVerifySequence.getVerifySteps().iterator();

		while (theSteps_it.hasNext()) {
			theVerifyStepInterface = (VerifyStepInterface) theSteps_it.next();
			if (found) {
				return theVerifyStepInterface;
			}
			else {
				// Labels are compared with equals in list order, and the step after the first
				// match is returned. An unknown label, or a label first found on the last step,
				// gives null.
				if (theVerifyStepInterface.getLabel().equals(aCurrentStepLabel)) {
					found = true;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the first VerifyStepInterface in this VerifySequence.
	 *
	 * @return VerifyStepInterface
	 */
	public VerifyStepInterface getFirstStep() {
		// There must be at least one step, because the first element is read without a size check.
		return (VerifyStepInterface) myVerifySequence.getVerifySteps().firstElement();
	}

	/**
	 * @return Number of VerifyStepInterfaces in this VerifySequence.
	 */
	public int getNumberOfSteps() {
		// Serves as the bound for the forward walk in getPreUpgradeSuInterface.
		return myVerifySequence.getVerifySteps().size();
	}



	/**
	 * Returns the label (name) for this Verification Sequence.
	 *
	 * @return String.
	 */
	public String getLabel() {
		return myVerifySequence.getLabel();
	}


	/**
	 *  Adds the LoadJavaLMs product numbers and revisions of every
	 *  SoftJvmUpgrade step to the JavaAUEs from the state.
	 */
	 public void calculateJavaAUEs() {
		 if (UpgradeTrace.valid(this.getClass(),25)) {
			 UpgradeTrace.debug(this.getClass(),25, "calculateJavaAUEs ()");
		 }

		 SoftJvmUpgrade         theSoftJvmUpgrade = null;
		 Iterator     theVerifySteps = null;
		 VerifyStep    theVerifyStep = null;

		 // Each call appends to myJavaAUEsFromState without clearing it, so a second call passes
		 // the same SoftJvmUpgrade entries to addElements again.
		 theVerifySteps = myVerifySequence.getVerifySteps().iterator();

		 while (theVerifySteps.hasNext()) {
			theVerifyStep = (VerifyStep) theVerifySteps.next();

			// Reads the DOM SoftJvmUpgrade of each step directly rather than the step's operation,
			// as getLoadJavaLMsProductNumbersAndRevisions does.
			theSoftJvmUpgrade = theVerifyStep.getSoftJvmUpgrade();
			if (theSoftJvmUpgrade != null) {
				myJavaAUEsFromState.addElements(theSoftJvmUpgrade.
					                                  getLoadJavaLMsProductNumbersAndRevisions());
			}
		}

	 }
	 

	 /**
	  *  Returns the information about JavaAUEs from the state
	  */
	  public ProductNumbersAndRevisions getJavaAUEsFromState() {
	      // Empty means not yet computed. A sequence with no SoftJvmUpgrade entries leaves the
	      // field empty, so the steps are scanned again on every call.
	      if (myJavaAUEsFromState.isEmpty()) {
	   	   calculateJavaAUEs();
	      }
	      if (UpgradeTrace.valid(this.getClass(),26)) {
	           UpgradeTrace.debug(this.getClass(),26, 
	                              "calculateJavaAUEs ()",
	                              "RETURN-JavaAUEsFromState " + myJavaAUEsFromState);
	      }
	      // The field itself is returned, so changes a caller makes to it are seen by later calls,
	      // and once it is non-empty they stop recomputation.
	      return myJavaAUEsFromState;
	  }

}
