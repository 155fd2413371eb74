package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * Information class to indicate that the node is to be restarted
 * during normal node upgrade action.
 */
public class NodeRestartNormalReqInformation extends NodeRestartReqInformation {


    /**
     * constructor.
     *
     * @param   aSource Indicates the source of the node restart request
     */
	public NodeRestartNormalReqInformation(Object aSource) {
		// Differs from the other restart requests only by this fixed reason text.
		super(aSource, "Normal action in the upgrade sequence");
	}
	


}
