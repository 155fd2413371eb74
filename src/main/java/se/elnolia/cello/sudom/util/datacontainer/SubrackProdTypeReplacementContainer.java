package se.elnolia.cello.sudom.util.datacontainer;

import java.util.Collection;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 * Container for the subrack product types that should be replaced. 
 *
 */
public class SubrackProdTypeReplacementContainer {
    // Contains a list of subrack product types that should be replaced
    private Collection myOldSubrackProdTypes = null;
    // Contains a list of replacement subrack product types
    private Collection myNewSubrackProdTypes = null;
    
    /**
     * SubrackProdTypeReplacementContainer constructor
     * 
     * @param anOldSubrackProdTypes
     *            Containing a list of old subrack product type objects
     * @param aNewSubrackProdTypes
     *            Containing a list of the newly introduced subrack product type objects
     */
    
    public SubrackProdTypeReplacementContainer(Collection anOldSubrackProdTypes,
            Collection aNewSubrackProdTypes) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                    "SubrackProdTypeReplacementContainer(Collection anOldPiuTypes, Collection aNewPiuTypes)",
                    "anOldSubrackProdTypes: " + anOldSubrackProdTypes + "\n\taNewSubrackProdTypes: " + aNewSubrackProdTypes);
        }
        
        // The collections are kept by reference, not copied, so later changes made by the caller
        // to either collection show up through the getters. Either may be null.
        this.myOldSubrackProdTypes = anOldSubrackProdTypes;
        this.myNewSubrackProdTypes = aNewSubrackProdTypes;
    }
    
    /**
     * Method that returns the new subrack product types that will replace old subrack product types
     * 
     * @return Collection the new subrack product types
     */
    public Collection getNewSubrackProdTypes() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                "getNewSubrackProdTypes ()");
        }
        
        // The same collection instance given to the constructor is returned, so a caller that
        // changes it changes this container's contents.
        return this.myNewSubrackProdTypes;
    }
    
    /**
     * Method that returns the old subrack product types
     * 
     * @return Collection old subrack product types
     */
    public Collection getOldSubrackProdTypes() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                "getOldSubrackProdTypes ()");
        }
        
        return this.myOldSubrackProdTypes;
    }
    
    /**
     * The representation in a String.
     * @return the string
     */
    public String toString() {
        // The labels say PiuTypes although the fields hold subrack product types. A null
        // collection prints as "null".
        return ("\n\tmyOldPiuTypes: " + this.myOldSubrackProdTypes + "\n\tmyNewPiuTypes: " + this.myNewSubrackProdTypes);
    }
}
