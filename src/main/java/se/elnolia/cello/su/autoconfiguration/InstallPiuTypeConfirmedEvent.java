/*
 * Carries the numeric ID of the action behind a confirmed PIU type install, as an event whose
 * source is the notifying object; toString appends that ID on a tab-indented line after the
 * EventObject text.
 */
package se.elnolia.cello.su.autoconfiguration;

import java.util.EventObject;

public class InstallPiuTypeConfirmedEvent extends EventObject {

    /**
     * Public and writable, so receivers can change it; it stays 0 only if the constructor is given
     * 0.
     */
    public int actionID = 0;

    /**
     * @param source(Object)
     * @param actionID2 - id of the action that caused the install
     */
    public InstallPiuTypeConfirmedEvent(Object source, int actionID2) {
        super(source);
        actionID = actionID2;
    }

    @Override
    public String toString() {

        StringBuffer result = new StringBuffer();

        result.append(super.toString());

        result.append("\n\tactionID: ");
        result.append(actionID);

        return result.toString();
    }
}
