// Stand-in for the equipment's access to the software management's MO handler factory (node platform, not served anywhere).
package se.elnolia.cello.equipment.eqaccess;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerFactoryAccessBase;

/**
 * Stand-in for the equipment's access to the software management's MO handler factory of the node
 * platform (not served anywhere): the project's MO handler factory implements it and registers
 * itself under it; the equipment gets the PIU, PIU type and RPU MO handlers through it.
 */
public interface MO_HandlerFactoryAccess extends MO_HandlerFactoryAccessBase {

    PIU_MO_HandlerAccess getPIU_MO_HandlerAccess();

    PiuTypeMO_HandlerAccess getPiuTypeMO_HandlerAccess();

    RPU_MO_HandlerAccess getRPU_MO_HandlerAccess();
}
