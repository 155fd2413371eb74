/*
 * Adapts between the managed-element part of an upgrade package document and flat
 * ProductDataContainer values. A proxy is built from a ManagedElement and the
 * DocumentObjectUpgradePackage that holds it. getManagedElement reads the element's product data
 * through a ProductDataProxy. setManagedElement builds a new ManagedElement and hands it to the
 * package. Reads use the element captured at construction and writes go only to the package, so
 * the two fields are not kept in step.
 */
package se.elnolia.cello.sudom.proxy.managedelement;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.managedelement.ManagedElement;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.proxy.productdata.ProductDataProxy;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

public class ManagedElementProxy implements ManagedElementProxyInterface {
	/**
	 * Target of setManagedElement; it must be non-null before that method is called, because it is
	 * dereferenced on both branches.
	 */
	private DocumentObjectUpgradePackage myDocumentObjectUpgradePackage = null;
	/**
	 * Source for getManagedElement; null means there is no managed element, and the getter then
	 * returns null.
	 */
	private ManagedElement myManagedElement = null;

	public ManagedElementProxy( ManagedElement aManagedElement, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage ) {
		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace
					.debug( this.getClass(),
									25,
									"ManagedElementProxy(ManagedElement aManagedElement, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
									new StringBuffer( "aManagedElement: " ).append( aManagedElement ).append( "\n" )
											.append( "	aDocumentObjectUpgradePackage: " )
											.append( aDocumentObjectUpgradePackage ).toString( ) );
		}

		myManagedElement = aManagedElement;
		myDocumentObjectUpgradePackage = aDocumentObjectUpgradePackage;
	}

	public ProductDataContainer getManagedElement( ) {
		final String METHOD_NAME = "getManagedElement( )";

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME );
		}

		if ( myManagedElement != null ) {
			ProductDataContainer aProductDataContainer = null;

			// The container is produced by ProductDataProxy.getProductDataRaw from the element's
			// ProductData; a null ProductData is passed to that proxy without a check.
			final ProductData theProductData = myManagedElement.getProductData( );
			final ProductDataProxy theProductDataProxy = new ProductDataProxy( theProductData );
			aProductDataContainer = theProductDataProxy.getProductDataRaw( );
			return aProductDataContainer;
		} else {
			return ( ( ProductDataContainer ) null );
		}
	}

	public void setManagedElement( ProductDataContainer aProductDataContainer ) {
		final String METHOD_NAME = "setManagedElement(ProductDataContainer aProductDataContainer)";

		if ( UpgradeTrace.valid( this.getClass(), 25 ) ) {
			UpgradeTrace.debug( this.getClass(), 25, METHOD_NAME, new StringBuffer( "aProductDataContainer: " ).append(
							aProductDataContainer ).toString( ) );
		}

		if ( aProductDataContainer != null ) {
			// Copies the six container fields into ProductData in constructor order: number,
			// revision, name, date, type, information. myManagedElement is not updated, so
			// getManagedElement on this proxy still reads the element given to the constructor.
			final ProductData theProductData = new ProductData( aProductDataContainer.getNumber( ),
							aProductDataContainer.getRevision( ), aProductDataContainer.getName( ),
							aProductDataContainer.getDate( ), aProductDataContainer.getType( ),
							aProductDataContainer.getInformation( ) );

			final ManagedElement theManagedElement = new ManagedElement( theProductData );
			myDocumentObjectUpgradePackage.setManagedElement( theManagedElement );
		} else {
			// A null container clears the managed element in the package rather than being
			// ignored.
			myDocumentObjectUpgradePackage.setManagedElement( ( ManagedElement ) null );
		}
	}
}
