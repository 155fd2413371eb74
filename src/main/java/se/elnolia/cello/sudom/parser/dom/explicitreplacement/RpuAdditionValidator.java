package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.IllegalAttributeValueException;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.UnexpectedElementReason;
import se.elnolia.cello.sudom.parser.dom.exceptions.UnexpectedElementException;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Static checks on RpuAddition elements that a single element cannot express alone. They cover
 * combinations of the modifyExisting attribute, the OldRpu2 element and NewRpu attributes, plus
 * OldRpu label uniqueness across several RpuAdditions.
 */
public class RpuAdditionValidator extends Validator {

	// Private constants:

	// -----

	private static final String MODIFY_EXISTING = "modifyExisting";
	private static final String CREATE_USING_TWO = "createUsingTwo";
	private static final String CREATE_USING_ONE = "createUsingOne";

	// Trace level used for all trace output of this validator
	private static final int DOM_TC = 25;

	// -----

	/**
	 * Validates the following:
	 * <p/>
	 * <ul> <li>{@link OldRpu2}	&lt;-- {@link #validateA_CreateUsingTwoOldElement(RpuAddition)}</li>
	 * <li>{@link RpuAddition}	&lt;-- {@link #validateA_ModifyExistingElement(RpuAddition)}</li> </ul>
	 *
	 */
	public static void validate(RpuAddition anRpuAddition) throws ValidateException {
		// The validity check keeps the string concatenation, including anRpuAddition.toString(),
		// from running when tracing at this level is off.
		if (UpgradeTrace.valid(RpuAdditionValidator.class, DOM_TC)) {
			UpgradeTrace.debug(RpuAdditionValidator.class, DOM_TC, "validate(RpuAddition anRpuAddition)", "anRpuAddition: " + anRpuAddition);
		}

		// The element type decides which rule set applies. Only MODIFY_EXISTING and
		// CREATE_USING_TWO are validated.
		String typeOfElement = getTypeOfElement(anRpuAddition);

		if (typeOfElement.equals(MODIFY_EXISTING)) {
			// ----- RpuAddition $

			validateA_ModifyExistingElement(anRpuAddition);

			// ----- RpuAddition --- OldRpu2 $

		} else if (typeOfElement.equals(CREATE_USING_TWO)) {

			// ----- OldRpu2

			validateA_CreateUsingTwoOldElement(anRpuAddition);
		}

	}

	// -----

	/**
	 * Validates the following:
	 * <p/>
	 * <ul> <li>{@link RpuAddition}	&lt;-- {@link #validateThatOldRpusAreUniqueInRpuAdditions(Vector)} (if more than one RpuAddition element with modifyExisting attribut)</li> </ul>
	 *
	 */
	public static void validate(Vector anRpuAdditions) throws ValidateException {
		if (UpgradeTrace.valid(RpuAdditionValidator.class, DOM_TC)) {
			UpgradeTrace.debug(RpuAdditionValidator.class, DOM_TC, "validate(Vector anRpuAdditions)", "anRpuAdditions: " + anRpuAdditions);
		}

		// An empty Vector needs no checks.
		if (!anRpuAdditions.isEmpty()) {

			// Only modifyExisting elements take part in the uniqueness check. RpuAdditions of the
			// other types may share an OldRpu label with them or with each other.
			Vector rpuAdditionsWithModifyExisting = extractRequestedTypeOfElements(anRpuAdditions, MODIFY_EXISTING);

			// Uniqueness can only be broken when there are two or more modifyExisting elements.
			// With zero or one there is nothing to compare.
			if (rpuAdditionsWithModifyExisting.size() > 1) {
				// ----- Vector<RpuAddition> = rpuAdditionsWithModifyExisting $

				validateThatOldRpusAreUniqueInRpuAdditions(rpuAdditionsWithModifyExisting);
			}

		}
	}

	// -----

