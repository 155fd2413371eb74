package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Iterator;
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
import se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementInterface;

/**
 * The class <code>RepertoireReplacement</code> is a Java DOM class that 
 * represents a <i>RepertoireReplacement</i> element of a file.
 * It is an extension of the class <i>ParsedData</i>.
 */
public class RepertoireReplacement extends ParsedData implements DocumentObjectInterface, RepertoireReplacementInterface {
    /**
     * The member variables
     */
    private Vector myOldReps = new Vector(1);
    /**
     * Both lists are replaced outright when the Vector constructor is used.
     */
    private Vector myNewReps = new Vector(1);


    /**
     * This constructor stores the given Vectors themselves, so later changes by the caller show up
     * here. It does not call super with a Locator, and the Vectors may be null, in which case
     * later access fails.
     */
    public RepertoireReplacement(Vector theOldReps, Vector theNewReps) {
        myOldReps = theOldReps;
        myNewReps = theNewReps;

    }

    /**
     * Creates a <i>RepertoireReplacement</i> object with an <i>AttributeList</i> and a <i>Locator</i>,
     * which can indicate the element's location in the data source.
     * 
     * @param anAttributeList, the <i>AttributeList</i> of the element.
     * @param aLocator, the <i>Locator</i> of the functions, that indicates 
     *         the location of the element in the parsed data source (file).
     * @exception se.elnolia.cello.sudom.parser.UnexpectedAttributeException 
     *         if there are undefined attributes for the element.
     */
    public RepertoireReplacement(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
        super(aLocator);

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "RepertoireReplacement(AttributeList anAttributeList, Locator aLocator)",
                "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Verify that all attributes are expected
        String[] invalidNames = AttributeProperty.verifyNoNames(anAttributeList);

        // As for PiuTypeReplacement, only an empty array of invalid names is accepted; null counts
        // as a failure.
        if ((invalidNames == null) || (invalidNames.length > 0)) {
            super.handleUnexpectedAttribute("RepertoireReplacement(AttributeList anAttributeList, Locator aLocator)", ExplicitReplacementSubElementName.RepertoireReplacement.getValue(), invalidNames, aLocator);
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

        // Children are routed by exact name. Any other name goes to handleUnexpectedElement.
        if (aDocumentObjectName.equals(RepertoireReplacementSubElementName.OldRep.getValue())) {
            return createOldRep(anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(RepertoireReplacementSubElementName.NewRep.getValue())) {
            return createNewRep(anAttributeList, aLocator);
        } else {
            return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", ExplicitReplacementSubElementName.RepertoireReplacement.getValue(), aDocumentObjectName, aLocator);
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

        aPrintStream.println(anIndentation + "<" + ExplicitReplacementSubElementName.RepertoireReplacement.getValue() + ">");

        Enumeration aEnum;

        // Old reps are printed before new reps, each indented two spaces further.
        for (aEnum = myOldReps.elements(); aEnum.hasMoreElements(); ) {
            ((OldRep) aEnum.nextElement()).print(aPrintStream, anIndentation + "  ");
        }

        for (aEnum = myNewReps.elements(); aEnum.hasMoreElements(); ) {
            ((NewRep) aEnum.nextElement()).print(aPrintStream, anIndentation + "  ");
        }

        aPrintStream.println(anIndentation + "</" + ExplicitReplacementSubElementName.RepertoireReplacement.getValue() + ">");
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

        // Both lists are checked for multiplicity before the children are validated one by one.
        // Validation stops at the first exception.
        RepertoireReplacementSubElementName.OldRep.validate(myOldReps, super.getLocatorData());
        RepertoireReplacementSubElementName.NewRep.validate(myNewReps, super.getLocatorData());

        Enumeration aEnum;

        for (aEnum = myOldReps.elements(); aEnum.hasMoreElements(); ) {
            ((OldRep) aEnum.nextElement()).validate();
        }

        for (aEnum = myNewReps.elements(); aEnum.hasMoreElements(); ) {
            ((NewRep) aEnum.nextElement()).validate();
        }
    }


    /**
     * Gets the <i>OldReps</i> of the element.
     * 
     * @return  the <i>theOldReps</i> <i>Vector</i> of the element.
     */
    public Vector getOldReps() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getOldReps( )");
        }

        return myOldReps;
    }


    /**
     * Gets the <i>NewReps</i> of the element.
     * 
     * @return  the <i>theNewReps</i> <i>Vector</i> of the element.
     */
    public Vector getNewReps() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getNewReps( )");
        }

