package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 *  Wrapper for the OSA_CV_ADD_REPERTOIRE_INFO_READY_RSP signal.
 *  The OSA_CV_ADD_REPERTOIRE_INFO_READY_RSP signal is used as response on the 
 *  OSA_CV_ADD_REPERTOIRE_INFO_READY_REQ signal.
 */
public class OsaCvAddRepertoireInfoReadyRsp extends UnlinkedSignal {

	/**
	 * Response to signal 68536; the framework decodes incoming signals with this number into this
	 * class.
	 */
	public static final int SIGNO = CvSigNo.OSA_CV_ADD_REPERTOIRE_INFO_READY_RSP;

	
    //   [1..41] CV name
    // Variables are normally accessed through the getters.
	private byte[] myCV_Name     = new byte[41];
    /**
     * Stays -1 if decoding fails, which the caller can tell apart from real results. getResult
     * truncates to int, so a U32 of 2^31 or more becomes negative.
     */
    private long myResult        = -1L;
    /**
     * 128 bytes matches the width read in initReceive, so getErrorCause works even before a
     * receive.
     */
    private byte[] myErrorCause  = new byte[128];

 	/**
 	 *  Default signal constructor. A Signal wrapper class needs that one.   
 	 */
	public OsaCvAddRepertoireInfoReadyRsp() {
		super (SIGNO);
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
 	 *  Fetches the cv name.
 	 *  @return The CV name.
 	 */
	public String getCV_Name() {
		return MaoFroTypeConverter.byteArray2String(myCV_Name);
	}

	/**
 	 *  Fetches the <code>Repertoire Info Ready Result</code>.
	 *  @return Result of the operation.
	 */
	public int getResult() {
		return (int)myResult;
	}

	/**
	 *  Returns the text held in <code>Error Cause</code>.
	 *  @return Result error cause.
	 */
	public String getErrorCause() {
		return MaoFroTypeConverter.byteArray2String(myErrorCause);
	}

 
 	/**
 	 *  Signal implementation of the receiving side.
 	 *  Unpacking of the received signal is implemented here.
 	 */
	protected void initReceive() {
		SignalInputStream _In = getSignalInputStream();
		try {
            // The read order must match the sender: 41-byte name, 32-bit result, 128-byte error
            // cause. If a read fails, the fields not yet read keep their defaults.
            myCV_Name = _In.readS8Array(41);
            myResult = _In.readU32();
            myErrorCause = _In.readS8Array(128);

    	} catch (IOException aE) {
			Trace.error(getClass(), "initReceive()", "Reading from fro failed", aE);
		}
	}


	/**
 	 *  Signal implementation of the send message side. Not implemented here,
 	 *  but need to be present for the wrapper to work.	
 	 */
	protected void initSend() {
	}

}
