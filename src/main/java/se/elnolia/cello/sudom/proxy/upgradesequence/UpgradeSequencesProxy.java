/*
 * Answers queries about a shared Vector of UpgradeSequence objects by walking it, wrapping each
 * element in a new UpgradeSequenceProxy, and merging the per-sequence answers into one Vector,
 * set, list or ProductNumbersAndRevisions. Public getters with a label Collection first narrow the
 * sequences through getUpgradeSequences(Collection), then reuse the same private walkers as the
 * no-argument forms. Java LM lists are built in phases, so all node-reboot entries across every
 * sequence come before any JVM-reboot or PIU-reboot entry. Program and PIU lookups go one level
 * deeper into steps and reboot operations, and some of them collect into HashSets, which drops
 * duplicates and fixes no order. No result is cached, so every call rebuilds its answer from the
 * current contents of the held Vector.
 */
package se.elnolia.cello.sudom.proxy.upgradesequence;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.FindPiu;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.FindPiuToTolerate;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootNodeUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootPiuUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RebootProgramUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RemovePrograms;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.RunPrograms;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftPiuUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Step;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequence;

/**
 * This class does not interpret UpgradeSequences at all.
 * 
 * It is very simple and most methods simple iterate over all UpgradeSequences
 * doing the same operation on each and collecting the results.
 * 
 * 
 */
public class UpgradeSequencesProxy implements UpgradeSequencesProxyInterface {

	/**
	 * The one piece of state, read by every query method. It is the caller's own Vector, not a
	 * copy, and setUpgradeSequences refills it in place rather than replacing it.
	 */
	private Vector myUpgradeSequences = null;

