/*
 * Declares reading and editing of an upgrade package's common piu type list: adding, replacing or
 * setting piu types, and reading them either as a plain collection or as a
 * ProductNumbersAndRevisions object.
 */
package se.elnolia.cello.sudom.proxy.commonpiutypelist;

import java.util.Collection;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

public interface CommonPiuTypeListProxyInterface {
	
	public void replacePiuTypeRefs(Collection aDeltaPiuTypeReplacements);

	public void addPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions);
		
	public CommonPiuTypeListInterface getCommonPiuTypeList( );
	
	public Collection getProductNumberAndRevisionsForPiuTypes( );
	
	public ProductNumbersAndRevisions getProductNumbersAndRevisionsForPiuTypes( );
		
	public void setPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions);
}
