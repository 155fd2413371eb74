package se.elnolia.cello.su.froproxy.swinstall;

import enea.ose.system.InSignal;
import enea.ose.system.Signal;

import java.util.Collection;

import se.elnolia.cello.common.fropxy.FroProxy;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.session.NameServerWrapper;
import se.elnolia.cello.session.PVSession;
import se.elnolia.cello.session.ServiceSubscriber;
import se.elnolia.cello.su.froproxy.cv.interfaces.ChecksumListResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallDiskSpaceCheckResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallFileResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallListResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallRemoveResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallUploadFileResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.SswInstallCertResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.SswUninstallCertResultInformation;
import se.elnolia.cello.support.sigutil.SignalHelper;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Proxy towards the OSA software install FRO. Sends the request signals and
 * receives the corresponding responses.
 */
public class OsaSwInstallProxy extends FroProxy implements ServiceSubscriber, OsaSwInstallProxyAccess {

	// Timeout values.
	// Fetching a ucf file and checksumming a single file.
	private static int SW_INSTALL_GET_UCF_TIMEOUT = 15 * 60 * 1000;
	// Installing the LMs of a load list.
	private static int SW_INSTALL_LM_TIMEOUT = 120 * 60 * 1000;
	// Installing the LMs of a load list while an upgrade is ongoing.
	private static int SW_INSTALL_LM_TIMEOUT_AT_UPGRADE = 50 * 60 * 1000;
	// Response timeout for receiving the checksum list result.
	private static int SW_CHECKSUM_TIMEOUT = 120 * 60 * 1000;
	/**
	 * Response timeout for the SSW configuration verification: 120 min, which is 7 200 000 ms.
	 */
	private static int SSW_TIMEOUT = 120 * 60 * 1000;
	/**
	 * Timeout for file removal requests: 5 min, which is 300 000 ms.
	 */
	private static int DELETE_LM_FILES_TIMEOUT = 5 * 60 * 1000;
	/**
	 * Protocol keys & versions.
	 */
	private static final String PROTOCOL_VERSION_R1E      = "R1E";
	private static final String PROTOCOL_VERSION_R2A      = "R2A";
	private static final String PROTOCOL_VERSION_R3A      = "R3A";
	private static final String PROTOCOL_VERSION_R4A      = "R4A";
	private static final String PROTOCOL_VERSION_R5A      = "R5A";
	// Change compared to  previous version.
	// R6A - sendOsaSwInstallUploadFileReq3
	//     - sendAsynchOsaSwInstallListReq3
	//     - sendOsaSwInstallFileReq3
	private static final String PROTOCOL_VERSION_R6A      = "R6A";

	/**
	 * Version list handed to PVSession for protocol negotiation, ordered newest first. A new
	 * version must be added here and also mapped in getCurrentlySupportedVersions.
	 */
	private static final String[] PROTOCOL_VERSIONS      = new String[]{
		PROTOCOL_VERSION_R6A,
		PROTOCOL_VERSION_R5A,
		PROTOCOL_VERSION_R4A,
		PROTOCOL_VERSION_R3A,
		PROTOCOL_VERSION_R2A,
		PROTOCOL_VERSION_R1E};


	/**
	 * Each protocol version supports every SU version up to its own level. For example, R3A maps
	 * to SU_1 through SU_3.
	 */
	private static final String[] SUPPORTED_VERSIONS_R1E = new String[]{"SU_1"};
	private static final String[] SUPPORTED_VERSIONS_R2A = new String[]{"SU_1", "SU_2"};	

	private static final String[] SUPPORTED_VERSIONS_R3A = new String[]{"SU_1", "SU_2", "SU_3"};
	private static final String[] SUPPORTED_VERSIONS_R4A = new String[]{"SU_1", 
		"SU_2", 
		"SU_3", 
		"SU_4"};
	private static final String[] SUPPORTED_VERSIONS_R5A = new String[]{"SU_1", "SU_2", "SU_3", "SU_4", "SU_5"};
	private static final String[] SUPPORTED_VERSIONS_R6A = new String[]{"SU_1", "SU_2", "SU_3", "SU_4", "SU_5", "SU_6"};
	/**
	 * Shared empty result returned for an unrecognised protocol version.
	 */
	private static final String[] NO_VERSION_SUPPORTED = new String[]{};

	/**
	 * Public constant; it is not read anywhere in this class.
	 */
	public static final int CELLO_SWINSTALL_DONE = 6;

	/**
	 * The single instance, created lazily by instance().
	 */
	private static OsaSwInstallProxy instance = null;
	private static String OSA_SW_INSTALL_PROC_NAME = "OSA_SWINSTALL_SERVICE_NAME";
	private NameServerWrapper nameServerWrapper = null;
	private PVSession session= null;

	/**
	 * Fixed byte lengths of the IP address, path and error info fields in the signals. String
	 * arguments are converted to byte arrays of these lengths.
	 */
	public static final int SW_MAX_IPADDRESS_SIZE = 256;
	public static final int SW_MAX_PATH_SIZE = 256;
	public static final int SW_MAX_ERRORINFO_SIZE = 256;

