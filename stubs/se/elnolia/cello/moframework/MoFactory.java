// Stand-in for the node's MO factory interface (se.elnolia.cello.moframework.MoFactory): makes the MOs of
// one type on request and rebuilds them from kept MoData. Registered by type name in MoFactoryMgr.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public interface MoFactory {

    ManagedObject createMo(ManagedObject parent, AttrList attrList, String namingAttrName, ManagedObject nameRefMo,
            Coordinator coordinator) throws MoAccessException;

    ManagedObject recoverMo(MoData moData) throws MoAccessException;

    String getMoTypeName();
}
