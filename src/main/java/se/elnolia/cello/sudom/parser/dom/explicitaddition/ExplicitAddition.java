/*
 * Holds the parsed ExplicitAddition element and its PiuTypeLoadListDataAddition children. The
 * constructor rejects any attribute, and create is then called once per child element. Only the
 * PiuTypeLoadListDataAddition name is accepted; each such child is appended to a shared Vector and
 * returned, so further content is built on it. validate checks the count rule for that child kind
 * and then each child, and print writes the tree back as indented tags. The getter and setter read
 * and replace the same Vector.
 */
package se.elnolia.cello.sudom.parser.dom.explicitaddition;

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

public class ExplicitAddition extends ParsedData implements DocumentObjectInterface {

    /*
     * 
     *  ******************************************
     *   PRIVATE FIELDS
     *  ******************************************
     * 
     */

    private Vector myPiuTypeLoadListAdditions = null;

    /*
     * 
     *  ******************************************
     *   PUBLIC METHODS
     *  ******************************************
     * 
     */

    public ExplicitAddition(final AttributeList anAttributeList, final Locator aLocator) throws UnexpectedAttributeException {
        super(aLocator);        
        // The Vector is created before the attribute check so that create, print and validate find
        // one even when no child follows. Capacity 1 is only the starting size.
        myPiuTypeLoadListAdditions = new Vector(1);
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "ExplicitAddition(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }
        final String[] unexpecedAttributes = AttributeProperty.verifyNoNames(anAttributeList);
        // verifyNoNames reports the attribute names it finds. A null result is handled like a
        // non-empty one, so any attribute on this element goes to handleUnexpectedAttribute.
        if (unexpecedAttributes == null || unexpecedAttributes.length > 0) {
            super.handleUnexpectedAttribute("ExplicitAddition(AttributeList anAttributeList, Locator aLocator)", "ExplicitAddition",
                                            unexpecedAttributes, aLocator);
        }
    }

    /*
     *  ******************************************
     *   PUBLIC METHODS IMPLEMENTATION
     *  ******************************************
     */
    
    public DocumentObjectInterface create(final String aDocumentObjectName, final AttributeList anAttributeList, final Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }
        DocumentObjectInterface returnObject = null;
        // Only one child name is accepted. Any other name goes to handleUnexpectedElement, and
        // whatever it returns is passed back to the caller unchanged.
        if (aDocumentObjectName.equals(ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue())) {
            returnObject = createPiuTypeLoadListDataAddition(anAttributeList, aLocator);
        } else {
            returnObject = super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "ExplicitAddition", aDocumentObjectName, aLocator);
        }
        return returnObject;
    }

    public void print(final PrintStream aPrintStream, final String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation  );
        }
        aPrintStream.println(anIndentation + "<" + "ExplicitAddition" + ">");
        // The Vector can be replaced with null through setPiuTypeLoadListDataAdditions, so print
        // skips the children in that case.
        if (myPiuTypeLoadListAdditions != null) {
            for (Enumeration e = myPiuTypeLoadListAdditions.elements(); e.hasMoreElements(); ) {
                PiuTypeLoadListDataAddition piuTypeLoadListAddition = (PiuTypeLoadListDataAddition) e.nextElement();
                // Each level of nesting adds two leading spaces; for example, children of a root
                // printed with "" get "  ".
                piuTypeLoadListAddition.print(aPrintStream, "  " + anIndentation);
            }
        }
        aPrintStream.println(anIndentation + "</" + "ExplicitAddition" + ">");
    }

    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "validate( )");
        }
        // The count rule for the child kind is checked first, naming ExplicitAddition in any error
        // and using the locator stored at construction. Only after that does each child validate
        // itself.
        ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.validate(myPiuTypeLoadListAdditions, super.getLocatorData());
        for (Enumeration e = myPiuTypeLoadListAdditions.elements(); e.hasMoreElements(); ) {
            PiuTypeLoadListDataAddition piuTypeLoadListDataAddition = (PiuTypeLoadListDataAddition) e.nextElement();
            piuTypeLoadListDataAddition.validate();
        }
    }

    public Vector getPiuTypeLoadListDataAdditions() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getPiuTypeLoadListDataAdditions( )");
        }
        // Returns the field itself, so changes made through it are seen by create, print and
        // validate.
        return myPiuTypeLoadListAdditions;
    }

    public void setPiuTypeLoadListDataAdditions(Vector aPiuTypeLoadListDataAdditions) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setPiuTypeLoadListDataAdditions(Vector aPiuTypeLoadListDataAdditions)", "aPiuTypeLoadListDataAdditions: " + aPiuTypeLoadListDataAdditions );
        }
        myPiuTypeLoadListAdditions = aPiuTypeLoadListDataAdditions;
    }

    /*
     *  ******************************************
     *   PRIVATE METHODS
     *  ******************************************
     */

    private DocumentObjectInterface createPiuTypeLoadListDataAddition(AttributeList anAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "createPiuTypeLoadListDataAddition(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }
        // The new child is appended and then read back with lastElement, so the returned object is
        // the same one kept in the Vector.
        myPiuTypeLoadListAdditions.addElement(new PiuTypeLoadListDataAddition(anAttributeList, aLocator));
        DocumentObjectInterface returnObject = (PiuTypeLoadListDataAddition) myPiuTypeLoadListAdditions.lastElement();
        return returnObject;
    }
}
