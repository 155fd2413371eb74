/*
 * Updates the FTP server settings of an upgrade package MO within the caller's Coordinator:
 * address, control file path, user id and password. The action is refused if it targets the init
 * UP or if either upgrade control file is missing on the node. The address is checked, the four
 * attributes are written, and a state of 4 is reset to 0, which the trace reports as
 * NOT_INSTALLED. ActionNotAllowedException propagates unchanged. MoAccessException and any other
 * Throwable are traced and rethrown as UpdateFTPServerDataException. The password is masked as
 * ***** in every trace and message.
 */
package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

import java.io.File;

import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.exception.UpdateFTPServerDataException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Class:
 * 		ActionUpdateFTP_ServerDataHandler
 * 		
 * Description:
 * 		Update of the FTP server data of an Upgrade Package.
 *
 */
public class ActionUpdateFTP_ServerDataHandler extends ActionHandler {

	public ActionUpdateFTP_ServerDataHandler(UpgradePackageMoExtended anUpgradePackageMo) {
		super(anUpgradePackageMo);
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "ActionUpdateFTP_ServerDataHandler(UpgradePackageMoExtended anUpgradePackageMo)", "anUpgradePackageMo: " + anUpgradePackageMo);
		}
	}

	/**
	 * 
	 * Set the values for Upgrade Control File upload.
	 * 
	 * Parameters:				
	 * 		anFTP_ServerIP_Address -
	 * 			IP address for remote FTP server.
	 * 		anUP_FilePathOnFTP_Server -
	 * 			The file path on the remote FTP server.
	 * 		anFTP_ServerUserID -
	 * 			The user id for remote FTP server.
	 * 		anFTP_ServerPassword -
	 * 			The password for remote FTP server.
	 * 		aCoordinator -
	 * 			Coordinator of the Ericsson MO model.
	 * 
	 * Exception:
	 * 		ActionNotAllowedException
	 * 			Thrown if the action has been initiated on the UP initiated on the node.
	 */
	public void updateFTP_ServerData (String anFTP_ServerIP_Address,
			String anUP_FilePathOnFTP_Server,
			String anFTP_ServerUserID,
			String anFTP_ServerPassword,
			Coordinator aCoordinator) throws UpdateFTPServerDataException, ActionNotAllowedException {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"updateFTP_ServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator",
					"anFTP_ServerIP_Address: " + anFTP_ServerIP_Address +
					"\n\tanUP_FilePathOnFTP_Server: " + anUP_FilePathOnFTP_Server +
					"\n\tanFTP_ServerUserID: " + anFTP_ServerUserID +
					"\n\tanFTP_ServerPassword: *****" +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator));
		}
		try {
			// Document number and revision, read through the caller's coordinator, identify the
			// package; both refusal checks run before any attribute is written.
			verifyActionNotInvokedOnTheInitUP(
					myUpgradePackageMo.getDocumentNumber(aCoordinator),
					myUpgradePackageMo.getDocumentRevision(aCoordinator));
			// Throws ActionNotAllowedException when either control file is missing, or
			// UpdateFTPServerDataException if the check itself fails.
			ensureUCFsExists();
			// Only the address is checked: null is rejected, and a 256-character address passes
			// while a 257-character one goes to the else branch; the other three values are stored
			// as given.
			if ((anFTP_ServerIP_Address != null) && (anFTP_ServerIP_Address.length() <= 256)) {
				// Each setter receives this handler and the same coordinator as the read calls
				// above.
				myUpgradePackageMo.setFTP_ServerIP_Address(anFTP_ServerIP_Address, this, aCoordinator);
				myUpgradePackageMo.setUCF_PathOnFTP_Server(anUP_FilePathOnFTP_Server, this, aCoordinator);
				myUpgradePackageMo.setFTP_ServerUserID(anFTP_ServerUserID, this, aCoordinator);
				myUpgradePackageMo.setFTP_ServerPassword(anFTP_ServerPassword, this, aCoordinator);
			}
			else {
				throw new IllegalInputDataException("The max length of the parameter ftpServerIpAddress is 256 characters." + "\n\t" +
						"ftpServerIpAddress: " + anFTP_ServerIP_Address);
			}
			
			
			// Only state 4 is changed, and it is set to 0; the trace calls the new state
			// NOT_INSTALLED.
			if (myUpgradePackageMo.getState(aCoordinator) == 4) {
				myUpgradePackageMo.setState(
						0,
						this, aCoordinator);
				
			Trace.log1(getClass(), "updateFTP_ServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator", 
					"The state of shadow Upgrade Package Mo has been set to " +
					"NOT_INSTALLED." + "\n\t" +
					"Product number: " + myUpgradePackageMo.getDocumentNumber(aCoordinator) +
					"\n\t" +
					"Revision: " + myUpgradePackageMo.getDocumentRevision(aCoordinator) );
			}
			else {
				// Any other state is left as is and only traced at level 20, together with the
				// masked input values.
				if ( Trace.valid(getClass(), 20)) {
					Trace.debug(getClass(), 20,
							"updateFTP_ServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator",
							"\n\tThe state of the upgrade package MO is " + myUpgradePackageMo.getState(aCoordinator) + "." +
							"\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address +
							"\n\tanUP_FilePathOnFTP_Server: " + anUP_FilePathOnFTP_Server +
							"\n\tanFTP_ServerUserID: " + anFTP_ServerUserID +
							"\n\tanFTP_ServerPassword: *****" +
							"\n\taCoordinator: " + SuLib.toString(aCoordinator));
				}
			}
		}
		catch (ActionNotAllowedException e) {
			if ( Trace.valid(getClass(), 22)) {
				Trace.debug(
						getClass(),
						22,
						"updateFTP_ServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)",
						"ActionNotAllowedException caught," +
						"ActionNotAllowedException info: " + e);
			}
			// Rethrown unwrapped so callers can tell a refusal apart from a failure.
			throw e;
		}
		catch (MoAccessException e) {
			Trace.error(getClass(), "updateFTP_ServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)", 
					"\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address +
					"\n\tanUP_FilePathOnFTP_Server: " + anUP_FilePathOnFTP_Server +
					"\n\tanFTP_ServerUserID: " + anFTP_ServerUserID +
					"\n\tanFTP_ServerPassword: *****" +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tMoAccessException caught.", e);

			// Wraps the MO access failure with the class name, method and every input, keeping the
			// password masked.
			throw new UpdateFTPServerDataException(
					"Class name: " + getClass().getName() + "\n\t" +
					"updateFTP_ServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)" + "\n\t" +
					"anFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\t" +
					"anUP_FilePathOnFTP_Server: " + anUP_FilePathOnFTP_Server + "\n\t" +
					"anFTP_ServerUserID: " + anFTP_ServerUserID + "\n\t" +
					"anFTP_ServerPassword: *****" + "\n\t" +
					"aCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tMoAccessException caught." +
					"\n\tMoAccessException: " + e +
					"\n\tMoAccessException data: " + e.toString());
		}
		catch (Throwable e) {
			Trace.error(getClass(), 
					"updateFTP_ServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)",
					"\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + 
					"\n\tanUP_FilePathOnFTP_Server: " + anUP_FilePathOnFTP_Server + 
					"\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + 
					"\n\tanFTP_ServerPassword: *****" +
					"\n\taCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tThrowable caught.", 
					e);

			// Any other Throwable is wrapped the same way, so apart from ActionNotAllowedException
			// callers only see UpdateFTPServerDataException.
			throw new UpdateFTPServerDataException(
					"Class name: " + getClass().getName() + "\n\t" +
					"updateFTP_ServerData(String anFTP_ServerIP_Address, String anUP_FilePathOnFTP_Server, String anFTP_ServerUserID, String anFTP_ServerPassword, Coordinator aCoordinator)" + "\n\t" +
					"anFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\t" +
					"anUP_FilePathOnFTP_Server: " + anUP_FilePathOnFTP_Server + "\n\t" +
					"anFTP_ServerUserID: " + anFTP_ServerUserID + "\n\t" +
					"anFTP_ServerPassword: *****" + "\n\t" +
					"aCoordinator: " + SuLib.toString(aCoordinator) +
					"\n\tThrowable caught." +
					"\n\tThrowable: " + e +
					"\n\tThrowable data: " + e.toString());
		}
	}

	/**
	 * 
	 * Ensure that the UCFs exists on the node
	 * 
	 * Exception:
	 * 		ActionNotAllowedException
	 * 			Thrown if at least one of the UCF files does not exists.
	 * 		UpdateFTPServerDataException
	 */
	private void ensureUCFsExists() throws ActionNotAllowedException, UpdateFTPServerDataException {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "ensureUCFsExists()");
		}
		try {
			// Use null coordinator since this is a shadow upgrade package mo.
			final File modifiedUcf =  new File(
					myUpgradePackageMo.getUpgradeControlFilePath(null)); 
			// The original copy is expected at the modified file's absolute path with "Original"
			// appended, for example /d/ucf.xml and /d/ucf.xmlOriginal.
			final File originalUcf = new File(
					modifiedUcf.getAbsoluteFile() + "Original");

			// Both files must exist; the message reports the absolute path and existence of each,
			// so a maintainer can see which one is missing.
			if ( !modifiedUcf.exists() || 
					!originalUcf.exists()) {
				
				throw new ActionNotAllowedException(
						"Not allowed since at least on of the UCF files are missing on the node." +
						 "\n\t" +
						"UCF " + 
						modifiedUcf.getAbsolutePath() + " exists: " + modifiedUcf.exists() +
						"\n\t" + 
						"UCF " + 
						 originalUcf.getAbsolutePath() + " exists: " + 
						 originalUcf.exists());
			
			}
		}
		catch (final ActionNotAllowedException e) {
			// Rethrown as is so the refusal is not turned into UpdateFTPServerDataException by the
			// catch below.
			throw e;
		}
		catch (final Throwable e) {
			// Failures while building the paths, such as a NullPointerException from new File when
			// the MO returns a null path, become UpdateFTPServerDataException carrying only the
			// cause's text.
			Trace.error(getClass(), "ensureUCFsExists()", "Throwable caught.", e);
			throw new UpdateFTPServerDataException(e.toString());
		}
	}

}
