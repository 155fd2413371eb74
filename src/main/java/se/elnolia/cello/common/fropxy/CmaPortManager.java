package se.elnolia.cello.common.fropxy;

/**
 * Singleton port manager for general signals, set up the same way as the PM port manager but with
 * its own thread name.
 */
public final class CmaPortManager extends PortManagerBase {

	private static CmaPortManager pm = new CmaPortManager();

	private static final String CMA_SIGNALPORT_NAME = "CmaSignalPortThread";
	private static final int CMA_MAX_SIGNAL_QUEUE_SIZE = 4000;

	/**
	 * This method returns the singleton instance of the CmaPortManager
	 * 
	 * @return CmaSignalPort instance
	 */
	public static CmaSignalPort instance() {
		// Built eagerly when the class loads, so every caller gets the same instance.
		return pm;
	}

	private CmaPortManager() {
		setup(CMA_MAX_SIGNAL_QUEUE_SIZE, CMA_SIGNALPORT_NAME);
	}
}
