/*
 * Reports that a PIU type became installed or uninstalled, pairing the event source with the
 * affected managed object and a flag. toString prints both on tab-indented lines after the
 * EventObject text.
 */
package se.elnolia.cello.su.autoconfiguration;

import java.util.EventObject;

import se.elnolia.cello.swmanagement.PiuTypeMo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

public class PiuTypeStateChangeEvent extends EventObject {

    public PiuTypeMoSU_Access piuTypeMo = null;
    public boolean isInstalled = false;

    /**
     * @param source(Object)
     * @param piuTypeMo(PiuTypeMo)
     * @param isInstalled - Whether the PIU Type is installed or uninstalled
     */
    public PiuTypeStateChangeEvent(final Object source, final PiuTypeMo piuTypeMo, final boolean isInstalled) {
        super(source);
        // The cast narrows the PiuTypeMo argument to its SU access view. An object of another type
        // throws ClassCastException here, at construction, while a null argument passes through as
        // null.
        this.piuTypeMo = (PiuTypeMoSU_Access) piuTypeMo;
        this.isInstalled = isInstalled;
    }

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {

        StringBuffer result = new StringBuffer();

        result.append(super.toString());

        result.append("\n\tpiuTypeMo: ");
        result.append(piuTypeMo);
        result.append("\n\tisInstalled: ");
        result.append(isInstalled);

        return result.toString();
    }
}
