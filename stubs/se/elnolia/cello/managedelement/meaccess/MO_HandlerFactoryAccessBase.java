// Stand-in for the managed element's access to the software management's MO handler factory (node platform, not served anywhere).
package se.elnolia.cello.managedelement.meaccess;

/**
 * Stand-in for the managed element's access to the software management's MO handler factory of the node platform (not served anywhere):
 * only the members the project calls. The project's MO handler factory implements it (through
 * se.elnolia.cello.equipment.eqaccess.MO_HandlerFactoryAccess) and registers itself under it.
 */
public interface MO_HandlerFactoryAccessBase {

    ConfigurationVersionMO_HandlerAccess getConfigurationVersionMO_HandlerAccess();
}
