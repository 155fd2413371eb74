/*
 * Acts as the client-side proxy to the CV management service, reached through a negotiated
 * session, and is used as one shared instance created by instance(). The private constructor calls
 * subscribeService, which creates the PVSession and NameServerWrapper; every request method then
 * builds a request signal and sends it to the process returned by
 * session.obtainSession().getFroProcess(). Each method waits for one expected reply class, loaded
 * lazily and cached in a static field, and maps the reply to an int code or a result object. A
 * missing reply becomes FroNotAccessibleException. Creating a CV with version 5 runs a
 * back-and-forth file-data exchange through two mutually recursive sendOsaCvFileRsp methods.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.system.AttachSignal;
import enea.ose.system.InSignal;
import enea.ose.system.Signal;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.common.fropxy.FroEmptySignal;
import se.elnolia.cello.common.fropxy.FroProxy;
import se.elnolia.cello.common.fropxy.FroReqU32;
import se.elnolia.cello.common.fropxy.FroReqU32U32U32;
import se.elnolia.cello.configurationversion.create.CV_CreateInformations;
import se.elnolia.cello.configurationversion.file.base.CreateFileInformation;
import se.elnolia.cello.configurationversion.main.interfaces.UP_CV_Information;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandlerFactoryImpl;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationSubscriber;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.session.NameServerWrapper;
import se.elnolia.cello.session.PVSession;
import se.elnolia.cello.session.ServiceSubscriber;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_AddRepertoireInfoReadyResult;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_AddRepertoireInfo_Result;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_ArmamentInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_CreateResponse;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_ListResultInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_RepertoireAddPiuTypesResult;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_RestoreBackupResultInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_UsageResultInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvCountdownAttributes;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.froproxy.cv.interfaces.VerifyCVsInformation;
import se.elnolia.cello.support.sigutil.SignalHelper;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.programhandler.PiuTypeInformations;
import se.elnolia.cello.util.library.Lib;

/**
 * Single proxy object for the CV service. It also acts as the ServiceSubscriber handed to
 * NameServerWrapper, so the serviceAdded, serviceRemoved and signalReceived callbacks below arrive
 * here. Callers go through instance() because the constructor is private.
 */
