/*
 * Pairs a name with a ProductNumbersAndRevisions set and has no setters. The constructor
 * overwrites both field initializers, so a null argument is stored as null. The getter returns the
 * stored set itself, so changes made through it are shared.
 */
package se.elnolia.cello.sudom.proxy.nodetypespecificpiutypelist;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

public class NodeTypeSpecificPiuTypeListContainer {
	private String myName = "";
	private ProductNumbersAndRevisions myProductNumbersAndRevisions = new ProductNumbersAndRevisions( );

	public NodeTypeSpecificPiuTypeListContainer( String aName, ProductNumbersAndRevisions aProductNumbersAndRevisions ) {
		myName = aName;
		myProductNumbersAndRevisions = aProductNumbersAndRevisions;
	}

	public String getName( ) {
		return myName;
	}

	public ProductNumbersAndRevisions getProductNumbersAndRevisions( ) {
		return myProductNumbersAndRevisions;
	}
}
