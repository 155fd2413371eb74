package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The class <code>PiuTypeReplacementSubElementName</code> is a Java DOM class that describes the sub 
 * elements of the element <i>PiuTypeReplacement</i>, as it is defined in the ESA DTD.
 * It is an extension of the class <i>ElementProperty</i>.
 */
public class PiuTypeReplacementSubElementName extends ElementProperty {
    /**
     * The element's sub elements defined as public static
     */
    public static final PiuTypeReplacementSubElementName OldPiuType = new PiuTypeReplacementSubElementName("OldPiuType", true);
    /**
     * Only OldPiuType is declared with the many flag. NewPiuType uses the single-argument
     * constructor and so takes whatever multiplicity ElementProperty gives by default.
     */
    public static final PiuTypeReplacementSubElementName NewPiuType = new PiuTypeReplacementSubElementName("NewPiuType");

    /**
     * Creates a <i>PiuTypeReplacementSubElementName</i> object called from the 
     * <i>static</i> declarations of the class.
     * 
     * @param aValue, the <i>String</i> of the element's name.
     */
    private PiuTypeReplacementSubElementName(String aValue) {
        // No multiplicity is passed here, so the default comes from ElementProperty.
        super(aValue);
    }


    /**
     * Creates a <i>PiuTypeReplacementSubElementName</i> object called from the 
     * <i>static</i> declarations of the class.
     * 
     * @param aValue, the <i>String</i> of the element's name.
     * @param isMany, a <i>boolean</i> that defines if there can be several of the element.
     */
    private PiuTypeReplacementSubElementName(String aValue, boolean isMany) {
        super(aValue, isMany);
    }


    /**
     * Returns a <i>boolean</i> with the result of comparing the name of this with another element.
     * 
     * @param anElementName, the <i>PiuTypeReplacementSubElementName</i> to compare.
     * @return <i>boolean</i> <code>true</code> if present element equals <i>anElementName</i>,
     *         otherwise returns <code>false</code>.
     */
    public boolean equals(PiuTypeReplacementSubElementName anElementName) {
        // This overloads equals rather than overriding equals(Object). It compares this element's
        // name with the name string of the argument, and a null argument throws
        // NullPointerException.
        return super.equals(anElementName.getValue());
    }


    /**
     * Validates multiple elements (a <i>Collection</i>) after parsing is complete.
     * 
     * @param aCollection, a <i>Collection</i> of this element.
     * @param aLocatorData, a <i>Locator</i> of this element.
     * @exception se.elnolia.cello.sudom.parser.exceptions.ValidateException 
     *          if the element or sub elements are incorrect and cannot be used as input data.
     */
    public void validate(Collection aCollection, Locator aLocatorData) throws ValidateException {
        // The parent element name, PiuTypeReplacement, is passed so that a validation failure can
        // name the element that holds the faulty list.
        super.validate(ExplicitReplacementSubElementName.PiuTypeReplacement.getValue(), aCollection, aLocatorData);
    }


    /**
     * Validates element after parsing is complete.
     * 
     * @param parent, the parent to this element.
     * @param aLocatorData, a <i>Locator</i> of this element.
     * @exception se.elnolia.cello.sudom.parser.exceptions.ValidateException 
     *          if the element or sub elements are incorrect and cannot be used as input data.
     */
    public void validate(ParsedData parent, Locator aLocatorData) throws ValidateException {
        // This is the single-parent form of the check, again reported under the PiuTypeReplacement
        // element name.
        super.validate(ExplicitReplacementSubElementName.PiuTypeReplacement.getValue(), parent, aLocatorData);
    }
}
