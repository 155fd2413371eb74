/*
 * Exception for PiuType MO handler failures: the base gets the fixed name "PiuTypeMO_Handler" and
 * the caller's text is stored under "msg".
 */
package se.elnolia.cello.upgradepackage.util.mohandler.piutype;

import se.elnolia.cello.moframework.MoAccessException;

public class PiuTypeMO_HandlerException extends MoAccessException {

    public PiuTypeMO_HandlerException( final String msg ) {
        super( "PiuTypeMO_Handler" );
        addVariableValue( "msg", msg );
    }
}
