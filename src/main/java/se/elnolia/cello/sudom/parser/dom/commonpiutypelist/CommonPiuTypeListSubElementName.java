/*
 * Names the sub elements that a CommonPiuTypeList may contain and checks how often they occur,
 * building on ElementProperty. Its one constant, PiuTypeRef, is mandatory.
 * CommonPiuTypeList.create matches child names against its value, and CommonPiuTypeList.validate
 * calls its validate with the parsed refs.
 */
package se.elnolia.cello.sudom.parser.dom.commonpiutypelist;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.dom.UpgradePackageSyntaxVersionConstraints;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class CommonPiuTypeListSubElementName
        extends ElementProperty {
    public static final CommonPiuTypeListSubElementName PiuTypeRef =
            new CommonPiuTypeListSubElementName(true, "PiuTypeRef");

    /**
     * Ties the name to syntax version constraints instead of a mandatory flag.
     */
    public CommonPiuTypeListSubElementName(
            UpgradePackageSyntaxVersionConstraints attachedEventType,
            String ename) {
        super(ename, attachedEventType);
    }

    private CommonPiuTypeListSubElementName(boolean isMandatory,
                                            String ename) {
        super(ename, isMandatory);
    }

    public void validate(Collection myFound,
                         Locator aLocator) throws ValidateException {
        super.validate("CommonPiuTypeList", myFound, aLocator);
    }

    /**
     * Unlike the Collection overload, this one reports a single parsed object under the parent
     * name MandatoryPiuTypeList.
     */
    public void validate(ParsedData myFound,
                         Locator aLocator) throws ValidateException {
        super.validate("MandatoryPiuTypeList", myFound, aLocator);
    }
}
