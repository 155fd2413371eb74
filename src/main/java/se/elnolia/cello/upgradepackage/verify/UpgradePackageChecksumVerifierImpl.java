package se.elnolia.cello.upgradepackage.verify;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.managedelement.meaccess.UpgradeOngoingException;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageChecksumVerifier;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;

public class UpgradePackageChecksumVerifierImpl implements
        UpgradePackageChecksumVerifier {

    /**
     * Lock wait limit in milliseconds; with 200 ms between retries this gives about 50 attempts.
     */
    private static final long UPGRADE_LOCK_TIMEOUT = 10000;
    private static final long RETRY_INTERVAL = 200;
    /**
     * Not synchronized or volatile; it is only stored here and never used for locking.
     */
    private boolean healthCheckStarted;

    @Override
    public boolean isHealthCheckOngoing(){
        return healthCheckStarted;
    }
    
    /* (non-Javadoc)
     * @see se.elnolia.cello.managedelement.meaccess.UpgradePackageChecksumVerifier#setHealthCheckStatus(boolean)    
     */
    @Override
    public void setHealthCheckStatus(boolean status){
        healthCheckStarted = status;
    }
    
    /**
     * Returns true without waiting if the lock is held; it never throws UpgradeOngoingException to
     * the caller.
     */
    @Override
    public boolean isUpgradeOngoing(final String serviceSubType) throws MoAccessException {
        final ServiceSubType checkedServiceSubType = checkAndGetServiceSubType(serviceSubType);
        boolean result = false;
        // Try to lock the upgrade logic using the service sub type
        if (isUpgradeLocked(checkedServiceSubType)){
            result = true;
        } else {
            // We are not upgrading or health checking
            // Fetch all upgrade packages
            final Collection upgradePackageMOs = findAllUpgradePackages();
            // Check if upgrade packages are active
            try{
                checkStatus(upgradePackageMOs);                
            } catch (UpgradeOngoingException uofe){
                // checkStatus failed by throwing an UpgradeOngoingException
                result = true;                
            }
        }
        return result;
    }

    @Override
    public boolean verifyAllLoadModuleChecksums(final String serviceSubType) throws UpgradeOngoingException, MoAccessException {
        // Fails for anything except health check before any lock is taken, so the finally block
        // never unlocks a lock that was not taken.
        final ServiceSubType checkedServiceSubType = checkAndGetServiceSubType(serviceSubType);
        // Lock upgrade lock. Throws if timeout.
        lockUpgrade(UPGRADE_LOCK_TIMEOUT, serviceSubType);
        /*
         * Just making sure we unlock all in the end
         */
        try {
            // Fetch all upgrade packages
            final Collection upgradePackageMOs = findAllUpgradePackages();
            // Check that we are not upgrading
            checkStatus(upgradePackageMOs);
            // Verify all checksums
            return verifyChecksums(upgradePackageMOs);
        } finally {
            // Unlocks with the same subtype that was locked, also when checkStatus or
            // verifyChecksums throws.
            UpgradeCoordinator uc = UpgradeCoordinator.instance();
            uc.unlock(checkedServiceSubType);
        }
    }

    private ServiceSubType checkAndGetServiceSubType(final String serviceSubType)
            throws ActionNotAllowedException {
        // Throws NullPointerException on null input; health check is the only accepted subtype.
        if (serviceSubType.equals(ServiceSubType.healthCheck.getValue())) {
            return ServiceSubType.healthCheck;
        } else {
            throw new ActionNotAllowedException(
                    "Failed to lock the upgrade logic, unknown serviceSubType received: "
                            + serviceSubType);
        }
    }


    private Collection findAllUpgradePackages() {
        final Collection packages = new ArrayList();
        // Get the upgrade packages
        final MoIterator it = MoRepository.instance().lookupType("UpgradePackage");
        // A null iterator is treated as no packages.
        if (it != null){
            while (it.hasMoreElements()) {
                packages.add(it.nextElement());
            }
        }
        return packages;
    }

    /**
     * Checks if an active upgrade package exists
     * 
     * @param packages
     * @throws UpgradeOngoingException
     *             if an active upgrade package exists
     */
    private void checkStatus(final Collection packages) throws UpgradeOngoingException,
            MoAccessException {
        for (final Iterator it = packages.iterator(); it.hasNext();){
            final UpgradePackageMo upMo = (UpgradePackageMo)it.next();
            if (isActive(upMo)){
                // Stops at the first active package.
                throw new UpgradePackageActiveException(upMo.getUpgradePackageDocumentId(null));
            }
        }
    }

    /**
     * Checks if the given upgrade package is active, judged from its
     * progress header and state.
     * 
     * @param upgradePackageMo
     * @return true if the upgrade package is active
     * @throws MoAccessException
     */
    private boolean isActive(final UpgradePackageMo upgradePackageMo)
                                                                      throws MoAccessException {
        final int progressHeader = upgradePackageMo.getProgressHeader(null);
        final int upgradePackageState = upgradePackageMo.getState(null);
        boolean result = false;
        
        // Any non-zero progress header counts as active whatever the state; with a zero header
        // only the listed states count.
        if (progressHeader == 0){
            result = 
                upgradePackageState == 3 ||
                upgradePackageState == 10 ||
                upgradePackageState == 5 ||
                upgradePackageState == 9 ||
                upgradePackageState == 2;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Verify all the load module checksums of the given upgrade packages.
     * 
     * @param upgradePackageMOs
     * @return false if any verification failed
     * @throws MoAccessException
     */
    private boolean verifyChecksums(final Collection upgradePackageMOs) throws MoAccessException {
        boolean result = true;
        // Keeps checking after a failure, so every package is verified.
        for (final Iterator it = upgradePackageMOs.iterator(); it.hasNext();){
            final UpgradePackageMoExtended upMo = (UpgradePackageMoExtended)it.next();
            if (!upMo.verifyLMChecksums()){
                result = false;
            }
        }
        return result;
    }

    /**
     * Checks if upgrade is locked and returns its state.
     * 
     * @param serviceSubType
     * @return true if the upgrade lock could not be taken
     * @throws MoAccessException
     */
    private boolean isUpgradeLocked(final ServiceSubType serviceSubType) throws MoAccessException {
        boolean result = false;
        final UpgradeCoordinator uc = UpgradeCoordinator.instance();
        // If unable to lock, upgrade was already ongoing and we are done (upgrade otherwise locked)
        if (uc.lock(serviceSubType)){
            // Unlock
            uc.unlock(serviceSubType);
        } else {
            result = true;
        }
        return result;
    }

    private void lockUpgrade(final long timeout, final String serviceSubType)
                                                                             throws UpgradeOngoingException,
                                                                             MoAccessException {
        final UpgradeCoordinator uc = UpgradeCoordinator.instance();

        final StopWatch stopWatch = new StopWatch();
        // Polls instead of blocking; timeout is checked only between attempts, so the total wait
        // can exceed it by up to one retry interval.
        while (!uc.lock(serviceSubType)) {
            if (stopWatch.getTime() > timeout) {
                throw new UpgradeOngoingException(
                        "Timed out waiting for system upgrade lock");
            }
            try {
                Thread.sleep(RETRY_INTERVAL);
            } catch (InterruptedException ignore) {
            }
        }
    }

    private static class StopWatch {
        /**
         * Uses wall-clock time, so changing the system clock changes the measured wait.
         */
        private long startTime = System.currentTimeMillis();

        public long getTime() {
            return System.currentTimeMillis() - startTime;
        }
    }

}
