/*
 * Compares a master value with a compared value and classifies the pair as one DiffResult. The
 * String overload treats null and the empty string alike as absent, while the int overload can
 * only report Matching or NotMatching. Both overloads first log their arguments at trace level 20,
 * using a Class reference kept in a static field and resolved on first use through loadClass.
 */
package se.elnolia.cello.configurationversion.verify.base;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Differ
 * 
 */
public class Differ {
	static Class class$se$ericsson$cello$configurationversion$verify$base$Differ; /* cached Differ class, loaded lazily */

	/**
	 * 
	 * @param aMasterValue
	 *            String the master value.
	 * @param aComparedValue
	 *            String the compared value.
	 * @return DiffResult
	 */
	public static DiffResult diff(String aMasterValue,
	        String aComparedValue) {
		// The ternary stores the resolved Class on first use so later calls skip the lookup; the
		// debug text is built only when tracing is valid for level 20.
		if (Trace
						.valid(
										class$se$ericsson$cello$configurationversion$verify$base$Differ != null ? class$se$ericsson$cello$configurationversion$verify$base$Differ
														: (class$se$ericsson$cello$configurationversion$verify$base$Differ = Differ.loadClass("se.elnolia.cello.configurationversion.verify.base.Differ")),
										20))
			Trace
							.debug(
											class$se$ericsson$cello$configurationversion$verify$base$Differ != null ? class$se$ericsson$cello$configurationversion$verify$base$Differ
															: (class$se$ericsson$cello$configurationversion$verify$base$Differ = Differ.loadClass("se.elnolia.cello.configurationversion.verify.base.Differ")),
											20,
											"diff(String aMasterValue, String aComparedValue)",
											(new StringBuffer()).append(
															"aMasterValue: ").append(
															aMasterValue).append(
															"\n\taComparedValue: ").append(
															aComparedValue).toString());
		// An absent master decides the result by itself, e.g. diff(null, "") gives Discard and
		// diff("", "7") gives NotPresentInMaster.
		if (aMasterValue == null || aMasterValue.equals("")) {
			if (aComparedValue == null || aComparedValue.equals(""))
				return DiffResult.Discard;
			else
				return DiffResult.NotPresentInMaster;
		}
		// Reached only with a non-empty master, so diff("7", null) gives NotPresentInCompared.
		if (aComparedValue == null || aComparedValue.equals(""))
			return DiffResult.NotPresentInCompared;
		// Comparison is exact and case-sensitive: diff("7", "07") gives NotMatching.
		if (aMasterValue.equals(aComparedValue))
			return DiffResult.Matching;
		else
			return DiffResult.NotMatching;
	}

	/**
	 * 
	 * @param aMasterValue
	 *            int the master value.
	 * @param aComparedValue
	 *            int the compared value.
	 * @return DiffResult
	 */
	public static DiffResult diff(int aMasterValue,
	        int aComparedValue) {
		if (Trace
						.valid(
										class$se$ericsson$cello$configurationversion$verify$base$Differ != null ? class$se$ericsson$cello$configurationversion$verify$base$Differ
														: (class$se$ericsson$cello$configurationversion$verify$base$Differ = Differ.loadClass("se.elnolia.cello.configurationversion.verify.base.Differ")),
										20))
			Trace
							.debug(
											class$se$ericsson$cello$configurationversion$verify$base$Differ != null ? class$se$ericsson$cello$configurationversion$verify$base$Differ
															: (class$se$ericsson$cello$configurationversion$verify$base$Differ = Differ.loadClass("se.elnolia.cello.configurationversion.verify.base.Differ")),
											20,
											"diff(int aMasterValue, int aComparedValue)",
											(new StringBuffer()).append(
															"aMasterValue: ").append(
															aMasterValue).append(
															"\n\taComparedValue: ").append(
															aComparedValue).toString());
		// No int value counts as absent, so 0 against 0 is Matching rather than Discard.
		if (aMasterValue == aComparedValue)
			return DiffResult.Matching;
		else
			return DiffResult.NotMatching;
	}

	 /**
	  * Resolves a class by name for the trace calls; a missing class is rethrown as
	  * NoClassDefFoundError carrying the original exception as its cause, so callers need no
	  * checked-exception handling.
	  */
	 static Class loadClass(String className)
	    {
	        try {
	            return Class.forName(className);
	        } catch (ClassNotFoundException e) {
	            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	        }
	    }

}
