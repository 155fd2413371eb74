/*
 * Static entry point that logs the call at level 5 and returns whatever
 * PiuTypePropertySupportAdaptor.instance() yields as the PiuTypePropertySupport interface.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

import se.elnolia.cello.support.debug.MessageLog;

public class PiuTypePropertySupportAccess {
    /**
     * Cached Class used only as the trace source, loaded reflectively on the first call.
     */
    static Class piuTypePropertySupportClass;

    public static PiuTypePropertySupport getInterface() {
        MessageLog.trace(5, (piuTypePropertySupportClass == null) ? (piuTypePropertySupportClass = loadClass("se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupport")) : piuTypePropertySupportClass, "getInterface( )");
        return se.elnolia.cello.upgradepackage.main.interfaces.PiuTypePropertySupportAdaptor.instance();
    }

    /**
     * A missing class becomes a NoClassDefFoundError that keeps the ClassNotFoundException as its
     * cause, so no checked exception escapes.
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
