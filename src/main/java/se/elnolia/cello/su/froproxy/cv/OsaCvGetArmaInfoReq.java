/*
 * Builds a request for ARMA information about one CV. The constructor stores the CV name and
 * traces it. initSend writes the constant client-info value as a U32, then the name converted to a
 * 41-byte array, and flushes. Nothing is received by this class.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvGetArmaInfoReq extends UnlinkedSignal{
    public static final int SIGNO = 68298;

	/**
	 * This value is sent first in every request; OsaCvGetArmaInfoRsp reads a client-info field
	 * back and exposes it through its own getClientInfo.
	 */
	private static final int CLIENT_INFO = 1;
	private String myCV_Name = "";
    
    public OsaCvGetArmaInfoReq(String theCV_Name){
    	super(SIGNO);
    	if(Trace.valid(this.getClass(), 20) ){
            Trace.debug(this.getClass(), 20, "OsaCvGetArmaInfoReq(String aCV_Name)",
                    "aCV_Name: " + theCV_Name
                    );
        }
        this.myCV_Name = theCV_Name;
    }

    public int getSignalNumber(){
        return SIGNO;
    }

    public int getClientInfo() {
        return CLIENT_INFO;
    }

    public String getCV_Name() {
        return myCV_Name;
    }

    public void initReceive(){
        // Recive not used in this client
    }

    public void initSend(){
        SignalOutputStream sos = this.getSignalOutputStream();
        try{
        	byte[] theCV_NameByteArray = MaoFroTypeConverter.string2byteArray(this.myCV_Name, 41);
            sos.writeU32(CLIENT_INFO);

            sos.writeS8Array(theCV_NameByteArray);

            if(Trace.valid(this.getClass(), 20) ){
            	Trace.debug(this.getClass(), 20, "initSend()", 
            			"clientInfo: " + CLIENT_INFO
            			+ "\n\tCV_Name: " + myCV_Name
            			+ "\n\ttheCV_NameByteArray: " + theCV_NameByteArray
            			);
            }

            sos.flush();
            
        }catch (IOException e){
            // An IOException from any write or the flush is logged together with the client info
            // and CV name and is not rethrown, so the caller cannot tell that the send failed.
            Trace.error(this.getClass(), "initSend()", "Reading FRO response failed"+"clientInfo: " + CLIENT_INFO
            		+ "\n\tCV_Name: " + myCV_Name, e);
        }
    }
}
