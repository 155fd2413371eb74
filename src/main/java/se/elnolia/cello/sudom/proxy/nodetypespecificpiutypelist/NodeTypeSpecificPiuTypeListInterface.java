/*
 * Declares a named PIU type list that takes single types as ProductNumberAndRevisionInterface,
 * returns them as a Collection or as a Vector of refs, and sets them from a
 * ProductNumbersAndRevisions set.
 */
package se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

public interface NodeTypeSpecificPiuTypeListInterface {
	public void addPiuType( ProductNumberAndRevisionInterface aProductNumberAndRevisionInterface );

	public Collection getProductNumberAndRevisionInterfacesForPiuTypes( );

	public Vector getPiuTypeRefs( );

	public String getName( );

	public void setPiuTypes( ProductNumbersAndRevisions aProductNumbersAndRevisions );
}
