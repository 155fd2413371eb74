// Stand-in for the node's command log content control.
package se.elnolia.cello.commandlog.logcontentcontrol;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the node's command log content control: the repository of log content
 * inspectors, one per MO type, that the command log asks before it writes a command.
 */
public class InspectorRepository {

    private final Map myInspectors = new HashMap();

    InspectorRepository() {
    }

    /** Registers the inspector of the given MO type; a later one replaces an earlier one. */
    public synchronized void register(LogContentInspector anInspector, String aMoType) {
        myInspectors.put(aMoType, anInspector);
    }
}
