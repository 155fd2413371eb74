/*
 * Gathers the cert and crl information of several plug-in units and derives the distinct product
 * number and revision pairs of all their load module program information entries. Units are
 * appended with add. getProductNumberAndRevisionInterfacesForCertAndCrls then flattens every
 * unit's entries into one list and keeps one pair for each number and revision not yet held.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.common;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInformationInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;

// ========================================================================
/**
 * Consists a collection of PlugInUnitCertAndCrlInformation objects.
 */
public class PlugInUnitCertAndCrlInformations {
    // --------------------------------------------------------------------------
    private Collection myPlugInUnitCertAndCrlInformations = new LinkedList();

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    /**
     * Creates an empty collection.
     */
    public PlugInUnitCertAndCrlInformations() {
    } // end constructor: PlugInUnitCertAndCrlInformations()

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    public void add(final PlugInUnitCertAndCrlInformation aPlugInUnitCertAndCrlInformation) {
        // There is no check for null or for a unit already present. A unit added twice contributes
        // its entries twice, but the derived pairs are still deduplicated.
        this.myPlugInUnitCertAndCrlInformations.add(aPlugInUnitCertAndCrlInformation);
    } // end add(final PlugInUnitCertAndCrlInformation)

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    public Collection getPlugInUnitCertAndCrlInformations() {
        // Returns the internal list itself, not a copy.
        return this.myPlugInUnitCertAndCrlInformations;
    } // end getPlugInUnitCertAndCrlInformations()

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    public Collection getProductNumberAndRevisionInterfacesForCertAndCrls() {
        Iterator theIter = null;
        PlugInUnitCertAndCrlInformation thePluginUnitCertAndCrlInfo = null;

        theIter = this.myPlugInUnitCertAndCrlInformations.iterator();
        thePluginUnitCertAndCrlInfo = null;

        // The first pass concatenates every unit's entries into one list, so entries shared by
        // units appear more than once here.
        Collection theLMPIIForCertOrCrlsCollection = new LinkedList();
        while (theIter.hasNext()) {
            thePluginUnitCertAndCrlInfo = (PlugInUnitCertAndCrlInformation) theIter
                .next();
            theLMPIIForCertOrCrlsCollection
                .addAll(thePluginUnitCertAndCrlInfo
                    .getLoadModuleProgramInformationInterfacesForCertCrls());
        }

        theIter = theLMPIIForCertOrCrlsCollection.iterator();
        LoadModuleProgramInformationInterface theLMPII = null;

        ProductNumbersAndRevisions theProdNoAndRevsForCertAndCrls = new ProductNumbersAndRevisions();

        while (theIter.hasNext()) {
            theLMPII = (LoadModuleProgramInformationInterface) theIter.next();

            // The second pass adds a pair only when contains reports that number and revision
            // absent. For example, entries A/R1, A/R1 and A/R2 give the two pairs A/R1 and A/R2.
            if (!theProdNoAndRevsForCertAndCrls.contains(theLMPII
                .getProductNumber(), theLMPII.getRevision())) {
                // Insert a ProductNumberAndRevision instance
                theProdNoAndRevsForCertAndCrls
                    .addElement(new ProductNumberAndRevision(theLMPII
                        .getProductNumber(), theLMPII.getRevision()));
            }
        }

        // The collected pairs are traced at level 21 before they are returned.
        if (Trace.valid(getClass(), 21)) {
            Trace.debug(getClass(), 21,
                "getProductNumberAndRevisionInterfacesForCertAndCrls()",
                "RETURNS - theProdNoAndRevsForCertAndCrls: "
                    + theProdNoAndRevsForCertAndCrls);
        }
        // With no units, or with units that have no entries, this returns the elements of an empty
        // ProductNumbersAndRevisions.
        return theProdNoAndRevsForCertAndCrls.getElements();
    } // end getProductNumberAndRevisionInterfacesForCertAndCrls()

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    public boolean isEmpty() {
        // This counts units, not entries, so a collection holding units with no entries is not
        // empty.
        return this.myPlugInUnitCertAndCrlInformations.isEmpty();
    }

    // --------------------------------------------------------------------------
    // --------------------------------------------------------------------------
    public String toString() {
        // The unit list is printed on a tab-indented line, and each unit adds its own indented
        // fields.
        return "\n\tmyPlugInUnitCertAndCrlInformations: "
                + this.myPlugInUnitCertAndCrlInformations;
    } // end toString
    // --------------------------------------------------------------------------
}
