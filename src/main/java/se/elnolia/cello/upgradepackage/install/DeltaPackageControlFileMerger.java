/*
 * Merges a delta upgrade control file into the control file of the currently active upgrade
 * package, element by element, giving one combined document. The constructor stores the current
 * UP's product data and the list of earlier based-on UPs. mergeFiles wraps both parsed documents
 * in DocumentObjectProxy objects and runs a fixed sequence of private handle methods. Each handle
 * method reads one element from the delta proxy and overwrites, extends or rewrites the matching
 * element through the master proxy, wrapping the exceptions it catches in
 * MergeControlFileException. mergeFiles returns the master object it was given, or null as soon as
 * any step throws; printMergedFile then writes a document to a stream.
 */
package se.elnolia.cello.upgradepackage.install;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionValue;
import se.elnolia.cello.sudom.parser.dom.cpp_up_version.CPP_UP_Version;
import se.elnolia.cello.sudom.parser.dom.explicitreplacement.ExplicitReplacement;
import se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateSequence;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyModifiableInterface;
import se.elnolia.cello.sudom.proxy.basedon.BasedOnsProxyInterface;
import se.elnolia.cello.sudom.proxy.commonpiutypelist.CommonPiuTypeListProxyInterface;
import se.elnolia.cello.sudom.proxy.deltaaddition.PiuTypeNodeTypeAdditionInterface;
import se.elnolia.cello.sudom.proxy.exceptions.FindAndReplaceException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.explicitaddition.ExplicitAdditionsProxyInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.ExplicitReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.LoadModuleReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.PiuTypeReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.interfaces.ProductDataProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.mandatorypiutypelist.MandatoryPiuTypeListProxyInterface;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListInterface;
import se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeListsProxyInterface;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradewindow.UpgradeWindowProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;

/**
 * An instance carries the product data of the currently active UP and the based-on list for a
 * merge. The fields are set once, in the constructor, and are read only by handleBasedOn.
 * handleBasedOn also appends to the based-on collection, so that collection changes as a side
 * effect of mergeFiles. No other method touches the fields, so every other handle method works
 * only on the two proxies it is passed.
 */
public class DeltaPackageControlFileMerger {

	//////////////////////////////////////////////////////////////////////////
	// private instance variables
	//////////////////////////////////////////////////////////////////////////

	// Master Up means the UCF for the UP that is active in the node.
	private String myProductNumberForCurrentUP = null;

	/**
	 * Product revision of the current UP. Together with myProductNumberForCurrentUP it is never
	 * null once the constructor has returned, because the constructor throws instead of storing a
	 * null. Both values go into the ProductDataContainer that handleBasedOn appends as the current
	 * UP's BasedOn entry.
	 */
	private String myProductRevisionForCurrentUP = null;

	/**
	 * Product name of the current UP. The constructor maps a null name to an empty string, so
	 * handleBasedOn never passes a null name into the ProductDataContainer it builds.
	 */
	private String myProductNameForCurrentUP = null;

	/**
	 * Product date of the current UP, stored exactly as given, null included. No check is made on
	 * it before handleBasedOn passes it to the BasedOn container.
	 */
	private String myProductDateForCurrentUP = null;

	/**
	 * Product information of the current UP, stored as given and null allowed. handleBasedOn
	 * passes it as the last constructor argument of ProductDataContainer, after an explicit null
	 * in the fifth position.
	 */
	private String myProductInformationForCurrentUP = null;

	/**
	 * ProductDataContainer objects describing the UPs the current one is based on. The constructor
	 * keeps the caller's reference, not a copy, so the add in handleBasedOn also grows the
	 * caller's own collection by one entry. A null collection is accepted by the constructor. It
	 * only fails later: the add inside handleBasedOn throws NullPointerException, which is caught
	 * and turned into a MergeControlFileException, and mergeFiles then returns null.
	 */
	private Collection myBasedOnUP_ProductDataContainers = null;

