/*
 * Integer codes for the locked, unlocked and shutting-down administrative states.
 */
package se.elnolia.cello.mao;

public class AdmState {
    public final static int LOCKED = 0;

    public final static int UNLOCKED = 1;

    public final static int SHUTTINGDOWN = 2;
}
