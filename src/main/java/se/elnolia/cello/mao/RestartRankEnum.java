/*
 * Defines four integer restart ranks, 0 to 3, and checks whether a value is one of them.
 */
package se.elnolia.cello.mao;

public class RestartRankEnum {
	
	public static final int RESTART_WARM = 0;
	public static final int RESTART_REFRESH = 1;
	public static final int RESTART_COLD = 2;
	public static final int RESTART_COLD_WITH_TEST = 3;


	/**
	 * Any other value, e.g. 4 or -1, gives false; the check compares against each constant, not a
	 * numeric range.
	 */
	public static boolean inRange(int reRank){
		if(reRank != RESTART_WARM &&
		   reRank != RESTART_REFRESH &&
		   reRank != RESTART_COLD &&
		   reRank != RESTART_COLD_WITH_TEST)
				return false;
		return true;
	}

}
