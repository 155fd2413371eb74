// Stand-in for the node platform's service locator (se.elnolia.cello.support.servloc.ServiceLocatorFacade):
// gives the program's one ServiceRepository.
package se.elnolia.cello.support.servloc;

public class ServiceLocatorFacade {

    private static final ServiceRepository repository = new ServiceRepository();

    private ServiceLocatorFacade() {
    }

    public static ServiceRepository getRepository() {
        return repository;
    }
}
