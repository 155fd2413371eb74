package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception to describe the situation when an MO has tried to reserve another
 * Mo already reserved by another MO. 
 */
public class MoReservedByOtherUserException extends MoAccessException
{
	/**
	 * Constructor used when several variables must be identified explicitly. 
	 * @param tryingMo	The LDN of the MO that tried the reservation
	 * @param reservedInstance	The LDN of the MO that is to be reserved
	 * @param reservingMo		The LDN of the MO that is already reserving the instance
	 */
	public MoReservedByOtherUserException(final String tryingMo, final String reservedInstance,
	        final String reservingMo)
	{
		// This constructor is for LDNs of three distinct MOs: the one trying, the target, and the
		// current holder.
		super("MoReservedByOtherUserException");
		addVariableValue("MO that tried to reserve", tryingMo);
		addVariableValue("The reserved MO instance", reservedInstance);
		addVariableValue("MO that is already reserving that instance", reservingMo);
	}
	/**
	 * 
	 * @param reservingTypeName		MO type name of the reserving MO
	 * @param reservedTypeName		MO type name of the MO to be reserved
	 */
	public MoReservedByOtherUserException(final String reservingTypeName,
	        final String reservedTypeName)
	{
		// This constructor carries only type names; LDNs can be added later through
		// modifyVariableValue.
		super("MoReservedByOtherUserException");
		addVariableValue("Reserving MO typename", reservingTypeName);
		addVariableValue("Reserved MO typename", reservedTypeName);
	}
	
	

	
	/**
	 * Adds the LDN:s of the MOs involved to the exception.
	 *
	 * @param ldnOfReserving 	LDN to the reserving MO
	 * @param ldnOfReserved		LDN to the MO to be reserved
	 * @param user				LDN to the MO that tried to reserve	
	 */
	public void modifyVariableValue(final String ldnOfReserving, final String ldnOfReserved,
	        final String user)
	{
		// This adds variable values rather than replacing them, so after the two-argument
		// constructor the exception carries both the type names and the LDNs.
		addVariableValue("Reserving MO LDN", ldnOfReserving);
		addVariableValue("Reserved MO LDN", ldnOfReserved);
		addVariableValue("Attempting to reserve", user);
	}
}
