/*
 * Builds the upgrade-package part of a CV backup. For a given UP identifier it finds the UP MO,
 * asks the MO handler for that UP's dependency chain, and writes files under the given destination
 * path. createUpgradePackageBackupData runs three steps in a fixed order: it copies control files
 * through copyUCFs, which calls copyUCF once per file, then creates the FTP script files, then
 * creates one dependency file. The paths returned by each step are gathered in an
 * UpgradeBackupDataContainer in that order. Failures surface as UpgradeBackupDataException, except
 * UpgradePackageID_IllegalFormatException, which is passed through unchanged.
 */
package se.elnolia.cello.configurationversion.export.upgrade;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.dependency.create.DependencyFileCreator;
import se.elnolia.cello.configurationversion.file.dependency.create.DependencyFileCreatorException;
import se.elnolia.cello.configurationversion.file.upgradeftpscript.create.UpgradeFTP_ScriptFileCreator;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.DependencyChainContainer;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageID_IllegalFormatException;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerException;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.file.FileHandler;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Has no fields, so it holds no state between calls; each call fetches the MO handler afresh from
 * ServiceFinder.
 */
public class UpgradeBackupDataController implements UpgradePackageBackupDataInterface
{
   /**
    * Only emits a debug trace at level 20; nothing needs to be set up before
    * createUpgradePackageBackupData is called.
    */
   public UpgradeBackupDataController()
   {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "UpgradeBackupDataController()");
   }

   /**
    * aFilePath is the destination for every file written, and copyUCF uses it as a raw string
    * prefix, so it must end with a separator for copied UCFs to land inside that directory.
    * Returns a new container. Files written by steps that succeed before a later step fails are
    * left on disk, because this method removes nothing.
    */
   public UpgradeBackupDataContainer createUpgradePackageBackupData(String aFilePath, String anUpgradePackageId)
      throws UpgradeBackupDataException, UpgradePackageID_IllegalFormatException
   {
      // The guard keeps the StringBuffer message from being built when tracing at level 20 is off.
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "createUpgradePackageBackupData(String aFilePath, String anUpgradePackageId)", 
                     new StringBuffer().
                              append("anUpgradePackageId: ").
                              append(anUpgradePackageId).
                              toString());

      try
      {
         // The handler is looked up on every call instead of being cached, and this one instance
         // serves both the MO lookup and the dependency-chain query below.
         UpgradePackageMO_HandlerInterface upgradePackageMO_HandlerInterface = ServiceFinder.getUpgradePackageMO_HandlerInterface();

         UpgradePackageMoExtended upgradePackageMoExtended = upgradePackageMO_HandlerInterface.getUpgradePackageMo(anUpgradePackageId);
         
         // A null result means no UP MO matches the identifier; this is reported as an
         // UpgradeBackupDataException that names the identifier.
         if (upgradePackageMoExtended == null)
         {
            Trace.error(this.getClass(),
                        "createUpgradePackageBackupData(String aFilePath, String anUpgradePackageId)",
                        new StringBuffer().
                                 append("The Upgrade Package ID was not found among the Upgrade Package MO instances on the node.").
                                 append("anUpgradePackageId: ").
                                 append(anUpgradePackageId).
                                 toString());

            // Thrown inside the try, this exception reaches the UpgradeBackupDataException catch
            // further down and leaves the method unchanged, not rewrapped by the Throwable catch.
            throw new UpgradeBackupDataException(
                          new StringBuffer().
                                   append("Class name: ").
                                   append(this.getClass().getName()).
                                   append("\n\tcreateUpgradePackageBackupData(String aFilePath, String anUpgradePackageId)").
                                   append("\n\tThe Upgrade Package ID was not found among the Upgrade Package MO instances on the node.").
                                   append("\n\tanUpgradePackageId: ").
                                   append(anUpgradePackageId).
                                   toString());
         }

         // Paths are appended in step order: UCFs first, then FTP scripts, then the single
         // dependency file.
         UpgradeBackupDataContainer resultContainer = new UpgradeBackupDataContainer();

         DependencyChainContainer dependencyChainContainer;

         // The chain names the executing UP and the UPs it depends on. All three later steps take
         // this same chain object, so they work from one view of the dependencies.
         dependencyChainContainer = upgradePackageMO_HandlerInterface.getDependencyChainForUP(upgradePackageMoExtended);

         // save the UCF(s) for the executing UP and its dependent UP(s)
         if (Trace.valid(this.getClass(), 22))
            Trace.debug(this.getClass(), 22, "createUpgradePackageBackupData(String aFilePath, String anUpgradePackageId", "The UCF(s) for the executing UP and dependent UP(s) are saved.");

         // For a chain with n dependencies, copyUCFs returns 2 + n paths; for example, a UP
         // depending on one other UP yields three paths. add(Collection) appends them in the order
         // returned.
         resultContainer.add(copyUCFs(dependencyChainContainer, aFilePath));

         // create the FTP script(s) for this UP and the one this UP is dependent upon
         if (Trace.valid(this.getClass(), 22))
            Trace.debug(this.getClass(), 22, "createUpgradePackageBackupData(String aFilePath, String anUpgradePackageId", "The FTP scripts for this UP and UPs that it is dependent on are created.");

         // The script creator writes into the same destination path, and the file paths it reports
         // are appended after the UCF paths.
         resultContainer.add(new UpgradeFTP_ScriptFileCreator().
                             createFiles(aFilePath,
                                         dependencyChainContainer).
                             getFilePaths());

         // create dependency file for UP:
         if (Trace.valid(this.getClass(), 22))
            Trace.debug(this.getClass(), 22, "createUpgradePackageBackupData(String aFilePath, String anUpgradePackageId", "The dependency file for UP is created.");

                // Check whether SU version 3 is currently supported.
                OsaCvMgmntProxyAccess osaCvMgmntProxyAccess = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository()
                        .getService(
                                OsaCvMgmntProxyAccess.class);

                // Starts as true and becomes false only when the version handler reports 'SU_3' as
                // not currently supported for the proxy fetched from the service repository. The
                // flag is handed to the dependency file creator unchanged.
                boolean isSuSupported = true;

                if (!SU_AccessVersionHandler.getInstance().isCurrentlySupported(
                        "SU_3", osaCvMgmntProxyAccess))
                {
                    isSuSupported = false;
                }

                // Exactly one dependency file path is added, after all UCF and script paths. A
                // DependencyFileCreatorException from this call is turned into an
                // UpgradeBackupDataException below.
                DependencyFileCreator creator = new DependencyFileCreator();
                resultContainer.add(creator.createFile("1", aFilePath,
                    dependencyChainContainer, isSuSupported, true).getFilePath());

         return resultContainer;
      }
      catch (UpgradePackageID_IllegalFormatException anUpgradePackageID_IllegalFormatException)
      {
         // Rethrown as is, so callers can tell a malformed UP identifier apart from other
         // failures; the interface declares it separately.
         throw anUpgradePackageID_IllegalFormatException;
      }
      catch (UpgradePackageMO_HandlerException anUpgradePackageMO_HandlerException)
      {
         // Only the handler exception's toString text is kept; its stack trace is not carried into
         // the new exception.
         throw new UpgradeBackupDataException(anUpgradePackageMO_HandlerException.toString());
      }
      catch (DependencyFileCreatorException aDependencyFileCreatorException)
      {
         // Dependency file failures are converted the same way, and again only the message text
         // survives.
         throw new UpgradeBackupDataException(aDependencyFileCreatorException.toString());
      }
      catch (UpgradeBackupDataException anUpgradeBackupDataException)
      {
         // Own exceptions pass through unchanged, including those already built by copyUCFs and by
         // the null-MO check above. Without this clause the Throwable catch below would wrap them
         // a second time.
         throw anUpgradeBackupDataException;
      }
      catch (Throwable aThrowable)
      {
	// Anything else, such as a ClassCastException from the service lookup cast or a runtime
	// failure in the script creator, is traced with its stack and then wrapped.
	Trace.error(this.getClass(), "createUpgradePackageBackupData(String aFilePath, String anUpgradePackageId)",
                   new StringBuffer().
                            append("Throwable caugth when collection upgrade package information for a backup CV.").
                            append("\n\tanUpgradePackageId: ").
                            append(anUpgradePackageId).
                            toString(),
                   aThrowable);

	// Only the text of aThrowable goes into the message; the throwable itself is not attached as a
	// cause.
	throw new UpgradeBackupDataException(new StringBuffer().
                                                   append("Class name: ").
                                                   append(this.getClass().getName()).
                                                   append("\n\tcreateUpgradePackageBackupData(String aFilePath, String anUpgradePackageId)").
                                                   append("\n\tThrowable caugth when collection upgrade package information for a backup CV.").
                                                   append("\n\tanUpgradePackageId: ").
                                                   append(anUpgradePackageId).
                                                   append("\n\tThrowable: ").
                                                   append(aThrowable).
                                                   append("\n\tThrowable data: ").
                                                   append(aThrowable.toString()).
                                                   toString());
      }
   }

   /**
    * Private copy UCF method implemntation.
    * 
    * @param aSourceUCF_Path - the absolute path for the UCF that is to be copied.
    * @param anUCF_DestinationPath - the absolute path of the destination to which the UPs UCF file is to be copied.
    * @return a String containing the absolute destination path for the copied UCF.
    * @throws UpgradeBackupDataException - if the method fails to copy the file.
    */
   private String copyUCF(String aSourceUCF_Path, String anUCF_DestinationPath)
      throws UpgradeBackupDataException
   {
      // Traced with both paths before any validation, so a null source appears in the trace as
      // 'null'.
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "copyUCF(String aSourceUCF_Path, String anUCF_DestinationPath)", 
                     new StringBuffer().
                              append("aSourceUCF_Path: ").
                              append(aSourceUCF_Path).
                              append("\n\tanUCF_DestinationPath: ").
                              append(anUCF_DestinationPath).
                              toString());

      // Every failure inside this try ends in the Throwable catch at the end, including the two
      // UpgradeBackupDataExceptions thrown below, and is wrapped once more there.
      try
      {
         // The caller passes paths straight from the UP MO getters, so null is checked here;
         // without this check lastIndexOf would raise a NullPointerException.
         if (aSourceUCF_Path == null)
         {
            // The retreived path shall not be null
            Trace.error(this.getClass(),
                        "copyUCF(String aSourceUCF_Path, String anUCF_DestinationPath)",
                        new StringBuffer().
                                 append("Failed to retreive the UCF for the UP.").
                                 append("\n\taSourceUCF_Path: ").
                                 append(aSourceUCF_Path).
                                 append("\n\tanUCF_DestinationPath: ").
                                 append(anUCF_DestinationPath).
                                    toString());

            throw new UpgradeBackupDataException(new StringBuffer().
                                                     append("Class name: ").
                                                     append(this.getClass().getName()).
                                                     append("\n\tcopyUCF(String aSourceUCF_Path, String anUCF_DestinationPath)").
                                                     append("\n\tFailed to retreive the UCF for the UP.").
                                                     append("\n\taSourceUCF_Path: ").
                                                     append(aSourceUCF_Path).
                                                     append("\n\tanUCF_DestinationPath: ").
                                                     append(anUCF_DestinationPath).
                                                     toString());
         }

	int theLast_FileSeparatorIndex;

	// Only '/' counts as a separator, whatever File.separator is on the host.
	theLast_FileSeparatorIndex = aSourceUCF_Path.lastIndexOf("/");

         // A value of -1 means the path has no '/'. The substring(lastIndexOf) in the return
         // statement would throw for -1, so such paths are rejected up front.
         if (theLast_FileSeparatorIndex == -1)
         {
            // The retreived String is not a legal path.
            Trace.error(this.getClass(),
                        "copyUCF(String aSourceUCF_Path, String anUCF_DestinationPath)",
                        new StringBuffer().
                                 append("The retreived UCF path for the UP is illegal (i.e. it do not contain any character '/'.").
                                 append("\n\taSourceUCF_Path: ").
                                 append(aSourceUCF_Path).
                                 append("\n\tanUCF_DestinationPath: ").
                                 append(anUCF_DestinationPath).
                                 toString());

            throw new UpgradeBackupDataException(new StringBuffer().
                                                     append("Class name: ").
                                                     append(this.getClass().getName()).
                                                     append("\n\tcopyUCF(String aSourceUCF_Path, String anUCF_DestinationPath)").
                                                     append("\n\tThe retreived UCF path for the UP is illegal (i.e. it do not contain any character '/'.").
                                                     append("\n\taSourceUCF_Path: ").
                                                     append(aSourceUCF_Path).
                                                     append("\n\tanUCF_DestinationPath: ").
                                                     append(anUCF_DestinationPath).
                                                     toString());
         }

         String theNew_UCF_FileName;

         // For example, '/a/b/x.ucf' has its last '/' at index 4, so the file name is 'x.ucf'. The
         // copy target is the destination string followed directly by this name, with no separator
         // added.
         theNew_UCF_FileName =  aSourceUCF_Path.substring(theLast_FileSeparatorIndex +1);

	// execute the actual copying
         FileHandler.copyFile(new File(aSourceUCF_Path),
                              new File(new StringBuffer().append(anUCF_DestinationPath).
                                                          append(theNew_UCF_FileName).
                                                          toString()));

	// The returned path joins the destination with the tail of the source from its last '/'
	// onward, including that '/'. For '/a/b/x.ucf' the added tail is '/x.ucf'.
	return new StringBuffer().
                          append(anUCF_DestinationPath).
                          append(aSourceUCF_Path.substring(aSourceUCF_Path.lastIndexOf("/"),
                                                           aSourceUCF_Path.length())).
                          toString();
      }
      catch (Throwable aThrowable)
      {
	// Catching any throwable caused by the FileHandler...
	Trace.error(this.getClass(),
                    "copyUCF(String aSourceUCF_Path, String anUCF_DestinationPath)",
                    new StringBuffer().
                        append("Throwable caught when accessing the found UP MO.").
                        append("\n\tanUCF_DestinationPath: ").
                        append(anUCF_DestinationPath).
                        toString(),
                    aThrowable);

	// Because of this rewrap, a null or slash-free source path reaches the caller nested inside a
	// second message that names only the destination.
	throw new UpgradeBackupDataException(new StringBuffer().
                                                 append("Class name: ").
                                                 append(this.getClass().getName()).
                                                 append("\n\tcopyUCF(String aSourceUCF_Path, String anUCF_DestinationPath)").
                                                 append("\n\tThrowable caught when accessing the found UP MO.").
                                                 append("\n\tanUCF_DestinationPath: ").
                                                 append(anUCF_DestinationPath).
                                                 append("\n\tThrowable: ").
                                                 append(aThrowable).
                                                 append("\n\tThrowable data: ").
                                                 append(aThrowable.toString()).
                                                 toString());
      }
   }

   /**
    * Private copy UCF(s) method implementation.
    * 
    * @param aDependencyChainContainer - the depedency chain for the executing UP.
    * @param anUCF_DestinationPath - the absolute path of the destination to which the UPs UCF file is to be copied.
    * @return a Collection containing the destination paths of the copied UCF:s for the executing Upgrade Package
    * and the Upgrade Packages that the executing UP is dependent upon.
    * @throws UpgradeBackupDataException - if the method fails to copy a file.
    */
   private Collection copyUCFs(DependencyChainContainer aDependencyChainContainer,
                               String anUCF_DestinationPath)
      throws UpgradeBackupDataException
   {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, 
                     "copyUCFs(DependencyChainContainer aDependencyChainContainer, String anUCF_DestinationPath)", 
                     new StringBuffer().
                              append("aDependencyChainContainer: ").
                              append(aDependencyChainContainer).
                              append("\n\tanUCF_DestinationPath: ").
                              append(anUCF_DestinationPath).
                              toString());

      // Any failure here, including an UpgradeBackupDataException from copyUCF or from the null-MO
      // checks, is caught below and wrapped again, so the caller gets one more layer of message
      // text.
      try
      {
	// Entry order is: the executing UP's current UCF, then its original UCF, then one original UCF
	// per dependency in the chain's iteration order. With n dependencies the list holds 2 + n
	// paths.
	LinkedList resultList = new LinkedList();

	UpgradePackageMO_HandlerInterface upgradePackageMO_HandlerInterface = ServiceFinder.getUpgradePackageMO_HandlerInterface();
	
	Iterator dependencyIterator;

	// The same variable is reused for the executing UP and then for each dependency, and every
	// lookup overwrites it, so each lookup is followed by its own null check.
	UpgradePackageMoExtended upgradePackageMoExtended = null;

        {
          // The executing UP is found again by the product number and revision stored in the
          // chain, not by the identifier the caller used.
          ProductDataContainer product_DataContainer = aDependencyChainContainer.getProductDataContainer();

	  upgradePackageMoExtended = upgradePackageMO_HandlerInterface.getUpgradePackageMo(product_DataContainer.getNumber(), product_DataContainer.getRevision());

	  if (upgradePackageMoExtended == null)
          {
            Trace.error(this.getClass(),
                   "copyUCFs(DependencyChainContainer aDependencyChainContainer, String anUCF_DestinationPath)",
                   new StringBuffer().
                          append("No UP MO was found for the Upgrade Package with product number ").
                          append(product_DataContainer.getNumber()).
                          append("\n\tand product revision ").
                          append(product_DataContainer.getRevision()).
                          append(".").
                          append("\n\tCould not save the UCF for this UP. Aborting...").
                          append("\n\taDependencyChainContainer: ").
                          append(aDependencyChainContainer).
                          toString());

               // Thrown inside the try, so the Throwable clause below catches it and rewraps it
               // before it reaches the caller.
               throw new UpgradeBackupDataException(new StringBuffer().
                                                        append("Class name: ").
                                                        append(this.getClass().getName()).
                                                        append("\n\tcopyUCFs(DependencyChainContainer aDependencyChainContainer, String anUCF_DestinationPath)").
                                                        append("\n\tNo UP MO was found for the Upgrade Package with product number ").
                                                        append(product_DataContainer.getNumber()).
                                                        append("\n\tand product revision ").
                                                        append(product_DataContainer.getRevision()).
                                                        append(".").
                                                        append("\n\tCould not save the UCF for this UP. Aborting...").
                                                        append("\n\taDependencyChainContainer: ").
                                                        append(aDependencyChainContainer).
                                                        toString());      
          }

          // both the current and the original UCF of the executing UP are copied
          resultList.add(copyUCF(upgradePackageMoExtended.getUpgradeControlFilePath(null), anUCF_DestinationPath));

          // If either getter returns null, copyUCF stops the whole copy; a file copied before that
          // point stays in place.
          resultList.add(copyUCF(upgradePackageMoExtended.getOriginalUpgradeControlFilePath(null), anUCF_DestinationPath));
        }

        // An empty dependency collection skips this loop, which leaves only the two paths of the
        // executing UP.
        for (dependencyIterator = aDependencyChainContainer.getDependencyUpgradePackageDataContainers().iterator();
             dependencyIterator.hasNext(); )
        {
          // The cast expects every element of the chain to be an UpgradePackageDataContainer; any
          // other element type raises a ClassCastException, which the Throwable catch wraps.
          UpgradePackageDataContainer upgradePackageDataContainer = (UpgradePackageDataContainer)dependencyIterator.next();

          ProductDataContainer product_DataContainer = upgradePackageDataContainer.getProductDataContainer();

          upgradePackageMoExtended = upgradePackageMO_HandlerInterface.getUpgradePackageMo(product_DataContainer.getNumber(),
                                                                                      product_DataContainer.getRevision());

          // A missing MO for any dependency aborts the whole method, and UCFs already copied for
          // earlier entries remain on disk.
          if (upgradePackageMoExtended == null)
          {
            Trace.error(this.getClass(),
                   "copyUCFs(DependencyChainContainer aDependencyChainContainer, String anUCF_DestinationPath)",
                   new StringBuffer().
                          append("No UP MO was found for the Upgrade Package with product number ").
                          append(product_DataContainer.getNumber()).
                          append("\n\tand product revision ").
                          append(product_DataContainer.getRevision()).
                          append(".").
                          append("\n\tCould not save the UCF for this UP. Aborting...").
                          append("\n\taDependencyChainContainer: ").
                          append(aDependencyChainContainer).
                          toString());

               throw new UpgradeBackupDataException(new StringBuffer().
                                                        append("Class name: ").
                                                        append(this.getClass().getName()).
                                                        append("\n\tcopyUCFs(DependencyChainContainer aDependencyChainContainer, String anUCF_DestinationPath)").
                                                        append("\n\tNo UP MO was found for the Upgrade Package with product number ").
                                                        append(product_DataContainer.getNumber()).
                                                        append("\n\tand product revision ").
                                                        append(product_DataContainer.getRevision()).
                                                        append(".").
                                                        append("\n\tCould not save the UCF for this UP. Aborting...").
                                                        append("\n\taDependencyChainContainer: ").
                                                        append(aDependencyChainContainer).
                                                        toString());      
          }

          // only the original UCF is copied for a UP depended upon
          resultList.add(copyUCF(upgradePackageMoExtended.getOriginalUpgradeControlFilePath(null), anUCF_DestinationPath));
    }

	return resultList;
      }
      catch (Throwable aThrowable)
      {
	// Catching any throwable caught while trying to access the upgrade product MO...
	Trace.error(this.getClass(),
                    "copyUCFs(DependencyChainContainer aDependencyChainContainer, String anUCF_DestinationPath)",
                    new StringBuffer().
                        append("Throwable caught when accessing the found UP MO.").
                        append("\n\taDependencyChainContainer: ").
                        append(aDependencyChainContainer).
                        append("\n\tanUCF_DestinationPath: ").
                        append(anUCF_DestinationPath).
                        toString(),
                    aThrowable);

        // Only the text of the throwable is kept. The message shows the chain through the
        // container's toString.
        throw new UpgradeBackupDataException(
                     new StringBuffer().
                              append("Class name: ").
                              append(this.getClass().getName()).
                              append("\n\tcopyUCFs(DependencyChainContainer aDependencyChainContainer, String anUCF_DestinationPath)").
                              append("\n\tThrowable caught when trying to access an UP MO.").
                              append("\n\taDependencyChainContainer: ").
                              append(aDependencyChainContainer).
                              append("\n\tanUCF_DestinationPath: ").
                              append(anUCF_DestinationPath).
                              append("\n\tThrowable: ").
                              append(aThrowable).
                              append("\n\tThrowable data: ").
                              append(aThrowable.toString()).
                              toString());
      }
   }

}
