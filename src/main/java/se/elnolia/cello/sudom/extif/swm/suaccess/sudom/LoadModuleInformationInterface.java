package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/**
 * Interface that has the methods necessary for SU-DOM objects to be stored in the
 * ProxyToCppParser.
 */
public interface LoadModuleInformationInterface {

  /**
   * Gets the string form of the deviceLoaderName.
   *
   * @return the string of the value.
   */
  String getDeviceLoaderNameForToString();

  /**
   * Gets the string form of the deviceLoaderInformation.
   *
   * @return the string of the value.
   */
  String getDeviceLoaderInformationForToString();

  /**
   * Gets the string form of the programMemoryHeapSize.
   *
   * @return the string of the value.
   */
  String getProgramMemoryHeapSizeForToString();

  /**
   * Gets the string form of the expandedProgramInstances.
   *
   * @return the string of the value.
   */
  String getExpandedProgramInstancesForString();

  /**
   * Gets the string form of the loader name.
   *
   * @return the string of the value.
   */
  String getLoaderNameForToString();

  /**
   * Gets the string form of the programMemoryPoolSize.
   *
   * @return the string of the value.
   */
  String getProgramMemoryPoolSizeForToString();

  /**
   * Needed informaton to identify the complete LoadModule.
   *
   * @return the product number of the loadModule.
   */
  String getProductNumber();

  /**
   * Needed informaton to identify the complete LoadModule.
   *
   * @return the revision of the loadModule.
   */
  String getRevision();

  /**
   * @return the tag number of the loadModule.
   */
  String getTagAsString();

}
