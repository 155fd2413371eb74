package se.elnolia.cello.common.fropxy;

/**
 * Singleton port manager for PM signals; the queue size and thread name are handed to the base
 * setup.
 */
public final class CmaPmPortManager extends PortManagerBase  {

	private static CmaPmPortManager pm = new CmaPmPortManager();

	private static final String CMA_PM_SIGNALPORT_NAME = "CmaPmSignalPortThread";
	private static final int CMA_MAX_SIGNAL_QUEUE_SIZE = 4000;

	/**
	 * This method returns the singleton instance of the CmaPmPortManager
	 * 
	 * @return CmaSignalPort instance
	 */
	public static CmaSignalPort instance() {
		// Built eagerly when the class loads, so every caller gets the same instance.
		return pm;
	}

	private CmaPmPortManager() {
		setup(CMA_MAX_SIGNAL_QUEUE_SIZE, CMA_PM_SIGNALPORT_NAME);
	}
}
