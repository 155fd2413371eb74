package se.elnolia.cello.sudom.proxy.explicitreplacement;

/**
 * Modification info for an RPU.
 */

public class RPU_ModificationInformation
{
   /**
    * Information for the already existing RPU and the new modification info.
    */
   public RPU_PropertyInformation rpuInformation          = null;
    
   /**
    * Constructor.
    */
   public RPU_ModificationInformation( RPU_PropertyInformation theRPU_Information )
   {
      // The modification information wraps a single property object that carries the old labels
      // and the new label.
      rpuInformation = theRPU_Information;
   }

   /**
    * For use when tracing.
    */
   public String toString()
   {
      return "\n\trpuInformation: " + rpuInformation;
   }

}
