package se.elnolia.cello.sudom.parser.dom.deltaaddition;

import java.io.PrintStream;
import java.util.Collection;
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
import se.elnolia.cello.sudom.parser.dom.nodetypespecificpiutypelist.NodeTypeSpecificPiuTypeList;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.deltaaddition.PiuTypeNodeTypeAdditionInterface;

/**
 * This class describes the "PiuTypeNodeTypeAddition" element.
 *
 */
public class PiuTypeNodeTypeAddition extends ParsedData implements DocumentObjectInterface, PiuTypeNodeTypeAdditionInterface {
    /**
     * Contained "NodeTypeSpecificPiuTypeList" element.
     */
    private Vector myNodeTypeSpecificPiuTypeLists = new Vector(0);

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
    public PiuTypeNodeTypeAddition(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
        // Call super to handle super class.
        super(aLocator);

        // Log any input parameters.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "PiuTypeNodeTypeAddition(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);

        // Verify that we have no unexpected attributes.
        String[] unexpectedAttributes = AttributeProperty.verifyNoNames(anAttributeList);
        // A null result is treated like a non-empty one, so the handler runs unless the list is
        // confirmed to hold no attributes. This element, like its parent, accepts none.
        if(unexpectedAttributes == null || unexpectedAttributes.length > 0)
            super.handleUnexpectedAttribute("PiuTypeNodeTypeAddition(AttributeList anAttributeList, Locator aLocator)",
                                            DeltaAdditionSubElementName.PiuTypeNodeTypeAddition.getValue(),
                                            unexpectedAttributes,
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
        if(aDocumentObjectName.equals(PiuTypeNodeTypeAdditionSubElementName.NodeTypeSpecificPiuTypeList.getValue()))
            return createNodeTypeSpecificPiuTypeList(anAttributeList, aLocator);

        // The element was not caught above, thus we have an unexpected element.
        return super.handleUnexpectedElement(
                "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", DeltaAdditionSubElementName.PiuTypeNodeTypeAddition
                .getValue(), aDocumentObjectName, aLocator);
    }

    /**
     * Get the child NodeTypeSpecificPiuTypeList elements.
     *
     * @return A Collection of {@link NodeTypeSpecificPiuTypeListInterface NodeTypeSpecificPiuTypeListInterface}.
     */
    public Collection getNodeTypeSpecificPiuTypeListInterfaces() {
        // This returns the same live Vector as getNodeTypeSpecificPiuTypeLists, but typed as a
        // Collection for the proxy interface and without trace logging.
        return myNodeTypeSpecificPiuTypeLists;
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
        aPrintStream.println(anIndentation + "<" + DeltaAdditionSubElementName.PiuTypeNodeTypeAddition.getValue() + ">");

        // The setter can store null, so this guard keeps printing working. In that case only the
        // open and close tags are written.
        if(myNodeTypeSpecificPiuTypeLists != null) {
            // Child lists print in parse order, each indented two spaces more than this element.
            Enumeration e = myNodeTypeSpecificPiuTypeLists.elements();
            while(e.hasMoreElements())
                ((NodeTypeSpecificPiuTypeList) e.nextElement()).print(aPrintStream, "  " + anIndentation);
        }

        // The closing tag uses the same shared name constant as the opening tag, so the two always
        // match.
        aPrintStream.println(anIndentation + "</" + DeltaAdditionSubElementName.PiuTypeNodeTypeAddition.getValue() + ">");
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
        PiuTypeNodeTypeAdditionSubElementName.NodeTypeSpecificPiuTypeList.validate(myNodeTypeSpecificPiuTypeLists, super.getLocatorData());

        // Validate all child elements.
        Enumeration e = myNodeTypeSpecificPiuTypeLists.elements();
        // The count check runs before this loop, so a duplicate list is reported before any error
        // inside a list. A null Vector set through the setter fails here, because this method has
        // no guard.
        while(e.hasMoreElements())
            ((NodeTypeSpecificPiuTypeList) e.nextElement()).validate();
    }

    /**
     * Get the child NodeTypeSpecificPiuTypeList element.
     *
     * @return A Vector of {@link #NodeTypeSpecificPiuTypeList NodeTypeSpecificPiuTypeList}.
     */
    public Vector getNodeTypeSpecificPiuTypeLists() {
        // The live Vector is returned, not a copy, so changes made by the caller change this
        // element's children.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25, "getNodeTypeSpecificPiuTypeLists( )");

        return myNodeTypeSpecificPiuTypeLists;
    }

    /**
     * Set the child NodeTypeSpecificPiuTypeList element.
     *
     * @param aNodeTypeSpecificPiuTypeLists
     *            the value to set
     */
    public void setNodeTypeSpecificPiuTypeLists(Vector aNodeTypeSpecificPiuTypeLists) {
        // Any Vector is accepted, including null. Elements of another type will make the casts in
        // print and validate fail.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,
                    "setNodeTypeSpecificPiuTypeLists(Vector aNodeTypeSpecificPiuTypeLists)", "aNodeTypeSpecificPiuTypeLists: "
                    + aNodeTypeSpecificPiuTypeLists);

        // The reference is stored as given, so this element and the caller share the same Vector
        // from here on.
        myNodeTypeSpecificPiuTypeLists = aNodeTypeSpecificPiuTypeLists;
    }

    /**
     * Creates the "NodeTypeSpecificPiuTypeList" child element.
     *
     * @param anAttributeList
     *            The attributes corresponding to this document object.
     * @param aLocator
     *            Locator object containing parse position information.
     * @return A newly created DocumentObjectInterface.
     * @exception ParseException
     *                thrown if the element is not of a valid type.
     */
    private DocumentObjectInterface createNodeTypeSpecificPiuTypeList(AttributeList anAttributeList, Locator aLocator) throws ParseException {
        // Log any input parameters.
        if(UpgradeTrace.valid(getClass(), 25))
            UpgradeTrace.debug(getClass(), 25,
                    "createNodeTypeSpecificPiuTypeList(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList
                    + "\n\taLocator: " + aLocator);

        // Create the sub-element.
        myNodeTypeSpecificPiuTypeLists.addElement(new NodeTypeSpecificPiuTypeList(anAttributeList, aLocator));

        // Return the newly created sub-element.
        return (NodeTypeSpecificPiuTypeList) myNodeTypeSpecificPiuTypeLists.lastElement();
    }

    /**
     * Gives a String representation of the real contents of a DocumentObject inside the <PiuTypeNodeTypeAddition> tag.
     *
     * @return The String representation of the DocumentObject.
     */
    public String toString() {
        // Only the child lists are included, through the Vector's toString. The tag name is left
        // out.
        StringBuffer temp = new StringBuffer();
        temp.append("\n\tmyNodeTypeSpecificPiuTypeLists: ").append(myNodeTypeSpecificPiuTypeLists);

        return temp.toString();
    }
}
