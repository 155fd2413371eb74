/*
 * Declares the operations an SW allocation handler offers over SwAllocation and Repertoire managed
 * objects: looking them up, creating an allocation, and linking allocations to repertoires. Some
 * methods take a transaction Coordinator and others take none, so only the former receive the
 * caller's transaction context. Every method except createSwAllocation declares
 * SwAllocationMO_HandlerException, while createSwAllocation declares the wider MoAccessException
 * that this exception extends. Many parameters and results are raw collections, so their element
 * types are not fixed by these signatures and must be agreed between callers and implementations.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.swallocation;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeReplacement;

public interface SwAllocationMO_HandlerInterface
{
    void addRepertoires(SwAllocationMoSU_Access aSwAllocationMo, Collection theRepertoires, Coordinator aCoordinator) throws SwAllocationMO_HandlerException;

    public void clearAllRepertoiresReferencedBySwAllocations() throws SwAllocationMO_HandlerException;

    /**
     * Takes allocations keyed by String, the upgrade replacement data as an array, and a Vector of
     * repertoire access objects; all three are object references shared with the caller.
     */
    public void connectSwAllocationMOsToRepertoireMOs(Hashtable<String, SwAllocationMoSU_Access> theSwAllocationMap, UpgradeReplacement[] theUpdatedUpgradeInfo,
            Vector<RepertoireMoSU_Access> theConnectedRepertoires) throws SwAllocationMO_HandlerException;

    public SwAllocationMoSU_Access createSwAllocation(String aUpProductNumber, String aUpRevision, Coordinator aCoordinator) throws MoAccessException;

    /**
     * The two Map<String, TreeMap> parameters leave the TreeMap key and value types open, so their
     * layout is a convention outside the type system.
     */
    public void performRepertoireReplacements(Map theUpPgmMap, Collection<UpgradeReplacement> theUpgradeReplacements, Map<String, TreeMap> thePgmNamesProductNumberAndRevisionMap,
            Map<String, TreeMap> theNewRepertoireConnectNameMap) throws SwAllocationMO_HandlerException;

    public Collection getRepertoiresMosConnectedToSwAllocation(SwAllocationMoSU_Access theSwallocationMo) throws SwAllocationMO_HandlerException;

    public Collection getRepertoiresReferencedBySwAllocation(SwAllocationMoSU_Access aSwAllocation) throws SwAllocationMO_HandlerException;

    public Hashtable getAllRepertoiresReferencedBySwAllocations() throws SwAllocationMO_HandlerException;

    public SwAllocationMoSU_Access[] getAllSwAllocationMos() throws SwAllocationMO_HandlerException;

    public Collection getConnectedRepertoires(Coordinator aCoordinator) throws SwAllocationMO_HandlerException;

    public Collection getConnectedRepertoireNames(Coordinator aCoordinator) throws SwAllocationMO_HandlerException;

    /**
     * Overloaded with the next method, which also takes a raw Vector; both return a nested Vector
     * of String arrays.
     */
    public Vector<Vector<String[]>> getConnectedSlots(Coordinator aCoordinator) throws SwAllocationMO_HandlerException;

    public Vector<Vector<String[]>> getConnectedSlots(Vector theSypProductNumberAndRevisions, Coordinator aCoordinator) throws SwAllocationMO_HandlerException;

    public Collection getContentsOfAllSlotLists() throws SwAllocationMO_HandlerException;

    /**
     * Two overloads: this one also receives the allocation MO itself alongside the existing and
     * requested repertoire collections.
     */
    public Collection getRepertoiresToBeConnected(SwAllocationMoSU_Access theSwAllocationMoSU_Access, Collection theAllConnectedRepertoires,
            Collection requestedRepertoires) throws SwAllocationMO_HandlerException;
    public Collection getRepertoiresToBeConnected(Collection existingRepertoires, Collection requestedRepertoires) throws SwAllocationMO_HandlerException;

    public SwAllocationMoSU_Access getSwAllocationMo(String theSwAllocationName) throws SwAllocationMO_HandlerException;

    public SwAllocationMoSU_Access[] getSwAllocationMos(RepertoireMoSU_Access theRepertoireMo, Coordinator aCoordinator) throws SwAllocationMO_HandlerException;

    public Collection getAllRepertoireNamesReferencedBySwAllocations() throws SwAllocationMO_HandlerException;

    /**
     * The only method returning a boolean, yet it still declares the handler exception.
     */
    public boolean isSU_VersionSupported(String theSU_Version) throws SwAllocationMO_HandlerException;
}
