/*
 * Builds an outgoing signal that carries a CV name and a directory path. The constructor only
 * stores the two strings and optionally traces them. initSend serializes them as a 41-element and
 * then a 256-element U8 array and flushes, and nothing is read on receive.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaCvCopyFilesFromCvReq extends UnlinkedSignal {
	private String dirPath;
	private String cvName;
	public static final int SIGNO = 0x10870;

	public OsaCvCopyFilesFromCvReq(final String cvName, final String dirPath) {
		super(SIGNO);
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"OsaCvCopyFilesFromCvReq( String aCV_Name, String aDirPath )",
							"aCV_Name: " + cvName + "\n\taDirPath: " + dirPath);
		}
		this.cvName = cvName;
		this.dirPath = dirPath;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public String getDirPath() {
		return dirPath;
	}

	public String getCV_Name() {
		return cvName;
	}

	public void initReceive() {
	}

	/**
	 * The order of the two writes fixes the layout: the name comes first and the path second.
	 * Swapping them changes what the receiver finds at each offset.
	 */
	public void initSend() {
		final SignalOutputStream out = getSignalOutputStream();
		try {
			final int[] theCV_Name = MaoFroTypeConverter.string2intArray(
					cvName, 41);
			out.writeU8Array(theCV_Name);
			final int[] theDirPath = MaoFroTypeConverter.string2intArray(
					dirPath, 256);
			out.writeU8Array(theDirPath);

			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend()", "cvName: "
						+ cvName + "\n\ttheCV_Name: "
						+ SuLib.toString(theCV_Name) + "\n\tdirPath: "
						+ dirPath + "\n\ttheDirPath: "
						+ SuLib.toString(theDirPath));
			}

			out.flush();
		} catch (IOException e) {
			// An I/O failure is only traced and not rethrown, so the caller gets no sign that the
			// written data may be incomplete.
			Trace.error(getClass(), "initSend()",
					"Reading FRO response failed\n\tdirPath: " + dirPath
							+ "\n\tcvName: " + cvName, e);
		}
	}
}
