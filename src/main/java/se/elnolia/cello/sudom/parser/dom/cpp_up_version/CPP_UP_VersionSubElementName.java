/*
 * Names ProductData as the one mandatory sub element of CppUpVersion. CPP_UP_Version matches child
 * names against its value and calls its ParsedData validate with the single product data, which
 * may be null.
 */
package se.elnolia.cello.sudom.parser.dom.cpp_up_version;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.ElementProperty;
import se.elnolia.cello.sudom.parser.dom.ParsedData;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Sub element names of the CppUpVersion element.
 */

public class CPP_UP_VersionSubElementName
        extends ElementProperty {
    public static final CPP_UP_VersionSubElementName ProductData =
            new CPP_UP_VersionSubElementName("ProductData", true);

    private CPP_UP_VersionSubElementName(String ename, boolean isMandatory) {
        super(ename, isMandatory);
    }

    /**
     * Overloads rather than overrides Object.equals, so code calling equals(Object), such as
     * collections, does not use it. A null argument throws NullPointerException.
     */
    public boolean equals(CPP_UP_VersionSubElementName anOptId) {
        return (super.equals(anOptId.getValue()));
    }

    public void validate(Collection myFound,
                         Locator aLocator) throws ValidateException {
        super.validate("CppUpVersion", myFound, aLocator);
    }

    /**
     * Both overloads report under the CppUpVersion parent name, leaving the count check to
     * ElementProperty.
     */
    public void validate(ParsedData myFound, Locator aLocator) throws ValidateException {
        super.validate("CppUpVersion", myFound, aLocator);
    }

}
