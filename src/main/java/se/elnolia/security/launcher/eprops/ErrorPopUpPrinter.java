package se.elnolia.security.launcher.eprops;

import java.io.PrintWriter;
import java.io.StringWriter;

import se.elnolia.security.launcher.LauncherException;

/**
 * Builds the texts of an error pop-up from an exception and the error properties carried by it
 * or by one of its causes.
 */
public class ErrorPopUpPrinter {

    private final Throwable exception;
    private final EProps eprops;

    public ErrorPopUpPrinter(final Throwable exception) {
        this.exception = exception;
        // Looked up once here; later changes to the cause chain are not seen.
        this.eprops = findEProps(exception);
    }

    /**
     * @return the user level problem text of the first error properties in the cause chain, or
     *         an empty string
     */
    public String getPopUpMessge() {
        if (eprops == null || eprops.get(EKEY.PROBLEM_USER_LEVEL) == null) {
            // Never null, so the pop-up can show it directly.
            return "";
        }
        return eprops.get(EKEY.PROBLEM_USER_LEVEL);
    }

    /**
     * @return the error properties, the revision record and the stack trace
     */
    public String getPopUpDetails() {
        final StringBuilder sb = new StringBuilder();
        // The details are the error properties, then the revision record, then the stack trace,
        // each after a blank line since every toString ends with a newline. The revision record is
        // left out when it is empty.
        if (eprops != null) {
            sb.append(eprops.toString());
        }
        final EProps rev = EProps.getRevisionProperties();
        if (!rev.isEmpty()) {
            sb.append('\n').append(rev.toString());
        }
        if (exception != null) {
            final StringWriter sw = new StringWriter();
            exception.printStackTrace(new PrintWriter(sw));
            sb.append('\n').append(sw.toString());
        }
        return sb.toString();
    }

    private static EProps findEProps(final Throwable exception) {
        // The first exception in the chain with non-null props wins, even if a deeper cause also
        // has props.
        for (Throwable t = exception; t != null; t = t.getCause()) {
            EProps found = null;
            if (t instanceof LauncherException) {
                found = ((LauncherException) t).getEProps();
            } else if (t instanceof EmasRuntimeException) {
                found = ((EmasRuntimeException) t).getEProps();
            }
            if (found != null) {
                return found;
            }
            // Stops on an exception that gives itself as its cause, which would otherwise loop
            // without end.
            if (t.getCause() == t) {
                break;
            }
        }
        return null;
    }
}
