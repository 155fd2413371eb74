package se.elnolia.cello.upgradepackage.install.verify;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.upgradepackage.install.InstallOfLoadModulesRejectedException;

/**
 * Description: </br>
 * Exception that carry the information of the problem(s) found at the
 * verification.</br>
 */
public class InstallVerifyException extends
		InstallOfLoadModulesRejectedException {

	/* The information from the verification process. */
	public Collection/* <ConfigurationMissmatchForLM> */configurationMissmatchForLMs = new HashSet();

	/* The status of the diskspace available. */
	public DiskspaceInformation diskspaceInformation = null;

	/**
	 * Constructs the exception.</br>
	 * 
	 * @param configurationMissmatchForLMs
	 *            the information from the verification process.
	 * @param diskspaceInformation
	 *            the status of the diskspace available.
	 */
	public InstallVerifyException(
			Collection/* <ConfigurationMissmatchForLM> */configurationMissmatchForLMs,
			DiskspaceInformation diskspaceInformation) {

		// The super key "InstallVerify" is passed first, and the "msg" variable is then added to
		// it, so toString lists the message through getVariablesAsString.
		super("InstallVerify");

		addVariableValue(
				"msg",
				"A problem has been detected at verification of the Upgrade Package from an installation perspective.");

		// The collection is kept as passed, so a null argument replaces the empty set the field
		// starts with, and later changes by the caller show through.
		this.configurationMissmatchForLMs = configurationMissmatchForLMs;
		this.diskspaceInformation = diskspaceInformation;
	}

	/**
	 * Constructs the exception.</br>
	 * 
	 * @param message
	 *            the message to carry within the exception.
	 */
	public InstallVerifyException(String message) {

		// This constructor leaves configurationMissmatchForLMs as an empty set and
		// diskspaceInformation as null, so toString prints those defaults.
		super("InstallVerify");

		addVariableValue(
				"msg",
				new StringBuffer()
						.append("A probem has been detected at verification of the Upgrade Package from an installation perspective.\n\t")
						.append(message).toString());
	}

	/**
	 * @return A string representation of the data carried by this object.
	 */
	public String toString() {

		return new StringBuffer().append("Message: ")
				.append(getVariablesAsString()).append(
						"\n\tconfigurationMissmatchForLMs: ").append(
						configurationMissmatchForLMs).append(
						"\n\tdiskspaceInformation: ").append(
						diskspaceInformation).toString();
	}
}
