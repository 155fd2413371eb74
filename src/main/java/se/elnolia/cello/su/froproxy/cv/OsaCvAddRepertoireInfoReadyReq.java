package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 *  Wrapper for the OSA_CV_ADD_REPERTOIRE_INFO_READY_REQ signal.
 *  The OSA_CV_ADD_REPERTOIRE_INFO_READY_REQ signal signals that:<br>
 *     <ul>
 *     <li>all PIU program instances have been created and</li>
 *     <li>the PIU repertoire and</li>
 *     <li>the Load Lists</li>
 *     </ul>
 *     in the CVMC have been updated.<br>
 *  The OSA_CV_ADD_REPERTOIRE_INFO_READY_REQ signal shall be sent 
 *  when the add PIU repertoire sequence has been completed.
 */
public class OsaCvAddRepertoireInfoReadyReq extends UnlinkedSignal {

	/**
	 * This number is sent in the signal header, and the receiver picks the decoder by this number.
	 */
	public static final int SIGNO = CvSigNo.OSA_CV_ADD_REPERTOIRE_INFO_READY_REQ;

	
	// Signal parameters, normally accessed through getters.
	private String myCV_Name = null;
	/**
	 * Sent as an unsigned 32-bit value, 1 or 0, through boolean2int.
	 */
	private boolean myIsExecutionToBeAborted = false;
	

 	/**
 	 *  Default signal constructor. A Signal wrapper class needs that one.   
 	 */
	public OsaCvAddRepertoireInfoReadyReq() {
		// Needed by the signal framework; fields stay null and false when this constructor is
		// used.
		super (SIGNO);
	}

	/**
	 *  Constructor for the signal wrapper.
 	 *  @param aCvName CV name
 	 *  @param aIsExecutionToBeAborted If <code>true</code> the execution is to be aborted
	 */
	public OsaCvAddRepertoireInfoReadyReq(
		String aCvName,
		boolean aIsExecutionToBeAborted) {
			super (SIGNO);
			myCV_Name = aCvName;
			myIsExecutionToBeAborted = aIsExecutionToBeAborted;
	}
	
 	/**
 	 *  Tells the signal number. The signal number is unique throughout
 	 *  the domain in which OSA is active.
 	 *  @return Signal number.
 	 */
	public int getSignalNumber() {
   		return SIGNO;
	}


 	/**
 	 *  Fetches the CV name.
 	 *  @return The CV name.
 	 */
	public String getCV_Name() {
		return myCV_Name;
	}

	/**
 	 *  Fetches the isExecutionToBeAborted flag.
 	 *  @return <code>true</code> if the execution is to be aborted, otherwise <code>false</code>.
	 */
	public boolean getIsExecutionToBeAborted() {
		return myIsExecutionToBeAborted;
	}

 
 	/**
 	 *  Signal implementation of the receiving side. Not implemented here,
 	 *  but need to be present for the wrapper to work.
 	 */
	protected void initReceive() {
	}

	/**
 	 *  Signal implementation of the send message side.
 	 *  Packing and sending of the signal is implemented here.
 	 */
	protected void initSend() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "initSend( )", 
				"CV_Name: " + myCV_Name +
				"\n\tisExecutionToBeAborted: " + myIsExecutionToBeAborted);
		}
		SignalOutputStream _Out = getSignalOutputStream();
		try {
            // The CV name takes a fixed 41-byte field on the wire, and the receiver expects
            // exactly that width. The conversion of a longer or null name is left to
            // string2byteArray.
            byte[] theCV_NameByteArray = MaoFroTypeConverter.string2byteArray(myCV_Name, 41);
            _Out.writeS8Array(theCV_NameByteArray);
            // Field order must match the receiver's layout: 41-byte name, then a 32-bit flag.
            _Out.writeU32(MaoFroTypeConverter.boolean2int(myIsExecutionToBeAborted));
			_Out.flush();
		} catch (IOException aE) {
			// A write failure is only traced; the signal is not marked as failed and the caller is
			// not told.
			Trace.error(getClass(), "initSend( )", "Sending FRO req failed", aE);
		}
	}
}
