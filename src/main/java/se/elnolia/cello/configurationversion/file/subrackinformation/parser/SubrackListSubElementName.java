package se.elnolia.cello.configurationversion.file.subrackinformation.parser;

import java.util.Collection;

import org.xml.sax.Locator;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreDataHandler;
import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;
import se.elnolia.cello.su.xmlparser.base.ValidateException;

/**
 * Sub element names for Subrack list sub element in the Subracks Information data XML file
 */
public class SubrackListSubElementName extends BackupRestoreXmlProperty {
    /*
     * Object Subrack
     */
    public static final SubrackListSubElementName Subrack = new SubrackListSubElementName("Subrack",
                                                                                          true);

    /**
     * @param aName 
     * @param isMandatory 
     */
    private SubrackListSubElementName(String aName, boolean isMandatory) {
        // Private construction keeps the static constant as the only instance.
        super(aName, isMandatory);
    }

    /**
     * @param aName 
     * @param isMandatory 
     * @param aDefaultValue 
     */
    private SubrackListSubElementName(String aName, boolean isMandatory, String aDefaultValue) {
        // This overload with a default value has no caller in this class.
        super(aName, isMandatory, aDefaultValue);
    }

    /**
     * This method validates the sub-element
     * @param aSubracks 
     * @param aLocator 
     * @throws ValidateException 
     */
    public void validate(Collection aSubracks, Locator aLocator) throws ValidateException {
        // The Subrack collection is checked with SubrackList as its parent name, so an empty
        // collection can be reported as a missing mandatory element.
        super.validate(BackupRestoreDataHandler.instance().getCurrentFileName(),
                       SubrackInformationSubElementName.SubrackList.getValue(),
                       aSubracks,
                       aLocator);
    }

}
