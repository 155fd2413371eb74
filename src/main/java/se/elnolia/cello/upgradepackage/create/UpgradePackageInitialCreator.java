/*
 * Writes an initial upgrade package description for the node and registers it, but only when no
 * UpgradePackage managed object exists yet. createInitUP builds placeholder product data and calls
 * createInitUP_UCF. That method walks every LoadModule managed object and collects its file paths,
 * sizes and product number and revision, using getSubDirectoryFilePaths for the recursive file
 * walk. It then writes the result as XML to initUP/initUP.xml under the node UP root and copies it
 * to initUP.xmlOriginal. Only when that write succeeds does createInitUP pass one shadow entry
 * pointing at the file to UpgradePackageShadowCreator.
 */
package se.elnolia.cello.upgradepackage.create;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NotHandledAttributeTypeException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxy;
import se.elnolia.cello.sudom.proxy.productdata.ProductDataProxy;
import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleInfo;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.file.FileHandler;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class UpgradePackageInitialCreator {

    /**
     * Used for the empty product type and information, as the marker for a load module without a
     * file path, and as the second argument to printXml.
     */
    private static final String EMPTY_STRING = "";

    private static final String DOT_SMEXTENSION = ".sm";

    /**
     * Size recorded for a load module whose file path is empty, since there is no file to measure.
     */
    private static final String DEFAULT_FILESIZE = "0";

    public UpgradePackageInitialCreator() {
    }

    /**
     * Looks up the node UP root through the service locator and builds the initial package from
     * it. A coordinator is only needed for shadow creation, so nothing transactional happens when
     * the XML file is not written.
     */
    public void createInitUP(Coordinator aCoordinator) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "createInitUP(Coordinator aCoordinator)",
                    "aCoordinator: " + aCoordinator);
        }

        SystemUpgradeConstantsInterface upConstsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
                .getRepository().getService(SystemUpgradeConstantsInterface.class);
        String theNodeUpRootPath = upConstsInterface.getNodeUpRootPath();

        // Arguments follow the ProductData order used in createInitUP_UCF: number "0", revision
        // "0", name "InitialUP", date "0", and empty type and information.
        ProductDataContainer theUP_ProductData = new ProductDataContainer("0", "0", "InitialUP",
                "0", EMPTY_STRING, EMPTY_STRING);

        // False both when upgrade packages already exist and when writing the XML failed; in
        // either case no shadow package is created.
        boolean didCreateInitUP_UCF = createInitUP_UCF(theNodeUpRootPath, theUP_ProductData);
        if (didCreateInitUP_UCF) {
            // Must be built exactly as in createInitUP_UCF. The root path is concatenated
            // directly, so it has to end with a separator: a root of "/c/up/" gives
            // "/c/up/initUP/initUP.xml".
            String theInitLMFilePath = theNodeUpRootPath
                    + "initUP" + "/"
                    + "initUP.xml";

            BasedOnContainer[] theBasedOnArray = new BasedOnContainer[0];
            UpgradePackageShadowData shadowData = new UpgradePackageShadowData(theUP_ProductData,
                    theBasedOnArray, new File(theInitLMFilePath),
                    "Standard",
                    RequestedTypeOfUP.getInstance(0), false);
            // The shadow creator takes a Vector of shadow data; here it holds exactly one element
            // with an empty based-on array.
            Vector shadowUPV = new Vector();
            shadowUPV.addElement(shadowData);
            UpgradePackageShadowCreator.createShadowUpgradePackages(aCoordinator, shadowUPV);
        }
    }

    /**
     * Returns true only after the XML file has been written without a detected stream error; every
     * Throwable from the writing phase is logged and turned into false.
     */
    private boolean createInitUP_UCF(String aNodeUpRootPath,
            ProductDataContainer anInitUP_ProductData) throws MoAccessException,
            NotHandledAttributeTypeException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "createInitUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData)",
                    "aNodeUpRootPath: " + aNodeUpRootPath + "\n\tanInitUP_ProductData: "
                            + anInitUP_ProductData);
        }

        String theInitUPFolderPath = aNodeUpRootPath
                + "initUP" + "/";
        String theInitLMFilePath = aNodeUpRootPath
                + "initUP" + "/"
                + "initUP.xml";

        // Any existing UpgradePackage MO makes this a no-op that leaves the file system untouched;
        // a null iterator counts as none existing.
        MoIterator iterator = MoRepository.instance().lookupType(
                "UpgradePackage");
        if (iterator != null && iterator.hasMoreElements()) {
            return false;
        }
        File theNodeUpRootFolder = new File(aNodeUpRootPath);

        // mkdir creates only the last path level and its result is ignored. If the folders are
        // still missing, opening the output stream fails later and the method returns false.
        if (!theNodeUpRootFolder.exists())
            theNodeUpRootFolder.mkdir();

        File theInitUpFolder = new File(theInitUPFolderPath);
        // On a rerun the folder already exists, mkdir just returns false, and the XML file is
        // overwritten.
        theInitUpFolder.mkdir();

        DocumentObjectProxy theDocObject = new DocumentObjectProxy();

        LoadModulesProxy theLMsProxy = new LoadModulesProxy(null);

        MoIterator theLMsIterator = MoRepository.instance().lookupType(
                "LoadModule");

        // Without a LoadModule iterator the document is still written, with an empty load module
        // list.
        if (null != theLMsIterator) {

            while (theLMsIterator.hasMoreElements()) {
                LoadModuleMoSU_Access theLoadModuleMO = (LoadModuleMoSU_Access) theLMsIterator
                        .nextMo();
                if (null != theLoadModuleMO) {
                    String theFilePath = theLoadModuleMO.getLoadModuleFilePath(null);
                    Struct theLMProductData = theLoadModuleMO.getProductData(null);

                    File theFile = new File(theFilePath);

                    // The first list holds absolute paths from the walk. The second holds the
                    // trimmed paths that are actually stored, and the third holds sizes at the
                    // same indexes as the second.
                    List theLMFilePathsList = new LinkedList();
                    List theLMSMFilePathsList = new LinkedList();
                    List theLMFileSizesList = new LinkedList();

                    // A directory path yields every file below it, and a plain file yields just
                    // itself. A path that does not exist is also added as itself, and File.length
                    // reports 0 for it.
                    if (!theFilePath.equals(EMPTY_STRING)) {
                        getSubDirectoryFilePaths(theFile, theLMFilePathsList);

                        int indexOfClWithin = -1;
                        for (int i = 0; i < theLMFilePathsList.size(); i++) {
                            String theLMFilePath = (String) theLMFilePathsList.get(i);

                            // Files ending in ".sm" are left out of both the path and the size
                            // list, so the two lists stay index-aligned.
                            if (!theLMFilePath.endsWith(DOT_SMEXTENSION)) {
                                // The size is read before trimming, because the trimmed path is no
                                // longer absolute.
                                String theFileSize = Long.toString(new File(theLMFilePath).length());

                                // Only the first "/c/" counts: "/c/lm/CXC1/a.bin" has index 0, and
                                // substring(3) gives "lm/CXC1/a.bin". A path without "/c/" is
                                // stored unchanged.
                                indexOfClWithin = theLMFilePath
                                        .indexOf("/c/");

                                // Keep only the part of the path after "/c/"
                                if (indexOfClWithin != -1)
                                    theLMFilePath = theLMFilePath.substring(indexOfClWithin + 3);

                                theLMSMFilePathsList.add(theLMFilePath);
                                theLMFileSizesList.add(theFileSize);
                            }
                        }
                    } else if (theFilePath.equals(EMPTY_STRING)) {
                        // An empty path still produces one entry, an empty path with size "0", so
                        // the load module appears in the document.
                        theLMSMFilePathsList.add(theFilePath);
                        theLMFileSizesList.add(DEFAULT_FILESIZE);
                    }

                    LoadModuleInfo lmData = new LoadModuleInfo();
                    // theFile was built from the untrimmed path. Only directory load modules get a
                    // directory path, trimmed after "/c/" like the file paths; plain files get
                    // none.
                    if (theFile.isDirectory()) {
                    	int indexOfClWithin = theFilePath.indexOf("/c/");
                        if (indexOfClWithin != -1) {
                            theFilePath = theFilePath.substring(indexOfClWithin + 3);
                        }
                        lmData.setLmDirectoryPath(theFilePath);
                    }

                    lmData.setLmFilePaths(theLMSMFilePathsList);
                    lmData.setLmFileSizes(theLMFileSizesList);
                    // For signed software the trimmed file path list is also given as the SM file
                    // paths.
                    if (theLoadModuleMO.getIsSignedSw(null)) {
                        lmData.setSmFilePaths(theLMSMFilePathsList);
                    }
                    // Both values are cast to String outside the try block, so a value of another
                    // type ends the whole method with a ClassCastException.
                    lmData.setProductNumber((String) theLMProductData
                            .getValue("productNumber"));
                    lmData.setRevision((String) theLMProductData
                            .getValue("productRevision"));

                    theLMsProxy.addLoadModule(lmData);

                    if (Trace.valid(UpgradePackageCreator.class, 20)) {
                        Trace.debug(
                                getClass(),
                                20,
                                "createInitUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData)",
                                "LoadModule  "
                                        + (String) theLMProductData
                                                .getValue("productNumber")
                                        + " "
                                        + (String) theLMProductData
                                                .getValue("productRevision"));
                    }
                }
            }
        }

        // The document is completed with the product data copied field by field from the container
        // built in createInitUP.
        theDocObject.setLoadModulesProxy(theLMsProxy);

        ProductData theProductData = new ProductData(anInitUP_ProductData.getNumber(),
                anInitUP_ProductData.getRevision(), anInitUP_ProductData.getName(),
                anInitUP_ProductData.getDate(), anInitUP_ProductData.getType(),
                anInitUP_ProductData.getInformation());

        ProductDataProxy theProductDataProxy = new ProductDataProxy(theProductData);
        theDocObject.setProductDataProxy(theProductDataProxy);
        // Stays null until the stream opens, which lets the catch block know whether there is
        // anything to close.
        PrintStream thePrintStream = null;

        try {
            File theNewFile = new File(theInitLMFilePath);
            // FileOutputStream truncates an existing file; if opening fails, control goes to the
            // catch and the method returns false.
            thePrintStream = new PrintStream(new FileOutputStream(theNewFile));

            Vector theGeneralComments = new Vector();
            String theCommonComment = "This file is automatically generated by System Upgrade";
            // Two general comments are written into the XML. The configuration version is appended
            // only when its handler is found; otherwise the second comment ends in "is ".
            ConfigurationVersionMO_HandlerInterface configurationVersionManager = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface();
            String theCurrentCVComment = "The current loaded CV for this file is ";
            if (configurationVersionManager != null)
                theCurrentCVComment += configurationVersionManager
                        .getCurrentLoadedConfigurationVersion(null);

            theGeneralComments.addElement(theCommonComment);
            theGeneralComments.addElement(theCurrentCVComment);
            theDocObject.setGeneralComments(theGeneralComments);

            theDocObject.printXml(thePrintStream, EMPTY_STRING);
            // PrintStream swallows IOExceptions, so checkError is the only way to see a failed
            // write. The thrown exception goes to the outer catch, which closes the stream and
            // returns false.
            if (thePrintStream.checkError()) {
                throw new IOException("Error while writing the init UP xml file: " + theInitLMFilePath);
            }

            // Closing first ensures the copy sees the complete content. A failure to close or copy
            // is only logged as a warning, and the method still reports success.
            try {
                thePrintStream.close();
                FileHandler.copyFile(theNewFile, new File(theInitLMFilePath
                        + "Original"));
            } catch (Throwable t) {
                Trace.warning(
                        getClass(),
                        "createInitUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData)",
                        "Failed to close the handle to the INIT UP XML file. \n\ttheInitLMFilePath: "
                                + theInitLMFilePath);
            }

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22,
                        "createInitUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData)",
                        "An init UP xml file has been created");
            }

            return true;
        } catch (Throwable e) {
            Trace.error(
                    getClass(),
                    "createInitUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData)",
                    "Throwable caught while trying to write to the init UP xml file", e);

            if (thePrintStream != null) {
                try {
                    thePrintStream.close();
                } catch (Throwable t) {
                    Trace.error(
                            getClass(),
                            "createInitUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData)",
                            "A Throwable occured when trying to close the handle to the init UP xml file. \n\tThrowable data: "
                                    + e.toString(), t);
                }
            }
        }

        // Reached only through the catch block.
        return false;
    }

    /**
     * Recursively appends the absolute path of every non-directory file under aRootFile to the
     * given list, and appends aRootFile itself when it is not a directory. Directories add no
     * entry of their own. A null result from listFiles is skipped, and entries follow whatever
     * order listFiles returns.
     */
    private void getSubDirectoryFilePaths(File aRootFile, List aSubDirectoryFilePaths) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getSubDirectoryFilePaths(File aRootFile, List aSubDirectoryFilePaths)",
                    "aRootFile: " + aRootFile.toString() + "\n\tSubDirectoryFilePaths: "
                            + aSubDirectoryFilePaths);
        }

        if (aRootFile.isDirectory()) {
            File[] theSubDirFiles = aRootFile.listFiles();
            if (theSubDirFiles != null) {
                for (int i = 0; i < theSubDirFiles.length; i++) {
                    getSubDirectoryFilePaths(theSubDirFiles[i], aSubDirectoryFilePaths);
                }
            }

        } else {
            aSubDirectoryFilePaths.add(aRootFile.getAbsolutePath());
        }
    }
}
