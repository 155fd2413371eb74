package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The class <code>PiuTypeReplacement</code> is a Java DOM class that 
 * represents a <i>PiuTypeReplacement</i> element of a file.
 * It is an extension of the class <i>ParsedData</i>.
 */
public class PiuTypeReplacement extends ParsedData implements DocumentObjectInterface {
    /**
     * The member variables
     */
    private Vector myNewPiuTypes = new Vector(1);
    /**
     * Old and new PIU types are kept in separate lists, each in the order its elements were
     * parsed; print and validate walk the old list before the new one.
     */
    private Vector myOldPiuTypes = new Vector(1);

    /**
     * Creates a <i>PiuTypeReplacement</i> object with an <i>AttributeList</i> and a <i>Locator</i>,
     * which can indicate the element's location in the data source.
     * 
     * @param anAttributeList, the <i>AttributeList</i> of the element.
     * @param aLocator, the <i>Locator</i> of the functions, that indicates 
     *         the location of the element in the parsed data source (file).
     * @exception se.elnolia.cello.sudom.parser.UnexpectedAttributeException 
     *         if there are undefined attributes for the element.
     */
    public PiuTypeReplacement(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
        super(aLocator);

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "PiuTypeReplacement(AttributeList anAttributeList, Locator aLocator)",
                "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Verify that all attributes are expected
        String[] invalidNames = AttributeProperty.verifyNoNames(anAttributeList);

        // A null result is treated like a non-empty one, so the element only passes when
        // verifyNoNames returns an empty array, which means it carries no attributes.
        if ((invalidNames == null) || (invalidNames.length > 0)) {
            // The element name is passed so that the error report can say which element had the
            // unexpected attributes.
            super.handleUnexpectedAttribute("PiuTypeReplacement(AttributeList anAttributeList, Locator aLocator)", ExplicitReplacementSubElementName.PiuTypeReplacement.getValue(), invalidNames, aLocator);
        }
    }


    /**
     * Creates a sub element of this object with an <i>AttributeList</i> and a <i>Locator</i>,
     * which can indicate the element's location in the data source.
     * 
     * @param aDocumentObjectName, the name of the sub element.
     * @param anAttributeList, the <i>AttributeList</i> of the element.
     * @param aLocator, the <i>Locator</i> of the functions, that indicates 
     *         the location of the element in the parsed data source (file).
     * @exception se.elnolia.cello.sudom.parser.ParseException 
     *         if the sub element is created within a wrong element.
     */
    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // The match on sub element names is exact and case-sensitive. Any other name goes to
        // handleUnexpectedElement, whose result is returned in place of a new child.
        if (aDocumentObjectName.equals(PiuTypeReplacementSubElementName.OldPiuType.getValue())) {
            return createOldPiuType(anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(PiuTypeReplacementSubElementName.NewPiuType.getValue())) {
            return createNewPiuType(anAttributeList, aLocator);
        } else {
            return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", ExplicitReplacementSubElementName.PiuTypeReplacement.getValue(), aDocumentObjectName, aLocator);
        }
    }


    /**
     * Prints the element's attributes and elements to a print stream.
     * 
     * @param aPrintStream, the <i>PrintStream</i>.
     * @param anIndentation, the <i>String</i> containing the indentation of the printed element.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
                "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }

        aPrintStream.println(anIndentation + "<" + ExplicitReplacementSubElementName.PiuTypeReplacement.getValue() + ">");

        Enumeration aEnum;

        // All OldPiuType children are printed before all NewPiuType children, indented two spaces
        // deeper than this element. For example, an indentation of "  " puts the children at "
        // ".
        for (aEnum = myOldPiuTypes.elements(); aEnum.hasMoreElements(); ) {
            ((OldPiuType) aEnum.nextElement()).print(aPrintStream, anIndentation + "  ");
        }

        for (aEnum = myNewPiuTypes.elements(); aEnum.hasMoreElements(); ) {
            ((NewPiuType) aEnum.nextElement()).print(aPrintStream, anIndentation + "  ");
        }

        aPrintStream.println(anIndentation + "</" + ExplicitReplacementSubElementName.PiuTypeReplacement.getValue() + ">");
    }


    /**
     * Validates the element after parsing is complete.
     * 
     * @exception se.elnolia.cello.sudom.parser.exceptions.ValidateException 
     *          if the element or sub elements are incorrect and cannot be used as input data.
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "validate( )");
        }

        // Each list is first checked as a whole against its sub element definition, and only then
        // is each child validated. The first ValidateException thrown stops the remaining checks.
        PiuTypeReplacementSubElementName.OldPiuType.validate(myOldPiuTypes, super.getLocatorData());
        PiuTypeReplacementSubElementName.NewPiuType.validate(myNewPiuTypes, super.getLocatorData());

        Enumeration aEnum;

        for (aEnum = myOldPiuTypes.elements(); aEnum.hasMoreElements(); ) {
            ((OldPiuType) aEnum.nextElement()).validate();
        }

        for (aEnum = myNewPiuTypes.elements(); aEnum.hasMoreElements(); ) {
            ((NewPiuType) aEnum.nextElement()).validate();
        }
    }


    /**
     * Gets the <i>NewPiuTypes</i> of the element.
     * 
     * @return  the <i>theNewPiuTypes</i> <i>Vector</i> of the element.
     */
    public Vector getNewPiuTypes() {
        // The live list is returned, so a caller that changes it also changes what print and
        // validate see.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getNewPiuTypes( )");
        }

        return myNewPiuTypes;
    }


    /**
     * Gets the <i>OldPiuTypes</i> of the element.
     * 
     * @return  the <i>theOldPiuTypes</i> <i>Vector</i> of the element.
     */
    public Vector getOldPiuTypes() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getOldPiuTypes( )");
        }

        return myOldPiuTypes;
    }


    /**
     * Creates a <i>NewPiuType</i> object with an <i>AttributeList</i> and a <i>Locator</i>,
     * which can indicate the element's location in the data source.
     * 
     * @param anAttributeList, the <i>AttributeList</i> of the element.
     * @param aLocator, the <i>Locator</i> of the functions, that indicates 
     *         the location of the element in the parsed data source (file).
     */
    private NewPiuType createNewPiuType(AttributeList anAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "createNewPiuType(AttributeList anAttributeList, Locator aLocator)",
                "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Creates the object
        myNewPiuTypes.addElement(new NewPiuType(anAttributeList, aLocator));

        // Return the created object
        return (NewPiuType) myNewPiuTypes.lastElement();
    }


    /**
     * Creates a <i>OldPiuType</i> object with an <i>AttributeList</i> and a <i>Locator</i>,
     * which can indicate the element's location in the data source.
     * 
     * @param anAttributeList, the <i>AttributeList</i> of the element.
     * @param aLocator, the <i>Locator</i> of the functions, that indicates 
     *         the location of the element in the parsed data source (file).
     */
    private OldPiuType createOldPiuType(AttributeList anAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "createOldPiuType(AttributeList anAttributeList, Locator aLocator)",
                "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Creates the object
        myOldPiuTypes.addElement(new OldPiuType(anAttributeList, aLocator));

        // Return the created object
        return (OldPiuType) myOldPiuTypes.lastElement();
    }
}
