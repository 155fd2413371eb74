/*
 * Lists the attributes allowed on a NewPiuType element, productNumber and revision, both created
 * as mandatory. validate sends a value to the checker that matches this instance's attribute name.
 * verifyNames supplies the allowed names that the NewPiuType constructor uses to find unexpected
 * attributes.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class NewPiuTypeAttributeName extends AttributeProperty
{
    
    public static final NewPiuTypeAttributeName ProductNumber = new NewPiuTypeAttributeName("productNumber", true);
    public static final NewPiuTypeAttributeName Revision = new NewPiuTypeAttributeName("revision", true);

    
    private NewPiuTypeAttributeName(String anAttributeName, boolean aboMandatory)
    {
        super(anAttributeName, aboMandatory);
    }

    
    
    public boolean equals(NewPiuTypeAttributeName aPiuTypeReplacement_NewPiuTypeAttributeNameElement)
    {
        return super.equals((aPiuTypeReplacement_NewPiuTypeAttributeNameElement).getValue());
    }



    public void validate(String aValue, Locator aLocator)
    throws ValidateException
    {
        // A null value means the attribute was absent. With both constants mandatory, absence
        // always ends in errorAttributeMissing, and the message names the NewPiuType element
        // together with this attribute name.
        if (aValue == null)
        {
            if (isMandatory)
                errorAttributeMissing(NewPiuTypeAttributeName.class, "validate(String aValue, Locator aLocator)", PiuTypeReplacementSubElementName.NewPiuType.getValue(), super.getValue(), aLocator);
        }
        else if ( (super.getValue()).equals(ProductNumber.getValue()) )
        {
            NewPiuTypeProductNumberValue.validate(aValue, aLocator);
        }
        else if ( (super.getValue()).equals(Revision.getValue()) )
        {
            NewPiuTypeRevisionValue.validate(aValue, aLocator);
        }
    }



    public static String[] verifyNames(AttributeList anAttributeList)
    {
        // Any new NewPiuType attribute must appear both in this array and in the dispatch in
        // validate, or it is not counted as allowed when the element is constructed.
        return verifyNames(anAttributeList, new String[] { ProductNumber.getValue(), Revision.getValue() });
    }

}
