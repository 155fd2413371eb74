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
import se.elnolia.cello.upgradepackage.util.handler.JvmHandler;
import se.elnolia.cello.upgradepackage.util.handler.LoadModuleProgramInformation;
import se.elnolia.cello.upgradepackage.util.handler.SignedSoftwareInformationForPIUs;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyRequestException;

/**
 * This class is responsible for collecting the signed Load Modules for the JVMs PIUs
 * that shall be present in the Up that shall be verified.
 */ 
public class CalculateJavaLMsForToState
{
	/** Separator used in the log messages
	  */ 
	private static final String SEPARATOR = "; "; 

	/** Constructor
	 */
	public CalculateJavaLMsForToState()
	{
		super();
	}
	
	/** collect
	 * This method collect the signed Load Modules for the JVMs PIUs
	 * that shall be present in the Up that shall be verified
	 * 
	 * @param anOptimizedDocumentObjectProxyInterface - the OptimizedDocumentObjectProxyInterface of the Up to be deployed
	 * @param aValidSequencesInformation - the ValidSequencesInformation for the from to state; extracted from the UCF
	 * @param aSSW_PIUs - the SSW_PIUs to deploy
	 * @return Collection - the SignedSoftwareInformationForPIUs collected.
	 *
	 * @throws VerifyRequestException - The failure cause
	 */
	public Collection collect(
			OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
			ValidSequencesInformation aValidSequencesInformation,
			Collection aSSW_PIUs
			)
		throws VerifyRequestException
	{
		if ( Trace.valid(getClass(), 20))
		{
			Trace.debug(
					getClass(), 
					20,
					"collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)",
					new StringBuffer()
						.append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface)
						.append("\n\taValidSequencesInformation: ").append(aValidSequencesInformation)
						.append("\n\taSSW_PIUs: ").append(aSSW_PIUs)
						.toString());
		}
		
