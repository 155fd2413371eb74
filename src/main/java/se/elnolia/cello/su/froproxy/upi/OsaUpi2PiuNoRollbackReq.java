package se.elnolia.cello.su.froproxy.upi;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.util.Collection;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * Outgoing signal that carries a count followed by that many PIU ids, each written as a U32.
 */
public class OsaUpi2PiuNoRollbackReq extends UnlinkedSignal
{
    public static final int SIGNO = 68302;

    
    public int noOfPiu = 0;
    public Integer[] piuFroId;
    
    /**
     * Default constructor.
     */
    public OsaUpi2PiuNoRollbackReq()
    {
        super(SIGNO);
    }

    
    /**
     * The collection must hold only Integer elements, or toArray throws ArrayStoreException. An
     * empty collection sends a count of 0 and no ids.
     */
    public OsaUpi2PiuNoRollbackReq(Collection subsp)
    {
        super(SIGNO);
              
        piuFroId= (Integer[])subsp.toArray(new Integer[0]);
        
        // The count is taken from the array so the two cannot disagree when the signal is sent.
        noOfPiu= piuFroId.length;
    }

    
    
    
    /**
     * Returns the signal number for this signal.
     */                                        
    public int getSignalNumber()
    {
        return SIGNO;
    }

    /**
     * Called when the FRO signal is being received.
     * Reads the signal contents from the SignalInputStream.
     */                                        
    public void initReceive()
    {
    }

    /**
     * Called when the FRO signal is being sent.
     * Writes the signal contents to the SignalOutputStream.
     */                                        
    public void initSend()
    {
        // The layout is a U32 count, then noOfPiu U32 ids. If noOfPiu exceeds the array length, an
        // ArrayIndexOutOfBoundsException is thrown that the IOException handler does not catch.
        final SignalOutputStream os = getSignalOutputStream();
        try
        {
            os.writeU32(noOfPiu);
            for (int i=0; i<noOfPiu; i++){
                os.writeU32(piuFroId[i].intValue());
            }

        }
         catch(IOException e)
        {
            // A write failure is only logged, so the signal may still be sent with partial
            // contents.
            MessageLog.traceError(getClass(), "Not able to write signal to stream", e);
        }


    }   

}
