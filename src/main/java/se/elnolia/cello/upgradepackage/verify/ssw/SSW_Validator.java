package se.elnolia.cello.upgradepackage.verify.ssw;

import java.io.File;
import java.io.FileWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfCfmInformation;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfErrorIndInformation;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfRejInformation;
import se.elnolia.cello.su.froproxy.swinstall.OsaVerifySswConfRspInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_LoaderNameValue;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_OseProgramLoadClassValue;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.SSW_Exception;
import se.elnolia.cello.upgradepackage.verify.VerifyRequestException;

/**
 * This class is responsible for creating the SSW file and sending the
 * OsaVerifySswConfReq to OSA. It then triggers the waiting of the response
 * OsaVerifySswConfRsp, retrieves the signed software information as
 * attributes and creates a SSW_ValidationInformation object.
 */
public class SSW_Validator {

    private LoadModuleMoSU_Access myLM_Mo = null;

    private static final String SEPARATOR = "; ";

    private static final String EMPTY_STRING = "";

    private String mySSW_FILE_NAME = "";

    /**
     * Resolved when each instance is created. It is used only for the Java root path check when
     * writing LMs.
     */
    private SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
            .getRepository().getService(
                    systemUpgradeConstantsInterfaceClass == null ? (systemUpgradeConstantsInterfaceClass = classForName("se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface"))
                            : systemUpgradeConstantsInterfaceClass);

    /**
     * The constructor
     */
    public SSW_Validator() {
        // Default name of the SSW file, which is written to and sent from the node tmp root path.
        mySSW_FILE_NAME = "ssw.xml";
    }

    /**
     * The constructor
     * 
     * @param aSSW_FileName The name of the ssw file.
     */
    public SSW_Validator(String aSSW_FileName) {
        // The name is used as given and appended directly to the tmp root path. It must match the
        // name OSA is told to read, and it is, because both are built from this field.
        mySSW_FILE_NAME = aSSW_FileName;
    }

