/*
 * Groups up to three relation records between an upgrade package and its load modules, namely this
 * UP, its base UP and the transformed UP. Flags record whether a base exists, whether a
 * transformation happened and whether it failed. The constructor chosen sets the flags, and no
 * method here changes them afterwards, although all fields are public.
 */
package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class UP_AndLM_Information {
	
	/**
	 * thisUP and baseUP are set only by the three- and four-argument constructors and stay null
	 * otherwise.
	 */
	public UP_LoadModulesRelationInformation thisUP = null;
	public UP_LoadModulesRelationInformation baseUP = null;
	public UP_LoadModulesRelationInformation transformedUP = null;
	
	public boolean isDelta = false;			// Is there any base UP?
	public boolean isTransformed = false;	// Has this UP been transformed?
	/**
	 * Only the four-argument constructor can set this; in every other case it stays false.
	 */
	public boolean isTranformationFailed = false;
	
	/**
	 * Delta case: all three records are stored and both isDelta and isTransformed are forced true,
	 * while the failure flag stays false.
	 */
	public UP_AndLM_Information(final UP_LoadModulesRelationInformation aTransformedUP, final UP_LoadModulesRelationInformation aThisUP, final UP_LoadModulesRelationInformation aBaseUP) {
		
		if(Trace.valid(getClass(), 20)) {
    		Trace.debug(getClass(), 20,
    					"UP_AndLM_Information(UP_LoadModulesRelationInformation aTransformedUP, UP_AndLM_Information aThisUP, UP_AndLM_Information aBaseUP)",
    					new StringBuffer().append("\n\taTransformedUP: ").append(aTransformedUP)
					  					  .append("\n\taThisUP: ").append(aThisUP)
					  					  .append("\n\taBaseUP: ").append(aBaseUP)
					  					  .toString());
    	} // End if
		
		transformedUP = aTransformedUP;
		thisUP = aThisUP;
		baseUP = aBaseUP;
		isDelta = true;
		isTransformed = true;
	}
	
	/**
	 * Same as the three-argument form, but it also records whether the transformation failed; the
	 * UP still counts as delta and transformed even when it failed.
	 */
	public UP_AndLM_Information(final UP_LoadModulesRelationInformation aTransformedUP, 
								final UP_LoadModulesRelationInformation aThisUP, 
							    final UP_LoadModulesRelationInformation aBaseUP,
							    final boolean anIsTranformationFailed) {
		
		if(Trace.valid(getClass(), 20)) {
    		Trace.debug(getClass(), 20,
    					"UP_AndLM_Information(UP_LoadModulesRelationInformation aTransformedUP, UP_AndLM_Information aThisUP, UP_AndLM_Information aBaseUP)",
    					new StringBuffer().append("\n\taTransformedUP: ").append(aTransformedUP)
					  					  .append("\n\taThisUP: ").append(aThisUP)
					  					  .append("\n\taBaseUP: ").append(aBaseUP)
					  					  .toString());
    	} // End if
		
		transformedUP = aTransformedUP;
		thisUP = aThisUP;
		baseUP = aBaseUP;
		isDelta = true;
		isTransformed = true;
		isTranformationFailed = anIsTranformationFailed;
	}

	/**
	 * Non-delta case: only the transformed record and the caller's transformed flag are set, so
	 * isDelta stays false and thisUP and baseUP stay null.
	 */
	public UP_AndLM_Information(final UP_LoadModulesRelationInformation aTransformedUP, 
								final boolean anIsTransformed) {
		
		if(Trace.valid(getClass(), 20)) {
    		Trace.debug(getClass(), 20,
    					"UP_AndLM_Information(UP_LoadModulesRelationInformation aTransformedUP, boolean anIsTransformed)",
    					new StringBuffer().append("\n\taTransformedUP: ").append(aTransformedUP)
					  					  .append("\n\tanIsTransformed: ").append(anIsTransformed)
					  					  .toString());
    	} // End if
		
		transformedUP = aTransformedUP;
		isTransformed = anIsTransformed;
	}
	
	/**
	 * Trace text; the labels for transformedUP and the failure flag differ from the field names.
	 */
	public String toString() {
		return new StringBuffer().append("\n\tthisUP: ").append(thisUP)
								 .append("\n\tbaseUP: ").append(baseUP)
								 .append("\n\taTransformedUP: ").append(transformedUP)
								 .append("\n\tisTransformed: ").append(isTransformed)
								 .append("\n\tisDelta: ").append(isDelta)
								 .append("\n\tanIsTranformationFailed: ").append(isTranformationFailed)
								 .toString();
	} // End toString()
	
}