	/**
	 * Keeps the reference as given, so later changes the caller makes to that Vector show up in
	 * every query here. If null is passed, it is stored as is and any method that iterates the
	 * field throws NullPointerException.
	 */
	public UpgradeSequencesProxy(Vector anUpgradeSequences) {
		// Each public and private method opens with this guard, so the debug message string is
		// only built when valid returns true for this class.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"UpgradeSequencesProxy(Vector anUpgradeSequences)",
					"anUpgradeSequences: " + anUpgradeSequences);
		}

		myUpgradeSequences = anUpgradeSequences;
	}

	public Vector getAddJavaLMs() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getAddJavaLMs ()");
		}

		return this.getAddJavaLMs(myUpgradeSequences);
	}

	public ProductNumbersAndRevisions getAddJavaLMsProductNumbersAndRevisions() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getAddJavaLMsProductNumbersAndRevisions( )");
		}

		// Uses the same three-phase order as getAddJavaLMs, then converts the whole Vector at once
		// with addInterfacesAsElements.
		Vector theAddRepertoires = this.getAddJavaLMs(myUpgradeSequences);
		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		theProductNumbersAndRevisions.addInterfacesAsElements(theAddRepertoires);
		return theProductNumbersAndRevisions;
		
	}

	public ProductNumbersAndRevisions getLoadJavaLMsProductNumbersAndRevisions() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getLoadJavaLMsProductNumbersAndRevisions()");
		}

		// Only SoftJvmUpgrade operations feed this list; reboot operations play no part in the
		// load set.
		Vector theLoadJavaLMs = this.getLoadJavaLMs(myUpgradeSequences);
		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		theProductNumbersAndRevisions.addInterfacesAsElements(theLoadJavaLMs);
		return theProductNumbersAndRevisions;
		
	}

	public ProductNumbersAndRevisions getRemoveJavaLMsProductNumbersAndRevisions() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getAddJavaLMsProductNumbersAndRevisions( )");
		}
		// Goes through the public getRemoveJavaLMs, so it always covers every held sequence; no
		// label-filtered version of the remove list is offered.
		Vector theAddRepertoires = this.getRemoveJavaLMs();
		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		theProductNumbersAndRevisions.addInterfacesAsElements(theAddRepertoires);
		return theProductNumbersAndRevisions;

	}
	
	
	public ProductNumbersAndRevisions getAddJavaLMsProductNumberAndRevision(
			Collection anUpgradeSequenceLabels) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"getAddJavaLMsProductNumberAndRevision(Collection anUpgradeSequencesLabel )",
							"anUpgradeSequenceLabels:"
									+ anUpgradeSequenceLabels);
		}

		// The filtered sequences come back in a HashSet, so sequence order is unspecified here.
		// The node, JVM and PIU phases still group correctly, because each phase re-iterates the
		// same unchanged set.
		Vector theAddRepertoires = this
				.getAddJavaLMs(getUpgradeSequences(anUpgradeSequenceLabels));

		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		theProductNumbersAndRevisions.addInterfacesAsElements(theAddRepertoires);
		return theProductNumbersAndRevisions;

	}

	public ProductNumbersAndRevisions getLoadJavaLMsProductNumberAndRevision(
			Collection anUpgradeSequenceLabels) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getLoadJavaLMsProductNumberAndRevision(Collection anUpgradeSequencesLabel )",
					"anUpgradeSequenceLabels:" + anUpgradeSequenceLabels);
		}

		// Labels that match no held sequence are ignored; an empty label Collection gives an empty
		// ProductNumbersAndRevisions.
		Vector theLoadJavaLMs = this
				.getLoadJavaLMs(getUpgradeSequences(anUpgradeSequenceLabels));

		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		theProductNumbersAndRevisions.addInterfacesAsElements(theLoadJavaLMs);
		return theProductNumbersAndRevisions;

	}
	
	
	
	public Vector getAllCaseValues() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getAllCaseValues ()");
		}

		// Case values are concatenated into a Vector in sequence order, with no de-duplication. A
		// case value listed by two sequences shows up twice.
		Iterator somethingThatWillReturnUpgradeSequences = myUpgradeSequences
				.iterator();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;
		Vector theAllCaseValues = new Vector();

		while (somethingThatWillReturnUpgradeSequences.hasNext()) {

			theUpgradeSequence = (UpgradeSequence) somethingThatWillReturnUpgradeSequences
					.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(
					theUpgradeSequence);
			theAllCaseValues.addAll(theUpgradeSequenceProxy.getAllCaseValues());

		}

		return theAllCaseValues;
	}

	public Vector getRemoveJavaLMs() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getRemoveJavaLMs ()");
		}

		// First phase: gathers the remove LMs of every RebootNodeUpgrade across all sequences
		// before any JVM or PIU reboot is looked at.
		Iterator somethingThatWillReturnUpgradeSequences = myUpgradeSequences
				.iterator();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;
		Vector theLMs = new Vector();

		while (somethingThatWillReturnUpgradeSequences.hasNext()) {

			theUpgradeSequence = 
				(UpgradeSequence) somethingThatWillReturnUpgradeSequences
					.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(
					theUpgradeSequence);

			// The raw Vector is cast to a typed Vector for the loop, so an element of another type
			// would throw ClassCastException here.
			for (RebootNodeUpgrade theRebootNodeUpgrade: (Vector<RebootNodeUpgrade>) theUpgradeSequenceProxy.getRebootNodeUpgradeOps()) {
					theLMs.addAll(theRebootNodeUpgrade.getRemoveJavaLM());
			}
		}

		// Node reboots of all sequences come first, then Jvm reboots, then Piu reboots
		for (UpgradeSequence theSequence : (Vector<UpgradeSequence>) myUpgradeSequences) {
			// A new proxy is made for each sequence on each pass, so the second and third phases
			// rebuild the proxies from the first. Example: with sequences A and B, each holding
			// one node reboot and one PIU reboot, the result is A-node, B-node, A-PIU, B-PIU.
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(theSequence);
			for (RebootJvmUpgrade theRebootJvmUpgrade: (Vector<RebootJvmUpgrade>) theUpgradeSequenceProxy.getRebootJvmUpgradeOps()) {
					theLMs.addAll(theRebootJvmUpgrade.getRemoveJavaLM());
			}
		}

		for (UpgradeSequence theSequence : (Vector<UpgradeSequence>) myUpgradeSequences) {
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(theSequence);
			for (RebootPiuUpgrade theRebootPiuUpgrade: (Vector<RebootPiuUpgrade>) theUpgradeSequenceProxy.getRebootPiuUpgradeOps()) {
					theLMs.addAll(theRebootPiuUpgrade.getRemoveJavaLM());
			}
		}

		return theLMs;
	}

	public Vector getRepertoireNamesInFindPius() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRepertoireNamesInFindPius ()");
		}

		// getFindPius merges FindPiu entries from PIU reboots, soft PIU upgrades and program
		// reboots, so names from all three sources end up here.
		Vector theFindPius = getFindPius();
		Vector theRepertoireNames = new Vector();
		Iterator theIterator = theFindPius.iterator();
		FindPiu theFindPiu = null;
		while (theIterator.hasNext()) {
			theFindPiu = (FindPiu) theIterator.next();
			// Entries whose repertoire name is null are skipped. Duplicate names are kept because
			// the result is a Vector.
			if (theFindPiu.getMatchRepertoireName() != null) {
				theRepertoireNames.add(theFindPiu.getMatchRepertoireName());
			}
		}

		return theRepertoireNames;
	}

	public Vector getRepertoireNamesInFindPiuToTolerates() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRepertoireNamesInFindPiuToTolerates ()");
		}

		// The FindPiuToTolerate entries are read straight from each UpgradeSequence, not through a
		// proxy.
		Vector theFindPiuToTolerates = getFindPiuToTolerates();
		Vector theRepertoireNames = new Vector();
		Iterator theIterator = theFindPiuToTolerates.iterator();
		FindPiuToTolerate theFindPiuToTolerate = null;
		while (theIterator.hasNext()) {
			theFindPiuToTolerate = (FindPiuToTolerate) theIterator.next();
			// Skips null names as getRepertoireNamesInFindPius does; repeated names stay in the
			// Vector.
			if (theFindPiuToTolerate.getMatchRepertoireName() != null) {
				theRepertoireNames.add(theFindPiuToTolerate
						.getMatchRepertoireName());
			}
		}

		return theRepertoireNames;
	}

	public Collection getRepertoireNamesInRemovePrograms() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRepertoireNamesInRemovePrograms( )");
		}

		// Returns a HashSet, so each repertoire name appears once and the order is unspecified.
		return getRepertoireNamesInRemoveProgramsInRebootProgramUpgrades(myUpgradeSequences);
	}

	public Collection getRepertoireNamesInRemovePrograms(
			Collection aSequencesLabels) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(this.getClass(), 25,
							"getRepertoireNamesInRemovePrograms(Collection aSequencesLabels)");
		}
		// Only sequences whose label is in aSequencesLabels count; the label lookup uses contains
		// on the given Collection, so matching follows that Collection's equality rules.
		return this
				.getRepertoireNamesInRemoveProgramsInRebootProgramUpgrades(getUpgradeSequences(aSequencesLabels));
	}

	public Collection getRepertoireNamesInRunPrograms() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRepertoireNamesInRunPrograms( )");
		}

		// Returns a set of distinct repertoire names taken from RunPrograms inside the program
		// reboot operations of every step.
		return getRepertoireNamesInRunProgramsInRebootProgramUpgrades(myUpgradeSequences);
	}

	public Collection getRepertoireNamesInRunPrograms(
			Collection aSequencesLabels) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRepertoireNamesInRunPrograms( Collection aSequencesLabels )");
		}
		// Same narrowing by label as the remove-program variant, followed by the run-program walk.
		return this
				.getRepertoireNamesInRunProgramsInRebootProgramUpgrades(getUpgradeSequences(aSequencesLabels));
	}

	public SequenceInformation getUpgradeSequenceInformation(String aCaseID) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getUpgradeSequenceInformation(String aCaseID)",
					"aCaseID: " + aCaseID);
		}

		// Scans sequences in Vector order and stops at the first whose case values contain
		// aCaseID. When sequences share a case, the earlier one wins; when none has it, the method
		// returns null.
		Iterator theUpgradeSequences = myUpgradeSequences.iterator();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;
		Collection theCaseValues = null;

		while (theUpgradeSequences.hasNext()) {

			theUpgradeSequence = (UpgradeSequence) theUpgradeSequences.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(
					theUpgradeSequence);
			theCaseValues = theUpgradeSequenceProxy.getAllCaseValues();

			if (theCaseValues.contains(aCaseID)) {
				// The supervision time is boxed and turned into text, so a time of 600 is passed
				// on as "600". The full case collection of the matched sequence goes along with
				// the matched case ID.
				return new SequenceInformation(theUpgradeSequenceProxy
						.getLabel(), theUpgradeSequenceProxy.getInformation(),
						new Long(theUpgradeSequenceProxy
								.getUpgradeSupervisionTime()).toString(),
						aCaseID, theCaseValues);
			}

		}

		return null;
	}

	/**
	 * Returns the upgradesequence that consists of the case ID
	 */
	public UpgradeSequenceProxyInterface getUpgradeSequenceProxyInterfaceUsingCase(
			String aCaseID) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getUpgradeSequenceProxyInterfaceUsingCase(String aCaseID)",
					"aCaseID: " + aCaseID);
		}

		// Same first-match search as getUpgradeSequenceInformation, but it hands back the proxy
		// that was already built for the match rather than a SequenceInformation.
		Iterator theUpgradeSequences = myUpgradeSequences.iterator();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;
		Collection theCaseValues = null;

		while (theUpgradeSequences.hasNext()) {

			theUpgradeSequence = (UpgradeSequence) theUpgradeSequences.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(
					theUpgradeSequence);
			theCaseValues = theUpgradeSequenceProxy.getAllCaseValues();

			if (theCaseValues.contains(aCaseID)) {
				return theUpgradeSequenceProxy;
			}

		}

		return null;
	}

	public UpgradeSequenceProxyInterface getUpgradeSequenceProxyInterface(
			String anUpgradeSequenceLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getUpgradeSequenceProxyInterface(String anUpgradeSequenceLabel)",
					"anUpgradeSequenceLabel: " + anUpgradeSequenceLabel);
		}

		UpgradeSequence theUpgradeSequence = null;
		Iterator theUpgradeSequences = myUpgradeSequences.iterator();
		while (theUpgradeSequences.hasNext()) {
			theUpgradeSequence = (UpgradeSequence) theUpgradeSequences.next();
			// Calls equals on the sequence's label, so a null anUpgradeSequenceLabel matches
			// nothing and the method returns null. The first sequence with an equal label is the
			// one wrapped.
			if (theUpgradeSequence.getLabel().equals(anUpgradeSequenceLabel)) {
				return new UpgradeSequenceProxy(theUpgradeSequence);
			}
		}
		
		return null;
	}

	public Vector getUpgradeSequences() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getUpgradeSequences( )");
		}

		// Returns the held Vector itself, so changing it from outside changes what every later
		// query sees.
		return myUpgradeSequences;
	}

	public Collection getUpgradeSequences(Collection anUpgradeSequenceLabels) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getUpgradeSequences(Collection anUpgradeSequenceLabels)");
		}
		
		// A HashSet keeps each matching sequence once. Labels that match no sequence are ignored,
		// and several sequences sharing one label are all included.
		Collection theUpgradeSequences = new HashSet(1);
		UpgradeSequence theUpgradeSequence = null;
		Iterator theUpgradeSequences2 = myUpgradeSequences.iterator();
		while (theUpgradeSequences2.hasNext()) {
			theUpgradeSequence = (UpgradeSequence) theUpgradeSequences2.next();
			// Filtering is driven by the held sequences, not the labels: for labels {"A","X"} and
			// held sequences labelled A and B, only A is returned.
			if (anUpgradeSequenceLabels.contains(theUpgradeSequence.getLabel())){
				theUpgradeSequences.add(theUpgradeSequence);
			}

		}
		
		return theUpgradeSequences;
	}
	
	public boolean isJavaHeapSizeSpecified() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"isJavaHeapSizeSpecified()");
		}
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theProxy = null;
		// Returns true as soon as any sequence reports a specified heap size; an empty Vector
		// reaches the end and returns false.
		Iterator i = myUpgradeSequences.iterator();
		while (i.hasNext()) {
			theUpgradeSequence = (UpgradeSequence) i.next();
			theProxy = new UpgradeSequenceProxy(theUpgradeSequence);
			if (theProxy.isJavaHeapSizeSpecified()) {
				if (UpgradeTrace.valid(this.getClass(), 25)) {
					UpgradeTrace.debug(this.getClass(), 25,
							"isJavaHeapSizeSpecified()",
							"RETURNS - theIsJavaHeapSizeSpecified: "
									+ true);
				}
				return true;
			}
		}

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"isJavaHeapSizeSpecified()",
					"RETURNS - theIsJavaHeapSizeSpecified: "
							+ false);
		}
		return false;
	}

	/**
	 * Replaces the contents of the held Vector in place instead of swapping in the new one, so the
	 * original caller's Vector also changes. If anUpgradeSequences is that same Vector, its
	 * contents are kept.
	 */
	public void setUpgradeSequences(Vector anUpgradeSequences) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"setUpgradeSequences(Vector anUpgradeSequences)",
					"anUpgradeSequences: " + anUpgradeSequences);
		}

		// The copy is taken before the clear. Without it, passing the held Vector itself would
		// empty it through removeAllElements before its elements were read back.
		Iterator theUpgradeSequences = new Vector(anUpgradeSequences).iterator();
		myUpgradeSequences.removeAllElements();
		while(theUpgradeSequences.hasNext()) {
			myUpgradeSequences.addElement(theUpgradeSequences.next());
		}
		
	}

	public boolean upgradeSequenceExists() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"upgradeSequenceExists( )");
		}

		// True exactly when the held Vector has at least one element; the contents of the
		// sequences are not looked at.
		if (myUpgradeSequences.isEmpty() == true) {
			return false;
		} else {
			return true;
		}

	}

	public Collection getC_AUE_Repertoires() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getC_AUE_Repertoires()");
		}
		Iterator theUpgradeSequences = myUpgradeSequences.iterator();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;
		// A LinkedList keeps repertoires in sequence order and keeps duplicates, unlike the
		// HashSet-based repertoire methods.
		Collection theAllC_AUE_RepertoireNames = new LinkedList();

		while (theUpgradeSequences.hasNext()) {			
			
			theUpgradeSequence = (UpgradeSequence) theUpgradeSequences.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(theUpgradeSequence);
			theAllC_AUE_RepertoireNames.addAll(
					theUpgradeSequenceProxy.getC_AUE_Repertoires());			
			}

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getC_AUE_Repertoires()",
					"RETURNS - theAllC_AUE_RepertoireNames: "
							+ theAllC_AUE_RepertoireNames);
		}
		return theAllC_AUE_RepertoireNames;
	}

	
	
	/**
	 * Both the public no-argument form and the label-filtered callers end up here.
	 * anUpgradeSequences may be any Collection of UpgradeSequence, including the held Vector or a
	 * HashSet from getUpgradeSequences.
	 */
	public Vector getAddJavaLMs(Collection anUpgradeSequences) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getAddJavaLMs( Collection anUpgradeSequences)",
					"anUpgradeSequences:" + anUpgradeSequences);
		}

		// First phase: add-LMs from node reboot operations of each sequence, in the iteration
		// order of anUpgradeSequences.
		Iterator somethingThatWillReturnUpgradeSequences = anUpgradeSequences
				.iterator();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;
		Vector theLMs = new Vector();

		while (somethingThatWillReturnUpgradeSequences.hasNext()) {

			theUpgradeSequence = (UpgradeSequence) somethingThatWillReturnUpgradeSequences
					.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(theUpgradeSequence);

			for (RebootNodeUpgrade theRebootNodeUpgrade : (Vector<RebootNodeUpgrade>) theUpgradeSequenceProxy
					.getRebootNodeUpgradeOps()) {
				theLMs.addAll(theRebootNodeUpgrade.getAddJavaLM());
			}
		}

		// Node reboots of all sequences come first, then Jvm reboots, then Piu reboots
		for (UpgradeSequence theSequence : (Collection<UpgradeSequence>) anUpgradeSequences) {
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(theSequence);
			for (RebootJvmUpgrade theRebootJvmUpgrade : (Vector<RebootJvmUpgrade>) theUpgradeSequenceProxy
					.getRebootJvmUpgradeOps()) {
				theLMs.addAll(theRebootJvmUpgrade.getAddJavaLM());
			}
		}

		// Last phase: PIU reboot add-LMs, appended after all node and JVM entries. Duplicates
		// between phases are kept.
		for (UpgradeSequence theSequence : (Collection<UpgradeSequence>) anUpgradeSequences) {
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(theSequence);
			for (RebootPiuUpgrade theRebootPiuUpgrade : (Vector<RebootPiuUpgrade>) theUpgradeSequenceProxy
					.getRebootPiuUpgradeOps()) {
				theLMs.addAll(theRebootPiuUpgrade.getAddJavaLM());
			}
		}

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getAddJavaLMs( Collection anUpgradeSequences)",
					"returns:" + theLMs);
		}

		return theLMs;
	}

	public Vector getLoadJavaLMs() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getLoadJavaLMs( )");
		}

		return this.getLoadJavaLMs(myUpgradeSequences);
	}

	/**
	 * Collects load LMs from each SoftJvmUpgrade operation of each sequence into one Vector, in
	 * iteration order and with duplicates kept.
	 */
	public Vector getLoadJavaLMs(Collection anUpgradeSequences) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getLoadJavaLMs( Collection anUpgradeSequences)",
					"anUpgradeSequences:" + anUpgradeSequences);
		}

		Iterator somethingThatWillReturnUpgradeSequences = anUpgradeSequences
				.iterator();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;
		Vector theLoadJavaLMs = new Vector();

		while (somethingThatWillReturnUpgradeSequences.hasNext()) {
			theUpgradeSequence = (UpgradeSequence) somethingThatWillReturnUpgradeSequences
					.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(theUpgradeSequence);

			for (SoftJvmUpgrade theSoftPiuUpgrade : (Vector<SoftJvmUpgrade>) theUpgradeSequenceProxy
					.getSoftJvmUpgradeOps()) {
				theLoadJavaLMs.addAll(theSoftPiuUpgrade.getLoadJavaLMs());
			}
		}

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getLoadJavaLMs( Collection anUpgradeSequences)",
					"RETURNS - theAllLoadJavaLMs: " + theLoadJavaLMs);
		}

		return theLoadJavaLMs;
	}

	/**
	 * Builds one Vector in a fixed source order: FindPiu entries from PIU reboots, then from soft
	 * PIU upgrades, then from program reboots. A null FindPiu list from any operation is skipped
	 * instead of failing.
	 */
	private Vector getFindPius() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,"getFindPius ()");
		}

		// Both PIU sources are taken from the full held Vector, so this helper cannot be limited
		// by label.
		Vector theRebootPiuUpgrades = getRebootPiuUpgrades();
		Iterator theIterator = theRebootPiuUpgrades.iterator();
		RebootPiuUpgrade theRebootPiuUpgrade = null;
		Vector theFindPius = null;
		Vector theAllFindPius = new Vector();
		Iterator theIterator3 = null;

		while (theIterator.hasNext()) {
			theRebootPiuUpgrade = (RebootPiuUpgrade) theIterator.next();
			theFindPius = theRebootPiuUpgrade.getFindPiu();

			if (theFindPius != null) {
				theIterator3 = theFindPius.iterator();
				while (theIterator3.hasNext()) {
					theAllFindPius.add(theIterator3.next());
				}
			}
			
		}

		theIterator = getSoftPiuUpgrades().iterator();
		SoftPiuUpgrade theSoftPiuUpgrade = null;

		while (theIterator.hasNext()) {
			theSoftPiuUpgrade = (SoftPiuUpgrade) theIterator.next();
			theFindPius = theSoftPiuUpgrade.getFindPiu();

			if (theFindPius != null) {
				theIterator3 = theFindPius.iterator();
				while (theIterator3.hasNext()) {
					theAllFindPius.add(theIterator3.next());
				}
			}

		}

		RebootProgramUpgrade theRebootProgramUpgrade = null;
		// Program reboot operations come from a HashSet, so their FindPiu entries are added in an
		// unspecified order, and equal operations add their entries only once.
		Collection allRebootProgramUpgrades = getRebootProgramUpgrades(myUpgradeSequences);
		theIterator = allRebootProgramUpgrades.iterator();
		

		while (theIterator.hasNext()) {
			theRebootProgramUpgrade = (RebootProgramUpgrade) theIterator
					.next();
			theFindPius = theRebootProgramUpgrade.getFindPius();

			if (theFindPius != null) {
				theIterator3 = theFindPius.iterator();
				while (theIterator3.hasNext()) {
					theAllFindPius.add(theIterator3.next());
				}
			}

		}

		return theAllFindPius;
	}

	private Vector getFindPiuToTolerates() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getFindPiuToTolerates ()");
		}

		// Goes over every held sequence; each sequence's list is appended in full, so a tolerate
		// entry shared by two sequences is added twice.
		Iterator theIterator = myUpgradeSequences.iterator();
		UpgradeSequence theUpgradeSequence = null;
		Vector theAllFindPiuToTolerates = new Vector();

		while (theIterator.hasNext()) {
			theUpgradeSequence = (UpgradeSequence) theIterator.next();
			theAllFindPiuToTolerates
					.addAll(theUpgradeSequence.getFindPiuToTolerates());
		}

		return theAllFindPiuToTolerates;
	}

	private Collection getRepertoireNamesInRemoveProgramsInRebootProgramUpgrades(
			Collection anUpgradeSequences) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(this.getClass(), 25,
							"getRepertoireNamesInRemoveProgramsInRebootProgramUpgrades(Collection anUpgradeSequences)");

		}

		// Chain: sequences → program reboot operations (set) → RemovePrograms (Vector) →
		// repertoire names (set). The final HashSet removes repeated names, and a null name would
		// be kept once.
		HashSet theRepertoireNamesInRemovePrograms = new HashSet(1);

		for (RemovePrograms theRemovePrograms : (Collection<RemovePrograms>) getRemovePrograms(getRebootProgramUpgrades(anUpgradeSequences))) {

			theRepertoireNamesInRemovePrograms.add(theRemovePrograms
					.getRepertoireName());

		}

		return theRepertoireNamesInRemovePrograms;
	}

	private Collection getRepertoireNamesInRunProgramsInRebootProgramUpgrades(
			Collection anUpgradeSequences) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(this.getClass(), 25,
							"getRepertoireNamesInRunProgramsInRebootProgramUpgrades(Collection anUpgradeSequences)");

		}

		HashSet theRepertoireNamesInRunPrograms = new HashSet(1);

		// Same chain as for remove programs, but getRunPrograms already returns a set, so equal
		// RunPrograms collapse before their names are read.
		for (RunPrograms theRunPrograms : (Collection<RunPrograms>) getRunPrograms(getRebootProgramUpgrades(anUpgradeSequences))) {
			theRepertoireNamesInRunPrograms.add(theRunPrograms
					.getRepertoireName());
		}

		return theRepertoireNamesInRunPrograms;
	}

	private Collection getRemovePrograms(Collection aRebootProgramUpgrades) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRemovePrograms(Collection aRebootProgramUpgrades)",
					"aRebootProgramUpgrades: " + aRebootProgramUpgrades);
		}

		// Holds the RemovePrograms objects themselves, not their names, in operation order;
		// duplicates stay until the caller's name set merges them.
		Vector theRemoveProgramsNames = new Vector(1);
		RebootProgramUpgrade theRebootProgramUpgrade = null;
		Vector theRemoveProgramsList;
		Iterator i = aRebootProgramUpgrades.iterator();

		while (i.hasNext()) {

			theRebootProgramUpgrade = (RebootProgramUpgrade) i.next();
			// The returned list is iterated without a null check, so every RebootProgramUpgrade
			// here has to return a non-null list.
			theRemoveProgramsList = theRebootProgramUpgrade
					.getRemovePrograms();

			for (RemovePrograms theRemovePrograms : (Vector<RemovePrograms>) theRemoveProgramsList) {

				theRemoveProgramsNames.addElement(theRemovePrograms);
			}

		}

		return theRemoveProgramsNames;
	}

	/**
	 * Concatenates the PIU reboot operations of all held sequences in Vector order; used only by
	 * getFindPius.
	 */
	private Vector getRebootPiuUpgrades() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRebootPiuUpgrades ()");
		}

		Iterator somethingThatWillReturnUpgradeSequences = myUpgradeSequences
				.iterator();
		Vector theRebootPiuUpgradeOps = new Vector();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;

		while (somethingThatWillReturnUpgradeSequences.hasNext()) {

			theUpgradeSequence = (UpgradeSequence) somethingThatWillReturnUpgradeSequences
					.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(
					theUpgradeSequence);

			theRebootPiuUpgradeOps.addAll(theUpgradeSequenceProxy
					.getRebootPiuUpgradeOps());

		}

		return theRebootPiuUpgradeOps;
	}

	private Collection getRebootProgramUpgrades(Collection theUpgradeSequences) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(this.getClass(), 25,"getRebootProgramUpgrades( Collection theUpgradeSequences )");
		}

		Iterator i;
		Iterator j;
		// A HashSet, so an operation reachable from more than one step or sequence appears once,
		// and the caller gets no step order.
		HashSet theRebootProgramUpgradeOps = new HashSet(1);
		UpgradeSequence theUpgradeSequence = null;
		i = theUpgradeSequences.iterator();
		java.util.List theSteps = null;
		Step theStep = null;

		java.util.List theRebootProgramUpgrades = null;

		while (i.hasNext()) {

			theUpgradeSequence = (UpgradeSequence) i.next();
			// Reads steps straight from each UpgradeSequence rather than through a proxy, and each
			// step's program reboot list is iterated without a null check.
			theSteps = theUpgradeSequence.getSteps();
			j = theSteps.iterator();

			while (j.hasNext()) {
				theStep = (Step) j.next();
				theRebootProgramUpgrades = theStep.getRebootProgramUpgrade();

				for (Object theRebootProgramUpgrades2 : theRebootProgramUpgrades) {
					theRebootProgramUpgradeOps.add(theRebootProgramUpgrades2);
				}

			}

		}

		return theRebootProgramUpgradeOps;
	}

	private Collection getRunPrograms(Collection aRebootProgramUpgrades) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRunPrograms(Vector aRebootProgramUpgrades)",
					"aRebootProgramUpgrades: " + aRebootProgramUpgrades);
		}

		// Unlike getRemovePrograms, this collects into a HashSet, so RunPrograms entries that are
		// equal under equals are kept only once.
		HashSet theRunProgramsNames = new HashSet(1);
		RebootProgramUpgrade theRebootProgramUpgrade = null;
		Vector theRunProgramsList;
		Iterator i = aRebootProgramUpgrades.iterator();

		while (i.hasNext()) {

			theRebootProgramUpgrade = (RebootProgramUpgrade) i.next();
			// As with remove programs, a null run-program list would throw here, since the
			// for-each loop dereferences it.
			theRunProgramsList = theRebootProgramUpgrade.getRunPrograms();

			for (RunPrograms theRunPrograms : (Vector<RunPrograms>) theRunProgramsList) {

				theRunProgramsNames.add(theRunPrograms);
			}

		}

		return theRunProgramsNames;
	}

	/**
	 * Same shape as getRebootPiuUpgrades but for soft PIU operations; its result feeds the second
	 * phase of getFindPius.
	 */
	private Vector getSoftPiuUpgrades() {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getSoftPiuUpgrades ()");
		}

		Iterator somethingThatWillReturnUpgradeSequences = myUpgradeSequences
				.iterator();
		Vector theSoftPiuUpgradeOps = new Vector();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;

		while (somethingThatWillReturnUpgradeSequences.hasNext()) {

			theUpgradeSequence = (UpgradeSequence) somethingThatWillReturnUpgradeSequences
					.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(
					theUpgradeSequence);

			theSoftPiuUpgradeOps.addAll(theUpgradeSequenceProxy
					.getSoftPiuUpgradeOps());

		}

		return theSoftPiuUpgradeOps;
	}

	/**
	 * Returns the Java AUEs of the to state of aCase, collected over all
	 * upgrade sequences.
	 */
	public ProductNumbersAndRevisions getJavaAUEsToState(String aCase, boolean isLdapUpgrade, boolean isPegasusUpgrade) {
		// The trace text names only aCase; the two boolean flags are passed unchanged to every
		// per-sequence call.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getJavaAUEsToState(String aCase)", "aCase: " + aCase);
		}

		
		Iterator somethingThatWillReturnUpgradeSequences = myUpgradeSequences
				.iterator();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;
		ProductNumbersAndRevisions theJavaAUEsToState = new ProductNumbersAndRevisions();

		

		while (somethingThatWillReturnUpgradeSequences.hasNext()) {

			theUpgradeSequence = (UpgradeSequence) somethingThatWillReturnUpgradeSequences
					.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(
					theUpgradeSequence);	
			
			// Each sequence's result is merged through addElements into one container, so a case
			// found in several sequences adds all of their AUEs. A sequence without the case adds
			// whatever its proxy returns for it.
			theJavaAUEsToState.addElements(theUpgradeSequenceProxy
					.getJavaAUEsToState(aCase, isLdapUpgrade, isPegasusUpgrade));			
			
			}

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getJavaAUEsToState(String aCase)",
					"RETURNS - theAllJavaAUEsForToState " + theJavaAUEsToState);
		}

		return theJavaAUEsToState;
	}

	

	/**
	 * Returns the Java AUEs of the from state of aCase, collected over all
	 * upgrade sequences.
	 */
	public ProductNumbersAndRevisions getJavaAUEsFromState(String aCase, boolean isLdapUpgrade, boolean isPegasusUpgrade) {
		// Mirror of getJavaAUEsToState for the from state: same iteration over the held Vector and
		// the same flag pass-through.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getJavaAUEsFromState(String aCase)", "aCase: " + aCase);
		}

		Iterator somethingThatWillReturnUpgradeSequences = myUpgradeSequences
				.iterator();
		UpgradeSequence theUpgradeSequence = null;
		UpgradeSequenceProxy theUpgradeSequenceProxy = null;
		ProductNumbersAndRevisions theJavaAUEsFromState = new ProductNumbersAndRevisions();

		
		
		while (somethingThatWillReturnUpgradeSequences.hasNext()) {

			theUpgradeSequence = (UpgradeSequence) somethingThatWillReturnUpgradeSequences
					.next();
			theUpgradeSequenceProxy = new UpgradeSequenceProxy(
					theUpgradeSequence);			
			// Results are merged in the held Vector's order; whether equal product entries merge
			// or repeat depends on addElements in ProductNumbersAndRevisions.
			theJavaAUEsFromState.addElements(theUpgradeSequenceProxy
					.getJavaAUEsFromState(aCase, isLdapUpgrade, isPegasusUpgrade));			
			}
		
					

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getJavaAUEsFromState(String aCase)",
					"RETURNS  theAllJavaAUEsForFromState " + theJavaAUEsFromState);
		}

		return theJavaAUEsFromState;
	}

}
