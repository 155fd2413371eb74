/*
 * Unlocks a set of plug-in units as one upgrade step and then blocks until their administrative
 * state change is indicated. The constructor narrows the suggested units by removing the faulty
 * and non-supported ones. executeOp then places one unlock request per remaining unit inside a
 * single transaction, through the one handler kept by PIU_AdmStateHandlerFactory. Afterwards it
 * waits on that same handler and drops it from the factory, so the wait relies on the request step
 * having created the handler first.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 *         The UnlockAndWaitOp shall unlock one or more PlugInUnits and then wait for unlock indication.
 */

public final class UnlockAndWaitOp implements ExecutableOp, UpgradeablePIU_AdmStateListenerInterface
{
      /**
       * The selected units, set once by the constructor; this is the caller's suggested Vector
       * itself with the excluded units removed, not a copy.
       */
      private Vector  myPIUsToUnlock = null;
      /**
       * When true, each unit is unlocked with the switch request variant instead of the plain
       * request; see requestPIUsToUnlock.
       */
      private boolean myNoRpMove     = false;


    /**
    * Creates an UnlockAndWaitOp object with the given parameters.
    */
    public UnlockAndWaitOp( Vector aSuggestedPIUsToUnlock, Vector aFaultyPIUsLockedBeforeUpgrade, Vector aNonSupportedPIUsLockedBeforeUpgrade, boolean aNoRpuMove )
    {
        // The argument text is only built when level 20 tracing is enabled, which is why every
        // trace call here is guarded by Trace.valid.
        if (Trace.valid(getClass(), 20)) Trace.debug( getClass(), 20, "UnlockAndWaitOp(Vector aSuggestedPIUsToUnlock, Vector aFaultyPIUsLockedBeforeUpgrade, Vector aNonSupportedPIUsLockedBeforeUpgrade, boolean aNoRpuMove)",
                                                                                     "aSuggestedPIUsToUnlock: "    + aSuggestedPIUsToUnlock +
                                                                           "\n\taFaultyPIUsLockedBeforeUpgrade: "    + aFaultyPIUsLockedBeforeUpgrade +
                                                                   "\n\taNonSupportedPIUsLockedBeforeUpgrade: "    + aNonSupportedPIUsLockedBeforeUpgrade +
                                                                                                    "\n\taNoRpuMove: " + aNoRpuMove );

        // Selection happens once, here, so executeOp works on the units left after this filtering.
        // None of the three Vectors may be null, since selectPIUsToUnlock enumerates or edits each
        // of them.
        myPIUsToUnlock = selectPIUsToUnlock( aSuggestedPIUsToUnlock, aFaultyPIUsLockedBeforeUpgrade, aNonSupportedPIUsLockedBeforeUpgrade );
        this.myNoRpMove = aNoRpuMove;

        return;
    }



    /**
    * Unlocks the selected PIUs and waits until they have been unlocked.
    */
    public synchronized void  executeOp(ActionListener listener) throws SAXException
    {

        Trace.log1( getClass(), "executeOp(ActionListener observer)", "Execute private operation 'UnlockAndWait'." );

        // An empty selection skips both the request and the wait, so no handler is created or
        // waited on; for example, three suggested units that all appear in the faulty or
        // non-supported lists leave nothing to unlock.
        if ( !myPIUsToUnlock.isEmpty() )
        {
           // The request must come first, because it makes the factory create the handler that the
           // wait looks up; waiting first would find no handler unless one was already kept, and
           // would return at once.
           requestPIUsToUnlock( myPIUsToUnlock );
           waitForPIUsUnlockIndication();

           if (Trace.valid(getClass(), 22)) Trace.debug( getClass(), 22, "executeOp(ActionListener observer)", "UnlockAndWait executed, all expected PIUs have been unlocked." );
        }
        else
        {
           if (Trace.valid(getClass(), 22)) Trace.debug( getClass(), 22, "executeOp(ActionListener observer)", "UnlockAndWait executed, no PIUs to unlock." );
        }

        return;
    }



