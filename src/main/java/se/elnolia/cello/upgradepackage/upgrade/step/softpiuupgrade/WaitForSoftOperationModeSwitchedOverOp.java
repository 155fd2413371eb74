/*
 * For each helper that pairs an RPU with a program, waits until the RPU reaches a target
 * operational mode and then requests a program upgrade using method value 2. Helpers whose
 * asConfigurate() is false wait for mode 1, and helpers where it is true wait for mode 2. A
 * matched helper is removed from the cloned working list before its programUpgrade call. executeOp
 * keeps sweeping that list until it is empty, and any Throwable from a mode check or an upgrade
 * request is traced and rethrown as SAXException. The other private methods only format trace
 * text.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.softpiuupgrade;

import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.ReliableProgramUniterMoSU_Access;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;

/**
 * This OP is from Upgrade Procedure view a test for switched over. A SoftRPUProgram is given to the OP which
 * on his turn checks if the orginal and the new program might be connected and possible switch over to a
 * new program is done in the same time as the operationMode is switchedOver.
 */
public final class  WaitForSoftOperationModeSwitchedOverOp implements ExecutableOp, UpgradePackageConst {
    /**
     * Upgrade method value passed to programUpgrade for every program handled by this op,
     * whichever mode the helper waited for.
     */
    private static final int CELLO_PGM_UPGRADE_METHODE_SWITCH_RPU = 2;

    private String myStepLabel = null;
    /**
     * Holds the helper of the current loop step; after executeOp returns, it still refers to the
     * last helper that was examined.
     */
    private SoftRpuProgramForSwitchOverHelper rpuprog = null;
    /**
     * Working copy of the helpers; it shrinks as each helper is handled, and executeOp returns
     * once it is empty.
     */
    private Vector rpuprogramList;

