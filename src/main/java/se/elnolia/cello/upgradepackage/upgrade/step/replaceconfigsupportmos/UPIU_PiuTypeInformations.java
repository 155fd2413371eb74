package se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

/**
 * A class containing UPIU_PiuTypeInformation objects keyed by old PiuType Mos.
 */
public class UPIU_PiuTypeInformations{
	//Key	= PiuTypeMo,
	//Value = UPIU_PiuTypeInformation:
	private Map myUPIU_PiuTypeInfos = new HashMap(); 
	
	public UPIU_PiuTypeInformations() {
		super();
	}
	
	/**
	 * Returns the old PiuType Mo keys for which this UPIU_PiuTypeInformations object contains 
	 * information.
	 */
	public Set getOldPiuTypeMoKeys(){
		// Returns the live key set backed by the map, not a copy.
		return myUPIU_PiuTypeInfos.keySet();
	}
	
	/**
	 * Adds an UPIU_PiuTypeInformation instance to this UPIU_PiuTypeInformations for the old PiuType Mo given by the 
	 * specified aPiuType.
	 * 
	 * @param aPiuType The old PiuType Mo for which information shall be added.
	 * @param anUPIU_PiuTypeInfo The UPIU_PiuTypeInformation instance containing the information.
	 */
	public void addUPIU_PiuTypeInformation( PiuTypeMoSU_Access aPiuType, UPIU_PiuTypeInformation anUPIU_PiuTypeInfo){
		myUPIU_PiuTypeInfos.put( aPiuType, anUPIU_PiuTypeInfo );
	}
	
	/**
	 * Gets the UPIU_PiuTypeInformation for the specified aPiuType.
	 * 
	 * @param aPiuType The old PiuType Mo for which the UPIU_PiuTypeInformation shall be returned.
	 * 
	 * @return The UPIU_PiuTypeInformation for the specified aPiuType, or null if no UPIU_PiuTypeInformation exists for the specified aPiuType.
	 */
	public UPIU_PiuTypeInformation getUPIU_PiuTypeInformation( PiuTypeMoSU_Access aPiuType){
		return (UPIU_PiuTypeInformation)myUPIU_PiuTypeInfos.get( aPiuType );
	}
	
	public String toString(){
		StringBuffer aBuffer = new StringBuffer( );
		aBuffer.append( "\n\tmyUPIU_PiuTypeInfos: " + myUPIU_PiuTypeInfos ); //$NON-NLS-2$
		return aBuffer.toString();
	}
}
