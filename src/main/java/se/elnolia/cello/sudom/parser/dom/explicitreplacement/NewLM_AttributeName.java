/*
 * Lists the two attributes allowed on a NewLM element, productNumber and revision, both created as
 * mandatory. validate picks the value checker by this instance's attribute name. verifyNames gives
 * the inherited check the list of allowed names that the NewLM constructor compares against.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class NewLM_AttributeName extends AttributeProperty
{
    
    public static final NewLM_AttributeName ProductNumber = new NewLM_AttributeName("productNumber", true);
    public static final NewLM_AttributeName Revision = new NewLM_AttributeName("revision", true);

    
    private NewLM_AttributeName(String anAttributeName, boolean aboMandatory)
    {
        super(anAttributeName, aboMandatory);
    }

    
    
    public boolean equals(NewLM_AttributeName aLoadModuleReplacement_NewLMAttributeNameElement)
    {
        return super.equals((aLoadModuleReplacement_NewLMAttributeNameElement).getValue());
    }



    public void validate(String aValue, Locator aLocator)
    throws ValidateException
    {
        // A null value means the attribute was absent. Both constants are mandatory, so the
        // absence is reported as missing; a non-mandatory instance would accept it without error.
        if (aValue == null)
        {
            if (isMandatory)
                errorAttributeMissing(NewLM_AttributeName.class, "validate(String aValue, Locator aLocator)", LoadModuleReplacementSubElementName.NewLM.getValue(), super.getValue(), aLocator);
        }
        else if ( (super.getValue()).equals(ProductNumber.getValue()) )
        {
            NewLM_ProductNumberValue.validate(aValue, aLocator);
        }
        else if ( (super.getValue()).equals(Revision.getValue()) )
        {
            NewLM_RevisionValue.validate(aValue, aLocator);
        }
    }



    public static String[] verifyNames(AttributeList anAttributeList)
    {
        // A new NewLM attribute has to be added to this array and to the dispatch in validate, or
        // the constructor will not treat it as an allowed name.
        return verifyNames(anAttributeList, new String[] { ProductNumber.getValue(), Revision.getValue() });
    }

}
