package se.elnolia.cello.upgradepackage.util.datacontainer;

/**
 * Information class indicating that the initialization of a reused UP
 * has failed.
 */
public class InitializationOfUP_FailedInformation extends ExecutionFailedInformation {


    /**
     * constructor.
     *
     * @param   aSource Source of the execution that has failed
     * @param   aReason Text describing the reason of the failed execution
     * @param   aProgressSlogan Slogan describing the execution that failed
     */
	public InitializationOfUP_FailedInformation(Object aSource, String aReason, String aProgressSlogan) {
		// No exception or event id is passed, so getException returns null and getEventId returns
		// -1 for this class.
		super(aSource, aReason, aProgressSlogan);
	}

}
