package se.elnolia.cello.upgradepackage.util.mohandler.slot;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;

/**
 * Stateless handler: it holds no fields, and every query walks the MO repository again, so two
 * calls can return different results if the repository changes between them.
 */
public class SlotMO_Handler implements SlotMO_HandlerInterface {
    /**
     * SlotMO_Handler constructor.
     * 
     * @param aMO_HandlerFactoryInterface
     *            the MO handler factory (not used).
     */
    public SlotMO_Handler(final MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
        // The factory argument is neither stored nor used. A null factory is accepted.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "SlotMO_Handler (MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
        }
    }

    /**
     * Gets the slot MO of any types of PlugInUnitMoSU_Access MOs.
     * 
     * @param aPIU_Mo
     *            The Plug-in unit MO.
     * @return the Slot MO.
     * 
     * @throws SlotMO_HandlerException
     *             on problems finding the slot MO.
     */
    public SlotMoSU_Access getSlotMo(final PlugInUnitMoSU_Access aPIU_Mo) throws SlotMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getSlotMos(PlugInUnitMoSU_Access aPIU_Mo)", new StringBuffer().append(
                "aPIU_Mo: ").append(aPIU_Mo).toString());
        }

        // Assumes the parent of every plug-in unit MO is a Slot MO. Any other parent type fails
        // here with a ClassCastException, which is not wrapped in SlotMO_HandlerException. A null
        // argument throws a NullPointerException.
        return (SlotMoSU_Access) aPIU_Mo.getParent();
    }

    /**
     * Gets the slot MOs of any types of PlugInUnitMoSU_Access MOs.
     * 
     * @param aPIU_Mos
     *            The Plug-in unit MOs.
     * @return the Slot MOs.
     * 
     * @throws SlotMO_HandlerException
     *             on problems finding the slot MOs.
     */
    public SlotMoSU_Access[] getSlotMos(final PlugInUnitMoSU_Access[] aPIU_Mos) throws SlotMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getSlotMos(PlugInUnitMoSU_Access[] aPIU_Mos)", new StringBuffer().append(
                "aPIU_Mos: ").append(aPIU_Mos).toString());
        }

        // The result array keeps the input order, so index i of the result is the slot of plug-in
        // unit i. An empty input gives an empty array, and a null input throws a
        // NullPointerException.
        final SlotMoSU_Access[] theSlotMos = new SlotMoSU_Access[aPIU_Mos.length];

        for (int i = 0; i < aPIU_Mos.length; i++) {
            theSlotMos[i] = (SlotMoSU_Access) aPIU_Mos[i].getParent();
        }

        if (Trace.valid(getClass(), 20)) {
            // This exit trace prints the input plug-in unit MOs, not the slots that are returned.
            Trace.debug(getClass(), 21, "getSlotMos(PlugInUnitMoSU_Access[] aPIU_Mos)", new StringBuffer().append(
                "RETURNS - theSlotMos: ").append(SuLib.toString(aPIU_Mos)).toString());
        }

        return theSlotMos;
    }

    /**
     * To collect all slots that has a specific upgrade group type name.
     * 
     * @param anUpgradeGroupTypeNames
     *            the upgrade group type names to filter on.
     * 
     * @return collection of found slot MOs.
     * 
     * @throws SlotMO_HandlerException
     *             on problems finding the slot MOs.
     */
    public Vector getSlotsWithUpgradeGroupTypeNames(final Vector anUpgradeGroupTypeNames)
        throws SlotMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getSlotsWithUpgradeGroupTypeNames(Vector anUpgradeGroupTypeNames)",
                new StringBuffer().append("anUpgradeGroupTypeNames: ").append(anUpgradeGroupTypeNames).toString());
        }

        try {
            // Every Slot MO in the repository is scanned, and the matches are returned in
            // iteration order.
            final MoIterator theMoIterator = MoRepository.instance().lookupType("Slot");

            final Vector theSlotMos = new Vector(1);
            SlotMoSU_Access theNextSlot = null;

            while (theMoIterator.hasMoreElements()) {
                theNextSlot = (SlotMoSU_Access) theMoIterator.nextMo();

                // The upgrade group type name is matched with Vector.contains, so it is an equals
                // comparison. A slot whose name is null matches only if the filter vector contains
                // null. A null filter vector throws an exception here, which is then wrapped by
                // the generic catch below.
                if (anUpgradeGroupTypeNames.contains(theNextSlot.getUpgradeGroupTypeName(null))) {
                    theSlotMos.addElement(theNextSlot);

                    if (Trace.valid(getClass(), 20)) {
                        Trace.debug(getClass(), 20, "getSlotsWithUpgradeGroupTypeNames(Vector anUpgradeGroupTypeNames)",
                            new StringBuffer().append("The slot '").append(theNextSlot).append(
                                "' matches one of the given upgrade group type names.").toString());
                    }
                }
            }

            return theSlotMos;
        } catch (final MoAccessException e) {
            Trace.error(getClass(), "getSlotsWithUpgradeGroupTypeNames(Vector anUpgradeGroupTypeNames)", 
                new StringBuffer().append("Mo access exception caught while collection slots with specific upgrade group type names.")
                .append("anUpgradeGroupTypeNames: ").append(anUpgradeGroupTypeNames).toString(), e);

            // Repository errors are rethrown as SlotMO_HandlerException. The original message is
            // appended right after the filter list with no separator in between.
            throw new SlotMO_HandlerException(
                    new StringBuffer().append("Mo access exception caught while collection slots with specific upgrade group type names.")
                    .append("\n\tanUpgradeGroupTypeNames: ").append(anUpgradeGroupTypeNames)
                    .append(e.toString()).toString());
        } catch (final Exception e) {
            Trace.error(getClass(), "getSlotsWithUpgradeGroupTypeNames(Vector anUpgradeGroupTypeNames)", 
                new StringBuffer().append("Exception caught while collection slots with specific upgrade group type names.")
                .append("anUpgradeGroupTypeNames: ").append(anUpgradeGroupTypeNames).toString(), e);

            throw new SlotMO_HandlerException(
                    new StringBuffer().append("Exception caught while collection slots with specific upgrade group type names.")
                    .append("\n\tanUpgradeGroupTypeNames: ").append(anUpgradeGroupTypeNames)
                    .append(e.toString()).toString());
        }
    }

    /**
     * Retrieves all Empty Slots in the MO repository with multiple SwAllocations
     * configured.
     * 
     * @return the Empty Slots.
     * 
     * @throws MoAccessException
     *             on problems reading the MOs.
     */
    public Collection getAllEmptySlotsWithMultipleSwAllocations()
            throws MoAccessException {
        final Collection allEmptySlotsOfInterest = new HashSet();

        // nextMo is declared outside the loop and is overwritten on every pass. firstTime is set
        // but never read afterwards, so it does not affect the result.
        ManagedObject nextMo = null;
        boolean firstTime = false;

        // Unlike getSlotsWithUpgradeGroupTypeNames, this method does not wrap errors. A
        // MoAccessException from configuredWithMultipleSWA propagates unchanged to the caller.
        final MoIterator theMoIterator = MoRepository.instance()
                .lookupType("Slot");

        while (true) {
            // If the iterator is null, or has no elements, the method returns an empty set rather
            // than failing.
            if ((theMoIterator != null) && theMoIterator.hasMoreElements()) {
                nextMo = theMoIterator.nextMo();

                if (!firstTime) {
                    firstTime = true;
                }

            } else {
                break;
            }

            // isEmpty is tested first. Because of short-circuit evaluation, the SwAllocation
            // lookup runs only for slots without children.
            if (isEmpty(nextMo) && configuredWithMultipleSWA(nextMo)) {
                allEmptySlotsOfInterest.add(nextMo);

                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(), 20,
                            "getAllEmptySlotsWithMultipleSwAllocations()",
                            new StringBuffer()
                                    .append("Adding an empty slot configured with multiple SWA's, slot: ")
                                    .append(nextMo.getLocalDistinguishedName()).toString());
                }
        }
     }

        return allEmptySlotsOfInterest;
    }

    /**
     * Retrieves all Empty Slots in the MO repository.
     * 
     * @return the Empty Slots.
     */
    public Collection getAllEmptySlots() {
        // Same scan as getAllEmptySlotsWithMultipleSwAllocations but without the SwAllocation
        // filter. Collecting into a HashSet means each MO is counted once, and the result has no
        // defined order.
        final Collection allEmptySlotsOfInterest = new HashSet();

        ManagedObject nextMo = null;
        final MoIterator theMoIterator = MoRepository.instance()
                .lookupType("Slot");

        while (true) {
            if ((theMoIterator != null) && theMoIterator.hasMoreElements()) {
                nextMo = theMoIterator.nextMo();
            } else {
                break;
            }

            if (isEmpty(nextMo)) {
                allEmptySlotsOfInterest.add(nextMo);

                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(), 20, "getAllEmptySlots()",
                            new StringBuffer().append("Adding an empty slot: ")
                                    .append(nextMo.getLocalDistinguishedName())
                                    .toString());
                }
            }
        }

        return allEmptySlotsOfInterest;
    }

    /**
     * Used to determine if this slot is configured with multiple SWA MOs.
     * 
     * @param aSlot
     *            the slot to be checked.
     * 
     * @return true if configured with multiple SWA's.
     * 
     * @throws MoAccessException
     *             on problems reading the MOs.
     */
    private static boolean configuredWithMultipleSWA(final ManagedObject aSlot)
            throws MoAccessException {
        // Counts the SwAllocation references on the slot. For example, 2 allocations counts as
        // multiple, while 1 or 0 does not. A null array from getSwAllocations would throw a
        // NullPointerException here.
        final int numberSWAMOs = ((SlotMoSU_Access) aSlot)
                .getSwAllocations(null).length;

        if (numberSWAMOs > 1){        
            return true;
        } else{
            return false;
        }
    }

    /**
     * Used to determine if this slot is emty.
     * 
     * @param aSlot
     *            the slot to be checked.
     * 
     * @return true if this slot has no 'childern'
     */
    private boolean isEmpty(final ManagedObject aSlot) {
        // A slot counts as empty purely when it has no child MOs of any type, not only when it has
        // no plug-in unit.
        if (aSlot.getChildren().size() == 0) {
            return true;
        } else{
            return false;
        }
    }

    /**
     * Used to find out if some HW must be updated, because it is in a free slot.
     * 
     * @return HashMap with as key: SWA_MO as value: A HashSet of slotMos for the
     *         free slots.
     */
    public HashMap getSWA_MOsConnectedToFreeSlotsMap()
        throws SlotMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getSWA_MOsConnectedToFreeSlotsMap( )");
        }

        try {
            final MoIterator theMoIterator = MoRepository.instance().lookupType("Slot");

            SlotMoSU_Access theSlotMo = null;
            HashSet theSlots = null;

            final HashMap theSWA_MOToSlotMosMap = new HashMap();

            // A null iterator gives an empty map instead of an exception.
            if (theMoIterator != null) {
                while (theMoIterator.hasMoreElements()) {
                    theSlotMo = (SlotMoSU_Access) theMoIterator.nextMo();

                    // All SwAllocations of the slot are fetched before the emptiness check, so
                    // slots that are occupied still cost one lookup each.
                    final ManagedObject[] theSwAllocationsConnected = getSwAllocationsConnected(theSlotMo);

                    for (int i = 0; i < theSwAllocationsConnected.length; i++) {
                        final SwAllocationMoSU_Access theSWA_MO = (SwAllocationMoSU_Access) theSwAllocationsConnected[i];

                        // Null entries in the allocation array are skipped silently.
                        if (theSWA_MO != null) {
                            // Tests if the slot has children, then we dont
                            // really want this slot in the map
                            if (isEmpty(theSlotMo)) {
                                // One SwAllocation can be referenced by several slots, so its set
                                // is fetched and extended. For example, if slots S1 and S2 are
                                // both empty and both point to SWA A, the map holds A -> {S1, S2}.
                                theSlots = (HashSet) theSWA_MOToSlotMosMap.get(theSWA_MO);

                                if (theSlots == null) {
                                    theSlots = new HashSet();
                                }

                                theSlots.add(theSlotMo);

                                // Putting the set back again is harmless for an existing entry. It
                                // is what stores a newly created set.
                                theSWA_MOToSlotMosMap.put(theSWA_MO, theSlots);
                            }
                        }
                    }
                }
            }

            return theSWA_MOToSlotMosMap;
        } catch (final Throwable e) {
            // Any Throwable, including runtime errors from the cast, is converted to
            // SlotMO_HandlerException. Only the text of the cause is kept, not its stack trace.
            Trace.error(getClass(), "getSWA_MOsConnectedToFreeSlotsMap( )", "Throwable caught.", e);

            throw new SlotMO_HandlerException(
                    new StringBuffer().append("getSWA_MOsConnectedToFreeSlotsMap( )")
                    .append("\n\tThrowable caught.")
                    .append("\n\tThrowable data: ")
                    .append(e.toString()).toString());
        }
    }

    /**
     * Gets the connected SwAllocation MOs of a given slot MO.
     * 
     * @param aSlot
     *            the slot MO.
     * 
     * @return the connected SwAllocation MOs
     * 
     * @throws SlotMO_HandlerException
     *             if problems accessing the connected SW allocation MOs.
     */
    public SwAllocationMoSU_Access[] getConnectedSwAllocations(
            final SlotMoSU_Access aSlot) throws SlotMO_HandlerException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getConnectedSwAllocations(SlotMoSU_Access aSlot)",
                    new StringBuffer().append("\n\taSlot: ").append(aSlot)
                            .toString());
        }

        try {
            // The slot's SwAllocation references are copied into a typed array in the same order.
            // An entry that is not a SwAllocation MO raises ClassCastException, which is then
            // wrapped.
            final ManagedObject[] theSwAllocations = aSlot.getSwAllocations(null);
            final SwAllocationMoSU_Access[] theSwAllocationMos = new SwAllocationMoSU_Access[theSwAllocations.length];

            for (int i = 0; i < theSwAllocations.length; i++) {
                theSwAllocationMos[i] = (SwAllocationMoSU_Access) theSwAllocations[i];
            }

            return theSwAllocationMos;
        } catch (final Throwable e) {
            Trace.error(getClass(),
                    "getConnectedSwAllocations(SlotMoSU_Access aSlot)",
                    "Throwable caught.", e);
            throw new SlotMO_HandlerException(e.toString());
        }

    }

    /**
     * Gets the product number attribute from a given Slot MO. Automatically
     * checks for SU_2 usage.
     * 
     * @param aSlotMo
     *            The Slot MO.
     * @return the slot's product number.
     * 
     * @throws SlotMO_HandlerException
     *             if problems accessing the attribute.
     */
    public String getSlotProductNumber(final SlotMoSU_Access aSlotMo)
            throws SlotMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                    20,
                    "getSlotProductNumber(SlotMoSU_Access aSlotMo)",
                    new StringBuffer().append("aSlotMo: ").append(aSlotMo)
                            .toString());
        }

        String theSlotProductNumber = null;

        try {
            // When the slot supports the SU_2 access version, the optional-attribute getter is
            // used. Otherwise the plain getter is used. Any failure in either the version check or
            // the getter ends up as SlotMO_HandlerException.
            if (isSU_VersionSupported("SU_2",
                    aSlotMo)) {
                theSlotProductNumber = aSlotMo.getProductNumberOpt(null);
            } else {
                theSlotProductNumber = aSlotMo.getProductNumber(null);
            }
        } catch (final Throwable e) {
            Trace.error(getClass(),
                    "getSlotProductNumber(SlotMoSU_Access aSlotMo)",
                    "Throwable caught.", e);
            throw new SlotMO_HandlerException(e.toString());
        }

        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(),
                    21,
                    "getSlotProductNumber(SlotMoSU_Access aSlotMo)",
                    new StringBuffer().append("RETURNING - theSlotProductNumber")
                            .append(theSlotProductNumber).toString());
        }

        return theSlotProductNumber;
    }

    /**
     * Gets the RState attribute from a given Slot MO. Automatically checks for
     * SU_2 usage.
     * 
     * @param aSlotMo
     *            The Slot MO.
     * @return the slot's RState.
     * 
     * @throws SlotMO_HandlerException
     *             if problems accessing the attribute.
     */
    public String getSlotRState(final SlotMoSU_Access aSlotMo)
            throws SlotMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                    20,
                    "getSlotRState(SlotMoSU_Access aSlotMo)",
                    new StringBuffer().append("aSlotMo: ").append(aSlotMo)
                            .toString());
        }

        String theSlotRState = null;

        try {
            // Same SU_2 switch as getSlotProductNumber, here choosing between the optional and the
            // plain RState getter.
            if (isSU_VersionSupported("SU_2",
                    aSlotMo)) {
                theSlotRState = aSlotMo.getRStateOpt(null);
            } else {
                theSlotRState = aSlotMo.getRState(null);
            }
        } catch (final Throwable e) {
            Trace.error(getClass(),
                    "getSlotRState(SlotMoSU_Access aSlotMo)", "Throwable caught.", e);
            throw new SlotMO_HandlerException(e.toString());
        }

        if (Trace.valid(getClass(), 21)) {
            // The exit trace label says product number, but the value logged is the RState.
            Trace.debug(getClass(),
                    21,
                    "getSlotRState(SlotMoSU_Access aSlotMo)",
                    new StringBuffer().append("RETURNING - theSlotProductNumber")
                            .append(theSlotRState).toString());
        }

        return theSlotRState;
    }

    /**
     * To detect if a given verison of SU_access Mo's is supported for the given Slot MO.
     * 
     * @param aVersionSU_Access
     *            a specific SU access version to query for (e.g. SU_2)
     * @param aSU_Access
     *            the Slot MO to check.
     * 
     * @return true if the given SU access version is supported, false otherwise.
     * 
     * @throws SlotMO_HandlerException
     *             on problems checking the SU version.
     */
    public boolean isSU_VersionSupported(final String aVersionSU_Access,
                                         final SlotMoSU_Access aSU_Access) throws SlotMO_HandlerException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isSU_VersionSupported(String aSU_AccessVersion, SlotMoSU_Access aSlotMoSU_Access)",
                new StringBuffer().append("aSU_AccessVersion: ").append(
                    aVersionSU_Access).append("\n\taSlotMoSU_Access: ")
                        .append(aSU_Access).toString());
        }

        // Delegates to the shared SU_AccessVersionHandler singleton, so the answer depends only on
        // that handler's rules for the given version string and MO.
        return SU_AccessVersionHandler.getInstance().isSupported(
                aVersionSU_Access, aSU_Access);
    }

    /**
     * Gets the connected SwAllocation of a given Slot MO.
     * 
     * @param aSlot
     *            the Slot MO.
     * 
     * @return the found SwAllocation MOs.
     * 
     * @throws MoAccessException
     *             on problems accessing the Slot MO.
     */
    private ManagedObject[] getSwAllocationsConnected(final SlotMoSU_Access aSlot)
        throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getSwAllocationsConnected(SlotMoSU_Access aSlot)",
                new StringBuffer().append("\n\taSlot: ").append(aSlot).toString());
        }

        // Same lookup as getConnectedSwAllocations, but it returns untyped MOs and lets
        // MoAccessException propagate unwrapped.
        return aSlot.getSwAllocations(null);
    }
}
