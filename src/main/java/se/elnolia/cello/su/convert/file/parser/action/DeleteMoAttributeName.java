/*
 * Defines the two attribute names of an MO deletion tag, parentLdn and id, both created with the
 * flag true. verifyNames reports any other attribute name found on the tag. validate passes a
 * single value to XmlProperty along with the unconvert file path and an element name, which is
 * taken here from UnConvertStepSubElementName.AddMo.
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

public class DeleteMoAttributeName extends XmlProperty {

    public static final DeleteMoAttributeName ParentLDN = new DeleteMoAttributeName("parentLdn", true);

    public static final DeleteMoAttributeName Id = new DeleteMoAttributeName("id", true);

    /**
     * Private, so ParentLDN and Id are the only instances.
     */
    private DeleteMoAttributeName(String aName, boolean aMandatoryFlag) {
        super(aName, aMandatoryFlag);
    }// end Constructor

    /**
     * The location passed on is the current unconvert file plus the AddMo element name.
     */
    public void validate(String anAttributeValue, Locator aLocator) throws ValidateException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "validate(String anAttributeValue, Locator aLocator",
                    "anAttributeValue: " + anAttributeValue + "\n\taLocator: "
                            + LocatorProxy.getLocatorInfo(aLocator));
        }// end if

        super.validate(UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                UnConvertStepSubElementName.AddMo.getValue(), anAttributeValue, aLocator);
    }// end validate

    /**
     * Accepts exactly parentLdn and id; any other attribute name on the tag ends up in the
     * returned array.
     */
    public static String[] verifyNames(AttributeList anAttributeList) {
        return verifyNames(anAttributeList, new String[] { ParentLDN.getValue(), Id.getValue() });
    }// end verifyNames
}// end Class
