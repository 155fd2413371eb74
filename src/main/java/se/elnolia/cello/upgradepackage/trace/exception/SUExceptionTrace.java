/*
 * Decides how exceptions are traced and whether they may be wrapped, based on the exception's type
 * and a usecase constant. traceWhenNeeded asks needTraceAs whether to send an exception to
 * Trace.error or Trace.log1. throwOriginal lets unchecked throwables propagate and only traces
 * checked ones. The Class object used as throwOriginal's trace source is loaded by name and cached
 * in a static field on first use.
 */
package se.elnolia.cello.upgradepackage.trace.exception;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions.IsNotWrappableException;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class handles system upgrade exceptions in the case of tracing and
 * wrapping.
 **/
public class SUExceptionTrace {

    /**
     * Usecase and trace-mode constants share values (CREATING and NO_TRACING are both 0), so each
     * must go to its matching parameter.
     */
    final public static int CREATING = 0;
    final public static int INSTALLING = 1;
    final public static int UPGRADING = 2;
    final public static int PARSING = 3;
    final public static int NO_TRACING = 0;
    final public static int AS_LOG1 = 1;
    final public static int AS_ERROR = 2;

    static Class suExceptionTraceClass;

    /**
     * Generic and default method, which decides how to trace an exception in
     * different space.
     **/
    public static int needTraceAs(Throwable e, int usecase) {

        // While creating, MoAccessException subclasses (including every trace exception in this
        // package) and validation failures trace as log1; anything else, such as a
        // NullPointerException, traces as an error.
        if (usecase == CREATING) {
            if (e instanceof MoAccessException) {
                return AS_LOG1;
            } else if (e instanceof UCF_ValidationException) {
                return AS_LOG1;
            } else {
                return AS_ERROR;
            }
        }

        if (usecase == PARSING) {
            if (e instanceof UCF_ValidationException) {
                return AS_LOG1;
            } else {
                return AS_ERROR;
            }
        }

        // INSTALLING and UPGRADING trace every exception as log1, whatever its type.
        if (usecase == INSTALLING) {
            return AS_LOG1;
        }

        if (usecase == UPGRADING) {
            return AS_LOG1;
        }

        // An unrecognised usecase, for example 7, falls through to AS_ERROR.
        return AS_ERROR;
    }

    /**
     * Generic and default method, which decides whether an exception may be
     * wrapped
     **/
    public static boolean needWrapping(Throwable e, int usecase) {

        if (usecase == CREATING) {
            if (e instanceof IsNotWrappableException) {
                return false;
            } else {
                return true;
            }
        }

        if (usecase == PARSING) {
            // While parsing, validation failures also stay unwrapped, matching their log1 tracing
            // above.
            if (e instanceof IsNotWrappableException
                    || e instanceof UCF_ValidationException) {
                return false;
            } else {
                return true;
            }
        }

        // INSTALLING and UPGRADING never wrap, while an unrecognised usecase always wraps.
        if (usecase == INSTALLING) {
            return false;
        }

        if (usecase == UPGRADING) {
            return false;
        }

        return true;
    }

    /**
     * Rethrows unchecked exceptions and errors; checked ones are only traced.
     **/
    public static void throwOriginal(Throwable e) {
        try {
            // Rethrowing inside the try lets the catch clauses sort e: RuntimeException and Error
            // propagate unchanged, while checked throwables are logged as errors and swallowed.
            throw e;
        } catch (RuntimeException re) {
            throw re;
        } catch (Error error) {
            throw error;
        } catch (Throwable anyOther) {
            Trace.error(
                suExceptionTraceClass == null ? (suExceptionTraceClass = loadClass("se.elnolia.cello.upgradepackage.trace.exception.SUExceptionTrace")) : suExceptionTraceClass,
                "throwOriginal(Throwable e)",
                "\n" + e.getClass().getName()
                        + " caught.Should be thrown, but not", e);
        }
    }

    /** Traces exception as error or log1 based in the given usecase **/
    public static void traceWhenNeeded(Class aClass, Throwable e, int usecase,
        String theMethod, String aString) {

        if (needTraceAs(e, usecase) == SUExceptionTrace.AS_ERROR) {
            // Error traces carry the message and the throwable itself; log1 traces carry only
            // e.toString().
            Trace.error(
                aClass,
                theMethod,
                aString + "\n" + e.getClass().getName() + " caught.\nReason:"
                        + e.getMessage(), e);
        } else if (needTraceAs(e, usecase) == SUExceptionTrace.AS_LOG1) {
            Trace.log1(aClass, theMethod, aString + "\n"
                    + e.getClass().getName() + " caught.\nInfo:" + e.toString());
        }
    }
    static Class loadClass(String className) {
        try {
              return Class.forName(className);
            } catch (ClassNotFoundException e) {
              // The ClassNotFoundException is kept as the cause, so callers need no checked
              // handling.
              throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }
          }
}
