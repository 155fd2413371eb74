/*
 * Gathers C_AUEs across every upgrade sequence held by an UpgradeSequencesProxyInterface, once for
 * the from state and once for the to state. Each static method walks the sequences in the order
 * the proxy's collection iterates them. It wraps each one in an UpgradeSequenceProxy and passes
 * it, with the same explicit replacements, case and SSW_PIUs, to a new
 * CalculateC_AUEsForUpgradeSequence. The returned items are appended to one Vector. The two
 * methods differ only in which per-sequence method they call.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequence;
import se.elnolia.cello.sudom.proxy.explicitreplacement.ExplicitReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequenceProxy;
import se.elnolia.cello.sudom.proxy.upgradesequence.UpgradeSequencesProxyInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CalculateC_AUEsForUpgradeSequences {
	
	/**
	 * Both methods are static, so an instance holds no state and is not needed to call them.
	 */
	public CalculateC_AUEsForUpgradeSequences() {}
	/**
	 * Collects the C_AUEs of the from state over all upgrade sequences.
	 * @param anExplicitReplacementsProxyInterface
	 * @param aCase
	 * @param a_SSW_PIUs
	 */
	public static Collection getCAUEsFromState(UpgradeSequencesProxyInterface anUpgradeSequenceProxyInterface, ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface, String aCase, Collection a_SSW_PIUs) {
		
		// The message is only concatenated when Trace.valid reports level 20 as enabled, so the
		// argument strings are not built otherwise.
		if(Trace.valid(CalculateC_AUEsForUpgradeSequences.class, 20)) {
	    	Trace.debug(CalculateC_AUEsForUpgradeSequences.class, 20, "getCAUEsFromState(UpgradeSequenceProxyInterface anUpgradeSequenceProxyInterface, ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface, String aCase)", "anUpgradeSequencesProxyInterface: " 
	    				+ anUpgradeSequenceProxyInterface + "\n\t" 
	    				+ "anExplicitReplacementsProxyInterface: " 
	    				+ anExplicitReplacementsProxyInterface + "\n\t"
	    				
	    				+ "aCase: " + aCase + "\n\t"
	    				+ "aSSW_PIUs: " + a_SSW_PIUs);
	    }
		   
		Iterator iter = anUpgradeSequenceProxyInterface.getUpgradeSequences().iterator();
		
		UpgradeSequence anUpgradeSequence = null;
		UpgradeSequenceProxy anUpgradeSequenceProxy = null;
		CalculateC_AUEsForUpgradeSequence aCalculateC_AUEsForUpgradeSequence = null;
		// Results from all sequences are appended with addAll, so duplicates stay: sequences
		// giving [a, b] and [b, c] produce [a, b, b, c], and with no sequences the empty Vector is
		// returned.
		Collection theAllCAUEsForFromState = new Vector(1);
		
	    while(iter.hasNext()) {
	    
	    	// Each element must be an UpgradeSequence, otherwise the cast throws
	    	// ClassCastException and nothing collected so far is returned.
	    	anUpgradeSequence = (UpgradeSequence)iter.next();
	    	anUpgradeSequenceProxy = new UpgradeSequenceProxy(anUpgradeSequence);
	    	
	    	// A new calculator for each sequence means nothing held by one instance carries into
	    	// the next sequence's call.
	    	aCalculateC_AUEsForUpgradeSequence = new CalculateC_AUEsForUpgradeSequence();
	    	
	    	theAllCAUEsForFromState.addAll(aCalculateC_AUEsForUpgradeSequence.getCAUEsFromState(anUpgradeSequenceProxy, anExplicitReplacementsProxyInterface, aCase, a_SSW_PIUs));
	    }
	
	    if(Trace.valid(CalculateC_AUEsForUpgradeSequences.class, 20)) {
	    	Trace.debug(CalculateC_AUEsForUpgradeSequences.class, 20, "getCAUEsFromState(ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface, String aCase)", "RETURNS - theAllCAUEsForFromState " + theAllCAUEsForFromState);
	    }
	    
		// The caller gets the Vector itself as a Collection, ordered first by sequence and then by
		// each sequence's own result order.
		return theAllCAUEsForFromState;
	}
	
	/**
	 * Collects the C_AUEs of the to state over all upgrade sequences.
	 * @param anExplicitReplacementsProxyInterface
	 * @param aCase
	 * @param a_SSW_PIUs
	 */
	public static Collection getCAUEsToState(UpgradeSequencesProxyInterface anUpgradeSequenceProxyInterface, ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface, String aCase, Collection a_SSW_PIUs) {
	
		if(Trace.valid(CalculateC_AUEsForUpgradeSequences.class, 20)) {
	    	Trace.debug(CalculateC_AUEsForUpgradeSequences.class, 20, "getCAUEsToState(UpgradeSequencesProxyInterface anUpgradeSequencesProxyInterface, ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface, String aCase)", "anUpgradeSequencesProxyInterface: " 
	    				+ anUpgradeSequenceProxyInterface
	    				+ "anExplicitReplacementsProxyInterface: " 
	    				+ anExplicitReplacementsProxyInterface + "\n\t"
	    				
	    				+ "aCase: " + aCase + "\n\t"
	    				+ "aSSW_PIUs: " + a_SSW_PIUs);
	    }
		   
		Iterator iter = anUpgradeSequenceProxyInterface.getUpgradeSequences().iterator();
		
		UpgradeSequence anUpgradeSequence = null;
		UpgradeSequenceProxy anUpgradeSequenceProxy = null;
		CalculateC_AUEsForUpgradeSequence aCalculateC_AUEsForUpgradeSequence = null;
		// Built and filled exactly as in getCAUEsFromState; only the per-sequence call below
		// selects the to state.
		Collection theAllCAUEsForToState = new Vector(1);
		
	    while(iter.hasNext()) {
	    
	    	anUpgradeSequence = (UpgradeSequence)iter.next();
	    	anUpgradeSequenceProxy = new UpgradeSequenceProxy(anUpgradeSequence);
	    	
	    	aCalculateC_AUEsForUpgradeSequence = new CalculateC_AUEsForUpgradeSequence();
	    	
	    	theAllCAUEsForToState.addAll(aCalculateC_AUEsForUpgradeSequence.getCAUEsToState(anUpgradeSequenceProxy, anExplicitReplacementsProxyInterface, aCase, a_SSW_PIUs));
	    }
	
	    if(Trace.valid(CalculateC_AUEsForUpgradeSequences.class, 20)) {
	    	Trace.debug(CalculateC_AUEsForUpgradeSequences.class, 20, "getCAUEsToState(ExplicitReplacementsProxyInterface anExplicitReplacementsProxyInterface, String aCase)", "RETURNS - theAllCAUEsForToState " + theAllCAUEsForToState);
	    }
	    
		return theAllCAUEsForToState;
	}

}
