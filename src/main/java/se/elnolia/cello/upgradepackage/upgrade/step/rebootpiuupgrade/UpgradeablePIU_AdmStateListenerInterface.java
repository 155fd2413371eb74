package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

/**
 * This interface defines the listener interface that must be implemented by all classes that are supposed to send actions to the UpgradeablePlugInUnit.
 */
public interface  UpgradeablePIU_AdmStateListenerInterface  {
}
