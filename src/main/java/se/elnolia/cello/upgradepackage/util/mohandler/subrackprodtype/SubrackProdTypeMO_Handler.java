/*
 * Reads and writes SubrackProdType managed objects in the MO repository during an upgrade. It
 * creates them from the SubrackProdType entries of a parsed UCF document, looks them up, extracts
 * their product number, revision and power data, updates their attributes and deletes them.
 * UCF-driven creation parses the document once, then gives each entry its own transaction, in
 * which it builds the productData and boardPositions structs and the RDN, adapts fan configuration
 * and transmission type when the SubrackProdType factory lacks SU_3, and commits. Readers start
 * from the snapshot list returned by getAllSubrackProdTypeMos and, if the factory supports SU_4,
 * use the optional-valued getters; otherwise they pass the raw getters through
 * StringHandler.optimize. The class keeps no fields, so every support check asks the factory
 * registry again at call time.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoFactorySU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackProdTypeMoSU_Access;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.subrackprodtype.FanConfigurationValue;
import se.elnolia.cello.sudom.proxy.subrackprodtype.SubrackProdTypeProxyInterface;
import se.elnolia.cello.sudom.proxy.subrackprodtype.TransmissionTypeValue;
import se.elnolia.cello.sudom.proxy.transform.TransformProxyInterface;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.base.MO_HandlerBase;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.util.library.Lib;

/*
 Section: Purpose:
 Creates, reads, updates and deletes SubrackProdType MOs.

 Section: Dependencies:

 SubrackProdTypeMO.
 */
public class SubrackProdTypeMO_Handler extends MO_HandlerBase implements SubrackProdTypeMO_HandlerInterface {


