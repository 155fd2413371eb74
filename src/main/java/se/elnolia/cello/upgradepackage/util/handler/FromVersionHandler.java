/*
 * Works out which software version a node is upgrading from, and whether a pre-upgrade SU step is
 * needed. The two from-version methods follow the same path. They ask the configuration version
 * handler for the current Upgrade Package MO and, when one exists, ignore the given values. For a
 * delta UP they take the identity from that UP itself; otherwise they take it from its base UP,
 * whose MO is looked up to read its compatibility index. Without a current UP the caller's values
 * are returned, and isSU_LMsInClassPath and both from-version methods trace any failure and wrap
 * it in a HandlerException.
 */
package se.elnolia.cello.upgradepackage.util.handler;

import se.elnolia.cello.su.extsuif.upgradepackage.util.handler.FromVersionInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * This class is responsible for retrieving the FromVersion MO tree on different
 * forms.
 */
public class FromVersionHandler {

	/**
	 * Returns the FromVersion of the node as a FromVersionInformation.
	 * If no current Upgrade Package MO exists, the given values are used.
	 * For a delta UP the current UP itself is used, otherwise its base UP.
	 */
	public FromVersionInformation getFromVersion(String aUP_ProductNumber, String aUP_ProductRevison, String aUP_CompIndex, boolean anIsDeltaUP) throws HandlerException {
		// The argument dump is built only when level 20 tracing is on, so with tracing off no
		// string work is done.
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getFromVersion(String anUP_ProductNumber, String anUP_ProductRevison, String anUP_CompIndex, boolean aToUP_IsDeltaUP)", new StringBuffer().append("aToUP_ProductNumber: ").append(aUP_ProductNumber).append("\n\taToUP_ProductRevison: ").append(aUP_ProductRevison).append("\n\taToUP_CompIndex: ").append(aUP_CompIndex).append("\n\tanIsDeltaUP: ").append(anIsDeltaUP).toString());
		}
		try {
			// A null result here means there is no current UP, which sends control to the branch
			// that uses the caller's values.
			UpgradePackageMoExtended theUpgradePackage = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);
			FromVersionInformation theFromVersionInformation = null;
			String theToUP_ProductNumberOfMasterUP = null;
            String theToUP_ProductRevisionOfMasterUP = null;
			String theUP_CompatibilityIndex = null;
			if (theUpgradePackage != null) {
				// For a delta UP the from version is the current UP's own document number,
				// revision and compatibility index.
				if(anIsDeltaUP) {
					theFromVersionInformation = new FromVersionInformation(theUpgradePackage.getDocumentNumber(null),
							theUpgradePackage.getDocumentRevision(null),
                            theUpgradePackage.getUP_CompatibilityIndex(null));
				} else {
                    // The base UP's number and revision serve as the key for fetching the base
                    // UP's own MO, because in this branch the compatibility index is read from
                    // that MO and not from the current UP.
                    theToUP_ProductNumberOfMasterUP = theUpgradePackage.getBaseUP_ProductNumber(null);
                    theToUP_ProductRevisionOfMasterUP = theUpgradePackage.getBaseUP_ProductRevision(null);
                    UpgradePackageMoExtended theMasterUpgradePackage = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(theToUP_ProductNumberOfMasterUP, theToUP_ProductRevisionOfMasterUP);
                    // NotDefined is kept when the base UP MO can't be found; a failed lookup is
                    // only warned about and does not stop the method.
                    theUP_CompatibilityIndex = "NotDefined";
                    if (theMasterUpgradePackage != null) {
                    	theUP_CompatibilityIndex = theMasterUpgradePackage.getUP_CompatibilityIndex(null);
                    } else {
                    	Trace.warning(getClass(), 
                    			"getFromVersion(String aToUP_ProductNumber, String aToUP_ProductRevison, String aToUP_CompIndex, boolean aToUP_IsDeltaUP)", 
                    			"Couldn't look up the master (root) UP for the current active delta UP i.e. no Up Compatbility index can be used.");
                    }
					// Number and revision are read from the current UP again, which gives the same
					// values that were used as the lookup key above.
					theFromVersionInformation = new FromVersionInformation(theUpgradePackage.getBaseUP_ProductNumber(null),
							theUpgradePackage.getBaseUP_ProductRevision(null),
                            theUP_CompatibilityIndex);

				}
			} else {
				// With no current UP the caller's own values are passed through unchanged,
				// whatever anIsDeltaUP says.
				theFromVersionInformation = new FromVersionInformation(aUP_ProductNumber, aUP_ProductRevison, aUP_CompIndex);
			}
			if(Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "getFromVersion(String aToUP_ProductNumber, String aToUP_ProductRevison, String aToUP_CompIndex, boolean aToUP_IsDeltaUP)", new StringBuffer().append("RETURNS - theFromVersionInformation: ").append(theFromVersionInformation).toString());
			}
			return theFromVersionInformation;
		} catch (Throwable e) {
			Trace.error(getClass(), "etFromVersion(String aToUP_ProductNumber, String aToUP_ProductRevison, String aToUP_CompIndex, boolean aToUP_IsDeltaUP)", "\n\tThrowable caught", e);
			throw new HandlerException(e);
		}
	}
	
	/**
	 * Returns the FromVersion of the node, extended with the SU logic
	 * compatibility index, as a FromVersionExtendedInformation.
	 * If no current Upgrade Package MO exists, the given values are used and the
	 * SU compatibility index is taken from the upgrade logic, falling back to the
	 * given one when it is undefined (-1).
	 */
	public FromVersionExtendedInformation getExtendedFromVersion(String aUP_ProductNumber, String aUP_ProductRevison, String aUP_CompIndex, boolean anIsDeltaUP, int aSU_CompIndex ,DocumentObjectProxyInterface theDocumentObjectProxyInterface) throws HandlerException {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getExtendedFromVersion(String anUP_ProductNumber, String anUP_ProductRevison, String anUP_CompIndex, boolean aToUP_IsDeltaUP, int aToUP_SU_CompIndex, DocumentObjectProxyInterface aDocumentObjectProxyInterface)", new StringBuffer().append("aToUP_ProductNumber: ").append(aUP_ProductNumber).append("\n\taToUP_ProductRevison: ").append(aUP_ProductRevison).append("\n\taToUP_CompIndex: ").append(aUP_CompIndex).append("\n\tanIsDeltaUP: ").append(anIsDeltaUP).append("\n\taToSU_CompIndex: ").append(aSU_CompIndex).append("\n\taDocumentObjectProxyInterface: ").append(theDocumentObjectProxyInterface).toString());
		}
		try {
			// The lookup is the same as in getFromVersion. When a current UP exists, the SU logic
			// compatibility index is taken from that current UP MO in both the delta and the
			// non-delta branch, never from the base UP MO.
			UpgradePackageMoExtended theUpgradePackage = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);
			FromVersionExtendedInformation theFromVersionInformation = null;
			String theToUP_ProductNumberOfMasterUP = null;
	        String theToUP_ProductRevisionOfMasterUP = null;
			String theUP_CompatibilityIndex = null;
			
			if (theUpgradePackage != null) {
				if(anIsDeltaUP) {
					theFromVersionInformation = new FromVersionExtendedInformation(theUpgradePackage.getDocumentNumber(null),
							theUpgradePackage.getDocumentRevision(null),
                            theUpgradePackage.getUP_CompatibilityIndex(null),
                            theUpgradePackage.getSU_LogicCompatibilityIndex(null));
				} else {
                    theToUP_ProductNumberOfMasterUP = theUpgradePackage.getBaseUP_ProductNumber(null);
                    theToUP_ProductRevisionOfMasterUP = theUpgradePackage.getBaseUP_ProductRevision(null);
                    UpgradePackageMoExtended theMasterUpgradePackage = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(theToUP_ProductNumberOfMasterUP, theToUP_ProductRevisionOfMasterUP);
                    theUP_CompatibilityIndex = "NotDefined";
                    if (theMasterUpgradePackage != null) {
                    	theUP_CompatibilityIndex = theMasterUpgradePackage.getUP_CompatibilityIndex(null);
                    } else {
                    	Trace.warning(getClass(), 
                    			"getExtendedFromVersion(String aToUP_ProductNumber, String aToUP_ProductRevison, String aToUP_CompIndex, boolean aToUP_IsDeltaUP)", 
                    			"Couldn't look up the master (root) UP for the current active delta UP i.e. no Up Compatbility index can be used.");
                    }
					// Unlike the UP compatibility index, the SU index here is the current UP's own
					// and not the base UP's.
					theFromVersionInformation = new FromVersionExtendedInformation(theUpgradePackage.getBaseUP_ProductNumber(null),
							theUpgradePackage.getBaseUP_ProductRevision(null),
                            theUP_CompatibilityIndex,
                            theUpgradePackage.getSU_LogicCompatibilityIndex(null));

				}
			} else {
				// The document object proxy is used only on this branch. It must be non-null here,
				// or the resulting NullPointerException is caught below and wrapped in a
				// HandlerException.
				int theFromVersionSU_CompIndex;
				theFromVersionSU_CompIndex = theDocumentObjectProxyInterface.getUpgradeLogicProxyInterface().getCompatibilityIndex();
				// A value of -1 from the upgrade logic counts as undefined, so the caller's
				// aSU_CompIndex is used instead. For example, logic index -1 with aSU_CompIndex 3
				// gives 3, while logic index 2 gives 2 whatever aSU_CompIndex is.
				if (theFromVersionSU_CompIndex == -1) {
					theFromVersionSU_CompIndex = aSU_CompIndex;	 
				} 
				theFromVersionInformation = new FromVersionExtendedInformation(aUP_ProductNumber, aUP_ProductRevison, aUP_CompIndex,theFromVersionSU_CompIndex);
			}
			// The finished result is logged at level 20 before it is returned.
			if(Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "getExtendedFromVersion(String aToUP_ProductNumber, String aToUP_ProductRevison, String aToUP_CompIndex, boolean aToUP_IsDeltaUP)", new StringBuffer().append("RETURNS - theFromVersionInformation: ").append(theFromVersionInformation).toString());
			}
			return theFromVersionInformation;
		} catch (Throwable e) {
			Trace.error(getClass(), "getExtendedFromVersion(String aToUP_ProductNumber, String aToUP_ProductRevison, String aToUP_CompIndex, boolean aToUP_IsDeltaUP)", "\n\tThrowable caught", e);
			throw new HandlerException(e);
		}
	}
	

	/**
	 * Returns if all the given SU Load Modules are currently allocated in
	 * classpath.
	 */
	public boolean isSU_LMsInClassPath(LoadModuleMoSU_Access[] aSU_LMs) throws HandlerException {
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "isSU_LMsInClassPath(LoadModuleMoSU_Access[] aSU_LMs)", new StringBuffer().append("aSU_LMs: ").append(SuLib.toString(aSU_LMs)).toString());
		}
		try {
			// Starts as false and becomes true only when the load module handler's contains check
			// passes.
			boolean theIsSU_LMsInClassPath = false;
			// The modules are checked against the list that getAdmClassPath returns from the JVM
			// MO handler.
			LoadModuleMoSU_Access[] theClassPathLMs = ServiceFinder.getJvmMO_HandlerInterface().getAdmClassPath();
			// The result is whatever contains reports for the class path against the given
			// modules; the matching itself is done in the load module handler.
			if (ServiceFinder.getLoadModuleMO_HandlerInterface().contains(theClassPathLMs, aSU_LMs)) {
				theIsSU_LMsInClassPath = true;
			}
			if(Trace.valid(getClass(), 20)) {
				Trace.debug(getClass(), 20, "isSU_LMsInClassPath(LoadModuleMoSU_Access[] aSU_LMs)", new StringBuffer().append("RETURNS theIsSU_LMsInClassPath: ").append(theIsSU_LMsInClassPath).toString());
			}
			return theIsSU_LMsInClassPath;
		} catch (Throwable e) {
			// On failure the given modules are rendered into the error trace through
			// SuLib.toString before the throwable is wrapped.
			Trace.error(getClass(), "isSU_LMsInClassPath(LoadModuleMoSU_Access[] aSU_LMs)", new StringBuffer().append("aSU_LMs: ").append(SuLib.toString(aSU_LMs)).append("\n\tThrowable caught").toString(), e);
			throw new HandlerException(e);
		}
	}
	
	/**
	 * Decides whether a pre-upgrade SU is required from the given compatibility
	 * indexes, phases and forced flags.
	 */
	public boolean isPreUpgradeSuRequired(int aFromSU_LogicCompatibilityIndex,
			                                 int anExecutingPhase,
			                                 int aToSU_LogicCompatibilityIndex,
			                                 int aToPhase,
			                                 boolean anIsToForcedPreUpgrade,
			                                 boolean anIsOverrideForcedPreUpgrade) {
		// This method reads no MOs and declares no exceptions; its answer depends only on its
		// arguments.
		if(Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "isPreUpgradeSuRequired(int aFromSU_LogicCompatibilityIndex, int anExecutingPhase, int aToSU_LogicCompatibilityIndex, int aToPhase, boolean anIsToForcedPreUpgrade, boolean anIsOverrideForcedPreUpgrade)", new StringBuffer().append("aFromSU_LogicCompatibilityIndex: ").append(aFromSU_LogicCompatibilityIndex).append("\n\tanExecutingPhase: ").append(anExecutingPhase).append("\n\taToSU_LogicCompatibilityIndex: ").append(aToSU_LogicCompatibilityIndex).append("\n\taToPhase: ").append(aToPhase).append("\n\tanIsToForcedPreUpgrade: ").append(anIsToForcedPreUpgrade).append("\n\tanIsOverrideForcedPreUpgrade: ").append(anIsOverrideForcedPreUpgrade).toString());
		}
		
		// The rules are checked in order and the first match wins. A forced or override flag gives
		// true even when the to-index is -1. Otherwise a to-index of -1 gives false, and a lower
		// from-index gives true only once the executing phase has reached the to-phase. For
		// example, with from 2, to 3 and to-phase 4, executing phase 3 gives false while phase 4
		// or 5 gives true. Equal indexes give false.
		if (anIsToForcedPreUpgrade || anIsOverrideForcedPreUpgrade) return true;
		else if (aToSU_LogicCompatibilityIndex == -1)
			return false;
		else if (aFromSU_LogicCompatibilityIndex < aToSU_LogicCompatibilityIndex
				 && (anExecutingPhase >= aToPhase)) return true;
		else if (aFromSU_LogicCompatibilityIndex > aToSU_LogicCompatibilityIndex){
			// A from-index above the to-index is only logged at info level and still yields false,
			// the same as equal indexes.
			Trace.info(getClass(), "isPreUpgradeSuRequired(int aFromSU_LogicCompatibilityIndex, int anExecutingPhase, int aToSU_LogicCompatibilityIndex, int aToPhase, boolean anIsToForcedPreUpgrade, boolean anIsOverrideForcedPreUpgrade)", new StringBuffer().append("The From version SU comp index is higher than the To version SU comp index (shouldn't be that way)\n\taFromSU_LogicCompatibilityIndex: ").append(aFromSU_LogicCompatibilityIndex).append("\n\taToSU_LogicCompatibilityIndex: ").append(aToSU_LogicCompatibilityIndex).append("\n\tanIsOverrideForcedPreUpgrade: ").append(anIsOverrideForcedPreUpgrade).toString());
			return false; 
		}
		else
			return false;
	}
}
