package se.elnolia.cello.sudom.parser.dom;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class implements the functionality required for the UpgradePackageAttributeName.
 * 
 */

public class UpgradePackageAttributeName extends AttributeProperty
{

    /**
     * Creates an instance of UpgradePackageAttributeName.
     * @param value name of UpgradePackage attribute
     */
    private UpgradePackageAttributeName(String value)
    {
        // Attributes made through this constructor have no syntax version constraint.
        super(value);
    }

    /**
     * Creates an instance of UpgradePackageAttributeName.
     * @param value name of UpgradePackage attribute
     * @param constraint constraints on an syntaxVersion of UpgradePackage attribute value
     */
    private UpgradePackageAttributeName(String value, UpgradePackageSyntaxVersionConstraints constraint)
    {
        // The constraint ties the attribute to a syntax version, for example "PS1" for hwSensitive
        // and "PAC1" for isSignedSW.
        super(value, constraint);
    }

    /**
     * This implementation overrides the equals method inherited from parent type. The types
     * of the parameters have been narrowed to UpgradePackageAttributeName, which is correct for the AttributeProperty
     * attributes of the Attributes UpgradePackageAttributeName.

     * @param aCompareValue compare value
     * @return  boolean
     */

    public boolean equals(UpgradePackageAttributeName aCompareValue)
    {
        // This is an overload, not an override of Object.equals; it compares the wrapped string
        // values.
        return super.equals(aCompareValue.getValue());
    }

    /**
     * Verifies the names in the attribute list against the known
     * UpgradePackage attribute names.

     * @param aAttributeList The input attribute list
     * @return  The wanted elements in an array
     */

    public static String[] verifyNames(AttributeList aAttributeList)
    {
        // Every new attribute constant must be added to this list as well as to validate, or it
        // will be reported as unknown.
        return verifyNames(aAttributeList, new String[] {HW_sensitive.getValue(), Type.getValue(), IgnoreUnknownAttributes.getValue(), IgnoreUnknownElements.getValue(), SyntaxVersion.getValue(), TransformUnknownValues.getValue(), IsSignedSW.getValue(), IsObsoleteLmUP.getValue()});
    }

    /**
     * Validates the given value of this UpgradePackage attribute.

     * @param aValue aAttributeList value
     * @param aLocator  locator data
     * @throws ValidateException validate exceptions
     */

    public void validate(String aValue, Locator aLocator) throws ValidateException
    {
        // The common checks in the parent run first; a missing mandatory attribute is handled only
        // after them.
        super.validate(RootElementName.UpgradePackage.getValue(), aValue, aLocator);
        // An absent optional attribute is accepted with no further checks.
        if (aValue == null)
        {
            if (isMandatory)
            {
                errorAttributeMissing(getClass(), "validate(String aValue, Locator aLocator)", RootElementName.UpgradePackage.getValue(), super.getValue(), aLocator);
            }
        }
        else
        {
            // The value is checked by whichever constant this instance is. A name with no branch
            // here has its value accepted unchecked.
            if (getValue().equals(Type.getValue()))
            {
                UpgradePackageTypeValue.validate(aValue, aLocator);
            }
            else if (getValue().equals(IgnoreUnknownAttributes.getValue()))
            {
                UpgradePackageIgnoreUnknownAttributesValue.validate(aValue, aLocator);
            }
            else if (getValue().equals(IgnoreUnknownElements.getValue()))
            {
            	UpgradePackageIgnoreUnknownElementsValue.validate(aValue, aLocator);
            }
            else if (getValue().equals(SyntaxVersion.getValue()))
            {
                UpgradePackageSyntaxVersionValue.validate(aValue, aLocator);
            }
            else if (getValue().equals(HW_sensitive.getValue()))
            {
                HwSensitiveValue.validate(aValue, aLocator);
            }
            else if(getValue().equals(TransformUnknownValues.getValue()))
    		{
    			UpgradePackageTransformUnknownValuesAttributeValue.validate(aValue, aLocator);
    		}
            else if(getValue().equals(IsSignedSW.getValue()))
    		{
    			UpgradePackageIsSignedSWValue.validate(aValue, aLocator);
    		}
            else if(getValue().equals(IsObsoleteLmUP.getValue()))
            {
                UpgradePackageIsObsoleteLmUP_Value.validate(aValue, aLocator);
            }
        }
    }

    /**
     * Attribute.
     */
    public final static UpgradePackageAttributeName HW_sensitive = new UpgradePackageAttributeName("hwSensitive", new UpgradePackageSyntaxVersionConstraints("PS1"));
    /**
     * Attribute.
     */
    public final static UpgradePackageAttributeName Type = new UpgradePackageAttributeName("type");
    /**
     * Attribute.
     */
    public final static UpgradePackageAttributeName IgnoreUnknownAttributes = new UpgradePackageAttributeName("ignoreUnknownAttributes");
    /**
     * Attribute.
     */
    public final static UpgradePackageAttributeName IgnoreUnknownElements = new UpgradePackageAttributeName("ignoreUnknownElements");
    /**
     * Attribute.
     */
    public final static UpgradePackageAttributeName SyntaxVersion = new UpgradePackageAttributeName("syntaxVersion");
    
    /**
     * Attribute.
     */
    public final static UpgradePackageAttributeName TransformUnknownValues = new UpgradePackageAttributeName("transformUnknownValues");
    /**
     * Attribute.
     */
    public final static UpgradePackageAttributeName IsSignedSW= new UpgradePackageAttributeName("isSignedSW", new UpgradePackageSyntaxVersionConstraints("PAC1"));
    /**
     * Attribute.
     */
    public final static UpgradePackageAttributeName IsObsoleteLmUP= new UpgradePackageAttributeName("isObsoleteLmUp");
}
