/*
 * Bundles a PIU type managed object with the plug-and-play listener involved in supervising it.
 * Both are set once in the constructor and read through getters. toString prints each on its own
 * tab-indented line after the EventObject text.
 */
package se.elnolia.cello.su.autoconfiguration;

import java.util.EventObject;

import se.elnolia.cello.equipment.PlugNPlayListener;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

public class PiuTypeSupervisionEvent extends EventObject {

    /**
     * Private and assigned only in the constructor, so receivers can read it through the getter
     * but not replace it.
     */
    private PiuTypeMoSU_Access piuTypeMo = null;
    private PlugNPlayListener plugNPlayListener = null;

    /**
     * @param source
     * (Object) @param piuTypeMo
     * (PiuTypeMoSU_Access) @param plugNPlayListener
     * (PlugNPlayListener)
     */
    public PiuTypeSupervisionEvent(Object source, PiuTypeMoSU_Access piuTypeMo, PlugNPlayListener plugNPlayListener) {
        super(source);
        this.piuTypeMo = piuTypeMo;
        this.plugNPlayListener = plugNPlayListener;
    }

    private static final long serialVersionUID = 1L;

    /**
     * Returns the plugNPlayListener passed to the constructor, unchanged and possibly null.
     */
    public PlugNPlayListener getPlugAndPlayableUnit() {
        return plugNPlayListener;
    }

    public PiuTypeMoSU_Access getPiuTypeMo() {
        return piuTypeMo;
    }

    @Override
    public String toString() {

        StringBuffer result = new StringBuffer();

        result.append(super.toString());

        result.append("\n\tpiuTypeMo: ");
        result.append(piuTypeMo);
        result.append("\n\tplugNPlayListener: ");
        result.append(plugNPlayListener);

        return result.toString();
    }
}
