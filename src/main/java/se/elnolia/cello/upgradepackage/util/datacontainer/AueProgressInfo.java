package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;

/**
 * This class holds and keep control over an action progress information with AUE progress information.
 *
 */
public class AueProgressInfo extends AueInfo {

    /** The fixed value specifying a certain AUE Progress report information event id */
    private static final int id = 49;

    /**
     * Constructor
     * @param aSource The source object/Sender
     * @param anAdditionalInfo Any additional information
     * @param aParticipatorName The AUE participator name
     * @param theTypeOfAUE The description of the occurred AUE event
     */
    public AueProgressInfo(Object aSource, String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE theTypeOfAUE) {
        // The value 34 is the progress header id and 49 is the event id, separate from the pairs
        // used for failure and for confirmation with warning.
        super(aSource, 34, "Aue executing and has sent progress information.", id, anAdditionalInfo, aParticipatorName, theTypeOfAUE);
    }
}