   /**
    * Select which PIUs to be unlocked. The faulty and non supported PIUs are removed from the suggested ones.
    */
    private Vector selectPIUsToUnlock( Vector aSuggestedPIUsToUnlock, Vector aFaultyPIUsLockedBeforeUpgrade, Vector aNonSupportedPIUsLockedBeforeUpgrade )
    {
        if (Trace.valid(getClass(),  20)) Trace.debug( getClass(),  20, "selectPIUsToUnlock(Vector aSuggestedPIUsToUnlock, Vector aFaultyPIUsLockedBeforeUpgrade, Vector aNonSupportedPIUsLockedBeforeUpgrade)",
                                                                                      "aSuggestedPIUsToUnlock: "    + aSuggestedPIUsToUnlock +
                                                                            "\n\taFaultyPIUsLockedBeforeUpgrade: "    + aFaultyPIUsLockedBeforeUpgrade +
                                                                    "\n\taNonSupportedPIUsLockedBeforeUpgrade: "    + aNonSupportedPIUsLockedBeforeUpgrade );

        // Remove PIUs if they are faulty and can not be unlocked
        //
        for ( Enumeration nextFaultyPIU = aFaultyPIUsLockedBeforeUpgrade.elements(); nextFaultyPIU.hasMoreElements(); )
        {
            // removeElement drops only the first element equal to the given one, and a unit that
            // was not suggested is ignored. Example: suggested A, B, C with faulty B leaves A, C.
            aSuggestedPIUsToUnlock.removeElement( nextFaultyPIU.nextElement() );
        }

        // Remove PIUs if they are non supported and can not be unlocked
        //
        for ( Enumeration nextNonSupportedPIU = aNonSupportedPIUsLockedBeforeUpgrade.elements(); nextNonSupportedPIU.hasMoreElements(); )
        {
            // Same removal for the non-supported units; with non-supported C, the A, C left above
            // becomes A.
            aSuggestedPIUsToUnlock.removeElement( nextNonSupportedPIU.nextElement() );
        }

        if (Trace.valid(getClass(), 20)) Trace.debug( getClass(), 20, "selectPIUsToUnlock(Vector aSuggestedPIUsToUnlock, Vector aFaultyPIUsLockedBeforeUpgrade, Vector aNonSupportedPIUsLockedBeforeUpgrade)",
                                                      "The PIUs To Be Unlocked are: " + aSuggestedPIUsToUnlock );

        // The returned Vector is the argument itself, now edited, so the caller's suggestion list
        // shows the same removals.
        return aSuggestedPIUsToUnlock;
    }



    /**
    * Request the given PIUs administrative state to be set to UNLOCKED. The methods accepts both single and multiple PIUs to be
    * unlocked as a parameter.
    *
    * @param aPIUsToUnlock A Vector of UpgradeablePlugInUnits that shall be unlocked.
    */
    private void requestPIUsToUnlock( Vector aPIUsToUnlock ) throws SAXException
    {

        if (Trace.valid(getClass(),  20)) Trace.debug( getClass(),  20, "requestPIUsToUnlock(Vector aPIUsToUnlock)",
                                                                                      "aPIUsToUnlock: " + aPIUsToUnlock );

        // Declared outside the try so that the catch can roll back the transaction and report
        // which unit was being handled; currentPIU is still null if the failure came before the
        // first unit.
        Control                 control                   = null;
        GenericUpgradeablePlugInUnit currentPIU           = null;
        PIU_AdmStateHandler         myPIU_AdmStateHandler = null;

        try
        {
            // Get a transaction that should be used to set the administrative state
            //
            control = Transaction.create();
            // Every request below is attached to this one coordinator, so all units are unlocked
            // in one transaction that commits or rolls back as a whole.
            Coordinator coord = Transaction.getCoordinator(control);

            // Set the administrative state on the PIUs given as a parameter to this method
            //
            for ( Iterator iter = aPIUsToUnlock.iterator(); iter.hasNext(); )
            {
                // Each element is cast to GenericUpgradeablePlugInUnit; any other type throws
                // ClassCastException, which the catch turns into a rollback and a SAXException.
                currentPIU = (GenericUpgradeablePlugInUnit) iter.next();

                // Get the PIU admin state handler from the factory
                //
                myPIU_AdmStateHandler = PIU_AdmStateHandlerFactory.instance().createPIU_AdmStateHandler();

                // The factory keeps a single handler, so the first pass creates it and later
                // passes get the same one; the requests for all units therefore go to one handler,
                // the one the later wait uses.
                if ( myNoRpMove )
                {
                    // Set the administrative state to UNLOCKED but without a lock switch before (for the RPU)
                     myPIU_AdmStateHandler.setAdministrativeStateSwitchReq( currentPIU, 1, 2, coord );

                     if ( Trace.valid( getClass(), 22) ) Trace.debug( getClass(), 22, "requestPIUsToUnlock(Vector aPIUsToUnlock)", "The setting of the administrative state (no switch at lock) to 'UNLOCKED' for\n\tPIU '" + currentPIU + "' has been requested.\n\tmyNoRpMove: " + myNoRpMove );
                }
                else
                {
                   // Set the administrative state to UNLOCKED
                    myPIU_AdmStateHandler.setAdministrativeStateReq( currentPIU, 1, coord );

                    if ( Trace.valid( getClass(), 22) ) Trace.debug( getClass(), 22, "requestPIUsToUnlock(Vector aPIUsToUnlock)", "The setting of the administrative state to 'UNLOCKED' for\n\tPIU '" + currentPIU + "' has been requested.\n\tmyNoRpMove: " + myNoRpMove );
                }
            }

            // Commit is reached only after every unit's request was placed without error.
            Transaction.commit( control );

        }
        catch (Exception exc)
        {
            Trace.error( getClass(), "requestPIUsToUnlock(Vector aPIUsToUnlock)", "Exception caught when trying to set the administrative state of PIUs to unlocked." +
                                     "\n\tcurrent PIU: " + currentPIU, exc );

            // Rollback undoes the requests already placed for earlier units, and the cause is
            // rethrown as a SAXException that carries only its toString text.
            Transaction.rollback( control );
            throw new SAXException( exc.toString() );
        }

        return;
    }



