package se.elnolia.cello.su.convert;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import se.elnolia.cello.moframework.MoDataConvMgr;
import se.elnolia.cello.moframework.MoDataConversionException;
import se.elnolia.cello.moframework.MoDataConverter;
import se.elnolia.cello.su.convert.base.ConverterState;
import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.base.UpgradeConvertInfoContainer;
import se.elnolia.cello.su.convert.base.UpgradeConvertInfoHandler;
import se.elnolia.cello.su.convert.base.UpgradeMoDataConvertHandler;
import se.elnolia.cello.su.convert.db.ConvertDbTableVersion;
import se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler;
import se.elnolia.cello.su.convert.exception.SuConverterException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.create.UpgradePackageCreator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * This class is the implementation of the interface MoDataConverter. The
 * converter registers itself in the MoDataConvMgr.
 * 
 */
public class UpgradeMoDataConverter implements MoDataConverter {

  // Manifest
  private static final String SU_AUE_VERSION_MANIFEST_STRING = "Implementation-Vendor";

  // ***********************************************************************************************
  // Constructors
  // ***********************************************************************************************

  /**
   * Creates the converter and registers it in the MO data converter manager.
   */
  public UpgradeMoDataConverter() {

    /******************************************************************* TRACE ***/
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "UpgradeMoDataConverter");
    }
    /*****************************************************************************/

    // Register this convert module to the MO converter manager at its
    // instanciation
    MoDataConvMgr.instance().register(this);
  }

  // ***********************************************************************************************
  // Public methods
  // ***********************************************************************************************

  /**
   * Convert the information about MO's from a old SA to a new SA
   * 
   * @param aMoData
   *          contains data for all MO's in the actual SA
   * @param aContext
   *          for the transaction when doing DB actions
   * @return the result of the conversion, false if there is no SU converter
   *         table
   */
  public boolean convertMoData(Vector aMoData, Coordinator aContext) throws MoDataConversionException {

    /******************************************************************* TRACE ***/
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(),
                  20,
                  "convertMoData(Vector aMoDatas, Coordinator aContext)",
                  new StringBuffer().append("Number of MoDatas: ").append(aMoData.size()).append("\n\taContext: ")
                    .append(SuLib.toString(aContext)).toString());
    }
    /*****************************************************************************/
    HashMap aDbTableInformation = null;

    // Get the SU converter table information from DB
    try {
      ConvertDbTableVersion theConvertDbTableVersion = UpgradeConvertDataBaseHandler.getConvertDbTableToBeUsed();

      // Version 2 table data is already in the format the conversion expects. Versions 1 and 0
      // must first go through convertDbTableInformationToNewFormat.
      if (theConvertDbTableVersion.equals(ConvertDbTableVersion.VERSION_2)) {

        /******************************************************************* TRACE ***/
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(),
                      22,
                      "convertMoData(Vector aMoDatas, Coordinator aContext)",
                      new StringBuffer().append("SU temporary converter table exists.\n\ttheConvertDbTableVersion: ")
                        .append(theConvertDbTableVersion).toString());
        }
        /*****************************************************************************/

        aDbTableInformation = UpgradeConvertDataBaseHandler.getDbTableInformation(theConvertDbTableVersion);
      }
      else if (theConvertDbTableVersion.equals(ConvertDbTableVersion.VERSION_1)
               || theConvertDbTableVersion.equals(ConvertDbTableVersion.VERSION_0)) {

        /******************************************************************* TRACE ***/
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(),
                      22,
                      "convertMoData(Vector aMoDatas, Coordinator aContext)",
                      new StringBuffer().append("SU temporary converter table exists.\n\ttheConvertDbTableVersion: ")
                        .append(theConvertDbTableVersion).toString());
        }
        /*****************************************************************************/

        aDbTableInformation = UpgradeConvertInfoHandler.convertDbTableInformationToNewFormat(UpgradeConvertDataBaseHandler
          .getDbTableInformation(theConvertDbTableVersion));
      }
      else {

        /******************************************************************* TRACE ***/
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(),
                      22,
                      "convertMoData(Vector aMoDatas, Coordinator aContext)",
                      "No SU converter table in database, no convertion of System Upgrade persistent data will be done.");
        }
        /*****************************************************************************/
        // No converter table, nothing to convert
        return false;
      }
    }
    catch (Throwable theT) {
      Trace
        .error(this.getClass(),
               "convertMoData(Vector aMoDatas, Coordinator aContext)",
               "Throwable caught when retrieving attributes from SU converter table.",
               theT);

      throw new MoDataConversionException(new StringBuffer().append("Throwable caught when retrieving attributes from SU converter table.\n\tThrowable info: ")
        .append(theT).toString());
    }

    // Do the convertion
    try {
      // At this point aDbTableInformation is always non-null in form, because the no-table case
      // has already returned. The Vector is passed as a Collection to the overload that does the
      // actual work.
      boolean thePutConverterLastInList = convertMoData(aMoData, aDbTableInformation);

      /******************************************************************* TRACE ***/
      if (Trace.valid(this.getClass(), 21)) {
        Trace.debug(this.getClass(),
                    21,
                    "convertMoData(Vector aMoDatas, Coordinator aContext)",
                    new StringBuffer().append("Returning - thePutConverterLastInList: ").append(thePutConverterLastInList)
                      .toString());
      }
      /*****************************************************************************/

      return thePutConverterLastInList;
    }
    catch (MoDataConversionException theException) {
      throw theException;
    }
  }

  /**
   * Stores the information that is needed when conversion is done in the
   * database tables.
   * 
   * @param theConvertState
   *          Current convert state
   * @param anUpgradePackageProductNumber
   *          The upgrade package product number
   * @param anUpgradePackageProductRevision
   *          The upgrade package product revision
   * 
   * @throws SuConverterException
   */
  public static void storeSuConvertInfoInTable(ConverterState theConvertState,
                                               String anUpgradePackageProductNumber,
                                               String anUpgradePackageProductRevision) throws SuConverterException {

    /******************************************************************* TRACE ***/
    if (Trace.valid(UpgradeMoDataConverter.class, 20)) {
      Trace
        .debug(
          UpgradeMoDataConverter.class,
          20,
          "storeSuConvertInfoInTable(ConvertState aConvertState, String anUpgradePackageProductNumber, String anUpgradePackageProductRevision)",
          new StringBuffer().append("\n\taConvertState: ").append(theConvertState).append("\n\tanUpgradePackageProductNumber: ")
            .append(anUpgradePackageProductNumber).append("\n\tanUpgradePackageProductRevision: ")
            .append(anUpgradePackageProductRevision).toString());
    }
    /*****************************************************************************/

    UpgradeConvertDataBaseHandler.setDbTableInformation(UpgradeConvertInfoHandler
      .createDbTableInformation(theConvertState,
                                UpgradePackageCreator
                                  .getUpgradeControlFilePath(((SystemUpgradeConstantsInterface) ServiceLocatorFacade
                                    .getRepository().getService(SystemUpgradeConstantsInterface.class))
                                    .getNodeUpRootPath(),
                                                            anUpgradePackageProductNumber,
                                                            anUpgradePackageProductRevision)));
  }

  /**
   * Checks whether the revision of the SU jar file aNewSU_JarFilePath is not
   * later than the revision of the SU jar file anOldSU_JarFilepath.
   * 
   * @param aNewSU_JarFilePath
   *          Path to the new SU jar file
   * @param anOldSU_JarFilepath
   *          Path to the old SU jar file
   * @return if the jar file pointed out by parameter aNewSU_JarFilePath has a
   *         older or equal revision to the jar file pointed out by parameter
   *         anOldSU_JarFilePath.
   * @throws SuConverterException
   */
  public static boolean suConvert_revisionCompatible(String aNewSU_JarFilePath, String anOldSU_JarFilepath) throws SuConverterException {

    /******************************************************************* TRACE ***/
    if (Trace.valid(UpgradeMoDataConverter.class, 20)) {
      Trace.debug(UpgradeMoDataConverter.class,
                  20,
                  "suConvert_revisionCompatible(String aNewSU_JarFilePath, String anOldSU_JarFilepath)",
                  new StringBuffer().append("aNewSU_JarFilePath: ").append(aNewSU_JarFilePath).append("+anOldSU_JarFilepath: ")
                    .append(anOldSU_JarFilepath).toString());
    }
    /*****************************************************************************/

    boolean theIsCompatible = true;

    /*
     * JarFile is used in order to get information from the Implementation-Vendor
     * field in manifest file, that is used to get the revision that is created
     * for each SU.
     * 
     * Example: du.aue.related.inst.path 2.242011-1.0 au.aeInstallation.revision
     * 2.242011-1.0 au.aue.revision 2.242011-1.0 component.id
     * [INFLXgr;@204f08b6 component.name SYSTEM_UPGRADE component.release R1A
     * Implementation-Title CELLO-C Implementation-Vendor 2
     * Implementation-Version 2.242011-1.0-R1A-R1A03
     */
    JarFile theJarFile = null;
    String theLogFileName = aNewSU_JarFilePath;
    Integer theNewSU_Revision = null;
    Integer theOldSU_Revision = null;
    try {
      // The new jar is opened first and its revision is read before the old jar is opened.
      // theLogFileName is kept in step with whichever file is being opened, so the catch blocks
      // below name the file that failed.
      theJarFile = new JarFile(theLogFileName);
      theNewSU_Revision = getConvertRevisionFromManifest(theJarFile, "new SU jar file");

      // theJarFile is reassigned here and the new jar's JarFile object is not closed. Both
      // revisions must be read before the comparison below, which relies on both being non-null.
      theLogFileName = anOldSU_JarFilepath;
      theJarFile = new JarFile(theLogFileName);
      theOldSU_Revision = getConvertRevisionFromManifest(theJarFile, "old SU jar file");
    }
    catch (IOException theException) {
      Trace
        .error(UpgradeMoDataConverter.class,
               "suConvert_revisionCompatible(String aNewSU_JarFilePath, String anOldSU_JarFilepath)",
               new StringBuffer().append("IOException caught when trying to create JarFile object for file ")
                 .append(theLogFileName).append(".").toString(),
               theException);
      throw new SuConverterException(new StringBuffer().append("IOException caught when trying to create JarFile object for file ")
        .append(theLogFileName).append(".").toString());
    }
    catch (SuConverterException theException) {
      throw theException;
    }
    catch (Throwable theT) {
      Trace
        .error(UpgradeMoDataConverter.class,
               "suConvert_revisionCompatible(String aNewSU_JarFilePath, String anOldSU_JarFilepath)",
               new StringBuffer().append("Throwable caught when trying to create JarFile object for file ")
                 .append(theLogFileName).append(".").toString(),
               theT);
      throw new SuConverterException(new StringBuffer().append("Throwable caught when trying to create JarFile object for file ")
        .append(theLogFileName).append(".").toString());
    }

    // Both revisions are non-null at this point, because every failure inside the try block leaves
    // the method by an exception.
    if (theNewSU_Revision.compareTo(theOldSU_Revision) > 0) {
      // The theNewSU_Revision has a later revision than theOldSU_Revision
      theIsCompatible = false;
    }

    /******************************************************************* TRACE ***/
    if (Trace.valid(UpgradeMoDataConverter.class, 21)) {
      Trace
        .debug(
          UpgradeMoDataConverter.class,
          21,
          "suConvert_revisionCompatible(String aNewSU_JarFilePath, String anOldSU_JarFilepath)",
          new StringBuffer().append("Returning - theIsCompatible: ").append(theIsCompatible).toString());
    }
    /*****************************************************************************/

    return (theIsCompatible);
  }

  /**
   * Deletes the existing SU converter tables in the database.
   * 
   * @throws SuConverterException
   */
  public static void deleteSuConvertInfoInTables() throws SuConverterException {

    /******************************************************************* TRACE ***/
    if (Trace.valid(UpgradeMoDataConverter.class, 20)) {
      Trace.debug(UpgradeMoDataConverter.class,
                  20,
                  "deleteSuConvertInfoInTables()");
    }
    /*****************************************************************************/

    try {
      // All converter tables are removed, whichever table version is present. After this call,
      // convertMoData returns false until storeSuConvertInfoInTable is called again.
      UpgradeConvertDataBaseHandler.deleteAllConvertTables();
    }
    catch (SuConverterException theException) {
      Trace
        .error(UpgradeMoDataConverter.class,
               "deleteSuConvertInfoInTables()",
               "SuConverterException caught when deleting su temp tables from database after convert step.",
               theException);
      throw theException;
    }
    catch (Throwable theT) {
      Trace
        .error(UpgradeMoDataConverter.class,
               "deleteSuConvertInfoInTables()",
               "Throwable caught when deleting su temp tables from database after convert step.",
               theT);
      throw new SuConverterException(new StringBuffer().append("Throwable caught when deleting su temp tables from database after convert step. Throwable info: ").append(theT).toString());
    }
  }

  /**
   * Convert the information about MO's from a old SA to a new SA.
   * 
   * Determine the revisions of the MO data in the persistent model, determine
   * the revision for the current MO types and let the convert handler do the
   * conversion.
   * 
   * @param aMoDataCollection
   *          contains persistent data for all MO's in the actual SA
   * @param aDbTableInformation
   *          HashMap containing information used for the convertion
   * @return the result of the convert handler
   * @throws MoDataConversionException
   */
  public boolean convertMoData(Collection aMoDataCollection, HashMap aDbTableInformation) throws MoDataConversionException {

    /******************************************************************* TRACE ***/
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(),
                  20,
                  "convertMoData(Collection aMoDatas, HashMap aDbTableInformation)",
                  new StringBuffer().append("Number of MoDatas: ").append(aMoDataCollection.size())
                    .append("\n\taDbTableInformation: ").append(aDbTableInformation).toString());
    }
    /*****************************************************************************/

    boolean thePutConverterLastInList = true;

    try {
      // The file info container is updated from the stored UP directory path and converter state
      // before the info container is built. This order is kept so that the container and the
      // convert handler see current values.
      UpgradeConvertFileInfoContainer.updateAttributeValues(UpgradeConvertInfoHandler.getUpDirPath(aDbTableInformation),
                                                            UpgradeConvertInfoHandler.getConverterState(aDbTableInformation));

      // The container pairs the persisted MO data with the revisions recorded before the upgrade
      // and the revisions of the currently loaded MO types. Comparing the two tells the handler
      // what to convert.
      UpgradeConvertInfoContainer theInfoContainer = new UpgradeConvertInfoContainer(aMoDataCollection,
                                                                                     UpgradeConvertInfoHandler
                                                                                       .getPreviousMoDataRevisions(aDbTableInformation),
                                                                                     UpgradeConvertInfoHandler
                                                                                       .getCurrentMoDataRevisions(),
                                                                                     UpgradeConvertInfoHandler
                                                                                       .getSystemUpgradeMoTypeNames());

      // The handler's result is passed straight back to the MO framework as the value returned by
      // convertMoData.
      thePutConverterLastInList = new UpgradeMoDataConvertHandler().convert(theInfoContainer);
    }
    catch (SuConverterException theException) {
      throw new MoDataConversionException(new StringBuffer().append("SuConverterException caught when handling convert.\n\tSuConverterException info: ")
        .append(theException).toString());
    }
    catch (Throwable theT) {
      Trace.error(this.getClass(), "convertMoData(Vector moData)", "Throwable caught when handling convert.", theT);

      throw new MoDataConversionException(new StringBuffer().append("Throwable caught when handling convert.\n\tThrowable info: ")
        .append(theT).toString());
    }

    /******************************************************************* TRACE ***/
    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(),
                  21,
                  "convertMoData(Collection aMoDatas, HashMap aDbTableInformation)",
                  new StringBuffer().append("Returning - thePutConverterLastInList: ").append(thePutConverterLastInList)
                    .toString());
    }
    /*****************************************************************************/

    return thePutConverterLastInList;
  }

  // ***********************************************************************************************
  // Private methods
  // ***********************************************************************************************

  /**
   * Get the revision for jar file that can be used later on to determine
   * consistency between jar files.
   * 
   * @param aJarFile
   *          The jar file from where the revision can be identified
   * @param aFileLogName
   *          Only used in logging for identification of which file that causes
   *          errors
   * @return the revision of the jar file as an integer value, 0 if the
   *         manifest has no revision
   * @throws SuConverterException
   */
  private static Integer getConvertRevisionFromManifest(JarFile aJarFile, String aFileLogName) throws SuConverterException {

    /******************************************************************* TRACE ***/
    if (Trace.valid(UpgradeMoDataConverter.class, 20)) {
      Trace.debug(UpgradeMoDataConverter.class,
                  20,
                  "getConvertRevisionFromManifest(JarFile aJarFile, String aFileLogName)",
                  new StringBuffer().append("aJarFile: ").append(aJarFile).append("+aFileLogName: ").append(aFileLogName)
                    .toString());
    }
    /*****************************************************************************/

    Integer theConvertRevision = null;

    try {
      // getManifest returns null for a jar without a manifest. The resulting NullPointerException
      // on the next line is caught by the Throwable handler and becomes an SuConverterException.
      Manifest theManifest = aJarFile.getManifest();

      Attributes theAttributes = theManifest.getMainAttributes();
      // A jar with no Implementation-Vendor entry gets revision 0, so it is never later than any
      // jar that has a numeric revision. A present but non-numeric value, such as "2.1", makes new
      // Integer throw NumberFormatException, which is reported as a failure rather than treated as
      // 0.
      if (theAttributes.getValue(SU_AUE_VERSION_MANIFEST_STRING) == null) {
        // No revision in manifest
        return new Integer(0);
      }
      else {
        // Revision in manifest
        theConvertRevision = new Integer(theAttributes.getValue(SU_AUE_VERSION_MANIFEST_STRING));
      }

      /******************************************************************* TRACE ***/
      if (Trace.valid(UpgradeMoDataConverter.class, 21)) {
        Trace
          .debug(
            UpgradeMoDataConverter.class,
            21,
            "suConvert_revisionCompatible(String aNewSU_JarFilePath, String anOldSU_JarFilepath)",
            new StringBuffer().append("Returning - theConvertRevision: ").append(theConvertRevision).toString());
      }
      /*****************************************************************************/

      return (theConvertRevision);
    }
    catch (NumberFormatException theException) {
      Trace
        .error(UpgradeMoDataConverter.class,
               "getConvertRevisionFromManifest(JarFile aJarFile, String aFileLogName)",
               new StringBuffer().append("NumberFormatException caught when trying to get Manifest information from ")
                 .append(aFileLogName).append(".").toString(),
               theException);
      throw new SuConverterException(new StringBuffer().append("NumberFormatException caught when trying to get Manifest information from ")
        .append(aFileLogName).append(".").toString());
    }
    catch (IOException theException) {
      Trace
        .error(UpgradeMoDataConverter.class,
               "getConvertRevisionFromManifest(JarFile aJarFile, String aFileLogName)",
               new StringBuffer().append("IOException caught when trying to get Manifest information from ")
                 .append(aFileLogName).append(".").toString(),
               theException);
      throw new SuConverterException(new StringBuffer().append("IOException caught when trying to get Manifest information from ")
        .append(aFileLogName).append(".").toString());
    }
    catch (Throwable theT) {
      Trace
        .error(UpgradeMoDataConverter.class,
               "getConvertRevisionFromManifest(JarFile aJarFile, String aFileLogName)",
               new StringBuffer().append("Throwable caught when trying to get Manifest information from ")
                 .append(aFileLogName).append(".").toString(),
               theT);
      throw new SuConverterException(new StringBuffer().append("IOException caught when trying to get Manifest information from ")
        .append(aFileLogName).append(".").toString());
    }
  }
}
