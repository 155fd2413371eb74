/*
 * Restores a system upgrade to its earlier state: it checks that two more configuration versions
 * can be created, creates a startable rollback CV, rebuilds the JVM class path and heap size from
 * the upgrade package document, records restore conversion data, removes programs created for
 * certificates and CRLs, and then requests a JVM restart. restoreSU drives this whole path. It
 * turns every failure inside its main try block into a rejection event, after publishing failure
 * information and PreUpgradeState 2. The private helpers form two chains: filterNotExistingLMs
 * with lookupLM_Mo trims the Java load modules to remove, and removeCreatedProgramsForCertAndCrls
 * uses getCreatedProgramMOs, getLDNsForPrograms, deleteProgram and deleteCertCrlProgramsFromDB
 * inside one transaction. The class holds no instance state; progress is reported only through the
 * shared ProgressInformationHandler instance.
 */
package se.elnolia.cello.upgradepackage.restoresu;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.convert.UpgradeMoDataConverter;
import se.elnolia.cello.su.convert.base.ConverterState;
import se.elnolia.cello.su.extsuif.upgradepackage.util.handler.FromVersionInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.signedsw.CrlAndCertificateUnloader;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageHandlerException;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifysequence.VerifySequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.verifyupgradesequence.VerifyUpgradeSequenceProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.install.MaxNoOfCVsException;
import se.elnolia.cello.upgradepackage.install.NotEnoughWithDiskSpaceForRequiredNoOfCVsException;
import se.elnolia.cello.upgradepackage.main.event.state.SU_DowngradeExecutingEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandler;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandlerException;
import se.elnolia.cello.upgradepackage.util.datacontainer.DowngradeSU_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.OngoingActionID_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.handler.FromVersionHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

public class RestoreSU_Controller {

	/**
	 * Milliseconds the request thread sleeps after asking for the JVM restart; reaching the trace
	 * after the sleep means the restart did not end this thread.
	 */
	private static final int TWO_MINUTES = 120000;

	/**
	 * Number of CVs checked for before anything is created; the rejection messages below name them
	 * as the rollback CV and the final CV.
	 */
	private static final int TWO_INSTALL_CVS = 2;

