/*
 * Creates Upgrade Package managed objects from a create request. The attribute list is checked and
 * consumed into an UpgradePackageCreateAttributeData. The Upgrade Control File is then fetched
 * from the FTP server through the OsaSwInstall proxy, and its ProductData element is parsed and
 * validated. The UCF's product number and revision drive the MO identity and the node folder where
 * the file and its "Original" copy are stored. create runs this whole path in a fixed order; the
 * static helpers each do one step and report failure by exception, which create turns into
 * CreateException, while uniqueness is checked against every UpgradePackage MO in MoRepository
 * before anything is written. Besides constants, the only shared state is the trace class
 * reference, and several helpers are public and usable without create.
 */
package se.elnolia.cello.upgradepackage.create;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.AttrMissingAtCreateException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotHandledAttributeTypeException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUCF;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallFileResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.parser.UpgradeControlFileNotFoundException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.interfaces.ProductDataProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.exception.FtpServerNotAccessibleException;
import se.elnolia.cello.upgradepackage.main.exception.GetFileException;
import se.elnolia.cello.upgradepackage.main.exception.InsufficientDiskspaceException;
import se.elnolia.cello.upgradepackage.main.exception.IpAddressException;
import se.elnolia.cello.upgradepackage.main.exception.ProductNumberAndRevisionAlreadyInUseException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.parser.UpgradePackageSAXdh;
import se.elnolia.cello.upgradepackage.util.datacontainer.BasedOnUpgradePackagesContainer;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.proxyhandler.swinstall.OsaSwInstallProxyHandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;

/**
 * Class for creation of the upgrade package managed objects.
 * <p>
 *    All MO name handling for the Upgrade Package MO is done via the create method.
 *    The MO instance is created based on the contents of the Upgrade Control File
 *    downloaded from the FTP Server.</p>
 */
public class UpgradePackageCreator {

    /**
     * Value for text nobody supplied: the unset user label, the empty fields of the initial
     * installation and product data handed to the new MO, and the empty filter string.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Suffix appended straight onto the stored UCF's absolute path to name its second copy, so
     * '<root>/N1_R2/N1_R2.xml' becomes '<root>/N1_R2/N1_R2.xmlOriginal'. Being public, the same
     * name can be rebuilt outside this class.
     */
    public static final String ORIGINAL = "Original";
    
    /**
     * Three-state code returned by verifyAndGetSendEvents. 0 means the attribute was absent, and
     * create then inherits the setting from the current upgrade package instead of defaulting to
     * off.
     */
    private static final int SEND_EVENTS_NOT_DEFINED = 0;
    /**
     * Code for sendEvents given as Boolean true.
     */
    private static final int SEND_EVENTS_ON = 1;
    /**
     * Code for sendEvents given as Boolean false; it is kept distinct from 0 so an explicit false
     * is never overridden by the current package's value.
     */
    private static final int SEND_EVENTS_OFF = 2;

    
    /**
     * Prefix of reserved RDNs; isRDN_Allowed rejects a name with this prefix only when the text up
     * to the next underscore parses as an integer.
     */
    private static final String VIRTUAL_ = "Virtual_";
    /**
     * Used only to build the rejection message in create, not in the RDN check itself.
     */
    private static final String OF = "of";
    
   // *************************************************************************
    // * Create method for the Upgrade Package MO create operation
    // * ***********************************************************************

    /**
     * This method creates an instance of the UpgradePackageMo class. 
     *
     * <p>The Upgrade Control File is downloaded from the FTP server, its product data
     *    is validated and stored on the node together with a copy of the original file,
     *    after which the Upgrade Package MO is created.</p>
     *
     * @param  aParent                  The Managed Object in the role of the parent in the MOM hierarchy.
     * @param  anAttributeList          A list of attribute values to be set.
     * @param  anIdentifier             The naming attribute value for the new Managed Object.
     * @param  aSource                  The source (LDN) when create is applied to a target class
     *                                   of an association. <b>Source</b> shall be <b>null</b> 
     *                                   for non-association creates
     * @param  aCoordinator             A transaction coordinator.
     *
     * @return  The new Managed Object
     *
     * @throws  MoAccessException                         Thrown as a CreateException when the
     *                                                   creation of the MO fails.
     */

