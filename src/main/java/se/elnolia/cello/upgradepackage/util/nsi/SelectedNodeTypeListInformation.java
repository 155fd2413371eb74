/*
 * Holds the outcome of choosing a node-type-specific PIU type list: the chosen list's name, null
 * when none matched, plus two maps of configured and actual PIUs that did not match, each value a
 * ProductNumberAndRevisionInterface. NSI_Adapter tests isMatchingNodeTypeListFound and reads the
 * name on a match. Otherwise the object travels in NSI_AdapterNoNodeTypeListFoundException, where
 * toStringWhenNoNodeListMatching can turn the maps into a readable report.
 */
package se.elnolia.cello.upgradepackage.util.nsi;

import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * An object which contains information related to the selected NodeSpecific PIU type list.
 * If no matching NodeTypeSpecificPiuTypeList is found; the name is null.
 */
public class SelectedNodeTypeListInformation {

    private String myName = null;
    
    private HashMap myNotMatchingConfiguredUPIUS = new HashMap();;

    private HashMap myNotMatchingActualUPIUS = new HashMap();;

    
    /**
     * The maps are stored by reference, not copied, and replace the empty HashMaps from the field
     * initializers. Later changes the caller makes to them show through the getters, and a null
     * map makes toStringWhenNoNodeListMatching throw NullPointerException.
     */
    public SelectedNodeTypeListInformation(
        String aName, HashMap aNotMatchingConfiguredUPIUS, HashMap aNotMatchingActualUPIUS) {

        myName = aName;
        myNotMatchingConfiguredUPIUS = aNotMatchingConfiguredUPIUS;
        myNotMatchingActualUPIUS = aNotMatchingActualUPIUS;
    }


    public String getName() {
        return myName;
    }

    public HashMap getNotMatchingConfiguredUPIUS() {
        return myNotMatchingConfiguredUPIUS;
    }

    public HashMap getNotMatchingActualUPIUS() {
        return myNotMatchingActualUPIUS;
    }

    
    
    /**
     * Builds one line per unmatched PIU, configured entries first and then actual ones, each
     * naming the product number, the revision and the map key. A value that is not a
     * ProductNumberAndRevisionInterface throws ClassCastException. Line order within each map
     * follows HashMap iteration, so it is not fixed.
     */
    public String toStringWhenNoNodeListMatching() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "toStringWhenNoNodeListMatching()");
        }

        String result = "";

        HashMap theNotMatchingConfiguredUPIUS = this.getNotMatchingConfiguredUPIUS();
        HashMap theNotMatchingActualUPIUS = this.getNotMatchingActualUPIUS();
        
        ProductNumberAndRevisionInterface thePnAndRev;

        String thePieceOfString = null;
        Object theKey = null;
        // True until the first entry is written; both loops share it, so only the first line
        // overall lacks the newline-and-tab prefix. Example: one configured entry under key A and
        // one actual entry under key B give "Configured PIU ... list: A", then a newline, a tab
        // and "Actual PIU ... list: B". Two empty maps give an empty string.
        boolean theErrorsFound = true;

        for (Iterator i = theNotMatchingConfiguredUPIUS.keySet().iterator(); i.hasNext(); ) {
            theKey = i.next();

            thePnAndRev = (
                ProductNumberAndRevisionInterface) theNotMatchingConfiguredUPIUS.get(theKey);

            if (theErrorsFound) {
                theErrorsFound = false;

                thePieceOfString =
                    "Configured PIU with product number: " + thePnAndRev.getProductNumber() +
                    ", revision: " + thePnAndRev.getRevision() +
                    " does not exist in the node type specific PIU type list: " + theKey;

                result = result + thePieceOfString;
            } else {        
                thePieceOfString =
                    "\n\tConfigured PIU with product number: " + thePnAndRev.getProductNumber() +
                    ", revision: " + thePnAndRev.getRevision() +
                    " does not exist in the node type specific PIU type list: " + theKey;

                result = result + thePieceOfString;
            }
        }

        
        for (Iterator i = theNotMatchingActualUPIUS.keySet().iterator(); i.hasNext(); ) {
            theKey = i.next();

            thePnAndRev = (
                ProductNumberAndRevisionInterface) theNotMatchingActualUPIUS.get(theKey);

            if (theErrorsFound) {
                theErrorsFound = false;

                thePieceOfString =
                    "Actual PIU with product number: " + thePnAndRev.getProductNumber() +
                    ", revision: " + thePnAndRev.getRevision() +
                    " does not exist in the node type specific PIU type list: " + theKey;

                result = result + thePieceOfString;
            } else {        
                thePieceOfString =
                    "\n\tActual PIU with product number: " + thePnAndRev.getProductNumber() +
                    ", revision: " + thePnAndRev.getRevision() +
                    " does not exist in the node type specific PIU type list: " + theKey;

                result = result + thePieceOfString;
            }
        }

        return result;
    }

        
        
    /**
     * Only null counts as no match, so an empty name still reports a found list.
     */
    public boolean isMatchingNodeTypeListFound() {
        if (myName != null) {
            return true;
        } else {
            return false;
        }
    }

    
    public String toString() {
        return
            "\n\tmyName: " + myName +
            "\n\tmyNotMatchingConfiguredUPIUS: " + myNotMatchingConfiguredUPIUS +
            "\n\tmyNotMatchingActualUPIUS: " + myNotMatchingActualUPIUS;
    }

    
}
