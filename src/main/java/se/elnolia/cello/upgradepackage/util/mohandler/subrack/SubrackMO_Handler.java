/*
 * Reads and rewrites the reference from each Subrack managed object to a SubrackProdType managed
 * object, and gathers per-subrack product, slot and fan data for a software upgrade. The
 * whole-node operations list subracks through getAllSubrackMos, which walks the MO repository by
 * type "Subrack". Each method that writes references sends its setters through one coordinator
 * from Transaction and commits after its loop, rolling back on any Throwable.
 * clearSubrackProdTypesReferencedBySubrack returns SubrackInformation objects that
 * setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos later reconnects.
 * setRelationsBetweenSubrackMosAndSubrackProdTypeMos takes a map shaped like the output of
 * getAdmProductNumberAndRevisionsForAllSubracks. Both relation setters match product number and
 * revision exactly first, then by short revision, then by wildcard revision.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.subrack;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos.SubrackInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SubrackDataContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeData;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeInformations;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Has no instance fields, so every method works only on its arguments, the live MO repository and
 * services looked up per call.
 */
public class SubrackMO_Handler implements SubrackMO_HandlerInterface {

	/**
	 * Serves two purposes: the fallback product number and revision when no data is found, and the
	 * value that marks an operational number or revision as unavailable.
	 */
	public static final String EMPTY_STRING = "";	

	/**
	 * Builds no state; the slot handler and the MO repository are looked up inside each method
	 * that needs them.
	 */
	public SubrackMO_Handler(MO_HandlerFactoryInterface mohfi) {
		
	}

	/**
	 * The slot's parent is cast to SubrackMoSU_Access, so a slot under any other parent type
	 * raises ClassCastException; getSMN catches it and rewraps it.
	 */
	public SubrackMoSU_Access getSubrackMo(SlotMoSU_Access aSlotMo) {

		return (SubrackMoSU_Access) aSlotMo.getParent();
	}

