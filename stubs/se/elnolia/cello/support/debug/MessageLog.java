// Stand-in for the node platform's trace log (se.elnolia.cello.support.debug.MessageLog): writes traces of
// a level up to the one set by the system property "messagelog.level" (default 0: none), infos and
// errors to standard error.
package se.elnolia.cello.support.debug;

public class MessageLog {

    private static int level = Integer.getInteger("messagelog.level", 0).intValue();

    private MessageLog() {
    }

    public static void trace(int aLevel, Class source, String message) {
        if (aLevel <= level) {
            print("TRACE" + aLevel, source, message, null);
        }
    }

    public static void info(Class source, String message) {
        print("INFO", source, message, null);
    }

    public static void traceError(Class source, String message) {
        print("ERROR", source, message, null);
    }

    public static void traceError(Class source, String message, Throwable t) {
        print("ERROR", source, message, t);
    }

    private static synchronized void print(String kind, Class source, String message, Throwable t) {
        System.err.println(kind + " " + (source == null ? "" : source.getName()) + ": " + message);
        if (t != null) {
            t.printStackTrace();
        }
    }

    public static void info(String message) {
        print("INFO", null, message, null);
    }
}
