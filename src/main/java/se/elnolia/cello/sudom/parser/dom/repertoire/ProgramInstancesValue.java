/*
 * Parses and checks a comma-separated list of instanceId:distribution:restartGroup records, where
 * missing fields are filled with zero and, if the syntax version allows, a value may be given as
 * an interval using "..". validate first scans the raw characters. If that scan passes, it splits
 * and fills the records through convertToListOfSubStrings and expandBasicFormatSubString, and
 * turns interval records into single records with ProgramInstanceRecord. It then runs the set-wide
 * checks in order: each instance/distribution pair must be unique, no non-zero instance may share
 * a distribution with an instance 0 record, and the restart group must match the instance id.
 * Every member is static, and the only outside state read is the current syntax version from the
 * CommonDocumentObjectInformation singleton.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Only static helpers and constants are declared here, so callers use the class without creating
 * instances.
 */
public class ProgramInstancesValue extends AttributeValue {

	/**
	 * Separator between records in the attribute value.
	 */
	public static final String COMMA = ",";

	/**
	 * Separator between the three fields of one record.
	 */
	public static final String COLON = ":";

	/**
	 * Filler for any field left out of a record.
	 */
	public static final String ZERO = "0";

	/**
	 * Marks a record that gives an interval and must be expanded by ProgramInstanceRecord.
	 */
	public static final String DOTS = "..";

	/**
	 * Record used when a segment is empty, for example between two adjacent commas.
	 */
	public static final String DEFAULT_RECORD ="0:0:0";

	/**
	 * Splits the value at commas and expands every record to the
	 * instanceId:distribution:restartGroup format.
	 */
	public static Collection convertToListOfSubStrings(final String aProgramInstancesValueString) {
		if (UpgradeTrace.valid(ProgramInstancesValue.class, 25)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 25, "convertToListOfSubStrings(String aProgramInstancesValueString)",
					new StringBuffer().append("aProgramInstancesValueString: ").append(aProgramInstancesValueString).toString());
		}

		// A null input gives an empty list, never the default record.
		LinkedList theSubStrings = new LinkedList();
		if (aProgramInstancesValueString == null) {
			return theSubStrings;
		}

		// Whitespace is removed first, so "1, 2" splits into "1" and "2" and never " 2".
		final String theProgramInstancesValueString = StringHandler.removeWhiteSpaces(aProgramInstancesValueString);

		// A value that is empty or all whitespace still yields one record, "0:0:0".
		if (theProgramInstancesValueString.length() == 0) {
			theSubStrings.add(expandBasicFormatSubString(""));
			return theSubStrings;
		}

		int theFromIndex = 0;
		int theCommaIndex = theProgramInstancesValueString.indexOf(COMMA);
		String theSubString = null;
		while (theCommaIndex != -1) {
			// Adjacent commas give an empty segment, which expandBasicFormatSubString turns into
			// the default record.
			if (theCommaIndex == theFromIndex) {
				theSubString = "";
			} else {
				theSubString = theProgramInstancesValueString.substring(theFromIndex, theCommaIndex);
			}
			theSubStrings.add(expandBasicFormatSubString(theSubString));
			theFromIndex = theCommaIndex + 1;
			// A trailing comma adds one more empty record, so "1," yields "1:0:0" and "0:0:0".
			if (theFromIndex == theProgramInstancesValueString.length()) { // Last
																			// push
																			// the
																			// empty
				theSubString = "";
				theSubStrings.add(expandBasicFormatSubString(theSubString));
				theCommaIndex = -1;
			} else {
				theCommaIndex = theProgramInstancesValueString.indexOf(COMMA, theFromIndex);
				// After the final comma, the rest of the string is the last record.
				if (theCommaIndex == -1) { // last push the rest
					theSubString = theProgramInstancesValueString.substring(theFromIndex);
					theSubStrings.add(expandBasicFormatSubString(theSubString));
				}
			}
		}

		// The list can only be empty here when the value has no comma at all, so the whole string
		// is one record.
		if (theSubStrings.isEmpty()) {
			theSubStrings.add(expandBasicFormatSubString(theProgramInstancesValueString));
		}

