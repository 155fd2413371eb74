package se.elnolia.cello.sudom.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * UnexpectedAttributeException
 * 
 * Exception which holds a report about when an unexpected attribute is found.
 * 
 *
 */


public class UnexpectedAttributeException extends ValidateException
{


	public UnexpectedAttributeException( String message, String opt )
	{

		// Line and column are set to 0, so no position is reported.
		super( message + opt, 0, 0 );

	} // End of - public UnexpectedAttributeException( String message, String opt )




	public UnexpectedAttributeException( String message, String opt, Locator theLocator )
	{

		super( message + opt, theLocator);


	} // End of - public UnexpectedAttributeException( String message, String opt, Locator theLocator)



	/**
	 * Name and value are joined straight onto the message with no separator, and no position is
	 * given.
	 */
	public UnexpectedAttributeException( String message, String aNameOfAttribute, String aValueOfAttribute )
	{

		super( message + aNameOfAttribute + aValueOfAttribute );

	} // End of - public UnexpectedAttributeException( String message, String aNameOfAttribute, String aValueOfAttribute )



	public UnexpectedAttributeException( String message, int theLineNumber, int theColumnNumber )
	{

		super(message, theLineNumber, theColumnNumber);

	} // End of - public UnexpectedAttributeException( String message, int theLineNumber, int theColumnNumber )


} // End of - class UnexpectedAttributeException extends ValidateException
