/*
 * Carries the event that reports a remote backup CV was downloaded to the node, passing the
 * affected MO list, extra info and source MO id to its base class with a fixed text.
 */
package se.elnolia.cello.configurationversion.importer.event;

import java.util.Vector;

import se.elnolia.cello.configurationversion.base.ResponseEvent;

//-----------------------------------------------------------------------------
public class ImportConfirmedEvent extends ResponseEvent {

	//---------------------------------------------------------------------------
    public ImportConfirmedEvent(Object aSource, Vector aMoList, Vector anAdditionalInfoList, String aMoIdOfSource){
        // The fourth argument is the fixed description shared by every instance; the caller only
        // supplies the MO lists and the id of the MO that produced the event.
        super(aSource, aMoList, anAdditionalInfoList, "A remote (FTP server stored) backup CV has been successfully downloaded to the node.", aMoIdOfSource);
    }
  
}
//-----------------------------------------------------------------------------
