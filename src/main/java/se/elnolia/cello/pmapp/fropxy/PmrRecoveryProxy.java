/*
 * Declares one callback for recovering PMR data of a given type.
 */
package se.elnolia.cello.pmapp.fropxy;

public interface PmrRecoveryProxy {
    void recoverPmrData(int type, int[] ids, String[] names, String[] values);
}
