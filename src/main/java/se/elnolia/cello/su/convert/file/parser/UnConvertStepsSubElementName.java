/*
 * Names the single child element allowed under UnConvertSteps, "UnConvertStep", built with the
 * required flag false. Its validate passes a collection of such children to XmlProperty.validate,
 * adding the unconvert file path and the parent element name for error reports. The constructor is
 * private, so the constant is the only instance.
 */
package se.elnolia.cello.su.convert.file.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.convert.base.UpgradeConvertFileInfoContainer;
import se.elnolia.cello.su.xmlparser.base.ValidateException;
import se.elnolia.cello.su.xmlparser.base.XmlProperty;

public class UnConvertStepsSubElementName extends XmlProperty 
{
    public static final UnConvertStepsSubElementName UnConvertStep = new UnConvertStepsSubElementName( "UnConvertStep", false );

    private UnConvertStepsSubElementName( String   aName, boolean aRequiredFlag )
    {
        super( aName, aRequiredFlag );
    }

    public void validate( Collection aSubElementCollection, Locator aLocator )
        throws ValidateException
    {
        super.validate( UpgradeConvertFileInfoContainer.getUnConvertFilePath(),
                        UnConvertRootElementName.UnConvertSteps.getValue(),
                        aSubElementCollection,
                        aLocator );
    }
}
