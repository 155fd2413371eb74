/*
 * Runs the pre-upgrade step of a system upgrade as one executable operation. It decides whether
 * the running upgrade software must first be replaced, installs the load modules that step needs,
 * and then asks the JVM to restart on a new admin class path. execute picks the from-state
 * compatibility index and converts the executing phase, isPreUpgradeSuRequired makes the decision,
 * and executePreUpgrade does the work, branching on the SU access level the software install proxy
 * reports. At the richest level, certificates and CRLs for signed JVM boards are collected,
 * installed, verified and turned into program MOs in one transaction. Progress and state changes
 * go out as property-change events, and the merged control file path is instance state that later
 * steps read.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.ProgramMoFactorySU_Access;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.MoTypeFilter;
import se.elnolia.cello.su.convert.UpgradeMoDataConverter;
import se.elnolia.cello.su.convert.base.ConverterState;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.signedsw.SignedSW_VerificationHandler;
import se.elnolia.cello.su.signedsw.SignedSW_VerificationHandlerException;
import se.elnolia.cello.su.signedsw.SignedSW_VerificationHandlerValidationException;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionRawInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.extsuif.util.enumer.OseProgramLoadClassName;
import se.elnolia.cello.sudom.parser.ParserFactoryException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileNotFoundException;
import se.elnolia.cello.sudom.parser.UpgradeControlFileParserFactory;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectUpgradePackage;
import se.elnolia.cello.sudom.parser.dom.validators.ReferencedElementMissingException;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxy;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.installsequence.PreUpgradeSuInterface;
import se.elnolia.cello.sudom.proxy.piutype.ProgramConfigurationData;
import se.elnolia.cello.sudom.proxy.piutype.ProgramConfigurationsData;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInformationInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.sudom.proxy.validators.DocumentObjectValidator;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.DeltaPackageControlFileMerger;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationInterface;
import se.elnolia.cello.upgradepackage.install.InstallCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.InstallOfLoadModulesRejectedException;
import se.elnolia.cello.upgradepackage.install.MergeControlFileException;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.exception.UpgradeRejectedException;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandler;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandlerException;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeExecutingPhaseInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeSU_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreviousJavaHeapSizeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.RemovedJavaLMsAtPreUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.handler.FromVersionHandler;
import se.elnolia.cello.upgradepackage.util.handler.SignedSoftwareInformationForPIUs;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoaderTypeConverter;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.nsi.NSI_Selector;
import se.elnolia.cello.upgradepackage.util.nsi.NSI_SelectorException;
import se.elnolia.cello.upgradepackage.util.programhandler.ProgramHandler;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.CalculateProgramsForToState;
import se.elnolia.cello.upgradepackage.verify.VerifyHelper;
import se.elnolia.cello.upgradepackage.verify.ssw.CrlAndCertificateToStateHandler;

/**
 * Each instance holds one pre-upgrade request's parameters. execute may replace
 * myMergedUCF_FilePath with a Tmp file, so a second run on the same instance starts from that
 * merged path rather than from myUCF_Path.
 */
public class PreUpgradeExecOp implements ExecuteableOperationInterface {
    /**
     * Joins a product number and a revision in the strings published for removed Java load
     * modules. For example, number P1 and revision R2 become P1__R2.
     */
    public static final String SEPARATOR = "__";
    /**
     * Separates program LDNs in the single string that makeCertAndCrlsPersistent stores. With LDNs
     * A, B and C the stored text is A::_::B::_::C, with no separator after the last one.
     */
    public static final String SEPARATOR_DB = "::_::";
    /**
     * getProgramParentMo compares against this value to decide whether a sub-LDN is present.
     */
    public static final String EMPTY_STRING = "";
    /**
     * getProgramParentMo uses this to join the board's LDN and a sub-LDN into an absolute parent
     * LDN.
     */
    public static final String COMMA = ",";

    /**
     * Appended to myUCF_Path to name the file that receives a merged delta control file. For
     * example, up.xml becomes up.xmlTmp, so the merge is written beside the control file rather
     * than over it.
     */
    private static final String TMP = "Tmp";

    /**
     * Milliseconds. executePreUpgrade sleeps this long after requesting a JVM restart and logs
     * only if it is still running afterwards.
     */
    private static final int ONE_MINUTE = 60000;

    /**
     * Pre-upgrade section of the to-state control file. It supplies the forced flag, the phase,
     * the Java load modules to add and remove, and the new Java heap size.
     */
    private PreUpgradeSuInterface myToPreUpgrade = null;

    /**
     * To-state upgrade logic. It is the source of the SU load modules, the to-state compatibility
     * index and the parsed document object used to build the validation proxy.
     */
    private UpgradeLogicProxyInterface myToUpgradeLogicProxyInterface = null;

    /**
     * Marker for integer phase and state fields that have not been set. convertToExecutingState
     * rejects it like any other value outside 0 to 3.
     */
    public static final int NOT_DEFINED = -1;
    /**
     * Message prefix passed with PREVENTING to the signed-software verification handler in both
     * verifySSW variants. Failures found there are therefore reported as detected before the
     * pre-upgrade runs.
     */
    private static final String DETECTED = "Detected at check before executing pre-upgrade:";
    /**
     * Second message prefix for the verification handler. It marks a verification failure as
     * blocking the pre-upgrade and the action that invoked it.
     */
    private static final String PREVENTING = "Preventing pre-upgrade (and thereby preventing invoked action):";

    /**
     * Raw phase given at construction, 0 to 3. The executing-phase event reports this value
     * unchanged, while the decision and step-label logic work on the converted state.
     */
    private int myExecutingPhase = NOT_DEFINED;

    /**
     * Upgrade package MO. installRequiredLMs reads its state value and flags it when load modules
     * were installed while verifying. It is also passed to JVM class path handling and to SSW
     * verification.
     */
    private UpgradeClientInterface myUP_Mo = null;

    /**
     * Fallback from-state compatibility index. execute uses it only when no upgrade package is
     * current and the to-state logic reports -1.
     */
    private int mySU_LogicCompatibilityIndex = 1;

    /**
     * Pre-upgrade state handed in by the caller. isPreUpgradeSuRequired returns false without
     * further checks when this is 2.
     */
    private int myPreUpgradeState = NOT_DEFINED;

    /**
     * Product number of this package. With the revision, it keys the delta document cache, the
     * conversion table and the install container.
     */
    private String myUP_ProdNo = null;

    /**
     * Revision of this package. With the product number, it identifies the package in merging,
     * conversion storage and install.
     */
    private String myUP_ProdRev = null;

    /**
     * Product name, used only in the install container that installRequiredLMs builds.
     */
    private String myUP_ProdName = null;

    /**
     * Production date, used only in the install container that installRequiredLMs builds.
     */
    private String myUP_ProdDate = null;

    /**
     * Default control file path. It is also the base name for the Tmp file written after a delta
     * merge.
     */
    private String myUCF_Path = null;
    /**
     * Path of the delta control file. mergeTmpDeltaUCF parses this file when a delta carrying
     * certificates or CRLs must be merged with its base.
     */
    private String myOriginalUCF_Path = null;

    /**
     * Passed unchanged to the install coordinator whenever load modules must be fetched.
     */
    private FTP_ServerInformation myFTP_ServerInformation = null;

    /**
     * When true, isPreUpgradeSuRequired skips the version handler's compatibility check. It then
     * decides only on whether the admin class path already holds the to-state SU load modules.
     */
    private boolean myIsOverrideForcedPreUpgrade = false;

    /**
     * Passed to VerifyHelper.verifyUpgradeWindow on the SU_5 path, together with this package's
     * number and revision.
     */
    private String myUpCompatibilityIndex = null;

    private InstalledTypeOfUP myInstalledTypeOfUP = null;

    /* UPC-Support member variables */
    private DocumentObjectProxyInterface myDocumentObjectProxyInterface = null;
    /**
     * Passed to the delta control file merger so the merged document is built for the requested
     * package type.
     */
    private RequestedTypeOfUP myRequestedTypeOfUP = null;
    /**
     * Control file path read by every later step: the optimized DOM, the upgrade window check, the
     * install and CRL loading. It starts equal to myUCF_Path and is switched to the Tmp file
     * inside a delta merge.
     */
    private String myMergedUCF_FilePath = null;

    /**
     * Label published as a step-label event just before the restart. It is sent only when the
     * converted executing state is 1.
     */
    private String myStepLabel = null;

    /* Lazily resolved class of the OsaSwInstallProxyAccess service */
    static Class osaSwInstallProxyAccessClass;

