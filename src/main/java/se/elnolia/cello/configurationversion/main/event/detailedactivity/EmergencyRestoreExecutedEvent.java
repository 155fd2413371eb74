package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * EmergencyRestoreExecutedEvent is to be issued when an emergency restore 
 * has been executed successfully.
 * 
 *
 */
public class EmergencyRestoreExecutedEvent extends DetailedActivityEvent {
        
    /**
     * Fixed serial version so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public EmergencyRestoreExecutedEvent( Object source ) {

        // Identifier 32 follows 31, which is used when the emergency restore is initiated.
        super( source, 32, "Emergency restore has been executed successfully." );
    }
}
