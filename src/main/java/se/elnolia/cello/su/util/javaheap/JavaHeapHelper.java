/*
 * Works out one Java heap size for the node's JVM slots from the Repertoire part of an upgrade
 * control file. For each JVM slot or PIU, it looks up the PiuType product number and revision and
 * finds the repertoires connected to the slot's SwAllocation. It then takes the first heap size
 * stated in a matching PiuType reference. Each public method keeps the smallest non-null size
 * across all slots, or returns null when none is found. The first public method puts a candidate
 * PiuType in the slot being reconfigured and reads the current upgrade package's file; the other
 * two use the configured PiuTypes. Handlers are fetched from ServiceFinder on every call, and no
 * state is kept between calls.
 */
package se.elnolia.cello.su.util.javaheap;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.parser.MainElementHolder;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.PiuTypeRefInformationInterface;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.SwAllocationHelper;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class JavaHeapHelper {
	/**
	 * Returns null when there is no current upgrade package or when aSlotMo is not a JVM slot.
	 * Otherwise it returns the minimum heap over all JVM slots, treating aSlotMo as if it already
	 * held aPiuTypeMo. Example: if the given slot yields 256 and the other JVM slot yields 128,
	 * the result is 128.
	 */
	public Integer selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)
        throws UpgradePackageException {
        // Trace.valid guards each debug call, so the message string is built only when level-20
        // tracing is on for this class.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)",
                        "aPiuTypeMo: " + aPiuTypeMo + "\n\taSlotMo: " + aSlotMo);
        }

        try {
            // Get the current upgrade package to be able to get the UCF and its revision.
            // UP - upgrade package
        	UpgradePackageMoExtended currentUP = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);

            if (currentUP == null) {
                // If the current UP is not present then it is not possible to select a java heap.
                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(),
                                40,
                                "selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)",
                                "Not possible to calculate a valid javaHeap since no current UP exists on the node i.e. null is returned.");
                }
                return null;
            }

			// Check if the slot Mo points to a JVM slot or not, if not no java heap
            // shall be selected
            JvmMO_HandlerInterface theJVM_Handler = ServiceFinder.getJvmMO_HandlerInterface();
            // This runs before the upgrade control file is parsed, so a non-JVM slot returns
            // without reading any file.
            if (!theJVM_Handler.isJVM_Slot(aSlotMo)) {
                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(),
                                40,
                                "selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)",
                                "The Slot to be reconfigured is not a JVM slot i.e. null is returned - Slot: " +
                                aSlotMo);
                }
                return null;
            }

            // Get the Jvm Slots which shall be configured.
            LinkedList theJVM_SlotsList = theJVM_Handler.getJVM_SlotsList();

            PiuTypeMO_HandlerInterface thePiuType_Handler = ServiceFinder.getPiuTypeMO_HandlerInterface();

            PIU_MO_HandlerInterface thePIU_Handler = ServiceFinder.getPIU_MO_HandlerInterface();

            // Filled for each slot inside the loop and cleared at the end of every iteration.
            ProductNumberAndRevisionInterface theProdNrAndRev = null;

            Integer theReturnedJavaHeap = null;

            String theUCF_Path = null;
            String theUCF_ProductNumber = null;
            String theUCF_Revision = null;

            DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;

            // Parse the Repertoire part of the UCF of the current UP.
            MainElementHolder theMainElemHolderParsedUCF = new MainElementHolder();
            // Only the Repertoire element is asked of the parser, and that is the only part the
            // heap lookup reads.
            theMainElemHolderParsedUCF.add("Repertoire");

            // Parsed once before the loop, so the same repertoires proxy serves every slot.
            theDocumentObjectProxyInterface = UpgradeControlFileParserFactory.instance().getDocumentObjectProxyInterface(
                    currentUP.getUpgradeControlFilePath(null),
                    currentUP.getDocumentNumber(null),
                    currentUP.getDocumentRevision(null),
                    theMainElemHolderParsedUCF,
                    false);

            for (int i = 0; i < theJVM_SlotsList.size(); i++) {

                SlotMoSU_Access theJvmSlot = (SlotMoSU_Access)theJVM_SlotsList.get(i);
                // For the matching slot, the candidate aPiuTypeMo is used instead of whatever PIU
                // the slot has now, so the result reflects the configuration being asked about.
                if (theJvmSlot.equals(aSlotMo)) {
                    if (Trace.valid(this.getClass(), 40)) {
                        Trace.debug(this.getClass(),
                                    40,
                                    "selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)",
                                    "Using given PiuType: " + aPiuTypeMo +
                                    " for Slot Mo: " + theJvmSlot);
                    }

                    // The selected PiuType is the one related to the aSlotMo.
                    theProdNrAndRev = thePiuType_Handler.getProductNumberAndRevision(aPiuTypeMo);
                }
                else { // The selected PiuType is the one configured for the other JVM slot.
                    // A JVM slot with no PIU MO gives null here. It is traced and then skipped,
                    // because theProdNrAndRev stays null.
                    PlugInUnitMoSU_Access thePIU_Mo = thePIU_Handler.getPIU_MO(theJvmSlot);

                    if (thePIU_Mo != null) {
                        if (Trace.valid(this.getClass(), 40)) {
                            Trace.debug(this.getClass(),
                                        40,
                                        "selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)",
                                        "Using configured PiuType: " +
                                        thePIU_Mo.getPiuType(null) + " for Slot Mo: " +
                                        theJvmSlot);
                        }
                        // Get the PiuType that is configured for the PIU. Need ProdNrAndRev, i.e. use the Handler!
                        theProdNrAndRev = thePiuType_Handler.getProductNumberAndRevision((PiuTypeMoSU_Access)
                                                                                         thePIU_Mo.getPiuType(null));
                    }
                    else {
                        if (Trace.valid(this.getClass(), 40)) {
                            Trace.debug(this.getClass(),
                                        40,
                                        "selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)",
                                        "A Slot Mo for JVM is not configured with a PIU Mo and hence no java heap can be calculated for that Slot" +
                                        "\n\taSlotMo: " + aSlotMo +
                                        " Jvm SlotMo: " + theJvmSlot);
                        }
                    }
                }

                // A slot with no product number and revision adds nothing to the minimum.
                if (theProdNrAndRev != null) {
                    Integer theSelectedJavaHeap = selectJavaHeap(theJvmSlot,
                                                                 theProdNrAndRev.getProductNumber(),
                                                                 theProdNrAndRev.getRevision(),
                                                                 theDocumentObjectProxyInterface.getRepertoiresProxyInterface());

                    // Check if there is value returned from the last selectJavaHeap method or not!
                    if (theReturnedJavaHeap == null) {
                        // If not then set the returned value.
                        theReturnedJavaHeap = theSelectedJavaHeap;
                    }
                        // If there is a value returned then check the JavaHeap returned previously and
                        // the one returned by the last selectJavaHeap method. Select the smallest value
                        // of the two.
                    else {
                        // A null size from a later slot leaves the kept minimum as it is. Example:
                        // sizes 256, then null, then 192 end at 192.
                        if (theSelectedJavaHeap != null) {
                            if (theReturnedJavaHeap.intValue() >
                                theSelectedJavaHeap.intValue()) {
                                theReturnedJavaHeap = theSelectedJavaHeap;
                            }
                        }
                    }
                }
                // Cleared so that a slot with no PIU cannot reuse the previous slot's product
                // number and revision.
                theProdNrAndRev = null;
            }

            if (Trace.valid(this.getClass(), 40)) {
                Trace.debug(this.getClass(),
                            40,
                            "selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)",
                            "RETURNS - theJavaHeap: " +
                            theReturnedJavaHeap);
            }

            // Null when no slot produced a size, for example when every JVM slot lacked a PIU or
            // no matching PiuType reference stated a heap size.
            return theReturnedJavaHeap;
        }
        catch (MO_HandlerException e) {
        	// Handler failures are wrapped with their toString text and are not traced. Any other
        	// Throwable is traced below and then wrapped the same way.
        	throw new UpgradePackageException(e.toString());
        }
        catch (Throwable e) {
            Trace.error(this.getClass(),
                        "selectJavaHeap(PiuTypeMoSU_Access aPiuTypeMo, SlotMoSU_Access aSlotMo)",
                        "aPiuTypeMo: " +
                        aPiuTypeMo + "\n\taSlotMo: " + aSlotMo, e);

            throw new UpgradePackageException(e.toString());
        }

    }

    /**
     * Gives the same smallest-heap result as the repertoires overload below, but for an upgrade
     * control file named by path, product number and revision rather than the current upgrade
     * package. Every JVM PIU is taken with its configured PiuType.
     */
    public Integer selectJavaHeap(String anUCF_Path, String anUP_ProdNo,
                                  String anUP_ProdRev)
        throws UpgradePackageException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "selectJavaHeap(String anUCF_Path, String anUP_ProdNo, String anUP_ProdRev)",
                        "\n\tanUCF_Path: " + anUCF_Path + "\n\tanUP_ProdNo: " +
                        anUP_ProdNo + "\n\tanUP_ProdRev " + anUP_ProdRev);
        }

        try {
            Integer theReturnedJavaHeap = null;

            DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;

            MainElementHolder theMainElemHolderParsedUCF = new MainElementHolder();
            theMainElemHolderParsedUCF.add("Repertoire");

            // The parse result is used only for its repertoires proxy, which is handed to the next
            // overload.
            theDocumentObjectProxyInterface = UpgradeControlFileParserFactory.instance().getDocumentObjectProxyInterface(
                    anUCF_Path, anUP_ProdNo, anUP_ProdRev, theMainElemHolderParsedUCF, false);

            theReturnedJavaHeap =
                    selectJavaHeap(theDocumentObjectProxyInterface.getRepertoiresProxyInterface());

            return theReturnedJavaHeap;
        }
        catch (UpgradePackageException e) {
            // Rethrown unchanged so an UpgradePackageException from the delegate is not wrapped a
            // second time.
            throw e;
        }
        catch (Throwable e) {
            Trace.error(this.getClass(),
                        "selectJavaHeap(String anUCF_Path, String anUP_ProdNo, String anUP_ProdRev)",
                        "\n\tanUCF_Path: " + anUCF_Path + "\n\tanUP_ProdNo: " +
                        anUP_ProdNo + "\n\tanUP_ProdRev " + anUP_ProdRev, e);
            throw new UpgradePackageException(e.toString());

        }
    }

    /**
     * Walks the PIUs reported by the JVM handler rather than the slots, so a JVM slot with no PIU
     * does not take part. For each PIU, its configured PiuType and its slot feed the private
     * lookup. The smallest non-null size is returned, or null if there is none.
     */
    public Integer selectJavaHeap(RepertoiresProxyInterface aRepertoiresProxyInterface)
        throws UpgradePackageException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "selectJavaHeap(RepertoiresProxyInterface aRepertoiresProxyInterface)",
                        "aRepertoiresProxyInterface: " +
                        aRepertoiresProxyInterface);
        }

        try {
            PiuTypeMO_HandlerInterface thePiuType_Handler = ServiceFinder.getPiuTypeMO_HandlerInterface();
            PIU_MO_HandlerInterface thePIU_Handler = ServiceFinder.getPIU_MO_HandlerInterface();

            ProductNumberAndRevisionInterface theProdNrAndRev = null;
            SlotMoSU_Access theSlot = null;

            // An empty array returns null without any lookup.
            PlugInUnitMoSU_Access theJvmPius[] =
                ServiceFinder.getJvmMO_HandlerInterface().getJVM_PIUs();

            Integer theReturnedJavaHeap = null;
            Integer theSelectedJavaHeap = null;

            for (int i = 0; i < theJvmPius.length; i++) {
                PlugInUnitMoSU_Access thePiuMo = theJvmPius[i];
                // A PIU whose PiuType yields no product number and revision (null) is skipped.
                theProdNrAndRev = thePiuType_Handler.getProductNumberAndRevision((PiuTypeMoSU_Access)
                                                                                 thePiuMo.getPiuType(null));

                if (theProdNrAndRev != null) {
                    // The slot is needed because the heap size depends on the repertoires
                    // connected to that slot's SwAllocation, not only on the PiuType.
                    theSlot = thePIU_Handler.getSlotMO(thePiuMo);

                    theSelectedJavaHeap =
                            selectJavaHeap(theSlot, theProdNrAndRev.getProductNumber(),
                                           theProdNrAndRev.getRevision(),
                                           aRepertoiresProxyInterface);

                    // Check if there is value returned from the last selectJavaHeap method or not!
                    if (theReturnedJavaHeap == null) {
                        // If not then set the returned value.
                        theReturnedJavaHeap = theSelectedJavaHeap;
                    }
                        // If there is a value returned then check the JavaHeap returned previously and
                        // the one returned by the last selectJavaHeap method. Select the smallest value
                        // of the two.
                    else {
                        // Example: sizes 256, null, 128 in turn leave the kept value at 256, 256
                        // and then 128.
                        if (theSelectedJavaHeap != null) {
                            if (theReturnedJavaHeap.intValue() >
                                theSelectedJavaHeap.intValue()) {
                                theReturnedJavaHeap = theSelectedJavaHeap;
                            }
                        }
                    }
                }
            }


            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(),
                            20,
                            "selectJavaHeap(RepertoiresProxyInterface aRepertoiresProxyInterface)",
                            "RETURNS - theJavaHeap: " +
                            theReturnedJavaHeap);
            }

            return theReturnedJavaHeap;
        }
        catch (JvmMO_HandlerException e) {
            // JVM handler failures are wrapped without an error trace; other Throwables are traced
            // first.
            throw new UpgradePackageException(e.toString());
        }
        catch (Throwable e) {
            Trace.error(this.getClass(),
                        "selectJavaHeap(RepertoiresProxyInterface aRepertoiresProxyInterface)",
                        "aRepertoiresProxyInterface: " +
                        aRepertoiresProxyInterface, e);

            throw new UpgradePackageException(e.toString());
        }

    }

    // -----------------------------------------------------------------
    // PRIVATE METHODS
    // -----------------------------------------------------------------

    private Integer selectJavaHeap(SlotMoSU_Access aSlotMo,
                                   String aPiuTypeProductNumber,
                                   String aPiuTypeRevision,
                                   RepertoiresProxyInterface aRepertoiresProxyInterface)
        throws UpgradePackageException {
        // Resolves one slot in three steps. The SwAllocation attached to aSlotMo gives the
        // connected repertoire names. The repertoires proxy returns the PiuType reference entries
        // in those repertoires that match the product number and revision. The first non-null heap
        // size among them is the answer, or null.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "selectJavaHeap(SlotMoSU_Access aSlotMo, String aPiuTypeProductNumber, String aPiuTypeRevision, RepertoiresProxyInterface aRepertoiresProxyInterface)",
                        "aSlotMo: " + aSlotMo +
                        "\n\taPiuTypeProductNumber: " +
                        aPiuTypeProductNumber + "\n\taPiuTypeRevision: " +
                        aPiuTypeRevision +
                        "\n\taRepertoiresProxyInterface: " +
                        aRepertoiresProxyInterface);
        }

        try {
            // Get the SwAllocation connected to the JVM slot.
            SwAllocationMoSU_Access theSwAllocation = (SwAllocationMoSU_Access)
            aSlotMo.getSwAllocation(null);

            if (Trace.valid(this.getClass(), 40)) {
                Trace.debug(this.getClass(),
                            40,
                            "selectJavaHeap(SlotMoSU_Access aSlotMo, String aPiuTypeProductNumber, String aPiuTypeRevision, RepertoiresProxyInterface aRepertoiresProxyInterface)",
                            "Jvm Slot Mo " + aSlotMo +
                            " connected to SwAllocation: " + theSwAllocation);
            }

            // The names come from the slot's SwAllocation, so two slots with the same PiuType can
            // get different sizes when their SwAllocations connect different repertoires.
            Collection theRepertoirNames =
                (new SwAllocationHelper().getConnectedRepertoirNames(theSwAllocation));

            Collection thePiuTypeRefInfos =
                aRepertoiresProxyInterface.getPiuTypeRefInformations(theRepertoirNames,
                                                                     aPiuTypeProductNumber,
                                                                     aPiuTypeRevision);

            Integer theSelectedJavaHeap =
                    selectJavaHeap(thePiuTypeRefInfos, aPiuTypeProductNumber,
                                   aPiuTypeRevision);

            if (Trace.valid(this.getClass(), 40)) {
                Trace.debug(this.getClass(),
                            40,
                            "selectJavaHeap(SlotMoSU_Access aSlotMo, String aPiuTypeProductNumber, String aPiuTypeRevision, RepertoiresProxyInterface aRepertoiresProxyInterface)",
                            "RETURNS - theSelectedJavaHeap: " +
                            theSelectedJavaHeap);
            }

            return theSelectedJavaHeap;
        }
        catch (MoAccessException e) {
            // This branch and the Throwable branch below trace and wrap in the same way.
            Trace.error(this.getClass(),
                        "selectJavaHeap(SlotMoSU_Access aSlotMo, String aPiuTypeProductNumber, String aPiuTypeRevision, RepertoiresProxyInterface aRepertoiresProxyInterface)",
                        "aPiuTypeProductNumber: " +
                        aPiuTypeProductNumber + "\n\taPiuTypeRevision: " +
                        aPiuTypeRevision +
                        "\n\taRepertoiresProxyInterface: " +
                        aRepertoiresProxyInterface, e);

            throw new UpgradePackageException(e.toString());
        }
        catch (Throwable e) {
            Trace.error(this.getClass(),
                        "selectJavaHeap(SlotMoSU_Access aSlotMo, String aPiuTypeProductNumber, String aPiuTypeRevision, RepertoiresProxyInterface aRepertoiresProxyInterface)",
                        "aPiuTypeProductNumber: " +
                        aPiuTypeProductNumber + "\n\taPiuTypeRevision: " +
                        aPiuTypeRevision +
                        "\n\taRepertoiresProxyInterface: " +
                        aRepertoiresProxyInterface, e);

            throw new UpgradePackageException(e.toString());
        }

    }

    /**
     * Scans the collection in iteration order and stops at the first entry whose heap size is
     * non-null. An empty collection, or one where no entry has a size, gives null. The product
     * number and revision appear only in the trace.
     */
    private Integer selectJavaHeap(Collection anPiuTypeRefInformationInterfaces,
                                   String aPiuTypeProductNumber,
                                   String aPiuTypeProductRevision) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "selectJavaHeap(Collection anPiuTypeRefInformationInterfaces, String aPiuTypeProductNumber, String aPiuTypeProductRevision)",
                        "anPiuTypeRefInformationInterfaces: " +
                        anPiuTypeRefInformationInterfaces +
                        "\n\taPiuTypeProductNumber: " +
                        aPiuTypeProductNumber +
                        "\n\taPiuTypeProductRevision: " +
                        aPiuTypeProductRevision);
        }

        PiuTypeRefInformationInterface theSelectedJava = null;

        Integer theJavaHeapSize = null;

        // The first found java heap size in the collection is used, not the smallest one.
        for (Iterator it = anPiuTypeRefInformationInterfaces.iterator(); it.hasNext();) {
            PiuTypeRefInformationInterface thePiuTypeRefInfo =
                (PiuTypeRefInformationInterface) it.next();

            theJavaHeapSize = thePiuTypeRefInfo.getJavaHeapSize();

            // Example: entries with sizes null, 192, 128 give 192. Entries with sizes null, null
            // give null, because the last value read is what is returned.
            if (theJavaHeapSize != null) {
                break;
            }
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(),
                        20,
                        "selectJavaHeap(Collection anPiuTypeRefInformationInterfaces, String aPiuTypeProductNumber, String aPiuTypeProductRevision)",
                        "RETURNS - theJavaHeapSize: " +
                        theJavaHeapSize);
        }

        return theJavaHeapSize;
    }
}
