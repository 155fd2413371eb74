package se.elnolia.security.launcher;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.LinkedHashMap;
import java.util.Map;

import se.elnolia.security.utils.EmLogger;

/**
 * The event queue of the launched applications. An exception thrown by an event handler goes to
 * the exception handler set for the launchable whose class loader loaded the event's source, so
 * one faulty application cannot silently break the others' event handling.
 */
class LauncherEventDispatcher extends EventQueue {

    private static final EmLogger LOG = EmLogger.LAUNCHER;

    /**
     * Kept in insertion order: if several launchables share a class loader, the handler registered
     * first gets the exception.
     */
    private final Map<Launchable, ExceptionHandlerInterface> handlers =
            new LinkedHashMap<Launchable, ExceptionHandlerInterface>();

    /**
     * Pushes the given queue on top of the system event queue.
     */
    @Override
    public void push(final EventQueue newEventQueue) {
        // Goes to the system queue, not to this one, so the new queue lands on top of whatever
        // queue is current.
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(newEventQueue);
    }

    public synchronized void setExceptionHandler(final Launchable l, final ExceptionHandlerInterface eh) {
        if (eh == null) {
            // A null handler unregisters the launchable.
            handlers.remove(l);
        } else {
            handlers.put(l, eh);
        }
    }

    @Override
    protected void dispatchEvent(final AWTEvent event) {
        try {
            super.dispatchEvent(event);
        } catch (RuntimeException e) {
            if (!handle(event, e)) {
                throw e;
            }
        } catch (Error e) {
            if (!handle(event, e)) {
                throw e;
            }
        }
    }

    private boolean handle(final AWTEvent event, final Throwable e) {
        // An event without a source matches only a launchable whose class loader is null.
        final ClassLoader sourceLoader = event.getSource() == null ? null
                : event.getSource().getClass().getClassLoader();
        ExceptionHandlerInterface handler = null;
        // The lookup holds the lock, but the handler runs outside it, so a slow handler does not
        // block setExceptionHandler.
        synchronized (this) {
            for (Map.Entry<Launchable, ExceptionHandlerInterface> entry : handlers.entrySet()) {
                // Loaders are compared by identity. A source of a platform class, such as a plain
                // JButton, has a null loader and finds no handler.
                if (entry.getKey().getClass().getClassLoader() == sourceLoader) {
                    handler = entry.getValue();
                    break;
                }
            }
        }
        if (handler == null) {
            return false;
        }
        LOG.fine("Event handler exception handed to the application's exception handler", e);
        handler.handleException(Thread.currentThread(), e);
        return true;
    }
}
