package se.elnolia.cello.emt.helpservice;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Factory to create a HelpService.
 */
public class HelpServiceFactory {
	private static Logger log = Logger.getLogger(HelpServiceLog.HELP_SERVICE_LOGNAME);

	private static HelpService myHelpService = null;

	/**
	 * Returns the stub when one is set. Otherwise every call creates a new HelpService, since the
	 * created one is not stored.
	 */
	public static HelpService createHelpService() {
		if (myHelpService == null) {
			log.log(Level.FINE, new StringBuilder().append(HelpServiceFactory.class).append(" creates a HelpService").toString());
			return new HelpService();
		} else {
			return myHelpService;
		}
	}

	/**
	 * Sets a stub (or a mock) help service.
	 * 
	 * @param helpService
	 *            - the help service.
	 */
	static void setStubHelpServices(final HelpService helpService) {
		myHelpService = helpService;
	}

}
