// Stand-in for the node platform's access interface SubrackMoSU_Access (the node's Subrack MO).
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface SubrackMoSU_Access (the node's Subrack MO):
 * only the members the project calls.
 */
public interface SubrackMoSU_Access extends ManagedObject {
    int getSwitchModuleNumber(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject getSubrackProdTypeRef(Coordinator aCoordinator) throws MoAccessException;

    int getFanConfigurationFromFro(Coordinator aCoordinator) throws MoAccessException;

    String getAdministrativeProductNumber(Coordinator aCoordinator) throws MoAccessException;

    String getAdministrativeProductRevision(Coordinator aCoordinator) throws MoAccessException;

    String getOperationalProductNumber(Coordinator aCoordinator) throws MoAccessException;

    String getOperationalProductRevision(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException;

    void updateSubrackProdTypeInfoSU(Coordinator aCoordinator) throws MoAccessException;

    void setSubrackProdTypeForSwUpgrade(ManagedObject aSubrackProdTypeMo, Coordinator aCoordinator) throws MoAccessException;
}
