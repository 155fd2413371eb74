/*
 * Lists the default PIU role values and tells whether a given value may be used with the syntax
 * version of the document being parsed.
 */
package se.elnolia.cello.sudom.parser.dom.piutype;

import java.util.HashMap;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

//
//SUDOM PARSER
//
public class DefaultPiuRole extends Enumer {



    /**
     * Maps role text to its syntax version constraints, and only roles built with constraints are
     * entered. It must stay declared before the constants, because static fields initialise in
     * order and the two-argument constructor writes into this map.
     */
    private static HashMap myAttributeValueSyntaxVersionConstraints = new HashMap();
    
    /**
     * Roles without constraints are never put in the map, so isAllowed returns true for them under
     * any syntax version.
     */
    public static final DefaultPiuRole MP       = new DefaultPiuRole("mp");
    public static final DefaultPiuRole BP       = new DefaultPiuRole("bp");
    public static final DefaultPiuRole CMXB     = new DefaultPiuRole("cmxb", new UpgradePackageSyntaxVersionConstraints("PU1"));
    public static final DefaultPiuRole OTHERS   = new DefaultPiuRole("others", new UpgradePackageSyntaxVersionConstraints("PU1"));
    public static final DefaultPiuRole GP       = new DefaultPiuRole("gp", new UpgradePackageSyntaxVersionConstraints("PAF1"));
    
    private DefaultPiuRole(String aValue) {
	super(aValue);
}
    private DefaultPiuRole(String aValue, UpgradePackageSyntaxVersionConstraints anUpgradePackageSyntaxVersionConstraints) {
	super(aValue);
	myAttributeValueSyntaxVersionConstraints.put(aValue, anUpgradePackageSyntaxVersionConstraints);
    }

    /**
     * Looks up the raw attribute text, so any text without a map entry is allowed, including text
     * that matches no role.
     */
    public static boolean isAllowed(String anAttributeValue) throws ValidateException{
	
	UpgradePackageSyntaxVersionConstraints attributeValueSyntaxVersionConstraint = (UpgradePackageSyntaxVersionConstraints) myAttributeValueSyntaxVersionConstraints.get(anAttributeValue);
	if(attributeValueSyntaxVersionConstraint == null)
	    return true;
	
	// Compares the syntax version held by the shared CommonDocumentObjectInformation instance with
	// the constraints stored for this role.
	return UpgradePackageSyntaxVersionValue.isAllowed(CommonDocumentObjectInformation.getInstance().getSyntaxVersion(),attributeValueSyntaxVersionConstraint); 
    }

}
