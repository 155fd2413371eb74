/*
 * Static checks applied to one attribute value read from an upgrade control file: length bounds,
 * integer bounds, a no-space rule and forbidden substrings. Each check first dumps its arguments
 * as a debug trace when UpgradeTrace allows level 25 for this class. It then tests the value and,
 * on failure, builds a rule-specific detail text and passes it to an error helper. That helper
 * also receives the caller's class, method, element and attribute names and the Locator. The
 * numeric checks parse with new Integer and send a parse failure to the same helper with the same
 * message as an out-of-range number. No state is kept between calls.
 */
package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringUtils;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The error helpers called below are not declared in this class and are reached through the
 * Validator superclass.
 */
public class AttributeValueValidator extends Validator {
	
	public static void validateLength(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		Locator aLocator,
		int aMinLength,
		int aMaxLength)
		throws ValidateException {
		
		// The argument dump is built only when level 25 tracing is on, so the StringBuffer work is
		// skipped in normal runs.
		if (UpgradeTrace.valid(AttributeValueValidator.class, 25)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("aClass: ").append(aClass);
			buffer.append("\n\taMethod: ").append(aMethod);
			buffer.append("\n\taParentElementName: ").append(aParentElementName);
			buffer.append("\n\tanAttributeName: ").append(anAttributeName);
			buffer.append("\n\tanAttributeValue: ").append(anAttributeValue);
			buffer.append("\n\taLocator: ").append(aLocator);
			buffer.append("\n\taMinLength: ").append(aMinLength);
			buffer.append("\n\taMaxLength: ").append(aMaxLength);
			UpgradeTrace.debug(
				AttributeValueValidator.class,
				25,
				"validateLength(Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, Locator aLocator, int aMinLength, int aMaxLength)",
				buffer.toString());
		}

		// Both bounds are inclusive: with min 1 and max 8, "abcdefgh" (length 8) passes and
		// "abcdefghi" (length 9) fails. A null value throws NullPointerException here instead of
		// being reported.
		if (anAttributeValue.length() < aMinLength
			|| anAttributeValue.length() > aMaxLength) {
			// The failure detail lists both bounds on doubly indented lines under the error
			// header.
			StringBuffer buffer = new StringBuffer();
			buffer.append("\n\t\tMin length: ").append(aMinLength);
			buffer.append("\n\t\tMax length: ").append(aMaxLength);
			errorAttributeValueOutOfRange(
				aClass,
				aMethod,
				aParentElementName,
				anAttributeName,
				anAttributeValue,
				buffer.toString(), aLocator);
		}
	}
	
	/**
	 * Same inclusive length check as the overload above, but customMessage is placed ahead of the
	 * bound lines in the failure detail.
	 */
	public static void validateLength(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		Locator aLocator,
		int aMinLength,
	    int aMaxLength,
	    String customMessage)
		throws ValidateException {
		
		if (UpgradeTrace.valid(AttributeValueValidator.class, 25)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("aClass: ").append(aClass);
			buffer.append("\n\taMethod: ").append(aMethod);
			buffer.append("\n\taParentElementName: ").append(aParentElementName);
			buffer.append("\n\tanAttributeName: ").append(anAttributeName);
			buffer.append("\n\tanAttributeValue: ").append(anAttributeValue);
			buffer.append("\n\taLocator: ").append(aLocator);
			buffer.append("\n\taMinLength: ").append(aMinLength);
			buffer.append("\n\taMaxLength: ").append(aMaxLength);
			UpgradeTrace.debug(
				AttributeValueValidator.class,
				25,
				"validateLength(Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, Locator aLocator, int aMinLength, int aMaxLength)",
				buffer.toString());
		}

		if (anAttributeValue.length() < aMinLength
			|| anAttributeValue.length() > aMaxLength) {
			StringBuffer buffer = new StringBuffer();
			// A null customMessage is appended by StringBuffer as the text null.
			buffer.append(customMessage);
			buffer.append("\n\t\tMin length: ").append(aMinLength);
			buffer.append("\n\t\tMax length: ").append(aMaxLength);
			errorAttributeValueOutOfRange(
				aClass,
				aMethod,
				aParentElementName,
				anAttributeName,
				anAttributeValue,
				buffer.toString(), aLocator);
		}
	}
	

