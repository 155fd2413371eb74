/*
 * Defines the two child elements allowed inside a LoadModuleReplacement element, OldLM and NewLM,
 * each built with the mandatory flag set to true. Both validate overloads pass
 * LoadModuleReplacement as the parent element name to the inherited ElementProperty checks, one
 * for a collection of elements and one for a ParsedData.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class LoadModuleReplacementSubElementName extends ElementProperty
{
    
    /**
     * The constructor is private, so these two constants are the only instances and are shared
     * wherever the element names are needed.
     */
    public static final LoadModuleReplacementSubElementName OldLM = new LoadModuleReplacementSubElementName("OldLM", true);
    public static final LoadModuleReplacementSubElementName NewLM = new LoadModuleReplacementSubElementName("NewLM", true);
    
    
    private LoadModuleReplacementSubElementName(String anElementName, boolean aboMandatory)
    {
        super(anElementName, aboMandatory);
    }

    
    
    /**
     * Compares by the name string from getValue(), so OldLM equals only OldLM and NewLM equals
     * only NewLM.
     */
    public boolean equals(LoadModuleReplacementSubElementName aLoadModuleReplacementSubElementName)
    {
        return super.equals(( (LoadModuleReplacementSubElementName) aLoadModuleReplacementSubElementName).getValue());
    }



    public void validate(Collection theElements, Locator aLocator)
    throws ValidateException
    {
        super.validate(ExplicitReplacementSubElementName.LoadModuleReplacement.getValue(), theElements, aLocator);
    }



    public void validate(ParsedData aParsedData, Locator aLocator)
    throws ValidateException
    {
        super.validate(ExplicitReplacementSubElementName.LoadModuleReplacement.getValue(), aParsedData, aLocator);
    }
}
