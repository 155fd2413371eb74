/*
 * Detailed activity event with identifier 37, reported while the checksum of the UCF tied to the
 * CV is verified.
 */
package se.elnolia.cello.configurationversion.main.event.detailedactivity;

public class VerifyingChecksumUCF_Event extends DetailedActivityEvent {
    public VerifyingChecksumUCF_Event( Object source ) {
        
        super( source, 37, "Verifying that the checksum for the UCF associated tot he CV is fine." );
    }
}
