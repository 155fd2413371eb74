package se.elnolia.cello.sudom.proxy.verifyupdatesequence;

import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;

/**
 * Interface for a step in a verifyUpdateSequence.
 */
public interface VerifyUpdateStepInterface {

    /**
     * Retrieves the attribute label from the tag.
     *
     * @return String containing the label from the tag.
     */
    public String getLabel();

    /**
     * Returns the step's operation; callers tell triggers and SoftJvmUpgrades apart with
     * instanceof checks.
     */
    public OperationInterface getOperation();
}