	/**
	 * Private so that instances come only from instance(). Construction subscribes to the service
	 * immediately, which creates the session that every request uses.
	 */
	private OsaSwInstallProxy() {
		//make this private so no other can create more than one
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "OsaSwInstallProxy()");
		}
		subscribeService();
	}

	/**
	 * Maps the protocol version negotiated with the FRO to the supported SU versions.
	 * @throws SU_ConditionalException 
	 */
	public String[] getCurrentlySupportedVersions() throws SU_ConditionalException {
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, 
					"getCurrentlySupportedVersions()");
		}
		try {
			String theProtocolVersion = null;
			theProtocolVersion = session.obtainSession().getProtocolVersion();
			if(Trace.valid(getClass(), 21)){
				Trace.debug(getClass(), 21, 
						"getCurrentlySupportedVersions()", 
						"theProtocolVersion: " + theProtocolVersion);
			}
			String[] theSupportedVersions = null;
			// Matching is exact and case-sensitive. A null protocol version throws here and is
			// reported through the Throwable branch as SU_ConditionalException.
			if (theProtocolVersion.equals(PROTOCOL_VERSION_R6A)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R6A;
			} else if (theProtocolVersion.equals(PROTOCOL_VERSION_R5A)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R5A;
			} else if (theProtocolVersion.equals(PROTOCOL_VERSION_R4A)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R4A;
			} else if (theProtocolVersion.equals(PROTOCOL_VERSION_R3A)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R3A;
			} else if (theProtocolVersion.equals(PROTOCOL_VERSION_R2A)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R2A;
			} else if (theProtocolVersion.equals(PROTOCOL_VERSION_R1E)) {
				theSupportedVersions = SUPPORTED_VERSIONS_R1E;
			} else {
				Trace.warning(getClass(), "getCurrentlySupportedVersions( )", 
						"Unexpected protocol version returned by cv fro at pv negotiation.\n" +
						"\tExpected protocol version: " + PROTOCOL_VERSION_R1E + " or " + 
						PROTOCOL_VERSION_R2A + " or " + 
						PROTOCOL_VERSION_R3A + " or " + 
						PROTOCOL_VERSION_R4A + " or " + 
						PROTOCOL_VERSION_R5A + " or " + 
						PROTOCOL_VERSION_R6A + "\n" + 
						"\tReturned protocol version: " + theProtocolVersion);
				// An unknown protocol version yields an empty array rather than an exception, so
				// callers see no supported SU versions.
				theSupportedVersions = NO_VERSION_SUPPORTED;
			}
			if(Trace.valid(getClass(), 21)){
				Trace.debug(getClass(), 21, 
						"getCurrentlySupportedVersions()", 
						"RETURNS - theSupportedVersions: " + SuLib.toString(theSupportedVersions));
			}
			return theSupportedVersions;
		} catch (FroNotAccessibleException tFroNotAccessibleException) {
			Trace.error(getClass(), "getCurrentlySupportedVersions( )", 
					"FroNotAccessibleException\n" +
					"\tsession: " + session, tFroNotAccessibleException);
			throw new SU_ConditionalException("getCurrentlySupportedVersions( )\n" +
					"\tFroNotAccessibleException caught when trying to get protocol version returned by cv fro at pv negotiation.\n" + 
					"\ttFroNotAccessibleException: " + tFroNotAccessibleException);
		} catch (Throwable tThrowable) {
			Trace.error(getClass(), "getCurrentlySupportedVersions( )", 
					"Throwable\n" +
					"\tsession: " + session, tThrowable);
			throw new SU_ConditionalException("getCurrentlySupportedVersions( )\n" +
					"\tThrowable caught when trying to get protocol version returned by cv fro at pv negotiation.\n" + 
					"\tThrowable: " + tThrowable);
		}
	}

	/**
	 * Receive an OsaSwChecksumListRsp.
	 * <br>
	 * This method will be blocked until it receives the response or timed out.
	 *
	 * @return the result carried by the received OsaSwChecksumListRsp.
	 * @throws FroNotAccessibleException if the receive timed out.
	 */
	public ChecksumListResultInformation receiveOsaSwChecksumListRsp() throws FroNotAccessibleException {
		
		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"receiveOsaSwChecksumListRsp( )");
		}
		// Blocks up to 120 min (7 200 000 ms). A null result is treated as a timeout and turned
		// into an exception.
		OsaSwChecksumListRsp theOsaSwChecksumListRsp = (OsaSwChecksumListRsp)SignalHelper.receive(OsaSwChecksumListRsp.class, SW_CHECKSUM_TIMEOUT);
		if (theOsaSwChecksumListRsp == null) {
			Trace.error(getClass(), "receiveOsaSwChecksumListRsp( )",
					"Receive of OsaSwChecksumListRsp probably timed out");
			throw new FroNotAccessibleException("receiveOsaSwChecksumListRsp( )\n" + 
					"\tReceive of OsaSwChecksumListRsp probably timed out\n" +
					"\ttheOsaSwChecksumListRsp: " + theOsaSwChecksumListRsp, 
					OSA_SW_INSTALL_PROC_NAME);
		} 
			// Copies every response field into the result object, including the type of response,
			// so that callers can tell the kinds of response apart.
			return new ChecksumListResultInformation(theOsaSwChecksumListRsp.getChecksumOk(),theOsaSwChecksumListRsp.getErrorInfo(),
					theOsaSwChecksumListRsp.getLoadModuleId(),theOsaSwChecksumListRsp.getFilePath(),theOsaSwChecksumListRsp.getPiuLinkHandlerName(), theOsaSwChecksumListRsp.getTypeOfResponse());
		}

	/**
	 * Send an OsaSwInstallRemoveReq and receive OsaSwInstallRemoveRsp back.
	 * This method will be blocked until it receives response or timed out.
	 * 
	 * @param srcFile File path of the file to remove.
	 * @return InstallRemoveResultInformation holds the result of the Removal
	 * @throws FroNotAccessibleException for communication failures.
	 */

	public InstallRemoveResultInformation sendOsaSwInstallRemoveReq(String srcFile) throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendOsaSwInstallRemoveReq(String srcFile)",
					"aSrcFile: " + srcFile);
		}

		// The path is fitted into a SW_MAX_PATH_SIZE (256) byte field.
		OsaSwInstallRemoveReq theOsaSwInstallRemoveReq = new OsaSwInstallRemoveReq(MaoFroTypeConverter.string2byteArray(srcFile, SW_MAX_PATH_SIZE));
		// Waits at most 5 min for the matching response. A null result means no response arrived
		// in time.
		OsaSwInstallRemoveRsp theOsaSwInstallRemoveRsp = (OsaSwInstallRemoveRsp)SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(), 
				theOsaSwInstallRemoveReq, 
				OsaSwInstallRemoveRsp.class, 
				DELETE_LM_FILES_TIMEOUT);

		if (theOsaSwInstallRemoveRsp == null) {
			Trace.error(getClass(), "sendOsaSwInstallRemoveReq(String srcFile)",
					"Receive of theOsaSwInstallRemoveRsp probably timed out");
			throw new FroNotAccessibleException("sendOsaSwInstallRemoveReq(String srcFile)\n" + 
					"\tReceive of theOsaSwInstallRemoveRsp probably timed out\n" +
					"\ttheOsaSwInstallRemoveRsp: " + theOsaSwInstallRemoveRsp, 
					OSA_SW_INSTALL_PROC_NAME);
		} 

		return new InstallRemoveResultInformation(theOsaSwInstallRemoveRsp.getResult());
	}

	/**
	 * Send an OsaSwInstallRemove2Req and receive OsaSwInstallRemove2Rsp back.
	 * This method will be blocked until it receives response or timed out.
	 * 
	 * @param srcFile File path of the file to remove.
	 * @return InstallRemoveResultInformation holds the result of the Removal
	 * @throws FroNotAccessibleException for communication failures.
	 */

	public InstallRemoveResultInformation sendOsaSwInstallRemove2Req(String srcFile) throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendOsaSwInstallRemove2Req(String aSrcFile)",
					"aSrcFile: " + srcFile);
		}

		// Same as sendOsaSwInstallRemoveReq but uses the second version of the remove signal. The
		// field sizes and timeout are the same.
		OsaSwInstallRemove2Req theOsaSwInstallRemove2Req = new OsaSwInstallRemove2Req(MaoFroTypeConverter.string2byteArray(srcFile, SW_MAX_PATH_SIZE));
		OsaSwInstallRemove2Rsp theOsaSwInstallRemove2Rsp = (OsaSwInstallRemove2Rsp)SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(), 
				theOsaSwInstallRemove2Req, 
				OsaSwInstallRemove2Rsp.class, 
				DELETE_LM_FILES_TIMEOUT);

		if (theOsaSwInstallRemove2Rsp == null) {
			Trace.error(getClass(), "sendOsaSwInstallRemove2Req(String srcFile)",
					"Receive of theOsaSwInstallRemove2Rsp probably timed out");
			throw new FroNotAccessibleException("sendOsaSwInstallRemove2Req(String srcFile)\n" + 
					"\tReceive of theOsaSwInstallRemove2Rsp probably timed out\n" +
					"\ttheOsaSwInstallRemove2Rsp: " + theOsaSwInstallRemove2Rsp, 
					OSA_SW_INSTALL_PROC_NAME);
		} 

		return new InstallRemoveResultInformation(theOsaSwInstallRemove2Rsp.getResult());
	}

	/**
	 * Send an OsaSwInstallFileReq req and receive OsaSwInstallFileRsp back.
	 * This method will be blocked until it receives response or timed out.
	 * 
	 * @param userId User id of the FTP server.
	 * @param password User password of the FTP server.
	 * @param ipAddress IP address of the FTP server.
	 * @param srcFile File path of the file in FTP server.
	 * @param destFile File path of the file locally.
	 * @return InstallFileResultInformation holds the result of the installFileReq
	 * @throws FroNotAccessibleException for communication failures.
	 */

	public InstallFileResultInformation sendOsaSwInstallFileReq(
			String userId, String password, String ipAddress, String srcFile, String destFile)
			throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendOsaSwInstallFileReq(String user_id, String password, String ipAddress, String srcFile, String destFile)",
					"user_id: " + userId +
					"\n\tpassword: " + "*****" +
					"\n\tipAddress: " + ipAddress +
					"\n\tsrcFile: " + srcFile +
					"\n\tdestFile: " + destFile);
		}


		//Catching away any old OsaSwInstallFileRsp we might have lurking on the
		//signal queue.
		try {
			//Displays that the following receive will wait 1 sec.
			if(Trace.valid(getClass(), 22)){
				Trace.debug(getClass(), 22,
						"sendOsaSwInstallFileReq(String user_id, String password, String ipAddress, String srcFile, String destFile)",
				"Waiting 1 s. to make sure that no old rsp signal exists.");
			}
			// Drains any OsaSwInstallFileRsp left on the queue from an earlier call that timed
			// out, waiting at most 1000 ms. Without this, the sendAndReceive below could take that
			// old response as the answer to the new request. Whatever the receive returns or
			// throws is discarded.
			SignalHelper.receive(OsaSwInstallFileRsp.class, 1000);
		} catch (Throwable tThrowable){
			if(Trace.valid(getClass(), 22)){
				Trace.debug(getClass(), 22, "sendOsaSwInstallFileReq(String user_id, String password, String ipAddress, String srcFile, String destFile)", "Throwable data: " + tThrowable.toString());
			}
		}

		//Convert data to signal data format
		if(Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 22,
				"sendOsaSwInstallFileReq(String user_id, String password, String ipAddress, String srcFile, String destFile)",
			"Converting received input data to signal format.");
		}
		// The user id and password fields are 20 bytes each in this signal version. The Req3
		// variant allows a 255-byte user id.
		byte[] birdUserId = MaoFroTypeConverter.string2byteArray(userId, 20);
		byte[] birdPassword = MaoFroTypeConverter.string2byteArray(password, 20);
		byte[] birdipAddress = MaoFroTypeConverter.string2byteArray(ipAddress, SW_MAX_IPADDRESS_SIZE);
		byte[] birdsrcFile = MaoFroTypeConverter.string2byteArray(srcFile, SW_MAX_PATH_SIZE);
		byte[] birddestFile = MaoFroTypeConverter.string2byteArray(destFile, SW_MAX_PATH_SIZE);

		//Trace which signal will be sent
		if(Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 22,
				"sendOsaSwInstallFileReq(String user_id, String password, String ipAddress, String srcFile, String destFile)",
			"Sending signal OsaSwInstallFileReq.");
		}

		OsaSwInstallFileReq theOsaSwInstallFileReq = new OsaSwInstallFileReq(birdUserId, birdPassword, birdipAddress,
				birdsrcFile, birddestFile);
		// Waits up to 15 min (900 000 ms) for the install response.
		OsaSwInstallFileRsp theOsaSwInstallFileRsp = (OsaSwInstallFileRsp)SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(), 
				theOsaSwInstallFileReq, 
				OsaSwInstallFileRsp.class, 
				SW_INSTALL_GET_UCF_TIMEOUT);

		if (theOsaSwInstallFileRsp == null) {
			Trace.error(getClass(), "sendOsaSwInstallFileReq(String user_id, String password, String ipAddress, String srcFile, String destFile)",
					"user_id: " + userId + 
					"\n\tpassword: " + "*****" +
					"\n\tipAddress: " + ipAddress +
					"\n\tsrcFile: " + srcFile +
					"\n\tdestFile: " + destFile +
					"\n\tReceive of OsaSwInstallFileRsp probably timed out");
			throw new FroNotAccessibleException("sendOsaSwInstallFileReq(String user_id, String password, String ipAddress, String srcFile, String destFile)\n" + 
					"\tReceive of OsaSwInstallFileRsp probably timed out\n" +
					"\ttheOsaSwInstallFileRsp: " + theOsaSwInstallFileRsp,
					"\n\tuser_id: " + userId + 
					"\n\tpassword: " + "*****" +
					"\n\tipAddress: " + ipAddress +
					"\n\tsrcFile: " + srcFile +
					"\n\tdestFile: " + destFile +
					OSA_SW_INSTALL_PROC_NAME);
		} 

		return new InstallFileResultInformation(
				theOsaSwInstallFileRsp.getResult());
	}

	/**
	 * Send an OsaSwInstallFileReq3 and receive OsaSwInstallFileRsp back.
	 * This method will be blocked until it receives response or timed out.
	 * 
	 * @param userId User id of the FTP server.
	 * @param password User password of the FTP server.
	 * @param ipAddress IP address of the FTP server.
	 * @param srcFile File path of the file in FTP server.
	 * @param destFile File path of the file locally.
	 * @return InstallFileResultInformation holds the result of the installFileReq
	 * @throws FroNotAccessibleException for communication failures.
	 */

	public InstallFileResultInformation sendOsaSwInstallFileReq3(
			String userId, String password, String ipAddress, String srcFile, String destFile)
			throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendOsaSwInstallFileReq3(String user_id, String password, String ipAddress, String srcFile, String destFile)",
					"user_id: " + userId +
					"\n\tpassword: " + "*****" +
					"\n\tipAddress: " + ipAddress +
					"\n\tsrcFile: " + srcFile +
					"\n\tdestFile: " + destFile);
		}


		//Catching away any old OsaSwInstallFileRsp we might have lurking on the
		//signal queue.
		try {
			//Displays that the following receive will wait 1 sec.
			if(Trace.valid(getClass(), 22)){
				Trace.debug(getClass(), 22,
						"sendOsaSwInstallFileReq3(String user_id, String password, String ipAddress, String srcFile, String destFile)",
				"Waiting 1 s. to make sure that no old rsp signal exists.");
			}
			// Drains any stale OsaSwInstallFileRsp for up to 1000 ms so that the response read
			// below belongs to this request. Failures here are only traced.
			SignalHelper.receive(OsaSwInstallFileRsp.class, 1000);
		} catch (Throwable tThrowable){
			if(Trace.valid(getClass(), 22)){
				Trace.debug(getClass(), 22, "sendOsaSwInstallFileReq3(String user_id, String password, String ipAddress, String srcFile, String destFile)", "Throwable data: " + tThrowable.toString());
			}
		}

		//Convert data to signal data format
		if(Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 22,
				"sendOsaSwInstallFileReq3(String user_id, String password, String ipAddress, String srcFile, String destFile)",
			"Converting received input data to signal format.");
		}
		// The user id field is 255 bytes here, against 20 in the older request. The password field
		// stays at 20 bytes.
		byte[] birdUserId = MaoFroTypeConverter.string2byteArray(userId, 255);
		byte[] birdPassword = MaoFroTypeConverter.string2byteArray(password, 20);
		byte[] birdipAddress = MaoFroTypeConverter.string2byteArray(ipAddress, SW_MAX_IPADDRESS_SIZE);
		byte[] birdsrcFile = MaoFroTypeConverter.string2byteArray(srcFile, SW_MAX_PATH_SIZE);
		byte[] birddestFile = MaoFroTypeConverter.string2byteArray(destFile, SW_MAX_PATH_SIZE);

		//Trace which signal will be sent
		if(Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 22,
				"sendOsaSwInstallFileReq3(String user_id, String password, String ipAddress, String srcFile, String destFile)",
			"Sending signal OsaSwInstallFileReq3.");
		}

		// Both request versions are answered with the same OsaSwInstallFileRsp class.
		OsaSwInstallFileReq3 theOsaSwInstallFileReq = new OsaSwInstallFileReq3(birdUserId, birdPassword, birdipAddress,
				birdsrcFile, birddestFile);
		OsaSwInstallFileRsp theOsaSwInstallFileRsp = (OsaSwInstallFileRsp)SignalHelper.sendAndReceive(
				session.obtainSession().getFroProcess(), 
				theOsaSwInstallFileReq, 
				OsaSwInstallFileRsp.class, 
				SW_INSTALL_GET_UCF_TIMEOUT);

		if (theOsaSwInstallFileRsp == null) {
			Trace.error(getClass(), "sendOsaSwInstallFileReq3(String user_id, String password, String ipAddress, String srcFile, String destFile)",
					"user_id: " + userId + 
					"\n\tpassword: " + "*****" +
					"\n\tipAddress: " + ipAddress +
					"\n\tsrcFile: " + srcFile +
					"\n\tdestFile: " + destFile +
					"\n\tReceive of OsaSwInstallFileRsp probably timed out");
			throw new FroNotAccessibleException("sendOsaSwInstallFileReq3(String user_id, String password, String ipAddress, String srcFile, String destFile)\n" + 
					"\tReceive of OsaSwInstallFileRsp probably timed out\n" +
					"\ttheOsaSwInstallFileRsp: " + theOsaSwInstallFileRsp,
					"\n\tuser_id: " + userId + 
					"\n\tpassword: " + "*****" +
					"\n\tipAddress: " + ipAddress +
					"\n\tsrcFile: " + srcFile +
					"\n\tdestFile: " + destFile +
					OSA_SW_INSTALL_PROC_NAME);
		} 

		// Unlike the older request, this one also passes the error info from the response to the
		// caller.
		return new InstallFileResultInformation(theOsaSwInstallFileRsp.getResult(), theOsaSwInstallFileRsp.getErrorInfo());
	}


	/**
	 * Send an SwChecksumListReq, which will be responded by SwChecksumListRsp.
	 * To receive the response, use receiveOsaSwChecksumListRsp method.
	 * A failure to send is ignored.
	 *
	 * @param	checksumListFilePath Path where the file to be checksummed is located
	 * @throws FroNotAccessibleException for communication failures.
	 */
	public void sendAsynchOsaSwChecksumListReq(String checksumListFilePath) throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendAsynchOsaSwChecksumListReq(String aChecksumListFilePath)",
					"aChecksumListFilePath: " + checksumListFilePath);
		}

		// Converted with SuLib, not MaoFroTypeConverter as most other requests are, into a
		// 256-byte field.
		final byte [] birdChecksumListFilePath = 
			SuLib.convertStringToByteArray(checksumListFilePath, SW_MAX_PATH_SIZE);

		OsaSwChecksumListReq theOsaSwChecksumListReq = new OsaSwChecksumListReq(
				birdChecksumListFilePath);

		// Only the send is done here; the response must be collected with
		// receiveOsaSwChecksumListRsp.
		try {
			SignalHelper.send(session.obtainSession().getFroProcess(), 
				theOsaSwChecksumListReq);	
		} catch (FroNotAccessibleException tFroNotAccessibleException) {
		}
	}

	/**
	 * Send an OsaSwChecksumFileReq and receive OsaSwChecksumFileRsp back.
	 * This method will be blocked until it receives response or timed out.
	 *
	 * @param filePath Path where the LM file to be checksummed is located
	 * @return OsaSwChecksumFileRsp 
	 * @throws FroNotAccessibleException for communication failures.
	 */

	public ChecksumFileResultInterface sendOsaSwChecksumFileReq(String filePath) throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendOsaSwChecksumFileReq(String aFilePath)",
					"aFilePath: " + filePath);
		}

		// The request is built from the string itself and the maximum path length.
		OsaSwChecksumFileReq theOsaSwChecksumFileReq = new OsaSwChecksumFileReq(
				filePath, SW_MAX_PATH_SIZE);
		// Uses the 15 min (900 000 ms) timeout that is shared with fetching a ucf file.
		OsaSwChecksumFileRsp theOsaSwChecksumFileRsp =
			(OsaSwChecksumFileRsp)SignalHelper.sendAndReceive(
					session.obtainSession().getFroProcess(), 
					theOsaSwChecksumFileReq, 
					OsaSwChecksumFileRsp.class, 
					SW_INSTALL_GET_UCF_TIMEOUT);

		if (theOsaSwChecksumFileRsp == null){
			Trace.error(getClass(),	"sendOsaSwChecksumFileReq(String aFilePath)",
					"Receive of OsaSwChecksumFileRsp probably timed out" +
					"\n\taFilePath: " + filePath);
			throw new FroNotAccessibleException("sendOsaSwChecksumFileReq(String aFilePath)\n" + 
					"\tReceive of OsaSwChecksumFileRsp probably timed out\n" +
					"\taFilePath: " + filePath + "\n" + 
					"\tOsaSwInstallDiskSpaceCheckRsp: " + theOsaSwChecksumFileRsp,
					OSA_SW_INSTALL_PROC_NAME);
		} 
		
		if(Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 20,
					"sendOsaSwChecksumFileReq(String aFilePath)",
					"Response on signal OsaSwChecksumFileReq." + 
					"\n\tresult: " + theOsaSwChecksumFileRsp.getResult() + 
					"\n\tchecksum: " + theOsaSwChecksumFileRsp.getChecksum() + 
					"\n\tfilePath: " + theOsaSwChecksumFileRsp.getFilePath() + 
					"\n\terrorInfo: " + theOsaSwChecksumFileRsp.getErrorInfo());
		}
		// The raw response signal is returned as the result interface, without being wrapped.
		return theOsaSwChecksumFileRsp;	
	}

	/**
	 * Send an SwInstallListReq, which will be responded by SwInstallListRsp.
	 * To receive the response, use receiveOsaSwInstallListRsp method.
	 * A failure to send is ignored.
	 * 
	 * @param userId User id of the FTP server.
	 * @param password User password of the FTP server.
	 * @param ipAddress IP address of the FTP server.
	 * @param llist string contains all files to be installed in CPB NAND
	 * @throws FroNotAccessibleException for communication failures.
	 */

	public void sendAsynchOsaSwInstallListReq(
			String userId, String password, String ipAddress, String llist)
	throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendAsynchOsaSwInstallListReq(String user_id, String password, String ipAddress, String llist)",
					"user_id: " + userId + 
					"\n\tpassword: " + "*****" +
					"\n\tipAddress: " + ipAddress +
					"\n\tllist: " + llist);
		}

		// Field sizes: the user id and password use 20 bytes, the address 256 bytes and the load
		// list 256 bytes. A longer load list string must still fit into SW_MAX_PATH_SIZE.
		final byte [] birdUserId = 
			MaoFroTypeConverter.string2byteArray(userId, 20);
		final byte [] birdPassword = 
			MaoFroTypeConverter.string2byteArray(password, 20);
		final byte [] birdipAddress = 
			MaoFroTypeConverter.string2byteArray(ipAddress, SW_MAX_IPADDRESS_SIZE);
		final byte [] birdLlist = 
			MaoFroTypeConverter.string2byteArray(llist, SW_MAX_PATH_SIZE);

		OsaSwInstallListReq theOsaSwInstallListReq = new OsaSwInstallListReq(
				birdUserId, birdPassword, birdipAddress, birdLlist);
		// Only the send is done here; the result must be collected with
		// receiveOsaSwInstallListRsp.
		try {
			SignalHelper.send(session.obtainSession().getFroProcess(), 
				theOsaSwInstallListReq);	
		} catch (FroNotAccessibleException tFroNotAccessibleException) {
		}
	}

	/**
	 * Send an SwInstallListReq3, which will be responded by SwInstallListRsp.
	 * To receive the response, use receiveOsaSwInstallListRsp method.
	 * A failure to send is ignored.
	 * 
	 * @param userId User id of the FTP server.
	 * @param password User password of the FTP server.
	 * @param ipAddress IP address of the FTP server.
	 * @param llist string contains all files to be installed in CPB NAND
	 * @throws FroNotAccessibleException for communication failures.
	 */

	public void sendAsynchOsaSwInstallListReq3(
			String userId, String password, String ipAddress, String llist)
	throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendAsynchOsaSwInstallListReq3(String user_id, String password, String ipAddress, String llist)",
					"user_id: " + userId + 
					"\n\tpassword: " + "*****" +
					"\n\tipAddress: " + ipAddress +
					"\n\tllist: " + llist);
		}

		// A 255-byte user id, as in the other version 3 requests. The other fields keep the sizes
		// of the older version.
		final byte [] birdUserId = 
			MaoFroTypeConverter.string2byteArray(userId, 255);
		final byte [] birdPassword = 
			MaoFroTypeConverter.string2byteArray(password, 20);
		final byte [] birdipAddress = 
			MaoFroTypeConverter.string2byteArray(ipAddress, SW_MAX_IPADDRESS_SIZE);
		final byte [] birdLlist = 
			MaoFroTypeConverter.string2byteArray(llist, SW_MAX_PATH_SIZE);

		OsaSwInstallListReq3 theOsaSwInstallListReq3 = new OsaSwInstallListReq3(
				birdUserId, birdPassword, birdipAddress, birdLlist);
		try {
			SignalHelper.send(session.obtainSession().getFroProcess(), 
				theOsaSwInstallListReq3);	
		} catch (FroNotAccessibleException tFroNotAccessibleException) {
		}
	}

	/**
	 * Send an OsaSwInstallCancelReq.
	 * 
	 * @return true if the cancel request was sent, false otherwise.
	 */

	public boolean sendOsaSwInstallCancelReq() {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendOsaSwInstallCancelReq( )");
		}


		OsaSwInstallCancelReq theOsaSwInstallCancelReq = new OsaSwInstallCancelReq();
		// A send failure is reported through the return value rather than as an exception.
		try {
			SignalHelper.send(session.obtainSession().getFroProcess(), 
				theOsaSwInstallCancelReq);	
		} catch (FroNotAccessibleException tFroNotAccessibleException) {
			return false;
		}
		return true;
	}

	/**
	 * Receive an SwInstallListRsp.
	 * This method will be blocked until it receives the response or timed out.
	 * 
	 * @return InstallListResultInformation holds result of install and catastrophic info.
	 * @throws FroNotAccessibleException if the receive timed out.
	 */

	public InstallListResultInformation receiveOsaSwInstallListRsp() throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"receiveOsaSwInstallListRsp()");
		}

		OsaSwInstallListRsp theOsaSwInstallListRsp = null;
		// The receive timeout depends on upgrade state: 50 min (3 000 000 ms) while an upgrade is
		// ongoing, otherwise 120 min (7 200 000 ms).
		if (UpgradeStatusHolder.getInstance().IsUpgradeOngoing()) {
			theOsaSwInstallListRsp = (OsaSwInstallListRsp)SignalHelper.receive(OsaSwInstallListRsp.class,SW_INSTALL_LM_TIMEOUT_AT_UPGRADE);
		} else {
			theOsaSwInstallListRsp = (OsaSwInstallListRsp)SignalHelper.receive(OsaSwInstallListRsp.class,SW_INSTALL_LM_TIMEOUT);
		}

		
		if (theOsaSwInstallListRsp == null) {
			Trace.error(getClass(), "receiveOsaSwInstallListRsp()",
					"Receive of theOsaSwInstallListRsp probably timed out");
			throw new FroNotAccessibleException("receiveOsaSwInstallListRsp()\n" + 
					"\tReceive of theOsaSwInstallListRsp probably timed out\n" +
					"\ttheOsaSwInstallListRsp: " + theOsaSwInstallListRsp, 
					OSA_SW_INSTALL_PROC_NAME);
		} 
		return new InstallListResultInformation(theOsaSwInstallListRsp.getResult(), theOsaSwInstallListRsp.getType(),theOsaSwInstallListRsp.getErrorInfo(), theOsaSwInstallListRsp.getlmId(), theOsaSwInstallListRsp.getlmPath());
	}

	/**
	 * Synchronized so that concurrent first calls create exactly one proxy. The trace text reads
	 * "subscribeService()" even though this is instance().
	 */
	public static synchronized OsaSwInstallProxy instance() {
		if(Trace.valid(OsaSwInstallProxy.class, 20)){
			Trace.debug(OsaSwInstallProxy.class, 20, "subscribeService()");
		}
		if (instance == null) 
			instance = new OsaSwInstallProxy();
		return instance;
	}

	/**
	 * Creates a fresh name server wrapper and PVSession for the OSA software install service.
	 * Calling it again replaces the session used by all subsequent requests.
	 */
	public void subscribeService(){
		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "subscribeService()");
		}
		this.nameServerWrapper = new NameServerWrapper(OSA_SW_INSTALL_PROC_NAME, this);
		session =  new PVSession(OSA_SW_INSTALL_PROC_NAME, PROTOCOL_VERSIONS, "swInstall", 1550);

		if(Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20, "subscribeService()", "this.session: " + this.session);
		}
	}

	/**
	 * Incoming signals are not handled here; responses are fetched by the blocking receive methods
	 * instead.
	 */
	public void signalReceived(InSignal signal) {
	}

	public void serviceAdded(String mnemonic) {
	}


	public void serviceAdded() {
	}

	/**
	 * Delegates to the FroProxy base class under the service name used for the subscription.
	 */
	public void serviceRemoved() {
		super.serviceRemoved(OSA_SW_INSTALL_PROC_NAME);
	}
	/**
	 * Only the name server wrapper is shown; the session is not included.
	 */
	public String toString(){

		String theString = 	"nameServerWrapper: " + nameServerWrapper;
		return theString;
	}

	/*
	 * Upload a file to NODE over FTP 
	 *
	 * Parameters:
	 *	anUserId           User id of FTP-server
	 *	aPassword          Password of FTP-server
	 *	aIpAddress         IP address of FTP-server
	 *	aSrcFile           Absolute filename of file to upload from the FTP-server
	 *	aDestFile          Absolute filname of file to copy to on NODE
	 *
	 * Return:
	 *	InstallUploadFileRsp
	 */
	public InstallUploadFileResultInformation sendOsaSwInstallUploadFileReq(
			String anUserId, 
			String aPassword, 
			String aIpAddress, 
			String aSrcFile, 
			String aDestFile)
	throws FroNotAccessibleException 
	{ 
		// Timeout of 20 min, which is 1 200 000 ms.
		final int SW_UPLOAD_FILE_TIMEOUT = 20 * 60 * 1000; // 20 min

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaSwInstallUploadFileReq(String anUserId, String aPassword, String aIpAddress, String aSrcFile, String aDestFile)",
					"anUserId: " + anUserId +
					"\n\taIpAddress: " + aIpAddress +
					"\n\taPassword: " + "******" +
					"\n\taSrcFile: " + aSrcFile +
					"\n\taDestFile: " + aDestFile);
		}

		// The strings are passed directly to the signal constructor, so any field sizing happens
		// in the signal class.
		OsaSwInstallUploadFileReq theOsaSwInstallUploadFileReq = new OsaSwInstallUploadFileReq(
				anUserId,
				aPassword,
				aIpAddress,
				aSrcFile,
				aDestFile);

		final OsaSwInstallUploadFileRsp theOsaSwInstallUploadFileRsp =  
			(OsaSwInstallUploadFileRsp)SignalHelper.sendAndReceive(
					session.obtainSession().getFroProcess(), 
					theOsaSwInstallUploadFileReq, 
					OsaSwInstallUploadFileRsp.class, 
					SW_UPLOAD_FILE_TIMEOUT);


		if (theOsaSwInstallUploadFileRsp == null) {
			Trace.error(getClass(),	"sendOsaSwInstallUploadFileReq(String anUserId, String aPassword, String aIpAddress, String aSrcFile, String aDestFile)",
					"Receive of theOsaSwInstallUploadFileRsp probably timed out" +
					"\n\tanUserId: " + anUserId +
					"\n\taIpAddress: " + aIpAddress +
					"\n\taPassword: " + "******" +
					"\n\taSrcFile: " + aSrcFile +
					"\n\taDestFile: " + aDestFile);	
			throw new FroNotAccessibleException("sendOsaSwInstallUploadFileReq(String anUserId, String aPassword, String aIpAddress, String aSrcFile, String aDestFile)\n" +
					"\tReceive of theOsaSwInstallUploadFileRsp probably timed out\n" +
					"\tanUserId: " + anUserId +
					"\n\taIpAddress: " + aIpAddress +
					"\n\taPassword: " + "******" +
					"\n\taSrcFile: " + aSrcFile +
					"\n\taDestFile: " + aDestFile +
					"\n\ttheOsaSwInstallUploadFileRsp: " + theOsaSwInstallUploadFileRsp, 
					OSA_SW_INSTALL_PROC_NAME);
		}

		// The result and error info come straight from the response.
		return new InstallUploadFileResultInformation(theOsaSwInstallUploadFileRsp.getResult(),theOsaSwInstallUploadFileRsp.getErrorInfo());
	}
	
	public void sendOsaVerifySSW_ConfReq(String aFilePath)
			throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaVerifySSW_ConfReq(String aFilePath)",
					"aFilePath: " + aFilePath);
		}

		final byte [] theFilePath = SuLib.convertStringToByteArray(aFilePath, SW_MAX_PATH_SIZE);
		OsaVerifySswConfReq theOsaVerifySswConfReq = new OsaVerifySswConfReq(theFilePath);

		// A send failure is only traced. The caller learns of it when receiveOsaVerifySswConfRsp
		// returns null or throws.
		try {
			SignalHelper.send(session.obtainSession().getFroProcess(), 
				theOsaVerifySswConfReq);
		} catch (FroNotAccessibleException e) {
			Trace.error(getClass(), "sendOsaVerifySSW_ConfReq(String aFilePath)",
					"aFilePath: " + aFilePath, e);
		}
	}

	/**
	 * Returns information for one of three outcomes: confirm, error indication or reject.
	 */
	public OsaVerifySswConfRspInformation receiveOsaVerifySswConfRsp()
			throws FroNotAccessibleException {

		// Trace level 3 is used here, unlike the level 20 used by the other entry points.
		if (Trace.valid(getClass(), 3)){
			Trace.debug("receiveOsaVerifySswConfRsp()");
		}

		Class [] rspSignals = new Class[]{OsaVerifySswConfCfm.class,
										  OsaVerifySswConfErrorInd.class, 
										  OsaVerifySswConfRej.class};


		// Waits up to SSW_TIMEOUT for whichever of the three listed signals arrives first from the
		// FRO process. Only these classes are accepted.
		final Signal theOsaVerifySswConfRsp = SignalHelper.receiveAttached(
				session.obtainSession().getFroProcess(), 
				rspSignals,
				SSW_TIMEOUT);
		// Stays null if none of the three signal types was received, for example on timeout.
		// Callers get null back rather than an exception.
		OsaVerifySswConfRspInformation rspInformation = null;

		if (theOsaVerifySswConfRsp instanceof OsaVerifySswConfCfm) {
			rspInformation = new OsaVerifySswConfCfmInformation();
		} else if (theOsaVerifySswConfRsp instanceof OsaVerifySswConfErrorInd) {
			OsaVerifySswConfErrorInd tempInd = (OsaVerifySswConfErrorInd) theOsaVerifySswConfRsp;
			rspInformation = new OsaVerifySswConfErrorIndInformation(
					tempInd.getErrorInfo(), 
					tempInd.getFilePath(), 
					tempInd.getPiuLinkHandlerName(), 
					tempInd.getIndicationErrorReason());
		} else if (theOsaVerifySswConfRsp instanceof OsaVerifySswConfRej) {
			OsaVerifySswConfRej tempRej = (OsaVerifySswConfRej) theOsaVerifySswConfRsp;
			rspInformation = new OsaVerifySswConfRejInformation(
					tempRej.getErrorInfo());
		}
				
		return rspInformation;
	}

	/*
	 * Uploads a file from FTP server to this node and extract it there
	 *
	 * Parameters:
	 *	anUserId           User id of FTP-server
	 *	aPassword          Password of FTP-server
	 *	aIpAddress         IP address of FTP-server
	 *	aSrcFile           Absolute filename of file to upload from the FTP-server
	 *	aDestFile          Absolute filname of file to copy to on extract there
	 *
	 * Return:
	 *	InstallUploadFileRsp
	 */
	public InstallUploadFileResultInformation sendOsaSwInstallUploadFileReq3(
			String anUserId, 
			String aPassword, 
			String aIpAddress, 
			String aSrcFile, 
			String aDestFile)
	throws FroNotAccessibleException 
	{ 
		// Timeout of 20 min, which is 1 200 000 ms, the same as the older upload request.
		final int SW_UPLOAD_FILE_TIMEOUT = 20 * 60 * 1000; // 20 min

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendOsaSwInstallUploadFileReq3(String anUserId, String aPassword, String aIpAddress, String aSrcFile, String aDestFile)",
					"anUserId: " + anUserId +
					"\n\taIpAddress: " + aIpAddress +
					"\n\taPassword: " + "******" +
					"\n\taSrcFile: " + aSrcFile +
					"\n\taDestFile: " + aDestFile);
		}

		OsaSwInstallUploadFileReq3 theOsaSwInstallUploadFileReq3 = new OsaSwInstallUploadFileReq3(
				anUserId,
				aPassword,
				aIpAddress,
				aSrcFile,
				aDestFile);

		// The version 3 request is answered with the same OsaSwInstallUploadFileRsp class as the
		// older request.
		final OsaSwInstallUploadFileRsp theOsaSwInstallUploadFileRsp =  
			(OsaSwInstallUploadFileRsp)SignalHelper.sendAndReceive(
					session.obtainSession().getFroProcess(), 
					theOsaSwInstallUploadFileReq3, 
					OsaSwInstallUploadFileRsp.class, 
					SW_UPLOAD_FILE_TIMEOUT);

		if (theOsaSwInstallUploadFileRsp == null) {
			Trace.error(getClass(),	"sendOsaSwInstallUploadFileReq3(String anUserId, String aPassword, String aIpAddress, String aSrcFile, String aDestFile)",
					"Receive of theOsaSwInstallUploadFileRsp probably timed out" +
					"\n\tanUserId: " + anUserId +
					"\n\taIpAddress: " + aIpAddress +
					"\n\taPassword: " + "******" +
					"\n\taSrcFile: " + aSrcFile +
					"\n\taDestFile: " + aDestFile);	
			throw new FroNotAccessibleException("sendOsaSwInstallUploadFileReq3(String anUserId, String aPassword, String aIpAddress, String aSrcFile, String aDestFile)\n" +
					"\tReceive of theOsaSwInstallUploadFileRsp probably timed out\n" +
					"\tanUserId: " + anUserId +
					"\n\taIpAddress: " + aIpAddress +
					"\n\taPassword: " + "******" +
					"\n\taSrcFile: " + aSrcFile +
					"\n\taDestFile: " + aDestFile  +
					"\n\ttheOsaSwInstallUploadFileRsp: " + theOsaSwInstallUploadFileRsp, 
					OSA_SW_INSTALL_PROC_NAME);
		}

		return new InstallUploadFileResultInformation(theOsaSwInstallUploadFileRsp.getResult(),theOsaSwInstallUploadFileRsp.getErrorInfo());
	}


	/**
	 * Asks whether there is enough disk space for the load modules of the given load list.
	 *
	 * @param aLoadListFilePath path of the load list
	 * @return InstallDiskSpaceCheckResultInformation which holds result of enough space for LMs
	 * @throws FroNotAccessibleException for communication failures.
	 */
	public InstallDiskSpaceCheckResultInformation sendOsaSwInstallDiskSpaceCheckReq(String aLoadListFilePath) throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendOsaSwInstallDiskSpaceCheckReq(String aLoadListFilePath)",
					"aLoadListFilePath: " + aLoadListFilePath);
		}

		// The path is passed together with its maximum size, 256 bytes.
		OsaSwInstallDiskSpaceCheckReq theOsaSwInstallDiskSpaceCheckReq = new OsaSwInstallDiskSpaceCheckReq(
				aLoadListFilePath, SW_MAX_PATH_SIZE);
		// Waits 20 min (1 200 000 ms) for the disk space answer.
		OsaSwInstallDiskSpaceCheckRsp theOsaSwInstallDiskSpaceCheckRsp =
			(OsaSwInstallDiskSpaceCheckRsp)SignalHelper.sendAndReceive(
					session.obtainSession().getFroProcess(), 
					theOsaSwInstallDiskSpaceCheckReq, 
					OsaSwInstallDiskSpaceCheckRsp.class, 
					20 * 60 * 1000);

		if (theOsaSwInstallDiskSpaceCheckRsp == null){
			Trace.error(getClass(),	"sendOsaSwInstallDiskSpaceCheckReq(String aLoadListFilePath)",
					"Receive of OsaSwInstallDiskSpaceCheckRsp probably timed out" +
					"\n\taLoadListFilePath: " + aLoadListFilePath);
			throw new FroNotAccessibleException("sendOsaSwInstallDiskSpaceCheckReq(String aLoadListFilePath)\n" + 
					"\tReceive of OsaSwInstallDiskSpaceCheckRsp probably timed out\n" +
					"\taLoadListFilePath: " + aLoadListFilePath + "\n" + 
					"\tOsaSwInstallDiskSpaceCheckRsp: " + theOsaSwInstallDiskSpaceCheckRsp,
					OSA_SW_INSTALL_PROC_NAME);
		} 

		if(Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 20,
					"sendOsaSwInstallDiskSpaceCheckReq(String aLoadListFilePath)",
					"Response on signal OsaSwInstallDiskSpaceCheckReq." + 
					"\n\tresult: " + theOsaSwInstallDiskSpaceCheckRsp.getResult() + 
					"\n\terrorInfo: " + theOsaSwInstallDiskSpaceCheckRsp.getErrorInfo());
		}
		return new InstallDiskSpaceCheckResultInformation(theOsaSwInstallDiskSpaceCheckRsp.getResult(),theOsaSwInstallDiskSpaceCheckRsp.getErrorInfo());	
	}

	/**
	 * Sends the certificates and CRLs and waits for the reference id, result and error info. A
	 * timeout raises FroNotAccessibleException.
	 */
	public SswInstallCertResultInformation sendOsaSswInstallCertReq(
			int aReferenceId, 
			int anSmn, 
			int anApn,
			Collection aCertsAndCRLs) throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendOsaSswInstallCertReq(int aReferenceId, int anSmn, int anApn, Collection aCertsAndCRLs)",
					"aReferenceId: " + aReferenceId +
					"\n\tanSmn: " + anSmn +
					"\n\tanApn: " + anApn +
					"\n\taCertsAndCRLs: " + aCertsAndCRLs);
		}

		OsaSswInstallCertReq theOsaSswInstallCertReq = new OsaSswInstallCertReq(
				aReferenceId,
				anSmn,
				anApn,
				aCertsAndCRLs);
		// Waits 20 min (1 200 000 ms) for the response.
		OsaSswInstallCertRsp theOsaSswInstallCertRsp =
			(OsaSswInstallCertRsp)SignalHelper.sendAndReceive(
					session.obtainSession().getFroProcess(), 
					theOsaSswInstallCertReq, 
					OsaSswInstallCertRsp.class, 
					20 * 60 * 1000);

		if (theOsaSswInstallCertRsp == null){
			Trace.error(getClass(),	"sendOsaSswInstallCertReq(int aReferenceId, int anSmn, int anApn, Collection aCertsAndCRLs)",
					"Receive of OsaSswInstallCertRsp probably timed out" +
					"\n\taReferenceId: " + aReferenceId +
					"\n\tanSmn: " + anSmn +
					"\n\tanApn: " + anApn +
					"\n\taCertsAndCRLs: " + aCertsAndCRLs);
			throw new FroNotAccessibleException("sendOsaSswInstallCertReq(int aReferenceId, int anSmn, int anApn, Collection aCertsAndCRLs)\n" + 
					"\tReceive of OsaSswInstallCertRsp probably timed out\n" +
					"\taReferenceId: " + aReferenceId + "\n" + 
					"\tanSmn: " + anSmn + "\n" + 
					"\tanApn: " + anApn + "\n" + 
					"\taCertsAndCRLs: " + aCertsAndCRLs + "\n" + 
					"\tOsaSswInstallCertRsp: " + theOsaSswInstallCertRsp,
					OSA_SW_INSTALL_PROC_NAME);
		} 

		if(Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 20,
					"sendOsaSswInstallCertReq(int aReferenceId, int anSmn, int anApn, Collection aCertsAndCRLs)",
					"Response on signal OsaSswInstallCertReq." + 
					"\n\treferenceId: " + theOsaSswInstallCertRsp.getReferenceId() + 
					"\n\tresult: " + theOsaSswInstallCertRsp.getResult() + 
					"\n\terrorInfo: " + theOsaSswInstallCertRsp.getErrorInfo());
		}
		// The reference id is taken from the response, not from the argument.
		return new SswInstallCertResultInformation(
				theOsaSswInstallCertRsp.getReferenceId(),
				theOsaSswInstallCertRsp.getResult(),
				theOsaSswInstallCertRsp.getErrorInfo());	
	}

	/**
	 * The counterpart of sendOsaSswInstallCertReq for uninstalling. It has the same parameters,
	 * the same timeout and the same result shape.
	 */
	public SswUninstallCertResultInformation sendOsaSswUninstallCertReq(
			int aReferenceId, 
			int anSmn, 
			int anApn,
			Collection aCertsAndCRLs) throws FroNotAccessibleException {

		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(), 20,
					"sendOsaSswUninstallCertReq(int aReferenceId, int anSmn, int anApn, Collection aCertsAndCRLs)",
					"aReferenceId: " + aReferenceId +
					"\n\tanSmn: " + anSmn +
					"\n\tanApn: " + anApn +
					"\n\taCertsAndCRLs: " + aCertsAndCRLs);
		}

		OsaSswUninstallCertReq theOsaSswUninstallCertReq = new OsaSswUninstallCertReq(
				aReferenceId,
				anSmn,
				anApn,
				aCertsAndCRLs);
		// Waits 20 min (1 200 000 ms) for the response.
		OsaSswUninstallCertRsp theOsaSswUninstallCertRsp =
			(OsaSswUninstallCertRsp)SignalHelper.sendAndReceive(
					session.obtainSession().getFroProcess(), 
					theOsaSswUninstallCertReq, 
					OsaSswUninstallCertRsp.class, 
					20 * 60 * 1000);

		if (theOsaSswUninstallCertRsp == null){
			Trace.error(getClass(),	"sendOsaSswUninstallCertReq(int aReferenceId, int anSmn, int anApn, Collection aCertsAndCRLs)",
					"Receive of OsaSswUninstallCertRsp probably timed out" +
					"\n\taReferenceId: " + aReferenceId +
					"\n\tanSmn: " + anSmn +
					"\n\tanApn: " + anApn +
					"\n\taCertsAndCRLs: " + aCertsAndCRLs);
			throw new FroNotAccessibleException("sendOsaSswUninstallCertReq(int aReferenceId, int anSmn, int anApn, Collection aCertsAndCRLs)\n" + 
					"\tReceive of OsaSswUninstallCertRsp probably timed out\n" +
					"\taReferenceId: " + aReferenceId + "\n" + 
					"\tanSmn: " + anSmn + "\n" + 
					"\tanApn: " + anApn + "\n" + 
					"\taCertsAndCRLs: " + aCertsAndCRLs + "\n" + 
					"\tOsaSswUninstallCertRsp: " + theOsaSswUninstallCertRsp,
					OSA_SW_INSTALL_PROC_NAME);
		} 

		if(Trace.valid(getClass(), 22)){
			Trace.debug(getClass(), 20,
					"sendOsaSswUninstallCertReq(int aReferenceId, int anSmn, int anApn, Collection aCertsAndCRLs)",
					"Response on signal OsaSswUninstallCertReq." + 
					"\n\treferenceId: " + theOsaSswUninstallCertRsp.getReferenceId() + 
					"\n\tresult: " + theOsaSswUninstallCertRsp.getResult() + 
					"\n\terrorInfo: " + theOsaSswUninstallCertRsp.getErrorInfo());
		}
		return new SswUninstallCertResultInformation(
				theOsaSswUninstallCertRsp.getReferenceId(),
				theOsaSswUninstallCertRsp.getResult(),
				theOsaSswUninstallCertRsp.getErrorInfo());	
	}
}