	private static String getTypeOfElement(RpuAddition anRpuAddition) {
		if (UpgradeTrace.valid(RpuAdditionValidator.class, DOM_TC)) {
			UpgradeTrace.debug(RpuAdditionValidator.class, DOM_TC, "getTypeOfElement(" + "RpuAddition anRpuAddition" + ")", "anRpuAddition: " + anRpuAddition);
		}

		// When there is neither modifyExisting nor an OldRpu2, the element is CREATE_USING_ONE.
		// validate(RpuAddition) has no branch for that type, so no rule is checked for it here.
		String returnString = CREATE_USING_ONE;

		// modifyExisting takes precedence. An element that has both modifyExisting and an OldRpu2
		// is classed as MODIFY_EXISTING, and its OldRpu2 rules are checked in
		// validateA_ModifyExistingElement instead.
		if (anRpuAddition.getModifyExisting() != null) {
			returnString = MODIFY_EXISTING;
		} else {
			OldRpu2 oldRpu2 = anRpuAddition.getOldRpu2();
			if (oldRpu2 != null) {
				returnString = CREATE_USING_TWO;
			}
		}

		return returnString;
	}

	/**
	 * Returns a new Vector holding the input elements whose type equals aRequestedTypeOfElement.
	 * Every element must be an RpuAddition or the cast fails. An empty input gives an empty
	 * result.
	 */
	private static Vector extractRequestedTypeOfElements(Vector anRpuAdditions, String aRequestedTypeOfElement) {
		if (UpgradeTrace.valid(RpuAdditionValidator.class, DOM_TC)) {
			UpgradeTrace.debug(RpuAdditionValidator.class, DOM_TC, "extractRequestedTypeOfElements(" + "Vector anRpuAdditions" + ", " + "String aRequestedTypeOfElement" + ")",
					"anRpuAdditions: " + anRpuAdditions + "\n\t" + "aRequestedTypeOfElement: " + aRequestedTypeOfElement);
		}

		// The result keeps the input order, so later checks report duplicates in document order.
		Vector rpuAdditionsWithRequestedTypeOfElements = new Vector(1);
		Iterator anItr = null;
		RpuAddition anRpuAddition = null;

		anItr = anRpuAdditions.iterator();
		while (anItr.hasNext()) {
			anRpuAddition = (RpuAddition) anItr.next();

			if (getTypeOfElement(anRpuAddition).equals(aRequestedTypeOfElement)) {
				rpuAdditionsWithRequestedTypeOfElements.addElement(anRpuAddition);
			}
		}

		return rpuAdditionsWithRequestedTypeOfElements;
	}

	// -----------------------------------------------------------------

