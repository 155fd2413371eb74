/*
 * Builds, per slot, a record of which PIU types the slot's repertoires offer and which load
 * modules each PIU type would load, then lets callers trim and regroup those records. The
 * no-argument collect method reads the FTC plug-in units from the managed element and the OaM ones
 * from the JVM handler. It maps both to slot MOs and feeds each slot into one shared LinkedList of
 * FTC_OaM_PiuTypeLoadModuleRefInformation entries, FTC slots first.
 * filterLMsWithHigherLoadClassThan and sortLoadLists each take such a list and replace every
 * entry's PIU type to LM ref map in place. Each handler is fetched through ServiceFinder when
 * needed, and failures in the public collect, filter and sort methods surface as
 * ProgramConfigurationException.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler.ProgramInstances;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformation;
import se.elnolia.cello.swmanagement.suaccess.ProgramConfigurationInformations;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.NotAbleToReadJVM_RPU_DataException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelement.ManagedElementMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformationData;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformationsContainer;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.TagAndLoadModuleInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Holds no state besides one constant, so the only shared data is the list a caller passes in,
 * which the methods change in place.
 */
public class ProgramCollector {
	
	/**
	 * Marks an unset value: strings read from repertoire data are compared against it with equals
	 * to decide whether to fall back to the load module MO, and it seeds the loader name and
	 * information before the load module loop.
	 */
	private static final String EMPTY_STRING = "";
	/*
	 * - - - - - - - - - - - - - - - PUBLIC - - - - - - - - - - - - - - - - - - - - - - - -
	 */
	
