/*
 * A SAX ErrorHandler that logs parse problems for one file, reporting the file path along with the
 * exception's system id, public id, line and column. Warnings and recoverable errors are logged at
 * warning level and the handler returns, so parsing goes on. Fatal errors are logged at error
 * level and the exception is rethrown, which stops the parse.
 */
package se.elnolia.cello.configurationversion.file.parser;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class XML_ErrorHandler
	implements ErrorHandler
{
	/**
	 * Used only to name the file in log messages.
	 */
	private String myPathToXML_File = null;
	
	public XML_ErrorHandler( String aPathToXML_File )
	{
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "XML_ErrorHandler(String aPathToXML_File)",
			"aPathToXML_File: " + aPathToXML_File );
		
		myPathToXML_File = aPathToXML_File;
	}
	
	/**
	 * SAX API
	 */
	public void warning( SAXParseException exception )
    	throws SAXException
    {
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "warning(SAXParseException aSAXParseException)",
			"exception: \n\t\t" +
			"System ID: " + exception.getSystemId() + "\n\t\t" +
			"Public ID: " + exception.getPublicId() + "\n\t\t" +
			"Line number: " + exception.getLineNumber() + "\n\t\t" +
			"Column number: " + exception.getColumnNumber() );
		
		// Returning normally lets the parser continue past the warning.
		Trace.warning( this.getClass(), "warning(SAXParseException exception)",
		"The parsed XML file '" + myPathToXML_File + "' contains a minor fault "  +
		"i.e. the fault is not stopping the parsing." + "\n\t" +
		"Warning message: " + "\n\t\t" +
		"System ID: " + exception.getSystemId() + "\n\t\t" +
		"Public ID: " + exception.getPublicId() + "\n\t\t" +
		"Line number: " + exception.getLineNumber() + "\n\t\t" +
		"Column number: " + exception.getColumnNumber() );
	}
	
	/**
	 * SAX API
	 */
	public void error( SAXParseException exception )
		throws SAXException
	{
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "error(SAXParseException aSAXParseException)",
			"\texception: \n\t\t" +
			"System ID: " + exception.getSystemId() + "\n\t\t" +
			"Public ID: " + exception.getPublicId() + "\n\t\t" +
			"Line number: " + exception.getLineNumber() + "\n\t\t" +
			"Column number: " + exception.getColumnNumber() );
		
		// Recoverable errors are logged at warning level, not error, and are not thrown, so
		// validation errors never abort the parse.
		Trace.warning( this.getClass(), "error(SAXParseException exception)",
		"The parsed XML file '" + myPathToXML_File + "' contains a validation error "  +
		"i.e. the error is not of fatal nature (the parsing will continue)." + "\n\t" +
		"Error message: " + "\n\t\t" +
		"System ID: " + exception.getSystemId() + "\n\t\t" +
		"Public ID: " + exception.getPublicId() + "\n\t\t" +
		"Line number: " + exception.getLineNumber() + "\n\t\t" +
		"Column number: " + exception.getColumnNumber() );
	}
	
	/**
	 * SAX API
	 */
	public void fatalError( SAXParseException aSAXParseException )
		throws SAXException
	{
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "fatalError(SAXParseException aSAXParseException)",
			"\texception: \n\t\t" +
			"System ID: " + aSAXParseException.getSystemId() + "\n\t\t" +
			"Public ID: " + aSAXParseException.getPublicId() + "\n\t\t" +
			"Line number: " + aSAXParseException.getLineNumber() + "\n\t\t" +
			"Column number: " + aSAXParseException.getColumnNumber() );
		
		// This handler is the only one that logs at error level.
		Trace.error( this.getClass(), "fatalError(SAXParseException aSAXParseException)",
		"The parsed XML file '" + myPathToXML_File + "' contains a fatal error "  +
		"i.e. the XML file is not well-formed (the parsing is stopped)." + "\n\t" +
		"Fatal Error message: " + "\n\t\t" +
		"System ID: " + aSAXParseException.getSystemId() + "\n\t\t" +
		"Public ID: " + aSAXParseException.getPublicId() + "\n\t\t" +
		"Line number: " + aSAXParseException.getLineNumber() + "\n\t\t" +
		"Column number: " + aSAXParseException.getColumnNumber() );
		
		// Rethrowing the same exception ends parsing, and the parser's parse call then throws it
		// to the caller.
		throw aSAXParseException;
	}
}
