package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.enumer.OseProgramLoadClassName;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.proxy.exceptions.DocumentObjectProxyException;
import se.elnolia.cello.sudom.proxy.exceptions.LoadModulesProxyException;

/**
 * <pre>
 * Interface for proxy objects to simplify for Collection of LoadModule objects in the
 * Document Object Model.
 * </pre>
 */

public interface LoadModulesProxyInterface {

  /**
   * Separator between a destFilePathNameRef and its extension in SM file paths.
   */
  public static final String DOT = ".";

  /**
   * Adds the load modules to the Document Object Model for the UpgradePackage. If a load module
   * already exists it is replaced.
   * 
   * @param loadModules Vector of LoadModule objects to be added to the Document Object Model for
   *          the UpgradePackage.
   * @throws DocumentObjectProxyException
   */
  public void addOrReplaceLoadModules(Vector loadModules) throws DocumentObjectProxyException;

  /**
   * Determines if all the LoadModules with the indicated product number and revision as contained in
   * the parameter have the specified attribute loaderName with the specified value.
   * <pre>
   * Does only regard product identities in the Collection. Others are ignored.
   * Does only regard LoaderName in the Collection. Others are ignored.
   * </pre>
   * 
   * @param listOfProductNumbersAndRevisions The (LoadModule) product number/revision combinations
   *          to check.
   * @param loaderName The name of the loaderName.
   * @return True if all LoadModule objects with the specified product number and revision have the
   *         specified loaderName as indicated by the loaderNameName parameter.
   */
  public boolean allLoadModulesContainsIndicatedLoaderName(
      ProductNumbersAndRevisions listOfProductNumbersAndRevisions, LoaderName loaderName);

  /**
   * Returns Collection of LoadModuleProxyInterface objects for the specified
   * Collection of LoadModule prd. no./rev combinations.
   * 
   * @param listOfProductNumbersAndRevisions Collection of ProductNumberAndRevision objects with the
   *          LoadModule prd. no./rev combinations.
   * @return Collection of LoadModuleProxyInterface objects.
   */
  public Collection getLoadModuleProxyInterfaces(
      ProductNumbersAndRevisions listOfProductNumbersAndRevisions);

  /**
   * Gets all load module data for the generation of UpLmDataRemove elements.
   * 
   * @return All load module data for the generation of UpLmDataRemove elements.
   */
  public Collection getAllUpLmDataRemoveData();

  /**
   * Replaces any existing load modules with the specified load modules.
   * The specified old load modules are used to check that they actually exist.
   * 
   * @param oldLoadModules The old load modules, i.e. the load modules to be removed.
   * @param newLoadModules The new load modules, i.e. the load modules to be added.
   * @throws DocumentObjectProxyException
   */
  public void replaceLoadModules(Vector oldLoadModules, Vector newLoadModules)
      throws DocumentObjectProxyException;

  /**
   * Returns the load module with the specified product number and revision.
   * 
   * @param productNumberAndRevision LoadModule product number/revision combination for which to get
   *          the corresponding LoadModuleProxyInterface object.
   * @return The LoadModuleProxyInterface object containing the load module with the specified
   *         product number and revision.
   */
  public LoadModuleProxyInterface getLoadModuleProxyInterface(
      ProductNumberAndRevision productNumberAndRevision);

  /**
   * Returns the load module with the specified product number and revision.
   * 
   * @param productNumber LoadModule product number for which to get the corresponding
   *          LoadModuleProxyInterface object.
   * @param productRevision LoadModule product revision for which to get the corresponding
   *          LoadModuleProxyInterface object.
   * 
   * @return The LoadModuleProxyInterface object containing the load module with the specified
   *         product number and revision.
   */
  public LoadModuleProxyInterface getLoadModuleProxyInterface(String productNumber,
      String productRevision);

  /**
   * Retrieves the set of keys in the load modules hash, i.e. product number / revision combination
   * for the load modules.
   * 
   * @return Set with the keys, i.e. product number / revision combination for the load modules.
   */
  public Set getLoadModuleKeys();