	public Collection getFtcPiuMos() throws ProgramConfigurationException {
		// Returns the FTC plug-in unit MOs as a new LinkedList in the handler's array order.
		// Handler exceptions are rewrapped with only their toString text; any other Throwable is
		// also traced before being wrapped.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getFtcPiuMos()");
		}
		try {
			PlugInUnitMoSU_Access[] ftcPiuMos = ServiceFinder.getManagedElementMO_HandlerInterface().getFtcMos();
			Collection theFTC_PiuMos = new LinkedList();
			// The null check sits in the loop condition, so a null array from the handler runs
			// zero iterations and yields an empty list rather than an error.
			for (int index = 0; ftcPiuMos != null && index < ftcPiuMos.length; index++) {
				theFTC_PiuMos.add(ftcPiuMos[index]);
			}
			
			return theFTC_PiuMos;
		} catch (ManagedElementMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (Throwable ex) {
			Trace.error(getClass(), "getFtcPiuMos()", "Throwable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Same shape as getFtcPiuMos, but the source is getPiuMosOaM, so when no JVM RPU is configured
	 * this returns an empty list and only a warning is logged.
	 */
	public Collection getOaM_PiuMos() throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getOaM_PiuMos()");
		}
		try {
			PlugInUnitMoSU_Access[] oamPiuMos = getPiuMosOaM();
			Collection theOaM_PiuMos = new LinkedList();
			for (int index = 0; oamPiuMos != null && index < oamPiuMos.length; index++) {
				theOaM_PiuMos.add(oamPiuMos[index]);
			}
			
			return theOaM_PiuMos;
		} catch (SlotMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (JvmMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (Throwable ex) {
			Trace.error(getClass(), "getOaM_PiuMos()", "Throwable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Fetches both PIU arrays itself and delegates to the two-argument overload. Every exception,
	 * including a ProgramConfigurationException from the overload, is rethrown as a new
	 * ProgramConfigurationException carrying the previous one's toString text, so the message
	 * nests one level deeper per wrap.
	 */
	public LinkedList collectFTC_OaM_PiuTypeLoadModuleRefInformatios() 	throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "collectFTC_OaM_PiuTypeLoadModuleRefInformatios()");
		}
		try {
			PlugInUnitMoSU_Access[] ftcPiuMos = ServiceFinder.getManagedElementMO_HandlerInterface().getFtcMos();
			PlugInUnitMoSU_Access[] oamPiuMos = getPiuMosOaM();
			
			return collectFTC_OaM_PiuTypeLoadModuleRefInformatios(ftcPiuMos, oamPiuMos);
		} catch (ManagedElementMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (SlotMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (JvmMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (ProgramConfigurationException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (Throwable ex) {
			Trace.error(getClass(), "collectFTC_OaM_PiuTypeLoadModuleRefInformatios()", "Throwable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Fills one result list by visiting slots in a fixed order: every FTC slot with role 0, then
	 * every OaM slot with role 1. A slot whose SMN and APN already appear in the list is skipped,
	 * so a unit present in both arrays keeps only its FTC role. The PIU at index i is paired with
	 * the slot at index i, so the code relies on getSlotMos returning the slots in the same order
	 * as the PIUs it was given.
	 */
	public LinkedList collectFTC_OaM_PiuTypeLoadModuleRefInformatios(PlugInUnitMoSU_Access[] ftcPiuMos, PlugInUnitMoSU_Access[] oamPiuMos) throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "collectFTC_OaM_PiuTypeLoadModuleRefInformatios()");
		}
		try {
			SlotMO_HandlerInterface slotHandler = ServiceFinder.getSlotMO_HandlerInterface();
			SlotMoSU_Access[] ftcSlotMos = slotHandler.getSlotMos(ftcPiuMos);
			SlotMoSU_Access[] oamSlotMos = slotHandler.getSlotMos(oamPiuMos);
			
			LinkedList theFTC_OaM_PiuTypeLoadModuleRefInformations = new LinkedList();
			PiuTypeMoSU_Access usedPiuTypeMo = null;
			// One index variable serves both loops; each loop resets it to 0 before use.
			int index = 0;
			
			// Role 0 = FTC, role 1 = OaM
			for (index = 0; index < ftcSlotMos.length; index++) {
				// The PIU's own PiuType MO is passed down so the collector can flag which PIU type
				// in the repertoires is the one this slot's PIU reports; the helper compares it by
				// reference.
				usedPiuTypeMo = (PiuTypeMoSU_Access) ftcPiuMos[index].getPiuType(null);
				// The helper adds to the list it is given and returns that same list, so the
				// reassignment keeps the same reference and entries accumulate across both loops.
				theFTC_OaM_PiuTypeLoadModuleRefInformations = collectFTC_OaM_PiuTypeLoadModuleRefInformation(ftcSlotMos[index], usedPiuTypeMo, 0, theFTC_OaM_PiuTypeLoadModuleRefInformations);
			}
			
			for (index = 0; index < oamSlotMos.length; index++) {
				usedPiuTypeMo = (PiuTypeMoSU_Access) oamPiuMos[index].getPiuType(null);
				theFTC_OaM_PiuTypeLoadModuleRefInformations = collectFTC_OaM_PiuTypeLoadModuleRefInformation(oamSlotMos[index], usedPiuTypeMo, 1, theFTC_OaM_PiuTypeLoadModuleRefInformations);
			}
			
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "collectFTC_OaM_PiuTypeLoadModuleRefInformatios()", "RETURNS - theFTC_OaM_PiuTypeLoadModuleRefInformations: " + theFTC_OaM_PiuTypeLoadModuleRefInformations);
			}
			
			return theFTC_OaM_PiuTypeLoadModuleRefInformations;
		} catch (ManagedElementMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (SlotMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (JvmMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (ProgramConfigurationException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (Throwable ex) {
			Trace.error(getClass(), "collectFTC_OaM_PiuTypeLoadModuleRefInformatios()", "Throwable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	/**
	 * Asks the JVM handler which plug-in units host the OaM JVM. A missing JVM RPU is not treated
	 * as an error here: it is logged as a warning and an empty array is returned, so callers then
	 * collect FTC slots only. Any other exception propagates to the caller.
	 */
	private PlugInUnitMoSU_Access[] getPiuMosOaM() throws JvmMO_HandlerException, SlotMO_HandlerException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getPiuMosOaM()");
		}
		try {
			return ServiceFinder.getJvmMO_HandlerInterface().getJVM_PIUs();
		} catch (NotAbleToReadJVM_RPU_DataException nAble) {
			Trace.warning(getClass(),"getPiuMosOaM()","Not able to find out where the OaM (Jvm) MP(s) are " +
										"located due to no JVM RPU is configured i.e.\n\t" +
										"no load list information for these MP(s) will be stored together with the CV");
			// An empty array rather than null, so the loops over its length in the callers run
			// zero times.
			return new PlugInUnitMoSU_Access[0];
		}
	}
	
	
	/**
	 * Keeps, for every entry, only the load module refs whose load class is at most aLoadClass;
	 * refs with a higher class are removed. A PIU type whose list becomes empty is dropped from
	 * the map. The entries themselves are changed through setPiuTypesAndLmrefs and the same
	 * objects are returned in a new list, so the input collection sees the change too. Example:
	 * refs with classes 1, 3 and 5 and aLoadClass 3 keep 1 and 3.
	 */
	public LinkedList filterLMsWithHigherLoadClassThan(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations, long aLoadClass) throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "filterLMsWithHigherLoadClassThan(LinkedList aFTC_OaM_PiuTypeLoadModuleRefInformations, long aLoadClass)", "aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations + "\n\taLoadClass: " + aLoadClass);
		}
		try {
			Iterator iter = aFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
			FTC_OaM_PiuTypeLoadModuleRefInformation theInformation = null;
			HashMap piuTypesAndLmrefs = new HashMap();
			LinkedList theResult = null;
			PiuTypeInformation piuTypeInJumbobox = null;
			Collection smallerLoadModuleRefInformations = null;
			HashMap newPiuTypesAndLmrefs = null;
			theResult = new LinkedList();
			
			while (iter.hasNext()) {
				// A fresh map per entry, so the filtered refs of one entry never leak into the
				// next.
				newPiuTypesAndLmrefs = new HashMap();
				theInformation = (FTC_OaM_PiuTypeLoadModuleRefInformation)iter.next();
				piuTypesAndLmrefs = theInformation.getPiuTypesAndLmRefs();
				Iterator preInformationsIter = piuTypesAndLmrefs.keySet().iterator();
				
				while (preInformationsIter.hasNext()) {
					piuTypeInJumbobox = (PiuTypeInformation)preInformationsIter.next();
					// Each map value is cast to a Collection of LoadModuleRefInformation; the
					// filter builds a new list and leaves that collection as it was.
					smallerLoadModuleRefInformations = filterLMsInLoadList((Collection) piuTypesAndLmrefs.get(piuTypeInJumbobox), aLoadClass);
					
					// Example: a PIU type whose refs all have class 5, filtered with aLoadClass 2,
					// yields an empty list and is therefore left out of the new map altogether.
					if (!smallerLoadModuleRefInformations.isEmpty()) {
						newPiuTypesAndLmrefs.put(piuTypeInJumbobox, smallerLoadModuleRefInformations);
					}
				}
				
				// Replaces the map on the caller's own entry object, so calling this twice on the
				// same list filters the already filtered maps.
				theInformation.setPiuTypesAndLmrefs(newPiuTypesAndLmrefs);
				theResult.add(theInformation);
			}
			
			return theResult;
		} catch (Throwable ex) {
			Trace.error(getClass(),
						"filterLMsWithHigherLoadClassThan(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations, int aLoadClass)",
						"aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations +
						"\n\taLoadClass: " + aLoadClass +
						"\n\tThrowable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	/**
	 * Regroups each entry's map from one key per PIU type into one key per distinct load list. The
	 * new keys are PiuTypeInformations groups whose members share an equal collection of LM refs,
	 * and PIU types whose isPiuTypeInUse() is true are left out by the helper. As in the filter,
	 * entries are updated in place and gathered into a new list; map keys are expected to be
	 * PiuTypeInformation, as the cast below requires.
	 */
	public LinkedList sortLoadLists(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations) throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) { 
			Trace.debug(getClass(), 20,
						"sortLoadLists(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",
						"aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}
		try {
			Iterator iter = aFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
			FTC_OaM_PiuTypeLoadModuleRefInformation theInformation = null;
			HashMap preSortedLoadLists = new HashMap();
			LinkedList theResult = null;
			PiuTypeInformation piuTypeInJumbobox = null;
			HashMap sortedLoadLists = null;
			theResult = new LinkedList();
			
			while (iter.hasNext()) {
				sortedLoadLists = new HashMap();
				theInformation = (FTC_OaM_PiuTypeLoadModuleRefInformation)iter.next();
				preSortedLoadLists = theInformation.getPiuTypesAndLmRefs();
				Iterator preInformationsIter = preSortedLoadLists.keySet().iterator();
				
				while (preInformationsIter.hasNext()) {
					piuTypeInJumbobox = (PiuTypeInformation)preInformationsIter.next();
					// The helper returns the map it was given, so sortedLoadLists keeps
					// accumulating groups for this entry across the inner loop.
					sortedLoadLists = addPiuTypeLM_RefsToSortedMap(sortedLoadLists, piuTypeInJumbobox, (Collection) preSortedLoadLists.get(piuTypeInJumbobox));
				}
				
				theInformation.setPiuTypesAndLmrefs(sortedLoadLists);
				theResult.add(theInformation);
			}
			
			return theResult;
		} catch (Throwable ex) {
			Trace.error(getClass(),
						"sortLoadLists(Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",
						"aFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations +
						"\n\tThrowable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/*
	 * - - - - - - - - - - - - - - -  PRIVATE - - - - - - - - - - - - - - - - - - - - - - - -
	 */
	
	private Collection filterLMsInLoadList(Collection aLoadModuleRefInformations, long aLoadClass) throws ProgramConfigurationException {
		// Returns a new LinkedList holding the refs whose getLoadClass() is at most aLoadClass, in
		// the input's iteration order; an empty input gives an empty list.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 
						20,
						"filterLMsInLoadList(Collection aLoadModuleRefInformations, long aLoadClass)",
						"aLoadModuleRefInformations: " + aLoadModuleRefInformations + "\n\taLoadClass: " + aLoadClass);
		}
		
		try {
			Collection theFilteredLoadList = null;
			Iterator theIter = aLoadModuleRefInformations.iterator();
			LoadModuleRefInformation theLoadModuleRefInformation = null;
			theFilteredLoadList = new LinkedList();
			
			while (theIter.hasNext()) {
				theLoadModuleRefInformation = (LoadModuleRefInformation) theIter.next();
				// Equal load class is kept: with aLoadClass 3 a ref of class 3 stays and one of
				// class 4 is dropped.
				if (theLoadModuleRefInformation.getLoadClass() <= aLoadClass) {
					theFilteredLoadList.add(theLoadModuleRefInformation);
				}
			}
			
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 
							20,
							"filterLMsInLoadList(Collection aLoadModuleRefInformations, long aLoadClass)",
							"RETURNS - theLoadModuleRefInformations: " + theFilteredLoadList);
			}
			
			return theFilteredLoadList;
		} catch (Throwable ex) {
			Trace.error(getClass(), "filterLMsInLoadList(Collection aLoadModuleRefInformations, long aLoadClass)",
						"aLoadModuleRefInformations: " + aLoadModuleRefInformations + "\n\taLoadClass: " + aLoadClass +
						"\n\tThrowable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Places one PIU type into the group whose LM ref collection equals aNewLmRefs, or starts a
	 * new group keyed by a new PiuTypeInformations holding it. A PIU type whose isPiuTypeInUse()
	 * is true is added in neither branch, though a match still ends the search. Example: given a
	 * group holding type X with refs [A,B], a type Y with refs [B,A] is added to that group, while
	 * Y with only [A] starts a second group.
	 */
	private HashMap addPiuTypeLM_RefsToSortedMap(HashMap aSortedPiuTypesAndLmRefs, PiuTypeInformation aNewPiuTypeInformation, Collection aNewLmRefs) throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"addPiuTypeLM_RefsToSortedMap(HashMap aSortedPiuTypesAndLmRefs, PiuTypeInformation aNewPiuTypeInformation, Collection aNewLmRefs)",
						"aSortedPiuTypesAndLmRefs: " + aSortedPiuTypesAndLmRefs +
						"\n\taNewPiuTypeInformation: " + aNewPiuTypeInformation +
						"\n\taNewLmRefs: " + aNewLmRefs);
		}
		
		try {
			Iterator theIter = aSortedPiuTypesAndLmRefs.keySet().iterator();
			Collection thePiuTypesAndLmRefs = null;
			PiuTypeInformations piuTypeInformations = null;
			boolean exist = false;
			
			while (theIter.hasNext()) {
				piuTypeInformations = (PiuTypeInformations)theIter.next();
				
				if (isLmRefsEquals((Collection) aSortedPiuTypesAndLmRefs.get(piuTypeInformations), aNewLmRefs)) {
					if (!aNewPiuTypeInformation.isPiuTypeInUse()){
						piuTypeInformations.add(aNewPiuTypeInformation);
					}
					exist = true;
					// Stops at the first matching group, so each PIU type lands in at most one
					// group.
					break;
				}
			}
			
			// The in-use check appears here as well, so an unmatched in-use type does not create a
			// group of its own.
			if (!exist && !aNewPiuTypeInformation.isPiuTypeInUse()) {
				 PiuTypeInformations item = new PiuTypeInformations();
				 item.add(aNewPiuTypeInformation);
				aSortedPiuTypesAndLmRefs.put(item, aNewLmRefs);				
			}
			
			if (Trace.valid(getClass(), 21)) {
				Trace.debug(getClass(), 20, 
							"addPiuTypeLM_RefsToSortedMap(HashMap aSortedPiuTypesAndLmRefs, PiuTypeInformation aNewPiuTypeInformation, Collection aNewLmRefs)",
							"RETURNS - aSortedPiuTypesAndLmRefs: " + aSortedPiuTypesAndLmRefs);
			}
			
			return aSortedPiuTypesAndLmRefs;
		} catch (Throwable ex) {
			Trace.error(getClass(),
						"addPiuTypeLM_RefsToSortedMap(HashMap aSortedPiuTypesAndLmRefs, PiuTypeInformation aPiuTypeInformation, Collection aPiuTypesAndLmRefs)",
						"aSortedPiuTypesAndLmRefs: " + aSortedPiuTypesAndLmRefs +
						"\n\taNewPiuTypeInformation: " + aNewPiuTypeInformation +
						"\n\taNewLmRefs: " + aNewLmRefs +
						"\n\tThrowable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	

	/**
	 * Treats the two collections as equal when the existing one is non-null, both have the same
	 * size, and every new ref is found in the existing one by contains(). A null existing
	 * collection gives false rather than an error. Example: existing [A,B] and new [B,A] give
	 * true; existing [A,B] and new [A] fail the size check and give false.
	 */
	private boolean isLmRefsEquals(Collection theExistingLmRefs, Collection aNewLmRefs) 
																						 throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),
			20,
			"isLmRefsEquals (Collection theExistingLmRefs, Collection aNewLmRefs)",
			"anExistingLmRefs: " + theExistingLmRefs +"\n\taNewLmRefs: " + aNewLmRefs);
		}	
		try {
			if (theExistingLmRefs != null && theExistingLmRefs.size() == aNewLmRefs.size()) {
				Iterator theIter = aNewLmRefs.iterator();
				LoadModuleRefInformation theLoadModuleRefInfo = null;
				boolean theIsEqual = true;
				
				while (theIter.hasNext()) {
					theLoadModuleRefInfo = (LoadModuleRefInformation)theIter.next();
					
					if (!contains(theLoadModuleRefInfo, theExistingLmRefs)) {
						theIsEqual = false;
						break;
					}
				}
				
				if (Trace.valid(getClass(), 21)) {
					Trace.debug(
							getClass(),
							20,
							"RETURNS - theIsEqual: " + theIsEqual);
				}
				return theIsEqual;
			} else {
				return false;
			}
		} catch (Throwable ex) {
			Trace.error(
						getClass(),
						"isLmRefsEquals (Collection theExistingLmRefs, Collection aNewLmRefs)",
						"anExistingLmRefs: " + theExistingLmRefs +
						"\n\taNewLmRefs: " + aNewLmRefs +
						"\n\tThrowable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Looks for a matching ref by its contents rather than by equals(): the raw string form
	 * without program instances must match, and then the ProgramInstances objects must be equal.
	 * An empty existing collection gives false.
	 */
	private boolean contains(LoadModuleRefInformation aNewLoadModuleRefInformation, Collection anExistingLmRefs) 
																												 throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),
			20,
			"contains(LoadModuleRefInformation aNewLoadModuleRefInformation, Collection anExistingLmRefs)",
			"aNewLoadModuleRefInformation: " + aNewLoadModuleRefInformation + "\n\tanExistingLmRefs: " + anExistingLmRefs);
		}
		try {
			Iterator theIter = anExistingLmRefs.iterator();
			LoadModuleRefInformation theLoadModuleRefInformation = null;
			boolean theIsContains = false;
			
			while (theIter.hasNext()) {
				theLoadModuleRefInformation = (LoadModuleRefInformation)theIter.next();
				// The raw string check runs first, so ProgramInstances are compared only for refs
				// that already agree on everything toStringRawExceptProgInst renders.
				if (theLoadModuleRefInformation.toStringRawExceptProgInst().equals(aNewLoadModuleRefInformation.toStringRawExceptProgInst())) {
					if (theLoadModuleRefInformation.getProgramInstances().equals(aNewLoadModuleRefInformation.getProgramInstances())){
						theIsContains = true;
						break;
					}
				}
			}
			
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(
					getClass(),
					20,
					"contains(LoadModuleRefInformation aNewLoadModuleRefInformation, Collection anExistingLmRefs)",
					"RETURNS - theIsContains: " + theIsContains);
			}
			
			return theIsContains;
		} catch (Throwable ex) {
			Trace.error(
						getClass(),
						"contains(LoadModuleRefInformation aNewLoadModuleRefInformation, Collection anExistingLmRefs",
						"aNewLoadModuleRefInformation: " + aNewLoadModuleRefInformation + "\n\tanExistingLmRefs: " + anExistingLmRefs +
						"\n\tThrowable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Adds one entry for aSlotMo to the list unless an entry with the same SMN and APN is already
	 * there; in that case the list comes back unchanged. Load modules are resolved only for the
	 * first slot seen with a given set of repertoire MOs. A later slot with the same repertoires
	 * gets a new entry built from that first entry's map. Each entry carries the role, SMN, APN
	 * and repertoires of its own slot.
	 */
	private LinkedList collectFTC_OaM_PiuTypeLoadModuleRefInformation(SlotMoSU_Access aSlotMo, PiuTypeMoSU_Access anUsedPiuTypeMo, int aFTC_OaM_Role, LinkedList aFTC_OaM_PiuTypeLoadModuleRefInformations) throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
						"collectFTC_OaM_PiuTypeLoadModuleRefInformation(SlotMoSU_Access aSlotMo, PiuTypeMoSU_Access anUsedPiuTypeMo, int aFTC_OaM_Role, LinkedList aFTC_OaM_PiuTypeLoadModuleRefInformations)",
						"aSlotMo: " + aSlotMo +
						"\n\tanUsedPiuTypeMo: " + anUsedPiuTypeMo +
						"\n\taFTC_OaM_Role: " + aFTC_OaM_Role +
						"\n\taFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}
		try {
			Collection preSortedCollection = new HashSet();
			SubrackMO_HandlerInterface subrackMO_Handler = ServiceFinder.getSubrackMO_HandlerInterface();
			Collection theRepertoireMos = null;
			FTC_OaM_PiuTypeLoadModuleRefInformation theFTC_OaM_PiuTypeLoadModuleRefInformation = null;
			int smn = -1;
			int apn = -1;
			Iterator theIter = null;
			PiuTypeMoSU_Access thePiuTypeMo = null;
			Collection theLoadModuleRefs = null;
			boolean theIsUsedPiuType = false;
			
			/*
			 * Get repertoire MOs
			 */
			theRepertoireMos = getRepertoireMosConnectedTo(aSlotMo);
			
			/*
			 * Get SMN/APN
			 */
			smn = subrackMO_Handler.getSMN(aSlotMo);
			// SMN comes from the subrack handler and APN from getAsciPortNumber on the slot; the
			// pair is what isSmnSlotUnique checks against earlier entries.
			apn = aSlotMo.getAsciPortNumber(null);
			
			/*
			 * Check that SMN.APN is unique
			 */
			if (isSmnSlotUnique(smn, apn, aFTC_OaM_PiuTypeLoadModuleRefInformations)) {
				/*
				 * Check if theFTC_OaM_PiuTypeLoadModuleRefInformation already exist
				 */
				theFTC_OaM_PiuTypeLoadModuleRefInformation = getMatchingFTC_OaM_PiuTypeLoadModuleRefInformation(theRepertoireMos, aFTC_OaM_PiuTypeLoadModuleRefInformations);
				
				// A null match means no earlier entry has exactly these repertoire MOs, so PIU
				// types and their load modules are read from the MOs here.
				if (theFTC_OaM_PiuTypeLoadModuleRefInformation == null) {
					theFTC_OaM_PiuTypeLoadModuleRefInformation = new FTC_OaM_PiuTypeLoadModuleRefInformation(aFTC_OaM_Role, smn, apn, theRepertoireMos);
					
					/*
					 * Create all PiuTypeInformations used within the Repertoires
					 */
							Iterator repertoireIter = ServiceFinder.getRepertoireMO_HandlerInterface().getPiuTypeMosMP(theRepertoireMos).iterator();
							thePiuTypeMo = null;
							theLoadModuleRefs = null;
							
							while (repertoireIter.hasNext()) {
								thePiuTypeMo = (PiuTypeMoSU_Access)repertoireIter.next();
								// Each PIU type gets its own LM ref lookup against the whole set
								// of this slot's repertoires.
								theLoadModuleRefs = null;
								
								/*
								 * Get load module refs of the piu type
								 */
								theLoadModuleRefs = getLoadModuleRefs(thePiuTypeMo, theRepertoireMos);
								
								/*
								 * Set the used flag
								 */
								if (anUsedPiuTypeMo == thePiuTypeMo) {
									// Reference comparison: the flag is set only when the
									// repertoire handler hands back the very object that
									// getPiuType returned for this slot's PIU; an equal but
									// distinct object counts as not used.
									theIsUsedPiuType = true;
								} else {
									theIsUsedPiuType = false;
								}
								
								
							/*
							 * Add piu types and lm refs
							 */
							if (ServiceFinder.getPiuTypeMO_HandlerInterface().isSU_VersionSupported("SU_3")) {
								// With SU_3 support the optional product number and revision
								// getters are used; otherwise the plain getters are passed through
								// StringHandler.optimize. The check is repeated for every PIU type
								// in the loop.
								theFTC_OaM_PiuTypeLoadModuleRefInformation.addPiuTypeAndItsLmRefs(
														new PiuTypeInformation(	thePiuTypeMo,
																				thePiuTypeMo.getProductNumberOpt(null),
																				thePiuTypeMo.getProductRevisionOpt(null),
																				thePiuTypeMo.getRole(null),
																				theIsUsedPiuType),
																				theLoadModuleRefs);
							} else {
								theFTC_OaM_PiuTypeLoadModuleRefInformation.addPiuTypeAndItsLmRefs(
																new PiuTypeInformation(
																		thePiuTypeMo,
																		StringHandler.optimize(thePiuTypeMo.getProductNumber(null)),
																		StringHandler.optimize(thePiuTypeMo.getProductRevision(null)),
																		thePiuTypeMo.getRole(null),
																		theIsUsedPiuType),
																		theLoadModuleRefs);
							}
												
							}
				
					
					// Only a newly built entry is added here; being earlier in the list, it is the
					// first match found for later slots with the same repertoires.
					aFTC_OaM_PiuTypeLoadModuleRefInformations.add(theFTC_OaM_PiuTypeLoadModuleRefInformation);
				} else {
					// Reuses the matching entry's PIU type to LM ref map for this slot, with this
					// slot's own role, SMN and APN. It passes anUsedPiuTypeMo to the two-argument
					// setter instead of querying load modules again, so an OaM slot matching an
					// FTC entry still gets role 1.
					FTC_OaM_PiuTypeLoadModuleRefInformation theNewInformation = new FTC_OaM_PiuTypeLoadModuleRefInformation(aFTC_OaM_Role, smn, apn, theRepertoireMos);
					theNewInformation.setPiuTypesAndLmrefs(theFTC_OaM_PiuTypeLoadModuleRefInformation.getPiuTypesAndLmRefs(), anUsedPiuTypeMo);
					aFTC_OaM_PiuTypeLoadModuleRefInformations.add(theNewInformation);
				}
			}
			
			// The same list is returned whether or not an entry was added, so the result alone
			// does not show that a slot was skipped.
			return aFTC_OaM_PiuTypeLoadModuleRefInformations;
		} catch (ManagedElementMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (SlotMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (JvmMO_HandlerException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (ProgramConfigurationException ex) {
			throw new ProgramConfigurationException(ex.toString());
		} catch (Throwable ex) {
			Trace.error(getClass(), "collectFTC_OaM_PiuTypeLoadModuleRefInformation(SlotMoSU_Access aSlotMo, PiuTypeMoSU_Access anUsedPiuTypeMo, int aFTC_OaM_Role, Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)", "aSlotMo: " + aSlotMo + "\n\tanUsedPiuTypeMo: " + anUsedPiuTypeMo + "\n\taFTC_OaM_Role: " + aFTC_OaM_Role + "\n\taFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations + "\n\tThrowable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Linear scan for an entry with both the same SMN and the same APN; either one alone is not
	 * enough. Example: with entries (1,3) and (2,3), SMN 1 with APN 3 gives false, while SMN 1
	 * with APN 4 gives true. An empty list gives true.
	 */
	private boolean isSmnSlotUnique(int aSmn, int anApn, Collection aFTC_OaM_PiuTypeLoadModuleRefInformations) throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
						"isSmnSlotUnique(int aSmn, int anApn, Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)", 
						"aSmn: " + aSmn + "\n\tanApn: " + anApn + "\n\taFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}
		try {
			Iterator theIter = aFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
			FTC_OaM_PiuTypeLoadModuleRefInformation theFTC_OaM_PiuTypeLoadModuleRefInformation = null;
			boolean theIsUnique = true;
			
			while (theIter.hasNext()) {
				theFTC_OaM_PiuTypeLoadModuleRefInformation = (FTC_OaM_PiuTypeLoadModuleRefInformation)theIter.next();
				
				if (theFTC_OaM_PiuTypeLoadModuleRefInformation.getSmn() == aSmn && theFTC_OaM_PiuTypeLoadModuleRefInformation.getApn() == anApn) {
					theIsUnique = false;
					break;
				}
			}
			
			return theIsUnique;
		} catch (Throwable ex) {
			Trace.error(getClass(), "isSmnSlotUnique(int aSmn, int anApn, Collection aFTC_OaM_PiuTypeLoadModuleRefInformations)",
					"aSmn: " + aSmn +
					"\n\tanApn: " + anApn +
					"\n\taFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations +
					"\n\tThrowable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Returns the first entry whose repertoire MOs match aRepertoireMos according to
	 * equalsRepertoireMos, or null when none does or the list is empty.
	 */
	private FTC_OaM_PiuTypeLoadModuleRefInformation getMatchingFTC_OaM_PiuTypeLoadModuleRefInformation(Collection aRepertoireMos, Collection aFTC_OaM_PiuTypeLoadModuleRefInformations) throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getMatchingFTC_OaM_PiuTypeLoadModuleRefInformation(Collection aRepertoireMos, aFTC_OaM_PiuTypeLoadModuleRefInformations)", "Collection aRepertoireMos: " + aRepertoireMos + "\n\taFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations);
		}
		try {
			Iterator iter = aFTC_OaM_PiuTypeLoadModuleRefInformations.iterator();
			FTC_OaM_PiuTypeLoadModuleRefInformation theFTC_OaM_PiuTypeLoadModuleRefInformation = null;
			
			/*
			 * Check if theFTC_OaM_PiuTypeLoadModuleRefInformation already exist
			 */
			while (iter.hasNext()) {
				theFTC_OaM_PiuTypeLoadModuleRefInformation = (FTC_OaM_PiuTypeLoadModuleRefInformation)iter.next();	
				if (theFTC_OaM_PiuTypeLoadModuleRefInformation.equalsRepertoireMos(aRepertoireMos)) {
					break;
				} else {
					// Resetting to null on each mismatch is what makes an exhausted loop return
					// null instead of the last entry examined.
					theFTC_OaM_PiuTypeLoadModuleRefInformation = null;
				}
			}
			
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "getMatchingFTC_OaM_PiuTypeLoadModuleRefInformation(Collection aRepertoireMos, aFTC_OaM_PiuTypeLoadModuleRefInformations)", "RETURNS - theFTC_OaM_PiuTypeLoadModuleRefInformation: " + theFTC_OaM_PiuTypeLoadModuleRefInformation);
			}
			return theFTC_OaM_PiuTypeLoadModuleRefInformation;
		} catch (Throwable ex) {
			Trace.error(getClass(), "getMatchingFTC_OaM_PiuTypeLoadModuleRefInformation(Collection aRepertoireMos, aFTC_OaM_PiuTypeLoadModuleRefInformations)",
						"Collection aRepertoireMos: " + aRepertoireMos + "\n\taFTC_OaM_PiuTypeLoadModuleRefInformations: " + aFTC_OaM_PiuTypeLoadModuleRefInformations + "\n\tThrowable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Turns the repertoire's load module data for one PIU type into LoadModuleRefInformation
	 * objects. It uses only the tag of the first program configuration without a subparent LDN and
	 * keeps only load modules whose loader type is 0 or 6. It returns a HashSet, so refs equal by
	 * equals() collapse. If the data has no tags, or nothing comes back for the chosen tag, the
	 * result is empty.
	 */
	private Collection filterLM_Refs(TagAndLoadModuleInformation aPiuTypeTagAndLoadModuleInformation,
									ProgramConfigurationInformations aPiuTypeProgramConfigurations) 
																			throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"filterLM_Refs(TagAndLoadModuleInformation aPiuTypeTagAndLoadModuleInformation, ProgramConfigurationInformations aPiuTypeProgramConfigurations)",
						"aPiuTypeTagAndLoadModuleInformation: " + aPiuTypeTagAndLoadModuleInformation +
						"\n\taPiuTypeProgramConfigurations: " + aPiuTypeProgramConfigurations);
		}
		
		try {
			final int TAG_NOT_FOUND = -1;
			// When no configuration qualifies this is -1, which is still used as the lookup key
			// below.
			final int theLoadModuleTag = getTagWhereSubparentLdnIsEmptyString(aPiuTypeProgramConfigurations);
			Collection theValidLoadModuleInformations = new HashSet();
			LoadModuleRefInformation theValidLoadModuleRefInformation = null;
			
			// Only checks that at least one tag is present; the lookup below is made with
			// theLoadModuleTag whether or not it is among those tags.
			if (aPiuTypeTagAndLoadModuleInformation.getTags().hasNext()) {
				LoadModuleInformationData theLoadModuleInformationData =
							aPiuTypeTagAndLoadModuleInformation.getLoadModuleInformationData(new Integer(theLoadModuleTag));
				// Null data returns the empty set early, which also skips the trace at the end.
				if (theLoadModuleInformationData == null) {
					return theValidLoadModuleInformations;
				}
				// Containers are first flattened into one HashSet, so the order in which load
				// modules are visited is unspecified.
				Iterator loadModuleInformationsContainers = convertToLoadModuleInformations(theLoadModuleInformationData.getLoadModuleInformationsContainers()).iterator();
				LoadModuleInformation theLoadModuleInformation = null;
				LoadModuleMO_HandlerInterface aLoadModuleMO_Handler = ServiceFinder.getLoadModuleMO_HandlerInterface();
				LoadModuleMoSU_Access theLoadModuleMO = null;
				String theLoaderName = EMPTY_STRING;
				String theLoaderInformation = EMPTY_STRING;
				int theLoaderType = TAG_NOT_FOUND;
				int theLoadClass = -1;
				int theHeapSize = -1;
				int thePoolSize = -1;
				String theProductNumber = null;
				String theProductRevision = null;
				ProgramInstances theProgInstances = null;
				
				while (loadModuleInformationsContainers.hasNext()) {
					theLoadModuleInformation = (LoadModuleInformation)loadModuleInformationsContainers.next();
					
					if (Trace.valid(getClass(), 20)) {
						Trace.debug(getClass(), 20,
									"filterLM_Refs(TagAndLoadModuleInformation aPiuTypeTagAndLoadModuleInformation, ProgramConfigurationInformations aPiuTypeProgramConfigurations)",
									"theLoadModuleInformation: " + theLoadModuleInformation);
					}
					
					// Each entry carries the LDN of its load module MO. The MO supplies every
					// value the repertoire data leaves out, and it always supplies the load class,
					// product name, production date and file path.
					theLoadModuleMO = aLoadModuleMO_Handler.getLoadModuleMo(theLoadModuleInformation.getLDN());
					
					
					/*
					 * Get loader type
					 */
					if (theLoadModuleInformation.getLoaderType().equals(EMPTY_STRING)) {
						// An empty loader type in the repertoire data means all three loader
						// fields come from the MO; otherwise all three come from the data, never a
						// mix of both.
						theLoaderType = theLoadModuleMO.getLoaderType(null);
						theLoaderName = theLoadModuleMO.getDeviceLoaderName(null);
						theLoaderInformation = theLoadModuleMO.getDeviceLoaderInformation(null);
					} else {
						theLoaderType = theLoadModuleInformation.getLoaderTypeAsInt();
						theLoaderName = theLoadModuleInformation.getDeviceLoaderName();
						theLoaderInformation = theLoadModuleInformation.getDeviceLoaderInformation();
					}
					
					/*
					 * Only keep load modules with loader type 0 or 6
					 */
					if (theLoaderType == 0 || theLoaderType == 6){
						/*
						 * Get Load Class
						 */
						theLoadClass = theLoadModuleMO.getOseProgramLoadClass(null);
						
						/*
						 * Get Heap size
						 */
						if (theLoadModuleInformation.getHeapSize() == null || theLoadModuleInformation.getHeapSize().equals(EMPTY_STRING)) {
							// Heap and pool size fall back to the MO independently: null or empty
							// in the data means the MO value, otherwise the string is converted
							// with getHeapSizeAsInt or getPoolSizeAsInt.
							theHeapSize = theLoadModuleMO.getOseProgramHeapSize(null);
						} else {
							theHeapSize = theLoadModuleInformation.getHeapSizeAsInt();
						}
						
						/*
						 * Get Pool size
						 */
						if (theLoadModuleInformation.getPoolSize() == null || theLoadModuleInformation.getPoolSize().equals(EMPTY_STRING)) {
							thePoolSize = theLoadModuleMO.getOseProgramPoolSize(null);
						} else {
							thePoolSize = theLoadModuleInformation.getPoolSizeAsInt();
						}	
					
						/*
						 * Get program instances
						 */
						if (theLoadModuleInformation.getProgramInstances() == null) {
							// A null program instances string becomes a ProgramInstances built
							// from the empty string, so contains() always has an object on which
							// to call equals.
							theProgInstances = new ProgramInstances(EMPTY_STRING);
						} else {
							theProgInstances = new ProgramInstances(theLoadModuleInformation.getProgramInstances());
						}
						
						/*
						 * Get lm product numbers
						 */
						theProductNumber = null;
						theProductRevision = null;
						// The choice between optional and plain product getters here depends on
						// SU_5 support in the load module handler, not on the SU_3 check used for
						// PIU types.
						if (ServiceFinder.getLoadModuleMO_HandlerInterface().isSU_VersionSupported("SU_5")) {
							theProductNumber = theLoadModuleMO.getProductNumberOpt(null);
							theProductRevision = theLoadModuleMO.getProductRevisionOpt(null);
						} else {
							theProductNumber = StringHandler.optimize(theLoadModuleMO.getProductNumber(null));
							theProductRevision = StringHandler.optimize(theLoadModuleMO.getProductRevision(null));
						}
						
						/*
						 * Create new LoadModuleRefInformation
						 */
						theValidLoadModuleRefInformation = 	new LoadModuleRefInformation(theProductNumber,
																							theProductRevision,
																							theLoadModuleMO.getProductName(null),
																							theLoadModuleMO.getProductionDate(null),
																							theLoaderType,
																							theLoaderName,
																							theLoaderInformation,
																							theLoadModuleMO.getLoadModuleFilePath(null),
																							theLoadClass,
																							theHeapSize,
																							thePoolSize,
																							theProgInstances);
						
						// Added to a HashSet, so two load modules that yield equal refs appear
						// only once.
						theValidLoadModuleInformations.add(theValidLoadModuleRefInformation);
					}
				}
			}
			
			if (Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20,
							"filterLM_Refs(TagAndLoadModuleInformation aPiuTypeTagAndLoadModuleInformation)",
							"RETURNS - theValidLoadModuleInformations: " + theValidLoadModuleInformations);
			}
			return theValidLoadModuleInformations;
		} catch (Throwable ex) {
			Trace.error(getClass(),
						"filterLM_Refs(TagAndLoadModuleInformation aPiuTypeTagAndLoadModuleInformation, ProgramConfigurationInformations aPiuTypeProgramConfigurations)\n\taPiuTypeTagAndLoadModuleInformation: " + aPiuTypeTagAndLoadModuleInformation +
						"\n\taPiuTypeProgramConfigurations: " + aPiuTypeProgramConfigurations, "Throwable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Returns the tag of the first configuration, in iterator order, whose subparent LDN is null
	 * or empty, and -1 when there is none, including for an empty collection. Unlike the other
	 * methods it has no try/catch, so an error while iterating propagates unwrapped.
	 */
	public int getTagWhereSubparentLdnIsEmptyString(ProgramConfigurationInformations aProgramConfigurationInformations) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						"getTagWhereSubparentLdnIsEmptyString(ProgramConfigurationInformations aProgramConfigurationInformations)",
						"aProgramConfigurationInformations: " + aProgramConfigurationInformations);
		}
		ProgramConfigurationInformation programConfigurationInformation = null;
		Iterator programConfigurationInformationsIter = aProgramConfigurationInformations.iterator();
		int theLoadModuleTag = -1;
		
		while (programConfigurationInformationsIter.hasNext()) {
			programConfigurationInformation = (ProgramConfigurationInformation)programConfigurationInformationsIter.next();
			
			// The null check comes first, so equals is never called on a null LDN.
			if (programConfigurationInformation.getSubparentLDN() == null || programConfigurationInformation.getSubparentLDN().equals(EMPTY_STRING)) {
				theLoadModuleTag = programConfigurationInformation.getTag();
				break;
			}
		}
		
		return theLoadModuleTag;
	}
	
	
	/**
	 * Flattens containers into a single HashSet of LoadModuleInformation objects: a container with
	 * only one item contributes its first, and any other contributes every item from its iterator.
	 * Items equal by equals() appear once, and an empty input gives an empty set.
	 */
	private Collection convertToLoadModuleInformations(Collection aLoadModuleInformationContainers)
																							throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),
						20,
						"convertToLoadModuleInformations(Collection aLoadModuleInformationContainers)",
						"aLoadModuleInformationContainers: " + aLoadModuleInformationContainers);
		}
		try {
			Collection theLoadModuleInformations = new HashSet();
			LoadModuleInformationsContainer theLoadModuleInformationsContainer = null;
			Iterator containerIter = aLoadModuleInformationContainers.iterator();
			Iterator infoIter = null;
			
			while (containerIter.hasNext()) {
				theLoadModuleInformationsContainer = (LoadModuleInformationsContainer)containerIter.next();
				
				if (theLoadModuleInformationsContainer.containsOnlyOneLoadModuleInformation()) {
					theLoadModuleInformations.add(theLoadModuleInformationsContainer.getFirstLoadModuleInformation());
				} else {
					infoIter = theLoadModuleInformationsContainer.getAllLoadModuleInformationIter();
					
					while (infoIter.hasNext()) {
						theLoadModuleInformations.add(infoIter.next());
					}
				}
			}
			
			return theLoadModuleInformations;
		} catch (Throwable ex) {
			Trace.error(getClass(),
						"convertToLoadModuleInformations(Collection aLoadModuleInformationContainers)" + 
						"\n\taLoadModuleInformationContainers: " + aLoadModuleInformationContainers,
						"Throwable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	
	/**
	 * Collects the union of repertoire MOs over every SW allocation MO connected to the slot; the
	 * HashSet drops repertoires shared by several allocations. A slot with no connected
	 * allocations yields an empty set.
	 */
	private Collection getRepertoireMosConnectedTo(SlotMoSU_Access aSlotMo) throws ProgramConfigurationException {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getRepertoireMosConnectedTo(SlotMoSU_Access aSlotMo)", "aSlotMo: " + aSlotMo);
		}
		try {
			SwAllocationMoSU_Access[] swAllocationMos = ServiceFinder.getSlotMO_HandlerInterface().getConnectedSwAllocations(aSlotMo);
			SwAllocationMO_HandlerInterface swAllocationMO_Handler = ServiceFinder.getSwAllocationMO_HandlerInterface();
			Collection theRepertoireMos = new HashSet();
			
			for (int index = 0; index < swAllocationMos.length; index++) {
				/*
				 * Get repertoire MOs
				 */
				theRepertoireMos.addAll(swAllocationMO_Handler.getRepertoiresMosConnectedToSwAllocation(swAllocationMos[index]));
			}
			
			if (Trace.valid(getClass(), 21)) {
				Trace.debug(getClass(), 21, "getRepertoireMosConnectedTo(SlotMoSU_Access aSlotMo)", "RETURNS - theRepertoireMos: " + theRepertoireMos);
			}
			
			return theRepertoireMos;
		} catch (Throwable ex) {
			Trace.error(getClass(), "getRepertoireMosConnectedTo(SlotMoSU_Access aSlotMo)" + "\n\taSlotMo: " + aSlotMo, "Throwable caught", ex);
			throw new ProgramConfigurationException(ex.toString());
		}
	}
	
	/*
	 * Get the load module refs of a piu type within the given repertoires
	 */
	private Collection getLoadModuleRefs(	PiuTypeMoSU_Access aPiuTypeMo,
											Collection aRepertoireMOs) 
																		throws ReconfigureProgramsException {
		// Built once and reused by both the debug and the error trace.
		final String theMethodSignature = "getLoadModuleRefs(PiuTypeMoSU_Access aPiuTypeMo, Collection aRepertoireMOs)";
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
						theMethodSignature,
						"aPiuTypeMo: " + aPiuTypeMo + "\n\taRepertoireMOs: " + aRepertoireMOs);
		}
		try {	
			
			ProgramConfigurationInformations programConfigurations =
					ServiceFinder.getPiuTypeMO_HandlerInterface().getProgramConfigurations(aPiuTypeMo, null);
			// A PIU type with no program configurations gets an empty HashSet at once, without
			// asking the repertoire handler.
			if (programConfigurations.isEmpty()) {
				return new HashSet();
			}
			
			// Requests load module data for this PIU type across all the given repertoires,
			// limited to the tags of its program configurations; filterLM_Refs then narrows this
			// to a single tag.
			TagAndLoadModuleInformation theTagAndLoadModuleInformation =
					ServiceFinder.getRepertoireMO_HandlerInterface().getLoadModuleInformations(aRepertoireMOs,
																							aPiuTypeMo,
																							programConfigurations.getTagsAsStrings());	
			Collection theLoadModuleInformations = null;
			theLoadModuleInformations = filterLM_Refs(theTagAndLoadModuleInformation, programConfigurations);
			
			if (Trace.valid(getClass(), 21)) {
				Trace.debug(getClass(), 21, theMethodSignature,
							"RETURNS - theLoadModuleInformations: " + theLoadModuleInformations);
			}
			return theLoadModuleInformations; 
		} catch (Throwable ex) {
			Trace.error(getClass(), theMethodSignature,
						"Throwable caught.\n\taRepertoireMOs: " + aRepertoireMOs +
						"\n\taPiuTypeMo: " + aPiuTypeMo +
						"\n\tOrigin Exception:" + ex, ex);
			// Failures leave here as ReconfigureProgramsException;
			// collectFTC_OaM_PiuTypeLoadModuleRefInformation catches them and rethrows them as
			// ProgramConfigurationException.
			throw new ReconfigureProgramsException(ex.toString());
		}
	}
}
