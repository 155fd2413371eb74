package se.elnolia.cello.upgradepackage.delete;

import java.util.Collection;
import java.util.Hashtable;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class contains all deletion information concerning LM that can
 * be deleted.
 */
public class DataOfLoadModulesToBeDeleted {
	/**
	 * The constructor stores the caller's Hashtable and Collections as given and the getters
	 * return them as they are, so any change made through a getter is seen by every holder of this
	 * object.
	 */
	private Hashtable myLoadModulesToBeDeletedData = null;
	private Collection myLM_MOsOnlyToBeDeleted = null;
	private Collection mySM_FilesOnlyToBeDeleted = null;

	/**
	 * Constructor
	 *
	 * @param	aLoadModulesToBeDeletedData		Hashtable containing LM to be deleted.
	 * @param	anLM_MOsOnlyToBeDeleted			Collection containing LM MOs to be deleted but not their base LM
	 * @param	anSM_FilesOnlyToBeDeleted		Collection containing SM files to be deleted but not their base LM/MOs
	 */
	public DataOfLoadModulesToBeDeleted(Hashtable aLoadModulesToBeDeletedData, Collection anLM_MOsOnlyToBeDeleted, Collection anSM_FilesOnlyToBeDeleted) {
		// The arguments are concatenated into the trace message only when level 20 is enabled for
		// this class, so no string building is done when tracing is off.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "DataOfLoadModulesToBeDeleted( )", 
				"aLoadModulesToBeDeletedData: " + aLoadModulesToBeDeletedData + "\n\tanLM_MOsOnlyToBeDeleted: " + anLM_MOsOnlyToBeDeleted +
				"\n\tanSM_FilesOnlyToBeDeleted: " + anSM_FilesOnlyToBeDeleted);
		}

		// No null check is made here; a null argument stays null and is returned as null by its
		// getter.
		myLoadModulesToBeDeletedData = aLoadModulesToBeDeletedData;
		myLM_MOsOnlyToBeDeleted = anLM_MOsOnlyToBeDeleted;
		mySM_FilesOnlyToBeDeleted = anSM_FilesOnlyToBeDeleted;
	}


	/**
	 * Get data of all load modules to be deleted.
	 *
	 * @return		Hashtable containing LM to be deleted
	 */
	public Hashtable getLoadModulesToBeDeletedData() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getLoadModulesToBeDeletedData( )");
		}

		return myLoadModulesToBeDeletedData;
	}


	/**
	 * Get LM MOs to be deleted but not their base LM
	 *
	 * @return		Collection containing LM MOs to be deleted
	 */
	public Collection getLM_MOsOnlyToBeDeleted() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getLM_MOsOnlyToBeDeleted( )");
		}

		return myLM_MOsOnlyToBeDeleted;
	}


	/**
	 * Get SM files to be deleted but not their base LM/MOs.
	 *
	 * @return						Collection containing SM files to be deleted
	 */
	public Collection getSM_FilesOnlyToBeDeleted() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getSM_FilesOnlyToBeDeleted( )");
		}

		return mySM_FilesOnlyToBeDeleted;
	}


	/**
	 * Get object details as a string.
	 *
	 * @return		String identifying object
	 */
	public String toString() {
		// toString relies on StringBuffer.append(Object), which writes "null" for a null field, so
		// this never throws on unset data.
		StringBuffer	returnBuffer = new StringBuffer();

		returnBuffer.append("myLoadModulesToBeDeletedData: ");
		returnBuffer.append(myLoadModulesToBeDeletedData);
		returnBuffer.append("\n\tmyLM_MOsOnlyToBeDeleted: ");
		returnBuffer.append(myLM_MOsOnlyToBeDeleted);
		returnBuffer.append("\n\tmySM_FilesOnlyToBeDeleted: ");
		returnBuffer.append(mySM_FilesOnlyToBeDeleted);

		return returnBuffer.toString();
	}
}
