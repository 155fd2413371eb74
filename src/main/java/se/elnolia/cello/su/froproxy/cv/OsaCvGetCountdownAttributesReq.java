package se.elnolia.cello.su.froproxy.cv;

import enea.ose.system.UnlinkedSignal;

/**
 * This FRO class is used to send a request to get the countdown attributes.
 */
public class OsaCvGetCountdownAttributesReq extends UnlinkedSignal{
    /**
     * Signal number identifying this request. The request carries no payload.
     */
    private final static int SIGNO = 68205;

    
    public OsaCvGetCountdownAttributesReq(){
        super(SIGNO);
    }

    public int getSignalNumber(){
        return SIGNO;
    }

    public void initReceive(){
    }

    /**
     * Nothing is written, because the request has no fields.
     */
    public void initSend(){
    }

}
