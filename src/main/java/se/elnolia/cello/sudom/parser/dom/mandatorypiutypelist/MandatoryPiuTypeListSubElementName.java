/*
 * Defines the sub-element names allowed under MandatoryPiuTypeList. PiuTypeRef is the only
 * constant, and it is marked mandatory. Both validate overloads pass the check to ElementProperty
 * with the parent name MandatoryPiuTypeList filled in, so errors are reported against that
 * element.
 */
package se.elnolia.cello.sudom.parser.dom.mandatorypiutypelist;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Contains all subelements within the MandatoryPiuTypeList element.
 */
public class MandatoryPiuTypeListSubElementName extends ElementProperty
{
	public static final MandatoryPiuTypeListSubElementName PiuTypeRef =
        new MandatoryPiuTypeListSubElementName(true, "PiuTypeRef");

    /**
     * Unlike the private constructor, this public one accepts syntax-version constraints in place
     * of a fixed mandatory flag and passes them to ElementProperty.
     */
    public MandatoryPiuTypeListSubElementName(UpgradePackageSyntaxVersionConstraints values,
        String aValue)
    {
        super(aValue, values);
    }

    private MandatoryPiuTypeListSubElementName(boolean mandatory, String aValue)
	{
		super(aValue, mandatory);
	}

	public void validate(Collection value, Locator locator) throws ValidateException
	{
		super.validate("MandatoryPiuTypeList",value, locator);
	}

    public void validate(ParsedData value, Locator locator) throws ValidateException
	{
		super.validate("MandatoryPiuTypeList", value, locator);
	}
}
