package se.elnolia.cello.sudom.parser;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * ParseException
 * 
 * Exception that reports a problem found in the parsing of the UCF
 *
 */
public class ParseException extends SAXParseException
{


	/**
	 * Wraps a causing exception and takes the position from the locator.
	 */
	protected ParseException(final String aMessage, final Locator theLocator, final Exception e)
	{
		
		
		super(aMessage, theLocator, e);
		
		
	} //End of -protected ParseException(final String aMessage, final Locator theLocator, final Exception e)


	
	protected ParseException(final String aMessage, final Locator theLocator)
	{
		
		super(aMessage, theLocator);
		
		
	} //EnD of - protected ParseException(final String aMessage, final Locator theLocator)

	
	
	/**
	 * The locator is null, so the exception has no position data.
	 */
	protected ParseException(final String aMessage)
	{
		
		super(aMessage, null);
		
		
	} //EnD of - protected ParseException(final String aMessage)
	
	
	
	/**
	 * Public and system ids are null; only line and column identify the position.
	 */
	protected ParseException(String message, int theLineNumber, int theColumnNumber, Exception e)
	{
		super(message, null, null, theLineNumber, theColumnNumber, e);
		
	} // End of - protected ParseException(String message, int theLineNumber, int theColumnNumber, Exception e)



	protected ParseException(String message, int theLineNumber, int theColumnNumber)
	{
		super(message, null,null, theLineNumber, theColumnNumber);
		
	} // End of - protected ParseException(String message, int theLineNumber, int theColumnNumber)
	

} // End of - class ParseException extends SAXParseException
