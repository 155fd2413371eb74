package se.elnolia.cello.upgradepackage.util.programhandler;

/**
 * An instance of this class indicates that a program can not be created in a PIU.<br>
 * <br>
 * For further information about this class see class ReconfigureProgramsException.
 */
public class CreateProgramException extends ReconfigureProgramsException {

    /**
     * The message is passed unchanged to ReconfigureProgramsException; this class adds no state of
     * its own.
     */
    public CreateProgramException(String aMessage){
	super(aMessage);
    }
}
