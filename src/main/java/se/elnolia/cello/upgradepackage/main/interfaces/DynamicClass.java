/*
 * Contract for classes that are set up with init and shut down with terminate.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface DynamicClass {
    public void init();
    public void terminate();
}
