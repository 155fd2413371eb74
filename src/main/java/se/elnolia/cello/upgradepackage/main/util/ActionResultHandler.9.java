package se.elnolia.cello.upgradepackage.main.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoRemovedException;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfErrorIndInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.verify.DeviceLoaderInformationInconsistencyInformation;
import se.elnolia.cello.sudom.verify.HeapSizeConsistencyInformation;
import se.elnolia.cello.sudom.verify.LoaderNameNotAllowedForProgramParentInformation;
import se.elnolia.cello.sudom.verify.MandatoryLoaderDataInconsistencyInformation;
import se.elnolia.cello.sudom.verify.PoolSizeConsistencyInformation;
import se.elnolia.cello.sudom.verify.RestartCounterLimitConsistencyInformation;
import se.elnolia.cello.sudom.verify.RestartTimerConsistencyInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramsContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMoData;
import se.elnolia.cello.upgradepackage.verify.C_AUE_InconsistencyInformationsContainer;
import se.elnolia.cello.upgradepackage.verify.CoreMPsFTC_StatusInformation;
import se.elnolia.cello.upgradepackage.verify.FailedLoadModulesChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.FailedUCFChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.JvmRestartWillBeExecutedInfo;
import se.elnolia.cello.upgradepackage.verify.MAO_LayerNotSupporting;
import se.elnolia.cello.upgradepackage.verify.MainPIU_Information;
import se.elnolia.cello.upgradepackage.verify.NotAllowedLM_TypesInSWA_ConnectionsInformation;
import se.elnolia.cello.upgradepackage.verify.NotInstalledLMsInformation;
import se.elnolia.cello.upgradepackage.verify.PiuTypeConfigOverlappInformation;
import se.elnolia.cello.upgradepackage.verify.PiuTypeLoadListInformation;
import se.elnolia.cello.upgradepackage.verify.ProgramAndLoadModuleInconsistencyInfoContainer;
import se.elnolia.cello.upgradepackage.verify.ProgramInstancesInconsistencyInformation;
import se.elnolia.cello.upgradepackage.verify.SubrackNotSupportedInformation;
import se.elnolia.cello.upgradepackage.verify.ssw.SSW_ValidationInformation;

/**
 * Turns the findings of an upgrade package verification into ActionResultDataContainer entries.
 * Every entry carries the same action id and invoked action type, plus a VerifyInfoValue code and
 * a text.
 */
public class ActionResultHandler
{

  /**
   * Cached Class object for this class, used as the trace category. It starts null and is filled
   * the first time a trace check needs it.
   */
  static Class class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler;

