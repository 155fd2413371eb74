// Stand-in for the node's MO framework context (se.elnolia.cello.moframework.InitialMaoContext): what the
// framework hands to MOs and factories, here the service repository.
package se.elnolia.cello.moframework;

import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.servloc.ServiceRepository;

public class InitialMaoContext {

    private static final InitialMaoContext instance = new InitialMaoContext();

    public static InitialMaoContext instance() {
        return instance;
    }

    public ServiceRepository getServiceRepository() {
        return ServiceLocatorFacade.getRepository();
    }
}
