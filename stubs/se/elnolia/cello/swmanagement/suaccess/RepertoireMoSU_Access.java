// Stand-in for the node platform's access interface RepertoireMoSU_Access (the node's Repertoire MO).
package se.elnolia.cello.swmanagement.suaccess;

import java.util.Collection;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface RepertoireMoSU_Access (the node's Repertoire MO):
 * only the members the project calls.
 */
public interface RepertoireMoSU_Access extends ManagedObject {
    boolean getSU_DOM_Required(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException;

    Struct[] getLMData(PiuTypeMoSU_Access aPiuTypeMo, Coordinator aCoordinator) throws MoAccessException;

    Collection getLoadModuleRefInfosOrNull(PiuTypeRefInfo aPiuTypeRefInfo, Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getPiuTypeList(Coordinator aCoordinator) throws MoAccessException;

    Collection getLoadModuleRefInfosConnectedToAnyPiuTypeRef(Coordinator aCoordinator) throws MoAccessException;

    String getName(Coordinator aCoordinator) throws MoAccessException;

    void clearReferencedPiuTypeMos(Coordinator aCoordinator) throws MoAccessException;

    void setPiuTypeLoadListInfos(Collection aCollection0, Coordinator aCoordinator) throws MoAccessException;

    boolean getIsInstalled(Coordinator aCoordinator) throws MoAccessException;

    Collection getLoadModuleRefInfos(PiuTypeRefInfo aPiutyperefinfo0, Coordinator aCoordinator) throws MoAccessException;

    Collection getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Collection someLoadModuleMos, Coordinator aCoordinator) throws MoAccessException;

    String getLM_DataTag(Struct aStruct0);

    String getLM_DataLoadModuleLDN(Struct aStruct0);

    void reserveReferencedPiuTypeMos(Coordinator aCoordinator) throws MoAccessException;

    void setIsInstalled(boolean aBoolean0, Coordinator aCoordinator) throws MoAccessException;

    void activateRepertoireMo(String aString0, Coordinator aCoordinator) throws MoAccessException;
}
