/*
 * Holds, for one plug-in unit MO, the load module program information entries for its certs and
 * crls, together with the product number and revision of the PIU type to be used. The MO and the
 * entries are passed in at construction, and more entries can be appended later. The getters hand
 * them out to callers such as PlugInUnitCertAndCrlInformations, which merges the entries of many
 * units.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.common;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInformationInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * To keep the "structural" information about which
 * LoadModuleProgramInformationInterfaces (LMPIIs) for certs and crls for a
 * certain PlugInUnit.
 */
public class PlugInUnitCertAndCrlInformation {
    // --------------------------------------------------------------------------
    private PlugInUnitMoSU_Access myPIU_Mo = null;
    /**
     * The constructor always replaces this list with the collection it is given, so add writes
     * into the caller's collection. A null argument makes add throw NullPointerException.
     */
    private Collection myLoadModuleProgramInformationInterfaces = new LinkedList();
    /**
     * Read only by its getter, which builds a new object from it, so a null here makes that getter
     * throw.
     */
    private ProductNumberAndRevisionInterface myProductNumberAndRevisionOfPiuTypeToBeUsed = null;

    // --------------------------------------------------------------------------
    /**
     * Constructor for the certs and crls of one PlugInUnitMO.
     * 
     * @param aPIU_Mo
     *            The PlugInUnitMO to use.
     * @param aLoadModuleProgramInformationInterfaces
     *            The collection of
     *            LoadModuleProgramInformationInterfaceMOs with certs or crls.
     * @param aProductNumberAndRevisionOfPiuTypeToBeUsed
     *            The product number and revision of the PIU type to use.
     */
    public PlugInUnitCertAndCrlInformation(
                                              final PlugInUnitMoSU_Access aPIU_Mo,
                                              final Collection aLoadModuleProgramInformationInterfaces,
                                              final ProductNumberAndRevisionInterface aProductNumberAndRevisionOfPiuTypeToBeUsed) {
        // The trace message is built only when Trace.valid accepts level 20.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                getClass(),
                20,
                "PlugInUnitCertAndCrlInformation(PlugInUnitMoSU_Access aPIU_Mo, Collection aLoadModuleProgramInformationInterfaces)",
                "aPIU_Mo: "
                    + aPIU_Mo
                    + "\n\taLoadModuleProgramInformationInterfaces: "
                    + aLoadModuleProgramInformationInterfaces);
        }

        this.myPIU_Mo = aPIU_Mo;
        // The collection is stored as given, not copied, so changes by the caller or through
        // addLoadModuleProgramInformationInterface are seen by both.
        this.myLoadModuleProgramInformationInterfaces = aLoadModuleProgramInformationInterfaces;
        this.myProductNumberAndRevisionOfPiuTypeToBeUsed = aProductNumberAndRevisionOfPiuTypeToBeUsed;
    }

    // --------------------------------------------------------------------------
    public void addLoadModuleProgramInformationInterface(
                                                            final LoadModuleProgramInformationInterface aLoadModuleProgramInformationInterface) {
        // There is no duplicate check, so the same entry can be added twice.
        // PlugInUnitCertAndCrlInformations drops repeated number and revision pairs only when it
        // derives its product list.
        this.myLoadModuleProgramInformationInterfaces
            .add(aLoadModuleProgramInformationInterface);
    }

    // --------------------------------------------------------------------------
    public PlugInUnitMoSU_Access getPiuMo() {
        return this.myPIU_Mo;
    }

    // --------------------------------------------------------------------------
    public Collection getLoadModuleProgramInformationInterfacesForCertCrls() {
        // Returns the live collection, so callers that change it change this object's state.
        return this.myLoadModuleProgramInformationInterfaces;
    }

    // --------------------------------------------------------------------------
    public ProductNumberAndRevision getProductNumberAndRevisionOfPiuTypeToBeUsed() {
        // Each call builds a separate ProductNumberAndRevision from the stored interface's product
        // number and revision.
        return new ProductNumberAndRevision(
            this.myProductNumberAndRevisionOfPiuTypeToBeUsed
                .getProductNumber(),
            this.myProductNumberAndRevisionOfPiuTypeToBeUsed.getRevision());
    }

    // --------------------------------------------------------------------------
    public String toString() {
        // Each field goes on its own tab-indented line so the output nests inside the owning
        // collection's trace text.
        return "\n\tmyPIU_Mo: " + this.myPIU_Mo
                + "\n\tmyLoadModuleProgramInformationInterfaces: "
                + this.myLoadModuleProgramInformationInterfaces
                + "\n\tmyProductNumberAndRevisionOfPiuTypeToBeUsed: "
                + this.myProductNumberAndRevisionOfPiuTypeToBeUsed;
    } // end toString
    // --------------------------------------------------------------------------
}