    /**
    * Wait for the PIUs unlock indication.
    */
    private void waitForPIUsUnlockIndication() throws SAXException
    {
        if (Trace.valid(getClass(), 20)) Trace.debug( getClass(), 20, "waitForPIUsUnlockIndication()" );

        try
        {
            PIU_AdmStateHandler         myPIU_AdmStateHandler  = null;
            PIU_AdmStateHandlerFactory  myPIU_AdmStateHandlerFactory = PIU_AdmStateHandlerFactory.instance();

            // The factory only traces the Vector argument and returns whatever single handler it
            // holds, or null, whichever units are passed.
            myPIU_AdmStateHandler = myPIU_AdmStateHandlerFactory.getPIU_AdmStateHandler( myPIUsToUnlock );

           // With no handler, the step carries on without waiting and only traces that fact. With
           // one, this object is passed to the handler as its listener, which the class allows by
           // implementing UpgradeablePIU_AdmStateListenerInterface.
           if( myPIU_AdmStateHandler != null )
           {
                // wait until the administrative state has been set,
                // and remove the PIU Admin State handler from the factory
                //
                myPIU_AdmStateHandler.waitingForAdminStateToBeSet( this );
                // Dropping the handler after a completed wait makes the next
                // createPIU_AdmStateHandler call build a fresh handler instead of reusing this
                // one.
                myPIU_AdmStateHandlerFactory.removePIU_AdmStateHandlers( myPIU_AdmStateHandler );
           }
           else if( Trace.valid( getClass(), 22 ) ) Trace.debug( getClass(), 22, "waitForPIUsUnlockIndication()", "No PIU admStateHandler was available. proceed the execution anyway." +
                                                                          "\n\tmyPIUsToUnlock size :" + myPIUsToUnlock.size() + "\n\tmyPIUsToUnlock :" + myPIUsToUnlock );
        }
           catch (PIU_AdmStateHandlerException exc)
        {
           // A handler failure is traced only at debug level 20, while the other exceptions below
           // go to the error trace; both cases end as a SAXException that lists the units.
           if (Trace.valid(getClass(), 20)) Trace.debug( getClass(),  20, "waitForPIUsUnlockIndication()", "PIU_AdmStateHandlerException caught while waiting for adm state to be set for all requested PIUs." +
                                                                          "\n\tmyPIUsToUnlock: "      + myPIUsToUnlock +
                                                                          "\n\tException data: " + exc.toString() );
           throw new SAXException( "PIU_AdmStateHandlerException caught while waiting for adm state to be set for all requested PIUs." +
                                       "\n\tmyPIUsToUnlock: "     + myPIUsToUnlock + exc.toString() );
        }
        catch (Exception exc)
        {
           Trace.error( getClass(), "waitForPIUsUnlockIndication()", "Exception caught while waiting for adm state to be set for all requested PIUs." +
                                    "\n\tmyPIUsToUnlock: " + myPIUsToUnlock,  exc );
           throw new SAXException( "Exception caught while waiting for adm state to be set for all requested PIUs." +
                                       "\n\tmyPIUsToUnlock: "  + myPIUsToUnlock + exc.toString() );
        }
        return;
    }

    /**
     * Lists the class name, the selected units and the switch flag for trace output.
     */
    public String toString()
    {
            StringBuffer returnStr = new StringBuffer();

            returnStr.append("\n\n" + "\tClass: " + getClass().getName());
            returnStr.append( "\n\tmyPIUsToUnlock: "   + myPIUsToUnlock +
                              "\n\tmyNoRpMove: "             + myNoRpMove );

        return returnStr.toString();
    }

}
