package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;

/**
 * This class holds and keep control over an action progress information AUE failure information.
 *
 */
public class AueFailureInfo extends AueInfo {

    /** The fixed value specifying a certain AUE Failure progress report information event id */
    private static final int id = 48;

    /**
     * Constructor
     * @param aSource The source object/Sender
     * @param anAdditionalInfo Any additional information
     * @param aParticipatorName The AUE participator name
     * @param theTypeOfAUE The description of the occurred AUE event
     */
    public AueFailureInfo(Object aSource, String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE theTypeOfAUE) {
        // The value 36 is the progress header id and 48 is the event id, separate from the 37/47
        // pair used for confirmation with warning.
        super(aSource, 36, "AUE has failed.", id, anAdditionalInfo, aParticipatorName, theTypeOfAUE);
    }
}