	/**
	 * Reads the switch module number from the slot's parent subrack. Any failure, including the
	 * cast in getSubrackMo, is logged with its stack trace and rethrown carrying only its toString
	 * text.
	 */
	public int getSMN(SlotMoSU_Access aSlotMo) throws SubrackMO_HandlerException {

		try {
			SubrackMoSU_Access theSubrackMo = getSubrackMo(aSlotMo);
			return theSubrackMo.getSwitchModuleNumber(null);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "getSMN(SlotMoSU_Access aSlotMo)",
					"Throwable caught.", t);
			throw new SubrackMO_HandlerException(t.toString());
		}
	}

	/**
	 * Keeps the subracks whose current SubrackProdTypeRef equals the SPT MO of the given
	 * information. Each hit is paired with that information in a SubrackInformation, so a later
	 * step knows which product type the subrack referenced. Example: three subracks referencing X,
	 * X and nothing, with information for X, yield two entries. The result is a HashSet, so it has
	 * no order.
	 */
	public Collection getMatchingSubrackMos(Collection anAllSubrackMos, SubrackProdTypeInformation aSubrackProdTypeInformation)
	throws SubrackMO_HandlerException {

		Iterator anIt;

		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace.debug(this.getClass(), TRACE_POINT, "getMatchingSubrackMos(Collection anAllSubrackMos, SubrackProdTypeInformation aSubrackProdTypeInformation)", "anAllSubrackMos: "
					+ anAllSubrackMos + "\n\taSubrackProdTypeInformation: " + aSubrackProdTypeInformation);
		}

		try {

			anIt = anAllSubrackMos.iterator();

			SubrackMoSU_Access theSubrackMo = null;

			Collection theMatchingSubrackMos = new HashSet();

			while (anIt.hasNext()) {

				theSubrackMo = (SubrackMoSU_Access) anIt.next();

				// equals is called on the information's MO, so a subrack with a null reference
				// simply does not match; a null SPT MO would raise NullPointerException, which the
				// catch below rewraps.
				if (aSubrackProdTypeInformation.getSPT_Mo().equals(theSubrackMo.getSubrackProdTypeRef(null))) {

					theMatchingSubrackMos.add(new SubrackInformation(theSubrackMo, aSubrackProdTypeInformation));
				}

				// Do not break here - there could be multiple Subracks using same Ref
			}

			if (Trace.valid(this.getClass(), TRACE_POINT)) {

				Trace.debug(this.getClass(), TRACE_POINT, "getMatchingSubrackMos(SubrackProdTypeInformation aSubrackProdTypeInformation)", "RETURNS - theMatchingSubrackMos: "
						+ theMatchingSubrackMos);
			}

			return theMatchingSubrackMos;

		} catch (Throwable t) {

			Trace.error(this.getClass(), "clearSubrackProdTypesReferencedBySubrack(Collection aSubrackProdTypeInformations)",
					"Throwable caught.", t);

			throw new SubrackMO_HandlerException(t.toString());
		}
	}

    /**
     * For each product type information, finds the subracks that reference its MO and clears those
     * references. Returns the union of all SubrackInformation objects, which is the collection
     * setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos expects. Each product type is cleared
     * in its own transaction inside clearReferenceToSubrackProdTypeMos, not in one transaction for
     * the whole call.
     */
    public Collection clearSubrackProdTypesReferencedBySubrack(SubrackProdTypeInformations aSubrackProdTypeInformations)
    throws SubrackMO_HandlerException {

        Collection theAllMatchingSubrackMos;
        Collection theMatchingSubrackMos;

        Control theControl = null;

        Iterator anIt;

        final int TRACE_POINT = 20;

        if (Trace.valid(this.getClass(), TRACE_POINT)) {

            Trace.debug(this.getClass(), TRACE_POINT,
                    "clearAllSubrackProdTypesReferencedBySubrack(SubrackProdTypeInformations aSubrackProdTypeInformations)", "aSubrackProdTypeInformations: "
                            + aSubrackProdTypeInformations);
        }

        try {

            SubrackProdTypeInformation theSubrackProdTypeInformation;

            anIt = aSubrackProdTypeInformations.getSubrackProdTypeInformationsIterator();

            theAllMatchingSubrackMos = new HashSet();

            theMatchingSubrackMos = new HashSet();

            // The list of subrack MOs is built once and shared by every product type;
            // getMatchingSubrackMos reads each reference again on every pass.
            Collection theAllSubrackMos = getAllSubrackMos();

            while (anIt.hasNext()) {

                theSubrackProdTypeInformation = (SubrackProdTypeInformation) anIt.next();

                theMatchingSubrackMos = getMatchingSubrackMos(theAllSubrackMos, theSubrackProdTypeInformation);

                // Must run before the matches are added to the result, so that a clearing failure
                // aborts the call before the result grows.
                clearReferenceToSubrackProdTypeMos(theMatchingSubrackMos);

                theAllMatchingSubrackMos.addAll(theMatchingSubrackMos);
            }

            if (Trace.valid(this.getClass(), TRACE_POINT)) {

                Trace.debug(this.getClass(), TRACE_POINT,
                        "clearAllSubrackProdTypesReferencedBySubrack(SubrackProdTypeInformations aSubrackProdTypeInformations)",
                        "RETURNS - theAllMatchingSubrackMos: " + theAllMatchingSubrackMos);
            }

            return theAllMatchingSubrackMos;

        } catch (SubrackMO_HandlerException smoh) {

            // A SubrackMO_HandlerException from a helper is passed on unchanged; only other
            // throwables are logged and wrapped below.
            Transaction.rollback(theControl);
            throw smoh;

        } catch (Throwable t) {

            Trace.error(this.getClass(),
                    "clearSubrackProdTypesReferencedBySubrack(Collection aSubrackProdTypeInformations)",
                    "aSubrackProdTypeInformations: " + aSubrackProdTypeInformations
                            + "\n\tThrowable caught.", t);

            Transaction.rollback(theControl);

            throw new SubrackMO_HandlerException(new StringBuffer().append("Class name: ").append(
                    this.getClass().getName()).append(
                    "\n\tMethod: clearAllSubrackProdTypesReferencedBySubrack()").append(
                    "\n\tThrowable caught.").append("\n\tThrowable data: ").append(t)
                    .toString());
        }

    }

	/**
	 * Expects SubrackInformation elements, as produced by getMatchingSubrackMos, and not raw
	 * Subrack MOs; any other element type raises ClassCastException and rolls the transaction
	 * back. An empty collection creates and commits a transaction with no writes.
	 */
	public void clearReferenceToSubrackProdTypeMos(Collection anMatchingSubrackMos)
	throws SubrackMO_HandlerException {

		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace.debug(this.getClass(), TRACE_POINT, "clearReferenceToSubrackProdTypeMos(Collection anMatchingSubrackMos)", "anMatchingSubrackMos: "
					+ anMatchingSubrackMos);
		}

		Control theControl = null;

		SubrackInformation theSubrackInformation;

		try {

			// The transaction is created before the loop, and its coordinator is passed to every
			// setter so that all the clears are committed or rolled back together.
			theControl = Transaction.create();

			Coordinator theCoordinator = Transaction.getCoordinator(theControl);

			// Clear the SubrackProdType reference of the matching Subrack MOs.
			Iterator anIt = anMatchingSubrackMos.iterator();

			while (anIt.hasNext()) {

				theSubrackInformation = (SubrackInformation) anIt.next();
				// Passing null as the new product type is how a reference is cleared.
				theSubrackInformation.getSubrackMo().setSubrackProdTypeForSwUpgrade(null, theCoordinator);
			}

			// Committed only after every listed subrack has been cleared.
			Transaction.commit(theControl);

			return;

		} catch (SubrackMO_HandlerException smoh) {

			Transaction.rollback(theControl);
			throw smoh;

		} catch (Throwable t) {

			Trace.error(this.getClass(), "clearAllSubrackProdTypesReferencedBySubrack()",
					"Throwable caught.", t);

			Transaction.rollback(theControl);

			throw new SubrackMO_HandlerException(t.toString());
		}


	}

	/**
	 * Clears the reference on every subrack in the node, whatever it pointed at, in one
	 * transaction. The subracks are listed before the transaction is created.
	 */
	public void clearAllSubrackProdTypesReferencedBySubrack()
			throws SubrackMO_HandlerException {

		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace.debug(this.getClass(), TRACE_POINT, "clearAllSubrackProdTypesReferencedBySubrack()");
		}

		Control theControl = null;

		SubrackMoSU_Access theSubrackMo;

		try {

			// get the Subrack MOs
			Collection theAllSubrackMos = getAllSubrackMos();

			// Created only after the listing succeeded, because the coordinator is first needed by
			// the setters below.
			theControl = Transaction.create();

			Coordinator theCoordinator = Transaction.getCoordinator(theControl);

			// Clear the SubrackProdType reference of all Subrack MOs.
			Iterator anIt = theAllSubrackMos.iterator();

			while (anIt.hasNext()) {

				theSubrackMo = (SubrackMoSU_Access) anIt.next();

                theSubrackMo.setSubrackProdTypeForSwUpgrade(null, theCoordinator);
			}

			Transaction.commit(theControl);

			return;

		} catch (SubrackMO_HandlerException smoh) {

			// A SubrackMO_HandlerException, such as one from getAllSubrackMos, is rethrown as it
			// is after rollback; other throwables are logged and wrapped with class and method
			// details.
			Transaction.rollback(theControl);

			throw smoh;

		} catch (Throwable t) {

			Trace.error(this.getClass(), "clearAllSubrackProdTypesReferencedBySubrack()",
					"Throwable caught.", t);

			Transaction.rollback(theControl);

			throw new SubrackMO_HandlerException(new StringBuffer().append("Class name: ").append(
					this.getClass().getName()).append(
					"\n\tMethod: clearAllSubrackProdTypesReferencedBySubrack()").append(
					"\n\tThrowable caught.").append("\n\tThrowable data: ").append(t)
					.toString());
		}


	}

	/**
	 * 
	 * @return Map of administrative product number and revision keyed by the
	 *         local distinguished name of each Subrack MO.
	 */
	public HashMap getAdmProductNumberAndRevisionsForAllSubracks() throws SubrackMO_HandlerException {

		// The map built here is what setRelationsBetweenSubrackMosAndSubrackProdTypeMos takes as
		// its cached administrative data, keyed by the same local distinguished name. A later
		// subrack with the same key would replace an earlier entry. Example: subracks named A and
		// B give a map with two entries, each holding the administrative number and revision as
		// read.
		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace.debug(this.getClass(), TRACE_POINT,
					"getAdmProductNumberAndRevisionsForAllSubracks( )");
		}

		SubrackMoSU_Access theSubrackMO;
		ProductNumberAndRevision theProductNumberAndRevision;

		// Created outside the try, but it is returned only from inside it; on failure the caller
		// gets the exception and no map.
		HashMap theMapOfAdmprodDataForAllSubrackMos = new HashMap();

		try {

			// get the Subrack MOs
			Collection theAllSubrackMos = getAllSubrackMos();

			// For all Subrack MOs, fetch .AdministrativeProductNumber and
			// .AdministrativeProductRevision.
			Iterator anIt = theAllSubrackMos.iterator();

			while (anIt.hasNext()) {

				theSubrackMO = (SubrackMoSU_Access) anIt.next();

				theProductNumberAndRevision = new ProductNumberAndRevision(
						theSubrackMO.getAdministrativeProductNumber(null), theSubrackMO
								.getAdministrativeProductRevision(null));

				// The key is the local distinguished name, the same key the relation setter uses
				// for its lookup.
				theMapOfAdmprodDataForAllSubrackMos.put(theSubrackMO.getLocalDistinguishedName(),
						theProductNumberAndRevision);
			}

			// Return values are traced at TRACE_POINT + 1, that is 21, while entry traces use 20.
			if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

				Trace.debug(this.getClass(), TRACE_POINT + 1, "getSubrackMoDataForAllSubrackMos( )",
						"RETURNS - theMapOfAdmprodDataForAllSubrackMos: "
								+ theMapOfAdmprodDataForAllSubrackMos);
			}

			return theMapOfAdmprodDataForAllSubrackMos;

		} catch (Throwable t) {

			Trace.error(this.getClass(), "getSubrackMoDataForAllSubrackMos( )",
					"Throwable caught.", t);

			throw new SubrackMO_HandlerException(new StringBuffer().append("Class name: ").append(
					this.getClass().getName()).append("\n\tMethod: getSubrackMoDataForAllSubrackMos( )")
					.append("\n\tThrowable caught.").append("\n\tThrowable data: ").append(t)
					.toString());
		}
	}

	/**
	 * Method which checks if a subrack is an MRBS subrack, i.e. whether any
	 * of its slots supports SU_3 and has the integrated hardware attribute
	 * set to 1.
	 * 
	 * @param anMoIterator The Mo iterator on the subrack. 
	 * @return boolean signifying if the subrack is an MRBS Subrack 
	 * @throws MoAccessException   
	 */
	private boolean isMRBS_Subrack(MoIterator anMoIterator) throws MoAccessException {

		// Scans every child but tests only Slot MOs. The loop does not stop at the first hit, so
		// every child is read, and a MoAccessException from any slot propagates even after retVal
		// is already true. Example: slots reporting integrated hardware 0, 1, 0 give true.
		boolean retVal = false;
		// The slot handler is fetched from ServiceFinder on every call and decides the SU_3
		// support for each slot.
		SlotMO_HandlerInterface smi = ServiceFinder.getSlotMO_HandlerInterface();

		while (anMoIterator.hasMoreElements()) {
			ManagedObject obj = anMoIterator.nextMo();
			
			if (obj instanceof SlotMoSU_Access) {
				SlotMoSU_Access sma = (SlotMoSU_Access) obj;

				// Because of the short-circuit, integrated hardware is read only from slots that
				// support SU_3.
				if (smi.isSU_VersionSupported("SU_3", sma)
						&& sma.getIntegratedHardware(null) == 1) {
					retVal = true;
				}
			}
		}
		return retVal;
	}

	/**
	 * Returns data in a Coll. of SubrackMoData objects for all Subrack MOs.
	 * 
	 * @return the Collection of all Subrack data in a SubrackMoData L.L
	 * @throws SubrackMO_HandlerException
	 */
	public Collection getSubrackMoDataForAllSubrackMos()
			throws SubrackMO_HandlerException {

		// Produces one SubrackMoData per subrack, in the order the repository returns them. Each
		// holds the operational and administrative product data, the local distinguished name, the
		// current SubrackProdTypeRef and the result of the slot scan. A MoAccessException from any
		// subrack's slot scan aborts the whole call with SubrackMO_HandlerException.
		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace.debug(this.getClass(), TRACE_POINT, "getSubrackMoDataForAllSubrackMos( )");
		}

		Collection theListOfSubrackMoDataForAllSubrackMos;

		SubrackMoSU_Access theSubrackMO;

		theListOfSubrackMoDataForAllSubrackMos = new LinkedList();

		try {

			// get the Subrack MOs
			Collection theAllSubrackMos = getAllSubrackMos();

			// For all Subrack MOs, fetch operational and administrative product
			// data and .SubrackProdTypeRef
			Iterator anIt = theAllSubrackMos.iterator();

			boolean isMRBSSubrack;

			while (anIt.hasNext()) {

				theSubrackMO = (SubrackMoSU_Access) anIt.next();

				// The subrack's children iterator goes to the iterator overload, which consumes
				// it.
				isMRBSSubrack = isMRBS_Subrack(theSubrackMO.getChildren());

				// The argument order is operational number, operational revision, administrative
				// number, administrative revision, local distinguished name, reference, then flag,
				// and it must be kept if the constructor changes.
				theListOfSubrackMoDataForAllSubrackMos.add(new SubrackMoData(theSubrackMO
						.getOperationalProductNumber(null), theSubrackMO
						.getOperationalProductRevision(null), theSubrackMO
						.getAdministrativeProductNumber(null), theSubrackMO
						.getAdministrativeProductRevision(null), theSubrackMO
						.getLocalDistinguishedName(), theSubrackMO.getSubrackProdTypeRef(null),
						isMRBSSubrack));
			}

			if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

				Trace.debug(this.getClass(), TRACE_POINT + 1, "getSubrackMoDataForAllSubrackMos( )",
						"RETURNS - theListOfSubrackMoDataForAllSubrackMos: "
								+ theListOfSubrackMoDataForAllSubrackMos);
			}

			return theListOfSubrackMoDataForAllSubrackMos;

		} catch (Throwable t) {

			Trace.error(this.getClass(), "getSubrackMoDataForAllSubrackMos( )",
					"Throwable caught.", t);

			throw new SubrackMO_HandlerException(new StringBuffer().append("Class name: ").append(
					this.getClass().getName()).append("\n\tMethod: getSubrackMoDataForAllSubrackMos( )")
					.append("\n\tThrowable caught.").append("\n\tThrowable data: ").append(t)
					.toString());
		}
	}

	/**
	 * Gets the Subrack Product Types references by all Subracks.
	 * 
	 * @return theReferencedSubrackProdTypeMos
	 * @throws SubrackMO_HandlerException
	 */
	public Collection getAllSubrackProdTypesReferencedBySubrack()
			throws SubrackMO_HandlerException {

		// Gathers the non-null references of all subracks into a LinkedList without removing
		// repeats. Example: subracks referencing X, X and nothing give [X, X]. The reference is
		// read twice for each subrack that has one.
		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace.debug(this.getClass(), TRACE_POINT, "getAllSubrackProdTypesReferencedBySubrack ()");
		}

		try {

			Collection theReferencedSubrackProdTypeMos;
			SubrackMoSU_Access theSubrackMo;

			Iterator anIt = getAllSubrackMos().iterator();

			theReferencedSubrackProdTypeMos = new LinkedList();

			while (anIt.hasNext()) {

				theSubrackMo = (SubrackMoSU_Access) anIt.next();

				if (theSubrackMo.getSubrackProdTypeRef(null) != null) {

					theReferencedSubrackProdTypeMos.add(theSubrackMo.getSubrackProdTypeRef(null));
				}

				// Do not break here - there could be multiple Subracks using
				// same Ref
			}

			if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

				Trace.debug(this.getClass(), TRACE_POINT + 1,
						"getAllSubrackProdTypesReferencedBySubrack ()",
						"RETURNS - theReferencedSubrackProdTypeMos: "
								+ theReferencedSubrackProdTypeMos);
			}

			return theReferencedSubrackProdTypeMos;

		} catch (Throwable t) {

			Trace.error(this.getClass(), "getAllSubrackProdTypesReferencedBySubrack()",
					"Throwable caught.", t);

			throw new SubrackMO_HandlerException(new StringBuffer().append("Class name: ").append(
					this.getClass().getName()).append(
					"\n\tMethod: getAllSubrackProdTypesReferencedBySubrack()").append(
					"\n\tThrowable caught.").append("\n\tThrowable data: ").append(t).toString());
		}
	}

	/**
	 * 
     * Updates all Subrack MOs with data from their SubrackProdType MOs.
	 * 
	 * @return True if the update was ok, False if not.
	 * @throws SubrackMO_HandlerException
	 */
	public boolean updateSubrackWithSubrackProdTypeData()
			throws SubrackMO_HandlerException {

		// Asks each subrack to refresh its data from its SubrackProdType through one coordinator.
		// This method reports failure by returning false after rollback, not by throwing. The
		// transaction exists before the subracks are listed, so a listing failure is rolled back
		// as well. With no subracks it commits nothing and returns true.
		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace.debug(this.getClass(), TRACE_POINT, "updateSubrackWithSubrackProdTypeData ()");
		}

		Control theControl = null;
		Coordinator theCoordinator = null;

		try {

			theControl = Transaction.create();
			theCoordinator = Transaction.getCoordinator(theControl);

			Collection theSubrackMos = getAllSubrackMos();

			Iterator anIt = theSubrackMos.iterator();
			SubrackMoSU_Access theSubrackMo;

			while (anIt.hasNext()) {

				theSubrackMo = (SubrackMoSU_Access) anIt.next();

				// Every subrack is refreshed, whether or not it has a reference; what a subrack
				// without a reference does here is up to its own MO implementation.
				theSubrackMo.updateSubrackProdTypeInfoSU(theCoordinator);
			}

			Transaction.commit(theControl);

		} catch (Throwable t) {

			Trace.error(this.getClass(), "updateSubrackWithSubrackProdTypeData()",
					"\n\tThrowable caught." + "\n\tThrowable data: " + t);

			Transaction.rollback(theControl);
			return false;
		}

		return true;
	}

	/**
	 * Applies the same slot test as the iterator overload, but fetches the subrack's children
	 * itself. The two relation setters call this overload.
	 */
	private boolean isMRBS_Subrack(SubrackMoSU_Access aSubrackMO) throws MoAccessException {

		boolean retVal = false;
		SlotMO_HandlerInterface smi = ServiceFinder.getSlotMO_HandlerInterface();

		MoIterator roMIt = aSubrackMO.getChildren();
		while (roMIt.hasMoreElements()) {
			ManagedObject obj = roMIt.nextMo();
            if (obj instanceof SlotMoSU_Access) {
				SlotMoSU_Access sma = (SlotMoSU_Access) obj;
	
				if (smi.isSU_VersionSupported("SU_3", sma)
						&& sma.getIntegratedHardware(null) == 1) {
					retVal = true;
				}
            }
		}

		return retVal;
	}

	/**
	 * Sets forward relations to the SubrackProdType MOs.
	 * 
	 * @param aSubrackProdTypeMosData
	 *            - a Collection of SubrackProdTypeData (ProductNumberAndRevision
	 *            + SubrackProdTypeMO)
	 * @throws SubrackMO_HandlerException
	 */
	public void setRelationsBetweenSubrackMosAndSubrackProdTypeMos(
			Collection aSubrackProdTypeMosData, HashMap anAdmProductNumberAndRevisionsForAllSubracks)
			throws SubrackMO_HandlerException {

		// Chooses a product number and revision for each subrack and sets its reference to the
		// matching SubrackProdType, all in one transaction. MRBS subracks always use the cached
		// administrative pair. Other subracks use operational values, and fall back to the cached
		// pair when either value is null or empty. With no cached entry, both strings become
		// empty. getMatchingSubrackProdTypeData throws when nothing matches, so one unmatched
		// subrack rolls back every reference set in this call.
		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace.debug(this.getClass(), TRACE_POINT,
					"setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection aSubrackProdTypeMosData, HashMap anAdmProductNumberAndRevisionsForAllSubracks)",
					"\n\taSubrackProdTypeMosData: " + aSubrackProdTypeMosData
							+ "\n\tanAdmProductNumberAndRevisionsForAllSubracks: "
							+ anAdmProductNumberAndRevisionsForAllSubracks);
		}

		Control theControl = null;
		Coordinator theCoordinator = null;

		try {

			// One transaction covers every subrack; the coordinator is shared by all the setters
			// below.
			theControl = Transaction.create();
			theCoordinator = Transaction.getCoordinator(theControl);

			// Iterator over all Subracks
			Iterator anIt = getAllSubrackMos().iterator();

			SubrackMoSU_Access theSubrackMO;
			SubrackProdTypeData theMatchingSubrackProdTypeData;

			String theSubrackProductNumber;
			String theSubrackRevision;

			ProductNumberAndRevision theProductNumberAndRevisionOfSubrack;

			// For each Subrack MO that exists
			while (anIt.hasNext()) {

				theSubrackMO = (SubrackMoSU_Access) anIt.next();

				// Check if the Subrack is a MRBS Subrack. in which case use
				// adm prod no and adm prod rev
				if (isMRBS_Subrack(theSubrackMO)) {

					// Get adm prod no and adm prod rev from cached data
					ProductNumberAndRevision theCachedPNandREV = (ProductNumberAndRevision) anAdmProductNumberAndRevisionsForAllSubracks
							.get(theSubrackMO.getLocalDistinguishedName());

					if (theCachedPNandREV != null) {
						theSubrackProductNumber = theCachedPNandREV.productNumber;
						theSubrackRevision = theCachedPNandREV.revision;
					} else {

						Trace
								.info(
										this.getClass(),
										"setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection aSubrackProdTypeMosData, HashMap anAdmProductNumberAndRevisionsForAllSubracks)",
										new StringBuffer()
												.append(
														"No administrative product data found for the subrack (setting adm prod no and rev to empty strings).\n\ttheSubrackMO: ")
												.append(theSubrackMO).toString());
						theSubrackProductNumber = EMPTY_STRING;
						theSubrackRevision = EMPTY_STRING;
					}
				} else {

					// Get the operational prod no. and revision
					theSubrackProductNumber = theSubrackMO.getOperationalProductNumber(null);
					theSubrackRevision = theSubrackMO.getOperationalProductRevision(null);

					if (Trace.valid(this.getClass(), TRACE_POINT)) {

						Trace
								.debug(
										this.getClass(),
										TRACE_POINT,
										"setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection aSubrackProdTypeMosData)",
										"\n\ttheSubrackProductNumber: " + theSubrackProductNumber
												+ "\n\ttheSubrackRevision: " + theSubrackRevision);
					}

					// Triggers if either value is missing. Example: operational number "X" with
					// revision "" uses the cached administrative pair in place of both values, not
					// only in place of the revision.
					if (theSubrackProductNumber == null || theSubrackProductNumber.equals(EMPTY_STRING)
							|| theSubrackRevision == null || theSubrackRevision.equals(EMPTY_STRING)) {

						// Get adm prod no and adm prod rev from cached data
						ProductNumberAndRevision theCachedPNandREV = (ProductNumberAndRevision) anAdmProductNumberAndRevisionsForAllSubracks
								.get(theSubrackMO.getLocalDistinguishedName());

						if (theCachedPNandREV != null) {
							theSubrackProductNumber = theCachedPNandREV.productNumber;
							theSubrackRevision = theCachedPNandREV.revision;
						} else {

							Trace
									.info(
											this.getClass(),
											"setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection aSubrackProdTypeMosData, HashMap anAdmProductNumberAndRevisionsForAllSubracks)",
											new StringBuffer()
													.append(
															"No administrative product data found for the subrack (setting adm prod no and rev to empty strings).\n\ttheSubrackMO: ")
													.append(theSubrackMO).toString());
							theSubrackProductNumber = EMPTY_STRING;
							theSubrackRevision = EMPTY_STRING;
						}

						// Written whenever the fallback branch ran, so it may report the empty
						// strings set just above.
						Trace.info(this.getClass(),
								"setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection aSubrackProdTypeMosData, HashMap anAdmProductNumberAndRevisionsForAllSubracks)",
								new StringBuffer().append(
												"No operational product number and/or revision is available in resource layer (OSA) i.e. the\n\t")
										.append(
												"administrative product number and revision for the subrack will be used.\n\t")
										.append("The Subrack MO: ").append(theSubrackMO).append(
												"\n\tThe adm product no: '").append(theSubrackProductNumber)
										.append("'").append("\n\tThe adm product revision: '").append(
												theSubrackRevision).append("'").toString());

					}
				}

				// Now investigate whether there exists a SubrackProdTypeMO
				// with a matching PNR

				theProductNumberAndRevisionOfSubrack = new ProductNumberAndRevision(
						theSubrackProductNumber, theSubrackRevision);

				// Never null on return, because a failed match throws; the debug trace and the
				// setter below can read subrackProdTypeMO directly.
				theMatchingSubrackProdTypeData = getMatchingSubrackProdTypeData(
						theProductNumberAndRevisionOfSubrack, aSubrackProdTypeMosData);

				if (Trace.valid(this.getClass(), TRACE_POINT)) {

					Trace
							.debug(
									this.getClass(),
									TRACE_POINT,
									"setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection aSubrackProdTypeMosData)",
									"\n\tBefore setting srpt relation to: "
											+ theMatchingSubrackProdTypeData.subrackProdTypeMO);
				}

				// Set the SubrackProdTypeRef
				theSubrackMO.setSubrackProdTypeForSwUpgrade(
						theMatchingSubrackProdTypeData.subrackProdTypeMO, theCoordinator);

				if (Trace.valid(this.getClass(), TRACE_POINT)) {

					Trace.debug(this.getClass(), TRACE_POINT,
							"setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection aSubrackProdTypeMosData)",
							"\n\taSubrackProdTypeMosData: " + aSubrackProdTypeMosData);
				}
			}

			// Reached only after every subrack found a match and received its reference.
			Transaction.commit(theControl);

			return;

		} catch (Throwable t) {

			Trace.error(this.getClass(),
					"setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection aSubrackProdTypeMosData)",
					"\n\taSubrackProdTypeMosData: " + aSubrackProdTypeMosData
							+ "\n\tThrowable caught.", t);

			Transaction.rollback(theControl);

			throw new SubrackMO_HandlerException(new StringBuffer().append("Class name: ").append(
					this.getClass().getName()).append(
					"\n\tMethod: setRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection aSubrackProdTypeMosData)")
					.append("\n\taSubrackProdTypeMosData: ").append(aSubrackProdTypeMosData).append(
							"\n\tThrowable caught.").append("\n\tThrowable data: ").append(t)
					.toString());
		}
	}

	/**
	 * Reconnects subracks returned by clearSubrackProdTypesReferencedBySubrack, in one
	 * transaction. The administrative fallback comes from each SubrackInformation's own product
	 * type information, which is the product type the subrack referenced before clearing; no map
	 * is used. The chosen pair is passed through StringHandler.removeWhiteSpaces and upper-cased
	 * before lookup, so a revision "r1a" is looked up as "R1A". An unmatched subrack throws inside
	 * the try, so all references set so far are rolled back.
	 */
	public void setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(
            Collection anAllAffectedSubrackInformations, SubrackProdTypeInformations aSubrackProdTypeInformations) throws SubrackMO_HandlerException {

        final int TRACE_POINT = 20;

        if (Trace.valid(this.getClass(), TRACE_POINT)) {

            Trace
                    .debug(
                            this.getClass(),
                            TRACE_POINT,
                            "setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection anAllAffectedSubrackInformations, SubrackProdTypeInformations aSubrackProdTypeInformations)",
                            "anAllAffectedSubrackInformations: "
                                    + anAllAffectedSubrackInformations + "\n\taSubrackProdTypeInformations: "
                                    + aSubrackProdTypeInformations);
        }

        Control theControl = null;
        Coordinator theCoordinator = null;

        try {

            // Created before the loop so that the setters for all affected subracks join this
            // single transaction.
            theControl = Transaction.create();
            theCoordinator = Transaction.getCoordinator(theControl);

            // Iterator over all affected Subracks
            Iterator anIt = anAllAffectedSubrackInformations.iterator();

            SubrackProdTypeInformation theMatchingSubrackProdTypeInformation;
            SubrackInformation theSubrackInformation;

            String theSubrackProductNumber;
            String theSubrackRevision;

            while (anIt.hasNext()) {

                theSubrackInformation = (SubrackInformation) anIt.next();

                // Check if the Subrack is a MRBS Subrack. in which case use
                // adm prod no and adm prod rev
                if (isMRBS_Subrack(theSubrackInformation.getSubrackMo())) {

                    // Get adm prod no and adm prod rev from
                    // SubrackProdTypeInformation
                    theSubrackProductNumber = theSubrackInformation
                            .getSubrackProdTypeInformation().getProductNumber();
                    theSubrackRevision = theSubrackInformation.getSubrackProdTypeInformation()
                            .getProductRevision();

                    // Only null is tested here; an empty number or revision from the product type
                    // information is passed on as it is.
                    if (theSubrackProductNumber == null || theSubrackRevision == null) {

                        Trace
                                .info(
                                        this.getClass(),
                                        "setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection anAllAffectedSubrackInformations, SubrackProdTypeInformations aSubrackProdTypeInformations)",
                                        new StringBuffer()
                                                .append(
                                                        "No administrative product data found for the subrack (setting adm prod no and rev to empty strings).\n\ttheSubrackInformation: ")
                                                .append(theSubrackInformation).toString());
                        // Both values are replaced together, even when only one was null.
                        theSubrackProductNumber = EMPTY_STRING;
                        theSubrackRevision = EMPTY_STRING;
                    }
                } else {

                    // Get the operational prod no. and revision
                    theSubrackProductNumber = theSubrackInformation.getSubrackMo()
                            .getOperationalProductNumber(null);
                    theSubrackRevision = theSubrackInformation.getSubrackMo()
                            .getOperationalProductRevision(null);

                    if (Trace.valid(this.getClass(), TRACE_POINT)) {

                        Trace
                                .debug(
                                        this.getClass(),
                                        TRACE_POINT,
                                        "setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection anAllAffectedSubrackInformations, SubrackProdTypeInformations aSubrackProdTypeInformations)",
                                        "\n\ttheSubrackProductNumber: " + theSubrackProductNumber
                                                + "\n\ttheSubrackRevision: " + theSubrackRevision);
                    }

                    // Example: an operational number "X" with a null revision takes both values
                    // from the product type information, not only the revision.
                    if (theSubrackProductNumber == null || theSubrackProductNumber.equals(EMPTY_STRING)
                            || theSubrackRevision == null || theSubrackRevision.equals(EMPTY_STRING)) {

                        // Not available in resource layer

                        // Get adm prod no and adm prod from
                        // SubrackProdTypeInformation
                        theSubrackProductNumber = theSubrackInformation
                                .getSubrackProdTypeInformation().getProductNumber();
                        theSubrackRevision = theSubrackInformation.getSubrackProdTypeInformation()
                                .getProductRevision();

                        // As in the MRBS branch, only null counts as missing for values taken from
                        // the product type information.
                        if (theSubrackProductNumber == null || theSubrackRevision == null) {

                            Trace
                                    .info(
                                            this.getClass(),
                                            "setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection anAllAffectedSubrackInformations, SubrackProdTypeInformations aSubrackProdTypeInformations)",
                                            new StringBuffer()
                                                    .append(
                                                            "No administrative product data found for the subrack (setting adm prod no and rev to empty strings).\n\ttheSubrackInformation: ")
                                                    .append(theSubrackInformation).toString());
                            theSubrackProductNumber = EMPTY_STRING;
                            theSubrackRevision = EMPTY_STRING;
                        }

                        Trace.info(
                                this.getClass(),
                                "setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection anAllAffectedSubrackInformations, SubrackProdTypeInformations aSubrackProdTypeInformations)",
                                new StringBuffer().append(
                                        "No operational product number and/or revision is available in resource layer (OSA) i.e. the\n\t")
                                        .append(
                                                "administrative product number and revision for the subrack will be used.\n\t")
                                        .append("The adm product no: '").append(theSubrackProductNumber)
                                        .append("'").append("\n\tThe adm product revision: '").append(
                                                theSubrackRevision).append("'").toString());
                    }
                }

                // Now investigate whether there exists a SubrackProdTypeMO
                // with PNR~=PNR

                theMatchingSubrackProdTypeInformation = getMatchingSubrackProdTypeInformation(
                        StringHandler.removeWhiteSpaces(theSubrackProductNumber).toUpperCase(),
                        StringHandler.removeWhiteSpaces(theSubrackRevision).toUpperCase(),
                        aSubrackProdTypeInformations);

                // Null means the exact, short and wildcard lookups all failed. The exception
                // thrown here is caught by this method's own catch, logged a second time, rolled
                // back and rewrapped with only its toString text.
                if (theMatchingSubrackProdTypeInformation == null) {

                    Trace
                            .error(
                                    this.getClass(),
                                    "setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection anAllAffectedSubrackInformations, SubrackProdTypeInformations aSubrackProdTypeInformations)",
                                    "anAllAffectedSubrackInformations: "
                                            + anAllAffectedSubrackInformations
                                            + "\n\taSubrackProdTypeInformations: "
                                            + aSubrackProdTypeInformations
                                            + "\n\tFailed to connect a SubrackProdType Mo to the Subrack Mo.");

                    throw new SubrackMO_HandlerException(
                            "Failed to connect a SubrackProdType Mo to the Subrack Mo.");
                }

                // Set the SubrackProdTypeRef
                theSubrackInformation.getSubrackMo()
                        .setSubrackProdTypeForSwUpgrade(
                                theMatchingSubrackProdTypeInformation.getSPT_Mo(), theCoordinator);

            }// End while

            // Reached only after every affected subrack has received a reference.
            Transaction.commit(theControl);

            return;

        } catch (Throwable t) {

            Trace
                    .error(
                            this.getClass(),
                            "setBackRelationsBetweenSubrackMosAndSubrackProdTypeMos(Collection anAllAffectedSubrackInformations, SubrackProdTypeInformations aSubrackProdTypeInformations)",
                            "anAllAffectedSubrackInformations: "
                                    + anAllAffectedSubrackInformations + "\n\taSubrackProdTypeInformations: "
                                    + aSubrackProdTypeInformations + "\n\tThrowable caught.", t);

            Transaction.rollback(theControl);

            throw new SubrackMO_HandlerException(t.toString());
        }
    }
	
	/**
	 * Returns the first hit among three lookups on aSubrackProdTypeInformations, all with the same
	 * product number: the exact revision, then ProductNumberAndRevision.getShortProductRevision of
	 * it, then the revision "*". An entry for the exact revision therefore wins over a wildcard
	 * entry for the same product. Returns null when none match, and leaves the decision to the
	 * caller. The caller upper-cases its strings, so entries registered in lower case would not be
	 * found.
	 */
	private SubrackProdTypeInformation getMatchingSubrackProdTypeInformation(String aProductNoOfSubrack,
			String aProductRevOfSubrack, SubrackProdTypeInformations aSubrackProdTypeInformations)
			throws SubrackMO_HandlerException {

		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace
					.debug(
							this.getClass(),
							TRACE_POINT,
							"getMatchingSubrackProdTypeInformation (String aProductNoOfSubrack, String aProductRevOfSubrack, SubrackProdTypeInformations aSubrackProdTypeInformations)",
							"aProductNoOfSubrack: " + aProductNoOfSubrack + "\n\taProductRevOfSubrack: "
									+ aProductRevOfSubrack + "\n\taSubrackProdTypeInformations: "
									+ aSubrackProdTypeInformations);
		}

		try {

			SubrackProdTypeInformation theSubrackProdTypeInformation;

            // The first lookup asks for the revision exactly as normalised by the caller.
            theSubrackProdTypeInformation = aSubrackProdTypeInformations
                    .getSubrackProdTypeInformation(aProductNoOfSubrack, aProductRevOfSubrack);

			if (theSubrackProdTypeInformation != null) {

				if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

					Trace.debug(this.getClass(), TRACE_POINT + 1,
							"getMatchingSubrackProdTypeInformation (String aProductNoOfSubrack, String aProductRevOfSubrack, SubrackProdTypeInformations aSubrackProdTypeInformations)",
							"Matches specific revision.\n\tRETURNS - theSubrackProdTypeInformation: "
									+ theSubrackProdTypeInformation);
				}

				return theSubrackProdTypeInformation;
			}

            // Try the short revision
			theSubrackProdTypeInformation = aSubrackProdTypeInformations
                    .getSubrackProdTypeInformation(
							aProductNoOfSubrack,
                            ProductNumberAndRevision.getShortProductRevision(aProductRevOfSubrack));

			if (theSubrackProdTypeInformation != null) {

				if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

					Trace.debug(this.getClass(), TRACE_POINT + 1,
							"getMatchingSubrackProdTypeInformation (String aProductNoOfSubrack, String aProductRevOfSubrack, SubrackProdTypeInformations aSubrackProdTypeInformations)",
							"Matches short revision.\n\tRETURNS - theSubrackProdTypeInformation: "
									+ theSubrackProdTypeInformation);
				}

				return theSubrackProdTypeInformation;
			}

            // Try the wildcard revision

			theSubrackProdTypeInformation = aSubrackProdTypeInformations
                    .getSubrackProdTypeInformation(aProductNoOfSubrack, "*");

			if (theSubrackProdTypeInformation != null) {
				if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {
					Trace.debug(this.getClass(), TRACE_POINT + 1,
							"getMatchingSubrackProdTypeInformation (String aProductNoOfSubrack, String aProductRevOfSubrack, SubrackProdTypeInformations aSubrackProdTypeInformations)",
							"Matches wildcard revision.\n\tRETURNS - theSubrackProdTypeInformation: "
									+ theSubrackProdTypeInformation);
				}
				return theSubrackProdTypeInformation;

			}

			// There exists no PNR which matches any of the PNRs
			if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

				Trace
						.debug(this.getClass(), TRACE_POINT + 1,
								"getMatchingSubrackProdTypeInformation (String aProductNoOfSubrack, String aProductRevOfSubrack, SubrackProdTypeInformations aSubrackProdTypeInformations)",
								"No matching SubrackProdType found.\n\tRETURNS - theSubrackProdTypeInformation: null");
			}

			return null;

		} catch (Throwable t) {

			Trace
					.error(
							this.getClass(),
							"getMatchingSubrackProdTypeInformation (String aProductNoOfSubrack, String aProductRevOfSubrack, SubrackProdTypeInformations aSubrackProdTypeInformations)",
							"aProductNoOfSubrack: " + aProductNoOfSubrack + "\n\taProductRevOfSubrack: "
									+ aProductRevOfSubrack + "\n\taSubrackProdTypeInformations: "
									+ aSubrackProdTypeInformations + "\n\tThrowable caught.", t);

			throw new SubrackMO_HandlerException(t.toString());
		}
	}

	/**
	 * Applies the same precedence over a plain collection: a full pass using equals, then a second
	 * full pass using equalsShortRevision, then a third using equalsWildcardRevision. Within a
	 * pass, the first element in iteration order wins. Unlike the Information variant, it throws
	 * when nothing matches. That throw is caught by its own catch, so callers receive a wrapper
	 * whose text includes the no-match message.
	 */
	private SubrackProdTypeData getMatchingSubrackProdTypeData(
			ProductNumberAndRevision aProductNumberAndRevisionOfSubrack,
			Collection aSubrackProdTypeMosData) throws SubrackMO_HandlerException {

		final int TRACE_POINT = 20;

		if (Trace.valid(this.getClass(), TRACE_POINT)) {

			Trace
					.debug(
							this.getClass(),
							TRACE_POINT,
							"getMatchingSubrackProdTypeData (ProductNumberAndRevision aProductNumberAndRevisionOfSubrack, Collection aSubrackProdTypeMosData)",
							"aProductNumberAndRevisionOfSubrack: "
									+ aProductNumberAndRevisionOfSubrack
									+ "\n\taSubrackProdTypeMosData: " + aSubrackProdTypeMosData);
		}

		try {

			SubrackProdTypeData theSubrackProdTypeData;

			// Start by checking for exact match - PNR==PNR
			Iterator anIt = aSubrackProdTypeMosData.iterator();

			// This pass runs over the whole collection before any short comparison. Example: for
			// [(X, short match), (X, exact)], the exact element is returned even though it comes
			// second.
			while (anIt.hasNext()) {

				theSubrackProdTypeData = (SubrackProdTypeData) anIt.next();

				if (aProductNumberAndRevisionOfSubrack
						.equals(theSubrackProdTypeData.productNumberAndRevision)) {

					// Matches specific revision
					if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

						Trace
								.debug(
										this.getClass(),
										TRACE_POINT + 1,
										"getMatchingSubrackProdTypeData (ProductNumberAndRevision aProductNumberAndRevisionOfSubrack, Collection aSubrackProdTypeMosData)",
										"Matches specific revision.\n\tRETURNS - theSubrackProdTypeData: "
												+ theSubrackProdTypeData);
					}

					return theSubrackProdTypeData;
				}
			}

            // Compare short revisions
			anIt = aSubrackProdTypeMosData.iterator();

			// A fresh iterator is needed because the exact pass consumed the previous one.
			while (anIt.hasNext()) {

				theSubrackProdTypeData = (SubrackProdTypeData) anIt.next();

				if (aProductNumberAndRevisionOfSubrack
						.equalsShortRevision(
								theSubrackProdTypeData.productNumberAndRevision.productNumber,
								theSubrackProdTypeData.productNumberAndRevision.revision)) {

					// Matches short revision
					if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

						Trace.debug(this.getClass(), TRACE_POINT + 1,
								"getMatchingSubrackProdTypeData (ProductNumberAndRevision aProductNumberAndRevisionOfSubrack, Collection aSubrackProdTypeMosData)",
								"Matches short revision.\n\tRETURNS - theSubrackProdTypeData: "
										+ theSubrackProdTypeData);
					}

					return theSubrackProdTypeData;
				}
			}

			// No exact or short match found
			anIt = aSubrackProdTypeMosData.iterator();

			// Compare wildcard revisions
			while (anIt.hasNext()) {

				theSubrackProdTypeData = (SubrackProdTypeData) anIt.next();

				// Tried only when no element matched exactly or by short revision.
				if (aProductNumberAndRevisionOfSubrack
						.equalsWildcardRevision(
								theSubrackProdTypeData.productNumberAndRevision.productNumber,
								theSubrackProdTypeData.productNumberAndRevision.revision)) {

					// Matches wildcard revision
					if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

						Trace.debug(this.getClass(), TRACE_POINT + 1,
								"getMatchingSubrackProdTypeData (ProductNumberAndRevision aProductNumberAndRevisionOfSubrack, Collection aSubrackProdTypeMosData)",
								"Matches short revision.\n\tRETURNS - theSubrackProdTypeData: "
										+ theSubrackProdTypeData);
					}

					return theSubrackProdTypeData;
				}
			}
			// No matching PNR found
			throw new SubrackMO_HandlerException(new StringBuffer().append("Class name: ").append(
					this.getClass().getName()).append(
					"\n\tMethod: getMatchingSubrackProdTypeData (ProductNumberAndRevision aProductNumberAndRevisionOfSubrack, Collection aSubrackProdTypeMosData)")
					.append(
							"\n\tNo SubrackProdTypeMo was found that matches the Subrack MO (aborting the upgrade).")
					.append("\n\taProductNumberAndRevisionOfSubrack: ").append(
							aProductNumberAndRevisionOfSubrack).append("\n\taSubrackProdTypeMosData: ")
					.append(aSubrackProdTypeMosData).toString());

		} catch (Throwable t) {

			Trace
					.error(
							this.getClass(),
							"getMatchingSubrackProdTypeData (ProductNumberAndRevision aProductNumberAndRevisionOfSubrack, Collection aSubrackProdTypeMosData)",
							"aProductNumberAndRevisionOfSubrack: "
									+ aProductNumberAndRevisionOfSubrack
									+ "\n\taSubrackProdTypeMosData: " + aSubrackProdTypeMosData
									+ "\n\tThrowable caught.", t);

			throw new SubrackMO_HandlerException(new StringBuffer().append("Class name: ").append(
					this.getClass().getName()).append(
					"\n\tMethod: getMatchingSubrackProdTypeData (ProductNumberAndRevision aProductNumberAndRevisionOfSubrack, Collection aSubrackProdTypeMosData)")
					.append(
							"\n\taProductNumberAndRevisionOfSubrack: ").append(
							aProductNumberAndRevisionOfSubrack).append("\n\taSubrackProdTypeMosData: ")
					.append(aSubrackProdTypeMosData).append("\n\tThrowable caught.").append(
							"\n\tThrowable data: ").append(t).toString());
		}
	}

	/**
	 * Builds one SubrackDataContainer per subrack from the MO and the Integer returned by the slot
	 * scan. getAllSubrackMos is called outside the try, so its SubrackMO_HandlerException
	 * propagates. Only MoAccessException is caught: a warning is logged and the containers built
	 * so far are returned, so the list can be shorter than the number of subracks.
	 */
	public Collection getAllSubrackDataContainers() throws SubrackMO_HandlerException {

		final int LOG_POINT = 20;

		if (Trace.valid(this.getClass(), LOG_POINT)) {

			Trace.debug(this.getClass(), LOG_POINT, "getAllSubrackDataContainers ()");
		}

		Collection theSubrackDataContainers;

		// For each Subrack MO that exists
		Iterator anIt = getAllSubrackMos().iterator();

		SubrackMoSU_Access theCurrentSubrackMo = null;
		SubrackDataContainer theSubrackDataContainer;

		theSubrackDataContainers = new LinkedList();
		try {
			while (anIt.hasNext()) {

				theCurrentSubrackMo = (SubrackMoSU_Access) anIt.next();
				// The Integer comes from the subrack's Slot children, not from its
				// SubrackProdType.
				Integer fanVariant = getIntegratedHardwareValueFromSlots(theCurrentSubrackMo
						.getChildren());
				theSubrackDataContainer = new SubrackDataContainer(theCurrentSubrackMo, fanVariant);
				theSubrackDataContainers.add(theSubrackDataContainer);
			}
		} catch (MoAccessException e) {
			Trace.warning(this.getClass(), "getAllSubrackDataContainers()",
					"Exception caught when trying to fetch fanConfiguration from SubrackProdType MO.\n\texception: "
							+ e);
		}
		return theSubrackDataContainers;
	}

	/**
	 * 
	 * @param anMoIterator :
	 *            The MO iterator for a subrack 
	 * @return the value of the integrated hardware attribute of the slots
	 *         (1 as soon as any SU_3 slot has it set)
	 * @throws MoAccessException
	 */
	private Integer getIntegratedHardwareValueFromSlots(MoIterator anMoIterator)
			throws MoAccessException {
		// Returns 1 as soon as an SU_3 slot reports it. Otherwise it returns the value of the last
		// SU_3 slot read, or 0 when there is none. Example: SU_3 slots reporting 0 then 2 give 2;
		// slots reporting 0, 1, 2 give 1 at the second slot. The attribute is read twice for each
		// SU_3 slot. Non-slot children are skipped.
		MoIterator childrenIterator = anMoIterator;
		int intHardwareIndicator = 0;
		SlotMO_HandlerInterface smi = ServiceFinder.getSlotMO_HandlerInterface();
		while (childrenIterator.hasMoreElements()) {
			ManagedObject obj = childrenIterator.nextMo();
				
			if (obj instanceof SlotMoSU_Access) {
				SlotMoSU_Access sma = (SlotMoSU_Access) obj;
				if (smi.isSU_VersionSupported("SU_3", sma)) {
	                // Check for integrated hardware
	                intHardwareIndicator = sma.getIntegratedHardware(null);
	                if (sma.getIntegratedHardware(null) == 1) {
	                    return new Integer(intHardwareIndicator);
	                }
				}
			}
		}
		return new Integer(intHardwareIndicator);
	}

	public Collection getAllSubrackMos() throws SubrackMO_HandlerException {

		final int LOG_POINT = 20;

		if (Trace.valid(this.getClass(), LOG_POINT)) {

			Trace.debug(this.getClass(), LOG_POINT, "getAllSubrackMos ()");
		}

		try {

			MoIterator theSubrackMoIt;

			// Lists Subrack MOs by type name; a null iterator is treated as no subracks and gives
			// an empty list.
			theSubrackMoIt = MoRepository.instance().lookupType("Subrack");

			Collection theSubrackMos = new LinkedList();

			if (theSubrackMoIt != null) {

				while (theSubrackMoIt.hasMoreElements()) {

					// Each MO is cast as it is added. A single MO of another type raises
					// ClassCastException, and the catch below returns an empty list even if some
					// subracks were already collected.
					theSubrackMos.add((SubrackMoSU_Access) theSubrackMoIt.nextMo());
				}
			}

			if (Trace.valid(this.getClass(), LOG_POINT + 1)) {

				Trace.debug(this.getClass(), LOG_POINT + 1, "getAllSubrackMos ()",
						"RETURNS - theSubrackMOs: " + theSubrackMos);
			}

			return theSubrackMos;

		} catch (NoClassDefFoundError ncdfe) {

			// NoClassDefFoundError and ClassCastException both give an empty list instead of an
			// exception, so callers loop over nothing. All other throwables become
			// SubrackMO_HandlerException.
			if (Trace.valid(this.getClass(), LOG_POINT + 1)) {

				Trace.debug(this.getClass(), LOG_POINT + 1, "getAllSubrackMos ()",
						"The Subrack MO(s) are not of type SubrackMoSU_Access2\n\tRETURNS - theSubrackMOs: []");
			}

			return new LinkedList();

		} catch (ClassCastException cce) {

			if (Trace.valid(this.getClass(), LOG_POINT + 1)) {

				Trace.debug(this.getClass(), LOG_POINT + 1, "getAllSubrackMos ()",
						"The Subrack MO(s) are not of type SubrackMoSU_Access2 (class cast...)\n\tRETURNS - theSubrackMOs: []");
			}

			return new LinkedList();

		} catch (Throwable t) {

			Trace.error(this.getClass(), "getAllSubrackMos()", "Throwable caught.", t);

			throw new SubrackMO_HandlerException(new StringBuffer().append("Class name: ").append(
					this.getClass().getName()).append("\n\tMethod: getAllSubrackMos()").append(
					"\n\tThrowable caught.").append("\n\tThrowable data: ").append(t).toString());
		}


	}

    /**
     * Returns false unless the version handler reports SU_1 support for the Subrack type and SU_3
     * support for the SubrackProdType type. Those checks run outside the try, so their failures
     * are not wrapped. For each subrack, the fan configuration comes from its referenced
     * SubrackProdType when there is one, and from getFanConfigurationFromFro otherwise. The scan
     * stops at the first match.
     */
    public boolean existSubrackWithFanConfigurationCax()
            throws SubrackMO_HandlerException {
        final int TRACE_POINT = 20;

        if (Trace.valid(this.getClass(), TRACE_POINT)) {

            Trace.debug(this.getClass(), TRACE_POINT,
                    "existSubrackWithFanConfigurationCax()");
        }

        boolean theExistSubrackWithFanConfigurationCax = false;

        // Check for SubrackProdType and Subrack MO supported version.
        if (SU_AccessVersionHandler.getInstance().isSupported("SU_1",
                MoFactoryMgr.instance().lookup("Subrack"))) {

            if (SU_AccessVersionHandler.getInstance().isSupported("SU_3",
                    MoFactoryMgr.instance().lookup("SubrackProdType"))) {
                /****
                 * Get all subracks and check whether any of them referes to
                 * SubrackProdType MO and check the fanConfiguration and return
                 * if true Else check the FanConfiguration from FRO table and
                 * return
                 ****/
                SubrackMoSU_Access theSubrackMoSU_Access = null;
                SubrackProdTypeMoSU_Access theSubrackProdTypeMoSU_Access = null;
                int theFanConfiguration = 0;
                try {
                    Iterator anIt = getAllSubrackMos().iterator();
                    while (anIt.hasNext()) {
                        theSubrackMoSU_Access = (SubrackMoSU_Access) anIt.next();
                        // The reference is cast to SubrackProdTypeMoSU_Access; a mismatch raises
                        // ClassCastException, which the catch below wraps.
                        theSubrackProdTypeMoSU_Access = (SubrackProdTypeMoSU_Access) theSubrackMoSU_Access
                                .getSubrackProdTypeRef(null);
                        if (null != theSubrackProdTypeMoSU_Access) {
                            theFanConfiguration = theSubrackProdTypeMoSU_Access
                                    .getFanConfiguration(null);
                        } else {
                            theFanConfiguration = theSubrackMoSU_Access.getFanConfigurationFromFro(null);
                        }
                        // 5 is the CAX fan configuration
                        if (5 == theFanConfiguration) {
                            theExistSubrackWithFanConfigurationCax = true;
                            break;
                        }
                    }

                } catch (Throwable t) {

                    Trace.error(this.getClass(),
                            "existSubrackWithFanConfigurationCax()",
                            "Throwable caught when checking fanConfiguration is CAX for any Subracks.",
                            t);

                    throw new SubrackMO_HandlerException(new StringBuffer()
                            .append("Class name: ").append(this.getClass().getName())
                            .append("\n\tMethod: existSubrackWithFanConfigurationCax()").append(
                                    "\n\tThrowable caught when checking fanConfiguration of Subracks.")
                            .append("\n\tThrowable data: ").append(t).toString());
                }

            }
        }

        // Traced at 21 whether the version checks passed or not, so false can mean either
        // unsupported versions or no matching subrack.
        if (Trace.valid(this.getClass(), TRACE_POINT + 1)) {

            Trace.debug(this.getClass(), TRACE_POINT + 1,
                    "existSubrackWithFanConfigurationCax()",
                    "Returning - theExistSubrackWithFanConfigurationCax: "
                            + theExistSubrackWithFanConfigurationCax);
        }

        return theExistSubrackWithFanConfigurationCax;
    }

}
