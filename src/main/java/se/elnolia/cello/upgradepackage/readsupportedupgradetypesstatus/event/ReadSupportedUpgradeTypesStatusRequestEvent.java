/*
 * Carries the inputs for reading supported upgrade types: the control file path, the UP type, a
 * product number, revision and compatibility index, and a delta flag. The service reads the public
 * fields directly. It uses the number, revision and index only when no current upgrade package MO
 * exists, and it uses the delta flag to choose between the current UP and the base UP. toString
 * lists every field on its own tab-indented line for traces.
 */
package se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event;

import java.util.EventObject;

public class ReadSupportedUpgradeTypesStatusRequestEvent extends EventObject 
{
	public String typeOfUP = null;
	public String ucfPath = null;
	public String upCompatibilityIndex = null;
	public String upNumber = null;
	public String upRevision = null;
	public boolean isDeltaUP = false;
	
	public ReadSupportedUpgradeTypesStatusRequestEvent(Object aSource, 
													   String aTypeOfUP,
													   String aUcfPath,
													   String aUpCompatibilityIndex,
													   String aUpNumber, String 
													   aUpRevision,
													   boolean aIsDeltaUP)
	{
		super(aSource);
		
		typeOfUP = aTypeOfUP;
		ucfPath = aUcfPath;
		upCompatibilityIndex = aUpCompatibilityIndex;
		upNumber = aUpNumber;
		upRevision = aUpRevision;
		isDeltaUP = aIsDeltaUP;
	}//ReadSupportedUpgradeTypesStatusRequestEvent
	
	
	public String toString()
    {
        return new StringBuffer().append("\n\ttypeOfUP: ").append(typeOfUP)
                                 .append("\n\tucfPath: ").append(ucfPath)
                                 .append("\n\tupCompatibilityIndex: ").append(upCompatibilityIndex)
                                 .append("\n\tupNumber: ").append(upNumber)
                                 .append("\n\tupRevision: ").append(upRevision)
                                 .append("\n\tisDeltaUP: ").append(isDeltaUP)                                
                                 .toString();
    }//toString
}//ReadSupportedUpgradeTypesStatusRequestEvent
