// Stand-in for the node's upgrade control process (the UPI function that the program's
// su.froproxy.upi.OsaUpiProxy talks to by signals, hunted as CELLO_UPGRADE_CONTROL_SERVER): it
// confirms each request. No application upgrade entity (C-AUE) subscribes to upgrade triggers on
// this node, so a trigger is confirmed at once with none left not ready, and no AUE indication is
// sent.
package se.elnolia.cello.nodehost;

import enea.ose.system.Signal;
import se.elnolia.cello.common.fropxy.FroRsp10;
import se.elnolia.cello.su.froproxy.upi.OsaUpi2PiuNoRollbackReq;
import se.elnolia.cello.su.froproxy.upi.OsaUpiChangeErrorEscCfm;
import se.elnolia.cello.su.froproxy.upi.OsaUpiChangeErrorEscReq;
import se.elnolia.cello.su.froproxy.upi.OsaUpiPiuNoRollbackReq;
import se.elnolia.cello.su.froproxy.upi.OsaUpiResetRollbackReq;
import se.elnolia.cello.su.froproxy.upi.OsaUpiSetSuperTimerReq;
import se.elnolia.cello.su.froproxy.upi.OsaUpiStartUpgradeTriggReq;
import se.elnolia.cello.su.froproxy.upi.UpiSigNo;

public class UpgradeControlPeer extends NodePeer {

    /** The name that OsaUpiProxy's session hunts. */
    public static final String PROCESS_NAME = "CELLO_UPGRADE_CONTROL_SERVER";

    /** The confirms' value for an accepted request. */
    static final int REQUEST_OK = 1;

    /** The trigger confirm's result CELLO_UPI_OK. */
    static final int CELLO_UPI_OK = 0;

    private static final Class[] REQUESTS = {OsaUpiChangeErrorEscReq.class, OsaUpiSetSuperTimerReq.class,
            OsaUpiStartUpgradeTriggReq.class, OsaUpiPiuNoRollbackReq.class, OsaUpi2PiuNoRollbackReq.class,
            OsaUpiResetRollbackReq.class};

    public UpgradeControlPeer() {
        super(PROCESS_NAME, new String[] {"R1D", "R1C"}, REQUESTS);
    }

    protected void handle(Signal aRequest) {
        if (aRequest instanceof OsaUpiChangeErrorEscReq) {
            answer(aRequest, new OsaUpiChangeErrorEscCfm(REQUEST_OK));
        } else if (aRequest instanceof OsaUpiSetSuperTimerReq) {
            answer(aRequest, new FroRsp10(UpiSigNo.OSA_UPI_SET_SUPER_TIMER_CFM, REQUEST_OK));
        } else if (aRequest instanceof OsaUpiStartUpgradeTriggReq) {
            // result, number of C-AUEs not ready, size of their name list (none)
            answer(aRequest, new Reply(UpiSigNo.OSA_UPI_START_UPGRADE_TRIGG_CFM2).u32(CELLO_UPI_OK).u32(0).u32(0));
        } else if (aRequest instanceof OsaUpiPiuNoRollbackReq || aRequest instanceof OsaUpi2PiuNoRollbackReq) {
            answer(aRequest, new Reply(UpiSigNo.OSA_UPI_PIU_NO_ROLLBACK_CFM).u32(REQUEST_OK));
        } else if (aRequest instanceof OsaUpiResetRollbackReq) {
            answer(aRequest, new Reply(UpiSigNo.OSA_UPI_RESET_ROLLBACK_CFM).u32(REQUEST_OK));
        }
    }
}
