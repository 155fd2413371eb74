/*
 * Decides whether a SwAllocation MO references any repertoires. One isConnected overload takes a
 * reservation holder, reads its reserved SwAllocation MO and delegates to the other overload. That
 * overload tests whether getConnectedRepertoirNames returns anything. getConnectedRepertoirNames
 * asks the SwAllocation MO handler for the referenced repertoires and returns their distinct
 * names. Failures are traced and rethrown as SwAllocationHelperException.
 */
package se.elnolia.cello.upgradepackage.upgrade;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.managedelement.suaccess.ReservedBySwAllocationAccess;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMoData;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class SwAllocationHelper {
	   public boolean isConnected(ReservedBySwAllocationAccess aReservedBySwAllocationAccess)
			   throws SwAllocationHelperException {
		      if (Trace.valid(this.getClass(), 20)) {
		         Trace.debug(this.getClass(), 20, "isConnected(ReservedBySwAllocationAccess aReservedBySwAllocationAccess)",
		        		 "aReservedBySwAllocationAccess: " + aReservedBySwAllocationAccess);
		      }

		      try {
		         // The reserved SwAllocation MO is read with a null attribute array and cast; a
		         // null result flows on and yields false, while a failed cast is not a
		         // MoAccessException and so escapes this catch.
		         return isConnected((SwAllocationMoSU_Access) aReservedBySwAllocationAccess.getReservedSwAllocationMo((String[])null));
		      } catch (MoAccessException e) {
		         Trace.error(this.getClass(), "isConnected(ReservedBySwAllocationAccess aReservedBySwAllocationAccess)",
		            "Throwable caught.", e);
		         throw new SwAllocationHelperException("Class name: " + this.getClass().getName() + "\n\tMethod: isConnected(ReservedBySwAllocationAccess aReservedBySwAllocationAccess)" +
		             "\n\tThrowable caught." + "\n\tThrowable data: " + e);
		      }
		   }

		   public boolean isConnected(SwAllocationMoSU_Access anSwAllocationMoSU_Access)
				   throws SwAllocationHelperException {
		      if (Trace.valid(this.getClass(), 20)) {
		         Trace.debug(this.getClass(), 20, "isConnected( SwAllocationMoSU_Access anSwAllocationMoSU_Access )",
		        		 "anSwAllocationMoSU_Access: " + anSwAllocationMoSU_Access);
		      }

				boolean retVal = false;
				// The result is true exactly when at least one repertoire name was found, so a
				// null SwAllocation MO gives false.
				Vector connectedRepertoirNamesVector = getConnectedRepertoirNames(anSwAllocationMoSU_Access);

				if (!connectedRepertoirNamesVector.isEmpty()) {
					retVal = true;
				}

				if (Trace.valid(this.getClass(), 21)) {
					Trace.debug(this.getClass(), 21,
							"isConnected( SwAllocationMoSU_Access anSwAllocationMoSU_Access )", "RETURNS -"
								+ retVal);
				}

				return retVal;
			}

	  public Vector getConnectedRepertoirNames(SwAllocationMoSU_Access anSwAllocationMoSU_Access)
	      throws SwAllocationHelperException {
	
	         if (Trace.valid(this.getClass(), 20)) {
              Trace.debug(this.getClass(), 20,
	              "getConnectedRepertoirNames(SwAllocationMoSU_Access anSwAllocationMoSU_Access)",
	              "\n\tanSwAllocationMoSU_Access: " + anSwAllocationMoSU_Access);
	         }

	         try {
			// The HashSet removes duplicate repertoire names, and the returned Vector has no
			// defined order.
			HashSet connectedRepertoirNamesSet = new HashSet();

			// A null argument skips the handler call and returns an empty Vector.
			if (anSwAllocationMoSU_Access != null) {
				Collection repertoiresReferencedBySwAllocationMoCollection = ServiceFinder
						.getSwAllocationMO_HandlerInterface()
						.getRepertoiresReferencedBySwAllocation(
								anSwAllocationMoSU_Access);
				Iterator iterator = repertoiresReferencedBySwAllocationMoCollection
						.iterator();
				RepertoireMoData repertoireMo = null;

				while (iterator.hasNext()) {
					repertoireMo = (RepertoireMoData) iterator.next();
					connectedRepertoirNamesSet.add(repertoireMo.repertoireName);
				}
			}

               if (Trace.valid(this.getClass(), 21)) {
                   Trace.debug(this.getClass(), 21,
                       "getConnectedRepertoirNames(SwAllocationMoSU_Access anSwAllocationMoSU_Access)",
                       "RETURNS -" + connectedRepertoirNamesSet);
	               }

			return new Vector(connectedRepertoirNamesSet);
		} catch (Throwable e) {
	           Trace.error(this.getClass(),
	               "getConnectedRepertoirNames(SwAllocationMoSU_Access anSwAllocationMoSU_Access)",
	               "Throwable caught.", e);
	           throw new SwAllocationHelperException(
	               "Class name: "
	                   + getClass().getName()
	                   + "\n\tMethod: getConnectedRepertoirNames(SwAllocationMoSU_Access anSwAllocationMoSU_Access)"
	                   + "\n\tThrowable caught." + "\n\tThrowable data: " + e);
	       }
	   }
}
