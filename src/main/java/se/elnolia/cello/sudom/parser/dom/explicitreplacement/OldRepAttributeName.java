package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 *	Possible values for the attribute name in an &lt;oldRep&gt; element.
 */
public class OldRepAttributeName extends AttributeProperty
{
	/**
	 * The only attribute of oldRep; it is mandatory.
	 */
	public final static OldRepAttributeName Name = new OldRepAttributeName("name", true);
	
	/**
	 *	Creates the attribute property.
	 *
	 * 	@param aValue  		The attributes value
	 *  @param isMandatory Is the actual attribute mandatory (true) or optional (false).
	 */
	private OldRepAttributeName(String aValue, boolean isMandatory)
	{
		super(aValue, isMandatory);
	}			

	/**
	 *	Checks if &quot;this&quot; OldRepAttributeName object instance have the same value as <b>anOldRepAttributeName</b>
	 *
	 *  @param anOldRepAttributeName The OldRepAttributeName to test with
	 *	@return true if &quot;this&quot; OldRepAttributeName object instance have the same value as <b>anOldRepAttributeName</b>else false
	 */
	public boolean equals(OldRepAttributeName anOldRepAttributeName)
	{
		// Equality is by attribute name string. Passing null throws NullPointerException.
		return super.equals(anOldRepAttributeName.getValue());
	}


	/**
	 * @param aValue   The attribute value to check
	 * @param aLocator The current Locator
	 *@throws ValidateException
	 */
	public void validate(String aValue, Locator aLocator) throws ValidateException 
	{		
		// Only presence is checked. Any non-null value is accepted, including an empty string.
		if (aValue == null)
		{
			if (isMandatory)
				errorAttributeMissing(this.getClass(),
									  "validate(String aValue, Locator aLocator)",
									  RepertoireReplacementSubElementName.OldRep.getValue(),
									  getValue(),
									  aLocator);					
		}
	}

	/**
	 * Checks that there are only expected attribute names in the attribute list supplied.
	 * @param anAttributeList The attribute list to check
	 * @return If an unexpected attribute name is found it is returned in a String[] else null
	 */
	public static String[] verifyNames(AttributeList anAttributeList)
	{
		// Only the name attribute is allowed on oldRep.
		return verifyNames(anAttributeList,
						   new String[] { Name.getValue() });
	}	
}
