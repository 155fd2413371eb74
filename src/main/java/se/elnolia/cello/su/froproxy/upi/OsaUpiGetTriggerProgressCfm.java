/*
 * Carries a trigger-progress confirmation as an OSE signal: three unsigned 32-bit counts followed
 * by a byte list whose length is the third count. initSend writes the fields in this order and
 * initReceive reads them back in the same order, so the two methods must change together. On an
 * IOException the stack trace is printed and fields read before the failure keep their new values.
 */
package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * Fro UPI signal sent as response to UPI_GET_TRIGGER_PROGRESS_REQ. 
 */
public class OsaUpiGetTriggerProgressCfm extends UnlinkedSignal {
	public static final int SIGNO = 66636;

	/**
	 * These are held as long because an unsigned 32-bit value does not fit in a Java int.
	 */
	public long noOfNotReady, noOfReady, sizeOfNameList;
	/**
	 * The one-element default is replaced by the constructor argument or by initReceive.
	 */
	public int[] nameList = new int[1];

	public OsaUpiGetTriggerProgressCfm(long noOfNotReady, long noOfReady,
			long sizeOfNameList, int[] nameList) {
		super(SIGNO);
		this.noOfNotReady = noOfNotReady;
		this.noOfReady = noOfReady;
		this.sizeOfNameList = sizeOfNameList;
		this.nameList = nameList;
	}

	public OsaUpiGetTriggerProgressCfm() {
		super(SIGNO);

	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public void initReceive() {

		SignalInputStream is = getSignalInputStream();
		try {
			noOfNotReady = is.readU32();
			noOfReady = is.readU32();
			sizeOfNameList = is.readU32();

			// Reads as many bytes of the name list as sizeOfNameList says.
			nameList = is.readU8Array((int) sizeOfNameList);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void initSend() {
		SignalOutputStream os = getSignalOutputStream();
		try {
			os.writeU32(noOfNotReady);
			os.writeU32(noOfReady);
			os.writeU32(sizeOfNameList);
			// sizeOfNameList is written separately from the array, so the caller must keep it
			// equal to nameList.length for the receiver to read the right byte count.
			os.writeU8Array(nameList);


		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
