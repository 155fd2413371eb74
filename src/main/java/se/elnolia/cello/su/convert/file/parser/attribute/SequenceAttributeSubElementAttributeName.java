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
 * Rules applied to the children of a sequence; name is optional here, unlike on the child element
 * types themselves.
 */
public class SequenceAttributeSubElementAttributeName extends XmlProperty {
	public static final SequenceAttributeSubElementAttributeName Name = new SequenceAttributeSubElementAttributeName("name", false);
	/**
	 * Value is mandatory but left out of verifyNames below, so it is only used when validating
	 * child values.
	 */
	public static final SequenceAttributeSubElementAttributeName Value = new SequenceAttributeSubElementAttributeName("value", true);
	public static final SequenceAttributeSubElementAttributeName IsAvcNotifier = new SequenceAttributeSubElementAttributeName("isAvcNotifier", true);
	
	/**
	 * The SequenceAttributeSubElementAttributeName constructor ...
	 * <BR>
	 * The normal SequenceAttributeSubElementAttributeName
	 * <BR>
	 * @param aName ...
	 * @param anIsMandatory ...
	 */
	private SequenceAttributeSubElementAttributeName(String aName, boolean anIsMandatory) {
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
		// Errors are reported against the sequence attribute element, not the child's own element
		// name.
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
		// Only name and isAvcNotifier are listed as accepted names for this set.
		return verifyNames(anAttributeList, new String[] {Name.getValue(), IsAvcNotifier.getValue()});
	}
}
