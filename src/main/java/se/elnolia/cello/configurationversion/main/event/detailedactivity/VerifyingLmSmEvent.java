package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * VerifyingLmSmEvent is to be issued by the handler when it is about to 
 * verify the certificate and signature load modules defined in the UCF.
 * 
 * 
 */
public class VerifyingLmSmEvent extends DetailedActivityEvent {

    /**
     * Identifier 36 marks the check of certificate and signature load modules in the UCF.
     */
    public VerifyingLmSmEvent( Object source ) {
    
        super( source, 36, "Verifying the certificate and signature load modules defined in the UCF." );
    }
}
