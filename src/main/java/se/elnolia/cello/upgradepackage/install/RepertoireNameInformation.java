/*
 * Keeps repertoire names split between those to be used and those not to be used, and can move
 * names from the first list to the second.
 */
package se.elnolia.cello.upgradepackage.install;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class RepertoireNameInformation {
	
	public Vector repertoireNamesToBeUsed = null;
	public Vector notUsedRepertoireNames = null;
	
	/**
	 * Keeps the caller's Vectors instead of copying them, so later moves change the caller's lists
	 * too; both must be non-null before moveToNotUsedRepertoireNames() is called.
	 */
	public RepertoireNameInformation(final Vector repertoireNamesToBeUsed, final Vector notUsedRepertoireNames) {
		this.repertoireNamesToBeUsed = repertoireNamesToBeUsed;
		this.notUsedRepertoireNames = notUsedRepertoireNames;
		
	}
	
	/**
	 * Example: to be used [A, B] and not used [C]; moving [B, C] gives to be used [A] and not used
	 * [C, B], because C is already present and is not added again. Each element is cast to String.
	 */
	public void moveToNotUsedRepertoireNames(final Collection repertoirNamesToBeMoved) {
		
		if(Trace.valid(getClass(), 20)) {
    		Trace.debug(getClass(), 20,
    					"moveToNotUsedRepertoireNames(Vector aRepertoirNamesToBeMoved)",
    					new StringBuffer().append("aRepertoirNamesToBeMoved: ").append(repertoirNamesToBeMoved)
    									  .toString());
    	}
		
		String currentRepertoirNamesToBeMoved = null;
		Iterator iterator = repertoirNamesToBeMoved.iterator();
		while(iterator.hasNext()) {
			currentRepertoirNamesToBeMoved = (String)iterator.next();
			
			if(repertoireNamesToBeUsed.contains(currentRepertoirNamesToBeMoved)) {
				// Vector.remove(Object) drops only the first match, so a name listed twice in the
				// to-be-used list keeps one copy.
				repertoireNamesToBeUsed.remove(currentRepertoirNamesToBeMoved);
			} // End if
			
			if(!notUsedRepertoireNames.contains(currentRepertoirNamesToBeMoved)) {
				notUsedRepertoireNames.add(currentRepertoirNamesToBeMoved);
			} // End if
			
		} // End while
	}

	public String toString() {
		return new StringBuffer().append("\n\trepertoireNamesToBeUsed: ").append(repertoireNamesToBeUsed)
								 .append("\n\tnotUsedRepertoireNames: ").append(notUsedRepertoireNames)
								 .toString();
	}
	
}
