package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * Response to a CV usage query, decoded from the wire in initReceive. The fields are read in a
 * fixed order that must match the sender's layout.
 */
public class OsaCvGetCvUsageRsp extends UnlinkedSignal {
	public final static int SIGNO = 66570;

	private long result;
	private String startable = "";
	private String loaded = "";

	private String executingCv = "";
	private String lastCreatedCv = "";
	private long rollbackStatus;
	private long rollbackTimerValue;
	private long rollbackCounterValue;
	private long counterExists;
	private long counterValue;
	private long numberOfRollbacks;
	private String[] rollbacks;
	/**
	 * Size of each fixed text slot on the wire, terminator included.
	 */
	private final static int CELLO_CV_MAX_TEXT_LENGTH = 41;

	public int getSignalNumber() {
		return SIGNO;
	}

	/**
	 * @return the result
	 */
	public long getResult() {
		return result;
	}

	/**
	 * @return the startable configuration version (starting point)
	 */
	public String getStartable() {
		return startable;
	}

	/**
	 * @return the Cv that is loaded at the moment
	 */
	public String getLoaded() {
		return loaded;
	}

	/**
	 * @return the counterExists
	 */
	public long getCounterExists() {
		return counterExists;
	}

	/**
	 * @return the counterValue
	 */
	public long getCounterValue() {
		return counterValue;
	}

	/**
	 * @return the numberOfRollbacks
	 */
	public long getNumberOfRollbacks() {
		return numberOfRollbacks;
	}

	/**
	 * @return the list of rollback cv
	 */
	public String[] getRollbacks() {
		return rollbacks;
	}

	/**
	 * @return the rollback status
	 */
	public long getRollbackStatus() {
		return rollbackStatus;
	}

	/**
	 * @return the rollback timer value
	 */
	public long getRollbackTimerValue() {
		return rollbackTimerValue;
	}

	/**
	 * @return the rollback counter value
	 */
	public long getRollbackCounterValue() {
		return rollbackCounterValue;
	}

	/**
	 * @return The configuration version the Cello node was executing when it crashed
	 */
	public String getExecutingCv() {
		return executingCv;
	}

	/**
	 * @return The configuration version the Cello node had created before it crashed
	 */
	public String getLastCreatedCv() {
		return lastCreatedCv;
	}

	/**
	 * Creates the unlinked Signal
	 * 
	 */
	public OsaCvGetCvUsageRsp() {
		super(SIGNO);
	}

	public void initReceive() {
		SignalInputStream sis = getSignalInputStream();
		try {
			result = sis.readU32();
			startable = sis.readString();
			// Each text field sits in a fixed slot of 41 bytes, including the terminator. After
			// reading the string, the rest of the slot is skipped so the next field starts at the
			// right offset. For example, "CV1" uses 4 bytes, so 41 - 3 - 1 = 37 bytes are skipped.
			sis.skip(CELLO_CV_MAX_TEXT_LENGTH - startable.length() - 1);
			loaded = sis.readString();
			sis.skip(CELLO_CV_MAX_TEXT_LENGTH - loaded.length() - 1);
			executingCv = sis.readString();
			sis.skip(CELLO_CV_MAX_TEXT_LENGTH - executingCv.length() - 1);
			lastCreatedCv = sis.readString();
			sis.skip(CELLO_CV_MAX_TEXT_LENGTH - lastCreatedCv.length() - 1);

			rollbackStatus = sis.readU32();
			rollbackTimerValue = sis.readU32();
			rollbackCounterValue = sis.readU32();

			counterExists = sis.readU32();
			counterValue = sis.readU32();
			numberOfRollbacks = sis.readU32();

			// The array is sized from the received count, and each entry takes one fixed 41-byte
			// slot.
			rollbacks = new String[(int) numberOfRollbacks];
			for (int i = 0; i < numberOfRollbacks; i++) {
				rollbacks[i] = sis.readString();
				sis.skip(CELLO_CV_MAX_TEXT_LENGTH - rollbacks[i].length() - 1);
			}

		} catch (IOException e) {
		}
	}

	public void initSend() {
	}
}
