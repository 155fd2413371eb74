package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;

/**
 * Copy RPU from another RPU information.
 */

public class RPU_CopyFromOneRPU_Information
{
    /**
     * RPU to be copied from for the old RPU.
     */
    public RPU_BaseInformation    oldRPU_Information      = null;
    
    /**
     * Zero or more new RPUs all created using the old RPU as base,
     * as objects of RPU_PropertyInformation.
     */
    public Collection             newRPU_Informations     = null;


    /**
     * Constructor.
     */
    public RPU_CopyFromOneRPU_Information( RPU_BaseInformation theOldRPU_Information,
                                           Collection          theNewRPU_Informations )
    {
        // Both references are stored without copying, so the collection is shared with the caller.
        oldRPU_Information      = theOldRPU_Information;
        newRPU_Informations     = theNewRPU_Informations;
     }
  
    /**
     * For use when tracing.
     */
    public String toString()
    {
        // Collection toString lists each RPU_PropertyInformation through its own toString.
        return "\n\toldRPU_Information: " + oldRPU_Information + "\n\tnewRPU_Informations: " + newRPU_Informations;
    }

}
