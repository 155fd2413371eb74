package se.elnolia.cello.upgradepackage.main.event;

/**
 * Marker for events that carry an upgrade package property. Implementers supply a readable
 * toString.
 */
public interface UpgradePackageProperty {
	/**To convert this object to a readable string
	 */
	public String toString();
}
