/*
 * Verifies UCF checksums for the UPs listed in a CV file. checkChecksumUCF reads the executing UP
 * and the based-on UPs through UP_ListProxy and passes each UP to checkUCF_ChecksumForUP. That
 * method asks the node's software-install proxy to calculate checksums of the current and/or
 * original UCF and compares them with the checksums recorded in the UP list. Each mismatch becomes
 * a UCF_ChecksumInformation in the returned list. Any failure along the way reaches the caller as
 * a VerifyException.
 */
package se.elnolia.cello.configurationversion.verify.ucf;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.file.dependency.proxy.UP_ListProxy;
import se.elnolia.cello.configurationversion.util.file.factory.BackupRestoreDomProxyFactory;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerException;
import se.elnolia.cello.configurationversion.verify.base.VerifyException;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.ChecksumFileResultInterface;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageDataContainer;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class UCF_Verifier {
	
	/**
	 * Checks the checksums of the UCFs for the UPs listed in the CV.
	 * Returns an empty collection if any UPs are missing on the node.
	 * @param aMissingUPs: the upgrade packages that are missing on the node.
	 * @param aVerifyCV_FilePath: the path to the CV file. 
	 * @return the Collection<UCF_ChecksumInformation>
	 * @throws VerifyException
	 */
	public Collection checkChecksumUCF(final Collection aMissingUPs, final String aVerifyCV_FilePath)throws VerifyException{
		// The Trace.valid guard at level 20 avoids building the debug string when that trace level
		// is off.
		if (Trace.valid(getClass(), 20)){
			Trace.debug(getClass(),  20, "checkChecksumUCF(Collection aMissingUPs, String aVerifyCV_FilePath)", 
					new StringBuffer().append("aMissingUPs: "+aMissingUPs+"\n\taVerifyCV_FilePath: "+aVerifyCV_FilePath).toString()
			);
		}

		try{
			// If any UP is missing, an empty new list is returned before the CV file is read. An
			// empty result can therefore also mean "not checked". A null collection throws here
			// and is turned into a VerifyException by the catch below.
			if(!aMissingUPs.isEmpty()){
				return new LinkedList();
				
			}
			// Both the executing UP and the based-on list come from the proxy built for this CV
			// file path.
			UP_ListProxy myUP_ListProxy = BackupRestoreDomProxyFactory.getInstance().getUP_ListProxy(aVerifyCV_FilePath);
			Collection myBasedOnUPs = myUP_ListProxy.getBasedOnUPs();
			UpgradePackageDataContainer myExecutingUP = myUP_ListProxy.getExecutingUP();
			//theUCF_ChecksumFailures is a list of UCF_ChecksumInformation objects. 
			final Collection theUCF_ChecksumFailures = new LinkedList();
			Collection theUCF_CkeksumFailuresTmp = null;
			// With no based-on UPs, the executing UP gets both its current and original UCF
			// checked; otherwise only its original. For example, with based-on list [A, B]: the
			// executing UP gets original only, A gets both, and B gets original only.
			if(myBasedOnUPs.isEmpty()){
				//no based on UPs: check both the current and the original UCF of the executing UP.
				theUCF_CkeksumFailuresTmp = checkUCF_ChecksumForUP(myExecutingUP.getProductDataContainer().getNumber(), myExecutingUP.getProductDataContainer().getRevision(), myExecutingUP.getChecksum(), myExecutingUP.getChecksumOriginal());

			}else{
				/**
				 * check only the original UCF of the executing UP 
				 */
				theUCF_CkeksumFailuresTmp = checkUCF_ChecksumForUP(myExecutingUP.getProductDataContainer().getNumber(), myExecutingUP.getProductDataContainer().getRevision(), myExecutingUP.getChecksum(), myExecutingUP.getChecksumOriginal(), true);
			}
			if(!theUCF_CkeksumFailuresTmp.isEmpty()){
				theUCF_ChecksumFailures.addAll(theUCF_CkeksumFailuresTmp);
			}

			theUCF_CkeksumFailuresTmp = null;
			UpgradePackageDataContainer myBasedOnUP = null;
			Iterator myUP_ListIter = myBasedOnUPs.iterator();
			// Counts positions in the based-on list so that only the UP at index 0 gets the full
			// check on its current UCF.
			int theIndex = 0;
			while(myUP_ListIter.hasNext()){
				myBasedOnUP = (UpgradePackageDataContainer) myUP_ListIter.next();
				//check the checksums for the based on UPs; only the first one gets its current UCF checked too.
				if(theIndex!=0){
					theUCF_CkeksumFailuresTmp = checkUCF_ChecksumForUP(myBasedOnUP.getProductDataContainer().getNumber(), myBasedOnUP.getProductDataContainer().getRevision(), myBasedOnUP.getChecksum(), myBasedOnUP.getChecksumOriginal(), true);	
				}else{
					theUCF_CkeksumFailuresTmp = checkUCF_ChecksumForUP(myBasedOnUP.getProductDataContainer().getNumber(), myBasedOnUP.getProductDataContainer().getRevision(), myBasedOnUP.getChecksum(), myBasedOnUP.getChecksumOriginal());
				}

				if(!theUCF_CkeksumFailuresTmp.isEmpty()){
					theUCF_ChecksumFailures.addAll(theUCF_CkeksumFailuresTmp);
				}
				theIndex++;
			}
			
			if (Trace.valid(getClass(),  20)){
				Trace.debug(getClass(),  20, "checkChecksumUCF(Collection aMissingUPs, String aVerifyCV_FilePath)", 
						new StringBuffer().append("RETURNS - theChecksumUCF_Failures: "+theUCF_ChecksumFailures).toString()
				);
			}
			// Failures are ordered with the executing UP's first, then the based-on UPs in
			// iteration order. Within one UP, the current-UCF mismatch comes before the original
			// one.
			return theUCF_ChecksumFailures;
		}catch(Throwable e){
			Trace.error(getClass(),  "getCoreMP_Compatibility(CV_ArmamentInformation aDownloadedCV_ArmaInfo, CV_ArmamentInformation aCurrentNodeArmaInfo)", 
					new StringBuffer().append("Throwable caught."+"aMissingUPs: "+aMissingUPs+"\n\taVerifyCV_FilePath: "+aVerifyCV_FilePath).toString(), 
					e
			);	
			throw new VerifyException(e.toString());
		}
	}




	/**
	 * Convenience overload that passes false, so both the current and the original UCF of the UP
	 * are checked.
	 */
	private Collection checkUCF_ChecksumForUP(final String aProductNumber, final String aRevision, final String aChecksumUcf, final String aChecksumOriginalUcf)throws VerifyException {
		
		if (Trace.valid(getClass(),  20)){
			Trace.debug(getClass(),  20, "checkUCF_ChecksumForUP(String aProductNumber, String aRevision, String aChecksumUcf, String aChecksumOriginalUcf)", 
					new StringBuffer().append("aProductNumber: "+aProductNumber+"\n\taRevision: "+aRevision+"\n\taChecksumUcf: "+aChecksumUcf+"\n\taChecksumOriginalUcf: "+aChecksumOriginalUcf).toString()
			);
		}
		
		
		return checkUCF_ChecksumForUP(aProductNumber, aRevision, aChecksumUcf, aChecksumOriginalUcf, false);
	}

	private Collection checkUCF_ChecksumForUP(final String aProductNumber, final String aRevision, final String aChecksumUcfUplist2, final String aChecksumOriginalUcfUplist2, final boolean anIsOnlyOrigToBeChecksumed)throws VerifyException {
		if (Trace.valid(getClass(),  20)){
			Trace.debug(getClass(),  20, "checkUCF_ChecksumForUP(String aProductNumber, String aRevision, String aChecksumUcfUplist2, String aChecksumOriginalUcf, boolean anIsOnlyOrigToBeChecksumed)", 
					new StringBuffer().append("aProductNumber: "+aProductNumber+"\n\taRevision: "+aRevision+"\n\taChecksumUcfUplist2: "+aChecksumUcfUplist2+"\n\taChecksumOriginalUcfUplist2: "+aChecksumOriginalUcfUplist2+"\n\tanIsOnlyOrigToBeChecksumed: "+anIsOnlyOrigToBeChecksumed).toString()
			);
		}
		
		// A fresh list for each call. Every skip path returns it empty, so a skipped UP adds no
		// failures.
		Collection theCorruptedUCFs = new LinkedList();
		
		try{
			// The UP MO is looked up by product number and revision. A null result means the node
			// has no such UP, which is logged and leads to an empty list.
			UpgradePackageMoExtended theUpgPkg = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(aProductNumber, aRevision);

			if(theUpgPkg!=null){
				// Both stored checksums must be non-empty, even when only the original is to be
				// checked. A missing original checksum skips the whole UP without reporting a
				// failure.
				if(aChecksumOriginalUcfUplist2==null || aChecksumOriginalUcfUplist2.equals("")){
					Trace.log1(getClass(), "checkUCF_ChecksumForUP(String aProductNumber, String aRevision, boolean anIsOnlyOrigToBeChecksumed)", 
							new StringBuffer().append("Checksum of UCF for UP with product no " + aProductNumber + " and revision " + aRevision + 
									" is ignored since no DB checksum value exists." +
									"\n\taChecksumUcfUplist2: "+aChecksumUcfUplist2+"\n\ttheDB_Orighecksum: "+aChecksumOriginalUcfUplist2).toString()
					);
					return theCorruptedUCFs;
				}
				// This check also applies when anIsOnlyOrigToBeChecksumed is true, although the
				// current checksum is not compared in that case.
				if(aChecksumUcfUplist2==null || aChecksumUcfUplist2.equals("")){
					Trace.log1(getClass(), "checkUCF_ChecksumForUP(String aProductNumber, String aRevision, boolean anIsOnlyOrigToBeChecksumed)", 
							new StringBuffer().append("Checksum of UCF for UP with product no " + aProductNumber + " and revision " + aRevision + 
									" is ignored since no DB checksum value exists." +
									"\n\taChecksumUcfUplist2: "+aChecksumUcfUplist2+"\n\ttheDB_Orighecksum: "+aChecksumOriginalUcfUplist2).toString()
					);
					return theCorruptedUCFs;

				}
				
				/**
				 * Calculate the checksum of the current UCF, and compare it with the one stored in the DB.
				 * If the checksums differ the UCF is corrupt.
				 */
				OsaSwInstallProxyAccess myOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
				// Checksums are calculated only when "SU_6" is reported as supported for this
				// proxy. Otherwise the UP is skipped with an empty result rather than an error.
				boolean theUsOSA_V_6 = SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_6", myOsaSwInstallProxyAccess);
				ChecksumFileResultInterface myChecksumFileResultInterface = null;
				String theCalculatedUCF_Checksum = null;
				if(theUsOSA_V_6){
						// Runs only when both files are to be checked. The current UCF is
						// calculated before the original, so a failure here stops the original
						// from being checked at all.
						if(!anIsOnlyOrigToBeChecksumed){
							//first calculate the checksum for the UCF:
							myChecksumFileResultInterface = myOsaSwInstallProxyAccess.sendOsaSwChecksumFileReq(theUpgPkg.getUpgradeControlFilePath(null));
							// A failed calculation throws a VerifyException, which aborts the
							// whole verification. checkChecksumUCF then discards the failures it
							// has already collected.
							if(myChecksumFileResultInterface.getChecksumOK()){
								theCalculatedUCF_Checksum = myChecksumFileResultInterface.getChecksum();
								// Compares with exact, case-sensitive string equality. A mismatch
								// is recorded with the five-argument constructor, so the entry is
								// not marked as original.
								if(!aChecksumUcfUplist2.equals(theCalculatedUCF_Checksum)){
									/**
									 * the current UCF has a checksum that is different from the checksum
									 * stored in the DB.
									 */
									theCorruptedUCFs.add(new UCF_ChecksumInformation(theUpgPkg.getDocumentNumber(null), theUpgPkg.getDocumentRevision(null), theUpgPkg.getUpgradeControlFilePath(null), aChecksumUcfUplist2, theCalculatedUCF_Checksum));
								}
							}else{
								Trace.info(getClass(), "checkUCF_ChecksumForUP(String aProductNumber, String aRevision, boolean anIsOnlyOrigToBeChecksumed)", 
										new StringBuffer().append("Failed to calculate the checksum for an UCF (assuming calculated checksum as an empty string" +
												"aProductNumber: "+aProductNumber+"\n\taRevision: "+aRevision+"\n\tanIsOnlyOrigToBeChecksumed: "+anIsOnlyOrigToBeChecksumed+"\n\tUCF: "+theUpgPkg.getUpgradeControlFilePath(null)).toString()
								);
								throw new VerifyException(new StringBuffer().append("OSA SwInstall FRO failed to calculate the checksum for an UCF" +
										"aProductNumber: "+aProductNumber+"\n\taRevision: "+aRevision+"\n\tanIsOnlyOrigToBeChecksumed: "+anIsOnlyOrigToBeChecksumed+"\n\tUCF: "+theUpgPkg.getUpgradeControlFilePath(null)).toString());
							}	
						}
					//now for the UCF original:
					myChecksumFileResultInterface = myOsaSwInstallProxyAccess.sendOsaSwChecksumFileReq(theUpgPkg.getOriginalUpgradeControlFilePath(null));
					// Whenever checksums are supported, the original UCF is calculated and
					// compared regardless of the flag.
					if(myChecksumFileResultInterface.getChecksumOK()){
						theCalculatedUCF_Checksum = myChecksumFileResultInterface.getChecksum();
						if(!aChecksumOriginalUcfUplist2.equals(theCalculatedUCF_Checksum)){
							// The stored original checksum is recorded alongside the calculated
							// one, and the true argument marks the entry as the original UCF.
							theCorruptedUCFs.add(new UCF_ChecksumInformation(theUpgPkg.getDocumentNumber(null), theUpgPkg.getDocumentRevision(null), theUpgPkg.getOriginalUpgradeControlFilePath(null), aChecksumOriginalUcfUplist2, theCalculatedUCF_Checksum, true));
						}
					}else{
						Trace.info(getClass(), "checkUCF_ChecksumForUP(String aProductNumber, String aRevision, boolean anIsOnlyOrigToBeChecksumed)", 
								new StringBuffer().append("Failed to calculate the checksum for an UCF (assuming calculated checksum as an empty string" +
										"aProductNumber: "+aProductNumber+"\n\taRevision: "+aRevision+"\n\tanIsOnlyOrigToBeChecksumed: "+anIsOnlyOrigToBeChecksumed+"\n\tUCF: "+theUpgPkg.getOriginalUpgradeControlFilePath(null)).toString()
						);
						throw new VerifyException(new StringBuffer().append("OSA SwInstall FRO failed to calculate the checksum for an UCF" +
								"aProductNumber: "+aProductNumber+"\n\taRevision: "+aRevision+"\n\tanIsOnlyOrigToBeChecksumed: "+anIsOnlyOrigToBeChecksumed+"\n\tUCF: "+theUpgPkg.getOriginalUpgradeControlFilePath(null)).toString());
					}
					if (Trace.valid(getClass(),  20)){
						Trace.debug(getClass(),  20, "checkUCF_ChecksumForUP(String aProductNumber, String aRevision)", 
								new StringBuffer().append("RETURNS - theCorruptedUCFs: "+theCorruptedUCFs).toString()
						);
					}

					return theCorruptedUCFs;
				}else{
					/**
					 * The OSA on the node cannot calculate checksums, so skip this check.
					 */
					Trace.log1(getClass(), "checkUCF_ChecksumForUP(String aProductNumber, String aRevision, boolean anIsOnlyOrigToBeChecksumed)", 
						"Not possible to calculate the checksum of the UCF due to old OSA"
					);
					// Returns an empty list because the check cannot run on this node.
					return theCorruptedUCFs;
				}
			}else{
				Trace.info(getClass(), "checkUCF_ChecksumForUP(String aProductNumber, String aRevision, boolean anIsOnlyOrigToBeChecksumed)", 
						new StringBuffer().append("Couldn't check the UCF checksum due to no UP MO with" +
								"\n\taProductNumber: "+aProductNumber+"\n\taRevision: "+aRevision).toString()
				);
				return theCorruptedUCFs;
			}			
		}catch(VerifyException e){
			throw e;
		}catch(UpgradePackageMO_HandlerException e){
			throw new VerifyException(e.toString());
		}catch(Throwable e){
			throw new VerifyException(e.toString());
		}
	}
}
