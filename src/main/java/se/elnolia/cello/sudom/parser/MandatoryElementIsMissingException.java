package se.elnolia.cello.sudom.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * MandatoryElementIsMissingException
 * 
 * Exception which holds a report about a missing element. There is a
 * a parent element missing and therefore the missing element is reported.
 * 
 *
 */
public class MandatoryElementIsMissingException extends ValidateException
{


	/**
	 * Reports a missing element at an explicit line and column.
	 */
	public MandatoryElementIsMissingException( String message, int theLineNumber, int theColumnNumber  )
	{
		
		super( message, theLineNumber, theColumnNumber );
				
		
	} //End of - public MandatoryElementIsMissingException( final String message, final int theLineNumber, final int theColumnNumber )




	/**
	 * Takes its line and column from the SAX locator.
	 */
	public MandatoryElementIsMissingException( final String message, final Locator locator )
	{
		
		
		super( message, locator );
		
		
	} //End of -public MandatoryElementIsMissingException( final String message, final Locator locator )


	/**
	 * The two message parts are joined with no separator, so any spacing must be inside them.
	 */
	public MandatoryElementIsMissingException( final String message1, final String message2, final Locator locator)
	{


		super( message1 + message2, locator );


	} //End of - public MandatoryElementIsMissingException( final String message1, final String message2, final Locator locator)

	/**
	 * The three parts are joined with no separator and no position is given.
	 */
	public MandatoryElementIsMissingException( String message1, String message2 , String message3 )
	{


		super( message1 + message2 + message3);

	} //End of -  public MandatoryElementIsMissingException( String message1, String message2 , String message3 )


	
	
} // End of - class MandatoryElementIsMissingException extends ValidateException
