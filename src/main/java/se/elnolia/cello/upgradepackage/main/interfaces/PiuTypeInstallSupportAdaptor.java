/*
 * Singleton adaptor that lets clients install piu types, both normally and at upgrade, without
 * knowing who does the work. Each call traces its arguments at level 5, then fetches the
 * PiuTypeInstallSupportHandling service from the ServiceLocatorFacade repository, keyed by that
 * interface's Class object. It forwards the MO and the listener unchanged and returns the
 * handler's int as it is. Only the Class objects are cached; the service is looked up again on
 * every call, so a handler registered later is picked up.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.PiuTypeMo;

public class PiuTypeInstallSupportAdaptor implements PiuTypeInstallSupport, PiuTypeInstallAtUpgradeSupport {
    /**
     * Created lazily by instance() and then shared by every caller.
     */
    private static PiuTypeInstallSupportAdaptor instance;
    /**
     * Cached Class of this adaptor, used only as the trace source in instance().
     */
    static Class piuTypeInstallSupportAdaptorClass;
    /**
     * Cached Class of the handling interface, used as the key for the service lookup, so the
     * reflective load happens once.
     */
    static Class piuTypeInstallSupportHandlingClass;
    
    public static PiuTypeInstallSupportAdaptor instance() {
        MessageLog.trace(5, (piuTypeInstallSupportAdaptorClass == null) ? (piuTypeInstallSupportAdaptorClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportAdaptor")) : piuTypeInstallSupportAdaptorClass, "instance( )");
        // Lazy creation on the first call; afterwards the same object is returned.
        if (instance == null) instance = new PiuTypeInstallSupportAdaptor();
        return instance;
        
    }

    /**
     * Forced variant of installPiuType: same lookup and delegation, but it calls
     * forcedInstallPiuType on the handler.
     */
    public int forcedInstallPiuType(PiuTypeMo aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener) {
        MessageLog.trace(5, getClass(), new StringBuffer().append("forcedInstallPiuType(PiuTypeMo aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)\n\taPiuTypeMo: ").append(aPiuTypeMo).append("\n\taPiuTypeInstallListener: ").append(aPiuTypeInstallListener).toString());
        // The repository result is cast to PiuTypeInstallSupportHandling, so a service registered
        // under that key with another type ends in a ClassCastException.
        return ((PiuTypeInstallSupportHandling)ServiceLocatorFacade.getRepository().getService((piuTypeInstallSupportHandlingClass == null) ? (piuTypeInstallSupportHandlingClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportHandling")) : piuTypeInstallSupportHandlingClass)).forcedInstallPiuType(aPiuTypeMo, aPiuTypeInstallListener);
    }

    /**
     * Traces the MO and the listener, then lets the handling service do the install and returns
     * its int.
     */
    public int installPiuType(PiuTypeMo aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener) {
        MessageLog.trace(5, getClass(), new StringBuffer().append("installPiuType(PiuTypeMo aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)\n\taPiuTypeMo: ").append(aPiuTypeMo).append("\n\taPiuTypeInstallListener: ").append(aPiuTypeInstallListener).toString());
        return ((PiuTypeInstallSupportHandling)ServiceLocatorFacade.getRepository().getService((piuTypeInstallSupportHandlingClass == null) ? (piuTypeInstallSupportHandlingClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportHandling")) : piuTypeInstallSupportHandlingClass)).installPiuType(aPiuTypeMo, aPiuTypeInstallListener);
    }

    /**
     * Upgrade-time install, forwarded to installPiuTypeAtUpgrade on the handler through the same
     * per-call lookup.
     */
    public int installPiuTypeAtUpgrade(PiuTypeMo aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener) {
        MessageLog.trace(5, getClass(), new StringBuffer().append("installPiuTypeAtUpgrade(PiuTypeMo aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)\n\taPiuTypeMo: ").append(aPiuTypeMo).append("\n\taPiuTypeInstallListener: ").append(aPiuTypeInstallListener).toString());
        return ((PiuTypeInstallSupportHandling)ServiceLocatorFacade.getRepository().getService((piuTypeInstallSupportHandlingClass == null) ? (piuTypeInstallSupportHandlingClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportHandling")) : piuTypeInstallSupportHandlingClass)).installPiuTypeAtUpgrade(aPiuTypeMo, aPiuTypeInstallListener);
    }

    /**
     * Forced upgrade-time install, forwarded to forcedInstallPiuTypeAtUpgrade on the handler.
     */
    public int forcedInstallPiuTypeAtUpgrade(PiuTypeMo aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener) {
        MessageLog.trace(5, getClass(), new StringBuffer().append("forcedInstallPiuTypeAtUpgrade(PiuTypeMo aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)\n\taPiuTypeMo: ").append(aPiuTypeMo).append("\n\taPiuTypeInstallListener: ").append(aPiuTypeInstallListener).toString());
        return ((PiuTypeInstallSupportHandling)ServiceLocatorFacade.getRepository().getService((piuTypeInstallSupportHandlingClass == null) ? (piuTypeInstallSupportHandlingClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportHandling")) : piuTypeInstallSupportHandlingClass)).forcedInstallPiuTypeAtUpgrade(aPiuTypeMo, aPiuTypeInstallListener);
    }

    /**
     * Same conversion as in the access class: a missing class becomes a NoClassDefFoundError that
     * carries the cause.
     */
    static Class loadClass(String aString) {
        try {
            try {
                return java.lang.Class.forName(aString);
            } catch (ClassNotFoundException ex) {
                throw ((NoClassDefFoundError)(new NoClassDefFoundError().initCause(ex)));
            } 
        } catch (Throwable thrown) {
            throw thrown;
        } 

    }

    /**
     * Private, so instance() is the only way to get an adaptor.
     */
    private PiuTypeInstallSupportAdaptor() {
    }

}
