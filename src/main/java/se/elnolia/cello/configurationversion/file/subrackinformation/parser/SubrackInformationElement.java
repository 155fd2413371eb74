package se.elnolia.cello.configurationversion.file.subrackinformation.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.BackupRestoreXML_RootElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The SubrackInformation XML element is the root element of the subrack
 * information data XML file, which contains information about subracks.
 */
public class SubrackInformationElement extends BackupRestoreXML_RootElement {
    /**
     * The list of subracks
     */
    private SubrackList mySubrackList = null;

    /**
     * Create an empty SubrackInformationElement instance.
     * @param aVersionValue String The version value to be used for the element.
     *            Valid values are specified in SubrackInformationVersionValue.
     */
    public SubrackInformationElement(String aVersionValue) {
        super("<" + "!DOCTYPE SubrackInformation>", "<" + "!--DOCTYPE SubrackInformation SYSTEM \"file:///..\\subrackinformation.dtd\"-->");
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "SubrackInformation( int aVersionValue )",
                    "aVersionValue: " + aVersionValue);
        }
        
        // The version is capped at HighestKnownVersion before it is stored, so later writes never
        // carry a version this code cannot produce.
        String versionToUse = aVersionValue;
        // Check if given value is larger than what is handled by system
        if (BackupRestoreDataHandler.greaterThanVersion(SubrackInformationVersionValue.HighestKnownVersion, aVersionValue)) {
            Trace.error(getClass(),
                        "SubrackInformationElement(String aVersion)",
                    "Version used when creating SubrackInformationElement is larger than handled by the system.\n"
                        + "\taVersion: " + aVersionValue + "\n" + "\tHighest supported version "
                        + SubrackInformationVersionValue.HighestKnownVersion + " will be used.");
            // Unlike the parsing constructor, no inspect flag is set here; a too-high version is
            // only logged as an error and replaced.
            versionToUse = SubrackInformationVersionValue.HighestKnownVersion;
        }
        
        // Save the version value
        BackupRestoreDataHandler.instance().setCurrentSubrackInformationInfo(versionToUse);
    }

    /**
     * Create a SubrackInformationElement instance from parsed attributes.
     * @param anAttributeList AttributeList The attributes that came with this
     *            element instance in the XML file.
     * @param aLocator Locator The location in the XML file for this element
     *            instance, e g for new subelements.
     * @throws UnknownXML_AttributeException If an unknown attribute is parsed.
     */
    public SubrackInformationElement(AttributeList anAttributeList, Locator aLocator)
        throws UnknownXML_AttributeException {
        super("<" + "!DOCTYPE SubrackInformation>", "<" + "!--DOCTYPE SubrackInformation SYSTEM \"file:///..\\subrackinformation.dtd\"-->", aLocator);
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                        "SubrackInformation(AttributeList anAttributeList, Locator aLocator)",
                        "anAttributeList: " + anAttributeList + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }
        
        // The version is read before the unknown-attribute check, so the stored version is already
        // set when unknown attributes are reported.
        String versionStringValue =
            anAttributeList.getValue(SubrackInformationAttributeName.Version.getValue());
        boolean inspect = false;
        // Check if given value is larger than what is handled by system
        if (BackupRestoreDataHandler.greaterThanVersion(SubrackInformationVersionValue.HighestKnownVersion,
                                                        versionStringValue)) {
            String message = "XML file "
                + BackupRestoreDataHandler.instance().getCurrentFileName() + "."
                + "\n\tThe attribute '"
                + SubrackInformationAttributeName.Version.getValue()
                + "'"
                + " in element '"
                + SubrackInformationRootElementName.SubrackInformation
                + "'"
                + " has a value that is not supported: '"
                + versionStringValue
                + "'."
                + "\n\tHighest supported version '"
                + SubrackInformationVersionValue.HighestKnownVersion + "' will be used."
                + "\n\tUnknown XML elements and attributes will be ignored.";
            Trace.warning(getClass(),
                          "SubrackInformationElement(AttributeList anAttributeList, Locator aLocator)",
                          message);
            // Setting inspect marks the file as newer than this parser, so unknown elements and
            // attributes can be ignored instead of failing.
            inspect = true;
            versionStringValue = SubrackInformationVersionValue.HighestKnownVersion;
        }
        // The version is kept in the shared BackupRestoreDataHandler instance rather than in this
        // element, so print and validate read it from there.
        BackupRestoreDataHandler.instance().setCurrentVersion(versionStringValue, inspect);
        
        // Check for unknown attributes
        String[] unknownAttributes = SubrackInformationAttributeName.verifyNames(anAttributeList);
        // A null result is treated the same as a non-empty one, so any failure to check the names
        // is reported too.
        if ((unknownAttributes == null) || (unknownAttributes.length > 0)) {
            reportUnknownAttribute(this.getClass(),
                                   "SubrackInformation(AttributeList anAttributeList, Locator aLocator)",
                                   BackupRestoreDataHandler.instance().getCurrentFileName(),
                                   SubrackInformationRootElementName.SubrackInformation.getValue(),
                                   unknownAttributes,
                                   aLocator);
        }
        
    }

    /**
     * Create and return a child element to this element. The parser uses this
     * method to build the internal SubrackList structure for the data file.
     * @param anElementName String The name of the child element.
     * @param anAttributeList AttributeList The attributes that came with this
     *            element instance in the XML file.
     * @param aLocator Locator The current location in the XML file.
     * @return XML_ElementInterface The new child element, if it is a known
     *         element and it was allowed as a new child. Otherwise an error is
     *         reported.
     * @throws XML_Exception For any XML parsing error.
     */
    public XML_ElementInterface createChild(String anElementName, AttributeList anAttributeList,
                                            Locator aLocator) throws XML_Exception {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                        "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                        "anElementName: " + anElementName + "\n\tanAttributeList: "
                            + anAttributeList + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }
        
        // SubrackList is the only child element accepted here; any other name goes to
        // reportUnknownElement.
        if (anElementName.equals(SubrackInformationSubElementName.SubrackList.getValue())) {
            return createSubracks(anAttributeList, aLocator);
        }
        
        return reportUnknownElement(this.getClass(),
                                    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                                    BackupRestoreDataHandler.instance().getCurrentFileName(),
                                    SubrackInformationRootElementName.SubrackInformation.getValue(),
                                    anElementName,
                                    aLocator);
    }

    /**
     * @return The list of subracks
     */
    public SubrackList getSubrackList() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "getSubracks( )");
        }
        return mySubrackList;
    }

    /**
     * Print output for this element and all its children.
     * @param aPrintStream PrintStream The stream for the print output.
     */
    public void print(PrintStream aPrintStream) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "print(PrintStream aPrintStream)",
                        "aPrintStream: " + aPrintStream);
        }
        print(aPrintStream, "");
    }

    /**
     * Print output for this element and all its children.
     * @param aPrintStream PrintStream The stream for the print output.
     * @param anIndentation String A string to be prepended to the line when
     *            printed.
     */
    public void print(PrintStream aPrintStream, String anIndentation) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                        "print(PrintStream aPrintStream, String anIndentation)",
                        "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }
        // The parent prints its header first, so it comes out before the opening
        // SubrackInformation tag.
        super.print(aPrintStream);
        aPrintStream.println(anIndentation + "<"
            + SubrackInformationRootElementName.SubrackInformation.getValue());
        // The version printed is whatever the handler holds now, which may be the capped value
        // rather than the one in the file.
        aPrintStream.println("  " + anIndentation
            + SubrackInformationAttributeName.Version.getValue() + " = \""
            + BackupRestoreDataHandler.instance().getCurrentVersion() + "\"");
        aPrintStream.println("  " + anIndentation + ">");
        
        // SubrackList is omitted from the output when none was parsed or set, leaving an empty
        // root element.
        if (mySubrackList != null) {
            aPrintStream.println();
            mySubrackList.print(aPrintStream, "  " + anIndentation);
        }
        
        aPrintStream.println();
        aPrintStream.println(anIndentation + "</"
            + SubrackInformationRootElementName.SubrackInformation.getValue() + ">");
        
    }

    /**
     * Set the list of subracks in this datafile
     * @param aSubrackList SubrackList
     */
    public void setSubrackList(SubrackList aSubrackList) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setSubrackList(SubrackList aSubrackList)",
                        "aSubracklist: " + aSubrackList);
        }
        mySubrackList = aSubrackList;
    }

    /**
     * Check if all attribute values and all elements are valid, and report
     * errors for invalid attribute values and missing, but mandatory elements.
     * Call validate also for subelements.
     * @throws ValidateException If there is an invalid attribute value.
     */
    public void validate() throws ValidateException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "validate( )");
        }
        // Both checks run before the children are validated, so a bad version or a missing
        // SubrackList is reported first.
        SubrackInformationAttributeName.Version.validate(BackupRestoreDataHandler.instance().getCurrentVersion(),
                                                         super.getLocator());
        SubrackInformationSubElementName.SubrackList.validate(mySubrackList, super.getLocator());
        // The null check avoids a NullPointerException after the mandatory-element check has
        // already handled a missing list.
        if (mySubrackList != null) {
            mySubrackList.validate();
        }
    }

    private XML_ElementInterface createSubracks(AttributeList anAttributeList, Locator aLocator)
        throws XML_Exception {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                        "createSubracks(AttributeList anAttributeList, Locator aLocator)",
                        "anAttributeList: " + anAttributeList + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }
        // Only the first SubrackList is kept; a second one in the file is reported as more
        // elements than expected.
        if (mySubrackList == null) {
            mySubrackList = new SubrackList(anAttributeList, aLocator);
            return mySubrackList;
        }
        return errorMoreElementsThanExpected(this.getClass(),
                                      "createSubracks(AttributeList anAttributeList, Locator aLocator)",
                                      BackupRestoreDataHandler.instance().getCurrentFileName(),
                                      SubrackInformationRootElementName.SubrackInformation.getValue(),
                                      SubrackInformationSubElementName.SubrackList.getValue(),
                                      aLocator);
    }
}
