package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The class <code>RepertoireReplacementSubElementName</code> is a Java DOM class that describes the sub 
 * elements of the element <i>RepertoireReplacement</i>, as it is defined in the ESA DTD.
 * It is an extension of the class <i>ElementProperty</i>.
 */
public class RepertoireReplacementSubElementName extends ElementProperty {
    /**
     * The element's sub elements defined as public static
     */
    public static final RepertoireReplacementSubElementName OldRep = new RepertoireReplacementSubElementName("OldRep", true);
    /**
     * Both OldRep and NewRep are declared with the many flag, so several of each are allowed.
     */
    public static final RepertoireReplacementSubElementName NewRep = new RepertoireReplacementSubElementName("NewRep", true);

    /**
     * Creates a <i>RepertoireReplacementSubElementName</i> object called from the 
     * <i>static</i> declarations of the class.
     * 
     * @param aValue, the <i>String</i> of the element's name.
     * @param isMany, a <i>boolean</i> that defines if there can be several of the element.
     */
    private RepertoireReplacementSubElementName(String aValue, boolean isMany) {
        // This is the only constructor, so every sub element name here states its multiplicity
        // explicitly.
        super(aValue, isMany);
    }


    /**
     * Returns a <i>boolean</i> with the result of comparing the name of this with another element.
     * 
     * @param anElementName, the <i>RepertoireReplacementSubElementName</i> to compare.
     * @return <i>boolean</i> <code>true</code> if present element equals <i>anElementName</i>,
     *         otherwise returns <code>false</code>.
     */
    public boolean equals(RepertoireReplacementSubElementName anElementName) {
        // This overloads equals rather than overriding it. It compares by name string, and a null
        // argument throws NullPointerException.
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
        // Failures are reported under the RepertoireReplacement parent element name.
        super.validate(ExplicitReplacementSubElementName.RepertoireReplacement.getValue(), aCollection, aLocatorData);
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
        // This is the single-parent check, reported under RepertoireReplacement.
        super.validate(ExplicitReplacementSubElementName.RepertoireReplacement.getValue(), parent, aLocatorData);
    }
}
