package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;

public class NewSubrackProdTypeAttributeName extends AttributeProperty {

    static
    public final NewSubrackProdTypeAttributeName ProductNumber = new NewSubrackProdTypeAttributeName("productNumber", true);
    static
    public final NewSubrackProdTypeAttributeName Revision = new NewSubrackProdTypeAttributeName("revision", true);

    private NewSubrackProdTypeAttributeName(final String aValue, final boolean isMandatory) {
        super(aValue, isMandatory);
    }

    public boolean equals(final NewSubrackProdTypeAttributeName aName) {
        // Only the attribute names are compared. aName must not be null.
        return super.equals(aName.getValue());
    }

    /**
     * Check that a certain value conform to the expected value.
     *
     * @param aValue attribute value to check.
     * @param aLocator locator.
     */
    public void validate(String aValue, org.xml.sax.Locator aLocator) throws se.elnolia.cello.sudom.parser.exceptions.ValidateException {
        // A null value triggers an error only for mandatory names. An optional name with no value
        // passes.
        if (aValue == null) {
            if (isMandatory) {
                errorAttributeMissing(NewSubrackProdTypeAttributeName.class, "validate(String aValue, Locator aLocator)", SubrackProdTypeReplacementSubElementName.NewSubrackProdType.getValue(), super.getValue(), aLocator);
            }
        } else if (getValue().equals(ProductNumber.getValue())) {
            se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewSubrackProdTypeProductNumberValue.validate(aValue, aLocator);
        } else if (getValue().equals(Revision.getValue())) {
            se.elnolia.cello.sudom.parser.dom.explicitreplacement.NewSubrackProdTypeRevisionValue.validate(aValue, aLocator);
        }
    }

    /**
     * Check if all names in an attribute list is conform to the set of expected names
     * associated with an element.
     *
     * @param anAttributeList attribute list to verify.
     * @return an array with all names that don't conform. If everything is OK an array with length=0 is returned.
     */
    static
    public String[] verifyNames(org.xml.sax.AttributeList anAttributeList) {
        // The array lists the only accepted attribute names for this element. Any other name is
        // returned as undue.
        return verifyNames(anAttributeList, new String[] {
            ProductNumber.getValue(),
            Revision.getValue()
        });
    }

}
