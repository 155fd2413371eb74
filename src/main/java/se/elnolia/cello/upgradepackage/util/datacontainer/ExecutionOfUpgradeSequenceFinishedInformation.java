package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;

/**
 * class for remembering that the upgrade sequence has finished.
 */
public class ExecutionOfUpgradeSequenceFinishedInformation extends UpgradeProgressInformation {

	
    /**
     * constructor.
     *
     * @param   aSource Indicates the source of the execution that has finished
     */
	public ExecutionOfUpgradeSequenceFinishedInformation(Object aSource) {
		// Carries only the source; the finished state is signalled by the class type itself.
		super(aSource);
	}
}
