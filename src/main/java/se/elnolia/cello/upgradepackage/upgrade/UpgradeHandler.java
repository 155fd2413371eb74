package se.elnolia.cello.upgradepackage.upgrade;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * 
 * Handling of the upgrade action is done in an own thread and in a own class.
 *
 */
public class UpgradeHandler implements Runnable {

	/**
	 * The stage to handle.
	 */
	private int myUpgradeStage = -1;

	/**
	 * The interface of the client that performs the upgrade.
	 */
	private UpgradeClientInterface myUpgradeClientInterface = null;
	
	/**
	 * Passed on to upgradeRun; stays false when the two-argument constructor is used.
	 */
	private boolean myUpgradeWithStop = false;

	/**
	 * Creates a new object designed to run upgrade actions.
	 * 
	 * @param anUpgradeClientInterface
	 *            UpgradeClientInterface, the interface from the class that
	 *            requested the handling of the upgrade action.
	 * @param anUpgradeStage
	 *            int These values must not be mixed up with the values used for
	 *            state.
	 *            <ul>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_DOWNLOAD} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_UNINSTALL} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_INSTALL} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_ACTIVATE} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_REBOOT} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_COMMIT} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_FINISHED}
	 *            </ul>
	 */
	public UpgradeHandler(UpgradeClientInterface anUpgradeClientInterface, int anUpgradeStage) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "UpgradeHandler(UpgradeClientInterface anUpgradeClientInterface, int anUpgradeStage)", "anUpgradeClientInterface: " + anUpgradeClientInterface + "\n\tanUpgradeStage: " + anUpgradeStage);
		}

		// Initialization
		myUpgradeClientInterface = anUpgradeClientInterface;
		myUpgradeStage = anUpgradeStage;
	}
	
	/**
	 * The same as the constructor above, but it also sets whether the upgrade runs with stop. The
	 * trace text names the two-argument signature.
	 */
	public UpgradeHandler(UpgradeClientInterface anUpgradeClientInterface, int anUpgradeStage, boolean anUpgradeWithStop) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "UpgradeHandler(UpgradeClientInterface anUpgradeClientInterface, int anUpgradeStage)", "anUpgradeClientInterface: " + anUpgradeClientInterface + "\n\tanUpgradeStage: " + anUpgradeStage + 
					"\n\tanUpgradeWithStop: " + anUpgradeWithStop);
		}

		// Initialization
		myUpgradeClientInterface = anUpgradeClientInterface;
		myUpgradeStage = anUpgradeStage;
		myUpgradeWithStop = anUpgradeWithStop;
	}

	/**
	 * The code for the upgrade action is performed in here.
	 */
	public void run() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "run ( )");
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "run ( )", "New THREAD handling upgrade has been STARTED.");
		}

		// Runs on whatever thread executes this Runnable; the call blocks until that stage of the
		// upgrade returns.
		myUpgradeClientInterface.upgradeRun(myUpgradeStage, myUpgradeWithStop);

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "run ( )", "New THREAD handling the upgrade is going to be STOPPED.");
		}

		// flush the TraceBuffer after the upgrade action
		Trace.flushToTraceFile();
	}
}
