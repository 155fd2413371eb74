/*
 * Collects, for each FTC plug-in unit that appears among the given units, its switch module number
 * and port number paired with the web server load modules found for the to state. Both collect
 * overloads first check that at least one FTC MO is in aSSW_PIUs. They differ only in whether
 * WebServerHandler is given sequence information or a case string to pick the product numbers.
 * Both then delegate to collectLoadModuleProgramInformations, which turns each product number into
 * a LoadModuleProgramInformation, taking destination paths from getDestinationFilePaths, and reads
 * each unit's address from its slot MO. Every unit entry shares one program list, and any failure
 * reaches the caller as a VerifyRequestException.
 */
package se.elnolia.cello.upgradepackage.verify.ssw;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.repertoire.LoadModuleProgramInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.handler.HandlerException;
import se.elnolia.cello.upgradepackage.util.handler.LoadModuleProgramInformation;
import se.elnolia.cello.upgradepackage.util.handler.SignedSoftwareInformationForPIUs;
import se.elnolia.cello.upgradepackage.util.handler.WebServerHandler;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyRequestException;

/**
 * Collect WebServer Load Modules signed for To State.
 * 
 *
 */
public class CalculateWebServerLMsForToState {
	
	// Separator character.
	private static final String SEPARATOR = "; ";

