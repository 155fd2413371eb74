package se.elnolia.cello.mao;

/**
 * This class defines the set of constants to be used for MAO
 * operational state.
 */
public class OperState
{
	/**
	 * Operational state value indicating 'disabled'. 
	 */
	public final static int DISABLED = 0;
	/**
	 * Operational state value indicating 'enabled'. 
	 */
	public final static int ENABLED = 1;
}
