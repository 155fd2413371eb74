/*
 * Defines the two named child elements allowed inside BasedOnUP, each with occurrence settings
 * passed to BackupRestoreXmlProperty, and validates an element against them. validate adds the
 * current file name from BackupRestoreDataHandler and the BasedOnUP parent name, then hands the
 * check to the superclass.
 */
package se.elnolia.cello.configurationversion.file.dependency.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

public class BasedOnUPSubElementName extends BackupRestoreXmlProperty {
    /**
     * The private constructor means the two constants below are the only instances.
     */
    private BasedOnUPSubElementName(String aName, boolean anIsOccurencesUnbounded, String aMaxOccurence) {
        super(aName, anIsOccurencesUnbounded, aMaxOccurence);
    }

    public static final BasedOnUPSubElementName ProductData    = new BasedOnUPSubElementName("ProductData", true, "2");
    public static final BasedOnUPSubElementName UP_Properties = new BasedOnUPSubElementName("UP_Properties",
                                                                                                         true, "2");

    public void validate(BackupRestoreXmlElement anElement, Locator aLocator) throws ValidateException {

        super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(), 
        	BasedOnUP_ListInfoSubElementName.BasedOnUP.getValue(), anElement, aLocator);
    }
}
