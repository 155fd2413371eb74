/*
 * Fixes the VerificationFailedInformation arguments to 22 and the verification-failed message;
 * only the source varies.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class VerificationFailedInformation extends VerificationInformation {

	public VerificationFailedInformation(Object aSource){

		super(aSource, 22, "The verification phase has failed");

	}
}
