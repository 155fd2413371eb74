package se.elnolia.cello.upgradepackage.upgrade;

import java.util.Iterator;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.piutype.PiuTypesProxyInterface;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Updates PiuType MO's.
 *
 */
public class UpdateAttributeInPiuTypeData {

	/**
	 * The path of the Upgrade Control File (UCF).
	 */
	private String myUCF_Path = null;

	/** The product number. */
	private String myUP_ProdNo = null;

	/** The product revision. */
	private String myUP_ProdRev = null;

	/**
	 * UpdateAttributeInPiuTypeData Constructor.
	 *
	 * Creates a new object of the class.
	 *
	 * @param anUP_ProdNo
	 *            The UP product number.
	 * @param anUP_ProdRev
	 *            The UP product revision.
	 * @param anUCF_Path
	 *            The UCF path.
	 */
	public UpdateAttributeInPiuTypeData(String anUP_ProdNo, String anUP_ProdRev, String anUCF_Path) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "UpdateAttributeInPiuTypeData(String anUCF_Path)", "anUP_ProdNo: " + anUP_ProdNo + "\n\tanUP_ProdRev: " + anUP_ProdRev + "\n\tanUCF_Path: " + anUCF_Path);
		}

		myUP_ProdNo = anUP_ProdNo;
		myUP_ProdRev = anUP_ProdRev;
		myUCF_Path = anUCF_Path;
	}

	/**
	 * Update the attributes of the PiuType MO's with data according to the UCF.
	 * Nothing is updated if the SU version is supported and the PiuType MO's
	 * depend on the SU_DOM.
	 * 
	 * @return True if successful update otherwise False.
	 * @throws PiuTypeMO_HandlerException 
	 */
	public boolean doUpdateAttributes() throws PiuTypeMO_HandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "doUpdateAttributes()");
		}

		// Declared outside the try so the finally block can release the parsed document; it stays
		// null if the early return is taken or parsing throws, and then nothing is removed.
		DocumentObjectProxyInterface documentObjectProxyInterface = null;

		// If SU_VersionSupported and PiuType is Dependent on SU_DOM there is nothing to update
		if ((ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported("SU_3") &&
		        ServiceFinder.getPiuTypeMO_HandlerInterface().isPiuTypeMOsDependentOnSU_DOM())) {

			// An early return counts as success, so callers cannot tell "skipped" from "updated".
			// No UCF is parsed on this path.
			return true;
  		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "doUpdateAttributes( )", "Update PiuType MO's with data according to UCF.");
		}

		// Every Throwable from parsing or updating is traced and turned into false, so the
		// declared PiuTypeMO_HandlerException never reaches the caller from this block; only the
		// version checks above can throw it.
		try {
			// parse the PiuType part of the UCF
			documentObjectProxyInterface = UCF_ParserFacade.parseMainElement(myUP_ProdNo, myUP_ProdRev, myUCF_Path, "PiuType");

			// get the PiuTypeProxyInterface Set.
			PiuTypesProxyInterface piuTypesProxyInterface = documentObjectProxyInterface.getPiuTypesProxyInterface();

			// get the productNumberAndRevisionOfPiuTypes in the Set.
			ProductNumbersAndRevisions productNumbersAndRevisions = piuTypesProxyInterface.getProductNumberAndRevisionOfPiuTypes();

			// The document must still be live while the MOs are updated, which is why removal
			// waits for the finally block.
			return updateAttributesInAllPiuTypes(productNumbersAndRevisions, documentObjectProxyInterface);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "doUpdateAttributes( )", "myUCF_Path: " + myUCF_Path, t);
			return false;
		} finally {
			// remove the parsed document object
			if (documentObjectProxyInterface != null) {
				// Runs on success, on failure and on a false result alike, so the parsed document
				// is released however the update ends.
				UCF_ParserFacade.removeDocumentObjectForUpgradePackage(documentObjectProxyInterface);
			}
		}
	}

	/**
	 * Updates all PiuType MO's with data from the SU_DOM in one transaction.
	 * 
	 * @param aProductNumbersAndRevisions
	 *            ProductNumbersAndRevisions, the productNumberAndRevisionOfPiuTypes in the Set.
	 * @param aDocumentObjectProxyInterface
	 *            DocumentObjectProxyInterface, the DocumentObjectProxyInterface.
	 * @return True if successful update otherwise False.
	 */
	private boolean updateAttributesInAllPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions, DocumentObjectProxyInterface aDocumentObjectProxyInterface) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "updateAttributesInAllPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions, DocumentObjectProxyInterface aDocumentObjectProxyInterface)", "aProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface);
		}

		// create Transaction Control
		Control control = null;

		try {
			// create Transaction
			control = Transaction.create();
			Coordinator coordinator = Transaction.getCoordinator(control);
			// An empty set still creates and commits a transaction that changes nothing, and true
			// is returned.
			Iterator piuTypeProdNoAndRev = aProductNumbersAndRevisions.getElements().iterator();
			ProductNumberAndRevision productNumberAndRevision = null;
			PiuTypesProxyInterface piuTypesProxyInterface = aDocumentObjectProxyInterface.getPiuTypesProxyInterface();
			TransformProxyInterface transformProxyInterface = aDocumentObjectProxyInterface.getTransformProxyInterface();
			PiuTypeMO_HandlerInterface piuTypeMO_HandlerInterface = ServiceFinder.getPiuTypeMO_HandlerInterface();

			// loop over the PiuTypes and update each PiuType with data from the UCF file
			while (piuTypeProdNoAndRev.hasNext()) {
				// datatypes ProductNumberAndRevision
				productNumberAndRevision = (ProductNumberAndRevision) piuTypeProdNoAndRev.next();

				// the piuTypeProxyInterface is taken from the SU_DOM
				piuTypeMO_HandlerInterface.updateAttributesInPiuType(productNumberAndRevision, piuTypesProxyInterface.getPiuTypeProxyInterface(productNumberAndRevision), transformProxyInterface, coordinator);
			}

			// commit Transaction
			Transaction.commit(control);
			return true;
		} catch (PiuTypeMO_HandlerException e) {
			// A handler failure rolls back every PiuType already updated in this pass, so either
			// all MOs change or none do. This path is not traced, unlike the Throwable path. If
			// Transaction.create() itself failed, control is still null here.
			Transaction.rollback(control);
			return false;
		} catch (Throwable t) {
			// Control is null if Transaction.create() threw; whatever rollback does with null then
			// decides what happens next.
			Transaction.rollback(control);
			Trace.error(this.getClass(), "updateAttributesInAllPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions, PiuTypesProxyInterface aPiuTypesProxyInterface)", "Throwable caught.\n\taProductNumbersAndRevisions: " + aProductNumbersAndRevisions + "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface, t);
			return false;
		}
	}

}
