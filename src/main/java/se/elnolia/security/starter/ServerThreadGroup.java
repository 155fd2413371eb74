package se.elnolia.security.starter;

import java.util.LinkedHashMap;
import java.util.Map;

import se.elnolia.security.launcher.ExceptionHandlerInterface;
import se.elnolia.security.launcher.Launchable;

/**
 * The thread group of the Server and the applications it runs. An exception a thread does not
 * catch goes to the exception handler set for the launchable whose class loader loaded the
 * failing code, else to the default handling.
 */
public class ServerThreadGroup extends ThreadGroup {

    /**
     * LinkedHashMap keeps registration order, so when several launchables match, the one
     * registered first wins.
     */
    private final Map<Launchable, ExceptionHandlerInterface> handlers =
            new LinkedHashMap<Launchable, ExceptionHandlerInterface>();

    public ServerThreadGroup() {
        super("ServerThreadGroup");
    }

    public synchronized void setExceptionHandler(final Launchable l, final ExceptionHandlerInterface ehi) {
        // A null handler unregisters the launchable.
        if (ehi == null) {
            handlers.remove(l);
        } else {
            handlers.put(l, ehi);
        }
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        // Found under the group's lock but called outside it, so a slow handler does not block
        // setExceptionHandler.
        final ExceptionHandlerInterface handler = findHandler(t, e);
        if (handler != null) {
            handler.handleException(t, e);
        } else {
            super.uncaughtException(t, e);
        }
    }

    private synchronized ExceptionHandlerInterface findHandler(final Thread t, final Throwable e) {
        for (Map.Entry<Launchable, ExceptionHandlerInterface> entry : handlers.entrySet()) {
            final ClassLoader loader = entry.getKey().getClass().getClassLoader();
            // A thread whose context loader is the launchable's loader matches without a look at
            // the stack.
            if (t.getContextClassLoader() == loader) {
                return entry.getValue();
            }
            for (StackTraceElement element : e.getStackTrace()) {
                try {
                    // Loads without running static initializers; a class defined by a parent
                    // loader does not count, so frames of shared classes never match.
                    if (Class.forName(element.getClassName(), false, loader).getClassLoader() == loader) {
                        return entry.getValue();
                    }
                } catch (ClassNotFoundException cnfe) {
                    // not a class of this launchable
                } catch (LinkageError le) {
                    // not a class of this launchable
                }
            }
        }
        // No launchable matched: the default ThreadGroup handling takes the exception.
        return null;
    }
}
