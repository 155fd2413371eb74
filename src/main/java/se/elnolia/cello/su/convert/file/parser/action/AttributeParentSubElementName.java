/*
 * Lists the eight element names that may appear as typed attribute children of an action such as
 * AddMo or DeleteAttribute. Each name is a constant of this class, built through the private
 * constructor with the flag false. Action elements compare incoming child names against getValue()
 * of these constants. validate hands the names to XmlProperty together with the current unconvert
 * file path and the UnConvertStep element name.
 */
package se.elnolia.cello.su.convert.file.parser.action;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.convert.file.parser.UnConvertStepsSubElementName;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;

public class AttributeParentSubElementName extends XmlProperty {
    public static final AttributeParentSubElementName BooleanAttribute = new AttributeParentSubElementName(
            "BooleanAttribute", false);

    public static final AttributeParentSubElementName FloatAttribute = new AttributeParentSubElementName(
            "FloatAttribute", false);

    public static final AttributeParentSubElementName IntegerAttribute = new AttributeParentSubElementName(
            "IntegerAttribute", false);

    public static final AttributeParentSubElementName LongAttribute = new AttributeParentSubElementName(
            "LongAttribute", false);

    public static final AttributeParentSubElementName ReferenceAttribute = new AttributeParentSubElementName(
            "ReferenceAttribute", false);

    public static final AttributeParentSubElementName StringAttribute = new AttributeParentSubElementName(
            "StringAttribute", false);

    public static final AttributeParentSubElementName SequenceAttribute = new AttributeParentSubElementName(
            "SequenceAttribute", false);

    public static final AttributeParentSubElementName StructAttribute = new AttributeParentSubElementName(
            "StructAttribute", false);

    /**
     * Private, so the eight constants above are the only instances.
     */
    private AttributeParentSubElementName(String aName, boolean aMandatoryFlag) {
        super(aName, aMandatoryFlag);
    }// end Constructor

    /**
     * Supplies the file path and parent element name that the inherited validate needs, so callers
     * pass only the names and the locator.
     */
    public void validate(Collection anAttributeNames, Locator aLocator) throws ValidateException {
        super.validate(UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                UnConvertStepsSubElementName.UnConvertStep.getValue(), anAttributeNames, aLocator);
    }// end validate
}// end Class
