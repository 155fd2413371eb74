/*
 * Provides static checks and reporting helpers that element classes use to validate XML attribute
 * values. validate matches a value against an allowed list, ignoring case. The error and warning
 * helpers build a message naming the file, element, attribute and allowed values, then trace it
 * and either throw an IllegalAttributeValueException or, for the warning, return. The two
 * IP-address validators split a value on dots, require exactly four parts and check that each part
 * is an integer from 0 to 255; the second also accepts the letters a, b, c and d, each in its own
 * position. The first failed check ends validation by throwing through the private IP error
 * helpers.
 */
package se.elnolia.cello.su.xmlparser.base;

import java.util.StringTokenizer;

import org.xml.sax.Locator;

import se.elnolia.cello.configurationversion.file.base.IllegalAttributeIP_AddressValueException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * The abstract class containing common attribute value methods
 */
public abstract class AttributeValue {

    /**
     * Cached Class used as the trace key in validateIP_AddressOrExample; it starts null and is
     * filled by classForName on first use, through the conditional expressions there.
     */
    static Class ipAddressValueClass;
    /**
     * Cached Class for AttributeValue itself, looked up by name in the same lazy way and used as
     * the trace key in log_IllegalIP_AddressValue and legalCharacter.
     */
    static Class attributeValueClass;

    /**
     * Checks, ignoring case, whether the attribute value is one of the allowed values.
     * @param anAttributeValue
     * @param anAllowedValues
     * @return boolean
     */
    protected static boolean validate(String anAttributeValue, String[] anAllowedValues) {

        // A null list matches nothing, so the method returns false rather than failing; an empty
        // array also returns false.
        if (anAllowedValues != null) {
            for (int i = 0; i < anAllowedValues.length; i++) {
                // Case is ignored, so a value "TRUE" matches an allowed "true"; the first match
                // returns at once.
                if (anAttributeValue.equalsIgnoreCase(anAllowedValues[i]))
                    return true;
            }
        }
        return false;
    }


