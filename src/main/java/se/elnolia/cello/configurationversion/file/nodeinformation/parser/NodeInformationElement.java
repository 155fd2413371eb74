/*
 * Parses and models the root NodeInformation element of a backup/restore XML file, and can also
 * build it in code and print it back out. One constructor reads the version attribute from SAX
 * attributes. The other takes a version string. Either way, a version that the handler comparison
 * flags is clamped to HighestKnownVersion before it is passed to the BackupRestoreDataHandler
 * singleton. The element's version therefore lives in that shared handler and is not kept on the
 * object, and createChild, getVersion, print and validate all read it back from there. createChild
 * fills the three child fields as sub-elements arrive, and validate later checks their presence
 * and recurses into them.
 */
package se.elnolia.cello.configurationversion.file.nodeinformation.parser;

import java.io.PrintStream;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;
import org.xml.sax.helpers.LocatorImpl;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.base.BackupRestoreXML_RootElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XML_Exception;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class NodeInformationElement extends BackupRestoreXML_RootElement {
    /**
     * Each child field stays null until its element is parsed or set; the create methods fill each
     * at most once, and print and validate skip whichever are null.
     */
    private NodeID_Element myNodeID_Element = null;
    private ApplicationConfigurationElement myApplicationConfigurationElement = null;
    private BackupRestoreInfoElement myBackupRestoreInfoElement = null;

    /**
     * Builds the element from a plain version string, with a fresh LocatorImpl because no parser
     * position exists.
     */
    public NodeInformationElement(final String aVersionValue) {
        super("<!DOCTYPE NodeInformation>",
                "<!--DOCTYPE NodeInformation SYSTEM \"file:///..\\nodeinformation.dtd\"-->", new LocatorImpl());

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "NodeInformationElement( int aVersion )",
                    "aVersionValue: " + aVersionValue);
        }

        // tmpVersion starts as the caller's value and is only replaced when the comparison below
        // fires.
        String tmpVersion = aVersionValue;

        // Possibility to override if exceeding supported version to handle a version of this
        // element that is supported
        if (BackupRestoreDataHandler.greaterThanVersion(NodeInformationVersionValue.HighestKnownVersion,
                aVersionValue)) {
            Trace.error(this.getClass(), "NodeInformationElement(String aVersion) "
                    , "Version used when creating NodeInformationElement is larger than handled by the system.\n\taVersion: "
                            + aVersionValue + "\n\tHighest supported version "
                            + NodeInformationVersionValue.HighestKnownVersion
                            + " will be used.");

            // The clamped value, not the caller's, is what the handler receives, so a later
            // getVersion returns HighestKnownVersion here.
            tmpVersion = NodeInformationVersionValue.HighestKnownVersion;
        }

        // The version goes to the shared handler rather than a field, so it overwrites whatever
        // version an earlier element left there.
        BackupRestoreDataHandler.instance()
                .setCurrentNodeInformationInfo(tmpVersion);
    }

    /**
     * SAX path: called when the parser meets the root tag, with the tag's attributes and the
     * parser's current position.
     */
    public NodeInformationElement(final AttributeList anAttributeList, final Locator aLocator) throws UnknownXML_AttributeException {
        super("<!DOCTYPE NodeInformation>",
                "<!--DOCTYPE NodeInformation SYSTEM \"file:///..\\nodeinformation.dtd\"-->", aLocator);
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "NodeInformationElement(AttributeList anAttributeList, Locator aLocator",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }
        // AttributeList.getValue returns null when the attribute is absent, and that null is
        // carried into the comparison and setCurrentVersion unless the check replaces it.
        String tmpValue = anAttributeList
                .getValue(NodeInformationAttributeName.Version.getValue());

        //Possibility to override if exceeding supported version to be able to handle XML node with a
        //version that is supported.
        boolean overriddenVersion = false;
        // Same clamp as the other constructor, but it logs a warning instead of an error and
        // records overriddenVersion so the handler knows the file's own value was replaced.
        if (BackupRestoreDataHandler.greaterThanVersion(NodeInformationVersionValue.HighestKnownVersion, tmpValue)) {
            String logMessage = "XML file " + BackupRestoreDataHandler.instance()
                    .getCurrentFileName() + "." + "\n\tThe attribute '"
                    + NodeInformationAttributeName.Version.getValue()
                    + "'" + " in element '"
                    + NodeInformationRootElementName.NodeInformation + "'"
                    + " has a value that is not supported: '" + tmpValue + "'."
                    + "\n\tHighest supported version '" + NodeInformationVersionValue.HighestKnownVersion + "' will be used."
                    + "\n\tUnknown XML elements and attributes will be ignored.";

            Trace.warning(this.getClass(), "NodeInformationElement(AttributeList anAttributeList, Locator aLocator)"
                    , logMessage);

            tmpValue = NodeInformationVersionValue.HighestKnownVersion;
            overriddenVersion = true;
        }

        // The version is stored before attributes are checked and before any child arrives,
        // because createChild reads it back to decide whether BackupRestoreInfo is allowed.
        BackupRestoreDataHandler.instance()
                .setCurrentVersion(tmpValue, overriddenVersion);

        String[] unknownAttributeArray = NodeInformationAttributeName.verifyNames(anAttributeList);

        // If any unknown or unsupported attributes were found
        if (unknownAttributeArray == null || unknownAttributeArray.length > 0) {
            reportUnknownAttribute(this.getClass(),
                    "NodeInformationElement(AttributeList anAttributeList, Locator aLocator)",
                    BackupRestoreDataHandler.instance().getCurrentFileName(),
                    NodeInformationRootElementName.NodeInformation.getValue(),
                    unknownAttributeArray, aLocator);
        }
    }

    /**
     * Dispatches on the tag name, and each recognised child is built by its own create method,
     * which also keeps it in the matching field.
     */
    public XML_ElementInterface createChild(final String anElementName, final AttributeList anAttributeList,
            final Locator aLocator) throws XML_Exception {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                    "anElementName: "
                            + anElementName + "\n\tanAttributeList: " + anAttributeList
                            + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
        }
        if (anElementName.equals(NodeInformationSubElementName.NodeID
                .getValue())) {
            return createNodeID_Element(anAttributeList, aLocator);
        } else if (anElementName.equals(NodeInformationSubElementName.ApplicationConfiguration
                .getValue())) {
            return createApplicationConfigurationElement(anAttributeList, aLocator);
        } else if (BackupRestoreDataHandler.instance().currentVersionEqualTo(NodeInformationVersionValue.HighestKnownVersion) && anElementName.equals(NodeInformationSubElementName.BackupRestoreInfo
                .getValue())) {
            return createBackupRestoreInfo(anAttributeList, aLocator);
           
        } else {
            // Any other tag name, including an out-of-version BackupRestoreInfo, is passed to
            // reportUnknownElement and its result is returned to the parser.
            return reportUnknownElement(
                    this.getClass(),
                    "createChild(String anElementName, AttributeList anAttributeList, Locator aLocator)",
                    BackupRestoreDataHandler.instance().getCurrentFileName(),
                    NodeInformationRootElementName.NodeInformation.getValue(), anElementName,
                    aLocator);
        }
    }

    public ApplicationConfigurationElement getApplicationConfigurationElement() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "getApplicationConfigurationElement()");
        }
        return myApplicationConfigurationElement;
    }

    public NodeID_Element getNodeID_Element() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getNodeID_Element()");
        }
        return myNodeID_Element;
    }

    public BackupRestoreInfoElement getBackupRestoreInfoElement() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getBackupRestoreInfoElement()");
        }
        return myBackupRestoreInfoElement;
    }

    /**
     * Reads the shared handler, so the result is the version most recently stored there, which may
     * come from a different element.
     */
    public String getVersion() {
        return BackupRestoreDataHandler.instance().getCurrentVersion();
    }

    public void print(final PrintStream aPrintStream) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "print(PrintStream aPrintStream)",
                    "aPrintStream: " + aPrintStream);
        }
        print(aPrintStream, "");
    }

    /**
     * Writes the element as indented XML text: the opening tag is spread over lines with its
     * version attribute, and each child is indented by two more spaces than anIndentation.
     */
    public void print(final PrintStream aPrintStream, final String anIndentation) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "print(PrintStream aPrintStream, String anIndentation)",
                    "aPrintStream: " + aPrintStream + "\n\tanIndentation: " + anIndentation);
        }
        // Calls the base class's single-argument print, not this class's overload, so there is no
        // recursion; it runs before the opening tag.
        super.print(aPrintStream);
        aPrintStream.println(anIndentation + "<"
                + NodeInformationRootElementName.NodeInformation.getValue());
        // The printed version is the handler's current value, so a clamped version prints as
        // HighestKnownVersion.
        aPrintStream.println("  " + anIndentation
                + NodeInformationAttributeName.Version.getValue()
                + " = \""
                + BackupRestoreDataHandler.instance().getCurrentVersion()
                + "\"");
        aPrintStream.println("  " + anIndentation + ">");

        if (myNodeID_Element != null) {
            myNodeID_Element.print(aPrintStream, "  " + anIndentation);
        }
        if (myApplicationConfigurationElement != null) {
            myApplicationConfigurationElement.print(aPrintStream, "  " + anIndentation);
        }

        if (myBackupRestoreInfoElement != null) {
            myBackupRestoreInfoElement.print(aPrintStream, "  " + anIndentation);
        }

        // A blank line separates the last child from the closing tag even when no child was
        // printed.
        aPrintStream.println();
        aPrintStream.println(anIndentation + "</"
                + NodeInformationRootElementName.NodeInformation.getValue() + ">");
    }

    public void setApplicationConfigurationElement(final ApplicationConfigurationElement anApplicationConfigurationElement) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "setApplicationConfigurationElement(ApplicationConfigurationElement anApplicationConfigurationElement",
                    "anApplicationConfigurationElement: " + anApplicationConfigurationElement);
        }
        myApplicationConfigurationElement = anApplicationConfigurationElement;
    }

    public void setNodeID_Element(final NodeID_Element aNodeID_Element) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "setNodeID_Element(NodeID_Element aNodeID_Element)",
                    "aNodeID_Element: " + aNodeID_Element);
        }
        myNodeID_Element = aNodeID_Element;
    }

    public void setBackupRestoreInfoElement(final BackupRestoreInfoElement aBackupRestoreInfoElement) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "setBackupRestoreInfoElement(BackupRestoreInfoElement aBackupRestoreInfoElement)",
                    "aBackupRestoreInfoElement: " + aBackupRestoreInfoElement);
        }
        myBackupRestoreInfoElement = aBackupRestoreInfoElement;
    }

    /**
     * Checks the version value first, then whether each sub-element is present as its property
     * requires, and only then validates the children that exist.
     */
    public void validate() throws ValidateException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "validate( )");
        }
        NodeInformationAttributeName.Version.validate(BackupRestoreDataHandler.instance()
                .getCurrentVersion(), getLocator());

        // NodeID is declared mandatory and ApplicationConfiguration optional; the null fields are
        // passed in so the property check can report a missing one.
        NodeInformationSubElementName.NodeID.validate(myNodeID_Element, super.getLocator());

        NodeInformationSubElementName.ApplicationConfiguration.validate(
                myApplicationConfigurationElement, super.getLocator());

        // BackupRestoreInfo is checked on every call, whatever the stored version, using its
        // mandatory flag and its version tag "2".
        NodeInformationSubElementName.BackupRestoreInfo.validate(myBackupRestoreInfoElement, super.getLocator());

        // Children are validated only when present, because a missing one has already been handled
        // by the presence checks above.
        if (myNodeID_Element != null)
            myNodeID_Element.validate();
        if (myApplicationConfigurationElement != null)
            myApplicationConfigurationElement.validate();
        
        if (myBackupRestoreInfoElement != null)
            myBackupRestoreInfoElement.validate();
    }

    private XML_ElementInterface createApplicationConfigurationElement(final AttributeList anAttributeList,
            final Locator aLocator) throws XML_Exception {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "createApplicationConfigurationElement(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }
        // Only the first ApplicationConfiguration is kept; a second occurrence goes to
        // errorMoreElementsThanExpected and leaves the stored one in place.
        if (myApplicationConfigurationElement == null) {
            myApplicationConfigurationElement = new ApplicationConfigurationElement(anAttributeList,
                    aLocator);
            return myApplicationConfigurationElement;
        } else { return errorMoreElementsThanExpected(this.getClass(),
                "createApplicationConfigurationElement(AttributeList anAttributeList, Locator aLocator)"
                , BackupRestoreDataHandler.instance().getCurrentFileName(),
                NodeInformationRootElementName.NodeInformation.getValue(),
                NodeInformationSubElementName.ApplicationConfiguration.getValue(), aLocator); }
    }
    
    private XML_ElementInterface createBackupRestoreInfo(final AttributeList anAttributeList,
            final Locator aLocator) throws XML_Exception {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "createBackupRestoreInfo(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }
        // Same at-most-once rule for BackupRestoreInfo, which createChild only routes here when
        // the version gate passes.
        if (myBackupRestoreInfoElement == null) {
            myBackupRestoreInfoElement = new BackupRestoreInfoElement(anAttributeList,
                    aLocator);
            return myBackupRestoreInfoElement;
        } else { return errorMoreElementsThanExpected(this.getClass(),
                "createBackupRestoreInfo(AttributeList anAttributeList, Locator aLocator)"
                , BackupRestoreDataHandler.instance().getCurrentFileName(),
                NodeInformationRootElementName.NodeInformation.getValue(),
                NodeInformationSubElementName.BackupRestoreInfo.getValue(), aLocator); }
    }

    private XML_ElementInterface createNodeID_Element(final AttributeList anAttributeList, final Locator aLocator)
            throws XML_Exception {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "createNodeID_Element(AttributeList anAttributeList, Locator aLocator)",
                    "anAttributeList: " + anAttributeList + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }
        // A repeated NodeID is reported through errorMoreElementsThanExpected instead of replacing
        // the first.
        if (myNodeID_Element == null) {
            myNodeID_Element = new NodeID_Element(anAttributeList, aLocator);
            return myNodeID_Element;
        } else { return errorMoreElementsThanExpected(this.getClass(),
                "createNodeID_Element(AttributeList anAttributeList, Locator aLocator)",
                BackupRestoreDataHandler.instance().getCurrentFileName(),
                NodeInformationRootElementName.NodeInformation.getValue(),
                NodeInformationSubElementName.NodeID.getValue(), aLocator); }
    }

}
