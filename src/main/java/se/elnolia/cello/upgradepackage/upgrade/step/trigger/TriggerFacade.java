package se.elnolia.cello.upgradepackage.upgrade.step.trigger;

/**
* Single interface point to the triggering system. It holds the single
* instance of the TriggerCentralHandlerInterface in lazy mode.
*/
public class TriggerFacade {
	
	/**
	 * This field is created lazily and is guarded by the synchronized getter, which is its only
	 * reader and writer.
	 */
	private static TriggerCentralHandlerInterface myTriggerCentralHandlerInterface = null;

    private TriggerFacade() {
        // Not instantiable
    }

	/**
	* Returns the single TriggerCentralHandlerInterface instance, creating it on first use.
	*/
	public synchronized static TriggerCentralHandlerInterface getTriggerCentralHandlerInterface () {
		
		// Because the getter is synchronized, concurrent first calls cannot create two handlers.
		if ( myTriggerCentralHandlerInterface == null ) {
			myTriggerCentralHandlerInterface = new TriggerCentralHandler();
		}
	
		return myTriggerCentralHandlerInterface;
	} 

} // class TriggerFacade