    public WaitForSoftOperationModeSwitchedOverOp(final Vector rpuproglist, final String myStepLabel) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                    this.getClass(),
                    20,
                    "WaitForSoftOperationModeSwitchedOverOp(Vector rpuproglist)",
                    new StringBuffer().append("rpuproglist: ").append(rpuproglist).toString()
            );
        }

        // Shallow clone, so the caller's vector keeps all its helpers while the helper objects
        // themselves are shared.
        rpuprogramList = (Vector) rpuproglist.clone();

        this.myStepLabel = myStepLabel;
        printRPU_ProgramSwitchOH();
    }

    /**
     * Blocks until every helper in rpuprogramList has been matched and upgraded, or a SAXException
     * is thrown; observer is not used.
     */
    public synchronized void executeOp(final ActionListener observer) throws SAXException {
        Trace.log1(this.getClass(), "executeOp( ActionListener observer )",
                new StringBuffer().append("Execute operation 'WaitForSoftOperationModeSwitchedOver'.\n\trpuprogramList: ").append(rpuprogramList).toString());
        // With a null label no progress notification is sent, but the waiting and upgrading still
        // run.
        if (myStepLabel != null) {
            ProgressInformationHandler.instance().firePropertyChange(
                    NotifyingSystemUpgradePropertyName.ProgressInformation,
                    new NewStepLabelInformation(this, myStepLabel)
            );
        }

        printRPU_ProgramSwitchOH();

        // Each pass of the outer loop is one sweep over whatever helpers remain; sweeps repeat
        // with no delay between them.
        boolean done = false;
        while (!done) {
            // size() is read on every step because elements are removed inside the loop body.
            for (int index = 0; index < rpuprogramList.size(); index++) {
                rpuprog = (SoftRpuProgramForSwitchOverHelper) rpuprogramList.elementAt(index);

                String theRPU_Data = rpuDataToString(rpuprog.getRPU());
                if ( Trace.valid(this.getClass(), 22) ) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "executeOp( ActionListener observer )",
							new StringBuffer().append("RPU Program data (").append(index).append("): ").append(rpuprog)
									.append("RPU MO data: ").append(theRPU_Data).toString()
                    );
                }

                try {

                    // Chooses the target mode for this helper: mode 1 when asConfigurate() is
                    // false, mode 2 when it is true.
                    if ( !rpuprog.asConfigurate() ) {

                        // Check operationalMode (1 = as configured).
                        if ( rpuprog.getRPU().getOperationalMode(null) == 1 ) {
                            // Removing at index shifts later helpers down, so the one that moves
                            // into index is skipped until the next sweep; for the list [A, B, C]
                            // with A matching, C is checked next and B waits one sweep.
                            rpuprogramList.removeElementAt(index);
                            if ( Trace.valid(this.getClass(), 22) ) {
                                Trace.debug(
                                        this.getClass(),
                                        22,
                                        "executeOp( ActionListener observer )",
                                        new StringBuffer().append("Rpu operationalMode is as configured.\n\tRPU Program (").append(index).append("): ").append(rpuprog).toString()
                                );
                            }



                            // RPU operationMode is as configured.
                            // Trace the object data before the request for upgrade.
                            String theLoadModuleData = getLoadModuleData((LoadModuleMoSU_Access) rpuprog.getProgram().getLoadModule(null));

                            if ( Trace.valid(this.getClass(), 22) ) {
                                Trace.debug(
                                        this.getClass(),
                                        22,
                                        "executeOp( ActionListener observer )",
                                        new StringBuffer().append("Requests for programUpgrade (method switch of RPU) of program: ").append(rpuprog.getProgram()).append("Programs LM data: ").append(theLoadModuleData).toString()
                                );
                            }

                            // The helper has already left the list, so a failing upgrade request
                            // is not retried; it is traced and raised as SAXException by the catch
                            // below.
                            rpuprog.getProgram().programUpgrade(rpuprog.getOldFroId(), CELLO_PGM_UPGRADE_METHODE_SWITCH_RPU);

                            // Re-reads the RPU after the upgrade request so the trace shows its
                            // attributes at that point.
                            theRPU_Data = rpuDataToString( rpuprog.getRPU() );
                            if ( Trace.valid(this.getClass(), 22) ) {
                                Trace.debug(
                                        this.getClass(),
                                        22,
                                        "executeOp( ActionListener observer )",
                                        new StringBuffer().append("RPU MO data: ").append(theRPU_Data).toString()
                                );
                            }
                        }
                    }
                    else if ( rpuprog.asConfigurate() ) {
                        // Check operationalMode (2 = switched over).
                        if ( rpuprog.getRPU().getOperationalMode(null) == 2 ) {
                            if ( Trace.valid(this.getClass(), 22) ) {
                                Trace.debug(
                                        this.getClass(),
                                        22,
                                        "executeOp( ActionListener observer )",
                                        "Rpu operationalMode is switchedOver."
                                );
                            }
                            // Same removal as in the other branch, with the same effect on which
                            // helper is checked next.
                            rpuprogramList.removeElementAt(index);

                            // RPU operationMode is switched over.
                            // Trace the object data before the request for upgrade.
                            String theLoadModuleData = getLoadModuleData((LoadModuleMoSU_Access) rpuprog.getProgram().getLoadModule(null));

                            if ( Trace.valid(this.getClass(), 22) ) {
                                Trace.debug(
                                        this.getClass(),
                                        22,
                                        "executeOp( ActionListener observer )",
                                        new StringBuffer().append("Requests for programUpgrade (method switch of RPU) of program: ").append(rpuprog.getProgram()).append("Programs LM data: ").append(theLoadModuleData).toString()
                                );
                            }

                            // Same request as in the other branch; the two branches differ only in
                            // the operational mode they wait for.
                            rpuprog.getProgram().programUpgrade(rpuprog.getOldFroId(), CELLO_PGM_UPGRADE_METHODE_SWITCH_RPU);

                            theRPU_Data = rpuDataToString( rpuprog.getRPU() );
                            if ( Trace.valid(this.getClass(), 22) ) {
                                Trace.debug(
                                        this.getClass(),
                                        22,
                                        "executeOp( ActionListener observer )",
                                        new StringBuffer().append("RPU MO data: ").append(theRPU_Data).toString()
                                );
                            }
                        }
                    }

                }
                catch ( Throwable e ) {
                    // Any failure aborts the whole op at once, and the helpers still in the list
                    // are not checked again.
                    Trace.error(
                            this.getClass(),
                            "executeOp( ActionListener observer )",
                            new StringBuffer().append("Throwable caught. Message: ").append(e.getMessage()).toString(),
                            e
                    );
                    throw new SAXException(e.toString());
                }
            }
            // Emptiness is tested only after a complete sweep, so the loop ends at the end of the
            // sweep that removed the last helper.
            if(rpuprogramList.size() == 0){
                done = true;
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(
                            this.getClass(),
                            22,
                            "executeOp( ActionListener observer )",
                            "RpuProgramList is empty (leaving the loop..."
                    );
                }
            }
        }
        return;
    }

    /**
     * Trace-only helper: every Throwable is caught and logged at info level, so the constructor
     * and executeOp are never interrupted by it.
     */
    private void printRPU_ProgramSwitchOH() {
        try {
			final Iterator theIterator = rpuprogramList.iterator();
			SoftRpuProgramForSwitchOverHelper theSoftRpuProgramForSwitchOverHelper = null;

			while (theIterator.hasNext()) {
				theSoftRpuProgramForSwitchOverHelper = (SoftRpuProgramForSwitchOverHelper) theIterator.next();
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(
                        this.getClass(),
                        20,
						"printRPU_ProgramSwitchOH()",
						new StringBuffer().append("theSoftRpuProgramForSwitchOverHelper: ").append(
								theSoftRpuProgramForSwitchOverHelper).toString());
                }
            }

        } catch (Throwable e) {
            Trace.info(
                    this.getClass(),
                    "printRPU_ProgramSwitchOH ()",
                    new StringBuffer().append("Throwable caught: ").append(e).append("\n\trpuprogramList: ").append(rpuprogramList).toString()
            );

        }

    }

    //! Returns the LoadModule data for a defined LoadModuleMo as a String used for traces.
    private String getLoadModuleData(final LoadModuleMoSU_Access aLoadModuleMo) {
        // Text is built up line by line; if aLoadModuleMo is null, the first line reads "null",
        // getProductNumber then throws, and the catch block returns an error description instead.
        String returnString = "";
        try {
            returnString += new StringBuffer().append("\n\tLoadModule MO: ").append(aLoadModuleMo).toString();
            returnString += new StringBuffer().append("\n\tProduct no: ").append(aLoadModuleMo.getProductNumber(null)).toString();
            returnString += new StringBuffer().append("\n\ttProduct rev: ").append(aLoadModuleMo.getProductRevision(null)).toString();
            returnString += new StringBuffer().append("\n\tRPU Label: ").append(aLoadModuleMo.getReliableProgramLabel(null)).toString();

            return returnString;
        }

        catch (Throwable e) {
            // On failure, the lines gathered so far are replaced by a description of the
            // Throwable, so the caller always gets a string for its trace.
            returnString = new StringBuffer().append("\n\tClass name: ").append(this.getClass().getName())
                    .append("\n\t").append("getLoadModuleData ( LoadModuleMoSU_Access aLoadModuleMo )")
                    .append("\n\tThrowable caught: ").append(e.toString())
                    .append("\n\taLoadModuleMo: ").append(aLoadModuleMo)
                    .toString();

            return returnString;
        }
    }

    //! Method toString.
    private String rpuDataToString ( final ReliableProgramUniterMoSU_Access anReliableProgramUniterMo )
    {
        // Stays null for a null RPU; StringBuffer.append prints that as "null" in executeOp's
        // traces.
        String returnString = null;

        if ( anReliableProgramUniterMo != null )
        {
            try
            {
                // Reads the attributes one after another; if any getter throws, the partial text
                // is dropped in favour of the error description below.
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
            }
            catch ( Throwable e )
            {
                // A getter failure becomes trace text here instead of an exception, so executeOp's
                // tracing cannot abort the op.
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