	/**
	 * Substituted for a null compatibility index, so getFromVersion and
	 * getVerifyUpgradeSequenceProxyInterface always receive a non-null string.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * Returns RestoreSU_ConfirmedEvent on success or RestoreSU_RejectedInformationEvent on any
	 * caught failure. Exceptions from the helpers reach the callers' catches as
	 * RestoreSU_Exception, so the declared throws clause is not used by anything inside the try.
	 */
	public RestoreSU_ResponseEvent restoreSU(RestoreSU_RequestEvent aRestoreSU_RequestEvent) throws RestoreSU_Exception{
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
					20,
					"restoreSU (RestoreSU_RequestEvent aRestoreSU_RequestEvent)",
					"aRestoreSU_RequestEvent: "
							+ aRestoreSU_RequestEvent);
		}
		
		try {
			// A request whose pre-upgrade state is already 3, the value this method publishes
			// before starting work, skips the CV creation, restart and cleanup block. It goes
			// straight to the certificate unload and the confirmed response.
			if(aRestoreSU_RequestEvent.getPreUpgradeState() != 3){
				// The same three properties are published twice: first with OnlyAVC here, before
				// the CV check, and again with OnlyValue once the rollback CV exists.
				ProgressInformationHandler
						.instance()
						.firePropertyChange(
								NotifyingSystemUpgradePropertyName.ProgressInformation,
								new DowngradeSU_Information(this, ValueAVC_Property.OnlyAVC));
				ProgressInformationHandler
						.instance()
						.firePropertyChange(
								NotifyingSystemUpgradePropertyName.State,
								new SU_DowngradeExecutingEvent(this,
										ValueAVC_Property.OnlyAVC));
				ProgressInformationHandler
						.instance()
						.firePropertyChange(
								NotifyingSystemUpgradePropertyName.PreUpgradeState,
								new PreUpgradeStateInformation(this, 3, ValueAVC_Property.OnlyAVC));
				
				
				ConfigurationVersionMO_HandlerInterface theConfigurationVersionMO_Controller = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
				// Only Confirmed continues the restore; the two rejection results are turned into
				// exceptions in the else branch below.
				VerifyCVsToBeCreatedResult theVerifyCVsToBeCreatedResult = theConfigurationVersionMO_Controller.verifyNumberOfCVsToBeCreated(TWO_INSTALL_CVS);
				if(theVerifyCVsToBeCreatedResult.equals(VerifyCVsToBeCreatedResult.Confirmed)){
					// The rollback CV must exist before deleteCVsWithReason runs, because its id
					// is passed to that call alongside the package number and revision.
					String theCreatedRollbackCV_Id = theConfigurationVersionMO_Controller.createDowngradeRollbackCV_AndSetStartable(aRestoreSU_RequestEvent.getUpgradePackageDocumentNumber(), aRestoreSU_RequestEvent.getUpgradePackageDocumentRevision());
					theConfigurationVersionMO_Controller.deleteCVsWithReason("Pb", 
								aRestoreSU_RequestEvent.getUpgradePackageDocumentNumber(), aRestoreSU_RequestEvent.getUpgradePackageDocumentRevision(), theCreatedRollbackCV_Id);
					ProgressInformationHandler
							.instance()
							.firePropertyChange(
									NotifyingSystemUpgradePropertyName.ProgressInformation,
									new DowngradeSU_Information(this, ValueAVC_Property.OnlyValue));
					ProgressInformationHandler
							.instance()
							.firePropertyChange(
									NotifyingSystemUpgradePropertyName.State,
									new SU_DowngradeExecutingEvent(this,
											ValueAVC_Property.OnlyValue));
					ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.PreUpgradeState,
							new PreUpgradeStateInformation(this, 3, ValueAVC_Property.OnlyValue));

					// Lists the seven main elements handed to parseMainElements; the proxy calls
					// below read the compatibility index, the install, verify and verify-upgrade
					// sequences, and the upgrade logic from the parsed result.
					String[] theUPE_Elements = new String[7];
					theUPE_Elements[0] = "UpgradeWindow";
					theUPE_Elements[1] = "UpCompatibilityIndex";
					theUPE_Elements[2] = "InstallSequence";
					theUPE_Elements[3] = "VerifySequence";
					theUPE_Elements[4] = "VerifyUpgradeSequence";
					theUPE_Elements[5] = "UpgradeLogic";
					theUPE_Elements[6] = "LoadModule";
					
					DocumentObjectProxyInterface theDocumentObjectProxyInterface = UCF_ParserFacade.parseMainElements(
							aRestoreSU_RequestEvent.getUpgradePackageDocumentNumber(),
							aRestoreSU_RequestEvent.getUpgradePackageDocumentRevision(),
							aRestoreSU_RequestEvent.getUpgradePackageOriginalUCF_Path(),
							theUPE_Elements);
	
					FromVersionHandler theFromVersionHandler = new FromVersionHandler();
					String theUP_CompatibilityIndex = theDocumentObjectProxyInterface.getUP_CompatibilityIndexProxyInterface().getIndex();
					if(theUP_CompatibilityIndex == null)
						theUP_CompatibilityIndex = EMPTY_STRING;
					// The from-version result selects which install or verify sequence is returned
					// in the phase branches that follow.
					FromVersionInformation theFromVersionInformation = theFromVersionHandler.getFromVersion(aRestoreSU_RequestEvent.getUpgradePackageDocumentNumber(), aRestoreSU_RequestEvent.getUpgradePackageDocumentRevision(), theUP_CompatibilityIndex, theDocumentObjectProxyInterface.isDeltaUP());
					
					// Each phase branch below fills these three lists the same way and differs
					// only in which sequence supplies the Java load modules to add. The LMs to
					// remove always come from the request, filtered to those still present.
					Collection theSU_LMs = new LinkedList();
					Collection theAddJavaLMs = new LinkedList();
					Collection theRemoveJavaLMs = new LinkedList();
					// Phase 0 reads the install sequence; phase 1 reads the verify sequence; phase
					// 3 reads the first verify upgrade sequence. Any other value is traced as an
					// error and handled like phase 0.
					if(aRestoreSU_RequestEvent.getPreUpgradeExecutingPhase() == 0){
						InstallSequenceProxyInterface theInstallSequenceProxyInterface = theDocumentObjectProxyInterface.getInstallSequenceProxyInterface(theFromVersionInformation,
								theDocumentObjectProxyInterface.isDeltaUP());
						theSU_LMs = theDocumentObjectProxyInterface.getUpgradeLogicProxyInterface().getLoadModules();
						theAddJavaLMs = theInstallSequenceProxyInterface.getPreUpgradeSuInterface().getAddJavaLMs();
						theRemoveJavaLMs = filterNotExistingLMs(aRestoreSU_RequestEvent.getRemovedJavaLMsAtPreUpgrade());
						if (Trace.valid(this.getClass(), 20)) {
							Trace.debug(
									this.getClass(),
									20,
									"restoreSU (RestoreSU_RequestEvent aRestoreSU_RequestEvent)",
									"Pre upgrade executed at installation\n\ttheFromVersionInformation: "
											+ theFromVersionInformation
											+ "\n\ttheSU_LMs: " + theSU_LMs);
						}
					}else if(aRestoreSU_RequestEvent.getPreUpgradeExecutingPhase() == 1){
						VerifySequenceProxyInterface theVerifySequenceProxyInterface = theDocumentObjectProxyInterface.getVerifySequenceProxyInterface(theFromVersionInformation,
								theDocumentObjectProxyInterface.isDeltaUP());
						theSU_LMs = theDocumentObjectProxyInterface.getUpgradeLogicProxyInterface().getLoadModules();
						theAddJavaLMs = theVerifySequenceProxyInterface.getPreUpgradeSuInterface().getAddJavaLMs();
						theRemoveJavaLMs = filterNotExistingLMs(aRestoreSU_RequestEvent.getRemovedJavaLMsAtPreUpgrade());
						if (Trace.valid(this.getClass(), 20)) {
							Trace.debug(
									this.getClass(),
									20,
									"restoreSU (RestoreSU_RequestEvent aRestoreSU_RequestEvent)",
									"Pre upgrade executed at action verify\n\ttheFromVersionInformation: "
											+ theFromVersionInformation
											+ "\n\ttheSU_LMs: " + theSU_LMs);
						}
					}else if(aRestoreSU_RequestEvent.getPreUpgradeExecutingPhase() == 3){
						VerifyUpgradeSequenceProxyInterface theVerifyUpgradeSequenceProxyInterface = null;
						//Only the first verify upgrade sequence is used here
						Iterator theIterator = theDocumentObjectProxyInterface.getVerifyUpgradeSequenceProxyInterface(aRestoreSU_RequestEvent.getUpgradePackageDocumentNumber(), 
								aRestoreSU_RequestEvent.getUpgradePackageDocumentRevision(), theUP_CompatibilityIndex).iterator();
						// If the collection is empty the proxy stays null, the
						// getPreUpgradeSuInterface call below throws NullPointerException, and the
						// Throwable handler returns a rejection.
						if(theIterator.hasNext()){
							theVerifyUpgradeSequenceProxyInterface = (VerifyUpgradeSequenceProxyInterface)theIterator.next();
						}
						theSU_LMs = theDocumentObjectProxyInterface.getUpgradeLogicProxyInterface().getLoadModules();
						theAddJavaLMs = theVerifyUpgradeSequenceProxyInterface.getPreUpgradeSuInterface().getAddJavaLMs();
						theRemoveJavaLMs = filterNotExistingLMs(aRestoreSU_RequestEvent.getRemovedJavaLMsAtPreUpgrade());
						if (Trace.valid(this.getClass(), 20)) {
							Trace.debug(
									this.getClass(),
									20,
									"restoreSU (RestoreSU_RequestEvent aRestoreSU_RequestEvent)",
									"Pre upgrade executed at verification during an upgrade.\n\ttheFromVersionInformation: "
											+ theFromVersionInformation
											+ "\n\ttheSU_LMs: " + theSU_LMs);
						}
					}else{
						Trace.error(
								this.getClass(),
								"restoreSU (RestoreSU_RequestEvent aRestoreSU_RequestEvent)",
								"Unexpected pre upgrade phase (assume it is in the installation phase");
						
						InstallSequenceProxyInterface theInstallSequenceProxyInterface = theDocumentObjectProxyInterface.getInstallSequenceProxyInterface(theFromVersionInformation,
								theDocumentObjectProxyInterface.isDeltaUP());
						theSU_LMs = theDocumentObjectProxyInterface.getUpgradeLogicProxyInterface().getLoadModules();
						theAddJavaLMs = theInstallSequenceProxyInterface.getPreUpgradeSuInterface().getAddJavaLMs();
						theRemoveJavaLMs = filterNotExistingLMs(aRestoreSU_RequestEvent.getRemovedJavaLMsAtPreUpgrade());
						if (Trace.valid(this.getClass(), 20)) {
							Trace.debug(
									this.getClass(),
									20,
									"restoreSU (RestoreSU_RequestEvent aRestoreSU_RequestEvent)",
									"Pre upgrade executed at installation\n\ttheFromVersionInformation: "
											+ theFromVersionInformation
											+ "\n\ttheSU_LMs: " + theSU_LMs);
						}
					}
					
					// Fresh lists are built, so whatever the handler does with them leaves the
					// proxy and filter results untouched. The SU list is the upgrade-logic LMs
					// followed by the Java LMs to add.
					Collection theRemoveJavaLMsCopy = new LinkedList();
					theRemoveJavaLMsCopy.addAll(theRemoveJavaLMs);
					Collection theSU_LMsCopy = new LinkedList();
					theSU_LMsCopy.addAll(theSU_LMs);
					theSU_LMsCopy.addAll(theAddJavaLMs);
					JvmUpdateHandler theJvmUpdateHandler = new JvmUpdateHandler();
					// An empty list is passed as the first argument, while the filtered removals
					// and the combined SU list supply the rest of the class path calculation.
					theJvmUpdateHandler.calculateAndSetExistingJvmAdmClassPath(new LinkedList(), theRemoveJavaLMsCopy, theSU_LMsCopy, aRestoreSU_RequestEvent.getUpgradeClientInterface());
					// Restores the heap size recorded before the upgrade; the request gives it in
					// kilobytes.
					theJvmUpdateHandler.setJavaHeapSize(new Integer(aRestoreSU_RequestEvent.getPreviousJavaHeapSizeInKB()));
					ProgressInformationHandler
							.instance()
							.firePropertyChange(
									NotifyingSystemUpgradePropertyName.OngoingActionID,
									new OngoingActionID_Information(
											this, aRestoreSU_RequestEvent
													.getActionId()));
					// Conversion data and certificate program cleanup must be finished before the
					// restart request below, because the restart is expected to end this thread
					// and nothing after it is meant to run.
					createSuConvertTable(ConverterState.RESTORE, aRestoreSU_RequestEvent.getUpgradePackageDocumentNumber(), aRestoreSU_RequestEvent.getUpgradePackageDocumentRevision());
					removeCreatedProgramsForCertAndCrls();
					
					ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.ProgressInformation,
							new JVM_RestartRequestInformation(this));
					// After this call, execution continues only if the restart did not take
					// effect. In that case the thread sleeps, logs, and falls through to the
					// certificate unload and a confirmed response.
					theJvmUpdateHandler.doRestartJvm();
					/*
					 * Since this Thread belongs to the application that will be restarted 
					 * ...The execution of this Thread will be ended here
					 */
					TimeHandler.sleep(TWO_MINUTES);
					Trace.info(this.getClass(),
					   	"executePreUpgrade(Collection aSU_LMs, Collection anAddJavaLMs, Collection aRemoveJavaLMs, UpgradeClientInterface aToUP_Mo)",
					   	"The restart of the JVM seems to have failed since this log is printed...");
				}else{
					// Any result other than Confirmed and these two throws nothing, so control
					// falls through to the certificate unload and the confirmed response.
					if(theVerifyCVsToBeCreatedResult.equals(VerifyCVsToBeCreatedResult.NumberOfCVsExceeded)){
						throw new MaxNoOfCVsException("The max number of allowed CVs will be exceeded i.e. the number of required CVs at the restoreSu are two i.e. a rollback CV (Pb_) and a final CV (Pr_)");
					}else if(theVerifyCVsToBeCreatedResult.equals(VerifyCVsToBeCreatedResult.NoAvailableMemoryForCVs)){
						throw new NotEnoughWithDiskSpaceForRequiredNoOfCVsException("The available disk space for creation of CVs is insufficient (the number of required CVs at the restoreSu are two i.e. a rollback CV (Pb_) and a final CV (Pr_))");
					}
				}
			}
			// Runs on both paths: after the restore block completes, and directly when the
			// pre-upgrade state was already 3.
			CrlAndCertificateUnloader theCrlAndCertificateUnloader = new CrlAndCertificateUnloader();
			theCrlAndCertificateUnloader.unloadCrlsAndCertificatesForToState();
			ProgressInformationHandler
			.instance()
			.firePropertyChange(
					NotifyingSystemUpgradePropertyName.PreUpgradeState,
					new PreUpgradeStateInformation(this, 0));
			return new RestoreSU_ConfirmedEvent(this, aRestoreSU_RequestEvent.getActionId());
		} catch (MaxNoOfCVsException e) {
			ProgressInformationHandler
			.instance()
			.firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new RestoreSU_FailureInformation(this, e.getMessage(), e));
			ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.PreUpgradeState,
							new PreUpgradeStateInformation(this, 2));
			return new RestoreSU_RejectedInformationEvent(this, aRestoreSU_RequestEvent.getActionId(), e.toString());
		} catch (NotEnoughWithDiskSpaceForRequiredNoOfCVsException e) {
			ProgressInformationHandler
			.instance()
			.firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new RestoreSU_FailureInformation(this, e.getMessage(), e));
			ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.PreUpgradeState,
							new PreUpgradeStateInformation(this, 2));
			return new RestoreSU_RejectedInformationEvent(this, aRestoreSU_RequestEvent.getActionId(), e.toString());
		} catch (JvmUpdateHandlerException e) {
			ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.ProgressInformation,
							new RestoreSU_FailureInformation(this, e.getMessage(), e));
			ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.PreUpgradeState,
							new PreUpgradeStateInformation(this, 2));
			return new RestoreSU_RejectedInformationEvent(this, aRestoreSU_RequestEvent.getActionId(), e.toString());
		} catch (RestoreSU_Exception e) {
			ProgressInformationHandler
			.instance()
			.firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new RestoreSU_FailureInformation(this, e.getMessage(), e));
			ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.PreUpgradeState,
							new PreUpgradeStateInformation(this, 2));
			return new RestoreSU_RejectedInformationEvent(this, aRestoreSU_RequestEvent.getActionId(), e.toString());
		}catch (Throwable e) {
			Trace.error(this.getClass(), "restoreSU (RestoreSU_RequestEvent aRestoreSU_RequestEvent)", "Throwable caught when trying to execute action restoreSU." +
					"\n\taRestoreSU_RequestEvent: " + aRestoreSU_RequestEvent, e);
			ProgressInformationHandler
			.instance()
			.firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new RestoreSU_FailureInformation(this, e.getMessage(), e));
			ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.PreUpgradeState,
							new PreUpgradeStateInformation(this, 2));
			return new RestoreSU_RejectedInformationEvent(this, aRestoreSU_RequestEvent.getActionId(), e.toString());
		}
	}

	/**
	 * Deletes the certificate and CRL program MOs under one transaction and then the stored record
	 * listing them. Any failure rolls the transaction back and is rethrown as RestoreSU_Exception.
	 */
	private void removeCreatedProgramsForCertAndCrls() throws RestoreSU_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
					20,
					"removeCreatedProgramsForCertAndCrls()");
		}
		Control theControl = null;
		try {
			// The MOs are looked up before the transaction is created. If the lookup fails,
			// theControl is still null when the catch block calls rollback.
			Collection theProgramMOs = getCreatedProgramMOs();
			Iterator theIterator = theProgramMOs.iterator();
			ProgramMoSU_Access theProgramMO = null;
			theControl = Transaction.create();
			Coordinator theCoordinator = Transaction.getCoordinator(theControl);
			while(theIterator.hasNext()){
				theProgramMO = (ProgramMoSU_Access)theIterator.next();
				// A failed delete throws out of the loop, so the programs deleted so far are
				// rolled back and the stored record is not removed.
				deleteProgram(theProgramMO, theCoordinator);
			}
			// The stored record is removed only after every program delete succeeded and before
			// the commit, so a failure here also rolls the deletes back.
			deleteCertCrlProgramsFromDB();
			Transaction.commit(theControl);
		} catch(Throwable e){
			Trace.error(this.getClass(), "removeCreatedProgramsForCertAndCrls()", "Throwable caught", e);
			Transaction.rollback(theControl);
			throw new RestoreSU_Exception(e.toString());
		}
	}
	
	/**
	 * Removes the stored cert/CRL program record only when it exists; otherwise it does nothing.
	 */
	private void deleteCertCrlProgramsFromDB() throws UpgradeDB_StorageHandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
					20,
					"deleteCertCrlProgramsFromDB");
		}
		if (UpgradeDB_StorageUtil.existsCertCrlPrograms() == true) {
			UpgradeDB_StorageUtil.deleteCertCrlPrograms();
		}
		
	}

	/**
	 * Returns the MOs named in the stored cert/CRL program string. LDNs with no matching MO are
	 * warned about and skipped rather than failing, and any other failure is wrapped in
	 * RestoreSU_Exception.
	 */
	private Collection getCreatedProgramMOs() throws RestoreSU_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
					20,
					"getCreatedProgramMOs()");
		}
		try{
			String theLDNsForCertAndCrls = UpgradeDB_StorageUtil.getCertCrlPrograms();
			Collection theProgramLDNs = getLDNsForPrograms(theLDNsForCertAndCrls); 
			// The stored value is read a second time here only for this log line.
			Trace.log1(this.getClass(), "getCreatedProgramMOs()", "--->* CertCrlPrograms stored in DB: " + UpgradeDB_StorageUtil.getCertCrlPrograms() + 
					"\n\t--->*theProgramLDNs: " + theProgramLDNs);
			Iterator theIterator = theProgramLDNs.iterator();
			String theProgramLDN = null;
			Collection theProgramMOs = new LinkedList();
			ManagedObject theProgramMO = null;
			while(theIterator.hasNext()){
				theProgramLDN = (String)theIterator.next();
				// A null lookup result means the program is already gone; it is left out, so the
				// caller deletes only MOs that exist.
				theProgramMO = MoRepository.instance().lookup(theProgramLDN);
				if(theProgramMO != null)
					theProgramMOs.add(theProgramMO);
				else
					Trace.warning(this.getClass(), "getCreatedProgramMOs()", "The saved program for the cert or CRL for TO state wasn't found (ignoring this)" +
							"theProgramLDN: " + theProgramLDN + "\n\ttheLDNsForCertAndCrls: " + theLDNsForCertAndCrls);
			}
			return theProgramMOs;
		}catch (Throwable e) {
			Trace.error(this.getClass(), "getCreatedProgramMOs()", "Throwable caught", e);
			throw new RestoreSU_Exception(e.toString());
		}
	}
	
	/**
	 * Splits the stored string on the separator "::_::". For example, "A::_::B::_::C" gives [A, B,
	 * C]; "A::_::" gives [A], because an empty tail is dropped; a null or empty string gives an
	 * empty list.
	 */
	private Collection getLDNsForPrograms(String aLDNsForCertAndCrls){
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
					20,
					"getLDNsForPrograms(String aLDNsForCertAndCrls)",
					"aLDNsForCertAndCrls: " + aLDNsForCertAndCrls);
		}
		Collection theProgramLDNs = new LinkedList();
		String theProgramLDN = null;
		if(aLDNsForCertAndCrls != null){
			// Each pass cuts off the text before the first separator plus the separator itself.
			// Adjacent separators therefore yield an empty entry: "A::_::::_::B" gives [A, "", B].
			while(aLDNsForCertAndCrls.indexOf("::_::") != -1){
				theProgramLDN = aLDNsForCertAndCrls.substring(0, aLDNsForCertAndCrls.indexOf("::_::"));
				// The cut length equals the separator index plus the five separator characters, so
				// the next search starts right after the separator just consumed.
				aLDNsForCertAndCrls = aLDNsForCertAndCrls.substring((theProgramLDN + "::_::").length(), aLDNsForCertAndCrls.length());
				theProgramLDNs.add(theProgramLDN);
			}
			if(aLDNsForCertAndCrls.length() > 0){
				theProgramLDNs.add(aLDNsForCertAndCrls);
			}
		}	
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
					20,
					"getLDNsForPrograms(String aLDNsForCertAndCrls)",
					"RETURNS - theProgramLDNs: " + theProgramLDNs);
		}
		return theProgramLDNs;
	}
	
	/**
	 * Deletes one program under the caller's coordinator, so it takes effect only at the caller's
	 * commit. A failure is traced and rethrown as RestoreSU_Exception, which makes the caller roll
	 * back.
	 */
	private void deleteProgram(
			ManagedObject aProgram, Coordinator aCoordinator) throws RestoreSU_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"deleteProgram(ManagedObject aProgramLDN, Coordinator aCoordinator)",
					"aProgram: " + aProgram
							+ "\n\taCoordinator: "
							+ SuLib.toString(aCoordinator));
		}
		try {
			aProgram.delete(aCoordinator);
			Trace.log1(this.getClass(), "deleteProgram(ManagedObject aProgramLDN, Coordinator aCoordinator)", "---> Deleted the program: " + aProgram);
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20,
						"deleteProgram(ManagedObject aProgramLDN, Coordinator aCoordinator)",
						"Deleted the program: " + aProgram);
			}
		} catch (Throwable e) {
			Trace.error(this.getClass(), "deleteProgram(ManagedObject aProgram, Coordinator aCoordinator)",
					"Throwable caught (ignored) when trying to delete program for Certificate or CRL that has been created at " +
					"pre upgrade of SU." +
					"aProgram: " + aProgram, e);
			throw new RestoreSU_Exception(e.toString());
		}
	}

	/**
	 * Keeps, in the original order, only those product number and revision entries whose load
	 * module MO can currently be found. The input must be non-null, and a failed lookup aborts the
	 * whole filter with RestoreSU_Exception.
	 */
	private Collection filterNotExistingLMs(
			Collection anIntendedRemoveJavaLMs) throws RestoreSU_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
					20,
					"filterNotExistingLMs(Collection anIntendedRemoveJavaLMs)",
					"anIntendedRemoveJavaLMs: " + anIntendedRemoveJavaLMs);
		}
		LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();
		ProductNumberAndRevisionInterface theLM_ProductNumberAndRevision = null;
		Iterator theIterator = anIntendedRemoveJavaLMs.iterator();
		LoadModuleMoSU_Access theLM_Mo = null;
		Collection theFilteredJavaLMs = new LinkedList();
		while(theIterator.hasNext()){
			theLM_ProductNumberAndRevision = (ProductNumberAndRevisionInterface)theIterator.next();
			theLM_Mo = lookupLM_Mo(theLoadModuleMO_HandlerInterface, theLM_ProductNumberAndRevision);
			// A null result is treated as a load module that no longer exists, so it is not passed
			// on for removal from the class path.
			if(theLM_Mo != null){
				theFilteredJavaLMs.add(theLM_ProductNumberAndRevision);
			}
		}
		return theFilteredJavaLMs;
	}
	
	/**
	 * Returns the load module for the given product number and revision, or null, which the caller
	 * treats as absent. Handler exceptions are wrapped without a trace; any other Throwable is
	 * traced before being wrapped.
	 */
	private LoadModuleMoSU_Access lookupLM_Mo(
			LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface,
			ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision) throws RestoreSU_Exception {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"lookupLM_Mo(LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
					"aLM_ProductNumberAndRevision: "
							+ aLM_ProductNumberAndRevision);
		}

		try {
			LoadModuleMoSU_Access theLM_Mo = aLoadModuleMO_HandlerInterface.getLoadModule(
					aLM_ProductNumberAndRevision.getProductNumber(),
					aLM_ProductNumberAndRevision.getRevision());
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20,
						"lookupLM_Mo(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
						"RETURNS theLM_Mo: " + theLM_Mo);
			}
			return theLM_Mo;
		} catch (LoadModuleMO_HandlerException e) {
			throw new RestoreSU_Exception(e.toString());
		} catch (Throwable e) {
			Trace.error(
					this.getClass(),
					"lookupLM_Mo(ProductNumberAndRevisionInterface aLM_ProductNumberAndRevision)",
					"Throwable caught", e);
			throw new RestoreSU_Exception(e.toString());
		}
	}
	
	/**
	 * Stores conversion data for the given state and package. restoreSU always passes RESTORE, and
	 * any failure becomes a RestoreSU_Exception that ends in a rejection.
	 */
	private void createSuConvertTable(ConverterState aConverterState, String anUP_ProductNumber, String anUP_ProductRevision) throws RestoreSU_Exception{
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
			"createSuConvertTable(ConverterState aConverterState, String anUP_ProductNumber, String anUP_ProductRevision)",
			"aConverterState: " + aConverterState 
			+ "\n\tanUP_ProductNumber: " + anUP_ProductNumber
			+ "\n\tanUP_ProductRevision: " + anUP_ProductRevision);
		}
		try{
			UpgradeMoDataConverter.storeSuConvertInfoInTable(aConverterState, anUP_ProductNumber, anUP_ProductRevision);
		}catch (Throwable e) {
			Trace.error(this.getClass(), "createSuConvertTable(boolean aRecordConvertToFile, boolean aRemoveRecordedFiles)", "Throwable caught during execution of the received trigger type.", e);
			throw new RestoreSU_Exception("Throwable caught when creating SU Convert table." +
					"\n\tThrowable: " + e);
		} 	
	}


}
