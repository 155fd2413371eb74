/*
 * Represents an empty VerifyUP element that carries neither attributes nor child elements, so only
 * its presence inside a VerifyStep matters. The constructor rejects every attribute, create
 * rejects every child, and print writes a single self-closing tag. validate has nothing to check,
 * because whether the element is present is decided by the parent VerifyStep through
 * VerifyStepSubElementName.VerifyUP.
 */
package se.elnolia.cello.sudom.parser.dom.verifysequence;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifyUP_Interface;

public class VerifyUP extends ParsedData implements DocumentObjectInterface, VerifyUP_Interface
{
	public VerifyUP( AttributeList aAttributeList, Locator aLocator ) throws UnexpectedAttributeException
	{
		super( aLocator );

		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(),25, "VerifyUP(AttributeList anAttributeList, Locator aLocator)",
					"anAttributeList: " + aAttributeList + "\n\taLocator: " + aLocator );
		}

		// verifyNoNames allows no attribute name at all. A null result or a non-empty one goes to
		// handleUnexpectedAttribute, while an empty array means the element had no attributes.
		String [] lUnexpectedAttributes = AttributeProperty.verifyNoNames( aAttributeList );

		if ( ( lUnexpectedAttributes == null ) || ( lUnexpectedAttributes.length > 0 ) )
		{
			super.handleUnexpectedAttribute( "VerifyUP(AttributeList anAttributeList, Locator aLocator)",
											 "InstallSequence", lUnexpectedAttributes, aLocator );
		}
	}
	

	// Methods for DocumentObjectInterface

	public DocumentObjectInterface create( String aDocumentObjectName, AttributeList aAttributeList, Locator aLocator ) throws ParseException
	{
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(),25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
					"aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + aAttributeList + "\n\taLocator: " + aLocator );
		}

		// Every child name is unexpected here, and the value handleUnexpectedElement returns
		// becomes the result of create.
		return super.handleUnexpectedElement( "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
											  VerifyStepSubElementName.VerifyUP.getValue( ), aDocumentObjectName, aLocator );
	}

	public void print( PrintStream aPrintStream, String anIndentation )
	{
		if ( UpgradeTrace.valid( this.getClass(), 25 ) )
		{
			UpgradeTrace.debug( this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
												     "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation );
		}

		// With an indentation of four spaces, this prints the single line "    <VerifyUP/>".
		aPrintStream.println( anIndentation + "<" + VerifyStepSubElementName.VerifyUP.getValue() + "/>" );
	}

    public void validate() throws ValidateException
	{
		// The purpose is to just indicate that the element shall exist, there are no atributes to check nor sub elements to validate
	}
}
