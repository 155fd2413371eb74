/*
 * Checks whether running a LoadJava AUE in the FROM state would force a JVM restart. It parses an
 * upgrade package's control file and walks the FROM-state reboot-JVM steps of the first valid
 * upgrade sequence. Each public entry point parses the file through
 * getDocumentObjectProxyInterface and looks up a sequence by label. For each step it applies an
 * ordered chain of checks: forced mopplet usage, base class path, heap size, removed Java load
 * modules on the current class path, and added load modules without a dynamic class name. Private
 * helpers turn failures into VerifyRequestException, and the public methods catch those exceptions
 * and return what was collected so far.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.SupportedUpgradeTypesStatusDataName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductNumberAndRevisionInterface;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.sudom.proxy.OptimizedDocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.RebootJvmUpgradeInfo;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxyInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.rebootjvmupgrade.JvmUpdateHandler;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

//======================================
public class NoRestartDueToLoadJavaAUE_Verifier {

	//*****************************************************************************************************

	public NoRestartDueToLoadJavaAUE_Verifier() {

	}	

	//*****************************************************************************************************

	/**
	 *
	 * Stateless method.
	 */
	public Collection verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation) {
		// Entry trace at level 20; the check comes first so the long string is only built when
		// that trace level is enabled.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
							"anUP_ProductNumber: " + anUP_ProductNumber +
							"\n\tanUP_ProductRevision: " + anUP_ProductRevision +
							"\n\tanUCF_Path: " + anUCF_Path +
							"\n\taSupportedSequenceInformation: " + aSupportedSequenceInformation);
		}

		// Holds at most one element here, because only the first sequence of the single supported
		// type is examined.
		Collection theJvmRestartWillBeExecutedInfos = new LinkedList(); //The infos shall be ordered according to the order of upgrade sequences inside analysed upgrade package.

		try {
			// When the sequence is not supported, nothing is parsed and an empty collection is
			// returned.
			if (aSupportedSequenceInformation.isSupported()) {
				// Only the label of the first sequence is checked, so restart causes in later
				// valid sequences are not reported.
				JvmRestartWillBeExecutedInfo theJvmRestartWillBeExecutedInfo =
					verifyNoJvmRestartInFromState(getDocumentObjectProxyInterface(anUP_ProductNumber, anUP_ProductRevision, anUCF_Path),
								      null, //If null, the type-of-upgrade is not included in the textual message.
								      aSupportedSequenceInformation.getFirstSequenceInformation().label);
				// A null result means no FROM-state reboot JVM step of that sequence would restart
				// the JVM, so nothing is added.
				if (theJvmRestartWillBeExecutedInfo != null)
					theJvmRestartWillBeExecutedInfos.add(theJvmRestartWillBeExecutedInfo);	
			}
		} catch (VerifyRequestException e) { //Throwable has already been caught (=> trace indicating error has been done).
			// The exception ends the check; the message is traced at info level without the cause,
			// and the collection is returned as it stands, usually empty.
			Trace.info(this.getClass(), "verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
					 "Ignoring failure due to Throwable caught. Throwable info, see previous error.\n\tanUP_ProductNumber: " + anUP_ProductNumber
					 + "\n\tanUP_ProductRevision: " + anUP_ProductRevision
					 + "\n\tanUCF_Path: " + anUCF_Path
					 + "\n\taSupportedSequenceInformation: " + aSupportedSequenceInformation);
		}	catch (Throwable e) { //This should never happen...
			// Any other Throwable is traced as an error and also swallowed, so callers of this
			// method never receive an exception.
			Trace.error(this.getClass(), "verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
							"Ignoring failure due to Throwable caught." +
							"\n\tanUP_ProductNumber: " + anUP_ProductNumber +
							"\n\tanUP_ProductRevision: " + anUP_ProductRevision +
							"\n\tanUCF_Path: " + anUCF_Path +
							"\n\taSupportedSequenceInformation: " + aSupportedSequenceInformation, e);
		}

		// Exit trace at level 21 shows the returned collection.
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21, "verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, SupportedSequenceInformation aSupportedSequenceInformation)",
							"RETURNS - theJvmRestartWillBeExecutedInfos: " + theJvmRestartWillBeExecutedInfos);
		}

		return theJvmRestartWillBeExecutedInfos;
	}

	//*****************************************************************************************************

	/**
	 *
	 * Stateless method.
	 */
	public Collection verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
							"verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)",
							"anUP_ProductNumber: " + anUP_ProductNumber +
							"\n\tanUP_ProductRevision: " + anUP_ProductRevision +
							"\n\tanUCF_Path: " + anUCF_Path +
							"\n\taValidSequencesInformation: " + aValidSequencesInformation);
		}

		// LinkedList keeps insertion order, so the RebootNodeUpgrade result, if any, comes before
		// the Upgrade result.
		Collection theJvmRestartWillBeExecutedInfos = new LinkedList(); //The infos shall be ordered according to the order of upgrade sequences inside analysed upgrade package.

		try {
			// The control file is parsed once and the same proxy serves both upgrade types in the
			// loop below.
			OptimizedDocumentObjectProxyInterface theOptimizedDocumentObjectProxyInterface = getDocumentObjectProxyInterface(anUP_ProductNumber, anUP_ProductRevision, anUCF_Path);

			// The two arrays are parallel: index i pairs the enum used for the support query with
			// the status data name placed in the resulting message, so both must keep the same
			// length and order.
			TypeOfUpgrade[] theTypeOfUpgradeSequences = {TypeOfUpgrade.RebootNodeUpgrade, TypeOfUpgrade.Upgrade};
			String[] theTypeOfUpgrades = {SupportedUpgradeTypesStatusDataName.RebootNodeUpgrade.getValue(),
						      SupportedUpgradeTypesStatusDataName.Upgrade.getValue()};
			int theNumberOfTypeOfUpgradeSequences = theTypeOfUpgradeSequences.length;
			for (int i = 0; i < theNumberOfTypeOfUpgradeSequences; i++) {
				// Example: if only Upgrade is supported, i=0 is skipped, i=1 checks the first
				// Upgrade sequence, and the list holds at most one info whose type is the Upgrade
				// status name.
				if (aValidSequencesInformation.isSupported(theTypeOfUpgradeSequences[i])) {
					JvmRestartWillBeExecutedInfo theJvmRestartWillBeExecutedInfo =
						verifyNoJvmRestartInFromState(theOptimizedDocumentObjectProxyInterface, theTypeOfUpgrades[i],
									      aValidSequencesInformation.getSupportedSequenceInformation(theTypeOfUpgradeSequences[i]).getFirstSequenceInformation().label); //Only first valid upgrade sequence considered
					// Unsupported types and sequences without a restart cause add nothing, so the
					// list can hold zero, one or two infos.
					if (theJvmRestartWillBeExecutedInfo != null)
						theJvmRestartWillBeExecutedInfos.add(theJvmRestartWillBeExecutedInfo);
				}
			}
		} catch (VerifyRequestException e) { //Throwable has already been caught (=> trace indicating error has been done).
			// An exception in the second iteration leaves any info added in the first iteration in
			// the returned list.
			Trace.info(this.getClass(), "verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)",
					 "Ignoring failure due to Throwable caught. Throwable info, see previous error.\n\tanUP_ProductNumber: " + anUP_ProductNumber
					 + "\n\tanUP_ProductRevision: " + anUP_ProductRevision
					 + "\n\tanUCF_Path: " + anUCF_Path
					 + "\n\taValidSequencesInformation: " + aValidSequencesInformation);
		}	catch (Throwable e) { //This should never happen...
			Trace.error(this.getClass(), "verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)",
							"Ignoring failure due to Throwable caught." +
							"\n\tanUP_ProductNumber: " + anUP_ProductNumber +
							"\n\tanUP_ProductRevision: " + anUP_ProductRevision +
							"\n\tanUCF_Path: " + anUCF_Path +
							"\n\taValidSequencesInformation: " + aValidSequencesInformation, e);
		}

		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21, "verifyNoJvmRestartInFromState(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path, ValidSequencesInformation aValidSequencesInformation)",
							"RETURNS - theJvmRestartWillBeExecutedInfos: " + theJvmRestartWillBeExecutedInfos);
		}

		return theJvmRestartWillBeExecutedInfos;
	}

	//*****************************************************************************************************

	private OptimizedDocumentObjectProxyInterface getDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path) throws VerifyRequestException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "getDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path)",
							"anUP_ProductNumber: " + anUP_ProductNumber + "\n\tanUP_ProductRevision: " + anUP_ProductRevision + "\n\tanUCF_Path: " + anUCF_Path);
		}

		// Parses the control file of the given product number and revision, and returns the proxy
		// that the sequence and load module lookups are made on.
		try {
			// Only the UpgradeWindow, UpgradeSequence and LoadModule main elements are requested;
			// the checks below read upgrade sequences and load modules from this proxy.
			return UCF_ParserFacade.parseMainElementsOptimizedInterface(anUP_ProductNumber, anUP_ProductRevision, anUCF_Path,
										    new String[] {"UpgradeWindow", "UpgradeSequence", "LoadModule"},
										    false); 
		} catch (UpgradeControlFileParserException e) {
			// Parser failures are converted directly, without an error trace here.
			throw new VerifyRequestException(e.toString());
		} catch (Throwable e) { //This should never happen...
			// Unexpected Throwables are traced with their cause before being wrapped, so callers
			// only need to handle VerifyRequestException.
			Trace.error(this.getClass(), "getDocumentObjectProxyInterface(String anUP_ProductNumber, String anUP_ProductRevision, String anUCF_Path)",
							"Throwable caught." + "anUP_ProductNumber: " + anUP_ProductNumber +
							"\n\tanUP_ProductRevision: " + anUP_ProductRevision + "\n\tanUCF_Path: " + anUCF_Path, e);
			throw new VerifyRequestException(e.toString());
		}
	}

	//*****************************************************************************************************

	/**
	 *
	 * Method name ends with "InFromState" since analysis of RebootJvmUpgradeInfo in FROM state is done,
	 * i.e. not of any RebootJvmUpgradeInfo in TO state.
	 */
	private JvmRestartWillBeExecutedInfo verifyNoJvmRestartInFromState(OptimizedDocumentObjectProxyInterface anOptimizedDocumentObjectProxyInterface, //For de-facto FROM state
									   String aTypeOfUpgrade,
									   String anUpgradeSequenceLabel)
			throws VerifyRequestException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "verifyNoJvmRestartInFromState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aTypeOfUpgrade, String anUpgradeSequenceLabel)",
							"anOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface + "\n\taTypeOfUpgrade: " + aTypeOfUpgrade + "\n\tanUpgradeSequenceLabel: " + anUpgradeSequenceLabel);
		}

		// Returns the info for the first FROM-state reboot JVM step of the labelled sequence that
		// would cause a restart, or null if there is none.
		try {
			JvmRestartWillBeExecutedInfo theJvmRestartWillBeExecutedInfo = null;

			//------------------------------------------------------------------------------------------------- 
			//Get RebootJvmUpgradeSteps of given UpgradeSequence and check if LoadJava AUE will cause JVM restart in from state

			UpgradeSequenceProxyInterface theUpgradeSequenceProxyInterface = anOptimizedDocumentObjectProxyInterface.getUpgradeSequencesProxyInterface().getUpgradeSequenceProxyInterface(anUpgradeSequenceLabel);
			// An unknown label gives a null proxy, and the method then returns null as if no
			// restart would occur.
			if (theUpgradeSequenceProxyInterface != null) {
				Iterator theRebootJvmUpgradeInfosForFromState_Iterator = theUpgradeSequenceProxyInterface.getRebootJvmUpgradeInfosForFromState().iterator();
				RebootJvmUpgradeInfo theRebootJvmUpgradeInfo = null;

				// The load modules proxy is fetched once and shared by every step check in the
				// loop.
				LoadModulesProxyInterface theLoadModulesProxyInterface = anOptimizedDocumentObjectProxyInterface.getLoadModulesProxyInterface();

				// Stops at the first non-null result. Example: for steps A (no cause), B (heap
				// change) and C, A yields null, B yields an info, and C is never examined.
				while ((theJvmRestartWillBeExecutedInfo == null) && (theRebootJvmUpgradeInfosForFromState_Iterator.hasNext())) {
					theRebootJvmUpgradeInfo = (RebootJvmUpgradeInfo) theRebootJvmUpgradeInfosForFromState_Iterator.next();

					theJvmRestartWillBeExecutedInfo = verifyNoJvmRestartInFromState(theLoadModulesProxyInterface, aTypeOfUpgrade, anUpgradeSequenceLabel, theRebootJvmUpgradeInfo);
					//Stops at first RebootJvmUpgradeInfo in current sequence which will cause JVM restart when LoadJava AUE is executed 
				}
			}

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "verifyNoJvmRestartInFromState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aTypeOfUpgrade, String anUpgradeSequenceLabel)",
								"RETURNS - theJvmRestartWillBeExecutedInfo: " + theJvmRestartWillBeExecutedInfo);
			}

			return theJvmRestartWillBeExecutedInfo;

		} catch (VerifyRequestException e) { //Thrown by sub-methods
			// Rethrown unchanged, so the failure is not traced a second time.
			throw e;
		} catch (Throwable e) { //This should never happen...
			Trace.error(this.getClass(), "verifyNoJvmRestartInFromState(OptimizedDocumentObjectProxyInterface aOptimizedDocumentObjectProxyInterface, String aTypeOfUpgrade, String anUpgradeSequenceLabel)",
							"anOptimizedDocumentObjectProxyInterface: " + anOptimizedDocumentObjectProxyInterface +
							"\n\taTypeOfUpgrade: " + aTypeOfUpgrade +
							"\n\tanUpgradeSequenceLabel: " + anUpgradeSequenceLabel, e);
			// Other Throwables are traced here and wrapped, keeping VerifyRequestException the
			// only exception type that leaves this method.
			throw new VerifyRequestException(e.toString());
		}

	}

	//*****************************************************************************************************

	/**
	 *
	 * Method name ends with "InFromState" since analysis of RebootJvmUpgradeInfo in FROM state is done,
	 * i.e. not of any RebootJvmUpgradeInfo in TO state.
	 */
	private JvmRestartWillBeExecutedInfo verifyNoJvmRestartInFromState(LoadModulesProxyInterface aLoadModulesProxyInterface,
									   String aTypeOfUpgrade,
									   String anUpgradeSequenceLabel,
									   RebootJvmUpgradeInfo aRebootJvmUpgradeInfo)
			throws VerifyRequestException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
							"verifyNoJvmRestartInFromState(LoadModulesProxyInterface aLoadModulesProxyInterface, String aTypeOfUpgrade, String anUpgradeSequenceLabel, RebootJvmUpgradeInfo aRebootJvmUpgradeInfo)",
							"aLoadModulesProxyInterface: " + aLoadModulesProxyInterface +
							"\n\taTypeOfUpgrade: " + aTypeOfUpgrade +
							"\n\tanUpgradeSequenceLabel: " + anUpgradeSequenceLabel +
							"\n\taRebootJvmUpgradeInfo: " + aRebootJvmUpgradeInfo);
		}

		try {
			// Stays null unless a restart cause is found for this step.
			JvmRestartWillBeExecutedInfo theJvmRestartWillBeExecutedInfo = null;

			// The checks below form a precedence chain, and a later check is only evaluated when
			// every earlier one does not apply, so at most one reason is recorded per step.
			String theCurrentJvmRestartWillBeExecutedInfo_ExactReason = null;
			//------------------------------------------------------------------------------------------------- 
			//Forced mopplet usage handling

			if (aRebootJvmUpgradeInfo.getForcedMoppletUsage() != null) {
				// The presence of forcedMoppletUsage alone is enough, whatever its value.
				theCurrentJvmRestartWillBeExecutedInfo_ExactReason = "Attribute forcedMoppletUsage exists and is set to \"" + aRebootJvmUpgradeInfo.getForcedMoppletUsage() + "\"," +
										     "\n\ti.e. forced mopplet usage is required.";
			} else { //------------------------------------------------------------------------------------------------- 
				//Base class path handling	
				if (aRebootJvmUpgradeInfo.getBaseClassPath().equalsIgnoreCase("New")) { //Swap between Java env FROM => TO state means that class path change is required
					// Compared case-insensitively, so "new" and "NEW" also count as a class path
					// change.
					theCurrentJvmRestartWillBeExecutedInfo_ExactReason = "Attribute baseClassPath is set to \"" + aRebootJvmUpgradeInfo.getBaseClassPath() + "\"," +
											     "\n\ti.e. swap between Java environment FROM state and TO state will be executed," +
											     "\n\twhich means that change of class path is required.";
				} else {
					 //------------------------------------------------------------------------------------------------- 
					//Java heap size handling
					if (aRebootJvmUpgradeInfo.getJavaHeapSize() != null) { //Optional   
						// Once javaHeapSize is present, only the heap check decides: if the size
						// is unchanged, no reason is set and the removed and added load module
						// checks are skipped for this step.
						if (isJavaHeapSizeToBeChanged(aRebootJvmUpgradeInfo.getJavaHeapSize())) { //If true then change of heap size <=> JVM restart which means that LoadJava AUE will cause JVM restart when performed in from state.
							theCurrentJvmRestartWillBeExecutedInfo_ExactReason = "Attribute javaHeapSize is set to \"" + aRebootJvmUpgradeInfo.getJavaHeapSize() + "\",\n\ti.e. change of java heap size is required.";
						}
					} else {
 						//------------------------------------------------------------------------------------------------- 
						//CXC (LM type JAVA) removal handling 	
						Collection theRefsOfLMsIncludedInCurrentClassPath = extractRefsOfLMsIncludedInCurrentClassPath(aRebootJvmUpgradeInfo.getRemoveJavaLMs());
						// Example: if two RemoveJavaLM references are given and one of them has a
						// file on the current class path, the list holds that one reference and it
						// is quoted in the reason.
						if (!theRefsOfLMsIncludedInCurrentClassPath.isEmpty()) { //Some of Java load modules included in current class path => class path change required!
							theCurrentJvmRestartWillBeExecutedInfo_ExactReason = "File path(s) of load module(s) referenced in RemoveJavaLM element(s) are included in current class path," +
													     "\n\ti.e. change of class path is required." +
													     "\n\tReferenced load modules with file path(s) that are included in current class path: " +
													     theRefsOfLMsIncludedInCurrentClassPath;
						} else { //------------------------------------------------------------------------------------------------- 	
							//CXC installation handling - doesn't affect class path if dynamic class loading is supported
							Collection theRefsOfLMsNotSupportingDynamicClassLoading = extractRefsOfLMsNotSupportingDynamicClassLoading(aLoadModulesProxyInterface, aRebootJvmUpgradeInfo.getAddJavaLMs());
							// Added load modules only matter when they lack a dynamic class name,
							// because otherwise they can be loaded without changing the class
							// path.
							if (!theRefsOfLMsNotSupportingDynamicClassLoading.isEmpty()) { //At least one load module does NOT support dynamic class loading-> class path change required!
								theCurrentJvmRestartWillBeExecutedInfo_ExactReason = "Load module(s) referenced in AddJavaLM element(s) do NOT support dynamic class loading,\n\ti.e. change of class path is required." +
														     "\n\tReferenced load module(s) not supporting dynamic class loading: " +
														     theRefsOfLMsNotSupportingDynamicClassLoading;
							}
						}
					}
				}
			}

			// The step label is recorded so the message can name the exact step that causes the
			// restart.
			if (theCurrentJvmRestartWillBeExecutedInfo_ExactReason != null) { //Some reason found when analysing current RebootJvmUpgradeInfo of current FROM upgrade sequence => initialise theJvmRestartWillBeExecutedInfo:
 
				theJvmRestartWillBeExecutedInfo = new JvmRestartWillBeExecutedInfo(aTypeOfUpgrade,
																		   anUpgradeSequenceLabel,
																		   aRebootJvmUpgradeInfo.getStepLabel(),
																		   theCurrentJvmRestartWillBeExecutedInfo_ExactReason);
			}

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "verifyNoJvmRestartInFromState(LoadModulesProxyInterface aLoadModulesProxyInterface, String aTypeOfUpgrade, String anUpgradeSequenceLabel, RebootJvmUpgradeInfo aRebootJvmUpgradeInfo)",
								"RETURNS - theJvmRestartWillBeExecutedInfo: " + theJvmRestartWillBeExecutedInfo);
			}

			return theJvmRestartWillBeExecutedInfo;

		} catch (VerifyRequestException e) { //Thrown by sub-methods 
			// Exceptions from the helper methods pass through unchanged; anything else is traced
			// and wrapped below.
			throw e;
		} catch (Throwable e) { //This should never happen...
			Trace.error(this.getClass(), "verifyNoJvmRestartInFromState(LoadModulesProxyInterface aLoadModulesProxyInterface, String aTypeOfUpgrade, String anUpgradeSequenceLabel, RebootJvmUpgradeInfo aRebootJvmUpgradeInfo)",
							"aLoadModulesProxyInterface: " + aLoadModulesProxyInterface + "\n\taRebootJvmUpgradeInfo: " + aRebootJvmUpgradeInfo, e);
			throw new VerifyRequestException(e.toString());
		}

	}

	//*****************************************************************************************************

	private boolean isJavaHeapSizeToBeChanged(Integer aRequestedJavaHeapSize) throws VerifyRequestException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "isJavaHeapSizeToBeChanged(Integer aRequestedJavaHeapSize)",
							"aRequestedJavaHeapSize: " + aRequestedJavaHeapSize + " (kBytes)");
		}

		try {
			// A new JvmUpdateHandler is created for each call and decides whether the requested
			// size, in kBytes according to the trace, differs enough to need a change.
			boolean theIsJavaHeapSizeToBeChanged = (new JvmUpdateHandler()).isJavaHeapToBeChanged(aRequestedJavaHeapSize);

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "isJavaHeapSizeToBeChanged(Integer aRequestedJavaHeapSize)",
								"RETURNS - theIsJavaHeapSizeToBeChanged: " + theIsJavaHeapSizeToBeChanged);
			}

			return theIsJavaHeapSizeToBeChanged;
		} catch (Throwable e) { //This should never happen...
			Trace.error(this.getClass(), "isJavaHeapSizeToBeChanged(Integer aRequestedJavaHeapSize)",
							"aRequestedJavaHeapSize: " + aRequestedJavaHeapSize + " (kBytes)", e);
			// Any failure in that decision is wrapped, which also ends the step loop and the whole
			// verification.
			throw new VerifyRequestException(e.toString());
		}
	}

	//*****************************************************************************************************

	/**
	 *
	 * Returns the references whose load module has no dynamic class name.
	 */
	private Collection extractRefsOfLMsNotSupportingDynamicClassLoading(LoadModulesProxyInterface aLoadModulesProxyInterface, Collection aProductNumberAndRevisionInterfaces)
			throws VerifyRequestException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "extractRefsOfLMsNotSupportingDynamicClassLoading(LoadModulesProxyInterface aLoadModulesProxyInterface, Collection aProductNumberAndRevisionInterfaces)",
							"aLoadModulesProxyInterface: " + aLoadModulesProxyInterface + "\n\taProductNumberAndRevisionInterfaces: " + aProductNumberAndRevisionInterfaces);
		}

		try {
			// Keeps the input order of the references that fail the check.
			Collection theRefsOfLMsNotSupportingDynamicClassLoading = new LinkedList();

			Iterator theProductNumberAndRevisionInterfaces_Iterator = aProductNumberAndRevisionInterfaces.iterator();
			ProductNumberAndRevisionInterface theProductNumberAndRevisionInterface = null;
			String theLM_FilePath = null;
			while (theProductNumberAndRevisionInterfaces_Iterator.hasNext()) {
				theProductNumberAndRevisionInterface = (ProductNumberAndRevisionInterface) theProductNumberAndRevisionInterfaces_Iterator.next();

				// Each reference is resolved to its load module by product number and revision; a
				// null dynamic class name marks it as not supporting dynamic class loading.
				// Example: for references X and Y where only Y has a dynamic class name, the
				// result is [X].
				if (aLoadModulesProxyInterface.getLoadModuleProxyInterface(theProductNumberAndRevisionInterface.getProductNumber(), theProductNumberAndRevisionInterface.getRevision()).getDynamicClassName() == null) {	 
					theRefsOfLMsNotSupportingDynamicClassLoading.add(theProductNumberAndRevisionInterface);
				}
			}

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "extractRefsOfLMsNotSupportingDynamicClassLoading(LoadModulesProxyInterface aLoadModulesProxyInterface, Collection aProductNumberAndRevisionInterfaces)",
								"RETURNS - theRefsOfLMsNotSupportingDynamicClassLoading: " + theRefsOfLMsNotSupportingDynamicClassLoading);
			}		

			return theRefsOfLMsNotSupportingDynamicClassLoading;
		} catch (Throwable e) { //This should never happen...
			Trace.error(this.getClass(), "extractRefsOfLMsNotSupportingDynamicClassLoading(LoadModulesProxyInterface aLoadModulesProxyInterface, Collection aProductNumberAndRevisionInterfaces)",
							"aLoadModulesProxyInterface: " + aLoadModulesProxyInterface + "\n\taProductNumberAndRevisionInterfaces: " + aProductNumberAndRevisionInterfaces, e);
			// A failed lookup for any reference discards the partial result and wraps the cause.
			throw new VerifyRequestException(e.toString());
		}
	}

	//*****************************************************************************************************

	private Collection extractRefsOfLMsIncludedInCurrentClassPath(Collection aProductNumberAndRevisionInterfaces) throws VerifyRequestException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "extractRefsOfLMsIncludedInCurrentClassPath(Collection aProductNumberAndRevisionInterfaces)",
							"aProductNumberAndRevisionInterfaces: " + aProductNumberAndRevisionInterfaces);
		}

		try {
			// Returned as is when the input is empty.
			Collection theRefsOfLMsIncludedInCurrentClassPath = new LinkedList();

			// When there is nothing to remove, neither MO handler service is queried.
			if (!aProductNumberAndRevisionInterfaces.isEmpty()) {

				// The current class path comes from the JVM MO handler; the LoadModule MO handler
				// then compares it with the file paths of the referenced load modules and returns
				// the references that match.
				Collection theAdmClassPathAsCollection = ServiceFinder.getJvmMO_HandlerInterface().getAdmClassPathAsCollection();
				theRefsOfLMsIncludedInCurrentClassPath = ServiceFinder.getLoadModuleMO_HandlerInterface().extractRefsToMatchingLoadModules(aProductNumberAndRevisionInterfaces, theAdmClassPathAsCollection);
				//The paths in theAdmClassPathAsCollection are compared with those included in LMs to find out which (if any) LMs inside aProductNumberAndRevisionInterfaces refer to one or more LM files located within CP
			} 

			if (Trace.valid(this.getClass(), 21)) {
				Trace.debug(this.getClass(), 21, "extractRefsOfLMsIncludedInCurrentClassPath(Collection aProductNumberAndRevisionInterfaces)",
								"RETURNS - theRefsOfLMsIncludedInCurrentClassPath: " + theRefsOfLMsIncludedInCurrentClassPath);
			}		

			return theRefsOfLMsIncludedInCurrentClassPath;

		} catch (Throwable e) { //This should never happen...
			Trace.error(this.getClass(), "extractRefsOfLMsIncludedInCurrentClassPath(Collection aProductNumberAndRevisionInterfaces)",
							"aProductNumberAndRevisionInterfaces: " + aProductNumberAndRevisionInterfaces, e);
			// Failures in either service call are traced and wrapped so the caller stops checking
			// this step.
			throw new VerifyRequestException(e.toString());
		}

	}

	//*****************************************************************************************************

}
