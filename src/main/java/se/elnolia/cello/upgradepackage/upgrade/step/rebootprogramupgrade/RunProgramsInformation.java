package se.elnolia.cello.upgradepackage.upgrade.step.rebootprogramupgrade;

import se.elnolia.cello.sudom.proxy.installsequence.RunProgramsInterface;

/**
 * This class RunProgramsInformation is from data container and such as it could
 * be build in various contextes in Reboot_Program_Upgrade
 * 
 */
public class RunProgramsInformation implements RunProgramsInterface {

    /*
     * String representation of the repertoire name of the programs to run
     */
    String myRepertoireName = null;

    /*
     * True if only one execution of programs is wanted (permanently), and otherwise false
     */
    boolean myIsOneInstance = false;


    /**
     * @param aRepertoireName
     *            String representation of the repertoire name of the programs to
     *            run
     * @param anIsOneInstance
     *            true if only one execution of programs is wanted (permanently),
     *            and otherwise false
     */

    public RunProgramsInformation(String aRepertoireName, boolean anIsOneInstance) {
        myRepertoireName = aRepertoireName;
        // When true, the programs are to be run as a single permanent execution instead of
        // separately for each run.
        myIsOneInstance = anIsOneInstance;
    }

    /**
     * @return the String representation of the repertoire name of the programs
     *         to run
     */
    public String getRepertoireName() {
        return myRepertoireName;
    }

    /**
     * @return true if only one execution of programs is wanted (permanently),
     *         and otherwise false
     */
    public boolean isOneInstance() {
        return myIsOneInstance;
    }

    public String toString() {
        return "\n\tmyRepertoireName: " + myRepertoireName + //
            "\n\tmyIsOneInstance: " + myIsOneInstance;
    }

}
