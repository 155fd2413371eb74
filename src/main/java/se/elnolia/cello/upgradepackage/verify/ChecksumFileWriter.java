package se.elnolia.cello.upgradepackage.verify;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_FTP_TransferModeValue;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_LoaderNameValue;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class is responsible for writing the checksum file.
 */
public class ChecksumFileWriter {
  /**
   * Mapps the lmId's to the product number and revision in a hash map.
   */
  private HashMap myLoadModulesTable = new HashMap();

  /**
   * Cached class object of the SystemUpgradeConstantsInterface.
   */
  static Class systemUpgradeConstantsInterfaceClass;

  /**
   * The SystemUpgradeConstantsInterface to be received from the
   * ServiceLocatorFacade.
   */
  private SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
      .getRepository() .getService(
          (systemUpgradeConstantsInterfaceClass == null ?
          (systemUpgradeConstantsInterfaceClass = loadClass("se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface")) :
              systemUpgradeConstantsInterfaceClass)) ;

  /**
   * Used for getting the version of the Osa Sw Install function.
   */
  static Class osaSwInstallProxyAccessClass;

  /**
   * The health check property for the security management subfunction.
   */
  private static final String SECURITY_MANAGEMENT_PRP = "SecurityManagement.prp";

  /**
   * The health check property contained by the trace subfunction.
   */
  private static final String TRACE_01_PROP = "Trace_01.prop";

