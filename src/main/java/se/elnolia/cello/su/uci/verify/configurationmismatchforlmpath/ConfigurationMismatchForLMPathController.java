/*
 * Checks each load module listed in an upgrade package's UCF against the load module MOs
 * configured on the node, and reports those whose UCF destination file path differs from the MO's
 * real file path. verifyConfigurationMismatchForLMPathController parses the UCF's LoadModule
 * element and builds a map of configured MOs keyed by product number and revision with
 * buildSetOfLM_MOsMap. It then passes each LM to verifyLM_DestinationFilePath, which adds
 * mismatches to one of two sets. For HW-sensitive packages, LMs outside the required set go to a
 * separate set. The two sets decide the VerificationResult flags and the text kept in the instance
 * field theAdditionalInformation.
 */
package se.elnolia.cello.su.uci.verify.configurationmismatchforlmpath;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.uci.control.SequenceToBeExecutedInformationEvent;
import se.elnolia.cello.su.uci.verify.VerificationResult;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.install.verify.InstallVerifyException;
import se.elnolia.cello.upgradepackage.install.verify.event.ConfigurationMissmatchForLM;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyHelper;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeException;

public class ConfigurationMismatchForLMPathController {

  /**
   * Header of the mismatch report, with one block per mismatched LM appended after it; the second
   * mismatch branch of the verify method resets it to this same text before appending.
   */
  private String theAdditionalInformation = "The LM file path in the UCF do not match the one configured in the node.";

  /**
   * Supplies the install request (document number, revision, UCF path, requested type) and the
   * installed type of upgrade package read by the verify method.
   */
  private SequenceToBeExecutedInformationEvent mySequenceToBeExecutedInformationEvent = null;

