/*
 * Creates and commits transactions through the factory held by TransactionServiceImpl's instance.
 * Creation retries while the factory throws TransactionRolledBackException, sleeping between
 * attempts and rethrowing after the last one. A commit uses either a Control the caller holds, or
 * one the factory looks up by transaction ID. commitAndHandleException traces failures instead of
 * throwing them. One shared instance comes from instance().
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionFactory;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class TransactionHelperImpl implements TransactionHelper {

    private static TransactionHelper instance = null;

    public Control createTransaction(int sleepInterval /* (ms) */, int maxRetries)
            throws TransactionRolledBackException {
        // 1 × 60 × 60 = 3600, passed unchanged to the factory as the timeout; callers wanting
        // another value use createTransactionWithTimeOut.
        int defaultTimeout = 1 * 60 * 60;
        return createTransactionWithTimeOut(sleepInterval, maxRetries, defaultTimeout);
    }

    public Control createTransactionWithTimeOut(int sleepInterval, int maxRetries,
            int timeOut) throws TransactionRolledBackException {
        Control control = null;
        TransactionFactory trFactory = TransactionServiceImpl.instance().getTransactionFactory();
        // Stays true until create succeeds; together with the retry count it ends the loop.
        boolean transactionFactoryCreationFailure = true;
        int retries = 0;

        // Post-increment makes retries count the attempt now running. With maxRetries 3 the
        // attempts are 1, 2 and 3, and a failure on attempt 3 finds retries equal to maxRetries
        // and rethrows. Only the loop body assigns control, so maxRetries must be at least 1
        // before the trace below reads control.
        while ((transactionFactoryCreationFailure) && (retries++ < maxRetries)) {
            MessageLog.trace(5, getClass(), ("Trying " + (retries)
                    + " times while waiting for TRANI to be available, " + "from Thread: " + Thread
                    .currentThread().getName()));
            try {
                control = trFactory.create(timeOut);
                transactionFactoryCreationFailure = false;
            } catch (TransactionRolledBackException trbe) {
                // Sleeps only when another attempt follows, so the last failure is rethrown
                // without waiting.
                if (retries < maxRetries) {
                    try {
                        Thread.sleep(sleepInterval);
                    } catch (InterruptedException e) {
                        // An interrupt only ends this sleep early; the next attempt still runs.
                        MessageLog.info(this.getClass(), Thread.currentThread().getName()
                                + " Thread was interrupted while sleeping");
                    }
                } else {
                    MessageLog.trace(
                            5,
                            getClass(),
                            "Unable to create transaction due to transaction server unavailable after retrying for "
                                    + maxRetries + " with interval " + sleepInterval
                                    + " ms" + " from thread "
                                    + Thread.currentThread().getName());
                    // The caller receives the exception from the final attempt; earlier ones are
                    // dropped.
                    throw trbe;
                }
            }
        }

        MessageLog.trace(5, this.getClass(), "Cello_CMA txId = "
                + control.getCoordinator().getTransactionID() + " was created by "
                + Thread.currentThread().getName() + " Thread with timeout = " + timeOut
                + " millisec");
        return control;
    }

    public void commitTransaction(Control control) throws InactiveTransactionException,
            TransactionRolledBackException {
        // Both caught exceptions are rethrown unchanged, so this behaves like calling commit
        // directly.
        try {
            control.getTerminator().commit();
        } catch (InactiveTransactionException e) {
            throw e;
        } catch (TransactionRolledBackException e) {
            throw e;
        }
    }

    public void commitTransaction(Coordinator coordinator) throws InactiveTransactionException,
            TransactionRolledBackException {
        // The coordinator supplies only its ID; the Control committed is the one the factory
        // returns for that ID.
        this.getControl(coordinator.getTransactionID()).getTerminator().commit();
    }

    public void commitTransaction(int transactionId) throws InactiveTransactionException,
            TransactionRolledBackException {
        this.getControl(transactionId).getTerminator().commit();
    }

    /**
     * Traces either exception instead of propagating it, so an already finished or rolled-back
     * transaction never reaches the caller.
     */
    public void commitAndHandleException(Control control) {
        try {
            this.commitTransaction(control);
        } catch (InactiveTransactionException e) {
            MessageLog
                    .trace(5, this
                            .getClass(),
                            "Transaction "
                                    + control.getCoordinator().getTransactionID()
                                    + "does not exist or has been already commited, current thread: "
                                    + Thread.currentThread().getName());
        } catch (TransactionRolledBackException e) {
            MessageLog.trace(5, this.getClass(), "Transaction "
                    + control.getCoordinator().getTransactionID() + "has already been "
                    + "rolled back, current thread: " + Thread.currentThread().getName());

        }
    }

    private Control getControl(int transactionId) {
        return TransactionServiceImpl.instance().getTransactionFactory().get(transactionId);
    }

    private Coordinator getCoordinator(int transactionId) {
        return this.getControl(transactionId).getCoordinator();
    }

    /**
     * Created on the first call and shared by every later one; the private constructor leaves this
     * as the only way to get an instance.
     */
    public static TransactionHelper instance() {
        if (null == instance) {
            instance = new TransactionHelperImpl();
        }
        return instance;
    }

    private TransactionHelperImpl() {
    }
    
}
