package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.equipment.GenericProgramBase;
import se.elnolia.cello.equipment.suaccess.ProgramMoSU_Access;
import se.elnolia.cello.equipment.suaccess.StartOpState;
import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.util.datacontainer.LoadModuleHeapAndPoolSizeContainer;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.LoadModuleInformation;

public class ProgramHandler implements ProgramHandlerInterface {

    /**
     * This method returns the heap and pool size for a load module that is to
     * become a program. Values given in the repertoire are used; otherwise the
     * values are read from the load module MO.
     * 
     * @throws ReconfigureProgramsException
     */
    private LoadModuleHeapAndPoolSizeContainer getHeapAndPoolSizeForLoadModuleToBeProgram(
            LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)
            throws ReconfigureProgramsException {
        final boolean TRACE_ON = Trace.valid(this.getClass(), 20);
        final String METHOD_NAME = "getHeapAndPoolSizeForLoadModuleToBeProgram(LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)";

        if (TRACE_ON) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "LoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            Integer heapSize = null;
            Integer poolSize = null;

            // An empty repertoire string means the size was not given, so the value is read from
            // the load module MO through aCoordinator instead. A non-empty string that is not a
            // decimal integer throws NumberFormatException, which the catch below turns into
            // ReconfigureProgramsException.
            if (aLoadModuleInformation.getHeapSize().length() > 0) {
                heapSize = new Integer(aLoadModuleInformation.getHeapSize());
            } else {
                heapSize = new Integer(aLoadModuleMo.getOseProgramHeapSize(aCoordinator));
            }

            // Pool size follows the same rule as heap size: the repertoire string wins when
            // non-empty, otherwise the MO value is used.
            if (aLoadModuleInformation.getPoolSize().length() > 0) {
                poolSize = new Integer(aLoadModuleInformation.getPoolSize());
            } else {
                poolSize = new Integer(aLoadModuleMo.getOseProgramPoolSize(aCoordinator));
            }

            return new LoadModuleHeapAndPoolSizeContainer(heapSize, poolSize);
        } catch (Throwable e) {
            Trace.error(this.getClass(), METHOD_NAME, "LoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
            throw new ReconfigureProgramsException(e.toString());
        }
    }