    public static ManagedObject create(ManagedObject         aParent,        
                                        AttrList               anAttributeList,
                                        String                 anIdentifier,
                                        ManagedObject          aSource, 
                                        Coordinator            aCoordinator)     
                                        throws MoAccessException {

        // Entry trace. The message, listing every argument, is built only when Trace.valid allows
        // level 20 for this class, so the StringBuffer work is skipped when tracing is off; the
        // same guard pattern is used throughout the class.
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, " 
                + "ManagedObject aSource, Coordinator aCoordinator)", 
                  new StringBuffer().append("aParent: ")
                        .append(aParent)
                        .append("\n\tanAttributeList: ")
                        .append(anAttributeList)
                        .append("\n\tanIdentifier: ")
                        .append(anIdentifier)
                        .append("\n\taSource: ")
                        .append(aSource)
                        .append("\n\taCoordinator: ")
                        .append(SuLib.toString(aCoordinator)).toString());
        }
		// Called before any attribute checking, so whatever createInitUP does with the coordinator
		// happens even for requests that are rejected further down.
		new UpgradePackageInitialCreator().createInitUP(aCoordinator);
 
        // Holds the parsed create attributes; it is assigned inside the try because
        // verifyAndGetAttributes can throw, and each of its failures is mapped to CreateException
        // in the catch clauses below.
        UpgradePackageCreateAttributeData theUpgradePackageCreateAttributeData;
        // Proxy of the parsed UCF, filled by validateUCF once the file has been downloaded.
        DocumentObjectProxyInterface  theUCF_ProxyInterface             = null;

        // Product data of the UP itself, read from the UCF.
        ProductDataContainer baseUpProductData = null;

        // Step order matters: attributes are validated and removed first, then the RDN check, the
        // download, the parse, the identity choice and the duplicate checks, and only then are
        // folders and files written. A request rejected by any of these checks therefore leaves no
        // per-package folder behind.
        try {

            // Consumes anAttributeList: each recognised attribute is removed as it is read, and
            // anything left over raises NoSuchAttributeException, so on success the caller's list
            // is empty.
            theUpgradePackageCreateAttributeData = verifyAndGetAttributes(anAttributeList);

            // A null identifier skips the check and lets getUpgradePackageMO_Id generate one; an
            // empty string also passes because it starts with neither reserved prefix and is then
            // replaced by a generated name. For example 'Virtual_2_x' is rejected while
            // 'Virtual_a_x' is accepted.
            if (anIdentifier != null && !isRDN_Allowed(anIdentifier))  {
                // Only text for the log and exception messages; the actual rules live in
                // isRDN_Allowed.
                String notAllowedStuff = " " + VIRTUAL_ + "x_" + OF + "... or OBSOLETE_LM_UP ";
                Trace.log1(upgradePackageCreatorClass, 
                        "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, " 
                        + "ManagedObject aSource, Coordinator aCoordinator)",
                        "The given RDN value is not allowed i.e. creation of Upgrade"
                        + " Package MOs must not start with" + notAllowedStuff + "since these names"
                        + " are reserved by the System Upgrade function itself");
                // Thrown inside the try; the CreateException clause below rethrows it unchanged,
                // so the caller receives exactly this message.
                throw new CreateException("The given RDN value is not allowed i.e. creation of Upgrade"
                        + " Package MOs must not start with" + notAllowedStuff + "since these names"
                        + " are reserved by the System Upgrade function itself");
            }

            // Looks up the constants service for the node paths: the default location the UCF is
            // downloaded to and the root under which each package gets its own folder.
            SystemUpgradeConstantsInterface suConstants = (SystemUpgradeConstantsInterface)ServiceLocatorFacade.getRepository()
                                    .getService(SystemUpgradeConstantsInterface.class);


            // Root of all package folders; getUpgradeControlFilePath appends to it with no
            // separator of its own, so the value is expected to end with one.
            String nodeUpRootPath =
                suConstants.getNodeUpRootPath();

            // Downloads the UCF named by upFilePathOnFtpServer to the node's default UCF path. FTP
            // and FRO failures arrive as the specific exceptions that the catch clauses below map
            // to CreateException.
            File temporaryUCF = getUpgradeControlFileFromFTP_Server(suConstants.getNodeDefaultUCF_Path(),
                                        theUpgradePackageCreateAttributeData);

            if (Trace.valid(upgradePackageCreatorClass, 22)){
                Trace.debug(upgradePackageCreatorClass, 22, 
                  "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, " 
                        + "ManagedObject aSource, Coordinator aCoordinator)", 
                        "Parsing of element Productdata of UP itself in the UCF is started.");
            } //end if
            
            // *****************************************************************
            // check if UCF product data is allowed to use
            // *****************************************************************
             
            theUCF_ProxyInterface = validateUCF(temporaryUCF);           
            
            ProductDataProxyInterface productDataProxy =
                theUCF_ProxyInterface.getProductDataProxyInterface();

            // Assigning baseUpProductData here arms the finally block: from this point on, the
            // parser factory is asked to drop the document object for this number and revision
            // however create ends.
            baseUpProductData = productDataProxy.getProductDataRaw();
            // Case-insensitive, unlike the RDN check: a UCF product number such as
            // 'obsolete_lm_up1' is refused just like the upper-case form.
            if (!isProductNumberAllowed(baseUpProductData.getNumber()))  {
                String notAllowedStuff = " OBSOLETE_LM_UP ";
                Trace.log1(upgradePackageCreatorClass, 
                        "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, " 
                        + "ManagedObject aSource, Coordinator aCoordinator)",
                        "The given ProductNumber value in UCF is not allowed i.e. productNumber must"
                        + " not start with" + notAllowedStuff + "since this number"
                        + " is reserved by the System Upgrade function itself");
                throw new CreateException("The given ProductNumber value in UCF is not allowed i.e. "
                        + "productNumber must not start with" + notAllowedStuff + "since this number"
                        + " is reserved by the System Upgrade function itself");
            }
            else {
                if (Trace.valid(upgradePackageCreatorClass, 22)){
                    Trace.debug(upgradePackageCreatorClass, 22, 
                        "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, " 
                        + "ManagedObject aSource, Coordinator aCoordinator)", 
                        "Parts of the UCF has been parsed.");
                } //end if
            }

            // A non-empty given identifier is kept as it is; otherwise the name is built as
            // 'number_revision', with a time-based suffix added when that name is already taken.
            String upgradePackageIdentity = getUpgradePackageMO_Id(anIdentifier, baseUpProductData);

            // *****************************************************************
            // Check that is not possible to create an already existing
            // Upgrade Package
            // *****************************************************************

            verifyThatUpgradePackageMO_DoNotExist(upgradePackageIdentity
                                                 ,baseUpProductData
                                                 ,aCoordinator);

            // ************************************************************
            // Prepare the initial data for the new Upgrade Package MO.
            // ************************************************************
            
            BaseUP_Data baseUpInstallationData =
                new BaseUP_Data(EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING);

            // Per-package folder: the root, then the 'number_revision' text after whitespace and
            // slash removal, then '/'. Both parts come from the UCF's own product data, not from
            // the FTP file name.
            File upgradeControlFileDir = 
                new File(getUpgradeControlFilePath(nodeUpRootPath, 
                         baseUpProductData.getNumber(), 
                         baseUpProductData.getRevision()));
            
            // Target file for the stored UCF: the folder path above followed by
            // 'number_revision.xml', for example '<root>/N1_R2/' plus 'N1_R2.xml'.
            File originalUpgradeControlFile = 
                new File(getUpgradeControlFilePath(nodeUpRootPath, 
                                 baseUpProductData.getNumber(), 
                                 baseUpProductData.getRevision())
                         + getUpgradeControlFileName(baseUpProductData.getNumber(),
                                  baseUpProductData.getRevision()));
            
            // Path of the second copy: the absolute path of the stored file with ORIGINAL
            // appended, not a new extension.
            String originalUpgradeControlFileName = 
                originalUpgradeControlFile.getAbsolutePath() + ORIGINAL;
            
            // Six empty fields passed to the MO constructor as the initial value for this product
            // data; create itself fills none of them.
            ProductDataContainer theOnAxeUP_ProductData = new ProductDataContainer(EMPTY_STRING, EMPTY_STRING
                                                                                  ,EMPTY_STRING, EMPTY_STRING
                                                                                  ,EMPTY_STRING, EMPTY_STRING);
            // Empty filter text handed to the MO at creation.
            String tmpUCF_Filter = EMPTY_STRING;
            
            // Empty collection handed to the MO; nothing in create adds to it.
            BasedOnUpgradePackagesContainer baseUP_ProductIdSequenceCollection = 
                                                       new BasedOnUpgradePackagesContainer();
                                                       
            // Freshly constructed sequence information handed to the MO; create adds nothing to
            // it.
            ValidSequencesInformation validSequences = 
                new ValidSequencesInformation();

            // Resolved sendEvents flag for the new MO; it stays false when the attribute was
            // absent and no current upgrade package is found.
            boolean sendEvents = false; 
            
            // Attribute absent: the value is inherited from the current upgrade package reported
            // by the configuration version handler.
            if ( theUpgradePackageCreateAttributeData.sendEvents == SEND_EVENTS_NOT_DEFINED){
                // value not set by SA
                UpgradePackageMoExtended currentUpFromHandlerTemp = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);
                // A null result means there is no current package, and sendEvents stays false.
                if(currentUpFromHandlerTemp != null && currentUpFromHandlerTemp instanceof UpgradePackageMoExtended){
                    // Current UP found that is a real MO. get the value from it.
                    sendEvents = currentUpFromHandlerTemp.getSendEvents(null);                   
                }
            }
            else {
                // An explicit attribute value wins over the current package: code 1 gives true and
                // code 2 gives false.
                if (theUpgradePackageCreateAttributeData.sendEvents == SEND_EVENTS_ON){
                    sendEvents = true;                   
                }
                else {
                    sendEvents = false;                   
                }
            } //end else
             
             // A new MO starts with the Undefined requested type and its matching text, both
             // handed to the constructor below.
             RequestedTypeOfUP theRequestedTypeOfUP = RequestedTypeOfUP.Undefined;
             String theRequestedTypeOfUpgrade = "Undefined";
            
            // *****************************************************************
            // create the folder structure for the UP installation
            // *****************************************************************
            
            upgradeControlFileDir.mkdirs();

            // *****************************************************************
            // store the UCF file in the node UP root folder
            // *****************************************************************
            
            SuLib.copyUCF(temporaryUCF, originalUpgradeControlFile);
            
            // Runs only after the copy, so the content survives in originalUpgradeControlFile. The
            // boolean result of delete is not checked, so a temporary file that cannot be removed
            // does not stop creation.
            temporaryUCF.delete();
            
            // *****************************************************************
            // copy the stored UCF file to the "Original" copy
            // *****************************************************************
            
            SuLib.copyUCF(originalUpgradeControlFile, new File(originalUpgradeControlFileName));
                        
            // *****************************************************************
            // generate checksums of both UCF copies
            // *****************************************************************
            
            ChecksumHandler checksumHandler = new ChecksumHandler();
            // Checksum of the ORIGINAL copy, computed after both copies exist; both checksum
            // values go into the MO constructor.
            ChecksumFileResultInterface checksumOrigFile =
                checksumHandler.checksumUCF(originalUpgradeControlFileName);
            
            // Checksum of the node copy, which was the source of the copy above, so both checksums
            // are taken from the same content.
            ChecksumFileResultInterface checksumNodeFile =
                checksumHandler.checksumUCF(originalUpgradeControlFile.getAbsolutePath());
            
            // The MO is built last, once the folder and both files exist, from the chosen
            // identity, both UCF paths, the product data, the attribute data, the initial empty
            // values prepared above, the resolved sendEvents flag, both checksums and the
            // coordinator.
            UpgradePackageMoImpl upgradePackageMo = new UpgradePackageMoImpl(aParent, upgradePackageIdentity
                                                                            ,originalUpgradeControlFile
                                                                            ,baseUpProductData
                                                                            ,theUpgradePackageCreateAttributeData
                                                                            ,baseUpInstallationData
                                                                            ,originalUpgradeControlFileName
                                                                            ,false  
                                                                            ,theRequestedTypeOfUpgrade
                                                                            ,theOnAxeUP_ProductData                                                                          
                                                                            ,tmpUCF_Filter
                                                                            ,baseUP_ProductIdSequenceCollection
                                                                            ,validSequences
                                                                            ,sendEvents
                                                                            ,theRequestedTypeOfUP
                                                                            ,checksumOrigFile.getChecksum()
                                                                            ,checksumNodeFile.getChecksum()
                                                                            ,aCoordinator);


           if(Trace.valid(upgradePackageCreatorClass, 22)){
                Trace.debug(upgradePackageCreatorClass, 22, 
                    "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, " 
                    + "ManagedObject aSource, Coordinator aCoordinator)", 
                    new StringBuffer().append("Upgrade Package MO created.\n\tUpgradePackageId: ")
                    .append(upgradePackageIdentity)
                    .append("\n\tProduct Number: ")
                    .append(baseUpProductData.getNumber())
                    .append("\n\tProduct Revision: ")
                    .append(baseUpProductData.getRevision())
                    .append("\n").toString());    
           } //end if
            
           // The finally block still runs after this return and drops the document object for the
           // product number and revision.
           return upgradePackageMo;

        } catch (FtpServerNotAccessibleException ftpServerAccessEx) {
           
            // Each known failure is raised again as CreateException carrying only the exception's
            // toString text, so the caller sees the reason but not the original exception object
            // or its stack.
            throw new CreateException(ftpServerAccessEx.toString());
            
        } catch (GetFileException ftpFileGettingEx) {
           
            throw new CreateException(ftpFileGettingEx.toString());
            
        } catch (IpAddressException ipAddrException) {
           
            throw new CreateException(ipAddrException.toString());
            
        } catch (InsufficientDiskspaceException diskSpaceEx) {
           
            throw new CreateException(diskSpaceEx.toString());
            
        } catch (FroRequestFailedException froRequestFailedEx) {

            // Also reached for any unexpected FRO reply code from the download; that exception
            // carries the raw result value.
            throw new CreateException(froRequestFailedEx.toString());

        } catch (MoNameAlreadyTakenException moNAT_Ex){

            // Either the given RDN is in use, or both the generated name and its time-stamped
            // variant are.
            throw new CreateException(moNAT_Ex.toString());

        } catch (ProductNumberAndRevisionAlreadyInUseException prodNrAndRevNotUniqueEx){

            // Another UpgradePackage MO already has this product number and revision.
            throw new CreateException(prodNrAndRevNotUniqueEx.toString());

        } catch (AttrMissingAtCreateException attrMissingAtCrEx){
            // The mandatory ftpServerIpAddress or upFilePathOnFtpServer attribute was missing from
            // the list.
            throw new CreateException(attrMissingAtCrEx.toString());

        } catch (WrongAttributeTypeException wrongAtrTypeEx){
           // An attribute had the wrong Java type, for example sendEvents given as a String, or
           // any attribute given as null.
           throw new CreateException(wrongAtrTypeEx.toString());

        } catch (IllegalInputDataException illegalInputEx){
           // Raised by validateLengthOfString, for example for a 257-character ftpServerIpAddress.
           throw new CreateException(illegalInputEx.toString());

        } catch (NoSuchAttributeException noSuchAtrEx){
           // An attribute was still in the list after all known ones had been removed, either an
           // unknown name or a second entry with a known name.
           throw new CreateException(noSuchAtrEx.toString());

        } catch (ValueOutOfRangeException valueOutOfRangeEx){
           // maxTimeBetweenUpgradeEvents was outside the inclusive range 1 to 60.
           throw new CreateException(valueOutOfRangeEx.toString());

        } catch (CreateException createEx){
           // Rethrown unchanged so messages built in this class, such as the RDN and
           // product-number rejections, are not wrapped a second time.
           throw createEx;

        } catch (UpgradeControlFileParserException ucfe){
            // Parse errors, validation errors and a missing ProductData element, all reported by
            // validateUCF under this one type.
            throw new CreateException(ucfe.toString());
        } catch (Throwable theException){

            // Fallback for everything else, such as MoNotFoundException,
            // NotHandledAttributeTypeException or runtime errors; it is the only branch here that
            // logs at error level with the stack trace before wrapping.
            Trace.error(upgradePackageCreatorClass, 
                    "create(ManagedObject aParent, AttrList anAttributeList, String anIdentifier, " 
                    + "ManagedObject aSource, Coordinator aCoordinator)", 
                    new StringBuffer().append("Throwable caught: ")
                          .append(theException).toString(), theException);
    
            throw new CreateException(theException.toString());
        } finally {
            // baseUpProductData is still null when the failure came before the UCF's product data
            // was read, for example a bad attribute or a failed download, and then nothing is
            // removed.
            if(baseUpProductData!=null){
                // Runs on success and failure alike once product data was read, telling the parser
                // factory to remove the document object it holds for this product number and
                // revision.
                UpgradeControlFileParserFactory.instance()
	                   .removeDocumentObjectForUpgradePackage(baseUpProductData.getNumber(), 
	                        baseUpProductData.getRevision());
            }
        }   
    } //end of create
    
    /**
     * Rejects RDNs reserved for the System Upgrade function. Traced cases: 'Virtual_12_of_X'
     * yields '12', which parses, so false; 'Virtual_abc_x' fails to parse, so true; 'Virtual_7'
     * has no second underscore, so true; 'OBSOLETE_LM_UP_1' gives false. Matching is
     * case-sensitive, so 'virtual_1_x' is accepted. rdn must not be null; create checks that
     * before calling.
     */
    private static boolean isRDN_Allowed(String rdn){

        boolean isAllowed = true;
        
        // Names of the form "Virtual_<number>_..." are reserved
        
        if(rdn.startsWith(VIRTUAL_)){
            // Drops the prefix, so 'Virtual_12_of_X' leaves '12_of_X'.
            String xNumber = rdn.substring(VIRTUAL_.length(), rdn.length());
            int xNumberEnd = xNumber.indexOf("_");   
            
            // No underscore after the prefix means the name cannot have the reserved
            // 'Virtual_<number>_' form, so it is allowed.
            if (xNumberEnd == -1){
                return isAllowed;
            }
            // '12_of_X' becomes '12'; an empty text here, as in 'Virtual__x', fails to parse and
            // the name is allowed.
            xNumber = xNumber.substring(0, xNumberEnd);   
            
            try {
                // Parsing serves only as a numeric test. new Integer accepts a leading sign, so
                // 'Virtual_-3_x' is rejected too, while digits too large for an int fail to parse
                // and the name is allowed.
                new Integer(xNumber);
                // The given RDN is not allowed
                isAllowed = false;
            }
            catch(Throwable t){
                // If we come here the given RDN is allowed
            }
        }
        else if(rdn.startsWith("OBSOLETE_LM_UP")){
            // The given RDN is not allowed
            isAllowed = false;
        }

        return isAllowed;
    }
    
    /**
     * Both sides are lower-cased before the prefix test, so 'Obsolete_LM_Up9' is refused. A null
     * product number throws NullPointerException, which create's Throwable clause turns into a
     * CreateException.
     */
    private static boolean isProductNumberAllowed(String productNumber){
        // Product numbers starting with 'OBSOLETE_LM_UP' are not valid 
        // (not case sensitive)
        boolean isAllowed = true;

        if (productNumber.toLowerCase().startsWith("OBSOLETE_LM_UP".toLowerCase())){
            // The given product number is not allowed
            isAllowed = false;
        } 
        return isAllowed;
        
    }
    

   // *************************************************************************
    // * Check method for unexpected attributes
    // * ***********************************************************************
    /**
    * Checks if there are more attributes found on the AttributeList.
    * If so, then there is a NoSuchAttributeException thrown.
    *
    * @param    anAttributeList          The initial values for the Attributes of the 
    *                                    new Managed Object.
    *
    * @exception  NoSuchAttributeException                 The given attribute does not exist in the Managed Object.
    */
    private static void areThereMoreUnexpectedAttributes(AttrList anAttributeList) 
                        throws NoSuchAttributeException {

        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                    "areThereMoreUnexpectedAttributes(AttrList anAttributeList)", 
                    new StringBuffer().append("anAttributeList: ")
                          .append(anAttributeList).toString());
        }

        // Called only after every known attribute has been read and removed, so a non-empty list
        // means an unknown or duplicated attribute. Only the first leftover name is reported: a
        // list left holding 'foo' and 'bar' reports 'foo', and a second 'user' entry left behind
        // after the first was consumed is reported as 'user'.
        if (anAttributeList.size() != 0) {
            // Report the first remaining attribute as the unexpected one.
            Trace.info(upgradePackageCreatorClass, "areThereMoreUnexpectedAttributes ( AttrList anAttributeList )",
                       new StringBuffer().append("Unexpected attribute ")
                             .append(anAttributeList.getName(0))
                             .append(" found in attribute list.").toString());
            throw new NoSuchAttributeException(anAttributeList.getName(0), "UpgradePackage");
        }
    } //end of areThereMoreUnexpectedAttributes



    /**
    * Converts the given FTP server host name or IP Address
    * (Internet Protocol address) to an IP Address.
    *
    * @param    anFTP_ServerHostNameOrIP_Address       The FTP server IP Address to be checked, 
    *                                                 (or the host name to be converted to an IP address).
    *
    * @returns  The FTP server IP Address.
    *
    * @exception IpAddressException               The given host name or IP Address could not be resolved.
    */
    private static String checkAndGetFTP_ServerIP_Address(String anFTP_ServerHostNameOrIP_Address) 
                          throws IpAddressException {
                      
        String theFtpServerIP_Address = EMPTY_STRING;

        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                    "checkAndGetFTP_ServerIP_Address(String anFTP_ServerHostNameOrIP_Address)",
                      new StringBuffer().append("anFTP_ServerHostNameOrIP_Address: ")
                            .append(anFTP_ServerHostNameOrIP_Address).toString());
        }
        
        // InetAddress.getByName accepts either an address literal, which it returns without a name
        // lookup, or a host name, which it resolves. getHostAddress gives the textual numeric
        // form, and that form is what the download method sends to the FRO.
        try{
           theFtpServerIP_Address =
               InetAddress.getByName(anFTP_ServerHostNameOrIP_Address).getHostAddress();
            
           return theFtpServerIP_Address;
           
        } catch (UnknownHostException unknownHostEx){
        // Resolution failure is traced only at debug level 40; the IpAddressException below is
        // mapped by create to CreateException.
        if (Trace.valid(upgradePackageCreatorClass, 40)){
            Trace.debug(upgradePackageCreatorClass, 40, 
                    "checkAndGetFTP_ServerIP_Address(String anFTP_ServerHostNameOrIP_Address)",
                        new StringBuffer().append("UnknownHostException caught when converting/checking ")
                            .append("FTP server host name/IP address,\n\t")
                            .append("anFTP_ServerHostNameOrIP_Address: ")
                            .append(anFTP_ServerHostNameOrIP_Address)
                            .append("\n\tUnknownHostException info: ")
                            .append(unknownHostEx.toString()).toString());
        }
            throw new IpAddressException(new StringBuffer()
                             .append("Verification of requested host name/IP address failed")
                             .append(",\n\trequested host name/IP address: ")
                             .append(anFTP_ServerHostNameOrIP_Address)
                             .append("\n\tUnknownHostException info: ")
                             .append(unknownHostEx.toString()).toString());
        }
    } //end of checkAndGetFTP_ServerIP_Address
    
    /**
     * This method specifies which requested type of upgrade package is going to be
     * installed.
     * @param aTypeOfUCF identifies which type of UCF we have in the upgrade package  
     * @return the requested type of upgrade package
     * @exception MoAccessException
     */
         public static RequestedTypeOfUP defineRequestedTypeOfUP(TypeOfUCF aTypeOfUCF)
                                  throws MoAccessException{
                                  
             // Starts from the type matching the UCF type's numeric value; for a non-delta UCF, or
             // a delta UCF while no current package exists, this is the result.
             RequestedTypeOfUP theRequestedTypeOfUP = RequestedTypeOfUP.Undefined;

             int theType;
            
                     
         if (Trace.valid(upgradePackageCreatorClass, 20)){
             Trace.debug(upgradePackageCreatorClass, 20, 
                         "defineRequestedTypeOfUP(TypeOfUCF anUCF_Type)",
                             new StringBuffer().append("\n\tTypeOfUCF: ")
                             .append(aTypeOfUCF).toString());
         }               
         theRequestedTypeOfUP = RequestedTypeOfUP.getInstance(aTypeOfUCF.getValue());
                 
         // Only delta UCFs depend on what is installed: the actual type of the current upgrade
         // package picks the delta variant.
         if(aTypeOfUCF.isDelta()){
             // Null when there is no current package, in which case the value from getInstance is
             // kept.
             UpgradePackageMoExtended currentUpgradePackage = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);
             if (currentUpgradePackage != null){
                 theType = currentUpgradePackage.getActualTypeOfUP(null); 
                 ActualTypeOfUP theActualTypeOfUP = ActualTypeOfUP.getInstance(theType);
                 if (Trace.valid(upgradePackageCreatorClass, 20)){
                     Trace.debug(upgradePackageCreatorClass, 20, 
                             "defineRequestedTypeOfUP(TypeOfUCF anUCF_Type)",
                               new StringBuffer().append("\n\ttheType: ")
                               .append(theType)
                               .append("\n\ttheActualTypeOfUP: ")
                               .append(theActualTypeOfUP).toString());
                 }

                 // Flags are tested in priority order: adapted before HW-sensitive before
                 // selective, so a type that is both adapted and selective yields DeltaAdapted.
                 if(theActualTypeOfUP.isAdapted()){
                     theRequestedTypeOfUP =  RequestedTypeOfUP.DeltaAdapted;
                 }
                 else {
                     if(theActualTypeOfUP.isHW_Sensitive()){
                         theRequestedTypeOfUP =  RequestedTypeOfUP.DeltaHW_Sensitive;
                     }
                     else {
                         if(theActualTypeOfUP.isSelective()){
                             theRequestedTypeOfUP =  RequestedTypeOfUP.DeltaSelective;
                         }
                         else {
                             // None of the three flags is set: a warning is logged and the plain
                             // Adapted type, not a delta type, is returned.
                             Trace.warning(upgradePackageCreatorClass, "defineRequestedTypeOfUP",
                                 new StringBuffer().append("Received ActualTypeOfUP might be wrong,")
                                 .append("\n\treceived theActualTypeOfUP: ")
                                 .append(theActualTypeOfUP)
                                 .append("\n\treceived type: ")
                                 .append(theType)
                                 .append("\n\treturning RequestedTypeOfUP Adapted. ").toString());
                             theRequestedTypeOfUP =  RequestedTypeOfUP.Adapted;
                         }
                     }
                 }
             } //end if currentUpgradePackage != null
         } //end if isDelta
         
         if (Trace.valid(upgradePackageCreatorClass, 20)){
             Trace.debug(upgradePackageCreatorClass, 20, 
                         "defineRequestedTypeOfUP(TypeOfUCF anUCF_Type)",
                             new StringBuffer().append("\n\taTypeOfUCF: ")
                             .append(aTypeOfUCF)
                             .append("\n\tReturning theRequestedTypeOfUP: ")
                             .append(theRequestedTypeOfUP).toString());
         }
            
         return theRequestedTypeOfUP;
     } //end of defineRequestedTypeOfUP
    
    
    
    /**
     * This method calls the download UCF from FTP server method.
     * 
     * @exception  MoAccessException                      Thrown when the download of the 
     *                                                    UCF fails.
     */
    private static File getUpgradeControlFileFromFTP_Server(
                             String aTemporaryUCF_Path
                            ,UpgradePackageCreateAttributeData anUpgradePackageCreateAttributeData)
                            throws MoAccessException{

    
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                      "getUpgradeControlFileFromFTP_Server(String aTemporaryUCF_Path, "
                  + "UpgradePackageCreateAttributeData anUpgradePackageCreateAttributeData)",
                  new StringBuffer().append("aTemporaryUCF_Path: ")
                        .append(aTemporaryUCF_Path)
                        .append("\n\tanUpgradePackageCreateAttributeData: ")
                        .append(anUpgradePackageCreateAttributeData).toString());
        }
    
        // Unpacks the FTP fields from the attribute container; user and password hold the
        // 'anonymous' defaults when the request did not supply them.
        File theTemporaryUCF = getUpgradeControlFileFromFTP_Server(aTemporaryUCF_Path,
                   anUpgradePackageCreateAttributeData.ucfPathOnFtpServer,
                   anUpgradePackageCreateAttributeData.ftpServerIP_Address,
                   anUpgradePackageCreateAttributeData.userIdentifier,
                   anUpgradePackageCreateAttributeData.userPassword);
    
        return theTemporaryUCF;
    
    } //end of getUpgradeControlFileFromFTP_Server

    /**
     * This method calls the FRO for download UCF from FTP server.
     * 
     * @exception FtpServerNotAccessibleException               The FTP server is not accessible.
     * @exception  FroNotAccessibleException                    Not able to reach the FRO. 
     * @exception GetFileException                              The get of the file is failing 
     *                                                        from the FTP Server.
     * @exception IpAddressException               The given FTP server IP Address is not a valid IP Address.
     * @exception FroRequestFailedException                     Response come back from FRO not as predicted
     * @exception InsufficientDiskspaceException                There is not enough disk space for the file.
     */
    public static File getUpgradeControlFileFromFTP_Server(
                             String aTemporaryUCF_Path,
                             String anUcfPathOnFtpServer,
                             String aFtpServerIP_Address,
                             String anUserIdentifier,
                             String anUserPassword) throws FtpServerNotAccessibleException
                                                          ,FroNotAccessibleException
                                                          ,GetFileException
                                                          ,IpAddressException
                                                          ,FroRequestFailedException
                                                          ,InsufficientDiskspaceException{

        // Assigned only on the OK reply; every other path throws, so the return below never sees
        // it unset.
        File theTemporaryUCF;
        
        // The password is never traced by this method; every message shows '****' in its place.
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                          "getUpgradeControlFileFromFTP_Server(String aTemporaryUCF_Path, "
                        + "String anUcfPathOnFtpServer, String aFtpServerIP_Address, "
                        + "String anUserIdentifier,  String anUserPassword)",
                            new StringBuffer().append("aTemporaryUCF_Path: ")
                                              .append(aTemporaryUCF_Path)
                                              .append("\n\tanUcfPathOnFtpServer: ")
      					                      .append(anUcfPathOnFtpServer)
      					                      .append("\n\taFtpServerIP_Address: ")
      						                  .append(aFtpServerIP_Address)
      					                      .append("\n\tanUserIdentifier: ")
      					                      .append(anUserIdentifier)
      					                      .append("\n\tUser password: ")
      					                      .append("****").toString());
        }
    
        // Reassigned to the resolved address, so the FRO request and every later trace message use
        // the numeric form rather than the text the operator gave.
        aFtpServerIP_Address =  checkAndGetFTP_ServerIP_Address(aFtpServerIP_Address);
                
        // Fails with FtpServerNotAccessibleException when the OsaSwInstall proxy handler rejects
        // the user ID, before any request goes to the FRO.
        verifyAndGetFTP_ServerUserID_MaxLength(anUserIdentifier);
        
        // Proxy for the software-install FRO, fetched from the service locator on each call.
        OsaSwInstallProxyAccess swi_Interface = (OsaSwInstallProxyAccess)ServiceLocatorFacade
                                                      .getRepository().
                                                      getService(OsaSwInstallProxyAccess.class);

        if (Trace.valid(upgradePackageCreatorClass, 22)){
            Trace.debug(upgradePackageCreatorClass, 22, 
                          "getUpgradeControlFileFromFTP_Server(String aTemporaryUCF_Path, "
                        + "String anUcfPathOnFtpServer, String aFtpServerIP_Address, "
                        + "String anUserIdentifier,  String anUserPassword)",
                               "Sending signal 'OsaSwInstallFileReq3'.");
        }
    
        // The FRO downloads the file at anUcfPathOnFtpServer to aTemporaryUCF_Path, and the
        // reply's result field decides the outcome: 1 success, 3 login or address refused, 4 file
        // not found, 5 bad address format, 8 no disk space, anything else an unexpected reply.
        InstallFileResultInformation theInstallFileResultInfo =
            swi_Interface.sendOsaSwInstallFileReq3(anUserIdentifier,
                                                   anUserPassword,
                                                   aFtpServerIP_Address,
                                                   anUcfPathOnFtpServer,
                                                   aTemporaryUCF_Path);
             
        // Success only creates a File object for the local path; whether the file exists is not
        // checked here.
        if (theInstallFileResultInfo.result == 1){   
             
            if (Trace.valid(upgradePackageCreatorClass, 22)){
                Trace.debug(upgradePackageCreatorClass, 22, 
                              "getUpgradeControlFileFromFTP_Server(String aTemporaryUCF_Path, "
                            + "String anUcfPathOnFtpServer, String aFtpServerIP_Address, "
                            + "String anUserIdentifier,  String anUserPassword)",
                                   "Response 'OK' received from fro");
            }
                          
    
            theTemporaryUCF = new File(aTemporaryUCF_Path);

        } else {

          // Code 3 maps to FtpServerNotAccessibleException, the same type used when the user ID
          // check fails.
          if (theInstallFileResultInfo.result == 3){
              
             Trace.info(upgradePackageCreatorClass, 
                        "getUpgradeControlFileFromFTP_Server(String aTemporaryUCF_Path, "
                      + "String anUcfPathOnFtpServer, String aFtpServerIP_Address, "
                      + "String anUserIdentifier,  String anUserPassword)",
                        new StringBuffer()
                                .append("Download of the upgrade control file from the FTP")
                                .append(" server failed due to invalid user ID, ")
                                .append("password or IP address for FTP server")
                                .append(".\n\tUser identifier: ")
                                .append(anUserIdentifier)
                                .append("\n\tUser password: ")
                                .append("****")
                                .append("\n\tReceived host name or IP address of FTP Server: ")
                                .append(aFtpServerIP_Address )
                                .append("\n\tThe Upgrade Control File path on the FTP Server: ")
                                .append(anUcfPathOnFtpServer)
                                .append("\n\tThe creation of the Upgrade Package MO is aborted.")
                                .toString());
          
               throw new FtpServerNotAccessibleException(
               "Invalid user ID, password or IP address for FTP server");
      
           } else {      
      		 // Code 4 maps to GetFileException, whose message also carries the FRO's
      		 // errorInformation text.
      		 if (theInstallFileResultInfo.result == 4){
      	     Trace.info(upgradePackageCreatorClass, 
                         "getUpgradeControlFileFromFTP_Server(String aTemporaryUCF_Path, "
                       + "String anUcfPathOnFtpServer, String aFtpServerIP_Address, "
                       + "String anUserIdentifier,  String anUserPassword)",
                          new StringBuffer()
                                 .append("Download of the upgrade control file from the FTP")
                                 .append(" server failed due to the upgrade package control")
                                 .append(" file is not found on FTP server.")
                                 .append("\n\tUser identifier: ")
                                 .append(anUserIdentifier)
                                 .append("\n\tUser password: ")
                                 .append("****")
                                 .append("\n\tReceived host name or IP address of FTP Server: ")
                                 .append(aFtpServerIP_Address)
                                 .append("\n\tThe Upgrade Control File path on the FTP Server: ")
                                 .append(anUcfPathOnFtpServer)
                                 .append("\n\tThe creation of the Upgrade Package MO is aborted.")
                                 .toString());

      		    throw new GetFileException(
                         "Upgrade package control file not found on FTP server. OR "
                    +  theInstallFileResultInfo.errorInformation );        
      		 } else {
      			 // Code 5 maps to IpAddressException: the FRO refused the address format even
      			 // though local resolution had succeeded.
      			 if (theInstallFileResultInfo.result == 5){           
                     Trace.info(upgradePackageCreatorClass, 
                             "getUpgradeControlFileFromFTP_Server(String aTemporaryUCF_Path, "
                           + "String anUcfPathOnFtpServer, String aFtpServerIP_Address, "
                           + "String anUserIdentifier,  String anUserPassword)",
                            new StringBuffer()
                                   .append("Download of the upgrade control file from the FTP")
                                   .append(" server failed due to invalid format in IP address ")
                                   .append("of FTP server")
                                   .append(".\n\tUser identifier: ")
                                   .append(anUserIdentifier)
                      		       .append("\n\tUser password: ")
                      		       .append("****")
                      		       .append("\n\tReceived host name or IP address of FTP Server: ")
                                   .append(aFtpServerIP_Address)
       					           .append("\n\tThe Upgrade Control File path on the FTP Server: ")
                                   .append(anUcfPathOnFtpServer)
                                   .append("\n\tThe creation of the Upgrade Package MO is aborted.")
                                   .toString());
                    throw new IpAddressException(
                              "Invalid format in IP address of FTP server");
         		} else
         		    if (theInstallFileResultInfo.result == 8){
         			    // Code 8 maps to InsufficientDiskspaceException with the FRO's
         			    // errorInformation appended, logged at info level like the other known
         			    // failures.
         			    Trace.info(upgradePackageCreatorClass, 
                                "getUpgradeControlFileFromFTP_Server(String aTemporaryUCF_Path, "
                              + "String anUcfPathOnFtpServer, String aFtpServerIP_Address, "
                              + "String anUserIdentifier,  String anUserPassword)",
                               new StringBuffer()
                                      .append("Download of the upgrade control file from the FTP")
                                      .append(" server failed due to insufficient disk space")
                                      .append(".\n\tUser identifier: ")
                                      .append(anUserIdentifier)
                                      .append("\n\tUser password: ")
                                      .append("****")
                                      .append("\n\tReceived host name or IP address of FTP Server: ")
                                      .append(aFtpServerIP_Address)
     					              .append("\n\tThe Upgrade Control File path on the FTP Server: ")
                                      .append(anUcfPathOnFtpServer)
                                      .append("\n\tThe creation of the Upgrade Package MO is aborted.")
                                      .toString());
         			    throw new InsufficientDiskspaceException(
                                    "Insufficient disk space. "
                              +  theInstallFileResultInfo.errorInformation );
         			} else {
                         // Any other code counts as an unexpected reply: it is logged at error
                         // level together with the whole result object, then thrown as
                         // FroRequestFailedException carrying the raw code.
                         Trace.error(upgradePackageCreatorClass, 
                             "getUpgradeControlFileFromFTP_Server(String aTemporaryUCF_Path, "
                           + "String anUcfPathOnFtpServer, String aFtpServerIP_Address, "
                           + "String anUserIdentifier,  String anUserPassword)",
                             new StringBuffer()
                                    .append("Download of the upgrade control file from the FTP")
                                    .append(" server failed for unknown reason.")
                                    .append("\n\tUser identifier: ")
                                    .append(anUserIdentifier)
                                    .append("\n\tUser password: ")
                                    .append("****")
                           			.append("\n\tReceived host name or IP address of FTP Server: ")
                                    .append(aFtpServerIP_Address)
       					            .append("\n\tThe Upgrade Control File path on the FTP Server: ")
                                    .append(anUcfPathOnFtpServer)
       							    .append("\n\tThe theInstallFileResultInformation: ")
                                    .append(theInstallFileResultInfo)
                                    .append("\n\tThe creation of the Upgrade Package MO is aborted.")
                                    .toString());
                         
                 throw new FroRequestFailedException(
                     "UpgradePackage",
                     "OsaSwInstallFRO",
                     "SwInstallFileReq",
                     theInstallFileResultInfo.result);
         		}
         	   }
         	}
        }    

        return theTemporaryUCF;

    } //end of getUpgradeControlFileFromFTP_Server
    
    
    /**
     * 
     * @param aProductNumber 
     * @param aProductRevision 
     * @return The UCF file name based on the product number and product revision 
     */
    private static String getUpgradeControlFileName(String aProductNumber, String aProductRevision){
        
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                      "getUpgradeControlFileName(String aProductNumber, String aProductRevision)",
                      new StringBuffer().append("aProductNumber: ")
                            .append(aProductNumber)
                            .append("\n\taProductRevision: ")
                            .append(aProductRevision).toString());
        }
    
        
        // Joins number and revision with '_', then applies removeWhiteSpace and after it
        // removeSlash; for 'N1' and 'R2' the joined text is 'N1_R2' before the helpers run, and
        // '.xml' is appended after. The helpers run in the opposite order in
        // getUpgradeControlFilePath.
        String theProdNrAndRev = UpgradePackageSAXdh
                                        .removeSlash(UpgradePackageSAXdh
                                                                .removeWhiteSpace(aProductNumber 
                                                                + "_" + aProductRevision));
        
        return theProdNrAndRev + ".xml";
    }
    
    /**
     * 
     * @param aNodeUpRootPath 
     * @param aProductNumber
     * @param aProductRevision 
     * @return The UCF folder path based on the product number and product revision 
     */
    public static String getUpgradeControlFilePath(String aNodeUpRootPath
                                                  ,String aProductNumber, 
                                                   String aProductRevision){
    
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                      "getUpgradeControlFilePath(String aNodeUpRootPath, "
                    + "String aProductNumber, String aProductRevision)",
                      new StringBuffer().append("aNodeUpRootPath: ")
                            .append(aNodeUpRootPath)
                            .append("\n\taProductNumber: ")
                            .append(aProductNumber)
                            .append("\n\taProductRevision: ")
                            .append(aProductRevision).toString());
        }
    
        // Same 'number_revision' text as the file name, but here removeSlash runs before
        // removeWhiteSpace.
        String theProdNrAndRev = UpgradePackageSAXdh
                                         .removeWhiteSpace(UpgradePackageSAXdh
                                                                 .removeSlash(aProductNumber 
                                                                 + "_" + aProductRevision));
        // Plain concatenation: a root of '/up/' with 'N1_R2' gives '/up/N1_R2/'; a root without a
        // trailing separator would run into the folder name.
        return aNodeUpRootPath + theProdNrAndRev + "/";
    } //end of getUpgradeControlFilePath

    
    /**
     * @param aNamingAttributeValue
     * @param aProductData
     * @return the upgrade package identity
     * @exception MoNameAlreadyTakenException
     * @exception CreateException
     */
    private static String getUpgradePackageMO_Id(String aNamingAttributeValue
                                                ,ProductDataContainer aProductData) 
                                                throws MoNameAlreadyTakenException
                                                      ,CreateException{
    
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                          "getUpgradePackageMO_Id(String aNamingAttributeValue, ProductDataContainer aProductData)",
                                new StringBuffer().append("aNamingAttributeValue: ")
                                                  .append(aNamingAttributeValue)
                                                  .append("\n\taProductData: ")
                                                  .append(aProductData).toString());
        }                                 
                                
        
        // A caller-given name is returned as it is; its uniqueness is checked afterwards by
        // verifyThatUpgradePackageMO_DoNotExist, not here.
        if (aNamingAttributeValue != null &&
            !aNamingAttributeValue.equals(EMPTY_STRING) 
           ) {
            
            return aNamingAttributeValue;
        }
        else {
            String theGeneratedUpgradePackageMO_Id;

            // Generated name: product number and revision joined with '_', so 'N1' and 'R2' give
            // 'N1_R2'. Unlike the file and folder names, spaces and slashes are kept.
            theGeneratedUpgradePackageMO_Id = aProductData.getNumber() + "_" + aProductData.getRevision();

            UpgradePackageMoImpl aMO;
            try {
                // *************************************************************
                // Lookup name from the MO repository to ensure name uniqueness
                // *************************************************************
                
                aMO = lookup(theGeneratedUpgradePackageMO_Id);

                // Name taken: a single retry appends '_' plus the text of
                // TimeHandler.createActionId(), so 'N1_R2' becomes 'N1_R2_' followed by that id.
                if (aMO != null) {
                    // ******************************************************
                    // Make one more try to create a name by adding a time stamp
                    // ******************************************************
                    
                    String diff = TimeHandler.createActionId().toString();
                    theGeneratedUpgradePackageMO_Id += "_" + diff;
                    aMO = lookup(theGeneratedUpgradePackageMO_Id);

                    // Both names are taken: no third attempt is made and creation is refused.
                    if (aMO != null) {
                        Trace.info(upgradePackageCreatorClass,
                                     "getUpgradePackageMO_Id(String aNamingAttributeValue, ProductDataContainer aProductData)",
                                       new StringBuffer().append("Auto-creation of Upgrade Package MO identity failed,")
                                                         .append(
                                                       "\n\tUpgrade Package MO with requested identity ( = ")
                                                         .append(theGeneratedUpgradePackageMO_Id)
                                                         .append(" )")
                                                         .append(" already exists.")
                                                         .append("\nCreation of Upgrade Package MO is aborted.").toString());
    
                            String faultStr =
                                "An upgrade package MO with the auto-created identity (naming attribute value) '"
                                  + theGeneratedUpgradePackageMO_Id + "' already exists";
    
                            throw new MoNameAlreadyTakenException(faultStr);
                    }
                }

            } catch (MoNameAlreadyTakenException nameEx) {
                // Passed on as itself rather than turned into a CreateException.
                throw nameEx;
            } catch (MoAccessException moAccessEx) {
                // Lookup failures are logged with their stack trace and become CreateException.
                Trace.error(upgradePackageCreatorClass,
                "getUpgradePackageMO_Id(String aNamingAttributeValue, ProductDataContainer aProductData)",
                 new StringBuffer().append("Failed to auto-create an UpgradePackgeMO identity. ")
                 .append("MoAccessException caught with reason ")
                 .append(moAccessEx.getMessage())
                 .append("\n\taNamingAttributeValue: ")
                 .append(aNamingAttributeValue)
                 .append("\n\taProductData: ")
                 .append(aProductData).toString(), moAccessEx);

                throw new CreateException(moAccessEx.toString());
                
            }

            return theGeneratedUpgradePackageMO_Id;
        }

    } //end getUpgradePackageMO_Id


    /**
    * This method verifies if the product number and product revision
    * already is derived to another Upgrade Package (Upgrade Package MO).
    *  
    * @param aProductNumber              The product number to be checked.
    * @param aProductRevision            The product revision to be checked.
    * @param aCoordinator                A transaction coordinator.
    *
    * @return true  - The given product number and product revision already
    *                 are derived to another Upgrade Package (Upgrade Package MO).
    *        
    * @exception  MoAccessException      A general exception thrown from the MOM if a control structure 
    *                                    inside the MOM doesn't reflect the real node.
    */
    private static boolean isProductNumberAndRevisionKnown(String aProductNumber, String aProductRevision, Coordinator aCoordinator)  
                          throws MoAccessException {

        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                    "isProductNumberAndRevisionKnown(String aProductNumber, String aProductRevision, Coordinator aCoordinator)",
                            new StringBuffer()
                                .append("aProductNumber: ")
                                .append(aProductNumber)
                                .append("\n\taProductRevision: ")
                                .append(aProductRevision)
                                .append("\n\taCoordinator: ")
                                .append(aCoordinator).toString());
        }

        MoIterator moIt = null;
        UpgradePackageMoImpl theUpgradePackageMO = null;
        
        // Scans every UpgradePackage MO in the repository; each element is cast to
        // UpgradePackageMoImpl.
        moIt = MoRepository.instance().lookupType("UpgradePackage");
        
        // A null iterator means there are no packages to compare, so the pair counts as unknown.
        if (moIt != null) {
            while (moIt.hasMoreElements()) {
                theUpgradePackageMO = (UpgradePackageMoImpl) moIt.nextMo();
                // Null elements are skipped. Number and revision must both match through
                // StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase, and the first package
                // matching both ends the scan with true.
                if ((theUpgradePackageMO != null)
                     && (StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase(aProductNumber
                                                                               , theUpgradePackageMO
                                                                                  .getDocumentNumber(aCoordinator)))
                     && (StringHandler.stringsAreEqualIgnoringWhiteSpaceAndCase(aProductRevision
                                                                               , theUpgradePackageMO
                                                                                  .getDocumentRevision(aCoordinator)))) {
                    return true;
                }
            }

        }
        
        return false;
        
    } //end of isProductNumberAndRevisionKnown
    
    /**
     * Lookup for UpgradePackages by naming attribute value
     *
     * @param  aNamingAttributeValue              The naming attribute value
     *
     * @return UpgradePackage_MO matching the given naming attribute value, or null
     *                                          
     */
    private static UpgradePackageMoImpl lookup(String aNamingAttributeValue) 
                               throws MoAccessException {

        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                    "lookup(String aNamingAttributeValue)",
                    new StringBuffer().append("aNamingAttributeValue: ")
                          .append(aNamingAttributeValue).toString());
        }


        try {
            // Every UpgradePackage MO is compared in turn; with a null iterator the method returns
            // null.
            MoIterator iterator = MoRepository.instance().lookupType("UpgradePackage");
            UpgradePackageMoImpl obj;
                    
            if (iterator != null) {
                while (iterator.hasMoreElements()) {

                  obj = (UpgradePackageMoImpl) iterator.nextMo();
                
                    // Exact, case-sensitive comparison of the package id, unlike the product data
                    // match in isProductNumberAndRevisionKnown; the first matching MO is returned.
                    if (obj.getUpgradePackageId(null).equals(aNamingAttributeValue)) {
                        
                        return obj;
                    }
                }
            }
            return null;

        } catch (MoAccessException moAccessEx) {
            // Logged and rethrown unchanged, so each caller decides how to wrap it.
            Trace.error(upgradePackageCreatorClass,
                    "lookup(String aNamingAttributeValue)",
                     new StringBuffer().append("Failed to lookup given naming identity ")
                     .append("in the MoIterator. MoAccessException caught with reason ")
                     .append(moAccessEx.getMessage())
                     .append("aNamingAttributeValue: ")
                     .append(aNamingAttributeValue).toString(), moAccessEx);

            throw moAccessEx;
        }
    } //end of lookup
    
    
    
   // *************************************************************************
    // * Parse and validate the product data of the UCF
    // * ***********************************************************************
    /**
    * This method parses the ProductData element of the given UCF and validates it.
    *  
    * @param  anUpgradeControlFile              The upgrade control file to be checked.
    *
    * @return The document object proxy of the parsed UCF.
    *        
    * @exception  UpgradeControlFileParserException      Exception thrown when the parser fails to parse the 
    *                                                    UCF due to correct XML problems or validation problems.
    * @exception  UpgradeControlFileNotFoundException    Exception thrown when the UCF files not can be found
    *                                                    at the given path.
    */
    private static DocumentObjectProxyInterface validateUCF(File anUpgradeControlFile) 
                                     throws UpgradeControlFileNotFoundException, 
                                            UpgradeControlFileParserException{
        
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                    "validateUCF(File anUpgradeControlFile)",
                            new StringBuffer()
                                .append("anUpgradeControlFile: ")
                                .append(SuLib.toString(anUpgradeControlFile)).toString());
        }
                
        try {
            // Only the ProductData main element is parsed, which is all create reads from the
            // returned proxy.
            DocumentObjectProxyInterface dop = UCF_ParserFacade
                    .parseMainElement(anUpgradeControlFile.getAbsolutePath(), "ProductData");

            
            ProductDataProxyInterface pdpi = dop.getProductDataProxyInterface();
            
            // Validation runs only on a present element; a missing ProductData is reported with
            // the same exception type as a parse error, so create handles both the same way.
            if (pdpi != null){
                pdpi.validate();
            }
            else {
                Trace.error(upgradePackageCreatorClass,
                        "validateUCF(File anUpgradeControlFile)",
                        "Invalid UCF i.e the ProductData element for UP in UCF is missing.");
                throw new UpgradeControlFileParserException(
                        "Invalid UCF i.e the ProductData element for UP in UCF is missing.");
            }
            return dop;

        } catch (UpgradeControlFileParserException ucfpe) {
            // Rethrown as is so its message is not wrapped again by the Throwable clause below.
            throw ucfpe;
        } catch (UCF_ValidationException ve) {
            // Validation errors are wrapped together with the file path and the cause's text.
            throw new UpgradeControlFileParserException(
                    new StringBuffer().append("The upgrade control file is probably faulty")
                    .append(" i.e. parsing of the file resulted in validation problems.")
                    .append("\n\tanUpgradeControlFile: ")
                    .append(SuLib.toString(anUpgradeControlFile))
                    .append("\n\tUCF_ValidationException: ")
                    .append(ve)
                    .append("\n\tThe creation of the Upgrade Package MO is aborted.")
                    .toString());
        } catch (Throwable t) {
        	// Any other failure, such as a runtime error from the parser, is logged with its stack
        	// trace and then also turned into UpgradeControlFileParserException.
        	Trace.error(upgradePackageCreatorClass,
                    "validateUCF(File anUpgradeControlFile)",
                    new StringBuffer().append("The upgrade control file is probably faulty")
                    .append(" i.e. parsing of the file resulted in error.")
                    .append("\n\tanUpgradeControlFile: ")
                    .append(SuLib.toString(anUpgradeControlFile))
                    .append("\n\ttheException: ")
                    .append(t)
                    .append("\n\tThe creation of the Upgrade Package MO is aborted.")
                    .toString(),
                    t);
            throw new UpgradeControlFileParserException(
                    new StringBuffer().append("The upgrade control file is probably faulty")
                    .append(" i.e. parsing of the file resulted in error.")
                    .append("\n\tanUpgradeControlFile: ")
                    .append(SuLib.toString(anUpgradeControlFile))
                    .append("\n\ttheException: ")
                    .append(t)
                    .append("\n\tThe creation of the Upgrade Package MO is aborted.")
                    .toString());
        }
    }
     // *********************************************************************
     // * Method for verification and getting the create attributes to a data 
     // * container
     // * ********************************************************************* 
     /**
     * Verifies the UpgradePackage create attributes and returns the validated 
     * data to a data container UpgradePackageCreateAttributeData of the create 
     * attributes.
     * 
     * @param  anAttributeList                    The initial values for the Attributes of the 
     *                                            new Managed Object being created.
     *
     * @returns  A data container of the upgrade package create attributes.
     * 
     * @exception WrongAttributeTypeException              Thrown when the created Managed Object 
     *                                                    or the actor provides the value which java 
     *                                                    type is not according to the attribute MOM type. 
     * @exception  AttrMissingAtCreateException            The attribute has not been given a value at create
     *                                                    by the actor. The value is not an optional.
     * @exception  NoSuchAttributeException                Thrown when the given attribute does not exist in the
     *                                                    Managed Object.
     * @exception NotHandledAttributeTypeException         Thrown when the MO received a value for a MOM
     *                                                    attribute which the parser can not change the value
     *                                                    of i.e. the attribute type is not handled by the parser.
     */
    private static UpgradePackageCreateAttributeData verifyAndGetAttributes(AttrList anAttributeList) 
                         throws WrongAttributeTypeException
                               ,AttrMissingAtCreateException
                               ,NoSuchAttributeException
                               ,NotHandledAttributeTypeException
                               ,MoNotFoundException
                               ,IllegalInputDataException
                               ,ValueOutOfRangeException
                               {
    
        // Initial values only; each helper below returns its own default when its attribute is
        // absent, so these are overwritten before use.
        String userLabelVal      = EMPTY_STRING; //default
        String ftpServerIP_Addr  = EMPTY_STRING;
        String ucfPathOnFTP_Server = EMPTY_STRING;
        String theUserIdentifier = EMPTY_STRING;
        String theUserPassword   = EMPTY_STRING;
        int    theSendEvents    = SEND_EVENTS_NOT_DEFINED; 
        int    theMaxTimeBetweenUpgradeEvents  = 1; //default
    
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                    "verifyAndGetAttributes(AttrList anAttributeList)",
                    new StringBuffer().append("anAttributeList: ")
                          .append(SuLib.toString(anAttributeList)).toString());
        }
    
        // Each helper finds its attribute by name, so call order changes only which error is
        // reported first when several attributes are wrong; what matters is that each helper
        // removes what it accepts, leaving the final check to see only unknown or duplicated
        // entries.
        userLabelVal                  = verifyAndGetUserLabel(anAttributeList);
        ftpServerIP_Addr              = verifyAndGetFTP_ServerIP_Address(anAttributeList);
        ucfPathOnFTP_Server           = verifyAndGetUCF_PathOnFTP_Server(anAttributeList);
        theUserIdentifier             = verifyAndGetUserIdentifier(anAttributeList);
        theUserPassword               = verifyAndGetUserPassword(anAttributeList);
        
        theSendEvents = verifyAndGetSendEvents(anAttributeList);
        theMaxTimeBetweenUpgradeEvents = verifyAndGetMaxTimeBetweenUpgradeEvents(anAttributeList);
        
        //Check if there are more unknown attributes left
    
        areThereMoreUnexpectedAttributes(anAttributeList);
    
        // Built only after the list has been fully consumed and every value has passed its check.
        UpgradePackageCreateAttributeData theUpgradePackageCreateAttributeData =         
                 new UpgradePackageCreateAttributeData(userLabelVal            
                                                       ,ftpServerIP_Addr  
                                                       ,ucfPathOnFTP_Server
                                                       ,theUserIdentifier
                                                       ,theUserPassword 
                                                       ,theSendEvents
                                                       ,theMaxTimeBetweenUpgradeEvents);
    
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                    "verifyAndGetAttributes(AttrList anAttributeList)",
                       new StringBuffer()
                             .append("RETURNS - theUpgradePackageCreateAttributeData: ")
                             .append(theUpgradePackageCreateAttributeData).toString());
        }   
        
        return theUpgradePackageCreateAttributeData;
    
    } //end of verifyAndGetAttributes
    

    /**
    * Gets the mandatory FTP server host name or IP Address from the
    * attribute list and checks its length.
    *
    * @param  anAttributeList                  A list of attribute values to be set.
    *   
    * @returns  The given FTP server host name or IP Address.
    * 
    * @exception  WrongAttributeTypeException            The FtpServerIpAddess value has the wrong java type 
    *                                                   according to the MOM type. 
    * @exception  AttrMissingAtCreateException           The attribute has not been given a value at create. 
    *                                                   The value is mandatory.
    * @exception  IllegalInputDataException              The value is longer than 256 characters.
    * @exception NotHandledAttributeTypeException        Thrown when the MO received a value for a MOM
    *                                                   attribute which the parser can not change the value
    *                                                   of i.e. the attribute type is not handled by the parser.
    */
    private static String verifyAndGetFTP_ServerIP_Address(AttrList anAttributeList)  
                          throws WrongAttributeTypeException
                                ,AttrMissingAtCreateException
                                ,NotHandledAttributeTypeException
                                ,MoNotFoundException
                                ,IllegalInputDataException
                                 {
        
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                    "verifyAndGetFTP_ServerIP_Address(AttrList anAttributeList)",
                    new StringBuffer().append("anAttributeList: ")
                          .append(anAttributeList).toString());
        }
    
        Object attributeData = null;
        // indexOf finds the first entry with this name; a second entry with the same name stays in
        // the list and is later reported as unexpected.
        int index = anAttributeList.indexOf("ftpServerIpAddress");
    
        // Mandatory: there is no default, unlike user, password and the other optional attributes.
        if (index == -1) {
            Trace.info(upgradePackageCreatorClass, "checkAndGetFtpServerIpAddess ( AttrList attributes )",
                                   "Mandatory attribute 'ftpServerIpAddess' is not included in attribute list.");
    
            throw new AttrMissingAtCreateException("ftpServerIpAddress", "UpgradePackage");
        }
    
        attributeData = anAttributeList.getValue(index);
    
        // A null value is not an instance of String, so it is reported as a wrong type rather than
        // as missing.
        if (attributeData instanceof String) {
            String ftpServerIpAddress =
                 (String) anAttributeList.getValue(index);
                 
            // At most 256 characters: a 256-character value passes, while a 257-character one
            // throws IllegalInputDataException before the attribute is removed.
            validateLengthOfString(ftpServerIpAddress, 256,
                                   new StringBuffer().append("The max length of the parameter ")
                                   .append("ftpServerIpAddress is ")
                                   .append(256)
                                   .append(" characters.")
                                   .append("\n\tftpServerIpAddress: ")
                                   .append(ftpServerIpAddress)
                                   .toString());
            
            // Removed only after the value passed both the type and the length check.
            anAttributeList.removeElementAt(index);
    
            return ftpServerIpAddress;
        } else {
    
            Trace.info(upgradePackageCreatorClass, "checkAndGetFtpServerIpAddess ( AttrList attributes )",
                               new StringBuffer().append("Attribute 'ftpServerIpAddess' shall be of the type string")
                                     .append(" but is not.")
                                     .append("\n\tAttribute 'ftpServerIpAddess': ")
                                     .append((Object) anAttributeList.getValue(index)).toString());
            throw new WrongAttributeTypeException("ftpServerIpAddress", "UpgradePackage");
        }
    } //end of verifyAndGetFTP_ServerIP_Address
    
    /**
     * Public length guard: it returns when aValue is non-null and at most aMaxLength characters
     * long, and otherwise throws IllegalInputDataException with the caller's errorString. With a
     * limit of 256, lengths 0 to 256 pass; null fails for any limit. The message is built by the
     * caller before the call, even when the check passes.
     */
    public static void validateLengthOfString(String aValue, int aMaxLength, String errorString)
       throws IllegalInputDataException {
       if (Trace.valid(upgradePackageCreatorClass, 20)){
          Trace.debug(upgradePackageCreatorClass, 20,
                "validateLengthOfString(String aValue, int aMaxLength)",
                new StringBuffer().append("aValue: ")
                .append(aValue)
                .append("\n\taMaxLength: ")
                .append(aMaxLength).toString());
       }


       if ( (aValue != null) && (aValue.length() <= aMaxLength) ){
          return;
       }
       else {
          throw new IllegalInputDataException(errorString);
       }
    } //end of validateLengthOfString

    
    /**
    * Gets the maximum of characters allowed in FTP server user ID
    * from the OsaSwInstall proxy handler.
    *  
    * @param  anUserIdentifier                The user identifier to be checked.
    *
    * @returns  The maximum length of the user ID:
    *        
    * @exception  FtpServerNotAccessibleException     Thrown when the verification of the user ID fails.
    */
    private static int verifyAndGetFTP_ServerUserID_MaxLength(String anUserIdentifier)  
                           throws FtpServerNotAccessibleException{
        
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20, 
                    "verifyAndGetFTP_ServerUserID_MaxLength(String aUserIdentifier)",
                    new StringBuffer().append("aUserIdentifier: ")
                          .append(anUserIdentifier).toString());
        }
        
        try{
            // Delegates the user ID check to the OsaSwInstall proxy handler; a handler exception
            // becomes FtpServerNotAccessibleException, which create maps to CreateException.
            return ServiceFinder.getOsaSwInstallProxyHandlerInterface()
                                    .verifyAndGetFTP_ServerUserID_MaxLength(anUserIdentifier);
        } catch (OsaSwInstallProxyHandlerException handException){
            if (Trace.valid(upgradePackageCreatorClass, 22)){
                Trace.debug(upgradePackageCreatorClass, 22,
                          "verifyAndGetFTP_ServerUserID_MaxLength(String aUserIdentifier)",
                              new StringBuffer()
                                   .append("OsaSwInstallProxyHandlerException caught when ")
                                   .append("verifying length of requested FTP server user id,")
                                   .append("\n\taUserIdentifier: ")
                                   .append(anUserIdentifier)
                                   .append("\n\tOsaSwInstallProxyHandlerException info: ")
                                   .append(handException.toString())
                                   .toString());
            }
                throw new FtpServerNotAccessibleException(
                                    new StringBuffer().append("Verification of length of requested FTP server user id failed")
                                      .append(",\n\trequested user id: ")
                                      .append(anUserIdentifier)
                                      .append("\n\tOsaSwInstallProxyHandlerException info: ")
                                      .append(handException.toString()).toString());
        }
    }

    /**
    * Gets the mandatory FTP Server UCF (Upgrade Control File) path
    * from the attribute list.
    *  
    * @param  anAttributeList                  A list of attribute values to be set.
    *   
    * @returns  The UCF (Upgrade Control File) path on the FTP server.
    *
    * @exception  WrongAttributeTypeException            The UpFilePathOnFtpServer value has the wrong java type 
    *                                                   according to the MOM type. 
    * @exception  AttrMissingAtCreateException           The attribute has not been given a value at create. 
    *                                                   The value is mandatory.
    * @exception NotHandledAttributeTypeException        Thrown when the MO received a value for a MOM
    *                                                   attribute which the parser can not change the value
    *                                                   of i.e. the attribute type is not handled by the parser.
    */
    private static String verifyAndGetUCF_PathOnFTP_Server(AttrList anAttributeList)  
                         throws WrongAttributeTypeException
                               ,AttrMissingAtCreateException
                               ,NotHandledAttributeTypeException
                               ,MoNotFoundException
                                {
    
        String theUcfPathOnFtpServer = EMPTY_STRING;
        
        if (Trace.valid(upgradePackageCreatorClass, 20)){
        Trace.debug(upgradePackageCreatorClass, 20, 
                "verifyAndGetUCF_PathOnFTP_Server(AttrList anAttributeList)",
                             new StringBuffer().append("anAttributeList: ")
                                   .append(anAttributeList).toString());
        }
        
        Object attributeData = null;
        // Mandatory like the server address, but no length or content check is made on the path;
        // it is passed to the FRO as given.
        int index = anAttributeList.indexOf("upFilePathOnFtpServer");
    
        if (index == -1) {
            Trace.info(upgradePackageCreatorClass, "verifyAndGetUCF_PathOnFTP_Server ( AttrList anAttributeList )",
                               new StringBuffer()
                                    .append("Mandatory attribute '")
                                    .append("upFilePathOnFtpServer")
                                    .append("' is not included in attribute list.").toString());
    
            throw new AttrMissingAtCreateException("upFilePathOnFtpServer", "UpgradePackage");
        }
    
        attributeData = anAttributeList.getValue(index);
    
        // A null or non-String value is a wrong type, and the attribute then stays in the list.
        if (attributeData instanceof String) {
            String upFilePathOnFtpServer =
                 (String) anAttributeList.getValue(index);

            anAttributeList.removeElementAt(index);
    
            return upFilePathOnFtpServer;
        } else {

            Trace.info(upgradePackageCreatorClass, "checkAndGetUpFilePathOnFtpServer ( AttrList anAttributeList )",
                               new StringBuffer()
                              .append("Attribute '")
                              .append("upFilePathOnFtpServer")
                              .append("' shall be of the type string but is not.")
                              .append("\n\tAttribute '")
                              .append("upFilePathOnFtpServer")
                              .append("': ").append((Object) anAttributeList
                              .getValue(index)).toString());

            throw new WrongAttributeTypeException(
                                            "upFilePathOnFtpServer",
                                            "UpgradePackage");
        }
    } //end of verifyAndGetUCF_PathOnFTP_Server
    
    /**
    * Checks if an UserIdentifier to obtain the UCF from the FTP Server
    * has been set.
    * If set, then its value is returned from this method,
    * otherwise a default value is returned from this method.
    *  
    * @param  anAttributeList                  A list of attribute values to be set.
    *   
    * @returns  The user identifier for the FTP server.
    *          Equals 'anonymous' if it is not set.
    *
    */
    private static String verifyAndGetUserIdentifier(AttrList anAttributeList) 
                         throws WrongAttributeTypeException
                               ,NotHandledAttributeTypeException
                               ,MoNotFoundException
                               {
    
        // Default used when no 'user' attribute is given, so the FTP login falls back to this
        // user.
        String theUserIdentifier = "anonymous";
        
        if (Trace.valid(upgradePackageCreatorClass, 20)){
        Trace.debug(upgradePackageCreatorClass, 20, 
                "verifyAndGetUserIdentifier(AttrList anAttributeList)",
                            new StringBuffer().append("anAttributeList: ")
                           .append(anAttributeList).toString());
        }
    
        Object attributeData = null;
        int index = anAttributeList.indexOf("user");
    
        if (index == -1) {
            // *********************************************************
            // User identifier is not set, returns a default value.
            // *********************************************************
            return theUserIdentifier;
        }
    
        attributeData = anAttributeList.getValue(index);
    
        // A null or non-String value is a wrong type; the attribute is removed only when accepted.
        if (attributeData instanceof String) {
            theUserIdentifier = (String) anAttributeList.getValue(index);
            anAttributeList.removeElementAt(index);
        } else {
            Trace.error(upgradePackageCreatorClass, "checkAndGetUser ( AttrList anAttributeList )",
                                new StringBuffer().append("Attribute '")
                               .append("user")
                               .append("' shall be of the type string but is not.")
                               .append("\n\tAttribute '")
                               .append("user")
                               .append("': ")
                               .append((Object) anAttributeList.getValue(index)).toString());
            throw new WrongAttributeTypeException(
                             "user", "UpgradePackage");
        }
    
        return theUserIdentifier;
    } //end of verifyAndGetUserIdentifier



    /**
    * Checks if an UserLabel
    * has been set.
    * If set, then its value is returned from this method,
    * otherwise default value is returned from this method.
    * 
    * @param  anAttributeList                  A list of attribute values to be set.
    *   
    * @returns  The user label.
    *          Equals an empty string if it is not set.
    *
    */
    private static String verifyAndGetUserLabel(AttrList anAttributeList) 
                         throws WrongAttributeTypeException
                               ,NotHandledAttributeTypeException
                               ,MoNotFoundException
                               {
    
        // Returned when the attribute is absent; a given label is not length-checked.
        String theUserLabel = EMPTY_STRING;
        
        if (Trace.valid(upgradePackageCreatorClass, 20)){
        Trace.debug(upgradePackageCreatorClass, 20, 
                "verifyAndGetUserLabel(AttrList anAttributeList)",
                            new StringBuffer().append("anAttributeList: ")
                          .append(anAttributeList).toString());
        }
    
        Object attributeData = null;
        int index = anAttributeList.indexOf("userLabel");
    
        if (index == -1) {
            // *********************************************************
            // User label is not set, returns a default value.
            // *********************************************************
            return theUserLabel;
        }
    
        attributeData = anAttributeList.getValue(index);
    
        // A null or non-String value is a wrong type; the attribute is removed only when accepted.
        if (attributeData instanceof String) {
            theUserLabel = (String) anAttributeList.getValue(index);
            anAttributeList.removeElementAt(index);
        } else {
            Trace.error(upgradePackageCreatorClass, "verifyAndGetUserLabel ( AttrList anAttributeList )",
                                new StringBuffer().append("Attribute '")
                              .append("UserLabel")
                              .append("' shall be of the type string but is not.")
                              .append("\n\tAttribute '")
                              .append("userLabel")
                              .append("': ")
                              .append((Object) anAttributeList.getValue(index)).toString());
            throw new WrongAttributeTypeException(
                             "userLabel", "UpgradePackage");
        }
    
        return theUserLabel;
    } //end of verifyAndGetUserLabel

    /**
    * Checks if the SendEvents setting is set or not.
    * If not set, SEND_EVENTS_NOT_DEFINED is returned,
    * otherwise the value of this setting.
    * 
    * @param  anAttributeList                  A list of attribute values to be set.
    *   
    * @return This upgrade package supports upgrade events or not.
    *         1.  SEND_EVENTS_ON
    *         2.  SEND_EVENTS_OFF
    *         0.  SEND_EVENTS_NOT_DEFINED
    *
    */
    private static int verifyAndGetSendEvents(AttrList anAttributeList) 
                         throws WrongAttributeTypeException
                               ,MoNotFoundException
                               ,NotHandledAttributeTypeException
                               {
    
        boolean theSendEvents = false; 
        
        if (Trace.valid(upgradePackageCreatorClass, 20)){
        Trace.debug(upgradePackageCreatorClass, 20, 
                "verifyAndGetSendEvents(AttrList anAttributeList)",
                            new StringBuffer().append("anAttributeList: ")
                          .append(anAttributeList).toString());
        }
    
        Object attributeData = null;
        // Absence yields code 0, not false, so create can tell an unset value from an explicit
        // false.
        int index = anAttributeList.indexOf("sendEvents");
    
        if (index == -1) {
            // *********************************************************
            // Send events is not set, returns a default value.
            // *********************************************************
            return SEND_EVENTS_NOT_DEFINED;
        }
    
        attributeData = anAttributeList.getValue(index);
    
        // Only a Boolean is accepted and then unboxed; true maps to SEND_EVENTS_ON and false to
        // SEND_EVENTS_OFF.
        if (attributeData instanceof Boolean) {
            theSendEvents = (Boolean) anAttributeList.getValue(index);
            anAttributeList.removeElementAt(index);
        } else {
            Trace.error(upgradePackageCreatorClass, "verifyAndGetSendEvents ( AttrList anAttributeList )",
                                new StringBuffer().append("Attribute '")
                              .append("sendEvents")
                              .append("' shall be of the type Boolean but is not.")
                              .append("\n\tAttribute '")
                              .append("sendEvents")
                              .append("': ")
                              .append((Object) anAttributeList.getValue(index)).toString());
            throw new WrongAttributeTypeException(
                             "sendEvents", "UpgradePackage");
        }
    
        if(theSendEvents){
            return SEND_EVENTS_ON;
        }
        else {
            return SEND_EVENTS_OFF;
        }   
        
    } //end of verifyAndGetSendEvents

    /**
    * Checks if an MaxTimeBetweenUpgradeEvents has been set.
    * If set, then its value is checked against the range 1-60 and returned,
    * otherwise default value is returned from this method.
    * 
    * @param  anAttributeList                  A list of attribute values to be set.
    *   
    * @return the max time between upgrade events.
    *          Equals 1 if it is not set.
    *
    */
    private static int verifyAndGetMaxTimeBetweenUpgradeEvents(AttrList anAttributeList) 
                         throws WrongAttributeTypeException
                               ,MoNotFoundException
                               ,NotHandledAttributeTypeException
                               ,ValueOutOfRangeException
                               {
    
        // The default of 1 applies only when the attribute is absent; a given value must be an
        // Integer within 1 to 60.
        int theMaxTimeBetweenUpgradeEvents = 1; // default
        
        if (Trace.valid(upgradePackageCreatorClass, 20))
            Trace.debug(upgradePackageCreatorClass, 20,
                "verifyAndGetMaxTimeBetweenUpgradeEvents(AttrList anAttributeList)",
                            new StringBuffer().append("anAttributeList: ")
                            .append(anAttributeList).toString());
    
        Object attributeData = null;
        int index = anAttributeList.indexOf("maxTimeBetweenUpgradeEvents");
    
        if (index == -1) {
            // *********************************************************
            // TimeBetweenUpgradeEvents value is not set, returns a default value.
            // *********************************************************
            return theMaxTimeBetweenUpgradeEvents;
        }
    
        attributeData = anAttributeList.getValue(index);
    
        // Only Integer is accepted, so a Long or String value fails as a wrong type even when it
        // holds a number.
        if (attributeData instanceof Integer) {
            theMaxTimeBetweenUpgradeEvents = (Integer) anAttributeList.getValue(index);
        } else {
            // *********************************************************
            // MaxTimeBetweenUpgradeEvents is set with a wrong type, throw an exception.
            // *********************************************************
            Trace.error(upgradePackageCreatorClass, "verifyAndGetTimeBetweenUpgradeEvents ( AttrList anAttributeList )",
                                new StringBuffer().append("Attribute '")
                              .append("maxTimeBetweenUpgradeEvents")
                              .append("' shall be of the type Integer but is not.")
                              .append("\n\tAttribute '")
                              .append("maxTimeBetweenUpgradeEvents")
                              .append("': ")
                              .append((Object) anAttributeList.getValue(index)).toString());
            throw new WrongAttributeTypeException(
                             "maxTimeBetweenUpgradeEvents", "UpgradePackage");
        }
    
        if (Trace.valid(upgradePackageCreatorClass, 20))
                Trace.debug(upgradePackageCreatorClass, 20, 
                            "verifyAndGetMaxTimeBetweenUpgradeEvents(AttrList anAttributeList)",
                            new StringBuffer()
                            .append("theMaxTimeBetweenUpgradeEvents: ")
                            .append(theMaxTimeBetweenUpgradeEvents).toString());

        // *********************************************************
        // check range of MaxTimeBetweenUpgradeEvents .
        // *********************************************************
        
        if (   (    theMaxTimeBetweenUpgradeEvents < 1)
            || (    theMaxTimeBetweenUpgradeEvents > 60)
            ){
            // Inclusive range: 1 and 60 pass, 0 and 61 throw; the attribute is removed from the
            // list only when the value passes.
            throw new ValueOutOfRangeException(
                    new StringBuffer().append("Attribute '")
                        .append("maxTimeBetweenUpgradeEvents")
                        .append("' ")
                        .append("Valid value range is: ")
                        .append(1)
                        .append("-")
                        .append(60)
                        .append(".")
                        .append("\n\tAttempt to set it to value ")
                        .append(theMaxTimeBetweenUpgradeEvents)
                        .append(".").toString(), 
                        "UpgradePackage");
        }
        else {
            anAttributeList.removeElementAt(index);
            
            return theMaxTimeBetweenUpgradeEvents;
        }
             
    } //end of verifyAndGetMaxTimeBetweenUpgradeEvents

    /**
    * Checks if an UserPassword to obtain the UCF from the FTP Server 
    * has been set.
    * If set, then its value is returned from this method,
    * otherwise default value is returned from this method.
    * 
    * @param  anAttributeList                  A list of attribute values to be set.
    *   
    * @returns  The user password for the FTP server.
    *          Equals 'anonymous' if it is not set.
    *
    */
    private static String verifyAndGetUserPassword(AttrList anAttributeList) 
                         throws WrongAttributeTypeException
                               ,NotHandledAttributeTypeException
                               ,MoNotFoundException
                               {
    
        // Default used when no 'password' attribute is given.
        String theUserPassword = "anonymous";
        
        if (Trace.valid(upgradePackageCreatorClass, 20)){
        Trace.debug(upgradePackageCreatorClass, 20, 
                "verifyAndGetUserPassword(AttrList anAttributeList)",
                            new StringBuffer().append("anAttributeList: ")
                          .append(anAttributeList).toString());
        }
    
        Object attributeData = null;
        int index = anAttributeList.indexOf("password");
    
        if (index == -1) {
            // *********************************************************
            // User Password is not set, returns a default value.
            // *********************************************************
            return theUserPassword;
        }
    
        attributeData = anAttributeList.getValue(index);
    
        // A null or non-String value is a wrong type; the attribute is removed only when accepted.
        if (attributeData instanceof String) {
            theUserPassword = (String) anAttributeList.getValue(index);
            anAttributeList.removeElementAt(index);
        } else {
            Trace.error(upgradePackageCreatorClass, "checkAndGetPassword ( AttrList anAttributeList )",
                                new StringBuffer().append("Attribute '")
                              .append("password")
                              .append("' shall be of the type string but is not.")
                              .append("\n\tAttribute '")
                              .append("password")
                              .append("': ")
                              .append((Object) anAttributeList.getValue(index)).toString());
            throw new WrongAttributeTypeException(
                             "password", "UpgradePackage");
        }
    
        return theUserPassword;
    } //end of verifyAndGetUserPassword
    
    /**
     * This method verifies that the UpgradePackage DO NOT exist in the MO repository.
     * 
     * @param  aNamingAttributeValue
     * @param  aProductData
     * @param  aCoordinator
     *                                          
     * @exception MoNameAlreadyTakenException   The provided name is already taken by another  managed object.
     * @exception ProductNumberAndRevisionAlreadyInUseException   The product number and revision are already in use.
     * @exception CreateException               The document ID is not unique or the lookup failed.
     */
    private static void verifyThatUpgradePackageMO_DoNotExist(String aNamingAttributeValue
                                             ,ProductDataContainer aProductData
                                             ,Coordinator aCoordinator) 
                                             throws MoNameAlreadyTakenException 
                                                   ,ProductNumberAndRevisionAlreadyInUseException
                                                   ,CreateException {
    
        if (Trace.valid(upgradePackageCreatorClass, 20)){
            Trace.debug(upgradePackageCreatorClass, 20,
                 "verifyThatUpgradePackageMO_DoNotExist(String aNamingAttributeValue, ProductDataContainer aProductData)",
                 new StringBuffer().append("aNamingAttributeValue: ")
                  .append(aNamingAttributeValue)
                  .append("\n\taProductData: ")
                  .append(aProductData).toString());
        }
    
      // Three checks run in order: the naming value, then the product number and revision, then
      // the document id built from them; the first failure ends the method.
      try {
          UpgradePackageMoImpl upgradePackageMo;
          String faultStr;
          
          // Skipped for a null or empty name; create always passes the non-empty identity returned
          // by getUpgradePackageMO_Id.
          if(aNamingAttributeValue != null && 
                  !aNamingAttributeValue.equals(EMPTY_STRING)
                 ){
             
              // For a caller-given name this is the first uniqueness check; for a generated name
              // it repeats the lookup already done during generation.
              upgradePackageMo =
                 UpgradePackageCreator.lookup(aNamingAttributeValue);
    
              if (upgradePackageMo != null) {
                  Trace.info(upgradePackageCreatorClass,
                  "verifyThatUpgradePackageMO_DoNotExist(String aNamingAttributeValue, ProductDataContainer aProductData)",
                     new StringBuffer().append("An upgrade package MO with requested ")
                     .append("identity (naming attribute value) '")
                     .append(upgradePackageMo.getLocalDistinguishedName())
                     .append("' already exists")
                     .append("\n\tCreation of Upgrade Package MO is aborted.").toString());
    
          faultStr =
             "An upgrade package MO with requested identity (naming attribute value) '"
             + upgradePackageMo.getLocalDistinguishedName() + "' already exists";
    
            throw new MoNameAlreadyTakenException(faultStr);
            }
          }
          
          // A package with the same product data is refused even when its MO name differs, so one
          // number and revision map to at most one MO created here.
          if(isProductNumberAndRevisionKnown(aProductData.getNumber(), aProductData.getRevision(), aCoordinator)){
              Trace.info(upgradePackageCreatorClass,
                      "verifyThatUpgradePackageMO_DoNotExist(String aNamingAttributeValue, ProductDataContainer aProductData)",
                         new StringBuffer().append("Upgrade Package MO with requested ")
                         .append("product number ( = ")
                         .append(aProductData.getNumber())
                         .append(" )")
                         .append("\n\tand revision ( = ")
                         .append(aProductData.getRevision())
                         .append(" ) already exists.")
                         .append("\n\tCreation of Upgrade Package MO is aborted.").toString());

              faultStr =
              "The request to create an upgrade package MO with the product number ";
              faultStr += aProductData.getNumber();
              faultStr += " and revision ";
              faultStr += aProductData.getRevision();
              faultStr += " has been rejected due to the product number and revision is in use.";
              throw new ProductNumberAndRevisionAlreadyInUseException(faultStr);
          }

          // Document id built by SuLib from number and revision; whether it clashes with another
          // package is decided by SuLib.isUpgradePackageDocumentID_Unique.
          String theUniqueIdentity = SuLib.createUpgradePackageDocumentId(aProductData.getNumber()
                                                        ,aProductData.getRevision());
          if(!SuLib.isUpgradePackageDocumentID_Unique(theUniqueIdentity)){
              // The given identity is longer than 40 characters and conflicts 
              // with another upgrade package
              Trace.info(upgradePackageCreatorClass,
                 "verifyThatUpgradePackageMO_DoNotExist(String aNamingAttributeValue, ProductDataContainer aProductData)",
                 new StringBuffer().append("The Upgrade Package ID (i.e. its product number + '_' ")
                 .append("+ product revision) is more than ")
                 .append(40)
                 .append(" characters long and ")
                 .append("\n\tthere exists at least an other upgrade package where the first ")
                 .append(40)
                 .append(" characters are identical to this one.")
                 .append("\n\tThis is not allowed due to it will cause problem at deletion of")
                 .append(" upgrade packages later on")
                 .append("\n\tThis Upgrade Package document ID: ")
                 .append(theUniqueIdentity)
                 .toString());
              faultStr = new StringBuffer().append("The Upgrade Package ID (i.e. its product number + '_' ")
                          .append("+ product revision) is more than ")
                          .append(40)
                          .append(" characters long and ")
                          .append("\n\tthere exists at least an other upgrade package where the first ")
                          .append(40)
                          .append(" characters are identical to this one.")
                          .append("\n\tThis is not allowed due to it will cause problem at deletion of")
                          .append(" upgrade packages later on")
                          .append("\n\tThis Upgrade Package document ID: ")
                          .append(theUniqueIdentity).toString();
              throw new CreateException(faultStr);
          }

      } catch (MoNameAlreadyTakenException nameTaken) {
        // The three expected rejections pass through unchanged; anything else, such as a
        // MoAccessException from lookup, is logged and wrapped in CreateException below.
        throw nameTaken;
      }
      catch (ProductNumberAndRevisionAlreadyInUseException prodNrAndRevInUse) {
        throw prodNrAndRevInUse;
      }
      catch (CreateException createEx) {
        throw createEx;
      }
      catch (Throwable t) {
        Trace.error(upgradePackageCreatorClass,
                 "verifyThatUpgradePackageMO_DoNotExist(String aNamingAttributeValue, ProductDataContainer aProductData)",
                 new StringBuffer().append("Failed to lookup given naming identity.")
                 .append(" MoAccessException caught with reason ")
                 .append(t)
                 .append("\n\taNamingAttributeValue: ")
                 .append(aNamingAttributeValue)
                 .append("\n\taProductData: ")
                 .append(aProductData).toString(),
                 t);

        throw new CreateException(t.toString());
      }

    } //end of verifyThatUpgradePackageMO_DoNotExist


    // --------------------------------------------------------------------------
    // Class used as the trace source for this class.
    // --------------------------------------------------------------------------
    static Class upgradePackageCreatorClass = UpgradePackageCreator.class;


}
