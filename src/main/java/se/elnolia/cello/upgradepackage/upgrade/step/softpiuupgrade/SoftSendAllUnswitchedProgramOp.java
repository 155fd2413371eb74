/*
 * Requests a program upgrade for each helper in a list of SoftRpuProgramForSwitchOverHelper
 * objects, after optionally announcing a step label. executeOp works on a clone taken in the
 * constructor. It calls programUpgrade on each helper's program with its old FRO id, removes the
 * helper once the call returns, and repeats passes until the clone is empty. Any Throwable,
 * including a ClassCastException for an element that is not a helper, is traced and rethrown as
 * SAXException.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;

/**
 * Operation that requests a program upgrade for each program in the given list of
 * programs that have not been switched.
 */
public final class SoftSendAllUnswitchedProgramOp
        implements ExecutableOp, UpgradePackageConst {

    private String myStepLabel = null;

    /**
     * Consumed by executeOp, so a second call on the same instance finds it empty.
     */
    private Vector programList;

    public SoftSendAllUnswitchedProgramOp(Vector proglist, String stepLabel) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "SoftSendAllUnswitchedProgramOp(Vector proglist)",
					"proglist: " + proglist);
        }
        // Clone proglist in order not to modify caller's list.
        this.programList = (Vector) proglist.clone();
        myStepLabel = stepLabel;
    }

    public synchronized void executeOp(ActionListener observer) throws SAXException {
        Trace.log1(this.getClass(), "executeOp( ActionListener observer )",
				"Execute operation 'SendAllUnswitchedProgram',\n\tprograms to be upgraded: "
						+ programList);

        boolean finished = false;
        int i;
        
     // get the progress information handler and create a new step label
		if (myStepLabel != null) {
			ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new NewStepLabelInformation(this,
					myStepLabel));
		} 

        SoftRpuProgramForSwitchOverHelper rpuprog = null;
        while (!finished) {
            // Removing at i lets i++ skip the element that shifts into slot i. Example: [P,Q,R]
            // upgrades P and R in the first pass and Q in the second. Each pass removes its first
            // element or throws, so the while loop ends.
            for (i = 0; i < programList.size(); i++) {

                try {

                    rpuprog = (SoftRpuProgramForSwitchOverHelper) programList.elementAt(i);
                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "executeOp( ActionListener observer )",
								"Requesting program upgrade,\n\trpuprog: " + rpuprog);
                    }

                    // A helper whose call throws is never removed, and the helpers after it in the
                    // list are not attempted.
                    rpuprog.getProgram().programUpgrade(rpuprog.getOldFroId(), 2);
                    programList.removeElementAt(i);

                }
                
                catch (Throwable e) {
                    // Unlike SoftActionSwitchOp, this error path does not flush the trace file.
                    Trace.error(this.getClass(), "executeOp( ActionListener observer )",
							"Throwable caught when requesting for program upgrade,\n\trpuprog: " + rpuprog, e);
                    throw new SAXException(e.toString());
                }
            }
            // All programs have been fully processed.
            if (programList.size() == 0) {
                // Reached only once every helper has had its program upgrade requested without an
                // exception.
                finished = true;
            }
        }
    }
}
