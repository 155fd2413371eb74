package se.elnolia.cello.sudom.parser.dom.repertoire;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class represents the PiuTypeRef attribute names i.e. productNumber, revision and javaHeapSize.
 */
public class PiuTypeRefAttributeName extends AttributeProperty {
	/**
	 * The productNumber attribute name.
	 */
	public final static PiuTypeRefAttributeName ProductNumber = new PiuTypeRefAttributeName("productNumber", true, 8, 24);

	/**
	 * The revision attribute name.
	 */
	public final static PiuTypeRefAttributeName Revision = new PiuTypeRefAttributeName("revision", true, 1, 7);
	
	// NEW FOR PAH1
	/**
	 * The javaHeapSize attribute name.
	 */
	public final static PiuTypeRefAttributeName JavaHeapSize = new PiuTypeRefAttributeName("javaHeapSize", new UpgradePackageSyntaxVersionConstraints("PAH1"),
			Type.Int);

	/**
	 * The minimum length allowed for the attribute.
	 */
	private int minLength = 0;

	/**
	 * The maximum length allowed for the attribute.
	 */
	private int maxLength = -1;

	/**
	 * Syntax type.
	 */
	private Type typeOfValue = Type.String;

	/**
	 * Constructor taking a string, a boolean, and two integers as parameter. The string represents the value of the attribute, the boolean if the attribute is
	 * mandatory or not, and the integers the minimum and maximum length of the attribute, respectively.
	 * 
	 * @param aValue
	 *            the value of the attribute
	 * @param isMandatory
	 *            whether the attribute is mandatory or not
	 * @param minLength
	 *            the minimum length of the attribute
	 * @param maxLength
	 *            the maximum length of the attribute
	 */
	private PiuTypeRefAttributeName(String aValue, boolean isMandatory, int minLength, int maxLength) {
		// Mandatory attributes with length bounds use this constructor; their value type stays the
		// String default.
		super(aValue, isMandatory);
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	/**
	 * This constructor is called for newer syntax versions which constrains the occurrence of this particular attribute to a particular DM version.
	 * 
	 * @param value
	 *            The string representation of the attribute name.
	 * @param constraint
	 *            The UpgradePackageSyntaxVersionConstraints which determines the versions when this attribute name is valid.
	 * @param aTypeOfValue
	 *            The syntax type of the attribute value.
	 */
	private PiuTypeRefAttributeName(String value, UpgradePackageSyntaxVersionConstraints constraint, Type aTypeOfValue) {
		// No length bounds are set here, so the defaults of 0 and -1 stay in place.
		super(value, constraint);
		typeOfValue = aTypeOfValue;
	}

	/**
	 * Returns true if the name of the attribute instance is equal to the name of the supplied attribute.
	 * 
	 * @param anElementName
	 *            an attribute
	 * @return true if the names are equal
	 */
	public boolean equals(PiuTypeRefAttributeName anElementName) {
		return super.equals(anElementName.getValue());
	}
	
	/**
	 * Checks the attribute names of the supplied list against the known PiuTypeRef attribute names.
	 * 
	 * @param anAttributeList
	 *            a list of attributes
	 * @return the unexpected attribute names
	 */
	public static String[] verifyNames(AttributeList anAttributeList) {
		// Every known attribute name is listed here so that javaHeapSize is not reported as
		// unexpected.
		String sa[] = new String[] { PiuTypeRefAttributeName.ProductNumber.getValue(), PiuTypeRefAttributeName.Revision.getValue(),
				PiuTypeRefAttributeName.JavaHeapSize.getValue() };
		return verifyNames(anAttributeList, sa);
	}

	/**
	 * Validates the supplied attribute value.
	 * 
	 * @param aValue
	 *            the attribute value
	 * @param aLocator
	 *            a locator enabling query of document position with public ids, system ids, line numbers and columns
	 * @exception ValidateException
	 *                if an attribute is missing or has an illegal format
	 */
	public void validate(String aValue, Locator aLocator) throws ValidateException {
		super.validate(PiuTypeLoadListSubElementName.PiuTypeRef.getValue(), aValue, aLocator);

		// A null value is only an error for mandatory attributes, so an absent javaHeapSize
		// passes.
		if (aValue == null) {
			if (isMandatory) {
				errorAttributeMissing(getClass(), "validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.PiuTypeRef.getValue(),
						super.getValue(), aLocator);
			}
		} else {
			// A present value must fit the attribute's type; for javaHeapSize that is Type.Int.
			if (!this.typeOfValue.isValid(aValue)) {
				super.errorUnexpectedAttributeFormat(getClass(), "validate(String aValue, Locator aLocator)",
						PiuTypeLoadListSubElementName.PiuTypeRef.getValue(), super.getValue(), aValue, this.typeOfValue.getValue(), aLocator);

			}
		}

		// The attribute name is compared with the LoadModuleRefAttributeName names, not this
		// class's own, so length checking depends on those names being the same strings. When they
		// are, productNumber must be 8 to 24 characters and revision 1 to 7.
		if (super.getValue().equals(LoadModuleRefAttributeName.ProductNumber.getValue()) || super.getValue().equals(LoadModuleRefAttributeName.Revision.getValue())) {

			AttributeValueValidator.validateLength(getClass(), "validate(String aValue, Locator aLocator)",
					PiuTypeLoadListSubElementName.PiuTypeRef.getValue(), super.getValue(), aValue, aLocator, this.minLength, this.maxLength);
		}
	}
}
