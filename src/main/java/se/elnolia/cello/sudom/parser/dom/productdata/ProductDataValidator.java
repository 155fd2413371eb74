package se.elnolia.cello.sudom.parser.dom.productdata;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class validates valid values for attributes belonging to the ProductData class.
 * 
 * ProductData Attributes:
 * 
 * - Name
 * 
 * - Number 
 * 
 * - Date 
 * 
 * - Revision
 * 
 */
public class ProductDataValidator extends Validator {

	/**
	 * @param aProductData
	 * @param aNumberMin
	 * @param aNumberMax
	 * @param aRevisionMin
	 * @param aRevisionMax
	 * @param aNameIsMandatory
	 * @param aDateIsMandatory
	 * @param aParentElementName - validation can be parent element dependent
	 * @param aDoUnderscoreCheck - whether "_" is disallowed in the revision
	 * @throws ValidateException
	 */
	public static void validate(ProductData aProductData, int aNumberMin, int aNumberMax, int aRevisionMin, int aRevisionMax, boolean aNameIsMandatory, boolean aDateIsMandatory, String aParentElementName, boolean aDoUnderscoreCheck) throws ValidateException {

		// The shared checks run first: mandatory Name and Date, then the Number and Revision
		// lengths. The underscore rule is only added on top when aDoUnderscoreCheck is set.
		validate(aProductData, aNumberMin, aNumberMax, aRevisionMin, aRevisionMax, aNameIsMandatory, aDateIsMandatory, aParentElementName);

		String aRevision = aProductData.getRevisionRaw();

		// There are some elements that are restricted from having "_" in product revision.
		if(aDoUnderscoreCheck && aRevision != null) {
			// An underscore found after the first character is reported. For example, "R1_A" gives
			// index 2 and fails.
			if (aRevision.indexOf("_") > 0) {
				errorIllegalAttributeValueWithLocatorString(ProductDataValidator.class, "validate(ProductData aProductData, int aNumberMin, int aNumberMax, int aRevisionMin, int aRevisionMax, boolean aNameIsMandatory, boolean aDateIsMandatory, String aParentElementName)", aParentElementName, "ProductData", ProductDataAttributeName.Revision.getValue(), aRevision,  "\n\t NOT Allowed to have _ in UP revision :",  aProductData.getLocatorString());
			}
		}
	}


	/**
	 * Checks that Name and Date are present when they are mandatory, and that the Number and
	 * Revision lengths lie within inclusive bounds. Each failed check is reported through the
	 * Validator error helpers.
	 */
	public static void validate(ProductData aProductData, int aNumberMin, int aNumberMax, int aRevisionMin, int aRevisionMax, boolean aNameIsMandatory, boolean aDateIsMandatory, String aParentElementName) throws ValidateException{
		// The trace message is only built when level 25 is enabled, so the long string
		// concatenation is skipped otherwise.
		if (UpgradeTrace.valid(ProductDataValidator.class, 25)) {
			UpgradeTrace.debug(ProductDataValidator.class, 25,
					"validate(ProductData aProductData, int aNumberMin, int aNumberMax, " +
									"int aRevisionMin, int aRevisionMax, boolean aNameIsMandatory, boolean aDateIsMandatory, String aParentElementName)",
									"aProductData: "  + aProductData +
									"\n\taNumberMin: " + aNumberMin +
									"\n\taNumberMax: " + aNumberMax +
									"\n\taRevisionMin: " + aRevisionMin +
									"\n\taRevisionMax: " + aRevisionMax +
									"\n\taNameIsMandatory: " + aNameIsMandatory +
									"\n\taDateIsMandatory: " + aDateIsMandatory +
									"\n\taParentElementName: " + aParentElementName);
		}

		// Check that the Name and Date attributes are set properly:
		if (aProductData.getName() == null && aNameIsMandatory) {
			errorAttributeMissingWithLocatorString(ProductDataValidator.class, "validate(ProductData aProductData, int aNumberMin, int aNumberMax, int aRevisionMin, int aRevisionMax, boolean aNameIsMandatory, boolean aDateIsMandatory, String aParentElementName)", aParentElementName, "ProductData", ProductDataAttributeName.Name.getValue(), "\n\tThis attribute is mandatory for this combination of elements.",  aProductData.getLocatorString());
		}

		// A missing Date is only reported when the caller marks it mandatory for this combination
		// of elements.
		if (aProductData.getDate() == null && aDateIsMandatory) {
			errorAttributeMissingWithLocatorString(ProductDataValidator.class, "validate(ProductData aProductData, int aNumberMin, int aNumberMax, int aRevisionMin, int aRevisionMax, boolean aNameIsMandatory, boolean aDateIsMandatory, String aParentElementName)", aParentElementName, "ProductData", ProductDataAttributeName.Date.getValue(), "\n\tThis attribute is mandatory for this combination of elements.",  aProductData.getLocatorString());
		}

		// Check that the Number attribute has a valid length:
		String aNumber = aProductData.getNumberRaw();
		// A missing Number is not reported by this method; only a present value has its length
		// checked.
		if(aNumber!=null){
			// Both bounds are inclusive. With min 8 and max 24, lengths 8 and 24 pass, while 7 and
			// 25 fail.
			if (aNumber.length()<aNumberMin || aNumber.length()>aNumberMax) {// Number  value must be within certain range
				errorAttributeValueOutOfRangeWithLocatorString(ProductDataValidator.class, "validate(ProductData aProductData, int aNumberMin, int aNumberMax, int aRevisionMin, int aRevisionMax, boolean aNameIsMandatory, boolean aDateIsMandatory, String aParentElementName)", aParentElementName, "ProductData", ProductDataAttributeName.Number.getValue(), aNumber, "\n\t" + "Allowed range for this combination of elements:"
						+ "\n\t\t" + "Min length: " + aNumberMin
						+ "\n\t\t" + "Max length: " + aNumberMax,  aProductData.getLocatorString());
			}
		}

		// Check that the Revision attribute has a valid length:
		String aRevision = aProductData.getRevisionRaw();
		// A missing Revision is skipped here as well; only its length is checked.
		if(aRevision!=null){
			if (aRevision.length() < aRevisionMin || aRevision.length() > aRevisionMax) {// Revision  value must be within certain range

				errorAttributeValueOutOfRangeWithLocatorString(ProductDataValidator.class, "validate(ProductData aProductData, int aNumberMin, int aNumberMax, int aRevisionMin, int aRevisionMax, boolean aNameIsMandatory, boolean aDateIsMandatory, String aParentElementName)", aParentElementName, "ProductData", ProductDataAttributeName.Revision.getValue(), aRevision, "\n\t" + "Allowed range for this combination of elements:"
						+ "\n\t\t" + "Min length: " + aRevisionMin
						+ "\n\t\t" + "Max length: " + aRevisionMax,  aProductData.getLocatorString());
			}
		}
	}


}
