/*
 * Wraps the ValidSequencesInformation produced by the read service, which passes itself as the
 * event source. The field is public and can be read or replaced directly; toString prints only
 * that field and leaves out the source.
 */
package se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event;

import java.util.EventObject;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;

public class ReadSupportedUpgradeTypesStatusResponseEvent extends EventObject 
{
	public ValidSequencesInformation validSequencesInformation = null;
	
		  
	
	public ReadSupportedUpgradeTypesStatusResponseEvent(Object aSource, ValidSequencesInformation aValidSequencesInformation)
	{
		super(aSource);
		
		 validSequencesInformation = aValidSequencesInformation;
	}//ReadSupportedUpgradeTypesStatusResponseEvent                                  
	        


    public String toString()
    {
        return new StringBuffer().append("\n\tvalidSequencesInformation: ").append(validSequencesInformation)
                                 .toString();
    }//toString		   		  
}//ReadSupportedUpgradeTypesStatusResponseEvent
