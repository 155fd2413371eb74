package se.elnolia.cello.mao;

/**
 * This interface shall be used for parameters which needs to be checked if already exists.
 */
public interface ParameterNames
{
	/**
	 * Adds node Name
	 * @param nodeName the node name for which we want to save key values
	 */
	public void add(String nodeName);

	/**
	 * Checks if the nodeName is already present
	 * @param nodeName the node name for which we want to check key values
	 * @return a boolean value(true/false)
	 */
	public boolean contains(String nodeName);
}
