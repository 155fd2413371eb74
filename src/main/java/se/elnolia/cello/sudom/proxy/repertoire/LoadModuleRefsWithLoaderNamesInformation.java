package se.elnolia.cello.sudom.proxy.repertoire;

import java.util.HashMap;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

/**
 * A class holding information regarding what load modules that exist together
 * with which loaders.
 * <p>
 * From this class is it possible to ask for a specific loader name and get the
 * corresponding prd numbers and rev as an instance of the
 * ProductNumbersAndRevisions class.
 * </p>
 */
public class LoadModuleRefsWithLoaderNamesInformation {

	// member variables
	private HashMap myLoadModuleRefsWithLoaderNamesMap = new HashMap();
	/**
	 * A single shared empty instance is returned for unknown loaders, so a caller that adds to it
	 * changes what every later miss returns.
	 */
	private ProductNumbersAndRevisions myEmptyProductNumbersAndRevisions = new ProductNumbersAndRevisions();

	public void addLoadModuleRef(LoaderName aLoaderName,
			String aProductNumber, String aRevision, String aVolume) {
		// The map is keyed on the loader name's value, not on the LoaderName object, so two
		// LoaderName objects with equal values share one entry.
		ProductNumbersAndRevisions productNumbersAndRevisions = (ProductNumbersAndRevisions) myLoadModuleRefsWithLoaderNamesMap
				.get(aLoaderName.getValue());
		// A new list is only put into the map once an element is added to it, so isEmpty stays
		// true until the first ref is stored.
		if (productNumbersAndRevisions == null) {
			productNumbersAndRevisions = new ProductNumbersAndRevisions();
		}

		// Duplicate product number and revision pairs under one loader are ignored, and the volume
		// of the later duplicate is dropped.
		if (!productNumbersAndRevisions
				.contains(aProductNumber, aRevision)) {
			productNumbersAndRevisions
					.addElement(new ProductNumberAndRevision(aProductNumber,
							aRevision, aVolume));
			myLoadModuleRefsWithLoaderNamesMap.put(aLoaderName.getValue(),
					productNumbersAndRevisions);
		}
	}

	public ProductNumbersAndRevisions getLoadModuleRefs(LoaderName aLoaderName) {
		ProductNumbersAndRevisions productNumbersAndRevisions = (ProductNumbersAndRevisions) myLoadModuleRefsWithLoaderNamesMap
				.get(aLoaderName.getValue());
		if (productNumbersAndRevisions != null) {
			return productNumbersAndRevisions;
		} else {
			return myEmptyProductNumbersAndRevisions;
		}
	}

	public boolean isEmpty() {
		return myLoadModuleRefsWithLoaderNamesMap.isEmpty();
	}

}
