package se.elnolia.cello.configurationversion.service;

/**
 * Callback for CelloConfigurationServiceStatusObserver; it is called once, on the observer's own
 * thread, not the registering one.
 */
public interface CelloConfigurationServiceListenerInterface
{

    /**
     * The method that is called by the observer when the Cello configuration service is
     * up and running.<br>
     *
     * @pre none
     *
     * @post none
     *
     */
    public void csUpAndRunning();

}
