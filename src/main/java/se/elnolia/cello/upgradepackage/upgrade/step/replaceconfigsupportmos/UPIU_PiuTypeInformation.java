package se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;

/**
 * A class for holding the PiuType Mos of upgradeable plug-in units (UPIUs).
 */
public class UPIU_PiuTypeInformation{
	//Key	= UPIU,
	//Value	= PiuTypeMo:
	private Map myUPI_PiuTypes = new HashMap();   
	
	
	public UPIU_PiuTypeInformation() {
		super();
	}
	
	/**
	 * Returns a Set containing all UPIUs for which this UPIU_PiuTypeInformation
	 * object gives information.
	 */
	public Set getUPIUs(){
		// Returns the live key set, so removing from it removes entries from this object.
		return myUPI_PiuTypes.keySet();
	}
	
	/**
	 * Get the PiuTypeMo for a particular UPIU. 
	 * 
	 * @param anUPIU The UPIU for which to return the corresponding PiuTypeMo.
	 * 
	 * @return The PiuTypeMO corresponding to the specified anUPIU.
	 */
	public PiuTypeMoSU_Access getPiuTypeMo(GenericUpgradeablePlugInUnit anUPIU){
		// Returns null when the UPIU has no entry.
		return (PiuTypeMoSU_Access)myUPI_PiuTypes.get(anUPIU);
	}
	
	/**
	 * Add an entry consisting of a particular UPIU and its corresponding PiuTypeMo.
	 * 
	 * @param anUPIU_PiuType The UPIU.
	 * @param aPiuType The PiuTypeMo of the UPIU.
	 */
	public void add(GenericUpgradeablePlugInUnit anUPIU_PiuType, PiuTypeMoSU_Access aPiuType){
		myUPI_PiuTypes.put(anUPIU_PiuType, aPiuType);
	}
	
	public String toString(){
		StringBuffer aBuffer = new StringBuffer( );
		aBuffer.append( "\n\tmyUPI_PiuTypes: " + myUPI_PiuTypes ); //$NON-NLS-2$
		return aBuffer.toString();
	}
}
