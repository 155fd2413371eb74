package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;

/**
 * This class holds and keep control over an action progress information with AUE confirmation with warnings information.
 *
 */
public class AueCfmWithWarningInfo extends AueInfo {

    /** The fixed value specifying a certain AUE cfmWithWarning progress report information event id */
    private static final int id = 47;

    /**
     * Constructor
     * @param aSource The source object/Sender
     * @param anAdditionalInfo Any additional information
     * @param aParticipatorName The AUE participator name
     * @param theTypeOfAUE The description of the occurred AUE event
     */
    public AueCfmWithWarningInfo(Object aSource, String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE theTypeOfAUE) {
        // The value 37 is the progress header id and 47 is the event id. The failure and progress
        // subclasses use their own pairs of values, so the event id is what tells these three AUE
        // reports apart.
        super(aSource, 37, "AUE has confirmed with warning.", id, anAdditionalInfo, aParticipatorName, theTypeOfAUE);
    }
}
