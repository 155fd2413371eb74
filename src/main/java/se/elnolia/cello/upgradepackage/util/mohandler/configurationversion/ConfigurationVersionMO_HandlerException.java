package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;

/**
 * This is the <code>ConfigurationVersionMO_HandlerException</code> class extends the class
 * <code>MO_HandlerException</code>. 
 */
public class ConfigurationVersionMO_HandlerException
		extends MO_HandlerException
		 {
			
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * <p>
	 * Constructs a <code>ConfigurationVersionMO_HandlerException</code> with the
	 * specified detail message.
	 *
	 * @param message  the detailed message.
	 */

	public ConfigurationVersionMO_HandlerException(String message) {
		// The handler name passed to the base exception is fixed, so every subclass reports this
		// same name.
		super("ConfigurationVersionMO_Handler", message);
	}
	
}
