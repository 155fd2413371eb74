/*
 * Works out which load modules of type Other matter for an upgrade package. isConnected relies on
 * getConnectedRepertoirNames, which asks the ActiveOtherLMs MO handler for its referenced
 * SwAllocation MO and collects the names of the repertoires it references; a non-empty result
 * means connected. getOtherLMs branches on that check. When connected, it parses the Repertoire
 * part of the upgrade control file and resolves the load modules tied to those repertoires.
 * Otherwise it filters the package's own load module list by a non-empty other loader name.
 * Failures inside both lookups are traced and rethrown as ActiveOtherLMsHelperException.
 */
package se.elnolia.cello.upgradepackage.upgrade;

import se.elnolia.cello.transaction.Coordinator;
import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMoData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class knows what connected Repertoires (and load modules) that shall be taken care 
 * of if the ActiveOtherLMs Mo is connected, and which load modules of type Other are of 
 * interest if it is not connected.
 */
public class ActiveOtherLMsHelper {

	public boolean isConnected() throws ActiveOtherLMsHelperException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "isConnected()");
		}
    
		boolean retVal = false;
    // Connection depends only on whether at least one repertoire name was found, so a missing
    // SwAllocation reference and a SwAllocation with no repertoires both give false.
    Vector connectedRepertoirNamesVector = getConnectedRepertoirNames();
    
    if (!connectedRepertoirNamesVector.isEmpty()) {
    	retVal = true;
    }
    
    if (Trace.valid(this.getClass(), 21)) {
      Trace.debug(this.getClass(), 21, "boolean isConnected()",
          "RETURNS -" + retVal);
    }
    
    return retVal;
  }
  
  public Vector getConnectedRepertoirNames() throws ActiveOtherLMsHelperException {
    
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug(this.getClass(), 20, "getConnectedRepertoirNames()");
    }
    
		try {
			// The HashSet drops duplicate repertoire names, so two RepertoireMoData entries with
			// the same name count once, and the returned Vector has no defined order.
			HashSet connectedRepertoirNamesSet = new HashSet();
      SwAllocationMoSU_Access swAllocationMoSU_Access = ServiceFinder.getActiveOtherLMsMO_HandlerInterface().getReferencedSwAllocationMo();

      // With no referenced SwAllocation MO, the set stays empty and an empty Vector is returned
      // rather than null.
      if (swAllocationMoSU_Access != null) {
        Collection repertoiresReferencedBySwAllocationMoCollection = null;
        repertoiresReferencedBySwAllocationMoCollection = 
          ServiceFinder.getSwAllocationMO_HandlerInterface().getRepertoiresReferencedBySwAllocation(swAllocationMoSU_Access);
        Iterator iterator = repertoiresReferencedBySwAllocationMoCollection.iterator();
        RepertoireMoData repertoireMo = null;
        
        while (iterator.hasNext()) {
          repertoireMo = (RepertoireMoData)iterator.next();
          connectedRepertoirNamesSet.add(repertoireMo.repertoireName);
        }
      }
      
      if (Trace.valid(this.getClass(), 21)) {
        Trace.debug(this.getClass(), 21, "getConnectedRepertoirNames()",
            "RETURNS -" + connectedRepertoirNamesSet);
      }
      
			return new Vector(connectedRepertoirNamesSet);
		} catch (Throwable e) {
			Trace.error(this.getClass(), "getConnectedRepertoirNames()", "Throwable caught.", e);
			throw new ActiveOtherLMsHelperException("Class name: " + getClass().getName()
          + "\n\tMethod: getConnectedRepertoirNames()" +
					"\n\tThrowable caught." +
          "\n\tThrowable data: " + e);
		}
  }
  

	public Collection getOtherLMs(UpgradeClientInterface anUpgradePackageMo, File anUpgradeControlFile) throws ActiveOtherLMsHelperException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getOtherLMs(UpgradeClientInterface anUpgradePackageMo, File anUpgradeControlFile)",
					"anUpgradePackageMo: " + anUpgradePackageMo +	"\n\tanUpgradeControlFile: " + anUpgradeControlFile);
		}
		
    DocumentObjectProxyInterface upgPkgInfo = null;
		
		try {		
      // Starts as an empty list, so an empty collection is returned when the connected branch
      // finds no SwAllocation MO or the unconnected branch finds no matching modules.
      Collection retSet = new LinkedList();
      
      if (isConnected())
      {
      	if (Trace.valid(this.getClass(), 22)) {
          Trace.debug(this.getClass(), 22, "getOtherLMs(UpgradeClientInterface anUpgradePackageMo, File anUpgradeControlFile)",
              "The ActiveOtherLMs Mo is connected i.e. only connected load modules are of interest.");
        }
        // The SwAllocation reference is fetched again here, so the connection check and this
        // lookup use separate reads.
        SwAllocationMoSU_Access swAllocationMoSU_Access = ServiceFinder.getActiveOtherLMsMO_HandlerInterface().getReferencedSwAllocationMo();

        if (swAllocationMoSU_Access != null) {
          Collection repertoiresReferencedBySwAllocationMoCollection = null;
          repertoiresReferencedBySwAllocationMoCollection = 
            ServiceFinder.getSwAllocationMO_HandlerInterface().getRepertoiresReferencedBySwAllocation(swAllocationMoSU_Access);
          
          Collection repertoireNameCollection = null;
          repertoireNameCollection = new LinkedList();
          
          Iterator iterator = repertoiresReferencedBySwAllocationMoCollection.iterator();
          RepertoireMoData repertoireMo = null;
          
          while (iterator.hasNext()) {
            repertoireMo = (RepertoireMoData)iterator.next();
            // Unlike getConnectedRepertoirNames, which uses repertoireName, this collects the name
            // read from each repertoire MO itself, and these names are what the control file's
            // repertoire lookup receives.
            repertoireNameCollection.add(repertoireMo.repertoireMo.getName((Coordinator)null));     
          }

          // Only the Repertoire element is parsed, for the package's own product number and
          // revision; on the unconnected path upgPkgInfo stays null.
          upgPkgInfo = UCF_ParserFacade.parseMainElement(anUpgradePackageMo.getUpgradePackageProductNumber(),
              anUpgradePackageMo.getUpgradePackageProductRevision(), anUpgradeControlFile.getAbsolutePath(), "Repertoire");

          Collection productNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires = 
            upgPkgInfo.getRepertoiresProxyInterface().getProductNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires(repertoireNameCollection);

          // The handler resolves the product number and revision pairs from the control file to
          // load module MOs, and its collection replaces the empty list.
          retSet = ServiceFinder.getLoadModuleMO_HandlerInterface().getLoadModules(productNumberAndRevisionsOfAllLoadModulesConnectedToRepertoires);
        }
      } else {
      	if (Trace.valid(this.getClass(), 20)) {
          Trace.debug(this.getClass(), 20, "getOtherLMs(UpgradeClientInterface anUpgradePackageMo, File anUpgradeControlFile)",
              "The ActiveOtherLMs Mo is not connected i.e. all load modules of type Other are of interest.");
        }
      	ManagedObject[] loadModuleMoArray = anUpgradePackageMo.getLoadModuleList((Coordinator)null);
        LoadModuleMoSU_Access loadModuleMoSU_Access = null;
        String OtherLoaderName_value = null;

        // Example: three load modules whose other loader names are null, "" and a non-empty value
        // give a one-element result holding only the third.
        for (int i = 0; i < loadModuleMoArray.length; i++) {
          loadModuleMoSU_Access = (LoadModuleMoSU_Access)loadModuleMoArray[i];
          OtherLoaderName_value = loadModuleMoSU_Access.getOtherLoaderName((Coordinator)null);

          if (OtherLoaderName_value != null && !OtherLoaderName_value.equals("")) {
            retSet.add(loadModuleMoArray[i]);
          }
        }
      }

			if (Trace.valid(this.getClass(), 21)) {				
            Trace.debug(this.getClass(), 21, "getOtherLMs(UpgradeClientInterface anUpgradePackageMo, File anUpgradeControlFile)",
                "RETURNS - " + retSet);
      }
      
			return retSet;

		} catch (Throwable e) {
			Trace.error(this.getClass(), "getOtherLMs(UpgradeClientInterface anUpgradePackageMo, File anUpgradeControlFile)",
					"Throwable caught.", e);
			throw new ActiveOtherLMsHelperException("Class name: " + getClass().getName()
			    + "\n\tMethod: getOtherLMs(UpgradeClientInterface anUpgradePackageMo, File anUpgradeControlFile)" +
					"\n\tThrowable caught." +
					"\n\tThrowable data: " + e);
            
        } finally {
          // Releases the parsed document on every exit, whether normal or by exception; on the
          // unconnected path, or when parsing failed, it is called with null.
          UCF_ParserFacade.removeDocumentObjectForUpgradePackage(upgPkgInfo);
        }
	}
}
