package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * Response signal whose body is one U16 result, the width the software install process uses for
 * its results. The result given to the constructor is what a sender writes; a received signal
 * holds the result read from its body.
 */
public class FroRsp11 extends UnlinkedSignal implements FroRspi {

	protected int SIGNO = 0;

	protected int result;

	public FroRsp11(int signalNumber, int result) {
		super(signalNumber);
		this.SIGNO = signalNumber;
		this.result = result;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public int getResult() {
		return result;
	}

	public void initSend() {
		SignalOutputStream signalOutputStream = getSignalOutputStream();
		try {
			// Written as U16, the width initReceive reads. Sender and receiver must use the same
			// width, which differs from the U32 of FroRsp10.
			signalOutputStream.writeU16(result);
		} catch (IOException e) {
			MessageLog.traceError(getClass(), "Writing response failed", e);
		}
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			// A U16 fits in an int, so the cast loses nothing and the result stays within 0 to
			// 65535.
			result = (int) signalInputStream.readU16();
		} catch (IOException e) {
			// On a read failure, result keeps the constructor's value and the error is only
			// logged.
			MessageLog.traceError(getClass(), "Reading response failed", e);
		}
	}
}
