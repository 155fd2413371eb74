/*
 * Empty marker type: UpgradeLogicProxy hands out and takes in the parsed upgrade logic through it.
 */
package se.elnolia.cello.sudom.proxy.upgradelogic;

public interface UpgradeLogicInterface {
}
