/*
 * Wraps an empty OSE signal and keeps its signal number so getSignalNumber returns it.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.system.EmptySignal;

public class FroEmptySignal extends EmptySignal {
	protected int SIGNO = 0;

	public FroEmptySignal(int signalNumber) {
		super(signalNumber);
		this.SIGNO = signalNumber;
	}

	public int getSignalNumber() {
		return SIGNO;
	}
}
