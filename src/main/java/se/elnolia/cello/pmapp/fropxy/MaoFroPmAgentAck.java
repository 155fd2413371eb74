/*
 * Acknowledge signal 721101 with no payload; both init methods are empty, so nothing is read or
 * written.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.system.UnlinkedSignal;

public class MaoFroPmAgentAck extends UnlinkedSignal {

    private static final int SIGNO = 721101;

    public MaoFroPmAgentAck() {
        super(SIGNO);
    }

    public void initReceive() {
        // Do nothing
    }

    public void initSend() {
        // Don't care
    }
}
