/*
 * Wraps one CPP_UP_Version and the upgrade package that owns it, and converts between the
 * version's ProductData and a ProductDataContainer. The Merger-suffixed methods pass the
 * CPP_UP_Version object itself, while the others go through containers. Both setters write their
 * result into the package.
 */
package se.elnolia.cello.sudom.proxy.cpp_up_version;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.cpp_up_version.CPP_UP_Version;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.proxy.productdata.ProductDataProxy;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

/**
 * Proxy for a CPP_UP_Version 
 *
 */
public class CPP_UP_VersionProxy implements CPP_UP_VersionProxyInterface {
	
	/**
	 * Version this proxy reads from. It is set by the constructor and by setCPP_UP_VersionMerger,
	 * and may be null.
	 */
	private CPP_UP_Version myCPP_UP_Version = null;
	
	/**
	 * Package that both setters write the new version into. It must be non-null before either
	 * setter is called.
	 */
	private DocumentObjectUpgradePackage myDocumentObjectUpgradePackage = null;

	/**
	 * Simple constructor
	 */
	public CPP_UP_VersionProxy( final CPP_UP_Version aCPP_UP_Version,
								final DocumentObjectUpgradePackage aDocumentObjectUpgradePackage ) {
		
		// The debug text is only concatenated when tracing at this level is enabled for the class.
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "CPP_UP_VersionProxy(CPP_UP_Version aCPP_UP_Version, DocumentObjectUpgradePackage aDocumentObjectUpgradePackage)",
									"aCPP_UP_Version: " + aCPP_UP_Version + 
									"\n\taDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage );			
		}
		
		myCPP_UP_Version = aCPP_UP_Version;
		myDocumentObjectUpgradePackage = aDocumentObjectUpgradePackage;

	}

	
	public ProductDataContainer getCPP_UP_Version() {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "getCPP_UP_Version( )" );			
		}
		
		// Without a version there is no ProductData to convert, so callers get null rather than an
		// empty container.
		if ( myCPP_UP_Version != null ) {
			
			final ProductData productData = myCPP_UP_Version.getProductData();
			final ProductDataContainer productDataContainer = new ProductDataProxy(productData).getProductDataRaw();
			return productDataContainer;
		}

		return null;
	}

	public CPP_UP_Version getCPP_UP_VersionMerger() {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "getCPP_UP_VersionMerger( )" );			
		}
		
		return myCPP_UP_Version;
	}

	public void setCPP_UP_Version( final ProductDataContainer aProductDataContainer ) {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "setCPP_UP_Version(ProductDataContainer aProductDataContainer)",
										"aProductDataContainer: " + aProductDataContainer );			
		}

		if ( aProductDataContainer != null ) {

			// Copies the six container fields into a new ProductData in that constructor order:
			// number, revision, name, date, type, information.
			final ProductData productData = new ProductData(aProductDataContainer.getNumber(), aProductDataContainer.getRevision(), aProductDataContainer.getName(), aProductDataContainer.getDate(), aProductDataContainer.getType(), aProductDataContainer.getInformation());

			final CPP_UP_Version cppUpVersion = new CPP_UP_Version(productData);

			// Only the package receives the new version. myCPP_UP_Version is not touched, so the
			// getters keep reflecting the earlier object.
			myDocumentObjectUpgradePackage.setCPP_UP_Version(cppUpVersion);
		}
		else {
			// A null container clears the package's version.
			myDocumentObjectUpgradePackage.setCPP_UP_Version(null);
		}
	}

	public void setCPP_UP_VersionMerger( final CPP_UP_Version aCPP_UP_Version ) {
		
		if ( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, "setCPP_UP_VersionMerger(CPP_UP_Version aCPP_UP_Version)",
										"aCPP_UP_Version: " + aCPP_UP_Version );			
		}
		
		// Updates both the proxy's field and the package, so later getters see the same object
		// that was stored.
		myCPP_UP_Version = aCPP_UP_Version;

		myDocumentObjectUpgradePackage.setCPP_UP_Version(aCPP_UP_Version);
	}
}