        return myNewReps;
    }

    /**
     * Builds a new Vector holding the names of the NewRep children in list order, leaving out null
     * names. For example, reps named "A", null and "B" give [A, B].
     */
    public Vector getNamesInNewReps() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            // The trace label differs from the method name.
            UpgradeTrace.debug(this.getClass(), 25, "getNewRepsAsString( )");
        }
        String repName;
        Vector repNames = new Vector(1);
        NewRep rep = null;
        Iterator repItr = myNewReps.iterator();
        while (repItr.hasNext()) {
            rep = (NewRep) repItr.next();
            repName = rep.getName();
            if (repName != null) {
                repNames.addElement(repName);
            }
        }
        return repNames;
    }


    /**
     * Creates a <i>OldRep</i> object with an <i>AttributeList</i> and a <i>Locator</i>,
     * which can indicate the element's location in the data source.
     * 
     * @param anAttributeList, the <i>AttributeList</i> of the element.
     * @param aLocator, the <i>Locator</i> of the functions, that indicates 
     *         the location of the element in the parsed data source (file).
     */
    private OldRep createOldRep(AttributeList anAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "createOldRep(AttributeList anAttributeList, Locator aLocator)",
                "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Creates the object
        myOldReps.addElement(new OldRep(anAttributeList, aLocator));

        // Return the created object
        return (OldRep) myOldReps.lastElement();
    }


    /**
     * Creates a <i>NewRep</i> object with an <i>AttributeList</i> and a <i>Locator</i>,
     * which can indicate the element's location in the data source.
     * 
     * @param anAttributeList, the <i>AttributeList</i> of the element.
     * @param aLocator, the <i>Locator</i> of the functions, that indicates 
     *         the location of the element in the parsed data source (file).
     */
    private NewRep createNewRep(AttributeList anAttributeList, Locator aLocator) throws ParseException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "createNewRep(AttributeList anAttributeList, Locator aLocator)",
                "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Creates the object
        myNewReps.addElement(new NewRep(anAttributeList, aLocator));

        // Return the created object
        return (NewRep) myNewReps.lastElement();
    }

    /**
     * Equality here is mutual containment in both directions: each object must contain every
     * old and new rep of the other. A non-RepertoireReplacement argument or null gives false.
     * hashCode is the same for all instances, which keeps it consistent with this.
     */
    public boolean equals(Object anObject) {
        if (!(anObject instanceof RepertoireReplacement)) {
            return false;
        }
        RepertoireReplacement other = (RepertoireReplacement) anObject;
        return myOldReps.containsAll(other.getOldReps())
            && other.getOldReps().containsAll(myOldReps)
            && myNewReps.containsAll(other.getNewReps())
            && other.getNewReps().containsAll(myNewReps);
    }

    public int hashCode() {
        return RepertoireReplacement.class.hashCode();
    }

    /**
     * Each name is followed by ", ", including the last one. For example, names "A" and "B" give
     * "A, B, ", and an empty list gives "". A null name appears as "null".
     */
    public String toStringOldReps() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "toStringOldReps( )");
        }

        String result = "";
        for (int i = 0; i < myOldReps.size(); i++) {
            result = result + ((OldRep) myOldReps.get(i)).getName() + ", ";
        }
        return result;
    }

    /**
     * This uses the same format as toStringOldReps, applied to the new reps.
     */
    public String toStringNewReps() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "toStringNewReps( )");
        }

        String result = "";
        for (int i = 0; i < myNewReps.size(); i++) {
            result = result + ((NewRep) myNewReps.get(i)).getName() + ", ";
        }
        return result;
    }

    /**
     * Relies on Vector.toString, so each element is shown through its own toString. The getter
     * calls also produce trace output.
     */
    public String toString() {
        StringBuffer theString = new StringBuffer();
        theString.append("\n\t\t-theOldReps : " + getOldReps().toString());
        theString.append("\n\t\t+theNewReps: " + getNewReps().toString());

        return theString.toString();
    }
}