	/**
	 * Validation of {@link OldRpu2}:
	 * <p/>
	 * <li>the value in OldRpu2 attribute {@link OldRpu2_AttributeName#RpLabel} is not allowed to be equal to the RpLabel value in {@link OldRpu}.
	 * <p/>
	 * <li>neither of the {@link NewRpu} elements are allowed to have the attributes {@link NewRpuAttributeName#ReverseRelations} or {@link NewRpuAttributeName#OneLegged} when the RpuAddition element contains an OldRpu2 element.
	 */
	private static void validateA_CreateUsingTwoOldElement(RpuAddition anRpuAddition) throws IllegalAttributeValueException, UnexpectedAttributeException {
		if (UpgradeTrace.valid(RpuAdditionValidator.class, DOM_TC)) {
			UpgradeTrace.debug(RpuAdditionValidator.class, DOM_TC, "validateA_CreateUsingTwoOldElement(RpuAddition anRpuAddition)", "anRpuAddition: " + anRpuAddition);
		}

		String illegalAttributeValue = null;
		String message = null;

		// -----

		OldRpu2 oldRpu2 = anRpuAddition.getOldRpu2();
		// This uses getRpLabel() on OldRpu2 and on OldRpu without a null check, so both must be
		// non-null here. OldRpu2 is non-null because getTypeOfElement only returns
		// CREATE_USING_TWO when it exists.
		if (oldRpu2.getRpLabel().equals(anRpuAddition.getOldRpu().getRpLabel())) {
			// value in OldRpu2 attribute RpLabel is not allowed to be equal to the RpLabel value in OldRpu
			illegalAttributeValue = oldRpu2.getRpLabel();
			message = "\n\t" + "The value of attribute " + OldRpu2_AttributeName.RpLabel.getValue() + " in the " + RpuAdditionSubElementName.OldRpu2.getValue()
					+ "\n\t" + "element is not allowed to be equal to the value in the " + RpuAdditionSubElementName.OldRpu.getValue() + " element (within an "
					+ ExplicitReplacementSubElementName.RpuAddition.getValue() + " element).";
			errorIllegalAttributeValueWithLocatorString(RpuAdditionValidator.class, "validateA_CreateUsingTwoOldElement(RpuAddition anRpuAddition)",
					RpuAdditionSubElementName.OldRpu2.getValue(), OldRpu2_AttributeName.RpLabel.getValue(), illegalAttributeValue, message, oldRpu2.getLocatorString());
		}

		// -----

		String parentSubElement = ExplicitReplacementSubElementName.RpuAddition.getValue();
		String childSubElement = null;

		if (true) {
			// neither of the NewRpu elements are allowed to have the attributes ReverseRelations and OneLegged when the RpuAddition element contains an OldRpu2 element.

			boolean isErrorDetected = false;
			childSubElement = RpuAdditionSubElementName.NewRpu.getValue();
			String locator = null;

			Iterator anItr = null;
			NewRpu newRpu = null;
			// ----- Vector<NewRpu>

			anItr = anRpuAddition.getNewRpus().iterator();
			// The loop stops at the first NewRpu that has a forbidden attribute. ReverseRelations
			// is tested before OneLegged, so when one NewRpu has both, ReverseRelations is the one
			// reported.
			while (anItr.hasNext()) {
				newRpu = (NewRpu) anItr.next();

				if (newRpu.getReverseRelations() != null) {
					illegalAttributeValue = NewRpuAttributeName.ReverseRelations.getValue();
					locator = newRpu.getLocatorString();

					isErrorDetected = true;
					break;
				}
				if (newRpu.getOneLegged() != null) {
					illegalAttributeValue = NewRpuAttributeName.OneLegged.getValue();
					locator = newRpu.getLocatorString();

					isErrorDetected = true;
					break;
				}
			}

			if (isErrorDetected) {
				message = "\n\t" + "Attribute " + illegalAttributeValue + " is not allowed in any of the " + childSubElement + " elements when the" + "\n\t"
						+ parentSubElement + " element contains an " + RpuAdditionSubElementName.OldRpu2.getValue() + " element.";
				errorUnexpectedAttributeWithLocatorString(RpuAdditionValidator.class, "validateA_CreateUsingTwoOldElement(RpuAddition anRpuAddition)", parentSubElement,
						childSubElement, illegalAttributeValue, message, locator);
			}

			// ------

		}
	}

	// -----

