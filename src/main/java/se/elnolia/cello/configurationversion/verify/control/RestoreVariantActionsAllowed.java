/*
 * Mutable pair of flags telling whether plain restore and forced restore are permitted, both true
 * unless set otherwise.
 */
package se.elnolia.cello.configurationversion.verify.control;

/**
 * RestoreVariantActionsAllowed
 */
public class RestoreVariantActionsAllowed {

	/**
	 * Leaves both flags at their default of true.
	 */
	public RestoreVariantActionsAllowed() {
	}

	public RestoreVariantActionsAllowed(boolean aIsActionRestoreAllowed, boolean aIsActionForcedRestoreAllowed) {
		isActionRestoreAllowed = aIsActionRestoreAllowed;
		isActionForcedRestoreAllowed = aIsActionForcedRestoreAllowed;
	}

	/**
	 * The setters reuse the getter names, so only the boolean argument tells a write from a read.
	 */
	public void isActionRestoreAllowed(boolean aIsActionRestoreAllowed) {
		isActionRestoreAllowed = aIsActionRestoreAllowed;
	}
	public boolean isActionRestoreAllowed() {
		return isActionRestoreAllowed;
	}

	public void isActionForcedRestoreAllowed(boolean aIsActionForcedRestoreAllowed) {
		isActionForcedRestoreAllowed = aIsActionForcedRestoreAllowed;
	}
	public boolean isActionForcedRestoreAllowed() {
		return isActionForcedRestoreAllowed;
	}

	public String toString() {
		return (new StringBuffer())
			.append("\n\tisActionRestoreAllowed: ").append(isActionRestoreAllowed)
			.append("\n\tisActionForcedRestoreAllowed: ").append(isActionForcedRestoreAllowed)
			.toString();
	}

	/**
	 * Defaults of true mean a caller that never sets a flag treats that action as allowed.
	 */
	private boolean isActionRestoreAllowed = true;
	private boolean isActionForcedRestoreAllowed = true;
}
