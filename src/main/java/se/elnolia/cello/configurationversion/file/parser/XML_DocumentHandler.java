/*
 * Adapts SAX1 DocumentHandler callbacks to an XML_Controller, attaching the locator saved from
 * setDocumentLocator to every forwarded call. The controller is created on the first startDocument
 * and reused when the same handler parses again. After parsing, getXML_RootElement reads the built
 * tree from the controller. Character data, ignorable whitespace and processing instructions are
 * only traced, so the tree is built from element names and attributes alone.
 */
package se.elnolia.cello.configurationversion.file.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class XML_DocumentHandler
	implements DocumentHandler
{
	/**
	 * Used only in trace messages.
	 */
	private String myPathToXML_File = null;
	/**
	 * Passed to the controller exactly as the parser supplied it, and may be null if the parser
	 * never calls setDocumentLocator.
	 */
	private Locator myLocator = null;
	/**
	 * Created lazily in startDocument and kept across parses.
	 */
	private XML_Controller myXML_Controller = null;
	

	public XML_DocumentHandler( String aPathToXML_File )
	{
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "XML_DocumentHandler(String aPathToXML_File)",
			"aPathToXML_File: " + aPathToXML_File );
		
		myPathToXML_File = aPathToXML_File;
	}
	
	public XML_RootElement getXML_RootElement()
	{
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "getXML_RootElement()" );
		
		// Valid only after a parse has started, because the controller is null until
		// startDocument.
		return myXML_Controller.getXML_RootElement();
	}
	
	/**
	 * SAX API
	 */
	public void setDocumentLocator( Locator aLocator )
    {
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "setDocumentLocator(Locator aLocator)",
			"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		
		// SAX parsers call this before startDocument, so every later forwarded event carries this
		// locator.
		myLocator = aLocator;
    }
    
	/**
	 * SAX API
	 */
	public void startDocument()
		throws SAXException
	{
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "startDocument()" );
		
		// On a re-parse the existing controller is kept, because its endDocument has already reset
		// its counters.
		if( myXML_Controller == null )
			myXML_Controller = new XML_Controller();
		else
			if( Trace.valid( this.getClass(), 22) )
				Trace.debug( this.getClass(), 22, "startDocument()",
				"The XML file '" + myPathToXML_File + "' is re-parsed." );
				
		myXML_Controller.startDocument( myLocator );
	}
    
	/**
	 * SAX API
	 */
	public void endDocument()
		throws SAXException
	{
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "endDocument()" );
		
		// Relies on startDocument having created the controller.
		myXML_Controller.endDocument( myLocator );
	}
    
	/**
	 * SAX API
	 */
	public void startElement( String anElementName, AttributeList aListOfAttributes )
		throws SAXException
	{
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "startElement(String anElementName, AttributeList aListOfAttributes)",
			"anElementName: " + anElementName + "\n\t" +
			"anAttributeList: " + aListOfAttributes );
		
		myXML_Controller.startElement( anElementName, aListOfAttributes, myLocator );
	}
    
	/**
	 * SAX API
	 */
	public void endElement( String anElementName )
		throws SAXException
	{
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "endElement(String anElementName)",
			"anElementName: " + anElementName );
		
		myXML_Controller.endElement( anElementName, myLocator );
	}
    
	/**
	 * SAX API
	 */
	public void characters( char[] ch, int start, int length )
		throws SAXException
	{
		// Text content is traced but not forwarded, so it never reaches the element tree.
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "characters(char ch[], int start, int length)",
			"ch: " + new String( ch ) + "\n\t" +
			"start: " + start + "\n\t" +
			"length: " + length );
	}
    
    /**
     * SAX API
     */
	public void ignorableWhitespace( char ch[], int start, int length )
    {
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "ignorableWhitespace(char ch[], int start, int length)",
			"ch: " + new String( ch ) + "\n\t" +
			"start: " + start + "\n\t" +
			"length: " + length );
		
		String ch_asString = new String( ch );
		if( Trace.valid( this.getClass(), 22) )
			Trace.debug( this.getClass(), 22, "ignorableWhitespace(char ch[], int start, int length)",
			"ch as string: " + ch_asString );
	}
    
    /**
     * SAX API
     */
	public void processingInstruction( String target, String data )
    	throws SAXException
    {
		if( Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "processingInstruction(String target, String data)",
			"target: " + target + "\n\t" +
			"data: " + data );
    }
}
