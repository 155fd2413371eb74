package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * <code>FroUnsubscribePmCfm</code> is used by the MAO to
 * receive the result of the FroUnsubscribePmReq from the FRO.
 * 
 */
public class MaoFroUnsubscribePmCfm extends UnlinkedSignal {
	
	private String resultText;

	private int result;

	private static final int SIGNO = 721092;

	/**
	 * Constructor.
	 */
	public MaoFroUnsubscribePmCfm() {
		super(SIGNO);
	}

	/**
	 * Called when the signal is received.
	 */
	public void initReceive() {
		SignalInputStream input = getSignalInputStream();
		try {
			// The result code is read before the text; the sender writes them in this order.
			result = (int) input.readU32();
			resultText = input.readString();
		} catch (java.io.IOException e) {
			// If reading fails, result stays 0 and resultText stays null.
			MessageLog.traceError(this.getClass(), "Reading failed", e);
		}
	}

	/**
	 * Called when the signal is sent.
	 */
	public void initSend() {
	}

	/** Attributes of the signal. */

	public int getResult() {
		return result;
	}

	public String getResultText() {
		return resultText;
	}
	
}
