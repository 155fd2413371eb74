package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.ProgramHeapAndPoolSizeInterfaceBase;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.equipment.suaccess.StartOpState;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * Program handler. Reads and compares program start states, operational start
 * states, heap and pool sizes and restart settings, and retries FRO access
 * where it is allowed to.
 */
public class ProgramHandler implements ProgramHandlerInterface
{
    /**
     * Get the start state of the program, retrying while the FRO is not accessible
     * 
     * 
     * @param aGenericProgram
     * @param aCoordinator
     * @param aNumberOfRemainingAttempts
     * @param aDelay wait 10 seconds before each retry
     * @return the start state
     * @throws ReconfigureProgramsException
     */
    private int getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay) throws ReconfigureProgramsException{
        // Each call uses up one attempt, so a caller passing 3 gets at most three reads. A value
        // of 1, 0 or less still gets exactly one read and no retry.
        if(Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", "aGenericProgram: " + aGenericProgram + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts);
        try{
            // The count is lowered before the read so that the check after a failure already sees
            // what is left. For example, 2 becomes 1 here, the read fails, 1 > 0 allows one more
            // call, and that call lowers it to 0 and stops.
            aNumberOfRemainingAttempts--;
            return aGenericProgram.getStartState(aCoordinator);
        } catch(FroNotAccessibleException e){
            // Only FroNotAccessibleException is retried. Any other failure goes straight to the
            // Throwable handler below and is never repeated.
            if(aNumberOfRemainingAttempts > 0){
                if(Trace.valid(getClass(), 22))
                    Trace.debug(getClass(), 22, "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", 
                            "FroNotAccessibleException caught when trying to get StartState." +
                                    "\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
                                    "\n\taGenericProgram: " + aGenericProgram + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString());

                // The wait happens before the next attempt, never after the last one. With 3
                // attempts and aDelay set, the worst case is two waits, about 20 seconds, before
                // giving up.
                if(aDelay){
                    TimeHandler.sleep(10000);
                    if(Trace.valid(getClass(), 22))
                        Trace.debug(getClass(), 22, "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", 
                                "Waiting 10 seconds before re-trying...");
                }

                // A ReconfigureProgramsException thrown by this nested call leaves through this
                // catch block. It is not caught again by the sibling Throwable handler, so it
                // reaches the caller unchanged and is not wrapped or logged twice.
                return getStartState(aGenericProgram, aCoordinator, aNumberOfRemainingAttempts, aDelay);
            }

            // Reached only when the attempts are used up. The message carries only the last
            // FroNotAccessibleException, not the earlier ones.
            throw new ReconfigureProgramsException(e.toString());
        } catch(Throwable t){
            // This handles any non-FRO failure from the read, including runtime errors. All of
            // them are logged and turned into the checked ReconfigureProgramsException the caller
            // declares.
            Trace.error(getClass(), "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", "Throwable caught." +
                    "\n\taGenericProgram: " + aGenericProgram +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
            throw new ReconfigureProgramsException(
                    "Throwable caught when trying to set StartState." +
                            "\n\tsetStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay) " +
                            "\n\taGenericProgram: " + aGenericProgram + 
                            "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                            "\n\tThrowable data: " + t);
        }
    }

    /**
     * Get the operational start state of the program, retrying while the FRO is not accessible
     * 
     * 
     * @param aProgramMo
     * @param aCoordinator
     * @param aNumberOfRemainingAttempts
     * @param aDelay wait 10 seconds before each retry
     * @return the operational start state
     * @throws ReconfigureProgramsException
     */
    private StartOpState getStartOpState(ProgramMoSU_Access aProgramMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay) throws ReconfigureProgramsException{
        // This follows the same retry rules as getStartState. The attempt count goes down before
        // each read, only FroNotAccessibleException is retried, and the optional 10 second wait
        // comes before each retry.
        if(Trace.valid(getClass(), 40))
            Trace.debug(getClass(), 40, "getStartOpState(ProgramMoSU_Access aProgramMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", "aGenericProgram: " + aProgramMo + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts);
        try{
            // The count is lowered before the read, so the check in the handler sees the attempts
            // that remain after this one.
            aNumberOfRemainingAttempts--;
            return aProgramMo.getStartOpState(aCoordinator);
        } catch(FroNotAccessibleException e){
            if(aNumberOfRemainingAttempts > 0){
                if(Trace.valid(getClass(), 22))
                    Trace.debug(getClass(), 22, "getStartOpState(ProgramMoSU_Access aProgramMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", 
                            "FroNotAccessibleException caught when trying to get StartState." +
                                    "\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
                                    "\n\taGenericProgram: " + aProgramMo + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString());

                // The wait comes before the retry. With 3 attempts, at most two waits of 10
                // seconds each are made.
                if(aDelay){
                    TimeHandler.sleep(10000);
                    if(Trace.valid(getClass(), 22))
                        Trace.debug(getClass(), 22, "getStartOpState(ProgramMoSU_Access aProgramMo, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", 
                                "Waiting 10 seconds before re-trying...");
                }

                // An exception from this nested call passes through this catch block and is not
                // caught by the Throwable handler below.
                return getStartOpState(aProgramMo, aCoordinator, aNumberOfRemainingAttempts, aDelay);
            }

            // The attempts are used up, and only the last FRO exception is reported.
            throw new ReconfigureProgramsException(e.toString());
        } catch(Throwable t){
            Trace.error(getClass(), "getStartState(GenericProgramBase aGenericProgram, Coordinator aCoordinator, int aNumberOfRemainingAttempts, boolean aDelay)", "Throwable caught." +
                    "\n\taGenericProgram: " + aProgramMo +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
            // Unlike getStartState, only the throwable's text is passed on, not the program and
            // coordinator details.
            throw new ReconfigureProgramsException(t.toString());
        }
    }

    /**
     * Checks if heap and/or pool settings for an existing program differ from the settings that an upcoming program will be programmed 
     * with. Only programs that are instances of ProgramHeapAndPoolSizeInterfaceBase are compared; for all others false is returned.
     * 
     * @param aProgram The existing program to check
     * @param aHeapPoolSizeForLoadModuleToBeProgram The heap/pool container for the upcoming program
     * @param aCoordinator 
     * 
     * @return True if pool and/or heap settings differs between the existing and the upcoming program
     * 
     * @throws HeapPoolSettingsException If retreiving or comparing the pool and/or heap sizes fails.
     */
    private boolean isHeapAndOrPoolSettingsChanged(final GenericProgramBase aProgram, LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator) throws HeapPoolSettingsException{
        if(Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "isHeapAndOrPoolSettingsChanged(GenericProgramBase aProgram," +
                    "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                    "aProgram: " + aProgram +
                    "\n\taHeapPoolSizeForLoadModuleToBeProgram: " + aHeapPoolSizeForLoadModuleToBeProgram +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        // Any failure while reading or comparing ends in HeapPoolSettingsException, including a
        // null pool or heap size in the container. The unboxing below would throw on null, and
        // that error is caught here.
        try{
            boolean theIsHeapAndOrPoolChanged = false;

            // A program without heap and pool support is reported as unchanged. Its sizes are
            // never read, and the container is not touched.
            if(aProgram instanceof ProgramHeapAndPoolSizeInterfaceBase){
                int thePoolSizeOfExistingProgram = ((ProgramHeapAndPoolSizeInterfaceBase)aProgram).getPoolSize(aCoordinator);
                int theHeapSizeOfExistingProgram = ((ProgramHeapAndPoolSizeInterfaceBase)aProgram).getHeapSize(aCoordinator);

                if(Trace.valid(getClass(), 22))
                    Trace.debug(getClass(), 22, "isHeapAndOrPoolSettingsChanged(GenericProgramBase aProgram," +
                            "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                            "The program is of type ProgramHeapAndPoolSizeInterface and the retreived heap and pool data are:" + 
                            "\n\taProgram: " + aProgram +
                            "\n\tthePoolSizeOfExistingProgram: " + thePoolSizeOfExistingProgram + 
                            "\n\ttheHeapSizeOfExistingProgram: " + theHeapSizeOfExistingProgram + 
                            "\n\taCoordinator: " + SuLib.toString(aCoordinator));

                // The program counts as changed if either value differs. For example, existing
                // pool 100 and heap 200 against container 100 and 300 returns true.
                if((thePoolSizeOfExistingProgram != aHeapPoolSizeForLoadModuleToBeProgram.poolSize.intValue()) ||
                   (theHeapSizeOfExistingProgram != aHeapPoolSizeForLoadModuleToBeProgram.heapSize.intValue())){
                    theIsHeapAndOrPoolChanged = true;
                }
            }

            if(Trace.valid(getClass(), 21))
                Trace.debug(getClass(), 21, "isHeapAndOrPoolSettingsChanged(GenericProgramBase aProgram," +
                        "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                        "RETURNS - theIsHeapAndOrPoolChanged: " + theIsHeapAndOrPoolChanged);
            return theIsHeapAndOrPoolChanged;
        } catch(Throwable t){
            Trace.error(getClass(), "isHeapAndOrPoolSettingsChanged(GenericProgramBase aProgram," +
                    "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                    "aProgram: " + aProgram +
                    "\n\taHeapPoolSizeForLoadModuleToBeProgram: " + aHeapPoolSizeForLoadModuleToBeProgram +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
            throw new HeapPoolSettingsException(t.toString());
        }
    }

    /**
     * Checks if restart counter limit and restart timer settings for an existing program differ from the settings that an upcoming program will be programmed with.
     * Returns false if the program does not support SU_3.
     * 
     * @param aProgram The existing program to check
     * @param aRestartCounterLimitAndRestartTimerContainer The restart counter limit and restart timer container for the upcoming program
     * @param aCoordinator 
     * 
     * @return True if restart counter limit and/or restart timer settings differ between the existing and the upcoming program
     * 
     * @throws ProgramConfigurationException If retreiving or comparing the restart counter limit and/or restart timer fails.
     */
    private boolean isRestartCounterLimitAndOrRestartTimerSettingsChanged(final GenericProgramBase aProgram, 
                                                                          RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, 
                                                                          Coordinator aCoordinator) throws ProgramConfigurationException{
        if(Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "isRestartCounterLimitAndOrRestartTimerSettingsChanged(GenericProgramBase aProgram," +
                    "RestartCounterLimitAndRestartTimerContainer aRestartCounterLimitAndRestartTimerContainer, Coordinator aCoordinator)", 
                    "aProgram: " + aProgram +
                    "\n\taRestartCounterLimitAndRestartTimerContainer: " + aRestartCounterLimitAndRestartTimerContainer +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        try{
            // A program without SU_3 support is reported as unchanged, and its restart settings
            // are not read at all.
            if(!SU_AccessVersionHandler.getInstance().isSupported("SU_3", aProgram)){
                return false;
            }

            boolean theIsRestartCounterLimitAndOrRestartTimerChanged = false;

            // The cast is made only after the SU_3 check. If the program is still not a
            // ProgramMoSU_Access, the ClassCastException is caught below and reported as
            // ProgramConfigurationException.
            int theRestartCounterLimitOfExistingProgram = ((ProgramMoSU_Access)aProgram).getRestartCounterLimit(aCoordinator);
            int theRestartTimerOfExistingProgram = ((ProgramMoSU_Access)aProgram).getRestartTimer(aCoordinator);

            if(Trace.valid(getClass(), 22))
                Trace.debug(getClass(), 22, "isRestartCounterLimitAndOrRestartTimerSettingsChanged(GenericProgramBase aProgram," +
                        "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                        "The program is of type ProgramMoSU_Access and the retreived restart counter limit and restart timer data are:" + 
                        "\n\taProgram: " + aProgram +
                        "\n\ttheRestartCounterLimitOfExistingProgram: " + theRestartCounterLimitOfExistingProgram + 
                        "\n\ttheRestartTimerOfExistingProgram: " + theRestartTimerOfExistingProgram + 
                        "\n\taCoordinator: " + SuLib.toString(aCoordinator));


            // The program counts as changed if either value differs. A null restartCounterLimit or
            // restartTimer in the container throws on unboxing and ends in
            // ProgramConfigurationException.
            if((theRestartCounterLimitOfExistingProgram != aRestartCounterLimitAndRestartTimerContainer.restartCounterLimit.intValue()) ||
               (theRestartTimerOfExistingProgram != aRestartCounterLimitAndRestartTimerContainer.restartTimer.intValue())){
                theIsRestartCounterLimitAndOrRestartTimerChanged = true;
            }


            if(Trace.valid(getClass(), 21))
                Trace.debug(getClass(), 21, "isRestartCounterLimitAndOrRestartTimerSettingsChanged(GenericProgramBase aProgram," +
                        "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                        "RETURNS - theIsRestartCounterLimitAndOrRestartTimerChanged: " + theIsRestartCounterLimitAndOrRestartTimerChanged);
            return theIsRestartCounterLimitAndOrRestartTimerChanged;
        } catch(Throwable t){
            Trace.error(getClass(), "isRestartCounterLimitAndOrRestartTimerSettingsChanged(GenericProgramBase aProgram," +
                    "LoadModuleHeapAndPoolSizeContainer aHeapPoolSizeForLoadModuleToBeProgram, Coordinator aCoordinator)", 
                    "aProgram: " + aProgram +
                    "\n\taRestartCounterLimitAndRestartTimerContainer: " + aRestartCounterLimitAndRestartTimerContainer +
                    "\n\taCoordinator: " + SuLib.toString(aCoordinator), t);
            throw new ProgramConfigurationException(t.toString());
        }
    }

    /**
     * Set the start state of the program, retrying while the FRO is not accessible
     * 
     * @param aGenericProgram
     * @param aStartState
     * @param aCoordinator
     * @param aNumberOfRemainingAttempts
     * @throws CreateProgramException
     */
    private void setStartState(final GenericProgramBase aGenericProgram, final int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) throws CreateProgramException{
        if(Trace.valid(getClass(), 20))
            Trace.debug(getClass(), 20, "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                    "aGenericProgram: " + aGenericProgram + "\n\taStartState: " + aStartState + "\n\taCoordinator: " + SuLib.toString(aCoordinator) + "\n\taNumberOfRemainingAttempts: " + aNumberOfRemainingAttempts);

        // Unlike the getters, this retry never waits between attempts. The next set is tried at
        // once after a FroNotAccessibleException.
        try{
            // The count is lowered before the set, so 1 or less means a single try and no retry.
            aNumberOfRemainingAttempts--;
            aGenericProgram.setStartState(aStartState, aCoordinator);
        } catch(FroNotAccessibleException e){
            if(aNumberOfRemainingAttempts > 0){
                if(Trace.valid(getClass(), 40))
                    Trace.debug(getClass(), 40, "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                            "FroNotAccessibleException caught when trying to set StartState." +
                                    "\n\tTrying one more time due to the FRO might have been switched after request signal has been sent but before a reply was returned." +
                                    "\n\taGenericProgram: " + aGenericProgram + 
                                    "\n\taStartState: " + aStartState + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString());

                // An exception thrown by this nested call, such as CreateProgramException when the
                // attempts run out, passes through this catch block. It is not caught again by the
                // Exception handler below.
                setStartState(aGenericProgram, aStartState, aCoordinator, aNumberOfRemainingAttempts);
            } else{

                // The attempts are used up. Everything from here on only gathers data for the
                // error trace. A failure while doing so is logged but never replaces the
                // CreateProgramException thrown at the end.
                LoadModuleMoSU_Access theLoadModuleMo = null;
                try{
                    theLoadModuleMo = (LoadModuleMoSU_Access)aGenericProgram.getLoadModule(aCoordinator);
                } catch(Exception e1){
                    Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when trying to retreive the program's relation to the LoadModule MO" , e1);
                }

                // These defaults appear in the trace for any value that could not be read. If one
                // getter fails, the values read before it are kept and the rest stay at these
                // defaults.
                Struct theLM_ProductData = null;
                int theLoaderType = -1;
                String theOtherLoaderName = "N/A";
                int thePreLoad = -1;
                int theOseProgramLoadClass = -1;
                String theReliableProgramLabel = "--";
                int theOseProgramPoolSize = -1;
                int theOseProgramHeapSize = -1;
                boolean theProgramMustBeSingleton = false;

                // The detailed trace is written only when the load module could be found. The cast
                // to LoadModuleMoSU_Access may also fail, and that failure leaves this variable
                // null.
                if(theLoadModuleMo != null){
                    try{
                        theLM_ProductData = theLoadModuleMo.getProductData(aCoordinator);
                        theLoaderType = theLoadModuleMo.getLoaderType(aCoordinator);
                        theOtherLoaderName = theLoadModuleMo.getOtherLoaderName(aCoordinator);
                        thePreLoad = theLoadModuleMo.getPreLoad(aCoordinator);
                        theOseProgramLoadClass = theLoadModuleMo.getOseProgramLoadClass(aCoordinator);
                        theReliableProgramLabel = theLoadModuleMo.getReliableProgramLabel(aCoordinator);
                        theOseProgramPoolSize = theLoadModuleMo.getOseProgramPoolSize(aCoordinator);
                        theOseProgramHeapSize = theLoadModuleMo.getOseProgramHeapSize(aCoordinator);
                        theProgramMustBeSingleton = theLoadModuleMo.getProgramMustBeSingleton(aCoordinator);
                    } catch(Exception e1){
                        Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when tryich to collect data from the programs LoadModule MO", e1);
                    }

                    Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                            "No response from the programs FRO when attempting to set the startstate (FroNotAccessibleException caught)." + 
                                    "\n\taGenericProgram: " + aGenericProgram + 
                                    "\n\taStartState: " + aStartState + 
                                    "\n\ttheLoadModuleMo: " + theLoadModuleMo + 
                                    "\n\ttheLM_ProductData: " + theLM_ProductData + 
                                    "\n\ttheLoaderType: " + theLoaderType + 
                                    "\n\ttheOtherLoaderName: " + theOtherLoaderName + 
                                    "\n\tthePreLoad: " + thePreLoad + 
                                    "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + 
                                    "\n\ttheReliableProgramLabel: " + theReliableProgramLabel + 
                                    "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + 
                                    "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + 
                                    "\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString(), 
                                    e);
                } else{
                    Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                            "No response from the programs FRO when attempting to set the startstate (FroNotAccessibleException caught)." + 
                                    "\n\taGenericProgram: " + aGenericProgram + 
                                    "\n\taStartState: " + aStartState + 
                                    "\n\ttheLoadModuleMo: " + theLoadModuleMo + 
                                    "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                    "\n\tException data: " + e.toString(), 
                                    e);
                }

                // This is always thrown once the attempts are used up, whether or not the load
                // module data could be collected.
                throw new CreateProgramException(
                        "Exception caught when trying to set StartState." +
                                "\n\tsetStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " +
                                "\n\taGenericProgram: " + aGenericProgram + 
                                "\n\taStartState: " + aStartState + 
                                "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                "\n\tException data: " + e.toString());
            }
        } catch(Exception e){

            // This handles failures other than FRO access, and none of them are retried. The same
            // load module data is gathered for the trace before CreateProgramException is thrown.
            LoadModuleMoSU_Access theLoadModuleMo = null;
            try{
                theLoadModuleMo = (LoadModuleMoSU_Access)aGenericProgram.getLoadModule(aCoordinator);
            } catch(Exception e1){
                Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "Exception caught when trying to retreive the program's relation to the LoadModule MO" , e1);
            }

            // As in the FRO branch, values that could not be read keep these defaults in the
            // trace.
            Struct theLM_ProductData = null;
            int theLoaderType = -1;
            String theOtherLoaderName = "N/A";
            int thePreLoad = -1;
            int theOseProgramLoadClass = -1;
            String theReliableProgramLabel = "--";
            int theOseProgramPoolSize = -1;
            int theOseProgramHeapSize = -1;
            boolean theProgramMustBeSingleton = false;

            // Without a load module the trace holds only the program, the start state and the
            // exception.
            if(theLoadModuleMo != null){
                try{
                    theLM_ProductData = theLoadModuleMo.getProductData(aCoordinator);
                    theLoaderType = theLoadModuleMo.getLoaderType(aCoordinator);
                    theOtherLoaderName = theLoadModuleMo.getOtherLoaderName(aCoordinator);
                    thePreLoad = theLoadModuleMo.getPreLoad(aCoordinator);
                    theOseProgramLoadClass = theLoadModuleMo.getOseProgramLoadClass(aCoordinator);
                    theReliableProgramLabel = theLoadModuleMo.getReliableProgramLabel(aCoordinator);
                    theOseProgramPoolSize = theLoadModuleMo.getOseProgramPoolSize(aCoordinator);
                    theOseProgramHeapSize = theLoadModuleMo.getOseProgramHeapSize(aCoordinator);
                    theProgramMustBeSingleton = theLoadModuleMo.getProgramMustBeSingleton(aCoordinator);
                } catch(Exception e1){
                    Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", "\n\tException caught when tryich to collect data from the programs LoadModule MO", e1);
                }

                Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                        "Exception caught when trying to set StartState." + 
                                "\n\taGenericProgram: " + aGenericProgram + 
                                "\n\taStartState: " + aStartState + 
                                "\n\ttheLoadModuleMo: " + theLoadModuleMo + 
                                "\n\ttheLM_ProductData: " + theLM_ProductData + 
                                "\n\ttheLoaderType: " + theLoaderType + 
                                "\n\ttheOtherLoaderName: " + theOtherLoaderName + 
                                "\n\tthePreLoad: " + thePreLoad + 
                                "\n\ttheOseProgramLoadClass: " + theOseProgramLoadClass + 
                                "\n\ttheReliableProgramLabel: " + theReliableProgramLabel + 
                                "\n\ttheOseProgramPoolSize: " + theOseProgramPoolSize + 
                                "\n\ttheOseProgramHeapSize: " + theOseProgramHeapSize + 
                                "\n\ttheProgramMustBeSingleton: " + theProgramMustBeSingleton + 
                                "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                "\n\tException data: " + e.toString(), 
                                e);
            } else{
                Trace.error(getClass(), "setStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts)", 
                        "Exception caught when trying to set StartState." + 
                                "\n\taGenericProgram: " + aGenericProgram + 
                                "\n\taStartState: " + aStartState + 
                                "\n\ttheLoadModuleMo: " + theLoadModuleMo + 
                                "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                                "\n\tException data: " + e.toString(), 
                                e);
            }

            // Any non-FRO failure always ends in this exception, even when collecting the trace
            // data also failed.
            throw new CreateProgramException(
                    "Exception caught when trying to set StartState." +
                            "\n\tsetStartState(GenericProgramBase aGenericProgram, int aStartState, Coordinator aCoordinator, int aNumberOfRemainingAttempts) " +
                            "\n\taGenericProgram: " + aGenericProgram + 
                            "\n\taStartState: " + aStartState + 
                            "\n\taCoordinator: " + SuLib.toString(aCoordinator) +
                            "\n\tException data: " + e.toString());
        }
    }
}
