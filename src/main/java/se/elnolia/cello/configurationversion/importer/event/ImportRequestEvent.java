/*
 * Holds one request to fetch a zipped CV backup from an FTP server: the file path and name plus
 * the server address, user and password. Every value is set once in the constructor and read back
 * through getters. When trace level 20 is on, the constructor and each getter write a debug line.
 * The constructor trace and toString print the password only as "********" or "null".
 */
package se.elnolia.cello.configurationversion.importer.event;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.trace.Trace;

//-----------------------------------------------------------------------------
public class ImportRequestEvent extends EventObject{

	/**
	 * Path on the FTP server plus the backup zip name, stored exactly as given, including null.
	 */
	private String						filePathAndCvBackupZipName;
	private String						ftpServerIP_Address				= null;
	/**
	 * Unlike the path and address, the password and user id are public, so code outside this class
	 * can read or change them without going through the getters or their trace.
	 */
	public String						ftpServerPassword				= null;
	public String						ftpServerUserID					= null;

	//---------------------------------------------------------------------------
	public ImportRequestEvent(Object aSource, String aFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword) {
		// EventObject requires a source; the super call must come first, before any trace or field
		// assignment.
		super(aSource);

		if(Trace.valid(getClass(), 20)) {
			// the password itself is never written to the trace
			Trace.debug(getClass(), 20, "ImportRequestEvent(Object aSource, String aFilePathAndCvBackupZipName, " +
					"String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword)",
					"aSource: " + aSource +
					"\n\taFilePathAndCvBackupZipName: " + aFilePathAndCvBackupZipName +
					"\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address +
					"\n\tanFTP_ServerUserID: " + anFTP_ServerUserID +
					"\n\tanFTP_ServerPassword: " + (anFTP_ServerPassword == null ? "null" : "********"));
		}

		// No value is checked or trimmed, so null or empty strings pass straight through to the
		// getters.
		filePathAndCvBackupZipName	= aFilePathAndCvBackupZipName;
		ftpServerIP_Address			= anFTP_ServerIP_Address;
		ftpServerUserID				= anFTP_ServerUserID;
		ftpServerPassword			= anFTP_ServerPassword;
	}
	//---------------------------------------------------------------------------
	public String getFilePathAndCV_BackupZipName() {
		// The trace records only that the getter was called, not the value returned.
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getFilePathAndCV_BackupZipName()");
		}
		return filePathAndCvBackupZipName;
	}
	//---------------------------------------------------------------------------
	public String getFTP_ServerIP_Address() {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getFTP_ServerIP_Address()");
		}
		return ftpServerIP_Address;
	}
	//---------------------------------------------------------------------------
	public String getFTP_ServerPassword() {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getFTP_ServerPassword()");
		}
		// The password comes back in clear; only the trace and toString mask it.
		return ftpServerPassword;
	}
	//---------------------------------------------------------------------------
	public String getFTP_ServerUserID() {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getFTP_ServerUserID()");
		}
		return ftpServerUserID;
	}
	//---------------------------------------------------------------------------
	public String toString() {
		// Used for diagnostics; every field goes into the string as stored, except the password, which is masked.
		return
		"\n\tfilePathAndCvBackupZipName: " + filePathAndCvBackupZipName +
		"\n\tftpServerIP_Address: " + ftpServerIP_Address +
		"\n\tftpServerPassword: " + (ftpServerPassword == null ? "null" : "********") +
		"\n\tftpServerUserID: " + ftpServerUserID;
	}
}
//-----------------------------------------------------------------------------
