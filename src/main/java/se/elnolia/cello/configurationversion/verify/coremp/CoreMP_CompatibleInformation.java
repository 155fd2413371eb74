package se.elnolia.cello.configurationversion.verify.coremp;

/**
 * CoreMP_CompatibleInformation, CoreMP combination
 * in downloaded hardware configuration has a compatible
 * combination in CV hardware configuration.
 */
public class CoreMP_CompatibleInformation extends
        CoreMP_CompatibilityInformation {

	/**
	 * Constructor.
	 * @param coreMP_slotA int.
	 * @param coreMP_slotB int.
	 */
	public CoreMP_CompatibleInformation(int coreMP_slotA, int coreMP_slotB) {
		super(coreMP_slotA, coreMP_slotB);
	}

	/**
	 * Returns the coreMP_SlotA.
	 * @return int.
	 */
	public int getCompatibleSlotA() {
		// Slot A as reported by the downloaded CV. When the node has the same pair in reverse
		// order, this value can be the node's slot B.
		return coreMP_SlotA;
	}

	/**
	 * Returns the coreMP_SlotB.
	 * @return int.
	 */
	public int getCompatibleSlotB() {
		return coreMP_SlotB;
	}

}
