/*
 * Fetches the RestoreSubscription service from the service repository on each getInterface() call.
 * The Class key is loaded by name once and then cached, and a missing class surfaces as
 * NoClassDefFoundError.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

public class RestoreMaster {

	static Class restoreSubscriptionClass;

	public RestoreMaster() {
	}

	public static final RestoreSubscription getInterface() {
		return (RestoreSubscription) ServiceLocatorFacade.getRepository().getService(
				restoreSubscriptionClass == null ? (restoreSubscriptionClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.RestoreSubscription")) : restoreSubscriptionClass);
	}

	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
	}
}
