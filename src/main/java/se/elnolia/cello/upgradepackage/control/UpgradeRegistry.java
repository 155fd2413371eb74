package se.elnolia.cello.upgradepackage.control;

import se.elnolia.cello.equipment.UpgradeRegistryBase;

public interface UpgradeRegistry extends UpgradeRegistryBase {

    /**
     * Removes a name from the registered plug in unit MO type names.
     */
    public void removePlugInUnitMoTypeName(String aPlugInUnitMoTypeName);
    
    /**
     * This method returns an array of plug in unit MO Type names.
     * @return String[];
     */
    String[] getPlugInUnitMoTypeNames();
    

}
