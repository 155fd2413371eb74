/*
 * Wraps one parsed LoadModule element and answers questions about it. Most methods pass straight
 * through to the LoadModule or its MoDataLM child, after a debug trace that runs only when level
 * 25 is enabled. A few methods derive values: getInstallDatas turns each InstallLM into an
 * InstallLM_Container, getLoadModuleInformation gathers the destination paths of the LM and SM
 * files, getNumberOfFiles counts files, and isSigned checks for InstallSM entries. The wrapped
 * LoadModule is the only state. setLoadModuleElement swaps it out and setMoDataLM_Element writes
 * into it, so every later call reads the new data.
 */
package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_DirectoryValue;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallSM;
import se.elnolia.cello.sudom.parser.dom.loadmodule.LoadModule;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM;
import se.elnolia.cello.sudom.parser.dom.loadmodule.Mopplet;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;

/**
 * <pre>
 * Proxy object to simplify for LoadModule and its elements in the Document Object
 * Model.
 * </pre>
 */

public class LoadModuleProxy implements LoadModuleProxyInterface {

  /**
   * The wrapped DOM element that every getter reads from. It is never null-checked, so it must be
   * set before any method other than getLoadModule is called.
   */
  protected LoadModule myLoadModule = null;

  /** {@inheritDoc} */
  public LoadModule getLoadModule() {
    return myLoadModule;
  }

