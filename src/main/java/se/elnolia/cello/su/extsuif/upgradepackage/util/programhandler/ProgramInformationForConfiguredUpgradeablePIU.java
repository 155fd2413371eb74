/*
 * Counts the program actions taken for one upgradeable plug-in unit during an upgrade, then
 * derives two flags from those counts: whether any program exists in the target version, and
 * whether a restart is needed. Callers call the increment methods as actions happen, then call
 * updateFinished to recompute both flags. Until then, the flags keep the values given to the
 * constructor, which are false for the two-argument form. The restart-executed flag is set only by
 * the constructor or setRestartHasBeenExecuted, never by updateFinished. The counters are plain
 * int fields with no synchronization, and the class extends EventObject so that it carries a
 * source object.
 */
package se.elnolia.cello.su.extsuif.upgradepackage.util.programhandler;

import java.util.EventObject;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * Class that holds specific data about :
 * <p/>
 * <ul>
 *  <li> The Upgradeable PlugIn Unit that is handled. <li>
 *  <li> The actions that are done for the PlugIn Unit. <li>
 * </ul>
 *
 */
@SuppressWarnings({"serial", "unchecked"})
public class ProgramInformationForConfiguredUpgradeablePIU extends EventObject {

    // Each counter starts at zero and is only ever incremented. No method resets or decrements it.
    private int mySetStartStateToDisabledCounter = 0;
    private int mySetStartStateToEnabledCounter = 0;
    private int myCreatedProgramsCounter = 0;
    private int myUpgradePersistentCounter = 0;
    private int myDeletedProgramsCounter = 0;
    private int myResusedProgramsCounter = 0;
    private ManagedObject myUpgradeablePIU = null;
    // These three flags are overwritten by updateFinished, except myIsRestartExecuted, which only
    // setRestartHasBeenExecuted changes after construction.
    private boolean myIsRestartRequired = false;
    private boolean myIsRestartExecuted = false;
    private boolean myIsAnyProgramPresentInToVersion = false;

    /**
     * Creates the object with the restart and program presence flags given explicitly.
     */
    public ProgramInformationForConfiguredUpgradeablePIU( final Object aSource, ManagedObject anUpgradeablePIU,
        final boolean anIsRestartRequired, final boolean anIsRestartExecuted, final boolean anIsAnyProgramPresentInToVersion ) {

        // EventObject rejects a null source with IllegalArgumentException, so aSource must be
        // non-null.
        super( aSource );

        if( UpgradeTrace.valid( getClass(), 25 ) ) {
            UpgradeTrace.debug( getClass(), 25, "ProgramInformationForConfiguredUpgradeablePIU (Object aSource, GenericUpgradeablePlugInUnit anUpgradeablePIU, boolean anIsRestartRequired, boolean anIsRestartExecuted, boolean anIsAnyProgramPresentInToVersion )",
            	"anUpgradeablePIU: " + anUpgradeablePIU +
                "\n\tanIsRestartRequired: " + anIsRestartRequired +
                "\n\tanIsRestartExecuted: " + anIsRestartExecuted +
                "\n\tanIsAnyProgramPresentInToVersion: " + anIsAnyProgramPresentInToVersion );
        }

        myUpgradeablePIU = anUpgradeablePIU;
        myIsRestartRequired = anIsRestartRequired;
        myIsRestartExecuted = anIsRestartExecuted;
        myIsAnyProgramPresentInToVersion = anIsAnyProgramPresentInToVersion;
    }

    /**
     * Creates the object with all counters and flags at their initial values.
     * @param aSource
     * @param anUpgradeablePIU
     */
    public ProgramInformationForConfiguredUpgradeablePIU( final Object aSource, ManagedObject anUpgradeablePIU ) {

        super( aSource );

        if( UpgradeTrace.valid( getClass(), 25 ) ) {
            UpgradeTrace.debug( getClass(), 25, 
                "ProgramInformationForConfiguredUpgradeablePIU (Object aSource, GenericUpgradeablePlugInUnit anUpgradeablePIU)", 
                "anUpgradeablePIU: " + anUpgradeablePIU );
        }

        // The flags stay false here until updateFinished derives them from the counters.
        myUpgradeablePIU = anUpgradeablePIU;
    }

    public int getSetStartStateToDisabledCounter() {
        return mySetStartStateToDisabledCounter;
    }

