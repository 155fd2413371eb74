/*
 * Describes the eleven attribute names the LoadModuleRef element accepts. Each is a shared
 * constant carrying a mandatory flag or a syntax-version constraint, a value type and, for two of
 * them, length bounds. verifyNames checks a SAX attribute list against exactly these names.
 * validate runs on one constant with a raw value in a fixed order: the inherited check, then the
 * type check, then one rule picked by matching the constant's own name. Some of those rules are
 * handed to ProgramInstancesValue, LoadModuleRefLoaderNameValue or AttributeValueValidator, and
 * failures are reported through the inherited error helpers.
 */
package se.elnolia.cello.sudom.parser.dom.repertoire;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The <code>LoadModuleRefAttributeName</code> class represents the set of possible attribute names for the LoadModuleRef element.
 * 
 */
public class LoadModuleRefAttributeName extends AttributeProperty implements AttributeValidationInterface {

	/**
	 * Tag is mandatory and Int-typed, and validate also rejects any space in its value.
	 */
	public static final LoadModuleRefAttributeName Tag   						       			= new LoadModuleRefAttributeName("tag", true /*aMandatory*/, Type.Int);
	/**
	 * ProductNumber and Revision alone use the five-argument constructor, so only they get nonzero
	 * length bounds: 8 to 24 characters here and 1 to 7 for Revision.
	 */
	public static final LoadModuleRefAttributeName ProductNumber    					   		= new LoadModuleRefAttributeName("productNumber", true /*aMandatory*/ , Type.String, 8 /*aMinLength*/, 24 /*aMaxLength */);
	public static final LoadModuleRefAttributeName Revision   						       		= new LoadModuleRefAttributeName("revision", true /*aMandatory*/, Type.String, 1 /*aMinLength*/, 7 /*aMaxLength */);
	/**
	 * These two optional Int attributes get only the type check in validate, with no per-name
	 * rule.
	 */
	public static final LoadModuleRefAttributeName ProgramMemoryPoolSize   		    		= new LoadModuleRefAttributeName("programMemoryPoolSize", false /*aMandatory*/, Type.Int);
	public static final LoadModuleRefAttributeName ProgramMemoryHeapSize   				  	= new LoadModuleRefAttributeName("programMemoryHeapSize", false /*aMandatory*/, Type.Int);
	/**
	 * These four carry a syntax-version constraint instead of a mandatory flag and keep the
	 * default String type.
	 */
	public static final LoadModuleRefAttributeName ProgramInstances   						= new LoadModuleRefAttributeName("programInstances", new UpgradePackageSyntaxVersionConstraints("PV1")/*aConstraints*/);
	public static final LoadModuleRefAttributeName LoaderName   						    = new LoadModuleRefAttributeName("loaderName", new UpgradePackageSyntaxVersionConstraints("PY1")/*aConstraints*/);
    public static final LoadModuleRefAttributeName DeviceLoaderName                         = new LoadModuleRefAttributeName("deviceLoaderName", new UpgradePackageSyntaxVersionConstraints("PY1")/*aConstraints*/);
	public static final LoadModuleRefAttributeName DeviceLoaderInformation                  = new LoadModuleRefAttributeName("deviceLoaderInformation", new UpgradePackageSyntaxVersionConstraints("PY1")/*aConstraints*/);
	/**
	 * Both restart attributes are Int-typed and version-constrained, and validate limits them to
	 * the range -1 to 65535 inclusive.
	 */
	public static final LoadModuleRefAttributeName RestartCounterLimit			   			= new LoadModuleRefAttributeName("restartCounterLimit", new UpgradePackageSyntaxVersionConstraints("PAG1")/*aConstraints*/, Type.Int);
	public static final LoadModuleRefAttributeName RestartTimer					   			= new LoadModuleRefAttributeName("restartTimer", new UpgradePackageSyntaxVersionConstraints("PAG1")/*aConstraints*/, Type.Int);


	/**
	 * Default type for constants built without one, and validate tests every non-null value
	 * against it before any per-name rule.
	 */
	private Type typeOfValue = Type.String;
	/**
	 * The length bounds stay 0 unless the five-argument constructor sets them, and they are read
	 * only on the ProductNumber and Revision branch.
	 */
	private int minLength = 0;
	private int maxLength = 0;
	/**
	 * Upper length limits, in characters, for deviceLoaderName and deviceLoaderInformation;
	 * neither attribute has a lower limit.
	 */
	private static final int DeviceLoaderNameMaxLength = 80;
	private static final int DeviceLoaderInformationMaxLength = 255;

	private LoadModuleRefAttributeName(String aName) {
		super(aName);
	}

	private LoadModuleRefAttributeName(String aName, UpgradePackageSyntaxVersionConstraints aConstraints) {
		super(aName, aConstraints);
	}

	private LoadModuleRefAttributeName(String aName, boolean mandatory, Type aType) {
		super(aName,mandatory);
		typeOfValue=aType;
	}

	private LoadModuleRefAttributeName(String aName, UpgradePackageSyntaxVersionConstraints aConstraints,Type aType) {
		super(aName, aConstraints);
		typeOfValue=aType;
	}

