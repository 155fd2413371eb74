package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.parser.dom.loadmodule.LoadModule;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM;

/**
 * <pre>
 * Interface for proxy objects to simplify for LoadModule and its elements in the Document Object
 * Model.
 * </pre>
 */

public interface LoadModuleProxyInterface {

  /**
   * Resolved once from the LoaderName enumeration when the interface is loaded.
   */
  static final String LOADER_NAME_OTHER_VALUE = LoaderName.Other.getValue();

  static final String LOADER_NAME_WEBSERVER_VALUE = LoaderName.Webserver.getValue();

  /**
   * Same text as LoadModulesWithLoaderNamesInformation.ViewFile; the two must stay equal for
   * ViewFile grouping to match.
   */
  static final String VIEW_FILE = "ViewFile";

  /**
   * @return Object of type LoadModule in the Document Object Model.
   */
  public LoadModule getLoadModule();

  /**
   * @return Vector with install data for the load module files that shall be distributed
   *         together with the UP.
   */
  public Vector getInstallDatas();

  /**
   * @return Collection of installSM elements, i.e. collection of InstallSM objects.
   */
  public Collection getInstallSMs();

  /**
   * @return Collection of installLM elements, i.e. collection of InstallLM objects.
   */
  public Collection getInstallLMs();

  /**
   * @return LoadModuleInformation object with information for the LoadModule.
   */
  public LoadModuleInformation getLoadModuleInformation();

  /**
   * @return String with the "loaderName" attribute of the "moDataLM" element.
   */
  public String getMoDataLM_LoaderName();

  /**
   * Retrieves the names of all mopplets.
   * 
   * @return Vector with the names.
   */
  public Vector getMoppletNames();

  /**
   * Returns name of one of the classes in "dynamicClass" element, i.e. name of the
   * Java LM.
   * 
   * @return String with the name of the Java LM.
   */
  public String getDynamicClassName();

  /**
   * Decides the number of files that are part of the load module.
   * 
   * @return Number of files that are part of this load module.
   */
  public int getNumberOfFiles();

  /**
   * @return String with the date of the module.
   */
  public String getProductDate();

  /**
   * @return String with the information of the module.
   */
  public String getProductInformation();

  /**
   * @return String with the name of the module.
   */
  public String getProductName();

  /**
   * Retrieves the product number without any changes.
   * 
   * @return String with the product number.
   */
  public String getProductNumber();

  /**
   * Retrieves the product revision without any changes.
   * 
   * @return String with the product revision.
   */
  public String getProductRevision();

  /**
   * @return String with the locatorString of the module.
   */
  public String getProductLocatorString();

  /**
   * @return String with the product number.
   */
  public String getProductNumberRaw();

  /**
   * @return String with the product revision.
   */
  public String getProductRevisionRaw();

  /**
   * @return Integer with the product restart counter limit.
   */
  public Integer getRestartCounterLimit();

  /**
   * @return Integer with the product restart timer value.
   */
  public Integer getRestartTimer();

  /**
   * Retrieves the product type.
   * 
   * @return String with the product type.
   */
  public String getProductType();

  /**
   * Retrieves production number and revision.
   * 
   * @return productNumberAndRevision as a ProductNumberAndRevisionInterface object.
   */
  public ProductNumberAndRevisionInterface getProductNumberAndRevisionInterface();

  /**
   * Determines if the installSM element exist.
   * 
   * @return true if the installSM element exist, otherwise false.
   */
  public boolean isSigned();

  /**
   * Sets the LoadModule object.
   * 
   * @param loadModule the load module.
   */
  public void setLoadModuleElement(LoadModule loadModule);

  /**
   * Returns name of the loaderName
   * 
   * @return String with the loaderName.
   */
  public String getLoaderName();

  /**
   * Retrieves the device loader name.
   * 
   * @return String with device loader name.
   */
  public String getDeviceLoaderName();

  /**
   * Retrieves the device loader information.
   * 
   * @return String with device loader information.
   */
  public String getDeviceLoaderInformation();

  /**
   * Retrieves the other loader name.
   * 
   * @return String with the "Other", if exists, "loaderName", otherwise null.
   */
  public String getOtherLoaderName();

  /**
   * Retrieves the file format attribute for the load module.
   * 
   * @return String with the file format for the load module, if specified. Otherwise null.
   */
  public String getFileFormat();

  /**
   * Retrieves the distributed functionality identities with separators.
   * 
   * @return String with the distributed functionality identities with separators for the load
   *         module.
   */
  public String getDistributedFunctionalityIdentitiesWithSeparators();

  /**
   * Retrieves the other file format attribute for the load module.
   * 
   * @return String with the the other file format for the load module, if specified. Otherwise null.
   */
  public String getOtherFileFormat();

  /**
   * Retrieves the processor attribute for the load module.
   * 
   * @return String with the processor for the load module, if specified. Otherwise null.
   */
  public String getTargetProcessor();

  /**
   * Retrieves the preload attribute for the load module.
   * 
   * @return String with the "preload" for the load module, if specified. Otherwise null.
   */
  public String getPreload();

  /**
   * Retrieves the OSE program load class, an empty string if none is defined.
   * 
   * @return String with the OSE program load class.
   */
  public String getOseProgramLoadClass();

  /**
   * Retrieves the OSE program load class.
   * 
   * @param returnEmptyStringIfNoNameDefined whether an empty string is returned if none is defined.
   * @return String with the OSE program load class.
   */
  public String getOseProgramLoadClass(final boolean returnEmptyStringIfNoNameDefined);

  /**
   * Retrieves the program code storage for the load module.
   * 
   * @return program code storage for the load module, if specified. Otherwise null.
   */
  public Integer getProgramCodeSize();

  /**
   * Retrieves the program data segment storage for the load module.
   * 
   * @return program data segment storage for the load module, if specified. Otherwise null.
   */
  public Integer getProgramDataSize();

  /**
   * Retrieves the program memory pool storage for the load module.
   * 
   * @return program memory pool storage for the load module, if specified. Otherwise null.
   */
  public Integer getProgramMemoryPoolSize();

  /**
   * Retrieves the program memory heap storage for the load module.
   * 
   * @return program memory heap storage for the load module, if specified. Otherwise null.
   */
  public Integer getProgramMemoryHeapSize();

  /**
   * Retrieves the reliable program label attribute for the load module.
   * 
   * @return String with the reliable program label for the load module, if specified. Otherwise
   *         null.
   */
  public String getReliableProgramLabel();

  /**
   * Retrieves the max exec instances node attribute for the load module.
   * 
   * @return String with the max exec instances for the load module, if specified. Otherwise null.
   */
  public String getMaxExecInstancesNode();

  /**
   * <pre>
   * Decides if the attribute 'useMoppletAtSwap' of the element 'moDataLM' is set to 'yes'.
   * If there is no such attribute or its value is anything other than 'yes',
   * the value 'false' is returned; otherwise 'true'.
   * </pre>
   * 
   * @return true if there is an attribute 'useMoppletAtSwap' in the element 'moDataLM' with the
   *         string value 'yes'; otherwise false.
   */
  public boolean isUseMoppletAtSwap();

  /**
   * Sets the MoDataLM object.
   * 
   * @param moDataLM the MoDataLM element.
   */
  public void setMoDataLM_Element(MoDataLM moDataLM);
}
