/*
 * Encodes the PIU no-rollback request as a 32-bit count followed by one pair of 16-bit numbers per
 * entry, taken from two parallel arrays; initReceive reads nothing.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * Fro UPI signal.
 */
public class OsaUpiPiuNoRollbackReq extends UnlinkedSignal  {
	public static final int SIGNO	= 67373;
	public int  numberOfPius;
	public int[] switchModuleNumberList, asciiPortNumberList;

	
	/**
	 * Arrays stay null and the count stays 0, so initSend writes only a zero count.
	 */
	public OsaUpiPiuNoRollbackReq(){
		super(SIGNO);

	}

	public OsaUpiPiuNoRollbackReq(int[] switchModuleNumberList, int[] asciiPortNumberList){
		super(SIGNO);
		this.switchModuleNumberList = switchModuleNumberList;
		this.asciiPortNumberList = asciiPortNumberList;
		// The count comes from the first array alone, so the second must be at least as long or
		// initSend throws ArrayIndexOutOfBoundsException, which the IOException catch does not
		// handle.
		this.numberOfPius 		= switchModuleNumberList.length;

	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public void initReceive() {
	}

	public void initSend() {

		SignalOutputStream os 	= getSignalOutputStream();

		try {
			os.writeU32(numberOfPius);   			
			// Two entries give 4 + 2 * (2 + 2) = 12 bytes of payload.
			for(int i = 0; i<numberOfPius; i++){
				os.writeU16(switchModuleNumberList[i]);			
				os.writeU16(asciiPortNumberList[i]);
			}


		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
