package se.elnolia.cello.sudom.proxy.verifysequence;

/**
 *
 * Interface used for getting information from a VerifyUP_
 *
 *
 *
 */
public interface VerifyUP_Interface {
}
