/*
 * Base class for backup/restore root elements that decides, on each call, whether an unknown child
 * element or attribute counts as a warning or an error. Both report methods read the
 * ignore-the-unknown flag from the BackupRestoreDataHandler singleton. When the flag is set, they
 * trace a warning and continue, returning an UnknownElement placeholder for elements; otherwise
 * they trace an error and throw. The constructors only pass their arguments on to XML_RootElement.
 */
package se.elnolia.cello.su.xmlparser.base;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 *
 * abstract base class for backup/restore root elements.
 * Unknown elements and attributes are reported as warnings or errors
 * depending on the ignore-the-unknown setting.
 *
 */

public abstract class BackupRestoreXML_RootElement extends XML_RootElement {

    /**
     * Constructor for BackupRestoreXML_RootElement
     * @param String anOperation
     * @param String anAbsoluteFilePath
     * @param Locator aLocator
     */
    public BackupRestoreXML_RootElement( String anOperation, String anAbsoluteFilePath, Locator aLocator ) {
        super( anOperation, anAbsoluteFilePath, aLocator );
    }


    /**
     * Constructor for BackupRestoreXML_RootElement without locator
     * @param String anOperation, String anAbsoluteFilePath
     */
    public BackupRestoreXML_RootElement( String anOperation, String anAbsoluteFilePath ) {
        super( anOperation, anAbsoluteFilePath );
    }


    /**
     * method  reportUnknownElement
     * called if no child element of expected name/type can be created
     * @return XML_ElementInterface
     * @throws UnknownXML_ElementException
     */
    public static XML_ElementInterface reportUnknownElement( Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String aChildElementTypeName, Locator aLocator ) throws UnknownXML_ElementException {

        // The flag is read on every call, so a change to the handler's setting applies to later
        // reports in the same parse.
        if ( BackupRestoreDataHandler.instance().getIgnoreTheUnknown() ) {
            return warningUnknownElement( aClass, anOperation, anAbsoluteFilePath, anElementName, aChildElementTypeName, aLocator );
        }
        else {
            return errorUnknownElement( aClass, anOperation, anAbsoluteFilePath, anElementName, aChildElementTypeName, aLocator );
        }
    }


    private static XML_ElementInterface warningUnknownElement( Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String aChildElementTypeName, Locator aLocator ) {

        // The message says "unknown type" here but "not allowed type" in the error variant, so the
        // log text shows which mode was active.
        String aMessage =
                "XML file " + anAbsoluteFilePath + "." + '\n'
                        + "\tThe element '"+anElementName+"'" + " contains a child element of unknown type '"+aChildElementTypeName+"'.";

        Trace.warning( aClass, anOperation, aMessage +'\n'+"\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );

        // The placeholder's createChild returns itself, and its print and validate do nothing, so
        // every element nested inside the unknown one is absorbed by it and is neither printed nor
        // validated.
        return new UnknownElement( aLocator );
    }


    private static XML_ElementInterface errorUnknownElement( Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String aChildElementTypeName, Locator aLocator ) throws UnknownXML_ElementException {

        String aMessage =
                "XML file " + anAbsoluteFilePath + "." + '\n'
                        + "\tThe element '"+anElementName+"'" + " contains a child element of not allowed type '"+aChildElementTypeName+"'.";

        Trace.error( aClass, anOperation, aMessage +'\n'+"\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
        // UnknownXML_ElementException is a SAXParseException whose constructor reads the locator's
        // line and column into the message, so aLocator must not be null.
        throw new UnknownXML_ElementException( aMessage, aLocator );
    }

    /**
     *
     * @param aClass
     * @param anOperation
     * @param anAbsoluteFilePath
     * @param anElementType
     * @param anAttributeList
     * @param aLocator
     * @throws UnknownXML_AttributeException
     */
    private static void errorUnknownAttribute( Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementType, String[] anAttributeList, Locator aLocator ) throws UnknownXML_AttributeException {

        // All offending attribute names are reported together in one message, formatted by
        // SuLib.toString, rather than in one report per attribute.
        String aMessage =
                "XML file " + anAbsoluteFilePath + "." + '\n'
                        + "\tThe element of type " + anElementType + " contains unexpected attribute(s)." + '\n'
                        + "\tUnexpected attribute(s): " + SuLib.toString( anAttributeList );

        Trace.error( aClass, anOperation, aMessage +'\n'+"\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
        throw new UnknownXML_AttributeException( aMessage, aLocator );
    }


    /**
     * reportUnknownAttribute called if any of the attributes of this element has an invalid name
     *
     * @param aClass
     * @param anOperation
     * @param anAbsoluteFilePath
     * @param anElementType
     * @param anAttributeList
     * @param aLocator
     * @throws UnknownXML_AttributeException
     */
    public static void reportUnknownAttribute( Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementType, String[] anAttributeList, Locator aLocator ) throws UnknownXML_AttributeException {

        // When the flag is set, the call returns normally after a warning; otherwise
        // errorUnknownAttribute throws UnknownXML_AttributeException. A caller that reaches its
        // next line therefore knows the attributes were tolerated.
        if ( BackupRestoreDataHandler.instance().getIgnoreTheUnknown() ) {
                warningUnknownAttribute( aClass, anOperation, anAbsoluteFilePath, anElementType, anAttributeList, aLocator );
        }
        else {
            errorUnknownAttribute( aClass, anOperation, anAbsoluteFilePath, anElementType, anAttributeList, aLocator );
        }
    }

    private static void warningUnknownAttribute( Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementType, String[] anAttributeList, Locator aLocator ) {

        String aMessage =
                "XML file " + anAbsoluteFilePath + "." + '\n'
                        + "\tThe element of type " + anElementType + " contains unexpected attribute(s)." + '\n'
                        + "\tThe unexpected attribute(s): " + SuLib.toString( anAttributeList );

        // Only traces; nothing is thrown, so the caller goes on processing the element.
        Trace.warning( aClass, anOperation, aMessage +'\n'+"\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
    }

}
