package se.elnolia.cello.upgradepackage.main.info;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.parser.ParserFactoryException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileNotFoundException;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallLMInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.create.UpgradePackageCreator;
import se.elnolia.cello.upgradepackage.create.UpgradePackageShadowCreator;
import se.elnolia.cello.upgradepackage.create.UpgradePackageShadowData;
import se.elnolia.cello.upgradepackage.main.handler.file.LoadModuleFilePathHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class collects all info needed to determine which LoadModules are used or not. It also collects shadow data for all UP MOs.
 */
public class UpgradePackagesInfoCollector
{
   private UpgradePackagesInfoContainer myUpgradePackagesInfoContainer = null;

   private SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface = null;

   public UpgradePackagesInfoCollector()
   {
      mySystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade.getRepository().getService(SystemUpgradeConstantsInterface.class);
   }

   /**
    * Collects all info needed to determine which LoadModules are used or not. Also collects shadow data for all UP MOs.
    */
   public UpgradePackagesInfoContainer collectInfo()
   {
      // A new container per call, so repeated calls never mix results; the steps below must run in
      // this order because the unused LoadModule check reads the lists filled by the earlier
      // steps.
      myUpgradePackagesInfoContainer = new UpgradePackagesInfoContainer();

      // checks if any UPMO exist
      checkIfAnyUPsExist();

      // gets all/needed info from the UPs on disk
      collectLoadModulesInfoAndShadowDatasFromControlFiles();

      // get LoadModules from the JVM class path
      collectLoadModulesFromJvm();

      // get LoadModules from the dynamic class path
      collectLoadModulesFromDynClassPath();

      // Collect all LM MOs that are not used in any UCF, class path or dynamic class path
      collectNotUsedLoadModuleMOs();

      return myUpgradePackagesInfoContainer;
   }

