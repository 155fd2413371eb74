/*
 * Blocks an upgrade step until every program in a given list reports operational state 1, which
 * the code's comments call ENABLED. The constructor copies the caller's vector and traces each
 * program's states and load module data through printInformation. executeOp shows the optional
 * step label as progress information and traces again. It then scans the copy repeatedly, dropping
 * each program once it reports 1, and returns when the copy is empty. getLoadModuleData only
 * formats trace text. Because executeOp removes entries from the field itself, a later call on the
 * same object waits only on programs not yet seen as enabled.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;

/**
 * This final class will observe a list of programs. The operation keeps executing until the
 * operational state of every program in the list has become ENABLED, so that the upgrade is
 * not driven forward before the programs are ready.
 */

public final class WaitForSoftOperationStateOP implements ExecutableOp,
        UpgradePackageConst {

    /**
     * Private copy of the caller's list, holding ProgramMoSU_Access entries; executeOp shrinks it
     * as programs become enabled, and an empty list means the wait is over.
     */
    private Vector programList; // of ProgramMoSU_Access
    /**
     * Progress header for the TUI; when it is null, executeOp sends no step label.
     */
    private String myStepLabel = null;

    /**
     * Constructor
     * @param theProgramList a vector with ProgramMoSU_Access entries.
     * @param theProgressHeader the header label which is shown on the TUI when this operation is being executed.
     */
    public WaitForSoftOperationStateOP ( Vector theProgramList ,
                                     String theProgressHeader ) {
        if ( Trace.valid( this.getClass() , 20 )) {
            Trace.debug ( this.getClass () ,
                          20 ,
                          "WaitForSoftOperationStateOP(Vector programList)" ,
                          new StringBuffer().append("programList: " ).append( theProgramList ).toString() ); }

        // Vector.clone makes a shallow copy, so removing entries here leaves the caller's vector
        // unchanged while the program objects themselves are shared. A null list fails here with a
        // NullPointerException.
        programList = (Vector ) theProgramList.clone();
        myStepLabel = theProgressHeader;
        // Traces the initial state; its failures are logged and swallowed, so construction never
        // fails because of a program lookup.
        printInformation();
    }


    /**
     * Synchronized on the op, so the object's lock is held for the whole wait, including every
     * polling pass.
     */
    public synchronized void executeOp( ActionListener observer ) throws SAXException {
        Trace.log1 ( this.getClass() ,
                     "executeOp( ActionListener observer )" ,
                     new StringBuffer().append("Execute operation 'WaitForSoftOperationState'.\n\tPrograms: " )
                                       .append( programList ).toString() );

        // Make the progress header on the TUI visible....
        if ( myStepLabel != null ) {
            // Sent before polling starts, so the label is visible on the TUI while the op waits.
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                          new NewStepLabelInformation( this, 
                                                                       myStepLabel ));
        }

        printInformation();

        // Poll the programs until all of them have reached operational state ENABLED ( 1 )
        int i = 0; 
        
        // i is only a loop flag that becomes 1 once the list is empty; the method returns only
        // when that happens or when a program query throws.
        while ( i == 0 )
        {
            // size() is re-read each round because entries are removed inside the loop. After
            // removeElementAt(j) the next program shifts into slot j and j++ moves past it, so
            // that program is checked on the next pass; e.g. with [A, B, C] and A enabled, the
            // pass removes A, then checks C, and B waits for the next pass.
            for (int j = 0; j < programList.size(); j++) {
                ProgramMoSU_Access theProgramMo = (ProgramMoSU_Access) programList.elementAt(j);

                try {
                    // The null argument is passed through to the MO access call; a result of 1
                    // counts as enabled, and any other value keeps the program in the list.
                    if ( theProgramMo.getOperationalState( null ) == 1 ) {
                        // Fetched only for the trace below; getLoadModuleData catches its own
                        // failures, but a getLoadModule result that is not a LoadModuleMoSU_Access
                        // fails the cast and goes to the catch.
                        String aLoadModuleData = getLoadModuleData ( (LoadModuleMoSU_Access) theProgramMo.getLoadModule( null ));

                        if ( Trace.valid( this.getClass() , 22 )) {
                            Trace.debug ( this.getClass () ,
                              22 ,
                              "executeOp( ActionListener observer )" ,
                              new StringBuffer().append( "The OperationState for program " )
                                                .append( theProgramMo ).append(" has been changed to ENABLED." )
                                                .append( "\n\ti: " ).append( j )
                                                .append( "\n\tPrograms LM Data: " ).append( aLoadModuleData ).toString() ); }

                        // Dropping the program marks it done, so it is not queried again in this
                        // or any later call.
                        programList.removeElementAt(j);
                    }
                } catch ( Throwable throwable ) {
                    // Any failure from a program query ends the wait at once: it is logged with
                    // its stack and rethrown as a SAXException carrying only the throwable's text,
                    // and programs still in the list stay there.
                    Trace.error ( this.getClass() , "executeOp( ActionListener observer )" ,
                                  new StringBuffer().append( "Throwable caught. Message: " )
                                                    .append( throwable.toString() ).toString() ,
                                  throwable );
                    throw new SAXException( throwable.toString() );
                }
            }

            // Checked after each full pass, so a list that is already empty ends the loop after
            // one pass that does nothing.
            if ( programList.size() == 0 ) {
                i = 1;
                if ( Trace.valid( this.getClass() , 20 )) {
                    Trace.debug ( this.getClass() ,
                                      20 ,
                                      "executeOp( ActionListener observer )" ,
                                      "Operational State has been changed to ENABLED for all programs in the list." );
                }
            }
        }
    }

    /**
     * Method makes a print for all programs to analysis and evaluate the current status
     * of the operation
     */
    private void printInformation () {
        if ( Trace.valid( this.getClass() , 20 )) {
            Trace.debug ( this.getClass () ,
                          20 ,
                          "printInformation()" ); }
        // Everything is inside one try, so the first failing program stops the trace of the rest;
        // the Throwable is logged at info level and never propagates to the constructor or
        // executeOp.
        try {

            if ( Trace.valid( this.getClass() , 20 )) {
                    Trace.debug ( this.getClass () ,
                                  20 ,
                                  "printInformation()" ,
                                  new StringBuffer().append( "programList: " )
                                                    .append( programList )
                                                    .append( "programList size: " )
                                                    .append( programList.size() ).toString() ); }

            Iterator programListIterator = programList.iterator();
            ProgramMoSU_Access theProgramMo = null;
            while ( programListIterator.hasNext() ) {
                theProgramMo = ( ProgramMoSU_Access ) programListIterator.next();
                if ( Trace.valid( this.getClass() , 20 )) {
                    Trace.debug ( this.getClass() ,
                                  20 ,
                                  "printInformation()" ,
                                  new StringBuffer().append( "theProgramMo: " )
                                                    .append( theProgramMo )
                                                    .append( "\n\tOperationalState: " )
                                                    .append( theProgramMo.getOperationalState( null ) )
                                                    .append( "\n\tStartState: " )
                                                    .append( theProgramMo.getStartState( null ))
                                                    .append( "\n\tProgram FRO ID: " )
                                                    .append( theProgramMo.getProgramFroId( null ))
                                                    .append( "\n\tLoadModule MO: " )
                                                    .append( theProgramMo.getLoadModule( null )).toString() ); }

                // Runs whatever the trace level, so the load module getters are called even when
                // the trace below is disabled, while the state getters above run only when level
                // 20 is enabled.
                String aLoadModuleDataData = getLoadModuleData ( (LoadModuleMoSU_Access) theProgramMo.getLoadModule( null ));

                if ( Trace.valid( this.getClass() , 20 )) {
                    Trace.debug ( this.getClass() ,
                                  20 ,
                                  "printInformation()" ,
                                  new StringBuffer().append( "LoadModule data for the program: " )
                                                    .append( aLoadModuleDataData ). toString() ); }
            }
        }
        catch ( Throwable throwable ) {
            Trace.info ( this.getClass() , "printInformation ()" ,
                         new StringBuffer().append( "Throwable caught: " )
                                           .append( throwable ).toString() );
        }
    }

    /**
     * This method is building a String based on data from a LoadModuleMo instance ( aLoadModuleMo )
     * and then return this String. This String will contain data like e.g. product number, product
     * revision and reliable program label ( RPU label ).
     * @param aLoadModuleMo the LoadModuleMoSU_Access instance which the data
     * shall be extracted from.
     * @return a String that consist of LoadModule data.
     */
    private String getLoadModuleData ( LoadModuleMoSU_Access aLoadModuleMo ) {
        // The += in the try runs only after the whole buffer is built, so when a getter throws,
        // the catch appends to this empty string and the result holds only the error text.
        String aReturnMessage = "";

        try {
            // A null aLoadModuleMo appends as null and then throws on getProductNumber, which
            // lands in the catch.
            aReturnMessage += new StringBuffer().append( "\n\tLoadModule MO: " )
                                                .append( aLoadModuleMo )
                                                .append( "\n\tProduct no: " )
                                                .append( aLoadModuleMo.getProductNumber( null ))
                                                .append( "\n\ttProduct rev: " )
                                                .append( aLoadModuleMo.getProductRevision( null ))
                                                .append( "\n\tRPU Label: " )
                                                .append( aLoadModuleMo.getReliableProgramLabel( null )).toString();
            return aReturnMessage;
        }
        catch ( Throwable throwable ) {
            // Returns a description of the failure instead of throwing, so callers always get a
            // string to trace.
            aReturnMessage += new StringBuffer().append( "\n\tClass name: " ).append( this.getClass().getName() )
                                           .append( "\n\tgetLoadModuleData ( LoadModuleMoSU_Access aLoadModuleMo )" )
                                           .append( "\n\tThrowable caught: " ).append( throwable.toString() )
                                           .append( "\n\taLoadModuleMo: " ).append( aLoadModuleMo ).toString();
            return aReturnMessage;
        }
    }

}
