// Stand-in for the node's command log content control.
package se.elnolia.cello.commandlog.logcontentcontrol;

/**
 * Stand-in for the node's command log content control: hands out the node's single
 * inspector repository.
 */
public final class InspectorMgr {

    private static final InspectorRepository theRepository = new InspectorRepository();

    private InspectorMgr() {
    }

    public static InspectorRepository getInspectorRepository() {
        return theRepository;
    }
}
