/*
 * Groups signed-software slot data for one upgrade package, identified by product number, revision
 * and date, and flags whether the CV counts as signed software. Slot containers are added one at a
 * time or from a collection, and they are keyed by their SMN and APN strings. When a container
 * arrives for a key already seen, its load module data is merged into the container stored first
 * for that key. The collection returned by the getter is a live view of the map, so it shows any
 * additions made after it is fetched.
 */
package se.elnolia.cello.configurationversion.verify.signedsoftware;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.SignedSoftwareSlotDataContainer;

public class SignedSoftwareCvDataContainer {
    /**
     * Joins SMN and APN into a map key. For example, SMN string "3" and APN string "5" give the
     * key "3_5".
     */
    private static final String UNDERSCORE = "_";
    /** UP product number. */
    private String myUpProductNumber = null;
    /** UP product revision. */
    private String myUpProductRevision = null;
    /** UP date. */
    private String myUpDate = null;
    /** Is CV signed software. */
    private boolean myIsCvSignedSW = true;
    /**
     * Maps each SMN_APN key to the first slot container added for it. As a plain HashMap, it gives
     * no fixed order for the values.
     */
    private HashMap mySignedSoftwareSlotDataContainersMap = new HashMap(); // slot
    // information

    /**
     * @param anUpProductNumber
     * @param anUpProductRevision
     * @param anUpDate
     */
    public SignedSoftwareCvDataContainer(String anUpProductNumber, String anUpProductRevision, String anUpDate) {
        // Stores the three identifying values exactly as passed, with no null check.
        myUpProductNumber = anUpProductNumber;
        myUpProductRevision = anUpProductRevision;
        myUpDate = anUpDate;
    }

    public String getUP_ProductNumber() {
        return myUpProductNumber;
    }

    public String getUP_ProductRevision() {
        return myUpProductRevision;
    }

    public String getUP_Date() {
        return myUpDate;
    }

    /**
     * Starts as true, and only setIsSignedSW changes it.
     */
    public boolean getIsCvSignedSW() {
        return myIsCvSignedSW;
    }

    /**
     * Set is CV signed software.
     * 
     * @param anCvSignedSW
     */
    public void setIsSignedSW(boolean anCvSignedSW) {
        myIsCvSignedSW = anCvSignedSW;
    }

    /**
     * @param anSignedSoftwareSlotDataContainers
     *            Collection
     */
    public void addSignedSoftwareSlotDataContainers(Collection anSignedSoftwareSlotDataContainers) {
        // The trace text is only built when level 20 tracing is enabled for this class.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "addSignedSoftwareSlotDataContainers(Collection anSignedSoftwareSlotDataContainers)",
                    new StringBuffer().append(
                            "anSignedSoftwareSlotDataContainers: ").append(
                            anSignedSoftwareSlotDataContainers).toString());
        }

        // Each element is cast on its way to the single-container add. A non-container element
        // throws ClassCastException, and a null collection throws NullPointerException here.
        Iterator it = anSignedSoftwareSlotDataContainers.iterator();
        while (it.hasNext()) {
            addSignedSoftwareSlotDataContainer((SignedSoftwareSlotDataContainer) it.next());
        }
    }

    /**
     * @param aSignedSoftwareSlotDataContainer
     *            SignedSoftwareSlotDataContainer
     */
    public void addSignedSoftwareSlotDataContainer(SignedSoftwareSlotDataContainer aSignedSoftwareSlotDataContainer) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                            20,
                            "addSignedSoftwareSlotDataContainer(SignedSoftwareSlotDataContainer aSignedSoftwareSlotDataContainer)",
                            new StringBuffer()
                                            .append(
                                                            "aSignedSoftwareSlotDataContainer: ")
                                            .append(
                                                            aSignedSoftwareSlotDataContainer).toString());
        }
        // Builds the key from the SMN and APN string forms. If either getter returns null, the
        // toString call throws NullPointerException.
        StringBuffer smn_Apn_Combination = new StringBuffer(aSignedSoftwareSlotDataContainer
                .getSmnAsString().toString())
                .append(UNDERSCORE).append(aSignedSoftwareSlotDataContainer.getApnAsString().toString());
        // Containers for the same SMN/APN slot are merged into one
        if (!mySignedSoftwareSlotDataContainersMap.containsKey(smn_Apn_Combination.toString())) {
            // The first container for a key is stored as the caller's own object. Later containers
            // with the same key are not stored; their program information is added into this
            // stored object, which changes it in place.
            mySignedSoftwareSlotDataContainersMap.put(smn_Apn_Combination.toString(),
                    aSignedSoftwareSlotDataContainer);
        } else {
            ((SignedSoftwareSlotDataContainer) mySignedSoftwareSlotDataContainersMap
                    .get(smn_Apn_Combination.toString()))
                    .addSSW_LoadModuleDataContainers(aSignedSoftwareSlotDataContainer
                            .getSignedProgramInformationsForPIU());
        }
    }

    /**
     * @return the signed software slot data containers
     */
    public Collection getSignedSoftwareSlotDataContainers() {
        // Returns the map's values view rather than a copy, so later additions show up through it.
        return mySignedSoftwareSlotDataContainersMap.values();
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return a string representation of the object
     */
    public String toString() {
        // Appends the slot containers in the map's unspecified iteration order after the scalar
        // fields.
        return new StringBuffer(new StringBuffer().append("\n\tmyUpProductNumber: ").append(
                myUpProductNumber).append("\n\tmyUpProductRevision: ").append(
                myUpProductRevision).append("\n\tmyUpDate: ").append(
                myUpDate).append("\n\tmyIsCvSignedSW: ").append(
                myIsCvSignedSW).append(
                "\n\tmySignedSoftwareSlotDataContainers: ").append(mySignedSoftwareSlotDataContainersMap.values())
                .toString()).toString();
    }
}