    /**
     * This method returns the restart counter limit and restart timer for a
     * load module that is to become a program. Values given in the repertoire
     * are used, limited by the MO values (or the defaults 3 and 60) when the
     * lm-ref is also defined without them.
     * 
     * @throws ReconfigureProgramsException
     */
    private RestartCounterLimitAndRestartTimerContainer getRestartCounterLimitAndRestartTimerForLoadModuleToBeProgram(
            LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)
            throws ReconfigureProgramsException {
        final boolean TRACE_ON = Trace.valid(this.getClass(), 20);
        final String METHOD_NAME = "getRestartCounterLimitAndRestartTimerForLoadModuleToBeProgram(LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)";

        if (TRACE_ON) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "LoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            Integer restartCounterLimitValue = null;
            Integer restartTimerValue = null;

            final String SU8_VERSION = "SU_8";

            // Get RestartCounterLimit

            if (aLoadModuleInformation.getRestartCounterLimit().length() > 0) {
                // When the same lm-ref is also defined without a restart counter limit, the
                // repertoire value may only lower the stored limit, never raise it; otherwise the
                // repertoire value is used as given.
                if (!aLoadModuleInformation.isLmRefAlsoDefinedWithoutRestartCounterLimit()) {
                    /**
                     * This restart counter limit is specified only for this
                     * lm-ref and this limit is use specified in the repertoire.
                     */
                    restartCounterLimitValue = new Integer(
                            aLoadModuleInformation.getRestartCounterLimit());
                } else {
                    /**
                     * This restart counter limit was specified with same
                     * lm-ref.. therefore we have to use max value fetched from
                     * initial program settings or max value received from SU
                     * downloaded.
                     */
                    int restartCounterLimitStored = -1;

                    // The restart counter limit can only be read from the load module MO when it
                    // supports SU_8; older versions fall back to the fixed default 3.
                    if (SU_AccessVersionHandler.getInstance().isSupported(SU8_VERSION, 
                            aLoadModuleMo)) {
                        // A null coordinator is passed here, so this read does not use
                        // aCoordinator.
                        restartCounterLimitStored = aLoadModuleMo.getRestartCounterLimit(null);
                    } else {
                        restartCounterLimitStored = 3;
                    }

                    // The repertoire value is kept only when it does not exceed the stored limit,
                    // so the result is the smaller of the two. Example: repertoire 5 with a stored
                    // limit of 3 gives 3; repertoire 2 gives 2.
                    if (aLoadModuleInformation.getRestartCounterLimitAsInt() <= restartCounterLimitStored) {
                        restartCounterLimitValue = new Integer(
                                aLoadModuleInformation.getRestartCounterLimit());
                    } else {
                        restartCounterLimitValue = new Integer(restartCounterLimitStored);
                    }

                }
            } else {

                // With no restart counter limit in the repertoire, the MO value is used as is, or
                // 3 when the MO does not support SU_8.
                if (SU_AccessVersionHandler.getInstance().isSupported(SU8_VERSION, 
                        aLoadModuleMo)) {
                    restartCounterLimitValue = new Integer(aLoadModuleMo
                            .getRestartCounterLimit(null));
                } else {
                    restartCounterLimitValue = new Integer(3);
                }

            }

            // Get RestartTimer

            if (aLoadModuleInformation.getRestartTimer().length() > 0) {
                if (!aLoadModuleInformation.isLmRefAlsoDefinedWithoutRestartTimer()) {
                    /**
                     * This restart timer is specified only for this lm-ref and
                     * this timer use specified in the repertoire.
                     */
                    restartTimerValue = new Integer(aLoadModuleInformation.getRestartTimer());
                } else {
                    /**
                     * This restart timer was specified with same lm-ref.
                     * therefore we have to use max value fetched from initial
                     * program settings or max value received from SU
                     * downloaded.
                     */
                    int restartTimerStored = -1;

                    // Without SU_8 support the restart timer cannot be read from the MO, so the
                    // fixed default 60 is used as the upper bound.
                    if (SU_AccessVersionHandler.getInstance().isSupported(SU8_VERSION, 
                            aLoadModuleMo)) {
                        restartTimerStored = aLoadModuleMo.getRestartTimer(null);
                    } else {
                        restartTimerStored = 60;
                    }

                    // Same capping rule as the counter limit: the result is the smaller of the
                    // repertoire timer and the stored timer. Example: repertoire 90 with the
                    // default 60 gives 60; repertoire 30 gives 30.
                    if (aLoadModuleInformation.getRestartTimerAsInt() <= restartTimerStored) {
                        restartTimerValue = new Integer(aLoadModuleInformation.getRestartTimer());
                    } else {
                        restartTimerValue = new Integer(restartTimerStored);
                    }

                }
            } else {

                // With no restart timer in the repertoire, the MO value is used as is, or 60 when
                // the MO does not support SU_8.
                if (SU_AccessVersionHandler.getInstance().isSupported(SU8_VERSION, 
                        aLoadModuleMo)) {
                    restartTimerValue = new Integer(aLoadModuleMo.getRestartTimer(null));
                } else {
                    restartTimerValue = new Integer(60);
                }

            }

            return new RestartCounterLimitAndRestartTimerContainer(restartCounterLimitValue,
                    restartTimerValue);
        } catch (Throwable e) {
            Trace.error(this.getClass(), METHOD_NAME, "LoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
            throw new ReconfigureProgramsException(e.toString());
        }

    }

