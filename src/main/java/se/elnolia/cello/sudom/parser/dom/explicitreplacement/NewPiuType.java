/*
 * Models a NewPiuType element as a leaf of the parsed document tree that carries a product number
 * and a revision read from its attributes. The element name comes from
 * PiuTypeReplacementSubElementName.NewPiuType. Construction checks for unknown attributes, fills
 * the inherited fields and optimizes them. Then create rejects nested elements, print writes the
 * element, and validate checks each stored value through NewPiuTypeAttributeName.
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

public class NewPiuType extends OptimizedProductNumberAndRevisionData implements DocumentObjectInterface
{
    public NewPiuType(AttributeList anAttributeList, Locator aLocator)
    throws UnexpectedAttributeException
    {
        super(aLocator);
        // The trace message is built only when UpgradeTrace.valid accepts this class with 25, so
        // the string concatenation costs nothing when tracing is off.
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "NewPiuType(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Check for unexpected attributes
        String[] anUnexpectedAttributeNameArray = (String[]) NewPiuTypeAttributeName.verifyNames(anAttributeList);
        // A null list is treated the same as a list that holds names, so both cases are reported
        // through handleUnexpectedAttribute with the NewPiuType element name.
        if ((anUnexpectedAttributeNameArray == null) || (anUnexpectedAttributeNameArray.length > 0))
        {
            super.handleUnexpectedAttribute("NewPiuType(AttributeList anAttributeList, Locator aLocator)",
                PiuTypeReplacementSubElementName.NewPiuType.getValue(), anUnexpectedAttributeNameArray, aLocator);
        }

        // Set attribute values
        myProductNumber = anAttributeList.getValue(NewPiuTypeAttributeName.ProductNumber.getValue());
        // An absent attribute yields null from SAX AttributeList.getValue. The constructor stores
        // that null without error, and validate later turns it into a missing-attribute error
        // because both attributes are mandatory.
        myRevision = anAttributeList.getValue(NewPiuTypeAttributeName.Revision.getValue());
        
        // This must follow both assignments so that the optimization sees the product number and
        // the revision just read.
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

        // NewPiuType is an endpoint, so any element found inside it is handed to
        // handleUnexpectedElement, and its result is returned unchanged.
        return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
            PiuTypeReplacementSubElementName.NewPiuType.getValue(), aDocumentObjectName, aLocator);
    }


    public void print(final PrintStream aPrintStream, String anIndentation)
    {
        // This is an endpoint in the DOM tree
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }
        super.print(aPrintStream, anIndentation, PiuTypeReplacementSubElementName.NewPiuType.getValue(),
            NewPiuTypeAttributeName.ProductNumber.getValue(), NewPiuTypeAttributeName.Revision.getValue());

    }



    public void validate()
    throws ValidateException
    {
        // This is an endpoint in the DOM tree
        if (UpgradeTrace.valid(getClass(), 25))
        {
            UpgradeTrace.debug(getClass(), 25, "validate( )");
        }
        NewPiuTypeAttributeName.ProductNumber.validate(super.getProductNumberRaw(), super.getLocatorData());
        // Both checks report errors against the locator saved by the constructor, that is, the
        // position of the NewPiuType start tag.
        NewPiuTypeAttributeName.Revision.validate(super.getRevisionRaw(), super.getLocatorData());
    }
}
