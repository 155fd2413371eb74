package se.elnolia.cello.sudom.parser.dom.installsequence;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Names of the children allowed under SoftJvmUpgrade; both are created as not mandatory, so either
 * may be absent.
 */
public class SoftJvmUpgradeSubElementName extends ElementProperty {

    /**
     * The optional LoadJavaLM sub element.
     */
    public static final SoftJvmUpgradeSubElementName LoadJavaLM = new SoftJvmUpgradeSubElementName("LoadJavaLM", false);

    /**
     * The optional UnloadJavaLM sub element.
     */
    public static final SoftJvmUpgradeSubElementName UnloadJavaLM = new SoftJvmUpgradeSubElementName("UnloadJavaLM", false);

    // ************************************************************* CONSTRUCTOR

    private SoftJvmUpgradeSubElementName(String name, boolean isMandatory) {
        // The private constructor keeps LoadJavaLM and UnloadJavaLM the only instances.
        super(name, isMandatory);
    }

    // ************************************************************* PUBLIC METHODS

    /**
     * @param base
     *            SoftJvmUpgrade sub element type.
     * 
     * @return true when same name, otherwise false.
     */
    public boolean equals(SoftJvmUpgradeSubElementName base) {
        // Compares names only; a null base throws.
        return super.equals(base.getValue());
    }

    /**
     * Validates the SoftJvmUpgrade sub element for a SoftJvmUpgrade element.
     */
    public void validate(Collection elementCollection, Locator aLocator) throws ValidateException {
        // Errors name the SoftJvmUpgrade parent, so the message points at the element holding the
        // children.
        super.validate(InstallStepSubElementName.SoftJvmUpgrade.getValue(), elementCollection, aLocator);
    }

    /**
     * Validate this SoftJvmUpgrade sub element of a SoftJvmUpgrade element.
     */
    public void validate(ParsedData objectCollection, Locator aLocator) throws ValidateException {
          super.validate(InstallStepSubElementName.SoftJvmUpgrade.getValue(), objectCollection, aLocator);
    }

}
