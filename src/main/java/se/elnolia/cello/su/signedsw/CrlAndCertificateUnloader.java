/*
 * Removes each CRL and certificate that the upgrade database lists as loaded. For each record it
 * sends an uninstall request through the software-install proxy service, and deletes the database
 * record once the response reports success. The overload that takes an upgrade package checks the
 * package's pre-upgrade state, then delegates to the no-argument method. That method reads the
 * records, looks up the proxy once, and passes each record to the private helper. Each level
 * catches and logs its own failures instead of throwing them to the caller.
 */
package se.elnolia.cello.su.signedsw;

import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageHandlerException;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.verify.ssw.CrlAndCertificateLM_InfoContainer;

/**
 * Has no fields, and each call reads the database afresh, so one instance can be reused for any
 * number of calls.
 */
public class CrlAndCertificateUnloader {
	
	public CrlAndCertificateUnloader() {
		// The guard keeps the trace message from being built when level 20 tracing is off.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "CrlAndCertificateUnloader( )");
		}
	}
	
	/**
	 * Unloading of all currently loaded CRLs and certificates. The according FRO is used to perform unloading.
	 */
	public void unloadCrlsAndCertificatesForToState() {
		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "unloadCrlsAndCertificatesForToState( )");
		}
		
		// Any Throwable here, including a null collection from the database or a failed service
		// lookup, ends the whole pass and is only logged.
		try {
			//Get from database what CRLs and certificates currently are loaded.
			final Collection theLoadedCertInfo = UpgradeDB_StorageUtil.getAllLoadedCertInfo();
			
			//Check if there is anything to be unloaded...
			if (!theLoadedCertInfo.isEmpty()) {
				final Iterator theLoadedCertInfoIterator = theLoadedCertInfo.iterator();
				CrlAndCertificateLM_InfoContainer theCrlAndCertificateLM_InfoContainer = null;
				
				// The proxy is looked up only when at least one record exists, and the same
				// instance is passed to every helper call in the loop.
				final OsaSwInstallProxyAccess theOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess)ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
				
				while (theLoadedCertInfoIterator.hasNext()) {
					// An element of any other type raises ClassCastException, which the outer
					// catch logs, and the remaining records are skipped.
					theCrlAndCertificateLM_InfoContainer = (CrlAndCertificateLM_InfoContainer)theLoadedCertInfoIterator.next();
					// The helper catches proxy-access and database exceptions itself, so one
					// failing record does not stop the loop, but other runtime exceptions still
					// propagate and end it.
					unloadCrlsAndCertificatesForToState(theOsaSwInstallProxyAccess, theCrlAndCertificateLM_InfoContainer);
				}
			}
			
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "unloadCrlsAndCertificatesForToState( )", "Throwable caught, (execution continues anyway)", theThrowable);
		}
	}
	
	/**
	 * Unloading of all currently loaded CRLs and certificates. The according FRO is used to perform unloading.
	 * Nothing is done if the pre-upgrade state of the upgrade package is 2.
	 * @param anUpgradePackageMoExtended
	 */
	public void unloadCrlsAndCertificatesForToState(UpgradePackageMoExtended anUpgradePackageMoExtended) {
		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "unloadCrlsAndCertificatesForToState(UpgradePackageMoExtended anUpgradePackageMoExtended)", "anUpgradePackageMoExtended: " + anUpgradePackageMoExtended);
		}
		
		try {
			// A null package throws NullPointerException here, which the catch below logs, so
			// nothing is unloaded in that case.
			if (anUpgradePackageMoExtended.getPreUpgradeState(null) != 2) {
				this.unloadCrlsAndCertificatesForToState();
			}
			
		} catch (Throwable theThrowable) {
			// Only logged, so the caller cannot tell whether unloading ran.
			Trace.error(this.getClass(), "unloadCrlsAndCertificatesForToState(UpgradePackageMoExtended anUpgradePackageMoExtende)", "Throwable caught, (execution continues anyway)", theThrowable);
		}
	}
	
	/**
	 * Help method to unloadCrlsAndCertificatesForToState().
	 * @param anOsaSwInstallProxyAccess
	 * @param aCrlAndCertificateLM_InfoContainer
	 */
	private void unloadCrlsAndCertificatesForToState(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess, CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer) {
		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "unloadCrlsAndCertificatesForToState(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess, CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)", "anOsaSwInstallProxyAccess:" + anOsaSwInstallProxyAccess + "\n\taCrlAndCertificateLM_InfoContainer:" + aCrlAndCertificateLM_InfoContainer);
		}
		
		try {
			// A result of 0 counts as success, and only then is the database record removed. A
			// refused or failed unload therefore leaves the record in place. The SMN and APN are
			// sent both separately and combined with + as the first argument.
			if (anOsaSwInstallProxyAccess.sendOsaSswUninstallCertReq(aCrlAndCertificateLM_InfoContainer.getSMN() + aCrlAndCertificateLM_InfoContainer.getAPN(), aCrlAndCertificateLM_InfoContainer.getSMN(), aCrlAndCertificateLM_InfoContainer.getAPN(), aCrlAndCertificateLM_InfoContainer.getFilePaths()).result == 0) {
				//Update the database with info that the CRL and certificate now are uninstalled.
				UpgradeDB_StorageUtil.removeLoadedCertInfo(aCrlAndCertificateLM_InfoContainer); 
				
			} else {
				// On a non-zero result, the record's SMN, APN and file paths are logged and the
				// record is kept.
				Trace.error(this.getClass(), "unloadCrlsAndCertificatesForToState(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess, CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)", "Unloading of CRLs and certificates failed according to result returned in response signal, (execution continues anyway)" + "\n\tSMN: " + aCrlAndCertificateLM_InfoContainer.getSMN() + "\n\tAPN: " + aCrlAndCertificateLM_InfoContainer.getAPN() + "\n\tCrlAndCertificateLM_Paths: " + aCrlAndCertificateLM_InfoContainer.getFilePaths());
			}
			
		} catch (FroNotAccessibleException theFroNotAccessibleException) {
			// The proxy could not be reached, so the database is left unchanged for this record.
			Trace.error(this.getClass(), "unloadCrlsAndCertificatesForToState(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess, CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)", "Unloading of CRLs and certificates failed due to FroNotAccessibleException, (execution continues anyway)" + "\n\tSMN: " + aCrlAndCertificateLM_InfoContainer.getSMN() + "\n\tAPN: " + aCrlAndCertificateLM_InfoContainer.getAPN() + "\n\tCrlAndCertificateLM_Paths: " + aCrlAndCertificateLM_InfoContainer.getFilePaths(), theFroNotAccessibleException);
			
		} catch (UpgradeDB_StorageHandlerException theUpgradeDB_StorageHandlerException) {
			// Logged as a failed database removal and not rethrown, so the caller's loop goes on
			// with the next record.
			Trace.error(this.getClass(), "unloadCrlsAndCertificatesForToState(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess, CrlAndCertificateLM_InfoContainer aCrlAndCertificateLM_InfoContainer)", "Removal of information about loaded CRLs and certificates in database failed, (execution continues anyway)" + "\n\tSMN: " + aCrlAndCertificateLM_InfoContainer.getSMN() + "\n\tAPN: " + aCrlAndCertificateLM_InfoContainer.getAPN() + "\n\tCrlAndCertificateLM_Paths: " + aCrlAndCertificateLM_InfoContainer.getFilePaths(), theUpgradeDB_StorageHandlerException);
		}
	}
}
