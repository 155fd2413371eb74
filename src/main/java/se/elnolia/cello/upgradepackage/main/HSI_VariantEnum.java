/*
 * Defines four fixed HSI variant constants on an integer-valued enum base. A lookup maps an
 * integer back to its constant and falls back to UNDEFINED with a warning. One boolean test is
 * provided per constant, and each test uses the value-based equals overload.
 */
package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class HSI_VariantEnum extends se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.EnumInt
{
	public static final HSI_VariantEnum HSI = new HSI_VariantEnum( 0, "HSI" ); //$NON-NLS-1$

	public static final HSI_VariantEnum NSI = new HSI_VariantEnum( 1, "NSI" ); //$NON-NLS-1$

	public static final HSI_VariantEnum NOT_VALID = new HSI_VariantEnum( 2, "NOT_VALID" ); //$NON-NLS-1$

	public static final HSI_VariantEnum UNDEFINED = new HSI_VariantEnum( 3, "UNDEFINED" ); //$NON-NLS-1$

	private HSI_VariantEnum( int aValue, String aName )
	{
		super( aValue, aName );
	}

	/**
	 * Overloads rather than overrides equals(Object): it compares integer values through the base
	 * class, so plain equals(Object) calls never reach it, and a null argument throws
	 * NullPointerException.
	 */
	public boolean equals( HSI_VariantEnum anEnum )
	{
		return super.equals( anEnum.getValue() );
	}

	public static HSI_VariantEnum getInstance( int aValue )
	{
		// Example: 1 returns NSI when the base lookup matches it; when the lookup result is null,
		// as for a value outside the four constants, a warning is logged and UNDEFINED is returned
		// instead of null.
		HSI_VariantEnum theOurEnum = (HSI_VariantEnum)selectInstance( aValue, new EnumInt[] { HSI, NSI, NOT_VALID, UNDEFINED } );
		if ( theOurEnum != null )
		{
			return theOurEnum;
		}

		Trace
				.warning(
						HSI_VariantEnum.class,
						"getInstance(int aValue)", "Received value doesn't match any value defined in EnumInt HSI_VariantEnum,\n\treceived value: " + aValue + "\n\treturning instance of default type (UNDEFINED)" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		return UNDEFINED;
	}

	public boolean isHSI()
	{
		// my check condition
		if ( this.equals( HSI ) )
		{
			return true;
		}

		return false;
	}

	public boolean isNSI()
	{
		// my check condition
		if ( this.equals( NSI ) )
		{
			return true;
		}

		return false;
	}

	public boolean isNotValid()
	{
		// my check condition
		if ( this.equals( NOT_VALID ) )
		{
			return true;
		}

		return false;
	}

	public boolean isUndefined()
	{
		// my check condition
		if ( this.equals( UNDEFINED ) )
		{
			return true;
		}

		return false;
	}
}
