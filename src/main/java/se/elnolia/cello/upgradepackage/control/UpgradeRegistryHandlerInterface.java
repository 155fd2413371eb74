/*
 * Adds no members to UpgradeRegistry and types the UpgradeRegistryHandler singleton.
 */
package se.elnolia.cello.upgradepackage.control;

public interface UpgradeRegistryHandlerInterface
    extends UpgradeRegistry {
}