    /**
     * This constructor stores nothing from the factory argument; the methods below read everything
     * they need from the MO repository, the factory registry and ServiceFinder at call time.
     */
    public SubrackProdTypeMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactory) {
    }


    /*
     Section: Purpose:
     Creates a SubrackProdType MO for each SubrackProdType in the UCF file given as argument.

     Section: Specification and Design:
     Each SubrackProdType MO is created in its own transaction.

     Section: Dependencies:
     MO_HandlerBase, UCF_ParserFacade, ServiceFinder.

     Section: Error handling:
     Throws an SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown:
     SubrackProdTypeMO_HandlerException
     */
    public void createSubrackProdTypeMOsAccordingToUCF(final String anUP_ProdNo, final String anUP_ProdRev, final String anUCF_Path, final Collection theSubrackProdTypeConfigurationContainers) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        // The Trace.valid check comes first so the long argument text is only built when this
        // trace level is enabled; the same guard pattern is used throughout the class.
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "createSubrackProdTypeMOsAccordingToUCF(String anUP_ProdNo, String anUP_ProdRev, String anUCF_Path, Collection theSubrackProdTypeConfigurationContainers)", "anUP_ProdNo: " + anUP_ProdNo + "\n\tanUP_ProdRev: " + anUP_ProdRev + "\n\tanUCF_Path: " + anUCF_Path + "\n\taSubrackProdTypeConfigurationContainers: " + theSubrackProdTypeConfigurationContainers);
        }
        try {
            // Parses the "SubrackProdType" main element of the UCF for the given upgrade package
            // number and revision; the returned proxy supplies both the list of SubrackProdType
            // entries and the transform section that createSubrackProdTypeMO needs for value
            // conversion.
            DocumentObjectProxyInterface documentObjectProxy = UCF_ParserFacade.parseMainElement(anUP_ProdNo, anUP_ProdRev, anUCF_Path, "SubrackProdType");
            Iterator subrackProdTypeProxyInterfaceIterator = documentObjectProxy.getSubrackProdTypesProxyInterface().getSubrackProdTypeProxyInterfaces().iterator();
            SubrackProdTypeProxyInterface subrackProdTypeProxyInterface = null;
            // The handler used for version checks is fetched once through ServiceFinder and handed
            // to every createSubrackProdTypeMO call, so each entry does not repeat the lookup.
            SubrackProdTypeMO_HandlerInterface subrackProdTypeMO_HandlerInterface = ServiceFinder.getSubrackProdTypeMO_HandlerInterface();
            // The transform proxy is fetched once per document; it is only consulted when a fan
            // configuration or transmission type has to be converted for a factory without SU_3.
            TransformProxyInterface transformProxyInterface = documentObjectProxy.getTransformProxyInterface();
            // Each entry is created and committed in its own transaction, so the loop is not
            // all-or-nothing: if the third entry fails, the first two MOs stay committed and the
            // exception ends the loop before any later entry is tried.
            while (subrackProdTypeProxyInterfaceIterator.hasNext() == true) {
                subrackProdTypeProxyInterface = (SubrackProdTypeProxyInterface) subrackProdTypeProxyInterfaceIterator.next();
                createSubrackProdTypeMO(subrackProdTypeProxyInterface, theSubrackProdTypeConfigurationContainers, subrackProdTypeMO_HandlerInterface, transformProxyInterface);
            }// EO while
        } catch (Throwable t) {
            // Every Throwable is caught here, including a SubrackProdTypeMO_HandlerException
            // thrown by createSubrackProdTypeMO, so a failure is traced a second time at this
            // level and the caller always gets a new exception whose text embeds the inner one.
            Trace.error(getClass(), "createSubrackProdTypeMOsAccordingToUCF(String anUCF_Path)", new StringBuffer().append("anUCF_Path: ").append(anUCF_Path).append("\n\tThrowable caught.").toString(), t);
            throw new SubrackProdTypeMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + "Method: createSubrackProdTypeMOsAccordingToUCF(String anUCF_Path)" + "\n\t" + "anUCF_Path: " + anUCF_Path + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + t);
        }
    }// EO createSubrackProdTypeMOsAccordingToUCF


    /*
     Section: Purpose:
     Deletes the SubrackProdType MO .

     Section: Specification and Design:
     The MO is deleted in its own transaction. If the MO is reserved a
     SubrackProdTypeMO_ReservedHandlerException is thrown.

     Section: Dependencies:
     MO_HandlerBase, SubrackProdTypeMoSU_Access Transaction, SubrackProdTypeMO_HandlerException.

     Section: Error handling:
     Throws a SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown: SubrackProdTypeMO_HandlerException
     */
    public void deleteSubrackProdType(final SubrackProdTypeMoSU_Access aSPT_Mo) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "deleteSubrackProdType(SubrackProdTypeMoSU_Access aSPT_Mo)", new StringBuffer().append("aSPT_Mo: ").append(aSPT_Mo).toString());
        }//of if
        // Declared outside the try so both catch blocks can roll back; it is still null if the
        // failure happens inside Transaction.create itself.
        Control transactionControl = null;
        try {
            transactionControl = Transaction.create();
            // The delete is attached to the new transaction through its coordinator, and the
            // commit on the next line completes it.
            aSPT_Mo.delete(Transaction.getCoordinator(transactionControl));
            Transaction.commit(transactionControl);
        } catch (MoReservedNotDeletableException mRnd) {
            Transaction.rollback(transactionControl);
            throw new SubrackProdTypeMO_ReservedHandlerException(mRnd.toString());
        } catch (Throwable t) {
            Trace.error(getClass(), "deleteSubrackProdType(SubrackProdTypeMoSU_Access aSPT_Mo)", new StringBuffer().append("aSPT_Mo: ").append(aSPT_Mo).append("\n\tThrowable caught.").toString(), t);
            Transaction.rollback(transactionControl);
            // Unlike the other methods, the message carries only the caught Throwable's text,
            // without the class and method header.
            throw new SubrackProdTypeMO_HandlerException(t.toString());
        }
    }// EO deleteSubrackProdType


    /*
     Section: Purpose:
     Deletes the current SubrackProdType MOs.

     Section: Specification and Design:
     Finds the SubrackProdType MOs and deletes them.

     Section: Dependencies:
     MO_HandlerBase.

     Section: Error handling:
     Throws a SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown: SubrackProdTypeMO_HandlerException
     */
    public void deleteCurrentSubrackProdTypes() throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "deleteCurrentSubrackProdTypes()");
        }
        // Same as deleteSubrackProdType, the control is kept outside the try so the catch can roll
        // back; it stays null if listing the MOs or creating the transaction fails.
        Control transactionControl = null;
        try {
            SubrackProdTypeMoSU_Access subrackProdTypeMo = null;
            // The MO list is read before the transaction is opened and is a separate list, so
            // deleting MOs inside the loop does not change what is being iterated.
            Collection subrackProdTypeMos = getAllSubrackProdTypeMos();
            transactionControl = Transaction.create();
            // All deletes share this one coordinator and a single commit, so one failing delete
            // rolls back the whole transaction instead of leaving some MOs removed; with no MOs
            // found, an empty transaction is committed.
            Coordinator coordinator = Transaction.getCoordinator(transactionControl);
            Iterator theSubrackProdTypeMosIt = subrackProdTypeMos.iterator();
            while (theSubrackProdTypeMosIt.hasNext()) {
                subrackProdTypeMo = (SubrackProdTypeMoSU_Access) theSubrackProdTypeMosIt.next();
                // A reserved MO is not singled out here as it is in deleteSubrackProdType; its
                // exception ends up in the general catch and becomes a plain
                // SubrackProdTypeMO_HandlerException.
                subrackProdTypeMo.delete(coordinator);
            }
            Transaction.commit(transactionControl);
        } catch (Throwable t) {
            Trace.error(getClass(), "deleteCurrentSubrackProdTypes()", "Throwable caught.", t);
            Transaction.rollback(transactionControl);
            // The caller gets one exception for the whole batch; the trace above already holds the
            // original Throwable with its stack.
            throw new SubrackProdTypeMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + "Method: deleteCurrentSubrackProdTypes()" + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + t);
        }
    }// EO deleteCurrentSubrackProdTypes


    /*
     Section: Purpose:
     Returns all the SubrackProdType MOs.

     Section: Specification and Design:
     Finds the SubrackProdType MOs .

     Section: Dependencies:
     MO_HandlerBase.

     Section: Error handling:
     Throws a SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown: SubrackProdTypeMO_HandlerException
     */
    public Collection getAllSubrackProdTypeMos() throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "getAllSubrackProdTypeMos ()");
        }//of if
        try {
            MoRepository repository = MoRepository.instance();
            // Asks the repository for every MO of type "SubrackProdType"; a null iterator is
            // treated as no MOs, so the method then returns an empty list rather than failing.
            MoIterator iterator = repository.lookupType("SubrackProdType");
            // A new LinkedList is filled on each call, giving callers a snapshot they can iterate
            // while MOs are created or deleted in the repository.
            Collection theSubrackProdTypeMOs = new LinkedList();
            if (iterator != null) {
                while (iterator.hasMoreElements()) {
                    theSubrackProdTypeMOs.add(iterator.nextMo());
                }
            }
            // The return value is traced at level 21, one above the entry trace, so the possibly
            // long list is only printed when that finer level is enabled.
            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, "getAllSubrackProdTypeMos ()", new StringBuffer().append("RETURNS - theSubrackProdTypeMOs: ").append(theSubrackProdTypeMOs).toString());
            }

            return theSubrackProdTypeMOs;

        } catch (Throwable t) {
            Trace.error(getClass(), "getAllSubrackProdTypeMos()", "Throwable caught.", t);
            throw new SubrackProdTypeMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + "Method: getAllSubrackProdTypeMos()" + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + t);
        }

    }// EO getAllSubrackProdTypeMos


    /**
     * Builds a SubrackProdTypeInformations holding each SubrackProdType MO together with its
     * product number and revision, in the order getAllSubrackProdTypeMos returns them; with no MOs
     * the result is empty.
     */
    public SubrackProdTypeInformations getSubrackProdTypeInformations() throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "getSubrackProdTypeInformations()");
        }//of if

        try {
            Iterator iterator = getAllSubrackProdTypeMos().iterator();
            SubrackProdTypeMoSU_Access aSubrackProdTypeMo = null;
            SubrackProdTypeInformations theSubrackProdTypeInformations = new SubrackProdTypeInformations();

            // The version check goes through the handler from ServiceFinder rather than this
            // instance's own isSU_VersionSupported, so the answer comes from whichever handler
            // that service returns.
            SubrackProdTypeMO_HandlerInterface subrackProdTypeMO_HandlerInterface = ServiceFinder.getSubrackProdTypeMO_HandlerInterface();

            // The getter style is chosen once before the loop, so all MOs are read the same way:
            // with SU_4 the optional-valued getters are used, otherwise the raw product number and
            // revision strings are passed through StringHandler.optimize.
            if (subrackProdTypeMO_HandlerInterface.isSU_VersionSupported("SU_4") == true) {
                while (iterator.hasNext() == true) {
                    aSubrackProdTypeMo = (SubrackProdTypeMoSU_Access) iterator.next();
                    // Every getter is called with a null coordinator, as in the other readers of
                    // this class, rather than inside a transaction opened here.
                    theSubrackProdTypeInformations.put(aSubrackProdTypeMo, aSubrackProdTypeMo.getProductNumberOpt(null), aSubrackProdTypeMo.getProductRevisionOpt(null));
                }//of while
            } else {
                while (iterator.hasNext() == true) {
                    aSubrackProdTypeMo = (SubrackProdTypeMoSU_Access) iterator.next();
                    theSubrackProdTypeInformations.put(aSubrackProdTypeMo, StringHandler.optimize(aSubrackProdTypeMo.getProductNumber(null)), StringHandler.optimize(aSubrackProdTypeMo.getProductRevision(null)));
                }//of while
            }

            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "getSubrackProdTypeInformations()", new StringBuffer().append("RETURNS - theSubrackProdTypeInformations: ").append(theSubrackProdTypeInformations).toString());
            }//of if

            return theSubrackProdTypeInformations;

        } catch (Throwable t) {
            Trace.error(getClass(), "getProductNumberAndRevisions()", "Throwable caught", t);
            // The message is just the caught Throwable's text; a failing getter on any MO aborts
            // the whole result.
            throw new SubrackProdTypeMO_HandlerException(t.toString());
        }
    }// EO getSubrackProdTypeInformations


    /**
     * Reads one MO into a SubrackProdTypeData of product number and revision, maximum power
     * dissipation and the MO itself; an argument that is not a SubrackProdTypeMoSU_Access fails
     * the cast and is reported as a SubrackProdTypeMO_HandlerException.
     */
    public SubrackProdTypeData getSubrackProdTypeMoData(final ManagedObject aSubrackProdTypeMo) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "getSubrackProdTypeMoData(ManagedObject aSubrackProdTypeMo)", new StringBuffer().append("aSubrackProdTypeMo: ").append(aSubrackProdTypeMo).toString());
        }//of if

        try {
            SubrackProdTypeMoSU_Access subrackProdTypeMoSU_Access = (SubrackProdTypeMoSU_Access) aSubrackProdTypeMo;
            ProductNumberAndRevision productNumberAndRevision = null;
            SubrackProdTypeMO_HandlerInterface subrackProdTypeMO_HandlerInterface = ServiceFinder.getSubrackProdTypeMO_HandlerInterface();

            // Same SU_4 branch as in getSubrackProdTypeInformations, so a single MO read here gets
            // the same product number and revision form as in the bulk readers.
            if (subrackProdTypeMO_HandlerInterface.isSU_VersionSupported("SU_4") == true) {
                productNumberAndRevision = new ProductNumberAndRevision(subrackProdTypeMoSU_Access.getProductNumberOpt(null), subrackProdTypeMoSU_Access.getProductRevisionOpt(null));
            } else {
                productNumberAndRevision = new ProductNumberAndRevision(StringHandler.optimize(subrackProdTypeMoSU_Access.getProductNumber(null)), StringHandler.optimize(subrackProdTypeMoSU_Access.getProductRevision(null)));
            }

            // The MO reference is kept in the data object alongside the copied values, so callers
            // can reach the MO again from the result.
            SubrackProdTypeData theSubrackProdTypeMoData = new SubrackProdTypeData(productNumberAndRevision, subrackProdTypeMoSU_Access.getMaxPowerDissipation(null), subrackProdTypeMoSU_Access);

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, "getSubrackProdTypeMoData(ManagedObject aSubrackProdTypeMo)", new StringBuffer().append("RETURNS - theSubrackProdTypeMoData: ").append(theSubrackProdTypeMoData).toString());
            }//of if

            return theSubrackProdTypeMoData;

        } catch (Throwable t) {
            Trace.error(getClass(), "getSubrackProdTypeMoData(ManagedObject aSubrackProdTypeMo)", "Throwable caught.", t);
            throw new SubrackProdTypeMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + "Method: getSubrackProdTypeMoData(ManagedObject aSubrackProdTypeMo)" + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + t);
        }
    }// EO getSubrackProdTypeMoData


    /*
     Section: Purpose:
     Returns the SubrackProdType MOs SubrackProdTypeData.

     Section: Dependencies:
     MO_HandlerBase

     Section: Error handling:
     Throws a SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown: SubrackProdTypeMO_HandlerException
     */
    public Collection getSubrackProdTypeMosData() throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "getSubrackprodTypeMosData()");
        }//of if

        try {
            Iterator iterator = getAllSubrackProdTypeMos().iterator();
            SubrackProdTypeMoSU_Access aSubrackProdTypeMo = null;
            Collection theSubrackProdTypeMosProdTypeDatas = new LinkedList();
            SubrackProdTypeData theSubrackProdTypeData = null;
            SubrackProdTypeMO_HandlerInterface subrackProdTypeMO_HandlerInterface = ServiceFinder.getSubrackProdTypeMO_HandlerInterface();

            // The two loops differ only in how product number and revision are read: the SU_4
            // optional getters versus the raw getters passed through StringHandler.optimize.
            if (subrackProdTypeMO_HandlerInterface.isSU_VersionSupported("SU_4") == true) {
                while (iterator.hasNext() == true) {
                    aSubrackProdTypeMo = (SubrackProdTypeMoSU_Access) iterator.next();
                    // Power dissipation is read with a null coordinator like the other attributes;
                    // an exception from any getter on any MO aborts the whole collection.
                    int thePowerDissipation = aSubrackProdTypeMo.getMaxPowerDissipation(null);
                    ProductNumberAndRevision aProductNumberAndRevision = new ProductNumberAndRevision(aSubrackProdTypeMo.getProductNumberOpt(null), aSubrackProdTypeMo.getProductRevisionOpt(null));
                    theSubrackProdTypeData = new SubrackProdTypeData(aProductNumberAndRevision, thePowerDissipation, aSubrackProdTypeMo);
                    theSubrackProdTypeMosProdTypeDatas.add(theSubrackProdTypeData);
                }// while
            } else {
                while (iterator.hasNext() == true) {
                    aSubrackProdTypeMo = (SubrackProdTypeMoSU_Access) iterator.next();
                    int thePowerDissipation = aSubrackProdTypeMo.getMaxPowerDissipation(null);
                    ProductNumberAndRevision aProductNumberAndRevision = new ProductNumberAndRevision(StringHandler.optimize(aSubrackProdTypeMo.getProductNumber(null)), StringHandler.optimize(aSubrackProdTypeMo.getProductRevision(null)));
                    theSubrackProdTypeData = new SubrackProdTypeData(aProductNumberAndRevision, thePowerDissipation, aSubrackProdTypeMo);
                    theSubrackProdTypeMosProdTypeDatas.add(theSubrackProdTypeData);
                }// while
            }

            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, "getSubrackprodTypeMosData ()", new StringBuffer().append("RETURNS - theSubrackProdTypeMosProdTypeDatas: ").append(theSubrackProdTypeMosProdTypeDatas).toString());
            }//of if

            // For an empty repository this returns an empty list, never null.
            return theSubrackProdTypeMosProdTypeDatas;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getSubrackprodTypeMosData()", "Throwable caught.", t);
            throw new SubrackProdTypeMO_HandlerException("Class name: " + this.getClass().getName() + "\n\t" + "Method: getSubrackprodTypeMosData()" + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + t);
        }
    }// EO getSubrackProdTypeMosData


    /**
     * Returns the MO's maxPowerDissipation read with a null coordinator; the argument must be a
     * SubrackProdTypeMoSU_Access, otherwise the cast fails and is wrapped in a
     * SubrackProdTypeMO_HandlerException.
     */
    public int getMaxPowerDissipation(final ManagedObject aSubrackProdTypeMo) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 6;
        // This debug call has no Trace.valid guard, so the argument text is built on every call.
        Trace.debug(getClass(), DEBUG_LEVEL, "getMaxPowerDissipation(ManagedObject aSubrackProdTypeMo)", new StringBuffer().append("aSubrackProdTypeMo: ").append(aSubrackProdTypeMo).toString());
        try {
            return ((SubrackProdTypeMoSU_Access) aSubrackProdTypeMo).getMaxPowerDissipation(null);
        } catch (Throwable t) {
            Trace.error(getClass(), "getMaxPowerDissipation(ManagedObject aSubrackProdTypeMo)", "Throwable caught.", t);
            throw new SubrackProdTypeMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + "Method: getMaxPowerDissipation(ManagedObject aSubrackProdTypeMo)" + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + t);
        }
    }// EO getMaxPowerDissipation


    /*
     Section: Purpose:
     Calculates the RDN value for the SubrackProdType MO.

     Section: Specification and Design:
     The RDN value is the product number and revision joined by "_",
     with white spaces removed.

     Section: Dependencies:
     MO_HandlerBase, StringHandler

     Section: Error handling:
     Throws an SubrackProdTypeMO_HandlerException exception if a Throwable is caught.

     Exceptions that could be thrown:
     SubrackProdTypeMO_HandlerException
     */
    private String calculateRDN_Value(final String aProductNumber, final String aProductRevision) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "calculateRDN_Value(String aProductNumber, String aProductRevision)", new StringBuffer().append("aProductNumber: ").append(aProductNumber).append("\n\t" + "aProductRevision: ").append(aProductRevision).toString());
        }//of if

        try {
            // Example: product number "ABC 123" and revision "R1A" give "ABC 123_R1A" before
            // StringHandler.removeWhiteSpaces runs; Java string concatenation turns a null
            // argument into the text "null", so a null number gives "null_R1A".
            String theRDN_Value = aProductNumber + "_" + aProductRevision;
            theRDN_Value = StringHandler.removeWhiteSpaces(theRDN_Value);

            // The same raw number and revision feed both this RDN and the productData struct in
            // createSubrackProdTypeMO, so the MO's name and its stored product data start from
            // identical input.
            return theRDN_Value;
        }//of try
        catch (Throwable t) {
            Trace.error(getClass(), "calculateRDN_Value(String aProductNumber, String aProductRevision)", new StringBuffer().append("Throwable caught.\n\taProductNumber: ").append(aProductNumber).append("\n\taProductRevision: " + aProductRevision + "\n\tThrowable data: ").append(t).toString(), t);
            throw new SubrackProdTypeMO_HandlerException("calculateRDN_Value ( String aProductNumber, String aProductRevision)" + "Throwable caught.\n\taProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision + "\n\tThrowable data: " + t);
        }
    }// EO calculateRDN_Value


    /*
     Section: Purpose:
     Updates the provided MO attributes in the SubrackProdType MO.

     Section: Specification and Design:
     Retrieves the SubrackProdTypeMo and updates it with the provided attributes.
     If no matching MO is found a warning is traced.

     Section: Dependencies:
     MO_HandlerBase, StringHandler, ManagedObject.

     Section: Error handling:
     Throws an SubrackProdTypeMO_HandlerException exception if a Throwable is caught.

     Exceptions that could be thrown:
     SubrackProdTypeMO_HandlerException
     */
    public void updateAttributesInSubrackProdType(final ProductNumberAndRevision aProductNumberAndRevision, final AttrListImpl aMoAttributeList, final Coordinator aCoordinator) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        final String METHOD_NAME = "updateAttributesInSubrackProdType(ProductNumberAndRevision aProductNumberAndRevision, AttrListImpl aMoAttributeList, Coordinator aCoordinator)";

        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, METHOD_NAME, new StringBuffer().append("aProductNumberAndRevision: ").append(aProductNumberAndRevision).append("\n\taMoAttributeList: " + aMoAttributeList + "").toString());
        }//of if

        try {
            // The lookup uses the caller's coordinator for the match test, so the match is done
            // within the same transaction as the update that follows.
            final SubrackProdTypeMoSU_Access MO_ToBeUpdated = getSubrackProdTypeMo(aProductNumberAndRevision.productNumber, aProductNumberAndRevision.revision, aCoordinator);
            if (MO_ToBeUpdated != null) {
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, METHOD_NAME, new StringBuffer().append("The SubrackProdTypeMo: ").append(MO_ToBeUpdated).append(" will be updated with the following atributes ").append(Lib.toString(aMoAttributeList)).toString());
                }//of if
                // The whole attribute list is applied through setAttributesForUpgrade in one call
                // on the matched MO; a null aProductNumberAndRevision fails before this with a
                // NullPointerException that the Throwable handler wraps.
                MO_ToBeUpdated.setAttributesForUpgrade(aMoAttributeList, aCoordinator);
            }//of if
            else {
                Trace.warning(getClass(), METHOD_NAME, "Could not find any SubrackProdType with productnumber: " + aProductNumberAndRevision.productNumber + " and productrevision: " + aProductNumberAndRevision.revision);
            }

        }//of try
        catch (SubrackProdTypeMO_HandlerException spt_He) {
            throw spt_He;
        } catch (Throwable t) {
            Trace.error(getClass(), METHOD_NAME, new StringBuffer().append("Throwable caught.\n\taProductNumberAndRevision: ").append(aProductNumberAndRevision).append("\n\taMoAttributeList: " + aMoAttributeList + "").toString(), t);
            throw new SubrackProdTypeMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + METHOD_NAME + "\n\t" + "Throwable caught." + "\n\t" + "aProductNumberAndRevision: " + aProductNumberAndRevision + "\n\t" + "aMoAttributeList: " + aMoAttributeList + "" + "\n\t" + "Original Throwable: " + t);
        }
    }// EO updateAttributesInSubrackProdType


    /*
     Section: Purpose:
     Returns the SubrackProdTypeMo matching the given product number and revision.

     Section: Specification and Design:
     Returns the first matching MO, or null if no MO matches.

     Section: Dependencies:
     MO_HandlerBase, SubrackProdTypeMO, Coordinator.

     Section: Error handling:
     Throws an SubrackProdTypeMO_HandlerException exception if a MoAccessException is caught.

     Exceptions that could be thrown:
     SubrackProdTypeMO_HandlerException
     */
    private SubrackProdTypeMoSU_Access getSubrackProdTypeMo(final String aProductNumber, final String aProductRevision, final Coordinator aCoordinator) throws SubrackProdTypeMO_HandlerException {
        SubrackProdTypeMoSU_Access aSubrackProdTypeMo = null;
        // Listing the MOs happens outside the try, so its SubrackProdTypeMO_HandlerException
        // reaches the caller directly; only MoAccessException from the match test is caught below.
        Iterator subrackProdTypeMosIt = getAllSubrackProdTypeMos().iterator();

        try {
            while (subrackProdTypeMosIt.hasNext() == true) {
                aSubrackProdTypeMo = (SubrackProdTypeMoSU_Access) subrackProdTypeMosIt.next();

                if (aSubrackProdTypeMo.matchSubrackProdTypeMo(aProductNumber, aProductRevision, aCoordinator) == true) {
                    // The loop stops at the first match, so later MOs are not tested.
                    return aSubrackProdTypeMo;
                }// EO if correct SubrackProdTypeMo found.
            }// EO while
        } catch (MoAccessException mae) {
            Trace.error(getClass(), "getSubrackProdTypeMo(String aProductNumber, String aProductRevision, Coordinator aCoordinator)", new StringBuffer().append("aProductNumber: ").append(aProductNumber).append("\n\taProductRevision: ").append(aProductRevision).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).append("\n\tMoAccessException caught.").append("\n\tMoAccessException data: ").append(mae.toString()).toString(), mae);
            // Any other runtime exception from the match test is not caught here and passes
            // straight to the caller.
            throw new SubrackProdTypeMO_HandlerException("getSubrackProdTypeMo(String aProductNumber, String aProductRevision, Coordinator aCoordinator)" + "\n\t" + "aProductNumber: " + aProductNumber + "\n\t" + "aProductRevision: " + aProductRevision + "\n\t" + "aCoordinator: " + SuLib.toString(aCoordinator) + "\n\t" + "MoAccessException caught." + "\n\t" + "MoAccessException data: " + mae.toString());
        }// EO catch

        return null;
    }// EO getSubrackProdTypeMo


    /*
     Section: Purpose:
     Creates a SubrackProdType MO from the given SubrackProdTypeProxyInterface.

     Section: Specification and Design:
     The MO is created and committed in its own transaction. Fan configuration
     and transmission type values not supported before SU_3 are transformed.

     Section: Dependencies:
     MO_HandlerBase, SubrackProdTypeMoFactorySU_Access.

     Section: Error handling:
     Throws an SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown:
     SubrackProdTypeMO_HandlerException
     */
    private void createSubrackProdTypeMO(final SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface, final Collection aSubrackProdTypeConfigurationContainers, final SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, final TransformProxyInterface aTransformProxyInterface) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "createSubrackProdTypeMO(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface, Collection aSubrackProdTypeConfigurationContainers, SubrackProdTypeMO_HandlerInterface aSubrackProdTypeMO_HandlerInterface, TransformProxyInterface aTransformProxyInterface)", new StringBuffer().append("\n\taSubrackProdTypeProxyInterface: ").append(aSubrackProdTypeProxyInterface).append("\n\t" + "aSubrackProdTypeConfigurationContainers: " + aSubrackProdTypeConfigurationContainers + "\n\taSubrackProdTypeMO_HandlerInterface: " + aSubrackProdTypeMO_HandlerInterface + "\n\taTransformProxyInterface: " + aTransformProxyInterface + "").toString());
        }//of if
        Control transactionControl = null;
        try {
            // The transaction is opened before any data is built, so a failure in getProductData,
            // getBoardPositions or calculateRDN_Value is handled by the same rollback path as a
            // failed creation.
            transactionControl = Transaction.create();
            Coordinator coordinator = Transaction.getCoordinator(transactionControl);
            Struct productData = getProductData(aSubrackProdTypeProxyInterface);
            Struct boardPositions = getBoardPositions(aSubrackProdTypeProxyInterface);
            // The RDN uses the raw product number and revision, the same values put into
            // productData below.
            String rdnValue = calculateRDN_Value(aSubrackProdTypeProxyInterface.getProductNumberRaw(), aSubrackProdTypeProxyInterface.getProductRevisionRaw());
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "createSubrackProdTypeMO(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface, Collection anOldSubrackProdTypeMosData)", "Creating a SubrackProdType MO with RDN value '" + rdnValue + "'.");
            }//of if
            // The Equipment factory is a singleton factory whose single MO becomes the parent of
            // the new SubrackProdType MO.
            SingletonMoFactory singeltonMoFactory = (SingletonMoFactory) MoFactoryMgr.instance().lookup("Equipment");
            SubrackProdTypeMoFactorySU_Access subrackProdTypeMoFactorySU_Access = (SubrackProdTypeMoFactorySU_Access) MoFactoryMgr.instance().lookup("SubrackProdType");

            // The initial size 6 matches the six attributes added below: productData,
            // boardPositions, defNumberOfSlots, maxPowerDissipation, fanConfiguration and
            // transmissionType.
            AttrListImpl subrackProdTypeAttributeList = new AttrListImpl(6);
            subrackProdTypeAttributeList.addElement("productData", productData);
            subrackProdTypeAttributeList.addElement("boardPositions", boardPositions);
            subrackProdTypeAttributeList.addElement("defNumberOfSlots", aSubrackProdTypeProxyInterface.getDefNumberOfSlots());
            subrackProdTypeAttributeList.addElement("maxPowerDissipation", aSubrackProdTypeProxyInterface.getMaxPowerDissipation());
            FanConfigurationValue fanConfigurationValue = aSubrackProdTypeProxyInterface.getFanConfiguration();
            TransmissionTypeValue transmissionTypeValue = aSubrackProdTypeProxyInterface.getTransmissionType();
            // Values are compared by their integer codes, and only CAX_TWO is checked: any other
            // fan configuration is stored as given, and CAX_TWO itself is kept unchanged when the
            // factory supports SU_3.
            if (fanConfigurationValue.getValue() == FanConfigurationValue.CAX_TWO.getValue() && aSubrackProdTypeMO_HandlerInterface.isSU_VersionSupported("SU_3") == false) {
                // Without SU_3 support this fan configuration must be transformed.
                fanConfigurationValue = aSubrackProdTypeProxyInterface.getTransformedFanConfiguration(aTransformProxyInterface);
            }
            // Likewise only ETHERNET_1G_10G_40G is checked; every other transmission type, or this
            // one with SU_3 support, is stored as read from the UCF.
            if (transmissionTypeValue.getValue() == TransmissionTypeValue.ETHERNET_1G_10G_40G.getValue() && aSubrackProdTypeMO_HandlerInterface.isSU_VersionSupported("SU_3") == false) {
                // Without SU_3 support this transmission type must be transformed.
                transmissionTypeValue = aSubrackProdTypeProxyInterface.getTransformedTransmissionType(aTransformProxyInterface);
            }
            // Both enumerated values go into the attribute list as Integer codes taken from
            // getValue, after any conversion above.
            subrackProdTypeAttributeList.addElement("fanConfiguration", new Integer(fanConfigurationValue.getValue()));
            subrackProdTypeAttributeList.addElement("transmissionType", new Integer(transmissionTypeValue.getValue()));
            // The new MO is created in the open transaction with the Equipment MO as parent, the
            // attribute list and the RDN; the returned reference is used here only for the trace
            // after commit.
            SubrackProdTypeMoSU_Access subrackProdTypeMo = (SubrackProdTypeMoSU_Access) subrackProdTypeMoFactorySU_Access.createMoAtUpgrade(singeltonMoFactory.getMo(), subrackProdTypeAttributeList, rdnValue, coordinator);

            // Commit the transaction containing the creation of the SubrackProdType MO.
            Transaction.commit(transactionControl);

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "createSubrackProdTypeMO(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface, Collection anOldSubrackProdTypeMosData)", "A SubrackProdType MO with the LDN value '" + subrackProdTypeMo + "' has been created.");
            }//of if
        } catch (SubrackProdTypeMO_HandlerException spt_He) {
            Transaction.rollback(transactionControl);
            throw spt_He;
        } catch (Throwable t) {
            Trace.error(getClass(), "createSubrackProdTypeMO(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface, Collection anOldSubrackProdTypeMosData)", new StringBuffer().append("aSubrackProdTypeProxyInterface: ").append(aSubrackProdTypeProxyInterface).append("\n\taSubrackProdTypeConfigurationContainers: ").append(aSubrackProdTypeConfigurationContainers).append("\n\tThrowable caught.").toString(), t);
            // The rollback comes before the wrapped exception is thrown, so a failed entry leaves
            // no half-made MO in this transaction.
            Transaction.rollback(transactionControl);
            throw new SubrackProdTypeMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + "Method: createSubrackProdTypeMO(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface, Collection anOldSubrackProdTypeMosData)" + "\n\t" + "aSubrackProdTypeProxyInterface: " + aSubrackProdTypeProxyInterface + "\n\t" + "aSubrackProdTypeConfigurationContainers: " + aSubrackProdTypeConfigurationContainers + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + t);
        }
    }// EO createSubrackProdTypeMO


    /**
     * Creates one MO inside the caller's transaction and commits nothing itself; it requires SU_4
     * support on the SubrackProdType factory and returns a SubrackProdTypeInformation holding the
     * new MO with its product number and revision.
     */
    public SubrackProdTypeInformation createSubrackProdTypeMo(final SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface, final Coordinator aCoordinator) throws SubrackProdTypeMO_HandlerException {
        int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "createSubrackProdTypeMo(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface, Coordinator aCoordinator)", new StringBuffer().append("aSubrackProdTypeProxyInterface: ").append(aSubrackProdTypeProxyInterface).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }// EO if

        try {
            SingletonMoFactory singeltonMoFactory = (SingletonMoFactory) MoFactoryMgr.instance().lookup("Equipment");
            ManagedObject parentEquipmentMo = singeltonMoFactory.getMo();
            // The RDN is computed by an overload that also takes the type name "SubrackProdType"
            // and the parent Equipment MO's local distinguished name.
            String rdnValue = calculateRDN_Value(aSubrackProdTypeProxyInterface.getProductNumberRaw(), aSubrackProdTypeProxyInterface.getProductRevisionRaw(), "SubrackProdType", parentEquipmentMo.getLocalDistinguishedName());
            SubrackProdTypeMoFactorySU_Access actualSubrackProdTypeMoFactorySU_Access = (SubrackProdTypeMoFactorySU_Access) MoFactoryMgr.instance().lookup("SubrackProdType");
            SubrackProdTypeMoFactorySU_Access subrackProdTypeMoFactorySU_Access = null;
            // The SU_4 check runs before anything is created, so a factory without SU_4 leaves no
            // MO behind; the exception text lists the versions the factory does support.
            if (SU_AccessVersionHandler.getInstance().isSupported("SU_4", actualSubrackProdTypeMoFactorySU_Access) == false) {
                throw new SubrackProdTypeMO_HandlerException("The SubrackProdTypeMoFactory is not supporting required version 2 i.e. the current supported versions are: " + SuLib.toString(actualSubrackProdTypeMoFactorySU_Access.getSupportedVersions()));
            }
            // The factory is only put into this variable after the check has passed.
            subrackProdTypeMoFactorySU_Access = actualSubrackProdTypeMoFactorySU_Access;
            // Every MO made by this method gets this fixed text as its product information.
            String productInfoValue = "Created by System Upgrade function";
            // Unlike createSubrackProdTypeMO, this path hands the UCF's transmission type and fan
            // configuration codes to createMoAtUpgrade2 without any SU_3 conversion, and uses the
            // non-raw product number and revision getters.
            SubrackProdTypeMoSU_Access subrackProdTypeMo = subrackProdTypeMoFactorySU_Access.createMoAtUpgrade2(parentEquipmentMo, rdnValue, aSubrackProdTypeProxyInterface.getProductNumber(), aSubrackProdTypeProxyInterface.getProductRevision(), productInfoValue, aSubrackProdTypeProxyInterface.getTransmissionType().getValue(), aSubrackProdTypeProxyInterface.getFanConfiguration().getValue(), aCoordinator);
            return new SubrackProdTypeInformation(subrackProdTypeMo, aSubrackProdTypeProxyInterface.getProductNumber(), aSubrackProdTypeProxyInterface.getProductRevision());
        } catch (SubrackProdTypeMO_HandlerException spt_He) {
            throw spt_He;
        } catch (Throwable t) {
            Trace.error(getClass(), "createSubrackProdTypeMo(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface)", new StringBuffer().append("aSubrackProdTypeProxyInterface: ").append(aSubrackProdTypeProxyInterface).append("\n\tThrowable caught.").toString(), t);
            throw new SubrackProdTypeMO_HandlerException(t.toString());
        }// EO try...catch
    }// EO createSubrackProdTypeMo


    /*
     Section: Purpose:
     Returns the boardpositions that the SubrackProdType MO contains.

     Section: Specification and Design:
     Builds a Struct containing the board positions for the SubrackProdType MO
     extracting it from the SubrackProdTypeProxyInterface.

     Section: Dependencies:
     MO_HandlerBase, SubrackProdTypeProxyInterface.

     Section: Error handling:
     Throws a SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown:
     SubrackProdTypeMO_HandlerException
     */
    public Struct getBoardPositions(final SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "getBoardPositions(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface)", new StringBuffer().append("aSubrackProdTypeProxyInterface: ").append(aSubrackProdTypeProxyInterface).toString());
        }// EO if

        try {
            Integer CmxbPositionA = aSubrackProdTypeProxyInterface.getCmxbPositionA();
            Integer CmxbPositionB = aSubrackProdTypeProxyInterface.getCmxbPositionB();
            Integer ScuPositionA = aSubrackProdTypeProxyInterface.getScuPositionA();
            Integer ScuPositionB = aSubrackProdTypeProxyInterface.getScuPositionB();
            Integer TuPositionA = aSubrackProdTypeProxyInterface.getTuPositionA();
            Integer TuPositionB = aSubrackProdTypeProxyInterface.getTuPositionB();

            // The tag array and the element array below are parallel: each tag sits at the same
            // index as its value, so adding or reordering a position means changing both arrays
            // the same way.
            String[] theBoardPositionsStructTags = new String[] { "cmxbPositionA",
                    "cmxbPositionB",
                    "scuPositionA",
                    "scuPositionB",
                    "tuPositionA",
                    "tuPositionB" };

            Object[] theBoardPositionsStructElements = new Object[] { CmxbPositionA,
                    CmxbPositionB,
                    ScuPositionA,
                    ScuPositionB,
                    TuPositionA,
                    TuPositionB };

            // A new struct is returned on every call; nothing is cached between MOs.
            return new StructImpl(theBoardPositionsStructTags, theBoardPositionsStructElements);
        }// EO try
        catch (Throwable t) {
            Trace.error(getClass(), "getBoardPositions(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface)", new StringBuffer().append("aSubrackProdTypeProxyInterface: ").append(aSubrackProdTypeProxyInterface).append("\n\tThrowable caught.").toString(), t);
            throw new SubrackProdTypeMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + "Method: getBoardPositions(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface)" + "\n\t" + "aSubrackProdTypeProxyInterface: " + aSubrackProdTypeProxyInterface + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + t);
        }// EO catch
    }// EO getBoardPositions


    /*
     Section: Purpose:
     Returns the product data of the SubrackProdType.

     Section: Specification and Design:
     Builds a Struct containing the product data for the SubrackProdType MO
     extracting it from the SubrackProdTypeProxyInterface.

     Section: Dependencies:
     MO_HandlerBase, SubrackProdTypeProxyInterface

     Section: Error handling:
     Throws a SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown:
     SubrackProdTypeMO_HandlerException
     */
    private Struct getProductData(final SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "getProductData(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface)", new StringBuffer().append("aSubrackProdTypeProxyInterface: ").append(aSubrackProdTypeProxyInterface).toString());
        }// EO if

        try {
            String productNumber = aSubrackProdTypeProxyInterface.getProductNumberRaw();
            String productRevision = aSubrackProdTypeProxyInterface.getProductRevisionRaw();
            String productName = aSubrackProdTypeProxyInterface.getProductName();
            String productDate = aSubrackProdTypeProxyInterface.getProductDate();
            String productInformation = aSubrackProdTypeProxyInterface.getProductInformation();

            // The tags are in the order number, revision, name, info, date; the element array
            // below follows that same order, so productInformation sits in the fourth slot and
            // productDate in the fifth, unlike the order the getters are called in above.
            String[] theProductDataStructTags = new String[] { "productNumber",
                    "productRevision",
                    "productName",
                    "productInfo",
                    "productionDate" };

            Object[] theProductDataStructElements = new Object[] { productNumber,
                    productRevision,
                    productName,
                    productInformation,
                    productDate };

            // Any failing getter is wrapped in a SubrackProdTypeMO_HandlerException, which
            // createSubrackProdTypeMO rethrows unchanged after its rollback.
            return new StructImpl(theProductDataStructTags, theProductDataStructElements);

        }// EO try
        catch (Throwable t) {
            Trace.error(getClass(), "getProductData(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface)", new StringBuffer().append("aSubrackProdTypeProxyInterface: ").append(aSubrackProdTypeProxyInterface).append("\n\tThrowable caught.").toString(), t);
            throw new SubrackProdTypeMO_HandlerException("Class name: " + getClass().getName() + "\n\t" + "Method: getProductData(SubrackProdTypeProxyInterface aSubrackProdTypeProxyInterface)" + "\n\t" + "aSubrackProdTypeProxyInterface: " + aSubrackProdTypeProxyInterface + "\n\t" + "Throwable caught." + "\n\t" + "Throwable data: " + t);
        }// EO catch
    }// EO getProductData


    /*
     Section: Purpose:
     Returns if the given SubrackProdTypeMo is in use. When an SubrackProdTypeMO is in use it is reserved by one or more other MO:s.

     Section: Specification and Design:
     If SU_4 is supported and any instances are found in the array returned by
     SubrackProdTypeMO.getReservedBy() then it returns true
     otherwise false.

     Section: Dependencies:
     MO_HandlerBase, SubrackProdTypeMO, MO.

     Section: Error handling:
     Throws a SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown:
     SubrackProdTypeMO_HandlerException
     */
    public boolean isInUse(final SubrackProdTypeMoSU_Access aSubrackProdTypeMo) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "isInUse(SubrackProdTypeMoSU_Access aSubrackProdTypeMo)", new StringBuffer().append("aSubrackProdTypeMo: ").append(aSubrackProdTypeMo).toString());
        }// EO if
        try {
            boolean theIsInUse = false;
            // This check uses this handler's own isSU_VersionSupported, not the ServiceFinder
            // handler used by the readers above.
            if (isSU_VersionSupported("SU_4") == true) {
                ManagedObject[] mos = aSubrackProdTypeMo.getReservedBy(null);
                // A null array and an empty array both count as not in use; one or more reserving
                // MOs make the result true.
                if (mos != null && mos.length > 0) {
                    theIsInUse = true;
                }//of if
            } else {
                // Without SU_4 nothing is asked of the MO; the assumption of not in use is only
                // recorded at trace level 20.
                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(), 20, "isInUse(SubrackProdTypeMoSU_Access aSubrackProdTypeMo)", new StringBuffer().append("Not possible to check since MO not supporitng this operation (assuming not in use): ").append(aSubrackProdTypeMo).toString());
                }//of if
            }
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20, "isInUse(SubrackProdTypeMoSU_Access aSubrackProdTypeMo)", new StringBuffer().append("RETURNS - theIsInUse: ").append(theIsInUse).toString());
            }//of if

            return theIsInUse;

        }// EO try
        catch (Throwable t) {
            Trace.error(getClass(), "isInUse(SubrackProdTypeMoSU_Access aSubrackProdTypeMo)", "Throwable caught", t);
            throw new SubrackProdTypeMO_HandlerException(t.toString());
        }
    }// EO isInUse


    /*
     Section: Purpose:
     Returns if any instances of the SubrackProdType MO is dependent of the SU model version.

     Section: Specification and Design:
     If any instance of the SubrackProdTypeMO has the SU_DOM required
     attribute set it returns true otherwise false.
     The MOs are only checked if the SU_4 access version is supported.

     Section: Dependencies:
     MO_HandlerBase, SubrackProdTypeMO.

     Section: Error handling:
     Throws a SubrackProdTypeMO_HandlerException when detecting an error.

     Exceptions that could be thrown:
     SubrackProdTypeMO_HandlerException
     */
    public boolean isSubrackProdTypeMOsDependentOnSU_DOM() throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "isSubrackProdTypeMOsDependentOnSU_DOM()");
        }//of if
        try {

            boolean theIsInUse = false;

            // The MO list is only fetched when SU_4 is supported, so without SU_4 the repository
            // is not touched.
            if (isSU_VersionSupported("SU_4") == true) {
                Iterator subrackProdTypeMosIt = getAllSubrackProdTypeMos().iterator();
                SubrackProdTypeMoSU_Access aSubrackProdTypeMo = null;

                while (subrackProdTypeMosIt.hasNext() == true) {
                    aSubrackProdTypeMo = (SubrackProdTypeMoSU_Access) subrackProdTypeMosIt.next();
                    // The flag is read with a null coordinator like the other getters here.
                    if (aSubrackProdTypeMo.getSU_DOM_Required(null) == true) {
                        theIsInUse = true;  // Mo is dependent.
                        // The scan stops at the first dependent MO, since one is enough to decide
                        // the result.
                        break;
                    }// EO if inUse
                }// EO while
            }

            return theIsInUse;
        }// EO try
        catch (Throwable t) {
            Trace.error(getClass(), "isSubrackProdTypeMOsDependentOnSU_DOM()", "Throwable caught", t);
            throw new SubrackProdTypeMO_HandlerException(t.toString());
        }// EO catch
    }// EO isSubrackProdTypeMOsDependentOnSU_DOM


    /**
     * Looks up the factory registered under "SubrackProdType" on every call and asks
     * SU_AccessVersionHandler whether it supports the given access version string, such as "SU_3"
     * or "SU_4" as used in this class.
     */
    public boolean isSU_VersionSupported(final String aSU_AccessVersion) throws SubrackProdTypeMO_HandlerException {
        final int DEBUG_LEVEL = 20;
        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "isSU_VersionSupported(String aSU_AccessVersion)", new StringBuffer().append("aSU_AccessVersion: ").append(aSU_AccessVersion).toString());
        }//of if

        // Nothing is cached, so a factory registered later is picked up on the next call.
        SubrackProdTypeMoFactorySU_Access subrackProdTypeMoFactorySU_Access = (SubrackProdTypeMoFactorySU_Access) MoFactoryMgr.instance().lookup("SubrackProdType");

        boolean theIsSupported = false;

        if (SU_AccessVersionHandler.getInstance().isSupported(aSU_AccessVersion, subrackProdTypeMoFactorySU_Access) == true) {
            theIsSupported = true;
        }// EO if

        if (Trace.valid(getClass(), DEBUG_LEVEL)) {
            Trace.debug(getClass(), DEBUG_LEVEL, "isSU_VersionSupported(String aSU_AccessVersion)", new StringBuffer().append("RETURNS - theIsSupported: ").append(theIsSupported).toString());
        }//of if

        // The result comes straight from SU_AccessVersionHandler; this method adds only the
        // traces.
        return theIsSupported;
    }// EO isSU_VersionSupported

}// EO SubrackProdTypeMO_Handler
