package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * <code>FroUnsubscribePmReq</code> is used to send request
 * to unsubscribe on certain types of PM counters for a PDF.
 * 
 */
public class MaoFroUnsubscribePmReq extends UnlinkedSignal {
	private int txId;
	private int clientId;
	private int froType;
	private long[] pmAttrList;
	private int froIdList[];

	private static final int SIGNO = 721091;

	/**
	 * Constructor.
	 * @param froIdList Id of the instances of the managed object for which the PDF will be generated
	 * @param pmAttrList A bit vector interpreted as a PM counter dictionary for the the PDF to be created by the FRO
	 */
	public MaoFroUnsubscribePmReq(int txId, int clientId, int froType, int[] froIdList, long[] pmAttrList) {
		super(SIGNO);
		this.txId = txId;
		this.clientId = clientId;
		this.froType = froType;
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
			// The layout matches the subscribe request except that collectionInterval is absent.
			output.writeU32(txId);
			output.writeU32(clientId);
			output.writeU32(froType);
			output.writeU32(froIdList.length);
			for (int i = 0; i < froIdList.length; i++) {
				// Every fro id gets its own struct carrying the same pmAttrList.
				new CelloMaoFroPmDataStruct(froType, froIdList[i], 0, pmAttrList).send(output);
			}
			
			output.flush();
		} catch (java.io.IOException e) {
			MessageLog.traceError(this.getClass(), "Not able to write signal to stream", 	e);
		}
	}
}
