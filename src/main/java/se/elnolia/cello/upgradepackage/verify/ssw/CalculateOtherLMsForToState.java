/*
 * Builds, for signed-software PIUs, one record per slot that lists program information for the TO
 * state's other load modules, with the Java AUEs left out. Both public collect methods get the
 * TO-state other LMs from the active-other-LMs handler and subtract a set of Java AUEs, then pass
 * the remainder to the private collector. They differ only in their key: a
 * ValidSequencesInformation in one, a case string in the other. The collector turns each remaining
 * LM into a LoadModuleProgramInformation whose destination paths come from
 * getDestinationFilePaths. It then attaches that one list to every slot of the selected PIUs.
 */
package se.elnolia.cello.upgradepackage.verify.ssw;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.signedsw.SignedSoftwareUtils;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequencesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.handler.HandlerException;
import se.elnolia.cello.upgradepackage.util.handler.LoadModuleProgramInformation;
import se.elnolia.cello.upgradepackage.util.handler.SignedSoftwareInformationForPIUs;
import se.elnolia.cello.upgradepackage.util.mohandler.activeotherlms.ActiveOtherLMsMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.CalculateJAUEs;
import se.elnolia.cello.upgradepackage.verify.VerifyRequestException;

/**
 * The class <code>CalculateOtherLMsForToState</code> calculates Other LMs for the To state.
 */
public class CalculateOtherLMsForToState{

