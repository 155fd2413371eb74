/*
 * Exception for repertoire proxy methods, built only from a message text passed on to
 * MoAccessException.
 */
package se.elnolia.cello.sudom.proxy.repertoire;

import se.elnolia.cello.moframework.MoAccessException;

public class RepertoiresProxyException extends MoAccessException {
    public RepertoiresProxyException(final String aText) {
        super(aText);
    }
}
