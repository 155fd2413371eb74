/*
 * Declares reading and writing a managed element's product data as a ProductDataContainer.
 */
package se.elnolia.cello.sudom.proxy.managedelement;

import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

public interface ManagedElementProxyInterface {
	public ProductDataContainer getManagedElement( );

	public void setManagedElement( ProductDataContainer aProductDataContainer );
}
