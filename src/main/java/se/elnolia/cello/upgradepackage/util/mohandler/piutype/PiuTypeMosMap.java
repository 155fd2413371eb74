/*
 * Maps product number and revision pairs to PiuType MO access objects for
 * PiuTypeSU_DOM_MoMapInterface, storing them in a HashMap keyed by number, underscore and
 * revision. A put replaces any earlier MO for the same pair, and get returns null for a pair never
 * stored.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.piutype;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeSU_DOM_MoMapInterface;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

public class PiuTypeMosMap implements PiuTypeSU_DOM_MoMapInterface {

    private Map myProdNoAndRevForAllPiuTypeMos = new HashMap();

    public PiuTypeMosMap() {
        super();
    }

    /**
     * Removes every entry, so each get returns null until put fills the map again.
     */
    public void clear() {
        myProdNoAndRevForAllPiuTypeMos.clear();
    }

    /**
     * Uses the same key scheme as PiuTypeInformations: number "X" with revision "R1" is stored
     * under "X_R1".
     */
    public void put( final String productNumber,
            final String productRevision,
            final PiuTypeMoSU_Access piuTypeMo ) {
        myProdNoAndRevForAllPiuTypeMos.put( productNumber + "_" +
                                            productRevision,
                piuTypeMo );
    }

    public PiuTypeMoSU_Access get( final String productNumber,
            final String productRevision ) {
        return (PiuTypeMoSU_Access) myProdNoAndRevForAllPiuTypeMos.get( productNumber +
                                                                        "_" +
                                                                        productRevision );
    }

    public String toString() {
        return "\n\tmyProdNoAndRevForAllPiuTypeMos: " +
               myProdNoAndRevForAllPiuTypeMos;
    }
}
