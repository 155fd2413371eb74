// Stand-in for the node's MO factory base (se.elnolia.cello.moframework.MoFactoryBase).
package se.elnolia.cello.moframework;

public abstract class MoFactoryBase implements MoFactory {

    private InitialMaoContext maoContext = InitialMaoContext.instance();

    public InitialMaoContext getMaoContext() {
        return maoContext;
    }

    /** Registers this factory in MoFactoryMgr under its type name. */
    public void registerFactory() {
        MoFactoryMgr.instance().register(this, getMoTypeName());
    }
}
