/*
 * Sends a CV name and two directory paths as signal 67698. The constructor stores the three values
 * and initSend writes them into the signal in a fixed order.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaCvGetStartupFilesReq extends UnlinkedSignal {

	/**
	 * These stay null until the three-argument constructor sets them. initSend converts all three,
	 * so that constructor must be the one used before sending.
	 */
	private String backupCV_DirPath = null;
	private String createdNodeDirPath = null;
	private String cvName = null;

	public final static int SIGNO = 67698;

	public int getSignalNumber() {
		return SIGNO;
	}

	public String getBackupCV_DirPath() {
		return backupCV_DirPath;
	}

	public String getCreatedNodeDirPath() {
		return createdNodeDirPath;
	}

	public String getCV_Name() {
		return cvName;
	}

	/**
	 * Creates the unlinked Signal
	 * 
	 */
	public OsaCvGetStartupFilesReq(String aCV_Name, String aBackupCV_DirPath, String aCreatedNodeDirPath) {
		super(SIGNO);
		// The level-20 guard means the long trace string is built only when debug tracing is on
		// for this class.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "OsaCvGetStartupFilesReq( String aCV_Name, String aBackupCV_DirPath, String aCreatedNodeDirPath )", "aCV_Name: " + aCV_Name + "\n\taBackupCV_DirPath: "
					+ aBackupCV_DirPath + "\n\taCreatedNodeDirPath: " + aCreatedNodeDirPath);
		}
		cvName = aCV_Name;
		backupCV_DirPath = aBackupCV_DirPath;
		createdNodeDirPath = aCreatedNodeDirPath;
	}

	public void initReceive() {
	}

	public void initSend() {
		SignalOutputStream sos = getSignalOutputStream();
		try {
			// Each value becomes an int array of a fixed length: 41 for the name and 256 for each
			// path. The writes below follow the order name, backup path, created-node path, and
			// that order is the layout the receiver reads.
			int[] theCV_Name = MaoFroTypeConverter.string2intArray(cvName, 41);
			int[] theBackupCV_DirPath = MaoFroTypeConverter.string2intArray(backupCV_DirPath, 256);
			int[] theCreatedNodeDirPath = MaoFroTypeConverter.string2intArray(createdNodeDirPath, 256);
			sos.writeU8Array(theCV_Name);
			sos.writeU8Array(theBackupCV_DirPath);
			sos.writeU8Array(theCreatedNodeDirPath);
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend()", "cvName: " + cvName + "\n\ttheCV_Name: " + SuLib.toString(theCV_Name) + "\n\tbackupCV_DirPath: " + backupCV_DirPath
						+ "\n\ttheBackupCV_DirPath: " + SuLib.toString(theBackupCV_DirPath) + "\n\tcreatedNodeDirPath: " + createdNodeDirPath + "\n\ttheCreatedNodeDirPath: "
						+ SuLib.toString(theCreatedNodeDirPath));
			}
			// flush pushes the written bytes into the signal. An IOException from any write or
			// from the flush is traced together with all three inputs and is not rethrown.
			sos.flush();
		} catch (IOException ioex) {
			Trace.error(getClass(), "initSend()", "Reading FRO response failed" + "cvName: " + cvName + "\n\tbackupCV_DirPath: " + backupCV_DirPath + "\n\tcreatedNodeDirPath: "
					+ createdNodeDirPath, ioex);
		}
	}
}
