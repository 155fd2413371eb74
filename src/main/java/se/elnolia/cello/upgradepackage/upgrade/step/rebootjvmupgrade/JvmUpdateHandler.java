package se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

import se.elnolia.cello.equipment.suaccess.JvmMoSU_Access;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.classloader.DynClassPathException;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.util.javaheap.JavaHeapHelper;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.step.softjvmupgrade.DynamicClassLoaderHelper;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMoData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

public final class JvmUpdateHandler {

  public JvmUpdateHandler() {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),20, "JvmUpdateHandler()");
    }
  }

  /**
   * Constructs a ManagedObject[] from the Adm Classpath list i.e. an
   * array of LoadModule MOs. The Load Modules in addLmList will be added to the
   * class path. The Load Modules in removeLmList will be removed from the class
   * path (i.e. and will not be added to the class path). If addLmList and
   * removeLmList have zero size, no change to the class path will be made and
   * the invoker of this method need not perform any updates to the Adm
   * Classpath list.
   *
   * @param baseClassPath the classpath to use when adding load module
   * @param addLmList the Collection of ProductNumberAndRevision Objects of load
   *        modules to be added by reference
   * @param removeLmList the Collection of ProductnumberAndRevision Objects of
   *        load modules to be removed by reference
   * @param isForcedMoppletUsage false = use information set in the UCF. true =
   *        force the JVM to be used.
   * @return the array of load module mos which shall be the class path
   * @throws MoAccessException If unsuccessful MO access returned &quot;errors&quot;.
   * @throws Exception If any other failures occur.
   */
  public ManagedObject[] generateJvmClasspath(String baseClassPath,
                                              Vector addLmList,
                                              Vector removeLmList,
                                              boolean isForcedMoppletUsage,
                                              UpgradePackageMoImpl upm)
      throws MoAccessException, Exception {

    if (Trace.valid(getClass(),20)) {
      Trace.debug(getClass(),20, "generateJvmClasspath(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, UpgradePackageMoImpl anUpgradePackageMO)",
      				  new StringBuffer().append("aBaseClassPath: ").append(baseClassPath).
            append("\n\tanAddLmList: ").append(addLmList).
            append("\n\tanRemoveLmList: ").append(removeLmList).
            append("\n\tanIsForcedMoppletUsage: ").append(isForcedMoppletUsage).
            append("\n\tanUpgradePackageMO: ").append(upm).toString());
    }
    if (baseClassPath == null) {
      baseClassPath = "Old";
    }
    // A null base defaults to "Old" before being used both for reading the class path and for
    // choosing swap handling.
    return doAddAndRemoveLm(createAdmClasspath(baseClassPath, upm),
                            addLmList,
                            removeLmList,
                            baseClassPath,
                            isForcedMoppletUsage,
                            upm);
  }

  /**
   * Loads UPs to be added and unloads UPs to be removed in the dynamic class path.
   * (The MOs of the UPs of type Java to dynamically load which are in the addLmList sent as parameter are retrieved from the UCF).
   * @param baseClassPath The classpath to use when adding load module
   * @param addLmList The Collection of ProductNumberAndRevision Objects of load modules to be added by reference
   * @param removeLmList The Collection of ProductnumberAndRevision Objects of load modules to be removed by reference
   * @param anUP_Mo The UpgradePackageMOImpl Object representing the upgrade package that is currently upgraded.
   * @param isForcedMoppletUsage false=use information set in the UCF. true=force the JVM to be used.
   * @throws SAXException If the operation fails.
   */
  public void loadUnloadAUEsInDynamicClassPath(String baseClassPath,
                                               Vector addLmList,
                                               Vector removeLmList, 
                                               UpgradePackageMoImpl anUP_Mo,
                                               boolean isForcedMoppletUsage) throws SAXException {
    if (Trace.valid(getClass(),20)) {
      Trace.debug(getClass(),20, "loadUnloadAUEsInDynamicClassPath(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage)",
      				  new StringBuffer().append("aBaseClassPath: ").append(baseClassPath).
                                                   append("\n\tanAddLmList: ").append(addLmList).
                                                   append("\n\tanRemoveLmList: ").append(removeLmList).
                                                   append("\n\tanUpgradePackageMO: ").append(anUP_Mo).
                                                   append("\n\tanIsForcedMoppletUsage: ").append(isForcedMoppletUsage).
                                                   toString());
    }
    try {
      Collection dynClassPathAuesRemoved = getLMsToBeRemovedFromDynamicClassPath(removeLmList, anUP_Mo);
      // A "New" base unloads every dynamically loaded module of the package first. The removal
      // list is then cleared, because nothing is left to unload.
      boolean useNewBase = false;
      if (baseClassPath != null && baseClassPath.equalsIgnoreCase("New")) {
        useNewBase = true;
        DynamicClassLoaderCentral.getInstance().unloadAllLoadModules(anUP_Mo);
        dynClassPathAuesRemoved = new LinkedList();
      }
      Vector auesToLoadAsDynamic = new Vector(0);
      // With forced mopplet usage nothing is loaded dynamically. Only the computed removals are
      // unloaded.
      if(!isForcedMoppletUsage){
        MoppletDynamicInformation theMoppletDynamicInformation = getLMsToBeLoadedAsDynamicAndMopplets(anUP_Mo, addLmList, useNewBase);
        auesToLoadAsDynamic=theMoppletDynamicInformation.getDynamicClasses();
      }
      // The class loader is touched only when something is to be loaded or unloaded.
      if(!auesToLoadAsDynamic.isEmpty() || !dynClassPathAuesRemoved.isEmpty()){
        loadUnloadAUEsInDynamicClassPath(dynClassPathAuesRemoved,
                                         anUP_Mo,
                                         auesToLoadAsDynamic, 
                                         ServiceFinder.getLoadModuleMO_HandlerInterface());
      }
    }catch(DynClassPathException dcpe){
      throw new SAXException(dcpe.toString());
    }catch(SAXException se){
      Trace.error(getClass(), "loadUnloadAUEsInDynamicClassPath(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, " +
      		                      "UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage)",
      		                      new StringBuffer().append("aBaseClassPath: ").append(baseClassPath).
                                           append("\n\tanAddLmList: ").append(addLmList).
                                           append("\n\tanRemoveLmList: ").append(removeLmList).
                                           append("\n\tanUpgradePackageMO: ").append(anUP_Mo).
                                           append("\n\tanIsForcedMoppletUsage: ").append(isForcedMoppletUsage).
                                           append("\n\tSAXException caught").toString(), se);
      throw se;
    }catch(Throwable t){
      Trace.error(getClass(), "loadUnloadAUEsInDynamicClassPath(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, " +
      		                      "UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage)",
      		                      new StringBuffer().append("aBaseClassPath: ").append(baseClassPath).
                                           append("\n\tanAddLmList: ").append(addLmList).
                                           append("\n\tanRemoveLmList: ").append(removeLmList).
                                           append("\n\tanUpgradePackageMO: ").append(anUP_Mo).
                                           append("\n\tanIsForcedMoppletUsage: ").append(isForcedMoppletUsage).
                                           append("\n\tThrowable caught").toString(), t);
      throw new SAXException(t.toString());
    }
  }

  /**
   * Unloads and adds AUEs in the dynamic class path.
   * The UPs of type Java to unload are sent as parameter and the UPs of type Java to load are retrieved from the UCF.
   * @param aBaseClassPath -the base class path
   * @param anAddLmList -the LMs to be added
   * @param anRemoveLmList -the LMs to be removed
   * @param aNewJavaHeapSize -the new Java heap size
   * @param anUpgradePackageMO -the UpgradePackageMoImpl Object
   * @param isNodeOrPiuRestartRequested boolean set to true if there is a node or PIU restart requested
   * @return true if the class path or java heap has been changed.
   * @throws SAXException
   */
  public boolean updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath,
                                                      Vector anAddLmList,
                                                      Vector anRemoveLmList,
                                                      Integer aNewJavaHeapSize,
                                                      UpgradePackageMoImpl anUpgradePackageMO,
                                                      boolean isForcedMoppletUsage,
                                                      boolean isNodeOrPiuRestartRequested) throws SAXException {
    if (Trace.valid(getClass(),20)) {
      Trace.debug(getClass(),20, "updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)",
      				  new StringBuffer().
            append("aBaseClassPath: ").append(aBaseClassPath).
            append("\n\tanAddLmList: ").append(anAddLmList).
            append("\n\tanRemoveLmList: ").append(anRemoveLmList).
            append("\n\taNewJavaHeapSize: ").append(aNewJavaHeapSize).
            append("\n\tanUpgradePackageMO: ").append(anUpgradePackageMO).
            append("\n\tanIsForcedMoppletUsage: ").append(isForcedMoppletUsage).
            append("\n\tanIsNodeOrPiuRestartRequested: ").append(isNodeOrPiuRestartRequested).
            toString());
    }
    try{
      // Removals are computed before any branch, so in the "New" branch the modules are already
      // unloaded by line 214 when they are unloaded again.
      Collection dynClassPathAuesRemoved=getLMsToBeRemovedFromDynamicClassPath(anRemoveLmList, anUpgradePackageMO);
      boolean change=false;
      LoadModuleMO_HandlerInterface loadModuleHandler=ServiceFinder.getLoadModuleMO_HandlerInterface();
      // Branch priority: a "New" base first, then a heap change, then class path removals, then
      // additions. Only the first match runs. Each of the first three rewrites both the class path
      // and the heap.
      if(!isForcedMoppletUsage){
        if(aBaseClassPath != null && aBaseClassPath.equalsIgnoreCase("New")){
            if(Trace.valid(getClass(),40)){
              Trace.debug(getClass(),40, "updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)", 
              		"Attribute baseClassPath has been set to 'new'.");
            }
          // The UCF is read before unloading everything, so a parse failure leaves the current
          // dynamic modules loaded.
          MoppletDynamicInformation theMoppletDynamicInformation = getLMsToBeLoadedAsDynamicAndMopplets(anUpgradePackageMO, anAddLmList, true);
          DynamicClassLoaderCentral.getInstance().unloadAllLoadModules(anUpgradePackageMO);
          // Dynamic LMs are only registered on the dynamic class path here, not loaded, since the
          // class path change takes effect through a JVM restart.
          addAUEsToDynClassPathAndUnloadAUEsInDynamicClassPath(dynClassPathAuesRemoved,
                                                               anUpgradePackageMO,
                                                               theMoppletDynamicInformation.getDynamicClasses(),
                                                               loadModuleHandler);
          updateClassPathAndJavaHeap(aBaseClassPath,theMoppletDynamicInformation.getAddJavaLM_List(),anRemoveLmList,aNewJavaHeapSize,anUpgradePackageMO);                                                   
          change=true;                                                                        
        }else if(isJavaHeapToBeChanged(aNewJavaHeapSize)){
          if(Trace.valid(getClass(),40)){
            Trace.debug(getClass(),40, "updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)", 
            		"Java heap size is to be changed.");
          }
          MoppletDynamicInformation theMoppletDynamicInformation = getLMsToBeLoadedAsDynamicAndMopplets(anUpgradePackageMO, anAddLmList, false);
          addAUEsToDynClassPathAndUnloadAUEsInDynamicClassPath(dynClassPathAuesRemoved,
                                                               anUpgradePackageMO,
                                                               theMoppletDynamicInformation.getDynamicClasses(),
                                                               loadModuleHandler);
          updateClassPathAndJavaHeap(aBaseClassPath,theMoppletDynamicInformation.getAddJavaLM_List(),anRemoveLmList,aNewJavaHeapSize,anUpgradePackageMO);
          change=true;
        }else if(isLMs_ToBeRemovedFromClassPath(anRemoveLmList,aBaseClassPath,anUpgradePackageMO)){
          if(Trace.valid(getClass(),40)){
            Trace.debug(getClass(),40, "updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)", 
            		"LM(s) needs to be removed from the class path.");
          }
          MoppletDynamicInformation theMoppletDynamicInformation = getLMsToBeLoadedAsDynamicAndMopplets(anUpgradePackageMO, anAddLmList, false);
          addAUEsToDynClassPathAndUnloadAUEsInDynamicClassPath(dynClassPathAuesRemoved,
                                                               anUpgradePackageMO,
                                                               theMoppletDynamicInformation.getDynamicClasses(),
                                                               loadModuleHandler);
          updateClassPathAndJavaHeap(aBaseClassPath,theMoppletDynamicInformation.getAddJavaLM_List(),anRemoveLmList,aNewJavaHeapSize,anUpgradePackageMO);
          change=true;
        }else{
          MoppletDynamicInformation theMoppletDynamicInformation = getLMsToBeLoadedAsDynamicAndMopplets(anUpgradePackageMO, anAddLmList, false);
          if(!theMoppletDynamicInformation.getAddJavaLM_List().isEmpty()){
            if(Trace.valid(getClass(),40)){
              Trace.debug(getClass(),40, "updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)", 
              		"LM(s) needs to be added to the class path.");
            }
            addAUEsToDynClassPathAndUnloadAUEsInDynamicClassPath(dynClassPathAuesRemoved,
                                                                 anUpgradePackageMO,
                                                                 theMoppletDynamicInformation.getDynamicClasses(),
                                                                 loadModuleHandler);
            updateClassPathAndJavaHeap(aBaseClassPath,theMoppletDynamicInformation.getAddJavaLM_List(),anRemoveLmList,aNewJavaHeapSize,anUpgradePackageMO);
            change=true;
          }else if(theMoppletDynamicInformation.getDynamicClasses().isEmpty() && dynClassPathAuesRemoved.isEmpty()){
            if(Trace.valid(getClass(),40)){
              Trace.debug(getClass(),40, "updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)", 
              		"No change in class path, dynamic class or java heap.");
            }
          }else{
            if(Trace.valid(getClass(),40)){
              Trace.debug(getClass(),40,"updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, " +
                                                               "UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)", 
              		                 "LM(s) needs to be added and/or removed from dynamic class path.");
            }
            // Without a pending node or PIU restart, modules are loaded live. With a restart
            // pending, they are only registered to be loaded after the restart.
            if(!isNodeOrPiuRestartRequested){
              loadUnloadAUEsInDynamicClassPath(dynClassPathAuesRemoved,
                                               anUpgradePackageMO,
                                               theMoppletDynamicInformation.getDynamicClasses(),
                                               loadModuleHandler);            
            }else{
              addAUEsToDynClassPathAndUnloadAUEsInDynamicClassPath(dynClassPathAuesRemoved, 
                                                                   anUpgradePackageMO, theMoppletDynamicInformation.getDynamicClasses(), 
                                                                   loadModuleHandler);
            }
          }
        }
      }else{
        if (Trace.valid(getClass(), 40)) {
          Trace.debug(getClass(), 40, "updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)",
                     "Forced JVM restart requested in the UCF.");
        }
        // Forced mopplet usage always rewrites the class path with the full add list, since no LM
        // is held back for dynamic loading.
        if(aBaseClassPath != null && aBaseClassPath.equalsIgnoreCase("New")){
          DynamicClassLoaderCentral.getInstance().unloadAllLoadModules(anUpgradePackageMO);
        }else{
          DynamicClassLoaderCentral.getInstance().unloadLoadModules(dynClassPathAuesRemoved, anUpgradePackageMO);
        }
        updateClassPathAndJavaHeap(aBaseClassPath,anAddLmList,anRemoveLmList,aNewJavaHeapSize,anUpgradePackageMO);
        change=true;
      }
      // True whenever the JVM class path or heap was written. Live dynamic loading alone returns
      // false.
      return change;
    }catch(DynClassPathException dcpe){
      throw new SAXException(dcpe.toString());
    }catch(SAXException se){
      Trace.error(getClass(), "updateJvmDynamicClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)", 
                                new StringBuffer().
                                append("aBaseClassPath: ").append(aBaseClassPath).
                                append("\n\tanAddLmList: ").append(anAddLmList).
                                append("\n\tanRemoveLmList: ").append(anRemoveLmList).
                                append("\n\taNewJavaHeapSize: ").append(aNewJavaHeapSize).
                                append("\n\tanUpgradePackageMO: ").append(anUpgradePackageMO).
                                append("\n\tanIsForcedMoppletUsage: ").append(isForcedMoppletUsage).
                                append("\n\tanIsNodeOrPiuRestartRequested: ").append(isNodeOrPiuRestartRequested).
                                append("\n\tSAXException caught")
                                .toString(), se);
      throw se;
    }catch(Throwable t){
      Trace.error(getClass(), "updateJvmClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aNewJavaHeapSize, UpgradePackageMoImpl anUpgradePackageMO, boolean anIsForcedMoppletUsage, boolean anIsNodeOrPiuRestartRequested)", 
         		 "aBaseClassPath: " + aBaseClassPath+
                                          "\n\tanAddLmList: " + anAddLmList+
                                          "\n\tanRemoveLmList: " + anRemoveLmList+
                                          "\n\taNewJavaHeapSize: " + aNewJavaHeapSize+
                                          "\n\tanUpgradePackageMO: " + anUpgradePackageMO+
                                          "\n\tanIsForcedMoppletUsage: " + isForcedMoppletUsage+
                                          "\n\tanIsNodeOrPiuRestartRequested: " + isNodeOrPiuRestartRequested+
                                          "\n\tThrowable caught", t);
      throw new SAXException(t.toString());
    }

  }


  /**
   *  Unloads and loads AUEs in the dynamic class path.
   *
   * @param lmsToBeRemovedFromDynClassPath -the LMs to be removed
   * @param anUP_Mo -the UpgradePackageMO impl object
   * @param aDynamicClassesToBeLoaded -the LMs to be added
   * @param aLoadModuleMO_HandlerInterface -the LM handler
   * @throws SAXException
   */
  private void loadUnloadAUEsInDynamicClassPath(Collection lmsToBeRemovedFromDynClassPath,
                                                UpgradePackageMoImpl anUP_Mo,
                                                Collection aDynamicClassesToBeLoaded,
                                                LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)
      throws SAXException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
                           20,
                           "loadUnloadAUEsInDynamicClassPath(Collection aLMsToBeRemovedFromDynClassPath, UpgradePackageMoImpl anUP_Mo, Collection aDynamicClassesToBeLoaded, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)",
                           new StringBuffer().append(
          "aLMsToBeRemovedFromDynClassPath: ").append(lmsToBeRemovedFromDynClassPath).append(
          "\n\tanUP_Mo: ").append(anUP_Mo).append("\n\taDynamicClassesToBeLoaded: ").append(aDynamicClassesToBeLoaded).append(
          "\n\taLoadModuleMO_HandlerInterface: ").append(aLoadModuleMO_HandlerInterface).toString());
    }
    try {
      // Unloading runs before loading so that a removed and a re-added version of a module are not
      // both loaded at once.
      DynamicClassLoaderCentral.getInstance().unloadLoadModules(lmsToBeRemovedFromDynClassPath, anUP_Mo);
      new DynamicClassLoaderHelper().loadRequiredLMs(anUP_Mo, aDynamicClassesToBeLoaded, aLoadModuleMO_HandlerInterface);
    }catch(DynClassPathException dcpe){
      throw new SAXException(dcpe.toString());
    }catch(Throwable t){
      Trace.error(getClass(), "loadUnloadAUEsInDynamicClassPath(Collection aLMsToBeRemovedFromDynClassPath, UpgradePackageMoImpl anUP_Mo, "
      		                           + "Collection aDynamicClassesToBeLoaded, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", 
      		                          "Throwable caught\n\t" + "aLMsToBeRemovedFromDynClassPath: " + lmsToBeRemovedFromDynClassPath +
                                          "\n\taDynamicClassesToBeLoaded: " + aDynamicClassesToBeLoaded +
                                          "\n\tanUP_Mo: " + anUP_Mo +
                                          "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface, t);
      throw new SAXException(t.toString());
    }
  }


  /**
   *  Updates the class path and java heap size.
   *
   * @param aBaseClassPath   -the base class path which could be old or new.
   * @param anAddJavaLMs   -the PND & Rev of the LMs to add
   * @param anRemoveJavaLMs   -the PND & Rev of the LMs to remove
   * @param aJavaHeapSize   -the new java heap size in kilo bytes
   * @param anUpgradePackageMO   -the UpgradePackageMO impl object
   */
  private void updateClassPathAndJavaHeap(String aBaseClassPath,
                                          Vector anAddJavaLMs,
                                          Vector anRemoveJavaLMs,
                                          Integer aJavaHeapSize,
                                          UpgradeClientInterface anUpgradePackageMO)
      throws SAXException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
                           20,
                           "updateClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aJavaHeapSize, UpgradeClientInterface anUpgradePackageMO)",
                           new StringBuffer().append("aBaseClassPath: ").append(aBaseClassPath).append("\n\tanAddLmList: ").append(anAddJavaLMs).append(
          "\n\tanRemoveLmList: ").append(anRemoveJavaLMs).append("\n\taJavaHeapSize: ").append(aJavaHeapSize).append(
          "\n\tanUpgradePackageMO: ").append(anUpgradePackageMO).toString());
    }
    try {
      // The class path is set before the heap. If the heap write fails, the new class path stays
      // set and a SAXException is thrown.
      generateAndSetJvmClasspath(aBaseClassPath, anAddJavaLMs, anRemoveJavaLMs, anUpgradePackageMO);
      setJavaHeapSize(aJavaHeapSize);
    } catch(Throwable t){
      Trace.error(getClass(), "updateClassPathAndJavaHeap(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, Integer aJavaHeapSize, UpgradeClientInterface anUpgradePackageMO)", 
                                new StringBuffer().
                                append("aBaseClassPath: ").append(aBaseClassPath).
                                append("\n\tanAddLmList: ").append(anAddJavaLMs).
                                append("\n\tanRemoveLmList: ").append(anRemoveJavaLMs).
                                append("\n\taJavaHeapSize: ").append(aJavaHeapSize).
                                append("\n\tanUpgradePackageMO: ").append(anUpgradePackageMO).
                                append("\n\tThrowable caught")
                                .toString(), t);
      throw new SAXException("Throwable caught when trying to set JVM classpath and java heapsize." + "Throwable: " + t.toString());
    }

  }

  /**
   * Sets a new ADM class path in the JVM MO. The new class path consists of the
   * LM MOs of aSU_LogicLMs and anAddJavaLMs followed by the LM MOs of the
   * existing class path that are not in aRemoveJavaLMs.
   * @param aSU_LogicLMs    Logic product numbers and revisions of the of UPS to JVM load modules (could be both to replace existing once defined as
   * well as add new UPs).
   * @param anAddJavaLMs    The LMs which shall be added to the class path.
   * @param aRemoveJavaLMs  The LMs which shall be removed from the class path.
   * @param anUpgradePackageMO   The Upgrade package Mo impl instance.
   * @return  Collection of the LM MOs that were removed from the existing class path.
   * @exception JvmUpdateHandlerException   for failures
   */
  public Collection calculateAndSetExistingJvmAdmClassPath(Collection aSU_LogicLMs,
                                                           Collection anAddJavaLMs,
                                                           Collection aRemoveJavaLMs,
                                                           UpgradeClientInterface anUpgradePackageMO)
      throws JvmUpdateHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
                           20,
                           "calculateAndSetExistingJvmAdmClassPath(Collection aSU_LogicLMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, UpgradeClientInterface anUpgradePackageMO)",
                           new StringBuffer().append("aSU_LogicLMs: ").append(aSU_LogicLMs).append("\n\tanAddJavaLMs: ").append(anAddJavaLMs).append(
          "\n\taRemoveJavaLMs: ").append(aRemoveJavaLMs).append("\n\tanUpgradePackageMO: ").append(anUpgradePackageMO).toString());
    }

    try {

      // The existing class path is always read from the "Old" base, even when logic LMs replace
      // modules.
      ManagedObject[] theOldAdmClassPathArray = createAdmClasspath("Old", anUpgradePackageMO);

      Collection theSU_LogicLMs = new LinkedList();
      Collection theAddJavaLMs = new LinkedList();
      Collection theRemoveJavaLMs = new LinkedList();

      // Find the LM_MOs that are present in the (optionally) replaced modules
      Iterator theIterator = null;
      ProductNumberAndRevisionInterface theLM_ProdData = null;
      theIterator = aSU_LogicLMs.iterator();
      while (theIterator.hasNext()) {
        theLM_ProdData = (ProductNumberAndRevisionInterface)theIterator.next();
        // lookupLM_Mo throws when an LM MO is missing, so an unknown logic or added LM aborts the
        // whole calculation before the JVM MO is changed.
        theSU_LogicLMs.add(lookupLM_Mo(theLM_ProdData));
      }
      // Find the LM_MOs that are present in the (optionally) added modules
      theIterator = anAddJavaLMs.iterator();
      while (theIterator.hasNext()) {
        theLM_ProdData = (ProductNumberAndRevisionInterface)theIterator.next();
        theAddJavaLMs.add(lookupLM_Mo(theLM_ProdData));
      }
      // Find the LM_MOs that shall be removed from the class path.
      theIterator = null;
      theLM_ProdData = null;
      theIterator = aRemoveJavaLMs.iterator();
      while (theIterator.hasNext()) {
        theLM_ProdData = (ProductNumberAndRevisionInterface)theIterator.next();
        // For removals, an LM missing from the configuration is only logged and skipped, unlike
        // additions.
        if (lookupLM_MoVer2(theLM_ProdData) != null) {
          theRemoveJavaLMs.add(lookupLM_Mo(theLM_ProdData));
        } else {
          Trace.log1(getClass(),
                              "calculateAndSetExistingJvmAdmClassPath(Collection aSU_LogicLMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, UpgradeClientInterface anUpgradePackageMO)",
                              new StringBuffer().append(
              "Couldn't lookup the LM MO that is to be removed from the class path (ignored)\n\ttheLM_ProdData: ").append(theLM_ProdData).toString());
        }
      }

      // New class path order is: logic LMs, then added LMs, then the old entries not being
      // removed. Old entries that are also logic or added LMs are not filtered out here.
      LinkedList theNewAdmClassPathList = new LinkedList();
      theNewAdmClassPathList.addAll(theSU_LogicLMs);
      theNewAdmClassPathList.addAll(theAddJavaLMs);

      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(),
                             22,
                             "calculateAndSetExistingJvmAdmClassPath(Collection aSU_LogicLMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, UpgradeClientInterface anUpgradePackageMO)",
                             new StringBuffer().append("theSU_LogicLMs: ").append(theSU_LogicLMs).append("\n\ttheAddJavaLMs: ").append(
          theAddJavaLMs).append("\n\ttheRemoveJavaLMs: ").append(theRemoveJavaLMs).toString());
      }

      Collection theRemovedJavaMO_s = new LinkedList();
      // Don't add of member of the remove list to the new ADM class path.
      for (int i = 0; i < theOldAdmClassPathArray.length; i++) {
        if (!isContaining((LoadModuleMoSU_Access)theOldAdmClassPathArray[i], theRemoveJavaLMs)) {
          theNewAdmClassPathList.add(theOldAdmClassPathArray[i]);
        } else {
          // It is a remove mo.
          theRemovedJavaMO_s.add(theOldAdmClassPathArray[i]);
        }

      }

      ManagedObject[] theNewAdmClassPathArray = (ManagedObject[])theNewAdmClassPathList.toArray(new ManagedObject[theNewAdmClassPathList.size()]);

      Trace.log1(getClass(),
                          "calculateAndSetExistingJvmAdmClassPath(Collection aSU_LogicLMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, UpgradeClientInterface anUpgradePackageMO)",
                          new StringBuffer().append("theNewAdmClassPathArray: ").append(SuLib.toString(theNewAdmClassPathArray)).toString());

      ServiceFinder.getJvmMO_HandlerInterface().setClassPath(theNewAdmClassPathArray);

      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(),
                             21,
                             "calculateAndSetExistingJvmAdmClassPath(Collection aSU_LogicLMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, UpgradeClientInterface anUpgradePackageMO)",
                             new StringBuffer().append("RETURNS - theRemovedJavaLMs: ").append(theRemovedJavaMO_s).toString());
      }

      // The returned MOs are the old class path entries that were dropped, not the requested
      // removals. A requested LM that was not on the class path is absent from the result.
      return theRemovedJavaMO_s;
    } catch (JvmMO_HandlerException jmhe) {
      throw new JvmUpdateHandlerException(jmhe.toString());
    } catch (Throwable t) {
      Trace.error(getClass(),
                           "calculateAndSetExistingJvmAdmClassPath(Collection aSU_LogicLMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, UpgradeClientInterface anUpgradePackageMO)",
                           new StringBuffer().append(
          "aSU_LogicLMs: ").append(aSU_LogicLMs).append("\n\tanAddJavaLMs: ").append(anAddJavaLMs).append(
          "\n\taRemoveJavaLMs: ").append(aRemoveJavaLMs).append("\n\tanUpgradePackageMO: ").append(anUpgradePackageMO).toString(), t);
      throw new JvmUpdateHandlerException(t.toString());
    }
  }



  /**
   * Finds the UPs of type Java in the MO that exists in the dynamic class path but is to be removed.
   * @param anRemoveJavaLMs -a collection of the ProductNumberAndRevision objects of UPs to be removed from the dynamic class path.
   * @param anUP_Mo -the UpgradePackageMoImpl object.
   * @return A collection of the LM MOs corresponding to the UPs to be removed from the dynamic class path.
   * @throws SAXException
   */
  public Collection getLMsToBeRemovedFromDynamicClassPath(Collection anRemoveJavaLMs,
                                                          UpgradePackageMoImpl anUP_Mo)
      throws SAXException {

    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(),
                           22,
                           "getLMsToBeRemovedFromDynamicClassPath(Collection aRemoveJavaLMs, UpgradePackageMoImpl anUpgradePackageMO)",
                           new StringBuffer().append("aRemoveJavaLMs: ").append(anRemoveJavaLMs).append("\n\tanUpgradePackageMO: ").append(
          anUP_Mo).toString());
    }

    try {

      Collection theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt = new LinkedList();

      // An empty remove list skips the MO handler and class loader lookups and returns an empty
      // list.
      if (!anRemoveJavaLMs.isEmpty()) {
        LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();

        // Add the LM MOs that actually exists in the class path.
        // Only those LM MOs could be removed from the existing class path
        Iterator theIterator = null;
        ProductNumberAndRevisionInterface theLM_ProdNoAndRev = null;
        LoadModuleMoSU_Access theLM_Mo = null;
        theIterator = anRemoveJavaLMs.iterator();
        theLM_ProdNoAndRev = null;
        theLM_Mo = null;
        // Only LMs currently in the dynamic class path of this package are returned. Unknown LMs
        // and LMs not loaded dynamically are ignored, so unloading later only touches modules
        // actually present.
        Collection theDynClassPath=DynamicClassLoaderCentral.getInstance().getDynClasspath(anUP_Mo);
        while (theIterator.hasNext()) {

          theLM_ProdNoAndRev = (ProductNumberAndRevisionInterface)theIterator.next();
          theLM_Mo = theLoadModuleMO_HandlerInterface.getLoadModule(theLM_ProdNoAndRev.getProductNumber(), theLM_ProdNoAndRev.getRevision());

          // If the interface specifies a LM that doesn't exist in the configuration
          // it shall be ignored!
          if (theLM_Mo != null) {
            if (theDynClassPath.contains(theLM_Mo)) {
              theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt.add(theLM_Mo);
            }
          }
        }
      }

      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(),
                             22,
                             "getLMsToBeRemovedFromDynamicClassPath(Collection aRemoveJavaLMs, UpgradePackageMoImpl anUpgradePackageMO)",
                             new StringBuffer().append(
            "RETURNS - theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt: ").append(
            theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt).toString());
      }

      return theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt;

    } catch (Throwable t) {
      Trace.error(getClass(), "getLMsToBeRemovedFromDynamicClassPath(Collection aRemoveJavaLMs, String aBaseClassPath, UpgradePackageMoImpl anUP_Mo)",
                           new StringBuffer().append(
          "aRemoveJavaLMs: ").append(anRemoveJavaLMs).append("\n\tanUpgradePackageMO: ").append(anUP_Mo).toString(), t);
      throw new SAXException(t.toString());
    }


  }

  /**
   * Adds the AUEs to dynamic class path and unloads AUEs in the dynamic class path.
   *
   * @param aLMsToBeRemovedFromDynClassPath -the LMs to be removed
   * @param anUP_Mo -the upgrade package MO
   * @param aDynamicClassesToBeLoaded -the dynamically loaded loadmodule to be
   *        added or loaded as mopplet if the dynamic class is missing
   * @param aLoadModuleMO_HandlerInterface -the LM handler
   * @throws SAXException
   */
  public void addAUEsToDynClassPathAndUnloadAUEsInDynamicClassPath(Collection aLMsToBeRemovedFromDynClassPath,
                                                                   UpgradePackageMoImpl anUP_Mo,
                                                                   Collection aDynamicClassesToBeLoaded,
                                                                   LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)
      throws SAXException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
                           20,
                           "addAUEsToDynClassPathAndUnloadAUEsInDynamicClassPath(Collection aLMsToBeRemovedFromDynClassPath, UpgradePackageMoImpl anUP_Mo, Collection aDynamicClassesToBeLoaded, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)",
                           new StringBuffer().append(
          "aLMsToBeRemovedFromDynClassPath: ").append(aLMsToBeRemovedFromDynClassPath).append(
          "\n\tanUP_Mo: ").append(anUP_Mo).append("\n\taDynamicClassesToBeLoaded: ").append(aDynamicClassesToBeLoaded).append(
          "\n\tanUP_Mo: ").append(anUP_Mo).append("\n\taLoadModuleMO_HandlerInterface: ").append(aLoadModuleMO_HandlerInterface).toString());
    }
    try {
      DynamicClassLoaderCentral.getInstance().unloadLoadModules(aLMsToBeRemovedFromDynClassPath, anUP_Mo);
      Collection dynamicLMs = aLoadModuleMO_HandlerInterface.getLoadModuleMos(aDynamicClassesToBeLoaded);
      DynamicClassLoaderCentral.getInstance().addToDynamicClassPath(anUP_Mo, dynamicLMs);
    }catch(DynClassPathException dcpe){
      throw new SAXException(dcpe.toString());
    }catch(Throwable t){
      Trace.error(getClass(), "addAUEsToDynClassPathAndUnloadAUEsInDynamicClassPath(Collection aLMsToBeRemovedFromDynClassPath, "
      		                      + "UpgradePackageMoImpl anUP_Mo, Collection aDynamicClassesToBeLoaded, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)",
                                      "aLMsToBeRemovedFromDynClassPath: " + aLMsToBeRemovedFromDynClassPath+
                                          "\n\tanUP_Mo: " + anUP_Mo +
                                          "\n\taDynamicClassesToBeLoaded: " + aDynamicClassesToBeLoaded +
                                          "\n\tanUP_Mo: " + anUP_Mo +
                                          "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface+
                                          "\n\tThrowable caught", t);
      throw new SAXException(t.toString());
    }

  }


 /**
   * Returns a Collection of ProdNo, Revision Objects that should be dynamically loaded after a JVM reboot or if the dynamic class is missing as mopplet..
   *
   * @param anUpgradePackageMo The upgrade package MO whose UCF is read.
   * @param anAddLmList The Collection of ProductNumberAndRevision Objects of load modules to be added by reference.
   * @param anIsSwap >false when adding a LM as dynamicly loaded not required in the from state.
   * @return A MoppleDynamicInformationBean bean carrying Collections of dynamicly loadable load modules and mopplet load modules.
   * @throws SAXException If an error occur.
   */
  public MoppletDynamicInformation getLMsToBeLoadedAsDynamicAndMopplets(UpgradePackageMoImpl anUpgradePackageMo, 
                                                                        Collection anAddLmList, 
                                                                        boolean anIsSwap)
      throws SAXException {

    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(), 22, "getLMsToBeLoadedAsDynamicAndMopplets(UpgradePackageMoImpl anUpgradePackageMo, Collection anAddLmList, boolean anIsSwap)", new StringBuffer().append("UpgradePackageMoImpl anUpgradePackageMo: ").append(anUpgradePackageMo).append("\n\tanAddLmList: ").append(anAddLmList).append("\n\tanIsSwap: ").append(anIsSwap).toString());
    }

    Vector theAddJavaLM_List = new Vector();
    Vector theDynamicClasses = new Vector();
    Vector theModuleMopplets = new Vector();
    LoadModuleProxyInterface theLoadModuleProxyInterface = null;
    LoadModulesProxyInterface theLoadModulesProxyInterface = null;
    DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;
    ProductNumberAndRevisionInterface theLogicProdData = null;

    // An empty add list returns three empty lists without parsing the UCF.
    if (!anAddLmList.isEmpty()) {
      theDocumentObjectProxyInterface =  getDocumentObjectProxyInterface(anUpgradePackageMo);
      theLoadModulesProxyInterface = theDocumentObjectProxyInterface.getLoadModulesProxyInterface();

      for (Iterator theLM_Itr = anAddLmList.iterator(); theLM_Itr.hasNext(); ) {
        theLogicProdData = (ProductNumberAndRevisionInterface) theLM_Itr.next();
        // Every added LM is expected to be described in the UCF's LoadModule elements. The proxy
        // result is used without a null check.
        theLoadModuleProxyInterface  = theLoadModulesProxyInterface.getLoadModuleProxyInterface(theLogicProdData.getProductNumber(),theLogicProdData.getRevision());
          // An LM with no dynamic class name is always put on the class path and recorded as a
          // mopplet. An LM that has one is loaded dynamically, except during a swap when the UCF
          // asks for mopplet use at swap.
          if (theLoadModuleProxyInterface.getDynamicClassName() != null) {//does this load module support dynamic loading?
            //yes---continued processing for special cases
            
            if(anIsSwap){ 
              if(theLoadModuleProxyInterface.isUseMoppletAtSwap()){
                theAddJavaLM_List.add(theLoadModuleProxyInterface.getProductNumberAndRevisionInterface());
                theModuleMopplets.add(theLogicProdData);
              } else {
                theDynamicClasses.add(theLoadModuleProxyInterface.getProductNumberAndRevisionInterface());
              }
            }else{
              //no, then do dynamic loading.
              theDynamicClasses.add(theLoadModuleProxyInterface.getProductNumberAndRevisionInterface());
            }  
          } else {
            //no, then do normal processing.
            theAddJavaLM_List.add(theLoadModuleProxyInterface.getProductNumberAndRevisionInterface());
            theModuleMopplets.add(theLogicProdData);
          }
      }
    }

    MoppletDynamicInformation theMoppletDynamicInformation = new MoppletDynamicInformation(theAddJavaLM_List, theDynamicClasses, theModuleMopplets);
    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(), 22, "getLMsToBeLoadedAsDynamicAndMopplets(Collection anAddLmList, boolean anIsSwap)", new StringBuffer().append("RETURNS - theMoppletDynamicInformation: ").append(theMoppletDynamicInformation).toString());
    }

    return theMoppletDynamicInformation;

  }

  /**
   *  Tries to find aLM_MoInAdmClassPath in aRemoveJavaLMs. An LM is represented by a LM MO.
   *
   * @param anLoadModuleMoInAdmClassPath   The LM MO to find.
   * @param anRemoveJavaLMs   The LM MOs to try to find anLoadModuleMoInAdmClassPath in.
   * @return  true if anLoadModuleMoInAdmClassPath found.
   * @exception JvmUpdateHandlerException   for failures
   */
  private boolean isContaining(LoadModuleMoSU_Access anLoadModuleMoInAdmClassPath, Collection  anRemoveJavaLMs) throws JvmUpdateHandlerException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
                           20,
                           "isContaining(LoadModuleMoSU_Access aLM_MOInAdmClassPath, Collection aRemoveJavaLMs)",
                           new StringBuffer().append("aLM_MOInAdmClassPath: ").append(anLoadModuleMoInAdmClassPath).append("\n\taRemoveJavaLMs: ").append(
          anRemoveJavaLMs).toString());
    }

    try {

      for (Iterator i=anRemoveJavaLMs.iterator();i.hasNext();) {
        LoadModuleMoSU_Access theRemoveLM_Mo=null;
        theRemoveLM_Mo = (LoadModuleMoSU_Access)i.next();
        if (Trace.valid(getClass(), 20)) {
          Trace.debug(getClass(),
                               20,
                               "isContaining(LoadModuleMoSU_Access aLM_MOInAdmClassPath, Collection aRemoveJavaLMs)",
                               new StringBuffer().append("theRemoveLM_Mo: ").append(theRemoveLM_Mo).append("\n\taLM_MOInAdmClassPath: ").append(
              anLoadModuleMoInAdmClassPath).toString());
        }

        if (theRemoveLM_Mo.equals(anLoadModuleMoInAdmClassPath)) {
          if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                                 20,
                                 "isContaining(LoadModuleMoSU_Access aLM_MOInAdmClassPath, Collection aRemoveJavaLMs)",
                                 "RETURNS - true");
          }
          return (true);
        }
      }
      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20, "isContaining(LoadModuleMoSU_Access aLM_MOInAdmClassPath, Collection aRemoveJavaLMs)",
                             "RETURNS - false");
      }
      return (false);
    } catch (Throwable t) {
      Trace.error(getClass(),
                           "isContaining(Collection aRemoveJavaLMs, ManagedObject[] aLM_MOsInAdmClassPath)",
                           new StringBuffer().append("aRemoveJavaLMs: ").append(anRemoveJavaLMs).append("\n\taRemoveJavaLMs: ").append(
          anRemoveJavaLMs).toString(),
                           t);

      throw new JvmUpdateHandlerException(t.toString());
    }
  }

  /**
   *  Will lookup the LM MO that is represented by aLM_ProdData. If no Load Module Mo found an Exception is thrown.
   *
   * @param aLM_ProductNumberAndRevision   The LM represented as a ProductNumberAndRevision to find as an LM MO instance.
   * @return  The LM MO found with corresponding ProductNumberAndRevision.
   * @exception JvmUpdateHandlerException   for failures
   */
  private ManagedObject lookupLM_Mo(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision) throws JvmUpdateHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
                           20,
                           "lookupLM_Mo(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
                           new StringBuffer().append("aLM_ProductNumberAndRevision: ").append(aLM_ProductNumberAndRevision).toString());
    }

    try {
      LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();
      LoadModuleMoSU_Access theLM_Mo = theLoadModuleMO_HandlerInterface.getLoadModule(aLM_ProductNumberAndRevision.getProductNumber(),
          aLM_ProductNumberAndRevision.getRevision());

      if (theLM_Mo == null) {
        Trace.error(getClass(),
                             "lookupLM_Mo(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
                             "No Load Module Mo found for product data: " +
                             aLM_ProductNumberAndRevision);
        throw new JvmUpdateHandlerException("No Load Module Mo found for product data: " +
                                            aLM_ProductNumberAndRevision);
      }

      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(),
                             20,
                             "lookupLM_Mo(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
                             new StringBuffer().append(
            "RETURNS theLM_Mo: ").append(theLM_Mo).toString());
      }
      return (theLM_Mo);

    } catch (LoadModuleMO_HandlerException lmmhe) {
      throw new JvmUpdateHandlerException(lmmhe.toString());
    } catch (Throwable t) {
      Trace.error(getClass(),
                           "lookupLM_Mo(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
                           "Throwable caught", t);
      throw new JvmUpdateHandlerException(t.toString());
    }
  }

  private ManagedObject lookupLM_MoVer2(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision) throws JvmUpdateHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
                           20,
                           "lookupLM_MoVer2(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
                           new StringBuffer().append("aLM_ProductNumberAndRevision: ").append(aLM_ProductNumberAndRevision).toString());
    }

    try {
      LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();
      LoadModuleMoSU_Access theLM_Mo = theLoadModuleMO_HandlerInterface.getLoadModule(aLM_ProductNumberAndRevision.getProductNumber(),
          aLM_ProductNumberAndRevision.getRevision());

      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(),
                             20,
                             "lookupLM_Mo(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
                             new StringBuffer().append(
                                 "RETURNS theLM_Mo: ").append(theLM_Mo).toString());
      }
      return (theLM_Mo);

    } catch (LoadModuleMO_HandlerException lmmhe) {
      throw new JvmUpdateHandlerException(lmmhe.toString());
    } catch (Throwable t) {
      Trace.error(getClass(),
                           "lookupLM_Mo(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
                           "Throwable caught", t);
      throw new JvmUpdateHandlerException(t.toString());
    }
  }


  /**
   * Sets a completely new Adm Classpath in the JVM MO, built from the JVM
   * load modules of the upgrade package. No load modules are added or removed
   * on top of it.
   *
   * @param aBaseClassPath    Not used, the "New" base class path is always used.
   * @param anUpgradePackageMO
   *
   * @throws MoAccessException   If unsuccessful MO access returned &quot;errors&quot;.
   * @throws Exception    If any other failures occur.
   */
  public void generateAndSetNewJvmClasspath(String aBaseClassPath, UpgradeClientInterface anUpgradePackageMO) throws MoAccessException, Exception {
    if (Trace.valid(getClass(),
                         20)) {
      Trace.debug(getClass(),
                           20,
                           "generateJvmClasspath(String aBaseClassPath, UpgradeClientInterface anUpgradePackageMO)",
                           new StringBuffer().append("aBaseClassPath: ").append(aBaseClassPath).append("\n\tanUpgradePackageMO: ").append(
          anUpgradePackageMO).toString());
    }

    // Empty add and remove lists together with the "New" base make the class path exactly the JVM
    // LMs of the package. The given base class path is ignored.
    generateAndSetJvmClasspath("New", new Vector(),new Vector(), anUpgradePackageMO);
  }


  /**
   * Constructs a ManagedObject[] from the Adm Classpath list i.e. an
   * array of LoadModule MOs and sets it in the JVM MO. The Load Modules in addLmList will be added to the
   * class path. The Load Modules in removeLmList will be removed from the class
   * path (i.e. and will not be added to the class path). If addLmList and
   * removeLmList have zero size and the base class path is not "New", no change
   * to the class path will be made.
   *
   * @param aBaseClassPath    The classpath to use when adding load module.
   * @param anAddLmList   The Collection of ProductNumberAndRevision Objects of
   *                      load modules to be added by reference
   * @param anRemoveLmList  The Collection of ProductnumberAndRevision Objects of
   *                        load modules to be removed by reference
   * @param anUpgradePackageMO
   *
   * @throws MoAccessException   If unsuccessful MO access returned &quot;errors&quot;.
   * @throws Exception    If any other failures occur.
   */
  public void generateAndSetJvmClasspath(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, UpgradeClientInterface anUpgradePackageMO) throws MoAccessException, Exception {

    if (Trace.valid(getClass(),
                         20)) {
      Trace.debug(getClass(),
                           20,
                           "generateAndSetJvmClasspath(String aBaseClassPath, Vector anAddLmList, Vector anRemoveLmList, UpgradeClientInterface anUpgradePackageMO)",
                           new StringBuffer().append("aBaseClassPath: ").append(aBaseClassPath).append("\n\tanAddLmList: ").append(
          anAddLmList).append("\n\tanRemoveLmList: ").append(anRemoveLmList).append("\n\tanUpgradePackageMO: ").append(
          anUpgradePackageMO).toString());
    }

    if (aBaseClassPath == null) {
      aBaseClassPath = "Old";
    }

    // A null base is treated as "Old". With the "Old" base and nothing to add or remove, the JVM
    // MO is left untouched. The "New" base always rewrites the class path, even with empty lists.
    if (!aBaseClassPath.equalsIgnoreCase("New") && anAddLmList.size() == 0 &&
        anRemoveLmList.size() == 0) {
      // Do not change the class path!
      return;
    }

    ManagedObject[] theAdmClassPathArray = doAddAndRemoveLm(createAdmClasspath(aBaseClassPath, anUpgradePackageMO),
                                                            anAddLmList,anRemoveLmList);

    ServiceFinder.getJvmMO_HandlerInterface().setClassPath(theAdmClassPathArray);
  }

  public ManagedObject[] createAdmClasspath(String aBaseClassPath, UpgradeClientInterface anUpgradePackageMO) throws MoAccessException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
                           20,
                           "createAdmClasspath (String aBaseClassPath, UpgradeClientInterface anUpgradePackageMO)",
                           new StringBuffer().append("aBaseClassPath: ").append(aBaseClassPath).append("\n\tanUpgradePackageMO: ").append(
          anUpgradePackageMO).toString());
    }

    // Factory of the Jvm MO
    MoFactory theMoFactory = MoFactoryMgr.instance().lookup("Jvm");

    ManagedObject[] theOldAdmClassPathArray = null;
    ManagedObject[] theNewAdmClassPathArray = null;

    // Any value other than "New" (case ignored), including null, uses the JVM MO's current ADM
    // class path.
    if (aBaseClassPath != null && aBaseClassPath.equalsIgnoreCase("New")) {
      // A complete new Base Class Path shall be set.

      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "createAdmClasspath(String aBaseClassPath)", "New base Class Path is to be set.");
      }

      theOldAdmClassPathArray = getJvmLMs(anUpgradePackageMO);

    } else {
      // Should be the Old class path to use even if anything else is supplied.
      theOldAdmClassPathArray = ((JvmMoSU_Access)((SingletonMoFactory)theMoFactory).getMo()).getAdmClasspath(null);
    }

    // An empty ADM class path, whether old or built from the package, falls back to parsing the
    // JVM MO's plain class path string.
    if (theOldAdmClassPathArray.length == 0) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "createAdmClasspath (String aBaseClassPath, UpgradeClientInterface anUpgradePackageMO)", "AdmClasspath = 0");
      }

      // Fall back to the plain class path string of the Jvm MO
      theNewAdmClassPathArray = createAdmClasspathFromClasspath(((JvmMoSU_Access)((SingletonMoFactory)theMoFactory).getMo()).getClasspath(null));
    } else {
      theNewAdmClassPathArray = theOldAdmClassPathArray;
    }

    if (Trace.valid(getClass(), 21)) {
      Trace.debug(getClass(),
                           21,
                           "createAdmClasspath (String aBaseClassPath, UpgradeClientInterface anUpgradePackageMO)",
                           new StringBuffer().append("RETURNS - ").append(SuLib.toString(theNewAdmClassPathArray)).toString());
    }
    return theNewAdmClassPathArray;
  }

  /**
   * Constructs a ManagedObject[] from the Adm Classpath list i.e. an
   * array of LoadModule MOs. The Load Modules in anAddLmList will be added to the
   * class path. The Load Modules in anRemoveLmList will be removed from the class
   * path (i.e. and will not be added to the class path). If anAddLmList and
   * anRemoveLmList have zero size, no change to the class path will be made and
   * the invoker of this method need not perform any updates to the Adm
   * Classpath list.
   * <p><small><strong>The order of the LMs in the lists shall be preserved
   * when they are added to the new class path.</strong></small></p>
   *
   * @param aLoadModules    The LMs of the existing class path as references
   *                        to their corresponding LM MOs.
   * @param anAddLmList   The Collection of ProductNumberAndRevision Objects of
   *                      load modules to be ADDED to the classpath aLoadModules.
   * @param anRemoveLmList  The Collection of ProductnumberAndRevision Objects of
   *                        load modules to be REMOVED to the classpath aLoadModules.
   *
   * @return <p>The new class path to replace the old one in JvmMO, i.e.
   * the array with the updated classpath.</p>
   *
   *
   * @throws MoAccessException   If unsuccessful MO access happened due to reason Errors etc.
   * @throws Exception    If any other failures occurs.
   */
  private ManagedObject[] doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList) throws MoAccessException, Exception {

    if (Trace.valid(getClass(),
                         20)) {
      Trace.debug(getClass(),
                           20,
                           "doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList)");
    }

    // With no additions and no removals, the input array itself is returned, not a copy.
    if ((anAddLmList.size() == 0) && (anRemoveLmList.size() == 0)) {
      // Do not change the class path.
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(),
                             22,
                             "doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList)",
                             "Classpath will NOT be changed.");
      }
      return (aLoadModules);
    }

    ManagedObject[] addMo = null;
    ManagedObject[] removeMo = null;
    Vector theNewClassPathList = null;
    ManagedObject[] theNewClassPathArray = null;

    traceLoadModuleInfo("Existing", aLoadModules);

    addMo = new ManagedObject[anAddLmList.size()];
    removeMo = new ManagedObject[anRemoveLmList.size()];

    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(), 22, "doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList)", "Add following Load Modules to the class path: ");
    }
    int i = 0;
    int j = 0;
    LoadModuleMO_HandlerInterface loadModuleMO_HandlerIfc = ServiceFinder.getLoadModuleMO_HandlerInterface();
    // The map is built once per call, so every add and remove lookup is a hash lookup instead of a
    // scan of all LoadModule MOs.
    Map theLM_MoMap=buildSetOfLM_MOsMap();
    // Entries that cannot be resolved are skipped by not advancing j, so the resolved MOs are
    // packed at the front of addMo and any trailing slots stay null.
    for (i = 0; i < anAddLmList.size(); i++) {
      addMo[j]=findLoadModuleRef(anAddLmList.elementAt(i),loadModuleMO_HandlerIfc,theLM_MoMap);
      if(addMo[j]!=null){
        j++;
      }
    }
    traceLoadModuleInfo("Adding", addMo);

    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(),
                           22,
                           "doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList)",
                           "Remove following Load Modules from the class path:");
    }
    j = 0;
    for (i = 0; i < anRemoveLmList.size(); i++) {
      removeMo[j]=findLoadModuleRef(anRemoveLmList.elementAt(i),loadModuleMO_HandlerIfc,theLM_MoMap);
      if(removeMo[j]!=null){
        j++;
      }else{
        Trace.log1(getClass(), "doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList)",
                            new StringBuffer().append(
            "The reference for the Load module to be removed from the class path was not found. It is ignored.\n\tLM Product number and revision: ").append((ProductNumberAndRevisionInterface)anRemoveLmList.elementAt(i)).toString());
      }
    }

    traceLoadModuleInfo("Removing", removeMo);

    // Used to store previous_class_path_list + Add_list - remove_list
    theNewClassPathList = new Vector();

    // The added LMs are placed before the surviving existing LMs, so the new class path order is:
    // added LMs in list order, then the old class path minus the removed LMs.
    for (i = 0; i < addMo.length; i++) {
      if (addMo[i] != null) {
        theNewClassPathList.addElement(addMo[i]);
      } else {
        Trace.warning(getClass(), "doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList)",
                      new StringBuffer().append(
            "The reference for the Load module to be added to the class path was set to null. It is ignored. addMo[").append(i).append(
            "] = null").toString());
      }
    }

    int k = 0;
    boolean theRemoveLmFound=false;
    for (int theIndexPreviousArray = 0;
         theIndexPreviousArray < aLoadModules.length; theIndexPreviousArray++) {
      theRemoveLmFound=false;
      for (k = 0; k < removeMo.length; k++) {
        // Trailing null slots in removeMo are compared with equals on the class path entry. That
        // comparison simply never matches, so unresolved removals have no effect.
        if (aLoadModules[theIndexPreviousArray].equals(removeMo[k])) {
          theRemoveLmFound=true;
          // Setting k to the array length ends the inner search early once a match is found.
          k=removeMo.length;
        }
      }

      if (theRemoveLmFound==false) {
        //It is used
        theNewClassPathList.addElement(aLoadModules[theIndexPreviousArray]);
        k = 0;
      }
    }

    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(), 22, "doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList,"
                                                                    + " Vector anRemoveLmList)", "New class path to be set via JVM MO");
    }
    Enumeration theEnum = theNewClassPathList.elements();
    LoadModuleMoSU_Access theLM_Mo = null;
    while (theEnum.hasMoreElements()) {
      theLM_Mo = (LoadModuleMoSU_Access)theEnum.nextElement();
      if(theLM_Mo != null){
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22, "doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList)",
                      new StringBuffer().append("LoadModule Product No: ").append(theLM_Mo.getProductNumber( null)).
              append(", Revision: ").append(theLM_Mo.getProductRevision( null)).toString());
        }
      }
     }

    theNewClassPathArray = new ManagedObject[theNewClassPathList.size()];
    theNewClassPathList.copyInto(theNewClassPathArray);
    return (theNewClassPathArray);
  }


 /**
  * Constructs a ManagedObject[] from the current Adm Classpath. The Load Modules in anAddLmList will be added to the
  * class path. The Load Modules in anRemoveLmList will be removed from the class
  * path (i.e. and will not be added to the class path). If anAddLmList and
  * anRemoveLmList have zero size, no change to the class path will be made and
  * the invoker of this method need not perform any updates to the Adm
  * Classpath list.
  * <p><small><strong>The order of the LMs in the lists shall be preserved
  * when they are added to the new class path.</strong></small></p>
  *
  * @param anAdmClasspath   The LMs of the existing class path as references to their corresponding LM MOs.
  * @param anAddLmList      The Collection of ProductNumberAndRevision Objects of load modules to be ADDED to the classpath aLoadModules.
  * @param anRemoveLmList   The Collection of ProductnumberAndRevision Objects of  load modules to be REMOVED to the classpath aLoadModules.
  * @param aBaseClassPath  The base classpath used when creating the new class path.
  * @param anIsForcedMoppletUsage false=use information set in the UCF. true=force the JVM to be used.
  * @return <p>The new class path to replace the old one in JvmMO, i.e.
  * the array with the updated classpath.</p>
  *
  *
  * @throws MoAccessException   If unsuccessful MO access happened due to reason Errors etc.
  * @throws Exception    If any other failures occurs.
  */
  private ManagedObject[] doAddAndRemoveLm(ManagedObject[] anAdmClasspath, Vector anAddLmList, Vector anRemoveLmList, String aBaseClassPath, boolean anIsForcedMoppletUsage, UpgradePackageMoImpl anUpgradePackageMo) throws MoAccessException, Exception {

    if (Trace.valid(getClass(),20)) {
      Trace.debug(getClass(),20,"doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList, String aBaseClassPath, boolean anIsForcedMoppletUsage, UpgradePackageMoImpl anUpgradePackageMo)");
    }
    Vector theAddJavaLM_List=anAddLmList;
    // With a forced mopplet usage, or with nothing to add, the add list is used unchanged and the
    // UCF is not read.
    if((anAddLmList.size() != 0) && !anIsForcedMoppletUsage){
      boolean theIsSwap=true;
      // Only a base class path of exactly "Old" (ignoring case) is treated as a non-swap. Any
      // other value, including "New", is treated as a swap, so load modules marked for mopplet use
      // at swap go on the class path.
      if(aBaseClassPath.equalsIgnoreCase("Old")){
        theIsSwap=false;
      }
      MoppletDynamicInformation theMoppletDynamicInformation = getLMsToBeLoadedAsDynamicAndMopplets(anUpgradePackageMo, anAddLmList, theIsSwap);
      theAddJavaLM_List=theMoppletDynamicInformation.getAddJavaLM_List();
      if(Trace.valid(getClass(),22)){
      	Trace.debug(getClass(),22,"doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList, String aBaseClassPath, boolean anIsForcedMoppletUsage, UpgradePackageMoImpl anUpgradePackageMo)",
        new StringBuffer().append(
         "theMoppletDynamicInformation: ").append(theMoppletDynamicInformation).toString());
      }
    }
    // Only the LMs that must go on the ADM class path are passed on. LMs chosen for dynamic
    // loading are left out here and handled through the dynamic class loader instead.
    return doAddAndRemoveLm(anAdmClasspath,theAddJavaLM_List,anRemoveLmList);
    
  }

  private ManagedObject findLoadModuleRef( Object aLmList, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Map aLoadModuleMoMap) {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
                           20,
                           "findLoadModuleRef ( AttributeList aProdDataLm, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface )",
                           new StringBuffer().append("aLmList: ").append(aLmList).append("\n\taLoadModuleMO_HandlerInterface: ").append(
          aLoadModuleMO_HandlerInterface).toString());
    }

    String productNumber = null;
    String revision = null;
    // Both SAX attribute lists and product-number-and-revision objects are accepted as list
    // elements.
    if(aLmList instanceof AttributeList){
      productNumber = ((AttributeList)aLmList).getValue("productNumber");
      revision = ((AttributeList)aLmList).getValue("revision");
    }else if(aLmList instanceof ProductNumberAndRevisionInterface){
      productNumber = ((ProductNumberAndRevisionInterface)aLmList).getProductNumber();
      revision = ((ProductNumberAndRevisionInterface)aLmList).getRevision();
    }else{
      Trace.error(getClass(), "doAddAndRemoveLm(ManagedObject[] aLoadModules, Vector anAddLmList, Vector anRemoveLmList)",
          "Identifying the loadModule to be removed failed as they are not of type AttributeList or ProductNumberAndRevisionInterface  ");
    }
    // The key must match the format built in buildSetOfLM_MOsMap, which is
    // "<productNumber>_<revision>". Input that is neither an AttributeList nor a
    // ProductNumberAndRevisionInterface gives the key "null_null" and normally resolves to null.
    ManagedObject loadmodule = (ManagedObject)aLoadModuleMoMap.get(new StringBuffer().append(productNumber == null ? null : StringHandler.optimize(productNumber)).append("_").append(revision == null ? null : StringHandler.optimize(revision)).toString());
    if(loadmodule != null){
      return loadmodule;
    }else{
      
      if(Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(),20,
                                  "findLoadModuleRef ( AttributeList aProdDataLm, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface )",
                                  "No Load Module MO with product number and revision = " + productNumber + " " + revision);
      }
      return null;
    }
  }

  
  /**
   * Returns the current Java heap size of the JVM in bytes.
   */
  public long getCurrentJavaheapSize() throws JvmMO_HandlerException {

    return (ServiceFinder.getJvmMO_HandlerInterface().getJavaHeapSizeInBytes());
  }


  private DocumentObjectProxyInterface getDocumentObjectProxyInterface(UpgradePackageMoImpl anUpgradePackageMo) throws SAXException {
    if (Trace.valid(getClass(),22)){
      Trace.debug(getClass(),22,"getDocumentObjectProxyInterface(UpgradePackageMoImpl anUpgradePackageMo)",
      		         new StringBuffer().append("anUpgradePackageMo: ").append(anUpgradePackageMo).toString());
    }
    try {
      // Only the UpgradeSequence and LoadModule main elements of the UCF are needed.
      String[] theMainElements = new String[2];
      theMainElements[0] = "UpgradeSequence";
      theMainElements[1] = "LoadModule";
      return (UCF_ParserFacade.parseMainElements(anUpgradePackageMo.getUpgradePackageProductNumber(),
                                               anUpgradePackageMo.getUpgradePackageProductRevision(),
                                               anUpgradePackageMo.getUpgradeControlFilePath(null),
                                               theMainElements));
    } catch (Throwable t) {
      Trace.error(getClass(), "getDocumentObjectProxyInterface(UpgradePackageMoImpl anUpgradePackageMo)", 
          "anUpgradePackageMo: " + anUpgradePackageMo +
                                          "\n\tThrowable caught", t);
      throw new SAXException(t.toString());
    }
  }


  public void setJavaHeapSize(Integer theNewJavaHeapSize) throws MoAccessException {
    if (Trace.valid(getClass(),20)) {
      Trace.debug(getClass(),20,"setJavaHeapSize( )");
    }
    // A null size leaves the heap untouched.
    if (theNewJavaHeapSize != null) {
      ServiceFinder.getJvmMO_HandlerInterface().setJavaHeapSize(theNewJavaHeapSize);
    }
  }

  public void doRestartJvm() throws MoAccessException {
    if (Trace.valid(getClass(),20)) {
      Trace.debug(getClass(),20,"doRestartJvm ( )");
    }

    Trace.log1(getClass(),
                        "doRestartJvm ()",
                        "Requesting the JVM to be restarted within 5000 milliseconds.");
    // Flush the trace connector queue, otherwise the last traces will be left
    // in the queue blocked.
    try {
      // Trace output is flushed before the restart so the last trace records are not lost. Flush
      // failures are ignored so they cannot block the restart.
      Trace.flushToTraceFile();
    } catch (Throwable t) {
    }
    // The short pause gives the flushed trace time to be written before the forced restart is
    // requested.
    TimeHandler.sleep(500L);
    // Get the JVM Mo
    JvmMoSU_Access theJvmMo = (JvmMoSU_Access)((SingletonMoFactory)MoFactoryMgr.instance().lookup(
        "Jvm")).getMo();
    theJvmMo.actionForcedRestart(null);
  }

    /**
   * @param aRemoveJavaLMs -a collection of ProductNumberAndRevisionInterface
   * objects of UPs to be removed from the ADM class path.
   * @param aBaseClassPath -the base class path which could be old or new.
   * @param anUP_Mo -the UpgradePackageMoImpl object
   * @return true if the ADM class path is to be changed
   */
  public boolean isLMs_ToBeRemovedFromClassPath(Collection aRemoveJavaLMs,
                                             String aBaseClassPath,
                                             UpgradePackageMoImpl anUP_Mo) throws SAXException {

    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(),
                           22,
                           "isLMs_ToBeRemovedFromClassPath(Collection aRemoveJavaLMs, String aBaseClassPath, UpgradePackageMoImpl anUP_Mo)",
                           new StringBuffer().append("aRemoveJavaLMs: ").append(aRemoveJavaLMs).append("\n\taBaseClassPath: ").append(
          aBaseClassPath).append(
          "\n\tanUP_Mo: ").append(anUP_Mo).toString());
    }

    // Any LM both requested for removal and present in the base class path means the class path
    // must change.
    if (getLMs_ToBeRemovedFromClassPath(aRemoveJavaLMs, aBaseClassPath, anUP_Mo).isEmpty()) {
      return false;
    } else {
      return true;
    }
  }


  /**
   * Returns the LM MOs of the UPs in aRemoveJavaLMs that exist in the ADM class
   * path built from aBaseClassPath, i.e. the LMs that shall be removed from the class path.
   *
   * @param aRemoveJavaLMs -a collection of ProductNumberAndRevisionInterface objects of UPs to be removed from the ADM class path.
   * @param aBaseClassPath -the base class path which could be old or new.
   * @param anUP_Mo -the UpgradePackageMoImpl object
   * @return a Collection of LMs to remove from the class path
   * @throws SAXException
   */
  private Collection getLMs_ToBeRemovedFromClassPath(Collection aRemoveJavaLMs,
                                                    String aBaseClassPath,
                                                    UpgradePackageMoImpl anUP_Mo)
      throws SAXException {

    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(),
                           22,
                           "getLMs_ToBeRemovedFromClassPath(Collection aRemoveJavaLMs, String aBaseClassPath, UpgradePackageMoImpl anUP_Mo)",
                           new StringBuffer().append("aRemoveJavaLMs: ").append(aRemoveJavaLMs).append("\n\taBaseClassPath: ").append(
          aBaseClassPath).append(
          "\n\tanUP_Mo: ").append(anUP_Mo).toString());
    }

    try {

      Collection theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt = new LinkedList();

      if (!aRemoveJavaLMs.isEmpty()) {
        // Membership is checked against the ADM class path built from the given base, so for "New"
        // an LM absent from the package's JVM LMs is not reported as removable.
        ManagedObject[] theAdmClassPath = createAdmClasspath(aBaseClassPath, anUP_Mo);
        LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();

        // Add the LM MOs that actually exists in the class path.
        // Only those LM MOs could be removed from the existing class path
        Iterator theIterator = null;
        ProductNumberAndRevisionInterface theLM_ProdNoAndRev = null;
        LoadModuleMoSU_Access theLM_Mo = null;
        theIterator = aRemoveJavaLMs.iterator();
        theLM_ProdNoAndRev = null;
        theLM_Mo = null;
        while (theIterator.hasNext()) {

          theLM_ProdNoAndRev = (ProductNumberAndRevisionInterface)theIterator.next();
          theLM_Mo = theLoadModuleMO_HandlerInterface.getLoadModule(theLM_ProdNoAndRev.getProductNumber(), theLM_ProdNoAndRev.getRevision());

          // If the interface specifies a LM that doesn't exist in the configuration
          // it shall be ignored!
          if (theLM_Mo != null) {
            if (theLoadModuleMO_HandlerInterface.contains(theLM_Mo, theAdmClassPath)) {
              theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt.add(theLM_Mo);
            }
          }
        }
      }

      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(),
                             22,
                             "getLMs_ToBeRemovedFromClassPath(Collection aRemoveJavaLMs, String aBaseClassPath, UpgradePackageMoImpl anUP_Mo)",
                             new StringBuffer().append(
            "RETURNS - theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt: ").append(
            theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt).toString());
      }

      return theLM_MOsThatExistInClassPathAndThatShallBeRemovedFromIt;

    } catch (Throwable t) {
      Trace.error(getClass(),
                           "getLMs_ToBeRemovedFromClassPath(Collection aRemoveJavaLMs, String aBaseClassPath, UpgradePackageMoImpl anUP_Mo)",
                           new StringBuffer().append(
          "aRemoveJavaLMs: ").append(aRemoveJavaLMs).append("\n\taBaseClassPath: ").append(aBaseClassPath).append(
          "\n\tanUP_Mo: ").append(anUP_Mo).toString(), t);
      throw new SAXException(t.toString());
    }
  }

