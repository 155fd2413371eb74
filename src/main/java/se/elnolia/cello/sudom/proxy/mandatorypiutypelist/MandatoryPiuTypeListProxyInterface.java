/*
 * Declares the operations on an upgrade package's mandatory PIU type list: appending types,
 * reading them as a Collection or as ProductNumbersAndRevisions, setting them, and applying a
 * Collection of type replacements.
 */
package se.elnolia.cello.sudom.proxy.mandatorypiutypelist;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

public interface MandatoryPiuTypeListProxyInterface {
	public void addPiuTypes( ProductNumbersAndRevisions aProductNumbersAndRevisions );

	public Collection getProductNumberAndRevisionsForPiuTypes( );

	public ProductNumbersAndRevisions getProductNumbersAndRevisionsForPiuTypes( );

	public void setPiuTypes( ProductNumbersAndRevisions aProductNumbersAndRevisions );

	public void replacePiuTypeRefs( Collection aDeltaPiuTypeReplacements );
}
