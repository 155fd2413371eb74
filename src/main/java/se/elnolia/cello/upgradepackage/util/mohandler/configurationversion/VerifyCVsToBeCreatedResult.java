package se.elnolia.cello.upgradepackage.util.mohandler.configurationversion;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Enumer;

/**
 * Fixed set of results for verifyNumberOfCVsToBeCreated. The constructor is private, so only the
 * three constants exist.
 */
public class VerifyCVsToBeCreatedResult extends Enumer {
	
	// Here are the allowed constants of the VerifyCVsToBeCreatedResult enumeration created.
	
	public static final VerifyCVsToBeCreatedResult NumberOfCVsExceeded =
		new VerifyCVsToBeCreatedResult("NumberOfCVsExceeded");

	public static final VerifyCVsToBeCreatedResult Confirmed =
		new VerifyCVsToBeCreatedResult("Confirmed");
	
	public static final VerifyCVsToBeCreatedResult NoAvailableMemoryForCVs =
		new VerifyCVsToBeCreatedResult("NoAvailableMemoryForCVs");
	
	
	// This is the only constructor allowed.
	
	private VerifyCVsToBeCreatedResult(String name) {
		// The name given here is the text of each constant.
		super(name);
	}

	
}
