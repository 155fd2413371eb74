package se.elnolia.cello.managedelement.meaccess;

/**
 * Stand-in for the managed element's access to the software management's MO handler factory of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface MO_HandlerFactoryAccessBase {

    String getConfigurationVersionMO_HandlerAccess();
}
