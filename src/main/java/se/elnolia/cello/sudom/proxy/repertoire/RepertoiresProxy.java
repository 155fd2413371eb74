/*
 * Keeps a set of repertoires and answers queries or applies edits on them by name. The constructor
 * indexes the given repertoires by name into myRepertoiresMap. Every later lookup, loop and edit
 * goes through that map's values. Per-repertoire work is handed to a PIU type load lists delegate,
 * and the per-repertoire results are merged, mostly with de-duplication. Methods that add, replace
 * or remove repertoires update the map and then call getRepertoireByRepertoireValue, which refills
 * myRepertoires from it. Names that repeated during construction are kept in a second map, which
 * only getRepertoireNames reads.
 */
package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstanceException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.InvalidProductRevisionFormatException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisionsOpt;
import se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRef;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstanceRecordException;
import se.elnolia.cello.sudom.parser.dom.repertoire.ProgramInstancesValue;
import se.elnolia.cello.sudom.parser.dom.repertoire.Repertoire;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleReplacementContainer;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeLoadListsAdditionContainer;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeLoadListsContentsAdditionContainer;
import se.elnolia.cello.sudom.util.datacontainer.PiuTypeReplacementContainer;
import se.elnolia.cello.sudom.verify.LoadModuleRefInformationData;
import se.elnolia.cello.sudom.verify.TagAndLoadModuleRefInformation;

/**
 *  The <code>RepertoiresProxy</code> will host a vector of repertoires; Any operation performed on a vector of
 *  repertoires will in turn perform the specified operation on all repertoires; Polymorphism through inheritance is
 *  also used (e.g. for different kinds of repertoires).
 */
public class RepertoiresProxy implements RepertoiresProxyInterface {

	private static final ProductNumbersAndRevisions Object = null;
	/**
	 * Holds the same vector object the constructor received, not a copy.
	 * getRepertoireByRepertoireValue later clears and refills it from the map values. After any
	 * add, replace or removal, its order therefore follows HashMap iteration, and it holds one
	 * repertoire per name.
	 */
	protected Vector myRepertoires = new Vector(1);
	/**
	 * Shared delegate for per-repertoire work on PIU type load lists.
	 * extractRepertoiresReferencingNotExpectedLMs and
	 * getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires are the two places that
	 * create a separate PiuTypeLoadListsProxy instead.
	 */
	protected OptimizedPiuTypeLoadListsProxyInterface myOptimizedPiuTypeLoadListsProxyInterface = new OptimizedPiuTypeLoadListsProxy();
	/**
	 * Maps each repertoire name to the RepertoireProxy wrapping the first repertoire seen with
	 * that name. Name lookups, the wildcard "all repertoires" case and every loop over repertoires
	 * in this class read this map.
	 */
	protected HashMap myRepertoiresMap = new HashMap();
	/**
	 * Per repeated name, holds a proxy for the last later repertoire that reused a name already in
	 * the main map. It is filled only during construction and read only by getRepertoireNames;
	 * add, replace and remove leave it as it is.
	 */
	protected HashMap myDuplicatRepertoiresMap = new HashMap();

	/**
	 * Constructor - Construct the proxy with an hosted vector of repertoires.
	 *
	 * 
	 */
	public RepertoiresProxy(Vector aRepertoires) {
		// Checking valid before debug keeps the message string from being built when level 25
		// tracing is off; every method here follows the same pattern.
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "RepertoiresProxy(Vector aRepertoires)", "aRepertoires: " + aRepertoires);

