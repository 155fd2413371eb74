/*
 * Extends the master-side slot record with the product data and PIU role found in the same slot of
 * the compared configuration, so one object carries both sides of a compatible or incompatible
 * PIU. The constructor passes the slot number, master product data and master role to the
 * superclass, then stores the compared pair.
 */
package se.elnolia.cello.configurationversion.verify.hwconfiguration;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
* Holds information about a specific Compared PIU, i.e. PIU.
*/
public class ComparedSlotInformation extends MasterSlotInformation
{
 /**
  * The ProductNumberAndRevision of the PIU in Slot.
  */
 public ProductNumberAndRevision piuProductDataInCompared = null;
 /**
  * The PIU role (MO attribute Role) of the PIU.
  */
 public int piuRoleInCompared = -1;

 /**
  * Constructor
  */
 public ComparedSlotInformation(int aSlotNumber,
                                ProductNumberAndRevision aPiuProductDataInMaster,
                                ProductNumberAndRevision aPiuProductDataInCompared,
                                int aMasterPiuRole,
                                int aComparedPiuRole)
 {
  super(aSlotNumber,aPiuProductDataInMaster,aMasterPiuRole);

  // With level 20 tracing on, both product arguments are dereferenced through toString, so they
  // must be non-null then.
  if(Trace.valid( getClass(), 20 ))
  {
   Trace.debug( getClass(), 20,
                "ComparedSlotInformation(int aSlotNumber, ProductNumberAndRevision aPiuProductDataInMaster, ProductNumberAndRevision aPiuProductDataInCompared, PIU_Role aMasterPiuRole, PIU_Role aComparedPiuRole)  ", 
                "aSlotNumber: " + aSlotNumber + "\n\taPiuProductDataInMaster: " + aPiuProductDataInMaster.toString() + "\n\taPiuProductDataInCompared: " + aPiuProductDataInCompared.toString() + "\n\taMasterPiuRole: " + aMasterPiuRole + "\n\taComparedPiuRole: " + aComparedPiuRole);
  }

  // The compared fields are set only after the superclass constructor has filled the master-side
  // fields.
  piuProductDataInCompared = aPiuProductDataInCompared;

  piuRoleInCompared = aComparedPiuRole;
 }

 /**
  * toString method
  */
 public String toString()
 {
  // super.toString supplies the slot, the master product data and the master role, and this adds
  // the compared side. It throws NullPointerException if piuProductDataInCompared is null.
  return super.toString() + "\n\taSlotNumber: " + slotNumber + "\n\tProductNumberAndRevisionIncompared: " + piuProductDataInCompared.toString() + "\n\tpiuRoleInCompared: " + piuRoleInCompared;
 }
}
