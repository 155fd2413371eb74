package se.elnolia.cello.upgradepackage.upgrade;

import java.util.Vector;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Interface of the client that performs the upgrade.
 *
 */
public interface UpgradeClientInterface {

	/**
	 * getFaultyPIUsLockedBeforeUpgrade
	 * 
	 * This method returns an list of PIU ManagedObjects, that did exist before
	 * a faulty upgrade step, which thereby failed the software consolidation.
	 * 
	 * @param aCoordinator
	 *            Coordinator of the current CPS transaction
	 * @return ManagedObject[] Array of PIU MO's.
	 */
	public ManagedObject[] getFaultyPIUsLockedBeforeUpgrade(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * getFaultyPIUsLockedByUpgrade
	 * 
	 * Returns an ordered set of PIU MO's, which should be reset (locked) during the
	 * uninstall upgrade step.
	 * 
	 * @param aCoordinator
	 *            Coordinator of the current CPS transaction
	 * @return ManagedObject[] Array of PIU MO's.
	 */
	public ManagedObject[] getFaultyPIUsLockedByUpgrade(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * getNonSupportedPIUsLockedBeforeUpgrade
	 * 
	 * Method returns an list of PIU ManagedObjects, that was locked prior to the
	 * upgrade execution, and whose UDM is missing or replaced by a non
	 * applicable UDM after a faulty upgrade.
	 * 
	 * @param aCoordinator
	 *            Coordinator of the current CPS transaction
	 * @return ManagedObject[] Array of PIU MO's.
	 */
	public ManagedObject[] getNonSupportedPIUsLockedBeforeUpgrade(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * getNonSupportedPIUsLockedByUpgrade
	 * 
	 * Returns an ordered set of PIU MO's, which should be reset (locked) during 
	 * either the failed upgrade at hand, or from a previously failed upgrade.
	 * 
	 * @param aCoordinator
	 *            Coordinator of the current CPS transaction
	 * @return ManagedObject[] Array of PIU MO's.
	 */
	public ManagedObject[] getNonSupportedPIUsLockedByUpgrade(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * This method starts the upgrade
	 * 
	 * @param anUpgradeStage
	 *            int -
	 *            <ul>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_DOWNLOAD} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_UNINSTALL} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_INSTALL} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_ACTIVATE} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_REBOOT} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_COMMIT} </>
	 *            {@link UpgradeConstantsInterface#UPGRADE_STAGE_FINISHED} ,
	 *            defines what step of the upgrade that shall be performed
	 *            </ul>
	 * @param upgradeWithStop
	 *            whether the upgrade is run with stop
	 */
	public void upgradeRun(int anUpgradeStage, boolean upgradeWithStop);

	/**
	 * This method returns the upgrade packages product number.
	 * 
	 * @return String with the upgrade packages product number.
	 */
	public String getUpgradePackageProductNumber();

	/**
	 * This method returns the upgrade packages product revision.
	 * 
	 * @return String with the upgrade packages product revision.
	 */
	public String getUpgradePackageProductRevision();

	/**
	 * This method returns a value indicating the actual upgrade state.
	 * 
	 * @return int -
	 *         <ul>
	 *         {@link UpgradeConstantsInterface#NORMAL_VALUE} </>
	 *         {@link UpgradeConstantsInterface#AUTO_VALUE} </>
	 *         {@link UpgradeConstantsInterface#DOWNLOAD_VALUE} </>
	 *         {@link UpgradeConstantsInterface#UNINSTALL_VALUE} </>
	 *         {@link UpgradeConstantsInterface#INSTALL_VALUE} </>
	 *         {@link UpgradeConstantsInterface#ACTIVATE_VALUE} </>
	 *         {@link UpgradeConstantsInterface#COMMIT_VALUE}
	 *         {@link UpgradeConstantsInterface#INTERNAL_ERROR_VALUE}
	 *         {@link UpgradeConstantsInterface#CANCEL_VALUE}
	 *         {@link UpgradeConstantsInterface#FINISHED_VALUE}
	 *         {@link UpgradeConstantsInterface#PAUSED_VALUE}
	 *         </ul>
	 */
	public int getStateValue();

	/**
	 * Set the upgrade supervision timer handler.
	 * 
	 * @param anUpgradeSupervisionTimerHandler
	 *            UpgradeSupervisionTimerHandler, the upgrade supervision timer handler
	 * @see UpgradeSupervisionTimerHandler
	 */

	public void setUpgradeSupervisionTimerHandler(UpgradeSupervisionTimerHandler anUpgradeSupervisionTimerHandler);

	/**
	 * This method returns the upgrade supervision timer handler.
	 * 
	 * @return UpgradeSupervisionTimerHandler, the upgrade supervision timer handler.
	 * @see UpgradeSupervisionTimerHandler
	 */
	public UpgradeSupervisionTimerHandler getUpgradeSupervisionTimerHandler();

	/**
	 * Method that will be called before install to return LM's to be installed
	 * 
	 * @param aCoordinator
	 *            the coordinator to attach transactions to.
	 * @return Array with LM's to be installed.
	 * @throws MoAccessException
	 */
	public ManagedObject[] getLoadModuleList(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * @param faultyPIUsLockedBeforeUpgrade
	 *            Ordered vector of faulty PIU MO's to be locked before upgrade
	 */
	public void setFaultyPIUsLockedBeforeUpgrade(Vector faultyPIUsLockedBeforeUpgrade) throws Exception;

	/**
	 * @param piusFailingUpgrade
	 *            Ordered vector of faulty PIU MO's to be locked during upgrade
	 */
	public void setFaultyPIUsLockedByUpgrade(Vector piusFailingUpgrade) throws Exception;

	/**
	 * @param piusMissingUDM
	 *            Ordered vector of non supported PIU MO's to be locked before upgrade
	 */
	public void setNonSupportedPIUsLockedBeforeUpgrade(Vector piusMissingUDM) throws Exception;

	/**
	 * @param piusNotSupported
	 *            Ordered vector of non supported PIU MO's to be locked during upgrade
	 */
	public void setNonSupportedPIUsLockedByUpgrade(Vector piusNotSupported) throws Exception;

	/**
	 * Method that will indicate whether LM's were installed during upgrade
	 */
	public boolean isLMsInstalledInVerifyStep(Coordinator aCoordinator) throws MoAccessException;

	/**
	 * @param LMsInstalledInVerifyStep
	 *            the LMsInstalledInVerifyStep may be updated via this method
	 */
	public void setLMsInstalledInVerifyStep(boolean LMsInstalledInVerifyStep);

	/**
	 * Method for adding data into the tmpActionResultData string
	 * 
	 * @param anActionID
	 * @param aTmpActionResultData
	 * @throws MoAccessException
	 */
	public void addTmpActionResultData(int anActionID, String aTmpActionResultData) throws MoAccessException;

	/**
	 * Method for getting the path where the UCF files resides
	 * 
	 * @param aCoordinator
	 *            CPS transaction Coordinator
	 * @return The path of the UCF file
	 * @throws MoAccessException
	 */
	public String getUpgradeControlFilePath(Coordinator aCoordinator) throws MoAccessException;

}