	/**
	 * Collects the signed software information for the given PIUs from the other LMs of the TO state, excluding the Java AUEs. <p>
	 * @param anOptimizedDocumentObjectProxyInterface
	 * @param aValidSequencesInformation
	 * @param aSSW_PIUs
	 * @return - theSignedSoftwareInformationForPIUs Collection of SignedSoftwareInformationForPIUs.
	 * @throws <code>VerifyRequestException</code>
	 */
	public Collection collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs) throws VerifyRequestException {
		// The guard keeps the StringBuffer message from being built unless level-20 tracing is on
		// for this class.
		if (Trace.valid(getClass(),20))
			Trace.debug(getClass(),20,"collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",new StringBuffer(200).append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).append("\n\taValidSequencesInformation: ").append(aValidSequencesInformation).append("\n\taSSW_PIUs: ").append(aSSW_PIUs).toString());

		// Any Throwable in this block, including a HandlerException from the collector, becomes a
		// VerifyRequestException that carries only the cause's toString text, so the full stack
		// survives only in the error trace below.
		try{
			ActiveOtherLMsMO_HandlerInterface theActiveOtherLMsMO_HandlerInterface = ServiceFinder.getActiveOtherLMsMO_HandlerInterface();
			// Copying the handler's result into a new Vector lets containsAndRemove below change
			// this list without touching the collection the handler returned.
			ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions(new Vector(theActiveOtherLMsMO_HandlerInterface.getOther_LMsForTO_State(anOptimizedDocumentObjectProxyInterface,aValidSequencesInformation)));

			// Calculate the JAUEs from the TO state 
			CalculateJAUEs aCalculateJAUEs = new CalculateJAUEs();
			// The AUE set is calculated from the same document proxy and sequences information as
			// the LM list, so both describe the same TO state.
			ProductNumbersAndRevisions theJavaAUEs = aCalculateJAUEs.calculateUpgradeSequencesToState(anOptimizedDocumentObjectProxyInterface,aValidSequencesInformation);
			// Remove the JAUEs from the other LMs
			theProductNumbersAndRevisions.containsAndRemove(theJavaAUEs);

			// Only the LMs left after the removal are passed on; with no PIUs selected downstream,
			// the result is an empty list rather than null.
			return collectLoadModuleProgramInformations(anOptimizedDocumentObjectProxyInterface,theProductNumbersAndRevisions.getElements(),aSSW_PIUs);
		}catch (Throwable theThrowable){
			// The error trace omits aSSW_PIUs, although the debug trace above includes it.
			Trace.error(getClass(),"collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation)",new StringBuffer(200).append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).append("\n\taValidSequencesInformation: ").append(aValidSequencesInformation).toString(),theThrowable);
			throw new VerifyRequestException(theThrowable.toString());
		}
	}

	/**
	 * Collects the signed software information for the given PIUs from the other LMs of the TO state, excluding the Java AUEs. <p>
	 * @param anOptimizedDocumentObjectProxyInterface
	 * @param aCase
	 * @param aSSW_PIUs
	 * @return - theSignedSoftwareInformationForPIUs Collection of SignedSoftwareInformationForPIUs.
	 * @throws <code>VerifyRequestException</code>
	 */
	public Collection collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs) throws VerifyRequestException {
		// Same lazy trace guard as the other collect overload.
		if (Trace.valid(getClass(),20))
			Trace.debug(getClass(),20,"collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase)",new StringBuffer(200).append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).append("\n\taCase: ").append(aCase).toString());

		// Failure handling matches the other overload: everything is logged and rethrown as a
		// VerifyRequestException built from the cause's text.
		try{
			ActiveOtherLMsMO_HandlerInterface theActiveOtherLMsMO_HandlerInterface = ServiceFinder.getActiveOtherLMsMO_HandlerInterface();
			// The TO-state other LMs are looked up by case string here instead of by sequences
			// information, then copied so the removal below stays local.
			ProductNumbersAndRevisions theProductNumbersAndRevisions = new ProductNumbersAndRevisions(new Vector(theActiveOtherLMsMO_HandlerInterface.getOther_LMsForTO_State(anOptimizedDocumentObjectProxyInterface,aCase)));

			// Calculate the JAUEs from the TO state
			UpgradeSequencesProxyInterface anUpgradeSequencesProxyInterface = anOptimizedDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface();

			// The install proxy service is fetched from the service repository only so the version
			// handler can check which SU versions are currently supported.
			OsaSwInstallProxyAccess anOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess)ServiceLocatorFacade.getRepository().getService(se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess.class);
			// The Java AUE set for the case depends on two flags, SU_3 support and SU_4 support,
			// both taken from the version handler with the same install proxy.
			ProductNumbersAndRevisions theProductNumbersAndRevisionsToState = anUpgradeSequencesProxyInterface.getJavaAUEsToState(aCase,SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_3",anOsaSwInstallProxyAccess),SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_4",anOsaSwInstallProxyAccess));

			// Remove the JAUEs from the other LMs
			theProductNumbersAndRevisions.containsAndRemove(theProductNumbersAndRevisionsToState);

			// Remaining LMs go to the shared collector, exactly as in the other overload.
			return collectLoadModuleProgramInformations(anOptimizedDocumentObjectProxyInterface,theProductNumbersAndRevisions.getElements(),aSSW_PIUs);
		}catch (Throwable theThrowable){
			Trace.error(getClass(),"collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase)",new StringBuffer(200).append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).append("\n\taCase: ").append(aCase).toString(),theThrowable);
			throw new VerifyRequestException(theThrowable.toString());
		}
	}

	/**
	 * Collects the load module program information of the other LMs for the FTC PIUs among the given PIUs.
	 * @param anOptimizedDocumentObjectProxyInterface
	 * @param aOtherLMsProductNumberAndRevisions
	 * @param aSSW_PIUs
	 * @return - theSignedSoftwareInformationForPIUs
	 * @throws <code>HandlerException</code>
	 **/
	private Collection collectLoadModuleProgramInformations(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, Collection aOtherLMsProductNumberAndRevisions, Collection aSSW_PIUs) throws HandlerException {
		// Trace output includes the PIU collection so the selection made below can be followed in
		// the log.
		if (Trace.valid(getClass(),20))
			Trace.debug(getClass(),20,"collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection JvmLMsProductNumberAndRevisions)",new StringBuffer(200).append("anOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).append("\n\tOtherLMsProductNumberAndRevisions: ").append(aOtherLMsProductNumberAndRevisions).append("\n\taSSW_PIUs: ").append(aSSW_PIUs).toString());

		// Both specific MO handler exceptions are wrapped without an error trace; any other
		// Throwable is logged first, then wrapped.
		try{
			LoadModulesProxyInterface theOtherLMsProxy = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface();
			// The same Integer zero is passed as the evo-inst value to every
			// LoadModuleProgramInformation built here.
			Integer anEvoInstInt = new Integer(0);
			// This one list is filled once and then handed to every
			// SignedSoftwareInformationForPIUs, so all slot records share it; changing it through
			// one record changes it for all.
			Collection theLoadModuleProgramInformations = new LinkedList();

			{
				Collection theSignedSoftwareInformationForPIUs = new LinkedList();

				// The FTC plug-in unit MOs come from the managed-element handler and are narrowed
				// against aSSW_PIUs below.
				PlugInUnitMoSU_Access[] theFtcMos = ServiceFinder.getManagedElementMO_HandlerInterface().getFtcMos();

				SlotMO_HandlerInterface anSlotMO_HandlerInterface = ServiceFinder.getSlotMO_HandlerInterface();

				// The result decides everything that follows: an empty array skips LM collection
				// and slot lookup entirely.
				PlugInUnitMoSU_Access[] theProgramPiuMos = SignedSoftwareUtils.contains(aSSW_PIUs,theFtcMos);

				// With no program PIUs, the returned collection is the empty LinkedList created
				// above.
				if (theProgramPiuMos.length > 0){
					for (ProductNumberAndRevision theProductNumberAndRevision : (Collection<ProductNumberAndRevision>) aOtherLMsProductNumberAndRevisions) {
						// The proxy is looked up by product number and revision; null means the LM
						// is not in the document, and that case is only logged.
						LoadModuleProxyInterface aLoadModuleProxy = theOtherLMsProxy.getLoadModuleProxyInterface(theProductNumberAndRevision);
						if (aLoadModuleProxy != null) {
							// Skip LMs handled by the ViewFile loader
							if ((aLoadModuleProxy.getOtherLoaderName() != null) && aLoadModuleProxy.getOtherLoaderName().equals("ViewFile")){
							}else{
								// Calculate LoadModuleProgramInformation
								LoadModuleProgramInformation theLoadModuleProgramInformation = new LoadModuleProgramInformation(aLoadModuleProxy.getDeviceLoaderInformation(), aLoadModuleProxy.getDeviceLoaderName(), aLoadModuleProxy.getLoaderName(), theProductNumberAndRevision.productNumber, theProductNumberAndRevision.revision, anEvoInstInt, aLoadModuleProxy.getOseProgramLoadClass(), getDestinationFilePaths(anOptimizedDocumentObjectProxyInterface, aLoadModuleProxy, theProductNumberAndRevision.productNumber, theProductNumberAndRevision.revision));
								// Reached only when the other-loader name is null or not
								// "ViewFile"; those ViewFile LMs are left out of the list without
								// any trace.
								theLoadModuleProgramInformations.add(theLoadModuleProgramInformation);
							}
						}else{
							// A missing LM does not stop collection, so the returned records may
							// hold fewer LMs than were passed in.
							Trace.info(getClass(),"collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection JvmLMsProductNumberAndRevisions)","Couldn't find the JVM LM that shall be present in the UCF???, ignoring\n\ttheProductNumberAndRevision: " + theProductNumberAndRevision);
						}
					}

					// Slot MOs are resolved for the program PIUs, and one record is made per slot
					// returned.
					SlotMoSU_Access[] theSlotMosSU_Access = anSlotMO_HandlerInterface.getSlotMos(theProgramPiuMos);
					for (int theCounter = 0; theCounter < theSlotMosSU_Access.length; theCounter++) {
						// Each record pairs the subrack's switch module number with the slot's
						// ASCI port number, both read with a null argument, and takes the shared
						// LM list.
						theSignedSoftwareInformationForPIUs.add(new SignedSoftwareInformationForPIUs(theSlotMosSU_Access[theCounter].getSubrackMo(null).getSwitchModuleNumber(null), theSlotMosSU_Access[theCounter].getAsciPortNumber(null), theLoadModuleProgramInformations));
					}

					// The collected records are logged before the method returns, but only when
					// program PIUs were found.
					SignedSoftwareUtils.logCollectedPrograms(getClass(),anOptimizedDocumentObjectProxyInterface,theSignedSoftwareInformationForPIUs);
				}

				// Traces the final records, including the empty case.
				if (Trace.valid(getClass(),20))
					Trace.debug(getClass(),20,"collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection JvmLMsProductNumberAndRevisions)",new StringBuffer(100).append("RETURNS - theSignedSoftwareInformationForPIUs: ").append(theSignedSoftwareInformationForPIUs).toString());
				return theSignedSoftwareInformationForPIUs;
			}
		}catch (JvmMO_HandlerException theException){
			// JvmMO_HandlerException is caught before the general Throwable clause; this order
			// keeps it from being error-traced.
			throw new HandlerException(theException);
		}catch (SlotMO_HandlerException theException){
			// Slot handler failures, such as from getSlotMos, are wrapped here without an error
			// trace.
			throw new HandlerException(theException);
		}catch (Throwable theException){
			// Covers all other failures, for example a ClassCastException from the loop's generic
			// cast or from getDestinationFilePaths.
			Trace.error(getClass(),"collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection JvmLMsProductNumberAndRevisions)",new StringBuffer(200).append("anOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).append("\n\tJvmLMsProductNumberAndRevisions: ").append(aOtherLMsProductNumberAndRevisions).append("\n\tTrowable caught").toString(),theException);
			throw new HandlerException(theException);
		}
	}

	/**
	 * Collects Destination File Path for the specified productNumber and revision.
	 * @param aDocumentObjectProxyInterface
	 * @param aLoadModuleProxyInterface
	 * @param aProductNumber
	 * @param aRevision
	 * @return Collection of destination file paths.
	 */
	private Collection getDestinationFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, String aProductNumber, String aRevision){
		// Trace the input
		if (Trace.valid(getClass(),20)) {
			// Input trace, built only when level 20 is enabled.
			Trace.debug(getClass(),20,"getDestinationFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, String aProductNumber, String aRevision)", new StringBuffer(200).append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).append("\n\taLoadModuleProxyInterface: ").append(aLoadModuleProxyInterface).append("\n\taProductNumber: ").append(aProductNumber).append("\n\taRevision: ").append(aRevision).toString());
		}

		// Calculate the destination file paths
		Collection theInstallDatas = aLoadModuleProxyInterface.getInstallDatas();
		// An LM with no install data yields an empty path list rather than null.
		Iterator theInstallDatasIterator = theInstallDatas.iterator();
		InstallLM_Container theInstallLMContainer;
		Collection theDestFilePaths = new LinkedList();
		while (theInstallDatasIterator.hasNext()){
			// Each install-data element is cast to InstallLM_Container; an element of another type
			// throws ClassCastException to the caller.
			theInstallLMContainer = (InstallLM_Container)theInstallDatasIterator.next();
			// Directory entries get no path; each file's absolute destination is resolved from its
			// destination name and the proxy's raw product number and revision, not from
			// aProductNumber and aRevision, which only appear in the trace.
			if (!theInstallLMContainer.isDirectory()){
			// Collect the destination file paths
				theDestFilePaths.add(aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(theInstallLMContainer.getDestFilePathName(),aLoadModuleProxyInterface.getProductNumberRaw(),aLoadModuleProxyInterface.getProductRevisionRaw()));
			}
		}

		// Traces the resolved paths, in install-data order.
		if (Trace.valid(getClass(),20))
		  Trace.debug(getClass(),20,"getDestinationFilePaths()",new StringBuffer(100).append("RETURNS - theDestFilePaths: ").append(theDestFilePaths).toString());

		// Paths keep the iteration order of the install data, one per non-directory entry.
		return theDestFilePaths;
	}
}
