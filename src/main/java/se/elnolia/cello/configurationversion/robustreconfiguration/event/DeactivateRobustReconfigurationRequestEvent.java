package se.elnolia.cello.configurationversion.robustreconfiguration.event;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Deactivate robust reconfiguration event.
 * 
 */
public class DeactivateRobustReconfigurationRequestEvent extends EventObject {
	/**
	 * Public and mutable; holds the caller's saved auto-created CV setting, defaulting to false
	 * until the constructor sets it.
	 */
	public boolean autoCreatedCVIsTurnedOnBackup = false;

	/**
	 * Constructor.
	 * 
	 * @param aSource
	 *          source.
	 * 
	 */
	public DeactivateRobustReconfigurationRequestEvent(final Object aSource, final boolean anAutoCreatedCVIsTurnedOnBackup) {
		super(aSource);

		autoCreatedCVIsTurnedOnBackup = anAutoCreatedCVIsTurnedOnBackup;

		// The trace string is only built when level 20 tracing is on.
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "DeactivateRobustReconfigurationRequestEvent(Object aSource)", "aSource: "
					+ aSource + "\n\tanAutoCreatedCVIsTurnedOnBackup: " + anAutoCreatedCVIsTurnedOnBackup );

	} // End ctor.

	/**
	 * Data members of object.
	 * 
	 * @return data members.
	 */
	public String toString() {
		// Only the flag is reported, not the event source.
		return "\n\tautoCreatedCVIsTurnedOnBackup: " + autoCreatedCVIsTurnedOnBackup;
	}

} // End class DeactivateRobustReconfigurationRequestEvent

// End of file
