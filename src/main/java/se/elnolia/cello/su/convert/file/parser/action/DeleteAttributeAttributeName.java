/*
 * Describes the one attribute a DeleteAttribute tag may carry, moLdn, created with the flag false.
 * verifyNames returns the names in a tag's attribute list that are not moLdn. validate passes a
 * value to XmlProperty together with the unconvert file path and the DeleteAttribute element name,
 * for error reporting.
 */
package se.elnolia.cello.su.convert.file.parser.action;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepSubElementName;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;
import se.elnolia.cello.sudom.parser.dom.util.locator.LocatorProxy;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class DeleteAttributeAttributeName extends XmlProperty {
    public static final DeleteAttributeAttributeName MoLdn = new DeleteAttributeAttributeName("moLdn", false);

    /**
     * Private, so MoLdn is the only instance.
     */
    private DeleteAttributeAttributeName(String aName, boolean aMandatoryFlag) {
        super(aName, aMandatoryFlag);
    }// end Constructor

    public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "validate(String anAttributeValue, Locator aLocator",
                    "anAttributeValue: " + anAttributeValue + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }// end if

        super.validate(UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                UnConvertStepSubElementName.DeleteAttribute.getValue(), anAttributeValue, aLocator);
    }// end validate

    /**
     * Only moLdn is accepted, so any other attribute on the tag appears in the result.
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        return verifyNames(anAttributeList, new String[] { MoLdn.getValue() });
    }// end verifyNames
}// end Class
