package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * This class wrap up information for confirmed with warning AUE.
 * Participater Name, type and confirmed with warning information will be
 * wrapped as UpgradeProgressInformation and issue the event.
 */
public class SuAueConfirmedWithWarningInfo extends UpgradeProgressInformation implements
    EventInformationInterface, ProgressHeaderInformationInterface {

    /**
     * The AUE Confirmed With Warning Header
     */
    private static final int AUE_CONFIRMED_WITH_WARNING_ID = 37;

    /**
     * The AUE Confirmed With Warning Slogan
     */
    private static final String AUE_CONFIRMED_WITH_WARNING_SLOGAN = "AUE has confirmed with warning.";

    /**
     * Store the participator name.
     */
    private String myParticipatorName = null;

    /**
     * Type of the aue.
     */
    private TypeOfAUE myTypeOfAUE = null;

    /**
     * Action result data information in case of warning confirmed of any AUE.
     */
    private ActionResultData[] myActionResultDatas = null;

    /**
     * Constructor for <code>SuAueConfirmedWithWarningInfo</code>class.
     * Collects information with listed (participator name, type of AUE, information about eventual
     * warnings). <code>super.source</code>
     * is referred as "issue".
     * 
     * @param source
     *            Object - the "issue"
     * @param aParticipatorName
     *            String
     * @param aTypeOfAUE
     *            Object - type of AUE.
     * @param anWarningMessage
     *            ActionResultData[] - information about warnings if any.
     */
    public SuAueConfirmedWithWarningInfo(Object source, String aParticipatorName,
        TypeOfAUE aTypeOfAUE, ActionResultData[] anWarningMessage) {
        // Header 37 and event id 47 identify this warning event; the failure class uses 36 and 48,
        // so these pairs must stay distinct between the two.
        super(source);

        myParticipatorName = aParticipatorName;
        myTypeOfAUE = aTypeOfAUE;
        // The array is stored by reference, not copied; changes the caller makes afterward show
        // through getActionResultDatas() and toString().
        myActionResultDatas = anWarningMessage;
    }

    /**
     * The UpgradeProgressInformation information identification
     * 
     * @return int
     */
    public int getProgressHeader() {
        return AUE_CONFIRMED_WITH_WARNING_ID;
    }

    /**
     * @return the UpgradeProgressInformation slogan
     */
    public String getProgressSlogan() {
        return AUE_CONFIRMED_WITH_WARNING_SLOGAN;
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
     * Formatting of the array, including null or empty, is left to SuLib.toString().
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
        // Event id 47 is independent of the progress header 37 returned by getProgressHeader().
        return 47;
    }

    /**
     * Overrides the toString() in the object.
     */
    public String toString() {
        // Built from the getters, so a subclass overriding them changes this output too.
        return (super.toString() +
                "\n\tmyProgressHeader: " + getProgressHeader() +
                "\n\tmyProgressSlogan: " + getProgressSlogan() +
                "\n\tgetEventId: " + getEventId() +
                "\n\tmyParticipatorName: " + getParticipatorName() +
                "\n\tmyAdditionalInfo. " + getActionResultDatasToString() +
                "\n\tmyTypeOfAUE: " + getTypeOfAUE());
    }
}
