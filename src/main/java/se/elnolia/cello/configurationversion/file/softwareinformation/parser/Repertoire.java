/*
 * Models one Repertoire element of a backup/restore XML file, whose only content is a name
 * attribute. The parser builds it from a SAX attribute list, checking names against
 * RepertoireAttributeName and reading the name afterwards. Code can also construct it directly
 * from a string. The element takes no children. validate checks the stored name through the Name
 * descriptor, and print writes it back as a self-closing tag.
 */
package se.elnolia.cello.configurationversion.file.softwareinformation.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class Repertoire extends BackupRestoreXmlElement {
    /**
     * Null until set, and still null when the parsed element has no name attribute; print then
     * omits it.
     */
    private String myName = null;

    /**
     * Creates the element without a parse position or attribute check, so aName may be null.
     */
    public Repertoire(String aName) {
        if (Trace.valid(this.getClass(), 20))
            Trace.debug(this.getClass(), 20, "Repertoire(String aName)", "aName: " + aName);

        myName = aName;
    }

    /**
     * Passing the locator to the superclass first lets validate report the source position of a
     * bad name.
     */
    public Repertoire(AttributeList anAttributeList, Locator aLocator)
            throws UnknownXML_AttributeException {
        super(aLocator);

        if (Trace.valid(this.getClass(), 20))
            Trace.debug(this.getClass(), 20,
                    "SwAllocation(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));

        // A null or non-empty list of offending names triggers the unknown-attribute report, which
        // is logged against the Repertoire element name.
        String[] aErrorList = RepertoireAttributeName.verifyNames(anAttributeList);
        if (aErrorList == null || aErrorList.length > 0) {
            reportUnknownAttribute(this.getClass(),
                    "SwAllocation(AttributeList anAttributeList, Locator aLocator)",
                    BackupRestoreDataHandler.instance().getCurrentFileName(),
                    RepertoiresSubElementName.Repertoire.getValue(), aErrorList, aLocator);
        }

        // AttributeList.getValue gives null for a missing name. Presence is only enforced when
        // validate runs.
        myName = anAttributeList.getValue(RepertoireAttributeName.Name.getValue());
    }

    /**
     * A Repertoire has no valid nested elements, so each child name is passed to
     * reportUnknownElement and its result returned as is.
     */
    public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList,
            Locator aLocator) throws XML_Exception {

        if (Trace.valid(this.getClass(), 20))
            Trace.debug(this.getClass(), 20,
                    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                    "anElementName: " + anElementName + "\n\tanAttributeList: " + anAttributeList
                            + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));

        XML_ElementInterface aXML_Element = reportUnknownElement(
                this.getClass(),
                "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                BackupRestoreDataHandler.instance().getCurrentFileName(),
                RepertoiresSubElementName.Repertoire.getValue(), anElementName, aLocator);

        return aXML_Element;
    } // createChild( )

    public String getName() {
        if (Trace.valid(this.getClass(), 20))
            Trace.debug(this.getClass(), 21, "getName( )", "Returning - myName: " + myName);

        return myName;
    } // getName( )

    /**
     * Output for name X at indentation "" is `<` plus the element name, then `  name = "X"`, then
     * `/>`, after whatever the superclass prints.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (Trace.valid(this.getClass(), 20))
            Trace.debug(this.getClass(), 20,
                    "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: "
                            + aPrintStream + "\n\tanIndentation: " + anIndentation);

        super.print(aPrintStream, anIndentation);

        aPrintStream.println(anIndentation + "<"
                + RepertoiresSubElementName.Repertoire.getValue());

        if (myName != null)
            aPrintStream.println(anIndentation + "  "
                    + RepertoireAttributeName.Name.getValue() + " = \"" + myName
                    + "\"");

        aPrintStream.println(anIndentation + "/>");
    } // print( )

    /**
     * The single check for this element. A missing or invalid name surfaces here as
     * ValidateException, carrying this element's locator.
     */
    public void validate() throws ValidateException {
        if (Trace.valid(this.getClass(), 20))
            Trace.debug(this.getClass(), 20, "validate( )");

        RepertoireAttributeName.Name.validate(myName, super.getLocator());

    } // validate( )
}
