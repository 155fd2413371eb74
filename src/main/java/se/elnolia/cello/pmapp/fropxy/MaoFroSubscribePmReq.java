package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * <code>FroSubscribePmReq</code> is used to send request to subscribe on certain types of PM counters for a PDF.
 * 
 */
public class MaoFroSubscribePmReq extends UnlinkedSignal {
	private int txId;
	private int clientId;
	private int froType;
	private int collectionInterval;
	private int froIdList[];
	private long[] pmAttrList;

	private static final int SIGNO = 721089;

	/**
	 * Constructor.
	 * 
	 * @param collectionInterval
	 *            Collection interval in seconds for the PDF
	 * @param froIdList
	 *            Id of the instances of the managed object for which the PDF will be generated
	 * @param pmAttrList
	 *            A bit vector interpreted as a PM counter dictionary for the the PDF to be created by the FRO
	 */
	public MaoFroSubscribePmReq(int txId, int clientId, int froType, int collectionInterval, int[] froIdList, long[] pmAttrList) {
		super(SIGNO);
		this.txId = txId;
		this.clientId = clientId;
		this.froType = froType;
		this.collectionInterval = collectionInterval;
		this.froIdList = froIdList;
		this.pmAttrList = pmAttrList;
	}

	/**
	 * Called when the signal is received.
	 */
	public void initReceive() {
	}

	/**
	 * Called when the signal is sent.
	 */
	public void initSend() {
		SignalOutputStream output = getSignalOutputStream();
		try {
			// The write order must match what the receiving FRO parses: txId, clientId, froType,
			// collectionInterval, the count, then one data struct per fro id.
			output.writeU32(txId);
			output.writeU32(clientId);
			output.writeU32(froType);
			output.writeU32(collectionInterval);
			// This count tells the receiver how many structs follow, so it must equal the number
			// written by the loop below.
			output.writeU32(froIdList.length);
			for (int i = 0; i < froIdList.length; i++) {
				// Every fro id gets its own struct carrying the same froType and pmAttrList. For
				// example, ids {5,7} produce two structs that differ only in the id.
				new CelloMaoFroPmDataStruct(froType, froIdList[i], 0, pmAttrList).send(output);
			}
			
			output.flush();
		} catch (java.io.IOException e) {
			MessageLog.traceError(this.getClass(), "Not able to write signal to stream",	e);
		}
	}
}
