package se.elnolia.cello.upgradepackage.util.mohandler.piu;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Used when problem to clear all references to PiuTypes.
 * 
 */
public class ClearAllPiuTypesReferencedByPlugInUnitException extends MoAccessException {

    /**
     * The superclass gets a fixed name. The caller's text is attached only as the variable "msg",
     * so the message itself never becomes the exception name.
     */
    public ClearAllPiuTypesReferencedByPlugInUnitException( final String msg ) {
        super( "ClearAllPiuTypesReferencedByPlugInUnit" );
        addVariableValue( "msg", msg );
    }
}
