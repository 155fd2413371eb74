/*
 * Abstract base holding the two CoreMP slot numbers shared by the compatible, partly compatible
 * and not compatible result types.
 */
package se.elnolia.cello.configurationversion.verify.coremp;

/**
 * CoreMP_CompatibilityInformation
 */
public abstract class CoreMP_CompatibilityInformation {

	/**
	 * Constructs a CoreMP_CompatibilityInformation.
	 *
	 * @param coreMP_slotA int.
	 * @param coreMP_slotB int.
	 */
	public CoreMP_CompatibilityInformation(int coreMP_slotA, int coreMP_slotB) {
		// The constructor overwrites the -1 defaults, so -1 appears only when passed in; some
		// subclasses render -1 as an empty string.
		coreMP_SlotA = coreMP_slotA;
		coreMP_SlotB = coreMP_slotB;
	}

	public String toString() {
		return (new StringBuffer())
		.append("\n\tcoreMP_SlotA: ").append(coreMP_SlotA)
		.append("\n\tcoreMP_SlotB: ").append(coreMP_SlotB)
		.toString();
	}

	// Data
	protected int coreMP_SlotA = -1;
	protected int coreMP_SlotB = -1;
}
