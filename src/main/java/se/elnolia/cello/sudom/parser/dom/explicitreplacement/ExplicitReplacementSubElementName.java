/*
 * Defines the fixed set of child element names an ExplicitReplacement may contain, one constant
 * per child kind, each carrying its name string and the occurrence rule kept by ElementProperty.
 * ExplicitReplacement.create matches incoming tag names against these values, and
 * ExplicitReplacement.validate calls their validate methods to check how many children of each
 * kind were parsed.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Sub Element names of ExplicitReplacement element
 */
public class ExplicitReplacementSubElementName extends ElementProperty {
    // Define all element names.
    public static final ExplicitReplacementSubElementName UpgradeCaseRef = new ExplicitReplacementSubElementName("UpgradeCaseRef", true);
    public static final ExplicitReplacementSubElementName RepertoireReplacement = new ExplicitReplacementSubElementName("RepertoireReplacement");
    public static final ExplicitReplacementSubElementName RpuAddition = new ExplicitReplacementSubElementName("RpuAddition");
    public static final ExplicitReplacementSubElementName LoadModuleReplacement = new ExplicitReplacementSubElementName("LoadModuleReplacement");
    public static final ExplicitReplacementSubElementName PiuTypeReplacement = new ExplicitReplacementSubElementName("PiuTypeReplacement");
    public static final ExplicitReplacementSubElementName SubrackProdTypeReplacement = new ExplicitReplacementSubElementName("SubrackProdTypeReplacement");
    // Private Constructors
    private ExplicitReplacementSubElementName(final String anElementName, boolean mandatory) {
        // The constructors are private, so the six constants are the only instances.
        // UpgradeCaseRef is the only one built through this form with its mandatory flag.
        super(anElementName, mandatory);
    }

    private ExplicitReplacementSubElementName(final String anElementName) {
        super(anElementName);
    }

    // Public methods
    public boolean equals(final ExplicitReplacementSubElementName anElementName) {
        // This is an overload taking this type, not an override of Object.equals. It compares
        // against the other constant's name string, so a null argument throws
        // NullPointerException.
        return super.equals(anElementName.getValue());
    }

    public void validate(final Collection aCollection,
                         final Locator aLocator) throws ValidateException {
        super.validate("ExplicitReplacement", aCollection, aLocator);
    }

    public void validate(final ParsedData aData,
                         final Locator aLocator) throws ValidateException {
        super.validate("ExplicitReplacement", aData, aLocator);
    }
}
