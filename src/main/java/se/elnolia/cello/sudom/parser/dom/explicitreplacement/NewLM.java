/*
 * Models a NewLM element as a leaf of the parsed document tree that holds a product number and a
 * revision taken from its attributes. The constructor rejects unknown attributes, stores the two
 * attribute values in the inherited fields and then runs the inherited optimization. After
 * construction, create refuses any child element, print writes the element with its two attribute
 * names, and validate checks each stored value through the matching NewLM_AttributeName constant.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.OptimizedProductNumberAndRevisionData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class NewLM extends OptimizedProductNumberAndRevisionData implements DocumentObjectInterface
{
    public NewLM(AttributeList anAttributeList, Locator aLocator)
    throws UnexpectedAttributeException
    {
        super(aLocator);
        // The guard means the trace text is concatenated only when UpgradeTrace.valid accepts this
        // class with 25.
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "NewLM(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Check for unexpected attributes
        String[] anUnexpectedAttributeNameArray = (String[]) NewLM_AttributeName.verifyNames(anAttributeList);
        // A null result is handled like a non-empty list of unexpected names, so both cases reach
        // handleUnexpectedAttribute with the NewLM element name.
        if ((anUnexpectedAttributeNameArray == null) || (anUnexpectedAttributeNameArray.length > 0))
        {
            super.handleUnexpectedAttribute("NewLM(AttributeList anAttributeList, Locator aLocator)",
                LoadModuleReplacementSubElementName.NewLM.getValue(), anUnexpectedAttributeNameArray, aLocator);
        }

        // Set attribute values
        myProductNumber = anAttributeList.getValue(NewLM_AttributeName.ProductNumber.getValue());
        // SAX AttributeList.getValue returns null for an absent attribute. A missing revision
        // therefore leaves myRevision null, and the constructor does not reject it; validate later
        // reports it as a missing mandatory attribute.
        myRevision = anAttributeList.getValue(NewLM_AttributeName.Revision.getValue());
        
        // This runs only after both fields are assigned, so it works on the values just read from
        // the attributes.
        super.optimizeProductNumberAndRevision();
    }



    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)
    throws ParseException
    {
        // This is an endpoint in the DOM tree
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // NewLM has no child elements, so every nested element name goes to
        // handleUnexpectedElement, and its result is returned as is.
        return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
            LoadModuleReplacementSubElementName.NewLM.getValue(), aDocumentObjectName, aLocator);
    }


    public void print(final PrintStream aPrintStream, String anIndentation)
    {
        // This is an endpoint in the DOM tree
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }
        super.print(aPrintStream, anIndentation, LoadModuleReplacementSubElementName.NewLM.getValue(),
            NewLM_AttributeName.ProductNumber.getValue(), NewLM_AttributeName.Revision.getValue());

    }



    public void validate()
    throws ValidateException
    {
        // This is an endpoint in the DOM tree
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "validate( )");
        }
        // Both checks use the locator stored at construction, so any error points at the NewLM
        // start tag, not at the place where validation was called.
        NewLM_AttributeName.ProductNumber.validate(super.getProductNumberRaw(), super.getLocatorData());
        NewLM_AttributeName.Revision.validate(super.getRevisionRaw(), super.getLocatorData());
    }
}
