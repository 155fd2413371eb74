/*
 * Decodes a reply that lists ARMA info records for a CV. initReceive first reads four U32 header
 * fields: count, main subrack number, client info and return code. It then reads one record per
 * count, made of three U32 values and two signed-byte arrays of 25 and 8 that become strings. Each
 * record becomes a CelloCvArmaInfo and is added only when no stored record matches it on all five
 * fields.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.su.froproxy.cv.interfaces.CelloCvArmaInfo;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class OsaCvGetArmaInfoRsp extends UnlinkedSignal{

	private int myMainSubrackNumber;
	private int myClientInfo;
	private int myReturnCode;
	private int myNrOfArmaInfo;
	/**
	 * Filled only by initReceive. Duplicates are filtered by celloCvArmaInfoAlreadyReceived before
	 * each add, independent of how CelloCvArmaInfo defines equality.
	 */
	private HashSet myCelloCvArmaInfo = new HashSet();

    public static final int SIGNO = 68299;

    public OsaCvGetArmaInfoRsp(){
       super(SIGNO);
    }

    public int getResult(){
    	return this.getUniqueResult();
    }

	/**
	 * This method will make a numeric UNIQUE number from the FroSpecified returnCode
	 * @return int returnCode +100
	 */
	private int getUniqueResult() {
		// A return code of 0 gives 100, and 5 gives 105.
		return this.myReturnCode+100;
	}

    public int getSignalNumber(){
        return SIGNO;
    }
    
    public int getNrOfArmaInfo() {
        // This is the count as sent in the header; the set may hold fewer entries once duplicates
        // are dropped.
        return myNrOfArmaInfo;
    }
    
    public int getMainSubrackNumber() {
        return myMainSubrackNumber;
    }
    
    public int getClientInfo(){
    	return this.myClientInfo;
    }
    
    /**
     * Get all the received CV ARMA info.
     * @return Collection of CelloCvArmaInfo type.
     */
    public Collection getCelloCVArmaInfo(){
    	// Returns the field itself, not a copy, so callers that modify it change this signal's
    	// state.
    	return this.myCelloCvArmaInfo;
    }

    /**
     * Reads and creates all received ARMA info into <code>myCelloCvArmaInfo</code>
     */
    public void initReceive(){
        SignalInputStream sis = this.getSignalInputStream();
        try{
        	// Header fields are read in wire order. The count read here bounds the record loop
        	// below, and a U32 above Integer.MAX_VALUE casts to a negative number, so the loop
        	// reads no records.
        	this.myNrOfArmaInfo = (int)sis.readU32();
            this.myMainSubrackNumber = (int)sis.readU32();
            this.myClientInfo = (int)sis.readU32();
            this.myReturnCode = (int)sis.readU32();

            /**
             * For each ARMA info per CV there is <u><b>three U32</b></u> and one <u><b>S8 array[25]
             * and one S8 array[8]</b></u> received.
             */
            int mySr = -1;
            int mySlot = -1;
            int myPiuRole = -1;
            String myPrNo = "";
            String myPrRev = "";
            CelloCvArmaInfo aCelloCvArmaInfo = null;
            for(int i = 0; i < this.myNrOfArmaInfo; i++){
                mySr =    (int)sis.readU32(); 
                mySlot =  (int)sis.readU32();
                myPiuRole = (int)sis.readU32();
                
                // The fixed widths of 25 and 8 must match the sender's layout, or every later
                // record is read from the wrong offset.
                myPrNo = SuLib.convertByteArrayToString(sis.readS8Array(25));
                myPrRev = SuLib.convertByteArrayToString(sis.readS8Array(8));
                aCelloCvArmaInfo = new CelloCvArmaInfo(
                        mySr, mySlot,
                        myPiuRole, 
                        myPrNo, 
                        myPrRev
                    );
                // For example, two records with equal subrack, slot, PIU role, product number and
                // revision yield one entry; if any of these fields differs, both are kept.
                if(!this.celloCvArmaInfoAlreadyReceived(aCelloCvArmaInfo)){
                	this.myCelloCvArmaInfo.add(aCelloCvArmaInfo);
                }
            }
            
            if(Trace.valid(this.getClass(), 20)){
                Trace.debug(this.getClass(), 20, "initReceive()",
                        "mainSubrackNumber: " + this.myMainSubrackNumber
                        + "\n\tclientInfo: " + this.myClientInfo
                        + "\n\treturnCode: " + this.myReturnCode
                        + "\n\tnrOfArmaInfo: " + this.myNrOfArmaInfo
                        + "\n\tcelloCvArmaInfo: " + this.myCelloCvArmaInfo
                        );
            }
        }catch (IOException e){
            /** @log:flowLog AppExc 20 200 Reading FRO response failed */
            Trace.error(this.getClass(), "initReceive()", "Reading FRO response failed"+ "\n\tSIGNO: "+ SIGNO, e);
        }
    }

    /**
     * Check if the given <code>CelloCvArmaInfo</code> is already received.
     * @param theCCVAI is the CelloCvArmaInfo to check if already received.
     * @return true if already received, else false.
     */
    private boolean celloCvArmaInfoAlreadyReceived(CelloCvArmaInfo theCCVAI) {
    	boolean anArmaInfoAlreadyReceived = false;
    	CelloCvArmaInfo aKnownCCVAI = null;
    	// This is a linear scan over the stored records, so n received records cost up to about n
    	// squared comparisons.
    	for(Iterator i = this.myCelloCvArmaInfo.iterator(); i.hasNext();){
    		aKnownCCVAI = (CelloCvArmaInfo)i.next();
    		if(aKnownCCVAI.getSrNumber() == theCCVAI.getSrNumber()
    				&& aKnownCCVAI.getSlotNumber() == theCCVAI.getSlotNumber()
    				&& aKnownCCVAI.getProductNumber().equals(theCCVAI.getProductNumber())
    				&& aKnownCCVAI.getProductRevision().equals(theCCVAI.getProductRevision())
    				&& aKnownCCVAI.getPiuRole() == theCCVAI.getPiuRole()
    			){
    			anArmaInfoAlreadyReceived = true;
    			break;
    		}
    	}
		return anArmaInfoAlreadyReceived;
	}

	public void initSend(){
    }
}
