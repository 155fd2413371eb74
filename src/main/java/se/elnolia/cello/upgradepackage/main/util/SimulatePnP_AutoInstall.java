/*
 * Simulates plug-and-play installs by repeatedly requesting a PiuType install through the
 * PiuTypeInstallSupport interface and passing itself as the listener for the outcome. start runs
 * on the caller's thread: it fetches the interface once, then for each iteration calls
 * installPiuType and sleeps for the given delay. A failed install is traced and the loop goes on,
 * while a failure outside the per-install step ends the run. The coordinator appears only in trace
 * output. The listener callbacks only write traces, so confirmations and rejections never
 * influence the loop.
 */
package se.elnolia.cello.upgradepackage.main.util;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.PiuTypeMo;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.InstallRejectReason;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupport;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportAccess;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * <p>
 * Class that simulate plug 'n' play install.
 * </p>
 * 
 */
public class SimulatePnP_AutoInstall implements PiuTypeInstallListener{
    
    /**
     * Holds no state, so one instance can serve several start calls; every install request names
     * this same object as its listener.
     */
    public SimulatePnP_AutoInstall(){

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "SimulatePnP_AutoInstall()");
        }
    }
    
    /**
     * <p>
     * Runs a simulated plug'n play install: invokes the PiuType install the given number of times on the calling thread,
     * waiting the given delay after each invocation.
     * </p>
     * @param aPiuTypeMo
     * @param aNumberOfInstalls
     * @param aDelay
     * @param aCoordinator
     */
    public void start(ManagedObject aPiuTypeMo, int aNumberOfInstalls, int aDelay, Coordinator aCoordinator){
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "start (ManagedObject aPiuTypeMo, int aNumberOfInstalls, int aDelayCoordinator, aCoordinator)",
            		new StringBuffer().append("aPiuTypeMo: ").append(aPiuTypeMo).append("\n\taNumberOfInstalls: ").append(aNumberOfInstalls).append("\n\taDelay: ").append(aDelay).append("\n\taCoordinator: ").append(SuLib.toString(aCoordinator)).toString());
        }

        try{
            // Fetched once before the loop. If this throws, the outer catch traces the error and
            // no install is attempted.
            PiuTypeInstallSupport piuTypeInstalls = PiuTypeInstallSupportAccess.getInterface();
            // Keeps only the last returned action ID and is used solely for tracing; the listener
            // callbacks receive action IDs separately.
            int anActionID = -1;
            
            // A count of zero or less skips the loop. For example, 3 installs with aDelay 500 run
            // install then wait 500 ms three times, so the call blocks for at least 1500 ms plus
            // the install time.
            for(int i =0; i<aNumberOfInstalls; i++){
                try{
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, "start (ManagedObject aPiuTypeMo, int aNumberOfInstalls, int aDelay, Coordinator aCoordinator)", 
                        	new StringBuffer().append("Invoking action piuTypeInstall for PiuType: ").append(aPiuTypeMo).toString());
                    }
                    // The cast throws ClassCastException if aPiuTypeMo is not a PiuTypeMo. The
                    // inner catch traces it, and the loop still sleeps and moves on to the next
                    // iteration.
                    anActionID = piuTypeInstalls.installPiuType((PiuTypeMo) aPiuTypeMo, this);
                    if (Trace.valid(getClass(), 22)) {
                        Trace.debug(getClass(), 22, "start (ManagedObject aPiuTypeMo, int aNumberOfInstalls, int aDelay, Coordinator aCoordinator)", 
                        	new StringBuffer().append("Action piuTypeInstall returned with\n\tAction ID: ").append(anActionID).toString());
                    }
                }catch(Throwable aThr){
                    // Catching Throwable here stops one failed install request from cancelling the
                    // remaining iterations.
                    Trace.error(getClass(), "start (ManagedObject aPiuTypeMo, int aNumberOfInstalls, Coordinator aCoordinator)", 
                    	new StringBuffer().append("The installation of a PiuType couldn't be fulfilled due an Throwable was caught\n\taPiuTypeMo: ").append(aPiuTypeMo).toString(), aThr);
                }
                
                if (Trace.valid(getClass(), 22)) {
                    Trace.debug(getClass(), 22, "start (ManagedObject aPiuTypeMo, int aNumberOfInstalls, int aDelay, Coordinator aCoordinator)", 
                    	new StringBuffer().append("Waiting ").append(aDelay).append("ms.").toString());
                }
                
                // Runs after every iteration, whether the install succeeded or failed, including
                // after the last one.
                TimeHandler.sleep(aDelay);
            }
        }catch(Throwable aThr){
            // Reached if fetching the interface, sleeping or tracing throws. The remaining
            // installs are skipped, and start returns normally without rethrowing.
            Trace.error(getClass(), "start (ManagedObject aPiuTypeMo, int aNumberOfInstalls, Coordinator aCoordinator)",
            		"Throwable caught.", aThr);
        }finally{
            // The level-21 return trace is written on every exit path, including after the outer
            // catch.
            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, "start (ManagedObject aPiuTypeMo, int aNumberOfInstalls, int aDelayCoordinator, aCoordinator)", "RETURNS: void");
            }
        }
    }
    
    /**
     * <p>
     * Implementation of PiuTypeInstallListener interface. Only traces the call.
     * </p>
     * @see se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener#installPiuTypeConfirmed(int)
     */
    public void installPiuTypeConfirmed(int anActionID){
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, "installPiuTypeConfirmed(int anActionID)",
            		new StringBuffer().append("anActionID: ").append(anActionID).toString());
        }
    }
    /**
     * <p>
     * Implementation of PiuTypeInstallListener interface. Only traces the call.
     * </p>
     * @see se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener#installPiuTypeRejected(int, InstallRejectReason, String)
     */
    public void installPiuTypeRejected(int anActionID, InstallRejectReason anInstallRejectReason, String anAdditionalInformation){
        // The reject reason and additional text are only traced and not stored, so nothing in
        // start reacts to a rejection.
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, "installPiuTypeRejected(int anActionID, ManagedObject aPiuTypeMo, InstallRejectReason anInstallRejectReason, String anAdditionalInformation)", 
            	new StringBuffer().append("anActionID: ").append(anActionID).append("\n\tanInstallRejectReason: ").append(anInstallRejectReason).append("\n\tanAdditionalInformation: ").append(anAdditionalInformation).toString());
        }
    }
    /**
     * <p>
     * Implementation of PiuTypeInstallListener interface. Only traces the call.
     * </p>
     * @see se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener#installPiuTypeRejected(int, InstallRejectReason)
     */
    public void installPiuTypeRejected(int anActionID, InstallRejectReason anInstallRejectReason){
        // Same as the three-argument variant, but without additional text; the trace shows only
        // the action ID and the reason.
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, "installPiuTypeRejected(int anActionID, ManagedObject aPiuTypeMo, InstallRejectReason anInstallRejectReason)", 
            	new StringBuffer().append("anActionID: ").append(anActionID).append("\n\tanInstallRejectReason: ").append(anInstallRejectReason).toString());
        }
    }
}
