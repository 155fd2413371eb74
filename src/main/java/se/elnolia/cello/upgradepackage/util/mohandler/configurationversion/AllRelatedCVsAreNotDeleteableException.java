/*
 * Message-only ConfigurationVersionMO_HandlerException subtype; the parent constructor supplies a
 * fixed handler name.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

public class AllRelatedCVsAreNotDeleteableException  extends ConfigurationVersionMO_HandlerException {

	
	public AllRelatedCVsAreNotDeleteableException(String message) {
		
		
		super(message);
	}
	
}
