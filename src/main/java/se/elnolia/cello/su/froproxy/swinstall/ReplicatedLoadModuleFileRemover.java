/*
 * Deletes a replicated load module file. It looks up the OsaSwInstallProxyAccess service through
 * the service locator and sends it a remove request for the given path. The outcome is reported
 * only through debug traces: result 1 is traced as OK and any other value as NOK. A
 * FroNotAccessibleException is caught and traced, so the caller gets no return value and no
 * exception in these cases.
 */
package se.elnolia.cello.su.froproxy.swinstall;

import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallRemoveResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.swmaccess.ReplicatedLoadModuleFileRemoverAccess;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class is for removing replicated load module file.
 * 
 *
 */
public class ReplicatedLoadModuleFileRemover 
	implements ReplicatedLoadModuleFileRemoverAccess {

	public ReplicatedLoadModuleFileRemover() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "ReplicatedLoadModuleFileRemover( )");
		}
	}
	
	/* (non-Javadoc)
	 * @see se.elnolia.cello.swmanagement.swmaccess.ReplicatedLoadModuleFileRemoverAccess#
	 * deleteReplicatedLoadModuleFile(String)
	 */
	public void deleteReplicatedLoadModuleFile(String aFilePath){
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteReplicatedLoadModuleFile(String aFilePath) ", "aFilePath: " + aFilePath);
		}
		
		// Looks the service up again on every call instead of keeping it in a field.
		OsaSwInstallProxyAccess osaSwInstallProxyAccess = (OsaSwInstallProxyAccess)ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
		try {
			InstallRemoveResultInformation result = osaSwInstallProxyAccess.sendOsaSwInstallRemoveReq(aFilePath);
			
			// result 1 means OK
			if (result.result == 1) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22, "deleteReplicatedLoadModuleFile(String aFilePath) ",
							"OsaSwInstallProxy returned result OK (" + result.result+ ")"
							+ "\n\taFilePath: " + aFilePath);
				}
			} else {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22, "deleteReplicatedLoadModuleFile(String aFilePath) ",
							"OsaSwInstallProxy returned result NOK (" + result.result + ")"
							+ "\n\taFilePath: " + aFilePath);
				}
			}
		} catch (FroNotAccessibleException e) {
			// The exception ends here after the trace, and the method returns normally.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "deleteReplicatedLoadModuleFile(String aFilePath) ",
						"FroNotAccessibleException caught,\n\taFilePath: " + aFilePath 
						+ "\n\tFroNotAccessibleException info: " + e.toString());
			}
		}
	}
}
