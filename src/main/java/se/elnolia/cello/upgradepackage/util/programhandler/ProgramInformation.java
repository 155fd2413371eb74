/*
 * Holds one program with its upgrade-persistent flag and its start state. All three are set once
 * by the single constructor and only read afterwards. toString prints them on tab-indented lines
 * for tracing.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.equipment.GenericProgramBase;

public class ProgramInformation {
    private GenericProgramBase myProgram = null;
    private boolean myIsUpgradePersistent = false;
    /**
     * The initial 1 is never seen, because the only constructor always overwrites it with
     * aStartState.
     */
    private int myStartState = 1;

    public ProgramInformation(GenericProgramBase aProgram,
            boolean isUpgradePersistent, int aStartState) {
        myProgram = aProgram;
        myIsUpgradePersistent = isUpgradePersistent;
        myStartState = aStartState;
    }

    public GenericProgramBase getProgram() {
        return myProgram;
    }

    public boolean isUpgradePersistent() {
        return myIsUpgradePersistent;
    }

    public int getStartState() {
        return myStartState;
    }

    public String toString() {
        return new StringBuffer("\n\tmyProgram: ").append(myProgram)
                .append("\n\tmyIsUpgradePersistent: ")
                .append(myIsUpgradePersistent).append("\n\tmyStartState: ")
                .append(myStartState).toString();
    }
}
