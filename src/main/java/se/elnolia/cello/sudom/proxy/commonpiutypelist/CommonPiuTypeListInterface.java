/*
 * Exposes the piu types of a list as one collection.
 */
package se.elnolia.cello.sudom.proxy.commonpiutypelist;

import java.util.Collection;

public interface CommonPiuTypeListInterface {

	public Collection getProductNumberAndRevisionInterfacesForPiuTypes();

}
