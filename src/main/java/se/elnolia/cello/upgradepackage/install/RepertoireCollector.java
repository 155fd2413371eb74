/*
 * Collects the names of repertoires attached to connected software allocations, reading
 * SwAllocation managed objects from the repository through the given transaction coordinator. An
 * allocation counts as connected only when it has at least one repertoire and at least one slot;
 * repertoires of other allocations are left out. The result is a Vector of name strings, empty
 * when no allocation is found. A MoAccessException is traced and then rethrown.
 */
package se.elnolia.cello.upgradepackage.install;

import java.util.Vector;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class RepertoireCollector {
	
	public RepertoireCollector() {
		if(Trace.valid(getClass(), 20)) {
    		Trace.debug(getClass(), 20,
    					"RepertoireCollector()");
    	}
	}
	
	public Vector getConnectedRepertoires(final Coordinator aCoordinator) 
	                                                    throws MoAccessException {
		
		if(Trace.valid(getClass(), 20)) {
    		Trace.debug(getClass(), 20,
    					"getConnectedRepertoires(Coordinator aCoordinator)",
    					new StringBuffer().append("\taCoordinator: ").append(aCoordinator)
    									.toString());
    	}

		Vector connectedRepertoireNames = new Vector();
		
		try {
			// Every SwAllocation object in the repository is examined; a null iterator is treated
			// as none found.
			MoIterator swAllocationMOIterator = MoRepository.instance().lookupType("SwAllocation");
			
			if(swAllocationMOIterator == null) {
				if(Trace.valid(getClass(), 22)) {
		    		Trace.debug(getClass(), 22,
		    					"getConnectedRepertoires(Coordinator aCoordinator)",
		    					"No SwAllocation found i.e. no repertoires in the UCF will be used during upgrade.");
				}

				// Returns an empty Vector rather than null, so callers can iterate without a null
				// check.
				return connectedRepertoireNames;
			}
			
			if(Trace.valid(getClass(), 22)) {
	    		Trace.debug(getClass(), 22,
	    					"getConnectedRepertoires(Coordinator aCoordinator)",
	    					new StringBuffer().append("Number of found SwAllocations: ").append(swAllocationMOIterator.size())
	    									  .toString());
			}
			
			SwAllocationMoSU_Access swAllocationMoSU_Access = null;
			while(swAllocationMOIterator.hasMoreElements()) {
				// Each element is cast to SwAllocationMoSU_Access, so the repository must return
				// that access type for this object type.
				swAllocationMoSU_Access = (SwAllocationMoSU_Access)swAllocationMOIterator.nextMo();
				
				ManagedObject[] repertoires = swAllocationMoSU_Access.getRepertoireList(aCoordinator);
				ManagedObject[] slots = swAllocationMoSU_Access.getSlotList(aCoordinator);
				
				// Example: an allocation with two repertoires but an empty slot list is skipped,
				// and so is one with slots but a null repertoire list.
				if((repertoires == null) || (repertoires.length <= 0) || 
				   (slots == null) || (slots.length <= 0)) {
					
					// This SWA is not connected, so its repertoires are skipped.
					if(Trace.valid(getClass(), 22)) {
			    		Trace.debug(getClass(), 22,
			    					"getConnectedRepertoires(Coordinator aCoordinator)",
			    					new StringBuffer().append("The SWA ").append(swAllocationMoSU_Access)
			    									  .append(" is not connected.")
			    									  .toString());
					}
					
					continue;
				} // End if
				
				if(Trace.valid(getClass(), 22)) {
		    		Trace.debug(getClass(), 22,
		    					"getConnectedRepertoires(Coordinator aCoordinator)",
		    					new StringBuffer().append("The SWA ").append(swAllocationMoSU_Access.getRole(aCoordinator))
		    									  .append(" is connected i.e. have repertoires and slots assigned to it.")
		    									  .toString());
				}
				
				// Names are appended without a duplicate check, so a repertoire listed by two
				// connected allocations appears twice, in iteration order.
				for(int i=0 ; i<repertoires.length ; i++) {
					final String repertoireName = ((RepertoireMoSU_Access)repertoires[i]).getName(aCoordinator);
					
					if(Trace.valid(getClass(), 22)) {
			    		Trace.debug(getClass(), 22,
			    					"getConnectedRepertoires(Coordinator aCoordinator)",
			    					new StringBuffer().append("Adding repertoire ").append(repertoireName)
			    									  .append(" to the repertoire list.")
			    									  .toString());
					}
					
					connectedRepertoireNames.addElement(repertoireName);
					
				} // End for
				
			} // End while
			
			return connectedRepertoireNames;
			
		} catch(MoAccessException e) {
			
			Trace.error(getClass(), "getConnectedRepertoires(Coordinator aCoordinator)",			
		            	      new StringBuffer().append("Failed to collect connected SWA's.")
		                                        .append("\n\tMoAccessException reason: ").append(e.getMessage())
		                                        .toString(),
		                                        e);
		            	  
		   // The caught exception itself is rethrown after tracing, so callers see the same type
		   // and message.
		   throw e;
		}
	}
}
