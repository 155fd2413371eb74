// Stand-in for se.elnolia.cello.equipment.UpgradeRegistryBase (node platform service, not served anywhere).
package se.elnolia.cello.equipment;

/**
 * Stand-in for se.elnolia.cello.equipment.UpgradeRegistryBase (node platform service, not served anywhere):
 * the registry, kept by the software management, of the MO types of upgradeable plug-in units;
 * the equipment adds the types it has.
 */
public interface UpgradeRegistryBase {

    void addPlugInUnitMoTypeName(String aPlugInUnitMoTypeName);
}
