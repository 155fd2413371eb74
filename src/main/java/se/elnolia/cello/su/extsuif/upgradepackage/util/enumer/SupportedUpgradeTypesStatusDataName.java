package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

/**
 * This class is an enumeration class for the supported upgrade types
 * status data names.
 *
 */
public class SupportedUpgradeTypesStatusDataName extends Enumer {
    // ************************************************************** 
    // Constants for SupportedUpgradeTypesStatusDataName 
    // ************************************************************** 
    public static final SupportedUpgradeTypesStatusDataName SupportedUpgradeTypesStatus 
    	= new SupportedUpgradeTypesStatusDataName("supportedUpgradeTypesStatus");
    
    /**
     * These literals are lowercase while TypeOfUpgrade uses capitalised ones, so the two classes
     * cannot be compared by value.
     */
    public static final SupportedUpgradeTypesStatusDataName RebootNodeUpgrade
    	= new SupportedUpgradeTypesStatusDataName("rebootNodeUpgrade");
    
    public static final SupportedUpgradeTypesStatusDataName Upgrade
    	= new SupportedUpgradeTypesStatusDataName("upgrade");
    
    public static final SupportedUpgradeTypesStatusDataName Update
    	= new SupportedUpgradeTypesStatusDataName("update");

    // *********************************************************************
    // Constructor block 
    // *********************************************************************
    private SupportedUpgradeTypesStatusDataName(String aDescription){
        super(aDescription);
    }// End of constructor block

    // End of class
}
