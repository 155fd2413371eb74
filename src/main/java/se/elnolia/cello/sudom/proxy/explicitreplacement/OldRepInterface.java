/*
 * Requires a single String-returning getName accessor.
 */
package se.elnolia.cello.sudom.proxy.explicitreplacement;

public interface OldRepInterface {

    public String getName( );

}
