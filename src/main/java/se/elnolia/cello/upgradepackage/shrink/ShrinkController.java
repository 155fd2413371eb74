/*
 * Handles a shrink request for an upgrade package by removing the load module and SM files the
 * package no longer needs, then updating MO states and reporting the outcome. shrink verifies the
 * request and hands it to one of two variants. shrinkHSI deletes every load module the
 * HW-sensitive adapter does not list as required. shrinkPreUpgraded deletes what the package
 * remover deems deletable, minus the load modules the upgrade logic names. Both variants resolve
 * each load module to master and replicated paths and delete them through the software-install
 * proxy or the local file system, chosen by SU_4 access support, then update MO states and write a
 * log of deleted files. Events go through ProgressInformationHandler, and shrinkResponse to
 * UpgradeCoordinator is sent by the variant's finally block, or by shrink's own when no variant
 * ran.
 */
package se.elnolia.cello.upgradepackage.shrink;

import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradePackageRelatedCVsDataContainer;
import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.configurationversion.preupgrade.CV_PreUpgradeRelationHandler;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerException;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.FilepathHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallRemoveResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleInformation;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.delete.UpgradePackageLoadModuleFileHolder;
import se.elnolia.cello.upgradepackage.delete.UpgradePackageRemover;
import se.elnolia.cello.upgradepackage.information.ReferringCVsInformationHandler;
import se.elnolia.cello.upgradepackage.information.ReferringConfigurationVersionInfo;
import se.elnolia.cello.upgradepackage.information.UpgradePackageInformationException;
import se.elnolia.cello.upgradepackage.main.exception.UpgradePackageDeleteException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationInitiatedInformation;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.file.FileHandler;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * The Shrink Controller class for the upgrade package MO class. It removes
 * the load module files that are not required any longer.
 */
public class ShrinkController {

	/**
	 * Public separator character; getDefaultLoadModuleAndSM_FilePaths replaces it with PERCENT so
	 * a product number or revision holding '/' still yields a single path element.
	 */
	public static final char FRONTSLASH = '/';

	/**
	 * Reason text passed on when a reject carries no detail, and the starting value for the CV
	 * listing built in getReferringCvsInformationToString.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * Joins product number and revision in the default load module file name, so number X and
	 * revision Y give X_Y.
	 */
	private static final String UNDERSCORE = "_";

	/**
	 * Also replaced by PERCENT when the default file name is built, so neither slash kind survives
	 * in it.
	 */
	private static final char BACKSLASH = '\\';

	/**
	 * Replacement character for both slash kinds in the default load module file name.
	 */
	private static final char PERCENT = '&';

	/**
	 * Separator appended when joining child names in deleteDirectoryRecursively, and the character
	 * searched for when deleteTarFileDirectory cuts a file path down to its directory.
	 */
	private static final String FRONTSLASH_STRING = "/";

	/**
	 * Value verifyShrinkRequest returns when the HSI checks pass; shrink compares against it, and
	 * any other value selects shrinkPreUpgraded.
	 */
	public static final int ONE = 1;

	/**
	 * Looked up once per controller from the service locator; it supplies every root path used to
	 * build master paths and to map them to replicated paths and back.
	 */
	private SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade
			.getRepository().getService(SystemUpgradeConstantsInterface.class);

