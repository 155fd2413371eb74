/*
 * Wraps a vector of ExplicitReplacement elements and answers queries over all of them. It returns
 * flattened vectors of repertoire replacements, upgrade case refs and RPU additions, runs lookups
 * filtered by an upgrade case label, and has existence checks that stop at the first non-empty
 * element. Several queries wrap their result in a further proxy. The load module, PIU type and
 * subrack product type proxies are filled by private extractAndAdd helpers, which append
 * type-filtered elements to one accumulator vector shared across the loop. The only mutation is
 * removeExplicitReplacements, which clears the wrapped vector itself.
 */
package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.ExplicitReplacement;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.LoadModuleReplacement;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewRpu;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.PiuTypeReplacement;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.RpuAddition;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.SubrackProdTypeReplacement;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeCaseRef;

public class ExplicitReplacementsProxy implements
		ExplicitReplacementsProxyInterface {

	/**
	 * Held by reference, not copied, so the caller's vector and this object see the same contents.
	 * Every method except getLoadModuleReplacementsProxyInterface dereferences it directly, so it
	 * must not be null.
	 */
	private Vector /* containing ExplicitReplacement elements */myExplicitReplacements = null;

	public ExplicitReplacementsProxy(
			Vector anExplicitReplacements /*
			 * containing ExplicitReplacements
			 * objects
			 */) {
		// The debug message, including the vector's toString, is only built when valid returns
		// true, so nothing is formatted while tracing is off for this class.
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"ExplicitReplacementProxy(Vector anExplicitReplacements)",
					"anExplicitReplacements: " + anExplicitReplacements);
		}
		myExplicitReplacements = anExplicitReplacements;
	}

	public Vector /* containing ExplicitReplacement objects */getExplicitReplacements() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getExplicitReplacements( )");
		}
		// Vector.clone is shallow: the caller can add or remove entries without touching this
		// proxy, but the ExplicitReplacement objects themselves are shared.
		return (Vector) myExplicitReplacements.clone();
	}

	/**
	 * Retrieve all repertoire replacements over all Case Explicit Replacements
	 * listed in the Upgrade Configuration Upgrade Sequence
	 * 
	 * @return Vector of all RepertoireReplacementsProxy objects
	 */
	public Vector getRepertoireReplacements() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRepertoireReplacements()");
		}

		Vector /* of RepertoireReplacementsProxys */returnValues = new Vector();
		Vector /* of Vectors of RepertoireReplacementsProxys */repertoireReplacements = new Vector();

		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			ExplicitReplacement explicitReplacement = (ExplicitReplacement) iter
					.next();
			// addAll flattens the per-replacement vectors: two explicit replacements with 2 and 3
			// repertoire replacements yield one vector of 5, in list order.
			returnValues.addAll(explicitReplacement.getRepertoireReplacements());
		}

		return returnValues;

	}

	/**
	 * Retrieve all repertoire replacements over all Case Explicit Replacements
	 * for the provided Upgrade Case listed in the Upgrade Configuration Upgrade
	 * Sequence
	 * 
	 * @return Collection of RepertoireReplacementsProxy objects
	 */
	public Collection getRepertoireReplacementsbyUpgradeCaseRef(
			String anUpgradeCaseLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"getRepertoireReplacementsbyUpgradeCaseRef(String anUpgradeCaseLabel)",
							"anUpgradeCaseLabel: " + anUpgradeCaseLabel);
		}

		Vector /* of UpgradeCaseRef */upgradeCaseRefs = new Vector();
		ExplicitReplacement explicitReplacement = null;
		Iterator explRepIterator = null;

		explRepIterator = myExplicitReplacements.iterator();
		Collection repReplacements = new LinkedList();

		while (explRepIterator.hasNext()) {
			explicitReplacement = (ExplicitReplacement) explRepIterator.next();
			upgradeCaseRefs = null;

			// The add sits inside the ref loop, so it runs once per matching ref. An explicit
			// replacement listing the same case twice contributes its replacements twice, and
			// every matching explicit replacement contributes, not just the first.
			for (Iterator iter = explicitReplacement.getUpgradeCaseRefs()
					.iterator(); iter.hasNext();) {
				UpgradeCaseRef cRef = (UpgradeCaseRef) iter.next();
				if (cRef.getCase().equals(anUpgradeCaseLabel)) {
					repReplacements.addAll(explicitReplacement
							.getRepertoireReplacements());
				}
			}
		}

		return repReplacements;
	}

	/**
	 * Retrieve all UpgradeCaseRefs over all Case Explicit Replacements listed
	 * in the Upgrade Configuration Upgrade Sequence
	 * 
	 * @return Vector of UpgradeCaseRef objects
	 */
	public Vector getUpgradeCaseRefs() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getUpgradeCaseRefs( )");
		}

		Vector /* of UpgradeCaseRef */returnValues = new Vector();
		Vector /* of Vectors of UpgradeCaseRef */upgradeCaseRefs = new Vector();

		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			ExplicitReplacement explicitReplacement = (ExplicitReplacement) iter
					.next();
			// Refs are concatenated as they come, so duplicates across explicit replacements are
			// kept.
			returnValues.addAll(explicitReplacement.getUpgradeCaseRefs());
		}

		return returnValues;

	}

	/**
	 * Retrieve all RPU_AdditionProxys over all Case Explicit Replacements
	 * listed in the Upgrade Configuration Upgrade Sequence
	 * 
	 * @return Vector of RPU_AdditionProxys objects
	 */
	public Vector getRpuAdditions() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRpuAdditions( )");
		}

		Vector /* of RPU_AddptionProxys */returnValues = new Vector();
		Vector /* of Vectors of RPU_AddptionProxys */rpuAdditions = new Vector();

		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			ExplicitReplacement explicitReplacement = (ExplicitReplacement) iter
					.next();
			// Flattens the RPU additions of every explicit replacement into one vector, in list
			// order.
			returnValues.addAll(explicitReplacement.getRpuAdditions());
		}

		return returnValues;

	}

	/**
	 * Retrieve the RPU_AdditionsProxyInterface object for the provided
	 * anUpgradeCaseLabel.
	 * 
	 * @param anUpgradeCaseLabel
	 *            String
	 * @return RPU_AdditionsProxyInterface
	 */
	public RPU_AdditionsProxyInterface getRPU_AdditionsProxyInterface(
			String anUpgradeCaseLabel) {
		if (UpgradeTrace.valid(this.getClass(), 25))
			UpgradeTrace
					.debug(this.getClass(), 25,
							"getRpuAdditions( String anUpgradeCaseLabel )");

		Iterator iterator = myExplicitReplacements.iterator();
		Vector anUpgradeCaseRefs = new Vector(1);
		String caseLabel = null;
		ExplicitReplacement anExplicitReplacement = null;
		Iterator iterator2 = null;

		// Returns on the first explicit replacement, in list order, that has a ref with this
		// label, and later matches are ignored. Refs with a null case are skipped, and a null
		// label never matches because equals with null is false.
		while (iterator.hasNext()) {
			anExplicitReplacement = (ExplicitReplacement) iterator.next();
			anUpgradeCaseRefs = anExplicitReplacement.getUpgradeCaseRefs();
			iterator2 = anUpgradeCaseRefs.iterator();

			while (iterator2.hasNext()) {
				caseLabel = ((UpgradeCaseRef) iterator2.next()).getCase();
				if ((caseLabel != null) && (caseLabel.equals(anUpgradeCaseLabel)))
					return new RPU_AdditionsProxy(anExplicitReplacement
							.getRpuAdditions());
			}
		}
		// No match yields a proxy over an empty list rather than null, so callers need no null
		// check.
		return new RPU_AdditionsProxy(new LinkedList());
	}

	/*
	 * Retrive all upgrade case values set from all Case Explicit Replacements.
	 */
	public Vector /* of Strings */getAllCaseValues() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getAllCaseValues( )");
		}

		Vector /* of Strings */result = new Vector(1);
		Iterator iterator = myExplicitReplacements.iterator();
		ExplicitReplacement explicitReplacement = null;
		Vector /* of UpgradeCaseRefs */upgradeCaseRefs = new Vector(1);
		String theCaseValue = null;
		Iterator iterator2 = null;

		while (iterator.hasNext()) {
			explicitReplacement = (ExplicitReplacement) iterator.next();
			upgradeCaseRefs = explicitReplacement.getUpgradeCaseRefs();
			Iterator iterator4 = upgradeCaseRefs.iterator();

			// Null case values are dropped while duplicates are kept, so a label used by two
			// explicit replacements appears twice.
			while (iterator4.hasNext()) {
				theCaseValue = ((UpgradeCaseRef) iterator4.next()).getCase();
				if (theCaseValue != null) {
					result.addElement(theCaseValue);
				}
			}
		}
		return result;
	}

	/*
	 * Retrive all RpLabels defined for all RPU additions over all Case Explicit
	 * Replacements.
	 */
	public Vector /* of Strings */getAllNewRpuRpLabelValues() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getAllRpLabelValues( )");
		}

		Vector /* of Strings */result = new Vector(1);
		ExplicitReplacement explicitReplacement = null;
		RpuAddition rpuAddition = null;
		NewRpu newRpu = null;
		String theCaseValue = null;

		// Walks three levels, from explicit replacement to RPU addition to new RPU, and collects
		// each non-null RpLabel in that order; duplicates are kept.
		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			explicitReplacement = (ExplicitReplacement) iter.next();

			for (Iterator iter2 = explicitReplacement.getRpuAdditions()
					.iterator(); iter2.hasNext();) {
				rpuAddition = (RpuAddition) iter2.next();

				for (Iterator iter3 = rpuAddition.getNewRpus().iterator(); iter3
						.hasNext();) {
					newRpu = (NewRpu) iter3.next();
					theCaseValue = newRpu.getRpLabel();
					if (theCaseValue != null) {
						result.addElement(theCaseValue);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Collect all load module replacements of all explicit replacements into
	 * one LoadModuleReplacementsProxy.
	 * 
	 * @return LoadModuleReplacementsProxyInterface
	 */
	public LoadModuleReplacementsProxyInterface getLoadModuleReplacementsProxyInterface( ) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getLoadModuleReplacementsProxyInterface( )");
		}

		Vector /* containing LoadModuleReplacement objects */loadModuleReplacements = new Vector(
				1);

		// A null or empty wrapped vector skips the loop and yields a proxy over an empty vector.
		if (myExplicitReplacements != null && !myExplicitReplacements.isEmpty()) {
			Enumeration enumeration2 = myExplicitReplacements.elements();
			while (enumeration2.hasMoreElements()) {
				ExplicitReplacement explicitReplacement = (ExplicitReplacement) enumeration2
						.nextElement();
				// The helper appends to and returns the same vector, so the reassignment keeps a
				// single accumulator across all explicit replacements.
				loadModuleReplacements = extractAndAddLoadModuleReplacements(
						explicitReplacement, loadModuleReplacements);
			}
		}

		return new LoadModuleReplacementsProxy(loadModuleReplacements);

	}

	/**
	 * Get the number of explicit replacements the  repertoire has got.
	 * @return int  - the number of explicit replacements.
	 */
	public int getNumberOfExplicitReplacements(){
		if (UpgradeTrace.valid(this.getClass(), 25)) {
           UpgradeTrace.debug(this.getClass(), 25, "getNumberOfExplicitReplacements( )");
       }
		return myExplicitReplacements.size();
	}

	/**
	 * Retrieve a PiuTypeReplacementsProxy holding the PIU type replacements of
	 * all explicit replacements.
	 * 
	 * @return PiuTypeReplacementsProxyInterface
	 */
	public PiuTypeReplacementsProxyInterface getPiuTypeReplacementsProxyInterface( ) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getPiuTypeReplacementsProxyInterface( )");
		}

		Vector /* containing PiuTypeReplacement objects */piuTypeReplacements = new Vector(
				1);

		// Each explicit replacement's PIU type replacements are appended in order to one
		// accumulator by extractAndAddPiuTypeReplacements.
		Enumeration enumeration = myExplicitReplacements.elements();
		while (enumeration.hasMoreElements()) {
			ExplicitReplacement explicitReplacement = (ExplicitReplacement) enumeration
					.nextElement();
			piuTypeReplacements = extractAndAddPiuTypeReplacements(
					explicitReplacement, piuTypeReplacements);
		}

		return new PiuTypeReplacementsProxy(piuTypeReplacements);

	}

	/**
	 * Retrieve a SubrackProdTypeReplacementsProxy holding the subrack product
	 * type replacements of all explicit replacements.
	 * 
	 * @return SubrackProdTypeReplacementsProxyInterface
	 */
	public SubrackProdTypeReplacementsProxyInterface getSubrackProdTypeReplacementsProxyInterface( ) {

		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getSubrackProdTypeReplacementsProxyInterface( )");
		}

		Vector /*
				 * containing SubrackProdTypeReplacement objects
				 */subrackTypeReplacements = new Vector(1);

		// Same single-accumulator pattern, filtering for SubrackProdTypeReplacement instances.
		Enumeration enumeration = myExplicitReplacements.elements();
		while (enumeration.hasMoreElements()) {
			ExplicitReplacement explicitReplacement = (ExplicitReplacement) enumeration
					.nextElement();
			subrackTypeReplacements = extractAndAddSubrackProdTypeReplacements(
					explicitReplacement, subrackTypeReplacements);
		}

		return new SubrackProdTypeReplacementsProxy(subrackTypeReplacements);

	}

	/**
	 * Retrieve the Aggrigated RepertoireReplacementsProxyInterface for the
	 * ExplicitReplacements
	 * 
	 * @return RepertoireReplacementsProxyInterface
	 */
	public RepertoireReplacementsProxyInterface getRepertoireReplacementsProxyInterface( ) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRepertoireReplacementsProxyInterface( )");
		}

		Vector /* containing RepertoireReplacement objects */repertoireReplacements = new Vector(
				1);

		Enumeration enumeration = myExplicitReplacements.elements();
		Vector tmpRepertoireReplacements = null;
		while (enumeration.hasMoreElements()) {
			ExplicitReplacement explicitReplacement = (ExplicitReplacement) enumeration
					.nextElement();
			tmpRepertoireReplacements = explicitReplacement
					.getRepertoireReplacements();
			// addElement, not addAll: the proxy receives one inner vector per explicit
			// replacement. Two explicit replacements with 2 and 3 entries give an outer vector of
			// size 2, where getRepertoireReplacements would give 5.
			repertoireReplacements.addElement(tmpRepertoireReplacements);
		}

		return new RepertoireReplacementsProxy(repertoireReplacements);
	}

	/**
	 * Retrieve the Aggrigated RepertoireReplacementsProxyInterface for the
	 * ExplicitReplacements
	 * 
	 * @param aCase
	 *            String the case with upgradeCaseRef
	 * @return RepertoireReplacementsProxyInterface
	 */
	public RepertoireReplacementsProxyInterface getRepertoireReplacementsProxyInterface(
			String aCase /* UpgradeCase */) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"getRepertoireReplacementsProxyInterface(String aCase)",
					"aCase: " + aCase);
		}

		Vector /* containing RepertoireReplacement objects */repertoireReplacements = new Vector(
				1);
		Iterator iterator2 = null;
		UpgradeCaseRef anUpgradeCaseRef = null;

		Vector tmpRepertoireReplacements = null;
		String tmpCase = null;
		ExplicitReplacement explicitReplacement = null;

		// Returns at the first explicit replacement that has a ref whose case equals aCase, so the
		// outer vector holds at most one inner vector, or none on no match.
		// getRepertoireReplacementsbyUpgradeCaseRef instead gathers every match.
		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			explicitReplacement = (ExplicitReplacement) iter.next();
			for (iterator2 = explicitReplacement.getUpgradeCaseRefs()
					.iterator(); iterator2.hasNext();) {
				anUpgradeCaseRef = (UpgradeCaseRef) iterator2.next();
				tmpCase = anUpgradeCaseRef.getCase();
				if (tmpCase.equals(aCase)) {
					tmpRepertoireReplacements = explicitReplacement
							.getRepertoireReplacements();
					repertoireReplacements
							.addElement(tmpRepertoireReplacements);
					return new RepertoireReplacementsProxy(
							repertoireReplacements);
				}
			}
		}

		return new RepertoireReplacementsProxy(repertoireReplacements);
	}

	/*
	 * Check if at least one load module replacement exist for any explicit
	 * replacement.
	 */
	public boolean loadModuleReplacementExists() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"loadModuleReplacementExists( )");
		}

		Vector /* of LoadModuleReplacements */loadModuleReplacements = null;
		boolean result = false;

		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			loadModuleReplacements = ((ExplicitReplacement) iter.next())
					.getLoadModuleReplacements();
			// Breaks at the first explicit replacement with a non-empty load module list; an empty
			// wrapped vector gives false. The getter's vector must be non-null, since isEmpty is
			// called on it directly.
			if (!loadModuleReplacements.isEmpty()) {
				result = true;
				break;
			}
		}
		return result;
	}

	/*
	 * Check if at least one PIU type replacement exist for any explicit
	 * replacement.
	 */
	public boolean piuTypeReplacementExists() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"piuTypeReplacementExists( )");
		}

		Vector /* of PiuTypeReplacements */piuTypeReplacements = null;
		boolean result = false;

		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			piuTypeReplacements = ((ExplicitReplacement) iter.next())
					.getPiuTypeReplacements();
			// Same early break as the load module check, applied to PIU type replacement lists.
			if (!piuTypeReplacements.isEmpty()) {
				result = true;
				break;
			}
		}
		return result;
	}

	/*
	 * Check if at least one SubrackProdType replacement exist for any explicit
	 * replacement.
	 */
	public boolean subrackProdTypeReplacementExists() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"subrackProdTypeReplacementExists( )");
		}

		Vector /* of SubrackProdTypeReplacements */subrackPordTypeReplacements = null;
		boolean result = false;

		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			subrackPordTypeReplacements = ((ExplicitReplacement) iter.next())
					.getSubrackProdTypeReplacements();
			// Same early break, applied to subrack product type replacement lists.
			if (!subrackPordTypeReplacements.isEmpty()) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Removes all explicit replacement elements from the
	 * ExplicitReplacementsProxy object
	 */
	public void removeExplicitReplacements( ) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"removeExplicitReplacements( )");
		}

		// Clears the vector passed to the constructor, so the caller's vector is emptied as well.
		// Clones already returned by getExplicitReplacements keep their entries.
		myExplicitReplacements.clear();
	}

	/**
	 * Check of a repertoire replacement exists in a explicit replacement
	 * element
	 * 
	 * @return true if repertoire replacement exists in the explicit replacement
	 *         elements else false
	 */
	public boolean repertoireReplacementExists() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"repertoireReplacementExists( )");
		}

		Vector repertoireReplacements = null;
		boolean result = false;

		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			repertoireReplacements = ((ExplicitReplacement) iter.next())
					.getRepertoireReplacements();
			// True as soon as one explicit replacement has a non-empty repertoire replacement
			// vector.
			if (!repertoireReplacements.isEmpty()) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Check of a RpuAddition exists in a explicit replacement element
	 * 
	 * @return true if at least one RpuAddition exists in the explicit
	 *         replacement elements else false
	 */
	public boolean rpuAdditionExists() {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
					"rpuAdditionExists( )");
		}

		Vector /* of RpuAdditions */rpuAdditions = null;
		boolean result = false;

		for (Iterator iter = myExplicitReplacements.iterator(); iter.hasNext();) {
			rpuAdditions = ((ExplicitReplacement) iter.next())
					.getRpuAdditions();
			// True as soon as one explicit replacement has a non-empty RPU addition vector.
			if (!rpuAdditions.isEmpty()) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Private methods.
	 */

	private Vector extractAndAddLoadModuleReplacements(
			ExplicitReplacement anExplicitReplacement,
			Vector aLoadModuleReplacements) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"extractAndAddLoadModuleReplacements(ExplicitReplacement anExplicitReplacement, Vector aLoadModuleReplacements)",
							"anExplicitReplacement: " + anExplicitReplacement
									+ "\n\taLoadModuleReplacements: "
									+ aLoadModuleReplacements);
		}

		// Appends the LoadModuleReplacement instances from this explicit replacement's list to
		// aLoadModuleReplacements and returns that same vector. A null or empty list adds nothing.
		Vector /* containing LoadModuleReplacement objects */myLoadModuleReplacements = anExplicitReplacement
				.getLoadModuleReplacements();
		if (myLoadModuleReplacements != null
				&& !myLoadModuleReplacements.isEmpty()) {
			Enumeration enumeration2 = myLoadModuleReplacements.elements();
			while (enumeration2.hasMoreElements()) {
				ParsedData parsedData = (ParsedData) enumeration2.nextElement();
				// Each element is cast to ParsedData first, so a non-ParsedData element throws
				// ClassCastException. ParsedData of any other type is skipped.
				if (parsedData instanceof LoadModuleReplacement) {
					aLoadModuleReplacements.addElement(parsedData);

				}
			}
		}

		return aLoadModuleReplacements;
	}

	/**
	 * Same contract as extractAndAddLoadModuleReplacements, filtering for PiuTypeReplacement: it
	 * mutates and returns the passed vector, and a null or empty source list adds nothing.
	 */
	private Vector extractAndAddPiuTypeReplacements(
			ExplicitReplacement anExplicitReplacement,
			Vector aPiuTypeReplacements) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"extractAndAddPiuTypeReplacements(ExplicitReplacement anExplicitReplacement, Vector aPiuTypeReplacements)",
							"anExplicitReplacement: " + anExplicitReplacement
									+ "\n\taPiuTypeReplacements: "
									+ aPiuTypeReplacements);
		}

		Vector /* containing PiuTypeReplacement objects */myPiuTypeReplacements = anExplicitReplacement
				.getPiuTypeReplacements();
		if (myPiuTypeReplacements != null && !myPiuTypeReplacements.isEmpty()) {
			Enumeration enumeration2 = myPiuTypeReplacements.elements();
			while (enumeration2.hasMoreElements()) {
				ParsedData parsedData = (ParsedData) enumeration2.nextElement();
				if (parsedData instanceof PiuTypeReplacement) {
					aPiuTypeReplacements.addElement(parsedData);

				}
			}
		}

		return aPiuTypeReplacements;
	}

	/**
	 * Same contract again, keeping only SubrackProdTypeReplacement instances and returning the
	 * passed accumulator.
	 */
	private Vector extractAndAddSubrackProdTypeReplacements(
			ExplicitReplacement anExplicitReplacement,
			Vector aSubrackProdTypeReplacements) {
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace
					.debug(
							this.getClass(),
							25,
							"extractAndAddSubrackProdTypeReplacements(ExplicitReplacement anExplicitReplacement, Vector aSubrackProdTypeReplacements)",
							"anExplicitReplacement: " + anExplicitReplacement
									+ "\n\taSubrackProdTypeReplacements: "
									+ aSubrackProdTypeReplacements);
		}

		Vector /* containing SubrackProdTypeReplacement objects */mySubrackProdTypeReplacements = anExplicitReplacement
				.getSubrackProdTypeReplacements();
		if (mySubrackProdTypeReplacements != null
				&& !mySubrackProdTypeReplacements.isEmpty()) {
			Enumeration enumeration2 = mySubrackProdTypeReplacements
					.elements();
			while (enumeration2.hasMoreElements()) {
				ParsedData parsedData = (ParsedData) enumeration2.nextElement();
				if (parsedData instanceof SubrackProdTypeReplacement) {
					aSubrackProdTypeReplacements.addElement(parsedData);
				}
			}
		}

		return aSubrackProdTypeReplacements;
	}

}
