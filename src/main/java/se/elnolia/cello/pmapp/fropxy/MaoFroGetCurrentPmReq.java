/*
 * Builds the current-PM request: client id, FRO type, id count, then one record per FRO id. Each
 * record is written by CelloMaoFroPmDataStruct.send with suspect flag 0 and no counters.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class MaoFroGetCurrentPmReq extends UnlinkedSignal {

    private int clientId;
    private int froType;
    private int[] froIdList;
    private static final int SIGNO = 721093;

    public MaoFroGetCurrentPmReq(int clientId, int froType, int[] froIdList) {
        super(SIGNO);
        this.clientId = clientId;
        this.froType = froType;
        this.froIdList = froIdList;
    }

    public void initReceive() {
    }

    public void initSend() {

        SignalOutputStream sos = getSignalOutputStream();

        try {
            sos.writeU32(clientId);
            sos.writeU32(froType);
            sos.writeU32(froIdList.length);

            for (int i = 0; i < froIdList.length; i++) {
                // For froType 3 and ids {7, 9} the record headers are 3, 7, 0, 0 and 3, 9, 0, 0,
                // each followed by an empty S32 array.
                CelloMaoFroPmDataStruct froPmDataStruct = new CelloMaoFroPmDataStruct(froType, froIdList[i]);
                froPmDataStruct.send(sos);
            }

            sos.flush();

        } catch (IOException e) {

            // Write failures are logged and not rethrown.
            MessageLog.traceError(this.getClass(), "Not able to write signal to stream", e);
        }

    }
}
