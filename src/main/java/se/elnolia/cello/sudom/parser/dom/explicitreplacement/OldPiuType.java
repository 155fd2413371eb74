/*
 * Models an oldPiuType element that holds a mandatory productNumber and revision read from SAX
 * attributes. The constructor rejects unexpected attribute names, copies both values into
 * inherited fields and then has the base class optimize them. validate later checks the raw values
 * through OldPiuTypeAttributeName, which checks that each is present and enforces lengths of 8 to
 * 24 and 1 to 7 characters. The element takes no children, so create reports any sub-element as
 * unexpected, and print hands output to the base class.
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

/**
 * Represents an &lt;oldPiuType&gt; element; it has no sub elements.
 */
public class OldPiuType extends OptimizedProductNumberAndRevisionData implements DocumentObjectInterface {

    public OldPiuType(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
        super(aLocator);

        // The trace text is built only when tracing at level 25 is on, so the string concatenation
        // costs nothing otherwise.
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),25,"OldPiuType(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        String[] casm_dom_attr_err = OldPiuTypeAttributeName.verifyNames(anAttributeList);
        // Only an empty array skips the error path; a null result or any listed name goes to
        // handleUnexpectedAttribute.
        if (casm_dom_attr_err == null || casm_dom_attr_err.length > 0) {
            super.handleUnexpectedAttribute("OldLM(AttributeList anAttributeList, Locator aLocator)",
                    PiuTypeReplacementSubElementName.OldPiuType.getValue(),
                    casm_dom_attr_err,
                    aLocator);
        }

        // An absent attribute yields null here, which validate later reports as a missing
        // mandatory attribute.
        myProductNumber = anAttributeList.getValue(OldPiuTypeAttributeName.ProductNumber.getValue());
        myRevision = anAttributeList.getValue(OldPiuTypeAttributeName.Revision.getValue());
        // Called last, after both inherited fields hold the attribute values read above.
        super.optimizeProductNumberAndRevision();
    }

    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
        	UpgradeTrace.debug(getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }
        // The element allows no sub-elements, so every name passed in is reported as unexpected
        // and the base class result is returned.
        return super.handleUnexpectedElement(
                "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                PiuTypeReplacementSubElementName.OldPiuType.getValue(),
                aDocumentObjectName,
                aLocator);
    }

    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
        	UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }
        super.print(aPrintStream, anIndentation,
                PiuTypeReplacementSubElementName.OldPiuType.getValue(),
                OldPiuTypeAttributeName.ProductNumber.getValue(),
                OldPiuTypeAttributeName.Revision.getValue());
    }

    /**
     * Parser validation method
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
        	UpgradeTrace.debug(getClass(), 25, "validate( )");
        }
        // Uses the raw values, so a revision of "R1A" (3 characters) passes the 1 to 7 length
        // check, while a 5-character product number fails the 8 to 24 check.
        OldPiuTypeAttributeName.ProductNumber.validate(super.getProductNumberRaw(), super.getLocatorData());
        OldPiuTypeAttributeName.Revision.validate(super.getRevisionRaw(), super.getLocatorData());
    }
}
