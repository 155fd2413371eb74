package se.elnolia.security.corba;

/**
 * Where the CORBA security plug-in writes its trace and error log. The program that starts the
 * ORB may register an implementation as the initial reference "TraceErrorLogAdapter"; without one
 * the plug-in logs through java.util.logging.
 */
public interface TraceErrorLogAdapter extends org.omg.CORBA.Object {

    /**
     * TraceErrorLogger passes the level on unchanged; its own fallback maps 1 or less to FINE, 2
     * to FINER, higher to FINEST.
     */
    void trace(int level, String className, String message);

    void error(String className, String message, Throwable exception);

    void info(String className, String message);
}
