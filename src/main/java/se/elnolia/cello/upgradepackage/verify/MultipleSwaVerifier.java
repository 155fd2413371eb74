/*
 * Collects, for each upgradeable unit configured with more than one software allocation and for
 * each empty slot the slot handler reports, the repertoires each allocation is to be connected to
 * and the PIU type product numbers and revisions each repertoire supports. initiateValidation
 * builds a UcfDataContainer from this, and the two check methods then read only that container.
 * getInconsistentPiuTypeLoadLists flags repertoires within one allocation whose PIU type sets
 * differ. getOverlappingPiuTypeDefinitions flags repertoires in different allocations of the same
 * unit that share PIU types. Both checks return a set holding one report object per unit that has
 * findings.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.MultipleSwAllocationsAllowed;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.proxy.repertoire.RepertoiresProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRequestEvent;

/**
 * The class has no fields, so one instance can serve any number of calls; all state between the
 * steps travels in the returned UcfDataContainer.
 */
public class MultipleSwaVerifier {

	/**
	 * Walks every unit from getUpgradeableUnitsWithMultipleSWA and every allocation on it, asks
	 * the allocation handler which repertoires that allocation will be connected to, and looks up
	 * each repertoire's PIU type references through the proxy. It then stores one entry of unit,
	 * allocation, repertoire name and product numbers per repertoire. If no unit qualifies, an
	 * empty container is returned; exceptions from the handler or the proxy propagate unchanged.
	 */
	public UcfDataContainer initiateValidation(Collection anRepertoireReplacementData, HashSet anRepertoireNamesInUCF, RepertoiresProxyInterface aRepertoireProxy)
		throws VerifyUpgradeException, MoAccessException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"initiateValidation(Collection anRepertoireReplacementData, HashSet anRepertoireNamesInUCF, RepertoiresProxyInterface aRepertoireProxy)",
					new StringBuffer().append("anRepertoireReplacementData: ").append(anRepertoireReplacementData).append("\n\tanRepertoireNamesInUCF: ").append(
							anRepertoireNamesInUCF).append("\n\taRepertoireProxy: ").append(aRepertoireProxy).toString());
		}

		UcfDataContainer theUCF_DataContainer = new UcfDataContainer();

		SwAllocationMO_HandlerInterface aSwAllocationMO_HandlerInterface = ServiceFinder
				.getSwAllocationMO_HandlerInterface();
		// The units come from a HashSet iterator, so the order in which units are added to the
		// container is unspecified.
		Iterator anUpgradeableUnitsIterator = getUpgradeableUnitsWithMultipleSWA();
		while (anUpgradeableUnitsIterator.hasNext()) {
			// The cast holds for configured PIUs because they were filtered by instanceof; empty
			// slots from the slot handler must also implement MultipleSwAllocationsAllowed or this
			// line throws ClassCastException.
			MultipleSwAllocationsAllowed anUpgradeableUnit = (MultipleSwAllocationsAllowed) anUpgradeableUnitsIterator.next();

			
			// Fetch all swAllocations
			
			
			
			ManagedObject[] swaMos = anUpgradeableUnit
				.getSwAllocations(null);
			// The handler receives the replacement data and the UCF repertoire names unchanged for
			// every allocation, so the repertoire list depends only on the allocation passed in.
			for (int i = 0; i < swaMos.length; i++) {
				
				// Fetch repertoires to be connected
				
				
				

				ArrayList theRepertoireNames = new ArrayList(
					aSwAllocationMO_HandlerInterface.getRepertoiresToBeConnected((SwAllocationMoSU_Access) swaMos[i],
						anRepertoireReplacementData, anRepertoireNamesInUCF));

				// A repertoire name that appears more than once in the handler's result is looked
				// up and added once per appearance.
				for (Iterator anIterator = theRepertoireNames.iterator(); anIterator.hasNext();) {
					String theRepertoireName = (String) anIterator.next();

					ProductNumbersAndRevisions theProductNumbersAndRevisions = aRepertoireProxy
						.getProductNumbersAndRevisionsOfPiuTypeRefs(theRepertoireName);

					// The later checks get the name back from the same unit, allocation and
					// product numbers through getRepertoireName, so all three must be passed
					// exactly as fetched here.
					theUCF_DataContainer.add(anUpgradeableUnit, (SwAllocationMoSU_Access) swaMos[i], theRepertoireName, theProductNumbersAndRevisions);

					// The level check comes first so the message string is built only when tracing
					// at level 20 is enabled.
					if (Trace.valid(getClass(), 20)) {
						Trace.debug(getClass(), 20, "initiateValidation(..)", new StringBuffer().append("Adding UpgradeableUnit: ").append(
								anUpgradeableUnit.getLocalDistinguishedName()).append(", SwAllocation: ").append((SwAllocationMoSU_Access) swaMos[i]).append(
								", RepertoireName: ").append(theRepertoireName).append(", ProductNumbersAndRevisions: ").append(
								theProductNumbersAndRevisions.toString()).toString());
					}
				}
			}
		}

		return theUCF_DataContainer;
	}

	/**
	 * Within each allocation, compares every repertoire's PIU type set with every repertoire's
	 * set, itself included, in both orders. A pair counts as inconsistent when either side has
	 * elements the other lacks. For example, with A supporting {X, Y} and B supporting {X}, the
	 * pair (A, B) adds A, and the later pair (B, A) adds B. aVerifyRequestEvent is used only in
	 * the trace output.
	 */
	public Collection getInconsistentPiuTypeLoadLists(VerifyRequestEvent aVerifyRequestEvent,
			UcfDataContainer anUCF_DataContainer) throws VerifyUpgradeException {

		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"getInconsistentPiuTypeLoadLists(VerifyRequestEvent aVerifyRequestEvent, UcfDataContainer anUCF_DataContainer)",
							new StringBuffer().append("aVerifyRequestEvent: ").append(aVerifyRequestEvent).append("\n\tanUCF_DataContainer: ").append(
									anUCF_DataContainer).toString());
		}

		// One PiuTypeLoadListInformation is added per unit that has at least one failing
		// allocation; with no failures the result is an empty set.
		Collection theResult = new HashSet();

		for (Iterator theUpgradableUnitIterator = anUCF_DataContainer.getUpgradableUnitIterator(); theUpgradableUnitIterator
			.hasNext();) {
			MultipleSwAllocationsAllowed theUpgradableUnit = (MultipleSwAllocationsAllowed) theUpgradableUnitIterator
					.next();
			
			// Container that will store information about the failed SwAllocations for the corresponding UpgradableUnit
			PiuTypeLoadListInformation thePiuTypeLoadListInformation = new PiuTypeLoadListInformation(theUpgradableUnit);

			for (Iterator theSW_AllocationIterator = anUCF_DataContainer.getSwAllocationIterator(theUpgradableUnit); theSW_AllocationIterator
				.hasNext();) {
				// The set is created anew for each allocation so names never carry over between
				// allocations; being a HashSet, it keeps a repertoire flagged through several
				// pairs only once.
				HashSet theUnSupportedRepertoires = new HashSet();
				SwAllocationMoSU_Access theSW_Allocation = (SwAllocationMoSU_Access) theSW_AllocationIterator.next();

				for (Iterator theProductNumbersAndRevisionsIterator = anUCF_DataContainer
					.getProductNumbersAndRevisionIterator(theUpgradableUnit, theSW_Allocation); theProductNumbersAndRevisionsIterator
					.hasNext();) {

					ProductNumbersAndRevisions theProductNumbersAndRevisions = (ProductNumbersAndRevisions) theProductNumbersAndRevisionsIterator
							.next();

					for (Iterator theAnotherProductNumbersAndRevisionsIterator = anUCF_DataContainer
						.getProductNumbersAndRevisionIterator(theUpgradableUnit, theSW_Allocation); theAnotherProductNumbersAndRevisionsIterator
							.hasNext();) {

						ProductNumbersAndRevisions theAnotherProductNumbersAndRevisions = (ProductNumbersAndRevisions) theAnotherProductNumbersAndRevisionsIterator
								.next();

						if (!(theProductNumbersAndRevisions.getNotIncludedElements(theAnotherProductNumbersAndRevisions)
								.isEmpty())
								|| !(theAnotherProductNumbersAndRevisions.getNotIncludedElements(
										theProductNumbersAndRevisions).isEmpty())) {

							if (Trace.valid(getClass(), 22)) {
								Trace
										.debug(
												getClass(),
												22,
												"getInconsistentPiuTypeLoadLists(VerifyRequestEvent aVerifyRequestEvent, UcfDataContainer anUCF_DataContainer)",
												new StringBuffer().append("theAnotherProductNumbersAndRevisions: ").append(
														theAnotherProductNumbersAndRevisions).append(
														"theProductNumbersAndRevisions: ").append(
														theProductNumbersAndRevisions).append("theUnSupportedPiu(1): ").append(
														theProductNumbersAndRevisions.getNotIncludedElements(theAnotherProductNumbersAndRevisions)).append(
														"theUnSupportedPiu(2): ").append(
														theAnotherProductNumbersAndRevisions
																.getNotIncludedElements(theProductNumbersAndRevisions)).toString());

							}

							// Only the outer repertoire's name is added here; the inner one is
							// added when the loops later visit the same pair with roles swapped.
							theUnSupportedRepertoires.add(anUCF_DataContainer.getRepertoireName(theUpgradableUnit,
									theSW_Allocation, theProductNumbersAndRevisions));

							// When the outer set is empty, the inner repertoire's name is added in
							// the same step instead of waiting for the swapped pair.
							if (theProductNumbersAndRevisions.isEmpty()) {
								theUnSupportedRepertoires.add(anUCF_DataContainer.getRepertoireName(theUpgradableUnit,
										theSW_Allocation, theAnotherProductNumbersAndRevisions));
							}
						}
					}
				}

				// An allocation is recorded only when at least one of its repertoires was flagged,
				// so consistent allocations leave no trace in the report.
				if (!theUnSupportedRepertoires.isEmpty()) {
					
					thePiuTypeLoadListInformation.addSwa(theSW_Allocation, theUnSupportedRepertoires);

										
					if (Trace.valid(getClass(), 20)) {
						Trace.debug(
								getClass(),
								20,
								"getInconsistentPiuTypeLoadLists(VerifyRequestEvent aVerifyRequestEvent, UcfDataContainer anUCF_DataContainer)",
								new StringBuffer().append("Configuration fault, the following Repertoires: ").append(
										theUnSupportedRepertoires.toString()).append(" in SwAllocation: ").append(theSW_Allocation)
										.append(", UpgradeableUnit: ").append(theUpgradableUnit).append(
												" do not support the same set of PiuType's").toString());
					}
				}
			}

			// Only add the PiuTypeLoadListInformation for the UpgradeableUnit if it had any failed SwAllocations
			if (!thePiuTypeLoadListInformation.isEmpty()){
				// Units with no failing allocation are left out, so callers can treat a non-empty
				// result as a configuration fault.
				theResult.add(thePiuTypeLoadListInformation);				
			}

		}
		return theResult;
	}

	/**
	 * For each unit, compares every allocation with every other allocation, and each repertoire
	 * set of the first with each repertoire set of the second, recording any non-empty result of
	 * getIncludedElements. Both orders of a pair are visited. For example, two allocations with
	 * two repertoires each give 2 ordered allocation pairs times 2 by 2 sets, that is 8
	 * comparisons, and any overlap is added twice, once per order.
	 */
	public Collection getOverlappingPiuTypeDefinitions(VerifyRequestEvent aVerifyRequestEvent,
			UcfDataContainer anUCF_DataContainer) throws VerifyUpgradeException {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"VerifyRequestEvent aVerifyRequestEvent, UcfDataContainer anUCF_DataContainer)",
					new StringBuffer().append("aVerifyRequestEvent: ").append(aVerifyRequestEvent).append(
							"\n\tanUCF_DataContainer: ").append(anUCF_DataContainer).toString());
		}

		HashSet theFailedSwAs = null;
		Collection theResult = new HashSet();

		for (Iterator theUpgradableUnitIterator = anUCF_DataContainer.getUpgradableUnitIterator(); theUpgradableUnitIterator
			.hasNext();) {
			MultipleSwAllocationsAllowed theUpgradableUnit = (MultipleSwAllocationsAllowed) theUpgradableUnitIterator
					.next();
			PiuTypeConfigOverlappInformation theOverlappingReportContainer = new PiuTypeConfigOverlappInformation(
					theUpgradableUnit);

			for (Iterator theSW_AllocationIterator1 = anUCF_DataContainer.getSwAllocationIterator(theUpgradableUnit); theSW_AllocationIterator1
				.hasNext();) {
				SwAllocationMoSU_Access theSW_Allocation1 = (SwAllocationMoSU_Access) theSW_AllocationIterator1
						.next();

				for (Iterator theSW_AllocationIterator2 = anUCF_DataContainer.getSwAllocationIterator(theUpgradableUnit); theSW_AllocationIterator2
					.hasNext();) {
					SwAllocationMoSU_Access theSW_Allocation2 = (SwAllocationMoSU_Access) theSW_AllocationIterator2
							.next();

					// The reference comparison skips pairing an allocation with itself, so only
					// PIU types shared across different allocations are reported here; differences
					// inside one allocation are the other check's concern.
					if (theSW_Allocation1 != theSW_Allocation2) {

						for (Iterator theProductNumbersAndRevisionsIterator1 = anUCF_DataContainer
							.getProductNumbersAndRevisionIterator(theUpgradableUnit, theSW_Allocation1); theProductNumbersAndRevisionsIterator1
							.hasNext();) {

							ProductNumbersAndRevisions theProductNumbersAndRevisions1 = (ProductNumbersAndRevisions) theProductNumbersAndRevisionsIterator1
									.next();

							for (Iterator theProductNumbersAndRevisionsIterator2 = anUCF_DataContainer
								.getProductNumbersAndRevisionIterator(theUpgradableUnit, theSW_Allocation2); theProductNumbersAndRevisionsIterator2
								.hasNext();) {

								ProductNumbersAndRevisions theProductNumbersAndRevisions2 = (ProductNumbersAndRevisions) theProductNumbersAndRevisionsIterator2
										.next();

								ProductNumbersAndRevisions theOverLappingPiusProductNumbersAndRevisions = theProductNumbersAndRevisions1
										.getIncludedElements(theProductNumbersAndRevisions2);

								if (!theOverLappingPiusProductNumbersAndRevisions.isEmpty()) {
									// The report keeps both allocations, both repertoire names and
									// the shared product numbers, so the fault can be traced to
									// the exact pair of repertoires.
									theOverlappingReportContainer.add(theSW_Allocation1, anUCF_DataContainer
											.getRepertoireName(theUpgradableUnit, theSW_Allocation1,
													theProductNumbersAndRevisions1), theSW_Allocation2,
											anUCF_DataContainer.getRepertoireName(theUpgradableUnit,
													theSW_Allocation2, theProductNumbersAndRevisions2),
											theOverLappingPiusProductNumbersAndRevisions);

									
									if (Trace.valid(getClass(), 20)) {
										Trace.debug(
												getClass(),
												20,
												"getOverlappingPiuTypeDefinitions(...)",
												new StringBuffer().append("Configuration fault, UpgradeableUnit: ").append(
														theUpgradableUnit).append(", SwAllocation: ").append(theSW_Allocation1).append(
														", Repertoire: ").append(
														anUCF_DataContainer.getRepertoireName(theUpgradableUnit,
																theSW_Allocation1, theProductNumbersAndRevisions1)).append(
														" and SwAllocation: ").append(theSW_Allocation2).append(", Repertoire: ").append(
														anUCF_DataContainer.getRepertoireName(theUpgradableUnit,
																theSW_Allocation2, theProductNumbersAndRevisions2))
														.append(" contains the same PiuType definition. ").append(
																"The common PiuType definitions are: ").append(
																theOverLappingPiusProductNumbersAndRevisions.toString()).toString());
									}
								}
							}
						}
					}
				}
			}

			// Only add the PiuTypeConfigOverlappInformation for the UpgradeableUnit if it had any failed SwAllocations
			if (!theOverlappingReportContainer.isEmpty()){
				// As in the consistency check, a unit appears in the result only when at least one
				// overlap was found for it.
				theResult.add(theOverlappingReportContainer);				
			}
		}
		// An empty set means no unit has PIU types defined in more than one allocation.
		return theResult;
	}

	
	/**
	 * Locates the UpgradeablePIU's that can have multiple SWAs
	 * 
	 * @return an iterator over the found UpgradeablePIU's and empty slots
	 * @throws MoAccessException
	 */
	private Iterator getUpgradeableUnitsWithMultipleSWA() throws MoAccessException {

		// Fetches all configured PIUs from the PIU handler and keeps those that implement
		// MultipleSwAllocationsAllowed and hold more than one allocation, then adds the empty
		// slots reported by the slot handler.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getUpgradeableUnitsWithMultipleSWA()");
		}

		// Fetch all configured UpgradeablePIUs
		
		
		
		
		Collection theUpgradeablePIUs = ServiceFinder.getUpgradeablePIU_HandlerInterface()
				.getAllConfiguredUpgradeablePIUs();

		// Extract all UpgradeableUnits with multiple swaCapable
		// and empty slots that can host a PIUs with multipleSWAs

		Collection theResult = new HashSet();
		MultipleSwAllocationsAllowed theUpgradeablePIU = null;
		GenericUpgradeablePlugInUnit theCopyOfUpgradeablePIU = null;


				
		// If a NoClassDefFoundError occurs, units already added are kept and the method returns
		// that partial set instead of failing; when the error occurs inside the loop, the empty
		// slots are not added.
		try {
			for (Iterator pluggedUnitsIt = theUpgradeablePIUs.iterator(); pluggedUnitsIt.hasNext();) {
				theCopyOfUpgradeablePIU = (GenericUpgradeablePlugInUnit) pluggedUnitsIt.next();
				// PIUs that do not implement the interface are only traced and skipped, so they
				// never reach the cast in initiateValidation.
				if (theCopyOfUpgradeablePIU instanceof MultipleSwAllocationsAllowed) {
					theUpgradeablePIU = (MultipleSwAllocationsAllowed) theCopyOfUpgradeablePIU;

					// A unit that allows several allocations but holds only one or none is not
					// included, so the checks see only units actually configured with several.
					if (configuredWithMultipleSWA(theUpgradeablePIU)) {
						// UpgradeablePIU is configured with multiple SWA
						theResult.add(theUpgradeablePIU);

						if (Trace.valid(getClass(), 20)) {
							Trace.debug(getClass(), 20, "getUpgradeableUnitsWithMultipleSWA()",
									new StringBuffer().append("Adding MultipleSwAllocationsAllowed: ").append(
											theUpgradeablePIU.getLocalDistinguishedName()).toString());
						}
					}
				} else {
					if (Trace.valid(getClass(), 20)) {
						Trace.debug(getClass(), 20, "getUpgradeableUnitsWithMultipleSWA()",
								new StringBuffer().append("The PIU: ").append(
										theCopyOfUpgradeablePIU.getLocalDistinguishedName()).append(
										", is not of type MultipleSwAllocationsAllowed").toString());
					}
				}
			}
						
			// Empty slots are added without the allocation count check applied to PIUs above.
			theResult.addAll(ServiceFinder.getSlotMO_HandlerInterface().getAllEmptySlotsWithMultipleSwAllocations());

		} catch (NoClassDefFoundError e) {
			// Catch if UpgradeablePIU isn't compatible with GenericUpgradeablePlugInUnit //
			Trace.warning(getClass(), "getUpgradeableUnitsWithMultipleSWA()", new StringBuffer().append(
					"Throwable caught.\n\tCouldn't get the required information due to the "
							+ "GenericUpgradeablePlugInUnit was not compatible \n\tThrowable data: ").append(e)
					.toString());
		}

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getUpgradeableUnitsWithMultipleSWA()", new StringBuffer()
					.append("Total size: ").append(theResult.size()).toString());
		}

		// Because the result is a HashSet, an object returned by both handlers, or twice by one,
		// appears only once in the iteration.
		return theResult.iterator();
	}

	/**
	 * Checks if the supplied anUpgradeableUnit is configured with multiple hosted SWAs.
	 * 
	 * @param anUpgradeableUnit
	 * @return true, if the supplied anUpgradeableUnit is configured with multiple hosted SWAs, false otherwise.
	 * @throws MoAccessException
	 */
	private boolean configuredWithMultipleSWA(MultipleSwAllocationsAllowed anUpgradeableUnit)
			throws MoAccessException {

		// Calls getSwAllocations(null) in the same way initiateValidation does, so this count
		// matches the allocations the validation later walks.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"configuredWithMultipleSWA(MultipleSwAllocationsAllowed anUpgradeableUnit)", new StringBuffer()
							.append("anUpgradeableUnit: ").append(anUpgradeableUnit).toString());
		}

		// If the UpgradeablePIU has multiple hosted SWAs the UpgradeablePIU is configured with
		// Multiple SWA. The operation getSwAllocations() returns all configured SWAs
		ManagedObject[] theSwAllocationMos = anUpgradeableUnit.getSwAllocations(null);
		// Strictly more than one is required: two allocations give true, while one or none give
		// false.
		if (theSwAllocationMos.length > 1)
			return true;
		else
			return false;
	}
}
