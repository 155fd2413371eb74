package se.elnolia.cello.upgradepackage.install;

/**
 * The interface is used to perform a set of operations that  
 * is required to make a transition from one step (state) to another step.
 *  
 */
public interface ExecuteableOperationInterface {

    /**
     * The operation should be executed atomically.<br>
     *  
     * @throws ExecuteableOperationException
     */
    public void execute() throws ExecuteableOperationException;
}
