/*
 * Models an oldRep element that carries one mandatory name attribute, and exposes that name to the
 * proxy layer through getName and setName. The parsing constructor checks the attribute names and
 * then stores the name. A second constructor sets the name directly, skipping that check and
 * passing no locator to the base class. validate only confirms that the name is present, print
 * writes the element back as XML-like text, and equals lets an instance match another OldRep or a
 * String with the same name.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.explicitreplacement.OldRepInterface;

/**
 * Represents an &lt;oldRep&gt; element; it has no sub elements.
 */
public class OldRep extends ParsedData implements DocumentObjectInterface, OldRepInterface
{
	/**
	 * Null until a constructor or setName assigns it; null stands for a missing name attribute.
	 */
	private String myName = null;

	public OldRep(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException
	{
		super(aLocator);

		if (UpgradeTrace.valid(getClass(), 25)) 
		{
		   UpgradeTrace.debug(getClass(), 
		                      25, 
		                      "OldRep(AttributeList anAttributeList, Locator aLocator)", 
			                  "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
		}
		
		String[] 	casm_dom_attr_err = OldRepAttributeName.verifyNames(anAttributeList);
		// The constructor goes on only when verifyNames returns an empty array; null or any
		// unexpected name triggers handleUnexpectedAttribute.
		if (casm_dom_attr_err == null || casm_dom_attr_err.length > 0)
		{
			super.handleUnexpectedAttribute("OldRep(AttributeList anAttributeList, Locator aLocator)",
									   RepertoireReplacementSubElementName.OldRep.getValue(),
									   casm_dom_attr_err,
									   aLocator);
		}
		
		myName = anAttributeList.getValue(OldRepAttributeName.Name.getValue());
	}

	/**
	 * Builds an instance directly from a name, with no attribute check; validate still reports a
	 * null name as missing.
	 */
	public OldRep(String aName)
	{ 	
		 myName = aName;		
	}
	
	public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException
	{
		if (UpgradeTrace.valid(getClass(), 25)) 
		{
		   UpgradeTrace.debug(getClass(), 
		                      25, 
		                      "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
			                  "aDocumentObjectName: " + aDocumentObjectName +
		                      "\n\tanAttributeList: " + anAttributeList +
			                  "\n\taLocator: " + aLocator);
		}
		// oldRep has no sub-elements, so any child name is handed to the unexpected-element
		// handler.
		return super.handleUnexpectedElement(
									 "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
									 RepertoireReplacementSubElementName.OldRep.getValue(),
									 aDocumentObjectName,
									 aLocator);
	}
	
	public void print(PrintStream aPrintStream, String anIndentation)
	{
		if (UpgradeTrace.valid(getClass(), 25)) 
		{
		   UpgradeTrace.debug(getClass(), 
		                      25, 
		                      "print(PrintStream aPrintStream, String anIndentation)", 
			                  "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
		}
			
		// For name "R1" this writes three lines: the indentation plus "<" and the element name,
		// then the indentation plus '  name = "R1"', then the indentation plus "/>".
		aPrintStream.println(anIndentation +
							 "<" + RepertoireReplacementSubElementName.OldRep.getValue());
		// A null name omits the attribute line entirely.
		if (myName != null)
			aPrintStream.println(anIndentation +
			                     "  " + OldRepAttributeName.Name.getValue() + " = " + "\"" + myName + "\"");        	
		aPrintStream.println(anIndentation +
						         "/>");
	}

	
	/**
	 * The parser internal validation method
	 */
	public void validate() throws ValidateException
	{
		if (UpgradeTrace.valid(getClass(), 25)) 
		{
		   UpgradeTrace.debug(getClass(), 25, "validate( )");
		}
		// Only presence is checked: a null name is reported as missing, and any non-null value,
		// even an empty one, passes.
		OldRepAttributeName.Name.validate( myName, super.getLocatorData() );
	}
	
	/**
	 * Returns the name of the <b>oldRep</b>
	 *
	 * @return The name of the <b>oldRep</b>
	 */
	public String getName()
	{
		if (UpgradeTrace.valid(getClass(), 25)) 
		{
		   UpgradeTrace.debug(getClass(), 25, "getName( )");
		}
       	return myName;

	}

	/**
	 * Sets the name of the <b>oldRep</b>
	 *
	 * @param aName The name of the <b>oldRep</b>
	 */
	public void setName(String aName)
	{
		if (UpgradeTrace.valid(getClass(), 25)) 
		{
		   UpgradeTrace.debug(getClass(), 
		                      25, 
		                      "setName(String aName)", 
			                  "aName: " + aName);
		}

		// No validation happens here; a new value is checked only when validate is called.
		myName = aName;

	}
	
	public boolean equals(Object anObject)
	{
		// Compares with another OldRep or with a plain String. Any other argument, including
		// null, gives false.
		if( anObject instanceof OldRep)
		{
			String otherName = ((OldRep)anObject).getName();
			// Null-safe: two OldReps whose names are both null compare equal.
			return (otherName == null) ? (myName == null) : otherName.equals(myName);
		}
		else if( anObject instanceof String)
			return ((String)anObject).equals(myName);	
		return false;
				
	}

    public String toString()
    {
        // The leading space is always present, and a null name prints as " null".
        return " " + myName;
    }
}