  /**
   * ConfigurationMismatchForLMPathController constructor
   * 
   * @param aSequenceToBeExecutedInformationEvent
   */
  public ConfigurationMismatchForLMPathController(SequenceToBeExecutedInformationEvent aSequenceToBeExecutedInformationEvent) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "ConfigurationMismatchForLMPathController(InitUP_Information anInitUP_Information)", "aSequenceToBeExecutedInformationEvent: "
          + aSequenceToBeExecutedInformationEvent);
    }
    // Only stores the event; the verify method reads everything from it later, so it must not be
    // null when verification runs.
    this.mySequenceToBeExecutedInformationEvent = aSequenceToBeExecutedInformationEvent;
  }

  /**
   * Only traces; no verification happens here.
   */
  public void run() {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "run()");
    }
  }

  /**
   * Returns VerificationResult(true) when no mismatch is found. It returns (false, false, data)
   * when mismatches occur only among LMs outside the HW-sensitive required set. When mismatches
   * occur among the checked LMs, that later result replaces the earlier one: (true, false, data),
   * or (false, false, data) if isVerifyInstall and the UCF's number and revision equal the node's
   * current upgrade package. Every failure is rethrown as VerifyUpgradeException.
   */
  public VerificationResult verifyConfigurationMismatchForLMPathController(final boolean isVerifyInstall) throws VerifyUpgradeException {
    final String METHOD_NAME = "verifyConfigurationMismatchForLMPathController ( )";
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, METHOD_NAME, " isVerifyInstall : " + isVerifyInstall);
    }
    try {
      DocumentObjectProxyInterface aDocumentObjectProxyInterface = null;
      LoadModulesProxyInterface aLoadModulesProxyInterface = null;
      ProductNumberAndRevision aProductNumberAndRevision = null;
      Collection aRequiredLoadModules = null;
      /**
       * Collect all LM from the UPG
       */
      aDocumentObjectProxyInterface = UCF_ParserFacade.parseMainElement(
          mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
          mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision, 
          mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageUCF_Path,
          "LoadModule");
      aLoadModulesProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface();
      // Covers every LM listed in the UCF's LoadModule element, whether or not the node has a
      // matching MO.
      Iterator aLMIterator = aLoadModulesProxyInterface.getProductNumberAndRevisionOfLoadModules().getElements().iterator();
      boolean isPreviousUpgradePackage = false;
      // Only install verification compares against the current upgrade package; otherwise
      // isPreviousUpgradePackage stays false and a mismatch in the checked set never makes the
      // first result flag false.
      if(isVerifyInstall) {
        ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
        // The null check must come first because the next two conditions dereference the same
        // current upgrade package; raw number and revision from the UCF are compared by equals.
        if (aConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage(null) != null
            && aDocumentObjectProxyInterface.getProductDataProxyInterface().getNumberRaw()
                .equals(aConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage(null).getDocumentNumber(null))
            && aDocumentObjectProxyInterface.getProductDataProxyInterface().getRevisionRaw()
                .equals(aConfigurationVersionMO_HandlerInterface.getCurrentUpgradePackage(null).getDocumentRevision(null))) {
          isPreviousUpgradePackage = true;
        }
      }
      // For packages that are not HW-sensitive, aRequiredLoadModules stays null, which routes
      // every LM into the main mismatch set in the loop below.
      if (mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().getRequestedTypeOfUP().isHW_Sensitive()) {
        /**
         * Collect all required LM for HW-sensitive UPG
         */
        aRequiredLoadModules =
            new HW_SensitiveAdapter().getRequiredLoadModules(
                new File(mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageUCF_Path),
                mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
                mySequenceToBeExecutedInformationEvent.initUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision,
                mySequenceToBeExecutedInformationEvent.installedTypeOfUP.isDelta());
      }
      /**
       * Store the LMs whose file path in the UCF differs from the configured LM MO
       */
      Collection aConfigurationMismatchForLMs = new HashSet();
      // Filled only for HW-sensitive packages, with mismatches of LMs that the adapter did not
      // list as required.
      Collection aConfigurationMismatchForLMsPreviousUpgradePackage = new HashSet();
      LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();
      // Built once before the loop so that each LM check is a single map lookup instead of a walk
      // over all MOs.
      Map aLM_MOsMap = buildSetOfLM_MOsMap();
      /**
       * Walk though all the LM in the UPG
       */
      while (aLMIterator.hasNext()) {
        aProductNumberAndRevision = (ProductNumberAndRevision) aLMIterator.next();
        /**
         * Handle HW_Sensitive filtered or non_HW_Sensitive UPG
         */
        if (aRequiredLoadModules != null) {
          // Membership uses ProductNumberAndRevision equals, so the adapter's entries must compare
          // equal to those read from the UCF.
          if (aRequiredLoadModules.contains(aProductNumberAndRevision)) {
            // verifyLM_DestinationFilePath adds to and returns the same collection it receives, so
            // this assignment keeps the same set.
            aConfigurationMismatchForLMs =
                verifyLM_DestinationFilePath(aConfigurationMismatchForLMs, aProductNumberAndRevision,
                    aLoadModulesProxyInterface.getLoadModuleProxyInterface(aProductNumberAndRevision), aDocumentObjectProxyInterface,
                    theLoadModuleMO_HandlerInterface, aLM_MOsMap);
          } else {
            aConfigurationMismatchForLMsPreviousUpgradePackage =
                verifyLM_DestinationFilePath(aConfigurationMismatchForLMsPreviousUpgradePackage, aProductNumberAndRevision,
                    aLoadModulesProxyInterface.getLoadModuleProxyInterface(aProductNumberAndRevision), aDocumentObjectProxyInterface,
                    theLoadModuleMO_HandlerInterface, aLM_MOsMap);
          }
        } else {
          aConfigurationMismatchForLMs =
              verifyLM_DestinationFilePath(aConfigurationMismatchForLMs, aProductNumberAndRevision,
                  aLoadModulesProxyInterface.getLoadModuleProxyInterface(aProductNumberAndRevision), aDocumentObjectProxyInterface,
                  theLoadModuleMO_HandlerInterface, aLM_MOsMap);
        }
      }
      /**
       * check if there is no relevant mismatches
       */
      VerificationResult aVerificationResult = new VerificationResult(true);
      // Example: one mismatch, only among LMs outside the required set, gives
      // VerificationResult(false, false, MISMATCHED_LM_PATH data).
      if (aConfigurationMismatchForLMsPreviousUpgradePackage.size() > 0) {
        Iterator anIterator = aConfigurationMismatchForLMsPreviousUpgradePackage.iterator();
        while (anIterator.hasNext()) {
          ConfigurationMissmatchForLM aConfigurationMissmatchForLM = (ConfigurationMissmatchForLM) anIterator.next();
          // Appends to the field's current value, which this branch does not reset; on a later
          // call on the same instance, text from an earlier call is still at the front.
          theAdditionalInformation =
              theAdditionalInformation
                  .concat("\n\t - theLM_WithNotMatchingFilePath: " + aConfigurationMissmatchForLM.productNumberAndRevision)
                  .concat("\n\t      theLM_MO_DestFilePath: " + aConfigurationMissmatchForLM.configurationDestinationFilePath)
                  .concat("\n\t      theLM_MO_DestFilePath_SPECIFIED_IN_UCF: " + aConfigurationMissmatchForLM.ucfDestinationFilePath);
        }
        ActionResultData actionResultData = new ActionResultData(ActionResultInformationEnum.MISMATCHED_LM_PATH, theAdditionalInformation);
        aVerificationResult = new VerificationResult(false,false,actionResultData);
      }
      // Runs after the block above and replaces its result, so when both sets have mismatches only
      // this block's flags are returned.
      if ((aConfigurationMismatchForLMs.size() > 0)) {
        // Reset so that the returned text lists only mismatches from the checked set, even if the
        // block above appended others.
        theAdditionalInformation = "The LM file path in the UCF do not match the one configured in the node.";
        Iterator anIterator = aConfigurationMismatchForLMs.iterator();
        while (anIterator.hasNext()) {
          ConfigurationMissmatchForLM aConfigurationMissmatchForLM = (ConfigurationMissmatchForLM) anIterator.next();
          theAdditionalInformation =
              theAdditionalInformation
                  .concat("\n\t - theLM_WithNotMatchingFilePath: " + aConfigurationMissmatchForLM.productNumberAndRevision)
                  .concat("\n\t      theLM_MO_DestFilePath: " + aConfigurationMissmatchForLM.configurationDestinationFilePath).concat("\n\t      theLM_MO_DestFilePath_SPECIFIED_IN_UCF: "
                          + aConfigurationMissmatchForLM.ucfDestinationFilePath);
        }
        // Example: isVerifyInstall true and the UCF number and revision equal the current upgrade
        // package gives (false, false, data); any other case gives (true, false, data).
        if(!isPreviousUpgradePackage) {
          ActionResultData actionResultData = new ActionResultData(ActionResultInformationEnum.MISMATCHED_LM_PATH, theAdditionalInformation);
          aVerificationResult = new VerificationResult(true, false,actionResultData);
        } else {
          ActionResultData actionResultData = new ActionResultData(ActionResultInformationEnum.MISMATCHED_LM_PATH, theAdditionalInformation);
          aVerificationResult = new VerificationResult(false, false,actionResultData);
        }
      }
      return aVerificationResult;
    } catch (HW_SensitiveAdapterException e) {
      // Adapter failures are wrapped without the error trace that other throwables receive below.
      throw new VerifyUpgradeException("Class name: " + this.getClass() + "\n\t" + METHOD_NAME + "\n\tThrowable caught." + "\n\tOriginal Throwable: " + e);
    } catch (Throwable aThrowable) {
      Trace.error(this.getClass(), METHOD_NAME, "Throwable caught.", aThrowable);
      // Also catches the VerifyUpgradeException and InstallVerifyException raised inside the try,
      // so these are traced and wrapped again.
      throw new VerifyUpgradeException("Class name: " + this.getClass() + "\n\t" + METHOD_NAME + "\n\tThrowable caught." + "\n\tOriginal Throwable: " + aThrowable);
    }
  }

  /**
   * Verify the LM file path on destination side
   * 
   * @param theConfigurationMismatchForLMs
   * @param aProductNumberAndRevisionForLM
   * @param aLoadModuleProxyInterface
   * @param aDocumentObjectProxyInterface
   * @param aLoadModuleMO_HandlerInterface
   * @param aLM_MOsMap
   * @return
   * @throws InstallVerifyException
   */
  private Collection verifyLM_DestinationFilePath(final Collection theConfigurationMismatchForLMs, final ProductNumberAndRevision aProductNumberAndRevisionForLM,
      final LoadModuleProxyInterface aLoadModuleProxyInterface, final DocumentObjectProxyInterface aDocumentObjectProxyInterface,
      final LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, final Map aLM_MOsMap) throws InstallVerifyException {
    if (Trace.valid(VerifyHelper.class, 20)) {
      Trace.debug(VerifyHelper.class, 20,
          "verifyLM_DestinationFilePath ( Collection aConfigurationMismatchForLMs, ProductNumberAndRevision aProductNumberAndRevision, LoadModuleProxyInterface aLoadModuleProxyInterface, DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)",
          "aConfigurationMismatchForLMs: " + theConfigurationMismatchForLMs + "\n\taProductNumberAndRevisionForLM: " + aProductNumberAndRevisionForLM
              + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface + "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface
              + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface + "\n\taLM_MOsMap" + aLM_MOsMap);
    }
    try {
      String aLM_DestFilePathSpecifiedInUCF = null;
      String aLM_MOPath = null;
      LoadModuleMoSU_Access aLoadModuleMoSU_Access = null;
      // The UCF destination comes from the file path name of the first install data entry,
      // resolved to an absolute path together with the LM's raw product number and revision.
      aLM_DestFilePathSpecifiedInUCF =
          aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(
              ((InstallLM_Container) ((aLoadModuleProxyInterface.getInstallDatas()).firstElement())).getDestFilePathName(),
              aLoadModuleProxyInterface.getProductNumberRaw(), aLoadModuleProxyInterface.getProductRevisionRaw());
      // The key joins the non-raw product number and revision with "_"; it must match the key
      // format built in buildSetOfLM_MOsMap, for example number X and revision R1 give "X_R1".
      aLoadModuleMoSU_Access = (LoadModuleMoSU_Access) aLM_MOsMap.get(aLoadModuleProxyInterface.getProductNumber() + "_" + aLoadModuleProxyInterface.getProductRevision());
      // An LM with no configured MO under that key is never reported, so a missing MO is not
      // treated as a mismatch.
      if (aLoadModuleMoSU_Access != null) {
        aLM_MOPath = aLoadModuleMoSU_Access.getRealLoadModuleFilePath(null);
        // Exact string comparison, so any difference in spelling, case or separators counts as a
        // mismatch; a null UCF path throws and is wrapped below.
        if (!aLM_DestFilePathSpecifiedInUCF.equals(aLM_MOPath)) {
          /**
           * Predefined eNodeB file paths are not reported as mismatches
           */
          if(!aLoadModuleMO_HandlerInterface.isPredefined_eNodeB_FilePath(aLM_MOPath)) {
            // The record keeps the LM identity, the configured path and the UCF path, which the
            // caller writes into the report text.
            theConfigurationMismatchForLMs.add(new ConfigurationMissmatchForLM(aProductNumberAndRevisionForLM, aLM_MOPath, aLM_DestFilePathSpecifiedInUCF));
          }
        }
      }
      // Returns the same collection that was passed in, now possibly with one more entry.
      return theConfigurationMismatchForLMs;
    } catch (InstallVerifyException e) {
      // don't trace
      // re-throw
      throw e;
    } catch (Throwable aThrowable) {
      Trace.error(VerifyHelper.class, "verifyLM_DestinationFilePath ( Collection aConfigurationMismatchForLMs, ProductNumberAndRevision aProductNumberAndRevisionForLM"
          + ", LoadModuleProxyInterface aLoadModuleProxyInterface ) ", "aConfigurationMismatchForLMs: " + theConfigurationMismatchForLMs
          + "\n\taProductNumberAndRevisionForLM: " + aProductNumberAndRevisionForLM + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface + "\n\tThrowable caught."
          + "\n\tThrowable data: " + aThrowable);
      // Other failures are traced and wrapped; InstallVerifyException is rethrown above without
      // tracing, and the caller wraps both into VerifyUpgradeException.
      throw new InstallVerifyException("Class name: " + VerifyHelper.class + "\n\tverifyLM_DestinationFilePath ( Collection aConfigurationMismatchForLMs, ProductNumberAndRevision aProductNumberAndRevisionForLM, LoadModuleProxyInterface aLoadModuleProxyInterface )"
          + "\n\taConfigurationMismatchForLMs: " + theConfigurationMismatchForLMs + "\n\taProductNumberAndRevisionForLM: " + aProductNumberAndRevisionForLM +
          "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface + "\n\tThrowable caught." + "\n\tThrowable data: " + aThrowable);
    }
  }

  /**
   * Build Set of LM_MOs map
   * 
   * @return
   * @throws LoadModuleMO_HandlerException
   */
  private Map buildSetOfLM_MOsMap() throws LoadModuleMO_HandlerException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "buildSetOfLM_MOsMap()");
    }
    try {
      Map aLM_MOsMap = new HashMap();
      /**
       * Add all the configured LM MOs
       */
      Object aMo = null;
      // A null iterator means no LoadModule MOs can be walked, so an empty map is returned and no
      // LM is reported as a mismatch.
      MoIterator aLoadModuleMO_Iterator = MoRepository.instance().lookupType("LoadModule");
      if(aLoadModuleMO_Iterator == null){
        return aLM_MOsMap;
      }
      String theProdNoRevKey = null;
      while (aLoadModuleMO_Iterator.hasMoreElements()) {
        aMo = aLoadModuleMO_Iterator.nextMo();
        // Assumes every MO of type LoadModule implements LoadModuleMoSU_Access; a failed cast is
        // wrapped below.
        LoadModuleMoSU_Access aLoadModuleMoSU_Access = (LoadModuleMoSU_Access) aMo;
        // The SU version is checked for each MO. With SU_5 the optional number and revision
        // getters form the key; otherwise both values are passed through StringHandler.optimize
        // before joining with "_".
        if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5")) {
          theProdNoRevKey = aLoadModuleMoSU_Access.getProductNumberOpt(null) + "_" + aLoadModuleMoSU_Access.getProductRevisionOpt(null);
        } else {
          /**
           * Optimize the product number and revision
           */
          theProdNoRevKey = StringHandler.optimize(aLoadModuleMoSU_Access.getProductNumber(null)) + "_" + StringHandler.optimize(aLoadModuleMoSU_Access.getProductRevision(null));
        }
        // The first MO seen for a key is kept; later MOs with the same key are traced as errors
        // and left out of the map.
        if (aLM_MOsMap.get(theProdNoRevKey) == null) {
          aLM_MOsMap.put(theProdNoRevKey, aLoadModuleMoSU_Access);
        } else {
          Trace.error(
              this.getClass(),
              "buildSetOfLM_MOsMap()",
              "More than one LM MO has been configured with the same product number and revision. This may result in an inconsistent configuration of the node\n\ttheProdNoRevKey: "
                  + theProdNoRevKey + "\n\tWill use the LM MO instance: " + aLM_MOsMap.get(theProdNoRevKey) + "\n\tIgnoring the LM MO instance: " + aLoadModuleMoSU_Access);
        }
      }
      return aLM_MOsMap;
    } catch (Throwable aThrowable) {
      Trace.error(this.getClass(), "buildSetOfLM_MOsMap()", "Throwable caught", aThrowable);
      // Only the throwable's string form is kept in the new exception; the full throwable goes to
      // the trace on the line above.
      throw new LoadModuleMO_HandlerException(aThrowable.toString());
    }
  }
}