  /**
   * Appends to anActionResultDataContainers and returns that same vector, so entries the caller
   * added earlier stay in front. Sections are handled in a fixed order, and entries appear in that
   * order and in each collection's iteration order. Many arguments are used without a null check,
   * so they must not be null: the subrack collection, both UCF checksum objects, the load module
   * checksum object, the not installed LM object, the core MP status object, the SSW validation
   * object, and most collections below.
   */
  public static Vector handleActionResult(int anActionID,
      ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue,
      Vector anActionResultDataContainers,
      Collection aSubracksNotSupportedInformation,
      VerifyCVsToBeCreatedResult aVerifyCVsToBeCreatedResult,
      FailedLoadModulesChecksumErrorInformation aFailedLoadModulesChecksumErrorInformation,
      FailedUCFChecksumErrorInformation anOrigFailedUCFChecksumErrorInformation,
      FailedUCFChecksumErrorInformation aStoredFailedUCFChecksumErrorInformation,
      Collection aNonSupportedPIUs,
      Collection aNonOperationalPIUs,
      Collection aFaultyMainMPs,
      ProgramsContainer aReportedPgms,
      Collection aNonSupportedPIUsWithPgmAndInitialConfig,
      NotInstalledLMsInformation aNotInstalledLMsInformation,
      Collection aNotConnectedPIUs,
      Collection aNotAllowedLM_TypesInSWA_Connections,
      Collection aInconsistentPiuTypeLoadListsInformation,
      Collection aPiuTypeConfigOverlappInformation,
      Collection aProgramInstancesConsistencyInformations,
      Collection aHeapSizeConsistencyInformation,
      Collection aPoolSizeConsistencyInformation,
      Collection aRestartCounterLimitConsistencyInformation,
      Collection aRestartTimerConsistencyInformation,
      Collection aMandatoryLoaderDataConsistencyInformations,
      Collection aDeviceLoaderInformationDataConsistencyInformations,
      Collection aLoaderNameNotAllowedForProgramParentInformations,
      C_AUE_InconsistencyInformationsContainer aC_AUE_InconsistencyInformationsContainer,
      CoreMPsFTC_StatusInformation aCoreMPsFTC_StatusInformation,
      SSW_ValidationInformation aSSW_ValidationInformation,
      Collection aMAO_LayerNotSupportingUCF_Datas,
      Collection aConnectedC_AUE_Repertoires,
      Collection aProgramsWithRefToMissingLMInfos,
      Collection aJvmRestartWillBeExecutedInfos)
  {

    // Used only as the method label in the trace output below. It does not list every parameter of
    // the signature.
    final String methodName = "handleActionResult(int anActionID, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Vector anActionResultDataContainers, Collection aSubracksNotSupportedInformation, VerifyCVsToBeCreatedResult aVerifyCVsToBeCreatedResult, FailedLoadModulesChecksumErrorInformation aFailedLoadModulesChecksumErrorInformation, Collection aNonSupportedPIUs, Collection aNonOperationalPIUs, Collection aFaultyMainMPs, ProgramsContainer aReportedPgms,Collection aNonSupportedPIUsWithPgmAndInitialConfig, Collection aNotInstalledLMs, Collection aNotConnectedPIUs, Collection aNotAllowedLM_TypesInSWA_Connections, Collection aInconsistentPiuTypeLoadListsInformation, Collection aPiuTypeConfigOverlappInformation, Collection aProgramInstancesConsistencyInformations, Collection aHeapSizeConsistencyInformation, Collection aMandatoryLoaderDataConsistencyInformations, Collection aDeviceLoaderInformationDataConsistencyInformations, Collection aLoaderNameNotAllowedForProgramParentInformations, SSW_ValidationInformation aSSW_ValidationInformation, Collection aMAO_LayerNotSupportingUCF_Datas, Collection aConnectedC_AUE_Repertoires, Collection aProgramsWithRefToMissingLMInfos, Collection aJvmRestartWillBeExecutedInfos)";
    // The long parameter dump is built only when level 20 tracing is on, because concatenating
    // every collection's toString is costly.
    if ( Trace.valid( ((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null)
        ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = ActionResultHandler.class$( "se.elnolia.cello.upgradepackage.main.util.ActionResultHandler" )
        : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 20 ) )
    {
      Trace.debug( ((class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler == null)
          ? class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler = ActionResultHandler.class$( "se.elnolia.cello.upgradepackage.main.util.ActionResultHandler" )
          : class$se$ericsson$cello$upgradepackage$main$util$ActionResultHandler), 20, methodName,
          "anActionID: " + anActionID + "\n\t" + "anActionResultDataTypeOfInvokedActionValue: "
              + anActionResultDataTypeOfInvokedActionValue + "\n\t"
              + "anActionResultDataContainers: " + anActionResultDataContainers + "\n\t"
              + "aSubracksNotSupportedInformation: " + aSubracksNotSupportedInformation + "\n\t"
              + "aVerifyCVsToBeCreatedResult: " + aVerifyCVsToBeCreatedResult + "\n\t"
              + "aFailedLoadModulesChecksumErrorInformation: "
              + aFailedLoadModulesChecksumErrorInformation + "\n\t"
              + "anOrigFailedUCFChecksumErrorInformation: " + anOrigFailedUCFChecksumErrorInformation
              + "\n\t" + "aStoredFailedUCFChecksumErrorInformation: "
              + aStoredFailedUCFChecksumErrorInformation + "\n\t" + "aNonSupportedPIUs: "
              + aNonSupportedPIUs + "\n\t" + "aNonOperationalPIUs: " + aNonOperationalPIUs + "\n\t"
              + "aFaultyMainMPs: " + aFaultyMainMPs + "\n\t" + "aReportedPgms: " + aReportedPgms
              + "\n\t" + "aNonSupportedPIUsWithPgmAndInitialConfig: "
              + aNonSupportedPIUsWithPgmAndInitialConfig + "\n\t"
              + "aNotInstalledLMsInformation: " + aNotInstalledLMsInformation + "\n\t"
              + "aNotConnectedPIUs: " + aNotConnectedPIUs + "\n\t"
              + "aNotAllowedLM_TypesInSWA_Connections: " + aNotAllowedLM_TypesInSWA_Connections
              + "\n\t" + "aInconsistentPiuTypeLoadListsInformation: "
              + aInconsistentPiuTypeLoadListsInformation + "\n\t"
              + "aPiuTypeConfigOverlappInformation: " + aPiuTypeConfigOverlappInformation + "\n\t"
              + "aProgramInstancesConsistencyInformations: "
              + aProgramInstancesConsistencyInformations + "\n\t"
              + "aHeapSizeConsistencyInformation: " + aHeapSizeConsistencyInformation + "\n\t"
              + "aPoolSizeConsistencyInformation: " + aPoolSizeConsistencyInformation + "\n\t"
              + "aRestartCounterLimitConsistencyInformation: "
              + aRestartCounterLimitConsistencyInformation + "\n\t"
              + "aRestartTimerConsistencyInformation: " + aRestartTimerConsistencyInformation
              + "\n\t" + "aMandatoryLoaderDataConsistencyInformations: "
              + aMandatoryLoaderDataConsistencyInformations + "\n\t"
              + "aDeviceLoaderInformationDataConsistencyInformations: "
              + aDeviceLoaderInformationDataConsistencyInformations + "\n\t"
              + "aLoaderNameNotAllowedForProgramParentInformations: "
              + aLoaderNameNotAllowedForProgramParentInformations + "\n\t"
              + "aC_AUE_InconsistencyInformationsContainer: "
              + aC_AUE_InconsistencyInformationsContainer + "\n\t"
              + "aCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation + "\n\t"
              + "aSSW_ValidationInformation: " + aSSW_ValidationInformation + "\n\t"
              + "aConnectedC_AUE_Repertoires: " + aConnectedC_AUE_Repertoires + "\n\t"
              + "aMAO_LayerNotSupportingUCF_Datas: " + aMAO_LayerNotSupportingUCF_Datas + "\n\t"
              + "aProgramsWithRefToMissingLMInfos: " + aProgramsWithRefToMissingLMInfos + "\n\t"
              + "aJvmRestartWillBeExecutedInfos: " + aJvmRestartWillBeExecutedInfos );
    }

    //Handle Subracks not supported
    if ( !aSubracksNotSupportedInformation.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aSubracksNotSupportedInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        // Each element must be a SubrackNotSupportedInformation, or the cast throws
        // ClassCastException. Each one becomes its own NotSupportedSubrackType entry.
        SubrackNotSupportedInformation tempSubracksNotSupportedInformation = (SubrackNotSupportedInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.NotSupportedSubrackType,
            tempSubracksNotSupportedInformation.getInformation() ) );
      }
    }

