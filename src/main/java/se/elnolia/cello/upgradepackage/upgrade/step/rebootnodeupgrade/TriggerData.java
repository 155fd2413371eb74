/*
 * Holds a subspec string and a supervision time. The time is kept as text and converted back to
 * Integer or int on each read. The constructor always sets a time, so the time is null only after
 * setSupervisionTime(null). The two getters then differ: one returns null and the other returns 0.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootnodeupgrade;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Container for Trigger Data.
 */
public class TriggerData {		
	private String mySubSpec = null;
	/**
	 * Only integer values are ever stored here, from the int constructor argument or
	 * Integer.toString, so the parsing in the getters cannot fail.
	 */
	private String mySupervisionTime = null;	// kept as text, converted on access
	
	/**
	 * Trigger Constructor taking subspec and supervision time as parameter.
	 */
	public TriggerData( String aSubSpec, int aSupervisionTime ) {
		mySubSpec = aSubSpec;
		mySupervisionTime = String.valueOf( aSupervisionTime );
	}
	
	/**
	 *  Get subspec.
	 */
	public String getSubSpec() {		
		if ( Trace.valid( this.getClass(), 20 ) ) {
			Trace.debug( this.getClass(), 20, "getSubSpec( )" );	
  	    }	

		return mySubSpec;			
	}
	
	/**
	 *  Get Supervision Time.
	 */
	public Integer getSupervisionTime() {		
		if ( Trace.valid( this.getClass(), 20 ) ) {
			Trace.debug( this.getClass(), 20, "getSupervisionTime( )" );	
  	    }	

		if ( mySupervisionTime != null ) {
			// Example: constructed with 30, the field holds "30" and this returns an Integer of
			// 30.
			return new Integer( mySupervisionTime );
		} else {
			return null;				
		}		
	}
	
	/**
	 *  Get Supervision Time, as int value..
	 */
	public int getSupervisionTimeIntValue() {		
		if ( Trace.valid( this.getClass(), 20 ) ) {
			Trace.debug( this.getClass(), 20, "getSupervisionTime( )" );	
  	    }	

		if ( mySupervisionTime != null ) {
			return Integer.parseInt( mySupervisionTime ); 
		} else {
			// A cleared time reads as 0 here, so a zero from this method does not tell a cleared
			// time apart from a real value of 0.
			return 0;				
		}		
	}	

	/**
	 *  Set subspec.
	 */
	public void setSubSpec( String aSubSpec ) {
		if ( Trace.valid( this.getClass(), 20 ) ) {
				Trace.debug( this.getClass(), 20, "setSubSpec(String aSubSpec)" 
					  	   , "aSubSpec: " + aSubSpec );
		}
		mySubSpec = aSubSpec;
	}
	
	/**
	 *  Set Supervision Time.
	 */
	public void setSupervisionTime( Integer aSupervisionTime ) {
		if ( Trace.valid( this.getClass(), 20 ) ) {
				Trace.debug( this.getClass(), 20, "setSupervisionTime(String aSupervisionTime)" 
					  	   , "aSupervisionTime: " + aSupervisionTime );
		}
		
		// Null clears the time instead of storing the text "null", which keeps the null checks in
		// both getters valid.
		if ( aSupervisionTime != null ) {
			mySupervisionTime = aSupervisionTime.toString();
		} else {
			mySupervisionTime = null;
		}
	}
}
