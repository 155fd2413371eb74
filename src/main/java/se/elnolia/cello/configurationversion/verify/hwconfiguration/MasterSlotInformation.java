package se.elnolia.cello.configurationversion.verify.hwconfiguration;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
* Holds information about a specific PIU, i.e. PIU.
*/
public class MasterSlotInformation
{
 /**
  * Slot number of the PIU
  */
 public int slotNumber = -1;
 /**
  * The ProductNumberAndRevision of the PIU in Slot.
  */
 public ProductNumberAndRevision piuProductDataInMaster = null;
 /**
  * The PIU role (MO attribute Role) of the PIU.
  */
 public int piuRoleInMaster = -1;

 /**
  * Constructor
  * 
  * Argument 1: Slot number of the PIU
  * Argument 2: ProductNumberAndRevision of the PIU (the actual product nr and revision)
  * Argument 3: PIU role of the PIU
  */
 public MasterSlotInformation(int aSlotNumber, ProductNumberAndRevision aPiuProductDataInMaster, int aPiuRole)
 {
  // The trace calls toString on the product argument, so a null product throws only when tracing
  // at level 20 is enabled.
  if(Trace.valid( getClass(), 20 ))
  {
   Trace.debug( getClass(), 20,
                "MasterSlotInformation(int anAPN, ProductNumberAndRevision aPiuProductDataInMaster, PIU_Role aPiuRole) ",
                "aSlotNumber: " + aSlotNumber + "\n\taPiuProductDataInMaster: " + aPiuProductDataInMaster.toString() + "\n\taPiuRole: " + aPiuRole);
  }
  // Fields are assigned after the trace. Stored references are not copied, so later changes to the
  // product object show through.
  slotNumber = aSlotNumber;
  piuProductDataInMaster = aPiuProductDataInMaster;
  piuRoleInMaster = aPiuRole;
 }

 /**
  * toString method
  */
 public String toString()
 {
  // Throws NullPointerException if piuProductDataInMaster is null.
  return "\n\tslotNumber: " + slotNumber + "\n\tProductNumberAndRevision in Master: " + piuProductDataInMaster.toString() + "\n\tpiuRole in Master: " + piuRoleInMaster;
 }
}