  /**
   * Returns the reliable program labels that are specified by any of the load modules.
   * 
   * @return Vector of reliable program label values.
   */
  public Vector getAllReliableProgramLabelValues();

  /**
   * Retrieves the load module proxy objects.
   * 
   * @return Collection of LoadModuleProxyInterface objects.
   */
  public Collection getLoadModuleProxyInterfaces();

  /**
   * Retrieves collection of LoadModules with the indicated loaderNames as a
   * ProductNumbersAndRevisions object.
   * Only regards the specified collection of loaderNames.
   * 
   * @param loaderNames Collection of loaderNames. May be more than one. One is allowed to specify
   *          specific loaderNames together with the loaderName ViewFile. If loaderNames collection
   *          contains ProductNumbersAndRevisions.VIEW_FILE loaderName, all LoadModules with
   *          loaderName ViewFile are returned as a collection of ProductNumberAndRevision objects.
   *          Also all LoadModules with the indicated loaderNames will be returned in the returned
   *          Collection.
   * @return ProductNumbersAndRevisions with the indicated loaderNames.
   */
  public Collection getLoadModulesWithLoaderNames(Collection loaderNames);

  /**
   * Retrieves collection of LoadModules with the indicated oseProgramLoadClassName as a
   * ProductNumbersAndRevisions object.
   * Only regards the specified indicated oseProgramLoadClassName.
   * 
   * @param oseProgramLoadClassName OseProgramLoadClassName with the indicated oseProgramLoadClassName.
   * @return ProductNumbersAndRevisions with the indicated oseProgramLoadClassName.
   */
  public Collection getLoadModulesWithOseProgramLoadClassName(
      OseProgramLoadClassName oseProgramLoadClassName);

  /**
   * Retrieves collection of LoadModules with the indicated loaderNames as a
   * LoadModulesWithLoaderNamesInformation object.
   * Only regards the specified collection of loaderNames.
   * 
   * @param loaderNames Collection of loaderNames. May be more than one. One is allowed to specify
   *          specific loaderNames together with the loaderName ViewFile. If loaderNames collection
   *          contains ProductNumbersAndRevisions.VIEW_FILE loaderName, all LoadModules with
   *          loaderName ViewFile are returned as a collection of ProductNumberAndRevision objects.
   *          Also all LoadModules with the indicated loaderNames will be returned in the returned
   *          Collection.
   * @param contentAwareLoadModulesOnly Flag to control if the LoadModulesWithLoaderNamesInformation
   *          object only shall contain Java LoadModules and ReliableProgramLoadModules. If all
   *          LoadModules shall be returned in the LoadModulesWithLoaderNamesInformation object.
   * 
   * @return LoadModulesWithLoaderNamesInformation with the indicated loaderNames.
   */
  public LoadModulesWithLoaderNamesInformation getLoadModulesWithLoaderNamesInformation(
      Collection loaderNames, boolean contentAwareLoadModulesOnly);

  /**
   * Returns Vector of LoadModule objects in this collection whose product number/revision combination
   * does not match any in the indicated list of product numbers and revisions.
   * If no LoadModule objects of other loaderNames as indicated by the loaderNames has been added to
   * the UpgradePackage, an empty Vector is returned.
   * 
   * @param listOfProductNumbersAndRevisions List of product numbers and revisions to use.
   * @return Vector of LoadModule objects in this collection whose product number/revision combination
   *         does not match any in the indicated list of product numbers and revisions.
   * @throws DocumentObjectProxyException
   */
  public Vector getNotReferencedLoadModules(
      ProductNumbersAndRevisions listOfProductNumbersAndRevisions)
      throws DocumentObjectProxyException;

