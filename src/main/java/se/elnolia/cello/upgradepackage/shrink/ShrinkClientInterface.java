package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.upgradepackage.main.interfaces.NonBlockingClientInterface;

/**
 * Client interface used by the shrink action
 *
 */
public interface ShrinkClientInterface 
    extends NonBlockingClientInterface{


    /**
     * The boolean result lets callers see whether the executing flag was set; what false means
     * depends on the implementation.
     */
    public boolean setShrinkIsExecuting();

    /**
     * Callers should pair this with a successful setShrinkIsExecuting so the flag does not stay
     * set.
     */
    public void setShrinkIsNotExecuting();

    
}