    /**
     * Traces an error and throws an IllegalAttributeValueException.
     * @param aClass
     * @param anOperation
     * @param anAbsoluteFilePath
     * @param anElementName
     * @param anAttributeName
     * @param anAttributeValue
     * @param anAllowedValues
     * @param aLocator
     * @throws ValidateException
     */
    public static void errorIllegalAttributeValue(Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String anAttributeName,
            String anAttributeValue,  String[] anAllowedValues, Locator aLocator)
                    throws ValidateException {

        String aMessage =
                "XML file " + anAbsoluteFilePath + "," + '\n'
                        + "\tillegal attribute value: " + anAttributeName + " = " + '"'
                        + anAttributeValue + '"' + " found in element of type "
                        + anElementName  + "." + '\n'
                        + "\tAllowed values: " + SuLib.toString( anAllowedValues );

        // The locator details go only into the trace text. The exception gets the bare message and
        // the ValidateException constructor adds line and column itself, so aLocator must not be
        // null.
        Trace.error( aClass, anOperation, aMessage+'\n'+"\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
        throw new IllegalAttributeValueException( aMessage, aLocator );
    }


    /**
     * Throws an IllegalAttributeValueException without tracing.
     * @param aClass
     * @param anOperation
     * @param anAbsoluteFilePath
     * @param anElementName
     * @param anAttributeName
     * @param anAttributeValue
     * @param anAllowedValues
     * @param aLocator
     * @throws ValidateException
     */
    public static void illegalAttributeValue(Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String anAttributeName,
            String anAttributeValue,  String[] anAllowedValues, Locator aLocator)
                    throws ValidateException {

        String aMessage =
                "XML file " + anAbsoluteFilePath + "," + '\n'
                        + "\tillegal attribute value: " + anAttributeName + " = " + '"'
                        + anAttributeValue + '"' + " found in element of type "
                        + anElementName  + "." + '\n'
                        + "\tAllowed values: " + SuLib.toString( anAllowedValues );

        // Builds the same message as errorIllegalAttributeValue but skips the trace, so only the
        // thrown exception carries the report.
        throw new IllegalAttributeValueException( aMessage, aLocator );
    }


    /**
     * Traces a warning about an unknown attribute value.
     * @param aClass
     * @param anOperation
     * @param anAbsoluteFilePath
     * @param anElementName
     * @param anAttributeName
     * @param anAttributeValue
     * @param anAllowedValues
     * @param aLocator
     * @throws ValidateException
     */
    public static void warningIllegalAttributeValue(Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String anAttributeName,
            String anAttributeValue,  String[] anAllowedValues, Locator aLocator)
                    throws ValidateException {

        String aMessage =
                "XML file " + anAbsoluteFilePath + "," + '\n'
                        + "\tunknown attribute value: " + anAttributeName + " = " + '"'
                        + anAttributeValue + '"' + " found in element of type "
                        + anElementName  + "." + '\n'
                        + "\tKnown values: " + SuLib.toString( anAllowedValues );

        // Only traces a warning that says unknown instead of illegal; this method itself throws
        // nothing, so the caller continues after it returns.
        Trace.warning( aClass, anOperation, aMessage+'\n'+"\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
    }


    /**
     * method for validating IP_Addresses
     * @param aClass
     * @param anOperation
     * @param anAbsoluteFilePath
     * @param anElementName
     * @param anAttributeName
     * @param anAttributeValue
     * @param aLocator
     * @throws ValidateException
     */
    protected static void validateIP_Address(Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String anAttributeName,
            String anAttributeValue, Locator aLocator)
                    throws ValidateException {
        try {
            // The null check must come before the StringTokenizer, whose constructor cannot take
            // null; log_IllegalIP_AddressValue always throws, so a null value never reaches the
            // tokenizer.
            if ( anAttributeValue == null ) {
                log_IllegalIP_AddressValue( aClass, anOperation,
                        anAbsoluteFilePath, anElementName, anAttributeName,
                        anAttributeValue,
                        "Format x.x.x.x where x may be 0-255.", aLocator);
            }

            StringTokenizer aStringTokenizer = new StringTokenizer( anAttributeValue, "." );

            // A wrong part count fails before any parsing: "10.0.0" gives 3 tokens and "1.2.3.4.5"
            // gives 5, and both are rejected here.
            if (aStringTokenizer.countTokens() != 4) {
                errorIllegalIP_AddressValue(aClass, anOperation,
                        anAbsoluteFilePath, anElementName, anAttributeName,
                        anAttributeValue,
                        "Format x.x.x.x where x may be 0-255.", aLocator);
            }

            String aSubToken = null;
            int aTokenInteger = -1;
            int anIndex = 0;

            while(aStringTokenizer.hasMoreElements()) {
                aSubToken = (String) aStringTokenizer.nextElement();
                // Non-numeric parts such as "x" make parseInt throw NumberFormatException, which
                // the catch below turns into the same illegal-address error.
                aTokenInteger = Integer.parseInt(aSubToken);
                if (aTokenInteger < 0 || aTokenInteger > 255) {
                    errorIllegalIP_AddressValue(aClass, anOperation,
                            anAbsoluteFilePath, anElementName, anAttributeName,
                            anAttributeValue,
                            "Format x.x.x.x where x may be 0-255.", aLocator);
                }
                anIndex = anIndex +1;
            }
        }
        catch (NumberFormatException aNumberFormatException) {
            // Turns a parse failure into the same traced IllegalAttributeIP_AddressValueException,
            // so every malformed address ends in one exception type.
            errorIllegalIP_AddressValue(aClass, anOperation,
                    anAbsoluteFilePath, anElementName, anAttributeName,
                    anAttributeValue,
                    "Format x.x.x.x where x may be 0-255.", aLocator);
        }
    }


    /**
     * method for validating IP_Addresses.
     * Format x.x.x.x where x may be 0-255 or 'a.b.c.d'
     * @param aClass
     * @param anOperation
     * @param anAbsoluteFilePath
     * @param anElementName
     * @param anAttributeName
     * @param anAttributeValue
     * @param aLocator
     * @throws ValidateException
     */
    protected static void validateIP_AddressOrExample(Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String anAttributeName,
            String anAttributeValue, Locator aLocator)
                    throws ValidateException {

        // Debug trace of all arguments, written only when Trace.valid accepts the cached class
        // with the value 20; the first evaluation also resolves and caches ipAddressValueClass.
        if ( Trace.valid( ipAddressValueClass == null ? ipAddressValueClass = classForName( "se.elnolia.cello.configurationversion.file.nodeipdata.parser.IP_AddressIP_AddressValue" ) : ipAddressValueClass, 20 ) ) {
            Trace.debug( ipAddressValueClass == null ? ipAddressValueClass = classForName( "se.elnolia.cello.configurationversion.file.nodeipdata.parser.IP_AddressIP_AddressValue" ) : ipAddressValueClass, 20, "validateIP_AddressOrExample(Class aClass, String anOperation, String anAbsoluteFilePath, String anElementName, String anAttributeName, String anAttributeValue, Locator aLocator)",
                    "aClass: " + aClass + '\n'
                    + "\tanOperation: " + anOperation + '\n'
                    + "\tanAbsoluteFilePath: " + anAbsoluteFilePath + '\n'
                    + "\tanElementName: " + anElementName + '\n'
                    + "\tanAttributeName: " + anAttributeName + '\n'
                    + "\tanAttributeValue: " + anAttributeValue);
        }

        try {

            StringTokenizer aStringTokenizer = new StringTokenizer( anAttributeValue, "." );

            // Four dot-separated parts are required in both forms, so "a.b.c" fails here before
            // any part is examined.
            if (aStringTokenizer.countTokens() != 4) {
                errorIllegalIP_AddressValue(aClass, anOperation,
                        anAbsoluteFilePath, anElementName, anAttributeName,
                        anAttributeValue,
                        "Format x.x.x.x where x may be 0-255 or format 'a.b.c.d'", aLocator);
            }

            String aSubToken = null;
            int aTokenInteger = -1;
            int anIndex = 0;

            while(aStringTokenizer.hasMoreElements()) {
                aSubToken = (String) aStringTokenizer.nextElement();

                // A placeholder letter in its own position skips numeric parsing: "a.b.c.d" passes
                // entirely, and "10.b.0.1" passes because "b" is at index 1. A letter in the wrong
                // position, as in "b.a.c.d", is parsed as a number, throws NumberFormatException
                // and is rejected by the catch.
                if ( !legalCharacter( aSubToken, anIndex ) ) {
                    aTokenInteger = Integer.parseInt( aSubToken );
                    if (aTokenInteger < 0 || aTokenInteger > 255) {
                        errorIllegalIP_AddressValue(aClass, anOperation,
                                anAbsoluteFilePath, anElementName, anAttributeName,
                                anAttributeValue,
                                  "Format x.x.x.x where x may be 0-255 or format 'a.b.c.d'", aLocator);
                    }
                }
                // anIndex is the zero-based part position that legalCharacter checks the letter
                // against.
                anIndex = anIndex +1;
            }
        }
        catch (NumberFormatException aNumberFormatException) {
            errorIllegalIP_AddressValue(aClass, anOperation,
                    anAbsoluteFilePath, anElementName, anAttributeName,
                    anAttributeValue,
                    "Format x.x.x.x where x may be 0-255 or format 'a.b.c.d'", aLocator);
        }
    }


    /**
     * Shared failure path for both IP validators: it traces an error with the locator details,
     * then throws. It never returns normally, so each call ends validation.
     */
    private static void errorIllegalIP_AddressValue(Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String anAttributeName,
            String anAttributeValue,  String anAllowedValues, Locator aLocator)
                    throws ValidateException {

        String aMessage =
                "XML file " + anAbsoluteFilePath + "," + '\n'
                        + "\tillegal attribute value: " + anAttributeName + " = " + '"'
                        + anAttributeValue + '"' + " found in element of type "
                        + anElementName  + "." + '\n'
                        + "\tAllowed values: Format x.x.x.x where x may be 0-255 or format 'a.b.c.d'";

        Trace.error( aClass, anOperation, aMessage+'\n'+"\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
        throw new IllegalAttributeIP_AddressValueException( aMessage, aLocator );
    }


    /**
     * Used for the null case. Unlike errorIllegalIP_AddressValue, it traces through Trace.debug
     * and only when Trace.valid allows it, but it throws the same exception type.
     */
    private static void log_IllegalIP_AddressValue(Class aClass, String anOperation,
            String anAbsoluteFilePath, String anElementName, String anAttributeName,
            String anAttributeValue,  String anAllowedValues, Locator aLocator)
                    throws ValidateException {

        String aMessage =
                "XML file " + anAbsoluteFilePath + "," + '\n'
                        + "\tillegal attribute value: " + anAttributeName + " = " + '"'
                        + anAttributeValue + '"' + " found in element of type "
                        + anElementName  + "." + '\n'
                        + "\tAllowed values: Format x.x.x.x where x may be 0-255 or format 'a.b.c.d'";

        if ( Trace.valid( attributeValueClass == null ? attributeValueClass = classForName( "se.elnolia.cello.su.xmlparser.base.AttributeValue" ) : attributeValueClass, 20 ) ) {
            Trace.debug( attributeValueClass == null ? attributeValueClass = classForName( "se.elnolia.cello.su.xmlparser.base.AttributeValue" ) : attributeValueClass, 20, anOperation, aMessage+'\n'+"\taLocator: " + LocatorProxy.getLocatorInfo( aLocator ) );
        }
        throw new IllegalAttributeIP_AddressValueException( aMessage, aLocator );
    }


    /**
     * Returns true only when the part is the exact lowercase letter for its position: a at 0, b at
     * 1, c at 2, d at 3. The comparison is case-sensitive, so "A" at index 0 returns false.
     */
    private static boolean legalCharacter( String aSubIP_Address,
            int anIndex ) {

        if ( Trace.valid( attributeValueClass == null ? attributeValueClass = classForName( "se.elnolia.cello.su.xmlparser.base.AttributeValue" ) : attributeValueClass, 20 ) ) {
            Trace.debug( attributeValueClass == null ? attributeValueClass = classForName( "se.elnolia.cello.su.xmlparser.base.AttributeValue" ) : attributeValueClass, 20, "legalCharacter ( String aSubIP_Address, int anIndex )",
                    "aSubIP_Address: " + aSubIP_Address + '\n'
                    + "\tanIndex: " + anIndex);
        }

        if ( ( anIndex == 0 ) && ( aSubIP_Address.equals( "a" ) ) ) {
            return true;
        }
        else if ( ( anIndex == 1 ) && ( aSubIP_Address.equals( "b" ) ) ) {
            return true;
        }
        else if ( ( anIndex == 2 ) && ( aSubIP_Address.equals( "c" ) ) ) {
            return true;
        }
        else if ( ( anIndex == 3 ) && ( aSubIP_Address.equals( "d" ) ) ) {
            return true;
        }
        return false;
    }

    /**
     * Resolves a class by name for the trace keys. A missing class is rethrown as
     * NoClassDefFoundError with the ClassNotFoundException as its cause, so callers need no
     * checked-exception handling.
     */
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException x ) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( x );
        }
    }

}
