package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 *	Possible values for the attribute name in an &lt;oldPiuType&gt; element.
 */
public class OldPiuTypeAttributeName extends AttributeProperty
{
	/**
	 * Both attributes are mandatory. The class keeps a fixed set of instances because the
	 * constructor is private.
	 */
	public final static OldPiuTypeAttributeName ProductNumber = new OldPiuTypeAttributeName("productNumber", true);
	public final static OldPiuTypeAttributeName Revision = new OldPiuTypeAttributeName("revision", true);

	
	/**
	 *	Creates the attribute property.
	 *
	 * 	@param aValue  		The attributes value
	 *  @param isMandatory Is the actual attribute mandatory (true) or optional (false).
	 */
	private OldPiuTypeAttributeName(String aValue, boolean isMandatory)
	{
		super(aValue, isMandatory);
	}			

	/**
	 *	Checks if &quot;this&quot; OldPiuTypeAttributeName object instance have the same value as <b>anOldPiuTypeAttributeName</b>
	 *
	 *  @param anOldPiuTypeAttributeName The OldPiuTypeAttributeName to test with
	 *	@return true if &quot;this&quot; OldPiuTypeAttributeName object instance have the same value as <b>anOldPiuTypeAttributeName</b>else false
	 */
	public boolean equals(OldPiuTypeAttributeName anOldPiuTypeAttributeName)
	{
		// Equality is by attribute name string. A null argument throws NullPointerException.
		return super.equals(anOldPiuTypeAttributeName.getValue());
	}
	
	/**
	 *
	 * @param aValue   The attribute value to check
	 * @param aLocator The current Locator
	 *@throws ValidateException
	 *
	 */
	public void validate(String aValue, Locator aLocator) throws ValidateException 
	{		
		// Only a mandatory attribute may raise the missing error; an absent optional one is
		// accepted.
		if (aValue == null)
		{
			if (isMandatory)
				errorAttributeMissing(this.getClass(),
									  "validate(String aValue, Locator aLocator)",
									  PiuTypeReplacementSubElementName.OldPiuType.getValue(),
									  getValue(),
									  aLocator);

		}
		else
		{
			// The length rule to apply is picked by matching this instance's name against the two
			// constants.
			if ( getValue().equals(ProductNumber.getValue()) )
			  	OldPiuTypeProductNumberValue.validate( aValue, aLocator );
			else if ( getValue().equals(Revision.getValue()) )
			  	OldPiuTypeRevisionValue.validate( aValue, aLocator );
		}
	}

	/**
	 * Checks that there are only expected attribute names in the attribute list supplied.
	 * @param anAttributeList The attribute list to check
	 * @return If an unexpected attribute name is found it is returned in a String[] else null
	 */
	public static String[] verifyNames(AttributeList anAttributeList)
	{
		// The allowed names for oldPiuType; anything else is returned as unexpected.
		return verifyNames(anAttributeList,
						   new String[] { ProductNumber.getValue(),
						   				  Revision.getValue()
						   });
	}

}
