/*
 * A message-only subtype of ConfigurationVersionMO_HandlerException, the same shape as
 * CreateCV_Exception.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

public class SettingOfCV_AsStartableException  extends ConfigurationVersionMO_HandlerException {

	
	public SettingOfCV_AsStartableException(String message) {
		
		
		super(message);
	}
	
}