    /**
     * Only stores its arguments and builds a document proxy over the upgrade logic's parsed
     * document. No argument is checked here, so an unknown phase is rejected only when execute
     * runs. myMergedUCF_FilePath starts at the plain control file path, and a null upgrade logic
     * argument fails at construction when the proxy is built.
     */
    public PreUpgradeExecOp(PreUpgradeSuInterface aToPreUpgradeInformation, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface,
            UpgradeClientInterface anUP_Mo, int aSU_LogicCompatibilityIndex, int aPreUpgradeState, String anUP_ProdNo, String anUP_ProdRev,
            String anUP_ProdName, String anUP_ProdDate, String anUCF_Path, String aOriginalUCF_Path, FTP_ServerInformation aFTP_ServerInformation,
            int anExecutingPhase, boolean anIsOverrideForcedPreUpgrade, InstalledTypeOfUP anInstalledTypeOfUP, String anUpCompatibilityIndex,
            RequestedTypeOfUP aRequestedTypeOfUP, String aStepLabel) {
        // The long trace text is built only when level 20 is enabled for this class, which keeps
        // the string concatenation off the normal path. The same guard pattern is used throughout
        // the file.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "PreUpgradeExecOp(PreUpgradeSuInterface aToPreUpgrade, UpgradeLogicProxyInterface aToUpgradeLogicProxy, "
                            + "UpgradeClientInterface anUP_Mo, int aSU_LogicCompatibilityIndex, int aPreUpgradeState, String anUP_ProdNo, String anUP_ProdRev,  "
                            + "String anUP_ProdName, String anUP_ProdDate, String anUCF_Path, FTP_ServerInformation aFTP_ServerInformation, int anExecutingPhase"
                            + ", RequestedTypeOfUP aRequestedTypeOfUP)",
                    "aToPreUpgrade: " + aToPreUpgradeInformation + "\n\taToUpgradeLogicProxy: " + aToUpgradeLogicProxyInterface + "\n\tanUP_Mo: "
                            + anUP_Mo + "\n\taSU_LogicCompatibilityIndex: " + aSU_LogicCompatibilityIndex + "\n\taPreUpgradeState: "
                            + aPreUpgradeState + "\n\tanUP_ProdNo: " + anUP_ProdNo + "\n\tanUP_ProdRev: " + anUP_ProdRev + "\n\tanUP_ProdName: "
                            + anUP_ProdName + "\n\tanUP_ProdDate: " + anUP_ProdDate + "\n\tanUCF_Path: " + anUCF_Path
                            + "\n\tanOriginalUCF_Path: " + aOriginalUCF_Path + "\n\taFTP_ServerInformation: " + aFTP_ServerInformation
                            + "\n\tanExecutingPhase" + anExecutingPhase + "\n\tanIsOverrideForcedPreUpgrade: " + anIsOverrideForcedPreUpgrade
                            + "\n\taRequestedTypeOfUP: " + aRequestedTypeOfUP + "\n\taStepLabel: " + aStepLabel);
        }

        myToPreUpgrade = aToPreUpgradeInformation;
        myToUpgradeLogicProxyInterface = aToUpgradeLogicProxyInterface;
        myUP_Mo = anUP_Mo;
        mySU_LogicCompatibilityIndex = aSU_LogicCompatibilityIndex;
        myPreUpgradeState = aPreUpgradeState;
        myUP_ProdNo = anUP_ProdNo;
        myUP_ProdRev = anUP_ProdRev;
        myUP_ProdName = anUP_ProdName;
        myUP_ProdDate = anUP_ProdDate;
        myUCF_Path = anUCF_Path;
        myOriginalUCF_Path = aOriginalUCF_Path;
        myFTP_ServerInformation = aFTP_ServerInformation;
        myExecutingPhase = anExecutingPhase;
        myIsOverrideForcedPreUpgrade = anIsOverrideForcedPreUpgrade;
        myInstalledTypeOfUP = anInstalledTypeOfUP;
        myUpCompatibilityIndex = anUpCompatibilityIndex;

        myRequestedTypeOfUP = aRequestedTypeOfUP;
        myStepLabel = aStepLabel;

        /* UPC-Support code */
        myMergedUCF_FilePath = myUCF_Path;
        // The proxy wraps the document the upgrade logic already holds instead of reparsing a
        // file. validateNeccessaryUCF_Data uses this proxy, while the signed-software steps use a
        // separately fetched optimized proxy read from the merged path.
        myDocumentObjectProxyInterface = new DocumentObjectProxy(myToUpgradeLogicProxyInterface.getDocumentObjectUpgradePackage());
    }

    @Override
    public void execute() throws ExecuteableOperationException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "execute()");
        }

        Trace.log1(this.getClass(), "execute()", "Execution of operation Pre Upgrade");

        try {

            // Published before the decision is made. It is therefore sent even when no pre-upgrade
            // follows.
            PreUpgradeSU_Information preUpgradeSU_Information = new PreUpgradeSU_Information(this);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, preUpgradeSU_Information);

            // The current upgrade package MO decides the from-state index. A null result means no
            // package is current yet.
            UpgradePackageMoExtended currentUpgradePackageMo = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);

            int fromSU_LogicCompatibilityIndex = -1;

            // When a package is current, its own index wins. Otherwise the to-state logic's index
            // is used, and if that is -1 the constructor's value. For example, no current package,
            // logic index -1 and constructor index 4 give 4.
            if (currentUpgradePackageMo != null) {
                fromSU_LogicCompatibilityIndex = currentUpgradePackageMo.getSU_LogicCompatibilityIndex(null);
            } else {
                fromSU_LogicCompatibilityIndex = myToUpgradeLogicProxyInterface.getCompatibilityIndex();

                if (fromSU_LogicCompatibilityIndex == -1) {
                    fromSU_LogicCompatibilityIndex = mySU_LogicCompatibilityIndex;
                }
            }

            // The conversion runs before the decision. An unknown phase throws here, and nothing
            // is installed or restarted.
            int executingState = convertToExecutingState(myExecutingPhase);

            // Load modules are installed, software verified and the JVM restarted only when a
            // pre-upgrade is judged necessary. Otherwise execute returns normally and does nothing
            // more.
            if (isPreUpgradeSuRequired(fromSU_LogicCompatibilityIndex, executingState, myToPreUpgrade, myToUpgradeLogicProxyInterface,
                    myPreUpgradeState, myIsOverrideForcedPreUpgrade)) {

                // The to-state SU load modules and the pre-upgrade's add and remove lists are read
                // fresh here and passed down. The converted state, not the raw phase, goes in as
                // the executing phase.
                executePreUpgrade(myToUpgradeLogicProxyInterface.getLoadModules(), myToPreUpgrade.getAddJavaLMs(), myToPreUpgrade.getRemoveJavaLMs(),
                        myUP_Mo, myToUpgradeLogicProxyInterface, myUP_ProdNo, myUP_ProdRev, myUP_ProdDate, executingState, myUpCompatibilityIndex,
                        myInstalledTypeOfUP);
            }
        } catch (ExecuteableOperationException eoe) {
            // Exceptions already of the declared type pass through untouched. Any other throwable,
            // including runtime errors, is logged with this object's state and wrapped in its
            // text.
            throw eoe;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "execute()", "Throwable caught, this: " + this, t);
            throw new ExecuteableOperationException(t.toString());
        }
    }

    /**
     * Maps the raw phase to the state code used by the version handler and by executePreUpgrade: 0
     * gives 1, 1 gives 2, and 2 or 3 both give 3. Any other value, NOT_DEFINED included, is logged
     * and rejected with an exception, so the initial 0 is never returned.
     */
    private int convertToExecutingState(int anExecutingPhase) throws ExecuteableOperationException {
        int theExecutingState = 0;

        if (anExecutingPhase == 1) {
            theExecutingState = 2;
        } else if (anExecutingPhase == 0) {
            theExecutingState = 1;
        } else if ((anExecutingPhase == 2) || (anExecutingPhase == 3)) {
            theExecutingState = 3;
        } else {
            Trace.error(this.getClass(), "convertToExecutingState(int anExecutingPhase)",
                    ("Unknown pre upgrade executing phase received. Not possible to convert to executing state."));
            throw new ExecuteableOperationException(
                    "Unknown pre upgrade executing phase received. Not possible to convert to executing state.");
        }

        return theExecutingState;

    }

    /**
     * Decides in three cases. State 2 means no pre-upgrade. When the pre-upgrade is neither forced
     * nor overridden, the version handler must first judge it needed from both indexes, the
     * executing state and the phase. When it is forced or overridden, that check is skipped. In
     * the last two cases it is required only if the admin class path does not contain the to-state
     * SU load modules. For example, not forced, handler says needed and class path already holding
     * them gives false.
     */
    private boolean isPreUpgradeSuRequired(int aFromSU_LogicCompatibilityIndex, int anExecutingPhase, PreUpgradeSuInterface aToPreUpgradeInformation,
            UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface, int aPreUpgradeState, boolean anIsOverridePreUpgradeOperation)
            throws ExecuteableOperationException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "isPreUpgradeSuRequired(int aFromSU_LogicCompatibilityIndex, int anExecutingPhase, PreUpgradeInterface aToPreUpgradeInformation, "
                            + "UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface, int aPreUpgradeState, boolean anIsOverridePreUpgradeOperation)",
                    "aFromSU_LogicCompatibilityIndex: " + aFromSU_LogicCompatibilityIndex + "\n\tanExecutingPhase: " + anExecutingPhase
                            + "\n\taToPreUpgradeInformation: " + aToPreUpgradeInformation + "\n\taToUpgradeLogicProxyInterface: "
                            + aToUpgradeLogicProxyInterface + "\n\taPreUpgradeState: " + aPreUpgradeState
                            + "\n\tanIsOverridePreUpgradeOperation: " + anIsOverridePreUpgradeOperation);
        }

        try {

            boolean theIsPreUpgradeOfSU_Required = false;
            Collection theSU_LoadModuleProgramInformationInterface = null;
            // A new handler is made on each call. It holds nothing between decisions.
            FromVersionHandler theFromVersionHandler = new FromVersionHandler();

            if (aPreUpgradeState == 2) {
                theIsPreUpgradeOfSU_Required = false;
            } else if (aToPreUpgradeInformation.isForcedPreUpgrade() == false && anIsOverridePreUpgradeOperation == false) {
                // Inside this branch the forced and override flags passed to the handler are both
                // false, because the surrounding condition guarantees it.
                if (theFromVersionHandler.isPreUpgradeSuRequired(aFromSU_LogicCompatibilityIndex, anExecutingPhase,
                        aToUpgradeLogicProxyInterface.getCompatibilityIndex(), aToPreUpgradeInformation.getPhase(),
                        aToPreUpgradeInformation.isForcedPreUpgrade(), anIsOverridePreUpgradeOperation)) {

                    // The load modules are fetched only once a pre-upgrade looks needed. The class
                    // path check below then decides whether they are already in place.
                    theSU_LoadModuleProgramInformationInterface = aToUpgradeLogicProxyInterface.getLoadModules();

                    if (!ServiceFinder.getLoadModuleMO_HandlerInterface().contains(
                            ServiceFinder.getJvmMO_HandlerInterface().getAdmClassPath(), theSU_LoadModuleProgramInformationInterface)) {
                        theIsPreUpgradeOfSU_Required = true;
                    }
                }
            } else {
                // Forced or overridden requests bypass the compatibility check. A pre-upgrade
                // whose load modules are already on the admin class path is still avoided.
                theSU_LoadModuleProgramInformationInterface = aToUpgradeLogicProxyInterface.getLoadModules();

                if (!ServiceFinder.getLoadModuleMO_HandlerInterface().contains(
                        ServiceFinder.getJvmMO_HandlerInterface().getAdmClassPath(), theSU_LoadModuleProgramInformationInterface)) {
                    theIsPreUpgradeOfSU_Required = true;
                }
            }

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "isPreUpgradeSuRequired(int aFromSU_LogicCompatibilityIndex, int anExecutingPhase, "
                        + "PreUpgradeInterface aToPreUpgradeInformation, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface, "
                        + "boolean anIsOverridePreUpgradeOperation)", "RETURNS - theIsPreUpgradeOfSU_Required: " + theIsPreUpgradeOfSU_Required);
            }

            return theIsPreUpgradeOfSU_Required;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "isPreUpgradeSuRequired(int aFromSU_LogicCompatibilityIndex, int anExecutingPhase, "
                    + "PreUpgradeInterface aToPreUpgradeInformation, UpgradeLogicProxyInterface aToUpgradeLogicproxyInterface, "
                    + "boolean anIsOverridePreUpgradeOperation)", "Throwable caught, \n\tthis: " + this, t);
            // Any failure, including one from the MO handlers, becomes an
            // ExecuteableOperationException carrying the throwable's text.
            throw new ExecuteableOperationException(t.toString());
        }
    }

    /**
     * Runs the pre-upgrade in a fixed order. It announces the phase, validates the control file,
     * then handles signed software and installs load modules according to the SU access level. It
     * next sets the new admin class path, publishes undo information, sets the heap size, stores
     * conversion data, announces the restart, sets state 1 and restarts the JVM. Every failure
     * first publishes state 0 and is rethrown as ExecuteableOperationException. A normal return
     * happens only if the JVM is still running a minute after the restart request.
     */
    private void executePreUpgrade(Collection aSU_LMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, UpgradeClientInterface aToUP_Mo,
            UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date,
            int anExecutingPhase, String anUpCompatibilityIndex, InstalledTypeOfUP anInstalledTyepOfUP) throws ExecuteableOperationException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "executePreUpgrade(Collection aSU_LMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, "
                    + "UpgradeClientInterface aToUP_Mo, UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, String anUP_ProductNumber, "
                    + "String anUP_ProductRevision, String anUP_Date, int anExecutingPhase)", "aSU_LMs: " + aSU_LMs + "\n\tanAddJavaLMs: "
                    + anAddJavaLMs + "\n\taRemoveJavaLMs: " + aRemoveJavaLMs + "\n\taToUP_Mo: " + aToUP_Mo + "\n\tanUpgradeLogicProxyInterface: "
                    + anUpgradeLogicProxyInterface + "\n\tanUP_ProductNumber: " + anUP_ProductNumber + "\n\tanUP_ProductRevision: "
                    + anUP_ProductRevision + "\n\tanUP_Date: " + anUP_Date + "\n\tanExecutingPhase: " + anExecutingPhase);
        }

        try {

            // Reports the raw constructor phase, not the converted anExecutingPhase argument this
            // method receives.
            PreUpgradeExecutingPhaseInformation preUpgradeExecutingPhaseInformation = new PreUpgradeExecutingPhaseInformation(this, myExecutingPhase);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeExecutingPhase,
                    preUpgradeExecutingPhaseInformation);

            // Validation runs on the upgrade logic's own document before anything is installed. A
            // control file that references absent load modules stops the step before any install,
            // transaction or JVM change.
            validateNeccessaryUCF_Data(myDocumentObjectProxyInterface, anAddJavaLMs, aRemoveJavaLMs);

            // Optimized proxy for this package, read from myMergedUCF_FilePath. On a first run
            // that path still equals myUCF_Path.
            OptimizedDocumentObjectProxyInterface documentObjectProxyInterface = SignedSoftwareUtils.getDocumentObjectProxyInterface(
                    anUP_ProductNumber, anUP_ProductRevision, myMergedUCF_FilePath);

            // The proxy class is resolved by name once and kept in the static field, which this
            // method and verifySSW share. A missing class surfaces as a NoClassDefFoundError from
            // classForName and ends in the Throwable handler below.
            Class obsaSwInstallProxyAccessClass = null;
            if (osaSwInstallProxyAccessClass == null) {
                obsaSwInstallProxyAccessClass = osaSwInstallProxyAccessClass = classForName("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess");
            }
            else {
            	obsaSwInstallProxyAccessClass = osaSwInstallProxyAccessClass;
            }
            // The service instance is used only to ask which SU access level is currently
            // supported.
            OsaSwInstallProxyAccess oss = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(obsaSwInstallProxyAccessClass);

            // SU_5 is tested before SU_3, so a proxy supporting both takes the full certificate
            // and CRL path. With neither level, load modules are still installed but no
            // signed-software verification runs.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", oss)) {

                /*
                 * A delta UP containing CRLs and certificates must be merged with the UP it is based on before the
                 * certificates and CRLs are handled.
                 */
                if (documentObjectProxyInterface.isDeltaUP()) {

                    // Only a delta that itself carries certificate or CRL load modules needs the
                    // merge. Other deltas and full packages keep the proxy read above.
                    Collection crlAndCert = documentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModulesWithOseProgramLoadClassName(
                            OseProgramLoadClassName.CrlCertificate);

                    if (!crlAndCert.isEmpty()) {
                        // Replaces the proxy with one read from the merged Tmp file. The merge
                        // also repoints myMergedUCF_FilePath, which the upgrade window check, the
                        // install and the CRL loading below then read.
                        documentObjectProxyInterface = mergeTmpDeltaUCF(myOriginalUCF_Path, myUP_ProdNo, myUP_ProdRev);

                        if (Trace.valid(this.getClass(), 40)) {
                            Trace.debug(this.getClass(), 40, "executePreUpgrade(Collection aSU_LMs, Collection anAddJavaLMs, "
                                    + "Collection aRemoveJavaLMs, UpgradeClientInterface aToUP_Mo, "
                                    + "UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, String anUP_ProductNumber, "
                                    + "String anUP_ProductRevision, String anUP_Date, int anExecutingPhase)", "The Delta UCF has been merged and "
                                    + "using this SU DOM instead");
                        }
                    } else {
                        if (Trace.valid(this.getClass(), 40)) {
                            Trace.debug(this.getClass(), 40, "executePreUpgrade(Collection aSU_LMs, Collection anAddJavaLMs, "
                                    + "Collection aRemoveJavaLMs, UpgradeClientInterface aToUP_Mo, "
                                    + "UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, String anUP_ProductNumber, "
                                    + "String anUP_ProductRevision, String anUP_Date, int anExecutingPhase)", "No Merge of the delta UCF is required");
                        }
                    }
                }

                // Determines the valid upgrade sequences from the package number, revision and
                // compatibility index. The result limits which certificates and CRLs are collected
                // here and later loaded for the to-state.
                ValidSequencesInformation theValidSequencesInformation = VerifyHelper.verifyUpgradeWindow(anUP_ProductNumber, anUP_ProductRevision,
                        anUpCompatibilityIndex, documentObjectProxyInterface.isDeltaUP(), myMergedUCF_FilePath);

                CalculateProgramsForToState theCalculatedPrograms = new CalculateProgramsForToState();
                // Gathers the signed-software entries for the to-state.
                // collectCertAndCrlsForJvmPIUs reads each entry as per-board signed-software
                // information.
                Collection theCrlAndCertificates = theCalculatedPrograms.collectCrlAndCertificates(documentObjectProxyInterface,
                        theValidSequencesInformation);
                // Certificates and CRLs are matched to signed JVM boards before installing. Their
                // product numbers can then join the SU and Java load modules in one install pass.
                PlugInUnitCertAndCrlInformations thePlugInUnitCertAndCrlInformationsForJvmPius = collectCertAndCrlsForJvmPIUs(theCrlAndCertificates,
                        documentObjectProxyInterface);

                // The install must come before verifySSW, because the program MOs created there
                // look up the certificate and CRL load module MOs installed here.
                installRequiredLMs(documentObjectProxyInterface, aSU_LMs, anAddJavaLMs,
                        thePlugInUnitCertAndCrlInformationsForJvmPius.getProductNumberAndRevisionInterfacesForCertAndCrls());

                verifySSW(documentObjectProxyInterface, aToUP_Mo, anUP_ProductNumber, anUP_ProductRevision, anUP_Date, aSU_LMs, anAddJavaLMs,
                        anExecutingPhase, theCrlAndCertificates, thePlugInUnitCertAndCrlInformationsForJvmPius, theValidSequencesInformation);
            } else if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", oss)) {
                // On SU_3 there is no certificate or CRL data, so an empty list adds nothing to
                // the install set and the shorter verification follows.
                installRequiredLMs(documentObjectProxyInterface, aSU_LMs, anAddJavaLMs, new LinkedList());
                verifySSW(aToUP_Mo, anUP_ProductNumber, anUP_ProductRevision, anUP_Date, aSU_LMs, anAddJavaLMs, anExecutingPhase);
            } else {
                installRequiredLMs(documentObjectProxyInterface, aSU_LMs, anAddJavaLMs, new LinkedList());
            }

            final JvmUpdateHandler theJvmUpdateHandler = new JvmUpdateHandler();
            // Computes and sets the new JVM admin class path from the SU, added and removed Java
            // load modules. It returns the Java load module MOs that drop out.
            Collection theRemovedJavaLMs = theJvmUpdateHandler.calculateAndSetExistingJvmAdmClassPath(aSU_LMs, anAddJavaLMs, aRemoveJavaLMs, aToUP_Mo);

            // AVC notification for removed java load modules from the new
            // adm class path
            RemovedJavaLMsAtPreUpgradeInformation removedJavaLMsAtPreUpgradeInformation = new RemovedJavaLMsAtPreUpgradeInformation(this,
                    getRemovedJavaLMsAsProdNo_RevStringFormat(theRemovedJavaLMs));
            // Removed load modules are published as number__revision strings built by
            // getRemovedJavaLMsAsProdNo_RevStringFormat.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.RemovedJavaLMsAtPreUpgrade,
                    removedJavaLMsAtPreUpgradeInformation);

            // AVC notification for the current JVM java heap size so that this
            // information can be revoked if needed
            PreviousJavaHeapSizeInformation previousJavaHeapSizeInformation = new PreviousJavaHeapSizeInformation(this,
                    theJvmUpdateHandler.getCurrentJavaheapSize());
            // Published before setJavaHeapSize, so the recorded value is the heap size in force
            // before this step changes it.
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreviousJavaHeapSize,
                    previousJavaHeapSizeInformation);

            theJvmUpdateHandler.setJavaHeapSize(myToPreUpgrade.getJavaHeapSize());
            // Conversion data is stored for the PREUPGRADE state under this package's number and
            // revision. A failure here is an UpgradeRejectedException and ends in the Throwable
            // handler.
            createSuConvertTable(ConverterState.PREUPGRADE);

            JVM_RestartRequestInformation jVM_RestartRequestInformation = new JVM_RestartRequestInformation(this);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation,
                    jVM_RestartRequestInformation);

            // Trigger event for the step label to be set.
            if (anExecutingPhase == 1)
            {
            	// Sent only when the converted state is 1, which means the constructor phase was
            	// 0. It goes out before the state change and the restart.
            	StepLabelEvent stepLabelEvent = new StepLabelEvent(this, myStepLabel, ValueAVC_Property.OnlyValue);
            	ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.StepLabel, stepLabelEvent);
            }

            // State 1 is published immediately before the restart request. Every failure path in
            // this method publishes 0 instead.
            PreUpgradeStateInformation preUpgradeStateInformation = new PreUpgradeStateInformation(this, 1);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState, preUpgradeStateInformation);
            theJvmUpdateHandler.doRestartJvm();

            // Assuming it takes one minutes to restart a JVM. If the printout below can be done after this time then
            // the restart of the JVM has been rejected.
            TimeHandler.sleep(ONE_MINUTE);

            // Reached only if the JVM is still running after the sleep. The method then logs and
            // returns normally, without raising an error.
            Trace.info(this.getClass(), "executePreUpgrade(Collection aSU_LMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, "
                    + "UpgradeClientInterface aToUP_Mo, UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, "
                    + "String anUP_UCF_Path, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date)",
                    "The restart of the JVM seems to have failed since this log is printed...");
        } catch (ExecuteableOperationException eoe) {
            // Each handler publishes state 0 before leaving, so listeners see the pre-upgrade as
            // not done whatever step failed.
            PreUpgradeStateInformation preUpgradeStateInformation = new PreUpgradeStateInformation(this, 0);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState, preUpgradeStateInformation);
            throw eoe;
        } catch (InstallException ie) {
            PreUpgradeStateInformation preUpgradeStateInformation = new PreUpgradeStateInformation(this, 0);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState, preUpgradeStateInformation);
            // Install problems, including control file validation and rejected installs, are
            // rethrown with their text.
            throw new ExecuteableOperationException(ie.toString());
        } catch (SignedSW_VerificationHandlerValidationException ssw_vhve) {
            PreUpgradeStateInformation preUpgradeStateInformation = new PreUpgradeStateInformation(this, 0);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState, preUpgradeStateInformation);
            // For signed-software validation failures, the reason tag, not the full exception
            // text, becomes the message.
            throw new ExecuteableOperationException(ssw_vhve.getReasonTag());
        } catch (JvmUpdateHandlerException juhe) {
            PreUpgradeStateInformation preUpgradeStateInformation = new PreUpgradeStateInformation(this, 0);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState, preUpgradeStateInformation);
            throw new ExecuteableOperationException(juhe.toString());
        } catch (Throwable t) {
            // Anything else is logged with this object's state before being wrapped, after the
            // state-0 event has gone out.
            PreUpgradeStateInformation preUpgradeStateInformation = new PreUpgradeStateInformation(this, 0);
            ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState, preUpgradeStateInformation);
            Trace.error(this.getClass(), "executePreUpgrade(Collection aSU_LMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, "
                    + "UpgradeClientInterface aToUP_Mo, UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, String anUP_ProductNumber, "
                    + "String anUP_ProductRevision, String anUP_Date, int anExecutingPhase)", "Throwable caught, \n\tthis: " + this, t);
            throw new ExecuteableOperationException(t.toString());
        }
    }

    /*
     * UPC-support code, merge the Tmp delta UCF with the Master UCF and return the merged UCF as a SS_DOM
     */
    private OptimizedDocumentObjectProxyInterface mergeTmpDeltaUCF(String anOriginalDeltaAbsolutePathToControlFile, String aDeltaProductNumber,
            String aDeltaProductRevision) throws ExecuteableOperationException {

        // The merge runs in four steps: parse the delta, find the package it is based on, merge
        // the two documents, and write the result to a Tmp file. It returns a proxy over that
        // file.
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "mergeTmpDeltaUCF(String anOriginalDeltaAbsolutePathToControlFile, "
                    + "String aDeltaProductNumber, String aDeltaProductRevision)", "anOriginalDeltaAbsolutePathToControlFile: "
                    + anOriginalDeltaAbsolutePathToControlFile + "\n\taDeltaProductNumber: " + aDeltaProductNumber + "\n\taDeltaProductRevision: "
                    + aDeltaProductRevision);
        }

        try {
            // Parses the delta control file from its original path, not from myUCF_Path, under the
            // delta's own number and revision.
            DocumentObjectProxyInterface theTmpUCF_DocumentObjectProxyInterface = UpgradeControlFileParserFactory.instance()
                    .getDocumentObjectProxyInterface(anOriginalDeltaAbsolutePathToControlFile, aDeltaProductNumber, aDeltaProductRevision, false);
            // Starts empty, so when no package is current the no-based-on error below is raised.
            Collection newBasedOn = new LinkedList();

            /*
             * Get all based on UPs from the previous UP.
             */
            UpgradePackageMoExtended currentUP = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);

            if (currentUP != null) {
                // The current package's based-on list gets the current package itself appended
                // last. The last element is therefore the package the delta builds on. For
                // example, current C based on A and B gives A, B, C, and C is the base.
                newBasedOn = currentUP.getBasedOnUpgradePackagesAsProductDatas(null);
                ProductDataContainer pmd = new ProductDataContainer(currentUP.getDocumentNumber(null), currentUP.getDocumentRevision(null),
                        currentUP.getProductName(null), currentUP.getProductionDate(null), null, currentUP.getProductInformation(null));
                newBasedOn.add(pmd);
            }

            /*
             * Copy the based on UPs into a list.
             */
            LinkedList productDatas = new LinkedList();
            // Copied into a LinkedList to get getLast and to hand the whole chain to the merger.
            productDatas.addAll(newBasedOn);
            if (!productDatas.isEmpty()) {
                // get the latest based on (the last one in the list.)
                ProductDataContainer thePrevProductDataContainer = (ProductDataContainer) productDatas.getLast();

                // This is the package which the delta package is based on.
                UpgradePackageMoExtended lastInstalledUpgradePackageMo = ServiceFinder.getUpgradePackageMO_HandlerInterface()
                        .getUpgradePackageMo(thePrevProductDataContainer.getNumber(), thePrevProductDataContainer.getRevision());

                // The base package's MO supplies both the control file to merge with and the
                // product data the merger stamps on the result.
                if (lastInstalledUpgradePackageMo != null) {
                    DocumentObjectProxyInterface thePrevUCF_DocumentObjectProxyInterface = UpgradeControlFileParserFactory.instance()
                            .getDocumentObjectProxyInterface(lastInstalledUpgradePackageMo.getUpgradeControlFilePath(null),
                                    lastInstalledUpgradePackageMo.getDocumentNumber(null), lastInstalledUpgradePackageMo.getDocumentRevision(null),
                                    false);

                    Trace.log1(this.getClass(), "mergeTmpDeltaUCF(String anOriginalDeltaAbsolutePathToControlFile, String aDeltaProductNumber, "
                            + "String aDeltaProductRevision)", "Merging of the Delta UCF with the Master UCF (no validation performed since it is a "
                            + "temporary merge just before preupgrade and that certificates/ CRLs ar epresent in delta.");
                    DeltaPackageControlFileMerger tDeltaPackageControlFileMerger = new DeltaPackageControlFileMerger(
                            lastInstalledUpgradePackageMo.getDocumentNumber(null), lastInstalledUpgradePackageMo.getDocumentRevision(null),
                            lastInstalledUpgradePackageMo.getProductName(null), lastInstalledUpgradePackageMo.getProductionDate(null),
                            lastInstalledUpgradePackageMo.getProductInformation(null), productDatas, myRequestedTypeOfUP);

                    // Merges the base document with the delta document, with the base passed
                    // first.
                    DocumentObjectUpgradePackage mergedDocumentObjectUpgradePackage = tDeltaPackageControlFileMerger.mergeFiles(
                            thePrevUCF_DocumentObjectProxyInterface.getDocumentObjectUpgradePackage(),
                            theTmpUCF_DocumentObjectProxyInterface.getDocumentObjectUpgradePackage());

                    /* UPC-support code, store the merged result in a UCF */
                    myMergedUCF_FilePath = myUCF_Path + TMP;
                    // The merged document is printed to the Tmp path, replacing any earlier file
                    // of that name. myMergedUCF_FilePath already points there.
                    printSU_DOM_ToFile(mergedDocumentObjectUpgradePackage, myMergedUCF_FilePath);

                    Trace.log1(this.getClass(), "mergeTmpDeltaUCF(String anOriginalDeltaAbsolutePathToControlFile, "
                            + "String aDeltaProductNumber, String aDeltaProductRevision)", "The merged UCF has successfully been saved to file "
                            + myMergedUCF_FilePath);

                    // Drops the cached delta document for this number and revision. The lookup on
                    // the next line then reads the merged file under the same key.
                    UpgradeControlFileParserFactory.instance().removeDocumentObjectForUpgradePackage(aDeltaProductNumber, aDeltaProductRevision);

                    // The returned proxy replaces the caller's unmerged one.
                    return SignedSoftwareUtils.getDocumentObjectProxyInterface(aDeltaProductNumber, aDeltaProductRevision, myMergedUCF_FilePath);
                } else {
                    Trace.warning(this.getClass(), "mergeTmpDeltaUCF(String anOriginalDeltaAbsolutePathToControlFile, String aDeltaProductNumber, "
                            + "String aDeltaProductRevision)", "No current upgrade package is set in Configuration Version MO i.e. since this "
                            + "is a non existing case the pre upgrade will be aborted.");
                    // Raised when no package MO matches the last entry of the based-on chain.
                    throw new ExecuteableOperationException("No current upgrade package is set in Configuration Version MO i.e. since this "
                            + "is a non existing case the verify request will be aborted.");
                }
            } else {
                Trace.log1(this.getClass(), "mergeTmpDeltaUCF(String anOriginalDeltaAbsolutePathToControlFile, String aDeltaProductNumber, "
                        + "String aDeltaProductRevision)", "No based on UPs are found (merge of delta UCF not possible).");
                // Raised when there is no current package to build the chain from.
                throw new ExecuteableOperationException("No based on UPs are found (merge of delta UCF not possible)");
            }
        } catch (ExecuteableOperationException eoe) {
            // Already the declared type, so passed through. Parser, file-not-found and merge
            // exceptions and any other throwable are wrapped in their text, and most are logged
            // first.
            throw eoe;
        } catch (ParserFactoryException pfe) {
            Trace.error(this.getClass(), "mergeTmpDeltaUCF(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)",
                    "ParserFactoryException caught", pfe);
            throw new ExecuteableOperationException(pfe.toString());
        } catch (UpgradeControlFileNotFoundException ucfnfe) {
            Trace.error(this.getClass(), "mergeTmpDeltaUCF(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)",
                    "UpgradeControlFileNotFoundException caught", ucfnfe);
            throw new ExecuteableOperationException(ucfnfe.toString());
        } catch (UpgradeControlFileParserException ucfpe) {
            Trace.error(this.getClass(), "mergeTmpDeltaUCF(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)",
                    "UpgradeControlFileParserException caught", ucfpe);
            throw new ExecuteableOperationException(ucfpe.toString());
        } catch (MergeControlFileException mcfe) {
            throw new ExecuteableOperationException(mcfe.toString());
        } catch (Throwable t) {
            Trace.error(this.getClass(), "mergeTmpDeltaUCF(String anAbsolutePathToControlFile, String aProductNumber, String aProductRevision)",
                    "Throwable caught", t);
            throw new ExecuteableOperationException(t.toString());
        }
    }

    /**
     * Prints the document to the given path, creating or truncating the file, and returns the
     * File. Any failure becomes an InstallException naming the path and the cause. The stream is
     * closed in finally whether or not printing succeeded, and a failure to close is only logged.
     */
    private File printSU_DOM_ToFile(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path)
            throws InstallException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "printSU_DOM_ToFile(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, "
                    + "String anUpgradePackageUCF_Path)", "aDocumentObjectUpgradePackage: " + aDocumentObjectUpgradePackage
                    + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path);
        }

        PrintStream si = null;

        try {
            File theFile = new File(anUpgradePackageUCF_Path);
            si = new PrintStream(new FileOutputStream(theFile));
            // The document prints itself, starting with an empty indent.
            aDocumentObjectUpgradePackage.print(si, "");
            return theFile;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "printSU_DOM_ToFile(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, "
                    + "String anUpgradePackageUCF_Path)", "Throwable caught when trying to print a merged UCF.", t);
            throw new InstallException("Class name: " + this.getClass().getName() + "\n\tMethod: "
                    + "printSU_DOM_ToFile(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, String anUpgradePackageUCF_Path)"
                    + "\n\tThrowable caught when trying to print a merged UCF." + "\n\taDocumentObjectUpgradePackage: "
                    + aDocumentObjectUpgradePackage + "\n\tanUpgradePackageUCF_Path: " + anUpgradePackageUCF_Path + "\n\tOrigin exception: " + t);
        } finally {
            if (si != null) {
                try {
                    si.close();
                } catch (Throwable t) {
                    Trace.error(this.getClass(), "printSU_DOM_ToFile(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, "
                            + "String anUpgradePackageUCF_Path)", "Throwable caught when trying to close a hande to a file (merged result UCF). "
                            + "This might result in new errors due to this error.", t);
                }
            }
        }
    }

    /**
     * Searches linearly for the JVM board whose slot has the same SMN and APN as the
     * signed-software entry. It returns that board's MO, or null when none matches or the
     * collection is empty. A failed SMN or APN lookup becomes a validation exception, traced with
     * the board or slot being read.
     */
    private PlugInUnitMoSU_Access isJVM_PIU_SignedSoftwareInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs,
            Collection aJVM_PIUsToBeValidated) throws SignedSW_VerificationHandlerValidationException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "isJVM_PIU_SignedSoftwareInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                    + "Collection aJVM_PIUsToBeValidated)", "aSignedSoftwareInformationForPIUs: " + aSignedSoftwareInformationForPIUs
                    + "\n\taJVM_PIUsToBeValidated: " + aJVM_PIUsToBeValidated);
        }

        PlugInUnitMoSU_Access thePIU_Mo = null;
        SlotMoSU_Access theJVM_SlotMo = null;

        try {
            PIU_MO_HandlerInterface thePIU_MO_HandlerInterface = ServiceFinder.getPIU_MO_HandlerInterface();
            SubrackMO_HandlerInterface theSubrackMO_HandlerInterface = ServiceFinder.getSubrackMO_HandlerInterface();
            Iterator theJVM_PIUs = aJVM_PIUsToBeValidated.iterator();

            while (theJVM_PIUs.hasNext()) {
                thePIU_Mo = (PlugInUnitMoSU_Access) theJVM_PIUs.next();
                // The slot of each board supplies both keys: the SMN through the subrack handler
                // and the APN directly.
                theJVM_SlotMo = thePIU_MO_HandlerInterface.getSlotMO(thePIU_Mo);

                if ((theSubrackMO_HandlerInterface.getSMN(theJVM_SlotMo) == aSignedSoftwareInformationForPIUs.getSMN())
                        && (theJVM_SlotMo.getAsciPortNumber(null) == aSignedSoftwareInformationForPIUs.getAPN())) {
                    break;
                }
                // Cleared on each miss, so a loop that ends without a match returns null rather
                // than the last board checked.
                thePIU_Mo = null;
            }

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "isJVM_PIU_SignedSoftwareInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                        + "Collection aJVM_PIUsToBeValidated)", "RETURNS - thePIU_Mo: " + thePIU_Mo);
            }

            return thePIU_Mo;
        } catch (SubrackMO_HandlerException shhe) {
            Trace.info(this.getClass(), "isJVM_PIU_SignedSoftwareInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                    + "Collection aJVM_PIUsToBeValidated)", "Failed to retreive the SMN for the JVM PIU: " + thePIU_Mo);
            throw new SignedSW_VerificationHandlerValidationException(shhe.toString());
        } catch (MoAccessException mae) {
            Trace.info(this.getClass(), "isJVM_PIU_SignedSoftwareInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                    + "Collection aJVM_PIUsToBeValidated)", "Failed to retreive the APN for the JVM Slot: " + theJVM_SlotMo);
            throw new SignedSW_VerificationHandlerValidationException(mae.toString());
        } catch (Throwable t) {
            Trace.error(this.getClass(), "isJVM_PIU_SignedSoftwareInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                    + "Collection aJVM_PIUsToBeValidated)", "Throwable caught", t);
            throw new SignedSW_VerificationHandlerValidationException(t.toString());
        }
    }

    /**
     * Creates the certificate and CRL program MOs for all matched JVM boards in one transaction,
     * stores their LDNs as one string, and commits. Any failure rolls back and becomes a
     * validation exception. With nothing collected, it returns before a transaction is opened.
     */
    private void makeCertAndCrlsPersistent(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            PlugInUnitCertAndCrlInformations thePlugInUnitCertAndCrlInformationsForJvmPius) throws SignedSW_VerificationHandlerValidationException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "makeCertAndCrlsPersistent(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                    + "PlugInUnitCertAndCrlInformations thePlugInUnitCertAndCrlInformationsForJvmPius)",
                    "anOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface
                    + "\n\taPlugInUnitCertAndCrlInformationsForJvmPius: " + thePlugInUnitCertAndCrlInformationsForJvmPius);
        }

        Control theControl = null;

        try {
            if (thePlugInUnitCertAndCrlInformationsForJvmPius.isEmpty()) {
                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(), 40,
                            "makeCertAndCrlsPersistent(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                                    + "PlugInUnitCertAndCrlInformations aPlugInUnitCertAndCrlInformationsForJvmPius)",
                            "No check need to be performed since no JVM PIU is signed");
                }

                return;
            }

            Iterator theItr = thePlugInUnitCertAndCrlInformationsForJvmPius.getPlugInUnitCertAndCrlInformations().iterator();
            PlugInUnitCertAndCrlInformation thePlugInUnitCertAndCrlInformation = null;
            // The transaction is opened only after the empty check, so the early return has
            // nothing to roll back.
            theControl = Transaction.create();
            Coordinator theCoordinator = Transaction.getCoordinator(theControl);
            Collection theCreatedPrograms = new LinkedList();

            while (theItr.hasNext()) {
                thePlugInUnitCertAndCrlInformation = (PlugInUnitCertAndCrlInformation) theItr.next();
                // The same list is threaded through every createPrograms call, which appends to it
                // and returns it. It ends holding the programs of all boards.
                theCreatedPrograms = createPrograms(anOptimizedDocumentObjectProxyInterface, thePlugInUnitCertAndCrlInformation, theCreatedPrograms,
                        theCoordinator);
            }

            theItr = theCreatedPrograms.iterator();
            String theProgramLDN_List = "";
            ManagedObject theCreatedProgramMO = null;

            while (theItr.hasNext()) {
                theCreatedProgramMO = (ManagedObject) theItr.next();
                String theCreatedLDN = theCreatedProgramMO.getLocalDistinguishedName();

                // Appends the separator only while more programs follow. Two programs A and B give
                // A::_::B, and a single program gives just its LDN.
                if (theItr.hasNext()) {
                    theProgramLDN_List = theProgramLDN_List + theCreatedLDN + SEPARATOR_DB;
                } else {
                    theProgramLDN_List = theProgramLDN_List + theCreatedLDN;
                }
            }

            // The LDNs are saved before commit, so if saving throws, the catch rolls back the
            // newly created MOs.
            UpgradeDB_StorageUtil.saveCertCrlPrograms(theProgramLDN_List);

            Transaction.commit(theControl);
        } catch (Throwable t) {
            Trace.error(this.getClass(), "makeCertAndCrlsPersistent(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                    + "PlugInUnitCertAndCrlInformations aPlugInUnitCertAndCrlInformationsForJvmPius)", "Throwable caught, \n\t"
                    + "thePlugInUnitCertAndCrlInformationsForJvmPius: " + thePlugInUnitCertAndCrlInformationsForJvmPius, t);
            Transaction.rollback(theControl);
            throw new SignedSW_VerificationHandlerValidationException(t.toString());
        }
    }

    /**
     * For one board, creates a program MO under the configured parent for each certificate or CRL
     * load module that has no such program yet, using the PiuType chosen earlier. Programs are
     * created through aCoordinator, so they join the caller's transaction. Each one is appended to
     * aCreatedPrograms, which is returned. A missing load module MO or MO factory aborts with a
     * validation exception, and other failures are wrapped the same way.
     */
    private Collection createPrograms(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
            PlugInUnitCertAndCrlInformation aPlugInUnitCertAndCrlInformationsForJvmPiu, Collection aCreatedPrograms, Coordinator aCoordinator)
            throws SignedSW_VerificationHandlerValidationException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "createPrograms(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                    + "PlugInUnitCertAndCrlInformation aPlugInUnitCertAndCrlInformationsForJvmPiu, "
                    + "Collection aCreatedPrograms, Coordinator aCoordinator)", "aPlugInUnitCertAndCrlInformationsForJvmPiu: "
                    + aPlugInUnitCertAndCrlInformationsForJvmPiu + "\n\taCreatedPrograms: " + aCreatedPrograms + "\n\taCoordinator: "
                    + SuLib.toString(aCoordinator));
        }

        try {
            ManagedObject theProgramMO = null;
            ProgramMoFactorySU_Access theMO_Factory = null;
            LoadModuleMoSU_Access theLoadModuleMo = null;
            ProgramConfigurationData theProgramConfigurationData = null;
            MoFactory theMO_Factory_Base = null;
            ProductNumberAndRevision theProdNoAndRevForCertCrlProgram = null;

            /*
             * Retrieve the program configuration data of the PiuType to be used (which is used in the flow below).
             */
            ProgramConfigurationsData theProgramConfigurationsDataInterface = anOptimizedDocumentObjectProxyInterface.getPiuTypesProxyInterface()
                    .getPiuTypeProxyInterface(aPlugInUnitCertAndCrlInformationsForJvmPiu.getProductNumberAndRevisionOfPiuTypeToBeUsed(), false)
                    .getProgramConfigurationsData();

            // Iterates the certificate and CRL load modules this board must run.
            Iterator theLoadModuleProgramInformationInterfaceItr = aPlugInUnitCertAndCrlInformationsForJvmPiu.getLoadModuleProgramInformationInterfacesForCertCrls().iterator();
            LoadModuleProgramInformationInterface theLoadModuleProgramInformationInterface = null;
            LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();

            while (theLoadModuleProgramInformationInterfaceItr.hasNext()) {
                theLoadModuleProgramInformationInterface = (LoadModuleProgramInformationInterface) theLoadModuleProgramInformationInterfaceItr.next();

                // The load module's tag selects its program configuration in the PiuType, which
                // gives the program MO type and the sub-parent LDN.
                theProgramConfigurationData = theProgramConfigurationsDataInterface.getProgramConfigurationData(theLoadModuleProgramInformationInterface.getTag());
                theProgramMO = getProgramParentMo(theProgramConfigurationData.getSubparentLDN(), aPlugInUnitCertAndCrlInformationsForJvmPiu.getPiuMo());
                theProdNoAndRevForCertCrlProgram = new ProductNumberAndRevision(theLoadModuleProgramInformationInterface.getProductNumber(),
                        theLoadModuleProgramInformationInterface.getRevision());

                // Creation is skipped when a program of that type with the same product number and
                // revision already sits under the parent. A rerun therefore does not duplicate
                // programs.
                if (!existsProgramForCertCrl(theProgramMO, theProgramConfigurationData.getMoTypeName(), theProdNoAndRevForCertCrlProgram)) {

                    // The load module MO must already exist, because installRequiredLMs added
                    // these product numbers to its install set.
                    theLoadModuleMo = theLoadModuleMO_HandlerInterface.getLoadModule(new ProductNumberAndRevision(theLoadModuleProgramInformationInterface
                            .getProductNumber(), theLoadModuleProgramInformationInterface.getRevision()));

                    if (theLoadModuleMo == null) {
                        Trace.error(this.getClass(), "createPrograms(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                                + "PlugInUnitCertAndCrlInformation aPlugInUnitCertAndCrlInformationsForJvmPiu, "
                                + "Collection aCreatedPrograms, Coordinator aCoordinator)", "The load module MO for the cert or crl couldn't be found "
                                + "despite it should have been installed, aborting the pre upgradetheLoadModuleProgramInterface: "
                                + theLoadModuleProgramInformationInterface);
                        throw new SignedSW_VerificationHandlerValidationException(
                                "The load module MO for the cert or crl couldn't be found despite it should have been installed, aborting the pre upgrade"
                                        + "\n\ttheLoadModuleProgramInterface: " + theLoadModuleProgramInformationInterface);
                    }

                    // The factory is looked up by the configured program MO type. Without a
                    // factory, no program can be made and the step aborts.
                    if ((theMO_Factory_Base = MoFactoryMgr.instance().lookup(theProgramConfigurationData.getMoTypeName())) == null) {
                        Trace.warning(this.getClass(), "createPrograms(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                                + "PlugInUnitCertAndCrlInformation aPlugInUnitCertAndCrlInformationsForJvmPiu, "
                                + "Collection aCreatedPrograms, Coordinator aCoordinator)", "No program MO factory found for program MO of type '"
                                + theProgramConfigurationData + "'.\n\t" + "theLoadModuleMo: " + theLoadModuleMo
                                + "\n\ttheLoadModuleProgramInterface: " + theLoadModuleProgramInformationInterface + "\n\ttheMO_Factory: "
                                + theMO_Factory_Base);
                        throw new SignedSW_VerificationHandlerValidationException("No program MO factory found for program MO of type '"
                                + theProgramConfigurationData + "'." + "\n\ttheLoadModuleMo: " + theLoadModuleMo
                                + "\n\ttheLoadModuleProgramInterface: " + theLoadModuleProgramInformationInterface + "\n\ttheMO_Factory: "
                                + theMO_Factory_Base);
                    }

                    String theProgramParentSubLDN = theProgramConfigurationData.getSubparentLDN();

                    // A missing sub-parent becomes an empty string for the RDN calculation.
                    // getProgramParentMo treats null and empty the same way.
                    if (theProgramParentSubLDN == null) {
                        theProgramParentSubLDN = "";
                    }

                    // Asks for an RDN value not yet used for this program type under the parent.
                    String theAvailableProgramRDN = new ProgramHandler(aPlugInUnitCertAndCrlInformationsForJvmPiu.getPiuMo()).getAvailableRDN_ValueForProgram(
                            theProgramParentSubLDN, aPlugInUnitCertAndCrlInformationsForJvmPiu.getPiuMo(), theLoadModuleMo,
                            theProgramConfigurationData.getMoTypeName(), null);

                    AttrListImpl theAttrList = new AttrListImpl(1);
                    theAttrList.addElement("loadModule", theLoadModuleMo);
                    // Heap and pool size are both taken from the load module's program pool size.
                    theAttrList.addElement("heapSize", new Integer(theLoadModuleMo.getOseProgramPoolSize(null)));
                    theAttrList.addElement("poolSize", new Integer(theLoadModuleMo.getOseProgramPoolSize(null)));

                    ProgramInstances theProgramInstances = new ProgramInstances(theLoadModuleProgramInformationInterface.getProgramInstances());

                    // The program instances attribute is added only when the load module lists at
                    // least one instance.
                    if (theProgramInstances.size() > 0) {
                        theAttrList.addElement("programInstances", theProgramInstances.getProgramInstancesAsStructArray());
                    }

                    // necessay to check both old and new structure on program mo
                    if (theMO_Factory_Base instanceof ProgramMoFactorySU_Access) {
                        theMO_Factory = (ProgramMoFactorySU_Access) theMO_Factory_Base;
                        // The real factory depends on the parent MO's type. The loader attributes
                        // are added only when that factory supports SU_1.
                        MoFactory theFinalMoTypeFactory = theMO_Factory.getTrueMoFactoryForProgram(theProgramMO.getType());

                        if (SU_AccessVersionHandler.getInstance().isSupported("SU_1", theFinalMoTypeFactory)) {
                            theAttrList.addElement("loaderType", new Integer(LoaderTypeConverter.convertToInt(theLoadModuleProgramInformationInterface
                                    .getLoaderNameSum())));
                            theAttrList.addElement("deviceLoaderName", theLoadModuleProgramInformationInterface.getDeviceLoaderNameSum());
                            theAttrList.addElement("deviceLoaderInformation", theLoadModuleProgramInformationInterface.getDeviceLoaderInformationSum());
                        }
                    }

                    // The MO is created within the caller's coordinator and then given start state
                    // 1 through the same coordinator.
                    theProgramMO = theMO_Factory_Base.createMo(theProgramMO, theAttrList, theAvailableProgramRDN, null, aCoordinator);
                    ((ProgramMoSU_Access) theProgramMO).setStartState(1, aCoordinator);
                    aCreatedPrograms.add(theProgramMO);
                }
            }

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20,
                        "createPrograms(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                                + "PlugInUnitCertAndCrlInformation aPlugInUnitCertAndCrlInformationsForJvmPiu, Collection aCreatedPrograms, "
                                + "Coordinator aCoordinator)", "RETURNS - aCreatedPrograms: " + aCreatedPrograms);
            }

            return aCreatedPrograms;
        } catch (SignedSW_VerificationHandlerValidationException ssw_vhve) {
            throw ssw_vhve;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "createPrograms(PlugInUnitCertAndCrlInformation aPlugInUnitCertAndCrlInformationsForJvmPiu, "
                    + "Coordinator aCoordinator)", "Throwable caught", t);
            throw new SignedSW_VerificationHandlerValidationException(t.toString());
        }
    }

    /**
     * Lists the direct children of the parent (scope 1) of the given MO type. It reports whether
     * any of them uses a load module with the same product number and revision. A null iterator
     * gives false, and the loop stops at the first match.
     */
    private boolean existsProgramForCertCrl(ManagedObject aProgramParentMo, String aProgramType, ProductNumberAndRevision aProdNoAndRevForCertCrlProgram)
            throws SignedSW_VerificationHandlerValidationException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgramParentMo(String aProgramParentSubLDN, PlugInUnitMoSU_Access aPIU_MO)", "aProgramParentMo: "
                    + aProgramParentMo + "\n\taProdNoAndRevForCertCrlProgram: " + aProdNoAndRevForCertCrlProgram);
        }

        try {
            boolean theIsExist = false;
            // Search scope 1: the children of the program parent MO
            MoIterator itr = MoRepository.instance().select(aProgramParentMo, 1, new MoTypeFilter(aProgramType));
            GenericProgramBase theProgramMoBase = null;
            LoadModuleMoSU_Access theLoadModuleMoSU_Access = null;

            if (itr != null) {
                while (itr.hasMoreElements()) {
                    theProgramMoBase = (GenericProgramBase) itr.nextMo();
                    // Each child is read as a generic program to reach its load module, whose
                    // number and revision are compared.
                    theLoadModuleMoSU_Access = (LoadModuleMoSU_Access) theProgramMoBase.getLoadModule(null);

                    if (aProdNoAndRevForCertCrlProgram.equals(theLoadModuleMoSU_Access.getProductNumber(null), theLoadModuleMoSU_Access
                            .getProductRevision(null))) {
                        theIsExist = true;
                        break;
                    }
                }
            }

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "getProgramParentMo(String aProgramParentSubLDN, PlugInUnitMoSU_Access aPIU_MO)", "RETURNS - theIsExist: "
                        + theIsExist);
            }

            return theIsExist;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getProgramParentMo(String aProgramParentSubLDN, PlugInUnitMoSU_Access aPIU_MO)", "Throwable caught", t);
            throw new SignedSW_VerificationHandlerValidationException(t.toString());
        }
    }

    /**
     * Builds the parent's absolute LDN from the board's LDN and the optional sub-LDN, then looks
     * it up. For example, board LDN X and sub-LDN Y give X,Y, while a null or empty sub-LDN uses
     * the board itself. A missing MO is only warned about, and null is returned.
     */
    private ManagedObject getProgramParentMo(String aProgramParentSubLDN, PlugInUnitMoSU_Access aPIU_MO) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgramParentMo(String aProgramParentSubLDN, PlugInUnitMoSU_Access aPIU_MO)", "aProgramParentSubLDN: "
                    + aProgramParentSubLDN + "\n\taPIU_MO: " + aPIU_MO);
        }

        ManagedObject theProgramParentMO = null;
        String theProgramParentAbsoluteLDN = null;

        if ((aProgramParentSubLDN == null) || aProgramParentSubLDN.equals(EMPTY_STRING)) {
            theProgramParentAbsoluteLDN = aPIU_MO.getLocalDistinguishedName();
        } else {
            theProgramParentAbsoluteLDN = aPIU_MO.getLocalDistinguishedName() + COMMA + aProgramParentSubLDN;
        }

        theProgramParentMO = MoRepository.instance().lookup(theProgramParentAbsoluteLDN);

        if (theProgramParentMO == null) {
            Trace.warning(this.getClass(), "getProgramParentMo(String aProgramParentSubLDN, PlugInUnitMoSU_Access aPIU_MO)",
                    "Program Parent defined in PiuType MO not found under PIU, theProgramParentAbsoluteLDN: " + theProgramParentAbsoluteLDN
                            + "\n\taProgramParentSubLDN: " + aProgramParentSubLDN + "\n\taPIU_MO: " + aPIU_MO);
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getProgramParentMo(String aProgramParentSubLDN, PlugInUnitMoSU_Access aPIU_MO)", "RETURNS - theProgramParentMO: "
                    + theProgramParentMO);
        }

        return theProgramParentMO;
    }

    /**
     * Checks that the load modules referenced from the upgrade logic, and every AddJavaLM, exist
     * in the control file's load module section. The first missing AddJavaLM is named in an
     * InstallException, and an empty add list skips that check. Reference errors from the
     * validator and any other throwable also become InstallException.
     */
    private void validateNeccessaryUCF_Data(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anAddJavaLMs, Collection aRemoveJavaLMs)
            throws InstallException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "validateNeccessaryUCF_Data(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
                    + "Collection anAddJavaLMs, Collection aRemoveJavaLMs)", "aDocumentObjectProxyInterface " + ": " + aDocumentObjectProxyInterface
                    + "\n\tanAddJavaLMs: " + anAddJavaLMs + "\n\taRemoveJavaLMs: " + aRemoveJavaLMs);
        }

        try {
            // Validate that all LMs referenced from the UL is present in the LMs section of the UCF
            new DocumentObjectValidator().validateThatLoadModulesReferencedFromUpgradeLogicArePresent(aDocumentObjectProxyInterface);

            ProductNumbersAndRevisions theProdNosAndRevsInUCF = aDocumentObjectProxyInterface.getLoadModulesProxyInterface()
                    .getProductNumberAndRevisionOfLoadModules();
            ProductNumberAndRevisionRawInterface theNotReferencedPodNoAndRev = null;

            // Check that all Add Java LMs exist in the UCF
            if (!anAddJavaLMs.isEmpty()) {
                // Returns the first requested load module not present in the control file, or null
                // when all are present.
                theNotReferencedPodNoAndRev = theProdNosAndRevsInUCF.getFirstNotIncludedRawElement(anAddJavaLMs);

                if (theNotReferencedPodNoAndRev != null) {
                    final String theMsg = "Upgrade control file error,\n\tA referenced AddJavaLM do not exist as LoadModule in the UCF. The "
                            + "referenced LM is: \n\tProduct number: " + theNotReferencedPodNoAndRev.getProductNumberRaw() + "\n\tProduct revision: "
                            + theNotReferencedPodNoAndRev.getRevisionRaw();
                    Trace.info(this.getClass(), "validateNeccessaryUCF_Data(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
                            + "Collection anAddJavaLMs, Collection aRemoveJavaLMs)", theMsg);
                    throw new InstallException(theMsg);
                }
            }
        } catch (ReferencedElementMissingException reme) {
            // A load module referenced from the upgrade logic but absent from the control file
            // ends up here as an InstallException.
            throw new InstallException(reme.toString());
        } catch (InstallException ie) {
            throw ie;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "validateNeccessaryUCF_Data(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
                    + "Collection anAddJavaLMs, Collection aRemoveJavaLMs)", "aDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface
                    + "\n\tanAddJavaLMs: " + anAddJavaLMs + "\n\taRemoveJavaLMs: " + aRemoveJavaLMs + "\n\tThrowable caught, ", t);
            throw new InstallException(t.toString());
        }
    }

    /**
     * 
     * @param aRemovedJavaLMs
     *            - A collection containing LoadModuleMoSU_Access ManagedObjects
     * @throws InstallException
     */
    private String[] getRemovedJavaLMsAsProdNo_RevStringFormat(Collection aRemovedJavaLMs) throws InstallException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getRemovedJavaLMsAsProdNo_RevStringFormat(Collection aRemovedJavaLMs)", "aRemovedJavaLMs: "
                    + aRemovedJavaLMs);
        }

        try {
            // Maps the load module MOs to product number and revision pairs. The array is sized
            // from that result and filled in its iteration order, so an empty input gives an empty
            // array.
            Collection theProdNosAndRevs = ServiceFinder.getLoadModuleMO_HandlerInterface().getProductNumberAndRevisionsForLoadModules(aRemovedJavaLMs);
            ProductNumberAndRevisionInterface theProdNoAndRevInterface = null;
            String[] theProdNoAndRevs = new String[theProdNosAndRevs.size()];
            Iterator theItr = theProdNosAndRevs.iterator();
            int theIndex = 0;

            while (theItr.hasNext()) {
                theProdNoAndRevInterface = (ProductNumberAndRevisionInterface) theItr.next();
                // Each entry is number, separator, revision. For example, P1 and R2 give P1__R2.
                theProdNoAndRevs[theIndex] = theProdNoAndRevInterface.getProductNumber() + SEPARATOR + theProdNoAndRevInterface.getRevision();
                theIndex++;
            }

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "getRemovedJavaLMsAsProdNo_RevStringFormat(Collection aRemovedJavaLMs)", "RETURNS - theRemovedProdNoAndRevArray: "
                        + SuLib.toString(theProdNoAndRevs));
            }

            return theProdNoAndRevs;
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getRemovedJavaLMsAsProdNo_RevStringFormat(Collection aRemovedJavaLMs)", "aRemovedJavaLMs: " + aRemovedJavaLMs
                    + "\n\tThrowable caught, " + "\n\tthis: " + this, t);
            throw new InstallException(t.toString());
        }
    }

    /**
     * Installs whichever of the SU load modules, added Java load modules and certificate or CRL
     * load modules are not yet installed. The files come from the control file at
     * myMergedUCF_FilePath, fetched with the FTP server information. When every module is already
     * installed, no progress event is sent and nothing is installed.
     */
    private void installRequiredLMs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection anSU_LMs, Collection anAddJavaLMs,
            Collection aCrlAndCertificateProdNoAndRevs) throws InstallException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "installRequiredLMs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, "
                    + "Collection aSU_LMs, Collection anAddJavaLMs, Collection aCrlAndCertificateProdNoAndRevs)", "\n\taSU_LMs: " + anSU_LMs
                    + "\n\tanAddJavaLMs: " + anAddJavaLMs + "\n\taCrlAndCertificateProdNoAndRevs: " + aCrlAndCertificateProdNoAndRevs);
        }

        try {
            Collection theLMsToBeInstalled = new LinkedList();
            // The three lists are combined in order before asking the load module handler which
            // are missing.
            theLMsToBeInstalled.addAll(anSU_LMs);
            theLMsToBeInstalled.addAll(anAddJavaLMs);
            theLMsToBeInstalled.addAll(aCrlAndCertificateProdNoAndRevs);

            Collection theNotInstalledLMs = ServiceFinder.getLoadModuleMO_HandlerInterface().getNotInstalledLMs(theLMsToBeInstalled);

            if (!theNotInstalledLMs.isEmpty()) {
                // The file total comes from the proxy passed in and covers only the missing load
                // modules.
                final int theNumberOfFiles = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getTotalNumberOfFiles(theNotInstalledLMs);
                // 998: update of the total number of files in the UCF
                final ActionEvent aActionEvent = new ActionEvent(this, 998, theNumberOfFiles
                        + "");
                UpgradeCoordinator.instance().installProgressInformation(aActionEvent);

                InstallCoordinator theInstallCoordinator = new InstallCoordinator();
                // The install container is built from this package's own product data.
                ProductDataContainer pmd = new ProductDataContainer(myUP_ProdNo, myUP_ProdRev, myUP_ProdName, myUP_ProdDate,
                        "NotKnown", "NotKnown");
                // Using the merged path means that, after a delta merge, load modules are resolved
                // from the Tmp file.
                theInstallCoordinator.installLoadModules(pmd, new File(myMergedUCF_FilePath), theNotInstalledLMs, myFTP_ServerInformation, false);

                // 9: the UP MO is verifying
                if (myUP_Mo.getStateValue() == 9) {
                    myUP_Mo.setLMsInstalledInVerifyStep(true);
                }
            }
        } catch (InstallOfLoadModulesRejectedException iolmre) {
            // A rejected install and any other failure both become InstallException, so
            // executePreUpgrade handles them in its InstallException branch.
            throw new InstallException(iolmre.toString());
        } catch (Throwable t) {
            Trace.error(this.getClass(), "installRequiredLMs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aSU_LMs, "
                    + "Collection anAddJavaLMs)", "Throwable caught, \n\tthis: " + this, t);
            throw new InstallException(t.toString());
        }
    }

    /**
     * Stores the conversion information for the given state under this package's number and
     * revision. Any failure becomes an UpgradeRejectedException carrying the throwable.
     */
    private void createSuConvertTable(ConverterState aConverterState) throws UpgradeRejectedException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "createSuConvertTable(ConverterState aConverterState)", "aConverterState: " + aConverterState);
        }

        try {
            UpgradeMoDataConverter.storeSuConvertInfoInTable(aConverterState, myUP_ProdNo, myUP_ProdRev);
        } catch (Throwable t) {
            Trace.error(this.getClass(), "createSuConvertTable(boolean aRecordConvertToFile, boolean aRemoveRecordedFiles)",
                    "Throwable caught during execution of the received trigger type.", t);
            throw new UpgradeRejectedException("Throwable caught during execution of the received trigger type." + "\n\tThrowable: " + t);
        }
    }

    /**
     * Multi-line summary of the request that is appended to error traces through this.
     */
    public String toString() {
        return "\n\tmyPreUpgrade: " + myToPreUpgrade + "\n\tmyExecutingPhase: " + myExecutingPhase + "\n\tmyUpgradeLogicProxyInterface: "
                + myToUpgradeLogicProxyInterface + "\n\tmyUP_Mo: " + myUP_Mo + "\n\tmySU_LogicCompatibilityIndex: " + mySU_LogicCompatibilityIndex
                + "\n\tmyPreUpgradeState: " + myPreUpgradeState + "\n\tmyUP_ProdNo: " + myUP_ProdNo + "\n\tmyUP_ProdRev: " + myUP_ProdRev
                + "\n\tmyUP_ProdName: " + myUP_ProdName + "\n\tmyUP_ProdDate: " + myUP_ProdDate + "\n\tmyUCF_Path: " + myUCF_Path
                + "\n\tmyMergedUCF_FilePath: " + myMergedUCF_FilePath + "\n\tmyFTP_ServerInformation: " + myFTP_ServerInformation;
    }

    /**
     * For each signed-software entry that belongs to a JVM board needing validation, builds the
     * board and PiuType data used to install certificates and create their programs. When no board
     * needs validation, the entries are not read and an empty result comes back. Entries for other
     * boards, and entries without signed programs, are skipped. Handler errors and any other
     * throwable become validation exceptions.
     */
    private PlugInUnitCertAndCrlInformations collectCertAndCrlsForJvmPIUs(Collection aCrlAndCertificates,
            OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface) throws SignedSW_VerificationHandlerValidationException {

        if (Trace.valid(this.getClass(), 40)) {
            Trace.debug(this.getClass(), 40,
                    "collectCertAndCrlsForJvmPIUs(Collection aCrlAndCertificates, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                    "aCrlAndCertificates: " + aCrlAndCertificates + "\n\tanOptimizedDocumentObjectProxyInterface: "
                            + anOptimizedDocumentObjectProxyInterface);
        }

        try {
            PlugInUnitCertAndCrlInformations thePlugInUnitCertAndCrlInformations = new PlugInUnitCertAndCrlInformations();
            SignedSW_VerificationHandler theSignedSW_VerificationHandler = new SignedSW_VerificationHandler();
            // The boards to validate come from the verification handler. An empty list means no
            // JVM board is signed.
            Collection theJVM_PIUsToBeValidated = theSignedSW_VerificationHandler.getJVM_PIUsToBeValidated();

            if (theJVM_PIUsToBeValidated.isEmpty()) {
                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(), 40,
                            "collectCertAndCrlsForJvmPIUs(Collection aCrlAndCertificates, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                            "No check need to be performed since "
                                    + "no JVM PIU is signed\n\tRETURNS - thePlugInUnitCertAndCrlInformations: "
                                    + thePlugInUnitCertAndCrlInformations);
                }

                return thePlugInUnitCertAndCrlInformations;
            } else {
                PlugInUnitMoSU_Access thePIU_MO = null;
                SignedSoftwareInformationForPIUs theSignedSoftwareInformationForPIUs = null;
                Iterator theItr = aCrlAndCertificates.iterator();
                PlugInUnitCertAndCrlInformation thePlugInUnitCertAndCrlInformation = null;

                while (theItr.hasNext()) {
                    theSignedSoftwareInformationForPIUs = (SignedSoftwareInformationForPIUs) theItr.next();
                    // Each entry is matched to a board by SMN and APN. A null result means the
                    // entry is not for a JVM board needing validation.
                    thePIU_MO = isJVM_PIU_SignedSoftwareInformation(theSignedSoftwareInformationForPIUs, theJVM_PIUsToBeValidated);

                    if (thePIU_MO != null) {
                        thePlugInUnitCertAndCrlInformation = getPlugInUnitCertAndCrlInformation(theSignedSoftwareInformationForPIUs, thePIU_MO,
                                anOptimizedDocumentObjectProxyInterface);

                        // A null result means the entry carried no signed programs, so nothing is
                        // added.
                        if (thePlugInUnitCertAndCrlInformation != null) {
                            thePlugInUnitCertAndCrlInformations.add(thePlugInUnitCertAndCrlInformation);
                        }
                    } else {
                        if (Trace.valid(this.getClass(), 20)) {
                            Trace.debug(this.getClass(), 20,
                                    "collectCertAndCrlsForJvmPIUs(Collection aCrlAndCertificates, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                                    "Not a JVM PIU\n\tSMN: " + theSignedSoftwareInformationForPIUs.getSMN() + "\n\tAPN: "
                                            + theSignedSoftwareInformationForPIUs.getAPN());
                        }
                    }
                }

                if (Trace.valid(this.getClass(), 20)) {
                    Trace.debug(this.getClass(), 20, "makeCertAndCrlsPersistent(Collection aCrlAndCertificates, Collection aJVM_PIUsToBeValidated)",
                            "RETURNS - thePlugInUnitCertAndCrlInformations: " + thePlugInUnitCertAndCrlInformations);
                }

                return thePlugInUnitCertAndCrlInformations;
            }
        } catch (SignedSW_VerificationHandlerException ssw_vhe) {
            throw new SignedSW_VerificationHandlerValidationException(ssw_vhe.toString());
        } catch (Throwable t) {
            Trace.error(
                    this.getClass(),
                    "verifySSW(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, "
                            + "String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, Collection theCrlAndCertificates)",
                    "Trowable caught", t);
            throw new SignedSW_VerificationHandlerValidationException(t.toString());
        }
    }

    /**
     * Chooses the PiuType under which program MOs are created. It uses the board's configured
     * PiuType when the control file lists it, and otherwise one picked by NSI_Selector from the
     * file's PiuTypes. It returns null when the entry has no signed programs, and throws a
     * validation exception when no PiuType can be chosen.
     */
    public PlugInUnitCertAndCrlInformation getPlugInUnitCertAndCrlInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs,
            PlugInUnitMoSU_Access aPIU_Mo, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)
            throws SignedSW_VerificationHandlerValidationException {

        if (Trace.valid(this.getClass(), 40)) {
            Trace.debug(this.getClass(), 40, "getPlugInUnitCertAndCrlInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                    + "PlugInUnitMoSU_Access aPIU_Mo, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                    "aSignedSoftwareInformationForPIUs: " + aSignedSoftwareInformationForPIUs + "\n\taPIU_Mo: " + aPIU_Mo);
        }

        PlugInUnitCertAndCrlInformation thePlugInUnitCertAndCrlInformation = null;

        try {
            // Some PIUs are not possible to create program mo's on therefore the below if check is needed.
            if (aSignedSoftwareInformationForPIUs.getSignedProgramInformationsForPIU().size() > 0) {
                // The configured PiuType of the board is read from the MO, and its number and
                // revision are checked against the control file.
                PiuTypeMoSU_Access thePiuTypeMo = (PiuTypeMoSU_Access) aPIU_Mo.getPiuType(null);

                ProductNumberAndRevisionInterface theProdNoAndRevOfConfPiuType = new ProductNumberAndRevision(
                        thePiuTypeMo.getProductNumber(null), thePiuTypeMo.getProductRevision(null));
                ProductNumberAndRevision thePiuTypeProdNoAndRevToUse = null;
                ProductNumbersAndRevisions theProdNosAndRevsOfPiuTypesInUCF = anOptimizedDocumentObjectProxyInterface.getPiuTypesProxyInterface().getProductNumberAndRevisionOfPiuTypes();

                // An exact number and revision match uses the configured PiuType directly, without
                // asking the selector.
                if (theProdNosAndRevsOfPiuTypesInUCF.contains(theProdNoAndRevOfConfPiuType)) {
                    thePiuTypeProdNoAndRevToUse = new ProductNumberAndRevision(theProdNoAndRevOfConfPiuType.getProductNumber(),
                            theProdNoAndRevOfConfPiuType.getRevision());

                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(
                                this.getClass(),
                                22,
                                "getPlugInUnitCertAndCrlInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                                        + "PlugInUnitMoSU_Access aPIU_Mo, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                                "thePiuTypeProdNoAndRevToUse: " + thePiuTypeProdNoAndRevToUse);
                    }
                } else {
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22,
                                "getPlugInUnitCertAndCrlInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                                        + "PlugInUnitMoSU_Access aPIU_Mo, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                                "theProdNoAndRevOfConfPiuType: " + theProdNoAndRevOfConfPiuType + "\n\ttheProdNosAndRevsOfPiuTypesInUCF: "
                                        + theProdNosAndRevsOfPiuTypesInUCF);
                    }

                    // Let the NSI Selector select a matching PiuType from the UCF.
                    ProductNumberAndRevisionInterface piuTypeProdNoAndRev = new NSI_Selector().getMatchingPiuTypeForActualUPIU(aPIU_Mo,
                            theProdNosAndRevsOfPiuTypesInUCF);

                    if (piuTypeProdNoAndRev != null) {
                        thePiuTypeProdNoAndRevToUse = new ProductNumberAndRevision(piuTypeProdNoAndRev.getProductNumber(), piuTypeProdNoAndRev
                                .getRevision());
                    } else {
                        Trace.warning(this.getClass(), "getPlugInUnitCertAndCrlInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                                + "PlugInUnitMoSU_Access aPIU_Mo, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                                "No PiuType where found in the TO state UCF (aborting the pre upgrade)"
                                        + "aSignedSoftwareInformationForPIUs: " + aSignedSoftwareInformationForPIUs + "\n\taPIU_Mo: " + aPIU_Mo
                                        + "\n\ttheProdNoAndRevOfConfPiuType: " + theProdNoAndRevOfConfPiuType);
                        throw new SignedSW_VerificationHandlerValidationException("No PiuType where found in the TO state UCF"
                                + "\n\ttheProdNoAndRevOfConfPiuType: " + theProdNoAndRevOfConfPiuType
                                + "\n\tNot possible to continue the pre upgrade since it is not possible to find out where to create the program MOs");
                    }
                }

                // Holds the board, its signed programs and the chosen PiuType, which
                // createPrograms later uses to find program configurations.
                thePlugInUnitCertAndCrlInformation = new PlugInUnitCertAndCrlInformation(aPIU_Mo, aSignedSoftwareInformationForPIUs.getSignedProgramInformationsForPIU(), thePiuTypeProdNoAndRevToUse);
            } else {
                if (Trace.valid(this.getClass(), 20)) {
                    Trace.debug(
                            this.getClass(),
                            20,
                            "getPlugInUnitCertAndCrlInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                                    + "PlugInUnitMoSU_Access aPIU_Mo, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                            "No Certificates or CRLs have been found i.e. no configuration of programs are needed");
                }
            }

            if (Trace.valid(this.getClass(), 20)) {
                Trace.debug(this.getClass(), 20, "getPlugInUnitCertAndCrlInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                        + "PlugInUnitMoSU_Access aPIU_Mo, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                        "RETURNS - thePlugInUnitCertAndCrlInformation: " + thePlugInUnitCertAndCrlInformation);
            }

            return thePlugInUnitCertAndCrlInformation;
        } catch (NSI_SelectorException nsie) {
            // Selector errors are rethrown as validation exceptions with their text.
            throw new SignedSW_VerificationHandlerValidationException(nsie.toString());
        } catch (Throwable t) {
            Trace.error(this.getClass(), "getPlugInUnitCertAndCrlInformation(SignedSoftwareInformationForPIUs aSignedSoftwareInformationForPIUs, "
                    + "PlugInUnitMoSU_Access aPIU_Mo, OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface)",
                    "Throwable caught", t);
            throw new SignedSW_VerificationHandlerValidationException(t.toString());
        }
    }

    /**
     * Loads the to-state JVM certificates and CRLs from myMergedUCF_FilePath, then verifies the
     * common load modules of signed JVM boards in the from-state at the level the proxy supports.
     * Only after verification does it create and store the certificate and CRL programs. With
     * neither SU_5 nor SU_3 supported, verification is skipped but programs are still made. All
     * failures become validation exceptions.
     */
    private void verifySSW(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, UpgradeClientInterface anUP_Mo,
            String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase,
            Collection aCrlAndCertificates, PlugInUnitCertAndCrlInformations thePlugInUnitCertAndCrlInformationsForJvmPius,
            ValidSequencesInformation theValidSequencesInformation) throws SignedSW_VerificationHandlerValidationException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "verifySSW(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, UpgradeClientInterface anUP_Mo, "
                            + "String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, "
                            + "int anExecutingPhase, Collection aCrlAndCertificates, PlugInUnitCertAndCrlInformations aPlugInUnitCertAndCrlInformationsForJvmPius, "
                            + "ValidSequencesInformation theValidSequencesInformation)",
                    "anOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\tanUP_Mo: " + anUP_Mo
                            + "\n\tanUP_ProductNumber: " + anUP_ProductNumber + "\n\tanUP_ProductRevision: " + anUP_ProductRevision + "\n\tanUP_Date: "
                            + anUP_Date + "\n\tanSU_LMs: " + anSU_LMs + "\n\tanAddJavaLMs: " + anAddJavaLMs + "\n\tanExecutingPhase: "
                            + anExecutingPhase + "\n\taCrlAndCertificates: " + aCrlAndCertificates
                            + "\n\taPlugInUnitCertAndCrlInformationsForJvmPius: " + thePlugInUnitCertAndCrlInformationsForJvmPius
                            + "\n\ttheValidSequencesInformation: " + theValidSequencesInformation);
        }

        try {
            CrlAndCertificateToStateHandler theCrlAndCertToStateHandler = new CrlAndCertificateToStateHandler(myMergedUCF_FilePath, anUP_ProductNumber,
                    anUP_ProductRevision, theValidSequencesInformation);
            // Certificates and CRLs are loaded before verification starts.
            theCrlAndCertToStateHandler.loadJVMCrlAndCertForToState();

            SignedSW_VerificationHandler theSignedSW_VerificationHandler = new SignedSW_VerificationHandler();
            // The boards to validate are fetched again here rather than reused from
            // collectCertAndCrlsForJvmPIUs.
            Collection theJVM_PIUsToBeValidated = theSignedSW_VerificationHandler.getJVM_PIUsToBeValidated();

            Class sOsaSwInstallProxyAccessClass = null;
            if (osaSwInstallProxyAccessClass == null) {
            	// Uses the same static cache as executePreUpgrade, so the class name is resolved
            	// at most once when the field is already set.
            	sOsaSwInstallProxyAccessClass = osaSwInstallProxyAccessClass = classForName("se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess"); 
            }
            else {
            	sOsaSwInstallProxyAccessClass = osaSwInstallProxyAccessClass;
            }
            OsaSwInstallProxyAccess osa = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(sOsaSwInstallProxyAccessClass);

            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_5", osa)) {
                // At SU_5 the certificate and CRL list and the boards are also passed, so
                // verification can take them into account.
                theSignedSW_VerificationHandler.verifyCommonLMsForJVM_PIUsInFromState(anUP_Mo, anUP_ProductNumber, anUP_ProductRevision, anUP_Date,
                        anSU_LMs, anAddJavaLMs, anExecutingPhase, PREVENTING, DETECTED, aCrlAndCertificates, theJVM_PIUsToBeValidated);
            } else if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3", osa)) {
                theSignedSW_VerificationHandler.verifyCommonLMsForJVM_PIUsInFromState(anUP_Mo, anUP_ProductNumber, anUP_ProductRevision, anUP_Date,
                        anSU_LMs, anAddJavaLMs, anExecutingPhase, PREVENTING, DETECTED);
            }

            // Programs are created only after verification has passed, so a rejected verification
            // leaves no new MOs.
            makeCertAndCrlsPersistent(anOptimizedDocumentObjectProxyInterface, thePlugInUnitCertAndCrlInformationsForJvmPius);
        } catch (SignedSW_VerificationHandlerException ssw_vhe) {
            // Handler exceptions are rethrown as validation exceptions. executePreUpgrade then
            // reports them by their reason tag.
            throw new SignedSW_VerificationHandlerValidationException(ssw_vhe.toString());
        } catch (Throwable t) {
            Trace.error(this.getClass(), "verifySSW(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, "
                    + "UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, "
                    + "Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase, Collection aCrlAndCertificates, "
                    + "PlugInUnitCertAndCrlInformations thePlugInUnitCertAndCrlInformationsForJvmPius, "
                    + "ValidSequencesInformation theValidSequencesInformation)", "Trowable caught", t);
            throw new SignedSW_VerificationHandlerValidationException(t.toString());
        }
    }

    /**
     * Used on the SU_3 path to verify without certificate data. Its exception is not wrapped here,
     * so it reaches executePreUpgrade's Throwable handler.
     */
    private void verifySSW(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs,
            Collection anAddJavaLMs, int anExecutingPhase) throws SignedSW_VerificationHandlerException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "verifySSW(UpgradeClientInterface anUP_Mo, String anUP_ProductNumber, "
                    + "String anUP_ProductRevision, String anUP_Date, Collection anSU_LMs, Collection anAddJavaLMs, int anExecutingPhase)",
                    "anUP_Mo: " + anUP_Mo + "\n\tanUP_ProductNumber: " + anUP_ProductNumber + "\n\tanUP_ProductRevision: " + anUP_ProductRevision
                            + "\n\tanUP_Date: " + anUP_Date + "\n\tanSU_LMs: " + anSU_LMs + "\n\tanAddJavaLMs: " + anAddJavaLMs + "\n\tanExecutingPhase: "
                            + anExecutingPhase);
        }

        new SignedSW_VerificationHandler().verifyCommonLMsForJVM_PIUsInFromState(anUP_Mo, anUP_ProductNumber, anUP_ProductRevision, anUP_Date, anSU_LMs,
                anAddJavaLMs, anExecutingPhase, PREVENTING, DETECTED);
    }

    /**
     * Loads and initialises the named class. A missing class is rethrown as NoClassDefFoundError
     * with the original exception as its cause, so callers need no checked exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
