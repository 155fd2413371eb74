package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception telling that an MO tried to release another MO it had not reserved. 
 */
public class MoNotReservedByUserException extends MoAccessException
{
  /**
   * Constructor taking the Mo classes as parameters.
   * @param releasingTypeName The type of the MO that wants to release another MO
   * @param releasedTypeName The type of the MO that the MO is not reserving.
   */
	public MoNotReservedByUserException(final String releasingTypeName,
														     					final String releasedTypeName)
	{
		// The key names the error kind, and the two type names are attached as separate values.
		super("MoNotReservedByUser");
		// These keys describe types, not LDNs, so the same MO type can appear on both sides.
		addVariableValue("Releasing MO typename", releasingTypeName);
		addVariableValue("Reserved MO typename", releasedTypeName);

	}
}
