package se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StructUtils;

/**
 * Class that represents a program instance.
 * 
 *  
 */
public class ProgramInstance {

	/**
	 * -1 marks a field not yet set; every constructor either sets all three or throws.
	 */
	public int instanceID = -1;
	public int distribution = -1;
	public int restartGroup = -1;
	
	private static final String COLON = ":";
	
	public ProgramInstance( int anInstanceID, int aDistribution, int aRestartGroup ) {

		if( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, 
				"ProgramInstance(int anInstanceID, int aDistribution, int aRestartGroup)", 
				"anInstanceID: " + anInstanceID + 
				"\n\taDistribution: " + aDistribution +
				"\n\taRestartGroup: " + aRestartGroup );		
		}
		
		instanceID = anInstanceID;
		distribution = aDistribution;
		restartGroup = aRestartGroup;
	}
	
	/**
	 * The exception is only caught to log it but it is then forwarded and thrown in order for the caller to manage it.
	 *  
	 */	
	public ProgramInstance( Struct aProgramInstance ) throws ProgramInstanceException {

		if( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, 
				"ProgramInstance(Struct aProgramInstance)", 
				"aProgramInstance: " + aProgramInstance );
		}

		try {		
			// Each attribute must hold an Integer. A missing value or another type fails, and the
			// whole failure is turned into ProgramInstanceException.
			instanceID = ((Integer)aProgramInstance.getValue( "instanceId" )).intValue();
			distribution = ((Integer)aProgramInstance.getValue( "distribution" )).intValue();
			restartGroup = ((Integer)aProgramInstance.getValue( "restartGroup" )).intValue();		
			
		} catch( Throwable t ) {
			UpgradeTrace.error(ProgramInstance.class,"ProgramInstance (Struct aProgramInstance)", 
				"aProgramInstance: " + StructUtils.toString( aProgramInstance ) +
				"\n\tThrowable caught.",t);
			throw new ProgramInstanceException(
				"Class name: "+ProgramInstance.class.getName()+"\n\t"+
				"Method: ProgramInstance (Struct aProgramInstance)\n\t"+
				"aProgramInstance: "+ StructUtils.toString( aProgramInstance )+"\n\t"+
				"Throwable: "+t );
		}
	}
	
	/**
	 * The exception is only caught to log it but it is then forwarded and thrown in order for the caller to manage it.
	 * 
	 * Use when using simple hash format "instanceID:distribution:restartGroup", where the string is supposed to start 
	 * with the instanceID.
	 *  
	 */
	public ProgramInstance( String aProgramInstanceAsString ) throws ProgramInstanceException {
		
		if( UpgradeTrace.valid( getClass(), 25 ) ) {
			UpgradeTrace.debug( getClass(), 25, 
				"ProgramInstance(String aProgramInstanceAsString)", 
				"aProgramInstanceAsString: " + aProgramInstanceAsString );
		}
		
		try {
			// Parses "instanceID:distribution:restartGroup" using the first and last colon. For
			// example, "3:1:7" gives 3, 1 and 7. With fewer than two colons the middle substring
			// is empty or invalid and parsing fails.
			instanceID = Integer.parseInt( aProgramInstanceAsString.substring( 0, aProgramInstanceAsString.indexOf( COLON ) ) );
			distribution = Integer.parseInt( aProgramInstanceAsString.substring( 
				aProgramInstanceAsString.indexOf( COLON ) + 1, 
				aProgramInstanceAsString.lastIndexOf( COLON ) ) );
			restartGroup = Integer.parseInt( aProgramInstanceAsString.substring( aProgramInstanceAsString.lastIndexOf( COLON ) + 1 ) );		
			
		} catch( Throwable t ) {
			UpgradeTrace.error( ProgramInstance.class, "ProgramInstance(String aProgramInstanceAsString)", 
				"aProgramInstanceAsString: " + aProgramInstanceAsString + 
				"\n\tThrowable caught.", t );
			throw new ProgramInstanceException(
				"Class name: "+ProgramInstance.class.getName()+"\n\t"+
				"Method: ProgramInstance(String aProgramInstanceAsString)\n\t"+
				"aProgramInstanceAsString: "+ aProgramInstanceAsString +"\n\t"+
				"Throwable: "+t );			
		}
	}
	
	/**
	 * Attribute names match those read by the Struct constructor, so a struct built here can be
	 * read back into an equal instance.
	 */
	public Struct toStruct() {

		if( UpgradeTrace.valid( ProgramInstance.class, 25 ) ) {
			UpgradeTrace.debug( ProgramInstance.class, 25, "toStruct()" );
		}
		
		final String[] attrNames = { "instanceId", "distribution", "restartGroup" };
		final Integer[] attrValues = { 	new Integer( instanceID ),
							new Integer( distribution ),
							new Integer( restartGroup ) };
		final Struct myIDStruct = new StructImpl( attrNames, attrValues );
		return myIDStruct;
	}

	/**
	 * Used in order to print out the contents of the class in a specific format. The format is "instanceID:distribution:restartGroup"
	 *
	 */	
	public String toSimpleHashFormat() {
		
		return instanceID +
			COLON +
			distribution +
			COLON +
			restartGroup;	  	
	}
	
	public String toString() {

		String result = "" + 
			"\n\tinstanceID: " + instanceID + 
			"\n\tdistribution: " + distribution + 
			"\n\trestartGroup: " + restartGroup;
		
		return result;
	}
	
	/**
	 * Produces the same text as toSimpleHashFormat.
	 */
	public String toStringPure()
   {
	   return instanceID
	      + COLON 
	      + distribution
	      + COLON
			+ restartGroup;
    
	}
}
