package se.elnolia.cello.su.signedsw;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedProgramInformationsForPIU;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedSoftwareInformationForPIU;
import se.elnolia.cello.upgradepackage.verify.ssw.SignedSoftwareInformationForPIU_Interface;

public class SignedSW_ValidationDataHandler{
	
	public SignedSW_ValidationDataHandler() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "SignedSW_ValidationDataHandler( )");
		}
	}
	
	/**
	 * Find all LoadModule, CRLLoadModule and/or CertificateLoadModule instances under the specified aGenericUpgradeablePlugInUnit and return its ProgramInformations in a collection.
	 * 
	 * @param aGenericUpgradeablePlugInUnit	The upgradeable PlugInUnit.
	 *  
	 * @return	The ProgramInformations (as SignedProgramInformation instances) for the LoadModules under the specified aGenericUpgradeablePlugInUnit. If no instances found, then an empty Collection is returned.
	 * The ProgramInformations in returned model are the from-state model.
	 */
	public Collection getCRL_AndCertificateLoadModuleProgramInformations(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit) throws SignedSW_ValidationDataHandlerException {
		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getCRL_AndCertificateSignedProgramInformationsForPIU(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)", "aGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit);
		}
		
		try {
			// The public overload looks up the LoadModule handler each call; handler exceptions
			// pass through unchanged while any other failure is traced and wrapped.
			return getCRL_AndCertificateLoadModuleProgramInformations(aGenericUpgradeablePlugInUnit, ServiceFinder.getLoadModuleMO_HandlerInterface());
			
		} catch (SignedSW_ValidationDataHandlerException theSignedSW_ValidationDataHandlerException) {
			throw theSignedSW_ValidationDataHandlerException;
			
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "getCRL_AndCertificateLoadModuleProgramInformations(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit)", "Throwable caught.\n\taGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit, theThrowable);
			throw new SignedSW_ValidationDataHandlerException(theThrowable.toString());
		}
	}
	
	/**
	 * Find all LoadModule, CRLLoadModule and/or CertificateLoadModule instances under the ProgramBases of specified aJVM_PIUsToBeValidated, and return its ProgramInformations in SignedSoftwareInformationForPIU_Interface instances.
	 * 
	 * @param aJVM_PIUsToBeValidated					Collection with instances (PlugInUnitMoSU_Access) of interesting JVM PIUs.
	 * @param aJavaLM_MOs								Collection with instances (LoadModuleMoSU_Access) of the JavaLMs in the ongoing upgrade campaign.
	 * @param aCrlAndCertificatesToState				Collection of SignedSoftwareInformationForPIU_Interface instances. If empty, the CRLs and certificates are searched for under each PIU.
	 * 
	 * @return	                                      	SignedSoftwareInformationForPIU instances. If none, an empty Collection is returned. The ProgramInformations in returned model are the from-state model.
	 * @see SignedSoftwareInformationForPIU
	 */
	public Collection getFromStateSignedSoftwareInformationForJVM_PIUs(Collection aJVM_PIUsToBeValidated, Collection aJavaLM_MOs, Collection aCrlAndCertificatesToState) throws SignedSW_ValidationDataHandlerException {
		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getFromStateSignedSoftwareInformationForJVM_PIUs(Collection aJVM_PIUsToBeValidated, Collection aJavaLM_MOs)", "aJVM_PIUsToBeValidated: " + aJVM_PIUsToBeValidated + "\n\taJavaLM_MOs: " + aJavaLM_MOs + "\n\taCrlAndCertificatesToState: " + aCrlAndCertificatesToState);
		}
		
		final List theSignedSoftwareInformationForPIUs = new LinkedList();
		
		try {
			final LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();
			//Get the SignedProgramInformations for all JavaLM_MoSU_Access instances (LoadModuleMoSU_Access, representing the JavaLMs in the ongoing upgrade campaign) that is input to the upgrade package.
			final Collection aJavaLM_ProgramInformations = theLoadModuleMO_HandlerInterface.getLoadModuleProgramInformations(aJavaLM_MOs);
			final Iterator theJVM_PIUsToBeValidatedIterator = aJVM_PIUsToBeValidated.iterator();
			PlugInUnitMoSU_Access theJVM_PIU = null;
			final PIU_MO_HandlerInterface thePIU_MO_HandlerInterface = ServiceFinder.getPIU_MO_HandlerInterface();
			SlotMoSU_Access theSlot_MoSU_Access = null;
			final SubrackMO_HandlerInterface theSubrackMO_HandlerInterface = ServiceFinder.getSubrackMO_HandlerInterface();
			int theSMN = 0;
			int theAPN = 0;
			SignedSoftwareInformationForPIU theSignedSoftwareInformationForPIU = null;
			Collection theJVM_PIUs_CRL_AndCertificateLoadModuleProgramInformations = null;
			final SignedProgramInformationsForPIU theSignedProgramInformationsForPIU = null;
			
			//Add the ProgramInformations for CRLs and certificates in from-state or to-state, and JavaLMs in to-state to each SignedSoftwareInformationForPIU instance.
			while (theJVM_PIUsToBeValidatedIterator.hasNext()) {
				theJVM_PIU = (PlugInUnitMoSU_Access)theJVM_PIUsToBeValidatedIterator.next();
				theSlot_MoSU_Access = thePIU_MO_HandlerInterface.getSlotMO(theJVM_PIU);
				theSMN = theSubrackMO_HandlerInterface.getSMN(theSlot_MoSU_Access);
				// SMN comes from the subrack handler and APN from the slot; both identify the PIU
				// in the returned SignedSoftwareInformationForPIU.
				theAPN = theSlot_MoSU_Access.getAsciPortNumber(null);
				
				// A non-empty to-state collection replaces the MO tree search for every PIU; only
				// when it is empty are the load modules found by walking each PIU's children.
				if (!aCrlAndCertificatesToState.isEmpty()) {
					theJVM_PIUs_CRL_AndCertificateLoadModuleProgramInformations = getCRL_AndCertificateLoadModulesByPIUs(theJVM_PIU,aCrlAndCertificatesToState);
					
				} else {
					theJVM_PIUs_CRL_AndCertificateLoadModuleProgramInformations = this.getCRL_AndCertificateLoadModuleProgramInformations(theJVM_PIU, theLoadModuleMO_HandlerInterface);
				}
				
				final SignedProgramInformationsForPIU theSignedProgramInformationsForCorePIU = new SignedProgramInformationsForPIU();
				theSignedProgramInformationsForCorePIU.addPrograms(theJVM_PIUs_CRL_AndCertificateLoadModuleProgramInformations);
				// The same JavaLM program informations are added to every PIU's entry, so all PIUs
				// share the campaign's JavaLMs after their own CRL and certificate programs.
				theSignedProgramInformationsForCorePIU.addPrograms(aJavaLM_ProgramInformations);
				
				theSignedSoftwareInformationForPIU = new SignedSoftwareInformationForPIU(theSMN, theAPN, theSignedProgramInformationsForCorePIU);
				theSignedSoftwareInformationForPIUs.add(theSignedSoftwareInformationForPIU);
			}
			
			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "getFromStateSignedSoftwareInformationForJVM_PIUs(Collection aJVM_PIUsToBeValidated, Collection aJavaLM_MOs)", "RETURNS - theSignedSoftwareInformationForPIUs: " + theSignedSoftwareInformationForPIUs);
			}
			
			return theSignedSoftwareInformationForPIUs;
			
		}catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "getFromStateSignedSoftwareInformationForPIU_Interfaces(Collection aJVM_PIUsToBeValidated, Collection aJavaLM_MOs)", "Throwable caught.\n\taJVM_PIUsToBeValidated: " + aJVM_PIUsToBeValidated + "\n\taJavaLM_MOs: " + aJavaLM_MOs, theThrowable);
			throw new SignedSW_ValidationDataHandlerException(theThrowable.toString());
		}
	}
	
	/**
	 * Find all LoadModule, CRLLoadModule and/or CertificateLoadModule instances under the specified aGenericUpgradeablePlugInUnit and return its ProgramInformations in a collection.
	 * 
	 * @param aGenericUpgradeablePlugInUnit	        The upgradeable PlugInUnit.
	 * @param aLoadModuleMO_HandlerInterface		The corresponding helper to manage LoadModules.
	 * 
	 * @return	The ProgramInformations (as SignedProgramInformation instances) for the LoadModules under the specified aGenericUpgradeablePlugInUnit. If no instances found, then an empty Collection is returned.
	 * The ProgramInformations in returned model are the from-state model.
	 */
	private Collection getCRL_AndCertificateLoadModuleProgramInformations(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface) throws SignedSW_ValidationDataHandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getCRL_AndCertificateSignedProgramInformationsForPIU(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", "aGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface);
		}
		
		try {
			//Get all children of the PIU
			final MoIterator theChildrenMoIterator = aGenericUpgradeablePlugInUnit.getChildren();
			Collection theCRL_AndCertificateLoadModules = null;
			
			//Add all children that are of type CRLLoadModule/CertificateLoadModule to a collection.
			theCRL_AndCertificateLoadModules = new LinkedList();
			// A PIU with no children iterator yields an empty list, which is still passed to the
			// handler to get program informations.
			if (theChildrenMoIterator != null) {
				while (theChildrenMoIterator.hasMoreElements()) {
					theCRL_AndCertificateLoadModules = getCRL_AndCertificateLoadModules(theChildrenMoIterator.nextMo(), theCRL_AndCertificateLoadModules);
				}
			}
			
			//Get the ProgramInformations for the children of type CRLLoadModule/CertificateLoadModule in the collection.
			final Collection theCRL_AndCertificateLoadModuleProgramInformations = aLoadModuleMO_HandlerInterface.getLoadModuleProgramInformations(theCRL_AndCertificateLoadModules);
			
			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "getCRL_AndCertificateLoadModuleProgramInformations(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", "RETURNS - theCRL_AndCertificateLoadModuleProgramInformations: " + theCRL_AndCertificateLoadModuleProgramInformations);
			}
			
			return theCRL_AndCertificateLoadModuleProgramInformations;
			
		} catch (SignedSW_ValidationDataHandlerException theSignedSW_ValidationDataHandlerException) {
			throw theSignedSW_ValidationDataHandlerException;
			
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "getCRL_AndCertificateLoadModuleProgramInformations(GenericUpgradeablePlugInUnit aGenericUpgradeablePlugInUnit, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface)", "Throwable caught.\n\taGenericUpgradeablePlugInUnit: " + aGenericUpgradeablePlugInUnit + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface, theThrowable);
			throw new SignedSW_ValidationDataHandlerException(theThrowable.toString());
		}
	}
	
	/*
	 * The aCrlAndCertificatesToState is Collection of SignedSoftwareInformationForPIU_Interface instances.
	 * Returns the signed program informations of those entries whose SMN and APN match the slot of the input JVM PIU.
	 */
	private Collection getCRL_AndCertificateLoadModulesByPIUs(PlugInUnitMoSU_Access aPlugInUnitMoSU_Access, Collection aCrlAndCertificatesToState)throws SignedSW_ValidationDataHandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"getCRL_AndCertificateLoadModulesByPIUs(ManagedObject aManagedObject, Collection aCRL_AndCertificateLoadModules)",
					"aPlugInUnitMoSU_Access: " + aPlugInUnitMoSU_Access + "\n\taCrlAndCertificatesToState: " + aCrlAndCertificatesToState);
		}
		SignedSoftwareInformationForPIU_Interface theSignedSoftwareInformationForPIUInterface = null;
		List theCrlAndCertificateLoadModules = new LinkedList();
		
		try {
			SlotMoSU_Access theSlotMoSU_Access = null;
			int theSMN = 0;
			Iterator theIterator = aCrlAndCertificatesToState.iterator();
			while (theIterator.hasNext()) {
				theSignedSoftwareInformationForPIUInterface = (SignedSoftwareInformationForPIU_Interface) theIterator.next();
				// The PIU's parent is assumed to be a slot and the slot's parent a subrack; any
				// other parent fails the cast and is reported through the Throwable branch.
				theSlotMoSU_Access = (SlotMoSU_Access) aPlugInUnitMoSU_Access.getParent();
				//Enter the below block only if the APN of the entry is the APN of the PIU's slot.
				if (theSignedSoftwareInformationForPIUInterface.getAPN() == theSlotMoSU_Access.getAsciPortNumber(null)) {
					//Fetch the SMN of the slot's subrack
					theSMN = ((SubrackMoSU_Access) theSlotMoSU_Access.getParent()).getSwitchModuleNumber(null);
					//Enter the below block only if the SMN of the entry is the same as well.
					if (theSignedSoftwareInformationForPIUInterface.getSMN() == theSMN) {
						// Program informations from every matching entry are appended, so
						// duplicate entries for one slot give duplicate programs.
						theCrlAndCertificateLoadModules.addAll(theSignedSoftwareInformationForPIUInterface.getSignedProgramInformationsForPIU());
					}
				}
			}
		} catch (UpgradeablePIU_HandlerException theUpgradeablePIU_HandlerException) {
			throw new SignedSW_ValidationDataHandlerException(theUpgradeablePIU_HandlerException.toString());
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(),
					"getCRL_AndCertificateLoadModulesByPIUs(ManagedObject aManagedObject, Collection aCRL_AndCertificateLoadModules)",
					"\n\taOptimizedDocumentObjectProxyInterface: ", theThrowable);
			throw new SignedSW_ValidationDataHandlerException(theThrowable.toString());
		}
		return theCrlAndCertificateLoadModules;
	}
	
	
	/**
	 * Recursively searching for CRLLoadModule instances under the specified aManagedObject.
	 * 
	 * @param aManagedObject					        The ManagedObject.
	 * @param aCRL_AndCertificateLoadModules		    Collection with the found CRLLoadModule instances.
	 * 
	 * @return	Collection with all CRLLoadModule instances under aManagedObject.
	 */
	private Collection getCRL_AndCertificateLoadModules(ManagedObject aManagedObject, Collection aCRL_AndCertificateLoadModules) throws SignedSW_ValidationDataHandlerException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getCRL_AndCertificateLoadModules(ManagedObject aManagedObject, Collection aCRL_AndCertificateLoadModules)", "aManagedObject: " + aManagedObject + "\n\taCRL_AndCertificateLoadModules: " + aCRL_AndCertificateLoadModules);
		}
		
		try {
			
			// Recursion stops at a program base, so nothing beneath a GenericProgramBase is
			// searched further.
			if (aManagedObject instanceof GenericProgramBase) {
				
				// A program base with no load module gives null here, the call on it throws, and
				// the whole search fails with a SignedSW_ValidationDataHandlerException.
				final LoadModuleMoSU_Access theLoadModuleMoSU_Access = (LoadModuleMoSU_Access)((GenericProgramBase)aManagedObject).getLoadModule(null);
				
				//Only load modules of OSE program load class 5 are collected.
				if (theLoadModuleMoSU_Access.getOseProgramLoadClass(null) == 5) {
					aCRL_AndCertificateLoadModules.add(theLoadModuleMoSU_Access);
				}
				
			} else {
				//aManagedObject is not an instance of GenericProgramBase so search continues for its children.
				final MoIterator theChildrenMoIterator = aManagedObject.getChildren();
				
				if (theChildrenMoIterator != null) {
					while (theChildrenMoIterator.hasMoreElements()) {
						// The same collection is passed down and returned, so all levels of the
						// recursion add to one list in depth-first order.
						aCRL_AndCertificateLoadModules = getCRL_AndCertificateLoadModules(theChildrenMoIterator.nextMo(), aCRL_AndCertificateLoadModules);
					}
				}
			}
			
			return aCRL_AndCertificateLoadModules;
			
		} catch (SignedSW_ValidationDataHandlerException theSignedSW_ValidationDataHandlerException) {
			throw theSignedSW_ValidationDataHandlerException;
			
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "getCRL_AndCertificateLoadModules(ManagedObject aManagedObject, Collection aCRL_AndCertificateLoadModules)", "Throwable caught.\n\taManagedObject: " + aManagedObject + "\n\taCRL_AndCertificateLoadModules: " + aCRL_AndCertificateLoadModules, theThrowable);
			throw new SignedSW_ValidationDataHandlerException(theThrowable.toString());
		}
	}
}
