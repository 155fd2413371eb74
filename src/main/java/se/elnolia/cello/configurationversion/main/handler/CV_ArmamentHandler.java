/*
 * Fetches armament information for a backup configuration version and for the node from the CV
 * management proxy, for comparing the two. Each getter calls getArmamentInformation once and
 * caches the answer in its own field, so repeated calls reuse it. The node request passes an empty
 * CV name, while the CV request passes cvName. getArmamentInformation looks up the proxy through
 * the service locator on each call and sends the request. It turns a missing proxy, a non-100
 * result or an inaccessible resource into ConfigurationVersionException.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.froproxy.cv.CVMgmntProxyResponseHelper;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_ArmamentInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Helper class to provide information regarding compatibility between CV and Node.
 *
 */
public class CV_ArmamentHandler {

	/**
	 * Will hold the armament information about the CV.
	 */
	private CV_ArmamentInformation myCV_ArmamentInformation = null;
	/**
	 * Will hold the armament information about the node.
	 */
	private CV_ArmamentInformation myNode_ArmamentInformation = null;
	/**
	 * The name of the CV representing the armament.
	 */
	public String cvName = "";
	/**
	 * Path of the backup restore file belonging to the CV.
	 */
	public String backupRestoreFilePath = "";
	/**
	 * Path of the node file.
	 */
	public String nodeFilePath = "";
	/**
	 * For calling the proxy.
	 */
	private OsaCvMgmntProxyAccess myCvProxy = null;

	/**
	 * Only stores the three values; no proxy call happens until a getter is first used.
	 */
	public CV_ArmamentHandler(String aBackupCV_Name, String aBackupRestoreFilePath, String aNodeFilePath) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "CV_ArmamentHandler(String aBackupCV_Name, String aBackupRestoreFilePath, String aNodeFilePath)",
					"aBackupCV_Name: " + aBackupCV_Name + "\n\taBackupRestoreFilePath: " + aBackupRestoreFilePath + "\n\taNodeFilePath: " + aNodeFilePath);
		}
		cvName = aBackupCV_Name;
		backupRestoreFilePath = aBackupRestoreFilePath;
		nodeFilePath = aNodeFilePath;
	}

	public CV_ArmamentInformation getNodeArmamentInformation() throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getNodeArmamentInformation()");
		}
		// The cache is filled only on success; if the lookup throws, the field stays null and the
		// next call tries again. Changing nodeFilePath after a successful call has no effect on
		// the cached value.
		if (myNode_ArmamentInformation == null) {
			myNode_ArmamentInformation = getArmamentInformation("", nodeFilePath);
		}
		return myNode_ArmamentInformation;
	}

	public CV_ArmamentInformation getCV_ArmamentInformation() throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getCV_ArmamentInformation()");
		}
		// Same lazy caching as the node getter; cvName and backupRestoreFilePath are read only up
		// to the first successful call.
		if (myCV_ArmamentInformation == null) {
			myCV_ArmamentInformation = getArmamentInformation(cvName, backupRestoreFilePath);
		}
		return myCV_ArmamentInformation;
	}

	private CV_ArmamentInformation getArmamentInformation(String aCV_Name, String anArmaPath) throws ConfigurationVersionException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getArmamentInformation(String aCV_Name, String anArmaPath )", "aCV_Name: " + aCV_Name + "\n\tanArmaPath: " + anArmaPath);
		}
		// The proxy is fetched from the repository every time and overwrites myCvProxy, so a
		// service that becomes available later is picked up on the next call.
		myCvProxy = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class);
		if (myCvProxy == null) {
			throw new ConfigurationVersionException("Class name: " + getClass().getName() + "\n\tMethod: getArmamentInformation(String aCV_Name, String anArmaPath)"
					+ "\n\tFailed to get an OsaCvMgmntProxyAccess from the repository.");
		}

		CV_ArmamentInformation theCV_ArmamentInformation = null;
		try {
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "getArmamentInformation(String aCV_Name, String anArmaPath )", "Looking up armament information from the signal interface.");
			}
			theCV_ArmamentInformation = myCvProxy.sendOsaCvGetArmaInfoReq(aCV_Name);
			// 100 is the only accepted result code; for any other, e.g. 101, the exception message
			// carries the text CVMgmntProxyResponseHelper gives for that code.
			if (theCV_ArmamentInformation.getResult() != 100) {
				throw new ConfigurationVersionException("Class name: " + getClass().getName() + "\n\tMethod: getArmamentInformation(String aCV_Name, String anArmaPath)"
						+ "\n\tFailed to get the armament information for configuration." + "\n\taCV_Name: " + aCV_Name
						+ "\n\tResult in OsaCvGetArmaInfoRsp: " + CVMgmntProxyResponseHelper.getResultMsg(theCV_ArmamentInformation.getResult()));
			}
		} catch (FroNotAccessibleException fna) {
			// FroNotAccessibleException from the request is rethrown as
			// ConfigurationVersionException with the original text appended; the exception raised
			// for a bad result code is not caught here and propagates as is.
			throw new ConfigurationVersionException("Class name: " + getClass().getName() + "\n\tMethod: getArmamentInformation(String aCV_Name, String anArmaPath)"
					+ "\n\tFailed to get the armament information for configuration due to that resource is not accessible." + "\n\tFroNotAccessibleException: " + fna);
		}
		if (Trace.valid(getClass(), 22)) {
			Trace.debug(getClass(), 22, "getArmamentInformation(String aCV_Name, String anArmaPath )", "Returning theCV_ArmamentInformation: "
					+ theCV_ArmamentInformation);
		}
		return theCV_ArmamentInformation;
	}
}
