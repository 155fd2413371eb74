/*
 * Holds one parsed LoadModuleReplacement element: any number of OldLM children and at most one
 * NewLM child. The parser feeds child start tags to create, which appends an OldLM or sets the
 * single NewLM and returns it to receive the child's own content. A second NewLM is routed to
 * errorMoreElementsThanExpected instead. validate checks child counts through
 * LoadModuleReplacementSubElementName before validating each child, and print writes the element
 * back as indented tags with the OldLMs first.
 */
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

/*
   Load module replacement information
   */
public class LoadModuleReplacement
        extends ParsedData
        implements DocumentObjectInterface {
    /**
     * myOldLMs starts empty and grows by one per OldLM tag. myNewLM stays null until the first
     * NewLM tag, and null is how the class records that none was seen.
     */
    private Vector myOldLMs = new Vector(1);
    private NewLM myNewLM = null;

    //Constructors
    public LoadModuleReplacement(final AttributeList anAttributeList,
                                 final Locator aLocator)
            throws UnexpectedAttributeException {
        super(aLocator);

        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "LoadModuleReplacement(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        // This element accepts no attributes. A null or non-empty result is reported using the
        // element name taken from ExplicitReplacementSubElementName, so messages use the same name
        // as the parent's dispatch.
        String[] unExpectedAttribute = AttributeProperty.verifyNoNames(anAttributeList);

        if (unExpectedAttribute == null || unExpectedAttribute.length > 0) {
            super.handleUnexpectedAttribute("LoadModuleReplacement(AttributeList anAttributeList, Locator aLocator)",
                                            ExplicitReplacementSubElementName.LoadModuleReplacement.getValue(),
                                            unExpectedAttribute,
                                            aLocator);
        }
    }

    //Public
    public DocumentObjectInterface create(final String aDocumentObjectName,
                                          final AttributeList anAttributeList,
                                          final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                               "aDocumentObjectName: " + aDocumentObjectName + "\n\t" +
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        // Only OldLM and NewLM are accepted here. Any other name goes to handleUnexpectedElement
        // with LoadModuleReplacement as the parent name, and its result is returned.
        if (aDocumentObjectName.equals(LoadModuleReplacementSubElementName.OldLM.getValue())) {
            return createOldLM(anAttributeList, aLocator);
        } else if (aDocumentObjectName.equals(LoadModuleReplacementSubElementName.NewLM.getValue())) {
            return createNewLM(anAttributeList, aLocator);
        } else {
            return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                                                 ExplicitReplacementSubElementName.LoadModuleReplacement.getValue(),
                                                 aDocumentObjectName,
                                                 aLocator);
        }
    }

    public void print(final PrintStream aPrintStream,
                      final String anIndentation) {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "print(PrintStream aPrintStream, String anIndentation)",
                               "aPrintStream: " + aPrintStream + "\n\t" +
                               "anIndentation: " + anIndentation);
        }

        aPrintStream.println(anIndentation +
                             "<" + ExplicitReplacementSubElementName.LoadModuleReplacement.getValue() + ">");

        // OldLMs print before the NewLM regardless of their order in the source. When no NewLM
        // exists, nothing is printed between the last OldLM and the closing tag.
        for (Enumeration oldLM = myOldLMs.elements(); oldLM.hasMoreElements();) {
            ((OldLM)oldLM.nextElement()).print(aPrintStream, anIndentation + "  ");
        }

        if (myNewLM != null) {
            myNewLM.print(aPrintStream, anIndentation + "  ");
        }

        aPrintStream.println(anIndentation +
                             "</" + ExplicitReplacementSubElementName.LoadModuleReplacement.getValue() + ">");
    }

    public void validate()
            throws ValidateException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "validate( )");
        }

        // NewLM is checked through the single-object validate form, which receives myNewLM even
        // when it is null. Whether a missing NewLM is acceptable is therefore decided in that
        // check rather than skipped here.
        LoadModuleReplacementSubElementName.OldLM.validate(myOldLMs,
                                                           super.getLocatorData());
        LoadModuleReplacementSubElementName.NewLM.validate(myNewLM,
                                                           super.getLocatorData());

        // Per-child validation is reached only after both count checks return without throwing.
        for (Enumeration aOldLM = myOldLMs.elements(); aOldLM.hasMoreElements();) {
            ((OldLM)aOldLM.nextElement()).validate();
        }

        // The null guard is needed because an element without a NewLM tag leaves the field null.
        if (myNewLM != null) {
            (myNewLM).validate();
        }
    }

    /**
     * Returns null when no NewLM tag was parsed, so callers must check before using the result.
     */
    public NewLM getNewLM() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "getNewLM( )");
        }
        return myNewLM;
    }

    //Read vectors
    public Vector getOldLMs() {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "getOldLMs( )");
        }

        // Returns the live list, so changes made by the caller affect later print and validate
        // calls.
        return myOldLMs;
    }

    //Private
    private NewLM createNewLM(final AttributeList anAttributeList,
                              final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "createNewLM(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        // The first NewLM is stored and returned. A later one leaves the stored NewLM unchanged,
        // builds no new object, and returns whatever errorMoreElementsThanExpected gives, cast to
        // NewLM. For example, for tags NewLM then NewLM, the first is kept and the second is sent
        // to the error handler along with the parent name, the child name and its locator.
        if(myNewLM == null) {
            myNewLM = new NewLM(anAttributeList, aLocator);
        }
        else {
            return (NewLM)super.errorMoreElementsThanExpected("createNewLM(AttributeList anAttributeList, Locator aLocator)",
                                                              ExplicitReplacementSubElementName.LoadModuleReplacement.getValue(),
                                                              LoadModuleReplacementSubElementName.NewLM.getValue(),
                                                              aLocator);
        }

        return myNewLM;
    }

    private OldLM createOldLM(final AttributeList anAttributeList,
                              final Locator aLocator)
            throws ParseException {
        if (UpgradeTrace.valid(getClass(), 25)) {
            UpgradeTrace.debug(getClass(),
                               25,
                               "createOldLM(AttributeList anAttributeList, Locator aLocator)",
                               "anAttributeList: " + anAttributeList + "\n\t" +
                               "aLocator: " + aLocator);
        }

        // Every OldLM tag is appended, so duplicates are all kept in document order. The one just
        // created is returned as the target of its nested content.
        myOldLMs.addElement(new OldLM(anAttributeList, aLocator));

        return (OldLM)myOldLMs.lastElement();
    }
}
