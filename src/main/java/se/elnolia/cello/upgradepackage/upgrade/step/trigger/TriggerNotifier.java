/*
 * Runs one trigger round for a set of upgrade participators on its own thread. A caller posts a
 * start request and blocks; the worker loop in run() then sends the trigger to every participator.
 * Confirmations, failures and a one-shot timer expiry all arrive as Integer messages on one input
 * queue, and run() handles them one by one until it writes a single Boolean verdict to an output
 * queue, which the blocked caller returns. The callbacks also forward failure, warning and
 * progress details to the shared progress information handler. The reply table is shared by the
 * callbacks, the timer callback and the worker, and it is cleared once a verdict is posted.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.trigger;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.uci.suinterface.SuUpgradeMaster;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.support.thread.Alarm;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipatorExtended;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueCfmWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueFailureInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueProgressInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueConfirmedWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueFailureInformation;
import se.elnolia.cello.upgradepackage.util.enumer.TypeOfAUE;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Sends a trigger to all registered upgrade participators and waits until
 * they have all confirmed it, one of them has failed, or the timer expires.
 */
public class TriggerNotifier extends Thread implements SuUpgradeMaster, ActionListener
{

    // //////////////////////////////////////////////////////
    //
    // CONSTANTS
    //
    // //////////////////////////////////////////////////////
    /** Message types */
    static final int START = 1;

    /**
     * Posted by any confirmation with a failure status. run() treats it as final and answers false
     * at once, even while other participators are still pending.
     */
    static final int CONFIRM_FAILURE = 2;

    /**
     * Posted for each successful or warned confirmation. run() resolves on it only when the queue
     * is otherwise empty and every reply is marked confirmed.
     */
    static final int CONFIRM_SUCCESS = 3;

    /**
     * Posted by actionPerformed when the alarm expires; run() always resolves the round as false
     * on it.
     */
    static final int TIMEOUT = 4;

    // //////////////////////////////////////////////////////
    //
    // INSTANCE VARIABLES
    //
    // //////////////////////////////////////////////////////
    private Hashtable participatorTable;

    /**
     * Every incoming callback must carry exactly this name. A callback with any other name is
     * logged and ignored without touching a reply.
     */
    private String triggerName;

    /**
     * One-shot timer started in the constructor. stopTimer sets it to null, so getClock returns
     * null from then on.
     */
    private Alarm clock;

    /**
     * The timeout in seconds as given to the constructor. It is only used in the timeout log; the
     * alarm itself gets this value times 1000.
     */
    private int myTimeout = -1;

    /**
     * Carries START and the three outcome codes from callers, participator callbacks and the alarm
     * into run(). It is the only way those threads steer the worker.
     */
    private BlockingQueue inQueue;

    /**
     * Carries the Boolean verdicts from run() back to notifyAndWaitOnAllParticipators.
     */
    private BlockingQueue outQueue;

    /**
     * Passed unchanged to participators that implement the extended interface when the trigger is
     * sent; plain participators never receive it.
     */
    int myUP_State = -1;

