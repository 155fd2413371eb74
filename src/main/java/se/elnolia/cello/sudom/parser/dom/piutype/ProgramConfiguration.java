/*
 * Represents one parsed ProgramConfiguration element of a PiuType document and holds its four
 * attributes as raw strings. The constructor checks the attribute names against the known set,
 * reports problems through the inherited handler, then copies each value, leaving null where an
 * attribute is absent. The element accepts no children: create only ever routes to the
 * unexpected-element handler. Type and mandatory rules are applied only by validate, so the
 * constructor and setters can hold values that fail it; print writes the stored values back as
 * XML-like text.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.ProgramConfigurationInterface;
import se.elnolia.cello.sudom.parser.ParseException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.DocumentObjectInterface;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class ProgramConfiguration extends ParsedData implements DocumentObjectInterface, ProgramConfigurationInterface {

    /**
     * Raw attribute text as read from the element or set later; null means the attribute is
     * absent.
     */
    private String myTag = null;
    private String mySubParentLdn = null;
    private String myMoTypeName = null;
    private String myExecUnitNameInfo = null;

    public ProgramConfiguration(AttributeList anAttributeList, Locator aLocator) throws UnexpectedAttributeException {
        super(aLocator);

        // Checking valid first means the debug message string is built only when tracing is
        // enabled for this class.
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "ProgramConfiguration(AttributeList anAttributeList, Locator aLocator)", "anAttributeList: "
                    + anAttributeList + "\n\taLocator: " + aLocator);
        }

        String[] unexpectedNames = ProgramConfigurationAttributeName.verifyNames(anAttributeList);

        // A null result gets the same handling as a non-empty array, so only an empty array skips
        // the handler.
        if (unexpectedNames == null || unexpectedNames.length > 0) {
            super.handleUnexpectedAttribute("ProgramConfiguration(AttributeList anAttributeList, Locator aLocator)",
                    PiuTypeSubElementName.ProgramConfiguration.getValue(), unexpectedNames, aLocator);
        }

        // SAX AttributeList.getValue returns null for a name not in the list, so absent attributes
        // stay null here and are left for validate to judge.
        myTag = anAttributeList.getValue(ProgramConfigurationAttributeName.Tag.getValue());
        mySubParentLdn = anAttributeList.getValue(ProgramConfigurationAttributeName.SubParentLdn.getValue());
        myMoTypeName = anAttributeList.getValue(ProgramConfigurationAttributeName.MoTypeName.getValue());
        myExecUnitNameInfo = anAttributeList.getValue(ProgramConfigurationAttributeName.ExecUnitNameInfo.getValue());
    }

    public DocumentObjectInterface create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator) throws ParseException {

        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)", "aDocumentObjectName: "
                    + aDocumentObjectName + "\n\tanAttributeList: " + anAttributeList + "\n\taLocator: " + aLocator);
        }

        // Any nested element name is handed to the unexpected-element handler, whose result is
        // returned unchanged.
        return super.handleUnexpectedElement("create(String aDocumentObjectName, AttributeList anAttributeList, Locator aLocator)",
                PiuTypeSubElementName.ProgramConfiguration.getValue(), aDocumentObjectName, aLocator);
    }

    public void print(PrintStream aPrintStream, String anIndentation) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "print(PrintStream aPrintStream, String anIndentation)", "aPrintStream: " + aPrintStream + "\n\tanIndentation: "
                    + anIndentation);
        }

        // Prints the element name, then one indented name = "value" line for each non-null
        // attribute, then the closing tag; for example, with only tag "3" set and indentation "
        // ", it prints "  <ProgramConfiguration", then "    tag = "3"", then "  />".
        aPrintStream.println(anIndentation + "<" + PiuTypeSubElementName.ProgramConfiguration.getValue());

        if (myTag != null) {
            aPrintStream.println(anIndentation + "  " + ProgramConfigurationAttributeName.Tag.getValue() + " = \"" + myTag + "\"");
        }

        if (mySubParentLdn != null) {
            aPrintStream.println(anIndentation + "  " + ProgramConfigurationAttributeName.SubParentLdn.getValue() + " = \"" + mySubParentLdn + "\"");
        }

        if (myMoTypeName != null) {
            aPrintStream.println(anIndentation + "  " + ProgramConfigurationAttributeName.MoTypeName.getValue() + " = \"" + myMoTypeName + "\"");
        }

        if (myExecUnitNameInfo != null) {
            aPrintStream.println(anIndentation + "  " + ProgramConfigurationAttributeName.ExecUnitNameInfo.getValue() + " = \"" + myExecUnitNameInfo + "\"");
        }

        aPrintStream.println(anIndentation + "/>");
    }

    public void validate() throws ValidateException {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "validate( )");
        }

        // Each attribute is checked by its own name constant for a missing mandatory value or a
        // wrong format; if one call throws, the attributes after it are not checked.
        ProgramConfigurationAttributeName.Tag.validate(myTag, super.getLocatorData());
        ProgramConfigurationAttributeName.SubParentLdn.validate(mySubParentLdn, super.getLocatorData());
        ProgramConfigurationAttributeName.MoTypeName.validate(myMoTypeName, super.getLocatorData());
        ProgramConfigurationAttributeName.ExecUnitNameInfo.validate(myExecUnitNameInfo, super.getLocatorData());
    }

    public Integer getTag() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getTag( )");
        }
        Integer iTag = null;
        if (null != myTag) {
            // new Integer parses the stored string, so "12" yields 12, while an unvalidated value
            // such as "1a" makes this getter throw NumberFormatException.
            iTag = new Integer(myTag);
        }
        return iTag;
    }

    public String getSubParentLdn() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getSubParentLdn( )");
        }
        return mySubParentLdn;
    }

    public String getMoTypeName() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getMoTypeName( )");
        }
        return myMoTypeName;
    }

    public String getExecUnitNameInfo() {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "getExecUnitNameInfo( )");
        }
        return myExecUnitNameInfo;
    }

    public void setTag(Integer aTag) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setTag(Integer aTag)", "aTag: " + aTag);
        }

        // The tag is stored in the same string form the parser produces, so validate and print
        // treat set and parsed tags alike; a null aTag throws NullPointerException here.
        myTag = aTag.toString();
    }

    public void setSubParentLdn(String aSubParentLdn) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setSubParentLdn(String aSubParentLdn)", "aSubParentLdn: " + aSubParentLdn);
        }

        // Setters store values unchecked; call validate afterwards to apply the mandatory and type
        // rules.
        mySubParentLdn = aSubParentLdn;
    }

    public void setMoTypeName(String anMoTypeName) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setMoTypeName(String anMoTypeName)", "anMoTypeName: " + anMoTypeName);
        }

        myMoTypeName = anMoTypeName;
    }

    public void setExecUnitNameInfo(String anExecUnitNameInfo) {
        if (UpgradeTrace.valid(this.getClass(), 25)) {
            UpgradeTrace.debug(this.getClass(), 25, "setExecUnitNameInfo(String anExecUnitNameInfo)", "anExecUnitNameInfo: " + anExecUnitNameInfo);
        }

        myExecUnitNameInfo = anExecUnitNameInfo;
    }
}
