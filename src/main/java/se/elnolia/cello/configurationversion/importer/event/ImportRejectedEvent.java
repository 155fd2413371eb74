/*
 * Carries the event that reports a failed download of a remote backup CV, forwarding affected MOs,
 * the original requests, extra info, error details and a free-text info string to its base class
 * along with a fixed description.
 */
package se.elnolia.cello.configurationversion.importer.event;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseRejectedInfoEvent;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;

//-----------------------------------------------------------------------------
public class ImportRejectedEvent extends ResponseRejectedInfoEvent{
	
	//---------------------------------------------------------------------------
    public ImportRejectedEvent(Object aSource, Vector affectedMoList, Vector requests, Vector additionalInfo,
    		ActionInformationResultErrorInformation anErrorInformation, String info, String aMoIdOfSource){
        // Unlike the confirmed event, the fixed description goes in the last position here, after
        // the caller's info string and source MO id.
        super(aSource, affectedMoList, requests, additionalInfo, anErrorInformation, info, aMoIdOfSource, "Failed to downlaod a remote (FTP server stored) backup CV to the node.");
    }

}
//-----------------------------------------------------------------------------
