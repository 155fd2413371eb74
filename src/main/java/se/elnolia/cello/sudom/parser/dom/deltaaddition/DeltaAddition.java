package se.elnolia.cello.sudom.parser.dom.deltaaddition;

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
 * This class describes the "DeltaAddition" element.
 *
 */
public class DeltaAddition extends ParsedData implements DocumentObjectInterface {
    /**
     * Contained "PiuTypeNodeTypeAddition" element.
     */
    private Vector myPiuTypeNodeTypeAdditions = new Vector(1);

    /**
     * The constructor of this class will be instantiated when an occurrence of the corresponding element is parsed.
     *
     * @param anAttributeList
     *            The attributes corresponding to this element.
     * @param aLocator
     *            Locator object containing parse position information.
     * @exception UnexpectedAttributeException
     *                This exception is thrown if an unexpected attribute is encountered.
     */
    public DeltaAddition(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
        // Call super to handle super class.
        super(aLocator);

        // Log any input parameters.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "DeltaAddition(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

        // Verify that we have no unexpected attributes.
        String[] unexpectedAttributes = AttributeProperty.verifyNoNames(anAttributeList);
        // A null result is treated the same as a non-empty one, so the handler runs whenever the
        // check cannot confirm that the attribute list is empty. This element accepts no
        // attributes at all. Whether construction then fails depends on handleUnexpectedAttribute,
        // since this constructor adds no throw of its own.
        if(unexpectedAttributes == null || unexpectedAttributes.length > 0)
            super.handleUnexpectedAttribute("DeltaAddition(AttributeList anAttributeList, Locator aLocator)", "DeltaAddition", unexpectedAttributes,
                    aLocator);

    }

    /**
     * Creates the child element given the input document object name.
     *
     * @param aDocumentObjectName
     *            Name of the corresponding DocumentObject.
     * @param anAttributeList
     *            The attributes corresponding to this document object.
     * @param aLocator
     *            Locator object containing parse position information.
     * @return A newly created DocumentObjectInterface.
     * @exception ParseException
     *                thrown if the element is not of a valid type.
     */
    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {
        // Log any input parameters.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,
                    "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName
                    + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

        // Given the document object name (i.e. element name), create the corresponding
        // DocumentObject.
        if(aDocumentObjectName.equals(DeltaAdditionSubElementName.PiuTypeNodeTypeAddition.getValue()))
            return createPiuTypeNodeTypeAddition(anAttributeList, aLocator);

        // The element was not caught above, thus we have an unexpected element.
        return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "DeltaAddition",
                aDocumentObjectName, aLocator);
    }

    /**
     * Prints this element and it's child elements to the given output.
     *
     * @param aPrintStream
     *            The PrintStream we want to write on.
     * @param anIndentation
     *            Optional Indentation string.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        // Log any input parameters.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)",
                    "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);

        // Print to the stream.
        aPrintStream.println(anIndentation + "<" + "DeltaAddition" + ">");

        // The guard matters because setPiuTypeNodeTypeAdditions can replace the field with null.
        // Without it, printing would fail after such a call; with it, only the open and close tags
        // are written.
        if(myPiuTypeNodeTypeAdditions != null) {
            // Children print in the order they were parsed, each indented two more spaces than
            // this element. For example, an indentation of "  " gives children "    ".
            Enumeration e = myPiuTypeNodeTypeAdditions.elements();
            while(e.hasMoreElements())
                ((PiuTypeNodeTypeAddition) e.nextElement()).print(aPrintStream, "  " + anIndentation);
        }

        // The closing tag is written even when there are no children, so an empty element still
        // prints as a matched pair.
        aPrintStream.println(anIndentation + "</" + "DeltaAddition" + ">");
    }

    /**
     * Validates the local (among this element's children) characteristics of the DocumentObject implementing element.
     *
     * @exception ValidateException
     *                This exception is thrown if a validation error occurs.
     */
    public void validate() throws ValidateException {
        // Log that this function has been invoked.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "validate( )");

        // Find out of validation errors exist before trying to validate.
        DeltaAdditionSubElementName.PiuTypeNodeTypeAddition.validate(myPiuTypeNodeTypeAdditions, super.getLocatorData());

        // Validate all child elements.
        Enumeration e = myPiuTypeNodeTypeAdditions.elements();
        // Each child's own checks run only after the count check above has passed, so a count
        // error is reported before any error inside a child. Unlike print, this method has no null
        // guard, so a null set through the setter fails here.
        while(e.hasMoreElements())
            ((PiuTypeNodeTypeAddition) e.nextElement()).validate();
    }

    /**
     * Get the child PiuTypeNodeTypeAddition element.
     *
     * @return A Vector of {@link #PiuTypeNodeTypeAddition PiuTypeNodeTypeAddition}.
     */
    public Vector getPiuTypeNodeTypeAdditions() {
        // The live Vector is returned, not a copy. Changes made by the caller show up directly in
        // this element's children, and in what print and validate see.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "getPiuTypeNodeTypeAdditions( )");

        return myPiuTypeNodeTypeAdditions;
    }

    /**
     * Set the child PiuTypeNodeTypeAddition element.
     *
     * @param aPiuTypeNodeTypeAdditions
     *            the PiuTypeNodeTypeAddition to set
     */
    public void setPiuTypeNodeTypeAdditions(Vector aPiuTypeNodeTypeAdditions) {
        // Any Vector is accepted, including null, with no type check. Elements that are not
        // PiuTypeNodeTypeAddition will make the casts in print and validate fail.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "setPiuTypeNodeTypeAdditions(Vector aPiuTypeNodeTypeAdditions)",
                    "aPiuTypeNodeTypeAdditions: " + aPiuTypeNodeTypeAdditions);

        // The reference is stored as given, so this element and the caller share the same Vector
        // from here on.
        myPiuTypeNodeTypeAdditions = aPiuTypeNodeTypeAdditions;
    }

    /**
     * Creates the "PiuTypeNodeTypeAddition" child element from an instance of document objects.
     *
     * @param anAttributeList
     *            The attributes corresponding to this document object.
     * @param aLocator
     *            Locator object containing parse position information.
     * @return A newly created DocumentObjectInterface.
     * @exception ParseException
     *                thrown if the element is not of a valid type.
     */
    private DocumentObjectInterface createPiuTypeNodeTypeAddition(AttributeList anAttributeList, Locator aLocator) throws ParseException {
        // Log any input parameters.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,
                    "createPiuTypeNodeTypeAddition(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList
                    + "\n\taLocator: " + aLocator);

        // Create the sub-element.
        myPiuTypeNodeTypeAdditions.addElement(new PiuTypeNodeTypeAddition(anAttributeList, aLocator));

        // Return the newly created sub-element.
        return (PiuTypeNodeTypeAddition) myPiuTypeNodeTypeAdditions.lastElement();
    }

    /**
     * Gives a String representation of the real contents of a DocumentObject inside the <DeltaAddition> tag.
     *
     * @return The String representation of the DocumentObject.
     */
    public String toString() {
        // The output holds only the children, through the Vector's own toString. Each child in
        // turn shows only its own children, not its tag name.
        StringBuffer temp = new StringBuffer();
        temp.append("\n\tmyPiuTypeNodeTypeAdditions: ").append(myPiuTypeNodeTypeAdditions);

        return temp.toString();
    }
}
