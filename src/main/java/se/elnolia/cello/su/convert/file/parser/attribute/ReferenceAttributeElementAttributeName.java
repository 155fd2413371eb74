package se.elnolia.cello.su.convert.file.parser.attribute;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.action.AttributeParentSubElementName;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Holds the attribute names allowed on a reference attribute element; each constant is one name
 * and whether the superclass treats it as mandatory.
 */
public class ReferenceAttributeElementAttributeName extends XmlProperty {
	public static final ReferenceAttributeElementAttributeName Name = new ReferenceAttributeElementAttributeName("name", true);
	public static final ReferenceAttributeElementAttributeName Value = new ReferenceAttributeElementAttributeName("value", true);
	/**
	 * All three names are passed as mandatory, so a reference element needs a name, a value and an
	 * isAvcNotifier attribute.
	 */
	public static final ReferenceAttributeElementAttributeName IsAvcNotifier = new ReferenceAttributeElementAttributeName("isAvcNotifier", true);
	
	/**
	 * The ReferenceAttributeElementAttributeName constructor ...
	 * <BR>
	 * The normal ReferenceAttributeElementAttributeName
	 * <BR>
	 * @param aName ...
	 * @param anIsMandatory ...
	 */
	private ReferenceAttributeElementAttributeName(String aName, boolean anIsMandatory) {
		super(aName, anIsMandatory);
	}	
	
	/**
	 * The validate method is used ...
	 * <BR>
	 * The validate normal is by throwing ValidateException if it is error by throw the Exception it can not continue.
	 * <BR>
	 * @param anAttributeValue ...
	 * @param aLocator ...
	 * @throws ValidateException ...
	 */
	public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "validate(String anAttributeValue, Locator aLocator", "anAttributeValue: " + anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}
		// Errors are reported against the unconverted file path and the reference attribute
		// element name, so a message points at the source file and element.
		super.validate(UpgradeConvertFileInfoContainer.getUnConvertFilePath(), AttributeParentSubElementName.ReferenceAttribute.getValue(), anAttributeValue, aLocator);
	}	
	
	
    //  Static methods.
    //
    // -----------------------------------------------------------
	
	/**
	 * The verifyNames method is used ...
	 * <BR>
	 * The verifyNames normal is by returning an array of attribute names.
	 *  By using this method you can verify the names of the attributes in the AttributeList
	 * <BR>
	 * @param anAttributeList ...
	 * @return String[] ...
	 */
	public static String[] verifyNames(AttributeList anAttributeList) {
		// Every name listed here is accepted; an attribute not in this list is returned as unknown
		// for the caller to report.
		return verifyNames(anAttributeList, new String[] {Name.getValue(), Value.getValue(), IsAvcNotifier.getValue()});
	}
}
