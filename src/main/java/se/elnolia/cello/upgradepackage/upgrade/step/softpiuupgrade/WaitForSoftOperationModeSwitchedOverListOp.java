/*
 * Asks a list of RPU managed objects to switch and then waits until each one reports the
 * operational mode in CELLO_RPU_OPERATIONAL_MODE_AS_CONFIGURED. The constructor copies the given
 * Vector, so the removals made during executeOp do not change the caller's vector. executeOp first
 * drops RPUs that already report that mode. It then requests a switch on each remaining RPU, each
 * in its own transaction, and polls the list until it is empty. A failure while reading a mode or
 * switching is traced and raised as SAXException; printRPU_MO_Data and rpuDataToString only build
 * trace text.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * This OP is from Upgrade Procedure view a test for switched over. A SoftRPU lists are given to the OP which
 * on his turn requests a switch of the RPUs and waits until the operationMode is back to as configured.
 */
public final class  WaitForSoftOperationModeSwitchedOverListOp implements ExecutableOp, UpgradePackageConst {
    /**
     * Target mode compared with getOperationalMode; an RPU reporting this value counts as done and
     * is removed from the working list.
     */
    private static final int CELLO_RPU_OPERATIONAL_MODE_AS_CONFIGURED = 1;
    private String myStepLabel = null;

    /**
     * Working list of RPUs still to be checked; elements are cast to
     * ReliableProgramUniterMoSU_Access wherever they are read.
     */
    private Vector myRPU_MOs;

