/*
 * Writes plain-text FTP command scripts that copy an upgrade package's control file and its load
 * module files to a node, one script file per package: first the package named by the
 * DependencyChainContainer, then each of its dependency packages. For each package, createFiles
 * looks up the package MO and createUP_PutFTP_Script parses that package's control file, opens a
 * script file under the given root and fills it in a fixed order: the userid, password and binary
 * lines, mkdir and put lines for the control file, mkdir and put lines for each non-directory load
 * module entry and its optional SM companion file, then a closing bye line. The myCreatedDirs map
 * is shared by every write into one script so that each destination directory gets a single mkdir,
 * and it is cleared before each dependency script. The returned container holds the path of the
 * main package's script, and failures inside createFiles surface as an
 * UpgradeFTP_ScriptFileCreatorException.
 */
package se.elnolia.cello.configurationversion.file.upgradeftpscript.create;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.configurationversion.file.base.FTP_Commands;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.DependencyChainContainer;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxy;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Handles the creation of the FTP put script files that are used to transport:
 * -Upgrade package directories and files (including the UCF) to the node.
 * -Load module software files to the node.
 */
public class UpgradeFTP_ScriptFileCreator {

    /** Holds the ftp commands needed for the FTP scripts. */
    private FTP_Commands myFTP_Commands;

    /** Hash map which contains the path to the directories that have been created. */
    private HashMap myCreatedDirs;

    /** Holds the UpgradeFTP_ScriptFileProperties. */
    private UpgradeFTP_ScriptFileProperties myProperties;

    /** Class of the system upgrade constants interface, used to look up the service. */
    private static Class systemUpgradeConstantsInterfaceClass;

    /**
     * Service instance fetched in the constructor; its getNodeReplicatedRootPath value is the
     * prefix for the extra mkdir and put lines that writeLoadModuleFileToFTP_PutScript writes for
     * the replicated, tftp and trusted-certs load module roots.
     */
    private SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface;

    /**
     * Constructor for the UpgradeFTP_ScriptFileCreator.
     */
    public UpgradeFTP_ScriptFileCreator() {
        myFTP_Commands = new FTP_Commands();
        // Starts empty for every new instance; it stays filled across the main package's script
        // and is only cleared before each dependency script in createFiles.
        myCreatedDirs = new HashMap();
        myProperties = new UpgradeFTP_ScriptFileProperties();

        // The Class object is static, so it is loaded once and reused by every later instance;
        // loadClass turns a missing class into a NoClassDefFoundError, which is not wrapped here
        // and makes construction fail.
        if (systemUpgradeConstantsInterfaceClass == null) {
            systemUpgradeConstantsInterfaceClass = loadClass("se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface");
        }
        // Looks up the implementation registered for that interface in the service locator
        // repository and casts it; the lookup happens for each new instance, not only when the
        // Class object is first loaded.
        mySystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface)ServiceLocatorFacade.getRepository()
                .getService(systemUpgradeConstantsInterfaceClass);

