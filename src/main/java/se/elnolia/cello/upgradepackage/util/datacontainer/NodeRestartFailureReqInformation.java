package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * Information class to indicate that as a consequence of a failure, the node
 * is to be restarted.
 */
public class NodeRestartFailureReqInformation extends NodeRestartReqInformation {


    /**
     * constructor.
     *
     * @param   aSource Indicates the source of the node restart request
     */
	public NodeRestartFailureReqInformation(Object aSource) {
		// Uses the fixed reason "Rollback at failure"; header 8 and event 62 come from the base
		// class.
		super(aSource, "Rollback at failure");
	}

}
