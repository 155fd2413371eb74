package se.elnolia.cello.sudom.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * UnexpectedAttributeFormatException
 * 
 * Exception which holds a report about the value of an attribute has not the expected format.
 * 
 *
 */

public class UnexpectedAttributeFormatException extends ValidateException
{

	/**
	 * Keeps the cause along with the explicit line and column.
	 */
	public UnexpectedAttributeFormatException(String message, int theLineNumber, int theColumnNumber, Exception e)
	{
		
		super(message, theLineNumber, theColumnNumber, e);
		
	} // End of - public UnexpectedAttributeFormatException(String message, int theLineNumber, int theColumnNumber, Exception e)


	public UnexpectedAttributeFormatException(String message, int theLineNumber, int theColumnNumber)
	{

		super(message, theLineNumber, theColumnNumber);
		
	} // End of - public UnexpectedAttributeFormatException(String message, int theLineNumber, int theColumnNumber)
	
	
	/**
	 * Keeps the cause and takes the position from the locator.
	 */
	public UnexpectedAttributeFormatException(String message, Locator theLocator, Exception e)
	{
		
		super(message, theLocator, e);
		
	} // End of - public UnexpectedAttributeFormatException(String message, Locator theLocator, Exception e)


	public UnexpectedAttributeFormatException(String message, Locator theLocator)
	{

		super(message, theLocator);
		
	} // End of - public UnexpectedAttributeFormatException(String message, Locator theLocator)


} // End of - public class UnexpectedAttributeFormatException extends ValidateException
