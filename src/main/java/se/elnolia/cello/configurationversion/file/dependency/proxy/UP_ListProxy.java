package se.elnolia.cello.configurationversion.file.dependency.proxy;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.dependency.parser.BasedOnUP;
import se.elnolia.cello.configurationversion.file.dependency.parser.BasedOnUP_List;
import se.elnolia.cello.configurationversion.file.dependency.parser.BasedOnUP_ListInfo;
import se.elnolia.cello.configurationversion.file.dependency.parser.ExecutingUP;
import se.elnolia.cello.configurationversion.file.dependency.parser.ProductData;
import se.elnolia.cello.configurationversion.file.dependency.parser.UP_ListElement;
import se.elnolia.cello.configurationversion.file.dependency.parser.UP_Properties;
import se.elnolia.cello.configurationversion.file.parser.XML_ParserFactory;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.DependencyChainContainer;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.DomProxy;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;

/**
 * Proxy class for wanted UP_List.xml info.
 */
public class UP_ListProxy extends DomProxy {

    /**
     * Possible wanted UP_List element.
     */

    private UP_ListElement myUP_List = null;

    /**
     * Creates an instance - from scratch, i.e. all data is needed out from the
     * input and needed will been set before "print" is called.
     * 
     * @param aVersionValue
     *            possible new root version value
     */
    public UP_ListProxy(final Integer aVersionValue) {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "UP_ListProxy(int aVersionValue)",
                "aVersionValue: " + aVersionValue);
        }

        // Throws NullPointerException for a null version value, so a caller building from scratch
        // must always pass a version.
        myUP_List = new UP_ListElement(aVersionValue.toString());

    }

    /**
     * All-in-one constructor for a proxy instance from file input.
     * 
     * @param aFilePathToUP_ListFileDir
     *            file path to the UP_List.xml file directory
     * @exception ConfigurationVersionException
     *                something serious has happened
     */
    public UP_ListProxy(final String aFilePathToUP_ListFileDir)
        throws ConfigurationVersionException {

        // Check "basic" input parameter if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "UP_ListProxy(String aFilePathToUP_ListFileDir)",
                "aFilePathToUP_ListFileDir: " + aFilePathToUP_ListFileDir);
        }

        final String theFilePathToUP_ListFile =
            getUP_ListFilePath(aFilePathToUP_ListFileDir);

        // "Advanced" trace
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "UP_ListProxy(String aFilePathToUP_ListFileDir)",
                "theFilePathToUP_ListFile: " + theFilePathToUP_ListFile);
        }

        try {

            final XML_ParserFactory aXML_ParserFactory =
                XML_ParserFactory.instance();
            final XML_RootElement aRoot =
                aXML_ParserFactory.parseFile(theFilePathToUP_ListFile, true);
            // A null root or a root of any other element type fails here, so myUP_List is never
            // left null by this constructor when it returns normally.
            if (aRoot instanceof UP_ListElement) {
                myUP_List = (UP_ListElement) aRoot;
            } else {
                String theTypeOfRootElement = "undefined";
                if (aRoot != null) {
                    theTypeOfRootElement = aRoot.getClass().getName();
                }
                throw new ConfigurationVersionException(
                    "Illegal type of XML file given as input parameter,"
                        + "\n\tUP_ListProxy(String aFilePathToUP_ListFileDir)"
                        + "\n\tGiven XML file: " + theFilePathToUP_ListFile
                        + "\n\tRoot element type in this file: "
                        + theTypeOfRootElement);
            }

        } catch (final ConfigurationVersionException aConfigurationVersionException) {

            // Rethrown unchanged so the illegal-root message above is not wrapped again by the
            // generic handler below.
            throw aConfigurationVersionException;

        } catch (final Throwable aThorwable) {

            // Any other failure from the parser factory, including runtime errors, is traced and
            // converted into a ConfigurationVersionException carrying the file path; the original
            // throwable is kept only as its toString text.
            Trace.error(
                getClass(),
                "UP_ListProxy(String aFilePathToUP_ListFileDir)",
                "Throwable caught." + "\n\ttheFilePathToUP_ListFile: "
                    + theFilePathToUP_ListFile,
                aThorwable);

            throw new ConfigurationVersionException("Class name: "
                + getClass().getName()
                + "\n\tUP_ListProxy(String aFilePathToUP_ListFile)"
                + "\n\tThrowable caught." + "\n\ttheFilePathToUP_ListFile: "
                + theFilePathToUP_ListFile + "\n\tThrowable data: "
                + aThorwable.toString());

        }
    }

    /**
     * Creates the UP_List.
     * 
     * @param aDependencyChainContainer
     *            possible dependency chain container
     */
    public void createUP_List(
            final DependencyChainContainer aDependencyChainContainer) {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "createUP_List(DependencyChainContainer"
                    + " aDependencyChainContainer)",
                "aDependencyChainContainer: " + aDependencyChainContainer);
        }

        // The executing UP is taken from the chain's own data container, while both based-on
        // sections are built from the same dependency list; only one of the two based-on sections
        // is filled, chosen by the current version held by the backup/restore handler.
        myUP_List
            .setExecutingUP(createExecutingUP(aDependencyChainContainer
                .getUpgradePackageDataContainer()));
        myUP_List
            .setBasedOnUP_List(createBasedOnUP_List(aDependencyChainContainer
                .getDependencyUpgradePackageDataContainers()));
        myUP_List
            .setBasedOnUP_ListInfo(createBasedOnUP_ListInfo(aDependencyChainContainer
                .getDependencyUpgradePackageDataContainers()));

    }

    /**
     * Gets created UPs.
     * 
     * @return the UPs
     */
    public Collection getBasedOnUPs() {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getBasedOnUPs( )");
        }

        // The result is empty, never null, when the list holds no based-on section or the current
        // version matches none of the branches below.
        final LinkedList aBasedOnUPs = new LinkedList();

        // Get based on UPs from UP-list version 1
        if (BackupRestoreDataHandler.instance()
            .currentVersionEqualTo("1")) {
            final BasedOnUP_List aBasedOnUP_List = myUP_List.getBasedOnUP_List();
            if (aBasedOnUP_List != null) {
                LinkedList aProductDatas = aBasedOnUP_List.getProductDatas();
                for (Iterator aProductDataIterator = aProductDatas.iterator(); aProductDataIterator
                    .hasNext();) {
                    final ProductData aProductData =
                        (ProductData) aProductDataIterator.next();

                    // Version 1 lists carry only product data, so no UP properties are passed and
                    // each entry comes back as an adapted UP with no checksums.
                    aBasedOnUPs.add(createUpgradePackageDataContainer(
                        aProductData,
                        null,
                        false));
                }
            }
        }

        // Get based on UPs from UP-list version 2
        else if (BackupRestoreDataHandler.instance()
            .currentVersionEqualTo("2")) {
            final BasedOnUP_ListInfo aBasedOnUP_ListInfo = myUP_List
                .getBasedOnUP_ListInfo();
            if (aBasedOnUP_ListInfo != null) {
                LinkedList aBasedOnUPs2 = aBasedOnUP_ListInfo.getBasedOnUPs();
                for (Iterator aBasedOnUPIterator = aBasedOnUPs2.iterator(); aBasedOnUPIterator
                    .hasNext();) {
                    final BasedOnUP aBasedOnUP =
                        (BasedOnUP) aBasedOnUPIterator.next();
                    // Version 2 entries carry UP properties, so activated type and checksums are
                    // restored from the file.
                    aBasedOnUPs.add(createUpgradePackageDataContainer(
                        aBasedOnUP.getProductData(),
                        aBasedOnUP.getUP_Properties(),
                        false));
                }
            }
        }

        // Get based on UPs from UP-list versions above 2
        else if (BackupRestoreDataHandler.instance()
            .currentVersionGreaterThan("2")) {
            // Versions above 2 read the same version 2 section as the branch above.
            final BasedOnUP_ListInfo aBasedOnUP_ListInfo = myUP_List
                .getBasedOnUP_ListInfo();
            if (aBasedOnUP_ListInfo != null) {
                LinkedList aBasedOnUPs2 = aBasedOnUP_ListInfo.getBasedOnUPs();
                for (Iterator aBasedOnUPIterator = aBasedOnUPs2.iterator(); aBasedOnUPIterator
                    .hasNext();) {
                    final BasedOnUP aBasedOnUP =
                        (BasedOnUP) aBasedOnUPIterator.next();
                    aBasedOnUPs.add(createUpgradePackageDataContainer(
                        aBasedOnUP.getProductData(),
                        aBasedOnUP.getUP_Properties(),
                        false));
                }
            }
        }

        return aBasedOnUPs;
    }

    /**
     * Gets created ExecutingUP.
     * 
     * @return the executing UP
     */
    public UpgradePackageDataContainer getExecutingUP() {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getExecutingUP( )");
        }

        // Stays null when the list holds no executing UP.
        UpgradePackageDataContainer anUpgradePackageDataContainer = null;

        final ExecutingUP anExecutingUP = myUP_List.getExecutingUP();
        if (anExecutingUP != null) {
            anUpgradePackageDataContainer = createUpgradePackageDataContainer(
                anExecutingUP.getProductData(),
                anExecutingUP.getUP_Properties(),
                true);
        }

        return anUpgradePackageDataContainer;
    }

    /**
     * Validates and prints out the UP_List to the given print stream.
     * 
     * @param aPrintStream
     *            possible print stream
     */
    public void print(final PrintStream aPrintStream)
        throws ValidateException {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "print(PrintStream aPrintStream)",
                "aPrintStream: " + aPrintStream);
        }

        // Validation runs before printing so an invalid list throws ValidateException and nothing
        // is written to the stream.
        myUP_List.validate();
        myUP_List.print(aPrintStream);

    }

    /**
     * Validates the UP_List. From DomProxy.
     * 
     * @exception ValidateException
     *                a validate exception hopefully not be thrown
     */
    public void validate() throws ValidateException {

        // Check "basic" input parameters, actually none
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "validate( )");
        }

        myUP_List.validate();

    }

    // Private operations, i.e. help operations

    /**
     * Gets the UP_List.xml file path for the file to be parsed.
     * 
     * @param aFilePathToUP_ListFileDir
     *            file path to the UP_List.xml file directory
     * @return file path to UP_List.xml file
     * @exception ConfigurationVersionException
     *                something serious has happened
     */
    private String getUP_ListFilePath(final String aFilePathToUP_ListFileDir)
        throws ConfigurationVersionException {

        // The newer file name is tried first; "uplist.xml" is only used when "uplist2.xml" is
        // absent from the directory, so a directory holding both is always read as "uplist2.xml".
        String aFileName = "uplist2.xml";

        String theFilePathToUP_ListFile =
            aFilePathToUP_ListFileDir + "/" + aFileName;

        if (!(new File(theFilePathToUP_ListFile).exists())) {

            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(), 20,
                    "getUP_ListFilePath(String aFilePathToUP_ListFileDir)",
                    "Could not find uplist2.xml. "
                        + "Using uplist.xml");
            }

            aFileName = "uplist.xml";

            theFilePathToUP_ListFile =
                aFilePathToUP_ListFileDir + "/" + aFileName;

            if (!(new File(theFilePathToUP_ListFile).exists())) {

                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(
                        getClass(),
                        20,
                        "getUP_ListFilePath(String aFilePathToUP_ListFileDir)",
                    "Neither "
                            + "uplist.xml"
                            + " or "
                            + "uplist2.xml"
                        + " found in given directory."
                        + "\n\taFilePathToUP_ListFileDir: "
                        + aFilePathToUP_ListFileDir);

                }

                // Reached only when neither file name exists in the directory; the caller gets no
                // parsed list and no partial state is kept.
                throw new ConfigurationVersionException("Class: "
                    + getClass().getName()
                    + "\n\tMethod: "
                    + "getUP_ListFilePath(String aFilePathToUP_ListFileDir)"
                    + "\n\tMessage: Could not find neither "
                    + "uplist.xml"
                    + " or "
                    + "uplist2.xml"
                    + " in given directory." + "\n\taFilePathToUP_ListFileDir: "
                    + aFilePathToUP_ListFileDir);

            }

        }

        // Records which file name was chosen with the backup/restore handler before the file is
        // parsed; the version checks in getBasedOnUPs and the create methods consult that handler,
        // so this call must stay ahead of parsing and of any later version query.
        BackupRestoreDataHandler.instance().setCurrentFileName(aFileName);

        return theFilePathToUP_ListFile;
    }

    /**
     * Creates the BasedOnUP_List for UP list.xml--version 1
     * 
     * @param aDependencyUpgradePackageDataContainers
     *            a list of possible dependency upgrade package data containers
     * @return the based on UP list
     */
    private BasedOnUP_List createBasedOnUP_List(final LinkedList aDependencyUpgradePackageDataContainers) {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace
                .debug(
                    getClass(),
                    20,
                    "createBasedOnUP_List(LinkedList aDependencyUpgradePackageDataContainers)",
                    "aDependencyUpgradePackageDataContainers: "
                        + aDependencyUpgradePackageDataContainers);
        }

        BasedOnUP_List aBasedOnUP_List = null;

        // If version >=2 then don't set based on UP List version 1
        if (BackupRestoreDataHandler.instance()
            .currentVersionGreaterThan("1")) {
            // For any version above 1 the version 1 section is left null so that only the version
            // 2 section is written.
            return aBasedOnUP_List;
        }

        // A null or empty dependency list leaves the section null rather than writing an empty
        // one.
        if ((aDependencyUpgradePackageDataContainers != null)
            && !aDependencyUpgradePackageDataContainers.isEmpty()) {

            final Iterator anUpgradePackageDataContainers =
                aDependencyUpgradePackageDataContainers.iterator();

            UpgradePackageDataContainer anUpgradePackageDataContainer = null;

            final LinkedList aProductDatas = new LinkedList();
            ProductData aProductData = null;

            while (anUpgradePackageDataContainers.hasNext()) {

                anUpgradePackageDataContainer =
                    (UpgradePackageDataContainer) anUpgradePackageDataContainers
                        .next();
                aProductData =
                    createProductData(anUpgradePackageDataContainer);
                // Containers without product data are dropped, so the section may hold fewer
                // entries than the dependency list.
                if (aProductData != null) {
                    aProductDatas.add(aProductData);
                }

            }

            aBasedOnUP_List = new BasedOnUP_List();
            aBasedOnUP_List.setProductDatas(aProductDatas);

        }

        return aBasedOnUP_List;
    }

    /**
     * Creates the BasedOnUP_ListInfo for UP list.xml--version 2
     * 
     * @param aDependencyUpgradePackageDataContainers
     *            a list of possible dependency upgrade package data containers
     * @return the BasedOnUP_ListInfo
     */
    private BasedOnUP_ListInfo createBasedOnUP_ListInfo(final LinkedList aDependencyUpgradePackageDataContainers) {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace
                .debug(
                    getClass(),
                    20,
                    "createBasedOnUP_ListInfo(LinkedList aDependencyUpgradePackageDataContainers)",
                    "aDependencyUpgradePackageDataContainers: "
                        + aDependencyUpgradePackageDataContainers);
        }

        BasedOnUP_ListInfo aBasedOnUP_ListInfo = null;

        // If version == 1 then don't set based on UP List info version 2
        if (BackupRestoreDataHandler.instance()
            .currentVersionEqualTo("1")) {
            // Version 1 lists never get the version 2 section; every other version does.
            return aBasedOnUP_ListInfo;
        }

        if ((aDependencyUpgradePackageDataContainers != null)
            && !aDependencyUpgradePackageDataContainers.isEmpty()) {

            final Iterator anUpgradePackageDataContainers =
                aDependencyUpgradePackageDataContainers.iterator();

            UpgradePackageDataContainer anUpgradePackageDataContainer = null;

            final LinkedList aBasedOnUPs = new LinkedList();
            BasedOnUP aBasedOnUP = null;

            while (anUpgradePackageDataContainers.hasNext()) {
                anUpgradePackageDataContainer =
                    (UpgradePackageDataContainer) anUpgradePackageDataContainers
                        .next();
                aBasedOnUP = createBasedOnUP(anUpgradePackageDataContainer);

                // Null containers in the dependency list are skipped here.
                if (aBasedOnUP != null) {
                    aBasedOnUPs.add(aBasedOnUP);
                }
            }

            aBasedOnUP_ListInfo = new BasedOnUP_ListInfo();
            aBasedOnUP_ListInfo.setBasedOnUPs(aBasedOnUPs);

        }

        return aBasedOnUP_ListInfo;
    }

    /**
     * Creates the ExecutingUP.
     * 
     * @param anUpgradePackageDataContainer
     *            possible upgrade package data container
     * @return the executing UP
     */
    private ExecutingUP createExecutingUP(final UpgradePackageDataContainer anUpgradePackageDataContainer) {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace
                .debug(
                    getClass(),
                    20,
                    "createExecutingUP(UpgradePackageDataContainer"
                        + " anUpgradePackageDataContainer)",
                    "anUpgradePackageDataContainer: "
                        + anUpgradePackageDataContainer);
        }

        ExecutingUP anExecutingUP = null;
        // A null container gives no executing UP element at all.
        if (anUpgradePackageDataContainer != null) {
            anExecutingUP = new ExecutingUP();
            anExecutingUP
                .setProductData(createProductData(anUpgradePackageDataContainer));
            anExecutingUP
                .setUP_Properties(createUP_Properties(anUpgradePackageDataContainer));
        }

        return anExecutingUP;
    }

    /**
     * Creates the product data.
     * 
     * @param anUpgradePackageDataContainer
     *            possible upgrade package data container
     * @return the product data
     */
    private ProductData createProductData(final UpgradePackageDataContainer anUpgradePackageDataContainer) {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace
                .debug(
                    getClass(),
                    20,
                    "createProductData(UpgradePackageDataContainer anUpgradePackageDataContainer)",
                    "anUpgradePackageDataContainer: "
                        + anUpgradePackageDataContainer);
        }

        // Throws NullPointerException for a null container; callers only pass containers they have
        // already checked or iterated from the dependency list.
        final ProductDataContainer aProductDataContainer =
            anUpgradePackageDataContainer.getProductDataContainer();

        ProductData aProductData = null;

        // Without a product data container no product data is written, and the version 1 list
        // builder then omits the entry.
        if (aProductDataContainer != null) {
            aProductData =
                new ProductData(aProductDataContainer.getNumber(),
                    aProductDataContainer.getRevision(),
                    aProductDataContainer.getName(),
                    aProductDataContainer.getDate(),
                    aProductDataContainer.getType(),
                    aProductDataContainer.getInformation());

        }

        return aProductData;
    }

    /**
     * Creates the BasedOnUP.
     * 
     * @param anUpgradePackageDataContainer
     *            possible upgrade package data container
     * @return the BasedOnUP
     */
    private BasedOnUP createBasedOnUP(final UpgradePackageDataContainer anUpgradePackageDataContainer) {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace
                .debug(
                    getClass(),
                    20,
                    "createBasedOnUP( UpgradePackageDataContainer anUpgradePackageDataContainer)",
                    "anUpgradePackageDataContainer: "
                        + anUpgradePackageDataContainer);
        }

        BasedOnUP basedOnUP = null;

        if (anUpgradePackageDataContainer != null) {
            basedOnUP = new BasedOnUP();
            basedOnUP
                .setProductData(createProductData(anUpgradePackageDataContainer));
            basedOnUP
                .setUP_Properties(createUP_Properties(anUpgradePackageDataContainer));

        }

        return basedOnUP;
    }

    /**
     * Creates the UP_Properties.
     * 
     * @param anUpgradePackageDataContainer
     *            possible upgrade package data container
     * @return the UP_Properties, or null if the container has no activated type
     */
    private UP_Properties createUP_Properties(final UpgradePackageDataContainer anUpgradePackageDataContainer) {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "createUP_Properties(UpgradePackageDataContainer"
                    + " anUpgradePackageDataContainer)",
                "anUpgradePackageDataContainer: "
                    + anUpgradePackageDataContainer);
        }

        // Throws NullPointerException for a null container; every caller checks for null first.
        final ActivatedTypeOfUP anActivatedTypeOfUP =
            anUpgradePackageDataContainer.getActivatedTypeOfUP();

        UP_Properties anUP_Properties = null;

        // Without an activated type no properties are written, which on reading back makes the UP
        // count as adapted.
        if (anActivatedTypeOfUP != null) {
            anUP_Properties =
                new UP_Properties(anActivatedTypeOfUP.getDescription());
            anUP_Properties.setChecksum(anUpgradePackageDataContainer.getChecksum());
            anUP_Properties.setChecksumOriginal(anUpgradePackageDataContainer
                .getChecksumOriginal());
        }
        return anUP_Properties;
    }

    /**
     * Creates the upgrade package data container.
     * 
     * @param aProductData
     *            the wanted product data
     * @param anUP_Properties
     *            the wanted UP_Properties
     * @param anIsExecutingUP
     *            a flag indicating whether this is the executing UP or not
     * @return the UpgradePackageDataContainer
     */
    private UpgradePackageDataContainer
        createUpgradePackageDataContainer(
                final ProductData aProductData,
                final UP_Properties anUP_Properties,
                final boolean anIsExecutingUP) {

        // Check "basic" input parameters if trace is on
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                "createUpgradePackageDataContainer(ProductData"
                    + " aProductData, UP_Properties anUP_Properties))",
                "aProductData: " + aProductData + "\n\tanUP_Properties: "
                    + anUP_Properties + "\n\tanIsExecutingUP: "
                    + anIsExecutingUP);
        }

        ProductDataContainer theProductDataContainer = null;
        ActivatedTypeOfUP activatedTypeOfUp;
        String checksum = null;
        String checksumOriginal = null;

        if (aProductData != null) {
            // The product type is not carried over; it is always null in the rebuilt container.
            theProductDataContainer =
                new ProductDataContainer(aProductData.getNumber(),
                    aProductData.getRevision(),
                    aProductData.getName(),
                    aProductData.getDate(),
                    null,
                    aProductData.getInformation());
        }

        // Without UP properties the UP is regarded as adapted
        if (anUP_Properties != null) {
            // The stored type description is mapped back to an activated type; checksums are only
            // restored together with properties, otherwise both stay null.
            activatedTypeOfUp =
                ActivatedTypeOfUP.getInstance(anUP_Properties.getType());
            checksum = anUP_Properties.getChecksum();
            checksumOriginal = anUP_Properties.getChecksumOriginal();
        } else {
            activatedTypeOfUp = ActivatedTypeOfUP.Adapted;
        }

        return new UpgradePackageDataContainer(theProductDataContainer,
            activatedTypeOfUp,
            anIsExecutingUP, checksum, checksumOriginal);
    }

}
