/*
 * Gives callers one shared PiuTypePropertySupport that forwards listener adding and removal to the
 * PiuTypePropertySupportHandling service the repository returns at call time. Each public method
 * writes a trace entry first, then delegates to that service, except loadModuleFilesInstallState,
 * which calls the listener directly. The Class objects used as keys are loaded by name once and
 * cached in static fields shared by all calls.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.PiuTypeMo;

public class PiuTypePropertySupportAdaptor implements PiuTypePropertySupport {

	static Class piuTypePropertySupportAdaptorClass;
	/**
	 * Repository key for the handling service, loaded on first use and then reused.
	 */
	static Class piuTypePropertySupportHandlingClass;

	/**
	 * Shared adaptor; null until instance() first runs.
	 */
	private static PiuTypePropertySupportAdaptor instance = null;

	private PiuTypePropertySupportAdaptor() {
	};

	public static PiuTypePropertySupportAdaptor instance() {
		MessageLog.trace(5, piuTypePropertySupportAdaptorClass == null ? (piuTypePropertySupportAdaptorClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportAdaptor"))
				: piuTypePropertySupportAdaptorClass, "instance( )");
		// Lazy creation: the first call builds the adaptor and later calls return that same
		// object.
		if (instance == null)
			instance = new PiuTypePropertySupportAdaptor();
		return instance;
	}

	/**
	 * The service is looked up again on each call rather than kept, so whichever implementation
	 * the repository holds at that moment receives the listener.
	 */
	public void addAsListener(PiuTypePropertyListener anInstance) {
		MessageLog.trace(5, getClass(), (new StringBuffer()).append("addAsListener : ").append(anInstance).toString());
		((PiuTypePropertySupportHandling) ServiceLocatorFacade.getRepository().getService(
				piuTypePropertySupportHandlingClass == null ? (piuTypePropertySupportHandlingClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportHandling"))
						: piuTypePropertySupportHandlingClass)).addAsListener(anInstance);
	}

	public void addAsListener(PiuTypePropertyListener anInstance, PiuTypeMo[] managedObjects) {
		// Appending the array writes its identity string to the trace, not its elements.
		MessageLog.trace(5, getClass(), (new StringBuffer()).append("addAsListener : ").append(anInstance).append(", ").append(managedObjects).toString());
		((PiuTypePropertySupportHandling) ServiceLocatorFacade.getRepository().getService(
				piuTypePropertySupportHandlingClass == null ? (piuTypePropertySupportHandlingClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportHandling"))
						: piuTypePropertySupportHandlingClass)).addAsListener(anInstance, managedObjects);
	}

	/**
	 * Skips the handling service; aPiuTypeMo must be a PiuTypeMo or the cast throws
	 * ClassCastException.
	 */
	public void loadModuleFilesInstallState(PiuTypePropertyListener anInstance, ManagedObject aPiuTypeMo, boolean anInstalledModuleFilesState) {
		MessageLog.trace(5, getClass(), (new StringBuffer()).append("loadModuleFilesInstallState : ").append(anInstance).append(", ").append(aPiuTypeMo).append(", ").append(anInstalledModuleFilesState)
				.toString());
		anInstance.loadModuleFilesInstallState((PiuTypeMo) aPiuTypeMo, anInstalledModuleFilesState);
	}

	public void removeAsListener(PiuTypePropertyListener anInstance) {
		MessageLog.trace(5, getClass(), (new StringBuffer()).append("removeAsListener : ").append(anInstance).toString());
		((PiuTypePropertySupportHandling) ServiceLocatorFacade.getRepository().getService(
				piuTypePropertySupportHandlingClass == null ? (piuTypePropertySupportHandlingClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportHandling"))
						: piuTypePropertySupportHandlingClass)).removeAsListener(anInstance);
	}

	public void removeAsListener(PiuTypePropertyListener anInstance, PiuTypeMo[] managedObjects) {
		MessageLog.trace(5, getClass(), (new StringBuffer()).append("removeAsListener : ").append(anInstance).append(", ").append(managedObjects).toString());
		((PiuTypePropertySupportHandling) ServiceLocatorFacade.getRepository().getService(
				piuTypePropertySupportHandlingClass == null ? (piuTypePropertySupportHandlingClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportHandling"))
						: piuTypePropertySupportHandlingClass)).removeAsListener(anInstance, managedObjects);
	}

	/**
	 * Wraps ClassNotFoundException as the cause of an unchecked NoClassDefFoundError, so callers
	 * need no checked-exception handling.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
	}
}
