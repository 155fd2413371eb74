package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * EmergencyRestoreInitiatedEvent is to be issued when an emergency restore 
 * has been initiated.
 * 
 *
 */
public class EmergencyRestoreInitiatedEvent extends DetailedActivityEvent {

     /**
      * Fixed serial version so serialized instances stay compatible.
      */
     private static final long serialVersionUID = 1L;
         
    public EmergencyRestoreInitiatedEvent( Object source ) {

        // Identifier 31 marks the start of an emergency restore; 32 marks its success.
        super( source, 31, "Emergency restore has been initiated." );
    }

}
