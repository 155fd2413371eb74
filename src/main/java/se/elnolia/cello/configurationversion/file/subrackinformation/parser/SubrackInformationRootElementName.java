/*
 * Declares the one name constant for the subrack information file's root element,
 * SubrackInformation, flagged mandatory, which the other parser classes use in messages, printing
 * and validation.
 */
package se.elnolia.cello.configurationversion.file.subrackinformation.parser;

import se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreXmlProperty;

/**
 * Root elements names for Subracks data XML file
 */
public class SubrackInformationRootElementName extends BackupRestoreXmlProperty {
    public static final SubrackInformationRootElementName SubrackInformation = new SubrackInformationRootElementName("SubrackInformation",
                                                                                                                    true);

    /**
     * @param aName 
     * @param isMandatory 
     */
    private SubrackInformationRootElementName(String aName, boolean isMandatory) {
        // Private, so SubrackInformation stays the only instance.
        super(aName, isMandatory);
    }

}
