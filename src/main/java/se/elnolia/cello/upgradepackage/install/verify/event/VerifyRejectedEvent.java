package se.elnolia.cello.upgradepackage.install.verify.event;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.upgradepackage.install.verify.DiskspaceInformation;

/**
 * Description: </br>
 * Indicator that the verify process was not accepted.</br>
 * I.e. the upgrade package can not be fully installed.</br>
 */
public class VerifyRejectedEvent extends VerifyResponseEvent {

	/* The information about load module configuration missmatch. */
	public Collection configurationMissmatchForLMs = null;

	/* The information of the disk space. */
	public DiskspaceInformation diskspaceInformation = null;

	/**
	 * The constructor with the object, info about the load module configuration
	 * missmatch and optionally the disk space information.</br>
	 * 
	 * @param from
	 *            the object that fire this event.
	 * @param configurationMissmatchForLMs
	 *            the information about load module configuration missmatch.
	 * @param diskspaceInformation
	 *            the information of the disk space.
	 */
	public VerifyRejectedEvent(
			Object from,
			Collection configurationMissmatchForLMs,
			DiskspaceInformation diskspaceInformation) {

		super(from);

		// A null collection is replaced by an empty set, so listeners can always iterate the field
		// without a null check.
		if (configurationMissmatchForLMs != null) {

			this.configurationMissmatchForLMs = configurationMissmatchForLMs;
		} else {

			this.configurationMissmatchForLMs = new HashSet();
		}

		// Disk space information is optional and may stay null.
		this.diskspaceInformation = diskspaceInformation;
	}

	/**
	 * @return A string representation of the data carried by this object.
	 */
	public String toString() {

		return new StringBuffer().append(super.toString()).append(
				"\n\tconfigurationMissmatchForLMs: ").append(
				configurationMissmatchForLMs).append(
				"\n\tdiskspaceInformation: ").append(diskspaceInformation)
				.toString();
	}
}
