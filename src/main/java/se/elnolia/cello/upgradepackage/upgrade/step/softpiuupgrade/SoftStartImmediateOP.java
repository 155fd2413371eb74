/*
 * Requests an immediate start of each program MO in a list, after optionally announcing a step
 * label. executeOp consumes a clone of the constructor's list. It calls actionStartImmediate on
 * each program, removes the program once the call returns, and repeats passes until the clone is
 * empty. The first Throwable is traced and rethrown as SAXException, and the programs not yet
 * started stay in the clone.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;

/**
 * Operation that requests an immediate start of each program in the given list.
 */
public final class SoftStartImmediateOP
        implements ExecutableOp, UpgradePackageConst {

    private String myStepLabel = null;

    /**
     * Each element is cast to ProgramMoSU_Access; any other element throws ClassCastException,
     * which the catch turns into a SAXException.
     */
    private Vector programList;

    public SoftStartImmediateOP(Vector proglist, String stepLabel) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "SoftStartImmediateOP(Vector proglist)",
					"proglist: " + proglist);
        }
        // Clone proglist in order not to modify caller's list.
        this.programList = (Vector) proglist.clone();
        myStepLabel = stepLabel;
    }

    public synchronized void executeOp(ActionListener observer) throws SAXException {

        Trace.log1(this.getClass(), "executeOp( ActionListener observer )",
				"Execute operation 'SoftStartImmediate',\n\tprograms to be started immediately: "
						+ programList);

        // Declared outside the loop so that the catch can trace it; it is still null if the cast
        // of the first element fails.
        ProgramMoSU_Access progObj = null;
        boolean finished = false;
        int i;
        
     // get the progress information handler and create a new step label
		if (myStepLabel != null) {
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new NewStepLabelInformation(this,
					myStepLabel));
		}

        while (!finished) {
            // Removing at i makes i++ skip the shifted element. Example: [A,B,C,D] starts A and C
            // in the first pass, B in the second and D in the third. Every pass removes at least
            // its first element or throws.
            for (i = 0; i < programList.size(); i++) {
                try {
                    progObj = (ProgramMoSU_Access) programList.elementAt(i);
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "executeOp( ActionListener observer )",
								"Requesting start immediate of program no: " + (i + 1) + " in list.");
                    }
                    // These getters run only when level 22 is enabled, but they sit inside the
                    // try, so a getter failure at that trace level aborts the operation before the
                    // start is requested.
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "executeOp( ActionListener observer )",
								"Data for program to be started:" + "\n\tProgram MO: " + progObj
										+ "\n\tOperationalState: "
										+ progObj.getOperationalState(null) + "\n\tStartState: "
										+ progObj.getStartState(null) + "\n\tFroId: "
										+ progObj.getProgramFroId(null));
                    }
                    progObj.actionStartImmediate(null);

                    // Removal happens only after actionStartImmediate returns normally, so a
                    // program that fails stays in the list.
                    programList.removeElementAt(i);

                }
                
                catch (Throwable e) {
                    Trace.error(this.getClass(), "executeOp( ActionListener observer )",
							"Throwable caught when requesting for start immediate,\n\tProgram MO: " + progObj, e);
                    throw new SAXException(e.toString());
                }
            }
            // All programs in list have been started.
            if (programList.size() == 0) {
                // Also reached on the first check when the list was empty from the start, because
                // the for loop then never runs.
                finished = true;
            }

        }
    }
}
