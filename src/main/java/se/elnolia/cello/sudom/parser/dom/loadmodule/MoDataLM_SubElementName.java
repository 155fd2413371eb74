/*
 * Names the sub-elements allowed inside a MoDataLM element as a fixed set of constants, built
 * through private constructors so no other code can create instances. Each constant carries its
 * name and, optionally, a mandatory flag or syntax-version constraints kept by ElementProperty,
 * and the two validate overloads check a collection of names or parsed data against those
 * properties with MoDataLM as the enclosing element name.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class MoDataLM_SubElementName
extends ElementProperty {

    private MoDataLM_SubElementName (String aName,
                                     boolean aIsMandatory) {

        super(aName,
              aIsMandatory);
    }

    private MoDataLM_SubElementName (String aName,
                                     UpgradePackageSyntaxVersionConstraints aSyntaxVersionConstraints) {

        super(aName,
              aSyntaxVersionConstraints);
    }

    private MoDataLM_SubElementName (String aName) {

        super(aName);
    }

    /**
     * Overloads rather than overrides Object.equals and compares by name string only; a null
     * argument throws NullPointerException when getValue is called on it.
     */
    public boolean equals (MoDataLM_SubElementName aMoDataLM_SubElementName) {

        return super.equals(aMoDataLM_SubElementName.getValue());
    }

    /**
     * Supplies MoDataLM as the enclosing element name for the inherited check, so reported
     * problems name that element.
     */
    public void validate (Collection aDocumentObjectNameCollection,
                          Locator     aLocator)
    throws ValidateException {

        super.validate(LoadModuleSubElementName.MoDataLM.getValue(),
                       aDocumentObjectNameCollection,
                       aLocator);
    }

    public void validate (ParsedData aParsedData,
                          Locator    aLocator)
    throws ValidateException {

        super.validate(LoadModuleSubElementName.MoDataLM.getValue(),
                       aParsedData,
                       aLocator);
    }

    //- Top-level sub-elements -////////////////////////////////////////////////////////////
    public static final MoDataLM_SubElementName DistributedFunctionality   = new MoDataLM_SubElementName("DistributedFunctionality",
                                                                                                        new UpgradePackageSyntaxVersionConstraints("PM1"));
    //- Top-level sub-elements -////////////////////////////////////////////////////////////

}
