package se.elnolia.cello.upgradepackage.proxy;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.Timer;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.SubrackProdTypeProxyInformation;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.LoadModuleSU_DOM_MoMapInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeProxyInformation;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.PiuTypeSU_DOM_MoMapInterface;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.ProxySelectorException;
import se.elnolia.cello.sudom.extif.swm.suaccess.sudom.RepertoireProxyInformation;
import se.elnolia.cello.sudom.extsuif.proxy.interfaces.SU_DOM_ListenerInterface;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModulesMoMap;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMosMap;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * The purpose of this class is to manage the access to the SU DOM i.e. to the
 * UpgradeControlFileParser.
 * <p>
 * Its task is to return the correct DocumentObjectProxy for reading UPCF data.
 * <p>
 * The proxy selector manages the following data:
 * <ul>
 * <li> a handle to the current active UP.
 * <li> if SU DOM shall be prepared or not
 * <li> handle to an MoMap which handles MOs where existing both a SU DOM and a
 * MO
 * </ul>
 * 
 */
public class ProxySelector implements ProxySelectorInterface,
        SU_DOM_ListenerInterface {

    /**
     * Needed when trying to open the SU DOM
     */
    private UpgradePackageMoExtended myUpMo = null;

    /**
     * The main elements of the SU DOM which this ProxySelector needs
     */
    private String[] myNeededMainElements = { "PiuType",
            "ProductData", "Repertoire",
            "SubrackProdType", "LoadModule", };

    /**
     * Obtained when parsing the SU DOM
     */
    private DocumentObjectProxyInterface myDocumentObjectProxyInterface = null;

    /**
     * Each time a new SU_DOM is created this counter will be one step up
     */
    private int myGenerationCount = 0;

    /**
     * The Map which contains a number of MO where an attribute added to the Mo
     * is mapped to the SU DOM
     */
    private PiuTypeMosMap myPiuTypeSU_DOM_MoMap = new PiuTypeMosMap();

    /**
     * Set to true if possible to build the myPiuTypeSU_DOM_MoMap
     */
    private boolean myIsPiuTypeMapSuccessfullyBuilt = false;

    /**
     * The Map which contains a number of MO where an attribute added to the Mo
     * is mapped to the SU DOM
     */
    private LoadModulesMoMap myLoadModuleSU_DOM_MoMap = new LoadModulesMoMap();

    /**
     * Set to true if possible to build the myLoadModuleSU_DOM_MoMap
     */
    private boolean myIsLoadModuleMapSuccessfullyBuilt = false;

    /**
     * The constructor for this class
     * 
     * @postcondition It is possible to access a DOM associated with the input
     *                UP (depending if MAOs active on SU DOM)
     * @param anUpMo
     *                associated UP
     */
    public ProxySelector(UpgradePackageMoExtended anUpMo) {
        // Trace level 20 guards this debug output, so the message string is only built when that
        // level is enabled.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "ProxySelector(UpgradePackageMoExtended anUpMo)",
                        "anUpMo: " + anUpMo);
        }

        // Copy input to attribute
        myUpMo = anUpMo;

        // Prepare the SU DOM and the MoMaps
        prepareSU_DOM_AndMoMaps();

        // Ensure notification from the UpgradeControlFileParserFactory
        UpgradeControlFileParserFactory.instance().addAsListener(this);
    }

    /**
     * Is the proxy selector returning a SU DOM which is used by the MAOs
     * 
     * @return true if any of the PiuType, SubrackProdType or Repertoire MOs
     *         depend on the SU DOM (also true if this could not be checked)
     */
    public boolean isMAOsDependentOnSU_DOM() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "isMAOsDependentOnSU_DOM()");
        }

        // This stays false only if all three MO handlers answer false.
        boolean theIsXXX_MOsDependentOnSU_DOM = false;
        try {
            theIsXXX_MOsDependentOnSU_DOM = ServiceFinder
                    .getPiuTypeMO_HandlerInterface()
                    .isPiuTypeMOsDependentOnSU_DOM();

            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(),
                            20,
                            "isMAOsDependentOnSU_DOM()",
                            "Is PiuType MOs dependent on SU DOM: "
                                    + theIsXXX_MOsDependentOnSU_DOM);
            }

            // The checks stop at the first MO type found dependent. The SubrackProdType and
            // Repertoire handlers are only consulted while the result is still false.
            if (!theIsXXX_MOsDependentOnSU_DOM) {
                theIsXXX_MOsDependentOnSU_DOM = ServiceFinder
                        .getSubrackProdTypeMO_HandlerInterface()
                        .isSubrackProdTypeMOsDependentOnSU_DOM();
                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(),
                                20,
                                "isMAOsDependentOnSU_DOM()",
                                "Is SubrackProdType MOs dependent on SU DOM: "
                                        + theIsXXX_MOsDependentOnSU_DOM);
                }
            }

            if (!theIsXXX_MOsDependentOnSU_DOM) {
                theIsXXX_MOsDependentOnSU_DOM = ServiceFinder
                        .getRepertoireMO_HandlerInterface()
                        .isRepertoireMOsDependentOnSU_DOM();
                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(),
                                20,
                                "isMAOsDependentOnSU_DOM()",
                                "Is Repertoire MOs dependent on SU DOM: "
                                        + theIsXXX_MOsDependentOnSU_DOM);
                }
            }
            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(),
                            20,
                            "isMAOsDependentOnSU_DOM()",
                            "RETURNS - theIsXXX_MOsDependentOnSU_DOM: "
                                    + theIsXXX_MOsDependentOnSU_DOM);
            }
            return theIsXXX_MOsDependentOnSU_DOM;
        } catch (Throwable e) {

            // Could not reach MO's
            // Set to true - to ensure not to loose any information

            final String theLog = "Throwable caught (assuming the SU DOM is needed)";
            Trace.error(getClass(), "isMAOsDependentOnSU_DOM()", theLog, e);

            // If the dependency cannot be determined, the SU DOM is treated as needed. Returning
            // true keeps it prepared and blocks its release, rather than risk losing data the MAOs
            // read.
            return true;
        }
    }

    /**
     * Is the system allowed to release the SU DOM
     * 
     * @param aProductNumber
     *                The product number of the UP which content has been
     *                extended
     * @param aProductRevision
     *                The product revision of the UP which content has been
     *                extended
     * @return false if the UP is the one this proxy selector controls and the
     *         MAOs are dependent on the SU DOM, true all other cases
     */
    public boolean isAllowedToRelease(String aProductNumber,
                                      String aProductRevision) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "isAllowedToRelease(String aProductNumber, String aProductRevision)",
                        "aProductNumber: " + aProductNumber
                                + "\n\taProductRevision: " + aProductRevision);
        }

        boolean theIsAllowedToRelease = true;
        try {

            // Get the UP whose SU DOM is to be released
            UpgradePackageMoExtended theUP_SU_DOM_ToBeReleased = null;
            theUP_SU_DOM_ToBeReleased = ServiceFinder
                    .getUpgradePackageMO_HandlerInterface()
                    .getUpgradePackageMo(aProductNumber, aProductRevision);

            // A null lookup result, or a different UP than the one this selector controls, always
            // allows release. Only our own UP can be held back.
            if ((theUP_SU_DOM_ToBeReleased == null)
                    || !theUP_SU_DOM_ToBeReleased.equals(myUpMo)) {
                // The Mo found does not point out the same SU DOM which SU
                // is controlling i.e. just allowed to release the SU DOM
                if (Trace.valid(getClass(), 21)) {
                    Trace.debug(getClass(),
                                21,
                                "isAllowedToRelease(String aProductNumber, String aProductRevision)",
                                "Allowed to release the SU DOM"
                                        + "\n\tmyUpMo: " + myUpMo
                                        + "\n\ttheUP_SU_DOM_ToBeReleased: "
                                        + theUP_SU_DOM_ToBeReleased
                                        + "\n\tRETURNS - "
                                        + theIsAllowedToRelease);
                }
                return theIsAllowedToRelease;
            }

            // The UP in the Mo is also associated the same SU DOM which SU
            // is controlling. Get hold of the current active UP
            UpgradePackageMoExtended theActiveUP = null;
            theActiveUP = ServiceFinder
                    .getConfigurationVersionMO_HandlerInterface()
                    .getCurrentUpgradePackage(null);

            // For our own UP, release is refused exactly when some MAO depends on the SU DOM.
            // Since that check returns true on error, a failing check also refuses release.
            if (isMAOsDependentOnSU_DOM()) {
                // Means that SU can not release the SU DOM
                theIsAllowedToRelease = false;

                if (Trace.valid(getClass(), 21)) {
                    Trace.debug(getClass(),
                                21,
                                "isAllowedToRelease(String aProductNumber, String aProductRevision)",
                                "Not allowed to release the SU DOM "
                                        + "since MAOS are dependent on SU DOM and it "
                                        + "is associated to the current active UP.\n\t"
                                        + "myUpMo: " + myUpMo
                                        + "\n\ttheActiveUP: "
                                        + theActiveUP
                                        + "\n\ttheUP_SU_DOM_ToBeReleased: "
                                        + theUP_SU_DOM_ToBeReleased
                                        + "\n\tRETURNS - "
                                        + theIsAllowedToRelease);
                }
            } else {
                // MAOs are not dependent on the SU DOM i.e. allowed to
                // release the SU DOM
                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(),
                                21,
                                "isAllowedToRelease(String aProductNumber, String aProductRevision)",
                                "Allowed to release the SU DOM "
                                        + "since MAOs are NOT dependent on SU DOM "
                                        + "(associated to the current active UP).\n\t"
                                        + "myUpMo: " + myUpMo
                                        + "\n\ttheActiveUP: "
                                        + theActiveUP
                                        + "\n\ttheUP_SU_DOM_ToBeReleased: "
                                        + theUP_SU_DOM_ToBeReleased
                                        + "\n\tRETURNS - "
                                        + theIsAllowedToRelease);
                }
            }

            return theIsAllowedToRelease;

        } catch (Throwable e) {
            // Set to true
            final String theLog = "aProductNumber: " + aProductNumber
                    + "\n\taProductRevision: " + aProductRevision
                    + "\n\tThrowable caught (returning true)";
            Trace.error(getClass(),
                        "isAllowedToRelease(String aProductNumber, String aProductRevision)",
                        theLog, e);
            // Any failure while checking allows the release. This is the opposite default from
            // isMAOsDependentOnSU_DOM, which assumes the DOM is needed.
            return true;
        }
    }

    /**
     * Returns the main elements which are not allowed to be released.
     * 
     * @param aProductNumber
     *                The product number of the UP which content has been
     *                extended
     * @param aProductRevision
     *                The product revision of the UP which content has been
     *                extended
     * @return the main elements which are not allowed to be release
     * 
     */
    public String[] getMainElementNamesNotAllowedToRelease(String aProductNumber,
                                                           String aProductRevision) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "getMainElementNamesNotAllowedToRelease(String aProductNumber, String aProductRevision)",
                        "aProductNumber: " + aProductNumber
                                + "\n\taProductRevision: " + aProductRevision);
        }

        // A new array is built on each call, so a caller modifying it does not affect later calls.
        // The list is fixed and independent of the product number and revision passed in.
        String[] theMainElementNamesNotAllowedToRelease = {
                "PiuType",
                "SubrackProdType",
                "Repertoire",
                "ProductData"
        };

        return theMainElementNamesNotAllowedToRelease;
    }

    /**
     * Reparses the SU DOM of the current UP and rebuilds the MoMaps, in case
     * the SU DOM is accessed by any of the MAOs.
     */
    public void reopenSUDOM() throws ProxySelectorException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "reopenSUDOM()");
        }

        // Reparsing only happens when an UP is set and the MAOs read from the SU DOM. Otherwise
        // the call does nothing.
        if ((myUpMo != null) && (isMAOsDependentOnSU_DOM())) {
            // A single attempt. On a failure it sleeps 3 seconds and returns normally, leaving the
            // previous DOM, maps and generation in place.
            for (int i = 0; i < 1; i++) {
                try {

                    // Remove existing parsed data - will be reparsed below
                    UCF_ParserFacade
                            .removeDocumentObjectForUpgradePackage(myUpMo
                                                                           .getDocumentNumber(null),
                                                                   myUpMo
                                                                           .getDocumentRevision(null),
                                                                   true);

                    // Trigger a reparsing
                    DocumentObjectProxyInterface theDocumentObjectProxyInterface = UCF_ParserFacade
                            .parseMainElements(myUpMo.getDocumentNumber(null),
                                               myUpMo.getDocumentRevision(null),
                                               myUpMo
                                                       .getUpgradeControlFilePath(null),
                                               myNeededMainElements);
                    // Load each of the needed main elements
                    theDocumentObjectProxyInterface
                            .getLoadModulesProxyInterface();
                    theDocumentObjectProxyInterface
                            .getPiuTypesProxyInterface();
                    theDocumentObjectProxyInterface
                            .getRepertoiresProxyInterface();
                    theDocumentObjectProxyInterface
                            .getSubrackProdTypesProxyInterface();

                    // Set the new SU DOM to the proxy selector
                    myDocumentObjectProxyInterface = theDocumentObjectProxyInterface;

                    // The LoadModule map is built first. Its finally block clears the LoadModules
                    // part of the DOM once the MO map has been extracted, so nothing later in this
                    // sequence may read LoadModules from the DOM.
                    buildLoadModuleMap();
                    buildPiuTypeMap();

                    // Remove the parsed data again
                    UCF_ParserFacade
                            .removeDocumentObjectForUpgradePackage(myUpMo
                                                                           .getDocumentNumber(null),
                                                                   myUpMo
                                                                           .getDocumentRevision(null));

                    // Incremented only after the new DOM and both maps are in place. This makes
                    // every ProxyInformation handed out earlier stale on its next use through the
                    // generation check.
                    myGenerationCount++;

                    return;
                } catch (UpgradeControlFileParserException e) {
                    Trace
                            .info(
                                  getClass(),
                                  "reopenSUDOM()",
                                  "UpgradeControlFileParserException caught: Failed to get a handle to the SU DOM - "
                                          + "retrying "
                                          + "within "
                                          + "3"
                                          + " seconds "
                                          + "(will retry total "
                                          + "3"
                                          + " times)"
                                          + "\n\tUpgradeControlFileParserException: "
                                          + e + "\n\tmyUpMo: " + myUpMo);
                    // A parser failure is logged at info level, while any other Throwable below is
                    // logged as an error. Both wait 3 seconds.
                    Timer
                            .sleep(3000);
                } catch (Throwable e) {

                    Trace
                            .error(getClass(),
                                   "reopenSUDOM()",
                                   "Throwable caught: Failed to get a handle to the SU DOM - "
                                           + "retrying "
                                           + "within "
                                           + "3"
                                           + " seconds "
                                           + "(will retry total "
                                           + "1"
                                           + " times)" + "\n\tmyUpMo: "
                                           + myUpMo);
                    Timer
                            .sleep(3000);
                }
            }

        } else {
            // No action possible
            if (Trace.valid(getClass(), 22)) {
                Trace
                        .debug(getClass(),
                               22,
                               "reopenSUDOM()",
                               "No current active UP exists i.e. no SU DOM will be prepared");
            }
        }
    }

    /**
     * Prepare for one specific UP
     */
    private void prepareSU_DOM_AndMoMaps() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "prepareSU_DOM_AndMoMaps()");
        }

        // Without an UP, or when no MAO depends on the SU DOM, no parsing is done and the DOM and
        // maps stay as they are.
        if ((myUpMo != null) && (isMAOsDependentOnSU_DOM())) {
            defineSU_DOM_AndMoMaps();
        } else {
            // No action possible
            if (Trace.valid(getClass(), 22)) {
                Trace
                        .debug(getClass(),
                               22,
                               "prepareSU_DOM_AndMoMaps(boolean anOverrideMAOsDependentOnSU_DOM)",
                               "No current active UP exists i.e. no SU DOM will be prepared");
            }
        }
    }

    /**
     * Create the SU DOM and the MoMaps
     */
    private synchronized void defineSU_DOM_AndMoMaps() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "defineSU_DOM_AndMoMaps()");
        }

        // Keep sleeping and try again until it possible to create the SU DOM
        for (int i = 0; i < 2; i++) {
            try {
                // Trigger a parsing
                myDocumentObjectProxyInterface = UCF_ParserFacade
                        .parseMainElements(myUpMo.getDocumentNumber(null),
                                           myUpMo.getDocumentRevision(null),
                                           myUpMo.getUpgradeControlFilePath(null),
                                           myNeededMainElements);
                // Load each of the needed main elements
                myDocumentObjectProxyInterface.getLoadModulesProxyInterface();
                myDocumentObjectProxyInterface.getPiuTypesProxyInterface();
                myDocumentObjectProxyInterface.getRepertoiresProxyInterface();
                myDocumentObjectProxyInterface
                        .getSubrackProdTypesProxyInterface();

                // Same order as in reopenSUDOM. The LoadModules part of the DOM is cleared by
                // buildLoadModuleMap after this call, while PiuType, Repertoire and
                // SubrackProdType stay loaded for the readers.
                buildLoadModuleMap();
                buildPiuTypeMap();
                // Bumping the generation here invalidates every ProxyInformation created from an
                // earlier parse, including one from the previous UP.
                myGenerationCount++;

                return;
            } catch (UpgradeControlFileParserException e) {
                final String theLog = "UpgradeControlFileParserException caught: Failed to get a handle to the SU DOM - "
                        + "retrying "
                        + "within "
                        + "3"
                        + " seconds "
                        + "(will retry total "
                        + "2"
                        + " times)"
                        + "\n\tUpgradeControlFileParserException: " + e;

                Trace.info(getClass(), "defineSU_DOM_AndMoMaps()", theLog);
                Timer
                        .sleep(3000);
            } catch (Throwable e) {
                final String theLog = "Throwable caught: Failed to get a handle to the SU DOM - "
                        + "retrying "
                        + "within "
                        + "3"
                        + " seconds "
                        + "(will retry total "
                        + "2"
                        + " times)";
                Trace.error(getClass(), "defineSU_DOM_AndMoMaps()", theLog);
                Timer
                        .sleep(3000);
            }
        }
    }

    /**
     * Get hold of all Mo handles and link it to the SU DOM
     */
    private boolean buildPiuTypeMap() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "buildPiuTypeMap()");
        }

        try {
            // Without a parsed DOM there are no keys to match, so the map is not built.
            if (myDocumentObjectProxyInterface != null) {
                // Get a handle to all PiuType in the SU DOM
                Collection thePiuTypeKeys = myDocumentObjectProxyInterface
                        .getPiuTypesProxyInterface().getPiuTypeKeys();

                // All PiuType MOs are compared with the DOM keys. Only MOs present in both end up
                // in the map.
                Collection thePiuTypeMos = ServiceFinder
                        .getPiuTypeMO_HandlerInterface().getAllPiuTypeMOs();

                Iterator theIt = thePiuTypeMos.iterator();

                PiuTypeMoSU_Access thePiuTypeMo = null;
                // Key
                String theOptProdNo = null;
                String theOptProdRev = null;

                // The old map is emptied before being replaced. A caller still holding the
                // previous map reference sees it become empty rather than keep stale entries.
                if (myPiuTypeSU_DOM_MoMap != null) {
                    myPiuTypeSU_DOM_MoMap.clear();
                }
                myPiuTypeSU_DOM_MoMap = new PiuTypeMosMap();

                // The handler's SU_3 support decides which MO attributes form the key. With
                // support, the Opt product number and revision are used; without it, the plain
                // ones are used after StringHandler.optimize.
                if (ServiceFinder.getPiuTypeMO_HandlerInterface()
                        .isSU_VersionSupported("SU_3")) {
                    while (theIt.hasNext()) {
                        thePiuTypeMo = (PiuTypeMoSU_Access) theIt.next();

                        theOptProdNo = thePiuTypeMo
                                .getProductNumberOpt(null);
                        theOptProdRev = thePiuTypeMo
                                .getProductRevisionOpt(null);

                        StringBuffer theKey = new StringBuffer();
                        // The key must match the DOM's PiuType keys exactly. For example, number
                        // "X1" with revision "R2" gives "X1_R2". A null part is appended as the
                        // text "null" by StringBuffer.
                        theKey.append(theOptProdNo).append("_").append(
                                                                      theOptProdRev);

                        // MOs with no matching PiuType in the DOM are left out of the map and are
                        // only traced.
                        if (thePiuTypeKeys.contains(theKey.toString())) {
                            // PiuType Key found in the SU DOM
                            myPiuTypeSU_DOM_MoMap
                                    .put(theOptProdNo, theOptProdRev,
                                         thePiuTypeMo);
                        } else if (Trace.valid(getClass(), 20)) {
                            Trace.debug(getClass(),
                                        20,
                                        "buildPiuTypeMap()",
                                        "Not added to the piuType Map"
                                                + "\n\tthePiuTypeMo.getProductNumber(null): "
                                                + thePiuTypeMo
                                                        .getProductNumberOpt(null)
                                                + "\n\tthePiuTypeMo.getProductRevision(null): "
                                                + thePiuTypeMo
                                                        .getProductRevisionOpt(null));
                        }
                    }
                } else {
                    // Old PiuType Mo
                    String theAutoProdNo = null;
                    String theAutoProdRev = null;
                    while (theIt.hasNext()) {
                        // For the older MO form, the plain product attributes are optimized so the
                        // key matches the DOM's key strings.
                        thePiuTypeMo = (PiuTypeMoSU_Access) theIt.next();

                        // PiuType
                        theAutoProdNo = StringHandler
                                .optimize(thePiuTypeMo.getProductNumber(null));
                        theAutoProdRev = StringHandler
                                .optimize(thePiuTypeMo.getProductRevision(null));

                        StringBuffer theKey = new StringBuffer();
                        theKey.append(theAutoProdNo).append("_").append(
                                                                      theAutoProdRev);

                        if (thePiuTypeKeys.contains(theKey.toString())) {
                            // PiuType Key found in the SU DOM

                            myPiuTypeSU_DOM_MoMap
                                    .put(theAutoProdNo, theAutoProdRev,
                                         thePiuTypeMo);
                        } else if (Trace.valid(getClass(), 20)) {
                            Trace.debug(getClass(),
                                        20,
                                        "buildPiuTypeMap()",
                                        "Not added to the piuType Map (old PiuType Mo)"
                                                + "\n\ttheOptProdNo: "
                                                + theAutoProdNo
                                                + "\n\ttheOptProdRev: "
                                                + theAutoProdRev);
                        }
                    }
                }

                // Set to true even when no MO matched. An empty map still counts as built, so the
                // getter will not retry.
                myIsPiuTypeMapSuccessfullyBuilt = true;
            } else {

                // With no DOM, the flag stays false, so the next call to
                // getPiuTypeSU_DOM_MoMapInterface tries to build the map again.
                myIsPiuTypeMapSuccessfullyBuilt = false;
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(),
                                22,
                                "buildPiuTypeMap()",
                                "No MoMaps is built since no SU DOM exists");
                }
            }
        } catch (PiuTypeMO_HandlerException e) {
            final String theLog = "Failed to build up the Map for the Mo type PiuType";
            Trace.info(getClass(), "buildPiuTypeMap()", theLog);
            myIsPiuTypeMapSuccessfullyBuilt = false;
        } catch (Throwable e) {
            final String theLog = "Failed to build up the Map for the Mo types PiuType";
            Trace.error(getClass(), "buildPiuTypeMap()", theLog, e);
            myIsPiuTypeMapSuccessfullyBuilt = false;
        }

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "buildPiuTypeMap()",
                        "RETURNS - myIsPiuTypeMapSuccessfullyBuilt"
                                + myIsPiuTypeMapSuccessfullyBuilt
                                + "\n\tmyPiuTypeSU_DOM_MoMap: "
                                + myPiuTypeSU_DOM_MoMap);
        }

        return myIsPiuTypeMapSuccessfullyBuilt;
    }

    /**
     * Get hold of all MO handles and link it to the SU DOM
     */
    private boolean buildLoadModuleMap() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "buildLoadModuleMap()");
        }

        try {
            // The LoadModules part may already have been cleared by an earlier build. A build
            // needs it to be loaded in the parsed DOM.
            if (myDocumentObjectProxyInterface != null) {
                // Get a handle to all LoadModule in the SU DOM
                Collection theLoadModuleKeys = myDocumentObjectProxyInterface
                        .getLoadModulesProxyInterface().getLoadModuleKeys();

                Collection theLoadModuleMos = ServiceFinder
                        .getLoadModuleMO_HandlerInterface().getAllLoadModuleMOs();

                Iterator theIt = theLoadModuleMos.iterator();

                LoadModuleMoSU_Access theLoadModuleMo = null;
                // Key
                String theOptProdNo = null;
                String theOptProdRev = null;

                // The old map is emptied before replacement, so references handed out earlier no
                // longer show stale MOs.
                if (myLoadModuleSU_DOM_MoMap != null) {
                    myLoadModuleSU_DOM_MoMap.clear();
                }
                myLoadModuleSU_DOM_MoMap = new LoadModulesMoMap();

                // SU_5 support on the LoadModule handler selects the Opt attributes for the key.
                // Otherwise the plain attributes are used after StringHandler.optimize.
                if (ServiceFinder.getLoadModuleMO_HandlerInterface()
                        .isSU_VersionSupported("SU_5")) {
                    while (theIt.hasNext()) {
                        theLoadModuleMo = (LoadModuleMoSU_Access) theIt.next();

                        theOptProdNo = theLoadModuleMo
                                .getProductNumberOpt(null);
                        theOptProdRev = theLoadModuleMo
                                .getProductRevisionOpt(null);

                        StringBuffer theKey = new StringBuffer();
                        // Key format is productNumber + "_" + revision, for example "X1_R2". It
                        // must equal the DOM's LoadModule keys to be mapped.
                        theKey.append(theOptProdNo).append("_").append(
                                                                      theOptProdRev);

                        if (theLoadModuleKeys.contains(theKey.toString())) {
                            // LoadModule Key found in the SU DOM
                            myLoadModuleSU_DOM_MoMap
                                    .put(theOptProdNo, theOptProdRev,
                                         theLoadModuleMo);
                        }
                    }
                } else {
                    // Old LoadModule Mo
                    String theAutoProdNo = null;
                    String theAutoProdRev = null;
                    while (theIt.hasNext()) {
                        // For the older LoadModule MO form, the plain attributes are used for the
                        // key after StringHandler.optimize.
                        theLoadModuleMo = (LoadModuleMoSU_Access) theIt.next();

                        // LoadModule
                        theAutoProdNo = StringHandler
                                .optimize(theLoadModuleMo.getProductNumber(null));
                        theAutoProdRev = StringHandler
                                .optimize(theLoadModuleMo.getProductRevision(null));

                        StringBuffer theKey = new StringBuffer();
                        theKey.append(theAutoProdNo).append("_").append(
                                                                      theAutoProdRev);

                        if (theLoadModuleKeys.contains(theKey.toString())) {
                            // LoadModule Key found in the SU DOM

                            myLoadModuleSU_DOM_MoMap
                                    .put(theAutoProdNo, theAutoProdRev,
                                         theLoadModuleMo);
                        }
                    }
                }

                // True even if no LoadModule MO matched. An empty map is a valid build result.
                myIsLoadModuleMapSuccessfullyBuilt = true;
            } else {

                myIsLoadModuleMapSuccessfullyBuilt = false;
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(),
                                22,
                                "buildLoadModuleMap()",
                                "No MoMaps is built since no SU DOM exists");
                }
            }
        } catch (PiuTypeMO_HandlerException e) {
            final String theLog = "Failed to build up the Map for the Mo type LoadModule";
            Trace.info(getClass(), "buildLoadModuleMap()", theLog);
            myIsLoadModuleMapSuccessfullyBuilt = false;
        } catch (Throwable e) {
            final String theLog = "Failed to build up the Map for the Mo type LoadModule";
            Trace.error(getClass(), "buildLoadModuleMap()", theLog, e);
            myIsLoadModuleMapSuccessfullyBuilt = false;
        } finally {
            // Free the LoadModule part of the SU DOM
            if (myDocumentObjectProxyInterface != null) {
                // Runs on success and on failure alike. Only the LoadModules part is freed,
                // because the map keeps the LoadModule MOs themselves and the DOM is not read for
                // them again.
                myDocumentObjectProxyInterface.clearLoadModulesProxyInterface();
            }
        }

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "buildLoadModuleMap()",
                        "RETURNS - myIsLoadModuleMapSuccessfullyBuilt"
                                + myIsLoadModuleMapSuccessfullyBuilt
                                + "\n\tmyLoadModuleSU_DOM_MoMap: "
                                + myLoadModuleSU_DOM_MoMap);
        }

        return myIsLoadModuleMapSuccessfullyBuilt;
    }

    /**
     * Get hold of PiuType MO info
     */
    public synchronized PiuTypeSU_DOM_MoMapInterface getPiuTypeSU_DOM_MoMapInterface() throws ProxySelectorException {

        // The map is built lazily. Until a build succeeds, every call tries again, and a failed
        // attempt is reported as ProxySelectorException.
        if (myIsPiuTypeMapSuccessfullyBuilt) {
            // Have already built the map
            return myPiuTypeSU_DOM_MoMap;
        } else {
            // Make an attempt to build it one more
            if (buildPiuTypeMap()) {
                return myPiuTypeSU_DOM_MoMap;
            } else {
                final String theLog = "Failed to build the PiuTypeSU_DOM_MoMapInterface";
                throw new ProxySelectorException(theLog);
            }
        }
    }

    /**
     * Get hold of LoadModule MO info
     */
    public synchronized LoadModuleSU_DOM_MoMapInterface getLoadModuleSU_DOM_MoMapInterface() throws ProxySelectorException {

        // Same lazy rebuild as the PiuType map. Note that a rebuild needs the LoadModules part of
        // the DOM, which is cleared after each build attempt.
        if (myIsLoadModuleMapSuccessfullyBuilt) {
            // Have already built the map
            return myLoadModuleSU_DOM_MoMap;
        } else {
            // Make an attempt to build it one more
            if (buildLoadModuleMap()) {
                return myLoadModuleSU_DOM_MoMap;
            } else {
                final String theLog = "Failed to build the LoadModuleSU_DOM_MoMapInterface";
                throw new ProxySelectorException(theLog);
            }
        }
    }

    /**
     * Get hold of the UP that the SU is configured to
     */
    public UpgradePackageMoExtended getUpgradePackageMo() {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getUpgradePackageMo()");
        }

        return myUpMo;
    }

    /**
     * Sets the new UP which the Proxy Selector just handle
     * 
     * @param anUP_Mo
     *                the UP which Proxy Selector is controlling
     */
    public void setUpgradePackageMo(UpgradePackageMoExtended anUP_Mo) throws ProxySelectorException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "setUpgradePackageMo(UpgradePackageMoExtended anUP_Mo)",
                        "anUP_Mo: " + anUP_Mo);
        }

        // The order matters here. The new UP is stored and prepared before the old UP's parsed
        // data is removed, so the old data stays available until the new DOM exists.
        try {
            // Keep for use later to remove its preparation
            UpgradePackageMoExtended theOldUpMo = myUpMo;

            // Copy input anUP_Mo to myUpMo
            myUpMo = anUP_Mo;

            // Store the new active UP
            UpgradeDB_StorageUtil.saveNewActiveUP_ProductNumber(myUpMo
                    .getDocumentNumber(null));
            UpgradeDB_StorageUtil.saveNewActiveUP_ProductRevision(myUpMo
                    .getDocumentRevision(null));

            prepareSU_DOM_AndMoMaps();

            // Remove the previous UP's data now when the new one has been
            // prepared
            if (theOldUpMo != null) {
                // Removed only after prepareSU_DOM_AndMoMaps returns. With no previous UP there is
                // nothing to remove.
                UCF_ParserFacade
                        .removeDocumentObjectForUpgradePackage(theOldUpMo
                                .getDocumentNumber(null), theOldUpMo
                                .getDocumentRevision(null));
            }

        } catch (Throwable e) {

            final String theLog = "Throwable caught";
            Trace.error(getClass(),
                        "setUpgradePackageMo(UpgradePackageMoExtended anUP_Mo)",
                        theLog, e);
            // Only the text of the cause is carried in the thrown exception. The stack trace is
            // kept only in the trace log above.
            throw new ProxySelectorException(e.toString());
        }
    }

    /**
     * Prepares the SU DOM for the input UP in case the MAOs are not dependent
     * on the SU DOM.
     * 
     * @param anUP_Mo
     *                the UP which Proxy Selector is controlling
     */
    public void prepareFirstTime(UpgradePackageMoExtended anUP_Mo) throws ProxySelectorException {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "prepareFirstTime(UpgradePackageMoExtended anUP_Mo)",
                        "anUP_Mo: " + anUP_Mo);
        }

        try {
            // Check if MAOs is controlled by the SU DOM
            boolean theIsMAOsDependentOnSU_DOM = isMAOsDependentOnSU_DOM();

            // This path covers the opposite case from prepareSU_DOM_AndMoMaps: the UP is taken and
            // parsed only when the MAOs do not depend on the SU DOM. With a null UP, myUpMo is
            // left unchanged.
            if ((anUP_Mo != null) && (!theIsMAOsDependentOnSU_DOM)) {

                // Copy input anUP_Mo to myUpMo
                myUpMo = anUP_Mo;

                // Parsing is called directly instead of through prepareSU_DOM_AndMoMaps, whose
                // dependency check would skip it in this case.
                defineSU_DOM_AndMoMaps();

                Trace
                        .log1(
                              getClass(),
                              "prepareFirstTime(UpgradePackageMoExtended anUP_Mo)",
                              "Proxy selector up and running where SU DOM has been prepared for UP: "
                                      + myUpMo);

            } else {
                // No action possible
                if (Trace.valid(getClass(), 22)) {
                    Trace
                            .debug(getClass(),
                                   22,
                                   "prepareFirstTime(UpgradePackageMoExtended anUP_Mo)",
                                   "No preparation needed since UDT configured in FROM state"
                                           + "\n\tmyUpMo: " + myUpMo
                                           + "\n\ttheIsMAOsDependentOnSU_DOM: "
                                           + theIsMAOsDependentOnSU_DOM);
                }
            }
        } catch (Throwable e) {

            final String theLog = "Throwable caught";
            Trace.error(getClass(),
                        "prepareFirstTime(UpgradePackageMoExtended anUP_Mo)",
                        theLog, e);
            throw new ProxySelectorException(e.toString());
        }
    }

    /**
     * Return a PiuTypeProxyInformation which is possible to use for retrieving
     * data from the SU DOM. The input information is reused when it is still
     * valid for the current SU DOM generation.
     * 
     * @param aProductNumber
     *                The PiuType product number
     * @param aRevision
     *                The PiuType product revision
     * @param aPiuTypeProxyInformation
     *                handle returned when first phoned this method
     * @return a PiuTypeProxyInformation for retrieving data from the SU DOM
     */
    public PiuTypeProxyInformation getPiuTypeReadProxyInterface(String aProductNumber,
                                                                String aRevision,
                                                                PiuTypeProxyInformation aPiuTypeProxyInformation) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "getPiuTypeReadProxyInterface(String aProductNumber, String aRevision, PiuTypeProxyInformation aPiuTypeProxyInformation)",
                        "aProductNumber: " + aProductNumber + "\n\taRevision: "
                                + aRevision
                                + "\n\taPiuTypeProxyInformation: "
                                + aPiuTypeProxyInformation);
        }

        // A caller's handle is reused only if it was created for the current SU DOM generation and
        // still holds a read proxy. After any reparse, myGenerationCount has moved on, so an older
        // handle is replaced by a fresh one.
        if ((myDocumentObjectProxyInterface == null)
                || (aPiuTypeProxyInformation == null)
                || (aPiuTypeProxyInformation.getGenerationCount() != myGenerationCount)
                || (aPiuTypeProxyInformation.getPiuTypeReadProxyInterface() == null)) {

            // A new handle is created whenever the input cannot be reused.
            return getPiuTypeReadProxyInterface(aProductNumber, aRevision);
        } else {
            // A handle to SU DOM is still valid to use and a generation count is
            // set
            return aPiuTypeProxyInformation;
        }
    }

    /**
     * Create a new PiuTypeProxyInformation for the current SU DOM generation.
     * 
     * @param aProductNumber
     *                the product number of the PiuType to return handle for
     * @param aRevision
     *                the revision of the PiuType to return handle for
     * @return a PiuTypeProxyInformation which can be used in the future when
     *         phoning as input to this method again
     */
    private PiuTypeProxyInformation getPiuTypeReadProxyInterface(String aProductNumber,
                                                                 String aRevision) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "getPiuTypeReadProxyInterface(String aProductNumber, String aRevision)",
                        "aProductNumber: " + aProductNumber + "\n\taRevision: "
                                + aRevision);
        }

        // As a last resort, preparation is retried here. It only parses when myUpMo is set and the
        // MAOs depend on the SU DOM, so myDocumentObjectProxyInterface can still be null
        // afterwards.
        if (myDocumentObjectProxyInterface == null) {

            final String theLog = "No handle to SU DOM (this is not a normal case "
                    + "i.e. trying to get a handle)";
            Trace
                    .log1(
                          getClass(),
                          "getPiuTypeReadProxyInterface(String aProductNumber, String aRevision)",
                          theLog);

            // Try to establish a SU DOM once more
            prepareSU_DOM_AndMoMaps();
        }

        // The new handle is stamped with the current generation, so a later call can tell whether
        // it is still valid.
        if (myDocumentObjectProxyInterface == null) {
            return null;
        }
        return new PiuTypeProxyInformation(myDocumentObjectProxyInterface
                .getPiuTypesProxyInterface().getPiuTypeProxyInterface(aProductNumber,
                                                                      aRevision),
                                           myGenerationCount);
    }

    /**
     * Create a new SubrackProdTypeProxyInformation for the current SU DOM
     * generation.
     * 
     * @param aProductNumber
     *                The SubrackProdType product number
     * @param aRevision
     *                The SubrackProdType product revision
     * @return a SubrackProdTypeProxyInformation for retrieving data from the
     *         SU DOM.
     */
    private SubrackProdTypeProxyInformation getSubrackProdTypeReadProxyInterface(String aProductNumber,
                                                                                 String aRevision) {

        // Same last-resort preparation as for PiuType. Its effect depends on myUpMo and the MAO
        // dependency check.
        if (myDocumentObjectProxyInterface == null) {

            final String theLog = "No handle to SU DOM (this is not a normal case "
                    + "i.e. trying to get a handle)";
            Trace
                    .log1(
                          getClass(),
                          "getSubrackProdTypeTypeReadProxyInterface(String aProductNumber, String aRevision)",
                          theLog);

            // Try to establish a SU DOM once more
            prepareSU_DOM_AndMoMaps();
        }

        if (myDocumentObjectProxyInterface == null) {
            return null;
        }
        return new SubrackProdTypeProxyInformation(myDocumentObjectProxyInterface
                .getSubrackProdTypesProxyInterface()
                .getSubrackProdTypeProxyInterface(aProductNumber,
                                                  aRevision),
                                                   myGenerationCount);
    }

    /**
     * Return a SubrackProdTypeProxyInformation which is possible to use for
     * retrieving data from the SU DOM. The input information is reused when it
     * is still valid for the current SU DOM generation.
     * 
     * @param aProductNumber
     *                The SubrackProdType product number
     * @param aProductRevision
     *                The SubrackProdType product revision
     * @param aSubrackProdTypeProxyInformation
     *                handle to return if the SU DOM handle has not changed
     * @return a SubrackProdTypeProxyInformation for retrieving data from the
     *         SU DOM.
     */
    public SubrackProdTypeProxyInformation getSubrackProdTypeReadProxyInterface(String aProductNumber,
                                                                                String aProductRevision,
                                                                                SubrackProdTypeProxyInformation aSubrackProdTypeProxyInformation) {

        // Reuse requires a DOM, a handle, the same generation and a non-null read proxy. Failing
        // any one of these produces a fresh handle.
        if ((myDocumentObjectProxyInterface == null)
                || (aSubrackProdTypeProxyInformation == null)

                || (aSubrackProdTypeProxyInformation.getGenerationCount() != myGenerationCount)
                || (aSubrackProdTypeProxyInformation
                        .getSubrackProdTypeReadProxyInterface() == null)) {
            // Delegates to the private variant, which also handles a missing DOM.
            return getSubrackProdTypeReadProxyInterface(aProductNumber,
                                                        aProductRevision);
        } else {
            // A handle to SU DOM is still valid to use and a generation count is
            // set
            return aSubrackProdTypeProxyInformation;
        }
    }

    /**
     * Create a new RepertoireProxyInformation for the current SU DOM
     * generation.
     * 
     * @param aRepertoireName
     *                The repertoire name
     * @return a RepertoireProxyInformation for retrieving data from the SU DOM.
     */
    public RepertoireProxyInformation getRepertoireReadProxyInterface(String aRepertoireName) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "getRepertoireReadProxyInterface(String aRepertoireName)",
                        "aRepertoireName: " + aRepertoireName);
        }

        // Same last-resort preparation as for the other read proxies, under the same conditions.
        if (myDocumentObjectProxyInterface == null) {

            final String theLog = "No handle to SU DOM (this is not a normal case "
                    + "i.e. trying to get a handle)";
            Trace.log1(getClass(),
                       "getRepertoireReadProxyInterface(String aRepertoireName)",
                       theLog);

            // Try to establish a SU DOM once more
            prepareSU_DOM_AndMoMaps();
        }

        if (myDocumentObjectProxyInterface == null) {
            return null;
        }
        return new RepertoireProxyInformation(myDocumentObjectProxyInterface
                .getRepertoiresProxyInterface().getRepertoireProxyInterface(aRepertoireName),
                                              myGenerationCount);
    }

    /**
     * Return a RepertoireProxyInformation which is possible to use for
     * retrieving data from the SU DOM. The input information is reused when it
     * is still valid for the current SU DOM generation.
     * 
     * @param aRepertoireName
     *                The repertoire name
     * @param aRepertoireProxyInformation
     *                reuse in case the SU DOM handle has not been changed
     *                meanwhile
     * @return a RepertoireProxyInformation for retrieving data from the SU DOM.
     */
    public RepertoireProxyInformation getRepertoireReadProxyInterface(String aRepertoireName,
                                                                      RepertoireProxyInformation aRepertoireProxyInformation) {

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "getRepertoireReadProxyInterface(String aRepertoireName, RepertoireProxyInformation aRepertoireProxyInformation)",
                        "aRepertoireName: " + aRepertoireName
                                + "\n\taRepertoireProxyInformation: "
                                + aRepertoireProxyInformation);
        }

        // The generation check ensures a handle from before a reparse or UP switch is never
        // returned.
        if ((myDocumentObjectProxyInterface == null)
                || (aRepertoireProxyInformation == null)
                || (aRepertoireProxyInformation.getGenerationCount() != myGenerationCount)
                || (aRepertoireProxyInformation
                        .getRepertoireReadProxyInterface() == null)) {

            // A fresh handle is created whenever the input cannot be reused.
            return getRepertoireReadProxyInterface(aRepertoireName);
        } else {
            // A handle to SU DOM is still valid to use and a generation count is
            // set
            return aRepertoireProxyInformation;
        }
    }

    /**
     * For debugging purpose only
     * 
     */
    public String toString() {
        // Only the UP, the DOM handle and the generation are shown. The maps and build flags are
        // not included.
        StringBuffer theBuffer = new StringBuffer(
                "\n\tClass Name: " + getClass().getName());
        theBuffer.append("\n\tmyUpMo: ").append(myUpMo);
        theBuffer.append("\n\tmyDocumentObjectProxyInterface: ").append(
                                                                       myDocumentObjectProxyInterface);
        theBuffer.append("\n\tmyGenerationCount: ").append(myGenerationCount);

        return theBuffer.toString();
    }
}
