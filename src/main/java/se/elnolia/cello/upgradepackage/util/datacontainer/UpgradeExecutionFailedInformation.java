/*
 * Fixes header 60 and the slogan for an ExecutionFailedInformation; the two constructors differ
 * only in whether a Throwable is passed on.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class UpgradeExecutionFailedInformation extends ExecutionFailedInformation {

	public UpgradeExecutionFailedInformation(Object aSource, String aReasonForFailed, Throwable aThrowable){
		super(aSource,
				aReasonForFailed,
				aThrowable,
				ProgressSlogan,
				SwUpgradeProgressHeader );
	}


	public UpgradeExecutionFailedInformation(Object aSource, String aReasonForFailed){
		super(aSource,
			  aReasonForFailed,
			  ProgressSlogan,
			  SwUpgradeProgressHeader );
	}


	/**
	 * Static so the super calls can use them before the instance exists.
	 */
	private static final int SwUpgradeProgressHeader = 60;
	private static final String ProgressSlogan = "Execution of upgrade failed";

}
