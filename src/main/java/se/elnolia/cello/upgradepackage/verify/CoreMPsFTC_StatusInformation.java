package se.elnolia.cello.upgradepackage.verify;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 *
 * To convey CXP Core MPs FTC status information on CXP Core MPs to be upgraded.
 *
 *
 */
public class CoreMPsFTC_StatusInformation {

    /**
     * Sentinel scenario; any value outside 0..3 is also rendered by translateToString as a failure
     * to check FTC status.
     */
    public static final int FAILED_TO_CHECK_FTC_STATUS = -1;

    public static final int UPGRADE_POSSIBLE = 0;

    public static final int UPGRADE_WITH_ONE_FAULTY_CORE_MP = 1;

    public static final int UPGRADE_NOT_POSSIBLE_FTC_ONGOING = 2;

    public static final int UPGRADE_WITH_ONLY_ONE_CORE_MP = 3;

    /**
     * CXP Core MP LDN array for which information is collected.
     */
    public ManagedObject[] plugInUnitMos = null;

    /**
     * FTC state for related Core MPs in plugInUnitMos.
     */
    public String[] ftcStates = null;

    /**
     * Possible upgrade scenario given the FTC states of the CXP Core MPs.
     */
    public int possibleUpgradeScenario = UPGRADE_POSSIBLE;

    /**
     * Failure information if any problem when getting the FTC state of a Core MP.
     */
    public String myFailureInfo = "";

    /**
     * Creates a <CODE>CoreMPsFTC_StatusInformation</CODE>.
     *
     * @param plugInUnitMos
     *            array of <CODE>ManagedObject</CODE> instance LDN.
     * @param ftcStates
     *            array of FTC state for each Core MP in plugInUnitMos.
     * @param upgradeScenario
     *            the possible upgrade scenario given the FTC states of Core MPs.
     *
     */
    public CoreMPsFTC_StatusInformation(final ManagedObject[] plugInUnitMos, final String[] ftcStates,
            final int upgradeScenario) {

        // Arrays are stored as given, not copied, so later changes by the caller show through
        // here.
        this.plugInUnitMos = plugInUnitMos;
        this.ftcStates = ftcStates;
        this.possibleUpgradeScenario = upgradeScenario;
    }

    /**
     * Creates a <CODE>CoreMPsFTC_StatusInformation</CODE>.
     *
     * @param plugInUnitMos
     *            array of <CODE>ManagedObject</CODE> instance LDN.
     * @param ftcStates
     *            array of FTC state for each Core MP in plugInUnitMos.
     * @param upgradeScenario
     *            the possible upgrade scenario given the FTC states of Core MPs.
     * @param aFailureInfo
     *            string with info why the possible upgrade scenario was determined to
     *            FAILED_TO_CHECK_FTC_STATUS.
     *
     */
    public CoreMPsFTC_StatusInformation(final ManagedObject[] plugInUnitMos, final String[] ftcStates,
            final int upgradeScenario, final String aFailureInfo) {

        // Use this constructor with FAILED_TO_CHECK_FTC_STATUS so that translateToString has a
        // reason to report.
        this.plugInUnitMos = plugInUnitMos;
        this.ftcStates = ftcStates;
        this.possibleUpgradeScenario = upgradeScenario;
        myFailureInfo = aFailureInfo;
    }

    /**
     * Maps a scenario code to a readable message. Unknown codes fall through to the failure
     * branch, so an unexpected value such as 7 reads as a failed FTC check followed by
     * myFailureInfo.
     */
    public String translateToString(final int aUpgradeScenario) {

        if (aUpgradeScenario == UPGRADE_POSSIBLE) {
            return "Upgrade is possible";
        } else if (aUpgradeScenario == UPGRADE_WITH_ONE_FAULTY_CORE_MP) {
            return "One core MP faulty, piuUpgrade on active core MP will cause an upgrade node restart.";
        } else if (aUpgradeScenario == UPGRADE_NOT_POSSIBLE_FTC_ONGOING) {
            return "Upgrade is not possible due to FTC synch is ongoing";
        } else if (aUpgradeScenario == UPGRADE_WITH_ONLY_ONE_CORE_MP) {
            return "Only one core MP, piuUpgrade on that board will cause an upgrade node restart.";
        } else {
            // FAILED_TO_CHECK_FTC_STATUS
            StringBuffer theMsg = new StringBuffer("Failed to check the FTC status. \n\tFailure information: ");
            // Appends this instance's failure info even when aUpgradeScenario is not this
            // instance's own scenario.
            theMsg.append(getFailureInfo());
            return theMsg.toString();
        }
    }

    private String getFailureInfo() {
        return myFailureInfo;
    }

    /**
     * Scenario is shown translated, so a failure scenario prints myFailureInfo twice: once inside
     * the message and once on its own line.
     */
    public String toString() {

        StringBuffer theValues = new StringBuffer();

        theValues.append("\n\tplugInUnitMos: ");
        // Both arrays may still be null when the object is built with null arguments; rendering of
        // that case is left to SuLib.toString.
        theValues.append(SuLib.toString(plugInUnitMos));

        theValues.append("\n\tftcStates: ");
        theValues.append(SuLib.toString(ftcStates));

        theValues.append("\n\tpossibleUpgradeScenario: ");
        theValues.append(this.translateToString(possibleUpgradeScenario));

        theValues.append("\n\tmyFailureInfo: ");
        theValues.append(myFailureInfo);

        return theValues.toString();
    }
}