	/**
	 * Validation of an {@link RpuAddition}-element with {@link RpuAddition#getModifyExisting()}.
	 * <p/>
	 * <li>Only one {@link NewRpu} occurrence is allowed when the RpuAddition contains attribute modifyExisting.
	 * <p/>
	 * <li>attribute {@link NewRpuAttributeName#ReverseRelations} is not allowed when the RpuAddition contains attribute modifyExisting.
	 * <p/>
	 * <li>attribute {@link NewRpuAttributeName#CreateOnlyIfNotExisting} is not allowed when the RpuAddition contains attribute modifyExisting.
	 * <p/>
	 * <li>attribute {@link NewRpuAttributeName#OneLegged} is not allowed when the RpuAddition contains an {@link OldRpu2} element.
	 * <p/>
	 * <li>the value in OldRpu2 attribute RpLabel is not allowed to be equal to the RpLabel value in OldRpu.
	 */
	private static void validateA_ModifyExistingElement(RpuAddition anRpuAddition) throws IllegalAttributeValueException, UnexpectedElementException, UnexpectedAttributeException {
		if (UpgradeTrace.valid(RpuAdditionValidator.class, DOM_TC)) {
			UpgradeTrace.debug(RpuAdditionValidator.class, DOM_TC, "validateA_ModifyExistingElement(RpuAddition anRpuAddition, Locator aLocator)", "anRpuAddition: " + anRpuAddition);
		}

		String illegalAttributeValue = null;
		String message = null;

		// -----

		OldRpu2 oldRpu2 = null;
		oldRpu2 = anRpuAddition.getOldRpu2();
		// The RpLabel comparison applies only when an OldRpu2 is present. It is the same rule
		// validateA_CreateUsingTwoOldElement enforces.
		if (oldRpu2 != null) {
			if (oldRpu2.getRpLabel().equals(anRpuAddition.getOldRpu().getRpLabel())) {
				// value in OldRpu2 attribute RpLabel is not allowed to be equal to the RpLabel value in OldRpu
				illegalAttributeValue = oldRpu2.getRpLabel();
				message = "\n\t" + "The value of attribute " + OldRpu2_AttributeName.RpLabel.getValue() + " in the " + RpuAdditionSubElementName.OldRpu2.getValue()
						+ "\n\t" + "element is not allowed to be equal to the value in the " + RpuAdditionSubElementName.OldRpu.getValue() + " element (within an "
						+ ExplicitReplacementSubElementName.RpuAddition.getValue() + " element).";
				errorIllegalAttributeValueWithLocatorString(RpuAdditionValidator.class, "validateA_CreateUsingTwoOldElement(RpuAddition anRpuAddition)",
						RpuAdditionSubElementName.OldRpu2.getValue(), OldRpu2_AttributeName.RpLabel.getValue(), illegalAttributeValue, message, oldRpu2.getLocatorString());
			}
		}

		// -----

		String unexpectedChildSubElement = null;
		String parentSubElement = ExplicitReplacementSubElementName.RpuAddition.getValue();
		String childSubElement = null;

		// getNewRpus() must not return null, because size() is called on it directly.
		Vector newRpus = anRpuAddition.getNewRpus();

		if (newRpus.size() > 1) {
			// Only one NewRpu occurrence is allowed when the RpuAddition contains attribute modifyExisting.

			unexpectedChildSubElement = RpuAdditionSubElementName.NewRpu.getValue();

			message = "\n\t" + "Only one " + unexpectedChildSubElement + " element is allowed when the " + parentSubElement + " element contains attribute "
					+ RpuAdditionAttributeName.ModifyExisting.getValue() + ".";
			// Index 1 is the first NewRpu beyond the single one allowed, so the error locator
			// points at that extra element and not at the valid first one.
			NewRpu secondNewRpu = (NewRpu) newRpus.elementAt(1);
			errorUnexpectedElementWithLocatorString(UnexpectedElementReason.MoreElementsThanExpected, RpuAdditionValidator.class, "validateA_ModifyExistingElement(RpuAddition anRpuAddition)",
					parentSubElement, unexpectedChildSubElement, message, secondNewRpu.getLocatorString());
		}

		// The first NewRpu is the one checked here; an RpuAddition with no NewRpu elements makes
		// elementAt(0) throw ArrayIndexOutOfBoundsException.
		NewRpu newRpu = (NewRpu) newRpus.elementAt(0);
		// ----- NewRpu $

		if (newRpu.getReverseRelations() != null) {
			// attribute ReverseRelations is not allowed when the RpuAddition contains attribute modifyExisting.

			childSubElement = RpuAdditionSubElementName.NewRpu.getValue();
			illegalAttributeValue = NewRpuAttributeName.ReverseRelations.getValue();
			message = "\n\t" + "Attribute " + illegalAttributeValue + " is not allowed in the " + childSubElement + " element when the" + "\n\t" + parentSubElement
					+ " element contains attribute " + RpuAdditionAttributeName.ModifyExisting.getValue() + ".";
			errorUnexpectedAttributeWithLocatorString(RpuAdditionValidator.class, "validateA_ModifyExistingElement(RpuAddition anRpuAddition)", parentSubElement, childSubElement,
					illegalAttributeValue, message, newRpu.getLocatorString());
		}

		// CreateOnlyIfNotExisting is checked independently of ReverseRelations, using the same
		// first NewRpu.
		if (newRpu.getCreateOnlyIfNotExisting() != null) {
			// CreateOnlyIfNotExisting is not allowed when the RpuAddition contains attribute modifyExisting.

			childSubElement = RpuAdditionSubElementName.NewRpu.getValue();
			illegalAttributeValue = NewRpuAttributeName.CreateOnlyIfNotExisting.getValue();
			message = "\n\t" + "Attribute " + illegalAttributeValue + " is not allowed in the " + childSubElement + " element when the" + "\n\t" + parentSubElement
					+ " element contains attribute " + RpuAdditionAttributeName.ModifyExisting.getValue() + ".";
			errorUnexpectedAttributeWithLocatorString(RpuAdditionValidator.class, "validateA_ModifyExistingElement(RpuAddition anRpuAddition)", parentSubElement, childSubElement,
					illegalAttributeValue, message, newRpu.getLocatorString());
		}

		// OneLegged is forbidden only when an OldRpu2 is present. Without an OldRpu2, a
		// modifyExisting NewRpu may carry OneLegged.
		if (oldRpu2 != null) {
			if (newRpu.getOneLegged() != null) {
				// attribute OneLegged is not allowed when the RpuAddition contains an OldRpu2 element.

				childSubElement = RpuAdditionSubElementName.NewRpu.getValue();
				illegalAttributeValue = NewRpuAttributeName.OneLegged.getValue();
				message = "\n\t" + "Attribute " + illegalAttributeValue + " is not allowed in the " + childSubElement + " element when the" + "\n\t" + parentSubElement
						+ " element contains an " + RpuAdditionSubElementName.OldRpu2.getValue() + " element.";
				errorUnexpectedAttributeWithLocatorString(RpuAdditionValidator.class, "validateA_ModifyExistingElement(RpuAddition anRpuAddition)", parentSubElement, childSubElement,
						illegalAttributeValue, message, newRpu.getLocatorString());
			}
		}

	}

