package se.elnolia.cello.indications.fropxy;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import se.elnolia.cello.maofro.proxy.TagNameDictionaries;
import se.elnolia.cello.maofro.proxy.TagNameDictionary;
import se.elnolia.cello.support.debug.MessageLog;

/**
 * MaoFroIndicationHandlerFactory Implementation class
 */
public class MaoFroIndicationHandlerFactoryImpl implements
		MaoFroIndicationHandlerFactory {

	/**
	 * Lazily created, with no synchronization; two threads calling instance() at once on first use
	 * can each build an instance.
	 */
	private static MaoFroIndicationHandlerFactory instance = null;
	private static final String FROTYPE = "froType";
	private static final String SERVICE_NAME = "serviceName";
	
	/**
	 * One handler per froType, keyed by boxed Integer; entries are never removed.
	 */
	private Map froTypeMap = new HashMap();
	
	/**
	 * Returns the single factory instance, creating it on first use.
	 * @return the MaoFroIndicationHandlerFactory instance
	 */
	public static MaoFroIndicationHandlerFactory instance(){
		
		if(instance == null){
			instance = new MaoFroIndicationHandlerFactoryImpl();
		}
		
		return instance;
	}
	
	private MaoFroIndicationHandlerFactoryImpl() {
		
		
	}
	
	/**
	 * ManagerInterface method for each class (mao-bean) to create an indicationHandler-object
	 * @return <code><b>IndicationHandlerImpl</b></code> - a reference to IndicationHandler-object
	 * @param clazz - Class-object from a mao-bean 
	 */
	public MaoFroIndicationHandlerImpl create(Class clazz){
	
		MaoFroIndicationHandlerImpl indicationHandler = null;
		
		try{
			// The bundle named after the class must hold the froType and serviceName keys; a
			// missing bundle or key is caught below and null is returned.
			TagNameDictionary tnd = TagNameDictionaries.get(ResourceBundle.getBundle(clazz.getName()));
			// froType is stored in hex, so the value "1A" gives 26.
			int froType = Integer.parseInt(tnd.lookupValue(FROTYPE), 16);
			String serviceName = tnd.lookupValue(SERVICE_NAME);
			
			indicationHandler = (MaoFroIndicationHandlerImpl)create(serviceName, froType);
			
		}catch(Throwable e){
			// Every failure, including a bad hex string, ends with a logged error and a null
			// return.
			MessageLog.traceError(getClass(), 
					"Create indicationHandler instance for " + clazz.getName() + " failed", e);
		}
		
		return indicationHandler;
		
	}
	
	/**
	 * Create indicationHandler for that froType and service name.
	 * The indicationHandler is also registered for receiving specific indications on that froType.
	 * @param service
	 * @param froType
	 * @return the indicationHandler for the froType
	 */
	public MaoFroIndicationHandlerImpl create(String service, int froType) {
		MaoFroIndicationHandlerImpl indicationHandlerImpl = null;
		// Only the first call for a froType builds a handler; later calls return that same
		// instance.
		if (!this.froTypeMap.containsKey(new Integer(froType))) {
			try {
				indicationHandlerImpl = new MaoFroIndicationHandlerImpl(service,
						froType);
				// The handler is cached only if its constructor finished; after a failure null is
				// returned and the next call tries again.
				this.froTypeMap.put(new Integer(froType), indicationHandlerImpl);
			} catch (Throwable t) {
				MessageLog.traceError(getClass(), "Create indicationHandler "
						+ "instance for " + service + ", " + froType
						+ " failed", t);
			}

		} else {
			indicationHandlerImpl = (MaoFroIndicationHandlerImpl) froTypeMap
					.get(new Integer(froType));

			// A froType already bound to another service name is logged, but the existing handler
			// is still returned.
			if (!indicationHandlerImpl.getServiceName().equals(service)) {
				MessageLog.traceError(getClass(),
						"IndicationHandler for froType " + froType
								+ " can not be created for serviceName "
								+ service
								+ " since it already exists for different serviceName "
								+ indicationHandlerImpl.getServiceName());
			}

		}
		return indicationHandlerImpl;

	}
	
}