	private LoadModuleRefAttributeName(String aName, boolean mandatory,Type type, int minLength, int maxLength) {
		super(aName,mandatory);
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	/**
	 * This is an overload, not an override of Object.equals: it compares this name with the other
	 * constant's name string, and a null argument throws NullPointerException.
	 */
	public boolean equals(LoadModuleRefAttributeName aLoadModuleRefAttributeName) {
		return super.equals(aLoadModuleRefAttributeName.getValue());
	}

	/**
	 * Verifies that all attributes in aList are valid.
	 * @param aList
	 * @return An array of all invalid attribute names.
	 */
	public static String[]
	               verifyNames(AttributeList aList) {
		// The array must list every constant, since any name left out here would be returned as
		// invalid even though a constant exists for it.
		String[] returnNames = verifyNames(aList,
				new String[] {Tag.getValue(),
				ProductNumber.getValue(),
				Revision.getValue(),
				ProgramMemoryPoolSize.getValue(),
				ProgramMemoryHeapSize.getValue(),
				ProgramInstances.getValue(),
				LoaderName.getValue(),
				DeviceLoaderName.getValue(),
				DeviceLoaderInformation.getValue(),
				RestartCounterLimit.getValue(),
				RestartTimer.getValue()});
		return returnNames;
	}

	/**
	 * Validates the attribute's value.
	 * @param aValue
	 * @param aLocator
	 * @throws ValidateException
	 */
	public void validate(String aValue, Locator aLocator, boolean anIsTransform) throws ValidateException {
		// The trace message is built only when level 25 is enabled, which avoids the string
		// concatenation otherwise.
		if (UpgradeTrace.valid(getClass(), 25)) {
			UpgradeTrace.debug(getClass(),25, "validate(String aValue, Locator aLocator, boolean anIsTransform)","aValue: " + aValue + "\n\t" + "anIsTransform: " + anIsTransform);
		}

		// The inherited check runs first for every value, null included, with LoadModuleRef as the
		// element name used in messages.
		super.validate(PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), aValue, aLocator);
		// A null value stops here, so only the inherited check applies to an absent attribute.
		if (aValue != null) {
			// Check that the attribute has the correct type:
			if (!typeOfValue.isValid(aValue)) {
				// A value of the wrong type is reported and none of the per-name rules run, so the
				// Integer parsing further down only sees values the Int type accepted.
				super.errorUnexpectedAttributeFormat(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue,typeOfValue.getValue(), aLocator);
			} else {
				// The attribute has the correct type:

				// Some of the attributes have to be checked in a special way:
				if (super.getValue().equals(Tag.getValue())) {
					// Check for white-space characters:
					int posWhiteSpace = aValue.lastIndexOf(" ");
					// Only the space character is searched, and the last one is reported as a
					// 1-based position: for "a b c", lastIndexOf gives 3 and the message says
					// position 4.
					if (posWhiteSpace != -1) {
						String msgSuffix = "\n\n\tThis attribute must not contain white-space characters.\n\t" + "The attribute contains a white-space character at position " + (posWhiteSpace + 1) + ".";
						errorIllegalAttributeValue(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue, msgSuffix, aLocator);
					}
				} else if (super.getValue().equals(ProductNumber.getValue()) || super.getValue().equals(Revision.getValue())) {
					
					// Length must be within a certain range:
					AttributeValueValidator.validateLength(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue, aLocator, minLength, maxLength);
				} else if (super.getValue().equals(ProgramInstances.getValue())) {
					// ProgramInstances has no local rule, so its value check is delegated
					// entirely.
					ProgramInstancesValue.validate(aValue, aLocator);	
				} else if (super.getValue().equals(LoaderName.getValue())) {
					// A false result from the loader-name check is reported as an illegal value,
					// with anIsTransform passed through to the error helper.
					if (!LoadModuleRefLoaderNameValue.validate(aValue)) {
						super.errorIllegalAttributeValue(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue, aLocator, anIsTransform);
					}	
				} else if (super.getValue().equals(DeviceLoaderName.getValue())) {
					// Only the upper bound is checked: an 80-character name passes and an
					// 81-character one is out of range.
					if (aValue.length() > DeviceLoaderNameMaxLength) {
						super.errorAttributeValueOutOfRange(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue, "Max length: " + DeviceLoaderNameMaxLength, aLocator);
					}
				} else if (super.getValue().equals(DeviceLoaderInformation.getValue())) {
					// The same single upper-bound check applies here, with 255 characters as the
					// limit.
					if (aValue.length() > DeviceLoaderInformationMaxLength) {
						super.errorAttributeValueOutOfRange(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue, "Max length: " + DeviceLoaderInformationMaxLength, aLocator);
					}
				} else if (super.getValue().equals(RestartCounterLimit.getValue())) {
					// The range is -1 to 65535 inclusive: "-2" fails the first test, "65536" fails
					// the second, and "-1" and "0" both pass.
					if (new Integer(aValue).intValue() < -1) {
						errorIllegalAttributeValue(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue, "\n\n\tThis attribute must be greater than or equal to -1.", aLocator);
					} else if (new Integer(aValue).intValue() > 65535) {
						errorIllegalAttributeValue(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue, "\n\n\tThis attribute must be less than or equal to 65535.", aLocator);
					}
				} else if (super.getValue().equals(RestartTimer.getValue())) {
					// Same bounds and messages as RestartCounterLimit.
					if (new Integer(aValue).intValue() < -1) {
						errorIllegalAttributeValue(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue, "\n\n\tThis attribute must be greater than or equal to -1.", aLocator);
					} else if (new Integer(aValue).intValue() > 65535) {
						errorIllegalAttributeValue(getClass(),"validate(String aValue, Locator aLocator)", PiuTypeLoadListSubElementName.LoadModuleRef.getValue(), super.getValue(), aValue, "\n\n\tThis attribute must be less than or equal to 65535.", aLocator);
					}
				}
			} // else

		} // if (aValue != null)

	} // void validate(...)

} // class LoadModuleRefAttributeName
