package se.elnolia.cello.sudom.proxy.verifyupgradesequence;

/**
 * Interface for the VerifyUpgradeSequence class.
 */
public interface VerifyUpgradeSequenceInterface {
    /**
     * Gets the label value for the VerifyUpgradeSequence.
     * 
     * @return String label
     */
    public String getLabel();
}
