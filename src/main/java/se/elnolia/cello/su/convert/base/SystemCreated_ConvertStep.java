package se.elnolia.cello.su.convert.base;

import java.util.Collection;

import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * A system created convert step.
 * 
 */
public class SystemCreated_ConvertStep extends ConverterStepBase {

	private boolean myExecuteLast = false;

	/**
	 * System Create ConvertStep constructor.
	 * 
	 * @param aTypeName
	 *            the MO type name impacted.
	 * @param aFromVersion
	 *            the version to convert from.
	 * @param aToVersion
	 *            the version to convert to.
	 */
	public SystemCreated_ConvertStep(String aTypeName, Integer aFromVersion, Integer aToVersion) {
		super(aTypeName, aFromVersion, aToVersion);
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "SystemCreated_ConvertStep(String aTypeName, Integer aFromVersion, Integer aToVersion)",
					new StringBuffer().append("aTypeName: ").append(aTypeName).append("\n\taFromVersion: ").append(aFromVersion).append(
							"\n\taToVersion: ").append(aToVersion).toString());
		}

	}

	/**
	 * Checks if preparation/consistency check is needed before conversion.
	 * 
	 * @param unused
	 *            - unused parameter
	 * @return boolean - the execute last flag.
	 */
	public boolean prepareConvert(Collection unused) throws SuConvertActionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "prepareConvert(Collection aMoDatas)");
		}

		// The result is just the execute-last flag, and no consistency check is done; false unless
		// setExecuteLast(true) was called.
		return myExecuteLast;
	}

	/**
	 * Add all the intended actions for this convert step.
	 * 
	 * @param aConverterActions
	 *            - The Collection of ConverterActions to add.
	 */
	public void addConverterActions(Collection aConverterActions) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "addConverterActions(Collection aConverterActions)", new StringBuffer().append(
					"aConverterActions: ").append(aConverterActions).toString());
		}

		// Appends to the actions already present without removing duplicates, so calling this
		// twice runs the same actions twice.
		myConverterActions.addAll(aConverterActions);
	}

	/**
	 * A flag that this convert step should bee executed last.
	 * 
	 * @param anExecuteLast - true if execute last.
	 */
	public void setExecuteLast(boolean anExecuteLast) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "setExecuteLast(boolean anExecuteLast)", new StringBuffer().append("anExecuteLast: ")
					.append(anExecuteLast).toString());
		}

		myExecuteLast = anExecuteLast;
	}

	/**
	 * Return a string version of this object instance.
	 * 
	 * @return a string version of this object instance.
	 */
	public String toString() {
		// Unlike the base class, this prints only the actions, without type name or versions.
		return new StringBuffer().append("\n\t").append(myConverterActions).toString();
	}
}
