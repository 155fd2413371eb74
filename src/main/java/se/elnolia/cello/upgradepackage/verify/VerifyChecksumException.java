package se.elnolia.cello.upgradepackage.verify;

/**
 * Thrown if the load modules checksums could not be verified.
 */
public class VerifyChecksumException extends VerifyRequestException {

    /**
     * The explanation is passed unchanged to VerifyRequestException.
     */
    public VerifyChecksumException(final String explanation) {
        super(explanation);
    }
}