        // The Trace.valid check comes first so the debug text is only built when tracing at that
        // level is on; every method repeats this guard, with level 20 for entry, 21 for return
        // values and 22 for detailed steps.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "UpgradeFTP_ScriptFileCreator()");
        }
    }

    /**
     * Creates the FTP put script files for an upgrade package and its dependency upgrade packages.
     *
     * @param aFilePath
     *            the path where the files should be created.
     * @param anUpgradePackages
     *            the upgrade packages to handle.
     *
     * @return UpgradeFTP_ScriptDataContainer containing the path of the FTP script file created for the
     *         main upgrade package.
     *
     * @throws UpgradeFTP_ScriptFileCreatorException
     */
    public UpgradeFTP_ScriptDataContainer createFiles(String aFilePath,
            DependencyChainContainer anUpgradePackages) throws UpgradeFTP_ScriptFileCreatorException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
                    "aFilePath: " + aFilePath + "\n\taDependencyChainContainer: "
                            + anUpgradePackages);
        }

        // Stays null until the main package's MO and control file path have been found; it is
        // created before any script file is written.
        UpgradeFTP_ScriptDataContainer myUP_FTP_ScriptDataContainer = null;
        PrintStream myPrintStream = null;
        UpgradePackageMoExtended myUpgradePackageMo;
        UpgradePackageMoExtended myDependencyUpgradePackageMo;
        String myFTP_PutScriptFilePathAndName = null;
        ProductDataContainer myUPProductDataContainer;
        UpgradePackageMO_HandlerInterface myUPMO_Handler;
        String myUCF_PathInAPZ;

        try {

            // The MO handler is used both for the main package and for each dependency package in
            // the loop below.
            myUPMO_Handler = ServiceFinder.getUpgradePackageMO_HandlerInterface();
            myUPProductDataContainer = anUpgradePackages.getProductDataContainer();
            // The main package is found by its product number and revision; if no MO is found, the
            // call on the next line throws a NullPointerException, which the Throwable catch below
            // logs and wraps.
            myUpgradePackageMo = myUPMO_Handler.getUpgradePackageMo(myUPProductDataContainer
                    .getNumber(), myUPProductDataContainer.getRevision());
            // This original control file path is the one parsed for LoadModule and InstallUp data;
            // writeUpgradePackageFilesToFTP_PutScript reads the original and current paths again
            // on its own.
            myUCF_PathInAPZ = myUpgradePackageMo.getOriginalUpgradeControlFilePath(null);
            myUP_FTP_ScriptDataContainer = new UpgradeFTP_ScriptDataContainer();

            // Script file for upgrade package.
            myFTP_PutScriptFilePathAndName = createUP_PutFTP_Script(myUpgradePackageMo,
                    myUCF_PathInAPZ, aFilePath, anUpgradePackages.getProductDataContainer());
            // Only this path goes into the returned container; the dependency scripts are still
            // written to disk under aFilePath.
            myUP_FTP_ScriptDataContainer.addFilePath(myFTP_PutScriptFilePathAndName);

            // Script files for the dependency upgrade packages.
            Iterator it = anUpgradePackages.getDependencyProductDataContainers().iterator();
            ProductDataContainer theProductDataContainer;

            // Dependencies are handled in the iterator order of the chain container, and each one
            // gets its own script file named from its own product number and revision.
            while (it.hasNext()) {
                theProductDataContainer = (ProductDataContainer)it.next();
                myDependencyUpgradePackageMo = myUPMO_Handler.getUpgradePackageMo(
                        theProductDataContainer.getNumber(), theProductDataContainer.getRevision());

                // Unlike the main package, a missing dependency MO is reported explicitly; the
                // call stops here, and script files already written earlier in this call are not
                // removed.
                if (myDependencyUpgradePackageMo == null) {
                    Trace
                            .error(
                                    this.getClass(),
                                    "createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
                                    "No UP MO was found for the Upgrade Package with product number "
                                            + theProductDataContainer.getNumber() + "\n\t"
                                            + "and product revision "
                                            + theProductDataContainer.getRevision() + "."
                                            + "\n\t"
                                            + "Could not generate the FTP put script for"
                                            + " the upgrade packages. Aborting..." + "\n\t"
                                            + "aDependencyChainContainer: " + anUpgradePackages);

                    throw new UpgradeFTP_ScriptFileCreatorException("Class name: "
                            + this.getClass().getName()
                            + "\n\t"
                            + "createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)"
                            + "\n\t" + "No UP MO was found for the Upgrade Package with product "
                            + "number " + theProductDataContainer.getNumber() + "\n\t"
                            + "and product revision " + theProductDataContainer.getRevision() + "."
                            + "\n\t" + "Could not generate the FTP put script for"
                            + " the upgrade packages. Aborting..." + "\n\t"
                            + "aDependencyChainContainer: " + anUpgradePackages);

                }

                // Clearing the map makes each dependency script carry its own mkdir lines instead
                // of skipping directories that were only recorded while an earlier script was
                // written.
                myCreatedDirs.clear();
                myUCF_PathInAPZ = myDependencyUpgradePackageMo
                        .getOriginalUpgradeControlFilePath(null);
                // The returned path is kept only in the local variable, which the next iteration
                // overwrites; it is not added to the container.
                myFTP_PutScriptFilePathAndName = createUP_PutFTP_Script(
                        myDependencyUpgradePackageMo, myUCF_PathInAPZ, aFilePath,
                        theProductDataContainer);
            }

            return myUP_FTP_ScriptDataContainer;
        } catch (UpgradeFTP_ScriptFileCreatorException myUpgradeFTP_ScriptFileCreatorException) {
            // Exceptions of this class already carry a full message, so they are rethrown
            // unchanged instead of being wrapped a second time by the catch below.
            throw myUpgradeFTP_ScriptFileCreatorException;
        } catch (Throwable theThrowable) {
            // Anything else, including runtime exceptions and Errors, is logged with its stack
            // trace and replaced by an UpgradeFTP_ScriptFileCreatorException whose message holds
            // the throwable's text.
            Trace.error(this.getClass(),
                    "createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
                    "Throwable caught.", theThrowable);

            throw new UpgradeFTP_ScriptFileCreatorException("Class name: "
                    + this.getClass().getName()
                    + "\n\t"
                    + "createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)"
                    + "\n\t" + "Throwable caught." + "\n\t" + "Throwable: " + theThrowable + "\n\t"
                    + "Throwable data: " + theThrowable.toString());
        } finally {
            if (myPrintStream != null) {
                try {
                    myPrintStream.close();
                } catch (Throwable theThrowable) {
                    Trace.error(this.getClass(),
                            "createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
                            "An error occured when trying to close the handle to the UP FTP put"
                                    + " script. " + "\n\t"
                                    + "theFTP_PutScriptFilePathAndName: "
                                    + myFTP_PutScriptFilePathAndName + "\n\t" + "Throwable data: "
                                    + theThrowable.toString(), theThrowable);
                }
            }
        }
    }

    /**
     * Creates the FTP put script file needed to transport the UP (excluding the LM files) to the node. Also
     * writes the FTP put commands needed to transport the LM files to the node.
     *
     * @param anUpgradePackageMo
     *            UpgradePackage MO reference.
     * @param anUpgradeControlFilePath
     *            the path to the UPGradeControlFile for the UP.
     * @param aRootFilePath
     *            the root of the path where the FTP put script files should be created.
     * @param anUpgradePackageProductDataContainer
     *            A product data container for the UpgradePackage to handle.
     *
     * @return String the path to the created FTP put script file.
     *
     * @throws UpgradeFTP_ScriptFileCreatorException
     */
    private String createUP_PutFTP_Script(UpgradePackageMoExtended anUpgradePackageMo,
            String anUpgradeControlFilePath, String aRootFilePath,
            ProductDataContainer anUpgradePackageProductDataContainer)
            throws UpgradeFTP_ScriptFileCreatorException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "createUP_PutFTP_Script(UpgradePackageMo anUpgradePackageMo, String anUpgradeControlFilePath, String aRootFilePath, ProductDataContainer anUpgradePackageProductDataContainer",
                            "anUpgradePackageMo: " + anUpgradePackageMo + "\n\t"
                                    + "aRootFilePath: " + aRootFilePath + "\n\t"
                                    + "anUpgradeControlFilePath: " + anUpgradeControlFilePath + "\n\t"
                                    + "anUpgradePackageProductDataContainer: "
                                    + anUpgradePackageProductDataContainer);
        }

        PrintStream myFTP_PutPrintStream = null;
        DocumentObjectProxyInterface myDocumentObjectProxyInterface = null;
        String myFTP_PutScriptFilePathAndName = null;
        String myUP_Name = null;

        try {
            // Only the LoadModule and InstallUp main elements of the control file are parsed; the
            // LoadModule data feeds the load module put lines and the InstallUp data supplies the
            // default load module source path.
            myDocumentObjectProxyInterface = UCF_ParserFacade.parseMainElementsNoSave(
                    anUpgradeControlFilePath, new String[] { "LoadModule", "InstallUp" }, false);
            // The same number_revision name is used in the script file name and is handed down to
            // every load module writer.
            myUP_Name = getUpgradePackageDirectoryName(anUpgradePackageProductDataContainer
                    .getNumber(), anUpgradePackageProductDataContainer.getRevision());
            myFTP_PutScriptFilePathAndName = aRootFilePath
                    + myProperties.up_PutFTP_ScriptPrefixName + myUP_Name
                    + myProperties.putFTP_ScriptSuffixName;
            File myFTP_ScriptFile = new File(myFTP_PutScriptFilePathAndName);
            // FileOutputStream truncates an existing file of the same name, and a missing parent
            // directory makes it throw, which the Throwable catch below logs and wraps.
            FileOutputStream myFileOutputStream = new FileOutputStream(myFTP_ScriptFile);
            myFTP_PutPrintStream = new PrintStream(myFileOutputStream);
            // The write order is the script order: start lines first, then the control file puts,
            // then the load module puts, and the bye line last.
            writeStartCommandsFTP_PutScript(myFTP_PutPrintStream);
            writeUpgradePackageFilesToFTP_PutScript(myFTP_PutPrintStream, anUpgradePackageMo);
            writeLoadModulesFilesToFTP_PutScript(myFTP_PutPrintStream, myDocumentObjectProxyInterface, myUP_Name);
            writeEndCommandsFTP_PutScript(myFTP_PutPrintStream);

            // The finally block closes the stream before the caller receives this path, so the
            // file is complete when the caller uses it.
            return myFTP_PutScriptFilePathAndName;
        } catch (UpgradeControlFileParserException myUpgradeControlFileParserException) {
            // A parser failure is turned into this class's exception using only the parser
            // exception's text, without a trace entry here.
            throw new UpgradeFTP_ScriptFileCreatorException(myUpgradeControlFileParserException
                    .toString());
        } catch (UpgradeFTP_ScriptFileCreatorException myUpgradeFTP_ScriptFileCreatorException) {
            throw myUpgradeFTP_ScriptFileCreatorException;
        } catch (Throwable theThrowable) {
            Trace.error(this.getClass(),
                    "createUP_PutFTP_Script(UpgradePackageMo anUpgradePackageMo, String aRootFilePath",
                    "Throwable caught." + "\n\t"
                            + "anUpgradePackageProductDataContainer: "
                            + anUpgradePackageProductDataContainer + "\n\t"
                            + "anUpgradePackageMo: " + anUpgradePackageMo + "\n\t"
                            + "aRootFilePath: " + aRootFilePath, theThrowable);

            throw new UpgradeFTP_ScriptFileCreatorException("Class name: "
                    + this.getClass().getName()
                    + "\n\t"
                    + "createUP_PutFTP_Script(UpgradePackageMo anUpgradePackageMo, String aRootFilePath"
                    + "\n\t" + "anUpgradePackageProductDataContainer: "
                    + anUpgradePackageProductDataContainer + "\n\t"
                    + "anUpgradePackageMo: " + anUpgradePackageMo + "\n\t" + "aRootFilePath: "
                    + aRootFilePath + "\n\t" + "Throwable caught." + "\n\t" + "Throwable: "
                    + theThrowable + "\n\t" + "Throwable data: " + theThrowable.toString());

        } finally {
            // The stream is closed on success and on failure; if closing throws, the exception
            // thrown from this finally block replaces any exception already leaving the try block.
            if (myFTP_PutPrintStream != null) {
                try {
                    myFTP_PutPrintStream.close();
                } catch (Throwable theThrowable) {
                    Trace.error(this.getClass(),
                            "createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
                            "An error occured when trying to close the handle to the UP FTP put script. \n\t"
                                    + "theFTP_PutScriptFilePathAndName: "
                                    + myFTP_PutScriptFilePathAndName + "\n\t" + "Throwable data: "
                                    + theThrowable.toString(), theThrowable);

                    throw new UpgradeFTP_ScriptFileCreatorException("Class name: "
                            + this.getClass().getName()
                            + "createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)"
                            + "An error occured when trying to close the handle to the UP FTP put script. "
                            + "\n\t" + "theFTP_PutScriptFilePathAndName: "
                            + myFTP_PutScriptFilePathAndName + "\n\t" + "Throwable: " + theThrowable + "\n\t"
                            + "Throwable data: " + theThrowable.toString());
                }

            }
        }
    }

    /**
     * Get the name of directory for the UP directory handled in the SU on the node.
     *
     * <pre>
     *
     * OBS! The characters / and \ are replaced with the character % when creating the name.
     *
     * For example assuming the product number is set to WBTS04B_5 and
     *                   the product revision is set to R2A05
     * return WBTS04B_5_R2A05
     * </pre>
     *
     * @param aProductNumber
     *            the product number to use when creating the name.
     * @param aProductRevision
     *            the product revision to use when creating the name.
     *
     * @return String, the upgrade package name to use in the SU.
     */
    private String getUpgradePackageDirectoryName(String aProductNumber, String aProductRevision) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getUpgradePackageDirectoryName(String aProductNumber, String aProductRevision)",
                    "aProductNumber: " + aProductNumber + "\n\t" + "aProductRevision: "
                            + aProductRevision);
        }

        // The number and revision are joined with "_", then both slash kinds become "%" before
        // whitespace is removed; for example "CXP 9/1" and "R1A" give "CXP9%1_R1A", a name usable
        // as one directory or file name part.
        return StringHandler.removeWhiteSpaces(new StringBuffer().append(aProductNumber).append("_")
                .append(aProductRevision).toString().replace('/', '%').replace('\\', '%'));

    }

    /**
     * Creates the absolute path where a node load module is to be found, for example used as source path when using the FTP
     * commands in a transport script.
     *
     * OBS the code assumes that if the aLM_SourcePath is null or empty then the aDefaultLM_SourcePath is an absolute path.
     *
     * @param aLM_SourcePath
     *            the content of the srcfilePathname attribute in a InstallLM Element.
     * @param aDefaultLM_SourcePath
     *            the content of the defaultLMPath attribute in a InstallUp Element.
     * @param aProductNumber
     *            the product number for the UP that is handled by the SU.
     * @param aRevision
     *            the product revision for the UP that is handled by the SU.
     *
     *
     * @return the path as a String.
     *
     * @throws UpgradeFTP_ScriptFileCreatorException
     */
    private String selectLoadModuleSourceAbsolutePath(String aLM_SourcePath,
            String aDefaultLM_SourcePath, String aProductNumber, String aRevision)
            throws UpgradeFTP_ScriptFileCreatorException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                            this.getClass(),
                            20,
                            "selectLoadModuleSourceAbsolutePath(String aLM_SourcePath, String aDefaultLM_SourcePath, String aProductNumber, String aRevision)",
                            "aLM_SourcePath: " + aLM_SourcePath + "\n\t"
                                    + "aDefaultLM_SourcePath: " + aDefaultLM_SourcePath + "\n\t"
                                    + "aProductNumber: " + aProductNumber + "\n\t"
                                    + "aRevision: " + aRevision);
        }

        try {

            // Both locals start as empty strings and are overwritten on every path through the
            // branch below.
            String mySourceDirectoryPath = "";
            String myPackageName = "";

            // An empty or missing srcFilePathname selects the per-package default location; any
            // other value is used as the load module's path directly.
            if (aLM_SourcePath == null || aLM_SourcePath.equals("")) {

                // Create the sub directory that the UP with the target product number and
                // product revision should be found in (LMs are grouped based on package name (product number
                // and revision).
                myPackageName = StringHandler.removeWhiteSpaces(new StringBuffer().append(
                        aProductNumber).append("_").append(aRevision).toString().replace('/', '%').replace('\\', '%'));

                // The default path is concatenated without a separator, so it must end with one; a
                // default "C:\lms\" with number "CXP9/1" and revision "R2B" gives
                // "C:\lms\CXP9%1_R2B", following the same naming rule as
                // getUpgradePackageDirectoryName.
                mySourceDirectoryPath = aDefaultLM_SourcePath + myPackageName;
            } else {
                mySourceDirectoryPath = aLM_SourcePath;
            }

            mySourceDirectoryPath = StringHandler
                    .removeSingleDotsAndDoubleDots(mySourceDirectoryPath);
            // The slash replacement runs after the dot-segment handling, so the returned path
            // contains only backslashes; this is why the relative-prefix checks in
            // writeLoadModuleFileToFTP_PutScript look for ".\" and not "./".
            mySourceDirectoryPath = mySourceDirectoryPath.replace('/', '\\');

            return mySourceDirectoryPath;
        } catch (Throwable theThrowable) {
            // Any failure, for example a null default path reaching the StringHandler call, is
            // logged with all four inputs and rethrown as this class's exception.
            Trace
                    .error(
                            this.getClass(),
                            "selectLoadModuleSourceAbsolutePath(String aLM_SourcePath, String aDefaultLM_SourcePath, aProductNumber, String aRevision)",
                            "\n\t" + "aLM_SourcePath: " + aLM_SourcePath + "\n\t"
                                    + "aDefaultLM_SourcePath: " + aDefaultLM_SourcePath + "\n\t"
                                    + "aProductNumber: " + aProductNumber + "\n\t"
                                    + "aRevision: " + aRevision + "\n\t" + "Throwable caught.",
                            theThrowable);

            throw new UpgradeFTP_ScriptFileCreatorException("Class name: "
                    + this.getClass().getName()
                    + "\n\t"
                    + "selectLoadModuleSourceAbsolutePath(String aLM_SourcePath, String aDefaultLM_SourcePath, "
                    + "String aProductNumber, String aRevision)" + "\n\t"
                    + "aLM_SourcePath: " + aLM_SourcePath + "\n\t"
                    + "aDefaultLM_SourcePath: " + aDefaultLM_SourcePath + "\n\t"
                    + "aProductNumber: " + aProductNumber + "\n\t" + "aRevision: " + aRevision
                    + "\n\t" + "Throwable caught." + "\n\t" + "Throwable: " + theThrowable + "\n\t"
                    + "Throwable data: " + theThrowable.toString());

        }
    }

    /**
     * Writes the FTP commands that should be put at the end of the FTP script file.
     *
     * @param aPrintStream
     *            the current handle to the FTP put script file.
     *
     * @throws UpgradeFTP_ScriptFileCreatorException
     */
    private void writeEndCommandsFTP_PutScript(PrintStream aPrintStream)
            throws UpgradeFTP_ScriptFileCreatorException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "writeEndCommandsFTP_PutScript(PrintStream aPrintStream)", "aPrintStream: "
                            + aPrintStream);
        }

        try {
            // createUP_PutFTP_Script calls this after all mkdir and put lines, so the bye line and
            // the blank line after it always end the script.
            aPrintStream.println(myFTP_Commands.bye);
            aPrintStream.println();
        } catch (Throwable theThrowable) {
            // Failures are logged and rethrown as this class's exception; createUP_PutFTP_Script
            // rethrows that exception without wrapping it again.
            Trace.error(this.getClass(), "writeEndCommandsFTP_PutScript(PrintStream aPrintStream)",
                    "Throwable caught.", theThrowable);

            throw new UpgradeFTP_ScriptFileCreatorException("Class name: "
                    + this.getClass().getName() + "\n\t"
                    + "writeEndCommandsFTP_PutScript(PrintStream aPrintStream)" + "\n\t"
                    + "Throwable caught." + "\n\t" + "Throwable: " + theThrowable + "\n\t"
                    + "Throwable data: " + theThrowable.toString());
        }

    }

    /**
     * Writes the LM files to the FTP put script file.
     *
     * @param aPrintStream
     *            the current print stream to the put ftp script file.
     * @param aDocumentObjectProxyInterface
     *            contains the document object proxy to the XML file containing the data for
     *            the UPGradeControlFile.
     * @param anUpgradePackageDirectoryName
     *            the product number and product revision put together to one string.
     *
     * @throws UpgradeFTP_ScriptFileCreatorException
     */
    private void writeLoadModulesFilesToFTP_PutScript(PrintStream aPrintStream,
            DocumentObjectProxyInterface aDocumentObjectProxyInterface,
            String anUpgradePackageDirectoryName) throws UpgradeFTP_ScriptFileCreatorException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "writeLoadModulesFilesToFTP_PutScript(DocumentObjectProxyInterface theDocumentObjectProxyInterface, String anUpgradePackageDirectoryName)",
                            "theDocumentObjectProxyInterface: "
                                    + aDocumentObjectProxyInterface + "\n\t"
                                    + "anUpgradePackageDirectoryName: "
                                    + anUpgradePackageDirectoryName);
        }

        Iterator myLoadModuleProxyIterator = null;
        LoadModulesProxyInterface myLoadModulesProxyInterface = null;

        try {
            // The LoadModules proxy exists only because createUP_PutFTP_Script asked the parser
            // for the LoadModule elements; with no such proxy the next call throws and the catch
            // below wraps the failure.
            myLoadModulesProxyInterface = aDocumentObjectProxyInterface
                    .getLoadModulesProxyInterface();

            // The load module proxies are copied into a Vector, and iteration runs over that copy
            // rather than over the collection returned by the proxy.
            Vector myLoadModuleProxies = new Vector();
            myLoadModuleProxies.addAll(myLoadModulesProxyInterface.getLoadModuleProxyInterfaces());
            // The InstallUp default source path is read once and shared by every load module; it
            // only matters for InstallLM entries without their own srcFilePathname.
            String myDefaultLM_FileSourcePath = aDocumentObjectProxyInterface
                    .getInstallUpProxyInterface().getSourceDefaultLmPath();

            LoadModuleProxy myLoadModuleProxy;

            myLoadModuleProxyIterator = myLoadModuleProxies.iterator();

            while (myLoadModuleProxyIterator.hasNext()) {
                // Each element is cast to the concrete LoadModuleProxy class; an element of
                // another type causes a ClassCastException, which the catch below wraps.
                myLoadModuleProxy = (LoadModuleProxy)myLoadModuleProxyIterator
                        .next();
                // Each load module's lines are appended to the same stream in the order of the
                // copy, and all of them share myCreatedDirs, so a directory created for one module
                // gets no second mkdir for a later one.
                writeLoadModuleFilesToFTP_PutScript(aPrintStream, myLoadModuleProxy,
                        myDefaultLM_FileSourcePath, anUpgradePackageDirectoryName);
            }

        } catch (Throwable theThrowable) {

            // An UpgradeFTP_ScriptFileCreatorException from the per-module writer is also caught
            // here and wrapped again, so the final message nests the inner message text inside
            // this one.
            Trace
                    .error(
                            this.getClass(),
                            "writeLoadModulesFilesToFTP_PutScript(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, String anUpgradePackageDirectoryName )",
                            "Throwable caught." + "\n\t"
                                    + "anUpgradePackageDirectoryName: "
                                    + anUpgradePackageDirectoryName + "\n\t"
                                    + "aDocumentObjectUpgradePackage: "
                                    + aDocumentObjectProxyInterface, theThrowable);

            throw new UpgradeFTP_ScriptFileCreatorException(
                    "Class name: "
                            + this.getClass().getName()
                            + "\n\t"
                            + "writeLoadModulesFilesToFTP_PutScript(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, String anUpgradePackageDirectoryName )"
                            + "\n\t" + "aDocumentObjectUpgradePackage: "
                            + aDocumentObjectProxyInterface + "\n\t"
                            + "anUpgradePackageDirectoryName: "
                            + anUpgradePackageDirectoryName + "\n\t" + "Throwable caught."
                            + "\n\t" + "Throwable: " + theThrowable + "\n\t" + "Throwable data: "
                            + theThrowable.toString());
        }
    }

    /**
     * Writes the needed ftp commands to transport the load modules to the node.
     *
     * @param aPrintStream
     *            handle to the FTP put script file to write to.
     * @param aLoadModuleProxyInterface
     *            contains the load module document object for the XML file being parsed.
     * @param aDefaultLMFileSourcePath
     *            the default source path of the LM files, used when an InstallLM element has no source path.
     * @param anUpgradePackageDirectoryName
     *            the product number and product revision put together to one string.
     *
     * @throws UpgradeFTP_ScriptFileCreatorException
     */
    private void writeLoadModuleFilesToFTP_PutScript(PrintStream aPrintStream,
            LoadModuleProxyInterface aLoadModuleProxyInterface, String aDefaultLMFileSourcePath,
            String anUpgradePackageDirectoryName) throws UpgradeFTP_ScriptFileCreatorException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "writeLoadModuleFilesToFTP_PutScript(PrintStream aPrintStream, LoadModuleProxyInterface aLoadModuleProxyInterface, String aDefaultLM_FileSourcePath, String anUpgradePackageDirectoryName)",
                            "aPrintStream: " + aPrintStream + "\n\t"
                                    + "aLoadModuleProxyInterface: "
                                    + aLoadModuleProxyInterface + "\n\t"
                                    + "aDefaultLM_FileSourcePath: " + aDefaultLMFileSourcePath
                                    + "\n\t" + "anUpgradePackageDirectoryName: "
                                    + anUpgradePackageDirectoryName);
        }

        String myProductNumberFromInstall = null;
        String myLoadModuleSourceFilePath = null;
        String myLoadModuleDestinationFilePath = null;
        InstallLM_Container myInstallLM_Element = null;
        Vector myInstallLM_Elements = null;
        String mySmFileExtension = null;
        Collection myInstallSMs;
        String myProductRevisionFromInstall = null;
        Iterator it = null;

        try {

            // Each InstallLM entry of the module describes one file or directory; the SM list,
            // number and revision below are shared by all of them.
            myInstallLM_Elements = aLoadModuleProxyInterface.getInstallDatas();

            myInstallSMs = aLoadModuleProxyInterface.getInstallSMs();

            // The raw product number and revision of the load module, not of the upgrade package,
            // select the default source subdirectory and are passed to the destination path
            // helper.
            myProductNumberFromInstall = aLoadModuleProxyInterface.getProductNumberRaw();

            myProductRevisionFromInstall = aLoadModuleProxyInterface.getProductRevisionRaw();

            it = myInstallLM_Elements.iterator();

            while (it.hasNext()) {
                myInstallLM_Element = (InstallLM_Container)it.next();

                // Only entries whose directory attribute is "no", in any letter case, produce put
                // lines; a null attribute throws a NullPointerException, which the catch below
                // wraps.
                if (myInstallLM_Element.getDirectory().equalsIgnoreCase("no")) {

                    // Select LM source file path.
                    String myDefaultLMPath = myInstallLM_Element.getSrcFilePathName();
                    // Passes the entry's own srcFilePathname first, so a non-empty value wins over
                    // the InstallUp default; the result has backslashes only.
                    myLoadModuleSourceFilePath = selectLoadModuleSourceAbsolutePath(myDefaultLMPath, aDefaultLMFileSourcePath,
                            myProductNumberFromInstall, myProductRevisionFromInstall);

                    // Get LM destination file path.
                    String myLoadModuleFileDestinationAbsoluteFilePath = myInstallLM_Element.getDestFilePathName();
                    // The destination is resolved by SuLib from the entry's destFilePathname and
                    // the module's number and revision, while the SM lookup right after uses the
                    // unresolved destFilePathname to match InstallSM references.
                    myLoadModuleDestinationFilePath = SuLib.selectLoadModuleDestinationPath(
                            myLoadModuleFileDestinationAbsoluteFilePath,
                            myProductNumberFromInstall, myProductRevisionFromInstall);

                    // Get the SM file extension, if there is one.
                    mySmFileExtension = getSmFileExtension(myInstallSMs, myInstallLM_Element
                            .getDestFilePathName());

                    // Write FTP put command for this loadmodule.
                    writeLoadModuleFileToFTP_PutScript(aPrintStream, myLoadModuleSourceFilePath,
                            myLoadModuleDestinationFilePath, anUpgradePackageDirectoryName);

                    // If a SM extension is defined add put for the SM file of the current LM
                    // file.
                    if (mySmFileExtension != null) {
                        // The SM companion file reuses both LM paths with "." and the extension
                        // appended, so a source "lm\a.bin" and destination "x/a.bin" with
                        // extension "sm" give "lm\a.bin.sm" and "x/a.bin.sm"; its directories are
                        // already in myCreatedDirs from the LM put, so no new mkdir appears for
                        // it.
                        if (Trace.valid(this.getClass(), 20)) {
                            Trace
                                    .debug(
                                            this.getClass(),
                                            20,
                                            "writeLoadModuleFilesToFTP_PutScript(PrintStream aPrintStream, LoadModuleProxyInterface aLoadModuleProxyInterface, String aDefaultLM_FileSourcePath, String anUpgradePackageDirectoryName)",
                                            "Found a InstallSM with matching destFilePathRef, "
                                                    + "adding put for it into upftpput script file.\n\t"
                                                    + "theSmFileExtension: " + mySmFileExtension);
                        }

                        // Have to specify the file extension.
                        writeLoadModuleFileToFTP_PutScript(aPrintStream,
                                myLoadModuleSourceFilePath + "." + mySmFileExtension,
                                myLoadModuleDestinationFilePath + "." + mySmFileExtension,
                                anUpgradePackageDirectoryName);
                    }
                } else {
                    // Directory entries are skipped with only a level 22 trace, so they add no
                    // mkdir or put lines to the script.
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace
                                .debug(this.getClass(),
                                        22,
                                        "writeLoadModuleFilesToFTP_PutScript(PrintStream aPrintStream, LoadModuleProxyInterface aLoadModuleProxyInterface, String aDefaultLM_FileSourcePath, String anUpgradePackageDirectoryName)",
                                        "The Install LM element is ignored since it is a directory.");
                    }
                }
            }

        } catch (Throwable theTrowable) {

            // Failures from the helpers, including this class's own exceptions, are logged and
            // wrapped once more with all parameters, so one failing entry aborts the whole module
            // and, through the callers, the whole script.
            Trace
                    .error(
                            this.getClass(),
                            "writeLoadModuleFilesToFTP_PutScript(PrintStream aPrintStream, LoadModuleProxyInterface aLoadModuleProxyInterface, String aDefaultLM_FileSourcePath, String anUpgradePackageDirectoryName)",
                            "Throwable caught." + "\n\t"
                                    + "aPrintStream: " + aPrintStream + "\n\t"
                                    + "anUpgradePackageDirectoryName: "
                                    + anUpgradePackageDirectoryName + "\n\t"
                                    + "aLoadModuleProxyInterface: "
                                    + aLoadModuleProxyInterface + "\n\t"
                                    + "aDefaultLM_FileSourcePath: " + aDefaultLMFileSourcePath,
                            theTrowable);

            throw new UpgradeFTP_ScriptFileCreatorException(
                    "Class name: "
                            + this.getClass().getName()
                            + "\n\t"
                            + "writeLoadModuleFilesToFTP_PutScript(PrintStream aPrintStream, LoadModuleProxyInterface aLoadModuleProxyInterface, String aDefaultLM_FileSourcePath, String anUpgradePackageDirectoryName)"
                            + "\n\t" + "aPrintStream: " + aPrintStream + "\n\t"
                            + "aLoadModuleProxyInterface: "
                            + aLoadModuleProxyInterface + "\n\t"
                            + "aDefaultLM_FileSourcePath: " + aDefaultLMFileSourcePath + "\n\t"
                            + "anUpgradePackageDirectoryName: " + anUpgradePackageDirectoryName
                            + "\n\t" + "Throwable caught." + "\n\t" + "Throwable: "
                            + theTrowable + "\n\t" + "Throwable data: " + theTrowable.toString());

        }
    }

    /**
     * Gets the extension of the InstallSM file that belongs to a load module file.
     *
     * @param anInstallSMs
     *            the collection containing InstallSM_Container for the upgrade package.
     * @param anInstallLMDestFilePathName
     *            the path where the load module source files will be put on the node.
     *
     * @return the extension of the file, or null if none was found.
     */
    private String getSmFileExtension(Collection anInstallSMs,
            String anInstallLMDestFilePathName) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getSmFileExtension(Collection anInstallSMs, String anInstallLMDestFilePathName)",
                    "anInstallSMs: " + anInstallSMs + "\n\t"
                            + "anInstallLMDestFilePathName: " + anInstallLMDestFilePathName);
        }

        // A null result means no SM put is written for the load module; every branch below either
        // sets the extension or leaves it null.
        String mySmFileExtension = null;
        InstallSMInterface myInstallSM = null;
        Iterator it;
        // Set only when InstallSM elements exist but none fits this load module; it triggers the
        // error trace but does not stop the caller.
        boolean mismatchFound = false;

        // With no InstallSM elements at all, null is returned without any error trace, which is
        // the normal case for packages without SM files.
        if (!anInstallSMs.isEmpty()) {
            it = anInstallSMs.iterator();

            // The single-element case is looser than the multi-element case: a lone InstallSM with
            // a null destFilePathNameRef applies to every load module of the package.
            if (anInstallSMs.size() == 1) {
                myInstallSM = (InstallSMInterface)it.next();

                // Check that the destFilePath matches the destFilePathRef in the install sm or
                // that the destFilePathRef has a null value.
                if (myInstallSM.getDestFilePathNameRef() == null) {
                    // A null reference here acts as a wildcard, so each load module put in this
                    // package also gets an SM put with this extension.
                    mySmFileExtension = myInstallSM.getExtension();
                } else if (StringHandler.stringsAreEqual(anInstallLMDestFilePathName, myInstallSM
                        .getDestFilePathNameRef())) {
                    // With a non-null reference, the lone InstallSM applies only to the load
                    // module whose destFilePathname matches it.
                    mySmFileExtension = myInstallSM.getExtension();
                } else {
                    // A lone InstallSM that names another file leaves the extension null and marks
                    // the mismatch for tracing.
                    mismatchFound = true;
                }

            } else // If more than one do a compare of the path and filename first.
            {
                // With several InstallSM elements the first one whose reference matches wins; for
                // references "a/x.bin" with "sm1" and "a/y.bin" with "sm2", the destination
                // "a/y.bin" returns "sm2", and later matches are never looked at.
                while (it.hasNext()) {
                    myInstallSM = (InstallSMInterface)it.next();
                    if (StringHandler.stringsAreEqual(anInstallLMDestFilePathName, myInstallSM
                            .getDestFilePathNameRef())) {
                        mySmFileExtension = myInstallSM.getExtension();
                        // Stopping at the first match keeps the earliest InstallSM in iteration
                        // order when several reference the same destination.
                        break;
                    }
                }

                // No InstallSM with a matching destFilePathNameRef was found.
                if (mySmFileExtension == null) {
                    // A mismatch is also recorded when a matching InstallSM has a null extension,
                    // since only the extension value is tested here.
                    mismatchFound = true;
                }
            }

            // The mismatch is only traced as an error; null is returned, so the caller writes the
            // LM put without an SM put and goes on with the next entry.
            if (mismatchFound) {
                Trace
                        .error(
                                this.getClass(),
                                "getSmFileExtension(Collection anInstallSMs, String anInstallLMDestFilePathName)",
                                "Filed to find a InstallSM with destFilePathRef that matches a destFilePath in an InstallLM.\n\t"
                                        + "anInstallSMs: " + anInstallSMs + "\n\t"
                                        + "anInstallLMDestFilePathName: "
                                        + anInstallLMDestFilePathName);

            }
        }

        if (Trace.valid(this.getClass(), 21)) {
            Trace.debug(this.getClass(), 21, "getSmFileExtension(Collection anInstallSMs, String aLoadModuleFileDestionationAbsoluteFilePath)",
                            "Returning - theSmFileExtension: "+ mySmFileExtension);
        }

        // Returns the bare extension without a leading dot; the caller inserts the "." itself.
        return mySmFileExtension;
    }

    /**
     * Writes a PUT command to the FTP put script file for one LM file.
     *
     * @param aPrintStream
     *            handle to the FTP put script file to write to.
     * @param aLoadModuleSourceFilePath
     *            the path to the source file.
     * @param aLoadModuleDestinationFilePath
     *            the path to the destination file.
     * @param anUpgradePackageDirectoryName
     *            the product number and product revision put together to one string.
     *
     * @throws UpgradeFTP_ScriptFileCreatorException
     */
    private void writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream,
            String aLoadModuleSourceFilePath, String aLoadModuleDestinationFilePath,
            String anUpgradePackageDirectoryName) throws UpgradeFTP_ScriptFileCreatorException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleSourceFilePath, String aLoadModuleDestinationFilePath, String anUpgradePackageDirectoryName",
                            "aPrintStream: " + aPrintStream + "\n\t"
                                    + "aLoadModuleSourceFilePath: " + aLoadModuleSourceFilePath
                                    + "\n\t" + "aLoadModuleDestinationFilePath: "
                                    + aLoadModuleDestinationFilePath + "\n\t"
                                    + "anUpgradePackageDirectoryName: "
                                    + anUpgradePackageDirectoryName);
        }

        // Splits the destination only on "/"; backslashes in the destination are kept as part of a
        // token.
        StringTokenizer myStringTokenizer = null;
        String theFilePath;
        // Collects the destination directories one token at a time; it starts empty so the first
        // token is stored without a leading "/".
        String theDestinationDirectorySumPath = "";


        try {
            // StringTokenizer drops empty tokens, so leading and doubled slashes vanish:
            // "/a//b/c.lm" yields "a", "b" and "c.lm", and is later rebuilt as "a/b/c.lm" without
            // the leading slash.
            myStringTokenizer = new StringTokenizer(aLoadModuleDestinationFilePath, "/");

            // If the LM destination path is a simple file name with no directories.
            if (myStringTokenizer.countTokens() == 1) {

                // A destination with a single token is a bare file name; no directory has to exist
                // for it, so this branch writes no mkdir lines.
                theFilePath = myStringTokenizer.nextToken();

                if (Trace.valid(this.getClass(), 22)) {
                    Trace
                            .debug(this.getClass(),
                                    22,
                                    "writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)",
                                    "\n\t" + "theLoadModuleDestinationFilePath token: '"
                                            + theFilePath + "'");
                }

                // Strip a leading relative path prefix from the source path.
                if (aLoadModuleSourceFilePath.startsWith(".\\")) {
                    // Only a leading ".\" is cut off in this branch, so ".\lm\a.bin" becomes
                    // "lm\a.bin"; sources without that prefix are used unchanged.
                    aLoadModuleSourceFilePath = aLoadModuleSourceFilePath.substring(2,
                            aLoadModuleSourceFilePath.length());
                }

                // The put line is the put command, the source path, a space, the backup-mode
                // prefix and the destination, all concatenated, so any needed separators must come
                // from the FTP_Commands and properties values.
                aPrintStream.println(myFTP_Commands.put + aLoadModuleSourceFilePath +
                    myFTP_Commands.space + myProperties.cvCMA_FileDiskBackupMode + theFilePath);
                if(theFilePath.startsWith(myProperties.replicatatedLoadModuleRootPath + "/")){
                        aPrintStream.println(myFTP_Commands.put + aLoadModuleSourceFilePath +
                           myFTP_Commands.space + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath() + theFilePath);
                } else if (theFilePath.startsWith(myProperties.replicatatedLoadModuleRootPath_tftp + "/")){
                    int tFTPIndex = theFilePath.lastIndexOf("/");
                    aPrintStream.println(myFTP_Commands.put + aLoadModuleSourceFilePath +
                       myFTP_Commands.space + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                       + myProperties.tftp + "/" + myProperties.lm_installed + theFilePath.substring(tFTPIndex));
                }
            } else // There are one or more path names in the string.
            {

                // When the destination has no tokens at all, for example an empty string or only
                // slashes, the loop body never runs and the method writes only the trailing blank
                // line.
                String theNextToken = null;

                // Each token extends the cumulative path, so "a/b/c.lm" passes through "a", "a/b"
                // and finally "a/b/c.lm"; every prefix except the last is a directory.
                while (myStringTokenizer.hasMoreElements()) {
                    theNextToken = myStringTokenizer.nextToken();
                    // The first token starts the cumulative path without a separator, and each
                    // later token is appended after a "/".
                    if (theDestinationDirectorySumPath.equals("")) {
                        theDestinationDirectorySumPath = theNextToken;
                    } else {
                        theDestinationDirectorySumPath = theDestinationDirectorySumPath + "/"
                                + theNextToken;
                    }

                    // A remaining token means the current cumulative path is a directory; only the
                    // last token is treated as the file name.
                    if (myStringTokenizer.hasMoreElements()) {
                        // The map is keyed by the exact cumulative path, case-sensitive, and
                        // shared across the whole script, so each directory prefix gets one mkdir,
                        // parent before child, the first time any load module needs it.
                        if (!myCreatedDirs.containsKey(theDestinationDirectorySumPath)) {
                            // The mkdir goes through the backup-mode prefix just like the put
                            // lines, so the directories are created where the puts will write.
                            aPrintStream.println(myFTP_Commands.mkdir
                                    + myProperties.cvCMA_FileDiskBackupMode
                                    + theDestinationDirectorySumPath);

                            if (Trace.valid(this.getClass(), 22)) {
                                Trace.debug(this.getClass(), 22,
                                        "writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)",
                                        "\n\t" + " create theDestinationDirectorySumPath : "
                                                + theDestinationDirectorySumPath);
                            }

                            // When the directory is exactly the replicated load module root, the
                            // same directory is also created under the node's replicated root
                            // path, where the extra put lines below write.
                            if (theDestinationDirectorySumPath.equals(myProperties.replicatatedLoadModuleRootPath)){
                                   aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                                   + theDestinationDirectorySumPath);
                            }
                            else if (theDestinationDirectorySumPath.equals(myProperties.replicatatedLoadModuleRootPath_tftp)){
                                       // For the tftp root the replicated copy is built from the
                                       // tftp and lm_installed properties instead, with the parent
                                       // mkdir written before its child.
                                       aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                                       + myProperties.tftp);
                                   aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                                        + myProperties.tftp + "/" + myProperties.lm_installed);
                            }
                            else if (theDestinationDirectorySumPath.equals(myProperties.replicatatedLoadModuleRootPath_trustedcerts)){
                                   // For the trusted-certs root the SYSTEM_FILES directory is
                                   // created under the replicated root first, then the
                                   // SSW_TRUSTED_CERTS directory inside it.
                                   aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                                   + myProperties.SYSTEM_FILES);
                                   aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
                                   + myProperties.SYSTEM_FILES + "/" +  myProperties.SSW_TRUSTED_CERTS);
                            }
                            // Only the key matters, because lookups use containsKey; recording it
                            // after the extra mkdirs keeps those from being written again for
                            // later load modules.
                            myCreatedDirs.put(theDestinationDirectorySumPath, "noi");

                        }
                    } else // Last token should be file name.
                    {
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace
                                    .debug(
                                            this.getClass(),
                                            22,
                                            "writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)",
                                            "\n\t"
                                                    + "theDestinationDirectorySumPath: '"
                                                    + theDestinationDirectorySumPath + "'");
                        }

                        // Strip a leading relative path prefix from the source path.
                        if (aLoadModuleSourceFilePath.startsWith(".")) {
                            // In this branch any source starting with "." loses its first two
                            // characters, so ".\lm\a.bin" becomes "lm\a.bin".
                            aLoadModuleSourceFilePath = aLoadModuleSourceFilePath.substring(2,
                                    aLoadModuleSourceFilePath.length());
                        }

                        // The load module is always put to its full rebuilt destination path; the
                        // branches below may add a second put of the same source.
                        aPrintStream.println(myFTP_Commands.put + aLoadModuleSourceFilePath +
                           myFTP_Commands.space + myProperties.cvCMA_FileDiskBackupMode + theDestinationDirectorySumPath);

                        // A destination under the replicated load module root is also put under
                        // the node's replicated root path with its full relative path kept.
                        if(theDestinationDirectorySumPath.startsWith(myProperties.replicatatedLoadModuleRootPath + "/")){
                           aPrintStream.println(myFTP_Commands.put + aLoadModuleSourceFilePath +
                            myFTP_Commands.space + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()+theDestinationDirectorySumPath);
                        } else if (theDestinationDirectorySumPath.startsWith(myProperties.replicatatedLoadModuleRootPath_tftp + "/")){
                            // A destination under the tftp root is flattened: only the part from
                            // the last "/" is kept, so "T/a/b.lm" with T as the tftp root property
                            // goes to the replicated root plus tftp, "/", lm_installed and
                            // "/b.lm".
                            int tFTPIndex = theDestinationDirectorySumPath.lastIndexOf("/");
                            aPrintStream.println(myFTP_Commands.put + aLoadModuleSourceFilePath + myFTP_Commands.space
                                 + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()+myProperties.tftp + "/"
                                 + myProperties.lm_installed + theDestinationDirectorySumPath.substring(tFTPIndex));
                        } else if (theDestinationDirectorySumPath.startsWith(myProperties.replicatatedLoadModuleRootPath_trustedcerts + "/")){
                            // A destination under the trusted-certs root is flattened the same
                            // way, keeping only the file name from its last "/" and putting it
                            // under the replicated root plus the trusted-certs root property.
                            int tFTPIndex = theDestinationDirectorySumPath.lastIndexOf("/");
                            aPrintStream.println(myFTP_Commands.put + aLoadModuleSourceFilePath + myFTP_Commands.space
                                 + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()+myProperties.replicatatedLoadModuleRootPath_trustedcerts
                                 + theDestinationDirectorySumPath.substring(tFTPIndex));
                        }
                    }
                }
            }



            // A blank line follows the lines of each file, so the LM put and its SM put each end
            // in their own blank line.
            aPrintStream.println();

        } catch (Throwable theThrowable) {
            // Any failure, such as a null source path reaching startsWith, is logged with all
            // parameters and rethrown as this class's exception, which the callers then wrap
            // again.
            Trace
                    .error(
                            this.getClass(),
                            "writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)",
                            "\n\t" + "aPrintStream: " + aPrintStream + "\n\t"
                                    + "aLoadModuleSourceFilePath: " + aLoadModuleSourceFilePath
                                    + "\n\t" + "anUpgradePackageDirectoryName: "
                                    + anUpgradePackageDirectoryName + "\n\t"
                                    + "aLoadModuleDestinationFilePath: "
                                    + aLoadModuleDestinationFilePath + "\n\t"
                                    + "Throwable caught.", theThrowable);

            throw new UpgradeFTP_ScriptFileCreatorException(
                    "Class name: "
                            + this.getClass().getName()
                            + "\n\t"
                            + "writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)"
                            + "\n\t" + "aPrintStream: " + aPrintStream + "\n\t"
                            + "aLoadModuleSourceFilePath: " + aLoadModuleSourceFilePath + "\n\t"
                            + "anUpgradePackageDirectoryName: " + anUpgradePackageDirectoryName
                            + "\n\t" + "aLoadModuleDestinationFilePath: "
                            + aLoadModuleDestinationFilePath + "\n\t"
                            + "Throwable caught." + "\n\t" + "Throwable: " + theThrowable + "\n\t"
                            + "Throwable data: " + theThrowable.toString());
        }

    }

    /**
     * Writes the FTP start up commands that should be put at the start of the FTP script file.
     *
     * @param aPrintStream
     *            the current handle to the FTP put script file.
     *
     * @throws UpgradeFTP_ScriptFileCreatorException
     */
    private void writeStartCommandsFTP_PutScript(PrintStream aPrintStream)
            throws UpgradeFTP_ScriptFileCreatorException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "writeStartCommandsFTP_PutScript(PrintStream aPrintStream)", "aPrintStream: "
                            + aPrintStream);
        }

        try {
            // createUP_PutFTP_Script calls this first, so the userid and password lines come
            // before every mkdir and put line in the file.
            aPrintStream.println(myFTP_Commands.userid);
            aPrintStream.println(myFTP_Commands.password);

            // The binary line is written twice, each time followed by an empty line, before any
            // file transfer line.
            aPrintStream.println(myFTP_Commands.binary);
            aPrintStream.println();
            aPrintStream.println(myFTP_Commands.binary);
            aPrintStream.println();
        } catch (Throwable theThrowable) {
            // Failures are logged and rethrown as this class's exception for
            // createUP_PutFTP_Script to pass on.
            Trace.error(this.getClass(),
                        "writeStartCommandsFTP_PutScript(PrintStream aPrintStream)",
                        "\n\t" + "aPrintStream: " + aPrintStream + "Throwable caught.", theThrowable);

            throw new UpgradeFTP_ScriptFileCreatorException("Class name: "
                    + this.getClass().getName() + "\n\t"
                    + "writeStartCommandsFTP_PutScript(PrintStream aPrintStream)" + "\n\t"
                    + "aPrintStream: " + aPrintStream + "\n\t" + "Throwable caught." + "\n\t"
                    + "Throwable: " + theThrowable + "\n\t" + "Throwable data: "
                    + theThrowable.toString());
        }

    }

    /**
     * Writes the FTP put commands needed to transport the upgrade package to the node, excluding the LM files.
     *
     * @param aPrintStream
     *            the current handle to the FTP put script file.
     * @param anUpgradePackageMo
     *            the UpgradePackage MO of the UP to transport.
     *
     * @throws UpgradeFTP_ScriptFileCreatorException
     */
    private void writeUpgradePackageFilesToFTP_PutScript(PrintStream aPrintStream,
            UpgradePackageMoExtended anUpgradePackageMo) throws UpgradeFTP_ScriptFileCreatorException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "writeUpgradePackageFilesToFTP_PutScript(PrintStream aPrintStream, UpgradePackageMoExtended anUpgradePackageMo)",
                    "aPrintStream: " + aPrintStream + "\n\t" + "anUpgradePackageMo: "
                            + anUpgradePackageMo);
        }

        String theUCF_Path = null;
        String theUCF_Name = null;
        String theUP_Name = null;
        String theUP_Path = null;
        // The -99 start values appear in the failure trace when the matching index step was never
        // reached, which shows how far the method got.
        int theStartIndexForUCF_Name = -99;

        String theOriginalUCF_Path = null;
        String theOriginalUCF_Name = null;
        int theStartIndexForOriginalUCF_Name = -99;

        int theXML_StartIndexForUCF_Name = -99;
        String theUPSourcePath = null;

        try {
            theUCF_Path = anUpgradePackageMo.getUpgradeControlFilePath(null);
            // With no "/" in the path lastIndexOf returns -1 and the whole string becomes the
            // name; "/c/up/UP_X.xml" gives "UP_X.xml".
            theStartIndexForUCF_Name = theUCF_Path.lastIndexOf("/");
            theUCF_Name = theUCF_Path.substring(theStartIndexForUCF_Name + 1, theUCF_Path
                    .length());

            // The original control file name is taken the same way and may differ from the current
            // one; the package file is put under both names below.
            theOriginalUCF_Path = anUpgradePackageMo.getOriginalUpgradeControlFilePath(null);
            theStartIndexForOriginalUCF_Name = theOriginalUCF_Path.lastIndexOf("/");
            theOriginalUCF_Name = theOriginalUCF_Path.substring(
                    theStartIndexForOriginalUCF_Name + 1, theOriginalUCF_Path.length());

            theUP_Path = anUpgradePackageMo.getUpFilePathOnFtpServer(null);

            // This exact literal value selects the current control file name as the put source;
            // any other value contributes only its last path segment.
            if (theUP_Path.equals("FTP_ServerIP_Address")) {
                theUPSourcePath = theUCF_Name;
            } else {
                theStartIndexForUCF_Name = theUP_Path.lastIndexOf("/");
                if (theStartIndexForUCF_Name != -1) {
                    // "/pub/ups/pkg.xml" gives "pkg.xml"; a value without "/" is used whole.
                    theUPSourcePath = theUP_Path.substring(theStartIndexForUCF_Name + 1);
                } else {
                    theUPSourcePath = theUP_Path;
                }
            }

            // The package directory name is the current control file name without its last ".xml",
            // matched case-sensitively; "UP_X.xml" gives "UP_X".
            theXML_StartIndexForUCF_Name = theUCF_Name.lastIndexOf(".xml");
            // A name with no ".xml" makes lastIndexOf return -1, and substring(0, -1) throws,
            // which the catch below logs and wraps with every value computed so far.
            theUP_Name = theUCF_Name.substring(0,
                    theXML_StartIndexForUCF_Name);

            // Create the upgrade package parent directory and the directory of this UP.
            aPrintStream.println(myFTP_Commands.mkdir + myProperties.cvCMA_FileDiskBackupMode + myProperties.up_directoryParentName);
            // The package directory is created after its parent directory, which is written on the
            // line before, because both mkdirs sit in the same script and run in order.
            aPrintStream.println(myFTP_Commands.mkdir + myProperties.cvCMA_FileDiskBackupMode + myProperties.up_directoryParentName + "/" + theUP_Name);

            // Put the UP file under the original UCF name and under the current UCF name.
            aPrintStream.println(myFTP_Commands.put + theUPSourcePath
                    + myFTP_Commands.space + myProperties.cvCMA_FileDiskBackupMode
                    + myProperties.up_directoryParentName + "/" + theUP_Name +"/" +theOriginalUCF_Name);

            // The same source file is put a second time under the current control file name; when
            // both names are equal the same target is written twice.
            aPrintStream.println(myFTP_Commands.put + theUPSourcePath + myFTP_Commands.space +
                                 myProperties.cvCMA_FileDiskBackupMode + myProperties.up_directoryParentName +"/"+theUP_Name+"/"+ theUCF_Name);
            // The blank line separates the control file lines from the load module lines that
            // createUP_PutFTP_Script writes next.
            aPrintStream.println();
        } catch (Throwable theThrowable) {
            // The trace and the exception message carry every intermediate path, name and index,
            // so a failure can be tied to the step that produced an unexpected value.
            Trace
                    .error(
                            this.getClass(),
                            "writeUpgradePackageFilesToFTP_PutScript(PrintStream aPrintStream, UpgradePackageMoExtended anUpgradePackageMo)",
                            "\n\t" + "aPrintStream: " + aPrintStream + "\n\t"
                                    + "anUpgradePackageMo: " + anUpgradePackageMo + "\n\t"
                                    + "theUCF_Path: " + theUCF_Path + "\n\t"
                                    + "theStartIndexForUCF_Name: " + theStartIndexForUCF_Name
                                    + "\n\t" + "theUCF_Name: " + theUCF_Name + "\n\t"
                                    + "theOriginalUCF_Path: " + theOriginalUCF_Path + "\n\t"
                                    + "theStartIndexForOriginalUCF_Name: "
                                    + theStartIndexForOriginalUCF_Name + "\n\t"
                                    + "theOriginalUCF_Name: " + theOriginalUCF_Name + "\n\t"
                                    + "theXML_StartIndexForUCF_Name: "
                                    + theXML_StartIndexForUCF_Name + "\n\t" + "theUP_Name: "
                                    + theUP_Name + "Throwable caught.", theThrowable);

            throw new UpgradeFTP_ScriptFileCreatorException(
                    "Class name: "
                            + this.getClass().getName()
                            + "\n\t"
                            + "writeUpgradePackageFilesToFTP_PutScript(PrintStream aPrintStream, UpgradePackageMoExtended anUpgradePackageMo)"
                            + "\n\t" + "aPrintStream: " + aPrintStream + "\n\t"
                            + "anUpgradePackageMo: " + anUpgradePackageMo + "\n\t"
                            + "theUCF_Path: " + theUCF_Path + "\n\t"
                            + "theStartIndexForUCF_Name: " + theStartIndexForUCF_Name + "\n\t"
                            + "theUCF_Name: " + theUCF_Name + "\n\t" + "theOriginalUCF_Path: "
                            + theOriginalUCF_Path + "\n\t"
                            + "theStartIndexForOriginalUCF_Name: "
                            + theStartIndexForOriginalUCF_Name + "\n\t" + "theOriginalUCF_Name: "
                            + theOriginalUCF_Name + "\n\t" + "theXML_StartIndexForUCF_Name: "
                            + theXML_StartIndexForUCF_Name + "\n\t" + "theUP_Name: " + theUP_Name
                            + "\n\t" + "Throwable caught." + "\n\t" + "Throwable: "
                            + theThrowable + "\n\t" + "Throwable data: " + theThrowable.toString());
        }

    }

    /**
     * Loads the class with the given name.
     */
    private static Class loadClass(String className) {
        try {
            // Class.forName loads and initialises the class through the caller's class loader.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError with
            // the original exception as its cause, so the constructor does not have to declare it.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

}
