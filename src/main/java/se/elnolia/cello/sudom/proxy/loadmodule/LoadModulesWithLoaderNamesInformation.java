/*
 * Groups load-module product number/revision pairs by loader name. Each group is stored in one map
 * under loaderName.getValue(), or under the ViewFile key for view-file modules. The add methods
 * grow a group with each call; the getters read back one name, several names, or everything.
 * Asking for LoaderName.Other also returns the ViewFile group. Merged results are always new
 * objects, but a lookup of one name other than Other returns the stored group itself, or a shared
 * empty one.
 */
package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;

public class LoadModulesWithLoaderNamesInformation {

  /**
   * Map key for view-file entries, kept alongside the loader-name value strings.
   */
  public static final String ViewFile = "ViewFile";

  /**
   * Maps a key string to the ProductNumbersAndRevisions collected under it.
   */
  private HashMap myLoadModulesWithLoaderNamesMap = new HashMap();

  /**
   * Returned for every lookup that finds no entry. It is the same instance each time, so callers
   * must not add to it, or later misses would return their additions.
   */
  private ProductNumbersAndRevisions myEmptyProductNumbersAndRevisions =
      new ProductNumbersAndRevisions();

  /**
   * @param loaderName
   * @param productNumberAndRevision
   */
  public void addLoadModule(final LoaderName loaderName,
      final ProductNumberAndRevision productNumberAndRevision) {
    // Get or create, then put. The put matters only when the group is new, since an existing group
    // was already changed in place.
    ProductNumbersAndRevisions productNumbersAndRevisions =
        (ProductNumbersAndRevisions) myLoadModulesWithLoaderNamesMap.get(loaderName.getValue());
    if (productNumbersAndRevisions == null) {
      productNumbersAndRevisions = new ProductNumbersAndRevisions();
    }
    productNumbersAndRevisions.addElement(productNumberAndRevision);
    myLoadModulesWithLoaderNamesMap.put(loaderName.getValue(), productNumbersAndRevisions);
  }

  /**
   * @param productNumberAndRevision
   */
  public void addViewFileLoadModule(final ProductNumberAndRevision productNumberAndRevision) {
    // Same get-or-create step as addLoadModule, fixed to the ViewFile key.
    ProductNumbersAndRevisions productNumbersAndRevisions =
        (ProductNumbersAndRevisions) myLoadModulesWithLoaderNamesMap.get(ViewFile);
    if (productNumbersAndRevisions == null) {
      productNumbersAndRevisions = new ProductNumbersAndRevisions();
    }
    productNumbersAndRevisions.addElement(productNumberAndRevision);
    myLoadModulesWithLoaderNamesMap.put(ViewFile, productNumbersAndRevisions);
  }

  /**
   * @return all load modules, regardless of loader name.
   */
  public ProductNumbersAndRevisions getLoadModules() {
    final ProductNumbersAndRevisions productNumbersAndRevisions = new ProductNumbersAndRevisions();
    ProductNumbersAndRevisions tmpProductNumbersAndRevisions = null;
    // Groups are merged in HashMap iteration order, so the result is not in insertion order across
    // loader names.
    final Iterator iterator = myLoadModulesWithLoaderNamesMap.keySet().iterator();
    while (iterator.hasNext()) {
      tmpProductNumbersAndRevisions =
          (ProductNumbersAndRevisions) myLoadModulesWithLoaderNamesMap.get(iterator.next());
      productNumbersAndRevisions.addElements(tmpProductNumbersAndRevisions);
    }
    return productNumbersAndRevisions;
  }

  /**
   * @param loaderName
   * @return the load modules with the indicated loader name.
   */
  public ProductNumbersAndRevisions getLoadModules(final LoaderName loaderName) {
    // 'Other' also includes the load modules registered as ViewFile.
    if (loaderName.equals(LoaderName.Other)) {
      // Example: Other holds [A] and ViewFile holds [B], so the result is a new [A, B].
      return getLoadModulesAndViewFileLoadModules(loaderName);
    }

    // Only check for the 'loaderName' string.
    final ProductNumbersAndRevisions productNumbersAndRevisions =
        (ProductNumbersAndRevisions) myLoadModulesWithLoaderNamesMap.get(loaderName.getValue());
    if (productNumbersAndRevisions != null) {
      // This is the stored group itself, not a copy, so a caller's changes to it change this
      // object's contents.
      return productNumbersAndRevisions;
    } else {
      return myEmptyProductNumbersAndRevisions;
    }
  }

  /**
   * @param loaderNames
   * @return the load modules with any of the indicated loader names.
   */
  public ProductNumbersAndRevisions getLoadModules(final Collection loaderNames) {
    final ProductNumbersAndRevisions productNumbersAndRevisions = new ProductNumbersAndRevisions();
    final Iterator iterator = loaderNames.iterator();
    LoaderName tmpLoaderName = null;
    while (iterator.hasNext()) {
      tmpLoaderName = (LoaderName) iterator.next();
      // Each element must be a LoaderName or the cast fails. Each goes through the single-name
      // lookup, so an Other in the collection also brings in the ViewFile entries.
      productNumbersAndRevisions.addElements(getLoadModules(tmpLoaderName));
    }
    return productNumbersAndRevisions;
  }

  /**
   * @param loaderName
   * @return the load modules with the indicated loader name together with the ViewFile ones.
   */
  public ProductNumbersAndRevisions getLoadModulesAndViewFileLoadModules(
      final LoaderName loaderName) {
    final ProductNumbersAndRevisions productNumbersAndRevisions = new ProductNumbersAndRevisions();
    // The loader's own entries come first, then the ViewFile entries; a missing group for either
    // is simply skipped.
    ProductNumbersAndRevisions productNumbersAndRevisionsTmp =
        (ProductNumbersAndRevisions) myLoadModulesWithLoaderNamesMap.get(loaderName.getValue());
    if (productNumbersAndRevisionsTmp != null) {
      productNumbersAndRevisions.addElements(productNumbersAndRevisionsTmp);
    }
    productNumbersAndRevisionsTmp =
        (ProductNumbersAndRevisions) myLoadModulesWithLoaderNamesMap.get(ViewFile);
    if (productNumbersAndRevisionsTmp != null) {
      productNumbersAndRevisions.addElements(productNumbersAndRevisionsTmp);
    }
    return productNumbersAndRevisions;
  }

  /** {@inheritDoc} */
  public String toString() {
    return myLoadModulesWithLoaderNamesMap.toString();
  }

}
