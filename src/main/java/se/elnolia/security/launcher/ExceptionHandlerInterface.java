package se.elnolia.security.launcher;

/**
 * Handles exceptions not caught by the threads or event handlers of a launchable.
 */
public interface ExceptionHandlerInterface {

    /**
     * For event handler exceptions, thread is the event dispatch thread that ran the handler.
     */
    void handleException(Thread thread, Throwable exception);
}
