package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * Information class to indicate that the upgrade sequence was interrupted,
 * and that the upgrade was manually cancelled.
 */
public class NodeRestartUpgradeCancelledInformation extends NodeRestartReqInformation {


    /**
     * constructor.
     *
     * @param   aSource Indicates the source of the cancellation of the upgrade
     */
	public NodeRestartUpgradeCancelledInformation(Object aSource) {
		// Uses a fixed reason for a manual cancellation; header 8 and event 62 come from the base
		// class.
		super(aSource, "The Execution of upgrade has been manually cancelled");
	}
}
