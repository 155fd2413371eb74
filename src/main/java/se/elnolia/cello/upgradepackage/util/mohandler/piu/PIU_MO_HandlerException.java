package se.elnolia.cello.upgradepackage.util.mohandler.piu;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;

/**
 * Class for throwing exception if any problem in the class PIU_MO_Handler
 * 
 */
public class PIU_MO_HandlerException extends MO_HandlerException {

    private static final long serialVersionUID = 1L;

    /**
     * The handler name passed to the superclass is always "PIU_MO_Handler". Only msg differs
     * between instances.
     */
    public PIU_MO_HandlerException( final String msg ) {
        super( "PIU_MO_Handler", msg );
    }
}
