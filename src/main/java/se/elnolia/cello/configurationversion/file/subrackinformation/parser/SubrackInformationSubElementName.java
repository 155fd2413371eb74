package se.elnolia.cello.configurationversion.file.subrackinformation.parser;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlElement;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

/**
 * Sub element names for the SubrackInformation XML element in the Subracks data XML file
 */
public class SubrackInformationSubElementName extends BackupRestoreXmlProperty {
    /*
     * Object SubrackList
     */
    public static final SubrackInformationSubElementName SubrackList = new SubrackInformationSubElementName("SubrackList",
                                                                                                            true);

    /**
     * @param aName 
     * @param isMandatory 
     */
    private SubrackInformationSubElementName(String aName, boolean isMandatory) {
        // Private construction keeps the static constant as the only instance of this name.
        super(aName, isMandatory);
    }

    /**
     * @param aName 
     * @param isMandatory 
     * @param aDefaultValue 
     */
    private SubrackInformationSubElementName(String aName, boolean isMandatory,
            String aDefaultValue) {
        // This overload with a default value has no caller in this class.
        super(aName, isMandatory, aDefaultValue);
    }

    /**
     * This method validates the sub-element
     * @param aSubrackList 
     * @param aLocator 
     * @throws ValidateException 
     */
    public void validate(BackupRestoreXmlElement aSubrackList, Locator aLocator)
                                                                         throws ValidateException {
        // The check is done against SubrackInformation as the parent element, with the handler's
        // current file name used in any error.
        super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
                       SubrackInformationRootElementName.SubrackInformation.getValue(),
                       aSubrackList,
                       aLocator);
    }

}
