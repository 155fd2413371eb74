/*
 * Blocks the caller until the CORBA name server can resolve the name "CelloConfigurationService",
 * retrying every 7 seconds on any expected failure. Only an unexpected Throwable ends the wait
 * early, and it does so as a CS_Exception.
 */
package se.elnolia.cello.configurationversion.service;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;

import se.elnolia.cello.support.corba.CelloOrb;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

public class ConfigurationService implements ConfigurationServiceInterface {

	public void waitForCS() throws CS_Exception {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "waitForCS ()");
		}

		// The loop has no limit on retries, so the calling thread can stay here for as long as the
		// service is not registered; it leaves only by the return or the CS_Exception below.
		while (true) {
			try {
				NamingContext rootNamingContext = CelloOrb.instance().getRootNamingContext();
				// When the ORB has no root context yet, control falls through to the log line and
				// the 7 second sleep instead of trying to resolve.
				if (rootNamingContext != null) {
					NameComponent nameComponent = new NameComponent("CelloConfigurationService","");
					// The result is discarded, because only success matters: resolve returns
					// normally once the name is bound and throws a UserException, such as
					// NotFound, while it is not.
					rootNamingContext.resolve(new NameComponent[] { nameComponent });

					return;
				}
				Trace.log1(getClass(), "waitForCS()", "Configuration Service not ready, trying again after 7 seconds.");

				TimeHandler.sleep(7000L); // sleep 7 seconds.

			} catch (UserException userException) {

				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, "run()", "Configuration Service not ready (org.omg.CORBA.UserException caught), trying again after 7 seconds.");
				}

				TimeHandler.sleep(7000L); // sleep 7 seconds.

			} catch (SystemException systemException) {

				if (Trace.valid(getClass(), 22)) {
					Trace.debug(getClass(), 22, "run()", "Configuration Service not ready (org.omg.CORBA.SystemException caught), trying again after 7 seconds.");
				}

				TimeHandler.sleep(7000L); // sleep 7 seconds.

			} catch (Throwable t) {
				// Any failure other than the two CORBA exception families is treated as fatal. The
				// original Throwable is only traced; it is not attached to the CS_Exception that
				// is thrown.
				Trace.error(getClass(), "run ( )", "Throwable caught when trying to look up the Configuration Service from the Corba name server.", t);

				throw(new CS_Exception("Throwable caught when trying to look up the Configuration Service from the Corba name server."));
			}

			Trace.flushToTraceFile();
		}
	}

}
