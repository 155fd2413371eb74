/*
 * Reads and writes the compatibility index string of an upgrade package.
 */
package se.elnolia.cello.sudom.proxy.upcompatibilityindex;

public interface UP_CompatibilityIndexProxyInterface {
	public String getIndex();

	public void setIndex(String anIndex);
}