    // //////////////////////////////////////////////////////
    //
    // CONSTRUCTORS
    //
    // //////////////////////////////////////////////////////
    /**
     * Creates a new TriggerNotifier object.
     * 
     * @param participators
     * @param triggerName
     * @param timeout
     */
    public TriggerNotifier(final Vector participators, final String triggerName, final int timeout,
            final int anUP_State) {
        // Both queues and the reply table are created before the alarm is started further down,
        // because an expiry enqueues into inQueue and reads the table.
        inQueue = new BlockingQueue();
        outQueue = new BlockingQueue();

        // Each Trace.valid guard keeps the string building out of the normal path while debug
        // tracing at that level is off.
        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "TriggerNotifier(Vector participators, String triggerName, int timeout)",
                            new StringBuffer().append("participators: ").append(participators)
                                    .append("\n\ttriggerName: ").append(triggerName).append(
                                            "\n\ttimeout: ").append(timeout).append(
                                            "\n\tanUP_State: ").append(anUP_State).toString());
        }

        // Each participator becomes a key with a fresh, unconfirmed Reply. See constructTable for
        // how duplicates and nulls behave.
        this.participatorTable = constructTable(participators);
        this.triggerName = triggerName;
        // The timeout is scaled by 1000 for the alarm, so 30 becomes 30000. The product stays in
        // int range only for timeouts up to 2147483.
        this.clock = new Alarm(timeout * 1000, Alarm.ONE_SHOT);
        // The listener is registered before the alarm starts, so the expiry event is delivered to
        // actionPerformed.
        this.clock.addActionListener(this);
        // The countdown starts here, at construction, and not when START is posted. Any time that
        // passes before notifyAndWaitOnAllParticipators is called counts against the timeout.
        this.clock.start();
        this.myTimeout = timeout;
        this.myUP_State = anUP_State;
    }

    // //////////////////////////////////////////////////////
    //
    // PUBLIC FUNCTIONS
    //
    // //////////////////////////////////////////////////////
    public boolean notifyAndWaitOnAllParticipators() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "notifyAndWaitOnAllParticipators()");
        }

        // START is only queued here; the trigger is actually sent by run() on this object's own
        // thread. That thread must be started, before or after this call, or the dequeue below
        // never returns.
        this.inQueue.enqueue(new Integer(START));

        try {
            // Blocks until run() posts a verdict. The result is true only when every participator
            // has confirmed and every reply succeeded; it is false on failure, timeout or
            // interruption of the worker.
            return ((Boolean) this.outQueue.dequeue()).booleanValue();
        } catch (final InterruptedException ie) {
            // If the calling thread is interrupted while waiting, this returns false and leaves
            // the timer and the worker running.
            return false;
        }
    }

    /**
     * Boolean form of the confirmation callback. All callbacks are synchronized on this object, so
     * reply updates and queue posts from concurrent participators happen one at a time. The worker
     * loop does not take this lock.
     */
    public synchronized void triggerConfirmed(final UpgradeParticipator aParticipator,
            final String aTriggerName, final boolean aSuccess) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                    "triggerConfirmed(UpgradeParticipator participator, String triggerName, boolean success)",
                    new StringBuffer().append("\tparticipator: ").append(aParticipator).append(
                            "\n\ttriggerName: ").append(aTriggerName).append("\n\tsuccess: ")
                            .append(aSuccess).toString());
        }

        // A confirmation for a different trigger is logged and dropped, and no message is queued.
        if (!this.triggerName.equals(aTriggerName)) {
            Trace
                    .error(
                            this.getClass(),
                            "triggerConfirmed(UpgradeParticipator participator, String triggerName, boolean success)",
                            new StringBuffer().append(
                                    "Wrong trigger confirmed!? Expected: ").append(this.triggerName)
                                    .append(" Received: ").append(aTriggerName).toString());
            return;
        }

        // Unknown participators are dropped. The table is empty either when no participators were
        // given or after run() cleared it on resolution. In that case the drop is silent, so
        // confirmations that arrive after the verdict are ignored without an error.
        if (!this.participatorTable.containsKey(aParticipator)) {
            if (!this.participatorTable.isEmpty()) {
                Trace
                        .error(
                                this.getClass(),
                                "triggerConfirmed(UpgradeParticipator participator, String triggerName, boolean success)",
                                new StringBuffer()
                                        .append("Participator table does not contain upgrade participator with name ")
                                        .append(aParticipator.participatorName()).toString());
            }
            return;
        }

        // The reply is overwritten on every call, so a participator that confirms twice keeps only
        // its latest result. Each call also posts another message.
        final Reply r = (Reply) this.participatorTable.get(aParticipator);
        r.hasConfirmed = true;
        r.success = aSuccess;

        if (!r.success) {

            // A failure is reported to the progress handler for every participator except the one
            // named UpiTriggerSender, including one whose name is null. UpiTriggerSender failures
            // reach run() only through the queue in this form.
            if (aParticipator.participatorName() == null
                    || !aParticipator.participatorName().equals(
                            "se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender")) {
                ProgressInformationHandler.instance().firePropertyChange(
                        NotifyingSystemUpgradePropertyName.ProgressInformation,
                        new AueFailureInfo(this, new String[0],
                                aParticipator.participatorName(), TypeOfAUE.JavaAUE));
            }
            // Failure is posted no matter how many replies are still pending, and run() will
            // answer false on it.
            this.inQueue.enqueue(new Integer(CONFIRM_FAILURE));

        } else {

            // A success from UpiTriggerSender is written to the test log as confirmation from the
            // whole C-AUE group. Other participators only produce a debug trace.
            if (aParticipator.participatorName() != null
                    && aParticipator.participatorName().equals(
                            "se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender")) {
                Trace.suTestLog(this.getClass(),
                        "triggerConfirmed(UpgradeParticipator participator, "
                                + "String triggerName, boolean success)",
                        "All C-AUE's have now confirmed the trigger '" + aTriggerName + "'.");
            } else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22,
                            "triggerConfirmed(UpgradeParticipator participator, String "
                                    + "triggerName, boolean success)", new StringBuffer().append(
                                    "A Java AUE has confirmed the trigger '").append(aTriggerName)
                                    .append("'.").append("\n\tAUE Name: ").append(
                                            aParticipator.participatorName()).toString());
                }
            }

            this.inQueue.enqueue(new Integer(CONFIRM_SUCCESS));
        }

    }

    /**
     * @param aParticipator
     * @param aTriggerName
     * @param aConfirmStatus 0 = failure, 1 = success, 2 = success with warning
     * @param anAdditionalInfo
     */
    public synchronized void triggerConfirmed(final UpgradeParticipator aParticipator,
            final String aTriggerName, final int aConfirmStatus, final String[] anAdditionalInfo) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, String[] anAdditionalInfo )",
                            new StringBuffer().append("\tparticipator: ").append(aParticipator)
                                    .append("\n\ttriggerName: ").append(aTriggerName).append(
                                            "\n\tconfirmStatus: ").append(aConfirmStatus).append(
                                            "\n\tanAdditionalInfo: ").append(
                                            SuLib.toString(anAdditionalInfo)).toString());
        }

        // The same name check as the boolean form: a mismatch is logged and nothing else happens.
        if (!this.triggerName.equals(aTriggerName)) {
            Trace
                    .error(
                            this.getClass(),
                            "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, String[] anAdditionalInfo )",
                            new StringBuffer().append(
                                    "Wrong trigger confirmed!? Expected: ").append(this.triggerName)
                                    .append(" Received: ").append(aTriggerName).toString());
            return;
        }

        // The same membership rule as the boolean form: the drop is silent once the table is
        // empty.
        if (!this.participatorTable.containsKey(aParticipator)) {
            if (!this.participatorTable.isEmpty()) {
                Trace
                        .error(
                                this.getClass(),
                                "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, String[] anAdditionalInfo )",
                                new StringBuffer()
                                        .append("Participator table does not contain upgrade participator with name ")
                                        .append(aParticipator.participatorName()).toString());
            }

            return;
        }

        // Any nonzero status marks the reply successful, including values other than 1 and 2.
        final Reply r = (Reply) this.participatorTable.get(aParticipator);
        r.hasConfirmed = true;
        if (aConfirmStatus == 0) {
            r.success = false;
        } else {
            r.success = true;
        }

        // Status 0 is reported as a failure with the additional info array. It is tagged C_AUE
        // when it comes from UpiTriggerSender and JavaAUE otherwise, and then posted as a failure.
        if (aConfirmStatus == 0) {

            if (aParticipator.participatorName() != null
                    && aParticipator.participatorName().equals(
                            "se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender")) {

                ProgressInformationHandler.instance().firePropertyChange(
                        NotifyingSystemUpgradePropertyName.ProgressInformation,
                        new AueFailureInfo(this, anAdditionalInfo,
                                aParticipator.participatorName(), TypeOfAUE.C_AUE));

            } else {
                ProgressInformationHandler.instance().firePropertyChange(
                        NotifyingSystemUpgradePropertyName.ProgressInformation,
                        new AueFailureInfo(this, anAdditionalInfo,
                                aParticipator.participatorName(), TypeOfAUE.JavaAUE));
            }

            this.inQueue.enqueue(new Integer(CONFIRM_FAILURE));

        } else if (aConfirmStatus == 1) {
            // Status 1 only traces: a group-wide confirmation for UpiTriggerSender, or a single
            // Java AUE with its additional info.
            if (aParticipator.participatorName() != null
                    && aParticipator.participatorName().equals(
                            "se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender")) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace
                            .debug(
                                    this.getClass(),
                                    22,
                                    "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, String[] anAdditionalInfo)",
                                    new StringBuffer()
                                            .append(
                                                    "All C-AUE's have now confirmed the trigger '")
                                            .append(aTriggerName).append("'.").toString());
                }
            } else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace
                            .debug(
                                    this.getClass(),
                                    22,
                                    "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, String[] anAdditionalInfo)",
                                    new StringBuffer().append(
                                            "A Java AUE has confirmed the trigger '").append(
                                            aTriggerName).append("'.").append(
                                            "\n\tAUE Name: ").append(
                                            aParticipator.participatorName()).append(
                                            "\n\tAdditional Info: ").append(
                                            SuLib.toString(anAdditionalInfo)).toString());
                }
            }
            this.inQueue.enqueue(new Integer(CONFIRM_SUCCESS));

        } else if (aConfirmStatus == 2) {
            // Status 2 posts success before reporting the warning, and always tags the warning
            // JavaAUE, even for UpiTriggerSender. A status outside 0 to 2 matches no branch: the
            // reply is already marked confirmed and successful, but nothing is posted, so run()
            // only sees it when a later success message arrives.
            this.inQueue.enqueue(new Integer(CONFIRM_SUCCESS));

            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new AueCfmWithWarningInfo(this, anAdditionalInfo,
                            aParticipator.participatorName(), TypeOfAUE.JavaAUE));
        }
    }

    /**
     * Called when a trigger has been confirmed by an AUE. Unlike the variant
     * taking a String array, this one carries detailed action result data.
     * 
     * @param aParticipator
     * @param aTriggerName
     * @param aConfirmStatus 0 = failure, 1 = success, 2 = success with warning
     * @param actionResultDatas
     */
    public synchronized void triggerConfirmed(final UpgradeParticipator aParticipator,
            final String aTriggerName, final int aConfirmStatus,
            final ActionResultData[] actionResultDatas) {
        // ActionResultData form. It runs the same checks and reply update as the string-array
        // form, but reports failures and warnings with result data objects instead of strings.
        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, ActionResultData[] anActionResultData)",
                            new StringBuffer().append("\tparticipator: ").append(aParticipator)
                                    .append("\n\ttriggerName: ").append(aTriggerName).append(
                                            "\n\tconfirmStatus: ").append(aConfirmStatus).append(
                                            "\n\tanAdditionalInfo: ").append(
                                            SuLib.toString(actionResultDatas))
                                    .toString());
        }

        // A mismatched trigger name is logged and dropped, as in the other forms.
        if (!this.triggerName.equals(aTriggerName)) {
            Trace
                    .error(
                            this.getClass(),
                            "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, ActionResultData[] anActionResultData)",
                            new StringBuffer().append(
                                    "Wrong trigger confirmed!? Expected: ").append(this.triggerName)
                                    .append(" Received: ").append(aTriggerName).toString());
            return;
        }

        // A participator not in the table is dropped, and the drop is silent once run() has
        // cleared the table.
        if (!this.participatorTable.containsKey(aParticipator)) {
            if (!this.participatorTable.isEmpty()) {
                Trace
                        .error(
                                this.getClass(),
                                "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, ActionResultData[] anActionResultData)",
                                new StringBuffer()
                                        .append("Participator table does not contain upgrade participator with name ")
                                        .append(aParticipator.participatorName()).toString());
            }

            return;
        }

        final Reply r = (Reply) this.participatorTable.get(aParticipator);
        r.hasConfirmed = true;
        // As in the string-array form, any nonzero status counts as success in the reply.
        if (aConfirmStatus == 0) {
            r.success = false;
        } else {
            r.success = true;
        }

        if (aConfirmStatus == 0) {

            // A failure from UpiTriggerSender is logged at error level, pointing back to earlier
            // logs for the failing member, and reported with C_AUE type. Any other participator is
            // traced at debug level and reported as JavaAUE.
            if (aParticipator.participatorName() != null
                    && aParticipator.participatorName().equals(
                            "se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender")) {

                Trace
                        .error(
                                this.getClass(),
                                "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, ActionResultData[] anActionResultData)",
                                new StringBuffer().append(
                                        "A C-AUE has failed at execution of trigger '").append(
                                        aTriggerName).append("' (see earlier logs")
                                        .append(" for information of which C-AUE that reported")
                                        .append(" failure).").append("\n\tAdditional Info: ")
                                        .append(
                                                SuLib
                                                        .toString(actionResultDatas)).toString());

                ProgressInformationHandler.instance().firePropertyChange(
                        NotifyingSystemUpgradePropertyName.ProgressInformation,
                        new SuAueFailureInformation(this, aParticipator.participatorName(),
                                TypeOfAUE.C_AUE, actionResultDatas));

            } else {
                if (Trace.valid(this.getClass(), 20)) {
                    Trace
                            .debug(
                                    this.getClass(),
                                    20,
                                    "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, ActionResultData[] anActionResultDatas)",
                                    new StringBuffer().append(
                                            "A Java AUE has failed at execution of trigger '")
                                            .append(aTriggerName).append("'.").append(
                                                    "\n\tAUE Name: ").append(
                                                    aParticipator.participatorName()).append(
                                                    "\n\tAdditional Info: ").append(
                                                    SuLib
                                                            .toString(actionResultDatas)).toString());
                }

                ProgressInformationHandler.instance().firePropertyChange(
                        NotifyingSystemUpgradePropertyName.ProgressInformation,
                        new SuAueFailureInformation(this, aParticipator.participatorName(),
                                TypeOfAUE.JavaAUE, actionResultDatas));
            }

            // Both failure paths end with the same failure message, which makes run() answer
            // false.
            this.inQueue.enqueue(new Integer(CONFIRM_FAILURE));

        } else if (aConfirmStatus == 1) {
            // Status 1 produces trace output only, then posts success.
            if (aParticipator.participatorName() != null
                    && aParticipator.participatorName().equals(
                            "se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender")) {

                if (Trace.valid(this.getClass(), 22)) {
                    Trace
                            .debug(
                                    this.getClass(),
                                    22,
                                    "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, ActionResultData[] anActionResultDatas)",
                                    new StringBuffer()
                                            .append(
                                                    "All C-AUE's have now confirmed the trigger '")
                                            .append(aTriggerName).append("'.").toString());
                }

            } else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace
                            .debug(
                                    this.getClass(),
                                    22,
                                    "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, ActionResultData[] anActionResultDatas)",
                                    new StringBuffer().append(
                                            "A Java AUE has confirmed the trigger '").append(
                                            aTriggerName).append("'.").append(
                                            "\n\tAUE Name: ").append(
                                            aParticipator.participatorName()).append(
                                            "\n\tAdditional Info: ").append(
                                            SuLib
                                                    .toString(actionResultDatas)).toString());
                }
            }

            this.inQueue.enqueue(new Integer(CONFIRM_SUCCESS));

        } else if (aConfirmStatus == 2) {

            // Warnings from UpiTriggerSender are logged at info level; warnings from others are
            // traced at debug level 22.
            if (aParticipator.participatorName() != null
                    && aParticipator.participatorName().equals(
                            "se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender")) {

                Trace
                        .info(
                                this.getClass(),
                                "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, ActionResultData[] anAdditionalInfo)",
                                new StringBuffer()
                                        .append(
                                                "All C-AUE's have now confirmed (with warning info(s) the trigger '")
                                        .append(aTriggerName).append("'.").toString());
            } else {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace
                            .debug(
                                    this.getClass(),
                                    22,
                                    "triggerConfirmed(UpgradeParticipator aParticipator, String aTriggerName, int confirmStatus, ActionResultData[] anAdditionalInfo)",
                                    new StringBuffer()
                                            .append(
                                                    "A Java AUE has confirmed with warning information(s), ")
                                            .append(" the trigger '").append(aTriggerName).append(
                                                    "'.").append("\n\tAUE Name: ").append(
                                                    aParticipator.participatorName()).append(
                                                    "\n\tAdditional Info: ").append(
                                                    SuLib
                                                            .toString(actionResultDatas)).toString());
                }
            }
            // Success is posted before the warning is reported, and the warning is always tagged
            // JavaAUE. As in the string-array form, a status outside 0 to 2 posts nothing.
            this.inQueue.enqueue(new Integer(CONFIRM_SUCCESS));
            ProgressInformationHandler
                    .instance()
                    .firePropertyChange(
                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                            new SuAueConfirmedWithWarningInfo(this, aParticipator
                                    .participatorName(), TypeOfAUE.JavaAUE, actionResultDatas));

        }

    }

    /**
     * Forwards progress information from a Java AUE for the current trigger.
     * 
     * @param aParticipator
     * @param aTriggerName
     * @param anAdditionalInfo
     */
    public synchronized void triggerProgress(final UpgradeParticipator aParticipator,
            final String aTriggerName, final String[] anAdditionalInfo) {

        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(
                            this.getClass(),
                            20,
                            "triggerProgress(UpgradeParticipator aParticipator, String aTriggerName, boolean aSuccess, String[] anAdditionalInfo )",
                            new StringBuffer().append("\tparticipator: ").append(aParticipator)
                                    .append("\n\ttriggerName: ").append(aTriggerName).append(
                                            "\n\tanAdditionalInfo: ").append(
                                            SuLib.toString(anAdditionalInfo)).toString());
        }

        // Progress uses the same name and membership checks as the confirmations.
        if (!this.triggerName.equals(aTriggerName)) {
            Trace
                    .error(
                            this.getClass(),
                            "triggerProgress(UpgradeParticipator aParticipator, String aTriggerName,String[] anAdditionalInfo )",
                            new StringBuffer().append(
                                    "Wrong trigger confirmed!? Expected: ").append(this.triggerName)
                                    .append(" Received: ").append(aTriggerName).toString());
            return;
        }

        if (!this.participatorTable.containsKey(aParticipator)) {
            if (!this.participatorTable.isEmpty()) {
                Trace
                        .error(
                                this.getClass(),
                                "triggerProgress(UpgradeParticipator aParticipator, String aTriggerName, String[] anAdditionalInfo )",
                                new StringBuffer()
                                        .append("Participator table does not contain upgrade participator with name ")
                                        .append(aParticipator.participatorName()).toString());
            }

            return;
        }

        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                    "triggerProgress(UpgradeParticipator aParticipator, String aTriggerName, "
                            + "String[] anAdditionalInfo )", new StringBuffer().append(
                            "A Java AUE has sent progress information at execution of trigger '")
                            .append(this.triggerName).append("'.").append("\n\tAUE Name: ").append(
                                    aParticipator.participatorName()).append(
                                    "\n\tProgress information: ").append(
                                    SuLib.toString(anAdditionalInfo)).toString());
        }

        // Progress never touches a reply or the queue, so it neither confirms nor stops the timer.
        // It is always tagged JavaAUE, whichever participator sent it.
        ProgressInformationHandler.instance().firePropertyChange(
                NotifyingSystemUpgradePropertyName.ProgressInformation,
                new AueProgressInfo(this, anAdditionalInfo, aParticipator.participatorName(),
                        TypeOfAUE.JavaAUE));
    }

    /**
     * Processes queued messages until the trigger has been resolved by
     * confirmation, failure or timeout. An interruption reports failure and
     * keeps processing.
     */
    public void run() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "run()");
        }

        Integer request;

        // The outer try logs any unexpected exception or error and lets the thread end. No verdict
        // is posted on that path.
        try {
            // The outer loop only serves to re-enter the inner loop after an InterruptedException.
            while (true) {
                try {
                    while (true) {
                        // Blocks until a message arrives. Messages are handled strictly in the
                        // order they were queued.
                        request = (Integer) this.inQueue.dequeue();
                        if (Trace.valid(this.getClass(), 22)) {
                            Trace.debug(this.getClass(), 22, "run()", new StringBuffer().append(
                                    "Incoming message from queue: ").append(request).toString());
                        }
                        switch (request.intValue()) {

                            case START:
                                if (Trace.valid(this.getClass(), 22)) {
                                    Trace
                                            .debug(
                                                    this.getClass(),
                                                    22,
                                                    "run()",
                                                    "Incoming message from queue: START i.e. notify all UCI participators");
                                }
                                // The trigger is sent from this thread. A participator may confirm
                                // from inside triggerIndicated; that only queues a message, which
                                // is handled after this returns.
                                notifyAllParticipators();
                                break;

                            case CONFIRM_FAILURE:
                                if (Trace.valid(this.getClass(), 22)) {
                                    Trace
                                            .debug(this.getClass(), 22, "run()",
                                                    "Incoming message from queue: CONFIRM_FAILURE");
                                }
                                // One failure ends the round: the timer is stopped, false is
                                // posted, and the table is cleared, so confirmations still in
                                // flight are dropped silently by the callbacks.
                                stopTimer();
                                this.outQueue.enqueue(new Boolean(false));
                                this.participatorTable.clear();
                                return;

                            case CONFIRM_SUCCESS:
                                if (Trace.valid(this.getClass(), 22)) {
                                    Trace
                                            .debug(this.getClass(), 22, "run()",
                                                    "Incoming message from queue: CONFIRM_SUCCESS");
                                }
                                // Resolution waits until no other message is queued, so a failure
                                // or timeout already queued is handled before a verdict. Example:
                                // three successes all queued before the worker wakes. The first
                                // and second see a non-empty queue and break; the third sees an
                                // empty queue with all replies confirmed and resolves. With no
                                // participators no success is ever posted, so the round ends only
                                // by TIMEOUT with false.
                                if (this.inQueue.isEmpty() && allParticipatorsHaveConfirmed()) {
                                    stopTimer();
                                    // Every reply must be both confirmed and successful for a true
                                    // verdict; confirmation alone is not enough.
                                    if (allParticipatorsHaveConfirmedWithSuccess()) {
                                        this.outQueue.enqueue(new Boolean(true));
                                    } else {
                                        this.outQueue.enqueue(new Boolean(false));
                                    }
                                    // Clearing the table turns later callbacks into silent no-ops,
                                    // because they find an empty table.
                                    this.participatorTable.clear();
                                    return;
                                }
                                break;

                            case TIMEOUT:
                                if (Trace.valid(this.getClass(), 22)) {
                                    Trace.debug(this.getClass(), 22, "run()",
                                            "Incoming message from queue: TIMEOUT");

                                }
                                // A timeout stops and clears like a failure. Messages still queued
                                // behind it are never read, because run() returns.
                                stopTimer();
                                this.outQueue.enqueue(new Boolean(false));
                                this.participatorTable.clear();
                                return;

                            // Unknown codes are ignored and the loop waits for the next message.
                            default:
                                break;
                        }
                    }

                } catch (final InterruptedException e) {
                    // On interruption the timer is stopped and false is posted, but the table is
                    // kept and the loop resumes. Later messages are still handled, and a later
                    // resolution posts a second Boolean to outQueue.
                    Trace.info(this.getClass(), "run ()",
                            "Interrupted exception caught. Still in while loop");
                    stopTimer();
                    this.outQueue.enqueue(new Boolean(false));
                }
            }
        } catch (final Exception e) {
            Trace.error(this.getClass(), "run ()", "RuntimeError", e);
        } catch (final Error err) {
            Trace.error(this.getClass(), "run ()", "RuntimeError", err);
        }

    }

    /**
     * Detaches and stops the alarm, then nulls the field. A second call only traces, because clock
     * is already null.
     */
    private void stopTimer() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "stopTimer()");
        }

        if (this.clock != null) {
            // The listener is removed before stop is called, and clock becomes null afterwards,
            // which is what getClock then returns.
            this.clock.removeActionListener(this);
            this.clock.stop();
        }
        this.clock = null;
    }

    /**
     * This method is called when a timer times out.
     * 
     * @param e
     */
    public void actionPerformed(final ActionEvent e) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "actionPerformed(ActionEvent e)", new StringBuffer()
                    .append("\te: ").append(e).toString());
        }

        // Only the "expired" command is acted on; any other command is ignored.
        if (e.getActionCommand().equals("expired")) {

            // Each unconfirmed participator name is reported as a JavaAUE failure with a fixed
            // timeout message. findNonConfirmedParticipator already leaves out nameless
            // participators and UpiTriggerSender, so the check below repeats that filter.
            Collection nonconfirmedParticipator = findNonConfirmedParticipator();
            String nameTempHolder = null;
            Iterator itr = nonconfirmedParticipator.iterator();
            while (itr.hasNext()) {
                nameTempHolder = (String) itr.next();

                if (nameTempHolder != null
                        && !nameTempHolder
                                .equals("se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender")) {
                    final String[] progressInformation = { "Timeout in Java-AUE (i.e. the Java-AUE has not"
                            + " confirmed the trigger within specified time)" };
                    ProgressInformationHandler.instance().firePropertyChange(
                            NotifyingSystemUpgradePropertyName.ProgressInformation,
                            new AueFailureInfo(this, progressInformation, nameTempHolder,
                                    TypeOfAUE.JavaAUE));

                }

            }

            // The error log lists the same names together with the timeout in seconds.
            Trace
                    .error(
                            this.getClass(),
                            "actionPerformed(ActionEvent e)",
                            new StringBuffer()
                                    .append(
                                            "Time out while waiting for confirmation(s) from AUE's")
                                    .append("The upgrade Participators that have not ").append(
                                            "confirmed within pre-defined time are: ").append(
                                            nonconfirmedParticipator).append(
                                            "\n\tThe timeout value (in seconds): ").append(
                                            this.myTimeout).toString());

            // This method only posts TIMEOUT. Stopping the timer, posting false and clearing the
            // table all happen in run() when it dequeues the message.
            this.inQueue.enqueue(new Integer(TIMEOUT));
        }
    }

    // //////////////////////////////////////////////////////
    //
    // PRIVATE FUNCTIONS
    //
    // //////////////////////////////////////////////////////
    private Collection findNonConfirmedParticipator() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "findNonConfirmedParticipator()");
        }

        Reply r;
        // Walks the table keys and collects names only for replies not yet confirmed.
        final Enumeration h = this.participatorTable.keys();
        UpgradeParticipator p;

        // A set of names, so two unconfirmed participators with the same name appear once.
        final Collection result = new HashSet();

        while (h.hasMoreElements()) {

            p = (UpgradeParticipator) h.nextElement();
            r = (Reply) this.participatorTable.get(p);

            if (!r.hasConfirmed) {
                // Participators with no name or named UpiTriggerSender are never listed.
                if (p.participatorName() != null
                        && !p.participatorName()
                                .equals(
                                        "se.elnolia.cello.upgradepackage.upgrade.step.trigger.UpiTriggerSender")) {
                    result.add(p.participatorName());
                }

            }
        }

        if (Trace.valid(this.getClass(), 21)) {
            Trace.debug(this.getClass(), 21, "findNonConfirmedParticipator()", new StringBuffer()
                    .append("RETURNS - ").append(result).toString());
        }
        return result;
    }

    /**
     * @param participators
     * @return a table mapping each participator to its reply state
     */
    private Hashtable constructTable(final Vector participators) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, " constructTable(Vector participators)",
                    new StringBuffer().append("\tparticipators: ").append(participators)
                            .toString());
        }

        // Sized to the vector. Participators that are equal collapse into one key, and the later
        // Reply replaces the earlier one. A null element makes Hashtable.put throw
        // NullPointerException.
        final Hashtable t = new Hashtable(participators.size());
        final Enumeration e = participators.elements();
        UpgradeParticipator p;

        while (e.hasMoreElements()) {
            p = (UpgradeParticipator) e.nextElement();
            t.put(p, new Reply(p));
        }
        return t;
    }

    /**
     * Sends the trigger once to each key of the table, in the table's own enumeration order.
     */
    private void notifyAllParticipators() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "notifyAllParticipators()", new StringBuffer().append(
                    "participatorTable: ").append(this.participatorTable).toString());
        }

        final Enumeration e = this.participatorTable.keys();
        UpgradeParticipator p;
        Reply r;

        while (e.hasMoreElements()) {
            p = (UpgradeParticipator) e.nextElement();
            try {
                // The extended check comes first because an extended participator also matches the
                // plain interface. Only the extended path passes myUP_State along with the trigger
                // name.
                if (p instanceof UpgradeParticipatorExtended) {
                    UpgradeParticipatorExtended upe_ref = (UpgradeParticipatorExtended) p;
                    upe_ref.triggerIndicated(this, this.triggerName, this.myUP_State);
                } else if (p instanceof UpgradeParticipator) {
                    p.triggerIndicated(this, this.triggerName);
                } else {
                    Trace.error(this.getClass(), "notifyAllParticipators()", new StringBuffer()
                            .append(
                                    "An AUE has added itself as listener to trigger with an unknown"
                                            + " type of subclass").append("\n\tparticipator: ")
                            .append(p).toString());
                }
                // isIndicated is set only after the call returns normally. If the call throws a
                // RuntimeException, the flag stays false, the error is logged and the loop moves
                // on. That participator still counts as unconfirmed, so unless it confirms anyway,
                // the round ends by timeout.
                r = (Reply) this.participatorTable.get(p);
                r.isIndicated = true;

            } catch (final RuntimeException runtimeE) {
                Trace.error(this.getClass(), "notifyAllParticipators()",
                        "Upgrade participator throws runtime exception when indicated.", runtimeE);
            }
        }

        if (Trace.valid(this.getClass(), 20)) {
            Trace
                    .debug(this.getClass(), 20, "notifyAllParticipators()", new StringBuffer()
                            .append(
                                    "Trigger has been sent to all"
                                            + " participators\n\ttriggerName: ").append(
                                    this.triggerName).append("\n\tparticipatorTable: ").append(
                                    this.participatorTable).append("\n\tNoOfParticipators: ")
                            .append(this.participatorTable.size()).toString());
        }
    }

    /**
     * Returns true for an empty table. run() only asks after a success message, which can never
     * come from an empty table, so that case does not decide a verdict.
     */
    private boolean allParticipatorsHaveConfirmed() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "allParticipatorsHaveConfirmed()");
        }

        final Enumeration e = this.participatorTable.elements();
        Reply r;

        while (e.hasMoreElements()) {
            r = (Reply) e.nextElement();
            if (!r.hasConfirmed) {
                return false;
            }
        }
        return true;
    }

    /**
     * This will check if all participators have confirmed with the SUCCESS
     * result. In case there are at least one participator, who has reported
     * FAILURE, this will return FALSE.
     * 
     * @return
     */
    private boolean allParticipatorsHaveConfirmedWithSuccess() {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "allParticipatorsHaveConfirmed()");
        }

        // Stops at the first reply whose success flag is false and logs the whole table once
        // before answering false.
        final Enumeration e = this.participatorTable.elements();
        Reply r;

        while (e.hasMoreElements()) {
            r = (Reply) e.nextElement();
            if (!r.success) {

                Trace.log1(this.getClass(), "allParticipatorsHaveConfirmedWithSuccess()",
                        new StringBuffer().append("participatorTable: ").append(
                                this.participatorTable).append(
                                "At least one of the participators has returned failure").toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null once stopTimer has run.
     */
    public Alarm getClock() {
        return clock;
    }

    /**
     * The name that every callback must match to be accepted.
     */
    public String getTriggerName() {
        return triggerName;
    }

    // //////////////////////////////////////////////////////
    //
    // INNER CLASSES
    //
    // //////////////////////////////////////////////////////
    private class Reply
    {

        /**
         * Set by notifyAllParticipators after triggerIndicated returns normally; read only by
         * toString.
         */
        boolean isIndicated = false;

        /**
         * Set by every accepted confirmation. It drives both the completion check in run() and the
         * list of names reported on timeout.
         */
        boolean hasConfirmed = false;

        /**
         * Overwritten on each confirmation and false until then, so an unconfirmed reply also
         * counts as unsuccessful.
         */
        boolean success = false;

        /**
         * Kept only for toString; the table key is this same participator.
         */
        UpgradeParticipator participator;

        // //////////////////////////////////////////////////////
        //
        // CONSTRUCTORS
        //
        // //////////////////////////////////////////////////////
        Reply(final UpgradeParticipator _participator) {
            if (Trace.valid(this.getClass(), 20)) {
                Trace
                        .debug(
                                this.getClass(),
                                20,
                                "Reply(UpgradeParticipator participator)::inner class to 'TriggerNotifier'",
                                new StringBuffer().append("\tparticipator: ").append(
                                        _participator).toString());
            }

            this.participator = _participator;
        }

        // //////////////////////////////////////////////////////
        //
        // STANDARD METHODS
        //
        // //////////////////////////////////////////////////////
        public String toString() {
            // Used whenever the table is traced, so each reply's three flags show up in the logs.
            return new StringBuffer().append("\n\tparticipator: ").append(this.participator)
                    .append("\n\tisIndicated: ").append(this.isIndicated).append(
                            "\n\thasConfirmed: ").append(this.hasConfirmed).append("\n\tsuccess: ")
                    .append(this.success).toString();
        }
    }

}