    /**
     * This method retrieves loader type information for a loadmodule to be
     * program. If the repertoire specifies a loader type, the repertoire data
     * is used; otherwise the data is read from the load module MO.
     */
    private LoaderTypeInformation getLoaderTypeInformation(
            LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo,
            LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)
            throws ProgramMO_HandlerException {
        final boolean TRACE_ON = Trace.valid(this.getClass(), 20);
        final String METHOD_NAME = "getLoaderTypeInformation (LoadModuleInformation aLoadModuleInformation, LoadModuleMoSU_Access aLoadModuleMo, LoadModuleMO_HandlerInterface aLoadModuleMO_HandlerInterface, Coordinator aCoordinator)";

        if (TRACE_ON) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "aLoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            int loaderType = -1;
            String deviceLoaderName = null;
            String deviceLoaderInformation = null;
            LoaderTypeInformation theLoaderTypeInformation = null;

            // A non-empty loader type in the repertoire means all three values (type, device
            // loader name, device loader information) come from the repertoire; otherwise all
            // three are read from the MO, so the two sources are never mixed.
            if (aLoadModuleInformation.getLoaderType().length() > 0) {

                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(), 40, METHOD_NAME, "LoaderType data specified in repertoire.");
                }

                loaderType = aLoadModuleInformation.getLoaderTypeAsInt();
                deviceLoaderName = aLoadModuleInformation.getDeviceLoaderName();
                deviceLoaderInformation = aLoadModuleInformation.getDeviceLoaderInformation();
                theLoaderTypeInformation = new LoaderTypeInformation(loaderType, deviceLoaderName,
                        deviceLoaderInformation);

            } else {

                if (Trace.valid(this.getClass(), 40)) {
                    Trace.debug(this.getClass(), 40, METHOD_NAME, "LoaderType data NOT specified in repertoire (SU TEST).");
                }

                // These MO reads pass a null coordinator rather than aCoordinator.
                loaderType = aLoadModuleMO_HandlerInterface.getLoaderType(aLoadModuleMo, null);
                deviceLoaderName = aLoadModuleMO_HandlerInterface
                        .getDeviceLoaderName(aLoadModuleMo, null);
                deviceLoaderInformation = aLoadModuleMO_HandlerInterface
                        .getDeviceLoaderInformation(aLoadModuleMo, null);
                theLoaderTypeInformation = new LoaderTypeInformation(loaderType, deviceLoaderName,
                        deviceLoaderInformation);

            }

            if (Trace.valid(this.getClass(), 21)) {
                Trace.debug(this.getClass(), 21, METHOD_NAME, "RETURNS - theLoaderTypeInformation: "
                        + theLoaderTypeInformation);
            }

            return theLoaderTypeInformation;

        } catch (LoadModuleMO_HandlerException e) {
            throw new ProgramMO_HandlerException(e.toString());
        } catch (Throwable e) {
            Trace.error(this.getClass(), METHOD_NAME, "aLoadModuleInformation: "
                    + aLoadModuleInformation + "\n\taLoadModuleMo: " + aLoadModuleMo
                    + "\n\taLoadModuleMO_HandlerInterface: " + aLoadModuleMO_HandlerInterface
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator), e);
            throw new ProgramMO_HandlerException(e.toString());
        }
    }

    /**
     * This method tries to find an Upgrade package MO that is in state 2
     * (executing).
     * 
     * @return the theUpgradePackageMo, or null if none is found
     * @throws ProgramMO_HandlerException
     */
    private UpgradePackageMoExtended getExecutingUpgradePackageMO()
            throws MO_HandlerException {

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getExecutingUpgradePackageMO ()");
        }

        try {
            UpgradePackageMoExtended theUpgradePackageMo = null;

            MoIterator theUpgradePackageMoIterator = MoRepository.instance()
                    .lookupType("UpgradePackage");

            if (theUpgradePackageMoIterator != null) {

                // Iteration stops at the first MO whose state is 2, so when several are executing,
                // which one is returned depends on iterator order.
                while (theUpgradePackageMoIterator.hasMoreElements()) {
                    theUpgradePackageMo = (UpgradePackageMoExtended) theUpgradePackageMoIterator
                            .nextMo();

                    if (Trace.valid(this.getClass(), 22)) {
                        Trace.debug(this.getClass(), 22, "getExecutingUpgradePackageMO()",
                                "theUpgradePackageMo " + theUpgradePackageMo);
                    }

                    // The first Upgrade Package MO in state 2 is returned.
                    int upgradePackageState = theUpgradePackageMo.getState(null);

                    if (upgradePackageState == 2) {
                        return theUpgradePackageMo;
                    }
                }
                /**
                 * theUpgradePackageMoIterator was found but no matching
                 * element was found.
                 */
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "getExecutingUpgradePackageMO()",
                            "No Upgrade PAckage MO was found.");
                }
                // Null is returned both when no MO is in state 2 and when the repository returns
                // no iterator, so callers must treat null as "no upgrade executing".
                return null;
            }
            /**
             * No iterator was returned for the Upgrade Package type.
             */
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "getExecutingUpgradePackageMO()",
                        "No Upgrade Package MO was found.\n\ttheUpgradePackageMoIterator: "
                                + theUpgradePackageMoIterator);
            }

            return null;
        } catch (Throwable e) {
            Trace.error(
                    this.getClass(),
                    "getExecutingUpgradePackageMO ()",
                    "Throwable caught when trying to find out if upgrade is in execution.\n\tThrowable data: "
                            + e.toString());
            throw new ProgramMO_HandlerException("Class name: " + this.getClass().getName()
                            + "getExecutingUpgradePackageMO ()"
                            + "Throwable caught when trying to find out if upgrade is in execution."
                            + "\n\tThrowable data: " + e.toString());
        }
    }

    /**
     * This method reads the operational state of the program through
     * getOperState with delay enabled. Returns 0 if that fails.
     * 
     * @param aProgram - the program whose state is read
     * @param aCoordinator - the coordinator to use for performing the action
     * 
     * @throws MoAccessException
     * 
     */
    private int getOperStateWithDelay(GenericProgramBase aProgram, Coordinator aCoordinator)
            throws MoAccessException {

        final String METHOD_NAME = "getOperStateWithDelay(GenericProgramBase aProgram, Coordinator aCoordinator)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "aProgram: " + aProgram
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            // The arguments 2 and true select the delayed read. A ReconfigureProgramsException is
            // swallowed and reported as 0, so callers cannot tell a failed read from a real state
            // of 0; MoAccessException still propagates.
            return getOperState(aProgram, aCoordinator, 2, true);
        }
        catch(ReconfigureProgramsException e) {
            return 0;
        }
    }

    /**
     * This method reads the start state of the program through getStartState
     * with delay enabled. Returns 0 if that fails.
     * 
     * @param aProgram - the program whose state is read
     * @param aCoordinator - the coordinator to use for performing the action
     * 
     * @throws MoAccessException
     * 
     */
    private int getStartStateWithDelay(GenericProgramBase aProgram, Coordinator aCoordinator)
            throws MoAccessException {

        final String METHOD_NAME = "getStartStateWithDelay(GenericProgramBase aProgram, Coordinator aCoordinator)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "aProgram: " + aProgram
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            // As for the operational state, a failed read yields 0, indistinguishable from a real
            // start state of 0, while MoAccessException propagates.
            return getStartState(aProgram, aCoordinator, 2, true);
        }
        catch(ReconfigureProgramsException e) {
            return 0;
        }
    }

    /**
     * This method reads the start and operational state of the program through
     * getStartOpState with delay enabled. Returns StartOpState(0, 0) if that
     * fails.
     * 
     * @param aProgram - the program whose state is read
     * @param aCoordinator - the coordinator to use for performing the action
     * 
     * @throws MoAccessException
     * 
     */
    private StartOpState getStartOpStateWithDelay(ProgramMoSU_Access aProgram,
            Coordinator aCoordinator)
            throws MoAccessException {

        final String METHOD_NAME = "getStartOpStateWithDelay(ProgramMoSU_Access aProgram, Coordinator aCoordinator)";

        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, METHOD_NAME, "aProgram: " + aProgram
                    + "\n\taCoordinator: " + SuLib.toString(aCoordinator));
        }

        try {
            // A failed read yields StartOpState(0, 0) instead of an exception; MoAccessException
            // still propagates to the caller.
            return getStartOpState(aProgram, aCoordinator, 2, true);
        }
        catch(ReconfigureProgramsException e) {
            return new StartOpState( 0,0 );
        }
    }

}