    public WaitForSoftOperationModeSwitchedOverListOp(final Vector rpuListunSwOver, final String myStepLabel) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "\tWaitForSoftOperationModeSwitchedOverListOp(Vector rpuListunSwOver)",
                    new StringBuffer().append("\trpuListunSwOver: ").append(rpuListunSwOver).toString()
            );
        }

        // The shallow clone lets executeOp shrink this list while the passed vector keeps its
        // size; the RPU objects themselves are shared, and a null argument fails here with
        // NullPointerException.
        this.myRPU_MOs = (Vector) rpuListunSwOver.clone();
        this.myStepLabel = myStepLabel;

        // Traces each RPU at level 20; read failures are only logged at info level, so a bad MO
        // does not stop construction.
        printRPU_MO_Data(myRPU_MOs);
    }

    /**
     * Blocks the calling thread until every RPU in myRPU_MOs reports the configured mode, or a
     * SAXException is thrown; observer is not used.
     */
    public synchronized void executeOp(final ActionListener observer) throws SAXException {
        try {
            Trace.log1(this.getClass(), "executeOp( ActionListener observer )",
                    "Execute operation 'WaitForSoftOperationModeSwitchedOverList'.");
            // With a null label no progress notification is sent, but the switch and the wait
            // still run.
            if (myStepLabel != null) {
                ProgressInformationHandler.instance().firePropertyChange(
                        NotifyingSystemUpgradePropertyName.ProgressInformation,
                        new NewStepLabelInformation(this, myStepLabel));
            }


            // The first operation is to check the operation mode for the RPU.
            // If the RPU operationModeState is as configured remove it from the RPU list to check.
            // Make a request for switch of the RPU

            printRPU_MO_Data(myRPU_MOs);
            // Filtering before the switch request means RPUs already in the configured mode are
            // never switched; with three RPUs where one already reports 1, only the other two get
            // actionSwitch.
            myRPU_MOs = removeRPU_WhereOperationStateHasBeenSetTo(myRPU_MOs, CELLO_RPU_OPERATIONAL_MODE_AS_CONFIGURED);

            // Request for switch of all RPUs on the vector "myRPU_MOs".
            requestForSwitchOfRPU(myRPU_MOs);

            // The next operation is to check the operation mode for the RPU.
            // When the operation mode state is as configured remove it from the vecot.
            // The decissions for when to leave the loop is if the vector is cleared.

            while ( !myRPU_MOs.isEmpty() ) {
                // Each pass re-reads the mode of every remaining RPU and removes those that
                // reached 1; the passes repeat immediately, and the loop ends only on an empty
                // list or a SAXException from the helper.
                myRPU_MOs = removeRPU_WhereOperationStateHasBeenSetTo(myRPU_MOs, CELLO_RPU_OPERATIONAL_MODE_AS_CONFIGURED);
            }

            // The list is empty at this point, so this call writes no RPU traces.
            printRPU_MO_Data(myRPU_MOs);
        } catch ( SAXException e ) {
            // Rethrown unchanged so a SAXException from the helpers is not wrapped a second time
            // by the general handler below.
            throw e;
        } catch (Throwable e) {
            // Any other Throwable is traced with the RPUs still left and converted to the
            // SAXException that executeOp declares.
            Trace.error(this.getClass(), "executeOp( ActionListener observer )", new StringBuffer().append(
                    "Throwable caught when executing the OP: WaitForSoftOperationModeSwitchedOverList.\n\tmyRPU_MOs: ").append(myRPU_MOs)
                    .append(e).toString());
            throw new SAXException(e.toString());
        }
    }

    //! Removes RPUs with a dedicated operation state.
    private Vector removeRPU_WhereOperationStateHasBeenSetTo(final Vector aRPU_MOs, final int anOperationalMode) throws SAXException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "removeRPU_WhereOperationStateHasBeenSetTo ( Collection aRPU_MOs, int anOperationalMode )",
                    new StringBuffer().append("aRPU_MOs: ").append(aRPU_MOs).append("\n\tanOperationalMode: ")
                            .append(anOperationalMode).toString()
            );
        }

        // rpuList is the same vector as the argument, so removals change it in place; the same
        // object is returned and executeOp reassigns it to myRPU_MOs.
        Vector rpuList = aRPU_MOs;
        try {
            // Iterating over a clone lets rpuList lose elements during the walk without the Vector
            // iterator throwing ConcurrentModificationException.
            Iterator rpuListIterator = ( (Vector) rpuList.clone() ).iterator(); //detached clear
            ReliableProgramUniterMoSU_Access rpu = null;

            while ( rpuListIterator.hasNext() ) {

                rpu = (ReliableProgramUniterMoSU_Access) rpuListIterator.next();

                // An RPU whose mode differs from anOperationalMode stays in the list and is
                // checked again on the next call.
                if ( rpu.getOperationalMode(null) == anOperationalMode ) {

                    // Trace the RPU before the method param is removed from the list.
                    String theRPU_Data = rpuDataToString(rpu);
                    if ( Trace.valid(this.getClass(), 20) ) {
                        Trace.debug(
                                this.getClass(),
                                20,
                                "executeOp( ActionListener observer )",
                                new StringBuffer().append("The RPU has been switched back to the requested operational mode: ").append(theRPU_Data).toString()
                        );
                    }

                    theRPU_Data = rpuDataToString(rpu);
                    // Vector.remove matches with equals and returns false when no element matched;
                    // that case is only traced at level 22 and is not an error.
                    if ( !rpuList.remove(rpu) ) {
                        if ( Trace.valid(this.getClass(), 22) ) {
                            Trace.debug(
                                    this.getClass(),
                                    22,
                                    "executeOp( ActionListener observer )",
                                    new StringBuffer().append("Failed to remove the RPU MO from the origin RPU List: ").append(theRPU_Data).toString()
                            );
                        }
                    }
                }
            }
        } catch(Throwable e){
                // Any failure during the walk, such as a mode read that throws or an element that
                // is not an RPU MO, ends the whole check; executeOp's polling then stops instead
                // of retrying.
                Trace.error(
                    this.getClass(),
                    "removeRPU_WhereOperationStateHasBeenSetTo ( Vector aRPU_MOs, int anOperationalMode )",
                    new StringBuffer().append("Throwable caught when checking operationa state for RPU MOs.\n\taRPU_MOs: ").append(aRPU_MOs)
                            .append("\n\tanOperationalMode: ").append(anOperationalMode).toString(),
                    e
            );
            throw new SAXException(e.toString());
        }
        // Returns the argument vector, minus the RPUs that matched.
        return rpuList;
    }

    //! Request for a switch on all RPUs in the vector.
    private void requestForSwitchOfRPU(final Vector aRPU_MOs) throws SAXException {
        if ( Trace.valid(this.getClass(), 20) ) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "requestForSwitchOfRPU ( Vector aRPU_MOs )",
                    new StringBuffer().append("aRPU_MOs: ").append(aRPU_MOs).toString()
            );
        }

        try {
            // Iterates the argument directly, since nothing is removed during this walk.
            Iterator ite = (aRPU_MOs).iterator();
            ReliableProgramUniterMoSU_Access rpu = null;

            // Switch back all RPUs by calling "actionSwitch( coordinator )"
            while ( ite.hasNext() ) {
                rpu = (ReliableProgramUniterMoSU_Access) ite.next();

                // Create a transaction and request a switch on the RPU. If the switch call is successful commit the transaction
                // else rollback.
                Control control = Transaction.create();
                // A separate transaction per RPU means each commit or rollback covers exactly one
                // actionSwitch call.
                Coordinator coordinator = Transaction.getCoordinator(control);
                try {
                    if ( Trace.valid(this.getClass(), 22) ) {
                        Trace.debug(
                                this.getClass(),
                                22,
                                "requestForSwitchOfRPU ( Vector aRPU_MOs )",
                                new StringBuffer().append("Requests for RPU switch on RPU MO: ").append(rpu).toString()
                        );
                    }
                    // Flushing makes the request trace above reach the trace file before
                    // actionSwitch runs.
                    Trace.flushToTraceFile();

                    // The transaction is committed only after actionSwitch returns normally; RPUs
                    // switched earlier in the loop keep their committed transactions if a later
                    // one fails.
                    rpu.actionSwitch(coordinator);
                    Transaction.commit(control);
                }
                catch (Throwable e) {
                    Trace.error(
                            this.getClass(),
                            "requestForSwitchOfRPU ( Vector aRPU_MOs )",
                            new StringBuffer().append("Throwable caught when trying to switch the RPU: ")
                                    .append(rpuDataToString(rpu)).toString(),
                            e
                    );

                    // After the rollback the failure is passed on, so the op fails instead of
                    // polling for a mode the RPU may never reach.
                    Transaction.rollback(control);
                    throw new SAXException(e.toString());
                }
            }
        } catch(Throwable e){
                // A SAXException thrown from the inner block arrives here too and is wrapped
                // again, so its text shows up nested inside the new message.
                Trace.error(
                    this.getClass(),
                    "requestForSwitchOfRPU ( Vector aRPU_MOs )",
                    new StringBuffer().append("Throwable caught when checking operationa state for RPU MOs.\n\taRPU_MOs: ").append(aRPU_MOs).toString(),
                    e
            );
            // Reached by a failed switch passed on from the per-RPU block, and by other errors
            // such as a non-RPU element failing the cast.
            throw new SAXException(e.toString());
        }
    }

    /**
     * Trace-only helper: every Throwable, including a failed cast, is caught and logged at info
     * level, so callers never see an exception.
     */
    private void printRPU_MO_Data(final Vector aRPU_MOs) {
        try {
            final Iterator theIterator = aRPU_MOs.iterator();
            ReliableProgramUniterMoSU_Access rpu = null;
            String rpuData = null;

            while (theIterator.hasNext()) {
                rpu = (ReliableProgramUniterMoSU_Access) theIterator.next();
                rpuData = rpuDataToString(rpu);
                if (Trace.valid(this.getClass(), 20)) {
                    Trace.debug(
                            this.getClass(),
                            20,
                            "printRPU_MO_Data(Vector aRPU_MOs)",
                            new StringBuffer().append("The RPU MO: ").append(rpuData).toString()
                    );
                }
            }
        }
        catch (Throwable e) {
            Trace.info(
                    this.getClass(),
                    "printRPU_ProgramSwitchOH ()",
                    new StringBuffer().append("Throwable caught: ").append(e).append("\n\trpuprogramList: ").append(aRPU_MOs).toString()
            );
        }
    }

    //! Method toString.
    private String rpuDataToString ( final ReliableProgramUniterMoSU_Access anReliableProgramUniterMo )
    {
        // Stays null for a null MO, which StringBuffer.append then prints as "null" in the traces.
        String returnString = null;
        if ( anReliableProgramUniterMo != null ) {
            // Reads the attributes one after another; if any getter throws, the partial text is
            // dropped in favour of the error description below.
            try {
                returnString =
                        new StringBuffer().append("\n\tNamingAttributeValue: ").append ( anReliableProgramUniterMo.getReliableProgramUniterId(null) )
                                .append("\n\trpuID: ").append                      ( anReliableProgramUniterMo.getRpuId(null) )
                                .append("\n\trpLabel: ").append                     ( anReliableProgramUniterMo.getReliableProgramLabel(null) )
                                .append("\n\tAdmActiveSlot: ").append               ( anReliableProgramUniterMo.getAdmActiveSlot(null) )
                                .append("\n\tAdmPassiveSlot: ").append              ( anReliableProgramUniterMo.getAdmPassiveSlot(null) )
                                .append("\n\tNormalisation: ").append               ( anReliableProgramUniterMo.getNormalisation(null) )
                                .append("\n\tReplication: ").append                 ( anReliableProgramUniterMo.getReplication(null) )
                                .append("\n\tSwitchOver: ").append                  ( anReliableProgramUniterMo.getSwitchOver(null) )
                                .append("\n\tOperationalMode: ").append             ( anReliableProgramUniterMo.getOperationalMode(null) )
                                .toString();
            } catch ( Throwable e ) {
                // Builds a description of the failure instead, so a getter failure is not passed
                // on to the tracing caller.
                returnString =
                        new StringBuffer().append ( "\n\tClass name: " ).append ( this.getClass().getName() )
                                .append ( "\n\t" ).append ( "rpuDataToString(ReliableProgramUniterMoSU_Access anReliableProgramUniterMo)" )
                                .append ( "\n\tThrowable caught: " ).append ( e.toString() )
                                .append ( "\n\tanReliableProgramUniterMo: " ).append ( anReliableProgramUniterMo )
                                .toString();
            }
        }

        return returnString;
    }
}
