package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * This interface defines a context within which request for PM counters are served.
 * <p/>
 * Each instance of PM counter access context is associated with a MAO instance and with a Coordinator.
 * <p/>
 * It wraps PM Counter access for a MAO instance by forwarding requests to one or more fro proxies.
 * It may contain state information and intermediate data generated while the PM request is under service by the handling MAO.
 */
public interface PmRequestContext
{

	/**
	 * The special value returned when a PM counter value is not available.
	 */
	public final static int PM_COUNTER_NOT_AVAILABLE = -1;

	/**
	 * Obtain the current coordinator with which the context instance is associated.
	 *
	 * @return The coordinator.
	 */
	public Coordinator getCoordinator();

	/**
	 * Set the value of a temporary variable valid only within service period.
	 * This is a mechanism to record intermediate values before MAO can construct a response for the PM request.
	 *
	 * @param key   The variable name.
	 * @param value The variable value.
	 * @return The previously stored value associated to the same variable name or null if no similar key is found
	 */
	public Object setVariable(Object key, Object value);

	/**
	 * Get the value of a temporary variable valid only within service period.
	 * This is a mechanism to record intermediate values before MAO can construct a response for the PM request.
	 *
	 * @param key The variable name.
	 * @return The previously stored value associated to the same variable name or null if no similar key is found
	 */
	public Object getVariable(Object key);

	/**
	 * Initializes the context before a PM request is served.
	 */
	public void init();


	/**
	 * Method for retreiving the PM attribute from a PM register. The pm register will be retreived from a resource.
	 *
	 * @param pmAttributeName name of the PM attribute
	 * @param type            type of the attribute value, for example GenPmMao.INTEGER_PM_TYPE or GenPmMao.LONG_PM_TYPE.
	 * @return The associated PM counter with pmAtributeName
	 * @throws NoSuchAttributeException       if this atribute doesn't exist in the pm register
	 * @throws IllegalArgumentTypeException   If the type is invalid or the translation to the object fails.
	 * @throws ValueOutOfRangeException       If the type is not supported.
	 *<p>
	 * Note: Integer, Long as well as arrays of integer & long will be supported.
	 */
	public Object getPmAttribute(String pmAttributeName, Object type)
		throws MoAccessException;

	/**
	 * Returns pm register. If possible fetched from the resources otherwise generated.
	 *
	 * @return completed pm register
	 */
	public String[] getCurrentPmRegister()
		throws MoAccessException;

	/**
	 * Returns the entry of PmAttribute (name=value) in a register. The specified PmAttribute is resolved and the entry is directly returned.
	 *
	 * @param pmAttributeName name of the service specific pmAttribute
	 * @return entry of the PmAttribute if lookup was successful else the empty String "".
	 *<p>
	 * Note:The register bearing the pmAttribute will be fetched from resource.
	 */
	public String getPmAttrNameValue(String pmAttributeName)
		throws MoAccessException;

}
