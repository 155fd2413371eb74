/*
 * Computes checksums of upgrade package files through the OSA software-install proxy taken from
 * the service locator, and stores UCF checksums on the upgrade package MO. For load modules, the
 * list is filtered against exclusions and written by ChecksumFileWriter. It is then sent as one
 * asynchronous list request, and replies are read in a loop until a finished reply arrives,
 * collecting each module that failed. For one UCF file, a synchronous file request is made, or
 * skipped when the proxy lacks SU_6 access support. The setters write the computed checksum inside
 * a transaction that is committed on success and rolled back on failure, and the class holds no
 * fields.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.configurationversion.verify.ucf.UCF_ChecksumInformation;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.froproxy.cv.interfaces.ChecksumListResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ChecksumErrorLoadModuleContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.UCF_ControlResultContainer;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * Every failure path ends as a ChecksumHandlerException, and since that type extends
 * MoAccessException, callers catching MoAccessException receive these too.
 */
public class ChecksumHandler {

	/**
	 * @param aDocumentObjectProxyInterface
	 *            - MO
	 * @param aLoadModulesToBeChecksum
	 *            - The Load Modules to checksum
	 * @param aLoadModulesBeExculded
	 *            - The Load Modules to omit
	 * @param aVerifyRequestEvent
	 *            - The verify request
	 * @return Vector - The Load Modules which failed in the checksum
	 * @throws ChecksumFileWriterException, ChecksumHandlerException 
	 */
	@SuppressWarnings("unchecked")
	public Vector checksumLoadModules(
			DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			java.util.Vector aLoadModulesToBeChecksum,
			java.util.Collection aLoadModulesBeExculded,
			VerifyRequestEvent aVerifyRequestEvent) throws ChecksumFileWriterException, ChecksumHandlerException {

		// Each trace call is guarded by Trace.valid so the long message strings are only built
		// when that trace level is enabled; the same pattern recurs in every method below.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"checksumLoadModules(DocumentObjectProxyInterface aDocumentObjectProxyInterface, java.util.Vector aLoadModulesToBeChecksum, Collection aLoadModulesBeExculded, VerifyRequestEvent aVerifyRequestEvent)",
					"aDocumentObjectProxyInterface: "
							+ aDocumentObjectProxyInterface
							+ "\n\taLoadModulesToBeChecksum: "
							+ aLoadModulesToBeChecksum.size()
							+ "\n\taLoadModulesBeExculded: "
							+ aLoadModulesBeExculded.size()
							+ "\n\taLoadModulesBeExculded: "
							+ aLoadModulesBeExculded
							+ "\n\taVerifyRequestEvent: "
							+ aVerifyRequestEvent
			);
		}

		/*
		 * Remove the excluded LMs from the loadModulesTobeChecksum.
		 */
		if (!aLoadModulesBeExculded.isEmpty()) {
			// Filters the caller's Vector in place, so the caller sees the shortened list
			// afterwards. After each removal i is decremented so the element shifted into the
			// freed slot is tested next; for [A, B, C] with A excluded, A goes at i=0, i returns
			// to 0 and B is tested.
			for (int i = 0; i < aLoadModulesToBeChecksum.size(); i++) {
				if (aLoadModulesBeExculded
						.contains(aLoadModulesToBeChecksum.get(i))) {
					// Vector.remove(Object) drops the first equal element; any earlier equal
					// element would already have matched and been removed, so the one taken out is
					// the element at i.
					aLoadModulesToBeChecksum.remove(aLoadModulesToBeChecksum
							.get(i));
					i--;
				}
			}
		}

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"checksumLoadModules(DocumentObjectProxyInterface aDocumentObjectProxyInterface, java.util.Vector aLoadModulesToBeChecksum, Collection aLoadModulesBeExculded, VerifyRequestEvent aVerifyRequestEvent)",
					"FOR UP "
							+ aVerifyRequestEvent.upgradePackageDocumentNumber
							+ "_"
							+ aVerifyRequestEvent.upgradePackageDocumentRevision
							+ ": "
							+ aLoadModulesToBeChecksum.size()
							+ " LoadModule(s) need to be checksum and "
							+ aLoadModulesBeExculded.size()
							+ " LoadModule(s) are omitted."
			);
			Trace.debug(
					getClass(),
					20,
					"checksumLoadModules(DocumentObjectProxyInterface aDocumentObjectProxyInterface, java.util.Vector aLoadModulesToBeChecksum, Collection aLoadModulesBeExculded, VerifyRequestEvent aVerifyRequestEvent)",
					"LoadModules need to be checksum: "
							+ aLoadModulesToBeChecksum.size()
							+ "\n\tLoadModules need to be checksum: "
							+ aLoadModulesToBeChecksum
			);
		}

		// Delegates to the three-argument overload with the filtered list; the excluded collection
		// itself is only read, never changed.
		return checksumLoadModules(aDocumentObjectProxyInterface,
				aLoadModulesToBeChecksum, aVerifyRequestEvent);
	}

	/**
	 * @param aDocumentObjectProxyInterface
	 *            - MO
	 * @param aLoadModulesToBeChecksum
	 *            - The Load Modules to checksum
	 * @param aVerifyRequestEvent
	 *            - The verify request
	 * @return Vector - The Load Modules which failed in the checksum
	 * @throws ChecksumFileWriterException, ChecksumHandlerException
	 */
	@SuppressWarnings("unchecked")
	public Vector checksumLoadModules(
			DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			java.util.Vector aLoadModulesToBeChecksum,
			VerifyRequestEvent aVerifyRequestEvent) throws ChecksumFileWriterException, ChecksumHandlerException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"checksumLoadModules(DocumentObjectProxyInterface aDocumentObjectProxyInterface, java.util.Vector aLoadModulesToBeChecksum, VerifyRequestEvent aVerifyRequestEvent)",
					"aDocumentObjectProxyInterface: "
							+ aDocumentObjectProxyInterface
							+ "\n\taLoadModulesToBeChecksum: "
							+ aLoadModulesToBeChecksum
							+ "\n\taVerifyRequestEvent: "
							+ aVerifyRequestEvent
			);
		}

		// A new writer per call builds the request content from the MO, the remaining modules, the
		// package data and the control file path.
		ChecksumFileWriter theChecksumFileWriter = new ChecksumFileWriter();

		// Create information about the Upgrade Package Document
		ProductDataContainer theUpgradePackageDocumentNumber = new ProductDataContainer(
				aVerifyRequestEvent.upgradePackageDocumentNumber,
				aVerifyRequestEvent.upgradePackageDocumentRevision,
				aVerifyRequestEvent.upgradePackageProductName,
				aVerifyRequestEvent.upgradePackageProductionDate,
				aVerifyRequestEvent.upgradePackageType, "");

		// The constants service is looked up on each call to get the node's temporary root
		// directory.
		SystemUpgradeConstantsInterface theSuConstants = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
				.getRepository().getService(
						SystemUpgradeConstantsInterface.class);
		// The file name is appended with no separator added, so the root path must already end
		// with one for the file to land inside that directory.
		String theChecksumControlFilePath = theSuConstants
				.getNodeTmpRootPath() + "checksum.xml";

		// Only a BlockingVerifyRequestEvent can ask for a health check; every other event type
		// leaves the flag false.
		boolean theIsHealthCheck = false;
		if (aVerifyRequestEvent instanceof BlockingVerifyRequestEvent) {
			BlockingVerifyRequestEvent theBlockingVerifyRequestEvent = (BlockingVerifyRequestEvent) aVerifyRequestEvent;
			theIsHealthCheck = theBlockingVerifyRequestEvent.isHealtCheckRequested;
		}

		// Composing and sending the checksum request to the resource layer.
		String theLoadModuleInfoList = theChecksumFileWriter
				.writeToChecksumFile(aDocumentObjectProxyInterface,
						aLoadModulesToBeChecksum,
						theUpgradePackageDocumentNumber,
						theChecksumControlFilePath, theIsHealthCheck);
		// The request carries the string returned by the writer; it must be sent before waiting,
		// because the wait below blocks on replies to this request.
		sendSignalChecksumRequest(theLoadModuleInfoList);

		// Wait for the response from the checksum.
		// Returning these failed load modules.
		Vector theFailedLoadModuleVector = waitForResponseFromChecksumRequest();

		// Empty when every reported module passed, or when the finished reply came without any
		// per-file failures.
		return theFailedLoadModuleVector;
	}

	/**
	 * @param anUpgradePackageMo
	 *            - MO
	 * @return UCF_ControlResultContainer - Container for the calculated and
	 *         current checksum
	 * @throws ChecksumHandlerException
	 */
	public UCF_ControlResultContainer checksumUCF(
			UpgradePackageMoExtended anUpgradePackageMo)
			throws ChecksumHandlerException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"checksumUCF(UpgradePackageMoExtended anUpgradePackageMo)",
					"anUpgradePackageMo: " + anUpgradePackageMo
			);
		}

		try {
			// Two FRO file requests are made here, one for the current UCF path and one for the
			// original path, and their results are packed with the two stored checksums and both
			// paths.
			return new UCF_ControlResultContainer(anUpgradePackageMo
					.getDocumentNumber(null), anUpgradePackageMo
					.getDocumentRevision(null), checksumUCF(anUpgradePackageMo
					.getUpgradeControlFilePath(null)),
					checksumUCF(anUpgradePackageMo
							.getOriginalUpgradeControlFilePath(null)),
					anUpgradePackageMo.getUcfChecksum(null),
					anUpgradePackageMo.getOrigUcfChecksum(null),
					anUpgradePackageMo.getUpgradeControlFilePath(null),
					anUpgradePackageMo.getOriginalUpgradeControlFilePath(null));
		} catch (ChecksumHandlerException e) {
			// This catch must stay ahead of the MoAccessException one, since
			// ChecksumHandlerException is a subclass; it passes the checksum error up unchanged
			// instead of rewrapping it.
			throw e;
		} catch (MoAccessException e) {
			Trace.error(
					getClass(),
					"checksumUCF(UpgradePackageMoExtended anUpgradePackageMo)",
					"Failed to check the checksum of the UCF files, MoAccessException caught.", e);
			// The new exception carries only a fixed message; the caught MoAccessException is kept
			// only in the trace.
			throw new ChecksumHandlerException("Failed to check the checksum of the UCF files, MoAccessException caught.");
		}
	}

	/**
	 * @param anUP_Mo
	 *            - MO
	 * @param aFilepath
	 *            - Path and filename
	 * @param anIsOrig
	 *            - Original or not.
	 * @return UCF_ChecksumInformation - Container for current checksum and the
	 *         calculated checksum
	 * @throws ChecksumHandlerException
	 */
	public UCF_ChecksumInformation checkChecksumForFile(
			UpgradePackageMoExtended anUP_Mo, String aFilepath, boolean anIsOrig)
			throws ChecksumHandlerException {

		try {
			// A failed calculation still returns a result object, so the OK flag must be checked
			// before the checksum is used.
			ChecksumFileResultInterface cfri = checksumUCF(aFilepath);

			if (!cfri.getChecksumOK()) {
				Trace
						.info(
								getClass(),
								"checkChecksumForFile(UpgradePackageMoExtended anUP_Mo, String aFilepath, boolean anIsOrig)",
								"OSA SwInstall FRO failed to calculate the checksum for an UCF\n\tanUP_Mo: "
										+ anUP_Mo + "\n\taFilepath: "
										+ aFilepath + "\n\tanIsOrig: "
										+ anIsOrig);
				throw new ChecksumHandlerException(
						"OSA SwInstall FRO failed to calculate the checksum for an UCF\n\tanUP_Mo: "
								+ anUP_Mo + "\n\taFilepath: " + aFilepath
								+ "\n\tanIsOrig: " + anIsOrig);
			}

			// The stored current UCF checksum is the default; anIsOrig true replaces it with the
			// stored original UCF checksum.
			String theCurrentChecksum = anUP_Mo.getUcfChecksum(null);

			if (anIsOrig) {
				theCurrentChecksum = anUP_Mo.getOrigUcfChecksum(null);
			}

			// Pairs the checksum stored on the MO with the one just computed for the given path.
			return new UCF_ChecksumInformation(anUP_Mo
					.getDocumentNumber(null), anUP_Mo
					.getDocumentRevision(null), aFilepath,
					theCurrentChecksum, cfri.getChecksum());
		} catch (ChecksumHandlerException e) {
			// Rethrown as is so the message built above is not nested inside another exception.
			throw e;
		} catch (Throwable e) {
			// Any other failure, including MoAccessException from the MO getters, becomes a
			// ChecksumHandlerException holding the cause's toString.
			Trace
					.error(
							getClass(),
							"checkChecksumForFile(UpgradePackageMoExtended anUP_Mo, String aFilepath)",
							"anUP_Mo: " + anUP_Mo
									+ "\n\taFilepath: " + aFilepath, e);
			throw new ChecksumHandlerException(e.toString());
		}
	}

	/**
	 * Stores the checksum for a file in the currentUCF MO attribute
	 * 
	 * @param anUP_Mo
	 *            - MO
	 * @param aFilepath
	 *            - Path and filename
	 * @throws ChecksumHandlerException
	 */
	public void setChecksum(UpgradePackageMoExtended anUP_Mo,
			String aFilepath) throws ChecksumHandlerException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(
					getClass(),
					20,
					"setChecksum(UpgradePackageMoExtended anUP_Mo, String aFilepath)",
					"anUP_Mo: " + anUP_Mo + "\n\taFilepath: " + aFilepath
			);
		}

		Control theControl = null;
		Coordinator theCoordinator = null;

		try {
			// The transaction is opened before the FRO call. On failure it is rolled back, and a
			// failed checksum is not written.
			theControl = Transaction.create();
			// The coordinator is handed to the MO setter so the write belongs to this transaction
			// and the commit or rollback below applies to it.
			theCoordinator = Transaction.getCoordinator(theControl);

			ChecksumFileResultInterface cfri = checksumUCF(aFilepath);
			// This exception is caught by the Throwable handler below, so the transaction is
			// rolled back and the caller gets a new ChecksumHandlerException whose message holds
			// this one's toString.
			if (!cfri.getChecksumOK()) {
				throw new ChecksumHandlerException(
						"Fro failed to calculate checksum for ucf. Error information: "
								+ cfri.getErrorInfo());
			}
			String theNewUcfChecksum = cfri.getChecksum();
			anUP_Mo.setCurrentUcfChecksum(theNewUcfChecksum,
					theCoordinator);

			// Commit is reached only after the setter returned, so the new checksum is stored in
			// full or not at all.
			Transaction.commit(theControl);
		} catch (Throwable e) {
			// theControl is null only when Transaction.create itself failed, and then there is
			// nothing to roll back.
			if (theControl != null) {
				Transaction.rollback(theControl);
			}
			Trace
					.error(
							getClass(),
							"setChecksum(UpgradePackageMoExtended anUP_Mo, String aFilepath)",
							"Throwable caughtanUP_Mo: " + anUP_Mo + "\n\taFilepath: " + aFilepath, e);
			throw new ChecksumHandlerException(e.toString());
		}
	}

	/**
	 * Requests the checksum calculation of a file
	 * 
	 * @param aFilepath
	 *            - Path and filename
	 * @return ChecksumFileResultInterface - Interface containing the result
	 * @throws ChecksumHandlerException
	 */
	public ChecksumFileResultInterface checksumUCF(String aFilepath)
			throws ChecksumHandlerException {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"checksumUCF(String aFilepath)",
							"aFilepath: "
									+ aFilepath);
		}

		return sendSignalChecksumFileRequest(aFilepath);
	}

	public void setCurrentUcfChecksumInUp(
			UpgradePackageMoExtended anUpgradePackageMO,
			String aCurrentUcfFilePath) throws ChecksumHandlerException {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"setCurrentUcfChecksumInUp(UpgradePackageMoExtended anUpgradePackageMO, String aCurrentUcfFilePath)",
							"anUpgradePackageMO: " + anUpgradePackageMO
									+ "\n\taCurrentUcfFilePath: "
									+ aCurrentUcfFilePath
					);
		}

		Control theControl = null;
		Coordinator theCoordinator = null;

		try {
			// A fresh instance behaves the same as this one, because the class keeps no state.
			ChecksumFileResultInterface cfri = new ChecksumHandler()
					.checksumUCF(aCurrentUcfFilePath);

			// The checksum is checked before any transaction exists, so this failure needs no
			// rollback and is rethrown unchanged by the first catch.
			if (!cfri.getChecksumOK()) {
				Trace
						.error(
								getClass(),
								"setCurrentUcfChecksumInUp(UpgradePackageMoExtended anUpgradePackageMO, String aCurrentUcfFilePath)",
								"Fro failed to calculate checksum for ucf. Error information: "
										+ cfri.getErrorInfo());
				throw new ChecksumHandlerException(
						"Fro failed to calculate checksum for ucf. Error information: "
								+ cfri.getErrorInfo());
			}

			theControl = Transaction.create();
			theCoordinator = Transaction.getCoordinator(theControl);

			// The distinguished name is fetched only when this trace level is on, so its MO read
			// costs nothing otherwise.
			if (Trace.valid(getClass(), 40)) {
				Trace
						.debug(
								getClass(),
								40,
								"setCurrentUcfChecksumInUp(UpgradePackageMoExtended anUpgradePackageMO, String aCurrentUcfFilePath)",
								"Setting ucf checksum value in UP "
										+ anUpgradePackageMO
												.getLocalDistinguishedName()
										+ " to " + cfri.getChecksum());
			}

			// Unlike setChecksum, the FRO call lies outside the transaction; only this MO write is
			// covered by it.
			anUpgradePackageMO.setCurrentUcfChecksum(cfri.getChecksum(),
					theCoordinator);

			Transaction.commit(theControl);
		} catch (ChecksumHandlerException e) {
			throw e;
		} catch (Throwable e) {
			// Failures from the transaction calls or the setter reach here; if the failure came
			// before Transaction.create finished, theControl is still null and rollback is
			// skipped.
			if (theControl != null) {
				Transaction.rollback(theControl);
			}

			Trace
					.error(
							getClass(),
							"setCurrentUcfChecksumInUp(UpgradePackageMoExtended anUpgradePackageMO, String aCurrentUcfFilePath)",
							"anUpgradePackageMO: " + anUpgradePackageMO
									+ "\n\taCurrentUcfFilePath: "
									+ aCurrentUcfFilePath
									+ "\n\tThrowable caught when requesting for checksum calculation", e);
			throw new ChecksumHandlerException(
					"Throwable caught when requesting for checksum calculation of ucf: "
							+ e.toString());
		}

	}

	/**
	 * Method used to send the checksum request for the given LoadModules.
	 * 
	 * @param aChecksumControlFilePath
	 *            - The filepath
	 */
	private void sendSignalChecksumRequest(String aChecksumControlFilePath)
			throws ChecksumHandlerException {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendSignalChecksumRequest(String aChecksumControlFilePath)",
							"aChecksumControlFilePath: "
									+ aChecksumControlFilePath);
		}

		try {
			// The proxy is looked up on every send, and this call only starts the asynchronous
			// list request; replies are read by waitForResponseFromChecksumRequest.
			OsaSwInstallProxyAccess theSwInstallProxy = (OsaSwInstallProxyAccess) ServiceLocatorFacade
					.getRepository().getService(OsaSwInstallProxyAccess.class);

			// A FroNotAccessibleException is logged as a warning and rethrown, so the caller does
			// not go on to wait for replies that would never come.
			theSwInstallProxy
					.sendAsynchOsaSwChecksumListReq(aChecksumControlFilePath);
		} catch (FroNotAccessibleException e) {
			Trace
					.warning(
							getClass(),
							"sendSignalChecksumRequest(String aChecksumControlFilePath)",
							"aChecksumControlFilePath: "
									+ aChecksumControlFilePath
									+ "\n\tFroNotAccessibleException: " + e);
			throw new ChecksumHandlerException(
					"Failed to send checksum list request, FroNotAccessibleException caught: "
							+ e.toString());
		}

		// Reached only when the send did not throw.
		if (Trace.valid(getClass(), 22)) {
			Trace
					.debug(
							getClass(),
							22,
							"sendSignalChecksumRequest(String aChecksumControlFilePath)",
							"\n\tSignal OsaSwChecksumListReq sent to the install proxy at Osa layer.");
		}
	}

	/**
	 * @param aFilepath
	 *            - Path and filename
	 * @return ChecksumFileResultInterface - Interface containing the result
	 * @throws ChecksumHandlerException
	 */
	private ChecksumFileResultInterface sendSignalChecksumFileRequest(
			String aFilepath) throws ChecksumHandlerException {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"sendSignalChecksumFileRequest(String aFilepath)",
							"aFilepath: " + aFilepath);
		}

		ChecksumFileResultInterface theChecksumFileResultInterface = null;

		try {
			OsaSwInstallProxyAccess theSwInstallProxy = (OsaSwInstallProxyAccess) ServiceLocatorFacade
					.getRepository().getService(OsaSwInstallProxyAccess.class);

			// Only when the proxy reports SU_6 support is the synchronous file request sent; its
			// result comes straight from the FRO.
			if (SU_AccessVersionHandler
					.getInstance()
					.isCurrentlySupported("SU_6", theSwInstallProxy)) {
				theChecksumFileResultInterface = theSwInstallProxy
						.sendOsaSwChecksumFileReq(aFilepath);
			} else {
				if (Trace.valid(getClass(), 20)) {
					Trace
							.debug(
									getClass(),
									20,
									"sendSignalChecksumFileRequest(String aFilepath)",
									"SU access version 6 not supported by OsaSwInstall");
				}
				// Otherwise no FRO call is made and a result built locally from the path, true and
				// empty strings is returned, so no checksum is actually calculated.
				theChecksumFileResultInterface = new ChecksumFileResultInformation(
						true, "", aFilepath, "");
			}

			if (Trace.valid(getClass(), 21)) {
				Trace
						.debug(
								getClass(),
								21,
								"sendSignalChecksumFileRequest(String aFilepath)",
								"Returning - theChecksumFileResultInterface: "
										+ theChecksumFileResultInterface);
			}
		} catch (SU_ConditionalException e) {
			// The specific catches come first so each failure gets its own trace level and
			// message; the final Throwable catch wraps anything else, keeping its toString.
			Trace.error(getClass(),
					"sendSignalChecksumFileRequest(String aFilepath)",
					"Failed to look up the version of Osa Sw Install function (aborting)");
			throw new ChecksumHandlerException(
					"Failed to send checksum UCF request, SU_ConditionalException caught.");
		} catch (FroNotAccessibleException e) {
			Trace
					.warning(
							getClass(),
							"sendSignalChecksumFileRequest(String aFilepath)",
							"aFilepath: " + aFilepath + "\n\tFroNotAccessibleException: " + e);
			throw new ChecksumHandlerException(
					"Failed to send checksum UCF request, FroNotAccessibleException caught.");
		} catch (Throwable e) {
			Trace
					.error(
							getClass(),
							"sendSignalChecksumFileRequest(String aFilepath)",
							"Failed to look up the version of Osa Sw Install function, throwable caught.", e);
			throw new ChecksumHandlerException(
					"Failed to look up the version of Osa Sw Install function, throwable caught: "
							+ e.toString());
		}

		return theChecksumFileResultInterface;
	}

	/**
	 * Method used to wait from a response from the resource layer.
	 * 
	 * @return Vector - The Load Modules which failed in the check
	 * @throws ChecksumHandlerException
	 */
	private Vector waitForResponseFromChecksumRequest()
			throws ChecksumHandlerException {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"waitForResponseFromChecksumRequest()");
		}

		ChecksumListResultInformation theChecksumListResultInformation = null;

		// Grows as needed; initial capacity 1 only sets the starting size.
		java.util.Vector theFailedChecksumLoadModuleVector = new java.util.Vector(
				1);
		ChecksumErrorLoadModuleContainer theErrorLoadModule = null;

		try {
			// Check the response from the resource layer.
			boolean theWaitOnResponse = true;

			OsaSwInstallProxyAccess theSwInstallProxy = (OsaSwInstallProxyAccess) ServiceLocatorFacade
					.getRepository().getService(OsaSwInstallProxyAccess.class);

			// Each receive blocks on the proxy for the next reply. The loop ends only on a
			// finished reply or an exception; unknown reply types are logged as warnings and
			// waiting continues.
			while (theWaitOnResponse) {
				theChecksumListResultInformation = theSwInstallProxy
						.receiveOsaSwChecksumListRsp();

				// 0: result for one file, 1: execution finished
				if (theChecksumListResultInformation.typeOfResponse == 0) {
					if (Trace.valid(getClass(), 22)) {
						Trace
								.debug(
										getClass(),
										22,
										"waitForResponseFromChecksumRequest()",
										"Type of response: CELLO_SW_CHECKSUM_RESULT_ONE_FILE");
					}

					// Only failed per-file results are recorded; passing ones are dropped, so the
					// vector holds failures alone.
					if (!theChecksumListResultInformation.checksumOK) {
						theErrorLoadModule = new ChecksumErrorLoadModuleContainer(
								theChecksumListResultInformation.loadModuleID,
								theChecksumListResultInformation.loadModulePath,
								theChecksumListResultInformation.piuLinkHandlerName,
								theChecksumListResultInformation.errorInformation
								);

						theFailedChecksumLoadModuleVector
								.addElement(theErrorLoadModule);
					}
				} else if (theChecksumListResultInformation.typeOfResponse == 1) {
					if (Trace.valid(getClass(), 22)) {
						Trace
								.debug(
										getClass(),
										22,
										"waitForResponseFromChecksumRequest()",
										"Type of response: CELLO_SW_CHECKSUM_EXECUTION_FINISHED");
					}

					// Stops the loop after this reply, so any failures already collected are
					// returned.
					theWaitOnResponse = false;
				} else {
					Trace
							.warning(
									getClass(),
									"waitForResponseFromChecksumRequest()",
									"Unexpected type in response signal 'OsaSwChecksumListRsp'.\n\tType: "
											+ theChecksumListResultInformation.typeOfResponse);
				}
			}
		} catch (Exception e) {
			// Both Exception and Error end as ChecksumHandlerException, so the caller deals with
			// one type; failures collected before the exception are discarded.
			Trace
					.error(
							getClass(),
							"waitForResponseFromChecksumRequest()",
							"Exception caught: " + e.toString(), e);
			throw new ChecksumHandlerException(
					"\n\tWhen waiting for response from the checksum request from the resource layer \n\tan unexpected exception was caught.\n\tOrigin Exception: "
							+ e.toString());
		} catch (Error e) {
			Trace
					.error(
							getClass(),
							"waitForResponseFromChecksumRequest()",
							"Error caught: " + e.toString(), e);
			throw new ChecksumHandlerException(
					"\n\tWhen waiting for response from the checksum request from the resource layer \n\tan unexpected error was caught.\n\tOrigin Error: "
							+ e.toString());
		}

		return theFailedChecksumLoadModuleVector;
	}
}
