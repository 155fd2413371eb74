/*
 * Builds a tree of XML elements from SAX-style start and end element events. The first element, at
 * nesting level zero, becomes the root through XML_FileSelectorFactory. Each later element is
 * created by calling createChild on the innermost open element, which sits at the top of a stack
 * kept in an XML_ElementHolder; start events push onto that stack and end events pop from it. Two
 * counters track position: one holds the received nesting depth and the other holds the stack
 * index of the open element. Callers must send startDocument, then balanced
 * startElement/endElement pairs, then endDocument, which resets the counters for a later parse.
 */
package se.elnolia.cello.configurationversion.file.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

import se.elnolia.cello.configurationversion.file.base.ConfigurationVersionSAX_Exception;
import se.elnolia.cello.configurationversion.file.base.UnexpectedXML_FileContentSAX_Exception;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_ElementException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_RootElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class XML_Controller {
	/**
	 * Null until the first element arrives. endDocument does not clear it, so the finished tree
	 * can still be read after parsing.
	 */
	private XML_RootElement myXML_RootElement = null;
	/**
	 * Index in myCurrentXML_Elements of the innermost open element, which is the parent for the
	 * next child. It is -1 before the root arrives and after endDocument.
	 */
	private int myCurrentXML_Element = -1;
	/**
	 * Depth of the most recent start tag, where the root is 0 and -1 means outside the root. For
	 * the nesting root > a > b it moves -1, 0, 1, 2 and then back down on each end tag.
	 */
	private int myReceivedXML_ElementLevel = -1;
	/**
	 * Stack of open elements with the root at index 0. It is replaced, not cleared, when a new
	 * root arrives.
	 */
	private XML_ElementHolder myCurrentXML_Elements = new XML_ElementHolder();
	
	
	
	public XML_Controller()
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "XML_Controller()" );
	}
	
	
	
	/**
	 * Returns null if no start element has been received yet.
	 */
	public XML_RootElement getXML_RootElement()
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "getXML_RootElement()" );
		return myXML_RootElement;
	}
	
	/**
	 * Only traces; no state is reset here. The counters rely on their initial values or on the
	 * reset done by the previous endDocument.
	 */
	public void startDocument( Locator aLocator )
		throws SAXException
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "startDocument(Locator aLocator)",
			"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
	}
	
	public void startElement( String anElementName, AttributeList anAttributeList, Locator aLocator )
		throws SAXException
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "startElement(String anElementName, AttributeList anAttributeList, Locator aLocator)",
			"anElementName: " + anElementName + "\n\t" +
			"anAttributeList: " + anAttributeList + "\n\t" +
			"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		try
		{
			// Incremented before the level test so that the root sees 0. This increment also runs
			// when child creation throws, so depth stays paired with the matching endElement.
			myReceivedXML_ElementLevel++;
			if(Trace.valid( this.getClass(), 22) )
				Trace.debug( this.getClass(), 22, "startElement ( String anElementName, AttributeList anAttributeList, Locator aLocator )",
				"myXML_RootElement: " + myXML_RootElement + "\n\t" +
				"myCurrentXML_Element: " + myCurrentXML_Element + "\n\t" +
				"myReceivedXML_ElementLevel: " + myReceivedXML_ElementLevel + "\n\t" +
				"myCurrentXML_Elements: " + myCurrentXML_Elements );
			
			// Level 0 marks the root. A fresh holder drops any elements left on the stack from an
			// earlier parse by the same controller.
			if( myReceivedXML_ElementLevel == 0 )
			{
				myXML_RootElement = new XML_FileSelectorFactory().createXML_Root( anElementName, anAttributeList, aLocator );
				myCurrentXML_Elements = new XML_ElementHolder();
				myCurrentXML_Elements.add( myXML_RootElement );
				// Moves from -1 to 0, pointing at the root that was just added.
				myCurrentXML_Element++;
			}
			else
			{
				// The top of the stack is the parent. createChild may reject an unknown element
				// name or attribute with the exceptions caught below.
				XML_ElementInterface xmlei =
					myCurrentXML_Elements.get( myCurrentXML_Element ).createChild( anElementName, anAttributeList, aLocator );
				myCurrentXML_Elements.add( xmlei );
				myCurrentXML_Element++;
			}
		}
		catch( UnknownXML_AttributeException attributeExc )
		{
			// Both unknown-content cases are reported as unexpected file content, carrying the
			// original exception text.
			throw new UnexpectedXML_FileContentSAX_Exception( attributeExc.toString() );
		}
		catch( UnknownXML_ElementException elementExc )
		{
			throw new UnexpectedXML_FileContentSAX_Exception( elementExc.toString() );
		}
		catch( ConfigurationVersionSAX_Exception exception )
		{
			// Rethrown unchanged so that the Throwable branch below does not wrap it a second
			// time.
			throw exception;
		}
		catch( Throwable exception )
		{
			// Any other failure is logged with the full parser state and then wrapped, so callers
			// only see SAX-compatible exceptions.
			Trace.error( this.getClass(),
			"startElement(String anElementName, AttributeList anAttributeList, Locator aLocator)",
			"Exception caught during parsing of UCF.\n\t" +
			"anElementName: " + anElementName + "\n\t" +
			"aListOfAttributes: " + anAttributeList + "\n\t" +
			"aLocator: " + aLocator + "\n\t" +
			"myXML_RootElement: " + myXML_RootElement + "\n\t" +
			"myCurrentXML_Element: " + myCurrentXML_Element + "\n\t" +
			"myReceivedXML_ElementLevel: " + myReceivedXML_ElementLevel + "\n\t" +
			"myCurrentXML_Elements: "  + myCurrentXML_Elements,
			exception );
			
			throw new ConfigurationVersionSAX_Exception(
			"Exception caught during parsing of XML file.\n\t" +
			"anElementName: " + anElementName + "\n\t" +
			"aListOfAttributes: " + anAttributeList + "\n\t" +
			"aLocator: " + aLocator + "\n\t" +
			"myDocumentObjectUpgradePackage: " + myXML_RootElement + "\n\t" +
			"myCurrentXML_Element: " + myCurrentXML_Element + "\n\t" +
			"myReceivedXML_ElementLevel: " + myReceivedXML_ElementLevel + "\n\t" +
			"myCurrentXML_Elements: "  + myCurrentXML_Elements + "\n\t" +
			"Exception data: " + exception.toString() );
		}
	}
	
	public void endElement( String anElementName, Locator aLocator )
		throws SAXException
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "endElement(String anElementName, Locator aLocator)",
			"anElementName: " + anElementName + "\n\t" +
			"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		
		if(Trace.valid( this.getClass(), 22) )
			Trace.debug( this.getClass(), 22, "endElement( String anElementName, Locator aLocator )",
			"myXML_RootElement: " + myXML_RootElement + "\n\t" +
			"myCurrentXML_Element: " + myCurrentXML_Element );
		
		try
		{
			// Decremented first, even when no root exists, so the depth stays balanced against
			// startElement.
			myReceivedXML_ElementLevel--;
			if( myXML_RootElement == null )
			{
				//An empty UCF is detected.
				return;
			}
			
			// Index 0 is never removed, so the root stays on the stack. With root(0) and a(1),
			// ending a removes index 1 and leaves index 0; ending the root then removes nothing.
			if( myCurrentXML_Element > 0 )
			{
				// An int argument selects removal by position, which here is always the top of the
				// stack.
				myCurrentXML_Elements.remove( myCurrentXML_Element );
				myCurrentXML_Element--;
			}
		}
		catch( Throwable exception )
		{
			Trace.error( this.getClass(),
			"endElement(String anElementName, Locator aLocator)",
			"Exception caught when an end element in UCF detected.\t" +
			"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) + "\n\t" +
			"anElementName: " + anElementName + "\n\t" +
			"myXML_RootElement: " + myXML_RootElement + "\n\t" +
			"myCurrentXML_Element: " + myCurrentXML_Element + "\n\t" +
			"myReceivedXML_ElementLevel: " + myReceivedXML_ElementLevel + "\n\t" +
			"mmyCurrentXML_Elements: " + myCurrentXML_Elements, exception );
			
			throw new ConfigurationVersionSAX_Exception(
			"Throwable caught when an end element in XML file detected.\t" +
			"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) + "\n\t" +
			"anElementName: " + anElementName + "\n\t" +
			"myXML_RootElement: " + myXML_RootElement + "\n\t" +
			"myCurrentXML_Element: " + myCurrentXML_Element + "\n\t" +
			"myReceivedXML_ElementLevel: " + myReceivedXML_ElementLevel + "\n\t" +
			"myCurrentXML_Elements: " + myCurrentXML_Elements + "\n\t" +
			"Exception data: " + exception.toString() );
		}
	}
	
	public void endDocument( Locator aLocator )
		throws SAXException
	{
		if(Trace.valid( this.getClass(), 20) )
			Trace.debug( this.getClass(), 20, "endDocument(Locator aLocator)",
			"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
		try
		{
			// Reset so that the next parse's first startElement lands on index 0.
			myCurrentXML_Element = -1;
			// A balanced document ends with the depth back at -1. Any other value is logged and
			// forced back so the next parse starts at level 0.
			if( myReceivedXML_ElementLevel != -1 )
			{
				Trace.error( this.getClass(), "endDocument(Locator aLocator)",
				"The attribute myReceivedDocumentObjectLevel should have value -1 but is has not. The value is " +
				myReceivedXML_ElementLevel + "Setting it to -1." );
				myReceivedXML_ElementLevel = -1;
			}
		}
		catch( Exception exception )
		{
			Trace.error( this.getClass(),
			"endDocument(Locator aLocator)",
			"Exception caught when end of UCF is detected.\t" +
			"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) + "\n\t" +
			"myXML_RootElement: " + myXML_RootElement + "\n\t" +
			"myCurrentXML_Element: " + myCurrentXML_Element + "\n\t" +
			"myReceivedXML_ElementLevel: " + myReceivedXML_ElementLevel + "\n\t" +
			"myCurrentXML_Elements: " + myCurrentXML_Elements,
			exception );
			// Failures at end of document are passed on as a plain SAXException that wraps the
			// cause.
			throw new SAXException(
			"Exception caught when end of UCF is detected.\t" +
			"aLocator: " + LocatorProxy.getLocatorInfo( aLocator ) + "\n\t" +
			"myXML_RootElement: " + myXML_RootElement + "\n\t" +
			"myCurrentXML_Element: " + myCurrentXML_Element + "\n\t" +
			"myReceivedXML_ElementLevel: " + myReceivedXML_ElementLevel + "\n\t" +
			"myCurrentXML_Elements: " + myCurrentXML_Elements,
			exception );
		}
	}
}