    public int getSetStartStateToEnabledCounter() {
        return mySetStartStateToEnabledCounter;
    }

    public int getCreatedProgramsCounter() {
        return myCreatedProgramsCounter;
    }

    public int getUpgradePersistentCounter() {
        return myUpgradePersistentCounter;
    }

    public int getDeletedProgramsCounter() {
        return myDeletedProgramsCounter;
    }

    public int getReusedProgramsCounter() {
        return myResusedProgramsCounter;
    }

    public void incrementSetStartStateToDisabledCounter() {
        mySetStartStateToDisabledCounter++;
    }

    public void incrementSetStartStateToEnabledCounter() {
        mySetStartStateToEnabledCounter++;
    }

    public void incrementCreatedProgramsCounter() {
        myCreatedProgramsCounter++;
    }

    public void incrementDeletedProgramsCounter() {
        myDeletedProgramsCounter++;
    }

    public void incrementReusedProgramsCounter() {
        myResusedProgramsCounter++;
    }

    public void incrementUpgradePersistentCounter() {
        myUpgradePersistentCounter++;
    }

    // Returns the constructor value until updateFinished has been called.
    public boolean isRestartRequired() {
        return myIsRestartRequired;
    }

    public boolean isRestartExecuted() {
        return myIsRestartExecuted;
    }

    public boolean isAnyProgramPresentInToVersion() {
        return myIsAnyProgramPresentInToVersion;
    }

    public ManagedObject getUpgradeablePIU() {
        return myUpgradeablePIU;
    }

    // The flag can only be raised here; no method lowers it again.
    public void setRestartHasBeenExecuted() {
        if( UpgradeTrace.valid( getClass(), 25 ) ) {
            UpgradeTrace.debug( getClass(), 25, 
                "setRestartHasBeenExecuted ()");
        }
        myIsRestartExecuted = true;
    }

    // Both derivations read only the counters and write separate flags, so calling this again
    // after further increments simply recomputes them.
    public void updateFinished() {

        defineIsAnyProgramPresentInToVersion();
        defineIsRestartRequired();
    }

    private void defineIsAnyProgramPresentInToVersion() {

        if( UpgradeTrace.valid( getClass(), 25 ) ) {
            UpgradeTrace.debug( getClass(), 25, "defineIsAnyProgramPresentInToVersion()" );
        }

        // Deletions and disabled start states do not count toward presence. With only the deleted
        // counter at 3, for example, the flag becomes false.
        if( mySetStartStateToEnabledCounter > 0 ||
            myCreatedProgramsCounter > 0 ||
            myUpgradePersistentCounter > 0 ||
            myResusedProgramsCounter > 0 ) {

            myIsAnyProgramPresentInToVersion = true;
        } else {
            myIsAnyProgramPresentInToVersion = false;
        }
    }

    private void defineIsRestartRequired() {

        if( UpgradeTrace.valid( getClass(), 25 ) ) {
            UpgradeTrace.debug( getClass(), 25, "defineIsRestartRequired()" );
        }

        // Upgrade-persistent and reused programs never force a restart. With enabled at 2,
        // disabled at 2 and no creates or deletes, the result is false. With enabled at 1 and
        // disabled at 0, it is true.
        if( myDeletedProgramsCounter > 0 ||
            myCreatedProgramsCounter > 0 ||
        	mySetStartStateToEnabledCounter != mySetStartStateToDisabledCounter ) {

            myIsRestartRequired = true;
        } else {
            myIsRestartRequired = false;
        }
    }

    // The deleted and reused counters are not included in this text.
    public String toString() {

        String result = "" +
            "\n\tmySetStartStateToDisabledCounter: " + mySetStartStateToDisabledCounter +
            "\n\tmySetStartStateToEnabledCounter: " + mySetStartStateToEnabledCounter +
            "\n\tmyCreatedProgramsCounter: " + myCreatedProgramsCounter +
            "\n\tmyUpgradePersistentCounter: " + myUpgradePersistentCounter +
            "\n\tmyUpgradeablePIU: " + myUpgradeablePIU +
            "\n\tmyIsRestartRequired: " + myIsRestartRequired +
            "\n\tmyIsRestartExecuted: " + myIsRestartExecuted +
            "\n\tmyIsAnyProgramPresentInToVersion: " + myIsAnyProgramPresentInToVersion;

        return result;
    }
}
