package se.elnolia.cello.sudom.parser.dom;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * A data type representing the elements in the enumeration UpgradePackageAttributeValue.
 * 
 */

public class UpgradePackageAttributeValue extends Enumer {

    /**
     * Creates an instance of UpgradePackageAttributeValue.
     */
    private UpgradePackageAttributeValue(String aValue)
    {
        // The constructor is private, so the four constants below are the only instances.
        super(aValue);
    }

    /**
     * This implementation overrides the equals method inherited from parent type. The types
     * of the parameters have been narrowed to UpgradePackageAttributeValue, which is correct for the Enumer
     * attributes of the Enumeration UpgradePackageAttributeValue.

     * @param aCompareValue compare value
     * @return  boolean
     */

    public boolean equals(UpgradePackageAttributeValue aCompareValue)
    {
        // This is an overload of Object.equals that compares the string values; a null argument
        // throws.
        return super.equals(aCompareValue.getValue());
    }

    /**
     * Enumeration.
     */
    public final static UpgradePackageAttributeValue Delta = new UpgradePackageAttributeValue("delta");
    /**
     * Enumeration.
     */
    public final static UpgradePackageAttributeValue Selective = new UpgradePackageAttributeValue("selective");
    /**
     * Enumeration.
     */
    public final static UpgradePackageAttributeValue No = new UpgradePackageAttributeValue("no");
    /**
     * Enumeration.
     */
    public final static UpgradePackageAttributeValue Yes = new UpgradePackageAttributeValue("yes");


}
