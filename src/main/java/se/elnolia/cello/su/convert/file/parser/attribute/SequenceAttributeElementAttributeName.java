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
 * Holds the attribute names allowed on the sequence element itself; both are mandatory.
 */
public class SequenceAttributeElementAttributeName extends XmlProperty {
	public static final SequenceAttributeElementAttributeName Name = new SequenceAttributeElementAttributeName("name", true);
	public static final SequenceAttributeElementAttributeName IsAvcNotifier = new SequenceAttributeElementAttributeName("isAvcNotifier", true);
	
	/**
	 * The SequenceAttributeElementAttributeName constructor ...
	 * <BR>
	 * The normal SequenceAttributeElementAttributeName
	 * <BR>
	 * @param aName ...
	 * @param anIsMandatory ...
	 */
	private SequenceAttributeElementAttributeName(String aName, boolean anIsMandatory) {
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
		// Errors name the unconverted file path and the sequence attribute element.
		super.validate(UpgradeConvertFileInfoContainer.getUnConvertFilePath(), AttributeParentSubElementName.SequenceAttribute.getValue(), anAttributeValue, aLocator);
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
		// Only name and isAvcNotifier are accepted, so any value attribute on a sequence element
		// is returned as unknown.
		return verifyNames(anAttributeList, new String[] {Name.getValue(), IsAvcNotifier.getValue()});
	}
}
