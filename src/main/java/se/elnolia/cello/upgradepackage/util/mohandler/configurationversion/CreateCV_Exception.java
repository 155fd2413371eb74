/*
 * A ConfigurationVersionMO_HandlerException subtype where only the message varies.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

public class CreateCV_Exception  extends ConfigurationVersionMO_HandlerException {

	
	public CreateCV_Exception(String message) {
		
		
		super(message);
	}
	
}
