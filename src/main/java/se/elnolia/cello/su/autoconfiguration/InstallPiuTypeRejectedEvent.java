package se.elnolia.cello.su.autoconfiguration;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.main.interfaces.InstallRejectReason;

/**
 * Event for a refused install, carrying the action id, the reject reason and optional free-text
 * detail, all as public fields.
 */
public class InstallPiuTypeRejectedEvent extends EventObject {

    public int actionID = 0;
    public InstallRejectReason installRejectReason = null;
    public String additionalInformation = null;

    /**
     * @param source(Object)
     * @param actionId - id of the action that caused the install
     * @param installRejectReason - why the install was rejected
     * @param additionalInformation - extra detail about the rejection
     */
    public InstallPiuTypeRejectedEvent(final Object source, final int actionId, final InstallRejectReason installRejectReason, final String additionalInformation) {
        super(source);
        this.actionID = actionId;
        this.installRejectReason = installRejectReason;
        this.additionalInformation = additionalInformation;
    }

    @Override
    public String toString() {
        final StringBuffer result = new StringBuffer();

        result.append(super.toString());

        result.append("\n\tactionID: ");
        result.append(actionID);
        result.append("\n\tinstallRejectReason: ");
        result.append(installRejectReason);
        result.append("\n\tadditionalInformation: ");
        // Null reason or information is appended as the text "null", so toString never fails on
        // them.
        result.append(additionalInformation);

        return result.toString();
    }
}
