/*
 * Holds the PiuTypeRef children of a CommonPiuTypeList element, filled either by the parser or
 * from product number and revision lists. The parser builds it through the attribute constructor
 * and then calls create for each child element name, which appends a new PiuTypeRef to the shared
 * Vector. Afterwards validate checks how often those children occur and validates each one, and
 * print writes them out as XML-like text. Code outside the parser uses addPiuTypes to append
 * entries or setPiuTypes to replace them. Both getters return that same Vector, so a change made
 * through either is seen by every method here.
 */
package se.elnolia.cello.sudom.parser.dom.commonpiutypelist;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeRef;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.commonpiutypelist.CommonPiuTypeListInterface;

public class CommonPiuTypeList
        extends ParsedData
        implements DocumentObjectInterface, CommonPiuTypeListInterface {
    /**
     * Ordered list of PiuTypeRef objects, in the order they were parsed or added. It starts with
     * capacity 1 and grows as needed, keeps duplicates, and is only cleared and refilled, never
     * replaced.
     */
    private Vector myPiuTypeRefs = new Vector(1);

    /** Constructor */
    public CommonPiuTypeList(Locator aLocator, AttributeList anAttributeList)
            throws UnexpectedAttributeException {
        super(aLocator);

        // The trace text is built only when level 25 tracing is enabled for this class, so the
        // string concatenation costs nothing otherwise.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "CommonPiuTypeList(Locator aLocator, AttributeList anAttributeList)",
                    "anAttributeList: " + anAttributeList +
                    "\n\taLocator: " + aLocator);
        }

        String[] myNames =
                AttributeProperty.verifyNoNames(anAttributeList);

        // CommonPiuTypeList takes no attributes. Any attribute names found, or a null result, go
        // to handleUnexpectedAttribute, which may throw the UnexpectedAttributeException this
        // constructor declares.
        if ((myNames == null) || (myNames.length > 0)) {


            super.handleUnexpectedAttribute(
                    "CommonPiuTypeList(Locator aLocator, AttributeList anAttributeList)",
                    "CommonPiuTypeList", myNames, aLocator);
        }
    }

    /**
     * Constructs an empty CommonPiuTypeList instance.
     */
    public CommonPiuTypeList() {
        // Builds an empty list outside the parser, to be filled through addPiuTypeRef, addPiuTypes
        // or setPiuTypes.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "CommonPiuTypeList()");
        }
    }

    /** Add a PiuTypeRef service required object parsed data */
    public void addPiuTypeRef(PiuTypeRef aPiuTypeRef) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                               "addPiuTypeRef(PiuTypeRef aPiuTypeRef)");
        }

        // Appends without any check, so a null or an already present PiuTypeRef is stored as
        // given.
        myPiuTypeRefs.addElement(aPiuTypeRef);
    }

    /**
     * @post $return
     *  Method which returns PiuTypeRef service required object parsed data objects
     */
    public Vector getPiuTypeRefs() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                               "getPiuTypeRefs( )");
        }
        // Returns the live Vector, not a copy, so a caller that modifies it changes this object's
        // contents.
        return myPiuTypeRefs;
    }

    /** Returns the PiuTypeRefs as product number and revision interfaces. */
    public Collection getProductNumberAndRevisionInterfacesForPiuTypes() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                               "getProductNumberAndRevisionInterfacesForPiuTypes( )");
        }

        // Hands out the same Vector as getPiuTypeRefs, typed as a Collection whose elements are
        // PiuTypeRef objects.
        return myPiuTypeRefs;
    }

    // The following methods are used by the static parser to create the data tree
    public DocumentObjectInterface create(String aDocumentObjectName,
                                          AttributeList anAttributeList,
                                          Locator aLocator)
            throws ParseException {
        DocumentObjectInterface myData = null;

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                    "aDocumentObjectName: " + aDocumentObjectName +
                    "\n\tanAttributeList: " + anAttributeList +
                    "\n\taLocator: " + aLocator);
        }

        // Only the PiuTypeRef child name is accepted, and aDocumentObjectName must not be null or
        // equals throws NullPointerException. Any other name goes to handleUnexpectedElement, and
        // its result is returned.
        if (aDocumentObjectName.equals(
                CommonPiuTypeListSubElementName.PiuTypeRef.getValue())) {
            myData = createPiuTypeRef(anAttributeList, aLocator);
        } else {
            myData =
                    super.handleUnexpectedElement(
                            "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                            "CommonPiuTypeList", aDocumentObjectName,
                            aLocator);
        }

        return (DocumentObjectInterface)myData;
    }

    public void print(PrintStream aPrintStream,
                      String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "print(PrintStream aPrintStream, String anIndentation)",
                    "aPrintStream: " + aPrintStream +
                    "\n\tanIndentation: " + anIndentation);
        }

        // An empty list prints nothing at all, not even the enclosing tags.
        if (!myPiuTypeRefs.isEmpty()) {
            // The opening tag is split over two lines: first the name, then the closing '>'
            // indented two more spaces.
            aPrintStream.println(anIndentation + "<" +
                                 "CommonPiuTypeList"); {
                aPrintStream.println(anIndentation + "  " + ">");
            }

            // Each child is printed two spaces deeper than this element. The cast throws
            // ClassCastException if a caller has put another type into the Vector returned by
            // getPiuTypeRefs.
            Enumeration anEnumeration = myPiuTypeRefs.elements();
            while (anEnumeration.hasMoreElements()) {
                ((PiuTypeRef)anEnumeration.nextElement()).print(aPrintStream,
                        anIndentation +
                        "  ");
            }

            aPrintStream.println(anIndentation + "</" +
                                 "CommonPiuTypeList" + ">");
        }
    }

    /**
     * First checks that the mandatory PiuTypeRef occurs, reporting against this element's locator,
     * then validates each child in list order.
     */
    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25,
                               "validate( )");
        }


        //Check the occurrences of the required PiuTypeRef
        CommonPiuTypeListSubElementName.PiuTypeRef.validate(
                myPiuTypeRefs, super.getLocatorData());

        //Validate each PiuTypeRef
        Enumeration anEnumeration = myPiuTypeRefs.elements();
        // If the occurrence check throws, no child is validated; otherwise the first child that
        // throws ends the loop.
        while (anEnumeration.hasMoreElements()) {
            ((PiuTypeRef)anEnumeration.nextElement()).validate();
        }
    }

    private PiuTypeRef createPiuTypeRef(AttributeList anAttributeList,
                                        Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "createPiuTypeRef(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList +
                    "\n\taLocator: " + aLocator);
        }

        // If the PiuTypeRef constructor throws, the list is left unchanged. Otherwise lastElement
        // returns the ref just appended, since nothing else touches the Vector in between.
        myPiuTypeRefs.addElement(new PiuTypeRef(anAttributeList, aLocator));
        return (PiuTypeRef)myPiuTypeRefs.lastElement();
    }

    /**
     * Adds a PiuTypeRef for each element of the supplied list.
     *
     * @param aProductNumbersAndRevisions (read only)
     *   A list of container objects
     */
    public void addPiuTypes(
            ProductNumbersAndRevisions aProductNumbersAndRevisions) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "addPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                    "aProductNumbersAndRevisions: " +
                    aProductNumbersAndRevisions);
        }
        // Appends one PiuTypeRef per entry, in enumeration order, and keeps the existing entries.
        // For example, two refs plus a list of three entries gives five, and calling this twice
        // with the same list duplicates them. A null argument throws NullPointerException.
        ProductNumberAndRevision tempDataElement;


        for (Enumeration tempInd =
             aProductNumbersAndRevisions.getElements().elements();
             tempInd.hasMoreElements(); ) {
            tempDataElement =
                    (ProductNumberAndRevision)tempInd.nextElement();
            addPiuTypeRef(new PiuTypeRef(tempDataElement));
        }
    }

    /**
     * Replaces the PiuTypeRefs with one for each element of the supplied list.
     *
     * @param aProductNumbersAndRevisions (read only)
     *   A list of container object
     */
    public void setPiuTypes(
            ProductNumbersAndRevisions aProductNumbersAndRevisions) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(
                    this.getClass(), 25,
                    "setPiuTypes(ProductNumbersAndRevisions aProductNumbersAndRevisions)",
                    "aProductNumbersAndRevisions: " +
                    aProductNumbersAndRevisions);
        }
        // We clear the original collection
        myPiuTypeRefs.clear();

        // Because the Vector was emptied first, a list of three entries leaves exactly three refs,
        // and an empty list leaves none, which the mandatory PiuTypeRef check in validate may
        // reject. A null argument throws NullPointerException only after the old entries are gone.
        ProductNumberAndRevision tempDataElement;


        for (Enumeration tempInd =
             aProductNumbersAndRevisions.getElements().elements();
             tempInd.hasMoreElements(); ) {
            tempDataElement =
                    (ProductNumberAndRevision)tempInd.nextElement();
            addPiuTypeRef(new PiuTypeRef(tempDataElement));
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n\tmyPiuTypeRefs: ");


        // Relies on Vector's own toString, which lists each element's toString inside square
        // brackets.
        sb.append(myPiuTypeRefs);
        return sb.toString();
    }
}
