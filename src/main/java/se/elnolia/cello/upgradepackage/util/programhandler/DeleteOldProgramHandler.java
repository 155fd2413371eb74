/*
 * Runs a background thread, started by its own constructor, that keeps trying to delete the old
 * program MOs still recorded on an upgrade package MO. Each round fetches the remaining programs
 * and signals the package that a removal loop begins. It then deletes each program in its own
 * transaction, recording failures as trouble programs, signals in a separate transaction that the
 * loop finished, and sleeps 30 minutes. The rounds stop when nothing remains, after 48 attempts,
 * or on any exception or error; the finally block then logs what is still left and clears the list
 * on the package.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

public class DeleteOldProgramHandler extends Thread {

    private ManagedObject myUpgradePackage = null;
    /**
     * Static counter shared by all instances, used only to give each thread a numbered name; it
     * wraps back to 0 once it reaches 1000.
     */
    private static int threadno = 0;
    private int attemptNo=0;

    public DeleteOldProgramHandler(ManagedObject aUpgradePackageMo) {

	// The name takes the current counter value and then increments it, so the first thread is
	// DeleteOldProgramHandler0.
	super("DeleteOldProgramHandler" + threadno++);

	if (threadno == 1000) //wrap around
	    threadno = 0;
	if (Trace.valid(getClass(),20)){
	    Trace.debug(getClass(),20,
		    "DeleteOldProgramHandler(ManagedObject aUpgradePackageMo)",
		    "aUpgradePackageMo: "+aUpgradePackageMo.getLocalDistinguishedName());
	}
	// Assigned before start() below, so run() sees the package; the MO must also be an
	// UpgradePackageMoImpl and an UpgradePackageMoExtended, or the casts in run() throw and end
	// the thread.
	myUpgradePackage = aUpgradePackageMo;

	// Start thread
	this.start() ;
    }


    public void run() {
	if (Trace.valid(getClass(),20)){
	    Trace.debug(getClass(),20,"run()");
	}

	try{

	    // 48 attempts with 30 minute sleeps between them cover about 24 hours, which is why the
	    // final log says the program can not be deleted in a day.
	    while (attemptNo < 48) {
		attemptNo++;

		if (Trace.valid(getClass(),20)){Trace.debug(getClass(),20,"run()","!!!!!!!attempt: "+ attemptNo);};

		// The remaining programs are read from the package at the start of every round rather than
		// kept in this thread.
		ManagedObject[] remainedOldPrograms =((UpgradePackageMoImpl)myUpgradePackage).getRemainedOldPrograms(null);

		((UpgradePackageMoExtended) myUpgradePackage).oneLoopToRemoveBegin();

		// Returning here still runs the finally block, which then finds nothing to log and resets
		// the list to an empty array.
		if (remainedOldPrograms.length == 0) {
		    if (Trace.valid(getClass(),20)){Trace.debug(getClass(),20,"run()","no remained programs");};
		    return;
		}

		for (int i = 0; i < remainedOldPrograms.length; i++) {
		    Control t = null;
		    try{
			if (Trace.valid(getClass(),20)){Trace.debug(getClass(),20,"run()","remainedPgms[i]:" + remainedOldPrograms[i].getLocalDistinguishedName());};

			// A separate transaction per program means a failed delete rolls back only that
			// program, and the loop moves on to the next.
			t = Transaction.create();
			remainedOldPrograms[i].delete(Transaction.getCoordinator(t));
			Transaction.commit(t);

		    }catch(MoAccessException e){
			// t stays null if the failure happens before the transaction is created, so there is
			// nothing to roll back.
			if (t != null) {
			    Transaction.rollback(t);
			}
			((UpgradePackageMoExtended) myUpgradePackage).addNewTroubleProgram(remainedOldPrograms[i]);
			if (Trace.valid(getClass(),20)){Trace.debug(getClass(),20,"run()", "MoAccessException" + e);}
		    }
		}

		Control t = Transaction.create();
		((UpgradePackageMoExtended) myUpgradePackage).oneLoopToRemoveFinished(Transaction.getCoordinator(t));
		Transaction.commit(t);

		try{
		    // An interrupt is only logged; the loop then continues with the next attempt.
		    sleep(1800000); //30min
		}catch(InterruptedException e){
		    Trace.error(getClass(), "run()", "Interrupted exception caught.\n\tThe Thread created for this object is stoped.\n\tReceived event: ", e);
		}
	    }
	}catch(Exception e){
	    Trace.error(getClass(), "run()", "Exception caught.\n\tThe Thread created for this object is stoped.\n\tReceived event: ", e);
	}catch(Error e){
	    Trace.error(getClass(), "run()", "Error caught.\n\tThe Thread created for this object is stoped.\n\tReceived event: ", e);
	}finally{
	    // Give up on the programs still remaining and reset the shared data
	    try{
		// Runs on every way out of the loop, including return, exceptions and errors, so the
		// package's list of remaining programs is always reset to empty when the thread ends.
		ManagedObject[] remainedOldPrograms =((UpgradePackageMoImpl)myUpgradePackage).getRemainedOldPrograms(null);

		for (int i = 0; i < remainedOldPrograms.length; i++) {
		    Trace.log1(getClass(),"run","Pgm:" + remainedOldPrograms[i].getLocalDistinguishedName() + "can not be deleted in a day. Stop trying to delete.");
		}
		Control c=Transaction.create();
		((UpgradePackageMoImpl) myUpgradePackage).setRemainedOldPrograms(new ManagedObject[0], Transaction.getCoordinator(c));
		Transaction.commit(c);
	    }catch(Exception e){
		Trace.error(getClass(), "run()", "Exception caught.\n\tThe Thread created for this object is stoped.\n\tReceived event: ", e);
	    }

	    if (Trace.valid(getClass(),22)) Trace.debug(getClass(),22,"run ()","The thread for this object is STOPPED.");
	}

    }

}
