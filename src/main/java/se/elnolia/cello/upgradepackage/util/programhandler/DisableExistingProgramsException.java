package se.elnolia.cello.upgradepackage.util.programhandler;

/**
 * An instance of this class indicates that the disabling of some existing programs in a PIU failed.<br>
 * <br>
 * For further information about this class see class ReconfigureProgramsException.
 */
public class DisableExistingProgramsException extends ReconfigureProgramsException {

    /**
     * The message is passed unchanged to ReconfigureProgramsException; this class adds no further
     * state.
     */
    public DisableExistingProgramsException(String aMessage){
	super(aMessage);
    }
}
