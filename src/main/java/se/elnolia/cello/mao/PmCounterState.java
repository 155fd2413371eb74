package se.elnolia.cello.mao;

/**
 * This class defines the pm counter state.
 * The pm counter indicates the current state of the PM counter.
 */
public class PmCounterState
{


	/**
	 * Indicates that the pm counter information for the specified instance is not available.
	 */
	public final static int PM_COUNT_NOT_AVAIL = 100;



}
