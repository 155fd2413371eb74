package se.elnolia.cello.upgradepackage.create;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.dom.productdata.ProductData;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleInformationExtended;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxy;
import se.elnolia.cello.sudom.proxy.productdata.ProductDataProxy;
import se.elnolia.cello.sudom.util.datacontainer.BasedOnContainer;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.file.FileHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class UpgradePackageObsoleteCreator
{
    private static final String INFORMATION = "UCF with any existing installed LoadModule MOs and/or files that does not belong to any UpgradePackage";

    /**
     * Creates the Obsolete UP MO and its UCF(s).
     * The UP MO is registered in the SwManagement MO and the two UCFs are written under the node UP root path.
     *
     * @aLoadModuleInformationExtendeds Collection of LoadModuleInformationExtended
     * @aLoadModuleMOs Collection of LoadModuleMOs currently managed by the system
     * @aCoordinator CMW coordinator
     *
     * @throws CreateException When a valid product number and revision for the obsolete UP could not be found
     */
    public static void createObsoleteLmUpMO(Collection aLoadModuleInformationExtendeds,
                                            Collection aLoadModuleMOs,
                                            Coordinator aCoordinator) throws CreateException
    {
        if (Trace.valid(objectCreatorClass,
                        20))
            Trace.debug(objectCreatorClass,
                        20,
                        "createObsoleteLmUpMO(Collection aLoadModuleInformationExtendeds, Collection aLoadModuleMOs, Coordinator aCoordinator)",
                        "aLoadModuleInformationExtendeds: " + aLoadModuleInformationExtendeds + "\n\taLoadModuleMOs: " + aLoadModuleMOs + "\n\taCoordinator: " + SuLib.toString(aCoordinator));

        ProductNumberAndRevisionInterface theProductNumberAndRevision = createValidProductNumberAndRevisionForObsoleteUP();

        String theNodeUpRootPath = ((SystemUpgradeConstantsInterface)ServiceLocatorFacade.getRepository().getService(constantsInterfaceClass)).getNodeUpRootPath();

        String theProductNumber = theProductNumberAndRevision.getProductNumber();
        String theProductRevision = theProductNumberAndRevision.getRevision();
        ProductDataContainer theObsoleteUP_ProductData = new ProductDataContainer(theProductNumber,
                                                                                  theProductRevision,
                                                                                  "ObsoleteLmUP",
                                                                                  getDateString(),
                                                                                  null,
                                                                                  INFORMATION);

        // The UP MO is created only after its UCF has been written. If writing fails, nothing is
        // created and the method returns without signalling an error.
        if (createObsoleteLmUP_UCF(theNodeUpRootPath, theObsoleteUP_ProductData, aLoadModuleInformationExtendeds))
        {
            // This path must match the one built in createObsoleteLmUP_UCF and removeUcfs:
            // <root><no>_<rev>/<no>_<rev>.xml. For example, root "/up/" with OBSOLETE_LM_UP and A1
            // gives "/up/OBSOLETE_LM_UP_A1/OBSOLETE_LM_UP_A1.xml". The root path must therefore
            // end with a separator.
            String theUpgradePackageXmlPath = theNodeUpRootPath + theProductNumber + "_" + theProductRevision +
                                              "/" + theProductNumber + "_" + theProductRevision + ".xml";

            // The obsolete UP is based on no other product, so an empty array is passed rather
            // than null.
            BasedOnContainer[] theBasedOnProducts = new BasedOnContainer[0];
            UpgradePackageShadowData theObsoleteLmUP_Data = new UpgradePackageShadowData(theObsoleteUP_ProductData,
                                                                                         theBasedOnProducts,
                                                                                         new File(theUpgradePackageXmlPath),
                                                                                         "Standard",
                                                                                         RequestedTypeOfUP.getInstance(0),
                                                                                         false,
                                                                                         true);

            Vector theObsoleteLmUP_CreationData = new Vector();
            theObsoleteLmUP_CreationData.addElement(theObsoleteLmUP_Data);

            UpgradePackageMoExtended theObsoleteLmUP = null;
            try
            {
                 theObsoleteLmUP = createObsoleteLmUP(theObsoleteLmUP_Data, aCoordinator);
                 // The LoadModule MOs are attached only after the UP MO exists. A
                 // MoAccessException while creating the UP MO leads to the removal of the UCFs;
                 // once the UP MO exists they are kept. Any other
                 // throwable propagates and leaves the files on disk.
                 theObsoleteLmUP.updateLoadModuleListSU(aLoadModuleMOs, aCoordinator);
            }
            catch (MoAccessException anException)
            {
               Trace.error(objectCreatorClass,
                            "createObsoleteLmUpMO(Collection aLoadModuleInformationExtendeds, Collection aLoadModuleMOs, Coordinator aCoordinator)",
                            "Throwable caught while trying to create the ObsoleteLm UP MO.\n\tRemoving the UCFs for it if they exists.",
                            anException);

               // The error is logged and not rethrown, so the caller gets no sign that the MO was
               // not created.
               if (theObsoleteLmUP == null)
               {
                   removeUcfs(theNodeUpRootPath, theProductNumber, theProductRevision);
               }
            }

        }
    }


    /**
     * @aProductNumber:
     *   Product number of UP containing the LoadModules.
     *
     * @aProductRevision:
     *   Revision of UP containing the LoadModules.
     *   E.g. "A1"
     *
     * @aLoadModuleInformationExtendeds:
     *   A Collection of LoadModuleInformationExtended.
     *   These are the LoadModules to be written in the UCF.
     *
     * @return:
     *   DocumentObjectProxy that will contain: ProductData, LoadModules.
     *   This can be used to write to xml via "printXml(...)" method.
     */
     private static DocumentObjectProxy createObsoleteLmUpDocumentObjectProxy(String aProductNumber,
                                                                              String aProductRevision,
                                                                              Collection aLoadModuleInformationExtendeds)
     {
         if (Trace.valid(objectCreatorClass,
                         20))
            Trace.debug(objectCreatorClass,
                        20,
                        "createObsoleteLmUpDocumentObjectProxy(String aProductNumber, String aProductRevision, Collection aLoadModuleInformationExtendeds)",
                        "aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision + "\n\taLoadModuleInformationExtendeds: " + aLoadModuleInformationExtendeds);

        // This is built with its own ProductData and information text, separate from the container
        // the caller passes to createObsoleteLmUP_UCF. Only the number and revision are shared,
        // and the date is taken again.
        DocumentObjectProxy theObsoleteLmUpDocumentProxy = null; //The XML Document Object
        String theProductNumber = aProductNumber;
        String theProductRevision = aProductRevision;
        ProductData theProductData = new ProductData(theProductNumber, theProductRevision, "ObsoleteLmUP", getDateString(),
                                                          null, "UCF with installed LoadModules that does not belong to any UpgradePackage");

        theObsoleteLmUpDocumentProxy = new DocumentObjectProxy();

        LoadModulesProxy theLoadModules = new LoadModulesProxy();
        LoadModuleInformationExtended theLoadModule = null;
        try
     	{
            for (Iterator iLoadModule = aLoadModuleInformationExtendeds.iterator();
                 iLoadModule.hasNext();)
            {
                //Pick a loadModuleInformation from the collection.
        	    theLoadModule = (LoadModuleInformationExtended)iLoadModule.next();

                // Null entries in the collection are skipped rather than written.
                if (theLoadModule != null)
                {
                    // The trace level is checked against upgradePackageCreatorClass but written
                    // under objectCreatorClass.
                    if (Trace.valid(upgradePackageCreatorClass,
                                    22))
               	        Trace.debug(objectCreatorClass,
                                    22,
                                    "createObsoleteLmUpDocumentObjectProxy(String aProductNumber, String aProductRevision, Collection aLoadModuleInformationExtendeds)",
                                    "LoadModule  " + theLoadModule.getProductNumber() + " " + theLoadModule.getProductRevision());

               	    //Add the loadModule to the defined loadModules.
        	        theLoadModules.addLoadModule(theLoadModule);
                }
            }
        }
        catch(Throwable aThrowable)
        {
            // A failure partway through is only logged. The document is still returned holding the
            // load modules added before the failure, so the UCF may be written incomplete.
            Trace.error(objectCreatorClass,
                        "createObsoleteLmUpDocumentObjectProxy(String aProductNumber, String aProductRevision, Collection aLoadModuleInformations)",
                        "Throwable caught while trying to write the LoadModule information to the ObsoleteLm UP xml file",
                        aThrowable);
        }

        //Set up the document.
        theObsoleteLmUpDocumentProxy.setSyntaxVersion("PAJ1");
        // This marks the document as the obsolete UP, and unknown attributes are ignored when it
        // is processed.
        theObsoleteLmUpDocumentProxy.setIsObsoleteLmUP(true);
        theObsoleteLmUpDocumentProxy.setIgnoreUnknownAttributes(true);
        theObsoleteLmUpDocumentProxy.setLoadModulesProxy(theLoadModules);
        theObsoleteLmUpDocumentProxy.setProductDataProxy(new ProductDataProxy(theProductData));

        return theObsoleteLmUpDocumentProxy;
    }


    /**
     * Removes the Obsolete LM Upgrade Control Files, i.e. <Obsolete LM UP Product No>_<Obsolete LM UP Revision>.xml, its "Original" copy and its folder
     *
     * @param aNodeUpRootPath Root directory for the UCFs
     * @param aProductNumber Product number for the UCFs
     * @param aProductRevision Product revision for the UCFs
     *
     */
    private static void removeUcfs(String aNodeUpRootPath,
                                   String aProductNumber,
                                   String aProductRevision)
    {
        //Removing <UP Product No>_<UP Revision>.xml.
        String theObsoleteLmUP_FilePath = aNodeUpRootPath + aProductNumber + "_" + aProductRevision + "/" + aProductNumber + "_" + aProductRevision + ".xml";
        // Each delete ignores its result. The file and its "Original" copy go first, because the
        // folder can only be removed once it is empty.
        File theObsoleteLmUP_File = new File(theObsoleteLmUP_FilePath);
        if (theObsoleteLmUP_File.exists())
        {
            theObsoleteLmUP_File.delete();
        }
        //Removing <UP Product No>_<UP Revision>.xmlOriginal.
        File theObsoleteLmUP_OriginalFile = new File(theObsoleteLmUP_FilePath + "Original");
        if (theObsoleteLmUP_OriginalFile.exists())
        {
            theObsoleteLmUP_OriginalFile.delete();
        }


        //Removing folder <UP Product No>_<UP Revision>.
        String theUpFolderPath = aNodeUpRootPath + aProductNumber + "_" + aProductRevision + "/";
        File theUpFolder = new File(theUpFolderPath);
        // File.delete removes only an empty directory. If other files remain, the folder stays.
        if (theUpFolder.exists() && theUpFolder.isDirectory())
        {
            theUpFolder.delete();
        }
    }


    /**
     * Creates the UCF containing a UP MO and corresponding LoadModule MOs (managed objects) that does not belong to any UP.
     *
     * @param aNodeUpRootPath Root path for the UCFs
     * @param anObsoleteUP_ProductData Product data object, specifies contents for the created UCF
     * @param aLoadModuleInformationExtendeds Collection containing LoadModuleInformationExtendeds belonging to the UP, i.e. containing the actual LM MOs that should be created in the UCF
     *
     * @return boolean True whenever the UCF has been successfully created, otherwise false
     *
     */
    private static boolean createObsoleteLmUP_UCF(String aNodeUpRootPath,
                                                  ProductDataContainer anObsoleteUP_ProductData,
                                                  Collection aLoadModuleInformationExtendeds)
    {
        if (Trace.valid(objectCreatorClass,
                        20))
            Trace.debug(objectCreatorClass,
                        20,
                        "createObsoleteLmUP_UCF(String aNodeUpRootPath, ProductDataContainer anObsoleteUP_ProductData, Collection aLoadModuleInformationExtendeds)",
                        "aNodeUpRootPath: " + aNodeUpRootPath + "\n\tanObsoleteUP_ProductData: " + anObsoleteUP_ProductData + "\n\taLoadModuleInformationExtendeds: " + aLoadModuleInformationExtendeds);


        //Product no and rev representing the new ObsoleteLm UP.
        String theObsoleteLM_UP_ProductNumber = anObsoleteUP_ProductData.getNumber();
        String theObsoleteLM_UP_ProductRevision = anObsoleteUP_ProductData.getRevision();


        String theObsoleteLM_UP_Identifier = theObsoleteLM_UP_ProductNumber + "_" + theObsoleteLM_UP_ProductRevision;
        String theObsoleteLmUPFolderPath = aNodeUpRootPath + theObsoleteLM_UP_Identifier + "/";
        String theObsoleteLmUPFilePath = theObsoleteLmUPFolderPath + theObsoleteLM_UP_Identifier + ".xml";

        File theNodeUpRootFile = new File(aNodeUpRootPath);
        // mkdir creates only the last path level, so the parent of the root must already exist.
        // Its result, and the result of the folder mkdir below, is not checked. A failure shows up
        // later when the FileOutputStream is opened.
        if (!theNodeUpRootFile.exists())    //First, create the NodeUp root folder, if it doesnt exists.
        {
            theNodeUpRootFile.mkdir();
        }

        File theDirectoryForObsoleteLmUPContent = new File(theObsoleteLmUPFolderPath);
        theDirectoryForObsoleteLmUPContent.mkdir();

        DocumentObjectProxy doc = createObsoleteLmUpDocumentObjectProxy(anObsoleteUP_ProductData.getNumber(),
                                                       anObsoleteUP_ProductData.getRevision(),
                                               aLoadModuleInformationExtendeds);

        PrintStream ps = null;                         //The writer for the xml document.
        try
        {
            File theInitLM_ProductFile = new File(theObsoleteLmUPFilePath);
            // This overwrites any existing file with the same name.
            ps = new PrintStream(new FileOutputStream(theInitLM_ProductFile));
            Vector theComments = new Vector();
            theComments.addElement("This file is automatically generated by System Upgrade");
            doc.setGeneralComments(theComments);
            doc.printXml(ps, "");
            try   //Copy the created UCF to an "Original" backup file.
            {
                // The stream is closed before the copy so that the "Original" backup gets the
                // complete, flushed content. A failure in the close or the copy is only warned
                // about and still returns true, so the backup may be missing.
                ps.close();
                FileHandler.copyFile(theInitLM_ProductFile, new File(theObsoleteLmUPFilePath + "Original"));
            }
            catch (Throwable t)
            {
                Trace.warning(objectCreatorClass,
                              "createObsoleteLmUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData, Collection aLoadModules)",
                              "Failed to close the handle to the ObsoleteLm UP XML file. \n\ttheInitLMFilePath: " + theObsoleteLmUPFilePath);
            }
            //We are done with creating a ObsoleteLm UP.
            if (Trace.valid(objectCreatorClass,
                            22))
               Trace.debug(objectCreatorClass,
                             22,
                             "createObsoleteLmUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData, Collection aLoadModules)",
                             "An ObsoleteLm UP xml file has been created");

        	return true;
     	}
     	catch(Throwable aThrowable)
     	{
        	Trace.error(objectCreatorClass,
                        "createObsoleteLmUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData, Collection aLoadModules)",
                        "Throwable caught while trying to write to the ObsoleteLm UP xml file",
                        aThrowable);
        	// The stream may still be open if printXml failed. Closing it here releases the
        	// handle. The folder and any partial file are left in place.
        	if (ps != null)
        	{
            	try
            	{
                    ps.close();
            	}
                 catch(Throwable t)
                 {
                    Trace.error(objectCreatorClass,
                                "createInitUP_UCF(String aNodeUpRootPath, ProductDataContainer anInitUP_ProductData)",
                                "A Throwable occured when trying to close the handle to the ObsolteteLm UP xml file. \n\tThrowable data: " + aThrowable.toString(),
                                t);
                }
            }
        }
        // Reached only when writing failed. The caller then skips creating the UP MO.
        return false;
    }


    /**
     * Returns a product number and revision intended to be used for the ObsoleteLm UP that can be directly used by the system upgrade.
     *
     * @return ProductNumberAndRevisionInterface Object containing a valid (not yet used) product no and revision
     *
     * @throws CreateException Thrown when a valid productno and revision for ObsoleteLmUP could not be found
     *
     */
    private static ProductNumberAndRevisionInterface createValidProductNumberAndRevisionForObsoleteUP() throws CreateException
    {
        if (Trace.valid(objectCreatorClass,
                        20))
            Trace.debug(objectCreatorClass,
                        20,
                        "createValidProductNumberAndRevisionOfObsoleteUP()");

        ProductNumberAndRevisionInterface theProductNumberAndRevision = null; //The theProductNumberAndRevision to be used for Obsolete UP.
        UpgradePackageMO_HandlerInterface theUpgradePackageMO_HandlerInterface = ServiceFinder.getUpgradePackageMO_HandlerInterface();

        try
        {
            // The product number is fixed, so only the revision tells obsolete UPs apart.
            String theProductNumberOfObsoleteLmUP = "OBSOLETE_LM_UP";
            //Revisions A1..A9 are tried in order.
            String theProposedProductRevision = null;
            String theProposedUpgradePackageMoName = null;
            UpgradePackageMoExtended theProductRevisionAlreadyUsed = null;

            String thePROPOSED_OBSOLETE_LM_UP_PRODUCT_REVISION = "A";

            // Only revisions A1 to A9 are tried, in order; the first one free both as a product
            // number/revision pair and as an MO name wins. If all nine are taken, no revision is
            // chosen and CreateException is thrown below.
            for (int i = 1; i < 10; i++)
            {
                //Forge revision for Obsolete UP.
                theProposedProductRevision = thePROPOSED_OBSOLETE_LM_UP_PRODUCT_REVISION + i;

                if (Trace.valid(objectCreatorClass,
                                20))
                    Trace.debug(objectCreatorClass,
                                20,
                                "createValidProductNumberAndRevisionOfObsoleteUP()",
                                 "Checking if UP MO with productnumber: " + theProductNumberOfObsoleteLmUP + " and revision: "
                                  + theProposedProductRevision + " exists.");

                //If there is no UP MO having this product no and rev, also check the UP MO names.
                if (theUpgradePackageMO_HandlerInterface.getUpgradePackageMo(theProductNumberOfObsoleteLmUP, theProposedProductRevision) == null)
                {
                    //Get the corresponding UP MO name,
                    //indicative that you found another valid productnumber and revision.
                    theProposedUpgradePackageMoName = theProductNumberOfObsoleteLmUP + "_" + theProposedProductRevision;

                    // The name check is needed as well as the number/revision lookup, because an
                    // existing UP MO could carry the name OBSOLETE_LM_UP_An while holding other
                    // product data. The name match ignores case.
                    theProductRevisionAlreadyUsed = getExistingUpgradePackageMO_WithID(theUpgradePackageMO_HandlerInterface.getUpgradePackageMOs(),
                                                                                       theProposedUpgradePackageMoName);

                    if (theProductRevisionAlreadyUsed == null)  //The revision must have been completly free in order to produce this UP.
                    {
                        theProductNumberAndRevision = new ProductNumberAndRevision(theProductNumberOfObsoleteLmUP, theProposedProductRevision);
                        break;
                    }
                }
            }

            if (theProductNumberAndRevision == null)
            {
                throw new CreateException("Could not find a revision for the ObsoleteLmUP. Probably " +
                                        "too many UPs with product number " + theProductNumberOfObsoleteLmUP + "exists.");
            }
            else
            {
                if (Trace.valid(objectCreatorClass,
                                21))
                    Trace.debug(objectCreatorClass,
                                21,
                                "createValidProductNumberAndRevisionOfObsoleteUP()",
                                "Returning - theProductNumberAndRevision: " + theProductNumberAndRevision);
            }
        }
        catch (CreateException aCreateException)
        {
            // CreateException is rethrown unchanged so that the catch below does not wrap it a
            // second time. Any other exception, including one from the MO handler lookups, becomes
            // a CreateException that keeps only its text.
            throw aCreateException;
        }
        catch(Exception anException)
        {
            throw new CreateException("Exception caught when calculating product no and rev for new Obsolete MO: " + anException);
        }

        return theProductNumberAndRevision;
    }


    /**
     * Finds the UpgradePackageMO having ID aProposedUpgradePackageMoName in the list of existing UpgradePackageMOs.
     *
     * @param aUpgradePackageMos Contains the UpgradePackageMOs that shall be searched
     * @param aProposedUpgradePackageMoName UP MO name to be found
     *
     * @return UpgradePackageMoExtended The sought for UP MO, NULL if not found
     *
     */
    private static UpgradePackageMoExtended getExistingUpgradePackageMO_WithID(Collection aUpgradePackageMos, String aProposedUpgradePackageMoName)
    {
        UpgradePackageMoExtended theUpgradePackageMO = null;

        for (Iterator anIterator = aUpgradePackageMos.iterator(); anIterator.hasNext();)
        {
            theUpgradePackageMO = (UpgradePackageMoExtended)anIterator.next();
            // Every element is cast to UpgradePackageMoExtended, so the collection must hold only
            // such MOs. An MO whose naming attribute value is null would throw here.
            if (theUpgradePackageMO.getNamingAttributeValue().equalsIgnoreCase(aProposedUpgradePackageMoName))
            {
                break;
            }
            else
            {
                // The reference is reset on a mismatch so that running off the end returns null
                // instead of the last MO examined.
                theUpgradePackageMO = null;
            }
        }

        return theUpgradePackageMO;
    }


    /**
     * Creates an UP MO named productNumber_productRevision, ready to be defined with product data and LM MOs
     *
     * @param anObsoleteLmUP_Data Shadow data for the ObsoleteLm UP
     * @param aCoordinator CMW coordinator
     *
     * @return UpgradePackageMoExtended The created ObsoleteLm UP
     *
     * @throws MoAccessException
    */
    private static UpgradePackageMoExtended createObsoleteLmUP(UpgradePackageShadowData anObsoleteLmUP_Data, Coordinator aCoordinator) throws MoAccessException
    {
        if (Trace.valid(objectCreatorClass,
                        20))
            Trace.debug(objectCreatorClass,
                        20,
                        "createObsoleteLmUP(UpgradePackageShadowData anObsoleteLmUP_Data, Coordinator aCoordinator)",
                        "anObsoleteLmUP_Data: " + anObsoleteLmUP_Data + "\n\taCoordinator: " + SuLib.toString(aCoordinator));

        UpgradePackageMoExtended theObsoleteLmUP = null;

        ProductDataContainer theProductData = anObsoleteLmUP_Data.getProductData();

        //Create Attribute Data.
        UpgradePackageCreateAttributeData theAttributeData = new UpgradePackageCreateAttributeData("userLabel",
                                                                                                   "FTP_ServerIP_Address",
                                                                                                   "upgradePackageXML_FilePathOnFTP_Server",
                                                                                                   "anonymous",
                                                                                                   "anonymous",
																								   0,
																								   1);

        // These base UP values and the FTP attribute values above are placeholder strings, not
        // real data.
        BaseUP_Data theBaseUP_Data = new BaseUP_Data("BaseProductNumber",
                                                     "BaseProductRevision",
                                                     "BaseProductName",
                                                     "BaseUpgradeControlFilePath");

        //Create the ObsoleteLm UP, named productNumber_productRevision.
        theObsoleteLmUP = (UpgradePackageMoExtended)UpgradePackageMoImpl.create(((SingletonMoFactory)MoFactoryMgr.instance().lookup("SwManagement")).getMo(),
                                                                                theProductData.getNumber() + "_" + theProductData.getRevision(),
                                                                                anObsoleteLmUP_Data,
                                                                                theAttributeData,
                                                                                theBaseUP_Data,
                                                                                aCoordinator);

        // The flag is set after creation, so create itself treats this UP like any other.
        theObsoleteLmUP.setIsObsoleteLmUP();

        if (Trace.valid(objectCreatorClass,
                        21))
            Trace.debug(objectCreatorClass,
                        21,
                        "createObsoleteLmUP(UpgradePackageShadowData anObsoleteLmUP_Data, Coordinator aCoordinator)",
                        "Returning - theObsoleteLmUP: " + theObsoleteLmUP);

        return theObsoleteLmUP;
    }


        /**
         * Get a date string on according to the format yyyyMMdd.
         *
         * @return The date string
         *
         */

        private static String getDateString()
        {
            // A new SimpleDateFormat is made on every call because the class is not thread-safe.
            // With the default time zone, 5 March 2024 gives "20240305".
            return new SimpleDateFormat("yyyyMMdd").format(new Date());
        }


    //Trace control variables.
    static Class objectCreatorClass = loadClass("se.elnolia.cello.upgradepackage.create.UpgradePackageObsoleteCreator");
    /**
     * These are resolved when the class is initialised. A missing class makes initialisation fail
     * with NoClassDefFoundError, which keeps the ClassNotFoundException as its cause.
     */
    static Class constantsInterfaceClass = loadClass("se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface");
    static Class upgradePackageCreatorClass = loadClass("se.elnolia.cello.upgradepackage.create.UpgradePackageCreator");


 static Class loadClass(String name){
	   try{
	       return Class.forName(name);
	   } catch(ClassNotFoundException ex){
	       // initCause returns Throwable, so the cast is needed to throw it as an Error without
	       // declaring it.
	       throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);        
	   }
}


}
