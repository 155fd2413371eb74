/*
 * Integer codes for sequential-restart settings, where -1 means no limit and 0 to 3 are named
 * levels. inRange accepts exactly these five values, so 4 or -2 return false.
 */
package se.elnolia.cello.mao;

public class SeqRestartsEnum {

	public static final int RESTARTS_WITH_NO_LIMITS = -1;
	public static final int RESTARTS_WITH_WARM = 3;
	public static final int RESTARTS_WITH_COLD = 2;
	public static final int RESTARTS_WITH_COLD_TEST = 1;
	public static final int RESTARTS_WITH_FAULT_MARKED = 0;

	public static boolean inRange(int value){
		if( value == RESTARTS_WITH_NO_LIMITS ||
			value == RESTARTS_WITH_WARM ||
			value == RESTARTS_WITH_COLD ||
			value == RESTARTS_WITH_COLD_TEST ||
			value == RESTARTS_WITH_FAULT_MARKED
		){
			return true;
		}
		return false;
	}
}
