package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * class for storing information about what piu's has been locked
 * before the upgrade and what piu's that could not be locked.
 */
public class LockPIUsInformation {
	
	/**
	 * the piu's that has been locked.
	 */
	private java.util.Vector myPIUsLockedBeforeUpgrade = null;
	
	
	/**
	 * the piu's that couldn't be locked.
	 */
	private java.util.Vector myPIUsNotLocked = null;

	
	


    /**
     * constructor.
     *
     * @param   aPIUsLockedBeforeUpgrade the piu's that already was locked
     * @param   aPIUsNotLocked the piu's that could not be locked
     */
	public LockPIUsInformation(java.util.Vector aPIUsLockedBeforeUpgrade, java.util.Vector aPIUsNotLocked) {
		// Arguments are only traced at level 20 when that level is enabled; the trace has no other
		// effect.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "LockPIUsInformation(Vector aPIUsLockedBeforeUpgrade, Vector aPIUsNotLocked)", 
						  "aPIUsLockedBeforeUpgrade: " + aPIUsLockedBeforeUpgrade +
						  "\n\taPIUsNotLocked: " + aPIUsNotLocked);
		}
		
		// The vectors are stored by reference, not copied, so later changes by the caller show
		// through the getters; null is kept as null.
		myPIUsLockedBeforeUpgrade = aPIUsLockedBeforeUpgrade;
		myPIUsNotLocked = aPIUsNotLocked;
	}
	
	

    /**
     * get the PIU's that already was locked.
     *
     * @return  Vector with LDNs to PIU's that already was locked or empty
     *          vector if all was locked
     */
	public java.util.Vector getPIUsLockedBeforeUpgrade() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getPIUsLockedBeforeUpgrade()");
		}
		
		// Returns the stored vector itself, so changes a caller makes to it change this object's
		// contents.
		return myPIUsLockedBeforeUpgrade;
	}


    /**
     * get the PIU's that could not be locked.
     *
     * @return  Vector with LDNs to PIU's that could not be locked or empty
     *          vector if all was locked
     */
	public java.util.Vector getPIUsNotLocked() {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getPIUsNotLocked()");
		}
		
		// Returns the stored vector itself, or null if null was given to the constructor.
		return myPIUsNotLocked;
	}


    /**
     * a representation of the LockPIUsInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		return 	"\n\tmyPIUsLockedBeforeUpgrade: " + myPIUsLockedBeforeUpgrade + 
				"\n\taPIUsNotLocked: " + myPIUsNotLocked;
	}
}