	/**
	 * Collect WebServer Load Modules signed for TO State.
	 * 
	 * @param anOptimizedDocumentObjectProxyInterface
	 * @param aValidSequencesInformation
	 * @param aSSW_PIUs
	 * @return List of PIUs and signed WebServer Load Modules that shall be set on the selected PIUs.
	 *         PIUs might have some LMs, in the List, that already are signed.
	 * @throws VerifyRequestException 
	 */
	public Collection collect(final OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, 
			final ValidSequencesInformation aValidSequencesInformation, 
			final Collection aSSW_PIUs) throws VerifyRequestException {
		
		// The message is only built when level 20 is enabled, so the string building costs nothing
		// otherwise.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)", 
					new StringBuffer(200).append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).
							append("\n\taValidSequencesInformation: ").append(aValidSequencesInformation).
							append("\n\taSSW_PIUs: ").append(aSSW_PIUs).toString());
		}

		try {
			// The same array is passed on as aCoreMP_PIUs, so the helper selects units by the same
			// FTC list and the same membership test used here.
			PlugInUnitMoSU_Access[] theFTC_Mos = ServiceFinder.getManagedElementMO_HandlerInterface().getFtcMos();
			
			boolean theFTC_Pui = false;
			// The loop stops at the first FTC MO contained in aSSW_PIUs. Only presence matters
			// here, because the helper tests every MO again when it builds the entries. contains
			// relies on the equals of the collection's elements.
			for (int i = 0; i < theFTC_Mos.length; i++) {
				if (aSSW_PIUs.contains(theFTC_Mos[i])){
					theFTC_Pui = true; //Assume that there will not be more FTCs.
					break;
				}
			}
			
			// When no FTC MO is in aSSW_PIUs, WebServerHandler is never called and the caller gets
			// an empty LinkedList, not null.
			if (theFTC_Pui){
				Collection theWebServerLMsProductNumberAndRevisions = new WebServerHandler().getWebServerLMsForTO_State(anOptimizedDocumentObjectProxyInterface, aValidSequencesInformation);
				return collectLoadModuleProgramInformations(anOptimizedDocumentObjectProxyInterface, 
						theWebServerLMsProductNumberAndRevisions, 
						theFTC_Mos, aSSW_PIUs);
			} else {
				return new LinkedList();
			}
		} catch (Throwable aT) {
			// Any Throwable, including a HandlerException from the helper or a runtime error, is
			// logged with all three arguments. Only its toString text is passed into the new
			// VerifyRequestException.
			Trace.error(getClass(), "collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)", 
					new StringBuffer(200).append("Throwable caught when collecting WebServer LMs that is signed.\n\tanOptimizedDocumentObjectProxyInterface: ").
					append(anOptimizedDocumentObjectProxyInterface).append("\n\taValidSequencesInformation: ").append(aValidSequencesInformation).
					append("\n\taSSW_PIUs: ").append(aSSW_PIUs).toString(), aT);
			throw new VerifyRequestException(aT.toString());
		}
			
	}
	
	/**
	 * Collect WebServer Load Modules signed for TO State.
	 * 
	 * @param anOptimizedDocumentObjectProxyInterface
	 * @param aCase
	 * @param aSSW_PIUs
	 * @return List of PIUs and signed WebServer Load Modules that shall be set on the selected PIUs.
	 *         PIUs might have some LMs, in the List, that already are signed.
	 * @throws VerifyRequestException 
	 */
	public Collection collect(final OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, 
			final String aCase, 
			final Collection aSSW_PIUs) throws VerifyRequestException {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs)", 
					new StringBuffer(200).append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).
							append("\n\taCase: ").append(aCase).
							append("\n\taSSW_PIUs: ").append(aSSW_PIUs).toString());
		}

		try {
			// This overload follows the same steps as the one above; only the source of the
			// product number list differs.
			PlugInUnitMoSU_Access[] theFTC_Mos = ServiceFinder.getManagedElementMO_HandlerInterface().getFtcMos();

			boolean theFTC_Pui = false;
			for (int i = 0; i < theFTC_Mos.length; i++) {
				if (aSSW_PIUs.contains(theFTC_Mos[i])){
					theFTC_Pui = true; //Assume that there will not be more FTCs.
					break;
				}
			}

			if (theFTC_Pui){
				// The list of product numbers and revisions is selected by the case string instead
				// of by sequence information.
				Collection theWebServerLMsProductNumberAndRevisions = new WebServerHandler().getWebServerLMsForTO_State(anOptimizedDocumentObjectProxyInterface, aCase);
			return collectLoadModuleProgramInformations(anOptimizedDocumentObjectProxyInterface, 
					theWebServerLMsProductNumberAndRevisions, 
						theFTC_Mos, aSSW_PIUs);
			} else {
				return new LinkedList();
			}
		} catch (Throwable aT) {
			Trace.error(getClass(), "collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs)", 
					new StringBuffer(200).append("Throwable caught when collecting WebServer LMs that is signed.\n\tanOptimizedDocumentObjectProxyInterface: ").
					append(anOptimizedDocumentObjectProxyInterface).append("\n\taCase: ").append(aCase).
					append("\n\taSSW_PIUs: ").append(aSSW_PIUs).toString(), aT);
			throw new VerifyRequestException(aT.toString());
		}
	}
	
	/* **************************************************************************
	 * PRIVATE METHODS
	 ***************************************************************************/
	
	/**
	 * Collect the WebServer LMs that is intented to be shipped with the APs
	 * 
	 * @param anOptimizedDocumentObjectProxyInterface
	 * @param aWebServerLMsProductNumberAndRevisions
	 * @param aCoreMP_PIUs
	 * @param aSSW_PIUs
	 * @return List of PIUs and signed WebServer Load Modules that shall be set on the selected PIUs.
	 * @throws HandlerException
	 * 
	 */
	private Collection collectLoadModuleProgramInformations(
			final OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, 
			final Collection aWebServerLMsProductNumberAndRevisions,
			final PlugInUnitMoSU_Access[] aCoreMP_PIUs,
			final Collection aSSW_PIUs) throws HandlerException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, Collection aWebServerLMsProductNumberAndRevisions, PlugInUnitMoSU_Access[] aCoreMP_PIUs, Collection aSSW_PIUs", 
					new StringBuffer(200).append("anOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).
					append("\n\taWebServerLMsProductNumberAndRevisions: ").append(aWebServerLMsProductNumberAndRevisions).
					append("\n\taCoreMP_PIUs: ").append(aCoreMP_PIUs).append("\n\taSSW_PIUs: ").append(aSSW_PIUs).toString());
		}

		try {
			// Fetched once, then reused for every product number lookup in the loop below.
			LoadModulesProxyInterface theLoadModulesProxyInterface = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface();

			// Every LoadModuleProgramInformation built below gets plug-in unit number 0, whichever
			// unit it ends up attached to.
			Integer thePlugInUnitNumber = new Integer(0);

			// LMs for a PIU.
			LoadModuleProgramInformation theLoadModuleProgramInformation = null;
			Collection theLoadModuleProgramInformations = new LinkedList();
			LoadModuleProxyInterface theLoadModuleProxyInterface = null;
			// The unchecked cast means each element must be a ProductNumberAndRevision. Otherwise
			// a ClassCastException is raised during iteration, caught by the Throwable handler
			// below, and wrapped in a HandlerException.
			for (ProductNumberAndRevision theProductNumberAndRevision : (Collection<ProductNumberAndRevision>)aWebServerLMsProductNumberAndRevisions) {


				theLoadModuleProxyInterface = 
					theLoadModulesProxyInterface.getLoadModuleProxyInterface(theProductNumberAndRevision);

				// A product number with no matching load module is logged at info level and
				// skipped. The result can therefore hold fewer programs than requested, and unit
				// entries are still created even when the program list ends up empty.
				if (theLoadModuleProxyInterface != null){

					// Loader data and the load class come from the proxy, while the product number
					// and revision come from the requested pair, not from the proxy.
					theLoadModuleProgramInformation = 
						new LoadModuleProgramInformation(theLoadModuleProxyInterface.getDeviceLoaderInformation(), 
								theLoadModuleProxyInterface.getDeviceLoaderName(), 
								theLoadModuleProxyInterface.getLoaderName(),
								theProductNumberAndRevision.productNumber, 
								theProductNumberAndRevision.revision, 
								thePlugInUnitNumber,
								theLoadModuleProxyInterface.getOseProgramLoadClass(), 
								getDestinationFilePaths(anOptimizedDocumentObjectProxyInterface, 
										theLoadModuleProxyInterface, 
										theProductNumberAndRevision.productNumber,
										theProductNumberAndRevision.revision)); 

					theLoadModuleProgramInformations.add(theLoadModuleProgramInformation);
				} else {
					Trace.info(getClass(), "collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aWebServerLMsProductNumberAndRevisions)", 
							new StringBuffer(200).append("Couldn't find the WebServer LM that shall be present in the UCF???, ignoring").
							append("\n\ttheProductNumberAndRevision: ").append(theProductNumberAndRevision).toString());
				}
			}

			// SMN and APN
			SlotMO_HandlerInterface theSlotMO_HandlerInterface = ServiceFinder.getSlotMO_HandlerInterface();
			SlotMoSU_Access theSlotMO = null;

			//PIUs and signed WebServer LMs
			SignedSoftwareInformationForPIUs theSignedSoftwareInformationForPIU = null;

			// One entry is created for each unit in aCoreMP_PIUs that is also in aSSW_PIUs, in
			// array order. If no unit matches, an empty list is returned.
			Collection theSignedSoftwareInformationForPIUs = new LinkedList();
			for (int i = 0; i < aCoreMP_PIUs.length; i++) {

				if (aSSW_PIUs.contains(aCoreMP_PIUs[i])){

					// The address comes from two places: the switch module number from the slot's
					// subrack MO and the port number from the slot MO itself.
					theSlotMO = theSlotMO_HandlerInterface.getSlotMo(aCoreMP_PIUs[i]);

					theSlotMO.getSubrackMo(null).getSwitchModuleNumber(null);
					int theSMN = theSlotMO.getSubrackMo(null).getSwitchModuleNumber(null);
					int theAPN = theSlotMO.getAsciPortNumber(null);

					// All entries receive the same theLoadModuleProgramInformations instance, so a
					// change to one unit's program list shows up in every unit.
					theSignedSoftwareInformationForPIU = 
						new SignedSoftwareInformationForPIUs(theSMN, theAPN, theLoadModuleProgramInformations);

					theSignedSoftwareInformationForPIUs.add(theSignedSoftwareInformationForPIU);
				}
			}

			// Per-load-module lines are only produced when level 40 is enabled, because the
			// logging walks every unit and program.
			if (Trace.valid(getClass(), 40)) {
				logCollectedWebServerLMs(anOptimizedDocumentObjectProxyInterface, theSignedSoftwareInformationForPIUs);
			}

			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, 
						"collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aWebServerLMsProductNumberAndRevisions)", 
						new StringBuffer(200).append("RETURNS - theSignedSoftwareInformationForPIUs: ").
						append(theSignedSoftwareInformationForPIUs).toString());
			}

			return theSignedSoftwareInformationForPIUs;

		} catch (JvmMO_HandlerException aJvmMO_HandlerException) {
			// The two handler-specific exceptions are wrapped without being logged here; only
			// other Throwables are traced before wrapping.
			throw new HandlerException(aJvmMO_HandlerException);
		} catch (SlotMO_HandlerException aSlotMO_HandlerException) {
			throw new HandlerException(aSlotMO_HandlerException);
		} catch (Throwable aT) {
			Trace.error(getClass(), "collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aWebServerLMsProductNumberAndRevisions)", 
					new StringBuffer(200).append("anOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface).
					append("\n\taWebServerLMsProductNumberAndRevisions: ").append(aWebServerLMsProductNumberAndRevisions).
					append("\n\tTrowable caught").toString(), aT);
			throw new HandlerException(aT);
		}

	}

	/**
	 * Return the destination file paths
	 * 
	 * @param aDocumentObjectProxyInterface
	 * @param aLoadModuleProxyInterface
	 * @param aProductNumber
	 * @param aRevision
	 * @return Collection containing the destination file path of the Load Module.
	 */
	private Collection getDestinationFilePaths(final DocumentObjectProxyInterface aDocumentObjectProxyInterface, 
			final LoadModuleProxyInterface aLoadModuleProxyInterface,
			final String aProductNumber,
			final String aRevision) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"getDestinationFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, String aProductNumber, String aRevision)", 
					new StringBuffer(200).append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface).
					append("\n\taLoadModuleProxyInterface: ").append(aLoadModuleProxyInterface).append("\n\taProductNumber: ").
					append(aProductNumber).append("\n\taRevision: ").append(aRevision).toString());
		}


		// Each install data entry describes one item of the load module. Directory entries add
		// nothing, and each file entry adds exactly one path.
		Collection theInstallLM_Containers = aLoadModuleProxyInterface.getInstallDatas();
		InstallLM_Container theInstallLM_Container = null;
		Iterator iter = theInstallLM_Containers.iterator();
		String theSselectedLoadModuleDestinationAbsolutePath = null;

		Collection theDestFilePaths = new LinkedList();

		while(iter.hasNext()){
			theInstallLM_Container = (InstallLM_Container)iter.next();
			// For example, install data holding one directory and two files yields two paths, in
			// the iteration order of getInstallDatas.
			if (!theInstallLM_Container.isDirectory()){
				// The path is chosen by the document proxy from the entry's destination name and
				// the proxy's raw product number and revision. aProductNumber and aRevision appear
				// only in the trace output.
				theSselectedLoadModuleDestinationAbsolutePath = 
					aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(theInstallLM_Container.getDestFilePathName(), 
							aLoadModuleProxyInterface.getProductNumberRaw(), 
							aLoadModuleProxyInterface.getProductRevisionRaw()); 
				theDestFilePaths.add(theSselectedLoadModuleDestinationAbsolutePath);
			}
		}

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"getDestinationFilePaths()", 
					new StringBuffer(200).append("RETURNS - theDestFilePaths: ").
					append(theDestFilePaths).toString());
		}

		return theDestFilePaths;
	}

	/**
	 * Logs the collected WebServer LMs.
	 * 
	 * @param aDocumentObjectProxyInterface
	 * @param aSignedSoftwareInformationForPIU_Interfaces
	 */
	private void logCollectedWebServerLMs(final DocumentObjectProxyInterface aDocumentObjectProxyInterface, 
			final Collection aSignedSoftwareInformationForPIU_Interfaces) {

		// The prefix has the form "UP Product number: <number>; <revision>". It is built once and
		// prepended to every logged line.
		StringBuffer theUP_MoLogInfo = new StringBuffer(50).append("UP Product number: ").
				append(aDocumentObjectProxyInterface.getProductDataProxyInterface().getNumberRaw()).append(SEPARATOR);
		theUP_MoLogInfo.append(aDocumentObjectProxyInterface.getProductDataProxyInterface().getRevisionRaw());

		SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformationForPIU_Interface = null;

		Collection theSignedProgramInformationsForPIU = null;

		StringBuffer thePIU_LM = null;
		StringBuffer thePIU_LMs = null;
		// Each element is cast to SignedSoftwareInformationForPIU_Interface. An element of another
		// type throws ClassCastException, which is not caught in this method.
		for (Iterator theSignedSoftwareInformationForPIUs = aSignedSoftwareInformationForPIU_Interfaces.iterator(); theSignedSoftwareInformationForPIUs.hasNext();) {
			theSignedSoftwareInformationForPIU_Interface = 
				(SignedSoftwareInformationForPIU_Interface)theSignedSoftwareInformationForPIUs.next();

			// The address part of each line has the form "SMN: <smn>; APN: <apn>".
			thePIU_LM = new StringBuffer(50).append("SMN: ").append(theSignedSoftwareInformationForPIU_Interface.getSMN()).
					append(SEPARATOR).append("APN: ").append(theSignedSoftwareInformationForPIU_Interface.getAPN());

			// The LMs that are signed for this SW in PIU state.
			theSignedProgramInformationsForPIU = theSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU();
			
			LoadModuleProgramInterface theLoadModuleProgramInterface = null;
			// One debug line is written per program per unit. For example, two units that each
			// carry three programs produce six lines, each repeating the unit's program count.
			for (Iterator sSignedProgramInformationsForPIU = theSignedProgramInformationsForPIU.iterator(); sSignedProgramInformationsForPIU.hasNext();) {
				theLoadModuleProgramInterface = (LoadModuleProgramInterface)sSignedProgramInformationsForPIU.next();
				thePIU_LMs = new StringBuffer(200).append(theUP_MoLogInfo).append(SEPARATOR).append("thePIU_LMs: ").append(thePIU_LM).
						append(SEPARATOR).append("Number of LMs: ").append(theSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU().size()).
						append(SEPARATOR).append("LM ProdNo: ").append(theLoadModuleProgramInterface.getProductNumber()).append(" LM revision: ").
						append(theLoadModuleProgramInterface.getRevision()).append(" Number of DestFilePaths: ").
						append(theLoadModuleProgramInterface.getDestinationFilePaths().size());
						// Logged at level 40, matching the Trace.valid(40) check the caller makes
						// before invoking this method.
						Trace.debug(getClass(),40,"logCollectedWebServerLMs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aSignedSoftwareInformationForPIU_Interfaces)", thePIU_LMs.toString());
			}
		}
	}
	
}
