// Stand-in for se.elnolia.cello.swmanagement.suaccess.PiuTypeMoFactorySU_Access (node platform service, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;

import se.elnolia.cello.moframework.AttrList;

import se.elnolia.cello.moframework.ManagedObject;

import se.elnolia.cello.moframework.MoAccessException;

import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for se.elnolia.cello.swmanagement.suaccess.PiuTypeMoFactorySU_Access (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface PiuTypeMoFactorySU_Access extends SU_Access {

    ManagedObject createMoAtUpgrade(ManagedObject aManagedobject0, AttrList anAttrList, String aString2, Coordinator aCoordinator) throws MoAccessException;


    PiuTypeMoSU_Access createMoAtUpgrade2(ManagedObject aManagedobject0, String aString1, String aString2, String aString3, String aString4, Coordinator aCoordinator) throws MoAccessException;
}
