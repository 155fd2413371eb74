package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.su.froproxy.cv.interfaces.RepertoirePositionData;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 *  Wrapper for the OSA_CV_ADD_REPERTOIRE_INFO_REQ signal. 
 *  The signal carries the CV name followed by the subrack, slot and number of
 *  load lists of each repertoire position.
 */
public class OsaCvAddRepertoireInfoReq extends UnlinkedSignal {

	/**
	 * Its response uses 68578, not 68532.
	 */
	public static final int SIGNO = CvSigNo.OSA_CV_ADD_REPERTOIRE_INFO_REQ;

    // Signal parameters normally accessed through getters.
	private String myCV_Name 				 = null;
	/**
	 * Elements must be RepertoirePositionData, or initSend fails with a ClassCastException. A null
	 * collection fails with a NullPointerException at size().
	 */
	private Collection myRepertoirePositionDataList = null;

 	/**
 	 *  Default signal constructor. A Signal wrapper class needs that one.   
 	 */
	public OsaCvAddRepertoireInfoReq() {
		super (SIGNO);
	}
	
	/**
	 *  Constructor for the signal wrapper.
	 *  @param aCvName CV name
	 *  @param aValueList a collection of repertoire position data
	 *  @see RepertoirePositionData
	 */
	public OsaCvAddRepertoireInfoReq(
		String aCvName,
		Collection aValueList) {
			// The collection is stored by reference, so changes the caller makes before sending
			// are included in the signal.
			super (SIGNO);
			myCV_Name 						 = aCvName;
			myRepertoirePositionDataList = aValueList;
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
 	 *  @return CV name
 	 */
	public String getCV_Name() {
		return myCV_Name;
	}

	/**
 	 *  Fetches the list of repertoire position data.<br>
	 *  @return value list
	 *  @see RepertoirePositionData
	 */
	public Collection getRepertoirePositionDataList() {
		return myRepertoirePositionDataList;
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
			// size() is called even in trace mode, so a null list fails here before anything is
			// written.
			Trace.debug(getClass(), 20, "initSend( )", 
				"CV_Name: " + myCV_Name +
				"\n\tno of elements in RepertoirePositionDataList: " + 
				myRepertoirePositionDataList.size() + 
				"\n\tRepertoirePositionDataList: " + myRepertoirePositionDataList);
		}
		
		SignalOutputStream _Out = getSignalOutputStream();
		try {
			byte[] theCV_NameByteArray = MaoFroTypeConverter.string2byteArray(myCV_Name, 41);
			_Out.writeS8Array(theCV_NameByteArray);
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "initSend( )", 
					"\n\tCV_Name: " + myCV_Name +
					"\n\ttheCV_NameByteArray: " + theCV_NameByteArray);
			}
            // A count precedes the entries so the receiver knows how many triples follow. An empty
            // list sends a count of 0 and no entries.
            _Out.writeU32(myRepertoirePositionDataList.size());
            Iterator _I = myRepertoirePositionDataList.iterator();
            while (_I.hasNext()) {
            	// Each position is three 32-bit values, subrack then slot then load list count, so
            	// 2 positions take 4 + 24 = 28 bytes after the name.
            	RepertoirePositionData _S = (RepertoirePositionData)_I.next();
				_Out.writeU32(_S.getSubrackNumber());
				_Out.writeU32(_S.getSlotNumber());
				_Out.writeU32(_S.getNumberOfLoadLists());
            }
			_Out.flush();
		} catch (IOException aE) {
			// A failure part way through is only traced, so the signal may go out with fewer
			// entries than its count says.
			Trace.error(getClass(), "initSend( )", "Sending FRO req failed", aE);
		}
	}
}
