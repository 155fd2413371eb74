/*
 * Collects PiuTypeInformation entries in a HashMap keyed by product number, underscore and
 * revision, so there is one entry per key and a later put with the same number and revision
 * replaces the earlier one. Lookups accept either that combined string or its two parts, and
 * iteration follows HashMap order, which is unspecified.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.piutype;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

public class PiuTypeInformations {

    private Map myPiuTypeInformations = new HashMap();

    private static final String UNDERSCORE = "_";

    /**
     * Default constructor. Creates an empty set of PiuType informations.
     */
    public PiuTypeInformations() {
    }

    public Iterator getPiuTypeInformationsIterator() {
        // Walks the stored entries rather than the keys, in no defined order.
        return myPiuTypeInformations.values().iterator();
    }

    /**
     * Returns the live key view of the map, so removing a key from this set also removes its
     * entry; keys have the form number_revision.
     */
    public Set getProductNumbersAndRevisionsAsStrings() {
        return myPiuTypeInformations.keySet();
    }

    public PiuTypeInformation getPiuTypeInformation(
            final String productNumberAndRevisionAsString ) {
        return (PiuTypeInformation) myPiuTypeInformations.get( productNumberAndRevisionAsString );
    }

    public PiuTypeInformation getPiuTypeInformation(
            final String productNumber,
            final String productRevision ) {
        // Builds the same key as put, so number "X" with revision "R1" looks up "X_R1", and a pair
        // never stored returns null. The underscore is not escaped, so number "A_B" with revision
        // "C" and number "A" with revision "B_C" share the key "A_B_C".
        return (PiuTypeInformation) myPiuTypeInformations.get( productNumber +
                                                               UNDERSCORE +
                                                               productRevision );
    }

    public boolean isEmpty() {
        return myPiuTypeInformations.isEmpty();
    }

    public void put( final PiuTypeMoSU_Access piuTypeMo,
            final String productNumber,
            final String productRevision ) {
        myPiuTypeInformations.put( productNumber +
                                   UNDERSCORE +
                                   productRevision,
                new PiuTypeInformation( piuTypeMo,
                        productNumber,
                        productRevision ) );
    }

    /**
     * Takes the key from the entry's own number and revision, matching the key built by the
     * three-argument put.
     */
    public void put( final PiuTypeInformation piuTypeInformation ) {
        myPiuTypeInformations.put( piuTypeInformation.getProductNumber() +
                                   UNDERSCORE +
                                   piuTypeInformation.getProductRevision(),
                piuTypeInformation );
    }

    public String toString() {
        return "\n\tmyPiuTypeInformations: " + myPiuTypeInformations;
    }
}
