/*
 * Builds and raises the parser's attribute error reports for an upgrade control file, and offers a
 * case-insensitive test of a value against a list of allowed values. Each error helper assembles
 * the same header naming the attribute, its quoted value and the parent element, and may add extra
 * detail. It writes that text to UpgradeTrace.info with the locator's position text appended, then
 * throws an exception carrying the message and the Locator. The overloads taking a boolean build
 * the same message and exception but skip the trace line when the flag is true. All members are
 * static, and no state is shared between calls.
 */
package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.IllegalAttributeValueException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeFormatException;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;

/**
 * Abstract holder for shared static helpers; it declares no instance state and no abstract methods
 * of its own.
 */
public abstract class AttributeValue {

	protected static void errorIllegalAttributeValue(
                Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, Locator aLocator) 
                throws IllegalAttributeValueException {
                // Example: attribute type with value "x" in element Foo gives a header whose
                // second, tab-indented line reads illegal attribute value: type = "x" found in
                // element of type Foo.
                String errorMsg =
                        "Upgrade control file error,"
                                + "\n\tillegal attribute value: "
                                + anAttributeName
                                + " = \""
                                + anAttributeValue
                                + "\" found in element of type "
                                + aParentElementName
                                + ".";
                // The position text from LocatorProxy goes only into the trace line; the exception
                // gets the raw Locator instead of that text.
                UpgradeTrace.info(aClass,aMethod,errorMsg + LocatorProxy.getLocatorInfo(aLocator));
                throw new IllegalAttributeValueException(errorMsg, aLocator);
        }

        protected static void errorIllegalAttributeValue(
                Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, Locator aLocator, boolean aFlag) 
                throws IllegalAttributeValueException {
                String errorMsg =
                        "Upgrade control file error,"
                                + "\n\tillegal attribute value: "
                                + anAttributeName
                                + " = \""
                                + anAttributeValue
                                + "\" found in element of type "
                                + aParentElementName
                                + ".";
                // A true flag suppresses only the trace line; the exception below is thrown either
                // way.
                if(aFlag == false )
                	UpgradeTrace.info(aClass,aMethod,errorMsg + LocatorProxy.getLocatorInfo(aLocator));
                throw new IllegalAttributeValueException(errorMsg, aLocator);
        }
	protected static void errorIllegalAttributeValue(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		String anOutput, Locator aLocator)
		throws IllegalAttributeValueException {
		String errorMsg =
			"Upgrade control file error,"
				+ "\n\tillegal attribute value: "
				+ anAttributeName
				+ " = \""
				+ anAttributeValue
				+ "\" found in element of type "
				+ aParentElementName
				+ ".";
		// The caller's extra detail goes on its own tab-indented line after the header, for
		// example a rule such as The value must be between 1 and 10.
		errorMsg = errorMsg + "\n\t" + anOutput;
		UpgradeTrace.info(aClass,aMethod,errorMsg + LocatorProxy.getLocatorInfo(aLocator));
		throw new IllegalAttributeValueException(errorMsg, aLocator);
	}

	protected static void errorUnexpectedAttributeFormat(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		String aToBeValueType, Locator aLocator)
		throws UnexpectedAttributeFormatException {
		String errorMsg =
			"Upgrade control file error,"
				+ "\n\tunexpected attribute value format: "
				+ anAttributeName
				+ " = \""
				+ anAttributeValue
				+ "\" found in element of type "
				+ aParentElementName
				+ ".";
		// Adds the expected type name on its own indented line between Attribute value of type and
		// was expected, so the reader sees both the bad value and the form it should have had.
		errorMsg =
			errorMsg
				+ "\n\tAttribute value of type\n\t"
				+ aToBeValueType
				+ "\nwas expected.";
		UpgradeTrace.info(aClass,aMethod,errorMsg + LocatorProxy.getLocatorInfo(aLocator));
		throw new UnexpectedAttributeFormatException(errorMsg, aLocator);
	}
    protected static void errorUnexpectedAttributeFormat(
                Class aClass,
                String aMethod,
                String aParentElementName,
                String anAttributeName,
                String anAttributeValue,
                String aToBeValueType, Locator aLocator, boolean aFlag)
                throws UnexpectedAttributeFormatException {
                String errorMsg =
                        "Upgrade control file error,"
                                + "\n\tunexpected attribute value format: "
                                + anAttributeName
                                + " = \""
                                + anAttributeValue
                                + "\" found in element of type "
                                + aParentElementName
                                + ".";
                errorMsg =
                        errorMsg
                                + "\n\tAttribute value of type\n\t"
                                + aToBeValueType
                                + "\nwas expected.";
                // As in the other flagged overload, true skips the trace line but the exception is
                // still thrown.
                if(aFlag == false )
                	UpgradeTrace.info(aClass,aMethod,errorMsg + LocatorProxy.getLocatorInfo(aLocator));
                throw new UnexpectedAttributeFormatException(errorMsg, aLocator);

         }  


	/**
	 * Returns true when aValue equals any entry of aValues ignoring case, so "YES" matches {"yes",
	 * "no"}. A null or empty list yields false. aValue must not be null when the list has entries,
	 * because equalsIgnoreCase is called on it.
	 */
	protected static boolean validate(String aValue, String[] aValues) {
		if (aValues != null) {
			for (int i = 0; i < aValues.length; i++) {
				if (aValue.equalsIgnoreCase(aValues[i]))
					return true;
			}
		}
		return false;
    }



}
