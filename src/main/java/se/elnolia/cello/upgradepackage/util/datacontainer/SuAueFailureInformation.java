package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * This class wrap up information for AUE failure.
 * Participater Name, type and failure information will be wrapped as
 * UpgradeProgressInformation and
 * issue the event.
 */
public class SuAueFailureInformation extends UpgradeProgressInformation implements
    EventInformationInterface, ProgressHeaderInformationInterface {

    /**
     * The AUE Failure Header
     */
    private static final int AUE_FAILURE_ID = 36;

    /**
     * The AUE Failure Slogan
     */
    private static final String AUE_FAILURE_SLOGAN = "AUE has failed";

    /**
     * Stores the participator name.
     */
    private String myParticipatorName = null;

    /**
     * Type of the aue.
     */
    private TypeOfAUE myTypeOfAUE = null;

    /**
     * Action result data information in case of failure any AUE.
     */
    private ActionResultData[] myActionResultDatas = null;

    /**
     * Constructor for <code>SuAueFailureInformation</code> class. Collects information with listed
     * , (participator name, type of AUE, information about failure). <code>super.source</code> is
     * referred as "issue".
     * 
     * @param source
     *            Object - the "issue"
     * @param aParticipatorName
     *            String
     * @param aTypeOfAUE
     *            Object - type of AUE.
     * @param anFailureMessage
     *            ActionResultData[] - information about failure if any.
     */
    public SuAueFailureInformation(Object source, String aParticipatorName, TypeOfAUE aTypeOfAUE,
            ActionResultData[] anFailureMessage) {
        // Header 36 and event id 48 mark a failure; they must not be confused with 37 and 47 used
        // for the warning case.
        super(source);

        myParticipatorName = aParticipatorName;

        myTypeOfAUE = aTypeOfAUE;

        // The array is stored by reference and may be null when there is no failure detail;
        // nothing is copied.
        myActionResultDatas = anFailureMessage;
    }

    /**
     * The UpgradeProgressInformation information identification
     * 
     * @return int
     */
    public int getProgressHeader() {
        return AUE_FAILURE_ID;
    }

    /**
     * @return the UpgradeProgressInformation slogan
     */
    public String getProgressSlogan() {
        return AUE_FAILURE_SLOGAN;
    }

    /**
     * Returns name of the participator. Name could be the node name or an AUE name
     * 
     * @return String
     */
    public String getParticipatorName() {
        return myParticipatorName;
    }

    /**
     * Returns type of the AUE i.e. MAIN_AEU or MINI_AUE.
     * 
     * @return <code>TypeOfAUE</code>
     */
    public TypeOfAUE getTypeOfAUE() {
        return myTypeOfAUE;
    }

    /**
     * Returns the action result data associated with this
     * <code>getParticipatorName()</code>
     * 
     * @return ActionResultData[]
     */
    public ActionResultData[] getActionResultDatas() {
        return myActionResultDatas;
    }

    /**
     * Delegates to SuLib.toString(), so null or empty arrays print however that helper renders
     * them.
     */
    public String getActionResultDatasToString(){
        return SuLib.toString(myActionResultDatas);
    }

    /**
     * This is the event identification This method is used to get event identification.
     * 
     * @return int
     */
    public int getEventId() {
        // Event id 48 is fixed and separate from the progress header 36.
        return 48;
    }

    /**
     * Overrides the toString() in the object.
     */
    public String toString() {
        // Uses the getters rather than the fields, so overriding a getter changes this text too.
        return (super.toString() +
                "\n\tmyProgressHeader: " + getProgressHeader() +
                "\n\tmyProgressSlogan: " + getProgressSlogan() +
                "\n\tgetEventId: " + getEventId() +
                "\n\tmyParticipatorName: " + getParticipatorName() +
                "\n\tmyAdditionalInfo. " + getActionResultDatasToString() +
                "\n\tmyTypeOfAUE: " + getTypeOfAUE());
    }
}
