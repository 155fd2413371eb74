/*
 * Builds subscribe and unsubscribe PM request signals for one FRO type, splitting the FRO id list
 * into chunks so that each request stays within a byte limit. Every request carries the full
 * attribute list and the same transaction, client and interval values.
 */
package se.elnolia.cello.pmapp.fropxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SignalCreator {
    private int txId;
    private int clientId;
    private int froType;
    private int collectionInterval;
    private int[] froIdList;
    private long[] pmAttrList;
    private static final int SIGNAL_MAX_LENGTH = 16000;
    private static final int STRUCT_HEADER_LENGTH = 16;
    private static final int ATTRIBUTE_LENGTH = 4;
    private static final int HEADER_LENGTH_PMSUBSCRIBE = 20;
    private static final int HEADER_LENGTH_PMUNSUBSCRIBE = 16;

    public SignalCreator(int txId, int clientId, int froType, int collectionInterval, int[] froIdList, long[] pmAttrList) {
        this.txId = txId;
        this.clientId = clientId;
        this.froType = froType;
        this.collectionInterval = collectionInterval;
        this.froIdList = froIdList;
        this.pmAttrList = pmAttrList;
    }

    public List createSubscribeSignal() {
        // 20 and 16 are the subscribe and unsubscribe header sizes, the values of
        // HEADER_LENGTH_PMSUBSCRIBE and HEADER_LENGTH_PMUNSUBSCRIBE.
        List froIdPartitions = partitionFroIds(20);
        List signalList = new Vector();
        for (int i = 0; i < froIdPartitions.size(); i++) {
            MaoFroSubscribePmReq subReq = new MaoFroSubscribePmReq(this.txId, this.clientId, this.froType, this.collectionInterval, (int[]) froIdPartitions.get(i), this.pmAttrList);
            signalList.add(subReq);
        }
        return signalList;
    }

    public List createUnsubscribeSignal() {
        List froIdPartitions = partitionFroIds(16);
        List signalList = new Vector();
        for (int i = 0; i < froIdPartitions.size(); i++) {
            MaoFroUnsubscribePmReq unsubReq = new MaoFroUnsubscribePmReq(this.txId, this.clientId, this.froType, (int[]) froIdPartitions.get(i), this.pmAttrList);
            signalList.add(unsubReq);
        }
        return signalList;
    }

    // Splits the FRO ids into chunks so that each signal stays within SIGNAL_MAX_LENGTH bytes
    private List partitionFroIds(int headerLength) {
        // Each id costs 4 bytes per attribute plus a 16-byte struct header. With 10 attributes
        // that is 56 bytes per id, so a subscribe chunk holds 285 ids (20 + 285*56 = 15980) and
        // the 286th id starts a new chunk.
        int froIdLen = ATTRIBUTE_LENGTH * this.pmAttrList.length + 16;
        int signalPos = 0;
        int length = 0;
        int count = headerLength;
        List partitions = new ArrayList();
        for (int i = 0; i < this.froIdList.length; i++) {
            count += froIdLen;
            if (count > SIGNAL_MAX_LENGTH) {
                int[] temp = new int[length];
                for (int j = 0; j < temp.length; j++) {
                    temp[j] = this.froIdList[j + signalPos];
                }
                partitions.add(temp);
                signalPos = i;
                length = 0;
                // The new chunk begins at id i, so its byte count already includes that id.
                count = headerLength + froIdLen;
            }
            length++;
        }
        // While signalPos is still 0, the whole array is added as the single partition, as the
        // same array object. An empty id list also ends up here and yields one signal with no ids.
        if (signalPos == 0) {
            partitions.add(this.froIdList);
        } else {
            int[] temp2 = new int[length];
            for (int j2 = 0; j2 < temp2.length; j2++) {
                temp2[j2] = this.froIdList[j2 + signalPos];
            }
            partitions.add(temp2);
        }
        return partitions;
    }
}
