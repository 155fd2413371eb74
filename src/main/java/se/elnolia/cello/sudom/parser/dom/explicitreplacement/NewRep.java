/*
 * Holds one parsed newRep element. The constructor checks the SAX attribute names against the
 * single allowed name and copies its value. validate later checks that value through
 * NewRepAttributeName, and print writes the element back as indented pseudo-XML. Construction and
 * validation are separate steps, so an object can hold a missing or malformed name until validate
 * runs, and setName can replace it in between. Child elements are never accepted, and equality
 * goes by name, including against plain strings.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;
import se.elnolia.cello.sudom.proxy.explicitreplacement.NewRepInterface;

/**
 * DOM class for the &lt;newRep&gt; XML-element.
 */
public class NewRep extends ParsedData
                    implements DocumentObjectInterface, NewRepInterface {
    /**
     * Value of the name attribute, or null when the attribute was absent. print then omits it, and
     * validate reports it as missing because NewRepAttributeName declares the name mandatory.
     */
    private String myName;

    public NewRep( AttributeList anAttributeList, Locator aLocator )
        throws UnexpectedAttributeException {
        super(aLocator);
        myName = null;

        // Tracing at level 25 is tested first, so the debug message strings are built only when
        // that trace is on; every method here uses the same guard.
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "NewRep(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator );
        }

        // The attribute list is checked against the one allowed name. A null result is treated
        // like a non-empty list of unexpected names, and both go to handleUnexpectedAttribute
        // together with the element name and the locator for reporting.
        String[] unExpectedAttributeNameArray = NewRepAttributeName.verifyNames(anAttributeList);
        if (( unExpectedAttributeNameArray == null ) || ( unExpectedAttributeNameArray.length > 0 )) {
            super.handleUnexpectedAttribute(
                "NewRep(AttributeList anAttributeList, Locator aLocator)",
                RepertoireReplacementSubElementName.NewRep.getValue(),
                unExpectedAttributeNameArray, aLocator );
        }

        //
        // Now we can copy accepted attributes into the member variables
        //
        myName = anAttributeList.getValue(NewRepAttributeName.Name.getValue());
    }

    public DocumentObjectInterface create(String aDocumentObjectName,
                                          AttributeList anAttributeList,
                                          Locator aLocator)
        throws ParseException {

        //
        // We always throw an exception to the handler, since there are
        // no subelements allowed.
        //
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "create(String aDocumentObjectName, AttributeList anAttributeList, " +
                               "Locator aLocator)",
                               "aDocumentObjectName: " + aDocumentObjectName + "\n\t" +
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator );
        }

        // Whatever handleUnexpectedElement returns is handed back to the caller, so any element
        // name nested inside newRep gets the same unexpected-element handling.
        return super.handleUnexpectedElement(
                    "create(String aDocumentObjectName, AttributeList anAttributeList, " +
                    "Locator aLocator)",
                    RepertoireReplacementSubElementName.NewRep.getValue(),
                    aDocumentObjectName, aLocator );
    }

    public void print( PrintStream aPrintStream, String anIndentation )  {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + aPrintStream + "\n\t" +
                               "anIndentation: " + anIndentation );
        }

        // With name x and an indentation of two spaces, the output is the opening line, then the
        // line '    name = "x"', then '  />'. With a null name only the opening and closing lines
        // are written.
        aPrintStream.println(anIndentation + "<" +
                RepertoireReplacementSubElementName.NewRep.getValue());
        if ( myName != null ) {
            aPrintStream.println(anIndentation + "  " +
                    NewRepAttributeName.Name.getValue() + " = \"" + myName + "\"");
        }
        aPrintStream.println(anIndentation + "/>");
    }

    public void validate() throws ValidateException {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "validate( )");
        }

        // A null name is reported as a missing mandatory attribute. Any other value must contain
        // no whitespace, so 'rep one' fails while 'repOne' passes. The locator stored by the
        // superclass gives the error position.
        NewRepAttributeName.Name.validate(
                myName, super.getLocatorData());
    }

    public String getName() {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "getName( )" );
        }
        return myName;
    }

    public void setName(String aName) {
        if ( UpgradeTrace.valid(this.getClass(), 25) ) {
            UpgradeTrace.debug(this.getClass(),
                               25,
                               "setName(String aName)",
                               "aName: " + aName );
        }
        myName = aName;
    }

    /**
     * A NewRep is compared by name, and a String is compared with the name. Any other argument,
     * including null, gives false.
     */
    public boolean equals(Object anObject) {
        if (anObject instanceof NewRep) {
            String otherName = ((NewRep) anObject).getName();
            // Two null names count as equal. A null on only one side gives false, and otherwise
            // String.equals decides.
            return (otherName == null) ? (myName == null) : otherName.equals(myName);
        }
        else if (anObject instanceof String) {
            // Try if the anObject is refering to a string
            return ((String) anObject).equals(myName);
        }
        return false;
    }

    public String toString() {
        // Returns the name after a single leading space, so a null name yields the string " null".
        return " " + myName;
    }
}
