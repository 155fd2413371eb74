package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The VerifyingUpgradePackagesPresentEvent is to be issued when it is about 
 * to be verified that there are no missing upgrade packages.
 * 
 *
 */
public class VerifyingUpgradePackagesPresentEvent extends DetailedActivityEvent {

	/**
	 * Identifier 6 marks the check that no upgrade packages are missing.
	 */
	public VerifyingUpgradePackagesPresentEvent( Object source ) {
	
		super( source, 6, "Verifying that there are no missing upgrade packages." );
	}
}
