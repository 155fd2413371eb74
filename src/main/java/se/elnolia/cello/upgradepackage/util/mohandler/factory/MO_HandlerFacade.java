package se.elnolia.cello.upgradepackage.util.mohandler.factory;

/**
 * MO_HandlerFacade provides access to a single shared MO_HandlerFactoryInterface.
 *
 */
public class MO_HandlerFacade {
    /**
     * Null until the first call to getMO_HandlerFactoryInterface; only that synchronized method
     * reads or writes it.
     */
    private static MO_HandlerFactoryInterface myMO_HandlerFactoryInterface = null;

    private MO_HandlerFacade() {
    }

    /** Creates the MO_HandlerFactoryInterface on the first call and returns the same instance afterwards.
     * @return The MO_HandlerFactoryInterface.
     */
    public static synchronized MO_HandlerFactoryInterface getMO_HandlerFactoryInterface() {
        // The method is synchronized, so concurrent first calls still create exactly one factory.
        if (myMO_HandlerFactoryInterface == null) {
            myMO_HandlerFactoryInterface = new MO_HandlerFactory();
        }
        return myMO_HandlerFactoryInterface;
    }

}
