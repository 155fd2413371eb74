/*
 * Decodes signal 66882: a result word, then, only when the result is 0, an upIdentity, a delete
 * status, a count and that many CV names wrapped in CelloCvUpRelationData.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import se.elnolia.cello.su.froproxy.cv.interfaces.CelloCvUpRelationData;
import se.elnolia.cello.support.debug.MessageLog;

public class OsaCvListUpCvRsp extends UnlinkedSignal {
	public final static int SIGNO = 66882;
	private long result;
	private String upIdentity;
	private long deleteStatus;
	private long numberOfCvs;
	private CelloCvUpRelationData[] cv;
	public final static int CELLO_CV_MAX_TEXT_LENGTH = 41;
	public final static int CELLO_CV_NAME_USAGE_MAX_TEXT_LENGTH = 84;

	public OsaCvListUpCvRsp() {
		super(SIGNO);
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public long getResult() {
		return result;
	}

	/**
	 * @return the upIdentity
	 */
	public String getUpIdentity() {
		return upIdentity;
	}

	/**
	 * @return the deleteStatus
	 */
	public long getDeleteStatus() {
		return deleteStatus;
	}

	/**
	 * @return the numberOfCvs
	 */
	public long getNumberOfCvs() {
		return numberOfCvs;
	}

	/**
	 * @return the cv
	 */
	public CelloCvUpRelationData[] getCV() {
		return cv;
	}

	public void initReceive() {
		SignalInputStream sis = getSignalInputStream();
		try {
			result = sis.readU32();
			// With a nonzero result nothing more is read, so upIdentity and cv stay null and both
			// counts stay 0.
			if (result == 0L) {
				upIdentity = sis.readString();
				// upIdentity sits in a 41-byte slot, while each CV name below uses an 84-byte
				// slot. An 8-character CV name is therefore followed by a skip of 84 - 8 - 1 = 75
				// bytes.
				sis.skip(CELLO_CV_MAX_TEXT_LENGTH - upIdentity.length() - 1);
				deleteStatus = sis.readU32();
				numberOfCvs = sis.readU32();
				cv = new CelloCvUpRelationData[(int) numberOfCvs];
				for (int i = 0; i < numberOfCvs; i++) {
					String cvName = sis.readString();
					sis.skip(CELLO_CV_NAME_USAGE_MAX_TEXT_LENGTH - cvName.length() - 1);
					cv[i] = new CelloCvUpRelationData(cvName);
				}
			}
		} catch (Exception e) {
			MessageLog.traceError(getClass(), "Exception caught while retreiving data from signal OsaCvListUpCvRsp." + "result: " + result + "deleteStatus: " + deleteStatus + "numberOfCvs: "
					+ numberOfCvs + "cv: " + cv, e);
			// Any exception, not only IOException, is logged and result is forced to 99. A caller
			// checking getResult then sees a nonzero value even when the received result was 0.
			result = 99;
		}
	}

	public void initSend() {
	}
}
