/*
 * Looks up the SU_ServiceStatusSupport implementation in the service repository on every
 * getInterface() call. The Class used as key is loaded by name on first use and cached in a static
 * field, and a missing class raises NoClassDefFoundError.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

public class SU_ServiceStatusSupportAccess {
	
	static Class suServiceStatusSupportClass;
	
	public static SU_ServiceStatusSupport getInterface() {
		return (SU_ServiceStatusSupport)ServiceLocatorFacade.getRepository().getService(suServiceStatusSupportClass == null ? (suServiceStatusSupportClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.SU_ServiceStatusSupport")) : suServiceStatusSupportClass);
	}
	
	static Class loadClass(String s) {
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
	}
	
		

}
