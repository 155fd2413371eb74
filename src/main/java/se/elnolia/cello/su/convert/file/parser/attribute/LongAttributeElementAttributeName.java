/*
 * Defines the name, value and isAvcNotifier attribute names used by long attribute elements and
 * checks their values. The private constructor makes these three constants the only instances, and
 * LongAttributeElement uses them both to find unknown names and to validate stored values.
 */
package se.elnolia.cello.su.convert.file.parser.attribute;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.action.AttributeParentSubElementName;
import se.elnolia.cello.su.xmlparser.base.IllegalAttributeValueException;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class LongAttributeElementAttributeName extends XmlProperty {
	/**
	 * Each constant passes true as the required flag to XmlProperty. They differ only in their XML
	 * attribute text.
	 */
	public static final LongAttributeElementAttributeName Name = new LongAttributeElementAttributeName("name", true);
	public static final LongAttributeElementAttributeName Value = new LongAttributeElementAttributeName("value", true);
	public static final LongAttributeElementAttributeName IsAvcNotifier = new LongAttributeElementAttributeName("isAvcNotifier", true);

	private LongAttributeElementAttributeName(final String aName, final boolean aRequiredFlag){
		super(aName, aRequiredFlag);
	}

	public void validate(final String anAttributeValue, final Locator aLocator) throws ValidateException {
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "validate(String anAttributeValue, Locator aLocator", "anAttributeValue: " + anAttributeValue + "\n\taLocator: " + LocatorProxy.getLocatorInfo(aLocator));
		}
		// The base validation is given the current unconvert file path and the long attribute tag
		// name, together with the value and locator.
		super.validate(UpgradeConvertFileInfoContainer.getUnConvertFilePath(), AttributeParentSubElementName.LongAttribute.getValue(), anAttributeValue, aLocator);

		if (anAttributeValue == null){
			try{
				Long.valueOf(anAttributeValue);
			}catch(NumberFormatException anException){
				throw new IllegalAttributeValueException("Attribute value can not be converted to Long object.", aLocator);
			}
		}
	}

	/**
	 * Lists the three accepted names for the inherited verifyNames. LongAttributeElement reports
	 * whatever this returns as unknown attributes, so this array must match the constants above.
	 */
	public static String[] verifyNames(final AttributeList anAttributeList){
		 return verifyNames(anAttributeList, new String[] {Name.getValue(),
						 							  Value.getValue(),
						 							  IsAvcNotifier.getValue()});
	}
}
