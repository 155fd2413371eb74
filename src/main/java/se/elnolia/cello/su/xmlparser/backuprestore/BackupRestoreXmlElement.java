/*
 * Base class for backup restore XML elements, adding static helpers that handle unknown child
 * elements and unexpected attributes. Each public report method reads the ignore flag from the
 * BackupRestoreDataHandler instance. When the flag is set, it traces a warning; for an element it
 * also returns an UnknownElement placeholder, so parsing can continue. When the flag is clear, it
 * traces an error and throws UnknownXML_ElementException or UnknownXML_AttributeException,
 * carrying the locator. The flag must therefore be set before parsing for the choice to apply. The
 * caller's class, method name and file name appear only in the trace and exception text.
 */
package se.elnolia.cello.su.xmlparser.backuprestore;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.base.UnknownElement;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_AttributeException;
import se.elnolia.cello.su.xmlparser.base.UnknownXML_ElementException;
import se.elnolia.cello.su.xmlparser.base.XML_ElementInterface;
import se.elnolia.cello.su.xmlparser.base.XmlElement;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public abstract class BackupRestoreXmlElement extends XmlElement {

    public BackupRestoreXmlElement() {
        super();
    }

    /**
     * Passes the SAX locator to XmlElement; the report helpers take their own locator argument
     * separately.
     */
    public BackupRestoreXmlElement(Locator aLocator) {
        super(aLocator);
    }

    /**
     * Uses the ignore-unknown flag to decide if an unknown element situation
     * should be reported as a warning or an error.
     *
     * @param aSubclassName - Subclass name
     * @param aMethodName String
     * @param aFileName String
     * @param anElementName String
     * @param aChildElementName String
     * @param aLocator Locator
     * @return - an unknown element when unknown elements are ignored
     * @throws se.elnolia.cello.su.xmlparser.base.UnknownXML_ElementException
     */
    public static XML_ElementInterface reportUnknownElement(
            Class aSubclassName, String aMethodName, String aFileName,
            String anElementName, String aChildElementName, Locator aLocator)
            throws UnknownXML_ElementException {
        // The flag is read on every call, so changing it during a parse affects only later
        // reports.
        if (BackupRestoreDataHandler.instance().getIgnoreTheUnknown()) {
            return warningUnknownElement(aSubclassName, aMethodName,
                    aFileName, anElementName, aChildElementName, aLocator);
        } else {
            return errorUnknownElement(aSubclassName, aMethodName,
                    aFileName, anElementName, aChildElementName, aLocator);
        }
    }

    /**
     * Traces the warning and returns a new UnknownElement at the same locator, which the caller
     * can use in place of the unknown child.
     */
    private static XML_ElementInterface warningUnknownElement(
            Class aSubclassName, String aMethodName, String aFileName,
            String anElementName, String aChildElementName, Locator aLocator) {
        String aMessage = "XML file " + aFileName + "."
                + "\n\tThe element '" + anElementName + "'"
                + " contains a child element of unknown type '"
                + aChildElementName + "'.";

        // The locator details go only into the trace; the message text itself names just the file,
        // element and child.
        Trace.warning(aSubclassName, aMethodName, aMessage
                + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));

        return new UnknownElement(aLocator);
    }

    /**
     * Declared to return an element but always ends by throwing; this lets reportUnknownElement
     * return the result in both branches.
     */
    private static XML_ElementInterface errorUnknownElement(
            Class aSubclassName, String aMethodName, String aFileName,
            String anElementName, String aChildElementName, Locator aLocator)
            throws UnknownXML_ElementException {
        String aMessage = "XML file " + aFileName + "."
                + "\n\tThe element '" + anElementName + "'"
                + " contains a child element of not allowed type '"
                + aChildElementName + "'.";

        Trace.error(aSubclassName, aMethodName, aMessage
                + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));

        // The exception gets the same message as the trace, with the locator passed separately
        // instead of appended as text.
        throw new UnknownXML_ElementException(aMessage, aLocator);
    }

    /**
     * Formats the offending attribute names with SuLib.toString, traces an error and throws, so
     * control never returns to the caller normally.
     */
    private static void errorUnknownAttribute(Class aSubclassName,
            String aMethodName, String aFileName, String anElementName,
            String[] aListOfAttributes, Locator aLocator)
            throws UnknownXML_AttributeException {
        String aMessage = "XML file " + aFileName + "."
                + "\n\tThe element of type " + anElementName + " contains unexpected attribute(s)."
                + "\n\tUnexpected attribute(s): " + SuLib.toString(aListOfAttributes);

        Trace.error(aSubclassName, aMethodName,
                aMessage + "aLocator: " + LocatorProxy.getLocatorInfo(aLocator));

        throw new UnknownXML_AttributeException(aMessage, aLocator);
    }

    public static void reportUnknownAttribute(Class aSubclassName,
            String aMethodName, String aFileName, String anElementName,
            String[] aListOfAttributes, Locator aLocator)
            throws UnknownXML_AttributeException {
        // Returns nothing: with the flag set the caller simply continues, and otherwise the
        // exception ends the handling of that element.
        if (BackupRestoreDataHandler.instance().getIgnoreTheUnknown()) {
            warningUnknownAttribute(aSubclassName, aMethodName,
                    aFileName, anElementName, aListOfAttributes, aLocator);
        } else {
            errorUnknownAttribute(aSubclassName, aMethodName,
                    aFileName, anElementName, aListOfAttributes, aLocator);
        }
    }

    /**
     * Only traces a warning; unlike the element case, no placeholder is created, because the
     * attributes are simply left unprocessed by the caller.
     */
    private static void warningUnknownAttribute(
            Class aSubclassName, String aMethodName, String aFileName,
            String anElementName, String[] aListOfAttributes,
            Locator aLocator) {
        String aMessage = "XML file " + aFileName + "."
                + "\n\tThe element of type " + anElementName + " contains unexpected attribute(s)."
                + "\n\tThe unexpected attribute(s): " + SuLib.toString(aListOfAttributes);

        Trace.warning(aSubclassName, aMethodName, aMessage
                + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
    }
}
