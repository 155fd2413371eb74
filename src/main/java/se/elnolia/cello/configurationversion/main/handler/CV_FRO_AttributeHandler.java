package se.elnolia.cello.configurationversion.main.handler;

import enea.ose.system.Signal;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Base class for attribute handlers that produce its values by interacting with
 * FROs.
 * 
 * Provide useful methods for "hidden" attributes used to interact with the FROs.
 */
public abstract class CV_FRO_AttributeHandler extends CV_AttributeHandler {

	/**
	 * Constructor.
	 */
	public CV_FRO_AttributeHandler() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "CV_FRO_AttributeHandler( )");
		}
	};

	/**
	 * Check if signal is valid.
	 * 
	 * Thought to always call this method after interaction with a FRO (using a
	 * signal as interface) to dispatch communication failure.
	 * 
	 * @param aSignal
	 *            The signal to check
	 * @throw FroNotAccessibleException If the signal is not valid.
	 */
	protected void checkSignal(final Signal aSignal) throws FroNotAccessibleException {
		if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "checkSignal(Signal aSignal)", "aSignal: " + aSignal);
        }
		// A null signal is treated as the FRO not answering.
		if (aSignal == null) {
			throw new FroNotAccessibleException("ConfigurationVersion", "cvFro");
		}
	}

	/**
	 * Check if result from a FRO is OK (no error or timeout)
	 * 
	 * Thought to always call this method after interaction with a FRO to
	 * dispatch errors or timeouts. Just calling this method is enough for most
	 * times, no need for try/catch.
	 * 
	 * @param aResult
	 *            The interface specific result value.
	 * @throw ConfigurationVersionException If the result is to be interpreted as an error or not OK.
	 */
	protected void checkResult(final int aResult) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "checkResult(int aResult)", "aResult: " + aResult);
        }
		// Zero means OK and returns quietly. Any other value goes to SignalHandler, which is
		// documented to raise ConfigurationVersionException for error or timeout codes.
		if (aResult != 0) {
			(new SignalHandler()).checkResult(aResult);
		}
	}
}
