/*
 * Holds one FRO's PM record (type, id, suspect flag and a list of counter values) and moves it to
 * and from an OSE signal stream. Signal classes build it with the protected stream constructor
 * while decoding. That constructor picks 32-bit or 64-bit counter decoding from the owning
 * signal's number, then calls receive. Senders build it with a public constructor and call send.
 * Counters are held as longs whichever width arrived.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.support.debug.MessageLog;

public class CelloMaoFroPmDataStruct {

    private int froType;
    private int froId;
    private int suspectFlag;
    /**
     * Count as read from the stream; both public constructors leave it at 0.
     */
    private int noOfPmAttr;
    private long[] pmAttrList;
    /**
     * True means counters are 32-bit on the wire; only the stream constructor can clear it.
     */
    private boolean readIntArr = true;

    protected CelloMaoFroPmDataStruct(SignalInputStream signalInputStream, UnlinkedSignal unlinkedSignal)
	    throws IOException {
	// 64-bit signals (MaoFroPm64AgentInd, MaoFroGetCurrentPm64Cfm, MaoFroPm64AgentSplitInd) carry S64 values
	if (unlinkedSignal.getSigNo() == 721100 ||
		unlinkedSignal.getSigNo() == 721098 ||
		unlinkedSignal.getSigNo() == 721104) {
	    readIntArr = false;
	}
	// Decoding happens at once inside the constructor, so readIntArr must be settled before this
	// call.
	receive(signalInputStream);
    }

    public CelloMaoFroPmDataStruct(int froType, int froId) {
	this.froId = froId;
	this.froType = froType;
	// An empty list rather than null lets send write a zero count and an empty array.
	this.pmAttrList = new long[0];
    }

    public CelloMaoFroPmDataStruct(int froType, int froId, int suspectFlag, long[] pmAttrList) {
	this.froType = froType;
	this.froId = froId;
	this.suspectFlag = suspectFlag;
	this.pmAttrList = pmAttrList;
    }

    private void receive(SignalInputStream signalInputStream) throws IOException {

	// In 64-bit mode each record starts on an 8-byte boundary before its header is read; the
	// 32-bit path reads with no alignment step.
	if (!readIntArr)
	    signalInputStream.align(8);

	// Header order is froType, froId, suspectFlag, count, the same order send writes.
	froType = (int) signalInputStream.readU32();
	MessageLog.trace(2, this.getClass(),
		"cello..dataStruct receive frotype = " + froType);
	froId = (int) signalInputStream.readU32();
	MessageLog.trace(2, this.getClass(),
		"cello..dataStruct receive froId = " + froId);
	suspectFlag = (int) signalInputStream.readU32();
	MessageLog.trace(5, this.getClass(),
		"cello..dataStruct receive suspectFlag = " + suspectFlag);
	noOfPmAttr = (int) signalInputStream.readU32();
	MessageLog.trace(5, this.getClass(),
		"cello..dataStruct receive noOfPmAttr= " + noOfPmAttr);

	if (readIntArr) {
	    // Each signed 32-bit value widens with its sign kept, so -1 stays -1.
	    pmAttrList = convertIntToLongArray(signalInputStream.readS32Array(noOfPmAttr));
	} else {
	    long pmAttrListArr[] = new long[noOfPmAttr];
	    for (int i = 0; i < noOfPmAttr; i++) {
		pmAttrListArr[i] = signalInputStream.readS64();
	    }
	    pmAttrList = pmAttrListArr;
	}
	for (int i = 0; i < pmAttrList.length; i++) {
	    MessageLog.trace(5, this.getClass(),
		    " cello..dataStruct receive pmAttrList[" + i + "] = " + pmAttrList[i]);
	}

    }

    /**
     * Writes the same header order as receive, with the count taken from pmAttrList.length rather
     * than noOfPmAttr. The counters follow as one S32 array whatever width they arrived in.
     */
    protected void send(SignalOutputStream signalOutputStream) throws IOException {
	signalOutputStream.writeU32(froType);

	MessageLog.trace(2, this.getClass(),
		"cello..dataStruct send frotype = " + froType);
	signalOutputStream.writeU32(froId);
	MessageLog.trace(2, this.getClass(), "cello..dataStruct send froId = "
		+ froId);
	signalOutputStream.writeU32(suspectFlag);
	MessageLog.trace(5, this.getClass(),
		"cello..dataStruct send suspectFlag = " + suspectFlag);
	signalOutputStream.writeU32(pmAttrList.length);
	MessageLog.trace(5, this.getClass(),
		"cello..dataStruct send pmAttrList.length = " + pmAttrList.length);
	for (int i = 0; i < pmAttrList.length; i++) {
	    MessageLog.trace(5, this.getClass(),
		    " cello..dataStruct  pmAttrList[" + i + "] = " + pmAttrList[i]);
	}
	signalOutputStream.writeS32Array(convertLongToIntArray(pmAttrList));
    }

    private long[] convertIntToLongArray(int intArray[]) {
	long longArray[] = new long[intArray.length];
	for (int i = 0; i < intArray.length; i++) {
	    longArray[i] = intArray[i];
	}
	return longArray;
    }

    private int[] convertLongToIntArray(long longArray[]) {
	int intArray[] = new int[longArray.length];
	for (int i = 0; i < longArray.length; i++) {
	    // The cast keeps only the low 32 bits, so 4294967297 becomes 1 and 2147483648 becomes
	    // -2147483648.
	    intArray[i] = (int) longArray[i];
	}
	return intArray;
    }

    /**
     * @return Returns the froId.
     */
    public int getFroId() {
	return froId;
    }

    /**
     * @return Returns the froType.
     */
    public int getFroType() {
	return froType;
    }

    /**
     * @return Returns the pmAttrList.
     */
    public long[] getPmAttrList() {
	return pmAttrList;
    }

    public boolean getSuspectFlag() {
	// The raw int is kept and converted by MaoFroTypeConverter on each call.
	return MaoFroTypeConverter.int2boolean(suspectFlag);
    }

    public int getNoOfPmAttr() {
	return noOfPmAttr;
    }

    public void setNoOfPmAttr(int noOfPmAttr) {
	this.noOfPmAttr = noOfPmAttr;
    }

}