    /**
     * This method creates the SSW file and sends the OsaVerifySswConfReq to
     * OSA. It then waits for the OsaVerifySswConfRsp response. It returns a
     * SSW_ValidationInformation object.
     * 
     * @param anUP_ProductNumber The product number of the Upgrade Package.
     * @param anUP_ProductRevision The product revision of the Upgrade Package.
     * @param anUP_Date The date of the Upgrade Package.
     * @param aSignedSoftwareInformationForPIU_Interfaces A collection of
     *            objects implementing the SignedSoftwareInformationForPIU
     *            interface.
     * @return SSW_ValidationInformation
     * @exception SSW_Exception
     * @see OsaSwInstallProxyAccess
     * @see SignedSoftwareInformationForPIU_Interface
     */
    public SSW_ValidationInformation validate(String anUP_ProductNumber, String anUP_ProductRevision,
            String anUP_Date, Collection aSignedSoftwareInformationForPIU_Interfaces) throws SSW_Exception {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "validate(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aSignedSoftwareInformationForPIU_Interfaces)",
                    new StringBuffer().append("mySSW_FILE_NAME : ").append(mySSW_FILE_NAME)
                            .append("\n\tanUP_ProductNumber: ").append(anUP_ProductNumber)
                            .append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                            .append("\n\tanUP_Date: ").append(anUP_Date)
                            .append("\n\taSignedSoftwareInformationForPIU_Interfaces: ")
                            .append(aSignedSoftwareInformationForPIU_Interfaces).toString());
        }

        /*
         * Generate the SSW File.
         */
        boolean theSSW_FileGenerated = generateSSW_File(anUP_ProductNumber, anUP_ProductRevision, anUP_Date,
                aSignedSoftwareInformationForPIU_Interfaces);

        // The file is generated and the request sent only when an Upgrade Package MO exists for
        // the given number and revision. Otherwise a default validation object is returned, no
        // request is sent to OSA, and the collection is not attached to it.
        if (theSSW_FileGenerated) {
            /*
             * Send the OsaVerifySswConfReq to OSA and wait for the response
             * OsaVerifySswConfRsp as well as retrieving the ssw validation
             * information.
             */
            return requestForSSW_Validation(aSignedSoftwareInformationForPIU_Interfaces);
        } else {
            // A missing Upgrade Package MO is not an error here. The caller receives an empty
            // result instead of an exception.
            return new SSW_ValidationInformation();
        }

    }

    /**
     * This method generates the SSW file.
     * 
     * @param anUP_ProductNumber The product number of the Upgrade Package.
     * @param anUP_ProductRevision The product revision of the Upgrade Package.
     * @param anUP_Date The date of the Upgrade Package.
     * @param aSignedSoftwareInformationForPIU_Interfaces A collection of
     *            objects implementing the SignedSoftwareInformationForPIU
     *            interface.
     * @return True if a file is generated, else false.
     * @exception SSW_Exception
     */
    private boolean generateSSW_File(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date,
            Collection aSignedSoftwareInformationForPIU_Interfaces) throws SSW_Exception {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "generateSSW_File(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aSignedSoftwareInformationForPIU_Interfaces)",
                    new StringBuffer().append("anUP_ProductNumber: ").append(anUP_ProductNumber)
                            .append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                            .append("\n\tanUP_Date: ").append(anUP_Date)
                            .append("\n\taSignedSoftwareInformationForPIU_Interfaces: ")
                            .append(aSignedSoftwareInformationForPIU_Interfaces).toString());
        }

        FileWriter theSSW_FileWriter = null;

        try {

            OptimizedDocumentObjectProxyInterface theDocumentObjectProxyInterface = getDocumentObjectProxyInterface(
                    anUP_ProductNumber, anUP_ProductRevision);

            // A null proxy means the Upgrade Package MO was not found. No file is created and
            // false is returned, which makes validate skip the OSA request.
            if (theDocumentObjectProxyInterface == null) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "generateSSW_File(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aSignedSoftwareInformationForPIU_Interfaces)",
                            new StringBuffer()
                                    .append("Not possible to execute the SSW validation of LMs for UP with product number ")
                                    .append(anUP_ProductNumber).append(" and revision ").append(anUP_ProductRevision)
                                    .append(".").toString());
                }
                return false;
            }

            LoadModulesProxyInterface theOptimizedLoadModulesProxyInterface = theDocumentObjectProxyInterface
                    .getLoadModulesProxyInterface();

            SystemUpgradeConstantsInterface theSystemUpgradeConstantsInterface = null;

            theSystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
                    .getRepository().getService(
                            systemUpgradeConstantsInterfaceClass == null ? (systemUpgradeConstantsInterfaceClass = classForName("se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface"))
                                    : systemUpgradeConstantsInterfaceClass);

            // The directory is created if it does not exist. The result of mkdirs is not checked,
            // so a failure shows up only when the writer below is opened.
            File theTmpFileDirectory = new File(theSystemUpgradeConstantsInterface.getNodeTmpRootPath());
            if (!theTmpFileDirectory.exists()) {
                theTmpFileDirectory.mkdirs();
            }

            /*
             * Initialize the file writer.
             */
            theSSW_FileWriter = new FileWriter(new StringBuffer()
                    .append(theSystemUpgradeConstantsInterface.getNodeTmpRootPath()).append(mySSW_FILE_NAME).toString());

            /*
             * Write the initial parts to the SSW file.
             */
            writeSSW_InitialInformation(theSSW_FileWriter, anUP_ProductNumber, anUP_ProductRevision, anUP_Date);

            /*
             * Write all LM information to the SSW file.
             */
            writeSSW_LoadModulesInformation(theSSW_FileWriter, aSignedSoftwareInformationForPIU_Interfaces,
                    theDocumentObjectProxyInterface, theOptimizedLoadModulesProxyInterface);

            /*
             * Write the final parts to the SSW file.
             */
            writeSSW_EndInformation(theSSW_FileWriter);

        } catch (Throwable e1) {
            Trace.error(
                    this.getClass(),
                    "generateSSW_File(String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection aSignedSoftwareInformationForPIU_Interfaces)",
                    new StringBuffer().append("aSignedSoftwareInformationForPIU_Interfaces: ")
                            .append(aSignedSoftwareInformationForPIU_Interfaces).toString(), e1);
            throw new SSW_Exception(e1.toString());
        } finally {

            // The writer is closed in all cases, so OSA never reads an unflushed file after a
            // successful return. A failure to close is only traced: the method then still returns
            // true, or still throws the earlier exception.
            if (theSSW_FileWriter != null) {
                try {
                    theSSW_FileWriter.close();
                } catch (Throwable e2) {
                    Trace.error(
                            this.getClass(),
                            "e2",
                            new StringBuffer()
                                    .append("Exception caught when trying to close the handle to load list file.")
                                    .append("anUP_ProductNumber: ").append(anUP_ProductNumber)
                                    .append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                                    .append("\n\tanUP_Date: ").append(anUP_Date)
                                    .append("\n\taSignedSoftwareInformationForPIU_Interfaces: ")
                                    .append(aSignedSoftwareInformationForPIU_Interfaces).toString(), e2);
                }
            }

        }

        // true is returned only after the header, all PIUs and the end tags have been written
        // without exception.
        return true;
    }

    /**
     * This method sends the OsaVerifySswConfReq to OSA and waits for the
     * response OsaVerifySswConfRsp.
     * 
     * @param aSignedSoftwareInformationForPIU_Interfaces A collection of
     *            objects implementing the SignedSoftwareInformationForPIU
     *            interface.
     * @return SSW_ValidationInformation
     * @exception SSW_Exception
     * @see OsaSwInstallProxyAccess
     * @see SignedSoftwareInformationForPIU_Interface
     */
    private SSW_ValidationInformation requestForSSW_Validation(
            Collection aSignedSoftwareInformationForPIU_Interfaces) throws SSW_Exception {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    new StringBuffer()
                            .append("requestForSSW_Validation(Collection aSignedSoftwareInformationForPIU_Interfaces)")
                            .append("\n\taSignedSoftwareInformationForPIU_Interfaces: ")
                            .append(aSignedSoftwareInformationForPIU_Interfaces).toString());
        }

        try {

            OsaSwInstallProxyAccess theOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade
                    .getRepository().getService(
                            osaSwInstallProxyAccessClass == null ? (osaSwInstallProxyAccessClass = classForName("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess"))
                                    : osaSwInstallProxyAccessClass);

            SystemUpgradeConstantsInterface theSystemUpgradeConstantsInterface = null;

            // The request is sent only when SU_3 is currently supported for this proxy. Otherwise
            // no file path is sent and the result is built with the value 0 below.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", theOsaSwInstallProxyAccess)) {

                theSystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
                        .getRepository().getService(
                                systemUpgradeConstantsInterfaceClass == null ? (systemUpgradeConstantsInterfaceClass = classForName("se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface"))
                                        : systemUpgradeConstantsInterfaceClass);

                /*
                 * Send the request to OSA. Declare and initialize the method
                 * parameter.
                 */
                theOsaSwInstallProxyAccess.sendOsaVerifySSW_ConfReq(new StringBuffer()
                        .append(theSystemUpgradeConstantsInterface.getNodeTmpRootPath()).append(mySSW_FILE_NAME)
                        .toString());

                /*
                 * Response.
                 */
                final SSW_ValidationInformation theSSW_ValidationInformation = waitForOsaVerifySswConfRsp(theOsaSwInstallProxyAccess);

                // The caller's own collection is attached to the result after the response has
                // arrived. It is the same collection that was used to write the SSW file.
                theSSW_ValidationInformation.setSignedSoftwareInformation(aSignedSoftwareInformationForPIU_Interfaces);

                return theSSW_ValidationInformation;

            } else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "requestForSSW_Validation()",
                            "Not possible to execute the ssw validation due to OSA is not supporting the SVMI service (version 3)");
                }
                // An unsupported SU_3 version is not treated as an error. The caller gets a result
                // constructed with 0 instead of an exception.
                return new SSW_ValidationInformation(0);
            }

        } catch (SU_ConditionalException e1) {
            // A conditional failure is converted without an error trace, unlike the other two
            // cases below.
            throw new SSW_Exception(e1.toString());
        } catch (FroNotAccessibleException e2) {
            Trace.error(this.getClass(), "requestForSSW_Validation()", "FroNotAccessibleException caught", e2);
            throw new SSW_Exception(e2.toString());
        } catch (Throwable e3) {
            Trace.error(this.getClass(), "requestForSSW_Validation()", "Throwable caught", e3);
            throw new SSW_Exception(e3.toString());
        }

    }

    /**
     * This method gets the XML document load module information to be used when
     * generating the SSW file from the specified Upgrade Control File.
     * 
     * @param anUP_ProductNumber The product number of the Upgrade Package.
     * @param anUP_ProductRevision The product revision of the Upgrade Package.
     * @return A OptimizedDocumentObjectProxyInterface
     * @see OptimizedDocumentObjectProxyInterface
     */
    private OptimizedDocumentObjectProxyInterface getDocumentObjectProxyInterface(String anUP_ProductNumber,
            String anUP_ProductRevision) throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path)",
                    new StringBuffer().append("anUP_ProductNumber: ").append(anUP_ProductNumber)
                            .append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision).toString());
        }

        try {
            UpgradePackageMoExtended theUP_MoExtended = ServiceFinder.getUpgradePackageMO_HandlerInterface()
                    .getUpgradePackageMo(anUP_ProductNumber, anUP_ProductRevision);
            // A missing Upgrade Package MO yields null rather than an exception. Callers treat
            // null as "nothing to validate".
            if (theUP_MoExtended == null) {
                return null;
            }
            // Only LoadModule elements are parsed from the Upgrade Control File. These are the
            // only ones needed to decide which files are checked.
            return UCF_ParserFacade
                    .parseMainElementsOptimizedInterface(anUP_ProductNumber, anUP_ProductRevision,
                            theUP_MoExtended.getUpgradeControlFilePath(null), new String[] { "LoadModule" },
                            false);

        } catch (UpgradeControlFileParserException e1) {
            // Parser errors and all other throwables are both converted to VerifyRequestException.
            // Only the second kind is traced here.
            throw new VerifyRequestException(e1.toString());
        } catch (Throwable e2) {
            Trace.error(
                    this.getClass(),
                    "getDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision)",
                    new StringBuffer().append("Throwable caught.").append("anUP_ProductNumber: ")
                            .append(anUP_ProductNumber).append("\n\tanUP_ProductRevision: ")
                            .append(anUP_ProductRevision).toString(), e2);
            throw new VerifyRequestException(e2.toString());
        }

    }

    /**
     * This method waits for the OsaVerifySswConfRsp to arrive. It collects all
     * the OsaVerifySswConfErrorInd and OsaVerifySswConfCfm/OsaVerifySswConfRej.
     * It fills in the SSW_ValidationInformation and returns it to the caller.
     * 
     * @param anOsaSwInstallProxyAccess The object that encapsulates OSA's
     *            SwInstall COM for the SVMI.
     * @return A SSW_ValidationInformation object.
     * @exception VerifyRequestException
     * @see SSW_ValidationInformation
     * @see OsaSwInstallProxyAccess
     */
    private SSW_ValidationInformation waitForOsaVerifySswConfRsp(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess)
            throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "waitForOsaVerifySswConfRsp(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess)");
        }

        boolean theStop = false;

        try {

            SSW_ValidationInformation theSSW_ValidationInformation = new SSW_ValidationInformation();

            // Only a confirm or a reject ends the loop. Error indications are collected and the
            // loop continues. A response of any other type is ignored and the next one is
            // received. The loop therefore ends only when a confirm or reject arrives, or when the
            // receive call throws.
            while (!theStop) {
                /*
                 * Receive the OsaVerifySswConfRsp.
                 */
                OsaVerifySswConfRspInformation theOsaVerifySswConfRspInformation = anOsaSwInstallProxyAccess
                        .receiveOsaVerifySswConfRsp();

                /*
                 * Update the SSW_VerifyResult information.
                 */
                if (theOsaVerifySswConfRspInformation instanceof OsaVerifySswConfErrorIndInformation) {
                    // Every error indication is kept, even if several arrive before the final
                    // confirm or reject.
                    theSSW_ValidationInformation
                            .addOsaVerifySswConfErrorIndInformation((OsaVerifySswConfErrorIndInformation) theOsaVerifySswConfRspInformation);
                } else if (theOsaVerifySswConfRspInformation instanceof OsaVerifySswConfCfmInformation) {
                    // A confirm sets the result to 0, while a reject (below) sets it to 1. Error
                    // indications gathered earlier remain in the object in both cases.
                    theSSW_ValidationInformation.setResult(0);
                    theStop = true;
                } else if (theOsaVerifySswConfRspInformation instanceof OsaVerifySswConfRejInformation) {
                    // On a reject, the error info from the reject message is stored together with
                    // result 1.
                    theSSW_ValidationInformation.setResult(1);
                    theSSW_ValidationInformation
                            .setErrorInfo(((OsaVerifySswConfRejInformation) theOsaVerifySswConfRspInformation)
                                    .getErrorinfo());
                    theStop = true;
                }

            }

            // Called only after a confirm or reject has ended the loop, so it is never reached
            // while responses are still pending.
            theSSW_ValidationInformation.setIsInstalled();

            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 20,
                        "waitForOsaVerifySswConfRsp(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess)",
                        new StringBuffer().append("RETURNS - theSSW_ValidationInformation: ")
                                .append(theSSW_ValidationInformation).toString());
            }

            return theSSW_ValidationInformation;

        } catch (FroNotAccessibleException e1) {
            // Any failure while waiting, including a receive that throws, is reported as
            // VerifyRequestException. Partial results collected so far are discarded.
            Trace.error(this.getClass(), "waitForOsaVerifySswConfRsp(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess)",
                    "FroNotAccessibleException caught", e1);
            throw new VerifyRequestException(e1.toString());
        } catch (Throwable e2) {
            Trace.error(this.getClass(), "waitForOsaVerifySswConfRsp(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess)",
                    "Throwable caught", e2);
            throw new VerifyRequestException(e2.toString());
        }

    }

    /**
     * @param aLoaderName The loader name as a String.
     * @param aLoadModuleMO_HandlerInterface A reference to an object
     *            implementing an implementation of the
     *            LoadModuleMO_HandlerInterface interface.
     * @return The loader name as an int.
     * @see LoadModuleMO_HandlerInterface
     */
    private int translateLoaderName(String aLoaderName,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface) throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "translateLoaderName(String aLoaderName, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)",
                    new StringBuffer().append("aLoaderName: ").append(aLoaderName)
                            .append("\n\taLoadModuleMO_HandlerInterface: ")
                            .append(aLoadModuleMO_HandlerInterface).toString());
        }

        try {
            // Handler errors are converted to VerifyRequestException, which aborts generation of
            // the whole SSW file.
            return aLoadModuleMO_HandlerInterface.getLoaderType(aLoaderName);
        } catch (LoadModuleMO_HandlerException e) {
            throw new VerifyRequestException(e.toString());
        }

    }

    /**
     * @param aLoadClass The OSE program load class as a String.
     * @param aLoadModuleMO_HandlerInterface A reference to an object
     *            implementing an implementation of the
     *            LoadModuleMO_HandlerInterface interface.
     * @return The OSE program load class as an int.
     * @exception VerifyRequestException
     * @see LoadModuleMO_HandlerInterface
     */
    private int translateLoadClass(String aLoadClass,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface) throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "translateLoaderName(String aLoadClass, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)",
                    new StringBuffer().append("aLoadClass: ").append(aLoadClass)
                            .append("\n\taLoadModuleMO_HandlerInterface: ")
                            .append(aLoadModuleMO_HandlerInterface).toString());
        }

        try {

            // The first LM MO found is cached in the field on the first call, and the lookup is
            // not repeated later. An empty collection leaves the field null, so the lookup is
            // retried on the next call.
            if (myLM_Mo == null) {
                /*
                 * Get all available LM MO instances from the MO handler.
                 */
                Collection theLM_MoCollection = aLoadModuleMO_HandlerInterface.getAllLoadModuleMOs();
                if (!theLM_MoCollection.isEmpty()) {
                    myLM_Mo = (LoadModuleMoSU_Access) theLM_MoCollection.iterator().next();
                }
            }

            // The SU_3 support flag is passed so that the handler can choose the integer mapping
            // for the load class.
            return aLoadModuleMO_HandlerInterface.getOseProgramLoadClassIntValue(aLoadClass,
                    aLoadModuleMO_HandlerInterface.isSU_VersionSupported("SU_3"));

        } catch (LoadModuleMO_HandlerException e) {
            throw new VerifyRequestException(e.toString());
        }

    }

    /**
     * This methods writes the initial load module information to the SSW file.
     * 
     * @param aSSW_FileWriter The object that handles the output to the SSW
     *            file.
     * @param anUP_ProductNumber The product number of the Upgrade Package.
     * @param anUP_ProductRevision The product revision of the Upgrade Package.
     * @param anUP_Date The date of the Upgrade Package.
     * @exception VerifyRequestException
     * @see FileWriter
     * @see OsaSwInstallProxyAccess
     */
    private void writeSSW_InitialInformation(FileWriter aSSW_FileWriter, String anUP_ProductNumber,
            String anUP_ProductRevision, String anUP_Date) throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "writeSSW_InitialInformation(FileWriter aSSW_FileWriter, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date)",
                    new StringBuffer().append("aSSW_FileWriter: ").append(aSSW_FileWriter)
                            .append("\n\tanUP_ProductNumber: ").append(anUP_ProductNumber)
                            .append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                            .append("\n\tanUP_Date: ").append(anUP_Date).toString());
        }

        try {

            // Product number, revision and date are inserted into attributes without escaping.
            // They must not contain quotes or angle brackets, or the XML becomes malformed.
            aSSW_FileWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            aSSW_FileWriter.write("<!DOCTYPE Node>\n\n");
            aSSW_FileWriter.write("<Node formatVersion=\"1\">\n\n");
            aSSW_FileWriter.write(new StringBuffer().append("  <UpgradePackage number=\"").append(anUP_ProductNumber)
                    .append("\" revision=\"").append(anUP_ProductRevision).append("\"/>\n").toString());
            aSSW_FileWriter.write(new StringBuffer().append("  <Date date = \"").append(anUP_Date).append("\"/>\n")
                    .toString());
            // Configuration is opened here and closed only in writeSSW_EndInformation. A failure
            // in between leaves the file unclosed, but in that case the caller throws.
            aSSW_FileWriter.write("  <Configuration>\n");

        } catch (Throwable e) {
            Trace.error(
                    this.getClass(),
                    "writeSSW_InitialInformation(FileWriter aSSW_FileWriter, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date)",
                    new StringBuffer().append("Throwable caught when writing to the ssw file.\n\taSSW_FileWriter: ")
                            .append(aSSW_FileWriter).append("\n\tanUP_ProductNumber: ").append(anUP_ProductNumber)
                            .append("\n\tanUP_ProductRevision: ").append(anUP_ProductRevision)
                            .append("\n\tanUP_Date: ").append(anUP_Date).toString(), e);
            throw new VerifyRequestException(e.toString());
        }

    }

    /**
     * This methods writes all LM information to the SSW file. The LMs are
     * iterated in the order specified by "sortSignedProgramInformationsForPIU".
     * 
     * @param aSSW_FileWriter The object that handles the output to the SSW
     *        file.
     * @param aSignedSoftwareInformationForPIU_Interfaces A collection of
     *        objects implementing the SignedSoftwareInformationForPIU
     *        interface.
     * @param theDocumentObjectProxyInterface The full DocumentObjectModel of
     *        the Upgrade Control File.
     * @param anOptLoadModulesProxyInterface The low level object handling
     *        specific load modules information in an internal Document Object
     *        Model format.
     * @exception VerifyRequestException
     * @see FileWriter
     * @see SignedSoftwareInformationForPIU_Interface
     * @see OsaSwInstallProxyAccess
     */
    private void writeSSW_LoadModulesInformation(FileWriter aSSW_FileWriter,
            Collection aSignedSoftwareInformationForPIU_Interfaces,
            OptimizedDocumentObjectProxyInterface theDocumentObjectProxyInterface,
            LoadModulesProxyInterface anOptLoadModulesProxyInterface) throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "writeSSW_LoadModulesInformation(FileWriter aSSW_FileWriter, Collection aSignedSoftwareInformationForPIU_Interfaces, OptimizedDocumentObjectProxyInterface theDocumentObjectProxyInterface, LoadModulesProxyInterface anOptLoadModulesProxyInterface)",
                    new StringBuffer().append("aSSW_FileWriter: ").append(aSSW_FileWriter)
                            .append("\n\taSignedSoftwareInformationForPIU_Interfaces: ")
                            .append(aSignedSoftwareInformationForPIU_Interfaces)
                            .append("\n\ttheDocumentObjectProxyInterface: ")
                            .append(theDocumentObjectProxyInterface)
                            .append("\n\tanOptLoadModulesProxyInterface: ")
                            .append(anOptLoadModulesProxyInterface).toString());
        }

        try {

            SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformationForPIU_Interface = null;
            // PIUs are written in the iteration order of the caller's collection.
            Iterator theSignedSoftwareInformationForPIU_InterfacesIter = aSignedSoftwareInformationForPIU_Interfaces
                    .iterator();

            Collection theSignedProgramInformationForPIU_Interfaces = null;
            Iterator theSignedProgramInformationForPIU_InterfacesIter = null;
            LoadModuleProgramInterface theLoadModuleProgramInterface = null;

            LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();

            /*
             * Write load module information for all PIUs.
             */
            while (theSignedSoftwareInformationForPIU_InterfacesIter.hasNext()) {

                theSignedSoftwareInformationForPIU_Interface = (SignedSoftwareInformationForPIU_Interface) theSignedSoftwareInformationForPIU_InterfacesIter
                        .next();

                // The Piu element is written before its LMs are filtered. A PIU whose files are
                // all excluded still appears as an empty Piu element.
                aSSW_FileWriter.write(new StringBuffer().append("\n    <Piu smn=\"")
                        .append(theSignedSoftwareInformationForPIU_Interface.getSMN()).append("\" apn=\"")
                        .append(theSignedSoftwareInformationForPIU_Interface.getAPN()).append("\">\n").toString());

                /*
                 * The LM programs are sorted before writing the information
                 * to the SSW file.
                 */
                theSignedProgramInformationForPIU_Interfaces = sortSignedProgramInformationsForPIU(theSignedSoftwareInformationForPIU_Interface
                        .getSignedProgramInformationsForPIU());

                theSignedProgramInformationForPIU_InterfacesIter = theSignedProgramInformationForPIU_Interfaces
                        .iterator();

                // Reset per PIU so no program from the previous PIU is carried over.
                theLoadModuleProgramInterface = null;

                /*
                 * Iterate through all load module programs withhin the PIU.
                 */
                while (theSignedProgramInformationForPIU_InterfacesIter.hasNext()) {

                    theLoadModuleProgramInterface = (LoadModuleProgramInterface) theSignedProgramInformationForPIU_InterfacesIter
                            .next();

                    /*
                     * Write load module information.
                     */
                    writeSSW_LoadModuleInformation(aSSW_FileWriter, theLoadModuleProgramInterface,
                            theLoadModuleMO_HandlerInterface, theDocumentObjectProxyInterface,
                            anOptLoadModulesProxyInterface);

                }

                aSSW_FileWriter.write("    </Piu>\n");

                // The load class summary is built only when trace level 40 is enabled, so the
                // extra iteration costs nothing otherwise.
                if (Trace.valid(this.getClass(), 40)) {
                    logLoadClasses(theSignedSoftwareInformationForPIU_Interface.getSMN(),
                            theSignedSoftwareInformationForPIU_Interface.getAPN(),
                            theSignedProgramInformationForPIU_Interfaces);
                }

            }

        } catch (Throwable e) {
            Trace.error(
                    this.getClass(),
                    "writeSSW_LoadModulesInformation(FileWriter aSSW_FileWriter, Collection aSignedSoftwareInformationForPIU_Interfaces, OptimizedLoadModulesProxyInterface anOptLoadModulesProxyInterface)",
                    new StringBuffer().append("Throwable caught when writing to the ssw file.\n\taSSW_FileWriter: ")
                            .append(aSSW_FileWriter)
                            .append("\n\taSignedSoftwareInformationForPIU_Interfaces: ")
                            .append(aSignedSoftwareInformationForPIU_Interfaces).toString(), e);
            throw new VerifyRequestException(e.toString());
        }

    }

    /**
     * This methods returns true or false if the specified load module shall be
     * included in the SSW file to OSA for SSW validation.
     * 
     * @param aLM_ProdNo The product number of the load module as a String.
     * @param aLM_ProdRev The product revision of the load module as a String.
     * @param aLoaderName The loader name as a String.
     * @param aDestFilePath The full absolute destination file path as a String
     *        of the load module.
     * @param anOptimizedDocumentObjectProxyInterface An object that contains
     *        the Upgrade Control File document in a lookup optimized format and
     *        can create an temporary UCF files containging a specified
     *        LoadModule element.
     * @param anOptLoadModulesProxyInterface The object that encapsulates
     *        specific load module operations in an internal Document Object
     *        Model.
     * @return True if the load module shall be included in the SSW file to OSA
     *         for SSW validation.
     * @see OptimizedDocumentObjectProxyInterface
     * @see LoadModulesProxyInterface
     */
    private boolean isFileToBeChecked(String aLM_ProdNo, String aLM_ProdRev, String aLoaderName,
            String aDestFilePath, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            LoadModulesProxyInterface anOptLoadModulesProxyInterface) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "isFileToBeChecked(String aLM_ProdNo, String aLM_ProdRev, String aLoaderName, "
                            + " String aDestFilePath, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, LoadModulesProxyInterface anOptLoadModulesProxyInterface)",
                    new StringBuffer().append("aLM_ProdNo: ").append(aLM_ProdNo).append("\n\taLM_ProdRev: ")
                            .append(aLM_ProdRev).append("\n\taLoaderName: ").append(aLoaderName)
                            .append("\n\taDestFilePath:").append(aDestFilePath)
                            .append("\n\tanOptimizedDocumentObjectProxyInterface: ")
                            .append(anOptimizedDocumentObjectProxyInterface)
                            .append("\n\tanOptLoadModulesProxyInterface: ")
                            .append(anOptLoadModulesProxyInterface).toString());
        }

        // The default is to check the file. Only an other or webserver LM whose matching UCF
        // container has no directory flag, no size and the default checksum is excluded.
        boolean theIsLmToBeChecked = true;

        /*
         * Only load modules with loader name "webserver" and "other" which
         * doesn't have a checksum and file size in the UCF are to be excluded.
         */
        if (aLoaderName.equalsIgnoreCase(LoadModuleProxyInterface.LOADER_NAME_OTHER_VALUE)
                || aLoaderName.equalsIgnoreCase(LoadModuleProxyInterface.LOADER_NAME_WEBSERVER_VALUE)) {

            LoadModuleProxyInterface theLoadModuleProxyInterface = anOptLoadModulesProxyInterface
                    .getLoadModuleProxyInterface(aLM_ProdNo, aLM_ProdRev);

            /*
             * If the load module is present in the UCF.
             */
            if (theLoadModuleProxyInterface != null) {

                Collection theInstallLM_ContainerCollection = theLoadModuleProxyInterface.getInstallDatas();
                Iterator theInstallLM_ContainerCollectionIter = theInstallLM_ContainerCollection.iterator();

                /*
                 * Search for matching file path for this realization of the LM.
                 */
                InstallLM_Container theInstallLM_Container = null;

                String theLoadModuleDestinationAbsolutePath = null;

                /* For every loaded load module. */
                while (theInstallLM_ContainerCollectionIter.hasNext()) {

                    theInstallLM_Container = (InstallLM_Container) theInstallLM_ContainerCollectionIter.next();

                    /*
                     * Resolve variables for destination file path and subdirs
                     * for the specified container.
                     */
                    theLoadModuleDestinationAbsolutePath = anOptimizedDocumentObjectProxyInterface
                            .selectLoadModuleDestinationAbsolutePath(
                                    theInstallLM_Container.getDestFilePathName(),
                                    theLoadModuleProxyInterface.getProductNumberRaw(),
                                    theLoadModuleProxyInterface.getProductRevisionRaw());
                    if (Trace.valid(this.getClass(), 20)) {
                        Trace.debug(
                                this.getClass(),
                                20,
                                "isFileToBeChecked(String aLM_ProdNo, String aLM_ProdRev, String aLoaderName, "
                                        + " String aDestFilePath, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, OptimizedLoadModulesProxyInterface anOptLoadModulesProxyInterface)",
                                new StringBuffer().append("theLoadModuleDestinationAbsolutePath: ")
                                        .append(theLoadModuleDestinationAbsolutePath)
                                        .append("\n\ttheInstallLM_Container: ").append(theInstallLM_Container)
                                        .toString());
                    }
                    // The resolved path must equal the destination path exactly, with case and
                    // separators counting. If no container matches, the file stays checked.
                    if (theLoadModuleDestinationAbsolutePath.equals(aDestFilePath)) {

                        /*
                         * A directory, a file size other than zero or a
                         * checksum in the UCF keeps the container in the SSW
                         * check; the search then goes on with the next
                         * container. Otherwise the load module is excluded.
                         */
                        if (theInstallLM_Container.isDirectory()
                                || theInstallLM_Container.getFileSize() != 0
                                || theInstallLM_Container.getChecksum() == null
                                || theInstallLM_Container.getChecksum() != InstallLM_Container.CHECKSUM_DEFAULT_VALUE) {

                            // A matching container that has a directory flag, a size or a checksum
                            // keeps the file checked. The search continues, so a later matching
                            // container can still exclude it.
                            continue;

                        } else {
                            // The first matching container without size or checksum excludes the
                            // file, and no further containers are examined.
                            theIsLmToBeChecked = false;

                            if (Trace.valid(this.getClass(), 40)) {
                                Trace.debug(
                                        this.getClass(),
                                        40,
                                        "isFileToBeChecked(String aLM_ProdNo, String aLM_ProdRev, String aLoaderName, "
                                                + " String aDestFilePath, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, OptimizedLoadModulesProxyInterface anOptLoadModulesProxyInterface)",
                                        new StringBuffer().append("No SSW validation to be performed on LM: ")
                                                .append(aLM_ProdNo).append(" ").append(aLM_ProdRev).append(" ")
                                                .append(aDestFilePath).toString());
                            }

                            break;
                        }

                    }

                }

            } /*
               * No match for supervised load module in UCF, anyhow execute SSW
               * check.
               */
            else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            20,
                            "isFileToBeChecked(String aLM_ProdNo, String aLM_ProdRev, String aLoaderName, "
                                    + " String aDestFilePath, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, OptimizedLoadModulesProxyInterface anOptLoadModulesProxyInterface)",
                            new StringBuffer()
                                    .append("The LM is not found in the UCF i.e. assuming anyhow that it shall be ssw validated")
                                    .append("\n\tLm Prod no: ").append(aLM_ProdNo)
                                    .append("\n\tLM Prod rev: ").append(aLM_ProdRev)
                                    .append("\n\tDestination file path: ").append(aDestFilePath).toString());
                }
            }

        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "isFileToBeChecked(String aLM_ProdNo, String aLM_ProdRev, String aLoaderName, "
                            + " String aDestFilePath, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, OptimizedLoadModulesProxyInterface anOptLoadModulesProxyInterface)",
                    new StringBuffer().append("RETURNS - theIsLmToBeChecked: ").append(theIsLmToBeChecked)
                            .toString());
        }

        return theIsLmToBeChecked;

    }

    /**
     * This methods writes the load module information to the SSW file.
     * 
     * @param aSSW_FileWriter The object that handles the output to the SSW
     *        file.
     * @param aLoadModuleProgramInterface The object that handles the specific
     *        program information of the load module.
     * @param aLoadModuleMO_HandlerInterface The RC defined MO handler that
     *        handles the data in the Load Module MO instance.
     * @param theDocumentObjectProxyInterface The full DocumentObjectModel of
     *        the Upgrade Control File.
     * @param anOptLoadModulesProxyInterface The low level object handling
     *        specific load modules information in an internal Document Object
     *        Model format.
     * @exception VerifyRequestException
     * @see FileWriter
     * @see LoadModuleMO_HandlerInterface
     */
    private void writeSSW_LoadModuleInformation(FileWriter aSSW_FileWriter,
            LoadModuleProgramInterface aLoadModuleProgramInterface,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
            OptimizedDocumentObjectProxyInterface theDocumentObjectProxyInterface,
            LoadModulesProxyInterface anOptLoadModulesProxyInterface) throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "writeSSW_LoadModuleInformation(FileWriter aSSW_FileWriter, LoadModuleProgramInterface aLoadModuleProgramInterface, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, OptimizedDocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModulesProxyInterface anOptLoadModulesProxyInterface)",
                    new StringBuffer().append("aSSW_FileWriter: ").append(aSSW_FileWriter)
                            .append("\n\taLoadModuleProgramInterface: ").append(aLoadModuleProgramInterface)
                            .append("\n\taLoadModuleMO_HandlerInterface: ").append(aLoadModuleMO_HandlerInterface)
                            .append("\n\taLoadModuleProgramInterface: ")
                            .append(aLoadModuleProgramInterface.getDestinationFilePaths())
                            .append("\n\taDocumentObjectProxyInterface: ")
                            .append(theDocumentObjectProxyInterface)
                            .append("\n\tanOptLoadModulesProxyInterface: ")
                            .append(anOptLoadModulesProxyInterface).toString());
        }

        try {

            // One LoadModule element is written per destination path that passes the check. An LM
            // with several paths can therefore appear several times in a PIU, and an LM with no
            // passing path does not appear at all.
            Iterator theDestinationFilePathsIter = aLoadModuleProgramInterface.getDestinationFilePaths().iterator();
            String theDestinationFilePath = null;

            /*
             * For resolving the JVM Load Module path.
             */
            JvmMO_HandlerInterface theJvmMO_HandlerInterface = ServiceFinder.getJvmMO_HandlerInterface();

            /*
             * Iterate trough all LM destination file paths.
             */
            while (theDestinationFilePathsIter.hasNext()) {

                theDestinationFilePath = (String) theDestinationFilePathsIter.next();

                // The decision is made per destination path, because each path can map to a
                // different UCF container.
                if (isFileToBeChecked(aLoadModuleProgramInterface.getProductNumber(), aLoadModuleProgramInterface
                        .getRevision(), aLoadModuleProgramInterface.getLoaderNameSum(), theDestinationFilePath,
                        theDocumentObjectProxyInterface, anOptLoadModulesProxyInterface)) {

                    aSSW_FileWriter.write("      <LoadModule\n");
                    aSSW_FileWriter.write(new StringBuffer().append("        number=\"")
                            .append(aLoadModuleProgramInterface.getProductNumber()).append("\"\n").toString());

                    aSSW_FileWriter.write(new StringBuffer().append("        revision=\"")
                            .append(aLoadModuleProgramInterface.getRevision()).append("\"\n").toString());
                    // The loadClass attribute is omitted when the load class is null or empty. It
                    // is translated only when present, so an LM without a load class never reaches
                    // translateLoadClass.
                    if (aLoadModuleProgramInterface.getLoadClass() != null
                            && !aLoadModuleProgramInterface.getLoadClass().equals(EMPTY_STRING)) {
                        aSSW_FileWriter.write(new StringBuffer().append("        loadClass=\"").append(
                                translateLoadClass(aLoadModuleProgramInterface.getLoadClass(),
                                        aLoadModuleMO_HandlerInterface)).append("\"\n").toString());
                    }
                    // loaderType is always written as the integer from the MO handler. An unknown
                    // loader name makes the whole file generation fail.
                    aSSW_FileWriter.write(new StringBuffer().append("        loaderType=\"").append(
                            translateLoaderName(aLoadModuleProgramInterface.getLoaderNameSum(),
                                    aLoadModuleMO_HandlerInterface)).append("\"\n").toString());

                    /*
                     * JVM and Other LMs below the Java root path get their
                     * file path resolved by the JVM MO handler.
                     */
                    if ((aLoadModuleProgramInterface.getLoaderNameSum().equalsIgnoreCase(
                            MoDataLM_LoaderNameValue.JVM) || aLoadModuleProgramInterface.getLoaderNameSum()
                            .equalsIgnoreCase(MoDataLM_LoaderNameValue.Other))
                            && theDestinationFilePath.startsWith(mySystemUpgradeConstantsInterface
                                    .getNodeJavaRootPath())) {

                        theDestinationFilePath = theJvmMO_HandlerInterface
                                .selectDestinationAbsolutePathForJVMLoadModule(theDestinationFilePath);

                    }

                    // The written path goes through SuLib.getReplicatedFilePath, so it can differ
                    // from the path that was compared in isFileToBeChecked.
                    aSSW_FileWriter.write(new StringBuffer().append("        filePath=\"").append(
                            SuLib.getReplicatedFilePath(theDestinationFilePath)).append("\"/>\n").toString());

                }

            }

        } catch (Throwable e2) {
            Trace.error(
                    this.getClass(),
                    "writeSSW_LoadModuleInformation(FileWriter aSSW_FileWriter, LoadModuleProgramInterface aLoadModuleProgramInterface, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, OptimizedLoadModulesProxyInterface anOptLoadModulesProxyInterface)",
                    new StringBuffer().append("aSSW_FileWriter: ").append(aSSW_FileWriter)
                            .append("\n\taLoadModuleProgramInterface: ").append(aLoadModuleProgramInterface)
                            .toString(), e2);
            throw new VerifyRequestException(e2.toString());
        }

    }

    /**
     * This methods writes the final information regarding load modules to the
     * SSW file.
     * 
     * @param aSSW_FileWriter The object that handles the output to the SSW
     *            file.
     * @exception VerifyRequestException
     * @see FileWriter
     */
    private void writeSSW_EndInformation(FileWriter aSSW_FileWriter) throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "writeSSW_EndInformation(FileWriter aSSW_FileWriter)",
                    new StringBuffer().append("aSSW_FileWriter: ").append(aSSW_FileWriter).toString());
        }

        try {
            // These closing tags must match the Node and Configuration elements opened in
            // writeSSW_InitialInformation.
            aSSW_FileWriter.write("  </Configuration>\n");
            aSSW_FileWriter.write("</Node>\n\n");
        } catch (Throwable e) {
            Trace.error(
                    this.getClass(),
                    "writeSSW_EndInformation(FileWriter aSSW_FileWriter)",
                    new StringBuffer().append("Throwable caught when writing to the ssw file.\n\taSSW_FileWriter: ")
                            .append(aSSW_FileWriter).toString(), e);
            throw new VerifyRequestException(e.toString());
        }

    }

    /**
     * This method sorts that all LMs with the CrlCertificate load class are in
     * the beginning of the list.
     * 
     * @param aSignedProgramInformationsForPIU A collection of objects
     *            implementing the LoadModuleProgramInterface interface.
     * @return A sorted collection of objects implementing the
     *         LoadModuleProgramInterface interface.
     * @exception VerifyRequestException
     * @see LoadModuleProgramInterface
     */
    private Collection sortSignedProgramInformationsForPIU(Collection aSignedProgramInformationsForPIU)
            throws VerifyRequestException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "sortSignedProgramInformationsForPIU(Collection aSignedProgramInformationsForPIU)",
                    new StringBuffer().append("aSignedProgramInformationsForPIU: ")
                            .append(aSignedProgramInformationsForPIU).toString());
        }

        try {

            /*
             * Put all LMs with the CrlCertificate load class first in the
             * list, all others keep their order.
             */
            LinkedList theSortedCollection = new LinkedList();

            Iterator theProgramIter = aSignedProgramInformationsForPIU.iterator();
            LoadModuleProgramInterface theLoadModuleProgramInterface = null;
            String theLoadClass = null;

            while (theProgramIter.hasNext()) {

                theLoadModuleProgramInterface = (LoadModuleProgramInterface) theProgramIter.next();

                theLoadClass = theLoadModuleProgramInterface.getLoadClass();
                // A null or empty load class is never a CrlCertificate, so such a program is
                // appended in its input order like any other non-certificate program.
                if (theLoadClass != null && !theLoadClass.equals(EMPTY_STRING)) {
                    if (theLoadClass.equalsIgnoreCase(MoDataLM_OseProgramLoadClassValue.CrlCertificate)) {
                        // Each CrlCertificate program is pushed to the front, so these programs
                        // end up in reverse of their input order. For example, input
                        // A(CrlCertificate), B, C(CrlCertificate), D becomes C, A, B, D. All other
                        // programs keep their relative order behind them.
                        theSortedCollection.addFirst(theLoadModuleProgramInterface);
                    } else {
                        theSortedCollection.add(theLoadModuleProgramInterface);
                    }
                }
                else {
                    // Programs without a load class are kept, not dropped. The returned list
                    // always has the same size as the input.
                    theSortedCollection.add(theLoadModuleProgramInterface);
                }

            }

            return theSortedCollection;

        } catch (Throwable e) {
            Trace.error(this.getClass(),
                    "sortSignedProgramInformationsForPIU(Collection aSignedProgramInformationsForPIU)",
                    new StringBuffer().append("aSignedProgramInformationsForPIU: ")
                            .append(aSignedProgramInformationsForPIU).toString(), e);
            throw new VerifyRequestException(e.toString());
        }

    }

    /**
     * Builds a trace line listing, in order, the non-empty load classes of one PIU. For example,
     * classes X, empty and Y give "SMN: 1; APN: 2; thePIU_LM_LoadClasses: X, Y".
     */
    private void logLoadClasses(int aSMN, int anAPN, Collection aSignedProgramInformationsForPIU) {

        LoadModuleProgramInterface theLM_Program = null;
        Iterator theIter = aSignedProgramInformationsForPIU.iterator();

        String theLoadClasses = EMPTY_STRING;

        while (theIter.hasNext()) {

            theLM_Program = (LoadModuleProgramInterface) theIter.next();
            if (theLM_Program.getLoadClass() != null && !theLM_Program.getLoadClass().equals(EMPTY_STRING)) {
                // No leading separator is added before the first class. Programs without a load
                // class add nothing.
                if (theLoadClasses.length() == 0) {
                    theLoadClasses = theLM_Program.getLoadClass();
                } else {
                    theLoadClasses = new StringBuffer().append(theLoadClasses).append(", ").append(
                            theLM_Program.getLoadClass()).toString();
                }
            }

        }

        String theMessage = new StringBuffer().append("SMN: ").append(aSMN).append(SEPARATOR).append("APN: ").append(
                anAPN).toString();

        Trace.debug("logLoadClasses(Collection aSignedSoftwareInformationForPIU_Interfaces)", new StringBuffer().append(
                theMessage).append(SEPARATOR).append("thePIU_LM_LoadClasses: ").append(theLoadClasses).toString());

    }

    /**
     * A missing class is turned into NoClassDefFoundError, with the original exception as its
     * cause, so callers need no checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * These are set on the first lookup and reused by all instances afterwards. Until then they
     * are null, which triggers the load.
     */
    static Class systemUpgradeConstantsInterfaceClass;

    static Class osaSwInstallProxyAccessClass;
}
