/*
 * Constants for UPI signal numbers. Several of them repeat the SIGNO constants defined in the
 * signal classes, such as 66630, 66633, 66636, 67373 to 67376 and 67614. Those classes define
 * their own literals, so a change here has to be made there as well. OsaUpiSetSuperTimerCfm takes
 * its number directly from this class.
 */
package se.elnolia.cello.su.froproxy.upi;

/**
 * Signal numbers used in UPI signals. 
 */
public class UpiSigNo {
	public static final int FRO_TYPE_UPI = 1549;
	/**
	 * Request and confirmation pairs use consecutive numbers, for example 66633 for the
	 * super-timer request and 66634 for its confirmation.
	 */
	public static final int OSA_UPI_START_UPGRADE_TRIGG_REQ	= 66630;
	public static final int OSA_UPI_CHANGE_ERROR_ESC_REQ		= 66631;
	public static final int OSA_UPI_CHANGE_ERROR_ESC_CFM		= 66632;
	public static final int OSA_UPI_SET_SUPER_TIMER_REQ		= 66633;
	public static final int OSA_UPI_SET_SUPER_TIMER_CFM		= 66634;
	public static final int OSA_UPI_GET_TRIGGER_PROGRESS_REQ	= 66635;
	public static final int OSA_UPI_GET_TRIGGER_PROGRESS_CFM	= 66636;
	
	public static final int OSA_UPI_START_UPGRADE_TRIGG_CFM2 = 67614;
	public static final int OSA_UPI_HUNT_NS_IND = 66991;
	public static final int OSA_UPI_PIU_NO_ROLLBACK_REQ     = 67373;
	public static final int OSA_UPI2_PIU_NO_ROLLBACK_REQ     = 68302;
	
	public static final int OSA_UPI_PIU_NO_ROLLBACK_CFM    = 67374;
	public static final int OSA_UPI_RESET_ROLLBACK_REQ      = 67375;
	public static final int OSA_UPI_RESET_ROLLBACK_CFM     = 67376;
	public static final int OSA_UPI_AUE_SUBSCRIBED_IND = 67880;
	public static final int OSA_UPI_AUE_PROGRESS_IND = 67881;
	public static final int OSA_UPI_AUE_CONFIRMED_IND = 67882;
}
