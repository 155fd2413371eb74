package se.elnolia.cello.sudom.proxy.basedon;

import java.util.Vector;

import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

/**
 * Operations on the BasedOn entries of an upgrade package.
 */
public interface BasedOnsProxyInterface {

	public void addBasedOn(String anInformation);

	public void addBasedOn(String anInformation,
			ProductDataContainer aProductData);

	/**
	 * Returns one container per BasedOn, in insertion order.
	 */
	public BasedOnContainer[] getBasedOns();

	/**
	 * Returns a vector of all product data in the BasedOns in this upgrade
	 * package
	 */
	public Vector getProductData();

	/**
	 * Removes all BasedOns
	 */
	public void removeBasedOns();

}
