/*
 * Runs one upgrade step that first sleeps for a timeout given in seconds, then may ask the JVM's
 * RPU to switch over. Two flags decide whether the switch happens: myNoRpMove and
 * myIsJVM_RPU_SwitchRequired. They are set by the constructors, and the second can also be set by
 * a setter. The switch is requested only when the RPU operational mode reads 2. The request is
 * committed in a transaction and followed by a fixed wait of 30 minutes. Any failure is traced,
 * the transaction is rolled back and the error is rethrown as a SAXException; executeOp is
 * synchronized, so calls on one instance run one at a time.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import org.xml.sax.SAXException;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.rpu.RPU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

public final class WaitOp implements ExecutableOp, UpgradePackageConst {

    /**
     * Holds milliseconds, because each constructor multiplies the seconds by 1000 (for example 90
     * gives 90000); the int product overflows for inputs above 2147483 seconds.
     */
    int myTimeout;
    boolean myNoRpMove;
    /**
     * Defaults to true, which the two-argument constructor keeps; the three-argument constructor
     * and setRPU_SwitchForJVM replace it.
     */
    boolean myIsJVM_RPU_SwitchRequired = true;
    /* One minute in milliseconds. */
    private static final long ONE_MINUTE = 60 * 1000L;

    public WaitOp(int aTimeout, boolean aNoRpMove) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,//
                "WaitOp ( int timeout, boolean noRpMove )", //
                "timeout: " + aTimeout + //
                    "\n\tnoRpMove: " + aNoRpMove + //
                    "\n\tmyIsJVM_RPU_SwitchRequired: " + this.myIsJVM_RPU_SwitchRequired);
        } // IF

        this.myTimeout = aTimeout * 1000;
        this.myNoRpMove = aNoRpMove;
    }

    /**
     * @param aTimeout
     *            the time to wait, in seconds
     * @param aNoRpMove
     *            true if no RPU switch shall be done
     * @param anIsJVM_RPU_SwitchRequired
     *            true if the JVM RPU operational mode shall be switched
     */
    public WaitOp(int aTimeout, boolean aNoRpMove, boolean anIsJVM_RPU_SwitchRequired) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,//
                "WaitOp ( int timeout, boolean noRpMove )", //
                "timeout: " + aTimeout + //
                    "\n\tnoRpMove: " + aNoRpMove + //
                    "\n\tanIsJVM_RPU_SwitchRequired: " + anIsJVM_RPU_SwitchRequired);
        } // IF

        this.myTimeout = aTimeout * 1000;
        this.myNoRpMove = aNoRpMove;
        this.myIsJVM_RPU_SwitchRequired = anIsJVM_RPU_SwitchRequired;
    }

    /**
     * Implement Command ExecutableOp
     * 
     * { @inheritDoc}
     * 
     * @throws SAXException
     */
    public synchronized void executeOp(ActionListener aListener) throws SAXException {
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22,//
                "Execute private operation 'Wait'.", //
                "executeOp()\n\t" +//
                    "timeout: " + this.myTimeout + //
                    "\n\tnoRpMove: " + this.myNoRpMove + //
                    "\n\tmyIsJVM_RPU_SwitchRequired: " + this.myIsJVM_RPU_SwitchRequired);
        } // IF

        // The sleep comes before any flag check, so every call waits the full timeout even when no
        // switch is done.
        TimeHandler.sleep(this.myTimeout);

        // Declared outside the try so the catch block can pass it to rollback; it is still null if
        // the failure happens before create returns.
        Control transactionControl = null;

        try {
            // A switch needs both flags: myNoRpMove false and myIsJVM_RPU_SwitchRequired true.
            if (!this.myNoRpMove) {
                if (this.myIsJVM_RPU_SwitchRequired) {

                    // let's switch the RPU for the JVM
                    JvmMO_HandlerInterface jvmHandler = ServiceFinder.getJvmMO_HandlerInterface();
                    RPU_MO_HandlerInterface rpuHandler = ServiceFinder.getRPU_MO_HandlerInterface();

                    // The null argument is passed as is; when no JVM RPU MO access is found, the
                    // step ends quietly after the sleep, without error.
                    ReliableProgramUniterMoSU_Access jvmRPU_MO_Access = //
                    jvmHandler.getReliableProgramUniter(null);
                    if (jvmRPU_MO_Access != null) {

                        // is the RPU already switched ? (2 = 'SwitchedOver')
                        if (2 == //
                            rpuHandler.getOperationalMode(jvmRPU_MO_Access, null)) {
                            if (Trace.valid(getClass(), 22)) {
                                Trace.debug(getClass(), 22, //
                                    "executeOp(ActionListener observer)",//
                                    "The JVM RPU operational mode is 'SwitchedOver'. " + //
                                        "requests for switch...");
                            } // IF

                            // request the RPU to switch
                            transactionControl = TransactionServiceImpl.instance()//
                                .getTransactionFactory()//
                                .create(3600);

                            // The switch is bound to the transaction's coordinator and only takes
                            // effect through the commit below; the 30-minute wait starts only if
                            // that commit does not throw.
                            rpuHandler.switchRPU(jvmRPU_MO_Access, //
                                transactionControl.getCoordinator());
                            transactionControl.getTerminator().commit();

                            // wait for the JVM to be switched by its RPU
                            waitForJVM_ToBeSwitched();
                        } // IF
                        else if (Trace.valid(getClass(), 22)) {
                            // For any mode other than 2, nothing is switched and only this trace
                            // is written.
                            Trace.debug(getClass(), 22, //
                                "executeOp(ActionListener observer)",//
                                "The JVM RPU operational mode is 'as configured'.");
                        } // IF
                    } // IF (jvmRPU_MO_Access != null)
                } // IF (this.myIsJVM_RPU_SwitchRequired)
            } // if(!this.myNoRpMove)
        } // try
        catch (Exception e) {
            Trace.error(getClass(), "executeOp( ActionListener observer )",
                "Exception caught, " + //
                    "\n\ttimeout (in milliseconds): " + this.myTimeout + //
                    "\n\tnoRpMove: " + this.myNoRpMove,//
                e);

            // Rolls back whatever transaction was created before the failure, including one whose
            // commit itself threw.
            Transaction.rollback(transactionControl);

            // Only the text of the original exception is carried into the SAXException.
            throw new SAXException(e.toString());
        }

    }

    /**
     * Affects only later executeOp calls; it overrides the value given to the constructor.
     */
    public void setRPU_SwitchForJVM(boolean isJVM_RPU_SwitchRequired) {
        this.myIsJVM_RPU_SwitchRequired = isJVM_RPU_SwitchRequired;
    }

    /**
     * Wait for the JVM to be switched by its RPU. The waiting lasts a fixed
     * number of minutes (30).
     */
    private void waitForJVM_ToBeSwitched() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,//
                "waitForJVM_ToBeSwitched ()");
        } // IF

        // the number of minutes to wait
        int nbrOfMinutesToWait = 30;//
        // Runs exactly 30 times, logging and sleeping one minute each, so the wait lasts at least
        // 30 minutes; nothing checks the JVM state to end it early.
        while (nbrOfMinutesToWait > 0) {
            Trace.log1(getClass(), "waitForJVM_ToBeSwitched()",//
                "Waits for the JVM to be switched by its RPU");
            TimeHandler.sleep(ONE_MINUTE);
            nbrOfMinutesToWait--;
        } // WHILE

    }

    @Override
    public String toString() {
        // The timeout is shown in milliseconds, as converted by the constructor, not in the
        // seconds that were passed in.
        return "\n\tmyTimeout: " + this.myTimeout + //
            "\n\tmyNoRpMove: " + this.myNoRpMove + //
            "\n\tmyIsJVM_RPU_SwitchRequired: " + this.myIsJVM_RPU_SwitchRequired;
    }

}
