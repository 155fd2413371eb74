/*
 * Checks user-supplied configuration version parameters and throws ValueOutOfRangeException,
 * naming the parameter type, when one is rejected. validateString first caps the length, then
 * picks a character whitelist by the type's value string. Comments and operator names allow ASCII
 * letters, digits, space and - ! _ & : % . ; identities allow the same set without space; names
 * also drop ! and &. Any other type gets only the length check and a trace entry. Only ASCII
 * letters and digits pass, so a letter such as 'é' is rejected.
 */
package se.elnolia.cello.configurationversion.util.validator;

import se.elnolia.cello.configurationversion.util.enumer.CV_InputParameterType;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ParameterValidator
{
	/**
	 * Inclusive upper bound: a 40-character value passes, while a 41-character value throws.
	 */
	public static final int CV_MAX_LENGTH = 40;

	public CV_ParameterValidator()
	{
		if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "CV_ParameterValidator()" );
	}

	/**
	 * Both arguments must be non-null, or a NullPointerException escapes from length() or
	 * getValue(). An empty string passes every check, because the character loops do not run.
	 */
	public void validateString( String aParameterValue, CV_InputParameterType aParameterName ) throws ValueOutOfRangeException
	{
		if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "validateString(String aParameterValue, CV_InputParameterType aParameterName)", "aParameterValue: " + aParameterValue + "\n\taParameterName: " + aParameterName );

		// The length check runs first, so an over-long value is rejected whatever its type,
		// including a type that has no character rule.
		validateLength( aParameterValue, aParameterName );

		// Types are matched by their getValue strings, not by reference, so any two type objects
		// whose values are equal select the same branch.
		if ( aParameterName.getValue().equals( CV_InputParameterType.Comment.getValue() ) )
		{
			validateCommentOrOperatorName( aParameterValue, aParameterName );
		}
		else if ( aParameterName.getValue().equals( CV_InputParameterType.CV_Name.getValue() ) )
		{
			validateName( aParameterValue, aParameterName );
		}
		else if ( aParameterName.getValue().equals( CV_InputParameterType.Identity.getValue() ) )
		{
			validateIdentity( aParameterValue, aParameterName );
		}
		else if ( aParameterName.getValue().equals( CV_InputParameterType.OperatorName.getValue() ) )
		{
			validateCommentOrOperatorName( aParameterValue, aParameterName );
		}
		else
		{
			// Unknown types are accepted here after the length check alone; nothing is thrown.
			if( Trace.valid( getClass(), 22 ) )Trace.debug( getClass(), 22, "validateString(String aParameterValue, CV_InputParameterType aParameterName)", "No validation os performed due to unknown parameter type.\n\taParameterValue: " + aParameterValue + "\n\taParameterName: " + aParameterName.getValue() );
		}
	}


	/**
	 * Most permissive whitelist. Example: "Night build 3!" passes, while "a/b" throws at '/'. The
	 * loop stops at the first bad character, and the exception does not say which character it
	 * was.
	 */
	private void validateCommentOrOperatorName( String aParameterValue, CV_InputParameterType aParameterName ) throws ValueOutOfRangeException
	{
		if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "validateCommentOrOperatorName(String aParameterValue, CV_InputParameterType aParameterName)", "aParameterValue: " + aParameterValue + "\n\taParameterName: " + aParameterName );

		char theChar;
		for( int i=0; i<aParameterValue.length(); i++ )
		{
			theChar = aParameterValue.charAt( i );
			// True only for a character outside all three ranges and unequal to every listed
			// symbol.
			if ( ( theChar < '0' || theChar > '9' ) &&
					( theChar < 'a' || theChar > 'z' ) &&
					( theChar < 'A' || theChar > 'Z' ) &&
					theChar != '-' &&
					theChar != '!' &&
					theChar != '_' &&
					theChar != ' ' &&
					theChar != '&' &&
					theChar != ':' &&
					theChar != '%' &&
					theChar != '.' ){

				throw new ValueOutOfRangeException( aParameterName.getValue(), "ConfigurationVersion" );
			}
		}
	}


	private void validateLength( String aParameterValue, CV_InputParameterType aParameterName ) throws ValueOutOfRangeException
	{
		if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "validateLength(String aParameterValue, CV_InputParameterType aParameterName)", "aParameterValue: " + aParameterValue + "\n\taParameterName: " + aParameterName );

		if( aParameterValue.length() > CV_MAX_LENGTH){
			throw new ValueOutOfRangeException( aParameterName.getValue(), "ConfigurationVersion" );
		}
	}

	/**
	 * Same set as for comments but without space: "node_1" passes, "node 1" throws.
	 */
	private void validateIdentity( String aParameterValue, CV_InputParameterType aParameterName ) throws ValueOutOfRangeException
	{
		if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "validateIdentity(String aParameterValue, CV_InputParameterType aParameterName)", "aParameterValue: " + aParameterValue + "\n\taParameterName: " + aParameterName );

		char theChar;
		for( int i=0; i<aParameterValue.length(); i++ )
		{
			theChar = aParameterValue.charAt( i );
			if ( ( theChar < '0' || theChar > '9' ) &&
					( theChar < 'a' || theChar > 'z' ) &&
					( theChar < 'A' || theChar > 'Z' ) &&
					theChar != '-' &&
					theChar != '!' &&
					theChar != '_' &&
					theChar != '&' &&
					theChar != ':' &&
					theChar != '%' &&
					theChar != '.' ){

				throw new ValueOutOfRangeException( aParameterName.getValue(), "ConfigurationVersion" );
			}
		}
	}

	/**
	 * Strictest set, with no space, '!' or '&': "cv&1" is rejected here although it would pass as
	 * an identity.
	 */
	private void validateName( String aParameterValue, CV_InputParameterType aParameterName ) throws ValueOutOfRangeException
	{
		if( Trace.valid( getClass(), 20 ) )Trace.debug( getClass(), 20, "validateName(String aParameterValue, CV_InputParameterType aParameterName)", "aParameterValue: " + aParameterValue + "\n\taParameterName: " + aParameterName );

		char theChar;
		for( int i=0; i<aParameterValue.length(); i++ )
		{
			theChar = aParameterValue.charAt( i );
			if ( ( theChar < '0' || theChar > '9' ) &&
					( theChar < 'a' || theChar > 'z' ) &&
					( theChar < 'A' || theChar > 'Z' ) &&
					theChar != '-' &&
					theChar != '_' &&
					theChar != ':' &&
					theChar != '%' &&
					theChar != '.' ){

				throw new ValueOutOfRangeException( aParameterName.getValue(), "ConfigurationVersion" );
			}
		}
	}
}
