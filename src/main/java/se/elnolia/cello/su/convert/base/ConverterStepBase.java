package se.elnolia.cello.su.convert.base;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * A convert step.
 * 
 * Each instance treats one MO type. A convert step contains all the actions to be performed on the MO type.
 * 
 */
public abstract class ConverterStepBase {
	/** The contained actions in this convert step. */
	protected LinkedList myConverterActions = new LinkedList();
	/** The MO type name to be convert in this step. */
	protected String typeName = null;
	/** The MO type version before the convert actions are executed on the MO clear type. */
	protected Integer fromVersion = null;
	/** The MO type version after the convert actions are executed on the MO clear type. */
	protected Integer toVersion = null;

	/** The empty string. */
	protected final String EMPTY_STRING = "";

	/**
	 * The constructor for this convert step.
	 * 
	 * @param aTypeName
	 *            - the MO type name to be convert in this step.
	 * @param aFromVersion
	 *            - the MO type version before the convert actions are executed on the MO clear type.
	 * @param aToVersion
	 *            - the MO type version after the convert actions are executed on the MO clear type.
	 */
	public ConverterStepBase(String aTypeName, Integer aFromVersion, Integer aToVersion) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "ConverterStepBase(String aTypeName, Integer aFromVersion, Integer aToVersion)",
					new StringBuffer().append("aTypeName: ").append(aTypeName).append("\n\taFromVersion: ").append(
							aFromVersion).append("\n\taToVersion: ").append(aToVersion).toString());
		}

		typeName = aTypeName;
		fromVersion = aFromVersion;
		toVersion = aToVersion;
	}

	/**
	 * Execute all the ConverterActions on the MoDatas that are not yet converted.
	 * 
	 * @param aMoDatas
	 *            a Collection of MoData.
	 */
	public void execute(Collection aMoDatas) throws SuConvertActionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "execute(Collection aMoDatas)", new StringBuffer().append("Number of MoDatas: ").append(
					aMoDatas.size()).toString());
		}

		// Filtering runs first, so every action sees only MoDatas that are not yet at toVersion;
		// running a step again leaves converted MOs untouched.
		Collection myMoDatas = removeAlreadyConvertedMoData(aMoDatas);
		executeConvertActions(myMoDatas);
	}

	/**
	 * Checks where the conversion step should be done.
	 * 
	 * This is an action to override if some consistency check should be done before the conversion is done.
	 * 
	 * @param unused
	 *            Collection of MoDatas.
	 * @return boolean - true if the the conversion step should be done.
	 */
	public abstract boolean prepareConvert(Collection unused) throws SuConvertActionException;

	/**
	 * Returns the MoDatas whose revision differs from the toVersion, i.e. those not yet converted.
	 * 
	 * @param aMoDatas
	 *            a Collection of MoData.
	 */
	private Collection removeAlreadyConvertedMoData(Collection aMoDatas) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "removeConvertedMoData(aMoDatas)");
		}

		// A new collection is built, so the caller's collection is never changed.
		Collection nonConvertedMoDatas = new Vector();
		MoData theMoData = null;
		for (Iterator it = aMoDatas.iterator(); it.hasNext();) {
			theMoData = (MoData) it.next();

			// toVersion must be set, or this unboxing throws. MoDatas of every type are kept here;
			// choosing by type or LDN is left to each action.
			if (theMoData.getRevision() != toVersion.intValue()) {
				nonConvertedMoDatas.add(theMoData);
			} else {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20, "removeConvertedMoData(aMoDatas)", new StringBuffer().append(
							"The MoData revision is the same as the toVersion, i.e. it has already been converted.\n\tThe MoData ldn: ")
							.append(theMoData.getLocalDistinguishedName()).append("\n\tThe MoData revision: ").append(
									theMoData.getRevision()).append("\n\tThe toVersion: ").append(toVersion.intValue()).toString());
				}
			}
		}
		return nonConvertedMoDatas;
	}

	/**
	 * Execute all the ConverterActions for this convert step.
	 * 
	 * @param aMoDatas
	 *            a Collection of MoData.
	 */
	protected void executeConvertActions(Collection aMoDatas) throws SuConvertActionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "executeConvertActions(Collection aMoDatas)", new StringBuffer().append(
					"myConverterActions: ").append(myConverterActions).toString());
		}

		ConverterActionBase theConverterAction = null;
		// Actions run in the order they were added, and each one gets the whole filtered
		// collection. An exception from one action stops the remaining ones.
		for (Iterator it = getConverterActions().iterator(); it.hasNext();) {
			theConverterAction = (ConverterActionBase) it.next();

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "executeConvertActions(Collection aMoDatas)", new StringBuffer().append(
						"Calling execute on ConverterAction\n\ttheConverterAction: ").append(theConverterAction).toString());
			}
			// All actions get the same toVersion; none of them sees the revision a previous action
			// may have changed.
			theConverterAction.execute(aMoDatas, typeName, toVersion);
		}
	}

	/**
	 * Get all the contained actions for this convert step.
	 * 
	 * @return a LinkedList of ConverterAction objects.
	 */
	public LinkedList getConverterActions() {
		// Returns the live list; subclasses add actions to it directly.
		return myConverterActions;
	}

	/**
	 * Get the MO type name to be convert in this step.
	 * 
	 * @return MO type name to be convert in this step.
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * Get the MO type version before the convert actions are executed on the MO clear type.
	 * 
	 * @return the MO type version before the convert actions are executed.
	 */
	public Integer getFromVersion() {
		return fromVersion;
	}

	/**
	 * Get the MO type version after the convert actions are executed on the MO clear type.
	 * 
	 * @return the MO type version after the convert actions are executed.
	 */
	public Integer getToVersion() {
		return toVersion;
	}

	/**
	 * Return a string version of this object instance.
	 * 
	 * @return a string version of this object instance.
	 */
	public String toString() {
		return new StringBuffer().append("\n\ttypeName: ").append(typeName).append("\n\tfromVersion: ").append(fromVersion).append(
				"\n\ttoVersion: ").append(toVersion).append("\n\tconvertActions: ").append(myConverterActions).toString();
	}
}