	/**
	 * Entry point for a shrink request: it fires the verification-initiated event, verifies, and
	 * hands over to one variant. Both variants catch every Throwable in their own body, so the
	 * catch blocks here in practice handle failures from verification or from the first progress
	 * event.
	 */
	public void shrink(ShrinkRequestEvent aShrinkRequestEvent) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"handleShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent)", "aShrinkRequestEvent: "
							+ aShrinkRequestEvent);
		}

		// Set just before a variant is called, because that variant's finally sends the idle event
		// and shrinkResponse itself; this method's finally must then skip them so the coordinator
		// does not get a second response.
		boolean isShrinkDispatched = false;
		try {
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new VerificationInitiatedInformation(this));

			// verifyShrinkRequest returns ONE for the HSI variant and 2 for the pre-upgraded
			// variant and throws when neither applies, so reaching the else branch means the
			// pre-upgraded checks passed.
			if (verifyShrinkRequest(aShrinkRequestEvent) == ShrinkController.ONE) {
				isShrinkDispatched = true;
				shrinkHSI(aShrinkRequestEvent);
			} else {
				isShrinkDispatched = true;
				shrinkPreUpgraded(aShrinkRequestEvent);
			}

		} catch (UP_NotHwSensitiveException up_NotHwSensitiveException) {
			// Verification found the package type not HW-sensitive; the detailed text built by
			// isUP_OfTypeHSI becomes the reject's complete failure reason.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent)",
						"UP_NotHwSensitiveException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.IllegalTypeOfUP, up_NotHwSensitiveException
					.getUP_TypeInformation().getDetailedInformation());
		} catch (IllegalNumberOfUpgradePackagesException illegalNumberOfUPs) {
			// Thrown when the HSI check does not find exactly one upgrade package MO and the
			// pre-upgraded check did not accept the request either.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent)",
						"IllegalNumberOfUpgradePackagesException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.MoreThanOneUP);
		} catch (NoCurrentUP_Exception noCurrentUP_Exception) {
			// No current upgrade package was returned by the configuration version handler, so
			// shrink is refused with the current-UP reason.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent)",
						"NoCurrentUP_Exception");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.OnlyAllowedOnCurrentUP);
		} catch (CurrentUP_NotMatchingTheExistingException noCurrentUP_Exception) {
			// The single upgrade package MO is not the same object as the current package; it is
			// reported with the same reason as a missing current UP.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent)",
						"CurrentUP_NotMatchingTheExistingException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.OnlyAllowedOnCurrentUP);
		} catch (ShrinkException shrinkException) {
			// Any other ShrinkException, including the wrapped failures of the MO and CV lookups
			// made during verification; its text becomes the failure reason.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent)",
						"ShrinkException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: "
					+ shrinkException);
		} catch (Throwable throwable) {
			// Anything not raised as a ShrinkException, such as a failure while firing the initial
			// progress event, is traced as an error before the request is rejected.
			Trace.error(this.getClass(), "handleShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent)",
					"Throwable caught.\n\taShrinkRequestEvent: " + aShrinkRequestEvent, throwable);
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: " + throwable);
		} finally {
			// Runs on every path and releases the UCF document object keyed by this package's
			// number and revision, whether or not a variant ran.
			UCF_ParserFacade.removeDocumentObjectForUpgradePackage(aShrinkRequestEvent
					.getUpgradePackageDocumentNumber(), aShrinkRequestEvent.getUpgradePackageDocumentRevision());
			// True only when verification failed and no variant ran; otherwise the dispatched
			// variant has already sent the idle event and the coordinator response.
			if (!isShrinkDispatched) {
				ProgressInformationHandler.instance().firePropertyChange(
						NotifyingSystemUpgradePropertyName.ProgressInformation, new IdleProgressInformation(this));
				// Inform the upgrade coordinator that the shrink request has
				// been handled.
				UpgradeCoordinator.instance().shrinkResponse();
			}
		}
	}

	/*
	 * DO THE SHRINK
	 */
	public void shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent) {
		// Runs the HSI variant: it collects the required load modules from the HW-sensitive
		// adapter, takes every other UCF load module as not needed, deletes their files, updates
		// states and logs the result. Every path ends in the finally block below.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent);
		}

		try {
			// Three progress events in a row close verification and announce the start of
			// collection; listeners receive them in this order before any file is touched.
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new VerificationFinishedInformation(this));

			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation, new ShrinkInitiatedInformation(this));
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new CollectingNotRequiredLoadModulesInformation(this));

			// Load modules the adapter reports as required for this package; they must survive the
			// shrink. The adapter gets the UCF file, the package identity and the delta flag of
			// the actual UP type.
			Collection loadModuleInformationsThatMayNotBeDeleted = new HW_SensitiveAdapter()
					.getRequiredLoadModules(new File(aShrinkRequestEvent.getUpgradePackageUCF_Path()),
							aShrinkRequestEvent.getUpgradePackageDocumentNumber(), aShrinkRequestEvent
									.getUpgradePackageDocumentRevision(), aShrinkRequestEvent.getActualTypeOfUP()
									.isDelta());

			// Inverse of the required set: the UCF load modules not referenced by the required
			// ones, returned as LoadModuleInformation objects ready for path resolution.
			Collection loadModuleInformationsNotNeeded = getNotRequiredLoadModules(aShrinkRequestEvent
					.getUpgradePackageUCF_Path(), aShrinkRequestEvent.getUpgradePackageDocumentNumber(),
					aShrinkRequestEvent.getUpgradePackageDocumentRevision(),
					loadModuleInformationsThatMayNotBeDeleted);

			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new RemovingNotRequiredLoadModuleFilesInformation(this));

			// Deletes master and replicated files for each not-needed load module; only load
			// modules whose deletion reported success land in the deleted map.
			DeletedLoadModulesInformation deletedLoadModulesInformation = deleteLoadModuleAndSM_Files(loadModuleInformationsNotNeeded);

			// Runs after deletion so the load module MO file states and PiuType states are
			// refreshed once the files are gone from disk.
			updateStates(deletedLoadModulesInformation.getLoadModuleFilePathsMap());

			// Shrink has been executed, now create the output file
			deletedLoadModulesInformation.setShrinkLogFilePath(printDeletedFilesToFile(aShrinkRequestEvent
					.getUpgradePackageDocumentNumber(), aShrinkRequestEvent.getUpgradePackageDocumentRevision(),
					aShrinkRequestEvent.getUpgradePackageUCF_Path(), deletedLoadModulesInformation
							.getDeletedLoadModuleFilePathsMap()));

			// The log path may be null when writing the log failed; the success events below are
			// still sent with it.
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new SucessfullyExecutedInformation(this));
			// The ActionResult event carries the outcome together with the deleted load module
			// information, including the log path set above.
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ActionResult,
					new ShrinkConfirmedEvent(this, deletedLoadModulesInformation));
		} catch (UP_NotHwSensitiveException up_NotHwSensitiveException) {
			// Each catch reports the failure with a reject event and returns; the return still
			// runs the finally, so the coordinator gets its response on failure as well.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"UP_NotHwSensitiveException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.IllegalTypeOfUP, up_NotHwSensitiveException
					.getUP_TypeInformation().getDetailedInformation());
			return;
		} catch (IllegalNumberOfUpgradePackagesException illegalNumberOfUPs) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"IllegalNumberOfUpgradePackagesException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.MoreThanOneUP);
			return;
		} catch (NoCurrentUP_Exception noCurrentUP_Exception) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"NoCurrentUP_Exception");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.OnlyAllowedOnCurrentUP);
			return;
		} catch (CurrentUP_NotMatchingTheExistingException noCurrentUP_Exception) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"CurrentUP_NotMatchingTheExistingException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.OnlyAllowedOnCurrentUP);
			return;
		} catch (ShrinkException shrinkException) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"ShrinkException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: "
					+ shrinkException);
			return;
		} catch (LoadModuleMO_HandlerException loadModuleMO_HandlerException) {
			// Thrown from updateStates when a load module MO file state update fails; at that
			// point files are already deleted, yet the shrink is reported as rejected.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"LoadModuleMO_HandlerException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: "
					+ loadModuleMO_HandlerException);
			return;
		} catch (HW_SensitiveAdapterException hW_SensitiveAdapterException) {
			// Thrown by the HW-sensitive adapter, either while collecting required load modules or
			// while updating PiuType states in updateStates.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"HW_SensitiveAdapterException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: "
					+ hW_SensitiveAdapterException);
			return;
		} catch (Throwable throwable) {
			// The catch-all keeps any other failure inside this method; the shrink then ends as a
			// rejected request with the Throwable's text as reason.
			Trace.error(this.getClass(), "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
					"Throwable caught.\n\taShrinkRequestEvent: " + aShrinkRequestEvent, throwable);
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: " + throwable);
			return;
		} finally {
			// Releases the document object for this package number and revision;
			// getNotRequiredLoadModules parses the UCF under the same number and revision.
			UCF_ParserFacade.removeDocumentObjectForUpgradePackage(aShrinkRequestEvent
					.getUpgradePackageDocumentNumber(), aShrinkRequestEvent.getUpgradePackageDocumentRevision());
			// The idle event and shrinkResponse go out whether the shrink succeeded or was
			// rejected.
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation, new IdleProgressInformation(this));
			// Inform the upgrade coordinator that the shrink request has
			// been handled.
			UpgradeCoordinator.instance().shrinkResponse();
		}
	}

	/*
	 * DO THE SHRINK FOR A PRE UPGRADED UPGRADE PACKAGE
	 */
	public void shrinkPreUpgraded(ShrinkRequestEvent aShrinkRequestEvent) {
		// Runs the pre-upgraded variant, chosen when several upgrade packages exist and the loaded
		// CV is a pre-upgraded one. Unlike shrinkHSI it does not consult the HW-sensitive adapter;
		// the deletable set comes from UpgradePackageRemover and is then reduced by the load
		// modules the upgrade logic refers to.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "shrinkPreUpgraded(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent);
		}
		// Declared outside the try so the finally can release it; if a failure occurs before
		// parsing returns, it is still null and that null is what the finally passes on.
		DocumentObjectProxyInterface documentObjectProxyInterface = null;
		try {
			if (Trace.valid(this.getClass(), 22)) {
				Trace
						.debug(
								this.getClass(),
								22,
								"shrinkPreUpgraded(ShrinkRequestEvent aShrinkRequestEvent)",
								"Shrink on an upgrade package MO that is pre upgraded and the loaded CV is a pre upgraded CV");
			}

			// All four progress events are fired before any parsing, so listeners see file removal
			// announced before the collection work has run.
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new VerificationFinishedInformation(this));
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation, new ShrinkInitiatedInformation(this));
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new CollectingNotRequiredLoadModulesInformation(this));
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new RemovingNotRequiredLoadModuleFilesInformation(this));

			// Both main elements are parsed in one call: LoadModule supplies the candidates and
			// UpgradeLogic supplies the load modules to keep.
			String[] mainElements = new String[] { "LoadModule", "UpgradeLogic" };
			documentObjectProxyInterface = UCF_ParserFacade.parseMainElements(aShrinkRequestEvent
					.getUpgradePackageDocumentNumber(), aShrinkRequestEvent.getUpgradePackageDocumentRevision(),
					aShrinkRequestEvent.getUpgradePackageUCF_Path(), mainElements);

			// Candidates for deletion as judged by the package remover against the parsed document
			// and the package's UCF path.
			Collection loadModuleInformationsThatMayBeDeleted = UpgradePackageRemover.instance()
					.collectLMsDataThatMayBeDeleted(aShrinkRequestEvent.getUpgradePackageUCF_Path(),
							documentObjectProxyInterface, aShrinkRequestEvent.getUpgradePackageDocumentNumber(),
							aShrinkRequestEvent.getUpgradePackageDocumentRevision());

			// Load modules named by the upgrade logic are filtered out before deletion so the
			// upgrade software itself stays on disk.
			DeletedLoadModulesInformation deletedLoadModulesInformation = deleteLoadModuleAndSM_Files(excludeSU_LMs(
					loadModuleInformationsThatMayBeDeleted, documentObjectProxyInterface));

			// After the load module MO file states are refreshed, the package MO state is
			// recomputed from how many of its load modules remain installed.
			updateStates(deletedLoadModulesInformation.getLoadModuleFilePathsMap());
			updateUP_State(aShrinkRequestEvent.getUpgradePackageDocumentNumber(), aShrinkRequestEvent
					.getUpgradePackageDocumentRevision());

			deletedLoadModulesInformation.setShrinkLogFilePath(printDeletedFilesToFile(aShrinkRequestEvent
					.getUpgradePackageDocumentNumber(), aShrinkRequestEvent.getUpgradePackageDocumentRevision(),
					aShrinkRequestEvent.getUpgradePackageUCF_Path(), deletedLoadModulesInformation
							.getDeletedLoadModuleFilePathsMap()));

			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new SucessfullyExecutedInformation(this));
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ActionResult,
					new ShrinkConfirmedEvent(this, deletedLoadModulesInformation));
		} catch (UP_NotHwSensitiveException up_NotHwSensitiveException) {
			// The catch blocks mirror those of shrinkHSI; each rejects the request and returns,
			// and the finally still sends the idle event and the response.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"UP_NotHwSensitiveException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.IllegalTypeOfUP, up_NotHwSensitiveException
					.getUP_TypeInformation().getDetailedInformation());
			return;
		} catch (IllegalNumberOfUpgradePackagesException illegalNumberOfUPs) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"IllegalNumberOfUpgradePackagesException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.MoreThanOneUP);
			return;
		} catch (NoCurrentUP_Exception noCurrentUP_Exception) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"NoCurrentUP_Exception");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.OnlyAllowedOnCurrentUP);
			return;
		} catch (CurrentUP_NotMatchingTheExistingException noCurrentUP_Exception) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"CurrentUP_NotMatchingTheExistingException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.OnlyAllowedOnCurrentUP);
			return;
		} catch (ShrinkException shrinkException) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"ShrinkException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: "
					+ shrinkException);
			return;
		} catch (LoadModuleMO_HandlerException loadModuleMO_HandlerException) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"LoadModuleMO_HandlerException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: "
					+ loadModuleMO_HandlerException);
			return;
		} catch (HW_SensitiveAdapterException hW_SensitiveAdapterException) {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
						"HW_SensitiveAdapterException");
			}
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: "
					+ hW_SensitiveAdapterException);
			return;
		} catch (Throwable throwable) {
			// The catch-all makes any failure, such as a parse error or a remover failure, end as
			// a rejected shrink instead of propagating to shrink.
			Trace.error(this.getClass(), "shrinkHSI(ShrinkRequestEvent aShrinkRequestEvent)",
					"Throwable caught.\n\taShrinkRequestEvent: " + aShrinkRequestEvent, throwable);
			rejectShrinkRequest(ShrinkRejectReasonEnum.Unspecified, "Unexpected failure with reason: " + throwable);
			return;
		} finally {
			// Releases the parsed document by its proxy object, whereas shrinkHSI and shrink
			// release by number and revision.
			UCF_ParserFacade.removeDocumentObjectForUpgradePackage(documentObjectProxyInterface);
			// The idle event and coordinator response are sent on every path, after the document
			// is released.
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation, new IdleProgressInformation(this));
			// Inform the upgrade coordinator that the shrink request has
			// been handled.
			UpgradeCoordinator.instance().shrinkResponse();
		}
	}

	private void updateUP_State(String aProductNumber, String aProductRevision) throws ShrinkException {
		// Recomputes the upgrade package MO state from its load module MOs after a shrink. If no
		// load module is reported as not installed the state is 1; if none is installed it is 0; a
		// mix gives 6. For example, five load modules of which two are not installed lead to state
		// 6.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "updateUP_State(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
		}
		try {

			UpgradePackageMoExtended upgradePackageMoToShrink = ServiceFinder.getUpgradePackageMO_HandlerInterface()
					.getUpgradePackageMo(aProductNumber, aProductRevision);
			// The package MO's load module list is copied into a LinkedList because the MO
			// handler's installed and not-installed queries take a Collection.
			ManagedObject[] upgradePackageMoList = upgradePackageMoToShrink.getLoadModuleList(null);
			Collection upgradePackageMoCollection = new LinkedList();
			for (int i = 0; i < upgradePackageMoList.length; i++) {
				upgradePackageMoCollection.add(upgradePackageMoList[i]);
			}
			LoadModuleMO_HandlerInterface loadModuleMO_HandlerInterface = ServiceFinder
					.getLoadModuleMO_HandlerInterface();
			Collection notInstalledLoadModulesUCF = loadModuleMO_HandlerInterface
					.getNotInstalledLoadModules(upgradePackageMoCollection);
			Collection installedLoadModulesUCF = loadModuleMO_HandlerInterface
					.getInstalledLoadModules(upgradePackageMoCollection);
			// States 1 and 6 are also the request states isUP_PreUpgradedVariant accepts, so a
			// package that keeps at least one installed load module can pass that check again.
			if (notInstalledLoadModulesUCF.isEmpty()) {
				upgradePackageMoToShrink.setStateValue(1);
			} else {
				if (installedLoadModulesUCF.isEmpty()) {
					upgradePackageMoToShrink.setStateValue(0);
				} else {
					upgradePackageMoToShrink.setStateValue(6);
				}
			}
		} catch (UpgradePackageMO_HandlerException exception) {
			// MO handler failures and any other Throwable are both converted to ShrinkException;
			// shrinkPreUpgraded reports it as an unspecified reject.
			throw new ShrinkException(exception.toString());

		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "updateUP_State(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + aProductNumber + "\n\taProductRevision: " + aProductRevision);
			throw new ShrinkException(throwable.toString());
		}
	}

	/*
	 * Exclude the Load Modules referred from the upgrade logic (in order to
	 * preserve the SU Load Modules) from the Load Modules that may be deleted.
	 */
	private Collection excludeSU_LMs(Collection aLoadModuleInformationNotNeeded,
			DocumentObjectProxyInterface aDocumentObjectProxyInterface) {
		// Builds a new list with the candidates whose product number and revision are not among
		// the upgrade logic's load modules, leaving the input collection unchanged. For example,
		// candidates A, B and C with upgrade logic naming B give A and C, in input order.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"excludeSU_LMs(Collection aLoadModuleInformationNotNeeded, DocumentObjectProxyInterface "
							+ "aDocumentObjectProxyInterface)", "aLoadModuleInformationNotNeeded: "
							+ aLoadModuleInformationNotNeeded + "\n\taDocumentObjectProxyInterface: "
							+ aDocumentObjectProxyInterface);

		}

		// Load modules referred to by the upgrade logic element, which shrinkPreUpgraded parsed
		// together with LoadModule.
		Collection loadModulesToExclude = aDocumentObjectProxyInterface.getUpgradeLogicProxyInterface()
				.getLoadModules();

		// Get Product Numbers and Revisions identifying Load Modules to
		// exclude
		ProductNumbersAndRevisions swLoadModulesToExcludeNumbersAndRevisions = new ProductNumbersAndRevisions(
				new Vector(loadModulesToExclude));

		// Exclude load modules from the load modules to be deleted on disk
		Iterator loadModuleIterator = aLoadModuleInformationNotNeeded.iterator();
		LoadModuleInformation loadModuleInformation = null;
		Collection theLoadModuleInformationNotNeededWherSU_IsExcluded = new LinkedList();
		while (loadModuleIterator.hasNext()) {
			loadModuleInformation = (LoadModuleInformation) loadModuleIterator.next();
			// The match is on the pair of product number and revision, so another revision of the
			// same product stays a candidate for deletion.
			if (swLoadModulesToExcludeNumbersAndRevisions.contains(loadModuleInformation.getProductNumber(),
					loadModuleInformation.getProductRevision()) == false) {
				theLoadModuleInformationNotNeededWherSU_IsExcluded.add(loadModuleInformation);
			}
		}

		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"excludeSU_LMs(Collection aLoadModuleInformationNotNeeded, DocumentObjectProxyInterface "
							+ "aDocumentObjectProxyInterface)", "RETURNS - theLoadModuleInformationNotNeededWherSU_IsExcluded: "
							+ theLoadModuleInformationNotNeededWherSU_IsExcluded);
		}
		return theLoadModuleInformationNotNeededWherSU_IsExcluded;
	}

	/*
	 * Updates:
	 * + The LoadModule MO instances that the file state must be updated for.
	 * 
	 * Updates the file state on all load module MO instances that the file
	 * state must be updated for or stated with other words updates the file
	 * state on all load module MO instances which the load module has been
	 * deleted from disk.
	 */
	private void updateStates(HashMap aDeletedLM_Files) throws LoadModuleMO_HandlerException,
			HW_SensitiveAdapterException {
		// Iterates the keys of the given map, which are LoadModuleInformation objects, and asks
		// the load module MO handler to refresh the file state of each by product number and
		// revision; PiuType states are then updated once.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "updateStates(HashMap aDeletedLM_Files)", "aDeletedLM_Files: "
					+ aDeletedLM_Files);
		}
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "updateLM_FileStates(HashMap aDeletedLM_Files)",
					"Updating state in LoadModule MO's and PiuType MO's");
		}
		Iterator iterator = aDeletedLM_Files.keySet().iterator();
		LoadModuleInformation loadModuleInformation = null;

		LoadModuleMO_HandlerInterface loadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();

		while (iterator.hasNext()) {
			loadModuleInformation = (LoadModuleInformation) iterator.next();

			loadModuleMO_HandlerInterface.updateFileStateInLM(new ProductNumberAndRevision(loadModuleInformation
					.getProductNumber(), loadModuleInformation.getProductRevision()));

		}

		// Runs once after the loop and covers all PiuTypes, not only those related to the deleted
		// load modules.
		new HW_SensitiveAdapter().updateStateInAllPiuTypes();
	}

	private String printDeletedFilesToFile(String aProductNumber, String aProductRevision, String anUCF_Path,
			HashMap aDeletedLM_Files) {
		// Writes the shrink log through ShrinkedUP_FileHandler and returns its path. Any failure
		// is traced as a warning and null is returned, because the deletion has already happened
		// and must not be turned into a rejected shrink.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"printDeletedFilesToFile (String aProductNumber, String aProductRevision, "
							+ "String anUCF_Path, HashMap aDeletedLM_Files)", "aProductNumber: " + aProductNumber
							+ "\n\taProductRevision: " + aProductRevision + "\n\tanUCF_Path: " + anUCF_Path
							+ "\n\taDeletedLM_Files: " + aDeletedLM_Files);
		}

		try {
			return new ShrinkedUP_FileHandler().print(aProductNumber, aProductRevision, anUCF_Path, aDeletedLM_Files);
		} catch (Throwable throwable) {
			// Shrink is completed at this point. If some problem occurs while
			// doing the shrink log print,
			// ignore this but inform the operator through a trace
			Trace.warning(this.getClass(), "printDeletedFilesToFile (HashMap aDeletedLM_Files)",
					"aDeletedLM_Files: " + aDeletedLM_Files + "Throwable caught (ignored): " + throwable);

		}
		// Reached only when print threw; the callers store this null as the shrink log file path.
		return null;

	}

	private DeletedLoadModulesInformation deleteLoadModuleAndSM_Files(Collection aLoadModuleInformations)
			throws ShrinkException {
		// Works in two passes: first every load module is resolved to its master and replicated
		// paths, then each entry is deleted. The result pairs the full path map with the map of
		// load modules whose deletion returned true; any Throwable becomes a ShrinkException.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteLoadModuleAndSM_Files(Collection aLoadModuleInformations)",
					"aLoadModuleInformations: " + aLoadModuleInformations);
		}
		try {
			Iterator loadModuleIterator = aLoadModuleInformations.iterator();
			LoadModuleInformation loadModuleInformation = null;
			UpgradePackageLoadModuleFileHolder lmFilePath = null;

			// Keyed by LoadModuleInformation; HashMap iteration means the deletion order does not
			// follow the input order.
			HashMap filesToDelete = new HashMap();

			while (loadModuleIterator.hasNext()) {
				loadModuleInformation = (LoadModuleInformation) loadModuleIterator.next();
				filesToDelete.put(loadModuleInformation, getLoadModuleAndSM_FilePaths(loadModuleInformation));
			}
			Iterator filesToDeleteIterator = filesToDelete.keySet().iterator();

			HashMap deletedLoadModuleInformations = new HashMap();

			// Fetched once and shared by the SU_4 version check and every deletion in this call.
			OsaSwInstallProxyAccess osaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade
					.getRepository().getService(OsaSwInstallProxyAccess.class);
			// Decided once per shrink: with SU_4 access supported, all files are removed through
			// the install proxy; otherwise replicated files go through the proxy and master files
			// are deleted locally.
			boolean isAllFilesToBeDeletedByFroLayer = true;
			if (!isSU_VersionSupported(osaSwInstallProxyAccess, "SU_4")) {
				isAllFilesToBeDeletedByFroLayer = false;
			}

			while (filesToDeleteIterator.hasNext()) {
				loadModuleInformation = (LoadModuleInformation) filesToDeleteIterator.next();
				lmFilePath = (UpgradePackageLoadModuleFileHolder) filesToDelete.get(loadModuleInformation);
				// Delete the files and add the stated load module information
				// to the deleted load module files if the deletion succeeded
				if (deleteLM_AndSM_Files(lmFilePath, isAllFilesToBeDeletedByFroLayer, osaSwInstallProxyAccess)) {
					// A false result leaves the load module out of the deleted map, so it is not
					// listed in the shrink log, although some of its files may already have been
					// removed.
					deletedLoadModuleInformations.put(loadModuleInformation, lmFilePath);
				}

			}
			return new DeletedLoadModulesInformation(filesToDelete, deletedLoadModuleInformations);
		} catch (Throwable t) {
			Trace.error(this.getClass(), "deleteLoadModuleAndSM_Files(Collection aLoadModuleInformations)",
					"Throwable caught", t);
			throw new ShrinkException(t.toString());
		}
	}

	private boolean isSU_VersionSupported(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess,
			String anSU_AccessVersion) {
		// Asks the access version handler whether the named version is currently supported through
		// the given proxy. A SU_ConditionalException is traced and treated as not supported, which
		// selects the local master deletion path.
		try {
			if (SU_AccessVersionHandler.getInstance().isCurrentlySupported(anSU_AccessVersion,
					anOsaSwInstallProxyAccess)) {
				return true;
			}
			return false;
		} catch (SU_ConditionalException su_ConditionalException) {
			Trace
					.error(
							this.getClass(),
							"isSU_VersionSupported(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess, SU_AccessVersion anSU_AccessVersion)",
							"Assuming that the requested version not is supported", su_ConditionalException);
			return false;
		}
	}

	/*
	 * DELETE THE LOAD MODULE OR the SM FILE ON THE DISC!
	 * 
	 * Return true when all the Load Module Files could be deleted.
	 */
	private boolean deleteLM_AndSM_Files(UpgradePackageLoadModuleFileHolder anLM_AndSM_FilePaths,
			boolean anIsAllFilesToBeDeletedByFroLayer, OsaSwInstallProxyAccess anOsaSwInstallProxyAccess) {
		// Deletes one load module's files along the path chosen by the caller. On the proxy-only
		// path the result comes from deleteLM_AndSM_FilesOnBothPartitions; otherwise replicated
		// files are removed first and only the master deletion decides the result, so replicated
		// failures never make it false. Any Throwable gives false.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteLM_AndSM_Files(UpgradePackageLoadModuleFileHolder aLM_FilePaths, boolean "
							+ "anIsAllFilesToBeDeletedByFroLayer, OsaSwInstallProxyAccess anOsaSwInstallProxyAccess)",
					"anLM_AndSM_FilePaths: " + anLM_AndSM_FilePaths + "\n\tanIsAllFilesToBeDeletedByFroLayer: "
							+ anIsAllFilesToBeDeletedByFroLayer + "\n\tanOsaSwInstallProxyAccess: "
							+ anOsaSwInstallProxyAccess);
		}
		try {
			if (anIsAllFilesToBeDeletedByFroLayer) {
				return deleteLM_AndSM_FilesOnBothPartitions(anLM_AndSM_FilePaths, anOsaSwInstallProxyAccess);
			} else {
				// Each replicated path is rewritten and sent to the install proxy; failures are
				// traced inside deleteReplicatedLoadModuleOrSM_File and do not stop the loop.
				Iterator replicatedLM_AndSM_FilePathsIterator = anLM_AndSM_FilePaths
						.getReplicatedLoadModuleAndSM_FilePaths().iterator();
				String replicatedFilePath = null;
				while (replicatedLM_AndSM_FilePathsIterator.hasNext()) {
					replicatedFilePath = (String) replicatedLM_AndSM_FilePathsIterator.next();
					deleteReplicatedLoadModuleOrSM_File(replicatedFilePath);
				}
				return deleteMasterLoadModuleAndSM_Files(anLM_AndSM_FilePaths.getMasterLoadModuleAndSM_FilePaths());

			}
		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							"deleteLM_AndSM_Files(UpgradePackageLoadModuleFileHolder anLM_AndSM_FilePaths, boolean "
									+ "anIsAllFilesToBeDeletedByFroLayer, OsaSwInstallProxyAccess anOsaSwInstallProxyAccess)",
							"anLM_AndSM_FilePaths: " + anLM_AndSM_FilePaths + "\n\tanIsAllFilesToBeDeletedByFroLayer: "
									+ anIsAllFilesToBeDeletedByFroLayer + "\n\tanOsaSwInstallProxyAccess: "
									+ anOsaSwInstallProxyAccess + "\n\t" + "Throwable caught", throwable);
			return false;
			// ignore this
		}
	}

	/*
	 * Return true when at least one file existed and all existing files could
	 * be deleted.
	 */
	private boolean deleteLM_AndSM_FilesOnBothPartitions(UpgradePackageLoadModuleFileHolder anLM_AndSM_FilePaths,
			OsaSwInstallProxyAccess anOsaSwInstallProxyAccess) {
		// Sends a Remove2 request for each existing master file, then for each collected directory
		// that is empty by then. It returns true only if at least one path existed and every
		// request sent succeeded: three listed paths of which none exists give false, and an
		// existing non-empty directory is skipped without counting as a failure.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"deleteLM_AndSM_FilesOnBothPartitions(UpgradePackageLoadModuleFileHolder anLM_AndSM_FilePaths, "
							+ "OsaSwInstallProxyAccess anOsaSwInstallProxyAccess)", "anLM_AndSM_FilePaths: "
							+ anLM_AndSM_FilePaths + "\n\tanOsaSwInstallProxyAccess: " + anOsaSwInstallProxyAccess);
		}
		try {
			Collection allMasterLoadModuleAndSM_FilePaths = anLM_AndSM_FilePaths.getMasterLoadModuleAndSM_FilePaths();
			// The master paths are first passed through
			// UpgradePackageRemover.findSubDirectoriesUndertftp, and its result is iterated as
			// File objects.
			Collection masterLoadModuleAndSM_FilePaths = UpgradePackageRemover.instance()
					.findSubDirectoriesUndertftp(allMasterLoadModuleAndSM_FilePaths);
			Iterator deleteMe_Iterator = masterLoadModuleAndSM_FilePaths.iterator();
			boolean isAllDeleted = true;
			boolean isAnyFileExisting = false;
			File file = null;
			Collection directories = new LinkedList();
			// Files first, directories deferred: a directory can only be empty once the files
			// inside it have been removed.
			while (deleteMe_Iterator.hasNext()) {
				file = (File) deleteMe_Iterator.next();
				if (file.exists()) {
					isAnyFileExisting = true;
					if (file.isDirectory() == false) {
						if (sendDeleteRequest2(anOsaSwInstallProxyAccess, file.getAbsolutePath()) == false) {

							isAllDeleted = false;
						}
					} else {
						directories.add(file);
					}
				}

			}

			// Directories are handled in collected order, and each is sent for removal only if it
			// is empty at that moment.
			deleteMe_Iterator = directories.iterator();
			while (deleteMe_Iterator.hasNext()) {
				file = (File) deleteMe_Iterator.next();
				if (UpgradePackageRemover.instance().isEmptyDirectory(file) == true) {
					if (sendDeleteRequest2(anOsaSwInstallProxyAccess, file.getAbsolutePath()) == false) {

						isAllDeleted = false;
					}
				}
			}
			if (isAnyFileExisting && isAllDeleted) {
				return true;
			}
			return false;
		} catch (Throwable throwable) {
			Trace.error(this.getClass(),
					"deleteLM_AndSM_FilesOnBothPartitions(UpgradePackageLoadModuleFileHolder anLM_AndSM_FilePaths, "
							+ "OsaSwInstallProxyAccess anOsaSwInstallProxyAccess)",
					"Throwable caught when trying to delete files (on C: and D: drives).", throwable);

			return false;
			// ignore this
		}
	}

	/*
	 * DELETE THE LOAD MODULE FILE!
	 * 
	 * Deletes the master Load Module and SM files and directories.
	 * 
	 * Return true when at least one Load Module File could be deleted.
	 */
	private boolean deleteMasterLoadModuleAndSM_Files(Collection aMasterFilePaths) {
		// Local deletion of master paths with java.io.File: plain files are deleted first, then
		// each directory is pruned recursively. Failures are traced and never thrown, and a
		// Throwable gives false.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteMasterLoadModuleFiles(Collection aMasterFilePaths)",
					"aMasterFilePaths: " + aMasterFilePaths);
		}
		boolean isAtLeastSomeFilesDeleted = false;
		boolean isDirectoryDeleted = false;
		try {
			Collection directoriesToBeDeleted = new LinkedList();
			Iterator deleteMe_Iterator = aMasterFilePaths.iterator();
			File deleteMe_File = null;
			// Delete all files and collect the directories
			while (deleteMe_Iterator.hasNext()) {
				deleteMe_File = (File) deleteMe_Iterator.next();
				if (deleteMe_File.isDirectory()) {
					directoriesToBeDeleted.add(deleteMe_File);
				} else {
					// The delete call is the left operand so it runs for every file even after an
					// earlier success; with the operands swapped, short-circuit evaluation would
					// skip the remaining files.
					isAtLeastSomeFilesDeleted = deleteLoadModuleOrSM_File(deleteMe_File) || isAtLeastSomeFilesDeleted;
				}
			}
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "deleteMasterLoadModuleFiles(Collection aMasterFilePaths)",
						"Delete all directories and their subdirectories: \n\ttheDirectoriesToBeDeleted: "
								+ FileHandler.toString(directoriesToBeDeleted));
			}
			// Directories come after the files because deleteDirectoryRecursively only removes a
			// directory once it is empty.
			deleteMe_Iterator = directoriesToBeDeleted.iterator();
			// Delete all directories and their subdirectories
			while (deleteMe_Iterator.hasNext()) {
				deleteMe_File = (File) deleteMe_Iterator.next();
				isDirectoryDeleted = deleteDirectoryRecursively(deleteMe_File);
			}

			if (isAtLeastSomeFilesDeleted || isDirectoryDeleted) {
				return true;
			}
			return false;

		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "deleteMasterLoadModuleFiles(Collection aMasterFilePaths)",
					"Throwable caught when trying to delete Load Module and SM files (on C disk)" + " ignored",
					throwable);
			return false;
		}
	}

	private boolean deleteDirectoryRecursively(File aDirectoryPath) throws UpgradePackageDeleteException {
		// Depth-first pruning: subdirectories are handled first, plain files are left in place and
		// traced, and the directory itself is deleted only if it is empty afterwards. For example,
		// a directory holding an empty subdirectory and one file loses the subdirectory but keeps
		// itself and the file.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteDirectoryRecursively(File aDirectoryPath)",
					"aDirectoryPath: " + aDirectoryPath.getAbsolutePath());
		}
		boolean isDirectoryDeleted = false;
		try {
			// A missing directory is traced and ignored; pruning done for an earlier load module
			// may already have removed it.
			if (aDirectoryPath.exists() == true) {
				// Get each entry in the directory
				String[] subDirs = aDirectoryPath.list();

				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20, "deleteDirectoryRecursively(File aDirectoryPath)",
							"theSubDirs: " + SuLib.toString(subDirs));
				}
				// Recurse further subdirectory structures
				File subDirectoryPath = null;
				// If File.list returns null, the length access throws and the catch below traces
				// and ignores it.
				for (int j = 0; j < subDirs.length; j++) {
					// A trailing '/' is added to the absolute path when missing before the child
					// name is appended, so parent "d" and child "x" give "d/x".
					String theDirPath = aDirectoryPath.getAbsolutePath();
					if (theDirPath.endsWith(FRONTSLASH_STRING) == false) {
						theDirPath = theDirPath + FRONTSLASH_STRING;
					}
					subDirectoryPath = new File(theDirPath + subDirs[j]);
					if (subDirectoryPath.isDirectory()) {
						deleteDirectoryRecursively(subDirectoryPath);
					} else {
						if (Trace.valid(this.getClass(), 22)) {
							Trace
									.debug(
											this.getClass(),
											22,
											"deleteDirectoryRecursively(File aDirectoryPath)",
											"A file has been found in the directory structure (it might be the case where "
													+ "two load modules have the same directory structure)."
													+ "\n\tDue to this it is not possible to delete this path element"
													+ "\n\ttheSubDir: "
													+ subDirectoryPath.getAbsolutePath());
						}
					}
				}
				// Listing again after the recursion sees only what the children left behind;
				// File.delete runs only when nothing remains, and a refused delete is traced.
				if (aDirectoryPath.list().length == 0) {
					// directory is empty, an try to delete it
					if (!(aDirectoryPath.delete())) {
						Trace.info(this.getClass(), "deleteDirectoryRecursively(File aDirectoryPath)",
								"Failed to delete an empty directory (ignored)" + "\n\taDirectoryPath: "
										+ aDirectoryPath.getAbsolutePath());
					}
				}
			} else {
				if (Trace.valid(this.getClass(), 22)) {
					Trace
							.debug(
									this.getClass(),
									22,
									"deleteDirectoryRecursively(File aDirectoryPath)",
									"The directory path do not exist (has been deleted when deleting a dir for some other LM)"
											+ " - ignoring");
				}
			}
		} catch (Throwable throwable) {
			// Ignored, only traced
			Trace.info(this.getClass(), "deleteDirectoryRecursively(File aDirectoryPath)",
					"Throwable caught (ignored): \n\t" + throwable + "\n\taDirectoryPath: "
							+ aDirectoryPath.getAbsolutePath());
		}
		return isDirectoryDeleted;
	}

	private boolean deleteLoadModuleOrSM_File(File aFilePath) {
		// True only when File.delete reports success; a refusal is traced at info level and an
		// exception at error level, and neither stops the caller's loop.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteLoadModuleOrSM_File(File aFilePath)",
					"aFilePath: " + aFilePath.getAbsolutePath());
		}
		boolean isFileDeleted = false;
		try {
			if (aFilePath.delete()) {
				isFileDeleted = true;
			} else {
				Trace.info(this.getClass(), "deleteLoadModuleOrSM_File(File aFilePath)",
						"Failure when trying to delete the Load Module or SM file (ignored) '"
								+ aFilePath.getAbsolutePath() + "'.");
			}
		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "deleteLoadModuleOrSM_File(File aFilePath)", "aFilePath: "
					+ aFilePath.getAbsolutePath() + "Failed to delete the file due to Throwable caught (ignored)",
					throwable);
			// Ignore, go on with next file (if any)
		}
		return isFileDeleted;
	}

	private void deleteReplicatedLoadModuleOrSM_File(String aReplicatedLoadModuleFilePath) {
		// Turns a replicated path back into an install path, asks the install proxy to remove it,
		// and for paths under the XB install root also removes the directory holding it. A null
		// path is skipped, and a path matching neither prefix is sent unchanged.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deleteReplicatedLoadModuleOrSM_File(String aReplicatedFilePath)",
					"aReplicatedFilePath: " + aReplicatedLoadModuleFilePath);
		}
		try {
			// The first branch swaps the leading replicated root, measured by its length, for the
			// default root; the second swaps the replicated root plus the XB replicated part for
			// the XB install root. Together they reverse the mapping made in addLoadModuleFilePath
			// and addSM_FilePath.
			if (aReplicatedLoadModuleFilePath == null) {
				return;
			} else if (aReplicatedLoadModuleFilePath.startsWith(mySystemUpgradeConstantsInterface
					.getNodeDefaultReplicatedPath())) {
				// replace /C/licences/last/ddp/install with /D/install/
				aReplicatedLoadModuleFilePath = mySystemUpgradeConstantsInterface.getNodeDefaultRootPath().concat(
						aReplicatedLoadModuleFilePath.substring(mySystemUpgradeConstantsInterface
								.getNodeReplicatedRootPath().length()));
			} else if (aReplicatedLoadModuleFilePath
					.startsWith(mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
							+ mySystemUpgradeConstantsInterface.getXbReplicatedFilePath())) {
				// replace /D/licences/distribution/install/ with
				// /D/install/licences/INSTALL/
				aReplicatedLoadModuleFilePath = mySystemUpgradeConstantsInterface.getXbInstallLmRootPath().concat(
						aReplicatedLoadModuleFilePath.substring((mySystemUpgradeConstantsInterface
								.getNodeReplicatedRootPath() + mySystemUpgradeConstantsInterface
								.getXbReplicatedFilePath()).length()));
			}
			// The inner catch keeps a proxy failure for this path out of the outer catch, so it is
			// traced at info level rather than as an error.
			try {
				// delete LM & SM file
				sendDeleteRequest(aReplicatedLoadModuleFilePath);
				// delete directory ( applicable for *.tar.gz files )
				deleteTarFileDirectory(aReplicatedLoadModuleFilePath);
			} catch (Throwable throwable) {
				Trace
						.info(
								this.getClass(),
								"deleteReplicatedLoadModuleOrSM_File( Vector aReplicatedLoadModuleFilePath )",
								"Throwable caught when trying to delete the replicated Load Module or SM file '"
										+ aReplicatedLoadModuleFilePath + "' (ignored)." + " Throwable = " + throwable);
			}
		} catch (Throwable throwable) {
			Trace
					.error(this.getClass(),
							"deleteReplicatedLoadModuleOrSM_File( Vector aReplicatedLoadModuleFilePath )",
							"Throwable caught when trying to delete replicated Load Module or SM file (on D disk), ignored",
							throwable);
			// ignore this
		}
	}

	private void deleteTarFileDirectory(String aReplicatedLoadModuleFilePath) {
		// Removes the directory holding a file under the XB install root, cutting the path at its
		// last '/' and keeping the slash. For root R, the path R plus "pkg/a.tar.gz" gives R plus
		// "pkg/", which is removed if it is a local directory; a cut equal to R itself is kept.
		// Exceptions are traced, not thrown.
		String tarDirPath = null;

		try {
			if (aReplicatedLoadModuleFilePath.startsWith(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath())) {
				// get the tar directory name
				tarDirPath = aReplicatedLoadModuleFilePath.substring(0, aReplicatedLoadModuleFilePath
						.lastIndexOf(FRONTSLASH_STRING) + 1);
				// check that tar directory is not root directory
				if (!tarDirPath.equals(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath())
						&& new File(tarDirPath).isDirectory()) {
					if (Trace.valid(this.getClass(), 20)) {
						Trace.debug(this.getClass(), 20,
								"deleteTarFileDirectory(String aReplicatedLoadModuleFilePath)",
								"delete the tar file directory: " + tarDirPath);
					}
					sendDeleteRequest(tarDirPath);
				}
			}

		} catch (Exception exception) {
			Trace.error(this.getClass(), "deleteTarFileDirectory(String aReplicatedLoadModuleFilePath)",
					"Exception caught when trying to delete tar file directory : " + tarDirPath + exception);
		}
	}

	/*
	 * Method triggers delete of a replicated file and traces a failure
	 */
	private void sendDeleteRequest(String filePathToDelete) throws Exception {
		// A result other than 1 is only traced and the method returns normally, so callers
		// continue with the next path.
		InstallRemoveResultInformation installRemoveReqResult;
		installRemoveReqResult = sendSignalOsaSwInstallRemoveReq(filePathToDelete);
		if (installRemoveReqResult.result != 1) {
			Trace.error(this.getClass(), "deleteReplicatedLoadModuleFile(String aReplicatedLoadModuleFilePath)",
					"Failure when trying to delete the replicated Load Module file '" + filePathToDelete
							+ "' (ignored).");
		}

	}

	/*
	 * send Osa Sw installation REMOVE signal to FRO layer
	 */
	private InstallRemoveResultInformation sendSignalOsaSwInstallRemoveReq(String aReplicatedLoadModuleFilePath)
			throws FroNotAccessibleException {
		// Looks up the install proxy on every call; a FroNotAccessibleException propagates to the
		// caller, whose catch traces it.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"sendSignalOsaSwInstallRemoveReq(String aReplicatedLoadModuleFilePath)",
					"aReplicatedLoadModuleFilePath: " + aReplicatedLoadModuleFilePath);
		}
		OsaSwInstallProxyAccess osaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade
				.getRepository().getService(OsaSwInstallProxyAccess.class);
		return osaSwInstallProxyAccess.sendOsaSwInstallRemoveReq(aReplicatedLoadModuleFilePath);
	}

	private boolean sendDeleteRequest2(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess, String aMasterLM_OrSM_FilePath)
			throws FroNotAccessibleException {
		// Uses the Remove2 request on the proxy passed in; result 1 gives true, and anything else
		// is traced and gives false.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"sendDeleteRequest2(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess, String aMasterLM_OrSM_FilePath)",
					"anOsaSwInstallProxyAccess: " + anOsaSwInstallProxyAccess + "\n\taMasterLM_OrSM_FilePath: "
							+ aMasterLM_OrSM_FilePath);
		}
		InstallRemoveResultInformation installRemoveResultInformation;
		installRemoveResultInformation = anOsaSwInstallProxyAccess.sendOsaSwInstallRemove2Req(aMasterLM_OrSM_FilePath);
		if (installRemoveResultInformation.result == 1) {
			return true;
		} else {
			Trace.info(
					this.getClass(),
					"sendDeleteRequest2(OsaSwInstallProxyAccess anOsaSwInstallProxyAccess, String aMasterLM_OrSM_FilePath)",
					"Failure when trying to delete the LM/SM file '" + aMasterLM_OrSM_FilePath
							+ "' during shrink (ignored).");
			return false;
		}
	}

	private UpgradePackageLoadModuleFileHolder getLoadModuleAndSM_FilePaths(LoadModuleInformation aLoadModuleInformation) {
		// Destination paths from the UCF take precedence; only a load module without any falls
		// back to the default install path built from its product identity.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getLoadModuleAndSM_FilePaths(LoadModuleInformation aLoadModuleInformation)",
					"aLoadModuleInformation: " + aLoadModuleInformation);
		}

		// This holder is only a placeholder; both branches below replace it with a holder of their
		// own.
		UpgradePackageLoadModuleFileHolder theLoadModuleAndSM_FilePaths = new UpgradePackageLoadModuleFileHolder();

		// Give priority to the stated destination paths
		Collection destinationPaths = aLoadModuleInformation.getDestinationPaths();

		if (destinationPaths.isEmpty()) {
			theLoadModuleAndSM_FilePaths = getDefaultLoadModuleAndSM_FilePaths(aLoadModuleInformation);
		} else {
			theLoadModuleAndSM_FilePaths = getStatedLoadModuleAndSM_FilePaths(aLoadModuleInformation, destinationPaths);
		}

		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"getLoadModuleAndSM_FilePaths(LoadModuleInformation aLoadModuleInformation)",
					"RETURNS - theLoadModuleAndSM_FilePaths: " + theLoadModuleAndSM_FilePaths);
		}
		return theLoadModuleAndSM_FilePaths;
	}

	private UpgradePackageLoadModuleFileHolder getDefaultLoadModuleAndSM_FilePaths(
			LoadModuleInformation aLoadModuleInformation) {
		// Builds one path: the default install root plus number_revision, with every '/' and '\'
		// replaced by '&'. For number "A 1/2" and revision "R3" the name is "A 1&2_R3". The SM
		// path, when the load module has one, is that path plus '.' and the SM extension.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getDefaultLoadModuleAndSM_FilePaths(LoadModuleInformation aLoadModuleInformation)",
					"aLoadModuleInformation: " + aLoadModuleInformation);
		}

		UpgradePackageLoadModuleFileHolder aLoadModuleAndSM_FilePaths = new UpgradePackageLoadModuleFileHolder();

		String productIdentity = aLoadModuleInformation.getProductNumber() + UNDERSCORE
				+ aLoadModuleInformation.getProductRevision();

		productIdentity = productIdentity.replace(FRONTSLASH, PERCENT);
		productIdentity = productIdentity.replace(BACKSLASH, PERCENT);
		String installRootAndProductIdentity = mySystemUpgradeConstantsInterface.getNodeDefaultInstallLmRootPath()
				+ productIdentity;

		// addLoadModuleFilePath returns the holder it was given, after adding the master path if
		// the file exists and a replicated path if a known root prefix matches.
		UpgradePackageLoadModuleFileHolder theAddLM_FilePathResult = addLoadModuleFilePath(installRootAndProductIdentity,
				aLoadModuleAndSM_FilePaths);

		aLoadModuleAndSM_FilePaths = theAddLM_FilePathResult;

		if (aLoadModuleInformation.getIsContainingsInstallSM()) {
			UpgradePackageLoadModuleFileHolder theAddSM_FilePathResult = addSM_FilePath(installRootAndProductIdentity
					+ "." + aLoadModuleInformation.getSM_Extension(), aLoadModuleAndSM_FilePaths);
			aLoadModuleAndSM_FilePaths = theAddSM_FilePathResult;
		}
		return aLoadModuleAndSM_FilePaths;

	}

	private UpgradePackageLoadModuleFileHolder getStatedLoadModuleAndSM_FilePaths(
			LoadModuleInformation aLoadModuleInformation, Collection aDestinationPaths) {
		// Each destination is prefixed with the default root and added as a load module path;
		// under the java root an extra variant with the install directory inserted is added as
		// well. SM paths follow the explicit SM destinations or, without any, are derived from the
		// last load module path handled in the loop.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getStatedLoadModuleAndSM_FilePaths(LoadModuleInformation aLoadModuleInformation, "
							+ "Collection aDestinationPaths)", "aLoadModuleInformation: " + aLoadModuleInformation
							+ "\n\taDestinationPaths: " + aDestinationPaths);
		}

		UpgradePackageLoadModuleFileHolder aLoadModuleAndSM_FilePaths = new UpgradePackageLoadModuleFileHolder();

		Iterator iterator = aDestinationPaths.iterator();
		String aDestinationPath = null;

		String fullAbsolutePath = null;
		UpgradePackageLoadModuleFileHolder theAddLM_FilePathResult = null;
		UpgradePackageLoadModuleFileHolder theAddSM_FilePathResult = null;

		while (iterator.hasNext()) {
			aDestinationPath = (String) iterator.next();
			fullAbsolutePath = mySystemUpgradeConstantsInterface.getNodeDefaultRootPath() + aDestinationPath;
			theAddLM_FilePathResult = addLoadModuleFilePath(fullAbsolutePath, aLoadModuleAndSM_FilePaths);
			aLoadModuleAndSM_FilePaths = theAddLM_FilePathResult;

			if (fullAbsolutePath.startsWith(mySystemUpgradeConstantsInterface.getNodeJavaRootPath()))

			{
				// The install-directory variant is passed straight in, so fullAbsolutePath keeps
				// the plain path for the SM derivation below.
				theAddLM_FilePathResult = addLoadModuleFilePath(FilepathHandler
						.addInstallDirectoryToLoadModulePath(fullAbsolutePath), aLoadModuleAndSM_FilePaths);
				aLoadModuleAndSM_FilePaths = theAddLM_FilePathResult;
			}
		}

		if (aLoadModuleInformation.getIsContainingsInstallSM()) {
			Collection stateSM_DestinationPaths = aLoadModuleInformation.getDestinationPathsRefs();

			// With no SM destinations, the SM path is the last destination's full path plus '.'
			// and the extension, so with several destinations only the last one gets an SM path.
			if (stateSM_DestinationPaths.isEmpty()) {
				fullAbsolutePath = fullAbsolutePath + "."
						+ aLoadModuleInformation.getSM_Extension();
				theAddSM_FilePathResult = addSM_FilePath(fullAbsolutePath, aLoadModuleAndSM_FilePaths);
				aLoadModuleAndSM_FilePaths = theAddSM_FilePathResult;
				if (fullAbsolutePath.startsWith(mySystemUpgradeConstantsInterface.getNodeJavaRootPath()))

				{
					fullAbsolutePath = FilepathHandler.addInstallDirectoryToLoadModulePath(fullAbsolutePath);
					theAddSM_FilePathResult = addSM_FilePath(fullAbsolutePath, aLoadModuleAndSM_FilePaths);
					aLoadModuleAndSM_FilePaths = theAddSM_FilePathResult;
				}
			} else {
				iterator = stateSM_DestinationPaths.iterator();
				fullAbsolutePath = null;
				while (iterator.hasNext()) {
					aDestinationPath = (String) iterator.next();
					// Explicit SM destinations are only prefixed with the default root; they get
					// no java-root install-directory variant, unlike the branch above.
					fullAbsolutePath = mySystemUpgradeConstantsInterface.getNodeDefaultRootPath() + aDestinationPath;
					theAddLM_FilePathResult = addSM_FilePath(fullAbsolutePath, aLoadModuleAndSM_FilePaths);
					aLoadModuleAndSM_FilePaths = theAddLM_FilePathResult;
				}
			}
		}
		return aLoadModuleAndSM_FilePaths;
	}

	private UpgradePackageLoadModuleFileHolder addLoadModuleFilePath(String anLM_FilePath,
			UpgradePackageLoadModuleFileHolder aLoadModuleFilePaths) {
		// Adds the master path only when the file exists locally, while the replicated path comes
		// from the prefix alone, whether or not the master exists. Under the default install root,
		// the text after the default root's length is appended to the replicated root; under the
		// XB install root, the text after that root is appended to the replicated root plus the XB
		// replicated part.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"addLoadModuleFilePath(String anLM_FilePath, UpgradePackageLoadModuleFileHolder "
							+ "aLoadModuleAndSM_FilePaths)", "anLM_FilePath: " + anLM_FilePath
							+ "\n\taLoadModuleFilePaths: " + aLoadModuleFilePaths);
		}
		File filePath = new File(anLM_FilePath);

		// Add the path to the aLoadModuleAndSM_FilePaths Collection if it
		// exists
		if (filePath.exists()) {
			aLoadModuleFilePaths.addMasterLoadModuleFilePath(filePath);
		}
		// /C/licences/last/ddp/install
		if (anLM_FilePath.startsWith(mySystemUpgradeConstantsInterface.getNodeDefaultInstallLmRootPath())) {
			aLoadModuleFilePaths.addReplicatedLoadModuleFilePath(mySystemUpgradeConstantsInterface
					.getNodeReplicatedRootPath()
					+ anLM_FilePath.substring(mySystemUpgradeConstantsInterface.getNodeDefaultRootPath().length()));
		}
		// /D/install/licences/INSTALL
		else if (anLM_FilePath.startsWith(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath())) {
			// /D/licences/distribution
			aLoadModuleFilePaths.addReplicatedLoadModuleFilePath(mySystemUpgradeConstantsInterface
					.getNodeReplicatedRootPath()
					+ mySystemUpgradeConstantsInterface.getXbReplicatedFilePath()
					+ anLM_FilePath.substring(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath().length()));
		}
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"addLoadModuleFilePath(String anLM_FilePath, UpgradePackageLoadModuleFileHolder "
							+ "aLoadModuleAndSM_FilePaths)", "RETURNS - aLoadModuleAndSM_FilePaths: "
							+ aLoadModuleFilePaths);
		}
		return aLoadModuleFilePaths;
	}

	private UpgradePackageLoadModuleFileHolder addSM_FilePath(String anSM_FilePath,
			UpgradePackageLoadModuleFileHolder aLoadModuleAndSM_FilePaths) {
		// Same mapping as addLoadModuleFilePath but stored in the SM lists. The replicated SM path
		// is added only when one of the two prefixes matched; otherwise only the master path is
		// recorded, and only if the file exists.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"addSM_FilePath(String anSM_FilePath, UpgradePackageLoadModuleFileHolder "
							+ "aLoadModuleAndSM_FilePaths)", "anSM_FilePath: " + anSM_FilePath
							+ "\n\taLoadModuleAndSM_FilePaths: " + aLoadModuleAndSM_FilePaths);
		}
		File filePath = new File(anSM_FilePath);

		// Add the path to the aLoadModuleAndSM_FilePaths Collection if it
		// exists
		if (filePath.exists()) {
			aLoadModuleAndSM_FilePaths.addMasterSMFilePath(filePath);
		}
		String replicatedPath = null;
		if (anSM_FilePath.startsWith(mySystemUpgradeConstantsInterface.getNodeDefaultInstallLmRootPath())) {
			// /C/licences/last/ddp/install/las/...
			replicatedPath = mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
					+ anSM_FilePath.substring(mySystemUpgradeConstantsInterface.getNodeDefaultRootPath().length());
		}
		// /D/install/licences/INSTALL
		else if (anSM_FilePath.startsWith(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath())) {
			// /D/licences/distribution
			replicatedPath = mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
					+ mySystemUpgradeConstantsInterface.getXbReplicatedFilePath()
					+ anSM_FilePath.substring(mySystemUpgradeConstantsInterface.getXbInstallLmRootPath().length());
		}
		if (replicatedPath != null) {
			aLoadModuleAndSM_FilePaths.addReplicatedSMFilePath(replicatedPath);
		}

		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"addSM_FilePath(String anSM_FilePath, UpgradePackageLoadModuleFileHolder "
							+ "aLoadModuleAndSM_FilePaths)", "RETURNS - aLoadModuleAndSM_FilePaths: "
							+ aLoadModuleAndSM_FilePaths);
		}
		return aLoadModuleAndSM_FilePaths;
	}

	/*
	 * Collects the load module information for all load modules in the UCF
	 * that are not referenced by the required load modules.
	 */
	private Collection getNotRequiredLoadModules(String anUCF_Path, String anUP_ProductNumber,
			String anUP_ProductRevision, Collection aRequiredLoadModules) throws ShrinkException {
		// Parses the LoadModule element of the UCF, asks it for the load modules not referenced by
		// the required set, and maps each returned number and revision to its
		// LoadModuleInformation. Any failure is traced and becomes a ShrinkException.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getNotRequiredLoadModules(String anUCF_Path, String anUP_ProductNumber, String "
							+ "anUP_ProductRevision, Collection aRequiredLoadModules)", "anUCF_Path: " + anUCF_Path
							+ "\n\tanUP_ProductNumber: " + anUP_ProductNumber + "\n\tanUP_ProductRevision: "
							+ anUP_ProductRevision + "\n\taRequiredLoadModules: " + aRequiredLoadModules);
		}

		Iterator productNumbersAndRevisionsIterator = null;
		Collection theNotRequiredLM_informations = null;
		try {
			LoadModulesProxyInterface loadModulesProxyInterface = UCF_ParserFacade.parseMainElement(
					anUP_ProductNumber, anUP_ProductRevision, anUCF_Path, "LoadModule")
					.getLoadModulesProxyInterface();
			// The required load modules are copied into a Vector because
			// ProductNumbersAndRevisions is built from one.
			Vector theRequiredLM_Vector = new Vector(aRequiredLoadModules);

			productNumbersAndRevisionsIterator = loadModulesProxyInterface
					.getNotReferencedLoadModulesAsNumberAndRevision(new ProductNumbersAndRevisions(theRequiredLM_Vector))
					.iterator();

			ProductNumberAndRevision productNumberAndRevision = null;
			LoadModuleInformation loadModuleInformation = null;
			theNotRequiredLM_informations = new LinkedList();

			// Create the collection of load module information data objects
			while (productNumbersAndRevisionsIterator.hasNext()) {
				productNumberAndRevision = (ProductNumberAndRevision) productNumbersAndRevisionsIterator.next();
				loadModuleInformation = loadModulesProxyInterface
						.getLoadModuleProxyInterface(productNumberAndRevision).getLoadModuleInformation();
				theNotRequiredLM_informations.add(loadModuleInformation);
			}
			if (Trace.valid(this.getClass(), 21)) {
				Trace
						.debug(
								this.getClass(),
								21,
								"getNotRequiredLoadModules(String anUCF_Path, String anUP_ProductNumber, String "
										+ "anUP_ProductRevision, Collection aRequiredLoadModules)",
								"RETURNS - theNotRequiredLM_informations: " + theNotRequiredLM_informations);
			}
			return theNotRequiredLM_informations;
		} catch (Throwable throwable) {
			Trace
					.error(
							this.getClass(),
							"getNotRequiredLoadModules(String anUCF_Path, String anUP_ProductNumber, String "
									+ "anUP_ProductRevision, Collection aRequiredLoadModules)",
							"Throwable caught", throwable);

			throw new ShrinkException(throwable.toString());
		}
	}

	private void rejectShrinkRequest(ShrinkRejectReasonEnum aShrinkRejectReasonEnum) {
		// Rejects with no detailed reason by passing EMPTY_STRING to the two-argument variant.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"rejectShrinkRequest(ShrinkRejectReasonEnum aShrinkRejectReasonEnum)",
					"aShrinkRejectReasonEnum: " + aShrinkRejectReasonEnum);
		}

		rejectShrinkRequest(aShrinkRejectReasonEnum, EMPTY_STRING);
	}

	private void rejectShrinkRequest(ShrinkRejectReasonEnum aShrinkRejectReasonEnum, String aCompleteFailureReason) {
		// Fires a failure progress event with the reason's description, then a rejected
		// ActionResult event with the complete reason. Failures here are only traced, because the
		// caller's finally must still send the idle event and shrinkResponse.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"rejectShrinkRequest(ShrinkRejectReasonEnum aShrinkRejectReasonEnum)",
					"aShrinkRejectReasonEnum: " + aShrinkRejectReasonEnum);
		}
		try {

			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new ShrinkFailureInformation(this, aShrinkRejectReasonEnum.getDescription()));

			// Inform the applications interested in this event
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ActionResult,
					new ShrinkRejectedEvent(this, aShrinkRejectReasonEnum, aCompleteFailureReason));
		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "rejectShrinkRequest(ShrinkRejectReasonEnum aShrinkRejectReasonEnum)",
					"Throwable caught.\n\taShrinkRejectReasonEnum: " + aShrinkRejectReasonEnum, throwable);

			// Ignore, there is not possible to do more here
		}
	}

	private int verifyShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent) throws ShrinkException {
		// Tries the HSI checks first. If they throw a ShrinkException, the pre-upgraded checks
		// decide: 2 is returned when they pass, otherwise the HSI exception is rethrown so shrink
		// can map its type to a reject reason. For example, two package MOs fail the HSI count
		// check but may still pass as pre-upgraded.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "verifyShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent);
		}

		try {
			verifyShrinkRequestHSI_Variant(aShrinkRequestEvent);
			return ONE;
		} catch (ShrinkException shrinkException) {
			if (isUP_PreUpgradedVariant(aShrinkRequestEvent)) {
				return 2;
			}
			throw shrinkException;
		} catch (Throwable throwable) {
			// Failures other than ShrinkException skip the pre-upgraded attempt and are wrapped; a
			// ShrinkException thrown by the pre-upgraded check itself replaces the HSI one.
			Trace.error(this.getClass(), "verifyShrinkRequest(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent + "\n\t" + "Throwable caught", throwable);
			throw new ShrinkException(throwable.toString());
		}
	}

	private void verifyShrinkRequestHSI_Variant(ShrinkRequestEvent aShrinkRequestEvent) throws ShrinkException {
		// Checks in order that exactly one upgrade package MO exists, that a current upgrade
		// package exists, that the one MO is the current one, and that the package is of HSI type.
		// The first failed check throws its own exception type; nothing is returned on success.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"verifyShrinkRequestHSI_Variant(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent);
		}
		try {
			Collection upgradePackageMoCollection = ServiceFinder.getUpgradePackageMO_HandlerInterface()
					.getUpgradePackageMOs();
			if (upgradePackageMoCollection.size() != 1) {
				throw new IllegalNumberOfUpgradePackagesException(upgradePackageMoCollection);
			}

			UpgradePackageMoExtended currentUP = ServiceFinder.getConfigurationVersionMO_HandlerInterface()
					.getCurrentUpgradePackage(null);
			if (currentUP == null) {
				// There is no current upgrade package
				throw new NoCurrentUP_Exception();
			}

			// The comparison below is by reference, so the current package must be the very object
			// the MO handler returned in its collection.
			UpgradePackageMoExtended[] upgradePackageMos = (UpgradePackageMoExtended[]) upgradePackageMoCollection
					.toArray(new UpgradePackageMoExtended[upgradePackageMoCollection.size()]);

			// Shrink is only allowed on the current UP
			if (currentUP != (upgradePackageMos[0])) {
				// The upgrade package MO instance to shrink is not the
				// current package
				throw new CurrentUP_NotMatchingTheExistingException(currentUP, upgradePackageMos[0]);
			}

			// Shrink is only allowed on HSI variants of the UP.
			UP_TypeInformation upgradePackgeTypeInformation = isUP_OfTypeHSI(aShrinkRequestEvent
					.getUpgradePackageDocumentNumber(), aShrinkRequestEvent.getUpgradePackageDocumentRevision(),
					aShrinkRequestEvent.getActualTypeOfUP());

			if (!upgradePackgeTypeInformation.isUP_OfTypeHSI()) {
				throw new UP_NotHwSensitiveException(upgradePackgeTypeInformation);
			}
		} catch (ShrinkException shrinkException) {
			// ShrinkExceptions pass through unchanged so their specific types reach
			// verifyShrinkRequest and shrink; anything else is traced and wrapped.
			throw shrinkException;
		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "verifyShrinkRequestHSI_Variant(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent + "\n\t" + "Throwable caught", throwable);
			throw new ShrinkException(throwable.toString());
		}
	}

	private boolean isUP_PreUpgradedVariant(ShrinkRequestEvent aShrinkRequestEvent) throws ShrinkException {
		// True only when more than one upgrade package MO exists, the request's state is 1 or 6,
		// the loaded CV is pre-upgraded, and this package is related to the loaded CV. The
		// conditions use short-circuit evaluation, so the CV lookups run only when the count and
		// state checks pass. The count check rules out the single-package case the HSI check
		// needs.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "isUP_PreUpgradedVariant(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent);
		}

		try {
			Collection upgradePackageMoCollection = ServiceFinder.getUpgradePackageMO_HandlerInterface()
					.getUpgradePackageMOs();
			boolean isUP_PreUpgradedVariant = false;

			if (upgradePackageMoCollection.size() > 1
					&& (aShrinkRequestEvent.getState() == 1 || aShrinkRequestEvent.getState() == 6)
					&& isLoadedCvPreUpgradedCv() == true
					&& isUP_ToShrinkConnectedToLoadedCv(aShrinkRequestEvent)) {
				isUP_PreUpgradedVariant = true;
			}

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20,
						"isUP_PreUpgradedVariant(ShrinkRequestEvent aShrinkRequestEvent)",
						"RETURNS - theIsUP_PreUpgradedVariant: " + isUP_PreUpgradedVariant);
			}
			return isUP_PreUpgradedVariant;

		} catch (ShrinkException shrinkException) {
			throw shrinkException;
		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "isUP_PreUpgradedVariant(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent + "\n\t" + "Throwable caught", throwable);
			throw new ShrinkException(throwable.toString());
		}
	}

	private boolean isLoadedCvPreUpgradedCv() throws ShrinkException {
		// Synchronizes the pre-upgrade relation handler with the existing CVs before reading the
		// pre-upgraded CV names, then scans them linearly for the loaded CV's name.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "isLoadedCvPreUpgradedCv()");
		}

		try {
			ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder
					.getConfigurationVersionMO_HandlerInterface();

			String loadedCvName = configurationVersionMO_HandlerInterface.getCurrentLoadedConfigurationVersion(null);

			// Synchronize the existing CVs with the pre upgraded CVs
			CV_PreUpgradeRelationHandler.getInstance().synchExistingCVsWithPreUpgradedCVs();

			// Get all pre upgraded CVs
			String[] allPreUpgradedCVs = CV_PreUpgradeRelationHandler.getInstance().getAllPreUpgradedCVs(null);
			boolean isLoadedCV_PreUpgradedCV = false;

			// Check if the loaded CV is a pre-upgraded CV or not
			for (int i = 0; i < allPreUpgradedCVs.length; i++) {
				// The array element is the receiver of equals, so a null loaded CV name matches
				// nothing and the result stays false.
				if (allPreUpgradedCVs[i].equals(loadedCvName)) {
					// The loaded CV is a pre upgraded CV
					isLoadedCV_PreUpgradedCV = true;
					break;
				}
			}

			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "isLoadedCvPreUpgradedCv()",
						"RETURNS - theIsLoadedCV_PreUpgradedCV: " + isLoadedCV_PreUpgradedCV);
			}
			return isLoadedCV_PreUpgradedCV;

		} catch (MO_HandlerException ex) {
			throw new ShrinkException(ex.toString());
		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "isLoadedCvPreUpgradedCv()", "\n\t" + "Throwable caught", throwable);
			throw new ShrinkException(throwable.toString());
		}
	}

	private boolean isUP_ToShrinkConnectedToLoadedCv(ShrinkRequestEvent aShrinkRequestEvent) throws ShrinkException {
		// Builds the package document id from the request's number and revision and checks whether
		// the CVs related to that package include the currently loaded CV.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"isUP_ToShrinkConnectedToLoadedCv(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent);
		}
		try {
			boolean isUP_ToShrinkConnectedToLoadedCv = false;
			ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder
					.getConfigurationVersionMO_HandlerInterface();

			String loadedConfigurationVersionMoName = configurationVersionMO_HandlerInterface
					.getCurrentLoadedConfigurationVersion(null);

			UpgradePackageRelatedCVsDataContainer upgradePackageRelatedCVsData = configurationVersionMO_HandlerInterface
					.getUpgradePackageRelatedCVsData(SuLib.createUpgradePackageDocumentId(aShrinkRequestEvent
							.getUpgradePackageDocumentNumber(), aShrinkRequestEvent.getUpgradePackageDocumentRevision()));

			if (upgradePackageRelatedCVsData.contains(loadedConfigurationVersionMoName)) {
				isUP_ToShrinkConnectedToLoadedCv = true;
			}

			if (Trace.valid(this.getClass(), 20)) {
				Trace
						.debug(
								this.getClass(),
								20,
								"isUP_ToShrinkConnectedToLoadedCv(ShrinkRequestEvent aShrinkRequestEvent)",
								"RETURNS - theIsUP_ToShrinkConnectedToLoadedCv: " + isUP_ToShrinkConnectedToLoadedCv);
			}
			return isUP_ToShrinkConnectedToLoadedCv;

		} catch (MO_HandlerException ex) {
			throw new ShrinkException(ex.toString());
		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "isUP_ConnectedToAnyCvViaDocumentID(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent + "\n\t" + "Throwable caught", throwable);
			throw new ShrinkException(throwable.toString());
		}
	}

	/*
	 * The UP is regarded as HSI only when the actual type of UP is HW
	 * sensitive and the UP is of type HW_Sensitive or DeltaHW_Sensitive in all
	 * referring CVs. Otherwise the returned information tells why not.
	 */
	private UP_TypeInformation isUP_OfTypeHSI(String anUP_ProductNumber, String anUP_ProductRevision,
			ActualTypeOfUP anActualTypeOfUP) throws ShrinkException {
		// Activated types are compared by getValue. With no referring CVs the initial HSI result
		// stands; the first CV of another type ends the loop, and the reason text then lists every
		// referring CV, not only that one.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"isUP_OfTypeHSI(String aProductNumber, String aProductRevision, ActualTypeOfUP "
							+ "anActualTypeOfUP)", "aProductNumber: " + anUP_ProductNumber + "\n\taProductRevision: "
							+ anUP_ProductRevision + "\n\tanActualTypeOfUP: " + anActualTypeOfUP);
		}
		try {
			UP_TypeInformation theUP_TypeInformation = new UP_TypeInformation(true, EMPTY_STRING);

			if (anActualTypeOfUP.isHW_Sensitive()) {
				Collection referringCvInformations = new ReferringCVsInformationHandler(anUP_ProductNumber,
						anUP_ProductRevision).getReferringConfigurationVersionInfos();

				Iterator referringCvIterator = referringCvInformations.iterator();
				ReferringConfigurationVersionInfo theReferringConfigurationVersionInfo = null;

				String referringCvsInformation = null;
				while (referringCvIterator.hasNext()) {
					theReferringConfigurationVersionInfo = (ReferringConfigurationVersionInfo) referringCvIterator
							.next();

					if (theReferringConfigurationVersionInfo.activatedTypeOfUP.getValue() == ActivatedTypeOfUP.HW_Sensitive
							.getValue()
							|| theReferringConfigurationVersionInfo.activatedTypeOfUP.getValue() == ActivatedTypeOfUP.DeltaHW_Sensitive
									.getValue()) {
						continue;
					} else {
						referringCvsInformation = "The UP type is regarded as not HwSensitive according to the UP referring CVs:"
								+ getReferringCvsInformationToString(referringCvInformations);
						if (Trace.valid(this.getClass(), 22)) {
							Trace
									.debug(
											this.getClass(),
											22,
											"isUP_OfTypeHSI(String aProductNumber, String aProductRevision)",
											"Not possible to execute HSI shrink since the UP type is regarded as not HSI according to the UP referring CVs"
													+ "\n\ttheReferringConfigurationVersionInfo: "
													+ theReferringConfigurationVersionInfo
													+ "\n\tUP Product number: " + anUP_ProductNumber
													+ "\n\tUP product revision: " + anUP_ProductRevision);
						}
						theUP_TypeInformation = new UP_TypeInformation(false, referringCvsInformation);
						break;
					}
				}
			} else {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22,
							"isUP_OfTypeHSI(String aProductNumber, String aProductRevision)",
							"Not possible to execute HSI shrink since the actual type of UP is defined as "
									+ anActualTypeOfUP.getDescription() + "\n\tUP Product number: " + anUP_ProductNumber
									+ "\n\tUP product revision: " + anUP_ProductRevision);
				}
				theUP_TypeInformation = new UP_TypeInformation(false, "The actual type of UP is defined as "
						+ anActualTypeOfUP.getDescription());
			}

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21,
						"isUP_OfTypeHSI(String aProductNumber, String aProductRevision)",
						"RETURNS - theUP_TypeInformation: " + theUP_TypeInformation);
			}
			return theUP_TypeInformation;
		} catch (UpgradePackageInformationException ex) {
			// Information failures and any other Throwable become ShrinkException, which leads
			// verifyShrinkRequest to try the pre-upgraded check instead.
			throw new ShrinkException(ex.toString());
		} catch (Throwable throwable) {
			Trace.error(this.getClass(), "isUP_OfTypeHSI(String aProductNumber, String aProductRevision)",
					"aProductNumber: " + anUP_ProductNumber + "\n\taProductRevision: " + anUP_ProductRevision
							+ "\n\tThrowable caught", throwable);
			throw new ShrinkException(throwable.toString());

		}
	}

	private String getReferringCvsInformationToString(Collection aReferringConfigurationVersionInfos) {
		// Appends one tab-indented line per CV in the form "Referring CV <name> where the UP is of
		// type <text>"; an Undefined activated type is shown with the Adapted description, and an
		// empty collection gives EMPTY_STRING.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getReferringCvsInformationToString(Collection aReferringConfigurationVersionInfos)",
					"aReferringConfigurationVersionInfos: " + aReferringConfigurationVersionInfos);
		}
		String referringCvsInformation = EMPTY_STRING;

		Iterator iterator = aReferringConfigurationVersionInfos.iterator();
		ReferringConfigurationVersionInfo aReferringConfigurationVersionInfo = null;
		String activatedTypeOfUPAsText = null;

		while (iterator.hasNext()) {
			aReferringConfigurationVersionInfo = (ReferringConfigurationVersionInfo) iterator.next();

			if (aReferringConfigurationVersionInfo.activatedTypeOfUP.getValue() == ActivatedTypeOfUP.Undefined
					.getValue()) {
				activatedTypeOfUPAsText = ActivatedTypeOfUP.Adapted.getDescription();
			} else {
				activatedTypeOfUPAsText = aReferringConfigurationVersionInfo.activatedTypeOfUP.getDescription();
			}
			referringCvsInformation = referringCvsInformation + "\n\tReferring CV "
					+ aReferringConfigurationVersionInfo.configurationVersionName + " where the UP is of type "
					+ activatedTypeOfUPAsText;
		}

		return referringCvsInformation;
	}

}
