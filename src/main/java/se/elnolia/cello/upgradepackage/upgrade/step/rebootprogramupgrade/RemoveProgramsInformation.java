package se.elnolia.cello.upgradepackage.upgrade.step.rebootprogramupgrade;

import se.elnolia.cello.sudom.proxy.installsequence.RemoveProgramsInterface;

/**
 * This class RemoveProgramsInformation is from data container and such as it
 * could be build in various contextes in Reboot_Program_Upgrade
 * 
 */
public class RemoveProgramsInformation implements RemoveProgramsInterface {

    /* String representation of the repertoire name of the programs to remove */
    private String myRepertoireName = null;

    /**
     * @param aRepertoireName
     *            String representation of the repertoire name of the programs
     *            to remove
     */

    public RemoveProgramsInformation(String aRepertoireName) {
        myRepertoireName = aRepertoireName;
    }

    /**
     * @return the String representation of the repertoire name of the programs
     *         to be removed
     */
    public String getRepertoireName() {
        return myRepertoireName;
    }

    public String toString() {
        return "\n\tmyRepertoireName: " + myRepertoireName;
    }

}
