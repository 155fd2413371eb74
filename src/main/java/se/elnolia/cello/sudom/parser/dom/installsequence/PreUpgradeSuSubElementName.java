package se.elnolia.cello.sudom.parser.dom.installsequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Name of a sub element allowed under PreUpgradeSu, checked through the ElementProperty base.
 */
public class PreUpgradeSuSubElementName extends ElementProperty {

    /**
     * The AddJavaLM sub element.
     */
    public static final PreUpgradeSuSubElementName AddJavaLM = new PreUpgradeSuSubElementName("AddJavaLM");

    /**
     * The RemoveJavaLM sub element.
     */
    public static final PreUpgradeSuSubElementName RemoveJavaLM = new PreUpgradeSuSubElementName("RemoveJavaLM");

    /**
     * Public, so further names can be made beside the two constants; takes the name only, unlike
     * SoftJvmUpgradeSubElementName which also passes a mandatory flag.
     */
    public PreUpgradeSuSubElementName(String name) {
        super(name);
    }

    /**
     * @param base
     *            The sub element.
     * @return true when same name, otherwise false.
     */
    public boolean equals(PreUpgradeSuSubElementName base) {
        // Compares names only, so two distinct instances with the same name are equal; a null base
        // throws.
        return super.equals(base.getValue());
    }

    /**
     * Validates all the PreUpgradeSu sub elements.
     */
    public void validate(Collection elementCollection, Locator aLocator) throws ValidateException {
        // Reports failures against the PreUpgradeSu parent name, not this sub element's name.
        super.validate(InstallStepSubElementName.PreUpgradeSu.getValue(), elementCollection, aLocator);
    }

    /**
     * Validates this sub element of the PreUpgradeSu element.
     */
    public void validate(ParsedData objectCollection, Locator aLocator) throws ValidateException {
          super.validate(InstallStepSubElementName.PreUpgradeSu.getValue(), objectCollection, aLocator);
    }

}