		Collection theSignedSoftwareInformationForPIUs = null;
		try
		{
			// Get the JVM PIUs that shall be used
			PlugInUnitMoSU_Access[] theJVM_PIUs = ServiceFinder.getJvmMO_HandlerInterface().getJVM_PIUs();
			// Set when at least one JVM PIU is among the SSW PIUs; the load module lookup is done
			// only then, since with no match the result would be empty anyway.
			boolean itemFound = false;	// default
			for ( int i = 0; i < theJVM_PIUs.length; i++ )
			{
				if ( aSSW_PIUs.contains(theJVM_PIUs[i]) )
				{
					itemFound = true;
					break;
				}
			}
			
			// If we have JVM PIUs update
			// else we don't have any JVM PIUs in any SSW PIUs
			if ( itemFound )
			{
		 		// This overload asks JvmHandler for the to state LMs from the valid sequences
		 		// information; the other overload does the same from a case string.
		 		JvmHandler aJvmHandler = new JvmHandler();
				
				// Get the JVM LMs
				Collection theJvmLMsForNewVersion =  aJvmHandler.getJVM_LMsForTO_State(
																anOptimizedDocumentObjectProxyInterface,
																aValidSequencesInformation
															);
				
				// Collect the information 
				theSignedSoftwareInformationForPIUs = collectLoadModuleProgramInformations(
						anOptimizedDocumentObjectProxyInterface,
						theJvmLMsForNewVersion,
						theJVM_PIUs,
						aSSW_PIUs
						);
				
			}
			else
			{
				// An empty list rather than null, so callers can always iterate the result when no
				// JVM PIU is to be upgraded.
				theSignedSoftwareInformationForPIUs = new LinkedList();
			}
		}
		catch (Throwable aThrowable)
		{
			Trace.error(
					getClass(), 
					"collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, ValidSequencesInformation aValidSequencesInformation, Collection aSSW_PIUs)",
					new StringBuffer()
					.append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface)
					.append("\n\taValidSequencesInformation: ").append(aValidSequencesInformation)
					.toString(),
					aThrowable
					);
			throw new VerifyRequestException(aThrowable.toString());
		}
		return theSignedSoftwareInformationForPIUs;
	}

	
	/** collect
	 * This method collect the signed Load Modules for the JVMs PIUs
	 * that shall be present in the Up that shall be verified
	 * 
	 * @param anOptimizedDocumentObjectProxyInterface - the OptimizedDocumentObjectProxyInterface of the Up to be deployed
	 * @param aCase - the Case for the to state; extracted from the UCF
	 * @param aSSW_PIUs - the SSW_PIUs to deploy
	 * @return Collection - the SignedSoftwareInformationForPIUs collected.
	 *
	 * @throws VerifyRequestException - The failure cause
	 */
	public Collection collect(
			OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
			String aCase,
			Collection aSSW_PIUs
			)
		throws VerifyRequestException
	{
		if ( Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 
					20,
					"collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase, Collection aSSW_PIUs)",
					new StringBuffer()
						.append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface)
						.append("\n\taCase: ").append(aCase)
						.append("\n\taSSW_PIUs: ").append(aSSW_PIUs)
						.toString());
		}
		
		Collection theSignedSoftwareInformationForPIUs = null;
		try
		{
			// Get the JVM PIUs that shall be used
			PlugInUnitMoSU_Access[] theJVM_PIUs = ServiceFinder.getJvmMO_HandlerInterface().getJVM_PIUs();
			// Set when at least one JVM PIU is among the SSW PIUs; with no match no load modules
			// are looked up and an empty list is returned.
			boolean itemFound = false;	// default
			for ( int i = 0; i < theJVM_PIUs.length; i++ )
			{
				if ( aSSW_PIUs.contains(theJVM_PIUs[i]) )
				{
					itemFound = true;
					break;
				}
			}
			
			// If we have JVM PIUs update
			// else we don't have any JVM PIUs in any SSW PIUs
			if ( itemFound )
			{
		 		// Same flow as the ValidSequencesInformation overload; only the way the to state
		 		// JVM LMs are looked up differs.
		 		JvmHandler aJvmHandler = new JvmHandler();
		
				// Get the JVM LMs
				Collection theJvmLMsForNewVersion =  aJvmHandler.getJVM_LMsForTO_State(
																anOptimizedDocumentObjectProxyInterface,
																aCase
															);
				
				// Collect the information 
				theSignedSoftwareInformationForPIUs = collectLoadModuleProgramInformations(
																anOptimizedDocumentObjectProxyInterface,
																theJvmLMsForNewVersion,
																theJVM_PIUs,
																aSSW_PIUs
																);
			}
			else
			{
				// An empty list rather than null, so callers can always iterate the result when no
				// JVM PIU is to be upgraded.
				theSignedSoftwareInformationForPIUs = new LinkedList();
			}
		}
		catch (Throwable aThrowable)
		{
			Trace.error(getClass(), 
					"collect(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, String aCase)",
					new StringBuffer()
					.append("\n\tanOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface)
					.append("\n\taCase: ").append(aCase)
					.toString(),
					aThrowable
					);
			// Failures of any kind leave as VerifyRequestException holding only the text of the
			// cause.
			throw new VerifyRequestException(aThrowable.toString());
		}
		return theSignedSoftwareInformationForPIUs;
	}
	
	
	/** collectLoadModuleProgramInformations
	 * This method collects the information from the document object proxy interface regarding
	 * the load modules, for the given slots.
	 * 
	 * @param anOptimizedDocumentObjectProxyInterface - the OptimizedDocumentObjectProxyInterface
	 * @param theJvmLMsProductNumberAndRevisions - the set of Jvm Lms ProductNumberAndRevisions to be collected in the UCF
	 * @param aPIU_MosOaM - the collected PlugInUnitMoSU_Access MO^OaM of the PIU
	 * @param aSSW_PIUs - the PIUs selected for software upgrades
	 * 
	 * @return Collection - SignedSoftwareInformationForPIUs collected.
	 * 
	 * @throws HandlerException - The failure cause
	 */
	private Collection collectLoadModuleProgramInformations(
			OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface,
			Collection theJvmLMsProductNumberAndRevisions,
			PlugInUnitMoSU_Access[] aPIU_MosOaM,
			Collection aSSW_PIUs
			)
		throws HandlerException
	{
		if ( Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 
					20,
					"collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection JvmLMsProductNumberAndRevisions, PlugInUnitMoSU_Access[] aPIU_MosOaM, Collection aSSW_PIUs)",
					new StringBuffer()
						.append("anOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface)
						.append("\n\tJvmLMsProductNumberAndRevisions: ").append(theJvmLMsProductNumberAndRevisions)
						.append("\n\taPIU_MosOaM: ").append(SuLib.toString(aPIU_MosOaM))
						.append("\n\taSSW_PIUs: ").append(aSSW_PIUs)
						.toString());
		}
		
		try
		{
			// Get the LoadModulesProxyInterface
			LoadModulesProxyInterface aLoadModulesProxyInterface = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface();
	
			// Default
			final Integer theNoLoadModuleNumber = new Integer(0);
			LoadModuleProxyInterface theLoadModuleProxyInterface = null;
			// Filled in the order the product numbers and revisions are iterated; a product number
			// and revision listed twice yields two entries.
			Collection theLoadModuleProgramInformations = new LinkedList();
			Collection theSignedSoftwareInformationForPIUs = null;
	
			
			// Extract the signed Load Modules
			for (Iterator i = theJvmLMsProductNumberAndRevisions.iterator(); i.hasNext() ; )
			{
				ProductNumberAndRevision theProductNumberAndRevision = (ProductNumberAndRevision) i.next();
				// The assignment inside the condition keeps the proxy for the body; a null means
				// the UCF has no load module for this product number and revision, and that entry
				// is only logged and left out rather than failing the collection.
				if ( (theLoadModuleProxyInterface = aLoadModulesProxyInterface.getLoadModuleProxyInterface(theProductNumberAndRevision)) != null )
				{
					theLoadModuleProgramInformations.add(
							new LoadModuleProgramInformation(
									theLoadModuleProxyInterface.getDeviceLoaderInformation(),
									theLoadModuleProxyInterface.getDeviceLoaderName(),
									theLoadModuleProxyInterface.getLoaderName(),
									theProductNumberAndRevision.productNumber,
									theProductNumberAndRevision.revision,
									theNoLoadModuleNumber,							// Default - no Load Module Number
									theLoadModuleProxyInterface.getOseProgramLoadClass(),
									getDestinationFilePaths(
											anOptimizedDocumentObjectProxyInterface,
											theLoadModuleProxyInterface,
											theProductNumberAndRevision.productNumber,
											theProductNumberAndRevision.revision 
											)
									)
								);
				}
				else
				{
					Trace.info(getClass(), 
							"collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection JvmLMsProductNumberAndRevisions, PlugInUnitMoSU_Access[] aPIU_MosOaM, Collection aSSW_PIUs)",
							new StringBuffer()
							.append("Couldn't find the JVM LM that shall be present in the UCF???, ignoring\n\ttheProductNumberAndRevision: ")
							.append(theProductNumberAndRevision)
							.toString());
				}
			}
		
			SlotMO_HandlerInterface mySlotMO_HandlerInterface = ServiceFinder.getSlotMO_HandlerInterface();
			SlotMoSU_Access aslotMoSU_Access = null;
			// Created even when no PIU matches, so the method returns an empty list, never null.
			theSignedSoftwareInformationForPIUs = new LinkedList();
			for ( int i = 0; i < aPIU_MosOaM.length; i++ )
			{
				// Only JVM PIUs that are also among the SSW PIUs produce an entry; JVM PIUs
				// outside the upgrade selection are skipped, so the result can be shorter than
				// aPIU_MosOaM.
				if ( aSSW_PIUs.contains(aPIU_MosOaM[i]) )
				{
					aslotMoSU_Access = mySlotMO_HandlerInterface.getSlotMo( aPIU_MosOaM[i] );
					// The first getSwitchModuleNumber result is discarded; the call is repeated as
					// the SMN argument of SignedSoftwareInformationForPIUs below, so any exception
					// it raises surfaces here first.
					aslotMoSU_Access.getSubrackMo(null).getSwitchModuleNumber(null);
					// Every selected PIU gets the same theLoadModuleProgramInformations collection
					// instance, so all entries share one list of load modules rather than holding
					// their own copy.
					theSignedSoftwareInformationForPIUs.add(
							new SignedSoftwareInformationForPIUs(
									aslotMoSU_Access.getSubrackMo(null).getSwitchModuleNumber(null),
									aslotMoSU_Access.getAsciPortNumber(null),
									theLoadModuleProgramInformations
									));
				}
			}
			
			// Per-LM logging runs only at trace level 40, since it writes one line per load module
			// for every PIU.
			if ( Trace.valid(getClass(), 40)) 	
			{
				logCollectedJVM_LMs(anOptimizedDocumentObjectProxyInterface,theSignedSoftwareInformationForPIUs);
			}
			
			if ( Trace.valid(getClass(), 20))
			{
				Trace.debug(getClass(), 
						20,
						"collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection JvmLMsProductNumberAndRevisions, PlugInUnitMoSU_Access[] aPIU_MosOaM, Collection aSSW_PIUs)",
						new StringBuffer()
						.append("RETURNS - theSignedSoftwareInformationForPIUs: ").append(theSignedSoftwareInformationForPIUs)
						.toString());
			}
			return theSignedSoftwareInformationForPIUs;
		}
		catch (JvmMO_HandlerException aJvmMO_HandlerException)
		{
			throw new HandlerException(aJvmMO_HandlerException);
		}
		catch (SlotMO_HandlerException aSlotMO_HandlerException)
		{
			throw new HandlerException(aSlotMO_HandlerException);
		}
		catch (Throwable aThrowable)
		{
			Trace.error(getClass(), 
					"collectLoadModuleProgramInformations(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection JvmLMsProductNumberAndRevisions, PlugInUnitMoSU_Access[] aPIU_MosOaM, Collection aSSW_PIUs)",
					new StringBuffer()
					.append("anOptimizedDocumentObjectProxyInterface: ").append(anOptimizedDocumentObjectProxyInterface)
					.append("\n\tJvmLMsProductNumberAndRevisions: ").append(theJvmLMsProductNumberAndRevisions)
					.append("\n\tTrowable caught")
					.toString(),
					aThrowable
					);
			throw new HandlerException(aThrowable);
		}
	}
	
	/** getDestinationFilePaths
	 * 
	 * get the destination file paths from the document object proxy interface.
	 * 
	 * @param aDocumentObjectProxyInterface the document object proxy interface to scan
	 * @param aLoadModuleProxyInterface - the Load Module Proxy interface to get Destination file paths for
	 * @param aProductNumber - the product number to get file for
	 * @param aRevision  - the revision to get information for
	 * @return Collection of destination file paths (String)
	 */
	private Collection getDestinationFilePaths(
			DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			LoadModuleProxyInterface aLoadModuleProxyInterface,
			String aProductNumber,
			String aRevision)
	{
		if ( Trace.valid(getClass(), 20))
		{
			Trace.debug(getClass(), 
					20,
					"getDestinationFilePaths(DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface, String aProductNumber, String aRevision)",
					new StringBuffer()
					.append("aDocumentObjectProxyInterface: ").append(aDocumentObjectProxyInterface)
					.append("\n\taLoadModuleProxyInterface: ").append(aLoadModuleProxyInterface)
					.append("\n\taProductNumber: ").append(aProductNumber)
					.append("\n\taRevision: ").append(aRevision)
					.toString());
		}

		InstallLM_Container theDestFileRawContainer = null;
		// One path is produced per non-directory install entry, in the order getInstallDatas
		// returns them.
		Iterator iterator = aLoadModuleProxyInterface.getInstallDatas().iterator();
		Collection theDestFilePaths = new LinkedList();
		while ( iterator.hasNext() )
		{
			theDestFileRawContainer = (InstallLM_Container) iterator.next();
			// Directory install entries have no file to place, so only file entries give a
			// destination path; a load module with only directories yields an empty path
			// collection.
			if (!theDestFileRawContainer.isDirectory() )
				theDestFilePaths.add(
						aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(
								theDestFileRawContainer.getDestFilePathName(),
								aLoadModuleProxyInterface.getProductNumberRaw(),
								aLoadModuleProxyInterface.getProductRevisionRaw()
								)
				);
		}

		if ( Trace.valid(getClass(), 20) )
		{
			Trace.debug( getClass(), 20, "getDestinationFilePaths()",
					new StringBuffer()
					.append("RETURNS - theDestFilePaths: ").append(theDestFilePaths)
					.toString() );
		}
		return theDestFilePaths;
	}

	/** logCollectedJVM_LMs
	 * This method logs the information about the collected JVM LMs
	 * 
	 * @param aDocumentObjectProxyInterface - the DocumentObjectProxyInterface
	 * @param aSignedSoftwareInformationForPIU_Interfaces - the collected SignedSoftwareInformationForPIU_Interfaces
	 */
	private void logCollectedJVM_LMs(
			DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			Collection aSignedSoftwareInformationForPIU_Interfaces)
	{
		// Built once because it is the same for every log line; the product number and revision
		// are joined with SEPARATOR.
		String theUP_ProductInformation = 
			new StringBuffer()
			.append("UP Product number: ").append(aDocumentObjectProxyInterface.getProductDataProxyInterface().getNumberRaw())
			.append(SEPARATOR)
			.append(aDocumentObjectProxyInterface.getProductDataProxyInterface().getRevisionRaw())
			.toString();
		String thePIU_LMs = null;
		Collection theLoadModuleProgramInterfaces = null;
		// Elements are cast to SignedSoftwareInformationForPIU_Interface; the collection is
		// expected to hold the SignedSoftwareInformationForPIUs objects built above, and any other
		// element type throws ClassCastException.
		for (Iterator j = aSignedSoftwareInformationForPIU_Interfaces.iterator(); j.hasNext();)
		{
			SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformationForPIU_Interface = (SignedSoftwareInformationForPIU_Interface) j.next();
			thePIU_LMs = 
				new StringBuffer()
				.append("SMN: ").append(theSignedSoftwareInformationForPIU_Interface.getSMN())
				.append(SEPARATOR)
				.append("APN: ").append(theSignedSoftwareInformationForPIU_Interface.getAPN())
				.toString();
			theLoadModuleProgramInterfaces = theSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU();
			for (Iterator i = theLoadModuleProgramInterfaces.iterator(); i.hasNext();)
			{
				LoadModuleProgramInterface theLoadModuleProgramInterface = (LoadModuleProgramInterface) i.next();
				// One line per load module, so a PIU whose program list is empty logs nothing.
				Trace.debug(getClass(), 40,
						"logCollectedJVM_LMs(DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aSignedSoftwareInformationForPIU_Interfaces)",
						new StringBuffer()
						.append(theUP_ProductInformation)
						.append(SEPARATOR)
						.append("thePIU_LMs: ").append(thePIU_LMs)
						.append(SEPARATOR)
						.append("Number of LMs: ").append(theSignedSoftwareInformationForPIU_Interface.getSignedProgramInformationsForPIU().size())
						.append(SEPARATOR)
						.append("LM ProdNo: ").append(theLoadModuleProgramInterface.getProductNumber())
						.append(" LM revision: ").append(theLoadModuleProgramInterface.getRevision())
						.append(" Number of DestFilePaths: ").append(theLoadModuleProgramInterface.getDestinationFilePaths().size())
						.toString());
			}
		}
	}

}
