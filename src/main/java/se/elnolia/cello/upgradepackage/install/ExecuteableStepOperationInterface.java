package se.elnolia.cello.upgradepackage.install;

/**
 * Encapsulates an operation belonging to a specific step.
 * 
 */

public interface ExecuteableStepOperationInterface {
    
    /**
     * Returns the label of the step that the operations belongs to.
     * @return step label
     */
    public String getStepLabel();
    
    /**
     * Indicates whether the step shall be performed as part of the 
     * common state model step transition sequence (Besides User 
     * initiated transitions. i.e. commands)
     * @return true if the step is implicit
     */
    public boolean isImplicitStep();
    
    /**
     * Exeuctes the implementation of this interface
     * 
     * @throws ExecuteableOperationException
     */
    public void executeOp() throws ExecuteableOperationException;
}