	//////////////////////////////////////////////////////////////////////////
	// public instance methods
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Stores the product data of the current UP and the product data of the UPs it is based on. Product number and revision must not be null; a null product name is stored as
	 * an empty string.
	 */
	public DeltaPackageControlFileMerger(String aProductNumberForCurrentUP, String aProductRevisionForCurrentUP, String aProductNameForCurrentUP, String aProductDateForCurrentUP, String aProductInformationForCurrentUP, Collection aBasedOnUP_ProductDataContainers, RequestedTypeOfUP aRequestedTypeOfUP) throws MergeControlFileException {

		// Trace.valid guards each debug call, so the StringBuffer message is built only when that
		// trace level is on for this class. In this class, level 20 marks method entry and level
		// 22 marks the finer steps and caught exceptions.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "DeltaPackageControlFileMerger(String aProductNumberForCurrentUP, String aProductRevisionForCurrentUP, String aProductNameForCurrentUP, String aProductDateForCurrentUP, String aProductInformationForCurrentUP, Collection aBasedOnUP_ProductDatas, String aProductNumberForDeltaUP, String aProductRevisionForDeltaUP, RequestedTypeOfUP aRequestedTypeOfUP)",
					new StringBuffer().append("aProductNumberForCurrentUP: ").append(aProductNumberForCurrentUP).append("\n\taProductRevisionForCurrentUP: ").append(aProductRevisionForCurrentUP).append("\n\taProductNameForCurrentUP: ").append(aProductNameForCurrentUP).append("\n\taProductDateForCurrentUP: ").append(aProductDateForCurrentUP).append(
							"\n\taProductInformationForCurrentUP: ").append(aProductInformationForCurrentUP).append("\n\taBasedOnUP_ProductDataContainers: ").append(aBasedOnUP_ProductDataContainers).append("\n\taRequestedTypeOfUP: ").append(aRequestedTypeOfUP).toString());
		}

		// Only number and revision are mandatory. If either is null, the error is traced and the
		// constructor throws, so no instance is ever returned without them. Name, date,
		// information and the based-on collection are not checked here. aRequestedTypeOfUP is only
		// written to the trace and is not stored in any field.
		if (aProductNumberForCurrentUP == null || aProductRevisionForCurrentUP == null) {
			Trace.error(getClass(), "DeltaPackageControlFileMerger(String aProductNumberForMasterUP, String aProductRevisionForMasterUP, String aProductNameForMasterUP, String aProductNumberForDeltaUP, String aProductRevisionForDeltaUP)", new StringBuffer().append(
					"Any of the following data is set to null. That is not allowed.").append("aProductNumberForCurrentUP: ").append(aProductNumberForCurrentUP).append("\n\taProductRevisionForCurrentUP: ").append(aProductRevisionForCurrentUP).append("\n\taProductNameForCurrentUP: ").append(aProductNameForCurrentUP).append(
					"\n\taProductDateForCurrentUP: ").append(aProductDateForCurrentUP).append("\n\taProductInformationForCurrentUP: ").append(aProductInformationForCurrentUP).toString());

			throw new MergeControlFileException(new StringBuffer().append(
					"DeltaPackageControlFileMerger(String aProductNumberForMasterUP, String aProductRevisionForMasterUP, String aProductNameForMasterUP, String aProductNumberForDeltaUP, String aProductRevisionForDeltaUP)").append(
					"\n\tAny of the following data is set to null. That is not allowed.").append("aProductNumberForCurrentUP: ").append(aProductNumberForCurrentUP).append("\n\taProductRevisionForCurrentUP: ").append(aProductRevisionForCurrentUP).append("\n\taProductNameForCurrentUP: ").append(aProductNameForCurrentUP).append(
					"\n\taProductDateForCurrentUP: ").append(aProductDateForCurrentUP).append("\n\taProductInformationForCurrentUP: ").append(aProductInformationForCurrentUP).toString());
		} else {
			// Number and revision are stored unchanged. They are used only in handleBasedOn, when
			// the current UP is added as the last BasedOn entry.
			myProductNumberForCurrentUP = aProductNumberForCurrentUP;
			myProductRevisionForCurrentUP = aProductRevisionForCurrentUP;

			if (aProductNameForCurrentUP != null) {
				myProductNameForCurrentUP = aProductNameForCurrentUP;
			} else {
				myProductNameForCurrentUP = ""; // Pre defined value is ""
			}

			myProductDateForCurrentUP = aProductDateForCurrentUP;
			myProductInformationForCurrentUP = aProductInformationForCurrentUP;

			// All ProductDatas shall later on be added as BasedOn in the UCF for the Merged UCF
			myBasedOnUP_ProductDataContainers = aBasedOnUP_ProductDataContainers;
		}
	}

	/**
	 * Runs the complete merge over the two parsed documents. Both documents are wrapped in
	 * proxies, and the handle methods are called in a fixed order, each reading from the delta
	 * proxy and writing through the master proxy. The method returns the same object it was given
	 * as master, not a new document. On any failure it returns null instead of throwing. The steps
	 * that completed before the failure are not undone, so the master object may already be partly
	 * merged when null comes back.
	 */
	public DocumentObjectUpgradePackage mergeFiles(DocumentObjectUpgradePackage aMasterDocumentObjectUpgradePackage, DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),
					20,
					"mergeFiles(DocumentObjectUpgradePackage aMasterDocumentObjectUpgradePackage, DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage)",
					new StringBuffer().append("aMasterDocumentObjectUpgradePackage: ").append(aMasterDocumentObjectUpgradePackage).append("\n\taDeltaDocumentObjectUpgradePackage: ").append(aDeltaDocumentObjectUpgradePackage).toString());
		}

		// The order of the calls below matters in at least two places. The upgrade window must
		// read the master's product data before handleProductData replaces it. handleBasedOn
		// appends to the constructor's collection each time it runs. A failure in any call skips
		// all the calls after it.
		try {
			// Both proxies are built before any step runs. An exception from either constructor is
			// caught below like any other step failure and also leads to null.
			DocumentObjectProxy DocumentObjectProxyForMaster = new DocumentObjectProxy(aMasterDocumentObjectUpgradePackage);
			DocumentObjectProxy DocumentObjectProxyForDelta = new DocumentObjectProxy(aDeltaDocumentObjectUpgradePackage);

			// Runs first. It decides the syntax version and throws on a signed/unsigned mix before
			// any element steps touch the master. The syntax version itself is already written
			// when that check fails.
			handleUpgradePackage(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// Must come before handleProductData. It reads the master's own product number and
			// revision as the from side of the upgrade window, and handleProductData then
			// overwrites the master's ProductData with the delta's. Example: master A/R1 and delta
			// B/R2 give a window from A/R1 to B/R2. With the two calls swapped, the master would
			// already hold B/R2, and the window would run from B/R2 to B/R2.
			handleUpgradeWindow(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// From this call on, the master carries the delta's ProductData. Later steps that read
			// the master's product data see the delta's values.
			handleProductData(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// CPP_UP_Version and then UP_CompatibilityIndex are taken over from the delta
			// unchanged. Neither depends on the other or on the steps around it.
			handleCPP_UP_Version(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);
			handleUP_CompatibilityIndex(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// Replaces every BasedOn entry of the master with the constructor's based-on list,
			// followed by the current UP. Nothing from the delta document is used in this step.
			handleBasedOn(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// ManagedElement is copied from the delta to the master. After this step the master
			// holds the delta's ManagedElement, whatever it had before.
			handleManagedElement(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// Runs before the load module step. It rewrites SU load module refs in the
			// UpgradeLogic itself, using the delta's LoadModuleReplacements.
			handleUpgradeLogic(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// Piu types are merged before the four piu type list steps that follow. Those steps
			// apply the same delta PiuTypeReplacements to the refs held in the lists.
			handlePiuType(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			handleSubrackProdType(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);
			// The mandatory and common list steps test whether the master has
			// NodeTypeSpecificPiuTypeList elements before handleNodeTypeSpecificPiuTypeList runs.
			// That later step only adds lists to a master that already has some, so the test would
			// give the same answer if run afterwards.
			handleMandatoryPiuTypeList(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);
			handleCommonPiuTypeList(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);
			handleNodeTypeSpecificPiuTypeList(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// Repertoire refs are rewritten with the delta's piu type and load module
			// replacements, and then the delta's load list additions and repertoires are merged
			// in.
			handleRepertoire(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// Clears the master's ExplicitReplacements and rebuilds them from the delta. The steps
			// after this one read replacements only from the delta proxy, so clearing the master's
			// copy does not affect them.
			handleExplicitReplacement(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// The sequence steps that follow each replace the master's sequence element with the
			// delta's, with no merging of entries.
			handleInstallSequence(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			handleVerifySequence(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);
			handleVerifyUpgradeSequence(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);
			handleVerifyUpdateSequence(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);
			handleUpgradeSequence(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);
			handleUpdateSequence(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

			// Load modules are merged last. They are replaced through the delta's
			// LoadModuleReplacements, and then the delta's remaining load modules are added or
			// replaced.
			handleLoadModule(DocumentObjectProxyForMaster, DocumentObjectProxyForDelta);

		} catch (MergeControlFileException mcfe) {
			// nothing is logged since all traces are already logged in the called methods
			return null;
		} catch (Throwable e) {
			// Covers anything not already turned into MergeControlFileException, including Errors
			// and exceptions from the proxy constructors. These are logged here once with the
			// throwable attached.
			Trace.error(getClass(), "mergeFiles(DocumentObjectUpgradePackage aMasterDocumentObjectUpgradePackage, DocumentObjectUpgradePackage aDeltaDocumentObjectUpgradePackage)",
					"During merge of the master UCF and Delta UCF an Throwable was caught.", e);

			return null;
		}

		// Reached only when every step returned normally.
		return aMasterDocumentObjectUpgradePackage;
	}

	/**
	 * Writes the merged document to the given stream by calling its print method with an empty
	 * string as the second argument. It returns true whenever print returns, and a failure
	 * surfaces only as an exception. A null document throws NullPointerException at the print
	 * call, because the trace line before it accepts a null.
	 */
	public boolean printMergedFile(PrintStream aPrintstreamForMergedUCF, DocumentObjectUpgradePackage aMergedDocumentObjectUpgradePackage) throws MergeControlFileException, UpgradeControlFileParserException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "printMergedFile(PrintStream aPrintstreamForMergedUCF)", new StringBuffer().append("aPrintstreamForMergedUCF: ").append(aPrintstreamForMergedUCF).append("\n\taMergedDocumentObjectUpgradePackage: ").append(
					aMergedDocumentObjectUpgradePackage).toString());
		}

		aMergedDocumentObjectUpgradePackage.print(aPrintstreamForMergedUCF, "");

		return true;
	}

	//////////////////////////////////////////////////////////////////////////
	// private instance methods
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Replaces the BasedOn elements of the master UCF with the based on UPs given to the constructor, followed by the current UP.
	 * 
	 * @param aMasterDocumentObjectProxyInterface
	 * @param aDeltaDocumentObjectProxyInterface
	 * @throws MergeControlFileException
	 */
	private void handleBasedOn(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleBasedOn(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// mw delete current content (Eliminating risk of false data)
			BasedOnsProxyInterface basedOnProxy = aMasterDocumentObjectProxyInterface.getBasedOnsProxyInterface();
			// Clearing first means any BasedOn entries already in the master are dropped, not
			// merged. The result depends only on the constructor's arguments.
			basedOnProxy.removeBasedOns();

			// add the current master UP to be part of based on
			ProductDataContainer myCurrentProductDataManagedContainer = new ProductDataContainer(myProductNumberForCurrentUP, myProductRevisionForCurrentUP, myProductNameForCurrentUP, myProductDateForCurrentUP, null, myProductInformationForCurrentUP);
			// Appends to the collection held since the constructor, which is the caller's own. In
			// an ordered collection such as a Vector, the current UP therefore comes after the
			// earlier based-on UPs. Running handleBasedOn again on the same instance would add one
			// more container for the current UP.
			myBasedOnUP_ProductDataContainers.add(myCurrentProductDataManagedContainer);

			// now add all based on to the master UCF
			for (Iterator iterator = myBasedOnUP_ProductDataContainers.iterator(); iterator.hasNext();) {
				ProductDataContainer productDataManagedContainer = (ProductDataContainer) iterator.next();
				// Every entry is added with the same fixed comment string. Each container from the
				// collection is passed to addBasedOn as it is.
				basedOnProxy.addBasedOn("This XML file is autogenerated based on the current UP as defined in ProductData element below.", productDataManagedContainer);
			}
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleBasedOn(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element BasedOn between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
								aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			// The caught exception is not chained. Only its toString text is carried into the new
			// exception's message, and mergeFiles then returns null without logging again.
			throw new MergeControlFileException(new StringBuffer().append(
					"handleBasedOn(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element BasedOn between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}
	}

	private void handleCPP_UP_Version(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleCPP_UP_Version(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// Takes the delta's CPP_UP_Version object and sets it on the master, replacing
			// whatever the master had. No comparison between the two versions is made.
			CPP_UP_Version cpp_UP_Version = aDeltaDocumentObjectProxyInterface.getCPP_UP_VersionProxyInterface().getCPP_UP_VersionMerger();
			aMasterDocumentObjectProxyInterface.getCPP_UP_VersionProxyInterface().setCPP_UP_VersionMerger(cpp_UP_Version);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleCPP_UP_Version(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element CPP_UP_Version between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
								aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}
			throw new MergeControlFileException(new StringBuffer().append(
					"handleCPP_UP_Version(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element CPP_UP_Version between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}
	}

	/**
	 * The master parameter has the modifiable proxy type because setExplicitReplacements is
	 * needed. The delta is only read.
	 */
	private void handleExplicitReplacement(DocumentObjectProxyModifiableInterface aMasterDocumentObjectProxyModifiableInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyModifiableInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleExplicitReplacement(DocumentObjectProxyModifiableInterface aMasterDocumentObjectProxyModifiableInterface, DocumentObjectProxyModifiableInterface aDeltaDocumentObjectProxyModifiableInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyModifiableInterface: ").append(aMasterDocumentObjectProxyModifiableInterface).append("\n\taDeltaDocumentObjectProxyModifiableInterface: ").append(
							aDeltaDocumentObjectProxyModifiableInterface).toString());
		}

		try {
			// mw delete current content (Eliminating risk of false data)
			ExplicitReplacementsProxyInterface explicitReplacementsProxyForMaster = aMasterDocumentObjectProxyModifiableInterface.getExplicitReplacementsProxyInterface();
			// Removes every explicit replacement from the master before rebuilding. If the delta
			// supplies neither RpuAdditions nor RepertoireReplacements, the master ends up with
			// none at all.
			explicitReplacementsProxyForMaster.removeExplicitReplacements();

			// mw Explicit Replacement for new incoming Delta UP shall be saved into Vector and later on added.
			Vector myExplicitReplacements = new Vector();

			// mw add the incoming delta UP explicit replacement's to the new master UCF
			ExplicitReplacementsProxyInterface explicitReplacementsProxyForDelta = aDeltaDocumentObjectProxyModifiableInterface.getExplicitReplacementsProxyInterface();

			// mw only the Rpu additions and Repertoire Replacements (with the upgrade case refs) are taken over from the delta UCF
			Vector myRpuAdditions = explicitReplacementsProxyForDelta.getRpuAdditions();

			// Only these two lists, plus the upgrade case refs, are taken from the delta here. Piu
			// type, load module and subrack prod type replacements are applied by their own handle
			// methods, which read them from the delta.
			Vector myRepertoireReplacements = explicitReplacementsProxyForDelta.getRepertoireReplacements();

			if (!myRepertoireReplacements.isEmpty() || !myRpuAdditions.isEmpty()) // mw If no sub data exists no need to setting the values.
			{
				// At most one ExplicitReplacement is built. It carries the delta's upgrade case
				// refs together with whichever of the two lists is non-empty. Example: a delta
				// with 2 RpuAdditions and no RepertoireReplacements gives one entry on which only
				// setRpuAdditions is called, with the repertoire list left unset.
				ExplicitReplacement replacement = new ExplicitReplacement();
				replacement.setUpgradeCaseRefs(explicitReplacementsProxyForDelta.getUpgradeCaseRefs());

				if (!myRepertoireReplacements.isEmpty()) {
					replacement.setRepertoireReplacements(myRepertoireReplacements);
				}

				if (!myRpuAdditions.isEmpty()) {
					replacement.setRpuAdditions(myRpuAdditions);
				}

				myExplicitReplacements.add(replacement);

				// The master receives a one-element Vector holding the entry built above. This
				// call is skipped when both delta lists are empty, so the removal above is then
				// final.
				aMasterDocumentObjectProxyModifiableInterface.setExplicitReplacements(myExplicitReplacements);
			}
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleExplicitReplacement(DocumentObjectProxyModifiableInterface aMasterDocumentObjectProxyModifiableInterface, DocumentObjectProxyModifiableInterface aDeltaDocumentObjectProxyModifiableInterface)",
						new StringBuffer().append("During merge of main element ExplicitReplacement between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyModifiableInterface: ").append(aMasterDocumentObjectProxyModifiableInterface).append(
								"\n\taDeltaDocumentObjectProxyModifiableInterface: ").append(aDeltaDocumentObjectProxyModifiableInterface).append("\n\tException message: ").append(e.toString()).toString());
			}
			throw new MergeControlFileException(new StringBuffer().append(
					"handleExplicitReplacement(DocumentObjectProxyModifiableInterface aMasterDocumentObjectProxyModifiableInterface, DocumentObjectProxyModifiableInterface aDeltaDocumentObjectProxyModifiableInterface)").append(
					"\n\tDuring merge of main element").append("ExplicitReplacement between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyModifiableInterface: ").append(aMasterDocumentObjectProxyModifiableInterface).append(
					"\n\taDeltaDocumentObjectProxyModifiableInterface: ").append(aDeltaDocumentObjectProxyModifiableInterface).append("\n\tException message: ").append(e.toString()).toString());
		}
	}

	private void handleManagedElement(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleManagedElement(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// get the incoming ManagedElement
			ProductDataContainer managedElement = aDeltaDocumentObjectProxyInterface.getManagedElementProxyInterface().getManagedElement();

			// The delta's ManagedElement replaces the master's whole. A null from the delta is
			// passed to setManagedElement as it is.
			aMasterDocumentObjectProxyInterface.getManagedElementProxyInterface().setManagedElement(managedElement);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleManagedElement(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element ManagedElement between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
								aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleManagedElement(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element ManagedElement between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}
	}

	private void handleUpgradeLogic(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleUpgradeLogic(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			Vector myLoadModuleReplacements = null;

			// Replace Load Module Refs in repertoires according to the LoadModuleReplacements
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleUpgradeLogic(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) ",
						"Replace Load Module Refs in repertoires according to the LoadModuleReplacements");
			}

			// The delta's LoadModuleReplacements are fetched before it is known whether any
			// UpgradeLogic exists. They are used only by the replacement call further down.
			myLoadModuleReplacements = aDeltaDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getLoadModuleReplacementsProxyInterface().getLoadModuleReplacements();

			UpgradeLogicProxyInterface upgradeLogicProxyForDelta = aDeltaDocumentObjectProxyInterface.getUpgradeLogicProxyInterface();
			UpgradeLogicInterface inputDeltaUpgradeLogic = upgradeLogicProxyForDelta.getUpgradeLogic();

			UpgradeLogicProxyInterface upgradeLogicProxyForMaster = aMasterDocumentObjectProxyInterface.getUpgradeLogicProxyInterface();

			// mw check if exist in delta
			if (inputDeltaUpgradeLogic != null) {
				// The delta's UpgradeLogic replaces the master's whole. When the delta has none,
				// the master keeps its own.
				upgradeLogicProxyForMaster.setUpgradeLogic(upgradeLogicProxyForDelta.getUpgradeLogic());
			}

			// mw check if exist in master after setting
			if (upgradeLogicProxyForMaster.getUpgradeLogic() != null) {
				// Runs on whichever UpgradeLogic the master now holds, whether it was kept or
				// taken from the delta. When neither document has one, no replacement is
				// attempted, so the replacement list is never applied to a missing logic.
				upgradeLogicProxyForMaster.replaceSuLoadModuleRefs(myLoadModuleReplacements);
			}
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleUpgradeLogic(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element UpgradeLogic between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
								aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleUpgradeLogic(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element UpgradeLogic between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}
	}

	private void handleLoadModule(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleLoadModule(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// The Master UCF shall be updated with the load module replacement's stated in the Delta UCF.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleLoadModule(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"The Master UCF shall be updated with the load module replacement's stated in the Delta UCF.");
			}

			// Get the delta load module replacements.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleLoadModule(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Get the delta load module replacements.");
			}

			// mw getting the delta UCF Load Module Replacements
			LoadModuleReplacementsProxyInterface loadModuleReplaceProxyForDelta = aDeltaDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getLoadModuleReplacementsProxyInterface();

			// The delta's LoadModuleReplacements drive replaceLoadModules below. Through
			// getProductNumberAndRevisionOfNewLMs, they also drive the filter used for the
			// addition step.
			Vector myLoadModuleReplacements = loadModuleReplaceProxyForDelta.getLoadModuleReplacements();

			// Get the delta Load Module definitions.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleLoadModule(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Get the delta Load Module definitions.");
			}

			// mw getting the delta UCF Load Modules
			LoadModulesProxyInterface loadModulesProxyForDelta = aDeltaDocumentObjectProxyInterface.getLoadModulesProxyInterface();

			// Copied into a new Vector, so replaceLoadModules gets a list separate from the
			// collection the delta proxy returned.
			Vector myLoadModules = new Vector(loadModulesProxyForDelta.getLoadModuleProxyInterfaces());

			// Replace the load modules in the master UCF with the ones specified in the Delta UCF.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleLoadModule(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Replace the load modules in the master UCF with the ones specified in the Delta UCF.");
			}

			// mw getting the master UCF
			LoadModulesProxyInterface loadModulesProxyForMaster = aMasterDocumentObjectProxyInterface.getLoadModulesProxyInterface();

			// mw this method must be called first
			loadModulesProxyForMaster.replaceLoadModules(myLoadModuleReplacements, myLoadModules);

			// The Master UCF shall be updated (added) with the load module's stated in the Delta UCF.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleLoadModule(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Addition (or replace if already exists) of load modules in master UCF according to specifications in Delta UCF.");
			}

			// mw this method must be called second
			loadModulesProxyForMaster.addOrReplaceLoadModules(loadModulesProxyForDelta.getNotReferencedLoadModules(loadModuleReplaceProxyForDelta.getProductNumberAndRevisionOfNewLMs()));
		} catch (Throwable t) {
			// Catches Throwable rather than Exception, so Errors raised while merging load modules
			// are also wrapped in MergeControlFileException here.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleLoadModule(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append("During merge of main element LoadModule between the master UCF and Delta UCF a throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tThrowable message: ").append(t.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleLoadModule(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element LoadModule between the master UCF and Delta UCF an throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tThrowable message: ").append(t.toString().toString()).toString());
		}
	}

	/**
	 * If the master UCF is HW sensitive or has at least one NodeTypeSpecificPiuTypeList element, the piu type refs of its MandatoryPiuTypeList are replaced according to the
	 * delta UCF's PiuTypeReplacements and any MandatoryPiuTypes type ref's from the delta UCF not already present are added. Otherwise the master's MandatoryPiuTypeList is
	 * emptied and the delta element is ignored.
	 * 
	 * @param aMasterDocumentObjectProxyInterface
	 * @param aDeltaDocumentObjectProxyInterface
	 * @throws MergeControlFileException
	 */
	private void handleMandatoryPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		// The method signature text is kept in one local and reused for every trace call and for
		// the exception message.
		String myMethodPropertyName = "handleMandatoryPiuTypeList (DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)";

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, myMethodPropertyName, new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			NodeTypeSpecificPiuTypeListsProxyInterface inputMasterNodeTypeSpecificPiuTypeListProxyInterface = aMasterDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface();

			// Same gate as in handleCommonPiuTypeList. A HW sensitive master, or one with any
			// NodeTypeSpecificPiuTypeList, takes in the delta's list. Any other master has its
			// list emptied in the else branch.
			if ((aMasterDocumentObjectProxyInterface.isHW_Sensitive()) || (inputMasterNodeTypeSpecificPiuTypeListProxyInterface.existsNodeTypeSpecificPiuTypeList())) {
				// Replace Piu Type Refs in MandatoryPiuTypeList according to the PiuTypeReplacements
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, myMethodPropertyName, "Replace Piu Type Refs in MandatoryPiuTypeList according to the PiuTypeReplacements");
				}

				// mw getting the delta UCF Piu Type Replacements
				Vector myPiuTypeReplacementsForDelta = aDeltaDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getPiuTypeReplacementsProxyInterface().getPiuTypeReplacements();

				// mw getting the master UCF
				MandatoryPiuTypeListProxyInterface mandatoryPiuTypeListProxyInterfaceForMaster = aMasterDocumentObjectProxyInterface.getMandatoryPiuTypeListProxyInterface();

				// Replacement is applied to the master's existing refs before the delta's refs are
				// added, so refs added below are not run through the PiuTypeReplacements here.
				// handleCommonPiuTypeList does the two steps in the opposite order.
				mandatoryPiuTypeListProxyInterfaceForMaster.replacePiuTypeRefs(myPiuTypeReplacementsForDelta);

				// The Master UCF shall be updated (added) with the MandatoryPiuTypeList's's stated in the Delta UCF.
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, myMethodPropertyName, "The Master UCF shall be updated (added) with the MandatoryPiuTypeList's's stated in the Delta UCF.");
				}

				ProductNumbersAndRevisions scantsDeltaUCFMandatoryPiuTypeList = aDeltaDocumentObjectProxyInterface.getMandatoryPiuTypeListProxyInterface().getProductNumbersAndRevisionsForPiuTypes();

				// Read after replacePiuTypeRefs, so the membership test below compares delta refs
				// with the master refs as already replaced.
				ProductNumbersAndRevisions scantsMasterUCFMandatoryPiuTypeList = mandatoryPiuTypeListProxyInterfaceForMaster.getProductNumbersAndRevisionsForPiuTypes();

				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, myMethodPropertyName, new StringBuffer().append("The Delta UCF Mandatory Piu Type List is: ").append(scantsDeltaUCFMandatoryPiuTypeList).append("\n\tThe Master UCF Mandatory Piu Type List is: ").append(
							scantsMasterUCFMandatoryPiuTypeList).toString());
				}

				Iterator iteratorToAddFromDelta = scantsDeltaUCFMandatoryPiuTypeList.getElements().iterator();
				ProductNumberAndRevision productnumbersandrevisionFromDelta = null;
				ProductNumbersAndRevisions newPiuTypes = new ProductNumbersAndRevisions();

				// Keeps only the delta refs missing from the master. Example: master {A, B} and
				// delta {B, C} give newPiuTypes {C}. The master list is not updated inside the
				// loop, so a ref listed twice in the delta and missing from the master is
				// collected twice.
				while (iteratorToAddFromDelta.hasNext()) {
					productnumbersandrevisionFromDelta = (ProductNumberAndRevision) iteratorToAddFromDelta.next();
					if (!scantsMasterUCFMandatoryPiuTypeList.contains(productnumbersandrevisionFromDelta)) {
						newPiuTypes.addElement(productnumbersandrevisionFromDelta);
					}
				}

				// Called even when nothing new was found, in which case an empty
				// ProductNumbersAndRevisions is passed.
				mandatoryPiuTypeListProxyInterfaceForMaster.addPiuTypes(newPiuTypes);
			} else // NodeTypeSpecificPiuTypeList does not exist in Master and Master is not a HW Sensitive UP then this element is not to be merged into Master
			{
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, myMethodPropertyName,
							"Master UCF do not contain any NodeTypeSpecificPiuTypeList elements nor is it a HwSensitive UCF when Delta UCF contains MandatoryPiuTypeList element i.e. this element (in the delta UCF) is ignored.");
				}

				// The master's list is set to a new, empty ProductNumbersAndRevisions. A master
				// that is neither HW sensitive nor holds NodeTypeSpecificPiuTypeLists therefore
				// ends with no mandatory piu types, whatever it held before and whatever the delta
				// holds.
				ProductNumbersAndRevisions tmpScantsMasterUCFMandatoryPiuTypeList = new ProductNumbersAndRevisions();
				aMasterDocumentObjectProxyInterface.getMandatoryPiuTypeListProxyInterface().setPiuTypes(tmpScantsMasterUCFMandatoryPiuTypeList); // empties the element
			}
		} catch (Throwable t) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, myMethodPropertyName, new StringBuffer().append(
						"During merge of main element MandatoryPiuTypeList between the master UCF and Delta UCF an Throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
						"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(t.toString()).toString());
			}
			// The Throwable's toString text goes into the message. Errors are wrapped here as
			// well, because this catch takes Throwable.
			throw new MergeControlFileException(new StringBuffer().append(myMethodPropertyName).append(
					"\n\tDuring merge of main element MandatoryPiuTypeList between the master UCF and Delta UCF an Throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
					"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(t.toString()).toString());
		}
	}

	/**
	 * If the master UCF is HW sensitive or has at least one NodeTypeSpecificPiuTypeList element, any CommonPiuTypeList type ref's from the delta UCF not already present are
	 * added to the master and its piu type refs are replaced according to the delta UCF's PiuTypeReplacements. Otherwise the delta element is ignored.
	 * 
	 * @param aMasterDocumentObjectProxyInterface
	 * @param aDeltaDocumentObjectProxyInterface
	 * @throws MergeControlFileException
	 */
	private void handleCommonPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		String myMethodPropertyName = "handleCommonPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)";

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, myMethodPropertyName, new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			NodeTypeSpecificPiuTypeListsProxyInterface inputMasterNodeTypeSpecificPiuTypeListProxyInterface = aMasterDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface();

			// Same gate as handleMandatoryPiuTypeList: HW sensitive, or at least one
			// NodeTypeSpecificPiuTypeList in the master.
			if ((aMasterDocumentObjectProxyInterface.isHW_Sensitive()) || (inputMasterNodeTypeSpecificPiuTypeListProxyInterface.existsNodeTypeSpecificPiuTypeList())) {
				// The Master UCF shall be updated (added) with the CommonPiuTypeList stated in the Delta UCF.
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, myMethodPropertyName, "The Master UCF shall be updated (added) with the CommonPiuTypeList stated in the Delta UCF.");
				}

				// mw getting the master UCF
				CommonPiuTypeListProxyInterface commonPiuTypeL_ProxyInterfaceForMaster = aMasterDocumentObjectProxyInterface.getCommonPiuTypeListProxyInterface();

				// Get the Scants
				ProductNumbersAndRevisions scantsDeltaUCFCommonPiuTypeList = aDeltaDocumentObjectProxyInterface.getCommonPiuTypeListProxyInterface().getProductNumbersAndRevisionsForPiuTypes();

				// Read before any change, so delta refs are compared with the master's refs as
				// they were before replacement.
				ProductNumbersAndRevisions scantsMasterUCFCommonPiuTypeList = commonPiuTypeL_ProxyInterfaceForMaster.getProductNumbersAndRevisionsForPiuTypes();

				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, myMethodPropertyName, new StringBuffer().append("The Delta UCF Common Piu Type List is: ").append(scantsDeltaUCFCommonPiuTypeList).append("\n\tThe Master UCF Common Piu Type List is: ").append(
							scantsMasterUCFCommonPiuTypeList).toString());
				}

				// Find any new PiuType refs in delta
				Iterator iteratorToAddFromDelta = scantsDeltaUCFCommonPiuTypeList.getElements().iterator();
				ProductNumberAndRevision productnumbersandrevisionFromDelta = null;
				ProductNumbersAndRevisions newPiuTypes = new ProductNumbersAndRevisions();

				// Example: master {A} and delta {A, B} give newPiuTypes {B}. As in the mandatory
				// list, duplicates within the delta are not collapsed, because only the master
				// list is checked.
				while (iteratorToAddFromDelta.hasNext()) {
					productnumbersandrevisionFromDelta = (ProductNumberAndRevision) iteratorToAddFromDelta.next();
					if (!scantsMasterUCFCommonPiuTypeList.contains(productnumbersandrevisionFromDelta)) {
						newPiuTypes.addElement(productnumbersandrevisionFromDelta);
					}
				}

				commonPiuTypeL_ProxyInterfaceForMaster.addPiuTypes(newPiuTypes);

				// Replace Piu Type Refs in CommonPiuTypeList according to the PiuTypeReplacements
				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, myMethodPropertyName, "Replace Piu Type Refs in CommonPiuTypeList according to the PiuTypeReplacements");
				}

				// mw getting the delta UCF Piu Type Replacements
				Vector myPiuTypeReplacementsForDelta = aDeltaDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getPiuTypeReplacementsProxyInterface().getPiuTypeReplacements();

				// Runs after the addition, so refs just added from the delta also pass through the
				// delta's PiuTypeReplacements.
				commonPiuTypeL_ProxyInterfaceForMaster.replacePiuTypeRefs(myPiuTypeReplacementsForDelta);
			} else // NodeTypeSpecificPiuTypeList does not exist in Master and Master is not a HW Sensitive UP then this element is not to be merged into Master
			{
				// Unlike the mandatory list, the master's common list is left as it was. Only a
				// log1 entry records that the delta's list was skipped, and it is written whether
				// or not the delta has a common list.
				Trace.log1(getClass(), myMethodPropertyName,
						"Master UCF do not contain any NodeTypeSpecificPiuTypeList elements nor is it a HwSensitive UCF when Delta UCF contains CommonPiuTypeList element i.e. this element (in the delta UCF) is ignored.");
			}

		} catch (Throwable t) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, myMethodPropertyName, new StringBuffer().append(
						"During merge of main element CommonPiuTypeList between the master UCF and Delta UCF an Throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
						"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(t.toString()).toString());
			}
			throw new MergeControlFileException(new StringBuffer().append(myMethodPropertyName).append(
					"\n\tDuring merge of main element CommonPiuTypeList between the master UCF and Delta UCF an Throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
					"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(t.toString()).toString());
		}
	}

	private void handleNodeTypeSpecificPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleNodeTypeSpecificPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			NodeTypeSpecificPiuTypeListsProxyInterface inputMasterNodeTypeSpecificPiuTypeListsProxyInterface = aMasterDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface();

			// Current Master Up do not have NodeTypeSpecificPiuTypeList elements, if Delta Up has them then these elements shall not be merged into current Master Up.
			if (!inputMasterNodeTypeSpecificPiuTypeListsProxyInterface.existsNodeTypeSpecificPiuTypeList()) {
				// The log entry is written only when the delta actually has lists that will be
				// dropped. The return below happens in both cases.
				if (aDeltaDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface().existsNodeTypeSpecificPiuTypeList()) {
					// mw the delta UCF NodeTypeSpecificPiuTypeList shall not be merged into Master UCF in this scenario.
					Trace
							.log1(
									getClass(),
									"handleNodeTypeSpecificPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
									"Master UCF do not contain any NodeTypeSpecificPiuTypeList elements while the Delta does i.e. the elements in the delta UCF is ignored.");
				}
				// mw Since Master UP do not have NodeTypeSpecificPiuTypeList then PiuTypeNodeTypeAddition and PiuTypeReplacements shall not be merged.
				return;
			}

			// Add any NodeTypeSpecificPiuTypeList from Delta to Master
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleNodeTypeSpecificPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Add or replace any new NodeTypeSpecificPiuTypeList from Delta to Master UCF");
			}

			// mw getting the delta UCF NodeTypeSpecificPiuTypeList
			NodeTypeSpecificPiuTypeListsProxyInterface inputDeltaNodeTypeSpecificPiuTypeListsProxyInterface = aDeltaDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface();

			// Each delta list is matched to a master list by name. A match is replaced whole, and
			// a delta list with no match is added.
			if (inputDeltaNodeTypeSpecificPiuTypeListsProxyInterface.existsNodeTypeSpecificPiuTypeList()) {
				Iterator specs = inputDeltaNodeTypeSpecificPiuTypeListsProxyInterface.getNodeTypeSpecificPiuTypeLists().iterator();
				NodeTypeSpecificPiuTypeListInterface inputNodeTypeSpecificPiuTypeList = null;

				while (specs.hasNext()) {
					inputNodeTypeSpecificPiuTypeList = (NodeTypeSpecificPiuTypeListInterface) specs.next();

					addOrReplaceNodeTypeSpecificPiuTypeListInterfaceToMaster(inputMasterNodeTypeSpecificPiuTypeListsProxyInterface, inputNodeTypeSpecificPiuTypeList);
				}
			}

			// Add any PiuTypeNodeTypeAddition from Delta into Master UCF
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleNodeTypeSpecificPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Add any PiuType from Delta UCF into an existing NodeTypeSpecificPiuTypeList in Master UCF");
			}

			// mw Continue to get all incoming delta UCF PiuTypeNodeTypeAddition
			Collection collectionOfPiuTypeNodeTypeAddition = aDeltaDocumentObjectProxyInterface.getDeltaAdditionsProxyInterface().getPiuTypeNodeTypeAdditions();
			PiuTypeNodeTypeAdditionInterface inputPiuTypeAddition = null;

			for (Iterator iterator = collectionOfPiuTypeNodeTypeAddition.iterator(); iterator.hasNext();) {
				inputPiuTypeAddition = (PiuTypeNodeTypeAdditionInterface) iterator.next();

				// Each addition may hold several NodeTypeSpecificPiuTypeList interfaces, and all
				// of them are handed over in one call.
				addContentsFromNodeTypeSpecificPiuTypeList(inputMasterNodeTypeSpecificPiuTypeListsProxyInterface, inputPiuTypeAddition.getNodeTypeSpecificPiuTypeListInterfaces());
			}

			// Replace Piu Type Refs in NodeSpecificPiuTypeList according to the PiuTypeReplacements
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleNodeTypeSpecificPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Replace Piu Type Refs in NodeSpecificPiuTypeList according to the PiuTypeReplacements");
			}

			// mw getting the delta UCF Piu Type Replacements
			Vector myPiuTypeReplacements = aDeltaDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getPiuTypeReplacementsProxyInterface().getPiuTypeReplacements();

			// Runs last, so it also covers lists just added or replaced from the delta and
			// contents just added from the PiuTypeNodeTypeAdditions.
			aMasterDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface().replacePiuTypeRefs(myPiuTypeReplacements);
		} catch (Throwable t) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleNodeTypeSpecificPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element MandatoryPiuTypeList between the master UCF and Delta UCF an Throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(t.toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleNodeTypeSpecificPiuTypeList(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element MandatoryPiuTypeList between the master UCF and Delta UCF an Throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(t.toString()).toString());
		}
	}

	/**
	 * Adds the contents of each NodeTypeSpecificPiuTypeList in aDeltaNodeTypeSpecificPiuTypeListInterfaces to the existing NodeTypeSpecificPiuTypeList in
	 * aMasterNodeTypeSpecificPiuTypeListsProxyInterface.
	 */
	private void addContentsFromNodeTypeSpecificPiuTypeList(NodeTypeSpecificPiuTypeListsProxyInterface aMasterNodeTypeSpecificPiuTypeListsProxyInterface, Collection aDeltaNodeTypeSpecificPiuTypeListInterfaces) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"addContentsFromNodeTypeSpecificPiuTypeList(NodeTypeSpecificPiuTypeListsProxyInterface aMasterNodeTypeSpecificPiuTypeListsProxyInterface, Collection aDeltaNodeTypeSpecificPiuTypeListInterfaces)",
					new StringBuffer().append("aMasterNodeTypeSpecificPiuTypeListsProxyInterface: ").append(aMasterNodeTypeSpecificPiuTypeListsProxyInterface).append("\n\taDeltaNodeTypeSpecificPiuTypeListInterfaces: ").append(
							aDeltaNodeTypeSpecificPiuTypeListInterfaces).toString());
		}

		NodeTypeSpecificPiuTypeListInterface inputDeltaNodeTypeSpecificPiuTypeList = null;

		for (Iterator iterator = aDeltaNodeTypeSpecificPiuTypeListInterfaces.iterator(); iterator.hasNext();) {
			inputDeltaNodeTypeSpecificPiuTypeList = (NodeTypeSpecificPiuTypeListInterface) iterator.next();

			// Called once per delta list, in the collection's iteration order. An empty collection
			// leaves the master unchanged.
			aMasterNodeTypeSpecificPiuTypeListsProxyInterface.addNodeTypeSpecificPiuTypeListToExistingNodeTypeSpecificPiuTyeList(inputDeltaNodeTypeSpecificPiuTypeList);
		}
	}

	/**
	 * Makes the master hold the delta's list under the delta list's name, by adding it when no
	 * master list has that name and by removing the old one first otherwise.
	 */
	private void addOrReplaceNodeTypeSpecificPiuTypeListInterfaceToMaster(NodeTypeSpecificPiuTypeListsProxyInterface aMasterNodeTypeSpecificPiuTypeListsProxyInterface, NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface)
			throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"addOrReplaceNodeTypeSpecificPiuTypeListInterfaceToMaster(NodeTypeSpecificPiuTypeListsProxyInterface aNodeTypeSpecificPiuTypeListsProxyInterface, NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface)",
					new StringBuffer().append("aMasterNodeTypeSpecificPiuTypeListsProxyInterface: ").append(aMasterNodeTypeSpecificPiuTypeListsProxyInterface).append("\n\taDeltaNodeTypeSpecificPiuTypeListInterface: ").append(
							aDeltaNodeTypeSpecificPiuTypeListInterface).toString());
		}

		try { // Get NodeTypeSpecificPiuTypeList content in Master List that is to be replaced with the delta
			// Looks up by the delta list's name. A null result means the master has no list with
			// that name.
			NodeTypeSpecificPiuTypeListInterface theMasterNodeTypeSpecificPiuTypeListInterface = aMasterNodeTypeSpecificPiuTypeListsProxyInterface.getNodeTypeSpecificPiuTypeList(aDeltaNodeTypeSpecificPiuTypeListInterface.getName());

			// mw if no master node type specific piu type list with that name exists then the delta list is added
			if (theMasterNodeTypeSpecificPiuTypeListInterface == null) // Add element from delta to master
			{
				if (Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20,
							"addOrReplaceNodeTypeSpecificPiuTypeListInterfaceToMaster(NodeTypeSpecificPiuTypeListsProxyInterface aNodeTypeSpecificPiuTypeListsProxyInterface, NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface)",
							new StringBuffer().append("Addition of a NodeTypeSpecificPiuTypeList element from Delta UCF to Master UCF.").append("\n\taDeltaNodeTypeSpecificPiuTypeListInterface: ").append(aDeltaNodeTypeSpecificPiuTypeListInterface).toString());
				}

				// Master do not contain same NodeTypeSpecificPiuTypeList and therefore this list is added to master.
				aMasterNodeTypeSpecificPiuTypeListsProxyInterface.addNodeTypeSpecificPiuTypeList(aDeltaNodeTypeSpecificPiuTypeListInterface);
			} else // Replace one by one.
			{ // given master exist replace it with the corresponding delta
				if (Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20,
							"addOrReplaceNodeTypeSpecificPiuTypeListInterfaceToMaster(NodeTypeSpecificPiuTypeListsProxyInterface aNodeTypeSpecificPiuTypeListsProxyInterface, NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface)",
							new StringBuffer().append("Replace of a NodeTypeSpecificPiuTypeList element from Delta UCF to Master UCF.").append("\n\ttheMasterNodeTypeSpecificPiuTypeListInterface: ").append(
									theMasterNodeTypeSpecificPiuTypeListInterface).append("\n\taDeltaNodeTypeSpecificPiuTypeListInterface: ").append(aDeltaNodeTypeSpecificPiuTypeListInterface).toString());
				}

				// Remove and then add. The master list is dropped entirely, so none of its entries
				// survive, and the delta list object is added in its place.
				aMasterNodeTypeSpecificPiuTypeListsProxyInterface.removeNodeTypeSpecificPiuTypeList(theMasterNodeTypeSpecificPiuTypeListInterface);
				aMasterNodeTypeSpecificPiuTypeListsProxyInterface.addNodeTypeSpecificPiuTypeList(aDeltaNodeTypeSpecificPiuTypeListInterface);
			}
		} catch (Throwable t) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"addOrReplaceNodeTypeSpecificPiuTypeListInterfaceToMaster(NodeTypeSpecificPiuTypeListsProxyInterface aNodeTypeSpecificPiuTypeListsProxyInterface, NodeTypeSpecificPiuTypeListInterface aDeltaNodeTypeSpecificPiuTypeListInterface)",
						new StringBuffer().append(
								"During merge of main element NodeTypeSpecificPiuTypeLists between the master UCF and Delta UCF an Throwable was caught.").append("\n\taMasterNodeTypeSpecificPiuTypeListsProxyInterface: ").append(aMasterNodeTypeSpecificPiuTypeListsProxyInterface).append(
								"\n\taDeltaNodeTypeSpecificPiuTypeListInterface: ").append(aDeltaNodeTypeSpecificPiuTypeListInterface).append("\n\tException message: ").append(t.toString()).toString());
			}

			// Only the toString text is kept. This exception then reaches the Throwable catch in
			// handleNodeTypeSpecificPiuTypeList and is wrapped a second time there.
			throw new MergeControlFileException(t.toString());
		}
	}

	private void handlePiuType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handlePiuType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			Vector myPiuTypeReplacements = null;
			Vector myPiuTypes = null;

			// The Master UCF shall be updated with the piuy type replacement's stated in the Delta UCF.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handlePiuType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"The Master UCF shall be updated with the piuy type replacement's stated in the Delta UCF.");
			}

			// Get the delta piu type replacements.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handlePiuType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Get the delta piu type replacements.");
			}

			// mw getting the delta UCF Piu Type Replacements
			PiuTypeReplacementsProxyInterface piuTypeReplaceProxyForDelta = aDeltaDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getPiuTypeReplacementsProxyInterface();

			// The delta's PiuTypeReplacements drive replacePiuTypes below. Through
			// getProductNumberAndRevisionOfNewPiuTypes, they also filter the addition step.
			myPiuTypeReplacements = piuTypeReplaceProxyForDelta.getPiuTypeReplacements();

			// Get the delta Piu Type definitions.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handlePiuType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)", "Get the delta Piu Type definitions.");
			}

			// mw getting the delta UCF Piu Types
			PiuTypesProxyInterface piuTypesProxyForDelta = aDeltaDocumentObjectProxyInterface.getPiuTypesProxyInterface();

			// Copied into a new Vector, so replacePiuTypes works on a list separate from the
			// collection the delta proxy returned.
			myPiuTypes = new Vector(piuTypesProxyForDelta.getPiuTypes());

			// Replace the piu types in the master UCF with the ones specified in the Delta UCF.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handlePiuType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Replace the piu types in the master UCF with the ones specified in the Delta UCF.");
			}

			// mw getting the master UCF
			PiuTypesProxyInterface piuTypesProxyForMaster = aMasterDocumentObjectProxyInterface.getPiuTypesProxyInterface();

			// Uses the full list of delta piu types together with the replacements. The addition
			// below gets only the filtered part of that list.
			piuTypesProxyForMaster.replacePiuTypes(myPiuTypeReplacements, myPiuTypes);

			// The Master UCF shall be updated (added) with the piu types's stated in the Delta UCF.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handlePiuType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Addition (or replace if already exists) of piu types in master UCF according to specifications in Delta UCF.");
			}

			// getNotReferencedPiuTypes filters the delta's piu types by the product numbers and
			// revisions of the new piu types named in the replacements. Only that result is added
			// or replaced in the master.
			piuTypesProxyForMaster.addOrReplacePiuTypes(piuTypesProxyForDelta.getNotReferencedPiuTypes(piuTypeReplaceProxyForDelta.getProductNumberAndRevisionOfNewPiuTypes()));
		} catch (FindAndReplaceException e) {
			// FindAndReplaceException is converted directly, without the level 22 trace that other
			// exceptions get below.
			throw new MergeControlFileException(e.toString());
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, "handlePiuType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)", new StringBuffer().append(
						"During merge of main element PiuType between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
						"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handlePiuType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element PiuType between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}
	}

	private void handleProductData(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleProductData(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			ProductDataProxyInterface productDataProxyForDelta = aDeltaDocumentObjectProxyInterface.getProductDataProxyInterface();

			// The delta's raw product data replaces the master's whole. Because
			// handleUpgradeWindow ran before, the master's former number and revision are already
			// recorded in the upgrade window.
			ProductDataContainer productDataDelta = productDataProxyForDelta.getProductDataRaw();

			aMasterDocumentObjectProxyInterface.getProductDataProxyInterface().setProductData(productDataDelta);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleProductData(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element ProductData between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleProductData(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element ProductData between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}

	}

	private void handleRepertoire(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleRepertoire(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			Vector myLoadModuleReplacementsForDelta = null;

			// Replace Piu Type Refs in repertoires according to the PiuTypeReplacements
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleRepertoire(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Replace Piu Type Refs in repertoires according to the PiuTypeReplacements");
			}

			// mw getting the delta UCF Piu Type Replacements
			ExplicitReplacementsProxyInterface explicitReplacementsProxyForDelta = aDeltaDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface();

			// The same delta PiuTypeReplacements are also applied by the piu type and piu type
			// list steps. Here they rewrite the refs inside the master's repertoires.
			Vector myPiuTypeReplacementsForDelta = explicitReplacementsProxyForDelta.getPiuTypeReplacementsProxyInterface().getPiuTypeReplacements();

			// mw getting the master UCF
			RepertoiresProxyInterface repertoiresProxyForMaster = aMasterDocumentObjectProxyInterface.getRepertoiresProxyInterface();

			repertoiresProxyForMaster.replacePiuTypeRefs(myPiuTypeReplacementsForDelta);

			// Replace Load Module Refs in repertoires according to the LoadModuleReplacements
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleRepertoire(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Replace Load Module Refs in repertoires according to the LoadModuleReplacements");
			}

			myLoadModuleReplacementsForDelta = explicitReplacementsProxyForDelta.getLoadModuleReplacementsProxyInterface().getLoadModuleReplacements();
			// Piu type refs are replaced first and load module refs second, both in repertoires
			// the master already holds, before anything from the delta is added.
			repertoiresProxyForMaster.replaceLoadModuleRefs(myLoadModuleReplacementsForDelta);

			// Update existing piu type load lists in the master UCF with information stated in delta UCF
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(getClass(),
								22,
								"handleRepertoire(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
								"Update existing piu type load lists in the master UCF with information stated in delta UCF");
			}

			// The explicit additions are taken from the delta proxy. They feed both addition calls
			// that follow.
			ExplicitAdditionsProxyInterface piuTypeLoadListDataContentsForMaster = aDeltaDocumentObjectProxyInterface.getExplicitAdditionsProxyInterface();

			// mw add all incoming contents by each PiuType load list i.e, each load list have their individual scants
			repertoiresProxyForMaster.addReferencesInPiuTypeLoadLists(piuTypeLoadListDataContentsForMaster.getPiuTypeLoadListDataContentsAdditions());

			// Update existing repertoires in the master UCF with the new type load lists stated in delta UCF
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleRepertoire(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Update existing repertoires in the master UCF with the new type load lists stated in delta UCF");
			}

			// mw add all incoming repertoire type load lists
			repertoiresProxyForMaster.addPiuTypeLoadLists(piuTypeLoadListDataContentsForMaster.getPiuTypeLoadListDataAdditions());

			// Add (or replace if already exist) defined repertoires in master UCF with the ones specified in the Delta UCF
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleRepertoire(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Add (or replace if already exist) defined repertoires in master UCF with the ones specified in the Delta UCF");
			}

			// mw getting the delta UCF Repertoires
			RepertoiresProxyInterface repertoiresProxyForDelta = aDeltaDocumentObjectProxyInterface.getRepertoiresProxyInterface();

			// Copied into a new Vector, so addOrReplaceRepertoires gets a list separate from the
			// delta proxy's collection.
			Vector myRepertoires = new Vector(repertoiresProxyForDelta.getRepertoires());

			// Runs after the ref replacements and additions. Repertoires taken whole from the
			// delta are therefore not passed through replacePiuTypeRefs or replaceLoadModuleRefs
			// in this method.
			repertoiresProxyForMaster.addOrReplaceRepertoires(myRepertoires);

		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleRepertoire(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append("During merge of main element Repertoire between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleRepertoire(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element Repertoire between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}
	}

	private void handleSubrackProdType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleSubrackProdType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			Collection mySubrackProdTypeReplacements = null;
			Collection mySubrackProdTypes = null;

			// Get the delta Subrack Prod Type Replacements.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleSubrackProdType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Get the delta Subrack Prod Type Replacements.");
			}

			// mw getting the delta UCF Subrack Prod Type Replacements
			mySubrackProdTypeReplacements = aDeltaDocumentObjectProxyInterface.getExplicitReplacementsProxyInterface().getSubrackProdTypeReplacementsProxyInterface().getSubrackProdTypeReplacements();

			// Get the delta Subrack Prod Type definitions.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleSubrackProdType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Get the delta Subrack Prod Type definitions.");
			}

			// mw getting the delta UCF Subrack Prod Types
			SubrackProdTypesProxyInterface subrackProdTypesProxyForDelta = aDeltaDocumentObjectProxyInterface.getSubrackProdTypesProxyInterface();

			// Unlike the piu type and load module steps, this collection is not copied before
			// being handed to the master proxy.
			mySubrackProdTypes = subrackProdTypesProxyForDelta.getSubrackProdTypes();

			// Removal of Subrack Prod Types in the master UCF according to specifications in the Delta UCF.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleSubrackProdType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Removal of Subrack Prod Types in the master UCF according to specifications in the Delta UCF.");
			}

			// mw getting the master UCF
			SubrackProdTypesProxyInterface subrackProdTypesProxyForMaster = aMasterDocumentObjectProxyInterface.getSubrackProdTypesProxyInterface();

			// mw first remove existing Subrack Prod Types according to the incoming Delta UP
			subrackProdTypesProxyForMaster.removeSubrackProdTypes(mySubrackProdTypeReplacements, mySubrackProdTypes);

			// Addition (or replace if already exists) of Subrack Prod Types in master UCF according to specifications in Delta UCF.
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleSubrackProdType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						"Addition (or replace if already exists) of Subrack Prod Types in master UCF according to specifications in Delta UCF.");
			}

			// mw then add all new incoming Subrack Prod Types
			subrackProdTypesProxyForMaster.addOrReplaceSubrackProdTypes(mySubrackProdTypes);

		} catch (FindAndReplaceException e) {
			// FindAndReplaceException is converted directly, without a trace. Other throwables,
			// Errors included, are traced at level 22 and then wrapped.
			throw new MergeControlFileException(e.toString());
		} catch (Throwable t) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleSubrackProdType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append("During merge of main element SubrackProdType between the master UCF and Delta UCF a Throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(
								aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tThrowable message: ").append(t.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleSubrackProdType(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element SubrackProdType between the master UCF and Delta UCF an Throwable was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tThrowable message: ").append(t.toString().toString()).toString());
		}

	}

	/**
	 * Sets the UP_CompatibilityIndex of the master UCF to the one of the delta UCF.
	 * 
	 * @param aMasterDocumentObjectProxyInterface
	 * @param aDeltaDocumentObjectProxyInterface
	 * @throws MergeControlFileException
	 */
	private void handleUP_CompatibilityIndex(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleUP_CompatibilityIndex(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// The index string is copied from delta to master with no comparison. A null index
			// from the delta is passed to setIndex as it is.
			String contents = aDeltaDocumentObjectProxyInterface.getUP_CompatibilityIndexProxyInterface().getIndex();

			aMasterDocumentObjectProxyInterface.getUP_CompatibilityIndexProxyInterface().setIndex(contents);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleUP_CompatibilityIndex(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element UP_CompatibilityIndex between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleBasedOn(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element UP_CompatibilityIndex between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}
	}

	/**
	 * Checks the root element attributes, the syntax version and the signed flag, before any
	 * element of the master is merged.
	 */
	private void handleUpgradePackage(DocumentObjectProxyModifiableInterface aMasterDocumentObjectProxyModifiableInterface, DocumentObjectProxyModifiableInterface aDeltaDocumentObjectProxyModifiableInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleUpgradePackage(DocumentObjectProxyInterface aMasterDocumentObjectProxyModifiableInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyModifiableInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyModifiableInterface: ").append(aMasterDocumentObjectProxyModifiableInterface).append("\n\taDeltaDocumentObjectProxyModifiableInterface: ").append(
							aDeltaDocumentObjectProxyModifiableInterface).toString());
		}

		try {
			// mw only the highest syntax version shall be used.
			if (!UpgradePackageSyntaxVersionValue.isFirstValueHigher(aMasterDocumentObjectProxyModifiableInterface.getSyntaxVersion(), aDeltaDocumentObjectProxyModifiableInterface.getSyntaxVersion())) {
				aMasterDocumentObjectProxyModifiableInterface.setSyntaxVersion(aDeltaDocumentObjectProxyModifiableInterface.getSyntaxVersion());
			} else {
				aMasterDocumentObjectProxyModifiableInterface.setSyntaxVersion(aMasterDocumentObjectProxyModifiableInterface.getSyntaxVersion());
			}

			// The signed state of the two UPs must match. This check runs after the syntax version
			// has been written, so on a mismatch the master already carries the chosen syntax
			// version when the exception leaves.
			if (aMasterDocumentObjectProxyModifiableInterface.isSignedSW() != aDeltaDocumentObjectProxyModifiableInterface.isSignedSW()) {
				Trace
						.warning(
								getClass(),
								"handleUpgradePackage(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
								new StringBuffer().append(
										"\n\tIt is not allowed to combine a Master UP's (current active) that are signed with a not signed Delta UP or vice versa.\n\tE.g if the Master up is signed the delta UP also must be signed.").append(
										"\n\tIs master UP signed: ").append(aMasterDocumentObjectProxyModifiableInterface.isSignedSW()).append("\n\tIs Delta UP signed: ").append(aDeltaDocumentObjectProxyModifiableInterface.isSignedSW()).toString());

				// Besides the warning trace, the mismatch is reported to listeners through the
				// ProgressInformationHandler singleton. It is sent as TempActionResultData with
				// ActionResultDataInfoValue.Unspecified before the exception is thrown.
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.TempActionResultData,
						new ActionResultTempData(this, ActionResultDataInfoValue.Unspecified.getValue(),
								new StringBuffer().append(
										"It is not allowed to combine a Master UP's (current active) that are signed with a not signed Delta UP or vice versa.\n\tE.g if the Master up is signed the delta UP also must be signed.").append(
										"\n\tIs master UP signed: ").append(aMasterDocumentObjectProxyModifiableInterface.isSignedSW()).append("\n\tIs Delta UP signed: ").append(aDeltaDocumentObjectProxyModifiableInterface.isSignedSW()).toString()));

				throw (new MergeControlFileException(new StringBuffer().append(
						"handleUpgradePackage(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
						"\n\tIt is not allowed to combine a Master UP's (current active) that are signed with a not signed Delta UP or vice versa.\n\tE.g if the Master up is signed the delta UP also must be signed.").append("\n\tIs master UP signed: ").append(
						aMasterDocumentObjectProxyModifiableInterface.isSignedSW()).append("\n\tIs Delta UP signed: ").append(aDeltaDocumentObjectProxyModifiableInterface.isSignedSW()).toString()));
			}
		}

		catch (MergeControlFileException e) {
			// Rethrown unchanged, so the signed-mismatch message is not wrapped again by the
			// Throwable catch below.
			throw e;
		} catch (Throwable t) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleUpgradePackage(DocumentObjectProxyInterface aMasterDocumentObjectProxyModifiableInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyModifiableInterface)",
						new StringBuffer().append(
								"During merge of root element UpgradePackage between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyModifiableInterface: ").append(
								aMasterDocumentObjectProxyModifiableInterface).append("\n\taDeltaDocumentObjectProxyModifiableInterface: ").append(aDeltaDocumentObjectProxyModifiableInterface).append("\n\tThrowable message: ").append(t.toString().toString())
								.toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleUpgradePackage(DocumentObjectProxyInterface aMasterDocumentObjectProxyModifiableInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyModifiableInterface)").append(
					"\n\tDuring merge of root element UpgradePackage between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyModifiableInterface: ").append(aMasterDocumentObjectProxyModifiableInterface).append(
					"\n\taDeltaDocumentObjectProxyModifiableInterface: ").append(aDeltaDocumentObjectProxyModifiableInterface).append("\n\tThrowable message: ").append(t.toString().toString()).toString());
		}

	}

	private void handleInstallSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleInstallSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// The delta's install sequences replace the master's collection as a whole. Entries
			// are not compared or merged one by one.
			Collection myInstallSequenceInterfaces = aDeltaDocumentObjectProxyInterface.getInstallSequencesProxyInterface().getInstallSequenceInterfaces();

			aMasterDocumentObjectProxyInterface.getInstallSequencesProxyInterface().setInstallSequenceInterfaces(myInstallSequenceInterfaces);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleInstallSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element InstallSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleInstallSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element InstallSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e).toString());
		}

	}

	private void handleVerifySequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleVerifySequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// The delta's verify sequences replace the master's collection whole, in the same way
			// as the install sequences.
			Collection myVerifySequenceInterfaces = aDeltaDocumentObjectProxyInterface.getVerifySequencesProxyInterface().getVerifySequenceInterfaces();

			aMasterDocumentObjectProxyInterface.getVerifySequencesProxyInterface().setVerifySequenceInterfaces(myVerifySequenceInterfaces);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifySequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element InstallSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleVerifySequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element InstallSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e).toString());
		}

	}

	private void handleVerifyUpgradeSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleVerifyUpgradeSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// The delta's verify upgrade sequences replace the master's collection whole.
			Collection myVerifyUpgradeSequenceInterfaces = aDeltaDocumentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface().getVerifyUpgradeSequenceInterfaces();

			aMasterDocumentObjectProxyInterface.getVerifyUpgradeSequencesProxyInterface().setVerifyUpgradeSequenceInterfaces(myVerifyUpgradeSequenceInterfaces);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifySequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element InstallSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleVerifySequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element InstallSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e).toString());
		}

	}

	private void handleVerifyUpdateSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleVerifyUpdateSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// The delta's verify update sequences replace the master's collection whole.
			Collection myVerifyUpdateSequenceInterfaces = aDeltaDocumentObjectProxyInterface.getVerifyUpdateSequencesProxyInterface().getVerifyUpdateSequenceInterfaces();

			aMasterDocumentObjectProxyInterface.getVerifyUpdateSequencesProxyInterface().setVerifyUpdateSequenceInterfaces(myVerifyUpdateSequenceInterfaces);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleVerifyUpdateSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element VerifyUpdateSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleVerifyUpdateSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element InstallSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e).toString());
		}

	}

	private void handleUpgradeSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleUpgradeSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// mw get the Upgrade sequences as a vector directly. No need for Collection
			Vector myUpgradeSequenceInterfaces = aDeltaDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getUpgradeSequences();

			// The delta's Vector of upgrade sequences is set on the master as it is, replacing the
			// master's own.
			aMasterDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().setUpgradeSequences(myUpgradeSequenceInterfaces);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleUpgradeSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append(
								"During merge of main element UpgradeSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleUpgradeSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element UpgradeSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}

	}

	private void handleUpgradeWindow(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleUpgradeWindow(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			UpgradeWindowProxyInterface upgradeWindowProxyForDelta = aDeltaDocumentObjectProxyInterface.getUpgradeWindowProxyInterface();
			ProductDataProxyInterface productDataProxyForDelta = aDeltaDocumentObjectProxyInterface.getProductDataProxyInterface();

			// Get the based Old UPs.
			Vector myOldUpgradePackageRefs = upgradeWindowProxyForDelta.getOldUpgradePackages();

			UpgradeWindowProxyInterface upgradeWindowProxyForMaster = aMasterDocumentObjectProxyInterface.getUpgradeWindowProxyInterface();
			ProductDataProxyInterface productDataProxyForMaster = aMasterDocumentObjectProxyInterface.getProductDataProxyInterface();

			// Arguments are passed in this order: the master's number and revision as the starting
			// point, then the delta's number and revision, then the delta's old UP refs. The
			// master values read here are still the master's own only because handleProductData
			// has not yet run.
			upgradeWindowProxyForMaster.setUpgradeWindow(productDataProxyForMaster.getNumberRaw(), productDataProxyForMaster.getRevisionRaw(), productDataProxyForDelta.getNumberRaw(), productDataProxyForDelta.getRevisionRaw(), myOldUpgradePackageRefs);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),
						22,
						"handleUpgradeWindow(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append("During merge of main element UpgradeWindow between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleUpgradeWindow(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element UpgradeWindow between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}

	}

	private void handleUpdateSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface) throws MergeControlFileException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"handleUpdateSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
					new StringBuffer().append("aMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).toString());
		}

		try {
			// UpdateSequence is a single object, not a collection. The delta's object replaces the
			// master's, null included.
			UpdateSequence myUpdateSequence = aDeltaDocumentObjectProxyInterface.getUpdateSequenceProxyInterface().getUpdateSequence();

			aMasterDocumentObjectProxyInterface.getUpdateSequenceProxyInterface().setUpdateSequence(myUpdateSequence);
		} catch (Exception e) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22,
						"handleUpdateSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)",
						new StringBuffer().append("During merge of main element UpdateSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append(
								"\n\taDeltaDocumentObjectProxyInterface: ").append(aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
			}

			throw new MergeControlFileException(new StringBuffer().append(
					"handleUpdateSequence(DocumentObjectProxyInterface aMasterDocumentObjectProxyInterface, DocumentObjectProxyInterface aDeltaDocumentObjectProxyInterface)").append(
					"\n\tDuring merge of main element UpdateSequence between the master UCF and Delta UCF an exception was caught.").append("\n\taMasterDocumentObjectProxyInterface: ").append(aMasterDocumentObjectProxyInterface).append("\n\taDeltaDocumentObjectProxyInterface: ").append(
					aDeltaDocumentObjectProxyInterface).append("\n\tException message: ").append(e.toString().toString()).toString());
		}

	}

}
