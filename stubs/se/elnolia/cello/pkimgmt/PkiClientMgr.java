/*
 * Stand-in for the node's PKI management client (se.elnolia.cello.pkimgmt), part of the node
 * platform, which is not rebuilt here.
 */
package se.elnolia.cello.pkimgmt;

/**
 * Gives the PKI client of the process.
 */
public class PkiClientMgr {

    private static final PkiClient CLIENT = new PkiClient();

    public static PkiClient getPkiClient() {
        return CLIENT;
    }
}
