package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

/**
 * This class is an enumeration class for the different types of upgrade.
 *
 */
public class TypeOfUpgrade extends Enumer {
    // ************************************************************** 
    // Constants for TypeOfUpgrade 
    // ************************************************************** 
    public static final TypeOfUpgrade RebootNodeUpgrade = new TypeOfUpgrade("RebootNodeUpgrade");
    /**
     * Literals match the constant names exactly, capitalisation included.
     */
    public static final TypeOfUpgrade Upgrade = new TypeOfUpgrade("Upgrade");
    public static final TypeOfUpgrade Update = new TypeOfUpgrade("Update");
    public static final TypeOfUpgrade Install = new TypeOfUpgrade("Install");
    public static final TypeOfUpgrade Verify = new TypeOfUpgrade("Verify");
    
    // *********************************************************************
    // Constructor block 
    // *********************************************************************
    private TypeOfUpgrade(String aDescription){
        super(aDescription);
    }// End of constructor block
    
    // End of class
}