	public static void validateInRange(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		Locator aLocator,
		int aMinRange,
		int aMaxRange)
		throws ValidateException {
			
		if (UpgradeTrace.valid(AttributeValueValidator.class, 25)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("aClass: ").append(aClass);
			buffer.append("\n\taMethod: ").append(aMethod);
			buffer.append("\n\taParentElementName: ").append(aParentElementName);
			buffer.append("\n\tanAttributeName: ").append(anAttributeName);
			buffer.append("\n\tanAttributeValue: ").append(anAttributeValue);
			buffer.append("\n\taLocator: ").append(aLocator);
			buffer.append("\n\taMinRange: ").append(aMinRange);
			buffer.append("\n\taMaxRange: ").append(aMaxRange);
			UpgradeTrace.debug(
				AttributeValueValidator.class,
				25,
				"validateInRange(Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, Locator aLocator, int aMinRange, int aMaxRange)",
				buffer.toString());
		}
		
		// The message is built before parsing because both the out-of-range path and the
		// unparseable path report the same text.
		StringBuffer buffer = new StringBuffer();
		buffer.append("The value must be between ").append(aMinRange).append(
			" and ").append(
			aMaxRange);
		String msg = buffer.toString();
		try {
			// Integer(String) parses a signed decimal int. Text such as "12a", an empty string,
			// null, or a number beyond int range such as "3000000000" throws NumberFormatException
			// and is handled by the catch below.
			Integer value = new Integer(anAttributeValue);
			// The range is inclusive: with bounds 1 and 10, "1" and "10" pass while "0" and "11"
			// fail.
			if (value.intValue() < aMinRange
				|| value.intValue() > aMaxRange) {
				errorIllegalAttributeValue(
					aClass,
					aMethod,
					aParentElementName,
					anAttributeName,
					anAttributeValue,
					msg, aLocator);
			}
		} catch (NumberFormatException exception) {
			// Unparseable input gets the same range message as an out-of-range number, so the user
			// is told the allowed bounds in both cases.
			errorIllegalAttributeValue(
				aClass,
				aMethod,
				aParentElementName,
				anAttributeName,
				anAttributeValue,
				msg, aLocator);
		}
	}

	public static void validateEqualsToOrGreaterThanZero(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		Locator aLocator)
		throws ValidateException {
			
		if (UpgradeTrace.valid(AttributeValueValidator.class, 25)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("aClass: ").append(aClass);
			buffer.append("\n\taMethod: ").append(aMethod);
			buffer.append("\n\taParentElementName: ").append(aParentElementName);
			buffer.append("\n\tanAttributeName: ").append(anAttributeName);
			buffer.append("\n\tanAttributeValue: ").append(anAttributeValue);
			buffer.append("\n\taLocator: ").append(aLocator);
			UpgradeTrace.debug(
				AttributeValueValidator.class,
				25,
				"validateEqualsToOrGreaterThanZero(Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, Locator aLocator)",
				buffer.toString());
		}
		
		// This one message serves both the negative path and the unparseable path.
		String msg = "The value must be equals to or greater than 0.";
		try {
			Integer value = new Integer(anAttributeValue);
			// Zero passes and "-1" fails. The bound here is fixed, unlike
			// validateEqualsToOrGreaterThan, which takes it as an argument.
			if (value.intValue() < 0) {
				errorIllegalAttributeValue(
					aClass,
					aMethod,
					aParentElementName,
					anAttributeName,
					anAttributeValue,
					msg, aLocator);
			}
		} catch (NumberFormatException exception) {
			errorIllegalAttributeValue(
				aClass,
				aMethod,
				aParentElementName,
				anAttributeName,
				anAttributeValue,
				msg, aLocator);
		}
	}
	
	
	public static void validateEqualsToOrGreaterThan(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		Locator aLocator,
		int aMinValue)
		throws ValidateException {
			
		if (UpgradeTrace.valid(AttributeValueValidator.class, 25)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("aClass: ").append(aClass);
			buffer.append("\n\taMethod: ").append(aMethod);
			buffer.append("\n\taParentElementName: ").append(aParentElementName);
			buffer.append("\n\tanAttributeName: ").append(anAttributeName);
			buffer.append("\n\tanAttributeValue: ").append(anAttributeValue);
			buffer.append("\n\taLocator: ").append(aLocator);
			buffer.append("\n\taMinValue: ").append(aMinValue);
			UpgradeTrace.debug(
				AttributeValueValidator.class,
				25,
				"validateEqualsToOrGreaterThanZero(Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, Locator aLocator, int aMinValue)",
				buffer.toString());
		}
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("The value must be equal to or greater than ");
		buffer.append(aMinValue);
		buffer.append(".");
		String msg = buffer.toString();
		
		try {
			Integer value = new Integer(anAttributeValue);
			// With aMinValue 5, "5" passes and "4" fails; non-numeric text goes to the catch below
			// with the same message.
			if (value.intValue() < aMinValue) {
				errorIllegalAttributeValue(
					aClass,
					aMethod,
					aParentElementName,
					anAttributeName,
					anAttributeValue,
					msg, aLocator);
			}
		} catch (NumberFormatException exception) {
			errorIllegalAttributeValue(
				aClass,
				aMethod,
				aParentElementName,
				anAttributeName,
				anAttributeValue,
				msg, aLocator);
		}
	}

