/*
 * Provides the single factory for UpgradeTrace managed objects and registers it with MoFactoryMgr
 * under that type name. Creation requests are always refused, so the object only comes back
 * through recoverMo. That method loads stored MoData into the UpgradeTraceMoImpl singleton and
 * returns it.
 */
package se.elnolia.cello.upgradetrace.main;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryBase;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

public class UpgradeTraceMoFactory extends MoFactoryBase {

    static private UpgradeTraceMoFactory instance = null;

    /**
     * Synchronized so that concurrent first calls create only one factory; the private constructor
     * blocks other instances.
     */
    static public synchronized UpgradeTraceMoFactory instance() {
        if (instance == null) {
            instance = new UpgradeTraceMoFactory();
        }

        return instance;
    }

    private UpgradeTraceMoFactory() {
    }

    @Override
    public ManagedObject createMo(ManagedObject parent,
                                  AttrList attrList,
                                  String namingAttrName,
                                  ManagedObject nameRefMo,
                                  Coordinator coordinator) throws MoAccessException {
        // Throws on every call, whatever the arguments.
        throw new MoCanNotBeCreatedException("UpgradeTrace");
    }

    @Override
    public ManagedObject recoverMo(MoData moData) throws MoNameAlreadyTakenException {
        // Recovery runs before the return, so the caller receives the singleton after the stored
        // data has been passed to it.
        UpgradeTraceMoImpl.instance().recover(moData, getMaoContext());
        return UpgradeTraceMoImpl.instance();
    }

    @Override
    public String getMoTypeName() {
        return "UpgradeTrace";
    }

    @Override
    public void registerFactory() {
        MoFactoryMgr.instance().register(this, getMoTypeName());
    }

}
