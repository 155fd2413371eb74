package se.elnolia.cello.sudom.proxy.explicitreplacement;

/**
 * Common information for an RPU.
 */

public class RPU_BaseInformation
{
   /**
    * RPU label.
    */
   public String          rpLabel               = null;
    
   /**
    * The label is stored as given, and null is accepted.
    */
   public RPU_BaseInformation( String theRPU_Label )
   {
        rpLabel = theRPU_Label;
    }

    /**
     * For use when tracing.
     */
    public String toString()
    {
        // Leading newline and tab make nested objects indent in trace output.
        return "\n\trpLabel: " + rpLabel;
    }

}