  /**
   * Constructor.
   * 
   * @param loadModule
   */
  public LoadModuleProxy(final LoadModule loadModule) {
    // The trace message string is built only inside this guard, so nothing is concatenated when
    // level-25 tracing is off for this class.
    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25,
          "LoadModuleProxy(LoadModule aLoadModule)", "aLoadModule: " + loadModule);
    }

    myLoadModule = loadModule;
  }

  /** {@inheritDoc} */
  public Vector getInstallDatas() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getInstallDatas( )");
    }

    // The result keeps the iteration order of the InstallLM collection, one container per element.
    final Collection installLMElements = myLoadModule.getInstallLM();
    final Iterator iter = installLMElements.iterator();
    InstallLM element = null;

    // Capacity 1 is only a starting size; a load module with no InstallLM elements gives an empty
    // Vector.
    final Vector installDatas = new Vector(1);
    while (iter.hasNext()) {
      // The flag is reset for each element, so a non-default directory on one entry does not mark
      // the entries after it.
      boolean extractFromOtherCXP = false;

      element = (InstallLM) iter.next();

      // equals is called on the directory value, so every InstallLM must carry a non-null
      // directory. Any value other than the default sets extractFromOtherCXP.
      if (!element.getDirectory().equals(InstallLM_DirectoryValue.getDefaultValue())) {
        extractFromOtherCXP = true;
      }

      // The file size is narrowed with intValue(), so it must be non-null here.
      installDatas.addElement(new InstallLM_Container(element.getChecksum(),
          element.getDirectory(), element.getDestFilePathName(), element.getFileSize()
              .intValue(), element.getLocatorString(), element.getSrcFilePathName(),
          extractFromOtherCXP));
    }

    return installDatas;
  }

  /** {@inheritDoc} */
  public LoadModuleInformation getLoadModuleInformation() {

    // Gathers the destFilePathName of each InstallLM, in iteration order, skipping entries whose
    // path is null.
    final Collection installLMElements = myLoadModule.getInstallLM();
    final Iterator iter = installLMElements.iterator();
    String destFilePathNameElement = null;
    InstallLM element = null;

    final Collection listOfDestFilePathNameFilesLM = new Vector(1);
    while (iter.hasNext()) {
      element = (InstallLM) iter.next();
      destFilePathNameElement = element.getDestFilePathName();
      if (null != destFilePathNameElement) {
        listOfDestFilePathNameFilesLM.add(destFilePathNameElement);
      }
    }

    final Collection listOfInstallSM = myLoadModule.getInstallSM();
    // With no InstallSM elements, the shorter constructor is used, and no SM paths or extension
    // are passed on.
    if (listOfInstallSM.isEmpty()) {
      return new LoadModuleInformation(getProductNumber(), getProductRevision(),
          listOfDestFilePathNameFilesLM);
    }

    final Iterator iterInstallSMs = listOfInstallSM.iterator();
    InstallSM elementInstallSM = null;
    String extension = null;
    String destFilePathNameFileSM = null;
    final Vector destFilePathNoExtFilesSM = new Vector(1);
    // Each SM path is built as ref + "." + extension; for example, ref "lib/mod" with extension
    // "ext" gives "lib/mod.ext". Entries with a null ref are skipped, but their extension is still
    // read into the variable.
    while (iterInstallSMs.hasNext()) {
      elementInstallSM = (InstallSM) iterInstallSMs.next();
      extension = elementInstallSM.getExtension();
      destFilePathNameFileSM = elementInstallSM.getDestFilePathNameRef();
      // Add the file extension to the destination path.
      if (null != destFilePathNameFileSM) {
        destFilePathNoExtFilesSM.add(destFilePathNameFileSM + "." + extension);
      }
    }
    // Only the extension read from the last InstallSM in iteration order reaches
    // LoadModuleInformation, even when that entry's ref was null.
    return new LoadModuleInformation(getProductNumber(), getProductRevision(),
        listOfDestFilePathNameFilesLM, destFilePathNoExtFilesSM, extension);
  }

  /** {@inheritDoc} */
  public String getMoDataLM_LoaderName() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getMoDataLM_LoaderName( )");
    }

    // Reads the same MoDataLM attribute as getLoaderName; only the trace text differs.
    return myLoadModule.getMoDataLM().getLoaderName();
  }

  /** {@inheritDoc} */
  public Vector getMoppletNames() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getMoppletNames( )");
    }

    final Vector names = new Vector(1);
    // The mopplets are enumerated in their stored order, and each name is added as is, including
    // null.
    final Enumeration mopplets = myLoadModule.getMopplet().elements();
    Mopplet mopplet = null;
    while (mopplets.hasMoreElements()) {
      mopplet = (Mopplet) mopplets.nextElement();
      names.addElement(mopplet.getName());
    }

    return names;
  }

  /** {@inheritDoc} */
  public String getDynamicClassName() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getDynamicClassName()");
    }

    // Returns null when there is no dynamicClass element; otherwise returns its name.
    if (myLoadModule.getDynamicClass() != null) {
      return myLoadModule.getDynamicClass().getName();
    }

    return null;
  }

  /** {@inheritDoc} */
  public int getNumberOfFiles() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getNumberOfFiles( )");
    }

    // Exactly one InstallLM counts as one file; any other count n counts as n - 1. InstallSM files
    // are then added. Example: 3 InstallLM and 2 InstallSM give 2 + 2 = 4; 1 InstallLM and 2
    // InstallSM give 1 + 2 = 3; 0 InstallLM and 2 InstallSM give -1 + 2 = 1.
    int numberOfInstallLMs = 1;
    if (myLoadModule.getInstallLM().size() != 1) {
      numberOfInstallLMs = myLoadModule.getInstallLM().size() - 1;
    }
    return numberOfInstallLMs + myLoadModule.getInstallSM().size();
  }

  /** {@inheritDoc} */
  public String getProductDate() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProductDate( )");
    }

    return myLoadModule.getProductDate();
  }

  /** {@inheritDoc} */
  public String getProductInformation() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProductInformation( )");
    }

    return myLoadModule.getProductInformation();
  }

  /** {@inheritDoc} */
  public String getProductName() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProductName( )");
    }

    return myLoadModule.getProductName();
  }

  /** {@inheritDoc} */
  public String getProductNumber() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProductNumber( )");
    }

    return myLoadModule.getProductNumber();
  }

  /** {@inheritDoc} */
  public String getProductRevision() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProductRevision( )");
    }

    return myLoadModule.getProductRevision();
  }

  /** {@inheritDoc} */
  public String getProductLocatorString() {
    return myLoadModule.getProductLocatorString();
  }

  /** {@inheritDoc} */
  public ProductNumberAndRevisionInterface getProductNumberAndRevisionInterface() {

    // Returns the LoadModule's product data object itself; getProductNumberRaw and
    // getProductRevisionRaw read from the same object.
    return myLoadModule.getProductData();
  }

  /** {@inheritDoc} */
  public String getProductNumberRaw() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProductNumberRaw( )");
    }

    return myLoadModule.getProductData().getNumberRaw();
  }

  /** {@inheritDoc} */
  public String getProductRevisionRaw() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProductRevisionRaw( )");
    }

    return myLoadModule.getProductData().getRevisionRaw();
  }

  /** {@inheritDoc} */
  public String getProductType() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProductType( )");
    }

    return myLoadModule.getProductType();
  }

  /** {@inheritDoc} */
  public boolean isSigned() {
    // Signed means at least one InstallSM element exists. Going through getInstallSMs also emits
    // its trace.
    if (!getInstallSMs().isEmpty()) {
      return true;
    }
    return false;
  }

  /**
   * Decides if the attribute 'useMoppletAtSwap' of the element 'moDataLM' is set to 'yes'.
   * <pre>
   * If there is no such attribute or its value is anything other than 'yes',
   * the value 'false' is returned; otherwise 'true'.
   * </pre>
   */
  public boolean isUseMoppletAtSwap() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "isUseMoppletAtSwap()");
    }
    // The null check comes first, so a missing attribute returns false instead of reaching equals.
    // The match is case-sensitive, so "Yes" also returns false.
    if (myLoadModule.getMoDataLM().getUseMoppletAtSwap() != null
        && myLoadModule.getMoDataLM().getUseMoppletAtSwap()
            .equals("yes")) {
      return true;
    }

    return false;
  }

  /** {@inheritDoc} */
  public void setLoadModuleElement(final LoadModule loadModule) {
    // Replaces the wrapped element without a trace; every later call on this proxy reads the new
    // LoadModule.
    myLoadModule = loadModule;
  }

  /** {@inheritDoc} */
  public Collection getInstallSMs() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getInstallSMs( )");
    }

    return myLoadModule.getInstallSM();
  }

  /** {@inheritDoc} */
  public String getLoaderName() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getLoaderName( )");
    }

    return myLoadModule.getMoDataLM().getLoaderName();
  }

  /** {@inheritDoc} */
  public Integer getRestartCounterLimit() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getRestartCounterLimit()");
    }

    return myLoadModule.getMoDataLM().getRestartCounterLimit();
  }

  /** {@inheritDoc} */
  public Integer getRestartTimer() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getRestartTimer()");
    }

    return myLoadModule.getMoDataLM().getRestartTimer();
  }

  /** {@inheritDoc} */
  public String getDeviceLoaderInformation() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getDeviceLoaderInformation()");
    }

    return myLoadModule.getMoDataLM().getDeviceLoaderInformation();
  }

  /** {@inheritDoc} */
  public String getDeviceLoaderName() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getDeviceLoaderName()");
    }

    return myLoadModule.getMoDataLM().getDeviceLoaderName();
  }

  /** {@inheritDoc} */
  public String getOtherLoaderName() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getOtherLoaderName( )");
    }

    return myLoadModule.getMoDataLM().getOtherLoaderName();
  }

  /** {@inheritDoc} */
  public String getFileFormat() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getFileFormat( )");
    }

    return myLoadModule.getMoDataLM().getFileFormat();
  }

  /** {@inheritDoc} */
  public String getOtherFileFormat() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getOtherFileFormat( )");
    }

    return myLoadModule.getMoDataLM().getOtherFileFormat();
  }

  /** {@inheritDoc} */
  public String getTargetProcessor() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getTargetProcessor( )");
    }

    return myLoadModule.getMoDataLM().getTargetProcessor();
  }

  /** {@inheritDoc} */
  public Collection getInstallLMs() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getInstallLMs( )");
    }

    return myLoadModule.getInstallLM();
  }

  /** {@inheritDoc} */
  public String getPreload() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getPreload( )");
    }

    return myLoadModule.getMoDataLM().getPreload();
  }

  /** {@inheritDoc} */
  public String getOseProgramLoadClass() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getOseProgramLoadClass( )");
    }

    // Passes true, which per the interface asks for an empty string when no OSE program load class
    // name is defined.
    return getOseProgramLoadClass(true);
  }

  /** {@inheritDoc} */
  public String getOseProgramLoadClass(final boolean returnEmptyStringIfNoNameDefined) {
    return myLoadModule.getMoDataLM().getOseProgramLoadClass(returnEmptyStringIfNoNameDefined);
  }

  /** {@inheritDoc} */
  public Integer getProgramCodeSize() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProgramCodeSize( )");
    }

    return myLoadModule.getMoDataLM().getProgramCodeSize();
  }

  /** {@inheritDoc} */
  public Integer getProgramDataSize() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProgramDataSize( )");
    }

    return myLoadModule.getMoDataLM().getProgramDataSize();
  }

  /** {@inheritDoc} */
  public Integer getProgramMemoryPoolSize() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProgramMemoryPoolSize( )");
    }

    return myLoadModule.getMoDataLM().getProgramMemoryPoolSize();
  }

  /** {@inheritDoc} */
  public Integer getProgramMemoryHeapSize() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getProgramMemoryHeapSize( )");
    }

    return myLoadModule.getMoDataLM().getProgramMemoryHeapSize();
  }

  /** {@inheritDoc} */
  public String getReliableProgramLabel() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getReliableProgramLabel( )");
    }

    return myLoadModule.getMoDataLM().getReliableProgramLabel();
  }

  /** {@inheritDoc} */
  public String getMaxExecInstancesNode() {

    if (UpgradeTrace.valid(this.getClass(), 25)) {
      UpgradeTrace.debug(this.getClass(), 25, "getMaxExecInstancesNode( )");
    }

    return myLoadModule.getMoDataLM().getMaxExecInstancesNode();
  }

  /** {@inheritDoc} */
  public void setMoDataLM_Element(final MoDataLM moDataLM) {

    // Writes into the wrapped LoadModule itself, so anything else holding that same LoadModule
    // sees the new MoDataLM too.
    myLoadModule.setMoDataLM(moDataLM);
  }

  /** {@inheritDoc} */
  public String getDistributedFunctionalityIdentitiesWithSeparators() {
    // Unlike most getters here, this one has no trace.
    return myLoadModule.getMoDataLM().getDistributedFunctionalityIdentitiesWithSeparators();
  }
}
