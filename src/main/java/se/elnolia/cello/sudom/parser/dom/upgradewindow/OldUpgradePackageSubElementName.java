package se.elnolia.cello.sudom.parser.dom.upgradewindow;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Fixed set of child element names allowed under OldUpgradePackage, each with its own occurrence
 * and syntax rules held in ElementProperty.
 */
public class OldUpgradePackageSubElementName extends ElementProperty {
	public static final OldUpgradePackageSubElementName OtherUpgradePackages = new OldUpgradePackageSubElementName("OtherUpgradePackages");
	public static final OldUpgradePackageSubElementName ProductData = new OldUpgradePackageSubElementName("ProductData");
	/**
	 * The Java constant name and the XML element name differ, so the element is matched on
	 * "UpCompatibilityIndex".
	 */
	public static final OldUpgradePackageSubElementName UP_CompatibilityIndex = new OldUpgradePackageSubElementName("UpCompatibilityIndex");
	/**
	 * Marked as an element of interest.
	 */
	public static final OldUpgradePackageSubElementName UpgradeCase = new OldUpgradePackageSubElementName("UpgradeCase", true); // element of interest
	/**
	 * Carries a syntax-version constraint built from "PAA1".
	 */
	public static final OldUpgradePackageSubElementName PreUpgradeCase = new OldUpgradePackageSubElementName("PreUpgradeCase",new UpgradePackageSyntaxVersionConstraints("PAA1"));

	private OldUpgradePackageSubElementName(String aValue) {
		super(aValue);
	}

	private OldUpgradePackageSubElementName(String aValue, boolean anIsElementOfInterest) {
		super(aValue, anIsElementOfInterest);
	}

	private OldUpgradePackageSubElementName(String aValue, UpgradePackageSyntaxVersionConstraints aSyntaxVersionConstraints) {
		super(aValue, aSyntaxVersionConstraints);
	}

	// Compare Operation
	public boolean equals(OldUpgradePackageSubElementName aSubElementName) {
		// Compares only the element name strings, so two instances with the same value count as
		// equal. This overloads equals instead of overriding equals(Object).
		return super.equals(aSubElementName.getValue());
	}
	// -----------------------------------------------------------------------------------------------------------------------------
	// Getters and Setters
	// -----------------------------------------------------------------------------------------------------------------------------

	public boolean getIsElementOfInterest() {
		return isElementOfInterest;
	}

	public boolean isElementOfInterest() {
		return isElementOfInterest;
	}

	/**
	 * The flag lives on the shared static instance, so changing it affects every user of that
	 * constant.
	 */
	public void setIsElementOfInterest(boolean newIsElementOfInterest) {
		isElementOfInterest = newIsElementOfInterest;
	}
	// -----------------------------------------------------------------------------------------------------------------------------
	// Operations
	// -----------------------------------------------------------------------------------------------------------------------------

	/**
	 * Calls {@link ElementProperty#validate(String aParentObjectName, Collection aCollection, Locator aLocator)}
	 * For this elements the parent object name is OldUpgradePackage.
	 * This is a way to simplify the call (not to send the aParentObjectName each time.)
	 * @param aCollection The collection to be validated.
	 * @param aLocator The locator from the calling object.
	 * @throws ValidateException If the validation faild.
	 */
	public void validate(Collection aCollection, Locator aLocator) throws ValidateException {
		// Used for the repeating sub-elements, which are held in Vectors.
		super.validate(UpgradeWindowSubElementName.OldUpgradePackage.getValue(), aCollection, aLocator);
	}

	/**
	 * Calls {@link ElementProperty#validate(String aParentObjectName, ParsedData aDataObject, Locator aLocator)}
	 * For this elements the parent object name is OldUpgradePackage.
	 * This is a way to simplify the call (not to send the aParentObjectName each time.)
	 * @param aDataObject The Data object to be validated.
	 * @param aLocator The locator from the calling object.
	 * @throws ValidateException If the validation faild.
	 */
	public void validate(ParsedData aDataObject, Locator aLocator) throws ValidateException {
		// Used for the single sub-elements, which may be null when absent.
		super.validate(UpgradeWindowSubElementName.OldUpgradePackage.getValue(), aDataObject, aLocator);
	}
}
