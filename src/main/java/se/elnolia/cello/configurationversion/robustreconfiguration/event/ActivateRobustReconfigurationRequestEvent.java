package se.elnolia.cello.configurationversion.robustreconfiguration.event;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Activate robust reconfiguration event.
 * 
 */
public class ActivateRobustReconfigurationRequestEvent extends EventObject {
	/**
	 * Public and mutable, so any holder of the event can change it after construction; it defaults
	 * to false until the constructor sets it.
	 */
	public boolean autoCreatedCVIsTurnedOn = false;

	/**
	 * Constructor.
	 * 
	 * @param aSource
	 *          source.
	 * 
	 */
	public ActivateRobustReconfigurationRequestEvent(final Object aSource, final boolean anAutoCreatedCVIsTurnedOn) {
		super(aSource);

		autoCreatedCVIsTurnedOn = anAutoCreatedCVIsTurnedOn;

		// The trace string is only built when level 20 tracing is on, so no concatenation cost is
		// paid otherwise.
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "ActivateRobustReconfigurationRequestEvent(Object aSource)", "aSource: " + aSource
					+ "\n\tanAutoCreatedCVIsTurnedOn: " + anAutoCreatedCVIsTurnedOn);

	} // End ctor.

	/**
	 * Data members of object.
	 * 
	 * @return data members.
	 */
	public String toString() {
		// Only the flag is reported, not the source, despite the EventObject parent.
		return "\n\tautoCreatedCVIsTurnedOn: " + autoCreatedCVIsTurnedOn;
	}

} // End class ActivateRobustReconfigurationRequestEvent

// End of file
