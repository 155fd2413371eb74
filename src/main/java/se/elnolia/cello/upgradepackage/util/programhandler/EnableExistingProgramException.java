package se.elnolia.cello.upgradepackage.util.programhandler;

/**
 * An instance of this class indicates that the enabling of an existing program in a PIU failed.<br>
 * <br>
 * For further information about this class see class ReconfigureProgramsException.
 */
public class EnableExistingProgramException extends ReconfigureProgramsException {

    /**
     * The message is passed unchanged to ReconfigureProgramsException; this class adds nothing
     * else.
     */
    public EnableExistingProgramException(String aMessage){
	super(aMessage);
    }
}
