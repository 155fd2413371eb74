/*
 * Represents an element that may carry neither attributes nor child elements. The constructor
 * sends any attribute to the shared unexpected-attribute handler. create hands every nested
 * element to the unexpected-element handler. print writes the element back as a self-closing tag,
 * and validate only traces, since no values are kept. The element name used in errors and output
 * comes from StepSubElementName.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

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

public class ReplaceConfigSupportMOs extends ParsedData implements DocumentObjectInterface {

    /**
     * The locator is stored through the superclass first, so later errors can point at this
     * element's position in the input. Only then is the attribute list checked.
     */
    public ReplaceConfigSupportMOs(AttributeList theAttributeList, Locator theLocator) throws UnexpectedAttributeException {
        super(theLocator);

        // The trace guard keeps the debug message from being built when tracing for this class is
        // off.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "ReplaceConfigSupportMOs(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + theAttributeList + 
                               "\n\taLocator: " + theLocator);
        }

        // verifyNoNames accepts no attribute names, so any attribute present on the element comes
        // back as unexpected.
        String[] unExpectedAttributes = AttributeProperty.verifyNoNames(theAttributeList);
        
        // A null result is handled the same way as a non-empty one and goes to the handler.
        if (unExpectedAttributes == null || unExpectedAttributes.length > 0) {
            handleUnexpectedAttribute("ReplaceConfigSupportMOs(AttributeList anAttributeList, Locator aLocator)",
                                      StepSubElementName.ReplaceConfigSupportMOs.getValue(),
                                      unExpectedAttributes, theLocator);
        }
    }

    @Override
    public DocumentObjectInterface create(String theDocumentObjectName, AttributeList theAttributeList, Locator aLocator) throws ParseException {
        
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                               "aDocumentObjectName: " + theDocumentObjectName + 
                               "\n\tanAttributeList: " + theAttributeList + 
                               "\n\taLocator: " + aLocator);
        }

        // No child element is allowed here. Every name passed in, whatever its attributes, goes to
        // the unexpected-element handler, and the handler's result is returned.
        return handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", 
                                       StepSubElementName.ReplaceConfigSupportMOs.getValue(), 
                                       theDocumentObjectName, aLocator);
    }

    public void print(PrintStream theStream, String theIndent) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + theStream + 
                               "\n\tanIndentation: " + theIndent);
        }

        // With an indent of two spaces the output is a single line: two spaces, "<", the element
        // name and "/>".
        theStream.println(theIndent + "<" + StepSubElementName.ReplaceConfigSupportMOs.getValue() + "/>");
    }

    /**
     * There is nothing to check, because this element keeps no attribute values.
     */
    @Override
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(), 25,
                               "validate( )");
        }        
    }
}
