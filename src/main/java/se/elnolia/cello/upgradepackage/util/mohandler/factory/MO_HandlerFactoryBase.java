package se.elnolia.cello.upgradepackage.util.mohandler.factory;

import se.elnolia.cello.equipment.eqaccess.PIU_MO_HandlerAccess;
import se.elnolia.cello.equipment.eqaccess.PiuTypeMO_HandlerAccess;
import se.elnolia.cello.equipment.eqaccess.RPU_MO_HandlerAccess;
import se.elnolia.cello.managedelement.meaccess.ConfigurationVersionMO_HandlerAccess;

/** Provides the access interfaces of MO_HandlerFactoryAccess by delegating to the
 * corresponding handler getters of MO_HandlerFactoryInterface. */
abstract public class MO_HandlerFactoryBase implements MO_HandlerFactoryInterface {

    protected MO_HandlerFactoryBase() {
    }

    /** @return The handler from @ref getConfigurationVersionMO_HandlerInterface() as an access interface.
     */
    public ConfigurationVersionMO_HandlerAccess getConfigurationVersionMO_HandlerAccess() {
        // Dispatches to the subclass getter, so the access interface gets whatever that getter
        // returns; in MO_HandlerFactory that is a fresh handler on each call.
        return getConfigurationVersionMO_HandlerInterface();
    }

    /** @return The PIU handler as an access interface.
     */
    public PIU_MO_HandlerAccess getPIU_MO_HandlerAccess(){
        // The assignment compiles only because PIU_MO_HandlerInterface is usable as
        // PIU_MO_HandlerAccess; changing that type relationship breaks this method.
        return getPIU_MO_HandlerInterface();
    }

    /** @return The PIU type handler as an access interface.
     */
    public PiuTypeMO_HandlerAccess getPiuTypeMO_HandlerAccess() {
        return getPiuTypeMO_HandlerInterface();
    }

    /** @return The RPU handler as an access interface.
     */
    public RPU_MO_HandlerAccess getRPU_MO_HandlerAccess(){
        // Delegates like the other access getters, so the RPU handler seen through the access
        // interface matches the one returned by getRPU_MO_HandlerInterface.
        return getRPU_MO_HandlerInterface();
    }
}
