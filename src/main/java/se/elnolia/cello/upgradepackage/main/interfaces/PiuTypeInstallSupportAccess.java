/*
 * Static entry point that logs the call and hands back the single PiuTypeInstallSupportAdaptor as
 * the PiuTypeInstallSupport interface.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.support.debug.MessageLog;

public class PiuTypeInstallSupportAccess {
    /**
     * Caches the Class object used as the trace source, so the reflective lookup runs only on the
     * first call.
     */
    static Class piuTypeInstallSupportAccessClass;

    public static PiuTypeInstallSupport getInterface() {
        // The ternary loads and stores the Class on first use, and after that it reuses the cached
        // value.
        MessageLog.trace(5, (piuTypeInstallSupportAccessClass == null) ? (piuTypeInstallSupportAccessClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportAccess")) : piuTypeInstallSupportAccessClass, "getInterface()");
        return se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportAdaptor.instance();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the original as
     * its cause, so callers need no throws clause; the outer catch only rethrows.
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

}