		if (UpgradeTrace.valid(ProgramInstancesValue.class, 26)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 26, "convertToListOfSubStrings(String aProgramInstancesValueString)",
					new StringBuffer().append("RETURNS - ").append(theSubStrings).toString());
		}

		return theSubStrings;
	}

	/**
	 * Takes the text between the first and last colon, so "4:2:4" gives 2. The argument is
	 * expected in the filled three-field form.
	 */
	public static int getDistribution(String aProgramInstanceValue) {
		int theDistribution = Integer.parseInt(aProgramInstanceValue.substring(aProgramInstanceValue.indexOf(COLON) + 1, aProgramInstanceValue.lastIndexOf(COLON)));
		return theDistribution;
	}

	/**
	 * Takes the text before the first colon, so "4:2:4" gives 4.
	 */
	public static int getInstanceId(String aProgramInstanceValue) {
		int theInstanceId = Integer.parseInt(aProgramInstanceValue.substring(0, aProgramInstanceValue.indexOf(COLON)));
		return theInstanceId;
	}

	/**
	 * Takes the text after the last colon, so "4:2:4" gives 4.
	 */
	public static int getRestartGroup(String aProgramInstanceValue) {
		int theRestartGroup = Integer.parseInt(aProgramInstanceValue.substring(aProgramInstanceValue.lastIndexOf(COLON) + 1));
		return theRestartGroup;
	}

	/**
	 * Character checks run on the raw value before any splitting. Only if all of them pass does
	 * the method go on to the record-level checks, which work on the expanded records.
	 */
	public static void validate(final String aValue, final Locator aLocator) throws ValidateException {
		if (UpgradeTrace.valid(ProgramInstancesValue.class, 25)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 25, "validate(String aValue, Locator aLocator)",
					new StringBuffer().append("aValue: ").append(aValue).append("\n\taLocator: ").append(aLocator).toString());
		}

		// A null value passes without any check.
		if ((aValue == null) || aValue.length() < 0) {
			return;
		}
		final char[] theValueAsChars = aValue.toCharArray();
		final int theLength = aValue.length();
		int theColonCount = 0;
		// Tracks an interval: 1 after a digit followed by a dot, 2 after the second dot, and back
		// to 0 once a digit follows. "1..3" is accepted, while "1.3" fails in state 1 and "1..:"
		// fails in state 2.
		int theDotsState = 0;
		// Starts as a space, so a leading dot fails the digit-before-dot rule and leading
		// whitespace fails the after-comma rule.
		char thePrevCharacter = ' ';
		String theErrorMessage = null;
		for (int i = 0; i < theLength; i++) {
			final char theCharacter = theValueAsChars[i];
			// When the dot state moves from 1 to 2, the same dot still reaches the dot branch
			// below. There the nonzero state keeps it from starting a new interval.
			if (theDotsState > 0) {
				if (theDotsState == 1) {
					if (theCharacter != '.') {
						theErrorMessage = "When dots are used the value of this attribute is only allowed to have a digit follow by two dots followed by a digit.";
						break;
					}
					theDotsState++;
				} else if (theDotsState == 2) {
					if (!Character.isDigit(theCharacter)) {
						theErrorMessage = "The value of this attribute is only allowed to have a digit follow by two dots followed by a digit.";
						break;
					}
					theDotsState = 0;
				}
			}
			if (Character.isDigit(theCharacter)) {
				// ok
			} else if (Character.isWhitespace(theCharacter)) {
				// Only a single whitespace right after a comma is allowed, because the whitespace
				// then becomes the previous character. "1, 2" passes but "1,  2" and "1 ,2" fail.
				if (thePrevCharacter != ',' || i == theLength - 1) {
					theErrorMessage = "The value of this attribute is only allowed to contain white space characters if they are preceded by a comma character and not are the last character.";
					break;
				}
			} else if (theCharacter == ':') {
				// The colon count is per record, and the comma branch resets it to zero.
				if (theColonCount >= 2) {
					theErrorMessage = "The value of this attribute is only allowed to contain maximum two colon characters within one record.";
					break;
				}
				theColonCount++;
			} else if (theCharacter == ',') {
				theColonCount = 0;
			} else if (theCharacter == '.') {
				// An interval is rejected unless the current syntax version meets the PX1
				// constraint checked in isDotsAllowed.
				if (!isDotsAllowed()) {
					theErrorMessage = new StringBuffer().append(
							"Intervall is not allowed to be specified in attribute programInstances for current syntaxVersion.").append(
							"Current syntaxVersion: ").append(
							CommonDocumentObjectInformation.getInstance().getSyntaxVersion()).append(
							"Required syntaxVersion: ").append("PX1").toString();
					break;
				} else {
					// Only the first dot of a pair needs a digit before it. The second dot is
					// handled by the state machine above.
					if (theDotsState == 0) {
						if (Character.isDigit(thePrevCharacter)) {
							theDotsState++;
						} else {
							theErrorMessage = "The value of this attribute is only allowed to contain a digit before the first dot within one record.";
							break;
						}
					}
				}
			} else {

				theErrorMessage = new StringBuffer().append("The value of this attribute is not allowed to contain character '").append(
						theCharacter).append("'.").toString();
			}
			thePrevCharacter = theCharacter;
		}
		// errorIllegalAttributeValue reports the problem against the loadModuleRef element's
		// programInstances attribute, with the locator giving the position in the document.
		if (theErrorMessage != null) {
			errorIllegalAttributeValue(ProgramInstancesValue.class, "validate(String aValue, Locator aLocator)",
					PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aValue, theErrorMessage,
					aLocator);
		} else {
			// Intervals are expanded before the uniqueness checks, so "1..2:0:0,2:0:0" is compared
			// as three separate records.
			Collection theProgramInstances = expandAnyIntervallProgramInstances(aValue, aLocator);
			if (UpgradeTrace.valid(ProgramInstancesValue.class, 25)) {
				UpgradeTrace.debug(ProgramInstancesValue.class, 25, "convertToListOfSubStrings(String aProgramInstancesValueString)",
						new StringBuffer().append("theProgramInstances (expanded, used in SU AutoTest): ").append(
						theProgramInstances).toString());
			}
			String theProgramInstanceString = null;
			String theInstanceAndDistributionIdsFromRecord = null;
			// Set.add returns false for a key already present. That is how a repeated
			// instance/distribution pair is found, and the restart group plays no part in it.
			Set theUniqueProgramInstances = new HashSet();
			for (Iterator theIter = theProgramInstances.iterator(); theIter.hasNext();) {
				theProgramInstanceString = (String) theIter.next();
				ProgramInstanceRecord theProgramInstanceRecord = new ProgramInstanceRecord(theProgramInstanceString);
				theInstanceAndDistributionIdsFromRecord = theProgramInstanceRecord.getInstanceAndDistributionIds();
				if (theUniqueProgramInstances.add(theInstanceAndDistributionIdsFromRecord) == false) {
					theErrorMessage = new StringBuffer().append("The specified program instances must be unique with respect to instance ID and distribution.").append(
							"\n\tThe program instances: ").append(theProgramInstances).append("\n\tThe duplicate program instance (instanceID and distribution): ").append(
							theInstanceAndDistributionIdsFromRecord).toString();
					errorIllegalAttributeValue(ProgramInstancesValue.class, "validate(String aValue, Locator aLocator)",
							PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aValue, theErrorMessage,
							aLocator);
				}
			}
			// The mix check runs before the instance id/restart group check.
			validateNotMixOfNonProgramInstanceAndProgramInstances(aValue, theProgramInstances, aLocator);
			validateInstanceIdAndRestartGroupIsIdenticalWhenNotEqualToZero(aValue, theProgramInstances, aLocator);
		}
	}

	/**
	 * Each expanded record is checked on its own. A record is tested only when
	 * ProgramInstanceRecord.isRestartGroupAndInstanceIdNotZero holds, and it then fails unless
	 * isRestartGroupEqualToInstanceID also holds.
	 */
	private static void validateInstanceIdAndRestartGroupIsIdenticalWhenNotEqualToZero(final String aValue, Collection aProgramInstances, final Locator aLocator) throws ValidateException {
		if (UpgradeTrace.valid(ProgramInstancesValue.class, 25)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 25,
					"validateInstanceIdAndRestartGroupIsIdenticalWhenNotEqualToZero(String aValue, Collection aProgramInstances, Locator aLocator)",
					new StringBuffer().append("aProgramInstances: ").append(aProgramInstances).toString());
		}
		String theProgramInstanceString = null;
		ProgramInstanceRecord theProgramInstanceRecord = null;
		for (Iterator theIter = aProgramInstances.iterator(); theIter.hasNext();) {
			theProgramInstanceString = (String) theIter.next();
			theProgramInstanceRecord = new ProgramInstanceRecord(theProgramInstanceString);
			if (theProgramInstanceRecord.isRestartGroupAndInstanceIdNotZero()) {
				if (theProgramInstanceRecord.isRestartGroupEqualToInstanceID() == false) {
					final String theErrorMessage = new StringBuffer().append("When the instanceID and restartGroup not are equal to zero (0) they must have the same values.").append(
							"\n\tThe program instances: ").append(aProgramInstances).append("\n\tThe program instance: ").append(theProgramInstanceString).toString();
					errorIllegalAttributeValue(ProgramInstancesValue.class, "validate(String aValue, Locator aLocator)",
							PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aValue, theErrorMessage,
							aLocator);
				}
			}
		}
	}

	/**
	 * Finds every distribution that has an instance 0 record. Any record on one of those
	 * distributions with a non-zero instance id is an error. "0:1:0,2:1:2" fails on 2, while
	 * "0:1:0,2:3:2" passes because distribution 3 has no instance 0 record.
	 */
	private static void validateNotMixOfNonProgramInstanceAndProgramInstances(final String aValue, Collection aProgramInstances, final Locator aLocator) throws ValidateException {
		if (UpgradeTrace.valid(ProgramInstancesValue.class, 25)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 25,
					"validateNotMixOfNonProgramInstanceAndProgramInstances(String aValue, Collection aProgramInstances, Locator aLocator)",
					new StringBuffer().append("aProgramInstances: ").append(aProgramInstances).toString());
		}
		final Collection theDistributions = getDistributions(aProgramInstances, 0);
		// The instance ids of the instance 0 records themselves are collected here too. They are
		// 0, so they never trigger the error.
		final Collection theInstanceIDs = getInstanceIDs(aProgramInstances, theDistributions);
		Integer theOneOfInstanceId = null;
		String theErrorMessage = null;
		for (Iterator theIter = theInstanceIDs.iterator(); theIter.hasNext();) {
			theOneOfInstanceId = (Integer) theIter.next();
			// An error is reported for each offending id, not only the first one.
			if (theOneOfInstanceId.intValue() != 0) {
				theErrorMessage = new StringBuffer().append("It is not allowed to mix program instances with non program instances.").append("\n\tThe program instances: ").append(
						aProgramInstances).append("\n\tThe mixed program instance (instanceID): ").append(theOneOfInstanceId).toString();
				errorIllegalAttributeValue(ProgramInstancesValue.class, "validate(String aValue, Locator aLocator)",
						PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aValue, theErrorMessage,
						aLocator);
			}
		}
	}

	/**
	 * Collects the distribution of each record whose instance id is 0, keeping duplicates and the
	 * input order.
	 */
	private static Collection getDistributions(Collection aProgramInstances, final int anInstanceID) {
		if (UpgradeTrace.valid(ProgramInstancesValue.class, 25)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 25, "getDistributions (Collection aProgramInstances, int anInstanceID)",
					new StringBuffer().append("aProgramInstances: ").append(aProgramInstances).append(
					"\n\tanInstanceID: ").append(anInstanceID).toString());
		}
		final Iterator theProgramInstancesIterator = aProgramInstances.iterator();
		ProgramInstanceRecord theProgramInstanceRecord = null;
		Collection theDistributions = new LinkedList();
		String theProgramInstanceString = null;
		while (theProgramInstancesIterator.hasNext()) {
			theProgramInstanceString = (String) theProgramInstancesIterator.next();
			theProgramInstanceRecord = new ProgramInstanceRecord(theProgramInstanceString);
			if (theProgramInstanceRecord.getInstanceID().intValue() == 0) {
				theDistributions.add(theProgramInstanceRecord.getDistribution());
			}
		}
		if (UpgradeTrace.valid(ProgramInstancesValue.class, 26)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 26, "getDistributions (Collection aProgramInstances, int anInstanceID)",
					new StringBuffer().append("RETURNS - ").append(theDistributions).toString());
		}
		return theDistributions;
	}

	/**
	 * Matching uses contains on the distribution values, which relies on their equals method.
	 */
	private static Collection getInstanceIDs(Collection aProgramInstances, final Collection aDistributions) {
		if (UpgradeTrace.valid(ProgramInstancesValue.class, 25)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 25, "getInstanceIDs (Collection aProgramInstances, Collection aDistributions)",
					new StringBuffer().append("aProgramInstances: ").append(aProgramInstances).append("\n\taDistributions: ").append(aDistributions).toString());
		}
		final Iterator theProgramInstancesIterator = aProgramInstances.iterator();
		ProgramInstanceRecord theProgramInstanceRecord = null;
		Collection theInstanceIDs = new LinkedList();
		String theProgramInstanceString = null;
		while (theProgramInstancesIterator.hasNext()) {
			theProgramInstanceString = (String) theProgramInstancesIterator.next();
			theProgramInstanceRecord = new ProgramInstanceRecord(theProgramInstanceString);
			if (aDistributions.contains(theProgramInstanceRecord.getDistribution())) {
				theInstanceIDs.add(theProgramInstanceRecord.getInstanceID());
			}
		}

		if (UpgradeTrace.valid(ProgramInstancesValue.class, 26)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 26, "getDistributions (Collection aProgramInstances, int anInstanceID)",
					new StringBuffer().append("RETURNS - ").append(theInstanceIDs).toString());
		}
		return theInstanceIDs;
	}


	/**
	 * Gives the fully expanded record list for a value that validate has already accepted. No
	 * locator is passed, because there is no document position to report here.
	 */
	public static Collection getProgramInstancesExpandedFormat(final String aValue) throws ProgramInstanceRecordException {
		if (UpgradeTrace.valid(ProgramInstancesValue.class, 25)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 25, "expandAnyIntervallProgramInstances (String aValue)",
					new StringBuffer().append("aValue: ").append(aValue).toString());
		}
		try {
			return expandAnyIntervallProgramInstances(aValue, null);
		} catch (ValidateException e) {
			UpgradeTrace.error(ProgramInstancesValue.class, "getProgramInstancesExpandedFormat (String aValue)",
					"This can't happen due to the validation has already been performed in an earlier step");
			// A ValidateException is turned into a ProgramInstanceRecordException carrying the
			// original exception's text.
			throw new ProgramInstanceRecordException(e.toString());
		}
	}

	/**
	 * Keeps the record order of the value, with each interval record replaced in place by the
	 * records that ProgramInstanceRecord.expandRecord returns.
	 */
	private static Collection expandAnyIntervallProgramInstances(final String aValue, final Locator aLocator) throws ValidateException {
		if (UpgradeTrace.valid(ProgramInstancesValue.class, 25)) {
			UpgradeTrace.debug(ProgramInstancesValue.class, 25, "expandAnyIntervallProgramInstances (String aValue, Locator aLocator)",
					new StringBuffer().append("aValue: ").append(aValue).append("\n\taLocator: ").append(aLocator).toString());
		}

		Collection theProgramInstances = convertToListOfSubStrings(aValue);
		try {
			Iterator theIter = theProgramInstances.iterator();
			String theProgramInstance = null;
			Collection theIntervallExpandedProgramInstances = new LinkedList();

			while (theIter.hasNext()) {
				theProgramInstance = (String) theIter.next();
				// Only records containing ".." go through ProgramInstanceRecord. All others are
				// passed on exactly as convertToListOfSubStrings filled them in.
				if (theProgramInstance.indexOf(DOTS) != -1) {
					ProgramInstanceRecord theProgramInstanceRecord = new ProgramInstanceRecord(theProgramInstance, aLocator);
					// The interval record must pass its own validation before it is expanded.
					theProgramInstanceRecord.validate();
					theIntervallExpandedProgramInstances.addAll(theProgramInstanceRecord.expandRecord());
				} else {
					theIntervallExpandedProgramInstances.add(theProgramInstance);
				}
			}

			if (UpgradeTrace.valid(ProgramInstancesValue.class, 26)) {
				UpgradeTrace.debug(ProgramInstancesValue.class, 26, "expandAnyIntervallProgramInstances (String aValue, Locator aLocator)",
						new StringBuffer().append("RETURNS - ").append(theIntervallExpandedProgramInstances).toString());
			}
			return theIntervallExpandedProgramInstances;
		} catch (ProgramInstanceRecordException e) {
			// A record error from ProgramInstanceRecord is reported as an illegal attribute value
			// using the exception message. The method then returns null.
			errorIllegalAttributeValue(ProgramInstancesValue.class, "validate(String aValue, Locator aLocator)",
					PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), LoadModuleRefAttributeName.ProgramInstances.getValue(), aValue, e.getMessage(), aLocator);
			return null;
		}
	}

	/**
	 * Fills one record out to three fields using the first and last colon. "" or ":" gives
	 * "0:0:0", "5" gives "5:0:0", ":3" gives "0:3:0", "5:" gives "5:0:0", and "5:3" gives "5:3:0".
	 */
	private static String expandBasicFormatSubString(String aSubString) {
		String theReturnString = null;
		if (aSubString.length() == 0) {
			theReturnString = DEFAULT_RECORD;
		} else {
			int theColonIndex1 = aSubString.indexOf(COLON);
			if (theColonIndex1 == -1) {
				theReturnString = new StringBuffer().append(aSubString).append(COLON).append(ZERO).append(COLON).append(ZERO).toString();
			} else {
				int theColonIndex2 = aSubString.lastIndexOf(COLON);
				// With exactly one colon, the record lacks the restart group, and maybe the
				// instance id or the distribution too.
				if (theColonIndex2 == theColonIndex1) { // instanceId and distributionId
														// specified
					if (aSubString.length() == 1) {
						theReturnString = DEFAULT_RECORD;
					} else {
						if (theColonIndex1 == 0) {
							theReturnString = new StringBuffer().append(ZERO).append(aSubString).append(COLON).append(ZERO).toString();
						} else if (theColonIndex1 == aSubString.length() - 1) {
							theReturnString = new StringBuffer().append(aSubString).append(ZERO).append(COLON).append(ZERO).toString();
						} else {
							theReturnString = new StringBuffer().append(aSubString).append(COLON).append(ZERO).toString();
						}
					}
				} else {
					// With two colons, each empty field is filled in turn: the middle one, then
					// the leading one, then the trailing one. "5::7" gives "5:0:7", and "::" goes
					// through ":0:" and "0:0:" to end as "0:0:0".
					theReturnString = aSubString;
					if (theColonIndex2 == (theColonIndex1 + 1)) {
						theReturnString = new StringBuffer().append(aSubString.substring(0, theColonIndex2)).append(ZERO).append(aSubString.substring(theColonIndex2)).toString();
					}
					if (theColonIndex1 == 0) {
						theReturnString = new StringBuffer().append(ZERO).append(theReturnString).toString();
					}
					// The check uses the unmodified substring's length because theColonIndex2 is
					// an index into that substring, not into the rebuilt string.
					if (theColonIndex2 == aSubString.length() - 1) {
						theReturnString = new StringBuffer().append(theReturnString).append(ZERO).toString();
					}
				}
			}
		}
		return theReturnString;
	}

	/**
	 * A new constraint object is built on each call, and the result depends on the syntax version
	 * currently held by the CommonDocumentObjectInformation singleton.
	 */
	public static boolean isDotsAllowed() {
		final UpgradePackageSyntaxVersionConstraints theUpgradePackageSyntaxVersionConstraints = new UpgradePackageSyntaxVersionConstraints(
				"PX1");
		return UpgradePackageSyntaxVersionValue.isAllowed(CommonDocumentObjectInformation.getInstance().getSyntaxVersion(), theUpgradePackageSyntaxVersionConstraints);
	}

}
