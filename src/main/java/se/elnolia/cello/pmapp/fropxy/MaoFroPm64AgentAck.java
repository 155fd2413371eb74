/*
 * Acknowledge signal 721102 with no payload; both init methods do nothing, so nothing is read or
 * written.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.system.UnlinkedSignal;

public class MaoFroPm64AgentAck extends UnlinkedSignal {

    private static final int SIGNO = 721102;

    public MaoFroPm64AgentAck() {
        super(SIGNO);
    }

    public void initReceive() {
        // Do nothing
    }

    public void initSend() {
        // Don't care
    }
}
