package se.elnolia.cello.upgradepackage.util.programhandler;

/**
 * An instance of this class indicates that there is a problem to set the HeapPoolSettings in the programs.<br>
 * <br>
 * For further information about this class see class ReconfigureProgramsException.
 */
public class HeapPoolSettingsException extends ReconfigureProgramsException {

    public HeapPoolSettingsException(String aMessage){
	super(aMessage);
    }
}
