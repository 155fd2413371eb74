/*
 * Gathers the signed load modules for one slot, keyed by two Integer identifiers (SMN and APN).
 * Load modules arrive through the constructor or the add methods. Each is stored once per product
 * number and revision, with the first one kept, and all stored modules are exposed through the
 * signed-software interface as the map's values.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedSoftwareInformationForPIU_Interface;

/**
 * A simple data container class for signed software information of a slot.
 */
public class SignedSoftwareSlotDataContainer implements SignedSoftwareInformationForPIU_Interface {

    private final static String UNDERSCORE = "_";
    private Integer mySmn = null;
    private Integer myApn = null;
    /**
     * The key is number + "_" + revision and the value is the SSW_LoadModuleDataContainer. The map
     * has no defined order.
     */
    private HashMap mySSW_LoadModuleDataContainersMap = new HashMap();

    public SignedSoftwareSlotDataContainer(Integer aSmn, Integer aApn, Collection aSSW_LoadModuleDataContainer) {
        mySmn = aSmn;
        myApn = aApn;
        // Called in the constructor, so a null collection throws NullPointerException there.
        addSSW_LoadModuleDataContainers(aSSW_LoadModuleDataContainer);
    }

    @Override
    public int getSMN() {
        // Unboxing throws NullPointerException if the SMN was constructed as null; getAPN behaves
        // the same way.
        return mySmn.intValue();
    }

    public String getSmnAsString() {
        return mySmn.toString();
    }

    @Override
    public int getAPN() {
        return myApn.intValue();
    }

    public String getApnAsString() {
        return myApn.toString();
    }

    @Override
    public Collection getSignedProgramInformationsForPIU() {
        // Returns the map's live values view. Later adds show through it, and the order may differ
        // from insertion order.
        return mySSW_LoadModuleDataContainersMap.values();
    }

    public void addSSW_LoadModuleDataContainers(Collection aSSW_LoadModuleDataContainers) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "addLoadModuleDataContainers(Collection aSSW_LoadModuleDataContainers)",
                    "addSSW_LoadModuleDataContainers: " + aSSW_LoadModuleDataContainers);
        }
        Iterator iter = aSSW_LoadModuleDataContainers.iterator();
        while (iter.hasNext()) {
            // Every element must be an SSW_LoadModuleDataContainer; any other type throws
            // ClassCastException.
            SSW_LoadModuleDataContainer aSSW_LoadModuleDataContainer = (SSW_LoadModuleDataContainer) iter.next();
            addSSW_LoadModuleDataContainer(aSSW_LoadModuleDataContainer);
        }
    }

    public void addSSW_LoadModuleDataContainer(SSW_LoadModuleDataContainer aSSW_LoadModuleDataContainer) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "addSSW_LoadModuleDataContainer(SSW_LoadModuleDataContainer aSSW_LoadModuleDataContainer)",
                    "aSSW_LoadModuleDataContainer: " + aSSW_LoadModuleDataContainer);
        }

        // the first container for a product number and revision is kept
        String productNumberAndRevisionKey = aSSW_LoadModuleDataContainer.getNumber() + UNDERSCORE + aSSW_LoadModuleDataContainer.getRevision();
        // Number "ABC1" with revision "R2" gives key "ABC1_R2". A second container with that key
        // is ignored, even if its file paths or loader data differ.
        if (!mySSW_LoadModuleDataContainersMap.containsKey(productNumberAndRevisionKey)) {
            mySSW_LoadModuleDataContainersMap.put(productNumberAndRevisionKey, aSSW_LoadModuleDataContainer);
        } else {
            // Duplicates are reported only at trace level 22, not at the level 20 used for normal
            // adds.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22,
                        "addSSW_LoadModuleDataContainer(SSW_LoadModuleDataContainer aSSW_LoadModuleDataContainer)",
                        "SSW_LoadModuleDataContainer with this product number and revision already exist, ignoring this one.\n\taSSW_LoadModuleDataContainer: " + aSSW_LoadModuleDataContainer);
            }
        }

    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\n\tmySmn: ").append(mySmn);
        stringBuffer.append("\n\tmyApn: ").append(myApn);
        // Prints the stored containers only, without their keys.
        stringBuffer.append("\n\tmySSW_LoadModuleDataContainers: ").append(mySSW_LoadModuleDataContainersMap.values());
        return stringBuffer.toString();
    }

}
