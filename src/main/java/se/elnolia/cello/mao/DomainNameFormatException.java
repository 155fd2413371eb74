/*
 * Checked exception DomainNameValidation throws, carrying the rejection reason as message.
 */
package se.elnolia.cello.mao;

public class DomainNameFormatException extends Exception {
    public DomainNameFormatException(String info) {
        super(info);
    }

}