  /**
   * Constructor.
   */
  public ChecksumFileWriter() {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "ChecksumFileWriter ()");
    }
  }

  /**
   * Returns the HashMap where the lmId is used as a key and the value is the
   * product info which is stored in the MoData and enclosed by the
   * ProductNumberAndRevision object.
   * @return The HashMap which lists the load modules by the aid of their
   *         lmId's. <br>
   */
  public HashMap getLoadModuleMappTable() {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getLoadModuleMappTable()");
    }

    // Returns the live table rather than a copy, so changes made by the caller are seen by this
    // writer.
    return myLoadModulesTable;
  }

  /**
   * This method writes the checksum file.<br>
   * @param aDocumentObjectProxyInterface is the representation of the Document
   *          Object. <br>
   * @param aLoadModulesToBeWritten lists all the load modules that should be
   *          written to the checksum file. <Br>
   * @param aProductDataOfUP is the product data of the upgrade package. <br>
   * @param aChecksumFilePath is the file path where it should be stored.
   *          <br>
   * @param anIsHealthCheckRequested flags that it is Health test that is
   *          currently executed and thereof different checksum control should
   *          be applied.<br>
   * @return The path to the written checksum file. <br>
   * @throws ChecksumFileWriterException thrown if it can't be guaranted for a
   *           correct written checksum file.
   */
  public String writeToChecksumFile(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
      Vector aLoadModulesToBeWritten,
      ProductDataContainer aProductDataOfUP,
      String aChecksumFilePath,
      boolean anIsHealthCheckRequested) throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "writeToChecksumFile"
          + "(DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " java.util.Vector aLoadModulesToBeWritten,"
          + " ProductDataContainer aProductDataOfUP,"
          + " String aChecksumFilePath,"
          + " boolean anIsHealthCheckRequested)",
          "aDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface + "\n\taLoadModulesToBeWritten: "
          + aLoadModulesToBeWritten + "\n\taProductDataOfUP: "
          + aProductDataOfUP + "\n\taChecksumFilePath:" + aChecksumFilePath
          + "\n\tanIsHealthCheckRequested: " + anIsHealthCheckRequested);
    }

    File theTemporaryDirectoryOnTarget = null;
    FileWriter theChecksumFileWriter = null; /* Initialized to avoid compiler
     * warning. */

    try {
      // The node temporary directory is created if it is missing, but the checksum file itself is
      // opened at aChecksumFilePath, which need not lie in that directory. The result of mkdirs is
      // not checked, so a failure only shows up later if the path depends on it.
      theTemporaryDirectoryOnTarget
          = new File(mySystemUpgradeConstantsInterface.getNodeTmpRootPath());

      if (!theTemporaryDirectoryOnTarget.exists()) {
        theTemporaryDirectoryOnTarget.mkdirs();
      }

      // FileWriter truncates or creates the file and uses the platform default encoding, while the
      // version 2 header declares UTF-8. Non-ASCII product data could therefore be written in a
      // different encoding than the one declared.
      theChecksumFileWriter = new FileWriter(aChecksumFilePath);

      // The order header, modules, end must be kept: the module entries are written inside the
      // Contents element that the header opens and the end information closes.
      writeChecksumInitialInformation(theChecksumFileWriter, aProductDataOfUP);

      writeChecksumLoadModulesInformation(theChecksumFileWriter,
          aDocumentObjectProxyInterface,
          aLoadModulesToBeWritten,
          anIsHealthCheckRequested);

      writeChecksumEndInformation(theChecksumFileWriter);

      // Returning inside the try still runs the finally block, so the writer is closed before the
      // caller receives the path.
      return aChecksumFilePath;
    } catch (ChecksumFileWriterException theChecksumFileWriterException) {

      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "writeToChecksumFile"
            + "(DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
            + " java.util.Vector aLoadModulesToBeWritten,"
            + " ProductDataContainer aProductDataOfUP,"
            + " String aChecksumFilePath)",
            "ChecksumFileWriterException Exception caught when trying to write"
            + " load modules to be installed into the load list file."
            + "\n\taDocumentObjectProxyInterface: "
            + aDocumentObjectProxyInterface + "\n\taLoadModulesToBeWritten: "
            + aLoadModulesToBeWritten + "\n\ttheTemporaryDirectoryOnTarget: "
            + theTemporaryDirectoryOnTarget + "\n\taChecksumFilePath: "
            + aChecksumFilePath + "\n\taProductDataOfUP: "
            + aProductDataOfUP + "\n\taChecksumFilePath:" + aChecksumFilePath
            + "\n\ttheChecksumFileWriter: " + theChecksumFileWriter
            + "\n\tChecksumFileWriterException: "
            + theChecksumFileWriterException.toString());
      }

      // Already wrapped failures are passed on as is. Every other Exception or Error becomes a
      // ChecksumFileWriterException, so the caller only has to handle one exception type.
      throw theChecksumFileWriterException;
    } catch (IOException theIOException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "writeToChecksumFile"
            + "(DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
            + " java.util.Vector aLoadModulesToBeWritten,"
            + " ProductDataContainer aProductDataOfUP,"
            + " String aChecksumFilePath)",
            "IOException Exception caught when trying to write"
            + " load modules to be installed into the load list file."
            + "\n\taDocumentObjectProxyInterface: "
            + aDocumentObjectProxyInterface + "\n\taLoadModulesToBeWritten: "
            + aLoadModulesToBeWritten + "\n\ttheTemporaryDirectoryOnTarget: "
            + theTemporaryDirectoryOnTarget + "\n\taProductDataOfUP: "
            + aProductDataOfUP + "\n\taChecksumFilePath:" + aChecksumFilePath
            + "\n\ttheChecksumFileWriter: " + theChecksumFileWriter
            + "\n\tIOException: " + theIOException.toString());
      }

      throw new ChecksumFileWriterException(
          "IOException Exception caught when trying to write load modules"
          + " to be checked for checksum into the checksum file."
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface + "\n\taLoadModulesToBeWritten: "
          + aLoadModulesToBeWritten + "\n\ttheTemporaryDirectoryOnTarget: "
          + theTemporaryDirectoryOnTarget + "\n\taProductDataOfUP: "
          + aProductDataOfUP + "\n\taChecksumFilePath:" + aChecksumFilePath
          + "\n\ttheChecksumFileWriter: " + theChecksumFileWriter
          + "\n\tIO Exception: " + theIOException.toString());
    } catch (Exception theException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "writeToChecksumFile"
            + "(DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
            + " java.util.Vector aLoadModulesToBeWritten,"
            + " ProductDataContainer aProductDataOfUP,"
            + " String aChecksumFilePath)",
            "Exception Exception caught when trying to write"
            + " load modules to be installed into the load list file."
            + "\n\taDocumentObjectProxyInterface: "
            + aDocumentObjectProxyInterface + "\n\taLoadModulesToBeWritten: "
            + aLoadModulesToBeWritten + "\n\ttheTemporaryDirectoryOnTarget: "
            + theTemporaryDirectoryOnTarget + "\n\taProductDataOfUP: "
            + aProductDataOfUP + "\n\taChecksumFilePath:" + aChecksumFilePath
            + "\n\ttheChecksumFileWriter: " + theChecksumFileWriter
            + "\n\tException: " + theException.toString());
      }

      throw new ChecksumFileWriterException(
          "Exception caught when trying to write load modules"
          + " to be checked for checksum into the checksum file."
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface + "\n\taLoadModulesToBeWritten: "
          + aLoadModulesToBeWritten + "\n\ttheTemporaryDirectoryOnTarget: "
          + theTemporaryDirectoryOnTarget + "\n\taProductDataOfUP: "
          + aProductDataOfUP + "\n\taChecksumFilePath:" + aChecksumFilePath
          + "\n\ttheChecksumFileWriter: " + theChecksumFileWriter
          + "\n\tException Exception: " + theException.toString());
    } catch (Error theError) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "writeToChecksumFile"
            + "(DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
            + " java.util.Vector aLoadModulesToBeWritten,"
            + " ProductDataContainer aProductDataOfUP,"
            + " String aChecksumFilePath)",
            "Error caught when trying to write"
            + " load modules to be installed into the load list file."
            + "\n\taDocumentObjectProxyInterface: "
            + aDocumentObjectProxyInterface + "\n\taLoadModulesToBeWritten: "
            + aLoadModulesToBeWritten + "\n\ttheTemporaryDirectoryOnTarget: "
            + theTemporaryDirectoryOnTarget + "\n\taProductDataOfUP: "
            + aProductDataOfUP + "\n\taChecksumFilePath:" + aChecksumFilePath
            + "\n\ttheChecksumFileWriter: " + theChecksumFileWriter
            + "\n\tError: " + theError.toString());
      }

      throw new ChecksumFileWriterException(
          "Error Exception caught when trying to write load modules"
          + " to be checked for checksum into the checksum file."
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface + "\n\taLoadModulesToBeWritten: "
          + aLoadModulesToBeWritten + "\n\ttheTemporaryDirectoryOnTarget: "
          + theTemporaryDirectoryOnTarget + "\n\taProductDataOfUP: "
          + aProductDataOfUP + "\n\taChecksumFilePath:" + aChecksumFilePath
          + "\n\ttheChecksumFileWriter: " + theChecksumFileWriter
          + "\n\tError: " + theError.toString());
    } finally {
      /* Close the localchecksum file */
      if (theChecksumFileWriter != null) {
        try {
          // A failure while closing is only traced, never thrown, so a successful return or an
          // earlier exception is not replaced by a close problem.
          theChecksumFileWriter.close();
        } catch (Exception theException) {
          Trace.error(getClass(), "writeToChecksumFile"
              + "(DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
              + " java.util.Vector aLoadModulesToBeWritten,"
              + " ProductDataContainer aProductDataOfUP,"
              + " String aChecksumFilePath)",
              "Exception caught when trying to close the handle to checksum file."
              + "\n\taDocumentObjectProxyInterface: "
              + aDocumentObjectProxyInterface + "\n\taLoadModulesToBeWritten: "
              + aLoadModulesToBeWritten + "\n\ttheTemporaryDirectoryOnTarget: "
              + theTemporaryDirectoryOnTarget + "\n\taProductDataOfUP: "
              + aProductDataOfUP + "\n\taChecksumFilePath:" + aChecksumFilePath
              + "\n\ttheChecksumFileWriter: " + theChecksumFileWriter
              + "\n\tException: " + theException.toString());

        }
      }
    }
  }

  /**
   * Writes the tail information to the checksum file.<br>
   * @param aFileWriter the file writer object used to write to the checksum
   *          file. <br>
   * @throws ChecksumFileWriterException is thrown due to the inability to
   *           write to the file.
   */
  private void writeChecksumEndInformation(FileWriter aFileWriter)
      throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "writeChecksumEndInformation"
          + "(FileWriter aFileWriter)",
          "aFileWriter: " + aFileWriter);
    }

    try {
      // Closing Contents and UpgradePackage ends the document opened by the header writers. The
      // writer is closed here, and writeToChecksumFile closes it a second time in its finally
      // block. Closing a FileWriter twice has no further effect, so the second close is harmless.
      aFileWriter.write("  </Contents>\n\n");

      aFileWriter.write("</UpgradePackage>\n");

      aFileWriter.close();
    } catch (Throwable theThrowable) {
      Trace.error(getClass(), "writeChecksumEndInformation"
          + "(FileWriter aFileWriter)",
          "Throwable caught when writing to the checksum file.",
          theThrowable);
      throw new ChecksumFileWriterException(
          "Throwable caught when writing to the load list file."
          + "\n\tThrowable: " + theThrowable.getMessage());
    }
  }

  /**
   * Writes the initial information to the checksum file.<br>
   * @param aFileWriter is the file writer used to write to the checksum file.
   *          <br>
   * @param aProductDataOfUP is the product data received from the document
   *          object proxy interface. <br>
   * @throws ChecksumFileWriterException is thrown due to the inability to
   *           write to the checksum file.
   */
  private void writeChecksumInitialInformation(FileWriter aFileWriter,
      ProductDataContainer aProductDataOfUP)
      throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "writeInitialInformation"
          + "(FileWriter aFileWriter, ProductDataContainer aProductDataOfUP)",
          "aProductDataOfUP: " + aProductDataOfUP);
    }

    try {
      OsaSwInstallProxyAccess theOsaSwInstallProxyAccess
          = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository()
          .getService((osaSwInstallProxyAccessClass == null ?
          (osaSwInstallProxyAccessClass = loadClass("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess")) :
              osaSwInstallProxyAccessClass));

      // Selects version 2 of the header when the Osa Sw Install function reports support for
      // "SU_2", otherwise version 1. The same check is made again for each module in
      // writeLoadModuleInformation, so both parts of the file follow one format only while the
      // answer stays the same.
      if (SU_AccessVersionHandler.getInstance()
          .isCurrentlySupported("SU_2",
          theOsaSwInstallProxyAccess)) {
        writeChecksumInitialInformationV2(aFileWriter, aProductDataOfUP);
      } else {
        /* Use version 1 of the file format. */
        writeChecksumInitialInformationV1(aFileWriter, aProductDataOfUP);
      }
    } catch (SU_ConditionalException theSU_ConditionalException) {
      Trace.error(getClass(), "writeChecksumInitialInformation"
          + "(FileWriter aFileWriter, ProductDataContainer aProductDataOfUP)",
          "Failed to look up the version of Osa Sw Install function (aborting)");

      // Failing to determine the version aborts instead of defaulting, so no file is produced
      // whose format cannot be known.
      throw new ChecksumFileWriterException(
          "Failed to look up the version of Osa Sw Install function"
          + " (aborting)."
          + "\n\taProductDataOfUP: " + aProductDataOfUP
          + "\n\tSU_ConditionalException: " + theSU_ConditionalException);
    }
  }

  /**
   * Writes the initial information to the checksum file using the version 1
   * of the format.<br>
   * @param aFileWriter the file write used to write to the checksum file.
   *          <br>
   * @param aProductDataOfUP a representation object for the product data
   *          received from the document object proxy interface. <br>
   * @throws ChecksumFileWriterException thrown due to inability to write to
   *           the checksum file.
   */
  private void writeChecksumInitialInformationV1(FileWriter aFileWriter,
      ProductDataContainer aProductDataOfUP)
      throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "writeInitialInformationV1"
          + "(FileWriter aFileWriter, ProductDataContainer aProductDataOfUP)",
          "aProductDataOfUP: " + aProductDataOfUP);
    }

    try {
      // Version 1 writes a pseudo XML header and unquoted attribute values; that is the format the
      // version 1 reader expects, so do not quote these values.
      aFileWriter.write("<xml version=\"1.0\">\n");
      aFileWriter.write("<UpgradePackage>\n");
      aFileWriter.write("  <Title title="
          + aProductDataOfUP.getName() + "/>\n");
      aFileWriter.write("  <DocNo docno="
          + aProductDataOfUP.getNumber() + "/>\n");
      aFileWriter.write("  <Revision revision="
          + aProductDataOfUP.getRevision() + "/>\n");
      aFileWriter.write("  <Date date="
          + aProductDataOfUP.getDate() + "/>\n");
      aFileWriter.write("  <Contents>\n");
    } catch (Throwable theThrowable) {
      Trace.error(getClass(), "writeChecksumInitialInformationV1"
          + "(FileWriter aFileWriter, ProductDataContainer aProductDataOfUP)",
          "Throwable caught when writing to the checksum file."
          + "\n\taProductDataOfUP: " + aProductDataOfUP, theThrowable);
      throw new ChecksumFileWriterException(
          "Throwable caught when writing to the checksum file."
          + "\n\taProductDataOfUP: " + aProductDataOfUP
          + "\n\tException: " + theThrowable);
    }
  }

  /**
   * Writes the initial information to the checksum file using the version
   * 2 of the file format.<br>
   * @param aFileWriter the file write used to write to the checksum file.
   *          <br>
   * @param aProductDataOfUP a representation object for the product data
   *          received from the document object proxy interface. <br>
   * @throws ChecksumFileWriterException thrown due to inability to write to
   *           the checksum file.
   */
  private void writeChecksumInitialInformationV2(FileWriter aFileWriter,
      ProductDataContainer aProductDataOfUP)
      throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "writeChecksumInitialInformationV2"
          + "(FileWriter aFileWriter, ProductDataContainer aProductDataOfUP)",
          "aProductDataOfUP: " + aProductDataOfUP);
    }

    try {
      // Version 2 emits a real XML prolog and quoted attribute values. Product data is
      // concatenated as is, so a quote or angle bracket in a name would break the XML.
      aFileWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      aFileWriter.write("<!DOCTYPE UpgradePackage>\n\n");
      aFileWriter.write("<UpgradePackage>\n\n");
      aFileWriter.write("  <Title title = \""
          + aProductDataOfUP.getName() + "\"/>\n");
      aFileWriter.write("  <DocNo docno = \""
          + aProductDataOfUP.getNumber() + "\"/>\n");
      aFileWriter.write("  <Revision revision = \""
          + aProductDataOfUP.getRevision() + "\"/>\n");
      aFileWriter.write("  <Date date = \""
          + aProductDataOfUP.getDate() + "\"/>\n");

      aFileWriter.write("  <Contents>\n");
    } catch (Throwable theThrowable) {
      Trace.error(getClass(), "writeChecksumInitialInformationV2"
          + "(FileWriter aFileWriter, ProductDataContainer aProductDataOfUP)",
          "Throwable caught when writing to the checksum file."
          + "\n\taProductDataOfUP: " + aProductDataOfUP, theThrowable);
      throw new ChecksumFileWriterException(
          "Throwable caught when writing to the checksum file."
          + "\n\taProductDataOfUP: " + aProductDataOfUP
          + "\n\tException: " + theThrowable);
    }
  }

  /**
   * Writes the checksum information for a load module to the checksum file.
   * Depending of the version the information is stored in the file in
   * different ways.<br>
   * @param aChecksumFileWriter FileWriter for the checksum file. <br>
   * @param aLoadModuleProxyInterface a representation object for the load
   *          module. <br>
   * @param anInstallLM_Containers is a Vector of install data containers to
   *          be written. <br>
   * @param anInstallSM_Interfaces a Collection of supported interfaces for
   *          installing separately package files. <br>
   * @param aDocumentObjectProxyInterface a representation object for the
   *          document object. <br>
   * @param aProductNumberAndRevision is the product data for the load module.
   *          <br>
   * @param anIsHealthCheckRequested flags that it is Health test that is
   *          currently executed and thereof different checksum control should
   *          be applied.<br>
   * @param aJvmMoHandlerInterface Is the interface for the JVM MO handling.
   *          <br>
   * @throws ChecksumFileWriterException detects the inability is thrown due to
   *           invalid information received from the configuration.
   */
  private void writeChecksumLoadModuleInformation(FileWriter aChecksumFileWriter,
      LoadModuleProxyInterface aLoadModuleProxyInterface,
      Vector anInstallLM_Containers,
      Collection anInstallSM_Interfaces,
      DocumentObjectProxyInterface aDocumentObjectProxyInterface,
      ProductNumberAndRevision aProductNumberAndRevision,
      boolean anIsHealthCheckRequested,
      JvmMO_HandlerInterface aJvmMoHandlerInterface)
      throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
          20,
          "writeChecksumLoadModuleInformation"
          + "(FileWriter aChecksumFileWriter,"
          + " LoadModuleProxyInterface aLoadModuleProxyInterface,"
          + " Vector anInstallLM_Containers,"
          + " Collection anInstallSM_Interfaces,"
          + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " ProductNumberAndRevision aProductNumberAndRevision,"
          + " boolean anIsHealthCheckRequested,"
          + " JvmMO_HandlerInterface aJvmMoHandlerInterface)",
          "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface
          + "\n\tanInstallLM_Containers: " + anInstallLM_Containers
          + "\n\tanInstallSM_Interfaces: " + anInstallSM_Interfaces
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision
          + "\n\tanIsHealthCheckRequested: " + anIsHealthCheckRequested);
    }

    try {
      // Main files are written before SM files so that each load module's entries appear together,
      // with the main files first.
      writeInstallLM_ToLoadModuleInformation(aChecksumFileWriter, anInstallLM_Containers, aDocumentObjectProxyInterface, anIsHealthCheckRequested, aProductNumberAndRevision, aLoadModuleProxyInterface, aJvmMoHandlerInterface);

      writeInstallSMsToLoadModuleInformation(aChecksumFileWriter, anInstallLM_Containers, anInstallSM_Interfaces, aDocumentObjectProxyInterface, aProductNumberAndRevision, aLoadModuleProxyInterface, aJvmMoHandlerInterface);

    } catch (ChecksumFileWriterException theChecksumFileWriterException) {
      // Already wrapped failures pass through unchanged; anything else is wrapped. The trace
      // signature text lists parameters that differ from this method's actual ones.
      throw theChecksumFileWriterException;
    } catch (Throwable theThrowable) {
      Trace.error(getClass(),
          "writeChecksumLoadModuleInformation"
          + "(FileWriter aChecksumFileWriter,"
          + " LoadModuleProxyInterface aLoadModuleProxyInterface,"
          + " Vector anInstallLM_Containers,"
          + " Collection anInstallSM_Interfaces,"
          + " MoDataProxyInterface anMoDataProxyInterface,"
          + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " ProductNumberAndRevision aProductNumberAndRevision,"
          + " boolean anIsHealthCheckRequested)",
          "Throwable caught when writing to the checksum file."
          + "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface
          + "\n\tanInstallLM_Containers: " + anInstallLM_Containers
          + "\n\tanInstallSM_Interfaces: " + anInstallSM_Interfaces
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision
          + "\n\tanIsHealthCheckRequested: " + anIsHealthCheckRequested
          + "\n\tThrowable: " + theThrowable.toString());
      throw new ChecksumFileWriterException(
          "Throwable caught when writing to the checksum file."
          + "\n\taChecksumFileWriter: "
          + aChecksumFileWriter
          + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface
          + "\n\tanInstallLM_Containers: " + anInstallLM_Containers
          + "\n\tanInstallSM_Interfaces: " + anInstallSM_Interfaces
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision
          + "\n\tanIsHealthCheckRequested: " + anIsHealthCheckRequested
          + "\n\tThrowable: " + theThrowable.toString());
    }
  }

  /**
   * Adds information pertaining to the InstallLM_Container, extracted from a
   * load module, to the checksum file.<br>
   * @param aChecksumFileWriter FileWriter for the checksum file. <br>
   * @param anInstallLM_Containers is a Vector of install data containers to
   *          included in the the upgrade package. <br>
   * @param aDocumentObjectProxyInterface a representation for the document
   *          object. <br>
   * @param anIsHealthCheckRequested flags that it is Health test that is
   *          currently executed and thereof different checksum control should
   *          be applied.<br>
   * @param aProductNumberAndRevision used for storing LM mapping data. <br>
   * @param aLoadModuleProxyInterface representation for the load module.
   *          <br>
   * @param aJvmMoHandlerInterface the interface used for getting the
   *          destination path.
   * @throws ChecksumFileWriterException detects the inability to store the
   *           information to the checksum file, thereof an exception is
   *           thrown.
   */
  private void writeInstallLM_ToLoadModuleInformation(FileWriter aChecksumFileWriter,
      Vector anInstallLM_Containers,
      DocumentObjectProxyInterface aDocumentObjectProxyInterface,
      boolean anIsHealthCheckRequested,
      ProductNumberAndRevision aProductNumberAndRevision,
      LoadModuleProxyInterface aLoadModuleProxyInterface,
      JvmMO_HandlerInterface aJvmMoHandlerInterface)
      throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
          20,
          "writeInstallLM_ToLoadModuleInformation"
          + "(FileWriter aChecksumFileWriter,"
          + " Vector anInstallLM_Containers,"
          + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " boolean anIsHealthCheckRequested,"
          + " ProductNumberAndRevision aProductNumberAndRevision,"
          + " LoadModuleProxyInterface aLoadModuleProxyInterface,"
          + " JvmMO_HandlerInterface aJvmMoHandlerInterface)",
          "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\tanInstallLM_Containers: " + anInstallLM_Containers
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\tanIsHealthCheckRequested: " + anIsHealthCheckRequested
          + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision
          + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface);
    }
    InstallLM_Container theInstallLM_Container = null; /* Initialized to avoid
                                                        * compiler warning. */
    String theLoadModuleAbsolutePath, theLoadModuleId = null;

    Iterator theInstallLM_ContainersIterator =
        anInstallLM_Containers.iterator();

    while (theInstallLM_ContainersIterator.hasNext()) {
      theInstallLM_Container
          = (InstallLM_Container) theInstallLM_ContainersIterator.next();

      // Check if the LM File should be written to the CheckSum file
      if (theInstallLM_Container.getDirectory().equalsIgnoreCase("no")) {

        if (Trace.valid(getClass(), 22)) {
          Trace.debug(
              getClass(),
              22,
              "writeInstallLM_ToLoadModuleInformation"
              + "(FileWriter aChecksumFileWriter,"
              + " Vector anInstallLM_Containers,"
              + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
              + " boolean anIsHealthCheckRequested,"
              + " ProductNumberAndRevision aProductNumberAndRevision,"
              + " LoadModuleProxyInterface aLoadModuleProxyInterface,"
              + " JvmMO_HandlerInterface aJvmMoHandlerInterface)",
              "A load module file has been identified for a load module."
              );
        }
        // Retrieve the absolute destination path

        theLoadModuleAbsolutePath = aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(
            theInstallLM_Container.getDestFilePathName(),
            aLoadModuleProxyInterface.getProductNumberRaw(),
            aLoadModuleProxyInterface.getProductRevisionRaw()
            );

        // Files are checksum controlled by default and are excluded only during a health check.
        boolean isThisAFileToBeCheckSumControlled = true;
        /* If the health check has been requested then  certain load modules
         * should be excluded from the checksum handling.
         */
        if (anIsHealthCheckRequested == true) {
          // During a health check, any destination path that contains the name of either health
          // check property file anywhere in it is excluded. The match is a substring match, so a
          // longer name containing one of these names is excluded as well.
          if (theLoadModuleAbsolutePath.
              indexOf(ChecksumFileWriter.SECURITY_MANAGEMENT_PRP) != -1) {
            isThisAFileToBeCheckSumControlled = false;
          } // end if

          else if (theLoadModuleAbsolutePath.
              indexOf(ChecksumFileWriter.TRACE_01_PROP) != -1) {
            isThisAFileToBeCheckSumControlled = false;
          } // end else if

        } // end if

        if (isThisAFileToBeCheckSumControlled) {

          // Only JVM or Other loaders whose destination lies under the node Java root are
          // redirected through the JVM MO handler. Other loaders keep the path returned by the
          // document object.
          if ((aLoadModuleProxyInterface.getLoaderName().equalsIgnoreCase(
              MoDataLM_LoaderNameValue.JVM) ||
              aLoadModuleProxyInterface.getLoaderName().equalsIgnoreCase(
              MoDataLM_LoaderNameValue.Other)) &&
              theLoadModuleAbsolutePath.startsWith(
              mySystemUpgradeConstantsInterface.getNodeJavaRootPath())) {
            theLoadModuleAbsolutePath =
                aJvmMoHandlerInterface.selectDestinationAbsolutePathForJVMLoadModule(
                theLoadModuleAbsolutePath);
          }
          // The module id is product number and revision joined by two underscores, with all
          // whitespace removed. For example, number "CXC 123" and revision "R1A" give
          // "CXC123__R1A". The SM path in writeInstallSM_ToLM_Information builds the same id in the
          // same way, so both ids match for the same module.
          theLoadModuleId = StringHandler.removeWhiteSpaces(
              aLoadModuleProxyInterface.getProductNumber() + "__" +
              aLoadModuleProxyInterface.getProductRevision());

          writeLoadModuleInformation(aChecksumFileWriter,
              theLoadModuleAbsolutePath,
              theInstallLM_Container.getFileSize(),
              theLoadModuleId,
              theInstallLM_Container.getChecksum());
        } // end if

        else { /* ! isThisAFileToBeCheckSumControlled. */
          if (Trace.valid(getClass(), 22)) {
            Trace.debug(
              getClass(),
              22,
              "writeInstallLM_ToLoadModuleInformation"
              + "(FileWriter aChecksumFileWriter,"
              + " Vector anInstallLM_Containers,"
              + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
              + " boolean anIsHealthCheckRequested,"
              + " ProductNumberAndRevision aProductNumberAndRevision,"
              + " LoadModuleProxyInterface aLoadModuleProxyInterface,"
              + " JvmMO_HandlerInterface aJvmMoHandlerInterface)",
              "Due to healt check the file shall not be checksum controlled:"
              + theLoadModuleAbsolutePath);
          } // end if
        } // end else

      } // end if
    } // end while

    // now we can put these references in the hash map;)
    if (theLoadModuleId != null) {
      // At most one table entry is added per load module, keyed by the id of the last file that
      // was written. If no file was written, for example because every file was a directory or was
      // excluded by the health check, the module does not appear in the table. A module id that
      // repeats overwrites the earlier entry.
      myLoadModulesTable.put(theLoadModuleId, aProductNumberAndRevision);
    }
  }

  /**
   * Adds the InstallSM_Interfaces, extracted form a load module, to the
   * checksum file.<br>
   * @param aChecksumFileWriter FileWriter for the checksum file. <br>
   * @param anInstallLM_Containers the install data containers to be included
   *          in the upgrade package. <br>
   * @param anInstallSM_Interfaces are a Collection of install software module
   *          objects. <br>
   * @param aDocumentObjectProxyInterface is a representation object of the
   *          document object. <br>
   * @param aProductNumberAndRevision used for storing LM mapping data. <br>
   * @param aLoadModuleProxyInterface representation for the load module.
   *          <br>
   * @param aJvmMoHandlerInterface the interface used for getting the
   *          destination path.
   * @throws ChecksumFileWriterException thrown due to the inability to write
   *           the SM information the checksum file.
   */
  private void writeInstallSMsToLoadModuleInformation(FileWriter aChecksumFileWriter,
      Vector anInstallLM_Containers,
      Collection anInstallSM_Interfaces,
      DocumentObjectProxyInterface aDocumentObjectProxyInterface,
      ProductNumberAndRevision aProductNumberAndRevision,
      LoadModuleProxyInterface aLoadModuleProxyInterface,
      JvmMO_HandlerInterface aJvmMoHandlerInterface)
      throws ChecksumFileWriterException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
          20,
          "writeInstallSMsToLoadModuleInformation"
          + "(FileWriter aChecksumFileWriter,"
          + " Vector anInstallLM_Containers,"
          + " Collection anInstallSM_Interfaces,"
          + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " ProductNumberAndRevision aProductNumberAndRevision,"
          + " LoadModuleProxyInterface aLoadModuleProxyInterface,"
          + " JvmMO_HandlerInterface aJvmMoHandlerInterface)",
          "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\tanInstallLM_Containers: " + anInstallLM_Containers
          + "\n\tanInstallSM_Interfaces: " + anInstallSM_Interfaces
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision
          + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface);
    }

    InstallLM_Container theInstallLM_Container = null; /* Initialized to avoid
                                                        * compiler warning. */
    Iterator theInstallSM_Iterator = anInstallSM_Interfaces.iterator();
    InstallSMInterface current;

    while (theInstallSM_Iterator.hasNext()) {
      current = (InstallSMInterface)theInstallSM_Iterator.next();
      theInstallLM_Container
          = selectInstallLM_Container(current, anInstallLM_Containers);

      // A SM that has no matching container aborts the whole file through the exception from
      // selectInstallLM_Container; it is not skipped.
      writeInstallSM_ToLM_Information(aChecksumFileWriter, theInstallLM_Container, current, aDocumentObjectProxyInterface, aProductNumberAndRevision, aLoadModuleProxyInterface, aJvmMoHandlerInterface);
    }
  }

  /**
   * This method selects the InstallLM_Container that matches the
   * InstallSM_Interface.<br>
   * @param anInstallSM_Interface representation for the InstallSM. <br>
   * @param anInstallLM_Containers Collection of the InstallLM_Containers.
   *          <br>
   * @return The InstallLM_Container that matches the InstallSM_Interface,
   *         this Container can be used as a reference for extracting
   *         information to the checksum file from.
   * @throws ChecksumFileWriterException thrown due to that no
   *           InstallLM_Container matches the argument InstallSM_Interface.
   */
  private InstallLM_Container selectInstallLM_Container(
      InstallSMInterface anInstallSM_Interface,
      Collection anInstallLM_Containers)
      throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "selectInstallLM_Container"
          + "(InstallSMInterface anInstallSM_Interface,"
          + " Collection anInstallLM_Containers)",
          "anInstallSM_Interface: " + anInstallSM_Interface
          + "\n\tanInstallLM_Containers: " + anInstallLM_Containers);
    }

    InstallLM_Container theInstallLM_Container = null; /* Initialized to avoid
                                                        * compiler warning. */
    if (anInstallLM_Containers.size() == 1) {
      // When there is exactly one container it is returned without comparing paths, so every SM of
      // that load module maps to it. With zero or several containers, a matching destination path
      // is required, otherwise this method throws.
      return (InstallLM_Container) anInstallLM_Containers.iterator().next();
    } // end if

    else {
      Iterator theInstallLM_ContainerIterator
          = anInstallLM_Containers.iterator();

      while (theInstallLM_ContainerIterator.hasNext()) {
        theInstallLM_Container
            = (InstallLM_Container) theInstallLM_ContainerIterator.next();

        // Containers with a null destination are skipped, and the first container whose
        // destination equals the SM reference wins, so duplicate destinations resolve to the
        // earliest container.
        if (theInstallLM_Container.getDestFilePathName() != null &&
            theInstallLM_Container.getDestFilePathName().equals(
            anInstallSM_Interface.getDestFilePathNameRef())) {
          return theInstallLM_Container;
        } // end if

      } // end while

    } // end else

    Trace.error(getClass(), "selectInstallLM_Container"
        + "(InstallSMInterface anInstallSM_Interface,"
        + " Collection anInstallLM_Containers)",
        "Couldn't find any InstallLM_Container that matches the InstallSM_Interface."
        + "\n\tanInstallSM_Interface: " + anInstallSM_Interface
        + "\n\tanInstallLM_Containers: " + anInstallLM_Containers);

    throw new ChecksumFileWriterException(
        "Couldn't find any InstallLM_Container that matches the InstallSM_Interface."
        + "\n\tanInstallSM_Interface: " + anInstallSM_Interface
        + "\n\tanInstallLM_Containers: " + anInstallLM_Containers);
  }

  /**
   * Uses the load module proxy interface to extract information pertaining to
   * the install software module file. This information is stored in the
   * checksum file.<br>
   * @param aChecksumFileWriter FileWriter for the checksum file used to
   *          which information is written. <br>
   * @param anInstallLM_Container representation object which holds relevant
   *          destination information. <br>
   * @param anInstallSM_Interface representation object which holds relevant
   *          information about the installation software module file used to
   *          extract the data from. <br>
   * @param aDocumentObjectProxyInterface is a representation of the document
   *          object. <br>
   * @param aProductNumberAndRevision used for storing LM mapping data. <br>
   * @param aLoadModuleProxyInterface representation for the load module.
   *          <br>
   * @param aJvmMoHandlerInterface the interface used for getting the
   *          destination path.
   * @throws ChecksumFileWriterException thrown due to inability to write the
   *           install software module data to the checksum file.
   */
  private void writeInstallSM_ToLM_Information(FileWriter aChecksumFileWriter,
      InstallLM_Container anInstallLM_Container,
      InstallSMInterface anInstallSM_Interface,
      DocumentObjectProxyInterface aDocumentObjectProxyInterface,
      ProductNumberAndRevision aProductNumberAndRevision,
      LoadModuleProxyInterface aLoadModuleProxyInterface,
      JvmMO_HandlerInterface aJvmMoHandlerInterface)
      throws ChecksumFileWriterException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(),
          20,
          "writeInstallSM_ToLM_Information"
          + "(FileWriter aChecksumFileWriter,"
          + " InstallLM_Container anInstallLM_Container,"
          + " InstallSM_Interface anInstallSM_Interface,"
          + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " ProductNumberAndRevision aProductNumberAndRevision,"
          + " LoadModuleProxyInterface aLoadModuleProxyInterface,"
          + " JvmMO_HandlerInterface aJvmMoHandlerInterface)",
          "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\tanInstallLM_Containers: " + anInstallLM_Container
          + "\n\tanInstallSM_Interfaces: " + anInstallSM_Interface
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision
          + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface);
    }

    String theLoadModuleAbsFilePath = getDestFilePathForSM_File(
        anInstallSM_Interface,
        anInstallLM_Container,
        aProductNumberAndRevision,
        aDocumentObjectProxyInterface,
        aLoadModuleProxyInterface);

        /* Check if this is a JVM Load Module. */
        if ((aLoadModuleProxyInterface.getLoaderName().equalsIgnoreCase(
            MoDataLM_LoaderNameValue.JVM)) ||
            (aLoadModuleProxyInterface.getLoaderName().equalsIgnoreCase(
            MoDataLM_LoaderNameValue.Other))) {
          // The JVM redirection is applied only for JVM or Other loaders and only under the node
          // Java root, which is the same rule used for the main load module files. The health
          // check exclusion, however, does not apply to SM files.
          if (theLoadModuleAbsFilePath.startsWith(
              mySystemUpgradeConstantsInterface.getNodeJavaRootPath())) {

            /* Check if this is the Jvm Live File for the JVM. */

            theLoadModuleAbsFilePath = aJvmMoHandlerInterface.
                selectDestinationAbsolutePathForJVMLoadModule(theLoadModuleAbsFilePath);

          } // end if

        } // end if

    writeLoadModuleInformation(aChecksumFileWriter,
        theLoadModuleAbsFilePath,
        anInstallSM_Interface.getFileSize(),
        StringHandler.removeWhiteSpaces(
        aLoadModuleProxyInterface.getProductNumber() + "__"
        + aLoadModuleProxyInterface.getProductRevision()),
        anInstallSM_Interface.getChecksum());
  }

  /**
   * Extracts the destination file path, of the install file represented by the
   * install software module.<br>
   * @param anInstallSM_Interface a representation of the Installation SW
   *          Module. <br>
   * @param anInstallLM_Container a representation of an Installation LM.
   *          <br>
   * @param aProductNumberAndRevision used for storing LM mapping data. <br>
   * @param aDocumentObjectProxyInterface a representation of the document
   *          object. <br>
   * @param aLoadModuleProxyInterface representation for the load module.
   *          <br>
   * @return The destination absolute file path name. <br>
   */
  private String getDestFilePathForSM_File(InstallSMInterface anInstallSM_Interface,
      InstallLM_Container anInstallLM_Container,
      ProductNumberAndRevision aProductNumberAndRevision,
      DocumentObjectProxyInterface aDocumentObjectProxyInterface,
      LoadModuleProxyInterface aLoadModuleProxyInterface) {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "getDestFilePathForSM_File"
          + "(InstallSM_Interface anInstallSM_Interface,"
          + " InstallLM_Container anInstallLM_Container,"
          + " ProductNumberAndRevision aProductNumberAndRevision,"
          + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " LoadModuleProxyInterface aLoadModuleProxyInterface)",
          "anInstallSM_Interface: " + anInstallSM_Interface
          + "\n\tanInstallLM_Container: " + anInstallLM_Container
          + "\n\taProductNumberAndRevision: " + aProductNumberAndRevision
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface);
    }

    String theDestinationAbsolutePath
        = aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(
        anInstallLM_Container.getDestFilePathName(),
        aLoadModuleProxyInterface.getProductNumberRaw(),
        aLoadModuleProxyInterface.getProductRevisionRaw());

    // The SM file path is the container's destination path with a dot and the SM extension
    // appended. For example, "/c/lm/prog" with extension "sig" gives "/c/lm/prog.sig". The JVM
    // redirection in the caller is applied after this suffix is added.
    return theDestinationAbsolutePath
        + "." + anInstallSM_Interface.getExtension();

  }

  /**
   * Adds the load module data to the checksum file, using the data passed as
   * parameters; the file path, file size, load module Id and checksum.<br>
   * @param aChecksumFileWriter FileWriter which is used to write the LM data
   *          to the checksum file. <br>
   * @param aDestinationFilePath file path to where the load module should be
   *          stored. <br>
   * @param aFileSize is the size of the LM file. <br>
   * @param anLM_ID is the load module Id. <br>
   * @param aChecksum is the checksum of the load module. <br>
   * @throws ChecksumFileWriterException thrown due to inability to write the
   *           load module data the checksum file.
   */
  private void writeLoadModuleInformation(FileWriter aChecksumFileWriter,
      String aDestinationFilePath,
      int aFileSize,
      String anLM_ID,
      String aChecksum) throws ChecksumFileWriterException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(
          getClass(),
          20,
          "writeLoadModuleInformation"
          + "(FileWriter aChecksumFileWriter,"
          + " String aDestinationFilePath,"
          + " int aFileSize,"
          + " String anLM_ID,"
          + " String aChecksum)",
          "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taDestinationFilePath: " + aDestinationFilePath
          + "\n\taFileSize: " + aFileSize + "\n\tanLM_ID: " + anLM_ID
          + "\n\taChecksum: " + aChecksum);
    }

    try {
      // The proxy class is resolved once and cached in the static field; later calls reuse the
      // cached Class object and only repeat the service lookup.
      OsaSwInstallProxyAccess theOsaSwInstallProxyAccess =
          (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository()
          .getService((osaSwInstallProxyAccessClass == null ?
          (osaSwInstallProxyAccessClass = loadClass("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess")) :
              osaSwInstallProxyAccessClass));

      // The file format is chosen per module by asking whether the Osa Sw Install function
      // currently supports "SU_2". The header is chosen the same way in
      // writeChecksumInitialInformation, and both decisions must agree or the header and the
      // module entries will use different formats.
      if (SU_AccessVersionHandler.getInstance().isCurrentlySupported(
          "SU_2", theOsaSwInstallProxyAccess)) {
        writeLoadModuleInformationV2(aChecksumFileWriter,
            aDestinationFilePath,
            aFileSize,
            anLM_ID,
            aChecksum);
      } // end if
      else {
        /* Use V1 of the version format. */
        writeLoadModuleInformationV1(aChecksumFileWriter,
            aDestinationFilePath,
            aFileSize,
            anLM_ID,
            aChecksum);
      } // end else
    } catch (SU_ConditionalException theSU_ConditionalException) {
      Trace.error(getClass(),
          "writeLoadModuleInformation"
          + "(FileWriter aChecksumFileWriter,"
          + " String aDestinationFilePath,"
          + " int aFileSize,"
          + " String anLM_ID,"
          + " String aChecksum)",
          "Failed to look up the version of Osa Sw Install function (aborting)");

      // A failed version lookup aborts the whole checksum file instead of falling back to version
      // 1, because a guessed format could disagree with the header already written.
      throw new ChecksumFileWriterException(
          "Failed to look up the version of Osa Sw Install function"
          + " (aborting)."
          + "\n\tSU_ConditionalException: " + theSU_ConditionalException);
    }
  }

  /**
   * Writes the LM information to the checksum file using the version 1.<br>
   * @param aChecksumFileWriter FileWriter used for writing to the checksum
   *          file. <br>
   * @param aDestinationFilePath file path of where the LM is to be installed.
   *          <br>
   * @param aFileSize size of the LM file received from the MoData. <br>
   * @param anLM_ID is the load module ID. <br>
   * @param aChecksum checksum of the load module. <br>
   * @throws ChecksumFileWriterException thrown due to the inability to write
   *           to the checksum file.
   */
  private void writeLoadModuleInformationV1(FileWriter aChecksumFileWriter,
      String aDestinationFilePath,
      int aFileSize,
      String anLM_ID,
      String aChecksum) throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "writeLoadModuleInformationV1"
          + "(FileWriter aChecksumFileWriter,"
          + " String aDestinationFilePath,"
          + " int aFileSize,"
          + " String aLM_ID,"
          + " String aChecksum)",
          "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taDestinationFilePath: " + aDestinationFilePath
          + "\n\taFileSize: " + aFileSize + "\n\tanLM_ID: " + anLM_ID
          + "\n\taChecksum: " + aChecksum);
    }

    // The source file path is always empty in version 1, so every SFile element is written with no
    // value after the equals sign.
    String theSourceFilePath = "";

    try {
      aChecksumFileWriter.write("    <LoadModule>\n");
      // Version 1 writes attribute values without quotes, and uses the default FTP transfer mode
      // in upper case for every module regardless of the module's own data.
      aChecksumFileWriter.write(
          "      <TransferMode transfermode="
          + InstallLM_FTP_TransferModeValue.getDefaultValue().
          toUpperCase() + "/>\n");
      aChecksumFileWriter.write("      <SFile sfile=" + theSourceFilePath + "/>\n");
      aChecksumFileWriter.write("      <DFile dfile=" + aDestinationFilePath + "/>\n");
      // The file size is written only in version 1; version 2 ignores aFileSize.
      aChecksumFileWriter.write("      <FileSize size=" + aFileSize + "/>\n");
      aChecksumFileWriter.write("      <LMid lmid=" + anLM_ID + "/>\n");
      aChecksumFileWriter.write("      <Checksum value=" + aChecksum + "/>\n");
      if (aDestinationFilePath.startsWith(mySystemUpgradeConstantsInterface.
          getNodeDefaultInstallLmRootPath())) {
        aChecksumFileWriter.write("      <Replicate replicate=yes/>\n");
      }
      aChecksumFileWriter.write("    </LoadModule>\n");
    } catch (IOException theIOException) {
      Trace.error(getClass(), "writeLoadModuleInformationV1"
          + "(FileWriter aChecksumFileWriter,"
          + " String aDestinationFilePath,"
          + " int aFileSize,"
          + " String anLM_ID,"
          + " String aChecksum)",
          "aLoadListFileWriter: " + aChecksumFileWriter
          + "\n\taDestinationFilePath: " + aDestinationFilePath
          + "\n\taFileSize: " + aFileSize + "\n\tanLM_ID: " + anLM_ID
          + "\n\taChecksum: " + aChecksum, theIOException);
      throw new ChecksumFileWriterException(theIOException.toString());
    }

  }

  /**
   * Writes the LM information to the checksum file using the version 2.<br>
   * @param aChecksumFileWriter FileWriter used for writing to the checksum
   *          file. <br>
   * @param aDestinationFilePath file path of where the LM is to be installed.
   *          <br>
   * @param aFileSize size of the LM file received from the MoData. <br>
   * @param anLM_ID is the load module ID. <br>
   * @param aChecksum checksum of the load module. <br>
   * @throws ChecksumFileWriterException thrown due to the inability to write
   *           to the checksum file.
   */
  private void writeLoadModuleInformationV2(FileWriter aChecksumFileWriter,
      String aDestinationFilePath,
      int aFileSize,
      String anLM_ID,
      String aChecksum) throws ChecksumFileWriterException {
    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "writeLoadModuleInformationV2"
          + "(FileWriter aChecksumFileWriter,"
          + " String aDestinationFilePath,"
          + " int aFileSize,"
          + " String anLM_ID,"
          + " String aChecksum)",
          "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taDestinationFilePath: " + aDestinationFilePath
          + "\n\taFileSize: " + aFileSize + "\n\tanLM_ID: " + anLM_ID
          + "\n\taChecksum: " + aChecksum);
    }

    try {
      // Modules with no checksum are left out of the version 2 file entirely: both a real null and
      // the literal text "null" are skipped, the latter covering a checksum that was turned into a
      // string somewhere upstream. Version 1 has no such filter and writes every module.
      if (!(aChecksum == null) && !(aChecksum.equals("null"))) {
        aChecksumFileWriter.write("    <Module>\n");
        aChecksumFileWriter.write("      <DFile dfile = \"" + aDestinationFilePath + "\"/>\n");
        aChecksumFileWriter.write("      <LMid lmid = \"" + anLM_ID + "\"/>\n");
        aChecksumFileWriter.write("      <Checksum value = \"" + aChecksum + "\"/>\n");
        // In version 2 a module is marked for replication when its destination lies under any of
        // three install roots; version 1 checks only the default install root. Adding a root here
        // does not change the version 1 output.
        if (aDestinationFilePath.startsWith(mySystemUpgradeConstantsInterface.
            getNodeDefaultInstallLmRootPath()) ||
            aDestinationFilePath.startsWith(mySystemUpgradeConstantsInterface.
            getXbInstallLmRootPath()) ||
            aDestinationFilePath.startsWith(mySystemUpgradeConstantsInterface.
            getCertCrlInstallLmRootPath())) {
          aChecksumFileWriter.write("      <Replicate replicate = \"yes\"/>\n");
        }
        aChecksumFileWriter.write("    </Module>\n");
      }

    } catch (IOException theIOException) {
      // The trace text names writeLoadModuleInformationV1 even though it is logged from the
      // version 2 writer, so search logs by message content rather than by method name for this
      // case.
      Trace.error(getClass(), "writeLoadModuleInformationV1"
          + "(FileWriter aChecksumFileWriter,"
          + " String aDestinationFilePath,"
          + " int aFileSize,"
          + " String anLM_ID,"
          + " String aChecksum)",
          "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taDestinationFilePath: " + aDestinationFilePath
          + "\n\taFileSize: " + aFileSize + "\n\tanLM_ID: " + anLM_ID
          + "\n\taChecksum: " + aChecksum, theIOException);
      throw new ChecksumFileWriterException(theIOException.toString());
    }

  }

  /**
   * Adds information extracted from the load module proxy interfaces to the
   * checksum file.<br>
   * @param aChecksumFileWriter used to write information to the checksum
   *          file. <br>
   * @param aDocumentObjectProxyInterface is used for getting the load module
   *          representations. <br>
   * @param aLoadModulesToBeWritten Vector used for storing products used in
   *          the upgrade package. <br>
   * @param anIsHealthCheckRequested flags that it is Health test that is
   *          currently executed and thereof different checksum control should
   *          be applied.<br>
   * @throws ChecksumFileWriterException is thrown due to the inability to
   *           write to the checksum file.
   */
  private void writeChecksumLoadModulesInformation(FileWriter aChecksumFileWriter,
      DocumentObjectProxyInterface aDocumentObjectProxyInterface,
      Vector aLoadModulesToBeWritten,
      boolean anIsHealthCheckRequested)
      throws ChecksumFileWriterException {

    if (Trace.valid(getClass(), 20)) {
      Trace.debug(getClass(), 20, "writeChecksumLoadModulesInformation"
          + "(FileWriter aChecksumFileWriter,"
          + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " Vector aLoadModulesToBeWritten,"
          + " boolean anIsHealthCheckRequested)",
          "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taLoadModulesToBeWritten: " + aLoadModulesToBeWritten
          + "\n\tanIsHealthCheckRequested: " + anIsHealthCheckRequested);
    }
    try {

      // Start a loop where all the load module info is read
      Enumeration theLoadModulesToBeWrittenEnum =
          aLoadModulesToBeWritten.elements();

      ProductNumberAndRevision theProductNumberAndRevision = null;
      // The JVM MO handler is looked up once and shared by all load modules in this call.
      JvmMO_HandlerInterface theJvmMO_HandlerInterface =
          ServiceFinder.getJvmMO_HandlerInterface();

      while (theLoadModulesToBeWrittenEnum.hasMoreElements()) {

        theProductNumberAndRevision
            = (ProductNumberAndRevision) theLoadModulesToBeWrittenEnum.
            nextElement();

        // Each entry of the vector must be a ProductNumberAndRevision that is known to the
        // document's load module proxy. A wrong element type or a null result ends in an
        // exception, which is wrapped as a ChecksumFileWriterException.
        LoadModuleProxyInterface theLoadModuleProxyInterface =
            aDocumentObjectProxyInterface.getLoadModulesProxyInterface().
            getLoadModuleProxyInterface(theProductNumberAndRevision);

        writeChecksumLoadModuleInformation(aChecksumFileWriter,
            theLoadModuleProxyInterface,
            theLoadModuleProxyInterface.getInstallDatas(),
            theLoadModuleProxyInterface.getInstallSMs(),
            aDocumentObjectProxyInterface,
            theProductNumberAndRevision,
            anIsHealthCheckRequested,
            theJvmMO_HandlerInterface);
      } // end while
    } catch (ChecksumFileWriterException theChecksumFileWriterException) {
      if (Trace.valid(getClass(), 22)) {
        Trace.debug(getClass(), 22, "writeChecksumLoadModulesInformation"
            + "(FileWriter aChecksumFileWriter,"
            + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
            + " Vector aLoadModulesToBeWritten,"
            + " boolean anIsHealthCheckRequested)",
            "ChecksumFileWriterException caught when writing to the load module"
            + " checksum to be checksum controlled."
            + "aChecksumFileWriter: " + aChecksumFileWriter
            + "\n\taDocumentObjectProxyInterface: "
            + aDocumentObjectProxyInterface
            + "\n\taLoadModulesToBeWritten: " + aLoadModulesToBeWritten
            + "\n\tChecksumFileWriterException: "
            + theChecksumFileWriterException.toString());
      }
      throw theChecksumFileWriterException;
    } catch (Exception theException) {
      Trace.error(getClass(), "writeChecksumLoadModulesInformation"
          + "(FileWriter aChecksumFileWriter,"
          + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " Vector aLoadModulesToBeWritten)",
          "Exception caught when writing to the load module checksum"
          + " to be checksum controlled."
          + "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taLoadModulesToBeWritten: " + aLoadModulesToBeWritten,
          theException);

      throw new ChecksumFileWriterException(
          "Exception caught when writing to the load module checksum"
          + " to be checksum controlled."
          + "\n\taChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taLoadModulesToBeWritten: " + aLoadModulesToBeWritten
          + "\n\tException: " + theException.toString());
    } catch (Error theError) {
      Trace.error(getClass(), "writeChecksumLoadModulesInformation"
          + "(FileWriter aChecksumFileWriter,"
          + " DocumentObjectProxyInterface aDocumentObjectProxyInterface,"
          + " Vector aLoadModulesToBeWritten)",
          "Error caught when writing to the load module checksum"
          + " to be checksum controlled."
          + "aChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taLoadModulesToBeWritten: " + aLoadModulesToBeWritten
          + "\n\tError: " + theError.toString(),
          theError);

      throw new ChecksumFileWriterException(
          "Error caught when writing to the load module checksum"
          + " to be checksum controlled."
          + "\n\taChecksumFileWriter: " + aChecksumFileWriter
          + "\n\taDocumentObjectProxyInterface: "
          + aDocumentObjectProxyInterface
          + "\n\taLoadModulesToBeWritten: " + aLoadModulesToBeWritten
          + "\n\tError: " + theError.toString());
    }

  }

  /**
   * Resolves a class by name for the cached static Class fields. A missing class surfaces as
   * NoClassDefFoundError rather than as a checked exception, so callers see it as an Error.
   */
  static Class loadClass(String className) {
    try {
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        // Class.forName reports a missing class as a checked ClassNotFoundException; wrapping it
        // in NoClassDefFoundError turns it into an unchecked Error, so the lazy class lookups used
        // in field initializers and service lookups need no throws clause.
        throw new java.lang.NoClassDefFoundError().initCause(e);
      }
    }
    catch (Throwable localThrowable) {
      // Any Throwable, including the Error built above, is rethrown unchanged through
      // rethrowUnchecked. The "throw" in front of the call is never reached at run time; it only
      // satisfies the compiler that this method does not fall through without a return value.
      throw rethrowUnchecked(localThrowable);
    }
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable paramThrowable) throws T{

    // The cast to the type parameter T is erased at run time, so this rethrows any Throwable,
    // checked or not, without the compiler demanding that it be declared. The method never returns
    // normally; its RuntimeException return type exists only so callers can write "throw
    // rethrowUnchecked(...)".
    throw (T) paramThrowable;
  }
}
