package se.elnolia.cello.upgradepackage.upgrade.step.rebootprogramupgrade;

import se.elnolia.cello.sudom.proxy.installsequence.FindPiuInterface;

/**
 * This class FindPiuInformation is from data container and such as it could be
 * build in various contextes in Reboot_Program_Upgrade
 * 
 */
public class FindPiuInformation implements FindPiuInterface {

    /*
     * String representation of the repertoire name that is to be found
     */
    private String myMatchRepertoireName = null;

    /*
     * String representation of the upgrade group type name for the repertoire
     * that is to be found
     */
    private String myUpgradeGroupTypeName = null;

    /**
     * @param aFindPiuName
     *            String representation of the repertoire name that is to be
     *            found
     * @param anAttr
     *            String representation of the upgrade group type name for the
     *            repertoire that is to be found
     */
    public FindPiuInformation(String aFindPiuName, String anAttr) {
        myMatchRepertoireName = aFindPiuName;
        myUpgradeGroupTypeName = anAttr;
    }

    /**
     * @return String representation of the repertoire name that is to be found
     */
    public String getMatchRepertoireName() {
        return myMatchRepertoireName;
    }

    /** 
     * @return String representation of the upgrade group type name for the
     *         repertoire that is to be found
     */
    public String getUpgradeGroupTypeName() {
        return myUpgradeGroupTypeName;
    }

    /**
     * Used for trace output; null fields print as "null".
     */
    public String toString() {
        return "\n\tmyMatchRepertoireName: " + myMatchRepertoireName + //
            "\n\tmyUpgradeGroupTypeName: " + myUpgradeGroupTypeName;
    }

}
