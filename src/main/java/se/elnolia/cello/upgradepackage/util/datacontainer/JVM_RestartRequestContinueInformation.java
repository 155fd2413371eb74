package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;

/**
 * class for remembering that the continued execution after a JVM restart is to be launched.
 */
public class JVM_RestartRequestContinueInformation extends UpgradeProgressInformation {


    /**
     * constructor.
     *
     * @param   aSource Source of the request for a JVM restart
     */
	public JVM_RestartRequestContinueInformation(Object aSource) {
		// Carries only the source; the class type alone tells that the work after a JVM restart is
		// to continue.
		super(aSource);
	}


}
