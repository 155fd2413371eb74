/*
 * Serializes a backup request. The constructor stores a zip archive name, a CV name and a file
 * path, and initSend writes them as U8 arrays of 256, 41 and 256 elements in that order before
 * flushing. Nothing is read on receive.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvCreateBackupReq extends UnlinkedSignal {

	public static final int SIGNO = 0x10836;

	private String zipArchiveName;
	private String filePath;
	private String cvName;

	@Override
	public int getSignalNumber() {
		return SIGNO;
	}

	public String getZipArchiveName() {
		return zipArchiveName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getCvName() {
		return cvName;
	}

	/**
	 * The arguments come in the order archive name, CV name, file path. Both outer strings use
	 * size 256, so swapping them at a call site passes every size check unnoticed.
	 */
	public OsaCvCreateBackupReq(String zipArchiveName, String cvName, String filePath) {
		super(SIGNO);
		this.zipArchiveName = zipArchiveName;
		this.cvName = cvName;
		this.filePath = filePath;
	}

	@Override
	public void initReceive() {
	}

	@Override
	public void initSend() {
		SignalOutputStream out = getSignalOutputStream();
		try {
			int[] zipName = MaoFroTypeConverter.string2intArray(zipArchiveName, 256);
			out.writeU8Array(zipName);
			int[] configVersionName = MaoFroTypeConverter.string2intArray(cvName, 41);
			out.writeU8Array(configVersionName);
			int[] filePathName = MaoFroTypeConverter.string2intArray(filePath, 256);
			out.writeU8Array(filePathName);

			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend()",
						"zipArchiveName: " + zipArchiveName +
							"\n\tcvName: " + cvName	+
							"\n\tfilePath: " + filePath);
			}

			out.flush();
		} catch (IOException e) {
			Trace.error(
					getClass(),
					"initSend()",
					"Reading FRO response failed\n\tzipArchiveName: "
							+ zipArchiveName + "\n\tfilePath: " + filePath
							+ "\n\tcvName: " + cvName, e);
		}
	}
}
