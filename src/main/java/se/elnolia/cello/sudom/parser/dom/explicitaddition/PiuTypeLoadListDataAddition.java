/*
 * Holds one parsed PiuTypeLoadListDataAddition element: its two attribute values, an optional
 * single PiuTypeRef child and any number of PiuTypeLoadList children. The constructor checks the
 * attribute names and stores the raw values. create is then called for each child element; it
 * builds the child, records it in this object and returns it. validate checks the attribute
 * values, the count rules for both child kinds and each child in turn, and finally applies the
 * cross-field rules of PiuTypeLoadListDataAdditionValidator to this object. print writes the same
 * data back as indented tags.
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
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadList;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class PiuTypeLoadListDataAddition extends ParsedData implements DocumentObjectInterface {

    /*
     * 
     *  ******************************************
     *   PRIVATE FIELDS
     *  ******************************************
     * 
     */

    private String myAddDataInOldPiuTypeLoadLists = null;
    /**
     * Holds the PiuTypeLoadList children in the order create received them. The constructor
     * replaces the null start value with an empty Vector.
     */
    private Vector myPiuTypeLoadLists = null;
    /**
     * Set by the first PiuTypeRef child only; createPiuTypeRef rejects any later one and keeps
     * this value.
     */
    private PiuTypeRef myPiuTypeRef = null;
    /**
     * Raw repertoireName attribute value, or null when the attribute was absent.
     */
    private String myRepertoireName = null;

    /*
     * 
     *  ******************************************
     *   PUBLIC METHODS
     *  ******************************************
     * 
     */

    public PiuTypeLoadListDataAddition(final AttributeList anAttributeList, final Locator aLocator) throws UnexpectedAttributeException {
        super(aLocator);
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "PiuTypeLoadListDataAddition(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }
        // The Vector is made before the attribute check, so create, print and validate start with
        // one even when no PiuTypeLoadList child follows.
        myPiuTypeLoadLists = new Vector(1);
        final String[] unexpecedAttributes = PiuTypeLoadListDataAdditionAttributeName.verifyNames(anAttributeList);
        // verifyNames checks the attributes against the two accepted names. A null result is
        // handled like a non-empty one and passed to handleUnexpectedAttribute.
        if (unexpecedAttributes == null || unexpecedAttributes.length > 0) {
            super.handleUnexpectedAttribute("PiuTypeLoadListDataAddition(AttributeList anAttributeList, Locator aLocator)", ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue(),
                                            unexpecedAttributes, aLocator);
        }
        // SAX AttributeList.getValue returns null for an attribute that is absent, so either field
        // may stay null here. validate later decides whether that is allowed.
        myRepertoireName = anAttributeList.getValue(PiuTypeLoadListDataAdditionAttributeName.RepertoireName.getValue());
        myAddDataInOldPiuTypeLoadLists = anAttributeList.getValue(PiuTypeLoadListDataAdditionAttributeName.AddDataInOldPiuTypeLoadLists.getValue());
    }

    /*
     * 
     *  ******************************************
     *   PUBLIC METHODS IMPLEMENTATION
     *  ******************************************
     * 
     */

    public DocumentObjectInterface create(final String aDocumentObjectName, final AttributeList anAttributeList, final Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: " + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }
        DocumentObjectInterface returnObject = null;
        // Child names are matched exactly. The PiuTypeRef branch also gets the element name so
        // that a duplicate can be reported under it.
        if (aDocumentObjectName.equals(PiuTypeLoadListDataAdditionSubElementName.PiuTypeRef.getValue())) {
            returnObject = createPiuTypeRef(aDocumentObjectName, anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(PiuTypeLoadListDataAdditionSubElementName.PiuTypeLoadList.getValue())) {
            returnObject = createPiuTypeLoadList(anAttributeList, aLocator);
        } else {
            // Any other child name is reported under this element's own name, and the handler's
            // return value is passed back as the result.
            returnObject = super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue(),
                                                         aDocumentObjectName, aLocator);
        }
        return returnObject;
    }

    public String getAddDataInOldPiuTypeLoadLists() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getAddDataInOldPiuTypeLoadLists( )");
        }
        return myAddDataInOldPiuTypeLoadLists;
    }

    /**
     * Returns the Vector that create appends to, not a copy.
     */
    public Vector getPiuTypeLoadLists() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getPiuTypeLoadLists( )");
        }
        return myPiuTypeLoadLists;
    }

    public PiuTypeRef getPiuTypeRef() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getPiuTypeRef( )");
        }
        return myPiuTypeRef;
    }

    public String getRepertoireName() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getRepertoireName( )");
        }
        return myRepertoireName;
    }

    public void print(final PrintStream aPrintStream, final String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation  );
        }
        aPrintStream.println(anIndentation + "<" + ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue() + ">");
        // The PiuTypeRef is printed before the load lists, whatever order they appeared in, and
        // indentation grows by two spaces per level.
        if (myPiuTypeRef != null) {
            myPiuTypeRef.print(aPrintStream, anIndentation + "  ");
        }
        for (Enumeration e = myPiuTypeLoadLists.elements(); e.hasMoreElements(); ) {
            PiuTypeLoadList piuTypeLoadList = (PiuTypeLoadList) e.nextElement();
            piuTypeLoadList.print(aPrintStream, anIndentation + "  ");
        }
        aPrintStream.println(anIndentation + "</" + ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue() + ">");
    }

    public void setAddDataInOldPiuTypeLoadLists(final String anAddDataInOldPiuTypeLoadLists) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setAddDataInOldPiuTypeLoadLists(String anAddDataInOldPiuTypeLoadLists)", "anAddDataInOldPiuTypeLoadLists: " + anAddDataInOldPiuTypeLoadLists );
        }
        myAddDataInOldPiuTypeLoadLists = anAddDataInOldPiuTypeLoadLists;
    }

    public void setPiuTypeLoadLists(Vector aPiuTypeLoadLists) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setPiuTypeLoadLists(Vector aPiuTypeLoadLists)", "aPiuTypeLoadLists: " + aPiuTypeLoadLists );
        }
        myPiuTypeLoadLists = aPiuTypeLoadLists;
    }

    public void setPiuTypeRef(PiuTypeRef aPiuTypeRef) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setPiuTypeRef(PiuTypeRef aPiuTypeRef)", "aPiuTypeRef: " + aPiuTypeRef );
        }
        myPiuTypeRef = aPiuTypeRef;
    }

    public void setRepertoireName(final String aRepertoireName) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setRepertoireName(String aRepertoireName)", "aRepertoireName: " + aRepertoireName );
        }
        myRepertoireName = aRepertoireName;
    }
    
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "validate( )");
        }
        // Every check below reports its errors against the locator stored when this object was
        // built.
        final Locator locator = super.getLocatorData();
        // Attribute values are checked first. The false mandatory argument is only forwarded to
        // the value check, because the missing-value check uses each constant's own mandatory
        // flag.
        PiuTypeLoadListDataAdditionAttributeName.AddDataInOldPiuTypeLoadLists.validate(myAddDataInOldPiuTypeLoadLists, locator, false);
        PiuTypeLoadListDataAdditionAttributeName.RepertoireName.validate(myRepertoireName, locator, false);
        // The occurrence rules for both child kinds are checked next, on the stored PiuTypeRef and
        // Vector, before any child validates its own content.
        PiuTypeLoadListDataAdditionSubElementName.PiuTypeRef.validate(myPiuTypeRef, locator);
        PiuTypeLoadListDataAdditionSubElementName.PiuTypeLoadList.validate(myPiuTypeLoadLists, locator);
        // A PiuTypeRef may be absent if its count rule passed without one, so it is validated only
        // when present.
        if (myPiuTypeRef != null) {
            myPiuTypeRef.validate();
        }
        if (myPiuTypeLoadLists != null) {
            for (Enumeration e = myPiuTypeLoadLists.elements(); e.hasMoreElements(); ) {
                PiuTypeLoadList piuTypeLoadList = (PiuTypeLoadList) e.nextElement();
                piuTypeLoadList.validate();
            }
        }
        // The cross-field check runs last and is reached only when every check above returned
        // without throwing.
        PiuTypeLoadListDataAdditionValidator.validate(this);
    }

    /*
     * 
     *  ******************************************
     *   PRIVATE METHODS
     *  ******************************************
     * 
     */

    private DocumentObjectInterface createPiuTypeLoadList(AttributeList anAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "createPiuTypeLoadList(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }
        // The new load list is appended and read back with lastElement, so the returned object is
        // the instance now held in the Vector.
        myPiuTypeLoadLists.addElement(new PiuTypeLoadList(anAttributeList, aLocator));
        DocumentObjectInterface returnObject = (PiuTypeLoadList) myPiuTypeLoadLists.lastElement();
        return returnObject;
    }

    private DocumentObjectInterface createPiuTypeRef(String aDocumentObjectName, final AttributeList anAttributeList, final Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "createPiuTypeRef(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }
        // Only the first PiuTypeRef is stored. A second one is reported with
        // MoreElementsThanExpected, whatever errorUnexpectedElement returns is returned instead,
        // and the stored reference is left unchanged.
        if (myPiuTypeRef == null) {
            myPiuTypeRef = new PiuTypeRef(anAttributeList, aLocator);
        } else {
            return super.errorUnexpectedElement(UnexpectedElementReason.MoreElementsThanExpected, "createPiuTypeRef(AttributeList anAttributeList, Locator aLocator)", 
                                                ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition.getValue(), aDocumentObjectName, aLocator);
        }
        return myPiuTypeRef;
    }
}