public class OsaCVMgmntProxy extends FroProxy implements ServiceSubscriber,
		OsaCvMgmntProxyAccess {

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. Only the list-UP and remove-CV requests
	 * wait this long for their reply.
	 */
	private static int CV_REMOVE_OR_LIST_UP_TIMEOUT = 30 * 60 * 1000;
	/**
	 * Normal wait of 1,800,000 ms (30 minutes) for every create-CV reply. All three create methods
	 * replace it with CV_LONG_CREATE_TIMEOUT when their long-timeout flag is true.
	 */
	private static int CV_CREATE_TIMEOUT = 30 * 60 * 1000;
	/**
	 * 8 * 60 * 1000 = 480,000 ms, which is 8 minutes. It is used only by sendOsaCvListCvReq.
	 */
	private static int CV_LIST_TIMEOUT = 8 * 60 * 1000;
	/**
	 * 15 * 60 * 1000 = 900,000 ms, which is 15 minutes. It is the wait for the pre-check reply in
	 * sendOsaCvPreCheckBeforeSuReq.
	 */
	private static int CV_PRECHECK_CREATE_TIMEOUT = (15 * 60 * 1000);
	/**
	 * 600,000 ms (10 minutes) wait for the reply to the add-repertoire-info-ready request.
	 */
	private static int CV_ADD_REPERTOIRE_INFO_READY_TIMEOUT = 10 * 60 * 1000;
	/**
	 * 120,000 ms (2 minutes) for each single receive in receiveOsaCvRepertoireAddPiuTypesRsp. A
	 * reply with a non-matching loadListRef starts a fresh 2-minute wait, so the total wait is not
	 * capped by this value.
	 */
	private static int CV_REPERTOIRE_ADD_PIU_TYPES_TIMEOUT = 2 * 60 * 1000;
	/**
	 * 180,000 ms (3 minutes) wait after each file-data chunk is sent during version 5 CV creation.
	 * It applies per chunk and does not depend on the normal or long create timeout chosen by the
	 * caller.
	 */
	private static int CV_CREATE_FILE_TIMEOUT = 3 * 60 * 1000;

	/**
	 * 900,000 ms (15 minutes) wait for the create-backup reply.
	 */
	private static int CV_CREATE_BACKUP_TIMEOUT = 15 * 60 * 1000;

	/**
	 * Service name used for the PVSession, the NameServerWrapper, the indication handler and
	 * serviceRemoved. It is also passed as the service tag in every FroNotAccessibleException and
	 * FroRequestFailedException thrown here.
	 */
	private static String CELLO_CV_CLASS_NAME = "CELLO_OSA_CV_SERVICE";
	private static final String PROTOCOL_VERSION_R2A = "R2A";
	private static final String PROTOCOL_VERSION_R3A = "R3A";
	private static final String PROTOCOL_VERSION_R4A = "R4A";
	private static final String PROTOCOL_VERSION_R5A = "R5A";
	/**
	 * Protocol versions offered to PVSession in subscribeService, listed in the order R5A, R4A,
	 * R3A, R2A. getCurrentlySupportedVersions maps the version the session reports back to one of
	 * the SU arrays below.
	 */
	private static final String[] PROTOCOL_VERSIONS = new String[] {
			PROTOCOL_VERSION_R5A, PROTOCOL_VERSION_R4A, PROTOCOL_VERSION_R3A,
			PROTOCOL_VERSION_R2A };
	/**
	 * Returned by getCurrentlySupportedVersions when the reported protocol string matches none of
	 * the four known versions. Callers therefore get an empty array instead of an exception in
	 * that case.
	 */
	private static final String[] NO_VERSION_SUPPORTED = new String[] {};
	/**
	 * R2A and R3A both map to the single entry "SU_1", so callers cannot tell these two protocol
	 * versions apart from the returned array.
	 */
	private static final String[] SUPPORTED_VERSIONS_R2A = new String[] { "SU_1" };
	private static final String[] SUPPORTED_VERSIONS_R2A_AND_R3A = new String[] { "SU_1" };
	private static final String[] SUPPORTED_VERSIONS_R4A = new String[] {
			"SU_1",
			"SU_2" };
	/**
	 * R5A reports three entries. For example, a session negotiated at R5A yields {"SU_1", "SU_2",
	 * "SU_3"}, and one at R4A yields {"SU_1", "SU_2"}.
	 */
	private static final String[] SUPPORTED_VERSIONS_R5A = new String[] {
			"SU_1",
			"SU_2",
			"SU_3" };
	/**
	 * Aliases for the first three entries of PROTOCOL_VERSIONS, in the same order.
	 */
	private static final String PROTOCOL_VERSION_FIRST = PROTOCOL_VERSION_R5A;
	private static final String PROTOCOL_VERSION_SECOND = PROTOCOL_VERSION_R4A;
	private static final String PROTOCOL_VERSION_THIRD = PROTOCOL_VERSION_R3A;

	/**
	 * 85 * 60 * 1000 = 5,100,000 ms, which is 85 minutes. It is chosen instead of the 30-minute
	 * CV_CREATE_TIMEOUT when a create method is called with its long-timeout flag set.
	 */
	private static final int CV_LONG_CREATE_TIMEOUT = 85 * 60 * 1000;

	/**
	 * 600,000 ms (10 minutes) wait used by both set-startable methods only when their long flag is
	 * true. Otherwise they call sendAndReceive without a timeout argument.
	 */
	private static int CV_LONG_SET_STARTABLE_TIMEOUT = 10 * 60 * 1000;

	public static final int CELLO_CV_MAX_FILENAME_LENGTH = 256;

	/**
	 * Created on the first registerForNotifications call and reused for all later registrations.
	 * It stays null if nobody registers.
	 */
	private MaoFroIndicationHandler indicationHandler = null;
	/**
	 * The one proxy instance, created lazily by instance().
	 */
	private static OsaCVMgmntProxy instance = null;
	/**
	 * Assigned in subscribeService during construction. Every request method asks it for the
	 * target process on each call rather than keeping that process in a field.
	 */
	private PVSession session = null;
	private NameServerWrapper nameServerWrapper = null;
	/**
	 * Reply classes cached lazily. Each starts null, and the first request needing it runs the
	 * pattern "field == null ? (field = loadClass(name)) : field", so Class.forName runs once per
	 * reply type. The same cache is shared by every method that waits for that type.
	 */
	static Class osaCvAddRepertoireInfo_RspClass;
	static Class osaCvAddRepertoireInfoReadyRspClass;
	static Class osaCvGetCountdownAttributesRspClass;
	static Class osaCvSetCountdownActivationRspClass;
	static Class osaCvSetConfigAdmCountdownRspClass;
	static Class osaCvCopyFilesFromCvRspClass;
	static Class osaCvCopyIntoCvRspClass;
	static Class osaCvCreateBackupRspClass;
	static Class osaCvCreateCvRsp2Class;
	static Class osaCvCreateCvRsp4Class;
	static Class osaCvCreateCvRsp5Class;
	static Class osaCvFileReqClass;
	static Class osaCvDeleteCvRspClass;
	static Class osaCvGetCvUsageRspClass;
	static Class osaCvGetStartupFilesRspClass;
	static Class osaCvInitRollbackRspClass;
	static Class osaCvListCvRspClass;
	static Class osaCvPreCheckBeforeSuRspClass;
	static Class osaCvRemoveRollbackRspClass;
	static Class osaCvRepertoireAddPiuTypesRspClass;
	static Class osaCvSetRollbackRspClass;
	static Class osaCvSetStartableRspClass;
	static Class osaCvRestoreBackupRspClass;
	static Class osaCvListUpCvRspClass;
	static Class osaCvRemoveCvCnfClass;
	static Class osaCvGetArmaInfoRspClass;
	/**
	 * The proxy's own Class, cached for tracing in the static instance() method, where getClass()
	 * is not available.
	 */
	static Class osaCVMgmntProxyClass;

	/**
	 * Private so that instances come only from instance(). Calling subscribeService here
	 * guarantees that session and nameServerWrapper are set before any request method can run.
	 */
	private OsaCVMgmntProxy() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "OsaCVMgmntProxy( )");
		}
		subscribeService();
	}

	/**
	 * Reports which SU versions the currently negotiated session supports. It reads the protocol
	 * version from the session, picks the matching constant array, or the empty array with a
	 * warning trace for an unknown version, and returns it. A FroNotAccessibleException from the
	 * session is rethrown as SU_ConditionalException carrying the original exception text.
	 */
	public String[] getCurrentlySupportedVersions()
			throws SU_ConditionalException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"getCurrentlySupportedVersions( )");
		}

		try {
			// obtainSession or getProtocolVersion can throw FroNotAccessibleException, which the
			// catch at the end of this method turns into SU_ConditionalException.
			String theProtocolVersion = this.session.obtainSession().getProtocolVersion();
			String[] theSupportedVersions = NO_VERSION_SUPPORTED;

			// The comparisons use exact, case-sensitive equals. For example, "R4A" selects
			// SUPPORTED_VERSIONS_R4A, while "r4a" falls through to the warning branch and returns
			// NO_VERSION_SUPPORTED.
			if (theProtocolVersion.equals(PROTOCOL_VERSION_R5A)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R5A;
			} else if (theProtocolVersion.equals(PROTOCOL_VERSION_R4A)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R4A;
			} else if (theProtocolVersion.equals(PROTOCOL_VERSION_R3A)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R2A_AND_R3A;
			} else if (theProtocolVersion.equals(PROTOCOL_VERSION_R2A)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R2A;
			} else {
				// The returned protocol version is not found to be supported.
				Trace.warning(
						getClass(),
						"getCurrentlySupportedVersions( )",
						"Unexpected protocol version returned by cv fro at pv negotiation."
								+ "\n\tExpected protocol version: "
								+ PROTOCOL_VERSION_R2A
								+ " or "
								+ PROTOCOL_VERSION_R3A
								+ " or "
								+ PROTOCOL_VERSION_R4A
								+ " or "
								+ PROTOCOL_VERSION_R5A
								+ "\n\tReturned protocol version: "
								+ theProtocolVersion);
			}

			if (Trace.valid(getClass(), 20)) {
				Trace.debug(
						getClass(),
						20,
						"getCurrentlySupportedVersions()",
						"RETURNS - theSupportedVersions: "
								+ Lib.toString(theSupportedVersions));
			}

			return theSupportedVersions;
		} catch (FroNotAccessibleException theFroNotAccessibleException) {
			String msg = "getCurrentlySupportedVersions( )"
					+ "\n\tFroNotAccessibleException caught when trying to get protocol version returned by cv fro at pv negotiation."
					+ "\n\ttFroNotAccessibleException: "
					+ theFroNotAccessibleException;
			throw new SU_ConditionalException(msg);
		}
	}

	/**
	 * Sends the repertoire position data for one CV and returns the reply's result and error cause
	 * together. No timeout argument is given, so the default wait of the three-argument
	 * SignalHelper.sendAndReceive applies. A null reply is treated as a timeout.
	 */
	public CV_AddRepertoireInfo_Result sendOsaCvAddRepertoireInfoReq(
			String aCV_Name, Collection aRepertoirePositionDataList)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"sendOsaCvAddRepertoireInfoReq(String aCV_Name, Collection aRepertoirePositionDataList)",
					"aCV_Name: " + aCV_Name
							+ "\n\taRepertoirePositionDataList: "
							+ aRepertoirePositionDataList);
		}

		// Create the request
		OsaCvAddRepertoireInfoReq theOsaCvAddRepertoireInfoReq = new OsaCvAddRepertoireInfoReq(
				aCV_Name, aRepertoirePositionDataList);

		// Send the request and wait for and get the response
		OsaCvAddRepertoireInfo_Rsp theOsaCvAddRepertoireInfoRsp = (OsaCvAddRepertoireInfo_Rsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvAddRepertoireInfoReq,
				osaCvAddRepertoireInfo_RspClass == null ? (osaCvAddRepertoireInfo_RspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvAddRepertoireInfo_Rsp"))
						: osaCvAddRepertoireInfo_RspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvAddRepertoireInfoRsp != null) {
			// Copies both result and error cause unchanged. Interpreting the codes is left to the
			// caller, for example through getResultMsg.
			CV_AddRepertoireInfo_Result theCV_AddRepertoireInfo_Result = new CV_AddRepertoireInfo_Result(
					theOsaCvAddRepertoireInfoRsp.getResult(),
					theOsaCvAddRepertoireInfoRsp.getErrorCause());
			return theCV_AddRepertoireInfo_Result;
		} else {
			// A null reply from sendAndReceive is taken to mean the wait ended without the
			// expected signal. The exception is tagged with CELLO_CV_CLASS_NAME, as in every other
			// request method.
			throw new FroNotAccessibleException(
					"sendOsaCvAddRepertoireInfoReq(String aCV_Name, Collection aRepertoirePositionDataList)"
							+ "\n\tReceive of OsaCvAddRepertoireInfoRsp has probably timed out"
							+ "\n\tOsaCvAddRepertoireInfoRsp: "
							+ theOsaCvAddRepertoireInfoRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Signals that repertoire information for the named CV is complete, or, when
	 * anIsExecutionToBeAborted is true, that it should be aborted. It waits up to
	 * CV_ADD_REPERTOIRE_INFO_READY_TIMEOUT (10 minutes) and returns the reply's result and error
	 * cause.
	 */
	public CV_AddRepertoireInfoReadyResult sendOsaCvAddRepertoireInfoReadyReq(
			String aCV_Name, boolean anIsExecutionToBeAborted)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"sendOsaCvAddRepertoireInfoReadyReq(String aCV_Name, boolean anIsExecutionToBeAborted)",
					"aCV_Name: " + aCV_Name
							+ "\n\tanIsExecutionToBeAborted: "
							+ anIsExecutionToBeAborted);
		}

		// Create the request
		OsaCvAddRepertoireInfoReadyReq theOsaCvAddRepertoireInfoReadyReq = new OsaCvAddRepertoireInfoReadyReq(
				aCV_Name, anIsExecutionToBeAborted);

		// Send the request and wait for and get the response
		OsaCvAddRepertoireInfoReadyRsp theOsaCvAddRepertoireInfoReadyRsp = (OsaCvAddRepertoireInfoReadyRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvAddRepertoireInfoReadyReq,
				osaCvAddRepertoireInfoReadyRspClass == null ? (osaCvAddRepertoireInfoReadyRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvAddRepertoireInfoReadyRsp"))
						: osaCvAddRepertoireInfoReadyRspClass,
				CV_ADD_REPERTOIRE_INFO_READY_TIMEOUT);

		// Return the result value of the response if the response is received.
		if (theOsaCvAddRepertoireInfoReadyRsp != null) {
			// Same mapping as the add-repertoire-info reply: result plus error cause, with no
			// checks here.
			CV_AddRepertoireInfoReadyResult theCV_AddRepertoireInfoReadyResult = new CV_AddRepertoireInfoReadyResult(
					theOsaCvAddRepertoireInfoReadyRsp.getResult(),
					theOsaCvAddRepertoireInfoReadyRsp.getErrorCause());
			return theCV_AddRepertoireInfoReadyResult;
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvAddRepertoireInfoReadyReq(String aCV_Name, boolean anIsExecutionToBeAborted)"
							+ "\n\tReceive of OsaCvAddRepertoireInfoReadyRsp has probably timed out"
							+ "\n\tOsaCvAddRepertoireInfoReadyRsp: "
							+ theOsaCvAddRepertoireInfoReadyRsp,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Reads the countdown settings with an argument-free request and the default wait. Unlike most
	 * methods here, it does no entry tracing.
	 */
	public OsaCvCountdownAttributes sendOsaCvGetCountdownAttributesReq()
			throws FroNotAccessibleException {
		// Create the request
		OsaCvGetCountdownAttributesReq theOsaCvGetCountdownAttributesReq = new OsaCvGetCountdownAttributesReq();

		// Send the request and wait for and get the response
		OsaCvGetCountdownAttributesRsp theOsaCvGetCountdownAttributesRsp = (OsaCvGetCountdownAttributesRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvGetCountdownAttributesReq,
				osaCvGetCountdownAttributesRspClass == null ? (osaCvGetCountdownAttributesRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvGetCountdownAttributesRsp"))
						: osaCvGetCountdownAttributesRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvGetCountdownAttributesRsp != null) {
			// Packs four reply fields into OsaCvCountdownAttributes in this order: result,
			// operator countdown, administrative countdown, and the activated flag.
			OsaCvCountdownAttributes theOsaCvCountdownAttributes = new OsaCvCountdownAttributes(
					theOsaCvGetCountdownAttributesRsp.getResult(),
					theOsaCvGetCountdownAttributesRsp.getConfigOpCountdown(),
					theOsaCvGetCountdownAttributesRsp.getConfigAdmCountdown(),
					theOsaCvGetCountdownAttributesRsp
							.getConfigCountdownActivated());
			return theOsaCvCountdownAttributes;
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvGetCountdownAttributesReq()"
							+ "\n\tReceive of OsaCvGetCountdownAttributesRsp has probably timed out"
							+ "\n\tOsaCvGetCountdownAttributesRsp: "
							+ theOsaCvGetCountdownAttributesRsp,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Turns countdown activation on or off and returns the reply's raw result code. A missing
	 * reply raises FroNotAccessibleException instead of returning a code.
	 */
	public int sendOsaCvSetCountdownActivationReq(boolean activation)
			throws FroNotAccessibleException {
		// Create the request
		OsaCvSetCountdownActivationReq theOsaCvSetCountdownActivationReq = new OsaCvSetCountdownActivationReq(
				activation);

		// Send the request and wait for and get the response
		OsaCvSetCountdownActivationRsp theOsaCvSetCountdownActivationRsp = (OsaCvSetCountdownActivationRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvSetCountdownActivationReq,
				osaCvSetCountdownActivationRspClass == null ? (osaCvSetCountdownActivationRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvSetCountdownActivationRsp"))
						: osaCvSetCountdownActivationRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvSetCountdownActivationRsp != null) {
			return theOsaCvSetCountdownActivationRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvSetCountdownActivationReq()"
							+ "\n\tReceive of OsaCvSetCountdownActivationRsp has probably timed out"
							+ "\n\tOsaCvSetCountdownActivationRsp: "
							+ theOsaCvSetCountdownActivationRsp,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Sends a new administrative countdown value unchanged and returns the raw result code from
	 * the reply.
	 */
	public int sendOsaCvSetConfigAdmCountdownReq(int countdown)
			throws FroNotAccessibleException {
		// Create the request
		OsaCvSetConfigAdmCountdownReq theOsaCvSetConfigAdmCountdownReq = new OsaCvSetConfigAdmCountdownReq(
				countdown);

		// Send the request and wait for and get the response
		OsaCvSetConfigAdmCountdownRsp theOsaCvSetConfigAdmCountdownRsp = (OsaCvSetConfigAdmCountdownRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvSetConfigAdmCountdownReq,
				osaCvSetConfigAdmCountdownRspClass == null ? (osaCvSetConfigAdmCountdownRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvSetConfigAdmCountdownRsp"))
						: osaCvSetConfigAdmCountdownRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvSetConfigAdmCountdownRsp != null) {
			return theOsaCvSetConfigAdmCountdownRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvSetConfigAdmCountdownReq()"
							+ "\n\tReceive of OsaCvSetConfigAdmCountdownRsp has probably timed out"
							+ "\n\tOsaCvSetConfigAdmCountdownRsp: "
							+ theOsaCvSetConfigAdmCountdownRsp,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Asks the service to copy the files of the named CV into aDirPath and returns the reply's
	 * result code. It uses the default reply wait.
	 */
	public int sendOsaCvCopyFilesFromCvReq(String aCV_Name, String aDirPath)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvCopyFilesFromCvReq(String aCV_Name, String aDirPath)",
					"aCV_Name: " + aCV_Name + "\n\taDirPath: " + aDirPath);
		}

		// Create the request
		OsaCvCopyFilesFromCvReq theOsaCvCopyFilesFromCvReq = new OsaCvCopyFilesFromCvReq(
				aCV_Name, aDirPath);

		// Send the request and wait for and get the response
		OsaCvCopyFilesFromCvRsp theOsaCvCopyFilesFromCvRsp = (OsaCvCopyFilesFromCvRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvCopyFilesFromCvReq,
				osaCvCopyFilesFromCvRspClass == null ? (osaCvCopyFilesFromCvRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvCopyFilesFromCvRsp"))
						: osaCvCopyFilesFromCvRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvCopyFilesFromCvRsp != null) {
			return theOsaCvCopyFilesFromCvRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvCopyFilesFromCvReq(String aCV_Name, String aDirPath)"
							+ "\n\tReceive of OsaCvCopyFilesFromCvRsp has probably timed out"
							+ "\n\tOsaCvCopyFilesFromCvRsp: "
							+ theOsaCvCopyFilesFromCvRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Asks the service to copy the given file paths into the named CV and returns the result code.
	 * The HashSet is handed to the request constructor as-is, and how it is encoded belongs to
	 * OsaCvCopyIntoCvReq.
	 */
	public int sendOsaCvCopyIntoCvReq(String aCV_Name, HashSet aFilePaths)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvCopyIntoCvReq(String aCV_Name, HashSet aFilePaths)",
					"aCV_Name: " + aCV_Name + "\n\taFilePaths: " + aFilePaths);
		}

		// Create the request
		OsaCvCopyIntoCvReq theOsaCvCopyIntoCvReq = new OsaCvCopyIntoCvReq(
				aCV_Name, aFilePaths);

		// Send the request and wait for and get the response
		OsaCvCopyIntoCvRsp theOsaCvCopyIntoCvRsp = (OsaCvCopyIntoCvRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvCopyIntoCvReq,
				osaCvCopyIntoCvRspClass == null ? (osaCvCopyIntoCvRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvCopyIntoCvRsp"))
						: osaCvCopyIntoCvRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvCopyIntoCvRsp != null) {
			return theOsaCvCopyIntoCvRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvCopyIntoCvReq(String aCV_Name, HashSet aFilePaths)"
							+ "\n\tReceive of OsaCvCopyIntoCvRsp has probably timed out"
							+ "\n\tOsaCvCopyIntoCvRsp: "
							+ theOsaCvCopyIntoCvRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Requests a backup named aBackupName of CV aCvName from the source directory and returns the
	 * result code. It waits up to CV_CREATE_BACKUP_TIMEOUT, which is 15 minutes.
	 */
	public int sendOsaCvCreateBackupReq(String aBackupName, String aCvName,
			String aSrcDirPath) throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvCreateBackupReq(String aBackupName, String aCvName, String aDirPath)",
					"aBackupName: " + aBackupName + "\n\taCvName: " + aCvName
							+ "\n\taDirPath: " + aSrcDirPath);
		}
		// Create the request
		OsaCvCreateBackupReq theOsaCvCreateBackupReq = new OsaCvCreateBackupReq(
				aBackupName, aCvName, aSrcDirPath);

		OsaCvCreateBackupRsp theOsaCvCreateBackupRsp = (OsaCvCreateBackupRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvCreateBackupReq,
				osaCvCreateBackupRspClass == null ? (osaCvCreateBackupRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvCreateBackupRsp"))
						: osaCvCreateBackupRspClass, CV_CREATE_BACKUP_TIMEOUT);

		// Return the result value of the response if the response is received.
		if (theOsaCvCreateBackupRsp != null) {
			return theOsaCvCreateBackupRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvCreateBackupReq(String aBackupName, String aCvName, String aDirPath)"
							+ "\n\tReceive of OsaCvCreateBackupRsp has probably timed out"
							+ "\n\tOsaCvCreateBackupRsp: "
							+ theOsaCvCreateBackupRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Creates a CV using the version 2 request and returns only the reply's result code. The
	 * caller picks the wait: 30 minutes normally, or 85 minutes when
	 * isLongCreationTimeoutValueToBeUsed is true.
	 */
	public int sendOsaCvCreateCvReq(String name, String id, int type,
			String puId, String operator, String comment,
			Collection additionalFiles, boolean isLongCreationTimeoutValueToBeUsed)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"sendOsaCvCreateCvReq(String name, String id, int type, String puId, String operator, String comment, Collection additionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)",
					"name: " + name + "\n\tid: " + id + "\n\ttype: " + type
							+ "\n\tpuId: " + puId + "\n\toperator: " + operator
							+ "\n\tcomment: " + comment
							+ "\n\tadditionalFiles: " + additionalFiles
							+ "\n\tanIsLongCreationTimeoutValueToBeUsed: "
							+ isLongCreationTimeoutValueToBeUsed);
		}

		// Create the request
		OsaCvCreateCvReq2 theOsaCvCreateCvReq = new OsaCvCreateCvReq2(name, id,
				type, puId, operator, comment, additionalFiles);
		
		// Select the timeout value to be used while waiting for the response
		// signal
		int theTimeoutValueToUse = CV_CREATE_TIMEOUT;
		// Example: with the flag false the wait stays at 1,800,000 ms; with it true it becomes
		// 5,100,000 ms. The level-22 traces below only report which value was chosen.
		if (isLongCreationTimeoutValueToBeUsed) {
			if (Trace.valid(getClass(), 22)) {
				Trace.debug(
						getClass(),
						22,
						"sendOsaCvCreateCvReq(String name, String id, int type, String puId, String operator, String comment, Collection additionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)",
						"Using long timeout value: "
								+ CV_LONG_CREATE_TIMEOUT + "ms.");
			}
			theTimeoutValueToUse = CV_LONG_CREATE_TIMEOUT;
		} else {
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								"sendOsaCvCreateCvReq(String name, String id, int type, String puId, String operator, String comment, Collection additionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)",
								"Using normal timeout value: "
										+ CV_CREATE_TIMEOUT + "ms.");
			}
		}

		// Send the request and wait for and get the response
		OsaCvCreateCvRsp2 theOsaCvCreateCvRsp = (OsaCvCreateCvRsp2) SignalHelper
				.sendAndReceive(session.obtainSession()
						.getFroProcess(), theOsaCvCreateCvReq,
						osaCvCreateCvRsp2Class == null ? (osaCvCreateCvRsp2Class = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvCreateCvRsp2"))
										: osaCvCreateCvRsp2Class,
						theTimeoutValueToUse);

		// Return the result value of the response if the response is received.
		if (theOsaCvCreateCvRsp != null) {
			// The reply's result is cast to int because this method returns a plain int code.
			return (int)theOsaCvCreateCvRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvCreateCvReq(String name, String id, int type, String puId, String operator, String comment, Collection additionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)"
							+ "\n\tReceive of OsaCvCreateCvRsp2 has probably timed out"
							+ "\n\tOsaCvCreateCvRsp2: " + theOsaCvCreateCvRsp,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Creates a CV with the version 4 request, using the same timeout choice as
	 * sendOsaCvCreateCvReq. It returns a CV_CreateResponse that also carries the reply's
	 * send-repertoire-info value, which the caller needs in order to decide whether repertoire
	 * data must follow.
	 */
	public CV_CreateResponse sendOsaCvCreateCvReq4(String aName, String anId,
			int aType, String anUpId, String anOperator, String aComment,
			Collection anAdditionalFiles,
			boolean anIsLongCreationTimeoutValueToBeUsed)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendOsaCvCreateCvReq4(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, Collection anAdditionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)",
							"aName: " + aName + "\n\tanId: " + anId
									+ "\n\taType: " + aType + "\n\tanUpId: "
									+ anUpId + "\n\tanOperator: " + anOperator
									+ "\n\taComment: " + aComment
									+ "\n\tanAdditionalFiles: "
									+ anAdditionalFiles
									+ "\n\tanIsLongCreationTimeoutValueToBeUsed: "
									+ anIsLongCreationTimeoutValueToBeUsed );
		}

		// Create the request
		OsaCvCreateCvReq4 theOsaCvCreateCvReq4 = new OsaCvCreateCvReq4(aName,
				anId, aType, anUpId, anOperator, aComment, anAdditionalFiles);

		// Select the timeout value to be used while waiting for the response
		// signal
		int theTimeoutValueToUse = CV_CREATE_TIMEOUT;
		if (anIsLongCreationTimeoutValueToBeUsed) {
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								"sendOsaCvCreateCvReq4(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, Collection anAdditionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)",
								"Using long timeout value: " + CV_LONG_CREATE_TIMEOUT
									+ " ms." );
			}
			theTimeoutValueToUse = CV_LONG_CREATE_TIMEOUT;
		} else {
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								"sendOsaCvCreateCvReq4(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, Collection anAdditionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)",
								"Using normal timeout value: " + CV_CREATE_TIMEOUT
									+ " ms." );
			}
		}

		// Send the request and wait for and get the response
		OsaCvCreateCvRsp4 theOsaCvCreateCvRsp4 = (OsaCvCreateCvRsp4) SignalHelper
				.sendAndReceive(session.obtainSession().getFroProcess(),
						theOsaCvCreateCvReq4,
						osaCvCreateCvRsp4Class == null ? (osaCvCreateCvRsp4Class = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvCreateCvRsp4"))
										: osaCvCreateCvRsp4Class,
						theTimeoutValueToUse);

		// Return the result value of the response if the response is received.
		if (theOsaCvCreateCvRsp4 != null) {
			// Combines the result code and the send-repertoire-info value from OsaCvCreateCvRsp4.
			CV_CreateResponse theCV_CreateResponse = new CV_CreateResponse(
					theOsaCvCreateCvRsp4.getResult(), theOsaCvCreateCvRsp4.getSendRepertoireInfo());
			return theCV_CreateResponse;
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvCreateCvReq4(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, Collection anAdditionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)"
							+ "\n\tReceive of OsaCvCreateCvRsp4 has probably timed out"
							+ "\n\tOsaCvCreateCvRsp4: " + theOsaCvCreateCvRsp4,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Creates a CV with the version 5 request, sending only the file names from
	 * aCreateFileInformations. The service may answer directly with OsaCvCreateCvRsp5, or it may
	 * first ask for file contents with OsaCvFileReq, in which case the file exchange in
	 * sendOsaCvFileRsp runs until an OsaCvCreateCvRsp5 arrives. Lost contact, timeout and
	 * unexpected signals all end in FroNotAccessibleException.
	 */
	public CV_CreateResponse sendOsaCvCreateCvReq5(String aName, String anId,
			int aType, String anUpId, String anOperator, String aComment,
			CV_CreateInformations aCreateFileInformations,
			boolean anIsLongCreationTimeoutValueToBeUsed)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendOsaCvCreateCvReq5(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, CV_CreateInformations aCreateFileInformations, boolean anIsLongCreationTimeoutValueToBeUsed)",
							"aName: " + aName + "\n\tanId: " + anId
									+ "\n\taType: " + aType + "\n\tanUpId: "
									+ anUpId + "\n\tanOperator: " + anOperator
									+ "\n\taComment: " + aComment
									+ "\n\taCreateFileInformations: "
									+ aCreateFileInformations
									+ "\n\tanIsLongCreationTimeoutValueToBeUsed: "
									+ anIsLongCreationTimeoutValueToBeUsed);
		}

		// Create the request
		OsaCvCreateCvReq5 theOsaCvCreateCvReq5 = new OsaCvCreateCvReq5(aName,
				anId, aType, anUpId, anOperator, aComment,
				aCreateFileInformations.getFileNames());

		// Select the timeout value to be used while waiting for the response
		// signal
		int theTimeoutValueToUse = CV_CREATE_TIMEOUT;
		// Same choice as the other create methods: 30 minutes unless the long flag asks for 85.
		// This value covers only the wait for the first reply here and the error-path receive in
		// sendOsaCvFileRsp.
		if (anIsLongCreationTimeoutValueToBeUsed) {
			theTimeoutValueToUse = CV_LONG_CREATE_TIMEOUT;
		}

		// Either of these two reply classes ends the wait. Both Class fields are filled on first
		// use here if they are still null, so the file exchange later reuses the cached values.
		Class[] theExpectedSignalsPayloadClasses = new Class[] {
				osaCvCreateCvRsp5Class == null ? (osaCvCreateCvRsp5Class = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvCreateCvRsp5"))
						: osaCvCreateCvRsp5Class,
				osaCvFileReqClass == null ? (osaCvFileReqClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvFileReq"))
						: osaCvFileReqClass };

		// Send create CV request
		Signal theResponseSignal = SignalHelper.sendAndReceiveAttached(session.obtainSession().getFroProcess(),
				theOsaCvCreateCvReq5, theExpectedSignalsPayloadClasses,
				theTimeoutValueToUse);			

		// Null means neither OsaCvCreateCvRsp5 nor OsaCvFileReq arrived within the chosen timeout.
		if (theResponseSignal == null) {
			// Receive of OsaCvCreateCvRsp5 or OsaCvFileReq has probably timed
			// out
			throw new FroNotAccessibleException(
					"theOsaCvCreateCvReq5(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, Collection anAdditionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)"
							+ "\n\tReceive of OsaCvCreateCvRsp5 or OsaCvFileReq has probably timed out"
							+ "\n\ttheResponseSignal: " + theResponseSignal
							+ "\n\ttheTimeoutValueToUse: "
							+ theTimeoutValueToUse

					, CELLO_CV_CLASS_NAME);
		} else if (theResponseSignal instanceof OsaCvCreateCvRsp5) {
			// Received signal is a OsaCvCreateCvRsp5 i.e. the create CV
			// request
			// was finished
			if (!aCreateFileInformations.getCreateFileInformations().isEmpty()) {
				// Error since the created CV request will not be possible to be
				// used for CV Backup
				Trace
						.error(getClass(),
								"theOsaCvCreateCvReq5(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, Collection anAdditionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)",
								"The CV create signal did contain information of files to be stored together with the CV. Despite that the OSA CV function did not request for that information i.e. this CV will not be possible to use for the Backup and restore function"
										+ "\n\taName: " + aName + "\n\tanId: "
										+ anId + "\n\taType: " + aType
										+ "\n\tanUpId: " + anUpId
										+ "\n\tanOperator: " + anOperator
										+ "\n\taComment: " + aComment
										+ "\n\taCreateFileInformations: "
										+ aCreateFileInformations
										+ "\n\tanIsLongCreationTimeoutValueToBeUsed: "
										+ anIsLongCreationTimeoutValueToBeUsed);
			}
			// Extract the result value and put in the CV create response.
			OsaCvCreateCvRsp5 theOsaCvCreateCvRsp5 = (OsaCvCreateCvRsp5) theResponseSignal;
			// Reached when the service finished the create without asking for any file data. If
			// the caller supplied files, that mismatch has only been traced as an error above, and
			// the service's result is still returned normally.
			CV_CreateResponse theCV_CreateResponse = new CV_CreateResponse(
					theOsaCvCreateCvRsp5.getResult(), theOsaCvCreateCvRsp5
							.getSendRepertoireInfo());
			// The create ends here with the result and send-repertoire-info value from the direct
			// reply.
			return theCV_CreateResponse;
		} else if (theResponseSignal instanceof OsaCvFileReq) {
			// Received signal is a OsaCvFileReq i.e. it will imply further data
			// transfers to get the CV image
			if (aCreateFileInformations.getCreateFileInformations().isEmpty()) {
				// Only traced. The exchange still goes ahead, and any file number with no matching
				// information is answered with an empty final chunk in the second
				// sendOsaCvFileRsp.
				Trace
						.error(getClass(),
								"theOsaCvCreateCvReq5(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, Collection anAdditionalFiles, boolean anIsLongCreationTimeoutValueToBeUsed)",
								"The CV create signal did NOT contain any information of files to be stored together with the CV. Despite that the OSA CV function did request for that information."
										+ "\n\taName: " + aName + "\n\tanId: "
										+ anId + "\n\taType: " + aType
										+ "\n\tanUpId: " + anUpId
										+ "\n\tanOperator: " + anOperator
										+ "\n\taComment: " + aComment
										+ "\n\taCreateFileInformations: "
										+ aCreateFileInformations
										+ "\n\tanIsLongCreationTimeoutValueToBeUsed: "
										+ anIsLongCreationTimeoutValueToBeUsed);
			}
			// File data is requested, call private method for handling that
			// (method started with OsaCvFileReq and ends up in reception of
			// OsaCvCreateCvRsp5)
			OsaCvFileReq theOsaCvFileReq = (OsaCvFileReq) theResponseSignal;
			// Hands the file request and the caller's chosen create timeout to the file exchange,
			// whose final OsaCvCreateCvRsp5 becomes this method's result.
			CV_CreateResponse theCV_CreateResponse = sendOsaCvFileRsp(
					theOsaCvFileReq, aCreateFileInformations, theTimeoutValueToUse);
			return theCV_CreateResponse;
		} else if (theResponseSignal instanceof AttachSignal) {
			// Attach signal received i.e. contact with the OSA CV FRO was lost
			Trace
					.error(
							getClass(),
							"sendOsaCvCreateCvReq5(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, CV_CreateInformations aCreateFileInformations, boolean anIsLongCreationTimeoutValueToBeUsed)",
							"Lost contact with OSA CV FRO i.e. attach signal received as response to the create CV request signal."
									+ "\n\ttheResponseSignal: "
									+ theResponseSignal
									+ "\n\taName: "
									+ aName
									+ "\n\tanId: "
									+ anId
									+ "\n\taType: "
									+ aType
									+ "\n\tanUpId: "
									+ anUpId
									+ "\n\tanOperator: "
									+ anOperator
									+ "\n\taComment: "
									+ aComment
									+ "\n\taCreateFileInformations (file names): "
									+ aCreateFileInformations.getFileNames()
									+ "\n\tanIsLongCreationTimeoutValueToBeUsed: "
									+ anIsLongCreationTimeoutValueToBeUsed);
			// An AttachSignal here means contact with the service process was lost while waiting.
			// It is reported as not accessible, just like a timeout.
			throw new FroNotAccessibleException(
					"Lost contact with OSA CV FRO i.e. attach signal received as response to the create CV request signal"
					, CELLO_CV_CLASS_NAME);
		} else {
			// Case not expected to happen
			Trace
					.error(
							getClass(),
							"sendOsaCvCreateCvReq5(String aName, String anId, int aType, String anUpId, String anOperator, String aComment, CV_CreateInformations aCreateFileInformations, boolean anIsLongCreationTimeoutValueToBeUsed)",
							"Unexpected signal received from OSA CV FRO"
									+ "\n\ttheResponseSignal: "
									+ theResponseSignal
									+ "\n\taName: "
									+ aName
									+ "\n\tanId: "
									+ anId
									+ "\n\taType: "
									+ aType
									+ "\n\tanUpId: "
									+ anUpId
									+ "\n\tanOperator: "
									+ anOperator

									+ "\n\taComment: "
									+ aComment
									+ "\n\taCreateFileInformations (file names): "
									+ aCreateFileInformations.getFileNames()
									+ "\n\tanIsLongCreationTimeoutValueToBeUsed: "
									+ anIsLongCreationTimeoutValueToBeUsed);
			// Any other signal type is treated as a failed create rather than ignored. No further
			// receive is attempted.
			throw new FroNotAccessibleException(
					"Unexpected response signal received from the cv create signal request i.e. the request to create CV failed"
					, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Handles one OsaCvFileReq. A non-zero result in the request means the service could not write
	 * file data. In that case no more data is sent, and the method only waits, with the caller's
	 * create timeout, for the closing OsaCvCreateCvRsp5. A zero result passes the matching
	 * CreateFileInformation (possibly null) to the chunk-sending overload.
	 */
	private CV_CreateResponse sendOsaCvFileRsp(OsaCvFileReq aOsaCvFileReq,
			CV_CreateInformations aCreateFileInformations,
			int aTimeOutValueToBeUsed) throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"sendOsaCvFileRsp(OsaCvFileReq aResponseSignal, CV_CreateInformations aCreateFileInformations, int aTimeOutValueToBeUsed)",
					"aOsaCvFileReq fileNo: " + aOsaCvFileReq.getFileNumber()
							+ "\n\taOsaCvFileReq result: "
							+ aOsaCvFileReq.getResult()
							+ "\n\taCreateFileInformations: "
							+ aCreateFileInformations.getFileNames()
							+ "\n\taTimeOutValueToBeUsed: "
							+ aTimeOutValueToBeUsed);
		}

		// Check if the OSA CV function reported problems in writing the files
		// into the CV. If so no more file data is sent to the OSA CV function
		if (aOsaCvFileReq.getResult() != 0) {
			// Error reported from OSA CV function, do not continue to send
			// OsaCvFileRsp. Wait for the create CV response (OsaCvCreateCvRsp5)
			Trace
					.info(
							getClass(),
							"sendOsaCvFileRsp(OsaCvFileReq aOsaCvFileReq, CV_CreateInformations aCreateFileInformations, int aTimeOutValueToBeUsed)",
							"OSA CV function failed to write the contents for the file xxx into CV i.e. this CV will not be possible to use for CV Backup."
									+ "\n\tAborting any further file data to be written to the CV. Starts to wait for the cv create response 5 signal.");

			// Waits only for OsaCvCreateCvRsp5, not for another file request. It uses the create
			// timeout (30 or 85 minutes), not the 3-minute per-chunk timeout.
			OsaCvCreateCvRsp5 theOsaCvCreateCvRsp5 = (OsaCvCreateCvRsp5) SignalHelper
					.receive(osaCvCreateCvRsp5Class == null ? (osaCvCreateCvRsp5Class = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvCreateCvRsp5"))
									: osaCvCreateCvRsp5Class,
							aTimeOutValueToBeUsed);

			// Even after a file write failure, the service's final create result is returned
			// unchanged. The failure itself is visible only in the info trace above.
			if (theOsaCvCreateCvRsp5 != null) {
				// Put the result in the CV create response and return that.
				CV_CreateResponse theCV_CreateResponse = new CV_CreateResponse(
						theOsaCvCreateCvRsp5.getResult(),
						theOsaCvCreateCvRsp5.getSendRepertoireInfo());
				return theCV_CreateResponse;
			} else {
				// The message records the file number and result of the failed file request, so
				// the trace shows which request ended the data transfer.
				throw new FroNotAccessibleException(
						"sendOsaCvFileRsp(OsaCvFileReq aOsaCvFileReq, CV_CreateInformations aCreateFileInformations, int aTimeOutValueToBeUsed)"
								+ "\n\tReceive of OsaCvCreateCvRsp5 has probably timed out"
								+ "\n\tThis is the case where a previous OsaCvFileReq signal indicated error as result."
								+ "\n\ttheOsaCvCreateCvRsp5: "
								+ theOsaCvCreateCvRsp5
								+ "\n\taTimeOutValueToBeUsed: "
								+ aTimeOutValueToBeUsed
								+ "\n\taOsaCvFileReq.getFileNumber(): "
								+ aOsaCvFileReq.getFileNumber()
								+ "\n\taOsaCvFileReq.getResult(): "
								+ aOsaCvFileReq.getResult(),
						CELLO_CV_CLASS_NAME);
			}
		} else {
			// OK, no error reported from OSA CV function. Continue with sending
			// OsaCvFileRsp and wait for CV Create response, (OsaCvCreateCvRsp5)
			return sendOsaCvFileRsp(aCreateFileInformations,
					aCreateFileInformations
							.getCreateFileInformation(aOsaCvFileReq
									.getFileNumber()), aOsaCvFileReq
							.getFileNumber(), aTimeOutValueToBeUsed);
		}
	}

	/**
	 * Sends one chunk of the requested file and waits up to CV_CREATE_FILE_TIMEOUT for the next
	 * step. An OsaCvCreateCvRsp5 ends the exchange with a result. Another OsaCvFileReq goes back
	 * to the other overload, which calls this one again. Each further chunk therefore adds two
	 * stack frames until the final reply unwinds the chain.
	 */
	private CV_CreateResponse sendOsaCvFileRsp(
			CV_CreateInformations aCreateFileInformations,
			CreateFileInformation aCreateFileInformation, int aFileNumber,
			int aTimeOutValueToBeUsed) throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"sendOsaCvFileRsp(CV_CreateInformations aCreateFileInformations, CreateFileInformation aCreateFileInformation, int aFileNumber, int aTimeOutValueToBeUsed)",
					"aCreateFileInformation: "
							+ (aCreateFileInformation != null ? aCreateFileInformation.getFileName() : null)
							+ "\n\taFileNumber: " + aFileNumber
							+ "\n\taTimeOutValueToBeUsed: "
							+ aTimeOutValueToBeUsed);
		}

		// Extract the data and check if this is the last part, i.e. it is the
		// last portion of data to be read from the file.
		String theFileData = null;
		// Starts as true, so a missing file information produces a single, final, empty chunk that
		// tells the service nothing more follows for that file.
		boolean theIsLastPart = true;
		if (aCreateFileInformation != null) {
			// Takes the next piece of at most the size given by the argument 16000, as extractData
			// interprets it. Whether repeated requests for the same file number get later pieces
			// depends on the state extractData keeps in the CreateFileInformation.
			theFileData = aCreateFileInformation.extractData(16000);
			// The last-part flag is cleared only while data remains after this extraction. For
			// example, if the remaining contents fit in one extraction, existsMoreData is false
			// and the chunk is sent as the last part.
			if (aCreateFileInformation.existsMoreData()) {
				// The file contains more data
				theIsLastPart = false;
			}
		} else {
			// No information exists for the requested file. Send back an
			// empty string.
			Trace
					.info(
							getClass(),
							"sendOsaCvFileRsp(CV_CreateInformations aCreateFileInformations, CreateFileInformation aCreateFileInformation, int aFileNumber, int aTimeOutValueToBeUsed)",
							"Request file contents didn't exist (most likelly OSA CV function requested for a file that didn't exist. Sending back empty string");
			// An empty string, not null, so OsaCvFileRsp always gets a data value.
			theFileData = "";
		}

		// Create the response signal
		OsaCvFileRsp theOsaCvFileRsp = new OsaCvFileRsp(aFileNumber,
				theIsLastPart, theFileData);

		// The same two reply types as the initial create request, read from the same cached Class
		// fields.
		Class[] theExpectedSignalsPayloadClasses = new Class[] {
				osaCvCreateCvRsp5Class == null ? (osaCvCreateCvRsp5Class = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvCreateCvRsp5"))
						: osaCvCreateCvRsp5Class,
				osaCvFileReqClass == null ? (osaCvFileReqClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvFileReq"))
						: osaCvFileReqClass };

		// Every chunk waits with the fixed 3-minute CV_CREATE_FILE_TIMEOUT. aTimeOutValueToBeUsed
		// is only passed on for the error-path receive in the other overload.
		Signal theResponseSignal = SignalHelper.sendAndReceiveAttached(session.obtainSession().getFroProcess(),
				theOsaCvFileRsp, theExpectedSignalsPayloadClasses,
				CV_CREATE_FILE_TIMEOUT);

		// A timeout after a chunk ends the whole create with FroNotAccessibleException. The
		// message lists CV_CREATE_FILE_TIMEOUT because that is the wait that expired.
		if (theResponseSignal == null) {
			// Receive of OsaCvCreateCvRsp5 or OsaCvFileReq has probably timed
			// out
			throw new FroNotAccessibleException(
					"sendOsaCvFileRsp(CV_CreateInformations aCreateFileInformations, CreateFileInformation aCreateFileInformation, int aFileNumber, int aTimeOutValueToBeUsed)"
							+ "\n\tReceive of OsaCvCreateCvRsp5 or OsaCvFileReq has probably timed out"
							+ "\n\ttheResponseSignal: " + theResponseSignal
							+ "\n\taFileNumber: " + aFileNumber
							+ "\n\taTimeOutValueToBeUsed: "
							+ CV_CREATE_FILE_TIMEOUT, CELLO_CV_CLASS_NAME);
		} else if (theResponseSignal instanceof OsaCvCreateCvRsp5) {
			// Received signal is a OsaCvCreateCvRsp5 i.e. the create CV request
			// was finished (either ok or with a failure)
			// Extract the result value and put in the CV create response.
			OsaCvCreateCvRsp5 theOsaCvCreateCvRsp5 = (OsaCvCreateCvRsp5) theResponseSignal;
			// The service ended the create, whether it succeeded or failed, and its result and
			// send-repertoire-info value become the answer of the whole exchange.
			CV_CreateResponse theCV_CreateResponse = new CV_CreateResponse(
					theOsaCvCreateCvRsp5.getResult(), theOsaCvCreateCvRsp5
							.getSendRepertoireInfo());
			return theCV_CreateResponse;
		} else if (theResponseSignal instanceof OsaCvFileReq) {
			// Received signal is a OsaCvFileReq i.e. it will imply further data
			// transfers to get the CV image
			OsaCvFileReq theOsaCvFileReq = (OsaCvFileReq) theResponseSignal;

			// File data is requested, call private method for handling that
			// (method started with OsaCvFileReq and ends up in reception of
			// OsaCvCreateCvRsp5)
			CV_CreateResponse theCV_CreateResponse = sendOsaCvFileRsp(
					theOsaCvFileReq, aCreateFileInformations,
					aTimeOutValueToBeUsed);
			// Returning the recursive result lets the final OsaCvCreateCvRsp5 propagate back
			// through every pending frame up to sendOsaCvCreateCvReq5.
			return theCV_CreateResponse;
		} else if (theResponseSignal instanceof AttachSignal) {
			// Attach signal received i.e. contact with the OSA CV FRO was lost
			Trace
					.error(
							getClass(),
							"sendOsaCvFileRsp(CV_CreateInformations aCreateFileInformations, CreateFileInformation aCreateFileInformation, int aFileNumber, int aTimeOutValueToBeUsed)",
							"Lost contact with OSA CV FRO i.e. attach signal received as response to the create CV request signal."
									+ "\n\ttheResponseSignal: "
									+ theResponseSignal
									+ "\n\taTimeOutValueToBeUsed: "
									+ aTimeOutValueToBeUsed
									+ "\n\taCreateFileInformations (file names): "
									+ (aCreateFileInformation != null ? aCreateFileInformation.getFileName() : null)
									+ "\n\taCreateFileInformations: "
									+ aCreateFileInformations.getFileNames()
									+ "\n\taFileNumber: " + aFileNumber);
			// Loss of contact during the file exchange is reported with the same message as loss
			// of contact during the initial create request.
			throw new FroNotAccessibleException(
					"Lost contact with OSA CV FRO i.e. attach signal received as response to the create CV request signal"
					, CELLO_CV_CLASS_NAME);
		} else {
			// Case not expected to happen
			Trace
					.error(
							getClass(),
							"sendOsaCvFileRsp(CV_CreateInformations aCreateFileInformations, CreateFileInformation aCreateFileInformation, int aFileNumber, int aTimeOutValueToBeUsed)",
							"Unexpected response signal received for the sent create CV request signal (expected signals are OsaCvCreateCvRsp5, OsaCvFileReq or AttachSignal."
									+ "\n\ttheResponseSignal: "
									+ theResponseSignal
									+ "\n\taTimeOutValueToBeUsed: "
									+ aTimeOutValueToBeUsed
									+ "\n\taCreateFileInformations (file names): "
									+ (aCreateFileInformation != null ? aCreateFileInformation.getFileName() : null)
									+ "\n\taCreateFileInformations: "
									+ aCreateFileInformations.getFileNames()
									+ "\n\taFileNumber: " + aFileNumber);
			// Any unexpected signal aborts the create from this proxy's side. No reply is sent for
			// it.
			throw new FroNotAccessibleException(
					"Unexpected response signal received from the cv create signal request i.e. the request to create CV failed"
					, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Deletes the named CV and returns the reply's result cast to int, using the default reply
	 * wait.
	 */
	public int sendOsaCvDeleteCvReq(String name)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvDeleteCvReq(String name)", "name: " + name);
		}

		// The name is sent as the int array produced by MaoFroTypeConverter.string2intArray with
		// argument 41, not as a String. The same conversion is used by every request that takes a
		// CV name or UP id as int array.
		int[] nameAsInts = MaoFroTypeConverter.string2intArray(name, 41);

		// Create the request
		OsaCvDeleteCvReq theOsaCvDeleteCvReq = new OsaCvDeleteCvReq(nameAsInts);

		// Send the request and wait for and get the response
		OsaCvDeleteCvRsp theOsaCvDeleteCvRsp = (OsaCvDeleteCvRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvDeleteCvReq,
				osaCvDeleteCvRspClass == null ? (osaCvDeleteCvRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvDeleteCvRsp"))
						: osaCvDeleteCvRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvDeleteCvRsp != null) {
			return (int)theOsaCvDeleteCvRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvDeleteCvReq(String name)"
							+ "\n\tReceive of OsaCvDeleteCvRsp has probably timed out"
							+ "\n\tOsaCvDeleteCvRsp: " + theOsaCvDeleteCvRsp,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Requests CV usage data with an empty-payload FroEmptySignal built with the number 66569. The
	 * reply is recognised by its class OsaCvGetCvUsageRsp, and the default reply wait applies.
	 */
	public CV_UsageResultInformation sendOsaCvGetCvUsageReq()
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvGetCvUsageReq( )");
		}
		// Create the signal
		FroEmptySignal theFroEmptySignal = new FroEmptySignal(66569);

		// Send the request and wait for and get the response
		OsaCvGetCvUsageRsp theOsaCvGetCvUsageRsp = (OsaCvGetCvUsageRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theFroEmptySignal,
				osaCvGetCvUsageRspClass == null ? (osaCvGetCvUsageRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvGetCvUsageRsp"))
						: osaCvGetCvUsageRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvGetCvUsageRsp != null) {
			// Result, counter-exists, counter value, rollback counter and rollback timer are cast
			// to int. The remaining fields are passed as returned by the reply. The argument order
			// must match the CV_UsageResultInformation constructor.
			CV_UsageResultInformation theCV_UsageResultInformation = new CV_UsageResultInformation(
					(int)theOsaCvGetCvUsageRsp.getResult(), (int)theOsaCvGetCvUsageRsp.getCounterExists(),
					(int)theOsaCvGetCvUsageRsp.getCounterValue(),
					theOsaCvGetCvUsageRsp.getNumberOfRollbacks(),
					(int)theOsaCvGetCvUsageRsp.getRollbackCounterValue(),
					theOsaCvGetCvUsageRsp.getRollbackStatus(),
					(int)theOsaCvGetCvUsageRsp.getRollbackTimerValue(),
					theOsaCvGetCvUsageRsp.getExecutingCv(),
					theOsaCvGetCvUsageRsp.getLastCreatedCv(),
					theOsaCvGetCvUsageRsp.getLoaded(),
					theOsaCvGetCvUsageRsp.getStartable(),
					theOsaCvGetCvUsageRsp.getRollbacks());
			return theCV_UsageResultInformation;
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvGetCvUsageReq( )"
							+ "\n\tReceive of OsaCvGetCvUsageRsp has probably timed out"
							+ "\n\tOsaCvGetCvUsageRsp: " + theOsaCvGetCvUsageRsp,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Asks the service to fetch startup files for the named CV, using the backup CV directory and
	 * the created-node directory, and returns the raw result code.
	 */
	public int sendOsaCvGetStartupFilesReq(String aCV_Name,
			String aBackupCV_DirPath, String aCreatedNodeDirPath)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendOsaCvGetStartupFilesReq(String aCV_Name, String aBackupCV_DirPath, String aCreatedNodeDirPath)",
							"aCV_Name: " + aCV_Name + "\n\taBackupCV_DirPath: "
									+ aBackupCV_DirPath
									+ "\n\taCreatedNodeDirPath: "
									+ aCreatedNodeDirPath);
		}

		// Create the request		
		OsaCvGetStartupFilesReq theOsaCvGetStartupFilesReq = new OsaCvGetStartupFilesReq(
				aCV_Name, aBackupCV_DirPath, aCreatedNodeDirPath);

		// Send the request and wait for and get the response
		OsaCvGetStartupFilesRsp theOsaCvGetStartupFilesRsp = (OsaCvGetStartupFilesRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvGetStartupFilesReq,
				osaCvGetStartupFilesRspClass == null ? (osaCvGetStartupFilesRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvGetStartupFilesRsp"))
						: osaCvGetStartupFilesRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvGetStartupFilesRsp != null) {
			return theOsaCvGetStartupFilesRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvGetStartupFilesReq(String aCV_Name, String aBackupCV_DirPath, String aCreatedNodeDirPath)"
							+ "\n\tReceive of OsaCvGetStartupFilesRsp has probably timed out"
							+ "\n\tOsaCvGetStartupFilesRsp: "
							+ theOsaCvGetStartupFilesRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Initialises rollback by sending a generic FroReqU32U32U32 with the number 66739 and the
	 * three values in the order status, timer, counter. The reply is expected as
	 * OsaCvInitRollbackRsp with the default wait.
	 */
	public int sendOsaCvInitRollbackReq(int rollbackStatus,
			int rollbackTimerValue, int rollbackCounterValue)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendOsaCvInitRollbackReq(int rollbackStatus, int rollbackTimerValue, int rollbackCounterValue)",
							"rollbackStatus: " + rollbackStatus
									+ "\n\trollbackTimerValue: "
									+ rollbackTimerValue
									+ "\n\trollbackCounterValue: "
									+ rollbackCounterValue);			
		}

		// Create the request
		FroReqU32U32U32 theFroReqU32U32U32 = new FroReqU32U32U32(
				66739, rollbackStatus,
				rollbackTimerValue, rollbackCounterValue);

		// Send the request and wait for and get the response
		OsaCvInitRollbackRsp theOsaCvInitRollbackRsp = (OsaCvInitRollbackRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theFroReqU32U32U32,
				osaCvInitRollbackRspClass == null ? (osaCvInitRollbackRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvInitRollbackRsp"))
						: osaCvInitRollbackRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvInitRollbackRsp != null) {
			return theOsaCvInitRollbackRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvInitRollbackReq(int rollbackStatus, int rollbackTimerValue, int rollbackCounterValue)"
							+ "\n\tReceive of OsaCvInitRollbackRsp has probably timed out"
							+ "\n\tOsaCvInitRollbackRsp: "
							+ theOsaCvInitRollbackRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Lists all CVs by sending an empty-payload FroEmptySignal with the number 66567, and waits up
	 * to CV_LIST_TIMEOUT (8 minutes) for OsaCvListCvRsp.
	 */
	public CV_ListResultInformation sendOsaCvListCvReq()
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "sendOsaCvListCvReq( )");
		}

		// Create the signal
		FroEmptySignal theFroEmptySignal = new FroEmptySignal(66567);

		// Send the request and wait for and get the response
		OsaCvListCvRsp theOsaCvListCvRsp = (OsaCvListCvRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theFroEmptySignal,
				osaCvListCvRspClass == null ? (osaCvListCvRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvListCvRsp"))
						: osaCvListCvRspClass, CV_LIST_TIMEOUT);

		// Return the result value of the response if the response is received.
		if (theOsaCvListCvRsp != null) {
			// Builds the list result from the int-cast result code, the int-cast number of CVs and
			// the CV entries as returned by the reply.
			CV_ListResultInformation theCV_ListResultInformation = new CV_ListResultInformation(
					(int)theOsaCvListCvRsp.getResult(), (int)theOsaCvListCvRsp
							.getNumberOfCvs(), theOsaCvListCvRsp.getCv());
			// The guard checks trace level 20 while the message itself is written at level 21.
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 21, "sendOsaCvListCvReq()",
						"RETURNS - theCV_ListResultInformation: "
								+ theCV_ListResultInformation);
			}
			return theCV_ListResultInformation;
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvListCvReq( )"
							+ "\n\tReceive of OsaCvListCvRsp has probably timed out"
							+ "\n\tOsaCvListCvRsp: " + theOsaCvListCvRsp,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Asks the service whether aNumberOfCvs new CVs can be created before an upgrade. It waits up
	 * to 15 minutes and returns the number of new CVs allowed and whether enough disk space
	 * exists.
	 */
	public VerifyCVsInformation sendOsaCvPreCheckBeforeSuReq(int aNumberOfCvs)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvPreCheckBeforeSuReq(int aNumberOfCvs)",
					"aNumberOfCvs: " + aNumberOfCvs);
		}

		// Create the request
		OsaCvPreCheckBeforeSuRsp theOsaCvPreCheckBeforeSuRsp = null;
		try {
			// Widens the int to long without changing the value. For example, 3 becomes 3L, as the
			// OsaCvPreCheckBeforeSuReq constructor requires.
			long aNumberOfCvsAsLong = new Integer(aNumberOfCvs)
					.longValue();
			OsaCvPreCheckBeforeSuReq theOsaCvPreCheckBeforeSuReq = new OsaCvPreCheckBeforeSuReq(
					aNumberOfCvsAsLong);

			// Send the request and wait for and get the response
			theOsaCvPreCheckBeforeSuRsp = (OsaCvPreCheckBeforeSuRsp) SignalHelper
					.sendAndReceive(session.obtainSession()
							.getFroProcess(), theOsaCvPreCheckBeforeSuReq,
							osaCvPreCheckBeforeSuRspClass == null ? (osaCvPreCheckBeforeSuRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvPreCheckBeforeSuRsp"))
									: osaCvPreCheckBeforeSuRspClass,
							CV_PRECHECK_CREATE_TIMEOUT);
		} catch (FroNotAccessibleException e) {
			throw e;
		}

		// Check if the response signal was received
		if (theOsaCvPreCheckBeforeSuRsp != null) {
			// Both values are copied unchanged from the reply. Comparing the allowed count with
			// aNumberOfCvs is left to the caller.
			VerifyCVsInformation theVerifyCVsInformation = new VerifyCVsInformation(
					theOsaCvPreCheckBeforeSuRsp.getNumberOfNewCvsAllowed(),
					theOsaCvPreCheckBeforeSuRsp.getEnoughDiskSpaceExists());
			return theVerifyCVsInformation;
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvPreCheckBeforeSuReq(String anUpgradePackageDocumentId)"
							+ "\n\tDelete all CVs related to the Upgrade Package failed, "
							 + "\n\tCV FRO not accessible."
							+ "\n\taNumberOfCvs: "
							+ aNumberOfCvs
							+ "\n\ttheOsaCvPreCheckBeforeSuRsp: "
							+ theOsaCvPreCheckBeforeSuRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Fire-and-forget: sends an empty FroEmptySignal with the number 66576 and waits for no reply.
	 * It reports failure as a return value instead of an exception.
	 */
	public int sendOsaCvRemoveRollbackCounter() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvRemoveRollbackCounter( )");
		}

		// Create the signal
		FroEmptySignal theFroEmptySignal = new FroEmptySignal(66576);

		// Send the request
		try {
			SignalHelper.send(session.obtainSession()
					.getFroProcess(), theFroEmptySignal);
			// 0 only means the signal was handed to SignalHelper.send without an exception. No
			// confirmation from the service is awaited.
			return 0;
		} catch (FroNotAccessibleException e) {
			// -1 signals that the session or target process could not be reached. The exception
			// itself is dropped.
			return -1;
		}
	}

	/**
	 * Removes the rollback setting for the named CV and returns the reply's result cast to int,
	 * using the default reply wait.
	 */
	public int sendOsaCvRemoveRollbackReq(String name)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvRemoveRollbackReq(String name)", "name: " + name);
		}

		int[] nameAsInts = MaoFroTypeConverter.string2intArray(name, 41);

		// Create the request
		OsaCvRemoveRollbackReq theOsaCvRemoveRollbackReq = new OsaCvRemoveRollbackReq(
				nameAsInts);

		// Send the request and wait for and get the response
		OsaCvRemoveRollbackRsp theOsaCvRemoveRollbackRsp = (OsaCvRemoveRollbackRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvRemoveRollbackReq,
				osaCvRemoveRollbackRspClass == null ? (osaCvRemoveRollbackRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvRemoveRollbackRsp"))
						: osaCvRemoveRollbackRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvRemoveRollbackRsp != null) {
			return (int)theOsaCvRemoveRollbackRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvRemoveRollbackReq(String name)"
							+ "\n\tReceive of OsaCvRemoveRollbackRsp has probably timed out"
							+ "\n\tOsaCvRemoveRollbackRsp: "
							+ theOsaCvRemoveRollbackRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * One-way indication carrying a load list reference and its load module references. Nothing is
	 * awaited, and only an exception from obtainSession or send reports failure.
	 */
	public void sendOsaCvRepertoireAddLoadListInd(int aLoadListRef,
			Collection aLoadModuleRefInformations)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendOsaCvRepertoireAddLoadListInd(int aLoadListRef, Collection aLoadModuleRefInformations)",
							"aLoadListRef: " + aLoadListRef
									+ "\n\taLoadModuleRefInformations: "
									+ aLoadModuleRefInformations);
		}

		// Create the OsaCvRepertoireAddLoadListInd signal
		OsaCvRepertoireAddLoadListInd theOsaCvRepertoireAddLoadListInd = new OsaCvRepertoireAddLoadListInd(
				aLoadListRef, aLoadModuleRefInformations);

		// Send the OsaCvRepertoireAddLoadListInd signal
		SignalHelper.send(session.obtainSession().getFroProcess(),
				theOsaCvRepertoireAddLoadListInd);
	}

	/**
	 * Sends only the PIU-types request for one subrack and slot. The reply must then be collected
	 * with receiveOsaCvRepertoireAddPiuTypesRsp using the same aLoadListRef, because this method
	 * does not wait for it.
	 */
	public void sendOsaCvRepertoireAddPiuTypesReq(int aSubrackNumber,
			int aSlotNumber, int aLoadListRef,
			PiuTypeInformations aPiuTypeInformations)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendOsaCvRepertoireAddPiuTypesReq(int aSubrackNumber, int aSlotNumber, int aLoadListRef, PiuTypeInformations aPiuTypeInformations)",
							"aSubrackNumber: " + aSubrackNumber
									+ "\n\taSlotNumber: " + aSlotNumber
									+ "\n\taLoadListRef: " + aLoadListRef
									+ "\n\taPiuTypeInformations: "
									+ aPiuTypeInformations);
		}

		// Create the OsaCvRepertoireAddPiuTypesReqSig signal
		OsaCvRepertoireAddPiuTypesReq theOsaCvRepertoireAddPiuTypesReq = new OsaCvRepertoireAddPiuTypesReq(
				aSubrackNumber, aSlotNumber, aLoadListRef,
				aPiuTypeInformations);

		// Send the OsaCvRepertoireAddPiuTypesReqSig signal
		SignalHelper.send(session.obtainSession().getFroProcess(),
				theOsaCvRepertoireAddPiuTypesReq);
	}

	/**
	 * Waits for the reply to an earlier sendOsaCvRepertoireAddPiuTypesReq. Replies whose
	 * loadListRef differs from aLoadListRef are traced as warnings and discarded, and waiting
	 * continues. For example, when called with 7, a reply carrying 5 is skipped and a following
	 * reply carrying 7 is returned. A 2-minute gap without any reply throws
	 * FroNotAccessibleException.
	 */
	public CV_RepertoireAddPiuTypesResult receiveOsaCvRepertoireAddPiuTypesRsp(
			int aLoadListRef) throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"receiveOsaCvRepertoireAddPiuTypesRsp(int aLoadListRef)",
							"aLoadListRef: " + aLoadListRef);
		}

		// Will be created by received OsaCvRepertoireAddPiuTypesRsp signal
		CV_RepertoireAddPiuTypesResult theCV_RepertoireAddPiuTypesResult = null;

		// Will be received as part of waiting for OsaCvRepertoireAddPiuTypesRsp
		// signal
		OsaCvRepertoireAddPiuTypesRsp theOsaCvRepertoireAddPiuTypesRsp = null;

		// Used as loop controller while receiving OsaCvRepertoireAddPiuTypesRsp
		// signal
		boolean theRspSignalWasReceivedForGivenloadListRef = false;

		// Wait for responses until getting the one matching with given loadListRef
		while (!theRspSignalWasReceivedForGivenloadListRef) {
			// Wait for the OsaCvRepertoireAddPiuTypesRspSig signal
			theOsaCvRepertoireAddPiuTypesRsp = (OsaCvRepertoireAddPiuTypesRsp) SignalHelper
					.receive(
							osaCvRepertoireAddPiuTypesRspClass == null ? (osaCvRepertoireAddPiuTypesRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvRepertoireAddPiuTypesRsp"))
									: osaCvRepertoireAddPiuTypesRspClass,
							CV_REPERTOIRE_ADD_PIU_TYPES_TIMEOUT);

			// Check if received within timeout
			if (theOsaCvRepertoireAddPiuTypesRsp != null) {
				// The signal was received within timeout

				// Check that the loadListRef contained in the received signal
				// is the same as the one in the request
				if (theOsaCvRepertoireAddPiuTypesRsp.getLoadListRef() == aLoadListRef) {
					// Given loadListRef matches the loadListRef contained in
					// the
					// received signal
					theRspSignalWasReceivedForGivenloadListRef = true;

					// Create the CV_RepertoireAddPiuTypesResult to return to
					// the
					// the caller
					theCV_RepertoireAddPiuTypesResult = new CV_RepertoireAddPiuTypesResult(
							theOsaCvRepertoireAddPiuTypesRsp.getResult(),
							theOsaCvRepertoireAddPiuTypesRsp.getErrorCause());

				} else {
					// Trace a warning since the response does not match with
					// the sent loadListRef
					Trace
							.warning(
									getClass(),
									"receiveOsaCvRepertoireAddPiuTypesRsp(int aLoadListRef)",
									"Unexpected contents in received response signal,"
											+ "Expected loadListRef: "
											+ aLoadListRef
											+ "Data in received response signal: "
											+ "loadListRef: "
											+ theOsaCvRepertoireAddPiuTypesRsp
													.getLoadListRef() + "result: "
											+ theOsaCvRepertoireAddPiuTypesRsp
													.getResult() + "errorCause: "
											+ theOsaCvRepertoireAddPiuTypesRsp
													.getErrorCause());
				}

			} else {
				// Did not receive within timeout
				throw new FroNotAccessibleException(
						"receiveOsaCvRepertoireAddPiuTypesRsp(int aLoadListRef)"
								+ "\n\tReceive of OsaCvRepertoireAddPiuTypesRsp has probably timed out"
								+ "\n\taLoadListRef: " + aLoadListRef
								+ "\n\tOsaCvRepertoireAddPiuTypesRsp: "
								+ theOsaCvRepertoireAddPiuTypesRsp,
						CELLO_CV_CLASS_NAME);
			}
		}

		// Return the result value of the response.
		return theCV_RepertoireAddPiuTypesResult;
	}

	/**
	 * One-way indication giving the program instances for one load module. No reply is expected.
	 */
	public void sendOsaCvRepertoireAddPgmInstancesInd(int aLoadModuleId,
			ProgramInstances aProgramInstances)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendOsaCvRepertoireAddPgmInstancesInd(int aLoadModuleId, ProgramInstances aProgramInstances)",
							"aLoadModuleId: " + aLoadModuleId
									+ "\n\taProgramInstances: "
									+ aProgramInstances);
		}

		// Create the OsaCvRepertoireAddPgmInstancesInd signal
		OsaCvRepertoireAddPgmInstancesInd theOsaCvRepertoireAddPgmInstancesInd = new OsaCvRepertoireAddPgmInstancesInd(
				aLoadModuleId, aProgramInstances);

		// Send the OsaCvRepertoireAddPgmInstancesInd signal
		SignalHelper.send(session.obtainSession().getFroProcess(),
				theOsaCvRepertoireAddPgmInstancesInd);
	}

	/**
	 * Fire-and-forget: sends counterValue in a FroReqU32 with the number 66575. It returns 0 after
	 * a successful send and -1 if the service cannot be reached, the same convention as
	 * sendOsaCvRemoveRollbackCounter.
	 */
	public int sendOsaCvSetRollbackCounter(int counterValue) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvSetRollbackCounter(int counterValue)",
					"counterValue: " + counterValue);
		}

		FroReqU32 theFroReqU32 = new FroReqU32(66575, counterValue);
		try {
			SignalHelper.send(session.obtainSession()
					.getFroProcess(), theFroReqU32);
			return 0;
		} catch (FroNotAccessibleException e) {
			return -1;
		}
	}

	/**
	 * Marks the named CV for rollback and returns the reply's int-cast result, using the default
	 * reply wait.
	 */
	public int sendOsaCvSetRollbackReq(String name)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvSetRollbackReq(String name)", "name: " + name);
		}

		int[] nameAsInts = MaoFroTypeConverter.string2intArray(name, 41);

		// Create the request
		OsaCvSetRollbackReq theOsaCvSetRollbackReq = new OsaCvSetRollbackReq(
				nameAsInts);

		// Send the request and wait for and get the response
		OsaCvSetRollbackRsp theOsaCvSetRollbackRsp = (OsaCvSetRollbackRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvSetRollbackReq,
				osaCvSetRollbackRspClass == null ? (osaCvSetRollbackRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvSetRollbackRsp"))
						: osaCvSetRollbackRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvSetRollbackRsp != null) {
			return (int)theOsaCvSetRollbackRsp.getResult();
		} else {
			throw new FroNotAccessibleException(
					"sendOsaCvSetRollbackReq(String name)"
							+ "\n\tReceive of OsaCvSetRollbackRsp has probably timed out"
							+ "\n\tOsaCvSetRollbackRsp: " + theOsaCvSetRollbackRsp,
					CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Makes the named CV startable. The reply wait is 10 minutes when
	 * anIsLongSetStartableTimeoutValueToBeUsed is true, and otherwise the default of the
	 * three-argument sendAndReceive. Both paths expect OsaCvSetStartableRsp and return its result
	 * cast to int.
	 */
	public int sendOsaCvSetStartableReq(String name,
			boolean anIsLongSetStartableTimeoutValueToBeUsed)
			throws FroNotAccessibleException {
		{
			if (Trace.valid(getClass(), 20)) {
				Trace
						.debug(
								getClass(),
								20,
								"sendOsaCvSetStartableReq(String name, boolean anIsLongSetStartableTimeoutValueToBeUsed)",
								"name: "
										+ name
										+ "\n\tanIsLongSetStartableTimeoutValueToBeUsed: "
										+ anIsLongSetStartableTimeoutValueToBeUsed);
			}

			int[] nameAsInts = MaoFroTypeConverter.string2intArray(name, 41);

			// Create the request
			OsaCvSetStartableReq theOsaCvSetStartableReq = new OsaCvSetStartableReq(
					nameAsInts);

			// Send the request and wait for and get the response
			OsaCvSetStartableRsp theOsaCvSetStartableRsp = null;
			// Only the timeout differs between the two branches. The request object and the
			// expected reply class are the same.
			if (anIsLongSetStartableTimeoutValueToBeUsed) {
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									"sendOsaCvSetStartableReq(int[] name, boolean anIsLongSetStartableTimeoutValueToBeUsed)",
									"Using long timeout value: "
											+ CV_LONG_SET_STARTABLE_TIMEOUT
											+ "ms.");
				}
				theOsaCvSetStartableRsp = (OsaCvSetStartableRsp) SignalHelper
						.sendAndReceive(session.obtainSession()
								.getFroProcess(), theOsaCvSetStartableReq,
								osaCvSetStartableRspClass == null ? (osaCvSetStartableRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvSetStartableRsp"))
										: osaCvSetStartableRspClass,
								CV_LONG_SET_STARTABLE_TIMEOUT);
			} else {
				theOsaCvSetStartableRsp = (OsaCvSetStartableRsp) SignalHelper
						.sendAndReceive(session.obtainSession()
								.getFroProcess(), theOsaCvSetStartableReq,
								osaCvSetStartableRspClass == null ? (osaCvSetStartableRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvSetStartableRsp"))
										: osaCvSetStartableRspClass);
			}

			// Return the result value of the response if the response is
			// received.		
			if (theOsaCvSetStartableRsp != null) {
				return (int)theOsaCvSetStartableRsp.getResult();
			} else {
				throw new FroNotAccessibleException(
						"sendOsaCvSetStartableReq(String name, boolean anIsLongSetStartableTimeoutValueToBeUsed)"
								+ "\n\tReceive of OsaCvSetStartableRsp has probably timed out"
								+ "\n\tOsaCvSetStartableRsp: "
								+ theOsaCvSetStartableRsp, CELLO_CV_CLASS_NAME);
			}
		}
	}
	
	/**
	 * Variant of sendOsaCvSetStartableReq that sends OsaCvSetStartableReq2 with an added
	 * disk-check flag. Its reply is still parsed as OsaCvSetStartableRsp through the same cached
	 * class, and the same 10-minute or default timeout choice applies.
	 */
	public int sendOsaCvSetStartableReq2(String name,
			boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsDiskCheckRequired)
			throws FroNotAccessibleException {
		{
			if (Trace.valid(getClass(), 20)) {
				Trace
						.debug(
								getClass(),
								20,
								"sendOsaCvSetStartableReq2(String name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsDiskCheckRequired)",
								"name: "
										+ name
										+ "\n\tanIsLongSetStartableTimeoutValueToBeUsed: "
										+ anIsLongSetStartableTimeoutValueToBeUsed
										+ "\n\tdiskCheckRequired: "
										+ anIsDiskCheckRequired);
			}

			// The same name-to-int-array conversion as the other CV-name requests. The disk-check
			// flag goes into the request unchanged.
			int[] nameAsInts = MaoFroTypeConverter.string2intArray(name, 41);

			// Create the request
			OsaCvSetStartableReq2 theOsaCvSetStartableReq = new OsaCvSetStartableReq2(
					nameAsInts, anIsDiskCheckRequired);

			// Send the request and wait for and get the response
			OsaCvSetStartableRsp theOsaCvSetStartableRsp = null;
			if (anIsLongSetStartableTimeoutValueToBeUsed) {
				if (Trace.valid(getClass(), 22)) {
					Trace
							.debug(
									getClass(),
									22,
									"sendOsaCvSetStartableReq2(int[] name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsDiskCheckRequired)",
									"Using long timeout value: "
											+ CV_LONG_SET_STARTABLE_TIMEOUT
											+ "ms.");
				}
				theOsaCvSetStartableRsp = (OsaCvSetStartableRsp) SignalHelper
						.sendAndReceive(session.obtainSession()
								.getFroProcess(), theOsaCvSetStartableReq,
								osaCvSetStartableRspClass == null ? (osaCvSetStartableRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvSetStartableRsp"))
										: osaCvSetStartableRspClass,
								CV_LONG_SET_STARTABLE_TIMEOUT);
			} else {
				theOsaCvSetStartableRsp = (OsaCvSetStartableRsp) SignalHelper
						.sendAndReceive(session.obtainSession()
								.getFroProcess(), theOsaCvSetStartableReq,
								osaCvSetStartableRspClass == null ? (osaCvSetStartableRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvSetStartableRsp"))
										: osaCvSetStartableRspClass);
			}

			// Return the result value of the response if the response is
			// received.
			
			if (theOsaCvSetStartableRsp != null) {
				return (int)theOsaCvSetStartableRsp.getResult();
			} else {
				throw new FroNotAccessibleException(
						"sendOsaCvSetStartableReq2(String name, boolean anIsLongSetStartableTimeoutValueToBeUsed, boolean anIsDiskCheckRequired)"
								+ "\n\tReceive of OsaCvSetStartableRsp has probably timed out"
								+ "\n\tOsaCvSetStartableRsp: "
								+ theOsaCvSetStartableRsp, CELLO_CV_CLASS_NAME);
			}
		}
	}

	/**
	 * Asks the service to restore a CV from a backup zip into anUnzipDestinationPath. It returns
	 * the result code together with the CV name reported in the reply, using the default reply
	 * wait.
	 */
	public CV_RestoreBackupResultInformation sendOsaRestoreBackupReq(
			String aFilePathAndCvBackupZipName, String anUnzipDestinationPath)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendOsaRestoreBackupReq(String aFilePathAndCvBackupZipName, String anUnzipDestinationPath)",
							"aFilePathAndCvBackupZipName: "
									+ aFilePathAndCvBackupZipName
									+ "\n\tanUnzipDestinationPath: "
									+ anUnzipDestinationPath);
		}
		// Create the request
		OsaCvRestoreBackupReq theOsaCvRestoreBackupReq = new OsaCvRestoreBackupReq(
				aFilePathAndCvBackupZipName, anUnzipDestinationPath);

		// Send the request and wait for and get the response
		OsaCvRestoreBackupRsp theOsaCvRestoreBackupRsp = (OsaCvRestoreBackupRsp) SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(),
				theOsaCvRestoreBackupReq,
				osaCvRestoreBackupRspClass == null ? (osaCvRestoreBackupRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvRestoreBackupRsp"))
						: osaCvRestoreBackupRspClass);

		// Return the result value of the response if the response is received.
		if (theOsaCvRestoreBackupRsp != null) {
			CV_RestoreBackupResultInformation theCV_RestoreBackupResultInformation = new CV_RestoreBackupResultInformation(
					theOsaCvRestoreBackupRsp.getResult(),
					theOsaCvRestoreBackupRsp.getCV_Name());
			return theCV_RestoreBackupResultInformation;
		} else {
			throw new FroNotAccessibleException(
					"sendOsaRestoreBackupReq(String aFilePathAndCvBackupZipName, String anUnzipDestinationPath)"
							+ "\n\tReceive of OsaCvRestoreBackupRsp has probably timed out"
							+ "\n\tOsaCvRestoreBackupRsp: "
							+ theOsaCvRestoreBackupRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Lists the CVs that belong to an upgrade package, waiting up to 30 minutes. The result code
	 * decides the outcome: 0 yields UP_CV_Information built from the CVs, their delete status and
	 * their count. Any other code throws FroRequestFailedException. A missing reply throws
	 * FroNotAccessibleException, so callers can tell a refused request from an unreachable
	 * service.
	 */
	public UP_CV_Information sendSignalOsaCvListUpCvReq(
			String anUpgradePackageDocumentId)
			throws FroNotAccessibleException, FroRequestFailedException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendSignalOsaCvListUpCvReq(String anUpgradePackageDocumentId)",
							"anUpgradePackageDocumentId: "
									+ anUpgradePackageDocumentId);
		}

		// Create the request
		OsaCvListUpCvRsp theOsaCvListUpCvRsp = null;
		try {
			OsaCvListUpCvReq theOsaCvListUpCvReq = new OsaCvListUpCvReq(
					MaoFroTypeConverter.string2intArray(
							anUpgradePackageDocumentId, 41));
			// Send the request and wait for and get the response
			theOsaCvListUpCvRsp = (OsaCvListUpCvRsp) SignalHelper
					.sendAndReceive(session.obtainSession()
							.getFroProcess(), theOsaCvListUpCvReq,
							osaCvListUpCvRspClass == null ? (osaCvListUpCvRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvListUpCvRsp"))
									: osaCvListUpCvRspClass,
							CV_REMOVE_OR_LIST_UP_TIMEOUT);
		} catch (FroNotAccessibleException e) {
			throw e;
		}

		// Check if the response signal was received
		if (theOsaCvListUpCvRsp != null) {
			// Only result 0 is treated as success here. The other fields of the reply are not read
			// on failure.
			if (theOsaCvListUpCvRsp.getResult() == 0) {
				// Create the UP_CV_Information from the response
				UP_CV_Information theUP_CV_Information = new UP_CV_Information(
						theOsaCvListUpCvRsp.getCV(), theOsaCvListUpCvRsp
								.getDeleteStatus(), theOsaCvListUpCvRsp
								.getNumberOfCvs());
				// Passes the CV list, the delete status and the number of CVs in the order the
				// UP_CV_Information constructor takes them.
				return theUP_CV_Information;
			} else {
				// Something went wrong when reading the information from CV FRO
				throw new FroRequestFailedException(
						"sendSignalOsaCvListUpCvReq(String anUpgradePackageDocumentId)"
								+ "\n\tRetrieval of all CVs related to the Upgrade Package failed, "
								+ "\n\tunexpected response from CV FRO."
								+ "\n\tanUpgradePackageDocumentId: "
								+ anUpgradePackageDocumentId
								+ "\n\tunexpected response: "
								+ "\n\tUnexpected result response: "
								+ getResultMsg((int)theOsaCvListUpCvRsp
										.getResult()), CELLO_CV_CLASS_NAME, "OsaCvListUpCvReq", (int)theOsaCvListUpCvRsp.getResult());
			}
		} else {
			throw new FroNotAccessibleException(
					"sendSignalOsaCvListUpCvReq(String anUpgradePackageDocumentId)"
							+ "\n\tRetrieval of all CVs related to the Upgrade Package failed, "
							+ "\n\tCV FRO not accessible."
							+ "\n\tanUpgradePackageDocumentId: "
							+ anUpgradePackageDocumentId
							+ "\n\ttheUpListResponse: "
							+ theOsaCvListUpCvRsp, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Removes all CVs belonging to an upgrade package and returns nothing on success. A non-zero
	 * result in the confirmation throws FroRequestFailedException carrying that code and the
	 * request name "OsaCvRemoveCvReq". No confirmation within 30 minutes throws
	 * FroNotAccessibleException.
	 */
	public void sendSignalOsaCvRemoveCvReq(String anUpgradePackageDocumentId)
			throws FroNotAccessibleException, FroRequestFailedException {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendSignalOsaCvRemoveCvReq(String anUpgradePackageDocumentId)",
							"anUpgradePackageDocumentId: "
									+ anUpgradePackageDocumentId);
		}

		// Create the request
		OsaCvRemoveCvCnf theOsaCvRemoveCvCnf = null;
		try {
			OsaCvRemoveCvReq theOsaCvRemoveCvReq = new OsaCvRemoveCvReq(
					MaoFroTypeConverter.string2intArray(
							anUpgradePackageDocumentId, 41));
			// Send the request and wait for and get the response
			theOsaCvRemoveCvCnf = (OsaCvRemoveCvCnf) SignalHelper
					.sendAndReceive(session.obtainSession()
							.getFroProcess(), theOsaCvRemoveCvReq,
							osaCvRemoveCvCnfClass == null ? (osaCvRemoveCvCnfClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvRemoveCvCnf"))
									: osaCvRemoveCvCnfClass,
							CV_REMOVE_OR_LIST_UP_TIMEOUT);
		} catch (FroNotAccessibleException e) {
			throw e;
		}

		// Check if the response signal was received
		if (theOsaCvRemoveCvCnf != null) {
			// Any non-zero code counts as failure, and the code is passed to the exception cast to
			// int so callers can inspect it.
			if (theOsaCvRemoveCvCnf.getResult() != 0) {
				// Something is wrong with at least one CV belonging to the
				// target Upgrade Package i.e. it is not possible to remove it.
				throw new FroRequestFailedException(
						"sendSignalOsaCvRemoveCvReq(String anUpgradePackageDocumentId)"
								+ "\n\tDelete all CVs related to the Upgrade Package failed, "
								+ "\n\tat least one CV is NOT deletable."
								+ "\n\tanUpgradePackageDocumentId: "
								+ anUpgradePackageDocumentId

								, CELLO_CV_CLASS_NAME, "OsaCvRemoveCvReq",
						(int)theOsaCvRemoveCvCnf.getResult());
			}
		} else {
			throw new FroNotAccessibleException(
					"sendSignalOsaCvRemoveCvReq(String anUpgradePackageDocumentId)"
							+ "\n\tDelete all CVs related to the Upgrade Package failed, "
							 + "\n\tCV FRO not accessible."
							+ "\n\tanUpgradePackageDocumentId: "
							+ anUpgradePackageDocumentId
							+ "\n\ttheOsaCvRemoveCvCnf: "
							+ theOsaCvRemoveCvCnf, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Reads armament information for the named CV with the default reply wait. It returns the
	 * result, the main subrack number and the CV armament data, and rethrows any
	 * FroNotAccessibleException after tracing it.
	 */
	public CV_ArmamentInformation sendOsaCvGetArmaInfoReq(String aCV_Name)
			throws FroNotAccessibleException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaCvGetArmaInfoReq(String aCV_Name)", "aCV_Name: "
							+ aCV_Name);
		}

		// Will hold the response
		OsaCvGetArmaInfoRsp theOsaCvGetArmaInfoRsp = null;
		try {
			OsaCvGetArmaInfoReq theOsaCvGetArmaInfoReq = new OsaCvGetArmaInfoReq(
					aCV_Name);
			// Send the request and wait for and get the response
			theOsaCvGetArmaInfoRsp = (OsaCvGetArmaInfoRsp) SignalHelper
					.sendAndReceive(session.obtainSession()
							.getFroProcess(), theOsaCvGetArmaInfoReq,
							osaCvGetArmaInfoRspClass == null ? (osaCvGetArmaInfoRspClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCvGetArmaInfoRsp"))
									: osaCvGetArmaInfoRspClass);
		} catch (FroNotAccessibleException theFroNotAccessibleException) {
			// The caught exception is only traced at level 20 and then rethrown unchanged, so
			// callers still receive the original exception.
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20,
						"sendOsaCvGetArmaInfoReq(String aCV_Name)",
						"aCV_Name: " + aCV_Name + "\n\tException caught: "
								+ theFroNotAccessibleException.toString());
			}
			throw theFroNotAccessibleException;
		}

		// Check if the response signal was received
		if (theOsaCvGetArmaInfoRsp != null) {
			CV_ArmamentInformation anArmamentInformation = new CV_ArmamentInformation(
					theOsaCvGetArmaInfoRsp.getResult(),
					theOsaCvGetArmaInfoRsp.getMainSubrackNumber(),
					theOsaCvGetArmaInfoRsp.getCelloCVArmaInfo());
			return anArmamentInformation;
		} else {
			// This trace call passes no class and no level guard, unlike the other traces in this
			// class.
			Trace.debug("sendOsaCvGetArmaInfoReq(String aCV_Name)",
					"aCV_Name: " + aCV_Name + "\n\ttheGetArmaInfoRsp: "
							+ theOsaCvGetArmaInfoRsp);
			throw new FroNotAccessibleException(
					"sendOsaCvGetArmaInfoReq(String aCV_Name)"
							+ "\n\tRetrieval of the ARMAMAMENT information from the CV failed."
							+ "\n\tCV FRO not accessible." + "\n\taCV_Name: "
							+ aCV_Name, CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Turns a numeric result code into text by delegating to CVMgmntProxyResponseHelper.
	 * sendSignalOsaCvListUpCvReq uses it to put a readable result into its exception message.
	 */
	public String getResultMsg(int code) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"getResultMsg(int code)", "code: " + code);
		}
		return CVMgmntProxyResponseHelper.getResultMsg(code);
	}

	/**
	 * Returns the shared proxy, creating it on first call. Creation runs the constructor and
	 * therefore subscribeService, so the first caller pays for session setup.
	 */
	public static OsaCVMgmntProxy instance() {
		// Uses the cached Class because a static method has no getClass(). The ternary may load
		// the class on the first trace check.
		if (Trace.valid(osaCVMgmntProxyClass == null ? (osaCVMgmntProxyClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCVMgmntProxy"))
				: osaCVMgmntProxyClass, 20)) {
			Trace.debug(osaCVMgmntProxyClass == null ? (osaCVMgmntProxyClass = loadClass("se.elnolia.cello.su.froproxy.cv.OsaCVMgmntProxy"))
					: osaCVMgmntProxyClass, 20, "instance( )");
		}
		// The check and the assignment are not synchronized, so concurrent first calls each see
		// the field as it stands when they read it.
		if (instance == null) {
			instance = new OsaCVMgmntProxy();
		}
		return instance;
	}

	/**
	 * Registers an observer for CV indications with the given id, through one handler shared by
	 * all registrations.
	 */
	public void registerForNotifications(Coordinator anObserver,
			MaoFroIndicationSubscriber anObserverDelegate, int anIndicationId) {
		// The handler is created on first use with the service name and 1543, the same value
		// subscribeService passes to PVSession.
		if (indicationHandler == null) {
			indicationHandler = MaoFroIndicationHandlerFactoryImpl.instance()
					.create(CELLO_CV_CLASS_NAME, 1543);
		}
		indicationHandler.registerForNotifications(anObserver,
				anObserverDelegate, anIndicationId);
	}

	/**
	 * Sets up the connection objects that every request method relies on: a PVSession offering the
	 * four protocol versions, and a NameServerWrapper that reports service changes back to this
	 * object. Calling it again replaces both objects.
	 */
	public void subscribeService() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "subscribeService( )");
		}
		// The version array is passed in the order R5A, R4A, R3A, R2A. The version that PVSession
		// settles on is what getCurrentlySupportedVersions later reads.
		session = new PVSession(CELLO_CV_CLASS_NAME, PROTOCOL_VERSIONS,
				"cv", 1543);
		// Passing this makes the proxy the ServiceSubscriber whose serviceAdded and serviceRemoved
		// methods the wrapper can call.
		nameServerWrapper = new NameServerWrapper(CELLO_CV_CLASS_NAME, this);
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "subscribeService()",
					"this.session: " + session);
		}
	}

	/**
	 * Incoming signals delivered here are only traced. Request replies are collected through
	 * SignalHelper instead of this callback.
	 */
	public void signalReceived(InSignal sig) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"signalReceived(enea.ose.system.InSignal sig)", "sig: "
							+ sig);
		}
	}

	/**
	 * Intentionally has no body, so an added-service notification with a name has no effect.
	 */
	public void serviceAdded(String addedService) {
	}

	/**
	 * Only traces the service name. The session is not renegotiated here.
	 */
	public void serviceAdded() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"serviceAdded(String addedService)", "addedService: "
							+ CELLO_CV_CLASS_NAME);
		}
	}

	/**
	 * Forwards the removal to FroProxy.serviceRemoved with the CV service name, so the base class
	 * can act on the lost service.
	 */
	public void serviceRemoved() {
		super.serviceRemoved(CELLO_CV_CLASS_NAME);
	}

	/**
	 * The leading empty string only forces string concatenation. The text shows just the name
	 * server wrapper.
	 */
	public String toString() {
		return "" + "\n\tnameServerWrapper: " + nameServerWrapper;
	}

	// Loads a class by name; a missing class is reported as NoClassDefFoundError
	static Class loadClass(String aClassName) {
		// Class.forName looks the class up through the default class loading of this class.
		try {
			return Class.forName(aClassName);
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException is checked, so it is wrapped in the unchecked
			// NoClassDefFoundError with the original as cause. That lets the lazy class-caching
			// ternaries above use loadClass inside expressions without try blocks. The cast is
			// needed because initCause returns Throwable.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