		// The field now refers to the caller's vector, so any later refill by
		// getRepertoireByRepertoireValue changes the caller's object too.
		myRepertoires = aRepertoires;
		// Must run after the field is set, because the name map is built by iterating
		// myRepertoires.
		buildSetOfRepertoireNames();
	}

	/**
	 * @param aRepertoires
	 * 
	 */
	public void addOrReplaceRepertoires(Vector aRepertoires) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "addOrReplaceRepertoires(Vector aRepertoires)", "aRepertoires: " + aRepertoires);

		// Each element must be a RepertoireProxy; the cast below fails otherwise.
		Iterator theRepIt = aRepertoires.iterator();
		RepertoireProxy theRepertoireProxy;

		while (theRepIt.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepIt.next();

			// put replaces any existing entry with the same name, so a known name is overwritten
			// and an unknown name adds a repertoire; the duplicate map is not consulted or
			// changed.
			myRepertoiresMap.put(theRepertoireProxy.getRepertoire().getName(), theRepertoireProxy);
		}

		// Refreshes myRepertoires so the vector matches the updated map; the returned vector is
		// not needed here.
		getRepertoireByRepertoireValue();

	}

	/**
	 * @param aPiuTypeLoadListsAdditionContainers
	 * 
	 */
	public void addPiuTypeLoadLists(Vector aPiuTypeLoadListsAdditionContainers) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "addPiuTypeLoadLists(Vector aPiuTypeLoadListsAdditionContainers)", "aPiuTypeLoadListsAdditionContainers: " + aPiuTypeLoadListsAdditionContainers);

		Iterator thePiuTypeLoadListsAdditionContainerIterator = aPiuTypeLoadListsAdditionContainers.iterator();
		PiuTypeLoadListsAdditionContainer theAdditionContainer;
		Collection theRepertoireProxies;
		String theRepertoireName;
		Iterator theRepertoireProxyIterator;
		boolean theContinueFlag;

		// Each container is handled on its own, so one container with an unknown name does not
		// stop the ones after it.
		while (thePiuTypeLoadListsAdditionContainerIterator.hasNext()) {
			theContinueFlag = true;
			theRepertoireProxies = null;
			theAdditionContainer = (PiuTypeLoadListsAdditionContainer) thePiuTypeLoadListsAdditionContainerIterator.next();
			theRepertoireName = theAdditionContainer.getRepertoireName();

			// An empty repertoire name works as a wildcard for every repertoire in the map. A name
			// that is not a map key clears theContinueFlag, so that container is skipped without
			// any trace output.
			if (theRepertoireName.equals("")) {
				// all repertoires should be concerned
				theRepertoireProxies = myRepertoiresMap.values();
			} else {
				// only one repertoire is concerned
				if (myRepertoiresMap.get(theRepertoireName) != null) {
					// Wrapping the single proxy in a one-element list lets the loop below serve
					// both the single and the wildcard case.
					theRepertoireProxies = new LinkedList();
					theRepertoireProxies.add(myRepertoiresMap.get(theRepertoireName));
				} else {
					// the request repertoire name is not a repertoire in this config
					theContinueFlag = false;
				}
			}
			// theRepertoireProxies is still null here when the flag is false, so this guard is
			// what keeps the iterator call from running on a skipped container.
			if (theContinueFlag) {
				theRepertoireProxyIterator = theRepertoireProxies.iterator();

				while (theRepertoireProxyIterator.hasNext()) {
					// Every target repertoire gets the same key PIU type ref and load lists,
					// written into that repertoire's own PIU type load lists through the shared
					// delegate.
					myOptimizedPiuTypeLoadListsProxyInterface.addPiuTypeLoadLists(theAdditionContainer.getKeyPiuTypeRef(), theAdditionContainer.getPiuTypeLoadLists(), ((RepertoireProxy) theRepertoireProxyIterator.next()).getRepertoire()
							.getPiuTypeLoadLists());
				}
			}
		}
	}

	/**
	 * @param aRepertoireNames
	 * @param aProductNumber
	 * @param aRevision
	 * @return thePiuTypeRefInformations
	 * 
	 */
	public Collection getPiuTypeRefInformations(Collection aRepertoireNames, String aProductNumber, String aRevision) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "Collection aRepertoireNames, String aProductNumber, String aRevision", "aRepertoireNames: " + aRepertoireNames + "\n\taProductNumber: " + aProductNumber
				+ "\n\taRevision: " + aRevision);

		// Every name must be a key of the map: the proxy fetched for it is used without a null
		// check.
		Iterator theRepertoireNameIterator = aRepertoireNames.iterator();
		RepertoireProxyInterface theRepertoireProxyInterface = null;
		String theRepertoireName = null;
		Collection thePiuTypeRefInformations = new LinkedList();

		while (theRepertoireNameIterator.hasNext()) {
			theRepertoireName = (String) theRepertoireNameIterator.next();
			theRepertoireProxyInterface = getRepertoireProxyInterface(theRepertoireName);
			// Results are concatenated with addAll, so information found in two repertoires
			// appears twice in the returned list, in the order of the given names.
			thePiuTypeRefInformations.addAll(theRepertoireProxyInterface.getPiuTypeRefInformations(aProductNumber, aRevision));
		}

		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "Collection aRepertoireNames, String aProductNumber, String aRevision", "RETURNS - thePiuTypeRefInformations: " + thePiuTypeRefInformations);

		return thePiuTypeRefInformations;
	}

	/**
	 * @param aRepertoireName
	 * @return
	 *         Collection of LoadModuleRefInformations
	 */
	public Collection getLoadModuleRefInformations(String aRepertoireName) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getLoadModuleRefInformations(String aRepertoireName)", "aRepertoireName: " + aRepertoireName);

		RepertoireProxyInterface theRepertoireProxyInterface = null;
		// an optimazed implementation could be done here. This implementation inherits the
		// implementation
		// of the RepertoireProxy

		theRepertoireProxyInterface = getRepertoireProxyInterface(aRepertoireName);

		// The name must be a key of the map; the fetched proxy is used without a null check.
		return theRepertoireProxyInterface.getAllLoadModuleRefInformations();
	}

	/**
	 * @param aPiuTypeLoadListsContentsAdditionContainers
	 * 
	 */
	public void addReferencesInPiuTypeLoadLists(Vector aPiuTypeLoadListsContentsAdditionContainers) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "addReferencesInPiuTypeLoadLists(Vector aPiuTypeLoadListsContentsAdditionContainers)", "aPiuTypeLoadListsContentsAdditionContainers: " + aPiuTypeLoadListsContentsAdditionContainers);

		// Mirrors addPiuTypeLoadLists: same wildcard and unknown-name rules, but the container
		// carries refs to insert rather than whole load lists.
		Iterator theContentsAdditionContainerIterator = aPiuTypeLoadListsContentsAdditionContainers.iterator();
		PiuTypeLoadListsContentsAdditionContainer theContentsAdditionContainer;
		Collection theRepertoireProxies;
		String theRepertoireName;
		Iterator theRepertoireProxyIterator;
		boolean theContinueFlag;

		while (theContentsAdditionContainerIterator.hasNext()) {
			theContinueFlag = true;
			theRepertoireProxies = null;
			theContentsAdditionContainer = (PiuTypeLoadListsContentsAdditionContainer) theContentsAdditionContainerIterator.next();
			theRepertoireName = theContentsAdditionContainer.getRepertoireName();

			// An empty name targets every repertoire in the map. An unknown name skips the
			// container silently, and the remaining containers still run.
			if (theRepertoireName.equals("")) {
				// all repertoires should be concerned
				theRepertoireProxies = myRepertoiresMap.values();
			} else {
				if (myRepertoiresMap.get(theRepertoireName) != null) {
					// the requested repertoire is a repertoire in the current config
					theRepertoireProxies = new Vector(1);
					theRepertoireProxies.add(myRepertoiresMap.get(theRepertoireName));
				} else {
					// the requested repertoire does not exist in the current config
					theContinueFlag = false;
				}
			}
			if (theContinueFlag) {
				theRepertoireProxyIterator = theRepertoireProxies.iterator();
				while (theRepertoireProxyIterator.hasNext()) {
					// The container's key PIU type ref, PIU type refs and load module refs go into
					// the load lists of each chosen repertoire.
					myOptimizedPiuTypeLoadListsProxyInterface.addReferencesInPiuTypeLoadLists(theContentsAdditionContainer.getKeyPiuTypeRef(), theContentsAdditionContainer.getPiuTypeRefs(), theContentsAdditionContainer.getLoadModuleRefs(), ((RepertoireProxy) theRepertoireProxyIterator
							.next()).getRepertoire().getPiuTypeLoadLists());
				}
			}
		}
	}

	/**
	 * @param aRepertoireNames,
	 *            the names of the repertories which will be matched against the
	 *            aProductNumbersAndRevisionsOfExpectedLMs.
	 * @param aProductNumbersAndRevisionsOfExpectedLMs
	 *            ,
	 *            the prodNo and revisions of the LMs which are expected.
	 * @return a set of names of the repertoires which were referencing the not expected LMs.
	 * 
	 */
	public Collection extractRepertoiresReferencingNotExpectedLMs(Collection aRepertoireNames, ProductNumbersAndRevisions aProductNumbersAndRevisionsOfExpectedLMs) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "extractRepertoiresReferencingNotExpectedLMs(Collection aRepertoireNames, ProductNumbersAndRevisions aProductNumbersAndRevisionsOfExpectedLMs)", "aRepertoireNames: " + aRepertoireNames + "\n\t"
				+ "aProductNumbersAndRevisionsOfExpectedLMs: " + aProductNumbersAndRevisionsOfExpectedLMs);

		// Each name must exist in the map: getRepertoire returns null for an unknown name, and
		// that result is dereferenced below.
		Iterator theRepertoireNamesIterator = aRepertoireNames.iterator();
		String theRepertoireName = null;
		Repertoire theRepertoire = null;
		// A fresh PiuTypeLoadListsProxy performs this check instead of the shared optimized
		// delegate.
		PiuTypeLoadListsProxyInterface thePiuTypeLoadListsProxy = new PiuTypeLoadListsProxy();
		// A HashSet, so a name given twice is reported once, and the returned order is
		// unspecified.
		HashSet theRepertoiresWithNotExpectedLMs = new HashSet();

		while (theRepertoireNamesIterator.hasNext()) {
			// with each repertoire name perform the check if referenced LMs are ok
			theRepertoireName = (String) theRepertoireNamesIterator.next();
			theRepertoire = getRepertoire(theRepertoireName);
			// One reference in the repertoire's load lists to an LM outside the expected PNRs is
			// enough to report the repertoire name.
			if (thePiuTypeLoadListsProxy.containsNotExpectedLoadModuleRef(aProductNumbersAndRevisionsOfExpectedLMs, theRepertoire.getPiuTypeLoadLists())) {
				theRepertoiresWithNotExpectedLMs.add(theRepertoireName);
			}
		}

		if (UpgradeTrace.valid(getClass(), 26)) UpgradeTrace.debug(getClass(), 26, "extractRepertoiresReferencingNotExpectedLMs(Collection aRepertoireNames, ProductNumbersAndRevisions aProductNumbersAndRevisionsOfExpectedLMs)", "RETURNS" + " - " + theRepertoiresWithNotExpectedLMs);

		return theRepertoiresWithNotExpectedLMs;
	}

	/**
	 * @param aRepertoireName
	 * @param aPiuTypeProductNumberAndRevision
	 * @param aLoadModuleProductNumberAndRevision
	 * @param aTag
	 * @return theLoadModuleHeapAndPoolSizeContainer
	 * 
	 */
	public LoadModuleHeapAndPoolSizeContainer getHeapAndPoolSizeForLoadModule(String aRepertoireName,
			ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getHeapAndPoolSizeForLoadModule(String aRepertoireName, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag)", "aRepertoireName: " + aRepertoireName + "\n\t" + "aPiuTypeProductNumberAndRevision: " + aPiuTypeProductNumberAndRevision
				+ "\n\taLoadModuleProductNumberAndRevision: " + aLoadModuleProductNumberAndRevision + "\n\taTag: " + aTag);

		LoadModuleHeapAndPoolSizeContainer theLoadModuleHeapAndPoolSizeContainer = null;
		RepertoireProxy theRepertoireProxy = null;

		// Direct map lookup by name; the other repertoires are not searched.
		theRepertoireProxy = (RepertoireProxy) myRepertoiresMap.get(aRepertoireName);
		// For an unknown name an error is traced and null is returned, so callers must handle a
		// null container.
		if (theRepertoireProxy != null) {
			// The delegate resolves the heap and pool size from this repertoire's load lists,
			// keyed by PIU type PNR, LM PNR and tag.
			theLoadModuleHeapAndPoolSizeContainer = myOptimizedPiuTypeLoadListsProxyInterface.getHeapAndPoolSizeForLoadModule(theRepertoireProxy.getRepertoire().getPiuTypeLoadLists(),
					aPiuTypeProductNumberAndRevision, aLoadModuleProductNumberAndRevision, aTag);
		} else {
			UpgradeTrace.error(getClass(), "getHeapAndPoolSizeForLoadModule(String aRepertoireName, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag)", "No Repertoire with requested name found," + "\n\t" + "requested name: " + aRepertoireName);
		}

		return theLoadModuleHeapAndPoolSizeContainer;
	}

	/**
	 * @param aRepertoireNames
	 * @return theProductNumberAndRevisions, the PNRs are unique in this list; no PNR will occur twice.
	 * 
	 */
	public Collection getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(Collection aRepertoireNames) {

		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(Collection aRepertoireNames)", "aRepertoireNames: " + aRepertoireNames);

		Iterator theRepertoireNamesIterator = aRepertoireNames.iterator();
		String theRepertoireName = null;
		Repertoire theRepertoire = null;
		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		HashSet theLoadModuleRefs = new HashSet();
		// A fresh PiuTypeLoadListsProxy extracts the LM PNRs, rather than the shared optimized
		// delegate.
		PiuTypeLoadListsProxyInterface thePiuTypeLoadListsProxy = new PiuTypeLoadListsProxy();
		Collection theProdNoAndRevsForLoadModulesInRepertoire = null;
		Iterator theProductNumberAndRevisions = null;
		ProductNumberAndRevision theProductNumberAndRevision = null;

		while (theRepertoireNamesIterator.hasNext()) {
			// get repertoire

			theRepertoireName = (String) theRepertoireNamesIterator.next();
			if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(Collection aRepertoireNames)", "theRepertoireName: " + theRepertoireName);
			// getRepertoire returns null for a name not in the map; such names are traced at info
			// level and skipped instead of failing the whole call.
			theRepertoire = getRepertoire(theRepertoireName);
			if (theRepertoire != null) {
				// get product number and revisions of all LM refs in repertoire
				theProdNoAndRevsForLoadModulesInRepertoire = thePiuTypeLoadListsProxy.getProductNumberAndRevisionsForLoadModulesInRepertoire(theRepertoire.getPiuTypeLoadLists());
				if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(Collection aRepertoireNames)", "theProdNoAndRevsForLoadModulesInRepertoire: "
						+ theProdNoAndRevsForLoadModulesInRepertoire);
				// add all obtained product number and revisions to the total list of load modules (each unique LM is exactly listed once)

				theProductNumberAndRevisions = null;
				Iterator theProdNoAndRevsForLoadModulesInRepertoireIterator = theProdNoAndRevsForLoadModulesInRepertoire.iterator();
				while (theProdNoAndRevsForLoadModulesInRepertoireIterator.hasNext()) {
					theProductNumberAndRevision = (ProductNumberAndRevision) theProdNoAndRevsForLoadModulesInRepertoireIterator.next();
					// The contains check keeps each PNR once across all repertoires. For example,
					// repertoire A with P1 R1 and P2 R1, then B with P1 R1 and P3 R2, gives P1 R1,
					// P2 R1, P3 R2.
					if (!theProductNumbersAndRevisions.contains(theProductNumberAndRevision)) {
						theProductNumbersAndRevisions.addElement(theProductNumberAndRevision);
					}
				}
			} else {
				// A given repertoire name does not exist in the UCF (ignored)
				UpgradeTrace.info(getClass(), "getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(Collection aRepertoireNames)", "A given repertoire name does not exist in the UCF (ignored)." + "\n\t" + "theRepertoireName: " + theRepertoireName);
			}
		}
		if (UpgradeTrace.valid(getClass(), 26)) UpgradeTrace.debug(getClass(), 26, "getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(Collection aRepertoireNames)", "RETURNS" + " - " + theProductNumbersAndRevisions);

		// getElements returns the collected PNRs as a Collection rather than the container object.
		return theProductNumbersAndRevisions.getElements();
	}

	/*
	 * Returns the repertoire with the requested repertoire name
	 */
	public Repertoire getRepertoire(String aName) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getRepertoire (String aName)", "aName: " + aName);

		Collection theRepertoireProxies = null;
		Iterator theRepertoireProxyIterator = null;
		RepertoireProxy theRepertoireProxy = null;
		Repertoire theRepertoire = null;
		// This scans the map values comparing names, even though the map is keyed by the same
		// names. It returns the first match or null; since map keys are unique, at most one value
		// can match.
		theRepertoireProxies = myRepertoiresMap.values();
		theRepertoireProxyIterator = theRepertoireProxies.iterator();
		while (theRepertoireProxyIterator.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepertoireProxyIterator.next();
			theRepertoire = theRepertoireProxy.getRepertoire();
			if (theRepertoire.getName().equals(aName)) {
				return theRepertoire;
			}
		}

		return null;
	}

	/**
	 * Rebuilds myRepertoires from the map values and returns it. It is called after every add,
	 * replace or removal, and also from getTheProductNumbersAndRevisionsOfPiuTypeRefs.
	 */
	public Vector getRepertoireByRepertoireValue() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getRepertoire (String aName)");
		}

		RepertoireProxy theRepertoireProxy = null;
		Iterator theRepertoireProxyIterator = myRepertoiresMap.values().iterator();
		Repertoire theRepertoire;
		// clear empties the vector the constructor received, so any other holder of that reference
		// sees the rebuilt contents.
		myRepertoires.clear();

		while (theRepertoireProxyIterator.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepertoireProxyIterator.next();
			theRepertoire = theRepertoireProxy.getRepertoire();
			myRepertoires.add(theRepertoire);

		}

		return myRepertoires;

	}

	/**
	 * This methode will return all LMs connected to PIUs which have the PNRs of the PIU types referenced in this config;
	 * all repertoires are considered for this operation.
	 * 
	 */
	public Collection getLoadModulesConnectedToPiuTypes(Collection aProductNumbersAndRevisionsOfPiuTypes) {
		// Searches every repertoire in the map for LMs connected to any of the given PIU type
		// PNRs.
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getLoadModulesConnectedToPiuTypes(Collection aProductNumbersAndRevisionsOfPiuTypes)", "aProductNumbersAndRevisionsOfPiuTypes: "
				+ aProductNumbersAndRevisionsOfPiuTypes);

		// *****************************
		// CHECK IS IT WORTH LATER TO MAKE THE BELOW TWO METHODS ONE:?????
		// *****************************

		return getLoadModulesConnectedToPiuTypes(aProductNumbersAndRevisionsOfPiuTypes, myRepertoiresMap.values());
	}

	/**
	 * This methode will return all LMs connected to PIUs which have the PNR of the requested PIU type.
	 * All repertoires are searched.
	 * 
	 * @param aProductNumber
	 *            Product number of PIU
	 * @param aRevision
	 *            Revision of PIU
	 */
	public Collection getLoadModulesConnectedToPiuType(String aProductNumber, String aRevision) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getLoadModulesConnectedToPiuType(String aProductNumber, String aProductRevision)", "aProductNumber: " + aProductNumber + "\n\t" + "aProductRevision: "
				+ aRevision);

		Collection theLoadModulesConnectedToPiuType = null;
		// The single PIU type goes into a one-element list so the collection-based private method
		// can serve it.
		Collection theProductNumbersAndRevisions = new LinkedList();

		theProductNumbersAndRevisions.add(new ProductNumberAndRevision(aProductNumber, aRevision));

		// *****************************
		// CHECK IS IT WORTH LATER TO MAKE THE BELOW TWO METHODS ONE:?????
		// *****************************

		theLoadModulesConnectedToPiuType = getLoadModulesConnectedToPiuTypes(theProductNumbersAndRevisions, myRepertoiresMap.values());

		return theLoadModulesConnectedToPiuType;
	}

	/**
	 * This methode will return all LMs connected to PIUs which have the PNR of the requested PIU type.
	 * Only the repertoires named in <code>aRepertoireNames</code> are searched.
	 * 
	 * @param aProductNumber
	 *            Product number of PIU
	 * @param aRevision
	 *            Revision of PIU
	 * @param aRepertoireNames
	 *            Names of the repertoires to search in
	 */
	public Collection getLoadModulesConnectedToPiuType(String aProductNumber, String aRevision, Collection aRepertoireNames) {
		// Like the two-argument overload, but limited to the named repertoires.
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getLoadModulesConnectedToPiuType(String aProductNumber, String aProductRevision, Collection aRepertoireNames)", "aProductNumber: " + aProductNumber + "\n\t"
				+ "aProductRevision: " + aRevision + "\n\t" + "aRepertoireNames: " + aRepertoireNames);

		Collection theLoadModulesConnectedToPiuType = null;
		// One-element list of the requested PIU type PNR, as in the two-argument overload.
		Collection theProductNumbersAndRevisions = new LinkedList();

		theProductNumbersAndRevisions.add(new ProductNumberAndRevision(aProductNumber, aRevision));

		// *****************************
		// CHECK IS IT WORTH LATER TO MAKE THE BELOW TWO METHODS ONE:?????
		// *****************************

		theLoadModulesConnectedToPiuType = getLoadModulesConnectedToPiuTypes(theProductNumbersAndRevisions, getRepertoires(new Vector(aRepertoireNames), myRepertoiresMap.values()));

		return theLoadModulesConnectedToPiuType;
	}

	/**
	 * Collects the LMs connected to the given PIU types within the given repertoire proxies.
	 * 
	 * @return the PNRs of the connected LMs, each PNR listed once.
	 */
	private Collection getLoadModulesConnectedToPiuTypes(Collection aProductNumbersAndRevisionsOfPiuTypes, Collection aRepertoires) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getLoadModulesConnectedToPiuTypes(Collection aProductNumbersAndRevisionsOfPiuTypes, Collection aRepertoires)", "aProductNumbersAndRevisionsOfPiuTypes: "
				+ aProductNumbersAndRevisionsOfPiuTypes + "\n\taRepertoires: " + aRepertoires);

		// The PIU PNRs become a map from product number to a set of accepted revisions, and that
		// map is what the delegate receives for every repertoire.
		HashMap thePiuTypeRevisions = convertProductNumbersAndRevisionsToHashMap(aProductNumbersAndRevisionsOfPiuTypes);
		HashMap theTotalConnectedLoadModules = new HashMap();
		Iterator theRepertoireIterator = aRepertoires.iterator();
		Repertoire theRepertoire = null;
		Collection theConnectedLoadModulesForOneRepertoire = null;

		while (theRepertoireIterator.hasNext()) {
			theRepertoire = ((RepertoireProxy) theRepertoireIterator.next()).getRepertoire();
			// Each repertoire's PIU type load lists are searched separately, and the raw
			// LoadModuleRefs found are merged below.
			theConnectedLoadModulesForOneRepertoire = myOptimizedPiuTypeLoadListsProxyInterface.getLoadModulesConnectedToPiuTypes(thePiuTypeRevisions, theRepertoire.getPiuTypeLoadLists());
			if (UpgradeTrace.valid(getClass(), 27)) UpgradeTrace.debug(getClass(), 27, "getLoadModulesConnectedToPiuTypes(Collection aProductNumbersAndRevisionsOfPiuTypes)", "Repertoire name: " + theRepertoire.getName() + "\n\t"
					+ "theConnectedLoadModulesForOneRepertoire: " + theConnectedLoadModulesForOneRepertoire);
			// Merging into a map from product number to revision set collapses an LM referenced by
			// several repertoires or PIU types into one entry.
			theTotalConnectedLoadModules = addConnectedLoadModulesForOneRepertoire(theConnectedLoadModulesForOneRepertoire, theTotalConnectedLoadModules);
		}

		// Flattens the map into one PNR per product number and revision pair, in HashMap iteration
		// order.
		ProductNumbersAndRevisions theTotalConnectedLoadModulesPNRs = convertHashMapToProductNumbersAndRevisions(theTotalConnectedLoadModules);

		if (UpgradeTrace.valid(getClass(), 27)) UpgradeTrace.debug(getClass(), 27, "getLoadModulesConnectedToPiuTypes(Collection aProductNumbersAndRevisionsOfPiuTypes)", "returns theTotalConnectedLoadModules: \n\t" + theTotalConnectedLoadModulesPNRs);
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getLoadModulesConnectedToPiuTypes(Collection aProductNumbersAndRevisionsOfPiuTypes)", "Returns - theTotalConnectedLoadModules: " + theTotalConnectedLoadModulesPNRs);

		return theTotalConnectedLoadModulesPNRs.getElements();
	}

	/**
	 * Collects the LM refs connected to the requested PIU type and merges them per tag.
	 * 
	 * @param aRepertoireNames,
	 *            only LM refs mentioned in these repertoires are taken into account.
	 * @return the merged LM ref information of the connected LMs.
	 * 
	 */
	public TagAndLoadModuleRefInformation getLoadModuleRefsConnectedToPiuType(String aPiuTypeProductNumber, String aPiuTypeProductRevision, Collection aRepertoireNames) throws RepertoiresProxyException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getLoadModuleRefsConnectedToPiuType(String aPiuTypeProductNumber, String aPiuTypeProductRevision, Collection aRepertoireNames)", "aPiuTypeProductNumber: " + aPiuTypeProductNumber + "\n\t" + "aProductRevision: " + aPiuTypeProductRevision
					+ "\n\t" + "aRepertoireNames: " + aRepertoireNames);
		}

		// Everything inside the try, including the merge, is covered by the catch below.
		try {
			// The names are copied into a HashSet so each contains test in getRepertoires is a
			// hash lookup; duplicate names collapse.
			Collection theRepertoires = getRepertoires(new HashSet(aRepertoireNames), myRepertoiresMap.values());
			Iterator theRepertoireIterator = theRepertoires.iterator();
			Collection theRawLoadModuleRefsConnectedToPiuType = null;
			Collection theTotalRawLoadModuleRefs = new LinkedList();
			Repertoire theRepertoire = null;

			while (theRepertoireIterator.hasNext()) {
				theRepertoire = ((RepertoireProxy) theRepertoireIterator.next()).getRepertoire();
				theRawLoadModuleRefsConnectedToPiuType = myOptimizedPiuTypeLoadListsProxyInterface.getLoadModulesConnectedToPiuTypes(aPiuTypeProductNumber, aPiuTypeProductRevision, theRepertoire
						.getPiuTypeLoadLists());
				// All raw LoadModuleRefs are gathered first, duplicates included, and merged per
				// tag only after the loop.
				theTotalRawLoadModuleRefs.addAll(theRawLoadModuleRefsConnectedToPiuType);
			}

			// convertAndMergeLoadModuleRefs groups the refs by tag and expands each ref's program
			// instances to comma form.
			TagAndLoadModuleRefInformation theTagAndLoadModuleRefInformation = convertAndMergeLoadModuleRefs(theTotalRawLoadModuleRefs);

			theTagAndLoadModuleRefInformation.setPiuTypeProductNumber(aPiuTypeProductNumber);

			theTagAndLoadModuleRefInformation.setPiuTypeProductRevision(aPiuTypeProductRevision);

			theTagAndLoadModuleRefInformation.setConnectedRepertoires(aRepertoireNames);

			// The unmerged list is attached too, so callers get both the per-tag groups and every
			// raw reference.
			theTagAndLoadModuleRefInformation.setConnectedLM_Refs(theTotalRawLoadModuleRefs);

			return theTagAndLoadModuleRefInformation;
		} catch (Throwable t) {
			// Any Throwable is traced together with its stack and the inputs.
			UpgradeTrace.error(getClass(), "getLoadModuleRefsConnectedToPiuType(String aPiuTypeProductNumber, String aPiuTypeProductRevision, Collection aRepertoireNames)", "aPiuTypeProductNumber: " + aPiuTypeProductNumber + "\n\t" + "aPiuTypeProductRevision: " + aPiuTypeProductRevision + "\n\t" + "aRepertoireNames: "
					+ aRepertoireNames, t);

			// Only the Throwable's toString text goes into the new exception.
			throw new RepertoiresProxyException(t.toString());
		}
	}

	/**
	 * Returns the names of repertoires in which at least one load module ref has an optional
	 * attribute set, as a HashSet with unspecified order.
	 */
	public Collection collectRepertoireNamesContainingOverrideAttributes() {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "collectRepertoireNamesContainingOverrideAttributes()");

		Iterator theRepertoireIterator = myRepertoiresMap.values().iterator();
		RepertoireProxy theRepertoireProxy = null;
		Collection theLoadModuleRefs = null;
		Iterator theLoadModuleRefIterator = null;
		LoadModuleRef theLoadModuleRef = null;
		Collection theRepertoiresContainingOverrideAttributes = new HashSet();

		while (theRepertoireIterator.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepertoireIterator.next();
			theLoadModuleRefIterator = null;
			// The delegate supplies all load module refs of this repertoire's PIU type load lists.
			theLoadModuleRefs = myOptimizedPiuTypeLoadListsProxyInterface.getLoadModuleRefs(theRepertoireProxy.getRepertoire().getPiuTypeLoadLists());
			theLoadModuleRefIterator = theLoadModuleRefs.iterator();

			while (theLoadModuleRefIterator.hasNext()) {
				theLoadModuleRef = (LoadModuleRef) theLoadModuleRefIterator.next();
				// break stops scanning this repertoire once one ref qualifies, since its name is
				// already recorded.
				if (theLoadModuleRef.isContainingAnyOptionalAttribute()) {
					theRepertoiresContainingOverrideAttributes.add(theRepertoireProxy.getRepertoire().getName());
					break;
				}
			}
		}

		if (UpgradeTrace.valid(getClass(), 26)) UpgradeTrace.debug(getClass(), 26, "collectRepertoireNamesContainingOverrideAttributes()", "RETURNS" + " - " + "theRepertoiresContainingOverrideAttributes" + ":"
				+ theRepertoiresContainingOverrideAttributes);

		return theRepertoiresContainingOverrideAttributes;
	}

	/**
	 * The <code>anAllConnectedLoadModuleRefs</code> are converted from type
	 * <code>Collection</code> of <code>se.elnolia.cello.sudom.parser.dom.repertoire.LoadModuleRef</code>
	 * to type <code>TagAndLoadModuleRefInformation</code>. Also double entries will be merged.
	 * 
	 * @param anAllConnectedLoadModuleRefs
	 */
	protected TagAndLoadModuleRefInformation convertAndMergeLoadModuleRefs(Collection anAllConnectedLoadModuleRefs) throws ProgramInstanceRecordException, ProgramInstanceException {
		// Groups every ref by tag into a TagAndLoadModuleRefInformation; after this, the settings
		// are no longer tied to a PIU type.
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "convertAndMergeLoadModuleRefs(Collection anAllConnectedLoadModuleRefs)", "anAllConnectedLoadModuleRefs: " + anAllConnectedLoadModuleRefs);

		TagAndLoadModuleRefInformation theTagAndLoadModuleRefInformation = new TagAndLoadModuleRefInformation();
		Iterator theRawAllConnectedLoadModuleRefsIterator = anAllConnectedLoadModuleRefs.iterator();
		LoadModuleRef theLoadModuleRef = null;
		LoadModuleRefInformationData theLoadModuleRefInformationData = null;
		LoadModuleRefInformation theLoadModuleRefInformation = null;

		while (theRawAllConnectedLoadModuleRefsIterator.hasNext()) {
			theLoadModuleRef = (LoadModuleRef) theRawAllConnectedLoadModuleRefsIterator.next();
			// Fetches the group already built for this tag; null means this is the first ref with
			// that tag.
			theLoadModuleRefInformationData = theTagAndLoadModuleRefInformation.getLoadModuleRefInformationData(theLoadModuleRef.getTag());
			if (theLoadModuleRefInformationData == null) {
				theLoadModuleRefInformationData = new LoadModuleRefInformationData();
			}
			// Each ref is copied into a LoadModuleRefInformation. Its program instances string is
			// expanded to comma form here, unlike
			// getLoadModuleRefInformationOfAllLMsConnectedToRepertoires, which passes the raw
			// string.
			theLoadModuleRefInformation = new LoadModuleRefInformation(theLoadModuleRef.getTag(), theLoadModuleRef.getProductNumber(), theLoadModuleRef.getRevision(), theLoadModuleRef
					.getProgramMemoryPoolSize(), theLoadModuleRef.getProgramMemoryHeapSize(), getProgramInstancesExpandedFormat(theLoadModuleRef.getProgramInstances()), theLoadModuleRef.getLoaderName(),
					theLoadModuleRef.getDeviceLoaderName(), theLoadModuleRef.getDeviceLoaderInformation(), theLoadModuleRef.getRestartCounterLimit(), theLoadModuleRef.getRestartTimer());
			/*
			 * The LoadModuleRefInformation is collected per tag; the settings are afterwards no longer connected to a
			 * specific PIU type.
			 */
			theLoadModuleRefInformationData.addLoadModuleRefInformation(theLoadModuleRefInformation);
			// The group is stored under its tag on every pass; for a known tag it is the same
			// object put back. For example, refs tagged 1, 2, 1 give two groups, and tag 1 holds
			// two entries.
			theTagAndLoadModuleRefInformation.set(theLoadModuleRef.getTag(), theLoadModuleRefInformationData);
		}
		if (UpgradeTrace.valid(getClass(), 26)) UpgradeTrace.debug(getClass(), 26, "convertAndMergeLoadModuleRefs(Collection anAllConnectedLoadModuleRefs)", "RETURNS" + " - " + "theTagAndLoadModuleRefInformation" + ": "
				+ theTagAndLoadModuleRefInformation);

		return theTagAndLoadModuleRefInformation;
	}

	/**
	 * Returns null for null input. Otherwise it joins the expanded values with commas and no
	 * trailing comma: a collection of values a, b, c gives "a,b,c", and an empty collection gives
	 * an empty string.
	 */
	private String getProgramInstancesExpandedFormat(String aRawProgramInstances) throws ProgramInstanceRecordException {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProgramInstancesExpandedFormat(String aRawProgramInstances)", "aRawProgramInstances: " + aRawProgramInstances);

		String theProgramInstances = null;

		if (aRawProgramInstances != null) {
			// A ProgramInstanceRecordException from the expansion is not caught here; it reaches
			// the caller.
			Collection theProgramInstancesExpandedCollection = ProgramInstancesValue.getProgramInstancesExpandedFormat(aRawProgramInstances);
			Iterator theProgramInstancesExpandedCollectionIterator = theProgramInstancesExpandedCollection.iterator();

			// Starting from an empty string, rather than null, separates "had input but nothing
			// expanded" from "no input".
			theProgramInstances = "";
			while (theProgramInstancesExpandedCollectionIterator.hasNext()) {
				theProgramInstances += theProgramInstancesExpandedCollectionIterator.next();
				// The hasNext check puts a separator only between values.
				if (theProgramInstancesExpandedCollectionIterator.hasNext()) {
					theProgramInstances += ",";
				}
			}
		}

		if (UpgradeTrace.valid(getClass(), 26)) UpgradeTrace.debug(getClass(), 26, "getProgramInstancesExpandedFormat(String aRawProgramInstances)", "RETURNS - theProgramInstances: " + theProgramInstances);

		return theProgramInstances;
	}

	/**
	 * Collects loader name information over every repertoire in the map.
	 */
	public LoadModuleRefsWithLoaderNamesInformation getLoadModuleRefsWithLoaderNamesInformation() {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getLoadModuleRefsWithLoaderNamesInformation()");

		return getLoadModuleRefsWithLoaderNamesInformation(myRepertoiresMap.values());
	}

	/**
	 * Every map value is tested against the given LM PNRs. The result is a HashSet of names, so
	 * each name appears once and the order is unspecified.
	 */
	public Collection getNamesOfRepertoiresReferencingLMs(ProductNumbersAndRevisions aProductNumbersAndRevisionsOfLMs) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getNamesOfRepertoiresReferencingLMs(ProductNumbersAndRevisions aProductNumbersAndRevisionsOfLMs)", "aProductNumbersAndRevisionsOfLMs: "
				+ aProductNumbersAndRevisionsOfLMs);

		Collection theRepertoires = myRepertoiresMap.values();
		Iterator theRepertoireIt = theRepertoires.iterator();
		RepertoireProxy theRepertoireProxy = null;
		Repertoire theRepertoire = null;

		HashSet theReferencingRepertoireNames = new HashSet();

		while (theRepertoireIt.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepertoireIt.next();
			// A single referenced LM out of the given PNRs is enough for the repertoire's name to
			// be recorded.
			if (myOptimizedPiuTypeLoadListsProxyInterface.containsLoadModuleRef(aProductNumbersAndRevisionsOfLMs, theRepertoireProxy.getRepertoire().getPiuTypeLoadLists())) {
				// *****************************
				// CHECK IS IT WORTH LATER TO MAKE THE BELOW ONE METHODS WHICH WORKS FOR A
				// COLLECTION OF 1 AND MORE:?????
				// *****************************
				theReferencingRepertoireNames.add(theRepertoireProxy.getRepertoire().getName());
			}
		}

		return theReferencingRepertoireNames;
	}

	/**
	 * Covers every repertoire in the map; the helper keeps each LM PNR once.
	 */
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsOfLoadModuleRefs() {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumbersAndRevisionsOfLoadModuleRefs()");

		return getTheProductNumbersAndRevisionsOfLoadModuleRefs(myRepertoiresMap.values());
	}

	/**
	 * Only repertoires whose names are in the given collection are included; unknown names are
	 * ignored.
	 */
	public ProductNumbersAndRevisionsOpt getProductNumbersAndRevisionsOfLoadModuleRefsOpt(Collection aRepertoireNames) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumbersAndRevisionsOfLoadModuleRefsOpt(Collection aRepertoireNames)", "aRepertoireNames: " + aRepertoireNames);

		return getTheProductNumbersAndRevisionsOfLoadModuleRefsOpt(getRepertoires(aRepertoireNames, myRepertoiresMap.values()));
	}

	/**
	 * Each repertoire's PNRs come from the delegate in the Opt container form and are merged into
	 * one result.
	 */
	public ProductNumbersAndRevisionsOpt getTheProductNumbersAndRevisionsOfLoadModuleRefsOpt(Collection aRepertoires) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getTheProductNumbersAndRevisionsOfLoadModuleRefsOpt(Collection aRepertoires)", "aRepertoires: " + aRepertoires);

		ProductNumbersAndRevisionsOpt theProductNumbersAndRevisionsOpt = new ProductNumbersAndRevisionsOpt();
		Iterator theProductNumbersAndRevisionsOptIt = null;
		ProductNumberAndRevision theProductNumberAndRevision = null;

		Iterator theRepertoireIt = null;

		theRepertoireIt = aRepertoires.iterator();
		while (theRepertoireIt.hasNext()) {
			theProductNumbersAndRevisionsOptIt = myOptimizedPiuTypeLoadListsProxyInterface.getProductNumbersAndRevisionsOfLoadModuleRefsOpt(((RepertoireProxy) theRepertoireIt.next()).getRepertoire()
					.getPiuTypeLoadLists()).getProductNumberAndRevisionsIterator();
			while (theProductNumbersAndRevisionsOptIt.hasNext()) {
				theProductNumberAndRevision = (ProductNumberAndRevision) theProductNumbersAndRevisionsOptIt.next();
				// addIfNotExist keeps each PNR once across repertoires.
				theProductNumbersAndRevisionsOpt.addIfNotExist(theProductNumberAndRevision);
			}
		}

		return theProductNumbersAndRevisionsOpt;
	}

	/**
	 * Same merge as the no-argument form, limited to the named repertoires.
	 */
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsOfLoadModuleRefs(Collection aRepertoireNames) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumbersAndRevisionsOfLoadModuleRefs(Collection aRepertoireNames)", "aRepertoireNames: " + aRepertoireNames);

		return getTheProductNumbersAndRevisionsOfLoadModuleRefs(getRepertoires(aRepertoireNames, myRepertoiresMap.values()));
	}

	/**
	 * Covers every repertoire in the map. The helper also rebuilds myRepertoires as a side effect.
	 */
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefs() {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumbersAndRevisionsOfPiuTypeRefs()");

		return getTheProductNumbersAndRevisionsOfPiuTypeRefs(myRepertoiresMap.values());
	}

	/**
	 * Limited to the named repertoires; unknown names are dropped by getRepertoires.
	 */
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefs(Collection aRepertoireNames) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumbersAndRevisionsOfPiuTypeRefs(11Collection aRepertoireNames)", "aRepertoireNames: " + aRepertoireNames);

		return getTheProductNumbersAndRevisionsOfPiuTypeRefs(getRepertoires(aRepertoireNames, myRepertoiresMap.values()));
	}

	public ProgramInstances getProgramInstancesForLoadModule(String aRepertoireName, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision,
			int aTag) throws ProgramInstanceRecordException {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProgramInstancesForLoadModule(String aRepertoireName, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag)", "aRepertoireName: " + aRepertoireName + "\n\t" + "aPiuTypeProductNumberAndRevision: "
				+ aPiuTypeProductNumberAndRevision + "\n\taLoadModuleProductNumberAndRevision: " + aLoadModuleProductNumberAndRevision + "\n\taTag: " + aTag);

		ProgramInstances theProgramInstances = null;
		RepertoireProxy theRepertoireProxy = null;

		// Direct lookup by name; an unknown name is traced as an error and null is returned.
		theRepertoireProxy = (RepertoireProxy) myRepertoiresMap.get(aRepertoireName);
		if (theRepertoireProxy != null) {
			// The delegate picks the program instances from this repertoire's load lists by PIU
			// type PNR, LM PNR and tag.
			theProgramInstances = myOptimizedPiuTypeLoadListsProxyInterface.getProgramInstancesForLoadModule(theRepertoireProxy.getRepertoire().getPiuTypeLoadLists(), aPiuTypeProductNumberAndRevision,
					aLoadModuleProductNumberAndRevision, aTag);
		} else {
			UpgradeTrace.error(getClass(), "getHeapAndPoolSizeForLoadModule(String aRepertoireName, ProductNumberAndRevision aPiuTypeProductNumberAndRevision, ProductNumberAndRevision aLoadModuleProductNumberAndRevision, int aTag)", "No Repertoire with requested name found," + "\n\t" + "requested name: " + aRepertoireName);
		}

		return theProgramInstances;
	}

	/**
	 * Names from the main map come first, then one name per entry in the duplicate map. For
	 * example, built from repertoires named A, B, A, A, the result holds A and B in map order,
	 * then A once more.
	 */
	public Vector getRepertoireNames() {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getRepertoireNames()");

		Vector theRepertoireNames = new Vector(1);
		Iterator theRepertoireProxyIterator = myRepertoiresMap.values().iterator();
		RepertoireProxy theRepertoireProxy = null;

		while (theRepertoireProxyIterator.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepertoireProxyIterator.next();
			theRepertoireNames.addElement(theRepertoireProxy.getRepertoire().getName());
		}

		// The duplicate map holds at most one entry per repeated name, so a name seen three times
		// adds only one extra entry.
		theRepertoireProxyIterator = myDuplicatRepertoiresMap.values().iterator();
		while (theRepertoireProxyIterator.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepertoireProxyIterator.next();
			theRepertoireNames.addElement(theRepertoireProxy.getRepertoire().getName());

		}

		return theRepertoireNames;
	}

	/**
	 * Method <code>getRepertoireProxyInterface</code> returns the repertoire proxy for the given repertoire name. The repertoire
	 * name is unique in the repertoire list within an UCF file
	 * 
	 * @param aRepertoireName
	 *            java.lang.String
	 * 
	 */
	public RepertoireProxyInterface getRepertoireProxyInterface(String aRepertoireName) {
		// Plain map lookup; it returns null for a name that is not a key.
		return (RepertoireProxyInterface) myRepertoiresMap.get(aRepertoireName);
	}

	public Collection getRepertoires() {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getRepertoires()");

		// This is the map's live values view: later adds or removals show through it, and removing
		// from it removes from the map.
		return myRepertoiresMap.values();
	}

	public boolean isJavaHeapSizeSpecifiedInAnyPiuTypeRef() {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "isJavaHeapSizeSpecifiedInAnyPiuTypeRef()");

		// Asks each repertoire proxy whether any of its PIU type refs specifies a Java heap size.
		Iterator theRepertoireProxyInterfacesIterator = myRepertoiresMap.values().iterator();
		RepertoireProxyInterface theRepertoireProxyInterface = null;
		boolean theIsJavaHeapSizeSpecified = false;

		while (theRepertoireProxyInterfacesIterator.hasNext()) {
			theRepertoireProxyInterface = (RepertoireProxyInterface) theRepertoireProxyInterfacesIterator.next();
			// Stops at the first repertoire that reports true; an empty map gives false.
			if (theRepertoireProxyInterface.isJavaHeapSizeSpecifiedInAnyPiuTypeRef()) {
				theIsJavaHeapSizeSpecified = true;
				break;
			}
		}

		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "isJavaHeapSizeSpecifiedInAnyPiuTypeRef()", "RETURNS - theIsJavaHeapSizeSpecified: " + theIsJavaHeapSizeSpecified);

		return theIsJavaHeapSizeSpecified;
	}

	/**
	 * @param aRepertoireNames
	 * 
	 */
	public void removeRepertoires(Collection aRepertoireNames) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "removeRepertoires(Vector aRepertoireNames)", "aRepertoireNames: " + aRepertoireNames);

		String theRepertoireNameToRemove;
		Iterator theReoertoireNameIt = aRepertoireNames.iterator();

		while (theReoertoireNameIt.hasNext()) {
			theRepertoireNameToRemove = (String) theReoertoireNameIt.next();
			// Removing a name that is not a key changes nothing. The duplicate map is untouched,
			// so getRepertoireNames can still list a removed name.
			myRepertoiresMap.remove(theRepertoireNameToRemove);
		}

		// Refreshes myRepertoires so the vector matches the reduced map.
		getRepertoireByRepertoireValue();

	}

	/**
	 * @param aLoadModuleReplacementContainers
	 * 
	 */
	public void replaceLoadModuleRefs(Vector aLoadModuleReplacementContainers) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "replaceLoadModuleRefs(Vector aLoadModuleReplacementContainers)", "aLoadModuleReplacementContainers: " + aLoadModuleReplacementContainers);

		Iterator theContainerIterator = aLoadModuleReplacementContainers.iterator();
		LoadModuleReplacementContainer theContainer;
		Iterator theRepertoireIt;

		// Containers are applied in order, each one to every repertoire before the next container
		// starts.
		while (theContainerIterator.hasNext()) {
			theContainer = (LoadModuleReplacementContainer) theContainerIterator.next();

			theRepertoireIt = myRepertoiresMap.values().iterator();
			while (theRepertoireIt.hasNext()) {
				// The delegate replaces references to the container's old LMs with its new LM in
				// this repertoire's PIU type load lists.
				myOptimizedPiuTypeLoadListsProxyInterface.replaceLoadModuleRefs(theContainer.getOldLMs(), theContainer.getNewLM(), ((RepertoireProxy) theRepertoireIt.next()).getRepertoire()
						.getPiuTypeLoadLists());
			}
		}

	}

	/**
	 * @param aPiuTypeReplacementContainers
	 * 
	 */
	public void replacePiuTypeRefs(Vector aPiuTypeReplacementContainers) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "replacePiuTypeRefs(Vector aPiuTypeReplacementContainers)", "aPiuTypeReplacementContainers: " + aPiuTypeReplacementContainers);

		Iterator theContainerIterator = aPiuTypeReplacementContainers.iterator();
		PiuTypeReplacementContainer theContainer;
		Iterator theRepertoireIt;

		// Containers are applied in order, each one to every repertoire before the next container
		// starts.
		while (theContainerIterator.hasNext()) {
			theContainer = (PiuTypeReplacementContainer) theContainerIterator.next();

			theRepertoireIt = myRepertoiresMap.values().iterator();
			while (theRepertoireIt.hasNext()) {
				// The delegate swaps the container's old PIU types for its new ones in this
				// repertoire's PIU type load lists.
				myOptimizedPiuTypeLoadListsProxyInterface.replacePiuTypeRefs(theContainer.getOldPiuTypes(), theContainer.getNewPiuTypes(), ((RepertoireProxy) theRepertoireIt.next()).getRepertoire()
						.getPiuTypeLoadLists());
			}
		}

	}

	/**
	 * Merges one repertoire's refs into the running map from product number to a HashSet of
	 * revisions. For example, refs P1 R1, P1 R1, P1 R2, P2 R1 give P1 to {R1, R2} and P2 to {R1}.
	 * The same map object is updated in place and returned.
	 */
	private HashMap addConnectedLoadModulesForOneRepertoire(Collection aConnectedLoadModulesForOneRepertoire, HashMap aTotalConnectedLoadModules) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "addConnectedLoadModulesForOneRepertoire(Collection aConnectedLoadModulesForOneRepertoire, HashMap aTotalConnectedLoadModules)", "aConnectedLoadModulesForOneRepertoire: "
				+ aConnectedLoadModulesForOneRepertoire);

		Iterator theConnectedLoadModulesForOneRepertoireIterator = aConnectedLoadModulesForOneRepertoire.iterator();
		LoadModuleRef theLoadModuleRef = null;
		HashSet theLoadModuleRevisions = null;
		HashSet theProductNumbersAndRevisions = null;

		while (theConnectedLoadModulesForOneRepertoireIterator.hasNext()) {
			theLoadModuleRef = (LoadModuleRef) theConnectedLoadModulesForOneRepertoireIterator.next();
			theLoadModuleRevisions = (HashSet) aTotalConnectedLoadModules.get(theLoadModuleRef.getProductNumber());
			// The first ref for a product number creates its revision set; later refs only add
			// their revision, and a repeat is absorbed by the set.
			if (theLoadModuleRevisions == null) {
				theProductNumbersAndRevisions = new HashSet();
				theProductNumbersAndRevisions.add(theLoadModuleRef.getRevision());
				aTotalConnectedLoadModules.put(theLoadModuleRef.getProductNumber(), theProductNumbersAndRevisions);
			} else {
				theLoadModuleRevisions.add(theLoadModuleRef.getRevision());
			}
			if (UpgradeTrace.valid(getClass(), 27)) UpgradeTrace.debug(getClass(), 27, "addConnectedLoadModulesForOneRepertoire(Collection aConnectedLoadModulesForOneRepertoire, HashMap aTotalConnectedLoadModules)", "LoadModule: " + theLoadModuleRef.getProductNumber() + "_"
					+ theLoadModuleRef.getRevision() + " has been added (if it not already present).");
		}

		return aTotalConnectedLoadModules;

	}

	/**
	 * Produces one PNR per product number and revision pair, with null as the third argument. For
	 * P1 to {R1, R2} and P2 to {R1}, that is three entries.
	 */
	private ProductNumbersAndRevisions convertHashMapToProductNumbersAndRevisions(HashMap aConnectedLoadModules) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "convertHashMapToProductNumbersAndRevisions(HashMap aConnectedLoadModules)", "aConnectedLoadModules: " + aConnectedLoadModules);

		Iterator theConnectedLoadModulesKeySetIterator = aConnectedLoadModules.keySet().iterator();
		String theProductNumber = null;
		HashSet theRevisions = null;
		Iterator theRevisionsIterator = null;
		String theRevision = null;
		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();

		while (theConnectedLoadModulesKeySetIterator.hasNext()) {
			theProductNumber = (String) theConnectedLoadModulesKeySetIterator.next();
			theRevisions = (HashSet) aConnectedLoadModules.get(theProductNumber);
			theRevisionsIterator = theRevisions.iterator();
			while (theRevisionsIterator.hasNext()) {
				theRevision = (String) theRevisionsIterator.next();
				theProductNumbersAndRevisions.addElement(theProductNumber, theRevision, null);
			}
		}

		return theProductNumbersAndRevisions;
	}

	/**
	 * Builds a map from PIU product number to the set of revisions it accepts. Each set holds
	 * every given revision, the short form of each from getShortProductRevision, and "*", which is
	 * added once, when the product number is first seen.
	 */
	private HashMap convertProductNumbersAndRevisionsToHashMap(Collection aProductNumbersAndRevisionsOfPiuTypes) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "convertProductNumbersAndRevisionsToHashMap(Collection aProductNumbersAndRevisionsOfPiuTypes)", "aProductNumbersAndRevisionsOfPiuTypes: " + aProductNumbersAndRevisionsOfPiuTypes);

		Iterator theProductNumbersAndRevisionsOfPiuTypesIterator = aProductNumbersAndRevisionsOfPiuTypes.iterator();
		ProductNumberAndRevisionInterface theProductNumberAndRevision = null;
		HashSet theRevisions = null;
		HashMap theProductNumbersAndRevisions = new HashMap();
		String theRevision = null;

		while (theProductNumbersAndRevisionsOfPiuTypesIterator.hasNext()) {
			theProductNumberAndRevision = (ProductNumberAndRevisionInterface) theProductNumbersAndRevisionsOfPiuTypesIterator.next();
			try {
				// The short form is computed before anything is stored. If the revision is
				// rejected, nothing is added for this PIU type and the catch below traces a
				// warning.
				theRevision = ProductNumberAndRevision.getShortProductRevision(theProductNumberAndRevision.getRevision());
				theRevisions = (HashSet) theProductNumbersAndRevisions.get(theProductNumberAndRevision.getProductNumber());
				if (theRevisions == null) {
					theRevisions = new HashSet();
					theRevisions.add(theProductNumberAndRevision.getRevision());
					theRevisions.add(theRevision);
					// The "*" entry is added only in this first-seen branch; the else branch adds
					// just the revision and its short form.
					theRevisions.add("*");
					theProductNumbersAndRevisions.put(theProductNumberAndRevision.getProductNumber(), theRevisions);

				} else {
					// A second PIU type with the same product number widens the existing set:
					// revisions R1 then R2 give {R1, short R1, "*", R2, short R2}.
					theRevisions.add(theProductNumberAndRevision.getRevision());
					theRevisions.add(theRevision);
				}
			} catch (InvalidProductRevisionFormatException invalidProductRevisionFormatException) {
				UpgradeTrace
						.warning(
								getClass(),
								"convertProductNumbersAndRevisionsToHashMap(Collection aProductNumbersAndRevisionsOfPiuTypes)",
								"The revision of PiuType: "
										+ theProductNumberAndRevision
										+ "\n\t"
										+ "is not allowed, this PiuType is ignored (i.e. removed from the list)."
								// the PiuType is not allowed with this Revision, so it is removed from the PiuType list
								);
			}
		}

		// PIU types rejected above are simply absent from the map.
		return theProductNumbersAndRevisions;

	}

	/**
	 * @param aRepertoireName
	 * @param aRepertoires
	 *            Vector of {@link Repertoire}
	 * @return the index of the repertoire with the given name, or -1 if not found
	 */
	private int getIndexOfRepertoire(String aRepertoireName, Vector aRepertoires) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getIndexOfRepertoire(String aRepertoireName, Vector aRepertoires)", "aRepertoireName: " + aRepertoireName + "\n\t" + "aRepertoires: "
				+ aRepertoires);

		// The index counts positions in the given vector: for repertoires named X, Y, Z, asking
		// for Y returns 1. A missing name returns -1, and the first match wins.
		int theReturn = 0;
		Iterator theRepertoiresIt = aRepertoires.iterator();
		Repertoire theRepertoire;

		while (theRepertoiresIt.hasNext()) {
			theRepertoire = (Repertoire) theRepertoiresIt.next();
			if (theRepertoire.getName().equals(aRepertoireName)) {
				return theReturn;
			}
			theReturn++;
		}

		return -1;
	}

	/**
	 * Accumulates loader name information over the given repertoire proxies.
	 */
	public LoadModuleRefsWithLoaderNamesInformation getLoadModuleRefsWithLoaderNamesInformation(Collection aRepertoires) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getLoadModuleRefsWithLoaderNamesInformation(Collection aRepertoires)", "aRepertoires: " + aRepertoires);

		Iterator theRepertoireIt = null;
		LoadModuleRefsWithLoaderNamesInformation theInformation = new LoadModuleRefsWithLoaderNamesInformation();

		theRepertoireIt = aRepertoires.iterator();

		while (theRepertoireIt.hasNext()) {
			// The information object is passed to each delegate call and replaced by what the call
			// returns, so data builds up over the repertoires in iteration order.
			theInformation = myOptimizedPiuTypeLoadListsProxyInterface.getLoadModuleRefsWithLoaderNamesInformation(theInformation, ((RepertoireProxy) theRepertoireIt.next()).getRepertoire()
					.getPiuTypeLoadLists());
		}

		return theInformation;

	}

	/**
	 * Selects, from aRepertoires, the proxies whose names appear in aRepertoireNames.
	 */
	protected Collection getRepertoires(Collection aRepertoireNames, Collection aRepertoires) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getRepertoires(Collection aRepertoireNames, Collection aRepertoires)", "aRepertoireNames: " + aRepertoireNames + "\n\taRepertoires: "
				+ aRepertoires);

		Vector theRequestedRepertoires = new Vector(1);

		Iterator theRepertoireIterator = aRepertoires.iterator();
		RepertoireProxy theRepertoireProxy = null;

		// The output order follows aRepertoires, not the names. Repeated names do not repeat
		// output, and names with no repertoire are dropped.
		while (theRepertoireIterator.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepertoireIterator.next();
			// contains runs once per repertoire, so passing a HashSet of names makes each test a
			// hash lookup rather than a linear scan.
			if (aRepertoireNames.contains(theRepertoireProxy.getRepertoire().getName())) {
				theRequestedRepertoires.addElement(theRepertoireProxy);
			}
		}

		if (UpgradeTrace.valid(getClass(), 26)) UpgradeTrace.debug(getClass(), 26, "getRepertoires(Collection aRepertoireNames, Collection aRepertoires)", "RETURNS" + " - " + "theRequestedRepertoires" + ": " + theRequestedRepertoires);

		return theRequestedRepertoires;
	}

	private ProductNumbersAndRevisions getTheProductNumbersAndRevisionsOfLoadModuleRefs(Collection aRepertoires) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getTheProductNumbersAndRevisionsOfLoadModuleRefs(Collection aRepertoires)", "aRepertoires: " + aRepertoires);

		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		RepertoireProxy theRepertoireProxy = null;
		Iterator theRepertoireIt = null;
		Iterator theProductNumberAndRevisionIt = null;
		ProductNumberAndRevision theProductNumberAndRevision = null;
		theRepertoireIt = aRepertoires.iterator();

		while (theRepertoireIt.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepertoireIt.next();
			Collection theRepertoireProductNumbersAndRevisions = null;
			// The delegate's per-repertoire PNRs are unwrapped with getElements before merging.
			theRepertoireProductNumbersAndRevisions = myOptimizedPiuTypeLoadListsProxyInterface.getProductNumbersAndRevisionsOfLoadModuleRefs(theRepertoireProxy.getRepertoire().getPiuTypeLoadLists())
					.getElements();
			theProductNumberAndRevisionIt = theRepertoireProductNumbersAndRevisions.iterator();
			while (theProductNumberAndRevisionIt.hasNext()) {

				theProductNumberAndRevision = (ProductNumberAndRevision) theProductNumberAndRevisionIt.next();
				// The contains check keeps each PNR once across repertoires, in first-seen order.
				if (!theProductNumbersAndRevisions.contains(theProductNumberAndRevision)) {
					theProductNumbersAndRevisions.addElement(theProductNumberAndRevision);
				}
			}
		}

		return theProductNumbersAndRevisions;
	}

	private ProductNumbersAndRevisions getTheProductNumbersAndRevisionsOfPiuTypeRefs(Collection aRepertoires) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getTheProductNumbersAndRevisionsOfPiuTypeRefs(Collection aRepertoires)", "aRepertoires: " + aRepertoires);

		ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions();
		RepertoireProxy theRepertoireProxy = null;
		Iterator theRepertoireIt = aRepertoires.iterator();

		while (theRepertoireIt.hasNext()) {
			theRepertoireProxy = (RepertoireProxy) theRepertoireIt.next();

			Collection theRepertoireProductNumbersAndRevisions = null;
			// The delegate's per-repertoire PIU type PNRs are unwrapped with getElements before
			// merging.
			theRepertoireProductNumbersAndRevisions = myOptimizedPiuTypeLoadListsProxyInterface.getProductNumbersAndRevisionsOfPiuTypeRefs(theRepertoireProxy.getRepertoire().getPiuTypeLoadLists()).getElements();
			Iterator theProductNumberAndRevisionIt = theRepertoireProductNumbersAndRevisions.iterator();
			while (theProductNumberAndRevisionIt.hasNext()) {
				ProductNumberAndRevision theProductNumberAndRevision = (ProductNumberAndRevision) theProductNumberAndRevisionIt.next();
				// The contains check keeps each PIU type PNR once across repertoires.
				if (!theProductNumbersAndRevisions.contains(theProductNumberAndRevision)) {
					theProductNumbersAndRevisions.addElement(theProductNumberAndRevision);
				}
			}
		}

		// Side effect of this lookup: myRepertoires is cleared and refilled from the map on every
		// call.
		getRepertoireByRepertoireValue();

		return theProductNumbersAndRevisions;

	}

	/**
	 * Only the named repertoires are included; unknown names are dropped by getRepertoires.
	 */
	public ProductNumbersAndRevisionsOpt getProductNumbersAndRevisionsOfPiuTypeRefsOpt(Collection aRepertoireNames) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumbersAndRevisionsOfPiuTypeRefsOpt(Collection aRepertoireNames)", "aRepertoireNames: " + aRepertoireNames);

		return getTheProductNumbersAndRevisionsOfPiuTypeRefsOpt(getRepertoires(aRepertoireNames, myRepertoiresMap.values()));
	}

	private ProductNumbersAndRevisionsOpt getTheProductNumbersAndRevisionsOfPiuTypeRefsOpt(Collection aRepertoires) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getTheProductNumbersAndRevisionsOfPiuTypeRefsOpt(Collection aRepertoires)", "aRepertoires: " + aRepertoires);

		ProductNumbersAndRevisionsOpt theProductNumbersAndRevisionsOpt = new ProductNumbersAndRevisionsOpt();
		Iterator theProductNumbersAndRevisionsOptIt = null;
		ProductNumberAndRevision theProductNumberAndRevision = null;

		Iterator theRepertoireIt = null;

		theRepertoireIt = aRepertoires.iterator();
		while (theRepertoireIt.hasNext()) {
			theProductNumbersAndRevisionsOptIt = myOptimizedPiuTypeLoadListsProxyInterface.getProductNumbersAndRevisionsOfPiuTypeRefsOpt(((RepertoireProxy) theRepertoireIt.next()).getRepertoire()
					.getPiuTypeLoadLists()).getProductNumberAndRevisionsIterator();
			while (theProductNumbersAndRevisionsOptIt.hasNext()) {
				theProductNumberAndRevision = (ProductNumberAndRevision) theProductNumbersAndRevisionsOptIt.next();
				// addIfNotExist keeps each PIU type PNR once across repertoires.
				theProductNumbersAndRevisionsOpt.addIfNotExist(theProductNumberAndRevision);
			}
		}

		return theProductNumbersAndRevisionsOpt;
	}

	public TagAndLoadModuleRefInformation getLoadModuleRefsConnectedToPiuTypeOpt(String aPiuTypeProductNumber, String aPiuTypeProductRevision, Collection aRepertoireNames) throws RepertoiresProxyException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getLoadModuleRefsConnectedToPiuTypeOpt(String aPiuTypeProductNumber, String aPiuTypeProductRevision, Collection aRepertoireNames)", "aPiuTypeProductNumber: " + aPiuTypeProductNumber + "\n\t" + "aProductRevision: " + aPiuTypeProductRevision
					+ "\n\t" + "aRepertoireNames: " + aRepertoireNames);
		}

		try {
			// The names are copied into a HashSet for the contains tests in getRepertoires;
			// duplicate names collapse.
			Collection theRepertoires = getRepertoires(new HashSet(aRepertoireNames), myRepertoiresMap.values());
			Iterator theRepertoireIterator = theRepertoires.iterator();
			Collection theRawLoadModuleRefsConnectedToPiuType = null;
			Collection theTotalRawLoadModuleRefs = new LinkedList();
			Repertoire theRepertoire = null;

			while (theRepertoireIterator.hasNext()) {
				theRepertoire = ((RepertoireProxy) theRepertoireIterator.next()).getRepertoire();
				// The only difference from getLoadModuleRefsConnectedToPiuType is this call, which
				// uses the delegate's Opt lookup.
				theRawLoadModuleRefsConnectedToPiuType = myOptimizedPiuTypeLoadListsProxyInterface.getLoadModuleRefsConnectedToPiuTypesOpt(aPiuTypeProductNumber, aPiuTypeProductRevision, theRepertoire
						.getPiuTypeLoadLists());
				theTotalRawLoadModuleRefs.addAll(theRawLoadModuleRefsConnectedToPiuType);
			}

			// The same per-tag merge as in the non-Opt form, with expanded program instances.
			TagAndLoadModuleRefInformation theTagAndLoadModuleRefInformation = convertAndMergeLoadModuleRefs(theTotalRawLoadModuleRefs);

			theTagAndLoadModuleRefInformation.setPiuTypeProductNumber(aPiuTypeProductNumber);

			theTagAndLoadModuleRefInformation.setPiuTypeProductRevision(aPiuTypeProductRevision);

			theTagAndLoadModuleRefInformation.setConnectedRepertoires(aRepertoireNames);

			theTagAndLoadModuleRefInformation.setConnectedLM_Refs(theTotalRawLoadModuleRefs);

			return theTagAndLoadModuleRefInformation;
		} catch (Throwable t) {
			// Any Throwable is traced with its stack, then rethrown as RepertoiresProxyException
			// carrying only its toString text.
			UpgradeTrace.error(getClass(), "getLoadModuleRefsConnectedToPiuTypeOpt(String aPiuTypeProductNumber, String aPiuTypeProductRevision, Collection aRepertoireNames)", "aPiuTypeProductNumber: " + aPiuTypeProductNumber + "\n\t" + "aPiuTypeProductRevision: " + aPiuTypeProductRevision + "\n\t"
					+ "aRepertoireNames: " + aRepertoireNames, t);

			throw new RepertoiresProxyException(t.toString());
		}
	}

	public ProductNumbersAndRevisions getProductNumbersAndRevisionsOfPiuTypeRefs(String aRepertoireName) {
		if (UpgradeTrace.valid(getClass(), 25)) UpgradeTrace.debug(getClass(), 25, "getProductNumbersAndRevisionsOfPiuTypeRefs(String aRepertoireName)", "aRepertoireName: " + aRepertoireName);

		Vector theRepertoires = new Vector();

		// The repertoire is found by name and wrapped in a new RepertoireProxy, because the helper
		// expects proxies; this proxy is not put into the map.
		theRepertoires.add(new RepertoireProxy(getRepertoire(aRepertoireName)));

		// The helper also rebuilds myRepertoires as a side effect.
		return getTheProductNumbersAndRevisionsOfPiuTypeRefs(theRepertoires);

	}

	public LoadModuleRefInformationData getLoadModuleRefInformationOfAllLMsConnectedToRepertoires(Collection aRepertorieNames) throws RepertoiresProxyException {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "getLoadModuleRefInformationOfAllLoadModulesConnectedToRepertoires(Collection aRepertorieNames)", "aRepertorieNames: " + aRepertorieNames);
		}
		LoadModuleRefInformationData theLoadModuleRefInformationData = new LoadModuleRefInformationData();
		// Only repertoires whose names are in the given collection are read; unknown names are
		// dropped.
		Collection theRepertoires = getRepertoires(aRepertorieNames, myRepertoiresMap.values());
		Iterator theRepertoiresIt = theRepertoires.iterator();
		Repertoire theRepertoire = null;
		Collection theProxyFormatLoadModuleRefs = null;
		Iterator theProxyFormatLoadModuleRefsIt = null;
		LoadModuleRef theProxyFormatLoadModuleRef = null;

		try {
			while (theRepertoiresIt.hasNext()) {
				theRepertoire = ((RepertoireProxy) theRepertoiresIt.next()).getRepertoire();

				// The delegate supplies every load module ref in this repertoire's PIU type load
				// lists.
				theProxyFormatLoadModuleRefs = myOptimizedPiuTypeLoadListsProxyInterface.getLoadModuleRefs(theRepertoire.getPiuTypeLoadLists());
				theProxyFormatLoadModuleRefsIt = theProxyFormatLoadModuleRefs.iterator();

				while (theProxyFormatLoadModuleRefsIt.hasNext()) {
					theProxyFormatLoadModuleRef = (LoadModuleRef) theProxyFormatLoadModuleRefsIt.next();
					// Program instances are passed in raw form, not expanded, and every ref goes
					// into one shared LoadModuleRefInformationData with no grouping by tag.
					LoadModuleRefInformation theLoadModuleRefInformation = new LoadModuleRefInformation(theProxyFormatLoadModuleRef.getTag(), theProxyFormatLoadModuleRef.getProductNumber(),
							theProxyFormatLoadModuleRef.getRevision(), theProxyFormatLoadModuleRef.getProgramMemoryPoolSize(), theProxyFormatLoadModuleRef.getProgramMemoryHeapSize(),
							theProxyFormatLoadModuleRef.getProgramInstances(), theProxyFormatLoadModuleRef.getLoaderName(), theProxyFormatLoadModuleRef.getDeviceLoaderName(), theProxyFormatLoadModuleRef
									.getDeviceLoaderInformation(), theProxyFormatLoadModuleRef.getRestartCounterLimit(), theProxyFormatLoadModuleRef.getRestartTimer());

					theLoadModuleRefInformationData.addLoadModuleRefInformation(theLoadModuleRefInformation);
				}
			}
		} catch (Throwable t) {
			// Any Throwable is traced with its stack, then rethrown as RepertoiresProxyException
			// carrying only its toString text.
			UpgradeTrace.error(getClass(), "getLoadModuleRefInformationOfAllLMsConnectedToRepertoires(Collection aRepertorieNames)", "aRepertorieNames: " + aRepertorieNames + "\n\t" + "Throwable caught.", t);

			throw new RepertoiresProxyException(t.toString());
		}

		if (UpgradeTrace.valid(getClass(), 26)) {
			UpgradeTrace.debug(getClass(), 26, "getLoadModuleRefInformationOfAllLoadModulesConnectedToRepertoires(Collection aRepertorieNames)", "Returning - theLoadModuleRefInformationData" + ": " + theLoadModuleRefInformationData);
		}
		return theLoadModuleRefInformationData;
	}

	/**
	 * Clears the main map and fills it from myRepertoires. The first repertoire with a given name
	 * goes into the main map; later ones with that name go into the duplicate map, each replacing
	 * the previous one. For example, A, B, A, A leaves main A (first) and B, and duplicate A
	 * (fourth).
	 */
	private void buildSetOfRepertoireNames() {
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(), 25, "buildSetOfRepertoireNames()");
		}

		// First clear the existing map.
		if (!myRepertoiresMap.isEmpty()) {
			// Only the main map is cleared here; the duplicate map keeps whatever it already
			// holds.
			myRepertoiresMap.clear();
		}
		Iterator theRepertoiresItr = myRepertoires.iterator();
		Repertoire theRepertoire = null;

		while (theRepertoiresItr.hasNext()) {
			theRepertoire = (Repertoire) theRepertoiresItr.next();

			// A non-null lookup means this name was already placed, so the repertoire counts as a
			// duplicate.
			if (myRepertoiresMap.get(theRepertoire.getName()) != null) {
				myDuplicatRepertoiresMap.put(theRepertoire.getName(), new RepertoireProxy(theRepertoire));
			} else {
				myRepertoiresMap.put(theRepertoire.getName(), new RepertoireProxy(theRepertoire));
			}
		}
	}
}
