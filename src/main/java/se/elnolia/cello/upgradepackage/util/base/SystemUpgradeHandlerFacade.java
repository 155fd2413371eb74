package se.elnolia.cello.upgradepackage.util.base;

/**
 * Facade for the SystemUpgradeHandler base
 * 
 *
 */
public class SystemUpgradeHandlerFacade {
	
	/**
	 * Created lazily on first request and then shared by every caller for the life of the class
	 * loader.
	 */
	private static SystemUpgradeHandlerFactoryInterface mySU_HandlerFactoryInterface = null;
	
	/**
	 * This method returns the interface to the SystemUpgradeHandlerFactoryInterface.
	 * @return the SystemUpgradeHandlerFactory
	 */
	static synchronized public SystemUpgradeHandlerFactoryInterface getSystemUpgradeHandlerFactoryInterface(){
		// The check and assignment run inside the class-level lock, so concurrent first calls
		// still create only one factory.
		if (mySU_HandlerFactoryInterface == null) {
			mySU_HandlerFactoryInterface = new SystemUpgradeHandlerFactory();
		}
		return mySU_HandlerFactoryInterface;
	}
}
