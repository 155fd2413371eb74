/*
 * Acknowledge signal 721105 with no fields of its own; both init methods are empty.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.system.UnlinkedSignal;

public class MaoFroPmAgentSplitAck extends UnlinkedSignal {

    private static final int SIGNO = 721105;

    public MaoFroPmAgentSplitAck() {
        super(SIGNO);
    }

    public void initReceive() {

    }

    public void initSend() {
    }

}
