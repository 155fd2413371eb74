/*
 * Requires a single getName accessor returning a String.
 */
package se.elnolia.cello.sudom.proxy.explicitreplacement;

public interface NewRepInterface {

    public String getName( );

}