  /**
   * Returns Collection of ProductNumberAndRevision objects of LoadModule objects in this collection
   * whose product number/revision combination does not match any in the indicated list of product
   * numbers and revisions.
   * <pre>
   * Example: LOadModule 1/R22B has loaderNameName value "ViewFile", LoadModule 2/R2B has loaderNameName
   * value "PrimaryCell" and LoadModule has loaderNameName value "SystemControl" and no other loaderNameName
   * values. If the list of product numbers/revisions is "1/R22B", "2/R2B", and the loaderNames parameter
   * is { "SystemControl", "Other" }, LoadModule3 (with product no./rev. 3/R2B) will be returned.
   * 
   * If no LoadModule objects of other loaderNames as indicated by the loaderNames has been added to
   * the UpgradePackage, an empty Vector is returned.
   * </pre>
   * 
   * @param listOfProductNumbersAndRevisions List of product numbers and revisions to use.
   * @return Collection of ProductNumberAndRevision objects of LoadModule objects in this collection
   *         whose product number/revision combination does not match any in the indicated list of product
   *         numbers and revisions.
   * @throws DocumentObjectProxyException
   */
  public Collection getNotReferencedLoadModulesAsNumberAndRevision(
      ProductNumbersAndRevisions listOfProductNumbersAndRevisions)
      throws DocumentObjectProxyException;

  /**
   * Retrieves "product numbers and revisions" for the collection of LoadModules.
   * 
   * @return Object of type ProductNumbersAndRevisions with "product numbers and revisions"
   *         for the collection of LoadModules.
   */
  public ProductNumbersAndRevisions getProductNumberAndRevisionOfLoadModules();

  /**
   * Retrieves signed "product numbers and revisions" for the collection of LoadModules.
   * 
   * @return Object of type ProductNumbersAndRevisions with signed "product numbers and revisions"
   *         for the collection of LoadModules.
   */
  public ProductNumbersAndRevisions getProductNumberAndRevisionWithSignedInfoOfLoadModules();

  /**
   * Calculates the total number of files for all or the indicated load modules.
   * 
   * @param listOfLoadModules List of load modules to calculate number of file for.
   * @return the total number of files for all or the indicated load modules.
   * @throws DocumentObjectProxyException
   */
  public int getTotalNumberOfFiles(final Collection listOfLoadModules)
      throws DocumentObjectProxyException;

  /**
   * Function that removes the not referenced load modules from this UpgradePackage.
   * 
   * @param listOfProductNumbersAndRevisions A collection of ProductNumberAndRevision objects with the
   *          product/number and revision of the product that has been specified in other tags in the
   *          XML file.
   * @param checkLifecycle
   * @param upgradePackage
   * @throws LoadModulesProxyException
   */
  void removeNotReferencedLoadModules(
      ProductNumbersAndRevisions listOfProductNumbersAndRevisions,
      boolean checkLifecycle, DocumentObjectUpgradePackage upgradePackage)
      throws LoadModulesProxyException;

  /**
   * Function that adds load modules referenced in AddJavaLM elements in the UpgradePackage.
   * 
   * @param listOfProductNumbersAndRevisions A collection of ExtendedProductNumberAndRevision
   *          objects with the product/number and revision of the product that has been specified in
   *          AddJavaLM elements.
   * @throws LoadModulesProxyException
   */
  void addLoadModulesReferencedInAddJavaLM(
      ProductNumbersAndRevisions listOfProductNumbersAndRevisions)
      throws LoadModulesProxyException;

  /**
   * Retrieves a list with the destination paths of the LM and SM files which have no checksums
   * specified.
   * The format of the "destFilePathName" attribute values is:
   * <pre>
   * "<destFilePathName>" (for InstallLM elements)
   * and
   * "<destFilePathNameRef>.<extension>" (for InstallSM elements)
   * </pre>
   * 
   * @param loadModulesToCheck Load modules to check for LM and SM files which have no checksums
   *          specified.
   * @return a list with the destination paths of the LM and SM files which have no checksums
   *         specified.
   * @throws LoadModulesProxyException
   */
  public Collection getDestPathsOfLM_AndSM_FilesWithNoChecksumSpecified(Collection loadModulesToCheck) throws LoadModulesProxyException;
}