	public static void validateEqualsToOrLessThan(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		Locator aLocator,
		int aMaxValue)
		throws ValidateException {
			
		if (UpgradeTrace.valid(AttributeValueValidator.class, 25)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("aClass: ").append(aClass);
			buffer.append("\n\taMethod: ").append(aMethod);
			buffer.append("\n\taParentElementName: ").append(aParentElementName);
			buffer.append("\n\tanAttributeName: ").append(anAttributeName);
			buffer.append("\n\tanAttributeValue: ").append(anAttributeValue);
			buffer.append("\n\taLocator: ").append(aLocator);
			buffer.append("\n\taMaxValue: ").append(aMaxValue);
			UpgradeTrace.debug(
				AttributeValueValidator.class,
				25,
				"validateEqualsToOrGreaterThanZero(Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, Locator aLocator, int aMaxValue)",
				buffer.toString());
		}
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("The value must be equal to or less than ");
		buffer.append(aMaxValue);
		buffer.append(".");
		String msg = buffer.toString();
		
		try {
			Integer value = new Integer(anAttributeValue);
			// With aMaxValue 100, "100" passes and "101" fails; non-numeric text goes to the catch
			// below with the same message.
			if (value.intValue() > aMaxValue) {
				errorIllegalAttributeValue(
					aClass,
					aMethod,
					aParentElementName,
					anAttributeName,
					anAttributeValue,
					msg, aLocator);
			}
		} catch (NumberFormatException exception) {
			errorIllegalAttributeValue(
				aClass,
				aMethod,
				aParentElementName,
				anAttributeName,
				anAttributeValue,
				msg, aLocator);
		}
	}
	
	public static void validateNoWhiteSpaceCharacter(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		Locator aLocator)
		throws ValidateException {
		
		if (UpgradeTrace.valid(AttributeValueValidator.class, 25)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("aClass: ").append(aClass);
			buffer.append("\n\taMethod: ").append(aMethod);
			buffer.append("\n\taParentElementName: ").append(aParentElementName);
			buffer.append("\n\tanAttributeName: ").append(anAttributeName);
			buffer.append("\n\tanAttributeValue: ").append(anAttributeValue);
			buffer.append("\n\taLocator: ").append(aLocator);
			UpgradeTrace.debug(
				AttributeValueValidator.class,
				25,
				"validateNoWhiteSpaceCharacter(Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, Locator aLocator)",
				buffer.toString());
		}
		
		// Only the space character is searched; tabs, newlines and other whitespace are not
		// detected. lastIndexOf finds the last space, so "a b c" gives index 3.
		int index = anAttributeValue.lastIndexOf(" ");
		if (index != -1) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("\n\n\tThis attribute must not contain ");
		 	buffer.append("white-space characters.");
			buffer.append("\n\tThe attribute contains a white-space ");
			buffer.append("character at position ");
			// Pre-increment turns the zero-based index into a one-based position, so index 3 is
			// reported as position 4.
			buffer.append(++index);
			buffer.append(".");

			errorIllegalAttributeValue(
				aClass,
				aMethod,
				aParentElementName,
				anAttributeName,
				anAttributeValue,
				buffer.toString(), aLocator);
		}
	}
	
	public static void validateNotContainsCharacters(
		Class aClass,
		String aMethod,
		String aParentElementName,
		String anAttributeName,
		String anAttributeValue,
		String[] aNotValidCharacters,
		Locator aLocator)
		throws ValidateException {
		
		if (UpgradeTrace.valid(AttributeValueValidator.class, 25)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("aClass: ").append(aClass);
			buffer.append("\n\taMethod: ").append(aMethod);
			buffer.append("\n\taParentElementName: ").append(aParentElementName);
			buffer.append("\n\tanAttributeName: ").append(anAttributeName);
			buffer.append("\n\tanAttributeValue: ").append(anAttributeValue);
			buffer.append("\n\taNotValidCharacters: ").append(StringUtils.toString(aNotValidCharacters));
			buffer.append("\n\taLocator: ").append(aLocator);
			UpgradeTrace.debug(
				AttributeValueValidator.class,
				25,
				"validateNotContainsCharacters(Class aClass, String aMethod, String aParentElementName, String anAttributeName, String anAttributeValue, String[] aNotValidCharacters, Locator aLocator)",
				buffer.toString());
		}
		
		// Each entry is matched as a substring, so entries may be longer than one character. A
		// null array throws NullPointerException, while an empty array accepts every value.
		for (int i = 0; i < aNotValidCharacters.length; i++) {
			
			// Only whether the entry occurs matters; the found index is not used in the message.
			int index = anAttributeValue.lastIndexOf(aNotValidCharacters[i]);
			if (index != -1) {
				// The detail lists every forbidden entry, not just the one that matched. For
				// example, value "a/b" checked against {"/", ":"} reports both entries.
				StringBuffer buffer = new StringBuffer();
				buffer.append("The value must not contain ");
				buffer.append("any of the characters ").append(StringUtils.toString(aNotValidCharacters));
			 	buffer.append(".");
	
				errorIllegalAttributeValue(
					aClass,
					aMethod,
					aParentElementName,
					anAttributeName,
					anAttributeValue,
					buffer.toString(), aLocator);
			}
		}
	}
	
	
}
