package se.elnolia.cello.sudom.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * NotAllowedCombinationException
 * 
 * 
 *
 */

public class NotAllowedCombinationException extends ValidateException
{

	/**
	 * Keeps the causing exception along with the position.
	 */
	public NotAllowedCombinationException( String message, int theLineNumber,
			int theColumnNumber, Exception e)
	{
		super(message, theLineNumber, theColumnNumber, e);
		
	} // End of - public NotAllowedCombinationException( String message, int theLineNumber, int theColumnNumber, Exception e)



	public NotAllowedCombinationException( String message, int theLineNumber, int theColumnNumber )
	{
		super(message, theLineNumber, theColumnNumber);
		
	} // End of - public NotAllowedCombinationException( String message, int theLineNumber, int theColumnNumber )
	
	
	/**
	 * Line and column are set to 0, so no position is reported.
	 */
	public NotAllowedCombinationException(String aMessage, String opt)
	{
		super(aMessage+opt,0,0);
		
	} // End of - public NotAllowedCombinationException(String aMessage, String opt)


	/**
	 * The two message parts are joined with no separator; the position comes from the locator.
	 */
	public NotAllowedCombinationException(String aMessage, String opt, Locator theLocator)
	{
		
		super(aMessage + opt, theLocator);
		
	} // End of - public NotAllowedCombinationException(String aMessage, String opt, Locator theLocator)
	

} // End of - class NotAllowedCombinationException extends ValidateException