	// -----------------------------------------------------------------

	/**
	 * An attribute or element is not allowed to be equal in two or more elements when it is marked as a 'key'. <br>
	 * Validates that the OldRpu-elements in the RpuAddition elements, with more than one ModifyExisting label, is unique.
	 */
	private static void validateThatOldRpusAreUniqueInRpuAdditions(Vector anRpuAdditions) throws IllegalAttributeValueException {
		if (UpgradeTrace.valid(RpuAdditionValidator.class, DOM_TC)) {
			UpgradeTrace.debug(RpuAdditionValidator.class, DOM_TC, "validateThatOldRpusAreUniqueInRpuAdditions(Vector anRpuAdditions)", "anRpuAdditions: " + anRpuAdditions);
		}

		Iterator anItr = null;
		RpuAddition anRpuAddition = null;
		OldRpu anOldRpu = null;
		// ----- Vector<RpuAddition>

		Set oldRpuLabels = new HashSet();
		boolean isRpLabelNotUnique = false;
		OldRpu offendingOldRpu = null;
		String locatorString = null;

		anItr = anRpuAdditions.iterator();
		while (anItr.hasNext()) {
			anRpuAddition = (RpuAddition) anItr.next();

			anOldRpu = anRpuAddition.getOldRpu();

			// Set.add returns false when the label is already present, so the second RpuAddition
			// carrying a given OldRpu label is the one reported. Only the first duplicate is
			// found, because the loop stops there.
			if (!oldRpuLabels.add(anOldRpu.getRpLabel())) {
				offendingOldRpu = anOldRpu;
				locatorString = offendingOldRpu.getLocatorString();
				isRpLabelNotUnique = true;
				break;
			}
		}

		if (isRpLabelNotUnique) {
			// violation: value is not unique for this element within all ExplicitReplacement elements.
			String hint = "\n\t" + "The " + RpuAdditionSubElementName.OldRpu.getValue() + " element must be unique among the " + ExplicitReplacementSubElementName.RpuAddition.getValue()
					+ " elements that contains attribute " + RpuAdditionAttributeName.ModifyExisting.getValue() + ".";
			// offendingOldRpu is always set when isRpLabelNotUnique is true, so this fallback text
			// is replaced before use.
			String illegalAttributeValue = "TheOldRpu 'null'";
			if (offendingOldRpu != null) {
				// The duplicated label value is reported as the illegal attribute value.
				illegalAttributeValue = offendingOldRpu.getRpLabel();
			}
			errorIllegalAttributeValueWithLocatorString(RpuAdditionValidator.class, "validateThatOldRpusAreUniqueInRpuAdditions(Vector anRpuAdditions)",
					RpuAdditionSubElementName.OldRpu.getValue(), OldRpuAttributeName.RpLabel.getValue(), illegalAttributeValue, hint, locatorString);
		}
	}

}
