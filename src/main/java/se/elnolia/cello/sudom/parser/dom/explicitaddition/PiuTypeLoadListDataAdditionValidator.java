/*
 * Adds rules to a parsed PiuTypeLoadListDataAddition that a per-element check cannot express.
 * First, the RepertoireName attribute or the PiuTypeRef element must be present. Second, each
 * nested PiuTypeLoadList must hold at least one PiuTypeRef or LoadModuleRef. The public validate
 * runs both checks in that order on the same object. Failures are reported through the inherited
 * Validator error helpers, using the element's locator string to point at its source position.
 */
package se.elnolia.cello.sudom.parser.dom.explicitaddition;

import java.util.Iterator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.MandatoryElementIsMissingException;
import se.elnolia.cello.sudom.parser.dom.AttributeOrElementMissingException;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadList;
import se.elnolia.cello.sudom.parser.dom.repertoire.PiuTypeLoadListSubElementName;
import se.elnolia.cello.sudom.parser.dom.repertoire.RepertoireSubElementName;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class PiuTypeLoadListDataAdditionValidator extends Validator {

	/**
	 * 
	 * @param aPiuTypeLoadListDataAddition
	 *            the PiuTypeLoadListDataAddition
	 * @throws ValidateException
	 */
	public static void validate(
			PiuTypeLoadListDataAddition aPiuTypeLoadListDataAddition)
			throws ValidateException {

		// The trace message is only concatenated inside the guarded branch, so the string is built
		// only when level 25 tracing is on.
		if (UpgradeTrace.valid(PiuTypeLoadListDataAdditionValidator.class, 25)) 
			UpgradeTrace.debug( PiuTypeLoadListDataAdditionValidator.class, 25, "validate(PiuTypeLoadListDataAddition aPiuTypeLoadListDataAddition)", "aPiuTypeLoadListDataAddition: " + aPiuTypeLoadListDataAddition);
		// The specific task of this validate method are to: Check if that
		// conditionally mandatory attribute and element are present when
		// RepertoireName
		// attribute not is exist because can be missing and replaced with a
		// PiuTypeRef.
		validateConditionallyMandatoryAttributeAndElement(aPiuTypeLoadListDataAddition);

		// The specific task of this validate method are to: Check if the
		// conditionally mandatory element in the PiuTypeLoadLists are present
		// and including to check there also min. 1 PiuTypeRef or LoadModuleRef
		// is included in a PiuTypeLoadList
		validateConditionallyMandatoryElementsInPiuTypeLoadLists(aPiuTypeLoadListDataAddition);
	}

	/**
	 * The two names passed to the error helper are the alternatives, so one helper call covers the
	 * whole condition.
	 */
	private static void validateConditionallyMandatoryAttributeAndElement(
			PiuTypeLoadListDataAddition aPiuTypeLoadListDataAddition)
			throws AttributeOrElementMissingException {

		if (UpgradeTrace.valid(PiuTypeLoadListDataAdditionValidator.class, 25)) 
			UpgradeTrace.debug( PiuTypeLoadListDataAdditionValidator.class, 25, "validateConditionallyMandatoryAttributeAndElement(PiuTypeLoadListDataAddition aPiuTypeLoadListDataAddition)", "aPiuTypeLoadListDataAddition: " + aPiuTypeLoadListDataAddition);
		// Only the case where both are absent fails. For example, RepertoireName "A" with no
		// PiuTypeRef passes, and having both present also passes.
		if (aPiuTypeLoadListDataAddition.getRepertoireName() == null
				&& aPiuTypeLoadListDataAddition.getPiuTypeRef() == null) {
			// Reports the parent element, the missing attribute and the alternative element,
			// together with the addition's locator string.
			errorAttributeOrElementMissingWithLocatorString(
					PiuTypeLoadListDataAdditionValidator.class,
					"validateConditionallyMandatoryAttributeAndElement(PiuTypeLoadListDataAddition aPiuTypeLoadListDataAddition)",
					ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition
							.getValue(),
					PiuTypeLoadListDataAdditionAttributeName.RepertoireName
							.getValue(),
					PiuTypeLoadListDataAdditionSubElementName.PiuTypeRef
							.getValue(), aPiuTypeLoadListDataAddition
							.getLocatorString());
		}
	}

	/**
	 * Works on each PiuTypeLoadList separately, so an addition with an empty list collection
	 * passes without any report.
	 */
	private static void validateConditionallyMandatoryElementsInPiuTypeLoadLists(
			PiuTypeLoadListDataAddition aPiuTypeLoadListDataAddition)
			throws MandatoryElementIsMissingException {

		if (UpgradeTrace.valid(PiuTypeLoadListDataAdditionValidator.class, 25)) 
			UpgradeTrace.debug( PiuTypeLoadListDataAdditionValidator.class, 25, "validateConditionallyMandatoryElementsInPiuTypeLoadLists(PiuTypeLoadListDataAddition aPiuTypeLoadListDataAddition)", "aPiuTypeLoadListDataAddition: " + aPiuTypeLoadListDataAddition);
		PiuTypeLoadList piuTypeLoadList;
		Iterator iter = null;
		String helpTextGeneralInfo = null;

		// The collection is untyped, so each element is cast to PiuTypeLoadList; anything else in
		// it would throw ClassCastException.
		iter = aPiuTypeLoadListDataAddition.getPiuTypeLoadLists().iterator();
		while (iter.hasNext()) {
			piuTypeLoadList = (PiuTypeLoadList) iter.next();

			// Either kind of reference is enough: a list with one LoadModuleRef and no PiuTypeRef
			// passes.
			if (piuTypeLoadList.getPiuTypeRefs().isEmpty()
					&& piuTypeLoadList.getLoadModuleRefs().isEmpty()) {
				// The help text starts with a newline and a tab so it appears on its own indented
				// line under the main error message.
				helpTextGeneralInfo = "\n\tAt least one "
						+ PiuTypeLoadListSubElementName.PiuTypeRef.getValue()
						+ " element or one "
						+ PiuTypeLoadListSubElementName.LoadModuleRef.getValue()
						+ " element must be present.";

				// Uses the failing list's own locator string rather than the addition's, so the
				// report points at that PiuTypeLoadList.
				errorElementIsMissingWithLocatorString(
						PiuTypeLoadListDataAdditionValidator.class,
						"validateConditionallyMandatoryElementsInPiuTypeLoadLists(PiuTypeLoadListDataAddition aPiuTypeLoadListDataAddition)",
						ExplicitAdditionSubElementName.PiuTypeLoadListDataAddition
								.getValue(),
						RepertoireSubElementName.PiuTypeLoadList.getValue(),
						PiuTypeLoadListSubElementName.PiuTypeRef.getValue(),
						PiuTypeLoadListSubElementName.LoadModuleRef.getValue(),
						helpTextGeneralInfo, piuTypeLoadList.getLocatorString());
			}

		}
	}
}
