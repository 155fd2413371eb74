/*
 * Exposes the old-to-new load module containers and the product number and revision data of the
 * new load modules only.
 */
package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

public interface LoadModuleReplacementsProxyInterface {
	public Vector /* containing LoadModuleReplacementContainer objects */getLoadModuleReplacements();

	public ProductNumbersAndRevisions getProductNumberAndRevisionOfNewLMs();
}
