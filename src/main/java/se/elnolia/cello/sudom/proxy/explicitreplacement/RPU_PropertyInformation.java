package se.elnolia.cello.sudom.proxy.explicitreplacement;

/**
 * Basic property information for an RPU.
 * These attributes / properties can be set when the RPU is created
 * or when it is modified.
 */

public class RPU_PropertyInformation extends RPU_BaseInformation
{
   /**
    * RP label of the second old RPU.
    */
   public String          oldRP_Label2         = null;

   /**
    * Reverse relations.
    */
   public boolean         isReverseRelations   = false;

   /**
    * Normalisation mode. Null if not set).
    */
   public RPU_NormalisationModeEnum  rpuNormalisationMode = null;

   /**
    * Replication mode. Null if not set).
    */
   public RPU_ReplicationModeEnum rpuReplicationMode  = null;

   /**
    * Switch-over mode. Null if not set).
    */
   public RPU_SwitchOverModeEnum rpuSwitchOverMode    = null;

   /**
    * Whether the RPU is to be created even if it already exists, default = true.
    */
   public boolean isRPU_ToBeCreatedIfAlreadyExisting  = true;
    

   /**
    * New One-leg mode, default = false.
    */
   public boolean isOneLegged               = false;

   /**
    * New RP label, used for modification. Null if not set.
    */
   public String          newRP_Label        = null;

   /**
    * Modification form: rpLabel holds the existing RPU label, oldRP_Label2 holds an optional
    * second label and newRP_Label holds the new label; isReverseRelations stays false and
    * isRPU_ToBeCreatedIfAlreadyExisting stays true.
    */
   public RPU_PropertyInformation( String theOldRPU_Label1,
                                   String theOldRPU_Label2,
                                   RPU_NormalisationModeEnum  theRPU_NormalisationMode,
                                   RPU_ReplicationModeEnum theRPU_ReplicationMode,
                                   RPU_SwitchOverModeEnum theRPU_SwitchOverMode,
                                   boolean isOneLegged,
                                   String  theNewRPU_Label )
   {
      super( theOldRPU_Label1 );
      oldRP_Label2 = theOldRPU_Label2;
      rpuNormalisationMode = theRPU_NormalisationMode;
      rpuReplicationMode   = theRPU_ReplicationMode;
      rpuSwitchOverMode    = theRPU_SwitchOverMode;
      this.isOneLegged     = isOneLegged;
      newRP_Label          = theNewRPU_Label;
   }

   /**
    * Copy form: rpLabel is the label of the RPU to create, while oldRP_Label2 and newRP_Label stay
    * null; code reading rpLabel must know which constructor was used.
    */
   public RPU_PropertyInformation( String theRPU_Label,
                                   boolean  theReverseRelations,
                                   RPU_NormalisationModeEnum theRPU_NormalisationMode,
                                   RPU_ReplicationModeEnum theRPU_ReplicationMode,
                                   RPU_SwitchOverModeEnum theRPU_SwitchOverMode,
                                   boolean isRPU_ToBeCreatedIfAlreadyExisting,
                                   boolean isOneLegged )
   {
      super( theRPU_Label );
      isReverseRelations = theReverseRelations;
      rpuNormalisationMode = theRPU_NormalisationMode;
      rpuReplicationMode = theRPU_ReplicationMode;
      rpuSwitchOverMode = theRPU_SwitchOverMode;
      this.isRPU_ToBeCreatedIfAlreadyExisting = isRPU_ToBeCreatedIfAlreadyExisting;
      this.isOneLegged = isOneLegged;
   }

   /**
    * For use when tracing.
    */
   public String toString()
   {
      // Null modes print as "null", meaning not set.
      return "\n\trpLabel: " + rpLabel +
             "\n\toldRP_Label2: " + oldRP_Label2 +
             "\n\tisReverseRelations: " + isReverseRelations +
             "\n\trpuNormalisationMode: " + rpuNormalisationMode +
             "\n\trpuReplicationMode: " + rpuReplicationMode +
             "\n\trpuSwitchOverMode: " + rpuSwitchOverMode +
             "\n\tisRPU_ToBeCreatedIfAlreadyExisting: " + isRPU_ToBeCreatedIfAlreadyExisting +
             "\n\tisOneLegged: " + isOneLegged +
             "\n\tnewRP_Label: " + newRP_Label;
   }
}
