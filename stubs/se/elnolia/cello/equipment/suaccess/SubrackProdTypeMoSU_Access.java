// Stand-in for the node platform's access interface SubrackProdTypeMoSU_Access (the node's SubrackProdType MO).
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.moframework.AttrList;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface SubrackProdTypeMoSU_Access (the node's SubrackProdType MO):
 * only the members the project calls.
 */
public interface SubrackProdTypeMoSU_Access extends ManagedObject {
    int getFanConfiguration(Coordinator aCoordinator) throws MoAccessException;

    String getProductNumberOpt(Coordinator aCoordinator) throws MoAccessException;

    String getProductRevisionOpt(Coordinator aCoordinator) throws MoAccessException;

    String getProductNumber(Coordinator aCoordinator) throws MoAccessException;

    String getProductRevision(Coordinator aCoordinator) throws MoAccessException;

    int getMaxPowerDissipation(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException;

    boolean getSU_DOM_Required(Coordinator aCoordinator) throws MoAccessException;

    void setAttributesForUpgrade(AttrList anAttrList, Coordinator aCoordinator) throws MoAccessException;

    boolean matchSubrackProdTypeMo(String aString0, String aString1, Coordinator aCoordinator) throws MoAccessException;

    void activateSubrackrackProdTypeMo(String aString0, String aString1, Coordinator aCoordinator) throws MoAccessException;
}