   /**
    * Checks if any UP MOs exist.
    */
   private void checkIfAnyUPsExist()
   {
      final String theMethodName = "checkIfAnyUPsExist()";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName);
      }

      MoIterator theUpgradePackageMoIt = MoRepository.instance().lookupType("UpgradePackage");

      // The flag stays false when the lookup gives null or no elements, since the container is new
      // for each run.
      if ((theUpgradePackageMoIt != null) && (theUpgradePackageMoIt.hasMoreElements()))
      {
         myUpgradePackagesInfoContainer.setAnyUpMO_Exist(true);
      }
   }

   /**
    * Collects the LoadModule info and the shadow data from the UCFs of every Upgrade Package directory on disk.
    */
   // ************************* LoadModule methods *******************************
   private void collectLoadModulesInfoAndShadowDatasFromControlFiles()
   {
      final String theMethodName = "collectLoadModuleAndShadowDataFromControlFiles( )";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName);
      }

      Collection theAllUpgradePackages = getAllUpgradePackagesOnDisk();

      for (Iterator thelistedTroughUpDirIt = theAllUpgradePackages.iterator(); thelistedTroughUpDirIt.hasNext();)
      {
         String theAnUpgradePackageDirectoryName = (String) thelistedTroughUpDirIt.next();
         collectLoadModuleInfoAndShadowDataFromControlFiles(theAnUpgradePackageDirectoryName);
      }

   }

   /**
    * Creates a product number/revision string for every LoadModule in the JVM class path and saves it with
    * {@link UpgradePackagesInfoContainer#addInfoForLoadModuleInClassPath(String, String)}
    */
   private void collectLoadModulesFromJvm()
   {
      final String theMethodName = "collectLoadModulesFromJvm()";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName);
      }

      try
      {
         LoadModuleMoSU_Access[] theClassPathLMs = ServiceFinder.getJvmMO_HandlerInterface().getAdmClassPath();
         LoadModuleMoSU_Access theALoadModuleMo = null;
         String theProductNumberRevisionStringCp = null;
         for (int i = 0; i < theClassPathLMs.length; i++)
         {
            theALoadModuleMo = theClassPathLMs[i];

            if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5"))
            {
               // From SU_5 on the optional attributes are read as they are; older versions read
               // the mandatory attributes through StringHandler.optimize. The same rule is used
               // wherever a LoadModule MO key is built, so the keys match.
               theProductNumberRevisionStringCp = createProductNumberRevisionString(theALoadModuleMo.getProductNumberOpt(null), theALoadModuleMo.getProductRevisionOpt(null));
            }
            else
            {
               theProductNumberRevisionStringCp = createProductNumberRevisionString(StringHandler.optimize(theALoadModuleMo.getProductNumber(null)), StringHandler.optimize(theALoadModuleMo
                        .getProductRevision(null)));
            } // if else

            myUpgradePackagesInfoContainer.addInfoForLoadModuleInClassPath(theProductNumberRevisionStringCp, theALoadModuleMo.getLoadModuleFilePath(null));
         } // for

      }
      catch (JvmMO_HandlerException e)
      {
         // the class path LoadModules are not known, so the LoadModule info is not complete
         myUpgradePackagesInfoContainer.setAllLM_InfoNotProperlyCollected();
      }
      catch (Throwable e)
      {
         Trace.info(getClass(), "collectLoadModulesFromJvm()", new StringBuffer().append("Throwable caught: ").append(e).toString());
      } // try - catch
   }

   /**
    * Creates a product number/revision string for every LoadModule in the dynamic class path and saves it with
    * {@link UpgradePackagesInfoContainer#addInfoForLoadModulesInDynClassPath(String, String)}
    */
   private void collectLoadModulesFromDynClassPath()
   {
      final String theMethodName = "collectLoadModulesFromDynClassPath()";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName);
      }

      try
      {
         Collection theLoadModulesInDynClassPath = ServiceFinder.getUpgradePackageMO_HandlerInterface().getLoadModulesInDynClassPath();

         LoadModuleMoSU_Access theALoadModuleMo = null;
         for (Iterator theLM_DynIt = theLoadModulesInDynClassPath.iterator(); theLM_DynIt.hasNext();)
         {
            theALoadModuleMo = (LoadModuleMoSU_Access) theLM_DynIt.next();
            String theProductNumberRevisionString;
            if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5"))
            {
               theProductNumberRevisionString = createProductNumberRevisionString(theALoadModuleMo.getProductNumberOpt(null), theALoadModuleMo.getProductRevisionOpt(null));
            }
            else
            {
               theProductNumberRevisionString = createProductNumberRevisionString(StringHandler.optimize(theALoadModuleMo.getProductNumber(null)), StringHandler.optimize(theALoadModuleMo
                        .getProductRevision(null)));
            } // if - else

            myUpgradePackagesInfoContainer.addInfoForLoadModulesInDynClassPath(theProductNumberRevisionString, theALoadModuleMo.getLoadModuleFilePath(null));
         } // for
      }
      catch (UpgradePackageMO_HandlerException e)
      {
         // the dynamic class path LoadModules are not known, so the LoadModule info is not complete
         myUpgradePackagesInfoContainer.setAllLM_InfoNotProperlyCollected();
      }
      catch (Throwable e)
      {
         Trace.info(getClass(), "setLoadModuleFromDynClassPath()", new StringBuffer().append("Throwable caught: ").append(e).toString());
      } // try - catch
   }

   /**
    * Goes through all LoadModule MOs and adds the ones that are not used to the container, split on whether they are installed or not.
    */
   private void collectNotUsedLoadModuleMOs()
   {
      final String theMethodName = "collectNotUsedLoadModuleMOs()";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName);
      }

      MoIterator theLM_MoIt = MoRepository.instance().lookupType("LoadModule");
      if (theLM_MoIt != null)
      {
         try
         {
            while (theLM_MoIt.hasMoreElements())
            {
               addNotUsedLoadModuleMO((LoadModuleMoSU_Access) theLM_MoIt.nextElement());
            }
         }
         catch (Exception e)
         {
            // One failing MO ends the loop, so later LoadModule MOs are not checked.
            Trace.error(getClass(), "removeLoadModuleMOsIfNotNeeded()", "Exception caught when trying to delete LoadModules MOs that are not needed.\n\t"
                     + "(LoadModule MOs with fileState not installed and not included in any UCF.)", e);
         } // try - catch
      } // if

   }

   /**
    * Adds the LoadModule MO to the container if it is not included in any UCF, class path or dynamic class path.
    * 
    * @param anALoadModuleMo
    */
   private void addNotUsedLoadModuleMO(LoadModuleMoSU_Access anALoadModuleMo)
   {
      final String theMethodName = "addNotUsedLoadModuleMO(LoadModuleMoSU_Access aLoadModuleMo)";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append("aLoadModuleMo: ").append(anALoadModuleMo.getLocalDistinguishedName()).toString());
      }

      try
      {
         // check if the LoadModule is defined in any of the UCFs, class path or dynamic class path
         createLM_ProductNumberRevisionString(anALoadModuleMo);
         /*
          * Get the product number and product revision depending on what SU version is supported
          */
         String theAlternativeLM_ProductNumberRevision = null;
         if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5"))
         {
            theAlternativeLM_ProductNumberRevision = createProductNumberRevisionString(anALoadModuleMo.getProductNumberOpt(null), anALoadModuleMo.getProductRevisionOpt(null));
         }
         else
         {
            theAlternativeLM_ProductNumberRevision = createProductNumberRevisionString(StringHandler.optimize(anALoadModuleMo.getProductNumber(null)), StringHandler
                     .optimize(anALoadModuleMo.getProductRevision(null)));
         } // if - else

         // Only MOs whose key is in none of the UCF, class path or dynamic class path lists are
         // recorded, split by fileState: 0 means not installed.
         if (!myUpgradePackagesInfoContainer.isIncludedInAnyLoadModuleList(theAlternativeLM_ProductNumberRevision))
         {
            // If the LoadModules MO does not contain the actual file state i.e. the file is not installed, it is
            // added to the not used LM MO list
            if (anALoadModuleMo.getFileState(null) == 0)
            {
               if (Trace.valid(getClass(), theDebugLevel + 2))
               {
                  Trace.debug(getClass(), theDebugLevel + 2, theMethodName, new StringBuffer().append(
                           "LoadModules in UCFs, class path or dynamic class path does not contain this not installed LM: ").append(theAlternativeLM_ProductNumberRevision).append(
                           "\n\tAdding LoadModule MO to list of not used and not installed LoadModules : ").append(
                           anALoadModuleMo.getLocalDistinguishedName()).toString());
               } // if
               myUpgradePackagesInfoContainer.addNotInstalledLoadModuleMosNotUsed(anALoadModuleMo);
            }
            else
            {

               if (Trace.valid(getClass(), theDebugLevel + 2))
               {
                  Trace.debug(getClass(), theDebugLevel + 2, theMethodName, new StringBuffer().append(
                           "LoadModules in UCFs, class path or dynamic class path does not contain this installed LM: ").append(theAlternativeLM_ProductNumberRevision).append(
                           "\n\tAdding LoadModule MO to list of not used but installed LoadModules : ").append(
                           anALoadModuleMo.getLocalDistinguishedName()).toString());
               } // if

               myUpgradePackagesInfoContainer.addInstalledLoadModuleMoNotUsed(anALoadModuleMo);
            } // if anALoadModuleMo.getFileState() == 0
         }
         else
         {
            if (Trace.valid(getClass(), theDebugLevel + 2))
            {
               Trace.debug(getClass(), theDebugLevel + 2, theMethodName, new StringBuffer().append(
                        "LoadModules in UCFs, class path or dynamic class path contains installed LM: ").append(theAlternativeLM_ProductNumberRevision).append(
                        "\n\tIgnoring LoadModule : ").append(anALoadModuleMo.getLocalDistinguishedName()).toString());
            } // if

         } // if and else
      }
      catch (MoAccessException e)
      {
         if (Trace.valid(getClass(), theDebugLevel))
         {
            Trace.debug(getClass(), theDebugLevel, "removeLoadModuleMO_IfNotNeeded(Coordinator context, LoadModuleMoSU_Access aLoadModuleMo)",
                     new StringBuffer().append("MoAccessException caught when checking if the LoadModule MO can be deleted.\n\taLoadModuleMo: ").append(
                              anALoadModuleMo.getLocalDistinguishedName()).append("\n\tMoAccessException: ").append(e).toString());
         } // if
      } // try - catch
   }

   /**
    * Parses the UCF (or the original UCF) of the Upgrade Package directory, adds the LoadModules defined in it to the container and adds the shadow data of the UP with
    * {@link UpgradePackagesInfoContainer#addUpgradePackageShadowData(UpgradePackageShadowData)}. A directory without any UCF is only recorded in the container.
    * 
    * @param anUpgradePackageDirectoryName
    */
   private void collectLoadModuleInfoAndShadowDataFromControlFiles(String anUpgradePackageDirectoryName)
   {
      final String theMethodName = "collectLoadModuleInfoAndShadowDataFromControlFiles(String anUpgradePackageDirectoryName)";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append("anUpgradePackageDirectoryName: ").append(anUpgradePackageDirectoryName).toString());
      }

      // The UCF path is root + dir + "/" + dir + ".xml"; the original adds "Original" after
      // ".xml".
      String theANodeUpRootPathUpGradeControlFilePathAndName = new StringBuffer().append(mySystemUpgradeConstantsInterface.getNodeUpRootPath()).append(anUpgradePackageDirectoryName).append("/")
               .append(anUpgradePackageDirectoryName).append(".xml").toString();

      File theAnUpgradeControlFileObj = new File(theANodeUpRootPathUpGradeControlFilePathAndName);

      boolean theUpgradeControlFileObjExists = theAnUpgradeControlFileObj.exists();

      String theANodeUpRootPathUpGradeControlFilePathAndOriginalName = new StringBuffer().append(theANodeUpRootPathUpGradeControlFilePathAndName).append("Original").toString();

      File theAnUpgradeControlFileOriginalObj = new File(theANodeUpRootPathUpGradeControlFilePathAndOriginalName);

      boolean theUpgradeControlFileObjOriginalExists = theAnUpgradeControlFileOriginalObj.exists();

      // Defaults to the original UCF; it is replaced by the normal UCF only when the original is
      // missing, so when both exist the original is parsed first.
      File theUpgradeControlFileObjToParse = theAnUpgradeControlFileOriginalObj;
      if (!theUpgradeControlFileObjExists && !theUpgradeControlFileObjOriginalExists)
      {
         // nothing to parse, only the directory is recorded
         myUpgradePackagesInfoContainer.addDirWithoutUCFs(new StringBuffer().append(mySystemUpgradeConstantsInterface.getNodeUpRootPath()).append(anUpgradePackageDirectoryName).append("/").toString());
         // No parse and no shadow for a directory without either UCF; only the directory path,
         // with a trailing "/", is recorded.
         return;
      }
      else if (!theUpgradeControlFileObjExists)
      {
         // only the original UCF exists
         Trace.warning(getClass(), theMethodName, new StringBuffer().append("The Upgrade Package does not have the UCF: ").append(theANodeUpRootPathUpGradeControlFilePathAndName).toString());
      }
      else if (!theUpgradeControlFileObjOriginalExists)
      {
         // only the normal UCF exists
         theUpgradeControlFileObjToParse = theAnUpgradeControlFileObj;
         Trace.warning(getClass(), theMethodName, new StringBuffer().append("The Upgrade Package does not have the UCF: ").append(
                  theANodeUpRootPathUpGradeControlFilePathAndOriginalName).toString());
      } // if/else if/else

      // info
      ProductDataContainer theProductDataContainer = null;
      String theUpgradePackageType = "Standard";
      RequestedTypeOfUP theRequestedTypeOfUP = null;
      boolean theNSI_ElementsPresent = false;
      boolean theObsoleteLmUp = false;
      Collection theLMsDefinedInUCF = null;

      try
      {
         if (Trace.valid(getClass(), theDebugLevel + 2))
         {
            Trace.debug(getClass(), theDebugLevel + 2, theMethodName, new StringBuffer().append("before parse Upgrade Control File '").append(
                     mySystemUpgradeConstantsInterface.getNodeUpRootPath()).append(anUpgradePackageDirectoryName).append("/").append(anUpgradePackageDirectoryName)
                     .append(".xml'").toString());
         }

         // in case of a delta UCF
         BasedOnContainer[] theBasedOnContainerList1 = null;
         DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;

         // ************************************* Shadow info for this UP *************************************
         theDocumentObjectProxyInterface = parseControlFile(theUpgradeControlFileObjToParse);

         theUpgradePackageType = getTypeOfUpgradePackage(theDocumentObjectProxyInterface);

         // Compared against the exact strings returned by getTypeOfUpgradePackage.
         if (theUpgradePackageType.equals("Delta"))
         {
            // If the UCF exists, the BasedOn info is taken from it instead of the original UCF
            if (theUpgradeControlFileObjExists)
            {
               // The first parse is dropped from the parser facade cache, keyed on product number
               // and revision, before the normal UCF is parsed, so the BasedOn data of a delta UP
               // comes from the normal UCF rather than a cached original.
               UCF_ParserFacade.removeDocumentObjectForUpgradePackage(theDocumentObjectProxyInterface.getProductDataProxyInterface().getNumberRaw(), theDocumentObjectProxyInterface
                        .getProductDataProxyInterface().getRevisionRaw());

               theDocumentObjectProxyInterface = parseControlFile(theAnUpgradeControlFileObj);
            } // if
            theBasedOnContainerList1 = theDocumentObjectProxyInterface.getBasedOnsProxyInterface().getBasedOns();
         }
         else
         {
            // Non delta UPs get an empty BasedOn array rather than null.
            theBasedOnContainerList1 = new BasedOnContainer[0];
         } // if - else

         theProductDataContainer = theDocumentObjectProxyInterface.getProductDataProxyInterface().getProductDataRaw();

         theRequestedTypeOfUP = getRequestedTypeOfUP(theDocumentObjectProxyInterface);

         // Collects info if there are any NodeTypeSpecificPiuTypeList elements in the UCF
         theNSI_ElementsPresent = isNSI_ElementsPresent(theDocumentObjectProxyInterface);

         if (!theDocumentObjectProxyInterface.isObsoleteLmUP())
         {
            // LoadModules of this UCF are only recorded while every earlier UCF parsed without
            // error; after the first failure no further UCF adds to the LoadModule lists, because
            // the lists would no longer be complete.
            if (myUpgradePackagesInfoContainer.isAllLM_InfoProperlyCollected())
            {
               LoadModulesProxyInterface theLoadModulesProxyInterface = theDocumentObjectProxyInterface.getLoadModulesProxyInterface();

               if (Trace.valid(getClass(), theDebugLevel + 2))
               {
                  Trace.debug(getClass(), theDebugLevel + 2, theMethodName, new StringBuffer().append(
                           "myAllLM_InfoProperlyCollected = true. Appending: \n\ttheLMsDefinedInUCF: ").append(theLMsDefinedInUCF).toString());
               } // if

               addToListOfLoadModulesInUCFs(theLoadModulesProxyInterface);
            }
            else if (Trace.valid(getClass(), theDebugLevel + 2))
            {
               Trace.debug(getClass(), theDebugLevel + 2, theMethodName, new StringBuffer().append(
                        "myAllLM_InfoProperlyCollected = false. NOT appending: \n\ttheLMsDefinedInUCF: ").append(theLMsDefinedInUCF).toString());
            } // if
         }
         else
         {

            if (Trace.valid(getClass(), theDebugLevel + 2))
            {
               Trace.debug(getClass(), theDebugLevel + 2, theMethodName, new StringBuffer().append("The UCF ").append(theUpgradeControlFileObjToParse).append(
                        " belongs to an ObsoleteLmUP (ignored when collecting LoadModule and shadow data).\n\tUpdating ObsoleteLm UP prodData.").toString());
            } // if

            myUpgradePackagesInfoContainer.setProductDataContainerForObsoleteUP(theDocumentObjectProxyInterface.getProductDataProxyInterface().getProductDataRaw());
            theObsoleteLmUp = true;

         } // if else

         // The shadow always refers to the normal UCF file, even when only the original UCF was
         // parsed, and is added for obsolete UPs as well, with the obsolete flag set.
         UpgradePackageShadowData theUpgradePackageShadowData = new UpgradePackageShadowData(theProductDataContainer, theBasedOnContainerList1, theAnUpgradeControlFileObj,
                  theUpgradePackageType, theRequestedTypeOfUP, theNSI_ElementsPresent, theObsoleteLmUp);

         // the UP shadow for this Upgrade Package is added to the UpgradePackagesInfoContainer
         myUpgradePackagesInfoContainer.addUpgradePackageShadowData(theUpgradePackageShadowData);
      }
      catch (UpgradeControlFileParserException e)
      {
         // no valid LoadModule info found
         if (Trace.valid(getClass(), theDebugLevel))
         {
            Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append(
                     "UpgradeControlFileParserException caught, setting myAllLM_InfoProperlyCollected to false.\n\tUpgradeControlFileParserException: ").append(e).toString());
         } // if

         // In this case at least all needed (ProductData and BasedOn) shadow info is not collected properly
         myUpgradePackagesInfoContainer.setAllLM_InfoNotProperlyCollected();
      }
      catch (Throwable e)
      {

         Trace.error(getClass(), "setLoadModuleAndShadowDataFromControlFile(String anUpgradePackageDirectoryName)", new StringBuffer().append(
                  "Throwable caught when parsing the UCF file.\n\tanUpgradePackageDirectoryName: ").append(anUpgradePackageDirectoryName).append("\n\tThrowable: ").append(e).toString());

         // In this case at least all needed (ProductData and BasedOn) shadow info is not collected properly
         myUpgradePackagesInfoContainer.setAllLM_InfoNotProperlyCollected();

      } // try - catch
   }

   /**
    * Returns true if the UCF contains any NodeTypeSpecificPiuTypeList elements.
    * 
    * @throws UpgradeControlFileParserException
    */
   private boolean isNSI_ElementsPresent(DocumentObjectProxyInterface aDocumentObjectProxyInterface) throws UpgradeControlFileParserException
   {
      final String theMethodName = "isNSI_ElementsPresent(DocumentObjectProxyInterface aDocumentObjectProxyInterface)";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer()
                  .append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).toString());
      }
      boolean theNSIConfigObjPresent = false;
      try
      {
         Collection nsiElements = aDocumentObjectProxyInterface.getNodeTypeSpecificPiuTypeListsProxyInterface().getNodeTypeSpecificPiuTypeLists();
         if(!nsiElements.isEmpty())
         {
            theNSIConfigObjPresent = true;
         }
          
      }
      catch (Exception e)
      {
         Trace.error(UpgradePackageShadowCreator.class, "isNSI_ElementsPresent(ParserKeyInformation aKey1)", new StringBuffer().append("aDocumentObjectProxyInterface").append(
                  aDocumentObjectProxyInterface).append("\n\ttheException: ").append(e).toString(), e);
         // Any failure reading the elements is reported as a faulty UCF so the caller marks the
         // collection incomplete.
         throw new UpgradeControlFileParserException(new StringBuffer().append(
                  "The upgrade control file is probably faulty i.e. parsing of the file resulted in error.\n\ttheException: ").append(e).append(
                  "\n\tThe creation of the Upgrade Package MO is aborted.").toString());
      } // try - catch

      return theNSIConfigObjPresent;
   }

   /**
    * Returns the requestedTypeOfUP defined by the type of the UCF.
    * 
    * @param aDocumentObjectProxyInterface
    * @return
    * @throws UpgradeControlFileParserException
    */
   private RequestedTypeOfUP getRequestedTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface) throws UpgradeControlFileParserException
   {
      final String theMethodName = "getRequestedTypeOfUP(DocumentObjectProxyInterface aDocumentObjectProxyInterface1)";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append("aDocumentObjectProxyInterface1: ").append(aDocumentObjectProxyInterface).toString());
      }
      RequestedTypeOfUP theRequestedTypeOfUP;
      try
      {
         // Any failure here is also turned into a faulty UCF exception.
         theRequestedTypeOfUP = UpgradePackageCreator.defineRequestedTypeOfUP(aDocumentObjectProxyInterface.getTypeOfUCF());
      }
      catch (Exception e)
      {
         Trace.error(getClass(), theMethodName, new StringBuffer().append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).append("\n\ttheException: ").append(e)
                  .toString(), e);
         throw new UpgradeControlFileParserException(new StringBuffer().append(
                  "The upgrade control file is probably faulty i.e. parsing of the file resulted in error.\n\t").append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).append(
                  "\n\ttheException: ").append(e).append("\n\tThe creation of the Upgrade Package MO is aborted.").toString());
      } // try - catch

      return theRequestedTypeOfUP;
   }

   /**
    * Returns either Delta, Selective or Standard Upgrade package type.
    * 
    * @throws ParserFactoryException
    */
   public String getTypeOfUpgradePackage(DocumentObjectProxyInterface aDocumentObjectProxyInterface) throws ParserFactoryException
   {
      final String theMethodName = "getTypeOfUpgradePackage(DocumentObjectProxyInterface aDocumentObjectProxyInterface)";
      final int theDebugLevel = 20;

      if (Trace.valid(UpgradePackageCreator.class, theDebugLevel))
      {
         Trace.debug(UpgradePackageCreator.class, theDebugLevel, theMethodName, new StringBuffer().append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).toString());
      }

      // A null type, or any value other than "delta" or "selective", gives "Standard"; the
      // comparison is case sensitive.
      String theTypeOfUpgradePackage = "Standard";
      String theUCF_Type = aDocumentObjectProxyInterface.getType();
      if (theUCF_Type != null)
      {
         if (theUCF_Type.equals("delta"))
         {
            theTypeOfUpgradePackage = "Delta";
         }
         else if (theUCF_Type.equals("selective"))
         {
            theTypeOfUpgradePackage = "Selective";
         }
         else
         {
            theTypeOfUpgradePackage = "Standard";
         }
      } // if
      return theTypeOfUpgradePackage;
   }

   /**
    * Adds the product number/revision string of every LoadModule in the UCF to the container, together with all files related to the LoadModule.
    * 
    * @param theLoadModulesProxy
    */
   private void addToListOfLoadModulesInUCFs(LoadModulesProxyInterface theLoadModulesProxy)
   {
      final String theMethodName = "addToListOfLoadModulesInUCFs(LoadModulesProxyInterface theLoadModulesProxy)";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append("theLoadModulesProxy: ").append(theLoadModulesProxy).toString());
      }

      // List of all "related" file paths on disk related to this LoadModule
      Collection theFilePathList = null;
      LoadModuleProxyInterface theALoadModuleProxy = null;
      String theProductNumberRevisionString = null;
      for (Iterator theLoadModulesInUCF_It = theLoadModulesProxy.getLoadModuleProxyInterfaces().iterator(); theLoadModulesInUCF_It.hasNext();)
      {
         theALoadModuleProxy = (LoadModuleProxyInterface) theLoadModulesInUCF_It.next();

         // The key uses the raw UCF values, built with the same rule as the MO keys so they can be
         // compared.
         theProductNumberRevisionString = createProductNumberRevisionString(theALoadModuleProxy.getProductNumberRaw(), theALoadModuleProxy.getProductRevisionRaw());
         // Get all "related" file paths on disk related to this LoadModule in the UP.

         theFilePathList = collectAllFilePathsForLM_InUCF(theALoadModuleProxy);

         myUpgradePackagesInfoContainer.addInfoForLoadModuleInUCF(theProductNumberRevisionString, theFilePathList);
      } // for
   }

   /**
    * Collects all file paths on disk related to the LoadModule: the InstallLM destinations, their parent directories and the InstallSM files.
    * 
    * @param aLoadModuleProxy
    * @return
    */
   private Collection collectAllFilePathsForLM_InUCF(LoadModuleProxyInterface aLoadModuleProxy)
   {
      final String theMethodName = "collectAllFilePathsForLM_InUCF(LoadModuleProxyInterface aLoadModuleProxy)";
      final int theDebugLevel = 20;

      // Collection of all files "related" i.e. all files on disk belonging to LoadModule
      HashSet theAllFilePathsForLM_InUCF = null;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append("aLoadModuleProxy: ").append(aLoadModuleProxy).toString());
      }

      theAllFilePathsForLM_InUCF = new HashSet();
      InstallLMInterface theAnInstallLMInterface = null;

      String theProductNumber = aLoadModuleProxy.getProductNumberRaw();
      String theProductRevision = aLoadModuleProxy.getProductRevisionRaw();

      Collection theSubDirs = null;
      int theStartLastIndexOf = -1;
      for (Iterator theInstallLM_Iterator = aLoadModuleProxy.getInstallLMs().iterator(); theInstallLM_Iterator.hasNext();)
      {
         theAnInstallLMInterface = (InstallLMInterface) theInstallLM_Iterator.next();

         theStartLastIndexOf = -1;
         // file paths
         if (!theAnInstallLMInterface.isDirectory() && (theAnInstallLMInterface.getDestFilePathName() != null))
         {
            // An example: A/B/C/D/E.tst Check until there are no more "/"
            theStartLastIndexOf = theAnInstallLMInterface.getDestFilePathName().lastIndexOf("/");
            if (theStartLastIndexOf != -1)
            {
               // Keeps the trailing "/" so getSubDirectories strips it first; for "A/B/C/D/E.tst"
               // this passes "A/B/C/D/" and yields "A/B/C/D/", "A/B/C/", "A/B/" and "A/", each
               // made absolute.
               theSubDirs = getSubDirectories(theAnInstallLMInterface.getDestFilePathName().substring(0, theStartLastIndexOf + 1));

               theAllFilePathsForLM_InUCF.addAll(theSubDirs);
            }
         }

         // The destination file itself is always added, also for directory entries and for names
         // without a "/", where no parent directories are added.
         theAllFilePathsForLM_InUCF.add(LoadModuleFilePathHandler.getLoadModuleDestinationAbsolutePath(theAnInstallLMInterface.getDestFilePathName(), theProductNumber, theProductRevision));
      } // for

      InstallSMInterface theInstallSMInterface = null;

      for (Iterator theInstallSM_Iterator = aLoadModuleProxy.getInstallSMs().iterator(); theInstallSM_Iterator.hasNext();)
      {
         theInstallSMInterface = (InstallSMInterface) theInstallSM_Iterator.next();

         // Make sure to add the (SM) extension in the XML.
         String theDestFilePathName = theInstallSMInterface.getDestFilePathNameRef();
         if ((theDestFilePathName == null) || (theDestFilePathName.length() == 0))
         {
            // Old style: the last InstallLM destination is used
            theDestFilePathName = theAnInstallLMInterface.getDestFilePathName();
         }
         theDestFilePathName = LoadModuleFilePathHandler.getLoadModuleDestinationAbsolutePath(theDestFilePathName, theProductNumber, theProductRevision);
         theAllFilePathsForLM_InUCF.add(new StringBuffer().append(theDestFilePathName).append(".").append(theInstallSMInterface.getExtension()).toString());

      } // for

      if (Trace.valid(getClass(), theDebugLevel + 1))
      {
         Trace.debug(getClass(), theDebugLevel + 1, theMethodName, new StringBuffer().append("Returns - theAllFilePathsForLM_InUCF: ").append(theAllFilePathsForLM_InUCF).toString());
      }

      return theAllFilePathsForLM_InUCF;
   }

   private Collection getSubDirectories(String theDir)
   {
      int theIndexOf = 0;
      Collection theSubDirs = new HashSet();

      // Loop tru all existing dirs
      while (theIndexOf != -1)
      {
         // Each pass cuts at the last "/", so the set gains every ancestor directory with a
         // trailing "/" until no "/" remains; a string without "/" gives an empty set.
         theIndexOf = theDir.lastIndexOf("/");

         if (theIndexOf != -1)
         {
            theDir = theDir.substring(0, theIndexOf);
            // Empty product number and revision are passed since directories are not tied to one
            // LoadModule.
            theSubDirs.add(LoadModuleFilePathHandler.getLoadModuleDestinationAbsolutePath(new StringBuffer().append(theDir).append("/").toString(), "", ""));
         }
      } // while

      return theSubDirs;
   }

   /**
    * Creates a String for LoadModuleMoSU_Access consisting of the LoadModule ProductNumber and ProductRevision. The String is built like this: ProductNumber_ProductRevision. The version of the SU
    * decides which attributes are read.
    * 
    * @param anALoadModuleMo
    * @return
    * @throws MoAccessException
    */
   public String createLM_ProductNumberRevisionString(LoadModuleMoSU_Access anALoadModuleMo) throws MoAccessException
   {
      final String theMethodName = "createLM_ProductNumberRevisionString(LoadModuleMoSU_Access aLoadModuleMo)";
      final int theDebugLevel = 23;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append("aLoadModuleMo: ").append(anALoadModuleMo).toString());
      }

      String theProductNumber = null;
      String theProductRevision = null;
      String theLM_ProductNumberRevision = null;

      if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5"))
      {
         theProductNumber = anALoadModuleMo.getProductNumberOpt(null);
         theProductRevision = anALoadModuleMo.getProductRevisionOpt(null);
         theLM_ProductNumberRevision = createProductNumberRevisionString(theProductNumber, theProductRevision);
      }
      else
      {
         theLM_ProductNumberRevision = createProductNumberRevisionString(StringHandler.optimize(anALoadModuleMo.getProductNumber(null)), StringHandler.optimize(anALoadModuleMo
                  .getProductRevision(null)));
      } // if - else

      return theLM_ProductNumberRevision;
   }

   /**
    * Creates a String where the product number and product revision are separated with an underscore. The String is built in all lower case so it is possible to compare LoadModule and BasedOn
    * product number and product revisions.
    * 
    * @param aProductNumber
    * @param aRevision
    * @return
    */
   private String createProductNumberRevisionString(String aProductNumber, String aRevision)
   {
      final String theMethodName = "createProductNumberRevisionString(String aProductNumber, String aRevision)";
      final int theDebugLevel = 23;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append("aProductNumber: ").append(aProductNumber).append("\n\taRevision: ").append(aRevision).toString());
      } // if

      // Both parts are lowercased with spaces removed so UCF, MO and BasedOn strings compare
      // equal; for number "ABC 123" and revision "R1A" the key is "abc123_r1a". A null or empty
      // part gives an empty part, so two nulls give "_".
      return new StringBuffer().append(setToLowerCaseAndRemoveWhiteSpaces(aProductNumber)).append("_").append(setToLowerCaseAndRemoveWhiteSpaces(aRevision)).toString();
   }

   /**
    * Sets all characters in the String to lower case and removes all spaces.
    * 
    * @param aString
    * @return
    */
   private String setToLowerCaseAndRemoveWhiteSpaces(String aString)
   {
      final String theMethodName = "setToLowerCaseAndRemoveWhiteSpaces(String aString)";
      final int theDebugLevel = 23;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append("aString: ").append(aString).toString());
      }

      if ((aString == null) || (aString.length() == 0))
      {
         return "";
      } // if

      String theReturnString = "";
      // Only the space character is a delimiter; tabs and other white space are kept.
      StringTokenizer theStringTokenizer = new StringTokenizer(aString, " ");
      while (theStringTokenizer.hasMoreTokens())
      {
         theReturnString = new StringBuffer().append(theReturnString).append(theStringTokenizer.nextToken()).toString();
      } // while

      return theReturnString.toLowerCase();
   }

   /**
    * Parses the main elements of the UpgradeControlFile without saving the result.
    * 
    * @param anUpgradeControlFile
    * @return the DocumentObjectProxyInterface of the parsed file
    * @throws UpgradeControlFileParserException
    * @throws UpgradeControlFileNotFoundException if the file is null
    */
   private DocumentObjectProxyInterface parseControlFile(File anUpgradeControlFile) throws UpgradeControlFileNotFoundException, UpgradeControlFileParserException
   {
      final String theMethodName = "parseControlFileForShadow(File anUpgradeControlFile)";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, "parseControlFile(File anUpgradeControlFile)", new StringBuffer().append("anUpgradeControlFile: ").append(anUpgradeControlFile).toString());
      }

      if (anUpgradeControlFile == null)
      {
         Trace.error(getClass(), theMethodName, new StringBuffer().append("The upgrade control file is not found.\n\tanUpgradeControlFile: ").append(SuLib.toString(anUpgradeControlFile)).toString());
         // Thrown before parsing so a null file never reaches the parser facade.
         throw new UpgradeControlFileNotFoundException("The path to the UCF file is null");
      } // if

      try
      {
         // Only parse the elements needed for the shadow and the LoadModule info
         String[] theMainElements = { "BasedOn", "ProductData", "NodeTypeSpecificPiuTypeList", "LoadModule" };

         return UCF_ParserFacade.parseMainElementsNoSave(anUpgradeControlFile.getAbsolutePath(), theMainElements, false);
      }
      catch (UpgradeControlFileParserException e)
      {
         Trace.error(getClass(), theMethodName, new StringBuffer().append("The upgrade control file parsing resulted in error.\n\tanUpgradeControlFile: ").append(
                  SuLib.toString(anUpgradeControlFile)).append("\n\ttheUpgradeControlFileParserException: ").append(e.getMessage()).toString(), e);
         // Parser exceptions are passed on unchanged; any other exception is wrapped so callers
         // only see UpgradeControlFileParserException.
         throw e;
      }
      catch (Exception e)
      {
         Trace.error(getClass(), theMethodName, new StringBuffer().append(
                  "The upgrade control file is probably faulty i.e. parsing of the file resulted in error.\n\tanUpgradeControlFile: ").append(SuLib.toString(anUpgradeControlFile)).append(
                  "\n\ttheException: ").append(e.getMessage()).toString(), e);
         throw new UpgradeControlFileParserException(new StringBuffer().append(
                  "The upgrade control file is probably faulty i.e. parsing of the file resulted in error.\n\t").append("anUpgradeControlFile: ").append(SuLib.toString(anUpgradeControlFile)).append(
                  "\n\ttheException: ").append(e.getMessage()).append("\n\tThe creation of the Upgrade Package MO is aborted.").toString());
      } // try - catch
   }

   /**
    * Creates a new list with the names of all Upgrade Package directories found in the node UP root path.
    * 
    * @return
    */
   private Collection getAllUpgradePackagesOnDisk()
   {
      final String theMethodName = "getAllUpgradePackagesOnDisk()";
      final int theDebugLevel = 20;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName);
      } // if

      // A HashSet, so the order in which UP directories are processed is not defined.
      Collection theUpgradePackageDirectoriesVector = new HashSet();

      String theUpgradePackagesDirectoryList[] = getListOfUpgradePackageDirectory();

      // If null the UpgradePackageDirectory was not found
      if (theUpgradePackagesDirectoryList == null)
      {

         if (Trace.valid(getClass(), theDebugLevel))
         {
            Trace.debug(getClass(), theDebugLevel, theMethodName, "No files found in the upgrade package directory.");
         }
         // In this case at least all needed (ProductData and BasedOn) shadow info is not collected properly
         myUpgradePackagesInfoContainer.setAllLM_InfoNotProperlyCollected();
      }
      else
      {
         File theUpgradePackageDirectory = null;
         for (int i = 0; i < theUpgradePackagesDirectoryList.length; i++)
         {
            try
            {
               theUpgradePackageDirectory = new File(new StringBuffer().append(mySystemUpgradeConstantsInterface.getNodeUpRootPath()).append(theUpgradePackagesDirectoryList[i]).toString());
               // Plain files in the root path are skipped; only directories count as UPs.
               if (theUpgradePackageDirectory.isDirectory())
               {
                  // if the UpgradePackageDirectory was found on disk
                  theUpgradePackageDirectoriesVector.add(theUpgradePackagesDirectoryList[i]);
               } // if
            }
            catch (Throwable e)
            {
               if (Trace.valid(getClass(), theDebugLevel))
               {
                  Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append(
                           "Throwable caught when checking if the file is a directory.\n\tThe directory: ").append(theUpgradePackagesDirectoryList[i]).append("\n\tThrowable: ")
                           .append(e).toString());
               }
               // In this case at least all needed (ProductData and BasedOn) shadow info is not collected properly
               myUpgradePackagesInfoContainer.setAllLM_InfoNotProperlyCollected();
            } // try - catch
         } // for
      } // if

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName, new StringBuffer().append("theUpgradePackageDirectoriesVector: ").append(theUpgradePackageDirectoriesVector).toString());
      }

      return theUpgradePackageDirectoriesVector;
   }

   /**
    * Gives a String[] with all the entries in the node UP root path, or null if it is not a directory or cannot be read.
    * 
    * @return
    */
   private String[] getListOfUpgradePackageDirectory()
   {
      final String theMethodName = "getListOfUpgradePackageDirectory()";
      final int theDebugLevel = 22;

      if (Trace.valid(getClass(), theDebugLevel))
      {
         Trace.debug(getClass(), theDebugLevel, theMethodName);
      }

      String[] theUpgradePackagesDirectoryList = null;
      try
      {
         File upgradePackagesDirectoryObject = new File(mySystemUpgradeConstantsInterface.getNodeUpRootPath());
         if (upgradePackagesDirectoryObject.isDirectory())
         {
            // File.list() itself returns null on an I/O error, which the caller treats like a
            // missing directory.
            theUpgradePackagesDirectoryList = upgradePackagesDirectoryObject.list();
         } // if
      }
      catch (Exception e)
      {
         // ignored, null is returned
      } // try - catch

      return theUpgradePackagesDirectoryList;
   }
   // ************************* LoadModule methods *******************************
}
