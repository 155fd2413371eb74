package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * This class holds and keep control over an action progress information of type AUE information.
 */
public class AueInfo extends UpgradeProgressInformation implements EventInformationInterface, ProgressHeaderInformationInterface {

    /** The progress header information */
    private int myProgressHeader = -1;

    /** The progress slogan information */
    private String myProgressSlogan = null;

    /** The additional information */
    private String[] myAdditionalInfo = null;

    /** Participator name */
    private String myParticipatorName = null;

    /** The AUE information */
    private TypeOfAUE myTypeOfAUE = null;

    /** The specific event id */
    private int myEventId = -1;

    /**
     * Constructor
     * @param aSource The source of the progress information
     * @param aProgressHeaderId The progress header identity related to this progress information
     * @param aProgressSlogan The progress slogan information related to the progress information
     * @param aEventId The event identity
     * @param anAdditionalInfo Any additional information
     * @param aParticipatorName The AUE participator name
     * @param theTypeOfAUE The type of AUE
     */
    public AueInfo(Object aSource, int aProgressHeaderId, String aProgressSlogan, int aEventId, String[] anAdditionalInfo, String aParticipatorName, TypeOfAUE theTypeOfAUE) {
        // The source goes to UpgradeProgressInformation. Every other field is stored exactly as
        // given, with no checks, so a null additional-info array or name is kept as null.
        super(aSource);
        myProgressHeader = aProgressHeaderId;
        myProgressSlogan = aProgressSlogan;
        // The caller's array is stored as given and getAdditionalInfo returns that same array, so
        // changes made by the caller remain visible in this object.
        myAdditionalInfo = anAdditionalInfo;
        myParticipatorName = aParticipatorName;
        myTypeOfAUE = theTypeOfAUE;
        myEventId = aEventId;
    }

    /**
     * Get the progress header information identity
     * @return The progress header information identity
     */
    public int getProgressHeader() {

        return myProgressHeader;
    }

    /**
     * Get the progress slogan information
     * @return The progress slogan information
     */
    public String getProgressSlogan() {

        return myProgressSlogan;
    }

    /**
     * Get the progress event identity
     * @return The progress event identity
     */
    public int getEventId() {
        // This returns the event id fixed by the subclass, such as 47, 48 or 49, and not a value
        // created per instance.
        return myEventId;
    }

    /**
     * Get the additional information
     * @return The additional information
     */
    public String[] getAdditionalInfo() {

        return myAdditionalInfo;
    }

    /**
     * Get the progress AUE
     * @return The type of AUE
     */
    public TypeOfAUE getTypeOfAUE() {

        return myTypeOfAUE;
    }

    /**
     * Get the AUE participator name
     * @return AUE participator name
     */
    public String getParticipatorName() {

        return myParticipatorName;
    }

    /**
     * Textual representation of the information
     * @return Textual representation of the information
     */
    public String toString() {
        // The base class text comes first and the AUE fields are added after it, one per line. The
        // additional-info array is formatted by SuLib.toString.
        return new StringBuffer().append(super.toString()).
                append("\n\tmyProgressHeader: ").append(myProgressHeader).
                append("\n\tmyProgressSlogan: ").append(myProgressSlogan).
                append("\n\tgetEventId: ").append(getEventId()).
                append("\n\tmyParticipatorName: ").append(myParticipatorName).
                append("\n\tmyAdditionalInfo. ").append(SuLib.toString(myAdditionalInfo)).
                append("\n\tmyTypeOfAUE: ").append(myTypeOfAUE).toString();
    }

}
