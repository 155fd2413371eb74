/*
 * Declares read access to a flattened list of PiuTypeNodeTypeAdditions and to the product numbers,
 * revisions and NodeTypeSpecificPiuTypeList containers gathered across all of them.
 */
package se.elnolia.cello.sudom.proxy.deltaaddition;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

/**
 * Proxy for Piu Type Node Type Additions
 *
 */
public interface PiuTypeNodeTypeAdditionsProxyInterface {
	
	Vector getPiuTypeNodeTypeAdditions();
	
	Collection collectProductNumberAndRevisionsForAllPiuTypes();
	
	ProductNumbersAndRevisions getProductNumbersAndRevisionsForAllPiuTypes();
	
	Collection getNodeTypeSpecificPiuTypeListContainers();
}
