/*
 * Reject codes 1 to 6 for MAO FRO PM requests; GenericPmFroProxyException turns each back into its
 * name in messages.
 */
package se.elnolia.cello.pmapp.fropxy;

public final class CelloMaoFroPmResult {

    public static final int MAOFRO_PM_REJ_NO_PM_AVAILABLE = 1;
    public static final int MAOFRO_PM_REJ_ANOTHER_GP_INUSE = 2;
    public static final int MAOFRO_PM_REJ_UNKNOWN_FROID = 3;
    public static final int MAOFRO_PM_REJ_TRANSACTION_FAULT = 4;
    public static final int MAOFRO_PM_REJ_FAULTY_PMDATA = 5;
    public static final int MAOFRO_PM_REJ_NOT_SUBSCRIBED = 6;

}
