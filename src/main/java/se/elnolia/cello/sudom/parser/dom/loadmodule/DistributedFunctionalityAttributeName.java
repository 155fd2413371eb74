/*
 * Defines the mandatory identity attribute of DistributedFunctionality and how its value is
 * checked. Each constant carries a Type that the value must satisfy. The constructors taking only
 * a name, or a name and a flag, set that Type to Type.String. validate runs three checks in order:
 * presence, then the type format, then the identity-specific rules in
 * DistributedFunctionalityIdentityValue.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class DistributedFunctionalityAttributeName extends AttributeProperty {

	// Attribute:identity
	public static final DistributedFunctionalityAttributeName Identity = new DistributedFunctionalityAttributeName(
			"identity", true);
	/**
	 * Used by validate through isValid and getValue. Identity is built by the name-and-flag
	 * constructor, so for Identity this is Type.String.
	 */
	private Type typeOfValue = null;

	private DistributedFunctionalityAttributeName(String aName,
			boolean isMandatory, AttributeValue anAttributeValue) {
		super(aName, isMandatory);
	}

	private DistributedFunctionalityAttributeName(String aName,
			boolean isMandatory, Type aTypeLimitted) {
		super(aName, isMandatory);
		this.typeOfValue = aTypeLimitted;
	}

	private DistributedFunctionalityAttributeName(String aName,
			boolean isMandatory) {
		super(aName, isMandatory);
		this.typeOfValue = Type.String;
	}

	private DistributedFunctionalityAttributeName(String aName) {
		super(aName);
		this.typeOfValue = Type.String;
	}

	public boolean equals(MoDataLM_AttributeName anAttributeName) {
		return super.equals(anAttributeName.getValue());
	}

	public static String[] verifyNames(AttributeList anAttributeList) {
		// identity is the only accepted attribute name, and any other name is returned as
		// unexpected.
		String[] expectedAttributes = { Identity.getValue() };
		return verifyNames(anAttributeList, expectedAttributes);
	}

	public void validate(String aValue, Locator aLocator)
			throws ValidateException {

		if (aValue == null && isMandatory) {
			errorAttributeMissing(getClass(),
					"validate(String aValue, Locator aLocator)",
					MoDataLM_SubElementName.DistributedFunctionality
							.getValue(), super.getValue(), aLocator);
		}

		// Runs only for a non-null value. The error gives the expected type name from typeOfValue
		// so the message says what format was wanted.
		if (aValue != null && !typeOfValue.isValid(aValue)) {
			errorUnexpectedAttributeFormat(getClass(),
					"validate(String aValue, Locator aLocator)",
					MoDataLM_SubElementName.DistributedFunctionality
							.getValue(), super.getValue(), aValue,
					typeOfValue.getValue(), aLocator);
		}

		// Only the identity attribute gets the extra length and separator checks, selected by
		// comparing this constant's name with Identity's.
		if (aValue != null && getValue().equals(Identity.getValue())) {
			DistributedFunctionalityIdentityValue.validate(aValue, aLocator);
		}
	}
}
