/*
 * Names the child elements of a NodeTypeSpecificPiuTypeList and forwards their checks to
 * ElementProperty with the parent element name filled in.
 */
package se.elnolia.cello.sudom.parser.dom.nodetypespecificpiutypelist;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

//
// SUDOM PARSER
//
public class NodeTypeSpecificPiuTypeListSubElementName extends ElementProperty
{

    /**
     * The only child rule defined here; NodeTypeSpecificPiuTypeList.validate() uses it for its
     * whole PiuTypeRef list.
     */
    public static final NodeTypeSpecificPiuTypeListSubElementName PiuTypeRef = new NodeTypeSpecificPiuTypeListSubElementName(true,"PiuTypeRef");


    /**
     * Constructor
     */
    private NodeTypeSpecificPiuTypeListSubElementName(boolean aCheckValue, String aValue) {
	// Takes its arguments in the reverse order of the ElementProperty constructor it calls, so the
	// flag comes first here.
	super(aValue, aCheckValue);
    }

    /**
     * Builds an element rule tied to syntax version constraints instead of the boolean flag.
     */
    public NodeTypeSpecificPiuTypeListSubElementName(UpgradePackageSyntaxVersionConstraints anUpgradePackageSyntaxVersionConstraints, String anElementName) {
	super(anElementName, anUpgradePackageSyntaxVersionConstraints);
    }
    
    /**
     * validate
     */
    public void validate(Collection aParsedDataCollection,
			 Locator aLocator) 
    throws ValidateException 
    {
	// Collection form, which checks all child objects of this kind together.
	super.validate("NodeTypeSpecificPiuTypeList", aParsedDataCollection, aLocator);
    }


    /**
     * validate
     */
    public void validate(ParsedData aParsedData, Locator aLocator) 
    throws ValidateException 
    {
	// Single-object form of the same check, with the same parent element name.
	super.validate("NodeTypeSpecificPiuTypeList", aParsedData, aLocator);
    }
    
    
}
