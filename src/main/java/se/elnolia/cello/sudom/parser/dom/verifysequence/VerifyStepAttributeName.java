/*
 * Describes the attributes a VerifyStep element may carry: only a mandatory label. verifyNames
 * checks an attribute list against that single allowed name, and validate reports the label as
 * missing when its value is null.
 */
package se.elnolia.cello.sudom.parser.dom.verifysequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Element <code>VerifyStep</code> has the following Attributes.
 * <ul>
 *    <li> <b>label (mandatory)</b>: String </li>
 * </ul>
 */
public class VerifyStepAttributeName extends AttributeProperty
{
	public static final VerifyStepAttributeName Label = new VerifyStepAttributeName( "label", true );


	// Constructors

	private VerifyStepAttributeName(String aName, boolean aIsMandatory)
	{
		super( aName, aIsMandatory );
	}


	// Static methods

	public static String [] verifyNames( AttributeList aAttributeList )
	{
		// Passes a one-name allow list to the inherited verifyNames.
		return VerifyStepAttributeName.verifyNames( aAttributeList, new String[] { VerifyStepAttributeName.Label.getValue( ) } );
	}

	
	// Methods for AttributeProperty

	public void validate(String aValue, Locator aLocatorData)  throws ValidateException
	{
		// Only null counts as missing; an empty string passes.
		if (aValue == null)
		{
			if (isMandatory)
			{
				// The class passed to errorAttributeMissing is looked up by name on first use and
				// then cached in updateStepAttributeNameClass.
				super.errorAttributeMissing( updateStepAttributeNameClass == null ? (updateStepAttributeNameClass = classForName("se.elnolia.cello.sudom.parser.dom.updatesequence.UpdateStepAttributeName")) : updateStepAttributeNameClass, "validate(String aValue, Locator aLocator)",
											 VerifySequenceSubElementName.VerifyStep.getValue(), super.getValue( ), aLocatorData );
			}
		}
	}
	
	static Class updateStepAttributeNameClass;
	
	static Class classForName(String theString)
	{
		try
		{
			return Class.forName (theString);
		}
		catch (ClassNotFoundException e)
		{
			// A class that cannot be found surfaces as NoClassDefFoundError, with the
			// ClassNotFoundException kept as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError ().initCause (e);
		}
	}
}
