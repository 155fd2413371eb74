/*
 * Bundles the existing program informations of one PIU with the
 * ProgramInformationForConfiguredUpgradeablePIU, so both can be passed around as a single value.
 * Both are stored by reference as given and are only read back through the getters.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import java.util.Collection;

import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInformationForConfiguredUpgradeablePIU;

/**
 * Class: ExistingProgramsInformation<br>
 * <br>
 *
 * An instance of this class holds the existing program informations of a PIU together with the program information
 * for the configured upgradeable PIU.<br>
 *
 */

public class ExistingProgramsInformation {

    private Collection myExistingProgramInformations = null; 
    private ProgramInformationForConfiguredUpgradeablePIU myProgramInformationForConfiguredUpgradeablePIU = null;
    
    /**
     * Neither argument is copied or checked for null; later changes to the passed collection are
     * visible through getExistingProgramInformations.
     */
    public ExistingProgramsInformation(Collection aExistingProgramInformations, ProgramInformationForConfiguredUpgradeablePIU aProgramInformationForConfiguredUpgradeablePIU) {

	myExistingProgramInformations = aExistingProgramInformations;
	myProgramInformationForConfiguredUpgradeablePIU = aProgramInformationForConfiguredUpgradeablePIU;
    } 

    public Collection getExistingProgramInformations() { 
	return myExistingProgramInformations;
    } 
    
    public ProgramInformationForConfiguredUpgradeablePIU getProgramInformationForConfiguredUpgradeablePIU() {
	return myProgramInformationForConfiguredUpgradeablePIU;
    } 
    
    /**
     * Each field is printed on its own tab-indented line, using the contained objects' own
     * toString output.
     */
    public String toString() { 
	String theLineBreak = "\n\t";

	return "" + theLineBreak + "myExistingProgramInformations: " + myExistingProgramInformations +
	              theLineBreak + "myProgramInformationForConfiguredUpgradeablePIU: " + myProgramInformationForConfiguredUpgradeablePIU;
    }
    
}
