package se.elnolia.cello.sudom.proxy.explicitreplacement;

import java.util.Collection;

/**
 * Copy RPU from two other RPUs information.
 */

public class RPU_CopyFromTwoRPUsInformation
{
   /**
    * RPU to be copied from for the old RPU.
    */
   public RPU_BaseInformation    oldRPU_Information1     = null;
   /**
    * Label of the second source RPU; the builder always sets both sources.
    */
   public RPU_BaseInformation    oldRPU_Information2     = null;
    
   /**
    * Zero or more new RPUs all created using the two existing RPUs as base.
    */
   public Collection             newRPU_Informations     = null;
    
 
   /**
    * Constructor.
    */
   public RPU_CopyFromTwoRPUsInformation( RPU_BaseInformation theOldRPU_Information1,
                                          RPU_BaseInformation theOldRPU_Information2,
                                          Collection          theNewRPU_Informations )
   {
       // References are stored as given, with no null checks or copies.
       oldRPU_Information1     = theOldRPU_Information1;
       oldRPU_Information2     = theOldRPU_Information2;
       newRPU_Informations     = theNewRPU_Informations;
    }
  
    /**
     * For use when tracing.
     */
    public String toString()
    {
        return "\n\toldRPU_Information1: " + oldRPU_Information1
             + "\n\toldRPU_Information2: " + oldRPU_Information2
             + "\n\tnewRPU_Informations: " + newRPU_Informations;
    }

}
