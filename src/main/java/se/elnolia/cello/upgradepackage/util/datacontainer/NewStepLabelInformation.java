package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;

/**
 * Indication to prepare data for a new step in an upgrade sequence
 */
public class NewStepLabelInformation extends UpgradeProgressInformation {
	/**
	 * The label for the new step in the upgrade sequence.
	 */
	private String myNewStepLabel = null;
	
	/**
	 * Flag to decide if only the DB is to be updated or also the UP MO.
	 */
	private boolean myIsOnlyDB_ToBeUpdated = false;
	
	
	
	
	
    /**
     * constructor.
     *
     * @param   aSource Source object for the progress information class
     * @param   aNewStepLabel Label of a new step, where the DB is to be filled
     *                        or updated
     */
	public NewStepLabelInformation(Object aSource, String aNewStepLabel) {
		// This form keeps the flag false, so both the DB and the UP MO are updated.
		super(aSource);
		myNewStepLabel = aNewStepLabel;
	}
	
	
    /**
     * constructor.
     *
     * @param   aSource Source object for the upgrade information class
     * @param   aNewStepLabel Label of a new step, where the DB is to be filled
     *                        or updated
     * @param   anIsOnlyDB_ToBeUpdated Flag indicating that only the DB, and not
     *                                 the UP MO, is to be updated
     */
	public NewStepLabelInformation(Object aSource, String aNewStepLabel, boolean anIsOnlyDB_ToBeUpdated) {
		super(aSource);
		myNewStepLabel = aNewStepLabel;
		// true limits the update to the DB; false also updates the UP MO.
		myIsOnlyDB_ToBeUpdated = anIsOnlyDB_ToBeUpdated;
	}
	
	

    /**
     * get the new step label to prepare data for.
     *
     * @return  a String indicating the new step label
     */
	public String getNewStepLabel() {
		return myNewStepLabel;
	}
	
	
    /**
     * get the flag deciding if only the DB is to be updated.
     *
     * @return  a Boolean indicating the update mode
     */
	public boolean getIsOnlyDB_ToBeUpdated() {
		return myIsOnlyDB_ToBeUpdated;
	}
	

    /**
     * a representation of the NewStepLabelInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		// Does not call super.toString, so the source is left out of the output.
		return 	"\n\tmyNewStepLabel: " + myNewStepLabel
				+ "\n\tmyIsOnlyDB_ToBeUpdated: " + myIsOnlyDB_ToBeUpdated;
	}

}
