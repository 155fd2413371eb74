/*
 * Wraps an integer restart reason code and checks it against two accepted sets: the manual set, 0
 * through 8 plus 31, and the system set, 20 through 25 plus 30. The constructor stores a value
 * only if one of the two static checks passes. Otherwise it logs an error against the class the
 * caller supplies and keeps the default.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.support.debug.MessageLog;

public class RestartReasonEnum  {

	/**
	 * Starts at 0, so a rejected value leaves the reason equal to PLANNED_RECONFIGURATION instead
	 * of making construction fail.
	 */
	private int myReason = 0;

	public static final int PLANNED_RECONFIGURATION = 0;
	public static final int UNPLANNED_NODE_EXTERNAL_PROBLEMS = 1;
	public static final int UNPLANNED_NODE_UPGRADE_PROBLEMS =2;
	public static final int UNPLANNED_O_AND_M_ISSUE = 3;
	public static final int UNPLANNED_CYCLIC_RECOVERY = 4;
	public static final int UNPLANNED_LOCKED_RESOURCE =5;
	public static final int UNPLANNED_COLD_WITH_HW_TEST =6;
	public static final int UNPLANNED_CALL_PROCESSING_DEGRADATION =7;
	public static final int UNPLANNED_LOW_COVERAGE =8;
	public static final int SYSTEM_UPGRAD_RESTART =20;
	public static final int SYSTEM_UPGRAD_FAILED =21;
	public static final int SYSTEM_UPGRAD_CANCELLED =22;
	public static final int RESTORE_RESTART =23;
	public static final int RESTORE_FAILED =24;
	public static final int RESTORE_CANCELLED =25;
	public static final int SYSTEM_UPGRAD_BOARD_RESTART =30;
	public static final int OPERATOR_CLASSIFIED_PROBLEMS =31;

	public RestartReasonEnum(int value, Class traceClass) {
		if (inManualRange(value) || inSystemRange(value) ){
			myReason = value;
		} else {
			MessageLog.traceError(traceClass, "RestartReasonEnum value outofrange value = " + value);
		}
	}

	public int getValue() {
		return myReason;
	}

	public static boolean inManualRange(int value){
		// Example: 5 and 31 pass here, while 9 and 20 do not, though 20 passes the system check.
		if((value >= 0 && value <= 8) || value == OPERATOR_CLASSIFIED_PROBLEMS ){
			return true;
		}
		return false;
	}

	public static boolean inSystemRange(int value){
		if(
			value 	== SYSTEM_UPGRAD_RESTART ||
			value	== SYSTEM_UPGRAD_FAILED ||
			value	== SYSTEM_UPGRAD_CANCELLED ||
			value	== RESTORE_RESTART ||
			value	==	RESTORE_FAILED ||
			value	==	RESTORE_CANCELLED ||
			value	==	SYSTEM_UPGRAD_BOARD_RESTART
		){
			return true;
		}
		return false;
	}
}
