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
 * Holds the attribute names allowed on a string attribute element; all three are mandatory.
 */
public class StringAttributeElementAttributeName extends XmlProperty {
	public static final StringAttributeElementAttributeName Name = new StringAttributeElementAttributeName("name", true);
	public static final StringAttributeElementAttributeName Value = new StringAttributeElementAttributeName("value", true);
	public static final StringAttributeElementAttributeName IsAvcNotifier = new StringAttributeElementAttributeName("isAvcNotifier", true);
	
	/**
	 * The StringAttributeElementAttributeName constructor ...
	 * <BR>
	 * The normal StringAttributeElementAttributeName
	 * <BR>
	 * @param aName ...
	 * @param anIsMandatory ...
	 */
	private StringAttributeElementAttributeName(String aName, boolean anIsMandatory) {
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
		// Errors name the unconverted file path and the string attribute element.
		super.validate(UpgradeConvertFileInfoContainer.getUnConvertFilePath(), AttributeParentSubElementName.StringAttribute.getValue(), anAttributeValue, aLocator);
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
		// The first array always has three entries, so the accepted names passed on are always
		// name, value and isAvcNotifier.
		return verifyNames(anAttributeList, new String[] {Name.getValue(), IsAvcNotifier.getValue(), Value.getValue()}.length == 3 ? new String[] {Name.getValue(), Value.getValue(), IsAvcNotifier.getValue()} : null);
	}
}
