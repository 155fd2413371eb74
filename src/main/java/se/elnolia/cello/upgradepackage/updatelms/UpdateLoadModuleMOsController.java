/*
 * Parses the LoadModule part of an upgrade control file for the given upgrade package product
 * number and revision, then hands the parsed load module data to the load module MO handler, which
 * updates the LoadModule MOs and may refresh their file state; the outcome is reported as a
 * boolean and never thrown.
 */
package se.elnolia.cello.upgradepackage.updatelms;

import java.io.File;

import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class UpdateLoadModuleMOsController {

	/**
	 * Updates the LoadModule MOs with data from the upgrade control file.
	 * @return - true if the update succeeded, otherwise false
	 */
	public boolean updateLoadModuleMOs(String anUP_ProdNo, String anUP_ProdRev, File anUCF,
	    boolean aDoRefreshFileState) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, 
					"updateLoadModuleMOs(String anUP_ProdNo, String anUP_ProdRev, File anUCF, boolean aDoRefreshFileState)",
					"anUP_ProdNo: " + anUP_ProdNo + "\n\tanUP_ProdRev: " + anUP_ProdRev + "\n\tanUCF: " + SuLib.toString(anUCF) +
          "\n\taDoRefreshFileState: " + aDoRefreshFileState);
		}
    
    DocumentObjectProxyInterface upgPkgInfo = null;
		
    // A parse failure returns false without tracing, while any other Throwable, including one
    // raised by the handler or a null anUCF, is traced and then also returns false, so callers
    // cannot tell the two apart.
    try {   
			upgPkgInfo = UCF_ParserFacade.parseMainElement(anUP_ProdNo, anUP_ProdRev, anUCF.getAbsolutePath(), "LoadModule");
			ServiceFinder.getLoadModuleMO_HandlerInterface().updateLoadModuleMOsWithDataFromUCF(upgPkgInfo.getLoadModulesProxyInterface(), aDoRefreshFileState);
      return true;
		} catch (UpgradeControlFileParserException e) {
			return false;		
		} catch (Throwable e) {
			Trace.error(this.getClass(), 
          "updateLoadModuleMOs(String anUP_ProdNo, String anUP_ProdRev, File anUCF, boolean aDoRefreshFileState)", 
					"Throwable caught when trying to update LoadModule MOs.", e);
			return false;

		}
	}

}
