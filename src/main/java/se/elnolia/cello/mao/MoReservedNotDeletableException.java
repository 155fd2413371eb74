/*
 * Builds an MoAccessException keyed "MoReservedNotDeletable" in three forms: with the local
 * distinguished names of the reserved MO and one reserving MO, with only a reserved MO type name,
 * or with only the reserved MO's name. The MO arguments are dereferenced, so passing null throws a
 * NullPointerException.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;

public class MoReservedNotDeletableException 
	extends MoAccessException
{
	private static final long serialVersionUID = 1L;

	public MoReservedNotDeletableException(ManagedObject reservedMo, ManagedObject reservingMo)
	{
		super("MoReservedNotDeletable");
		this.addVariableValue("Reserved MO: ", reservedMo.getLocalDistinguishedName());
		this.addVariableValue("A reserving MO: ", reservingMo.getLocalDistinguishedName());
	}

	public MoReservedNotDeletableException(String reservedMoTypeName)
	{
		super("MoReservedNotDeletable");
		this.addVariableValue("Reserved MO typename", reservedMoTypeName);		
	}
	
	public MoReservedNotDeletableException(ManagedObject reservedMo)
	{
		super("MoReservedNotDeletable");
		this.addVariableValue("Reserved MO: ", reservedMo.getLocalDistinguishedName());
	}
}
