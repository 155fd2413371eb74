/*
 * Creates the plug-and-play CV for auto configuration while holding the ConfigurationVersion
 * busy-mark in ServiceController under the autoConfiguration subtype. The create method polls
 * busyMark with 5-second sleeps and fails if no mark is obtained. It then calls the
 * ConfigurationVersion MO handler access fetched through the service locator, and releases the
 * mark on both success and failure. The create method and the singleton accessor are synchronized,
 * and the busy-mark flag and poll counter are instance state shared across calls.
 */
package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.service.ServiceController;
import se.elnolia.cello.managedelement.meaccess.AutoConfigurationCvHandlerAccess;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerFactoryAccessBase;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceType;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler for functionality to create plug&play CV AUTO_CONFIGURATION
 * 
 * Before creating the plug&play CV, CV_AutoConfigurationCvHandler
 * busy marks the ConfigurationVersion service in ServiceController and
 * frees it again afterwards.
 * 
 * Setting busymark or free setting busymark is done by calls with
 * ServiceController
 * 
 */
public class CV_AutoConfigurationCvHandler implements AutoConfigurationCvHandlerAccess {

	/**
	 * This is true only while this handler holds the busy-mark. freeMarkIfNeeded checks it, so a
	 * mark held by someone else is never freed here.
	 */
	private boolean isFunctionBusyMarkedByThisAction = false;
	/**
	 * This is reset at the start of each create call, so earlier waits do not count against a new
	 * call.
	 */
	private int counter = 0;
	private static CV_AutoConfigurationCvHandler instance = null;

	/**
	 * Main handler method to create plug&play CV
	 * 
	 */
	public synchronized void createPlugAndPlayCV_AndSetStartableFromMe(String anCvName) throws Exception {

		// The limit counts sleeps of 5 s each, so 100 × 5 s gives about 500 s of waiting.
		final int WAIT_TIME_FOR_FREE_CV_SERVICE = 100; // waits up to 500 seconds
														// for busyMark

		try {
			counter = 0;
			// busyMark is evaluated before the counter test, so it is tried at most 101 times.
			// After the 100th sleep the counter is 100, busyMark gets one last try, and the loop
			// then ends either way.
			while (!busyMark() && counter < WAIT_TIME_FOR_FREE_CV_SERVICE) {
				try {
					if (Trace.valid(this.getClass(), 20)) {
						Trace.debug(
								this.getClass(),
								20,
								"createPlugAndPlayCV_AndSetStartableFromMe waiting until ServiceController is set to free or time-out occurs, waited for: "
										+ (counter * 5) + " sec");
					}
					// An interrupt only cuts this wait short. The counter still advances and the
					// interrupt status is not restored.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					// do nothing.
				}
				counter += 1;
			}

			// The flag, not the loop outcome, decides; it is set by a successful busyMark.
			if (!isFunctionBusyMarkedByThisAction) {
				throw new ConfigurationVersionException("Failed to busyMark ServiceController");
			}

			((MO_HandlerFactoryAccessBase) ServiceLocatorFacade.getRepository().getService(
					moHandlerFactoryAccessBaseClass == null ? (moHandlerFactoryAccessBaseClass = loadClass("se.elnolia.cello.managedelement.meaccess.MO_HandlerFactoryAccessBase")) : moHandlerFactoryAccessBaseClass)).getConfigurationVersionMO_HandlerAccess().createPlugAndPlayCV_AndSetStartable(anCvName);

			// The mark is released here on success and in the catch on failure. Clearing the flag
			// makes a second release a no-op.
			freeMarkIfNeeded(ServiceSubType.autoConfiguration);

		} catch (Exception anException) {
			freeMarkIfNeeded(ServiceSubType.autoConfiguration);

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "Throwable caught at create of autoConfiguration CV, exception " + anException.toString() );
			}
			// The original exception is rethrown only after the busy-mark has been released.
			throw anException;
		}

	}

	private boolean busyMark() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "busyMark()");
		}
		boolean isFunctionBusyMarked = ServiceController.instance().busyMark(ServiceType.ConfigurationVersion,
				ServiceSubType.autoConfiguration);

		if (isFunctionBusyMarked) {
			// The flag is only ever set here and only cleared by freeMarkIfNeeded, which ties
			// ownership of the mark to this handler.
			isFunctionBusyMarkedByThisAction = true;

		}

		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "busyMark returned : " + isFunctionBusyMarked );
		}
		return isFunctionBusyMarked;
	}

	private void freeMarkIfNeeded(ServiceSubType aType) {
		if (isFunctionBusyMarkedByThisAction) {
			ServiceController.instance().freeMark(ServiceType.ConfigurationVersion, aType);
			isFunctionBusyMarkedByThisAction = false;
		}
	}

	/**
	 * Singleton, return an instance.
	 */
	public static synchronized CV_AutoConfigurationCvHandler instance() {
		// The single instance is created lazily under the class lock.
		if (instance == null) {
			instance = new CV_AutoConfigurationCvHandler();
		}
		return instance;
	}

	/**
	 * class reference
	 */
	static Class moHandlerFactoryAccessBaseClass;

	/**
	 * class reference helper
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