/**
   * @param aJavaHeap -the java heap size in kilo bytes.
   * @return true if the java heap size is changed
   * @throws SAXException
   */
  public boolean isJavaHeapToBeChanged(Integer aJavaHeap) throws SAXException {

    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(), 22, "isJavaHeapToBeChanged(Integer aJavaHeap)", new StringBuffer().append("aJavaHeap: ").append(aJavaHeap).toString());
    }

    try {

      boolean theIsJavaHeapToBeChanged = false;
      if (aJavaHeap != null) {
        // The UCF heap size is in kilobytes and the JVM MO reports bytes, so the value is scaled
        // by 1024 before comparing, e.g. 65536 KB becomes 67108864 bytes. The multiplier is a long
        // so the product cannot overflow int for large heap sizes.
        long theNewJavaHeapSizeInBytes = aJavaHeap.intValue() * 1024L;
        long theCurrentJavaHeapSizeInBytes = getCurrentJavaheapSize();
        // Any difference, larger or smaller, counts as a change. A null size never counts as a
        // change.
        if (theNewJavaHeapSizeInBytes != theCurrentJavaHeapSizeInBytes) {
          // Will change the java heap size.
          if (Trace.valid(getClass(), 40)) {
            Trace.debug(getClass(), 40, "isJavaHeapToBeChanged(Integer aJavaHeap)", new StringBuffer().append("Java heap size needs to be changed according to UCF. \n\ttheNewJavaHeapSizeInBytes: ").append(theNewJavaHeapSizeInBytes).append("\n\ttheCurrentJavaHeapSizeInBytes: ").append(theCurrentJavaHeapSizeInBytes).toString());
          } theIsJavaHeapToBeChanged = true;
        }
      }

      if (Trace.valid(getClass(), 20)) {
        Trace.debug(getClass(), 20, "isJavaHeapToBeChanged(Integer aJavaHeap)", new StringBuffer().append("RETURNS - theIsJavaHeapToBeChanged: ").append(theIsJavaHeapToBeChanged).toString());
      }

      return (theIsJavaHeapToBeChanged);

    } catch (JvmMO_HandlerException e) {
      throw new SAXException(e.toString());
    } catch (Throwable t) {
      Trace.error(getClass(), "isJavaHeapToBeChanged(Integer aJavaHeap)", "Throwable caught", t);
      throw new SAXException(t.toString());
    }
  }



 //-----------------------------------------------------------------------------

  /**
   *	Tells whether the JVM MO is used by one or more repertoires. If a JVM MO
   *  references a SwAllocation MO that contains empty repertoire collection
   *  this method returns false since the JVM MO in question isn't "used".
   *
   * @return Returns true if it is used otherwise false.
   * @exception JvmUpdateHandlerException If an unsuccessful operation occured.
   *
   */
  public boolean isJvmConnected()  throws JvmUpdateHandlerException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "isJvmConnected()");
    }

    try {
      boolean theIsUsed = false;

      SwAllocationMoSU_Access theReferencedSwAllocationMo = ServiceFinder.getJvmMO_HandlerInterface().getReferencedSwAllocationMo();
      // A JVM with no SwAllocation, or one whose SwAllocation has no repertoires, counts as not
      // connected.
      if (theReferencedSwAllocationMo != null) {
        if (!ServiceFinder.getSwAllocationMO_HandlerInterface().getRepertoiresReferencedBySwAllocation(theReferencedSwAllocationMo).isEmpty()) {
          theIsUsed = true;
        }
      }
      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21, "isJvmConnected()", "RETURNS - " + theIsUsed);
      }

      return (theIsUsed);

    } catch (Throwable t) {
      Trace.error(getClass(), "isJvmConnected()", "Throwable caught.", t);
      throw new JvmUpdateHandlerException("Class name: " + this.getClass().getName() +
                                          "\n\tMethod: isJvmConnected()" +
                                          "\n\tThrowable caught.\n\tThrowable data: " + t);
    }
  }

  /**
   *  Returns the JVM load modules.
   *
   * @return Returns only the JVM load modules as an array of Logical Products
   *         (represent Load Modules).
   * @exception JvmUpdateHandlerException   if anything fails.
   */
  public ManagedObject[] getJvmLMs(UpgradeClientInterface anUpgradePackageMo) throws JvmUpdateHandlerException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getJvmLMs(UpgradeClientInterface anUpgradePackageMo)", new StringBuffer().append("anUpgradePackageMo: ").append(anUpgradePackageMo).toString());
    }

    DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;
    try {

      Collection theJvmLoadModuleList = new LinkedList();

      // A connected JVM takes only JVM LMs in its repertoires, ordered as in the package's load
      // module list. Otherwise every LM of type 2 in the package's load module list is taken.
      if (isJvmConnected()) {
        // Only connected Jvm LMs are of interest
        Trace.suTestLog(getClass(), "getJvmLMs(UpgradeClientInterface anUpgradePackageMo)", "The Jvm Mo is connected i.e. only connected load modules are of interest.");
        // Get Jvm Sw Allocation
        // 1. Find Repertoires that reference the SwAllocation
        SwAllocationMoSU_Access theReferencedSwAllocationMo = ServiceFinder.getJvmMO_HandlerInterface().getReferencedSwAllocationMo();
        if(theReferencedSwAllocationMo!=null){
          Collection theRepertoireMoDataList = ServiceFinder.getSwAllocationMO_HandlerInterface().getRepertoiresReferencedBySwAllocation(theReferencedSwAllocationMo);
          Collection theLoadModuleProductNumbersAndRevisions = null;
          Collection theRepertoireNames = new LinkedList();
          for (Iterator i = theRepertoireMoDataList.iterator();i.hasNext();) {
            RepertoireMoData theRepertoireMoData=(RepertoireMoData)i.next();
            theRepertoireNames.add(theRepertoireMoData.repertoireMo.getName(null));
          }
          theDocumentObjectProxyInterface = UCF_ParserFacade.parseMainElement(
                                                               anUpgradePackageMo.getUpgradePackageProductNumber(),
                                                               anUpgradePackageMo.getUpgradePackageProductRevision(),
                                                               anUpgradePackageMo.getUpgradeControlFilePath(null),
                                                               "Repertoire");
          theLoadModuleProductNumbersAndRevisions = theDocumentObjectProxyInterface.getRepertoiresProxyInterface().getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(theRepertoireNames);
          // 2. According to the UCF get the LogicalProducts to the repertoires
          LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();
          // Will only contain data about jvm loadmodules
          theLoadModuleProductNumbersAndRevisions = sortJVM_LMsAccordingToOrderInUCF(theLoadModuleMO_HandlerInterface,
                                                                                     theLoadModuleProductNumbersAndRevisions,
                                                                                     anUpgradePackageMo);
          // For all connected jvm loadmodules as logical products get the LoadModule MOs
          // to store in an array used in the jvm MO.
          theJvmLoadModuleList = theLoadModuleMO_HandlerInterface.getLoadModules(theLoadModuleProductNumbersAndRevisions);
        }
      } else {
        // Get all jvm loadmodules.
        Trace.suTestLog(getClass(), "getOtherLMs(UpgradeClientInterface anUpgradePackageMo)", "The Jvm Mo is not connected i.e. all load modules of type JVM are of interest.");

        // Will include ALL loadmodules both connected and not connected from the UP
        ManagedObject[] theJvmLMs = ServiceFinder.getLoadModuleMO_HandlerInterface().getLoadModulesOfType(anUpgradePackageMo.getLoadModuleList(null), 2);

        // Copy all found jvm loadmodule MOs into the collection for Jvm loadmodule MOs.
        for (int i = 0; i < theJvmLMs.length; i++) {
          theJvmLoadModuleList.add(theJvmLMs[i]);
        }

      }

      ManagedObject[] theReturnedList = (ManagedObject[])theJvmLoadModuleList.toArray(new ManagedObject[theJvmLoadModuleList.size()]);

      if (Trace.valid(getClass(), 21)) {
        Trace.debug(getClass(), 21, "getJvmLMs()", "RETURNS - " + SuLib.toString(theReturnedList));
      }

      return (theReturnedList);

    } catch (Throwable t) {
      Trace.error(getClass(), "getJvmLMs()", "Throwable caught.", t);
      throw new JvmUpdateHandlerException("Class name: " + this.getClass().getName() +
                                          "\n\tMethod: getJvmLMs()" +
                                          "\n\tThrowable caught.\n\tThrowable data: " +
                                          t);
    } finally {
      // The parsed Repertoire document is released on every path, including failures and the
      // unconnected case where it stays null.
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage(theDocumentObjectProxyInterface);
    }
  }

  private Collection sortJVM_LMsAccordingToOrderInUCF(LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Collection aProductNumberAndRevisionsOfAllLMsInRepertoires, UpgradeClientInterface anUpgradePackageMo) throws JvmUpdateHandlerException {

    if (Trace.valid( getClass(), 20)) {
      Trace.debug( getClass(), 20, "sortJVM_LMsAccordingToOrderInUCF (LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Collection aProductNumberAndRevisionsOfAllLMsInRepertoires, UpgradeClientInterface anUpgradePackageMo )", new StringBuffer().append("aLoadModuleMO_HandlerInterface: ").append(aLoadModuleMO_HandlerInterface).append("\n\taProductNumberAndRevisionsOfAllLMsInRepertoires: ").append(aProductNumberAndRevisionsOfAllLMsInRepertoires).append("\n\tanUpgradePackageMo: ").append(anUpgradePackageMo).toString());
    }

    try {
      // All LMs of type JVM in the UP
      ManagedObject[] theJvmLMs = aLoadModuleMO_HandlerInterface.getLoadModulesOfType(anUpgradePackageMo.getLoadModuleList(null), 2);
      Collection theJvmLMs_List = new LinkedList();

      // Copy all found jvm loadmodule MOs into the collection for JVM loadmodule MOs.
      for (int i = 0; i < theJvmLMs.length; i++) {
        theJvmLMs_List.add(theJvmLMs[i]);
      }

      // Get the casted ProductNumberAndRevisions for the above Jvm LM MOs
      Collection theJvmProductNumsAndRevs = aLoadModuleMO_HandlerInterface.getProductNumberAndRevisionsForLoadModules(theJvmLMs_List);
      // OK, then get all ProductNumbersAndRevisions that are connected to a repertoire
      ProductNumbersAndRevisions theModules = new ProductNumbersAndRevisions(new Vector(aProductNumberAndRevisionsOfAllLMsInRepertoires));
      ProductNumberAndRevision theModule = null;
      // Will contain the sorted product numbers and revisions for the available loadmodules
      Collection theProductNumbersAndRevisionsSortedCollection = new LinkedList();

      // Go through all available JVM load modules
      for (Iterator i = theJvmProductNumsAndRevs.iterator(); i.hasNext(); ) {
        theModule = (ProductNumberAndRevision)i.next();
        if (theModules.contains(theModule)) {
          // The Jvm Load Module is available in connected Repertoires
          theProductNumbersAndRevisionsSortedCollection.add(theModule);
        }
      }

      if (Trace.valid( getClass(), 21)) {
        Trace.debug( getClass(), 21, "sortJVM_LMsAccordingToOrderInUCF (LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Collection aProductNumberAndRevisionsOfAllLMsInRepertoires, UpgradeClientInterface anUpgradePackageMo )",  "RETURNS - " + theProductNumbersAndRevisionsSortedCollection);
      }
      return theProductNumbersAndRevisionsSortedCollection;

    } catch (Throwable t) {
      Trace.error( getClass(), "sortJVM_LMsAccordingToOrderInUCF (LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Collection aProductNumberAndRevisionsOfAllLMsInRepertoires, UpgradeClientInterface anUpgradePackageMo )", "aLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface + "\n\taProductNumberAndRevisionsOfAllLMsInRepertoires: " + aProductNumberAndRevisionsOfAllLMsInRepertoires + "\n\tanUpgradePackageMo: " + anUpgradePackageMo + "\n\tThrowable caught.", t);

      throw  new JvmUpdateHandlerException( "Class name: " + this.getClass().getName() + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface + "\n\taProductNumberAndRevisionsOfAllLMsInRepertoires: " + aProductNumberAndRevisionsOfAllLMsInRepertoires + "\n\tanUpgradePackageMo: " + anUpgradePackageMo + "\n\tThrowable caught.\n\tThrowable data: " + t);
    }
  }



  /**
   * Method for finding each LM tag in a java classpath string.
   * Does NOT handle Windows paths
   *
   * @param   aClassPath  The classpath to parse.
   * @return  The array of LoadModule MOs found for the class path entries.
   *
   * @throws  MoAccessException   If unsuccessful MO access happened due to
   *                              reason Errors etc.
   */
  private ManagedObject[] createAdmClasspathFromClasspath(String aClassPath) throws MoAccessException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "createAdmClasspathFromClasspath ( String aClassPath )",
                           new StringBuffer().append("aClassPath: ").append(aClassPath).toString());
    }

    // A null class path and an empty one both give an empty array.
    if (aClassPath == null) {
      // Since null is the default class path.
      return new ManagedObject[0];
    }

    if (aClassPath.length() == 0) {
      return new ManagedObject[0];
    }

    String filepath = null;
    Vector filepaths = new Vector(8);
    int beginPos = -1;
    // The class path is split on ':'. For "a.jar:b.jar:c.jar" the loop yields "a.jar" and "b.jar",
    // and line 1613 adds the tail "c.jar". With no ':' beginPos stays -1, so the whole string
    // becomes the single entry.
    int endPos = aClassPath.indexOf(":");
    if (endPos != -1) {
      // More than one entry exists.
      filepaths.addElement(aClassPath.substring(0, endPos));
      int length = aClassPath.length();

      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22, "createAdmClasspathFromClasspath(String aClassPath)",
                             new StringBuffer().append("length ").append(length).append(aClassPath.substring(0, endPos)).toString());
      }
      beginPos = endPos;
      while ((endPos = aClassPath.indexOf(":", beginPos + 1)) != -1 &&
             (endPos < length)) {
        // Read rest of the class path
        filepaths.addElement(aClassPath.substring(beginPos + 1, endPos));
        beginPos = endPos;
      }
    }
    // A trailing ':' yields an empty last entry. It only matches a load module whose file path is
    // empty.
    filepaths.addElement(aClassPath.substring(beginPos + 1));

    Vector loadModules = new Vector(filepaths.size());
    for (int i=0 ; i<filepaths.size() ; i++) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug(this.getClass(), 22, "createAdmClasspathFromClasspath ( String aClassPath )",
                             new StringBuffer().append("filepath ").append(filepaths.elementAt(i)).toString());
      }
      // Find the LogicRef for each file path
      filepath = (String)filepaths.elementAt(i);
      // The repository is scanned again for every entry, so cost grows as entries times LoadModule
      // MOs. All MOs with a matching file path are added, in repository order.
      MoIterator moIterator = MoRepository.instance().lookupType("LoadModule");
      LoadModuleMoSU_Access loadModule = null;
      if (moIterator != null) {
        while (moIterator.hasMoreElements()) {
          loadModule = (LoadModuleMoSU_Access)moIterator.nextMo();
          if (loadModule.getLoadModuleFilePath(null).equals(filepath)) {
            if (Trace.valid(this.getClass(), 22)) {
              Trace.debug(this.getClass(), 22, "createAdmClasspathFromClasspath ( String aClassPath )",
                                   "Found a matching load module.");
            }
            loadModules.addElement(loadModule);
          }
        }
      }
    }

    // Make an array out of ManagedObject vector.
    ManagedObject[] theAdmClasspath = new ManagedObject[loadModules.size()];
    loadModules.copyInto(theAdmClasspath);

    return theAdmClasspath;
  }

  private void traceLoadModuleInfo(String aType, ManagedObject[] aLoadModules)
      throws MoAccessException {

    if (Trace.valid(getClass(), 22)) {
      Trace.debug(getClass(), 22, "traceLoadModuleInfo(String aType, ManagedObject[] aLoadModules)",
                           new StringBuffer().append("Class Path: ").append(aType).toString());
    }
    for (int i = 0; i < aLoadModules.length; i++) {
      if (aLoadModules[i] != null) {
        String theProductNo =
            ((LoadModuleMoSU_Access)aLoadModules[i]).getProductNumber(null);
        String theRevision =
            ((LoadModuleMoSU_Access)aLoadModules[i]).getProductRevision(null);
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22, "traceLoadModuleInfo(String aType, ManagedObject[] aLoadModules)",
                               new StringBuffer().append("LoadModule Product No: ").append
                               (theProductNo).append(", Revision: ").append(
              theRevision).
                               toString());
        }
      } else {
        if (Trace.valid(getClass(), 22)) {
          Trace.debug(getClass(), 22, "traceLoadModuleInfo(String aType, ManagedObject[] aLoadModules)",
                               new StringBuffer().append("loadModule[").append(i).
                               append("]= null").toString());
        }
      }
    }

    return;
  }

  /**
   * Finds all LoadModule MOs and builds a map
   * mapping the LM MO reference to a Key String.
   * The Key String consists of the LoadModule Product number and revision where the white spaces have been removed.
   * The Key String is used in a map that is returned.
   * The key and the structure of the Map is used when finding the LM MO reference for an UP to be be removed or added to the class path.
   *
   * @return                         A Map mapping the LM MO corresponding to each
   *                                 LoadModule having corresponding product
   *                                 number and revision with white spaces removed. String
   *                                 is on the form &lt;ProductNumber&gt;_&lt;ProductRev&gt;.
   * @exception  LoadModuleMO_HandlerException   If any Mo access error occured.
   */
  private Map buildSetOfLM_MOsMap() throws LoadModuleMO_HandlerException {

    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "buildSetOfLM_MOsMap()");
    }

    try {

      Map theLM_MoMap = new HashMap();
      String theProdNoRevKey = null;
      MoIterator moIterator = MoRepository.instance().lookupType("LoadModule");
      LoadModuleMoSU_Access loadModule = null;

      // No LoadModule MOs gives an empty map, so every lookup then yields null.
      if (moIterator == null) {
        // Return empty map.
        return theLM_MoMap;
      }

      while (moIterator.hasMoreElements()) {
        loadModule = (LoadModuleMoSU_Access)moIterator.nextMo();
        // On nodes supporting "SU_5" the MO's own optimized product number and revision are used
        // for the key. Otherwise the plain values are passed through StringHandler.optimize, so
        // keys from both paths have the same form.
        if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5")) {
          theProdNoRevKey = new StringBuffer().append(loadModule.getProductNumberOpt(null)).append("_").append(loadModule.getProductRevisionOpt(null)).toString();
        } else {
          theProdNoRevKey = new StringBuffer().append(StringHandler.optimize(loadModule.getProductNumber(null))).append("_").append(StringHandler.optimize(loadModule.getProductRevision(null))).toString();
        }

        // On duplicate product number and revision, the first MO found wins and later ones are
        // only logged. Which one is first depends on the repository iteration order.
        if(theLM_MoMap.get(theProdNoRevKey) == null){
          theLM_MoMap.put(theProdNoRevKey, loadModule);
        }else{
          Trace.error(getClass(), "buildSetOfLM_MOsMap()", 
        		  new StringBuffer().append(
              "More than one LM MO has been configured with the same product number and revision. This may result in an inconsistent configuration of the node\n\ttheProdNoRevKey: ").append(theProdNoRevKey).append("\n\tWill use the LM MO instance: ").append(theLM_MoMap.
              get(theProdNoRevKey)).append("\n\tIgnoring the LM MO instance: ").append(loadModule).toString());
        }

      } // while(moIterator.hasMoreElements())

      return theLM_MoMap;

    } catch (Throwable t) {
      Trace.error(getClass(), "buildSetOfLM_MOsMap()", "Throwable caught", t);
      throw new LoadModuleMO_HandlerException(t.toString());
    }
  }
  
  /**
   * Method to set the class path and java heap size of the JVM.
   * Will always be=to the base class path and Java Heap size of the to state.
   *
   * @param anUpgradeSequenceToStateId The upgrade sequence Id of the to state.
   * @param anUpgradeStepToStateId The upgrade step Id of the to state.
   *
   * @throws MoAccessException   If unsuccessful MO access returned &quot;errors&quot;.
   * @throws Exception    If any other failures occur.
   */
  public void generateAndSetJvmToStateClassPathAndHeapSize(String anUpgradeSequenceToStateId,
                                                            String anUpgradeStepToStateId,
                                                            UpgradePackageMoImpl anUpgradePackageMO) throws MoAccessException, Exception{

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "generateAndSetJvmToStateClassPathAndHeapSize(String aSequenceLabel, String aStepLabel, UpgradePackageMoImpl anUpgradePackageMO)");
    }
    // All AUEs of type Java included
    String[] theWantedElements = new String[1];
    theWantedElements[0] = "UpgradeSequence";
    UpgradeSequenceProxyInterface theUpgradeSequenceProxyInterface = null;
    Vector theAddJavaAuesToState = null;
    Vector theRemoveJavaAuesToState = null;
    Integer javaHeapSizeForToState = null;
    theUpgradeSequenceProxyInterface = UCF_ParserFacade.parseMainElementsOptimizedInterface(anUpgradePackageMO.getDocumentNumber(null),
                                                                anUpgradePackageMO.getDocumentRevision(null),
                                                                anUpgradePackageMO.getUpgradeControlFilePath(null),
                                                                theWantedElements,
                                                                false)
        .getUpgradeSequencesProxyInterface().getUpgradeSequenceProxyInterface(anUpgradeSequenceToStateId);
    // An unknown sequence id is only logged. Neither the class path nor the heap is set, and no
    // exception is thrown.
    if(theUpgradeSequenceProxyInterface != null){
      theAddJavaAuesToState = theUpgradeSequenceProxyInterface.getAddJavaAuesToState(anUpgradeStepToStateId);
      theRemoveJavaAuesToState = theUpgradeSequenceProxyInterface.getRemoveJavaAuesToState(anUpgradeStepToStateId);
      javaHeapSizeForToState = theUpgradeSequenceProxyInterface.getJavaHeapSizeForToState();
      // Without a to-state heap size in the upgrade sequence, the heap defined in Repertoires is
      // used. If that is also absent, the heap is left unchanged.
      if (javaHeapSizeForToState == null){
        Integer jheapsize = new  JavaHeapHelper().
          selectJavaHeap(anUpgradePackageMO.getUpgradeControlFilePath(null),anUpgradePackageMO.getDocumentNumber(null), anUpgradePackageMO.getDocumentRevision(null));
        if (jheapsize != null){
          if (Trace.valid(getClass(), 22)) {
              Trace.debug(getClass(), 22, "generateAndSetJvmToStateClassPathAndHeapSize(String aSequenceLabel, String aStepLabel, UpgradePackageMoImpl anUpgradePackageMO)",
                            "The Java heap defined in Repertoires is used: "+ jheapsize);
          }
          javaHeapSizeForToState=jheapsize;
        }
      }
      // The to state always uses the "New" base with a restart assumed, so dynamic modules are
      // only registered rather than loaded live.
      updateJvmDynamicClassPathAndJavaHeap("New", 
                                           theAddJavaAuesToState,
                                           theRemoveJavaAuesToState,
                                           javaHeapSizeForToState,
                                           anUpgradePackageMO,
                                           theUpgradeSequenceProxyInterface.getForcedMoppletUsageForToState(),
                                           true);
                                           
    }else {
      Trace.error(getClass(), "generateAndSetJvmToStateClassPathAndHeapSize(String aSequenceLabel, String aStepLabel, UpgradePackageMoImpl anUpgradePackageMO)",
                    new StringBuffer().append("upgradeSequence with sequence label ").
                    append(anUpgradeSequenceToStateId).
                    append("is not found and the to state class path and heapsize cannot be set").toString());
    }
  }
  
}
