/*
 * Binds a step label and an implicit flag to an operation, so that a caller can later run it
 * through executeOp, which simply hands off to the wrapped operation's execute.
 */
package se.elnolia.cello.upgradepackage.install;

public class ExecuteableStepOperation implements ExecuteableStepOperationInterface {

    private String myStepLabel = null;
    private ExecuteableOperationInterface myExecuteableOperation = null;
    /**
     * Stays false unless the three-argument constructor sets it, so steps built with the
     * two-argument constructor are never implicit.
     */
    private boolean myIsImplicit = false;
    
    public ExecuteableStepOperation(final String aStepLabel, final ExecuteableOperationInterface anExecuteableOperation) {
        myStepLabel = aStepLabel;
        myExecuteableOperation = anExecuteableOperation;
    }
    
    public ExecuteableStepOperation(final String aStepLabel, final ExecuteableOperationInterface anExecuteableOperation, final boolean isImplicit) {
        myStepLabel = aStepLabel;
        myExecuteableOperation = anExecuteableOperation;
        myIsImplicit = isImplicit;
    }
    
    public String getStepLabel() {
        return myStepLabel;
    }
    
    public boolean isImplicitStep() {
        return myIsImplicit;
    }

    /**
     * Any ExecuteableOperationException from the wrapped operation passes through unchanged; a
     * null operation given to a constructor fails here with a NullPointerException rather than at
     * construction.
     */
    public void executeOp() throws ExecuteableOperationException  {
        myExecuteableOperation.execute();
    }

    public String toString() {
        return new StringBuffer().append("\n\tmyStepLabel: ").append(myStepLabel).append("\n\tmyExecuteableOperation: ").append(
                myExecuteableOperation).append("\n\tmyIsImplicit: ").append(myIsImplicit).toString();
    }

}
