/*
 * Declares how listeners for Piu type property changes are added and removed, either with no
 * further argument or with an array of managed objects.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.moframework.ManagedObject;

public interface PiuTypePropertySupportHandling {

	public abstract void addAsListener(PiuTypePropertyListener listener);

	public abstract void removeAsListener(PiuTypePropertyListener listener);

	public abstract void addAsListener(PiuTypePropertyListener listener, ManagedObject managedObjects[]);

	public abstract void removeAsListener(PiuTypePropertyListener listener, ManagedObject managedObjects[]);
}