    //Handle aVerifyCVsToBeCreatedResult
    if ( aVerifyCVsToBeCreatedResult != null )
    {
      // Results are compared by getValue, not by identity. Only the two failure results add an
      // entry. Confirmed, and any other value, adds nothing.
      if ( aVerifyCVsToBeCreatedResult.getValue().equals(
          VerifyCVsToBeCreatedResult.NumberOfCVsExceeded.getValue() ) )
      {
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.MaximumNumberOfCVsWillBeExceeded,
            "Not possible to create requested number of CVs due to the maximum allowed limit in number of CVs will be exceeded.\n\t"
                + "VerifyCVsToBeCreatedResult: " + aVerifyCVsToBeCreatedResult.getValue() ) );
      }
      else if ( aVerifyCVsToBeCreatedResult.getValue().equals(
          VerifyCVsToBeCreatedResult.NoAvailableMemoryForCVs.getValue() ) )
      {
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.NotEnoughAvailableDiskSpace,
            "Not possible to create requested number of CVs due to lack of disk space.\n\t"
                + "VerifyCVsToBeCreatedResult: " + aVerifyCVsToBeCreatedResult.getValue() ) );
      }
      else if ( aVerifyCVsToBeCreatedResult.getValue().equals(
          VerifyCVsToBeCreatedResult.Confirmed.getValue() ) )
      {
      }
    }

    //Handle aFailedUCFChecksumErrorInformation
    if ( !anOrigFailedUCFChecksumErrorInformation.isChecksumMatched() )
    {
      // The original and the stored UCF are checked independently. If both mismatch, two
      // UCF_checksum_ver_failed entries are added, each with its own error info.
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.UCF_checksum_ver_failed,
          anOrigFailedUCFChecksumErrorInformation.getErrorInfo() ) );
    }
    if ( !aStoredFailedUCFChecksumErrorInformation.isChecksumMatched() )
    {
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.UCF_checksum_ver_failed,
          aStoredFailedUCFChecksumErrorInformation.getErrorInfo() ) );
    }

    //Handle aFailedLoadModulesChecksumErrorInformation
    if ( !aFailedLoadModulesChecksumErrorInformation.isUpInstalled() )
    {
      // When the UpgradePackage MO is not installed, the load module checksum check did not run. A
      // single Unspecified notice is added and any checksum error list is ignored.
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          "The check if checksum on load modules are OK "
              + "has not been performed. (Due to that the UpgradePackage MO has not been installed.)" ) );
    }
    else if ( (aFailedLoadModulesChecksumErrorInformation.getChecksumErrorsLoadModules() != null)
        && !aFailedLoadModulesChecksumErrorInformation.getChecksumErrorsLoadModules().isEmpty() )
    {
      // One LoadModuleChecksumVerificationFailed entry per failing load module. Each entry's text
      // is the element's toString.
      Iterator iterator = aFailedLoadModulesChecksumErrorInformation.getChecksumErrorsLoadModules().iterator();
      while ( iterator.hasNext() )
      {
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.LoadModuleChecksumVerificationFailed, iterator.next().toString() ) );
      }
    }

    //Handle NonSupported PIU:s
    if ( (aNonSupportedPIUs != null) && !aNonSupportedPIUs.isEmpty() )
    {
      // Elements must be PiuTypeMoData. Each unsupported PIU gets its own NonSupportedPIU warning,
      // showing its LDN and the PiuType product number and revision.
      Iterator aNonSupportedPIUsIterator = aNonSupportedPIUs.iterator();
      while ( aNonSupportedPIUsIterator.hasNext() )
      {
        PiuTypeMoData tempPiuTypeMoData = (PiuTypeMoData)aNonSupportedPIUsIterator.next();
        String description = "\n\tPlugInUnit (LDN): " + tempPiuTypeMoData.plugInUnit
            + "\n\tConnected to PiuType with product number: " + tempPiuTypeMoData.productNumber
            + "\n\tConnected to PiuType with product revision: "
            + tempPiuTypeMoData.productRevision;
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.NonSupportedPIU,
            "WARNING: A PIU configured in the node is not supported by the Upgrade Package (defined in UCF): "
                + description ) );
      }
    }

    //Handle NonOperational PIU:s
    if ( (aNonOperationalPIUs != null) && !aNonOperationalPIUs.isEmpty() )
    {
      // The iterator reuses the unsupported PIU name but walks the non-operational PIUs. These
      // entries carry FaultyPIU and have no leading WARNING text.
      Iterator aNonSupportedPIUsIterator = aNonOperationalPIUs.iterator();
      while ( aNonSupportedPIUsIterator.hasNext() )
      {
        PiuTypeMoData tempPiuTypeMoData = (PiuTypeMoData)aNonSupportedPIUsIterator.next();
        String description = "\n\tPlugInUnit: " + tempPiuTypeMoData.plugInUnit
            + "\n\tConnected to PiuType with product number: " + tempPiuTypeMoData.productNumber
            + "\n\tConnected to PiuType with product revision: "
            + tempPiuTypeMoData.productRevision;
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.FaultyPIU,
            description ) );
      }
    }

    //Handle faulty main MPs
    if ( (aFaultyMainMPs != null) && !aFaultyMainMPs.isEmpty() )
    {
      Iterator aFaultyMainMPsIterator = aFaultyMainMPs.iterator();
      while ( aFaultyMainMPsIterator.hasNext() )
      {
        MainPIU_Information tempMainPIU_Information = (MainPIU_Information)aFaultyMainMPsIterator.next();
        // This base line is kept for the redundancy and configuration cases, which append to it.
        // The operational mode unavailable case assigns a new text and drops this line.
        String description = "\n\tThis is preventing a soft upgrade i.e. reboot PIU upgrade (action upgrade) is not allowed.";
        // Branch priority: the isJVM_Reduntant flag wins over the operational mode flag. If
        // neither flag is set, the RPU slot details are reported.
        if ( tempMainPIU_Information.isJVM_Reduntant )
          description += "\n\tThe JVM MP (PlugInUnit) has illegal operational and/ or administrative state: "
              + tempMainPIU_Information.piu
              + "\n\tThe operational state: "
              + tempMainPIU_Information.getOperationalState()
              + "\n\tThe administrative state: "
              + tempMainPIU_Information.getAdministrativeState();
        else if ( tempMainPIU_Information.isJVM_RPU_OperationalModeUnavailable )
          description = "\n\tThe JVM RPU's operational mode is unavailable i.e."
              + "reboot PIU upgrade is not allowed to be executed.";
        else
          description += "\n\tThe JVM must be configured as reduntant in case a reboot PIU upgrade is to be executed. "
              + "\n\tThe JVM RPU:: "
              + tempMainPIU_Information.jvmRPU
              + "\n\tThe JVM RPU active slot: "
              + tempMainPIU_Information.jvmRPU_ActiveSlot
              + "\n\tThe JVM RPU passive slot: " + tempMainPIU_Information.jvmRPU_PassiveSlot;
        // Main MP problems have no dedicated code and are reported as Unspecified.
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.Unspecified,
            description ) );
      }
    }

    //Handle ReportedPgm
    if ( aReportedPgms != null )
    {
      // ProgramsContainer groups programs under the keys "disabled", "MoRemovedException" and
      // "other". A key with no programs may give null, so each group is checked for null before
      // use.
      Vector disabledPrograms = aReportedPgms.getPrograms( "disabled" );
      Vector programsWithLoadModuleMoRemovedException = aReportedPgms.getPrograms( "MoRemovedException" );
      Vector programsWithOtherException = aReportedPgms.getPrograms( "other" );

      //Handle reported disabled programs
      if ( (disabledPrograms != null) && !disabledPrograms.isEmpty() )
      {
        Iterator aProgramsIterator = disabledPrograms.iterator();
        while ( aProgramsIterator.hasNext() )
        {
          ProgramsContainer.ProgramItem tempProgramsItem = (ProgramsContainer.ProgramItem)aProgramsIterator.next();
          // The generic program is cast to ManagedObject to get its LDN. The program must
          // therefore also be a ManagedObject.
          String description = ((ManagedObject)tempProgramsItem.getGenericProgram()).getLocalDistinguishedName();
          description = "\n\tThe startState disabled program: " + description;
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              VerifyInfoValue.Unspecified,
              description ) );
        }
      }

      //Handle reported startstate enabled programs with MoRemovedExceptions for LoadModules
      if ( (programsWithLoadModuleMoRemovedException != null) && !programsWithLoadModuleMoRemovedException.isEmpty() )
      {
        // This text is declared outside the loop, so it is shared by all programs in this group.
        String loadModuleContent = "";
        Iterator aProgramsIterator = programsWithLoadModuleMoRemovedException.iterator();
        while ( aProgramsIterator.hasNext() )
        {
          String description = "";
          ProgramsContainer.ProgramItem tempProgramsItem = (ProgramsContainer.ProgramItem)aProgramsIterator.next();

          // The LDN is read before the load module lookup. That way the description names the
          // program even when the lookup throws.
          GenericProgramBase genericProgram = tempProgramsItem.getGenericProgram();
          description = ((ManagedObject)genericProgram).getLocalDistinguishedName();
          try
          {
            // The lookup is called to trigger the MoRemovedException again. The variables of that
            // exception supply the removed load module text; its return value is not used.
            genericProgram.getLoadModule( null );
          } catch ( MoRemovedException e )
          {
            // Any other exception leaves loadModuleContent unchanged and the entry is still added.
            loadModuleContent = e.getVariablesAsString();
          } catch ( Exception e )
          {
          }
          description = "\n\tThis will stop an upgrade! \n\tThe program caused a MoRemovedException: "
              + description + "\n\tThe removed Loadmodule:" + loadModuleContent;
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              VerifyInfoValue.Unspecified,
              description ) );
        }
      }

      //Handle reported startstate enabled programs with other Exceptions than MoRemovedException for LoadModules
      if ( (programsWithOtherException != null) && !programsWithOtherException.isEmpty() )
      {
        // This variable is not read in this section. Programs here are described by
        // ProgramItem.toString.
        String loadModuleContent = "";

        Iterator aProgramsIterator = programsWithOtherException.iterator();
        while ( aProgramsIterator.hasNext() )
        {
          ProgramsContainer.ProgramItem tempProgramsItem = (ProgramsContainer.ProgramItem)aProgramsIterator.next();
          String description = tempProgramsItem.toString();
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              VerifyInfoValue.Unspecified,
              description ) );
        }

      }
    }

    //Handle NonSupported PIU:s with programs with initial config
    if ( (aNonSupportedPIUsWithPgmAndInitialConfig != null)
        && !aNonSupportedPIUsWithPgmAndInitialConfig.isEmpty() )
    {
      // These are the same kind of PiuTypeMoData as the unsupported PIUs above. They are reported
      // separately, as Unspecified, because the PIU also has a program with initial configuration.
      Iterator aNonSupportedPIUsIterator = aNonSupportedPIUsWithPgmAndInitialConfig.iterator();
      while ( aNonSupportedPIUsIterator.hasNext() )
      {
        PiuTypeMoData tempPiuTypeMoData = (PiuTypeMoData)aNonSupportedPIUsIterator.next();

        String description = "\n\tPlugInUnit (LDN): " + tempPiuTypeMoData.plugInUnit
            + "\n\tConnected to PiuType with product number: " + tempPiuTypeMoData.productNumber
            + "\n\tConnected to PiuType with product revision: "
            + tempPiuTypeMoData.productRevision;
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.Unspecified,
            "WARNING: A non-supported PIU with Program and initial configuration found.: "
                + description ) );
      }
    }

    //Handle not installed Load Modules
    if ( aNotInstalledLMsInformation.isUpInstalled() )
    {
      // Only reached when the UpgradePackage MO is installed. getNotInstalledLMs must then be
      // non-null.
      if ( !aNotInstalledLMsInformation.getNotInstalledLMs().isEmpty() )
      {
        Iterator aNotInstalledLMsIterator = null;
        aNotInstalledLMsIterator = aNotInstalledLMsInformation.getNotInstalledLMs().iterator();
        while ( aNotInstalledLMsIterator.hasNext() )
        {
          // Elements must be ProductNumberAndRevision. Each missing load module gets one
          // LM_FilesNotInstalled warning asking to re-run installation.
          ProductNumberAndRevision tempProductNumberAndRevision = (ProductNumberAndRevision)aNotInstalledLMsIterator.next();

          String description = "\n\tThe Load Module product number: "
              + tempProductNumberAndRevision.productNumber + "\n\t"
              + "The Load Module product revision: " + tempProductNumberAndRevision.revision;
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              VerifyInfoValue.LM_FilesNotInstalled,
              "WARNING: A load module with following product information is not installed despite it is needed "
                  + "by at least one plug in unit. Please, re-execute the installation phase before continuing "
                  + "with the upgrade procedure." + description ) );
        }
      }
    }
    else
    {
      // When the UpgradePackage MO is not installed, the missing LM check did not run. This notice
      // replaces the per-LM warnings.
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          "The check if there are some LMs that not have been installed has not been performed. "
              + "(Due to that the UpgradePackage MO has not been installed.)" ) );
    }

    //Handle not connected PIU:s (Slot MO isn't associated to SwAllocation MO)
    if ( (aNotConnectedPIUs != null) && !aNotConnectedPIUs.isEmpty() )
    {
      Iterator aNotConnectedPIUsIterator = aNotConnectedPIUs.iterator();

      while ( aNotConnectedPIUsIterator.hasNext() )
      {
        // Each PIU whose Slot MO has no SwAllocation association is reported with
        // SlotsNotConnectedToSWA. Its text states that no programs will be loaded on it.
        PiuTypeMoData tempPiuTypeMoData = (PiuTypeMoData)aNotConnectedPIUsIterator.next();
        String description = "\n\tPlugInUnit: " + tempPiuTypeMoData.plugInUnit
            + "\n\tConnected to PiuType with product number: " + tempPiuTypeMoData.productNumber
            + "\n\tConnected to PiuType with product revision: "
            + tempPiuTypeMoData.productRevision;
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.SlotsNotConnectedToSWA,
            "WARNING: A PIU where the related Slot MO isn't associated to an SwAllocation MO found,"
                + "\n\tno programs will be loaded on this PIU." + description ) );
      }
    }

    //Handle NotAllowedLM_TypesInSWA_Connections:s
    if ( !aNotAllowedLM_TypesInSWA_Connections.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aNotAllowedLM_TypesInSWA_Connections.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        // The sections from here through the loader name checks all follow one pattern: one entry
        // per element, with a fixed VerifyInfoValue code. Each element must be of the cast type.
        NotAllowedLM_TypesInSWA_ConnectionsInformation tempNotAllowedLM_TypesInSWA_ConnectionsInformation = (NotAllowedLM_TypesInSWA_ConnectionsInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue, VerifyInfoValue.SWA_ConnectionsNotAllowed,
            tempNotAllowedLM_TypesInSWA_ConnectionsInformation.getDescription() ) );
      }
    }

    //Handle aInconsistentPiuTypeLoadListsInformation
    if ( !aInconsistentPiuTypeLoadListsInformation.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aInconsistentPiuTypeLoadListsInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        // These consistency sections use toString as the entry text. The later sections use
        // getDescriptionForActionResult.
        PiuTypeLoadListInformation tempPiuTypeLoadListInformation = (PiuTypeLoadListInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.PiuTypeLoadlistInconsistent,
            tempPiuTypeLoadListInformation.toString() ) );
      }
    }

    //Handle aPiuTypeConfigOverlappInformation
    if ( !aPiuTypeConfigOverlappInformation.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aPiuTypeConfigOverlappInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        PiuTypeConfigOverlappInformation tempPiuTypeConfigOverlappInformation = (PiuTypeConfigOverlappInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.PiuTypeNotUnique,
            tempPiuTypeConfigOverlappInformation.toString() ) );
      }
    }

    //Handle ProgramInstancesInconsistencyInformation
    if ( !aProgramInstancesConsistencyInformations.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aProgramInstancesConsistencyInformations.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        ProgramInstancesInconsistencyInformation tempProgramInstancesInconsistencyInformation = (ProgramInstancesInconsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.ProgramInstancesInconsistent,
            tempProgramInstancesInconsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle HeapSizeConsistencyInformation
    if ( !aHeapSizeConsistencyInformation.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aHeapSizeConsistencyInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        HeapSizeConsistencyInformation tempHeapSizeConsistencyInformation = (HeapSizeConsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.HeapSizeInconsistent,
            tempHeapSizeConsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle PoolSizeConsistencyInformation
    if ( !aPoolSizeConsistencyInformation.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aPoolSizeConsistencyInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        PoolSizeConsistencyInformation tempPoolSizeConsistencyInformation = (PoolSizeConsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.PoolSizeInconsistent,
            tempPoolSizeConsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle RestartCounterLimitConsistencyInformation
    if ( !aRestartCounterLimitConsistencyInformation.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aRestartCounterLimitConsistencyInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        RestartCounterLimitConsistencyInformation tempRestartCounterLimitConsistencyInformation = (RestartCounterLimitConsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.RestartCounterLimitInconsistent,
            tempRestartCounterLimitConsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle RestartTimerConsistencyInformation
    if ( !aRestartTimerConsistencyInformation.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aRestartTimerConsistencyInformation.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        RestartTimerConsistencyInformation tempRestartTimerConsistencyInformation = (RestartTimerConsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.RestartTimerInconsistent,
            tempRestartTimerConsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle MandatoryLoaderDataConsistencyInformations
    if ( !aMandatoryLoaderDataConsistencyInformations.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aMandatoryLoaderDataConsistencyInformations.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        MandatoryLoaderDataInconsistencyInformation tempMandatoryLoaderDataInconsistencyInformation = (MandatoryLoaderDataInconsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.LoaderDataInconsistent,
            tempMandatoryLoaderDataInconsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle DeviceLoaderInformationInconsistentInformations
    if ( !aDeviceLoaderInformationDataConsistencyInformations.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aDeviceLoaderInformationDataConsistencyInformations.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        DeviceLoaderInformationInconsistencyInformation tempDeviceLoaderInformationInconsistencyInformation = (DeviceLoaderInformationInconsistencyInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.DeviceLoaderInformationInconsistent,
            tempDeviceLoaderInformationInconsistencyInformation.getDescriptionForActionResult() ) );
      }
    }

    //Handle LoaderNameNotAllowedForProgramParentInformations
    if ( !aLoaderNameNotAllowedForProgramParentInformations.isEmpty() )
    {
      Collection tempContainers = null;
      Iterator tempCollectionIterator = aLoaderNameNotAllowedForProgramParentInformations.iterator();
      while ( tempCollectionIterator.hasNext() )
      {
        LoaderNameNotAllowedForProgramParentInformation tempLoaderNameNotAllowedForProgramParentInformation = (LoaderNameNotAllowedForProgramParentInformation)tempCollectionIterator.next();
        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            VerifyInfoValue.LoaderTypeNotAllowedForParentMO,
            tempLoaderNameNotAllowedForProgramParentInformation.getDescriptionForActionResult() ) );

      }
    }

    //Handle aC_AUE_InconsistencyInformationsContainer
    if ( aC_AUE_InconsistencyInformationsContainer != null )
    {
      // Entries for the reboot node upgrade are added before those for the ordinary upgrade.
      // getActionResultDataContainers builds the list for each.
      anActionResultDataContainers.addAll( getActionResultDataContainers(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          aC_AUE_InconsistencyInformationsContainer.getC_AUE_InconsistencyInformationsForRebootNodeUpgrade() ) );
      anActionResultDataContainers.addAll( getActionResultDataContainers(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          aC_AUE_InconsistencyInformationsContainer.getC_AUE_InconsistencyInformationsForUpgrade() ) );
    }

    //Handle aCoreMPsFTC_StatusInformation
    if ( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario == 2 )
    {
      String description = aCoreMPsFTC_StatusInformation.translateToString( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario )
          + "\n\t" + "theCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation;
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          description ) );
    }
    else if ( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario == 1 )
    {
      String description = aCoreMPsFTC_StatusInformation.translateToString( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario )
          + "\n\t" + "theCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation;
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          description ) );
    }
    else if ( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario == 3 )
    {
      String description = aCoreMPsFTC_StatusInformation.translateToString( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario )
          + "\n\t" + "theCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation;
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          description ) );
    }
    else if ( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario == -1 )
    {
      String description = aCoreMPsFTC_StatusInformation.translateToString( aCoreMPsFTC_StatusInformation.possibleUpgradeScenario )
          + "\n\t" + "theCoreMPsFTC_StatusInformation: " + aCoreMPsFTC_StatusInformation;
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          description ) );
    }

    //Handle aMAO_LayerNotSupportingUCF_Datas
    if ( !aMAO_LayerNotSupportingUCF_Datas.isEmpty() )
    {
      Iterator tempIterator = aMAO_LayerNotSupportingUCF_Datas.iterator();
      while ( tempIterator.hasNext() )
      {
        // Each element must be a MAO_LayerNotSupporting. Its slogan is the entry text.
        MAO_LayerNotSupporting tempMAO_LayerNotSupportingUCF_DataObject = (MAO_LayerNotSupporting)tempIterator.next();

        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            translateReasonToVerifyInfoValue( VerifyInfoValue.MAO_LAYER_DO_NOT_SUPPORT_SPECIFIC_UCF_DATA.getValue() ),
            tempMAO_LayerNotSupportingUCF_DataObject.getSlogan() ) );

      }
    }

    //Handle Signature validation - SSW_ValidationInformation
    if ( !aSSW_ValidationInformation.isUpInstalled() )
    {
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          VerifyInfoValue.Unspecified,
          "The check if signatures/ certificates are OK "
              + "has not been performed (due to that the UpgradePackage MO has not been installed.)" ) );
    }
    else
    {
      if ( !aSSW_ValidationInformation.isResultOK() )
      {
        // A failed result is worded by isNodeTrustedUpUnSigned. When false, validation did not
        // complete. When true, validation ran and found the upgrade impossible. Both cases use the
        // same certificate or signature code and append getErrorInfo.
        if ( !aSSW_ValidationInformation.isNodeTrustedUpUnSigned() )
        {
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              translateReasonToVerifyInfoValue( VerifyInfoValue.CertificateOrSignatureProblem.getValue() ),
              "The SSW validation has not been done (completed) due to following problem detected by resource layer - "
                  + aSSW_ValidationInformation.getErrorInfo() ) );
        }
        else
        {
          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              translateReasonToVerifyInfoValue( VerifyInfoValue.CertificateOrSignatureProblem.getValue() ),
              "The SSW validation has detected that it is not possible to upgrade due to that - "
                  + aSSW_ValidationInformation.getErrorInfo() ) );
        }
      }

      // Error indications are still reported even when isResultOK is false. Each one is prefixed
      // "Preventing upgrade: ".
      if ( aSSW_ValidationInformation.isAnySswIndicationIndicatingErrorsForUpgrade() )
      {
        Iterator tempIterator = aSSW_ValidationInformation.getSswIndicationIndicatingErrorsForUpgrade().iterator();
        while ( tempIterator.hasNext() )
        {
          OsaVerifySswConfErrorIndInformation tempSswValidationIndicatingErrorForUpgrade = (OsaVerifySswConfErrorIndInformation)tempIterator.next();

          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              translateReasonToVerifyInfoValue( VerifyInfoValue.CertificateOrSignatureProblem.getValue() ),
              "Preventing upgrade: " + tempSswValidationIndicatingErrorForUpgrade.getDescriptionForActionResult() ) );
        }
      }

      // Warning indications use the same code as errors. They are told apart only by the missing
      // "Preventing upgrade: " prefix.
      if ( aSSW_ValidationInformation.isAnySswIndicationIndicatingWarningsForUpgrade() )
      {
        Iterator tempIterator = aSSW_ValidationInformation.getSswIndicationIndicatingWarningsForUpgrade().iterator();
        while ( tempIterator.hasNext() )
        {
          OsaVerifySswConfErrorIndInformation tempSswValidationIndicatingWarningForUpgrade = (OsaVerifySswConfErrorIndInformation)tempIterator.next();

          anActionResultDataContainers.addElement( new ActionResultDataContainer(
              anActionID,
              anActionResultDataTypeOfInvokedActionValue,
              translateReasonToVerifyInfoValue( VerifyInfoValue.CertificateOrSignatureProblem.getValue() ),
              tempSswValidationIndicatingWarningForUpgrade.getDescriptionForActionResult() ) );
        }
      }
    }

    //Handle ConnectedC_AUE_Repertoires
    if ( !aConnectedC_AUE_Repertoires.isEmpty() )
    {
      // All connected repertoires go into one entry, not one per element. The text is the
      // collection's toString.
      anActionResultDataContainers.addElement( new ActionResultDataContainer(
          anActionID,
          anActionResultDataTypeOfInvokedActionValue,
          translateReasonToVerifyInfoValue( VerifyInfoValue.C_AUE_REPERTOIRE_CONNECTED_TO_SLOT.getValue() ),
          "The connected repertoires are: " + aConnectedC_AUE_Repertoires ) );
    }

    //Handle ProgramAndLoadModuleInconsistencyInfoContainer
    if ( !aProgramsWithRefToMissingLMInfos.isEmpty() )
    {
      Iterator tempIterator = aProgramsWithRefToMissingLMInfos.iterator();
      while ( tempIterator.hasNext() )
      {
        // Each element must be a ProgramAndLoadModuleInconsistencyInfoContainer. Its
        // getInconsistencyInformation text becomes one entry.
        ProgramAndLoadModuleInconsistencyInfoContainer tempProgramsWithRefToMissingLMInfosObject = (ProgramAndLoadModuleInconsistencyInfoContainer)tempIterator.next();

        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            translateReasonToVerifyInfoValue( VerifyInfoValue.ProgramAndLoadModuleInconsistency.getValue() ),
            tempProgramsWithRefToMissingLMInfosObject.getInconsistencyInformation() ) );
      }

    }

    //Handle jvm restart infos
    if ( !aJvmRestartWillBeExecutedInfos.isEmpty() )
    {
      Iterator tempIterator = aJvmRestartWillBeExecutedInfos.iterator();
      while ( tempIterator.hasNext() )
      {
        // Each element must be a JvmRestartWillBeExecutedInfo. One entry per element, carrying its
        // description.
        JvmRestartWillBeExecutedInfo tempWarningObject = (JvmRestartWillBeExecutedInfo)tempIterator.next();

        anActionResultDataContainers.addElement( new ActionResultDataContainer(
            anActionID,
            anActionResultDataTypeOfInvokedActionValue,
            translateReasonToVerifyInfoValue( VerifyInfoValue.JVM_RESTART_FROM_STATE.getValue() ),
            tempWarningObject.getDescription() ) );
      }
    }

    // This is the same vector the caller passed in, now with all the entries appended.
    return anActionResultDataContainers;
  }

}
