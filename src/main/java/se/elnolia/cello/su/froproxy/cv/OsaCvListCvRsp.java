/*
 * Decodes signal 66568: a U32 result, a U32 count, then that many CV records. Each record becomes
 * a CelloCvData and is returned through getCv.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.su.froproxy.cv.interfaces.CelloCvData;

public class OsaCvListCvRsp extends UnlinkedSignal {
	public final static int SIGNO = 66568;

	private long result;
	private long numberOfCvs;
	private CelloCvData[] cv;
	private final static int CELLO_CV_MAX_TEXT_LENGTH = 41;

	public OsaCvListCvRsp() {
		super(SIGNO);
	}

	public long getResult() {
		return result;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public CelloCvData[] getCv() {
		return cv;
	}

	public long getNumberOfCvs() {
		return numberOfCvs;
	}

	public void initReceive() {
		SignalInputStream sis = getSignalInputStream();
		try {
			result = sis.readU32();
			numberOfCvs = sis.readU32();
			// The array is sized from the received count before any record is read. On an
			// IOException the empty catch leaves null entries for the records not yet reached.
			cv = new CelloCvData[(int) numberOfCvs];

			for (int i = 0; i < (int) numberOfCvs; i++) {
				long versionNumber = sis.readU32();
				String userIdentity = sis.readString();
				// Each text field takes a 41-byte slot. The skip assumes readString consumed the
				// characters plus one terminator, so a 19-character creation time skips 41 - 19 -
				// 1 = 21 bytes to reach the next slot.
				sis.skip(CELLO_CV_MAX_TEXT_LENGTH - userIdentity.length() - 1);
				String creationTime = sis.readString();
				sis.skip(CELLO_CV_MAX_TEXT_LENGTH - creationTime.length() - 1);
				String administrativeState = sis.readString();
				sis.skip(CELLO_CV_MAX_TEXT_LENGTH - administrativeState.length() - 1);
				String operationalState = sis.readString();
				sis.skip(CELLO_CV_MAX_TEXT_LENGTH - operationalState.length() - 1);
				String API_Version = sis.readString();
				sis.skip(CELLO_CV_MAX_TEXT_LENGTH - API_Version.length() - 1);
				String MOM_Version = sis.readString();
				sis.skip(CELLO_CV_MAX_TEXT_LENGTH - MOM_Version.length() - 1);
				String credentials = sis.readString();
				sis.skip(CELLO_CV_MAX_TEXT_LENGTH - credentials.length() - 1);
				// The version number and the seven texts are read in a fixed order and passed to
				// the constructor in that same order.
				cv[ i ] = new CelloCvData(versionNumber, userIdentity, creationTime, administrativeState, operationalState, API_Version, MOM_Version, credentials);
			}
		} catch (IOException e) {
		}
	}

	public void initSend() {
	}

}
