/*
 * Acknowledge signal 721106 with no fields; both init methods are empty.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.system.UnlinkedSignal;

public class MaoFroPm64AgentSplitAck extends UnlinkedSignal {

    private static final int SIGNO = 721106;

    public MaoFroPm64AgentSplitAck() {
        super(SIGNO);
    }

    public void initReceive() {

    }

    public void initSend() {
    }

}
