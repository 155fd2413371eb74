/*
 * Stand-in for the node's PKI management client (se.elnolia.cello.pkimgmt), part of the node
 * platform, which is not rebuilt here.
 */
package se.elnolia.cello.pkimgmt;

/**
 * Thrown when the PKI client cannot answer.
 */
public class PkiClientException extends Exception {

    private static final long serialVersionUID = 1L;

    public PkiClientException(final String message) {
        super(message);
    }
}
